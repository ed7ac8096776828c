package oracle.sysman.swlib.impl.component.metadata.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entity Subtype Def 
 * 
 * The subtype definition make use of the schema objects defined in generic 
 * definitions.
 * The entityProperties should be valid with respect to the entityImplProperties 
 * and entityRefProperties (depending on objectType) defined in EntityDef
 * The configurationProperties should be valid with respect to 
 * ConfigurationProperties defined in EntityDef
 * The key part is the componentUI element. It defines a list of 
 * pluginUI iuri references. Each one of these correspond to a defined pluginUI 
 * element in the ComponentUI definition file. This element is just a reference 
 * to the ComponentUI definitions. Hence we use a composition pattern.
 * Custom beans (to be deployed) generally just use the genericUI element and 
 * do not plan to deploy any compont UI bundle. 
 * The type attributes will essentially be one of custom-bean, manual.
 * The references element under references are a directional list 
 * of entity names to which relationships exist.			
 * 
 * 
 * <p>Java class for entitySubtypeDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="entitySubtypeDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="PluginUrn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="PluginType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="EntityProperties" type="{urn:oracle:component:metadata:1.0:schema:}propDictDef" minOccurs="0"/&gt;
 *         &lt;element name="Subsystem" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="DisplayName" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="Description" type="{urn:oracle:component:metadata:1.0:schema:}localizableStringDef" minOccurs="0"/&gt;
 *         &lt;element name="ConfigurationProperties" type="{urn:oracle:component:metadata:1.0:schema:}propDictDef" minOccurs="0"/&gt;
 *         &lt;element name="PrivilegeDefinition" type="{urn:oracle:component:metadata:1.0:schema:}privilegeDefinitionsDef" minOccurs="0"/&gt;
 *         &lt;element name="GenericUISpecification" type="{urn:oracle:component:metadata:1.0:schema:}customTltSubtypeSpecModesDef" minOccurs="0"/&gt;
 *         &lt;element name="ComponentUISpecification" type="{urn:oracle:component:metadata:1.0:schema:}compSubtypeUISpecModesDef" minOccurs="0"/&gt;
 *         &lt;element name="References" type="{urn:oracle:component:metadata:1.0:schema:}tsReferencesDef" minOccurs="0"/&gt;
 *         &lt;element name="Payload" type="{urn:oracle:component:metadata:1.0:schema:}payloadDef" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="internalName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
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
@XmlType(name = "entitySubtypeDef", propOrder = {
    "pluginUrn",
    "pluginType",
    "entityProperties",
    "subsystem",
    "displayName",
    "description",
    "configurationProperties",
    "privilegeDefinition",
    "genericUISpecification",
    "componentUISpecification",
    "references",
    "payload"
})
public class EntitySubtypeDef {

    // Elements are written in the propOrder sequence on the class, so a new field must also be
    // added there or marshalling fails for the whole class.
    @XmlElement(name = "PluginUrn")
    protected String pluginUrn;
    @XmlElement(name = "PluginType")
    protected String pluginType;
    @XmlElement(name = "EntityProperties")
    protected PropDictDef entityProperties;
    @XmlElement(name = "Subsystem")
    protected String subsystem;
    @XmlElement(name = "DisplayName")
    protected LocalizableStringDef displayName;
    @XmlElement(name = "Description")
    protected LocalizableStringDef description;
    @XmlElement(name = "ConfigurationProperties")
    protected PropDictDef configurationProperties;
    @XmlElement(name = "PrivilegeDefinition")
    protected PrivilegeDefinitionsDef privilegeDefinition;
    @XmlElement(name = "GenericUISpecification")
    protected CustomTltSubtypeSpecModesDef genericUISpecification;
    @XmlElement(name = "ComponentUISpecification")
    protected CompSubtypeUISpecModesDef componentUISpecification;
    @XmlElement(name = "References")
    protected TsReferencesDef references;
    @XmlElement(name = "Payload")
    protected PayloadDef payload;
    // Required in the schema, but unmarshalling does not enforce it unless a schema is set on the
    // unmarshaller, so this can still be null.
    @XmlAttribute(name = "internalName", required = true)
    protected String internalName;
    // Also required and equally unchecked by plain unmarshalling; the class comment expects values
    // such as custom-bean or manual, though any string is accepted here.
    @XmlAttribute(name = "type", required = true)
    protected String type;
    // Kept as a boxed Boolean so an absent attribute stays null and is left out when marshalled,
    // rather than being written as false.
    @XmlAttribute(name = "hidden")
    protected Boolean hidden;
    // xs:integer has no upper bound, hence BigInteger rather than int or long; null means the
    // attribute was absent.
    @XmlAttribute(name = "code")
    protected BigInteger code;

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
     * Gets the value of the privilegeDefinition property.
     *
     *
     */
    public PrivilegeDefinitionsDef getPrivilegeDefinition() {
        return privilegeDefinition;
    }

    /**
     * Sets the value of the privilegeDefinition property.
     *
     *
     */
    public void setPrivilegeDefinition(PrivilegeDefinitionsDef value) {
        this.privilegeDefinition = value;
    }

    /**
     * Gets the value of the genericUISpecification property.
     *
     *
     */
    public CustomTltSubtypeSpecModesDef getGenericUISpecification() {
        return genericUISpecification;
    }

    /**
     * Sets the value of the genericUISpecification property.
     *
     *
     */
    public void setGenericUISpecification(CustomTltSubtypeSpecModesDef value) {
        this.genericUISpecification = value;
    }

    /**
     * Gets the value of the componentUISpecification property.
     *
     *
     */
    public CompSubtypeUISpecModesDef getComponentUISpecification() {
        return componentUISpecification;
    }

    /**
     * Sets the value of the componentUISpecification property.
     *
     *
     */
    public void setComponentUISpecification(CompSubtypeUISpecModesDef value) {
        this.componentUISpecification = value;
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
     * Gets the value of the payload property.
     *
     *
     */
    public PayloadDef getPayload() {
        return payload;
    }

    /**
     * Sets the value of the payload property.
     *
     *
     */
    public void setPayload(PayloadDef value) {
        this.payload = value;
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
     * Gets the value of the type property.
     *
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     *
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the hidden property.
     *
     *
     */
    public boolean isHidden() {
        // An absent hidden attribute reads as false, so callers cannot tell "absent" from an
        // explicit false through this getter.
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
        // Passing null clears the attribute; isHidden then reports false again.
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
