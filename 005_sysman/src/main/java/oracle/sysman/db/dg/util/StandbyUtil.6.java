package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Static helpers for Data Guard pages: agent version checks, ASM and file-location checks,
 * shared-location probes across hosts, and reconnects through apply instances.
 */
public class StandbyUtil
{
	/**
	 * All helpers here log to the shared "em.dataguard" category.
	 */
	public static final Category logger = Category.getInstance("em.dataguard");

	/**
	 * Returns the DB info of the database used for the super status: the first AFO
	 * target if there is one, otherwise the configuration's target.
	 * @return DBInfo
	 */
	public static DBInfo getStandbyDBInfoForSuperStatus(ConfigBean configbean)
	{
		// A null config bean or a null config yields null.
		if (configbean == null)
		{
			return null;
		} // end of if (configbean == null)

		ConfigInfo configinfo = configbean.getConfig();

		if (configinfo == null)
		{
			return null;
		} // end of if (configinfo == null)

		String afodbname = null;
		// The first AFO target is used only if the list is non-empty and its entries, joined, do
		// not form an empty string.
		if (!StandbyUtil.isNullOrEmpty(configinfo.getAfoTargets()) && !RecUtils.isNullOrEmpty(String.join(",", configinfo.getAfoTargets())))
		{
			afodbname = (String) configinfo.getAfoTargets().get(0);
		} // end of if (!StandbyUtil.isNullOrEmpty(configinfo.getAfoTargets()) && !RecUtils.isNullOrEmpty(String.join(",",configinfo.getAfoTargets())))

		// This falls back to the configuration's target name when no AFO target gives a name.
		if (StandbyUtil.checkEmpty(afodbname))
		{
			afodbname = configbean.getTargetName();
		} // end of if (StandbyUtil.checkEmpty (afodbname))

		// This is the EM target name.
		String[] emname = StandbyTargetService.getTargetFromDBUniqueName(configbean.getPageInfo(), afodbname);
		String dbemname = null;
		// When the unique name maps to no EM target, the name itself is used as the EM name.
		if (emname != null)
		{
			dbemname = emname[1]; // Index of the value is [1]
		} else
		{
			dbemname = afodbname;
		} // end of if (emname != null)
		if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil: getStandbyDBInfoForSuperStatus: EM Target Name" + dbemname);
		} // end of if (logger.isDebugEnabled())

