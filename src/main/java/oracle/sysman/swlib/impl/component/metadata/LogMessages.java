/*
 * Collects error and warning messages, grouped by file name in two maps that MetadataUtil fills.
 * The map getters return the live maps, and the list getters flatten them into "file:message"
 * strings.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogMessages
{
	private Map<String, MessagesForFile> m_errors = null;

	private Map<String, MessagesForFile> m_warnings = null;

	/**
	 * The maps are created here and replaced only by clear, so they are never null once an
	 * instance is built.
	 */
	LogMessages()
	{
		init();
	}

	private void init()
	{
		m_errors = new HashMap<String, MessagesForFile>();
		m_warnings = new HashMap<String, MessagesForFile>();
	}

	/**
	 * Replaces both maps with new empty ones instead of emptying them, so a map taken earlier from
	 * getErrorsMap or getWarningsMap keeps its old content.
	 */
	void clear()
	{
		init();
	}

	void addError(String fileName, String message)
	{
		MetadataUtil.addMessageToMap(m_errors, fileName, message, null);
	}

	void addError(String fileName, String message, Exception exception)
	{
		MetadataUtil.addMessageToMap(m_errors, fileName, message, exception);
	}

	void addError(Map<String, MessagesForFile> source)
	{
		MetadataUtil.addMap(m_errors, source);
	}

	void addWarning(String fileName, String message)
	{
		MetadataUtil.addMessageToMap(m_warnings, fileName, message, null);
	}

	void addWarning(String fileName, String message, Exception exception)
	{
		MetadataUtil.addMessageToMap(m_warnings, fileName, message, exception);
	}

	void addWarning(Map<String, MessagesForFile> source)
	{
		MetadataUtil.addMap(m_warnings, source);
	}

	List<String> getErrors()
	{
		List<String> flattenedErrors = toList(m_errors);
		return flattenedErrors;
	}

	/**
	 * Returns the live map, so changes a caller makes to it show up in this object.
	 */
	Map<String, MessagesForFile> getErrorsMap()
	{
		return m_errors;
	}

	List<String> getWarnings()
	{
		List<String> flattenedWarnings = toList(m_warnings);
		return flattenedWarnings;
	}

	Map<String, MessagesForFile> getWarningsMap()
	{
		return m_warnings;
	}

	/**
	 * Turns each message into "fileName:text". For example, two messages in a.xml give "a.xml:m1"
	 * and "a.xml:m2". File order follows HashMap iteration and has no defined order, and any
	 * exception attached to a message is dropped.
	 */
	private List<String> toList(Map<String, MessagesForFile> map)
	{
		if (map == null)
		{
			return null;
		}
		List<String> result = new ArrayList<String>();
		Iterator<String> keys = map.keySet().iterator();
		while (keys.hasNext())
		{
			String key = keys.next();
			MessagesForFile msgsForFile = map.get(key);
			List<String> msgs = msgsForFile.getMessagesAsString();
			if (msgs != null)
			{
				for (String msg : msgs)
				{
					result.add(key + ":" + msg);
				}
			}
		}
		return result;
	}

}
