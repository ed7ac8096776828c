/*
 * Backs a summary region for an OSB target or for one service under it. initializeData loads the
 * target's status map, its 12c flag and its metadata-version flag. It then fills either the
 * target-level summary (availability, up-since time and up/down counts of proxy and business
 * services) or the service-level summary (one metadata/status row plus performance metrics). The
 * fields statusTargetMap, row, perfMetricRows and metadataVersionNew are shared state that most
 * getters read or recompute on every call, so initializeData must run before the page reads them.
 * getStatus must run before getStatusImage and getStatusDesc, because only getStatus sets those
 * two fields.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBMetric;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

/**
 * Target name, type, connection and locale come from the inherited getTargetName, getTargetType,
 * getConnection and getLocale, which every query and bundle lookup here depends on.
 */
public class OSBSummaryModel extends EMObject
{
  public static final String BEAN_NAME = "pageFlowScope.emai_gc_osb_regions_OSBSummaryModel";

  private static Logger s_log = Logger.getLogger(OSBSummaryModel.class);

  private String upSinceLabel;

  private String upSinceValue;

  private String availabilityValue;

  private String versionValue;

  private String oracleWebDomainValue;

  private String proxySvcUpStatusValue;

  private String proxySvcDownStatusValue;

  private String businessSvcUpStatusValue;

  private String businessSvcDownStatusValue;

  private String projectValue;

  private String serviceTypeValue;

  private String createdUserValue;

  private String createdTimeValue;

  private String lastModifiedUsrValue;

  private String lastModifiedTimeValue;

  private double messages;

  private double avgResTime;

  private double webSecViol;

  private double errors;

  private String entityName;

  private String entityType;

  private DateFormat dateformat;

  /**
   * Maps a metric column name to its value for the selected service. It starts empty, and
   * perfMetricServiceHomeSummary may replace it with null when no entry matches the entity name;
   * every metric getter treats a null map or a missing column as 0.0.
   */
  Map<String, String> perfMetricRows = new HashMap<String, String>();

  /**
   * Column-to-value map taken from the first entry of the service query result, or null until
   * populateOSBServiceHomeSummary finds one; the created, modified and svcStatus getters read it.
   */
  private Map row;

  private String serviceName;

  private String statusImage;

  private String status;

  private String statusDesc;

  private String metricName;

  /**
   * Spacer widths for the proxy (PS) and business (BS) up counts; both stay 0 until
   * adjustStatusUpSpace assigns them.
   */
  private int afSpacerPS;

  private int afSpacerBS;

  private ResourceBundle sdkRB;

  /**
   * Chooses between the rate-based column names and the older names; the default true is
   * overwritten in initializeData, and the metric getters and OSBSummaryPerfMetric read it.
   */
  private boolean metadataVersionNew = true;

  private String metricColumnMessages;

  private String metricColumnWebSecurityViolation;

  private String metricColumnError;

  private String metricColumnAvgResTime;

  /**
   * Only the "status" key is read; setUpDownStatus, populateOSBHomeSummary and getStatus
   * dereference this map without a null check, so it has to be set before any of them runs.
   */
  private Map<String, String> statusTargetMap;

  /**
   * True when the target status is absent, 0 or 1, and false for any other parsed value.
   */
  private boolean upDownStatus;

  private boolean _12Component;

  private String consoleText;

  private boolean _12cTarget;

  /**
   * Each row is a key column name and its value; here there is a single serviceId key with a null
   * value, turned into a map by getMetricKeyValues.
   */
  public static String KEY_METRICS[][] = { { "serviceId", null } };

  /**
   * Columns requested when metadataVersionNew is true; the getters below look up these same names
   * in perfMetricRows.
   */
  public static String METRIC_LIST[] = { "avgStat", "countStat.rate", "errorStat.rate", "wssStat.rate" };

  /**
   * Older-metadata counterparts in the same positions as METRIC_LIST; only avgStat is common to
   * both lists.
   */
  public static String OLD_METRIC_LIST[] = { "avgStat", "Throughput", "failureRate", "wssStat" };


  /**
   * Order matters: the status map must be loaded before setUpDownStatus and the populate methods
   * read it, and sdkRB must be set before getStatus builds the status description. Both entity
   * fields null selects the target summary, both set selects the service summary, and a mix of one
   * null and one set only logs and fills nothing.
   */
  @Override
  public void initializeData()
  {
    s_log.info("Inside OSBSummaryModel initializeData : targetName and targetType and entityName and entityType : " + getTargetName() + " : " + getTargetType() + " : " + getEntityName() + " : "
        + getEntityType(), new Object[0]);
    setStatusTargetMap(OSBUtil.getTargetStatus(this.getTargetName(), this.getTargetType(), this.getConnection()));
    _12cTarget = OSBUtil.is12cTarget(this.getConnection(), this.getTargetName(), this.getTargetType());
    setUpDownStatus();
    sdkRB = getSDKBundle();
    metadataVersionNew = OSBUtil.getMetaVersion(this.getTargetName(), this.getTargetType(), this.getConnection());
    if (entityName == null && entityType == null)
    {
      populateOSBHomeSummary(this.getConnection());
    }
    else if (entityName != null && entityType != null)
    {
      populateOSBServiceHomeSummary();
    }
    else
    {
      s_log.info("Incorrect OSB Summary case ", new Object[0]);
    }
    // The metadata version is read before the populate step runs, so the performance metric
    // columns requested during populate match the target's metadata version.
    initializemetricColumns();
  }

