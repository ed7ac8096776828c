package oracle.sysman.core.sec.authz.oobRoleJaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}grantRoles" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}grantPrivileges" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "grantRoles",
    "grantPrivileges"
})
@XmlRootElement(name = "configureOutOfBoxRole")
public class ConfigureOutOfBoxRole {

    // This is optional, so it is null when the grantRoles element is absent. There is no lazy
    // default, unlike the list getters.
    protected GrantRoles grantRoles;
    // This is optional and null when absent. propOrder forces it to be written after grantRoles.
    protected GrantPrivileges grantPrivileges;
    // This is required by the schema but not checked without validation, so it may be null after
    // unmarshalling.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the grantRoles property.
     *
     * @return
     *     possible object is
     *     {@link GrantRoles }
     *
     */
    public GrantRoles getGrantRoles() {
        // This may return null, so callers must check before dereferencing.
        return grantRoles;
    }

    /**
     * Sets the value of the grantRoles property.
     *
     * @param value
     *     allowed object is
     *     {@link GrantRoles }
     *
     */
    public void setGrantRoles(GrantRoles value) {
        this.grantRoles = value;
    }

    /**
     * Gets the value of the grantPrivileges property.
     *
     * @return
     *     possible object is
     *     {@link GrantPrivileges }
     *
     */
    public GrantPrivileges getGrantPrivileges() {
        // This may return null when no grantPrivileges element was present.
        return grantPrivileges;
    }

    /**
     * Sets the value of the grantPrivileges property.
     *
     * @param value
     *     allowed object is
     *     {@link GrantPrivileges }
     *
     */
    public void setGrantPrivileges(GrantPrivileges value) {
        this.grantPrivileges = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

}
