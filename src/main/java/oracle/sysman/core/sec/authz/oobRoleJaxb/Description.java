package oracle.sysman.core.sec.authz.oobRoleJaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="nlsid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "description")
public class Description {

    // @XmlValue binds the element's text content here. Only attributes may sit alongside it, never
    // child elements.
    @XmlValue
    protected String value;
    // This is optional and null when the nlsid attribute is missing. The text value is still read.
    @XmlAttribute(name = "nlsid")
    protected String nlsid;

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValue() {
        // An empty element yields an empty string, while a missing description element leaves the
        // whole object null.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the nlsid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNlsid() {
        return nlsid;
    }

    /**
     * Sets the value of the nlsid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNlsid(String value) {
        this.nlsid = value;
    }

}
