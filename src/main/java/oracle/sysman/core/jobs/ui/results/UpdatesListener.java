/*
 * Turns job status change notifications for one execution into ADF active data pushes.
 * setExecutionId points the shared filter at a single execution id and registers this object with
 * the status service. handleStatusChangeMessage matches each message by type against the filter
 * and starts a thread running UpdateTask. That thread calls generateEvent, which bumps the counter
 * and fires an update of the otherText attribute with a localized count message. getOtherText
 * binds that attribute to the active model, resetCounter starts the count over, and removeListener
 * unregisters on bean destruction.
 */
package oracle.sysman.core.jobs.ui.results;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PreDestroy;

import oracle.adf.view.rich.activedata.ActiveModelContext;
import oracle.adf.view.rich.activedata.BaseActiveDataModel;
import oracle.adf.view.rich.event.ActiveDataEntry;
import oracle.adf.view.rich.event.ActiveDataUpdateEvent;
import oracle.adfinternal.view.faces.activedata.ActiveDataEventUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.status.JobStatusChangeListenerService;
import oracle.sysman.emdrep.jobs.status.StatusChangeListener;
import oracle.sysman.emdrep.jobs.status.StatusChangeMessageFilter;
import oracle.sysman.emdrep.jobs.status.StatusMessage;
import oracle.sysman.eml.jobs.JobUtil;

/**
 * Listener for Job Logs related Jobs STATUS update service.
 * This class registers to the job status update service and gets notified when an 
 * update event is received for a job run of interest.
 * It supports only one run in its State. The callers needs to ensure that they call 
 * removeListener() method to prevent memory leaks.
 */
public class UpdatesListener extends BaseActiveDataModel implements StatusChangeListener 
{
	public static final String BEAN_NAME = "core_jobs_results_updates_listener";

	/**
	 * One filter instance is reused for every registration, so unregisterCallback is given the
	 * same object that was registered.
	 */
	private StatusChangeMessageFilter filter;
	private JobStatusChangeListenerService service;
	/**
	 * Atomic because worker threads increment it while request code reads or resets it.
	 */
	private final AtomicInteger counter;
	private Logger logger;
	/**
	 * Starts at 0, so the first throttled step output always passes the time-gap check.
	 */
	private long lastUpdatedTime;
	/**
	 * Minimum gap in milliseconds between pushes caused by step output messages.
	 */
	private static long TIME_GAP_BETWEEN_STEP_OUTPUT_REFRESHES = 2000;

	public UpdatesListener()
	{
		this.filter = new StatusChangeMessageFilter();
		this.service = JobStatusChangeListenerService.getInstance();
		this.counter = new AtomicInteger(0);
		this.logger = Logger.getLogger(this.getClass());
	}
	
	/**
	 * Does nothing when dynamic refresh is off; otherwise it drops the earlier registration before
	 * re-registering with the new id.
	 */
	public void setExecutionId(String execId)
	{
		if(JobUtil.isDynamicRefreshEnabled())
		{
			// Pragmatically registering the service instance to the job status update service.
			service.unregisterCallback(filter, this);
			// A fresh one-element set replaces any earlier ids; calling with "A" and then "B"
			// leaves only "B" in the filter.
			Set<String> execIds = new HashSet<String>();
			execIds.add(execId);

			filter.setExecutionIds(execIds);
			service.registerCallback(filter, this);
			if (logger.isFineEnabled()) { logger.fine("UpdatesListener : Registering callback for execution id "+execId); }
		}
	}
		
