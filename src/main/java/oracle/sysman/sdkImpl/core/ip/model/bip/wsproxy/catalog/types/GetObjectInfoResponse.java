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
 *         &lt;element name="getObjectInfoReturn" type="CatalogObjectInfo"/&gt;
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
    "getObjectInfoReturn"
})
@XmlRootElement(name = "getObjectInfoResponse")
public class GetObjectInfoResponse {

    // Required by the schema, but left null if the element is absent on unmarshal. Check before
    // dereferencing.
    @XmlElement(required = true)
    protected CatalogObjectInfo getObjectInfoReturn;

    /**
     * Gets the value of the getObjectInfoReturn property.
     * 
     * @return
     *     possible object is
     *     {@link CatalogObjectInfo }
     *     
     */
    public CatalogObjectInfo getGetObjectInfoReturn() {
        // Returns the held object, not a copy.
        return getObjectInfoReturn;
    }

    /**
     * Sets the value of the getObjectInfoReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link CatalogObjectInfo }
     *     
     */
    public void setGetObjectInfoReturn(CatalogObjectInfo value) {
        // Keeps the reference as passed.
        this.getObjectInfoReturn = value;
    }

}
