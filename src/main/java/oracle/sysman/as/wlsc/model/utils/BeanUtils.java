package oracle.sysman.as.wlsc.model.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;

/**
 * The console's bean utilities: a bean's properties by name (describe,
 * getProperty), as Apache Commons BeanUtils reads them, and the copy of a
 * source object's properties into a console value object, told to a listener.
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {

    /** Told of each property value that is copied into a bean. */
    public interface CopiedPropertyListener {
        void copiedSimpleProperty(Object bean, String name, Object value);

        void copiedIndexedProperty(Object bean, String name, int index, Object value);

        void copiedMappedProperty(Object bean, String name, String key, Object value);
    }

    /** The beans ordered by their name property, case aside. */
    public static <T> List<T> sort(Collection<T> beans) {
        List<T> sorted = new ArrayList<T>(beans);
        Collections.sort(sorted, (a, b) -> String.valueOf(nameOf(a)).compareToIgnoreCase(String.valueOf(nameOf(b))));
        return sorted;
    }

    private static Object nameOf(Object bean) {
        try {
            return PropertyUtils.getSimpleProperty(bean, "name");
        } catch (Exception e) {
            return null;
        }
    }

    /** The bean's readable properties with their values, as they are (not converted). */
    public static Map describeReadable(Object bean) throws IllegalAccessException, InvocationTargetException {
        Map<String, Object> properties = new HashMap<String, Object>();
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(bean)) {
            if (descriptor.getReadMethod() != null) {
                properties.put(descriptor.getName(), descriptor.getReadMethod().invoke(bean));
            }
        }
        return properties;
    }

    /**
     * Copies into the value object each of its writable properties that the source object can
     * read under the same name.
     */
    public static void fetchProperties(WLSModelContext modelContext, Object cvo, Object sourceObject,
                                       CopiedPropertyListener listener) throws IllegalAccessException,
                                                                               InvocationTargetException {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(cvo)) {
            String name = descriptor.getName();
            if (descriptor.getWriteMethod() != null && PropertyUtils.isReadable(sourceObject, name)) {
                try {
                    copyProperty(cvo, name, PropertyUtils.getProperty(sourceObject, name), listener);
                } catch (NoSuchMethodException e) {
                    // not a property of the source after all
                }
            }
        }
    }

    /** Copies the source object's property into the value object's property of another name. */
    public static void copyProperty(WLSModelContext modelContext, Object cvo, String cvoProperty, Object sourceObject,
                                    String sourceObjectProperty,
                                    CopiedPropertyListener listener) throws IllegalAccessException,
                                                                            InvocationTargetException {
        try {
            copyProperty(cvo, cvoProperty, PropertyUtils.getNestedProperty(sourceObject, sourceObjectProperty),
                         listener);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No property " + sourceObjectProperty + " of " + sourceObject, e);
        }
    }

    /** Sets the bean's property to the value (converted to its type) and tells the listener. */
    public static void copyProperty(Object bean, String name, Object value,
                                    CopiedPropertyListener listener) throws IllegalAccessException,
                                                                            InvocationTargetException {
        copyProperty(bean, name, value);
        if (listener != null) {
            listener.copiedSimpleProperty(bean, name, value);
        }
    }
}