	/**
	 * Receiving STATUS Change events , filtering and processing those events of interest. 
	 * Here, if the event received is for ExecutionID of interest, it submits the generation of job table data model 
	 * refresh event to another thread. 
	 */
	@Override
	public void handleStatusChangeMessage(StatusMessage statusMessage)
	{
		//Skip the listener if DynamicRefresh is not enabled.
		if (JobUtil.isDynamicRefreshEnabled()) {
		
		if (logger.isFineEnabled())
			logger.fine("Received Update event for execution id "+statusMessage.getExecutionId()+ " and step id " + statusMessage.getStepId() + " and message type "+statusMessage.getMessageType());

		// Execution status events for the filtered execution push at once, without throttling, and
		// restart the throttle clock.
		if (statusMessage.getMessageType() == StatusMessage.MessageType.EXECUTION_STATUS  && filter.isExecutionPresentInFilter(statusMessage.getExecutionId().toUpperCase()))
		{
			if (logger.isFineEnabled())
				logger.fine("Submitting ADS Update event for execution id "+statusMessage.getExecutionId());
			// generateEvent runs on a new thread, so the status service's calling thread returns
			// without waiting for the push.
			new Thread(new UpdateTask()).start();
			lastUpdatedTime = System.currentTimeMillis();
		}
		else if(statusMessage.getMessageType() == StatusMessage.MessageType.STEP_STATUS && (filter.isExecutionPresentInFilter(statusMessage.getExecutionId().toUpperCase()) || filter.isStepPresentInFilter(statusMessage.getStepId()))){
			
			// A step status event matches on either its execution id or its step id being in the
			// filter.
			if (logger.isFineEnabled())
				logger.fine("Submitting ADS Updateevent for execution id "+statusMessage.getExecutionId()+ " Step id "+statusMessage.getStepId());
			new Thread(new UpdateTask()).start();
			lastUpdatedTime = System.currentTimeMillis();

		}
		else if(statusMessage.getMessageType() == StatusMessage.MessageType.STEP_OUTPUT && filter.isStepPresentInFilter(statusMessage.getStepId()))
		{
			if (logger.isFineEnabled())
				logger.fine("Submitting ADS Update event for Step id "+statusMessage.getStepId());
			// Step output is throttled: with lastUpdatedTime 10000, a message at 11500 (gap 1500)
			// is dropped, and one at 12001 (gap 2001) pushes. Dropped messages are not queued.
			if ((System.currentTimeMillis() - lastUpdatedTime) > TIME_GAP_BETWEEN_STEP_OUTPUT_REFRESHES){
				new Thread(new UpdateTask()).start();
				lastUpdatedTime = System.currentTimeMillis();
			}
		}
		else
		{
			// Reached for any other message type, or when the ids do not match the filter.
			if (logger.isFineEnabled())
				logger.fine("Received update event for execution id "+statusMessage.getExecutionId()+ " is not relevant for this listener. Skipping.");
		}
		}
	}
	/**
	 * A non-static inner class, so run can call the enclosing listener's generateEvent.
	 */
	protected class UpdateTask implements Runnable {

		public void run() {
			generateEvent();

		}

	}

	/**
	 * Empty: there is no per-row tracking, and updates are fired directly from generateEvent.
	 */
	@Override
	protected void startActiveData(Collection<Object> rowKeys, int startChangeCount) {
	}

	@Override
	protected void stopActiveData(Collection<Object> rowKeys) {
		
	}

	/**
	 * Matches the change count carried by the most recent event, since generateEvent passes the
	 * incremented value as that count.
	 */
	public int getCurrentChangeCount() {
		int i = counter.get();
		return i;
	}

	/**
	 * Registers otherText with an empty key path so pushed updates for that attribute reach the
	 * bound component. Returns the counter's current value as text.
	 */
	public String getOtherText() {
		ActiveModelContext context = ActiveModelContext.getActiveModelContext();
		Object[] keyPath = new String[0];
		context.addActiveModelInfo(this, keyPath, "otherText");
		return String.valueOf(counter);
	}

	private void generateEvent() {
		// incrementAndGet makes the first event carry 1 and gives concurrent tasks distinct
		// values.
		int counterValue = counter.incrementAndGet();

		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", NLSUtil.getClientLocale());
		String message = MessageFormat.format(rb.getString("NUMBER_OF_DYNAMIC_UPDATES_AVAILABLE"), new String[] {String.valueOf(counterValue)});

		// An UPDATE of the single attribute otherText, carrying the formatted message, with
		// counterValue as the change count.
		ActiveDataUpdateEvent event = ActiveDataEventUtil.buildActiveDataUpdateEvent(
				ActiveDataEntry.ChangeType.UPDATE,
				counterValue,
				new String[] { },
				null,
				new String[] {"otherText"},
				new Object[] { message });

		fireActiveDataUpdate(event);

	}
	
	/**
	 * The next generated event will carry 1.
	 */
	public void resetCounter(){
		counter.set(0);
	}
	
	@PreDestroy
	public void removeListener()
	{
		if (logger.isFineEnabled()) { logger.fine("UpdatesListener : Unregistering observer for Execution ID "+this.filter.getExecutionIds().toString()); }
		service.unregisterCallback(filter, this);
	}

}
