package oracle.sysman.core.servicedata;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.DATE;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.core.rest.RestHelperCore;
import oracle.sysman.core.util.MetricCoreHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The class is a wrapper on Common Target Availability metric.
 */
public class AvailabilityCoreCustomMetric extends MetricsCore {
	/**
	 * The query to be executed at repository side
	 */
	protected String m_query = null;
	/**
	 * The zone used for output times. It is compared by reference with the default zone ID in
	 * populateEMMetricRangeData.
	 */
	protected String timeZone = null;
	/**
	 * The parameters for the query
	 */
	protected Object[] m_params = null;

	/**
	 * flg identifies if m_query is a procedure call or a simple select query
	 */
	protected boolean m_isQuery = true;
	protected EMSecurityContext context = null;
	/**
	 * Converts a start and end time from the target's TIMEZONE_REGION to GMT. The binds are the
	 * start time, the end time and the target GUID as a hex string.
	 */
	public static final String TIME_TARGET_TO_UTC = "select MGMT_GLOBAL.adjust_tz( ? , TIMEZONE_REGION,'GMT' ) ,"
	        + " MGMT_GLOBAL.adjust_tz( ? , TIMEZONE_REGION , 'GMT') from mgmt_targets where target_guid = hextoraw(?) ";
	RestHelperCore core = new RestHelperCore();

	/**
	 * Constructor for AvailabilityCoreCustomMetric for get non range data for a
	 * metric
	 * 
	 * @param name
	 *            name of the metric to be set
	 * @param type
	 *            type of the metric
	 * @param guid
	 *            metric target guid
	 * @param context
	 *            security context for the user
	 * @param query
	 *            query or procedure call fetching the availability data
	 * @param params
	 *            the parameters coming for query
	 * @param isQuery
	 *            flg to identify if the query is a select query or procedure
	 *            call
	 */
	public AvailabilityCoreCustomMetric(String name, String type, String guid,
	        EMSecurityContext context, String query, Object[] params,
	        boolean isQuery) {
		// A null or empty name or type leaves the attribute unset instead of storing an empty
		// value.
		if (name != null && !"".equals(name)) {
			this.setAttribute(NAME, name);
		}
		if (type != null && !"".equals(type)) {
			this.setAttribute(TYPE, type);
		}
		this.targetGuid = guid;
		this.context = context;
		m_query = query;
		m_params = params;
		m_isQuery = isQuery;
	}

	/**
	 * Constructor for AvailabilityCoreCustomMetric for get range data for a
	 * metric
	 * 
	 * @param name
	 *            name of the metric to be set
	 * @param type
	 *            type of the metric
	 * @param guid
	 *            metric target guid
	 * @param context
	 *            security context for the user
	 * @param query
	 *            query or procedure call fetching the availability data
	 * @param params
	 *            the parameters coming for query
	 * @param isQuery
	 *            flg to identify if the query is a select query or procedure
	 *            call
	 * @param beginTime
	 *            starting time of the range
	 * @param endTime
	 *            last time of the range
	 * @param rollup
	 *            roll up type for the metric
	 * @param timeZone
	 *            time zone the times are reported in
	 */
	public AvailabilityCoreCustomMetric(String name, String type, String guid,
	        EMSecurityContext context, String query, Object[] params,
	        boolean isQuery, Date beginTime, Date endTime,
	        MetricCoreHelper.Rollup rollup, String timeZone) {
		this(name, type, guid, context, query, params, isQuery);

		this.beginTime = beginTime;
		this.endTime = endTime;
		this.rollup = rollup;
		this.timeZone = timeZone;
	}

	/**
	 * This function populates the availability range data queried from the
	 * repository when the values attribute is requested and a time range is
	 * set.
	 * 
	 * @param targetAvailmetricsAttrs
	 *            attributes to be populated with the availability values
	 * @throws RestCoreServletException
	 *             throws RestCoreServletException
	 */
	@Override
	public void populateEMMetricData(Map<String, Object> targetAvailmetricsAttrs)
	        throws RestCoreServletException {

		String[] attributesToPopulate = getAttributes();

		// Range data is fetched only when VALUES is requested and both ends of the time range are
		// set; every other case does nothing.
		for (String attribute : attributesToPopulate) {
			if (attribute.equals(VALUES) && this.beginTime != null
			        && this.endTime != null) {

				populateEMMetricRangeData(targetAvailmetricsAttrs);
			}
		}
	}

