package oracle.sysman.as.wlsc.model.utils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An class that is used to cache information about MBean properties
 * This class is useful for knowing whether a change to a property requires a restart
 * and other information.
 */
public class ConsoleBeanInfo
{

    /**
     * Logger
     */

    private static final Logger LOG = Logger.getLogger(ConsoleBeanInfo.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * the collection of properties
     */
    private Map<String, ConsolePropertyInfo> properties = new HashMap<String, ConsolePropertyInfo>();

    /**
     * Builds the property cache from the model MBean info of the given ObjectName. Any failure is
     * logged and leaves the cache empty or partly filled, so lookups then return null rather than
     * throwing.
     */
    ConsoleBeanInfo(WLSModelContext context, ObjectName on)
    {
        if (LOG.isLoggable(Level.FINE))
            LOG.fine("new ConsoleBeanInfo for " + on);
        try
        {
            MBeanUtils.getModelMBeanInfo(context, on);

            // Each attribute is cast to ModelMBeanAttributeInfo; a plain MBeanAttributeInfo throws
            // ClassCastException, which the catch below logs, and attributes after it are skipped.
            MBeanAttributeInfo attrs[] = MBeanUtils.getModelMBeanInfo(context, on).getAttributes();

            if (attrs != null)
            {
                for (MBeanAttributeInfo attr : attrs)
                {
                    addProperty(attr.getName(), new ConsolePropertyInfo(((ModelMBeanAttributeInfo) attr)));
                }
            }
        }
        catch (Exception ex)
        {
            LOG.severe(ex.getMessage(), ex);
        }
    }

    /**
     * Builds the property cache from JavaBeans introspection of the class, reading the feature
     * values set on each PropertyDescriptor.
     */
    ConsoleBeanInfo(Class clazz)
    {
        if (LOG.isLoggable(Level.FINE))
            LOG.fine("new ConsoleBeanInfo for " + clazz);
        try
        {
            BeanInfo bi = Introspector.getBeanInfo(clazz);

            PropertyDescriptor[] props = bi.getPropertyDescriptors();

            if (props != null)
            {
                for (PropertyDescriptor prop : props)
                {
                    addProperty(prop.getName(), new ConsolePropertyInfo(prop));
                }
            }
        }
        catch (IntrospectionException ex)
        {
            if (LOG.isLoggable(Level.SEVERE))
                LOG.severe(ex.getMessage(), ex);
        }
    }

    /**
     * get the info associated wih a particular property
     *
     * @param propertyName
     *            the name of the property
     * @return the info associated wih the property, may be null
     */
    public ConsolePropertyInfo getPropertyInfo(String propertyName)
    {
        // Lookups are case-insensitive because keys are stored lower-cased; a null name throws
        // NullPointerException.
        ConsolePropertyInfo rtn = properties.get(getRegisteredPropertyName(propertyName));

        if (LOG.isLoggable(Level.FINE))
            LOG.fine("getPropertyInfo exists=" + (rtn != null) + " " + propertyName);
        return rtn;
    }

    /**
     * Add a property to this managed beans collection of properties
     *
     * @param propertyName
     *            the name of the Property
     * @param propertyInfo
     *            the Property Info to be stored
     */
    private void addProperty(String propertyName, ConsolePropertyInfo propertyInfo)
    {
        if (LOG.isLoggable(Level.FINE))
        {
            LOG.fine("  added property restart=" + propertyInfo.isRestart() + " redeploy=" + propertyInfo.isRedeploy()
                    + " encrypted=" + propertyInfo.isEncrypted() + " nullable=" + propertyInfo.isNullable() + " " + propertyName);
        }

        // A later property whose name differs only in case replaces the earlier one, e.g. "Name"
        // and "name" share the key "name".
        properties.put(getRegisteredPropertyName(propertyName), propertyInfo);
    }

    private String getRegisteredPropertyName(String propertyName)
    {
        // Uses the default locale, so the same name can map to a different key under locales with
        // special casing rules.
        return propertyName.toLowerCase();
    }

}
