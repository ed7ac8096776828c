/*
 * Builds the rows of an application deployments table for one target, then adds availability
 * status and session and request metrics to each row. initializeData gets the rows from one of
 * three sources: the target manager's members when there is no repository, a repository table
 * function for partition and partition-app targets, or a SQL join for other targets, which is then
 * followed by a response-status lookup. setupMetricBatchProvider then runs one batch metric query,
 * and initializeData copies its results onto the rows. Partition rows get their own metrics. For
 * other targets the metrics come per server, and insertMetrics gives them only to rows whose
 * status is up, so statuses must already be set. The rows live in m_deployments, and partition
 * rows are linked into a parent/child tree through m_guidToTargetMap.
 */
package oracle.sysman.as.fmwregions.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.as.ServerHomeModel;

/**
 * Encapsulates the data needed for the Application Deployments table region.
 */
public class DeploymentsTblRegionModel extends EMASObject {
	
	/*********************************************
	 * Data Members
	 *********************************************/
	private static List<String> s_deployment_metricColNames = Arrays.asList("session.active",
			"service.time",
			"service.throughput"
        );

	/**
	 * Single-column list used for the module-level metrics, deployment_app_module and
	 * partition_app_web_module, which are read only for active sessions.
	 */
	static final List<String> s_moduleColNames = Collections.singletonList("session.active");

	/**
	 * Columns for the servlet/JSP metrics, deployment_app_servlet_jsp and
	 * partition_app_servlet_jsp. The static block below fills it with processing time and
	 * throughput.
	 */
	static final List<String> s_servletJspColNames = new ArrayList<String>(2);

	static {
		s_servletJspColNames.add("service.time");
		s_servletJspColNames.add("service.throughput");
	}

  /**
   * Finds the j2ee_application and fusion_apps_j2ee_app members of the named composite target
   * through the app_composite_contains association. It also finds the WebLogic server each member
   * is linked to through the managedServer association. Binds name then type, and initializeData
   * reads the five columns by position: member name, display name and type, then server name and
   * display name.
   */
  private static final String s_deploymentMembersQuery =
    "SELECT /* DeploymentsTblRegionModel SQL Query For ClusterApp & Fusion ClusterApp */ mt.target_name, mt.display_name, mt.target_type, server.target_name, server.display_name " +
    "FROM mgmt_targets mt, " +
         "mgmt_targets cat, " +
         "mgmt_targets server, " +
         "gc_assoc_instances ai, " +
         "gc_agent_assoc_instances ag " +
         "WHERE cat.target_name = ? AND cat.target_type = ? AND " +
         "mt.target_type IN ('j2ee_application', 'fusion_apps_j2ee_app') AND " +
         "server.target_type = 'weblogic_j2eeserver' AND " +
         "ai.assoc_type = 'app_composite_contains' AND " +
         "ag.assoc_type = 'managedServer' AND " +
         "ai.source_me_guid = cat.target_guid AND ai.dest_me_guid = mt.target_guid AND " +
         "ag.dest_me_guid = server.target_guid AND ag.source_me_guid = mt.target_guid " +
         "ORDER BY mt.target_name";

	
  /**
   * Reads deployment rows for a partition from a repository table function, with the partition
   * name as the only bind. Each row carries its parent's GUID, so getPartitionDeploymentsTableRepo
   * can build a tree from it.
   */
  private static final String s_deploymentPartitionQuery =
       "SELECT/*+ cardinality(deploymentsTable, 100) */" +
       "ptarget_guid, target_name, target_display_name, target_guid, " +
       "target_type, target_status, target_substatus, target_brownoutstatus, " +
       "dtarget_name, dtarget_display_name, dtarget_type  " +
       "from TABLE(CAST(sysman.WLS_DEPLOYMENTS.get_partition_table(?) as DEPLOYMENT_TABLE_ROW_LIST)) deploymentsTable";
  
