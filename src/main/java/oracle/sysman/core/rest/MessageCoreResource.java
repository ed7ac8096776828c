package oracle.sysman.core.rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.json.JsonableCore;

/** 
 * MessageResource stores an instance of serialised error message with main attributes 
 * as below.
 * Internal attribute store in a MAP. where the valuetype is the String
 * 
 * code: the HTTP status code
 * state: E/I/S (Error Information Status) indicate if an Error or information or status 
 * field: of the object attribute
 * hint: key to identify the hints in page
 * text: message of Hint
 * severity: Local message of Exception, and the cuase exceptions could be linked by cause 
 * stack_trace
 * source
 * uri: URI of the requested resource
 * date
 */

public class MessageCoreResource implements ResourceableCore,JsonableCore {


	///////////////////////////////////////////////////////////////////
	//                   Attributes                                  //
	///////////////////////////////////////////////////////////////////
	// The storage container of "Attr of Message" and its related value
	protected Map<String, Object> attributeToValue = new HashMap<String, Object>();

	@Override
	public RestResponseCore processRequest(HttpServletRequest request)
	{
		return null;
	}

	// limit attributes include only the predefined Attr
	protected List<String> limitAttributes = new ArrayList<String>();

	public Map<String, Object> getAttributeMapValue()
	{
		return attributeToValue;
	}
	
	// 代表一个message资源对象可能含有的所有属性
	// predefined attributes which this class contains
	public enum Attr
	{
		  code
		, state
		, field
		, hint
		, text
		, severity
		, stack_trace
		, stack_trace_cause
		, source
		, uri
		, date
		, namespace
		, stack_messages
	}

	public MessageCoreResource()
	{
		this.setAttribute(Attr.date,
				RestHelperCore
						.formateISO8601Date(null));
	}	
	/**
	 * Set the value of an attribute
	 * 
	 * @param attr
	 * @param value
	 */
	public void setAttribute(Attr attr, String value)
	{
		if (attr != null)
		{
			attributeToValue.put(attr.toString(), value);
		}
	}

	/**
	 * Set the value of an attribute
	 * 
	 * @param attr
	 * @param value
	 */
	public void setAttributeValue(Attr attr, Object value)
	{
		if (attr != null)
		{
			attributeToValue.put(attr.toString(), value);
		}
	}

	/**
	 * Set specific attribute, that will display this one in a JSON stream
	 * 
	 * @param attr
	 */
	public void addLimitAttribute(Attr attr)
	{
		if (limitAttributes.contains(attr
				.toString()) == false)
		{
			limitAttributes
					.add(attr.toString());
		}
	}

	@Override
	public List<String> presentAttributes()
	{
		List<String> keyNames = new ArrayList<String>();
		return keyNames;
	}

	/**
	 * Return: The value of an attribute, the return Object could be String
	 * object, or a more complex object
	 * 
	 * @param attributeName
	 * @return
	 */
	public Object getAttributeValue(String attributeName)
	{
		if (attributeName == null)
		{
			return null;
		}
		// Type-safe
		Attr attr = null;
		try
		{
			attr = Enum.valueOf(Attr.class,
					attributeName);
		} catch (IllegalArgumentException exception)
		{
		}
		if (attr == null)
		{
			return null;
		}

		return this.attributeToValue.get(attr.toString());
	}

	@Override
	public String getContentType()
	{
		return "application/oracle.com.cloud.common.Message";
	}

	@Override
	public String getContentLocation() {
		return null;
	}

	/**
	 * Generate a single Message, where only "Hint" and "Text" part are filled
	 * 
	 * @param hint
	 * @param text
	 * @return
	 */
	public static MessageCoreResource generateSingleMessage(String hint, String text)
	{
		MessageCoreResource message = new MessageCoreResource();
		message.setAttribute(Attr.hint, hint);
		message.setAttribute(Attr.text, text);
		return message;

	}

	/**
	 * Instantiate a MessageResource from Exception
	 * 
	 * @param exception
	 * @return
	 */
	public static MessageCoreResource generateSingleMessageFromException(Throwable exception, String text)
	{
		return generateSingleMessageFromException(exception, text, false);
	}
	
	/**
	 * Instantiate a MessageResource from Exception
	 * 
	 * @param exception
	 * @return
	 */
	public static MessageCoreResource generateSingleMessageFromException(Throwable exception, String text, boolean enableStackTrace)
	{
		MessageCoreResource message = generateSingleMessage(exception.getMessage(), text);
		if(enableStackTrace)
		{
			message.setAttribute(Attr.stack_trace, RestHelperCore.getStackTrace(exception, 2000));
			if(exception.getCause()!=null)
			{
				message.setAttribute(Attr.stack_trace_cause, RestHelperCore.getStackTrace(exception.getCause(), 1000));
			}
		}
		message.setAttributeValue(Attr.stack_messages, RestHelperCore.getStackMessages(exception));
		return message;
	}
}
