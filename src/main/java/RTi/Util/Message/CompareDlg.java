package RTi.Util.Message;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser for selecting a FLDWAV output file to compare.
 */
//=====================================================================
public class CompareDlg
{
   /**
    * List of selected .out files to process.
    */
   private File[] cmpLst = null;

   /**
    * Directory object initialized to the last directory accessed.
    */
   private static File curDir = null;

   /**
    * Create the dialog and show the file chooser.
    *
    * @param owner Parent owner of this dialog. This will generally be the GUI.
    * @param title Dialog title to use.
    * @param fwNm FLDWAV file name (not used).
    */
   public CompareDlg(Frame owner, String title, String fwNm) throws Exception
   {
      try
      {
         // curDir is static, so the last directory browsed carries over to later instances. The
         // first use starts in the working directory.
         if (curDir == null)
         {
            curDir = new File(System.getProperty("user.dir"));
         }

         JFileChooser chooser = new JFileChooser(curDir);

         chooser.addChoosableFileFilter(new FileFilter()
         {
            @Override
            public boolean accept(File f)
            {
               // Directories must be accepted so the user can navigate into them. The extension
               // check ignores case, so ".OUT" also matches.
               if (f.getName().toLowerCase().endsWith(".out") || f.isDirectory())
               {
                  return true;
               }
               else
               {
                  return false;
               }
            }

            @Override
            public String getDescription()
            {
               return "FLDWAV Output (*.out)";
            }
         });
         chooser.setDialogTitle(title);

         int rv = chooser.showOpenDialog(owner);
         // Cancel or error leaves cmpLst null. Callers of getCompareFileList must handle a null
         // result.
         if (rv != JFileChooser.APPROVE_OPTION)
         {
            return;
         }

         if (chooser.getSelectedFile() == null)
         {
            return;
         }

         // Only one file can be chosen, so the list always holds exactly one element when it is
         // set.
         cmpLst = new File[1];
         cmpLst[0] = chooser.getSelectedFile();

         // The directory is remembered only after a successful selection. A cancelled dialog
         // leaves curDir unchanged.
         curDir = chooser.getCurrentDirectory();
      }
      catch (Exception x)
      {
         throw x;
      }
   }

   /**
    * Access method for the file list of FLDWAV output to compare.
    *
    * @return File list of FLDWAV output to process.
    */
   public File[] getCompareFileList()
   {
      return cmpLst;
   }
}
