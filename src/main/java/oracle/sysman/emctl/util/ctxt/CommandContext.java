package oracle.sysman.emctl.util.ctxt;

import java.io.Console;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;

/**
 * The arguments and environment of one emctl command. The command line holds "-name value" for
 * an argument that takes a value and "-name" for one that takes none; password arguments are kept
 * apart from the others and, when missing, are asked for on the console.
 */
public class CommandContext
{
    private final Map<String, String> m_params = new HashMap<String, String>();
    private final Map<String, Password> m_sensitive = new HashMap<String, Password>();
    private final Map<String, String> m_env = new HashMap<String, String>();

    /**
     * Sends the command's log to the file (debug level and above when asked, else info).
     */
    public static void initLogging(String logLoc, boolean debugMode)
    {
        EmctlUtil.initLogging(logLoc, debugMode);
    }

    /**
     * Reads the command line against the arguments the command accepts. An unknown argument, or
     * one that lacks its value, is refused; a slot that the caller cleared (null) is passed over.
     */
    public static CommandContext processArguments(ArrayList<CommandArgument> validArgs, String[] args)
        throws CommandContextException
    {
        CommandContext ctxt = new CommandContext();
        for (int i = 0; args != null && i < args.length; i++)
        {
            String arg = args[i];
            if (arg == null)
                continue;
            String name = arg.startsWith("-") ? arg.substring(1) : arg;
            CommandArgument valid = find(validArgs, name);
            if (valid == null)
                throw new CommandContextException("Invalid argument: " + arg);
            String value;
            if (valid.takesValue())
            {
                if (i + 1 >= args.length)
                    throw new CommandContextException("Missing value for argument: " + arg);
                value = args[++i];
            }
            else
            {
                value = "true";
            }
            if (valid.isPassword())
                ctxt.setPassword(name, value.toCharArray());
            else
                ctxt.setParameter(name, value);
        }
        return ctxt;
    }

    private static CommandArgument find(ArrayList<CommandArgument> validArgs, String name)
    {
        for (CommandArgument a : validArgs)
        {
            if (a.getName().equals(name))
                return a;
        }
        return null;
    }

    /**
     * Sets the default of each optional argument that was not given, asks on the console for each
     * missing password that has a prompt, and refuses a mandatory argument that is still missing;
     * an optional password still missing takes its default (an empty one, which callers ask for).
     */
    public void validateAndSetDfltVals(ArrayList<CommandArgument> validArgs) throws CommandContextException
    {
        for (CommandArgument a : validArgs)
        {
            String name = a.getName();
            if (a.isPassword())
            {
                if (m_sensitive.get(name) == null && a.getPrompt() != null)
                {
                    Console console = System.console();
                    char[] pwd = (console == null) ? null : console.readPassword(a.getPrompt());
                    if (pwd != null)
                        setPassword(name, pwd);
                }
                if (m_sensitive.get(name) == null && a.isMandatory())
                    throw new CommandContextException("Missing mandatory argument: " + name);
                if (m_sensitive.get(name) == null && a.getDefaultValue() != null)
                    setPassword(name, a.getDefaultValue().toCharArray());
            }
            else if (m_params.get(name) == null)
            {
                if (a.isMandatory())
                    throw new CommandContextException("Missing mandatory argument: " + name);
                if (a.getDefaultValue() != null)
                    setParameter(name, a.getDefaultValue());
            }
        }
    }

    private void setPassword(String name, char[] password) throws CommandContextException
    {
        try
        {
            setSensitiveParam(name, new Password(password));
        }
        catch (PasswordException e)
        {
            throw new CommandContextException(e.getMessage(), e);
        }
    }

    public String getParameter(String name)
    {
        return m_params.get(name);
    }

    public void setParameter(String name, String value) throws CommandContextException
    {
        m_params.put(name, value);
    }

    public boolean getBooleanParameter(String name)
    {
        return Boolean.parseBoolean(m_params.get(name));
    }

    public Password getSensitiveParam(String name)
    {
        return m_sensitive.get(name);
    }

    public void setSensitiveParam(String name, Password value) throws CommandContextException
    {
        m_sensitive.put(name, value);
    }

    public String getEnvParameter(String name)
    {
        return m_env.get(name);
    }

    public void setEnvParameter(String name, String value) throws CommandContextException
    {
        m_env.put(name, value);
    }
}
