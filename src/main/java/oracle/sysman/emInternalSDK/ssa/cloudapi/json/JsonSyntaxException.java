package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * <b>*** Internal SSA Cloud API Object ***</b>
 * <br />
 * This class projects a JSON syntax error for which the content read does
 * not match an expected format.
 *
 */
public class JsonSyntaxException extends Exception
{

	private static final long serialVersionUID = 0L;

	private String rootMessage = "";
	private int lineNumber = -1;
	private int columnNumber = -1;
	private int charLocation = -1;
	private String expectedString = "";
	private String actualString = "";
	
	/**
	 * A value of 1 means expected and actual characters were recorded. It switches getMessage() to
	 * the unexpected-character text.
	 */
	private int error = 0;		// Error code: no error.

	public JsonSyntaxException() {
		super();
	}

	public JsonSyntaxException(String message) {
		super(message);
		rootMessage = message;
	}

	/**
	 * This wraps the single characters as one-element arrays so that both overloads produce the
	 * same message.
	 */
	public void setUnexpectedCharacter(char expected, char actual) {
		char[] es = {expected};
		char[] as = {actual};
		setUnexpectedCharacter(es, as);
	}
	
	/**
	 * Set the line number in the JSON content to indicate a parsing location
	 * for error handling.
	 * 
	 * @param line The line number of this location
	 * @param column The column number in the json content
	 * @param text_index The character number starting with 1.
	 */
	public void setLocation(int line, int column, int text_index) {
		lineNumber = line;
		columnNumber = column;
		charLocation = text_index;
	}
	
	public void setUnexpectedCharacter(char[] expected, char[] actual) {
		expectedString = new String(expected);
		actualString = new String(actual);
		error = 1;
	}

	/**
	 * The message is built on every call from the current fields, so setters called after
	 * construction change what is reported.
	 */
	@Override
	public String getMessage() {
		switch (error) {
		case 1:
			return getUnexpectedCharacterMessage();
		default:
			return unknownSyntaxErrorMessage();
		}
	}
	
	// Private routines

	private String unknownSyntaxErrorMessage() {
		StringBuffer reason = new StringBuffer(SSACloudapiRBMsg.GETRBMSG("EM-03667-2"));
		if (charLocation != -1)
			reason.append(SSACloudapiRBMsg.GETRBMSG("EM-03667-3", lineNumber, columnNumber, charLocation));
		// When a root message exists it comes first, followed by ':' and the detail text.
		if (rootMessage != null && rootMessage.length() > 0)
			return rootMessage + ":" + reason.toString();
		return reason.toString();
	}

	
	private String getUnexpectedCharacterMessage() {
		StringBuffer reason = new StringBuffer(SSACloudapiRBMsg.GETRBMSG("EM-03667-4", expectedString, actualString));
		if (charLocation != -1)
			reason.append(SSACloudapiRBMsg.GETRBMSG("EM-03667-3", lineNumber, columnNumber, charLocation));
		if (rootMessage != null && rootMessage.length() > 0)
			return rootMessage + ":" + reason.toString();
		return reason.toString();
	}
}
