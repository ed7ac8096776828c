/*
 * Wraps one ActionTask so it can run on an executor. run either marks it SKIPPED, when skipping is
 * on and the failure token held by its ActionStatus reports a failure, or opens a private
 * connection, injects connection, status, event and user name, runs the task and closes the
 * connection. ReevaluateModel gives all wrappers one shared token and a single-thread executor, so
 * each wrapper checks the token only after the earlier ones have finished. A failure to get a
 * connection or an exception from the task becomes ERROR with a localized message instead of
 * propagating.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class TaskWrapper implements Runnable {

	private static final String MSG_STATUS_SUMMARY_SKIPPED = "STATUS_SUMMARY_SKIPPED";
	private static final String MSG_REEVALUATE_FAILED_ERROR = "REEVALUATE_FAILED_ERROR";

	private ReadOnlyEvent readOnlyEvent;
	private ActionStatus actionStatus;
	// more like short descriptions
	private String taskDescription;
	// ignore this for the time being
	private String recommededActions;
	// order of execution of the task
	private int taskOrder;

	private String userName;

	/**
	 * skipIfPrevTaskFailed starts true and has no setter, so every wrapper applies the skip rule.
	 */
	private ActionTask task;
	// skip the current task if an earlier task in the set had failed.
	private boolean skipIfPrevTaskFailed = true;

	public TaskWrapper(ActionTask task, ReadOnlyEvent readOnlyEvent,
			ActionStatus actionStatus) {
		this.readOnlyEvent = readOnlyEvent;
		this.actionStatus = actionStatus;
		this.task = task;
	}

	@Override
	public void run() {
		// Needs a status object whose failure token has been set, as ReevaluateModel does; a
		// skipped task gets SKIPPED and a message, and no connection is opened.
		if (skipIfPrevTaskFailed && actionStatus.getFailureInTasks().isFailed()) {
			actionStatus.setStatus(ActionStatusEnum.SKIPPED);
			actionStatus.getErrorMessages().add(
					UIUtils.getUiMessage(MSG_STATUS_SUMMARY_SKIPPED));
		}
		else {
			executeTask();
		}
	}

	public void executeTask() {
		Connection conn = null;
		try {
			// The connection is fetched first, so a connection failure reaches the catch before
			// the task is touched. All four values are injected before executeTask because the
			// tasks read them only there.
			conn = getPrivateConnection();
			task.setDatabaseConnection(conn);
			task.setActionStatusObject(actionStatus);
			task.setReadOnlyEventObject(readOnlyEvent);
			task.setUserName(userName);
			task.executeTask();
		}
		catch (Exception e) {
			// Catches connection failures and anything the task lets escape; the shown tasks catch
			// their own exceptions inside executeTask.
			actionStatus.setStatus(ActionStatusEnum.ERROR);
			actionStatus
					.getErrorMessages()
					.add(UIUtils.getUiMessage(MSG_REEVALUATE_FAILED_ERROR,
							new String[] { e.getLocalizedMessage() }));
			return;
		}
		finally {
			// Runs on every path, including after the return in the catch, so the private
			// connection is never left open after the task.
			JDBCUtil.close(conn);
		}
	}

	/**
	 * This code snippet is used to get a private connection
	 */
	private Connection getPrivateConnection() throws EMSystemException {
		try {
			ConnectionService connSrv = ConnectionService.getInstance();
			return connSrv.getPrivateConnection();
		}
		catch (SQLException sqlException) {
			// The SQLException is kept as the cause and wrapped under the CONNECTION_FAILED_ERROR
			// key, which executeTask turns into ERROR.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
					"CONNECTION_FAILED_ERROR"), null, sqlException);
		}
	}

	public void setReadOnlyEvent(ReadOnlyEvent readOnlyEvent) {
		this.readOnlyEvent = readOnlyEvent;
	}

	public ReadOnlyEvent getReadOnlyEvent() {
		return readOnlyEvent;
	}

	public void setActionStatus(ActionStatus actionStatus) {
		this.actionStatus = actionStatus;
	}

	public ActionStatus getActionStatus() {
		return actionStatus;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public String getTaskDescription() {
		return task.getTaskDescription();
	}

	public void setRecommededActions(String recommededActions) {
		this.recommededActions = recommededActions;
	}

	public String getRecommededActions() {
		return recommededActions;
	}

	/**
	 * Only stored here; ReevaluateModel sets 1 and 2, but run order follows the task list order.
	 */
	public void setTaskOrder(int taskOrder) {
		this.taskOrder = taskOrder;
	}

	public int getTaskOrder() {
		return taskOrder;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

}
