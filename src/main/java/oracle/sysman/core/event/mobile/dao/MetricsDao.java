/*
 * Serves the mobile event screens with incident, problem, category, severity and metric data,
 * mostly by calling PL/SQL procedures in em_event_manager, em_monitoring and MGMT_SEVERITY_UI and
 * reading their OUT parameters, plus a few named-parameter queries on target and metric metadata
 * views. The GroupFilter methods loop over the filter's targets, run the single-target method for
 * each and turn a failure into a GroupError, so one bad target does not fail the whole group.
 * getSummarySeverityCounts builds on the category counts, which in turn may resolve a target GUID
 * through getTarget. Each database method takes its connection from EMExecutionContext and closes
 * it in a finally block. Labels are localized with the locale of the request held by BaseDao.
 */
package oracle.sysman.core.event.mobile.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.events.classes.rsc.metrics.MetricEventsMsg;
import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.Severity;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.mobile.model.BaseHelper;
import oracle.sysman.core.event.mobile.model.Category;
import oracle.sysman.core.event.mobile.model.CategoryCounts;
import oracle.sysman.core.event.mobile.model.CategoryCountsByStatus;
import oracle.sysman.core.event.mobile.model.SeverityCount;
import oracle.sysman.core.event.mobile.model.Target;
import oracle.sysman.core.event.mobile.model.metric.MetricColumn;
import oracle.sysman.core.event.mobile.model.metric.MetricDetail;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupError;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.Results;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import weblogic.jdbc.wrapper.Array;

/**
 * Data-access object whose methods share no mutable state apart from the context and request
 * inherited from BaseDao, so each call opens and closes its own connection.
 */
public class MetricsDao extends BaseDao {

	private final Logger logger = Logger.getLogger(MetricsDao.class);
	/**
	 * Resource bundle used for the escalation label and for severity labels looked up by their NLS
	 * id.
	 */
	public static final String GROUPS_BUNDLE_NAME = "oracle/sysman/core/groups/ui/CoreGroupsUiMsg";

	public MetricsDao() {
		super();
	}

	/**
	 * The request supplies the locale for labels, and both the context and the request are passed
	 * on to the MetadataDao built for category counts.
	 */
	public MetricsDao(ServletContext ctx, HttpServletRequest req) {
		super(ctx, req);
	}

	/**
	 * Produces one TargetResult per target filter, in filter order. An EMException for one target
	 * is stored as a GroupError for that target, and the total counts every target, including
	 * failed ones.
	 */
	public GroupResult getSummaryIncidentProblemCounts(final GroupFilter groupFilter) throws EMException {

		final GroupResult result = new GroupResult();
		final List<TargetResult> targetResults = new ArrayList<TargetResult>();
		final List<TargetFilter> targetFilters = groupFilter.getTargets();
		// The optional hour window comes from the filter parameters; a null value falls back to 24
		// hours in the per-target method, and a value that is not an Integer fails this cast.
		final Integer noOfHours = (Integer) groupFilter.getParam("noOfHours");

		// for every target in the groups' list
		for (final TargetFilter targetFilter : targetFilters) {
			final String targetName = targetFilter.getFilterParameter(targetFilter
					.getTargetName());
			final String targetType = targetFilter.getFilterParameter(targetFilter
					.getTargetType());

			// The result is labelled with the filter's raw name and type, not with the values
			// resolved through getFilterParameter.
			final TargetResult targetResult = new TargetResult(
					targetFilter.getTargetName(), targetFilter.getTargetType());
			
			try {
				// Each item is one id/count map, so totalResults here is the number of counters
				// returned by the procedure.
				final List<Object> items = getSummaryIncidentProblemCounts(targetName, targetType, noOfHours);
				final Results content = (Results.builder().totalResults(items.size()).items(items)
						.build());
				targetResult.setContents(content);

			} catch (final EMException ex) {
				targetResult.setContents(new GroupError());
			}
			targetResults.add(targetResult);
		}

		result.setTotal(targetResults.size());
		result.setResults(targetResults);
		return result;
	}

	/**
	 * The ids are in the same order as OUT parameters 5 to 11, and index i labels cnts[i]; adding
	 * or reordering a counter needs the same change in both places.
	 */
	private final List<String> incPrbCntsIds = Arrays.asList(
			"updIncCount",
            "escIncCount",
            "upd24hrsIncCount",
            "prbCount",
            "escPrbCount",
            "upd24hrsPrbCount",
            "nosrPrbCount");
	
