/*
 * Handles operation-started notifications. For the session given at construction, it reads the
 * target service, target operation and ecid from the notification's CompositeData and passes them
 * to MessageStore.registerUnique along with a fixed user string. The same ecid is the identifier
 * that the progress, completion and failure listeners set on their ProgressMessage entries.
 * Notifications with null user data, or with a sessionId that is missing or different, are
 * ignored.
 */
package oracle.sysman.emas.sdk.progress.async;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;

public class StartListener implements NotificationListener {
	public final static String ECID = "ecid";
	public static final String TARGET_OPERATION = "targetOperation";
	public static final String TARGET_SERVICE = "targetService";
	public static final String SESSION_ID = "sessionId";
	public static final String DISPLAY_TEXT = "displayableTextForClient";

	private String sessionId = null;

	public StartListener(String aSessionId) {
		sessionId = aSessionId;
	}

	public void handleNotification(Notification notif, Object handback) {
		if (notif == null) {
			return;
		}

		CompositeData userData = (CompositeData) notif.getUserData();
		if (userData == null) {
			return;
		}

		String msgSessionId = getSessionId(userData);
		// An exact equals match is required, so a notification from another session is dropped
		// before anything is read or stored.
		if (msgSessionId == null || !msgSessionId.equals(sessionId)) {
			return;
		}

		String targetService = getService(userData);
		String targetOperation = getOperation(userData);
		String ecid = getEcid(userData);
		String displayText = "Operation " + targetOperation + " of " + targetService + " started.";

		MessageStore messageStore = MessageStore.getInstance();
		// Values are passed exactly as read, so a null item in the payload reaches registerUnique
		// as null.
		messageStore.registerUnique(targetService, targetOperation, "sysman", ecid);
	}

	private String getEcid(CompositeData userData) {
		return getAttribute(userData, ECID);
	}

	private String getSessionId(CompositeData userData) {
		return getAttribute(userData, SESSION_ID);
	}

	private String getDisplayText(CompositeData userData) {
		return getAttribute(userData, DISPLAY_TEXT);
	}

	private String getOperation(CompositeData userData) {
		return getAttribute(userData, TARGET_OPERATION);
	}

	private String getService(CompositeData userData) {
		return getAttribute(userData, TARGET_SERVICE);
	}

	/**
	 * Unlike the copies in the other listeners, this one returns null for a null payload or key
	 * before calling CompositeData.get; a key outside the composite type still throws
	 * InvalidKeyException.
	 */
	private String getAttribute(CompositeData userData, String attributeKey) {
		if ((userData == null) || (attributeKey == null)) {
			return null;
		}
		return (String) userData.get(attributeKey);
	}

}
