/*
 * Binds the three string attributes of an attachment's file element by field access; each accessor
 * reads or writes one field, and each field stays null when its attribute is absent.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The file of an attachment: its name in the library, its path in the exported archive and its content type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachmentFileDef")
public class AttachmentFileDef {

    @XmlAttribute(name = "filename")
    protected String filename;
    /**
     * Kept apart from filename, so the name in the library and the path in the archive can differ.
     */
    @XmlAttribute(name = "srcFilename")
    protected String srcFilename;
    /**
     * Stored as given, with no check that it names a real content type.
     */
    @XmlAttribute(name = "contentType")
    protected String contentType;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String value) {
        this.filename = value;
    }

    public String getSrcFilename() {
        return srcFilename;
    }

    public void setSrcFilename(String value) {
        this.srcFilename = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }
}
