/*
 * Binding for an Operation element: its Name and the RCUProperties list it takes. With access by
 * field, these two fields are read and written directly, in the order propOrder gives.
 */
package oracle.sysman.assistants.rcu.backend.response.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An operation of a response file and the properties it takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "rcuProperties"
})
@XmlRootElement(name = "Operation")
public class Operation {

    @XmlElement(name = "Name", required = true)
    protected String name;
    // required only shapes the schema. Without validation on the unmarshaller, a missing
    // RCUProperties element leaves this null, so getRCUProperties can return null.
    @XmlElement(name = "RCUProperties", required = true)
    protected RCUProperties rcuProperties;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public RCUProperties getRCUProperties() {
        return rcuProperties;
    }

    public void setRCUProperties(RCUProperties value) {
        this.rcuProperties = value;
    }
}
