/*
 * JAXB-bound form of one xml module of par.xml: name and optional category are attributes,
 * followed by display name, description and repeated file elements in that order. The files are
 * kept as FileTypeImpl objects in the list that getFile exposes.
 */
package oracle.sysman.emgc.provision.xml.jaxb.par;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xmlType", propOrder = { "displayName", "description", "file" })
public class XmlTypeImpl implements ParType.ModulesType.XmlCode
{
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "category")
    protected String category;
    protected String displayName;
    protected String description;
    // Each file element becomes one FileTypeImpl, and entries keep document order.
    @XmlElement(name = "file", type = FileTypeImpl.class)
    protected List<FileType> file;

    public String getName() { return name; }

    public void setName(String value) { this.name = value; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String value) { this.displayName = value; }

    public String getDescription() { return description; }

    public void setDescription(String value) { this.description = value; }

    public String getCategory() { return category; }

    public void setCategory(String value) { this.category = value; }

    // Creates the list on first use, so a module with no file elements gives an empty list instead
    // of null, and additions go straight into the field that is marshalled.
    public List getFile()
    {
        if (file == null)
            file = new ArrayList<FileType>();
        return file;
    }
}
