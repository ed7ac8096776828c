/*
 * JAXB binding for the updateRole request. It names an existing role by currentRoleName and
 * supplies a new description, along with an admin user and password.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the serialized order as currentRoleName, newDescription, adminUser,
 * adminPassword; reordering the fields in the class does not change it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"currentRoleName", "newDescription", "adminUser", "adminPassword"})
@XmlRootElement(name = "updateRole")
public class UpdateRole {

    @XmlElement(required = true)
    protected String currentRoleName;
    // Required in the schema but not nillable, so a null description is left out of the marshalled
    // message instead of being sent empty.
    @XmlElement(required = true)
    protected String newDescription;
    @XmlElement(required = true)
    protected String adminUser;
    @XmlElement(required = true)
    protected String adminPassword;

    public String getCurrentRoleName() {
        return currentRoleName;
    }

    public void setCurrentRoleName(String value) {
        this.currentRoleName = value;
    }

    public String getNewDescription() {
        return newDescription;
    }

    public void setNewDescription(String value) {
        this.newDescription = value;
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
