package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The comments on an entity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commentsDef")
public class CommentsDef {

    @XmlElement(name = "Comment")
    protected List<CommentDef> comment;

    /**
     * Gets the live list of comment; changes to it change this object.
     */
    public List<CommentDef> getComment() {
        if (comment == null) {
            comment = new ArrayList<CommentDef>();
        }
        return this.comment;
    }
}
