package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same root namespace as the other list requests; the element name comes from the class name.
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listServiceOverviewMetrics", propOrder = {
	    "emGuid"
	})
public class ListServiceOverviewMetrics {
	
	// Required in the schema only; nothing here checks for null before the value is sent or used.
	@XmlElement(required = true)
    protected String emGuid;
    
    /**
     * Get the EM Guid
     * 
     * @return - the EM GUID
     */
    public String getEmGuid() 
    {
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
