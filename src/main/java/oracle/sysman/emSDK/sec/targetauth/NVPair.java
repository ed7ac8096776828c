package oracle.sysman.emSDK.sec.targetauth;

/**
 * A name and a value, each of which may be a resource bundle key rather than literal text.
 */
public class NVPair
{
    // The key of the name-value pair
    private String m_name;

    // Is the key a resource bundle key
    private boolean m_nameFromRB = false;

    // The value of the name-value pair
    private String m_value;

    // Is the value a resource bundle key
    private boolean m_valueFromRB = false;


    /**
     * Both parts are literal text, so neither is looked up in a resource bundle.
     */
    public NVPair(String name, String value)
    {
        m_name = name;
        m_nameFromRB = false;
        m_value = value;
        m_valueFromRB = false;
    }

    public NVPair(String name, boolean nameFromRB, String value, boolean valueFromRB)
    {
        m_name = name;
        m_nameFromRB = nameFromRB;
        m_value = value;
        m_valueFromRB = valueFromRB;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isNameFromRB()
    {
        return m_nameFromRB;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public String getValue()
    {
        return m_value;
    }

    public boolean isValueFromRB()
    {
        return m_valueFromRB;
    }

}
