/*
 * JAXB bean carrying only a name attribute, bound with field access so that the XML attribute maps
 * straight to the field below.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named agent storage location of the software library.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extAgentFilesetConfiguration")
public class ExtAgentFilesetConfiguration {

    /**
     * Null when the attribute is absent; the form of the name is not checked.
     */
    @XmlAttribute(name = "name")
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
