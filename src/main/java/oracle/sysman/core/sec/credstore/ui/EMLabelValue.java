/*
 * Holds one mutable label and value pair, such as a display label and its key, and orders pairs by
 * label alone.
 */
package oracle.sysman.core.sec.credstore.ui;

public class EMLabelValue  implements oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue
{
    
    String m_label; 
    String m_value; 

      public EMLabelValue(String label,String value)
    {
        m_label = label; 
        m_value = value; 
    }

      public String getLabel()
      {
          return m_label; 
      }

    public String getValue()
    {
        return m_value;
    }

    public void setLabel(String m_label)
    {
        this.m_label = m_label;
    }

    public void setValue(String m_value)
    {
        this.m_value = m_value;
    }

    public int compareTo(Object obj) 
    {
        // Throws ClassCastException for any other type; labels are compared with String.compareTo,
        // so the order is case-sensitive and pairs with equal labels compare as equal whatever
        // their values.
        EMLabelValue that = (EMLabelValue) obj; 
        return this.m_label.compareTo(that.m_label); 
    }
}
