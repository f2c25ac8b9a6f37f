package gov.priretec.fldwav.parser;

import RTi.Util.Message.Message;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.FWConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
The FWOutput_Parser class parses the .OUT file from a FLDWAV run.  Currently this
class creates 28 files:

rootFile.INIT	- initial conditions
rootFile.PEAK	- crests and times
rootFile.TTA	- hydraulic data
rootFile.TTB	- hydraulic data
rootFile.TTBT	- hydraulic data
rootFile.TTMN	- hydraulic data
rootFile.TTFR	- hydraulic data
rootFile.TTQL	- hydraulic data
rootFile.IBQUI	- internal boundary data
rootFile.IBUSH	- internal boundary data
rootFile.IBYB	- internal boundary data
rootFile.IBDSH	- internal boundary data
rootFile.IBSUB	- internal boundary data
rootFile.IBBB	- internal boundary data
rootFile.IBQU1	- internal boundary data
rootFile.IBQBR	- internal boundary data
rootFile.IBQTP	- internal boundary data
rootFile.IBQOT	- internal boundary data
rootFile.LEVEE	- levee statistics
rootFile.LV**	- time series levee station data
where ** can be: QTP, QPD, QBR, BRW, HM, HT, SBM, SBT
rootFile.NONC	- nonconvergence data
*/
public class FWOutput_Parser extends StringParser
{
  /**
	Root file name including the directory path.
  */
  protected String _rootFile;

  protected FWProgressDlg _progressDlg;

  protected long _totalBytes;

  protected long _readBytes;

  protected long _linesRead;

  protected boolean _icFilesAppend;

  protected boolean _pkFilesAppend;

  protected boolean _ttFilesOpen;

  protected double _curr_time;

  protected Hashtable _leveeMap = new Hashtable();

  protected int _lastLevee;

  protected boolean _hydraulicsPresent = false;

  protected boolean _intboundPresent = false;

  protected boolean _leveePresent = false;

  protected boolean _initcondPresent = false;

  protected BufferedWriter _icWriter;

  protected BufferedWriter _pkWriter;

  protected ObjectOutputStream _tthStream;

  protected ObjectOutputStream _ttvStream;

  protected ObjectOutputStream _ttaStream;

  protected ObjectOutputStream _ttbStream;

  protected ObjectOutputStream _ttbtStream;

  protected ObjectOutputStream _ttqStream;

  protected ObjectOutputStream _ttmnStream;

  protected ObjectOutputStream _ttfrStream;

  protected ObjectOutputStream _ttqlStream;

  protected ObjectOutputStream _ibquiStream;

  protected ObjectOutputStream _ibushStream;

  protected ObjectOutputStream _ibybStream;

  protected ObjectOutputStream _ibdshStream;

  protected ObjectOutputStream _ibsubStream;

  protected ObjectOutputStream _ibbbStream;

  protected ObjectOutputStream _ibqu1Stream;

  protected ObjectOutputStream _ibqbrStream;

  protected ObjectOutputStream _ibqtpStream;

  protected ObjectOutputStream _ibqotStream;

  protected BufferedWriter _leveeWriter;

  /* files that contain levee TS data */
  protected BufferedWriter _lvqtpWriter;

  protected BufferedWriter _lvqpdWriter;

  protected BufferedWriter _lvqbrWriter;

  protected BufferedWriter _lvbrwWriter;

  protected BufferedWriter _lvhmWriter;

  protected BufferedWriter _lvhtWriter;

  protected BufferedWriter _lvsbmWriter;

  protected BufferedWriter _lvsbtWriter;

  protected BufferedWriter _noncWriter;

	final static int STATE_WAITING = 0;

	final static int STATE_INIT_COND = 1;

	final static int STATE_TIME_SEGMENT = 2;

	final static int STATE_HYDROLIC = 3;

	final static int STATE_INTERN_BOUND = 4;

	final static int STATE_LEVEE = 5;

	final static int STATE_CRESTS = 6;

