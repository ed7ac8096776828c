package oracle.sysman.core.sec.authz.accessControlJaxb;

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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/EMAccessControl}requestParameter" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="url" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="securityClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="permissionType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="permissionClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="requiredPrivilege" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestParameter"
})
@XmlRootElement(name = "urlAccessInfo")
public class UrlAccessInfo {

    // No annotation is needed because FIELD access maps it as a child element named
    // requestParameter. It is optional and may repeat.
    protected List<RequestParameter> requestParameter;
    // The url attribute is mandatory in the schema. Without validation, a missing attribute comes
    // back as null rather than failing.
    @XmlAttribute(name = "url", required = true)
    protected String url;
    // This attribute is optional and is null when absent.
    @XmlAttribute(name = "securityClass")
    protected String securityClass;
    // This attribute is optional and is null when absent.
    @XmlAttribute(name = "permissionType")
    protected String permissionType;
    // This attribute is optional and is null when absent.
    @XmlAttribute(name = "permissionClass")
    protected String permissionClass;
    // This is also mandatory in the schema and is not enforced at unmarshal time without
    // validation.
    @XmlAttribute(name = "requiredPrivilege", required = true)
    protected String requiredPrivilege;

    /**
     * Gets the value of the requestParameter property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the requestParameter property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRequestParameter().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RequestParameter }
     *
     *
     */
    public List<RequestParameter> getRequestParameter() {
        // The list is allocated lazily so an entry with no parameters reads as an empty list,
        // never null.
        if (requestParameter == null) {
            requestParameter = new ArrayList<RequestParameter>();
        }
        // This is the live list, so edits to it go straight into the object's serialized form.
        return this.requestParameter;
    }

    /**
     * Gets the value of the url property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the securityClass property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSecurityClass() {
        return securityClass;
    }

    /**
     * Sets the value of the securityClass property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSecurityClass(String value) {
        this.securityClass = value;
    }

    /**
     * Gets the value of the permissionType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPermissionType() {
        return permissionType;
    }

    /**
     * Sets the value of the permissionType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPermissionType(String value) {
        this.permissionType = value;
    }

    /**
     * Gets the value of the permissionClass property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPermissionClass() {
        return permissionClass;
    }

    /**
     * Sets the value of the permissionClass property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPermissionClass(String value) {
        this.permissionClass = value;
    }

    /**
     * Gets the value of the requiredPrivilege property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRequiredPrivilege() {
        return requiredPrivilege;
    }

    /**
     * Sets the value of the requiredPrivilege property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRequiredPrivilege(String value) {
        this.requiredPrivilege = value;
    }

}
