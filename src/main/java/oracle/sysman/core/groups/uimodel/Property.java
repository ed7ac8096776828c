/*
 * A serializable pair of a property's internal name and its display name, used as one row of the
 * basic criteria table.
 */
package oracle.sysman.core.groups.uimodel;

import java.io.Serializable;

/**
 * Represents Row in Basic Criteria Subtab with Property Name and its Display Name
 *
 */
public class Property implements Serializable
{

    private String m_propertyName;
    private String m_displayName;

    public Property(String m_propertyName, String m_displayName)
    {
        this.m_propertyName = m_propertyName;
        this.m_displayName = m_displayName;
    }

    public String getPropertyName()
    {
        return m_propertyName;
    }

    public void setPropertyName(String m_propertyName)
    {
        this.m_propertyName = m_propertyName;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public void setDisplayName(String m_displayName)
    {
        this.m_displayName = m_displayName;
    }

}
