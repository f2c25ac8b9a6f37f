package gov.priretec.fldwav.controller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains one stream of a launched process (its standard output or error) on its own thread and
 * prints each line to System.out prefixed with the stream type, e.g. "ERROR>message". Reading the
 * pipe while the child runs keeps the child from stalling on a full pipe.
 */
public class StreamDirector extends Thread {

	private InputStream _is;
	private String _type;

	public StreamDirector(InputStream is, String type) {
		_is = is;
		_type = type;
	}

	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(_is));
			String line;
			// readLine returns null only at the end of the stream, when the process closes it.
			while ((line = reader.readLine()) != null) {
				System.out.println(_type + ">" + line);
			}
			reader.close();
		} catch (IOException e) {
			// A read failure prints its trace and ends the thread; the reader is then left open.
			e.printStackTrace();
		}
	}
}
