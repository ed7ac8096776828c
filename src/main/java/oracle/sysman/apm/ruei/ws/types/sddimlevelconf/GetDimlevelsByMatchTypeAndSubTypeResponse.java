/*
 * Response wrapper returning SDDimlevelInfo entries as repeated return elements, reached only
 * through the lazily built list from getReturn.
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
@XmlType(name = "getDimlevelsByMatchTypeAndSubTypeResponse", propOrder = {
    "_return"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetDimlevelsByMatchTypeAndSubTypeResponse {

    // The field is named _return because return is reserved in Java; the XML element is still
    // called return.
    @XmlElement(name = "return")
    protected List<SDDimlevelInfo> _return;

    public GetDimlevelsByMatchTypeAndSubTypeResponse(){}
    
    // Never returns null: the list is created empty if absent. Callers add to this same list
    // instead of replacing it.
    public List<SDDimlevelInfo> getReturn() {
        if (_return == null) {
            _return = new ArrayList<SDDimlevelInfo>();
        }
        return this._return;
    }

}
