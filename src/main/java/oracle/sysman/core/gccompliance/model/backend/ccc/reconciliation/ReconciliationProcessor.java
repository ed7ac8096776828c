package oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Sets the audit status of observations in the repository: their current status in the
 * observation group map, and a row of the observation status history with who set it, when and
 * why. The caller commits.
 */
public class ReconciliationProcessor {

	private static final String SQL_UPDATE_CURRENT_STATUS =
		"update em_ccc_obs_group_map set ogm_obs_current_audit_status = ? where ogm_obs_guid = ?";

	private static final String SQL_INSERT_HISTORY =
		"insert into em_ccc_history_obs_status (stathist_obs_guid, stathist_audst_iname, " +
		"stathist_audit_status_date, stathist_manual_comment, stathist_audit_status_setby) " +
		"values (?, ?, ?, ?, ?)";

	/**
	 * @param obsGuidList the observations
	 * @param toAuditStatus the internal name of the new audit status
	 * @param connectorGuid the change management connector of the ticket, or null
	 * @param ticketNumber the change request's ticket, or null; kept with the comment
	 * @param comment the user's comment
	 * @param updateDate when the status was set
	 * @param updatedBy who set it
	 */
	public void batchUpdateAuditStatus(Connection conn, List<String> obsGuidList, String toAuditStatus,
			String connectorGuid, String ticketNumber, String comment, Date updateDate, String updatedBy)
			throws SQLException {
		if (obsGuidList == null || obsGuidList.isEmpty()) {
			return;
		}
		String historyComment = comment;
		if (ticketNumber != null && ticketNumber.length() > 0) {
			historyComment = comment == null || comment.length() == 0 ? ticketNumber : ticketNumber + ": " + comment;
		}
		Timestamp date = new Timestamp((updateDate == null ? new Date() : updateDate).getTime());
		PreparedStatement update = null;
		PreparedStatement history = null;
		try {
			update = conn.prepareStatement(SQL_UPDATE_CURRENT_STATUS);
			history = conn.prepareStatement(SQL_INSERT_HISTORY);
			for (String obsGuid : obsGuidList) {
				update.setString(1, toAuditStatus);
				update.setString(2, obsGuid);
				update.addBatch();
				history.setString(1, obsGuid);
				history.setString(2, toAuditStatus);
				history.setTimestamp(3, date);
				history.setString(4, historyComment);
				history.setString(5, updatedBy);
				history.addBatch();
			}
			update.executeBatch();
			history.executeBatch();
		} finally {
			JDBCUtil.close(update);
			JDBCUtil.close(history);
		}
	}
}
