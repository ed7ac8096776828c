package oracle.sysman.emai.model.gc.osb.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;
import oracle.sysman.eml.license.LicenseHelper;

/**
 * Helpers of the Service Bus (OSB) pages: the services' metric rows and the target's status,
 * version and domain from the repository, and the conversions of their values for display.
 */
public class OSBUtil
{
  private static Logger s_log = Logger.getLogger(OSBUtil.class);

  /** The bundle of the Service Bus pages' texts. */
  public static final String APP_RSC_BUNDLE_NAME = OSBMsg.class.getName();

  /**
   * Whether the collection of a metric of a target is disabled (1) or not (0), by collection
   * name (bound: name, type, collection).
   */
  private static final String COLLECTION_DISABLED_QUERY =
    "SELECT c.coll_name, DECODE(c.is_enabled, 1, 0, 1) FROM mgmt_targets t, mgmt_collections c " +
    "WHERE t.target_name = ? AND t.target_type = ? AND c.object_type = 2 " +
    "AND c.object_guid = t.target_guid AND c.coll_name = ?";

  /**
   * The current availability status of a target (OSBConstants.STATUS_*).
   */
  private static final String TARGET_STATUS_QUERY =
    "SELECT v.current_status FROM mgmt_targets t, mgmt_current_availability v " +
    "WHERE t.target_name = ? AND t.target_type = ? AND t.target_guid = v.target_guid";

  /**
   * The latest values of the columns of a metric group of a target (bound: name, type, group),
   * by key value.
   */
  private static final String CURRENT_METRIC_QUERY =
    "SELECT metric_key_value, metric_column_name, value FROM gc_metric_values_latest " +
    "WHERE entity_name = ? AND entity_type = ? AND metric_group_name = ? ORDER BY metric_key_value";

  /**
   * Whether the metadata of the target's version defines the message rate column of the new
   * metadata (countStat.rate).
   */
  private static final String NEW_META_COLUMN_QUERY =
    "SELECT COUNT(*) FROM mgmt_targets t, gc_metric_columns m " +
    "WHERE t.target_name = ? AND t.target_type = ? AND m.target_type = t.target_type " +
    "AND m.type_meta_ver = t.type_meta_ver AND m.metric_column = 'countStat.rate'";

  /**
   * The key values of a metric group of a target, the largest values first (bound: name, type,
   * group, count).
   */
  private static final String TOP_COMPONENTS_QUERY =
    "SELECT metric_key_value FROM (SELECT metric_key_value, MAX(value) top_value FROM gc_metric_values_latest " +
    "WHERE entity_name = ? AND entity_type = ? AND metric_group_name = ? GROUP BY metric_key_value " +
    "ORDER BY top_value DESC) WHERE ROWNUM <= ?";

  /** The properties of a target (bound: name, type). */
  private static final String TARGET_PROPERTIES_QUERY =
    "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = ?";

  /**
   * The properties of the administration server of a WebLogic domain (bound: the domain's name):
   * the member server whose IsAdmin property is true.
   */
  private static final String ADMIN_SERVER_PROPERTIES_QUERY =
    "SELECT p.property_name, p.property_value FROM mgmt$target_members m, mgmt$target_properties p " +
    "WHERE m.aggregate_target_name = ? AND m.aggregate_target_type = 'weblogic_domain' " +
    "AND m.member_target_type = 'weblogic_j2eeserver' AND p.target_name = m.member_target_name " +
    "AND p.target_type = m.member_target_type AND EXISTS (SELECT 1 FROM mgmt$target_properties a " +
    "WHERE a.target_name = m.member_target_name AND a.target_type = m.member_target_type " +
    "AND a.property_name = 'IsAdmin' AND LOWER(a.property_value) = 'true')";

