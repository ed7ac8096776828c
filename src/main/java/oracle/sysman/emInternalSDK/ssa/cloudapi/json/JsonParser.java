package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.util.ArrayList;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * <b>*** Internal SSA Cloud API Object ***</b>
 *
 * Parses a JSON object represented in String format.
 * This is an internal parsing class and is not to be used outside the SDK.
 *
 */
public class JsonParser
{
	
	/**
	 * Base parsing for JSON content. Requires the content to start and
	 * end with braces.
	 * <br />
	 * Reading stops at the end of the stream or at a '\0' character.
	 * 
	 * @param input Stream to read the content from in JSON format.
	 * @return Populated JsonObject tree representing the parsed content.
	 * @throws JsonException
	 * @throws JsonSyntaxException
	 */
	public static JsonObject parseContent(InputStream input) throws JsonException, JsonSyntaxException {
		JsonObject jo = new JsonObject();
		JsonParser jp = new JsonParser(input, jo);
		jp.parse();
		return jo;
	}

	/**
	 * Base parsing for JSON content.
	 * @param jsonContent The JSON string to parse. Must start and end with braces.
	 * @return Populated JsonObject tree representing the parsed content.
	 * @throws JsonException
	 * @throws JsonSyntaxException
	 */
	public static JsonObject parseContent(String jsonContent) throws JsonException, JsonSyntaxException {
		if (jsonContent == null)
			return null;
		// getBytes() uses the platform default charset, and the InputStreamReader in the stream
		// constructor decodes with that same default, so both ends agree.
		return parseContent(new ByteArrayInputStream(jsonContent.getBytes()));
	}
	
	// Private section
	
	private PushbackReader br;
	private JsonObject json;
	private int bracketDepth = 0;		// Starting point
	
	private boolean endOfRead = false;
	private int currentLine = 1;
	private int currentColumn = 0;
	private int currentIndex = 0;
	private char previousCharacter = 0;
	
	private JsonParser(PushbackReader reader, JsonObject object) throws JsonException {
		init(reader, object);
	}	
	
	/**
	 * Initialize this parser with content to parse.
	 * 
	 * @param reader The content to read and parse
	 * @param object The JsonObject tree to populate.
	 */
	private void init(PushbackReader reader, JsonObject object) throws JsonException {
		br = reader;
		json = object;
		if (br == null) {
			String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-11");
			throw new JsonException(msg);
		}
		if (json == null) {
			String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-12");
			throw new JsonException(msg);
		}

	}
	
	private JsonParser(InputStream input, JsonObject object) throws JsonException {
		PushbackReader reader = new PushbackReader(new InputStreamReader(input));
		init(reader, object);
	}
	
	/**
	 * Set a starting point for reading text. By default the text is started at line 1,
	 * column 0 with an index of 0. This is used by newJsonObject(..) to set a starting
	 * point in the parent stream.
	 * 
	 * @param line Line to start at.
	 * @param cha Character or column to start at.
	 * @param ind Number of characters read in so far.
	 */
	private void setStartingLocation(int line, int cha, int ind) {
		currentLine = line;
		currentColumn = cha;
		currentIndex = ind;
	}

	/**
	 * Parse this stream, and populate the json tree passed in the constructor.
	 * @throws JsonSyntaxException
	 * @throws JsonException
	 */
	private void parse() throws JsonSyntaxException, JsonException {
		try {
			char c = nextSkipSpace();
			if (endOfRead || c != '{') {
				JsonSyntaxException syntaxException = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-13"));
				syntaxException.setUnexpectedCharacter('{', c);
				throw syntaxException;
			}
			// All of the work happens in the condition. Each call consumes one name/value pair,
			// and the loop ends when '}' has been pushed back for the closing check below.
			while (hasMoreJsonElements()) {
				;
			}
			c = nextSkipSpace();
			if (endOfRead || c != '}') {
				JsonSyntaxException syntaxException = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-14"));
				syntaxException.setUnexpectedCharacter('}', c);
				throw syntaxException;
			}
		} catch (JsonSyntaxException exception) {
			// On any failure the partly filled tree is emptied, so the caller never gets a
			// half-populated object along with the exception.
			json.clearAllElements();
			throw exception;
		} catch (JsonException exception) {
			json.clearAllElements();
			throw exception;
		}
	}


