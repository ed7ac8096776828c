/*
 * Response wrapper returning SearchCriteriaInfo entries as repeated return elements, reached
 * through the list getReturn builds on demand.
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
@XmlType(name = "getSearchDimlevelsInfoResponse", propOrder = {
    "_return"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetSearchDimlevelsInfoResponse {

    // Mapped to return because return is a Java keyword and cannot be a field name.
    @XmlElement(name = "return")
    protected List<SearchCriteriaInfo> _return;

    public GetSearchDimlevelsInfoResponse(){}
    
    // Lazily creates an empty list, so callers can iterate or add to it without a null check.
    public List<SearchCriteriaInfo> getReturn() {
        if (_return == null) {
            _return = new ArrayList<SearchCriteriaInfo>();
        }
        return this._return;
    }
}
