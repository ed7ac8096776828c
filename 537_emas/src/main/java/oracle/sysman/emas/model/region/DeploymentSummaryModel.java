package oracle.sysman.emas.model.region;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.as.WLFarmHomeModel;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * Model bean for Deployment Summary region.
 */
public class DeploymentSummaryModel extends EMASObject
{
  private static Logger s_log = Logger.getLogger(DeploymentSummaryModel.class);
  
  public final static String BEAN_NAME = "pageFlowScope.emas_model_region_DeploymentSummaryModel";
  
  private static final String s_deploymentDeployedOnQuery = 
    "SELECT ct.target_name, ct.display_name, ct.target_type " +
      "FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai " + 
      "WHERE ai.dest_me_guid = t.target_guid AND t.target_name = ? AND " +
      "t.target_type = ? AND ai.assoc_type = 'app_composite_contains' AND " +
      "ct.target_guid = ai.source_me_guid AND ct.target_type IN " +
      "('weblogic_cluster', 'weblogic_j2eeserver', 'weblogic_domain_partition')"; 
  private String m_targetNameSep;
  
  public String getTargetNameSep()
  {
    return m_targetNameSep;
  }
  
  // These columns are used as keys to look up values from the metric rows
  // returned from the query. The columns are in deployment_overview metric.
  private static List<String> s_deploymentOverviewColNames = new ArrayList<String>(12);
  static
  {
    // for Deployment Overview request load
    s_deploymentOverviewColNames.add("session.active"); 
      
    // for Deployment Overview Servlets and JSP
    s_deploymentOverviewColNames.add("service.time");
    s_deploymentOverviewColNames.add("service.throughput");
    
    // for Deployment Overview work manager
    s_deploymentOverviewColNames.add("wmProcessed.throughput");
    s_deploymentOverviewColNames.add("wmPending.active");
    
    // for Deployment Overview EJB pool
    s_deploymentOverviewColNames.add("ejbPoolUsed.active");
    s_deploymentOverviewColNames.add("ejbPoolAccess.throughput");
    s_deploymentOverviewColNames.add("ejbPoolAccessSuccess.percentage");
    
    // for Deployment Overview EJB Transactions
    s_deploymentOverviewColNames.add("ejbTransactionCommit.throughput");
    s_deploymentOverviewColNames.add("ejbTransactionTimeout.throughput");
    s_deploymentOverviewColNames.add("ejbTransactionCommit.percentage");
    s_deploymentOverviewColNames.add("ejbTransactionRollback.throughput");
  }

  // These columns are used as keys to look up values from the metric rows
  // returned from the query. The columns are in the deployment_app_module metric.
  private static List<String> s_moduleColNames = Collections.singletonList("session.active");
  
  // These columns are used as keys to look up values from the metric rows
  // returned from the query. The columns are in the deployment_app_servlet_jsp metric.
  private static List<String> s_servletJspColNames = new ArrayList<String>(2);
  static
  {
    s_servletJspColNames.add("service.time");
    s_servletJspColNames.add("service.throughput");
  }
  
  // These columns are used as keys to look up values from the metric rows
  // returned from the query. The columns are in the deployment_work_manager metric.
  private static List<String> s_workManagerColNames = new ArrayList<String>(2);
  static
  {
    s_workManagerColNames.add("wmProcessed.throughput");
    s_workManagerColNames.add("wmPending.active");
  }
  
  // These columns are used as keys to look up values from the metric rows
  // returned from the query. The columns are in the deployment_app_ejb_pool metric.
  private static List<String> s_ejbPoolColNames = new ArrayList<String>(3);
  static
  {
    s_ejbPoolColNames.add("ejbPoolUsed.active");
    s_ejbPoolColNames.add("ejbPoolAccess.throughput");
    s_ejbPoolColNames.add("ejbPoolAccessSuccess.percentage");
  }
  
  // These columns are used as keys to look up values from the metric rows
  // returned from the query. The columns are in the deployment_app_ejb_transaction metric.
  private static List<String> s_ejbTransactionColNames = new ArrayList<String>(4);
  static
  {
    s_ejbTransactionColNames.add("ejbTransactionCommit.throughput");
    s_ejbTransactionColNames.add("ejbTransactionTimeout.throughput");
    s_ejbTransactionColNames.add("ejbTransactionCommit.percentage");
    s_ejbTransactionColNames.add("ejbTransactionRollback.throughput");
  }
  
  private boolean m_isRepolessMode;
  
  
  // members for target properties
  private String m_canonicalName; // canonical name of the application
  
  private String m_configObjectName; // JMX Config bean's object name for this app
  
  private String m_appVersion; // the app version (aka revision version)
  
  private String m_depPlanVersion; // the app deployment plan version
  
