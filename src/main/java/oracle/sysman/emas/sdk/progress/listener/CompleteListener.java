/*
 * Turns JMX operation-completed notifications for one session into a final progress message.
 * handleNotification reads the notification's CompositeData user data and drops it if the
 * sessionId does not match the one given to the constructor. Otherwise it posts a ProgressMessage
 * to the MessageStore from getInstance, keyed by the notification's ecid, which is the same ecid
 * StartListener passes to registerUnique.
 */
package oracle.sysman.emas.sdk.progress.listener;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;

public class CompleteListener implements NotificationListener
{
	public static final String ECID = "ecid";
	public static final String TARGET_OPERATION = "targetOpeation";
	public static final String TARGET_SERVICE = "targetService";
	public static final String SESSION_ID = "sessionId";
	public static final String DISPLAY_TEXT = "displayableTextForClient";
	/**
	 * Compared with equals against each notification's sessionId, and fixed for the listener's
	 * lifetime.
	 */
	private String sessionId = null;

	public CompleteListener(String sessionId)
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
		// A missing sessionId key gives null and is dropped just like a mismatch. The value of the
		// notification is the one that calls equals, so a listener built with a null session never
		// matches.
		if(msgSessionId == null || !(msgSessionId.equals(this.sessionId)))
			return;
		
		String ecid = this.getEcid(userData);
		String displayText = "Operation Completed Successfully!";
		MessageStore store = MessageStore.getInstance();
		ProgressMessage msg = new ProgressMessage();

		// This is the same lifecycle code FailedListener sets; only this listener also adds the
		// fixed success text as info.
		msg.setTaskLifeCycle(103);
		msg.setMessageStoreIdentifier(ecid);
		msg.addInfo(displayText);

		store.addMessage(msg);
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
