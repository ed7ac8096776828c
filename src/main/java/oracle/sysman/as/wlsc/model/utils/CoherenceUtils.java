/*
 * Builds console table beans for Coherence clusters and servers from WebLogic configuration and
 * runtime MBeans reached through the model context. Each table-bean method fills only the columns
 * whose names appear in a chosen-column list, and attaches a JMX handle built from the MBean's
 * object name. The helper lookups get the domain or domain runtime MBean through MBeanUtils. The
 * two array lookups and the life-cycle lookup catch every exception, log it at fine level and
 * return an empty array or null, while the single-name lookups let exceptions propagate. Server
 * status is shown as localized text from the coherence resource bundle, chosen from the life-cycle
 * state.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.List;

import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.CoherenceClusterRuntimeTableBean;
import oracle.sysman.as.wlsc.model.cvo.env.coherence.CoherenceClusterConfigTableBean;
import oracle.sysman.as.wlsc.model.cvo.env.coherence.ServerControlTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceLoggingParamsBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.CoherenceClusterRuntimeMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;

public class CoherenceUtils
{
  /**
   * Named for the same coherence resource bundle used for status messages; every catch block in
   * this class logs only when fine level is enabled, so with coarser logging the failures leave no
   * trace.
   */
  private static final Logger LOG = Logger.getLogger(CoherenceUtils.class, "oracle.sysman.as.wlsc.model.rsc.coherence");

  /**
   * The handle is always set, but each other column is filled only when
   * ConsoleUtils.isVisibleColumn accepts its name against chosenColumns, so unselected columns
   * keep the bean's defaults.
   */
  public static CoherenceClusterRuntimeTableBean populateCoherenceClusterRuntimeTableBean(
      WLSModelContext modelContext, CoherenceClusterRuntimeMBean ccrMBean, List<String> chosenColumns)
  {
    CoherenceClusterRuntimeTableBean tableBean = new CoherenceClusterRuntimeTableBean();
    tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(modelContext, ccrMBean)));
    if (ConsoleUtils.isVisibleColumn("Name", chosenColumns)) {
      tableBean.setName(ccrMBean.getClusterName());
    }
    if (ConsoleUtils.isVisibleColumn("ServerName", chosenColumns)) {
      tableBean.setServerName(MBeanUtils.getServerName(ccrMBean));
    }
    if (ConsoleUtils.isVisibleColumn("LicenseMode", chosenColumns)) {
      tableBean.setLicenseMode(ccrMBean.getLicenseMode());
    }
    if (ConsoleUtils.isVisibleColumn("ClusterSize", chosenColumns)) {
      tableBean.setClusterSize(ccrMBean.getClusterSize());
    }
    if (ConsoleUtils.isVisibleColumn("Version", chosenColumns)) {
      tableBean.setVersion(ccrMBean.getVersion());
    }
    if (ConsoleUtils.isVisibleColumn("MemberList", chosenColumns)) {
      // The members array is flattened into one comma-separated string so the table can show it in
      // a single cell.
      tableBean.setMemberList(StringUtils.getStringArrayCommaString(ccrMBean.getMembers()));
    }
    return tableBean;
  }

  /**
   * Get the set of Coherence servers.
   * 
   * @return CoherenceServerMBean[]
   */
  public static CoherenceServerMBean[] getGlobalCoherenceServers(WLSModelContext modelContext)
  {
    // Stays null if getDomainMBean or getCoherenceServers throws, or if the getter itself returns
    // null.
    CoherenceServerMBean[] results = null;

    try {

      DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
      results = domainMBean.getCoherenceServers();

    }
    catch (Exception e) {
      if (LOG.isFineEnabled()) {
        LOG.fine("Exception while CoherenceUtils.getGlobalCoherenceServers() ", e);
      }
    }

    // Both failure paths end up here, so callers always receive an array, possibly of length zero,
    // and can loop without a null check.
    if (results == null) {
      results = new CoherenceServerMBean[0];
    }

    return results;

  }

  /**
   * Get a Coherence Server Table Bean
   * 
   * @param modelContext
   * @param coherenceServerMBean
   *          CoherenceServerMBean
   * @param chosenColumns
   *          list of interested columns
   * @return populated ServerControlTableBean
   */
  public static ServerControlTableBean getServerTableBean(WLSModelContext modelContext,
      CoherenceServerMBean coherenceServerMBean, List<String> chosenColumns)
  {
    ServerControlTableBean tableBean = new ServerControlTableBean();
    tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(modelContext, coherenceServerMBean)));
    try {
      // With a null or empty list, setPropertiesChosen is never called and fetchProperties runs
      // with whatever selection the bean holds by default.
      if (chosenColumns != null && !chosenColumns.isEmpty()) {
        tableBean.setPropertiesChosen(chosenColumns);
      }
      MBeanUtils.fetchProperties(modelContext, tableBean, coherenceServerMBean);
    }
    catch (Exception e) {
      if (LOG.isFineEnabled()) {
        LOG.fine("Exception while CoherenceUtils.getServerTableBean() ", e);
      }
    }

    // Get Cluster Name
    if (chosenColumns != null && chosenColumns.contains("ClusterName")) {
      final CoherenceClusterSystemResourceMBean systemResourceMBean = coherenceServerMBean
          .getCoherenceClusterSystemResource();
      WeblogicCoherenceBean weblogicCoherenceBean = null;
      if (systemResourceMBean != null) {
        weblogicCoherenceBean = systemResourceMBean.getCoherenceClusterResource();
      }
      if (weblogicCoherenceBean != null) {
        tableBean.setClusterName(weblogicCoherenceBean.getName());
      }
    }

    // Get Machine Name
    if (chosenColumns != null && chosenColumns.contains("MachineName")) {
      MachineMBean machineMBean = coherenceServerMBean.getMachine();
      if (machineMBean != null) {
        tableBean.setMachineName(machineMBean.getName());
      }
    }

    // Get Status
    if (chosenColumns != null && chosenColumns.contains("Status")) {

      // This lookup returns null instead of throwing, so a lookup failure falls through to the
      // UNKNOWN state below.
      final CoherenceServerLifeCycleRuntimeMBean serverLifeCycleRuntime = getCoherenceServerLifeCycleRuntimeMBean(
          modelContext, coherenceServerMBean.getName());

      // Default used when no life-cycle runtime is found, so the column still gets the localized
      // unknown text.
      String state = "UNKNOWN";
      if (serverLifeCycleRuntime != null) {
        // Override state
        state = serverLifeCycleRuntime.getState();
      }

      // Example: state RUNNING selects key serverscontrol.state.running and the localized text is
      // stored. A state outside these five values, or a null from getState, leaves resource null
      // and the raw state string is stored as is.
      String resource = null;
      if ("SHUTDOWN".equals(state)) {
        resource = "serverscontrol.state.shutdown";
      }
      else if ("STARTING".equals(state)) {
        resource = "serverscontrol.state.starting";
      }
      else if ("RUNNING".equals(state)) {
        resource = "serverscontrol.state.running";
      }
      else if ("SHUTTING_DOWN".equals(state)) {
        resource = "serverscontrol.state.shuttingdown";
      }
      else if ("UNKNOWN".equals(state)) {
        resource = "serverscontrol.state.unknown";
      }

      if (resource != null) {
        tableBean.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.coherence", resource));
      }
      else {
        tableBean.setState(state);
      }
    }

    return tableBean;

  }

  /**
   * Get the Coherence server life cycle runtime MBean.
   * 
   * @param modelContext
   * @param serverName
   * @return CoherenceServerLifeCycleRuntimeMBean
   */
  public static CoherenceServerLifeCycleRuntimeMBean getCoherenceServerLifeCycleRuntimeMBean(
      WLSModelContext modelContext, String serverName)
  {
    CoherenceServerLifeCycleRuntimeMBean result = null;

    try {
      // Lookup is by server name on the domain runtime MBean; any exception, including failure to
      // reach the domain runtime, results in null after fine-level logging.
      result = MBeanUtils.getDomainRuntimeMBean(modelContext).lookupCoherenceServerLifeCycleRuntime(serverName);
    }
    catch (Exception e) {
      if (LOG.isFineEnabled()) {
        LOG.fine("Exception while CoherenceUtils.getCoherenceServerLifeCycleRuntimeMBean() ", e);
      }
    }
    return result;

  }

  /**
   * Get the set of Coherence Cluster global configurations.
   * 
   * @return CoherenceClusterSystemResourceMBean[]
   */
  public static CoherenceClusterSystemResourceMBean[] getGlobalConfigurations(WLSModelContext modelContext)
  {
    CoherenceClusterSystemResourceMBean[] results = null;

    try {

      DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
      results = domainMBean.getCoherenceClusterSystemResources();

    }
    catch (Exception e) {
      if (LOG.isFineEnabled()) {
        LOG.fine("Exception while CoherenceUtils.getGlobalConfigurations() ", e);
      }
    }

    // Same fallback as for servers: a thrown exception or a null from the getter both yield a
    // zero-length array.
    if (results == null) {
      results = new CoherenceClusterSystemResourceMBean[0];
    }

    return results;

  }

  /**
   * Get the Coherence Cluster Config
   * 
   * @param modelContext
   * @param systemResourceMBean
   *          CoherenceClusterSystemResourceMBean
   * @param chosenColumns
   *          chosenColumns
   * @return populated CoherenceClusterConfigTableBean
   */
  public static CoherenceClusterConfigTableBean getCoherenceClusterConfigTableBean(WLSModelContext modelContext,
      final CoherenceClusterSystemResourceMBean systemResourceMBean, List<String> chosenColumns)
  {
    // Requires a non-null chosenColumns and a system resource whose descriptor, cluster params and
    // logging params are all present. Name and handle are set whatever columns are chosen.
    final WeblogicCoherenceBean weblogicCoherenceBean = systemResourceMBean.getCoherenceClusterResource();
    final CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();
    final CoherenceLoggingParamsBean coherenceLoggingParamsBean = weblogicCoherenceBean.getCoherenceLoggingParams();
    final CoherenceClusterConfigTableBean result = new CoherenceClusterConfigTableBean();
    result.setName(weblogicCoherenceBean.getName());
    result.setHandle(new JMXHandle(MBeanUtils.getObjectName(modelContext, systemResourceMBean)));

    // Column names are matched exactly with List.contains, so a differently cased name leaves its
    // field unset.
    if (chosenColumns.contains("Version")) {
      result.setVersion(weblogicCoherenceBean.getVersion());
    }

    if (chosenColumns.contains("CustomClusterConfigurationFileName")) {
      result.setCustomClusterConfigurationFileName(weblogicCoherenceBean.getCustomClusterConfigurationFileName());
    }

    if (chosenColumns.contains("ClusteringMode")) {
      result.setClusteringMode(coherenceClusterParamsBean.getClusteringMode());
    }

    if (chosenColumns.contains("Transport")) {
      result.setTransport(coherenceClusterParamsBean.getTransport());
    }

    if (chosenColumns.contains("SecurityFrameworkEnabled")) {
      result.setSecurityFrameworkEnabled((coherenceClusterParamsBean.isSecurityFrameworkEnabled()));
    }

    if (chosenColumns.contains("UnicastListenPort")) {
      result.setUnicastListenPort(coherenceClusterParamsBean.getUnicastListenPort());
    }

    if (chosenColumns.contains("UnicastPortAutoAdjust")) {
      result.setUnicastPortAutoAdjust(coherenceClusterParamsBean.isUnicastPortAutoAdjust());
    }

    if (chosenColumns.contains("MulticastListenAddress")) {
      result.setMulticastListenAddress(coherenceClusterParamsBean.getMulticastListenAddress());
    }

    if (chosenColumns.contains("MulticastListenPort")) {
      result.setMulticastListenPort(coherenceClusterParamsBean.getMulticastListenPort());
    }

    if (chosenColumns.contains("TimeToLive")) {
      result.setTimeToLive(coherenceClusterParamsBean.getTimeToLive());
    }

    if (chosenColumns.contains("LoggingEnabled")) {
      result.setLoggingEnabled(coherenceLoggingParamsBean.isEnabled());
    }

    if (chosenColumns.contains("Targets")) {
      final TargetMBean[] targets = systemResourceMBean.getTargets();
      // The target array is rendered as one display string through MBeanUtils.getMBeanArrayString.
      result.setTargets(MBeanUtils.getMBeanArrayString(targets));
    }

    return result;
  }

  /**
   * Return the numeric value representing the state of this server
   * 
   * @param serverName
   * @return int server state
   */
  public static int getServerStateVal(WLSModelContext modelContext, String serverName) throws ManagementException
  {
    CoherenceServerLifeCycleRuntimeMBean serverLifeCycleRuntime = getCoherenceServerLifeCycleRuntimeMBean(modelContext,
        serverName);
    // The fallback value 9 is returned whenever the life-cycle lookup yields null, which includes
    // the case where that lookup threw and logged an exception.
    int serverStateVal = 9;
    if (serverLifeCycleRuntime != null) {
      serverStateVal = serverLifeCycleRuntime.getStateVal();
    }
    return serverStateVal;
  }

  /**
   * @param modelContext
   * @param serverName
   *          name of the Coherence server
   * @return CoherenceServerMBean
   */
  public static CoherenceServerMBean getCoherenceServerMBean(WLSModelContext modelContext, String serverName)
      throws InstanceNotFoundException, ManagementException
  {
    // Unlike the array lookups, failures from getDomainMBean are not caught here and reach the
    // caller through the declared exceptions.
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
    return domainMBean.lookupCoherenceServer(serverName);
  }

  /**
   * Get the coherence cluster mbean.
   * 
   * @param modelContext
   * @param clusterName
   *          name of the Coherence cluster
   * @return CoherenceClusterSystemResourceMBean
   */
  public static CoherenceClusterSystemResourceMBean getCoherenceCluster(final WLSModelContext modelContext,
      final String clusterName) throws ManagementException
  {
    CoherenceClusterSystemResourceMBean result = null;
    // A null or empty name returns null without touching the domain; otherwise a
    // ManagementException from getDomainMBean propagates to the caller.
    if (clusterName != null && clusterName.length() > 0) {
      result = MBeanUtils.getDomainMBean(modelContext).lookupCoherenceClusterSystemResource(clusterName);
    }
    return result;
  }

}
