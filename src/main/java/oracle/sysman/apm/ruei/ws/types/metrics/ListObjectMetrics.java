/*
 * JAXB request payload holding one EM GUID, bound directly from its field as the only child
 * element.
 */
package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * A request that lists Metrics based on EMObjects they apply to.
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listObjectMetrics", propOrder =
{
    "emGuid"
})
public class ListObjectMetrics
{
    // Marked required in the schema, but the setter performs no check, so null can still be set.
    @XmlElement(required = true)
    protected String emGuid;

    public String getEmGuid()
    {
        return emGuid;
    }

    public void setEmGuid(String value)
    {
        this.emGuid = value;
    }

}
