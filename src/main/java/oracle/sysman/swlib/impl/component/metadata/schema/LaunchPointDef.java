/*
 * JAXB bean for a launch point: two localizable text elements, DisplayName and Description, and
 * three string attributes, name, launchPointType and url. Field access binds each annotated field
 * directly, and the accessors only get and set it.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A launch point that a type offers: its name, type, URL and localizable texts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "launchPointDef")
public class LaunchPointDef {

    /**
     * The localizable texts are child elements, while the plain identifiers below are attributes;
     * either kind is null when it is absent.
     */
    @XmlElement(name = "DisplayName")
    protected LocalizableStringDef displayName;
    @XmlElement(name = "Description")
    protected LocalizableStringDef description;
    @XmlAttribute(name = "name")
    protected String name;
    /**
     * Stored as free text rather than an enum, so any type string in the XML is kept without being
     * checked.
     */
    @XmlAttribute(name = "launchPointType")
    protected String launchPointType;
    /**
     * The URL is kept as a string and is neither parsed nor checked here.
     */
    @XmlAttribute(name = "url")
    protected String url;

    public LocalizableStringDef getDisplayName() {
        return displayName;
    }

    public void setDisplayName(LocalizableStringDef value) {
        this.displayName = value;
    }

    public LocalizableStringDef getDescription() {
        return description;
    }

    public void setDescription(LocalizableStringDef value) {
        this.description = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLaunchPointType() {
        return launchPointType;
    }

    public void setLaunchPointType(String value) {
        this.launchPointType = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
