/*
 * Holds one property value as shown, which may be translated, along with its position and a short
 * form. All fields can be set after construction.
 */
package oracle.sysman.core.groups.uimodel;

/**
 * Represents a Property Value
 *
 */
public class PropertyValue
{

    //This is the translated value if applicable
    private String m_value;
    private int m_index;
    //Short value of the property value
    private String  m_shortValue;

    /**
     * A new value starts at index 0, and its value and short value start as null.
     */
    public PropertyValue() {
        m_index = 0;
    }

    public PropertyValue(String value, int index, String shortValue)
    {
        this.m_value = value;
        this.m_index = index;
        this.m_shortValue = shortValue;
    }



    public String getValue()
    {
        return m_value;
    }

    public void setValue(String m_value)
    {
        this.m_value = m_value;
    }

    public int getIndex()
    {
        return m_index;
    }

    public void setIndex(int m_index)
    {
        this.m_index = m_index;
    }

    public void setShortValue(String shortValue)
    {
        m_shortValue = shortValue;
    }

    public String getShortValue()
    {
        return m_shortValue;
    }

}
