/*
 * Handles operation-started notifications for one session by registering the operation with the
 * MessageStore. After the sessionId check, it reads the target service, target operation and ecid
 * from the CompositeData user data. It passes them, with the fixed user "sysman", to
 * registerUnique. This registration creates the ecid-keyed entry that the progress, complete and
 * failed listeners later post messages against.
 */
package oracle.sysman.emas.sdk.progress.listener;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;

public class StartListener implements NotificationListener
{
	// Start Notification UserData Keys
	public static final String ECID = "ecid";
	public static final String TARGET_OPERATION = "targetOperation";
	public static final String TARGET_SERVICE = "targetService";
	public static final String SESSION_ID = "sessionId";
	public static final String DISPLAY_TEXT = "displayableTextForClient";
	
	private String sessionId = null;

	public StartListener(String sessionId)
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
		
		String service = this.getService(userData);
		String operation = this.getOperation(userData);
		String ecid = this.getEcid(userData);
		
		String displayText = "Operation "+operation+" of "+service+" started.";
		MessageStore store = MessageStore.getInstance();
		// The service, operation or ecid may be null if their keys are absent; they are passed on
		// as they are.
		store.registerUnique(service, operation, "sysman", ecid);
	}

	private String getEcid(CompositeData data)
	{
		return this.getAttribute(data, ECID);
	}
	
	private String getSessionId(CompositeData data)
	{
		return this.getAttribute(data, SESSION_ID);
	}
	
	private String getDisplayText(CompositeData data)
	{
		return this.getAttribute(data, DISPLAY_TEXT);
	}
	
	private String getOperation(CompositeData data)
	{
		return this.getAttribute(data, TARGET_OPERATION);
	}
	
	private String getService(CompositeData data)
	{
		return this.getAttribute(data, TARGET_SERVICE);
	}

	private String getAttribute(CompositeData data, String attribName)
	{
		// Unlike the other listeners, this accessor returns null for a null map or key instead of
		// calling get.
		if(data == null || attribName == null)
			return null;

		return ((String) data.get(attribName));
	}
}
