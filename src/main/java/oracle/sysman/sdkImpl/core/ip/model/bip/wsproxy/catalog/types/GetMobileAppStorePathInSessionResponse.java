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
 *         &lt;element name="getMobileAppStorePathInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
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
    "getMobileAppStorePathInSessionReturn"
})
@XmlRootElement(name = "getMobileAppStorePathInSessionResponse")
public class GetMobileAppStorePathInSessionResponse {

    // Required by the schema as the single string in the response. JAXB leaves the field null when
    // unmarshalling a message that omits it, so callers should still check for null.
    @XmlElement(required = true)
    protected String getMobileAppStorePathInSessionReturn;

    /**
     * Gets the value of the getMobileAppStorePathInSessionReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetMobileAppStorePathInSessionReturn() {
        // Returns the server's string exactly as unmarshalled, with nothing parsed or normalised.
        return getMobileAppStorePathInSessionReturn;
    }

    /**
     * Sets the value of the getMobileAppStorePathInSessionReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetMobileAppStorePathInSessionReturn(String value) {
        // Mostly used by the unmarshaller. The value is stored as given.
        this.getMobileAppStorePathInSessionReturn = value;
    }

}
