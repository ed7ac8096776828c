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
 *         &lt;element name="createRoleReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
    "createRoleReturn"
})
@XmlRootElement(name = "createRoleResponse")
public class CreateRoleResponse {

    // A primitive boolean reads as false when the element is absent, so a missing reply and a
    // refusal look the same.
    protected boolean createRoleReturn;

    /**
     * Gets the value of the createRoleReturn property.
     * 
     */
    public boolean isCreateRoleReturn() {
        return createRoleReturn;
    }

    /**
     * Sets the value of the createRoleReturn property.
     * 
     */
    public void setCreateRoleReturn(boolean value) {
        this.createRoleReturn = value;
    }

}
