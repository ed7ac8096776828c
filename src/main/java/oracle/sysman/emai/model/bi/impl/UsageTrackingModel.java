/*
 * Fetches BI usage-tracking metrics for this object's target and turns each metric row into a
 * UsageTrackingInfo, with seconds formatted as HH:MM:SS and times suffixed by the server's short
 * zone name. Each public getter runs its own remote query through getMetricResults, so nothing is
 * cached except one metric. That metric's raw rows are held in a field that
 * initializeUsageByDashBoardInLast7Days fills and getUsesByDashboardIn7DaysRowVector reads. The
 * initializer must run first, or the getter returns the starting empty Vector instead of metric
 * rows.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIUtils;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class UsageTrackingModel extends EMASObject {
	private static final Logger logger = Logger.getLogger(UsageTrackingModel.class, BILogMsg.class.getName());
	
	public final static String BEAN_NAME= "viewScope.usage_tracking_model";
	
	/**
	 * Metric names sent as the third argument of each MetricQuery; the getters differ mainly in
	 * which of these they request and which columns they copy.
	 */
	private static String FailedDashboardsInLast24Hrs = "FailedDashboardsInLast24Hrs";
	private static String TopDashBoardsInLast7Days = "TopDashBoardsInLast7Days";
	private static String TopUsersInLast7Days = "TopUsersInLast7Days";
	private static String UsageByDashBoardInLast7Days = "UsageByDashBoardInLast7Days";
	
	/**
	 * Starts empty, not null, so reading it before initialization gives an empty Vector; after
	 * initialization it holds whatever getValueRows returned, including null.
	 */
	private Vector usesByDashboardIn7DaysRowVector = new Vector();
	
	@Override
	public void initializeData() {
		// The parent's initialization runs before the log line, so the message only confirms that
		// it finished without throwing.
		super.initializeData();
		logger.finest("initializeData Called");
	}
	
	/**
	 * Maps null to "" and trims anything else.
	 */
	private String checkNull(String value) {
		return value == null ? "" : value.trim();
	}
	
	/**
	 * Returns null, not an empty list, when the metric yields no rows. Times get the server's
	 * short zone name appended.
	 */
	public List<UsageTrackingInfo> getFailedDashboardsInLast24Hrs() {
		List<UsageTrackingInfo> list = new ArrayList<UsageTrackingInfo>();
		MetricResult result = null;
		// A failure here leaves the method as the exception built by
		// BIUtils.handleSystemException, so callers get either a list, null or an exception, never
		// a partial list.
		result = getMetricResults(FailedDashboardsInLast24Hrs, this.getTargetName(), this.getTargetType());
		Vector rowVector = result.getValueRows();
		if (rowVector != null && rowVector.size() > 0) {
			for (int i = 0; i < rowVector.size(); i++) {
				ValueRow row = (ValueRow) rowVector.elementAt(i);
				UsageTrackingInfo info = new UsageTrackingInfo();
				info.setDashboard(row.getValue("dashboard"));
				info.setErrorCode(row.getValue("error_code"));
				info.setErrorMessage(row.getValue("error_message"));
				info.setRepository(row.getValue("repository"));
				info.setSubjectArea(row.getValue("subject_area"));
				// The zone name is computed separately for each time, so start and end of one row
				// could carry different names if a daylight-saving change falls between the two
				// calls.
				info.setStartTime(row.getValue("start_time") + " " + getTzName());
				info.setEndTime(row.getValue("end_time") + " " + getTzName());
				
				list.add(info);
			}
			return list;
		}
		return null;
	}

	public List<UsageTrackingInfo> getTopDashBoardsInLast7Days() {
		List<UsageTrackingInfo> list = new ArrayList<UsageTrackingInfo>();
		MetricResult result = null;
		result = getMetricResults(TopDashBoardsInLast7Days, this.getTargetName(), this.getTargetType());
		Vector rowVector = result.getValueRows();
		if (rowVector != null && rowVector.size() > 0) {
			for (int i = 0; i < rowVector.size(); i++) {
				ValueRow row = (ValueRow) rowVector.elementAt(i);
				UsageTrackingInfo info = new UsageTrackingInfo();
				// toString on a null column value throws NullPointerException before checkNull can
				// act.
				info.setTotalTime(checkNull(formatSecondstoHHMMSS(row.getValue("total_time").toString())));
				info.setDashboard(row.getValue("dashboard"));
				info.setTotalDbTime(checkNull(formatSecondstoHHMMSS(row.getValue("total_db_time").toString())));
				info.setTotalCompileTime(checkNull(formatSecondstoHHMMSS(row.getValue("total_compile_time").toString())));
				// Request counts are copied as raw strings, without the null-to-empty mapping or
				// trimming that the time columns get.
				info.setTotalFailedRequests(row.getValue("total_failed_requests"));
				info.setTotalRequests(row.getValue("total_requests"));
				list.add(info);
			}
			return list;
		}
		return null;
	}
	
	public List<UsageTrackingInfo> getTopUsersInLast7Days() {
		List<UsageTrackingInfo> list = new ArrayList<UsageTrackingInfo>();
		MetricResult result = null;
		result = getMetricResults(TopUsersInLast7Days, this.getTargetName(), this.getTargetType());
		Vector rowVector = result.getValueRows();
		if (rowVector != null && rowVector.size() > 0) {
			for (int i = 0; i < rowVector.size(); i++) {
				ValueRow row = (ValueRow) rowVector.elementAt(i);
				UsageTrackingInfo info = new UsageTrackingInfo();
				info.setTotalTime(checkNull(formatSecondstoHHMMSS(row.getValue("total_time").toString())));
				// The user column fills name, where the dashboard variant fills dashboard; the
				// time columns are handled the same way.
				info.setName(row.getValue("user_name"));				
				info.setTotalDbTime(checkNull(formatSecondstoHHMMSS(row.getValue("total_db_time").toString())));
				info.setTotalCompileTime(checkNull(formatSecondstoHHMMSS(row.getValue("total_compile_time").toString())));
				info.setTotalFailedRequests(row.getValue("total_failed_requests"));
				info.setTotalRequests(row.getValue("total_requests"));
				list.add(info);
			}
			return list;
		}
		return null;
	}

	/**
	 * Caches raw rows for getUsesByDashboardIn7DaysRowVector; the vector may become null if the
	 * metric returns none.
	 */
	public void initializeUsageByDashBoardInLast7Days() {
		MetricResult result = null;
		result = getMetricResults(UsageByDashBoardInLast7Days, this.getTargetName(), this.getTargetType());
		// Each call replaces the cached rows outright, so the getter always reflects the most
		// recent query.
		usesByDashboardIn7DaysRowVector = result.getValueRows();
	}

	private MetricResult getMetricResults(String metricName, String targetName, String targetType) {
		try {
			// A new client per call means every metric read is a separate round trip to the
			// target's agent.
			EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);
			MetricQuery query = new MetricQuery(targetType.trim(), targetName.trim(), metricName);
			return client.getMetric(query, false);
		} catch (Exception e) {
			logger.severe(e.getMessage());
			throw BIUtils.handleSystemException(e);
		}
	}
	
	/**
	 * Converts a seconds count, for example 3725 gives "01:02:05". An empty string is returned as
	 * is, and 0 and -1 both give "00:00:00". Hours are not capped, so 360000 gives "100:00:00".
	 * Other negative values produce odd output such as "0-1:..". A non-numeric value throws
	 * NumberFormatException.
	 */
	private String formatSecondstoHHMMSS(String value) 
	{
		StringBuffer buf = new StringBuffer();
		if(value.equalsIgnoreCase(""))
			return value;
		
		long inSec = Long.parseLong(value);
		// -1 is treated like zero, so a -1 sentinel shows as "00:00:00" rather than a negative
		// time.
		if(inSec == 0 || inSec == -1)
			buf.append("00:00:00");
		else {
			// For 3725, hr is 3725/3600 = 1, min is 125/60 = 2 and sec is 125%60 = 5.
			long hr = inSec/3600;
			long min = (inSec%3600)/60;
			long sec = (inSec%3600)%60;
			// Zero padding only applies below 10, so each field has at least two digits and hours
			// may have more.
			if(hr < 10)
				buf.append("0");
			buf.append(hr).append(":");
			if(min < 10)
				buf.append("0");
			buf.append(min).append(":");
			if(sec < 10)
				buf.append("0");
			buf.append(sec);
		}
		return buf.toString();
	}
	
	/**
	 * Short name of the JVM default zone, in its daylight-saving form while daylight saving is
	 * in effect.
	 */
	public String getTzName() 
	{
		// A fresh calendar captures the current instant, so the daylight or standard form matches
		// the moment of the call, not the time being labeled.
		Calendar calendar = new GregorianCalendar();
		TimeZone tz = calendar.getTimeZone();
		return tz.getDisplayName(tz.inDaylightTime(calendar.getTime()), TimeZone.SHORT);
    }
	
	public Vector getUsesByDashboardIn7DaysRowVector() {
		// The cached Vector itself is returned, so changes a caller makes to it are seen by later
		// callers until the next initialization.
		return usesByDashboardIn7DaysRowVector;
	}
}
