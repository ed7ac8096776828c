/*
 * Writes a report for each OMS target in the repository: an overview of status, host, ports and
 * applications, followed by loader and job dispatcher figures. executeDump queries mgmt_targets
 * for oracle_oms targets on one EMConnection and calls dumpOmsInfo once per name. dumpOmsInfo
 * fetches three metric results and passes the first row of each to dumpOMSOverview and then
 * dumpLoaderAndJob. dumpOMSOverview calls mgmt_admin_data.get_oms_data, which returns a name/value
 * array and a cursor of applications. A missing value prints "Data not available", except for the
 * upload directory space line, and SQL errors are written into the dump as well as logged.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.emdiag.dump.RepositoryConstants;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * This class is used to dump OMS data
 */
public class OMSDump extends RepositoryDump implements RepositoryConstants
{
	private final Logger s_log = Logger.getLogger(OMSDump.class.getName());

	/**
	 * Method overridden from RepositoryDump to provide the owner
	 * 
	 * @return String
	 * 
	 * @see RepositoryDump#getOwner()
	 */
	@Override
	public String getOwner()
	{
		return "emoms";
	}

	/**
	 * Method to return the short name of the dump
	 * 
	 * @return String
	 */
	public String getName()
	{
		return "omsInfo";
	}

	/**
	 * Method to get the diagnostics area categories
	 * 
	 * @return EnumSet<DiagnosticsCategory>
	 */
	public EnumSet<DiagnosticsCategory> getDumpCategories()
	{
		return null;
	}

	public String getDumpDescriptionNlsId()
	{
		return "OMS_DUMP_DESC";
	}

	/**
	 * Method to execute the dump
	 * 
	 * @param context
	 *            DumpContext
	 * @return DumpResult
	 */
	public DumpResult executeDump(DumpContext context) throws DumpExecutionException
	{
		OraclePreparedStatement stmt = null;
		ResultSet result = null;
		try
		{

			DumpWriter dw = new DumpWriter(context);

			s_log.info("In execute oms dump", new Object[0]);
			EMConnection emConn = null;

			// A SQLException from the target query or from any single OMS dump is written into the
			// output and logged, and the partly filled result is still returned.
			try
			{

				emConn = getEMConnection();

				stmt = (OraclePreparedStatement) emConn
					.prepareStatement("SELECT target_name FROM mgmt_targets where target_type='oracle_oms'");
				result = stmt.executeQuery();
				String omsName = null;
				// Each row is one OMS. A SQLException thrown by dumpOmsInfo for one OMS ends the
				// loop, so later OMS entries are not dumped.
				while (result.next())
				{
					omsName = result.getString(1);
					dumpOmsInfo(dw, emConn, omsName);
				}
				s_log.info("Done dumping oms info", new Object[0]);

			}
			catch (SQLException e)
			{
				dw.dumpln("Exception retrieving oms data the repository " + e.getMessage());
				s_log.warning("Exception retrieving oms data from the repository " + e.getMessage(), new Object[0]);

			}
			finally
			{
				// The connection, statement and cursor serve all OMS iterations and are passed to
				// JDBCUtil.close in one call after the loop ends or fails.
				JDBCUtil.close(emConn, stmt, result);

			}
			return dw.getDumpResult();
		}
		catch (Exception e)
		{
			// Exceptions other than SQLException are only logged, and the method then returns null
			// instead of a DumpResult.
			s_log.warning("Exception dumping oms data from the repository " + e.getMessage(), new Object[0]);
		}
		return null;
	}

	/**
	 * Each getDirectMetrics call takes a metric name, a key column and the OMS name, and only the
	 * first row of each result is kept. A null or empty result leaves its map null, which the dump
	 * methods print as "Data not available". The overview is written before the loader and job
	 * sections.
	 */
	private void dumpOmsInfo(DumpWriter dw, EMConnection emConn, String omsName) throws SQLException
	{
		ArrayList dispatcherData = getDirectMetrics(emConn, "oracle_emrep", "Job_Dispatcher_Performance", "joburl",
			omsName);
		HashMap dispatcherMap = null;

		if (dispatcherData != null && dispatcherData.size() > 0)
		{
			dispatcherMap = (HashMap) dispatcherData.get(0);
		}

		ArrayList omsData = getDirectMetrics(emConn, "oracle_emrep", "Management_Servlet_Status", "servicename",
			omsName);
		HashMap omsMap = null;

		if (omsData != null && omsData.size() > 0)
		{
			omsMap = (HashMap) omsData.get(0);
		}

		ArrayList sessionData = getDirectMetrics(emConn, "oracle_emrep", "Repository_sessions", "omsName", omsName);
		HashMap sessionMap = null;
		if (sessionData != null && sessionData.size() > 0)
		{
			sessionMap = (HashMap) sessionData.get(0);
		}

		dumpOMSOverview(dw, emConn, omsName, omsMap, sessionMap);
		dumpLoaderAndJob(dw, omsMap, dispatcherMap);
	}

