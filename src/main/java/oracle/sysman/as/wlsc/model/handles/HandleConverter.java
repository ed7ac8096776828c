/*
 * Converts between Handle and String values for commons-beanutils, parsing handle strings through
 * HandleFactory and rendering other values as text.
 */
package oracle.sysman.as.wlsc.model.handles;

import java.util.Properties;

import oracle.sysman.as.wlsc.model.utils.StringUtils;

import org.apache.commons.beanutils.Converter;

/**
 * Converts strings to and from Handles as required
 * 
 */
public class HandleConverter implements Converter
{

    @Override
    public Object convert(Class aClass, Object value)
    {
        // Empty strings, the literal text "null" and any non-string value all convert to a null
        // Handle. Other strings go to HandleFactory, which throws InvalidParameterException on
        // text it cannot parse.
        if (Handle.class.isAssignableFrom(aClass))
        {
            if (value instanceof String)
            {
                String local = (String) value;
                if (local.equals("") == false && local.equals("null") == false)
                {
                    Handle moid = HandleFactory.getHandle(local);
                    return moid;
                }
            }
            return null;
        }
        else if (String.class.isAssignableFrom(aClass))
        {
            if (value instanceof String)
                return (String) value;
            else if (value instanceof String[])
                return StringUtils.stringArrayToString((String[]) value);
            else if (value instanceof Properties)
                return StringUtils.propertiesToString((Properties) value);
        }
        // Any other target type, or a String target with an unhandled value type, falls back to
        // toString, with null for a null value.
        if (value != null)
            return value.toString();
        return (String) null;
    }
}
