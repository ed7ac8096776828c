/*
 * JAXB binds each Operation element under the RCUOperations root to one entry of a list, reading
 * and writing the field directly. The list is created on first access.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The operations of the command line arguments file, each with its arguments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "operation"
})
@XmlRootElement(name = "RCUOperations")
public class RCUOperations {

    @XmlElement(name = "Operation", required = true)
    protected List<Operation> operation;

    // Returns the list itself and creates it empty when unmarshalling left it null. Callers
    // therefore add entries through it, since there is no setter.
    public List<Operation> getOperation() {
        if (operation == null) {
            operation = new ArrayList<Operation>();
        }
        return this.operation;
    }
}
