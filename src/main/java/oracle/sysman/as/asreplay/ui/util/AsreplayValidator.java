package oracle.sysman.as.asreplay.ui.util;

import java.util.regex.Pattern;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Abstract base class for asreplay validators containing common validation functions
 *
 */
public abstract class AsreplayValidator
{
    /**
     * Validates a string field based on the name pattern and max characters.
     * Shows an error message if the validation fails.
     * @param value The value to be validated. 
     * @param component The JSF component		
     * @param displayName The field being validated		
     */
    protected static void validateName(String value, UIComponent component, String displayName)
    {
    	// The pattern allows only letters, digits, underscore and space. The value is trimmed
    	// first, so leading and trailing spaces never count against it.
    	final String PATTERN = "[A-Za-z0-9_ ]+";
    	final int MAX_LENGTH = 64;
    	String componentId = getComponentId(component);
    	String scrubbedValue = trimValue(value);
    	
        // The checks report at most one message, in this order: missing, then illegal characters,
        // then too long. A long value with a bad character reports only the characters.
        if (scrubbedValue == null || scrubbedValue.isEmpty())
        {
        	AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(componentId, AdfUtil.MESSAGE_TYPE.ERROR,
                    "REQUIRED_PROPERTY_IS_MISSING_2", displayName);
        }
    	else if (!Pattern.matches(PATTERN, scrubbedValue))
    	{
    	    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(componentId, AdfUtil.MESSAGE_TYPE.ERROR,
                    "ILLEGAL_CHARACTERS", displayName, "A-Za-z0-9_ ");
    	}
        else if (scrubbedValue.length() > MAX_LENGTH)
        {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(componentId, AdfUtil.MESSAGE_TYPE.ERROR,
                    "PROPERTY_TOO_LONG", displayName, String.valueOf(MAX_LENGTH));
        }
    }
        
    /**
     * Validates a string field based on the max characters.
     * Shows an error message if the validation fails.
     * @param value The value to be validated.
     * @param component The JSF component		
     * @param displayName The field being validated		
     */
    protected static void validateDescription(String value, UIComponent component, String displayName)
    {
    	final int MAX_LENGTH = 4000;
    	String componentId = getComponentId(component);
    	
        // A null description passes. The limit of 4000 applies to the untrimmed value, so
        // surrounding whitespace counts.
        if (value != null && value.length() > MAX_LENGTH)
        {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(componentId, AdfUtil.MESSAGE_TYPE.ERROR,
                    "PROPERTY_TOO_LONG", displayName, String.valueOf(MAX_LENGTH));
        }
    }
    
    /**
     * Returns the client ID of the component.
     * @param component The JSF component
     * @return The client ID of the component. Can be null.
     */
    protected static String getComponentId(UIComponent component)
    {
       // A null component yields a null client id, which is passed on to the message helpers as
       // is.
       return (component != null) ? component.getClientId(FacesContext.getCurrentInstance()) : null;        
    }
    
    /**
     * Trims a string value.
     * @param value The string to trim.
     * @return The trimmed value. Will be null if the value passed in was null.
     */
    protected static String trimValue(String value)
    {
    	String scrubbedValue;
        if (value != null)
            scrubbedValue = value.trim();
        else
            scrubbedValue = null;
        
        return scrubbedValue;
    }
    
    /**
     * Removes a trailing file path separator. Does not do anything if the path is relative.
     * @param value The directory path to remove the trailing slash from
     * @return The directory path with the trailing slash removed
     */
    protected static String removeTrailingPathSeparator(String value)
    {
    	// An absolute path here is one that starts with "/" or with a drive letter, a colon and a
    	// backslash. Other values, including relative paths, are returned trimmed and otherwise
    	// unchanged.
    	final String LINUX_ABS_PATH = "/.*";
    	final String WIN_ABS_PATH = "[a-zA-Z]:\\\\.*";
    	String scrubbedValue = null;
    	char separatorChar;
    	int firstSepartorIndex;
    	int lastSeparatorIndex;
    	
         if (value != null)
	     {
        	 scrubbedValue = trimValue(value);
         
	         // Determine if it is a Unix or Windows absolute path
	         if (Pattern.matches(LINUX_ABS_PATH, scrubbedValue))
	         {
	        	 separatorChar = '/';
	         }
	         else if (Pattern.matches(WIN_ABS_PATH, scrubbedValue))
	         {
	        	 separatorChar = '\\';
	         }
	         else
	         {
	        	 // Nothing to do. Return the value as is
	        	 return scrubbedValue;
	         }
	         
	         // Remove any trailing separators, but be careful not to remove the first pathname component
	         firstSepartorIndex = scrubbedValue.indexOf(separatorChar);
	         // The loop stops just after the first separator, so "/" stays "/", "/a//" becomes
	         // "/a" and "C:\\" keeps its backslash.
	         lastSeparatorIndex = scrubbedValue.length();
	         while ((lastSeparatorIndex - 1) > firstSepartorIndex && scrubbedValue.charAt(lastSeparatorIndex - 1) == separatorChar)
	        	 lastSeparatorIndex--;
	         scrubbedValue = scrubbedValue.substring(0,  lastSeparatorIndex);
	     }
		 	    	
        return scrubbedValue;
    }
}
