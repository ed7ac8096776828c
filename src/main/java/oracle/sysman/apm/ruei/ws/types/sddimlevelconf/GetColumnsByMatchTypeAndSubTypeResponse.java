/*
 * Response wrapper holding the SDColumnInfo results as repeated return elements; there is no
 * setter, and getReturn builds the list on demand.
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
@XmlType(name = "getColumnsByMatchTypeAndSubTypeResponse", propOrder = {
    "_return"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetColumnsByMatchTypeAndSubTypeResponse {

    // The field is named _return because return is a Java keyword; the annotation restores the XML
    // name.
    @XmlElement(name = "return")
    protected List<SDColumnInfo> _return;

    public GetColumnsByMatchTypeAndSubTypeResponse(){}
    
    // Returns the live list, creating it empty when no return elements were read.
    public List<SDColumnInfo> getReturn() {
        if (_return == null) {
            _return = new ArrayList<SDColumnInfo>();
        }
        return this._return;
    }
}