	/**
	 * When a type filter is given, the target name is dropped and the filter is passed as the
	 * type. For example, ("db1", "oracle_database", "host", 12) becomes (null, "host", 12), which
	 * the next method sends as p_filter_target_type "host" with a null name and type.
	 */
	public List<Object> getSummaryIncidentProblemCounts(final String targetName, final String targetType,
            final String targetTypeFilter, final Integer noOfHours) throws EMException {
		if(targetTypeFilter != null) {
			// a target type filter replaces the given target
			return getSummaryIncidentProblemCounts(null, targetTypeFilter, noOfHours);
		}
		return getSummaryIncidentProblemCounts(targetName, targetType, noOfHours);
	}
	
	/**
	 * Calls get_incprb_overview_counts and returns its seven counters as a list of maps, each
	 * holding an "id" and a "count".
	 */
	public List<Object> getSummaryIncidentProblemCounts(final String targetName, String targetType,
            final Integer noOfHours) throws EMException {
		final List<Object> ret = new ArrayList<Object>();
		Connection cn = null;
		CallableStatement st = null;
		String targetTypeFilter = null;
		// A type without a name means "all targets of this type", so the type moves into the
		// filter parameter and the target type parameter is left null.
		if(targetName == null && targetType != null) {
			targetTypeFilter = targetType;
			targetType = null;
		}
		final String query = "BEGIN em_event_manager.get_incprb_overview_counts(" +
		                "p_target_name => ?," + 
		                "p_target_type => ?," + 
				        "p_filter_target_type => ?," + 
                        "p_no_of_hours => ?," +
                        "p_all_upd_inc => ?," +
                        "p_esc_inc => ?," +
                        "p_upd24hrs_inc => ?," +
                        "p_all_upd_prb => ?," +
                        "p_all_esc_prb => ?," +
                        "p_upd24hrs_prb => ?," +
                        "p_all_nosr_prb => ?" +
		             ");" +
                     "END;";
		
		// Only null is replaced by 24; zero or a negative value is passed to the procedure as is.
		Integer tmpNoOfHours = noOfHours;
		if(null == tmpNoOfHours) { // default to last 24 hours
			tmpNoOfHours = 24;
		}
		try {
			cn = EMExecutionContext.getExecutionContext().getConnection();
			st = cn.prepareCall(query);
			st.setString(1, targetName);
			st.setString(2, targetType);
			st.setString(3, targetTypeFilter);
			st.setInt(4, tmpNoOfHours.intValue());
			st.registerOutParameter(5, java.sql.Types.INTEGER);
			st.registerOutParameter(6, java.sql.Types.INTEGER);
			st.registerOutParameter(7, java.sql.Types.INTEGER);
			st.registerOutParameter(8, java.sql.Types.INTEGER);
			st.registerOutParameter(9, java.sql.Types.INTEGER);
			st.registerOutParameter(10, java.sql.Types.INTEGER);
			st.registerOutParameter(11, java.sql.Types.INTEGER);
			st.execute();
			
			// JDBC getInt returns 0 for a SQL NULL, so a counter the procedure leaves unset shows
			// up as 0.
			Integer[] cnts = new Integer[]{new Integer(st.getInt(5)),
					                       new Integer(st.getInt(6)),
					                       new Integer(st.getInt(7)),
					                       new Integer(st.getInt(8)),
					                       new Integer(st.getInt(9)),
					                       new Integer(st.getInt(10)),
					                       new Integer(st.getInt(11)),
			};
			final int len = cnts.length;
			// For example, the fourth entry becomes {"id": "prbCount", "count": cnts[3]}.
			for( int i = 0; i < len; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", incPrbCntsIds.get(i));
				map.put("count", cnts[i]);
				ret.add(map);
			}
		} catch (final Exception e) {
			// Any failure, including a SQL error, is logged and rethrown as "Not Found", which the
			// group method turns into a GroupError.
			logger.severe("Failed to get incident problem summary counts", e);
			throw new EMException("Not Found", e);
		} finally {
			JDBCUtil.close(cn, st);
		}
		return ret;
	}
	