		return StandbyUtil.getCurrentDBInfo(configbean, dbemname);
	} // end of public static DBInfo getStandbyDBInfoForSuperStatus (ConfigBean configbean)

	/**
	 * Check if the conn is acting on ASM tablespace
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static boolean checkASM(EMConnection conn) throws SQLException
	{
		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;
		boolean ret = false;

		try
		{
			String stmt = "select name from v$datafile where name like '+%'";
			pstmt = (OraclePreparedStatement) conn.prepareStatement(stmt);
			rset = (OracleResultSet) pstmt.executeQuery();
			// One datafile under an ASM path (a '+' prefix) is enough. Otherwise the default
			// create-file destination decides.
			if (rset.next())
			{
				ret = true;
			} // end of if (rset.next())
			else
			{
				String val = conn.getDatabaseParameter("db_create_file_dest");

				if (!checkEmpty(val))
				{
					if (val.startsWith("+"))
					{
						ret = true;
					} // end of if (val.startsWith("+"))
				} // end of if (!checkEmpty(val))
			} // end of if (rset.next())
		} // end of try
		finally
		{
			JDBCUtil.close(pstmt, rset);
		} // end of finally
		return ret;
	} // end of public static boolean checkASM (EMConnection conn) throws SQLException

	/**
	 * gets the disk group from the path
	 * @param file
	 * @return
	 */
	public static String getDiskgroupFromPath(String file)
	{
		if (file == null)
		{
			return file;
		} // end of if (file == null)

		if (!file.startsWith("+"))
		{
			return file;
		} // end of if (!file.startsWith("+"))
		// A forward slash wins over a backslash. For example, "+DATA/orcl/datafile" gives "DATA"
		// and "+FRA" gives "FRA". A null path or one not starting with '+' comes back unchanged.
		if (file.indexOf("/") != -1)
		{
			file = file.substring(0, file.indexOf("/"));
		} else if (file.indexOf("\\") != -1)
		{
			file = file.substring(0, file.indexOf("\\"));
		}
		file = file.substring(file.indexOf("+") + 1);
		return file;
	} // end of public static String getDiskgroupFromPath (String file)

	public static void getAgentVer(ConfigBean configBean, PageInfo pageInfo)
	{
		// These are reset first so that a failed or early-ended lookup leaves agentValid false.
		// agentVersion is not reset and keeps any earlier value.
		configBean.agentReason = null;
		configBean.agentValid = false;

		DBInfo primary = null;
		OracleConnection repSess = null;
		String exitVal = null;
		String severity = null;
		String errMsg = null;

		primary = configBean.getConfig().getPrimary();
		Locale locale = configBean.getLocale();
		ArrayList params = new ArrayList();

		String targName = null;
		String targType = null;

		try
		{
			repSess = configBean.getNormalRepConn();
			// Without a PageInfo the target is resolved through the repository session.
			StandbyTargetInfo standbyTargetInfo = (pageInfo != null) ? primary.getDBTargetInfo(pageInfo) : StandbyTargetService.getDBTargetInfo(
					repSess, primary);
			if(standbyTargetInfo == null)
			{
				targName = primary.getName();
				targType = primary.getTargetType();
			}
			else
			{
				targName = standbyTargetInfo.getTargetName();
				targType = standbyTargetInfo.getTargetType();
			}

			// Returning here skips the version read, so agentValid stays false.
			if (targName == null || targType == null)
			{
				return;
			} // end of if (targName == null || targType == null)

			params = DBVerifyRemoteOp.getAgentVersion(repSess, targName, targType, locale);
			// The remote result list holds exit value, severity and error message, then the
			// version at index 3 when one was found.
			exitVal = (String) params.get(0);
			severity = (String) params.get(1);
			errMsg = (String) params.get(2);

			if (errMsg.length() != 0)
			{
				logger.error("StandbyUtil.is102Agent: cannot determine agent version for " + targName + " : " + targType
						+ " REASON: " + errMsg);
				configBean.agentReason = errMsg;
			} // end of if (errMsg.length() != 0))
		} // end of try
		catch (SQLException e)
		{
			// Errors are logged and swallowed. params keeps the empty list from above, so the size
			// check below leaves agentValid false.
			logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
		} // end of catch (SQLException e)
		catch (VxxStandbyException e)
		{
			logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
		} // end of catch (VxxStandbyException e)

		// Only a fourth element marks the version as known.
		if (params.size() > 3)
		{
			configBean.agentVersion = (String) params.get(3);
			configBean.agentValid = true;
			if (logger.isInfoEnabled())
			{
				logger.info("StandbyUtil:getAgentVer " + configBean.agentVersion);
			}
		}

		return;
	} // end of public static void getAgentVer (ConfigBean configBean, PageInfo pageInfo)

	public static boolean is102Agent(ConfigBean configBean, PageInfo pageInfo)
	{
		// The version is fetched lazily. While the lookup keeps failing it stays null, and every
		// call retries it.
		if (configBean.agentVersion == null)
		{
			getAgentVer(configBean, pageInfo);
		} // end of if (configBean.agentVersion == null)

		if (configBean.agentVersion != null && configBean.agentVersion.startsWith("10.2"))
		{
			return true;
		} // end of if (configBean.agentVersion != null &&
		// configBean.agentVersion.startsWith ("10.2"))

		return false;
	} // end of public static boolean is102Agent (ConfigBean configBean, PageInfo pageInfo)

	public static boolean is10205OrHigherAgent(ConfigBean configBean, PageInfo pageInfo)
	{
		if (configBean.agentVersion == null)
		{
			getAgentVer(configBean, pageInfo);
		} // end of if (configBean.agentVersion == null)

		if (configBean.agentVersion != null && compareVersion(configBean.agentVersion, "10.2.0.5") >= 0)
		{
			return true;
		} // end of if (configBean.agentVersion != null &&
		// compareVersion (configBean.agentVersion, "10.2.0.5") >= 0)

		return false;
	} // end of public static boolean is10205OrHigherAgent (ConfigBean configBean, PageInfo pageInfo)

	public static boolean is102OrHigherAgent(ConfigBean configBean, PageInfo pageinfo)
	{
		if (configBean.agentVersion == null)
		{
			getAgentVer(configBean, pageinfo);
		} // end of if (configBean.agentVersion == null)

		if (configBean.agentVersion != null
				&& oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(configBean.agentVersion, "10.2") >= 0)
		{
			return true;
		} // end of if (configBean.agentVersion != null &&
		// VersionUtil.compareVersions (configBean.agentVersion, "10.2") >= 0)

		return false;
	} // end of public static boolean is102OrHigherAgent (ConfigBean configBean,
	  // PageInfo pageinfo)

	static public Map createEmptyFile(String creatingDir, String srcTarget, String srcTargetType,
			EMCredentialReference credRef, Connection s_repConn, Locale locale)
	{
		Map result = new HashMap();

		ArrayList params = new ArrayList();
		String exitVal = null;
		String severity = null;
		String errMsg = null;

		params = DBCloneVerify.createEmptyFile(s_repConn, srcTarget, srcTargetType, credRef, creatingDir, locale);

		exitVal = (String) params.get(0);
		severity = (String) params.get(1);
		errMsg = (String) params.get(2);
		// An error message marks a warning, but "Result" always carries the raw list. Callers read
		// the error at index 2 and the file name at index 3.
		if (errMsg.length() != 0)
		{ // Some error in Job Execution
			result.put("Warn", new Boolean(true));

			if (logger.isDebugEnabled())
			{
				logger.debug("File Creation error = " + errMsg);
			} // end of if (logger.isDebugEnabled())
		} // end of if (errMsg.length() != 0)
		result.put("Result", params);
		return result;
	} // end of static public Map createEmptyFile (String creatingDir, String srcTarget,
	  // String srcTargetType, EMCredentialReference credRef, Connection s_repConn, Locale
	  // locale)

	public static Map createEmptyFile(String creatingDir, String srcTarget, EMCredentialReference credRef,
			PageInfo pageInfo, Locale locale)
	{
		Map result = new HashMap();
		ArrayList params = new ArrayList();

		Connection s_repConn = null;
		try
		{
			s_repConn = getRepConnection(pageInfo);
		} // end of try
		catch (SQLException e)
		{
			// On a connection failure the map holds only "Warn", with no "Result" entry.
			result.put("Warn", new Boolean(true));

			if (logger.isDebugEnabled())
			{
				logger.debug("Connection Error\nSQLException \n" + e.getMessage());
			} // end of if (logger.isDebugEnabled())
			return result;
		} // end of catch (SQLException e)

		// The file is always created on a host target.
		return createEmptyFile(creatingDir, srcTarget, "host", credRef, s_repConn, locale);
	} // end of public static Map createEmptyFile (String creatingDir, String
	  // srcTarget, EMCredentialReference credRef, PageInfo pageInfo, Locale locale)

	/**
	 * Checks whether fileName exists on the given host target.
	 * @param repConn
	 * @param target
	 * @param credRef
	 * @param fileName
	 * @param errors
	 * @param locale
	 * @return
	 */
	static public Map _isFileExists(Connection repConn, String target, EMCredentialReference credRef, String fileName,
			Hashtable errors, Locale locale)
	{
		Map result = new HashMap();
		boolean resultOK = false;

		ArrayList params = new ArrayList();
		String exitVal = null;
		String severity = null;
		String errMsg = null;
		String retVal = null;

		// The target type is always "host". Indexes 0 to 2 of the result hold exit value, severity
		// and error message.
		params = DBVerifyRemoteOp.fileExists(repConn, target, "host", credRef, fileName, locale);

		exitVal = (String) params.get(0);
		severity = (String) params.get(1);
		errMsg = (String) params.get(2);

		if (errMsg.length() != 0)
		{
			// Some error in Job Execution
			result.put("Warn", new Boolean(true));

			if (logger.isDebugEnabled())
			{
				logger.debug("_isFileExists Error: " + errMsg);
			} // end of if (logger.isDebugEnabled())
			// A failed remote job counts as "file present". Verification does not fail on it; it
			// only raises "Warn" for the caller.
			resultOK = true;
		} // end of if (errMsg.length() != 0)
		else
		{
			// That means, Job Executed Properly
			retVal = (String) params.get(3);
			// Index 3 is the job's answer, and only the exact string "OK" means the file is
			// present.
			if (retVal.equals("OK"))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("Inside file exists : file present = true");
				} // end of if (logger.isDebugEnabled())
				resultOK = true;
			} // end of if (retVal.equals ("OK"))
			else
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("Inside file exists : file present = false");
				} // end of if (logger.isDebugEnabled())
			} // end of else
		} // end of else

		result.put("Result", new Boolean(resultOK));
		return result;
	} // end of static public Map _isFileExists (Connection repConn, String target,
	  // EMCredentialReference credRef,String fileName, Hashtable errors, Locale
	  // locale)

	public static Map checkForFile(ArrayList params, Connection s_repConn, Locale locale, String srcTarget,
			EMCredentialReference credRef, String targetName, String targetType)
	{
		// By default create a list of all hosts to check if files exist on.
		return checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, targetType, true, null);
	}

	/**
	 * Checks whether the temp file named in params is visible on every instance host,
	 * i.e. whether its location is shared across the instances. The temp file is
	 * removed afterwards.
	 *
	 * @param params
	 * @param s_repConn
	 * @param locale
	 * @param srcTarget
	 * @param credRef
	 * @param targetName
	 * @param targetType
	 * @param isRAC
	 * @param racHostList
	 * @return
	 */
	public static Map checkForFile(ArrayList params, Connection s_repConn, Locale locale, String srcTarget,
			EMCredentialReference credRef, String targetName, String targetType, boolean isRAC, List<String> racHostList)
	{
		Map result = new HashMap();
		Map operResult;

		boolean verified = true;
		boolean resultOK = false;
		// Index 3 of the creation result holds the created file's name. An empty name still yields
		// "Result" true, flagged with "Warn".
		String fileName = (String) params.get(3);
		if (fileName == null || fileName.equals(""))
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Error while creating file");
			} // end of if (logger.isDebugEnabled())
			result.put("Warn", new Boolean(true));

			result.put("Result", new Boolean(verified));
			return result;
		} // end of if ((fileName == null) || (fileName.equals ("")))
		if (logger.isDebugEnabled())
		{
			logger.debug("File name = " + fileName);
		} // end of if (logger.isDebugEnabled())
		// With isRAC false, racHostList must be non-null, because copying null into a Vector
		// throws NullPointerException.
		Vector instList = null;

		// Get the list of hosts - if it is RAC
		if (isRAC)
		{
			instList = RacTargetUtil.getHost4Comps(s_repConn, targetName, "rac_database");
		} // end of if (isRAC)
		else
		{
			// Not RAC: the hosts to check are the ones passed in racHostList.
			instList = new Vector(racHostList);
		} // end of else

		if (instList == null)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Instance list is null");
			} // end of if (logger.isDebugEnabled())
				// That means, unable to get the list of hosts that are part of
				// the RAC db.
			result.put("Warn", new Boolean(true));

			result.put("Result", new Boolean(verified));
			return result;
		} // end of if (instList == null)

		if (logger.isDebugEnabled())
		{
			logger.debug("Instance List size = " + instList.size());
		} // end of if (logger.isDebugEnabled())

		String curHost = null;

		for (int i = 0; i < instList.size(); i++)
		{
			curHost = (String) instList.elementAt(i);
			if (logger.isDebugEnabled())
			{
				logger.debug("i = " + i + "\tCurHost = " + curHost);
			} // end of if (logger.isDebugEnabled())
			// The source host is skipped because the file was created there. Only the other hosts
			// show whether the location is shared.
			if (curHost.equalsIgnoreCase(srcTarget))
			{
				continue;
			} // end of if (curHost.equalsIgnoreCase(srcTarget))

			operResult = (HashMap) _isFileExists(s_repConn, curHost, credRef, fileName, new Hashtable(), locale);
			Boolean shouldWarn = (Boolean) operResult.get("Warn");
			if (shouldWarn != null)
			{
				// Each host's non-null "Warn" is copied through, so a warning from any checked
				// host reaches the caller.
				result.put("Warn", shouldWarn);
			} // end of if (shouldWarn != null)
			resultOK = ((Boolean) operResult.get("Result")).booleanValue();
			// The first host without the file ends the scan and makes "Result" false. Later hosts
			// are not checked.
			if (resultOK == false)
			{
				verified = false;
				break;
			} // end of if (resultOK == false)
		} // end of for (int i=0; i < instList.size(); i++)

		// Delete the temp file created. If deletion fails, just note so in
		// the log and move on. Non-critical.
		params = DBCloneVerify.removeFile(s_repConn, srcTarget, targetType, credRef, fileName, locale);

		// This point is reached only after the host scan, so the early returns above leave the
		// temp file on srcTarget. A removal error is only logged.
		String errMsg = (String) params.get(2);
		if (errMsg.length() != 0)
		{ // Some error in Job Execution
			if (logger.isDebugEnabled())
			{
				logger.debug("Error while deleting the temp file");
			} // end of if (logger.isDebugEnabled ())
		} // end of if (errMsg.length() != 0)

		result.put("Result", new Boolean(verified));
		return result;
	} // end of public static Map checkForFile (ArrayList params, Connection
	  // s_repConn, Locale locale,

	public static Map checkForFile(ArrayList params, PageInfo pageInfo, Locale locale, String srcTarget,
			EMCredentialReference credRef, String targetName)
	{
		Map result = new HashMap();
		Connection s_repConn = null;
		try
		{
			s_repConn = getRepConnection(pageInfo);
		} // end of try
		catch (SQLException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Connection Error\nSQLException\n" + e.getMessage());
			} // end of if (logger.isDebugEnabled())

			result.put("Warn", new Boolean(true));

			return result;
		} // end of catch (SQLException e)
		return checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, "host");
	} // end of public static Map checkForFile (ArrayList params, PageInfo
	  // pageInfo, Locale locale, String srcTarget,
	  // EMCredentialReference credRef, String targetName)

	static public Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
			EMCredentialReference credRef, Connection s_repConn, Locale locale, String targetName, String targetType)
	{
		// By default we create a list of all hosts and check for existence of files on each
		// of them
		return isSharedLocationAcrossInstances(creatingDir, srcTarget, credRef, s_repConn, locale, targetName,
				targetType, true, null);
	} // end of static public Map isSharedLocationAcrossInstances (String creatingDir,
	  // String srcTarget,

	/**
	 * Checks if the new files location path is shared across all instances
	 * of primary and standby databases.
	 *
	 * For example, if primary and standby are two-node RAC databases, the new
	 * files location path should be shared across all four instances - i.e.
	 * accessible using the same path,
	 * or
	 * should have file system symlinks such that the new files location path exists
	 * and is writable locally on each node.
	 *
	 * @param creatingDir
	 * @param srcTarget
	 * @param credRef
	 * @param s_repConn
	 * @param locale
	 * @param targetName
	 * @param targetType
	 * @param isRAC
	 * @param racHostList
	 * @return a map with a Boolean under "Result" and, if some execution failed, a Boolean under "Warn"
	 */
	static public Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
			EMCredentialReference credRef, Connection s_repConn, Locale locale, String targetName, String targetType,
			boolean isRAC, List<String> racHostList)
	{
		Boolean result;
		Map resultMap = new HashMap();

		Map operResult = new HashMap();

		// Names without a path separator pass isASMDiskgroup too, so they skip the check and
		// report true.
		if (LangUtil.isEmpty(creatingDir) || StandbyUtil.isASMDiskgroup(creatingDir) || creatingDir.trim().startsWith("@"))
		{
			// Either DG is left blank - we don't need to check for anything
			// Or it is an ASM diskgroup - no need to perform any checks here
			// Or it starts with @
			// We cannot perform any checks in this case - return it as OK
			result = new Boolean(true);
			resultMap.put("Result", result);
			return resultMap;
		}

		// "Result" defaults to true; only checkForFile can turn it false.
		result = new Boolean(true);
		operResult = createEmptyFile(creatingDir, srcTarget, targetType, credRef, s_repConn, locale);

		ArrayList params = (ArrayList) operResult.get("Result");
		if (operResult.get("Warn") != null)
		{
			resultMap.put("Warn", operResult.get("Warn"));
		} // end of if (operResult.get ("Warn") != null)

		// The host check runs only if creation reported no error. Otherwise "Result" stays true
		// and "Warn" is set.
		if ((params != null) && ((String) params.get(2)).length() == 0)
		{
			operResult = checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, targetType, isRAC,
					racHostList);
			if (operResult.get("Warn") != null)
			{
				resultMap.put("Warn", operResult.get("Warn"));
			} // end of if (operResult.get ("Warn") != null)
			if (operResult.get("Result") != null)
			{
				result = (Boolean) operResult.get("Result");
			} // end of if (operResult.get ("Result") != null)
		} // end of if ((params != null) && ((String) params.get(2)).length() == 0)
		else
		{
			resultMap.put("Warn", new Boolean(true));
		} // end of else

		resultMap.put("Result", result);
		return resultMap;
	} // end of static public Map isSharedLocationAcrossInstances (String creatingDir,
	  // String srcTarget,

	public static Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
			EMCredentialReference credRef, PageInfo pageInfo, Locale locale, String targetName)
	{
		Connection s_repConn = null;
		Map result = new HashMap();
		try
		{
			s_repConn = getRepConnection(pageInfo);
		} // end of try
		catch (SQLException e)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Connection Error\nSQLException\n" + e.getMessage());
			} // end of if (logger.isDebugEnabled())

			// On a connection failure only "Warn" is set and there is no "Result" entry.
			result.put("Warn", new Boolean(true));

			return result;
		} // end of catch (SQLException e)
		return isSharedLocationAcrossInstances(creatingDir, srcTarget, credRef, s_repConn, locale, targetName, "host");
	} // end of public static Map isSharedLocationAcrossInstances (String creatingDir,
	  // String srcTarget,

	/**
	 * Internal util API for reconnecting through instance specified in apply instances <br> list
	 * in ConfigInfo if needed
	 *
	 * @param instinfo
	 * - InstanceInfo retrieved from apply instances list
	 * @param configBean
	 * - ConfigBean associated with current DG session transaction
	 * @param currSess
	 * - Current DB session
	 * @param repSess
	 * - Current repository session
	 * @param pageInfo
	 * - PageInfo of the current request
	 *
	 * @return EMConnection to DB instance which is in apply instances list in DG configuration
	 *
	 * @throws VxxStandbyException
	 * @throws SQLException
	 */
	public static EMConnection reConnectThruApplyInst(InstanceInfo instinfo, ConfigBean configBean, EMConnection currSess,
			EMConnection repSess, PageInfo pageInfo) throws VxxStandbyException, SQLException
	{
		// With no apply instance given, the current session is kept.
		if (instinfo == null)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.reConnectThruApplyInst(): no apply inst specified");
			} // end of if (logger.isDebugEnabled())

			return currSess;
		} // end of if (instinfo == null)

		String instname = instinfo.getInstanceName();
		String query = "select instance_name from v$instance";
		// This reads the server type of this very session, since v$mystat lists only the current
		// session's statistics.
		String query2 = "select server from v$session s where s.sid = (select distinct sid from v$mystat)";
		String ret[] = executeQuery(currSess, query, 1);
		String ret2[] = executeQuery(currSess, query2, 1);
		boolean isDedicatedConn = false;

		if (ret2 != null && ret2[0] != null && ret2[0].equalsIgnoreCase("DEDICATED"))
		{
			isDedicatedConn = true;
		} // end of if (ret2 != null && ret2[0] != null && ret2[0].equalsIgnoreCase ("DEDICATED"))
		else if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil.reConnectThruApplyInst(): need dedicated server connection for switchover. Forcing new connection...");
		}

		// The current session is reused only when it runs on the requested instance through a
		// dedicated server. A shared-server session is replaced even when it is on the right
		// instance.
		if (ret[0].equals(instname) && isDedicatedConn)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.reConnectThruApplyInst(): already connected thru correct instance");
			} // end of if (logger.isDebugEnabled())

			return currSess;
		} // end of if (ret[0].equals(instname) && isDedicatedConn)

		Object args[] =
		{ instinfo.getInstanceName() };
		StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(repSess, instinfo);
		if (sinfo == null)
		{
			throw new VxxStandbyException(getMessage("INSTANCE_NOT_DISCOVERED", args, configBean.getBundle()));
		} // end of if (sinfo == null)

		// args is reused. It first held the instance name for INSTANCE_NOT_DISCOVERED and now
		// holds the target name for the credential error.
		args[0] = sinfo.targetName;
		String connectDesc=null;
        try
        {
            // An invalid argument here is rethrown as VxxStandbyException, so callers handle a
            // single exception type.
            connectDesc =DBConnectionUtil.getConnectDescriptorOMS(sinfo.getTargetName(), sinfo.getTargetType(), repSess);
            logConnectDescriptor(StandbyUtil.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(), connectDesc, " Constructed using DBConnectionUtil.getConnectDescriptorOMS API", sinfo.getTargetName()+" , "+sinfo.getTargetType());
        } catch (InvalidArgumentException ex)
        {
            logger.error("StandbyUtil.reConnectThruApplyInst(): Exception occurred while fetching Connect Descriptor for DB target " +
                    sinfo.getTargetName() + " and type "+sinfo.getTargetType(),ex);
            throw new VxxStandbyException(ex.getMessage());
        }
		// A true result means no usable database credentials were found for the target.
		if (ConnectionUtil.needDBLogin(repSess, pageInfo, configBean, sinfo.targetName, sinfo.targetType, true, connectDesc))
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.reConnectThruApplyInst(): could not find DB Creds for " + instinfo.getName());
			} // end of if (logger.isDebugEnabled())

			throw new VxxStandbyException(getMessage("NO_DB_CREDENTIALS_ERROR", args, configBean.getBundle()));
		} // end of if (ConnectionUtil.needDBLogin(...))

		// The new session comes from the config bean's connection manager, keyed by target name
		// and type.
		EMConnection sess = configBean.getConnMgr().getConnection(sinfo.getTargetName(), sinfo.getTargetType());
		if (sess == null)
		{
			throw new VxxStandbyException(getMessage("RC_RECONNECT", configBean.getBundle()));
		} // end of if (sess == null)

		if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil.reConnectThruApplyInst(): obtained session; returning");
		} // end of if (logger.isDebugEnabled())

		return sess;
	} // end of public static EMConnection reConnectThruApplyInst(InstanceInfo
	// instinfo,..)

	public static String getCacheKey(DBInfo dbinfo, StandbyTargetInfo stbyinfo)
	{
		// The single-instance key is the host name. The RAC key joins cluster and broker name; for
		// example, cluster "clu1" with broker "sales" gives "clu1_sales".
		if (!dbinfo.isRAC())
		{
			return stbyinfo.hostName;
		} // end of if (!dbinfo.isRAC())

		// Without a cluster name no RAC key can be built, and callers get null.
		if (stbyinfo.ClusterName == null)
		{
			logger.info("StandbyUtil.getCacheKey(): null ClusterName in StandbyTargetInfo for target "
					+ stbyinfo.targetName);

			return null;
		} // end of if (stbyinfo.ClusterName == null)

		StringBuffer key = new StringBuffer(stbyinfo.ClusterName).append("_").append(dbinfo.getBrokerName());
		if (logger.isDebugEnabled())
		{
			logger.debug("StandbyUtil.getCacheKey(): setting RAC cluster key to " + key.toString());
		} // end of if (logger.isDebugEnabled())

		return key.toString();
	} // end of public static String getCacheKey(DBInfo dbinfo, StandbyTargetInfo
	// stbyinfo)

	public static String getNewFilesLocation(EMConnection sess, boolean checkOnlyFRA)
	{
		String newFilesLocation = null;

		if (sess != null)
		{
			try
			{
				// With checkOnlyFRA only db_recovery_file_dest is read. Otherwise
				// db_recovery_file_dest is the fallback when db_create_file_dest is empty.
				if (!checkOnlyFRA)
				{
					newFilesLocation = sess.getDatabaseParameter("db_create_file_dest");
				} // end of if (!checkOnlyFRA)
				if (checkEmpty(newFilesLocation))
				{
					newFilesLocation = sess.getDatabaseParameter("db_recovery_file_dest");
				} // end of if (StandbyUtil.checkEmpty (newFilesLocation))
			} // end of try
			catch (SQLException e)
			{
				// do nothing
			} // end of catch (SQLException e)
			// A SQL error is ignored, leaving whatever was read so far, which may be null.
			if (logger.isDebugEnabled())
			{
				logger.debug("StandbyUtil.getNewFilesLocation(): Files Location: " + newFilesLocation);
			} // end of if (logger.isDebugEnabled())
		} // end of if (sess != null)

		return newFilesLocation;
	} // end of public static String getNewFilesLocation (EMConnection sess, boolean

	/**
	 * Method that returns the pathname of the default broker metadata files location for the
	 * database of the given session
	 *
	 * @param sess
	 * @return
	 */
	public static String getDefaultBrokerMetadataFilesLoc(EMConnection sess)
	{
		String defBrokerMetadataFilesLoc = null;
		// A null session or a SQL error yields null.
		if (sess != null)
		{
			try
			{
				defBrokerMetadataFilesLoc = getPathNameFromPath(sess.getDatabaseParameter("dg_broker_config_file1"));
			}
			catch (SQLException e)
			{
				// do nothing
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("StandbyUtil.getDefaultPrmyBrokerMetadataFilesLoc(): Broker Metadata Files Location: "
					+ defBrokerMetadataFilesLoc);
		return defBrokerMetadataFilesLoc;
	}

	public static boolean isASMDiskgroup(String filename)
	{
		// A null filename throws NullPointerException at the trim below.
		char forwardSlash = '/';
		char backwardSlash = '\\';

		/* cheap checks to determine that this isn't a valid file (
		 * being used by ASM), but rather some diskgroup (as ASM
		 * always starts with '+', shortform
		 *...it has to be something of the form
		 * +<asm_diskgroup_name>/<loc_path> or
		 * +<asm_diskgroup_name>/<db_name_type>/<db_entity>/<loc_path>
		 */
		if (filename.trim().startsWith("+"))
		{
			return true;
		} // end of if (filename.trim().startsWith("+"))

		// Any name without a path separator also counts, so "DATA" and "mydir" give true while
		// "/u01/oradata" gives false.
		if (filename.indexOf(forwardSlash) < 0 && filename.indexOf(backwardSlash) < 0)
		{
			return true;
		} // end of if (filename.indexOf(forwardSlash) < 0 &&
		// filename.indexOf(backwardSlash) < 0)

		return false;
	} // end of public static boolean isASMDiskgroup(String filename)

	/**
	 * gets the TNS address for the given target name and type
	 * @param pageInfo
	 * @param targetname
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	@Deprecated
	public static String getTNSAddress(PageInfo pageInfo, String targetname, String targetType) throws SQLException
	{
		// The PageInfo serves only to obtain a repository connection.
		Connection repconn = getRepConnection(pageInfo);
		return getTNSAddress(repconn, targetname, targetType);
	}

	public static String getTNSAddress(Connection repconn, String targetName, String targetType) throws SQLException
	{
		String tnsaddr = null;
		// A null name or type returns null without a lookup.
		if (targetName != null && targetType != null)
		{
			tnsaddr = DBJobObject.getConnectDescriptor(targetName, targetType, repconn);
		}
		return tnsaddr;
	}

} // end of public class StandbyUtil
