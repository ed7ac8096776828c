/*
 * Request wrapper for getColumnsByMatchTypeAndSubType. It carries a match type and a sub type as
 * plain strings, which JAXB field access writes in that order.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getColumnsByMatchTypeAndSubType", propOrder = {
    "matchType",
    "matchSubType"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetColumnsByMatchTypeAndSubType {

    // Both fields are marked required for the generated schema. JAXB still marshals a null field
    // by leaving its element out.
    @XmlElement(required = true)
    protected String matchType;
    @XmlElement(required = true)
    protected String matchSubType;

    public GetColumnsByMatchTypeAndSubType(){}
    
    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String value) {
        this.matchType = value;
    }

    public String getMatchSubType() {
        return matchSubType;
    }

    public void setMatchSubType(String value) {
        this.matchSubType = value;
    }
}
