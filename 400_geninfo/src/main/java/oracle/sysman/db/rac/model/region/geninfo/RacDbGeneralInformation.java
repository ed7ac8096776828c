/*
 * Builds the name/value rows for the general information region of a RAC database home page.
 * getNVBeans runs one repository query keyed by target name and fills a RacDbGeneralInfo holder.
 * setupRacDbFields turns that holder into labeled rows: database name, cluster link, configuration
 * type, server pools for policy-managed databases, QoS status and the RAC One Node type. The rows
 * from the parent region are then appended. QoS status comes from a metric-history lookup merged
 * with region retry values, and every label is read from one resource bundle loaded when the class
 * is initialized.
 */
package oracle.sysman.db.rac.model.region.geninfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.homepage.model.DbHomeGeneralRegion;
import oracle.sysman.db.rac.RacDBServerPoolsController;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

public class RacDbGeneralInformation
  extends DbHomeGeneralRegion
{

  /**
   * The three QoS states recognized in the "qos" value; each maps to a bundle key of the same
   * text, and any other value is shown verbatim.
   */
  private static final String QOS_STATUS_DISABLED = "DISABLED";
  private static final String QOS_STATUS_ENABLED = "ENABLED";
  private static final String QOS_STATUS_ACTIVE = "ACTIVE";
  /**
   * Appended to the current request's context path in qosUrl to form the link target of the QoS
   * row.
   */
  private static final String WLM_RECOMMENDATION_URL = "/console/wlm/wlmRecommendation";
  /**
   * Lower bound for the QoS row, checked with VersionUtil.compareVersion; for example "11.2.0.3.0"
   * passes and "11.2.0.1.0" does not.
   */
  private static final String DB_VERSION_11202 = "11.2.0.2.0";
  /**
   * Lower bound for the configuration type row, compared with VersionUtil.compareVersion in
   * isVersionProperForConfigType.
   */
  private static final String CONF_TYPE_APPLICABLE_VER = "11.2";
  /**
   * Sent as the "event" parameter on the QoS link.
   */
  private static final String EVENT_LOAD = "doLoad";

  /**
   * These match the column aliases in the final SELECT of GENERAL_REGION_QUERY;
   * racDatabaseInfoFromRepos reads the columns by the same names written as literals, so renaming
   * an alias means changing both places.
   */
  public static final String CLUSTERNAME = "clustername";
  public static final String CONFIGTYPE = "configtype";
  public static final String DATABASETYPE = "databasetype";
  public static final String DBNAME = "dbname";
  public static final String DBVERSION= "dbversion";
  public static final String SERVERPOOLINFO = "serverpoolinfo";
  public static final String PQSERVERPOOLINFO = "pqserverpoolinfo";
  /**
   * Takes one bind parameter, the RAC database target name. racdb finds its GUID and clustertgt
   * follows the runs_on_cluster association to the cluster target. srvpool and pqsrvpool aggregate
   * the normal and the parallel query pools, each as <pool>name:active_servers,</pool> elements.
   * Both select from dual around a scalar subquery, so each yields one row even when no pool
   * matches, and does not remove the main row. The outer join on config keeps the row when no
   * configuration data exists, leaving databasetype and configtype null. Without DBName and
   * Version properties or a cluster association, no row is returned.
   */
  public static final String GENERAL_REGION_QUERY = " WITH "+
                                                    " racdb AS "+
                                                    "     (SELECT target_guid "+
                                                    "      FROM   mgmt_targets "+
                                                    "      WHERE  target_name = ? "+
                                                    "      AND    target_type = 'rac_database' "+
                                                    "     ), "+
                                                    "    clustertgt AS "+
                                                    "     (SELECT  cls.target_name, cls.target_guid "+
                                                    "      FROM    gc_assoc_instances assoc, "+
                                                    "              mgmt_targets cls, "+
                                                    "              racdb rdb "+
                                                    "      WHERE   assoc.source_me_guid = rdb.target_guid "+
                                                    "      AND     assoc.assoc_type = 'runs_on_cluster' "+
                                                    "      AND    assoc.dest_me_guid = cls.target_guid "+
                                                    "      AND    cls.target_type = 'cluster' "+
                                                    "     ), "+
                                                    " srvpool AS "+
                                                    "     (SELECT "+
                                                    "         (SELECT xmlagg(xmlelement(\"pool\", clspools.server_pool_name"+"|| ':' ||"+
                                                    "                                    clspools.active_servers || ',')).getstringval() "+
                                                    "          FROM   cm$mgmt_racdb_srvpools_ecm racdbpools, "+
                                                    "                 cm$mgmt_cluster_srvpools_ecm clspools, "+
                                                    "                 racdb rdb, "+
                                                    "                 clustertgt cls "+
                                                    "          WHERE  racdbpools.cm_target_guid = rdb.target_guid "+
                                                    "          AND    clspools.cm_target_guid = cls.target_guid "+
                                                    "          AND    clspools.server_pool_name = racdbpools.server_pool_name "+
                                                    "          AND    racdbpools.server_pool_type = 'NORMAL_POOL' "+
                                                    "         ) AS pool_info FROM dual "+
                                                    "     ), "+
                                                    " pqsrvpool AS "+
                                                    "     (SELECT "+
                                                    "         (SELECT xmlagg(xmlelement(\"pool\", clspools.server_pool_name"+"|| ':' ||"+
                                                    "                                    clspools.active_servers || ',')).getstringval() "+
                                                    "          FROM   cm$mgmt_racdb_srvpools_ecm racdbpools, "+
                                                    "                 cm$mgmt_cluster_srvpools_ecm clspools, "+
                                                    "                 racdb rdb, "+
                                                    "                 clustertgt cls "+
                                                    "          WHERE  racdbpools.cm_target_guid = rdb.target_guid "+
                                                    "          AND    clspools.cm_target_guid = cls.target_guid "+
                                                    "          AND    clspools.server_pool_name = racdbpools.server_pool_name "+
                                                    "          AND    racdbpools.server_pool_type = 'PARALLEL_QUERY_POOL' "+
                                                    "         ) AS pq_pool_info FROM dual "+
                                                    "     ) "+
                                                    " SELECT name.property_value AS dbname, "+
                                                    "        version.property_value AS dbversion, "+
                                                    "        config.database_type AS databasetype, "+
                                                    "        config.configuration_type AS configtype, "+
                                                    "        cls.target_name AS clustername, "+
                                                    "        srvpool.pool_info AS serverpoolinfo, "+
                                                    "        pqsrvpool.pq_pool_info AS pqserverpoolinfo "+
                                                    " FROM   clustertgt cls, "+
                                                    "        racdb rdb, "+
                                                    "        mgmt_target_properties name, "+
                                                    "        mgmt_target_properties version, "+
                                                    "        cm$mgmt_racdb_config_ecm config, "+
                                                    "        srvpool, "+
                                                    "        pqsrvpool "+
                                                    " WHERE  name.target_guid = rdb.target_guid "+
                                                    " AND    name.property_name = 'DBName' "+
                                                    " AND    version.target_guid = rdb.target_guid "+
                                                    " AND    version.property_name = 'Version' "+
                                                    " AND    config.cm_target_guid (+) = rdb.target_guid ";

  /**
   * Selects which pool column getServerpoolDisplayInfo formats and which label
   * formatServerPoolNames gives the row.
   */
  enum PoolType{
    NORMAL_SERVERPOOL, PARALLEL_QUERY_SERVERPOOL;
  }

  /**
   * Resolved once, at class initialization, with the client locale current at that moment; the
   * locale argument of getNVBeans does not change these labels.
   */
  private static final ResourceBundle racMsgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(),
      NLSUtil.getClientLocale());
  private static final Logger logger = Logger.getLogger(RacDbGeneralInformation.class);

  public RacDbGeneralInformation()
  {
    super();
  }

  public List <NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType,
                                             Locale locale)
  {
    // RAC rows come first, then the parent's rows. The connection argument is passed only to the
    // parent, because the repository query gets its own connection from the execution context.
    List <NameValuePairBean> genInfoFields = new ArrayList<NameValuePairBean>();
    
    // Collect RAC database-specific information
    RacDbGeneralInfo genInfo = racDatabaseInfoFromRepos(targetName);

    // Construct the target parameters
    genInfoFields.addAll(setupRacDbFields(targetName, targetType, genInfo));

    // Collect standard DB fields
    List<NameValuePairBean> commonGenInfo = super.getNVBeans(connection,
                                                             targetName,
                                                             targetType,
                                                             locale);
    genInfoFields.addAll(commonGenInfo);
    return genInfoFields;
  }

  protected Vector getMetricResults(HttpServletRequest request,
                                    String targetName, String targetType) throws Exception
  {
    // Two independent fetches, the parent's metrics and the GENERAL_REGION_METRIC history, each of
    // which may fail without stopping the other. Failures are logged and never rethrown; timeouts
    // are logged only when fine logging is enabled.
    Vector metricResults = null;
    Vector tempResults = null;
    try
    {
      // Retrieve results
      metricResults =  super.getMetricResults(request, targetName, targetType);
    }
    catch (MetricCollectorTimeoutException mce)
    {
      if(logger.isFineEnabled())
          logger.warning("RacDbGeneralInformation.getMetricResults - Exception: " + mce.toString() + ":" + mce.getMessage(), mce);
    } catch (Exception e)
    {
      logger.severe("RacDbGeneralInformation.getMetricResults - Exception: " + e.toString() + ":" + e.getMessage(), e);
    }

    try
    {
     // Retrieve the new data
      tempResults = getMetricHistoryWithRetry(request, targetName, targetType, null, null,
                                                "GENERAL_REGION_METRIC",
                                                RacDbGeneralInformation.class.getName());
      // Combine whichever results are available
      if (metricResults != null && tempResults != null)
      {
        // Vector.add puts the whole tempResults vector into metricResults as one element, so its
        // entries are nested rather than appended one by one.
        metricResults.add(tempResults);
        return metricResults;
      }
      else if (tempResults == null)
      {
        // Reached when the history fetch gave null; the result may itself be null if the parent
        // fetch also failed.
        return metricResults;
      }
      else
      {
        // Only the history result is available here, because the parent fetch failed or returned
        // null.
        return tempResults;
      }
    }
    catch (MetricCollectorTimeoutException mce)
    {
      if(logger.isFineEnabled())
          logger.warning("RacDbGeneralInformation.getMetricResults - Exception: " + mce.toString() + ":" + mce.getMessage(), mce);
      // A failed history fetch falls back to the parent result, which may be null.
      return metricResults;
    }
    catch (Exception e)
    {
      logger.severe("RacDbGeneralInformation.getMetricResults - Exception: " + e.toString() + ":" + e.getMessage(), e);
      return metricResults;
    }
  }

  /**
   * This method is used to set the Agent field label.
   */
  public String getAgentLabel()
  {
    // Reads the short label from the RAC message bundle, not the parent's label.
    return racMsgBundle.getString("MASTER_AGENT_SHORT_LABEL");
  }

  /**
   * This method is used to set the Host field label.
   */
  public String getHostLabel()
  {
    // The Host label reuses the full master agent label from the RAC bundle.
    return racMsgBundle.getString("MASTER_AGENT_LABEL");
  }

  public List<NameValuePairBean> setupRacDbFields(String target, String type, RacDbGeneralInfo genInfo)
  {
    // Rows are added in a fixed order. Each formatter returns null to leave its row out, so the
    // list holds only rows that have a value.
    List<NameValuePairBean> racSpecificInfo = new ArrayList<NameValuePairBean>();
    NameValuePairBean value;

    // racDatabaseInfoFromRepos never returns null, so this else branch is reached only when a
    // caller passes null. An empty query result instead gives a holder with all fields null; every
    // formatter then drops its row, the list is empty and nothing is logged here.
    if(genInfo != null)
    {
      value = formatDatabaseName(genInfo);
      if (value != null)
      {
        racSpecificInfo.add(value);
      }

      value = formatClusterName(genInfo);
      if (value != null)
      {
        racSpecificInfo.add(value);
      }

      value = formatConfigurationType(genInfo);
      if (value != null)
      {
        racSpecificInfo.add(value);
      }

      // Add Server Pool information for Policy Managed databases only
      if(genInfo.getConfigType()!=null && genInfo.getConfigType().equals(RacDbConfigType.POLICY_MANAGED.getStringValue()))
      {
        value = formatServerPoolNames(genInfo, target, PoolType.NORMAL_SERVERPOOL);
        if (value != null)
        {
          racSpecificInfo.add(value);
        }
        value = formatServerPoolNames(genInfo, target, PoolType.PARALLEL_QUERY_SERVERPOOL);
        if (value != null)
        {
          racSpecificInfo.add(value);
        }
      }

      // May trigger a metric-history fetch, and only for versions that pass isVersionProperForQoS.
      value = setupQosProperty(genInfo, target, type);
      if (value != null )
      {
          racSpecificInfo.add(value);
      }

      // Display database type only for RAC One
      if(genInfo.getDatabaseType()!=null && genInfo.getDatabaseType().equals(DatabaseType.RACONENODE.toString()))
      {
        racSpecificInfo.add(formatDatabaseType());
      }
    }
    else
    {
      logger.severe("Repository query for RAC database configuration data returned 0 rows.");
    }


    return racSpecificInfo;
  }
  
  public Boolean isVersionProperForQoS(String dbVersion)
  {
    // A null version gives false instead of reaching compareVersion; otherwise true when the
    // version is at least 11.2.0.2.0.
    return dbVersion==null? false : (VersionUtil.compareVersion(dbVersion, DB_VERSION_11202) >= 0);
  }

  public Boolean isVersionProperForConfigType(String dbVersion)
  {
    // Same null handling as isVersionProperForQoS, with 11.2 as the lower bound.
    return dbVersion==null? false : (VersionUtil.compareVersion(dbVersion, CONF_TYPE_APPLICABLE_VER) >= 0);
  }

  private NameValuePairBean setupQosProperty(RacDbGeneralInfo genInfoRow, String target, String type)
  {
    NameValuePairBean nvPair = null;
    // QoS status applies only to 11.2.0.2 and later databases; no metric lookup for PDBs.
    if(isVersionProperForQoS(genInfoRow.getVersion()))
    {
      // The current servlet request from ADF is needed by getMetricHistoryWithRetry.
      HttpServletRequest request = (HttpServletRequest) AdfUtil
          .servletRequest();
      MetricResult metricResult = null;
      Vector         metricHistory = null;
      try
      {
        // The metric fetch is skipped for the oracle_pdb type. Region retry values below are still
        // consulted, so a PDB can still get a QoS row from them.
        if(!"oracle_pdb".equals(type))
        {
            metricHistory = getMetricHistoryWithRetry(request, target, type, null, null,
                                                                       "GENERAL_REGION_METRIC",
                                                                      RacDbGeneralInformation.class.getName());
    
            if(metricHistory != null) {
                // Only the first history entry is read, and it is treated as the current metric
                // result.
                metricResult = (MetricResult) metricHistory.get(0);
            }
        }
      }
      catch (MetricCollectorTimeoutException mce)
      {
        if(logger.isFineEnabled())
            logger.warning("RacDbGeneralInformation.setupQosProperty - Exception: " + mce.toString() + ":" + mce.getMessage(), mce);
      }
      catch (Exception e)
      {
        // The same exception is logged at finest and at warning; execution continues, so a row can
        // still come from retry values.
        logger.finest(String.format("Exception seen while setting up QoS property: %s", e.getMessage()), e);
        logger.warning(String.format("QoS property may not be displayed in General Information region for target/type: %s/%s. Policy Managed database of version %s.", target, type, genInfoRow.getVersion()),e);
      }
      // Merge the metric values with the region retry values.
      Map<String, String> valueMap = null;
      // The metric's data object is read as a map from column name to value. When no metric result
      // exists, an empty map is used so that retry values can still be merged.
      if(metricResult != null) {
          valueMap = (Map) metricResult.getDataObject();
      }else {
          valueMap = new HashMap<String, String>();
      }
      // putAll runs after the metric values are in place, so a retry value wins on the same key.
      // For example, metric qos=ENABLED with retry qos=ACTIVE shows ACTIVE.
      Map<String, String> retryValueMap = doRegionResultRetry(target, type,
              RacDbGeneralInformation.class.getName());

      if(retryValueMap != null) {
          valueMap.putAll(retryValueMap);
      }

      String qosStatus = null;
      if(valueMap != null) {
          // Only the "qos" key is read from the merged values.
          qosStatus = valueMap.get("qos");
      }
      // A missing or empty status yields no row; the else branch logs a warning and the method
      // returns null.
      if(qosStatus != null && qosStatus.length() != 0){
        String qosMsgStr = "";
        if (qosStatus.equals(QOS_STATUS_ACTIVE))
        {
          qosMsgStr = racMsgBundle.getString("ACTIVE");
        }
        else if (qosStatus.equals(QOS_STATUS_ENABLED))
        {
          qosMsgStr = racMsgBundle.getString("ENABLED");
        }
        else if (qosStatus.equals(QOS_STATUS_DISABLED))
        {
          qosMsgStr = racMsgBundle.getString("DISABLED");
        }
        else
        {
          // Unknown statuses are shown as received, without translation, and logged.
          qosMsgStr = qosStatus;
          logger.warning(String.format("Unexpected QoS value %s returned for target/type: %s/%s.", qosStatus, target, type));
        }
        nvPair = new NameValuePairBean();
        nvPair.setName(racMsgBundle.getString("QOS_STATUS"));
        nvPair.setValue(qosMsgStr);
        // The link is added only when a cluster name is present, because qosUrl opens the
        // recommendation page on the cluster target; without one the row has no URL.
        if(genInfoRow.getClustername() != null && genInfoRow.getClustername().length() >0)
        {
          nvPair.setUrl(qosUrl(genInfoRow.getClustername(), target));
        }else
        {
          logger.fine("Could not create qos url due to null cluster target name");
        }
      }
      else
      {
        logger.warning(String.format("QoS property could not be displayed in General Information region for target/type: %s/%s. Policy Managed database of version %s. Value is either null or zero length.", target, type, genInfoRow.getVersion()));
      }
    }
    return nvPair;
  }

  private String qosUrl(String clusterTarget, String racdbTarget)
  {
    // The page receives the cluster as its target, with type "cluster". The returnURL parameter
    // carries the home page URL of this RAC database.
    Map<String, String> params = new HashMap<String, String>();
    params.put("target", clusterTarget);
    params.put("type", "cluster");
    params.put("event", EVENT_LOAD);
    params.put("returnURL", RacLinkingUtil.getHomepageURL(racdbTarget, "rac_database"));

    return URLUtil.getURL(((HttpServletRequest)AdfUtil.servletRequest()).getContextPath() + WLM_RECOMMENDATION_URL , params);
  }

  private NameValuePairBean formatDatabaseType()
  {
    // The value is a fixed RAC One Node label; callers add this row only after checking the
    // database type.
    NameValuePairBean nvPair = new NameValuePairBean();
    nvPair.setName(racMsgBundle.getString("DATABASE_TYPE_LABEL"));
    nvPair.setValue(racMsgBundle.getString("RAC_ONE_NODE"));
    return nvPair;
  }

  private NameValuePairBean formatServerPoolNames(RacDbGeneralInfo genInfoRow, String dbTargetName, PoolType type)
  {
    // A link to the server pools lets the user change the set of
    // associated pools.
    NameValuePairBean nvPair = null;
    
    // Pool Info
    if(genInfoRow.getServerpoolDisplayInfo(type) != null && genInfoRow.getServerpoolDisplayInfo(type).length()>0)
    {
      nvPair = new NameValuePairBean();
      switch(type)
      {
        // The parallel query pool row gets its own label; any other type uses the normal server
        // pool label.
        case PARALLEL_QUERY_SERVERPOOL:
          nvPair.setName(racMsgBundle.getString("PQ_SERVER_POOLS"));
          break;
        default:
          nvPair.setName(racMsgBundle.getString("SERVER_POOLS"));
          break;
      }
      nvPair.setValue(genInfoRow.getServerpoolDisplayInfo(type));
      // Both pool rows link to the same page for changing the database's server pools.
      nvPair.setUrl(changeServerPoolUrl(dbTargetName));

    }
    return nvPair;
  }

  private String changeServerPoolUrl(String dbTargetName)
  {
    // Uses the current JSF context, so this only works while a JSF request is being handled.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

    return RacDBServerPoolsController.getChangeDbServerPoolURL(request, dbTargetName);
  }

  private NameValuePairBean formatConfigurationType(RacDbGeneralInfo genInfoRow)
  {
    NameValuePairBean nvPair = null;
    String configTypeVal = genInfoRow.getConfigType();
    // The row needs a version of at least 11.2 and a non-empty configuration type other than NONE.
    if(isVersionProperForConfigType(genInfoRow.getVersion())&& configTypeVal!=null
        && configTypeVal.length() > 0 && !configTypeVal.equals(RacDbConfigType.NONE.getStringValue()))
    {
      // Policy-managed maps to the service-centric label; any other accepted value, such as
      // admin-managed, falls to the DB-centric label.
      String configType = racMsgBundle.getString("DB_CENTRIC");
      if(genInfoRow.getConfigType().equals(RacDbConfigType.POLICY_MANAGED.getStringValue()))
      {
        configType = racMsgBundle.getString("SERVICE_CENTRIC");
      }

      nvPair = new NameValuePairBean();
      nvPair.setName(racMsgBundle.getString("DATABASE_CONFIG_TYPE"));
      nvPair.setValue(configType);
    }
    
    return nvPair;
  }

  private NameValuePairBean formatDatabaseName(RacDbGeneralInfo genInfoRow)
  {
    NameValuePairBean nvPair = null;
    // Empty or null names produce no row. This row has no link, unlike the cluster row.
    if (genInfoRow.getDbName() != null && genInfoRow.getDbName().length() > 0)
    {
      nvPair  = new NameValuePairBean();
      nvPair.setName(racMsgBundle.getString("DATABASE_NAME"));
      nvPair.setValue(genInfoRow.getDbName());

      Map<String, String> clsHmUrlParams = new HashMap<String, String>();
      clsHmUrlParams.put("target", genInfoRow.getDbName());
      clsHmUrlParams.put("type", "rac_database");    
    }
    return nvPair;
  }

  private NameValuePairBean formatClusterName(RacDbGeneralInfo genInfoRow)
  {
    NameValuePairBean nvPair = null;
    // The cluster row links to the cluster target's home page, with its URL built by
    // IntegrationManager from the target and type parameters.
    if (genInfoRow.getClustername() != null && genInfoRow.getClustername().length() > 0)
    {
      nvPair = new NameValuePairBean();
      nvPair.setName(racMsgBundle.getString("CLUSTER_TYPE"));
      nvPair.setValue(genInfoRow.getClustername());
      Map<String, String> clsHmUrlParams = new HashMap<String, String>();
      clsHmUrlParams.put("target",genInfoRow.getClustername());
      clsHmUrlParams.put("type","cluster");
      String clsHmUrl = IntegrationManager.getTargetHomepageURL("cluster", clsHmUrlParams);
      nvPair.setUrl(clsHmUrl);    
    }
    return nvPair;
  }

  public List<NameValuePairBean> setupSingleInstanceHmPgFields(Connection connection,
                                                               String targetName,
                                                               String targetType,
                                                               Locale locale)
  {
    // Not needed for RAC home pages
    return new ArrayList<NameValuePairBean>();
  }
  
  public boolean isHostShown()
  {
    // A constant false, whatever the target.
    return false;
  }

  private RacDbGeneralInfo racDatabaseInfoFromRepos(String targetName)
  {
    // Created before the query so that a holder is returned even when the query fails or finds no
    // row; in that case all its fields are null.
    RacDbGeneralInfo info = new RacDbGeneralInfo();

    if (logger.isFineEnabled())
    {
      logger.entering(getClass().getName(),"racDatabaseInfoFromRepos()",
                      new Object[]{"Querying General Information Region data from repository."});
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    
    try
    {
      // Uses the execution context's connection, not the one passed to getNVBeans.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if(conn!=null)
      {
        stmt = conn.prepareCall(GENERAL_REGION_QUERY);
        // Clears any earlier bindings before the target name is bound to the query's single
        // placeholder.
        stmt.clearParameters();
        stmt.setString(1, targetName);
        result = stmt.executeQuery();
        // If the query returns several rows, for example one per associated cluster, each row
        // overwrites the previous one, so the last row wins.
        while (result != null && result.next())
        {
          info.setClustername(result.getString("clustername"));
          info.setConfigType(result.getString("configtype"));
          info.setDatabaseType(result.getString("databasetype"));
          info.setDbName(result.getString("dbname"));
          info.setVersion(result.getString("dbversion"));
          info.setServerpoolInfo(result.getString("serverpoolinfo"));
          info.setPQServerpoolInfo(result.getString("pqserverpoolinfo"));

        }
      }
    }
    catch (Exception e)
    {
      logger.severe("Exception encountered while querying repository for rac instance status information: " + e.getMessage(),e);
    }
    finally
    {
      // Connection, statement and result set go to JDBCUtil.close on every path, including after a
      // failed query.
      JDBCUtil.close(conn,stmt,result);
    }
    if (logger.isFineEnabled())
    {
      logger.exiting(getClass().getName(),"racDatabaseInfoFromRepos()",
                      "General Information Region data : " + info);
    }
    
    return info;    
  }



  /**
   * Holds one query row as raw strings. It is a non-static inner class, so it can only be created
   * with an enclosing instance. The pool columns keep their aggregated XML form until
   * getServerpoolDisplayInfo formats them.
   */
  class RacDbGeneralInfo
  {
    private String dbName;
    private String version;
    private String databaseType;
    private String configType;
    private String clusterName;
    private String serverpoolInfo;
    private String pqServerpoolInfo;

    public RacDbGeneralInfo()
    {
        
    }
    public String getDbName()
    {
      return dbName;
    }

    public void setDbName(String value)
    {
      dbName = value;
    }

    public String getVersion()
    {
      return version;
    }

    public void setVersion(String value)
    {
      version = value;
    }
    
    public String getDatabaseType()
    {
      return databaseType;
    }

    public void setDatabaseType(String value)
    {
      databaseType = value;
    }

    public String getConfigType()
    {
      return configType;
    }

    public void setConfigType(String value)
    {
      configType = value;
    }

    public String getClustername()
    {
      return clusterName;
    }

    public void setClustername(String value)
    {
      clusterName = value;
    }

    public String getServerpoolInfo()
    {
      return serverpoolInfo;
    }

    public void setServerpoolInfo(String value)
    {
      serverpoolInfo= value;
    }

    public String getPQServerpoolInfo()
    {
      return pqServerpoolInfo;
    }

    public void setPQServerpoolInfo(String value)
    {
      pqServerpoolInfo= value;
    }

    public String getServerpoolDisplayInfo(PoolType type)
    {
      String formattedStr = "";

      String poolInfo;
      // Picks the raw column for the pool type; the default branch reads the normal pool column.
      switch(type)
      {
        case PARALLEL_QUERY_SERVERPOOL:
          poolInfo = getPQServerpoolInfo();
          break;
        case NORMAL_SERVERPOOL:
          poolInfo = getServerpoolInfo();
          break;
        default:
          poolInfo = getServerpoolInfo();
          break;
      }
      // Returns "" instead of null when the configuration type is null or admin-managed, or when
      // the chosen column is empty. Callers test only the string's length.
      if(getConfigType()!=null && !getConfigType().equals(RacDbConfigType.ADMIN_MANAGED.getStringValue()) && poolInfo!=null &&  poolInfo.length()>0)
      {
        formattedStr = formatServerPoolDisplayStr(poolInfo);
      }

      return formattedStr;
    }

    private String formatServerPoolDisplayStr(String input)
    {
      StringBuffer poolList = new StringBuffer("");
      if (input != null && input.length() > 0)
      {
        // The input "<pool>P1:h1 h2,</pool><pool>P2:,</pool>" becomes "P1:h1 h2,P2:," once the
        // tags are removed. Splitting on commas drops the trailing empty string, which leaves two
        // tokens.
        String simplifiedStr = input.replaceAll("<[/]*pool>","");
        String[] tokens = simplifiedStr.split("\\,");
        for (int i = 0; i < tokens.length; i++)
        {
          if (tokens[i].length() > 0)
          {
            // Separate the pool name from its active servers
            String[] pools = tokens[i].split("\\:");
            // "P1:h1 h2" splits into "P1" and "h1 h2", which gives P1(2). "P2:" splits into just
            // "P2", because the trailing empty part is dropped, which gives P2(0). The final
            // string is "P1(2), P2(0)".
            if (pools.length > 0)
            {
              poolList.append(pools[0]);
              String activeSrvCount = "0";
              if (pools.length > 1 && pools[1].length() > 0)
              {
                String[] activeSrvs = pools[1].split(" ");
                // The number of active servers is the count of space-separated names after the
                // colon.
                activeSrvCount = Integer.toString(activeSrvs.length);
              }
              poolList.append("(");
              poolList.append(activeSrvCount);
              poolList.append(")");
              // No separator follows the last token; since split drops trailing empty strings, the
              // last non-empty pool ends the string.
              if (i < tokens.length - 1)
              {
                poolList.append(", ");
              }
            }
          }
        }
      }
      return poolList.toString();
    }

    public String toString()
    {
      // Used in the fine-level exit log of racDatabaseInfoFromRepos. The parallel query pool
      // string is not included.
      StringBuffer objString = new StringBuffer();
      objString.append("dbName: ");
      objString.append(dbName);
      objString.append("\ndbVersion: ");
      objString.append(version);
      objString.append("\ndatabaseType: ");
      objString.append(databaseType);
      objString.append("\nconfigType: ");
      objString.append(configType);
      objString.append("\nclusterName: ");
      objString.append(clusterName);
      objString.append("\nserverpoolInfo: ");
      objString.append(serverpoolInfo);
      return objString.toString();
    }
  }
  
}
