package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectAbsolutePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="objectData" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="bipSessionToken" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"objectAbsolutePath", "objectData", "bipSessionToken"})
@XmlRootElement(name = "updateObjectInSession")
public class UpdateObjectInSession {

    // This is the session form of updateObject: a bipSessionToken takes the place of the userID
    // and password pair.
    @XmlElement(required = true)
    protected String objectAbsolutePath;
    // The objectData bytes go on the wire as base64Binary, and the array is shared by reference
    // through the getter and setter.
    @XmlElement(required = true)
    protected byte[] objectData;
    @XmlElement(required = true)
    protected String bipSessionToken;

    /**
     * Gets the value of the objectAbsolutePath property.
     * 
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getObjectAbsolutePath() {
        return objectAbsolutePath;
    }

    /**
     * Sets the value of the objectAbsolutePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectAbsolutePath(String value) {
        this.objectAbsolutePath = value;
    }

    /**
     * Gets the value of the objectData property.
     * 
     * @return possible object is
     *         byte[]
     */
    public byte[] getObjectData() {
        return objectData;
    }

    /**
     * Sets the value of the objectData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setObjectData(byte[] value) {
        // The array is kept by reference and not copied, so the caller must not reuse the buffer
        // before marshalling.
        this.objectData = value;
    }

    /**
     * Gets the value of the bipSessionToken property.
     * 
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getBipSessionToken() {
        return bipSessionToken;
    }

    /**
     * Sets the value of the bipSessionToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBipSessionToken(String value) {
        this.bipSessionToken = value;
    }

}
