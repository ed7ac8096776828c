/*
 * Accumulates Message objects for one file name in the order they are added.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.util.ArrayList;
import java.util.List;

// Represents the messages associated with a file.
public class MessagesForFile
{
	private String m_fileName = "";
	private List<Message> m_messages = new ArrayList<Message>();

	MessagesForFile(String fileName)
	{
		m_fileName = fileName;
	}

	void addMessage(String message)
	{
		Message msg = new Message(message);
		m_messages.add(msg);
	}

	/**
	 * Appends the same Message objects as the source, not copies of them.
	 */
	void addMessages(MessagesForFile source)
	{
		m_messages.addAll(source.getMessages());
	}
	
	void addMessage(String message, Exception exception)
	{
		Message msg = new Message(message, exception);
		m_messages.add(msg);
	}

	/**
	 * Returns the live list, so callers can change this object's messages through it.
	 */
	List<Message> getMessages()
	{
		return m_messages;
	}
	
	/**
	 * Builds a new list of message texts in insertion order, leaving out any exceptions.
	 */
	List<String> getMessagesAsString()
	{
		List<String> result = new ArrayList<String>();
		for (Message msg:m_messages)
		{
			result.add(msg.getMessage());
		}
		return result;
	}
}
