/*
 * Holds what the user clicked on a correlation chart: series label, target, metric, column, key
 * parts and time range. The view reads it through getInstance. From those values it derives a
 * semicolon-joined key string, a composite key value looked up in the repository and cached per
 * key array, and whether metric-analysis or log-analysis links apply. Setting the target type
 * recomputes the log-link flag, and setting the keys drops the cached composite value.
 * launchLogMessagesPage turns the target and time range into a log-message search and returns a
 * navigation outcome.
 */
package oracle.sysman.core.model.corrChart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.registry.probanal.ProblemAnalysisCache;

/**
 * Bean class containing information about the corelation chart series the user clicked on.
 */

public class ClickedChartSeriesBean
{
	private static final Logger s_log = Logger.getLogger(ClickedChartSeriesBean.class);

	/**
	 * Name the ADF variable is resolved by in getInstance.
	 */
	public static final String BEAN_NAME = "core_model_graph_ClickedChartSeriesBean";

    /*
     * SQL query string for getting the Composite value from the keys.
     */
    private static final String COMPOSITE_KEY_QUERY =
		" select metric_key_value " +
		"   from gc_metric_composite_keys " +
		"  where key_part_1 = ? " +
		"    and key_part_2 = ? " +
		"    and key_part_3 = ? " +
		"    and key_part_4 = ? " +
		"    and key_part_5 = ? " +
		"    and key_part_6 = ? " +
		"    and key_part_7 = ? ";

    private String m_clickedSeriesLabel;
	private String m_targetName;
	private String m_targetType;
	private String m_metricName;
	private String m_metricColumn;
	private Date   m_startTime;
	private Date   m_endTime;

	/**
	 * One entry per key part; the composite query binds seven parts, padding the unused ones.
	 */
	private String[]  m_metricKeysArray;
	/**
	 * null means not looked up yet; after a lookup it holds the value found, or "" if no row
	 * matched or the query failed.
	 */
	private String    m_compositeKeyValue; // store the composite value if requested
	/**
	 * Computed once in setTargetType rather than on each read.
	 */
	private boolean   m_showLogAnalysisLink;

	/**
	 * Resolves the bean registered under BEAN_NAME; the cast fails if something of another type is
	 * bound there.
	 */
	public static ClickedChartSeriesBean getInstance()
	{
		return (ClickedChartSeriesBean) AdfUtil.resolveVariable(BEAN_NAME);
	}

