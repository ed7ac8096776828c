/*
 * JAXB request payload carrying one EM GUID as its only element, read and written through the
 * field rather than the accessors.
 */
package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * <p>A request that lists pagemetrics provided for a specific em guid.</p>
 *
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listPageMetrics", propOrder =
{
    "emGuid"
})
public class ListPageMetrics
{
    // Required in the schema, yet nothing here rejects a null or empty value before marshalling.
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
