package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the Request class which defines the request parameters for 
 * user flows request
 * 
 *
 */

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listUserFlowMetrics", propOrder = {
	    "emGuid"
	})
public class ListUserFlowMetrics 
{
	
	// Required in the schema only; a request without it still unmarshals with a null value.
	@XmlElement(required = true)
    protected String emGuid;
    
    /**
     * Get the EM Guid
     * 
     * @return - the EM GUID
     */
    public String getEmGuid() 
    {
        // Field access binding means this getter plays no part in XML mapping.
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
