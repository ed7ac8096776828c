/*
 * JAXB bean for one comment element: its Text child and an optional Added child, both read and
 * written through plain getters and setters that do no checking.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One comment on an entity and who added it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commentDef")
public class CommentDef {

    /**
     * The required flag only marks the element as required in a generated schema; the setter still
     * accepts null.
     */
    @XmlElement(name = "Text", required = true)
    protected String text;
    @XmlElement(name = "Added")
    protected AddedDef added;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public AddedDef getAdded() {
        return added;
    }

    public void setAdded(AddedDef value) {
        this.added = value;
    }
}
