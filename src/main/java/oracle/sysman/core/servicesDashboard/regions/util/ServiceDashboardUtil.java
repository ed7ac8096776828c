package oracle.sysman.core.servicesDashboard.regions.util;

import java.lang.reflect.Field;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

public class ServiceDashboardUtil {
	private static Logger m_log = Logger.getLogger(ServiceDashboardUtil.class);

	/**
	 * Utility for null to 0 converion 
	 * @param Double pHValue
	 * @returns double zero or the provided pHValue
	 */
	public static double checkNullReturnZero(Double pHValue) {
		if (pHValue == null) {
			return 0;
		} else {
			return pHValue.doubleValue();
		}
	}
	
	/**
	 * Utility for null to 0 converion 
	 * @param Integer iHValue
	 * @returns int zero or the provided iHValue
	 */
	public static int checkNullReturnZero(Integer iHValue) {
		if (iHValue == null) {
			return 0;
		} else {
			return iHValue.intValue();
		}
	}
	/**
	 * Returns the connection associated with the EM context
	 * @returns Connection
	 */
	private static Connection getConnection() {
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();			
		} catch (SQLException sqlEx) {
			// A failure is only logged, so this method returns null when no connection could be
			// obtained.
			m_log.severe("SQLException occured during getting connection" + sqlEx, new Object[0]);
		}
		return conn;
	}
	/**
	 * This method returns the current system's date,i.e. the management repository's system date
	 * @param emContext 
	 * @returns Current Date
	 */
	public static Date getSystemTime(EMExecutionContext emContext) {
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		Date currentDate = null;
		
		try 
		{
			conn = emContext.getConnection();
			st = conn.createStatement();
			st.execute("select Mgmt_Global.SYSDATE_UTC from dual");
			
			rs = st.getResultSet();
			Timestamp ts = null;
			
			while (rs.next()) {
			// The timestamp is read with a calendar for the context locale; if the query returns
			// more than one row, the last one is kept.
			ts = rs.getTimestamp(1, Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()));
			}
			
			currentDate = new Date(ts.getTime());
		} catch (SQLException ex) {
			m_log.severe("SQLException while getting Current Time", ex);
		} finally {
			// The connection is closed along with the statement and result set, so the caller's
			// context connection is released here.
			JDBCUtil.close(conn, st, rs);
		}
		return currentDate;
	}

	/**
	 * This method checks the user entered search string against a particular bean object
	 *
	 * @param clazz Class object for which search is to be performed
	 * @param obj Bean instance of the Class object
	 * @param searchString string entered by the user for the search
	 * @returns True/False depending on if the search filter is found in the input class object 
	 */
	public static boolean isSearchCriteriaPresentInObject(Class clazz,Object obj, String searchString)
	{
		// Only fields declared on this exact class are searched; inherited fields are not, because
		// getDeclaredFields excludes superclass members.
		Field[] declaredFields = clazz.getDeclaredFields();

		// The first matching field ends the search, so field order affects only how much work is
		// done, never the result.
		for (Field field : declaredFields) {
			Class<?> fieldType = field.getType();

			String fieldTypeName = fieldType.getName();

			// Needed because bean fields are normally private; without it field.get would throw
			// IllegalAccessException for them.
			field.setAccessible(true);

			Object fieldValue = null;

			try {
				fieldValue = field.get(obj);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			if(null != fieldValue)
			{
				// Types are matched by exact declared type name, so a field declared as ArrayList
				// or Object is skipped even if it holds a String or List at runtime.
				if(fieldTypeName.equals("java.lang.String"))
				{
					String strValue= fieldValue.toString();
					// Pattern.quote makes the search a literal, case-insensitive substring match,
					// so characters such as "." or "*" typed by the user are not treated as regex
					// syntax.
					Pattern p1 = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
					Matcher mat1 = p1.matcher(strValue);
					if (mat1.find())
						return true;
				}

				else if(fieldTypeName.equals("java.util.List"))
				{
					// String elements are matched directly; other elements are searched through
					// their own fields, which lets nested beans inside lists be matched.
					if(isSearchCriteriaPresentInObjectList(fieldValue,searchString) == true)
						return true;
				}
			}
		}

		return false;
	}// isSearchCriteriaPresentInObject

	/*
	Iterate on list object and send the objects for search criteria match
  */
	private static boolean isSearchCriteriaPresentInObjectList(Object objList, String searchString)
	{
		List objectList = (List)objList;

		for(Object obj: objectList){
			if (obj instanceof String) {
				if (Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher((String)obj).find())
					return true;
				continue;
			}
			// The element's runtime class is used rather than a declared type, since the list is
			// raw and its element type is unknown here.
			if(isSearchCriteriaPresentInObject(obj.getClass(),obj,searchString) == true)
				return true;
		}

		return false;
	}//isSearchCriteriaPresentInObjectList

	/**
	 * This method returns the string representation of the input integer representation of the DayOfWeek.
	 * @param dayOfWeek The day in integer
	 * @return dayOfWeekName 3 letter day of week name.
	 */
	public static String getDayOfWeek(int dayOfWeek)
	{
		String dayOfWeekName;
		
		// Calendar day constants run from SUNDAY = 1 to SATURDAY = 7; any other value yields
		// "n/a".
		switch (dayOfWeek) {				
			case Calendar.SUNDAY: dayOfWeekName = "Sun"; break;				
			case Calendar.MONDAY: dayOfWeekName = "Mon"; break;				
			case Calendar.TUESDAY: dayOfWeekName = "Tue"; break;				
			case Calendar.WEDNESDAY: dayOfWeekName = "Wed"; break;				
			case Calendar.THURSDAY: dayOfWeekName = "Thu"; break;				
			case Calendar.FRIDAY: dayOfWeekName = "Fri"; break;				
			case Calendar.SATURDAY: dayOfWeekName = "Sat"; break;				
			default: dayOfWeekName = "n/a";				
		}
		return dayOfWeekName;

	}

	/**
	 * This method returns the string representation of the input integer representation of the Month.
	 * @param month The month in integer
	 * @return monthName 3 letter month Name
	 */
	public static String getMonthOfYear(int month)
	{
		String monthInYear;
		
		// Calendar months are zero-based (JANUARY = 0, DECEMBER = 11); any other value yields
		// "n/a".
		switch (month) {
			case Calendar.JANUARY: monthInYear = "Jan"; break;
			case Calendar.FEBRUARY: monthInYear = "Feb"; break;
			case Calendar.MARCH: monthInYear = "Mar"; break;
			case Calendar.APRIL: monthInYear = "Apr"; break;
			case Calendar.MAY: monthInYear = "May"; break;
			case Calendar.JUNE: monthInYear = "Jun"; break;
			case Calendar.JULY: monthInYear = "Jul"; break;
			case Calendar.AUGUST: monthInYear = "Aug"; break;
			case Calendar.SEPTEMBER: monthInYear = "Sep"; break;
			case Calendar.OCTOBER: monthInYear = "Oct"; break;
			case Calendar.NOVEMBER: monthInYear = "Nov"; break;
			case Calendar.DECEMBER: monthInYear = "Dec"; break;

			default: monthInYear = "n/a";
		}
		return monthInYear;

	}
	/**
	 * This method returns the resource Bundle connected with the service dashboards.
	 * 
	 * @return resource Bundle
	 */
	public static ResourceBundle getGenSvcResourceBundle() {
		return ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), EMExecutionContext.getExecutionContext()
				.getLocale());
	}

	/**
	 * Returns the localized string after looking up the appropriate resource bundle
	 * 
	 * @param rscName Name of the resource this message belongs to
	 * @param nlsid The NLSID for which the value is to be derived
	 * @param defName The default name to be used if the NLSID doesn't have a value
	 * 
	 * @return The NLS Value. If not present, returns the DefaultValue.
	 */
	public static String getLocalizedString(String rscName, String nlsid, String defName) {
		ResourceBundle rb = ResourceBundle.getBundle(rscName, EMExecutionContext.getExecutionContext()
				.getLocale());
		String localizedName = null;
		// Checking the key first avoids the MissingResourceException that getString throws for
		// absent keys.
		if (rb.containsKey(nlsid))
			localizedName = rb.getString(nlsid);
		// A key that is missing from the bundle falls back to defName.
		if (localizedName == null)
			localizedName = defName;
		return localizedName;
	}

	/**
	 * This method checks if a string variable is null or empty
	 * @param string The string for which 'empty' check is required
	 * 
	 * @return true - if null or empty
	 *         false - otherwise
	 */
	public static boolean isVariableEmpty(String string) {
		// Strings made up only of whitespace count as empty.
		if (string == null || string.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method checks if a list variable is null or empty
	 * @param list The list for which 'empty' check is required
	 * 
	 * @return true - if null or empty
	 *         false - otherwise
	 */
	public static boolean isVariableEmpty(List list) {
		if (list == null || list.size() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A method to get the UTC time equivalent of the interpreted Local Time
	 * @param localTime The server local time to be converted to UTC time
	 * 
	 * @return Date The UTC time corresponding to the server local time
	 */
	public static Date getUtcTimeFromLocalTime(Date localTime)
	{
		Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
		// The offset is taken at the given instant, so daylight saving is applied per date. For
		// example, at +05:30 the offset is 19,800,000 ms, and that is subtracted.
		int offset = cal.getTimeZone().getOffset(localTime.getTime());
		Date utcTime = new Date(localTime.getTime() - offset);       
		return utcTime;
	}

	/**
	 * A method to get the local time equivalent of the interpreted UTC Time
	 *
	 * @param utcTime The UTC time to be converted to the given time zone
	 * @param localTz The time zone to convert to
	 *
	 * @return Date The local time corresponding to the UTC time
	 */
	public static Date getConvertedTimeFromUtcTime(Date utcTime, TimeZone localTz)
	{
		Calendar cal = Calendar.getInstance(localTz, EMExecutionContext.getExecutionContext().getLocale());
		// The offset of localTz at the UTC instant is added, e.g. a +02:00 zone shifts the time
		// forward by 7,200,000 ms.
		int offset = cal.getTimeZone().getOffset(utcTime.getTime());
		Date convertedTime =new Date(utcTime.getTime() + offset);
		return convertedTime;
	}

	/**
	 * This method calculates the timeZone of the model's target.
	 *
	 * @param targetName name of the target to get the time zone for
	 * @param targetType target type to get the time zone for
	 * @param conn reference to a SQL connection object
	 *
	 * @return timezone of the service
	 */
	public static TimeZone getTargetTimeZone(String targetName, String targetType, Connection conn) throws SQLException {
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		String tzRegion = null;
		try {
			stmt = (OracleCallableStatement)conn.prepareCall("SELECT tgt.timezone_region as tz_region FROM em_targets tgt " +
                "WHERE tgt.target_name=? AND tgt.target_type=?");
			stmt.clearParameters();

			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			stmt.execute();
			rs = stmt.getResultSet();
			// If several targets match, the last row read wins.
			while (rs.next()) {
				tzRegion = rs.getString("tz_region");
			}
		}catch (SQLException ex) {
			m_log.fine("SQL exception thrown while getting the time zone of the service", ex);
			// The error is logged at fine level and rethrown, so callers must handle it.
			throw ex;
		}finally {
			JDBCUtil.close(stmt, rs);
		}

		// An unrecognized region ID makes TimeZone.getTimeZone fall back to GMT; a missing one
		// is treated as GMT too.
		return TimeZone.getTimeZone(tzRegion == null ? "GMT" : tzRegion);
	}

	/**
	 * Method used to get service availability computation method.
	 *
	 * @param svcName
	 * @param svcType
	 * @return avaliabilty computation method
	 */
	public static final String getServiceBasedOn(String svcName, String svcType, Connection con) {
		CallableStatement cstmt = null;
		// The method returns this empty string when the database call fails, since the exception
		// is only logged.
		String svcBasis = "";
		try {
			String plsqlcall = "{? = call MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD(?,?)}";
			cstmt = con.prepareCall(plsqlcall);
			cstmt.registerOutParameter(1, Types.VARCHAR);
			cstmt.setString(2, svcName);
			cstmt.setString(3, svcType);
			cstmt.execute();
			// This is whatever the database function returns, which may itself be null.
			svcBasis = cstmt.getString(1);
		} catch (SQLException sqle) {
			m_log.fine("SQL Exception while making DB call MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD", sqle);
		} finally {
			JDBCUtil.close(cstmt);
		}
		return svcBasis;
	}

	public static final Map<String, Double> getAvailHistory(String tgtName, String tgtType, Integer timePeriod, 
			Connection conn) throws AslmException {
		Map<String, Double> availHistMap = new HashMap<String, Double>();
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		try {
			String query = "BEGIN mgmt_avail.get_availability_summary(?, ?, ?, ?); END;";
			stmt = (OracleCallableStatement)conn.prepareCall(query);
			int idx = 1;
			stmt.setString(idx++, tgtName);
			stmt.setString(idx++, tgtType);
			stmt.setInt(idx++, timePeriod);
			stmt.registerOutParameter(idx++, OracleTypes.CURSOR);
			stmt.execute();
			// idx was post-incremented past the last bind, so it is 5 here; stepping back gives 4,
			// the cursor out parameter.
			idx--;
			rs = stmt.getCursor(idx);
			// If the cursor returns several rows, each row overwrites the same keys, so only the
			// last row's values remain; with no rows the map stays empty.
			while(rs.next()) {
				// Columns 3 to 10 hold the time buckets in this fixed order; columns 1 and 2 are
				// not read.
				availHistMap.put("uptime", rs.getDouble(3));
				availHistMap.put("downtime", rs.getDouble(4));
				availHistMap.put("errortime", rs.getDouble(5));
				availHistMap.put("agentdowntime", rs.getDouble(6));
				availHistMap.put("unreachabletime", rs.getDouble(7));
				availHistMap.put("blackouttime", rs.getDouble(8));
				availHistMap.put("unknowntime", rs.getDouble(9));
				availHistMap.put("brownouttime", rs.getDouble(10));
			}
		} catch (SQLException ex) {
			AslmImplUtil.logSevereException(m_log, "Error occurred while fetching the availability history of the target : " + tgtName, ex);
			throw new AslmException("Error occurred while fetching the availability history of the target : " + tgtName, ex);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return availHistMap;
	}

	/**
	 * Availability is uptime as a percentage of all tracked time, e.g. uptime 90, downtime 5 and
	 * blackout 5 give 90 * 100 / 100 = 90.0.
	 */
	public static final Double getAvailPct(Map<String, Double> availHistMap) {
		Double availPct = 0.0;
		if(availHistMap != null) {
			double upTime;
			double downTime;
			double errorTime;
			double agentDownTime;
			double unreachableTime;
			double blackoutTime;
			double unknownTime;

			upTime = checkNullReturnZero(availHistMap.get("uptime"));
			downTime = checkNullReturnZero(availHistMap.get("downtime"));
			errorTime = checkNullReturnZero(availHistMap.get("errortime"));
			agentDownTime = checkNullReturnZero(availHistMap.get("agentdowntime"));
			unreachableTime = checkNullReturnZero(availHistMap.get("unreachabletime"));
			blackoutTime = checkNullReturnZero(availHistMap.get("blackouttime"));
			unknownTime = checkNullReturnZero(availHistMap.get("unknowntime"));

			// Brownout time is fetched by getAvailHistory but is not read here, so it counts in
			// neither the numerator nor the denominator.
			double numerator = upTime;
			double denominator = upTime + downTime + errorTime + agentDownTime + unreachableTime + blackoutTime
					+ unknownTime;

			// When every bucket is zero the result stays 0.0 rather than dividing by zero.
			if (denominator != 0)
				availPct = (numerator * 100) / denominator;
		}
		return availPct;
	}

	/***************************************************************************
	 * Removes EL expression from parameter supplied. This method looks for the
	 * prefix "#{'" and suffix "'}". If both prefix and suffix is found, EL will
	 * be removed from request parameter. If either is missing, request parameter
	 * will be returned as it is.
	 * 
	 * @param paramValue - request parameter's value
	 * @return return request parameter value after removing EL expressions
	 *********************************************************************************************************************/
	public static String removeELFromParameter(String paramValue)
	{
		if(paramValue != null && paramValue.trim().length() > 0)
		{
			// Surrounding whitespace is trimmed even when no EL wrapper is found, so the returned
			// value may differ from the input.
			paramValue = paramValue.trim();
			// Check for EL expression
			if (paramValue.startsWith("#{'") && paramValue.endsWith("'}")) {

				// This strips the three-character prefix "#{'" and then the two-character suffix
				// "'}", e.g. "#{'abc'}" becomes "abc".
				paramValue = paramValue.substring(3);
				int len = paramValue.length();
				paramValue = paramValue.substring(0, len - 2);
			}
		}

		return paramValue;
	}
}
