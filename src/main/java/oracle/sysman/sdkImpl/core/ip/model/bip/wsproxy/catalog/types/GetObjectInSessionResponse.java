package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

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
 *         &lt;element name="getObjectInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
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
    "getObjectInSessionReturn"
})
@XmlRootElement(name = "getObjectInSessionResponse")
public class GetObjectInSessionResponse {

    // Declared base64Binary in the schema. JAXB base64-decodes it into raw bytes on unmarshal and
    // encodes them on marshal, so callers handle plain bytes, not text.
    @XmlElement(required = true)
    protected byte[] getObjectInSessionReturn;

    /**
     * Gets the value of the getObjectInSessionReturn property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getGetObjectInSessionReturn() {
        // Returns the internal array itself, so changes made by the caller are visible through
        // this object.
        return getObjectInSessionReturn;
    }

    /**
     * Sets the value of the getObjectInSessionReturn property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setGetObjectInSessionReturn(byte[] value) {
        // Keeps a reference to the caller's array without copying it. Later writes to that array
        // change what gets sent.
        this.getObjectInSessionReturn = value;
    }

}
