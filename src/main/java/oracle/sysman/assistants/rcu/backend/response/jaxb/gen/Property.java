/*
 * Binding for a Property element whose four values are all XML attributes, so the element has no
 * child content. ResponseDataHandler writes the name, falls back to defaultValue when it finds no
 * value of its own, and turns help into '#' comment lines.
 */
package oracle.sysman.assistants.rcu.backend.response.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One property of a response file: its name, default value, help text and whether it must be
 * given.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Property")
public class Property {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "defaultValue")
    protected String defaultValue;
    /**
     * May hold several lines. getRCUResponse puts '#' after each newline so that every line stays
     * a comment in the written file.
     */
    @XmlAttribute(name = "help")
    protected String help;
    /**
     * A Boolean rather than a boolean, so an absent attribute stays null and can be told from an
     * explicit false. isMandatory folds null and false together.
     */
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String value) {
        this.help = value;
    }

    /** an absent attribute reads as not mandatory */
    public boolean isMandatory() {
        return mandatory != null && mandatory.booleanValue();
    }

    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }
}