	/**
	 * Same per-target loop as the incident/problem group method, but it builds CategoryCounts. A
	 * null GUID is passed, so the filter's name and type are used directly.
	 */
	public GroupResult getSummaryIncidentCategoryCounts(final GroupFilter groupFilter) throws EMException {

		final GroupResult result = new GroupResult();
		final List<TargetResult> targetResults = new ArrayList<TargetResult>();
		final List<TargetFilter> targetFilters = groupFilter.getTargets();
		final Integer noOfHours = (Integer) groupFilter.getParam("noOfHours");

		// for every target in the groups' list
		for (final TargetFilter targetFilter : targetFilters) {
			final String targetName = targetFilter.getFilterParameter(targetFilter
					.getTargetName());
			final String targetType = targetFilter.getFilterParameter(targetFilter
					.getTargetType());

			final TargetResult targetResult = new TargetResult(
					targetFilter.getTargetName(), targetFilter.getTargetType());
			
			try {
				final CategoryCounts content = getSummaryIncidentCategoryCounts(
						targetName, targetType, null, noOfHours);
				targetResult.setContents(content);

			} catch (final EMException ex) {
				targetResult.setContents(new GroupError());
			}
			targetResults.add(targetResult);
		}

		result.setTotal(targetResults.size());
		result.setResults(targetResults);
		return result;
	}
	
