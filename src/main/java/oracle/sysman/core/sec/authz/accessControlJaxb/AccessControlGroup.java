package oracle.sysman.core.sec.authz.accessControlJaxb;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/EMAccessControl}urlAccessInfo" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="default_priv" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "urlAccessInfo"
})
@XmlRootElement(name = "accessControlGroup")
public class AccessControlGroup {

    // At least one entry is expected by the schema, but an empty or null list is never rejected
    // here. JAXB checks nothing unless a schema is set on the unmarshaller or marshaller.
    @XmlElement(required = true)
    protected List<UrlAccessInfo> urlAccessInfo;
    // A missing name attribute unmarshals to null, because the required flag is not enforced
    // without schema validation.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // This is optional and stays null when the attribute is absent. No default value is filled in
    // here.
    @XmlAttribute(name = "default_priv")
    protected String defaultPriv;

    /**
     * Gets the value of the urlAccessInfo property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the urlAccessInfo property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getUrlAccessInfo().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link UrlAccessInfo }
     *
     *
     */
    public List<UrlAccessInfo> getUrlAccessInfo() {
        // The list is created lazily, so callers never see null. An element with no urlAccessInfo
        // children still returns an empty list.
        if (urlAccessInfo == null) {
            urlAccessInfo = new ArrayList<UrlAccessInfo>();
        }
        // This returns the live list, so adding to it or removing from it changes what is
        // marshalled.
        return this.urlAccessInfo;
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
     * Gets the value of the defaultPriv property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDefaultPriv() {
        return defaultPriv;
    }

    /**
     * Sets the value of the defaultPriv property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDefaultPriv(String value) {
        this.defaultPriv = value;
    }

}
