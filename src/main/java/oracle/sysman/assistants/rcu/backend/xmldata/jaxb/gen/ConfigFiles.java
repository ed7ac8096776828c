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
 *         &lt;element ref="{}ComponentInfoFile"/&gt;
 *         &lt;element ref="{}StorageFile"/&gt;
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
    "componentInfoFile",
    "storageFile"
})
@XmlRootElement(name = "ConfigFiles")
public class ConfigFiles {

    // Both children must appear in this order, ComponentInfoFile then StorageFile, as fixed by
    // propOrder.
    @XmlElement(name = "ComponentInfoFile", required = true)
    protected String componentInfoFile;
    @XmlElement(name = "StorageFile", required = true)
    protected String storageFile;

    /**
     * Gets the value of the componentInfoFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComponentInfoFile() {
        // Null when the element is absent and the unmarshaller does not validate against a schema.
        return componentInfoFile;
    }

    /**
     * Sets the value of the componentInfoFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComponentInfoFile(String value) {
        this.componentInfoFile = value;
    }

    /**
     * Gets the value of the storageFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStorageFile() {
        return storageFile;
    }

    /**
     * Sets the value of the storageFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStorageFile(String value) {
        this.storageFile = value;
    }

}
