/*
 * JAXB binding for the updateUser request: an existing user named by currentUsername, a new
 * password, then an admin user and password, serialized in that order.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"currentUsername", "newPassword", "adminUser", "adminPassword"})
@XmlRootElement(name = "updateUser")
public class UpdateUser {

    // The element name comes from the field name, lowercase n included, so renaming this field
    // changes the XML element.
    @XmlElement(required = true)
    protected String currentUsername;
    // Required but not nillable, so a null here is dropped from the marshalled request rather than
    // sent as an empty password.
    @XmlElement(required = true)
    protected String newPassword;
    @XmlElement(required = true)
    protected String adminUser;
    @XmlElement(required = true)
    protected String adminPassword;

    public String getCurrentUsername() {
        return currentUsername;
    }

    public void setCurrentUsername(String value) {
        this.currentUsername = value;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String value) {
        this.newPassword = value;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(String value) {
        this.adminUser = value;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String value) {
        this.adminPassword = value;
    }

}
