/*
 * Loads the open incidents for one Exadata cell target, or for the cells that are members of a
 * grid or database-system target, from the management repository and keeps them for a view. The
 * three-argument constructor stores the target and connection and runs the query at once, so the
 * getters only return what that single query collected. Each result row becomes a
 * CellOpenIncidents record with its dates as text. The names of cells that have incidents are
 * gathered alongside, each listed once.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CellOpenIncidentsBean extends EMObject {
	private static final Logger s_log = Logger
			.getLogger(CellOpenIncidentsBean.class);

	private String m_targetName = null;

	private String m_targetType = null;

	private Connection m_connection = null;

	/**
	 * Null when the bean is built by the no-argument constructor; otherwise filled once, in row
	 * order, by fetchOpenIncidents.
	 */
	private List<CellOpenIncidents> m_cellOpenIncidents = null;

	/**
	 * True only when at least one incident row was read.
	 */
	private boolean m_foundOpenIncidents = false;

	/**
	 * Cell names in the order first seen, each listed once, taken from the trimmed target name
	 * column.
	 */
	private ArrayList<String> m_cellNameWithIncidents = new ArrayList<String>();

	public CellOpenIncidentsBean() {
		// default constructor
	}

	public CellOpenIncidentsBean(String tgtType, String tgtName,
			Connection connection) {
		m_targetType = tgtType;
		m_targetName = tgtName;
		m_connection = connection;
		// The list must exist before the fetch below, which adds to it. Because the fetch runs in
		// the constructor, creating the bean performs the database query.
		m_cellOpenIncidents = new ArrayList<CellOpenIncidents>();

		// fetch open incidents data
		m_foundOpenIncidents = fetchOpenIncidents();
	}

	public List<CellOpenIncidents> getCellOpenIncidents() {
		return m_cellOpenIncidents;
	}

	public boolean getFoundOpenIncidents() {
		return m_foundOpenIncidents;
	}

	public ArrayList<String> getCellListWithIncidents() {
		return m_cellNameWithIncidents;
	}

	/**
	 * Builds one of two queries from the target type, binds the type and name, and reads each row
	 * into the list, then returns whether the list is non-empty. A SQLException or other exception
	 * is logged, and rows read before it are kept.
	 */
	private boolean fetchOpenIncidents() {
		String query = null;
		// A blank name or type returns false before any query runs, leaving the list empty.
		if (ExaCommon.isNullOrEmpty(m_targetName)
				|| ExaCommon.isNullOrEmpty(m_targetType)) {
			s_log
					.warning(
							"checking open incidents on the incorrect target: "
									+ m_targetType + " : " + m_targetName,
							new Object[0]);
			return false;
		}
		// For a plain cell target, the query covers incidents on that one target, matched by type
		// and name.
		if (m_targetType.equals("oracle_exadata")) {
			query = new StringBuilder(
					"select inc.incident_id, inc.summary_msg, ")
					.append(
							" tgt.target_name, inc.severity, inc.escalated_level, inc.resolution_state, ")
					.append(
							" to_char(mgmt_global.from_utc(inc.creation_date, tgt.timezone_region), 'YYYY-MM-DD HH24:MI:SS') as creation_date, ")
					.append(
							" to_char(mgmt_global.from_utc(inc.last_updated_date, tgt.timezone_region), 'YYYY-MM-DD HH24:MI:SS') as last_updated_date, ")
					.append(" tgt.timezone_region")
					.toString();

			// AND binds tighter than OR, so is_suppressed = 0 and the cell-alert event name apply
			// only to metric alerts, and availability events qualify whether suppressed or not.
			// Only open incidents (open_status = 1) are taken.
			query = query
					+ new StringBuilder(" from mgmt$events_latest evt, mgmt$incidents inc, mgmt_targets tgt ")
							.append(" where evt.incident_id = inc.incident_id ")
							.append(" and inc.open_status = 1 ")
							.append(" and ( inc.is_suppressed = 0 ")
							.append(
									" and event_class='metric_alert' and event_name = 'Cell_Generated_Alert:alerttype' ")
							.append(" or event_class = 'target_availability') ")
							.append(" and evt.target_guid = tgt.target_guid ")
							.append(" and tgt.target_type = ? ").append(
									" and tgt.target_name = ? ").toString();
		} else if (m_targetType.equals("oracle_exadata_grid")
				|| m_targetType.equals("oracle_exadata_dbsys")) {
			query = new StringBuilder(
					"select inc.incident_id, inc.summary_msg, ")
					.append(
							" tgt.target_name, inc.severity, inc.escalated_level, inc.resolution_state, ")
					.append(
							" to_char(mgmt_global.from_utc(inc.creation_date, tgt.timezone_region), 'YYYY-MM-DD HH24:MI:SS') as creation_date, ")
					.append(
							" to_char(mgmt_global.from_utc(inc.last_updated_date, tgt.timezone_region), 'YYYY-MM-DD HH24:MI:SS') as last_updated_date, ")
					.append(" tgt.timezone_region")
					.toString();

			// Uses the same select and event filter, but limited to cell targets that are members
			// of the grid or database-system aggregate given by the two bind values.
			query = query
					+ new StringBuilder(" from mgmt$events_latest evt, mgmt$incidents inc, mgmt_targets tgt ")
							.append(" where evt.incident_id = inc.incident_id ")
							.append(" and inc.open_status = 1 ")
							.append(" and ( inc.is_suppressed = 0 ")
							.append(
									" and event_class='metric_alert' and event_name = 'Cell_Generated_Alert:alerttype' ")
							.append(" or event_class = 'target_availability') ")
							.append(" and evt.target_guid = tgt.target_guid ")
							.append(" and tgt.target_type = 'oracle_exadata' ")
							// now get the cells under grid/dbsys.
							.append(
									" and tgt.target_name IN ( SELECT m.member_target_name as cell_name FROM MGMT$TARGET_MEMBERS m ")
							.append(
									"           WHERE m.aggregate_target_type = ? AND m.aggregate_target_name = ?  ")
							.append(
									"           AND m.member_target_type = 'oracle_exadata' ) ")
							.toString();
		}

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			if (m_connection != null) {
				// Both query forms have exactly two bind markers, type then name, so the same two
				// setString calls serve either one. Nothing is read when the connection is null.
				ps = m_connection.prepareStatement(query);
				ps.setString(1, m_targetType);
				ps.setString(2, m_targetName);
				rs = ps.executeQuery();

				while (rs.next()) {
					String incidentID = rs.getString(1);
					String summaryMsg = rs.getString(2);
					String targetName = rs.getString(3).trim();
					String severity = rs.getString(4);
					String escalatedLevel = rs.getString(5);
					String resolutionState = rs.getString(6);
					// The query renders dates as 'YYYY-MM-DD HH24:MI:SS' in the target's time
					// zone, which is the text form Timestamp.valueOf parses. Text in another form
					// throws, which ends the loop through the catch below.
					Timestamp tempTS = Timestamp.valueOf(rs.getString(7));
					Date creationDate = new Date(tempTS.getTime());
					tempTS = Timestamp.valueOf(rs.getString(8));
					Date lastUpdatedDate = new Date(tempTS.getTime());
					String targetTimezone = rs.getString(9);
					// Converts from the target's time zone to the JVM default zone. The converted
					// values are used only in the log line below, while the stored strings are
					// formatted from creationDate and lastUpdatedDate.
					Date convertedCreationDate = NLSUtil
							.getConvertedTimestamp(creationDate,
									targetTimezone, TimeZone.getDefault()
											.getID());
					Date convertedLastUpdatedDate = NLSUtil
							.getConvertedTimestamp(lastUpdatedDate,
									targetTimezone, TimeZone.getDefault()
											.getID());

					s_log.info("fetchOpenIncidents:" + targetTimezone + " : "
							+ TimeZone.getDefault().getID() + ": "
							+ rs.getString(7) + " : "
							+ creationDate.toString() + " : "
							+ convertedCreationDate.toString() + " : "
							+ lastUpdatedDate.toString() + " : "
							+ convertedLastUpdatedDate.toString(),
							new Object[0]);

					String formattedCreationDate = getFormattedDate(creationDate);
					String formattedLastUpdatedDate = getFormattedDate(lastUpdatedDate);
					// add collected data in dataset
					m_cellOpenIncidents.add(new CellOpenIncidents(incidentID,
							summaryMsg, targetName, severity, escalatedLevel,
							resolutionState, formattedCreationDate,
							formattedLastUpdatedDate));
					// The contains check keeps each cell name once; it scans the list, so its cost
					// grows with the number of distinct cells.
					if (!m_cellNameWithIncidents.contains(targetName)) {
						m_cellNameWithIncidents.add(targetName);
					}
				}
			}
		} catch (SQLException sqlex) {
			s_log.severe(sqlex.getMessage(), sqlex);
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}

		// On the constructor path the list is not null here, so this reduces to whether any row
		// was added.
		if ((m_cellOpenIncidents == null) || (m_cellOpenIncidents.isEmpty())) {
			return false;
		}

		return true;
	}

	/**
	 * Formats as yyyy-MM-dd HH:mm:ss with English symbols in the JVM default zone, and gives an
	 * empty string for null. A new SimpleDateFormat is made on each call, so no instance of that
	 * non-thread-safe class is shared.
	 */
	private String getFormattedDate(Date date) {
		String formattedDate = "";

		if (date != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.ENGLISH);
			formattedDate = sf.format(date);
		}
		return formattedDate;
	}

	/**
	 * A non-static inner class, so each record is tied to an enclosing bean instance. Fields start
	 * as empty strings, and the setters replace them without checks.
	 */
	public class CellOpenIncidents {
		String m_incidentID = "";

		String m_summaryMsg = "";

		String m_targetName = "";

		String m_severity = "";

		String m_escalatedLevel = "";

		String m_resolutionState = "";

		String m_creationDate = "";

		String m_lastUpdatedDate = "";

		public CellOpenIncidents() {
			// default constructor
		}

		public CellOpenIncidents(String incidentID, String summaryMsg,
				String targetName, String severity, String escalatedLevel,
				String resolutionState, String creationDate,
				String lastUpdatedDate) {
			m_incidentID = incidentID;
			m_summaryMsg = summaryMsg;
			m_targetName = targetName;
			m_severity = severity;
			m_escalatedLevel = escalatedLevel;
			m_resolutionState = resolutionState;
			m_creationDate = creationDate;
			m_lastUpdatedDate = lastUpdatedDate;
		}

		public String getIncidentID() {
			return m_incidentID;
		}

		public String getSummaryMsg() {
			return m_summaryMsg;
		}

		public String getTargetName() {
			return m_targetName;
		}

		public String getSeverity() {
			return m_severity;
		}

		public String getEscalatedLevel() {
			return m_escalatedLevel;
		}

		public String getResolutionState() {
			return m_resolutionState;
		}

		public String getCreationDate() {
			return m_creationDate;
		}

		public String getLastUpdatedDate() {
			return m_lastUpdatedDate;
		}

		public void setIncidentID(String incidentID) {
			m_incidentID = incidentID;
		}

		public void setSummaryMsg(String summaryMsg) {
			m_summaryMsg = summaryMsg;
		}

		public void setTargetName(String targetName) {
			m_targetName = targetName;
		}

		public void setSeverity(String severity) {
			m_severity = severity;
		}

		public void setEscalatedLevel(String escalatedLevel) {
			m_escalatedLevel = escalatedLevel;
		}

		public void setResolutionState(String resolutionState) {
			m_resolutionState = resolutionState;
		}

		public void setCreationDate(String creationDate) {
			m_creationDate = creationDate;
		}

		public void setLastUpdatedDate(String lastUpdatedDate) {
			m_lastUpdatedDate = lastUpdatedDate;
		}
	}
}
