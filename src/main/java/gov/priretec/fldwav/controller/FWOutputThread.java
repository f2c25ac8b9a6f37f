/*
 * Parses a set of FLDWAV result files that share one base path, running each parser in turn
 * against the same progress dialog, then reports success or abort through that dialog's thread
 * status.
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
import java.io.FileReader;

public class FWOutputThread extends FWThread {

	private String _outputFile;

	public FWOutputThread(String outputFile) {
		_outputFile = outputFile;
	}

	protected void doWork() {
		// Drops the extension after the last dot, so "run/fldwav.out" gives "run/fldwav"; the path
		// must contain a dot, and this step runs outside the try.
		String outputBase = _outputFile.substring(0, _outputFile.lastIndexOf('.'));

		try {

			BufferedReader gage_reader = new BufferedReader(new FileReader(outputBase + ".GAGE"));
			GAGE_Parser gage_parser = new GAGE_Parser(gage_reader, outputBase, _progressDlg);
			gage_parser.start();
			gage_reader.close();

			// These three parsers are given only the base path and the dialog, not a reader.
			HFCST_Parser hfcst_parser = new HFCST_Parser(outputBase, _progressDlg);
			hfcst_parser.start();

			QFCST_Parser qfcst_parser = new QFCST_Parser(outputBase, _progressDlg);
			qfcst_parser.start();

			VEL_Parser vel_parser = new VEL_Parser(outputBase, _progressDlg);
			vel_parser.start();

			BufferedReader out_reader = new BufferedReader(new FileReader(_outputFile));
			FWOutput_Parser out_parser = new FWOutput_Parser(out_reader, outputBase, _progressDlg);
			out_parser.start();
			out_reader.close();

			// Reached only when every parser returned without throwing; any exception skips the
			// remaining parsers and marks the thread aborted instead.
			_progressDlg.setThreadStatus(FWProgressDlg.THREAD_COMPLETE);
		} catch (Exception e) {
			_progressDlg.setThreadStatus(FWProgressDlg.THREAD_ABORT);
			e.printStackTrace();
		}
	}
}
