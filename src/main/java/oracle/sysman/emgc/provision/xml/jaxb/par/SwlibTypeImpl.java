/*
 * JAXB-bound form of one swlib module of par.xml: the name is the required name attribute, and
 * display name and description are child elements in that order. ParImpl's modules list holds one
 * instance for each swlib element.
 */
package oracle.sysman.emgc.provision.xml.jaxb.par;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "swlibType", propOrder = { "displayName", "description" })
public class SwlibTypeImpl implements ParType.ModulesType.Swlib
{
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Unannotated fields map to elements named after the field under FIELD access.
    protected String displayName;
    protected String description;

    public String getName() { return name; }

    public void setName(String value) { this.name = value; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String value) { this.displayName = value; }

    public String getDescription() { return description; }

    public void setDescription(String value) { this.description = value; }
}
