package RTi.Util.String;

import java.util.Vector;

/**
This utility class contains some basic string padding methods.
*/
public class Pad {

/**
Pad an integer to a length of 10.
@param field The value to pad to length 10.
@return A string padded to length 10 representing the passed argument.
*/
public static String pad(int field) {
	return pad (Integer.toString(field));
}

/**
Pad a String to a length of 10.
@param field The value to pad to length 10.
@return A string padded to length 10.
*/
public static String pad(String field) {
	StringBuffer buffer = new StringBuffer();

	// A null value is padded like an empty string, giving 10 spaces.
	if (field == null) {
		field = "";
	}

	// For example, "abc" gets 7 leading spaces. A value of 10 or more characters makes this zero
	// or negative, so it is returned unpadded and not truncated.
	int padding = 10 - field.length();

	for (int i = 0; i < padding; i++) {
		buffer.append(' ');
	}
	buffer.append(field);

	return buffer.toString();
}

/**
Construct an array of eight column strings from a vector of strings containing 
values only.  Each value is right-justified in a field of 10 characters, for example:

<pre>
    ValueA    ValueB    ValueC    ValueD    ValueE    ValueF    ValueG    ValueH
</pre>

@param vector A vector of strings containing values to be inserted into the grid.
@return An array of padded strings, one per row of up to eight values.
*/
public static String [] padVector(Vector vector) {
	String [] array = null;
	// A null or empty vector still yields a one-element array holding an empty string, never an
	// empty array.
	if (vector == null || vector.size() == 0) {
		array = new String[1];
		array[0] = "";
		return array;
	}
	
	// Round up to the nearest row.
	int rows = (int)Math.ceil( ((double)vector.size()) / (double)8);
	array = new String[rows];

	for (int i = 0; i < rows; i++) {
		StringBuffer buffer = new StringBuffer();

		for (int j = 0; j < 8; j++) {
			int index = (i * 8) + j;

			// This stops the last row early when it is partial. For example, 17 values give 3
			// rows, and the last row holds a single value.
			if (index == vector.size()) {
				break;
			}

			// Elements must be Strings, or the cast throws.
			String data = (String)vector.elementAt(index);

			buffer.append(pad(data));
		}

		array[i] = buffer.toString();
	}

	return array;
}

/**
Pad the content with spaces on the left and right, and pad the content itself
on the right to at least padLen characters.
@param leftPad The number of characters of padding single ASCII spaces to 
provide on the left of the content.
@param padLen The minimum width of the content field.
@param rightPad The number of characters of padding to provide on the right.
@param content The content to pad.
@return A padded string.
*/
public static String padExactly(int leftPad, int padLen, int rightPad, String content) {
	StringBuffer buffer = new StringBuffer();

	if (content == null) {
		content = "";
	}

	// Add the leading white space.

	for (int i = 0; i < leftPad; i++) {
		buffer.append(' ');
	}

	buffer.append(content);

	// Add the padding to fix the field justification.

	int padding = padLen - content.length();

	if (padding > 0) {
		for (int i = 0; i < padding; i++) {
			buffer.append(' ');
		}
	}

	// Add the trailing white space.

	for (int i = 0; i < rightPad; i++) {
		buffer.append(' ');
	}

	return buffer.toString();
}

}
