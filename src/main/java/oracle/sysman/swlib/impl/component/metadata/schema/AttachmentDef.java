/*
 * Binds an attachment element: JAXB fills the File and Added child elements and the hidden
 * attribute straight into the fields, and the accessors get and set them without checks.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One attachment of an entity: its file, who added it, and whether it is hidden.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachmentDef")
public class AttachmentDef {

    /**
     * Marked required for the schema, yet unmarshalling alone can still leave it null when the
     * element is missing.
     */
    @XmlElement(name = "File", required = true)
    protected AttachmentFileDef file;
    @XmlElement(name = "Added")
    protected AddedDef added;
    /**
     * A Boolean, not a boolean, so an absent attribute stays null and unboxing isHidden() then
     * throws NullPointerException.
     */
    @XmlAttribute(name = "hidden")
    protected Boolean hidden;

    public AttachmentFileDef getFile() {
        return file;
    }

    public void setFile(AttachmentFileDef value) {
        this.file = value;
    }

    public AddedDef getAdded() {
        return added;
    }

    public void setAdded(AddedDef value) {
        this.added = value;
    }

    public Boolean isHidden() {
        return hidden;
    }

    public void setHidden(Boolean value) {
        this.hidden = value;
    }
}
