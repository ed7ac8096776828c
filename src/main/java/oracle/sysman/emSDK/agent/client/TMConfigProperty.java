package oracle.sysman.emSDK.agent.client;

import java.util.Arrays;

import oracle.sysman.gcagent.common.StringUtils;
import oracle.sysman.gcagent.common.cxl.Bindable;

/**
 * This class represents an agent configuration property. Each property can hold metadata about
 * the property such as if and what file the property is saved in and also the property's value
 * type, what values are valid for the property and whether it is advanced or encrypted.
 */
@Bindable
public class TMConfigProperty implements Comparable<TMConfigProperty> {
    // Whether or not this object is a configuration metadata object or an object
    // representing a value only (a current value for a configuration property)
    boolean isMetadata = false;
    
    /**
     * Unique identifier of the property and the only field compareTo reads, so it must be non-null
     * on both sides before sorting.
     */
    String name;
    String value;
    String valueType;
    String category;
    String filename;
    String desc;
    String validValues;
    String versionCode;
    /**
     * The flags are boxed Booleans so a value-only object can leave them null, meaning no metadata
     * was supplied rather than false.
     */
    Boolean advanced;
    Boolean modifiable;
    Boolean restartRequired;
    Boolean encrypted;
    String defaultValue;
    /**
     * The second metadata constructor and the setter assign a real value and the copy constructor
     * carries it over; the first metadata constructor forces false and the value constructor
     * leaves it null.
     */
    Boolean haSyncEnabled;
    Boolean isFileLocation;

    /**
     * Use this constructor for metadata with file info for a property
     */
    public TMConfigProperty(String name, String valueType,
                String category, String filename, String desc,
                String validValues, boolean advanced, boolean modifiable,
                String defaultValue, boolean restartRequired, boolean encrypted,
                String value)
    {
        // Marks the object as metadata even though a current value is also stored in it.
        this.name = name;
        this.valueType = valueType;
        this.isMetadata = true;
        this.category = category;
        this.filename = filename;
        this.desc = desc;
        this.validValues = validValues;
        this.advanced = advanced;
        this.modifiable = modifiable;
        this.defaultValue = defaultValue;
        this.restartRequired = restartRequired;
        this.encrypted = encrypted;
        this.value = value;
        // This constructor has no HA sync or file location arguments, so both flags default to
        // false rather than null.
        this.haSyncEnabled = false;
        this.isFileLocation = false;
    }
    
    /**
     * Use this constructor for metadata for a property including the HA sync
     * and file location flags.
     */
    public TMConfigProperty(String name, String valueType,
            String category, String filename, String desc,
            String validValues, boolean advanced, boolean modifiable,
            String defaultValue, boolean restartRequired, boolean encrypted,
            String value, boolean haSyncEnabled, boolean isFileLocation)
    {
        this.name = name;
        this.valueType = valueType;
        this.isMetadata = true;
        this.category = category;
        this.filename = filename;
        this.desc = desc;
        this.validValues = validValues;
        this.advanced = advanced;
        this.modifiable = modifiable;
        this.defaultValue = defaultValue;
        this.restartRequired = restartRequired;
        this.encrypted = encrypted;
        this.value = value;
        this.haSyncEnabled = haSyncEnabled;
        this.isFileLocation = isFileLocation;
    }

    /**
     * Use this constructor for a value only, with its version code
     */
    public TMConfigProperty(String name, String value, String versionCode)
    {
        // Value-only form: every metadata field, including the Boolean flags, stays null, so
        // callers must null-check before unboxing.
        this.name = name;
        this.value = value;
        this.versionCode = versionCode;
        this.isMetadata = false;
    }

    /**
     * Use this constructor if you have a metadata property and a value and want
     * a new copy of the metadata
     * 
     * @param metadata
     * @param value
     * @param versionCode
     */
    public TMConfigProperty(TMConfigProperty metadata, String value, String versionCode)
    {
        // Copies field references only, including haSyncEnabled and isFileLocation.
        name = metadata.name;
        valueType = metadata.valueType;
        category = metadata.category;
        filename = metadata.filename;
        desc = metadata.desc;
        validValues = metadata.validValues;
        advanced = metadata.advanced;
        modifiable = metadata.modifiable;
        defaultValue = metadata.defaultValue;
        restartRequired = metadata.restartRequired;
        encrypted = metadata.encrypted;
        haSyncEnabled = metadata.haSyncEnabled;
        isFileLocation = metadata.isFileLocation;
        
        this.value = value;
        this.versionCode = versionCode;
        // The result counts as metadata even when the source object was a value-only one.
        this.isMetadata = true;
    }

