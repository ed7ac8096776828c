package oracle.sysman.eml.page.seg;

/**
 * One page segment placed on a page: the type of segment and the name of this instance of it on
 * the page.
 */
public class PageSegmentInstance
{
    private final String m_type;
    private final String m_name;

    public PageSegmentInstance(String type, String name)
    {
        m_type = type;
        m_name = name;
    }

    public String getType()
    {
        return m_type;
    }

    public String getName()
    {
        return m_name;
    }
}
