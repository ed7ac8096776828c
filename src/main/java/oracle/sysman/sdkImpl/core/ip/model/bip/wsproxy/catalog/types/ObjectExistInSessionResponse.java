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
 *         &lt;element name="objectExistInSessionReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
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
    "objectExistInSessionReturn"
})
@XmlRootElement(name = "objectExistInSessionResponse")
public class ObjectExistInSessionResponse {

    // A primitive boolean, so it has no required flag and cannot be null. A response that omits
    // the element leaves it false, which cannot be told apart from a real "false".
    protected boolean objectExistInSessionReturn;

    /**
     * Gets the value of the objectExistInSessionReturn property.
     * 
     */
    public boolean isObjectExistInSessionReturn() {
        // Returns false by default when the element was absent.
        return objectExistInSessionReturn;
    }

    /**
     * Sets the value of the objectExistInSessionReturn property.
     * 
     */
    public void setObjectExistInSessionReturn(boolean value) {
        // Any value set here is always written out on marshal.
        this.objectExistInSessionReturn = value;
    }

}
