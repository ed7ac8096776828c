/*
 * Reads and updates the plugin deployment inventory in the management repository: which plugin
 * ids, versions and revisions are recorded as deployed on OMS, agent and repository destinations,
 * for plugin bits and discovery bits. Every method works on a connection the caller supplies. It
 * prepares its statements, reads or writes, and closes only the statements and result sets through
 * JDBCUtil in finally; the connection is never committed, rolled back or closed. Yes/no checks
 * call em_plugin_inventory PL/SQL functions and treat only a result of 1 as true. Listing methods
 * read em_deployed_plugin for history, em_current_deployed_plugin for current state and
 * em_plugin_version for id, version and revision. Error handling differs per method: some wrap
 * SQLException in RuntimeException, some rethrow it, and some log it and return null or a partial
 * result.
 */
package oracle.sysman.core.common.extensibility.inventory;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EMPluginInventoryManager
{
	
	/**
	 * Value of the plugin_bits_type column for agent plugin bits; updateRevisionInRepos maps the
	 * AGENT content type to it, and getListOfOMSPluginsDeployed keeps it only when the stored
	 * value is exactly 1.
	 */
	public static final int PLUGIN_BITS_TYPE = 1;
	/**
	 * Value of plugin_bits_type for discovery bits; getCurrentPluginOnAgent maps rows holding it
	 * to EMPluginContentType.DISCOVERY and every other value to AGENT.
	 */
	public static final int DISCOVERY_BITS_TYPE = 2;
	/**
	 * Destination id carried by repository rows in dest_id; queries embed it inside HEXTORAW(...),
	 * so it must stay a hex string.
	 */
	public static final String REPOS_GUID = "33FCF2B3EC4686D9CD06051C726D0BA2";


	/**
	 * Destination type codes of the dest_type column; several queries hard-code 3 for agents and 1
	 * for OMS rows, matching AGENT_DEST_TYPE and OMS_DEST_TYPE, and listing methods stamp these
	 * codes onto the rows they build.
	 */
	public static final int OMS_DEST_TYPE = 1;
	public static final int REPOS_DEST_TYPE = 2;
	public static final int AGENT_DEST_TYPE = 3;
	
	/**
	 * Filters the gc_current_deployed_plugin view by destination name and plugin id, restricted to
	 * plugin content; getLatestPluginVersionOnAgent binds the agent name first and the plugin id
	 * second and reads only the first row.
	 */
	public static final String LATEST_VERSION_ON_AGENT = "SELECT version FROM gc_current_deployed_plugin WHERE destination_type = 'Agent' AND "
			+ " content_type ='Plugin' "
			+ " AND destination_name = ? AND plugin_id = ?";
	
	/**
	 * Unlike LATEST_VERSION_ON_AGENT it applies no content type filter and aggregates with max, so
	 * it always returns exactly one row, whose value is NULL when nothing matches.
	 */
	public static final String CURRENT_VERSION_ON_AGENT = "SELECT max(version)FROM gc_current_deployed_plugin WHERE destination_type = 'Agent' "
			+ " AND destination_name = ? AND plugin_id = ?";
	
	/**
	 * Filters only on the repository destination type; getVersionOnRepository takes the first row
	 * if several match.
	 */
	public static final String LATEST_VERSION_ON_REPOS = "SELECT version FROM gc_current_deployed_plugin WHERE destination_type = 'Repository' "
			+ "AND plugin_id = ?";
	
	/**
	 * Matches the exact id, version and revision triple; getPluginDisplayName reads only the first
	 * row of the result.
	 */
	public static final String GET_PLUGIN_DISPLAY_NAME =
		"SELECT display_name " +
			"FROM EM_PLUGIN_VERSION " +
			"WHERE plugin_id = ? " +
			"  AND version = ? " +
			"  AND rev_version = ? " +
			"  order by plugin_id, version, rev_version";
	
	
	/**
	 * Joins current deployments to targets so an agent can be named by its emd_url instead of its
	 * guid; dest_type 3 limits rows to agents, and plugin_bits_type in each row tells agent bits
	 * from discovery bits.
	 */
	private static final String CURRENT_DEPLOYED_PLUGIN_ON_AGENT =
		"SELECT version, rev_version, plugin_bits_type " +
		  "  FROM em_current_deployed_plugin cdp " +
		         ",mgmt_targets mt," +
 		         "       em_plugin_version pv " +
         " WHERE cdp.dest_type  = 3 " +	
           "   AND cdp. plugin_version_id = pv.plugin_version_id " + 
           "   AND mt.target_guid = cdp.dest_id " + 
           "  AND pv.plugin_id = ? " +
           "   AND mt.emd_url = ? ";
	
	// SQL for PLSQL API calls -----------------------------------------------------------------------------------------
	private static final String isPluginDeployedSQL = "BEGIN ? := em_plugin_inventory.is_plugin_deployed( ? , ? , ?); END;";
	
	/**
	 * The OMS, agent, repository and discovery checks all bind id, version, destination id and
	 * revision in that positional order, with the revision last even when it is null.
	 */
	private static final String isPluginDeployedOMSSQL =
		"BEGIN ? := em_plugin_inventory.is_plugin_deployed_on_oms( ? , ? , ?, ?); END;";
	
	private static final String isPluginDeployedAgentSQL =
		"BEGIN ? := em_plugin_inventory.is_plugin_deployed_on_agent( ? , ? , ?, ?); END;";
	
	private static final String isPluginDeployedReposSQL =
		"BEGIN ? := em_plugin_inventory.is_plugin_deployed_on_repos( ? , ? , ?, ?); END;";
	/**
	 * Uses PL/SQL named notation, so each bind is tied to a parameter name rather than to a
	 * position, and no destination id is passed.
	 */
	private static final String isPluginDeployedReposSQL_2 =
		"BEGIN ? := em_plugin_inventory.is_plugin_deployed_on_repos( p_plugin_id => ? , "+
			"p_plugin_version => ?, p_plugin_revision => ?); END;";
	/**
	 * Bound by isDiscoveryBitsDeployed in the same id, version, agent id, revision order as the
	 * deployment checks.
	 */
	private static final String isDiscoveryBitsDeployedSQL =
		"BEGIN ? := em_plugin_inventory.is_discovery_bits_deployed( ? , ? , ?, ?); END;";
	
	/**
	 * Both applicability checks pass only id and version and read a numeric result that callers
	 * count as true only when it equals 1.
	 */
	private static final String isDiscoveryBitsApplicableSQL =
		"BEGIN ? := em_plugin_inventory.is_discovery_applicable( ? , ? ); END;";									

    private static final String isAgentBitsApplicableSQL = "BEGIN ? := em_plugin_inventory.is_agent_applicable( ? , ? ); END;";

    /**
     * For the cursor-returning functions the first placeholder is registered as OracleTypes.CURSOR
     * and rows are read through getCursor by column position, so each function's column order is
     * part of the contract.
     */
    private static final String getAllPluginsSQL =
		" BEGIN ? := em_plugin_inventory.get_all_plugins_deployed ( )  ; END; ";
	
	private static final String getOMSPluginsSQL =
		" BEGIN ? := em_plugin_inventory.get_plugins_deployed_on_oms ( ? )  ; END; ";
	
	private static final String getAgentPluginsSQL =
		" BEGIN ? := em_plugin_inventory.get_plugins_deployed_on_agent ( ? )  ; END; ";

	private static final String getReposPluginsSQL =
		" BEGIN ? := em_plugin_inventory.get_plugins_deployed_on_repos ( ? )  ; END; ";
	
	/**
	 * Returns the version as a VARCHAR, read back with getString by getLatestPluginVersion.
	 */
	private static final String getLatestVersionSQL =
		" BEGIN ? := em_plugin_inventory.get_latest_plugin_version ( ? )  ; END; ";

	private static final String getAllAgentPluginsSQL =
		" BEGIN ? := em_plugin_inventory.get_plugins_on_all_agents ( )  ; END; ";
	
	/**
	 * Bound by getDeployedPluginVersion as plugin id, destination guid, destination type id and
	 * content type id.
	 */
	private static final String getPluginVersionOnDestSQL =
	 	"BEGIN ? := em_plugin_inventory.get_plugin_version_on_dest(?, ?, ?, ?); END; ";

	/**
	 * Eight positional arguments: id, version, bits type, dest type, dest id, relative home,
	 * revision, deployment id, matching the binding order in the main addPlugin.
	 */
	private static final String addPluginSQL =
		" BEGIN em_plugin_inventory.add_to_plugin_inventory ( ?, ?, ?, ?, ?, ? , ?, ?) ; END; ";
	
		private static final String addPluginSQL2 =
			" BEGIN em_plugin_inventory.add_to_plugin_inventory ( ?, ?, ?, ? , ?) ; END; ";

	/**
	 * Takes seven collections in the order ids, versions, bits types, dest types, dest ids,
	 * relative homes, revisions; revisions come last here even though addPlugins lists them third.
	 */
	private static final String addBulkPluginsSQL =
		" BEGIN em_plugin_inventory.add_bulk_to_plugin_inventory( ? , ? , ? , ? , ? , ? , ?); END; ";

	/**
	 * The four-argument form adds a destination id; deletePlugin picks the three-argument form
	 * when no destination id is given.
	 */
	private static final String deletePluginSQL =
		" BEGIN em_plugin_inventory.delete_from_plugin_inventory ( ?, ?, ?, ? ) ; END; ";
	
	private static final String deletePluginSQL2 =
		" BEGIN em_plugin_inventory.delete_from_plugin_inventory ( ?, ?, ? ) ; END; ";

	private static final String restorePluginSQL2 =
		" BEGIN em_plugin_inventory.restore_plugin_inventory ( ?, ?, ?, ?, ?, ?, ?, ? ) ; END; ";
	
	/**
	 * restorePlugin uses this nine-argument form only when a destination id is given and binds
	 * that id ninth; otherwise it uses the eight-argument form above.
	 */
	private static final String restorePluginSQL =
		" BEGIN em_plugin_inventory.restore_plugin_inventory ( ?, ?, ?, ?, ?, ?, ?, ?, ? ) ; END; ";

	/**
	 * Takes the OMS guid as RAW and returns an SMP_EMD_NVPAIR_ARRAY out parameter, which
	 * getMismatchedPlugin flattens into two-column rows.
	 */
	private static final String mismatchPluginSQL =
		" BEGIN em_plugin_inventory.get_plugin_mismatch ( ?, ? ) ; END; ";

	private static final String getPluginCurrentDeployedRevisionSql =
	"select rev_version from gc_current_deployed_plugin where  plugin_id = ? and version = ? and destination_name = ? ";
	
	/**
	 * dest_id is matched through HEXTORAW, so the agent guid must be passed as hex text; no
	 * dest_type filter is applied, so the guid alone picks the destination.
	 */
	private static final String getPluginCurrentDeployedRevisionForAgentSql = 	   " select rev_version from em_plugin_version epv, em_current_deployed_plugin cdp " + 
		 "  where epv.plugin_version_id =  cdp.plugin_version_id "+
		 "    and cdp.dest_id = HEXTORAW(?) "+	
		 "     and epv.plugin_id = ? "+ 
		 "     and epv.version = ? ";

	/**
	 * Takes the max over every recorded deployment of the id and version whose dest_type is 2, the
	 * value REPOS_DEST_TYPE holds; the aggregate returns one row, NULL when none match.
	 */
	private static final String getAgentSideMaxDeployableRevisionSql = 	 " select max(rev_version) from em_plugin_version epv, em_deployed_plugin dp "+ 
 	 "  where epv.plugin_version_id =  dp.plugin_version_id "+
 	 "    and dp.dest_type = 2 "+			
 	 "    and epv.plugin_id = ? "+
 	 "     and epv.version = ? ";
 	 
	/**
	 * count(*) always returns one row; wasPluginRevisionEverDeployed treats any count above zero
	 * as true.
	 */
	private static final String wasPluginRevisionEverDeployedSql = "select count(*)   from em_deployed_plugin dp, em_plugin_version pv "+
		 " where dp.plugin_version_id = pv.plugin_version_id "+	 
		 "   and pv.plugin_id = ? "+
		 "   and pv.version = ? "+ 	 
		 "   and pv.rev_version = ? ";	

	private static final String isAgentPluginDeployable = " BEGIN ? := em_plugin_inventory.is_agent_plugin_deployable( ? , ? ); END; ";
	
	/**
	 * Picks the newest deployment id that has an instance on the given destination type in either
	 * of the two bound statuses; max over no rows gives NULL, which getInt reads as 0.
	 */
	private static final String getLatestDepId = " select max(ds.deployment_id) "+ 
		 "  from em_plugin_deploy_summary ds, em_plugin_deploy_instance di "+
		 "    where ds.deployment_id = di.deployment_id "+ 	 
		 "     and di.dest_type = ? "+ 
		 "     and di.status in (?,?) ";	
	
	/**
	 * Lists id, version and revision of plugins of the two bound plugin types that have an
	 * instance in the given deployment, destination type and destination guid with one of two
	 * statuses.
	 */
	private static final String getMPCurrentlyBeingDeployedOnOMS = 
		"select plugin_id, version, rev_version "+
		"  from em_plugin_version "+
		"  where plugin_type in (?,?) "+	
		"    and plugin_version_id in "+
	    "    (select plugin_version_id "+
		"   from em_plugin_deploy_instance "+ 
 		"  where dest_type = ? "+
		"    and deployment_id = ? " +
		"    and dest_guid = ? "+	  
		"    and status in (?,?))"; 

	/**
	 * The single log4j category shared by all instances and static methods; apart from it the
	 * class keeps no state, so any instance behaves like any other.
	 */
	private static final Category s_log = Category.getInstance(EMPluginInventoryManager.class);

	public EMPluginInventoryManager()
	{
	}

	public boolean isPluginDeployed(String pluginID,String pluginVersion,Connection conn)
	{
		return isPluginDeployed(pluginID, pluginVersion,null,conn);
	}

	//Returns list of Management Plugins that are being deployed by the latest deployment.
	public static  List<String> getMPCurrentlyBeingDeployedOnOMS(String omsGuid,Connection conn)
	{
		List<String> retVal = new ArrayList<String>();
		PreparedStatement  stmtDepId=null;
		PreparedStatement  stmtPlugin=null;
		ResultSet rsDepId = null;
		ResultSet rsPlugin = null;
		// Stays 0 when the first query yields no usable id, since getInt reads SQL NULL as 0; that
		// value triggers the early empty return below.
		int depId = 0;
		try
		{
			// Both statements are prepared before either runs, so the finally block closes both
			// even on the early return.
			stmtDepId=conn.prepareStatement(getLatestDepId);			
			stmtPlugin = conn.prepareStatement(getMPCurrentlyBeingDeployedOnOMS);

			// The latest deployment is chosen across every OMS; the guid filter is applied only in
			// the second query, so if that deployment has no matching instance for this OMS the
			// list comes back empty.
			stmtDepId.setInt(1, EMPluginDeploymentDestinationType.OMS.getSqlId());
			stmtDepId.setInt(2, EMPluginDeploymentStatus.DEPLOYING.getSqlId());
			stmtDepId.setInt(3, EMPluginDeploymentStatus.UNDEPLOYING.getSqlId());

			rsDepId = stmtDepId.executeQuery();

			if(rsDepId.next()){
				depId = rsDepId.getInt(1);
			}
			if(depId == 0){
				return retVal;
			}

			// Plugin types are bound by enum name, so the plugin_type column must hold the MP and
			// MPP names verbatim.
			stmtPlugin.setString(1,EMPluginType.MP.name());
			stmtPlugin.setString(2,EMPluginType.MPP.name());		
			stmtPlugin.setInt(3, EMPluginDeploymentDestinationType.OMS.getSqlId());		
			stmtPlugin.setInt(4, depId);		
			stmtPlugin.setString(5, omsGuid);
			stmtPlugin.setInt(6, EMPluginDeploymentStatus.DEPLOYING.getSqlId());	
			stmtPlugin.setInt(7, EMPluginDeploymentStatus.UNDEPLOYING.getSqlId());

			rsPlugin = stmtPlugin.executeQuery();
			while(rsPlugin.next()){
				// Each entry is id:version:revision; a row (p1, 13.1, 3) becomes "p1:13.1:3", and
				// a NULL column turns into the text null through string concatenation.
				String plugin = rsPlugin.getString(1)+":"+rsPlugin.getString(2)+":"+rsPlugin.getString(3);
				retVal.add(plugin);
			}
		}
		catch(SQLException e){
			// Failures are logged and swallowed; the caller gets the entries collected before the
			// error, or an empty list.
			s_log.error("Exception occured in getMPCurrentlyBeingDeployedOnOMS "+e.toString(),e);
			return retVal;
		}
		finally{		
			JDBCUtil.close(stmtDepId, rsDepId);
			JDBCUtil.close(stmtPlugin, rsPlugin);
		}
		return retVal;
	}

	public boolean isPluginDeployed(String pluginID,String pluginVersion, String pluginRevision,Connection conn)
	{
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(isPluginDeployedSQL);
			// The function result is registered as NUMERIC and read with getInt; a NULL result
			// reads as 0 and so counts as not deployed.
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginID);
			stmt.setString(3,pluginVersion);
			stmt.setString(4,pluginRevision);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin is Deployed "+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}

	public boolean isAgentPluginDeployable(String pluginID,String pluginVersion,Connection conn)
	{
		// This calls the deployable check with no revision.
		return isAgentPluginDeployable(pluginID, pluginVersion,null,conn);
	}

	public boolean isAgentPluginDeployable(String pluginID,String pluginVersion, String pluginRevision,Connection conn)
	{
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			// Binds plugin id and version to the two inputs of is_agent_plugin_deployable; SQL
			// errors are logged and wrapped in RuntimeException.
			stmt = (OracleCallableStatement) conn.prepareCall(isAgentPluginDeployable);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginID);
			stmt.setString(3,pluginVersion);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin is Deployed "+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}

	/**
	 * @param pluginName
	 * @param pluginVersion
	 * @param omsGuids
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public boolean isPluginDeployedOnAllOMSes(String pluginName,String pluginVersion,List<String> omsGuids,Connection conn)throws SQLException
	{
		// Stops at the first OMS lacking the plugin, so later OMSes are not queried; an empty guid
		// list returns true.
		for(String oms:omsGuids){
			if(!isPluginDeployedOMS(pluginName, pluginVersion,oms,conn)){
				return false;
			}
		}
		return true;
	}

	/**
	 * @param pluginName
	 * @param pluginVersion
	 * @param omsID
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public boolean isPluginDeployedOMS(String pluginName,String pluginVersion,String omsID,Connection conn)throws SQLException {
		return isPluginDeployedOMS(pluginName,pluginVersion,null, omsID, conn);
	}

	/**
	 * Passes the OMS id third and the revision fifth; a SQLException is logged and rethrown
	 * unchanged rather than wrapped.
	 */
	public boolean isPluginDeployedOMS(String pluginName,String pluginVersion,String pluginRevision,String omsID,Connection conn)throws SQLException {
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(isPluginDeployedOMSSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2, pluginName);
			stmt.setString(3, pluginVersion);
			stmt.setString(4, omsID);
			stmt.setString(5, pluginRevision);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin is Deployed ",e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
			return true;
		else
			return false;
	}

	public boolean isPluginDeployedAgent(String pluginName,String pluginVersion,String agentID,Connection conn)throws SQLException {
		return isPluginDeployedAgent(pluginName, pluginVersion, null, agentID, conn);
	}

	/**
	 * Has no catch block: a SQLException reaches the caller without being logged, though the
	 * statement is still closed.
	 */
	public boolean isPluginDeployedAgent(String pluginName,String pluginVersion,String pluginRevision,
		String agentID,Connection conn)throws SQLException {
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(isPluginDeployedAgentSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2, pluginName);
			stmt.setString(3, pluginVersion);
			stmt.setString(4, agentID);
			stmt.setString(5, pluginRevision);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}

	public boolean isPluginDeployedRepos(String pluginName,String pluginVersion,Connection conn)
	{
		// With null in the third position this call resolves to the overload taking a repository
		// id, not the one taking the connection third, so both repository id and revision reach
		// the PL/SQL call as null.
		return isPluginDeployedRepos(pluginName,pluginVersion,null,conn);
	}

	/**
	 * The connection comes third and the revision last, which is what sets this overload apart
	 * from the four-String one; it runs the named-notation block without a destination id and logs
	 * arguments and result at debug level.
	 */
	public boolean isPluginDeployedRepos(String pluginName,String pluginVersion,Connection conn,
			String pluginRevision) {
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			s_log.debug(" calling "+isPluginDeployedReposSQL_2+" with params  "+
					(" pluginName: "+pluginName)+" pluginVersion :"+pluginVersion+" pluginRevision:"+pluginRevision);
			stmt = (OracleCallableStatement) conn.prepareCall(isPluginDeployedReposSQL_2);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginName);
			stmt.setString(3,pluginVersion);
			stmt.setString(4,pluginRevision);
			stmt.execute();
			ret = stmt.getInt(1);
			s_log.debug(" is plugin deployed on repos "+ret);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin is Deployed "+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}

	/**
	 * @param pluginName
	 * @param pluginVersion
	 * @param reposID
	 * @param conn
	 * @return
	 */
	public boolean isPluginDeployedRepos(String pluginName,String pluginVersion,String reposID,Connection conn){
		return isPluginDeployedRepos(pluginName, pluginVersion,null, reposID, conn);
	}

	public boolean isPluginDeployedRepos(String pluginName,String pluginVersion, String pluginRevision,String reposID,Connection conn){
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(isPluginDeployedReposSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginName);
			stmt.setString(3,pluginVersion);
			stmt.setString(4,reposID);
			stmt.setString(5, pluginRevision);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin is Deployed "+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}

	public boolean isDiscoveryBitsDeployed(String pluginName,String pluginVersion,String agentID,Connection conn)
	{
		return isDiscoveryBitsDeployed(pluginName,pluginVersion,null,agentID,conn);
	}

	public boolean isDiscoveryBitsDeployed(String pluginName,String pluginVersion, String
		pluginRevision,String agentID,Connection conn)
	{
		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			// Same pattern as the plugin checks but asks is_discovery_bits_deployed; a result of 1
			// is true and SQL errors become RuntimeException.
			stmt = (OracleCallableStatement) conn.prepareCall(isDiscoveryBitsDeployedSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginName);
			stmt.setString(3,pluginVersion);
			stmt.setString(4,agentID);
			stmt.setString(5,pluginRevision);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin Discovery bits are Deployed "+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}

	public boolean isAgentBitsApplicable(EMPlugin plugin,Connection conn)throws SQLException {
		OracleCallableStatement stmt = null;
		int ret = 0;
		// Id and version are read before the try, so a plugin lacking either object fails with
		// NullPointerException before any statement is prepared; SQL errors propagate unlogged.
		String pluginName = plugin.getPluginId().getId();
		String pluginVersion = plugin.getPluginVersion().getVersion();
		try{
			stmt = (OracleCallableStatement) conn.prepareCall(isAgentBitsApplicableSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2, pluginName);
			stmt.setString(3,pluginVersion);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		finally{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
			return true;
		else
			return false;
	}

	public boolean isAgentBitsApplicable(EMPluginId pluginId,EMPluginVersion version,Connection conn)throws SQLException {
		OracleCallableStatement stmt = null;
		int ret = 0;
		String pluginName = pluginId.getId();
		String pluginVersion = version.getVersion();
		try{
			stmt = (OracleCallableStatement) conn.prepareCall(isAgentBitsApplicableSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginName);
			stmt.setString(3,pluginVersion);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		finally{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
			return true;
		else
			return false;
	}

	public boolean isDiscoveryApplicable(String pluginName,String pluginVersion,Connection conn)
	{

		OracleCallableStatement stmt = null;
		int ret = 0;
		try
		{
			// Asks is_discovery_applicable with id and version only; SQL errors are logged and
			// wrapped in RuntimeException.
			stmt = (OracleCallableStatement) conn.prepareCall(isDiscoveryBitsApplicableSQL);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.setString(2,pluginName);
			stmt.setString(3,pluginVersion);
			stmt.execute();
			ret = stmt.getInt(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while checking if Plugin Discovery is applicable "+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if(ret==1)
		return true;
		else
		return false;
	}



	/**
	 * This method is a bulk alternative to individual
	 * calls to {@link #isDiscoveryApplicable(String, String, Connection)} method.
	 *  
	 * @param pluginList
	 * @param conn
	 * @return Returns a map of EMPluginIdentifier as key and boolean indicating whether
	 *	discovery is applicable for it.
	 * @throws SQLException
	 */
	public Map<EMPluginIdentifier,Boolean> isDiscoveryApplicableForPlugins(List<EMPluginIdentifier> pluginList,Connection conn) throws SQLException
	{
	
		Map<EMPluginIdentifier,Boolean> returnMap = new HashMap<EMPluginIdentifier,Boolean>();
		OracleCallableStatement stmt = null;
		// Two parallel lists built in pluginList order; the result array is read back by the same
		// index, so output position i belongs to input identifier i.
		List<String> pluginIdList = new ArrayList<String>();
		List<String> pluginVerList = new ArrayList<String>();
		for(EMPluginIdentifier plgIdentifier : pluginList){
			pluginIdList.add(plgIdentifier.getPluginId().getId());
			pluginVerList.add(plgIdentifier.getPluginVersion().getVersion());
		}
		
		try
		{
			String sql = "BEGIN EM_PLUGIN_INVENTORY.is_disc_applicable_for_plugins(?,?,?);END;";
		    // Both inputs use the MGMT_MEDIUM_STRING_ARRAY collection type and the result comes
		    // back as MGMT_INTEGER_ARRAY; these type names must exist in the connected schema.
		    ArrayDescriptor aDescr = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY",conn);
		   	ARRAY plgIdArr = new ARRAY(aDescr,conn,pluginIdList.toArray(new String[pluginIdList.size()]));
		   	ARRAY plgVerArr = new ARRAY(aDescr,conn,pluginVerList.toArray(new String[pluginVerList.size()]));

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setArray(1,plgIdArr);
			stmt.setArray(2,plgVerArr);
			stmt.registerOutParameter(3, java.sql.Types.ARRAY,"MGMT_INTEGER_ARRAY");
			stmt.execute();
			
		    Array discApplicableList = stmt.getArray(3);
		    // Elements are read as BigDecimal; 0 maps to false and any other value to true, so a
		    // result [1, 0] for two plugins gives true then false.
		    BigDecimal[] discApplList =(BigDecimal[])discApplicableList.getArray();
		    
		    int cnt = 0;
		    for(EMPluginIdentifier plgIdentifier : pluginList){
			    boolean isDiscAppl = discApplList[cnt].intValue() != 0;
			    
			    // Duplicate identifiers in the input share one map key, so the value from the
			    // later position wins.
			    returnMap.put(plgIdentifier, isDiscAppl);
			    cnt++;
		    }
							    		    
		}
		catch(SQLException e)
		{
			// Logged at info level without the stack trace, then rethrown unchanged.
			s_log.info("Exception occured while checking if discovery is applicable for plugins "+pluginList+e.toString());
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return returnMap;	
	} 

	 public void checkPluginMismatch(String omsID, Connection conn)throws SQLException,EMPluginInventoryException 
		{
		}

	/**
	 * Overloads without a revision fill it in with EMPluginUtil.getMaxRevisionForPlugin for the id
	 * and version; every overload forwards to the nine-argument addPlugin with null for the values
	 * it does not take.
	 */
	public void addPlugin(String pluginID, String pluginVersion,int pluginBitsType,int destType,Connection conn)throws SQLException
	{
		String pluginRevision = EMPluginUtil.getMaxRevisionForPlugin(conn, pluginID, pluginVersion) ;
		addPlugin(pluginID, pluginVersion, pluginRevision, pluginBitsType, destType, null, null, conn);
	}

	public void addPlugin(String pluginID, String pluginVersion,String pluginRevision, int pluginBitsType,int destType,Connection conn)throws SQLException
	{
		addPlugin(pluginID, pluginVersion, pluginRevision, pluginBitsType,destType, null, null, conn);
	}

	public void addPlugin(String pluginID, String pluginVersion,int pluginBitsType,int destType,
		String destID,Connection conn)throws SQLException
		{
		String pluginRevision = EMPluginUtil.getMaxRevisionForPlugin(conn, pluginID, pluginVersion) ;

		addPlugin(pluginID, pluginVersion, pluginRevision, pluginBitsType, destType, destID, null, conn);
	}

	public void addPlugin(String pluginID, String pluginVersion,String pluginRevision,int pluginBitsType,int destType,
		String destID,Connection conn)throws SQLException
		{
		addPlugin(pluginID, pluginVersion, pluginRevision, pluginBitsType, destType, destID, null, conn);
	}

	public void addPlugin(String pluginID, String pluginVersion,int pluginBitsType,int destType,
			String destID,String relativeHome,Connection conn)throws SQLException
			{
			String pluginRevision = EMPluginUtil.getMaxRevisionForPlugin(conn, pluginID, pluginVersion) ;

			addPlugin(pluginID, pluginVersion, pluginRevision, pluginBitsType, destType, destID, relativeHome, conn);
			}

	public void addPlugin(String pluginID, String pluginVersion,String pluginRevision, int pluginBitsType,int destType,
		String destID,String relativeHome,Connection conn)throws SQLException
		{
			
		addPlugin(pluginID, pluginVersion, pluginRevision, pluginBitsType, destType, destID, relativeHome,null, conn);

	}
	/**
	 * Adds entry to em_deployed_plugin.
	 * 
	 * @param pluginID
	 * @param pluginVersion
	 * @param pluginRevision
	 * @param pluginBitsType
	 * @param destType
	 * @param destID
	 * @param relativeHome
	 * @param deploymentId
	 * @param conn
	 * @throws SQLException
	 */
	public void addPlugin(String pluginID, String pluginVersion,String pluginRevision, int pluginBitsType,int destType,
		String destID,String relativeHome, String deploymentId,Connection conn)throws SQLException
		{
		// Binds eight positional parameters in addPluginSQL order, advancing currIdx after every
		// bind so the null branches keep later positions aligned; each absent optional value is
		// bound as a typed SQL NULL.
		OracleCallableStatement stmt = null;
		try
		{
			String sqlBlock = null;
			sqlBlock = addPluginSQL ;
			int currIdx = 1;

			stmt = (OracleCallableStatement) conn.prepareCall(sqlBlock);
			stmt.setString(currIdx++,pluginID);
			stmt.setString(currIdx++,pluginVersion);
			stmt.setInt(currIdx++,pluginBitsType);
			stmt.setInt(currIdx++,destType);
			if(destID!=null){
				stmt.setString(currIdx++,destID);
			}
			else{
				stmt.setNull(currIdx++,java.sql.Types.VARCHAR);
			}
			if(relativeHome!=null){
				stmt.setString(currIdx++,relativeHome);
			}
			else{
				stmt.setNull(currIdx++,java.sql.Types.VARCHAR);
			}
			if(pluginRevision!=null){
				stmt.setString(currIdx++,pluginRevision);
			}
			else{
				stmt.setNull(currIdx++,java.sql.Types.VARCHAR);
			}
			if(deploymentId != null){
				// deploymentId arrives as a String and is parsed here, so a non-numeric value
				// throws NumberFormatException, which the SQLException handler does not catch.
				stmt.setInt(currIdx++, Integer.parseInt(deploymentId));
			}
			else{
				stmt.setNull(currIdx++,java.sql.Types.NUMERIC);
			}
			stmt.execute();
		}
		catch(SQLException e)
		{
			// Logged at info level with the stack trace, then rethrown unchanged.
			s_log.info("Exception occured while adding Plugin Name = " + pluginID + " and Plugin Version = " + pluginVersion + " to the Plugins table :"+e.toString(),e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}



	/**
	 * Sends all rows in one PL/SQL call as Oracle collections: the five string fields use
	 * MGMT_MEDIUM_STRING_ARRAY and the two int arrays MGMT_INTEGER_ARRAY.
	 */
	public void addPlugins(String[] pluginIds,String[] pluginVersions,String[] pluginRevisions,
		int[] pluginBitsTypes,int[] destTypes,
		String[] destIds,String[] relativeHomes,Connection conn)throws SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			ArrayDescriptor aDescr = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY",conn);
		   	ARRAY pluginIdArray = new ARRAY(aDescr,conn,pluginIds);
		   	ARRAY pluginVersionArray = new ARRAY(aDescr,conn,pluginVersions);
		   	ARRAY pluginRevisionArray = new ARRAY(aDescr,conn,pluginRevisions);
		   	ARRAY relativeHomeArray = new ARRAY(aDescr,conn,relativeHomes);
		   	ARRAY destIdArray = new ARRAY(aDescr,conn,destIds);

		    ArrayDescriptor aiDescr = new ArrayDescriptor("MGMT_INTEGER_ARRAY",conn);
			ARRAY pluginBitsTypesArray = new ARRAY(aiDescr,conn,pluginBitsTypes);
			ARRAY destTypesArray = new ARRAY(aiDescr,conn,destTypes);

			stmt = (OracleCallableStatement) conn.prepareCall(addBulkPluginsSQL);
			// Bind order differs from the method signature: bits types and dest types go third and
			// fourth and revisions last, following addBulkPluginsSQL.
			stmt.setArray(1,pluginIdArray);
			stmt.setArray(2,pluginVersionArray);
			stmt.setArray(3,pluginBitsTypesArray);
			stmt.setArray(4,destTypesArray);
			stmt.setArray(5,destIdArray);
			stmt.setArray(6,relativeHomeArray);
			stmt.setArray(7, pluginRevisionArray);
			stmt.execute();
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while adding to the Plugins table :"+e.toString(),e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	// Caller of this method needs to double check all the parameters (most espeically, db connection conn) carefully in order not to mess up
	public void restorePlugin(String pluginID, String oldPluginVersion, String oldPluginRevision, 
		String newPluginVersion, String newPluginRevision,
		String oldPluginHome, int pluginBitsType, int destType, Connection conn) throws SQLException {
		restorePlugin(pluginID, oldPluginVersion, oldPluginRevision, newPluginVersion, newPluginRevision,
		   oldPluginHome, pluginBitsType, destType, null, conn);
	 }

	// Caller of this method needs to double check all the parameters (most espeically, db connection conn) carefully in order not to mess up
	public void restorePlugin(String pluginID, String oldPluginVersion, String oldPluginRevision, 
			String newPluginVersion, String newPluginRevision,
		 String oldPluginHome, int pluginBitsType, int destType, String destID, Connection conn) throws SQLException {

		OracleCallableStatement stmt = null;
		s_log.info("Calling restore_plugin_inventory with pluginID: " + pluginID + ", oldPluginVersion: " + oldPluginVersion +
				", oldPluginRevision: " + oldPluginRevision + ", newPluginVersion: " + newPluginVersion + ", newPluginRevision: " + newPluginRevision);
		try
		{
			String sqlBlock = null;
			// With a destination id the nine-argument block runs and the id is bound ninth;
			// without one the eight-argument block runs and nothing is bound at position 9.
			if (destID != null) {
			 sqlBlock = restorePluginSQL;
			}
			else {
			 sqlBlock = restorePluginSQL2;		
		 }

			stmt = (OracleCallableStatement) conn.prepareCall(sqlBlock);
			stmt.setString(1, pluginID);
			// Old version, old revision and old home are optional and bound as VARCHAR NULL when
			// absent, while the new version and revision are always bound as given.
			if (oldPluginVersion != null)
				stmt.setString(2, oldPluginVersion);
			else
				stmt.setNull(2, java.sql.Types.VARCHAR);
			if (oldPluginRevision != null)
				stmt.setString(3, oldPluginRevision);
			else
				stmt.setNull(3, java.sql.Types.VARCHAR);
			stmt.setString(4, newPluginVersion);
			stmt.setString(5, newPluginRevision);
			
			if (oldPluginHome != null)
				stmt.setString(6,oldPluginHome);
			else
				stmt.setNull(6, java.sql.Types.VARCHAR);

			stmt.setInt(7, pluginBitsType);
			stmt.setInt(8, destType);
			if (destID != null)
				stmt.setString(9, destID); 
			stmt.execute();
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while restoring Plugin Name = " + pluginID + " in Plugins table to version " + oldPluginVersion + " :"+e.toString(),e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}	

	public void deletePlugin(String pluginID,int pluginBitsType,int destType,Connection conn) throws SQLException {
		deletePlugin(pluginID, pluginBitsType,destType, null, conn);
		}

	public void deletePlugin(String pluginID,int pluginBitsType,int destType,String destID,Connection conn) throws SQLException {

		OracleCallableStatement stmt = null;
		try
		{
			String sqlBlock = null;
			// Choosing the block by destID keeps the placeholder count equal to the values bound;
			// with no destID only three parameters are set.
			if(destID != null){
			     sqlBlock = deletePluginSQL;			
			}
			else{
			     sqlBlock = deletePluginSQL2;			
		    }

			stmt = (OracleCallableStatement) conn.prepareCall(sqlBlock);

			stmt.setString(1,pluginID);
			stmt.setInt(2,pluginBitsType);
			stmt.setInt(3,destType);
			if (destID != null)
			    stmt.setString(4,destID);
			stmt.execute();
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while deleting Plugin Name = " + pluginID + " from Plugins table :"+e.toString(),e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}	

    public void deletePlugin(EMPluginId pluginId,EMPluginVersion version,int pluginBitsType,int destType,String destID, Connection conn) throws SQLException {
    	// A null version returns before any query, so nothing is removed.
    	if(version==null)
    		return;
		// Loads every version recorded for the plugin on this destination and bits type, keyed by
		// plugin_version_id.
		Map<Integer,String> pluginVersionIdAndVersionMap = getDeployedPluginHistory(pluginId,pluginBitsType,destType,destID,conn);
		ArrayList<Integer> listOfPluginsToBeDeleted=new ArrayList<Integer>();
		
		for (Integer versionId : pluginVersionIdAndVersionMap.keySet()) {
		    // Collects ids whose recorded version orders after the given one, since compareTo
		    // below zero means the given version sorts first; versions equal to or below it are
		    // kept.
		    if(version.compareTo(new EMPluginVersion(pluginVersionIdAndVersionMap.get(versionId)))<0){
		    	listOfPluginsToBeDeleted.add(versionId);
		    }
		}    

	  // dest_id is compared through hextoraw, so destID must be hex text.
	  String deleteQry = " delete from em_deployed_plugin i where  i.plugin_version_id= ? and dest_type = ? and dest_id= hextoraw(?) and plugin_bits_type = ?";

	  OracleCallableStatement stmt = null;
	  OracleCallableStatement stmt2 = null;
	  try
	  {
		  
		  for(Integer pluginVersionId : listOfPluginsToBeDeleted){		  			
			  // release the statements of the previous iteration before preparing new ones
			  JDBCUtil.close(stmt);
			  JDBCUtil.close(stmt2);
			  // Both statements are prepared again per id; the history row goes by
			  // plugin_version_id, while the current-deployment delete matches plugin id and
			  // version string and so removes every revision of that version for this destination
			  // and bits type.
			  stmt = (OracleCallableStatement) conn.prepareCall(deleteQry);
			  stmt.clearParameters();
			  stmt.setInt(1, pluginVersionId);
			  stmt.setInt(2, destType);
			  stmt.setString(3, destID);
			  stmt.setInt(4, pluginBitsType);

			  stmt.execute();

			  String deleteCurrentDeployedPluginQuery = 
					" delete "
				 +  "    from em_current_deployed_plugin cdp "
				 +  "  where cdp.plugin_version_id in (select plugin_version_id "
				 +  "                                   from em_plugin_version pv "
				 +  "                                  where pv.plugin_id = ? "
				 +  "                                  and pv.version = ? ) "
				 +  "    and cdp.dest_type = ? "
				 +	"    and cdp.dest_id= hextoraw(?) "  	
				 +	"       and cdp. plugin_bits_type =  ? ";

			  stmt2 = (OracleCallableStatement) conn.prepareCall(deleteCurrentDeployedPluginQuery);
			  stmt2.setString(1, pluginId.getId());
			  stmt2.setString(2, pluginVersionIdAndVersionMap.get(pluginVersionId));
			  stmt2.setInt(3, destType);
			  stmt2.setString(4, destID);
			  stmt2.setInt(5, pluginBitsType);

			  stmt2.execute();
		  }	  
	  }
	  finally
 	  {
	      // No catch here and no commit or rollback: when a later delete fails, the deletes
	      // already run in the loop stay pending on the caller's connection.
	      JDBCUtil.close(stmt);
	      JDBCUtil.close(stmt2);	    
	  }
	}   
    
    /**
     * This is to get the same revision recorded on repository for those
     * deployed revisions on agent. 
     * 
     * @param agtPlgMap
     * @param agentGuid
     * @param conn
     * @throws SQLException
     */
	public void updateRevisionInRepos(Map<EMPluginContentType,List<EMPluginIdentifier>> agtPlgMap,String agentGuid,Connection conn)throws SQLException
	{
		// The map is walked twice, first to size the STRUCT array and then to fill it; both passes
		// follow keySet order, so the map must not change in between.
		int totalSize = 0;
		OracleCallableStatement stmt = null;

		for(EMPluginContentType cntType: agtPlgMap.keySet()){
			totalSize+= agtPlgMap.get(cntType).size();
		}

		try{
			STRUCT[] emPluginObjs = new STRUCT[totalSize];
			int cnt = 0;
			for(EMPluginContentType cntType :agtPlgMap.keySet()){
				for(EMPluginIdentifier plugin: agtPlgMap.get(cntType)){
					// AGENT content becomes PLUGIN_BITS_TYPE and every other content type, not
					// only DISCOVERY, becomes DISCOVERY_BITS_TYPE.
					int pluginBitsType= cntType.equals(EMPluginContentType.AGENT)?PLUGIN_BITS_TYPE:DISCOVERY_BITS_TYPE;
					// Each EM_PLG_OBJ is filled with id, version, revision and bits type in that
					// attribute order; an identifier without a revision object throws
					// NullPointerException here.
					emPluginObjs[cnt] = oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.getStruct(conn,"EM_PLG_OBJ",
							new Object[]{plugin.getPluginId().getId(),plugin.getPluginVersion().getVersion(),plugin.getPluginRevision().getRevision(),pluginBitsType});
					cnt++;
				}
			}

			String sql = "BEGIN EM_PLUGIN_INVENTORY.chk_and_update_plg_rev(?,?); END;";
			ArrayDescriptor aDescr = new ArrayDescriptor("EM_PLG_ARRAY",conn);
			// The whole set goes to chk_and_update_plg_rev in one call along with the agent guid;
			// an empty map sends an empty collection.
			ARRAY array = new ARRAY(aDescr,conn,emPluginObjs);

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, agentGuid);
			stmt.setArray(2, array);
			stmt.execute();
		}catch (SQLException sqle) {
			// Only the agent guid is logged, at warn level, before the exception is rethrown.
			s_log.warn("Error while updating the revision of plugins on agent :"+ agentGuid);
			throw sqle;
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns the deployed versions of a plugin on a destination, keyed by plugin_version_id
	 * @param pluginId
	 * @param pluginBitsType
	 * @param destType
	 * @param destID
	 * @param conn
	 * 
	 * @throws SQLException
	 */

	public Map<Integer,String> getDeployedPluginHistory(EMPluginId pluginId,int pluginBitsType,int destType,String destID,Connection conn) throws SQLException
    {
		// Reads em_deployed_plugin rather than the current-deployment table, so every version
		// recorded for the destination is returned; dest_id goes through hextoraw, so destID must
		// be hex text.
		String getHistorySql = " select i.plugin_version_id, p.version from em_deployed_plugin i, em_plugin_version p"+
				" where  p.plugin_version_id = i.plugin_version_id"+
		        " and  p.plugin_id= ? and dest_type = ? and dest_id= hextoraw(?) and plugin_bits_type = ? ";
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Map<Integer,String> pluginVersionIdAndVersionMap = new HashMap<Integer, String>();
		
		try{
			stmt = conn.prepareCall(getHistorySql);
			stmt.setString(1, pluginId.getId());
			stmt.setInt(2,destType);
			stmt.setString(3, destID);
			stmt.setInt(4, pluginBitsType);
			

			rs = stmt.executeQuery();
			while(rs.next()){				
				// The HashMap has no defined iteration order, so callers cannot rely on versions
				// coming back sorted.
				pluginVersionIdAndVersionMap.put(new Integer(rs.getInt(1)), rs.getString(2));
			}
		}
		catch(SQLException ex){
			// A query failure is logged and rethrown to the caller.
			s_log.error("Version of agent plugin not found"+ex);
			throw ex;
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
		return pluginVersionIdAndVersionMap; 
	}

	/**
	 * Returns the function's VARCHAR result as is, including null; SQL errors are logged and
	 * wrapped in RuntimeException.
	 */
	public String getLatestPluginVersion(String pluginID, Connection conn)
	{
		OracleCallableStatement stmt = null;

		String latestVersion = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(getLatestVersionSQL);
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.setString(2, pluginID);
			stmt.execute();
			latestVersion = stmt.getString(1);
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while getting the latest version of the Plugin :"+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return latestVersion;
	}

	/**
	 * Cursor columns 1 to 7 hold id, version, dest type, dest id, bits type, plugin type and
	 * revision; the plugin root of each EMPluginInventory is left null.
	 */
	public Vector<EMPluginInventory> getAllPluginsDeployed(Connection conn)
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		Vector<EMPluginInventory> empi = new Vector<EMPluginInventory>();
		try
		{

			stmt = (OracleCallableStatement) conn.prepareCall(getAllPluginsSQL);
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();
			rs = (ResultSet) stmt.getCursor(1);

			while(rs.next())
			{
				String pluginID = rs.getString(1);
				String pluginVersion = rs.getString(2);
				int destType = rs.getInt(3);
				String destID = rs.getString(4);
				int pluginBitsType = rs.getInt(5);
				String pluginType = rs.getString(6);
				String pluginRevision = rs.getString(7);
				EMPluginInventory empiObj = new EMPluginInventory(pluginID, pluginVersion, pluginRevision, destType, destID, pluginBitsType,pluginType,null);
				empi.add(empiObj);
			}
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while getting all the Plugins Deployed :"+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt,rs);
		}
		return empi;
	}


	/**
	 * Builds one EMPluginInt per inventory row of the given OMS, handing it the connection; any
	 * exception from those constructors propagates.
	 */
	public List<EMPlugin> getAllPluginObjectsDeployed(String omsUniqueName,Connection conn)throws Exception
	{
		List<EMPlugin> pluginsDeployed = new ArrayList<EMPlugin>();

		Vector<EMPluginInventory> pluginInvObjects = getAllPluginsDeployed(omsUniqueName,conn);
		for(EMPluginInventory invEntry : pluginInvObjects){
			pluginsDeployed.add(new EMPluginInt(new EMPluginId(invEntry.getPluginID()), new EMPluginVersion(invEntry.getPluginVersion()), invEntry.getPluginRevision(), conn, null));
		}
	
	
		return pluginsDeployed;
	}



	/**
	 * The OMS cursor's columns differ from the all-plugins cursor: bits type is third, plugin type
	 * fourth, plugin root fifth and revision sixth, and the OMS name is stored as each row's
	 * destination id.
	 */
	public Vector<EMPluginInventory> getAllPluginsDeployed(String omsUniqueName,Connection conn)
	{

		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		Vector<EMPluginInventory> empi = new Vector<EMPluginInventory>();
		 s_log.debug("Fetching plugins for OMS "+omsUniqueName);

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(getOMSPluginsSQL);

			stmt.clearParameters();

			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setString(2, omsUniqueName);
			stmt.execute();
			rs = (ResultSet) stmt.getCursor(1);

			while(rs.next())
			{
				String pluginID = rs.getString(1);
				String pluginVersion = rs.getString(2);
				int pluginBitsType = rs.getInt(3);
				String pluginType = rs.getString(4);
				String pluginRoot = rs.getString(5);
				String pluginRevision = rs.getString(6);
				s_log.debug("Obtained plugin for this oms: "+pluginID+":"+pluginVersion);
				EMPluginInventory empiObj = new EMPluginInventory(pluginID, pluginVersion, pluginRevision,OMS_DEST_TYPE, omsUniqueName, pluginBitsType,pluginType,pluginRoot);
				empi.add(empiObj);
			}
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while getting all the Plugins Deployed :"+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return empi;
	}

	public static String[][] getMismatchedPlugin(String omsGuid, Connection conn) throws SQLException
	{

		OracleCallableStatement stmt = null;
		ResultSet rs = null;
		String[][] arr = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(mismatchPluginSQL);
			stmt.clearParameters();
			// The guid is turned from hex text into bytes and bound as RAW, so a non-hex string
			// fails at this step.
			stmt.setRAW(1,new RAW(RAW.hexString2Bytes(omsGuid)));
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

			stmt.execute();
			ARRAY outArray = stmt.getARRAY(2);
			Object[] mismatchedP = null;
			Datum[] structArray = null;

			if(outArray != null)
				mismatchedP = (Object[]) outArray.getArray();

			// Returns null, not an empty array, when the out array is null or empty; otherwise one
			// row per struct with its first attribute in column 0 and second in column 1, and a
			// null attribute leaves its cell null.
			if(mismatchedP != null && mismatchedP.length > 0)
			{
				arr = new String[mismatchedP.length][2];
				for(int i = 0; i < mismatchedP.length; i++)
				{
					Datum[] attributes = ((STRUCT)mismatchedP[i]).getOracleAttributes();
					if(attributes[0] != null)
						arr[i][0] = attributes[0].stringValue();
					if(attributes[1] != null)
						arr[i][1] = attributes[1].stringValue();
				}
			}
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while getting mismatched Plugins :"+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return arr;
	}


	/**
	 * Each row holds id, version, bits type, agent destination id and plugin type; rows are tagged
	 * AGENT_DEST_TYPE and carry no revision.
	 */
	public Vector<EMPluginInventory> getAllAgentPluginsDeployed(Connection conn)
	{
		OracleCallableStatement stmt = null;
		ResultSet rs = null;

		Vector<EMPluginInventory> empi = new Vector<EMPluginInventory>();
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(getAllAgentPluginsSQL);
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();
			rs = (ResultSet) stmt.getCursor(1);

			while(rs.next())
			{
				String pluginID = rs.getString(1);
				String pluginVersion = rs.getString(2);
				int pluginBitsType = rs.getInt(3);
				String destID = rs.getString(4);
				String pluginType = rs.getString(5);
				EMPluginInventory empiObj = new EMPluginInventory(pluginID, pluginVersion, AGENT_DEST_TYPE, destID, pluginBitsType,pluginType);
				empi.add(empiObj);
			}
		}
		catch(SQLException e)
		{
			s_log.error("Exception occured while getting all the Plugins Deployed :"+e.toString(),e);
			throw new RuntimeException(e);
		}
		finally
		{
			JDBCUtil.close(stmt,rs);
		}
		return empi;
	}


	/**
	 * Returns null when the OMS has no plugins; otherwise each path is computed from id, version
	 * and revision through EMPlugin.getPluginRoot, not taken from the cursor's root column.
	 */
	public String[] getAllPluginOracleHomes(String omsUniqueName,Connection conn)
	{
		String[] pOHs = null;
		Vector<EMPluginInventory> empi = getAllPluginsDeployed(omsUniqueName,conn);
		if(empi != null && empi.size() > 0)
		{
			pOHs = new String[empi.size()];
			for(int i = 0; i < empi.size(); i++)
			{
				String pluginID = empi.get(i).getPluginID();
				String pluginVersion = empi.get(i).getPluginVersion();
				String pluginRevision = empi.get(i).getPluginRevision();
				EMPlugin plugin = new EMPlugin(new EMPluginId(pluginID), new EMPluginVersion(pluginVersion),
				                               new EMPluginRevision(pluginRevision));
				pOHs[i] = plugin.getPluginRoot().getAbsolutePath();
			}
		}
		return pOHs;
	}

	/**
	 * The content type is always bound as the OMS content type, whatever the destination type; a
	 * null, empty or blank result gives null instead of an EMPluginVersion.
	 */
	public EMPluginVersion getDeployedPluginVersion(EMPluginId pluginId,String destGuid,EMPluginDeploymentDestinationType destType,Connection conn)throws SQLException
	 {
		OracleCallableStatement stmt = null;
		EMPluginVersion version = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(getPluginVersionOnDestSQL);
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.setString(2, pluginId.getId());
			stmt.setString(3,destGuid);
			stmt.setInt(4, destType.getSqlId());
			stmt.setInt(5, EMPluginContentType.OMS.getSqlId());
			stmt.execute();
			String verStr = stmt.getString(1);
			if(verStr!=null && !verStr.trim().equals(""))
			{
				version = new EMPluginVersion(verStr);
			}
		}	
		finally
		{
			JDBCUtil.close(stmt);
		}
		return version;
	 }


	/**
	 * Computes the path locally from the three values without touching the database.
	 */
	public String getPluginOracleHome(String pluginID,String pluginVersion,String pluginRevision)
	{
		String pluginOH = null;
		EMPlugin plugin = new EMPlugin(new EMPluginId(pluginID), new EMPluginVersion(pluginVersion),
		                               new EMPluginRevision(pluginRevision));
		File pluginOHFile = plugin.getPluginRoot();
		pluginOH = pluginOHFile.getAbsolutePath();
		return pluginOH;
	}

	/**
	 * Returns the latest version of the plugin installed in the repository
	 * @param pluginID
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public EMPluginVersion getVersionOnRepository(EMPluginId pluginID, Connection conn)throws SQLException
	{

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareCall(LATEST_VERSION_ON_REPOS);
			stmt.setString(1, pluginID.getId());
			rs = stmt.executeQuery();
			// No row or a NULL version gives null; only the first row is read.
			if(!rs.next()){
				return null;

			}
			String ver = rs.getString(1);
			if(ver==null)
			{
				return null;
			}
			else{
				return new EMPluginVersion(ver);
			}
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Returns the latest version of the plugin installed on a particular agent
	 * 
	 * @param agentName agent url for which the version is required
	 * @param pluginID
	 * @param conn
	 * @return
	 */
	public String getLatestPluginVersionOnAgent(String agentName,EMPluginId pluginID, Connection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String version = null;
		try {
			stmt = conn.prepareCall(LATEST_VERSION_ON_AGENT);
			stmt.setString(1, agentName);
			stmt.setString(2, pluginID.getId());
			rs = stmt.executeQuery();
			// Only the first row is read; no row returns null at once, and a SQL error is logged
			// and also yields null, so callers cannot tell the two apart.
			if (rs.next()) {
				version = rs.getString(1);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			s_log.error("Version of agent plugin not found" + ex);
			version = null;	
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return version;
	}

	/**
	 * Returns the currently installed version of the plugin on a particular agent
	 * 
	 * @param agentName agent url for which the version is required
	 * @param pluginID
	 * @param conn
	 * @return
	 */
	public String getCurrentPluginVersionOnAgent(String agentName,EMPluginId pluginID, Connection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String version = null;
		try {
			stmt = conn.prepareCall(CURRENT_VERSION_ON_AGENT);
			stmt.setString(1, agentName);
			stmt.setString(2, pluginID.getId());
			rs = stmt.executeQuery();
			// The max aggregate always yields one row, so a plugin missing from the agent shows up
			// as a NULL string rather than through the else branch.
			if (rs.next()) {
				version = rs.getString(1);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			s_log.error("Current version of agent plugin not found" + ex);
			version = null;	
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return version;
	}

	/**
	 * A missing revision object becomes null, which the four-String overload counts as different
	 * from any deployed revision.
	 */
	public static boolean isPluginAnotherRevisionDeployed(EMPlugin p,String destName,Connection conn){
		String rev=null;
		if(p.getPluginRevision()!=null){
			rev=p.getPluginRevision().getRevision();
		}
		return isPluginAnotherRevisionDeployed(p.getPluginId().getId(), p.getPluginVersion().getVersion(),rev,destName,conn);
	}

	/**
	 * Defaults the destination name to the literal Repository, which
	 * getPluginCurrentDeployedRevision recognises and replaces with the REPOS_GUID filter.
	 */
	public static boolean isPluginAnotherRevisionDeployed(EMPlugin p,Connection conn){
		return isPluginAnotherRevisionDeployed(p, "Repository",conn);
	}

	public static boolean isPluginAnotherRevisionDeployed(String pluginId,String pluginVersion,String pluginRevision,Connection conn){
		return isPluginAnotherRevisionDeployed(pluginId,pluginVersion,pluginRevision,"Repository",conn);
	}


	/**
	 * Checks whether a revision other than the given one of a plugin id/version is deployed on the destination
	 * 
	 */
	public static boolean isPluginAnotherRevisionDeployed(String pluginId,String pluginVersion,String pluginRevision,
			String destName,Connection conn){
		// Nothing deployed gives false; a deployed revision with a null requested revision gives
		// true; otherwise true only when the strings differ, so deployed 3 with requested 3 gives
		// false and requested 4 gives true.
		String deployedRevision = getPluginCurrentDeployedRevision(pluginId,pluginVersion, destName,conn);
		if(deployedRevision==null){
			//Plugin is not at all deployed
			return false;
		}		
		else{
			if(pluginRevision==null){
				return true;
			}
			else if(pluginRevision.equals(deployedRevision)){
				return false;
			}
			else{
				return true;
			}
		}		
	}

	public static String getPluginCurrentDeployedRevision(String pluginId,String pluginVersion,Connection conn)
	{
		// Wraps the strings in EMPluginId and EMPluginVersion only for the chain to unwrap them
		// again, with Repository as the destination.
		return getPluginCurrentDeployedRevision(new EMPluginId(pluginId),new EMPluginVersion(pluginVersion),conn);
	}

	public static String getPluginCurrentDeployedRevision(EMPluginId pluginId,EMPluginVersion pluginVersion,Connection conn){
		return getPluginCurrentDeployedRevision(pluginId,pluginVersion,"Repository",conn);
	}
	
	
	public static String getPluginCurrentDeployedRevision(EMPluginId pluginId,EMPluginVersion pluginVersion,String destName,Connection conn){
		return getPluginCurrentDeployedRevision(pluginId.getId(),pluginVersion.getVersion(),destName,conn);
	}

	/**
	 * Reads revisions of the id and version currently deployed on the agent guid; the loop keeps
	 * the last row, so with several rows the answer depends on row order, and SQL errors become
	 * RuntimeException naming plugin and agent.
	 */
	public static String getPluginCurrentDeployedRevisionForAgent(String pluginId,String pluginVersion,String agentGuid,Connection conn){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String revision = null;
		try {
		stmt = conn.prepareStatement(getPluginCurrentDeployedRevisionForAgentSql);
		stmt.setString(1, agentGuid);
		stmt.setString(2, pluginId);
		stmt.setString(3, pluginVersion);
		rs = stmt.executeQuery();

		while (rs.next()) {
			revision = rs.getString(1);
		}
	}
	catch(SQLException e) {
		throw new RuntimeException("Exception occured while getting deployed revision of Plugin : " + 
				pluginId + ":" + pluginVersion+"Agent : "+agentGuid+" Exception "+e.getMessage(), e);
	} finally {
		JDBCUtil.close(stmt, rs);
	}
		return revision;
	}
	
	
	/**
	 * Builds the query text per call: the literal Repository appends a dest_id filter on
	 * REPOS_GUID and needs two binds, any other name appends a filter on
	 * EM_PLUGIN_UTIL.get_dest_name and binds the name third.
	 */
	public static String getPluginCurrentDeployedRevision(String pluginId,String pluginVersion, String destName,Connection conn) {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String revision = null;
		
		boolean isRepos = false;

		String searchStringForRepos = " and dest_id = HEXTORAW('"+REPOS_GUID+"')";
		String searchStringForDestName = "  and EM_PLUGIN_UTIL.get_dest_name(dp.dest_type, dp.dest_id) = ? ";
		
		// Reads the history table, so the highest revision ever recorded for the destination is
		// returned; max over no rows yields NULL, returned as null.
		String getMaxPluginDeployedRevision = " select max(pv.rev_version) "+
		" from em_plugin_version pv, em_deployed_plugin dp "+
		" where dp.plugin_version_id=pv.plugin_version_id "+
		"  and pv.plugin_id= ? "+
		"and pv.version= ? "; 
		
		if("Repository".equals(destName)){
			getMaxPluginDeployedRevision+=searchStringForRepos;
			isRepos = true;
		}
		else{
			getMaxPluginDeployedRevision+=searchStringForDestName;
		}
		
		try {
			stmt = conn.prepareStatement(getMaxPluginDeployedRevision);
			stmt.setString(1, pluginId);
			stmt.setString(2, pluginVersion);
			// The third placeholder exists only in the non-repository text, so binding it for the
			// repository query would fail.
			if(!isRepos){
				stmt.setString(3, destName);
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				revision = rs.getString(1);
			}
		}
		catch(SQLException e) {
			throw new RuntimeException("Exception occured while getting deployed revision of Plugin : " + 
					pluginId + ":" + pluginVersion+ " Exception "+e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return revision;
	}

	/**
	 * Counts history rows for the exact id, version and revision across all destinations; a count
	 * above zero gives true, and SQL errors become RuntimeException.
	 */
	public static boolean wasPluginRevisionEverDeployed(String pluginId,String pluginVersion,String pluginRevision,Connection conn){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean retVal = false;
		try {
			stmt = conn.prepareStatement(wasPluginRevisionEverDeployedSql);
			stmt.setString(1, pluginId);
			stmt.setString(2, pluginVersion);
			stmt.setString(3, pluginRevision);
			rs = stmt.executeQuery();

			while (rs.next()) {
				int cnt = rs.getInt(1);
				if(cnt>0){
					retVal = true;
				}
			}
		}
		catch(SQLException e) {
			throw new RuntimeException("Exception occured while checking isPluginRevisionDeployed Plugin : " + 
					pluginId + ":" + pluginVersion+":"+pluginRevision +" Exception "+e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		s_log.debug("isPluginRevisionDeployed. Returning "+retVal+ " for  Plugin : " + 
					pluginId + ":" + pluginVersion+":"+pluginRevision);
		return retVal;
	}

	/**
	 * Same check as wasPluginRevisionEverDeployed but over every revision of the version, and a
	 * SQLException propagates unwrapped.
	 */
	public static boolean wasPluginEverDeployed(EMPluginId pluginId,EMPluginVersion pluginVersion,Connection conn) throws SQLException
	 {
		String countHistoryQuery = " select count(*) from em_deployed_plugin dp, em_plugin_version pv " +
				" where pv.plugin_version_id=dp.plugin_version_id "+
				" and pv.plugin_id= ? "+
				" and pv.version= ? ";
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Boolean wasDep = false;
		try{
			stmt = conn.prepareStatement(countHistoryQuery);
			stmt.setString(1, pluginId.getId());
			stmt.setString(2, pluginVersion.getVersion());
				
			rs = stmt.executeQuery();
			while (rs.next()) {
				int cnt = rs.getInt(1);
				if(cnt>0){
					wasDep = true;
				}
			}			
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
		return wasDep;
	 }

	/**
	 * Returns all the plugins which are deployed on repository
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static Set<EMPluginIdentifier> getAllPluginsDeployedOnRepos(Connection conn) throws SQLException{
		
		// Reads history rows with the repository destination type, so earlier revisions appear
		// next to the current one; the set relies on EMPluginIdentifier equality to drop repeated
		// triples.
		Set<EMPluginIdentifier> plgIdentiferList = new HashSet<EMPluginIdentifier>();
		String sql = "select plugin_id,version,rev_version "+
			"  from em_deployed_plugin edp, em_plugin_version pv"+
			" where edp.plugin_version_id = pv.plugin_version_id "+ 
			"  and edp.dest_type = ?";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, EMPluginDeploymentDestinationType.REPOS.getSqlId());
			rs = stmt.executeQuery();
			while(rs.next()){
				plgIdentiferList.add(new EMPluginIdentifier(rs.getString(1),rs.getString(2),rs.getString(3)));
			}
		}
		catch(SQLException sqle){
			s_log.info("Exception occured while getting the list of plugins deployed on repository with reason. "+sqle.toString());
			throw sqle;		
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
		return plgIdentiferList;	
	}


	

	/**
	 * Returns the lowest revision of a plugin that was deployed on repository
	 * 
	 * @param pluginId
	 * @param version
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static EMPluginRevision getLowestRevisionEverDeployed(EMPluginId pluginId, EMPluginVersion version,Connection conn) throws SQLException{
		String getLowestRevision = 
			"select pv.rev_version "+
			"from em_deployed_plugin dp, em_plugin_version pv "+
			"where pv.plugin_version_id = dp.plugin_version_id "+
			"and pv.plugin_id = ? "+
			"and pv.version= ? "+
			"and dest_type = ? "+
			"order by dp.plugin_version_id asc ";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		EMPluginRevision revVersion = null;
		
		try{
			stmt = conn.prepareStatement(getLowestRevision);
			stmt.setString(1, pluginId.getId());
			stmt.setString(2, version.getVersion());
			stmt.setInt(3,EMPluginDeploymentDestinationType.REPOS.getSqlId());
			rs = stmt.executeQuery();
			// Takes the first row ordered by plugin_version_id, so the revision returned is the
			// one with the smallest version id recorded on the repository; no row gives null.
			if(rs.next()){
				String rev = rs.getString(1);
				revVersion = new EMPluginRevision(rev);
			}
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
		return revVersion;
	}
	
	/**
	 * Gets the applicable plugins deployed on all AGENTs
	 * 
	 * @param conn
	 * @throws SQLException 
	 */
	public static Map<String,List<EMPluginInventoryObj>> getListOfAgentPluginsDeployed(boolean includeDiscovery, Connection conn) throws SQLException{
		// A null name array means every agent in the repository is listed.
		return getListOfAgentPluginsDeployed(null, includeDiscovery, conn);
	}
	
	/**
	 * Gets the applicable plugins deployed on AGENTs
	 * 
	 * 
	 * @param agentNames mentioning the names would lead to pattern search get list of agents to be shown for.
	 * @param conn
	 * @throws SQLException 
	 */
	public static Map<String,List<EMPluginInventoryObj>> getListOfAgentPluginsDeployed(String[] agentNames,boolean includeDiscovery,Connection conn) throws SQLException {
		Map<String, List<EMPluginInventoryObj>> agentPluginInfo = null;
		Map<String,String> agentDetails = getAllAgents(conn);
		// Returns null, not an empty map, when the repository has no agent targets.
		if(agentDetails==null||agentDetails.size()==0){
			return agentPluginInfo;
		}
		agentPluginInfo = new HashMap<String, List<EMPluginInventoryObj>>();
		
		// Only the asterisk is treated as a wildcard and replaced by .*; every other character
		// keeps its regex meaning.
		String regex = "\\*"; 
		Pattern pattern = Pattern.compile(regex);
		
		Set<String> emdUrls = agentDetails.keySet();
		Set<String> emdUrlsToBeListed = null;
		
		boolean includeAllAgents = false;
		if(agentNames==null||agentNames.length==0){
			includeAllAgents = true;
		}
				
		if(includeAllAgents){
			emdUrlsToBeListed = emdUrls;
		}
		else{
			emdUrlsToBeListed = new HashSet<String>();
			
			for(String agentRegexPattern: agentNames){
				s_log.info("The agent regex pattern is "+agentRegexPattern);
				Matcher matcher = pattern.matcher(agentRegexPattern);
				String javaRegex = null;
				// find() on the asterisk pattern only decides whether to rewrite; a name without
				// an asterisk is compiled as given.
				if(matcher.find()) {
					javaRegex = agentRegexPattern.replaceAll(regex, ".*");
				}
				else{
					javaRegex = agentRegexPattern;
				}
				Pattern agentUrlPattern = Pattern.compile(javaRegex);
				for(String emdUrl: emdUrls){
					Matcher matchInputWithAgentList = agentUrlPattern.matcher(emdUrl);
					// Matching uses find, so a pattern matches anywhere in the emd_url: host*
					// becomes host.* and matches every URL containing host. An agent matched by
					// several patterns is added once, since the target is a set.
					if(matchInputWithAgentList.find()){
						emdUrlsToBeListed.add(emdUrl);
					}
				}
			}
		}
		
		String getPluginInfoQry = " select p.plugin_id, p.version, i.plugin_bits_type, i.dest_type, p.rev_version, p.display_name "+
		" FROM em_plugin_version p, em_current_deployed_plugin i "+
		" WHERE p.plugin_version_id = i.plugin_version_id "+
		" AND i.dest_id = HEXTORAW(?) "+
		" AND i.dest_type = 3 ";
		PreparedStatement stmt= null;
		ResultSet rs = null;
		try{
			stmt= conn.prepareStatement(getPluginInfoQry);
			// One prepared statement is reused for every agent and its result set closed after
			// each pass; each listed agent gets an entry, an empty list when nothing is deployed.
			for(String emdUrl : emdUrlsToBeListed){
				String destId = agentDetails.get(emdUrl);
				stmt.clearParameters();
				stmt.setString(1, destId);
				rs = stmt.executeQuery();
				List<EMPluginInventoryObj> inventoryList = new ArrayList<EMPluginInventoryObj>();
				while(rs.next()){
					int pluginContentType = rs.getInt(3);
					// Discovery rows are skipped unless includeDiscovery is set; agent bits are
					// always kept.
					if((pluginContentType==EMPluginContentType.DISCOVERY.getSqlId()) && (!includeDiscovery))
					{
						continue;
					}
					EMPluginInventoryObj obj = new EMPluginInventoryObj.Builder(rs.getString(1),rs.getString(2),pluginContentType, rs.getInt(4)).destId(destId).
					pluginRevision(rs.getString(5)).displayName(rs.getString(6)).build();
					inventoryList.add(obj);
				}
				JDBCUtil.close(rs);
				agentPluginInfo.put(emdUrl, inventoryList);		
			}
		}
		finally{
			JDBCUtil.close(stmt,rs);
		}
		return agentPluginInfo;
	}
	
	
	/**
	 * Returns all the agents in the repository
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static Map<String,String> getAllAgents(Connection conn) throws SQLException {
		// Keys by emd_url and stores the target guid as hex text, the form the HEXTORAW binds in
		// this class expect; a repeated emd_url keeps the last guid.
		String getAllAgentsQry = "select emd_url, rawtohex(target_guid) from mgmt_targets where target_type='oracle_emd'";
		PreparedStatement stmt= null;
		ResultSet rs = null;
		Map<String,String > agentDetails = new HashMap<String, String>();
		try {
			stmt= conn.prepareStatement(getAllAgentsQry);
			rs = stmt.executeQuery();
			while(rs.next()){
				agentDetails.put(rs.getString(1),rs.getString(2));
			}
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
		return agentDetails;	
	}

	/**
	 * Gets the applicable plugins deployed on all omses
	 * @param conn
	 * @throws SQLException 
	 */
	public static Map<String,List<EMPluginInventoryObj>> getListOfOMSPluginsDeployed(Connection conn) throws SQLException {
		// Builds a guid-to-host_url map, turning each unique OMS name into a guid with
		// EM_PLUGIN_UTIL.get_guid_from_name.
		String getListOfOmses = " select host_url,EM_PLUGIN_UTIL.get_guid_from_name(value) "+
		" from mgmt_oms_parameters"+
		" where upper(name) = 'UNIQUE_OMS_NAME'";
		
		// Current OMS deployments without PLATFORM_SERVICE plugins, ordered by plugin id so each
		// OMS list comes out in plugin id order.
		String getPluginsOMSInfoQry = " select p.plugin_id, p.version, i.plugin_bits_type,  i.dest_type, p.rev_version, p.display_name, i.dest_id,  i.relative_home "+
		"  FROM em_plugin_version p, em_current_deployed_plugin i "+
		" WHERE p.plugin_version_id = i.plugin_version_id "+
		"   AND i.dest_type = 1"+
		"   AND p.plugin_type != 'PLATFORM_SERVICE' "+
		" ORDER BY p.plugin_id ";
		
		PreparedStatement stmt= null;
		PreparedStatement stmt1= null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		
		Map<String,String> nameGuidMap = new HashMap<String, String>();
		
		Map<String,List<EMPluginInventoryObj>> omsPluginInfo = new HashMap<String, List<EMPluginInventoryObj>>();
		
		try {
			stmt= conn.prepareStatement(getListOfOmses);
			rs = stmt.executeQuery();
			
			while(rs.next()){
				nameGuidMap.put(rs.getString(2),rs.getString(1));
			}

			stmt1= conn.prepareStatement(getPluginsOMSInfoQry);
			rs1 = stmt1.executeQuery();
			while(rs1.next()){
				// Bits type 1 stays PLUGIN_BITS_TYPE and any other value is reported as
				// DISCOVERY_BITS_TYPE; the builder gets no destination id, as dest_id serves only
				// to find the OMS name.
				EMPluginInventoryObj obj = new EMPluginInventoryObj.Builder(rs1.getString(1),rs1.getString(2),
						(rs1.getInt(3) == EMPluginInventoryManager.PLUGIN_BITS_TYPE)?EMPluginInventoryManager.PLUGIN_BITS_TYPE:EMPluginInventoryManager.DISCOVERY_BITS_TYPE,
								OMS_DEST_TYPE).pluginRevision(rs1.getString(5)).displayName(rs1.getString(6)).
								relativeHome(rs1.getString(8)).build();
								
				// dest_id text must equal the text produced by get_guid_from_name for the lookup
				// to hit; a guid with no match is listed under the guid followed by <Unknown>.
				String omsGuid = rs1.getString(7);
				String omsName = nameGuidMap.get(omsGuid);
				if(omsName == null){
					omsName = omsGuid+" <Unknown> ";
				}
				if(omsPluginInfo.containsKey(omsName)){
					List<EMPluginInventoryObj> tempList = omsPluginInfo.get(omsName);
					tempList.add(obj);
				}
				else{
					List<EMPluginInventoryObj> tempList = new ArrayList<EMPluginInventoryObj>();
					tempList.add(obj);
					omsPluginInfo.put(omsName, tempList);
				}
			}
		}
		finally{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmt1, rs1);
		}
		return omsPluginInfo;	
	}

	/**
	 * Returns the currently deployed version of the plugin on oms
	 * 
	 * @param pluginId
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static EMPluginVersion getCurrentPluginDeployedVersion(EMPluginId pluginId,Connection conn) throws SQLException {
		// The loop keeps the last OMS row, so with OMSes on different versions the result depends
		// on row order; no row gives null.
		String  getVersionQry = "select version from gc_current_deployed_plugin where destination_type = 'OMS' and plugin_id= ?";
		PreparedStatement stmt= null;
		ResultSet rs = null;
		EMPluginVersion currVersion = null;
		try {
			stmt= conn.prepareStatement(getVersionQry);
			stmt.setString(1, pluginId.getId());
			rs = stmt.executeQuery();
			while(rs.next()){
				currVersion = new EMPluginVersion(rs.getString(1));
			}			
		}
		finally{
			JDBCUtil.close(stmt, rs);
		}
		return currVersion;	
	}
	
	public static void addOldPluginToInventory(EMPlugin plugin,String omsId,Connection conn)throws SQLException
	{
		OracleCallableStatement stmt = null;
		String addOlderPluginsQry = " BEGIN em_plugin_inventory.register_older_plugins ( ?, ?, ?, ?) ; END; ";
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(addOlderPluginsQry);
			stmt.setString(1,plugin.getPluginId().getId());
			stmt.setString(2,plugin.getPluginVersion().getVersion());
			// The revision is parsed to int, so a non-numeric revision throws
			// NumberFormatException and a missing revision object throws NullPointerException
			// before the call runs.
			stmt.setInt(3,Integer.parseInt(plugin.getPluginRevision().getRevision()));
			stmt.setString(4,omsId);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}



	/**
	 * Returns the maximum revision for which the plugin was deployed
	 * @param pluginId
	 * @param pluginVersion
	 * @param conn
	 * @return
	 */
	public static String getAgentSideMaxDeployableRevision(String pluginId,String pluginVersion,Connection conn) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String revision = null;
		try {
		stmt = conn.prepareStatement(getAgentSideMaxDeployableRevisionSql);
		stmt.setString(1, pluginId);
		stmt.setString(2, pluginVersion);
		rs = stmt.executeQuery();

		while (rs.next()) {
			revision = rs.getString(1);
		}
	}
	catch(SQLException e) {
		// Rewraps a failure in a new SQLException naming id and version, with the original kept as
		// its cause.
		throw new SQLException("Exception occured while getting applicable deployed revision Plugin / version : " + 
				pluginId + " / " + pluginVersion+ " Exception "+e.getMessage(), e);
	} finally {
		JDBCUtil.close(stmt, rs);
	}
		return revision;
	}

	
	/**
	 * This method will return the display name of a particular plugin, based on the plugin id, version and revision
	 * @param conn
	 * @param id
	 * @param version
	 * @param revision
	 * @return
	 * @throws SQLException
	 */
	public static String getPluginDisplayName(Connection conn,String id,String version,String revision) throws SQLException
	   {
		 PreparedStatement stmt = null;
		 ResultSet rs = null;
		 String retVal = null; 
		 try{		
		   stmt = conn.prepareCall(GET_PLUGIN_DISPLAY_NAME);	  
			 stmt.setString(1, id);
			 stmt.setString(2, version);
			 stmt.setString(3, revision);
			 rs = stmt.executeQuery();
			 // Null when no row matches the triple; only the first row is read.
			 if(rs.next()){
				retVal = rs.getString(1);
			 }
		 }
		 finally{
			JDBCUtil.close(stmt, rs);
		 }
		 return retVal; 
	   }
	
	/**
	 * This method returns the currently deployed plugin on a particular agent,
	 * for both discovery and agent bits.
	 * @param pluginId
	 * @param emdUrl
	 * @param conn
	 * @return
	 */
	public static Map<EMPluginContentType,EMPluginIdentifier> getCurrentPluginOnAgent(String pluginId, String emdUrl,Connection conn) throws SQLException {
		 PreparedStatement stmt = null;
		 ResultSet rs = null;
		 String revision = null;
		 EMPluginContentType contentType = null;
		 Map<EMPluginContentType,EMPluginIdentifier>  pluginMap=  new HashMap<EMPluginContentType,EMPluginIdentifier>();
		 try {
		 	stmt = conn.prepareStatement(CURRENT_DEPLOYED_PLUGIN_ON_AGENT);
		 	stmt.setString(1, pluginId);
			stmt.setString(2, emdUrl);
			rs = stmt.executeQuery();
	
			while (rs.next()) {
				// Bits type 2 becomes DISCOVERY and any other value AGENT; a second row of the
				// same content type replaces the first in the map.
				if(rs.getInt(3) == DISCOVERY_BITS_TYPE){
					contentType = EMPluginContentType.DISCOVERY;
				}
				else{
					contentType = EMPluginContentType.AGENT;
				}
				// The revision is read with getInt and turned back into text, so a NULL revision
				// becomes "0".
				pluginMap.put(contentType, new EMPluginIdentifier(pluginId, rs.getString(1), rs.getInt(2)+""));
			}
		 }
		catch(SQLException e) 
		{
			throw new SQLException("Exception occured while getting current deployed Plugin / version : " + 
					pluginId + " on agent " +emdUrl);
		} 
		finally {
			JDBCUtil.close(stmt, rs);
		}
		 return pluginMap;
	}
		
	public static List<EMPluginIdentifier> getAllDeployedPluginInDepOrder(Connection conn) throws SQLException {
	 	PreparedStatement stmt = null;
		ResultSet rs = null;
		List<EMPluginIdentifier> depOrderList = new ArrayList<EMPluginIdentifier>();
		try {
			// Orders repository plugins by dependency depth. Each current plugin is outer-joined
			// to its compile-time and mandatory run-time dependencies of category 2; plugins with
			// no such row start the tree at level 1, and CONNECT BY walks from a plugin to those
			// depending on it. max(level) keeps the deepest chain per plugin: if B needs A and C
			// needs A and B, A is 1, B is 2 and C is 3, since A to B to C outranks A to C.
			stmt = conn.prepareStatement(" SELECT max(level) level_1 , child_id, child_version, child_revision "+
				"   FROM ( With GCDP AS (SELECT pv.plugin_version_id, plugin_id, "+
				"                               version, rev_version "+
				"                          FROM em_current_deployed_plugin cdp, "+
				"                               em_plugin_version pv "+
				"                         WHERE pv.plugin_version_id = cdp.plugin_version_id "+
				"                           AND cdp.dest_id = HEXTORAW('"+REPOS_GUID+"') "+  
				"                       ), "+
				"               DEP AS (SELECT plugin_version_id , dep_plugin_id , dep_plugin_version "+
				"                         FROM em_plugin_dependency "+
				"                        WHERE dep_category = 2 "+			
				"                          AND dep_type IN ('CompileTime', 'RunTimeMandatory') "+
				"                       ) "+
				"          SELECT gcdp.plugin_id child_id, gcdp.version child_version, "+
				"                 gcdp.rev_version child_revision, "+
				"                 dep.dep_plugin_id parent_id, dep.dep_plugin_version parent_version "+
				"            FROM gcdp, dep "+
				"           WHERE dep.plugin_version_id(+) = gcdp.plugin_version_id "+
				"        ) "+
				"  START WITH parent_id IS NULL "+
				"  CONNECT BY parent_id = prior child_id "+
				"  GROUP BY child_id, child_version, child_revision "+
				"  ORDER BY 1 ");
			rs = stmt.executeQuery();
			s_log.info("Start : Deployed plugin in dependency ordred");
			while(rs.next()){
			s_log.info("Level/Id/version/rev_version : "+rs.getString(1)+" / "+rs.getString(2)+" /"+
				rs.getString(3) +" / "+rs.getString(4));
				// Level is only logged; the list keeps the query's ascending level order, and a
				// NULL revision becomes "0" through getInt.
				depOrderList.add(new EMPluginIdentifier(rs.getString(2), rs.getString(3), rs.getInt(4)+""));
			}
			s_log.info("End : Deployed plugin in dependency ordred");
		} catch (SQLException e) {
			throw new SQLException("getAllDeployedPluginInDepOrder : Exception occured while getting currently deployed Plugin : " + e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return depOrderList;		
	}


}