  /**
   * Copies the version-dependent column names into the metricColumn fields; the average response
   * time column is the same for both versions.
   */
  public void initializemetricColumns()
  {
    if (metadataVersionNew)
    {
      setMetricColumnError("errorStat.rate");
      setMetricColumnMessages("countStat.rate");
      setMetricColumnWebSecurityViolation("wssStat.rate");
    }
    else
    {
      setMetricColumnError("failureRate");
      setMetricColumnMessages("Throughput");
      setMetricColumnWebSecurityViolation("wssStat");
    }
    setMetricColumnAvgResTime("avgStat");
  }

  /**
   * Loads the SDK UI message bundle in the model's locale; initializeData keeps the result in
   * sdkRB for status descriptions.
   */
  public ResourceBundle getSDKBundle()
  {
    ResourceBundle sDKUIMsgBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
    return sDKUIMsgBundle;
  }

  /**
   * Fills the target-level availability fields, then counts proxy and business services by status
   * from the repository. The status is read from statusTargetMap, so initializeData's order must
   * hold. Every exception is logged and swallowed, leaving any counts not yet set to read as "0"
   * through their getters.
   */
  public void populateOSBHomeSummary(Connection conn)
  {

    TargetInstance inst = new TargetInstance(getTargetType(), getTargetName());
    GeneralRegionBean grBean = new GeneralRegionBean();
    Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
    Map<String, String> availabilityPercentage = new HashMap<String, String>();

    // GeneralRegionBean fills the two maps passed in; each holds its value under VALUE_KEY, and
    // the since-time map also holds a message id under LABEL_KEY.
    grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);


    String UpSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
    String availability = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
    String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
    // Uses the client locale from NLSUtil, not the model's getLocale, to resolve the up-since
    // label id into text.
    ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
    String upSinceLabelMsg = mntrBundle.getString(upSinceLabelMsgId);

    int proxyUp = 0;
    int proxyDown = 0;
    int bizUp = 0;
    int bizDown = 0;
    setUpSinceLabel(upSinceLabelMsg);
    setUpSinceValue(UpSince);
    setAvailabilityValue(availability);

    String statusTarget = null;
    boolean statusUp = true;
    // Only a status of exactly 1 keeps statusUp true; an absent status also counts as up.
    if (statusTargetMap.get("status") != null)
    {
      statusTarget = statusTargetMap.get("status").toString();
      if (Integer.parseInt(statusTarget) != 1)
      {
        statusUp = false;
      }
    }

