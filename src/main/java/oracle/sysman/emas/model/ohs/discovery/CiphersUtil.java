package oracle.sysman.emas.model.ohs.discovery;

import java.util.Locale;

import oracle.security.misc.Checksum;

public class CiphersUtil {
	  /*
	   * Digest with MD5
	   * return digest value in string
	   */
	public static String cypher(String buf) throws Exception {
		String ret = null;
		byte[] dbytes = Checksum.MD5(buf.getBytes("UTF-8"), null);
		ret =  byteArrayToAsciiString(dbytes).toUpperCase(Locale.US);;
		
		return ret;
	} //cypher finish
	
	  /*
	   * Decypher with SHA checksum
	   * return decypher value in string
	   */
	public static String decypher(String buf) throws Exception {
		byte[] dbytes = CiphersUtil.asciiStringToByteArray(buf);
		byte[] restored = Checksum.SHA(dbytes, null);
		return new String(restored, "UTF-8");
	}//decypher finish
	
	 /*
	  * Converts ascii string to byte array
	  */
	private static byte[] asciiStringToByteArray(String asciiString) {
		// An odd-length string gets a leading zero, so "ABC" is read as "0ABC", giving 2 bytes.
		if (asciiString.length() % 2 != 0) {
			asciiString = "0" + asciiString;
		}
		int length = asciiString.length();
		int lengthByHalf = length / 2;
		byte[] byteArray = new byte[lengthByHalf];
		char[] asciiCharArray = new char[length];
		asciiString.getChars(0, length, asciiCharArray, 0);
		for (int i = 0; i < lengthByHalf; i++) {
			byteArray[i] = CiphersUtil.nibblesToByte(asciiCharArray[2 * i],
					asciiCharArray[(2 * i) + 1]);
		}
		return byteArray;
	}
	/*
	 * Converts byte array to ascii(hex) string
	 */
	private static String byteArrayToAsciiString(byte[] byteArray) {
		StringBuffer sb = new StringBuffer(byteArray.length * 2);
		for (int i = 0; i < byteArray.length; i++) {
			sb.append(CiphersUtil.byteToAsciiHN(byteArray[i]));
			sb.append(CiphersUtil.byteToAsciiLN(byteArray[i]));
		}
		return sb.toString();
	}
 
	/*
	 * Returns the high nibble of a byte as an ASCII character, given a byte.
	 */
	private static char byteToAsciiHN(byte b) {
		// Unsigned shift plus mask keeps negative bytes in 0-15; forDigit gives lowercase, which
		// cypher then uppercases.
		return Character.forDigit((b >>> 4) & 0x0F, 16);
	}
	
	/*
	 * Returns the low nibble of a byte as an ASCII character, given a byte.
	 */
	private static char byteToAsciiLN(byte b) {
		return Character.forDigit(b & 0x0F, 16);
	}
	
	/*
	 * Returns a byte, given two ASCII hex characters.
	 * It expects highNibble the high nibble character ('0'-'F'), lowNibble the low nibble character ('0'-'F')
	 * It returns the byte value that represents the nibble pair.
	 */
	private static byte nibblesToByte(char highNibble, char lowNibble) {
		// A non-hex character gives digit -1, which corrupts the byte instead of raising an error.
		return (byte) ((((byte) Character.digit(highNibble, 16)) << 4) | (((byte) Character.digit(lowNibble,16)) & 0x0F));
	}

}
