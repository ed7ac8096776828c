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
 *         &lt;element ref="{}Name"/&gt;
 *         &lt;element ref="{}Description"/&gt;
 *         &lt;element name="showInHelp" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element ref="{}Example" minOccurs="0"/&gt;
 *         &lt;element ref="{}Usage" minOccurs="0"/&gt;
 *         &lt;element ref="{}RCUArguments"/&gt;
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
    "name",
    "description",
    "showInHelp",
    "example",
    "usage",
    "rcuArguments"
})
@XmlRootElement(name = "Operation")
public class Operation {

    // Element names are capitalised, except showInHelp, which keeps the field name in lower camel
    // case.
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Description", required = true)
    protected String description;
    // A primitive with no annotation, bound by field access as the element "showInHelp"; when the
    // element is missing it stays false, unlike Argument, where a missing attribute means true.
    protected boolean showInHelp;
    // Example and Usage are optional and are null when left out.
    @XmlElement(name = "Example")
    protected String example;
    @XmlElement(name = "Usage")
    protected String usage;
    // Holds the argument list for this operation; it may still be null after unmarshalling when
    // the element is missing.
    @XmlElement(name = "RCUArguments", required = true)
    protected RCUArguments rcuArguments;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the showInHelp property.
     * 
     */
    public boolean isShowInHelp() {
        // Always returns a value, and false when the XML omitted the element.
        return showInHelp;
    }

    /**
     * Sets the value of the showInHelp property.
     * 
     */
    public void setShowInHelp(boolean value) {
        this.showInHelp = value;
    }

    /**
     * Gets the value of the example property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExample() {
        return example;
    }

    /**
     * Sets the value of the example property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExample(String value) {
        this.example = value;
    }

    /**
     * Gets the value of the usage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsage() {
        return usage;
    }

    /**
     * Sets the value of the usage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsage(String value) {
        this.usage = value;
    }

    /**
     * Gets the value of the rcuArguments property.
     * 
     * @return
     *     possible object is
     *     {@link RCUArguments }
     *     
     */
    public RCUArguments getRCUArguments() {
        return rcuArguments;
    }

    /**
     * Sets the value of the rcuArguments property.
     * 
     * @param value
     *     allowed object is
     *     {@link RCUArguments }
     *     
     */
    public void setRCUArguments(RCUArguments value) {
        this.rcuArguments = value;
    }

}