    // Groups the OSBServiceStatus rows by the get_token value of their key, counting values of 1
    // as up and 0 as down; SUM over rows with no match yields NULL, so either count column can
    // come back null.
    String queryStatusCount = "select type, sum(up_status) up, sum(down_status) down, count(type) total " + "from " +
        "( " +
        "select MGMT_SOA_UTIL.get_token(metric_key_value,1) type, " +
        "case when value = 1 then 1 end up_status, " +
        "case when value = 0 then 1 end down_status " +
        "from gc_metric_values_latest where entity_name = ? and entity_type = ? " +
        "and metric_group_name in ('OSBServiceStatus')) " +
        "group by type ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(queryStatusCount);
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      rs = stmt.executeQuery();
      // Counts from the query are copied as strings; the setters are only reached for types the
      // query returns, so a type with no rows keeps a null field that its getter turns into "0".
      if (rs != null)
      {
        while (rs.next())
        {
          // Any row type other than ProxyService or BusinessService is logged and skipped, and
          // the loop goes on with the later rows.
          if (rs.getString(1).equals("ProxyService") && statusUp)
          {
            // A null count leaves the field as it was, which its getter later reports as "0".
            if (rs.getString(2) != null)
            {
              setProxySvcUpStatusValue(rs.getString(2));
            }
            if (rs.getString(3) != null)
            {
              setProxySvcDownStatusValue(rs.getString(3));
            }
          }
          else if (rs.getString(1).equals("ProxyService") && !statusUp)
          {
            // target is not up, so every proxy service counts as down
            setProxySvcUpStatusValue("0");
            // Example: with 3 up and 2 down rows while the target is not up, the up value becomes
            // "0" and the down value becomes "5".
            if (rs.getString(2) != null)
            {
              proxyUp = Integer.parseInt(rs.getString(2));
            }
            if (rs.getString(3) != null)
            {
              proxyDown = Integer.parseInt(rs.getString(3));
            }
            // Both parts default to 0, so a null column adds nothing to the down total.
            String downProxy = Integer.toString(proxyUp + proxyDown);
            setProxySvcDownStatusValue(downProxy);
          }
          else if (rs.getString(1).equals("BusinessService") && statusUp)
          {
            if (rs.getString(2) != null)
            {
              setBusinessSvcUpStatusValue(rs.getString(2));
            }
            if (rs.getString(3) != null)
            {
              setBusinessSvcDownStatusValue(rs.getString(3));
            }
          }
          else if (rs.getString(1).equals("BusinessService") && !statusUp)
          {
            // Same rule as the proxy branch: every business service of a target that is not up is
            // counted as down.
            setBusinessSvcUpStatusValue("0");
            if (rs.getString(2) != null)
            {
              bizUp = Integer.parseInt(rs.getString(2));
            }
            if (rs.getString(3) != null)
            {
              bizDown = Integer.parseInt(rs.getString(3));
            }
            String downBiz = Integer.toString(bizUp + bizDown);
            setBusinessSvcDownStatusValue(downBiz);
          }
          else
          {
            s_log.info("Skipping service type " + rs.getString(1), new Object[0]);
            continue;
          }
        }
        // Runs only after all rows are read, so the spacer widths are based on the final up
        // counts.
        adjustStatusUpSpace();
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in populateOSbHomesummary :" + e, new Object[0]);
    }
    finally
    {
      // The connection passed in is handed to JDBCUtil.close together with the statement and
      // result set.
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  public void setAfSpacerPS(int afSpacerPS)
  {
    this.afSpacerPS = afSpacerPS;
  }

  public int getAfSpacerPS()
  {
    return afSpacerPS;
  }

  public void setAfSpacerBS(int afSpacerBS)
  {
    this.afSpacerBS = afSpacerBS;
  }

  public int getAfSpacerBS()
  {
    return afSpacerBS;
  }

  public void setMetricColumnError(String metricColumnError)
  {
    this.metricColumnError = metricColumnError;
  }

  public String getMetricColumnError()
  {
    return metricColumnError;
  }

  public void setMetricColumnMessages(String metricColumnMessages)
  {
    this.metricColumnMessages = metricColumnMessages;
  }

  public String getMetricColumnMessages()
  {
    return metricColumnMessages;
  }

  public void setMetricColumnAvgResTime(String metricColumnAvgResTime)
  {
    this.metricColumnAvgResTime = metricColumnAvgResTime;
  }

  public String getMetricColumnAvgResTime()
  {
    return metricColumnAvgResTime;
  }

  public void setMetricColumnWebSecurityViolation(String metricColumnWebSecurityViolation)
  {
    this.metricColumnWebSecurityViolation = metricColumnWebSecurityViolation;
  }

  public String getMetricColumnWebSecurityViolation()
  {
    return metricColumnWebSecurityViolation;
  }

  public void setStatusTargetMap(Map<String, String> statusTargetMap)
  {
    this.statusTargetMap = statusTargetMap;
  }

  public Map<String, String> getStatusTargetMap()
  {
    return statusTargetMap;
  }

  /**
   * Example: status "1" or "0" gives true, "2" gives false, and no status at all gives true; a
   * non-numeric status throws NumberFormatException from parseInt.
   */
  public void setUpDownStatus()
  {
    String statusTarget = null;
    if (statusTargetMap.get("status") != null)
    {
      statusTarget = statusTargetMap.get("status").toString();
      if (Integer.parseInt(statusTarget) != 1 && Integer.parseInt(statusTarget) != 0)
      {
        upDownStatus = false;
      }
      else
      {
        upDownStatus = true;
      }
    }
    else
    {
      upDownStatus = true;
    }
  }

  public boolean isUpDownStatus()
  {
    return upDownStatus;
  }

  /**
   * Recomputed from the entity type on every call, and the field caches the latest answer.
   */
  public boolean is_12Component()
  {
    _12Component = OSBUtil.checkIf12cComponent(getEntityType());
    return _12Component;
  }

  public void setConsoleText(String consoleText)
  {
    this.consoleText = consoleText;
  }

  /**
   * Ignores the consoleText field and picks the bundle text by the 12c flag read in
   * initializeData.
   */
  public String getConsoleText()
  {
    if (_12cTarget)
    {
      return getBundle().getString("FMW_CONSOLE_LINK");
    }
    else
    {
      return getBundle().getString("OSB_CONSOLE_LINK");
    }
  }

  public boolean is_12cTarget()
  {
    return _12cTarget;
  }


  /**
   * Describes one metric group for OSBUtil.getMetricFromRepos. As an inner class it reads the
   * outer model's metadataVersionNew at call time, so its column list follows the flag set in
   * initializeData.
   */
  public class OSBSummaryPerfMetric implements OSBMetric
  {

    String _metricGroupName = null;

    public OSBSummaryPerfMetric(String metricName)
    {
      _metricGroupName = metricName;
    }

    @Override
    public String getMetricName()
    {
      return _metricGroupName;
    }

    /**
     * Returns the shared static arrays themselves.
     */
    @Override
    public String[] getMetricColumns()
    {
      if (metadataVersionNew)
      {
        return METRIC_LIST;
      }
      else
      {
        return OLD_METRIC_LIST;
      }
    }

    /**
     * Builds a new insertion-ordered map on each call, so the key order follows KEY_METRICS.
     */
    @Override
    public LinkedHashMap<String, String> getMetricKeyValues()
    {
      LinkedHashMap<String, String> keyNameValues = new LinkedHashMap<String, String>();
      for (int i = 0; i < KEY_METRICS.length; i++)
      {
        keyNameValues.put(KEY_METRICS[i][0], KEY_METRICS[i][1]);
      }
      return keyNameValues;
    }
  }

  /**
   * Loads the selected service's metric, metadata and status rows, keeps the first entry as row,
   * then fetches its performance metrics.
   */
  public void populateOSBServiceHomeSummary()
  {
    // Three unioned selects take numeric values from the service's own group rows, string values
    // from the OSBServiceMetadata rows and numeric values from the OSBServiceStatus rows. The
    // first select reads by parent and entity name and type, and the other two match
    // metric_key_value to the entity name.
    String query =
        "select m.entity_name, v.value val, null str_val, v.metric_column_name, v.metric_group_name from gc_manageable_entities m, gc_metric_values_latest v  where m.entity_guid = v.entity_guid  and m.parent_me_name =  ? and m.parent_me_type = ? and m.entity_name = ? and m.entity_type = ? and v.metric_group_name in ('ProxyServices_TC', 'BusinessServices_TC', 'Pipeline_TC','Splitjoin_TC') union select v.metric_key_value, null str_val, v.value val, v.metric_column_name, v.metric_group_name from gc_metric_str_values_latest v "
            + "where ENTITY_NAME = ? and ENTITY_TYPE = ? and v.metric_group_name = 'OSBServiceMetadata' and metric_key_value = ? union select v.metric_key_value, v.value val, null str_val, v.metric_column_name, v.metric_group_name from gc_metric_values_latest v where ENTITY_NAME = ? and ENTITY_TYPE = ? and v.metric_group_name = 'OSBServiceStatus' and metric_key_value = ? ";
    // The ten bind values must match the placeholders in order: 4 for the first select and 3 for
    // each of the other two.
    List<String> paramList = buildBindParametersForQuery();
    // Columns named here are treated as string metrics by OSBUtil.getDataFromRepos; createTime and
    // modifyTime are later parsed as numbers.
    List<String> strMetricColumns = Arrays.asList(new String[] { "osbVersion", "endpointURI", "createTime", "modifyTime", "protocol", "containSensitiveData", "loadBalanceAlgo", "createdBy", "modifiedBy" });

    Map dependentServiceMap = OSBUtil.getDataFromRepos(query, paramList, strMetricColumns, this.getConnection());

    Iterator iter = dependentServiceMap.entrySet().iterator();
    if (iter == null)
    {
      s_log.info("Iterator null in OSB Summary Model: populateOSBServiceHomeSummary()", new Object[0]);
      return;
    }
    // Only the first entry the iterator yields becomes row; an empty result leaves row null, and
    // the getters that read it then fall back to "NA" or status "6".
    if (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      row = (Map) entry.getValue();
    }
    perfMetricServiceHomeSummary(dependentServiceMap);

  }

  /**
   * Sorts the result keys into proxy and non-proxy maps by substring, then asks the repository for
   * each metric group and keeps the rows for this entity. Any exception is logged, leaving
   * perfMetricRows as it was before.
   */
  public void perfMetricServiceHomeSummary(Map dependentServiceMap)
  {
    Set s = dependentServiceMap.keySet();
    String key = null;
    @SuppressWarnings("unchecked")
    Map proxyServiceMap = new HashMap();
    @SuppressWarnings("unchecked")
    Map businessServiceMap = new HashMap();
    Iterator iter_map = s.iterator();
    try
    {
      while (iter_map.hasNext())
      {
        key = (String) iter_map.next();
        // The tests run in order, so a key containing both "ProxyService" and "BusinessService" is
        // treated as proxy, and a key matching none of the four is left out of both maps.
        if (key.contains("ProxyService"))
        {
          proxyServiceMap.put(key, "osb_proxy_service");
        }
        else if (key.contains("BusinessService"))
        {
          businessServiceMap.put(key, "osb_business_service");
        }
        else if (key.contains("Pipeline"))
        {
          // Pipeline and FLOW keys go into the same map as business services, and that map is
          // passed to the business, pipeline and split-join metric queries alike.
          businessServiceMap.put(key, "osb_pipeline");
        }
        else if (key.contains("FLOW"))
        {
          businessServiceMap.put(key, "osb_splitjoin");
        }

      }

      // Each call builds a fresh OSBSummaryPerfMetric, whose columns follow metadataVersionNew.
      Map<String, Map<String, String>> proxyPerfMetricRows =
        OSBUtil.getMetricFromRepos(new OSBSummaryPerfMetric("ProxyServices_TC"), this.getTargetName(), this.getTargetType(), proxyServiceMap, 0);
      Map<String, Map<String, String>> businessPerfMetricRows =
        OSBUtil.getMetricFromRepos(new OSBSummaryPerfMetric("BusinessServices_TC"), this.getTargetName(), this.getTargetType(), businessServiceMap, 0);
      Map<String, Map<String, String>> pipelinePerfMetricRows =
        OSBUtil.getMetricFromRepos(new OSBSummaryPerfMetric("Pipeline_TC"), this.getTargetName(), this.getTargetType(), businessServiceMap, 0);
      Map<String, Map<String, String>> splitjoinPerfMetricRows =
        OSBUtil.getMetricFromRepos(new OSBSummaryPerfMetric("Splitjoin_TC"), this.getTargetName(), this.getTargetType(), businessServiceMap, 0);

      // The entity name picks which result map to read; a name matching no branch leaves
      // perfMetricRows unchanged, and a name missing from the chosen map sets it to null.
      if (entityName.contains("ProxyService"))
      {
        perfMetricRows = proxyPerfMetricRows.get(entityName);
      }
      else if (entityName.contains("BusinessService"))
      {
        perfMetricRows = businessPerfMetricRows.get(entityName);
      }
      else if (entityName.contains("Pipeline"))
      {
        perfMetricRows = pipelinePerfMetricRows.get(entityName);
      }
      else if (entityName.contains("FLOW"))
      {
        perfMetricRows = splitjoinPerfMetricRows.get(entityName);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in perfMetricServiceHomeSummary(): " + e, new Object[0]);
    }
  }

  /**
   * Target name, type and entity name repeat for each union branch; only the first branch also
   * binds the entity type.
   */
  private List<String> buildBindParametersForQuery()
  {

    ArrayList<String> paramList = new ArrayList<String>();
    paramList.add(getTargetName());
    paramList.add(getTargetType());
    paramList.add(getEntityName());
    paramList.add(getEntityType());

    paramList.add(getTargetName());
    paramList.add(getTargetType());
    paramList.add(getEntityName());


    paramList.add(getTargetName());
    paramList.add(getTargetType());
    paramList.add(getEntityName());

    return paramList;
  }

  ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(OSBMsg.class.getName(), this.getLocale());
  }

  public void setUpSinceLabel(String upSinceLabel)
  {
    this.upSinceLabel = upSinceLabel;
  }

  public String getUpSinceLabel()
  {
    return upSinceLabel;
  }

  public void setUpSinceValue(String upSinceValue)
  {
    this.upSinceValue = upSinceValue;
  }

  public String getUpSinceValue()
  {
    return upSinceValue;
  }

  public String getAvailabilityLabel()
  {
    return getBundle().getString("AVAILABILITY_LABEL");
  }

  public void setAvailabilityValue(String availabilityValue)
  {
    this.availabilityValue = availabilityValue;
  }

  public String getAvailabilityValue()
  {
    return availabilityValue;
  }

  public String getVersionLabel()
  {
    return getBundle().getString("VERSION");
  }

  public void setVersionValue(String versionValue)
  {
    this.versionValue = versionValue;
  }

  /**
   * Queries the repository on every call; if the lookup throws, the value from the previous call
   * is returned, or null on the first call.
   */
  public String getVersionValue()
  {

    try
    {
      versionValue = OSBUtil.getOSBVersion(this.getConnection(), this.getTargetName(), this.getTargetType());
    }
    catch (Exception e)
    {
      s_log.severe("Exception :" + e, new Object[0]);
    }
    return versionValue;
  }

  public String getLastCollTimeLabel()
  {
    return getBundle().getString("LAST_COLL_TIME_LABEL");
  }

  public String getOracleWebDomainLabel()
  {
    return getBundle().getString("ORACLE_WEB_DOMAIN_LABEL");
  }

  public void setOracleWebDomainValue(String oracleWebDomainValue)
  {
    this.oracleWebDomainValue = oracleWebDomainValue;
  }

  /**
   * Also looked up on every call; on an exception the last value obtained is kept and returned.
   */
  public String getOracleWebDomainValue()
  {
    try
    {
      oracleWebDomainValue = OSBUtil.getDomainTgtName(this.getTargetName(), this.getTargetType());
    }
    catch (Exception e)
    {
      s_log.severe("Exception :" + e, new Object[0]);
    }
    return oracleWebDomainValue;
  }

  public String getProxySvcStatusLabel()
  {
    return getBundle().getString("PROXY_SVC_STATUS_LABEL");
  }

  public String getBusinessSvcStatusLabel()
  {
    return getBundle().getString("BUSINESS_SVC_STATUS_LABEL");
  }

  public void setProxySvcUpStatusValue(String proxySvcUpStatusValue)
  {
    this.proxySvcUpStatusValue = proxySvcUpStatusValue;
  }

  /**
   * A null count is stored back as "0", so the field stays non-null after the first read.
   */
  public String getProxySvcUpStatusValue()
  {
    if (proxySvcUpStatusValue == null)
    {
      proxySvcUpStatusValue = "0";
    }
    return proxySvcUpStatusValue;
  }

  /**
   * Compares the digit counts of the two up values and widens the spacer of the shorter one; it
   * reads the raw fields, not the getters, so a null count has not yet been turned into "0".
   */
  public void adjustStatusUpSpace()
  {
    int checkProxyCountUpDigit = 0;
    int checkBusinessCountUpDigit = 0;
    int diff;

    try
    {
      // widen the spacer of the shorter count so both up counts line up
      if (proxySvcUpStatusValue != null && businessSvcUpStatusValue != null)
      {
        checkProxyCountUpDigit = proxySvcUpStatusValue.length();
        checkBusinessCountUpDigit = businessSvcUpStatusValue.length();
        if (checkProxyCountUpDigit > checkBusinessCountUpDigit)
        {
          diff = checkProxyCountUpDigit - checkBusinessCountUpDigit;
          // Example: proxy "123" and business "5" give diff 2, so afSpacerBS = 5 + 2 * 3 = 11
          // while afSpacerPS keeps its earlier value.
          afSpacerBS = (5 + (diff * (diff + 1)));
        }
        else if (checkBusinessCountUpDigit > checkProxyCountUpDigit)
        {
          diff = checkBusinessCountUpDigit - checkProxyCountUpDigit;
          afSpacerPS = (5 + (diff * (diff + 1)));
        }
      }
      // If either value is null, both digit counts stay 0 and this branch sets both spacers to 20,
      // as it does for equal lengths.
      if (checkProxyCountUpDigit == checkBusinessCountUpDigit)
      {
        afSpacerPS = 20;
        afSpacerBS = 20;
      }
      s_log.info("afSpacerPS: " + afSpacerPS + "afSpacerBS: " + afSpacerBS, new Object[0]);

    }
    catch (Exception e)
    {
      s_log.severe("Exception in space adjusting :" + e, new Object[0]);
    }
  }

  public void setProxySvcDownStatusValue(String proxySvcDownStatusValue)
  {
    this.proxySvcDownStatusValue = proxySvcDownStatusValue;
  }

  public String getProxySvcDownStatusValue()
  {
    if (proxySvcDownStatusValue == null)
    {
      proxySvcDownStatusValue = "0";
    }
    return proxySvcDownStatusValue;
  }

  public void setBusinessSvcUpStatusValue(String businessSvcUpStatusValue)
  {
    this.businessSvcUpStatusValue = businessSvcUpStatusValue;
  }

  public String getBusinessSvcUpStatusValue()
  {
    if (businessSvcUpStatusValue == null)
    {
      businessSvcUpStatusValue = "0";
    }
    return businessSvcUpStatusValue;
  }

  public void setBusinessSvcDownStatusValue(String businessSvcDownStatusValue)
  {
    this.businessSvcDownStatusValue = businessSvcDownStatusValue;
  }

  public String getBusinessSvcDownStatusValue()
  {
    if (businessSvcDownStatusValue == null)
    {
      businessSvcDownStatusValue = "0";
    }
    return businessSvcDownStatusValue;
  }

  public String getProjectLabel()
  {
    return getBundle().getString("PROJECT_LABEL");
  }

  /**
   * Returns the second '/'-separated segment of the entity name, so "a/Proj/Svc" gives "Proj"; a
   * name with no '/' has no tokens[1] and split makes the index throw.
   */
  public String getProjectValue()
  {
    if (entityName != null)
    {
      String delims = "[/]";
      String tokens[] = entityName.split(delims);
      projectValue = tokens[1];
    }
    return projectValue;
  }

  public String getServiceTypeLabel()
  {
    return getBundle().getString("SERVICE_TYPE");
  }

  public void setServiceTypeValue(String serviceTypeValue)
  {
    this.serviceTypeValue = serviceTypeValue;
  }

  /**
   * Maps the four known entity types to display names; any other type, or a null type, returns the
   * last value stored in the field.
   */
  public String getServiceTypeValue()
  {
    if (entityType != null)
    {
      if (entityType.equals("osb_proxy_service"))
      {
        serviceTypeValue = "ProxyService";
      }
      else if (entityType.equals("osb_business_service"))
      {
        serviceTypeValue = "BusinessService";
      }
      else if (entityType.equals("osb_pipeline"))
      {
        serviceTypeValue = "Pipeline";
      }
      else if (entityType.equals("osb_splitjoin"))
      {
        serviceTypeValue = "Split-Join";
      }
    }
    return serviceTypeValue;
  }

  public String getCreatedUserLabel()
  {
    return getBundle().getString("CREATED_USER");
  }

  public void setCreatedUserValue(String createdUserValue)
  {
    this.createdUserValue = createdUserValue;
  }

  /**
   * Falls back to "NA" when no row was loaded or the row has no createdBy value.
   */
  public String getCreatedUserValue()
  {
    if (row != null && row.get("createdBy") != null)
    {
      createdUserValue = row.get("createdBy").toString();
    }
    else
    {
      createdUserValue = "NA";
    }
    return createdUserValue;
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public String getCreatedTimeLabel()
  {
    return getBundle().getString("CREATED_TIME");
  }

  public void setCreatedTimeValue(String createdTimeValue)
  {
    this.createdTimeValue = createdTimeValue;

  }

  /**
   * The stored value is read as epoch milliseconds and shown with Date.toString, so its format and
   * time zone follow the JVM default; a non-numeric value throws NumberFormatException.
   */
  public String getCreatedTimeValue()
  {
    if (row != null && row.get("createTime") != null)
    {
      Date d = new Date(Long.parseLong(row.get("createTime").toString()));
      createdTimeValue = d.toString();
    }
    else
    {
      createdTimeValue = "NA";
    }
    return createdTimeValue;
  }

  public String getLastModifiedUsrLabel()
  {
    return getBundle().getString("LAST_MODIFIED_USER");
  }

  public void setLastModifiedUsrValue(String lastModifiedUsrValue)
  {
    this.lastModifiedUsrValue = lastModifiedUsrValue;
  }

  /**
   * Same rule as the created user: "NA" unless the row holds modifiedBy.
   */
  public String getLastModifiedUsrValue()
  {
    if (row != null && row.get("modifiedBy") != null)
    {
      lastModifiedUsrValue = row.get("modifiedBy").toString();
    }
    else
    {
      lastModifiedUsrValue = "NA";
    }
    return lastModifiedUsrValue;
  }

  public String getLastModifiedTimeLabel()
  {
    return getBundle().getString("LAST_MODIFIED_TIME");
  }

  public void setLastModifiedTimeValue(String lastModifiedTimeValue)
  {
    this.lastModifiedTimeValue = lastModifiedTimeValue;

  }

  /**
   * Parsed like createTime, with "NA" when no row or no modifyTime is present.
   */
  public String getLastModifiedTimeValue()
  {
    if (row != null && row.get("modifyTime") != null)
    {
      Date d = new Date(Long.parseLong(row.get("modifyTime").toString()));
      lastModifiedTimeValue = d.toString();
    }
    else
    {
      lastModifiedTimeValue = "NA";
    }
    return lastModifiedTimeValue;
  }

  /**
   * Reads countStat.rate for new metadata and Throughput for old metadata, converting through
   * OSBUtil.convertIntoDouble; a missing map or column gives 0.0.
   */
  public double getMessages()
  {
    if (metadataVersionNew)
    {
      if (perfMetricRows != null && perfMetricRows.get("countStat.rate") != null)
      {
        messages = OSBUtil.convertIntoDouble(perfMetricRows.get("countStat.rate"), "countStat.rate");
      }
      else
      {
        messages = 0.0;
      }
    }
    else
    {
      if (perfMetricRows != null && perfMetricRows.get("Throughput") != null)
      {
        messages = OSBUtil.convertIntoDouble(perfMetricRows.get("Throughput"), "Throughput");
      }
      else
      {
        messages = 0.0;
      }
    }
    return messages;
  }

  public void setMessages(double messages)
  {
    this.messages = messages;
  }

  /**
   * avgStat is used for both metadata versions, so no version check is needed here.
   */
  public double getAvgResTime()
  {
    if (perfMetricRows != null && perfMetricRows.get("avgStat") != null)
    {
      avgResTime = OSBUtil.convertIntoDouble(perfMetricRows.get("avgStat"), "avgStat");
    }
    else
    {
      avgResTime = 0.0;
    }
    return avgResTime;
  }

  /**
   * wssStat.rate or wssStat depending on metadataVersionNew, with 0.0 when absent.
   */
  public double getWebSecViol()
  {
    if (metadataVersionNew)
    {
      if (perfMetricRows != null && perfMetricRows.get("wssStat.rate") != null)
      {
        webSecViol = OSBUtil.convertIntoDouble(perfMetricRows.get("wssStat.rate"), "wssStat.rate");
      }
      else
      {
        webSecViol = 0.0;
      }
    }
    else
    {
      if (perfMetricRows != null && perfMetricRows.get("wssStat") != null)
      {
        webSecViol = OSBUtil.convertIntoDouble(perfMetricRows.get("wssStat"), "wssStat");
      }
      else
      {
        webSecViol = 0.0;
      }
    }
    return webSecViol;
  }

  /**
   * errorStat.rate for new metadata and failureRate for old metadata, with 0.0 when absent.
   */
  public double getErrors()
  {
    if (metadataVersionNew)
    {
      if (perfMetricRows != null && perfMetricRows.get("errorStat.rate") != null)
      {
        errors = OSBUtil.convertIntoDouble(perfMetricRows.get("errorStat.rate"), "errorStat.rate");
      }
      else
      {
        errors = 0.0;
      }
    }
    else
    {
      if (perfMetricRows != null && perfMetricRows.get("failureRate") != null)
      {
        errors = OSBUtil.convertIntoDouble(perfMetricRows.get("failureRate"), "failureRate");
      }
      else
      {
        errors = 0.0;
      }
    }
    return errors;
  }

  /**
   * Passes the 12c flag read in initializeData, so the URL matches the target's version.
   */
  public String getOSBConsoleURL()
  {
    String url = null;
    boolean targetVersion12c = _12cTarget;
    url = OSBUtil.getOsbConsoleURL(this.getTargetName(), this.getTargetType(), this.getConnection(), targetVersion12c);
    return url;
  }

  public String getServiceConsoleURL()
  {
    String url = null;
    boolean targetVersion12c = _12cTarget;
    url =
        OSBUtil.getServiceConsoleUrl(this.getEntityName(), this.getTargetName(), this.getTargetType(), this.getConnection(), targetVersion12c);
    return url;
  }

  /**
   * Returns the last '/'-separated segment, so "a/Proj/Svc" gives "Svc"; a name without '/' is
   * returned whole.
   */
  public String getServiceName()
  {
    if (entityName != null)
    {
      String delims = "[/]";
      String tokens[] = entityName.split(delims);
      serviceName = tokens[tokens.length - 1];
    }
    return serviceName;
  }


  public void setStatusImage(String statusImage)
  {
    this.statusImage = statusImage;
  }

  public String getStatusImage()
  {
    return statusImage;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * A target status other than 1 takes precedence over the service's own status. Computing the
   * status also sets statusImage and statusDesc, which is why their getters depend on this call.
   * Example: target status "2" gives 2 whatever row holds.
   */
  public int getStatus()
  {
    String statusTarget = null;
    String statusInstance = null;
    boolean statusUp = true;
    if (statusTargetMap.get("status") != null)
    {
      statusTarget = statusTargetMap.get("status").toString();
      if (Integer.parseInt(statusTarget) != 1)
      {
        statusInstance = statusTarget;
        statusUp = false;
      }

    }

    // when the target is not up, the service shows the target's status
    if (statusUp && row != null && row.get("svcStatus") != null)
    {
      status = row.get("svcStatus").toString();
    }
    else if (statusUp && (row == null || row.get("svcStatus") == null))
    {
      // With the target up but no service status loaded, the fixed code "6" is used.
      status = "6";
    }
    else
    {
      status = statusInstance;
    }

    // sdkRB must have been set by initializeData for the description lookup.
    setStatusImage(OSBUtil.getStatusImage(status));
    setStatusDesc(OSBUtil.getStatusDescription(sdkRB, status));
    // Parses the chosen code, so a target status of "1" with a non-numeric svcStatus throws here.
    return Integer.parseInt(status);
  }

  public void setStatusDesc(String statusDesc)
  {
    this.statusDesc = statusDesc;
  }

  public String getStatusDesc()
  {
    return statusDesc;
  }

  public void setWebSecViol(double webSecViol)
  {
    this.webSecViol = webSecViol;
  }

  public void setErrors(double errors)
  {
    this.errors = errors;
  }

  public void setAvgResTime(double avgResTime)
  {
    this.avgResTime = avgResTime;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  /**
   * Derived from the entity type on every call; the metricName field is not consulted.
   */
  public String getMetricName()
  {
    return OSBUtil.getMetricName(entityType);
  }
}
