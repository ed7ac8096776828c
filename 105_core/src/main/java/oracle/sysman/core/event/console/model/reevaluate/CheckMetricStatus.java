/*
 * Checks whether the event's target and metric group currently have a collection error tied to an
 * event instance, and reports the answer through the action status it is given. As an ActionTask
 * it needs its connection, status object and event injected through the setters before executeTask
 * runs, which TaskWrapper does with a private connection that it closes afterwards. A matching row
 * sets ERROR with a message naming the event instance and collection timestamp. No row sets
 * SUCCESSFUL. Any exception, such as a null metric_group attribute, is logged and sets ERROR.
 */
package oracle.sysman.core.event.console.model.reevaluate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import oracle.sysman.core.event.console.UIUtils;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to check the status of metric if its status is collection
 * error.
 * 
 * 
 */
public class CheckMetricStatus implements ActionTask {

	/**
	 * Joins current metric errors to metric groups by target and metric guid, binding target name,
	 * target type and metric group name. Only errors that carry an event instance id count, and
	 * ROWNUM = 1 keeps at most one row, so the query tests existence and reports one unordered
	 * match when there are several.
	 */
	private static final String CHECK_METRIC_STATUS_QUERY = "SELECT event_instance_id, collection_timestamp "
			+ "FROM em_current_metric_errors, gc_metric_groups_target "
			+ "WHERE entity_name = :1 AND entity_type = :2 AND "
			+ "metric_group_name = :3 AND target_guid = entity_guid AND "
			+ "metric_guid = metric_group_guid AND "
			+ "event_instance_id IS NOT NULL AND ROWNUM = 1";

	/**
	 * These are message keys resolved by UIUtils.getUiMessage, not display texts;
	 * METRIC_COLLECTION_ERROR and REEVALUATE_FAILED_ERROR are filled with arguments.
	 */
	private static final String MSG_METRIC_COLLECTION_ERROR = "METRIC_COLLECTION_ERROR";
	private static final String MSG_METRIC_HAS_COLLECTION_ERROR = "METRIC_HAS_COLLECTION_ERROR";
	private static final String MSG_CORRECT_METRIC_COLLECTION_ERROR = "CORRECT_METRIC_COLLECTION_ERROR";
	private static final String MSG_METRIC_DOES_NOT_HAVE_COLLECTION_ERROR = "METRIC_DOES_NOT_HAVE_COLLECTION_ERROR";
	private static final String MSG_CHECK_FOR_METRIC_COLLECTION_ERROR = "CHECK_FOR_METRIC_COLLECTION_ERROR";
	private static final String MSG_REEVALUATE_FAILED_ERROR = "REEVALUATE_FAILED_ERROR";

	private static final Logger m_log = Logger.getLogger(CheckMetricStatus.class
			.getName());

	/**
	 * Set through the ActionTask setters and read in executeTask, so all must be in place before
	 * it runs.
	 */
	private Connection dbConnection;
	private ActionStatus actionStatus;
	private ReadOnlyEvent event;
	private String userName;

	/**
	 * Checks whether the metric of the event currently has a collection error
	 * and records the result in the action status.
	 */
	@Override
	public void executeTask() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			getReadOnlyEvent();
			Map<String, AttributeValue> attribs = getReadOnlyEvent()
					.getClassSpecificAttribs();
			stmt = dbConnection
					.prepareStatement(CHECK_METRIC_STATUS_QUERY);
			// Target name and type come from the event's related target and fill :1 and :2; the
			// metric group from the class-specific attributes fills :3.
			stmt.setString(1, getReadOnlyEvent().getSourceInfo()
					.getRelatedTargetInfo().getTargetName());
			stmt.setString(2, getReadOnlyEvent().getSourceInfo()
					.getRelatedTargetInfo().getTargetType());
			stmt.setString(3, attribs.get("metric_group").getStringValue());
			rs = stmt.executeQuery();
			if (rs.next()) {
				// Now get the event_instance_id and collection timestamp
				String eventInstanceId = rs.getString("event_instance_id");
				String collection_timestamp = rs.getString("collection_timestamp");
				// ERROR here means the metric still has a collection error; the message, summary
				// and recommended action are all set for this case.
				getActionStatus().setStatus(ActionStatusEnum.ERROR);
				getActionStatus().getErrorMessages().add(
						UIUtils.getUiMessage(MSG_METRIC_COLLECTION_ERROR,
								new String[] { eventInstanceId,
										collection_timestamp }));
				getActionStatus().setStatusSummary(
						UIUtils.getUiMessage(MSG_METRIC_HAS_COLLECTION_ERROR));
				getActionStatus().setRecommendedAction(
						UIUtils.getUiMessage(MSG_CORRECT_METRIC_COLLECTION_ERROR));
			} else {
				// The same message serves as both the message entry and the summary; no
				// recommended action is set when there is no error.
				getActionStatus().setStatus(ActionStatusEnum.SUCCESSFUL);
				getActionStatus().getErrorMessages().add(
						UIUtils.getUiMessage(MSG_METRIC_DOES_NOT_HAVE_COLLECTION_ERROR));
				getActionStatus().setStatusSummary(
						UIUtils.getUiMessage(MSG_METRIC_DOES_NOT_HAVE_COLLECTION_ERROR));
			}
		}
		catch (Exception e) {
			// Only the status and a message carrying the exception's localized text are set here;
			// summary and recommended action are left as they were.
			m_log.warning("Reevaluate error while checking the metric status", e);
			getActionStatus()
					.getErrorMessages()
					.add(UIUtils.getUiMessage(MSG_REEVALUATE_FAILED_ERROR,
							new String[] { e.getLocalizedMessage() }));
			getActionStatus().setStatus(ActionStatusEnum.ERROR);
		}
		finally {
			// Runs on every path; the connection is not closed here because the caller owns it.
			JDBCUtil.close(stmt, rs);
		}
	}

	@Override
	public void setDatabaseConnection(Connection conn) {
		dbConnection = conn;
	}

	@Override
	public void setActionStatusObject(ActionStatus actionStatus) {
		this.actionStatus = actionStatus;
	}

	@Override
	public void setReadOnlyEventObject(ReadOnlyEvent event) {
		this.event = event;
	}

	@Override
	public String getTaskDescription() {
		return UIUtils.getUiMessage(MSG_CHECK_FOR_METRIC_COLLECTION_ERROR);
	}

	public Connection getDbConnection() {
		return dbConnection;
	}

	public ActionStatus getActionStatus() {
		return actionStatus;
	}

	public ReadOnlyEvent getReadOnlyEvent() {
		return event;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
