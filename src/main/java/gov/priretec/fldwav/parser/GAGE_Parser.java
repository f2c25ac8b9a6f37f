package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.util.Vector;

/**
 * Converts a .GAGE file into one binary .GAGE<n> file of floats per river, plus a text .KPL file
 * that repeats each river's kpl and time count.
 */
public class GAGE_Parser extends StringParser {

	/**
	 * Custom implementation of ParseListener that handles creation of the 
	 * necessary objects with information retrieved from the .GAGE file.
	*/
	protected class GAGE_Listener implements ParseListener {
		public GAGE_Listener() {
		}

		public boolean parsePerformed(ParseEvent evt) {
			// Get the river currently being parsed
			int river_num = get_state() + 1;
			set_state(river_num);

			// Get and send the kpl and time entries
			String[] data = tokenizeLine(get_line());

			// The raw tokens are written before they are parsed, so the .KPL text keeps the file's
			// own spelling.
			writeKPLValue(data[0], data[1]);

			// Convert them to integers
			int kpl = new Integer(data[0]).intValue();
			int num_time = new Integer(data[1]).intValue();

			// For each time
			for (int i = 1; i <= num_time; i++) {
				// Get the time info
				data = tokenizeLine(readLine());
				// The first token is the time. kpl 3 carries h/q pairs, so for example 7 tokens
				// give 3 gages. Other kpl values carry one value per gage.
				int num_gage = (kpl == 3) ? (data.length - 1) / 2 : data.length - 1;

				// Send it to the generate routine
				writeGageValue(river_num, new Float(data[0]).floatValue());

				// For each gage sent for this time
				for (int j = 1; j <= num_gage; j++) {
					// A value the kpl does not supply stays at -999. Both h and q are always
					// written, so every gage takes exactly two floats.
					float h = -999.0f;
					float q = -999.0f;

					switch (kpl) {
						case 1 :
							h = new Float(data[j]).floatValue();
							break;

						case 2 :
							// Flows are divided by 1000. For example, a token of 25000 is stored
							// as 25.0.
							q = new Float(data[j]).floatValue() / 1000.0f;
							break;

						case 3 :
							h = new Float(data[2 * j - 1]).floatValue();
							q = new Float(data[2 * j]).floatValue() / 1000.0f;
							break;
					}
					
					writeGageValue(river_num, h);
					writeGageValue(river_num, q);
				}

				// The stream is flushed after every time except the last one, and the last is
				// closed by closeGageFiles.
				if (i != num_time) {
					flushGageFile(river_num);
				}
			}

			return true;
		}
	}

	protected String _rootFile; // The root file name (case sensitive)
	protected FWProgressDlg _progressDlg; // The progress dialog

	protected long _totalBytes; // Number of bytes in the GAGE file
	protected long _readBytes; // Number of bytes read
	protected long _linesRead; // Number of lines read
	protected boolean _gagePresent = false; // True if Gage file was present
	protected Vector _gageStreams = new Vector(); // Gage streams created
	protected BufferedWriter _kplWriter; // KPL writer

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The BufferedReader we wish to parse
	 * 
	 * @param rootFile
	 *            The root file name
	 * 
	 * @param progressDlg
	 *            The progress dialog
	*/
	public GAGE_Parser(BufferedReader reader, String rootFile,
			FWProgressDlg progressDlg) {
		super(reader);
		_rootFile = rootFile;
		_progressDlg = progressDlg;
	}

