package oracle.sysman.emas.sdk.progress.listener;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;

/**
 * MasProgressNotificationListener forwards progress information for one message store
 * into the shared MessageStore.
 *
 * It is created through ListenerManager.setupSync and should be removed again with
 * ListenerManager.removeListener once the operation is complete.
 */
public class MasProgressNotificationListener implements NotificationListener
{
	private MessageStore messageStore;
	/**
	 * currentStep and totalSteps stay at -1 until setTotalSteps is called, and no step numbers are
	 * sent while totalSteps is not positive.
	 */
	private int currentStep  = -1;
	private String messageStoreId;
	private int totalSteps = -1;

	public MasProgressNotificationListener(String messageStoreId)
	{
		this.messageStore = MessageStore.getInstance();
		this.messageStoreId = messageStoreId;
	}

	/**
	 * Adds the client message of a CompositeData notification to the message store,
	 * if canDisplay accepts it.
	 */
	@Override
	public void handleNotification(Notification notification, Object handback)
	{
		// Non-CompositeData user data is ignored; a null notification throws here.
		Object o = notification.getUserData();
		if(o instanceof CompositeData )
		{
			CompositeData compData = (CompositeData) o;

			// canDisplay always returns false, so notifications never add messages unless a
			// subclass overrides it.
			if( canDisplay(compData))
			{
				// Get the client text message from the notification
				String clientMessageKey = "uptake ";
				if(compData.containsKey(clientMessageKey))
				{
					ProgressMessage progMsg = new ProgressMessage();

					progMsg.setMessageStoreIdentifier(this.messageStoreId);
					progMsg.addInfo(compData.get(clientMessageKey).toString());
					if(this.totalSteps >0)
					{
						// Pre-increment makes the first reported step 1 after setTotalSteps resets
						// the counter to 0; it is not capped at totalSteps.
						progMsg.setCurrentStep(++this.currentStep);
						progMsg.setTotalSteps(this.totalSteps);
					}
					this.messageStore.addMessage(progMsg);
				}
			}
		}
	}

	/*
	 *  Should a message add to the progress dialog.
	 */
	public boolean canDisplay(CompositeData data)
	{
		return false;
	}

	/**
	 * Marks the task as finished with the given status.
	 * @param status the task status
	 */
	public void setStatus(int status)
	{
		// Add a message that is ignored but sets the status instead for an target.
		ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(this.messageStoreId);
		// Each call sends the end lifecycle 103 along with the given status.
		progMsg.setTaskLifeCycle(103);
		progMsg.setTaskStatus(status);

		this.messageStore.addMessage(progMsg);
	}

	public void showMessage(String msg)
	{
		// Add an info message, advancing the step counter when steps are set
		ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(this.messageStoreId);
		progMsg.addInfo(msg);
		if(this.totalSteps >0)
		{
			progMsg.setCurrentStep(++this.currentStep);
			progMsg.setTotalSteps(this.totalSteps);
		}
		this.messageStore.addMessage(progMsg);
	}

	public void setTaskLifeCycle(int status)
	{
		// Add a message that is ignored but sets the life cycle instead for an target.
		ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(this.messageStoreId);
		progMsg.setTaskLifeCycle(status);

		this.messageStore.addMessage(progMsg);
	}
	
	public void setTotalSteps(int steps)
	{
		// Restarts numbering, so the next shown message is step 1 of steps.
		this.currentStep = 0;
		this.totalSteps = steps;
	}

	public MessageStore getMessageStore()
	{
		return this.messageStore;
	}
}
