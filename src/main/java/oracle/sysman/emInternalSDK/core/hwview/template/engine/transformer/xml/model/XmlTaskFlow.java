package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The task flow that an action of the template opens (a TaskFlow element), named by its id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlTaskFlow {

    @XmlAttribute(name = "id", required = true)
    private String id;

    public void setId(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
