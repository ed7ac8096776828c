/*
 * Holds the by and on attributes of an added element in plain fields that JAXB fills directly,
 * since access is by field; the getters and setters only read and write those fields, with no
 * checks.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Who added a comment or attachment, and when.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addedDef")
public class AddedDef {

    @XmlAttribute(name = "by")
    protected String by;
    /**
     * Null when the on attribute is absent.
     */
    @XmlAttribute(name = "on")
    protected XMLGregorianCalendar on;

    public String getBy() {
        return by;
    }

    public void setBy(String value) {
        this.by = value;
    }

    public XMLGregorianCalendar getOn() {
        return on;
    }

    public void setOn(XMLGregorianCalendar value) {
        this.on = value;
    }
}
