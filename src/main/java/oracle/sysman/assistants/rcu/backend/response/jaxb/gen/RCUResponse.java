/*
 * Root binding for an RCUResponse document: a property list followed by an operation list, in that
 * element order. Both fields stay null when their elements are absent. These getters do not create
 * them, unlike the list getters of RCUProperties and RCUOperations.
 */
package oracle.sysman.assistants.rcu.backend.response.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The description of response files: all properties with their defaults and help, and the
 * properties each operation takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rcuProperties",
    "rcuOperations"
})
@XmlRootElement(name = "RCUResponse")
public class RCUResponse {

    // The propOrder above lists these field names, not the XML element names.
    @XmlElement(name = "RCUProperties", required = true)
    protected RCUProperties rcuProperties;
    @XmlElement(name = "RCUOperations", required = true)
    protected RCUOperations rcuOperations;

    public RCUProperties getRCUProperties() {
        return rcuProperties;
    }

    public void setRCUProperties(RCUProperties value) {
        this.rcuProperties = value;
    }

    public RCUOperations getRCUOperations() {
        return rcuOperations;
    }

    public void setRCUOperations(RCUOperations value) {
        this.rcuOperations = value;
    }
}
