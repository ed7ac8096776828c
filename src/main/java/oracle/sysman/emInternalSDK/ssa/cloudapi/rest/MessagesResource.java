/*
 * Collects MessageResource entries into one list exposed under the attribute name messages, with
 * its own media type. presentAttributes and getAttributeValue are how that list is read out by
 * name.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;

public class MessagesResource implements Resourceable, Jsonable {

	protected List<MessageResource> messages = new ArrayList<MessageResource>();

	public enum Attr {
		messages
	}

	public MessagesResource() {
	}

	/**
	 * A message equal to one already in the list is skipped, so the list keeps first-insertion
	 * order without duplicates.
	 */
	public void addMessage(MessageResource message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}

	/**
	 * Returns the live list itself, so changes made by callers show in this resource.
	 */
	public List<MessageResource> getMessages() {
		return messages;
	}

	@Override
	public String getContentType() {
		return "application/oracle.com.cloud.common.Messages";
	}

	@Override
	public String getContentLocation() {
		return null;
	}

	@Override
	public RestResponse processRequest(HttpServletRequest request) throws RestServletException {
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
		// Null or unknown names return null rather than throwing, because the
		// IllegalArgumentException from Enum.valueOf is swallowed.
		if (attributeName == null) {
			return null;
		}

		Attr attr = null;
		try {
			attr = Enum.valueOf(Attr.class, attributeName);
		} catch (IllegalArgumentException x) {
		}

		if (attr == null) {
			return null;
		}

		if (attr == Attr.messages) {
			return messages;
		}

		return null;
	}

}
