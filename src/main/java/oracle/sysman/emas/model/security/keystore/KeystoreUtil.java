/*
 * Converts between byte arrays and lowercase hex text, with the Checksum routines applied around
 * that conversion. cipher passes the string's bytes to Checksum.MD5 and returns the result as
 * uppercase hex. decipher and decipherPassword parse hex into bytes, pass them to Checksum.SHA and
 * decode the output with the platform default charset.
 */
package oracle.sysman.emas.model.security.keystore;

import oracle.security.misc.Checksum;

public class KeystoreUtil
{

	public KeystoreUtil() {
		super();
	}
	public static String cipher(String buf) throws Exception {

		String ret = null;
		byte[] dbytes = Checksum.MD5(buf.getBytes(), null);
		ret = KeystoreUtil.byteArrayToAsciiString(dbytes).toUpperCase();
		return ret;
	}

	public static char[] decipher(String buf) throws Exception {
		byte[] dbytes = KeystoreUtil.asciiStringToByteArray(buf);
		byte[] restored = Checksum.SHA(dbytes, null);
		String restoredStr = new String(restored);
		return restoredStr.toCharArray();
	}
   
	public static String decipherPassword(String buf) throws Exception {
		byte[] dbytes = KeystoreUtil.asciiStringToByteArray(buf);
		byte[] restored = Checksum.SHA(dbytes, null);
		String restoredStr = new String(restored);
		return restoredStr;
	}
    
	public static byte[] asciiStringToByteArray(String asciiString) {
		// Odd-length input gets a leading zero so that every byte has two digits: "abc" becomes
		// "0abc" and yields {0x0A, 0xBC}. A null string throws NullPointerException.
		if (asciiString.length() % 2 != 0)
			asciiString = "0" + asciiString;

		int length = asciiString.length();
		int lengthByHalf = length / 2;
		byte[] byteArray = new byte[lengthByHalf];
		char[] asciiCharArray = new char[length];
		asciiString.getChars(0, length, asciiCharArray, 0);

		for (int i = 0; i < lengthByHalf; i++)
			byteArray[i] =
					nibblesToByte(asciiCharArray[i * 2], asciiCharArray[i * 2 + 1]);
		return byteArray;

	}
    
	public static String byteArrayToAsciiString(byte[] byteArray) {
		StringBuffer sb = new StringBuffer(byteArray.length * 2);
		for (int i = 0; i < byteArray.length; i++) {
			sb.append(KeystoreUtil.byteToAsciiHN(byteArray[i]));
			sb.append(KeystoreUtil.byteToAsciiLN(byteArray[i]));
		}
		return sb.toString();
	}
    
	private static char byteToAsciiHN(byte b) {
		// The byte is sign-extended to int before the shift, so the mask is required: for 0xF0
		// (-16) the shift gives 0x0FFFFFFF, and the mask leaves 0xF, which becomes 'f'.
		return Character.forDigit((b >>> 4) & 0x0f, 16);
	}

	private static char byteToAsciiLN(byte b) {
		return Character.forDigit(b & 0x0f, 16);
	}

	private static byte nibblesToByte(char highNibble, char lowNibble) {
		byte hN = (byte)Character.digit(highNibble, 16);
		byte lN = (byte)Character.digit(lowNibble, 16);
		// & binds tighter than |, so only the low nibble is masked before the high nibble, shifted
		// left four bits, fills the upper half.
		return (byte)(hN << 4 | lN & 0x0f);
	}

}
