package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.rsc.page.seg.sch.scheduleMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Implementation for getting scheduled date of a job.
 */
public class GetJobScheduledDate extends DataAccessObject
{
	/**
	 * Reads the schedule start time and time zone data of a job.
	 * 
	 * @param conn    database connection object
	 * @param instanceGUID       GUID of the procedure instance
	 * @return Map            scheduled date value
	 * @throws SQLException
	 */
	private Map getJobScheduleResults(Connection conn, String instanceGUID)
			throws SQLException
	{
		Map map = new HashMap();
		PreparedStatement stmt  = null;
		ResultSet set           = null;
		try
		{
			String selectStatement =    "SELECT j.job_id, j.job_name, s.schedule_id, s.start_time, "
			                          + "s.execution_hours, s.execution_minutes, s.timezone_info, s.timezone_target_index, "
			                          + "s.timezone_offset, s.timezone_region "
			                          + "FROM MGMT_JOB j, MGMT_JOB_SCHEDULE s "
			                          + "WHERE j.schedule_id = s.schedule_id "
			                          + "AND j.job_id = ? "
			                          + "AND s.frequency_code != 0 ";
			stmt = conn.prepareStatement(selectStatement);
			setRawParam(stmt, 1, instanceGUID);
			set = stmt.executeQuery();
			if (set.next())
			{
				// The map holds only the keys set below; when no row matches, or the job's
				// schedule has frequency code 0, it is empty and every lookup in the public
				// methods yields null.
				int timezoneInfo = set.getInt("TIMEZONE_INFO");
				int targetIndex = set.getInt("TIMEZONE_TARGET_INDEX");
				int timezoneOffset = set.getInt("TIMEZONE_OFFSET");
				String timezoneRegion = set.getString("TIMEZONE_REGION");
				
				Timestamp timeStamp = set.getTimestamp("START_TIME");
				map.put("START_TIME", timeStamp);
				// Autoboxed to Integer, which getJobTimeZone casts back; getInt returns 0 for SQL
				// NULL, so these three entries are never null once a row is found.
				map.put("TIMEZONE_INFO", timezoneInfo);
				map.put("TIMEZONE_TARGET_INDEX", targetIndex);
				map.put("TIMEZONE_OFFSET", timezoneOffset);
				map.put("TIMEZONE_REGION", timezoneRegion);
			}
		} finally {
			JDBCUtil.close(stmt, set);
		}
		return map;
	}

	/**
	 * Gives the scheduled Date
	 * 
	 * @param conn    database connection object
	 * @param instanceGUID       GUID of the procedure instance
	 * @return string            date in the appropriate display format string 
	 * @throws SQLException
	 */
	public String getJobScheduledDateString(Connection conn, String instanceGUID, HttpServletRequest request)
	throws SQLException
	{
		// Returns null when no matching schedule row exists, since the start time is then absent
		// from the map.
		Map map = getJobScheduleResults(conn, instanceGUID);
		Timestamp startTime = (Timestamp)map.get("START_TIME");
		String timezoneRegion = (String)map.get("TIMEZONE_REGION");
		return JobUtil.getFormattedReposDate(startTime, timezoneRegion, request);
	}
	
	/**
	 * Gives the scheduled Date
	 * 
	 * @param conn    database connection object
	 * @param instanceGUID       GUID of the procedure instance
	 * @return string            date in the appropriate display format string 
	 * @throws SQLException
	 */
	public String getJobScheduledDateString(Connection conn, String instanceGUID, Locale locale)
	throws SQLException
	{
		Map map = getJobScheduleResults(conn, instanceGUID);
		Timestamp startTime = (Timestamp)map.get("START_TIME");
		String timezoneRegion = (String)map.get("TIMEZONE_REGION");
		return getFormattedReposDate(startTime, timezoneRegion, locale);
	}
	

	/**
	 * Gives the scheduled Date
	 * 
	 * @param conn    database connection object
	 * @param instanceGUID       GUID of the procedure instance
	 * @return Timestamp            date object
	 * @throws SQLException
	 */
	public Timestamp getJobScheduledDate(Connection conn, String instanceGUID)
	throws SQLException
	{
		Map map = getJobScheduleResults(conn, instanceGUID);
		Timestamp startTime = (Timestamp)map.get("START_TIME");
		return startTime;
	}
	
	/**
	 * Returns the timezone info of a job
	 * @param conn    database connection object
	 * @param instanceGUID GUID of the procedure instance
	 * @return TimeZone
	 * @throws SQLException
	 */
	public TimeZone getJobTimeZone(Connection conn, String instanceGUID)
	throws SQLException
	{
		Map map = getJobScheduleResults(conn, instanceGUID);
		Integer timezoneInfo = (Integer)map.get("TIMEZONE_INFO");
		Integer targetIndex = (Integer)map.get("TIMEZONE_TARGET_INDEX");
		Integer timezoneOffset = (Integer)map.get("TIMEZONE_OFFSET");
		String timezoneRegion = (String)map.get("TIMEZONE_REGION");
		// False only when the map is empty (no schedule row), in which case null is returned.
		if(timezoneInfo != null && targetIndex != null && timezoneOffset != null)
		{
			TimeZoneInfo tzi = TimeZoneInfo.getTimeZoneInfo(timezoneInfo.intValue()
					, targetIndex.intValue(), timezoneOffset.intValue(), timezoneRegion);
			// A time zone type of 1 is mapped to UTC rather than to the Java zone that the info
			// object would build.
			if(tzi.getTimezoneType() == 1){
				return TimeZone.getTimeZone("UTC");
			}
			return tzi.getJavaTimeZone();		
		}
		return null;
	}
	/**
	 * Locale-based counterpart of JobUtil.getFormattedReposDate; returns null for a null
	 * timestamp.
	 */
	private String getFormattedReposDate(Timestamp ts, String region, Locale locale) 
	{
		if (ts != null) 
		{
			boolean showAgentForZone = false;
			// An empty or null region means the schedule follows the agent's zone, so the date is
			// shown unconverted with a localized agent time zone label.
			if ((region == null) || (region.length() == 0))	
				showAgentForZone = true;

			//If region == agent
			if (showAgentForZone)
			{
				ResourceBundle bundle = ResourceBundle.getBundle(scheduleMsg.class.getName(), locale);
				return (NLSUtil.getFormattedDate(locale, ts)) + " " + bundle.getString("AGENT_TIMEZONE");
			}
			else
			{
				// The adjusted region is used only for the conversion; the display suffix still
				// shows the stored region text.
				String newRegion = JobUtil.fixReposRegionValue(region);
				Date omsDate = JobUtil.getOmsDate(ts, newRegion);
				return (NLSUtil.getFormattedDateWithTZ(locale, omsDate, region));
			}
		} 
		else 
		{
			return null;
		}
	}
}
