/*
 * Turns a path into a string through two lookups: the child named by _name under the path gives a
 * field name, and that field name under _pathPrefix gives the value. initialize must be called
 * before format or either getConfigurationProperties overload, because they all read the two
 * stored names. When the second lookup finds nothing, the field is rendered as a ${name}
 * placeholder.
 */
package oracle.sysman.swlib.impl.component.spi;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

/**
 * A {@link Formatter} that looks up values by field name.
 * 
 * <p> The name of the field is read from the child "NAME_DynamicStringFieldName" of the formatted path; its value
 * is then read below the path prefix "NAME_DynamicStringPathPrefix".  If no value is found, the result is
 * "${fieldName}".
 */
public class ValueLookupFormatter implements Formatter
{
    /**
     * Package-private, so code outside this package cannot construct it directly.
     */
    ValueLookupFormatter()
    {
    }
    
    private String _name;
    private String _pathPrefix;
    
    @Override
    public void initialize(final ExtensionMetadata metadata, final Map config) throws PropertyException
    {
        // Both keys must be present, and each missing one fails with ERR_MISSING_CONFIG_PROP
        // naming that key.
        if (!config.containsKey("NAME_DynamicStringFieldName")) { throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { "NAME_DynamicStringFieldName" }); }
        if (!config.containsKey("NAME_DynamicStringPathPrefix")) { throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { "NAME_DynamicStringPathPrefix" }); }
        _name = (String)config.get("NAME_DynamicStringFieldName");
        _pathPrefix = (String)config.get("NAME_DynamicStringPathPrefix");
    }

    @Override
    public Map getConfigurationProperties() throws PropertyException
    {
        final HashMap config = new HashMap();
        config.put("NAME_DynamicStringFieldName", _name);
        config.put("NAME_DynamicStringPathPrefix", _pathPrefix);
        
        return config;
    }
    
    @Override
    public Map getConfigurationProperties(final String pathPrefix) throws PropertyException
    {
        final HashMap config = new HashMap();
        config.put("NAME_DynamicStringFieldName", _name);
        // Only the lookup prefix is qualified, so prefix "cfg" and _pathPrefix "vars" give
        // "cfg.vars"; the field name child stays relative to the formatted path.
        config.put("NAME_DynamicStringPathPrefix", pathPrefix + '.' + _pathPrefix);
        
        return config;
    }
    
    @Override
    public String format(final String path,
                         final PropertyGetter props) throws PropertyException
    {
        final String fieldName = props.getAsString(path+'.'+_name);
        // With no field name under the path there is nothing to look up, so null is returned
        // instead of a placeholder.
        if (null == fieldName)
        {
            return null;
        }

        final String fieldValue = props.getAsString(_pathPrefix+'.'+fieldName);
        // For example, path "p" with p.<_name> set to "HOST" reads <_pathPrefix>.HOST, and if that
        // is null the result is "${HOST}".
        return (null==fieldValue) ? "${"+fieldName+"}" : fieldValue;
    }
    
    static PropertyType getConfigurationDataType(PropertyDictionary dict) throws PropertyException {
        return dict.declareMap(HashMap.class, new NamedChildType[] {
                new NamedChildType("NAME_DynamicStringFieldName", dict.getType("TYPE_String")),
                new NamedChildType("NAME_DynamicStringPathPrefix", dict.getType("TYPE_String"))
        });
    }
}