    /**
     * Creates an empty property whose fields are filled in through the setters
     */
    public TMConfigProperty()
    {        
    }
    
    @Bindable(optional=true)
    public boolean isMetadata()
    {
        return isMetadata;
    }
    
    @Bindable(optional=true)
    public void setMetadata(boolean isMetadata)
    {
        this.isMetadata = isMetadata;
    }

    @Bindable
    public String getName()
    {
        return name;
    }
    
    /**
     * Sets the name of the configuration property. This is
     * the unique identifier of the property.
     * 
     * @param name the name of the configuration property
     */
    @Bindable
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Retrieves the value for this configuration property.
     * 
     * @return a string representing the value of the configuration property.
     */
    @Bindable(optional=true)
    public String getValue() 
    {
        return value;
    }

    /**
     * Sets the value for a configuration property
     * 
     * @param value the value for the property
     */
    @Bindable(optional=true)
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Sets the valueType for this configuration property. 
     * See getValueType.
     * 
     * @param valueType the new value type for the property.
     */
    @Bindable(optional=true)
    public void setValueType(String valueType)
    {
        this.valueType = valueType;
    }

    /**
     * Retrieves the type of the value of this property
     * as a string. The valueType should be one of
     * {"Int", "Boolean", "String"}
     */
    @Bindable(optional=true)
    public String getValueType()
    {
        return valueType;
    }

    @Bindable(optional=true)
    public String getDefaultValue() 
    {
        return defaultValue;
    }
    
    @Bindable(optional=true)
    public void setDefaultValue(String defaultValue) 
    {
        this.defaultValue = defaultValue;
    }
    
    /**
     * If this configuration property contains metadata,
     * the category of this property is returned. This is
     * a logical grouping of properties such as logging or
     * security.
     * 
     * @return the category of the property or null if there is no metadata.
     */
    @Bindable(optional=true)
    public String getCategory() 
    {
        return category;
    }

    /**
     * If this configuration property contains metadata,
     * sets the category of this property. 
     * 
     * @param category the name of the category for this property
     */
    @Bindable(optional=true)
    public void setCategory(String category)
    {
        this.category = category;
    }

    /**
     * If this configuration property contains metadata,
     * the name of the file in which this property is stored is returned.
     */
    @Bindable(optional=true)
    public String getFilename()
    {
        return filename;
    }

    /**
     * If this configuration property contains metadata, sets
     * the file name of the configuration file in which the
     * property should be stored.
     * 
     * @param filename
     */
    @Bindable(optional=true)
    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    /**
     * If this configuration property contains metadata,
     * the description of the property is returned. This is
     * a human-readable description of the property and
     * should describe how the property is used.
     */
    @Bindable(optional=true)
    public String getDesc() 
    {
        return desc;
    }

    /**
     * If this configuration property contains metadata, sets
     * the description of the property. This is expected to
     * be human-readable text describing the property.
     * 
     * @param desc
     */
    @Bindable(optional=true)
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    /**
     * If this configuration property contains metadata, the list of valid values
     * for this property is returned. The valid values is a semi-colon delimited
     * list of valid values for a configuration property. Any value other than in this
     * list is not allowed. If no list is set, any value for the property is valid.
     */
    @Bindable(optional=true)
    public String getValidValues() {
        return validValues;
    }

    /**
     * If this configuration property contains metadata, sets the semi-colon 
     * delimited list of values allowed as the value of this property. If any
     * value is allowed, this method should not be called.
     * 
     * @param validValues a semi-colon delimited list of values (ex: "true;false")
     */
    @Bindable(optional=true)
    public void setValidValues(String validValues) {
        this.validValues = validValues;
    }
    
    /**
     * If this object is a value for a configuration property,
     * returns the version code of the value.
     */
    @Bindable(optional=true)
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * If this object is a value for configuration property, sets
     * the version code of the value.
     * 
     * @param versionCode
     */

    @Bindable(optional=true)
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * If this configuration property contains metadata, defines whether the property
     * is an advanced property or not.
     * 
     * @param advanced
     */
    @Bindable(optional=true)
    public void setAdvanced(Boolean advanced)
    {
        this.advanced = advanced;
    }

