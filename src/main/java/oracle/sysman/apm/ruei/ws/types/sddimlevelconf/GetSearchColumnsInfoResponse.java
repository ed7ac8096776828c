/*
 * Response wrapper returning SearchDescriptorInfo entries as repeated return elements, exposed
 * only through a lazily created list.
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
@XmlType(name = "getSearchColumnsInfoResponse", propOrder = {
    "_return"
})
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetSearchColumnsInfoResponse {

    // Named _return because return is a Java keyword; the annotation keeps the XML element name
    // return.
    @XmlElement(name = "return")
    protected List<SearchDescriptorInfo> _return;

    public GetSearchColumnsInfoResponse(){}
    
    // Returns the live list, creating an empty one if none was unmarshalled, so it never returns
    // null.
    public List<SearchDescriptorInfo> getReturn() {
        if (_return == null) {
            _return = new ArrayList<SearchDescriptorInfo>();
        }
        return this._return;
    }
}
