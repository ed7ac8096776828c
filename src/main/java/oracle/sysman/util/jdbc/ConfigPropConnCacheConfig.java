package oracle.sysman.util.jdbc;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionCacheConfig;

/**
 * Configuration for a connection cache implementation which is configured using properties returned by ConfigManager.getProperty(String).
 */
public class ConfigPropConnCacheConfig extends ConnectionCacheConfig {

    /**
     * Both maps are private EnumMap copies, so later changes to the caller's maps have no effect
     * on this configuration.
     */
    private final EnumMap<CacheProperty, String> m_propertyNames;
    /**
     * Holds defaults used when no property name is mapped or the mapped property has no value.
     */
    private final EnumMap<CacheProperty, String> m_defaultValues;
    /**
     * May be null, in which case getServiceDescriptor returns null.
     */
    private final String m_serviceDescriptorProp;


    /**
     * Create a configuration object.
     * 
     * @param cacheName unique name to identify this cache, ex: "poolRepOps"
     * @param serviceDescriptorProp The name of the property whose value is a service descriptor. A null value may be passed to indicate
     *        that the service descriptor is not stored as a property.
     * @param propertyNames A mapping from CacheProperty enum values to property names. Elements which have no map entry will not have
     *        property values assigned from the configuration manager (but a default value may still be assigned). This may be null if no
     *        properties are stored in property values.
     * @param defaultValues Default values for cache properties. Element values explicitly specified in this map, but not otherwise in the
     *        propertyNames map will be assigned these values.
     */
    public ConfigPropConnCacheConfig (String cacheName, String serviceDescriptorProp, Map<CacheProperty, String> propertyNames,
        Map<CacheProperty, String> defaultValues)
    {
        // Delegates with isSetPluginRole set to true.
        this(cacheName, serviceDescriptorProp, propertyNames, defaultValues, true);
    }


    /**
     * Create a configuration object.
     * 
     * @param cacheName unique name to identify this cache, ex: "poolRepOps"
     * @param serviceDescriptorProp The name of the property whose value is a service descriptor. A null value may be passed to indicate
     *        that the service descriptor is not stored as a property.
     * @param propertyNames A mapping from CacheProperty enum values to property names. Elements which have no map entry will not have
     *        property values assigned from the configuration manager (but a default value may still be assigned). This may be null if no
     *        properties are stored in property values.
     * @param defaultValues Default values for cache properties. Element values explicitly specified in this map, but not otherwise in the
     *        propertyNames map will be assigned these values.
     * @param isSetPluginRole flag, true if setting plugin role, otherwise false
     */
    public ConfigPropConnCacheConfig (String cacheName, String serviceDescriptorProp, Map<CacheProperty, String> propertyNames,
        Map<CacheProperty, String> defaultValues, boolean isSetPluginRole)
    {
        super(cacheName, isSetPluginRole);
        m_serviceDescriptorProp = serviceDescriptorProp;

        // Always non-null, so lookups never need a null check even when the caller passed null.
        m_propertyNames = new EnumMap<CacheProperty, String>(CacheProperty.class);
        if (propertyNames != null)
        {
            m_propertyNames.putAll(propertyNames);
        }

        // Same as above for defaults; a null argument leaves this empty.
        m_defaultValues = new EnumMap<CacheProperty, String>(CacheProperty.class);
        if (defaultValues != null)
        {
            m_defaultValues.putAll(defaultValues);
        }

    }


    /**
     * Create a configuration object, using a prefix for defining the name of properties used to hold cache and service name properties.
     * 
     * @param cacheName unique name to identify this cache, ex: "poolRepOps"
     * @param servicePropertyPrefix A prefix for names of properties. The service descriptor is stored in a property with name
     *        <prefix>.service, and cache properties are stored in properties with names like '<prefix>.<cache property name>'.
     * @param defaultValues Default values for cache properties. Element values explicitly specified in this map, but not otherwise in the
     *        propertyNames map will be assigned these values.
     */
    public ConfigPropConnCacheConfig (String cacheName, String servicePropertyPrefix, Map<CacheProperty, String> defaultValues)
    {
        // Property names are derived from the prefix; for prefix "rep" the service descriptor is
        // read from "rep.service" and each cache property from "rep.<ENUM_NAME>".
        this(cacheName, getPropName(servicePropertyPrefix, "service"), createPropertyNames(servicePropertyPrefix), defaultValues);
    }


    /**
     * Get a map of properties for a cache.
     * 
     * @return map, with strings being cache property names and values being cache property values.
     */
    public Properties getCacheProperties ()
    {
        // Rebuilt on each call, so configuration changes made through ConfigManager are picked up
        // the next time this is called.
        Properties p = new Properties();
        ConfigManager cm = ConfigManager.getInstance();

        for (CacheProperty prop : EnumSet.allOf(CacheProperty.class))
        {
            String propName = prop.name();
            // Start from the default, then let a configured value override it.
            String value = m_defaultValues.get(prop);
            String cfgPropName = m_propertyNames.get(prop);

            if (cfgPropName != null)
            {
                String propValue = cm.getProperty(cfgPropName);
                // A missing configured value keeps the default instead of clearing it.
                if (propValue != null)
                {
                    value = propValue;
                }
            }

            // Properties rejects null values, so properties with neither a default nor a
            // configured value are left out.
            if (value != null)
            {
                // Keys are the enum constant names, not the configured property names.
                p.put(propName, value);
            }
        }

        return p;
    }


    /**
     * Get the value for a service descriptor. This is only used if the service descriptor for the cache was specified using a property (in other
     * words, if the serviceDescriptorProp value passed to the constructor was not null).
     * 
     * @return the name of the service descriptor used to get the connection for the cache
     */
    public String getServiceDescriptor ()
    {
        if (m_serviceDescriptorProp == null)
        {
            return null;
        }

        // Read on every call rather than cached, so it reflects the current configuration.
        return ConfigManager.getInstance().getProperty(m_serviceDescriptorProp);
    }


    private static Map<CacheProperty, String> createPropertyNames (String prefix)
    {
        Map<CacheProperty, String> propNames = new EnumMap<CacheProperty, String>(CacheProperty.class);
        for (CacheProperty prop : EnumSet.allOf(CacheProperty.class))
        {
            // Every enum constant gets a name, so every cache property may be overridden through
            // configuration.
            propNames.put(prop, getPropName(prefix, prop.name()));
        }

        return propNames;
    }


    private static String getPropName (String prefix, String name)
    {
        // Joins with a dot, e.g. "rep" and "service" give "rep.service".
        return prefix + "." + name;
    }

}
