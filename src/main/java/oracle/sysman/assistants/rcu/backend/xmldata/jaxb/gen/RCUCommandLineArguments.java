package oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}RCUOperations"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rcuOperations"
})
@XmlRootElement(name = "RCUCommandLineArguments")
public class RCUCommandLineArguments {

    // Single RCUOperations child; null if the document leaves it out and no schema validation is
    // set.
    @XmlElement(name = "RCUOperations", required = true)
    protected RCUOperations rcuOperations;

    /**
     * Gets the value of the rcuOperations property.
     * 
     * @return
     *     possible object is
     *     {@link RCUOperations }
     *     
     */
    public RCUOperations getRCUOperations() {
        // Callers walking RCUOperations must check for null, since required is not enforced on
        // read.
        return rcuOperations;
    }

    /**
     * Sets the value of the rcuOperations property.
     * 
     * @param value
     *     allowed object is
     *     {@link RCUOperations }
     *     
     */
    public void setRCUOperations(RCUOperations value) {
        this.rcuOperations = value;
    }

}
