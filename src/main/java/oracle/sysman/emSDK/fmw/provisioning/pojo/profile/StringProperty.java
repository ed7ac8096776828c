package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named string value of a profile, a server, a host or a nested list or map property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stringProperty")
public class StringProperty {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