  /**
   * Same columns as the partition query, but the table function is keyed by a partition
   * application target.
   */
  private static final String s_deploymentPartitionAppQuery =
      "SELECT/*+ cardinality(deploymentsTable, 100) */" +
      "ptarget_guid, target_name, target_display_name, target_guid, " +
      "target_type, target_status, target_substatus, target_brownoutstatus, " +
      "dtarget_name, dtarget_display_name, dtarget_type  " +
      "from TABLE(CAST(sysman.WLS_DEPLOYMENTS.get_partition_app_table(?) as DEPLOYMENT_TABLE_ROW_LIST)) deploymentsTable";

  /**
   * initializeData and setupMetricBatchProvider compare the region's target type against this
   * value and PARTITION_APP_TYPE to choose the partition paths.
   */
  public static final String PARTITION_TYPE = "weblogic_domain_partition";

  public static final String PARTITION_APP_TYPE = "j2ee_application_partition";

	/*********************************************
	 * Private Data Members
	 *********************************************/
	/**
	 * The display name, application version, deployment plan version, 
	 * and configuration object name for the Application Deployment represented
	 * by this object.
	 */
	private String m_displayName;
	private String m_appVersion;
	private String m_depPlanVersion;
	private String m_configObjectName;

	/**
	 * Active sessions at the server level.
	 */
	private Long m_activeSessions;

	/**
	 * Request processing time and requests per minute.
	 */	
	private Double m_reqProcTime;
	private Double m_reqsPerMinute;
			
	private static Logger s_log = Logger.getLogger(DeploymentsTblRegionModel.class);

	/**
	 * List of Application Deployments populated by initializeData()
	 */
	private List<DeploymentsInfo> m_deployments;

	/**
	 * Maps each partition row's target GUID to the row built for it, so later rows can find their
	 * parent. The root parent GUID maps to null.
	 */
	private Map<String, DeploymentsInfo> m_guidToTargetMap = new HashMap<String, DeploymentsInfo>();

        /**
         * Separator that WLSUtils derives from the region's target name, set in initializeData and
         * exposed by getTargetNameSep.
         */
        private String m_targetNameSep;

        /*********************************************
         * Public Methods
         *********************************************/

        public String getTargetNameSep() {
          return m_targetNameSep;
        }


