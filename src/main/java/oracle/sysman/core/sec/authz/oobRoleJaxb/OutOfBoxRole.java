package oracle.sysman.core.sec.authz.oobRoleJaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}description"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}nestedRoles" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}privileges" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="resourceBundle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "nestedRoles",
    "privileges"
})
@XmlRootElement(name = "outOfBoxRole")
public class OutOfBoxRole {

    // This is required by the schema and is the only non-optional child. Null is still possible
    // without validation.
    @XmlElement(required = true)
    protected Description description;
    // This is optional and null when absent. It is written after description because of propOrder.
    protected NestedRoles nestedRoles;
    // This is optional and null when absent. It is written last.
    protected Privileges privileges;
    // This is required but unchecked, so it may be null after unmarshalling.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // This is optional. Null means no bundle was named; no fallback is supplied here.
    @XmlAttribute(name = "resourceBundle")
    protected String resourceBundle;

    /**
     * Gets the value of the description property.
     *
     * @return
     *     possible object is
     *     {@link Description }
     *
     */
    public Description getDescription() {
        // This can be null if the description element was omitted despite the schema.
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *     allowed object is
     *     {@link Description }
     *
     */
    public void setDescription(Description value) {
        this.description = value;
    }

    /**
     * Gets the value of the nestedRoles property.
     *
     * @return
     *     possible object is
     *     {@link NestedRoles }
     *
     */
    public NestedRoles getNestedRoles() {
        // This returns null rather than an empty object when there are no nestedRoles.
        return nestedRoles;
    }

    /**
     * Sets the value of the nestedRoles property.
     *
     * @param value
     *     allowed object is
     *     {@link NestedRoles }
     *
     */
    public void setNestedRoles(NestedRoles value) {
        this.nestedRoles = value;
    }

    /**
     * Gets the value of the privileges property.
     *
     * @return
     *     possible object is
     *     {@link Privileges }
     *
     */
    public Privileges getPrivileges() {
        // This returns null rather than an empty object when there are no privileges.
        return privileges;
    }

    /**
     * Sets the value of the privileges property.
     *
     * @param value
     *     allowed object is
     *     {@link Privileges }
     *
     */
    public void setPrivileges(Privileges value) {
        this.privileges = value;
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

    /**
     * Gets the value of the resourceBundle property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Sets the value of the resourceBundle property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setResourceBundle(String value) {
        this.resourceBundle = value;
    }

}
