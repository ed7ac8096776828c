/*
 * Resolves management-repository database targets into Database, ConsolidatedDB and PluggableDB
 * objects, and answers multitenant questions about them. Most lookups take a repository connection
 * from EMSecurityContext and close it in a finally block. They read target properties through
 * EMTargetInfoHelper, or through EntityManager when that returns no info. A per-session
 * PDBContainerCache is read before the repository and written after it, so repeated calls in one
 * session reuse CDB flags, parent CDBs and PDB objects. The session is either passed in or taken
 * from the current FacesContext. A second group of methods queries a monitored database through an
 * EMConnection, often the one bound to the current servlet request, for container ids, session
 * user, standby role and AWR snapshot settings.
 */
package oracle.sysman.emo.db.pdb.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.rac.discovery.NameValuePair;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Utility class for Pluggable database targets.
 */
public class TargetUtils
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(TargetUtils.class);
	/**
	 * Property values are compared with this case-insensitively, so "YES", "yes" and "Yes" all
	 * count as true wherever it is used.
	 */
	private static final String YES = "Yes";

	/**
	 * Joins the AWR PDB control view to v$database on the unique database name. Column 1 is the
	 * dbid and column 2 the automatic snapshot setting text, which the callers compare with
	 * "Enabled" ignoring case.
	 */
	private static final String GET_SNAPSHOT_AUTO_SETTING = "SELECT awr.dbid, awr.auto_snap_setting FROM awr_pdb_wr_control awr, v$database db WHERE awr.src_dbname = db.db_unique_name";

	/**
	 * A prefix only: it ends after the FROM list, so one of the two WHERE constants below must be
	 * appended before it can run. Column 2 is the day part of the snapshot interval, which callers
	 * parse as an integer.
	 */
	private static final String GET_SNAPSHOT_INTERVAL = "SELECT awr.dbid, extract(day from awr.snap_interval) FROM awr_pdb_wr_control awr, v$database db ";

	/**
	 * Alternative WHERE clause for GET_SNAPSHOT_INTERVAL that matches on the container dbid
	 * instead of the unique database name.
	 */
	private static final String GET_SNAPSHOT_INTERVAL_WHERE_DBID = "WHERE awr.dbid = db.con_dbid";
	/**
	 * Each method below that builds the snapshot interval query appends this clause, restricting
	 * rows to the connected database's unique name.
	 */
	private static final String GET_SNAPSHOT_INTERVAL_WHERE_DBNAME = "WHERE awr.src_dbname = db.db_unique_name";

	// Resource bundle in the locale of the current client.
	private static ResourceBundle getConfigBundle()
	{
		// The bundle is looked up on every call, so messages follow whichever client locale is
		// current at call time. ResourceBundle keeps its own cache, so repeated lookups are cheap.
		return ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());
	}


	/**
	 * Determines if the Database is a Consolidated Database or not.
	 * @param me Database Target.
	 * @return True if it is a consolidated database or False if it is not.
	 * @throws PDBException
	 */
	public static boolean isConsolidatedDB(final Database me) throws PDBException
	{
		// A PluggableDB instance answers false at once without any query. Any other Database is
		// judged by its target name and type through the session-less overload, so no cache is
		// consulted.
		if (me instanceof PluggableDB)
		{
			return false;
		}
		return isConsolidatedDB(me.getTargetName(), me.getTargetType());
	}

	/**
	 * Determines if the Database is a Consolidated Database or not.
	 * @param targetName Database Target Name.
	 * @param targetType Database Target Type.
	 * @return True if it is a consolidated database or False if it is not.
	 * @throws PDBException
	 */
	public static boolean isConsolidatedDB(final String targetName, final String targetType, final HttpSession session) throws PDBException
	{
		// Lookup order: a non-null session yields a PDBContainerCache, and a cached Boolean for
		// this name and type wins; otherwise the repository check runs. The result is written back
		// either way, so a cache hit is simply stored again with the same value.
		boolean isCDB = false;
		PDBContainerCache cache = null;
		if (session != null)
		{
			cache = PDBContainerCache.getPDBContainerCache(session);
		}
		Boolean objTemp = null;
		if (cache != null)
		{
			objTemp = cache.isContainerDatabase(targetName, targetType);
			if (objTemp != null)
			{
				isCDB = objTemp;
			}
		}
		// objTemp stays null both when there is no cache and when the cache has no entry, so both
		// cases fall through to the repository check.
		if (objTemp == null)
		{
			isCDB = checkIsConsolidatedDB(targetName, targetType);
		}
		// With a null session nothing is stored, and every call for the same target queries the
		// repository again.
		if (cache != null)
		{
			cache.setContainerDatabase(targetName, targetType, isCDB);
		}
		return isCDB;
	}

	/**
	 * Determines if the Database is a Consolidated Database or not.
	 * @param targetName Database Target Name.
	 * @param targetType Database Target Type.
	 * @return True if it is a consolidated database or False if it is not.
	 * @throws PDBException
	 */
	private static boolean checkIsConsolidatedDB(String targetName, String targetType) throws PDBException
	{
		s_log.debug("Executing checkIsConsolidatedDB()");
		boolean isCDB = false;

		// A null or unsupported type throws a localized PDBException instead of returning false.
		// This is the only path in the method that throws, since everything after it is caught.
		if (targetType == null || !PDBConstants.SUPPORTED_TYPES.contains(targetType))
		{
			// target type not supported
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("UNSUPPORTED_TARGET_TYPE"), targetType));
		}

		// These types pass the supported-type check but are never treated as CDBs, so they return
		// false without opening a connection.
		if ("oracle_pdb".equals(targetType) || "osm_instance".equals(targetType)
				|| "osm_cluster".equals(targetType) || "osm_ioserver".equals(targetType)
				|| "osm_proxy".equals(targetType) || "oracle_true_cache_pdb".equals(targetType)
				|| "oracle_cloud_atp".equals(targetType) || "oracle_cloud_adw".equals(targetType))
		{
			isCDB = false;
			return isCDB;
		}

		Connection conn = null;
		try
		{
			TargetProperty[] props = null;
			// From here on every exception, including a failed property lookup, is caught and
			// turns into false.
			conn = EMSecurityContext.getConnection();
			// checking for RAC database Instance to find out proper parent RAC target
			String parentRACTargetName = ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);

			// setting parent RAC taget information if current target is RAC instance
			if (parentRACTargetName != null && parentRACTargetName.length() > 0)
			{
				// A non-empty parent name from ClusterUtil means the target is a cluster instance,
				// so the CDB property is read from the parent instead. For example, an instance
				// whose parent lookup returns "clu1" is checked as ("clu1", "rac_database").
				targetName = parentRACTargetName;
				targetType = "rac_database";
			}

			// Cached target info is preferred. Only when it is null does the code fall back to
			// EntityManager, reading properties over the same connection.
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn);

			if (targetInfo == null)
			{
				ManageableEntity target = new ManageableEntity(targetType, targetName);
				EntityManager manager = EntityManager.instance();
				props = manager.getProperties(conn, target);
				// Only the first property named CDB, matched case-insensitively, is used. A target
				// without that property stays false.
				for (int j = 0; j < props.length; j++)
				{
					if (props[j].getName().equalsIgnoreCase("CDB"))
					{
						String cdbProperty = props[j].getValue();
						isCDB = YES.equalsIgnoreCase(cdbProperty);
						break;
					}
				}
			}
			else
			{
				// The map is raw, so the CDB value is cast to String. A null map or a missing key
				// leaves false.
				Map targetProps = targetInfo.getTargetProperties();
				if (targetProps != null)
				{
					String cdbProperty = (String) targetProps.get("CDB");
					if (cdbProperty != null && YES.equalsIgnoreCase(cdbProperty))
					{
						isCDB = true;
					}
				}
			}
		}
		catch (SQLException e)
		{
			// Errors are logged at debug level only, so a repository failure looks the same to
			// callers as a target that is not a CDB.
			s_log.debug("SQLException in checkIsConsolidatedDB:", e);
			isCDB = false;
		}
		catch (Exception e)
		{
			s_log.debug("Exception in checkIsConsolidatedDB: ", e);
			isCDB = false;
		}
		finally
		{
			// The connection obtained above is owned here and is closed on both the success and
			// the failure path.
			oracle.sysman.emo.util.EmoJDBCUtil.close(conn);
		}

		s_log.debug("Leaving isConsolidatedDB () isCDB = " + isCDB);
		return isCDB;
	}

	/**
	 * Determines if the Database is a Consolidated Database or not.
	 * @param targetName Database Target Name.
	 * @param targetType Database Target Type.
	 * @return True if it is a consolidated database or False if it is not.
	 * @throws PDBException
	 */
	public static boolean isConsolidatedDB(final String targetName, final String targetType)
			throws PDBException
	{
		// A null session disables the PDBContainerCache, so every call through this overload goes
		// to checkIsConsolidatedDB.
		HttpSession session = null;
		return isConsolidatedDB(targetName, targetType, session);
	}

	/**
	 * Gets a Database Instance.
	 * @param targetName Database target name.
	 * @param targetType Database target type.
	 * @return Consolidated Database object or a regular Database object depending on target.
	 * @throws PDBException if something goes wrong.
	 */
	public static Database getDatabase(final String targetName, final String targetType)
			throws PDBException
	{
		// The same supported-type check as in checkIsConsolidatedDB runs before any connection is
		// opened.
		s_log.debug("Entered getDatabase()");
		//Check if the target type is supported.
		if (targetType == null || !PDBConstants.SUPPORTED_TYPES.contains(targetType))
		{
			// target type not supported
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("UNSUPPORTED_TARGET_TYPE"), targetType));
		}

		// Every branch below either assigns db or throws. The object is a PluggableDB for
		// oracle_pdb, a ConsolidatedDB when isConsolidatedDB is true, and a plain Database
		// otherwise; callers such as getParentCDBFromRepos cast it on that basis.
		Database db = null;

		Connection conn = null;
		try
		{

			conn = EMSecurityContext.getConnection();

			// PDB targets are built by createPluggableDB and then given their availability status
			// from TargetUtil. The CDB and plain database paths below set no status.
			if ("oracle_pdb".equals(targetType))
			{
				db = createPluggableDB(conn, targetName, targetType);
				// Database status for PDBs are different from CDBs. So get the database status separately for PDBs.
				final int targetStatus = TargetUtil.getStatus(conn, targetName, targetType);
				db.setStatus(targetStatus);
			}
			else
			{
				TargetProperty[] props = null;
				EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType,
						conn);
				boolean setProperties = false;
				// With target info, the DBName, SID and DataGuardStatus values come from its
				// property map. The CDB flag comes from isConsolidatedDB, which opens its own
				// repository connection and uses no session cache.
				if (targetInfo != null)
				{
					Map targetProps = targetInfo.getTargetProperties();
					if (targetProps != null)
					{
						if (isConsolidatedDB(targetName, targetType))
						{
							ConsolidatedDB cdb = new ConsolidatedDB(targetName, targetType);
							cdb.setName((String) targetProps.get("DBName"));
							cdb.setDbSID((String) targetProps.get("SID"));
							cdb.setDgMode((String) targetProps.get("DataGuardStatus"));
							db = cdb;

						}
						else
						{
							db = new Database(targetName, targetType);
							db.setName((String) targetProps.get("DBName"));
						}
						// setProperties records that the cached-info path built the object. If the
						// info or its property map was null, the EntityManager path below builds
						// it instead.
						setProperties = true;
					}
				}
				if (!setProperties)
				{
					ManageableEntity target = new ManageableEntity(targetType, targetName);
					EntityManager manager = EntityManager.instance();
					props = manager.getProperties(conn, target);
					// This path fills only the database name. SID and Data Guard mode stay unset
					// on a ConsolidatedDB built here.
					if (isConsolidatedDB(targetName, targetType)) //Target is a Consolidated DB
					{
						final ConsolidatedDB cdb = new ConsolidatedDB(targetName, targetType);
						// The loop stops at the first DBName property, matched case-insensitively.
						// If there is none, the name stays unset.
						for (int j = 0; j < props.length; j++)
						{
							if (props[j].getName().equalsIgnoreCase("DBName"))
							{
								cdb.setName(props[j].getValue());
								break;
							}
						}
						db = cdb;
					}
					else
					//Target is a normal Database
					{
						db = new Database(targetName, targetType);
						for (int j = 0; j < props.length; j++)
						{
							if (props[j].getName().equalsIgnoreCase("DBName"))
							{
								db.setName(props[j].getValue());
								break;
							}
						}
					}
				}
			}


		}
		catch (SQLException e)
		{
			// SQL, invalid-entity and entity failures all map to GET_CONTAINER_DATABASE_FAILED,
			// formatted with the target name and type. Any other exception maps to
			// GET_CONTAINER_DATABASE_FAILED_GENERIC, and the cause is kept in every case.
			s_log.debug("SQLException in getting the name of the database.", e);
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("GET_CONTAINER_DATABASE_FAILED"), targetName, targetType), e);
		}
		catch (InvalidEntityException e)
		{
			s_log.debug("InvalidEntityException in getting the database for targetName: "
					+ targetName + " targetType: " + targetType, e);
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("GET_CONTAINER_DATABASE_FAILED"), targetName, targetType), e);
		}
		catch (EntityException e)
		{
			s_log.debug("EntityException in getting the database for targetName: " + targetName
					+ " targetType: " + targetType, e);
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("GET_CONTAINER_DATABASE_FAILED"), targetName, targetType), e);
		}
		catch (Exception e)
		{
			s_log.debug("Exception in getting the name of the database.", e);
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("GET_CONTAINER_DATABASE_FAILED_GENERIC"), targetName, targetType), e);
		}
		finally
		{
			oracle.sysman.emo.util.EmoJDBCUtil.close(conn);
		}
		s_log.debug("Leaving getDatabase()");
		return db;
	}

	/**
	 * Gets the list of pluggable databases for a given consolidated database instance.
	 * @param cdbTargetName Consolidated database target name.
	 * @param cdbTargetType Consolidated database target type.
	 * @return List of pluggable databases.
	 * @throws PDBException If something goes wrong.
	 */
	public static List<PluggableDB> getPluggableDBs(final String cdbTargetName,
			final String cdbTargetType) throws PDBException
	{
		s_log.debug("Executing getPluggableDBs()");
		// The session comes from the current FacesContext. Outside a faces request it is null, and
		// no PDB cache is read or written.
		HttpSession session = getSession();
		return getPluggableDBs(cdbTargetName, cdbTargetType, session);
	}

	/**
	 * Gets the list of pluggable databases for a given consolidated database instance.
	 * @param cdbTargetName Consolidated database target name.
	 * @param cdbTargetType Consolidated database target type.
	 * @param session Http session holding the PDB cache, may be null.
	 * @return List of pluggable databases.
	 * @throws PDBException If something goes wrong.
	 */
	public static List<PluggableDB> getPluggableDBs(final String cdbTargetName,
			final String cdbTargetType, HttpSession session) throws PDBException
	{
		PDBContainerCache pdbCache = null;
		if (session != null)
		{
			pdbCache = PDBContainerCache.getPDBContainerCache(session);
		}
		List<PluggableDB> pdbs = null;

		// get the connection
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		// Fetch all PDBs for given CDB.
		try
		{
			// The repository connection is opened before the parent lookup, so the finally block
			// closes it even on the early return below.
			conn = EMSecurityContext.getConnection();
			ConsolidatedDB cdb = getParentDatabase(cdbTargetName, cdbTargetType, session);
			// getParentDatabase maps a PDB to its parent CDB, a cluster instance to its cluster
			// CDB, and a CDB to itself. A target that is not a container type gives null, and this
			// method then returns null rather than an empty list.
			if (cdb == null)
			{
				return pdbs;
				
			}

			// Create a prepared query and execute it
			stmt = conn
					.prepareStatement("WITH all_prop AS  ( SELECT desttgt.target_name pdb_name, mca.current_status status, prop.property_name, prop.property_value "
							+ "   FROM mgmt_targets desttgt, mgmt_targets srctgt, gc_assoc_instances assoc "
							+ "       ,mgmt_current_availability mca, mgmt_target_properties prop "
							+ "   WHERE srctgt.target_name = ? AND srctgt.target_type = ? AND assoc.assoc_type = 'app_composite_contains' "
							+ "    AND srctgt.target_guid = assoc.source_me_guid AND desttgt.target_guid = assoc.dest_me_guid "
							+ "   AND mca.target_guid = desttgt.target_guid AND desttgt.target_guid = prop.target_guid "
							+ "   AND desttgt.target_type = 'oracle_pdb' AND prop.property_name IN ('ServiceName','Name','IS_ROOT',"
							+ "'is_app_root','is_app_pdb','container_name', 'PDBGuid','PDB_Status', 'DataGuardStatus')), "
							+ "chld_pdb AS "
							+ "   (SELECT property_value parent_name,pdb_name child_name,status from all_prop where property_name='container_name')"
							+ "  SELECT DECODE (chld_pdb.parent_name,?,all_prop.Pdb_Name,NVL(chld_pdb.parent_name,?)) pdb_name,chld_pdb.status status,'child_pdb' property_name,chld_pdb.child_name property_value"
							+ "  FROM chld_pdb,all_prop "
							+ " WHERE all_prop.property_name ='IS_ROOT' "
							+ " AND   upper(all_prop.property_value) ='YES' "
							+ " UNION ALL "
							+ " SELECT pdb_name,status,property_name,property_value FROM all_prop ");

			// The first two binds select the source CDB; the CDB name is bound twice more for
			// DECODE and NVL. The first branch adds one child_pdb row per PDB that has a
			// container_name value. It is keyed by that container name, or by the root PDB target
			// when the container is the CDB itself. For example, PDB P1 with container_name A
			// gives the row (A, child_pdb, P1). The UNION ALL branch returns every selected
			// property row.
			stmt.setString(1, cdb.getTargetName());
			stmt.setString(2, cdb.getTargetType());
			stmt.setString(3, cdb.getTargetName());
			stmt.setString(4, cdb.getTargetName());

			stmt.setFetchSize(192);
			result = stmt.executeQuery();

			// Rows are grouped by PDB target name into name/value lists. The status is recorded
			// from the first row seen for each name, and later rows for that name do not change
			// it.
			HashMap<String, ArrayList<NameValuePair<String, String>>> pdbMap = new HashMap<String, ArrayList<NameValuePair<String, String>>>();
			HashMap<String, Integer> pdbStatus = new HashMap<String, Integer>();
			while (result.next())
			{
				String pdbName = result.getString(1);
				String propName = result.getString(3);
				String propValue = result.getString(4);
				ArrayList<NameValuePair<String, String>> propertyList = null;
				if (!pdbMap.containsKey(pdbName))
				{
					propertyList = new ArrayList<NameValuePair<String, String>>();
					pdbMap.put(pdbName, propertyList);
					int status = result.getInt(2);
					pdbStatus.put(pdbName, status);
					s_log.debug("PDB TargetName: " + pdbName + ", Current Status: " + status);

				}
				else
				{
					propertyList = pdbMap.get(pdbName);
				}
				NameValuePair<String, String> property = new NameValuePair<String, String>(propName,
						propValue);
				propertyList.add(property);
			}
			// With no rows, pdbs stays null. Callers therefore get null both for a non-container
			// target and for a CDB without PDB targets.
			if (pdbMap.size() > 0)
			{
				s_log.debug("Total number of PDB targets found:" + pdbMap.size());
				// Statuses are applied after construction, so they also overwrite the status of
				// PDB objects reused from the session cache. Only PDBs that createPluggableDBs
				// returns, meaning those with a name, are updated.
				pdbs = createPluggableDBs(pdbMap, cdb, pdbCache);
				for (PluggableDB pdb : pdbs)
				{
					pdb.setStatus(pdbStatus.get(pdb.getTargetName()));
				}
			}
			else
			{
				s_log.debug("No PDB target has been found for the given CDB target");
			}

		}
		catch (SQLException e)
		{
			// handling the exception
			s_log.error("SQLException in getting target members  " + cdbTargetName);
			// SQL failures and all other exceptions, including a PDBException from
			// getParentDatabase, are rewrapped as NO_CDB_TARGET with the CDB name and type.
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), cdbTargetName, cdbTargetType), e);
		}
		catch (Exception e)
		{
			s_log.error("No target exist for  " + cdbTargetName);
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), cdbTargetName, cdbTargetType), e);
		}
		finally
		{
			EmoJDBCUtil.close(conn, stmt, result);
		}
		s_log.debug("Leaving getPluggableDBs()");
		return pdbs;
	}

	/**
	 * Gets the list of rac instances for given rac database 
	 * @param targetName: rac db targetName
	 * @param targetType:rac db targetType 
	 * @return map of instance SID to current status
	 * @throws PDBException
	 */

	public static Map<String, Integer> getRacInstances(final String targetName,
			final String targetType) throws PDBException
	{
		s_log.debug("Executing getRacInstances()");
		Map<String, Integer> instanceMap = null;

		// get the connection
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		// Fetch all instances for given RAC database.
		try
		{
			conn = EMSecurityContext.getConnection();
			// Create a prepared query and execute it
			stmt = conn.prepareStatement("SELECT prop.property_value, avail.current_status "
					+ "FROM mgmt_target_properties prop, mgmt_targets tgt, gc_assoc_instances inst, mgmt_current_availability avail "
					+ "where tgt.target_name= ? AND tgt.target_type= ? AND prop.property_name='SID' "
					+ "AND inst.source_me_guid=tgt.target_guid AND inst.dest_me_guid=prop.target_guid AND inst.assoc_type='cluster_contains' "
					+ "AND avail.target_guid=inst.dest_me_guid");

			// Finds member targets linked to the given cluster database by a cluster_contains
			// association. It returns each member's SID property with its current availability
			// status.
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			result = stmt.executeQuery();

			// The map is created only after the query succeeds and is keyed by SID. If two members
			// report the same SID, they collapse into one entry holding the last status read. No
			// rows give an empty map, not null.
			instanceMap = new HashMap<String, Integer>();
			while (result.next())
			{
				String instanceName = result.getString(1);
				Integer instanceStatus = result.getInt(2);
				instanceMap.put(instanceName, instanceStatus);
			}
			if (instanceMap.size() > 0)
			{
				s_log.debug("Total number of instances found:" + instanceMap.size());
			}
			else
			{
				s_log.debug("No instance has been found for the given rac target");
			}

		}
		catch (SQLException e)
		{
			// handling the exception
			s_log.error("SQLException in getting instances  " + targetName);
			// Only SQLException is wrapped here, with just the target name passed as a format
			// argument.
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), targetName), e);
		}
		finally
		{
			EmoJDBCUtil.close(conn, stmt, result);
		}
		s_log.debug("Leaving getRacInstances()");
		return instanceMap;
	}

	/**
	 * Gets the list of instance names and display names for given rac database 
	 * @param targetName: rac db targetName
	 * @param targetType:rac db targetType 
	 * @return instanceMap name: (InstanceName, DisplayName), value:Status
	 * @throws PDBException
	 */

	public static Map<NameValuePair<String, String>, Integer> getRacInstancesInfo(
			final String targetName, final String targetType) throws PDBException
	{
		s_log.debug("Executing getRacInstancesInfo()");
		Map<NameValuePair<String, String>, Integer> instanceMap = null;

		// get the connection
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		// Fetch all instances for given RAC database.
		try
		{
			conn = EMSecurityContext.getConnection();
			// Create a prepared query and execute it
			stmt = conn
					.prepareStatement("select tgt.target_name, prop.property_value, avail.current_status "
							+ "from mgmt_targets tgt, mgmt_targets parentTgt, mgmt_target_properties prop, mgmt_current_availability avail, gc_assoc_instances inst "
							+ "where prop.property_name='SID' "
							+ "AND avail.target_guid=tgt.target_guid and tgt.target_guid=prop.target_guid "
							+ "AND inst.dest_me_guid=prop.target_guid AND inst.assoc_type='cluster_contains' "
							+ "AND inst.source_me_guid=parentTgt.target_guid and parentTgt.target_name= ? and parentTgt.target_type= ? order by tgt.target_name");

			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			result = stmt.executeQuery();

			// Each key pairs the SID as name with the instance target name as value, the reverse
			// of the column order. The SQL ORDER BY is not kept, because a HashMap has no
			// iteration order.
			instanceMap = new HashMap<NameValuePair<String, String>, Integer>();
			// result contains InstanceDisplayName, InstanceSID (value of SID property for given oracle_database target), status
			while (result.next())
			{
				String instanceDisplayName = result.getString(1);
				String instanceName = result.getString(2);
				Integer instanceStatus = result.getInt(3);
				NameValuePair<String, String> instanceNamesPair = new NameValuePair<String, String>(
						instanceName, instanceDisplayName);
				instanceMap.put(instanceNamesPair, instanceStatus);
			}
			if (instanceMap.size() > 0)
			{
				s_log.debug("Total number of instances found:" + instanceMap.size());
			}
			else
			{
				s_log.debug("No instance has been found for the given rac target");
			}

		}
		catch (SQLException e)
		{
			// handling the exception
			s_log.error("SQLException in getting instances  " + targetName, e);
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), targetName), e);
		}
		finally
		{
			EmoJDBCUtil.close(conn, stmt, result);
		}
		s_log.debug("Leaving getRacInstancesInfo()");
		return instanceMap;
	}

	/**
	 * Gets the list of  PdbRacInstances with status for pdb in root container 
	 * @param cdbTargetName:rac db targetName
	 * @param cdbTargetType:rac db targetType 
	 * @return map of "pdbName#instanceName" to open mode
	 */
	public static Map<String, String> getPdbRacInstanceStatus(final String cdbTargetName,
			final String cdbTargetType)
	{
		s_log.debug("Executing getPdbRacInstanceStatus)");

		// Connection to repository and target database
		Connection repositoryConn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection targetConnection = null;

		// This method never throws. Any failure is logged, and the map built so far, possibly
		// empty, is returned.
		HashMap<String, String> pdbMap = new HashMap<String, String>();
		try
		{
			// Establish repository connection
			EMSecurityContext.getSecurityContext();
			repositoryConn = EMSecurityContext.getConnection();

			// Open target/role based connection
			targetConnection = DBConnectionUtil.getMonitoringConnection(cdbTargetName,
					cdbTargetType, repositoryConn);

			// The query runs on the monitored database through a monitoring connection, not on the
			// repository. A null connection is only logged and yields an empty map.
			if (targetConnection != null)
			{
				// Create a prepared query and execute it
				stmt = targetConnection
						.prepareStatement("SELECT instance.instance_name, pdb.name, pdb.open_mode "
								+ " FROM gv$pdbs pdb, gv$instance instance WHERE instance.instance_number=pdb.inst_id");

				result = stmt.executeQuery();

				while (result.next())
				{
					String instanceName = result.getString(1);
					String racPdbName = result.getString(2);
					String pdbOpenMode = result.getString(3);
					// Keys join the PDB name and instance name with '#'; for example, PDB1 open on
					// instance inst1 gives "PDB1#inst1". Only the first open mode seen for a key
					// is kept.
					String key = racPdbName + "#" + instanceName;
					if (!pdbMap.containsKey(key))
					{
						pdbMap.put(key, pdbOpenMode);
					}
				}
				if (pdbMap.size() > 0)
				{
					s_log.debug("Total number of PDB targets found:" + pdbMap.size());
				}
				else
				{
					s_log.debug("No PDB target has been found for the given DB target");
				}
			}
			else
			{
				s_log.debug("target connection is null for:  " + cdbTargetName);
			}

		}
		catch (SQLException e)
		{
			// handling the exception
			s_log.error("SQLException in fetching instance information  " + cdbTargetName);
		}
		catch (Exception e)
		{
			s_log.error("Exception in fetching instance information  " + cdbTargetName);
		}
		finally
		{
			// Both connections are owned here. The target connection is closed together with its
			// statement and result set, and the repository connection is closed separately.
			EmoJDBCUtil.close(targetConnection, stmt, result);
			EmoJDBCUtil.close(repositoryConn);
		}
		s_log.debug("Leaving getPdbRacInstanceStatus()");
		return pdbMap;
	}

	/**
	 * Gets the list of   instances with status for pdb in non root container 
	 * @param cdbTargetName:rac db targetName
	 * @param cdbTargetType:rac db targetType 
	 * @param pdbName
	 * @return map of instance name to open mode
	 * @throws PDBException
	 */
	public static Map<String, String> getPdbOnRacInstanceStatus(final String cdbTargetName,
			final String cdbTargetType, final String pdbName) throws PDBException
	{
		s_log.debug("Executing getPdbOnRacInstanceStatus)");

		// Connection to repository and target database
		Connection repositoryConn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection targetConnection = null;

		HashMap<String, String> pdbMap = new HashMap<String, String>();
		try
		{
			// Establish repository connection
			EMSecurityContext.getSecurityContext();
			repositoryConn = EMSecurityContext.getConnection();

			// Open target/role based connection
			targetConnection = DBConnectionUtil.getMonitoringConnection(cdbTargetName,
					cdbTargetType, repositoryConn);

			if (targetConnection != null)
			{
				// Create a prepared query and execute it
				stmt = targetConnection
						.prepareStatement("SELECT instance.instance_name, pdb.open_mode"
								+ " FROM gv$pdbs pdb, gv$instance instance WHERE instance.instance_number=pdb.inst_id"
								+ " AND pdb.name= ?");
				// The name is bound to an exact equality on gv$pdbs.name. The map is keyed by
				// instance name and keeps the first open mode read for each instance.
				stmt.setString(1, pdbName);

				result = stmt.executeQuery();

				while (result.next())
				{
					String instanceName = result.getString(1);
					String pdbOpenMode = result.getString(2);
					if (!pdbMap.containsKey(instanceName))
					{
						pdbMap.put(instanceName, pdbOpenMode);
					}
				}
				if (pdbMap.size() > 0)
				{
					s_log.debug("Total number of instances target found:" + pdbMap.size());
				}
				else
				{
					s_log.debug("No instance information has been found for the given PDB target");
				}
			}
			else
			{
				s_log.debug("target connection is null for:  " + cdbTargetName);
			}

		}
		catch (SQLException e)
		{
			// handling the exception
			s_log.error("SQLException in fetching instance information  " + e);
			// Unlike getPdbRacInstanceStatus, failures here are rethrown as NO_CDB_TARGET with the
			// CDB name and type.
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), cdbTargetName, cdbTargetType), e);
		}
		catch (Exception e)
		{
			s_log.error("Exception in fetching instance information  " + e.getCause());
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), cdbTargetName, cdbTargetType), e);
		}
		finally
		{
			// The target connection and the repository connection obtained from the security
			// context are both closed here.
			EmoJDBCUtil.close(targetConnection, stmt, result);
			EmoJDBCUtil.close(repositoryConn);
		}
		s_log.debug("Leaving getPdbOnRacInstanceStatus()");
		return pdbMap;
	}

	/*
	 * Create an in-memory PDB from the target specified.  This does not add the newly
	 * created PDB to the hierarchy.
	 */
	private static PluggableDB createPluggableDB(Connection conn, final String pdbTargetName,
			final String pdbTargetType) throws SQLException, InvalidEntityException, EntityException
	{
		s_log.debug("Entered createPluggableDB()");
		// The connection argument is used as given; the caller closes it.
		PluggableDB pdb = new PluggableDB(pdbTargetName);
		boolean setProperties = false;
		EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(pdbTargetName, pdbTargetType,
				conn);
		// Cached target info wins. Name, IS_ROOT and ServiceName are always set from it, even when
		// null. Optional keys such as is_app_root or TargetSource call their setters only when
		// present.
		if (targetInfo != null)
		{
			Map targetProps = targetInfo.getTargetProperties();
			if (targetProps != null)
			{
				pdb.setName((String) targetProps.get("Name"));
				boolean isRoot = YES.equalsIgnoreCase((String) targetProps.get("IS_ROOT"));
				pdb.setRoot(isRoot);
				pdb.setService((String) targetProps.get("ServiceName"));
				setProperties = true;
				if (targetProps.get("is_app_root") != null)
					pdb.setIsApplicationRoot((String) targetProps.get("is_app_root"));
				if (targetProps.get("is_app_pdb") != null)
					pdb.setIsApplicationPDB((String) targetProps.get("is_app_pdb"));
				if (targetProps.get("container_name") != null)
					pdb.setContainerName((String) targetProps.get("container_name"));
				if (targetProps.get("PDB_Status") != null)
					pdb.setPdbStatus((String) targetProps.get("PDB_Status"));
				if (targetProps.get("TargetSource") != null)
					pdb.setTargetSource((String) targetProps.get("TargetSource"));
			}
		}
		// Fallback when there is no target info or property map. Here names are matched
		// case-insensitively, unlike the exact matches in createPluggableDBs.
		if (!setProperties)
		{
			EntityManager manager = EntityManager.instance();
			TargetProperty[] props = null;
			props = manager.getProperties(conn, new ManageableEntity(pdbTargetType, pdbTargetName));
			// Each property is applied as it is met, so if a name appears twice the later value
			// wins.
			for (int j = 0; j < props.length; j++)
			{
				if (props[j].getName().equalsIgnoreCase("Name"))
				{
					pdb.setName(props[j].getValue());
				}
				else if (props[j].getName().equalsIgnoreCase("IS_ROOT"))
				{
					boolean isRoot = YES.equalsIgnoreCase(props[j].getValue());
					pdb.setRoot(isRoot);
				}
				else if (props[j].getName().equalsIgnoreCase("ServiceName"))
				{
					pdb.setService(props[j].getValue());
				}
				else if (props[j].getName().equalsIgnoreCase("is_app_root"))
				{
					pdb.setIsApplicationRoot(props[j].getValue());
				}
				else if (props[j].getName().equalsIgnoreCase("is_app_pdb"))
				{
					pdb.setIsApplicationPDB(props[j].getValue());
				}
				else if (props[j].getName().equalsIgnoreCase("container_name"))
				{
					pdb.setContainerName(props[j].getValue());
				}
				else if (props[j].getName().equalsIgnoreCase("PDB_Status"))
				{
					pdb.setPdbStatus(props[j].getValue());
				}
				else if (props[j].getName().equalsIgnoreCase("TargetSource"))
				{
					pdb.setTargetSource(props[j].getValue());
				}

			}
		}
		// Set the category from the properties read above.
		if (pdb.isRoot())
		{
			// Precedence is root, then application root, then application PDB, then standalone. A
			// PDB flagged as both root and application root therefore gets the CDB root category.
			pdb.setCategory(getConfigBundle().getString("PDB_CATEGORY_CDB_ROOT"));
		}
		else if (pdb.isAppRoot())
		{
			pdb.setCategory(getConfigBundle().getString("PDB_CATEGORY_APPLICATION_ROOT"));
		}
		else if (pdb.isAppPdb())
		{
			pdb.setCategory(getConfigBundle().getString("PDB_CATEGORY_APPLICATION_PDB"));
		}
		else
		{
			pdb.setCategory(getConfigBundle().getString("PDB_CATEGORY_STANDALONE_PDB"));
		}

		s_log.debug("Leaving createPluggableDB()");
		return pdb;
	}

	/*
	 * Method to create multiple PDBs
	 */
	private static List<PluggableDB> createPluggableDBs(
			final Map<String, ArrayList<NameValuePair<String, String>>> pdbMap,
			final ConsolidatedDB cdb, final PDBContainerCache pdbCache)
	{
		s_log.debug("Entering TargetUtils.createPluggableDBs()");
		// Only PDBs with a name end up in pdbList. The four localized category names are read once
		// here instead of once per PDB.
		final ArrayList<PluggableDB> pdbList = new ArrayList<PluggableDB>();

		// Get the category names
		String categoryRootPdb = getConfigBundle().getString("PDB_CATEGORY_CDB_ROOT");
		String categoryAppRoot = getConfigBundle().getString("PDB_CATEGORY_APPLICATION_ROOT");
		String categoryAppPdb = getConfigBundle().getString("PDB_CATEGORY_APPLICATION_PDB");
		String categoryStandalone = getConfigBundle().getString("PDB_CATEGORY_STANDALONE_PDB");

		// allPdbsMap holds every PluggableDB built during this call, including those first created
		// as children. A PDB that appears both as a child and as its own key therefore becomes one
		// shared object.
		HashMap<String, PluggableDB> allPdbsMap = new HashMap<String, PluggableDB>();
		// HashMap key order is unspecified, so a child may be processed before or after its
		// parent. The allPdbsMap lookups make both orders end with the same linked objects.
		for (final String pdbTargetName : pdbMap.keySet())
		{
			PluggableDB pdb = null;

			s_log.debug("PDBTargetName: " + pdbTargetName);
			if (pdbCache != null)
			{
				// A PDB already in the session's all-PDB cache is reused as it is. Its properties,
				// children and category are not refreshed from the rows of this call.
				pdb = pdbCache.getPdbFromAllPdbCache(pdbTargetName);
			}
			if (pdb == null)
			{
				s_log.debug("PDBTargetName: " + pdbTargetName
						+ "doesn't exist in pdbCache. Creating new PluggableDB");
				// If an earlier parent created this PDB as a child placeholder, that same object
				// is filled in now, so the parent's child list sees the properties.
				if (allPdbsMap.containsKey(pdbTargetName))
				{
					pdb = allPdbsMap.get(pdbTargetName);
				}
				else
				{
					pdb = new PluggableDB(pdbTargetName);
					allPdbsMap.put(pdbTargetName, pdb);
				}
				String pdbName = null;
				String pdbServiceName = null;
				boolean isRootPdb = false;
				String isApplicationPdb = null;
				String isApplicationRoot = null;
				String containerName = null;
				String pdbGuid = null;
				String pdbStatus = null;
				String dataGuardRole = null;
				String dgRoleDisplay = null;
				String pdbTargetSource = null;
				// Get the values of the properties and settle onto local variables.
				for (NameValuePair<String, String> prop : pdbMap.get(pdbTargetName))
				{
					String propName = prop.getName();
					String propValue = prop.getValue();
					if ("Name".equals(propName))
					{
						pdbName = propValue;
					}
					else if ("ServiceName".equals(propName))
					{
						pdbServiceName = propValue;
					}
					else if ("IS_ROOT".equals(propName))
					{
						// This uses a literal "Yes", compared case-insensitively just like YES.
						isRootPdb = "Yes".equalsIgnoreCase(propValue);
					}
					else if ("is_app_pdb".equals(propName))
					{
						isApplicationPdb = propValue;
					}
					else if ("is_app_root".equals(propName))
					{
						isApplicationRoot = propValue;
					}
					else if ("container_name".equals(propName))
					{
						containerName = propValue;
					}
					else if ("PDB_Status".equals(propName))
					{
						pdbStatus = propValue;
					}
					else if ("DataGuardStatus".equals(propName))
					{
						dataGuardRole = propValue;
						// The raw role goes to setDgRole. Only PHYSICAL STANDBY and PRIMARY,
						// matched exactly, get localized display text; every other value,
						// including null, shows as "-". A PDB with no DataGuardStatus row keeps a
						// null display value.
						if ("PHYSICAL STANDBY".equals(propValue))
						{
							dgRoleDisplay = getConfigBundle().getString("PHYSICAL_STANDBY");
						}
						else if ("PRIMARY".equals(propValue))
						{
							dgRoleDisplay = getConfigBundle().getString("PRIMARY");
						}
						else
						{
							dgRoleDisplay = "-";
						}
					}
					else if ("TargetSource".equals(propName))
					{
						pdbTargetSource = propValue;
					}
					else if ("child_pdb".equals(propName))
					{
						// A child row that names the PDB itself is skipped, so a PDB is never its
						// own child. An unseen child gets a placeholder object registered in
						// allPdbsMap, which is filled in when its own key is processed.
						if (!pdbTargetName.equals(propValue))
						{
							if (allPdbsMap.containsKey(propValue))
							{
								pdb.addChildPdb(allPdbsMap.get(propValue));
							}
							else
							{
								PluggableDB childPdb = new PluggableDB(propValue);
								pdb.addChildPdb(childPdb);
								allPdbsMap.put(propValue, childPdb);
							}
						}

					}
					else if ("PDBGuid".equals(propName))
					{
						pdbGuid = propValue;
					}
				}

				if (pdb != null)
				{
					// Every setter runs even for properties absent from the rows, so missing
					// values are written as null, or as false for the root flag.
					pdb.setName(pdbName);
					pdb.setService(pdbServiceName);
					pdb.setRoot(isRootPdb);
					pdb.setIsApplicationRoot(isApplicationRoot);
					pdb.setIsApplicationPDB(isApplicationPdb);
					pdb.setContainerName(containerName);
					pdb.setPdbGuid(pdbGuid);
					pdb.setPdbStatus(pdbStatus);
					pdb.setDgRole(dataGuardRole);
					pdb.setDgRoleDisplay(dgRoleDisplay);

					String category = null;
					// The root case uses the local flag, while the application root and
					// application PDB cases use getters fed by the setters just above.
					if (isRootPdb)
					{
						category = categoryRootPdb;
					}
					else if (pdb.isAppRoot())
					{
						category = categoryAppRoot;
					}
					else if (pdb.isAppPdb())
					{
						category = categoryAppPdb;
					}
					else
					// standalone pdb
					{
						category = categoryStandalone;
					}

					pdb.setCategory(category); // one of root, application root, application PDB or standalone PDB
				}

			}

			if (pdb != null)
			{
				// Cache writes cover both reused and newly built PDBs, and each is recorded with
				// the given CDB as its parent.
				if (pdbCache != null)
				{
					pdbCache.putPdbInAllPdbCache(pdb);
					pdbCache.setParentCDBofPDB(pdb.getTargetName(), cdb);
				}
				// A PDB without a Name property is still cached and linked to the CDB but left out
				// of the returned list. Child placeholders whose own rows never came back are not
				// visited by this loop at all, so they exist only in their parent's child list.
				if(null != pdb.getName())
				{
					pdbList.add(pdb);
				}
				
			}
		}
		s_log.debug("Leaving TargetUtils.createPluggableDB()s");
		return pdbList;
	}

	/**
	 * Gets the container or consolidated database for a given pluggable database target. 
	 * @param pdbTargetName Pluggable DB target name.
	 * @return ConsolidatedDB Consolidated database for the given pluggable database.
	 * @throws PDBException if something goes wrong while getting the consolidated DB.
	 */
	public static ConsolidatedDB getParentConsolidatedDB(final String pdbTargetName)
			throws PDBException
	{
		s_log.debug("Entered getParentConsolidatedDB ()");
		ConsolidatedDB cdb = null;
		// The session comes from the current FacesContext and may be null, in which case the
		// repository is queried on every call.
		HttpSession session = getSession();
		cdb = getParentConsolidatedDB(pdbTargetName, session);
		s_log.debug("Leaving getParentConsolidatedDB");
		return cdb;
	}

	/**
	 * Checks the session's PDBContainerCache first. On a miss, or without a session, it asks the
	 * repository and caches only a non-null result, so a PDB without a parent is queried again on
	 * each call.
	 */
	public static ConsolidatedDB getParentConsolidatedDB(final String pdbTargetName,
			final HttpSession session) throws PDBException
	{
		ConsolidatedDB cdb = null;
		PDBContainerCache pdbCache = null;
		if (session != null)
		{
			pdbCache = PDBContainerCache.getPDBContainerCache(session);
		}
		if (pdbCache != null)
		{
			cdb = pdbCache.getParentCDBofPDB(pdbTargetName);
		}
		if (cdb == null)
		{
			// Consolidated Database not in cache, query the repository to get the parent.
			s_log.debug("CDB not found in cache, querying it from cache.");
			cdb = getParentCDBFromRepos(pdbTargetName);
			if ((pdbCache != null) && (cdb != null))
			{
				pdbCache.setParentCDBofPDB(pdbTargetName, cdb);
			}
		}
		return cdb;
	}

	/**
	 * Finds the source of the app_composite_contains association whose destination is the named
	 * oracle_pdb target and loads it through getDatabase. Only the first row is used, and no row
	 * yields null.
	 */
	private static ConsolidatedDB getParentCDBFromRepos(final String pdbTargetName)
			throws PDBException
	{
		Connection repoConn = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		ConsolidatedDB cdb = null;
		try
		{
			repoConn = EMSecurityContext.getConnection();
			pstmt = repoConn
					.prepareStatement("select ts.target_name , ts.target_type   from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td  "
							+ "where   td.target_name = ? and td.target_type = ? and a.ASSOC_TYPE = ? and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  ");
			pstmt.setString(1, pdbTargetName);
			pstmt.setString(2, "oracle_pdb");
			pstmt.setString(3, "app_composite_contains");

			result = pstmt.executeQuery();
			if (result.next())
			{
				String cdbTgtName = result.getString(1);
				String cdbTgtType = result.getString(2);
				// getDatabase returns a ConsolidatedDB only when isConsolidatedDB is true for the
				// parent. A PDBException from it passes through unchanged, because only
				// SQLException is caught here.
				cdb = (ConsolidatedDB) getDatabase(cdbTgtName, cdbTgtType);
			}

		}
		catch (SQLException e)
		{
			s_log.debug("Exception caught while retrieving Parent ConsolidatedDB", e);
			throw new PDBException(e);
		}
		finally
		{
			EmoJDBCUtil.close(repoConn, pstmt, result);
		}
		return cdb;
	}

	public static PluggableDB getPluggableDB(final String pdbTargetName) throws PDBException
	{
		s_log.debug("Executing getPluggableDB");
		PluggableDB pdb = null;
		HttpSession session = getSession();
		pdb = getPluggableDB(pdbTargetName, session);
		return pdb;
	}

	public static PluggableDB getPluggableDB(final String pdbTargetName, final HttpSession session)
			throws PDBException
	{
		s_log.debug("Executing getPluggableDB with HttpSession");
		PluggableDB pdb = null;
		PDBContainerCache cache = null;
		if (session != null)
		{
			cache = PDBContainerCache.getPDBContainerCache(session);
		}
		if (cache != null)
		{
			pdb = cache.getPdbFromAllPdbCache(pdbTargetName);
		}
		// On a cache miss the PDB is rebuilt by getDatabase with type oracle_pdb, which also sets
		// its status, and is then cached. A PDB taken from the cache keeps the status it had when
		// it was stored.
		if (pdb == null)
		{
			pdb = (PluggableDB) getDatabase(pdbTargetName, "oracle_pdb");
			if (cache != null)
			{
				cache.putPdbInAllPdbCache(pdb);
			}
		}
		return pdb;
	}

	/**
	 * Triggers a configuration refresh of the given container database so that its PDBs are rediscovered.
	 * @param cdbTargetName Container database target name.
	 * @param cdbTargetType Container database target type.
	 */
	public static void triggerPDBDiscovery(final String cdbTargetName, final String cdbTargetType)
			throws PDBException
	{
		s_log.debug("Entered triggerPDBDiscovery()");
		Connection repoConn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Targets that are not CDBs make this a silent no-op. This isConsolidatedDB call uses no
		// session cache.
		if (isConsolidatedDB(cdbTargetName, cdbTargetType))
		{
			EMDClient emdClient = null;
			try
			{
				// Refresh the target configuration by target guid
				repoConn = EMSecurityContext.getConnection();
				String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
				stmt = repoConn.prepareStatement(sql);
				stmt.setString(1, cdbTargetName);
				stmt.setString(2, cdbTargetType);
				rs = stmt.executeQuery();
				// The guid is looked up in gc$target. If the target is missing, nothing is
				// refreshed, yet success is still logged.
				if ((rs != null) && (rs.next()))
				{
					String tguid = rs.getString(1);
					// The refresh needs the repository connection as an OracleConnection. Any
					// failure, including the cast or the refresh, is wrapped in a PDBException.
					SnapshotFactory.refreshTargetConfig(tguid, (OracleConnection) repoConn);
				}
				s_log.debug("Successfully triggered PDB Discovery");
			}
			catch (Exception e)
			{
				s_log.debug("Unable to trigger the  refresh of pdb targets. ", e);
				throw new PDBException("Unable to trigger the  refresh of pdb targets.", e);
			}
			finally
			{
				EmoJDBCUtil.close(repoConn, stmt, rs);
			}
		}
		s_log.debug("Leaving triggerPDBDiscovery()");
	}

	/**
	 * Gets the pluggable database with given name for a container database.
	 * @param cdbTargetName Container database taget name.
	 * @param cdbTargetType Container database type.
	 * @param pdbName PDB name.
	 * @return PDB object.
	 * @throws PDBException.
	 */
	public static PluggableDB getPluggableDB(final String cdbTargetName,
			final String cdbTargetType, final String pdbName) throws PDBException
	{
		HttpSession session = getSession();
		// The CDB check uses the session cache, but getDatabase below builds a fresh
		// ConsolidatedDB on every call. Finding the PDB by name is then left to ConsolidatedDB.
		if (!isConsolidatedDB(cdbTargetName, cdbTargetType, session))
		{
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), cdbTargetName, cdbTargetType));
		}
		ConsolidatedDB cdb = (ConsolidatedDB) getDatabase(cdbTargetName, cdbTargetType);
		return cdb.getPluggableDB(pdbName);
	}

	/**
	 * Gets the render mode.
	 * Feature pages are similar across single oracle database, CDB and PDB.
	 * In Multitenant environment, there may be different feature pages renders differently based on mode.
	 * Feature Render Mode does not change for a given feature type and target type pair even upon
	 * targetName change.
	 * @param targetName Database target name.
	 * @param targetType Database target type.
	 * @return Render Mode.
	 * @throws PDBException
	 */
	public static PDBConstants.FeatureRenderMode getRenderMode(String targetName,
			String targetType, HttpSession session) throws PDBException
	{
		ConsolidatedDB cdb = null;
		// The default is SINGLE_PDB. Only a CDB-level user with no current container selected for
		// this name and type gets ENTIRE_CDB.
		PDBConstants.FeatureRenderMode mode = PDBConstants.FeatureRenderMode.SINGLE_PDB;
		Database db = getParentDatabase(targetName, targetType, session);
		if (db instanceof ConsolidatedDB)
		{
			cdb = (ConsolidatedDB) db;
		}

		// Any target that does not resolve to a CDB, including a plain non-container database,
		// raises NO_CDB_TARGET instead of returning a mode.
		if (cdb == null)
		{
			throw new PDBException(MessageFormat.format(getConfigBundle()
					.getString("NO_CDB_TARGET"), targetName, targetType));
		}
		/*
		 * If feature is accessed from a CDB
		 */
		if (TargetAuthUtils.isLoggedInUserCDBA(cdb, session))
		{
			// The current container is tracked per target name and type in the session cache, and
			// a null entry means no PDB is selected.
			PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
			if (pdbCache.getCurrentContainer(targetName, targetType) == null)
			{
				// no PDB is selected
				mode = PDBConstants.FeatureRenderMode.ENTIRE_CDB;
			}
		}
		return mode;
	}

	/**
	 * Method to construct and return a lone Pluggable database of consolidated database.
	 * The method does essential validations for Non-PDBA and PDBA user.
	 * @param condb ConsolidatedDB  Consolidated database instance for which lone Pluggable database needs to be computed.
	 * @return lone Pluggable database or null
	 * @throws PDBException
	 */
	public static PluggableDB getLonePluggableDB(final ConsolidatedDB condb) throws PDBException
	{
		boolean isCDBA = TargetAuthUtils.isLoggedInUserCDBA(condb);
		PluggableDB rootPdb = condb.getRootPluggableDB();
		ArrayList<PluggableDB> pdbList = (ArrayList<PluggableDB>) condb.getPluggableDBs();
		PluggableDB lonePdb = null;

		if (pdbList != null)
		{
			// For a CDB-level user, the root is the lone PDB only when the list has exactly one
			// entry. For other users the root is removed first. For example, root plus one PDB
			// yields that PDB, while root plus two yields null.
			if (isCDBA)
			{
				/*
				 * Execute if Root is lone PDB
				 */
				if (pdbList.size() == 1)
				{
					lonePdb = rootPdb;
				}
			}
			else // PDBA
			{
				// remove works on the list object returned by the CDB, so the change is made to
				// that list itself.
				pdbList.remove(rootPdb);
				if (pdbList.size() == 1)
				{
					lonePdb = pdbList.get(0);
				}
			}
		}
		return lonePdb;
	}

	public static ConsolidatedDB getParentDatabase(String targetName, String targetType,
			HttpSession session) throws PDBException
	{
		s_log.debug("Starting getParentDatabase with session for targetName : " + targetName
				+ "targetType : " + targetType);
		ConsolidatedDB parentCdb = null;
		// isContainerType returns true for oracle_pdb without a query. Otherwise it asks
		// isConsolidatedDB with the session cache, and non-container targets return null here.
		if (!isContainerType(targetName, targetType, session))
		{
			s_log.debug("targetName, targetType not of container Type, returning null");
			return parentCdb;
		}
		if ("oracle_pdb".equals(targetType))
		{
			parentCdb = getParentConsolidatedDB(targetName, session);
		}
		else
		{
			// For non-PDB container targets, the cluster database is tried first, so a cluster
			// instance resolves to its rac_database CDB. Otherwise the target itself is loaded and
			// cast.
			parentCdb = _getParentClusterCDB(targetName, targetType);

			if (null == parentCdb)
				parentCdb = (ConsolidatedDB) getDatabase(targetName, targetType);

		}

		s_log.debug("Ending getParentDatabase with session API");

		return parentCdb;
	}

	public static ConsolidatedDB getParentDatabase(String targetName, String targetType)
			throws PDBException
	{
		s_log.debug("Starting getParentDatabase for targetName : " + targetName + "targetType : "
				+ targetType);
		ConsolidatedDB parentCdb = null;
		// The session from the current FacesContext may be null, which disables caching in the
		// overload.
		HttpSession session = getSession();
		parentCdb = getParentDatabase(targetName, targetType, session);
		s_log.debug("Ending getParentDatabase for targetName : " + targetName + "targetType : "
				+ targetType);
		return parentCdb;
	}
	
	public static boolean isContainerType(String targetName, String targetType, HttpSession session) throws PDBException
	{
		boolean isContainerType = false;
		// isPluggableDB is checked first. It needs no query and short-circuits the CDB check for
		// PDB types.
		isContainerType =  isPluggableDB(targetName, targetType) || isConsolidatedDB(targetName, targetType, session);
		return isContainerType;
	}
	
	public static boolean isContainerType(String targetName, String targetType) throws PDBException
	{
		boolean isContainerType = false;
		isContainerType =  isPluggableDB(targetName, targetType) || isConsolidatedDB(targetName, targetType);
		return isContainerType;
	}
	
	public static boolean isContainerType(Database db) throws PDBException
	{
		boolean isContainerType = false;
		// A PluggableDB instance reaches isConsolidatedDB(Database) only if its type is not
		// oracle_pdb, and that call still returns false without a query.
		isContainerType =  isPluggableDB(db) || isConsolidatedDB(db);
		return isContainerType;
	}
	
	public static boolean isPluggableDB(Database db) throws PDBException
	{
		return isPluggableDB(db.getTargetName(), db.getTargetType());
	}
	
	public static boolean isPluggableDB(String targetName, String targetType) throws PDBException
	{
		boolean isPdb = false;
		// This is decided purely by the type string. The name is not checked, and the repository
		// is not accessed.
		if ("oracle_pdb".equals(targetType))
		{
			isPdb = true;
		}
		return isPdb;
	}
	
	private static ConsolidatedDB _getParentClusterCDB(String targetName, String targetType)
	{
		// Only oracle_database targets are looked up, and any other type returns null at once. An
		// instance with a cluster parent yields that parent loaded as rac_database. SQL and PDB
		// errors are logged and give null.
		s_log.debug("Entered _getParentClusterCDB");
		ConsolidatedDB parentClusterDB = null;
		// for a RAC instance, look up the parent RAC database
		if (targetType.equals("oracle_database"))
		{

			Connection repoConn = null;
			try
			{
				repoConn = EMSecurityContext.getConnection();
				String parentTargetName = ClusterUtil.isRacInstanceOrHost(repoConn, targetName,
						targetType);
				if (parentTargetName != null && parentTargetName.length() > 0)
				{
					s_log.debug("RAC database " + parentTargetName + " found for instance "
							+ targetName);
					parentClusterDB = (ConsolidatedDB) getDatabase(parentTargetName, "rac_database");
				}
			}
			catch (SQLException se)
			{
				s_log.debug("SQLException in _getParentClusterCDB", se);
				// Fail quietly
			}
			catch (PDBException pe)
			{
				s_log.debug("PDBException in _getParentClusterCDB", pe);
				// Fail quietly
			}
			finally
			{
				EmoJDBCUtil.close(repoConn);
			}
		}
		s_log.debug("Leaving _getParentClusterCDB");
		return parentClusterDB;
	}

	public static ConsolidatedDB getParentClusterCDB(String targetName, String targetType)
	{
		s_log.debug("Entered getParentClusterCDB");
		ConsolidatedDB parentClusterDB = null;
		try
		{
			// Unlike getParentDatabase, this also requires the instance itself to be a container
			// type before the cluster lookup. PDBExceptions from that check are logged and give
			// null.
			if (targetType.equals("oracle_database") && isContainerType(targetName, targetType))
			{
				parentClusterDB = _getParentClusterCDB(targetName, targetType);
			}

		}
		catch (PDBException pe)
		{
			s_log.debug("PDBException in getParentClusterCDB", pe);
			// Fail quietly
		}
		s_log.debug("Leaving getParentClusterCDB");
		return parentClusterDB;

	}

	public static int getTargetStatus(String targetName, String targetType)
	{
		Connection conn = null;
		// -1 is returned when obtaining the connection or querying the status throws SQLException.
		// Otherwise it is whatever TargetUtil.getStatus reports.
		int targetStatus = -1;

		try
		{
			conn = EMSecurityContext.getConnection();
			targetStatus = TargetUtil.getStatus(conn, targetName, targetType);
		}
		catch (SQLException e)
		{
			s_log.error("Exception in getting target status ", e);
		}
		finally
		{
			EmoJDBCUtil.close(conn);
		}

		return targetStatus;
	}

	/**
	 * Deletes the given pluggable DB target.
	 * @param pdbTargetName Pluggable DB target name.
	 */
	public static void deletePDBTarget(String pdbTargetName) throws Exception
	{
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection();
			ManageableEntity dbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
			// The oracle_pdb entity is deleted with false as the third deleteEntity argument. Any
			// exception is logged and rethrown unchanged.
			EntityManager.instance().deleteEntity(conn, dbEntity, false);
		}
		catch (Exception e)
		{
			s_log.error("Exception while deleting PDB target:  " + pdbTargetName, e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	private static HttpSession getSession()
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpSession session = null;
		if (facesContext != null)
		{
			HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext()
					.getRequest();
			// getSession(false) returns null instead of creating a session when none exists.
			// Callers treat that, like a missing FacesContext, as having no cache.
			session = request.getSession(false);
		}
		return session;
	}

	/**
	  * Finds the target that has the same PDBGuid as the old PDB target and whose
	  * name contains the new primary name.
	  * @param oldTargetName old PDB target name
	  * @param newPriName new primary name
	  * @return the matching target name, or null if there is no match
	  */
	public static String getAssociatedPDB(String oldTargetName, String newPriName)
			throws SQLException
	{
		Connection conn = null;
		// The connection is obtained before the try, so a failure to get it propagates as
		// SQLException. Failures inside the try are logged and give null.
		conn = EMSecurityContext.getConnection();
		PreparedStatement sqlStmt = null;
		ResultSet resultSet = null;
		String sbTargetName = null;
		// Both name conditions use LIKE, so the old name may hold SQL wildcards, and the new name
		// is wrapped in % to match anywhere. For example, "prod" matches "srv_prod_pdb". The inner
		// query is used as a single value, so more than one PDBGuid row makes the statement fail,
		// which is logged and gives null. Only the first matching target name is returned.
		String sql = "select target_name from mgmt$target_properties where " +
				"  PROPERTY_VALUE like (select property_value from mgmt$target_properties where Property_name like 'PDBGuid'" +
				" and target_name like ? ) and target_name like ?";
		try
		{
			if (conn != null)
			{
				sqlStmt = conn.prepareStatement(sql);
				sqlStmt.setString(1, oldTargetName);
				sqlStmt.setString(2, "%" + newPriName + "%");
				resultSet = sqlStmt.executeQuery();
				if ((resultSet != null) && (resultSet.next()))
				{
					sbTargetName = resultSet.getString(1);
				}
			}
		}
		catch (SQLException e)
		{
			// Errors are logged and null is returned. The connection is closed in the finally block.
			s_log.error(e, e.fillInStackTrace());
		}
		finally
		{
			JDBCUtil.close(sqlStmt, resultSet);
			JDBCUtil.close(conn);
		}
		return sbTargetName;
	}

	// Checks VIEW_ANY_TARGET first, then VIEW_CDB_PAGE_FOR_PDBA.
	public static boolean hasPrivsForTarget(String targetName, String targetType)
	{
		Connection repConn = null;
		EMSecurityContext securityManager;
		securityManager = EMSecurityContext.getSecurityContext();
		securityManager.getEMUser();
		OracleCallableStatement stmt = null;

		// The PL/SQL block returns an integer through the first bind. The caller treats exactly 1
		// as granted.
		String sqlFullcheck = "begin ? := GC$USER.check_target_priv(?,?,?); end; ";
		int retValue = 0;
		try
		{
			repConn = EMSecurityContext.getConnection();
			if (repConn == null)
			{
				return false;
			}
			stmt = (OracleCallableStatement) repConn.prepareCall(sqlFullcheck);

			stmt.clearParameters();
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, "VIEW_ANY_TARGET");
			stmt.setString(3, targetName);
			stmt.setString(4, targetType);
			stmt.execute();
			retValue = stmt.getInt(1);
		}
		catch (Exception e)
		{
			s_log.error("Exception in hasPrivsForTarget()", e);
		}
		finally
		{
			JDBCUtil.close(repConn, stmt);
		}

		// The second check runs only when the first gave 0. A failure in the first also leaves 0,
		// so it falls through to VIEW_CDB_PAGE_FOR_PDBA as well.
		if (0 == retValue)
		{
			try
			{
				// A new connection is needed because the first one was closed in the previous
				// finally block.
				repConn = EMSecurityContext.getConnection();
				if (repConn == null)
				{
					return false;
				}
				stmt = (OracleCallableStatement) repConn.prepareCall(sqlFullcheck);

				stmt.clearParameters();
				stmt.registerOutParameter(1, Types.INTEGER);
				stmt.setString(2, "VIEW_CDB_PAGE_FOR_PDBA");
				stmt.setString(3, targetName);
				stmt.setString(4, targetType);
				stmt.execute();
				retValue = stmt.getInt(1);
			}
			catch (Exception e)
			{
				s_log.error("Exception in hasPrivsForTarget()", e);
			}
			finally
			{
				JDBCUtil.close(repConn, stmt);
			}
		}

		// Any value other than 1, including failures in both checks, yields false.
		if (1 == retValue)
		{
			return true;
		}
		return false;

	}

	/**
	 * Determines if the target is the root container (IS_ROOT property).
	 * @param targetName Database Target Name.
	 * @param targetType Database Target Type.
	 * @return True if it is the root container or False if it is not.
	 */
	public static boolean isPDBRoot(String targetName, String targetType)
	{
		boolean ispdbroot = false;
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection();
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn);
			if (targetInfo != null)
			{
				Map targetProps = targetInfo.getTargetProperties();
				if (targetProps != null)
				{
					// IS_ROOT is read from cached target info only. With no info or map, or on any
					// exception, the answer is false.
					ispdbroot = YES.equalsIgnoreCase((String) targetProps.get("IS_ROOT"));
				}
			}
		}
		catch (SQLException e)
		{
			s_log.debug("SQLException in getting the name of the database.", e);
		}
		catch (Exception e)
		{
			s_log.debug("Exception in getting the name of the database.", e);
		}
		finally
		{
			oracle.sysman.emo.util.EmoJDBCUtil.close(conn);
		}

		return ispdbroot;
	}
	
	public static long getConDBID(EMConnection conn)
	{
		PreparedStatement sqlStmt = null;
		ResultSet resultSet = null;
		String selectStmt = null;
		long conDBID = -1;
		try
		{
			if (conn != null)
			{
				// Version 12 or later reads con_dbid and older versions read dbid. Only the first
				// gv$database row is used. -1 remains when conn is null, no row comes back, or SQL
				// fails. The caller keeps ownership of the connection, which is not closed here.
				if (conn.isVersionEqualOrHigher("12"))
				{
					selectStmt = "select con_dbid from gv$database";
				}
				else
				{
					selectStmt = "select dbid from gv$database";
				}
				sqlStmt = conn.prepareStatement(selectStmt);
				resultSet = sqlStmt.executeQuery();
				if (resultSet.next())
				{
					conDBID = resultSet.getLong(1);
				}
			}
		}
		catch (SQLException e)
		{
			s_log.error(e, e);
		}
		finally
		{
			JDBCUtil.close(sqlStmt, resultSet);
		}
		return conDBID;
	}
	
	 public static  String getInternalUser(EMConnection conn ) {
			PreparedStatement sqlStmt = null;
			ResultSet rs              = null;
			String user               = null;
			try {
				if (conn != null) {
					// Returns the session user of the given connection, or null for a null
					// connection, no row, or an SQL error. Only the statement and result set are
					// closed here.
					sqlStmt = conn.prepareStatement("SELECT sys_context('USERENV', 'SESSION_USER') FROM dual");
					rs      = sqlStmt.executeQuery();
					if (rs.next()) {
						user = rs.getString(1);
					}
				}
			}catch (SQLException e) {
	        	s_log.error("SQLException in getInternalUser", e);
	    	} finally {
	            JDBCUtil.close(sqlStmt, rs);
	        }
		    return user;
     }
	 
	 public static String getConName(Connection conn)
	 {
	        PreparedStatement sqlStmt = null;
	        ResultSet resultSet = null;
	        String conName = null;
	        try
	        {
	            if (conn != null)
	            {
	                // Returns the container name that the connection's session is in, or null for
	                // a null connection or an SQL error.
	                sqlStmt = conn.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CON_NAME') FROM dual");
	                resultSet = sqlStmt.executeQuery();
	                if (resultSet.next())
	                {
	                    conName = resultSet.getString(1);
	                }
	            }
	        }
	        catch (SQLException e)
	        {
	            s_log.error(e, e);
	        }
	        finally
	        {
	            JDBCUtil.close(sqlStmt, resultSet);
	        }
	        return conName;
	   }
	 
     private static String getTargetContextString(HttpServletRequest request) {
     	// Builds a log string from the four request parameters used by the multitenant checks, so
     	// a missing parameter prints as null.
     	String targetName = request.getParameter("target");
     	String targetType = request.getParameter("type");
     	String cmeTargetName = request.getParameter("cmeTarget");
     	String cmeTargetType = request.getParameter("cmeType");
     		
         return "targetName: " + targetName 
         	+ ",targetType: " + targetType 
         	+ ", cmeTargetName: " + cmeTargetName 
         	+ ", cmeTargetType: " + cmeTargetType;
     }

     public static boolean isPDB(HttpServletRequest request) throws PDBException {
     	// target and type name the page target, while cmeTarget and cmeType name the selected
     	// member. Only the member pair decides the result; the page pair is only logged.
     	String targetName = request.getParameter("target");
     	String targetType = request.getParameter("type");
     	String cmeTargetName = request.getParameter("cmeTarget");
     	String cmeTargetType = request.getParameter("cmeType");
     	if (s_log.isDebugEnabled()) s_log.debug("TargetUtils.isPDB: " + getTargetContextString(request));
     	
         try {
         	return isPDB(targetName, targetType, cmeTargetName, cmeTargetType);
 		} catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isPDB -" 
 				+ getTargetContextString(request), e);
         	// Rethrowing the caught Exception compiles under precise rethrow, because the try body
         	// can only throw PDBException or unchecked exceptions.
         	throw e;
 		}
     }
     
     public static boolean isPDB(String targetName, String targetType,
         	String cmeTargetName, String cmeTargetType) throws PDBException {
         try { 
         	// True only for a non-empty member whose type is oracle_pdb and which is not the root
         	// container. A member whose IS_ROOT property is Yes gives false.
         	boolean result = cmeTargetName != null && cmeTargetName.length() > 0
         		&& cmeTargetType != null && cmeTargetType.length() > 0
             	&& isPluggableDB(cmeTargetName, cmeTargetType) 
             	&& !isCDBRoot(cmeTargetName, cmeTargetType);
         	if (s_log.isDebugEnabled()) 
            		s_log.debug("TargetUtils.isPDB: " + result
         			+ ", targetName: " + targetName 
             		+ ",targetType: " + targetType 
             		+ ", cmeTargetName: " + cmeTargetName 
             		+ ", cmeTargetType: " + cmeTargetType);
 			
             return result; 
         } catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isMultitenant " 
         			+ "- targetName: " + targetName 
             		+ ",targetType: " + targetType 
             		+ ", cmeTargetName: " + cmeTargetName 
             		+ ", cmeTargetType: " + cmeTargetType, e);
         	throw e;
 		}
     }

     public static boolean isCDBRoot(String cmeTargetName, String cmeTargetType) {

         try { 
         	// Null or empty inputs short-circuit to false without a query, and otherwise the
         	// IS_ROOT property decides. No checked exception is declared, so the catch can rethrow
         	// only unchecked ones.
         	boolean result = cmeTargetName != null && cmeTargetName.length() > 0
         		&& cmeTargetType != null && cmeTargetType.length() > 0
             	&& isPDBRoot(cmeTargetName, cmeTargetType);		
             
         	if (s_log.isDebugEnabled()) 
            		s_log.debug("TargetUtils.isCDBRoot: " + result
         			+ ", cmeTargetName: " + cmeTargetName 
             		+ ", cmeTargetType: " + cmeTargetType);
 			
             return result; 
         } catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isCDBRoot - cmeTargetName: " + cmeTargetName 
             		+ ", cmeTargetType: " + cmeTargetType, e);
         	throw e;
 		}
     }                         

     public static boolean isCDBRoot(HttpServletRequest request) throws PDBException {
     	String targetName = request.getParameter("target");
     	String targetType = request.getParameter("type");
     	String cmeTargetName = request.getParameter("cmeTarget");
     	String cmeTargetType = request.getParameter("cmeType");  	 
     	if (s_log.isDebugEnabled()) s_log.debug("TargetUtils.isCDBRoot: " + getTargetContextString(request));
         try {
         	// All four parameters must be non-empty, though only the member pair is checked for
         	// IS_ROOT.
         	return targetName != null && targetName.length() > 0 
         		&& targetType != null && targetType.length() > 0 
         		&& cmeTargetName != null && cmeTargetName.length() > 0
         		&& cmeTargetType != null && cmeTargetType.length() > 0
             	&& isCDBRoot(cmeTargetName, cmeTargetType);		
 		} catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isCDBRoot - " 
 				+ getTargetContextString(request), e);
         	throw e;
 		}
     }

     public static boolean isCDB(HttpServletRequest request) throws PDBException {		
     	String targetName = request.getParameter("target");
     	String targetType = request.getParameter("type");
     	if (s_log.isDebugEnabled()) s_log.debug("TargetUtils.isCDB. " + getTargetContextString(request));
     	
     	try {
 			// request.getSession() without an argument creates a session if none exists, so the
 			// CDB flag is always cached through this overload.
 			return isConsolidatedDB(targetName, targetType, request.getSession());
 		} catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isCDB - " 
 				+ getTargetContextString(request), e);
         	throw e;
 		}
     }
     
     public static boolean isCDB(String targetName, String targetType) throws PDBException {		
     	
     	try {
     		// Session-less, so each call consults the repository instead of the PDB cache.
     		boolean result = isConsolidatedDB(targetName, targetType);
     		
         	if (s_log.isDebugEnabled()) 
            		s_log.debug("TargetUtils.isCDB: " + result
         			+ ", targetName: " + targetName 
             		+ ",targetType: " + targetType);
 			
 			return result;
 		} catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isCDB - " 
        			+ "targetName: " + targetName 
            		+ ",targetType: " + targetType , e);
         	throw e;
 		}
     }

     public static boolean isMultitenant(HttpServletRequest request) throws PDBException {
     	
     	if (s_log.isDebugEnabled()) s_log.debug("TargetUtils.isMultitenant." + getTargetContextString(request));
     	try {
             // The checks stop at the first true: root, then CDB, then PDB. isCDBRoot(request)
             // needs all four parameters, while isCDB needs only target and type.
             return isCDBRoot(request) || isCDB(request) || isPDB(request);    		
 		} catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isMultitenant - " 
 				+ getTargetContextString(request), e);
         	throw e;
 		}
     }
     
     public static boolean isMultitenant(String targetName, String targetType,
         	String cmeTargetName, String cmeTargetType) throws PDBException {
     	try {
     		// All four values must be non-empty before any check runs, so a plain CDB page without
     		// member values yields false, unlike the request overload. The root check here uses
     		// the page target, not the member.
     		Boolean result = targetName != null && targetName.length() > 0 
     			&& targetType != null && targetType.length() > 0
             	&& cmeTargetName != null && cmeTargetName.length() > 0
                 && cmeTargetType != null && cmeTargetType.length() > 0
     			&& (isCDBRoot(targetName, targetType)
                 || isCDB(targetName, targetType) 
                 || isPDB(targetName, targetType, cmeTargetName, cmeTargetType));    		
             	
         	if (s_log.isDebugEnabled()) 
            		s_log.debug("TargetUtils.isMultitenant: " + result
         			+ ", targetName: " + targetName 
             		+ ",targetType: " + targetType );
 			
 			return result;
 		} catch (Exception e) {
         	s_log.error("Exception calling TargetUtils.isMultitenant - targetName: " + targetName 
                 		+ ",targetType: " + targetType , e);
         	throw e;
 		}
     }
     
 	public static boolean isVersionEqualOrHigher(String version) {
		
 		// This must be called during a request for which ServletRequestCache holds the request and
 		// RootController supplies a connection for it.
 		HttpServletRequest request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
		EMConnection conn = RootController.getEMConnection(request);
		return conn.isVersionEqualOrHigher(version);
     }
 	
 	public static boolean isPDBorADB() {
		
 		HttpServletRequest request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
         String targetType = request.getParameter("type");
         try {
            // Either a PDB member selection or one of the three autonomous cloud types counts.
            // Exceptions are logged and give false.
            if (TargetUtils.isPDB(request) || TargetUtils.isAutonomousCloudDB(targetType)) {
                return true;
            }
        }
        catch (Exception e) {
            s_log.error("Exception trying to determine if the database target is a PDB: " + getTargetContextString(request), e);
        }
        return false;
     }
    
    public static boolean isCDBRoot() {
		
 		HttpServletRequest request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
        try {
 			// True only when the request-based root check succeeds. Any exception is logged and
 			// gives false.
 			if (!TargetUtils.isCDBRoot(request))
 				return false;
 
 		} catch (Exception e) {
        	s_log.error("Exception trying to determine if the database target is a CDB$ROOT: " + getTargetContextString(request), e);
 			return false;
		} 
         return true;
 	}
    
    public static long getConDBId() {
 		
		HttpServletRequest request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
		// Uses the request-bound connection, so the result follows getConDBID: -1 when the query
		// fails or returns no row.
		EMConnection conn = RootController.getEMConnection(request);
		return TargetUtils.getConDBID(conn);

    }
    
    public static boolean isAutonomousCloudDB() {
    	HttpServletRequest request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
        String targetType = request.getParameter("type");
        
        // Checks the same three exact type strings as the String overload, using the type
        // parameter of the current request.
        if (!"oracle_cloud_atpd".equals(targetType)
        	&& !"oracle_cloud_atp".equals(targetType)
        	&& !"oracle_cloud_adw".equals(targetType))
        {
        	return false;
        }
        
        return true;
        
	}
  
    public static boolean isAutonomousCloudDB(String targetType) {
        
        if (!"oracle_cloud_atpd".equals(targetType)
        	&& !"oracle_cloud_atp".equals(targetType)
        	&& !"oracle_cloud_adw".equals(targetType))
        {
        	return false;
        }
        
        return true;
        
    }
    
    public static boolean isAWRPDBSnapshotEnabled() {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean awrSnapshotsEnabled = false;
        HttpServletRequest request = oracle.sysman.emSDK.svlt.ServletRequestCache.getInstance().getServletRequest();
        EMConnection conn = RootController.getEMConnection(request);
        try {
            // Only the first gv$parameter row is read, so on several instances one instance's
            // value decides. An SQL error or no row leaves false.
            stmt = conn.prepareStatement("SELECT value FROM gv$parameter WHERE name = \'awr_pdb_autoflush_enabled\'");
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                awrSnapshotsEnabled = rs.getBoolean(1);
            }
        }
        catch (SQLException e) {
            s_log.error("An error occurred while trying to determine if AWR Snapshots are enabled on the PDB.", e);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        return awrSnapshotsEnabled;
    }
    
    public static boolean isPDBorCDBROOTorADB() {
        return isPDBorADB() || isCDBRoot();
    }
    
    public static String getAWRSnapshotsErrorMessage() {
        if (isPDBorADB() && !isVersionEqualOrHigher("12.2.0.1")) {
        	s_log.warn("This PDB version does not support AWR snapshots. AWR snapshots are available on PDBs starting with version 12.2.0.1.0.");
        	return getConfigBundle().getString("AWR_PDB_SNAPSHOTS_NOT_SUPPORTED_ERROR");
        }
        else if (isPDBorADB() && !isAWRPDBSnapshotEnabled()) {
        	if (isAutonomousCloudDB()) {
        		s_log.warn("AWR Snapshots are not enabled on this ADB.");
        		return getConfigBundle().getString("AWR_ADB_SNAPSHOTS_NOT_ENABLED_ERROR");
        	}
        	else
        	{
        		s_log.warn("AWR Snapshots are not enabled on this PDB.");
        		return getConfigBundle().getString("AWR_PDB_SNAPSHOTS_NOT_ENABLED_ERROR");
        	}
        }
        s_log.warn("Insufficient Data in Interval. For displaying data, two historical snapshots are needed."
        + " Make sure that two snapshots are present in the target database instance. In addition modify the interval so that it is contained within two available snapshots");
        return getConfigBundle().getString("INTERVAL_INVALID_SNAP_NUM");
    }
    
    public static String getErrorMessageFromResourceBundle(final ResourceBundle rb, final String msgID) {
        // INTERVAL_INVALID_SNAP_NUM is replaced by the more specific AWR message from
        // getAWRSnapshotsErrorMessage. Other ids come from the given bundle, and a null bundle
        // gives an empty string.
        if (msgID != null && msgID.equals("INTERVAL_INVALID_SNAP_NUM")) {
            return getAWRSnapshotsErrorMessage();
        }
        if (rb != null) {
            return rb.getString(msgID);
        }
        return "";
    }
    
    public static List<String> getPDBUsers(final Connection dbConnection, final String pdbName) throws Exception {
        final List<String> pdbUsers = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Joins DBA_PDBS to CDB_USERS on container id for the named PDB, keeping only PDB ids
            // above 2; DISTINCT removes repeated names. SQL errors become a plain Exception
            // carrying the message, and the caller's connection is left open.
            ps = dbConnection
                    .prepareStatement("SELECT DISTINCT u.USERNAME FROM DBA_PDBS p, CDB_USERS u WHERE p.PDB_ID > 2 AND p.PDB_ID = u.CON_ID AND p.PDB_NAME= ?");
            ps.setString(1, pdbName);
            for (rs = ps.executeQuery(); rs.next(); ) {
                pdbUsers.add(rs.getString(1));
            }
        }
        catch (SQLException ex) {
            TargetUtils.s_log.error("Unable to fetch users for " + pdbName + ", error: " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch users for " + pdbName + ", error: " + ex.getMessage(), ex);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return pdbUsers;
    }
    
	public static boolean isStandBy(String targetName, String targetType, EMConnection conn) {
		boolean isStandBy = false;

		// The role comes from V$DATABASE on conn itself. Any role other than PRIMARY, compared
		// ignoring case, counts as standby. A missing row, a null role or any exception gives
		// false.
		try (PreparedStatement stmt = conn.prepareStatement("SELECT DATABASE_ROLE FROM V$DATABASE"); 
											ResultSet rset = stmt.executeQuery();) {
			String databaseRole = null;

			if (rset.next()) {
				databaseRole = rset.getString(1);
			}

			if (databaseRole == null) {
				s_log.error("Failed to get DATABASE_ROLE : SQL query returned null");
				isStandBy = false;
			} else {
				isStandBy = !(databaseRole.equalsIgnoreCase("PRIMARY"));
			}
		} catch (Exception e) {
			s_log.error("Error attempting to determine if isStandby : " + e);
			isStandBy = false;
		}
		return isStandBy;
	}
    
	public static boolean isStandbyVersionGTDB23(String targetName, String targetType, EMConnection conn) {

		// The version test runs first, so databases below version 23 never run the role query.
		return (conn.isVersionEqualOrHigher("23") && isStandBy(targetName, targetType, conn));
	}
	
	public static Boolean isAWREnabled(EMConnection conn) {
		String awrStatus = "Disabled";
		// Only the first row counts. With no row or an SQL error, the "Disabled" default makes the
		// result false.
		try (PreparedStatement sqlStmt = conn.prepareStatement(GET_SNAPSHOT_AUTO_SETTING);
				ResultSet rs = sqlStmt.executeQuery()) {
			if (rs.next()) {
				awrStatus = rs.getString(2);
			}
		} catch (SQLException e) {
			s_log.error("Error attempting to determine if AWR is enabled: " + e);
		}
		return awrStatus.equalsIgnoreCase("Enabled") ? true : false;
	}
	
	public static long getAWREnabledStandbyDbId(EMConnection conn) {
		long dbID = -1;
		String awrStatus = "Disabled";
		// Returns the first row's dbid only when its auto setting equals "Enabled" ignoring case;
		// otherwise it returns -1, as it does on an SQL error.
		try (PreparedStatement sqlStmt = conn.prepareStatement(GET_SNAPSHOT_AUTO_SETTING);
			ResultSet rs = sqlStmt.executeQuery()) {
			if (rs.next()) {
				dbID = rs.getLong(1);
				awrStatus = rs.getString(2);
			}
		} catch (SQLException e) {
			s_log.error("Error attempting to determine AWR enabled standby dbid: " + e);
		}
		return awrStatus.equalsIgnoreCase("Enabled") ? dbID : -1;
	}
	
	 public static long getAWREnabledStandbyDBId(EMConnection conn, Boolean isPDB) {
		 // Databases below version 23 return -1 without any query.
		 if (!conn.isVersionEqualOrHigher("23")) {
	            return -1;
	    }
	    long dbID = -1;
	    boolean awrEnabled = false;
	    PreparedStatement sqlStmt = null;
	    ResultSet resultSet = null;
	    try
	    {
	    	final StringBuilder sql = new StringBuilder(200);
	        sql.append(GET_SNAPSHOT_INTERVAL)
	        	.append(GET_SNAPSHOT_INTERVAL_WHERE_DBNAME);
	
	        sqlStmt = conn.prepareStatement(sql.toString());
	        resultSet = sqlStmt.executeQuery();
	        if (resultSet.next())
	        {
	            dbID = resultSet.getLong(1);
	            // For example, a value of 1 counts as enabled, while 36500 or more counts as
	            // disabled. Text that is not a number throws NumberFormatException, which the
	            // SQLException catch below does not handle.
	            awrEnabled = Integer.parseInt(resultSet.getString(2)) < 36500;
	        }
	    }
	    catch (SQLException e)
	    {
	        s_log.error(e, e);
	    }
	    finally
	    {
	        JDBCUtil.close(sqlStmt, resultSet);
	    }
	
	    // The first row's dbid is returned only when awrEnabled is true. Otherwise the result is
	    // -1.
	    return awrEnabled ? dbID : -1;   
		 
	}
	
	public static Long getAWREnabledStandbyDBIdOrNull(EMConnection conn, Boolean isPDB) {
		// Runs the same query as getAWREnabledStandbyDBId, but returns null instead of -1 for
		// pre-23, disabled or failed cases. Any exception is caught, including a parse failure of
		// the interval.
		if (!conn.isVersionEqualOrHigher("23")) {
            return null;
		}
		Long dbID = null;
		boolean awrEnabled = false;
		PreparedStatement sqlStmt = null;
		ResultSet resultSet = null;
	
        try {
        	final StringBuilder sql = new StringBuilder(200);
            sql.append(GET_SNAPSHOT_INTERVAL)
            	.append(GET_SNAPSHOT_INTERVAL_WHERE_DBNAME);
	
            sqlStmt = conn.prepareStatement(sql.toString());
            resultSet = sqlStmt.executeQuery();
            if (resultSet.next())
	        {
	            dbID = resultSet.getLong(1);
	            awrEnabled = isAwrEnabled(resultSet.getString(2));
	        }
	    }
	    catch (Exception e)
	    {
	        s_log.error(e, e);
	    }
	    finally
	    {
	        JDBCUtil.close(sqlStmt, resultSet);
	    }
	    return awrEnabled ? dbID : null;
	}
		
	 public static boolean isAWREnabled(EMConnection conn, Boolean isPDB) {
		 // Databases below version 23 answer false without a query. Only the first row's interval
		 // is tested through isAwrEnabled, and only SQLException is caught.
		 if (!conn.isVersionEqualOrHigher("23")) {
	            return false;
	     }
	    boolean awrEnabled = false;
	    final StringBuilder sql = new StringBuilder(200);
        sql.append(GET_SNAPSHOT_INTERVAL)
        	.append(GET_SNAPSHOT_INTERVAL_WHERE_DBNAME);    
	    try (PreparedStatement sqlStmt = conn.prepareStatement(sql.toString());
	    		ResultSet rs = sqlStmt.executeQuery())
	    {	
	        if (rs.next()) {
	        	awrEnabled = isAwrEnabled(rs.getString(2));	
	        }
	    } catch (SQLException e) {
	        s_log.error(e, e);
        } 
	    return awrEnabled ;
	}
	 
	 // AWR is treated as enabled when the snapshot interval is below 36500 days.
	 private static boolean isAwrEnabled(String snapInterval)
	 {
	     // Integer.parseInt throws NumberFormatException on null or non-numeric text, and each
	     // caller decides whether that is caught.
	     return Integer.parseInt(snapInterval) < 36500;
	 }
	 
	 public static boolean isNotCDBRoot(String targetName, String targetType) {
		    // isCDBRoot starts false, so any failure or missing target info returns true. Only a
		    // Name property equal to CDB$ROOT, ignoring case, gives false. isPDBRoot reads IS_ROOT
		    // instead of Name.
		    boolean isCDBRoot = false;
		    Connection conn = null;
		    try {
		      conn = EMSecurityContext.getConnection();
		      EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn);
		      if (targetInfo != null) {
		        Map targetProps = targetInfo.getTargetProperties();
		        if (targetProps != null) {
		          isCDBRoot = "CDB$ROOT".equalsIgnoreCase((String)targetProps.get("Name"));
		        }
		      } 
		    } catch (Exception e) {
		      if (s_log.isDebugEnabled()) {
		        s_log.debug("Exception in getting the name of the database.", e);
		      }
		    } finally {
		      EmoJDBCUtil.close(conn);
		    } 
		    return !isCDBRoot;
		  }
	 public static boolean isStandbyVersionGTDB23(EMConnection conn) {
			// The version test runs first, so databases below 23 skip the role query.
			return (conn.isVersionEqualOrHigher("23") && isStandBy(conn));
		}
     public static boolean isStandBy(EMConnection conn) {
			boolean isStandBy = false;
			// Uses the same role logic as the three-argument isStandBy: anything but PRIMARY is
			// standby, and a missing role or an error gives false.
			try (PreparedStatement stmt = conn.prepareStatement("SELECT DATABASE_ROLE FROM V$DATABASE");
			   ResultSet rset = stmt.executeQuery()) {
				String databaseRole = null;
				if (rset.next()) {
					databaseRole = rset.getString(1);
				}
				if (databaseRole == null) {
					s_log.error("Failed to get DATABASE_ROLE : SQL query returned null");
					isStandBy = false;
				} else {
					isStandBy = !(databaseRole.equalsIgnoreCase("PRIMARY"));
				}
			} catch (Exception e) {
				s_log.error("Error attempting to determine if isStandby : " + e);
				isStandBy = false;
			}
			return isStandBy;
		}
     	
		public static long getAWREnabledStandbyID(EMConnection conn) {
			// This mirrors getAWREnabledStandbyDBId. Before version 23 the result is -1, otherwise
			// it is the first row's dbid when AWR is enabled, else -1.
			if (!conn.isVersionEqualOrHigher("23")) {
	            return -1;
			}
			long dbID = -1;
			boolean awrEnabled = false;
			PreparedStatement sqlStmt = null;
			ResultSet resultSet = null;
			try
			{
				final StringBuilder sql = new StringBuilder(200);
				sql.append(GET_SNAPSHOT_INTERVAL)
					.append(GET_SNAPSHOT_INTERVAL_WHERE_DBNAME);
	
				sqlStmt = conn.prepareStatement(sql.toString());
			    resultSet = sqlStmt.executeQuery();
				if (resultSet.next())
				{
					dbID = resultSet.getLong(1);
					awrEnabled = Integer.parseInt(resultSet.getString(2)) < 36500;
				}
		    }
			catch (SQLException e)
			{
				s_log.error(e, e);
			}
			finally
			{
				JDBCUtil.close(sqlStmt, resultSet);
			}
	
			return awrEnabled ? dbID : -1;
		}
		public static boolean isSyncRemovedPDBEnabled() {
	        boolean isSyncRemovedPdbsEnabled = false;
	        final ConfigManager confMgr = ConfigManager.getInstance();
	        // Boolean.parseBoolean gives true only for "true" ignoring case. A missing property,
	        // seen as null, or any other text gives false.
	        final String propValue = confMgr.getProperty("oracle.sysman.db.sync_removed_pdbs");
	        isSyncRemovedPdbsEnabled = Boolean.parseBoolean(propValue);
	        return isSyncRemovedPdbsEnabled;
	    }
}