	/**
	 * Initializes the Application Deployments table region from the
	 * target name and target type of this region.
	 */
	@Override
  @PostConstruct
	public void initializeData()
	{
		super.initializeData();
    // A new list on each call, so calling this method again replaces the rows rather than adding
    // to them.
    m_deployments = new ArrayList<DeploymentsInfo>();
    String targetName = getTargetName();
    String targetType = getTargetType();

    // Only read back through getTargetNameSep; it plays no part in building the rows below.
    m_targetNameSep = WLSUtils.getTargetNameSeparator(targetName);

    List<String> deploymentTargetNames = new ArrayList<String>();
    // Exactly one row source is used: target manager members without a repository, the table
    // function for partition types, otherwise the members SQL plus a response-status lookup.
    if ( EMServletUtil.isEMRepositoryless())
    {
      // handle repositoryless creation
      try
      {
        TargetManager tgtMgr = TargetManager.getInstance();
        Collection<TargetInstance> appMembers = tgtMgr.getMembers(targetName, targetType);
        for ( Iterator it = appMembers.iterator(); it.hasNext(); )
        {
          TargetInstance j2eeApp = (TargetInstance) it.next();
          // A cluster member of the target is not a deployment, so it gets no row.
          if ("weblogic_cluster".equals(j2eeApp.getType()))
          {
            // skip cluster members
            continue;
          }
          String j2eeAppName = j2eeApp.getName();
          DeploymentsInfo app = new DeploymentsInfo();
          app.setDeploymentFullName(j2eeAppName);
          app.setDeploymentDisplayName(j2eeApp.getDisplayName());
          app.setDeploymentTargetType(j2eeApp.getType());

          // Without a repository, the hosting server is derived from the application's target name
          // by WLSUtils, and its display name from that server name. These rows get no status
          // here.
          String deployedOnServerName = WLSUtils.extractServerName(j2eeAppName);

          String deployedOnServerDisplayName = WLSUtils.extractDisplayName(deployedOnServerName);
          app.setServerFullName(deployedOnServerName);
          app.setServerDisplayName(deployedOnServerDisplayName);
          app.setServerTargetType("weblogic_j2eeserver");

          deploymentTargetNames.add(j2eeAppName);
          m_deployments.add(app);
        }
      }
      catch (TargetException e)
      {
        // The error is only logged, and at fine level. Rows added before the exception stay in the
        // list.
        if (s_log.isFineEnabled())
        {
          s_log.fine("Error getting deployments for the deployments region", e);
        }
      }
    }
    else if ( PARTITION_TYPE.equals(targetType) ||
                      PARTITION_APP_TYPE.equals(targetType)){
      //Try to support Partition view for deployments region
      getPartitionDeploymentsTableRepo(targetName, targetType);
    }else
    {
      OraclePreparedStatement stmt = null;
      OracleResultSet result = null;
      try
      {
        stmt = (OraclePreparedStatement) getConnection()
          .prepareStatement(s_deploymentMembersQuery);
        // One bind for the composite target name and one for its type, in the order the WHERE
        // clause expects.
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        if (s_log.isFinerEnabled())
        {
          s_log.finer("Invoking query to get deployment members for target: " +
                      targetName + ", type: " + targetType + " " +
                      s_deploymentMembersQuery);
        }
        result = (OracleResultSet) stmt.executeQuery();
        while (result.next())
        {
          String memberTargetName = result.getString(1);
          String memberDisplayName = result.getString(2);
          String memberTargetType = result.getString(3);

          DeploymentsInfo  app = new DeploymentsInfo();
          app.setDeploymentFullName(memberTargetName);
          app.setDeploymentDisplayName(memberDisplayName);
          app.setDeploymentTargetType(memberTargetType);

          // Columns 4 and 5 are the hosting server. insertMetrics later matches this display name
          // against each metric row's serverName key.
          String deployedOnServerName = result.getString(4);
          String deployedOnServerDisplayName = result.getString(5);
          app.setDeployedOnFullName(deployedOnServerName);
          app.setDeployedOnDisplayName(deployedOnServerDisplayName);
          app.setDeployedOnTargetType("weblogic_j2eeserver");

          // The row's metric name is its own target type, for example j2ee_application or
          // fusion_apps_j2ee_app.
          app.setMetricName(memberTargetType);

          deploymentTargetNames.add(memberTargetName);
          m_deployments.add(app);
        }
      }
      catch (SQLException ex)
      {
        if (s_log.isFinerEnabled())
        {
          s_log.finer("Error getting Deployed On values for Deployment target: " +
                      targetName + ", type: " + targetType, ex);
        }
      }
      finally
      {
        // Runs whether the query succeeds or fails; a SQLException leaves the rows read so far in
        // place.
        JDBCUtil.close(stmt, result);
      }

      //Get responder status related metrics
      List<MetricTargetDetail> responseMetricTargets = new ArrayList<MetricTargetDetail>();
      // One status lookup target per row, built from the row's name and type, so duplicate names
      // give duplicate lookups.
      for (DeploymentsInfo depInfo: m_deployments) {
        MetricTargetDetail mtd = new MetricTargetDetail(depInfo.getDeploymentFullName(), depInfo.getDeploymentTargetType());
        responseMetricTargets.add(mtd);
      }
      Map<MetricTargetDetail, AvailState> responses = null;
      try {
        responses = MetricUtil.getFullResponseMetrics(responseMetricTargets);
        if (responses != null) {
          for (Map.Entry<MetricTargetDetail, AvailState> entry: responses.entrySet()) {
            AvailState stat = entry.getValue();
            MetricTargetDetail mtd = entry.getKey();
            // insertStatus stops at the first row with this name. If the join returned one name
            // for several servers, only the first of those rows gets a status.
            insertStatus(m_deployments, mtd.getTargetName(), stat);
          }
        }
      } catch (Throwable  t) {
        // Any failure of the status lookup marks every row as AVAIL_ERROR, including rows that had
        // already received a status.
        for (DeploymentsInfo depInfo: m_deployments) {
          depInfo.setStatus(AvailState.AVAIL_ERROR);
        }
      }
    }

		//Query for metrics using MetricApi -- MetricBatchProvider
		MetricBatchProvider mbp;
		// Any failure while querying metrics leaves mbp null. The rows then keep their names and
		// statuses but get no metrics.
		try
		{
		  mbp = setupMetricBatchProvider();
		}
		catch (Throwable t)
		{
			mbp = null;
			if (s_log.isFineEnabled())
			{
				s_log.fine("++++ DeploymentsModel.initializeData metrics exception :" + t, t);
			}
		}

		if (mbp != null)
		{

      // Partition rows form up to three levels. Example: partition app P has children cluster app
      // C, which has children A1 and A2, and app B. P gets the partition web-module and servlet
      // metrics. C gets deployment_overview, and A1, A2 and B get the module and servlet metrics.
      if (PARTITION_TYPE.equals(targetType)) {
        List<DeploymentsInfo> cAppList = new ArrayList<DeploymentsInfo>();
        List<DeploymentsInfo> jAppList = new ArrayList<DeploymentsInfo>();
        for (DeploymentsInfo objInfo:m_deployments) {
          insertPartitionDeploymentMetrics(mbp, objInfo, "partition_app_web_module");
          insertPartitionDeploymentMetrics(mbp, objInfo, "partition_app_servlet_jsp");

          if (objInfo.getChildren() != null) {
            cAppList.addAll(objInfo.getChildren());
          }
        }
        for (DeploymentsInfo objInfo: cAppList) {
          if ("j2ee_application_cluster".equals(objInfo.getDeploymentTargetType())) {
            //Fill the gap for cApp metrics
            insertPartitionDeploymentMetrics(mbp, objInfo, "deployment_overview");
            if (objInfo.getChildren() != null) {
              jAppList.addAll(objInfo.getChildren());
            }
            continue;
          }
          jAppList.add(objInfo);
        }
        for (DeploymentsInfo objInfo: jAppList)
        {
          insertPartitionDeploymentMetrics(mbp, objInfo, "deployment_app_module");
          insertPartitionDeploymentMetrics(mbp, objInfo, "deployment_app_servlet_jsp");
        }
      }else if (PARTITION_APP_TYPE.equals(targetType)) {
        List<DeploymentsInfo> jAppList = new ArrayList<DeploymentsInfo>();
        for (DeploymentsInfo objInfo:m_deployments) {
          if ("j2ee_application_cluster".equals(objInfo.getDeploymentTargetType())) {
            //Fill the gap for cApp metrics
            insertPartitionDeploymentMetrics(mbp, objInfo, "deployment_overview");
            if (objInfo.getChildren() != null) {
              jAppList.addAll(objInfo.getChildren());
            }
            continue;
          }
          jAppList.add(objInfo);
        }
        for (DeploymentsInfo objInfo: jAppList)
        {
          insertPartitionDeploymentMetrics(mbp, objInfo, "deployment_app_module");
          insertPartitionDeploymentMetrics(mbp, objInfo, "deployment_app_servlet_jsp");
        }
      }else {
        // Non-partition targets get one metric row per server, and initDeploymentMetrics copies
        // each row to the deployment running on that server.
        List<Map<String, Object>> metricRows =
          mbp.getMetricRows("deployment_overview_by_server", targetName, targetType);
        this.initDeploymentMetrics(metricRows);
      }
		}
	}