	/**
	 * @return  has more elements
	 * @throws JsonException  parse error
	 */
	private boolean hasMoreJsonElements() throws JsonException, JsonSyntaxException {
		char c = nextSkipSpace();
		String elementName = null;
		switch (c) {
			
		case '}':
			// The '}' is pushed back so that parse() can read it and confirm that the object is
			// closed.
			unread (c);
			// end of object
			return false;

		case '\'':
		case '"':
			// Read element name
			elementName = getQuotedString(c, false);

			// Empty names such as "" are rejected, so every stored element has a non-empty name.
			if (elementName == null || elementName.length() == 0) {
					throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-16"));
			}

			// get element value
			c = nextSkipSpace();
			switch (c) {
			case ':':
			case '=':
				JsonElement je = createJsonElement(elementName);
				json.addElement(je);
				break;
			default:
				// Error
				JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-17"));
				char[] expected = {':', '='};
				char[] actual = {c};
				exception.setLocation(currentLine, currentColumn, currentIndex);
				exception.setUnexpectedCharacter(expected, actual);
				throw exception;
			}

			// look for comma ,
			c = nextSkipAllSpaces();
			switch (c) {
			case ';':
			case ',':
				// good
				break;
			case '}':
				// have more, but it's the end
				unread(c);
				return false;
			default:
				JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-18"));
				char[] expected = {',', ';','}'};
				char[] actual = {c};
				exception.setLocation(currentLine, currentColumn, currentIndex);
				exception.setUnexpectedCharacter(expected, actual);
				throw exception;
			}
			return true;
		default:
			JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-15"));
			char[] expected = {'"', '\''};
			char[] actual = {c};
			exception.setLocation(currentLine, currentColumn, currentIndex);
			exception.setUnexpectedCharacter(expected, actual);
			throw exception;
		}
	}

	
	private JsonElement createJsonElement(String name) throws JsonException, JsonSyntaxException {
		// skip spaces
		char c = nextSkipAllSpaces();
		switch (c) {
		case '"':
		case '\'':
			// Found a JsonArgument, quoted text.
			String primitiveValue = getQuotedString(c, true);
			return newJsonElement(JsonElement.JsonType.PRIMITIVE, name, primitiveValue);
		case '{':
			// Found a new JsonObject
			unread(c);
			JsonObject jsonObject = newJsonObject();
			return newJsonElement(JsonElement.JsonType.OBJECT, name, jsonObject);
		case '(':
		case '[':
			// Found a JsonArray, enclosed in brackets or parentheses.
			ArrayList<Object> array = getArrayValues(c);
			return newJsonElement(JsonElement.JsonType.ARRAY, name, array);
		default:
			StringBuffer nonEnclosed = new StringBuffer();
			String terminals = ",:)]}/\\\"([{;=#";
			// Unquoted values such as numbers, true or null run until a terminal character or a
			// control character. End of input reads as 0, which stops the loop and is caught just
			// below.
			while ((c >= ' ') && terminals.indexOf(c) < 0) {
				nonEnclosed.append(c);
				c = next();
			}
			// Whitespace after an unquoted value is skipped so the following terminal can be found.
			if (c == '\t' || c == '\n' || c == '\r' || c == '\f') {
				c = nextSkipAllSpaces();
			}
			if (endOfRead) {
				// Error condition, end of file but not end of json text.
				throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-19", name));
			}
			if (terminals.indexOf(c) >= 0) {
				/*
				 * found a terminal character. Push it back so the
				 * caller can read it.
				 */
				unread(c);
				// Only the collected text is trimmed. The value "NULL" matches in any letter case
				// and maps to the shared NULL marker instead of a string.
				String value = nonEnclosed.toString().trim();
				if (value.equalsIgnoreCase("null")) {
					return newJsonElement(JsonElement.JsonType.PRIMITIVE, name, JsonElement.NULL);
				} else {
					return newJsonElement(JsonElement.JsonType.PRIMITIVE, name, value);
				}
			} else {
				// This is reached when a control character other than end of input or whitespace
				// stopped the unquoted value, or a non-terminal follows the whitespace after it.
				throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-20"));
			}
		}
	}
 
	
	/**
	 * Internally used method to spider out to a child JsonObject tree.
	 * This is used by createJsonElement() when a nested JSON object
	 * has been detected. This allows the parser to drill down to a
	 * nested set of JsonObjects if necessary.
	 * 
	 * @return A populated JsonObject parsing out the rest of the stream
	 * at this point.
	 * @throws JsonException
	 * @throws JsonSyntaxException
	 */
	private JsonObject newJsonObject() throws JsonException, JsonSyntaxException {
		JsonObject jo = new JsonObject();
		// The child parser shares this PushbackReader, so whatever it consumes is gone for the
		// parent too. The child stops right after the nested '}', which leaves the parent
		// positioned at the following separator.
		JsonParser jp = new JsonParser(br, jo);
		// The position is copied into the child but never copied back. After a nested object
		// returns, this parser's line, column and index still point at the opening '{'.
		jp.setStartingLocation(currentLine, currentColumn, currentIndex);
		jp.parse();
		return jo;
	}

	private ArrayList<Object> getArrayValues(char enclosure) throws JsonException, JsonSyntaxException {

		char end;
		switch (enclosure) {
		case '[':
			end = ']';
			break;
		case '(':
			end = ')';
			break;
		default:
			JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-21"));
			char[] expected = {'(', '['};
			char[] actual = {enclosure};
			exception.setLocation(currentLine, currentColumn, currentIndex);
			exception.setUnexpectedCharacter(expected, actual);
			throw exception;
		}
		ArrayList<Object> list = new ArrayList<Object>();

		// The flag is true at the start and right after each comma. A comma therefore adds NULL
		// only when no value came before it. For example, [,1,,2] yields [NULL, 1, NULL, 2]. A
		// trailing comma adds nothing.
		boolean nullelement = true;	// A leading comma adds a null element
		while (true) {
			char c = nextSkipSpace();
			if (c == ',') {
				// Add this to the array as a null element
				if (nullelement)
					list.add(JsonElement.NULL);
				nullelement = true;
			} else if (c == end) {
				return list;
			} else {
				// Create an array element
				unread (c);
				// The placeholder name is thrown away; only the element's value is stored in the
				// list.
				JsonElement je = createJsonElement("__##__##__");
				list.add(je.getValue());
				nullelement = false;
			}
		}

	}