  /**
	Nested class that listens for initial conditions lines.
  */
	public class InitCond_Listener implements ParseListener
	{
		private int _river_num;

        public boolean parsePerformed(ParseEvent ev)
        {
            String line = get_line();

			switch (get_state())
			{
			case STATE_WAITING:
				if ( (line.length() > 48) &&
					 line.substring(20, 48).equals( "INITIAL CONDITIONS FOR RIVER" ) )
				{
					// The river number starts at column 52; in this state the three following
					// header lines are read and skipped before the data rows begin.
					_river_num = (new Integer(line.substring(52).trim())).intValue();
					// skip three more lines
					for (int i = 0; i < 3; i++)
						readLine();
					openICFiles();
                    set_state(STATE_INIT_COND);
					return true;
				}
				break;
			case STATE_INIT_COND:
				// A blank line ends the initial condition table, and the file is closed until the
				// next river's table appears.
				if ( get_line().trim().length() == 0 )
				{
                    closeICFiles();
                    set_state(STATE_WAITING);
				}
				else
				{
					// Uses the third, fourth and sixth whitespace-separated tokens of each initial
					// condition row.
					String dataIC[] = StringParser.tokenizeLine(line);
					writeInitCondValues(dataIC[2], dataIC[3], dataIC[5]);
				}
				return true;
			}

			return false;
        }
	}

    /**
	Nested class that listens for time segment heading lines.
    */
    protected class TimeSegment_Listener implements ParseListener
    {
		private boolean _foundZero;

        public TimeSegment_Listener()
        {
        }

        /**
         * Both states share the "TT =" test: a new heading while already in a time segment ends
         * the previous step, and a separator line starting with '-' in column 1 ends the segments
         * and closes the output files.
         */
        public boolean parsePerformed(ParseEvent ev)
        {
            String line = get_line();
            switch (get_state())
            {
				// Find first line
            case STATE_TIME_SEGMENT:
				if ( (line.length() > 1) && (line.charAt(1) == '-') )
				{
					closeTTFiles();
                    set_state(STATE_WAITING);
					return true;
				}
            // Falls through from the time segment case when the line is not a separator, so a
            // later "TT =" heading is handled here too.
            case STATE_WAITING:
                if (line.startsWith("  TT ="))
                {
                    // Files are opened once on the first heading; later headings only flush the
                    // data of the step that just ended.
                    if (get_state() == STATE_WAITING)
						openTTFiles();
					if (get_state() == STATE_TIME_SEGMENT)
						flushTTFiles();
					int end = line.indexOf("HRS");
					double time = new Double(line.substring(6,end).trim()).doubleValue();
					// A second heading at time zero returns to waiting instead of starting a new
					// segment, so the repeated time zero block is not written again.
					if (time == 0.0 && _foundZero)
					{
						set_state( STATE_WAITING );
						return true;
					}
					_foundZero = true;
					_curr_time = time;
                    set_state(STATE_TIME_SEGMENT);
                    return true;
                }
            }

            return false;
        }
    }

    /**
    Nested class that listens for hydraulic data lines.
    */
    protected class Hydraulics_Listener implements ParseListener
    {
		private String rtn = "FWOutput_Parser::Hydraulics_Listener";
	    /**
	     * Fixed column widths of the hydraulic table; each field starts where the previous one
	     * ends, and fields past the end of a line shorter than their total of 127 characters
	     * are read as empty.
	     */
	    private int fldLen[] = { 4, 4, 10, 10, 6, 10, 10, 10, 10, 10,
								 8, 8, 8, 4, 10, 5 };

        public Hydraulics_Listener()
        {
        }

