/*
 * Binding for an RCUProperties element holding Property children. It is used both at the top of
 * RCUResponse and inside each Operation.
 */
package oracle.sysman.assistants.rcu.backend.response.jaxb.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of response file properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "property"
})
@XmlRootElement(name = "RCUProperties")
public class RCUProperties {

    @XmlElement(name = "Property", required = true)
    protected List<Property> property;

    // Never returns null: the list is created on first call, and the same live list is returned
    // after that, so additions made through it change this object.
    public List<Property> getProperty() {
        if (property == null) {
            property = new ArrayList<Property>();
        }
        return this.property;
    }
}
