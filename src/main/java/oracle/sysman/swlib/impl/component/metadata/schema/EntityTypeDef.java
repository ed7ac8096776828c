package oracle.sysman.swlib.impl.component.metadata.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for entityTypeDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="entityTypeDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="Subsystem" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="EntityProperties" type="{urn:oracle:component:metadata:1.0:schema:}propDictDef" minOccurs="0"/&gt;
 *         &lt;element name="ConfigurationProperties" type="{urn:oracle:component:metadata:1.0:schema:}propDictDef" minOccurs="0"/&gt;
 *         &lt;element name="DisplayName" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="PluralDisplayName" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="Description" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="PluginUrn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="PluginType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="References" type="{urn:oracle:component:metadata:1.0:schema:}tsReferencesDef" minOccurs="0"/&gt;
 *       &lt;/all&gt;
 *       &lt;attribute name="internalName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="hidden" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="code" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityTypeDef", propOrder = {

})
public class EntityTypeDef {

    // The type uses xs:all with an empty propOrder, so these elements may appear in any order in
    // the XML, unlike EntitySubtypeDef's fixed sequence.
    @XmlElement(name = "Subsystem")
    protected String subsystem;
    @XmlElement(name = "EntityProperties")
    protected PropDictDef entityProperties;
    @XmlElement(name = "ConfigurationProperties")
    protected PropDictDef configurationProperties;
    @XmlElement(name = "DisplayName")
    protected LocalizableStringDef displayName;
    @XmlElement(name = "PluralDisplayName")
    protected LocalizableStringDef pluralDisplayName;
    @XmlElement(name = "Description")
    protected LocalizableStringDef description;
    @XmlElement(name = "PluginUrn")
    protected String pluginUrn;
    @XmlElement(name = "PluginType")
    protected String pluginType;
    @XmlElement(name = "References")
    protected TsReferencesDef references;
    // Required by the schema but not checked without schema validation, so it may be null after
    // unmarshalling.
    @XmlAttribute(name = "internalName", required = true)
    protected String internalName;
    // Boxed so that absence survives a round trip; a primitive would always marshal the attribute.
    @XmlAttribute(name = "hidden")
    protected Boolean hidden;
    // xs:integer is unbounded, hence BigInteger; null when the attribute is absent.
    @XmlAttribute(name = "code")
    protected BigInteger code;

    /**
     * Gets the value of the subsystem property.
     *
     *
     */
    public String getSubsystem() {
        return subsystem;
    }

    /**
     * Sets the value of the subsystem property.
     *
     *
     */
    public void setSubsystem(String value) {
        this.subsystem = value;
    }

    /**
     * Gets the value of the entityProperties property.
     *
     *
     */
    public PropDictDef getEntityProperties() {
        return entityProperties;
    }

    /**
     * Sets the value of the entityProperties property.
     *
     *
     */
    public void setEntityProperties(PropDictDef value) {
        this.entityProperties = value;
    }

    /**
     * Gets the value of the configurationProperties property.
     *
     *
     */
    public PropDictDef getConfigurationProperties() {
        return configurationProperties;
    }

    /**
     * Sets the value of the configurationProperties property.
     *
     *
     */
    public void setConfigurationProperties(PropDictDef value) {
        this.configurationProperties = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     *
     */
    public LocalizableStringDef getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     *
     */
    public void setDisplayName(LocalizableStringDef value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the pluralDisplayName property.
     *
     *
     */
    public LocalizableStringDef getPluralDisplayName() {
        return pluralDisplayName;
    }

    /**
     * Sets the value of the pluralDisplayName property.
     *
     *
     */
    public void setPluralDisplayName(LocalizableStringDef value) {
        this.pluralDisplayName = value;
    }

    /**
     * Gets the value of the description property.
     *
     *
     */
    public LocalizableStringDef getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     *
     */
    public void setDescription(LocalizableStringDef value) {
        this.description = value;
    }

    /**
     * Gets the value of the pluginUrn property.
     *
     *
     */
    public String getPluginUrn() {
        return pluginUrn;
    }

    /**
     * Sets the value of the pluginUrn property.
     *
     *
     */
    public void setPluginUrn(String value) {
        this.pluginUrn = value;
    }

    /**
     * Gets the value of the pluginType property.
     *
     *
     */
    public String getPluginType() {
        return pluginType;
    }

    /**
     * Sets the value of the pluginType property.
     *
     *
     */
    public void setPluginType(String value) {
        this.pluginType = value;
    }

    /**
     * Gets the value of the references property.
     *
     *
     */
    public TsReferencesDef getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     *
     *
     */
    public void setReferences(TsReferencesDef value) {
        this.references = value;
    }

    /**
     * Gets the value of the internalName property.
     *
     *
     */
    public String getInternalName() {
        return internalName;
    }

    /**
     * Sets the value of the internalName property.
     *
     *
     */
    public void setInternalName(String value) {
        this.internalName = value;
    }

    /**
     * Gets the value of the hidden property.
     *
     *
     */
    public boolean isHidden() {
        // Absent is reported as false, the same default that EntitySubtypeDef applies.
        if (hidden == null) {
            return false;
        } else {
            return hidden;
        }
    }

    /**
     * Sets the value of the hidden property.
     *
     *
     */
    public void setHidden(Boolean value) {
        this.hidden = value;
    }

    /**
     * Gets the value of the code property.
     *
     *
     */
    public BigInteger getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     *
     */
    public void setCode(BigInteger value) {
        this.code = value;
    }

}
