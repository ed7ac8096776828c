package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Customized folder to hold a component on the native DE.
 *
 *
 * <p>Java class for folderDef complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="folderDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="Subsystem" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Description" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="DisplayName" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="LaunchPoint" type="{urn:oracle:component:metadata:1.0:schema:}launchPointDef" minOccurs="0"/&gt;
 *       &lt;/all&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "folderDef", propOrder = {

})
public class FolderDef {
    // xs:all with an empty propOrder means these four elements may appear in any order, each at
    // most once.
    @XmlElement(name = "Subsystem")
    protected String subsystem;
    @XmlElement(name = "Description")
    protected LocalizableStringDef description;
    @XmlElement(name = "DisplayName")
    protected LocalizableStringDef displayName;
    // Optional; null when no LaunchPoint is given.
    @XmlElement(name = "LaunchPoint")
    protected LaunchPointDef launchPoint;
    // Required in the schema but only enforced by schema validation, so it may be null.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the subsystem property.
     *
     */
    public String getSubsystem() {
        return this.subsystem;
    }

    /**
     * Sets the value of the subsystem property.
     *
     */
    public void setSubsystem(final String value) {
        this.subsystem = value;
    }

    /**
     * Gets the value of the description property.
     *
     */
    public LocalizableStringDef getDescription() {
        return this.description;
    }

    /**
     * Sets the value of the description property.
     *
     */
    public void setDescription(final LocalizableStringDef value) {
        this.description = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     */
    public LocalizableStringDef getDisplayName() {
        return this.displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     */
    public void setDisplayName(final LocalizableStringDef value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the launchPoint property.
     *
     */
    public LaunchPointDef getLaunchPoint() {
        return this.launchPoint;
    }

    /**
     * Sets the value of the launchPoint property.
     *
     */
    public void setLaunchPoint(final LaunchPointDef value) {
        this.launchPoint = value;
    }

    /**
     * Gets the value of the name property.
     *
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the value of the name property.
     *
     */
    public void setName(final String value) {
        this.name = value;
    }

}
