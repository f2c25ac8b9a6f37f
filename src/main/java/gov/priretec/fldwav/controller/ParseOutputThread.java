/*
 * Runs a series of parsers over a model run's output, using the output file's path without its
 * extension as the base for the related files. The GAGE, HFCST, QFCST and VEL parsers run first,
 * then the main output parser, and each is given the base path and the progress dialog. True/false
 * flags from the GAGE and output parsers are then written in a fixed order to a .JNK file. Any
 * exception marks the thread aborted; otherwise it is marked complete.
 */
package gov.priretec.fldwav.controller;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.FWThread;
import gov.priretec.fldwav.parser.FWOutput_Parser;
import gov.priretec.fldwav.parser.GAGE_Parser;
import gov.priretec.fldwav.parser.HFCST_Parser;
import gov.priretec.fldwav.parser.QFCST_Parser;
import gov.priretec.fldwav.parser.VEL_Parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class ParseOutputThread extends FWThread {
	private String _outputFile;

	public ParseOutputThread(String outputFile) {
		_outputFile = outputFile;
	}

	protected void doWork() {
		// Example: "run/model.out" gives "run/model". A path without a dot makes lastIndexOf
		// return -1, and substring throws before the try is reached.
		String outputBase = _outputFile.substring(0, _outputFile.lastIndexOf('.'));

		try {
			// GAGE parsing
			BufferedReader gage_reader = new BufferedReader(new FileReader(new StringBuffer(String.valueOf(outputBase)).append(".GAGE").toString()));
			// Only the GAGE parser and the main output parser receive an opened reader; the HFCST,
			// QFCST and VEL parsers get just the base path and the dialog.
			GAGE_Parser gage_parser = new GAGE_Parser(gage_reader, outputBase, _progressDlg);
			gage_parser.start();
			gage_reader.close();
			
			// HFCST parsing
			HFCST_Parser hfcst_parser = new HFCST_Parser(outputBase, _progressDlg);
			hfcst_parser.start();
			
			// QFCST parsing
			QFCST_Parser qfcst_parser = new QFCST_Parser(outputBase, _progressDlg);
			qfcst_parser.start();
			
            VEL_Parser vel_parser = new VEL_Parser(outputBase, _progressDlg);
			vel_parser.start();

			// output file parsing
			BufferedReader out_reader = new BufferedReader(new FileReader(_outputFile));
			FWOutput_Parser out_parser = new FWOutput_Parser(out_reader, outputBase, _progressDlg);
			out_parser.start();
			out_reader.close();

			// Write out *.JNK
			BufferedWriter jnk_writer = new BufferedWriter(new FileWriter(new StringBuffer(String.valueOf(outputBase)).append(".JNK").toString()));
			// Line 1: Hydraulic hydrograph data?
			jnk_writer.write(new Boolean(out_parser.getHydraulicsPresent()).toString());
			jnk_writer.newLine();
			// Line 2: Interior Boundary data?
			jnk_writer.write(new Boolean(out_parser.getIntBoundPresent()).toString());
			jnk_writer.newLine();
			// Line 3: LEVEE data?
			jnk_writer.write(new Boolean(out_parser.getLeveePresent()).toString());
			jnk_writer.newLine();
			// Line 4: GAGE data?
			jnk_writer.write(new Boolean(gage_parser.getGagePresent()).toString());
			jnk_writer.newLine();
			// Line 5: Initial Conditions present
			jnk_writer.write(new Boolean(out_parser.getInitCondPresent()).toString());
			// The flags come from parsers that have already finished, so the .JNK file is created
			// only after every parse succeeds. The last line has no trailing newline.
			jnk_writer.close();
			_progressDlg.setThreadStatus(FWProgressDlg.THREAD_COMPLETE);
		} catch (Exception e) {
			_progressDlg.setThreadStatus(FWProgressDlg.THREAD_ABORT);
			e.printStackTrace();
		}
	}
}