        public boolean parsePerformed(ParseEvent ev)
        {
            String ln, dataHydro[];
            int i, start = 0, end;

            switch (get_state())
            {
            case STATE_TIME_SEGMENT:
                // read the first line of the hydraulic data
                String dataTT[] = StringParser.tokenizeLine(get_line());

                if ( (dataTT.length > 3) && dataTT[3].equals("H(MSL)") )
                {
                    set_state(STATE_HYDROLIC);
                    return true;
                }
                break;
            case STATE_HYDROLIC:
				if ( get_line().trim().length() == 0 )
				{
					set_state( STATE_TIME_SEGMENT );
					return true;
				}
                start = 0;
				end = 0;

                ln = get_line();

                dataHydro = new String[fldLen.length];
                for (i = 0; i < fldLen.length; i++)
                {
                    end += fldLen[i];
                    dataHydro[i] = new String(ln.substring(Math.min(start, ln.length()),
                        Math.min(end, ln.length())).trim());
                    start = end;
                }

                // first 2 fields are int
                try
                {
					// A line whose first two fields are not integers marks the end of the table,
					// so parsing returns to the time segment state without writing anything.
					Integer.parseInt(dataHydro[0],10);
					Integer.parseInt(dataHydro[1],10);
					i = 2; // index of first valid float
                }
                catch (NumberFormatException e)
                {
					// skip final line
                    set_state(STATE_TIME_SEGMENT);
                    return true;
                }

                // rest are float
                for (; i < dataHydro.length; i++)
                {
					try
					{
						Float.parseFloat(dataHydro[i]);
					}
					catch (NumberFormatException e)
					{
						if (_progressDlg.getErrorMessage() == null)
						{
							_progressDlg.setErrorMessage(
								"Invalid Data: " + _rootFile + ".OUT");
						}
						Message.printWarning(2, rtn,
							"Invalid Field " + dataHydro[i] +
							" - Converting" );
						// A field that is not a number is written as -999.0, and the dialog keeps
						// only the first such error message.
						dataHydro[i] = String.valueOf(-999.0F);
					}
                }

                // Only some columns are passed on, and writeHydraulicValues writes just six of
                // them (a, b, bt, mn, fr, ql); the h, v and q values are not stored.
                writeHydraulicValues(dataHydro[3],dataHydro[4],dataHydro[5],
									 dataHydro[6],dataHydro[7],dataHydro[8],
									 dataHydro[9],dataHydro[11],dataHydro[14]);
                return true;
            }

            return false;
        }
    }

    /**
	Nested class that listens for internal boundary data lines.
    */
    public class InternBound_Listener implements ParseListener
    {
        private String rtn = "FWOutput_Parser::InternBound_Listener";
	    /**
	     * Column widths of the internal boundary table; every field must parse as a float, and
	     * fields 3 to 12 are written.
	     */
	    private int fldLen[] = { 7, 4, 10, 10, 10, 10, 10, 10, 10, 10,
								 10, 10, 10 };

        public boolean parsePerformed(ParseEvent ev)
        {
            String ln, dataIB[];
            int idx, start = 0, end;

            switch (get_state())
            {
            case STATE_TIME_SEGMENT:
                // read the first line of the internal boundary data
                String dataTT[] = StringParser.tokenizeLine(get_line());
                if ( (dataTT.length > 3) && dataTT[3].trim().equals("QU(I)") )
                {
                    set_state(STATE_INTERN_BOUND);
                    return true;
                }
                break;
            case STATE_INTERN_BOUND:
				if ( get_line().trim().length() == 0 )
				{
					set_state( STATE_TIME_SEGMENT );
					return true;
				}
                start = 0;
				end = 0;
                ln = get_line();
                dataIB = new String[fldLen.length];
                for (idx = 0; idx < fldLen.length; idx++)
                {
                    end += fldLen[idx];
                    dataIB[idx] = new String(ln.substring(start,end).trim());
                    start = end;
                }

                // validate all fields to floats
                for (idx = 0; idx < dataIB.length; idx++)
                {
					try
					{
						Float.parseFloat(dataIB[idx]);
					}
					catch (NumberFormatException e)
					{
						if (_progressDlg.getErrorMessage() == null)
						{
							_progressDlg.setErrorMessage(
								"Invalid Data: " + _rootFile + ".OUT");
						}
						Message.printWarning(2, rtn,
							"Invalid Field " + dataIB[idx] +
							" - Converting" );
						// Replaced so that the float conversion in writeIntBoundValues succeeds;
						// the row is still written with the missing value.
						dataIB[idx] = String.valueOf(-999.0F);
					}
                }

                writeIntBoundValues(dataIB[3],dataIB[4],dataIB[5],
									dataIB[6],dataIB[7],dataIB[8],
									dataIB[9],dataIB[10],dataIB[11],
									dataIB[12]);
                return true;
            }

            return false;
        }
    }