	public void setClickedSeriesLabel(String clickedSeriesLabel) {
		m_clickedSeriesLabel = clickedSeriesLabel;
	}
	public String getClickedSeriesLabel() {
		return m_clickedSeriesLabel;
	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}
	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
		// Must follow the assignment above, since the check uses the new target type.
		m_showLogAnalysisLink = LogViewerUtil.isRegisteredTargetType(m_targetType);
	}
	public String getTargetType() {
		return m_targetType;
	}

	public void setMetricName(String metricName) {
		m_metricName = metricName;
	}
	public String getMetricName() {
		return m_metricName;
	}

	public void setMetricColumn(String metricColumn) {
		m_metricColumn = metricColumn;
	}
	public String getMetricColumn() {
		return m_metricColumn;
	}

	public void setMetricKeysArray(String[] metricKeysArray) {
		m_metricKeysArray = metricKeysArray;
		// Drops the cached composite value so the next getMetricDetailsKeyValue queries again for
		// the new keys.
		m_compositeKeyValue = null;
	}
	public String[] getMetricKeysArray() {
		return m_metricKeysArray;
	}

	/**
	 * Joins the key parts with ';', writing null parts as empty. For example {"a", null, "c"}
	 * gives "a;;c", {"a", null} gives "a;", and a null or empty array gives "".
	 */
	public String getMetricKeyValues() {
		if (m_metricKeysArray == null || m_metricKeysArray.length == 0) {
			return "";
		}
		StringBuilder sbuf = new StringBuilder();
		int count = m_metricKeysArray.length;
		for (int i = 0; i < count - 1; i++) {
			if (m_metricKeysArray[i] == null) {
				sbuf.append(";");
			} else {
				sbuf.append(m_metricKeysArray[i] + ";");
			}
		}
		// The last part is appended outside the loop so no trailing ';' is added after it.
		if (m_metricKeysArray[count - 1] != null) {
			sbuf.append(m_metricKeysArray[count - 1]);
		}
		return sbuf.toString();
	}

	/**
	 * A single key part is returned as is, with no query. Two or more parts are looked up in
	 * gc_metric_composite_keys once and then served from m_compositeKeyValue.
	 */
	public String getMetricDetailsKeyValue() {
		if (m_metricKeysArray == null || m_metricKeysArray.length == 0) {
			return "";
		}
		if (m_metricKeysArray.length == 1) {
			return m_metricKeysArray[0];
		}
		if (m_compositeKeyValue != null) {
			return m_compositeKeyValue;
		}
		// Set before querying so that a missing row or an SQLException leaves "" cached, and it is
		// not retried until the keys change.
		m_compositeKeyValue = "";
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(COMPOSITE_KEY_QUERY);
			// Declared outside the loop so the padding loop continues from the first unbound
			// index.
			int n = 0;
			for (n = 0; n < m_metricKeysArray.length; n++) {
				stmt.setString(n + 1, m_metricKeysArray[n]);
			}
			// unused key parts are stored as a single blank
			for (; n < 7; n++) {
				// For keys {"a","b"}: parameters 1 and 2 get "a" and "b", and parameters 3 through
				// 7 get " ".
				stmt.setString(n + 1, " ");
			}
			result = stmt.executeQuery();
			// Only the first matching row is read.
			if (result.next()) {
				m_compositeKeyValue = result.getString(1);
			}
		} catch (SQLException e) {
			// The failure is logged and not rethrown; the caller gets "".
			s_log.severe("Query for composite key value failed", e);
		} finally {
			// Closes the statement and result only; the connection belongs to the execution
			// context and is left open.
			JDBCUtil.close(stmt, result);
		}
		return m_compositeKeyValue;
	}

	/**
	 * Not cached; each call asks ProblemAnalysisCache again, passing the ';'-joined keys from
	 * getMetricKeyValues.
	 */
	public boolean isShowMetricAnalysisLink()
	{
		boolean showMetricAnalysisLink = ProblemAnalysisCache.isDependencyExists(m_targetType,
																					m_metricName,
																					m_metricColumn,
																					getMetricKeyValues());
		return showMetricAnalysisLink;
	}

	public boolean isShowLogAnalysisLink()
	{
		return m_showLogAnalysisLink;
	}

	/**
	 * Builds a messages-page bean with every listed message type, the time window and this single
	 * target. It places the bean in the IPM params map and returns the navigation outcome. If the
	 * map is null the outcome is still returned, but no bean is passed.
	 */
	public String launchLogMessagesPage()
	{
		LogMessagesIpmBean logMessagesIpmBean =  new LogMessagesIpmBean();
		logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

		UISearchCriteria uiSearchCriteria = new UISearchCriteria();
		// set all message types so the outer "Include Selected Message Types" option is false
		List<MessageType> messageTypes =  new ArrayList<MessageType>();
		messageTypes.add(MessageType.ERROR);
		messageTypes.add(MessageType.WARNING);
		messageTypes.add(MessageType.INCIDENT_ERROR);
		messageTypes.add(MessageType.TRACE);
		messageTypes.add(MessageType.NOTIFICATION);
		uiSearchCriteria.setMessageTypes(messageTypes);

		// Check whether the user has input the dates here on the UI or not
		// If we dont have the dates then search using "Most Recent X days/Weeks/Months"
		if (m_startTime == null || m_endTime == null) {
			// Both times are needed for an explicit range; if either is null the search covers the
			// most recent 1 day.
			uiSearchCriteria.setUseMostRecentPeriod(true);
			uiSearchCriteria.setMostRecent(1);
			uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
		}
		else {
			uiSearchCriteria.setUseMostRecentPeriod(false);
			// Date.getTime gives epoch milliseconds for the from and to bounds.
			uiSearchCriteria.setFromTime(m_startTime.getTime());
			uiSearchCriteria.setToTime(m_endTime.getTime());
		}

		logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
		ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		TargetInstance t = new TargetInstance(getTargetType(), getTargetName());
		tgtList.add(t);
		logMessagesIpmBean.setTargets(tgtList);

		Map paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
		if (paramsMap != null)
		{
			paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
		}
		// Outcome string the navigation rules map to the log messages page.
		return "goto_logmgmt/msgs/logMessages";
	}

	/**
	 * Property-style access to the launch; every read rebuilds the search and puts a new bean into
	 * the params map.
	 */
	public String getLaunchLogMessagesPage() {
		return launchLogMessagesPage();
	}

	/**
	 * Start and end times are read only by launchLogMessagesPage, where both must be set to use an
	 * explicit range.
	 */
	public void setStartTime(Date startTime) {
		m_startTime = startTime;
	}
	public Date getStartTime() {
		return m_startTime;
	}

	public void setEndTime(Date endTime) {
		m_endTime = endTime;
	}
	public Date getEndTime() {
		return m_endTime;
	}

}// End class ClickedChartSeriesBean
