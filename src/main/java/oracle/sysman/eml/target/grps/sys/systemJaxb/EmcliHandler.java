package oracle.sysman.eml.target.grps.sys.systemJaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="parentVerb" use="required" type="{}allowed_verbs" />
 *       &lt;attribute name="implementationClass" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "emcli_handler")
public class EmcliHandler {

    /**
     * Both attributes are required by the schema, but nothing here checks that; an unmarshalled
     * handler missing either one leaves the field null.
     */
    @XmlAttribute(name = "parentVerb", required = true)
    protected AllowedVerbs parentVerb;
    /**
     * Held as a plain string; the getter returns it unchanged and nothing here loads or checks the
     * named class.
     */
    @XmlAttribute(name = "implementationClass", required = true)
    protected String implementationClass;

    /**
     * Gets the value of the parentVerb property.
     *
     * @return possible object is
     *         { @link AllowedVerbs }
     */
    public AllowedVerbs getParentVerb() {
        // Returns null when the attribute was absent or held no value of allowed_verbs.
        return parentVerb;
    }

    /**
     * Sets the value of the parentVerb property.
     *
     * @param value allowed object is
     *              { @link AllowedVerbs }
     */
    public void setParentVerb(AllowedVerbs value) {
        this.parentVerb = value;
    }

    /**
     * Gets the value of the implementationClass property.
     *
     * @return possible object is
     *         { @link String }
     */
    public String getImplementationClass() {
        return implementationClass;
    }

    /**
     * Sets the value of the implementationClass property.
     *
     * @param value allowed object is
     *              { @link String }
     */
    public void setImplementationClass(String value) {
        this.implementationClass = value;
    }

}
