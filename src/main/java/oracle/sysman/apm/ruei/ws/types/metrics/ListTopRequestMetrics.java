package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class defines the XML root element that contains EM GUID information required to fetch a list of metrics for 
 * top request chart
 * 
 *
 */

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listTopRequestMetrics", propOrder = {
	    "emGuids"
	})
public class ListTopRequestMetrics 
{
	
    // Each GUID is written as one repeated emGuids element; the list may be null if never set.
    @XmlElement(required = true)
    protected List<String> emGuids;

	
	
    
    /**Get the EM Guids
     * @return
     */
    public List<String> getEmGuid() 
    {
        // Returns the stored list itself, possibly null; unlike the generated list getters it does
        // not create one on demand.
        return emGuids;
    }

    /**
     * sets the EM GUIDs
     * @param value - the EM GUIDs  
     */
    public void setEmGuid(List<String> value)
    {
        this.emGuids = value;
    }
	
}