	/**
	 * Runs the procedure call and returns its out arrays keyed startTime, endTime and
	 * availability, in that order. The first six positions must be inputs, because positions 7 to
	 * 9 are registered as outputs; m_noOfOutParams is not read.
	 */
	public static Map<String, ARRAY> callAvailabilityProcedure(String query,
	        Object[] params, Integer m_noOfOutParams)
	        throws RestCoreServletException {
		Map<String, ARRAY> results = new LinkedHashMap<String, ARRAY>();

		OracleCallableStatement cstmt = null;

		EMExecutionContext executionContext = EMExecutionContext
		        .getExecutionContext();
		Connection conn = null;
		try {
			conn = executionContext.getConnection();
			if (conn == null) {
				throw new RestCoreServletException(HttpCoreConstant.Code.C400,
				        "Exception while getting repository connection");
			}

			cstmt = (OracleCallableStatement) conn.prepareCall(query);

			for (int i = 0; i < params.length; i++) {
				// Binds Integers as ints and Dates as Oracle DATE values, and anything else as a
				// string via toString.
				if (params[i] instanceof Integer) {
					cstmt.setInt(i + 1, ((Integer) params[i]).intValue());
				} else if (params[i] instanceof java.util.Date) {
					cstmt.setDATE(i + 1, new DATE(new java.sql.Timestamp(
					        ((java.util.Date) params[i]).getTime())));
				} else {

					// A null parameter is rewritten to "" inside the caller's array, so the change
					// persists after the call.
					if (params[i] == null)
						params[i] = "";

					cstmt.setString(i + 1, params[i].toString());
				}
			}

			// out parameters 7 to 9 return the start times, end times and availability values
			cstmt.registerOutParameter(7, OracleTypes.ARRAY,
			        "MGMT_DATE_TABLE");
			cstmt.registerOutParameter(8, OracleTypes.ARRAY,
			        "MGMT_DATE_TABLE");
			cstmt.registerOutParameter(9, OracleTypes.ARRAY,
			        "MGMT_INTEGER_TABLE");
			cstmt.execute();

			ARRAY startDateTbl = cstmt.getARRAY(7);
			ARRAY endDateTbl = cstmt.getARRAY(8);
			ARRAY availPointsTbl = cstmt.getARRAY(9);

			results.put("startTime", startDateTbl);
			results.put("endTime", endDateTbl);
			results.put("availability", availPointsTbl);

			return results;

		} catch (SQLException e) {
			throw new RestCoreServletException(
			        HttpCoreConstant.Code.C400,
			        "SQLException while getting repository connection", e);
		} finally {

			// Only the statement is closed. The connection belongs to the execution context.
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Builds one map per interval with Start time, End time and value, converting each interval to
	 * UTC with a separate query per row. For example, 24 intervals mean 24 extra queries.
	 */
	@Override
	protected void populateEMMetricRangeData(
	        Map<String, Object> targetAvailmetricsAttrs)
	        throws RestCoreServletException {

		List<Object> translateds = new ArrayList<Object>();

		try {
			Map<String, ARRAY> result = callAvailabilityProcedure(m_query,
			        m_params, 3);

			ARRAY arrStartTime = result.get("startTime");
			ARRAY arrEndTime = result.get("endTime");
			ARRAY arrAvailability = result.get("availability");

			Object objStartTime = null;
			Object objEndTime = null;
			Object objAvail = null;
			try {
				objStartTime = arrStartTime.getArray();
				objEndTime = arrEndTime.getArray();
				objAvail = arrAvailability.getArray();
			} catch (SQLException exception) {
				throw new RestCoreServletException(
				        HttpCoreConstant.Code.C400,
				        "Exception while getting range data for AvaialabilityCustomMetric "
				                + exception);
			}
			// The casts assume the driver materialises DATE tables as Timestamp[] and INTEGER
			// tables as BigDecimal[]. The three arrays are assumed to have the same length.
			Timestamp[] startTime = (Timestamp[]) objStartTime;
			Timestamp[] endTime = (Timestamp[]) objEndTime;
			BigDecimal[] availability = (BigDecimal[]) objAvail;
			for (int i = 0; i < startTime.length; i++) {
				Map<String, Object> translated = new LinkedHashMap<String, Object>();
				List<Object[]> availabilityTime = new ArrayList<Object[]>();
				Object[] params = { startTime[i], endTime[i], targetGuid };
				// Only the first row of the result is used. If no target matches the GUID, get(0)
				// throws.
				availabilityTime = core.ExecuteQuery(TIME_TARGET_TO_UTC, params);

				// Zones other than the default are formatted in the requested zone, and the
				// default gets a plain UTC string.
				if (timeZone != RestHelperCore.getDefaultZoneID()) {
					translated.put("Start time", RestHelperCore
					        .formatUTCDateToRequestTimezone(
					                (Date) availabilityTime.get(0)[0],
					                timeZone));
					translated.put("End time", RestHelperCore
					        .formatUTCDateToRequestTimezone(
					                (Date) availabilityTime.get(0)[1],
					                timeZone));
				} else {
					translated.put("Start time", RestHelperCore
					        .formateUtcDateToUtcString((Date) availabilityTime
					                .get(0)[0]));
					translated.put("End time", RestHelperCore
					        .formateUtcDateToUtcString((Date) availabilityTime
					                .get(0)[1]));
				}
				translated.put("value", availability[i]);
				translateds.add(translated);
			}

		} catch (RestCoreServletException exception) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C400,
			        "Exception while getting range data for metric "
			                + getAttributeValue(NAME), exception);
		}
		// Stores a list under VALUES; if the procedure returned no rows, the list is empty.
		targetAvailmetricsAttrs.put(VALUES, translateds);
	}

}
