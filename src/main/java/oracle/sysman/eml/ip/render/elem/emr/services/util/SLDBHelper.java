package oracle.sysman.eml.ip.render.elem.emr.services.util;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.render.elem.emr.services.constants.ServiceConstants;
import oracle.sysman.resources.eml.ip.emr.services.ServicesMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SLDBHelper
{
	private static Category m_log = Category.getInstance(SLDBHelper.class);

	// Service members of a group target
	private static final String GROUP_SERVICE_MEMBER_QUERY = "select mt.target_name,mt.target_type from mgmt_targets mt where mt.target_guid in (select gta.dest_me_guid from gc_assoc_instances gta, gc_assoc_types gat where gta.source_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=?) and gta.assoc_type=gat.assoc_type and gat.assoc_type = 'internal_contains') and mt.target_type in (select  distinct mtp.target_type from mgmt_type_properties mtp where  mtp.property_name = 'is_service' and mtp.property_value = '1')";

	/*
	 * Called by bean to get the GUIDs
	 */
	public static ArrayList getGuidIds(ArrayList arrServiceNames, ArrayList arrServiceTypes, ServletContext context,
			HttpServletRequest request) throws Exception
	{
		SLUtil.logDebugMsg(m_log, "EMR : getGuidIds() : input from bean " + arrServiceNames +"arrServiceTypes " + arrServiceTypes);
		// Packs the two parallel lists into name/type pairs. Both lists must be the same length
		// and index-aligned, because element i of each forms one pair.
		String[][] namestypes_array = new String[arrServiceNames.size()][2];
		
		for (int i = 0; i < arrServiceNames.size(); i++)
		{
			namestypes_array[i][0] = (String)arrServiceNames.get(i);
			namestypes_array[i][1] = (String)arrServiceTypes.get(i);
		}
		
		SLUtil.logDebugMsg(m_log, "EMR : getGuidIds() : namestypes_array " + namestypes_array);
		String[] guid_array = new String[arrServiceNames.size()]; // create array  for passing back to the calling program.
		try
		{
			// Returns one GUID per input pair, in the same order. A pair the user cannot see or
			// that does not resolve yields null at its position.
			guid_array = getServiceGUID_ids(namestypes_array, context, request);
		}
		catch (Exception e)
		{
			throw new Exception(e);
		}
		
		ArrayList guidList = new ArrayList();
		// Copies by input size, so the returned list keeps the same positions as arrServiceNames,
		// nulls included.
		for (int i = 0; i < arrServiceNames.size(); i++)
			guidList.add(guid_array[i]);
		return guidList;
	}
	
	/**
	 * Returns a list of GUIDs associated with the input list of services that
	 * the console user can see.
	 */
	public static String[] getServiceGUID_ids(String[][] namestypes_array, ServletContext context,
			HttpServletRequest request) throws SQLException
  	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Service Names and Target Types:");
			if (namestypes_array != null)
			{
				for (int i = 0; i < namestypes_array.length; i++)
					m_log.debug(namestypes_array[i][0] + " " + namestypes_array[i][1]);
			}
		}
		
	    Connection con = getConnection(context, request);
	    String[] guidArr_str = null;
		if (con == null) throw new SQLException("Connection is null");
		
		// The input goes in as SMP_EMD_NVPAIR_ARRAY, one {name, type} pair per row, and comes back
		// as MGMT_USER_GUID_ARRAY.
		String plsqlcall = "{call em_dashboard_service.get_serviceguids_from_names(?,?)}";
		OracleCallableStatement cstmt = (OracleCallableStatement)con.prepareCall(plsqlcall);
		Object[] guidArr = null;
		try
		{
			
			ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY", con);
			// Each String[2] row maps onto one name/value pair element of the SQL collection type.
			ARRAY array_to_pass = new ARRAY( desc2, con, namestypes_array );
			
			cstmt.setArray(1,array_to_pass);
			
		    cstmt.registerOutParameter(2, OracleTypes.ARRAY, "MGMT_USER_GUID_ARRAY");
		    cstmt.execute();
		    ARRAY Arr = (ARRAY)cstmt.getARRAY(2);
			guidArr  = (Object[]) Arr.getArray();
			// The output keeps one slot per returned element. A null GUID stays null so positions
			// still line up with the input pairs.
			guidArr_str = new String[guidArr.length];
			for(int i=0; i<guidArr.length; i++)
			{
				if (guidArr[i]==null)
					guidArr_str[i]=null;
				else
					guidArr_str[i]=new RAW((byte[])guidArr[i]).stringValue();
				SLUtil.logDebugMsg(m_log, "EMR : "+guidArr_str[i]);
			}
		}
		catch (SQLException e)
		{
			// A SQL failure is printed and then passed on to the caller.
			e.printStackTrace();
			throw e;
		} 
		finally
		{
			// Closes both the connection and the statement, so each call to this method uses its
			// own connection.
			JDBCUtil.close(con, cstmt);	
		}
	    return guidArr_str;
	}
					 
	/**
	 * Runs the SLA procedure once per time range over the same set of GUIDs. The result has five
	 * slots: 0 is the GUIDs, 1 is the names, 2 is one service-level list per range, 3 is one
	 * expected-level list per range, and 4 is one time zone ID per range.
	 */
	public static ArrayList getServiceLevels(ArrayList selServiceGUIDList, ArrayList slTimeRanges, String strTimezone, ServletContext context,
			HttpServletRequest request) throws SQLException
	{
	    Connection conn = getConnection(context, request);
		if (conn == null) throw new SQLException("Connection is null");
	  	
	  	ArrayList arrlDates = new ArrayList();
	  	String plsqlcall = null;
	  	OracleCallableStatement cstmt = null;
	    ArrayList outParamsList = new ArrayList();
	    ArrayList svcGUIDs = new ArrayList();
	    ArrayList svcNames = new ArrayList();
	    ArrayList serviceLevels = new ArrayList();
	    ArrayList expServiceLevels = new ArrayList();
		String selTimezone = SLUtil.getTimeZoneID(strTimezone);
		ArrayList nvPairs = new ArrayList();
		ArrayList arrSelServiceGUIDs = new ArrayList();
		ArrayList arrTimeZone = new ArrayList();
		arrSelServiceGUIDs = selServiceGUIDList;
		
		String[] guid_array = new String[selServiceGUIDList.size()];
		try
		{
		ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor( "TARGET_GUID_ARRAY", conn);
		String startDate = null, endDate = null;

		// The GUID collection is built once and bound again on every iteration of the range loop.
		guid_array = (String[]) selServiceGUIDList.toArray(new String[selServiceGUIDList.size()]);

		ARRAY array_to_pass = new ARRAY( desc2, conn, guid_array );

		plsqlcall = "{call em_dashboard_service.get_services_sla_value(?,?,?,?,?,?,?,?)}";
		cstmt = (OracleCallableStatement)conn.prepareCall(plsqlcall);

		for (int colCount=0;colCount<slTimeRanges.size();colCount++)
		{
			// Each range string is resolved to {startMillis, endMillis} in the selected zone, then
			// formatted as the date strings the procedure expects.
			arrlDates = getDates((String)slTimeRanges.get(colCount), selTimezone);
			startDate = SLUtil.getPLSQLDate(SLUtil.setCalendar(((Long)arrlDates.get(0)).longValue(), selTimezone));
			endDate = SLUtil.getPLSQLDate(SLUtil.setCalendar(((Long)arrlDates.get(1)).longValue(), selTimezone));
			SLUtil.logDebugMsg(m_log, "EMR : getServiceLevels: startDate=" + startDate + " endDate=" + endDate);
		
			cstmt.setArray(1,array_to_pass);
			cstmt.setString(2, startDate);
			cstmt.setString(3, endDate);
			cstmt.setString(4, selTimezone);
			// Out parameters are registered again before every execute because the same statement
			// is reused for each range.
			cstmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			cstmt.registerOutParameter(6, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			cstmt.registerOutParameter(7, OracleTypes.ARRAY, "PIE_TIME_RECORD_ARRAY");
			cstmt.registerOutParameter(8, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

			cstmt.execute();

			nvPairs = getDoubleNVPairArray(cstmt, 5);
			// The GUIDs and names are overwritten on every iteration. Only the last range's lists
			// are returned, on the assumption that every range returns the same services in the
			// same order.
			svcGUIDs = (ArrayList)nvPairs.get(0);
			serviceLevels.add((ArrayList)nvPairs.get(1));
			
			nvPairs = getStringNVPairArray(cstmt, 6);
			svcGUIDs = (ArrayList)nvPairs.get(0);
			svcNames = (ArrayList)nvPairs.get(1);

			ARRAY arr4 = (ARRAY)cstmt.getARRAY(7);

			Object[] arrobj4  = (Object[]) arr4.getArray();
			// The time zone is taken from the first PIE_TIME_RECORD element only, attribute 10. An
			// empty array here would fail on the index.
			Object[] recobj4  = ((STRUCT)(arrobj4[0])).getAttributes();
			String timeZone = recobj4[10].toString();
			arrTimeZone.add(ServiceStatusUtil.getTimeZone(timeZone).getID());
			
			nvPairs = getDoubleNVPairArray(cstmt, 8);
			expServiceLevels.add((ArrayList)nvPairs.get(1));
		}
		}
		finally
		{
			// Closes the connection and statement whether the loop finishes or throws.
			JDBCUtil.close(conn, cstmt);
		}
		outParamsList.add(svcGUIDs);
		outParamsList.add(svcNames);
		outParamsList.add(serviceLevels);
		outParamsList.add(expServiceLevels);
		outParamsList.add(arrTimeZone);
		return outParamsList;
	}
	
	// Reads an SMP_EMD_NVPAIR_ARRAY out parameter whose values are numbers
	private static ArrayList getDoubleNVPairArray(OracleCallableStatement cstmt, int index) throws SQLException
	{
		ArrayList nameList = new ArrayList();
		ArrayList valueList = new ArrayList();
		ArrayList nvPairList = new ArrayList();
		
		ARRAY arrFromProc = cstmt.getARRAY(index);
		Object[] arrObj = (Object[]) arrFromProc.getArray();

		for (int i=0; i < arrObj.length; i++)
		{
			Object[] recObj  = ((STRUCT)arrObj[i]).getAttributes();
			nameList.add((String)recObj[0]);

			if(recObj[1] != null)
			{
				// Scale mode 1 is ROUND_DOWN, so the value is truncated, not rounded. For example,
				// "99.12345" becomes 99.1234 and "-0.00009" becomes 0.0000.
				BigDecimal bigd = new BigDecimal((String)recObj[1]).setScale(4, 1);
				valueList.add(bigd);
			}
			else
				valueList.add(new BigDecimal(0));
		}
		nvPairList.add(nameList);
		nvPairList.add(valueList);
		return nvPairList;
	 }
	
	/**
	 * Returns {names, values} with both kept as strings. Null values are kept as null.
	 */
	private static ArrayList getStringNVPairArray(OracleCallableStatement cstmt, int index) throws SQLException
	{
		ArrayList nameList = new ArrayList();
		ArrayList valueList = new ArrayList();
		ArrayList nvPairList = new ArrayList();
		
		ARRAY arrFromProc = cstmt.getARRAY(index);
		Object[] arrObj = (Object[]) arrFromProc.getArray();

		for (int i=0; i < arrObj.length; i++)
		{
			Object[] recObj  = ((STRUCT)arrObj[i]).getAttributes();
			nameList.add((String)recObj[0]);
			valueList.add((String)recObj[1]);
		}
		nvPairList.add(nameList);
		nvPairList.add(valueList);
		return nvPairList;
	 }

	/**
	 * Gets the Connection object using the servlet context and request objects
	 */
	public static Connection getConnection(ServletContext context, HttpServletRequest request)
	{
		Connection con = null;
		try {
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
			con = connSrv.getConnection(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}
	
	/**
	 * Resolves the range using the default time zone from SLUtil.
	 */
	public static ArrayList getDates(String strRange)
	{
		return getDates(strRange, null);
	}
	
	/**
	 * Parses a range code into a list {startMillis, endMillis} as Longs. The first character
	 * selects the form. "0:i" means the last LAST_DURATION[i] units up to now. "0:i:offset:p"
	 * applies a user offset in hours (p=0) or days (any other p). "1:n:u" means the previous n
	 * periods of DURATION_UNIT[u]. "2:u" means the current calendar period DURATION_UNIT[u+1],
	 * with an optional ":offset" in hours. "3:dd-MM-yyyy:dd-MM-yyyy" is a custom span. If parsing
	 * fails, the error is logged and the list may be empty. Callers read elements 0 and 1
	 * directly.
	 */
	public static ArrayList getDates(String strRange, String strTimezone)
	{
		String LAST = "0";
		String PREVIOUS = "1";
		String CAL = "2";
		String CUSTOM = "3";
		String COLON = ":";
		double offset = 0;
		int userOffSet = 0;
		String strDate = "";
		String strTemp = "";
		String strPeriod = "";
		ArrayList arrlDates = new ArrayList();
		Long startDate = null;
		Long endDate = null;
		String selTimezone = null;
		String userOffSetPeriod = null;
		String userOffSetValue = null;
		
		try
		{
			selTimezone = SLUtil.getTimeZoneID(strTimezone);
			// Each form is tested with its own if. Only one can match, because the leading digits
			// differ.
			if ((strRange.toUpperCase()).startsWith(LAST))
			{
				strTemp = strRange.substring(strRange.indexOf(COLON)+1, strRange.length());
				if(strTemp.indexOf('[') != -1)
					strTemp = strTemp.substring(0,strTemp.indexOf("[")-1);
				// After the first colon has been removed, a remaining colon means the offset form
				// "i:offset:p". Splitting from the outside in gives strTemp=i,
				// userOffSetValue=offset and userOffSetPeriod=p.
				if(strTemp.indexOf(":") != -1)
				{
					int len = strTemp.length();
					userOffSetPeriod = strTemp.substring(strTemp.lastIndexOf(":")+1,len);
					String temp = strTemp.substring(0,strTemp.lastIndexOf(":"));
					userOffSetValue = temp.substring(temp.indexOf(":")+1,temp.length());
					strTemp = temp.substring(0,temp.indexOf(":"));
				}
				if(userOffSetValue != null)
				{
					userOffSet = Integer.parseInt(userOffSetValue);
					offset = ServiceConstants.LAST_DURATION[Integer.parseInt(strTemp)];
					int per = Integer.parseInt(userOffSetPeriod);
					if(per == 0)
						strPeriod = "HOUR";
					else
						strPeriod = "DAY";
					// The start is offset by minus LAST_DURATION[i] units. The end is the offset
					// "now".
					startDate = SLUtil.getDateUsingUserOffset(userOffSet, -1.0 * offset, strPeriod, selTimezone);
					endDate = SLUtil.getDateUsingUserOffset(userOffSet, 0.0, strPeriod, selTimezone);
				}
				else
				{
					offset = ServiceConstants.LAST_DURATION[Integer.parseInt(strTemp)];
					startDate = SLUtil.getDateUsingLong(-1.0 * offset, selTimezone);
					endDate = SLUtil.getDateUsingLong(0.0, selTimezone);   
				}
			}

			if ((strRange.toUpperCase()).startsWith(PREVIOUS))
			{
				if(strRange.indexOf('[') != -1)
					strRange = strRange.substring(0,strRange.indexOf("[")-1);
				
				// The text between the first and last colon is the period count n. The text after
				// the last colon is the unit index.
				strTemp = strRange.substring(strRange.indexOf(COLON)+1, strRange.lastIndexOf(COLON));
				offset = Integer.parseInt(strTemp);
				
				strPeriod = strRange.substring(strRange.lastIndexOf(COLON)+1, strRange.length());
				strPeriod = ServiceConstants.DURATION_UNIT[Integer.parseInt(strPeriod)];
				// The true/false flag selects the boundary mode for the start and the end of the
				// previous-period span.
				startDate = SLUtil.getDateUsingOffset(strPeriod, selTimezone, -1.0 * offset, true);
				endDate = SLUtil.getDateUsingOffset(strPeriod, selTimezone, 0.0, false);
			}

			if ((strRange.toUpperCase()).startsWith(CAL))
			{
				if(strRange.indexOf('[') != -1)
					strRange = strRange.substring(0,strRange.indexOf("[")-1);
				strPeriod = strRange.substring(strRange.indexOf(COLON)+1, strRange.length());
				if(strPeriod.indexOf(":") != -1)
				{
					userOffSetPeriod = "HOUR";
					userOffSetValue = strPeriod.substring(strPeriod.indexOf(":")+1,strPeriod.length());
					strPeriod = strPeriod.substring(0,strPeriod.indexOf(":"));
				}
				// Calendar unit codes are shifted by one against DURATION_UNIT. For example, code
				// 0 reads DURATION_UNIT[1].
				strPeriod = ServiceConstants.DURATION_UNIT[Integer.parseInt(strPeriod) + 1];
				startDate = SLUtil.getDateUsingOffset(strPeriod, selTimezone, 0.0, true);
				// A calendar range runs from the start of the current period up to now.
				endDate = SLUtil.getDateUsingLong(0.0, selTimezone);
				if(userOffSetValue != null)
				{
					// The offset is always applied in hours for calendar ranges. The same shift is
					// applied to both ends.
					startDate = SLUtil.getCalendarPeriodUserOffset(startDate, Integer.parseInt(userOffSetValue), userOffSetPeriod, selTimezone);
					endDate = SLUtil.getCalendarPeriodUserOffset(endDate, Integer.parseInt(userOffSetValue), userOffSetPeriod, selTimezone);
				}
			}
			
			if ((strRange.toUpperCase()).startsWith(CUSTOM))
			{
				Date startDt = null;
				Date endDt = null;
				
				if(strRange.indexOf('[') != -1)
					strRange = strRange.substring(0,strRange.indexOf("[")-1);
				
				strTemp = strRange.substring(strRange.indexOf(COLON)+1, strRange.lastIndexOf(COLON));
				// Custom dates are parsed at midnight in the selected zone.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
				dateFormatter.setTimeZone(TimeZone.getTimeZone(SLUtil.getTimeZoneID(selTimezone)));
				startDt = dateFormatter.parse(strTemp);
				startDate = new Long(startDt.getTime());

				strTemp = strRange.substring(strRange.lastIndexOf(COLON)+1, strRange.length());
				endDt = dateFormatter.parse(strTemp);
				// Adds 86400000 ms, which is 24 hours, so the end date is inclusive. For example,
				// "3:01-05-2010:03-05-2010" covers three full days.
				endDate = new Long(endDt.getTime() + 86400000); // dates quoted from dropdown for custom period are the starting dates for the period
			}

			arrlDates.add(startDate);
			arrlDates.add(endDate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			SLUtil.logDebugMsg(m_log, "EMR : "+e.getMessage());
		}
		return arrlDates;
	}

	/**
	 * Returns the lists of service GUIDs, names and types.
	 */
	public static ArrayList generateSvcList(ServletContext context, HttpServletRequest request)
			throws SQLException
	{
		Connection con = getConnection(context, request);
		ResultSet rs = null;
		CallableStatement cstmt = null;
		ArrayList retList = new ArrayList();
		try
		{
			if(con == null) throw new SQLException("Connection is null");
			
			String plsqlcall = "{call em_dashboard_service.get_services_list(?)}";
			cstmt = con.prepareCall(plsqlcall);
			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.execute();
			rs = (ResultSet) cstmt.getObject(1);
			ArrayList svcList = new ArrayList();
			ArrayList guidList = new ArrayList();
			ArrayList typeList = new ArrayList();
			while(rs.next())
			{
				guidList.add(rs.getString(1)); // Target GUID
				svcList.add(rs.getString(2)); // Target name
				typeList.add(rs.getString(3)); // Target type
			}
			retList.add(guidList);
			retList.add(svcList);
			retList.add(typeList);
		}
		finally
		{
			JDBCUtil.close(con, cstmt, rs);
		}
		return retList;
	}

	/**
	 * Runs the SLA procedure for a single range and builds a flat list in this order: the actual
	 * service level; the business start and end times in 12-hour form; the working days; the
	 * 24-hour "from TO to HRS" text; the time zone ID; six hour figures (uptime, availability,
	 * blackout, unmonitored, performance, business); the expected service level; and the first
	 * service name. Returns null when the first service has no GUID.
	 */
	public static ArrayList getSLDetails(ArrayList arrServiceNames, ArrayList arrServiceTypes, String numSLTimeRanges, String repTimezone,
		ServletContext context, HttpServletRequest request, ResourceBundle slRB) throws SQLException, Exception
	{
	    Connection con = getConnection(context, request);
	  	String plsqlcall = null;
		OracleCallableStatement cstmt = null;
		// Falls back to the request's locale bundle when the caller does not supply one.
		if(slRB == null) 				
			slRB = NLSUtil.getBundle(ServicesMsg.class.getName(), request);

		if(con == null) throw new SQLException("Connection is null");

		plsqlcall = "{call em_dashboard_service.get_services_sla_value(?,?,?,?,?,?,?,?)}";
		cstmt = (OracleCallableStatement)con.prepareCall(plsqlcall);					
	    
		ArrayList slDetailsArr = new ArrayList();
		try
		{
			ArrayList arrlDates = new ArrayList();
			SLUtil.logDebugMsg(m_log, "EMR : getSLDetails() : input from bean " + arrServiceNames +"arrServiceTypes " + arrServiceTypes);
			String[][] namestypes_array = new String[arrServiceNames.size()][2];
			
			for (int i = 0; i < arrServiceNames.size(); i++)
			{
				namestypes_array[i][0] = (String)arrServiceNames.get(i);
				namestypes_array[i][1] = (String)arrServiceTypes.get(i);
			}
			
			SLUtil.logDebugMsg(m_log, "EMR : getSLDetails() : namestypes_array " + namestypes_array);
			String[] guid_array = new String[arrServiceNames.size()]; // create array  for passing back to the calling program.

			guid_array = getServiceGUID_ids(namestypes_array, context, request);
			
			SLUtil.logDebugMsg(m_log, "EMR : getSLDetails() guid_array[0] : " + guid_array[0]);
			// Only the first GUID is checked. Every single-element read below also uses element 0
			// of each output array.
			if(guid_array[0] == null)
				return null; // no GUID resolved for the first service
			
			String startDate = null, endDate = null;
			ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor( "TARGET_GUID_ARRAY", con);
			ARRAY array_to_pass = new ARRAY( desc2, con, guid_array );

			arrlDates = getDates(numSLTimeRanges, repTimezone);
			
			// Dates are built in repTimezone, which is also passed as the procedure's zone
			// argument.
			startDate = SLUtil.getPLSQLDate(SLUtil.setCalendar(((Long)arrlDates.get(0)).longValue(), repTimezone));
			endDate = SLUtil.getPLSQLDate(SLUtil.setCalendar(((Long)arrlDates.get(1)).longValue(), repTimezone));

			cstmt.setARRAY(1,array_to_pass);
			cstmt.setString(2, startDate);
			cstmt.setString(3, endDate);
			cstmt.setString(4, repTimezone);
			cstmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			cstmt.registerOutParameter(6, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			cstmt.registerOutParameter(7, OracleTypes.ARRAY, "PIE_TIME_RECORD_ARRAY");
			cstmt.registerOutParameter(8, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

			cstmt.execute();

			//-------get SL stuff
			ARRAY arr4 = (ARRAY)cstmt.getARRAY(5);

			Object[] arrobj4  = (Object[]) arr4.getArray();

			ArrayList arrDate = new ArrayList();
			ArrayList arrString = new ArrayList();
			long duration = 0;
			Timestamp edDate = null;
			Timestamp stDate = null;

			Object[] recobj4  = null;
			recobj4 = ((STRUCT)(arrobj4[0])).getAttributes();
			// The service level is parsed without scaling. A null value would fail here, unlike in
			// getDoubleNVPairArray.
			slDetailsArr.add(new BigDecimal((String)recobj4[1]));

			//-------get time information
			arr4 = (ARRAY)cstmt.getARRAY(7);

			arrobj4  = (Object[]) arr4.getArray();
			recobj4  = ((STRUCT)(arrobj4[0])).getAttributes();

			float upTimeHrs = Float.parseFloat(recobj4[1].toString());
			float availTimeHrs = Float.parseFloat(recobj4[2].toString());
			float blackoutHrs = Float.parseFloat(recobj4[3].toString());
			float unmonitoredHrs = Float.parseFloat(recobj4[4].toString());
			float perTimeHrs = Float.parseFloat(recobj4[5].toString());
			float busTimeHrs = Float.parseFloat(recobj4[6].toString());
			float totalHrs = Float.parseFloat(recobj4[7].toString());
			slDetailsArr.add(SLUtil.timeIn12HrsFormat(recobj4[8].toString()));
			slDetailsArr.add(SLUtil.timeIn12HrsFormat(recobj4[9].toString()));
			slDetailsArr.add(SLUtil.parseWorkingHrs(recobj4[10].toString(),slRB));
			slDetailsArr.add(new String(SLUtil.timeIn24HrsFormat(recobj4[8].toString()) + " " + slRB.getString("TO") + " " + SLUtil.timeIn24HrsFormat(recobj4[9].toString())+ " " + slRB.getString("HRS")));
			String timeZone = recobj4[11].toString();
			slDetailsArr.add(ServiceStatusUtil.getTimeZone(timeZone).getID());

			// When total hours are zero, all six figures are set to -1, which marks them as not
			// applicable.
			if(totalHrs == 0)
			{
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(-1.0F));
			}
			else if(upTimeHrs == 0 && availTimeHrs == 0 && perTimeHrs == 0 && busTimeHrs == 0 && blackoutHrs == -1.0 && unmonitoredHrs == -1.0 )
			{
				slDetailsArr.add(new Float(100.0F));
				slDetailsArr.add(new Float(0.0F));
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(-1.0F));
				slDetailsArr.add(new Float(0.0F));
				slDetailsArr.add(new Float(0.0F));
			}
			else
			{
				slDetailsArr.add(new Float(upTimeHrs));
				slDetailsArr.add(new Float(availTimeHrs));
				slDetailsArr.add(new Float(blackoutHrs));
				slDetailsArr.add(new Float(unmonitoredHrs));
				slDetailsArr.add(new Float(perTimeHrs));
				slDetailsArr.add(new Float(busTimeHrs));
			}

			arr4 = (ARRAY)cstmt.getARRAY(8);

			arrobj4  = (Object[]) arr4.getArray();
			recobj4  = ((STRUCT)(arrobj4[0])).getAttributes();

			slDetailsArr.add(new BigDecimal((String)recobj4[1]));
			slDetailsArr.add((String)arrServiceNames.get(0));
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw sqle;
			
		}catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		} 
		finally
		{
			JDBCUtil.close(con, cstmt);
		}
		return slDetailsArr;
	}
		
	/**
	 * Calls get_sl_history once for each resolved GUID and returns {"true"/"false" found flag,
	 * violation rows, status rows}. The first service name is added as a fourth element only when
	 * at least one violation row exists.
	 */
	public static ArrayList getViolations(ArrayList arrServiceNames, ArrayList arrServiceTypes, String numSLTimeRanges,
			String repTimezone, String dispTimezone, ServletContext context, HttpServletRequest request, ResourceBundle slRB) throws SQLException, Exception
	{
		Connection con = getConnection(context, request);
		String plsqlcall = null;
		OracleCallableStatement cstmt = null;

		ArrayList violationsArrDB = new ArrayList();
		if(con == null) 
			throw new SQLException("Connection is null");
	      
		try
		{
			ArrayList arrlDates = new ArrayList();
			SLUtil.logDebugMsg(m_log, "EMR : input from bean " + arrServiceNames +"arrServiceTypes " + arrServiceTypes);
			String[][] namestypes_array = new String[arrServiceNames.size()][2];
			
			for (int i = 0; i < arrServiceNames.size(); i++)
			{
				namestypes_array[i][0] = (String)arrServiceNames.get(i);
				namestypes_array[i][1] = (String)arrServiceTypes.get(i);
			}
			
			SLUtil.logDebugMsg(m_log, "EMR : getViolations() : namestypes_array " + namestypes_array);
			String[] guid_array = new String[arrServiceNames.size()]; // create array  for passing back to the calling program.

			guid_array = getServiceGUID_ids(namestypes_array, context, request);
			
			
			String startDate = null, endDate = null;
			
			ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor( "TARGET_GUID_ARRAY", con);
			ArrayList arrViolationValues = new ArrayList();    
			ArrayList arrStatusValues = new ArrayList();
			Date now = new Date();

			//CALL THE PROCEDURE REPEATEDLY FOR EACH SERVICE
			
			SLUtil.logDebugMsg(m_log, "EMR : SLDBHelper getViolations() : guidCount "+guid_array.length + "guid_array "+guid_array);
			plsqlcall = "{call em_dashboard_service.get_sl_history(?,?,?,?,?,?,?)}";
			cstmt = (OracleCallableStatement)con.prepareCall(plsqlcall);
			String svcfound = "false";
			for (int guidCount=0;guidCount<guid_array.length;guidCount++)
			{
				// Services without a GUID are skipped. The flag becomes "true" as soon as any GUID
				// resolves.
				if(guid_array[guidCount] != null)
				{
					svcfound = "true";
					// Dates are recomputed for each service, so a relative range ends at the "now"
					// of that iteration.
					arrlDates = getDates(numSLTimeRanges, repTimezone);

					startDate = SLUtil.getPLSQLDate(SLUtil.setCalendar(((Long)arrlDates.get(0)).longValue(), repTimezone));
					endDate = SLUtil.getPLSQLDate(SLUtil.setCalendar(((Long)arrlDates.get(1)).longValue(), repTimezone));

					SLUtil.logDebugMsg(m_log, "EMR : getViolations() : duration "+new Date(((Long)arrlDates.get(0)).longValue())+" "+new Date(((Long)arrlDates.get(1)).longValue()));
					
					try
					{
						cstmt.setString(1,guid_array[guidCount]);
						cstmt.setString(2, startDate);
						cstmt.setString(3, endDate);
						cstmt.setString(4, repTimezone);
						// The display zone is optional. Null is bound as a typed SQL NULL.
						if(dispTimezone == null)
							cstmt.setNull(5, OracleTypes.VARCHAR);	
						else
							cstmt.setString(5, dispTimezone);
						cstmt.registerOutParameter(6, OracleTypes.ARRAY, "VIOLATIONS_RECORD_ARRAY");
						cstmt.registerOutParameter(7, OracleTypes.ARRAY, "VIOLATIONS_RECORD_ARRAY");
						cstmt.execute();
					}
					catch(SQLException sqle)
					{
						SLUtil.logDebugMsg(m_log, "EMR : "+sqle.getMessage());
						// A failing service is logged and skipped, so the other services still
						// produce rows.
						continue;
					}

					//-------get STATUS information

					ARRAY arrFromProc = cstmt.getARRAY(6);
						
					//Check whether the array is null or not
					if(arrFromProc!=null)
					{
						Object[] arrObj  = (Object[]) arrFromProc.getArray();
						// Both out arrays share the same row layout, so the same converter is used
						// for status and violation rows.
						ArrayList tempArr = getCigarVioRows(arrObj,guid_array,guidCount,request);
						arrStatusValues.addAll(tempArr);
					}
					
					//-------get VIOLATION_LIST information

					ARRAY arrFromProc1 = cstmt.getARRAY(7);

					if(arrFromProc1 != null)
					{
						Object[] arrObj1  = (Object[]) arrFromProc1.getArray();
						ArrayList tempArr = getCigarVioRows(arrObj1,guid_array,guidCount,request);
						arrViolationValues.addAll(tempArr);
					}
				}
			}
			violationsArrDB.add(svcfound);
			violationsArrDB.add(arrViolationValues);
			violationsArrDB.add(arrStatusValues);
			if(arrViolationValues.size() > 0 )
				violationsArrDB.add((String)arrServiceNames.get(0));
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw sqle;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		} 
		finally
		{
			JDBCUtil.close(con, cstmt);
		}
		return violationsArrDB;
	}
		
	/**
	 * Turns VIOLATIONS_RECORD elements into rows with this layout: guid, attribute 1, end ms,
	 * duration ms, duration text, formatted end, start ms, formatted start, outage text, hex GUID
	 * from attribute 7, and mapped status. For an ongoing record, slots 2 and 3 hold the string
	 * "Ongoing" and slots 4 and 5 hold the current time as Longs, so those slot types depend on
	 * whether an end time exists.
	 */
	private static ArrayList getCigarVioRows(Object[] arrObj,String[] guid_array, int guidCount, HttpServletRequest request)
	{
		Date now = new Date();
		ArrayList arrStatusValues = new ArrayList();    
		ArrayList rowsArr = null;
		Object[] recObj  = null;
		long duration = 0;
		Timestamp edDate = null;
		Timestamp stDate = null;

		// The labels come from the request locale. Their order is fixed because the status switch
		// below picks them by index.
		ResourceBundle slRB =  NLSUtil.getBundle(ServicesMsg.class.getName(), request);												
			
		String[] outageTypeTxt = {
				slRB.getString("SC_AVAILABILITY"),
				slRB.getString("SC_PERFORMANCE"),
				slRB.getString("SC_BLACKOUT"),
				slRB.getString("UNKNOWN_M"),
				slRB.getString("SC_BUSINESS")};
		
		String outageTypeStr = null;
		

		try
		{
			for (int i=0; i < arrObj.length; i++)
			{
				rowsArr = new ArrayList();

				recObj  = ((STRUCT)arrObj[i]).getAttributes();
				
				String nextGuid =  guid_array[guidCount];
				rowsArr.add(nextGuid);
				rowsArr.add((String)recObj[1]);
				
				//now add dates
				stDate = Timestamp.valueOf(recObj[2].toString());
				long stDate_ms = stDate.getTime();
				long edDate_ms = -1;
				long duration_ms = -1;

				// A missing end time means the outage is still open.
				if (recObj[3] == null || recObj[3] == "")
				{
					duration = 0;
					rowsArr.add("Ongoing");
					rowsArr.add("Ongoing");
					rowsArr.add(new Long(now.getTime()));
					rowsArr.add(new Long(now.getTime()));
				}
				else
				{
					edDate = Timestamp.valueOf(recObj[3].toString());
					edDate_ms = edDate.getTime();
					duration_ms = (edDate_ms - stDate_ms);
					rowsArr.add(new Long(edDate_ms));
					rowsArr.add(new Long(duration_ms));
					rowsArr.add(SLUtil.getDuration(stDate, edDate));
					rowsArr.add(ServiceStatusUtil.getLocaleFormattedDate(new Date(edDate_ms), request));
				}

				rowsArr.add(new Long(stDate_ms));
				rowsArr.add(ServiceStatusUtil.getLocaleFormattedDate(new Date(stDate_ms), request));

				//now get status types, mapped from the database status code to the display status
				int status = Integer.parseInt(recObj[4].toString().trim());

				// Maps database status codes to display codes. Codes -1, 2, 3, 4 and 6 all become
				// 5. Any unlisted code passes through unchanged.
				switch (status)
				{
				case -1:  status = 5; break;
				case 0: status = 1; break;
				case 1: status = 3; break;
				case 2: status = 5; break;
				case 3: status = 5; break;
				case 4: status = 5; break;
				case 5: status = 6; break;
				case 6: status = 5; break;
				case 100: status = 4; break;
				case 25: status = 2; break;
				case 250: status = 7; break;
				default : break;
				} 
				
				outageTypeStr = (String)recObj[6];
				// The outage label is derived only when the record has none. Display codes 1, 2,
				// 5, 6 and 7 pick availability, performance, unknown, blackout and business. Any
				// other code keeps the null.
				if(outageTypeStr == null)
				{
					switch (status)
					{
					case 1:
						rowsArr.add(outageTypeTxt[0]);
						break;
					case 2:
						rowsArr.add(outageTypeTxt[1]);
						break;
					case 5:
						rowsArr.add(outageTypeTxt[3]);
						break;
					case 6:
						rowsArr.add(outageTypeTxt[2]);
						break;
					case 7:
						rowsArr.add(outageTypeTxt[4]);
						break;
					default:
						rowsArr.add((String)recObj[6]);
						break;
					}
				}
				else
					rowsArr.add((String)recObj[6]);
				
				// Attribute 7 is raw bytes, rendered as a hex string like the service GUIDs.
				if (recObj[7]!=null)
					rowsArr.add(new RAW((byte[])recObj[7]).stringValue());
				else
					rowsArr.add(null);
				
				
				 try
				{
					rowsArr.add(new Integer(status));
				}
				catch (NumberFormatException e)
				{
					SLUtil.logDebugMsg(m_log, "EMR : not a number");  
				}
				
				arrStatusValues.add(rowsArr);
			}
		}catch(SQLException sqle){
			SLUtil.logDebugMsg(m_log,"EMR : "+sqle);
		}
		return arrStatusValues;
	}
	
	
	/*
	 * Replaces each non-null severity GUID in the list with its annotation
	 */
	public static ArrayList getAnnotations(ArrayList severityGUIDList, ServletContext context,
			HttpServletRequest request)	throws SQLException
	{
		OracleConnection con = (OracleConnection)getConnection(context, request);
		String plsqlcall = "{call em_dashboard_service.get_severity_annotation(?,?)}";
		OracleCallableStatement stmt = null;
		if(con == null)
			throw new SQLException("Connection is null");
		
		try
		{
			// Row 0 records each GUID's original position as a string, and row 1 holds the GUID.
			// For example, [null,"A",null,"B"] gives positions {"1","3"} and GUIDs {"A","B"}.
			String[][] severityGuidsTemp = new String[2][severityGUIDList.size()];
				int j=0;
			for(int i=0;i<severityGUIDList.size();i++)
			{
				//only the non-null values are added into the array
				if(severityGUIDList.get(i) != null)
				{
					severityGuidsTemp[0][j] = new Integer(i).toString();
					severityGuidsTemp[1][j] = (String)severityGUIDList.get(i);
					j++;
				}
			}

			// Trims to the j filled slots so only non-null GUIDs are sent to the procedure.
			String[][] severityGuids = new String[2][j];
			//copying the values from temp array to the required size only
			for(int i=0;i<j;i++)
			{
				severityGuids[0][i] = severityGuidsTemp[0][i];
				severityGuids[1][i] = severityGuidsTemp[1][i];
			}
			stmt = (OracleCallableStatement)con.prepareCall(plsqlcall);
			ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", con);
			ARRAY array_to_pass = new ARRAY(desc, con, severityGuids[1]); // second element contains the GUIDs
			stmt.setArray(1,array_to_pass);
			stmt.registerOutParameter(2,OracleTypes.ARRAY, "MGMT_MAX_STRING_ARRAY");
			stmt.execute();

			// get severity annotation for all severityGUIDs. 
			ARRAY arr = stmt.getARRAY(2);
			String[] annotationArr = (String[]) arr.getArray();
				
			List resultList = Arrays.asList(annotationArr);
			// The annotations come back in the same order as the GUIDs sent, so the j-th result
			// belongs to the position stored in severityGuids[0][j].
			int rcaCount = j;
			String causeString =null;
			j=0;
			
			//now loop across severityGUIDList to find exact place in which root cause is to be placed
			for(int i=0;i<severityGUIDList.size();i++)
			{
				// Walks the original positions in order and advances j only on a match. This
				// relies on the stored positions being ascending, which the compaction loop
				// guarantees.
				if((j<rcaCount)&&(severityGuids[0][j].equalsIgnoreCase(new Integer(i).toString()))&&(resultList != null))
				{
					causeString = (String)resultList.get(j);
					if(causeString!=null)
						severityGUIDList.set(i,causeString);
					else // if annotation is null then set null
						severityGUIDList.set(i,null);
					j++;
				}
				else  // in this case there is no annotation to be set
					severityGUIDList.set(i,null);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			JDBCUtil.close(con, stmt);
		}
		return severityGUIDList;
	}
	
	/**
	 * This method returns system related details corresponding to the input pair
	 * of service name and service target type.
	 * <br>It also returns the statuses held in the system details as a map.
	 * @param svcName
	 * @param svcType
	 * @param context
	 * @param request
	 * @return the system details, or null if none were found
	 * @throws SQLException
	 */
	public static ArrayList getSystemDetails(String svcName, String svcType, ServletContext context,
		HttpServletRequest request) throws SQLException
	{
		Connection con = getConnection(context, request);		
		if(con == null)
			throw new SQLException("Connection is null");
		String plsqlcall = null;
		OracleCallableStatement cstmt = null;
		final String EM_SYSTEM_OBJ = "EM_SYSTEM_OBJ";
		ArrayList outList = null;
		HashMap statusList = null ;
		Object[] sysDetails = null;
		Object[] statusDetails = null;
		ResultSet rs = null;

		try
		{
			plsqlcall = "{call em_dashboard_service.get_system_details(?,?,?)}";
            cstmt = (OracleCallableStatement)con.prepareCall(plsqlcall);
            cstmt.setString(1,svcName);
            cstmt.setString(2,svcType);
            cstmt.registerOutParameter(3,OracleTypes.STRUCT,EM_SYSTEM_OBJ);
			rs = cstmt.executeQuery();
			STRUCT sysObj = (STRUCT)cstmt.getSTRUCT(3);
			if(sysObj != null)
			{
				sysDetails = sysObj.getAttributes();
				outList = new ArrayList();
				outList.add(sysDetails[0]);
				outList.add(sysDetails[1]);
				outList.add(sysDetails[2]);
				if(sysDetails[3] != null)
				{
					statusDetails = (Object[]) ((ARRAY)sysDetails[3]).getArray();
					if(statusDetails != null && statusDetails.length > 0)
					{
						Object[] status = null;						
						statusList = new HashMap();
						for(int i=0;i<statusDetails.length;i++)
						{
							status = ((STRUCT)statusDetails[i]).getAttributes();
							// Keys are the first status attribute and values the second. A
							// duplicate key keeps the last value.
							statusList.put(status[0], status[1]);
						}
					}
				}
				outList.add(statusList);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally 
		{
			JDBCUtil.close(con, cstmt, rs);
		}
		return outList;
	}
	
	/**
	 * This method is supposed to extract service level related details corresponding
	 * to a given service. Service is specified by the specifying service name and its
	 * target type.
	 * @param request
	 * @param svcName
	 * @param svcType
	 * @return Vector possessing three elements, stored in the order {percentage of service uptime, percentage of service level compliance, service level details URL}
	 * @throws Exception
	 */
	public static Vector getServiceLevelData(HttpServletRequest request,String svcName, String svcType) throws Exception
	{
		ResourceBundle dbRB =  NLSUtil.getBundle(ServicesMsg.class.getName(), request);
		Vector slData = new Vector();
		slData.add(null);
		slData.add(null);
		slData.add(null);
		if(svcType == null || svcName == null)
			return slData;
		ArrayList svcList = new ArrayList();
		ArrayList typeList = new ArrayList();
		ArrayList guidList = null;
		typeList.add(svcType);
		svcList.add(svcName);
		guidList = getGuidIds(svcList, typeList, request.getSession().getServletContext(), request);
		//Check if guidList has guid or not
		if(guidList == null || guidList.size() == 0 || guidList.get(0) == null)
			return slData;
		ArrayList numTimeRangeList = new ArrayList();
		// "0:0" means the last LAST_DURATION[0] in the default zone.
		numTimeRangeList.add("0:0");
		ArrayList outParamsList = null;
		outParamsList = getServiceLevels(guidList,numTimeRangeList,null,request.getSession().getServletContext(), request);
		//check if outParamsList is null
		if(outParamsList == null || outParamsList.size() == 0)
			return slData;

		NumberFormat nf = NumberFormat.getInstance();
		// Exactly four fraction digits, matching the scale applied when the values were read.
		nf.setMaximumFractionDigits(4);
		nf.setMinimumFractionDigits(4);
		// Slot 0 comes from result index 3, the values of out parameter 8 for the first range and
		// the first service.
		slData.set(0, nf.format(((ArrayList) ((ArrayList)outParamsList.get(3)).get(0)).get(0)));
		double value = ((BigDecimal)(((ArrayList) ((ArrayList)outParamsList.get(2)).get(0)).get(0))).doubleValue();
		
		// A service level of -1 means not applicable. In that case slot 1 holds the localized text
		// and slot 2 holds no URL.
		if(value == -1.0d)
		{   		
			slData.set(1, dbRB.getString("NOT_APPLICABLE"));
		}
		else
		{
			slData.set(1, nf.format(((ArrayList) ((ArrayList)outParamsList.get(2)).get(0)).get(0)));
		}		         
        
		IntegrationManager im = IntegrationManager.getInstance(request.getSession().getServletContext());
		// The URL stays null when no generator is registered for the details page.
		URLGenerator ug = im.getPageURLGenerator("SL_DETAILS_PAGE");
		String slDetailsURL = null;
		if(ug != null) {
			HashMap properties = new HashMap(4);
		     properties.put("serviceName", svcName);
		     properties.put("serviceType", svcType);
		     properties.put("comboIndex", "0");
		     slDetailsURL = ug.getURL(request.getSession().getServletContext(), request, properties);
		    
	    }
		
		if(value == -1.0d)
		{   		
			slData.set(2, null);
		}
		else
		{
			slData.set(2, slDetailsURL);
		}		         
		
		return slData;		
	}
		
	/**
	 * Returns a list of GUIDs and their corresponding privilege values for the
	 * input list of services that users can see.
	 * @param namestypes_array - The 2-D array of service names and service types.
	 * The 1st parameter of the array stores the service names and 2nd parameter
	 * stores the target type.
	 * @param request - Http servlet request.
	 * @param userPrivilege - The privilege requested by the user. This argument can be
	 * null, if all the privileges are required by the user. If that is the case all the
	 * GUIDs would be returned to the user, since all the GUIDs would at least hold
	 * some privilege on the GUIDs. If this argument is not null, only those GUIDs would
	 * be returned which possess this requested privilege.
	 * @return The list of GUIDs and their corresponding privileges. First value of
	 * the list is the list of GUIDs, whereas second value is the list of privileges.
	 * The privileges are in the same order as that of GUIDs. The value returned by
	 * the method will never be null.
	 */
	
	public static ArrayList getGUIDsPrivs(
		String[][] namestypes_array, HttpServletRequest request,
		String userPrivilege) throws SQLException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Service Names and Target Types:");
			if (namestypes_array != null)
			{
				for (int i = 0; i < namestypes_array.length; i++)
					m_log.debug(namestypes_array[i][0] + " " + namestypes_array[i][1]);
			}
		}
			
		ServletContext context = request.getSession().getServletContext();
		Connection con = getConnection(context, request);

		if (con == null)
			throw new SQLException("Connection is null");
		
		String userName = null;
		userName = LoginUtil.getUserName(request);
		
		String plsqlcall = "{call em_dashboard_service.get_guids_privs(?,?,?,?)}";
		OracleCallableStatement cstmt = (OracleCallableStatement)con.prepareCall(plsqlcall);
		Object[] guidArr = null;
		ArrayList guidsList = new ArrayList();
		ArrayList privsList = new ArrayList();
		try
		{
			ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", con);
			ARRAY array_to_pass = new ARRAY( desc2, con, namestypes_array );
			
			cstmt.setArray(1, array_to_pass);
			
			if (userName == null)
				cstmt.setNull(2, OracleTypes.VARCHAR);
			else
				cstmt.setString(2, userName);
			
			if (userPrivilege == null)
				cstmt.setNull(3, OracleTypes.VARCHAR);
			else
				cstmt.setString(3, userPrivilege);
				
			cstmt.registerOutParameter(4, OracleTypes.ARRAY,
				"SMP_EMD_NVPAIR_ARRAY");
			
			cstmt.execute();
			ARRAY Arr = cstmt.getARRAY(4);
			Object[] nvPairArray = (Object[]) Arr.getArray();
			
			//Get all the guids and privileges are put separately in guidsList and privsList resp.
		   for (int index = 0; index < nvPairArray.length; ++index)
			{
				Object[] nvPair = ((STRUCT)nvPairArray[index]).getAttributes();
				guidsList.add((String)nvPair[0]);
				privsList.add((String)nvPair[1]);
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(con, cstmt);	
		}
		ArrayList guids_privsList = new ArrayList();
		// The GUIDS_INDEX and PRIVS_INDEX positions must be inserted in ascending order for
		// add(index, ...) to succeed.
		guids_privsList.add(ServiceConstants.GUIDS_INDEX, guidsList);
		guids_privsList.add(ServiceConstants.PRIVS_INDEX, privsList);
			
		return guids_privsList;
	}

	/**
	 * Returns a list of GUIDs and their corresponding privilege values for the
	 * input list of services that users can see.
	 * @param arrServiceNames - The list of service names.
	 * @param arrServiceTypes - The list of service types.
	 * @param request - Http servlet request.
	 * @param userPrivilege - The privilege requested by the user. This argument can be
	 * null, if all the privileges are required by the user. If that is the case all the
	 * GUIDs would be returned to the user, since all the GUIDs would at least hold
	 * some privilege on the GUIDs. If this argument is not null, only those GUIDs would
	 * be returned which possess this requested privilege.
	 * @return The list of GUIDs and their corresponding privileges. First value of
	 * the list is the list of GUIDs, whereas second value is the list of privileges.
	 * The privileges are in the same order as that of GUIDs. The value returned by
	 * the method will never be null.
	 */
	public static ArrayList getGUIDsPrivs(
		ArrayList arrServiceNames, ArrayList arrServiceTypes,
		HttpServletRequest request, String userPrivilege)
			throws SQLException
	{
		String[][] namestypes_array = 
			new String[arrServiceNames.size()][2];
		
		for (int i = 0; i < arrServiceNames.size(); i++)
		{
			namestypes_array[i][0] = (String)arrServiceNames.get(i);
			namestypes_array[i][1] = (String)arrServiceTypes.get(i);
		}
		
		return getGUIDsPrivs(
			namestypes_array, request, userPrivilege);
	}

	/**
	 * Returns the priviledge on the input GUID based on the input guidsPrivsList.
	 * @param guidStr - The guid string for which the privilege is required.
	 * @param guidsPrivsList - The list of all GUIDs and their corresponding
	 * privileges.
	 * @return The privilege for the input guid. This function returns "0", if
	 * the guid does not exist within the input list.
	 */
	public static String getPriv(
		String guidStr, ArrayList guidsPrivsList)
	{
		String priv = null;
		ArrayList guids =
			(ArrayList)guidsPrivsList.get(ServiceConstants.GUIDS_INDEX);
		ArrayList privs =
			(ArrayList)guidsPrivsList.get(ServiceConstants.PRIVS_INDEX);
	
		if (guids != null)
		{
			for (int i = 0; i < guids.size(); i++)
			{
				String guid = (String)guids.get(i);
				// The first match wins, and privs must be index-aligned with guids. A null guidStr
				// throws here.
				if (guidStr.equals(guid))
				{
					priv = (String)privs.get(i);
					break;
				}
			}
		}
		
		if (priv == null)
			priv = "0";
		
		return priv;
	}
	
	/**
	 * This method is supposed to populate the list of services associated with a
	 * given group target.
	 * @param request - Http servlet request.
	 * @param tgtObj - is the target object which is to be checked if it is a group target.
	 * @return The Array List of comma separated target names and target types
	 * @throws SQLException
	 */
	
	public static ArrayList<String> populateServiceListFromGroup(HttpServletRequest request, IPTarget tgtObj, HashMap paramMap) throws SQLException	
	{

 		ResultSet rs = null;
 		Connection con = null;
 		OracleCallableStatement stmt = null;
		ArrayList<String> applicableServiceTargetList = new ArrayList<String>();
		
		try
		{
			final StringBuffer memberTargetName = new StringBuffer();
			final StringBuffer memberTargetType = new StringBuffer();
			int count = 0;
			
			// getSession(false) requires an existing session.
			final ServletContext context = request.getSession(false).getServletContext();
			final ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
			con = connSrv.getConnection(request);
			stmt = (OracleCallableStatement)con.prepareCall(GROUP_SERVICE_MEMBER_QUERY); 
			stmt.setString(1,tgtObj.getName());
			stmt.setString(2,tgtObj.getType());
			rs = stmt.executeQuery();
					
			while(rs.next())
			{
				// The comma goes before every member except the first, so neither string ends with
				// a separator.
				if(count == 0)
				{
					memberTargetName.append(rs.getString(1));
					memberTargetType.append(rs.getString(2));
				}
				else
				{
					memberTargetName.append(",").append(rs.getString(1));
					memberTargetType.append(",").append(rs.getString(2));
				}
				count++;
			}
			
			if( memberTargetName != null && memberTargetName.length()>0 )
			{
				applicableServiceTargetList.add( memberTargetName.toString() );
				applicableServiceTargetList.add( memberTargetType.toString() );
			}	
		}
		finally
		{
			JDBCUtil.close(con, stmt, rs);
		}
		return applicableServiceTargetList;
	}

}
