package oracle.sysman.emai.model.soa.common;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;

/**
 * Utilities of the SOA infrastructure pages: the SOA target's version and metadata, the names of
 * the targets around it, the labels of its components and engines, its members and the messages
 * of SOAInfraMsg.
 */
public class SOADataUtil
{
  private static Logger s_log = Logger.getLogger(SOADataUtil.class);

  /** The path segment of a SOA infrastructure target's name; composites and engines are below it. */
  private static final String SOA_INFRA = "soa-infra";

  /**
   * Whether the metadata of the target's version defines the throughput column of the new
   * metadata (compositeInstances.count.throughput).
   */
  private static final String NEW_META_COLUMN_QUERY =
    "SELECT COUNT(*) FROM mgmt_targets t, gc_metric_columns m " +
    "WHERE t.target_name = ? AND t.target_type = ? AND m.target_type = t.target_type " +
    "AND m.type_meta_ver = t.type_meta_ver AND m.metric_column = 'compositeInstances.count.throughput'";

  /** The members of a target (bound: its name and type) with their types. */
  private static final String MEMBERS_QUERY =
    "SELECT member_target_name, member_target_type FROM mgmt_target_memberships " +
    "WHERE composite_target_name = ? AND composite_target_type = ?";

  /**
   * True when the target's metadata is the new one, whose charts read throughput columns; also
   * when it can't be read.
   */
  public static boolean getMetaVersion(String targetName, String targetType, Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(NEW_META_COLUMN_QUERY);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return !rs.next() || rs.getInt(1) > 0;
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getMetaVersion: " + e, new Object[] {});
      return true;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The version of the SOA target (its "version" property), null when it has none.
   * @throws TargetException when the target can't be read
   */
  public static String getSOAVersion(Connection conn, String targetName, String targetType) throws TargetException
  {
    TargetInstance target = TargetManager.getInstance().getTargetInstance(targetName, targetType, conn);
    return target == null ? null : target.getProperty("version");
  }

  /**
   * The version category of the SOA target (as "11ps6plus", "12plus").
   * @throws TargetException when the target can't be read
   */
  public static String getSOAVersionCategory(Connection conn, String targetName, String targetType)
    throws TargetException
  {
    return CommonUtil.getSOAVersionCategory(conn, targetName, targetType);
  }

  /** True for a version of release 12 or later. */
  public static boolean isSOA12Version(String version)
  {
    if (version == null)
      return false;
    int dot = version.indexOf('.');
    try
    {
      return Integer.parseInt((dot < 0 ? version : version.substring(0, dot)).trim()) >= 12;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * The SOA infrastructure target of a target below it (a composite, an engine): its name up to
   * soa-infra; the name itself when it has none.
   */
  public static String getAssociateInfraTargetName(String targetName)
  {
    if (targetName == null)
      return null;
    int idx = targetName.indexOf("/" + SOA_INFRA);
    return idx < 0 ? targetName : targetName.substring(0, idx + SOA_INFRA.length() + 1);
  }

  /**
   * The WebLogic server of a SOA target: the segment of its name before soa-infra
   * (/FARM/DOMAIN/SERVER/soa-infra/...); null when its name has none.
   */
  public static String getWeblogicServerName(String targetName, String targetType)
  {
    String infra = getAssociateInfraTargetName(targetName);
    if (infra == null || !infra.endsWith("/" + SOA_INFRA))
      return null;
    String server = infra.substring(0, infra.length() - SOA_INFRA.length() - 1);
    int slash = server.lastIndexOf('/');
    return slash < 0 || slash == server.length() - 1 ? null : server.substring(slash + 1);
  }

  /**
   * The farm of a SOA target: the first segment of its name (/FARM/DOMAIN/SERVER/soa-infra/...).
   */
  public static String getFMWTargetName(String targetName)
  {
    if (targetName == null)
      return null;
    String name = targetName.startsWith("/") ? targetName.substring(1) : targetName;
    int slash = name.indexOf('/');
    return slash < 0 ? name : name.substring(0, slash);
  }

  /**
   * The URL of the farm's Fusion Middleware Control page at the path for the target type; null
   * when the farm has no such console.
   */
  public static String getFMWControlURL(String farmTargetName, String targetType, String path)
  {
    try
    {
      ArrayList<String> urls = ASTool.getUrlsNew(farmTargetName, "oracle_ias_farm");
      if (urls == null || urls.size() < 2 || urls.get(1) == null)
        return null;
      String base = urls.get(1);
      int query = base.indexOf('?');
      if (query >= 0)
        base = base.substring(0, query);
      int app = base.indexOf("/em/");
      if (app >= 0)
        base = base.substring(0, app + 3);
      return base + path + "?type=" + URLEncoder.encode(targetType, "UTF-8");
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getFMWControlURL: " + e, new Object[] {});
      return null;
    }
  }

  /** The label of a component type (bpel, mediator, decision, workflow, spring); the type when it has none. */
  public static String getComponentLabel(String compType, ResourceBundle bundle)
  {
    return label("COMPONENT_" + upper(compType) + "_LABEL", compType, bundle);
  }

  /** The label of a service engine type (bpel, mediator, decision, workflow); the type when it has none. */
  public static String getEngineLabel(String engineType, ResourceBundle bundle)
  {
    return label(upper(engineType) + "_ENGINE_LABEL", engineType, bundle);
  }

  /**
   * The component's name as the pages show it: the last segment of its DN
   * (partition/composite!revision/component).
   */
  public static String extractComponentDisplayNameCCFormat(String componentName)
  {
    if (componentName == null)
      return null;
    int slash = componentName.lastIndexOf('/');
    return slash < 0 ? componentName : componentName.substring(slash + 1);
  }

  /**
   * The composite's name as the pages show it: the last segment of its DN
   * (partition/composite!revision).
   */
  public static String extractCompositeDisplayNameCCFormat(String compositeName)
  {
    return extractComponentDisplayNameCCFormat(compositeName);
  }

  /**
   * Shows a message to the user on the current page, as an error, a warning or (any other type)
   * an information: its summary is the text of summaryKey (formatted with summaryArgs) when one is
   * given, else the message; its detail the text of detailKey (formatted with detailArgs), else
   * the message. Keys are read in the given bundle, else in the bundle named bundleName.
   */
  public static void launchPopup(String bundleName, String messageType, String summaryKey, String message,
                                 String detailKey, Object[] summaryArgs, Object[] detailArgs, ResourceBundle bundle)
  {
    ResourceBundle rb = bundle;
    if (rb == null && (summaryKey != null || detailKey != null))
      rb = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
    String summary = (summaryKey == null) ? message : format(rb.getString(summaryKey), summaryArgs);
    String detail = (detailKey == null) ? message : format(rb.getString(detailKey), detailArgs);
    FacesMessage.Severity severity = FacesMessage.SEVERITY_INFO;
    if ("error".equals(messageType))
      severity = FacesMessage.SEVERITY_ERROR;
    else if ("warning".equals(messageType))
      severity = FacesMessage.SEVERITY_WARN;
    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(severity, summary, detail));
  }

  private static String format(String text, Object[] args)
  {
    return args == null ? text : MessageFormat.format(text, args);
  }

  /** The message of the key in SOAInfraMsg for the user's locale, formatted with the arguments. */
  public static String getMessage(String key, Object[] args)
  {
    String text = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale()).getString(key);
    return args == null ? text : MessageFormat.format(text, args);
  }

  /**
   * The members of the target whose type is one of the child types, by name with their type;
   * empty when it has none or they can't be read.
   */
  public static Map<String, String> getChildTgts(String parentTarget, String parentType, List<String> childTypes,
                                                 Connection conn)
  {
    Map<String, String> children = new LinkedHashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MEMBERS_QUERY);
      stmt.setString(1, parentTarget);
      stmt.setString(2, parentType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (childTypes.contains(rs.getString(2)))
          children.put(rs.getString(1), rs.getString(2));
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception in getChildTgts: " + e, new Object[] {});
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return children;
  }

  private static String upper(String type)
  {
    return type == null ? "" : type.toUpperCase();
  }

  private static String label(String key, String fallback, ResourceBundle bundle)
  {
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return fallback;
    }
  }

