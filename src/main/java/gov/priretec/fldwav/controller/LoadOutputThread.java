/*
 * Loads a model's output files into a RiverSystem in a fixed order, each file named by the base
 * path plus an extension, and reports progress on the inherited dialog after each file. Each step
 * opens a reader, passes it to a parser bound to the system, runs the parser and closes the
 * reader, so later parsers can rely on what earlier ones stored. Times are sorted right after the
 * TIME file. Failures in the LEVEE, INIT and NONC steps are swallowed and still counted as read. A
 * failure in any other step stops the load and marks the thread aborted; reaching the end marks it
 * complete.
 */
package gov.priretec.fldwav.controller;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.FWThread;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.parser.CRS_Parser;
import gov.priretec.fldwav.parser.DIST_Parser;
import gov.priretec.fldwav.parser.DSBD_Parser;
import gov.priretec.fldwav.parser.FLOOD_Parser;
import gov.priretec.fldwav.parser.INIT_Parser;
import gov.priretec.fldwav.parser.INTB_Parser;
import gov.priretec.fldwav.parser.KPL_Parser;
import gov.priretec.fldwav.parser.LEVEE_Parser;
import gov.priretec.fldwav.parser.NONC_Parser;
import gov.priretec.fldwav.parser.PEAK_Parser;
import gov.priretec.fldwav.parser.STAT_Parser;
import gov.priretec.fldwav.parser.TIME_Parser;
import gov.priretec.fldwav.parser.TRIB_Parser;
import gov.priretec.fldwav.parser.USBD_Parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class LoadOutputThread extends FWThread {
    /**
     * Filled in place by every parser in turn.
     */
    private RiverSystem _system;
    /**
     * Path without extension; each step appends its own suffix.
     */
    private String _basePath;

    public LoadOutputThread(RiverSystem system, String basePath) {
        _system = system;
        _basePath = basePath;
    }

    protected void doWork() {
        try {
            // wait up to a second for the progress dialog to show
            long t0 = System.currentTimeMillis();
            while (!_progressDlg.isShowing() && (System.currentTimeMillis() - t0) < 1000);

            int filesRead = 0;
            // This must equal the number of steps below so that the last update reaches the
            // dialog's maximum.
            int totalFiles = 14;
            _progressDlg.setThreadProgress(0);

            //
            // [1] DIST
            //
            FileReader dist_file = new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".DIST").toString());
            BufferedReader dist_reader = new BufferedReader(dist_file);
            DIST_Parser dist_parser = new DIST_Parser(dist_reader);
            dist_parser.set_system(_system);
            dist_parser.start();
            dist_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [2] FLOOD
            //
            FileReader flood_file = new FileReader(
                new StringBuffer(String.valueOf(_basePath)).append(".FLOOD").toString()
            );
            BufferedReader flood_reader = new BufferedReader(flood_file);
            FLOOD_Parser flood_parser = new FLOOD_Parser(flood_reader);
            flood_parser.set_system(_system);
            flood_parser.start();
            flood_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [3] TRIB
            //
            FileReader trib_file = new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".TRIB").toString());
            BufferedReader trib_reader = new BufferedReader(trib_file);
            TRIB_Parser trib_parser = new TRIB_Parser(trib_reader);
            trib_parser.set_system(_system);
            trib_parser.start();
            trib_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [4] STAT
            //
            FileReader stat_file = new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".STAT").toString());
            BufferedReader stat_reader = new BufferedReader(stat_file);
            STAT_Parser stat_parser = new STAT_Parser(stat_reader);
            stat_parser.set_system(_system);
            stat_parser.start();
            stat_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [5] CRS
            //
            FileReader crs_file = new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".CRS").toString());
            BufferedReader crs_reader = new BufferedReader(crs_file);
            CRS_Parser crs_parser = new CRS_Parser(crs_reader);
            crs_parser.set_system(_system);
            crs_parser.start();
            crs_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [6] TIME
            //
            FileReader time_file = new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".TIME").toString());
            BufferedReader time_reader = new BufferedReader(time_file);
            TIME_Parser time_parser = new TIME_Parser(time_reader);
            time_parser.set_system(_system);
            time_parser.start();
            time_reader.close();
            _system.sortTimes(); // sort times once the TIME file is parsed
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [7] USBD/USDY
            //
            File f = new File(new StringBuffer(String.valueOf(_basePath)).append(".USBD").toString());
            if (!f.exists()) {
                f = new File(new StringBuffer(String.valueOf(_basePath)).append(".USDY").toString());
            }
            FileReader usbd_file = new FileReader(f);
            BufferedReader usbd_reader = new BufferedReader(usbd_file);
            USBD_Parser usbd_parser = new USBD_Parser(usbd_reader); 
            usbd_parser.set_system(_system);
            usbd_parser.start();
            usbd_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [8] DSBD
            //
            FileReader dsbd_file = new FileReader( 
                new StringBuffer(String.valueOf(_basePath)).append(".DSBD").toString() 
            );
            BufferedReader dsbd_reader = new BufferedReader(dsbd_file);
            DSBD_Parser dsbd_parser = new DSBD_Parser(dsbd_reader);
            dsbd_parser.set_system(_system);
            dsbd_parser.start();
            dsbd_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [9] INTB
            //
            FileReader intb_file = new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".INTB").toString());
            BufferedReader intb_reader = new BufferedReader(intb_file);
            INTB_Parser intb_parser = new INTB_Parser(intb_reader);
            intb_parser.set_system(_system);
            intb_parser.start();
            intb_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [10] LEVEE
            //
            try {
                BufferedReader levee_reader = new BufferedReader(new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".LEVEE").toString()));
                // The parsers from here on take the system in their constructor instead of through
                // set_system.
                LEVEE_Parser levee_parser = new LEVEE_Parser(levee_reader, _system);
                levee_parser.start();
                levee_reader.close();
            }
            catch (Exception e) {
            }
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [11] KPL
            //
            BufferedReader kpl_reader = new BufferedReader(new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".KPL").toString()));
            KPL_Parser kpl_parser = new KPL_Parser(kpl_reader, _system);
            kpl_parser.start();
            kpl_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [12] INIT
            //
            try {
                BufferedReader init_reader = new BufferedReader(new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".INIT").toString()));
                INIT_Parser init_parser = new INIT_Parser(init_reader, _system);
                init_parser.start();
                init_reader.close();
            }
            catch (Exception e) { }
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [13] PEAK
            //
            BufferedReader peak_reader = new BufferedReader(new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".PEAK").toString()));
            PEAK_Parser peak_parser = new PEAK_Parser(peak_reader, _system);
            peak_parser.start();
            peak_reader.close();
            filesRead++;
            updateProgress(filesRead, totalFiles);

            //
            // [14] NONC
            //
            try {
                BufferedReader nonc_reader = new BufferedReader(new FileReader(new StringBuffer(String.valueOf(_basePath)).append(".NONC").toString()));
                NONC_Parser nonc_parser = new NONC_Parser(nonc_reader, _system);
                nonc_parser.start();
                nonc_reader.close();
            }
            catch (Exception e) { }
            filesRead++;
            updateProgress(filesRead, totalFiles);

            // successful load
            _progressDlg.setThreadStatus(FWProgressDlg.THREAD_COMPLETE);
        } catch (Exception e) {
            _progressDlg.setThreadStatus(FWProgressDlg.THREAD_ABORT); e.printStackTrace();
        }
    }

    /**
     * The product is taken before the division so small counts are not cut to zero. With a maximum
     * of 100, three files give 300/14 = 21.
     */
    public void updateProgress(int filesRead, int totalFiles) {
        int progress = (filesRead*FWProgressDlg.MAX_PROGRESS)/totalFiles;
        _progressDlg.setThreadProgress(progress);
    }
}
