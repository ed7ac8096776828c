package oracle.sysman.eml.gensvc.test.util;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;

/**
 * Utility classes used to generate collection strings.
 * These classes have the following functions :
 * <ul>
 * <li>Encoding of the special characters '#', '%' and '|'
 * <li>Encoding and decoding of headers
 * </ul>
 */

public class CollectionGeneratorUtil 
{
	/** Suppress default constructor for noninstantiability. */
	private CollectionGeneratorUtil()
	{
	}

	/**
	 * Class Encoder contains encoding methods to encode collection
	 * parameters.
	 */
	public static class Encoder
	{
		/**
		 * '#' separates steps and '|' separates parameters, so both are escaped inside names and
		 * values; '%' is escaped too, so an existing "%00" or "%01" in the input cannot be read
		 * back as an escape.
		 */
		private static final char HASH = '#';
		private static final String HASH_REPRES = "%00";
		private static final char PIPE = '|';
		private static final String PIPE_REPRES = "%01";	
		// encoding % to %02
		private static final char PCT = '%';
		private static final String PCT_REPRES = "%02";
		private static final char EQL = '=';

		/**
		 * Holds the whole collection string; m_needParamSep is true only after a pair has been
		 * added in the current step, so the first pair of a step gets no leading '|'.
		 */
		private StringBuffer m_sb;
		private boolean m_needParamSep;

		public Encoder()
		{
			m_sb = new StringBuffer();
			m_needParamSep = false;
		}

		/**
		 * Append 'property name'='property value' combination (encoded) at
		 * the end of string, separated from the previous one by '|'.
		 *
		 * @param name it is a property name
		 * @param value it is property value 
		 *
		 */
		public void appendNameValue(String name, Object value)
		{
			// A null name or value adds nothing, and the separator state stays unchanged.
			if((name == null) || (value == null))
			{
				return;
			}

			// If the name has any of these special characters, 
			// encode it.
			if((name.indexOf(HASH) != -1) || 
						(name.indexOf(PIPE) != -1) ||
						(name.indexOf(PCT) != -1))
			{
				name = encode(name);
			}

			// If the value has any of these special characters, 
			// encode it. 
			String valueStr = value.toString();
			// Encoding runs only when a special character is present, so plain values are appended
			// unchanged. For example "a|b%" becomes "a%01b%02".
			if((valueStr.indexOf(HASH) != -1) || 
						(valueStr.indexOf(PIPE) != -1) ||
						(valueStr.indexOf(PCT) != -1))
			{
				valueStr = encode(valueStr);
			}

			if(m_needParamSep)
			{
				m_sb.append(PIPE);
			}

			m_sb.append(name);
			m_sb.append(EQL);
			m_sb.append(valueStr);
			m_needParamSep = true;
		}

		/**
		 * Appends a '#' character at the end.
		 */
		public void appendStepSeparator()
		{
			// Resets the separator flag so the first pair of the next step follows the '#'
			// directly, giving for example "a=1|b=2#c=3".
			m_sb.append(HASH);
			m_needParamSep = false;
		}

		/**
		 * Appends Headers to the StringBuffer.
		 */
		public void appendHeaders(String name, ArrayList headers)
		{
			if((name == null) || (headers == null))
			{
				return;
			}

			// A null result means some header was not a NameValueStringPair or had a null name; in
			// that case the whole header list is skipped, not written in part.
			String encodedHeaders = HeaderUtil.encode(headers);
			if(encodedHeaders != null)
			{
				appendNameValue(name, encodedHeaders);
			}
		}

		public String toString()
		{
			return m_sb.toString();
		}

