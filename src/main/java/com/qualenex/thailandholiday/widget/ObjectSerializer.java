package com.qualenex.thailandholiday.widget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A utility class facilitating object serialization and de-serialization
 */
public class ObjectSerializer {

    /** Serialize and encode the passed Object
     *  @param obj the passed Object to encode
     *  @return encoded object as a string
     */
    public static String serialize( Serializable obj) throws IOException {
        // A null object serializes to an empty string, and deserialize turns that back into null.
        if (obj == null) return "";
        try {
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
            objStream.writeObject(obj);
            objStream.close();
            return encodeBytes(serialObj.toByteArray());
        } catch (Exception e) {
            // A failure reaches the caller as an IOException, never as encoded data.
            throw new IOException(e);
        }
    }

	/** Decode and de-serialize the passed string
	 * @param str string to decode
     * @return de-serialized object
	 */
	public static Object deserialize(String str) throws IOException {
        if (str==null||str.length()==0) return null;
		try {
			ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
			ObjectInputStream deserialObj = new ObjectInputStream(serialObj);
			return deserialObj.readObject();
		} catch (Exception e) {
			// A failure reaches the caller as an IOException, never in place of the object.
			throw new IOException(e);
		}
	}

    /**
     *  Encode array of bytes to a string
     *
     *  Implementation note:
     *  Bytes are saved (and restored) as shifted ASCII
     *  characters ( 'a' + 4 high-order bits and
     *                'a' + 4 low-order bits )
     */
	public static String encodeBytes(byte[] objBytes) {
        StringBuffer strBuf = new StringBuffer();

		for (int i=0; i<objBytes.length; i++) {
            // Each byte becomes two letters from 'a' to 'p', high nibble first; byte 0x3C becomes
            // "dm".
            strBuf.append((char)(((objBytes[i]>>4)&0xF)+('a')));
            strBuf.append((char)(((objBytes[i])&0xF) + ('a')));
		}

        return strBuf.toString();
	}

	/** Restore byte array from an encoded string
	 *  @param str encoded string to decode
	 *  @return decoded array of bytes
     */
	public static byte[] decodeBytes( String str ) {
        // Expects an even-length string made only of letters 'a' to 'p'; an odd length throws on
        // the last charAt.
        byte[] bytes = new byte[str.length()/2];
		for (int i=0; i<str.length(); i+=2) {
		    char c = str.charAt(i);
            bytes[i/2] = (byte) ((c - 'a') << 4);
		    c = str.charAt(i+1);
            // Adding the low nibble fills the lower four bits left empty by the shift, so "dm"
            // gives back 0x3C.
            bytes[i/2] += (c - 'a');
		}
		return bytes;
	}

}
