/*
 * Describes one service property: its name, a type of STRING or INTEGER, a resource bundle and key
 * for its localized label with a fallback label, an optional default value and whether a value is
 * required. validate checks a candidate value against the required flag and the type, and
 * getDisplayName resolves the label for the request.
 */
package oracle.sysman.emSDK.tgt.svc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class TargetPropertyMetaData {

	public final static String STRING_PROPERTY_TYPE = "STRING";
	public final static String INTEGER_PROPERTY_TYPE = "INTEGER";

	private String propName;
	private String propType;
	private String propResourceBundle;
	private String propResourceID;
	private String defaultDisplayName;
	private Object propDefaultValue;
	private boolean isRequired;

	public TargetPropertyMetaData(String propName, String propType, String resBundle, 
                                  String resId, String defaultDisplayName, Object defValue, 
				  boolean isReq) throws EMException	
	{
		// Every argument except the default value must be non-null; otherwise the EMException
		// message lists all five strings.
		if((propName == null) || (propType == null) || (resBundle == null) 
		    || (resId == null) || (defaultDisplayName == null))
		    throw new EMException("Invalid parameters " + propName + ", " 
						+ propType + ", " + resBundle + ", " + resId + ", " + defaultDisplayName);
		this.propName = propName;
		this.propType = propType;
		this.propResourceBundle = resBundle;
		this.propResourceID = resId;
		this.defaultDisplayName = defaultDisplayName;
		this.propDefaultValue = defValue;
		this.isRequired = isReq;
	}
	
	public String getName()
	{
		return propName;
	}
	public String getType()
	{
		return propType;
	}
	
	public Object getDefaultValue()
	{
		return propDefaultValue;
	}

	public boolean getIsRequired()
	{
		return isRequired;
	}

	/**
	 * Validate the value provided to check if the value provided matches
	 * the property type. Valid property types are as follows.
	 * STRING
	 * INTEGER
	 *
	 */
	public boolean validate(Object value) throws EMException
	{
		// An unrecognized type is rejected before the value is examined, even when the value is
		// null.
		if(!isKnownType())
		{
			throw new EMException("Unknown propertype to validate"+propType);
		}

		// Check for null
		if(value == null)
		{
			// A null value passes only when the property is optional.
			if(this.isRequired)
				throw new EMException(
				"Property value cannot be null for required property "
				+propName);
			return true;
		}
		// TODO validate value wrt propertyype
		if(INTEGER_PROPERTY_TYPE.equals(propType))
		{
			// For INTEGER the non-null value is cast to Integer, so any other object type raises
			// ClassCastException here.
			int intVal= (Integer)value;
			if(intVal > 0)
				return true;
		}
		return true;
	}

	private boolean isKnownType()
	{
		if((STRING_PROPERTY_TYPE.equals(propType))
			|| (INTEGER_PROPERTY_TYPE.equals(propType)))
			return true;
		return false;
	}
	
	public String getDisplayName(HttpServletRequest request)
	{
		ResourceBundle rb;
		String displayName =  defaultDisplayName;
		// The bundle lookup depends on the request; with no bundle or a missing key, the default
		// display name is returned.
		rb  = NLSUtil.getBundle(this.propResourceBundle, request);
	    if (rb != null)
	    {
	        try
	        {
	            displayName = rb.getString(propResourceID);
	        }
	        catch (MissingResourceException e)
	        {
	    	}
	    }
	   	return displayName;
	}
	
}