	/**
	 * Initializes the active sessions, requests per minute and average
	 * request processing time for each deployment.
	 *   	 
	 * @param metricRows
	 */
  private void initDeploymentMetrics(List<Map<String, Object>> metricRows)
  {
    //Populates the active sessions AND available metrics for the deployments area
    if (metricRows != null)
    {
      // The serverName key exists because setupMetricBatchProvider declared it as the key column
      // of deployment_overview_by_server.
      for (Map<String, Object> metricRow: metricRows)
      {
        String serverName = (String) metricRow.get("serverName");
        Number activeSessions = ServerHomeModel.getNumberValue(metricRow,
                               "session.active");

        Number reqPerMin = ServerHomeModel.getNumberValue(metricRow, "service.throughput");       
        Number reqProcTime = ServerHomeModel.getNumberValue(metricRow, "service.time");       

        // The three values go into insertMetrics as they are; the conversion to long and double
        // happens there.
        insertMetrics(m_deployments, serverName, activeSessions, reqPerMin, reqProcTime);

      } // end for ()
    }
  }
	
  /**
   * Sets the status for the first Deployment with the given name
   *
   * @param deployments a list of Deployments
   * @param targetName name of the deployment for which status needs to be set
   * @param stat status to set
   */
  private void insertStatus(List<DeploymentsInfo> deployments,
                          String targetName,
                          AvailState stat)
  {
    // Matches on the full deployment name. A null list or a name with no matching row changes
    // nothing.
    if (deployments != null)
    {
      for (DeploymentsInfo info: deployments) {
        String infoName = info.getDeploymentFullName();
        // Rows without a full name are skipped rather than compared.
        if ((infoName != null) && (infoName.equals(targetName))) {
          info.setStatus(stat);
          return;
        }
      }
    }
  }
  