  private String m_appType; // the application type (EAR, WAR, GAR)
  
  private String m_serverName; // server name or names if the app is 
    // deployed to a WLS cluster
  
  private String m_clusterCanonicalName; // cluster-qualified server name, for use in looking 
  // up availability of clustered apps.
  
  private String m_stateString;  // deployment state
  
  // members for general metrics
  private Long m_activeSessions; // active sessions. Formatted as long.
  
  private Double m_reqProcTime; // req processing time in ms.
  
  private Double m_reqsPerMinute; // requests per minute.
  
  private String m_cellName;
  
  private String m_nodeName;
  
  public String getAppType()
  {
    return m_appType;
  }

  public String getCellName()
  {
    return m_cellName;
  }
  
  public String getNodeName()
  {
    return m_nodeName;
  }
  
  private Double m_reqsProcPerMinute; // work manager
  
  // work requests processed per minute:
  // initialised to NULL by default, only populated if work manager metrics avl.
  private Long m_pendingRequests; // work manager
  // pending work requests:
  // initialised to NULL by default, only populated if work manager metrics avl.

  private Long m_beansInUse; // ejb pool : used for display. Formatted as long
  
  private Double m_beanAccessRate; // ejb pool: number of EJB's accessed/min.
    // Used in drilldown for rate cue rendering. Not used for display.
  
  private Double m_beanAccessSuccesses; // ejb pool: percentage of successful beans fetched. Formatted as double.
  
  // Bean transactions metrics ...
  private Double m_beanTransactionCommitRate; // ejb transactions commit rate. 
  // Formatted as Double. Used for drilldown cue rendering
  
  private Double m_beanTransactionTimeoutRate; // ejb transactions time out rate. 
  // Formatted as Double.  Used for drilldown cue rendering
  
  private Double m_beanTransactionCommits; // ejb committed transactions 
  // percentage, out of total ejb transactions. 
  
  private Double m_beanTransactionRollbackRate; // ejb transactions roll back rate
  
  private String m_partitionName; // partition name. Only set for partition apps
  
  // members for target display text
  private String m_clusterName; // display name of the cluster to which the app is deployed. This may be empty.
  
  /**
   * Display name of the target the app is deployed to. The name and type below identify the same
   * target.
   */
  private String m_deployedTo;  // "Deployed To" 
  private String m_deployedToTargetName;
  private String m_deployedToTargetType;
  
  private String m_consoleText; // Text for console link(s)

  // flags that control table display
  private boolean m_showDescendantIncidents = true;
  private boolean m_showUnavailable = false;
  
  /**
   * Defaults to "true". The setter leaves the value unchanged when given null.
   */
  public String getDescendantIncidents()
  {
    return Boolean.toString(m_showDescendantIncidents);
  }
  
