/*
 * Splits strings in three independent ways: whitespace-separated tokens, fixed-length slices, and
 * the numeric values found by a stream tokenizer. The three static methods share no state with
 * each other or with the instance fields.
 */
package RTi.Util.String;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
Not Complete
*/
public class StringManipulator {

	Vector numbers = new Vector();
	Vector names = new Vector();
	Vector types = new Vector();
	Number[][] aValues = new Number[2][5];
	Number[] fieldValues = new Number[10];
	String[] fieldNames = new String[10];
	int[] fieldTypes = new int[10];

	/**
	 * The token count is taken before the loop, so the array is sized exactly and every entry is
	 * filled.
	 */
	public static String[] findTokens(String lString) {
		StringTokenizer stokenizer = new StringTokenizer(lString, " \t\r\n");
		int tokenCount = stokenizer.countTokens();
		String[] rTokens = new String[tokenCount];
		int stokenCount = 0;
		while (stokenizer.hasMoreTokens()) {
			String stoken = stokenizer.nextToken();
			rTokens[stokenCount] = stoken;
			stokenCount++;
		}
		System.out.println("" + tokenCount + "=" + stokenCount);
		System.out.println(lString);

		return rTokens;
	}
	
	/**
	 * Takes consecutive slices from the front of the string; for example, "abcdefg" with lengths
	 * {3,3,3} gives "abc", "def" and "g", since a slice that would run past the end takes the rest
	 * of the string.
	 */
	public static String[] sliceString (String longString, int[] lengths) {		
		int howManySlices = lengths.length;
		int totalLength = longString.length();
		int slicedLength = 0;
		String[] stack = new String[howManySlices];

		for (int s=0; s < howManySlices; s++) {		
			int nextSliceLength = lengths[s];
			if (slicedLength < totalLength) {
				String nextSlice;
				if (nextSliceLength + slicedLength <= totalLength) {
					nextSlice = longString.substring(slicedLength, slicedLength+nextSliceLength);
				} else {				
					nextSlice = longString.substring(slicedLength);				
				}	
				stack[s] = nextSlice;
				slicedLength += nextSliceLength;
			} else {
				// Lowering the loop bound to s ends the loop, so this and any later entries stay
				// null.
				howManySlices = s;
			}			
		}
		return stack;		
	}		

	/**
	 * Returns every number token as a Float, in the order found; a null or number-free string
	 * yields an empty array.
	 */
	public static Number[] tokenizeString (String longString) throws IOException {
		int next;
		int vSize = 0;
		String aString = new String("");
		Float floatNumber;
		float fNumber;
		Vector vNumbers = new Vector();
		vNumbers.removeAllElements();
		if (longString != null) {
			aString = longString;
		}
		StringReader sReader = new StringReader(aString);
		StreamTokenizer tokens = new StreamTokenizer(sReader);
		
		// These characters start or extend word tokens, so a number joined to one is lost inside a
		// word: "3,4" yields only 3, because ",4" is read as a word.
		tokens.wordChars(40, 40); // left parenth
		tokens.wordChars(41, 41); // right parenth
		tokens.wordChars(44, 44); // comma
		tokens.wordChars(58, 58); // colon
		tokens.wordChars(61, 61); // equals sign
		tokens.wordChars(42, 42); //astrix
		tokens.wordChars(45, 45); // hyphen
		tokens.wordChars(37, 37); // percent sign
		tokens.wordChars(38, 38); // ampersand
		tokens.wordChars(39, 39); // apostrophe
		tokens.eolIsSignificant(true); // newline characters

		// Stick tokenizer stuff in a separate method

		while ( (next=tokens.nextToken()) != StreamTokenizer.TT_EOF ) {
			switch(next) {
				case StreamTokenizer.TT_EOL:
					System.out.print("\nEND OF LINE " + tokens.lineno() + "\t");
					break;
				case StreamTokenizer.TT_NUMBER:
					// The tokenizer's double is narrowed to float, so digits beyond float
					// precision are dropped.
					fNumber = (float) tokens.nval;
					floatNumber = new Float (fNumber);
					vNumbers.addElement(floatNumber);
					
					break;
				case StreamTokenizer.TT_WORD:
					aString = tokens.sval;				
					break;
				case StreamTokenizer.TT_EOF:
					System.out.println("END OF FILE");
					break;
				case '-':
					System.out.print("-");
					break;
				default:
				System.out.println("Default: " + (char) next);
			}
		} 
		sReader.close();
		vSize = vNumbers.size();
		Number[] rValues = new Number[vSize];


		for (int nval = 0; nval < vSize; nval++) {
			rValues[nval] = (Float) vNumbers.elementAt(nval);
		}
	return rValues;
	}
	
}