	/**
	 * GUID-based entry point: the name is left null, so the four-argument method resolves name and
	 * type from the GUID and ignores the type passed here.
	 */
	public CategoryCounts getSummaryIncidentCategoryCounts(
			final String targetGUID, final String targetType, final Integer noOfHours)
			throws EMException {
		return getSummaryIncidentCategoryCounts(null, targetType, targetGUID, noOfHours);
	}
	/**
	 * Calls get_inc_summary_cnt in category mode, maps each returned struct to a Category holding
	 * per-severity counts, and sums the counts of all rows into a CategoryCountsByStatus. It
	 * throws "Not found" when the procedure returns no rows.
	 */
	public CategoryCounts getSummaryIncidentCategoryCounts(String targetName,
			String targetType, final String targetGUID,
			final Integer noOfHours) throws EMException {
		Integer tmpNoOfHours = noOfHours;
		if (null == tmpNoOfHours) { // default to last 24 hours
			tmpNoOfHours = 24;
		}
		final CategoryCounts categoryCounts = new CategoryCounts();
		final List<Category> ret = new ArrayList<Category>();
		final String query = "BEGIN em_event_manager.get_inc_summary_cnt("
				+ "p_target_name => ?,"
				+ "p_target_type => ?,"
				+ "p_filter_target_type => ?,"
				+ "p_no_of_hours => ?," + "p_summary_mode => ?,"
				+ "p_categories  => ?," + "p_target_types => ?,"
				+ "p_summary_counts => ?" + ");" + "END;";

		// Sent as p_summary_mode; the row parsing below expects the category layout of each
		// struct.
		final String summaryMode = "C"; // category counts
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		final MetadataDao metadataDao = new MetadataDao(this.ctx, this.req);
		boolean found = true;
		String targetTypeFilter = null;
		// A GUID takes precedence over any name or type passed in. getTarget returns null both for
		// an unknown GUID and on a query error, and either case ends here before a connection is
		// taken.
		if(targetGUID != null) {
			Target target = getTarget(targetGUID);
			if(target == null) {
				throw new EMException("Failed to get target for GUID " + targetGUID);
			}
			targetName = target.getName();
			targetType = target.getTargetType();
			
		} else {
			// As in the incident/problem counts, a lone type becomes a filter over all targets of
			// that type.
			if(targetName==null && targetType != null) {
				//specific target type specified , in this case the target name is not required
				targetTypeFilter = targetType;
				targetType = null;
			}
		}
		
		int totalFatal = 0;
		int totalCritical = 0;
		int totalWarning = 0;
		int totalEscalations = 0;
		try {
            List<EventCategory> evtCats = EventMetadataManager.getInstance().getCategories();
			final List<SeverityCount> severities = metadataDao.getAllSeverities();
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			stmt.setString(3, targetTypeFilter);
			stmt.setInt(4, tmpNoOfHours.intValue());
			stmt.setString(5, summaryMode);
			// Null category and target type lists leave those parameters unset for the procedure.
			stmt.setString(6, null);
			stmt.setString(7, null);
			// The summary comes back as a collection of type EM_INC_SUM_ARRAY in OUT parameter 8.
			stmt.registerOutParameter(8, java.sql.Types.ARRAY, "EM_INC_SUM_ARRAY");
			rs = stmt.executeQuery();
			final Object obj = stmt.getObject(8);
			ARRAY arr = null;
			// The pool may hand back a WebLogic wrapper around the Oracle array, so it is
			// unwrapped to oracle.sql.ARRAY first; otherwise the object is cast directly.
			if(obj instanceof Array) {	
				arr = (ARRAY) ((Array)obj).unwrap(Class.forName("oracle.sql.ARRAY"));
			} else {
				arr = (ARRAY)obj;
			}
			// use arr.getArray() and later, from
			// the result, get each STRUCT
			final Object[] objs = (Object[]) arr.getArray(); 
			// An empty array sets found to false; the exception for it is thrown only after the
			// finally block has closed the statement and connection.
			int j = objs.length;
			if((j > 0)) {
				for (int i = 0; i < j; i++) {
					// Struct attributes: 0 is the category bitmap, and 2 to 5 are the fatal,
					// critical, warning and escalation counts. Attribute 1 is not read.
					final Datum[] datum = ((STRUCT)objs[i]).getOracleAttributes();
					long catBitSet = datum[0].longValue();
					final List<Integer> cnts = new ArrayList<Integer>();
					cnts.add(Integer.valueOf(datum[2].intValue()));
					cnts.add(Integer.valueOf(datum[3].intValue()));
					cnts.add(Integer.valueOf(datum[4].intValue()));
					cnts.add(Integer.valueOf(datum[5].intValue()));
					String catId = "";
					String catLbl = "";
					long catValue = 0;
					// Category metadata is matched by exact bitmap value. When nothing matches,
					// the row is still added, with an empty id and label and a value of 0.
					for (EventCategory evtCat : evtCats) {
						if (evtCat.getBitmap() == catBitSet) {
							catValue = evtCat.getBitmap();
							catId = evtCat.getInternalName();
							catLbl = evtCat.getLocalizedLabel( req.getLocale());
							break;
						}
					}
					final List<SeverityCount> catSeverities = new ArrayList<SeverityCount>();
					// The counts list always has four entries here, so the cases follow the struct
					// order fatal, critical, warning and escalations.
					int k = cnts.size();
					for (int l = 0; l < k; l++) {
						final Integer cnt = cnts.get(l);
						SeverityCount severity = null;
						switch (l) {
						case 0:
							// getSeverity returns null when the severity metadata has no entry
							// with this id. The count is then left out of the category but still
							// added to the totals.
							severity = getSeverity("FATAL", cnt, severities);
							totalFatal += cnt.intValue();
							break;
						case 1:
							severity = getSeverity("CRITICAL", cnt, severities);
							totalCritical += cnt.intValue();
							break;
						case 2:
							severity = getSeverity("WARNING", cnt, severities);
							totalWarning += cnt.intValue();
							break;
						case 3:
							severity = getEscalationAsSeverity(cnt.intValue());
							totalEscalations += cnt.intValue();
							break;
						default:
							break;// ignore these
						}
						if (null != severity) {
							catSeverities.add(severity);
						}
					}
					final Category evtCatMdl = new Category(catId, catLbl, catValue, catSeverities);
					ret.add(evtCatMdl);
				}
			}
			else {
				found=false;
			}
		}
		catch (final Exception e) {
			// Every failure inside the try, including a bad cast or a missing attribute, is
			// wrapped with this message.
			throw new EMException("Failed to get incident category counts.", e);

		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		
		if(!found) {
			throw new EMException("Not found");
		}
		
		// Escalations are kept separate from the open total. For example, rows (1,2,3,1) and
		// (0,1,0,0) give fatal 1, critical 3, warning 3, escalations 1 and open 7.
		final int totalOpen = totalFatal + totalCritical + totalWarning;
		final CategoryCountsByStatus countsByStatus = new CategoryCountsByStatus();
		countsByStatus.setOpen(totalOpen);
		countsByStatus.setFatal(totalFatal);
		countsByStatus.setCritical(totalCritical);
		countsByStatus.setWarning(totalWarning);
		countsByStatus.setEscalations(totalEscalations);
		
		categoryCounts.setItems(ret);
		categoryCounts.setTotalResults(ret.size());
		categoryCounts.setCountsByStatus(countsByStatus);
		return categoryCounts;
	}

	/**
	 * Copies the matching metadata entry and sets the given count on the copy. The id comparison
	 * is exact and case-sensitive, and a null id or list, or no match, gives null.
	 */
	private static final SeverityCount getSeverity(final String sevId, final int count,
			final List<SeverityCount> severities) {
		SeverityCount ret = null;
		if (null != sevId && null != severities) {
			for (final SeverityCount severity : severities) {
				if (severity == null) {
					continue;
				}
				if (sevId.equals(severity.getId())) {
					ret = new SeverityCount();
					ret.setId(severity.getId());
					ret.setLabel(severity.getLabel());
					ret.setValue(severity.getValue());
					ret.setCount(count);
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the FATAL, CRITICAL and WARNING totals in the order the event metadata lists them,
	 * followed by an ESCALATED entry. Any failure, including the "Not found" thrown for a target
	 * with no rows, is rethrown as one EMException rather than an empty list.
	 */
	public List<SeverityCount> getSummarySeverityCounts(
			final String targetGUID, final String targetType, final Integer noOfHours)
			throws EMException {

		final List<SeverityCount> ret = new ArrayList<SeverityCount>();

		CategoryCounts categoryCounts = null;
		CategoryCountsByStatus countsByStatus = null;
		try {
			categoryCounts = getSummaryIncidentCategoryCounts(targetGUID, targetType, noOfHours);
			if (categoryCounts != null) {
				countsByStatus = categoryCounts.getCountsByStatus();
			}
			ResourceBundle rb = ResourceBundle.getBundle(
                    GROUPS_BUNDLE_NAME, req.getLocale());
			
			List<Severity> severities = EventMetadataManager.getInstance().getSeverities();
			for (Severity i: severities) {
				String id = i.getName();
				String label = i.getLabel();
				// ResourceBundle.getString throws MissingResourceException when the key is absent,
				// so the key is looked up first and the severity's own label is kept when it is missing.
				if ((null != i.getNLSID()) && rb.containsKey(i.getNLSID()) ) {
					label = rb.getString(i.getNLSID());
				}
				String value = i.getValue();
				
				SeverityCount severity = null;
				// Without status counts no severity entry is built here, and only the escalation
				// entry, with a count of 0, ends up in the result.
				if (countsByStatus != null) {
					boolean include = true;
					int count = 0;
					// Unlike getSeverity, ids here are compared without regard to case, and any
					// other severity name is skipped.
					if ("FATAL".equalsIgnoreCase(id)) {
						count = countsByStatus.getFatal();
					} else if ("CRITICAL".equalsIgnoreCase(id)) {
						count = countsByStatus.getCritical();
					} else if ("WARNING".equalsIgnoreCase(id)) {
						count = countsByStatus.getWarning();
					} else {
						include = false;
					}
					if (include) {
						severity = new SeverityCount(id, label, value, count);
					}	
				}
				if (severity != null) {
					ret.add(severity);
				}
			}

			int escalationCount = 0;
			if (countsByStatus != null) {
				escalationCount = countsByStatus.getEscalations();
			}
			// The escalation entry is always appended last, whatever severities the metadata
			// holds.
			SeverityCount severity = getEscalationAsSeverity(escalationCount);
			ret.add(severity);
			
		} catch (Exception e) {
			throw new EMException("Failed to get severities", e);
		}

		return ret;

	}
	
	/**
	 * Builds a pseudo-severity with id "ESCALATED" and value "99" so escalations can be listed
	 * beside real severities. getString throws MissingResourceException if the bundle lacks
	 * SYS_ESCALATED.
	 */
	private SeverityCount getEscalationAsSeverity(int count) {
		SeverityCount severity = new SeverityCount();
		ResourceBundle rb = ResourceBundle.getBundle(
                GROUPS_BUNDLE_NAME, req.getLocale());
		String escLbl = rb.getString("SYS_ESCALATED");
		severity.setId("ESCALATED");
		severity.setLabel(escLbl);
		severity.setValue("99");
		severity.setCount(count);
		return severity;
	}
	
	/**
	 * The GUID is bound to :id as RAW, matching the binary target_guid column.
	 */
	private final String TARGET_DETAIL_QUERY = 
			"select target_name, target_type from mgmt_targets tgt where tgt.target_guid = :id";

	/**
	 * Returns null both when no row matches and when the query fails; failures are logged and not
	 * rethrown.
	 */
	public Target getTarget(final String targetGUID) {
		Target target = null;

		Connection conn = null;
		NamedParameterStatement stmt = null;
		ResultSet rs = null;

		final String sql = TARGET_DETAIL_QUERY;

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = new NamedParameterStatement(conn, sql);

			stmt.setRAW("id", targetGUID);

			rs = stmt.executeQuery();

			if (rs.next()) {
				target = new Target();
				target.setGuid(targetGUID);
				target.setName(rs.getString(1));
				target.setTargetType(rs.getString(2));
			}
		} catch (final Exception e) {
			target = null;
			logger.severe("Failed to get target information for target: "
					+ targetGUID, e);
		} finally {
			// NamedParameterStatement wraps a JDBC statement, so its inner statement is closed, or
			// null is passed if construction never finished.
			JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
		}
		return target;
	}
	
	// em_monitoring

	public MetricDetail getMetricDetail(final String group, final String id, final String targetName,
			final String targetType, final String keyValue) throws EMException {
		// Reads the threshold settings for one metric column of a target from the cursor returned
		// by em_monitoring.get_metric_settings. The key value is copied into the result but not
		// sent to the database.
		final MetricDetail detail = new MetricDetail();
		Connection conn = null;
		ResultSet rs = null;
		CallableStatement stmt = null;

		// Function-call syntax: index 1 receives the returned cursor, so the inputs take indexes 2
		// to 5.
		final String sql = "{ call ? := em_monitoring.get_metric_settings(?, ?, ?, ?) }";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareCall(sql);
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setString(2, targetName);
			stmt.setString(3, targetType);
			stmt.setString(4, group);
			stmt.setString(5, id);
			stmt.execute();
			rs = (ResultSet) stmt.getObject(1);
			// Each row overwrites the same detail, so the last row wins. With no rows the detail
			// comes back with no fields set, not even the target name. Cursor columns 4 and 9 are
			// not read.
			while (rs.next()) {
				detail.setTargetName(targetName);
				detail.setTargetType(targetType);
				detail.setMetricGroup(group);
				detail.setMetricColumn(id);
				detail.setKeyValue(keyValue);

				detail.setWarningThreshold(rs.getString(1));
				detail.setCriticalThreshold(rs.getString(2));
				detail.setNumOccurances(rs.getString(3));
				detail.setWarningThresholdOperator(rs.getInt(5));
				detail.setCriticalThresholdOperator(rs.getInt(6));
				detail.setSourceType(rs.getInt(7));
				detail.setSourceName(rs.getString(8));
				detail.setTemplateName(rs.getString(10));
			}
		} catch (final Exception e) {
			throw new EMException("Failed to get view detail.", e);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return detail;
	}
	
	/**
	 * Fills the given detail, usually one from getMetricDetail, with the latest collected value,
	 * the collection time and, for auto-closing events, the collection error. It then adds display
	 * names, which are looked up on a new connection after the first one is closed.
	 */
	public MetricDetail getLatestMetricsValues(MetricDetail metricDetail, final EventImpl event,
            String udmName, String targetTimezone) throws EMException {
		Connection conn = null;
		OracleCallableStatement stmt = null;
		
		final String metricName = metricDetail.getMetricGroup();
		final String metricColumn = metricDetail.getMetricColumn();
		final String targetName = metricDetail.getTargetName();
		final String targetType = metricDetail.getTargetType();
		final String keyValue = metricDetail.getKeyValue();
		final BaseHelper helperUtil = new BaseHelper();

		final String query = "begin MGMT_SEVERITY_UI.GET_LATEST_METRIC_VALUES("
				+ "      target_name_in             => ?,"
				+ "      target_type_in             => ?,"
				+ "      metric_name_in             => ?,"
				+ "      metric_col_in              => ?,"
				+ "      key_value_in               => ?,"
                + "      udm_name_in                => ?,"
				+ "      metric_latest_value_out    => ?,"
				+ "      collection_timestamp_out   => ?,"
				+ "      metric_error_eventid_out   => ?,"
				+ "      metric_error_timestamp_out => ?); end;";

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			stmt.setString(3, metricName);
			stmt.setString(4, metricColumn);
			stmt.setString(5, keyValue);
			stmt.setString(6, udmName);
			stmt.registerOutParameter(7, java.sql.Types.VARCHAR);
			stmt.registerOutParameter(8, java.sql.Types.DATE);
			// The error event id is registered as BINARY but read back with getString.
			stmt.registerOutParameter(9, java.sql.Types.BINARY);
			stmt.registerOutParameter(10, java.sql.Types.DATE);

			stmt.execute();
			String mLastKnownValue = stmt.getString(7);
			// A numeric value is reformatted for the client locale. For example, "12.5" is parsed
			// as a double and formatted by NLSUtil; text that Scanner does not read as a double is
			// kept unchanged.
			if ((mLastKnownValue != null) && !mLastKnownValue.isEmpty()) {
				try {
					Scanner scanner = new Scanner(mLastKnownValue);
					if (scanner.hasNextDouble()) {
						double d = scanner.nextDouble();
						mLastKnownValue = NLSUtil.formatNumber(
								NLSUtil.getClientLocale(), d);
					}
				} catch (java.util.InputMismatchException e) {
					logger.fine("Last known value is not a number:" + mLastKnownValue);

				}
			}
			metricDetail.setLastKnownValue(mLastKnownValue);
			// DATE OUT parameters are read as Timestamps and converted by BaseHelper before being
			// stored.
			Timestamp lastCollectionStamp = stmt.getTimestamp(8);
			if (lastCollectionStamp != null) {
				metricDetail.setLastCollectiontimeStamp(helperUtil
						.getTimestamp(lastCollectionStamp));
			}

			java.sql.Timestamp errorTimeStamp = null;
			String mMetricErrorEventId = null;
			String mCollectionErrorMsg = null;
			String mCollectionErrorWarningMsg = null;

            // The error id and timestamp are read only for auto-closing events; otherwise they
            // stay null, and the setters below clear those fields on the detail.
            if (event.getAutoClose()) {
                mMetricErrorEventId = stmt.getString(9);
                errorTimeStamp = stmt.getTimestamp(10);
                if (errorTimeStamp != null) {
                    try {
                        // The error time is converted from the target's time zone to the JVM
                        // default zone, then formatted in the event's display time zone and placed
                        // into a localized message with an English default.
                        mCollectionErrorMsg = NLSUtil
                                .getFormattedDateWithTZ(
                                        NLSUtil.getClientLocale(),
                                        NLSUtil.getConvertedTimestamp(
                                                errorTimeStamp, targetTimezone,
                                                TimeZone.getDefault()
                                                        .getID()),
                                        event.getDisplayTZ());
                        mCollectionErrorWarningMsg = EventMessageUtil
                                .getLocalizedLabel(
                                        NLSUtil.getClientLocale(),
                                        "METRIC_ERROR_TIMESTAMP",
                                        MetricEventsMsg.class.getName(),
                                        new String[] { mCollectionErrorMsg },
                                        "There is currently a collection error collecting this metric group.");
                    } catch (final Exception e) {
                        // A message-building failure is only logged, so the error id and timestamp
                        // are still stored.
                        logger.severe(
                                "failed to get metric event collection error and warning messages",
                                e);
                    }
                }
            }
			if (errorTimeStamp != null) {
				metricDetail.setMetricErrorTimestamp(helperUtil
						.getTimestamp(errorTimeStamp));
			}

			metricDetail.setMetricErrorEventId(mMetricErrorEventId);
			metricDetail.setCollectionErrorMsg(mCollectionErrorMsg);
			metricDetail.setCollectionErrorWarningMsg(mCollectionErrorWarningMsg);
		}
		catch (final Exception e) {
			// Database and parsing failures in this block are wrapped here; the display-name
			// lookups below log and return null instead of throwing.
			throw new EMException("Failed to get latest.", e);
		} finally {
			JDBCUtil.close(conn, stmt);
		}
		// get display names in separate connection
		MetricColumn mc = null;
		// With a target type, both group and column display names come from the column metadata.
		// Without one, only the group is looked up by the event's target GUID, and its column
		// display name is null. A null MetricColumn leaves the detail's display names as they
		// were.
		if((metricName != null) && (metricColumn != null) ) {
			if(targetType != null) {
				mc = getMetricColumn(targetType, metricName, metricColumn);
			} else {
				if(event != null) {
					mc = getMetricGroup(event.getTargetGuid(), metricName);
				}
			}
		}
		if(mc != null) {
			metricDetail.setMetricGroupDisplayName(mc.getGroupDisplayName());
			metricDetail.setMetricColumnDisplayName(mc.getColumnDisplayName());
		}
		return metricDetail;
		
	}
	
	/**
	 * Only metric groups flagged for the All Metrics page ('1') are matched.
	 */
	private final String METRIC_GROUP_QUERY = 
			"select METRIC_GROUP_NAME, METRIC_GROUP_LABEL from sysman.GC$METRIC_GROUPS_TARGET where ENTITY_GUID = :targetGUID AND METRIC_GROUP_NAME = :metricGroupName AND IS_IN_ALL_METRICS_PAGE = '1'";

	/**
	 * Returns the metric group name and label for one target GUID, or null when no row matches or
	 * the query fails; failures are logged.
	 */
	public MetricColumn getMetricGroup(final String targetGUID, final String metricGroupName) {

		Connection conn = null;
		NamedParameterStatement stmt = null;
		ResultSet rs = null;
		MetricColumn metricColumn = null;

		final String sql = METRIC_GROUP_QUERY;
		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = new NamedParameterStatement(conn, sql);

			// The GUID is bound as RAW, like in getTarget, to match the binary ENTITY_GUID column.
			stmt.setRAW("targetGUID", targetGUID);
			stmt.setString("metricGroupName", metricGroupName);
			rs = stmt.executeQuery();

			if (rs.next()) {
				metricColumn = new MetricColumn();
				metricColumn.setGroup(rs.getString(1));
				metricColumn.setGroupDisplayName(rs.getString(2));
			}
		} catch (final Exception e) {
			metricColumn = null;
			logger.severe("Failed to get metric group information for target: "
					+ targetGUID + ", metric group: " + metricGroupName, e);
		} finally {
			JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
		}
		return metricColumn;
	}
	

	
	/**
	 * Matches DATA columns only, by target type, group name and column name.
	 */
	private final String METRIC_COLUMN_QUERY = 
		"select METRIC_GROUP_NAME, METRIC_GROUP_LABEL, METRIC_COLUMN_NAME, METRIC_COLUMN_LABEL, SHORT_NAME, nvl(UNIT, '') FROM sysman.gc$metric_columns where ENTITY_TYPE = :targetType AND METRIC_GROUP_NAME = :metricGroupName AND METRIC_COLUMN_NAME = :metricColumnName AND column_type = 'DATA' ";
	
	/**
	 * Returns names, labels, short name and unit for the first matching column, or null when none
	 * matches or the query fails; failures are logged, not thrown.
	 */
	public MetricColumn getMetricColumn(final String targetType, final String metricGroupName,
			final String metricColumnName) {

		Connection conn = null;
		NamedParameterStatement stmt = null;
		ResultSet rs = null;
		MetricColumn metricColumn = null;

		final String sql = METRIC_COLUMN_QUERY;

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			stmt = new NamedParameterStatement(conn, sql);

			stmt.setString("targetType", targetType);
			stmt.setString("metricGroupName", metricGroupName);
			stmt.setString("metricColumnName", metricColumnName);
			rs = stmt.executeQuery();

			if (rs.next()) {
				metricColumn = new MetricColumn();
				metricColumn.setGroup(rs.getString(1));
				metricColumn.setGroupDisplayName(rs.getString(2));
				metricColumn.setColumn(rs.getString(3));
				metricColumn.setColumnDisplayName(rs.getString(4));
				metricColumn.setColumnShortName(rs.getString(5));
				metricColumn.setUnit(rs.getString(6));
			}
			
		} catch (final Exception e) {
			metricColumn = null;
			logger.severe("Failed to get metric group information for target type: "
					+ targetType
					+ ", metric group: "
					+ metricGroupName
					+ ", metric column: "
					+ metricColumnName, e);
		} finally {
			// Closes the inner statement of the NamedParameterStatement, as in the other
			// named-parameter lookups.
			JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
		}
		return metricColumn;
	}
	
}
