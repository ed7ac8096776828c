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
 *         &lt;element name="deleteRoleReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
    "deleteRoleReturn"
})
@XmlRootElement(name = "deleteRoleResponse")
public class DeleteRoleResponse {

    // A primitive boolean defaults to false, so a reply lacking this element cannot be told apart
    // from a false result.
    protected boolean deleteRoleReturn;

    /**
     * Gets the value of the deleteRoleReturn property.
     *
     */
    public boolean isDeleteRoleReturn() {
        return deleteRoleReturn;
    }

    /**
     * Sets the value of the deleteRoleReturn property.
     *
     */
    public void setDeleteRoleReturn(boolean value) {
        this.deleteRoleReturn = value;
    }

}
