package oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes these attributes without going through the
 * accessors; a default set in a getter has no effect on marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Argument")
public class Argument {

    /**
     * The attribute is "Name" with a capital N while every other attribute here is lower or camel
     * case; matching is case sensitive, so a lowercase "name" in the XML leaves this field null.
     */
    @XmlAttribute(name = "Name")
    protected String name;
    @XmlAttribute(name = "help")
    protected String help;
    @XmlAttribute(name = "defaultValue")
    protected String defaultValue;
    @XmlAttribute(name = "validfor")
    protected String validfor;
    /**
     * Boxed so that an absent attribute stays null rather than false; callers of isMandatory must
     * handle null.
     */
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;
    @XmlAttribute(name = "showInHelp")
    protected Boolean showInHelp;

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
     * Gets the value of the help property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHelp() {
        return help;
    }

    /**
     * Sets the value of the help property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHelp(String value) {
        this.help = value;
    }

    /**
     * Gets the value of the defaultValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the validfor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidfor() {
        return validfor;
    }

    /**
     * Sets the value of the validfor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidfor(String value) {
        this.validfor = value;
    }

    /**
     * Gets the value of the mandatory property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMandatory() {
        // Returns null when the attribute is missing, so unboxing the result straight into a
        // boolean throws NullPointerException.
        return mandatory;
    }

    /**
     * Sets the value of the mandatory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

    /**
     * Gets the value of the showInHelp property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShowInHelp() {
        // A missing showInHelp attribute counts as true, so arguments are shown in help unless the
        // XML says false explicitly.
        if (showInHelp == null) {
            return true;
        } else {
            return showInHelp;
        }
    }

    /**
     * Sets the value of the showInHelp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShowInHelp(Boolean value) {
        // Passing null restores the default, and isShowInHelp then reports true again.
        this.showInHelp = value;
    }

}