	/**
	 * Closes all of the streams (GAGE and KPL)
	*/
	public void closeGageFiles() {
		try {
			// Close gage streams
			int numStreams = _gageStreams.size();

			for (int i = 0; i < numStreams; i++) {
				((ObjectOutputStream) _gageStreams.elementAt(i)).close();
			}

			// Close KPL stream
			_kplWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flushes the specified Gage file
	 *
	 * @param riverNum
	 *            The river to flush
	*/
	public void flushGageFile(int riverNum) {
		try {
			// riverNum counts from 1 and maps to index riverNum - 1.
			ObjectOutputStream stream = (ObjectOutputStream) _gageStreams.elementAt(riverNum - 1);
			stream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whether or not a GAGE file was present
	 *
	 * @return gagePresent
	 * 			True if Gage file is present, false otherwise
	*/
	public boolean getGagePresent(){
		return _gagePresent;
	}
	
	/**
	 * Opens the appropriate KPL output stream
	*/
	public void openGageFiles() {
		try {
			_kplWriter = new BufferedWriter(new FileWriter(_rootFile + ".KPL"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read the next line in for parsing. Stores it in a local variable.
	 * 
	 * @return The next string line read
	*/
	public String readLine() {
		try {
			_line = _reader.readLine();

			// Update the progress bar if it's time
			if (_line != null) {
				// The added 1 counts the line terminator, so the byte total is an estimate.
				_readBytes += (_line.length() + 1);

				// The progress bar is refreshed once per 100 lines to limit dialog updates.
				if (++_linesRead == 100) {
					updateProgress();
					_linesRead = 0;
				}
			}

			return _line;
		} catch (Exception e) {
			System.err
				.println("Parser exception: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Synchronously starts the parsing.
	*/
	public void start() {
		addParseListener(new GAGE_Listener());
		openGageFiles();
		set_state(0);

		// Set the total and read byte counts
		File f = new File(_rootFile + ".GAGE");
		_totalBytes = f.length();
		_readBytes = 0;

		// Setup the progress dialog
		_progressDlg.setMessage("Parsing gage (.GAGE) file:");
		_progressDlg.setThreadProgress(0);

		// Start parsing
		super.start();
		// The streams are closed only after parsing finishes, since the listener keeps writing to
		// them until then.
		closeGageFiles();
	}

	/**
	 * Updates the dialog's thread progress bar. Uses the Parser's read bytes.
	*/
	public void updateProgress() {
		// Progress is in tenths of a percent, 0 to 1000. For example, 500 of 2000 bytes gives 250.
		// An empty .GAGE file gives a total of zero, and this division then throws.
		int progress = (int) ((_readBytes * FWProgressDlg.MAX_PROGRESS) / _totalBytes);
		_progressDlg.setThreadProgress(progress);
	}

	/**
	 * Updates the dialog's thread progress bar.
	 * 
	 * @param bytesRead
	 *            The number of new bytes read
	*/
	public void updateProgress(long bytesRead) {
		_readBytes += bytesRead;
		int progress = (int) ((_readBytes * FWProgressDlg.MAX_PROGRESS) / _totalBytes);
		_progressDlg.setThreadProgress(progress);
	}

	/**
	 * Writes value in a column of given width
	 * 
	 * @param writer
	 *            The Writer to write with
	 * 
	 * @param value
	 *            The value to write
	 * 
	 * @param width
	 *            The width to write the value in
	*/
	public void writeColumnValue(Writer writer, String value, int width)
			throws IOException {
		// A value wider than the column gives a negative padding and is written whole.
		int padding = width - value.length();

		// Pad the beginning of strings that are not long enough for the column
		for (int i = 0; i < padding; i++) {
			writer.write(' ');
		}

		// Write value
		writer.write(value);
	}

	/**
	 * Writes the given gage value to the appropriate gage file.
	 * 
	 * @param riverNum
	 *            The river number
	 * 
	 * @param value
	 *            The value
	*/
	public void writeGageValue(int riverNum, float value) {
		try {
			ObjectOutputStream stream;

			// A stream is created only when a river number comes right after the ones already
			// open. Rivers therefore have to arrive in order 1, 2, 3 and so on, or the index goes
			// wrong.
			if (riverNum > _gageStreams.size()) {
				// Create the new file
				stream =
					new ObjectOutputStream(new FileOutputStream(_rootFile
						+ ".GAGE" + riverNum));
				_gageStreams.addElement(stream);
			} else {
				// Use the existing file
				stream = (ObjectOutputStream) _gageStreams.elementAt(riverNum - 1);
			}

			stream.writeFloat(value);
			// The flag becomes true only once at least one float has actually been written.
			_gagePresent = true;

		} catch (Exception e) {
			// Write errors are ignored
		}
	}

	/**
	 * Writes the given values to the KPL file
	 * 
	 * @param kpl
	 *            The first value
	 * 
	 * @param numGageTimes
	 *            The number of gage times
	*/
	public void writeKPLValue(String kpl, String numGageTimes) {
		try {
			writeColumnValue(_kplWriter, kpl, 12);
			writeColumnValue(_kplWriter, numGageTimes, 12);
			_kplWriter.newLine();
		} catch (Exception e) {
			// Write errors are ignored
		}
	}
}
