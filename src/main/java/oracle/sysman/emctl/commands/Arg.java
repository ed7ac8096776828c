package oracle.sysman.emctl.commands;

/**
 * Arg defines a command argument. An argument can be required, optional or option.
 * <br>
 * Example:
 * <br>
 * <pre>
 * -xoption value0 -optionWithIntegerValue 1234 requiredArg1 requiredArg2
 * </pre>
 */
public class Arg {
    /**
     * the valid argument types.
     */
    public enum ArgType {
        INTEGER, STRING, BOOLEAN;
    }

    /**
     * the argument name.
     */
    String m_name;

    /**
     * the argument type.
     */
    ArgType m_type;

    /**
     * whether it is an option.
     */
    boolean m_isOption = false;

    /**
     * whether the arg has a default value.
     */
    private boolean m_hasDefaultValue = false;

    /**
     * the value.
     */
    String m_value = "";

    public static final String TRUE = "true";

    public static final String FALSE = "false";

    /**
     * the arg constructor.
     * @param name the name
     */
    Arg(String name, ArgType type) {
        m_name = name;
        m_type = type;
    }

    /**
     * the arg constructor with a default value.
     * @param name the name
     */
    Arg(String name, ArgType type, String defaultValue) {
        m_name = name;
        m_type = type;
        m_value = defaultValue;
        // Only this constructor sets the flag, so hasDefaultValue is true only when a default was
        // passed, even if that default is null or empty.
        m_hasDefaultValue = true;
    }

    /**
     * the option constructor.
     * @param name the name
     */
    public Arg(String name, ArgType type, boolean isOption) {
        m_name = name;
        m_type = type;
        m_isOption = isOption;

        // An option starts as "false" until setValue is called, and the isOption constructor never
        // marks a default value.
        if (m_isOption) {
            m_value = FALSE;
        }
    }

    /**
     * sets the value.
     * @param value the value
     */
    public void setValue(String value) {
        m_value = value;
    }

    /**
     * return the name with a -.
     * @return the name
     */
    public String getNameAsOption() {
        // The name is returned with one leading hyphen, for example "xoption" gives "-xoption".
        return "-" + m_name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return m_name;
    }

    /**
     * @return true if it is an integer arg
     */
    public boolean isInteger() {
        return m_type == ArgType.INTEGER;
    }

    /**
     * return true if it has default value.
     * @return true iff the argument has a default value
     */
    boolean hasDefaultValue() {
        return m_hasDefaultValue;
    }
}
