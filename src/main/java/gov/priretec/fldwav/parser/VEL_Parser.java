package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.StringParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;

//----------------------------------------------------------------------------------
//	Class VEL_Parser
//----------------------------------------------------------------------------------
public class VEL_Parser {
	private String _rootFile;
	private FWProgressDlg _progressDlg;
	
	public VEL_Parser(String rootFile, FWProgressDlg progressDlg) {
		_rootFile = rootFile;
		_progressDlg = progressDlg;
	}

	public void start() throws Exception {		
		// open input
		File velFile = new File(_rootFile + ".VEL");		
		// Converts the .VEL text file into a .TTV file of raw floats, one per token, in file order
		// with no line breaks kept.
		BufferedReader reader = new BufferedReader(new FileReader(velFile));
		// open output
		File ttvFile = new File(_rootFile + ".TTV");		
		// An existing .TTV file is overwritten; a bad token throws and leaves both files open.
		ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(ttvFile));

		// need a total bytes read to determine progress
		long totalBytes = velFile.length();
		// Assumes one byte per character plus one newline byte, so progress is approximate.
		long readBytes = 0;
		
		// need a total lines read to determine when to fire next progress event
		int linesRead = 0;
		
		// write to progress dialog
		_progressDlg.setMessage("Parsing hydraulic velocity (.VEL) file:");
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
				// Progress runs 0 to 1000, refreshed every 10 lines; 2500 of 10000 bytes gives
				// 250.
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
