/*
 * JAXB request root element that carries a single required EM GUID string. Field access means JAXB
 * reads and writes emGuid directly, while the getter and setter serve Java callers.
 */
package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listRUEIMetrics", propOrder = {
	    "emGuid"
	})
public class ListRUEIMetrics {
	
    // Marked required in the schema, but plain unmarshalling does not enforce this, so emGuid can
    // still arrive null.
    @XmlElement(required = true)
    protected String emGuid;

    
    /**get the EM guid
     * @return
     */
    public String getEmGuid() 
    {
        return emGuid;
    }


    /**sets the EM GUID
     * @param value - the EM GUID
     */
    public void setEmGuid(String value)
    {
        this.emGuid = value;
    }
  }
