/*
 * Turns JMX operation-failed notifications for one session into a lifecycle-only progress message.
 * handleNotification drops a notification that has null user data or a sessionId not equal to the
 * constructor's value. Otherwise it posts a ProgressMessage keyed by the notification's ecid to
 * the MessageStore from getInstance.
 */
package oracle.sysman.emas.sdk.progress.listener;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;

public class FailedListener implements NotificationListener
{
	public static final String ECID = "ecid";
	public static final String TARGET_OPERATION = "targetOpeation";
	public static final String TARGET_SERVICE = "targetService";
	public static final String SESSION_ID = "sessionId";
	public static final String DISPLAY_TEXT = "displayableTextForClient";
	private String sessionId = null;

	public FailedListener(String sessionId)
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

		MessageStore store = MessageStore.getInstance();
		ProgressMessage msg = new ProgressMessage();

		// Unlike CompleteListener, no info text is added: the message carries only the lifecycle
		// code 103 and the ecid.
		msg.setTaskLifeCycle(103);
		msg.setMessageStoreIdentifier(ecid);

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
