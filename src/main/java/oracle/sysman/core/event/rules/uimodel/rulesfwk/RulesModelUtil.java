/*
 * Static helpers for the incident-rule UI model: they encode and test action-code bit flags, query
 * the repository database through PL/SQL calls and SQL for privileges, targets, notification
 * devices and corrective actions, render one rule condition as HTML list items, build localized
 * messages and write audit records. The helpers that take their connection from the execution
 * context (through getConn or directly) catch SQLException, log it and fall back to false, null,
 * 0, an empty string, an empty or partial list, or simply return. The two signalRlGenerated
 * methods and getNextSeq run on a caller's DBTransaction instead, and signalRlGenerated raises
 * failures through throwEMSystemException. Message helpers read the locale from the execution
 * context and join parameters with "&" before the lookup. Auditing runs createAuditRecord and then
 * addAuditRecord, and auditOperation chains the two.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.RcaResult;
import oracle.sysman.core.common.events.metadata.RcaResultCode;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.common.notification.DeviceManager;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleExpressionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

public class RulesModelUtil extends RulesConstants
{
	/**
	 * Resource bundle used by both getModelMsg methods and by throwEMSystemException for its
	 * summary and detail messages.
	 */
	static final String rscName = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";
	private static final Logger s_log = Logger.getLogger("oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil");

	private static final String NOTIF_RSC_BUNDLE = "oracle.sysman.resources.NotifMsg";
	private static final String DEVICE_10G = "10g";

	/**
	 * Maps a notification device type code to its message key in the notification bundle.
	 * getDeviceTypeLabel returns an empty label for any code not listed here, so a new device type
	 * needs an entry to get a label.
	 */
	public static final HashMap<Integer, String> deviceTypeNLSMap = new HashMap<>();
	static {
		deviceTypeNLSMap.put(2,"OS_COMMAND_DEVICE");
		deviceTypeNLSMap.put(3,"SNMP_DEVICE");
		deviceTypeNLSMap.put(4,"PLSQL_DEVICE");
		deviceTypeNLSMap.put(14,"SNMPV3_DEVICE");
		// 17 Webhook, 18 slack
		deviceTypeNLSMap.put(17,"WEBHOOK_REST_DEVICE");
		deviceTypeNLSMap.put(18,"SLACK_REST_DEVICE");
	}

	/**
	 * Get the device type label
	 *
	 * @param deviceType the notification device type
	 * @param locale the locale of the label
	 * @return the localized label, or an empty string for a type without one
	 */
	public static String getDeviceTypeLabel(int deviceType, Locale locale) {
		String getDeviceTypeFromMap = deviceTypeNLSMap.get(deviceType);
		String label = "";
		if (getDeviceTypeFromMap!=null) {
			label = EventMessageUtil.getLocalizedLabel(locale, getDeviceTypeFromMap, NOTIF_RSC_BUNDLE, "");
		}
		return label;
	}

	/**
	 * Enqueues the admin message for every rule set through the caller's transaction. Only the
	 * statement is closed; the transaction's connection stays with the caller. Any failure is
	 * logged and rethrown as an EMSystemException with the ERROR_IN_SIGNAL_RL summary.
	 */
	public static void signalRlGenerated(DBTransaction txn)
	{
		String sqlProcedure = "BEGIN EM_INCIDENT_RULES.ENQUEUE_ADMIN_MESSAGE; END; ";
		CallableStatement stmt = null;
		try
		{
			stmt = txn.createCallableStatement(sqlProcedure, 0);
			stmt.execute();
		}
		catch (Exception se)
		{
			s_log.severe("Error when calling signla Rl generated ", se);
			throwEMSystemException(
						"ERROR_IN_SIGNAL_RL", null, se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * A null set falls back to the no-argument call. Otherwise the ids travel as one
	 * EM_RULE_NUMBER_ARRAY collection, in the set's iteration order, so every element must be a
	 * value that collection type accepts.
	 */
	public static void signalRlGenerated(DBTransaction txn, Set rsIdSet)
	{
		if (rsIdSet == null)
		{
			signalRlGenerated(txn);
			return;
		}
		String sqlProcedure = "BEGIN EM_INCIDENT_RULES.ENQUEUE_ADMIN_MESSAGE(?); END; ";
		Object[] rsidArray = rsIdSet.toArray();
		CallableStatement stmt = null;
		try
		{
			stmt = txn.createCallableStatement(sqlProcedure, 0);
			// The descriptor and the ARRAY are built on the statement's own connection, which is
			// the one the collection is bound against.
			ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("EM_RULE_NUMBER_ARRAY", stmt.getConnection());
			ARRAY in_array = new ARRAY(descriptor, stmt.getConnection(), rsidArray);
			stmt.setArray(1, in_array);
			stmt.execute();
		}
		catch (Exception se)
		{
			s_log.severe("Error when calling signla Rl generated ", se);
			throwEMSystemException(
						"ERROR_IN_SIGNAL_RL", null, se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Reserves a block of rsCount rule sequence numbers and returns the value the PL/SQL function
	 * returns. The out parameter is registered as java.sql.Types.INTEGER (4). A failure is only
	 * logged, and the method then returns 0.
	 */
	public static long getNextSeq(DBTransaction txn, int rsCount)
	{
		String sqlProcedure = "BEGIN ? := EM_INCIDENT_RULES.ALLOCATE_RULE_SEQUENCE_BLOCK(?); END; ";
		CallableStatement stmt = null;
		long nextSeq = 0;
		try
		{
			stmt = txn.createCallableStatement(sqlProcedure, 0);
			stmt.registerOutParameter(1, 4);
			stmt.setInt(2, rsCount);
			stmt.execute();
			nextSeq = stmt.getLong(1);
		}
		catch (Exception se)
		{
			s_log.severe("Error when calling allocate_rule_sequence_block ", se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return nextSeq;
	}

	/**
	 * Action codes are bit sets: 1 create incident, 2 update incident, 4 basic notification, 8
	 * advanced notification, 0x10 update problem, 0x20 clear permanently, 0x80 group incident and
	 * 0x100 CA attached. Each has* test ignores the other bits. Example: 13 (1|4|8) makes
	 * hasCreateIncident, hasBasicNotif and hasAdvNotif true and hasUpdateIncident false.
	 */
	public static boolean hasBasicNotif(int actionCode)
	{
		return (actionCode & 4) == 4;
	}

	public static boolean hasAdvNotif(int actionCode)
	{
		return (actionCode & 8) == 8;
	}

	public static boolean hasCreateIncident(int actionCode)
	{
		return (actionCode & 1) == 1;
	}

	public static boolean hasGroupIncident(int actionCode)
	{
		return (actionCode & 0x80) == 0x80;
	}

	public static boolean hasCAAttached(int actionCode)
	{
		return (actionCode & 0x100) == 0x100;
	}

	public static boolean hasUpdateIncident(int actionCode)
	{
		return (actionCode & 2) == 2;
	}

	public static boolean hasUpdateProblem(int actionCode)
	{
		return (actionCode & 0x10) == 0x10;
	}

	public static boolean hasClearPermanently(int actionCode)
	{
		return (actionCode & 0x20) == 0x20;
	}

	/**
	 * Each add* method ORs in one bit and can be repeated safely: addBasicNotif(1) gives 5, and
	 * addBasicNotif(5) stays 5.
	 */
	public static int addBasicNotif(int actionCode)
	{
		return actionCode | 4;
	}

	public static int addAdvNotif(int actionCode)
	{
		return actionCode | 8;
	}

	public static int addCreateIncident(int actionCode)
	{
		return actionCode | 1;
	}

	public static int addGroupIncident(int actionCode)
	{
		return actionCode | 0x80;
	}

	public static int addCAAttached(int actionCode)
	{
		return actionCode | 0x100;
	}

	public static int addUpdateIncident(int actionCode)
	{
		return actionCode | 2;
	}

	public static int addUpdateProblem(int actionCode)
	{
		return actionCode | 0x10;
	}

	public static int addClearPermanently(int actionCode)
	{
		return actionCode | 0x20;
	}

	/**
	 * Each rm* method clears one bit by ANDing with its complement: rmBasicNotif(13) gives 9.
	 * Clearing a bit that is not set returns the code unchanged.
	 */
	public static int rmBasicNotif(int actionCode)
	{
		return actionCode & (~4);
	}

	public static int rmAdvNotif(int actionCode)
	{
		return actionCode & (~8);
	}

	public static int rmCreateIncident(int actionCode)
	{
		return actionCode & (~1);
	}

	public static int rmGroupIncident(int actionCode)
	{
		return actionCode & (~0x80);
	}

	public static int rmCAAttached(int actionCode)
	{
		return actionCode & (~0x100);
	}

	public static int rmUpdateIncident(int actionCode)
	{
		return actionCode & (~2);
	}

	public static int rmUpdateProblem(int actionCode)
	{
		return actionCode & (~0x10);
	}

	public static int rmClearPermanently(int actionCode)
	{
		return actionCode & (~0x20);
	}

	/**
	 * Returns null when the thread has no security context. The Exception built below is never
	 * thrown; it is only logged, so the log carries the caller's stack.
	 */
	public static String getCurrentUser()
	{
		String user = null;
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		if (securityContext != null)
		{
			user = securityContext.getEMUser();
		}
		else
		{
			Exception e = new Exception();
			s_log.severe("Not able to get current logged in user."
						+ "EMSecurityContext.getSecurityContext() return null.", e);
		}
		return user;
	}

	public static RuleExpressionVO getRuleExpressionVO(Row row)
	{
		return null;
	}

	public static boolean isComposite(String guid)
	{
		return false;
	}

	/**
	 * Every database helper in this class except signalRlGenerated and getNextSeq gets its
	 * connection from the execution context, either here or directly.
	 */
	public static Connection getConn() throws SQLException
	{
		return EMExecutionContext.getExecutionContext().getConnection();
	}

	public static Locale getClientLocale() throws SQLException
	{
		return EMExecutionContext.getExecutionContext().getLocale();
	}

	/**
	 * A system-wide check: it uses the two-argument has_priv, with no target.
	 */
	public static boolean userHasViewAnyTgtPriv(String user)
	{
		return checkUserHasPriv(user, "VIEW_ANY_TARGET");
	}

	/**
	 * A blank guid returns true without a database call. Otherwise only a function result of 1
	 * grants the privilege. Any other number, or a SQLException, gives false. The out parameter is
	 * registered as NUMERIC (2).
	 */
	public static boolean checkUserHasPrivOverSingleTgt(String user, String priv, String guid)
	{
		if (isEmpty(guid))
		{
			// empty guid means any targets
			return true; 
		}
		String query = "begin ? := mgmt_user.has_priv(?,?,?); end; ";

		int result = 0;
		OracleConnection conn = null;

		OracleCallableStatement stmt = null;
		try
		{
			conn = (OracleConnection) getConn();

			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.clearParameters();
			stmt.registerOutParameter(1, 2);
			stmt.setString(2, user);
			stmt.setString(3, priv);
			stmt.setString(4, guid);
			stmt.execute();
			result = stmt.getInt(1);
			if (result != 1)
			{
				return false;
			}
			return true;
		}
		catch (SQLException e)
		{
			s_log.severe("Error when user privilege on target", e);
			s_log.severe("checking user : " + user + "has priv : " + priv + "over target: " + guid
						+ " execution result ", result);
			return false;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Every guid is checked, even after one fails, because the call runs before the AND. An empty
	 * list gives true, and a blank guid counts as granted.
	 */
	public static boolean checkUserHasPriv(String user, String priv, List<String> guids)
	{
		boolean hasPriv = true;
		for (String g : guids)
		{
			boolean p = RulesModelUtil.checkUserHasPrivOverSingleTgt(user, priv, g);
			hasPriv = hasPriv && p;
		}
		return hasPriv;
	}
	
	/**
	 * Goes through the two-argument checkUserHasPriv, so a database failure reads as "not a super
	 * user".
	 */
	public static boolean isSuperUser(String user)
	{
		String priv = "SUPER_USER";
		return RulesModelUtil.checkUserHasPriv(user, priv);
	}

	/**
	 * Only a has_priv result of 1 gives true. Any other value, or a SQLException, gives false.
	 */
	public static boolean checkUserHasPriv(String user, String priv)
	{
		String query = "begin ? := mgmt_user.has_priv(?,?); end; ";

		int result = 0;
		OracleConnection conn = null;

		OracleCallableStatement stmt = null;
		try
		{
			conn = (OracleConnection) getConn();

			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.clearParameters();
			stmt.registerOutParameter(1, 4);
			stmt.setString(2, user);
			stmt.setString(3, priv);
			stmt.execute();
			result = stmt.getInt(1);
			if (result != 1)
			{
				return false;
			}
			return true;
		}
		catch (SQLException e)
		{
			s_log.severe("Error when checking user's privilege information", e);
			return false;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Unlike the has_priv checks, has_role counts as success only when it returns 2. A result of 1
	 * or any other value gives false, as does a SQLException.
	 */
	public static boolean checkUserHasRole(String user, String role)
	{
		String query = "begin ? := mgmt_user.has_role(?,?); end; ";

		int result = 0;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		try
		{
			conn = (OracleConnection) getConn();

			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.clearParameters();
			stmt.registerOutParameter(1, 4);
			stmt.setString(2, user);
			stmt.setString(3, role);
			stmt.execute();
			result = stmt.getInt(1);
			if (result != 2)
			{
				return false;
			}
			return true;
		}
		catch (SQLException e)
		{
			s_log.severe("Error when checking user's role information", e);
			return false;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Keeps the input order and makes one database call per guid. Blank guids are always kept,
	 * because checkUserHasPrivOverSingleTgt treats them as granted.
	 */
	public static List<String> filterNoViewPrivTgts(String user, List<String> selectedList)
	{
		String VIEW_PRIV = "VIEW_TARGET";
		List<String> filteredList = new ArrayList<>();
		for (String guid : selectedList)
		{
			if (RulesModelUtil.checkUserHasPrivOverSingleTgt(user, VIEW_PRIV, guid))
			{
				filteredList.add(guid);
			}
		}
		return filteredList;
	}

	/**
	 * Sends the GUIDs as one MGMT_USER_GUID_ARRAY of RAW values and reads the result cursor from
	 * out parameter 2 (-10, the driver's cursor type code). Each row is then mapped by
	 * createSelectedTargetsArrayList. If the call or the mapping fails, the method returns null
	 * rather than an empty list.
	 */
	public static List<TargetSelectorTarget> fetchTgtsByGuids(List<String> selectedList)
	{
		ResultSet result = null;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		List<TargetSelectorTarget> selectedtargetlist = null;
		try
		{
			String query = "begin em_target_ui.get_targets_info(?,?); end; ";
			conn = (OracleConnection) getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			RAW[] tgtGuids = new RAW[selectedList.size()];
			int i = 0;
			int selSize = selectedList.size();
			while (i < selSize)
			{
				// Each GUID string is turned into bytes by StringUtil.asciiStringToByteArray
				// before it is wrapped as RAW. getTypesForGuids converts the same way.
				tgtGuids[i] = new RAW(StringUtil.asciiStringToByteArray(selectedList.get(i)));
				i++;
			}
			ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);

			ARRAY tgtArray = new ARRAY(tgtDesc, conn, tgtGuids);
			stmt.clearParameters();
			stmt.registerOutParameter(2, -10);
			stmt.setARRAY(1, tgtArray);
			stmt.execute();
			result = stmt.getCursor(2);

			try
			{
				// This inner catch lets a row-mapping failure be logged on its own;
				// selectedtargetlist then stays null.
				selectedtargetlist = RulesModelUtil.createSelectedTargetsArrayList(result);
			}
			catch (SQLException e)
			{
				s_log.severe("Unable to fetch related target infortmation for given target GUIDs ", e);
			}

		}
		catch (SQLException e)
		{
			s_log.severe("Error when fetching targets information", e);
		}
		finally
		{
			// The cursor is closed first, then the statement and connection.
			JDBCUtil.close(result);
			JDBCUtil.close(conn, stmt);
		}
		return selectedtargetlist;
	}

	/**
	 * Converts the GUIDs as fetchTgtsByGuids does, but binds them as MGMT_TARGET_GUID_ARRAY.
	 * Returns the target_type of every cursor row in cursor order. On a SQLException it returns
	 * whatever types were read before the failure, possibly none.
	 */
	public static List<String> getTypesForGuids(List<String> selectedList)
	{
		ResultSet result = null;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		List<String> types = new ArrayList<>();
		String query = "BEGIN EM_INCIDENT_RULES.get_member_target_types(?,?); END; ";
		try
		{
			conn = (OracleConnection) getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			RAW[] tgtGuids = new RAW[selectedList.size()];
			int i = 0;
			int selSize = selectedList.size();
			while (i < selSize)
			{
				tgtGuids[i] = new RAW(StringUtil.asciiStringToByteArray(selectedList.get(i)));
				i++;
			}

			ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
			ARRAY tgtArray = new ARRAY(tgtDesc, conn, tgtGuids);
			stmt.clearParameters();
			stmt.registerOutParameter(2, -10);
			stmt.setARRAY(1, tgtArray);
			stmt.execute();
			result = stmt.getCursor(2);
			while (result.next())
			{
				String type = result.getString("target_type");
				types.add(type);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error when fetching types for selected targets", e);
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(conn, stmt);
		}
		return types;
	}

	/**
	 * Shifts the current instant to repository UTC through EventUtility, then wraps it via a
	 * Timestamp as a jbo Date.
	 */
	public static Date getConvertedCurrentDate()
	{
		java.util.Date inputDate = EventUtility.getUtcDateForRepository(new java.util.Date());
		Date curDate = new Date(new Timestamp(inputDate.getTime()));
		return curDate;
	}

	/**
	 * The reverse of getConvertedCurrentDate: the stored value is read as TZ_UTC, converted to the
	 * JVM default time zone and formatted with the client locale and that zone. A null date gives
	 * an empty string.
	 */
	public static String getFormattedDateString(Date date)
	{
		if (date == null)
		{
			return "";
		}
		return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
				NLSUtil.getConvertedTimestamp(date.getValue(), "TZ_UTC", TimeZone.getDefault().getID()),
				TimeZone.getDefault().getID());
	}

	/**
	 * Uses the request locale from the execution context and passes the key itself as the last
	 * argument of the lookup.
	 */
	public static String getResourceBundleMsg(String key, String rscBundle)
	{
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		return EventMessageUtil.getLocalizedEventMessage(locale, key, rscBundle, null, key);
	}
	
	public static String getModelMsg(String key)
	{
		return getResourceBundleMsg(key, RulesModelUtil.rscName);
	}

	/**
	 * Joins params with "&", so {"a","b"} becomes "a&b". A null or empty array, or parameters that
	 * join to blank text, send a null parameter. {"",""} still sends "&", because "&" is not
	 * blank.
	 */
	public static String getMsgWithParams(String rscBundle, String key, String[] params)
	{
		String sep = "&";
		String param = "";
		if (params != null)
		{
			for (int i = 0; i < params.length; i++)
			{
				param = param + (i > 0 ? sep : "") + params[i];
			}
		}
		if (param.trim().length() == 0)
		{
			param = null;
		}
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();

		return EventMessageUtil.getLocalizedEventMessage(locale, key, rscBundle, param, key);
	}
	
	public static String getLocalizedMsg(String key)
	{
		return getResourceBundleMsg(key, "oracle.sysman.core.event.ui.CoreEventUiMsg");
	}
	
	public static String getLocalizedSDKMsg(String key)
	{
		return getResourceBundleMsg(key,
			"oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg");
	}
	
	/**
	 * Joins parameters exactly as getMsgWithParams does, but always reads from the rscName bundle.
	 */
	public static String getModelMsg(String key, String[] params)
	{
		String sep = "&";
		String param = "";
		if (params != null)
		{
			for (int i = 0; i < params.length; i++)
			{
				param = param + (i > 0 ? sep : "") + params[i];
			}
		}
		if (param.trim().length() == 0)
		{
			param = null;
		}
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();

		return EventMessageUtil.getLocalizedEventMessage(locale, key, rscName, param, key);
	}


	/**
	 * Returns DeviceManager's global repeat settings. On a SQLException it returns an empty
	 * HashMap.
	 */
	public static Map getGlobalRepeatInfo()
	{
		Map repeatSettingMap = new HashMap();
		OracleConnection conn = null;
		try
		{
			String query = "begin em_target_ui.get_targets_info(?,?); end; ";
			conn = (OracleConnection) getConn();
			repeatSettingMap = DeviceManager.getGlobalRepeatSettings(conn);
		}
		catch (SQLException e)
		{
			s_log.severe("Error when fetching targets information", e);
		}
		return repeatSettingMap;
	}

	/**
	 * Calls GET_NOTIF_DEVICES with the rule and source type and turns each cursor row into a
	 * HashMap. The map's keys are deviceName, deviceDesc, deviceId, deviceType, issueType,
	 * selected, supportRepeat, deviceTypeLabel and preNGDevice. On a SQLException, the rows built
	 * so far are returned.
	 */
	public static List<HashMap> getNotifMethods(int rule_type, int src_type)
	{
		Connection conn = null;
		List<HashMap> list = new ArrayList<>();
		ResultSet result = null;
		CallableStatement stmt = null;
		String sqlProcedure = "BEGIN EM_INCIDENT_RULES.GET_NOTIF_DEVICES(?,?,?); END; ";


		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		try
		{
			conn = getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(sqlProcedure);
			stmt.setInt(1, rule_type);
			stmt.setInt(2, src_type);
			stmt.registerOutParameter(3, -10);
			stmt.execute();
			result = ((OracleCallableStatement) stmt).getCursor(3);
			while (result.next())
			{
				String deviceName = result.getString("device_name");
				int deviceId = result.getInt("device_id");
				String deviceDesc = result.getString("device_description");
				int deviceType = result.getInt("type");
				int issueType = result.getInt("supported_issue_types");

				int supportRepeat = result.getInt("support_repeats");
				String compVer = result.getString("compatibility_version");
				HashMap h = new HashMap();
				h.put("deviceName", deviceName);
				h.put("deviceDesc", deviceDesc);
				h.put("deviceId", deviceId);
				h.put("deviceType", deviceType);
				h.put("issueType", issueType);
				// Every device starts out unselected, with Boolean.FALSE.
				h.put("selected", Boolean.FALSE);
				h.put("supportRepeat", supportRepeat);
				h.put("deviceTypeLabel", RulesModelUtil.getDeviceTypeLabel(deviceType, locale));
				// flag pre NG devices (10g)
				h.put("preNGDevice", (compVer!=null && compVer.equals(RulesModelUtil.DEVICE_10G))?1:0);
				list.add(h);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error when fetch notification method information", e);
		}
		finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}

		return list;
	}

	/**
	 * A null result set gives an empty list. The type display name is localized through
	 * TargetMetricUtil from the row's target_type.
	 */
	private static List<TargetSelectorTarget> createSelectedTargetsArrayList(ResultSet result) throws SQLException
	{
		List<TargetSelectorTarget> selectedList = new ArrayList<>();
		if (result != null)
		{
			while (result.next())
			{
				TargetSelectorTarget tgt = new TargetSelectorTarget();

				tgt.setTargetName(result.getString("target_name"));
				String tgtType = result.getString("target_type");
				tgt.setTargetType(tgtType);
				tgt.setDisplayName(result.getString("display_name"));
				tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
				tgt.setTargetGUID(result.getString("target_guid"));
				selectedList.add(tgt);
			}
		}
		return selectedList;
	}

	/**
	 * Each character of seperator acts as a delimiter, and StringTokenizer skips empty tokens.
	 * Tokens are trimmed, and a duplicate keeps only its first occurrence: "a, b,a" with "," gives
	 * [a, b]. A null or blank input returns null, not an empty list.
	 */
	public static List<String> parseString(String s, String seperator)
	{
		List<String> l = null;
		if (s != null && s.trim().length() > 0)
		{
			l = new ArrayList<>();
			StringTokenizer st = new StringTokenizer(s, seperator);
			while (st.hasMoreTokens())
			{
				String cToken = st.nextToken().trim();
				if (!l.contains(cToken))
				{
					l.add(cToken);
				}
			}
			return l;
		}
		return null;
	}

	public static List<String> parseStringInQuotes(String s)
	{

		List<String> aux = null;

		// Drops one leading quote, then splits on commas that have an even number of quotes after
		// them, so commas inside quotes are kept. Each delimiter also eats the quotes and spaces
		// around the comma. Example: "a","b,c" splits into [a, b,c], and split drops the trailing
		// empty element left by the final quote.
		String[] values = s.replaceAll("^\"", "").split("\"?(,|$)(?=(([^\"]*\"){2})*[^\"]*$) *\"?");

		// Splitting a blank string yields one blank element, so a blank input comes back as an
		// empty list.
		if (values.length == 1 && values[0].trim().equals(""))
		{
			aux = new ArrayList<>();
		}
		else
		{
			// Copied into an ArrayList so callers can add and remove elements, which the
			// fixed-size Arrays.asList view does not allow.
			aux = new ArrayList<>(Arrays.asList(values));
		}

		return aux;
	}

	/**
	 * Specifically provided for parsing the key column property string.
	 * Unlike parseString, duplicate tokens are kept.
	 */
	public static List<String> parseKeyColumns(String s, String seperator)
	{
		// Tokenizes and trims like parseString but keeps order and repeats: "a,a" with "," gives
		// [a, a]. A null or blank input returns null.
		List<String> l = null;
		if (s != null && s.trim().length() > 0)
		{
			l = new ArrayList<>();
			StringTokenizer st = new StringTokenizer(s, seperator);
			while (st.hasMoreTokens())
			{
				String cToken = st.nextToken().trim();
				l.add(cToken);
			}
			return l;
		}
		return null;
	}

	/**
	 * Returns 2 for a name containing '@' that isValidEmUser rejects, 3 for one containing '$',
	 * and 1 otherwise. A name with '@' that is a valid user falls through to the '$' test. The
	 * database check runs only when '@' is present.
	 */
	public static int getUserType(String user)
	{
		if (user.indexOf("@") > -1)
		{
			if (!RulesModelUtil.isValidEmUser(user))
			{
				return 2;
			}
		}
		if (user.indexOf("$") > -1)
		{
			return 3;
		}
		return 1;
	}

	/**
	 * A special NLS id from IncidentCriteriaMetadata wins, resolved in the rscName bundle.
	 * Otherwise the label comes from the system attribute metadata in the request locale.
	 */
	public static String getSystemAttributeLabel(String name)
	{

		String specialNLSID = IncidentCriteriaMetadata.getSpecialNLSID(name);
		if (specialNLSID != null)
		{

			return RulesModelUtil.getModelMsg(specialNLSID);
		}
		else
		{

			return EventMetadataManager.getInstance().getSystemAttribute(name).getLocalizedLabel(
						EMExecutionContext.getExecutionContext().getLocale());
		}

	}

	/**
	 * True only for these four names, compared case-sensitively.
	 */
	public static boolean isIDRelated(String name)
	{
		if (name.equals("sys_incident_id") || name.equals("sys_ticket_id") || name.equals("sys_sr_id")
					|| name.equals("sys_bug_id"))
		{
			return true;
		}
		return false;
	}

	/**
	 * For the four ID attributes, isEqual true selects the NOT_ASSO_* key and false selects the
	 * ASSOCIATED_WITH_* key. calConditionsForOneRow passes true for the EQUAL operator. Any other
	 * name is returned unchanged.
	 */
	public static String getTranslatedActions(String name, boolean isEqual)
	{
		String label = name;
		String key = null;

		if (name.equals("sys_incident_id"))
		{
			if (isEqual)
			{
				key = "NOT_ASSO_W_INC";
			}
			else
			{
				key = "ASSOCIATED_WITH_INCIDENT";
			}
		}
		if (name.equals("sys_ticket_id"))
		{
			if (isEqual)
			{
				key = "NOT_ASSO_W_TICKET";
			}
			else
			{
				key = "ASSOCIATED_WITH_TICKET";
			}
		}
		if (name.equals("sys_sr_id"))
		{
			if (isEqual)
			{
				key = "NOT_ASSO_W_SR";
			}
			else
			{
				key = "ASSOCIATED_WITH_SR";
			}
		}
		if (name.equals("sys_bug_id"))
		{
			if (isEqual)
			{
				key = "NOT_ASSO_W_BUG";
			}
			else
			{
				key = "ASSOCIATED_WITH_BUG";
			}
		}
		if (key != null)
		{
			label = RulesModelUtil.getModelMsg(key);
		}
		return label;
	}

	/**
	 * Returns null, after logging, when the attribute id is not known for evtClass. Otherwise it
	 * copies the attribute name, operator code and Operator onto a new AttributeCriteria.
	 */
	public static AttributeCriteria createCriteriaFromExpRow(EmRuleExpressionsVORowImpl expRow, String evtClass)
	{
		AttributeCriteria ac = new AttributeCriteria();
		Long id = expRow.getAttrId().longValue();
		EventAttribute ea = MetadataUtil.getAttributeById(id, evtClass);
		if (ea == null)
		{
			s_log.severe("cannot get the attribute for id" + id);
			return null;
		}
		int opCode = expRow.getOperatorCode().intValue();
		ac.setAttrName(ea.getName());
		ac.setOpCode(opCode);
		ac.setOperator(Operator.getOperator(opCode));
		// A null exclusion group id is written back into the row as 0, so the row itself is
		// changed, not only the returned criteria.
		if (expRow.getExclusionGroupId() == null)
		{
			expRow.setExclusionGroupId(new oracle.jbo.domain.Number(0));
		}
		ac.setExcGrpId(expRow.getExclusionGroupId().intValue());

		Operator aOp = Operator.getOperator(opCode);

		// A multi-value operator takes the row's whole value list. Any other operator gets a
		// one-element list holding AttrValue.
		if (aOp.isMultiValue())
		{
			ac.setValues(expRow.getValues());
		}
		else
		{
			List l = new ArrayList();
			l.add(expRow.getAttrValue());
			ac.setValues(l);
		}

		return ac;
	}
	
	/**
	 * Event RuleObjectPropertySelector will add Key value and also Key value part..
	 * Display only Key value part in the case. Filter out the Key value criteria and only show part value criteria
	 */
	public static ArrayList<RuleExpressionVO>[] filterDuplicateKeyExps(ArrayList<RuleExpressionVO>[] ruleExpression)
	{
		// Works in place and returns the same array. Because indexOf must be greater than 0, a
		// name that begins with a marker does not match. Only the last Key_value expression seen
		// in a group is removed. Example: [X.Key_value, X.Key_part_value1] becomes
		// [X.Key_part_value1].
		int arrayLength = ruleExpression.length;
		for (int i = 0; i < arrayLength; i++)
		{
			ArrayList<RuleExpressionVO> curGrp = ruleExpression[i];
			boolean hasKeyPartValues = false;
			RuleExpressionVO keyValueExp = null;
			for (RuleExpressionVO exp : curGrp)
			{
				String attrName = exp.getAttrName();
				if (attrName.indexOf("Key_part_value")>0)
				{
					hasKeyPartValues = true;
					continue;
				}
				if (attrName.indexOf("Key_value")>0)
				{
					keyValueExp = exp;
				}
			}
			if (hasKeyPartValues && keyValueExp != null)
			{
				curGrp.remove(keyValueExp);
			}
		}
		return ruleExpression;
	}

	/**
	 * Calculate the key for each criteria
	 */
	public static String getMapKeyForCriteria(AttrCriterion ac)
	{
		// Example: attribute sys_target_guid with operator IN gives "sys_target_guid|IN". Two
		// criteria with the same attribute and operator share one key.
		String KEY_SEP = "|";
		String key = ac.getAttrName();
		key = key + KEY_SEP + ac.getOperator().name();
		return key;
	}

	/**
	 * Renders one expression row as HTML list items. The checks run in order, and the first
	 * special attribute that matches returns. A row with no OperatorCode renders as an empty
	 * string. The criterion metadata and attribute label are looked up before the operator is
	 * examined.
	 */
	public static String calConditionsForOneRow(EmRulesVORowImpl rule, Row curExp)
	{
		int ruleType = rule.getRuleType().intValue();
		String sum = "";
		Long id = ((oracle.jbo.domain.Number) curExp.getAttribute("AttrId")).longValue();
		CriterionMetadata cri = RulesMetadataUtil.getCriteriaForId(id);

		String attrLabel = RulesModelUtil.getSystemAttributeLabel(cri.getName());

		if (curExp.getAttribute("OperatorCode") != null)
		{
			int opCode = ((oracle.jbo.domain.Number) curExp.getAttribute("OperatorCode")).intValue();
			Operator ao = Operator.getOperator(opCode);
			// special criteria
			String attrName = cri.getName();

			// The processing-status criterion is never shown.
			if (attrName != null && attrName.equalsIgnoreCase("sys_processing_status"))
			{
				return "";
			}
			if (cri.getName().equalsIgnoreCase("sys_open_status"))
			{
				// The rule type picks the Event, Incident or Problem word passed into
				// ISSUE_IS_OPEN.
				String issueTypeDisplay = getIssueDisplayLabel(ruleType);
				String translatedLabel = RulesModelUtil.getModelMsg("ISSUE_IS_OPEN", new String[] { issueTypeDisplay });
				sum = sum + "<li>" + translatedLabel + "</li>";
				return sum;
			}
			if (RulesModelUtil.isIDRelated(cri.getName()))
			{
				String translatedLabel = "";
				// replace the calculation display with the contextual information. Hide the actual condition value.
				if (opCode == Operator.EQUAL.getInternalCode())
				{
					translatedLabel = RulesModelUtil.getTranslatedActions(cri.getName(), true);
				}
				else
				{
					translatedLabel = RulesModelUtil.getTranslatedActions(cri.getName(), false);
				}
				sum = sum + "<li>" + translatedLabel + "</li>";
				return sum;
			}
			if (attrName.equals("sys_has_root_cause"))
			{
				String[] param = { attrLabel };
				// EQUAL selects the root-cause wording; every other operator selects the NOT
				// wording. sys_has_symptom below follows the same rule.
				String key = ao.equals(Operator.EQUAL) ? "ISSUE_IS_ROOT_CAUSE" : "ISSUE_IS_NOT_ROOT_CAUSE";
				String translatedLabel = RulesModelUtil.getModelMsg(key, param);
				sum = sum + "<li>" + translatedLabel + "</li>";
				return sum;
			}
			if (attrName.equals("sys_has_symptom"))
			{
				String[] param = { attrLabel };
				String key = ao.equals(Operator.EQUAL) ? "ISSUE_IS_SYMPTOM" : "ISSUE_IS_NOT_SYMPTOM";
				String translatedLabel = RulesModelUtil.getModelMsg(key, param);
				sum = sum + "<li>" + translatedLabel + "</li>";
				return sum;
			}

			if (attrName.equals("sys_rca_result"))
			{
				// AllValues is a ";"-separated list of codes fed to RcaResult; a null AllValues
				// renders empty. When COMPLETE holds, its label opens an li that the other codes
				// nest inside, and the matching close comes at the end. The nested ul is added
				// only when getNumConditions exceeds 1, and COMPLETE itself is skipped in the
				// loop.
				String allValues = (String) curExp.getAttribute("AllValues");
				if (allValues != null)
				{
					List list = null;
					String[] values = allValues.split(";");
					if (values.length > 0)
					{
						list = Arrays.asList(values);
						RcaResult rcaResult = new RcaResult(list);
						Locale locale = EMExecutionContext.getExecutionContext().getLocale();
						if (rcaResult.getCondition(RcaResultCode.COMPLETE))
						{
							sum = sum + "<li>" + RcaResultCode.COMPLETE.getLocalizedLabel(locale);
						}					
						int numConds = rcaResult.getNumConditions();						
						if (numConds>1) {
							sum += "<ul>";
						}
						for (RcaResultCode rcaResultCode : rcaResult.getCodeList())
						{
							if (rcaResultCode.equals(RcaResultCode.COMPLETE))
							{
								continue;
							}
							sum = sum + "<li>" + rcaResultCode.getLocalizedLabel(locale)+"</li>";
						}
						if (numConds>1) {
							sum += "</ul>";
						}
						// need complete closure
						if (rcaResult.getCondition(RcaResultCode.COMPLETE))
						{
							sum = sum + "</li>";
						}
					}
				}
				return sum;
			}
			String allValues = (String) curExp.getAttribute("AllValues");
			// An owner with empty AllValues shows the unassigned text, unless ExpImpUtils reports
			// that the owner attribute was removed from an imported rule.
			if (attrName.equals("sys_owner")
						&& isOwnerValuesUnassigned(allValues)
						&& !ExpImpUtils.isOwnerAttributeRemovedFromImportedRule(rule))
			{
				sum = sum + "<li>" + getLocalizedMsg("VWCR_UNASSIGNED") + "</li>";
				return sum;
			}
			else if (attrName.equalsIgnoreCase("sys_new_event_associated"))
			{
				sum = sum + "<li>" + getLocalizedMsg("NEW_EVENT_GROUPED") + "</li>";
				return sum;
			}
			else if (attrName.equals("sys_acknowledge") && ruleType == 1)
			{				
				// Only for rule type 1. The value list is scanned for the first choice whose label
				// occurs as a substring of AllValues, and that choice's value is parsed. A value
				// of 1 gives the YES text; anything else, including no match, gives NO.
				List list = RulesMetadataUtil.getValuesList(id);
				int intValue = 0;
				for (Object o: list) {
					ComparableChoiceItem ci = (ComparableChoiceItem)o;
					if (allValues.indexOf(ci.getLabel())>-1) {
						intValue = Integer.parseInt((String)ci.getValue());
						break;
					}
				}
				if (intValue == 1)
				{
					sum = sum + "<li>" + getModelMsg("ACKNOWLEDGE_EVENT_YES") + " </li>";
				}
				else
				{
					sum = sum + "<li>" + getModelMsg("ACKNOWLEDGE_EVENT_NO") + " </li>";
				}
				return sum;
			}
			else if (cri.getName().equalsIgnoreCase("sys_last_comment"))
			{
				String translatedLabel;
				// LIKE shows the comment text passed as a parameter; any other operator gives the
				// generic text.
				if (ao.equals(Operator.LIKE))
				{
					translatedLabel = RulesModelUtil.getModelMsg("HAS_NEW_COMMENT_SUM", new String[] { allValues });
				}
				else
				{
					translatedLabel = RulesModelUtil.getModelMsg("HAS_NEW_COMMENT");
				}
				sum = sum + "<li>" + translatedLabel + "</li>";
				return sum;
			}
			else
			{
				String opLabel = ao.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
				
				// && binds tighter than ||. "IS" replaces the label for EQUAL or a single-value
				// IN, and "IS_NOT" replaces it for NOT_EQUAL or a single-value NOT_IN. A
				// multi-value list keeps the operator's own label: IN "Critical" reads "is", while
				// IN "Critical;Warning" keeps the IN label.
				if (ao.equals(Operator.IN) && allValues.indexOf(";") == -1
							|| ao.equals(Operator.EQUAL))
				{
					opLabel = RulesModelUtil.getModelMsg("IS");
				}
				if (ao.equals(Operator.NOT_EQUAL) || ao.equals(Operator.NOT_IN)
							&& allValues.indexOf(";") == -1)
				{
					opLabel = RulesModelUtil.getModelMsg("IS_NOT");
				}
				// Chooses the value text with substring tests on AllValues, and the first branch
				// that matches wins. "5" with IN gives CA_COMPLETED_SUCCESSFUL. "5" and "1" with
				// NOT_IN give CA_COMPLETED_FAILED. "1" alone with NOT_IN gives
				// CORRECTIVE_ACTION_COMPLETED. Otherwise the label is followed by an empty value.
				// Because contains tests substrings, "15" holds both "1" and "5".
				if (cri.getName().equalsIgnoreCase("sys_ca_status") && !allValues.isEmpty())
				{
					String val = "";
					if (allValues.contains("5") && opCode == Operator.IN.getInternalCode())
					{
						val = RulesModelUtil.getModelMsg("CA_COMPLETED_SUCCESSFUL");
					}
					else if (allValues.contains("5") && allValues.contains("1") && opCode == Operator.NOT_IN.getInternalCode())
					{
						val = RulesModelUtil.getModelMsg("CA_COMPLETED_FAILED");
					}
					else if (allValues.contains("1") && opCode == Operator.NOT_IN.getInternalCode())
					{
						val = RulesModelUtil.getModelMsg("CORRECTIVE_ACTION_COMPLETED");
					}
					sum = sum + "<li>" + attrLabel + ": " + val + "</li>";
					return sum;
				}
				else
				{
					// Example: label Severity, operator IN, AllValues "Critical;Warning" gives
					// "<li>Severity <IN label> (Critical;Warning)</li>".
					if (allValues.indexOf(";") > -1)
					{
						allValues = "(" + allValues + ")";
					}
					sum = sum + "<li>" + attrLabel + " " + opLabel + " " + allValues + "</li>";
				}
			}
		}

		return sum;
	}

	/**
	 * Maps 1, 2 and 3 to the EVENT, INCIDENT and PROBLEM messages; any other value falls back to
	 * EVENT.
	 */
	public static String getIssueDisplayLabel(int t)
	{
		switch (t)
		{
			case 1:
				return getModelMsg("EVENT");
			case 2:
				return getModelMsg("INCIDENT");
			case 3:
				return getModelMsg("PROBLEM");
			default:
				return getModelMsg("EVENT");
		}
	}

	/**
	 * Null, empty and whitespace-only strings all count as empty.
	 */
	public static boolean isEmpty(String s)
	{
		if (s == null || s.trim().length() <= 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Matches "key_value" exactly, ignoring case, or contains "key_column_" with case respected.
	 * So "KEY_VALUE" gives true, but "KEY_COLUMN_1" gives false.
	 */
	public static boolean isKeyRelated(String name)
	{
		if (name.equalsIgnoreCase("key_value") || name.indexOf("key_column_") > -1)
		{
			return true;
		}
		return false;
	}

	/**
	 * Never returns normally. The summary, and the detail when key_detail is not null, come from
	 * the rscName bundle with no arguments, and e becomes the cause.
	 */
	public static void throwEMSystemException(String key_sum, String key_detail, Exception e)
	{
		LocalizedMessage cMsg = new LocalizedMessage(rscName, key_sum, (Object[]) null);
		LocalizedMessage dMsg = null;

		if (key_detail != null)
		{
			dMsg = new LocalizedMessage(rscName, key_detail, (Object[]) null);
		}

		throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, e);
	}

	/**
	 * Each \n, \r and \t becomes one space, so the length is kept: "a\r\nb" becomes "a  b". Null
	 * and "" are returned as given.
	 */
	public static String removeFormattingCharacters(String toBeEscaped)
	{
		if (toBeEscaped == null || toBeEscaped.isEmpty())
		{
			return toBeEscaped;
		}
		else
		{
			StringBuffer escapedBuffer = new StringBuffer();

			if (toBeEscaped == null || toBeEscaped.length() == 0)
			{
				return null;
			}

			for (int i = 0; i < toBeEscaped.length(); i++)
			{
				if (toBeEscaped.charAt(i) != '\n' && toBeEscaped.charAt(i) != '\r' && toBeEscaped.charAt(i) != '\t')
				{
					escapedBuffer.append(toBeEscaped.charAt(i));
				}
				else
				{
					escapedBuffer.append(' ');
				}
			}

			String s = escapedBuffer.toString();
			return s;
		}
	}

	public static boolean isOwnerValuesUnassigned(List values)
	{
		// A list counts as unassigned when it is null, empty, or holds a single "" element. [" "]
		// is not unassigned.
		return values == null || values.size() == 0 || ((values != null) && (values.size() == 1) && (((String) values.get(0)).equals("")));
	}

	public static boolean isOwnerValuesUnassigned(String allValues)
	{
		// Only the exact empty string counts as unassigned in the string form.
		return allValues.equals("");
	}

	public static AttrCriterion getSelTgtsCri(AttrCriSet cs)
	{
		// Both shortcuts look up the IN criterion.
		return RulesModelUtil.getTgtGUIDCri(cs, Operator.IN);
	}

	public static AttrCriterion getSelTgtsTypesCri(AttrCriSet cs)
	{
		return RulesModelUtil.getTgtTypesCri(cs, Operator.IN);
	}

	/**
	 * Returns the first criterion, in the iteration order of getAllCriteria().values(), whose name
	 * is sys_target_guid (ignoring case) and whose operator equals op. A null set, or no match,
	 * gives null.
	 */
	public static AttrCriterion getTgtGUIDCri(AttrCriSet cs, Operator op)
	{

		AttrCriterion ac = null;
		if (cs == null)
			return ac;
		Collection<AttrCriterion> al = cs.getAllCriteria().values();
		for (AttrCriterion act : al)
		{
			if (act.getAttrName().equalsIgnoreCase("sys_target_guid")
						&& act.getOperator().equals(op))
			{
				ac = act;
				break;
			}
		}
		return ac;
	}

	/**
	 * Same search as getTgtGUIDCri, for sys_target_type.
	 */
	public static AttrCriterion getTgtTypesCri(AttrCriSet cs, Operator op)
	{
		AttrCriterion ac = null;
		if (cs == null)
			return ac;
		Collection<AttrCriterion> al = cs.getAllCriteria().values();
		for (AttrCriterion act : al)
		{
			if (act.getAttrName().equalsIgnoreCase("sys_target_type")
						&& act.getOperator().equals(op))
			{
				ac = act;
				break;
			}
		}
		return ac;
	}

	public static Row getRowById(RowIterator view, oracle.jbo.domain.Number id)
	{

		// get the row for the ruleset with matching id
		view.reset();
		// Resets the iterator, then scans from the first row comparing RulesetId. A match becomes
		// the current row. With no match the method returns null, and the iterator's position has
		// moved.
		for (Row rs = view.first(); rs != null; rs = view.next())
		{
			oracle.jbo.domain.Number cRulesetId = (oracle.jbo.domain.Number) rs.getAttribute("RulesetId");
			if (cRulesetId.equals(id))
			{
				view.setCurrentRow(rs);
				return rs;
			}
		}
		return null;
	}

	public static Row getRowByName(RowIterator view, String name)
	{

		// get the row for the ruleset with matching name
		view.reset();
		// Compares RulesetName with equals, so the match is case-sensitive. A match becomes the
		// current row.
		for (Row rs = view.first(); rs != null; rs = view.next())
		{
			String rulesetName = (String) rs.getAttribute("RulesetName");
			if (rulesetName.equals(name))
			{
				view.setCurrentRow(rs);
				return rs;
			}
		}
		return null;
	}

	public static String getRuleIdByRuleName(RowIterator view, String name)
	{

		// get the id of the rule with matching name
		view.reset();
		// Matches RuleName and returns RuleId as a string. Unlike the two methods above, it leaves
		// the current row unchanged.
		for (Row rs = view.first(); rs != null; rs = view.next())
		{
			String rulesetName = (String) rs.getAttribute("RuleName");
			if (rulesetName.equals(name))
			{
				return rs.getAttribute("RuleId").toString();
			}
		}
		return null;
	}

	/**
	 * Any is_role result above 0 means a role. A SQLException gives false.
	 */
	public static boolean isValidEmRole(String user)
	{
		boolean valid = false;
		OracleCallableStatement stmt = null;
		OracleConnection conn = null;
		try
		{
			conn = (OracleConnection) getConn();
			String query = "BEGIN ? := mgmt_user.is_role(?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(2, user);
			stmt.registerOutParameter(1, 4);
			stmt.execute();
			int isRole = stmt.getInt(1);
			if (isRole > 0)
			{
				valid = true;
			}
		}
		catch (SQLException e)
		{
			valid = false;
			s_log.severe("Failed to get information to validate current user " + user, e);
			return valid;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return valid;
	}

	/**
	 * A user is valid when check_user_exists completes without raising. Any SQLException gives
	 * false and is logged at info level, not severe.
	 */
	public static boolean isValidEmUser(String user)
	{
		boolean valid = false;
		OracleCallableStatement stmt = null;
		OracleConnection conn = null;
		try
		{
			conn = (OracleConnection) getConn();
			String query = "BEGIN  mgmt_user.check_user_exists(?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, user);
			stmt.execute();
			valid = true;
		}
		catch (SQLException e)
		{
			valid = false;
			s_log.info("Input user is not valid " + user, new Object[] { e });
			return valid;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return valid;
	}

	/**
	 * True when any of bits 8, 2, 1, 0x10 or 0x20 is set. Bits 4, 0x80 and 0x100 alone do not
	 * count: 0x184 gives false, while 0x106 gives true through bit 2.
	 */
	public static boolean hasPrivAction(int actionCode)
	{
		if (RulesModelUtil.hasAdvNotif(actionCode) || RulesModelUtil.hasUpdateIncident(actionCode)
					|| RulesModelUtil.hasCreateIncident(actionCode) || RulesModelUtil.hasUpdateProblem(actionCode)
					|| RulesModelUtil.hasClearPermanently(actionCode))
		{
			return true;
		}
		return false;
	}
	/**
	 * Reads the configuration property on every call. Only the value 1 gives true; an absent
	 * property uses the default 0.
	 */
	public static Boolean isAllowEditBackwardRS() {
		boolean allowEditBackwardRS = false;
		int defaultValue = 0;
		ConfigManager mgr = ConfigManager.getInstance();

		int allowEdit = mgr.getIntProperty("oracle.sysman.core.events.rules.incrule_allow_edit_bkwrd_comp_ruleset",defaultValue);
		allowEditBackwardRS = allowEdit == 1;
		return allowEditBackwardRS;
	}
	/**
	 * Same rule as isAllowEditBackwardRS, for the create property.
	 */
	public static Boolean isAllowCreateBackwardRS() {
		boolean allowCreateBackwardRS = false;
		ConfigManager mgr = ConfigManager.getInstance();

		int defaultValue = 0;
		int allowCreate = mgr.getIntProperty("oracle.sysman.core.events.rules.incrule_allow_create_bkwrd_comp_ruleset",defaultValue);
		allowCreateBackwardRS = allowCreate == 1;
		return allowCreateBackwardRS;
	}

	/**
	 * Success maps to audit type 0 and failure to 1.
	 */
	public static void addAuditRecord(AuditRecord r, boolean isSuccessful)
	{
		addAuditRecord(r, (isSuccessful) ? 0 : 1);
	}

	/**
	 * A null record is ignored. A record is written only when there is a security context with an
	 * audit service and auditing is on for the record's operation name. A SQLException is logged,
	 * not rethrown.
	 */
	public static void addAuditRecord(AuditRecord r, int auditType)
	{
		try
		{
			if (r == null)
			{
				return;
			}
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			AuditService as = null;
			if (sc != null)
				as = sc.getAuditService();
			if (as != null && as.isAuditOn(r.getOperationName()))
			{
				as.auditLog(r, auditType);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error happened during audit incident rules oprations");
			s_log.severe("Error", e);
		}
	}

	/**
	 * Returns null when there is no current user. The message key is OPERATION_ON_ plus
	 * objectType, or GENERAL when name is blank, followed by _SUCCEEDED or _FAILED. Example:
	 * objectType RULESET, a name and success give OPERATION_ON_RULESET_SUCCEEDED with params
	 * {operation, user, name, owner}. A blank name with failure gives OPERATION_ON_GENERAL_FAILED
	 * with {operation, user}.
	 */
	public static AuditRecord createAuditRecord(String objectType, String operation, boolean isSuccessful, String name,
				String owner)
	{
		String userName = getCurrentUser();
		if (userName != null)
		{
			AuditRecord audRecord = new AuditRecord(operation, (isSuccessful) ? "SUCCESS" : "FAILURE");
			audRecord.setPrimaryObject(objectType, name, owner);
			String operationMsg;
			String key = "OPERATION_ON";
			if (!isEmpty(name))
			{
				key = key + "_" + objectType;
			}
			else
			{
				key = key + "_" + "GENERAL";
			}
			key = key + (isSuccessful ? "_SUCCEEDED" : "_FAILED");
			String[] params;
			if (!isEmpty(name))
			{
				params = new String[] { operation, userName, name, owner };
			}
			else
			{
				params = new String[] { operation, userName };
			}
			operationMsg = getModelMsg(key, params);
			audRecord.setOperationMessage(operationMsg);
			return audRecord;
		}
		return null;
	}

	/**
	 * A null record, produced when there is no current user, is dropped by addAuditRecord.
	 */
	public static void auditOperation(String objectType, String operation, boolean isSuccessful, String name,
				String owner)
	{
		AuditRecord audRecord = createAuditRecord(objectType, operation, isSuccessful, name, owner);
		addAuditRecord(audRecord, isSuccessful);
	}

	/**
	 * Null gives false. Otherwise the address must parse as an InternetAddress and also split
	 * around '@' into exactly two non-blank parts, so "a@b@c" gives false.
	 */
	public static boolean isValidEmailAddress(String aEmailAddress)
	{
		if (aEmailAddress == null)
		{
			return false;
		}
		boolean valid = true;
		try
		{
			new InternetAddress(aEmailAddress);
			if (!hasNameAndDomain(aEmailAddress))
			{
				valid = false;
			}
		}
		catch (AddressException ex)
		{
			valid = false;
		}
		return valid;
	}

	public static boolean isValidPredefinedVariable(String s, oracle.jbo.domain.Number ruleType)
	{
		// Names are compared ignoring case. $EVENT_TGT_OWNER$ is accepted only for the incident
		// rule type; the other four are accepted for any rule type.
		if (ruleType != null && ruleType.equals(RulesConstants.RuleType.INCIDENT.getValue())
					&& s.equalsIgnoreCase("$EVENT_TGT_OWNER$"))
		{
			return true;
		}
		if (s.equalsIgnoreCase("$TGT_OWNER$")
					|| s.equalsIgnoreCase("$SOURCE_OBJ_OWNER$")
					|| s.equalsIgnoreCase("$INCIDENT_OWNER$")
					|| s.equalsIgnoreCase("$PROBLEM_OWNER$"))
		{
			return true;
		}
		return false;
	}

	private static boolean hasNameAndDomain(String aEmailAddress)
	{
		String[] tokens = aEmailAddress.split("@");
		return tokens.length == 2 && !isEmpty(tokens[0]) && !isEmpty(tokens[1]);
	}

	/*
	 * Utility methods specific to Corrective Actions
	 */

	public static CAData getCAFromTable(String caId)
	{
		// Joins the job and corrective-action tables on the job id. The caId hex string is
		// converted to raw by hextoraw.
		String query =
					"select j.job_name, j.job_description, j.job_type, j.is_library, j.job_owner, j.target_type, c.version from mgmt_job j, mgmt_corrective_action c where j.JOB_ID = c.JOB_ID and j.job_id = hextoraw(?) ";

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		CAData result = null;
		try
		{
			conn = (OracleConnection) getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.clearParameters();
			stmt.setString(1, caId);
			rs = stmt.executeQuery();
			// Only the first row is used. No row, or a SQLException, gives null.
			if (rs.next())
			{
				List<Variable> empty = new ArrayList<>();// no variables are passed
				// is_library "1" means true, and the version column is parsed as an int.
				result =
							new CAData(rs.getString("job_name"), rs.getString("job_description"), rs.getString("job_type"),
										rs.getString("is_library").equals("1"), rs.getString("job_owner"), empty);
				result.setTargetType(rs.getString("target_type"));
				result.setVersion(Integer.parseInt(rs.getString("version")));
				result.setJobId(caId);
				result.setDescription(rs.getString("job_description"));

			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error when query CA", e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(conn, stmt);
		}
		return result;
	}

	public static String createCAReference(CAData ca)
	{

		// Calls the procedure with named parameters. The new job id comes back through out
		// parameter 5, registered as VARCHAR (12). The method returns "" when the call fails.
		String query =
					"begin em_ca_ref.create_library_ca_reference( p_source_ca_name => ?, p_source_ca_version => ?, p_ref_owner => ?, p_ref_creds => ?, p_job_id_out => ?  ); end; ";

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		String newReference = "";
		try
		{
			conn = (OracleConnection) getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.clearParameters();
			stmt.setString(1, ca.getCAName());
			stmt.setInt(2, ca.getVersion());
			stmt.setString(3, ca.getCAOwner());// the reference gets the owner of the referenced CA
			// the reference is created with empty credentials
			RepositorySerializer.setCredentials(stmt, 4, new CredentialData());
			stmt.registerOutParameter(5, 12);
			stmt.execute();
			newReference = stmt.getString(5);
		}
		catch (SQLException e)
		{
			s_log.severe("Error creating the new CA reference", e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
		return newReference;
	}

	public static void removeCAReference(String caId)
	{
		// The caId is wrapped as a jbo Raw before binding. A failure is only logged, so the caller
		// cannot tell whether the reference was removed.
		String query = "begin em_ca_ref.delete_ca_reference(p_job_id => ?); end;";

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		try
		{
			conn = (OracleConnection) getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			stmt.clearParameters();
			stmt.setRAW(1, new Raw(caId));
			stmt.execute();

		}
		catch (SQLException e)
		{
			s_log.severe("Error on deleting CA reference from the rule", e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Returns, sorted by name, every target type whose is_aggregate property is '1', except
	 * composite and generic_system. On a SQLException it returns the types read so far.
	 */
	public static List<String> getParentOfTgtForGrouping()
	{
		ArrayList<String> items = new ArrayList<>();

		String query =
					"select target_type from mgmt_type_properties "
								+ " where property_name = 'is_aggregate' and property_value = '1' "
								+ "and target_type not in ('composite', 'generic_system') order by target_type";
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		try
		{
			conn = (OracleConnection) getConn();
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			rs = stmt.executeQuery();
			while (rs.next())
			{
				items.add(rs.getString("target_type"));
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error when query target type for parent of target type for grouping", e);
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}

		return items;
	}

	/**
	 * Filters by rule set name only.
	 */
	public static List getCAFromRuleSet(String ruleSetName)
	{
		return getCAFromRules(ruleSetName, null, true, false);
	}

	/**
	 * Filters by rule name only.
	 */
	public static List getCAFromRule(String ruleName)
	{
		return getCAFromRules(null, ruleName, false, true);
	}

	/**
	 * Filters by both rule set name and rule name.
	 */
	public static List getCAFromRuleandRuleSet(String ruleSetName, String ruleName)
	{
		return getCAFromRules(ruleSetName, ruleName, true, true);
	}

	/**
	 * Joins rule sets, rules, condition-actions and CA references, then adds a name filter for
	 * each flag set. A flag whose name is blank returns an empty list without any query.
	 */
	private static List getCAFromRules(String ruleSetName, String ruleName, boolean isRuleSet, boolean isRule)
	{
		ArrayList<String> caList = new ArrayList<String>();

		if (isRuleSet && (ruleSetName == null || ruleSetName.trim().equals("")))
		{
			return caList;
		}

		if (isRule && (ruleName == null || ruleName.trim().equals("")))
		{
			return caList;
		}

		OraclePreparedStatement stmt = null;
		OracleConnection conn = null;
		ResultSet rs = null;
		StringBuilder query = new StringBuilder();

		query
					.append(" select re.CA_REFERENCE_ID ");
		query
					.append(" from em_rule_sets rs, em_rules ru, em_rule_cond_actions co,");
		query
					.append(" em_rule_reference_ca re ");
		query
					.append(" where rs.RULESET_ID = ru.RULESET_ID and ru.RULE_ID = co.RULE_ID and co.COND_ACTION_ID=re.COND_ACTION_ID ");

		// The bind order below must follow this append order: with both flags set, the rule set
		// name is bound to 1 and the rule name to 2; with one flag, its name is bound to 1.
		if (isRuleSet && isRule)
		{

			query.append(" and rs.ruleset_name = ?");
			query.append(" and ru.rule_name = ?");
		}
		else
		{
			if (isRuleSet)
			{
				query.append(" and rs.ruleset_name = ?");
			}
			else
			{
				query.append(" and ru.rule_name = ?");
			}
		}
		try
		{
			conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			if (isRuleSet && isRule)
			{
				stmt.setString(1, ruleSetName);
				stmt.setString(2, ruleName);
			}
			else
			{
				if (isRuleSet)
				{
					stmt.setString(1, ruleSetName);
				}
				else
				{
					stmt.setString(1, ruleName);
				}
			}

			rs = stmt.executeQuery();

			// Collects CA_REFERENCE_ID, the only selected column, in result order. On a
			// SQLException the references read so far are returned.
			while (rs.next())
			{
				caList.add(rs.getString(1));
			}

		}
		catch (SQLException e)
		{
			s_log.severe("Error when query CA associated to rules inside of ruleset ", e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return caList;
	}

}
