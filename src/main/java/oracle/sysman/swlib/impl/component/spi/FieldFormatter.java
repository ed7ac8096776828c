/*
 * Formats a value by reading one named child below the given path. initialize stores the child
 * name from the configuration map, and it must run before format, which joins the path and that
 * name with a dot and reads the result as a string. getConfigurationProperties hands the same
 * single entry back, and getConfigurationDataType declares its shape as a map with one string
 * child.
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
 * A {@link Formatter} that gives the value of one field of the formatted path: the child named by
 * the configuration property "NAME_DynamicStringFieldName".
 */
public class FieldFormatter implements Formatter
{
    private String _name;

    FieldFormatter()
    {
    }

    public void initialize(final ExtensionMetadata metadata, final Map config) throws PropertyException
    {
        // A missing key fails here rather than later in format; a key present with a null value
        // passes this check.
        if (!config.containsKey("NAME_DynamicStringFieldName")) { throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { "NAME_DynamicStringFieldName" }); }
        _name = (String)config.get("NAME_DynamicStringFieldName");
    }

    public Map getConfigurationProperties() throws PropertyException
    {
        final HashMap config = new HashMap();
        config.put("NAME_DynamicStringFieldName", _name);
        return config;
    }

    /** The field name is relative to the formatted path, so the prefix changes nothing. */
    public Map getConfigurationProperties(final String pathPrefix) throws PropertyException
    {
        return getConfigurationProperties();
    }

    public String format(final String path, final PropertyGetter props) throws PropertyException
    {
        // For path "job.target" and name "host", this reads "job.target.host".
        return props.getAsString(path + '.' + _name);
    }

    static PropertyType getConfigurationDataType(PropertyDictionary dict) throws PropertyException {
        // The one declared child uses the same key that initialize reads and
        // getConfigurationProperties writes, so the three must change together.
        return dict.declareMap(HashMap.class, new NamedChildType[] {
                new NamedChildType("NAME_DynamicStringFieldName", dict.getType("TYPE_String"))
        });
    }
}
