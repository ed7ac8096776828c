/*
 * Request wrapper for getDimlevelsByMatchTypeAndSubType. It holds the same two string criteria as
 * the column query, in the order matchType then matchSubType.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDimlevelsByMatchTypeAndSubType", propOrder = {
    "matchType",
    "matchSubType"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetDimlevelsByMatchTypeAndSubType {

    // The required flag affects only a generated schema. A null field is omitted when marshalled,
    // and the server decides how to treat that.
    @XmlElement(required = true)
    protected String matchType;
    @XmlElement(required = true)
    protected String matchSubType;

    // The no-argument constructor is what JAXB uses on unmarshal; callers then fill the fields
    // with the setters.
    public GetDimlevelsByMatchTypeAndSubType(){}
    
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
