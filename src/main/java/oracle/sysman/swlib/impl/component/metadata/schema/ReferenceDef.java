/*
 * JAXB bean for a reference element: the element's text content binds to value through @XmlValue,
 * while name, type, subtype and referBy come from attributes. referBy tells how value is to be
 * read, and the class itself does not check it.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A named reference from an entity to another: the referenced entity (by URN, as referBy says) is the element text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "referenceDef")
public class ReferenceDef {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "subtype")
    protected String subtype;
    /**
     * Stored as raw text; reading value according to it is left to callers.
     */
    @XmlAttribute(name = "referBy")
    protected String referBy;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String value) {
        this.subtype = value;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String value) {
        this.referBy = value;
    }
}
