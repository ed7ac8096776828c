/*
 * Request wrapper for getSearchDimlevelsInfo carrying a single emGuid, which is declared required.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSearchDimlevelsInfo", propOrder = {
    "emGuid"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetSearchDimlevelsInfo {

    // The XML element keeps the camel-case name emGuid here, unlike the em_guid element in the
    // page action request.
    @XmlElement(required = true)
    protected String emGuid;

    public GetSearchDimlevelsInfo(){}
    
    public String getEmGuid() {
        return emGuid;
    }

    public void setEmGuid(String value) {
        this.emGuid = value;
    }

}
