/*
 * Groups several message resources into one resource whose only presentable attribute, "messages",
 * yields the list in insertion order; it carries a response body and handles no request, so
 * processRequest and the content location return null.
 */
package oracle.sysman.core.rest;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.json.JsonableCore;

/**
 * To deal with error which is possible to be multi-message
 */

public class MessagesCoreResource implements ResourceableCore,JsonableCore {
	

	// the list of different message instances ([multiple AppMesage])
	protected List<MessageCoreResource> messages = new ArrayList<MessageCoreResource>();

	public enum Attr
	{
		messages
	}

	public MessagesCoreResource()
	{
		super();
	}

	public void addMessage(MessageCoreResource message)
	{
		// MessageCoreResource does not override equals, so only a second add of the same instance
		// is skipped.
		if (messages.contains(message) == false)
		{
			messages.add(message);
		}
	}

	public List<MessageCoreResource> getMessages()
	{
		// Returns the live list, so changes made by callers show up in this resource.
		return messages;
	}

	@Override
	public String getContentType()
	{
		return "application/oracle.com.cloud.common.Messages";
	}

	@Override
	public String getContentLocation()
	{
		return null;
	}

	@Override
	public RestResponseCore processRequest(
			HttpServletRequest request) throws RestCoreServletException {
		return null;
	}

	@Override
	public List<String> presentAttributes() {
		List<String> list = new ArrayList<String>();
		list.add(Attr.messages.toString());
		return list;
	}

	@Override
	public Object getAttributeValue(String attributeName) {

		if (attributeName == null)
		{
			return null;
		}
		// Type-safe
		Attr attr = null;
		try
		{
			// The lookup is case-sensitive: "Messages" throws, leaves attr null and returns null.
			attr = Enum.valueOf(Attr.class,
					attributeName);
		} catch (IllegalArgumentException exception)
		{
		}
		if (attr == null)
		{
			return null;
		}

		if(attr==Attr.messages)
		return this.messages;
		else
			return null;
	}
}