	private JsonElement newJsonElement(JsonElement.JsonType type, String name, Object value) throws JsonException {
		try {
			JsonElement je = new JsonElement(name);
			je.setElement(type, value);
			return je;
		} catch (JsonNonMatchingTypeException exception) {
			throw new JsonException(exception);
		}
	}

	
	private void unread(char c) throws JsonException {
		try {
			// PushbackReader has a one-character buffer by default. Two unread calls with no read
			// in between throw IOException, which is wrapped as a JsonException.
			br.unread(c);
			// Both counters are rolled back one step. The line count is not, so pushing back a
			// newline leaves the line number one ahead until that newline is read again.
			currentIndex--;
			currentColumn --;
		} catch (IOException exception) {
			throw new JsonException(exception);
		}
	}

	/**
	 * Returns a quoted string. Expects the stream to have already read
	 * in the quote.
	 * @return
	 * @throws JsonException
	 * @throws JsonSyntaxException
	 */
	private String getQuotedString(char quote, boolean allowNewLine) throws JsonException, JsonSyntaxException {
		StringBuffer sb = new StringBuffer();
		while (true) {
			char c = next();
			switch (c) {
			// A 0 means end of input or a '\0' character, so the string was never closed.
			case 0:
				throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-21"));
			case '\n':
			case '\r':
				if (!allowNewLine) {
					JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-23"));
					exception.setLocation(currentLine, currentColumn, currentIndex);
					throw exception;
				}
				sb.append(c);
				break;
			case '\\':
				c = next();
				switch (c) {
				case 'b':
					sb.append('\b');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'n':
					sb.append('\n');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 'u':
					try {
						sb.append((char) Integer.parseInt(next(4), 16));
					} catch (NumberFormatException nfe) {
						JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-24"));
						exception.setLocation(currentLine, currentColumn, currentIndex);
						throw exception;
					}
					break;
				case '"':
				case '\'':
				case '\\':
				case '/':
					sb.append(c);
					break;
				default:
					JsonSyntaxException exception = new JsonSyntaxException(SSACloudapiRBMsg.GETRBMSG("EM-03667-24"));
					exception.setLocation(currentLine, currentColumn, currentIndex);
					throw exception;
				}
				break;
			default:
				if (c == quote) {
					return sb.toString();
				}
				sb.append(c);
			}
		}
	}

	/**
	 * Get the next character, skip spaces.
	 * 
	 * @return
	 * @throws JsonException
	 */
	private char nextSkipSpace() throws JsonException {
		char c;
		do {
			c = next();
		} while (c != 0 && c <= ' ');
		return c;
	}
	
	private char nextSkipAllSpaces() throws JsonException {
		while (true) {
			char c = next();
			switch (c) {
			case ' ':
			case '\t':
			case '\n':
			case '\f':
			case '\r':
				// just continue
				break;
			default:
				return c;
			}
		}
	}

	/**
	 * Returns the next <code>n</code> characters contained in this Json stream
	 * as a new String
	 * 
	 * @param n
	 * @return
	 * @throws JsonException
	 */
	private String next(int n) throws JsonException {
		// For n of 0 the call reads nothing and returns an empty string.
		if (n == 0) {
			return "";
		}
		char[] buffer = new char[n];
		for (int i = 0; i < n; i++) {
			buffer[i] = next();
			if (endOfRead) {
				throw new JsonException(SSACloudapiRBMsg.GETRBMSG("EM-03667-25"));
			}
		}
		return new String(buffer);
	}

	/**
	 * Returns the next character in this Json stream.
	 * 
	 * @return
	 * @throws JsonException
	 */
	private char next() throws JsonException {
		int c;
		try {
			c = br.read();
			// read() returns -1 at end of stream. Both -1 and a '\0' character collapse to 0, and
			// endOfRead stays set from then on.
			if (c <= 0) {
				// End of the stream (-1) or a '\0' character ends the read.
				endOfRead = true;
				c = 0;
			}
		} catch (IOException exception) {
			throw new JsonException(exception);
		}
		currentIndex++;
		if (previousCharacter == '\r') {
			// '\r' starts a new line; a directly following '\n'
			// belongs to the same line break.
			currentLine++;
			// After '\r', a '\n' keeps the line just started at column 0, while any other
			// character is column 1 of it. For example, with "a\r\nb" the 'b' is at line 2, column
			// 1.
			currentColumn = (c == '\n')?0:1;
		} else if (c == '\n') {
			currentLine++;
			currentColumn = 0;
		} else
			currentColumn++;
		// Storing the character lets the next call tell a "\r\n" pair apart from a lone '\r'.
		previousCharacter = (char)c;
		return previousCharacter;
	}
}