  /**
   * The repository's latest rows of the metric for each of the targets (target name to type), by
   * target name: a row for each key, with the metric's columns by name. When filter columns are
   * given, only the rows whose columns hold the matching filter values are kept.
   */
  public static Map<String, List<Map<String, Object>>> getSQLMetricFromRepos(SOAMetric metric,
      String[] filterColumns, String[] filterValues, Map<String, String> targets)
  {
    Map<String, List<Map<String, Object>>> rowsByTarget = new HashMap<String, List<Map<String, Object>>>();
    if (targets == null || targets.isEmpty())
      return rowsByTarget;
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS);
    for (Map.Entry<String, String> target : targets.entrySet())
    {
      MetricQueryInput input = new MetricQueryInput(metric.getMetricName(),
          Arrays.asList(metric.getMetricColumns()), metric.getMetricKeyValues());
      input.addTarget(target.getKey(), target.getValue());
      mbp.addMetricParams(input);
    }
    mbp.queryMetrics();
    for (Map.Entry<String, String> target : targets.entrySet())
    {
      List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
      List<Map<String, Object>> metricRows = mbp.getMetricRows(metric.getMetricName(), target.getKey(), target.getValue());
      if (metricRows != null)
        for (Map<String, Object> row : metricRows)
          if (matches(row, filterColumns, filterValues))
            rows.add(row);
      rowsByTarget.put(target.getKey(), rows);
    }
    return rowsByTarget;
  }

  private static boolean matches(Map<String, Object> row, String[] columns, String[] values)
  {
    if (columns == null)
      return true;
    for (int i = 0; i < columns.length; i++)
      if (values[i] != null && !values[i].equals(row.get(columns[i])))
        return false;
    return true;
  }

  /** The host of the agent at the URL, as the repository registers the agent; null when none is. */
  public static String getHostnameFromEMDURL(Connection conn, String emdUrl) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(
      "SELECT host_name FROM mgmt_targets WHERE emd_url = ? AND target_type = 'oracle_emd'");
    try
    {
      stmt.setString(1, emdUrl);
      ResultSet rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      stmt.close();
    }
  }

  /** A reference to the preferred credentials of the set for targets of the type. */
  public static EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName)
    throws EMCredentialException
  {
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
  }

  /** The host's preferred normal host credentials, under "CredRef". */
  public static Map<String, Object> getHostCredentials(String hostName) throws EMCredentialException
  {
    EMCredentialReferenceForCredSet credRef = createCredentialReferenceForSetName("host", "HostCredsNormal");
    credRef.setTargetName(hostName);
    Map<String, Object> creds = new HashMap<String, Object>();
    creds.put("CredRef", credRef);
    return creds;
  }
}
