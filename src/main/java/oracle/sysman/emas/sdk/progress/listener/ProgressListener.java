/*
 * Relays progress-event notifications for one session into the MessageStore as info messages.
 * After the session check, it takes the notification's displayable text, strips any leading
 * bracketed section with getProgressString, and posts the rest as a ProgressMessage keyed by the
 * notification's ecid. The ecid is the key that ties this text to the entry StartListener
 * registered and that CompleteListener or FailedListener later closes.
 */
package oracle.sysman.emas.sdk.progress.listener;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;

public class ProgressListener implements NotificationListener
{
	// ProgressEvent Notification UserData Keys
	public static final String ECID = "ecid";
	public static final String TARGET_OPERATION = "targetOperation";
	public static final String TARGET_SERVICE = "targetService";
	public static final String SESSION_ID = "sessionId";
	public static final String DISPLAY_TEXT = "displayableTextForClient";
	private String sessionId = null;

	public ProgressListener(String sessionId)
	{
		this.sessionId  = sessionId;
	}


	@Override
	public void handleNotification(Notification notif, Object handback)
	{
		if(notif == null)
			return;

		// The user data must be CompositeData or null; any other type throws ClassCastException
		// here.
		CompositeData userData = (CompositeData) notif.getUserData();
		if(userData == null)
			return;

		String msgSessionId = this.getSessionId(userData);
		// A missing sessionId key gives null and is dropped just like a mismatch.
		if(msgSessionId == null || !(msgSessionId.equals(this.sessionId)))
			return;
		
		String ecid = this.getEcid(userData);
		String displayText = this.getDisplayText(userData);
		
		System.out.println("Progress ECID: "+ ecid);
		System.out.println("Progress DisplayText: "+ displayText);

		MessageStore store = MessageStore.getInstance();
		// The displayable text must be present: getProgressString calls indexOf on it, which
		// throws NullPointerException for null.
		String progStr = this.getProgressString(displayText);
		
		System.out.println("Progress String: "+ progStr);
		
		ProgressMessage msg = new ProgressMessage();
		// No lifecycle code or step counts are set, so this message carries only text for the
		// ecid.
		msg.setMessageStoreIdentifier(ecid);
		msg.addInfo(progStr);

		store.addMessage(msg);
	}

	/*
	 * Processes the complete string to filter out the progress section.
	 * If the string contains a [..] prefix, only the text after the first ] is kept.
	 */
	private String getProgressString(String completeStr)
	{
		String progressStr = completeStr;
		completeStr.indexOf("[");
		// Both brackets must appear somewhere in the text. Everything up to the first ']' is cut,
		// even when that ']' comes before the first '['. For example, "[x] Copying" has its first
		// ']' at index 2, so substring(3) gives " Copying", and trim gives "Copying".
		if(completeStr.indexOf("[") != -1 && completeStr.indexOf("]") != -1)
		{
			progressStr = completeStr.substring(completeStr.indexOf("]") + 1);
		}
		return progressStr.trim();
	}

	private String getSessionId(CompositeData data)
	{
		return this.getAttribute(data, SESSION_ID);
	}
        
	private String getEcid(CompositeData data)
	{
		return this.getAttribute(data, ECID);
	}

	private String getDisplayText(CompositeData data)
	{
		return this.getAttribute(data, DISPLAY_TEXT);
	}

	private String getAttribute(CompositeData data, String attribName)
	{
		return ((String) data.get(attribName));
	}
}