	/**
	 * Sets the metrics of the first up Deployment deployed on the given
	 * server when populating information for the deployments view table
	 *   	 
	 * @param deployments a list of Deployments
	 * @param  serverName a name of server for Deployments
	 * @param activeSessions value to set for the deployment
	 */
	private void insertMetrics(List<DeploymentsInfo> deployments, 
	                        String serverName, 
	                        Number activeSessions,
	                        Number reqPerMin,
	                        Number reqProcTime)
	{
	  if (deployments != null)
    {
      for (DeploymentsInfo info: deployments) 
      {
        // Matches on the server's display name, not its full name, because that is the value
        // compared with the metric row's serverName.
        String server = info.getDeployedOnDisplayName();
        AvailState depStat = info.getStatus();
        if ((server != null) && (server.equals(serverName)))
        {
          // Only a deployment whose status is up receives the server's metrics, and only the first
          // such match. On the repository path the status comes from insertStatus, so a deployment
          // missing from the response map has no status and is skipped.
          if (depStat != null && depStat.getStatusCode() == AvailState.AVAIL_UP.getStatusCode()){
            // Values are copied only onto the matched row; the other rows on the same server keep
            // no metrics.
            info.setActiveSessions(activeSessions.longValue());
            info.setReqPerMin(reqPerMin.doubleValue());
            info.setReqProcTime(reqProcTime.doubleValue());
            return;
          }
        } // end if ()
      } // end for ()
    } // end if ()
	}

  /**
   * Reads the rows the batch provider holds for one metric on this row's target and copies the
   * matching fields onto the row. It acts only when exactly one metric row comes back; zero or
   * several rows leave the row unchanged. deployment_overview sets all three values, the module
   * metrics set only active sessions, and the servlet/JSP metrics set processing time and
   * throughput.
   */
  private void insertPartitionDeploymentMetrics(MetricBatchProvider mbp,
                                                DeploymentsInfo info,
                                                String metricName) {
    List<Map<String, Object>> metricRows =
      mbp.getMetricRows(metricName,
                        info.getDeploymentFullName(),
                        info.getDeploymentTargetType());

    if ("deployment_overview".equals(metricName)) {
      if (metricRows != null && metricRows.size() == 1) {
        Map<String, Object> metricRow = metricRows.get(0);
        //Need to populate this information individually
        Number val = ServerHomeModel.getNumberValue(metricRow,
                                                    "session.active");
        info.setActiveSessions(val.longValue());
        val = ServerHomeModel.getNumberValue(metricRow, "service.time");
        info.setReqProcTime(val.doubleValue());
        val = ServerHomeModel.getNumberValue(metricRow, "service.throughput");
        info.setReqPerMin(val.doubleValue());
      }
    } else if ("deployment_app_module".equals(metricName) ||
               "partition_app_web_module".equals(metricName)) {
      if (metricRows != null && metricRows.size() == 1) {
        Map<String, Object> metricRow = metricRows.get(0);
        Number val = ServerHomeModel.getNumberValue(metricRow,
                                                    "session.active");
        info.setActiveSessions(val.longValue());
      }
    } else if ("deployment_app_servlet_jsp".equals(metricName) ||
               "partition_app_servlet_jsp".equals(metricName)) {
      if (metricRows != null && metricRows.size() == 1) {
        Map<String, Object> metricRow = metricRows.get(0);
        Number val = ServerHomeModel.getNumberValue(metricRow, "service.time");
        info.setReqProcTime(val.doubleValue());
        val = ServerHomeModel.getNumberValue(metricRow, "service.throughput");
        info.setReqPerMin(val.doubleValue());
      }

    } else {
      // A metric name with no case here is only logged, and nothing is set.
      s_log.fine("insertPartitionDeploymentMetrics() in DeploymentsTblRegionModel have a case unhandled with metric name called: " +
                 metricName);
    }

  }

