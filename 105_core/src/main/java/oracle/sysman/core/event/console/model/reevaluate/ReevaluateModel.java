package oracle.sysman.core.event.console.model.reevaluate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This class represents the reevaluate model for metric alerts.
 * 
 */
public class ReevaluateModel {

	private ReadOnlyEvent readOnlyEvent;
	private List<TaskWrapper> taskList = new ArrayList<TaskWrapper>();
	/**
	 * A single thread runs the submitted tasks in order, so collection finishes before the status
	 * check starts.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	public ReevaluateModel() {
		
		String userName = EMExecutionContext.getExecutionContext().getEMUser();
		// Both tasks share one token, so when the first task fails the second one is skipped.
		TaskSetFailureToken token = new TaskSetFailureToken();
		ActionStatus actionStatus = new ActionStatusImpl();
		TaskWrapper task = null;

		// Each task gets its own status object. Only the failure token is shared.
		actionStatus = new ActionStatusImpl();
		// the same token is shared by all tasks; it records whether any one
		// of them has failed
		actionStatus.setFailureInTasks(token);
		ReevaluateMetric collectMetric = new ReevaluateMetric();
		// readOnlyEvent is still null here. The real event is set on each task in reevaluate.
		task = new TaskWrapper(collectMetric, readOnlyEvent, actionStatus);
		task.setTaskOrder(1);
		task.setUserName(userName);
		taskList.add(task);

		actionStatus = new ActionStatusImpl();
		actionStatus.setFailureInTasks(token);
		CheckEventStatus checkEventStatus = new CheckEventStatus();
		task = new TaskWrapper(checkEventStatus, readOnlyEvent, actionStatus);
		task.setTaskOrder(2);
		task.setUserName(userName);
		taskList.add(task);


	}

	/**
	 * This method submits the tasks to the executor, which runs them one
	 * after another on a single thread.
	 */
	public void reevaluate() {
		for (TaskWrapper task : taskList) {
			// setReadOnlyEvent must be called on this model before reevaluate, otherwise the tasks
			// receive a null event.
			task.setReadOnlyEvent(readOnlyEvent);
			executor.execute(task);
		}
	}

	public void setTaskList(List<TaskWrapper> taskList) {
		this.taskList = taskList;
	}

	public List<TaskWrapper> getTaskList() {
		return taskList;
	}

	public void setReadOnlyEvent(ReadOnlyEvent readOnlyEvent) {
		this.readOnlyEvent = readOnlyEvent;
	}

	public ReadOnlyEvent getReadOnlyEvent() {
		return readOnlyEvent;
	}

	/**
	 * This method checks if all the task in this reevaluatio model are done. If
	 * all tasks are done , it will return true else false
	 * 
	 * @return true if no task is still in progress
	 */
	public boolean isAllDone() {
		boolean done = true;
		for (TaskWrapper task : taskList) {
			// A task that is still queued counts as done unless its status starts as IN_PROGRESS.
			if (task.getActionStatus().getStatus() == ActionStatusEnum.IN_PROGRESS) {
				done = false;
				break;
			}
		}

		return done;

	}

	public void close() {
		executor.shutdown();
	}

}
