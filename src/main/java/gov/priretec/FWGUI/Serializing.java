package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import gov.priretec.FloodWav.Component.FWSystem;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keep in mind that to summarize all of Serialization, the object 
 * has to implement Serializable. Any object that is non-Serializable must 
 * be marked as "transient" (Transient members will NOT be serialized)---this 
 * is extremely important! Otherwise, a NotSerializableException is 
 * thrown. Also remember that static data members are not serialized 
 * (they're technically not part of the object).
 */
public class Serializing {

    /**
     * Open workspace
     */
	public static FWSystem loadWorkspace(String file_name) 
		throws Exception 
    {
		String routine = "GUI.loadWorkspace";
		// A null or empty name is rejected before any file is opened.
		if (file_name == null || file_name.length() == 0) {
			String message = "No file name specified to open workspace.";
			throw new Exception(message);
		}
		ObjectInputStream obj = null;
		// The stream is opened outside the try, so a missing file throws FileNotFoundException
		// directly, without the warnings below.
		FileInputStream file = new FileInputStream(file_name);
		try {
			obj = new ObjectInputStream(file);
			// A file holding another type fails the cast; this and any read error are rethrown
			// with a generic message, and the cause survives only in the logged text.
			FWSystem fw_system = (FWSystem)obj.readObject();
			return fw_system;
		} catch(Exception e) {
			String message = "Errors reading workspace.";
			Message.printWarning(1, routine, message);
			Message.printWarning(1, routine, e.toString());
			throw new Exception(message);
		}
    }

    /**
     * Save workspace
     */
	public static void saveWorkspace(
			String file_name, 
			FWSystem fw_system) 
		throws Exception 
    {
        String routine = "FWSystem.saveWorkspace";
        if (file_name == null || file_name.length() == 0) {
            String message = "No file name specified to save workspace.";
            throw new Exception(message);
        }
        ObjectOutputStream obj = null;
        // Opening the output stream creates or truncates the file before any object data is
        // written.
        FileOutputStream file = new FileOutputStream(file_name);
        try {
            obj = new ObjectOutputStream(file);
            // Everything reachable from fw_system is written; a reachable member that is neither
            // Serializable nor transient throws NotSerializableException here.
            obj.writeObject(fw_system);
            obj.flush();
            obj.close();
        } catch(Exception e) {
            String message = "Errors saving workspace.";
            Message.printWarning(1, routine, message);
            Message.printWarning(1, routine, e.toString());
            throw new Exception(message);
        }
    }
}
