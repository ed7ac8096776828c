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
 *         &lt;element name="uploadObjectReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"uploadObjectReturn"})
@XmlRootElement(name = "uploadObjectResponse")
public class UploadObjectResponse {

    // The result is a string, not a boolean, so a missing uploadObjectReturn element reads as
    // null.
    @XmlElement(required = true)
    protected String uploadObjectReturn;

    /**
     * Gets the value of the uploadObjectReturn property.
     * 
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getUploadObjectReturn() {
        // The result may be null when the element is absent, so callers must check for null before
        // using it.
        return uploadObjectReturn;
    }

    /**
     * Sets the value of the uploadObjectReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUploadObjectReturn(String value) {
        this.uploadObjectReturn = value;
    }

}
