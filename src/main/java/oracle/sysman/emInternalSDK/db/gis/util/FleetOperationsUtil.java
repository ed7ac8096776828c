package oracle.sysman.emInternalSDK.db.gis.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackPDBTarget;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class FleetOperationsUtil {

	private static Logger logger   = Logger.getLogger(FleetOperationsUtil.class);
	private static final String SUCCEDED_FAILED_NODES_IN_UPDATE_GI = "select target_name, target_type from GC_PAF_STATES where step_guid like '%SWITCH_CLUSTER%' "
			+ "and target_type='host' and status= ? "
			+ "    and execution_guid= (select INNER_EXECUTION_GUID from GC_PAF_STATES where STEP_GUID='MAINT_DB_PATCHING_EMBEDDED_DB' "
			+ "    and execution_guid= (select mwt.job_id from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,"
			+ "DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt " + " where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?)"
			+ " AND mwd.purpose = 'UPDATE_GI' " + " AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,"
			+ "DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt " + " where  mwtt.target_guid = hextoraw(?) "
			+ " AND  mwdd.purpose = 'UPDATE_GI' AND  mwdd.status='FAILED' AND mwdd.id = mwtt.MAINT_WINDOW_ID) AND "
			+ "mwd.status='FAILED'))";
	private static final String GET_TARGET_SOURCE_HOME_DETAILS = "select p.target_name, p.target_type,p.target_guid,"
			+ "t.host_name, p.property_name, p.property_value "
			+ "  from MGMT_TARGETS t, MGMT$TARGET_PROPERTIES p WHERE t.target_guid = p.target_guid AND "
			+ "p.PROPERTY_NAME in ('OracleHome','DBVersion', 'CRSVersion') "
			+ "  AND (p.target_type, p.target_name) IN (SELECT target_type, target_name "
			+ "  FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
	private static final String GET_TARGET_OLD_HOME_GUID = "select t.target_guid, lcm.old_oracle_home_guid  "
			+ " FROM MGMT_TARGETS t, DB_GI_TGT_LCM_HISTORY lcm" + " WHERE t.target_guid = lcm.target_guid AND "
			+ "  lcm.ACTION_DATE = (SELECT MAX(ACTION_DATE) "
			+ " FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = t.target_guid) " + "  AND (t.target_type, t.target_name) IN (SELECT target_type, target_name "
			+ "  FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
	private static final String GET_GIMR_TARGET_OLD_HOME_GUID = "select t.target_guid, lcm.old_oracle_home_guid  "
			+ " FROM MGMT_TARGETS t, DB_GI_TGT_LCM_HISTORY lcm" + " WHERE t.target_guid = lcm.target_guid AND "
			+ "lcm.ACTION_TYPE = 'UPDATE_GIMR' AND " + "  lcm.ACTION_DATE = (SELECT MAX(ACTION_DATE) "
			+ " FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = t.target_guid) " + "  AND (t.target_type, t.target_name) IN (SELECT target_type, target_name "
			+ "  FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
	private static final String GET_SOURCE_CDB_DETAILS_FOR_PDBS = "SELECT UNIQUE tgt.target_name PDB_NAME, tgt.target_guid PDB_GUID, "
			+ " srct.target_guid CDB_GUID, srct.target_name CDB_NAME, srct.target_type CDB_TYPE, srct.host_name HOST_NAME "
			+ " FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct " + " WHERE assoc.source_me_guid "
			+ "= srct.target_guid AND tgt.target_type = 'oracle_pdb' AND assoc.assoc_type = 'app_composite_contains' "
			+ "AND assoc.dest_me_guid = tgt.target_guid AND (tgt.target_type, tgt.target_name) IN "
			+ " (SELECT /*+ cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
	private static final String GET_LATEST_FAILED_UPDATE_GI_SIHA_DB_NVP_DATA = "select INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,"
			+ "DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt " + "  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?)"
			+ " AND mwd.purpose = ? " + "  AND mwd.DATE_CREATED = (select MAX(date_created) from  "
			+ "DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt"
			+ " where  mwtt.target_guid = hextoraw(?)  " + " AND  mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) "
			+ "AND mwd.status='FAILED'";

	private static final String GET_LATEST_UPDATE_GI_SIHA_DB_NVP_DATA = "select INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,"
			+ "DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt " + "  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?)"
			+ " AND mwd.purpose = ? " + "  AND mwd.DATE_CREATED = (select MAX(date_created) from  "
			+ "DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt"
			+ " where  mwtt.target_guid = hextoraw(?)  " + " AND  mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) ";
	private static final String GET_TARGET_FROM_HOST = "SELECT target_name  FROM mgmt_targets  "
			+ "WHERE host_name = ?  AND target_type = 'host' ";

	private static final String SUBSCRIBED_RAC_DB_NAMES = "select target_name from mgmt$target where target_guid in "
			+ "(select target_guid from db_gi_subscriptions_e where image_id=?) and target_type='rac_database'";

	private static final String SUBSCRIBED_SIDB_ORACLE_HOMES =	"select dest_me_guid from gc$assoc_instances where source_me_guid in "
																+ "(select mt.target_guid from mgmt$target mt,db_gi_subscriptions_e sub where"
																+ " mt.target_guid = sub.target_guid and sub.image_id=? and "
																+ "mt.target_type='oracle_database' and mt.host_name=?) and assoc_type = 'installed_at'";
	
	private static final String LIST_RAC_OH_TARGETS = 
			"SELECT target_guid\n" +
			"FROM Mgmt$target_Properties\n" +
			"WHERE Target_Name IN\n" +
			"  (SELECT Source_Target_Name\n" +
			"  FROM Mgmt$target_Associations\n" +
			"  WHERE Assoc_Target_Type='host'\n" +
			"  AND Assoc_Target_Name IN\n" +
			"    (SELECT Assoc_Target_Name\n" +
			"    FROM Mgmt$target_Associations\n" +
			"    WHERE Source_Target_Name IN\n" +
			"      (SELECT Assoc_Target_Name\n" +
			"      FROM Mgmt$target_Associations\n" +
			"      WHERE Assoc_Def_Name  ='runs_on_cluster'\n" +
			"      AND Source_Target_Name= ?\n" +
			"      AND Source_Target_Type='rac_database'\n" +
			"      )\n" +
			"    AND Assoc_Def_Name='cluster_contains'\n" +
			"    )\n" +
			"  AND Assoc_Def_Name     ='hosted_by'\n" +
			"  AND Source_Target_Type ='oracle_home'\n" +
			"  )\n" +
			"AND Property_Name   ='INSTALL_LOCATION'\n" +
			"AND property_value IN\n" +
			"  (SELECT Property_Value\n" +
			"  FROM Mgmt$target_Properties\n" +
			"  WHERE Target_Name IN\n" +
			"    (SELECT assoc_target_name\n" +
			"    FROM Mgmt$target_Associations\n" +
			"    WHERE source_target_name=?\n" +
			"    AND assoc_def_name      ='rac_instance'\n" +
			"    AND rownum              =1\n" +
			"    )\n" +
			"  AND Property_Name='OracleHome'\n" +
			"  )";
			public static final String HAS_FROM_HOST = "SELECT target_name FROM mgmt_targets WHERE host_name=? " +
		                                                " AND target_type = 'has' ";
	/**
	 * Get node name from cluster target
	 *
	 * @param reposConn
	 *            Connection to the repository database
	 * @param clusterTargetName
	 *            Cluster target name
	 * @return node name
	 */
	public static String getNodeNameFromCluster(Connection reposConn, String clusterTargetName) throws SQLException
	{
		String hostName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = "select property_value from mgmt$target_properties where target_name=? and target_type='cluster' and property_name='NodeName'";

		try
		{
			pStmt = reposConn.prepareStatement(sql);
			pStmt.clearParameters();
			pStmt.setString(1, clusterTargetName);
			rs = pStmt.executeQuery();
			while (rs.next())
			{
				hostName = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return hostName;
	}

	/**
	 * Get node names of cluster nodes
	 *
	 * @param reposConn
	 *            Connection to the repository database
	 * @param clusterTargetName
	 *            Cluster target name
	 * @param clusterTargetType
	 *            Cluster target type
	 * @return map of node host name to host target name
	 * @exception SQLException
	 * @exception TargetException
	 */
	public static Map<String, String> getClusterHostDetails(Connection reposConn, String clusterTargetName, String clusterTargetType)
			throws  TargetException,SQLException
	{
		 TargetInstance clusterTargetInst=TargetManager.getInstance().getTargetInstance(clusterTargetName,
				  clusterTargetType);
		return  getClusterHostDetails( reposConn,  clusterTargetInst.getGUID());		
	}
	
	/**
	 * Get node names of cluster nodes
	 *
	 * @param reposConn
	 *            Connection to the repository database
	 * @param clusterTargetGuid
	 *            Cluster target guid
	 * @return map of node host name to host target name
	 * @exception SQLException
	 */
	public static Map<String, String> getClusterHostDetails(Connection reposConn, String clusterTargetGuid) throws SQLException
	{
		Map<String, String> hostDetails = new HashMap<>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = "select C.PROPERTY_VALUE,B.TARGET_NAME from GC$ASSOC_INSTANCES A, MGMT$TARGET B, MGMT$TARGET_PROPERTIES C"
				+ " where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains'" + " and A.DEST_ME_GUID = B.TARGET_GUID"
				+ " and C.TARGET_GUID =B.TARGET_GUID and C.PROPERTY_NAME = 'os.hostname'";

		try
		{
			pStmt = reposConn.prepareStatement(sql);
			pStmt.clearParameters();
			pStmt.setString(1, clusterTargetGuid);
			rs = pStmt.executeQuery();
			while (rs.next())
			{
				hostDetails.put(rs.getString(1), rs.getString(2));
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return hostDetails;
	}

	/**
	 * Get Oracle home location
	 *
	 * @param reposConn
	 *            Connection to the repository database
	 * @param targetName
	 *            Target name
	 * @param targetType
	 *            Target type
	 *
	 * @return Oracle home location
	 *
	 * @exception SQLException
	 */
	public static String getOracleHomeLocation(Connection reposConn, String targetName, String targetType) throws SQLException
	{
		String oracleHomeLoc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String ohLocationSql = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE TARGET_NAME=?"
				+ " AND TARGET_TYPE=? AND PROPERTY_NAME='OracleHome'";
		try
		{
			stmt = reposConn.prepareStatement(ohLocationSql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				oracleHomeLoc = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return oracleHomeLoc;
	}

	/**
	 * Get Oracle home target guid
	 *
	 * @param reposConn
	 *            Connection to the repository database
	 * @param hostname
	 *            Host name
	 * @param oracleHomePath
	 *            Oracle home path
	 *
	 * @return Oracle home target guid, null if not found
	 *
	 * @exception SQLException
	 */
	public static String getOracleHomeTargetGuid(Connection reposConn, String hostname, String oracleHomePath) throws SQLException
	{
		String ohTgtGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String ohTgtGuidSql = "select oh_target_guid from mgmt$oh_inv_summary where host_name=? "
				+ "and home_location=?";
		try
		{
			stmt = reposConn.prepareStatement(ohTgtGuidSql);
			stmt.clearParameters();
			stmt.setString(1, hostname);
			stmt.setString(2, oracleHomePath);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				ohTgtGuid = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return ohTgtGuid;
	}

	/**
	 * Get Oracle home version(Component version)
	 *
	 * @param reposConn
	 *            Connection to the repository database
	 * @param hostname
	 *            Host name
	 * @param oracleHomePath
	 *            Oracle home path
	 *
	 * @return Oracle home component version, null if not found
	 *
	 * @exception SQLException
	 */
	public static String getOracleHomeComponentVersion(Connection reposConn, String hostname, String oracleHomePath) throws SQLException
	{
		String ohCompVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String ohCompVersionSql = "select comp_version from mgmt$oh_inv_summary where host_name=? "
				+ "and home_location=?";
		try
		{
			stmt = reposConn.prepareStatement(ohCompVersionSql);
			stmt.clearParameters();
			stmt.setString(1, hostname);
			stmt.setString(2, oracleHomePath);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				ohCompVersion = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return ohCompVersion;
	}

	/**
	 * Get nodes of rac instances
	 *
	 * @param reposConn
	 *      Connection to the repository database
	 * @param racTargetName
	 *            Racdb target name
	 * @return set of nodes
	 * @throws TargetException
	 */
	public static Set<String> getNodesOfRacInstances(Connection reposConn, String racTargetName) throws TargetException
	{
		Set<String> nodelist = new HashSet<String>();
		Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn, racTargetName, "rac_database");

		@SuppressWarnings("rawtypes")
		Enumeration enumeration = instancesTable.keys();
		while (enumeration.hasMoreElements())
		{
			String key = (String) enumeration.nextElement();
			String value = (String) instancesTable.get(key);
			String hostname = TargetManager.getInstance().getHostForTarget(value, "oracle_database").getName();
			nodelist.add(hostname);
		}
		return nodelist;
	}

	/**
	 * Get Oracle home target guid associated to reference target
	 *
	 * @param reposConn
	 * 		Connection to the repository database
	 * @param targetName
	 * 		Target name of referenced target
	 * @param targetType
	 * 		Target type of referenced target
	 * @return Oracle home target guid, null if not found
	 * @exception SQLException
	 */
	public static String getOHTgtGuidAssocWithRefTgt(Connection reposConn, String targetName, String targetType) throws SQLException
	{
		String oracleHomeTargetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String ohTargetGuid = "select ai.dest_me_guid from gc$assoc_instances ai, mgmt$target mt "
				+ "where ai.source_me_guid = mt.target_guid and ai.assoc_type='installed_at' and"
				+ " mt.target_name=? and mt.target_type=?";
		try
		{
			stmt = reposConn.prepareStatement(ohTargetGuid);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				oracleHomeTargetGuid = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return oracleHomeTargetGuid;
	}

	/**
	 * Get Listener targets associated to reference target
	 *
	 * @param reposConn
	 * 		Connection to the repository database
	 * @param targetName
	 * 		Target name of referenced target
	 * @param targetType
	 * 		Target type of referenced target
	 * @return Listener target guids
	 * @exception SQLException
	 */
	public static Set<String> getLsnrTgtsAssocWithRefTgt(Connection reposConn, String targetName, String targetType) throws SQLException
	{
		Set<String> lsnrTgtGuidSet = new HashSet<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String listenerTargetGuid = "select ai.dest_me_guid from gc$assoc_instances ai,"
				+ " mgmt$target mt " + "where ai.source_me_guid = mt.target_guid and "
				+ "ai.assoc_type='exposed_by' " + "and mt.target_name=? and mt.target_type=?";
		try
		{
			stmt = reposConn.prepareStatement(listenerTargetGuid);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				lsnrTgtGuidSet.add(rs.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return lsnrTgtGuidSet;
	}

	/**
	 * Get Target instance from target GUID
	 *
	 * @param reposConn
	 * 		Connection to the repository database
	 * @param targetGuid
	 * 		Target GUID
	 * @return Target instance, null if the target is not found
	 * @exception SQLException
	 */
	public static TargetInstance getTargetInstanceFromGuid(Connection reposConn,
			String targetGuid) throws SQLException,TargetException
	{
		 TargetInstance tgtInst=null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String targetDetailsQuery = "select target_name, target_type from mgmt$target "
				+ "where target_guid=hextoraw(?)";
		try
		{
			 stmt = reposConn.prepareStatement(targetDetailsQuery);
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			String targetName=null;
			String targetType=null;
			while (rs.next())
			{
				targetName=rs.getString(1);
				targetType=rs.getString(2);
			}
			if(!isNullOrEmpty(targetName)&&!isNullOrEmpty(targetType)){
				tgtInst=TargetManager.getInstance().getTargetInstance(targetName, targetType);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return tgtInst;
	}
	
	public static  boolean isNullOrEmpty( String value ){
		if ( value != null  && !"".equals(value.trim()) ) {
			return false;
		}else {
			return true;
		}		
	}

	/**
	 * This method gets the target guid for a target
	 *
	 * @param mConnection
	 * @param targetName
	 * @param targetType
	 * @return targetGuid the target guid for the target
	 */
	public static String getTargetGuid(Connection mConnection, String targetName, String targetType) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String targetGuid = null;

		try
		{
			stmt = mConnection
					.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();

			while (rs.next())
			{
				targetGuid = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return targetGuid;
	}

	/**
	 * Get ManageableEntity object from Target Guid
	 *
	 * @param targetGuid
	 *            Target Guid
	 * @param reposConn
	 *            Connection to the repository database
	 * @return entity with the target name and type
	 */
	public final static ManageableEntity getManageableEntity(String targetGuid,
			Connection reposConn) throws SQLException
	{
		ResultSet resultSet = null;
		PreparedStatement pStmt = null;
		String name = "";
		String type = "";
		try
		{
			pStmt = reposConn.prepareCall(" SELECT target_name, target_type "
					+ " FROM MGMT$TARGET " + " WHERE target_guid = hextoraw(?) ");

			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			resultSet = pStmt.executeQuery();

			while (resultSet.next())
			{
				name = (resultSet.getString(1));
				type = (resultSet.getString(2));
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, resultSet);
		}
		return new ManageableEntity(type, name);
	}
	
	/**
	 * Get CDB details for PDB target
	 * 
	 * @param pdbTargetGuid PDB Target Guid
	 * @param reposConn Connection to the repository database
	 * @return CDB details(Name/Guid/Type/Host)
	 * 
	 * @exception SQLException
	 */
	public final static Map<String, String> getCDBDetailsForPDBTarget(String pdbTargetGuid,
			Connection reposConn) throws SQLException
	{
		ResultSet rs  = null;
		PreparedStatement stmt = null;
		Map<String, String> result = null;
		try
		{
			stmt = reposConn
					.prepareStatement("SELECT entity_name cdb_name,entity_guid cdb_guid,entity_type cdb_type,"
							+ " host_name host_name"
							+ " FROM gc_manageable_entities WHERE entity_guid = "
							+ "( SELECT property_value FROM mgmt$target_properties"
							+ " WHERE target_guid= hextoraw(?) "
							+ "AND property_name = 'CDBTargetGuid' )");
			stmt.setString(1, pdbTargetGuid);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				if (null == result)
				{
					result = new HashMap<String, String>();
				}
				result.put("CDB_NAME", rs.getString("cdb_name"));
				result.put("CDB_TYPE", rs.getString("cdb_type"));
				result.put("CDB_GUID", rs.getString("cdb_guid"));
				result.put("HOST_NAME", rs.getString("host_name"));
			}	
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}
	
	/**
	 * This method fetches the location home location
	 *
	 * @param targetName
	 * @param targetType
	 * @return homeLocation the Oracle home location of the target
	 */
	public static final String fetchHomeLocation(String targetName, String targetType) throws SQLException
	{
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		String homeLocation = null;
		String hostName = null;

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn
					.prepareStatement("select distinct HOME_LOCATION, HOST_NAME from MGMT$OH_CLONE_PROPERTIES where target_name IN "
							+ "( SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS "
							+ "WHERE SOURCE_TARGET_TYPE = ? "
							+ "AND ASSOC_DEF_NAME       = 'installed_at'"
							+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
							+ "AND source_target_name   = ?)  ");

			stmt.clearParameters();
			stmt.setString(1, targetType);
			stmt.setString(2, targetName);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				homeLocation = rset.getString(1);
				hostName = rset.getString(2);
			}

		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return homeLocation;
	}

	/**
	 * This method returns hostname of a target when target_name and target_type are provided
	 *
	 * @param reposConn
	 *         Connection to the repository database
	 * @param targetName
	 *         target name of the target
	 * @param targetType
	 *         target type of the target
	 * @return host name of the target
	 * @throws SQLException
	 */
	public static String getTargetHostName(Connection reposConn, String targetName, String targetType) throws SQLException
	{
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		String refHostName = null;
		try
		{
			pSmt = reposConn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, targetName);
			pSmt.setString(2, targetType);
			rs = pSmt.executeQuery();
			if (rs.next())
			{
				refHostName = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pSmt, rs);
			pSmt = null;
		}
		return refHostName;
	}

	/**
	 * This method returns a Map of Instances and their respective Node names
	 *
	 * @param reposCon
	 * @param dbTargetName
	 * @return instanceInfo Map : {Key : Instance names, Value: Node name}
	 * @throws SQLException
	 */
	public static Map<String, String> getInstanceInfo(Connection reposCon, String dbTargetName)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String instanceName = null;
		String hostName = null;
		Map<String, String> instanceInfo = new HashMap<String, String>();
		try
		{
			stmt =  reposCon
					.prepareStatement("SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND "
							+ "composite_target_type = 'rac_database'  AND MEMBER_TARGET_TYPE = 'oracle_database'");
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				instanceName = rset.getString(1);
				hostName = getTargetHostName(reposCon, instanceName, "oracle_database");
				instanceInfo.put(instanceName, hostName);
			}

		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return instanceInfo;
	}

	/**
	 * Get Target Instance from guid
	 *
	 * @param guid
	 * 		Target GUID
	 */
	public static TargetInstance getTargetInstance(String guid) throws SQLException,TargetException{
		ManageableEntity me = getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		TargetInstance tgtInst=TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
		return tgtInst;
	}
	
	/**
	 * This method returns the number of OH location that match the request host and target
	 *
	 * @param reposCon
	 * @param hostName
	 * 		name of a host
	 * @param OHLoc
	 * 		O/H location
	 *
	 * @return int
	 * @throws SQLException
	 */
	public static int getOhLocationCount(Connection reposCon, String hostName, String OHLoc) throws SQLException
	{
		int OHLocCount = 0;                                                                    
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = reposCon.prepareStatement("SELECT count(1) FROM mgmt_target_properties\n" + 
											"WHERE property_name = 'INSTALL_LOCATION'\n" + 
											"AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n" + 
											"AND   PROPERTY_VALUE = ?");
			stmt.clearParameters();
			stmt.setString(1, hostName);
			stmt.setString(2, OHLoc);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				OHLocCount = rs.getInt(1);
			}

		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);

		}
		return OHLocCount;
	}
	
	/**
	 * This method takes the destination OH location and fetches the deployed Image version
	 *
	 * @param reposCon
	 * @param homeLocation
	 * 		Destination OH Location
	 * @param targetHostName
	 * 		Host Name
	 *
	 * @return String
	 * @throws SQLException
	 */
	public static String getDeployedVersionForLoc(Connection reposCon, String homeLocation, String targetHostName)
			throws SQLException
	{
		String deployedImageVersionId = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		if(!isNullOrEmpty(homeLocation)) 
		{
			String homeLoc = "%NEW_ORACLE_HOME_LIST=" + homeLocation + "%";
			try
			{
				stmt = reposCon.prepareStatement("SELECT VERSION_ID from (" +
		                   "SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF "
						 + " where PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE') AND ID in" +
						 " (SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP where " +
						 " WT.TARGET_GUID=hextoraw(GL.OH_GUID)" +
						 " AND hextoraw(GL.SUCCESSOR_OH_GUID)=MT.TARGET_GUID" +
						 " AND hextoraw(GL.SUCCESSOR_OH_GUID)=MTP.TARGET_GUID " +
						 " AND WT.INPUT_DATA_NVP like ? " + 
						 " AND MT.HOST_NAME = ? AND MTP.PROPERTY_NAME='INSTALL_LOCATION' AND MTP.PROPERTY_VALUE=? AND WT.STATUS='COMPLETED')) WHERE rnk =1");
				stmt.clearParameters();
				stmt.setString(1, homeLoc);
				stmt.setString(2, targetHostName);
				stmt.setString(3, homeLocation);
				rs = stmt.executeQuery();
				while (rs.next())
				{
					deployedImageVersionId = rs.getString(1);
				}

			}
			finally
			{
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}

		return deployedImageVersionId;
	}

	/**
	 * This method takes the Destination Home GUID and fetches the OH location
	 *
	 * @param reposCon
	 * @param oHGuid
	 * 		Destination OH ID
	 * 
	 * @return String
	 * @throws SQLException
	 */
	public static String getOHLocation(Connection reposCon, String oHGuid)
			throws SQLException
	{
		if (isNullOrEmpty(oHGuid))
		{
			return null;
		}
		String OHLocation = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try
		{
			stmt = reposCon.prepareStatement("SELECT Property_value\n" + 
											"From Mgmt$target_Properties\n" + 
											"WHERE target_guid= hextoraw(?) \n" + 
											"AND PROPERTY_NAME='INSTALL_LOCATION'");
			stmt.clearParameters();
			stmt.setString(1, oHGuid);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				OHLocation = rs.getString(1);
			}

		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return OHLocation;
	}
	
	/**
	 * To get target name from target guid
	 * @param reposConn
	 * @param targetGuid
	 * @return target name
	 * @throws SQLException
	 */
	public static String getTargetNameFromTargetGuid(Connection reposConn, String targetGuid) throws SQLException
	{
		String targetName = null;
		String targetNameFromGuidSql = "select target_name from mgmt$target where target_guid=?";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = reposConn.prepareStatement(targetNameFromGuidSql);
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				targetName = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return targetName;
	}
	
	/**
	 * This method returns the query to retrieve Oracle Home
	 *
	 * @param targetType
	 * 		the type of the referenced target
	 * @return sqlStmt
	 */
	public static String getOracleHomeRetrievalQuery(String targetType)
	{
		String sqlStmt = null;
		if ("cluster".equalsIgnoreCase(targetType))
		{
			sqlStmt = "  SELECT ASSOC_TARGET_NAME" + "  FROM MGMT$TARGET_ASSOCIATIONS" + "  WHERE SOURCE_TARGET_TYPE = 'has'"
					+ "  AND ASSOC_DEF_NAME       = 'installed_at'" + "  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
					+ "  AND source_target_name  IN" + "    (SELECT ASSOC_TARGET_NAME" + "    FROM MGMT$TARGET_ASSOCIATIONS"
					+ "    WHERE SOURCE_TARGET_TYPE = 'cluster'" + "    AND ASSOC_DEF_NAME       = 'contains'"
					+ "    AND ASSOC_TARGET_TYPE    = 'has'" + "    AND source_target_name   = ?" + "    )";
		}
		else if ("rac_database".equalsIgnoreCase(targetType))
		{
			sqlStmt = "  SELECT ASSOC_TARGET_NAME" + "  FROM MGMT$TARGET_ASSOCIATIONS" + "  WHERE SOURCE_TARGET_TYPE = 'oracle_database'"
					+ "  AND ASSOC_DEF_NAME       = 'installed_at'" + "  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
					+ "  AND source_target_name  IN" + "    (SELECT ASSOC_TARGET_NAME" + "    FROM MGMT$TARGET_ASSOCIATIONS"
					+ "    WHERE SOURCE_TARGET_TYPE = 'rac_database'" + "    AND ASSOC_DEF_NAME       = 'contains'"
					+ "    AND ASSOC_TARGET_TYPE    = 'oracle_database'" + "    AND source_target_name   = ?" + "    )";
		}
		else if ("oracle_database".equalsIgnoreCase(targetType))
		{
			sqlStmt = "  SELECT ASSOC_TARGET_NAME" + "  FROM MGMT$TARGET_ASSOCIATIONS"
					+ "  WHERE SOURCE_TARGET_TYPE = 'oracle_database'" + "  AND ASSOC_DEF_NAME       = 'installed_at'"
					+ "  AND ASSOC_TARGET_TYPE    = 'oracle_home'" + "  AND source_target_name   = ?";
		}
		else if ("oracle_listener".equalsIgnoreCase(targetType))
		{
			sqlStmt = "  SELECT ASSOC_TARGET_NAME" + "  FROM MGMT$TARGET_ASSOCIATIONS"
					+ "  WHERE SOURCE_TARGET_TYPE = 'oracle_listener'" + "  AND ASSOC_DEF_NAME       = 'installed_at'"
					+ "  AND ASSOC_TARGET_TYPE    = 'oracle_home'" + "  AND source_target_name   = ?";
		}
		else if ("has".equalsIgnoreCase(targetType))
		{
			sqlStmt = "  SELECT ASSOC_TARGET_NAME" + "  FROM MGMT$TARGET_ASSOCIATIONS" + "  WHERE SOURCE_TARGET_TYPE = 'has'"
					+ "  AND ASSOC_DEF_NAME       = 'installed_at'" + "  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
					+ "  AND source_target_name = ?";
		}
		return sqlStmt;
	}
	
	/**
	 * Method to get OracleHome Target Names from reference target name
	 * @param reposConn
	 * 		repository connection
	 * @param targetName
	 * 		referenced Target Name
	 * @param targetType
	 * 		referenced Target Type
	 * @return
	 * 		Set of Oracle home names
	 * @throws SQLException
	 */
	public static Set<String> getOracleHomeTargetNames(Connection reposConn, String targetName,
			String targetType) throws SQLException
	{
		Set<String> oracleHomeTargetNames = new HashSet();
		String fetchOracleHomeSql = getOracleHomeRetrievalQuery(targetType);
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = reposConn.prepareStatement(fetchOracleHomeSql);
			pStmt.setString(1, targetName);
			rs = pStmt.executeQuery();
			while (rs.next())
			{
				String oracleHomeTargetName = rs.getString(1);
				oracleHomeTargetNames.add(oracleHomeTargetName);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return oracleHomeTargetNames;
	}


	/**
	 * Get Listener targets associated to reference target
	 *
	 * @param reposConn
	 * 		Connection to the repository database
	 * @param targetName
	 * 		Target name of referenced target
	 * @param targetType
	 * 		Target type of referenced target
	 * @return Listener target names
	 * @exception SQLException
	 */
	public static Set<String> getLsnrTgtNamesAssocWithRefTgt(Connection reposConn, String targetName, String targetType)
			throws SQLException
	{
		Set<String> lsnrTargetGuidSet = null;
		lsnrTargetGuidSet = getLsnrTgtsAssocWithRefTgt(reposConn, targetName, targetType);
		Set<String> lsnrTgtNames = new HashSet<String>();
		for (String iterTargetGuid : lsnrTargetGuidSet)
		{
			lsnrTgtNames.add(getTargetNameFromTargetGuid(reposConn, iterTargetGuid));
		}
		return lsnrTgtNames;
	}
	
	
	private FleetOperationsUtil(){
	     // private constructor to hide the implicit public one.
	 }
	
	/**
	 * Get the job id of a successful DB_GI_TGT_MAINT_WINDOW_DEF_E
	 *
	 * @param Connection
	 *            conn
	 * @param targetGuid(
	 *            targetHome)
	 * @return JOB_ID
	 */
	public static String getJobid(Connection conn, String targetGuid) throws SQLException
	{
		String jobId = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.prepareStatement("select job_id "
										+ "  from db_gi_oh_lineage, db_gi_tgt_maint_window_tgts ,db_gi_tgt_maint_window_def \n"
										+ "         where successor_oh_guid= ?  and oh_guid=db_gi_tgt_maint_window_tgts.target_guid"
										+ "           and db_gi_tgt_maint_window_tgts.status ='COMPLETED'\n"
										+ "         and id=maint_window_id\n" + "         and \n" + "         date_created = (\n"
										+ "                SELECT\n" + "                    MAX(date_created)\n" + "                FROM\n"
										+ "                    db_gi_tgt_maint_window_def\n" + "                WHERE\n"
										+ "                        id IN (\n" + "                            SELECT\n"
										+ "                                maint_window_id\n" + "                            FROM\n"
										+ "                                db_gi_tgt_maint_window_tgts\n" + "                            WHERE\n"
										+ "                                    hextoraw(target_guid) = oh_guid\n"
										+ "                                AND\n"
										+ "                                    upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'\n"
										+ "                        )\n" + "                   \n" + "            )");

			stmt.clearParameters();
			stmt.setString(1, targetGuid);

			rs = stmt.executeQuery();

			while (rs.next())
			{
				jobId = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return jobId;
	}
	
	/**
	 * This method fetches the listener location home location
	 *
	 * @param reposConn
	 * @param lsnrTargeName
	 * @return listenerHomeLocation
	 */
	public static String getListenerHomeLocation(Connection reposConn, String lsnrTargeName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String homeLocation = null;

		FleetOpValidationBean  validationBean = new FleetOpValidationBean();
		validationBean.setId("LISTENER_TARGET_VALIDATIONS");
		validationBean.setName("Listener validations");

		try
		{
			stmt = reposConn.prepareStatement("select distinct HOME_LOCATION, HOST_NAME from MGMT$OH_CLONE_PROPERTIES where target_name IN "
							+ "( SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = ? "
							+ "AND ASSOC_DEF_NAME       = 'installed_at' AND ASSOC_TARGET_TYPE    = 'oracle_home' "
							+ "AND source_target_name   = ?)  ");
			stmt.clearParameters();
			stmt.setString(1, "oracle_listener");
			stmt.setString(2, lsnrTargeName);

			rset = stmt.executeQuery();

			while (rset.next())
			{
				homeLocation = rset.getString(1);
			}

		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return homeLocation;
	}
	
	/**
	 * Identify the Listener for given database target
	 * 
	 * @param conn
	 *        	Connection
	 * @param databaseGuid
	 *         Database target guid
	 * @return
	 *         Listener name
	 * @throws ProcedureException
	 */
	public static String getListenerForDatabase(Connection conn, String databaseGuid) throws ProcedureException
	{
		String lsnrName = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement("SELECT target_name FROM mgmt$target WHERE target_guid IN " + " (SELECT target_guid "
					+ " FROM mgmt$target_properties " + " WHERE property_value =   "
					+ " (SELECT property_Value   " + " FROM mgmt$target_properties   "
					+ "  WHERE target_guid = hextoraw(?)   " + " AND property_name = 'Port'   "
					+ " ) " + " AND property_name = 'Port' " + " AND target_type   = 'oracle_listener' " + " ) "
					+ " AND host_name =   ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?)  ) ");

			stmt.clearParameters();
			stmt.setString(1, databaseGuid);
			stmt.setString(2, databaseGuid);

			rs = stmt.executeQuery();

			if (rs.next())
			{
				lsnrName = rs.getString(1);

			}
		}
		catch (SQLException se)
		{
			throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return lsnrName;
	}
	
	
	/**
	 * Get the powershell status of windows targets
	 * @param host
	 * 			Host is provided
	 * @param prefCredSetname
	 * 			Preferrential Credential Set
	 * @param mNormalCredName
	 * 			Named credentials
	 * 
	 * @return	output
	 *         	returns true if powershell is installed on the host otherwise false 
	 * @throws Exception
	 *           Execution context/credential retrieval/operation execution related etc.
	 */
	public static Boolean isPowerShellInstalled(	String host,
													String prefCredSetname, String mNormalCredName) throws Exception
	{
		/* To check if powershell is installed */
		String checkPowershell = "$ps = 'powershell -Command \"$PSVersionTable.PSVersion\"';"
								 + " $output = exec($ps) or die \"system @args failed: $?\"; " +"printf $output;";
		String output = "";
		
		logger.info(" \n  Verifiyng powershell." , new Object[0] );
		
		output = getPerlCommandOutput(checkPowershell, host, prefCredSetname, mNormalCredName);

		if (output.contains("not recognized"))
		{
			return false;
		}else
		{	
			return true;
		}			
	}
	
	
	
	/**
	 * Returns credentials for the given target and creds 
	 * @param targetName
	 * 			the name of the target
	 * @param targetType
	 * 			the type of the target
	 * @param prefCredSetName
	 * 			Preferred credential type
	 * @return credRefForCredSet
	 *         Credentials for the given target
	 */
	public static EMCredentialReferenceForCredSet getCredentialCredSet(	String targetName, String targetType,
			String prefCredSetName) throws EMCredentialException
	{
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		try
		{
			credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName( targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity() );

			credRefForCredSet.setTargetName( targetName );
		}
		catch ( EMCredentialException emCredentialException )
		{
			logger.severe( emCredentialException.getMessage(), new Object[0] );
			throw emCredentialException;
		}
		return credRefForCredSet;
	}

	/**
	 * Returns credentials for the given target and creds 
	 * @param host
	 * 			the name of the target
	 * @param prefCredSetname
	 * 			Preferred credential type
	 * @param mNormalCredName
	 * 			credentails name
	 * @return credRefForCredSet
	 *         Credentials for the given target
	 */
	public static EMCredentialReference getCredentialReferenceForHost(	String host, String prefCredSetname, String mNormalCredName) throws EMCredentialException
	{
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		logger.info(" Getting credentials for the host: " + host, new Object[0]);

		String[] tokens = new String[2];

		String normalCredName = mNormalCredName;

		if (!isNullOrEmpty(normalCredName))
			tokens = normalCredName.split(":");
		if (!isNullOrEmpty(tokens[0]) && !isNullOrEmpty(tokens[1]))
		{
			os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(tokens[1], tokens[0], null,
					EMCredentialObjectFactory.createDefaultActivity());
		}
		else
		{
			os_creds = (EMCredentialReference) getCredentialCredSet(host, "host", prefCredSetname);
		}	
		
		return os_creds;	
	}
	
	
	/**
	 * Get output of perl command
	 * @param command
	 * 			Send Command to run
	 * @param host
	 * 			Host is provided
	 * @param prefCredSetname
	 * 			Preferrential Credential Set
	 * @param mNormalCredName
	 * 			Named credentials
	 *
	 * @return homeResult
	 * 
	 * @throws Exception
	 *           Execution context/credential retrieval/operation execution related etc.
	 */
	public static String getPerlCommandOutput(String command, String host, String prefCredSetname, String mNormalCredName) throws Exception
	{
		EMCredentialReference os_creds = null;		
		os_creds = getCredentialReferenceForHost(host, prefCredSetname, mNormalCredName);
		RemoteOperationResult homeResult = null;
		String output = "";
		logger.info(" Running command in the host: " + host, new Object[0]);
		homeResult = ConfigUtil.executePerlScript(host,
				"host", os_creds, command, new String[] {});
		
		if (homeResult != null)
		{
			output = homeResult.getOutput();
		}
		return output;
	}
	
	/**
	 * This method takes the destination DB Guid and instance home location
	 *
	 * @param reposConn
	 * @param dbInstanceTargetGuid
	 * 		the GUID of database instance 
	 * @return location
	 * @throws SQLException
	 */
	public static String getOHLocationByDbGuid(Connection reposConn, String dbInstanceTargetGuid) throws SQLException
	{
		String retVal = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = reposConn.prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome'"
					+ " AND TARGET_GUID =hextoraw ("
					+ "?)");

			stmt.clearParameters();
			stmt.setString(1, dbInstanceTargetGuid);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				retVal = rs.getString(1);
			}

		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return retVal;
	}	
	
	
	/**
	 * Retrieves Windows Account type to pass it to rhpctl cli
	 *
	 * @param location
	 * 		Oracle Home location
	 * @param host
	 * 		Host IP
	 * @param sid
	 * 		SID
	 * @param prefCredSetname
	 * 			Preferrential Credential Set
	 * @param mNormalCredName
	 * 			It will provide the Credentials name
	 *         
	 * @return typeAccount
	 * 		string with account type
	 * @throws Exception
	 */
	public static String getWindowsOHAccountType(String location, String host, String sid, String prefCredSetname, String mNormalCredName)
			throws Exception
	{
		Map<String, Map<String, String>> accounts = null;
		Map<String, String> account = null;
		String typeAccount = null;
		String localPath = null;
		String mapSID = null;

		logger.info(" Getting Home account type for the location: " + location, new Object[0]);

		accounts = getWindowsServicesByOH(location, host, prefCredSetname, mNormalCredName);
		if (accounts.isEmpty())
		{
			throw new Exception("Not able to detect Windows Home Account type.");
		}

		/* Looking for the SID  */
		Map.Entry<String, Map<String, String>> entry = accounts.entrySet().iterator().next();
		Map<String, String> value = entry.getValue();
		account = value;

		if (account != null)
		{
			logger.info(" Home account type detected.", new Object[0]);
			localPath = account.get("Path");

		}
		else
		{
			logger.info(" Home account type for the location: " + location + " was not detected.", new Object[0]);
		}

		if (localPath != null && sid != null && localPath.equals(location.toLowerCase()))
		{
			typeAccount = account.get("Type");
		}

		return typeAccount;

	}
	
	/**
	 * Returns a Map of Windows servies related to a location given by user.
	 *
	 * @param location
	 * 			user parameters set during procedure submission
	 * @param host
	 * 	      	Host IP
	 * @param prefCredSetname
	 * 			Preferrential Credential Set
	 * @param mNormalCredName
	 * 			It will provide the Credentials name    
	 * @return Map<Map<String,String>> [sid,[account properties]]
	 * @throws Exception
	 *           exceptions thrown by called methods
	 */
	public static Map<String, Map<String, String>> getWindowsServicesByOH(	String location, String host,
			String prefCredSetname, String mNormalCredName) throws Exception
	{
		String command = "";
		Map<String, Map<String, String>> accounts = new HashMap();
		String output = "";

		logger.info("  \n   Getting Home account type in the host: " + host, new Object[0]);
		/*
		 * Getting all services for Oracle Database .exe that match a given Oracle Home on a Windows host
		 */
		location = location.replace( "\\","\\\\\\\\" );

		command =  "$pscmd = qq(get-wmiobject -Query 'Select * from win32_service where PathName like \\\\\"%" +location
					+ "\\\\\\\\bin\\\\\\\\%ORACLE%\\\\\"' | Select-object PathName,StartName,DisplayName,Name,State);" +
					"$ps = qq(powershell -Command \"$pscmd\");" +
					"printf $ps;" +
					"$output = exec($ps) or die \"system @args failed: $?\";" +
					"printf $output;" ;

		output = getPerlCommandOutput(command, host, prefCredSetname, mNormalCredName);
		accounts = getWindowsServicesMap(output);

		return accounts;
	}

	/**
	 * To validate the list of returned Windows Services on a Windows Host, returns a Map object [NAME,properties]
	 *
	 * @param lines
	 *           output lines from the called pscmd
	 * @return map with (SID,[PathName,StartName,DisplayName,Name,State,(Type)])
	 */

	public static Map<String, Map<String, String>> getWindowsServicesMap(final String lines)
	{

		final Map<String, Map<String, String>> results = new HashMap<String, Map<String, String>>();
		Map<String, String> account = new HashMap();

		logger.info(" Parsing the output ..." , new Object[0]);

		typeAccount:
		for (final String line : lines.split("\n"))
		{
			if (line.contains(": "))
			{
				String pair[] = line.split(": ");
				account.put(pair[0].trim(), pair[1].trim());
			}

			if (account.containsKey("PathName"))
			{

				final String startname = account.get("StartName");
				final String path = account.get("PathName");
				String data[] = null;

				if (path != null)
				{
					if (path.contains("ORACLE.EXE"))
					{

						data = path.split("\\\\bin\\\\ORACLE.EXE ");

						String typeAccount = "UNDEFINED";
						if (startname != null && !startname.isEmpty())
						{

							if (startname.matches(".*NT\\sSERVICE\\\\.*"))
							{
								typeAccount = "VIRTUAL";
							}
							else if (startname.contains("LocalSystem"))
							{
								typeAccount = "BUILTIN";
							}
							else if (startname.matches(".*\\\\.*"))
							{
								typeAccount = "LOCAL";
							}
							
							if (typeAccount != null){
								account.put("Type", typeAccount);
							}
							if (data.length > 1)
							{
								account.put("SID", data[1].toUpperCase());
								account.put("Path", data[0].toLowerCase());
								results.put(account.get("SID"), account);
								account = new HashMap();
								logger.info(" Home account type detected.", new Object[0]);
								break typeAccount;								
							}
						}
					}
				}

			}

		}
		return results;
	}
	
	
	/**
	 * It will retrieve the maintidyid
	 * @param mConnection  
	 * @param targetGuid
	 * @param fetchMaintWindowIDForOracleHome
	 * @return maintenance window id
	 * @throws SQLException
	 */
	public static String getMaintWindowId(Connection mConnection, String targetGuid, String fetchMaintWindowIDForOracleHome)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String maintWindowId = null;

		try
		{
			stmt = mConnection.prepareStatement(fetchMaintWindowIDForOracleHome);
			stmt.setString(1, targetGuid);

			rs = stmt.executeQuery();

			while (rs.next())
			{
				maintWindowId = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return maintWindowId;
	}
	
	/**
	 * Get suspended job details
	 *
	 * @param conn
	 * @param jobId
	 * 		Job Id
	 * @return JSONObject
	 * @throws SQLException
	 */
	public static JSONObject getSuspendedJobidDetails(Connection conn, String jobId) throws SQLException
	{   

		String purpose = null;
		String errorMessage =null;
		JSONArray targetList = new JSONArray();
		JSONObject result = new JSONObject();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try
		{
			stmt = conn.prepareStatement  ("  select purpose, ERROR_MESSAGE " 
										   + " from db_gi_tgt_maint_window_def_e,db_fm_dependent_operation_e \n"
								  		   + "     where PARENT_MAINT_WINDOW_ID= ID and DEPENDENT_EXECUTION_GUID=?");

			stmt.clearParameters();
			stmt.setString(1,jobId);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				JSONObject targetObject = new JSONObject();

				targetObject.put("dependentDPPurpose",  rs.getString(1));
				targetObject.put("errorMessage",  rs.getString(2));
				
				targetList.put(targetObject);
			}
			
			result.put("statusDetails", targetList);
			
		} catch (Exception e) {
			/* On any failure the result collected so far is returned */
			return result;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}			

		return result;
	}
	/**
	 * Executes select query on repository and get rac details out of it
	 * @param conn
	 *          connection
	 * @param clusterTargetGuid
	 *          cluster target guid
	 * @param action
	 *          SUCCEEDED or FAILED
	 * @return list of targets of above state
	 * @throws ProcedureException
	 */
	public static List<String> getPrevUpdateGridSuccAndFailedNodes(Connection conn, String clusterTargetGuid, String action)
			throws ProcedureException
	{

		ArrayList<String> nodes = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sqlFailedNodesForUpdateGi = SUCCEDED_FAILED_NODES_IN_UPDATE_GI;
		
		try
		{
			stmt = conn.prepareStatement(sqlFailedNodesForUpdateGi);
			stmt.clearParameters();

			if (action.equalsIgnoreCase("SUCCEEDED"))
			{
				stmt.setInt(1, 5);
			}
			else
			{
				stmt.setInt(1, 4);
			}

			stmt.setString(2, clusterTargetGuid);
			stmt.setString(3, clusterTargetGuid);

			rs = stmt.executeQuery();
			while (rs.next())
			{
				String node = rs.getString(1);

				if (node != null)
				{
					nodes.add(node.trim());
				}
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		catch (SQLException se)
		{
			logger.severe("Unable to get succeeded/failed nodes of the latest UPDATE_GI procedure " + se.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to get succeeded/failed nodes of the latest UPDATE_GI procedure: " + se.getMessage());
		}

		return nodes;

	}
	
	/**
	 * Split the "rollback targets" list into ineligible and eligible targets
	 *
	 * @param conn
	 * 			Connection object
	 * @param targetNameList
	 * 			List<String> of targetNames
	 * @param targetType
	 * 			String that is targetType of the targets in targetNameList
	 *
	 * @return rollbackTargetLists
	 *          first the ineligible targets, then the eligible targets
	 * 
	 * @throws ProcedureException
	 */
	public static LinkedList<LinkedList<RollbackTarget>> getEligibleRollbackTargets(Connection conn, List<String> targetNameList, String targetType, String purpose, String normalCred) 
			throws SQLException,ProcedureException
	{
		boolean isGimr = false;
		
		final LinkedList<LinkedList<RollbackTarget>> rollbackTargetLists = new LinkedList<LinkedList<RollbackTarget>>();
		LinkedList<RollbackTarget> eligibleTargets = new LinkedList<RollbackTarget>();
		LinkedList<RollbackTarget> inEligibleTargets = new LinkedList<RollbackTarget>();
		
		HashMap<String, RollbackTarget> rollbackTargetMap = getTargetListSourceHomeDetails(conn, targetNameList, targetType);
		
		if(purpose.toUpperCase().contains("GIMR")) {
			isGimr = true;
		}
		
		//fill dest home guid
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			rollbackTargetMap = getTargetListDestinationHomeGuid(conn, targetNameList, targetType, rollbackTargetMap,isGimr);
		}
		
		//fill dest home location
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			rollbackTargetMap = getTargetListDestinationHomeLocation(conn, rollbackTargetMap);
		}
		
		//fill dest home version
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			rollbackTargetMap = getTargetListDestinationHomeVersion(conn, rollbackTargetMap);
		}
		
		//create two lists one with eligible targets and other with inelegible targets, before returning
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			Set rollackTargetSet = rollbackTargetMap.entrySet();
			Iterator it = rollackTargetSet.iterator();
			while(it.hasNext())
			{
				Map.Entry me = (Map.Entry)it.next();
				RollbackTarget rollbackTarget = (RollbackTarget)me.getValue();
				if (isGimr){
					
					String gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(rollbackTarget.getSourceHomeLocation(),
							rollbackTarget.getHostName(), normalCred);
						if (!isNullOrEmpty(gimrHomeLocation) && !"<CRS home>".equalsIgnoreCase(gimrHomeLocation)) {
							rollbackTarget.setSourceHomeLocation(gimrHomeLocation);
						}	
				}
				
				if(rollbackTarget.getDestHomeLocation() == null || rollbackTarget.getSourceHomeLocation().equalsIgnoreCase(rollbackTarget.getDestHomeLocation())) {
					inEligibleTargets.add(rollbackTarget);
				} else {
					eligibleTargets.add(rollbackTarget);
				}
					
			}
		}
		
		rollbackTargetLists.add(inEligibleTargets);
		rollbackTargetLists.add(eligibleTargets);
		
		return rollbackTargetLists;

	}
	
	/**
	 * Retrieve source state of targets in the rollback target list
	 * 
	 * @param conn
	 * @param targetNameList
	 * @param tgtType
	 * @return source state map
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public static HashMap<String,RollbackTarget> getTargetListSourceHomeDetails(Connection conn, List<String> targetNameList, String tgtType) throws SQLException,ProcedureException
	{
		String targetGuid = null;
		String targetName = null;
		String targetType = null;
		String hostName = null;
		String propertyName = null;
		String propertyValue = null;
		HashMap<String,RollbackTarget> rollbackTargetMap = null;
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		ManageableEntity meArray[] = null;
		
		List<String> asstValueList = new ArrayList<String>();

		if (targetNameList != null && targetNameList.size() > 0)
		{  
			meArray = new ManageableEntity[targetNameList.size()]; 
			for(int i =0;i<targetNameList.size();i++)
			{
				ManageableEntity meObj =new ManageableEntity(tgtType, targetNameList.get(i));
				meArray[i] = meObj;
			}
			
			rollbackTargetMap = new HashMap<String,RollbackTarget>();

			try
			{
				stmt = (OraclePreparedStatement)conn.prepareStatement(GET_TARGET_SOURCE_HOME_DETAILS);
				
				JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));
				
				rset = stmt.executeQuery();

				while(rset.next())
				{
					RollbackTarget rollbackTarget = null;
					targetName = rset.getString(1);
					targetType = rset.getString(2);
					targetGuid = rset.getString(3);
					hostName = rset.getString(4);
					propertyName = rset.getString(5);
					propertyValue = rset.getString(6);
					logger.info("Target Name:" + targetName, new Object[0]);
					logger.info("Target Guid:" + targetGuid, new Object[0]);
					logger.info("Property Name:" + propertyName + "  Property Value:" + propertyValue , new Object[0]);
					if(rollbackTargetMap.get(targetGuid) != null) {
						rollbackTarget = rollbackTargetMap.get(targetGuid);
					} else {
						rollbackTarget = new RollbackTarget();
						rollbackTarget.setTargetGuid(targetGuid);
						rollbackTarget.setTargetName(targetName);
						rollbackTarget.setTargetType(targetType);
						rollbackTarget.setHostName(hostName);
					}
					
					if(propertyName != null && propertyName.equalsIgnoreCase("OracleHome")) {
						rollbackTarget.setSourceHomeLocation(propertyValue);
					}
					if(propertyName != null && 
							(propertyName.equalsIgnoreCase("DBVersion")
							|| propertyName.equalsIgnoreCase("CRSVersion"))) {
						rollbackTarget.setSourceHomeVersion(propertyValue);
					}
					rollbackTargetMap.put(targetGuid, rollbackTarget);
					
					
				}

				
			}
			catch(Exception e)
			{
				logger.severe("Unable to get target list source oracle home details. "+e.getMessage(), new Object[0]);
				throw new ProcedureException("Unable to get target list source oracle home details.");
			}
			finally
			{
				JDBCUtil.close(rset);
				JDBCUtil.close(stmt);
			}
		}
		
		return rollbackTargetMap;
	}
	
	
	/**
	 * Retrieve original(current) home guid of a targets in the rollback target list
	 * 
	 * @param conn
	 * @param targetNameList
	 * @param tgtType
	 * @param rollbackTargetMap
	 * 
	 * @return RollbackTarget Map with new values filled
	 * 
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public static HashMap<String,RollbackTarget> getTargetListDestinationHomeGuid(Connection conn, List<String> targetNameList, String tgtType, HashMap<String,RollbackTarget> rollbackTargetMap, boolean isGimr) throws SQLException,ProcedureException
	{
		String targetGuid = null;
		String oldOracleHomeGuid = null;
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		ManageableEntity meArray[] = null;
		List<String> asstValueList = new ArrayList<String>();

		if (targetNameList != null && targetNameList.size() > 0)
		{  
			meArray = new ManageableEntity[targetNameList.size()]; 
			for(int i =0;i<targetNameList.size();i++)
			{
				ManageableEntity meObj =new ManageableEntity(tgtType, targetNameList.get(i));
				meArray[i] = meObj;
			}
			
			try
			{
				if (isGimr){
					stmt = (OraclePreparedStatement)conn.prepareStatement(FleetOperationsUtil.GET_GIMR_TARGET_OLD_HOME_GUID);
				}else {
					stmt = (OraclePreparedStatement)conn.prepareStatement(FleetOperationsUtil.GET_TARGET_OLD_HOME_GUID);
				}
				JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));
				
				rset = stmt.executeQuery();

				while(rset.next())
				{
					targetGuid = rset.getString(1);
					oldOracleHomeGuid = rset.getString(2);
					logger.info("Target Guid:" + targetGuid, new Object[0]);
					logger.info("Old Oracle Home Guid:" + oldOracleHomeGuid, new Object[0]);
			
					
					if(rollbackTargetMap.get(targetGuid) != null) {
						RollbackTarget rollbackTarget = rollbackTargetMap.get(targetGuid);
						rollbackTarget.setDestHomeGuid(oldOracleHomeGuid);
					}
										
				}

				
			}
			catch(Exception e)
			{
				logger.severe("Unable to get target list destination oracle home guid. "+e.getMessage(), new Object[0]);
				throw new ProcedureException("Unable to get target list destination oracle home guid.");
			} finally {
				JDBCUtil.close(rset);
				JDBCUtil.close(stmt);
			}
		}
		
		return rollbackTargetMap;
	}
	
	
	/**
	 * Retrieve ARRAY from JDBCUtil
	 * @param con
	 * 			Connection object
	 * @param entities
	 * 			ManageableEntity[]
	 * @return
	 * 			STRUCT[]
	 * @throws SQLException
	 */
	private static STRUCT[] getTargetsARRAY(Connection con, ManageableEntity entities[]) throws SQLException
	{
		if (entities == null || entities.length == 0) {
			return null;
		}

		STRUCT objs[] = null;

		objs = new STRUCT[entities.length];
		for (int i = 0; i < entities.length; i++)
		{
			objs[i] = JDBCUtil.getStruct(con, "MGMT_TARGET_OBJ", new Object[] { entities[i].getName(), entities[i].getType() });
		}
		return objs;
	}
	
	private static String getQueryToFetchDestHomeDetails(String query, List<String> targetGuidList) {
		StringBuffer targetGuids  = new StringBuffer();

		for ( int i = 0; targetGuidList != null && i < targetGuidList.size(); i++ ) {
			if ( i == 0 ) {
				targetGuids = targetGuids.append( "?" );
			} else {
				targetGuids = targetGuids.append(  ",?") ;
			}
		}
		String destHomeSql = query + " ( " + targetGuids.toString() + " ) " ;
		return destHomeSql;
	}
	
	/**
	 * Retrieve new(NoPSU) home location of targets in the rollback target list
	 * 
	 * @param conn
	 * @param rollbackTargetMap
	 * 
	 * @return RollbackTarget Map with new values filled
	 * 
	 * @throws ProcedureException
	 */
	private static HashMap<String,RollbackTarget> getTargetListDestinationHomeLocation(Connection conn, HashMap<String,RollbackTarget> rollbackTargetMap)
			throws ProcedureException
	{
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		HashMap<String, String> destHomeLocMap = new HashMap<String, String>();
		List<String> oldOracleHomeGuidList = new ArrayList<String>();
		String oldHomeGuid = null;
		String destHomeLocation = null;
		
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			Set rollackTargetSet = rollbackTargetMap.entrySet();
			Iterator it = rollackTargetSet.iterator();
			while(it.hasNext())
			{
				Map.Entry me = (Map.Entry)it.next();
				RollbackTarget rollbackTarget = (RollbackTarget)me.getValue();
				if(rollbackTarget.getDestHomeGuid() != null) {
					oldOracleHomeGuidList.add(rollbackTarget.getDestHomeGuid());
				}
							
			}
		}

		try
		{
			if(oldOracleHomeGuidList != null &&
				!oldOracleHomeGuidList.isEmpty()) {
				String query = " SELECT  target_guid, prop.property_value " +
								"  FROM MGMT$TARGET_PROPERTIES prop " +
								"  WHERE  prop.PROPERTY_NAME = 'INSTALL_LOCATION' " +
								"  AND TARGET_GUID  IN ";
				query = getQueryToFetchDestHomeDetails(query, oldOracleHomeGuidList);
				stmt = (OraclePreparedStatement)conn.prepareStatement(query);
				for ( int i = 0; i < oldOracleHomeGuidList.size(); i++ ) {
					stmt.setString( i + 1, oldOracleHomeGuidList.get( i ) );
				}
				rset = stmt.executeQuery();

				while(rset.next())
				{
					oldHomeGuid = rset.getString(1);
					destHomeLocation = rset.getString(2);

					logger.info("Old Home Guid" + oldHomeGuid, new Object[0]);
					logger.info("Destination Home Location" + destHomeLocation, new Object[0]);
					if(oldHomeGuid != null && destHomeLocation != null)
					{
						destHomeLocMap.put(oldHomeGuid, destHomeLocation);
					}
				}
				if ( destHomeLocMap !=null && !destHomeLocMap.isEmpty() && rollbackTargetMap != null && !rollbackTargetMap.isEmpty() ) {
					Set rollackTargetSet = rollbackTargetMap.entrySet();
					Iterator it = rollackTargetSet.iterator();
					while(it.hasNext())
					{
						Map.Entry me = (Map.Entry)it.next();
						RollbackTarget rollbackTarget = (RollbackTarget)me.getValue();
						if(destHomeLocMap.containsKey(rollbackTarget.getDestHomeGuid())) {
							rollbackTarget.setDestHomeLocation(destHomeLocMap.get(rollbackTarget.getDestHomeGuid()));
						}
					}

				}
			}
			

		}catch(SQLException e)
		{
			logger.severe("Unable to fetch destination oracle home location. "+e.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to fetch destination oracle home location.");
		}
		finally
		{
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		}

		return rollbackTargetMap;
	}


	/**
	 * Retrieve new(NoPSU) home version of targets in the rollback target list
	 * 
	 * @param conn
	 * @param rollbackTargetMap
	 * 
	 * @return RollbackTarget Map with new values filled
	 * 
	 * @throws ProcedureException
	 */
	private static HashMap<String,RollbackTarget> getTargetListDestinationHomeVersion(Connection conn, HashMap<String,RollbackTarget> rollbackTargetMap) throws ProcedureException
	{
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		HashMap<String, String> destHomeVersionMap = new HashMap<String, String>();
		List<String> oldOracleHomeGuidList = new ArrayList<String>();
		String oldHomeGuid = null;
		String destHomeVersion = null;
		
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			Set rollackTargetSet = rollbackTargetMap.entrySet();
			Iterator it = rollackTargetSet.iterator();
			while(it.hasNext())
			{
				Map.Entry me = (Map.Entry)it.next();
				RollbackTarget rollbackTarget = (RollbackTarget)me.getValue();
				if(rollbackTarget.getDestHomeGuid() != null) {
					oldOracleHomeGuidList.add(rollbackTarget.getDestHomeGuid());
				}
							
			}
		}
		try
		{
			if(oldOracleHomeGuidList != null &&
					!oldOracleHomeGuidList.isEmpty()) {
				String query = "SELECT  target_guid, comp.version\n" + 
						"                 FROM  MGMT$OH_COMPONENT comp\n" + 
						"                 WHERE comp.component_name in ('oracle.rdbms', 'oracle.crs') \n" +  
						"                 AND TARGET_GUID  IN ";
				query = getQueryToFetchDestHomeDetails(query, oldOracleHomeGuidList);
				stmt = (OraclePreparedStatement)conn.prepareStatement(query);
				for ( int i = 0; i < oldOracleHomeGuidList.size(); i++ ) {
					stmt.setString( i + 1, oldOracleHomeGuidList.get( i ) );
				}
				rset = stmt.executeQuery();

				while(rset.next())
				{
					oldHomeGuid = rset.getString(1);
					destHomeVersion = rset.getString(2);

					logger.info("Old Home Guid:" + oldHomeGuid, new Object[0]);
					logger.info("Destination Home Version:" + destHomeVersion, new Object[0]);
					if(oldHomeGuid != null && destHomeVersion != null)
					{
						destHomeVersionMap.put(oldHomeGuid, destHomeVersion);
					}

				}
				if ( destHomeVersionMap !=null && !destHomeVersionMap.isEmpty() && rollbackTargetMap != null && !rollbackTargetMap.isEmpty() ) {
					Set rollackTargetSet = rollbackTargetMap.entrySet();
					Iterator it = rollackTargetSet.iterator();
					while(it.hasNext())
					{
						Map.Entry me = (Map.Entry)it.next();
						RollbackTarget rollbackTarget = (RollbackTarget)me.getValue();
						if(destHomeVersionMap.containsKey(rollbackTarget.getDestHomeGuid())) {
							rollbackTarget.setDestHomeVersion(destHomeVersionMap.get(rollbackTarget.getDestHomeGuid()));
						}
					}

				}

			}
			

		}catch(SQLException e)
		{
			logger.severe("Unable to fetch destination oracle home version. "+e.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to fetch destination oracle home version.");
		}
		finally
		{
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		}

		return rollbackTargetMap;
	}
	
	/**
	 * Split the PDB "rollback targets" list into ineligible and eligible targets
	 *
	 * @param conn
	 * 			Connection object
	 * @param targetNameList
	 * 			List<String> of targetNames
	 * @param targetType
	 * 			String that is targetType of the targets in targetNameList
	 *
	 * @return rollbackTargetLists
	 *          first the ineligible targets, then the eligible targets
	 * 
	 * @throws SQLException
	 */
	public static LinkedList<LinkedList<RollbackPDBTarget>> getEligibleRollbackPDBTargets(Connection conn, List<String> targetNameList, String targetType) 
			throws SQLException,ProcedureException
	{
		final LinkedList<LinkedList<RollbackPDBTarget>> rollbackTargetLists = new LinkedList<LinkedList<RollbackPDBTarget>>();
		LinkedList<RollbackPDBTarget> eligibleTargets = new LinkedList<RollbackPDBTarget>();
		LinkedList<RollbackPDBTarget> inEligibleTargets = new LinkedList<RollbackPDBTarget>();
		
		HashMap<String, RollbackPDBTarget> rollbackTargetMap = getTargetListSourceCDBDetails(conn, targetNameList, targetType);
		
		//fill dest home namme and type
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			rollbackTargetMap = getTargetListDestinationCDBDetails(conn, rollbackTargetMap);
		}
				
		//create two lists one with eligible targets and other with inelegible targets, before returning
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			Set rollackTargetSet = rollbackTargetMap.entrySet();
			Iterator it = rollackTargetSet.iterator();
			while(it.hasNext())
			{
				Map.Entry me = (Map.Entry)it.next();
				RollbackPDBTarget rollbackTarget = (RollbackPDBTarget)me.getValue();
				if(rollbackTarget.getDestCdbName() == null || rollbackTarget.getSrcCdbName().equalsIgnoreCase(rollbackTarget.getDestCdbName())) {
					inEligibleTargets.add(rollbackTarget);
				} else {
					eligibleTargets.add(rollbackTarget);
				}
					
			}
		}
		
		rollbackTargetLists.add(inEligibleTargets);
		rollbackTargetLists.add(eligibleTargets);
		
		return rollbackTargetLists;

	}
	
	
	/**
	 * Retrieve source state of targets in the rollback target list
	 * 
	 * @param conn
	 * @param targetNameList
	 * @param tgtType
	 * @return source state map
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public static HashMap<String,RollbackPDBTarget> getTargetListSourceCDBDetails(Connection conn, List<String> targetNameList, String tgtType) throws SQLException,ProcedureException
	{
		String pdbTargetGuid = null;
		String pdbTargetName = null;
		String cdbTargetGuid = null;
		String cdbTargetName = null;
		String cdbTargetType = null;
		String hostName = null;
		HashMap<String,RollbackPDBTarget> rollbackTargetMap = null;
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		ManageableEntity meArray[] = null;
		
		List<String> asstValueList = new ArrayList<String>();

		if (targetNameList != null && targetNameList.size() > 0)
		{  
			meArray = new ManageableEntity[targetNameList.size()]; 
			for(int i =0;i<targetNameList.size();i++)
			{
				ManageableEntity meObj =new ManageableEntity(tgtType, targetNameList.get(i));
				meArray[i] = meObj;
			}
			
			rollbackTargetMap = new HashMap<String,RollbackPDBTarget>();

			try
			{
				stmt = (OraclePreparedStatement)conn.prepareStatement(GET_SOURCE_CDB_DETAILS_FOR_PDBS);
				JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));
				
				rset = stmt.executeQuery();

				while(rset.next())
				{
					
					
					pdbTargetName = rset.getString("PDB_NAME");
					pdbTargetGuid = rset.getString("PDB_GUID");
					cdbTargetGuid = rset.getString("CDB_GUID");
					cdbTargetName = rset.getString("CDB_NAME");
					cdbTargetType = rset.getString("CDB_TYPE");
					hostName = rset.getString("HOST_NAME");

					logger.info("PDB target name:" + pdbTargetName, new Object[0]);
					logger.info("CDB Targe Name:" + cdbTargetName, new Object[0]);
					
					RollbackPDBTarget rollbackTarget = new RollbackPDBTarget();
					
					rollbackTarget.setPdbTargetGuid(pdbTargetGuid);
					rollbackTarget.setPdbTargetName(pdbTargetName);
					rollbackTarget.setSrcCdbGuid(cdbTargetGuid);
					rollbackTarget.setSrcCdbName(cdbTargetName);
					rollbackTarget.setSrcCdbType(cdbTargetType);
					rollbackTarget.setHostName(hostName);

					
					rollbackTargetMap.put(pdbTargetGuid, rollbackTarget);
					
					
				}

				
			}
			catch(Exception e)
			{
				logger.severe("Unable to get PDB target list source CDB details. "+e.getMessage(), new Object[0]);
				throw new ProcedureException("Unable to get PDB target list source CDB details.");
			}
			finally
			{
				JDBCUtil.close(rset);
				JDBCUtil.close(stmt);
			}
		}
		
		return rollbackTargetMap;
	}

	
	/**
	 * Retrieve destination CDB name and type of PDB targets in the rollback target list
	 * 
	 * @param conn
	 * @param rollbackTargetMap
	 * 
	 * @return RollbackPDBTarget Map with new values filled
	 * 
	 * @throws ProcedureException
	 */
	private static HashMap<String,RollbackPDBTarget> getTargetListDestinationCDBDetails(Connection conn, HashMap<String,RollbackPDBTarget> rollbackTargetMap)
			throws ProcedureException
	{
		OraclePreparedStatement stmt = null;
		ResultSet rset = null;
		HashMap<String, LinkedList<String>> destCdbMap = new HashMap<String, LinkedList<String>>();
		List<String> cdbTargetGuidList = new ArrayList<String>();
		String srcCdbGuid = null;
		String destCdbName = null;
		String destCdbType = null;
		
		if(rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
		{
			Set rollackTargetSet = rollbackTargetMap.entrySet();
			Iterator it = rollackTargetSet.iterator();
			while(it.hasNext())
			{
				Map.Entry me = (Map.Entry)it.next();
				RollbackPDBTarget rollbackTarget = (RollbackPDBTarget)me.getValue();
				if(rollbackTarget.getSrcCdbGuid() != null) {
					cdbTargetGuidList.add(rollbackTarget.getSrcCdbGuid());
				}
							
			}
		}

		try
		{
			if(cdbTargetGuidList != null &&
				!cdbTargetGuidList.isEmpty()) {
				String query = "select o.successor_oh_guid SRC_CDB_GUID," +
								" t.target_name DEST_CDB_NAME," +
								"t.target_type DEST_CDB_TYPE from mgmt$target t, GP_DB_GI_OH_LINEAGE o" +
								" where " +
								"  o.oh_guid=t.target_guid and " +
								"  o.successor_oh_guid IN ";
				query = getQueryToFetchDestHomeDetails(query, cdbTargetGuidList);
				stmt = (OraclePreparedStatement)conn.prepareStatement(query);
				for ( int i = 0; i < cdbTargetGuidList.size(); i++ ) {
					stmt.setString( i + 1, cdbTargetGuidList.get( i ) );
				}
				rset = stmt.executeQuery();

				while(rset.next())
				{
					srcCdbGuid = rset.getString("SRC_CDB_GUID");
					destCdbName = rset.getString("DEST_CDB_NAME");
					destCdbType = rset.getString("DEST_CDB_TYPE");

					if(srcCdbGuid != null && destCdbName != null)
					{
						LinkedList<String> destCdbList = new LinkedList<String>();
						destCdbList.add(destCdbName);
						destCdbList.add(destCdbType);
						destCdbMap.put(srcCdbGuid, destCdbList);
					}
				}
				if ( destCdbMap !=null && !destCdbMap.isEmpty() && rollbackTargetMap != null && !rollbackTargetMap.isEmpty() ) {
					Set rollackTargetSet = rollbackTargetMap.entrySet();
					Iterator it = rollackTargetSet.iterator();
					while(it.hasNext())
					{
						Map.Entry me = (Map.Entry)it.next();
						RollbackPDBTarget rollbackTarget = (RollbackPDBTarget)me.getValue();
						
						if(destCdbMap.containsKey(rollbackTarget.getSrcCdbGuid())) {
							LinkedList<String> destCdbList = new LinkedList<String>();
							destCdbList = destCdbMap.get(rollbackTarget.getSrcCdbGuid());
							if(destCdbList != null) {
								if(destCdbList.get(0) != null) {
									rollbackTarget.setDestCdbName(destCdbList.get(0));
								}
								if(destCdbList.get(1) != null) {
									rollbackTarget.setDestCdbType(destCdbList.get(1));
								}
							}
							
						}
					}
				}
			}
			

		}catch(SQLException e)
		{
			logger.severe("Unable to fetch destination CDB details. "+e.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to fetch destination CDB details.");
		}
		finally
		{
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		}

		return rollbackTargetMap;
	}

	
	/**
	 * Fetch input NVP data for the latest failed update/upgrade GI/SIHA for a given database/cluster/oracle home target
	 * 
	 * @param conn
	 *            Connection object
	 * @param targetGuid
	 *            target guid of either database/cluster/oracle home target
	 * @param purpose
	 *            purpose of the rollback GI/SIHA
	 * @param propertyName
	 *            property name to retrieve the value from the list of name,value properties.
	 * @throws ProcedureException
	 * @returns the value of the requested property
	 * */
	public static String fetchRecentFailedUpdateProcNvpData(Connection conn, String targetGuid, String purpose, String propertyName)
			throws ProcedureException
	{
		String inputNVPData = null;



		try
		{
			inputNVPData = fetchRecentUpdateProcNvpData(conn, targetGuid, purpose, propertyName, true);
		}
		catch (ProcedureException se)
		{
			logger.severe("Unable to retreive destination home location: " + se.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
		}
		return inputNVPData;
	}
	
	/**
	 * Fetch input NVP data for the latest update/upgrade GI/SIHA for a given database/cluster/oracle home target
	 * 
	 * @param conn
	 *            Connection object
	 * @param targetGuid
	 *            target guid of either database/cluster/oracle home target
	 * @param purpose
	 *            purpose of the rollback GI/SIHA
	 * @param propertyName
	 *            property name to retrieve the value from the list of name,value properties.
	 * @param isPrevUpdateFailed
	 *            only consider the latest update when it failed
	 * @throws ProcedureException
	 * @returns the value of the requested property, null if not found
	 * */
	public static String fetchRecentUpdateProcNvpData(Connection conn, String targetGuid, String purpose, String propertyName,
			boolean isPrevUpdateFailed) throws ProcedureException
	{
		String inputNVPData = new String();
		String propertyValue = null;
		String sqlGetUpdateProcNvpData = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (purpose.equalsIgnoreCase("ROLLBACK_GI") || purpose.equalsIgnoreCase("DOWNGRADE_GI")
					|| purpose.equalsIgnoreCase("ROLLBACK_SIHA")
					|| purpose.equalsIgnoreCase("DOWNGRADE_SIHA")
					|| purpose.equalsIgnoreCase("ROLLBACK_DB")
					|| purpose.equalsIgnoreCase("ROLLBACK_RACDB")
					|| purpose.equalsIgnoreCase("ROLLBACK_PDB"))
			{
				if(isPrevUpdateFailed)
				{
					sqlGetUpdateProcNvpData = FleetOperationsUtil.GET_LATEST_FAILED_UPDATE_GI_SIHA_DB_NVP_DATA;
				} else {
					sqlGetUpdateProcNvpData = FleetOperationsUtil.GET_LATEST_UPDATE_GI_SIHA_DB_NVP_DATA;
				}
				
				stmt = conn.prepareStatement(sqlGetUpdateProcNvpData);
				stmt.clearParameters();
				stmt.setString(1, targetGuid);
				String updatePurpose = null;
				if (purpose.equalsIgnoreCase("ROLLBACK_GI"))
				{
					updatePurpose = "UPDATE_GI";
				}
				else if (purpose.equalsIgnoreCase("DOWNGRADE_GI"))
				{
					updatePurpose = "PS_UPDATE_GI";
				}
				else if (purpose.equalsIgnoreCase("ROLLBACK_SIHA"))
				{
					updatePurpose = "UPDATE_SIHA";
				}
				else if (purpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
				{
					updatePurpose = "PS_UPDATE_SIHA";
				}
				else if (purpose.equalsIgnoreCase("ROLLBACK_DB"))
				{
					updatePurpose = "UPDATE_DB";
				}
				else if (purpose.equalsIgnoreCase("ROLLBACK_RACDB"))
				{
					updatePurpose = "UPDATE_RACDB";
				}
				else if (purpose.equalsIgnoreCase("ROLLBACK_PDB"))
				{
					updatePurpose = "UPDATE_PDB";
				}
				else
				{
					throw new ProcedureException(
							"Invalid purpose for fetching the previous update/upgrade GI/SIHA input NVP data.");
				}

				stmt.setString(2, updatePurpose);
				stmt.setString(3, targetGuid);
				stmt.setString(4, updatePurpose);

				rs = stmt.executeQuery();

				while (rs.next())
				{
					inputNVPData = rs.getString(1);
				}
				/*
				 * Look up the requested property in the newline separated name=value data
				 */
				if (inputNVPData.length() > 0)
				{
					String[] nvpDataArray = inputNVPData.split("\n");

					if (nvpDataArray != null && nvpDataArray.length > 0)
					{

						for (int i = 0; i < nvpDataArray.length; i++)
						{
							String nameValuePair = nvpDataArray[i];
							String[] nameValuePairArray = nameValuePair.split("=");
							if (nameValuePairArray != null && nameValuePairArray.length > 1 && nameValuePairArray[0] != null)
							{
								if (nameValuePairArray[0].equalsIgnoreCase(propertyName))
								{
									propertyValue = nameValuePairArray[1];

									if (propertyValue != null)
									{
										propertyValue = propertyValue.trim();
										break;
									}

								}
							}
						}
					}
				}
			}
		}
		catch (SQLException se)
		{
			logger.severe("Unable to retreive destination home location: " + se.getMessage(), new Object[0]);
			throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return propertyValue;
	}
	
	public static String getTargetNameFromHost(Connection conn, String hostName) throws SQLException {

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String targetName = "";
		try {
			pStmt = conn.prepareStatement( FleetOperationsUtil.GET_TARGET_FROM_HOST );
			pStmt.setString(1, hostName);
			rs = pStmt.executeQuery();
			while (rs.next()) {
				targetName = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return targetName;
	
	}
	
	public static Set<String> getSubscribedSingleInstanceOracleHomeTargets(String imageId, String hostName, Connection conn) throws SQLException {

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Set<String> siDBHomes = new HashSet<String>();
		try {
			pStmt = conn.prepareStatement(	SUBSCRIBED_SIDB_ORACLE_HOMES );
			pStmt.setString(1, imageId);
			pStmt.setString(2, hostName);
			rs = pStmt.executeQuery();
			while (rs.next()) {
				siDBHomes.add(rs.getString(1));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return siDBHomes;
	}
	
	public static Set<String> getDeployedOracleHomeTargets(Set<String> oracleHomeGuids, String imageId, Connection conn) throws SQLException {
		Set<String> deployedOracleHomes = new HashSet<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		if ( oracleHomeGuids!=null && !oracleHomeGuids.isEmpty()) {
			String inPlaceholders =String.join( ",", Collections.nCopies(oracleHomeGuids.size(), "?") );
			StringBuilder sqlBuilder = new StringBuilder( "select e.successor_oh_guid from db_gi_oh_lineage_e e, db_gi_versions_e v where e.successor_oh_guid in (" )
								         .append(inPlaceholders)
								         .append(")")
								         .append(" and e.successor_oh_version_id = v.id and v.image_id=? and v.status='CURRENT' ")
								         .append(" \n" )
								         .append( "union " )
								         .append( "\n" )
								         .append("select e.successor_oh_guid from db_gi_oh_lineage_e e, db_gi_versions_e v where e.oh_guid in (" )
								         .append( inPlaceholders )
								         .append(")")
								         .append(" and e.successor_oh_version_id = v.id and v.image_id=? and v.status='CURRENT'");
			try{
				stmt	=	conn.prepareStatement( sqlBuilder.toString() );
				stmt.clearParameters();
				int i=1;
				for ( String homeGuid : oracleHomeGuids ) {
					stmt.setString( i++, homeGuid );
				}
				stmt.setString( i++, imageId);
				for ( String homeGuid : oracleHomeGuids ) {
					stmt.setString( i++, homeGuid );
				}
				stmt.setString( i++, imageId);
				rs 		= 	stmt.executeQuery();
				while (rs.next())
				{
					deployedOracleHomes.add(rs.getString(1));
				}
			}finally{
				JDBCUtil.close(stmt, rs);
			}
		}
		return deployedOracleHomes;
	}
	
	public static List<String> getSubscribedRACDatabaseNames(String imageId, Connection conn) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> racDBNames = new ArrayList<String>();
		try {
			pStmt = conn.prepareStatement(SUBSCRIBED_RAC_DB_NAMES);
			pStmt.setString(1, imageId);
			rs = pStmt.executeQuery();
			while (rs.next()) {
				racDBNames.add(rs.getString(1));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return racDBNames;
	}
	
	public static List<String> getAllRacOracleHomeTargets(List<String> racTargets, Connection conn) throws SQLException {
		List<String> targets = new ArrayList<String>();

		ResultSet rs = null;
		PreparedStatement stmt = null;
        for (int i=0;i<racTargets.size();i++) {
            String targetName=  racTargets.get(i);
            try {
                stmt	=	conn.prepareStatement(LIST_RAC_OH_TARGETS);
                stmt.clearParameters();
                stmt.setString(1, targetName);
                stmt.setString(2, targetName);
                rs 		= 	stmt.executeQuery();
                while (rs.next())
                {
					targets.add(rs.getString(1));
                }
            }finally{
                JDBCUtil.close(stmt, rs);
            }
        }
		return targets;
	}
	
	public static Set<String> listDeployedOracleHomeLocations(Set<String> oracleHomeGuids, String hostName, Connection conn) throws SQLException {
		Set<String> deployedOracleHomeLocations = new HashSet<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		if ( oracleHomeGuids!=null && !oracleHomeGuids.isEmpty()) {
			String inPlaceholders =String.join( ",", Collections.nCopies(oracleHomeGuids.size(), "hextoraw(?)") );
			StringBuilder sqlBuilder = new StringBuilder( "select mtp.property_value from mgmt$target_properties mtp,mgmt$target mt where mtp.property_name='INSTALL_LOCATION' and mtp.target_guid =mt.target_guid and mt.host_name = ? and mt.target_guid in (" )
								         .append(inPlaceholders)
								         .append(")");
			try{
				stmt	=	conn.prepareStatement( sqlBuilder.toString() );
				stmt.clearParameters();
				stmt.setString( 1, hostName );
				int i=2;
				for ( String homeGuid : oracleHomeGuids ) {
					stmt.setString( i++, homeGuid );
				}
				rs 		= 	stmt.executeQuery();
				while (rs.next())
				{
					deployedOracleHomeLocations.add(rs.getString(1));
				}
			}finally{
				JDBCUtil.close(stmt, rs);
			}
		}
		return deployedOracleHomeLocations;
	}
	
	/**
	 * Check whether targeted database configurations contain necessary archive configurations or not.
	 *  
	 * @param targetGUID
	 * @param targetName
	 * @param targetType
	 * @param isEnableArchiveLog
	 * @return Boolean result of the check, or an error message String when the check could not be made
	 */
	public static Object validateFRAArchieveConfiguration(String targetGUID, String targetName,
			String targetType, Boolean isEnableArchiveLog) {
		
		String errorMsg = null;
		try
		{
			if ("rac_database".equalsIgnoreCase(targetType))
			{
				final List<List<Object>> output = getRACInstances(targetName, targetType);
				if (null == output || output.get(0) == null || output.get(0).size() != 2)
				{
					errorMsg = getMessage("ERROR_RETRIEVE_RAC_TARGETS", targetName);
					return errorMsg;
				}
				targetName = (String) (output.get(0).get(0));
				targetGUID = (String) (output.get(0).get(1));
			}
			
			Boolean isArchiveEnabled = false;
			Boolean isFRASet = false ;
			//Check archive mode only when configAction is unset archive log mode.
			if ( !isEnableArchiveLog )
			{
				isArchiveEnabled =isTargetedDatabaseArchiveEnabled(targetName); 
			}
			isFRASet = isFRASetInTargetDatabase(targetGUID);
			
			//Archive mode is ignored for archive log mode  target action is chosen.
			return isEnableArchiveLog ? isFRASet : (isFRASet && isArchiveEnabled);
		}
		catch (SQLException e)
		{
			errorMsg = getMessage("ERROR_FRA_ARCHIVE_VALIDATION", targetName);
			logger.severe(errorMsg, e);
			return errorMsg;
		}
	}
	
	private static List<List<Object>> getRACInstances(String targetName, String targetType) throws SQLException
	{
		EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
		List<List<Object>> output = sqlOperation.executeSelectQuery("SELECT distinct MEMBER_TARGET_NAME, RawToHex(MEMBER_TARGET_GUID) from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = ?  AND MEMBER_TARGET_TYPE = ? ", targetName, targetType, "oracle_database");
		return output;
	}
	
	/**
	 * Check whether the database instance runs in ARCHIVELOG mode
	 * 
	 * @param instanceName
	 * @return true if the log archive mode is ARCHIVELOG
	 * @throws SQLException
	 */
	public static Boolean isTargetedDatabaseArchiveEnabled(String instanceName) throws SQLException
	{
		EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
		List<List<Object>> output = sqlOperation.executeSelectQuery("select property_value from mgmt$target_properties where target_name = ? and property_name = 'log_archive_mode' ", instanceName);

		if (null != output && output.get(0) != null)
		{
			String archiveMode = (String) (output.get(0).get(0));
			if ("ARCHIVELOG".equals(archiveMode))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check for FRA configuration and its size for the database.
	 * @param targetGUID
	 * @return true if a recovery file destination is set with a non zero size
	 * @throws SQLException
	 */
	private static Boolean isFRASetInTargetDatabase(String targetGUID) throws SQLException
	{
		EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
		String fraLocation =null;
		String fraSize = null;
		final String ZERO = "0";
		List<List<Object>> output = sqlOperation.executeSelectQuery(
				"select value from CM$MGMT_DB_INIT_PARAMS_ECM where name in ('db_recovery_file_dest','db_recovery_file_dest_size')\nand cm_target_guid = hextoraw(?) order by name ", targetGUID);
		
		if (!ConfigDataUtil.isNullOrEmpty(output)	&& output.size() == 2)
		{
			//Rows are ordered by name: the location first, then the size.
			fraLocation = (String) (output.get(0).get(0));
			fraSize = (String) (output.get(1).get(0));
			return (fraLocation != null && !ZERO.equals(fraSize));
		}
		return false;
	}
	
	public static Boolean inValidAutoUpgradeSwlibPath(String autoupgradeSwlibLoc) throws Exception
	{
		URN urn = null;
		ComponentManager cmgr = null;
		try
		{
			SwlibProvisionContext ctx = null;

			ctx = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
			ProvisioningRequest.setContext(ctx);

			if (!ConfigDataUtil.isNullOrEmpty(autoupgradeSwlibLoc))
			{
				cmgr = ComponentManagerFactory.getInstance().getComponentManager();
				urn = cmgr.getURNForInternalPath(autoupgradeSwlibLoc);
			}
		}
		catch (Exception e)
		{
			final String errorMsg = getMessage("ERROR_RETRIEVE_SWLIB_URN", autoupgradeSwlibLoc);
			logger.severe(errorMsg, new Object[0]);
			throw new Exception(errorMsg, e);
		}
		
		//True when the path does not resolve to a software library URN.
		return (urn == null);
	}
	
	/**
	 * Check if AutoUpgrade tool can be used for this target 
	 *   1. Check if oracle.sysman.db.upgrade_using_autoupgrade_tool is enabled (defaults to true)
	 *   2. Check if source database version is 12.2 or higher
	 * 
	 * @param sourceDbVersion
	 * @return true if the AutoUpgrade flow is to be used
	 */
	public static Boolean isAutoUpgradeFlowEnabled(String sourceDbVersion)
	{
		Boolean useAUTargetVersion19Above = false;
		try
		{
			Boolean useAutoUpgrade = ExecutionUtils
					.getEmctlBooleanProperty("oracle.sysman.db.upgrade_using_autoupgrade_tool", true);
			if ( useAutoUpgrade && ConfigUtil.isDbVersion122OrGreater(sourceDbVersion) )
			{
				useAUTargetVersion19Above = true;
			}
		}
		catch (ProcedureException e)
		{
			logger.severe(getMessage("ERROR_AU_GLOBAL_PROPERTIES", "oracle.sysman.db.upgrade_using_autoupgrade_tool"), e);
		}

		return useAUTargetVersion19Above;		
	}
	
	/**
     * Check if applying the image to the target home is an upgrade.
     * <p>
     * Calls getRdbmsVersionForImage and getRdbmVersionHome methods
     * </p>
     *
     * @param imageId    imageId
     * @param targetName target name
     * @param target_type targetType
     * @return true, if the image version is a higher major version than the target home
     * @throws ProcedureException Check the message contents to identify specific cause
     */
    public static boolean checkForUpgrade(String imageId,
                                    String targetName, String target_type)
            throws ProcedureException {

        boolean isUpgrade = false;
        String imageVersion = null;
        String targetHomeVersion = null;
        Connection conn = null;

        //get the connection
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            logger.severe("Error while getting connection.", new Object[] {e.getMessage()});
            throw new ProcedureException("Unable to get the connection " + e.getMessage());
        }
        /*
             * Get the RDBMS version of the imageId
             */
        imageVersion = ConfigUtil.getRdbmsVersionForImage(conn, imageId);

        /*
             * Get the RDBMS version of the target home
             */
        targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(conn, targetName, target_type);

        if (imageVersion == null) {
            throw new ProcedureException("Image ID " + imageId +
                    " does not have a proper RDBMS version as metadata. " +
                    "Please confirm the image was created correctly.");
        }

        if (targetHomeVersion == null) {
            if ("host".equalsIgnoreCase(target_type)
                 || "oracle_si_netswitch".equalsIgnoreCase(target_type) || "oracle_exadata".equalsIgnoreCase(target_type)) {
                targetHomeVersion = imageVersion;
            }
            else {
                throw new ProcedureException("The Oracle Home for the target " + targetName +
                        " does not have a proper RDBMS version collected. Please confirm" +
                        " the Oracle Home target exists and it has all associations and configurations");
            }
        }
        /*
             * Reject malformed versions and images with a lower major version than the home.
             */
        if(!validateVersions(imageVersion, targetHomeVersion)) {
          final String errorMessageVersion =
            "The Oracle Home version " + targetHomeVersion
            + " of the target is not valid for applying the Image ID version " + imageVersion + "."
            + " \nImage ID has a major version " + imageVersion + " which is less than Oracle Home Major version or"
            + " the format is invalid."
            + " \nPlease verify that the Oracle Home target version is correct.";
          logger.severe(errorMessageVersion, new Object[0]);
          throw new ProcedureException(errorMessageVersion);
        }
        String majorImageVersion = imageVersion.
                substring(0, imageVersion.lastIndexOf("."));
        String majorTargetHomeVersion = targetHomeVersion.
                substring(0, targetHomeVersion.lastIndexOf("."));

        boolean isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(targetHomeVersion);
        //from 18c on only the first version component is compared
        if(isDBVersion18c){
            StringTokenizer strToken = new StringTokenizer(majorImageVersion, ".");
            Integer imageBaseVersion = Integer.parseInt(strToken.nextToken());
            StringTokenizer strTargetHomeToken = new StringTokenizer(majorTargetHomeVersion, ".");
            Integer targetbaseVersion = Integer.parseInt(strTargetHomeToken.nextToken());
            if(imageBaseVersion > targetbaseVersion){
                isUpgrade = true;
            }
        }
 else {
            if ( !majorImageVersion.equalsIgnoreCase(majorTargetHomeVersion)) {
                isUpgrade = true;
            }
        }


        return isUpgrade;
    }
    
    /* To validate the image id and the software home version
     * @param imageVersion    imageVersion
     * @param targetHomeVersion   TargetHomeVersion
     * @return true if the format of the imageVersion and targetVersion is correct and the math is true
     * 
     */
     public static boolean validateVersions(String imageVersion, String targetHomeVersion) {
        if (!imageVersion.matches("\\d*(\\.\\d+)*")) {
          logger.severe("Image ID " + imageVersion + " is not valid.", new Object[0]);
          return false;
        }else if (!targetHomeVersion.matches("\\d*(\\.\\d+)*")) {
          logger.severe("The Oracle Home version " + targetHomeVersion + " is not valid.", new Object[0]);
          return false;
        }
        else {
          if (Integer.valueOf(imageVersion.split("\\.")[0]) < Integer.valueOf(targetHomeVersion.split("\\.")[0])) {
            logger.severe("Image ID has a major version " + imageVersion
                  + " which is less than Oracle Home Major version. \nThis scenario is not supported", new Object[0]);
            return false;
          }
      }

      return true;
    }
     /**
      * Returns message for the key
      *
      * @param key for the bundle resource
      * @return message string for the key
      */
     public static String getMessage(final String key, final Object... params)
     {
     	final String RESOURCE_BUNDLE="oracle.sysman.emInternalSDK.db.gis.rb.GIMsg";
         final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
         final ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE,
                 locale);
         if (params == null)
             return bundle.getString(key);
         return MessageFormat.format(bundle.getString(key), params);
     }
	
	 /**
	     * Check whether preferred credentials are set for the target.
	     *
	     * @param targetName
	     * @param targetType
	     * @param credType
	     * @return true if a named credential is associated with the preferred credential set
	     */

	    public static boolean validatePreferredCreds(String targetName, String targetType, String credType)
	    {
	        boolean preferCredSet = false;
	        String credsName = null;

	        try
	        {
	            credsName = getCredentialNameOwner(targetName, targetType, credType);
	            if(!isNullOrEmpty(credsName))
	        	preferCredSet = true;
	        }
	        catch (EMCredentialException e)
	        {
	        	 logger.severe("Error while retrieving credentail from EMSecurityContext"+e.getMessage(), new Object[0]);
	   	  		preferCredSet = false;
	        }

	        return preferCredSet;
	    }
	    
	    public static String getCredentialNameOwner(String targetName, String targetType, String prefCredSetName) throws EMCredentialException
	    {

	        logger.info("Retrieving credentail name and owner from EMSecurityContext", new Object[0]);

	        String dbCredStr = null;
	        try {

	        EMCredentialReferenceForCredSet credRefForCredSet = getCredentialCredSet( targetName, targetType,
	                prefCredSetName);


	        if ( null != credRefForCredSet )
	        {
	            dbCredStr = credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName()+":"+credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredOwner() ;
	            logger.info("Credentials: "+dbCredStr, new Object[0]);
	        }
	        } catch ( EMCredentialException e ) {
	           	logger.severe("Error while getting credentials"+e.getMessage(), new Object[0]);
	           	throw e;
	         }
	        return dbCredStr;
	    }
	    
	    public static String getHASTargetName(Connection conn, String hostName) throws SQLException {

	 		String hasTgtName = null;

	 		PreparedStatement ps = null;
	 		ResultSet rs = null;

	 		try {
	 			ps = conn.prepareStatement(FleetOperationsUtil.HAS_FROM_HOST);
	 			ps.clearParameters();
	 			ps.setString(1, hostName);

	 			rs = ps.executeQuery();

	 			if (rs.next()) {
	 				hasTgtName = rs.getString(1);
	 			}

	 		} finally {
	 			JDBCUtil.close(ps, rs);
	 		}

	 		return hasTgtName;

	 	}
	    
	    public static boolean isOracleHomeRACLinked(String homeGuidTargetList, Connection reposConn, String platformType, String NamedCreds) throws java.sql.SQLException, TargetException,ProcedureException  {
	    boolean isRACEnabled = true;
		String output = "";
		RemoteOperationResult homeResult = null;
		String currentOracleHomeLocation = "";
		if (platformType != null){
			if(platformType.equalsIgnoreCase("Windows")) {
				isRACEnabled = false;
			}
			else if(homeGuidTargetList != null) {
				for (String homeGuid: homeGuidTargetList.split(",")) {
					currentOracleHomeLocation=ConfigUtil.getOracleHomeLocationByHomeGuid(reposConn, homeGuid);
					String hostName = ConfigUtil.getHostNameForGuid(reposConn, homeGuid);
					String checkRACEnabled = "my $oracleHome=\""+ currentOracleHomeLocation +"\";if(-e \"$oracleHome\" && -d \"$oracleHome\"){  my $rac_on=` cd $oracleHome/rdbms/lib;ar -tv $oracleHome/rdbms/lib/libknlopt.a|grep -c kcsm.o` ;if($rac_on ge 1){print \"true\";}else{print \"false\";} exit 0;}";
					try {
						if(platformType.equalsIgnoreCase("AIX")) {
							checkRACEnabled = "my $oracleHome=\""+ currentOracleHomeLocation +"\";if(-e \"$oracleHome\" && -d \"$oracleHome\"){  my $rac_on=` cd $oracleHome/rdbms/lib;ar -X64 -tv $oracleHome/rdbms/lib/libknlopt.a|grep -c kcsm.o` ;if($rac_on ge 1){print \"true\";}else{print \"false\";} exit 0;}";
						}
						EMCredentialReference os_creds = getCredentialReferenceForOracleHome(hostName, homeGuid, NamedCreds, reposConn);
						logger.info("Oracle Home is "+currentOracleHomeLocation, new Object[0]);
						if (os_creds != null) {
							homeResult = ConfigUtil.executePerlScript(hostName,
							"host", os_creds, checkRACEnabled, new String[] {});
						}
					} catch (Exception e) {
						logger.severe("Error while connecting to remote host "+hostName +" to verify given location while executing command"+checkRACEnabled, e );
					}
				
					if(homeResult != null && homeResult.getExitVal()==0)
					{
						output = homeResult.getOutput();
						logger.info(" Command executed: " + checkRACEnabled + "    with  result :" + output + "\n", new Object[0]);
						logger.info(" IS RAC Binary linked with oracle home  " + currentOracleHomeLocation+" on host "+hostName+": " + output + "\n", new Object[0]);
					}

					if(output != null && output.equalsIgnoreCase("false")) {
					
						isRACEnabled = false;
						logger.severe(" Command executed: " + checkRACEnabled + "    with  result :" + output + "\n", new Object[0]);
						logger.severe(" IS RAC Binary linked with oracle home  " + currentOracleHomeLocation+" on host "+hostName+": " + output + "\n", new Object[0]);
	
					}

					if (!isRACEnabled) {
						return isRACEnabled;
					}
				}
			}
		}
		
		return isRACEnabled;
	}	
	
	public static EMCredentialReference getCredentialReferenceForOracleHome(String host, String homeGuid, String mNormalCredName, Connection reposConn) throws EMCredentialException, SQLException
	{
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		logger.info(" Getting credentials for the home: "+ homeGuid +" on host"+host, new Object[0]);

		String[] tokens = new String[2];

		String normalCredName = mNormalCredName;

		if (!isNullOrEmpty(normalCredName))
			tokens = normalCredName.split(":");
		if (!isNullOrEmpty(tokens[0]) && !isNullOrEmpty(tokens[1]))
		{
			os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(tokens[1], tokens[0], null,
					EMCredentialObjectFactory.createDefaultActivity());
		}
		else
		{
			String homeTargetName = getTargetNameFromTargetGuid(reposConn, homeGuid);
			os_creds = (EMCredentialReference) getCredentialCredSet(homeTargetName, "oracle_home", "HostCredsNormal");
		}	
		
		return os_creds;	
	}
	
	
	public static EMCredentialReference getNamedCredentialCredSet(	String namedCreds) throws EMCredentialException
	{
		EMCredentialReference os_creds = null;
		String[] tokens = new String[2];
		String normalCredName = namedCreds;

		if (!isNullOrEmpty(normalCredName))
			tokens = normalCredName.split(":");
		if (!isNullOrEmpty(tokens[0]) && !isNullOrEmpty(tokens[1]))
		{
			os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(tokens[1], tokens[0], null,
					EMCredentialObjectFactory.createDefaultActivity());
		}
		return os_creds;
	}
	
	/**
	 * Get the powershell status of windows targets
	 * @param host
	 * 			Host is provided
	 * @param os_creds
	 * 			Credentials for the host
	 * 
	 * @return	output
	 *         	returns true if powershell is installed on the host otherwise false 
	 * @throws Exception
	 *           Execution context/credential retrieval/operation execution related etc.
	 */
	public static Boolean isPowerShellInstalled(	String host, EMCredentialReference os_creds) throws Exception
	{
		/* To check if powershell is installed */
		String checkPowershell = "$ps = 'powershell -Command \"$PSVersionTable.PSVersion\"';"
								 + " $output = exec($ps) or die \"system @args failed: $?\"; " +"printf $output;";
		String output = "";
		
		logger.info(" \n  Verifiyng powershell." , new Object[0] );
		
		output = getPerlCommandOutput(checkPowershell, host, os_creds);
		if (output.contains("not recognized"))
		{
			return false;
		}else
		{	
			return true;
		}			
	}
	
	/**
	 * Get output of perl command
	 * @param command
	 * 			Send Command to run
	 * @param host
	 * 			Host is provided
	 * @param os_creds
	 * 			Credentials for the host
	 *
	 * @return homeResult
	 * 
	 * @throws Exception
	 *           Execution context/credential retrieval/operation execution related etc.
	 */
	public static String getPerlCommandOutput(String command, String host, EMCredentialReference os_creds) throws Exception
	{	
		RemoteOperationResult homeResult = null;
		String output = "";
		if (os_creds != null) {
			logger.info(" Running command in the host: " + host, new Object[0]);
			homeResult = ConfigUtil.executePerlScript(host,
					"host", os_creds, command, new String[] {});		
		}	
		if (homeResult != null)
		{
			output = homeResult.getOutput();		
		}
		return output;
	}
	
	/**
	 * Retrieves Windows Account type to pass it to rhpctl cli
	 *
	 * @param location
	 * 		Oracle Home location
	 * @param host
	 * 		Host IP
	 * @param sid
	 * 		SID
	 * @param credReference
	 * 			Credentials for the host
	 *         
	 * @return typeAccount
	 * 		string with account type
	 * @throws Exception
	 */
	public static String getWindowsOHAccountType(String location, String host, String sid, EMCredentialReference credReference)
			throws Exception
	{
		Map<String, Map<String, String>> accounts = null;
		Map<String, String> account = null;
		String typeAccount = null;
		String localPath = null;
		String mapSID = null;

		logger.info(" Getting Home account type for the location: " + location, new Object[0]);

		accounts = getWindowsServicesByOH(location, host, credReference);
		if (accounts.isEmpty())
		{
			throw new Exception("Not able to detect Windows Home Account type.");
		}

		/* Looking for the SID  */
		Map.Entry<String, Map<String, String>> entry = accounts.entrySet().iterator().next();
		Map<String, String> value = entry.getValue();
		account = value;

		if (account != null)
		{
			logger.info(" Home account type detected.", new Object[0]);
			localPath = account.get("Path");

		}
		else
		{
			logger.info(" Home account type for the location: " + location + " was not detected.", new Object[0]);
		}

		if (localPath != null && sid != null && localPath.equals(location.toLowerCase()))
		{
			typeAccount = account.get("Type");
		}

		return typeAccount;
	}
	
	/**
	 * Returns a Map of Windows servies related to a location given by user.
	 *
	 * @param location
	 * 			user parameters set during procedure submission
	 * @param host
	 * 	      	Host IP
	 * @param credReference
	 * 			Credentials for the host
	 * @return Map<Map<String,String>> [sid,[account properties]]
	 * @throws Exception
	 *           exceptions thrown by called methods
	 */
	public static Map<String, Map<String, String>> getWindowsServicesByOH(	String location, String host,
			EMCredentialReference credReference ) throws Exception
	{
		String command = "";
		Map<String, Map<String, String>> accounts = new HashMap();
		String output = "";

		logger.info("  \n   Getting Home account type in the host: " + host, new Object[0]);
		/*
		 * Getting all services for Oracle Database .exe that match a given Oracle Home on a Windows host
		 */
		location = location.replace( "\\","\\\\\\\\" );

		command =  "$pscmd = qq(get-wmiobject -Query 'Select * from win32_service where PathName like \\\\\"%" +location
					+ "\\\\\\\\bin\\\\\\\\%ORACLE%\\\\\"' | Select-object PathName,StartName,DisplayName,Name,State);" +
					"$ps = qq(powershell -Command \"$pscmd\");" +
					"printf $ps;" +
					"$output = exec($ps) or die \"system @args failed: $?\";" +
					"printf $output;" ;

		output = getPerlCommandOutput(command, host, credReference);
		accounts = getWindowsServicesMap(output);

		return accounts;
	}
	
	/**
	 * TO check database is AIX
	 * 
	 *
	 * @param platId
	 *           Platform Id from Target
	 * @return return true if AIX    
	 */
	public static boolean isAIX( String platId ) {
        // space separated list of AIX platform ids
        final String AIX64 = "319 212";
        if ( null == platId || (null != platId && platId.trim().length() == 0) ) {
            return false;
        }
        final int platformIndex = AIX64.indexOf(platId);
        if ( platformIndex != -1 ) {
            if ( (platformIndex + platId.length()) < AIX64.length() ) {
               if (AIX64.charAt(platformIndex + platId.length()) == ' ') {
                   return true;
               } else {
                   return false;
               }
            } else {
            	if (AIX64.charAt(platformIndex-1) == ' '){
            		return true;
            	}
                return false;
            }
        } else {
            return false;
        }
    }


	public static final String GET_LATEST_MAINT_WINDOW_ID = "select mwd.ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd, DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "
			+ " where mwd.ID = mwt.MAINT_WINDOW_ID and mwt.TARGET_GUID = hextoraw(?) and mwd.PURPOSE = ? order by mwd.DATE_CREATED desc";

	/**
	 * Returns the id of the most recent maintenance window of the given purpose that holds the
	 * target, or null.
	 */
	public static String fetchMaintainenceWindowId(Connection conn, String targetGuid, String purpose) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String windowId = null;
		try
		{
			stmt = conn.prepareStatement(GET_LATEST_MAINT_WINDOW_ID);
			stmt.setString(1, targetGuid);
			stmt.setString(2, purpose);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				windowId = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return windowId;
	}
}
