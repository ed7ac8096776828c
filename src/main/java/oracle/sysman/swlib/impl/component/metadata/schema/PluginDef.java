/*
 * JAXB bean holding three plug-in attributes, id, version and displayName, each a string that
 * stays null when the XML omits it.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The plug-in that owns a type or subtype: its id, version and display name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginDef")
public class PluginDef {

    @XmlAttribute(name = "id")
    protected String id;
    /**
     * The version is a plain string, so no ordering or format check is applied to it here.
     */
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "displayName")
    protected String displayName;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }
}
