package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;

/**
 * This class serves the purpose of abstracting the process of obtaining token,
 * parsing it and settings the corresponding property value.
 *
 *
 */
public final class TokenParser
{
	private static final Logger s_log = Logger.getLogger(TokenParser.class);

	private static final String m_s_JOB_PREFIX = "job_";

	private String m_taskName = null;
	private String m_token = null;
	private String m_name  = null;
	private String m_value = null;

	private TokenParser(String token, String name, String val)
	{
		m_token = token;
		m_name = name;
		m_value = val;
	}

	/**
	 * Gets the task name.
	 * @return the name of the task if a task property, otherwise null.
	 */
	public String getTaskName()
	{
		return (m_taskName);
	}

	/**
	 * Gets the token.
	 * @return the token
	 */
	public String getToken()
	{
		return (m_token);
	}

	/**
	 * Gets the name.
	 * @return the name
	 */
	public String getName()
	{
		return (m_name);
	}

	/**
	 * Gets the value.
	 * @return the value
	 */
	public String getValue()
	{
		return (m_value);
	}

	public static TokenParser getTokenParser(final String line)
	{
	    int posEq = line.indexOf("=");

	    if (posEq < 0)
	    {
	    	return null;
	    }

        String name = line.substring(0, posEq).trim();
        String value = line.substring(posEq+1).trim();

        // The whole part before the first "=" is the name, so a value may itself contain "=".
        return getTokenParser(name, value, false);
	}

	public static TokenParser getTaskTokenParser(String name, final String value)
	{
		TokenParser taskInfo = TokenParser.getTokenParser(name, value, true);
		// The remainder after the task token is parsed again as an ordinary property, for example
		// "schedule.frequency" becomes the token schedule and the name frequency.
		TokenParser intToken = TokenParser.getTokenParser(taskInfo.getName(), value, false);
		intToken.m_taskName = taskInfo.getToken();

		return intToken;
	}

	private static TokenParser getTokenParser(String name, final String value, boolean taskMode)
	{
		// The job_ prefix is stripped only outside task mode, so a task named job_x keeps its
		// name.
		if (!taskMode)
			if (name.startsWith(m_s_JOB_PREFIX))
			{
				name = name.substring(m_s_JOB_PREFIX.length());
			}

		int posDot = name.indexOf(".");
		String token = null;
		// A leading dot (posDot 0) counts as having no token, and in non-task mode the whole name
		// is used as the token.
		if (0 < posDot)
		{
			token = name.substring(0, posDot);
			name = name.substring(posDot + 1);
		}
		else if (taskMode)
		{
			throw new IllegalArgumentException("A token must be specified for task " + name);
		}
		else
		{
			token = name;
		}

		return new TokenParser(token, name, value);
	}

	public void parseInto(Job job, boolean isMultiline) throws JobServiceFault
	{
		Parser parser = Parser.Element.getParser(m_token);
		if (null == parser) {
			// Unknown tokens are rejected here rather than silently ignored.
			throw new PropertyParsingException("PARSING_NAME_UNKNOWN_ERROR", m_token);
		}

		parser.marshall(job, m_name, m_value, isMultiline);
	}

}
