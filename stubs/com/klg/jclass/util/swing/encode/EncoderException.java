// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.util.swing.encode;

/** Failure to encode a component image. */
public class EncoderException extends Exception {
	public EncoderException(String message) {
		super(message);
	}
}
