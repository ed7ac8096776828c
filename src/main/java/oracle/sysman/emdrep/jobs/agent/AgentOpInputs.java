/*
 * Holds the command, arguments, argument map, input text or reader for one agent operation, and
 * resolves property expressions in them when built. The command, args and argMap constructors copy
 * their collections and then call adjustInputs, which resolves each value through SimpleExpression
 * using the resolver the agent proxy supplies for that InputType. A command equal to the
 * default-shell token is swapped for the OS shell, with all arguments folded into one shell
 * argument. The reader constructor skips adjustInputs and hands this object to a
 * ParamReplaceReader wrapped around the given reader.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.CommandManager;
import oracle.sysman.emdrep.jobs.ParamReplaceReader;
import oracle.sysman.emdrep.jobs.SimpleExpression;

public class AgentOpInputs
{
	public enum InputType
	{
		COMMAND, ARGS, INPUT, READER
	}

	/**
	 * Valid only as the whole command; any other command containing it is rejected in
	 * adjustInputs.
	 */
	private static final String JOB_DEFAULT_SHELL = "%job_default_shell%";

	private String m_command;
	private List<String> m_args;
	private Map<String, String> m_argMap;
	private String m_input;
	private Reader m_reader;
	private AgentProxy m_emd;

	/**
	 * Constructor taking only a path, exposed through getPath().
	 */
	public AgentOpInputs(AgentProxy emd, String path)
	{
		// The path lands in m_input, so adjustInputs resolves it as INPUT text and getPath returns
		// the result.
		this(emd, null, null, path);
	}

	public AgentOpInputs(AgentProxy emd, String command, String[] args, String input)
	{
		m_emd = emd;
		m_command = command;
		// Copied into an ArrayList because adjustInputs replaces elements and adjustCommandArgs
		// clears and adds, which the fixed-size Arrays.asList view would not allow.
		m_args = args == null ? null : new ArrayList<String>(Arrays.asList(args));
		m_input = input;
		adjustInputs();
	}

	public AgentOpInputs(AgentProxy emd, String sql, Map<String, String> argMap)
	{
		m_emd = emd;
		m_command = sql;
		m_argMap = argMap == null ? null : new HashMap<String, String>(argMap);
		adjustInputs();
	}

	public AgentOpInputs(AgentProxy emd, String preInput, Reader reader, String postInput, boolean substituteReader)
	{
		m_emd = emd;
		// adjustInputs is not run here, so command, args and input stay null.
		m_reader = new ParamReplaceReader(reader, preInput, postInput, this, substituteReader);
	}

	public String getCommand()
	{
		return m_command;
	}

	public List<String> getArgs()
	{
		return m_args;
	}

	public Map<String, String> getArgMap()
	{
		return m_argMap;
	}

	public String[] getArgsArray()
	{
		return m_args == null ? null : m_args.toArray(new String[0]);
	}

	public String getInput()
	{
		return m_input;
	}

	public String getPath()
	{
		return m_input;
	}

	public Reader getReader()
	{
		return m_reader;
	}

	/*
	 * Resolve simple properties in a string.
	 */
	public String replaceProperties(String text, InputType inputType)
	{
		return replaceProperties(text, m_emd.getPropertyResolver(inputType));
	}

	private void adjustInputs()
	{
		// An exact match selects the default shell; "%job_default_shell% -x" would fail the check
		// below.
		boolean defaultShell = JOB_DEFAULT_SHELL.equals(m_command);
		if (!defaultShell && m_command != null && m_command.indexOf(JOB_DEFAULT_SHELL) >= 0)
		{
			throw new IllegalArgumentException("'" + m_command + "' is an invalid command : not supported.");
		}

		if (defaultShell)
		{
			String osType = m_emd.getOS();
			// The shell choice depends on the OS string, so null, empty or blank aborts
			// construction.
			if (osType == null || osType.trim().equals(""))
			{
				throw new IllegalArgumentException("No OS information found for target " + m_emd);
			}
			adjustCommandArgs(osType);
		}
		else
		{
			// Only a non-shell command is resolved; the shell path sets a literal command instead.
			m_command = replaceProperties(m_command, InputType.COMMAND);
		}

		if (m_args != null)
		{
			for (int i = 0; i < m_args.size(); i++)
			{
				// Runs after adjustCommandArgs, so for the default shell the joined argument
				// string is resolved as one value.
				m_args.set(i, replaceProperties(m_args.get(i), InputType.ARGS));
			}
		}
		if (m_argMap != null)
		{
			for (String key : m_argMap.keySet())
			{
				// Replacing the value of an existing key is not a structural change, so the keySet
				// iteration continues without a ConcurrentModificationException.
				m_argMap.put(key, replaceProperties(m_argMap.get(key), InputType.ARGS));
			}
		}

		m_input = replaceProperties(m_input, InputType.INPUT);
	}

	private void adjustCommandArgs(String osType)
	{
		String combinedArgs = null;
		// Example: args ["ls", "-l"] on "Linux" end as command "/bin/sh" with args ["-c", "ls
		// -l"]; on "Windows_NT" as "cmd" with ["/c", "ls -l"].
		if (m_args != null && m_args.size() > 0)
		{
			combinedArgs = CommandManager.join(m_args, " "); // all args come to the command line
			m_args.clear();
		}

		String shell = null;
		String shellFlag = null;
		// figure out the default shell & flag
		if (osType.toLowerCase().startsWith("win"))
		{
			m_command = "cmd";
			shellFlag = "/c";
		}
		else
		{
			m_command = "/bin/sh";
			shellFlag = "-c";
		}

		// With null or empty args the shell gets no flag and no command string.
		if (m_args != null && combinedArgs != null)
		{
			m_args.add(shellFlag);
			m_args.add(combinedArgs);
		}
	}

	private String replaceProperties(String text, SimpleExpression.VariableResolver resolver)
	{
		// Null passes through so unset fields stay null.
		if (text == null)
		{
			return null;
		}
		String replacedText = SimpleExpression.evaluate(text, resolver);
		return replacedText;
	}

	Logger getLogger()
	{
		return m_emd.getLogger();
	}
	
}
