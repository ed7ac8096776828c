package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The attachments of an entity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachmentsDef")
public class AttachmentsDef {

    @XmlElement(name = "Attachment")
    protected List<AttachmentDef> attachment;

    /**
     * Gets the live list of attachment; changes to it change this object.
     */
    public List<AttachmentDef> getAttachment() {
        if (attachment == null) {
            attachment = new ArrayList<AttachmentDef>();
        }
        return this.attachment;
    }
}
