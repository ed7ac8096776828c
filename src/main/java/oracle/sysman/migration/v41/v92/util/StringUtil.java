package oracle.sysman.migration.v41.v92.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class StringUtil {
	/**
	 * Convenience function to convert one byte into the low hex character as an ASCII character.
	 */
	private static char byteToAsciiLN(byte i_byte) {

		// The mask keeps only the low four bits, so byte 0x3C gives 'c'; Character.forDigit
		// returns lowercase letters.
		return Character.forDigit(i_byte & 0x0F, 16);

	}

	/**
	 * Convenience function to convert one byte into the high hex character as an ASCII character.
	 */
	private static char byteToAsciiHN(byte i_byte) {
		// The unsigned shift plus the mask keeps a negative byte in range, so 0xF0 gives 'f' and
		// not a sign-extended value.
		return Character.forDigit((i_byte >>> 4) & 0x0F, 16);
	}

	/**
	 * Combines two ascii hex characters into a single byte.
	 */
	private static byte nibblesToByte(char p_a, char p_b) {
		// Each hex character gives four bits; the high one is shifted left four and OR'd with the
		// low one, so 'a','f' gives 0xAF; a non-hex character yields -1 from Character.digit and
		// corrupts the byte.
		return (byte) ((((byte) Character.digit(p_a, 16)) << 4) | (byte) (((byte) Character.digit(
				p_b, 16)) & 0x0F));
	}

	/**
	 * Converts an array of bytes into a string of hex digits (useful for ASCII transmission).
	 */
	public static String byteArrayToAsciiString(byte[] ba) {
		int l_bal = ba.length;
		// Every byte takes exactly two characters, so the buffer is sized to twice the array
		// length; an empty array gives an empty string.
		StringBuffer hex = new StringBuffer(l_bal * 2);
		for (int i = 0; i < l_bal; i++) {
			hex.append(byteToAsciiHN(ba[i]));
			hex.append(byteToAsciiLN(ba[i]));
		}
		return new String(hex);
	}

	/**
	 ** Converts a string of hex digits (ASCII) into an array of bytes.
	 ** @param p_ascii String containing hex digits of a byte array.
	 ** @return Byte array generated from input.
	 */
	public static byte[] asciiStringToByteArray(String p_ascii) {
		int l_asciiL = p_ascii.length();
		// An odd-length input gets a leading '0' so the first byte reads as one nibble: "abc" is
		// read as "0abc", giving 0x0A, 0xBC.
		if ((l_asciiL % 2) != 0) {
			p_ascii = "0" + p_ascii;
			l_asciiL++;
		}
		byte[] l_dst = new byte[l_asciiL / 2];
		char[] l_src = new char[l_asciiL];
		p_ascii.getChars(0, l_asciiL, l_src, 0);
		for (int i = 0; i < l_dst.length; i++) {
			l_dst[i] = nibblesToByte(l_src[i * 2], l_src[(i * 2) + 1]);
		}
		return l_dst;
	}

	/**
	 * The result is Java object serialization of the string, not its character encoding, so it can
	 * only be read back by toString(byte[]) below.
	 */
	public static byte[] getBytes(String inString) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(inString);
		byte b[] = baos.toByteArray();
		return b;
	}

	/**
	 * The cast fails with ClassCastException if the stream holds something other than a String.
	 */
	public static String toString(byte[] byteArray) throws IOException, ClassNotFoundException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(byteArray);
		ObjectInputStream objectStream = new ObjectInputStream(byteStream);

		// Read String back from the stream
		return (String) objectStream.readObject();
	}

	/**
	 * This method checks a number against a pattern, which may have comma delimitated min-max
	 * pairs. If num matches a value in the pattern, this method should return true.
	 * 
	 * Sample patterns
	 * 
	 * 1 1,2,3,4 1,5,10..20,30 1..5,10,20,30 *
	 * 
	 * @param pattern
	 *            the pattern (above) to check the specified number against
	 * @param num
	 *            the number to check against pattern
	 * 
	 * @return true if matching, false otherwise
	 * 
	 * @throws ParseException
	 * @throws NumberFormatException
	 */
	public static boolean matchNumber(String pattern, int num) throws ParseException,
			NumberFormatException {
		int min, max;
		// Tokens are checked left to right and the first match returns, so "*" anywhere after
		// earlier tokens still matches any number.
		StringTokenizer stok = new StringTokenizer(pattern, ",");
		while (stok.hasMoreElements()) {
			String candidate = (String) stok.nextElement();

			// A range needs ".." after at least one character; a token starting with ".." falls
			// through to parseInt and throws NumberFormatException.
			if (candidate.equals("*")) {
				return true;
			} else if (candidate.indexOf("..") > 0) {
				// there is a range to consider for matching -- sample: "1..5"
				StringTokenizer rtok = new StringTokenizer(candidate, "..");
				if (rtok.hasMoreElements()) {
					String minStr = (String) rtok.nextElement();
					if (rtok.hasMoreElements()) {
						String maxStr = (String) rtok.nextElement();
						if (rtok.hasMoreElements()) {
							// if we have another token going then the format is invalid
							throw new ParseException("Invalid range specification", 0);
						} else {
							min = Integer.parseInt(minStr);
							max = Integer.parseInt(maxStr);
							// Both bounds are inclusive: "10..20" matches 10 and 20; a range with
							// min above max never matches.
							if (num >= min && num <= max) {
								return true;
							} else {
								continue;
							}
						}
					} else {
						throw new ParseException("Invalid range specification", 0);
					}
				} else {
					throw new ParseException("Invalid range specification", 0);
				}
			} else if (num == Integer.parseInt(candidate)) {
				return true;
			}

		} // while

		return false;
	}

	/**
	 * Substitutes '%parametername' and '%parametername[iIndex]' (case-sensitive) with values from
	 * HashTable. Non-numeric or non-positive indexes take the first element of the vector; indexes
	 * beyond the end of the vector substitute an empty string. '%%' produces no output.
	 * 
	 * @param strFullValue
	 * @param hashValues
	 * @return Parsed/Substituted string
	 */
	public static String substituteValues(String strFullValue, Hashtable hashValues) {
		StringBuffer strbufValue = new StringBuffer();
		// Delimiters are returned as tokens so '%' and '[' can be told apart from text.
		StringTokenizer tokenizerValue = new StringTokenizer(strFullValue, "%[", true);

		String pendingToken = null;
		while (pendingToken != null || tokenizerValue.hasMoreElements()) {
			// Resetting the delimiters to "%[" each pass undoes the "]" set while reading an
			// index. A '%' held back from the previous pass is taken first.
			String strToken = pendingToken != null ? pendingToken : tokenizerValue.nextToken("%[");
			pendingToken = null;
			if (!strToken.equals("%")) { // not a '%' so just append and iterate

				strbufValue.append(strToken);
			} else { // a '%' was found so check next token
				if (tokenizerValue.hasMoreElements()) { // check bounds
					// This takes the parameter name, which ends at the next '%' or '['.
					strToken = tokenizerValue.nextToken();
					// if the next token is a '%' nothing is substituted
					if (!strToken.equals("%")) {
						// skip the token following the parameter name
						if (tokenizerValue.hasMoreElements())
							tokenizerValue.nextToken();

						Object strValueObj = hashValues.get(strToken);
						// A String value is scalar; anything else that is not null is read as a
						// String array.
						boolean isScalarParam = strValueObj instanceof String ? true : false;
						int index = -1;
						String toAppend = null;
						// See if there is a [prop] next
						if (tokenizerValue.hasMoreElements()) {
							String possibleVector = tokenizerValue.nextToken();
							if (possibleVector.equals("[")) {
								// There was a bracket
								String idxString = null;
								// An unclosed bracket at the end of input stops substitution and
								// drops the rest.
								if (tokenizerValue.hasMoreElements())
									idxString = tokenizerValue.nextToken("]");
								else
									break;
								// The index text is substituted first, so it may itself name a
								// parameter.
								idxString = substituteValues(idxString, hashValues);
								try {
									// The written index is one-based: "[1]" picks element 0;
									// "[0]", negatives and non-numbers all fall to -1.
									index = Integer.parseInt(idxString) - 1;
								} catch (NumberFormatException e) {
								}
								if (index < 0)
									// Make index=-1 for scalar case
									index = -1;

								String endString = null;
								if (tokenizerValue.hasMoreElements())
									endString = tokenizerValue.nextToken("]");
							} else if (possibleVector.equals("%"))
								// A '%' here opens the next parameter, so it is kept for the next pass.
								pendingToken = possibleVector;
							else
								toAppend = possibleVector;
						}

						// figure out what to plug in
						String strValue = null;
						try {
							// Index -1 gives a scalar's value or an array's first element; a
							// scalar with a positive index and an unknown name give nothing.
							if (index == -1) {
								// process scalar variable -- which can be actual String value or
								// the first element of the vector value
								if (isScalarParam)
									strValue = (String) strValueObj;
								else if (strValueObj != null)
									strValue = ((String[]) strValueObj)[0];
							} else if (index >= 0 && !isScalarParam && strValueObj != null) {
								strValue = ((String[]) strValueObj)[index];
							}
						} catch (ArrayIndexOutOfBoundsException e) {
							// An index past the end of the array substitutes an empty string.
							strValue = "";
						}
						// ...do the substitution
						if (strValue != null)
							strbufValue.append(strValue);
						else
							strbufValue.append("");

						// A token read while looking for '[' that was neither a bracket nor '%' is
						// plain text and is kept after the value.
						if (toAppend != null)
							strbufValue.append(toAppend);
					}
				} else
					break;
			}
		}
		return strbufValue.toString();
	}

	/**
	 * Command-line check of matchNumber: arguments are a pattern and an integer.
	 */
	public static void main(String args[]) {
		if (args.length < 2) {
			System.out.println("Usage: <pattern> <number>");
			System.exit(1);
		}

		String pattern = args[0];
		String numberStr = args[1];

		try {
			int num = Integer.parseInt(numberStr);

			if (StringUtil.matchNumber(pattern, num)) {
				System.out.println("Number matches pattern");
			} else {
				System.out.println("Number does not match pattern");
			}
		} catch (NumberFormatException e) {
			System.out.println("Formatting error " + e);
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("Parse error " + e);
			e.printStackTrace();
		}
	}
}
