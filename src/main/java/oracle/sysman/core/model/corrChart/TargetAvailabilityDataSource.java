package oracle.sysman.core.model.corrChart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * The availability history of targets, read from the repository, as the state changes of the
 * targets' availability charts: each change is the start of an availability state, shown with the
 * state's label and icon.
 */
public class TargetAvailabilityDataSource {

	private static final Logger s_log = Logger.getLogger(TargetAvailabilityDataSource.class);

	private static final String AVAILABILITY_HISTORY_QUERY =
		"SELECT start_timestamp, availability_status_code FROM MGMT$AVAILABILITY_HISTORY "
		+ "WHERE target_name = ? AND target_type = ? ORDER BY start_timestamp";

	private final Locale m_locale = NLSUtil.getClientLocale();

	private final Map<Integer, StateDescriptor> m_states = new HashMap<Integer, StateDescriptor>();

	/**
	 * The state changes of each target, oldest first; a target whose history can't be read has
	 * none.
	 */
	public Map<TargetId, List<StateChange>> getTargetAvailability(Set<TargetId> targets) {
		Map<TargetId, List<StateChange>> availability = new HashMap<TargetId, List<StateChange>>();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(AVAILABILITY_HISTORY_QUERY);
			for (TargetId target : targets) {
				List<StateChange> changes = new ArrayList<StateChange>();
				stmt.setString(1, target.getTargetName());
				stmt.setString(2, target.getTargetType());
				rs = stmt.executeQuery();
				while (rs.next()) {
					Timestamp start = rs.getTimestamp(1);
					changes.add(new StateChange(new Date(start.getTime()), getState(rs.getInt(2))));
				}
				rs.close();
				rs = null;
				availability.put(target, changes);
			}
		} catch (SQLException e) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Failed to query the availability history", e);
			}
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return availability;
	}

	/** The state of a target whose availability is not known (yet). */
	public StateDescriptor getUnknownState() {
		return getState(AvailState.AVAIL_UNKNOWN.getStatusCode());
	}

	/** The state of the status code; a code that has no icon is shown as unknown. */
	private StateDescriptor getState(int status) {
		if (MetricUtil.AvailabilityMap.getIconsForTc(status) == null) {
			status = AvailState.AVAIL_UNKNOWN.getStatusCode();
		}
		StateDescriptor state = m_states.get(status);
		if (state == null) {
			state = StateDescriptor.getImageInstance(MetricUtil.getAvailabilityLabel(m_locale, status),
					MetricUtil.getAvailShortIconSource(status));
			m_states.put(status, state);
		}
		return state;
	}
}
