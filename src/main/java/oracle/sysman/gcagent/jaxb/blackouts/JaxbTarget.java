/*
 * JAXB binding, by field access, of one Target element of a blackout: its NAME and TYPE
 * attributes, held as plain strings.
 */
package oracle.sysman.gcagent.jaxb.blackouts;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A target that an agent's blackout covers, by name and type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "target")
public class JaxbTarget
{
    /**
     * The getters return null when an attribute was never set.
     */
    @XmlAttribute(name = "NAME", required = true)
    protected String name;
    @XmlAttribute(name = "TYPE", required = true)
    protected String type;

    public String getNAME() { return name; }

    public void setNAME(String value) { this.name = value; }

    public String getTYPE() { return type; }

    public void setTYPE(String value) { this.type = value; }
}