  private static final String[][] STATUS_IMAGES =
  { { OSBConstants.STATUS_DOWN, OSBConstants.STATUS_DOWN_IMAGE, "AVAIL_DOWN" },
    { OSBConstants.STATUS_UP, OSBConstants.STATUS_UP_IMAGE, "AVAIL_UP" },
    { OSBConstants.STATUS_METRICERROR, OSBConstants.STATUS_METRICERROR_IMAGE, "AVAIL_ERROR" },
    { OSBConstants.STATUS_AGENTDOWN, OSBConstants.STATUS_AGENTDOWN_IMAGE, "AVAIL_AGENT_DOWN" },
    { OSBConstants.STATUS_UNREACHABLE, OSBConstants.STATUS_UNREACHABLE_IMAGE, "AVAIL_UNREACHABLE" },
    { OSBConstants.STATUS_BLACKOUT, OSBConstants.STATUS_BLACKOUT_IMAGE, "AVAIL_BLACKOUT" },
    { OSBConstants.STATUS_PENDING, OSBConstants.STATUS_PENDING_IMAGE, "AVAIL_UNKNOWN" } };

  private OSBUtil()
  {
  }

  /**
   * The metric value as a number; a value that is no number counts as 0.
   */
  public static Double convertIntoDouble(Object pValue, String pMetricName)
  {
    try
    {
      return Double.valueOf(pValue.toString().trim());
    }
    catch (Exception e)
    {
      s_log.fine("Value " + pValue + " of " + pMetricName + " is no number");
      return Double.valueOf(0);
    }
  }

  /**
   * The text as a number; null, empty or no number gives 0.
   */
  public static double parseDouble(Object pValue)
  {
    return convertIntoDouble(pValue, null).doubleValue();
  }

  /**
   * The metric group of the performance metrics of a service entity type
   * (OSBConstants.*_TC_TYPE), null for another type.
   */
  public static String getMetricName(String pEntityType)
  {
    if (OSBConstants.PROXY_SERVICE_TC_TYPE.equals(pEntityType))
      return OSBConstants.PROXY_SERVICE_TC_METRIC_NAME;
    if (OSBConstants.BUSINESS_SERVICE_TC_TYPE.equals(pEntityType))
      return OSBConstants.BUSINESS_SERVICE_TC_METRIC_NAME;
    if (OSBConstants.PIPELINE_TC_TYPE.equals(pEntityType))
      return OSBConstants.PIPELINE_TC_METRIC_NAME;
    if (OSBConstants.SPLITJOIN_TC_TYPE.equals(pEntityType))
      return OSBConstants.SPLITJOIN_TC_METRIC_NAME;
    return null;
  }

  /**
   * True for the entity types of the components that the Service Bus has from 12c on (pipelines
   * and split-joins).
   */
  public static boolean checkIf12cComponent(String pEntityType)
  {
    return OSBConstants.PIPELINE_TC_TYPE.equals(pEntityType) || OSBConstants.SPLITJOIN_TC_TYPE.equals(pEntityType);
  }

