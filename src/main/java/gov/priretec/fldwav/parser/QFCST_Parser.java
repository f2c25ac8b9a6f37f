package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.StringParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;

//----------------------------------------------------------------------------------
//	Class QFCST_Parser
//----------------------------------------------------------------------------------
public class QFCST_Parser {
	private String _rootFile;
	private FWProgressDlg _progressDlg;
	
	public QFCST_Parser(String rootFile, FWProgressDlg progressDlg) {
		_rootFile = rootFile;
		_progressDlg = progressDlg;
	}

	/**
	 * Converts the .QFCST text file into a .TTQ file of raw floats, one per token, in file order
	 * with no line breaks or counts kept.
	 */
	public void start() throws Exception {		
		// open input
		File qfcstFile = new File(_rootFile + ".QFCST");		
		BufferedReader reader = new BufferedReader(new FileReader(qfcstFile));
		// open output
		File ttqFile = new File(_rootFile + ".TTQ");		
		// An existing .TTQ file is overwritten; a bad token throws NumberFormatException and
		// leaves both files open.
		ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(ttqFile));

		// need a total bytes read to determine progress
		long totalBytes = qfcstFile.length();
		// Byte count assumes one-byte characters and a single newline per line, so progress is
		// only approximate.
		long readBytes = 0;
		
		// need a total lines read to determine when to fire next progress event
		int linesRead = 0;
		
		// write to progress dialog
		_progressDlg.setMessage("Parsing hydraulic discharge (.QFCST) file:");
		_progressDlg.setThreadProgress(0);
		
		String line = reader.readLine();
		while (line != null) {
			// parse line into individual tokens
			String[] data = StringParser.tokenizeLine(line);
			// write tokens to output stream
			for (int i = 0; i < data.length; i++)
				stream.writeFloat(new Float(data[i]).floatValue());
				
			// update progress bytes read
			readBytes += line.length() + 1;
			// update progress lines read, see if need to change progress bar
			if (++linesRead == 10) {
				// update progress, scaled to 1000
				int progress = (int)(FWProgressDlg.MAX_PROGRESS * readBytes / totalBytes);
				// Progress runs 0 to 1000 and is refreshed every 10 lines, e.g. 5000 of 20000
				// bytes gives 250.
				_progressDlg.setThreadProgress(progress);
				linesRead = 0;
			}
			// flush output, get next line
			stream.flush();
			line = reader.readLine();
		}
	
		reader.close();
		stream.close();
	}
}
