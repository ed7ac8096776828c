/*
 * Filters properties down to those whose file system type field reads exactly FS_unspecified.
 * initialize must run first, because it stores the field name taken from the config map, and
 * acceptProperty and both getConfigurationProperties overloads read that stored name.
 * getConfigurationDataType describes the config as a one-entry string map.
 */
package oracle.sysman.swlib.impl.component.spi;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

/**
 * A {@link PropertyFilter} that accepts only properties whose file system type field has the value "FS_unspecified".
 * 
 * The name of the file system type field is taken from the configuration property "NAME_PropFilterFileSystemType".
 */
public class UnspecifiedFileSystemFilter implements PropertyFilter
{
    private static final PropertyDictionaryFactory FACTORY            = PropertyDictionaryFactory.getInstance();
    private String                                 _fileSystemTypeField;

    @Override
    public void initialize(final ExtensionMetadata metadata, final Map config) throws PropertyException
    {
        // A missing key is rejected with ERR_MISSING_CONFIG_PROP, while a key that is present with
        // a null value passes and is stored as null.
        if (!config.containsKey("NAME_PropFilterFileSystemType")) { throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { "NAME_PropFilterFileSystemType" }); }
        _fileSystemTypeField = (String) config.get("NAME_PropFilterFileSystemType");    
    }
    
    @Override
    public Map getConfigurationProperties() throws PropertyException
    {
        final HashMap config = new HashMap();
        config.put("NAME_PropFilterFileSystemType", _fileSystemTypeField);
        
        return config;
    }
    
    @Override
    public Map getConfigurationProperties(final String pathPrefix) throws PropertyException
    {
        final HashMap config = new HashMap();
        // Qualifies the stored field name with the prefix, so prefix "cfg" and field "fsType" give
        // "cfg.fsType".
        config.put("NAME_PropFilterFileSystemType", pathPrefix+"."+_fileSystemTypeField);

        return config;
    }
    
    @Override
    public boolean acceptProperty(final PropertyGetter properties)
    {
        try
        {
            final String value = properties.getAsString(_fileSystemTypeField);
            
            // Comparing from the literal side makes a null value simply yield false.
            return "FS_unspecified".equals(value);
        }
        catch (Exception ignore)
        {
            // Any failure reading the field, such as a missing path, counts as not accepted and is
            // not propagated.
            return false;
        }
    }

    static PropertyType getConfigurationDataType(PropertyDictionary dict) throws PropertyException {
        return dict.declareMap(HashMap.class, new NamedChildType[] {
                new NamedChildType("NAME_PropFilterFileSystemType", dict.getType("TYPE_String"))
        });
    }
}
