package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One named parameter of a validIf condition (a Param element); the condition reads the
 * parameters as a name to value map.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlParam {

    @XmlAttribute(name = "name", required = true)
    private String name;

    @XmlAttribute(name = "value")
    private String value;

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
