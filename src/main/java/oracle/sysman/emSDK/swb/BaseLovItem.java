package oracle.sysman.emSDK.swb;

/**
 * One choice of a user action argument's list of values: its label, value and description.
 */
public class BaseLovItem
{
    private String m_label;
    private String m_value;
    private String m_description;

    public BaseLovItem(String label, String value, String description)
    {
        m_label = label;
        m_value = value;
        m_description = description;
    }

    public String getLabel()
    {
        return m_label;
    }

    public String getValue()
    {
        return m_value;
    }

    public String getDescription()
    {
        return m_description;
    }
}
