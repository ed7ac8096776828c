package oracle.sysman.as.wlsc.model.handles;

import java.lang.reflect.Constructor;

import weblogic.security.service.InvalidParameterException;
import weblogic.utils.StringUtils;
import weblogic.utils.http.HttpParsing;

/**
 * HandleFactory is a single class which is meant to convert a string
 * representing a serialized handle to the actual handle.
 * 
 */
public class HandleFactory
{
    /**
     * Get the Handle associated with a serialized ID.
     * 
     * @param serializedObjectID The ID of the object
     * @return The handle associated with the id
     */
    public static Handle getHandle(String serializedObjectID)
    {
        if (StringUtils.isEmptyString(serializedObjectID))
            throw new InvalidParameterException("No serialized object string specified");
        // "+" is turned into a space before unescaping, matching form encoding of spaces.
        serializedObjectID = serializedObjectID.replace('+', ' ');
        String serialized = HttpParsing.unescape(serializedObjectID, "UTF-8");
        
        
        int open = serialized.indexOf('(');
        // Requires a class name before "(", so the text has the form Class("identifier") as
        // written by HandleImpl.toString.
        if (open < 1)
            throw new InvalidParameterException("Syntax error parsing serializedObjectID string: " + serialized);
        String className = serialized.substring(0, open);
        // Drops the opening "(\"" and closing "\")", two characters each; shorter input makes
        // substring throw, reported below as an instantiation failure.
        String objectIdentifier = serialized.substring(open + 2, serialized.length() - 2);

        try
        {
            Class handleClass = Class.forName(className);
            // only handle types may be instantiated from a serialized string
            if (!Handle.class.isAssignableFrom(handleClass))
                throw new InvalidParameterException("Unable to instanciate handle type: " + className);

            Object[] args = { objectIdentifier };
            // Every Handle type built here needs a public constructor taking the identifier
            // string.
            Constructor handleConstructor = handleClass.getConstructor(new Class[] {String.class});
            return (Handle) handleConstructor.newInstance(args);

        }
        catch (ClassNotFoundException e)
        {
            throw new InvalidParameterException("No handle class found for type: " + className);
        }
        catch (InvalidParameterException e)
        {
            // Rethrown as is so the wrapping handler below does not replace its message.
            throw e;
        }
        catch (Exception e)
        {
            throw new InvalidParameterException("Unable to instanciate handle type: " + className, e);
        }
    }
}
