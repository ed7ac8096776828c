package oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}ResourceBundle" minOccurs="0"/&gt;
 *         &lt;element ref="{}GroupInfo" minOccurs="0"/&gt;
 *         &lt;element ref="{}ConfigFiles"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="ID" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resourceBundle",
    "groupInfo",
    "configFiles"
})
@XmlRootElement(name = "Component")
public class Component {

    // Optional element: null when the XML has no ResourceBundle child.
    @XmlElement(name = "ResourceBundle")
    protected ResourceBundle resourceBundle;
    // Optional element: null when the XML has no GroupInfo child.
    @XmlElement(name = "GroupInfo")
    protected GroupInfo groupInfo;
    // required only affects schema generation and marshalling order; unmarshalling a document
    // without ConfigFiles still leaves this null unless a validating schema is set.
    @XmlElement(name = "ConfigFiles", required = true)
    protected ConfigFiles configFiles;
    // The XML attribute is "ID" in upper case, which is why the accessors are getID and setID.
    @XmlAttribute(name = "ID")
    protected String id;

    /**
     * Gets the value of the resourceBundle property.
     * 
     * @return
     *     possible object is
     *     {@link ResourceBundle }
     *     
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Sets the value of the resourceBundle property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceBundle }
     *     
     */
    public void setResourceBundle(ResourceBundle value) {
        this.resourceBundle = value;
    }

    /**
     * Gets the value of the groupInfo property.
     * 
     * @return
     *     possible object is
     *     {@link GroupInfo }
     *     
     */
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * Sets the value of the groupInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link GroupInfo }
     *     
     */
    public void setGroupInfo(GroupInfo value) {
        this.groupInfo = value;
    }

    /**
     * Gets the value of the configFiles property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigFiles }
     *     
     */
    public ConfigFiles getConfigFiles() {
        return configFiles;
    }

    /**
     * Sets the value of the configFiles property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigFiles }
     *     
     */
    public void setConfigFiles(ConfigFiles value) {
        this.configFiles = value;
    }

    /**
     * Gets the value of the iD property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the iD property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        this.id = value;
    }

}
