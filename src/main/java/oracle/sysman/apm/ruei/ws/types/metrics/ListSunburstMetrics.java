package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class defines the XML root element that contains EM GUID information required to fetch a list of metrics for 
 * sunburst chart
 * 
 *
 */

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listSunburstMetrics", propOrder = {
	    "emGuids"
	})
public class ListSunburstMetrics 
{
	
    // Marked required, yet an empty or absent list still unmarshals; each GUID becomes one
    // repeated emGuids element.
    @XmlElement(required = true)
    protected List<String> emGuids;

	
	
    
    /**Get the EM Guids
     * @return
     */
    public List<String> getEmGuid() 
    {
        // The accessor names are singular while the field and XML element are plural; field access
        // means the XML follows the field name.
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