  public void setDescendantIncidents(String descendantIncidents)
  {
    if (descendantIncidents == null)
      return;
    
    try
    {
      m_showDescendantIncidents = Boolean.parseBoolean(descendantIncidents);
    }
    catch (Exception e)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error parsing Deployment Summary region parameter: DescendantIncidents");
    }
  }
  
  public String getShowUnavailable()
  {
    return Boolean.toString(m_showUnavailable);
  }
  
  /**
   * Boolean.parseBoolean returns false for any text other than "true", ignoring case, so an
   * unexpected value turns the flag off.
   */
  public void setShowUnavailable(String showUnavailable)
  {
    if (showUnavailable == null)
      return;
    
    try
    {
      m_showUnavailable = Boolean.parseBoolean(showUnavailable);
    }
    catch (Exception e)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error parsing Deployment Summary region parameter: ShowUnavailable");
    }
  }
  
  /**
   * Returns the same value as getShowUnavailable.
   */
  public String getShouldShowUnavailable()
  {
      return Boolean.toString(m_showUnavailable);
    } 
  
  // the shared data bean for JS functionality
  private DeploymentSummarySharedDataInterface m_sharedDataBean;
  
  private String m_upSinceLabel;
  
  private String m_upSince;
  
  private String m_availabilityPercentageLabel;
  
  private String m_availabilityPercentage;
  
  public String getUpSinceLabel()
  {
    return m_upSinceLabel;
  }
  
  public String getUpSince()
  {
    return m_upSince;
  }
 
  public String getAvailabilityPercentageLabel()
  {
    return m_availabilityPercentageLabel;
  }
  
  public String getAvailabilityPercentage()
  {
    return m_availabilityPercentage;
  }
  
  private boolean m_isWlsServer = true;
  
  public boolean getIsWlsServer()
  {
    return m_isWlsServer;
  }
  
  private boolean m_isClusterApp = false;
  
  private boolean m_useDeploymentOverviewMetric;
  private boolean m_usePartitionAppMetric;
  
  /**
   * Loads target properties, Deployed To details, console text, availability, state and metrics
   * for the current deployment target. The order matters: the cluster flags and names must be set
   * before setupMetricBatchProvider, which depends on them. A TargetException skips the rest of
   * the property block, but state and metrics are still attempted.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    
    m_isRepolessMode = EMServletUtil.isEMRepositoryless();
    
    ResourceBundle bundle = ResourceBundle.getBundle(
      EMASMsg.class.getName(), getLocale());
    // This is the default state text. It stays in effect whenever the target is missing or the
    // mode does not read a live state.
    m_stateString = bundle.getString("SRVR_UNKNOWN");
    
    String deploymentTargetName = getTargetName();
    String deploymentTargetType = getTargetType();
    // Without both name and type nothing else is initialised: every field keeps its default, and
    // the metric flags stay false.
    if (deploymentTargetName == null ||
       deploymentTargetType == null)
      return;
    
    // The aggregated deployment_overview metric is used in repository-less mode for every type,
    // and in repository mode for every type except j2ee_application and fusion_apps_j2ee_app.
    // Partition apps never use it, even in repository-less mode. This flag must stay in step with
    // the metric-name getters and with setupMetricBatchProvider, or values will be read from a
    // metric that was never queried.
    m_useDeploymentOverviewMetric = (m_isRepolessMode || (!"j2ee_application".equals(deploymentTargetType) &&
      !"fusion_apps_j2ee_app".equals(deploymentTargetType))) &&
      !"j2ee_application_partition".equals(deploymentTargetType);
    m_usePartitionAppMetric = "j2ee_application_partition".equals(deploymentTargetType);
    
    // The separator is derived from the target name, so it is set before the target lookup and is
    // available even if that lookup fails.
    m_targetNameSep = WLSUtils.getTargetNameSeparator(deploymentTargetName);
    
    try
    { 
      TargetInstance tInst = TargetManager.getInstance().getTargetInstance(deploymentTargetName, deploymentTargetType);
      m_canonicalName = tInst.getName();
      m_appVersion = tInst.getProperty("appVersion");
      m_depPlanVersion = tInst.getProperty("planVersion");
      
      m_serverName = tInst.getProperty("ServerNames"); 
      
      m_appType = getAppDeploymentTypeDisplayString(tInst.getProperty("AppType"));

      m_clusterName = tInst.getProperty("ClusterName");
      m_isClusterApp = Boolean.parseBoolean(tInst.getProperty("isClusterApp"));
      m_partitionName = tInst.getProperty("PartitionName"); // would be null if the property doesn't exist
      
      if (m_isRepolessMode)
        m_configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(tInst);
      
      // in repository-less mode, get the deployed to target details 
      // from the DeployedOn relationship on the App Deployment config bean
      if (m_isRepolessMode)
      {
        TargetInstance deployedOnInst = WLFarmHomeModel.getDeployedOnTargetInstance(deploymentTargetName, deploymentTargetType);
        if (deployedOnInst != null)
        {
          m_deployedTo = deployedOnInst.getDisplayName();
          m_deployedToTargetName = deployedOnInst.getName();
          m_deployedToTargetType = deployedOnInst.getType();
        }
        
        if ("j2ee_application".equals(deploymentTargetType))
        {
          String serverType = ModelUtil.getDeploymentServerType(tInst); 
          if (!"weblogic_j2eeserver".equals(serverType))
          {
            m_isWlsServer = false;
            m_consoleText = null;
            // Non-WebLogic servers get no console link and skip the cluster and availability
            // steps. The repository-less app state below and the metric fetch still run.
            return;
          }
        }
      } // end if repository-less mode
      else // get the Deployed To value from MgmT_Targets for repos mode
      {
        // The cast assumes the repository connection is an Oracle JDBC connection. A null or
        // wrong-sized result leaves the Deployed To fields null.
        String[] deployedOnValues = getDeployedOnValuesReposMode(deploymentTargetName, deploymentTargetType, (OracleConnection)getConnection());
        // deployedOnValues should have 3 entries: target name, display name and target type
        if (deployedOnValues != null && deployedOnValues.length == 3)
        {
          m_deployedToTargetName = deployedOnValues[0];
          m_deployedTo = deployedOnValues[1];
          m_deployedToTargetType = deployedOnValues[2];
        } // else nothing to do, DB error
      } // end else repos mode

      if (m_isClusterApp)
      {
        // The cluster-qualified server name is derived from the app's canonical name, because a
        // cluster app's target is named after the individual server it is deployed to in the
        // cluster. setupMetricBatchProvider uses this value for the admin-server check.
        m_clusterCanonicalName = WLSUtils.extractServerName(m_canonicalName);// cluster apps will be deployed to an individual server in the cluster
      }
      
      if (!m_isRepolessMode && tInst != null)
      {
        GeneralRegionBean grBean = new GeneralRegionBean();
        
        // The maps which will have all the relevant data
        Map<String,String> currentAvailabilitySince = new HashMap<String,String>();
        
        Map<String,String> availabilityPercentage = new HashMap<String, String>();
        
        // The functional part happens within this method
        grBean.getAvailabilityPercentageAndSinceTime(tInst, availabilityPercentage, currentAvailabilitySince);
        
        // Get the "Up Since" value and label
        String upSinceLabelMsgId =  currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        
        // The label, up-since value and availability percentage are set only when
        // GeneralRegionBean returned a label message id. Otherwise all four stay null, so they are
        // shown or hidden together.
        if( upSinceLabelMsgId != null )
        {
          // value was obtained for Up Since label, use sdk-core translateable resource bundle for GeneralRegionBean
          ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
          m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
          
          // Get the "Up Since" value
          m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
          
          // Get the "Availability Percentage" and value
          m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
          m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
        }
      }  // end if (!m_isRepolessMode && tInst != null)
      
      m_consoleText = getWlsConsoleSvrText();

    }// end try
    catch (TargetException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("++++ DeploymentHomeModel.initializeData exception :" + e,e);
    } // end catch
    
    // The app state is read over JMX only in repository-less mode, and it uses m_configObjectName,
    // which is set only in that mode. The cluster name is used when one is present, and the server
    // name otherwise. In repository mode the state stays at the SRVR_UNKNOWN text set at the
    // start.
    if (m_isRepolessMode) // For repositoryless, adding code for Application state
    {
      MBeanServerConnection conn = getMasConn();
      
      if (m_clusterName != null) // Cluster Mode : pass configBeanObjectName and clustername
      {
        m_stateString = WLSUtils.getAppState(conn, m_configObjectName, m_clusterName);
      }
      else                       // single node mode : pass configBeanObjectName and servername
      {
        m_stateString = WLSUtils.getAppState(conn, m_configObjectName, m_serverName);
      }
      
    } // end Repository Less 
    
    MetricBatchProvider mbp = null;
    // m_showUnavailable is a region parameter meaning the server is down. When it is set, no
    // provider is built, mbp stays null and all metric fields remain null.
    if (!m_showUnavailable) // don't fetch metrics when the server is down
    {
      try 
      {
        mbp = setupMetricBatchProvider();
      }
      catch(Throwable t)
      {
        mbp = null;
        if (s_log.isFineEnabled())
          s_log.fine("++++ DeploymentHomeModel.initializeData metrics exception :" + t,t);
      }
    }
    if (mbp != null)
    {
      if (m_useDeploymentOverviewMetric)
      {
        // DEPLOYMENT OVERVIEW
        List<Map<String,Object>> overviewMetricRows = mbp.getMetricRows(
          "deployment_overview", deploymentTargetName, deploymentTargetType);
        
        initGeneral(overviewMetricRows);
      }
      else if ("j2ee_application_partition".equals(deploymentTargetType))
      {
        // PARTITION_APP_WEB_MODULE
        List<Map<String,Object>> metricRows = mbp.getMetricRows("partition_app_web_module", deploymentTargetName, deploymentTargetType);
        // As with the overview metric, each partition metric is read only when it returned exactly
        // one row. A metric with no data leaves its fields null, so the page can tell "not
        // collected" apart from the 0 that getNumberValue supplies for a missing column.
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);

          Number val = getNumberValue(metricRow, "session.active");
          m_activeSessions = val.longValue();
        }
      
        // PARTITION_APP_SERVLET_JSP
        metricRows = mbp.getMetricRows("partition_app_servlet_jsp", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);

          Number val = getNumberValue(metricRow, "service.time");
          m_reqProcTime = val.doubleValue();

          val = getNumberValue(metricRow, "service.throughput");
          m_reqsPerMinute = val.doubleValue();
        }

        // PARTITION_APP_WORK_MANAGER
        metricRows = mbp.getMetricRows("partition_app_work_manager", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);
        
          Number val = getNumberValue(metricRow, "wmProcessed.throughput");
          m_reqsProcPerMinute = val.doubleValue();

          val = getNumberValue(metricRow, "wmPending.active");
          m_pendingRequests = val.longValue();
        }
  
        // PARTITION_APP_EJB_POOL
        metricRows = mbp.getMetricRows("partition_app_ejb_pool", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);
        
          Number val = getNumberValue(metricRow, "ejbPoolUsed.active");
          m_beansInUse = val.longValue();

          val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
          m_beanAccessRate = val.doubleValue();

          val = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
          m_beanAccessSuccesses = val.doubleValue();
        }
        
        // PARTITION_APP_EJB_TRANSACTION
        metricRows = mbp.getMetricRows("partition_app_ejb_transaction", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);

          Number val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
          m_beanTransactionCommitRate = val.doubleValue();
        
          val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
          m_beanTransactionTimeoutRate = val.doubleValue();

          val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
          m_beanTransactionCommits = val.doubleValue();
        
          val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
          m_beanTransactionRollbackRate = val.doubleValue();
        }
      }
      else
      {
        // DEPLOYMENT_APP_MODULE
        List<Map<String,Object>> metricRows = mbp.getMetricRows("deployment_app_module", deploymentTargetName, deploymentTargetType);
        // Each per-module metric is checked on its own, so one metric with no rows does not stop
        // the others from being filled in.
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);

          Number val = getNumberValue(metricRow, "session.active");
          m_activeSessions = val.longValue();
        }
      
        // DEPLOYMENT APP SERVLET/JSP
        metricRows = mbp.getMetricRows("deployment_app_servlet_jsp", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);

          Number val = getNumberValue(metricRow, "service.time");
          m_reqProcTime = val.doubleValue();

          val = getNumberValue(metricRow, "service.throughput");
          m_reqsPerMinute = val.doubleValue();
        }

        // DEPLOY_WORK_MANAGER
        metricRows = mbp.getMetricRows("deployment_work_manager", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);
        
          Number val = getNumberValue(metricRow, "wmProcessed.throughput");
          m_reqsProcPerMinute = val.doubleValue();

          val = getNumberValue(metricRow, "wmPending.active");
          m_pendingRequests = val.longValue();
        }
  
        // DEPLOY_APPL_EJB_POOL
        metricRows = mbp.getMetricRows("deployment_app_ejb_pool", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);
        
          Number val = getNumberValue(metricRow, "ejbPoolUsed.active");
          m_beansInUse = val.longValue();

          val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
          m_beanAccessRate = val.doubleValue();

          val = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
          m_beanAccessSuccesses = val.doubleValue();
        }
        
        // DEPLOY_APP_EJB_TRANSACTION
        metricRows = mbp.getMetricRows("deployment_app_ejb_transaction", deploymentTargetName, deploymentTargetType);
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String,Object> metricRow = metricRows.get(0);

          Number val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
          m_beanTransactionCommitRate = val.doubleValue();
        
          val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
          m_beanTransactionTimeoutRate = val.doubleValue();

          val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
          m_beanTransactionCommits = val.doubleValue();
        
          val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
          m_beanTransactionRollbackRate = val.doubleValue();
        }
      }
    }
    // The shared data bean is optional. When it is present, it receives the processing time and
    // request rate even if they are null because metrics were skipped.
    if (null != m_sharedDataBean)
    {
      m_sharedDataBean.setRequestProccessingTime(m_reqProcTime);
      m_sharedDataBean.setRequestsPerMinute(m_reqsPerMinute);
    }
  }
  
  /**
   * Maps the raw AppType property (ear, war or gar) to localized text. Any other value, including
   * null, is returned unchanged.
   */
  private String getAppDeploymentTypeDisplayString(String appType)
  {
    String appTypeDisplayString = appType;
    
    ResourceBundle bundle = ResourceBundle.getBundle(
      DeploymentMsg.class.getName(), NLSUtil.getClientLocale());
    
    if ("ear".equals(appType))
      appTypeDisplayString = bundle.getString("APP_TYPE_EAR");
    else if ("war".equals(appType)) 
      appTypeDisplayString = bundle.getString("APP_TYPE_WAR");
    else if ("gar".equals(appType)) 
      appTypeDisplayString = bundle.getString("APP_TYPE_GAR");
    
    return appTypeDisplayString;
  }
  
  /**
   * Public accessor to query the targets and get the fully qualified target
   * type that the app is deployed to (for cluster/server applications)
   * @param conn		DB connection
   * @return			array of fully qualified Deployed On DAParams in the order
   * 					(target name, display name, target type) 
   * 						{<fully qualified-name>, <display name>, <target type>}
   * 					taken from the first returned row, or null if no row was
   * 					returned or the query failed.
   */
  public static String[] getDeployedOnValuesReposMode(String deploymentTargetName, 
      												  String deploymentTargetType,
      												  OracleConnection conn)
  {
    String[] deployedOnValues = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
     
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(s_deploymentDeployedOnQuery);
      // The parameters are bound by position: 1 is the deployment target name and 2 is its type,
      // matching the two placeholders in the query.
      stmt.clearParameters();
      stmt.setString(1, deploymentTargetName);
      stmt.setString(2, deploymentTargetType);
      if (s_log.isFinerEnabled())
      {
        s_log.finer(new StringBuilder().append("Invoking query to get Deployed On target name for Deployment target: ").
        		append(deploymentTargetName).append(", type: ").append(deploymentTargetType).append(" ").
        		append(s_deploymentDeployedOnQuery).toString());
      }
      result = (OracleResultSet) stmt.executeQuery();
      if (result.next())
      {
        // The array is created only when a row exists, so callers can use a null result or the
        // array length to detect "not found".
        deployedOnValues = new String[3];
        deployedOnValues[0] = result.getString(1);  // fully qualified target name
        deployedOnValues[1] = result.getString(2);  // the display name of the target for display purposes
        deployedOnValues[2] = result.getString(3);  // target type
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error getting Deployed On values for Deployment target: " + deploymentTargetName + ", type: " + deploymentTargetType, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return deployedOnValues;
  }
  
  private MetricBatchProvider setupMetricBatchProvider()
  {
    // For cluster apps in repository mode, metrics are skipped when the cluster's admin server is
    // not running, and the caller then leaves every metric field null. This relies on
    // m_clusterCanonicalName, which initializeData sets before it calls this method.
    if (!m_isRepolessMode && m_isClusterApp && 
        !WLSUtils.isAdminServerRunning(m_clusterCanonicalName, "weblogic_cluster"))
      return null;
    
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(
      MetricUtil.Duration.HOME_PAGE_DEFAULT);
    
    String deploymentTargetName = getTargetName();
    String deploymentTargetType = getTargetType();
    // The type is not checked here. initializeData only calls this method after confirming that
    // both the name and the type are non-null.
    if (deploymentTargetName == null)
      return null;
    
    if (m_useDeploymentOverviewMetric)
    {
      // DEPLOYMENT_OVERVIEW
      MetricQueryInput mqi  = new MetricQueryInput("deployment_overview",
        s_deploymentOverviewColNames, null);
      mqi.addTarget(deploymentTargetName, deploymentTargetType);
      mbp.addMetricParams(mqi);
    }
    else if ("j2ee_application_partition".equals(deploymentTargetType))
    {
      // The per-module metrics are queried against the provider's own target name and type. They
      // are therefore set on the provider here instead of on each MetricQueryInput, as is done for
      // the overview metric.
      mbp.setTargetName(deploymentTargetName);
      mbp.setTargetType(deploymentTargetType);
    
      // PARTITION_APP_WEB_MODULE
      MetricQueryInput mqi = new MetricQueryInput("partition_app_web_module",
        s_moduleColNames, null);
      mbp.addMetricParams(mqi);
    
      // PARTITION_APP_SERVLET_JSP
      mqi = new MetricQueryInput("partition_app_servlet_jsp",
        s_servletJspColNames, null);
      mbp.addMetricParams(mqi);
    
      // PARTITION_APP_WORK_MANAGER
      mqi = new MetricQueryInput("partition_app_work_manager",
        s_workManagerColNames, null);
      mbp.addMetricParams(mqi);
    
      // PARTITION_APP_EJB_POOL
      mqi = new MetricQueryInput("partition_app_ejb_pool",
        s_ejbPoolColNames, null);
      mbp.addMetricParams(mqi);
    
      // PARTITION_APP_EJB_TRANSACTION
      mqi = new MetricQueryInput("partition_app_ejb_transaction",
        s_ejbTransactionColNames, null);
      mbp.addMetricParams(mqi);
    }
    else
    {
      mbp.setTargetName(deploymentTargetName);
      mbp.setTargetType(deploymentTargetType);
    
      // DEPLOYMENT_APP_MODULE
      MetricQueryInput mqi = new MetricQueryInput("deployment_app_module",
        s_moduleColNames, null);
      mbp.addMetricParams(mqi);
    
      // DEPLOYMENT_APP_SERVLET_JSP
      mqi = new MetricQueryInput("deployment_app_servlet_jsp",
        s_servletJspColNames, null);
      mbp.addMetricParams(mqi);
    
      // DEPLOYMENT_WORK_MANAGER
      mqi = new MetricQueryInput("deployment_work_manager",
        s_workManagerColNames, null);
      mbp.addMetricParams(mqi);
    
      // DEPLOYMENT_APP_EJB_POOL
      mqi = new MetricQueryInput("deployment_app_ejb_pool",
        s_ejbPoolColNames, null);
      mbp.addMetricParams(mqi);
    
      // DEPLOYMENT_APP_EJB_TRANSACTION
      mqi = new MetricQueryInput("deployment_app_ejb_transaction",
        s_ejbTransactionColNames, null);
      mbp.addMetricParams(mqi);
    }
    
    try 
    {
      // issue the query and get the results
      mbp.setDoublePrecision(true);
      mbp.setStrColDataReqd(false);
      // The overview metric has a single key and is fetched with queryMetrics. The per-module
      // metrics were registered against the provider's own target and are fetched together with
      // queryMultiMetricsOneQuery. The query style must match how the inputs were added above.
      if (m_useDeploymentOverviewMetric)
        mbp.queryMetrics();
      else
        mbp.queryMultiMetricsOneQuery();
    }
    catch (Exception e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Error getting metrics for Deployment Summary region for target: " 
            + deploymentTargetName + " type: " + deploymentTargetType, e);
      // A failed query returns null, which the caller treats the same as "no metrics".
      mbp = null;
    }
    
    return mbp;
  }
  
  private void initGeneral(List<Map<String,Object>> overviewMetricRows)
  {
    // Values are taken only when exactly one row comes back. Zero rows or several rows, for
    // example several keys, leave the fields null rather than picking one row.
    if (overviewMetricRows != null && overviewMetricRows.size() == 1)
    {
      Map<String,Object> metricRow = overviewMetricRows.get(0);

      // DEPLOYMENT OVERVIEW
      Number val = getNumberValue(metricRow ,"session.active");
      m_activeSessions = val.longValue();

      val = getNumberValue(metricRow, "service.time");
      m_reqProcTime = val.doubleValue();

      val = getNumberValue(metricRow, "service.throughput");
      m_reqsPerMinute = val.doubleValue();

      val = getNumberValue(metricRow, "wmProcessed.throughput");
      m_reqsProcPerMinute = val.doubleValue();

      val = getNumberValue(metricRow, "wmPending.active");
      m_pendingRequests = val.longValue();

      val = getNumberValue(metricRow, "ejbPoolUsed.active");
      m_beansInUse = val.longValue();

      val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
      m_beanAccessRate = val.doubleValue();

      val = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
      m_beanAccessSuccesses = val.doubleValue();
      
      val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
      m_beanTransactionCommitRate = val.doubleValue();
        
      val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
      m_beanTransactionTimeoutRate = val.doubleValue();

      val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
      m_beanTransactionCommits = val.doubleValue();  
      
      val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
      m_beanTransactionRollbackRate = val.doubleValue();
    }
  }
  
  /**
   * Reads a numeric metric column, treating a missing column or a null value as 0, so callers can
   * call longValue or doubleValue without a null check. A displayed 0 can therefore mean either
   * "no data" or a real zero. The cast assumes every requested column holds a Number; a string
   * value would raise ClassCastException.
   */
  static Number getNumberValue(Map<String,Object> metricRow, String colName)
  {
    Number val = (Number) metricRow.get(colName);
    if (val == null)
      val = 0;
    return val;
  }
  
  // Setter and Getter Methods

  public void setStateString(String stateString)
  {
    m_stateString = stateString;
  }
  
  public String getStateString()
  {
    return m_stateString;
  }
  
  
  public void setAppVersion(String m_appVersion)
  {
    this.m_appVersion = m_appVersion;
  }

  public String getAppVersion()
  {
    return m_appVersion;
  }
  
  public String getDepPlanVersion()
  {
    return m_depPlanVersion;
  }
  
  public String getServerName()
  {
    return m_serverName;
  }
  
  // the WebLogic Admin Console link text
  private String getWlsConsoleSvrText()
  {
    String wlConsoleText = null;
    ResourceBundle depBundle = ResourceBundle.getBundle(DeploymentMsg.class.getName(), NLSUtil.getClientLocale());
    if (m_isRepolessMode)  
    {
      MBeanServerConnection conn = getMasConn(); 
 
      String wlConsoleUrl = WLSConsoleIntegration.getDeploymentHomeURL(conn, m_configObjectName);
      if (!SDKUtil.isEmpty(wlConsoleUrl))
      {
        String anchor= WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
        wlConsoleText = MessageFormat.format(depBundle.getString("DEPLOYMENT_CONFIG_TEXT"), anchor); 
      }
    }
    else
    {
      // Repository mode, get the WLS Admin Console URL & 'Fusion Middleware
      // Control' URL, construct anchors and set the label.
      String deploymentTargetName = getTargetName();
      String deploymentTargetType = getTargetType();
      String wlConsoleUrl = null;
      String fmwControlUrl = null;
      
      try
      {
        ArrayList<String> urlList = ASTool.getUrlsNew(deploymentTargetName, deploymentTargetType);
        
        if (!SDKUtil.isEmpty(urlList))
        {
          // By position, index 0 of the list is the WebLogic console URL and index 1, when
          // present, is the Fusion Middleware Control URL.
          wlConsoleUrl = urlList.get(0);
          
          if (urlList.size() > 1)
          {
            fmwControlUrl = urlList.get(1);
            
            if (!SDKUtil.isEmpty(fmwControlUrl) )
              fmwControlUrl = EMEncodeUtil.encodeURL(fmwControlUrl);
          }
        }
      }
      catch (Exception e)
      {
        if (s_log.isFinestEnabled())
          s_log.finest("Error getting WebLogic Console and Fusion Middleware Control URLs for Deployment home page for target: " 
              + deploymentTargetName, e);
      }
      if (!SDKUtil.isEmpty(wlConsoleUrl))
      {
        String wlConsoleAnchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
          
        // With both URLs, the two-argument message is used, with the Fusion Middleware Control
        // anchor first. Otherwise the single-anchor console text is used.
        if (!SDKUtil.isEmpty(fmwControlUrl))
        {
          String fmwControlAnchor = WLSConsoleIntegration.getFusionMiddlewareControlAnchor(fmwControlUrl);
          
          wlConsoleText = MessageFormat.format(depBundle.getString("DEPLOYMENT_CONFIG_TEXT_REPOS_MODE"), 
              fmwControlAnchor, wlConsoleAnchor);
        }
        else
        {
          wlConsoleText = MessageFormat.format(depBundle.getString("DEPLOYMENT_CONFIG_TEXT"), 
              wlConsoleAnchor);
        }
      }
    }
    
    return wlConsoleText;
  }
  
  public String getCanonicalName()
  {
    return m_canonicalName;
  }

  public String getConfigObjectName()
  {
    return m_configObjectName;
  }
  
  public String getClusterCanonicalName()
  {
    return m_clusterCanonicalName;
  }

  public Long getActiveSessions()
  {
    return m_activeSessions;
  }

  public Double getReqProcTime()
  {
    return m_reqProcTime;
  }

  public Double getReqsPerMinute()
  {
    return m_reqsPerMinute;
  }

  public Double getReqsProcPerMinute()
  {
    return m_reqsProcPerMinute;
  }

  public Long getPendingRequests()
  {
    return m_pendingRequests;
  }

  public Long getBeansInUse()
  {
    return m_beansInUse;
  }

  public Double getBeanAccessRate()
  {
    return m_beanAccessRate;
  }

  public Double getBeanAccessSuccesses()
  {
    return m_beanAccessSuccesses;
  }
  
  public Double getBeanTransactionCommitRate()
  {
    return m_beanTransactionCommitRate;
  }
  
  public Double getBeanTransactionTimeoutRate()
  {
    return m_beanTransactionTimeoutRate;
  }
  
  public Double getBeanTransactionCommits()
  {
    return m_beanTransactionCommits;
  }
  
  public Double getBeanTransactionRollbackRate()
  {
    return m_beanTransactionRollbackRate;
  }
  
  public String getClusterName()
  {
    return m_clusterName;
  }
  
  public String getWebLogicConsoleText()
  {
    return m_consoleText;
  }

  public String getDeployedTo()
  {
    return m_deployedTo;
  }

  public void setDeployedTo(String deployedTo)
  {
    this.m_deployedTo = deployedTo;
  }
  
  public String getDeployedToTargetName()
  {
    return m_deployedToTargetName;
  }
  
  public String getDeployedToTargetType()
  {
    return m_deployedToTargetType;
  }

  public DeploymentSummarySharedDataInterface getSharedDataBean()
  {
    return m_sharedDataBean;
  }

  public void setSharedDataBean(DeploymentSummarySharedDataInterface sharedDataBean)
  {
    this.m_sharedDataBean = sharedDataBean;
  }
  
  /**
   * Each metric-name getter returns the metric the page should drill into, chosen by the same
   * flags as in initializeData. The overview metric wins over the partition metric, and the
   * deployment_* metric is the fallback.
   */
  public String getAppModuleMetricName()
  {
    if (m_useDeploymentOverviewMetric)
      return "deployment_overview";
    else if (m_usePartitionAppMetric)
      return "partition_app_web_module";
    return "deployment_app_module";
  }

  public String getAppServletJspMetricName()
  {
    if (m_useDeploymentOverviewMetric)
      return "deployment_overview";
    else if (m_usePartitionAppMetric)
      return "partition_app_servlet_jsp";
    return "deployment_app_servlet_jsp";
  }

  public String getWorkManagerMetricName()
  {
    if (m_useDeploymentOverviewMetric)
      return "deployment_overview";
    else if (m_usePartitionAppMetric)
      return "partition_app_work_manager";
    return "deployment_work_manager";
  }

  public String getAppEjbPoolMetricName()
  {
    if (m_useDeploymentOverviewMetric)
      return "deployment_overview";
    else if (m_usePartitionAppMetric)
      return "partition_app_ejb_pool";
    return "deployment_app_ejb_pool";
  }

  public String getAppEjbTransactionMetricName()
  {
    if (m_useDeploymentOverviewMetric)
      return "deployment_overview";
    else if (m_usePartitionAppMetric)
      return "partition_app_ejb_transaction";
    return "deployment_app_ejb_transaction";
  }
}
