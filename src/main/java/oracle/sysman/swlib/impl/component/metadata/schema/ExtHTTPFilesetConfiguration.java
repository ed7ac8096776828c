package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for extHTTPFilesetConfiguration complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="extHTTPFilesetConfiguration"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Authentication" type="{urn:oracle:component:metadata:1.0:schema:}userpasswdAuthDef" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="baseURL" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extHTTPFilesetConfiguration", propOrder = {
    "authentication"
})
public class ExtHTTPFilesetConfiguration {
    // Optional; null means no Authentication element is present.
    @XmlElement(name = "Authentication")
    protected UserpasswdAuthDef authentication;
    // Required in the schema but not enforced without validation, so it may be null.
    @XmlAttribute(name = "baseURL", required = true)
    protected String baseURL;
    // Also required; null after unmarshalling if the attribute was missing and no schema was
    // applied.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the authentication property.
     */
    public UserpasswdAuthDef getAuthentication() {
        return this.authentication;
    }

    /**
     * Sets the value of the authentication property.
     */
    public void setAuthentication(final UserpasswdAuthDef value) {
        this.authentication = value;
    }

    /**
     * Gets the value of the baseURL property.
     */
    public String getBaseURL() {
        return this.baseURL;
    }

    /**
     * Sets the value of the baseURL property.
     */
    public void setBaseURL(final String value) {
        this.baseURL = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(final String value) {
        this.name = value;
    }

}
