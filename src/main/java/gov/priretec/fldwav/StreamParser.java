package gov.priretec.fldwav;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Class StreamParser.
 * 
 */
public class StreamParser {
    /** Parser stream */
    private DataInputStream _stream;

    /**
     * Constructor
     */
    public StreamParser(DataInputStream stream) {
        _stream = stream;
    }

    /**
     * Read a real number from the stream
     */
    public double readReal() throws IOException, Exception {
        // Read a word
        int raw = _stream.readInt();
        // An all-zero word is taken as 0.0.
        if (raw == 0) {
            return 0.0;
        }
        // Calculate sign
        double sign = ((raw & 0x80) > 0) ? -1. : 1.;
        // Calculate power
        int power = ((raw & 0x7F) << 1) + ((raw & 0x8000) >> 15) - 127;
        double exponent = Math.pow(2., power);
        // Calculate mantissa
        double mantissa = 1.0;
        double i = 1.0;
        // First 7 fraction bits
        for(int  b = 0; b < 7; b++) {
            i /= 2.;
            int  base = 0x4000;
            if ((raw & (base >> b)) > 0) {
                mantissa += i;
            }
        }
        // Next 8 fraction bits
        for(int  b = 0; b < 8; b++) {
            i /= 2.;
            int  base = 0x800000;
            if ((raw & (base >> b)) > 0) {
                mantissa += i;
            }
        }
        // Last 8 fraction bits
        for(int  b = 0; b < 8; b++) {
            i /= 2.;
            // The top bit needs the unsigned shift; a signed shift would fill with ones.
            int  base = 0x80000000;
            if ((raw & (base >>> b)) != 0) {
                mantissa += i;
            }
        }
        return sign * mantissa * exponent;
    }
}
