/*
 * Reads a JSON-like object from a character stream in one forward pass and fills a JsonObjectCore
 * with named elements. The public parseContent methods build a parser around the input and call
 * parse. parse expects '{', pulls name/value pairs through hasMoreJsonElements and
 * createJsonElement, and then expects '}'. Nested objects are parsed by a child parser that shares
 * the same PushbackReader, so reading continues exactly where the child stopped. Every character
 * goes through next, which tracks line, column and index for error messages, and unread pushes one
 * character back.
 */
package oracle.sysman.core.json;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.util.ArrayList;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class JsonParserCore
{
	/**
	 * Shared with every child parser made for nested objects; its single-character pushback buffer
	 * means each unread must be followed by a read before the next unread.
	 */
	private PushbackReader br;
	private JsonObjectCore json;
	private int bracketDepth = 0;
	private boolean endOfRead = false;
	/**
	 * Line is 1-based and column counts characters since the last line break; index counts
	 * characters read minus characters pushed back, so errors can report a position.
	 */
	private int currentLine = 1;
	private int currentColumn = 0;
	private int currentIndex = 0;
	/**
	 * Remembers the last character read so next can tell a CRLF pair from a lone CR.
	 */
	private char previousCharacter = '\0';

	/**
	 * Builds an empty object, lets a new parser fill it and returns it; any parse failure is
	 * thrown rather than returned.
	 */
	public static JsonObjectCore parseContent(InputStream is)
			throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		JsonObjectCore jo = new JsonObjectCore();
		JsonParserCore jp = new JsonParserCore(is, jo);
		jp.parse();
		return jo;
	}

	public static JsonObjectCore parseContent(String content)
			throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		// A null string gives a null result rather than an exception.
		if(content == null)
		{
			return null;
		}
		else
		{
			// The bytes are made with the platform default charset, and InputStreamReader decodes
			// with the same default, so the text survives for characters that charset can encode.
			return parseContent(new ByteArrayInputStream(content.getBytes()));
		}
	}

	private JsonParserCore(PushbackReader reader, JsonObjectCore object) throws JsonExceptionCore
	{
		init(reader, object);
	}

	/**
	 * Checked after the fields are set; a null reader or object fails here with a resource-bundle
	 * message.
	 */
	private void init(PushbackReader reader, JsonObjectCore object) throws JsonExceptionCore
	{
		br = reader;
		json = object;
		if(br == null)
		{
			String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-11", new Object[0]);
			throw new JsonExceptionCore(msg);
		}
		else if(json == null)
		{
			String msg = SSACloudapiRBMsg.GETRBMSG("EM-03667-12", new Object[0]);
			throw new JsonExceptionCore(msg);
		}
	}
	
	private JsonParserCore(InputStream is, JsonObjectCore object) throws JsonExceptionCore
	{
		// The stream is wrapped with the default one-character pushback, which is all unread
		// needs.
		PushbackReader reader = new PushbackReader(new InputStreamReader(is));
		init(reader, object);
	}
	
	/**
	 * Lets a child parser continue the parent's position counters so its error locations refer to
	 * the whole input.
	 */
	private void setStartingLocation(int line, int column, int index)
	{
		currentLine = line;
		currentColumn = column;
		currentIndex = index;
	}
	
	/**
	 * The input must start with '{' after any spaces and control characters, and end of input
	 * fails the same check; anything after the matching '}' is left unread.
	 */
	private void parse() throws JsonSyntaxExceptionCore, JsonExceptionCore
	{
		try
		{
			// start of json is '{'
			try
			{
				char c = nextSkipSpace();
				if(endOfRead || c != '{')
				{
					JsonSyntaxExceptionCore syntaxException = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-13", new Object[0]));
					syntaxException.setUnexpectedCharacter('{', c);

					throw syntaxException;
				}
				// Each call consumes one name/value pair and its separator; the loop ends when a
				// '}' comes next, and that '}' is pushed back for the check below.
				while(hasMoreJsonElements())
				{

				}

				c = nextSkipSpace();
				if(endOfRead || c != '}')
				{
					JsonSyntaxExceptionCore syntaxException = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-14", new Object[0]));
					syntaxException.setUnexpectedCharacter('}', c);

					throw syntaxException;
				}
				return;
			}
			catch(JsonSyntaxExceptionCore jsonSyntaxException)
			{
				// Clears whatever pairs were added before the failure so the caller's object is
				// left empty; for nested objects each level clears its own object as the exception
				// passes up.
				json.clearAllElements();
				throw jsonSyntaxException;
			}
			catch(JsonExceptionCore jsonException)
			{
				json.clearAllElements();
				throw jsonException;
			}
		}
		finally
		{

		}
	}

	/**
	 * Returns true after one pair followed by ',' or ';', and false when a '}' comes next, with
	 * the '}' pushed back for parse. A ',' before '}' returns true and the next call returns
	 * false, so a trailing comma as in {"a":1,} is accepted.
	 */
	private boolean hasMoreJsonElements() throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		char c = nextSkipSpace();
		String elementName = null;
		switch(c)
		{
			case '}':
				unread(c);
				return false;
			case '"':
			case '\'':
				// Names may use either quote kind but may not contain raw line breaks, and an
				// empty name such as "" is rejected.
				elementName = getQuotedString(c, false);
				if(elementName == null || elementName.length() == 0)
					throw new JsonExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-16", new Object[0]));

				// create a json element
				c = nextSkipSpace();
				switch(c)
				{
					// Either ':' or '=' separates a name from its value.
					case '=':
					case ':':
						{
							JsonElementCore je = createJsonElement(elementName);
							json.addElement(je);
						}

						// correct json content - examine if others follow
						c = nextSkipAllSpaces();

						// Only space, tab, form feed, CR and LF are skipped here, so any other
						// control character after a value is reported as unexpected.
						switch(c)
						{
							case ',':
							case ';':
								return true;

							case '}':
								unread(c);
								return false;

							default:
							{
								JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-18", new Object[0]));
								char[] expected = { ',', ';', '}' };
								char[] actual = { c };
								exception.setLocation(currentLine, currentColumn, currentIndex);
								exception.setUnexpectedCharacter(expected, actual);
								throw exception;
							}
						}

					default:
					{
						JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-17", new Object[0]));
						char[] expected = { ':', '=' };
						char[] actual = { c };
						exception.setLocation(currentLine, currentColumn, currentIndex);
						exception.setUnexpectedCharacter(expected, actual);
						throw exception;
					}
				}

			default:
			{
				JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-15", new Object[0]));
				char[] expected = { '"', '\'' };
				char[] actual = { c };
				exception.setLocation(currentLine, currentColumn, currentIndex);
				exception.setUnexpectedCharacter(expected, actual);
				throw exception;
			}
		}
	}

	/**
	 * Reads one value and picks its kind from its first non-whitespace character: a quote gives a
	 * string, '{' a nested object, '[' or '(' an array, and anything else a bare value read up to
	 * a terminator. For bare values the terminator is pushed back so the caller reads it as the
	 * separator.
	 */
	private JsonElementCore createJsonElement(String name) throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		char c = nextSkipAllSpaces();
		switch(c)
		{
			// can be a new json object, an array of json objects, or a single value (quoted string or primitive)
			case '"':
			case '\'':
			{
				// String
				//noinspection UnnecessaryLocalVariable
				String primitiveValue = getQuotedString(c, true);

				return newJsonElement(JsonElementCore.JsonType.PRIMITIVE, name, primitiveValue);
			}

			case '{':
			{
				// Pushed back because the child parser's parse reads the opening '{' itself.
				unread(c);
				JsonObjectCore jo = newJsonObject();
				JsonElementCore je = newJsonElement(JsonElementCore.JsonType.OBJECT, name, jo);
				return je;
			}

			case '[':
			case '(':
			{
				//Enclosed non-primitve types for lists

				ArrayList<Object> array = getArrayValues(c);

				return newJsonElement(JsonElementCore.JsonType.ARRAY, name, array);
			}

			default:
			{
				// Unenclosed Primitive

				//noinspection StringBufferMayBeStringBuilder
				StringBuffer nonEnclosed = new StringBuffer();

				// Space is not a terminator, so inner spaces stay in a bare value: for x: true }
				// the loop collects "true " and the trim gives "true". Bare values stay text, so
				// 42 is stored as "42", and nothing before the terminator, as in "a":, gives an
				// empty string.
				String terminals = ",:)]}/\\\"([{;=#";
				while(c >= ' ' && terminals.indexOf(c) < 0)
				{
					nonEnclosed.append(c);
					c = next();
				}
				// Whitespace after a bare value is skipped so the following terminator can be found.
				if(c == '\t' || c == '\n' || c == '\r' || c == '\f')
					c = nextSkipAllSpaces();
				// End of input stops the loop because '\0' is below space and is not a terminator.
				if(endOfRead)
				{
					// parse error without finding terminating character
					throw new JsonExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-19", new Object[]{name}));
				}

				if(terminals.indexOf(c) >= 0)
				{
					// found a terminator character
					unread(c);// push back terminator character

					String value = nonEnclosed.toString().trim();		// trim any whitespace
					// Case is ignored, so null, NULL and Null all become the shared
					// JsonElementCore.NULL marker.
					if(value.equalsIgnoreCase("null"))
						return newJsonElement(JsonElementCore.JsonType.PRIMITIVE, name, JsonElementCore.NULL);

					return newJsonElement(JsonElementCore.JsonType.PRIMITIVE, name, value);
				}
				// Reached when a control character other than end of input or whitespace stops a bare
				// value, or a non-terminator follows the whitespace after it.
				throw new JsonExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-20", new Object[0]));
			}
		}
	}

	/**
	 * The child parser starts from this parser's counters and reads from the shared reader through
	 * the nested object's closing '}', leaving the reader just after it.
	 */
	private JsonObjectCore newJsonObject() throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		// create parser for child object
		JsonObjectCore jo = new JsonObjectCore();
		JsonParserCore jp = new JsonParserCore(br, jo);
		jp.setStartingLocation(currentLine, currentColumn, currentIndex);
		jp.parse();

		return jo;
	}

	/**
	 * Reads values until the close character, ')' for '(' and ']' for '['; the opening character
	 * has already been consumed by the caller.
	 */
	private ArrayList<Object> getArrayValues(char enclosure) throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		char end;
		switch(enclosure)
		{
			case '(':
				end = ')';
				break;

			case '[':
				end = ']';
				break;

			default:
			{
				JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-21", new Object[0]));
				char[] expected = { '(', '[' };
				char[] actual = { enclosure };
				exception.setLocation(currentLine, currentColumn, currentIndex);
				exception.setUnexpectedCharacter(expected, actual);

				throw exception;
			}
		}

		ArrayList<Object> list = new ArrayList<Object>();

		char c;
		// Stays true until a value is read after the last comma, so a comma with nothing before it
		// adds NULL. Tracing [,1,,]: the first comma adds NULL, 1 is read, the second comma adds
		// nothing, the third adds NULL, giving NULL, "1", NULL. A trailing comma as in [1,] adds
		// nothing.
		boolean nullelement = true;

		while(true)
		{
			c = nextSkipSpace();
			if(c == ',')
			{
				if(nullelement)
				{
					// Object is 'null' in JSON
					list.add(JsonElementCore.NULL);
				}
				nullelement = true;
				continue;
			}
			if(c == end)
			{
				return list;
			}
			else
			{
				// put back character
				unread(c);

				// Items reuse the element reader for their kind and parsing; only the value is
				// kept, so the placeholder name is dropped.
				JsonElementCore je = createJsonElement("__##__##__");

				list.add(je.getValue());
				nullelement = false;
			}
		}
	}

	private JsonElementCore newJsonElement(JsonElementCore.JsonType type, String name, Object value)
			throws JsonExceptionCore
	{
		try
		{
			JsonElementCore je = new JsonElementCore(name);
			je.setElement(type, value);
			return je;
		}
		catch(JsonNonMatchingTypeExceptionCore operationFailed)
		{
			 throw new JsonExceptionCore(operationFailed);
		}
	}

	/**
	 * Rewinds index and column but not line or previousCharacter; every caller here pushes back a
	 * character that is not a line break, so the re-read in next counts it exactly as before.
	 */
	private void unread(char c) throws JsonExceptionCore
	{
		try
		{
			br.unread(c);
			
			currentIndex--;
			currentColumn--;
		}
		catch(IOException e)
		{
			throw new JsonExceptionCore(e);
		}
	}
	
	/**
	 * Reads up to the matching quote, which the caller has already consumed; the other quote kind
	 * is kept as a plain character, so 'it"s' reads as it"s. Escapes are decoded and unknown ones
	 * are syntax errors.
	 */
	private String getQuotedString(char quote, boolean allowNewLine) throws JsonExceptionCore, JsonSyntaxExceptionCore
	{
		StringBuffer sb = new StringBuffer();

		while(true)
		{
			char c = next();
			switch(c)
			{
				// next returns '\0' both at end of input and for a NUL character in the input, so
				// either ends the string with an error.
				case '\0':
					//end of stream
					throw new JsonExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-21", new Object[0]));

				case '\\':
					c = next();
					switch(c)
					{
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
							try
							{
								sb.append((char)Integer.parseInt(next(4), 16));
							}
							catch(NumberFormatException nfe)
							{
								JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-24", new Object[0]));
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
						{
							JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-24", new Object[0]));
							exception.setLocation(currentLine, currentColumn, currentIndex);
							throw exception;
						}
					}
					break;

				case '\n':
				case '\r':
					{
						// Values keep raw CR and LF; names reject them.
						if(allowNewLine)
						{
							sb.append(c);
							break;
						}
						else
						{
							JsonSyntaxExceptionCore exception = new JsonSyntaxExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-23", new Object[0]));
							exception.setLocation(currentLine, currentColumn, currentIndex);
							throw exception;
						}
					}

				default:
					if(c == quote)	return sb.toString();
					sb.append(c);
			}
		}
	}

	/**
	 * Skips every character at or below space except '\0', so control characters are skipped too;
	 * end of input returns '\0'.
	 */
	private char nextSkipSpace() throws JsonExceptionCore
	{
		char c;
		do
		{
			c = next();
		}
		while(c != '\0' && c <= ' ');
			
		return c;
	}
	
	/**
	 * Skips only space, tab, form feed, CR and LF and returns any other character, including '\0'
	 * at end of input.
	 */
	private char nextSkipAllSpaces() throws JsonExceptionCore
	{
		char c;
		do
		{
			c = next();
			switch (c)
			{
				case ' ':
				case '\t':
				case '\f':
				case '\r':
				case '\n':
					break;
				default:
					return c;
			}
				
		}
		while(true);
	}
	
	/**
	 * Reads exactly n characters and fails if input ends first; n of zero returns an empty string
	 * without reading.
	 */
	private String next(int n) throws JsonExceptionCore
	{
		if(n == 0)	return "";
		
		char[] buffer = new char[n];
		for (int i = 0; i < n; i++)
		{
			buffer[i] = next();
			if(endOfRead)
			{
				throw new JsonExceptionCore(SSACloudapiRBMsg.GETRBMSG("EM-03667-25", new Object[0]));
			}
		}
		return new String(buffer);
	}

	/**
	 * Returns the next character, or '\0' once input is exhausted, and updates the counters on
	 * every call, including reads past the end.
	 */
	private char next() throws JsonExceptionCore
	{
		int c ;
		try
		{
			c = br.read();
			// read returns -1 at end of stream; a NUL character in the input gives 0 and is
			// treated the same, and endOfRead stays set from then on.
			if(c <= 0)
			{
				endOfRead = true;
				c = 0;
			}
		}
		catch (IOException e)
		{
			throw new JsonExceptionCore(e);
		}
		currentIndex++;
		if(previousCharacter == '\r')
		{
			currentLine++;
			currentColumn = (c == '\n') ? 0 : 1;
		}
		else if(c == '\n')
		{
			currentLine++;
			currentColumn = 0;
		}
		else
		{
			currentColumn++;
		}
		previousCharacter = (char)c;

		return previousCharacter;
	}
}
