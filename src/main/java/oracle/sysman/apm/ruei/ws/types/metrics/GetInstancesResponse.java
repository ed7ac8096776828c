package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * <p>List of the metric instances names for specific EM GUID</p>
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInstancesResponse", propOrder =
{
    "pageInfo"
})
public class GetInstancesResponse
{
    protected List<PageInfo> pageInfo;


    /**
     * Retrieves instances list
     *
     * @return instances list
     */
    public List<PageInfo> getPageInfo()
    {
        // Never returns null; an empty response gives an empty live list that is also the one JAXB
        // fills.
        if (pageInfo == null) {
            pageInfo = new ArrayList<PageInfo>();
        }
        return this.pageInfo;
    }

}