	private void dumpOMSOverview(DumpWriter dw, EMConnection emConn, String omsName, HashMap omsMap, HashMap sessionMap)
	{

		dw.dumpln();
		dw.dumpln();

		dw.dumpln("OMS Overview for: " + omsName);
		dw.dumpln("_____________");
		

		OracleCallableStatement stmt = null;
		ResultSet result = null;

		HashMap infoMap = new HashMap();
		NumberFormat numFormat = NumberFormat.getNumberInstance(Locale.getDefault());
		NumberFormat numFormatInt = NumberFormat.getNumberInstance(Locale.getDefault());
		try
		{

			String hostName = "";
			String j2eeAppNameOfConsole = "";
			String timezone = "";
			String oracleHome = "";
			String uploadPort = "";
			String secureUploadPort = "";
			String monitoring_agent = null;
			// Status used when avail_status is missing or not an integer; it is passed unchanged
			// to MetricUtil.getAvailabilityLabel.
			int avail_status = 6;
			double avail_pct = -1;
			String avail_pct_str = null;
			String appType = null;
			String appName = null;
			String omsVersion = null;

			HashMap map = null;
			// Parameter 1 takes the OMS name, parameter 2 returns the name/value array and
			// parameter 3 returns the application cursor; i counts these positions in order.
			stmt = (OracleCallableStatement) emConn.prepareCall("begin mgmt_admin_data.get_oms_data(?,?,?); end;");
			stmt.clearParameters();
			int i = 0;
			i++;
			stmt.setString(i, omsName);
			i++;
			// Each element of the returned array is a STRUCT whose first two attributes are the
			// name and the value.
			stmt.registerOutParameter(i, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			i++;
			stmt.registerOutParameter(i, OracleTypes.CURSOR);
			stmt.execute();
			ARRAY Arr = stmt.getARRAY(2);
			Object[] nvPairArray = (Object[]) Arr.getArray();

			for (int index = 0; index < nvPairArray.length; index++)
			{
				// Object[0] is the name, Object[1] is the value
				Object[] nvPair = ((STRUCT) nvPairArray[index]).getAttributes();
				// If a name appears twice, the later pair overwrites the earlier one.
				infoMap.put(nvPair[0], nvPair[1]);

			}

			try
			{
				// Integer.parseInt(null) throws NumberFormatException, so a missing key also falls
				// back to 6.
				avail_status = Integer.parseInt((String) infoMap.get("avail_status"));
			}
			catch (NumberFormatException e)
			{
				avail_status = 6;
			}
			try
			{
				// Double.parseDouble(null) throws NullPointerException, hence the second catch
				// type. A value of exactly 100 uses numFormatInt and any other value uses
				// numFormat. Both are default-locale number formats, so in an English locale
				// 99.12345 prints as "99.123".
				avail_pct = Double.parseDouble((String) infoMap.get("avail_pct"));
				if (avail_pct == 100)
					avail_pct_str = numFormatInt.format(avail_pct);
				else
					avail_pct_str = numFormat.format(avail_pct);
			}
			catch (NumberFormatException | NullPointerException e)
			{
				avail_pct_str = "Data not available";
			}
			monitoring_agent = (String) infoMap.get("monitoring_agent");
			hostName = (String) infoMap.get("host_name");
			oracleHome = (String) infoMap.get("oracle_home");
			timezone = (String) infoMap.get("timezone_region");
			uploadPort = (String) infoMap.get("upload_port");
			secureUploadPort = (String) infoMap.get("secure_upload_port");
			j2eeAppNameOfConsole = (String) infoMap.get("console_j2ee_appname");
			
			omsVersion = (String) infoMap.get("oms_version");


			String notificationCount = null;
			if (omsMap != null)
			{
				// notification_count comes from the Management_Servlet_Status row, and
				// sessionCount comes from the Repository_sessions row.
				notificationCount = (String) omsMap.get("notification_count");
			}

			String sessionCount = null;
			if (sessionMap != null)
			{
				sessionCount = (String) sessionMap.get("sessionCount");
			}

			dw.dumpln("Status: " + MetricUtil.getAvailabilityLabel(Locale.getDefault(), avail_status));
			dw.dumpln("Availability (%): " + avail_pct_str);

			if (monitoring_agent != null && monitoring_agent.length() > 0)
			{
				dw.dumpln("Monitoring Agent: " + monitoring_agent);
			}
			else
			{
				dw.dumpln("Monitoring Agent: Data not available");
			}
			if (hostName != null && hostName.length() > 0)
			{
				dw.dumpln("Host: " + hostName);
			}
			else
			{
				dw.dumpln("Host: Data not available");
			}

			if (oracleHome != null && oracleHome.length() > 0)
			{
				dw.dumpln("Oracle Home: " + oracleHome);
			}
			else
			{
				dw.dumpln("Oracle Home: Data not available");
			}

			if (omsVersion != null && omsVersion.length() > 0)
			{
				dw.dumpln("Version: " + omsVersion);
			}
			else
			{
				dw.dumpln("Version: Data not available");
			}

			if (notificationCount != null && notificationCount.length() > 0)
			{
				dw.dumpln("Notifications Delivered: " + notificationCount);
			}
			else
			{
				dw.dumpln("Notifications Delivered: Data not available");
			}

			if (sessionCount != null && sessionCount.length() > 0)
			{
				dw.dumpln("Active Repository Sessions: " + sessionCount);
			}
			else
			{
				dw.dumpln("Active Repository Sessions: Data not available");
			}

			if (uploadPort != null && uploadPort.length() > 0)
			{
				dw.dumpln("Upload Port: " + uploadPort);
			}
			else
			{
				dw.dumpln("Upload Port: Data not available");
			}

			if (secureUploadPort != null && secureUploadPort.length() > 0)
			{
				dw.dumpln("Secure Upload Port: " + secureUploadPort);
			}
			else
			{
				dw.dumpln("Secure Upload Port: Data not available");
			}

			dw.dumpln();
			dw.dumpln("OMS Applications:");
			dw.dumpln("_________________");

			// The cursor is read from the same executed statement after the array has been
			// processed. Column 1 is the application name, column 2 the type code and column 3 an
			// integer availability status.
			result = (ResultSet) stmt.getCursor(3);

			if (result != null)
			{

				while (result.next())
				{

					appName = result.getString(1);
					dw.dumpln("Name: " + appName);

					appType = result.getString(2);
					if (null != appType)
					{
						// Only these two type codes produce a Type line; any other code prints no
						// Type line.
						if (appType.equals("oracle_oms_console"))
						{
							dw.dumpln("Type: OMS Console");
						}
						else if (appType.equals("oracle_oms_pbs"))
						{
							dw.dumpln("Type: OMS Platform");
						}
					}

					dw.dumpln("Status: " + MetricUtil.getAvailabilityLabel(Locale.getDefault(), result.getInt(3)));
				}

			}

			dw.dumpln();
		}
		catch (SQLException e)
		{
			dw.dumpln("Exception retrieving oms data from the repository " + e.getMessage());
			s_log.warning("Exception retrieving oms data from the repository " + e.getMessage(), new Object[0]);
		}
		finally
		{
			// Only the statement and cursor opened here are closed; the connection belongs to
			// executeDump.
			JDBCUtil.close(stmt);
			JDBCUtil.close(result);
		}
	}

	/**
	 * Writes indented Loader and Job Dispatcher sections. The loader values are load_directory,
	 * filesysspace and load_backlog from the servlet status row, and the dispatcher values are
	 * processing and throughput. A null map prints "Data not available" for each of its fields.
	 */
	private void dumpLoaderAndJob(DumpWriter dw, Map omsMap, Map dispatcherMap)
	{

		dw.dumpln();
		dw.dumpln("   Loader");
		dw.dumpln("   _____________");
		String loaderDir = null;
		String fileSysSpace = null;
		String pending = null;
		if (omsMap != null)
		{
			loaderDir = (String) omsMap.get("load_directory");
			fileSysSpace = (String) omsMap.get("filesysspace");
			pending = (String) omsMap.get("load_backlog");
		}

		if (loaderDir != null && loaderDir.length() > 0)
		{
			dw.dumpln("   Loader Directory: " + loaderDir);
		}
		else
		{
			dw.dumpln("   Loader Directory: Data not available");
		}

		// Unlike the other fields, the upload directory space line is left out entirely when its
		// value is missing.
		if (fileSysSpace != null && fileSysSpace.length() > 0)
		{
			dw.dumpln("   Upload Directory Space Available(%): " + fileSysSpace);
		}

		if (pending != null && pending.length() > 0)
		{
			dw.dumpln("   Files Pending Load: " + pending);
		}
		else
		{
			dw.dumpln("   Files Pending Load: Data not available");
		}

		String processing = null;
		String throughput = null;
		if (dispatcherMap != null)
		{
			processing = (String) dispatcherMap.get("processing");
			throughput = (String) dispatcherMap.get("throughput");
		}

		dw.dumpln();
		dw.dumpln("   Job Dispatcher");
		dw.dumpln("   _____________");

		if (processing != null && processing.length() > 0)
		{
			dw.dumpln("   Processing: " + processing);
		}
		else
		{
			dw.dumpln("   Processing: Data not available");
		}

		if (throughput != null && throughput.length() > 0)
		{
			dw.dumpln("   Throughput (steps per second): " + throughput);
		}
		else
		{
			dw.dumpln("   Throughput (steps per second): Data not available");
		}
	}

}
