/*
 * Holds one collected search criterion: a property type, name and value, each set and read through
 * its own accessor with no checks.
 */
package oracle.sysman.core.uifwk.model.targetSearch.data;

/*
 * This class is designed to hold data that is retrieved from data collection
 */
public class CriterionData
{
    /**
     * These fields have no access modifier, so other classes in this package can read or write
     * them without going through the accessors.
     */
    String m_propertyType;
    String m_propertyName;
    String m_propertyValue;

    public CriterionData ()
    {
        super();
    }

    public void setPropertyType(String m_propertyType)
    {
        this.m_propertyType = m_propertyType;
    }

    public String getPropertyType()
    {
        return m_propertyType;
    }

    public void setPropertyName(String m_propertyName)
    {
        this.m_propertyName = m_propertyName;
    }

    public String getPropertyName()
    {
        return m_propertyName;
    }

    public void setPropertyValue(String m_propertyValue)
    {
        this.m_propertyValue = m_propertyValue;
    }

    public String getPropertyValue()
    {
        return m_propertyValue;
    }
}
