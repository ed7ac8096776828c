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
 *         &lt;element name="getMobileAppStorePathReturn" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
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
    "getMobileAppStorePathReturn"
})
@XmlRootElement(name = "getMobileAppStorePathResponse")
public class GetMobileAppStorePathResponse {

    // Required by the schema, yet it can still be null after unmarshalling a message that omits
    // it. Callers should check for null before use.
    @XmlElement(required = true)
    protected String getMobileAppStorePathReturn;

    /**
     * Gets the value of the getMobileAppStorePathReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetMobileAppStorePathReturn() {
        // Returns the string as received, with no path normalisation.
        return getMobileAppStorePathReturn;
    }

    /**
     * Sets the value of the getMobileAppStorePathReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetMobileAppStorePathReturn(String value) {
        // Stores the value as given.
        this.getMobileAppStorePathReturn = value;
    }

}
