/*
 * Base for target selector table columns. It holds a display name that can be changed, a
 * visibility flag that starts true, and an id that is fixed when a subclass in this package
 * constructs it.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

public abstract class AbstractTargetSelectorColumn
{
    private boolean m_visible = true;
    private String m_columnName;

    private String m_id;
    
    AbstractTargetSelectorColumn( String columnName, String id)
    {
        m_id = id;
        setColumnName(columnName);
    }

    public void setVisible(boolean visible)
    {
        m_visible = visible;
    }

    public boolean isVisible()
    {
        return m_visible;
    }

    public void setColumnName(String columnName)
    {
        m_columnName = columnName;
    }

    public String getColumnName()
    {
        return m_columnName;
    }
    
    public String getId() 
    {
        return m_id;
    }
}
