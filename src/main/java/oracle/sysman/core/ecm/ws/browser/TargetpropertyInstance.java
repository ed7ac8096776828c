/*
 * Holds an instance's target properties as a list of name/value pairs, null until set.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

public class TargetpropertyInstance
{
    private List<NameValue> property = null;
    
    public void setProperty(List<NameValue> property)
    {
        this.property = property;
    }
    
     public List<NameValue> getProperty()
    {
        return property;
    }
}
