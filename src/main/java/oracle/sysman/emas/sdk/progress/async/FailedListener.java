/*
 * Handles operation-failed notifications in the same way that CompleteListener handles
 * completions. For the session given at construction, it posts a ProgressMessage to the shared
 * MessageStore keyed by the notification's ecid, with task life cycle 103 and no info text.
 * Notifications with null user data, or with a sessionId that is missing or different, are
 * ignored.
 */
package oracle.sysman.emas.sdk.progress.async;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;

public class FailedListener implements NotificationListener {
	public static final String ECID              = "ecid";
	public static final String TARGET_OPERATION  = "targetOpeation";
	public static final String TARGET_SERVICE    = "targetService";
	public static final String SESSION_ID        = "sessionId";
	public static final String DISPLAY_TEXT      = "displayableTextForClient";

	private String sessionId = null;

	public FailedListener(String aSessionId) {
		sessionId = aSessionId;
	}

	public void handleNotification(Notification notif, Object handback) {
		if (notif == null) {
			return;
		}

		// A payload that is not CompositeData throws ClassCastException out of the handler.
		CompositeData userData = (CompositeData)notif.getUserData();

		if (userData == null) {
			return;
		}
		
		String msgSessionId = getSessionId(userData);

		// Matching uses equals on the payload's id, so a payload with no sessionId never passes,
		// whatever this listener was given.
		if (msgSessionId == null || !msgSessionId.equals(sessionId)) {
			return;
		}

		String ecid        = getEcid(userData);
		String displayText = getDisplayText(userData);

		MessageStore messageStore = MessageStore.getInstance();
		
		ProgressMessage aMessage = new ProgressMessage();
		
		aMessage.setTaskLifeCycle(103);
		// The ecid read from the payload becomes the store identifier; a null ecid is passed on as
		// null.
		aMessage.setMessageStoreIdentifier(ecid);
		
		messageStore.addMessage(aMessage);
	}

	private String getSessionId(CompositeData userData) {
		return getAttribute(userData, SESSION_ID);
	}

	private String getEcid(CompositeData userData) {
		return getAttribute(userData, ECID);
	}

	private String getDisplayText(CompositeData userData) {
		return getAttribute(userData, DISPLAY_TEXT);
	}
	
	/**
	 * No null guard here: a key outside the composite type throws InvalidKeyException, and an item
	 * that is not a String throws ClassCastException.
	 */
	private String getAttribute(CompositeData aUserData, String aAttributeKey) {
		return (String)aUserData.get(aAttributeKey);
	}

}
