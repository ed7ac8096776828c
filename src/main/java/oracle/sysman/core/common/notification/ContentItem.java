package oracle.sysman.core.common.notification;

/**
 * One named item of a notification's content (a target name, a severity, a message...): its value
 * as text and, where the item links to a console page, that page's URL.
 */
public class ContentItem
{
    private String m_name;
    private String m_value;
    private String m_url;

    public ContentItem(String name, String value, String url)
    {
        m_name = name;
        m_value = value;
        m_url = url;
    }

    /** An item that links to no page. */
    public ContentItem(String name, String value)
    {
        this(name, value, null);
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }
}
