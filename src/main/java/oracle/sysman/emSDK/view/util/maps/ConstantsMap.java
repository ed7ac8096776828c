package oracle.sysman.emSDK.view.util.maps;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import oracle.sysman.emSDK.model.util.maps.FunctorMap;

/**
 * ConstantsMap exposes the public static fields of a class, by name, to JSF
 * pages. A field or class tagged with {@link ExcludeConstant} is not exported.
 *
 * <pre>
 * #{graphConstants['IMAGE_WIDTH']}
 * </pre>
 */
public class ConstantsMap
    extends FunctorMap<Object, Object>
{
    private Class m_class = null;

    /**
     * Sets the class whose constants the map exports.
     */
    public void setClassName(String className)
    {
        try
        {
            m_class = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalArgumentException(className, e);
        }
    }

    /**
     * Returns the value of the public static field named key, or null when the
     * class has no such field or the field or its class is excluded.
     */
    @Override
    public Object get(Object key)
    {
        if (m_class == null || key == null ||
            m_class.isAnnotationPresent(ExcludeConstant.class))
        {
            return null;
        }
        try
        {
            Field field = m_class.getField(key.toString());
            if (!Modifier.isStatic(field.getModifiers()) ||
                field.isAnnotationPresent(ExcludeConstant.class))
            {
                return null;
            }
            return field.get(null);
        }
        catch (NoSuchFieldException e)
        {
            return null;
        }
        catch (IllegalAccessException e)
        {
            return null;
        }
    }
}
