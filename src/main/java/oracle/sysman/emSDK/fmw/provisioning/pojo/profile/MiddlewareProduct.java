/*
 * Binds one product entry of a profile from XML; JAXB fills both fields straight from attributes,
 * as there are no setters.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One product of the profile's product list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "middlewareProduct")
public class MiddlewareProduct {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * Not required, so getVersion returns null when the attribute is absent.
     */
    @XmlAttribute(name = "version")
    protected String version;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

}
