package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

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
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="createUserReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createUserReturn"
})
@XmlRootElement(name = "createUserResponse")
public class CreateUserResponse {

    // Primitive boolean: an absent or nil element unmarshals as false, hiding the difference from
    // an explicit false.
    protected boolean createUserReturn;

    /**
     * Gets the value of the createUserReturn property.
     * 
     */
    public boolean isCreateUserReturn() {
        return createUserReturn;
    }

    /**
     * Sets the value of the createUserReturn property.
     * 
     */
    public void setCreateUserReturn(boolean value) {
        this.createUserReturn = value;
    }

}
