/*
 * Loads the data for a manager summary page. initializeData loads per-manager engine counts,
 * builds one ManagersTable row per JAM_MANAGERS record, then loads load balancer details, all
 * through one lazily obtained repository connection. Each manager row gets a live status check,
 * its engine count from the shared map and a manager application target name resolved from
 * MGMT_TARGETS. Separately, getConfigTreeModel dumps an engine's MBean attributes and groups them
 * into three branches for a tree view. Failures are logged and leave the lists partly filled or
 * empty rather than propagating.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsMtmReport;
import oracle.sysman.e2e.ad4j.pojo.EngineAgentConfigAttributes;
import oracle.sysman.e2e.ad4j.pojo.ManagersTable;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger.LOG_LEVEL_AD4J;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emas.model.cammmgr.JVMDLoadBalancer;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class ManagerSummaryModelBean
{
	public static final String BEAN_NAME = "emas_jvmd_managerSummaryModel";
	private Connection connection; 
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(ManagerSummaryModelBean.class);
	List<ManagersTable> managersList = new ArrayList<ManagersTable>();
	List<EngineAgentConfigAttributes> listManagerDetailstbl = new ArrayList<EngineAgentConfigAttributes>();
	/**
	 * Maps a manager id to its engine count. initManagerTable reads it, so it must be loaded
	 * before that method runs; a null map gives every manager a count of 0.
	 */
	Map<Integer, Integer> EngineAgentCountMap;
	List<JVMDLoadBalancer> jvmdLoadBalancerList;
	public void initializeData()
	{
		EngineAgentCountMap = DiagnosticsMtmReport.getEngineAgentCountMap(getConnection());
		// Runs after the count map is loaded because each row looks up its engine count there. All
		// three steps share the connection cached by getConnection.
		initManagerTable(getConnection());
		jvmdLoadBalancerList = EngineUtil.getSLBDetails(getConnection());
	}

	/**
	 * Appends one row per manager to managersList without clearing it first, so a second call adds
	 * the managers again. An empty result is turned into an exception that the catch below only
	 * logs, leaving the list unchanged. An exception part way through keeps the rows already
	 * added.
	 */
	public void initManagerTable(Connection conn)
	{
		try
		{
			List<Object[]> result = DbDAL.executeQuery(conn, "SELECT MANAGED_SERVERNAME,MANAGER_IP,MANAGER_PORT,MANAGER_SERVER_SSLPORT," +
					"  MANAGER_ID, MONITORING_STATUS,BUILD_VERSION,MANAGER_ID FROM JAM_MANAGERS", null);
			if(result.size() <= 0){
				throw new Exception("No data found for Managers "+"SELECT MANAGED_SERVERNAME,MANAGER_IP,MANAGER_PORT,MANAGER_SERVER_SSLPORT," +
						"  MANAGER_ID, MONITORING_STATUS,BUILD_VERSION,MANAGER_ID FROM JAM_MANAGERS");
			}
			for (int i = 0; i < result.size(); i++) 
			{
				Object[] obj = (Object[]) result.get(i);
				String name = (String) obj[0];
				String ip = (String) obj[1];
				int port = 0;
				port = (Integer) commonUtil.parseString2Numeric((String) obj[2], port);
				int sslPort = 0;
				sslPort = (Integer) commonUtil.parseString2Numeric((String) obj[3], sslPort);
				// The fifth column is parsed with Integer.parseInt, so a non-numeric id throws and
				// ends the loop. The status is Active only when the helper returns true.
				String status = UIUtil.getJvmdStatusFromMgrIdViaManagedServerUrl(Integer.parseInt((String) obj[4]), conn) ? "Active" : "Inactive";
				String monitoringStatus = (String) obj[5];
				String buildVersion = (String) obj[6];
				int managerId = 0;
				// The same MANAGER_ID column is selected again as the eighth value, and this copy
				// is the key into the engine count map.
				managerId = (Integer) commonUtil.parseString2Numeric((String) obj[7], managerId);
				int engineAgentCount = 0;
				if(EngineAgentCountMap != null ){
					if(EngineAgentCountMap.containsKey(managerId)){
						engineAgentCount = EngineAgentCountMap.get(managerId);
					}
				}
				ManagersTable mt = new ManagersTable(name, ip, port, sslPort, status, monitoringStatus, buildVersion, managerId, engineAgentCount);
				
				String serverTargetName = getEngineTargetName(name, ip);
				// For a server target name T this gives T, a slash, AD4J_MANAGER_NAME and the
				// plugin version in parentheses. If the lookup returned null, the string starts
				// with "null/".
				String targetNameJvmdManagerApp = serverTargetName +"/"+ ManagersTable.AD4J_MANAGER_NAME + "("+FMWPlugin.getPluginVersion()+")";
				mt.setManagerAppName(targetNameJvmdManagerApp);
				managersList.add(mt);
			}
			
		} 
		catch (Exception e)
		{
			logger.log(LOG_LEVEL_AD4J.ERROR, "ManagerSummaryModelBean::initManagerTable Exception in initialize ", e);
		}
	}

	/**
	 * Method to retrieve the Target Name for Engine Target.
	 * @param serverName
	 * @param serverHost
	 * @return the engine target name, or null on error
	 */
	public String getEngineTargetName(String serverName, String serverHost) 
	{
		// Looks up WebLogic server targets whose display name equals serverName. A single match is
		// returned directly; with several, the first whose host name contains serverHost wins,
		// otherwise the first row. An empty result makes get(0) throw, which is caught, logged and
		// turned into null.
		List<Object[]> olist = SqlOperations.ExecuteQuery("SELECT target_name,host_name FROM MGMT_TARGETS WHERE "
				+ "\ntarget_type='weblogic_j2eeserver' AND display_name=?", new String[] { serverName });

		try {
			if (olist.size() == 1) 
				return (String) olist.get(0)[0];
			else {
				for (Object[] obj : olist) {
					if (obj[1].toString().contains(serverHost))
						return obj[0].toString();
					}
				}
				return (String) olist.get(0)[0];

		} catch (Exception exp) {
			logger.log(LOG_LEVEL_AD4J.ERROR, "Exception :", exp);
			logger.log(LOG_LEVEL_AD4J.ERROR, "No matching host found for Server : "+serverName + " ,Host : " + serverHost);
			return null;
		}
	}

	public ChildPropertyTreeModel getConfigTreeModel(String engineName)
	{
		// Rebuilds the attribute list for the given engine before wrapping it, so each call
		// reflects a fresh dump. "children" names the property the tree model reads for each
		// node's children.
		initConfigAttr(engineName);
		return new ChildPropertyTreeModel(listManagerDetailstbl, "children");
	}
	
	/**
	 * Groups the dumped MBean attributes by name prefix. Keys starting with Diag go under the
	 * diagnostic node, Perf under performance, and all others under configuration. Values become
	 * strings through concatenation, so a null value shows as "null". When nothing throws, the
	 * three nodes are added in the order performance, diagnostic, configuration, even if they are
	 * empty. If the dump throws, the cleared list stays empty.
	 */
	public void initConfigAttr(String engineName)
	{
		try
		{
			listManagerDetailstbl.clear();//Clear to populate new attributes for engine selected.
			Map<String, Object> attrMap = EJBUtil.dumpEngineMbean(engineName, DbDAL.JUTestMode);
			EngineAgentConfigAttributes diag = new EngineAgentConfigAttributes();
			diag.setName("Diagnostic Attributes");
			EngineAgentConfigAttributes perf = new EngineAgentConfigAttributes();
			perf.setName("Performance Attributes");
			EngineAgentConfigAttributes config = new EngineAgentConfigAttributes();
			config.setName("Configuration Attributes");
			if (attrMap != null && attrMap.size() > 0) 
			{
				for (Map.Entry<String, Object> entry : attrMap.entrySet()) 
				{
					EngineAgentConfigAttributes child = new EngineAgentConfigAttributes(entry.getKey(), entry.getValue() + "");
					if (child.getName().startsWith("Diag")) 
					{
						diag.addChild(child);
					} 
					else if (child.getName().startsWith("Perf")) 
					{
						perf.addChild(child);
					} 
					else 
					{
						config.addChild(child);
					}
				}
			}else{
				logger.log(LOG_LEVEL_AD4J.ERROR, "ManagerSummaryModelBean::unable to get MBean data for engine "+ engineName);
			}
			listManagerDetailstbl.add(perf);
			listManagerDetailstbl.add(diag);
			listManagerDetailstbl.add(config);
		}
		catch (Exception e)
		{
			logger.log(LOG_LEVEL_AD4J.ERROR, "ManagerSummaryModelBean::initConfigAttr" + " Exception in initialize configuration attributes ", e);
		}
	}
	
	
	private String parseMBeanName(String engineName)
	{
		if(engineName == null || engineName.isEmpty())
			return "EMDomain:Name=JVMEngineDiag";
		else{
			String[] split = "EMDomain:Name=JVMEngineDiag".split("=");
			String result = split[0]+"="+engineName+split[1];
			return result;
		}
		
	}

	public Connection getConnection() {

		try {
			// Takes a connection from the current execution context on first use or after the
			// cached one is closed, and reuses it otherwise. If isClosed throws, the error is
			// logged and the cached connection is returned as is.
			if ((connection == null) || (connection.isClosed())) {
				connection = ((EMExecutionContext) EMExecutionContext.getExecutionContext())
						.getConnection();
			}
		} catch (SQLException e) {
			logger.log(LOG_LEVEL_AD4J.ERROR, "ManagerSummaryModelBean::Exception in getting connection", e);
		}
		return connection;
	
	}
	
	public List<ManagersTable> getManagersList() {
		return managersList;
	}

	public List<EngineAgentConfigAttributes> getListManagerDetailstbl() {
		return listManagerDetailstbl;
	}

	public String getEngineServerTargetName(String engineName) {
		try{
			String query = "select TARGET_NAME from MGMT_TARGETS where TARGET_NAME like ? and TARGET_TYPE=?";
			String tgtName = null;
			// The leading % makes LIKE match any server target name that ends with engineName.
			// When several rows match, the loop leaves the last row's name in tgtName.
			String[] bindVals = {"%" + engineName, "weblogic_j2eeserver" };
			List<Object[]> result = DbDAL.executeQuery(this.getConnection(), query, bindVals);
			if(result.size() <= 0){
			    logger.log(LOG_LEVEL_AD4J.ERROR,"Unable to get engine server target name for engine " + engineName);
				return null;
			}
			for (int i = 0; i < result.size(); i++) {
				Object[] obj = (Object[]) result.get(i);
				tgtName = (String) obj[0];
			}
			return tgtName;
		}catch(Exception e){
			logger.log(LOG_LEVEL_AD4J.ERROR, "getEngineServerTargetName, Exception in getting engine server target name for engine " + engineName, e);
		}
		// Reached only after an exception, which has already been logged.
		return null;
	}

	public List<JVMDLoadBalancer> getJvmdLoadBalancerList() {
		return jvmdLoadBalancerList;
	}

	public void setJvmdLoadBalancerList(List<JVMDLoadBalancer> jvmdLoadBalancerList) {
		this.jvmdLoadBalancerList = jvmdLoadBalancerList;
	}
}