    /**
	Nested class that listens for nonconvergence messages.
    */
    protected class Nonconverge_Listener implements ParseListener
    {
        public Nonconverge_Listener()
        {
        }

        public boolean parsePerformed(ParseEvent ev)
        {
            if (get_state() == STATE_TIME_SEGMENT)
            {
                String line = get_line();
                if ( line.startsWith(" NONCONVERGENCE") )
                {
					// Copies the message line and the two lines read after it, then adds a blank
					// line between records.
					String str = System.getProperty("line.separator");
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(line);buffer.append(str);
                    buffer.append(readLine());buffer.append(str);
                    buffer.append(readLine());buffer.append(str);
                    buffer.append(str);

                    writeNonconvergence(buffer.toString());
                    return true;
                }
            }

            return false;
        }
    }

    /**
	Nested class that listens for levee data lines.
    */
    protected class Levee_Listener implements ParseListener
    {
        public Levee_Listener()
        {
        }

        public boolean parsePerformed(ParseEvent ev)
        {
            switch (get_state())
            {
            case STATE_TIME_SEGMENT:
                // read the first line of the levee data
                String dataTT[] = StringParser.tokenizeLine(get_line());
                if ( (dataTT.length > 1) && dataTT[1].equals("LV") )
                {
                    set_state(STATE_LEVEE);
                    return true;
                }
                break;
            case STATE_LEVEE:
				if ( get_line().trim().length() == 0 )
				{
					set_state( STATE_TIME_SEGMENT );
				}
				else
				{
					String dataLevee[] = StringParser.tokenizeLine(get_line());
					// These parses throw NumberFormatException on a non-integer token, and the
					// exception is not caught here.
					int levee_num = (new Integer(dataLevee[1])).intValue();
					int curr_river = (new Integer(dataLevee[2])).intValue();
					int curr_station = (new Integer(dataLevee[3])).intValue();
					// The first line seen for a levee number fixes its river and station in the
					// map, and later lines for the same levee do not change it.
					if ( !_leveeMap.containsKey(dataLevee[1]) )
					{
						String loc = dataLevee[2] + " " + dataLevee[3];
						_leveeMap.put(dataLevee[1], loc);
					}
	
					writeLeveeValues(levee_num, dataLevee[6],
									 dataLevee[7], dataLevee[8],
									 dataLevee[9], dataLevee[10],
									 dataLevee[11], dataLevee[12],
									 dataLevee[13]);
				}

                return true;
            }

            return false;
        }
    }

    /**
    Nested class that listens for crest data lines.
    */
    protected class Crests_Listener implements ParseListener
    {
        public Crests_Listener()
        {
        }

        public boolean parsePerformed(ParseEvent ev)
        {
            String line = get_line();

            switch (get_state())
            {
            case STATE_WAITING:
                if ( line.trim().equals("PROFILE OF CRESTS AND TIMES") )
                {
                    // skip six more lines
                    for (int i = 0; i < 6; i++)
                        readLine();
					openPKFiles();
                    set_state(STATE_CRESTS);
                    return true;
                }
                break;
            case STATE_CRESTS:
				// Blank lines inside the crest table are consumed without leaving the crest state.
				if ( line.trim().length() == 0 )
				{
					return true;
				}
				else if ( (line.length() > 1) && (line.charAt(1) == '-') )
				{
                    set_state(STATE_WAITING);
                }
				else
				{
					// Character ranges of the six crest columns; the last range ends at column 92.
					int splitInfo[][] = { { 22, 34 }, { 34, 46 },
										  { 46, 58 }, { 58, 70 },
										  { 70, 82 }, { 82, 92 } };

					String data[] = StringParser.splitLine(ev.get_line(), splitInfo);
					writeCrestValues(data[0].trim(),data[1].trim(),data[2].trim(),
									 data[3].trim(),data[4].trim(),data[5].trim());
				}
                return true;
            }

            return false;
        }
    }