    /**
     * If this property contains metadata, determines whether or not this property is advanced.
     * Advanced properties should only be modified or viewed by experienced agent users or developers.
     */
    @Bindable(optional=true)
    public Boolean getAdvanced() 
    {
        return advanced;
    }

    /**
     * If this configuration property contains property metadata, sets
     * whether or not this property is allowed to be modified.
     * 
     * @param modifiable
     */
    @Bindable(optional=true)
    public void setModifiable(Boolean modifiable)
    {
        this.modifiable = modifiable;
    }

    /**
     * If this configuration property contains property metadata, determines
     * whether or not this property is allowed to be modified. Some properties may
     * be viewable but not editable.
     */
    @Bindable(optional=true)
    public Boolean getModifiable()
    {
        return modifiable;
    }

    /**
     * If this configuration property contains property metadata, sets
     * whether the agent needs to be restarted before a changed property will
     * have any effect
     * 
     * @param restartRequired
     */
    @Bindable(optional=true)
    public void setRestartRequired(Boolean restartRequired)
    {
        this.restartRequired = restartRequired;
    }

    /**
     * If this configuration property contains property metadata, determines
     * whether this property requires the agent to be restarted before having any
     * effect
     */
    @Bindable(optional=true)
    public Boolean getRestartRequired(){
        return restartRequired;
    }

    /**
     * If this configuration property contains metadata, sets whether this
     * property is encrypted.
     * 
     * @param encrypted
     */
    @Bindable(optional=true)
    public void setEncrypted(Boolean encrypted)
    {
        this.encrypted = encrypted;
    }


    /**
     * If this configuration property contains metadata, 
     * returns whether this property is encrypted within the
     * filesystem.
     * 
     * @return true if the property is encrypted within the filesystem
     */
    @Bindable(optional=true)
    public Boolean getEncrypted()
    {
        return encrypted;
    }
    
    @Bindable(optional=true)
    public void setHASyncEnabled(Boolean haSyncEnabled)
    {
        this.haSyncEnabled = haSyncEnabled;
    }

    @Bindable(optional=true)
    public Boolean getHASyncEnabled()
    {
        return haSyncEnabled;
    }

    @Bindable(optional=true)
    public void setIsFileLocation(Boolean isFileLocation)
    {
        this.isFileLocation = isFileLocation;
    }

    @Bindable(optional=true)
    public Boolean getIsFileLocation()
    {
        return isFileLocation;
    }
    
    /**
     * Orders by name only, so two objects with the same name compare equal whatever their values
     * or metadata. A null name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(TMConfigProperty o)
    {
        return this.name.compareTo(o.name);
    }
    
    /**
     * Checks the type of the property against a proposed value.
     * An unknown value type rejects every value; a missing one accepts any.
     * @param value the string to check against the type
     */
    public boolean checkType(String value) {
        // The type name is matched ignoring case, so "int", "INT" and "Int" all select the integer
        // check.
        if("Int".equalsIgnoreCase(valueType)) {
            try {
                // Any value that fits a long passes, for example "-42" or "9000000000"; "1.5", ""
                // and null fail because parseLong throws NumberFormatException.
                Long.parseLong(value);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        } else if ("Boolean".equalsIgnoreCase(valueType)) {
            // The true and false spellings accepted here are decided by StringUtils.checkTrue and
            // checkFalse.
            return (StringUtils.checkTrue(value) || StringUtils.checkFalse(value));            
        } else if (("String".equalsIgnoreCase(valueType)) ||
                (valueType == null) || (valueType.length() == 0)) {
            // A null or empty value type accepts any value, including null.
            return true;
        } else {
            // Any other type name rejects every value, so a misspelled type makes the property
            // impossible to set.
            return false;
        }
    }
    /**
     * Checks the list of valid values against a proposed value
     * @param value the value to check against valid values defined in <code>this</code>
     */
    public boolean checkValidValues(String value){
        // A null or empty list means no restriction.
        if(validValues == null || validValues.length() == 0) return true;
        // The split is exact: no trimming and the match is case-sensitive. With "true;false",
        // "true" passes but " true" and "TRUE" do not. Trailing empty entries are dropped by
        // split, so "a;b;" allows only "a" and "b".
        String []values = validValues.split(";");
        // A null value never matches, since the split pieces are non-null strings.
        if(Arrays.asList(values).indexOf(value) >= 0) return true;
        return false;
    }


}
