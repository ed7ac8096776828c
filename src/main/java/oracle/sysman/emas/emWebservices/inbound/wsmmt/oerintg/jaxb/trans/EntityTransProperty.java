/*
 * Carries one property of an entity instance as a name and value pair bound by JAXB. With FIELD
 * access, JAXB reads and writes the two fields directly and writes them to XML as name, then
 * value. The getters and setters are for Java callers.
 */
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One property of an entity instance in transit: its name and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntityTransProperty", propOrder = {
    "name",
    "value"
})
public class EntityTransProperty {

    // required = true marks the element as mandatory in a schema generated from this class, but
    // the field itself can still be null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
