/*
 * Keeps a process-wide registry of monitored Oracle databases, keyed by name, and hands out JDBC
 * connections for them. The repository name (EM_DICT) is served from a JNDI data source; every
 * other name goes through DbPool, using the URL, user and decoded password stored in that name's
 * definition map. initdbhash() fills the registry and the URL-hash cache from the jam_db and
 * JAM_DB_URL_DBNAME tables the first time get() finds the registry empty, and modify() and
 * Remove() keep it current afterwards. For each database it loads or modifies, it builds a list of
 * five-field listener entries from four sources: the target's own host and port, a user-defined
 * target property, the instance's active services, and EM configuration-collection queries.
 * Remove() and modify() read that list's host IPs to update Jamlisten, and an active flag in each
 * map, flipped by get() and removeDatabaseFromConnectionPool(), gates reconnection attempts.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.Jamlisten;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.DbUtil;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;
import oracle.sysman.e2e.model.ad4j.util.TargetUtil;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public final class DbConnection extends DbPool {
	private static Ad4jLogger s_logger = Ad4jLogger
			.getInstance(DbConnection.class);

	/**
	 * Time in milliseconds of the last logged repository-connection failure; starting at 0 means
	 * the first failure is always logged.
	 */
	private static long lastLoggingTimeForReposDown = 0;

	// Maintain a hashmap of databases and their definitions
	public static final ConcurrentHashMap dbDefHash = new ConcurrentHashMap();

	// Maintain a hashmap of database URL hashes and corresponding db names
	public static ConcurrentHashMap<String, CopyOnWriteArrayList<String>> dbUrlDBCache = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();

	/**
	 * Kept as a string because definition maps store it under KEY_DEF_MAX_CONN and get() parses it
	 * with Integer.valueOf, falling back to 5 on a bad value.
	 */
	public static String defaultMaxConns = "5"; // Default number of max connections
	public static String SQL_ID_COLUMN = "sql_id";
	public static String REMOTE_PORT_COLUMN = "port";
	public static String SQL_EXEC_START_COLUMN = "sql_exec_start";
	public static final String EM_TARGET_DB = "oracle_database";
	public static final String EM_TARGET_HOST = "host";
	public static final String DB_TARGET_SERVICE_CONFIG_COLLECTION_TYPE = "oracle_dbconfig";
	public static final String LISTENER_TARGET_CONFIG_COLLECTION_TYPE = "mgmt_listener_config";
	/**
	 * Suffix that marks a registered EM database target inside a registry name. The listener and
	 * VIP lookups query the repository only for names containing it, and strip it (and any CUR
	 * marker) to get the EM target name, e.g. "orcl-oracle_database cur" becomes "orcl".
	 */
	public static final String EM_REGISTERED_DB = "-oracle_database";
	public static final String DB_TARGET_USER_PROPERTY = "jvmd_db_listeners_additional_info";
	public static final String EM_DB_TARGET_TYPE = "oracle_dbsys";
	public static final String EM_ORACLE_LISTENER = "oracle_listener";
	public static final String EM_DB_LISTENER_ASSOC = "exposed_by";
	public static final String EM_DB_HOST_ASSOC = "hosted_by";
	/**
	 * Name reserved for the repository: get() serves it from the JNDI data source, and release()
	 * closes such connections instead of handing them to DbPool.
	 */
	public static final String EM_DICT = "dict";
	/**
	 * Has a leading space. initdbhash() appends it to the table's dbname to form registry keys,
	 * and modify() only updates existing entries whose name ends with it.
	 */
	public static final String CUR = " cur";
	public static final String ASSOC_MEMBER_OF = "member_of";
	public static final String ASSOC_CONTAINS = "contains";
	/**
	 * Length of each listener entry array: index 0 host name, 1 host IP, 2 port, 3 service name, 4
	 * one of the *_PROP source codes below.
	 */
	public static final int NO_ELEMS_HOST_PORT_SERVICE_ARRAY = 5;

	// Keys in HashMap
	public final static String KEY_DB_NAME = "dbName";
	public final static String KEY_USER = "user";
	public final static String KEY_DEF_MAX_CONN = "defMaxConns";
	public final static String KEY_DB_URL = "dbUrl";
	public final static String KEY_PASSWORD = "passwd";
	public final static String KEY_OS_USER = "osUser";
	public final static String KEY_SID = "oracleSID";
	public final static String KEY_HAS_SQL_ID = "hasSqlId";
	public final static String KEY_HAS_PORT = "hasPort";
	public final static String KEY_LSNR_CFG = "lsnrCfg";
	public final static String KEY_IS_ACTIVE = "isActive";
	public final static String KEY_HAS_SQL_EXEC_START_COLUMN = "hasSqlExecStart";
	public final static String KEY_IS_DB_EM_TARGET = "isDBEMTarget";
	public final static String KEY_IS_SECURE = "isSecure";
	public final static String KEY_SSL_PROPERTIES = "sslProperties";

	// Constants to identify listener prop type
	public static final String USER_PROP = "0";
	/**
	 * Source codes stored at index 4. TARGET_PROP marks the entry built by getDBTargetProps() from
	 * the database's own host, port and service or SID.
	 */
	public static final String TARGET_PROP = "1";
	public static final String ACTIVE_SRVCSXTARGET_PROP = "2";
	public static final String CONFIG_COLL_PROP = "3";
	public static final String LISTENER_ASSOC_PROP = "4";

	/**
	 * JNDI name looked up lazily by getReposConnectionFromDS(); cleanupDS() clears the cached
	 * DataSource so the next repository request looks it up again.
	 */
	private static final String DS_JNDI_NAME = "jdbc/jvmd-ds";
	// Datasource to be used for repository connections
	private static DataSource ds = null;

	/**
	 * Incremented for each repository connection getReposConnectionFromDS() hands out and
	 * decremented when release() closes one; pooled and getConnection() connections do not change
	 * it.
	 */
	public static AtomicLong diagOpenConnectionCount = new AtomicLong(0);

	/** Connect wait in seconds */
	public static final int DB_CONNECT_TIMEOUT_SEC = 10;

	/** Driver data read timeout wait in seconds */
	public static final int DB_READ_TIMEOUT_SEC = 300;

	/**
	 * Bound with one EM database target name. Each row yields three values in order: listener
	 * host, the first non-loopback NIC address of a host whose aliases match the listener host's
	 * short name, and listener port. updateListWithConfigCollections() reads these in steps of
	 * three.
	 */
	private static final String LISTENER_CONF_QUERY_DB_TARGET = "SELECT s3.LISTENER_HOST, \n"
			+ "( \n"
			+ "     SELECT s1.inet_address FROM MGMT$HW_NIC s1 WHERE \n"
			+ "     REGEXP_LIKE \n"
			+ "     ( \n"
			+ "         LOWER(s1.host_aliases), \n"
			+ "         '(' || (select CASE WHEN INSTR(s3.LISTENER_HOST,'.',1) = 0 THEN            LOWER(s3.LISTENER_HOST) ELSE SUBSTR( LOWER(s3.LISTENER_HOST)           ,1,INSTR(s3.LISTENER_HOST,'.',1)-1 ) END from dual) || '[\\.|,])|('             ||  (select CASE WHEN INSTR(s3.LISTENER_HOST,'.',1) = 0 THEN                  LOWER(s3.LISTENER_HOST) ELSE SUBSTR( LOWER(s3.LISTENER_HOST)                 ,1,INSTR(s3.LISTENER_HOST,'.',1)-1 ) END from dual                )            || '$)' \n"
			+ "      ) \n" + "      and s1.FLAGS NOT LIKE '%LOOPBACK%' \n"
			+ "      and rownum=1 \n" + "), \n"
			+ "s3.LISTENER_PORT FROM CM$MGMT_DB_LSNR_CONFIG_ECM s3, \n"
			+ "MGMT$ECM_CURRENT_SNAPSHOTS s2gen1, MGMT$TARGET s2 \n"
			+ "WHERE(s2gen1.TARGET_GUID  = s2.TARGET_GUID AND \n"
			+ "s2gen1.ECM_SNAPSHOT_ID    = s3.ECM_SNAPSHOT_ID AND \n"
			+ "s2.TARGET_TYPE        = 'oracle_database' AND \n"
			+ "s2.TARGET_NAME        = ?)";
	/**
	 * Same three-column shape as the database-target query, but read from a listener target's port
	 * configuration snapshot, so its rows can be appended to the same vector.
	 */
	private static final String LISTENER_CONF_QUERY_LSNR_TARGET = "SELECT s3.MACHINE_NAME , ( \n"
			+ "     SELECT s1.inet_address FROM MGMT$HW_NIC s1 WHERE \n"
			+ "     REGEXP_LIKE \n"
			+ "     ( \n"
			+ "         LOWER(s1.host_aliases), \n"
			+ "         '(' || (select CASE WHEN INSTR(s3.MACHINE_NAME,'.',1) = 0 THEN                 LOWER(s3.MACHINE_NAME) ELSE SUBSTR( LOWER(s3.MACHINE_NAME),1,                INSTR(s3.MACHINE_NAME,'.',1)-1 ) END from dual) || '[\\.|,])|('                 ||  (select CASE WHEN INSTR(s3.MACHINE_NAME,'.',1) = 0 THEN LOWER                      (s3.MACHINE_NAME) ELSE SUBSTR( LOWER(s3.MACHINE_NAME),1,INSTR                      (s3.MACHINE_NAME,'.',1)-1 ) END from dual                     )                || '$)' \n"
			+ "      ) \n" + "      and s1.FLAGS NOT LIKE '%LOOPBACK%' \n"
			+ "      and rownum=1 \n" + "), \n"
			+ "s3.LISTENER_PORT \n"
			+ "FROM CM$MGMT_LISTENER_PORTS_ECM s3, MGMT$ECM_CURRENT_SNAPSHOTS s2gen1,MGMT$TARGET s2 "
			+ "WHERE (s2gen1.TARGET_GUID = s2.TARGET_GUID AND "
			+ "s2gen1.ECM_SNAPSHOT_ID = s3.ECM_SNAPSHOT_ID AND "
			+ "s2.TARGET_TYPE = 'oracle_listener' AND "
			+ "s2gen1.SNAPSHOT_TYPE = 'mgmt_listener_config' AND "
			+ "s2.TARGET_NAME = ?)";
	/**
	 * Returns the service names in the current database configuration snapshot of one database
	 * target; the caller shortens each to the text before its first dot.
	 */
	private static final String SERVICE_CONF_QUERY = "SELECT s3.NAME FROM \n"
			+ "CM$MGMT_DB_SERVICES_ECM s3, \n"
			+ "MGMT$ECM_CURRENT_SNAPSHOTS s2gen1, \n"
			+ "MGMT$TARGET s2 WHERE \n"
			+ "(s2gen1.TARGET_GUID     = s2.TARGET_GUID AND \n"
			+ "s2gen1.ECM_SNAPSHOT_ID  = s3.ECM_SNAPSHOT_ID AND \n"
			+ "s2gen1.SNAPSHOT_TYPE    = 'oracle_dbconfig' AND \n"
			+ "s2.TARGET_TYPE          = 'oracle_database' AND \n"
			+ "s2.TARGET_NAME      = ? )";

	/**
	 * Bound with a database target name. It finds the host the database is hosted_by and, for each
	 * non-loopback NIC with an address and aliases, returns two values: the address and its
	 * comma-separated alias list.
	 */
	private static final String DB_MACHINE_VIP_LIST_QUERY = "select  s1.inet_address, s1.host_aliases "
			+ " from  mgmt$hw_nic s1 where "
			+ "target_guid = ( select  t2.target_guid "
			+ "from  GC$ASSOC_INSTANCES a1, mgmt_targets t1,  mgmt_targets t2 "
			+ "where a1.SOURCE_ME_GUID = t1.target_guid "
			+ "and a1.DEST_ME_GUID = t2.target_guid and a1.ASSOC_TYPE = 'hosted_by' "
			+ "and t1.target_type ='oracle_database' and t2.target_type = 'host' "
			+ "and t1.target_name = ? ) "
			+ "and  s1.host_name IS NOT NULL AND s1.inet_address IS NOT NULL AND "
			+ "s1.FLAGS NOT LIKE '%LOOPBACK%' AND s1.HOST_ALIASES IS NOT NULL ";

	private static final String BLANK = "";
	private static final String DASH = "-";
	/**
	 * Maps a string key to lists of two-element name/IP arrays, the same shape getVipListFromDB()
	 * returns; the field is volatile so a replaced map is seen by other threads.
	 */
	public static volatile ConcurrentHashMap<String, CopyOnWriteArrayList<String[]>> dbInstance2VipMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<String[]>>();

	/**
	 * Returns list of VIPs associated with DB instance
	 */
	public static CopyOnWriteArrayList<String[]> getVipListFromDB(String dbName) {
		// A fresh list is returned on every call; it is empty for a null name, a name without the
		// EM suffix, or a failed query.
		CopyOnWriteArrayList<String[]> vipList = new CopyOnWriteArrayList<String[]>();
		if (dbName == null) {
			return vipList;
		}
		// Only names carrying the EM target suffix are looked up; strip the
		// suffix and the cur marker to get the EM target name
		if (dbName.contains(EM_REGISTERED_DB)) {
			dbName = dbName.substring(0, dbName.indexOf(EM_REGISTERED_DB));
			if (dbName.contains(CUR)) {
				dbName = dbName.substring(0, dbName.indexOf(CUR));
			}

			try {
				String[] bindVars = new String[1];
				bindVars[0] = dbName;
				Vector vipsVector = new Vector();

				// The loop below reads the vector two values per NIC, address first and then its
				// alias list.
				DbDAL.getDBData(DbConnection.EM_DICT, DB_MACHINE_VIP_LIST_QUERY, vipsVector,
						bindVars);
				Object[] vipsArray = vipsVector.toArray();
				for (int i = 0; i < vipsArray.length; i += 2) {
					String[] hostNameIpArr = null;
					String hostIp = (String) vipsArray[i];
					// A NIC without an address is skipped entirely, so none of its aliases are
					// listed.
					if (hostIp == null || "".equals(hostIp)) {
						continue;
					}
					String hostNamesCommaSeparated = (String) vipsArray[i + 1];
					// Each alias becomes its own entry, and the set keeps one entry per short name
					// for this address. For example, aliases "node1.dom,node1,node2" yield node1
					// and node2 once each.
					String[] machineNames = hostNamesCommaSeparated.split(",");
					Set<String> machineNameSetForOneIp = new HashSet<String>();
					for (String machineName : machineNames) {
						// aliases that are IP addresses are skipped
						try {
							// A failed IP check is ignored, and the alias is treated as a name.
							if (EngineUtil.isValiIpAddress(machineName)) {
								continue;
							}
						} catch (Exception ex) {

						}
						if (machineName == null || "".equals(machineName)) {
							continue;
						}
						// Names are cut to their first label before the duplicate check, so fully
						// qualified and short forms of one name collide.
						if (machineName.contains(".")) {
							machineName = machineName.substring(0,
									machineName.indexOf("."));
						}
						machineName = machineName.trim();
						if (machineNameSetForOneIp.contains(machineName)) {
							continue;
						}
						machineNameSetForOneIp.add(machineName);
						hostNameIpArr = new String[2];
						hostNameIpArr[0] = machineName;
						hostNameIpArr[1] = hostIp;
						vipList.add(hostNameIpArr);
						s_logger.trace("For database=" + dbName
								+ ", adding entry in its VIP list for machineName=" + machineName + ", hostIp=" + hostIp);
					}

				}
			} catch (Exception ee) {
				// Any failure is logged, and the entries collected so far are still returned.
				s_logger.info(
						"Exception caught in getConfigCollections()", ee);
			}
		}
			return vipList;
	}

	/**
	 * Adds one ACTIVE_SRVCSXTARGET_PROP entry per active service, using the database's own host,
	 * IP and port. Each service is shortened to its first label, and services that
	 * isLsnrCfgPresent() already matches are skipped.
	 */
	private static void updateListWithActiveSrvcsXTargetProps(CopyOnWriteArrayList<String[]> lsnrCfgList,
			Vector activeServices, String hostName, String hostIp, String port)
			throws SQLException {

		// One array is reused while entries are rejected, and a new one is allocated only after it
		// is stored. The list keeps the array reference, so overwriting index 3 would change an
		// entry already in the list.
		String[] lsnrCfgArr = new String[NO_ELEMS_HOST_PORT_SERVICE_ARRAY];
		lsnrCfgArr[0] = hostName;
		lsnrCfgArr[1] = hostIp;
		lsnrCfgArr[2] = port;
		lsnrCfgArr[4] = ACTIVE_SRVCSXTARGET_PROP;

		for (int i = 0; i < activeServices.size(); i++) {
			String service = activeServices.elementAt(i).toString();
			if (service == null || "".equals(service)) {
				continue;
			}
			if (service.contains("."))
				service = service.substring(0, service.indexOf("."));
			lsnrCfgArr[3] = service;
			// If the entry is not already present in the list, then add it
			if (!isLsnrCfgPresent(lsnrCfgList, lsnrCfgArr)) {
				lsnrCfgList.add(lsnrCfgArr);
				s_logger.info("Added entry for Active Service : Host Name : " + lsnrCfgArr[0] + ", Host IP : " + lsnrCfgArr[1]
						+ ", Port : "	+ lsnrCfgArr[2] + ", Service : " + lsnrCfgArr[3]);
				// Allocate a new string for the next entry
				lsnrCfgArr = new String[NO_ELEMS_HOST_PORT_SERVICE_ARRAY];
				lsnrCfgArr[0] = hostName;
				lsnrCfgArr[1] = hostIp;
				lsnrCfgArr[2] = port;
				lsnrCfgArr[4] = ACTIVE_SRVCSXTARGET_PROP;
			}

		}
	}

	/**
	 * Queries the instance itself for its active services. On a SQL or connection error the
	 * exception is logged and the vector is returned as collected, possibly empty, so callers go
	 * on with the other sources.
	 */
	private static Vector getActiveServices(String dbName) {

		Vector activeServices = new Vector();

		try {
			String query = "select name from v$active_services where service_id > 2";
			DbDAL.getDBData(dbName, query, activeServices);
		} catch (SQLException e) {
			s_logger.info("SQLException caught in getActiveServices for dbName : "
					+ dbName, e);
		} catch (JamConException e) {
			s_logger.info("JamConException caught in getActiveServices for dbName : "
					+ dbName, e);
		}

		return activeServices;
	}

	/**
	 * Reports a match when the host name or host IP equals the candidate's and the port and
	 * service also equal, all ignoring case; the source code at index 4 is not compared. For
	 * example, node1/ipA/1600/svc matches candidate node1/ipB/1600/SVC. List entries need non-null
	 * values at indices 0 to 3.
	 */
	private static boolean isLsnrCfgPresent(
			CopyOnWriteArrayList<String[]> lsnrCfgList, String[] collArr) {
		s_logger.trace("isLsnrCfgPresent(): Finding if Host Name : "
				+ collArr[0] + ", " + "Host IP : " + collArr[1] + ", Port : "
				+ collArr[2] + ", Service : " + collArr[3]
				+ " is present in existing list");
		// Contains Host Name, Host IP, Port, Service, Type for one
		// connection
		String[] lsnrCfgArr;
		// Iterate through the lsnrCfg list and check if the
		// listener config for collArr is already present
		Iterator<String[]> lsnrCfgListIter = lsnrCfgList.iterator();

		while (lsnrCfgListIter.hasNext()) {
			lsnrCfgArr = lsnrCfgListIter.next();
			s_logger.trace("isLsnrCfgPresent(). Current entry in list is: Host Name : "
					+ lsnrCfgArr[0]
					+ ", Host IP : "
					+ lsnrCfgArr[1]
					+ ", Port : "
					+ lsnrCfgArr[2] + ", Service : " + lsnrCfgArr[3]);

			if ((lsnrCfgArr[0].equalsIgnoreCase(collArr[0]) || lsnrCfgArr[1]
					.equalsIgnoreCase(collArr[1]))
					&& lsnrCfgArr[2].equalsIgnoreCase(collArr[2])
					&& lsnrCfgArr[3].equalsIgnoreCase(collArr[3])) {

				s_logger.debug("Found existing entry in List For: "
						+ "Host Name : " + lsnrCfgArr[0] + ", Host IP : "
						+ lsnrCfgArr[1] + ", Port : " + lsnrCfgArr[2]
						+ ", Service : " + lsnrCfgArr[3] + ", Type : "
						+ lsnrCfgArr[4]);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same match rule as isLsnrCfgPresent() and removes only the first matching entry.
	 * Removal happens after the loop because the list's iterator walks a snapshot.
	 */
	private static void removeLsnrCfgIfPresent(CopyOnWriteArrayList<String[]> lsnrCfgList, String[] collArr) {
		s_logger.trace("removeLsnrCfgIfPresent(): Finding if Host Name : "
				+ collArr[0] + ", " + "Host IP : " + collArr[1] + ", Port : "
				+ collArr[2] + ", Service : " + collArr[3]
				+ " is present in existing list");
		// Contains Host Name, Host IP, Port, Service, Type for one
		// connection
		String[] lsnrCfgArr;
		// Iterate through the lsnrCfg list and check if the
		// listener config for collArr is already present
		Iterator<String[]> lsnrCfgListIter = lsnrCfgList.iterator();
		Object objLsnrCfg = null;

		while (lsnrCfgListIter.hasNext()) {
			lsnrCfgArr = lsnrCfgListIter.next();
			s_logger.trace("Current Listener : Host Name : "
					+ lsnrCfgArr[0]
					+ ", Host IP : "
					+ lsnrCfgArr[1]
					+ ", Port : "
					+ lsnrCfgArr[2] + ", Service : " + lsnrCfgArr[3]);

			if ((lsnrCfgArr[0].equalsIgnoreCase(collArr[0]) || lsnrCfgArr[1]
					.equalsIgnoreCase(collArr[1]))
					&& lsnrCfgArr[2].equalsIgnoreCase(collArr[2])
					&& lsnrCfgArr[3].equalsIgnoreCase(collArr[3])) {

				s_logger.debug("Listener to be removed : "
						+ "Host Name : " + lsnrCfgArr[0] + ", Host IP : "
						+ lsnrCfgArr[1] + ", Port : " + lsnrCfgArr[2]
						+ ", Service : " + lsnrCfgArr[3] + ", Type : "
						+ lsnrCfgArr[4]);
				objLsnrCfg = lsnrCfgArr;
				break;
			}
		}
		
		if(null != objLsnrCfg) {
			lsnrCfgList.remove(objLsnrCfg);
		}
	}

	/**
	 * Gets the EM config collection and extracts the host and port info
	 */
	private static void updateListWithConfigCollections(
			CopyOnWriteArrayList<String[]> lsnrCfgList, String dbName, Vector activeServices)
			throws SQLException, JamConException {

		// Only names carrying the EM target suffix are looked up; strip the
		// suffix and the cur marker to get the EM target name
		if (dbName == null || !dbName.contains(EM_REGISTERED_DB)) {
			return;
		}
		dbName = dbName.substring(0, dbName.indexOf(EM_REGISTERED_DB));
		if (dbName.contains(CUR)) {
			dbName = dbName.substring(0, dbName.indexOf(CUR));
		}

		// Every failure inside, from the repository queries, the association lookup or name
		// resolution, is caught and logged, so the list keeps whatever entries were added before
		// it.
		try {
			String[] bindVars = new String[1];
			bindVars[0] = dbName;
			Vector<String> servicesVector = new Vector<String>();

			DbDAL.getDBData(DbConnection.EM_DICT, SERVICE_CONF_QUERY,
					servicesVector, bindVars);
			// Service names from the configuration snapshot and from the active services are
			// merged into one set, so a name found in both sources is used once.
			Set<String> servicesSet = new HashSet<String>();

			for (String serviceName : servicesVector) {
				if (serviceName == null) {
					continue;
				}
				serviceName = serviceName.trim();
				if (serviceName.contains(".")) {
					serviceName = serviceName.substring(0,
							serviceName.indexOf("."));
				}
				s_logger.debug("adding service=" + serviceName
						+ " from service Config Coll for dbname=" + dbName);
				servicesSet.add(serviceName);
			}
			// also add the active services
			if (activeServices != null && (!activeServices.isEmpty())) {
				for (Object activeService : activeServices) {
					if (activeService == null) {
						continue;
					}
					String activeSrvc = activeService.toString().trim();
					if ("".equals(activeSrvc)) {
						continue;
					}
					if (activeSrvc.contains(".")) {
						activeSrvc = activeSrvc.substring(0, activeSrvc.indexOf("."));
					}
					servicesSet.add(activeSrvc);
				}
			}
			// Without any service there is nothing to pair with host and port, so no entries are
			// added.
			if (servicesSet.isEmpty()) {
				return;
			}
			Object[] servicesArr = servicesSet.toArray();
			Vector<String> allCollVector = new Vector<String>();

			// need host , port details for db
			DbDAL.getDBData(DbConnection.EM_DICT,
					LISTENER_CONF_QUERY_DB_TARGET, allCollVector, bindVars);

			// The debug dump runs only at extended tier log level 4 or higher. It labels values by
			// position: the first of each triple is the host name, the second the IP, the third
			// the port.
			if (Jam.getXTierLogLevel() >= 4) {
				Iterator itr = allCollVector.iterator();
				int i = 0;
				while (itr.hasNext()) {
					i++;
					if (i % 3 == 1) {
						s_logger.debug("Got host name=" + itr.next()
								+ " from DB instance config collection for dbname="
								+ dbName);
					} else if (i % 3 == 2) {
						s_logger.debug("Got host IP ="+ itr.next()
								+ " from DB instance config collection for dbname="
								+ dbName);
					} else {
						s_logger.debug("Got port=" + itr.next()
								+ " from DB instance config collection for dbname="
								+ dbName);
					}
				}
			}

			// Listener targets associated with the database through exposed_by contribute their
			// own host/IP/port triples, appended after the database's triples.
			ManageableEntity me = new ManageableEntity(EM_TARGET_DB, dbName);
			List<ManageableEntity> listenersMEs = TargetUtil
					.getAssociatedTargetsByType(me, EM_DB_LISTENER_ASSOC,
							EM_ORACLE_LISTENER);

			for (ManageableEntity listenerME : listenersMEs) {
				Vector<String> lsnrCollVector = new Vector<String>();
				String[] bindVarsLsnrTarget = { listenerME.getName() };
				DbDAL.getDBData(DbConnection.EM_DICT,
						LISTENER_CONF_QUERY_LSNR_TARGET, lsnrCollVector,
						bindVarsLsnrTarget);

				if (Jam.getXTierLogLevel() >= 4) {
					Iterator itr = lsnrCollVector.iterator();
					int i = 0;
					while (itr.hasNext()) {
						i++;
						if (i % 3 == 1) {
							s_logger.debug("Got host name=" + itr.next()
									+ " from Listener config collection for listener="
									+ listenerME.getName() + " for dbname="
									+ dbName);
						} else if (i % 3 == 2) {
							s_logger.debug("Got host IP=" + itr.next()
									+ " from Listener config collection for listener="
									+ listenerME.getName() + " for dbname="
									+ dbName);
						} else {
							s_logger.debug("Got port=" + itr.next()
									+ " from Listener config collection for listener="
									+ listenerME.getName() + " for dbname="
									+ dbName);
						}
					}
				}
				allCollVector.addAll(lsnrCollVector);			
			}
					
			Object[] listenerArray = allCollVector.toArray();
			// From this array, compile the array containing values of host, port and service 
			// for the connection to be cached. 
					
			for (int i = 0; i < listenerArray.length; i += 3) {
				String[] collArr= new String[NO_ELEMS_HOST_PORT_SERVICE_ARRAY];
				String hostName = (String) listenerArray[i];
				String hostIp = (String) listenerArray[i + 1];
				String port = (String) listenerArray[i + 2];
				// Triples without a host name or port are dropped; a missing IP is filled in
				// below.
				if (hostName == null || port == null) {
					continue;
				}
				port = port.trim();
				// some of these machine names could be actually IPs
				hostName = hostName.trim();
				// When the host field holds an IP literal, that IP is used as is and a reverse
				// lookup supplies the name. The name is shortened to its first label unless the
				// lookup returned the address text itself.
				if (EngineUtil.isValiIpAddress(hostName)) {
					s_logger.info("Got Ip from config collection where hostname was expected.IP="+hostName);
					hostIp = hostName;
					InetAddress addr = null;
					// get hostname from ip
					try {
						addr = InetAddress.getByName(hostIp);
					} catch (UnknownHostException e) {
						s_logger.info("Got Exception while getting hostName from hostIp="+hostIp);
					}
					if (addr != null) {
						String tempHostname = addr.getHostName();
						s_logger.info("Got machinename="+tempHostname+" after converting IP="+hostIp);
						if (tempHostname != null && !"".equals(tempHostname)) {
							hostName = tempHostname;
							if (hostName.contains(".") && !hostName.equals(addr.getHostAddress())) {
								hostName = hostName.substring(0, hostName.indexOf("."));
							}
						}
					}
				} else {
					// For a real name, the name is cut to its first label, and the supplied IP is
					// kept only if it is a valid IP literal. Otherwise a forward lookup of the
					// short name provides the IP, and if that also fails, the short name itself is
					// stored as the IP.
					if (hostName.contains(".")) {
						hostName = hostName.substring(0, hostName.indexOf("."));
					}
					// Trying to get hostip from hostName
					if(hostIp == null) {
						hostIp = "";
					}
					hostIp = hostIp.trim();
					try {
						if (!EngineUtil.isValiIpAddress(hostIp)) {
							hostIp = "";
						}
					} catch(Exception ex) {
						hostIp = "";
					}
					if ("".equals(hostIp)) {
						// if ip corresponding to hostName is not provided
						InetAddress addr = null;
						// get hostip from hostname
						try {
							addr = InetAddress.getByName(hostName);
						} catch (UnknownHostException e) {
							s_logger.warn("UnknownHostException caught for"+hostName, e);
						}
						if (addr != null) {
							hostIp = addr.getHostAddress();
						}
					}
						
					// If hostip is invalid after everything
					try {
						if(!EngineUtil.isValiIpAddress(hostIp)) {
							hostIp = hostName;
						}
					} catch(Exception ex) {
						hostIp = hostName;
					}
											
					
				}				
								
				collArr[0] = hostName;
				collArr[1] = hostIp;
				collArr[2] = port;		
								
				// One entry per service is added for this host/IP/port, skipping any already
				// matched. Index 4 is set on each pass because a freshly allocated array has it
				// null.
				for(int j=0;j<servicesArr.length;j++) {
					collArr[3] = (String) servicesArr[j];
					collArr[4] = CONFIG_COLL_PROP;
					if (!isLsnrCfgPresent(lsnrCfgList, collArr)) {
						lsnrCfgList.add(collArr);
						s_logger.debug("Adding Config Collection Properties for dbname="+dbName+" to list : Host Name : "
								+ collArr[0] + ", Host IP : " + collArr[1]
								+ ", Port : " + collArr[2] + ", Service : " + collArr[3]);
						// Allocate a new string for the next entry
						collArr = new String[NO_ELEMS_HOST_PORT_SERVICE_ARRAY];
						collArr[0] = hostName;
						collArr[1] = hostIp;
						collArr[2] = port;
					}  
				} 
			}	

			
		} catch (Exception ee) {
			s_logger.info("Exception caught in getConfigCollProps()",	ee);
		}

	}

	/**
	 * Checks if any user defined target properties exist and extracts the host
	 * and port info
	 */
	private static void updateListWithUserDefinedTargetProps(
			CopyOnWriteArrayList<String[]> lsnrCfgList, String dbName) {

		// An absent property becomes an empty string, which adds nothing.
		String listener_config = getUserDefinedTargetPropValue(dbName);
		if (listener_config == null) {
			listener_config = "";
		}
		if (!"".equals(listener_config)) {

			s_logger.debug("User defined properties for database  " + dbName
					+ " is  " + listener_config);
			// Each comma-separated value must split into exactly five colon-separated tokens.
			// StringTokenizer drops empty tokens, so a value with an empty field, such as
			// "a::1600:svc:x", counts four and is ignored.
			StringTokenizer stLsnrCfgTokens = new StringTokenizer(
					listener_config, ",");
			while (stLsnrCfgTokens.hasMoreTokens()) {
				String lsnrCfg = stLsnrCfgTokens.nextToken();
				StringTokenizer stLsnrCfgVal = new StringTokenizer(lsnrCfg,
						":");
				if (stLsnrCfgVal.countTokens() == NO_ELEMS_HOST_PORT_SERVICE_ARRAY) {
					String[] lsnrCfgArr = new String[NO_ELEMS_HOST_PORT_SERVICE_ARRAY];

					// The first token is not used; the next four give host, IP, port and service.
					// For "t:node1.dom:ipA:1600:svc.dom" the entry is node1, ipA, 1600, svc.
					stLsnrCfgVal.nextToken();
					// Obtain the host, port and service from the
					// actual value and add to lsnrCfgArr
					String hostName = stLsnrCfgVal.nextToken().trim();
					if (hostName.contains("."))
						hostName = hostName.substring(0, hostName
								.indexOf("."));
					lsnrCfgArr[0] = hostName;
					lsnrCfgArr[1] = stLsnrCfgVal.nextToken().trim();
					lsnrCfgArr[2] = stLsnrCfgVal.nextToken().trim();
					String serviceName = stLsnrCfgVal.nextToken().trim();
					if (serviceName.contains("."))
						serviceName = serviceName.substring(0,
								serviceName.indexOf("."));
					lsnrCfgArr[3] = serviceName;

					// An entry needs a host name or an IP, plus a port and a service.
					if (("".equals(lsnrCfgArr[0]) && ("".equals(lsnrCfgArr[1])))
							|| ("".equals(lsnrCfgArr[2]))
							|| ("".equals(lsnrCfgArr[3]))) {
						continue;
					}

					// Type of propery is user defined
					lsnrCfgArr[4] = USER_PROP;
					// Added without an isLsnrCfgPresent() check, so repeated values give duplicate
					// entries. This source runs before the active-service and configuration
					// sources, whose matching entries are then skipped.
					lsnrCfgList.add(lsnrCfgArr); 
					s_logger.info("Added user defined Property for dbName="+dbName+" : Host Name : "
							+ lsnrCfgArr[0] + ", Host IP : "
							+ lsnrCfgArr[1] + ", Port : " + lsnrCfgArr[2] + ", Service : "
							+ lsnrCfgArr[3] + ", Type : " + lsnrCfgArr[4]);
				} else {
					s_logger.info("Ignoring value " + lsnrCfg
							+ " in user defined property as it doesn't have four colons");

				}

			}
		}

	}

	/**
	 * Adds the listener properties obtained from targets to the list of
	 * listener properties
	 */
	private static void getDBTargetProps(
			CopyOnWriteArrayList<String[]> lsnrCfgList, String hostName, String hostIp,
			String port, String oracleSid, String serviceName) throws SQLException {

		// Contains Host Name, Host IP, Port, Service, Type for one
		// connection
		String[] lsnrCfgArr;

		if (oracleSid == null) {
			oracleSid = "";
		}
		lsnrCfgArr = new String[NO_ELEMS_HOST_PORT_SERVICE_ARRAY];
		// A service name wins over the SID, and the SID is used only when the service is null or
		// empty; with neither, nothing is added. Service "svc.dom" becomes "svc".
		if (serviceName != null && !"".equals(serviceName)) {
			serviceName=serviceName.trim();
			if(serviceName.contains(".")) {
				serviceName=serviceName.substring(0, serviceName.indexOf("."));
			}
		} else {
			if ("".equals(oracleSid)) {
				s_logger.debug("Returning from getDBTargetProps() as serviceName and Sid are both null");
				return;
			}
			serviceName = oracleSid;
		}
		lsnrCfgArr[0] = hostName;
		lsnrCfgArr[1] = hostIp;
		lsnrCfgArr[2] = port;
		lsnrCfgArr[3] = serviceName;
		lsnrCfgArr[4] = TARGET_PROP;

		// Same completeness rule as for user-defined entries: host or IP must be non-empty, and so
		// must port and service.
		if (("".equals(lsnrCfgArr[0]) && ("".equals(lsnrCfgArr[1])))
				|| ("".equals(lsnrCfgArr[2])) || ("".equals(lsnrCfgArr[3]))) {
			return;
		}

		lsnrCfgList.add(lsnrCfgArr);
		s_logger.info("Target Properties : "+ "Host Name : " + lsnrCfgArr[0] + ", Host IP : "
				+ lsnrCfgArr[1] + ", Port : " + lsnrCfgArr[2] + ", Service : "
				+ lsnrCfgArr[3] + ", Type : " + lsnrCfgArr[4]);
	
	}

	/*
	 * This is the method called for getting the list of host, port, service
	 * info associated with DB. There can be multiple sets of host and port.
	 */
	private static CopyOnWriteArrayList<String[]> getDBHostPortSrvcSets(
			String dbName, String hostName, String port, String oracleSid, String serviceName)
			throws SQLException, JamConException {
		// Entries are collected in priority order: the target's own host and port, then
		// user-defined property values, then active services plus the SID, then configuration
		// collections. The last two skip entries matching earlier ones, so earlier sources win.
		CopyOnWriteArrayList<String[]> lsnrCfgList = new CopyOnWriteArrayList<String[]>();
		// A null host or port returns an empty list rather than throwing.
		if (hostName == null || port == null) {
			s_logger.warn("Either hostName="+hostName+" or port="+port+" is null. Returning");
			return lsnrCfgList;
		}
		port = port.trim();		
		// The host argument may be a name or an IP literal; both forms are normalized to a short
		// name and an address before any entry is built.
		String[] hostIpArray = getHostNameAndIpFromDBHostname(hostName);
		hostName = hostIpArray[0];
		String hostIp=hostIpArray[1];
		getDBTargetProps(lsnrCfgList, hostName, hostIp, port, oracleSid,
				serviceName);

		// If dbname doesn't have -oracle_database as suffix, then repos
		// information is not fetched
		if (dbName.contains(EM_REGISTERED_DB)) {
			updateListWithUserDefinedTargetProps(lsnrCfgList, dbName);
		}
		// Active services come from a query against this database itself. The SID is appended to
		// that vector, so it is paired with the target's host and port and also counted as a
		// service for configuration entries; callers pass a non-null SID.
		Vector activeServices = getActiveServices(dbName);
		// need to add them also in with machinename and port to list.
		activeServices.add(oracleSid);
		updateListWithActiveSrvcsXTargetProps(lsnrCfgList, activeServices,
				hostName, hostIp, port);
		if (dbName.contains(EM_REGISTERED_DB)) {
			updateListWithConfigCollections(lsnrCfgList, dbName, activeServices);
		}

		// The loop only logs the final list.
		Iterator<String[]> lsnrCfgListIter = lsnrCfgList.iterator();

		while (lsnrCfgListIter.hasNext()) {
			String[] lsnrCfgArr = lsnrCfgListIter.next();


		
			s_logger.info("Final Listener Properties for dbName="+dbName+"-> Host Name : "
					+ lsnrCfgArr[0] + ", Host IP : "
					+ lsnrCfgArr[1] + ", Port : " + lsnrCfgArr[2] + ", Service : "
					+ lsnrCfgArr[3] + ", Type : " + lsnrCfgArr[4]);

		}

		return lsnrCfgList;
	}

	/**
	 * Returns {short host name, IP}. For an IP literal the name comes from a reverse lookup;
	 * otherwise the IP comes from a forward lookup, and a failed lookup leaves it empty. For
	 * example, "node1.dom" returns {"node1", its address}.
	 */
	private static String[] getHostNameAndIpFromDBHostname(String hostName) {
		String[] result = new String[2];
		hostName = hostName.trim();
		InetAddress addr = null;
		String hostIp = null;
		try {
			if(EngineUtil.isValiIpAddress(hostName)) {
				hostIp=hostName;
				try {
					addr = InetAddress.getByName(hostIp);
				    hostName = addr.getHostName();
				} catch (UnknownHostException e) {
					s_logger
					.warn("UnknownHostException caught for hostname argument(actually an IP)="
							+ hostIp, e);
				}

				
			} else {
				try {
					addr = InetAddress.getByName(hostName);
					hostIp = addr.getHostAddress();
				} catch (UnknownHostException e) {
					s_logger
							.warn("UnknownHostException caught for hostname argument="
									+ hostName, e);
				}
			}
		} catch(Exception e) {
			s_logger.warn("Exception caught while checking if hostname="+hostName+ " is an IP", e);
		}
		

		if (hostName == null) {
			hostName = "";
		}

		if (hostIp == null) {
			hostIp = "";
		}

		// Cutting at the first dot is skipped when the name is the IP text itself, which is what a
		// reverse lookup gives when it finds no name; this keeps the address whole.
		if (hostName.contains(".") && !hostName.equals(hostIp)) {
			hostName = hostName.substring(0, hostName.indexOf("."));
		}

		result[0] = hostName;
		result[1] = hostIp;
		return result;
	}
	/**
	 * Gets the host, port and service sets for the repository
	 */
	private static CopyOnWriteArrayList<String[]> getReposLsnrCfgSets(
			String dbName, String hostName, String port, String oracleSid)
			throws SQLException {
		// Builds only the TARGET_PROP entry; passing a null service makes getDBTargetProps() use
		// the SID as the service.
		CopyOnWriteArrayList<String[]> lsnrCfgList = new CopyOnWriteArrayList<String[]>();
		if (hostName == null || port == null) {
			s_logger.warn("Either hostName="+hostName+" or port="+port+" is null. Returning");
			return lsnrCfgList;
		}
		port = port.trim();		
		String[] hostIpArray = getHostNameAndIpFromDBHostname(hostName);
		hostName = hostIpArray[0];
		String hostIp=hostIpArray[1];
		getDBTargetProps(lsnrCfgList, hostName, hostIp, port, oracleSid, null);
		
		return lsnrCfgList;
	}

	/**
	 * Initializes the map of dbname vs connection pool and dburl vs listener
	 * details.
	 */
	public static void initdbhash() {
		Statement stmt = null;
		ResultSet rset = null;

		Connection conn1 = null;

		boolean errFlag = false;
		try {
			// Reads from the repository; each jam_db row whose cur_user is set becomes one
			// registry entry keyed "<dbname> cur".
			conn1 = DbConnection.get(DbConnection.EM_DICT);
			stmt = conn1.createStatement();
			rset = stmt
					.executeQuery("select machine, dbname, oracle_sid, port, cur_user, cur_passwd, oracle_os_user,db_type,service,HAS_SQL_ID, HAS_REMOTE_PORT,HAS_SQL_EXEC_START,IS_SECURE, SSL_PROPERTIES from jam_db");

			String db_type = "";
			String oracleSid = "";
			String dbName = null;
			while (rset.next()) {
				// Per-row try: SQL and connection errors for one database are logged, and the loop
				// moves to the next row. Other exceptions leave the loop and end the whole load
				// through the outer catch.
				try {
					db_type = rset.getString("db_type");
					oracleSid = rset.getString("oracle_sid");
					if (oracleSid == null) {
						oracleSid = "";
					}
					oracleSid = oracleSid.trim();
					String dbHasSqlId = "";
					String dbHasPort = "";

					// Rows without a current user are skipped and never registered.
					if (rset.getString("cur_user") != null && !rset.getString("cur_user").equals("")) {

						ConcurrentHashMap<String, Object> dbDefValMap = new ConcurrentHashMap<String, Object>();

						dbName = rset.getString("dbname") + " cur";
						String hostName = rset.getString("machine");
						// Rows missing machine or port are skipped before anything is registered.
						if (hostName == null) {
							continue;
						}
						String port = rset.getString("port");
						if (port == null) {
							continue;
						}
						// is_secure "Y" selects a TCPS descriptor URL; anything else builds the
						// plain thin form. For example, host node1, port 1600 and SID ORCL give
						// jdbc:oracle:thin:@node1:1600:ORCL.
						boolean isSecureDB = rset.getString("is_secure").equals("Y") ? true : false;
						String dbUrl;
						if (isSecureDB) {
						dbUrl = "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="
								+ hostName + ")(PORT=" + port + ")))(CONNECT_DATA=(SID=" + oracleSid + ")))"; } else {
								dbUrl = "jdbc:oracle:thin:@" + hostName + ":"
									+ port + ":" + oracleSid;
						}
						String osUser = rset.getString("oracle_os_user");
						if (osUser == null) {
							osUser = "";
						}
						Properties sslProperties= null;
						if(isSecureDB) {
						// SSL properties are read only for secure rows, from a serialized blob
						// column; the blob stream is closed here after deserializing.
						InputStream sslPropertiesBlob = rset.getBlob("ssl_properties").getBinaryStream();
						sslProperties = readSslProperties(sslPropertiesBlob);

						sslPropertiesBlob.close();
						}
						
						// The entry starts active, with the default maximum and empty column
						// flags; the real flags are filled in after the listener sets are built.
						insertIntoDatabaseMap(dbDefValMap, dbName, rset
								.getString("cur_user"), defaultMaxConns,
								dbUrl, rset.getString("cur_passwd"),
								"true", osUser, oracleSid, dbHasSqlId,
								dbHasPort, isSecureDB, sslProperties);
						// The entry is registered once its connection fields are filled and
						// before the listener sets are built, as those lookups go through get().
						dbDefHash.put(dbName, dbDefValMap);
						String serviceName = rset.getString("service");

						CopyOnWriteArrayList<String[]> lsnrCfgList = getDBHostPortSrvcSets(
								dbName, hostName, port, oracleSid, serviceName);
						dbDefValMap
								.put(KEY_LSNR_CFG, lsnrCfgList);

						dbHasSqlId = rset.getString("HAS_SQL_ID");
						dbHasPort = rset.getString("HAS_REMOTE_PORT");
						String dbsQLExecStartTimeCOl = rset
								.getString("HAS_SQL_EXEC_START");

						// "Y" in the table maps to "true", and anything else, including null, maps
						// to "false". The exec-start flag is stored as a Boolean, unlike the two
						// string flags.
						dbDefValMap.put(KEY_HAS_SQL_ID,"Y".equals(dbHasSqlId)?"true":"false");
						dbDefValMap.put(KEY_HAS_PORT,"Y".equals(dbHasPort)?"true":"false");
						dbDefValMap.put(KEY_HAS_SQL_EXEC_START_COLUMN,"Y".equals(dbsQLExecStartTimeCOl));
						// A dash-separated dbname is split, and its first two parts are passed to
						// DbUtil.isEmTarget; "orcl-oracle_database" gives orcl and
						// oracle_database.
						String dbNameValue = rset.getString("dbname")
								.toString();
						if (dbNameValue.contains(DASH)) {
							String[] dbDet = dbNameValue.split(DASH);
							if (dbDet != null && dbDet.length > 1) {
								dbDefValMap
										.put(KEY_IS_DB_EM_TARGET,
												DbUtil.isEmTarget(
														dbDet[0], dbDet[1]));
							}
						}
					}

				} catch (SQLException e) {
					s_logger.info(
							"SQLException caught in initdbhash for dbName : " + dbName, e);
				} catch (JamConException e) {
					s_logger.info(
							"JamConException caught in initdbhash for dbName : " + dbName, e);
				}
			}
			// Running a new query on the statement closes the first result set. Each row adds a
			// name to the cache list under the string form of its URL hash, so several names can
			// share one hash.
			rset = stmt.executeQuery("select URL_HASH, DBNAME from JAM_DB_URL_DBNAME");

			CopyOnWriteArrayList<String> dbNameList = null;
			int dbUrlHash = -1;
			dbName = null;
			while (rset.next()) {
				dbUrlHash = rset.getInt("URL_HASH");
				dbName = rset.getString("DBNAME");
				// Blank names are skipped.
				if(EngineUtil.isNotNullNotEmptyNotWhiteSpace(dbName)) {
					dbNameList = dbUrlDBCache.get(String.valueOf(dbUrlHash));
					if (EngineUtil.isNullOrEmptyList(dbNameList)) {
						dbNameList = new CopyOnWriteArrayList<String>();
						dbNameList.add(dbName);
						dbUrlDBCache.put(String.valueOf(dbUrlHash), dbNameList);
						continue;
					}
					dbNameList.add(dbName);
				}
			}
		} catch (Exception ee) {
			// On failure the registry keeps whatever entries were added before it, and the finally
			// block still closes the statement and result set and releases the repository
			// connection.
			errFlag = true;
			s_logger.info("Exception caught in initdbhash", ee);

			return;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (SQLException e) {
				s_logger.trace("Exception caught in closing stmt", e);
			}
			try {
				if (rset != null) {
					rset.close();
					rset = null;
				}
			} catch (SQLException e) {
				s_logger.trace("Exception caught in closing rset", e);
			}
			if (conn1 != null) {
				DbConnection.release(EM_DICT, conn1);
				conn1 = null;
			}
		}
	}
	
	/**
	 * Reads serialized SSL properties, accepting only the classes that make up
	 * a Properties object.
	 */
	private static Properties readSslProperties(InputStream in)
			throws IOException, ClassNotFoundException {
		// resolveClass is consulted for each class descriptor in the stream, so any class other
		// than Properties, Hashtable or String raises InvalidClassException before that class is
		// resolved.
		ObjectInputStream ois = new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!Properties.class.getName().equals(name)
						&& !Hashtable.class.getName().equals(name)
						&& !String.class.getName().equals(name)) {
					throw new InvalidClassException(name,
							"Unexpected class in SSL properties");
				}
				return super.resolveClass(desc);
			}
		};
		// The object stream wrapper is not closed here; the caller closes the underlying blob
		// stream.
		return (Properties) ois.readObject();
	}

	/**
	 * Get cached databases against a dburl
	 */
	public static CopyOnWriteArrayList<String> getDatabasesFromCache(String dbUrl) {
		// The key is built the same way as the stored hashes: the string form of Jam.computeHash
		// over the trimmed URL. Blank URLs and unknown hashes return null, not an empty list.
		if(EngineUtil.isNotNullNotEmptyNotWhiteSpace(dbUrl)) {
			return dbUrlDBCache.get(String.valueOf(Jam.computeHash(new StringBuffer(dbUrl.trim()))));
		}
		return null;
	}


	/**
	 * Checks if the column is present in v$session of the database.
	 * 
	 * @return "true" if the column is present, "false" otherwise
	 */
	public static String dbHasColumn(String dbName, String columnName) {
		// Probes by running a one-row select of the column against v$session. A SQLException, such
		// as for an unknown column, leaves "false", while a query that runs and returns metadata
		// gives "true". The column name is pasted into the SQL text, and the shown callers pass
		// the column constants.
		String result = "false";
		String query = "select " + columnName + " from v$session where rownum=1";
		
		Connection conn = null;
		Statement s = null;
		ResultSet rs = null;
		try {
			conn = DbConnection.get(dbName);
			if (conn != null) {
				s = conn.createStatement();
				rs = s.executeQuery(query);
				ResultSetMetaData rsmd = rs.getMetaData();

				if (!(rsmd.getColumnCount() < 0))
					result = "true";
			}
		} catch (JamConException e) {
			s_logger.warn("JamConException caught in running query: " + query, e);
		} catch (SQLException e) {

			// Do nothing as the result has been set to false.
			s_logger.debug("Column " + columnName + " is not found in DB: " + dbName);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
				s_logger.info("Exception closing SQL Resultset:" + e);
			}
			try {
				if (s != null)
					s.close();
			} catch (SQLException e) {
				s_logger.info("Exception closing SQL Statement:" + e);
			}
			// The connection goes back through release() even when the probe fails.
			if (conn != null)
				DbConnection.release(dbName, conn);
		}
		return result;
	}

	// checks db has sql_id column.
	public static boolean checkSqlIdColumn(String dbName) {
		// Reads only the cached flag and runs no query. A missing entry, or a value other than
		// "true" (case ignored), gives false.
		boolean result = false;
		if (dbDefHash != null && !dbDefHash.isEmpty()) {
			ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap) dbDefHash
					.get(dbName);
			if (dbDefValMap == null || dbDefValMap.isEmpty()) {
				return result;
			}
			String hasSqlId = (String) dbDefValMap.get(KEY_HAS_SQL_ID);
			if (hasSqlId != null) {
				if ("true".equalsIgnoreCase(hasSqlId)) {
					result = true;
				}
			}
		}
		return result;
	}

	// checks if port column is present in v$session
	public static boolean checkIfPortColumnPresent(String dbName) {
		// Same cached lookup for the port flag; an entry without the flag gives false.
		boolean result = false;
		if (dbDefHash != null && !dbDefHash.isEmpty()) {
			ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap) dbDefHash
					.get(dbName);
			if (dbDefValMap == null) {
				return result;
			}
			String hasPort = (String) dbDefValMap.get(KEY_HAS_PORT);
			if (hasPort != null) {
				if ("true".equalsIgnoreCase(hasPort)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Gets the comma separated list of values of the user defined target
	 * property of the db instance; each value has five colon separated fields
	 */
	public static String getUserDefinedTargetPropValue(String dbname) {
		// The EM target name is the part before the last EM suffix, so "orcl-oracle_database cur"
		// gives "orcl". Names without the suffix return "" without contacting the repository.
		String emDBInstance = "";
		StringBuilder user_property_value = new StringBuilder();
		EntityManager jvmEntityMgr = EntityManager.instance();
		Connection conn = null;
		ManageableEntity target = null;
		if (dbname.contains(EM_REGISTERED_DB)) {
		emDBInstance = dbname.substring(0, dbname.lastIndexOf(EM_REGISTERED_DB));
		}
		if (emDBInstance != null && !"".equals(emDBInstance)) {
		try {
			conn = DbConnection.get(DbConnection.EM_DICT);
			target = new ManageableEntity(EM_TARGET_DB, emDBInstance);
			if (target != null) {
				try {
					TargetProperty[] dbprops = jvmEntityMgr.getProperties(conn,
							target);
					// Every property with the user-defined name is appended with a trailing comma.
					// The parser splits with StringTokenizer, which ignores the empty last token.
					for (int i = 0; i < dbprops.length; i++) {
						if (dbprops[i].getName().equals(DB_TARGET_USER_PROPERTY)) {
							String prop = dbprops[i].getValue();
							s_logger.debug("Target property "
									+ DB_TARGET_USER_PROPERTY
									+ " found fordbname=" + dbname + ".Value="
									+ prop);
							if (prop == null || "".equals(prop)) {
								continue;
							}
							user_property_value.append(prop + ",");
						}
					}
				} catch (Exception e) {
					s_logger.warn("Exception while getting value for property "
							+ DB_TARGET_USER_PROPERTY
							+ " for db instance "
							+ target.getName(), e);
				}
			}
		} catch (Exception e) {
			s_logger.info("Exception while finding user defined "
					+ "property for db instance " + emDBInstance, e);
		} finally {			
			// The repository connection is released even when the property lookup fails.
			if (conn != null) {
				DbConnection.release(
						DbConnection.EM_DICT, conn);
			}
		}

	}
	return user_property_value.toString();
}
	/**
	 * Drops the cached DataSource so the next repository request looks it up in JNDI again.
	 */
	public static void cleanupDS() {
		ds = null;
	}

	/**
	 * Double-checked lazy lookup under the class lock. A failed lookup leaves ds null and returns
	 * null, so each later call tries the lookup again.
	 */
	private static Connection getReposConnectionFromDS() {
		if (ds == null) {
			synchronized (DbConnection.class) {
				if (ds == null) {
					try {
						Context ctx = new InitialContext();
						ds = (DataSource) ctx.lookup(DS_JNDI_NAME);
						s_logger.info("Fetched data source " + DS_JNDI_NAME);
					} catch (Exception e) {
						e.printStackTrace();
						s_logger.warn(
										"Exception in getReposConnectionFromDS() while looking up Data Source. Message="
												+ e.getMessage(), e);
						return null;
					}
				}
			}
		}
		Connection conn = null;
		// A failed connection returns null rather than throwing, and starts a thread that suspends
		// the pool manager if it is not already suspended. The interval check compares against
		// 1,800,000 ms.
		try {
			conn = ds.getConnection();
		} catch (Exception e) {
			long currTime = System.currentTimeMillis();
			if (currTime - lastLoggingTimeForReposDown > 30 * 60 * 1000) { // log the issue at most every 30 minutes
				s_logger.warn("SQLException while getting repos connection", e);
				lastLoggingTimeForReposDown = currTime;
			}
			if (PollActivePools.isManagerSuspended() == false) {
				new Thread() {
					public void run() {
						PollActivePools.suspendManager();
					}
				}.start();
			}
			return null;
		}
		
		// Tags the session, then, with auto-commit off, rolls back and commits, ending any
		// transaction the connection still had open before it is handed out, and restores the
		// original auto-commit. Errors here are ignored, and the connection is still returned.
		try {
			updateSessionEntryForConnection(conn);
			boolean origAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			conn.rollback();
			conn.commit();
			conn.setAutoCommit(origAutoCommit);
		} catch (SQLException e) {

		}
			// Counted only once a connection is actually handed out.
			diagOpenConnectionCount.getAndIncrement();
		// A successful connection while the manager is suspended means the repository is reachable
		// again, so pool monitoring is reactivated on a separate thread.
		if (PollActivePools.isManagerSuspended() == true) {
			s_logger.error("Repository is active now");
			new Thread() {
				public void run() {
					try {
						PollActivePools
								.activateManagerFromSuspension();
					} catch (Exception e) {
						s_logger.error(
										"Exception while Starting the monitoring of all the Pools when dict became active from inactive.",e);
					}
				}
			}.start();
		}
		return conn;
	}

	/**
	 * Calls AD4J_PKG.SET_MODULE_ACTION with four values: a fixed module id, the current
	 * thread-local label or "Others", a manager id built from console host and port, and the
	 * managed server name. Any failure is logged without the exception.
	 */
	private static void updateSessionEntryForConnection(Connection conn) {
		try {
			if (conn != null && !conn.isClosed()) {
				String[] bindVars1 = { "", "", "", "" };
				String managerIp = Jam.getJamConsHost();
				String managerPort = Jam.jamconsport();
				String threadLocal = Jam.getThreadLocal();
				if ("".equals(threadLocal) || threadLocal == null) {
					threadLocal = "Others";
				}

				bindVars1[0] = "OEM.JVMD"; // Module Id
				bindVars1[1] = threadLocal;
				bindVars1[2] = "JVMD_MANAGER_" + managerIp + "_" + managerPort;
				bindVars1[3] = Jam.managerManagedServerName;

				CallableStatement statement = conn
						.prepareCall("begin AD4J_PKG.SET_MODULE_ACTION(?,?,?,?); end;");

				for (int i = 0; i < bindVars1.length; i++) {
					statement.setString(i + 1, bindVars1[i]);
				}
				statement.execute();
				statement.close();
			}
		} catch (Exception e) {
			s_logger.warn("Exception raised when updating entries in v$session");
		}
	}

	/**
	 * @param dbname
	 * @return
	 * @throws SQLException
	 * @throws JamConException
	 */
	public static Connection get(String dbname) throws SQLException,
			JamConException {
		// The repository name never reaches the registry or DbPool; its connections come from the
		// data source and are null when it is unavailable.
		if (dbname.equals(EM_DICT)) { 
			return getReposConnectionFromDS();
		}
		// First use loads the registry under a lock on dbDefHash, so concurrent callers wait
		// instead of loading twice.
		if (dbDefHash == null || dbDefHash.isEmpty()) {
			synchronized (dbDefHash) {
				if (dbDefHash == null || dbDefHash.isEmpty()) {
					initdbhash();
				}
			}
		}
		String[] bindVars1 = { "", "", "", "" };
		ConcurrentHashMap<String, Object> dbDefValMap = null;
		dbDefValMap = (ConcurrentHashMap) dbDefHash.get(dbname);
		if (dbDefValMap == null) {
			// A missing entry may still be loading: wait for a running initdbhash() to end.
			synchronized (dbDefHash) {
				dbDefValMap = (ConcurrentHashMap) dbDefHash.get(dbname);
			}
		}
		// Unknown names throw JamConException.
		if (dbDefValMap == null || dbDefValMap.isEmpty()) {
			s_logger.debug("DB Name not stored in map : " + dbname);
			throw new JamConException("Unknown Database " + dbname);
		} else {
			// An inactive database is retried only when retries are enabled and, if it failed
			// before, after dbConnectionRetryIntervalMin minutes have passed. For example, an
			// interval of 5 blocks attempts for 300,000 ms after the last failure.
			if (!"true".equals(dbDefValMap.get(KEY_IS_ACTIVE))) {
				
				if(Jam.dbConnectionRetries<=0) {
					s_logger.debug("DB="+dbname+" is inactive and connection retry is not enabled");
					throw new JamConException("DB="+dbname+" is inactive and connection retry is not enabled");
				}
				Long lastUncessfullConnVal = DbPool.unsuccesfullConnTimeCache.get(dbname);
				if(lastUncessfullConnVal!=null) {
					long lastUncessfullConn = lastUncessfullConnVal.longValue();
					if(System.currentTimeMillis()-lastUncessfullConn < 60l*1000l*(long)Jam.dbConnectionRetryIntervalMin) {
						s_logger.debug("DB="+dbname+" is inactive and connection retry time is not elapsed");
						throw new JamConException("DB="+dbname+" is inactive and connection retry time is not elapsed");
					}
				}
				
			}
			int maxconns;
			try {
				// Integer.valueOf also throws NumberFormatException for null, so a missing value
				// falls back to 5 too.
				maxconns = Integer.valueOf((String) dbDefValMap.get(KEY_DEF_MAX_CONN));
			} catch (NumberFormatException e) {
				maxconns = 5; // Default number of max connections if the NumberFormatException occurs
			}
			String strDBName = (String) dbDefValMap.get(KEY_DB_NAME);
			String dbUser = (String) dbDefValMap.get(KEY_USER);
			String dbPasswd = "";
			String dbUrl = (String) dbDefValMap.get(KEY_DB_URL);
			Properties sslProperties = (Properties) dbDefValMap.get(KEY_SSL_PROPERTIES);
			try {
				// The stored password is decoded with jamtea using the property-file key before
				// being passed to DbPool.
				dbPasswd = (String) dbDefValMap.get("passwd");
				if (!dbname.equals(EM_DICT)) { // only decode if it is not the repository
					dbPasswd = jamtea.transform(dbPasswd,
							PropFileWizard.p_enckey, "dec");
				}

				// get a Connection from the Pool
				Connection conn = DbPool.get(maxconns, strDBName, dbUser, dbUrl,
						dbPasswd, sslProperties);
				// When a usable connection arrives for an entry marked inactive, the entry is
				// flipped active, and the sql_id and port checks are redone through dbHasColumn(),
				// which calls get() on the now-active entry.
				if (!conn.isClosed()) {
					String status = (String) dbDefValMap.get(KEY_IS_ACTIVE);
					s_logger.trace("status of database " + dbname + " is : "
							+ status);
					if (status != null
							&& !status.equalsIgnoreCase("true")) {
						dbDefValMap.put(KEY_IS_ACTIVE, "true");
						s_logger.info(dbname
								+ " has become active");
						String dbHasSqlId = dbHasColumn(dbname,
								SQL_ID_COLUMN);
						String dbHasPort = dbHasColumn(dbname,
								REMOTE_PORT_COLUMN);
						dbDefValMap.put(KEY_HAS_SQL_ID, dbHasSqlId);
						dbDefValMap.put(KEY_HAS_PORT, dbHasPort);

					}
					return conn;
				} else {
					// A closed connection from the pool makes the database's pool be removed and
					// its entry marked inactive, and then one more connection is requested.
					s_logger.warn("Dbconnection.get() : Connection to database ["+ dbname+"] is not valid any more. "
									+ "Destroying all the connections in the pool corresponding to database ["
									+ dbname + "]");					
					removeDatabaseFromConnectionPool(dbname);
					return DbPool.get(maxconns, strDBName, dbUser,
							dbUrl, dbPasswd, sslProperties);
				}
			} catch (SQLException e) {
				// Any failure marks the entry inactive and drops its pool before rethrowing, so
				// later calls pass through the inactive check above.
				s_logger.warn("SQLException caught for DB="+dbname+" in get() "+e.getMessage());

				if (dbname.equals(EM_DICT)) {
					s_logger.info(
							"Not able to connect to repository. Exception="+e.getMessage()+".");
				}
				removeDatabaseFromConnectionPool(dbname);
				throw e;
			} catch (JamConException e) {
				s_logger.info(
						"JamConException caught for DB="+dbname+" in get() "+e.getMessage());
				if (dbname.equals(EM_DICT)) {
					s_logger.info(
							"Not able to connect to repository. Exception="+e.getMessage()+".");
				}
				removeDatabaseFromConnectionPool(dbname);
				throw e;
			}
		}

	}

	/**
	 * Drops the pool, then the registry entry unless it is the repository name, and then tells
	 * Jamlisten to delete the database once for each distinct host IP in its listener list.
	 */
	public static void Remove(String dbName) {
		// removes db from the connection pool
		removeDatabaseFromConnectionPool(dbName);
		// remove from map where all the db information is put
		ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap) dbDefHash
				.get(dbName);
		if (dbDefValMap != null && !dbDefValMap.isEmpty()
				&& (!dbName.equals(DbConnection.EM_DICT))) {
			//remove the DB form active list
			dbDefHash.remove(dbName);
		} else {
			s_logger.warn(
							"In Remove() , [" + dbName
									+ "] not found or is dict");
		}
		
		if(dbDefValMap != null && (!dbDefValMap.isEmpty())) {
		@SuppressWarnings("unchecked")
		CopyOnWriteArrayList<String[]> lsnrCfgList = (CopyOnWriteArrayList<String[]>) dbDefValMap
				.get(KEY_LSNR_CFG);
		Set hostIpSet = new HashSet();
		Iterator<String[]> lsnrCfgListIter = lsnrCfgList.iterator();
	while (lsnrCfgListIter.hasNext()) {
			hostIpSet.add(lsnrCfgListIter.next()[1]);
		}
		Iterator<String> hostIpIter = hostIpSet.iterator();
		while(hostIpIter.hasNext()) {
			Jamlisten.deleteDB(dbName,hostIpIter.next());			
	}
	}
		

	}



	/**
	 * Does nothing for names without a registry entry. Otherwise it marks the entry inactive,
	 * logging only on a change, and removes its pool; the entry itself stays, so get() can
	 * reconnect it later.
	 */
	private static void removeDatabaseFromConnectionPool(String dbName) {

		ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap) dbDefHash.get(dbName);
		// only if it is a database with an entry in the map
		if(dbDefValMap!=null && !dbDefValMap.isEmpty()) {
		String status = (String) dbDefValMap.get(KEY_IS_ACTIVE);
		if (!status.equalsIgnoreCase("false")) {
			// mark database inactive in hashmap.
			dbDefValMap.put(KEY_IS_ACTIVE, "false");
			s_logger.info(dbName+ " has become inactive");
		}
		DbPool.Remove(dbName);
		}
	}
	
	
	
	
	/**
	 * True for any registered name, active or inactive.
	 */
	public static boolean isDbValid(String dbName) {
		return dbDefHash.containsKey(dbName);
	}
	
	/**
	 * Replaces the whole list for the hash with a new copy of the given names.
	 */
	public static void mapDbUrlToDbNames(String urlHash, List dbNameList) {
		s_logger.debug("Adding DB Names to URL Hash : " + urlHash);
		CopyOnWriteArrayList<String> databaseNameList = new CopyOnWriteArrayList<String>();
		for(Object dbName : dbNameList) {
			databaseNameList.add((String)dbName);
		}
		dbUrlDBCache.put(urlHash, databaseNameList);
	}
	
	/**
	 * Adds or removes one name under each given hash. Adding to a missing or empty list installs a
	 * new list; adding to an existing one appends even if the name is already there. Removing
	 * drops one occurrence and leaves an emptied list in the cache.
	 */
	public static void mapDbNameToDbUrls(String dbName, List urlHashDeltaList, boolean isAddUrlsCall) {
		if(EngineUtil.isNotNullNotEmptyNotWhiteSpace(dbName)) {
			CopyOnWriteArrayList<String> dbNameList = null;
			for(Object urlHash : urlHashDeltaList) {
				dbNameList = dbUrlDBCache.get((String)urlHash);
				if(EngineUtil.isNullOrEmptyList(dbNameList)) {
					if(isAddUrlsCall) {
						dbNameList = new CopyOnWriteArrayList<String>();
						dbNameList.add(dbName);
						dbUrlDBCache.put((String)urlHash, dbNameList);
						s_logger.debug("Added DB : " + dbName + " to URL Hash : " + urlHash);
					}
					else  {
						s_logger.debug("Cannot remove : " + dbName + " for URL Hash : " + urlHash + "as list is already empty");
					}
				}
				else {
					if(isAddUrlsCall) {
						dbNameList.add(dbName);
						s_logger.debug("Added DB : " + dbName + " to URL Hash : " + urlHash);
					}
					else {
						dbNameList.remove(dbName);
						s_logger.debug("Removed DB : " + dbName + " to URL Hash : " + urlHash);
					}
				}
			}
		}
	}
	
	/**
	 * Modify the properties of the entry corresponding to database dbName
	 * It is called for two scenarios: 1.DB has been modified/Listener port/service/host has been modified
	 *							       2.DB is newly added
	 */
	public static void modify(String dbName, String dbUrl, String dbUser,
			String dbPassword, String osUser, String oracleSid,
			String serviceName, String hostname, String dbport, boolean isSecureDB, Properties sslProperties) {
		
		// A new name gets an entry with an empty listener list, registered at once so the
		// dbHasColumn() probes below can obtain connections for it through get().
		ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap) dbDefHash.get(dbName);
		CopyOnWriteArrayList<String[]> lsnrCfgList=null;
		CopyOnWriteArrayList<String[]> oldLsnrCfgList=null;	
		boolean isNewDb=false;
		//If entry for db doesn't exist in map.
		if (dbDefValMap == null || dbDefValMap.isEmpty()) {
			dbDefValMap = new ConcurrentHashMap();
			lsnrCfgList = new CopyOnWriteArrayList();
			dbDefValMap.put(KEY_LSNR_CFG, lsnrCfgList);
			dbDefHash.put(dbName, dbDefValMap);
			isNewDb=true;
		} else {
			// db is already present in the mapping.
			// if db name doesn't end with cur,exit, do not handle.
			if(!dbName.endsWith(CUR)) {
				s_logger.info("Returning from modify() as db name doesn't end with cur");
				return;
			}
			oldLsnrCfgList = (CopyOnWriteArrayList<String[]>) dbDefValMap.get(KEY_LSNR_CFG);
		}
		
		if (oracleSid == null) {
			oracleSid = "";
		}
		String dbHasSqlId="";
		String dbHasPort="";
		// Refreshing the connection fields marks the entry active. The three column flags are then
		// probed against the database, and the exec-start flag is stored as a Boolean.
		insertIntoDatabaseMap(dbDefValMap, dbName, dbUser, defaultMaxConns, dbUrl, dbPassword, "true", osUser, oracleSid, dbHasSqlId, dbHasPort, isSecureDB, sslProperties);		
		dbHasSqlId = dbHasColumn(dbName,SQL_ID_COLUMN);
		dbHasPort = dbHasColumn(dbName, REMOTE_PORT_COLUMN);
		
		dbDefValMap.put(KEY_HAS_SQL_ID, dbHasSqlId);
		dbDefValMap.put(KEY_HAS_PORT, dbHasPort);		
		
		String dbsQLExecStartTimeCOl = dbHasColumn(dbName, SQL_EXEC_START_COLUMN); 		
		dbDefValMap.put(KEY_HAS_SQL_EXEC_START_COLUMN, "true".equals(dbsQLExecStartTimeCOl));

		// The table row is keyed by the name without " cur", so "orcl-oracle_database cur" updates
		// row "orcl-oracle_database".
		String jvmdDBName = dbName;
		if (jvmdDBName.contains(CUR)) {
			jvmdDBName = jvmdDBName.substring(0, jvmdDBName.indexOf(CUR))
					.trim();
		}
		if (jvmdDBName.contains(DASH)) {
			String[] dbDet = jvmdDBName.split(DASH);
			if (dbDet != null && dbDet.length > 1) {
				dbDefValMap.put(KEY_IS_DB_EM_TARGET,					
						DbUtil.isEmTarget(dbDet[0], dbDet[1]));
			}
		}
		updateJamDB(jvmdDBName, dbHasSqlId, dbHasPort, dbsQLExecStartTimeCOl);
		//Change the number of threads in the Pool corresponding to database dbName, if the number of threads has changed
		if(!isNewDb) {
		DbPool.modify(Integer.parseInt((String) dbDefValMap
				.get(KEY_DEF_MAX_CONN)),dbName);
		}
		    // If rebuilding the listener list throws, the map keeps the list it already held: the
		    // previous one for an existing database, or the empty one for a new database.
		    try {
				lsnrCfgList = getDBHostPortSrvcSets(dbName, hostname, dbport, oracleSid, serviceName);
				dbDefValMap.put(KEY_LSNR_CFG, lsnrCfgList);
			} catch (SQLException e) {
				s_logger.info("SQLException caught in modify for dbName : " + dbName, e);
			} catch (JamConException e) {
				s_logger.info("JamConException caught in modify for dbName : " + dbName, e);
			}
		  
		  // The listener registration moves only when the first non-empty IP changes. With old
		  // first IP ipA and new first IP ipB, the database is deleted under ipA and added under
		  // ipB; equal IPs, including both empty, leave it as is.
		  if(!isNewDb) {
			  String oldIp="";
			  Iterator<String[]> it =  oldLsnrCfgList.iterator();
			  while(it.hasNext()) {
				  String[] listElem = it.next();
				  if(listElem[1]!=null&&!"".equals(listElem[1])) {
					  oldIp = listElem[1];
					  break;
				  }				 
			  }
			  String newIp="";
			  it =lsnrCfgList.iterator();
			  while(it.hasNext()) {
				  String[] listElem = it.next();
				  if(listElem[1]!=null&&!"".equals(listElem[1])) {
					  newIp = listElem[1];
					  break;
				  }				 
			  }			
			  if(!oldIp.equals(newIp)) {
				  Jamlisten.deleteDB(dbName, oldIp);
				  Jamlisten.addDB(dbDefValMap,newIp);
			  }
		  }
		
	}
	
	/**
	 * Stores the probe results as Y/N in jam_db through the adminDB connection; only the exact
	 * string "true" maps to Y. Failures are logged and not propagated.
	 */
	private static void updateJamDB(String dbName, String dbHasSqlId, String dbHasPort, 
			String dbsQLExecStartTimeCOl) {
		try {
			DbDAL.doDBOperation("adminDB",
					"update jam_db set HAS_SQL_ID= ?, HAS_REMOTE_PORT=?, HAS_SQL_EXEC_START= ? where DBNAME = ? ",
					new String[] { "true".equals(dbHasSqlId) ? "Y" : "N",
							"true".equals(dbHasPort) ? "Y" : "N",
							"true".equals(dbsQLExecStartTimeCOl) ? "Y" : "N",
							dbName });
		} catch (Exception e) {
			s_logger.error("Failed to update jam db properties for db : "
					+ dbName + ", Error : " + e.getMessage());
		}
	}

	/**
	 * Overwrites the connection fields of an entry in place. ConcurrentHashMap rejects null
	 * values, so SSL properties are stored only when present, and an earlier value is left
	 * untouched otherwise.
	 */
	private static void insertIntoDatabaseMap(
			ConcurrentHashMap<String, Object> dbDefValMap, String dbName, String dbUser,
			String defaultMaxConns, String dbUrl, String dbPassword, String activeStr,
			String osUser, String oracleSid, String dbHasSqlId, String dbHasPort,
			boolean isSecureDB , Properties sslProperties) {
		dbDefValMap.put(KEY_DB_NAME,dbName);
		dbDefValMap.put(KEY_USER,dbUser);
		dbDefValMap.put(KEY_DEF_MAX_CONN, defaultMaxConns);
		dbDefValMap.put(KEY_DB_URL, dbUrl);
		dbDefValMap.put(KEY_PASSWORD, dbPassword);
		dbDefValMap.put(KEY_IS_ACTIVE, activeStr);
		dbDefValMap.put(KEY_OS_USER, osUser);
		dbDefValMap.put(KEY_SID, oracleSid);
		dbDefValMap.put(KEY_HAS_SQL_ID, dbHasSqlId);
		dbDefValMap.put(KEY_HAS_PORT, dbHasPort);
		dbDefValMap.put(KEY_IS_SECURE, isSecureDB);
		if(sslProperties!=null)
			dbDefValMap.put(KEY_SSL_PROPERTIES, sslProperties);
	}

	public static void release(String dbname, Connection c) {
		// Repository connections have their session module action cleared and are then closed,
		// which decrements the open count.
		if (dbname.equals(EM_DICT)) {
			try {
				if (!c.isClosed()) {
					Statement statement = c.createStatement();
					statement
							.execute("begin AD4J_PKG.REMOVE_MODULE_ACTION; end;");
					statement.close();
				}
			} catch (SQLException e) {
				s_logger
				.info("Exception while updating entry in session when releasing connection");
			} finally {
				// on a failed close, fall through to the lookup below
				try {
					c.close();
					diagOpenConnectionCount.getAndDecrement();
					return;
				} catch (SQLException e) {
					s_logger.info("Exception raised when releasing Connection for db : " + dbname + " on connection : " + c);
				} 
			}
		}
		try {
			// Non-repository connections go back to DbPool under the entry's stored database name.
			// If the registry is empty the connection is left as is, and for an unknown name it is
			// closed.
			if (dbDefHash == null || dbDefHash.isEmpty()) {
				return;
			}
			ConcurrentHashMap<String, Object> dbDefValMap;
			if ((dbDefValMap = (ConcurrentHashMap) dbDefHash.get(dbname)) != null) {
				if(c!=null) {
					DbPool.release((String) dbDefValMap
						.get(KEY_DB_NAME), c);
				}
				return;
			} else {
				s_logger.warn("Could not find dbname " + dbname
						+ " when returning connection, Number of Pools is "
						+ dbDefHash.size());
				if (c != null) {
					try {
						c.close();
					} catch (SQLException e) {
					}
				}
			}
		} catch (Exception e) {
			s_logger.info("Error in release" + e.getMessage());
			return;
		}
		c = null;
	}

	/**
	 * Loads the Oracle JDBC driver and puts the result message in DiagMesg
	 * 
	 * @return 2 if the driver was loaded, 1 otherwise
	 */
	public static int loadjdbc(String[] DiagMesg) {
		// Index 2 is both the slot written in DiagMesg and the success return value, so DiagMesg
		// needs at least three elements.
		int DiagStatus = 2;

		try {
			Class.forName("oracle.jdbc.driver.OracleDriver"); // Trying to load
																// the driver
			DiagMesg[DiagStatus] = "Oracle JDBC Driver Loaded";

			// Sets DriverManager's global login timeout to 10 seconds for later connections.
			DriverManager.setLoginTimeout(DB_CONNECT_TIMEOUT_SEC);
			return (2);
		} catch (ClassNotFoundException e) {
			StringBuffer mesg = new StringBuffer(1024);
			mesg.append("Class " + e.getMessage() + " not found in CLASSPATH <br>\n");
			String cpath = System.getProperty("java.class.path", ".");
			// On failure the class path is listed one entry per line, splitting on ':' and joining
			// with <br>, so "a.jar:b.jar" becomes "a.jar<br>b.jar".
			int j = cpath.indexOf(":");
			if (j > -1) {
				mesg.append(cpath.substring(0, j));
				cpath = cpath.substring(j + 1);
				j = cpath.indexOf(":");
			}
			while (j > -1) {
				mesg.append("<br>" + cpath.substring(0, j));
				cpath = cpath.substring(j + 1);
				j = cpath.indexOf(":");
			}
			if (cpath.length() > 0)
				mesg.append("<br>" + cpath);

			DiagMesg[DiagStatus] = mesg.toString();
			return (1);
		}
	}

	/**
	 * Used to test the connections to the Active dictionary
	 * 
	 * @param DiagMesg
	 *            Array of messages
	 */

	public static int testdictcon(String[] DiagMesg) {
		// Writes to DiagMesg[3], so the array needs at least four elements; returns 2 on success
		// and 1 on SQLException.
		int DiagStatus = 3;
		String jdbcURL = "";
		// A full connect string, when set, is appended to the driver prefix; otherwise the URL is
		// the prefix plus machine:port:name.
		if (PropFileWizard.p_dbconnecstr != null
				&& (!"".equals(PropFileWizard.p_dbconnecstr))) {
			jdbcURL = PropFileWizard.p_driver.trim() + PropFileWizard.p_dbconnecstr.trim();
		} else {
			jdbcURL = PropFileWizard.p_driver.trim() + PropFileWizard.p_machine.trim()
					+ ":" + PropFileWizard.p_port.trim() + ":" + PropFileWizard.p_db_name.trim();
		}
		s_logger.info("jdbcURL string is " + jdbcURL);
		try {
			Connection conn1 = DriverManager.getConnection(jdbcURL,
					PropFileWizard.p_user.trim(), PropFileWizard.p_passwd.trim());
			conn1.close();
			conn1 = null;
			DiagMesg[DiagStatus] = "Connection OK";
			return (2);
		} catch (SQLException e) {
			DiagMesg[DiagStatus] = e.getMessage() + " [" + jdbcURL + "]";
			return (1);
		}
	}

	/**
	 * Get a NON POOLED JDBC Connection for the JAM console It would be
	 * considered proper tiquette to close this connection gracefully
	 * 
	 * @throws SQLException
	 * @throws JamConException
	 */

	public static Connection getConnection() throws JamConException,
			SQLException {

		// Builds the same URL as testdictcon() and returns a direct DriverManager connection that
		// bypasses the data source, the pool, session tagging and the open counter; the caller
		// owns it and must close it.
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver"); // Trying to load
																// the driver
		} catch (ClassNotFoundException e) {
			throw new JamConException("JAM Console: JDBC drivers not loaded");
		}

		Connection conn = null;

		String jdbcURL = "";
		if (PropFileWizard.p_dbconnecstr != null
				&& !"".equals(PropFileWizard.p_dbconnecstr)) {
			jdbcURL = PropFileWizard.p_driver.trim() + PropFileWizard.p_dbconnecstr.trim();
		} else {
			jdbcURL = PropFileWizard.p_driver.trim() + PropFileWizard.p_machine.trim()
					+ ":" + PropFileWizard.p_port.trim() + ":" + PropFileWizard.p_db_name.trim();
		}
		conn = DriverManager.getConnection(jdbcURL, PropFileWizard.p_user.trim(),
				PropFileWizard.p_passwd.trim());
		return conn;

	}
}
