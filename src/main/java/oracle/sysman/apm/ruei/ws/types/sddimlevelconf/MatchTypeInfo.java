/*
 * Pairs one required match type with its list of sub types, all as DisplayString values. The type
 * belongs to the types namespace and is only used nested inside a response, not as a root element.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MatchTypeInfo", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "matchType",
    "matchSubType"
})
public class MatchTypeInfo {

    // Marked required for the generated schema; a null value is still omitted rather than rejected
    // when marshalled.
    @XmlElement(required = true)
    protected DisplayString matchType;
    protected List<DisplayString> matchSubType;

    public MatchTypeInfo(){}
    
    public DisplayString getMatchType() {
        return matchType;
    }

    public void setMatchType(DisplayString value) {
        this.matchType = value;
    }

    // Creates the list on first call and returns the live instance. With no setter, sub types are
    // added through this list.
    public List<DisplayString> getMatchSubType() {
        if (matchSubType == null) {
            matchSubType = new ArrayList<DisplayString>();
        }
        return this.matchSubType;
    }
}
