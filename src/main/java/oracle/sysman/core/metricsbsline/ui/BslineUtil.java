/*
 * Static helpers for the metric baseline UI. They build option lists (baseline types, moving
 * windows, time groupings) where the chosen window limits the groupings and the grouping limits
 * the windows. They push ADF JavaScript to show or hide popups, and read baseline, metric,
 * threshold and timezone data through PL/SQL calls and queries on a caller-supplied Connection.
 * Each database method closes its statement and cursor through JDBCUtil.close in a finally block
 * and never closes the connection itself. get* methods hand cursor rows to the public process*
 * mappers, and the FacesContext-based helpers need a live JSF request.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;
import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.BaselineType;
import oracle.sysman.core.metricsbsline.model.MovingWindowType;
import oracle.sysman.core.metricsbsline.model.RegisteredMetricRow;
import oracle.sysman.core.metricsbsline.pagemodel.BslineHomePageModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;
import oracle.sysman.eml.metrics.template.TemplateMsg;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class BslineUtil {
	/**
	 * Key whose value is its own name, spelling included, so anything looking it up must use this
	 * exact string.
	 */
	public static final String       BASELINE_SEETING_OPERATION_TYPE    = "BASELINE_SEETING_OPERATION_TYPE";

	public BslineUtil() {
	}

	/**
	 * Moving window is always present and first; static is appended only on request, e.g. false
	 * gives [MOVING_WINDOW] and true gives [MOVING_WINDOW, STATIC].
	 */
	public static List<BaselineType> getAllBaselineTypes(boolean includeStatic) {
		List<BaselineType> vals = new ArrayList<BaselineType>();

		BaselineType mw = BaselineType.MOVING_WINDOW;
		vals.add(mw);
		if (includeStatic) {
			vals.add(BaselineType.STATIC);
		}

		return vals;
	}

	/**
	 * A missing component is skipped quietly, so a wrong or stale id causes no error and no
	 * partial refresh.
	 */
	public static void addPartialTarget(String compId) {
		UIComponent comp = AdfUtil.findComponent(compId);
		if (comp != null) {
			AdfUtil.addPartialTarget(comp);
		}
	}

	/**
	 * Add the JavaScript response to show the component.
	 * 
	 * @param componentId
	 *            The id of the component to display.
	 */
	public static void launchPopupDialog(String componentId) {
		// The id is placed inside single quotes of a JavaScript string literal, so it must not
		// contain a quote character.
		StringBuilder jsResponse = new StringBuilder();
		jsResponse.append("AdfPage.PAGE.findComponent('");
		jsResponse.append(componentId);
		jsResponse.append("').show();");
		pushJavaScript(jsResponse.toString());
	}

	/**
	 * Add the JavaScript response to hide the component.
	 * 
	 * @param componentId
	 *            The id of the component to hide.
	 */
	public static void closePopupDialog(String componentId) {
		StringBuilder jsResponse = new StringBuilder();
		jsResponse.append("AdfPage.PAGE.findComponent('");
		jsResponse.append(componentId);
		jsResponse.append("').hide();");
		pushJavaScript(jsResponse.toString());
	}

	/**
	 * Add a script to the current response through the render kit service.
	 * 
	 * @param script
	 *            Javascript Statement represented as a string
	 */
	public static void pushJavaScript(String script) {
		// Must run inside a JSF request with a Trinidad render kit, since the service returned is
		// used with no null check.
		FacesContext fc = FacesContext.getCurrentInstance();
		ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);
		service.addScript(fc, script);
	}

	/**
	 * Relies on fall-through, and every add goes to index 0, so longer windows end up first. Trace
	 * for SUBDIVIDED_BY_NONE: [7] then [14,7] then [21,14,7] then [28,21,14,7]. DAYNIGHTxWORKWEEK
	 * gives [28,21,14] and DAY or DAYNIGHTxDAY give [28,21], so finer groupings offer only longer
	 * windows. A null argument throws in the switch.
	 */
	public static List<MovingWindowType> getSupportedMovingWindowTypes(TimeGroupType tg) {
		List<MovingWindowType> movingInterval = new ArrayList<MovingWindowType>();

		// Cases fall through intentionally
		switch (tg) {
			case SUBDIVIDED_BY_WORKWEEK:
			case SUBDIVIDED_BY_DAYNIGHT:
			case SUBDIVIDED_BY_NONE:
				movingInterval.add(0, MovingWindowType.LAST_7_DAYS);
			case SUBDIVIDED_BY_DAYNIGHTxWORKWEEK:
				movingInterval.add(0, MovingWindowType.LAST_14_DAYS);
			case SUBDIVIDED_BY_DAYNIGHTxDAY:
			case SUBDIVIDED_BY_DAY:
				movingInterval.add(0, MovingWindowType.LAST_21_DAYS);
				movingInterval.add(0, MovingWindowType.LAST_28_DAYS);
		}

		return movingInterval;
	}

	public static List<TimeGroupType> getSupportedTimeGroupTypes() {
		List<TimeGroupType> tg = new ArrayList<TimeGroupType>();
		// Inserting each value at index 0 reverses the written order, so the list reads NONE,
		// DAYNIGHT, WORKWEEK, DAYNIGHTxWORKWEEK, DAY, DAYNIGHTxDAY.
		tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxDAY);
		tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAY);
		tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK);
		tg.add(0, TimeGroupType.SUBDIVIDED_BY_WORKWEEK);
		tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAYNIGHT);
		tg.add(0, TimeGroupType.SUBDIVIDED_BY_NONE);
		return tg;
	}

	/**
	 * Inverse of getSupportedMovingWindowTypes: lists the groupings allowed for the setting's
	 * window, coarsest first. LAST_14_DAYS falls into the 7-day case and yields [NONE, DAYNIGHT,
	 * WORKWEEK, DAYNIGHTxWORKWEEK]. Any other window value hits default and gives an empty list,
	 * and a null window type throws.
	 */
	public static List<TimeGroupType> getSupportedTimeGroupTypesCharts(BaselineSetting setting) {
		List<TimeGroupType> tg = new ArrayList<TimeGroupType>();

		switch (setting.getMovingWindowType()) {
			default:
				break;
			case LAST_28_DAYS:
			case LAST_21_DAYS:
				tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxDAY);
				tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAY);
			case LAST_14_DAYS:
				tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK);
			case LAST_7_DAYS:
				tg.add(0, TimeGroupType.SUBDIVIDED_BY_WORKWEEK);
				tg.add(0, TimeGroupType.SUBDIVIDED_BY_DAYNIGHT);
				tg.add(0, TimeGroupType.SUBDIVIDED_BY_NONE);
		}
		return tg;
	}

	/**
	 * Only the three groupings that split by day/night or work week, in the order added; NONE and
	 * the per-day groupings are left out.
	 */
	public static List<TimeGroupType> getSupportedTimeGroupTypesTimeBased() {
		List<TimeGroupType> tg = new ArrayList<TimeGroupType>();

		tg.add(TimeGroupType.SUBDIVIDED_BY_DAYNIGHT);
		tg.add(TimeGroupType.SUBDIVIDED_BY_WORKWEEK);
		tg.add(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK);

		return tg;
	}

	/**
	 * The PL/SQL block returns its rows through the cursor out parameter at position 3. Row
	 * mapping is delegated, and the cursor and statement are closed even if mapping throws.
	 */
	public static List<BaselineSetting> getStaticBaselines(Connection conn, String targetName, String targetType) throws SQLException {
		List<BaselineSetting> settings = new ArrayList<BaselineSetting>();
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		try {
			cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_baseline_ui.get_static_bslines(?,?,?); END;");
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt.execute();
			rs = cstmt.getCursor(3);

			settings = processStaticBaselineCursor(rs);

		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		return settings;
	}

	/**
	 * A null cursor yields an empty list rather than an error. Each row becomes one
	 * BaselineSetting, in cursor order.
	 */
	public static List<BaselineSetting> processStaticBaselineCursor(ResultSet rsStatic) throws SQLException {
		List<BaselineSetting> settings = new ArrayList<BaselineSetting>();
		String subInterval1;
		String type1;
		String status1;
		String name1;
		int movingInterval1;
		String id1;
		String targetGuid1;
		if (rsStatic == null) {
			return settings;
		}

		GregorianCalendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

		while (rsStatic.next()) {

			subInterval1 = rsStatic.getString("subinterval_key");
			id1 = rsStatic.getString("bsln_guid");
			type1 = rsStatic.getString("type");
			status1 = rsStatic.getString("STATUS");
			targetGuid1 = rsStatic.getString("target_guid");
			name1 = rsStatic.getString("name");
			movingInterval1 = rsStatic.getInt("MOVING_INTERVAL");

			BaselineSetting bs = new BaselineSetting();
			bs.setName(name1);
			bs.setBaselineGuid(id1);
			bs.setBslineType(BaselineType.convert(type1));
			bs.setTargetGuid(targetGuid1);
			// Active only for the exact upper-case text ACTIVE; null or any other value gives
			// false.
			bs.setActive(("ACTIVE".equals(status1)));
			bs.setTimeGroupType(TimeGroupType.convert(subInterval1));
			// getInt reads SQL NULL as 0, so a row with no interval leaves the moving window type
			// unset.
			if (movingInterval1 > 0) {
				bs.setMovingWindowType(MovingWindowType.convert(movingInterval1));
			}

			settings.add(bs);

		}
		return settings;
	}

	/**
	 * The result is always ["Load", "LoadType"]; no statement is prepared or executed, whatever
	 * target is passed.
	 */
	public static List<String> getRegisteredCategories(Connection conn, String targetName, String targetType) throws SQLException {
		List<String> grps = new ArrayList<String>();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			// The categories are fixed
			grps.add("Load");
			grps.add("LoadType");
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return grps;
	}

	/**
	 * Object type is bound as input 3 and the cursor comes back at 4. The result is never null
	 * because processActiveBslineCursor always builds a setting.
	 */
	public static BaselineSetting getActiveBaseline(Connection conn, String targetName, String targetType, int objetType) throws SQLException {
		BaselineSetting bs = null;
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		try {
			cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_baseline_ui.get_active_baseline(?,?,?,?); END;");
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.setInt(3, objetType);
			cstmt.registerOutParameter(4, OracleTypes.CURSOR);
			cstmt.execute();
			rs = cstmt.getCursor(4);
			bs = processActiveBslineCursor(rs, objetType);

		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		return bs;
	}

	/**
	 * Reads at most the first row and ignores any others. With no row, object type 2 returns a
	 * setting typed NO_ACTIVE_BASELINE; other object types return an empty BaselineSetting.
	 */
	public static BaselineSetting processActiveBslineCursor(ResultSet rs, int objetType) throws SQLException {
		BaselineSetting bs = new BaselineSetting();
		// object type 2 starts in the no-active-baseline state
		if (objetType == 2) {
			bs.setBslineType(BaselineType.NO_ACTIVE_BASELINE);
		}

		if (rs != null) {
			GregorianCalendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

			if (rs.next()) {
				String subInterval = rs.getString("subinterval_key");
				String id = rs.getString("bsln_guid");
				String type = rs.getString("type");
				String status = rs.getString("STATUS");
				// This cursor carries the target guid in object_guid, unlike the target_guid
				// column used by processStaticBaselineCursor.
				String targetGuid = rs.getString("object_guid");
				String name = rs.getString("name");

				int movingInterval = rs.getInt("MOVING_INTERVAL");

				bs.setName(name);
				bs.setBaselineGuid(id);
				bs.setBslineType(BaselineType.convert(type));
				bs.setTargetGuid(targetGuid);
				bs.setActive(("ACTIVE".equals(status)));
				bs.setTimeGroupType(TimeGroupType.convert(subInterval));
				if (movingInterval > 0) {
					bs.setMovingWindowType(MovingWindowType.convert(movingInterval));
				}
			}
		}

		return bs;
	}

	// Validates adaptive threshold values - returns null if valid, returns the error message otherwise
	public static String validateWarnCritThr(Connection conn, List<AdaptiveThrMetricRow> data, float warnVal, float critVal) throws SQLException {
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;
		String msg = null;

		boolean lt_le_present = false;
		boolean gt_ge_present = false;

		ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), BaselineMsg.class.getName());

		if (warnVal == 0 || critVal == 0) {
			return null; // nothing to check when either threshold value is zero
		}

		// Equal values are rejected before any query is run.
		if (warnVal == critVal) {
			return rb.getString("ERR_CRIC_WARN_EQ");
		}

		try {
			int cnt = 0;
			// data must be non-empty, because the target guid is taken from its first row; an
			// empty list throws at data.get(0). All rows are queried against that one target.
			Object[] metricsIds = new Object[data.size()];
			for (AdaptiveThrMetricRow r : data) {
				metricsIds[cnt++] = r.getMetricGuid();
			}
			// Fetches the distinct warning operators configured for the listed metric guids on the
			// target, passed in as one MGMT_TARGET_GUID_ARRAY bind.
			String SQL = "SELECT distinct warning_operator\n" + "  FROM mgmt_metric_thresholds  m,\n" + "    table(cast(? as mgmt_target_guid_array)) met_list \n"
					+ "  WHERE\n" + "        m.target_guid=? \n" + "        and m.metric_guid = met_list.column_value ";

			pstmt = (OraclePreparedStatement) conn.prepareCall(SQL);
			final ARRAY ids = JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", metricsIds);
			pstmt.setARRAY(1, ids);
			pstmt.setString(2, data.get(0).getTargetGuid());

			rs = pstmt.executeQuery();
			rs.setFetchSize(100);

			while (rs.next()) {
				int v = rs.getInt(1);
				// Operator codes 2 and 3 set lt_le_present, codes 0 and 4 set gt_ge_present, and
				// any other code is ignored. Several rows can set both flags.
				switch (v) {

					case 2:

					case 3:
						lt_le_present = true;
						break;
					case 4:

					case 0:
						gt_ge_present = true;
						break;

					default: // do nothing
				}

			}

		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}

		// Mixed operator groups are an error whatever the values. For the gt_ge group, warning
		// above critical fails (warn 90, crit 80 gives ERR_CRIC_LESS). For the lt_le group,
		// critical above warning fails (warn 10, crit 20). If no rows matched, neither flag is set
		// and the method returns null.
		if (gt_ge_present && lt_le_present) {
			msg = rb.getString("EVUALATION_OPERATION_DIFF");
		} else if (gt_ge_present) {
			if (warnVal > critVal) {
				msg = rb.getString("ERR_CRIC_LESS");
			}
		} else if (lt_le_present) {
			if (critVal > warnVal) {
				msg = rb.getString("ERR_CRIC_LESS");
			}

		}
		return msg;
	}

	// Given Target name and type get target timezone
	public static String getTargetTimezone(Connection conn, String targetName, String targetType) throws SQLException {
		OraclePreparedStatement cstmt = null;
		ResultSet rs = null;
		try {
			cstmt = (OracleCallableStatement) conn.prepareCall("Select TIMEZONE_REGION from mgmt_targets " + " where target_name=? " + " and target_type=?");
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);

			rs = cstmt.executeQuery();
			if (rs.next()) {
				return rs.getString(1);
			}

		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		return null;
	}

	/**
	 * Column positions are resolved once by name before the loop. If the cursor lacks any named
	 * column, findColumn throws before any row is read.
	 */
	public final static List<RegisteredMetricRow> getRegisteredMetrics(Connection conn, String targetName, String targetType, int objectType) throws SQLException {
		List<RegisteredMetricRow> registeredMetrics = new ArrayList<RegisteredMetricRow>();
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;

		try {
			String sql = "BEGIN em_baseline_ui.get_registered_bsln_metrics(?,?,?,?); END;";
			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			cstmt.setString(1, targetName);
			cstmt.setString(2, targetType);
			cstmt.setInt(3, objectType);
			cstmt.registerOutParameter(4, OracleTypes.CURSOR);
			cstmt.execute();
			rs = cstmt.getCursor(4);

			int metricGNameIdx = rs.findColumn("METRIC_GROUP_NAME");
			int metricGLabelIdx = rs.findColumn("METRIC_GROUP_LABEL");
			int metricGIdIdx = rs.findColumn("METRIC_GROUP_ID");
			int metricGNlsIdIdx = rs.findColumn("METRIC_GROUP_LABEL_NLSID");
			int metricColumnNameIdx = rs.findColumn("metric_column_name");
			int entityTypeIdx = rs.findColumn("entity_type");
			int entityNameIdx = rs.findColumn("entity_name");
			int entityGuidIdx = rs.findColumn("entity_guid");
			int metricColumnIdIdx = rs.findColumn("metric_column_id");
			int metricColumnGuidIdx = rs.findColumn("metric_column_guid");
			int metricColumnLabelIdx = rs.findColumn("metric_column_label");
			int metricColumnLabelNlsidIdx = rs.findColumn("metric_column_label_nlsid");
			int metricKeyValueIdx = rs.findColumn("metric_key_value");
			int numKeysIdx = rs.findColumn("num_keys");
			int dsIdIdx = rs.findColumn("datasource_guid");
			int warnThrIdx = rs.findColumn("WARN_THRESHOLD");
			int critThrIdx = rs.findColumn("CRIT_THRESHOLD");
			int fitQualityIdx = rs.findColumn("EST_FIT_QUALITY");
			int pushEnableIdx = rs.findColumn("PUSH_ENABLE");
			// Rows are fetched 100 at a time from the database.
			rs.setFetchSize(100);
			while (rs.next()) {
				String metGName = rs.getString(metricGNameIdx);
				String metGlabel = rs.getString(metricGLabelIdx);
				long metGId = rs.getLong(metricGIdIdx);
				String metGNlsId = rs.getString(metricGNlsIdIdx);
				String mcn = rs.getString(metricColumnNameIdx);
				String entityType = rs.getString(entityTypeIdx);
				String ename = rs.getString(entityNameIdx);
				long metColId = rs.getLong(metricColumnIdIdx);
				String metColGuid = rs.getString(metricColumnGuidIdx);
				String metColLabel = rs.getString(metricColumnLabelIdx);
				String metColNlsId = rs.getString(metricColumnLabelNlsidIdx);
				String metkeyValue = rs.getString(metricKeyValueIdx);
				int numKeys = rs.getInt(numKeysIdx);

				String entityGuid = rs.getString(entityGuidIdx);
				String dsItemId = rs.getString(dsIdIdx);

				// getInt maps a NULL fit quality to 0.
				int fitQuality = rs.getInt(fitQualityIdx);

				String warnC = rs.getString(warnThrIdx);
				String critC = rs.getString(critThrIdx);

				// PUSH_ENABLE equal to 1 means enabled; NULL reads as 0 and gives false.
				boolean agentPushenabled = (rs.getInt(pushEnableIdx) == 1);

				RegisteredMetricRow r = new RegisteredMetricRow(entityGuid, entityType, ename, metGName, metGlabel, metGId, metGNlsId, mcn, metColId, metColGuid,
						metColLabel, metColNlsId, metkeyValue, numKeys, dsItemId,agentPushenabled);
				r.setWarnThreshold(warnC);
				r.setCritThreshold(critC);
				r.setEstFitQuality(fitQuality);

				// Key parts are read by name from key_part_1 to key_part_numKeys, e.g. numKeys 2
				// reads key_part_1 then key_part_2. The cursor must carry at least that many such
				// columns, and the parts are added in that order.
				if (numKeys > 0) {
					for (int i = 1; i <= numKeys; i++) {
						r.addKeyPart(rs.getString("key_part_" + i));
					}

				}

				registeredMetrics.add(r);

			}
		} catch (SQLException sqle) {
			// The SQLException is rethrown unchanged, and the finally block still closes the
			// cursor and statement.
			throw sqle;
		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		return registeredMetrics;
	}

	public static BslineHomePageModel getBslineHomePageModel() {
		BslineHomePageModel pageMdoel = null;

		// Looks up the home page model by its view-scope name; the cast throws ClassCastException
		// if another type is stored under that name.
		pageMdoel = (BslineHomePageModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_pagemodel_bsline_home");
		return pageMdoel;
	}

	/**
	 * Maps job status codes 1–6 and 8 to labels from the TemplateMsg bundle in the given locale.
	 * Any other code, 7 included, comes back as its number, e.g. 7 gives "7".
	 */
	public static String getJobStatusString(final int execStatus, final Locale locale) {
		String execStatusLabel = null;
		ResourceBundle tmplBundle = NLSUtil.getBundle(locale, TemplateMsg.class.getName());
		switch (execStatus) {
			case 1: {
				execStatusLabel = tmplBundle.getString("JOB_PENDING_STATUS");
				break;
			}
			case 2: {
				execStatusLabel = tmplBundle.getString("EXECUTION_STATUS_EXECUTING");
				break;
			}
			case 3: {
				execStatusLabel = tmplBundle.getString("EXECUTION_STATUS_ABORTED");
				break;
			}
			case 4: {
				execStatusLabel = tmplBundle.getString("EXECUTION_STATUS_FAILED");
				break;
			}
			case 5: {
				execStatusLabel = tmplBundle.getString("EXECUTION_STATUS_COMPLETED");
				break;
			}
			case 6: {
				execStatusLabel = tmplBundle.getString("EXECUTION_STATUS_SUSPENDED");
				break;
			}
			case 8: {
				execStatusLabel = tmplBundle.getString("EXECUTION_STATUS_STOPPED");
				break;
			}
			default: {
				execStatusLabel = Integer.toString(execStatus);
			}
		}
		return execStatusLabel;
	}

	/**
	 * Get the timestamp, in the target's timezone, the given number of days ago
	 * @param days  number of days back from now
	 * @param targetTimeZone  target's timezone
	 * @return the resulting timestamp
	 */
	public static Timestamp getTimeStamp(int days, String targetTimeZone) {

		// Shifts the current time from the JVM default zone to the target zone, so the timestamp
		// shows the target's wall-clock time.
		Date targetD = NLSUtil.getConvertedTimestamp(new Date(), TimeZone.getDefault().getID(), targetTimeZone);

		// Subtracts whole 24-hour days, e.g. 7 days is 604,800,000 ms. days * 24 * 60 * 60 is
		// computed in int before the long 1000L factor applies, so days must stay below about
		// 24,855.
		Timestamp ts = new Timestamp(targetD.getTime() - (days * 24 * 60 * 60 * 1000L));

		return ts;
	}

}