  /**
   * Runs a metric query whose rows are (key value, numeric value, string value, column name),
   * bound with pParams in order, and gathers them by key: key value -> column name -> value,
   * in the order of the rows. The value of a column of pStrColumns is the string value, of any
   * other the numeric value (as text). A failure is logged and gives the rows read so far.
   */
  public static Map<String, Map<String, Object>> getDataFromRepos(String pQuery, List<String> pParams,
                                                                  List<String> pStrColumns, Connection pConn)
  {
    Map<String, Map<String, Object>> lData = new LinkedHashMap<String, Map<String, Object>>();
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      lStmt = pConn.prepareStatement(pQuery);
      for (int i = 0; i < pParams.size(); i++)
        lStmt.setString(i + 1, pParams.get(i));
      lRs = lStmt.executeQuery();
      while (lRs.next())
      {
        String lColumn = lRs.getString(4);
        boolean lIsStrColumn = pStrColumns != null && pStrColumns.contains(lColumn);
        Map<String, Object> lRow = lData.get(lRs.getString(1));
        if (lRow == null)
        {
          lRow = new HashMap<String, Object>();
          lData.put(lRs.getString(1), lRow);
        }
        lRow.put(lColumn, lRs.getString(lIsStrColumn ? 3 : 2));
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getDataFromRepos: " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
    return lData;
  }

  /**
   * The latest values of the metric's columns for the target, on the console's repository
   * connection: one row a key value, holding the key value under the metric's key column (the
   * first of getMetricKeyValues) and each of the metric's other columns that has a value, as a
   * number. A key column with a fixed value keeps only the rows of that value. A failure is logged
   * and gives the rows read so far.
   */
  public static List<Map<String, Object>> getCurrentMetricFromRepos(OSBMetric pMetric, String pTargetName,
                                                                    String pTargetType)
  {
    Map<String, Map<String, Object>> lRows = new LinkedHashMap<String, Map<String, Object>>();
    Map.Entry lKey = (Map.Entry)pMetric.getMetricKeyValues().entrySet().iterator().next();
    List<String> lColumns = java.util.Arrays.asList(pMetric.getMetricColumns());
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      Connection lConn = EMExecutionContext.getExecutionContext().getConnection();
      lStmt = lConn.prepareStatement(CURRENT_METRIC_QUERY);
      lStmt.setString(1, pTargetName);
      lStmt.setString(2, pTargetType);
      lStmt.setString(3, pMetric.getMetricName());
      lRs = lStmt.executeQuery();
      while (lRs.next())
      {
        String lKeyValue = lRs.getString(1);
        if (lKey.getValue() != null && !lKey.getValue().equals(lKeyValue))
          continue;
        if (!lColumns.contains(lRs.getString(2)))
          continue;
        Map<String, Object> lRow = lRows.get(lKeyValue);
        if (lRow == null)
        {
          lRow = new HashMap<String, Object>();
          lRow.put((String)lKey.getKey(), lKeyValue);
          lRows.put(lKeyValue, lRow);
        }
        lRow.put(lRs.getString(2), convertIntoDouble(lRs.getString(3), lRs.getString(2)));
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getCurrentMetricFromRepos: " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
    return new ArrayList<Map<String, Object>>(lRows.values());
  }

  /**
   * True when the target's metadata version is the new one, whose metrics count messages and
   * errors as rates (countStat.rate, errorStat.rate) where the old had Throughput and
   * failureRate; also when it can't be read, as the pages assume.
   */
  public static boolean getMetaVersion(String pTargetName, String pTargetType, Connection pConn)
  {
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      lStmt = pConn.prepareStatement(NEW_META_COLUMN_QUERY);
      lStmt.setString(1, pTargetName);
      lStmt.setString(2, pTargetType);
      lRs = lStmt.executeQuery();
      return !lRs.next() || lRs.getInt(1) > 0;
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getMetaVersion: " + e, new Object[] {});
      return true;
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
  }

  /**
   * The names of the targets that the target holds by the association (the Service Bus servers
   * of a cluster); empty when it holds none or they can't be read.
   */
  public static List<String> getServiceBusTargetList(String pTargetName, String pTargetType,
                                                     String pAssociation, Connection pConn)
  {
    List<String> lNames = new ArrayList<String>();
    try
    {
      for (TargetInstance lTarget :
           TargetManager.getInstance().getAssociatedTargets(pTargetName, pTargetType, pAssociation, pConn))
        lNames.add(lTarget.getName());
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getServiceBusTargetList: " + e, new Object[] {});
    }
    return lNames;
  }

  /**
   * The targets that the target holds by the association, each as a label and value of its name.
   */
  public static List<LabelValue> getServiceBusTargetNames(String pTargetName, String pTargetType,
                                                          String pAssociation, Connection pConn)
  {
    List<LabelValue> lNames = new ArrayList<LabelValue>();
    for (String lName : getServiceBusTargetList(pTargetName, pTargetType, pAssociation, pConn))
      lNames.add(new LabelValue(lName, lName));
    return lNames;
  }

  /**
   * The collection setting of the target's metric under its name: 1 when its collection is
   * disabled, 0 when enabled; no entry when the repository has none or it can't be read.
   */
  public static Map<String, Object> fetchMetricDataCollectionSettings(String pTargetName, String pTargetType,
                                                                      String pMetricName, Connection pConn)
  {
    Map<String, Object> lSettings = new HashMap<String, Object>();
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      lStmt = pConn.prepareStatement(COLLECTION_DISABLED_QUERY);
      lStmt.setString(1, pTargetName);
      lStmt.setString(2, pTargetType);
      lStmt.setString(3, pMetricName);
      lRs = lStmt.executeQuery();
      while (lRs.next())
        lSettings.put(lRs.getString(1), lRs.getInt(2));
    }
    catch (Exception e)
    {
      s_log.severe("Exception in fetchMetricDataCollectionSettings: " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
    return lSettings;
  }

  /**
   * Whether the page of the target is licensed, by the console's license check of a global page
   * for the target.
   */
  public static boolean checkLicensed(String pTargetName, String pTargetType, String pPageName,
                                      HttpServletRequest pRequest)
  {
    HashMap lParams = new HashMap();
    lParams.put(LicenseHelper.LIC_TARGET, pTargetName);
    lParams.put(LicenseHelper.LIC_TARGET_TYPE, pTargetType);
    return LicenseHelper.checkLicense(pRequest, pPageName, new Vector(), lParams, false, false);
  }

  /**
   * Shows a message on the current page, as the SOA pages do (SOADataUtil.launchPopup).
   */
  public static void launchPopup(String pBundleName, String pMessageType, String pSummaryKey, String pMessage,
                                 String pDetailKey, Object[] pSummaryArgs, Object[] pDetailArgs,
                                 ResourceBundle pBundle)
  {
    SOADataUtil.launchPopup(pBundleName, pMessageType, pSummaryKey, pMessage, pDetailKey, pSummaryArgs,
                            pDetailArgs, pBundle);
  }

  /**
   * The names of the components of the type (the services of OSBConstants' entity types) that are
   * the rows of the metric group of the target, at most pRowCount, those of the largest values
   * first; empty when there are none or they can't be read.
   */
  public static List<String> getTargetComponents(String pTargetName, String pTargetType, String pComponentType,
                                                 String pMetricName, Connection pConn, String pRowCount)
  {
    List<String> lNames = new ArrayList<String>();
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      lStmt = pConn.prepareStatement(TOP_COMPONENTS_QUERY);
      lStmt.setString(1, pTargetName);
      lStmt.setString(2, pTargetType);
      lStmt.setString(3, pMetricName);
      lStmt.setInt(4, Integer.parseInt(pRowCount));
      lRs = lStmt.executeQuery();
      while (lRs.next())
        lNames.add(lRs.getString(1));
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getTargetComponents of " + pComponentType + ": " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
    return lNames;
  }

  /**
   * The properties of a target by name; empty when it has none or they can't be read.
   */
  public static Map<String, String> getTargetProperties(String pTargetName, String pTargetType, Connection pConn)
  {
    return readProperties(TARGET_PROPERTIES_QUERY, pConn, pTargetName, pTargetType);
  }

  /**
   * The properties of the administration server of the target's WebLogic domain (ListenAddress,
   * ListenPort, MachineName, ...); empty when it has none or they can't be read.
   */
  public static Map<String, String> getAdminServerDetails(String pTargetName, String pTargetType, Connection pConn)
  {
    try
    {
      String lDomain = getDomainTgtName(pTargetName, pTargetType);
      if (lDomain != null)
        return readProperties(ADMIN_SERVER_PROPERTIES_QUERY, pConn, lDomain);
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getAdminServerDetails: " + e, new Object[] {});
    }
    return new HashMap<String, String>();
  }

  /**
   * The custom URL of Fusion Middleware Control of the target's WebLogic domain (the domain's
   * CustomFMWURI property), null when none is set.
   */
  public static String getCustomFMWURI(String pTargetName, String pTargetType, Connection pConn)
  {
    try
    {
      String lDomain = getDomainTgtName(pTargetName, pTargetType);
      if (lDomain != null)
        return getTargetProperties(lDomain, "weblogic_domain", pConn).get("CustomFMWURI");
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getCustomFMWURI: " + e, new Object[] {});
    }
    return null;
  }

  /**
   * The name of the WebLogic server that the target runs on, null when it is on none.
   */
  public static String getParentWeblogicServerName(String pTargetName, String pTargetType)
  {
    try
    {
      for (TargetInstance lComposite : TargetManager.getInstance().getComposites(pTargetName, pTargetType))
      {
        if ("weblogic_j2eeserver".equals(lComposite.getType()))
          return lComposite.getName();
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getParentWeblogicServerName: " + e, new Object[] {});
    }
    return null;
  }

  private static Map<String, String> readProperties(String pQuery, Connection pConn, String... pParams)
  {
    Map<String, String> lProps = new HashMap<String, String>();
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      lStmt = pConn.prepareStatement(pQuery);
      for (int i = 0; i < pParams.length; i++)
        lStmt.setString(i + 1, pParams[i]);
      lRs = lStmt.executeQuery();
      while (lRs.next())
        lProps.put(lRs.getString(1), lRs.getString(2));
    }
    catch (Exception e)
    {
      s_log.severe("Exception in reading target properties: " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
    return lProps;
  }

  /**
   * The target's status under "status" (OSBConstants.STATUS_*); no entry when the repository has
   * none.
   */
  public static Map<String, String> getTargetStatus(String pTargetName, String pTargetType, Connection pConn)
  {
    Map<String, String> lStatus = new HashMap<String, String>();
    PreparedStatement lStmt = null;
    ResultSet lRs = null;
    try
    {
      lStmt = pConn.prepareStatement(TARGET_STATUS_QUERY);
      lStmt.setString(1, pTargetName);
      lStmt.setString(2, pTargetType);
      lRs = lStmt.executeQuery();
      if (lRs.next() && lRs.getString(1) != null)
        lStatus.put("status", lRs.getString(1));
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getTargetStatus: " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(lStmt, lRs);
    }
    return lStatus;
  }

  /**
   * The image of a status (OSBConstants.STATUS_*); that of a pending status for any other.
   */
  public static String getStatusImage(String pStatus)
  {
    return statusEntry(pStatus)[1];
  }

  /**
   * The text of a status (OSBConstants.STATUS_*) from the SDK's bundle (SDKUIMsg); that of a
   * pending status for any other.
   */
  public static String getStatusDescription(ResourceBundle pSdkBundle, String pStatus)
  {
    return pSdkBundle.getString(statusEntry(pStatus)[2]);
  }

  private static String[] statusEntry(String pStatus)
  {
    for (String[] lEntry : STATUS_IMAGES)
    {
      if (lEntry[0].equals(pStatus))
        return lEntry;
    }
    return STATUS_IMAGES[STATUS_IMAGES.length - 1];
  }

  /**
   * The version of the Service Bus target (its "version" property), null when it has none.
   */
  public static String getOSBVersion(Connection pConn, String pTargetName, String pTargetType) throws Exception
  {
    TargetInstance lTarget = TargetManager.getInstance().getTargetInstance(pTargetName, pTargetType, pConn);
    return lTarget == null ? null : lTarget.getProperty("version");
  }

  /**
   * The version category of a target (its VersionCategory property), null when it has none.
   */
  public static String getSOAVersionCategory(Connection pConn, String pTargetName, String pTargetType)
    throws TargetException
  {
    TargetInstance lTarget = TargetManager.getInstance().getTargetInstance(pTargetName, pTargetType, pConn);
    return lTarget == null ? null : lTarget.getProperty("VersionCategory");
  }

  /**
   * True when the Service Bus target's version is 12 (OSBConstants.OSB12C_VERSION) or later.
   */
  public static boolean is12cTarget(Connection pConn, String pTargetName, String pTargetType)
  {
    try
    {
      String lVersion = getOSBVersion(pConn, pTargetName, pTargetType);
      if (lVersion == null)
        return false;
      int lDot = lVersion.indexOf('.');
      int lMajor = Integer.parseInt(lDot < 0 ? lVersion : lVersion.substring(0, lDot));
      return lMajor >= Integer.parseInt(OSBConstants.OSB12C_VERSION);
    }
    catch (Exception e)
    {
      s_log.severe("Exception in is12cTarget: " + e, new Object[] {});
      return false;
    }
  }

  /**
   * The name of the WebLogic domain that the target is a member of, null when it is in none.
   */
  public static String getDomainTgtName(String pTargetName, String pTargetType) throws Exception
  {
    Collection<TargetInstance> lComposites = TargetManager.getInstance().getComposites(pTargetName, pTargetType);
    for (TargetInstance lComposite : lComposites)
    {
      if ("weblogic_domain".equals(lComposite.getType()))
        return lComposite.getName();
    }
    return null;
  }
}
