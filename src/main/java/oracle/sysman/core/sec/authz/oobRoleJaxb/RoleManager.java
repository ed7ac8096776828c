package oracle.sysman.core.sec.authz.oobRoleJaxb;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}tenantRoles" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}outOfBoxRole" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}configureOutOfBoxRole" maxOccurs="unbounded" minOccurs="0"/>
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
    "tenantRoles",
    "outOfBoxRole",
    "configureOutOfBoxRole"
})
@XmlRootElement(name = "roleManager")
public class RoleManager {

    // All three lists are optional and repeatable. Each stays null until its getter is called.
    protected List<TenantRoles> tenantRoles;
    // These are roles declared directly under roleManager. Roles inside tenantRoles are held
    // separately in each TenantRoles entry.
    protected List<OutOfBoxRole> outOfBoxRole;
    // Entries are written in propOrder order: all tenantRoles first, then outOfBoxRole, then
    // configureOutOfBoxRole.
    protected List<ConfigureOutOfBoxRole> configureOutOfBoxRole;

    /**
     * Gets the value of the tenantRoles property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tenantRoles property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getTenantRoles().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TenantRoles }
     *
     *
     */
    public List<TenantRoles> getTenantRoles() {
        // The list is created lazily. A document with no tenantRoles yields an empty list, never
        // null.
        if (tenantRoles == null) {
            tenantRoles = new ArrayList<TenantRoles>();
        }
        return this.tenantRoles;
    }

    /**
     * Gets the value of the outOfBoxRole property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the outOfBoxRole property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOutOfBoxRole().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link OutOfBoxRole }
     *
     *
     */
    public List<OutOfBoxRole> getOutOfBoxRole() {
        // This is the same lazy pattern. The returned list is live.
        if (outOfBoxRole == null) {
            outOfBoxRole = new ArrayList<OutOfBoxRole>();
        }
        return this.outOfBoxRole;
    }

    /**
     * Gets the value of the configureOutOfBoxRole property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the configureOutOfBoxRole property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getConfigureOutOfBoxRole().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ConfigureOutOfBoxRole }
     *
     *
     */
    public List<ConfigureOutOfBoxRole> getConfigureOutOfBoxRole() {
        // This is the same lazy pattern. Adding to this list adds elements on the next marshal.
        if (configureOutOfBoxRole == null) {
            configureOutOfBoxRole = new ArrayList<ConfigureOutOfBoxRole>();
        }
        return this.configureOutOfBoxRole;
    }

}
