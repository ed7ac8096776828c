/*
 * Holds a tile's title, type and optional icon; the two-argument constructor leaves the icon null,
 * and only the title and type can be changed after construction.
 */
package oracle.sysman.db.homepage.ui;

public class InfoTile
{
    private String m_title;
    private String m_type;
    private String m_icon;

    public InfoTile(String title, String type, String icon)
    {
        m_title = title;
        m_type = type;
        m_icon = icon;
    }

    public InfoTile(String title, String type)
    {
        m_title = title;
        m_type = type;
    }

    public void setTitle(String title)
    {
        this.m_title = title;
    }

    public String getTitle()
    {
        return m_title;
    }

    public void setType(String type)
    {
        this.m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    public String getIcon()
    {
        return m_icon;
    }
}
