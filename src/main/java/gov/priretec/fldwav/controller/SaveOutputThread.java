/*
 * Copies every file whose name starts with the run's base name into a backup folder under the
 * system temp directory, keeping numbered generations. doWork lists the matching files and finds
 * the highest generation number already in the folder. It drops generation 3 if present and
 * renames each remaining generation up by one, from highest to lowest. It then copies the new
 * files in as generation 0 while reporting progress per file. If anything fails once the rotation
 * has begun, taintFiles empties the backup folder and the progress dialog is set to abort with the
 * error message; otherwise it is marked complete.
 */
package gov.priretec.fldwav.controller;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.FWThread;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SaveOutputThread extends FWThread {

    /**
     * Its last path component is the prefix matched against file names and also names the backup
     * folder.
     */
    private String _basePath = null;

    public SaveOutputThread(String basePath) {
        _basePath = basePath;
    }

    protected void doWork() {
        boolean needsTainting = false;
        try {
            long t0 = System.currentTimeMillis() ;
            // Busy-waits up to one second for the progress dialog to appear before any progress is
            // set on it.
            while ( !_progressDlg.isShowing() && System.currentTimeMillis() - t0 < 1000 ) {}
            int filesRead = 0;
            // must get the file listing from the base path
            String fileSep = System.getProperty("file.separator");
            // Splits at the last separator: basePath keeps the trailing separator and baseNm is
            // the prefix; with no separator, baseNm is the whole path and the directory string is
            // empty.
            int idx = _basePath.lastIndexOf(fileSep);
            String baseNm = _basePath.substring(idx+1);
            String basePath = _basePath.substring(0, idx+1);
            File fp = new File(basePath);
            String[] flAll = fp.list();
            // An unreadable or empty directory aborts before anything in the backup folder is
            // touched.
            if ( flAll == null || flAll.length <= 0) {
                throw new Exception("Can't Find Files For: " + _basePath);
            }
            int totalFiles = 0;
            // Two passes over the listing, one to size the array and one to fill it; totalFiles is
            // at least 1 afterwards, which updateProgress relies on as its divisor.
            for (int i = 0; i < flAll.length; i++) {
                if ( flAll[i].startsWith(baseNm) ) {
                    ++totalFiles;
                }
            }
            if ( totalFiles <= 0 ) {
                throw new Exception("Can't Find Files For: " + _basePath);
            }
            int ktr = 0;
            String[] flNew = new String[totalFiles];
            for (int i = 0; i < flAll.length; i++) {
                if ( flAll[i].startsWith(baseNm) ) {
                    flNew[ktr++] = flAll[i];
                }
            }
            _progressDlg.setThreadProgress(0);
            // look for files to juggle -- special check is for a maxbak value of 3
            int idx2;
            String tmpDir = System.getProperty("java.io.tmpdir");
            // Backups live in the temp directory under fldat_out and then the base name, created
            // on first use.
            StringBuffer dirTxt = new StringBuffer(tmpDir);
            dirTxt.append(fileSep);
            dirTxt.append("fldat_out");
            dirTxt.append(fileSep);
            dirTxt.append(baseNm);
            File tmpPath = new File(dirTxt.toString());
            if ( !tmpPath.exists() ) {
                tmpPath.mkdirs();
            }
            // maxId stays -1 when the folder is empty, so the rename loop below does nothing.
            int maxId = -1;
            String[] flTmp = tmpPath.list();
            // Backup names carry their generation between the last two dots, as in run.2.TTQ; a
            // name without such a number throws, and the catch then aborts before needsTainting is
            // set.
            for (int i = 0; flTmp != null && i < flTmp.length; i++) {
                int id;
                idx2 = flTmp[i].lastIndexOf(".");
                idx = flTmp[i].substring(0, idx2).lastIndexOf(".");
                id = Integer.parseInt(flTmp[i].substring(idx+1, idx2));
                if ( id > maxId ) {
                    maxId = id;
                }
            }
            // from here on the backup files must be deleted if an exception is thrown
            needsTainting = true;
            StringBuffer oldNm = new StringBuffer("");
            StringBuffer newNm = new StringBuffer("");
            // at most backups 0 to 3 are kept, so the oldest one is dropped
            if ( maxId == 3 ) {
                for (int i = 0; flTmp != null && i < flTmp.length; i++) {
                    int id;
                    idx2 = flTmp[i].lastIndexOf(".");
                    idx = flTmp[i].substring(0, idx2).lastIndexOf(".");
                    id = Integer.parseInt(flTmp[i].substring(idx+1, idx2));
                    if ( id == maxId ) {
                        oldNm.delete(0, oldNm.length());
                        oldNm.append(dirTxt.toString());
                        oldNm.append(fileSep);
                        oldNm.append(flTmp[i]);
                        (new File(oldNm.toString())).delete();
                    }
                }
                // we have now deleted one of the backups
                // we need to refresh the directory listing for the next steps
                flTmp = tmpPath.list();
                // maxId drops to 2 so the rename loop starts just below the deleted generation.
                maxId--;
            }
            // move all the rest of the backups in order
            for (int xId = maxId; xId >= 0; xId--) {
                for (int i = 0; flTmp != null && i < flTmp.length; i++) {
                    int id;
                    idx2 = flTmp[i].lastIndexOf(".");
                    idx = flTmp[i].substring(0, idx2).lastIndexOf(".");
                    id = Integer.parseInt(flTmp[i].substring(idx+1, idx2));
                    if ( id == xId ) {
                        oldNm.delete(0, oldNm.length());
                        oldNm.append(dirTxt.toString());
                        oldNm.append(fileSep);
                        oldNm.append(flTmp[i]);
                        newNm.delete(0, newNm.length());
                        newNm.append(dirTxt.toString());
                        newNm.append(fileSep);
                        // The new name keeps everything up to and including the dot before the
                        // number, then id + 1, then the rest from the last dot: run.1.TTQ becomes
                        // run.2.TTQ.
                        newNm.append(flTmp[i].substring(0, idx+1));
                        newNm.append(String.valueOf(id+1));
                        newNm.append(flTmp[i].substring(idx2));
                        (new File(oldNm.toString())).renameTo((new File(newNm.toString())));
                    }
                }
            }
            // now, move the new files in place
            for (int i = 0; i < flNew.length; i++) {
                oldNm.delete(0, oldNm.length());
                oldNm.append(basePath);
                oldNm.append(fileSep);
                oldNm.append(flNew[i]);
                File oldFile = new File(oldNm.toString());
                long totSize = oldFile.length();
                // get on with the copy
                newNm.delete(0, newNm.length());
                newNm.append(dirTxt.toString());
                newNm.append(fileSep);
                idx = flNew[i].lastIndexOf(".");
                // a name without extension gets an empty one, so the number still sits between dots
                if ( idx < 0 ) {
                    idx = flNew[i].length();
                }
                // Each new file lands as generation 0 by inserting .0 before its extension:
                // run.TTQ becomes run.0.TTQ.
                newNm.append(flNew[i].substring(0, idx));
                newNm.append(".0");
                newNm.append(idx < flNew[i].length() ? flNew[i].substring(idx) : ".");
                File newFile = new File(newNm.toString());
                if ( totSize != 0 ) {
                    int num;
                    // Copies in chunks of at most 65000 bytes, stopping once the reported size is
                    // reached or read returns nothing.
                    long len = Math.min(totSize, 65000);
                    byte[] fileBytes = new byte[(int)len];
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(oldFile));
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                    int numRead = 0;
                    while ( numRead < totSize ) {
                        num = bis.read(fileBytes, 0, fileBytes.length);
                        if ( num <= 0 ) break;
                        bos.write(fileBytes, 0, num);
                        numRead += num;
                    }
                    bis.close();
                    bos.close();
                }
                else {
                    // A zero-length source is still recorded by creating an empty backup file.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                    bos.close();
                }
                // The copy keeps the source's modification time.
                newFile.setLastModified(oldFile.lastModified());
                updateProgress(++filesRead, totalFiles);
            }
            _progressDlg.setThreadStatus(FWProgressDlg.THREAD_COMPLETE);
        }
        catch (Exception x) {
            x.printStackTrace();
            String xMsg = x.getMessage();
            // An exception without a message is reported by its class name.
            if ( xMsg == null || xMsg.length() <= 0 ) {
                xMsg = x.getClass().getName();
            }
            if ( needsTainting ) {
                // after a failure the backup directory is in an unknown state,
                // so all of its files are deleted
                taintFiles();
            }
            _progressDlg.setErrorMessage(xMsg);
            _progressDlg.setThreadStatus(FWProgressDlg.THREAD_ABORT);
        }
    }
    
    /**
     * Deletes every file in the backup folder for this base name, whatever its generation; the
     * folder itself stays, and any error is ignored.
     */
    private void taintFiles() {
        try {
            String tmpDir = System.getProperty("java.io.tmpdir");
            String fileSep = System.getProperty("file.separator");
            int idx = _basePath.lastIndexOf(fileSep);
            String baseNm = _basePath.substring(idx+1);
            StringBuffer dirTxt = new StringBuffer(tmpDir);
            dirTxt.append(fileSep);
            dirTxt.append("fldat_out");
            dirTxt.append(fileSep);
            dirTxt.append(baseNm);
            File tmpPath = new File(dirTxt.toString());
            String[] flTmp = tmpPath.list();
            StringBuffer tmpNm = new StringBuffer("");
            for (int i = 0; flTmp != null && i < flTmp.length; i++) {
                tmpNm.delete(0, tmpNm.length());
                tmpNm.append(dirTxt.toString());
                tmpNm.append(fileSep);
                tmpNm.append(flTmp[i]);
                (new File(tmpNm.toString())).delete();
            }
        }
        catch (Exception e) {}
    }

    public void updateProgress(int filesRead, int totalFiles) {
        // Multiplies before dividing so integer division keeps precision: with a maximum of 100, 1
        // of 3 files gives 33 rather than 0.
        int progress = filesRead*FWProgressDlg.MAX_PROGRESS / totalFiles;
        _progressDlg.setThreadProgress(progress);
    }
    
}
