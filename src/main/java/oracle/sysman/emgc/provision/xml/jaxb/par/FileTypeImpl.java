/*
 * JAXB-bound form of one file entry of an xml module: the filename comes from a required
 * attribute, and the display name and description come from child elements. JAXB reads and writes
 * these directly through the fields.
 */
package oracle.sysman.emgc.provision.xml.jaxb.par;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileType", propOrder = { "displayName", "description" })
public class FileTypeImpl implements FileType
{
    @XmlAttribute(name = "filename", required = true)
    protected String filename;
    // Under FIELD access these unannotated fields map to child elements named after the field,
    // written in propOrder order.
    protected String displayName;
    protected String description;

    public String getFilename() { return filename; }

    public void setFilename(String value) { this.filename = value; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String value) { this.displayName = value; }

    public String getDescription() { return description; }

    public void setDescription(String value) { this.description = value; }
}
