package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls;

import java.awt.Color;

import java.text.MessageFormat;

import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Utilities of the middleware pages.
 */
public final class WLSUtils
{
  private WLSUtils()
  {
  }

  /**
   * Whether the middleware pages show the simple target list page in place of the full one: the
   * OMS setting of the given name, true or false (false when it isn't set).
   */
  public static boolean shouldShowSimpleTargetListPage(String settingName)
  {
    return ConfigManager.getInstance().getBooleanProperty(settingName, Boolean.FALSE).booleanValue();
  }

  /**
   * The name under which the domain's edit MBean server registers its configuration manager.
   */
  public static ObjectName getConfigManagerObjectName() throws Exception
  {
    return new ObjectName("com.bea:Name=ConfigurationManager,Type=weblogic.management.mbeanservers.edit.ConfigurationManagerMBean");
  }

  /**
   * The configuration manager of the domain's edit MBean server, which runs its edit sessions.
   */
  private static ObjectName getConfigurationManager(MBeanServerConnection conn) throws Exception
  {
    ObjectName editService =
      new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
    return (ObjectName) conn.getAttribute(editService, "ConfigurationManager");
  }

  /**
   * Starts an edit session (waiting up to waitTime ms for the edit lock; its changes are
   * discarded after timeout ms unsaved); returns the domain's configuration root.
   */
  public static ObjectName startEdit(MBeanServerConnection conn, int waitTime, int timeout, boolean exclusive)
    throws Exception
  {
    return (ObjectName) conn.invoke(getConfigurationManager(conn), "startEdit",
                                    new Object[] { waitTime, timeout, exclusive },
                                    new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" });
  }

  /**
   * The domain's configuration root on the connection: that of its edit service on the edit MBean
   * server, else that of its domain runtime or runtime service.
   */
  public static ObjectName getDomainconfiguration(MBeanServerConnection conn) throws Exception
  {
    String[] services = {
      "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean",
      "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean",
      "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean" };
    for (String service : services)
    {
      ObjectName name = new ObjectName(service);
      if (conn.isRegistered(name))
        return (ObjectName) conn.getAttribute(name, "DomainConfiguration");
    }
    throw new IllegalArgumentException("No WebLogic MBean service on the connection");
  }

  public static void save(MBeanServerConnection conn) throws Exception
  {
    conn.invoke(getConfigurationManager(conn), "save", new Object[] {}, new String[] {});
  }

  /**
   * Activates the saved changes, waiting up to timeout ms; returns the activation task.
   */
  public static ObjectName activate(MBeanServerConnection conn, long timeout) throws Exception
  {
    return (ObjectName) conn.invoke(getConfigurationManager(conn), "activate", new Object[] { timeout },
                                    new String[] { "java.lang.Long" });
  }

  public static void undoAll(MBeanServerConnection conn) throws Exception
  {
    conn.invoke(getConfigurationManager(conn), "undoAll", new Object[] {}, new String[] {});
  }

  public static void stopEdit(MBeanServerConnection conn) throws Exception
  {
    conn.invoke(getConfigurationManager(conn), "stopEdit", new Object[] {}, new String[] {});
  }

  /**
   * The name under which the MBean of the local name stands in the domain's federated MBean
   * server, whose names add the server's key properties (its location): a pattern that matches
   * the local name with any further keys; a local name that is a pattern already does.
   */
  public static ObjectName getFederatedObjectName(ObjectName localName)
  {
    if (localName.isPropertyListPattern())
      return localName;
    try
    {
      return new ObjectName(localName.getCanonicalName() + ",*");
    }
    catch (MalformedObjectNameException e)
    {
      // a valid name's canonical form with ",*" is always a valid pattern
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /**
   * The name of the configuration MBean of the MBean that the name gives, as the edit and the
   * domain's configuration name it: without the keys of the server that a federated or runtime
   * name adds (Location, ServerRuntime), and a runtime type given as its configuration type
   * (ServerRuntime as Server).
   */
  public static ObjectName getConfigMBeanName(ObjectName name) throws MalformedObjectNameException
  {
    java.util.Hashtable<String, String> keys = new java.util.Hashtable<String, String>(name.getKeyPropertyList());
    keys.remove("Location");
    keys.remove("ServerRuntime");
    String type = keys.get("Type");
    if (type != null && type.endsWith("Runtime"))
      keys.put("Type", type.substring(0, type.length() - "Runtime".length()));
    return new ObjectName(name.getDomain(), keys);
  }

  /**
   * The separator of the parts of a middleware target's name: the name's first character when
   * the name starts with one that is no letter or digit (as "/domain/server" starts with "/"),
   * else "/".
   */
  public static String getTargetNameSeparator(String targetName)
  {
    if (targetName != null && targetName.length() > 0 && !Character.isLetterOrDigit(targetName.charAt(0)))
      return String.valueOf(targetName.charAt(0));
    return "/";
  }

  /**
   * The display name of a middleware target: the last part of its name (as "base" of
   * "/Farm_base/base"); a name without a separator is its own display name.
   */
  public static String extractDisplayName(String targetName)
  {
    String separator = getTargetNameSeparator(targetName);
    return targetName.substring(targetName.lastIndexOf(separator) + 1);
  }

  /**
   * The name of the target that a deployed application's target belongs to: its name without the
   * last part (the server or cluster "/Farm_base/base/server1" of "/Farm_base/base/server1/app");
   * a name without a separator is returned as it is.
   */
  public static String extractServerName(String targetName)
  {
    String separator = getTargetNameSeparator(targetName);
    int last = targetName.lastIndexOf(separator);
    return last <= 0 ? targetName : targetName.substring(0, last);
  }

  /**
   * Whether the administration server of the target's domain is up, as the process control
   * pages tell it from the repository (PCSProcessUtil); false when the repository can't say.
   */
  public static boolean isAdminServerRunning(String targetName, String targetType)
  {
    try
    {
      return oracle.sysman.as.pctl.model.PCSProcessUtil.isAdminServerRunning(targetName, targetType,
          EMExecutionContext.getExecutionContext().getConnection());
    }
    catch (java.sql.SQLException e)
    {
      return false;
    }
  }

  /**
   * The name of an application as its runtime MBean knows it: a versioned application's display
   * name "name (version)" becomes "name#version"; any other name (or null) is returned as it is.
   */
  public static String runtimeMbeanAppName(String appName)
  {
    if (appName == null || !appName.endsWith(")"))
      return appName;
    int open = appName.lastIndexOf(" (");
    if (open <= 0)
      return appName;
    return appName.substring(0, open) + "#" + appName.substring(open + 2, appName.length() - 1);
  }

  /**
   * Whether the target is enabled for the Java Required Files: its isJRFEnabled property is
   * "true" (ignoring case); an unknown target or a missing property gives false.
   */
  public static boolean isJrfEnabled(String targetName, String targetType)
  {
    try
    {
      TargetInstance target = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      return target != null && Boolean.parseBoolean(target.getProperties().getValue("isJRFEnabled"));
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** As above, for the target itself; null gives false. */
  public static boolean isJrfEnabled(TargetInstance target)
  {
    return target != null && Boolean.parseBoolean(target.getProperties().getValue("isJRFEnabled"));
  }

  /**
   * The message keys (EMASMsg) of a server's states, by the state's number (the server runtime's
   * StateVal, the server metric's state).
   */
  public static final String[] s_serverStates = { "SERVER_STATE_SHUTDOWN", "SERVER_STATE_STARTING",
    "SERVER_STATE_RUNNING", "SERVER_STATE_STANDBY", "SERVER_STATE_SUSPENDING",
    "SERVER_STATE_FORCE_SUSPENDING", "SERVER_STATE_RESUMING", "SERVER_STATE_SHUTTING_DOWN",
    "SERVER_STATE_FAILED", "SERVER_STATE_UNKNOWN" };

  /** The message keys (EMASMsg) of a server's health states, by the health state's number. */
  public static final String[] s_healthStates = { "HEALTH_OK", "HEALTH_WARNING", "HEALTH_CRITICAL",
    "HEALTH_FAILED", "HEALTH_OVERLOADED" };

  /**
   * The target name of a cluster of a domain: the domain target's name, its separator and the
   * cluster's name ("/Farm_base/base/cluster1" for the cluster "cluster1" of "/Farm_base/base").
   */
  public static String buildClusterTargetName(String domainTargetName, String clusterName)
  {
    return domainTargetName + getTargetNameSeparator(domainTargetName) + clusterName;
  }

  /** The target name of a server of a domain, built as a cluster's is. */
  public static String buildServerTargetName(String domainTargetName, String serverName)
  {
    return buildClusterTargetName(domainTargetName, serverName);
  }

  /**
   * The target name of an application deployed to a server or cluster: the server's or cluster's
   * target name, its separator and the application's name.
   */
  public static String buildAppTargetName(String parentTargetName, String appName)
  {
    return buildClusterTargetName(parentTargetName, appName);
  }

  /**
   * The current state of an application (by the object name of its deployment's configuration
   * MBean) on a server or cluster, as the domain's application runtime state MBean tells it;
   * null when it can't be read.
   */
  public static String getAppState(MBeanServerConnection conn, String configObjectName, String target)
  {
    try
    {
      String appName = new ObjectName(configObjectName).getKeyProperty("Name");
      return oracle.sysman.emas.sdk.process.StartStopFMW.getApplicationCurrentState(conn, appName, target);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * The name of the domain target of a middleware target, the first two parts of its name (a
   * domain "/Farm_base_domain/base_domain" holds "/Farm_base_domain/base_domain/AdminServer");
   * a name of fewer parts is returned as it is.
   */
  public static String extractDomainTargetName(String targetName)
  {
    if (targetName == null)
      return null;
    String sep = getTargetNameSeparator(targetName);
    int start = targetName.startsWith(sep) ? sep.length() : 0;
    int first = targetName.indexOf(sep, start);
    int second = first < 0 ? -1 : targetName.indexOf(sep, first + sep.length());
    return second < 0 ? targetName : targetName.substring(0, second);
  }

  /**
   * The state of a domain partition as its home pages show it: the partition_state metric's
   * state, or an empty text when there is none.
   */
  public static String getPartitionStateString(String state)
  {
    return (state == null) ? "" : state;
  }

  /**
   * The slice of the status pie of each availability status code (the index): 0 down, 1 unknown
   * (agent down, unreachable, pending), 2 blackout, 3 up, 4 metric collection error.
   */
  public static final int s_statusIndexArray[] = { 0, 3, 4, 1, 1, 2, 1, 1 };

  private static final String[] PIE_MSG_IDS =
  { "AVAIL_DOWN", "AVAIL_COMBINED_UNKNOWN", "AVAIL_BLACKOUT", "AVAIL_UP", "AVAIL_ERROR" };

  private static final Color[] PIE_COLORS =
  { GraphConstants.STATE_COLOR_DOWN, GraphConstants.STATE_COLOR_UNKNOWN, GraphConstants.STATE_COLOR_BLACKOUT,
    GraphConstants.STATE_COLOR_UP, GraphConstants.STATE_COLOR_ERROR };

  /** The label position inside the slices, and outside with a feeler line. */
  private static final int LP_INSIDE = 3;
  private static final int LP_OUTSIDE_WITH_FEELER = 1;

  /**
   * The index in s_statusIndexArray of a target's availability: its status code; negative (no
   * slice) when the status is not available.
   */
  public static int getStatusPieIndex(AvailState status)
  {
    return (status == null) ? -1 : status.getStatusCode();
  }

  /**
   * Adds a slice, { "", "Label(count)", count }, and its color for each pie index of counts that
   * is above zero; returns the label position, outside with a feeler when a slice is below 15% of
   * the whole, else inside.
   */
  public static int populateStatusPieData(int[] counts, List<Object[]> pieData, List<Color> pieColors)
  {
    return populateStatusPieData(counts, pieData, pieColors, true);
  }

  /** As above; the slice's label is "Label(count)" when includeCountInLabel, else "Label". */
  public static int populateStatusPieData(int[] counts, List<Object[]> pieData, List<Color> pieColors,
                                          boolean includeCountInLabel)
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
    int total = 0;
    for (int count : counts)
      total += count;
    int labelPosition = LP_INSIDE;
    for (int i = 0; i < counts.length && i < PIE_MSG_IDS.length; i++)
    {
      if (counts[i] <= 0)
        continue;
      String label = bundle.getString(PIE_MSG_IDS[i]);
      if (includeCountInLabel)
        label = MessageFormat.format("{0}({1})", label, Integer.valueOf(counts[i]));
      pieData.add(new Object[] { "", label, Integer.valueOf(counts[i]) });
      pieColors.add(PIE_COLORS[i]);
      if ((counts[i] * 100) / total < 15)
        labelPosition = LP_OUTSIDE_WITH_FEELER;
    }
    return labelPosition;
  }

  /**
   * Whether the user of the domain's MBean server connection holds one of the WebLogic roles
   * (comma-separated) of a domain without the JRF role service. The connection tells no roles of
   * its user, so no role is granted this way: the check refuses.
   */
  public static boolean checkTargetRole(MBeanServerConnection conn, String roleNames)
  {
    return false;
  }
}
