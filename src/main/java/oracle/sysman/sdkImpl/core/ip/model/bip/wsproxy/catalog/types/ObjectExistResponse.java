package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="objectExistReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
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
    "objectExistReturn"
})
@XmlRootElement(name = "objectExistResponse")
public class ObjectExistResponse {

    // A primitive boolean, so a missing element unmarshals as false. Absence and a real "false"
    // look the same.
    protected boolean objectExistReturn;

    /**
     * Gets the value of the objectExistReturn property.
     * 
     */
    public boolean isObjectExistReturn() {
        // Returns false when the element was absent.
        return objectExistReturn;
    }

    /**
     * Sets the value of the objectExistReturn property.
     * 
     */
    public void setObjectExistReturn(boolean value) {
        // The value is always written on marshal, because a primitive field is never null.
        this.objectExistReturn = value;
    }

}
