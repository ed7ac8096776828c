/*
 * Maps the FunctionalCategory XML element to an object whose only state is its required name
 * attribute.
 */
package oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The functional category of a callback, named by its name attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FunctionalCategory")
public class FunctionalCategory
{
    /**
     * JAXB writes this field directly because the access type is FIELD; the class declares no
     * setter.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public String getName()
    {
        return name;
    }
}
