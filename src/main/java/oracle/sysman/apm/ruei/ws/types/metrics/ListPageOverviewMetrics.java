package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * <p>
 * A Request that lists overview of the pagemetrics provided for a specific em guid
 * </p>
 *
 *
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listPageOverviewMetrics", propOrder =
{
    "emGuid"
})
public class ListPageOverviewMetrics
{
    // Required in the schema; the setter still takes null without any check of its own.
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
