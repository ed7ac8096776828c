/*
 * Response wrapper carrying MatchTypeInfo entries as repeated return elements. There is no setter;
 * getReturn lazily creates the list that JAXB and callers share.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMatchTypeInfoResponse", propOrder = {
    "_return"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetMatchTypeInfoResponse {

    @XmlElement(name = "return")
    protected List<MatchTypeInfo> _return;

    public GetMatchTypeInfoResponse(){}
    
    // Creates an empty list on first access, so an empty response yields an empty list rather than
    // null.
    public List<MatchTypeInfo> getReturn() {
        if (_return == null) {
            _return = new ArrayList<MatchTypeInfo>();
        }
        return this._return;
    }
}
