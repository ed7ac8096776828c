/*
 * Holds one name/value pair used for properties, columns and CCS attributes. In XML binding the
 * name is written as an attribute and the value as the element's text content.
 */
package oracle.sysman.core.ecm.ws.browser;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class NameValue{
   private String name;
    private String value;
    
    public void setName(String name)
    {
        this.name = name;
     }

    @XmlAttribute(namespace="")
    public String getName()
    {
        return name;
    }
    
     public void setValue(String value)
    {
        this.value = value;
     }

    @XmlValue
     public String getValue()
    {
        return value;
    }
}