		/**
		 * Encode the string with a special combination for special characters.
		 *
		 * @param srcStr the String to be encoded
		 */
		private String encode(String srcStr) {
			if (srcStr == null) {
				return null;
			}
			StringBuffer result = new StringBuffer();
			StringCharacterIterator iter = new StringCharacterIterator(srcStr);
			for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
				if (c == HASH) {
					result.append(HASH_REPRES);
				} else if (c == PIPE) {
					result.append(PIPE_REPRES);
				} else if (c == PCT) {
					result.append(PCT_REPRES);
				} else {
					result.append(c);
				}
			}
			return result.toString();
		}
	}

	/**
	 * Describe <code>HeaderUtil</code> actually is used to encode/decode headers, HeaderUtil
	 * is a utility class, so constructor is defined as private to
	 * avoid illegal instantiations.
	 */
	public static class HeaderUtil
	{
		/**
		 * Headers use a second escape set: ':' splits name from value and '\n' splits headers, so
		 * each of them, and '%', must be escaped inside a header. '#' is escaped as well, because
		 * splitHeaders also splits on it.
		 */
		private static final char HASH = '#';
		private static final String HASH_ENCODE_STRING = "%23";
		private static final char NEWLINE = '\n';
		private static final String NEWLINE_ENCODE_STRING = "%0A";
		private static final char COLON = ':';
		private static final String COLON_ENCODE_STRING = "%3A";
		private static final char PERCENTAGE = '%';
		private static final String PERCENTAGE_ENCODE_STRING = "%25";

		private HeaderUtil()
		{
		}

		/**
		 * encodes a list of headers.
		 * @param headers an ArrayList containig the headers to be encoded
		 * @return the encoded string representation of the headers
		 *         if headers is null then return null also
		 */
		public static String encode(ArrayList headers)
		{
			if(headers == null)
			{
				return null;
			}
			StringBuffer encodedHeaders = new StringBuffer();
			
			for (int i = 0; i < headers.size(); i++)
			{
				Object headerObj = headers.get(i);
				// A single unsupported element makes the whole result null; no partial header
				// string is returned.
				if (!(headerObj instanceof NameValuePairUtil.NameValueStringPair))
				{
					return null;
				}
				String encodedHeader = encodeHeader((NameValuePairUtil.NameValueStringPair)headerObj);
				if (encodedHeader == null)
				{
					return null;
				}
				encodedHeaders.append(encodedHeader);
				encodedHeaders.append(NEWLINE);
			}
			
			int headersLength = encodedHeaders.length();
			
		    // Remove trailing NEWLINE
		    if (headersLength > 0)
			{
		        // Every header is followed by '\n', so the last one is dropped. Two headers give
		        // "A:1\nB:2"; an empty list gives "".
		        encodedHeaders.deleteCharAt(headersLength - 1);
	        }

			return encodedHeaders.toString();
		}

		private static String encodeHeader(NameValuePairUtil.NameValueStringPair header)
		{
			if (header == null)
			{
				return null;
			}
			String name = header.getName();
			if (name == null)
			{
				return null;
			}
			String encodedName = encodeString(name);
			String value = header.getValue();
			// A null value is written as an empty value, so decoding gives back "" and not null.
			String encodedValue = (value == null) ? "" : encodeString(value);
			return encodedName + COLON + encodedValue;
		}

		private static String encodeString(String str)
		{
			if (str != null)
			{
				StringBuffer encodedStr = new StringBuffer();
				
				StringCharacterIterator itr = new StringCharacterIterator(str);
				for (char c = itr.first(); c != CharacterIterator.DONE; c = itr.next())
				{
					if (c == HASH)
					{
						encodedStr.append(HASH_ENCODE_STRING);
					}
					else if (c == NEWLINE)
					{
						encodedStr.append(NEWLINE_ENCODE_STRING);
					}
					else if (c == COLON)
					{
						encodedStr.append(COLON_ENCODE_STRING);
					}
					else if (c == PERCENTAGE)
					{
						encodedStr.append(PERCENTAGE_ENCODE_STRING);
					}
					else
					{
						encodedStr.append(c);
					}    
				}
				
				return encodedStr.toString();
			}
			return null;
		}

		/**
		 * decodes the encoded headers.
		 * @param headersStr the encoded header string
		 * @return the headers in an ArrayList
		 */
		public static ArrayList decode(String headersStr)
		{
			ArrayList headers = splitHeaders(headersStr);
			if (headers != null)
			{
				ArrayList decodedHeaders = new ArrayList(headers.size());
				for (int i = 0; i < headers.size(); i++)
				{
					NameValuePairUtil.NameValueStringPair decodedHeader = decodeHeader((String)headers.get(i));
					if (decodedHeader == null)
					{
						return null;
					}
					decodedHeaders.add(decodedHeader);
				}
				return decodedHeaders;
			}
			return null;
		}

		private static NameValuePairUtil.NameValueStringPair decodeHeader(String headerStr)
		{
			if ((headerStr != null) && (headerStr.indexOf(COLON) >= 0))
			{    
				// The limit of 2 splits only at the first ':'. Colons in the name are escaped as
				// "%3A", so a raw ':' in the value still stays in the value.
				String[] headerNameAndValue = headerStr.split(String.valueOf(COLON), 2);        
				if (headerNameAndValue.length == 2)
				{        
					String decodedName = decodeString(headerNameAndValue[0]);
					String decodedValue = decodeString(headerNameAndValue[1]);
					return new NameValuePairUtil.NameValueStringPair(decodedName, decodedValue);
				}
			}
			return null;
		}

		private static String decodeString(String str) 
		{
			if (str != null)
			{
				StringBuffer decodedStr = new StringBuffer();
				
				int length = str.length();
				for (int i = 0; i < length; i++)
				{
					char c = str.charAt(i);
					// Escapes are matched without regard to case, so "%3a" decodes like "%3A". A
					// '%' that has fewer than two characters after it, or that starts an unknown
					// sequence, is kept as it is.
					if (c == PERCENTAGE && i + 3 <= length)
					{
						String encodedValue = str.substring(i, i + 3);
						if (PERCENTAGE_ENCODE_STRING.equalsIgnoreCase(encodedValue))
						{
							c = PERCENTAGE;
							// Skips the two hex characters of the escape, and the loop increment
							// moves past the '%'.
							i = i +2;
						}
						else if (COLON_ENCODE_STRING.equalsIgnoreCase(encodedValue))
						{
							c = COLON;
							i = i +2;
						}
						else if (NEWLINE_ENCODE_STRING.equalsIgnoreCase(encodedValue))
						{
							c = NEWLINE;
							i = i +2;
						}
						else if (HASH_ENCODE_STRING.equalsIgnoreCase(encodedValue))
						{
							c = HASH;
							i = i +2;
						}
					}
					decodedStr.append(c);
				}
				return decodedStr.toString();
			}
			return null;
		}

		private static ArrayList splitHeaders(String headersStr)
		{
			if (headersStr == null)
			{
				return null;
			}
			ArrayList headers = new ArrayList();
			// Splits on '#', '\n' or '\r', so input with CRLF line endings also splits cleanly.
			// Blank and whitespace-only pieces are dropped, so an empty string gives an empty
			// list, not null.
			String[] split = headersStr.split("#|\n|\r", 0);
			for (int i = 0; i < split.length; i++)
			{
				if (!split[i].trim().equals(""))
				{
					headers.add(split[i]);
				}
			}
			return headers;
		}
	}
}
