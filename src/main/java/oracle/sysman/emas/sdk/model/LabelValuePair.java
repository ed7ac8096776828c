/*
 * Holds one label string with one value string. Both stay null until set.
 */
package oracle.sysman.emas.sdk.model;

public class LabelValuePair
{

    /* constructor */
    public LabelValuePair()
    {
    }

    /* setter methods */
    public void setLabel(String label)
    {
        // Either field may be set on its own, in any order.
        m_label= label;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    /* getter methods */
    public String getLabel()
    {
        return m_label;
    }
    
    public String getValue()
    {
        return m_value;
    }
    
    
    /* data members */
    private String m_label;
    private String m_value;
}
