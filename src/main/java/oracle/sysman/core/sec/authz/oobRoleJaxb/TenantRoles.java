package oracle.sysman.core.sec.authz.oobRoleJaxb;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/RoleManager}outOfBoxRole" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="tenantType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "outOfBoxRole"
})
@XmlRootElement(name = "tenantRoles")
public class TenantRoles {

    // This is optional and repeatable, and stays null until the getter runs.
    protected List<OutOfBoxRole> outOfBoxRole;
    // This is optional. The field keeps null when the attribute is absent, so marshalling omits it
    // even though the getter reports a value.
    @XmlAttribute(name = "tenantType")
    protected String tenantType;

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
        // The list is created on first access and is live.
        if (outOfBoxRole == null) {
            outOfBoxRole = new ArrayList<OutOfBoxRole>();
        }
        return this.outOfBoxRole;
    }

    /**
     * Gets the value of the tenantType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTenantType() {
        // A missing tenantType reads as "CLOUD". Callers cannot tell an explicit "CLOUD" from an
        // absent attribute.
        if (tenantType == null) {
            return "CLOUD";
        } else {
            return tenantType;
        }
    }

    /**
     * Sets the value of the tenantType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTenantType(String value) {
        // Setting null restores the "CLOUD" reading from the getter and drops the attribute on
        // output.
        this.tenantType = value;
    }

}
