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
 *         &lt;element name="getObjectInfoInSessionReturn" type="CatalogObjectInfo"/&gt;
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
    "getObjectInfoInSessionReturn"
})
@XmlRootElement(name = "getObjectInfoInSessionResponse")
public class GetObjectInfoInSessionResponse {

    // A complex CatalogObjectInfo value rather than a string. It is required by the schema, but
    // can still be null if the response omits it, so check before dereferencing.
    @XmlElement(required = true)
    protected CatalogObjectInfo getObjectInfoInSessionReturn;

    /**
     * Gets the value of the getObjectInfoInSessionReturn property.
     * 
     * @return
     *     possible object is
     *     {@link CatalogObjectInfo }
     *     
     */
    public CatalogObjectInfo getGetObjectInfoInSessionReturn() {
        // Returns the held object itself, not a copy.
        return getObjectInfoInSessionReturn;
    }

    /**
     * Sets the value of the getObjectInfoInSessionReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link CatalogObjectInfo }
     *     
     */
    public void setGetObjectInfoInSessionReturn(CatalogObjectInfo value) {
        // Keeps the reference as passed.
        this.getObjectInfoInSessionReturn = value;
    }

}
