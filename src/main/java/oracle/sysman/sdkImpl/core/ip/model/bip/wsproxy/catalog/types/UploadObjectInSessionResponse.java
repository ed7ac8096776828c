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
 *         &lt;element name="uploadObjectInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"uploadObjectInSessionReturn"})
@XmlRootElement(name = "uploadObjectInSessionResponse")
public class UploadObjectInSessionResponse {

    // Unlike the update and rename responses, this result is a string, so a missing element reads
    // as null rather than false.
    @XmlElement(required = true)
    protected String uploadObjectInSessionReturn;

    /**
     * Gets the value of the uploadObjectInSessionReturn property.
     * 
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getUploadObjectInSessionReturn() {
        // The result may be null when the element is absent, so callers must check for null before
        // using it.
        return uploadObjectInSessionReturn;
    }

    /**
     * Sets the value of the uploadObjectInSessionReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUploadObjectInSessionReturn(String value) {
        this.uploadObjectInSessionReturn = value;
    }

}