    /**
    Constructor - reads from given reader and writes produces files with
		given root file path.
    @param reader BufferedReader to read from.
	@param rootFile root file name with path
	@param progressDlg for setting progress and messages.
    */
    public FWOutput_Parser(BufferedReader reader, String rootFile,
		FWProgressDlg progressDlg)
    {
        super(reader);
        _rootFile = rootFile;
		_progressDlg = progressDlg;
    }

    /**
    Close the _icWriter file stream.
    */
    public void closeICFiles()
    {
        try
        {
            _icWriter.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    Close the _pkWriter file stream.
    */
    public void closePKFiles()
    {
        try
        {
            _pkWriter.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    Close the ObjectOutputStreams.
    */
    public void closeTTFiles()
    {
        // Closes every stream in one try block, so if one close fails the streams after it stay
        // open and the .LEVEE index may not be written.
        try
        {
            _ttaStream.close();
            _ttbStream.close();
            _ttbtStream.close();
            _ttmnStream.close();
            _ttfrStream.close();
            _ttqlStream.close();
            _ibquiStream.close();
			_ibushStream.close();
			_ibybStream.close();
			_ibdshStream.close();
			_ibsubStream.close();
			_ibbbStream.close();
			_ibqu1Stream.close();
			_ibqbrStream.close();
			_ibqtpStream.close();
			_ibqotStream.close();

			String str;
			// Writes one "levee river station" line for each map entry, with no separator after
			// the last entry. Hashtable enumeration order is not sorted by levee number.
			Enumeration enumKeys = _leveeMap.keys();
			while ( enumKeys.hasMoreElements() )
			{
				str = (String)enumKeys.nextElement();
				_leveeWriter.write(str);
				_leveeWriter.write(" ");
				str = (String)_leveeMap.get(str);
				_leveeWriter.write(str);
				if ( enumKeys.hasMoreElements() )
				{
					_leveeWriter.write(System.getProperty("line.separator"));
				}
			}
			_leveeWriter.close();

			_lvqtpWriter.close();
			_lvqpdWriter.close();
			_lvqbrWriter.close();
			_lvbrwWriter.close();
			_lvhmWriter.close();
			_lvhtWriter.close();
			_lvsbmWriter.close();
			_lvsbtWriter.close();

			_noncWriter.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    Flush the ObjectOutputStreams.
    */
    public void flushTTFiles()
    {
        try
        {
            _ttaStream.flush();
            _ttbStream.flush();
            _ttbtStream.flush();
            _ttmnStream.flush();
            _ttfrStream.flush();
            _ttqlStream.flush();
            _ibquiStream.flush();
			_ibushStream.flush();
			_ibybStream.flush();
			_ibdshStream.flush();
			_ibsubStream.flush();
			_ibbbStream.flush();
			_ibqu1Stream.flush();
			_ibqbrStream.flush();
			_ibqtpStream.flush();
			_ibqotStream.flush();

			// end the current line in each levee file, then flush the stream
			if (_lastLevee != 0)
			{
				_lvqtpWriter.newLine();
				_lvqtpWriter.flush();

				_lvqpdWriter.newLine();
				_lvqpdWriter.flush();

				_lvqbrWriter.newLine();
				_lvqbrWriter.flush();

				_lvbrwWriter.newLine();
				_lvbrwWriter.flush();

				_lvhmWriter.newLine();
				_lvhmWriter.flush();

				_lvhtWriter.newLine();
				_lvhtWriter.flush();

				_lvsbmWriter.newLine();
				_lvsbmWriter.flush();

				_lvsbtWriter.newLine();
				_lvsbtWriter.flush();

				_lastLevee = 0;
			}

			_noncWriter.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    Return true if hydraulic data has been parsed and written.
    @return true if hydraulic data was extracted, false if not.
    */
    public boolean getHydraulicsPresent()
    {
        return _hydraulicsPresent;
    }

    /**
    Return true if initial condition data has been parsed and written.
    @return true if initial condition data was extracted, false if not.
    */
    public boolean getInitCondPresent()
    {
        return _initcondPresent;
    }

    /**
    Return true if internal boundary data has been parsed and written.
    @return true if internal boundary data was extracted, false if not.
    */
    public boolean getIntBoundPresent()
    {
        return _intboundPresent;
    }

    /**
    Return true if levee data has been parsed and written.
    @return true if levee data was extracted, false if not.
    */
    public boolean getLeveePresent()
    {
        return _leveePresent;
    }

    /**
    Open the initial conditions BufferedWriter file.
    */
    public void openICFiles()
    {
        try
        {
            _icWriter = new BufferedWriter(new FileWriter(
                new StringBuffer(_rootFile).append(".INIT").toString(),
                _icFilesAppend) );
            // The first table truncates the .INIT file; later tables in the same run are appended
            // to it.
            _icFilesAppend = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    Open the crests BufferedWriter file.
    */
    public void openPKFiles()
    {
        try
        {
            _pkWriter = new BufferedWriter(new FileWriter(
                new StringBuffer(_rootFile).append(".PEAK").toString(),
                _pkFilesAppend) );
            // The first crest table truncates the .PEAK file; later tables are appended to it.
            _pkFilesAppend = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    Open ObjectOutputStream files and write the stream headers.
    */
    public void openTTFiles()
    {
        // Guards against recreating the streams, which would truncate the files written so far;
        // the guard is set before the try, so a failed open is not retried.
        if (_ttFilesOpen)
            return;

        _ttFilesOpen = true;

        try
        {
            _ttaStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".TTA").toString()));
            _ttbStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".TTB").toString()));
            _ttbtStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".TTBT").toString()));
            _ttmnStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".TTMN").toString()));
            _ttfrStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".TTFR").toString()));
            _ttqlStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".TTQL").toString()));
            _ibquiStream = new ObjectOutputStream(
                new FileOutputStream(new StringBuffer(_rootFile).append(".IBQUI").toString()));
			_ibushStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBUSH").toString()));
			_ibybStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBYB").toString()));
			_ibdshStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBDSH").toString()));
			_ibsubStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBSUB").toString()));
			_ibbbStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBBB").toString()));
			_ibqu1Stream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBQU1").toString()));
			_ibqbrStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBQBR").toString()));
			_ibqtpStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBQTP").toString()));
			_ibqotStream = new ObjectOutputStream(
				new FileOutputStream(new StringBuffer(_rootFile).append(".IBQOT").toString()));

			_leveeWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LEVEE").toString()) );

			_lvqtpWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVQTP").toString()) );
			_lvqpdWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVQPD").toString()) );
			_lvqbrWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVQBR").toString()) );
			_lvbrwWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVBRW").toString()) );
			_lvhmWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVHM").toString()) );
			_lvhtWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVHT").toString()) );
			_lvsbmWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVSBM").toString()) );
			_lvsbtWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".LVSBT").toString()) );

			_noncWriter = new BufferedWriter( new FileWriter(
				new StringBuffer(_rootFile).append(".NONC").toString()) );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	public String readLine()
	{
		try
		{
			_line = _reader.readLine();
			if (_line != null)
			{
				// Counts one extra byte per line for the terminator dropped by readLine, so the
				// total only approximates the file size when lines end in a two-byte terminator.
				_readBytes += _line.length() + 1;
				// Updates the dialog only once every 100 lines to keep repaint calls rare; the
				// counter is reset after each update.
				if ( ++_linesRead == 100)
				{
					updateProgress();
					_linesRead = 0;
				}
			}

			return _line;
		}
		catch (Exception e)
		{
			System.err.println("Parser exception: " + e.getMessage());
		}

		return null;
	}

	/**
	Can be started to run in its own thread.  In this case, start()
	invokes super.start() to start the thread and run() is invoked
	internally.
	*/
	public void start()
	{
		addParseListener( new InitCond_Listener() );
		addParseListener( new TimeSegment_Listener() );
		addParseListener( new Hydraulics_Listener() );
		addParseListener( new InternBound_Listener() );
		addParseListener( new Nonconverge_Listener() );
		addParseListener( new Levee_Listener() );
		addParseListener( new Crests_Listener() );

        set_state(STATE_WAITING);

		File f = new File(_rootFile + ".OUT");
		if ( !f.exists() )
			f = new File(_rootFile + ".out");
		_totalBytes = f.length();
		_readBytes = 0;
		_progressDlg.setMessage("Parsing output (.OUT) file:");
		_progressDlg.setThreadProgress(0);

		super.start();
	}

	/**
	Update the progress dialog.
	*/
	public void updateProgress()
	{
		// Progress is on a 0 to 1000 scale: with 5,000 of 20,000 bytes read, 5000 * 1000 / 20000
		// gives 250. A missing file makes _totalBytes zero, and this long division then throws an
		// ArithmeticException.
		int progress = (int)(_readBytes * FWProgressDlg.MAX_PROGRESS / _totalBytes);
		_progressDlg.setThreadProgress(progress);
	}

	/**
	Write a value to a Writer, right justifying it in a specified
	field length
	@param writer Writer to write value to
	@param value string value to write
	@param width desired field width
	*/
	public void writeColumnValue(Writer writer, String value, int width)
		throws IOException
	{
		// A negative padding, for a value longer than the width, writes no spaces, so the columns
		// shift instead of the value being cut.
		int padding = width - value.length();

		for ( int i = 0; i < padding; ++i )
		{
			writer.write(' ');
		}

		writer.write(value);
	}

    /**
    Write crests and times records to the crests (.PEAK) file.
    @param inv elevation
    @param tmh time of crest
    @param mh crest stage
    @param tmq time of Q crest
    @param mq crest Q
    @param mv max velocity
    */
    public void writeCrestValues(String inv, String tmh, String mh, String tmq,
		String mq, String mv)
    {
        try
        {
			// use constant column width to match .OUT format
			writeColumnValue(_pkWriter, inv, 12);
			writeColumnValue(_pkWriter, tmh, 12);
			writeColumnValue(_pkWriter, mh, 12);
			writeColumnValue(_pkWriter, tmq, 12);
			writeColumnValue(_pkWriter, mq, 12);
			writeColumnValue(_pkWriter, mv, 12);

			_pkWriter.newLine();
			_pkWriter.flush();
        }
        catch (Exception e)
        {
        }
    }

    /**
    Write the hydraulic values to their data output streams.
    @param h
    @param v
    @param a
    @param b
    @param bt
    @param q
    @param mn
    @param fr
    @param ql
    */
    public void writeHydraulicValues(String h, String v, String a, String b,
									 String bt, String q, String mn,
									 String fr, String ql)
    {
        try
        {
            // Numbers are written as raw floats in a binary stream with no separators; readers
            // must read them in the same order, one per station per time step.
            _ttaStream.writeFloat(new Float(a).floatValue());
            _ttbStream.writeFloat(new Float(b).floatValue());
            _ttbtStream.writeFloat(new Float(bt).floatValue());
            _ttmnStream.writeFloat(new Float(mn).floatValue());
            _ttfrStream.writeFloat(new Float(fr).floatValue());
            _ttqlStream.writeFloat(new Float(ql).floatValue());

            _hydraulicsPresent = true;
        }
        catch (Exception e)
        {
        }
    }

    /**
    Write initial condition records to the IC files.
    */
    public void writeInitCondValues(String q, String h, String mh)
    {
        try
        {
			// use constant column width to match .OUT format
			writeColumnValue(_icWriter, q, 12);
			writeColumnValue(_icWriter, h, 12);
			writeColumnValue(_icWriter, mh, 12);

			_icWriter.newLine();
			_icWriter.flush();

            _initcondPresent = true;
        }
        catch (Exception e)
        {
        }
    }

    /**
    Write the internal boundary values to each data output stream.
    @param qui
    @param ush
    @param yb
    @param dsh
    @param sub
    @param bb
    @param qu1
    @param qbr
    @param qtp
    @param qot
    */
    public void writeIntBoundValues(String qui, String ush,
									  String yb, String dsh,
									  String sub, String bb,
									  String qu1, String qbr,
									  String qtp, String qot)
    {
        try
        {
            _ibquiStream.writeFloat(new Float(qui).floatValue());
            _ibushStream.writeFloat(new Float(ush).floatValue());
            _ibybStream.writeFloat(new Float(yb).floatValue());
            _ibdshStream.writeFloat(new Float(dsh).floatValue());
            _ibsubStream.writeFloat(new Float(sub).floatValue());
            _ibbbStream.writeFloat(new Float(bb).floatValue());
            _ibqu1Stream.writeFloat(new Float(qu1).floatValue());
            _ibqbrStream.writeFloat(new Float(qbr).floatValue());
            _ibqtpStream.writeFloat(new Float(qtp).floatValue());
            _ibqotStream.writeFloat(new Float(qot).floatValue());

            _intboundPresent = true;
        }
        catch (Exception e)
        {
        }
    }

    /**
    Write levee time series values to their files.
    @param lvNum
    @param qtp
    @param qpd
    @param qbr
    @param brw
    @param hm
    @param ht
    @param sbm
    @param sbt
    */
    public void writeLeveeValues(int lvNum, String qtp, String qpd, String qbr,
								 String brw, String hm, String ht, String sbm,
								 String sbt)
    {
        try
        {
			String str;
			// write time header for new line
			if (_lastLevee == 0)
			{
				str = String.valueOf(_curr_time);
				writeColumnValue(_lvqtpWriter, str, 12);
				writeColumnValue(_lvqpdWriter, str, 12);
				writeColumnValue(_lvqbrWriter, str, 12);
				writeColumnValue(_lvbrwWriter, str, 12);
				writeColumnValue(_lvhmWriter, str, 12);
				writeColumnValue(_lvhtWriter, str, 12);
				writeColumnValue(_lvsbmWriter, str, 12);
				writeColumnValue(_lvsbtWriter, str, 12);

				_leveePresent = true;
			}

			// fill columns of skipped levees with missing values
			int lvSkipped = lvNum - _lastLevee - 1;
			int i;
			for (i = 0; i < lvSkipped; i++)
			{
				writeColumnValue(_lvqtpWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvqpdWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvqbrWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvbrwWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvhmWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvhtWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvsbmWriter, FWConstants.NULL_STRING, 12);
				writeColumnValue(_lvsbtWriter, FWConstants.NULL_STRING, 12);
			}

			// write the currently parsed values
			writeColumnValue(_lvqtpWriter, qtp, 12);
			writeColumnValue(_lvqpdWriter, qpd, 12);
			writeColumnValue(_lvqbrWriter, qbr, 12);
			writeColumnValue(_lvbrwWriter, brw, 12);
			writeColumnValue(_lvhmWriter, hm, 12);
			writeColumnValue(_lvhtWriter, ht, 12);
			writeColumnValue(_lvsbmWriter, sbm, 12);
			writeColumnValue(_lvsbtWriter, sbt, 12);
        }
        catch (Exception e)
        {
        }

        // Set even when a write failed, so the gap count for the next levee and the row ending in
        // flushTTFiles still follow this levee.
        _lastLevee = lvNum;
    }

    /**
    Write nonconvergence record to the nonconvergence file.
    */
    public void writeNonconvergence(String nonconv)
    {
        try
        {
            // Write errors are ignored, as in the other write methods, so a failed record is lost
            // without any message.
            _noncWriter.write(nonconv);
        }
        catch (Exception e)
        {
        }
    }
}