	/**
	 * Sets up a metric batch provider to query metrics for the region.
	 *   	  
	 * @return MetricBatchProvider
	 */
	private MetricBatchProvider setupMetricBatchProvider()
	{

		// Created before the name check below, and uses the default home-page duration for the
		// metric window.
		MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
		String deploymentTargetName = this.getTargetName();
		String deploymentTargetType = this.getTargetType();

		//Deployment name not known, so don't query
		if (deploymentTargetName == null)
		{
			// A null provider makes initializeData skip all metric population.
			return null;
		}

    // For a partition, metrics come through an association from the partition to targets of the
    // three included types. The provider asks for all five metrics that initializeData later
    // reads, across the partition's levels.
    if (PARTITION_TYPE.equals(deploymentTargetType)) {
      List<String> incTypes = new ArrayList<String>();
      incTypes.add(PARTITION_APP_TYPE);
      incTypes.add("j2ee_application");
      incTypes.add("j2ee_application_cluster");
      MetricAssocDetail assocDetail =
        new MetricAssocDetail(deploymentTargetName,
                              deploymentTargetType,
                              false,
                              null,
                              incTypes,
                              null);
      mbp.setMetricAssocDetail(assocDetail);
      MetricQueryInput deployment_mqi =
        new MetricQueryInput("partition_app_servlet_jsp", s_servletJspColNames);
      mbp.addMetricParams(deployment_mqi);
      deployment_mqi =
          new MetricQueryInput("partition_app_web_module", s_moduleColNames);
      mbp.addMetricParams(deployment_mqi);
      deployment_mqi =
          new MetricQueryInput("deployment_overview", s_deployment_metricColNames);
      mbp.addMetricParams(deployment_mqi);
      deployment_mqi =
          new MetricQueryInput("deployment_app_servlet_jsp", s_servletJspColNames);
      mbp.addMetricParams(deployment_mqi);
      deployment_mqi =
          new MetricQueryInput("deployment_app_module", s_moduleColNames);
      mbp.addMetricParams(deployment_mqi);

    } else if (PARTITION_APP_TYPE.equals(deploymentTargetType)) {
      List<String> incTypes = new ArrayList<String>();
      incTypes.add("j2ee_application");
      incTypes.add("j2ee_application_cluster");
      MetricAssocDetail assocDetail =
        new MetricAssocDetail(deploymentTargetName,
                              deploymentTargetType,
                              false,
                              null,
                              incTypes,
                              null);
      mbp.setMetricAssocDetail(assocDetail);
      MetricQueryInput deployment_mqi =
              new MetricQueryInput("deployment_overview", s_deployment_metricColNames);
      mbp.addMetricParams(deployment_mqi);
      deployment_mqi =
          new MetricQueryInput("deployment_app_servlet_jsp", s_servletJspColNames);
      mbp.addMetricParams(deployment_mqi);
      deployment_mqi =
          new MetricQueryInput("deployment_app_module", s_moduleColNames);
      mbp.addMetricParams(deployment_mqi);
    } else{

      //Non-partition targets: query the deployment overview per server
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
      // Declaring serverName as a key column with no value makes each returned row carry its
      // server name, which initDeploymentMetrics uses to match rows.
      mqiKeyInfo.put("serverName", null);

      MetricQueryInput deployment_mqi = new MetricQueryInput("deployment_overview_by_server",
                                                             s_deployment_metricColNames, mqiKeyInfo);
      // Here the target is added to the metric input directly, not reached through an association.
      deployment_mqi.addTarget(deploymentTargetName, deploymentTargetType);
      mbp.addMetricParams(deployment_mqi);

    }

    try
    {
      // Both settings must be made before the query call below. Only numeric columns are
      // requested, so string column data is turned off.
      mbp.setDoublePrecision(true);
      //we only query numeric cols we don't need the collection target
      mbp.setStrColDataReqd(false);

      // Partition types fetch all their registered metrics in one association query; other types
      // run a plain query on the single input added above.
      if ( PARTITION_TYPE.equals(deploymentTargetType) ||
        PARTITION_APP_TYPE.equals(deploymentTargetType))
        mbp.queryMultiMetricsByAssocOneQuery();
      else
          mbp.queryMetrics();
    }
    catch(Exception e)
    {
      // A failed query gives the same null result as an unknown target name, so the caller sees no
      // metrics.
      mbp = null;
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error getting metrics for the deployments region " + e, e);
      }
    }
    return mbp;

	}


  /**
   * Builds the partition deployment tree from the table function. The first row's parent GUID is
   * stored as the root with a null row. A row whose parent is the root becomes a top-level entry
   * in m_deployments; a row whose parent GUID is already in the map becomes that parent's child;
   * any other row is logged and dropped. Example: rows (R to X) then (X to Y) give top-level X
   * with child Y, but if (X to Y) came first, Y would be dropped. So the table function must
   * return parents before children.
   */
  private void getPartitionDeploymentsTableRepo(String targetName, String targetType){

    Connection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      // Takes the connection from the execution context, not from getConnection as the members
      // query does.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (PARTITION_TYPE.equals(targetType)) {
        stmt = (OraclePreparedStatement) conn.prepareCall(s_deploymentPartitionQuery);
      } else if (PARTITION_APP_TYPE.equals(targetType)) {
        stmt = (OraclePreparedStatement) conn.prepareCall(s_deploymentPartitionAppQuery);
      } else {
        // initializeData calls this method only for the two partition types, so this branch is not
        // reached from there. If it were, stmt would stay null, and the catch below would end the
        // method with no rows.
        if (s_log.isFineEnabled()) {
          s_log.finer("DeploymentsTblRegionModel getPartitionDeploymentsTableRepo() get called by an target:" +
                      targetName + targetType + "that is not Partition PartitionApp");
        }
      }

      stmt.clearParameters();
      stmt.setString(1, targetName);

      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next()) {
        String parentTargetGUID = rs.getString("ptarget_guid");
        String cTargetName = rs.getString("target_name");
        String cTargetDisplayName = rs.getString("target_display_name");
        String cTargetGUID = rs.getString("target_guid");
        String cTargetType = rs.getString("target_type");
        // getInt returns 0 for SQL NULL. The three integers together give the row's AvailState, so
        // partition rows get their status here and not from a response lookup.
        int cTargetStatusInt = rs.getInt("target_status");
        int cTargetSubStatus = rs.getInt("target_substatus");
        int cTargetBrownoutStatus = rs.getInt("target_brownoutstatus");
        AvailState cTargetStatus = AvailState.getAvailState(cTargetStatusInt, 
                                                            cTargetSubStatus, 
                                                            cTargetBrownoutStatus);
        String dTargetName = rs.getString("dtarget_name");
        String dTargetType = rs.getString("dtarget_type");
        String dTargetDisplayName = rs.getString("dtarget_display_name");
        //Seed the map with the root parent GUID, which has no object
        if (m_guidToTargetMap.isEmpty() && parentTargetGUID != null) {
          // The seed happens only on the first row, while the map is empty, so only that row's
          // parent GUID becomes the root.
          m_guidToTargetMap.put(parentTargetGUID, null);
        }
        // A parent GUID seen only later in the result set does not match here, so its row falls to
        // the else branch.
        if (m_guidToTargetMap.containsKey(parentTargetGUID)) {
          // if target guid has contained its parentTargetGUID
          DeploymentsInfo dObj = new DeploymentsInfo();
          DeploymentsInfo parentObj = m_guidToTargetMap.get(parentTargetGUID);
          // Top-level targets have no parent object
          if (parentObj == null) {
            // The row passes itself as the object to fill, with a null parent, and is added to the
            // table as a top-level entry.
            dObj.setDeploymentTargetInfo(dObj, cTargetName, cTargetDisplayName, cTargetGUID,
                                         cTargetType, cTargetStatus, 
                                         dTargetName, dTargetType, dTargetDisplayName, null);
            dObj.setMetricName(cTargetType);
            m_deployments.add(dObj);
          } else { 
            dObj.setDeploymentTargetInfo(dObj, cTargetName, cTargetDisplayName, cTargetGUID,
                                       cTargetType, cTargetStatus,
                                       dTargetName, dTargetType, dTargetDisplayName, parentObj);
            dObj.setMetricName(cTargetType);

            // The parent's children list is created on first use, then set back so the parent
            // holds the updated list.
            List<DeploymentsInfo> childrenList = parentObj.getChildren();
            if (childrenList == null) {
              childrenList = new ArrayList<DeploymentsInfo>();
            }
            childrenList.add(dObj);
            parentObj.setChildren(childrenList);
          }
          // Registers this row's GUID so that later rows naming it as parent attach to this row.
          m_guidToTargetMap.put(cTargetGUID, dObj);

        } else {
          s_log.finer("DeploymentsTblRegionModel.java getDeploymentRegionTableRepo() used by " + targetName +
                      " have an exception that shouldn't run into");
        }
      }
    } catch (Exception ex) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("DeploymentsTblRegionModel getPartitionDeploymentsTableRepo() for Partition PartitionApp get exception " + ex.getMessage());
      }
    } finally {
      // Closes the statement and result set whether reading succeeds or fails; rows built before
      // an exception stay in the table.
      JDBCUtil.close(stmt, rs);
    }
  }

	/*********************************************
	 * Accessors
	 *********************************************/
	/**
	 * Sets the metric columns for the deployment metrics
	 *
	 * @param deployment_metricColNames list of metric columns
	 */
	public static void setDeployment_metricColNames(List<String> deployment_metricColNames)
	{
		// Replaces the list shared by all instances; later setupMetricBatchProvider calls use the
		// new columns for deployment_overview and deployment_overview_by_server.
		s_deployment_metricColNames = deployment_metricColNames;
	}

	
	/**
	 * Gets the metric columns for the deployment metrics
	 */
	public static List<String> getDeployment_metricColNames()
	{
		return s_deployment_metricColNames;
	}
	
	/**
	 * Returns the display name
	 */	
	public String getDisplayName()
	{
		return m_displayName;
	}



	/**
	 * Returns the application version.
	 */
	public String getAppVersion()
	{
		return m_appVersion;
	}



	/**
	 * Returns the deployment plan version.
	 */
	public String getDepPlanVersion()
	{
		return m_depPlanVersion;
	}



	/**
	 * Returns the configuration object name.
	 */
	public String getConfigObjectName()
	{
		return m_configObjectName;
	}



	/**
	 * Returns the active sessions
	 */
	public Long getActiveSessions()
	{
		return m_activeSessions;
	}
	
	
	/**
	 * Returns the request processing time
	 */	
	public Double getReqProcTime()
	{
		return m_reqProcTime;
	}
		

	/**
	 * Returns the requests per minute.
	 */
	public Double getReqsPerMinute()
	{
		return m_reqsPerMinute;
	}

	/**
	 * Returns the applications deployments
 	 */	
	public List<DeploymentsInfo> getDeployments()
	{
		// Returns the list built by initializeData, not a copy; it is null until initializeData
		// has run.
		return m_deployments;
	}

  /**
   * Key under which this model is held in page flow scope.
   */
  public static final String BEAN_NAME =
    "pageFlowScope.as_fmwregions_uimodel_DeploymentsTblRegionModel";

  public static String getBEAN_NAME()
  {
     return BEAN_NAME;
  }
         
}
