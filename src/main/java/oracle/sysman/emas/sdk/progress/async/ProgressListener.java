/*
 * Turns progress notifications for one session into ProgressMessage entries in the shared
 * MessageStore. Each entry is keyed by the notification's ecid and carries the display text with
 * any leading bracketed tag removed. AsyncManager registers this class for both progress events
 * and simple notifications, so both types take this path. Notifications without user data, or
 * whose sessionId differs from the one given at construction, are ignored.
 */
package oracle.sysman.emas.sdk.progress.async;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;

public class ProgressListener implements NotificationListener {
	public static final String ECID              = "ecid";
	public static final String TARGET_OPERATION  = "targetOperation";
	public static final String TARGET_SERVICE    = "targetService";
	public static final String SESSION_ID        = "sessionId";
	public static final String DISPLAY_TEXT      = "displayableTextForClient";

	private String sessionId = null;

	public ProgressListener(String aSessionId) {
		sessionId = aSessionId;
	}

	public void handleNotification(Notification notif, Object handback) {
		if (notif == null) {
			return;
		}

		CompositeData userData = (CompositeData)notif.getUserData();

		if (userData == null) {
			return;
		}
		
		String msgSessionId = getSessionId(userData);

		// Only notifications whose sessionId equals this listener's id get past this check.
		if (msgSessionId == null || !msgSessionId.equals(sessionId)) {
			return;
		}

		String ecid        = getEcid(userData);
		String displayText = getDisplayText(userData);

		System.out.println("Progress ECID: " + ecid);
		System.out.println("Progress DisplayText: " + displayText);
		
		MessageStore messageStore = MessageStore.getInstance();
		
		// The display text is expected to be non-null, because getProgressString calls indexOf on
		// it directly.
		String progStr = getProgressString(displayText);
		System.out.println("Progress String: " + progStr);
		
		ProgressMessage aMessage = new ProgressMessage();
		aMessage.setMessageStoreIdentifier(ecid);
		
		// The stripped text becomes the message's info line; no task life cycle is set, unlike in
		// the completion and failure listeners.
		aMessage.addInfo(progStr);
		
		messageStore.addMessage(aMessage);
	}
	
	// Strips a leading "[...]" prefix from the display text
	private String getProgressString(String aCompleteStr) {
		// Once both brackets are present, it cuts after the first "]" and trims. For example, in
		// "[svc] Step 2 done" the "]" is at index 4, substring(5) gives " Step 2 done", and
		// trimming gives "Step 2 done". Text without both brackets is only trimmed.
		String progressStr = aCompleteStr;
		
		if ((aCompleteStr.indexOf("[") != -1) && (aCompleteStr.indexOf("]") != -1)) {
			progressStr = aCompleteStr.substring(aCompleteStr.indexOf("]") + 1); 
		} 
		
		return progressStr.trim();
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
	
	private String getAttribute(CompositeData aUserData, String aAttributeKey) {
		return (String)aUserData.get(aAttributeKey);
	}

}
