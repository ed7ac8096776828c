/*
 * Maps a PropDefType XML element to Java with JAXB. Unmarshalling fills the protected fields
 * directly, since field access is declared, and the getters and setters only read and assign them
 * without checks or conversion. The empty propOrder maps the type to an xs:all group, so child
 * elements may appear in any order and each at most once. Only name is marked required. Enum-typed
 * fields are written as plain strings, and possibleValues and propertyChangeCallbacks hold nested
 * complex types.
 */
package oracle.sysman.core.common.omsproperties.jaxb;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropDefType", propOrder = {

})
public class PropDefType
{

    // Required marks it minOccurs=1 in a generated schema; JAXB does not reject a document lacking
    // it unless a schema is set on the Unmarshaller, and the field then stays null.
    @XmlElement(required = true)
    protected String name;
    // Enum serialized as its xs:string value; null when the element was absent.
    @XmlSchemaType(name = "string")
    protected IsBooleanType isObsolete;
    protected String oldName;
    protected String displayName;
    protected String displayNameNLSId;
    protected String description;
    protected String descriptionNLSId;
    // EMOMS is the element's declared schema default; the Java field starts null, so an instance
    // built in code reads null until set.
    @XmlElement(defaultValue = "EMOMS")
    protected String module;
    protected String resourceBundle;
    // Same pattern, with "Others" as the declared default.
    @XmlElement(defaultValue = "Others")
    protected String functionalCategory;
    protected String javaValidator;
    protected String iconFile;
    protected String iconJarFile;
    protected String defaultValue;
    // Each enum-typed field from here to category carries the same string schema type, so the XML
    // holds the enum's text form.
    @XmlSchemaType(name = "string")
    protected ScopeType scope;
    @XmlSchemaType(name = "string")
    protected IsBooleanType isModifiable;
    @XmlSchemaType(name = "string")
    protected IsBooleanType isHidden;
    @XmlSchemaType(name = "string")
    protected TargetAppType targetApp;
    @XmlSchemaType(name = "string")
    protected DataTypeType dataType;
    @XmlSchemaType(name = "string")
    protected IsBooleanType requireRestart;
    @XmlSchemaType(name = "string")
    protected CategoryType category;
    protected String group;
    // BigDecimal keeps the bound's exact decimal text with no floating-point rounding; nothing
    // here checks that lowerRange is not above upperRange.
    protected BigDecimal lowerRange;
    protected BigDecimal upperRange;
    protected String alternateModificationDesc;
    protected String alternateModificationDescNlsId;
    // Nested elements mapped by their own JAXB classes; null when absent.
    protected PossibleValuesType possibleValues;
    protected PropertyChangeCallbacksType propertyChangeCallbacks;

    // The accessors below neither copy nor validate: a getter returns the stored reference and a
    // setter overwrites it, accepting null.
    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public IsBooleanType getIsObsolete()
    {
        return this.isObsolete;
    }

    public void setIsObsolete(IsBooleanType value)
    {
        this.isObsolete = value;
    }

    public String getOldName()
    {
        return this.oldName;
    }

    public void setOldName(String value)
    {
        this.oldName = value;
    }

    public String getDisplayName()
    {
        return this.displayName;
    }

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    public String getDisplayNameNLSId()
    {
        return this.displayNameNLSId;
    }

    public void setDisplayNameNLSId(String value)
    {
        this.displayNameNLSId = value;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    public String getDescriptionNLSId()
    {
        return this.descriptionNLSId;
    }

    public void setDescriptionNLSId(String value)
    {
        this.descriptionNLSId = value;
    }

    public String getModule()
    {
        return this.module;
    }

    public void setModule(String value)
    {
        this.module = value;
    }

    public String getResourceBundle()
    {
        return this.resourceBundle;
    }

    public void setResourceBundle(String value)
    {
        this.resourceBundle = value;
    }

    public String getFunctionalCategory()
    {
        return this.functionalCategory;
    }

    public void setFunctionalCategory(String value)
    {
        this.functionalCategory = value;
    }

    public String getJavaValidator()
    {
        return this.javaValidator;
    }

    public void setJavaValidator(String value)
    {
        this.javaValidator = value;
    }

    public String getIconFile()
    {
        return this.iconFile;
    }

    public void setIconFile(String value)
    {
        this.iconFile = value;
    }

    public String getIconJarFile()
    {
        return this.iconJarFile;
    }

    public void setIconJarFile(String value)
    {
        this.iconJarFile = value;
    }

    public String getDefaultValue()
    {
        return this.defaultValue;
    }

    // defaultValue is kept as raw text; no conversion against dataType happens here.
    public void setDefaultValue(String value)
    {
        this.defaultValue = value;
    }

    public ScopeType getScope()
    {
        return this.scope;
    }

    public void setScope(ScopeType value)
    {
        this.scope = value;
    }

    public IsBooleanType getIsModifiable()
    {
        return this.isModifiable;
    }

    public void setIsModifiable(IsBooleanType value)
    {
        this.isModifiable = value;
    }

    public IsBooleanType getIsHidden()
    {
        return this.isHidden;
    }

    public void setIsHidden(IsBooleanType value)
    {
        this.isHidden = value;
    }

    public TargetAppType getTargetApp()
    {
        return this.targetApp;
    }

    public void setTargetApp(TargetAppType value)
    {
        this.targetApp = value;
    }

    public DataTypeType getDataType()
    {
        return this.dataType;
    }

    public void setDataType(DataTypeType value)
    {
        this.dataType = value;
    }

    public IsBooleanType getRequireRestart()
    {
        return this.requireRestart;
    }

    public void setRequireRestart(IsBooleanType value)
    {
        this.requireRestart = value;
    }

    public CategoryType getCategory()
    {
        return this.category;
    }

    public void setCategory(CategoryType value)
    {
        this.category = value;
    }

    public String getGroup()
    {
        return this.group;
    }

    public void setGroup(String value)
    {
        this.group = value;
    }

    // Returns null when the element was absent, so numeric comparisons need a null check first.
    public BigDecimal getLowerRange()
    {
        return this.lowerRange;
    }

    public void setLowerRange(BigDecimal value)
    {
        this.lowerRange = value;
    }

    // Compare bounds with compareTo, since BigDecimal.equals also checks scale: 5.0 and 5.00 are
    // not equal by equals.
    public BigDecimal getUpperRange()
    {
        return this.upperRange;
    }

    public void setUpperRange(BigDecimal value)
    {
        this.upperRange = value;
    }

    public String getAlternateModificationDesc()
    {
        return this.alternateModificationDesc;
    }

    public void setAlternateModificationDesc(String value)
    {
        this.alternateModificationDesc = value;
    }

    public String getAlternateModificationDescNlsId()
    {
        return this.alternateModificationDescNlsId;
    }

    public void setAlternateModificationDescNlsId(String value)
    {
        this.alternateModificationDescNlsId = value;
    }

    // Returns the live nested object, so changes made through it show in this instance.
    public PossibleValuesType getPossibleValues()
    {
        return this.possibleValues;
    }

    public void setPossibleValues(PossibleValuesType value)
    {
        this.possibleValues = value;
    }

    public PropertyChangeCallbacksType getPropertyChangeCallbacks()
    {
        return this.propertyChangeCallbacks;
    }

    // Replaces the whole callbacks holder; passing null leaves the element out on marshalling.
    public void setPropertyChangeCallbacks(PropertyChangeCallbacksType value)
    {
        this.propertyChangeCallbacks = value;
    }

}
