package oracle.sysman.emctl.util.ctxt;

/**
 * One argument that an emctl command accepts: its name, whether it is "mandatory" or "optional",
 * its kind ("string", "integer", "boolean" or "password"), whether it takes a value ("onearg") or none
 * ("noarg"), its default value, and the prompt with which a missing password is asked for.
 */
public class CommandArgument
{
    static final String MANDATORY = "mandatory";
    static final String OPTIONAL = "optional";
    static final String PASSWORD = "password";
    static final String BOOLEAN = "boolean";
    static final String STRING = "string";
    static final String INTEGER = "integer";
    static final String ONEARG = "onearg";
    static final String NOARG = "noarg";

    private final String m_name;
    private final boolean m_mandatory;
    private final String m_type;
    private final boolean m_takesValue;
    private final String m_defaultValue;
    private final String m_prompt;

    public CommandArgument(String name, String requirement, String type, String arity,
                           String defaultValue) throws CommandContextException
    {
        this(name, requirement, type, arity, defaultValue, null);
    }

    public CommandArgument(String name, String requirement, String type, String arity,
                           String defaultValue, String prompt) throws CommandContextException
    {
        if (name == null || name.length() == 0)
            throw new CommandContextException("Argument name is missing");
        if (!MANDATORY.equals(requirement) && !OPTIONAL.equals(requirement))
            throw new CommandContextException("Invalid requirement '" + requirement + "' for argument " + name);
        if (!PASSWORD.equals(type) && !BOOLEAN.equals(type) && !STRING.equals(type)
            && !INTEGER.equals(type))
            throw new CommandContextException("Invalid type '" + type + "' for argument " + name);
        if (!ONEARG.equals(arity) && !NOARG.equals(arity))
            throw new CommandContextException("Invalid arity '" + arity + "' for argument " + name);
        m_name = name;
        m_mandatory = MANDATORY.equals(requirement);
        m_type = type;
        m_takesValue = ONEARG.equals(arity);
        m_defaultValue = defaultValue;
        m_prompt = prompt;
    }

    String getName()
    {
        return m_name;
    }

    boolean isMandatory()
    {
        return m_mandatory;
    }

    boolean isPassword()
    {
        return PASSWORD.equals(m_type);
    }

    boolean takesValue()
    {
        return m_takesValue;
    }

    String getDefaultValue()
    {
        return m_defaultValue;
    }

    String getPrompt()
    {
        return m_prompt;
    }
}
