/*
 * Static helpers that read and register monitored targets through a management repository reached
 * over JDBC. Most methods bind a target name and type into a repository query, or read the
 * target's property map through getTargetProperties, which takes its own execution-context
 * connection and releases it. Many typed getters, such as those for the Oracle home, SID, version,
 * connect descriptors and standby status, are thin lookups on that map. Methods that take a
 * caller's Connection leave it open and close only their own statements and result sets. A few
 * reach past the repository: getMachineName reads listener.ora from a host through its agent, and
 * the connection getters log in to a database target and return a live connection.
 */
package oracle.sysman.emo.config.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * All members are static; besides the logger, the only shared values are the two SQL texts used by
 * the target-list lookups.
 */
public class TargetUtil
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(TargetUtil.class);
	/**
	 * Maps each named target to the platform id of its host, joining on host name to the host rows
	 * of the OS summary view; the single bind is a collection of (name, type) objects, and the
	 * cardinality hint tells the optimizer to assume about ten rows from it.
	 */
	private final static String GET_TARGET_PLATFORM_ID=  
	"SELECT t.target_name, s.platform_id "
	+ "  from mgmt_targets t, MGMT$OS_SUMMARY s "
	+ " WHERE t.host_name = s.host and s.target_type = 'host' "
	+ "and (t.target_type, t.target_name) IN "
	+ "      (SELECT /*+ cardinality (ee 10) */ target_type, target_name "
	+ "         FROM TABLE(CAST(? AS mgmt_target_array)) ee" + ")";


	/**
	 * Uses the same collection bind as GET_TARGET_PLATFORM_ID, but returns each target's
	 * VersionBanner property value, which getTargetListEditionDetails reports as edition details.
	 */
	private final static String GET_TARGET_EDITION_DETAILS =  
		"SELECT t.target_name, p.PROPERTY_VALUE "
		+ "  from mgmt$target t, MGMT_TARGET_PROPERTIES p "
		+ " WHERE  t.target_guid = p.target_guid and p.PROPERTY_NAME = 'VersionBanner' "
		+ "and (t.target_type, t.target_name) IN "
		+ "      (SELECT /*+ cardinality (ee 10) */ target_type, target_name "
		+ "         FROM TABLE(CAST(? AS mgmt_target_array)) ee" + ")";

	/**
	 * Registers a listener as a new oracle_listener target and copies the agent URL and time zone
	 * from the host target, so the listener is monitored by that host's agent. The host name also
	 * serves as the Machine property. Returns -1 without touching the repository when any argument
	 * is null; otherwise it returns 0, and any failure in lookup or creation surfaces as an
	 * exception rather than a code.
	 */
	public static int addListenerTarget(Connection conn, String targetName, String host, String name, String port, String oracleHome, String listenerOraDir) throws TargetException, SQLException, InvalidEntityException, InvalidPropertyException,
			InsufficientPrivilegesException, DuplicateEntityException, EntityException
	{
		s_log.debug("Entering method: addListenerTarget with host:" + host + " ,name:" + name + " ,port:" + port + " ,oracle home:" + oracleHome + " ,listener ora dir:" + listenerOraDir);
		int success = 0;

		if(conn == null || host == null || name == null || port == null || oracleHome == null || listenerOraDir == null || targetName == null)
		{
			s_log.error("Insufficient parameters, aborting.");
			success = -1;
		}
		else
		{
			ManageableEntity me = null;
			me = new ManageableEntity("oracle_listener", targetName);

			// The host must already exist as a "host" target, because its instance supplies the
			// agent URL and time zone set on the entity below.
			TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(host, "host", conn);
			me.setAgent(tgtInstance.getEmdUrl());
			me.setTimeZone(tgtInstance.getTZRegion());
			me.setDisplayName(targetName);
			me.setHostName(host);
			s_log.debug("Prepared the ManageableEntity");
			// Four of the properties are marked INSTANCE; ListenerOraDir is built without that
			// third argument.
			TargetProperty[] propsArray = new TargetProperty[5];

			propsArray[0] = new TargetProperty("Machine", host, "INSTANCE");
			propsArray[1] = new TargetProperty("Port", port, "INSTANCE");
			propsArray[2] = new TargetProperty("ListenerOraDir", listenerOraDir);
			propsArray[3] = new TargetProperty("LsnrName", name, "INSTANCE");
			propsArray[4] = new TargetProperty("OracleHome", oracleHome, "INSTANCE");

			me.setProperties(propsArray);
			s_log.debug("Set the target properties to the entity");
			ManageableEntity entities[] = { me };
			// Creation goes through the batch API with a one-element array.
			EntityManager.instance().createEntities(conn, entities);

		}
		s_log.debug("Leaving method: addListenerTarget with " + success);
		return success;
	}

	/**
	 * Same as the other overload, except that the Machine property takes machineName, such as a
	 * value returned by getMachineName, instead of the host name. machineName is not part of the
	 * null check, while host still is because it locates the agent.
	 */
	public static int addListenerTarget(Connection conn, String targetName, String host, String machineName, String name, String port, String oracleHome, String listenerOraDir) throws TargetException, SQLException, InvalidEntityException,
			InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException, EntityException
	{
		s_log.debug("Entering method: addListenerTarget with host:" + host + " ,name:" + name + " ,port:" + port + " ,oracle home:" + oracleHome + " ,listener ora dir:" + listenerOraDir);
		int success = 0;

		if(conn == null || host == null || name == null || port == null || oracleHome == null || listenerOraDir == null || targetName == null)
		{
			s_log.error("Insufficient parameters, aborting.");
			success = -1;
		}
		else
		{
			ManageableEntity me = null;
			me = new ManageableEntity("oracle_listener", targetName);

			TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(host, "host", conn);
			me.setAgent(tgtInstance.getEmdUrl());
			me.setTimeZone(tgtInstance.getTZRegion());
			me.setDisplayName(targetName);
			me.setHostName(host);
			s_log.debug("Prepared the ManageableEntity");
			TargetProperty[] propsArray = new TargetProperty[5];

			propsArray[0] = new TargetProperty("Machine", machineName, "INSTANCE");
			propsArray[1] = new TargetProperty("Port", port, "INSTANCE");
			propsArray[2] = new TargetProperty("ListenerOraDir", listenerOraDir);
			propsArray[3] = new TargetProperty("LsnrName", name, "INSTANCE");
			propsArray[4] = new TargetProperty("OracleHome", oracleHome, "INSTANCE");

			me.setProperties(propsArray);
			s_log.debug("Set the target properties to the entity");
			ManageableEntity entities[] = { me };
			EntityManager.instance().createEntities(conn, entities);

		}
		s_log.debug("Leaving method: addListenerTarget with " + success);
		return success;
	}

	/**
	 * Reads listenerOraDir/listener.ora from the host through its agent using credRef, and returns
	 * the HOST value of the first listener entry whose key contains lsnrName, with surrounding
	 * spaces removed. Returns an empty string when no entry matches. Each checked failure while
	 * fetching or reading is rewrapped as a plain Exception that keeps the original as its cause.
	 */
	public static String getMachineName(Connection conn, String host, String listenerOraDir, String lsnrName, EMCredentialReference credRef) throws Exception
	{
		RemoteOperationInputStream ris = null;
		String machineName = "";
		try
		{
			// The path is always joined with a forward slash, whatever the host platform.
			String listenerOra = listenerOraDir + "/" + "listener.ora";
			RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, "host");
			ris = ctrl.remoteGet(credRef, listenerOra, false);
			BufferedReader br = new BufferedReader(new InputStreamReader(ris));
			String line = null;
			boolean flag = false;
			// The outer loop stops as soon as the inner loop has seen a PORT line, so only the
			// first matching entry is collected.
			while((flag == false) && (line = br.readLine()) != null)
			{
				String[] lines = line.split("=");
				// The key is the text before the first "=" and is matched as a substring. For
				// lsnrName "LISTENER", a line "LISTENER_2 = ..." also matches, and whichever of
				// them comes first in the file wins.
				if(lines[0] != null && !lines[0].isEmpty() && lines[0].contains(lsnrName))
				{
					// Lines are appended with no separator, starting with the key line itself, so
					// an address spread over several lines becomes one string for the HOST parse
					// below. Collection ends at the first line that mentions PORT or port, or at
					// the end of the file.
					do
					{
						System.out.println(line);
						machineName = machineName + line;
						if(line.contains("PORT") || line.contains("port"))
						{
							flag = true;
						}
						line = br.readLine();
					}
					while((flag == false) && (line != null));
				}
			}
		}
		catch(EMCredentialException emce)
		{
			throw new Exception("Error while getting remote file content:" + emce.getLocalizedMessage(), emce);
		}
		catch(CommException ce)
		{
			throw new Exception("Error while getting remote file content:" + ce.getLocalizedMessage(), ce);
		}
		catch(SQLException sqle)
		{
			throw new Exception("Error while getting remote file content:" + sqle.getLocalizedMessage(), sqle);
		}
		catch(IOException ioe)
		{
			throw new Exception("Error while getting remote file content:" + ioe.getLocalizedMessage(), ioe);
		}
		catch(RemoteOperationException roe)
		{
			throw new Exception("Error while getting remote file content:" + roe.getLocalizedMessage(), roe);
		}
		finally
		{
			// The stream is closed even when reading failed; a close error is only logged so it
			// cannot mask the rewrapped exception.
			if(ris != null)
				try
				{
					ris.close();
				}
				catch(IOException ioe)
				{
					s_log.warn("Error while closing remote stream:" + ioe.getLocalizedMessage(), ioe);
				}
		}
		if(machineName.isEmpty() != true)
		{
			// Takes the text between "(HOST" (any case) and the next ")" and keeps what follows its first "=";
			// for "(ADDRESS=(HOST = db1)(PORT=1521))" this yields " db1 ". Throws if "HOST" is
			// absent or no "=" follows it.
			machineName = machineName.split("(?i)\\(\\s*HOST\\s*(?==)")[1].split("\\)")[0].split("=")[1];
		}
		// Strips only leading and trailing space characters, not tabs, so " db1 " becomes "db1";
		// an empty string passes through unchanged.
		int start = 0;
		while(start < machineName.length() && machineName.charAt(start) == ' ')
		{
			start++;
		}
		machineName = machineName.substring(start);
		int len = machineName.length();
		while(len > 0 && machineName.charAt(len - 1) == ' ')
		{
			len--;
		}
		machineName = machineName.substring(0, len);
		return machineName;
	}

	/**
	 * Asks the repository function emd_rac.get_resource_name_for_target for the target's resource
	 * name, and treats any non-blank value other than "n/a" or "UNKNOWN" (either case) as
	 * registered. A null connection skips the query and yields false.
	 */
	public static boolean isRegisteredWithHA(Connection conn, String name, String type) throws SQLException
	{
		s_log.debug("Enter method isTargetRegisteredWithHA");
		boolean regWithHA = false;
		String resourceName = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try
		{
			if(conn != null)
			{
				statement = conn.prepareStatement("select emd_rac.get_resource_name_for_target(?,?) value from dual");
				statement.setString(1, name);
				statement.setString(2, type);
				rs = statement.executeQuery();
				if(rs.next())
				{
					resourceName = rs.getString("value");
				}
				s_log.debug("In method: isTargetRegisteredWithHA : resourceName = " + resourceName);
			}
		}
		finally
		{
			JDBCUtil.close(statement, rs);
		}
		// For example, "ora.db1.db" gives true, while "N/A", "unknown" or "   " give false.
		if(resourceName != null && resourceName.trim().length() > 0 && !resourceName.equalsIgnoreCase("n/a") && !resourceName.equalsIgnoreCase("UNKNOWN"))
		{
			regWithHA = true;
		}
		s_log.debug("Leaving method: isTargetRegisteredWithHA : regWithHA = " + regWithHA);
		return regWithHA;
	}

	/**
	 * Returns current_status from the current availability table for one target, or -1 when the
	 * name and type match no row. If several rows matched, the last one read wins.
	 */
	public static int getStatus(Connection conn, String targetName, String targetType) throws SQLException
	{
		s_log.debug("Entering method: getTargetStatus with " + targetName + "/" + targetType);
		int status = -1;

		PreparedStatement statement = null;
		ResultSet rs = null;
		try
		{
			statement = conn.prepareStatement(
					"SELECT mca.current_status status FROM mgmt_current_availability mca, mgmt_targets tgt" + "  WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = mca.target_guid");
			statement.setString(1, targetName);
			statement.setString(2, targetType);
			rs = statement.executeQuery();
			while(rs.next())
			{
				status = rs.getInt("status");
			}
		}
		finally
		{
			JDBCUtil.close(statement, rs);
		}
		s_log.debug("Leaving method: getTargetStatus with " + status);
		return status;
	}

	/**
	 * Batch form of getStatus that returns a map from each trimmed name to its status. The map is
	 * pre-filled with -1, so targets that have no availability row still appear. Returns null for
	 * a null or empty list, and names that trim to the same text share one key.
	 */
	public static HashMap<String, Integer> getStatus(Connection conn, ArrayList<String> targetNameList, String targetType) throws SQLException
	{
		s_log.debug("Entering method: getTargetStatus with targetNameList");
		HashMap<String, Integer> resultMap = null;

		PreparedStatement statement = null;
		ResultSet rs = null;
		try
		{
			if(targetNameList != null && targetNameList.size() > 0)
			{
				resultMap = new HashMap<String, Integer>();

				// Builds one placeholder per name, so three names give "(?,?,?)". That text is
				// spliced into the IN clause with String.format, while the names themselves are
				// still bound as parameters.
				StringBuffer targetList = new StringBuffer();
				targetList.append("(?");
				resultMap.put(targetNameList.get(0).trim(), -1);
				for(int i = 1; i < targetNameList.size(); i++)
				{
					targetList.append(",?");
					resultMap.put(targetNameList.get(i).trim(), -1);
				}
				targetList.append(")");

				statement = conn.prepareStatement(String.format(
						"SELECT tgt.target_name, mca.current_status status FROM mgmt_current_availability mca, mgmt_targets tgt " + " WHERE tgt.target_type = ? AND tgt.target_name IN %s " + " AND tgt.target_guid = mca.target_guid",
						targetList.toString()));
				statement.setString(1, targetType);
				// Parameter 1 is the target type, so name i-1 goes to parameter i+1; for three
				// names they occupy parameters 2, 3 and 4.
				for(int i = 1; i <= targetNameList.size(); i++)
				{
					statement.setString(i + 1, targetNameList.get(i - 1).trim());
				}

				rs = statement.executeQuery();
				while(rs.next())
				{
					// The returned name is trimmed so that it overwrites the matching -1 entry
					// instead of adding a second key.
					resultMap.put(rs.getString("target_name").trim(), rs.getInt("status"));
				}
			}
		}
		finally
		{
			JDBCUtil.close(statement, rs);
		}
		s_log.debug("Leaving method: getTargetStatus with targetNameList");
		return resultMap;
	}

	/**
	 * @param conn
	 * @param targetType
	 * @param targetName
	 * @param blackoutName
	 * @return
	 * @throws TargetException
	 * @throws SQLException
	 */
	public static List<String> getBlackoutGUID(Connection conn, String targetType, String targetName, String blackoutName) throws TargetException, SQLException
	{
		s_log.debug("Entering method: getBlackoutGUID with " + targetName + "/" + targetType + " and blackoutName=" + blackoutName);

		List<String> guid = null;

		// Returns the GUIDs of blackouts on this target, taken from all blackouts known to the
		// target's agent and filtered here. Returns null, not an empty list, both when the target
		// has no agent URL and when nothing matches.
		TargetManager targetMgr = TargetManager.getInstance();
		String emdUrl = targetMgr.getAgentEmdUrl(targetName, targetType);

		if(emdUrl != null)
		{
			OracleCallableStatement stmt = null;
			ResultSet rset = null;
			try
			{
				s_log.info("Generating Blackout information for all targets known to the agent ");

				// The procedure returns its rows through a cursor out parameter, parameter 2,
				// which is read back with getCursor after execute.
				stmt = (OracleCallableStatement) conn.prepareCall(" BEGIN mgmt_blackout.get_all_blackouts( ? , ? ); END; ");

				stmt.setString(1, emdUrl);
				stmt.registerOutParameter(2, OracleTypes.CURSOR);
				stmt.execute();
				rset = stmt.getCursor(2);

				while(rset.next())
				{
					// A non-null blackoutName is a case-sensitive prefix filter on blackout_name;
					// null keeps every blackout.
					if(blackoutName != null && !rset.getString("blackout_name").startsWith(blackoutName))
					{
						continue;
					}
					// The agent's list covers all of its targets, so a row is kept only when both
					// its name and type equal the requested ones, ignoring case.
					if(targetName.compareToIgnoreCase(rset.getString("target_name")) != 0 || targetType.compareToIgnoreCase(rset.getString("target_type")) != 0)
					{
						continue;
					}
					// The list is created lazily, which is what makes null the "no match" result.
					if(guid == null)
					{
						guid = new LinkedList<String>();
					}
					guid.add(rset.getString("blackout_guid"));
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rset);
			}
		}

		String debugOutput = guid != null ? Arrays.toString(guid.toArray()) : "";

		s_log.debug("Leaving method: getBlackoutGUID with " + debugOutput);

		return guid;
	}

	/**
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException
	 * @throws EntityException
	 */
	public static Map<String, String> getTargetProperties(String targetName, String targetType) throws SQLException, EntityException
	{
		// Returns a map from property name to value for the target, using a connection from the
		// execution context that is released through JDBCUtil.close in the finally block. Returns
		// null when the entity manager gives no properties array. Null entries are skipped, and a
		// repeated property name keeps its last value.
		EMConnection conn = null;
		Map<String, String> targetProperties = null;

		try
		{
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			EntityManager manager = EntityManager.instance();
			ManageableEntity target = new ManageableEntity(targetType, targetName);
			TargetProperty[] props = manager.getProperties(conn, target);
			if(props != null)
			{
				targetProperties = new HashMap<String, String>();
				for(TargetProperty prop : props)
				{
					if(prop != null)
					{
						// Skip ServiceName property if not supported
						if(!TargetUtils.isServiceNameEnabled() && prop.getName().equals("ServiceName") && TargetUtils.isTargetOracleDBType(targetType))
						{
							continue;
						}
						targetProperties.put(prop.getName(), prop.getValue());
					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return targetProperties;
	}

	/**
	 * Returns the target list of an associated or composite target
	 * 
	 * @param targetName
	 *            : The target who's list is to be obtained
	 * @param targetType
	 *            : target_type of the passed in target, e.g., Cluster
	 * @param destTargetType
	 *            : destination (list) target_type, e.g., oracle_database
	 * @param assocType
	 *            : association between host and dest target types, e.g., uses
	 *            for Cluster and oracle_database
	 * 
	 * @return List of target names
	 */
	public static List<String> getTargetList(String targetName, String targetType, String destTargetType, String assocType) throws Exception
	{
		// Returns the names of targets of destTargetType that are the source of an assocType
		// association whose destination is the given target, or an empty list when none match.
		// Takes and releases its own execution-context connection.
		List<String> targetList = null;
		EMConnection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		try
		{
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

			pStmt = conn.prepareStatement("SELECT target_name FROM mgmt_targets WHERE target_guid IN (" + "   SELECT source_me_guid    FROM gc_assoc_instances    WHERE dest_me_guid = ("
					+ "           SELECT target_guid            FROM mgmt_targets            WHERE target_name = ?" + "           AND target_type= ?   )    AND assoc_type = ?)"
					+ " AND target_type = ?");

			// Binds follow the SQL text, not the argument order: assocType is parameter 3 and
			// destTargetType is parameter 4.
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			pStmt.setString(3, assocType);
			pStmt.setString(4, destTargetType);
			rSet = pStmt.executeQuery();

			targetList = new ArrayList<String>();
			while(rSet.next())
			{
				targetList.add(rSet.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(conn, pStmt, rSet);
		}
		return targetList;
	}

	/**
	 * @param targetName
	 * @param targetType
	 * @param propertyName
	 * @return
	 * @throws Exception
	 */
	public static String getTargetProperty(String targetName, String targetType, String propertyName) throws Exception
	{
		// Returns null when the map is null or empty or the key is absent; a property that is
		// present with a null value also comes back as null.
		Map<String, String> properties = getTargetProperties(targetName, targetType);
		if(properties != null && properties.size() > 0 && properties.containsKey(propertyName))
		{
			return properties.get(propertyName);
		}

		return null;
	}

	/**
	 * @param clusterTargetName
	 * @return
	 */
	public static String getClusterName(String clusterTargetName) throws Exception
	{
		// Reads the ClusterName property of a target of type "cluster".
		return getTargetProperty(clusterTargetName, "cluster", "ClusterName");
	}

	/**
	 * 
	 * @param targetDbName
	 * @return
	 */
	public static String getOracleHomeFromDatabaseTarget(String targetDbName, String targetDbType) throws Exception
	{
		// Reads the OracleHome property for whatever database type the caller passes.
		return getTargetProperty(targetDbName, targetDbType, "OracleHome");

	}

	/**
	 * Return the DB name for particular target name
	 * @param targetDatabaseName
	 * @param targetDatabaseType
	 * @return
	 * @throws Exception
	 */
	public static String getTargetDatabaseDBName(String targetDatabaseName, String targetDatabaseType) throws Exception
	{
		// Reads the DBName property; SID and DBDomain below follow the same pattern.
		return getTargetProperty(targetDatabaseName, targetDatabaseType, "DBName");

	}

	/**
	 * Return if the specified target(host/oracle_database/oracle_pdb) is monitored remotely.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static boolean isTargetRemoteMonitored(String targetName, String targetType) throws Exception
	{
		// Only oracle_database and oracle_pdb are judged through their host; every other type,
		// including host itself, is checked on its own IS_REMOTELY_MONITORED property.
		if("oracle_database".equals(targetType) || "oracle_pdb".equals(targetType))
		{
			return isTargetDBRemoteMonitored(targetName, targetType);
		}
	
		return targetRemoteMonitored(targetName, targetType);
	}

	/**
	 * Return if the target specified is monitored remotely
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	private static boolean targetRemoteMonitored(String targetName, String targetType) throws Exception
	{
		// Boolean.valueOf yields true only for "true" in any case, so values such as "yes" or "1"
		// read as false.
		return Boolean.valueOf(getTargetProperty(targetName, targetType, "IS_REMOTELY_MONITORED").toLowerCase(Locale.ENGLISH)).booleanValue();
	}

	/**
	 * Return if the host on which the specified DB runs is monitored remotely
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static boolean isTargetDBRemoteMonitored(String targetName, String targetType) throws Exception
	{
		// Resolves the database object to find the host it runs on, then applies that host's own
		// remote-monitoring flag.
		Database database = oracle.sysman.emo.db.pdb.util.TargetUtils.getDatabase(targetName, targetType);
		return targetRemoteMonitored(database.getDbHost().getName(), "host");
	}

	/**
	 * Return the DB SID for particular target name
	 * @param targetDatabaseName
	 * @param targetDatabaseType
	 * @return
	 * @throws Exception
	 */
	public static String getTargetDatabaseSid(String targetDatabaseName, String targetDatabaseType) throws Exception
	{
		return getTargetProperty(targetDatabaseName, targetDatabaseType, "SID");
	}

	/**
	 * 
	 * @param targetDatabaseName
	 * @param targetDatabaseType
	 * @return
	 * @throws Exception
	 */
	public static String getTargetDatabaseDBDomain(String targetDatabaseName, String targetDatabaseType) throws Exception
	{
		return getTargetProperty(targetDatabaseName, targetDatabaseType, "DBDomain");
	}

	/**
	 * @param targetDatabaseName
	 * @param targetDatabaseType
	 * @return true if database is CDB
	 * @throws Exception
	 */
	public static boolean isTargetDatabaseCDB(String targetDatabaseName, String targetDatabaseType) throws Exception
	{
		// Delegates the container check to the pdb utility class.
		return oracle.sysman.emo.db.pdb.util.TargetUtils.isConsolidatedDB(targetDatabaseName, targetDatabaseType);
	}

	/**
	 * Logs in to the database target with the given credentials and returns its connection.
	 */
	public static EMConnection getDatabaseTargetConnection(String targetDbName, String targetDbType, EMCredentialReference dbLoginCreds) throws Exception
	{
		EMConnection dbConn = null;

		// Looks up the target info through the repository connection and logs in with
		// dbLoginCreds. Only after that does it ask the security context for the target's
		// connection. Any failure is logged at severe level and rethrown unchanged.
		try
		{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetDbName, targetDbType, reposConn);
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			EMTargetLoginService tls = secContext.getTargetLoginService();

			tls.doTargetLogin(dbLoginCreds, targetInfo);

			EMConnection conn = (EMConnection) secContext.getTargetConnection(targetDbName, targetDbType).getConnection();
			return conn;
		}
		catch(Exception e)
		{
			s_log.severe("Exception while getting connection connecting to db target", e);
			throw e;
		}
	}

	/**
	 * get EMClient connection to oracle_database target as specified credentials.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param dbCredRef
	 * @return
	 * @throws Exception
	 */
	public static EMConnection getTargetDBConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws Exception
	{
		DBConnectionFactory connFact = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();

		// Returns null without contacting anything when dbCredRef is null; otherwise the shared
		// factory opens a connection with the credential the reference resolves to.
		if(dbCredRef != null)
		{
			return (EMConnection) connFact.createConnection(targetName, targetType, dbCredRef.getCredential());
		}
		return null;
	}

	/**
	 * Returns database connection to the database target using specified credentials
	 * 
	 * @param targetName
	 * @param targetType
	 * @param credRef
	 * @return
	 * @throws Exception
	 */
	public static Connection getDBConnection(String targetName, String targetType, EMCredentialReference credRef) throws Exception
	{
		try
		{
			// Unlike getTargetDBConnection, this does not check credRef for null; that case fails
			// inside this try, where it is logged and rethrown like any other error.
			Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
			return DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), reposConn);

		}
		catch(Exception e)
		{
			s_log.severe("Exception while getting connection connecting to db target", e);
			throw e;
		}
	}

	/**
	 * This API checks if the passed in host already has DB management plugin installed
	 * Returns true if the passed in host already has DB management plugin installed else returns false
	 * @param hostTargetName - Name of the passed in Host.
	 * @return True if the plugin exists on passed in host else false
	 */
	public static boolean doesHostHaveDbMgmtPlugin(String hostTargetName) throws Exception
	{
		// Returns true when at least one deployed-plugin row for plugin id oracle.sysman.db exists
		// on the agent that monitors the host. The initial true is always overwritten once the
		// query runs, and errors are logged and rethrown.
		boolean pluginExists = true;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

			// The query resolves from the inside out: the host entity by name, then the
			// destination of its monitored_by association, then that entity's name. That name must
			// equal destination_name on a Plugin row whose destination type is Agent.
			String dbPluginInstalledQuery = "SELECT * from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id='oracle.sysman.db' "
					+ " and destination_name = (select entity_name from GC_MANAGEABLE_ENTITIES where entity_guid = (select  DEST_ME_GUID from GC_ASSOC_INSTANCES"
					+ " where SOURCE_ME_GUID=(select ENTITY_GUID  from GC_MANAGEABLE_ENTITIES where entity_name=? and entity_type='host')" + " and assoc_type='monitored_by' )) "
					+ " and destination_type='Agent' and content_type='Plugin'";

			stmt = reposConn.prepareStatement(dbPluginInstalledQuery);

			stmt.setString(1, hostTargetName);

			result = stmt.executeQuery();

			if(result.next())
			{
				pluginExists = true;
			}
			else
			{
				pluginExists = false;
			}

		}
		catch(Exception e)
		{
			s_log.severe("Error while checking if the host: " + hostTargetName + " has db plugin installed.", e.toString());

			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return pluginExists;
	}

	/**
	 * get datafiles for specified PDBs and original target DB
	 * 
	 * @param targetName
	 * @param targetType
	 * @param pdbNames
	 * @return
	 * @throws Exception
	 */
	public static Map<String, List<String>> getDatafilesForTargetPDB(String targetName, String targetType, String pdbNames, EMCredentialReference creds) throws Exception
	{
		// Returns a map from each named PDB to its datafile paths, read on the target database
		// itself through getTargetDBConnection. pdbNames is a comma-separated list that is not
		// trimmed, so "PDB1, PDB2" binds " PDB2" with its leading space. A null or empty list
		// returns an empty map without connecting.
		Map<String, List<String>> datafiles = new HashMap<String, List<String>>();

		if(pdbNames == null || pdbNames.equals(""))
		{
			return datafiles;
		}

		StringBuffer sql = new StringBuffer("SELECT p.name, c.name FROM v$datafile c, v$pdbs p ");
		sql.append("WHERE c.CON_ID = p.CON_ID ");

		String[] pdbArr = pdbNames.split(",");
		StringBuffer pdbBuffer = new StringBuffer("");
		// Adds one placeholder per name, so "PDB1,PDB2" yields "AND p.NAME IN (?,?) ".
		for(int i = 0; i < pdbArr.length; i++)
		{
			pdbBuffer.append("?");
			if(i < pdbArr.length - 1)
			{
				pdbBuffer.append(",");
			}
		}
		sql.append("AND p.NAME IN (" + pdbBuffer + ") ");

		// Rows come back grouped by PDB name, and within each PDB's list the paths keep result
		// order.
		sql.append("ORDER BY p.NAME");

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			conn = TargetUtil.getTargetDBConnection(targetName, targetType, creds);
			stmt = conn.prepareStatement(sql.toString());
			for(int i = 0; i < pdbArr.length; i++)
			{
				stmt.setString(i + 1, pdbArr[i]);
			}

			result = stmt.executeQuery();

			while(result.next())
			{
				String pdb = result.getString(1);
				String df = result.getString(2);

				if(!datafiles.containsKey(pdb))
				{
					ArrayList<String> dfList = new ArrayList<String>();
					dfList.add(df);
					datafiles.put(pdb, dfList);
				}
				else
				{
					datafiles.get(pdb).add(df);
				}
			}
		}
		catch(Exception e)
		{
			s_log.warn("Error while getting datafiles for target: " + targetName + " type: " + targetType, e);
			throw e;
		}
		finally
		{
			// The target connection opened above is closed here together with the statement and
			// result set.
			JDBCUtil.close(conn, stmt, result);
		}

		return datafiles;
	}

	/**
	 * Method to check whether data vault is enabled for the target database or not
	 * @return  - returns false if data vault  is not enabled
	 * 			  returns true  - if data vault is enabled
	 */
	public static boolean isDataVaultEnabledOnTargetDb(EMConnection repConn, String targetName, String targetType) throws SQLException
	{

		// The status code comes from the first row of the target's current configuration snapshot.
		// Any value above zero means enabled; no row or zero means disabled.
		int dvStatusCode = 0;

		PreparedStatement statement = null;
		ResultSet rs = null;
		try
		{
			statement = repConn.prepareStatement(
					"select ECM.DV_STATUS_CODE from " + "MGMT_DB_DBNINSTANCEINFO_ECM ECM, " + "MGMT$ECM_CURRENT_SNAPSHOTS ECMS " + "where ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID "
							+ "and ECMS.TARGET_NAME = ? AND ecms.target_type = ? ");
			statement.setString(1, targetName);
			statement.setString(2, targetType);
			rs = statement.executeQuery();

			if(rs.next())
			{
				dvStatusCode = rs.getInt("dv_status_code");
			}
		}
		finally
		{
			JDBCUtil.close(statement, rs);
		}

		if(dvStatusCode > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns the db_create_file_dest value from the target database, or "" when there is no row
	 * or the query fails. The SQLException is logged, not thrown, and a row whose value is SQL
	 * NULL yields null.
	 */
	public static String getDefaultOMFLocation(Connection targetConn)
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";

		try
		{
			pStmt = targetConn.prepareStatement("select value from v$parameter where name='db_create_file_dest'");
			rs = pStmt.executeQuery();
			if(rs != null)
			{
				// Only the first row is read, because the break ends the loop after it.
				while(rs.next())
				{
					defaultLoc = rs.getString(1);
					break;
				}
			}
		}
		catch(SQLException sqle)
		{
			s_log.warn("Unable to retrieve Default DB OMF Location from sql query", sqle);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}

	/**
	 * Returns datafile paths as recorded in the repository view, or an empty list when there are
	 * none.
	 */
	public static List<String> getDatafiles(Connection repConn, String targetName, String targetType) throws SQLException
	{
		String sql = "SELECT FILE_NAME FROM MGMT$DB_DATAFILES WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
		return getStringColumnAsList(repConn, targetName, targetType, sql);
	}

	/**
	 * Returns redo log file paths in the same way as getDatafiles.
	 */
	public static List<String> getRedologs(Connection repConn, String targetName, String targetType) throws SQLException
	{
		String sql = "SELECT FILE_NAME FROM MGMT$DB_REDOLOGS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
		return getStringColumnAsList(repConn, targetName, targetType, sql);
	}

	/**
	 * Runs any query that has exactly two binds, name first and then type, and collects column 1
	 * of each row; the returned list is never null.
	 */
	private static List<String> getStringColumnAsList(Connection repConn, String targetName, String targetType, String sql) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> files = new ArrayList<String>();

		try
		{
			pStmt = repConn.prepareStatement(sql);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();

			while(rs.next())
			{
				files.add(rs.getString(1));
			}

		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return files;
	}

	/**
	 * returns target guid for the passed in target id (name, type)
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	public static String fetchTargetGuid(String targetName, String targetType) throws SQLException
	{
		// Looks up the GUID using the security context's connection, which is left open here.
		// Returns null when no target matches, and the last row read if several do.
		String targetGuid = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sqlQuery = "select target_guid from mgmt_targets where target_name=? and target_type=?";
		try
		{
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();

			pStmt = conn.prepareStatement(sqlQuery);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);

			rs = pStmt.executeQuery();

			if(rs != null)
			{
				while(rs.next())
				{
					targetGuid = rs.getString(1);
				}
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return targetGuid;
	}

	/**
	 * returns target object (name, type) for the passed in target guid; name and type stay unset if no target matches
	 * @param targetGuid
	 * @return
	 * @throws Exception
	 */
	public static Target fetchDatabaseTarget(String targetGuid) throws Exception
	{
		Target t = new Target();
		String sql = "SELECT target_name, target_type FROM mgmt_targets WHERE target_guid = ?";
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();

			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();

			// If several rows matched, the name and type come from the last one read.
			while(rs.next())
			{
				t.setName(rs.getString(1));
				t.setType(rs.getString(2));
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return t;
	}

	/**
	 * Returns the DB version for given database target name and type
	 * 
	 * @param targetName
	 *            Target name
	 * @param targetType
	 *            Target type
	 * @return The DB version string (e.g. "11.2.0.1.0") or <code>null</code> if
	 *         failed to retrieve the value from the target properties
	 * @throws Exception
	 *             If failed to get target properties
	 */
	public static String getTargetDbVersion(String targetName, String targetType) throws Exception
	{
		String version = null;

		// Get target properties from repository
		Map<String, String> props = getTargetProperties(targetName, targetType);

		// Returns null both when there are no properties and when the Version key is absent.
		if(props != null)
		{
			// Get DB version from target properties
			if(props.containsKey("Version"))
			{
				version = props.get("Version");
			}
		}

		return version;
	}

	/**
	 * Returns true if the target's DB version is greater than 12.0.0.0.0,
	 * or if the version cannot be determined.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public static boolean isDBVersion12cOrGreater(String targetName, String targetType)
	{
		// Every failure path favours true: an exception while reading the properties and a blank
		// version both return true.
		String dbVersion12c = "12.0.0.0.0";
		boolean isGreater = true;
		String version = null;

		try
		{
			version = getTargetDbVersion(targetName, targetType);
		}
		catch(Exception e)
		{
			s_log.severe("Error while getting target version (" + targetName + ", " + targetType + "): " + e.getLocalizedMessage(), e);
			return isGreater;
		}

		if(version == null || version.trim().isEmpty())
		{
			return isGreater;
		}

		// Any comparison result below 1 clears the flag, so a version equal to "12.0.0.0.0"
		// reports false; only a positive result keeps true.
		if(ProvCommonUtil.compareVersion(version, dbVersion12c) < 1)
		{
			isGreater = false;
		}

		return isGreater;
	}

	/**
	 * Returns the concatenated TCPS connect descriptors in following format
	 * <TNS alias1>|<TNS
	 * decl1>||<TNS alias2>|<TNS decl2>||...||<TNS aliasN>|<TNS declN>
	 * 
	 * @param targetName
	 *            target name
	 * @param targetType
	 *            target type
	 * @return connectDesc If target is oracle_cloud_atp or oracle_cloud_adw
	 *         then connectDesc will have following format <TNS alias1>|<TNS
	 *         decl1>||<TNS alias2>|<TNS decl2>||...||<TNS aliasN>|<TNS declN>
	 * @throws Exception
	 */
	public static String getTCPSConnectDescriptors(String targetName, String targetType) throws Exception
	{
		String connectDesc = null;
		// Type matching ignores case. Any other type returns null without a lookup, and a
		// supported type without the property also returns null.
		if("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType))
		{
			// get target properties
			Map<String, String> props = getTargetProperties(targetName, targetType);

			// Get connect descriptor from target properties
			if(props != null && props.containsKey("ConnectDescriptorListTCPS"))
			{
				connectDesc = props.get("ConnectDescriptorListTCPS");
			}
		}
		return connectDesc;
	}

	/**
	 * Returns the connect descriptors of a cloud database target.
	 * 
	 * @param targetName
	 *            target name
	 * @param targetType
	 *            target type
	 * @return Map containing the TCP and TCPS connect descriptors in following
	 *         format <TNS alias1>|<TNS decl1>||<TNS alias2>|<TNS
	 *         decl2>||...||<TNS aliasN>|<TNS declN> If the target type is
	 *         other than oracle_cloud_atp or oracle_cloud_adw, returned Map
	 *         would have size 0 (zero).
	 * @throws SQLException
	 * @throws EntityException
	 */
	public static Map<String, String> getDBConnectDescriptors(String targetName, String targetType) throws SQLException, EntityException
	{
		// The map keys are the property names themselves, ConnectDescriptorListTCPS and
		// ConnectDescriptorListTCP, and each is present only if the target has it; an unsupported
		// type gives an empty map and a warning.
		Map<String, String> connDescMap = new HashMap<String, String>();
		if(!"oracle_cloud_atp".equalsIgnoreCase(targetType) && !"oracle_cloud_adw".equalsIgnoreCase(targetType))
		{
			s_log.warn("TargetUtil.getDBConnectDescriptors(): Target type " + targetType + " not supported. Allowed values: " + "oracle_cloud_atp" + " | "
					+ "oracle_cloud_adw");
		}
		else
		{
			// get target properties
			Map<String, String> props = getTargetProperties(targetName, targetType);

			// When the entity manager returns no properties, props is null and the map stays
			// empty.
			if(props != null)
			{
				// Get TCPS connect descriptor from target properties
				if(props.containsKey("ConnectDescriptorListTCPS"))
				{
					connDescMap.put("ConnectDescriptorListTCPS", props.get("ConnectDescriptorListTCPS"));
				}
				// Get TCP connect descriptor from target properties
				if(props.containsKey("ConnectDescriptorListTCP"))
				{
					connDescMap.put("ConnectDescriptorListTCP", props.get("ConnectDescriptorListTCP"));
				}
			}
		}
		return connDescMap;
	}

	/**
	 * Method to get list of DatabaseConnectDescriptor objects for an ADB
	 * instance
	 * 
	 * @param targetName
	 *            target name
	 * @param targetType
	 *            target type
	 * @return
	 */
	public static List<DatabaseConnectDescriptor> getADBTnsNames(String targetName, String targetType)
	{
		// Turns the TCP and TCPS descriptor lists into descriptor objects, one per alias. Returns
		// null when the lookup fails, which is logged but not thrown, or when no descriptor
		// property exists. A non-null result can still be empty if every value is blank.
		List<DatabaseConnectDescriptor> tnsNames = null;

		Map<String, String> connDescMap = null;
		try
		{
			connDescMap = TargetUtil.getDBConnectDescriptors(targetName, targetType);
		}
		catch(SQLException | EntityException e)
		{
			s_log.severe("Error while getting ADB TNS names: " + e.getLocalizedMessage(), e);
		}

		if(connDescMap == null || connDescMap.isEmpty())
		{
			s_log.warn("Connect Descriptor Map null or empty for the target " + targetName + " (" + targetType + ").");
		}
		else
		{
			tnsNames = new ArrayList<DatabaseConnectDescriptor>();

			for(String key : connDescMap.keySet())
			{
				String connDesc = connDescMap.get(key);
				if(connDesc == null || "".equals(connDesc))
				{
					s_log.info("Value of connect descriptor for key " + key + " null or empty. Skipping..");
					continue;
				}
				// The separators are regular expressions made of escaped
				// (literal) pipe symbols
				String listSep = "\\|\\|";
				String nameDescSep = "\\|";
				// For "A|(DESCRIPTION=...tcps...)||B|(DESCRIPTION=...tcp...)", the list split
				// gives two entries, and each entry is split on the single pipe into alias and
				// declaration: A is marked TCPS and B TCP. Every entry needs a pipe, or index 1 is
				// out of range, and any text after a second single pipe is dropped.
				String[] listTokens = connDesc.split(listSep);
				for(String nameDesc : listTokens)
				{
					String[] nameDescTokens = nameDesc.split(nameDescSep);
					DatabaseConnectDescriptor dcd = new DatabaseConnectDescriptor();
					dcd.setTnsAlias(nameDescTokens[0]);
					dcd.setConnDesc(nameDescTokens[1]);
					String connType = "TCP";
					// The type is decided from the declaration text, not from the key it came
					// from, so a TCPS declaration stored under the TCP key is still marked TCPS.
					if(dcd.getConnDesc().contains("TCPS") || dcd.getConnDesc().contains("tcps"))
					{
						connType = "TCPS";
					}
					dcd.setConnType(connType);

					tnsNames.add(dcd);
				}
			}
		}
		return tnsNames;
	}

	/**
	 * To get the platform ids of the passed Target list
	 * 
	 * @param conn
	 *            default repository connection
	 * @param targetNameList
	 *            The passed target names
	 * @param targetType
	 *            The type of the passed targets
	 * @return targetPlatformIdMap the map of target names and there platform id,
	 *         or null if no target names were passed
	 * @throws SQLException
	 */
	public static HashMap<String, String> getTargetListPlatformIds(Connection conn, List<String> targetNameList, String targetType) throws SQLException
	{
		String platformID = null;
		String targetName = null;
		HashMap<String, String> targetPlatformIdMap = null;
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		ManageableEntity[] meArray = null;
		List<ManageableEntity> resList = new ArrayList<ManageableEntity>();
		// Returns null for a null or empty list. Otherwise, names that are not found, or whose
		// host has no OS summary row, are simply absent from the map.
		if(targetNameList != null && targetNameList.size() > 0)
		{
			meArray = new ManageableEntity[targetNameList.size()];
			for(int i = 0; i < targetNameList.size(); i++)
			{
				ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
				meArray[i] = meObj;
			}

			targetPlatformIdMap = new HashMap<String, String>();

			try
			{
				stmt = (OraclePreparedStatement) conn.prepareStatement(TargetUtil.GET_TARGET_PLATFORM_ID);
				// The names go in as one array bind of target objects, so the SQL needs a single
				// placeholder whatever the list size.
				JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

				rset = stmt.executeQuery();

				while(rset.next())
				{
					targetName = rset.getString(1);
					// getLong returns 0 for SQL NULL, so a missing platform id appears as "0".
					platformID = rset.getLong(2) + "";
					targetPlatformIdMap.put(targetName, platformID);
				}

			}
			finally
			{
				JDBCUtil.close(rset);
				JDBCUtil.close(stmt);
			}
		}
		return targetPlatformIdMap;
	}

	private static STRUCT[] getTargetsARRAY(Connection conn, ManageableEntity[] entities) throws SQLException
	{
		// Returns null when there are no entities. Each struct is built from the entity's name
		// followed by its type.
		if((entities == null) || (entities.length == 0))
		{
			return null;
		}
		STRUCT objs[] = null;

		objs = new STRUCT[entities.length];
		for(int i = 0; i < entities.length; i++)
		{
			objs[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", new Object[] { entities[i].getName(), entities[i].getType() });
		}

		return objs;
	}

	/**
	 * To get the edition details of the passed Target list
	 * 
	 * @param conn
	 *            default repository connection
	 * @param targetNameList
	 *            The passed target names
	 * @param targetType
	 *            The type of the passed targets
	 * @return targetEditionMap the map of target names and there edition
	 *         details, or null if no target names were passed
	 * @throws SQLException
	 */
	public static HashMap<String, String> getTargetListEditionDetails(Connection conn, List<String> targetNameList, String targetType) throws SQLException
	{
		String versionBanner = null;
		String targetName = null;
		HashMap<String, String> targetEditionMap = null;
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		ManageableEntity[] meArray = null;
		List<ManageableEntity> resList = new ArrayList<ManageableEntity>();
		// Returns null for a null or empty list, as getTargetListPlatformIds does; a target
		// without a VersionBanner property is absent from the map.
		if(targetNameList != null && targetNameList.size() > 0)
		{
			meArray = new ManageableEntity[targetNameList.size()];
			for(int i = 0; i < targetNameList.size(); i++)
			{
				ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
				meArray[i] = meObj;
			}

			targetEditionMap = new HashMap<String, String>();

			try
			{
				stmt = (OraclePreparedStatement) conn.prepareStatement(TargetUtil.GET_TARGET_EDITION_DETAILS);
				JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

				rset = stmt.executeQuery();

				while(rset.next())
				{
					targetName = rset.getString(1);
					versionBanner = rset.getString(2);
					targetEditionMap.put(targetName, versionBanner);
				}

			}
			catch(Exception e)
			{
				// Any error during the query is logged, and the map is returned with the rows read
				// so far, possibly none; the finally block still closes the statement and result
				// set.
				s_log.severe(e.getMessage(), e);
				return targetEditionMap;
			}
			finally
			{
				JDBCUtil.close(rset);
				JDBCUtil.close(stmt);
			}
		}
		return targetEditionMap;
	}

	/**
	 * Method to get cpu count for specified target
	 * 
	 * @param targetConn
	 *            default connection to repository
	 * @return cpu count for target (VCPU)
	 */
	public static int getDbCPUCount(String dbTargetName, String dbTargetType, Connection targetConn)
	{
		// Works in two steps on targetConn: it finds the target GUID by name and type, then calls
		// dbprov_profile.getCPUCountForDb with that GUID. Errors in either step are logged, not
		// thrown. A missing GUID returns -1; otherwise a failed or null count falls back to 1,
		// while a returned 0 is kept.
		int cpu = -1;
		PreparedStatement stmt = null;
		CallableStatement cStmt = null;
		ResultSet rs = null;

		String tgtGuidSql = "select target_guid from mgmt_targets where target_name= ? and target_type = ?";
		String tgtGuid = null;

		try
		{
			stmt = targetConn.prepareStatement(tgtGuidSql);
			stmt.clearParameters();
			stmt.setString(1, dbTargetName);
			stmt.setString(2, dbTargetType);
			rs = stmt.executeQuery();
			// If several rows matched, the last GUID read wins.
			while(rs.next())
			{
				tgtGuid = rs.getString(1);
			}
		}
		catch(SQLException se)
		{
			s_log.error("Error while getting target guid for " + dbTargetName + ": " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		if(tgtGuid == null || tgtGuid.trim().isEmpty())
		{
			return cpu;
		}
		String cpuCountSql = "{? = call dbprov_profile.getCPUCountForDb(?)}";

		// Reset so that the finally block below does not close the first query's result set a
		// second time; the callable step produces no result set.
		rs = null;
		try
		{
			cStmt = targetConn.prepareCall(cpuCountSql);
			cStmt.clearParameters();
			cStmt.registerOutParameter(1, Types.NUMERIC);
			cStmt.setString(2, tgtGuid);
			cStmt.execute();
			if(cStmt.getObject(1) != null)
			{
				// The NUMERIC out parameter is read as a BigDecimal and truncated to int.
				cpu = ((BigDecimal) cStmt.getObject(1)).intValue();
			}
		}
		catch(SQLException se)
		{
			s_log.error("Error while getting cpu count for " + dbTargetName + ": " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(cStmt, rs);
		}
		if(cpu == -1)
		{
			cpu = 1; // fall back to a single cpu when the count is unknown
		}
		return cpu;
	}

	/**
	 * Method to get parent CDB for specified (oracle_pdb) target.
	 * 
	 * @param targetName
	 * @param targetType
	 *            = oracle_pdb
	 * @return
	 */
	public static Target getParentCDB(String targetName, String targetType) throws Exception
	{
		// The CDBTargetGuid property links a PDB to its container. A blank or missing value gives
		// null; otherwise fetchDatabaseTarget resolves the container's name and type from
		// mgmt_targets.
		String cdbGuid = getTargetProperties(targetName, targetType).get("CDBTargetGuid");
		if((cdbGuid != null) && (cdbGuid.trim().length() > 0))
		{
			return fetchDatabaseTarget(cdbGuid);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Method to know a target is Standby DB or Primary DB.
	 * 
	 * @param targetName
	 * @param targetType
	 *            = oracle_database or oracle_pdb or rac_database
	 * @return
	 */
	public static boolean isStandByDB(String targetName, String targetType) throws Exception
	{
		// For rac_database, the master instance's DataGuardStatus decides. If no master instance
		// is found, the method warns and falls through to the last line, which reads
		// DataGuardStatus from the rac_database target itself.
		if("rac_database".equals(targetType))
		{
			String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
			if(masterInstanceTargetName != null)
			{
				return isStandByDB(_getRacMasterInstanceTargetProperties(targetName, "DataGuardStatus"));
			}
			else
			{
				s_log.warn("[MigrationInternalApiTargetQueryUtil] Not able to get Master Instance for RAC DB target " + targetName);
			}
		}
		if("oracle_pdb".equals(targetType))
		{
			// A PDB takes its status from its parent CDB, read from the CDB's master instance when
			// the CDB is a rac_database; when no parent is found, the result is false.
			Target cdbTarget = TargetUtil.getParentCDB(targetName, targetType);
			if(cdbTarget != null)
			{
				if("rac_database".equals(cdbTarget.getType()))
				{
					return isStandByDB(_getRacMasterInstanceTargetProperties(cdbTarget.getName(), "DataGuardStatus"));
				}
				else
				{
					return isStandByDB(TargetUtil.getTargetProperties(cdbTarget.getName(), cdbTarget.getType()).get("DataGuardStatus"));
				}

			}
			else
			{
				s_log.warn("[MigrationInternalApiTargetQueryUtil] Not able to get CDB target for PDB " + targetName);
			}
			return false;

		}
		return isStandByDB(TargetUtil.getTargetProperties(targetName, targetType).get("DataGuardStatus"));
	}

	public static String getPhysicalDB(Connection conn, String targetName, String targetType)
	{

		// Returns the first target from StandbyUtil.getPrimaryTargetForStandby, or "" when that
		// list is empty.
		List<String> physicalDBs = StandbyUtil.getPrimaryTargetForStandby(conn, targetName, targetType);
		if(physicalDBs.size() > 0)
			return physicalDBs.get(0);
		else
			return "";
	}

	private static boolean isStandByDB(String dataGuardStatus)
	{
		// Case-insensitive substring test: "Physical Standby" and "Logical Standby" give true,
		// while "Primary" or null give false.
		if(dataGuardStatus != null && dataGuardStatus.toLowerCase(Locale.US).contains("standby"))
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	private static String _getRacMasterInstanceTargetProperties(String targetName, String propertyName) throws Exception
	{
		// Reads one property from the rac_database target's master instance, looked up as an
		// oracle_database target; returns null when there is no master instance.
		String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
		if(masterInstanceTargetName != null)
		{
			return getTargetProperties(masterInstanceTargetName, "oracle_database").get(propertyName);
		}
		return null;
	}

}
