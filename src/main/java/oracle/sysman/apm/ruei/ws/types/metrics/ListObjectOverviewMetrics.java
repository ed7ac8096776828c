package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * <p>
 * A Request that lists overview of the Metrics for specific selected EMObjects
 * </p>
 *
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listObjectOverviewMetrics", propOrder =
{
    "emGuid"
})
public class ListObjectOverviewMetrics
{
    // The only field and required in the schema, but null is still accepted by the setter and only
    // caught by any schema check.
    @XmlElement(required = true)
    protected String emGuid;

    /**
     * Retrieves EM GUID
     *
     * @return EM GUID
     */
    public String getEmGuid()
    {
        return emGuid;
    }

    /**
     * Sets EM GUID
     *
     * @param value
     */
    public void setEmGuid(String value)
    {
        this.emGuid = value;
    }

}
