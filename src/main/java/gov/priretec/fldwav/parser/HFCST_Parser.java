package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.StringParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;

/**
 * Copies every number in the .HFCST file, in order, into the .TTH file as a flat series of
 * serialized floats. Line breaks are not kept.
 */
public class HFCST_Parser {

	private String _rootFile;
	private FWProgressDlg _progressDlg;
	
	public HFCST_Parser(String rootFile, FWProgressDlg progressDlg){
		_rootFile = rootFile;
		_progressDlg = progressDlg;
	}
	
	public void start() throws Exception{
		// Setup the HFCST reader
		File hfcstFile = new File(_rootFile + ".HFCST");
		BufferedReader reader = new BufferedReader(new FileReader(hfcstFile));
		
		// Setup the TTH writer
		File tthFile = new File(_rootFile + ".TTH");
		ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(tthFile));
		
		// Setup the progress bar
		long totalBytes = hfcstFile.length();
		long readBytes = 0;
		// The progress bar is updated every 10 lines, in tenths of a percent, with the added 1
		// counting each line terminator.
		int linesRead = 0;
		
		_progressDlg.setMessage("Parsing hydraulic elevation (.HFCST) file:");
		_progressDlg.setThreadProgress(0);
		
		// Begin parsing
		String line = reader.readLine();
		
		while (line != null) {
			String[] data = StringParser.tokenizeLine(line);
			
			for (int i = 0; i < data.length; i++) {
				// Write out each value
				stream.writeFloat(new Float(data[i]).floatValue());		
			}
			
			// Update the progress bar, then read the next line
			readBytes += (line.length() + 1);
			
			if (++linesRead == 10) {
				int progress = (int) ((readBytes * FWProgressDlg.MAX_PROGRESS) / totalBytes);
				_progressDlg.setThreadProgress(progress);
				linesRead = 0;
			}
			
			// The stream is flushed after every line, so a reader of the .TTH file sees complete
			// lines.
			stream.flush();
			line = reader.readLine();
		}
		
		// Close the reader and the stream
		reader.close();
		stream.close();
	}
}
