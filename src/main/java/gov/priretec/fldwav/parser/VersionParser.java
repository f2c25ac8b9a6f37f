package gov.priretec.fldwav.parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

//--------------------------------------------------------------------------------
//	Class VersionParser
//--------------------------------------------------------------------------------
public class VersionParser {
	private String _verFile;
	private float _version;

	public VersionParser(String rootFile, float version) {
		_verFile = rootFile + ".VER";
		_version = version;
	}
	
	/**
	 * Returns true only when the first line of the .VER file parses to a float exactly equal to
	 * the expected version.
	 */
	public boolean isCurrentVersion() {
		boolean currVersion = false;
		
		// A missing file, empty file or unparsable line all count as not current.
		try {
			// check for existence of the local file named .VER
			BufferedReader reader = new BufferedReader(new FileReader(_verFile));
			// read in first line of the file
			float version = new Float(reader.readLine()).floatValue();
			// compare to self
			if (_version == version)
				currVersion = true;
			reader.close();
		} catch (Exception ignored) {}
		
		return currVersion;
	}
	
	/**
	 * Overwrites the .VER file with the version; write errors are silently ignored.
	 */
	public void setCurrentVersion() {
		try {
			// create new file or write over existing
			BufferedWriter writer = new BufferedWriter(new FileWriter(_verFile));
			writer.write(String.valueOf(_version));
			writer.close();
		} catch (Exception ignored) {}
	}
}
