/*
 * Exception for malformed input that can carry a position and the expected and found characters,
 * and builds its message from resource-bundle texts each time getMessage is called.
 */
package oracle.sysman.core.json;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class JsonSyntaxExceptionCore extends Exception
{
	private static final long serialVersionUID = 0x0;

	private String  rootMessage = "";
	/**
	 * The location fields stay -1 until setLocation; only charLocation is tested, so a location of
	 * -1 leaves the position out of the message.
	 */
	private int     lineNumber = -1;
	private int     columnNumber = -1;
	private int		charLocation = -1;
	
	private String 	expectedString = "";
	private String 	actualString = "";
	
	/**
	 * 0 means no character details were set; 1, set by setUnexpectedCharacter, selects the
	 * unexpected-character message.
	 */
	private int 	error = 0;
	
	public JsonSyntaxExceptionCore()
	{
	}
	
	public JsonSyntaxExceptionCore(String message)
	{
        super(message);
        rootMessage = message;
	}
	
	public void setUnexpectedCharacter(char expected, char actual)
	{
		char[] expectedChars = {expected};
		char[] actualChars = {actual};
		setUnexpectedCharacter(expectedChars, actualChars);
	}
	
	public void setLocation(int line, int column, int location)
	{
		lineNumber		= line;
		columnNumber	= column;
		charLocation	= location;
	}

	/**
	 * Each array is joined into one string, so { ',', ';', '}' } is stored as ",;}".
	 */
	public void setUnexpectedCharacter(char[] expected, char[] actual)
	{
		expectedString = new String(expected);
		actualString = new String(actual);
		error = 1;
	}
	
	/**
	 * The message is the chosen reason plus an optional position part, prefixed by the
	 * constructor's message and a colon when that message is non-empty; the no-argument
	 * constructor therefore gives just the reason.
	 */
	@Override
	public String getMessage()
	{
		switch (error)
		{
			case 1: return getUnexpectedCharacterMessage();
			default: return unknownSyntaxErrorMessage();
		}
	}

	private String unknownSyntaxErrorMessage()
    {
        StringBuffer reason = new StringBuffer(SSACloudapiRBMsg.GETRBMSG("EM-03667-2", new Object[0]));
        if(charLocation != -1)
        	reason.append(SSACloudapiRBMsg.GETRBMSG("EM-03667-3", new Object[]{lineNumber, columnNumber, charLocation}));
        
        if((rootMessage != null) && rootMessage.length() > 0)
        	return rootMessage + ":" + reason.toString();
        else
        	return reason.toString();
    }

	private String getUnexpectedCharacterMessage()
	{
		StringBuffer reason = new StringBuffer(SSACloudapiRBMsg.GETRBMSG("EM-03667-4", new Object[]{expectedString, actualString}));
		if(charLocation != -1)
        	reason.append(SSACloudapiRBMsg.GETRBMSG("EM-03667-3", new Object[]{lineNumber, columnNumber, charLocation}));
        
        if((rootMessage != null) && rootMessage.length() > 0)
        	return rootMessage + ":" + reason.toString();
        else
        	return reason.toString();
	}
}
