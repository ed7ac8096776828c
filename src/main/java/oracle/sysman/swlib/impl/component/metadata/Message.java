/*
 * Pairs a message text with an optional exception, which is null when the one-argument constructor
 * is used.
 */
package oracle.sysman.swlib.impl.component.metadata;

public class Message
{
	private String m_message = null;
	private Exception m_exception = null;
	
	Message(String message)
	{
		m_message = message;
	}

	Message(String message, Exception exception)
	{
		this(message);
		m_exception = exception;
	}

	String getMessage()
	{
		return m_message;
	}

	Exception getException()
	{
		return m_exception;

	}
}
