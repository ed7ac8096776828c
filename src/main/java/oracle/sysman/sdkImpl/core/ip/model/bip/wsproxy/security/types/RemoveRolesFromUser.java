/*
 * JAXB binding for the removeRolesFromUser request. It names a user, the roles to remove, and the
 * admin user and password sent with the call, always written in that element order.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"userName", "roleNames", "adminUser", "adminPassword"})
@XmlRootElement(name = "removeRolesFromUser")
public class RemoveRolesFromUser {

    @XmlElement(required = true)
    protected String userName;
    // Nillable, so leaving this null still writes a roleNames element marked xsi:nil instead of
    // omitting it.
    @XmlElement(required = true, nillable = true)
    protected ArrayOfString roleNames;
    // Sent as an ordinary element of the request body, placed after userName and roleNames as
    // propOrder requires.
    @XmlElement(required = true)
    protected String adminUser;
    @XmlElement(required = true)
    protected String adminPassword;

    /**
     * Gets the value of the userName property.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    // Returns the held ArrayOfString itself, so any change a caller makes to it also shows in this
    // request.
    public ArrayOfString getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(ArrayOfString value) {
        this.roleNames = value;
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
