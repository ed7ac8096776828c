/*
 * Request wrapper for getSearchColumnsInfo. It carries a deprecated single emGuid, a list of
 * emGuids and an include_instance flag, marshalled in that element order.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSearchColumnsInfo", propOrder = {
    "emGuid",
    "emGuids",
    "includeInstance"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetSearchColumnsInfo {

    // Still mapped beside emGuids, so both can be sent; this class does not choose between them.
    @Deprecated
    protected String emGuid;

    // Unlike the response lists, this list is not created on demand. getEmGuids returns null until
    // setEmGuids is called or elements are unmarshalled, and the setter replaces the reference.
    protected List<String> emGuids;
    
    @XmlElement(name = "include_instance")
    protected Boolean includeInstance;

    public GetSearchColumnsInfo(){}
    
    @Deprecated
    public String getEmGuid() {
        return emGuid;
    }

    @Deprecated
    public void setEmGuid(String value) {
        this.emGuid = value;
    }
    
    public List<String> getEmGuids() {
        return emGuids;
    }

    public void setEmGuids(List<String> emGuids) {
        this.emGuids = emGuids;
    }
    
    // The Boolean wrapper is null when the element is absent, so a caller that unboxes it must
    // check for null first.
    public Boolean isIncludeInstance() {
        return includeInstance;
    }
    
    public void setIncludeInstance(Boolean value) {
        this.includeInstance = value;
    }
}
