package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the Request class which defines the request parameters for 
 * user flows steps request
 * Following parameters are required
 *                              <br>a. emGUID: EM GUID
 * 
 *
 */

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listUserFlowStepMetrics", propOrder = {
	    "emGuid"
	})
public class ListUserFlowStepMetrics 
{
	// Listed in propOrder, so renaming the field also renames the XML element and must update
	// propOrder.
	@XmlElement(required = true)
    protected String emGuid;
    
    /**
     * Get the EM Guid
     * 
     * @return - the EM GUID
     */
    public String getEmGuid() 
    {
        // Plain accessor; returns null when the element was absent.
        return emGuid;
    }
    
    /**
     * sets the EM GUID
     * @param value - the EM GUID
     */
    public void setEmGuid(String value)
    {
        this.emGuid = value;
    }
	
}
