/*
 * Reads WebLogic Coherence configuration and runtime MBeans through WLSMBeanWrapper and turns them
 * into console table beans for cluster runtimes, cluster configurations and Coherence servers. The
 * list and lookup methods fetch the domain or domain runtime MBean through JMXMBeanUtils, then
 * read attributes or invoke lookup operations. Several of them catch failures, log them at fine
 * level and return an empty array or null instead of throwing. The bean builders read only the
 * attributes that the chosen columns need, and always set a JMX handle from the source MBean's
 * object name. The server Status column and getServerStateVal both get their state from
 * getCoherenceServerLifeCycleRuntimeMBean.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.CoherenceClusterRuntimeTableBean;
import oracle.sysman.as.wlsc.model.cvo.env.coherence.CoherenceClusterConfigTableBean;
import oracle.sysman.as.wlsc.model.cvo.env.coherence.ServerControlTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMXCoherenceUtils
{
  /**
   * Uses the same coherence bundle name that getServerTableBean passes to MessageUtils for its
   * state strings.
   */
  private static final Logger LOG = Logger.getLogger(JMXCoherenceUtils.class, "oracle.sysman.as.wlsc.model.rsc.coherence");

  /**
   * Builds one runtime row for a Coherence cluster runtime MBean. Each field is filled only when
   * ConsoleUtils.isVisibleColumn accepts its column. Attribute read failures are not caught, so
   * they reach the caller.
   */
  public static CoherenceClusterRuntimeTableBean populateCoherenceClusterRuntimeTableBean(  WLSModelContext context,
                                                                                            WLSMBeanWrapper ccrMBean,
                                                                                            List<String> chosenColumns) throws Exception
  {
    CoherenceClusterRuntimeTableBean tableBean = new CoherenceClusterRuntimeTableBean();
    tableBean.setHandle(new JMXHandle(ccrMBean.getObjectName()));

    if(ConsoleUtils.isVisibleColumn("Name",chosenColumns))
      tableBean.setName(ccrMBean.getAttributeString("ClusterName"));

    if(ConsoleUtils.isVisibleColumn("ServerName",chosenColumns))
      tableBean.setServerName(JMXMBeanUtils.getServerName(ccrMBean));

    if(ConsoleUtils.isVisibleColumn("LicenseMode",chosenColumns))
      tableBean.setLicenseMode(ccrMBean.getAttributeString("LicenseMode"));

    if(ConsoleUtils.isVisibleColumn("ClusterSize",chosenColumns))
      tableBean.setClusterSize(ccrMBean.getAttributeInt("ClusterSize"));

    if(ConsoleUtils.isVisibleColumn("Version",chosenColumns))
      tableBean.setVersion(ccrMBean.getAttributeString("Version"));

    if(ConsoleUtils.isVisibleColumn("MemberList",chosenColumns))
      tableBean.setMemberList(StringUtils.getStringArrayCommaString((String [])ccrMBean.<String []>getAttribute("Members")));

    return tableBean;
  }

  /**
   * Any failure, including failing to get the domain MBean, is logged at fine level, so callers
   * get an empty array rather than an exception.
   */
  public static WLSMBeanWrapper[] getGlobalCoherenceServers(WLSModelContext modelContext)
  {
    WLSMBeanWrapper[] results = null;

    try
    {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      results = domainMBean.getAttributeMBeanArray("CoherenceServers");
    }
    catch(Exception e)
    {
      if(LOG.isFineEnabled())
        LOG.fine("Exception while CoherenceUtils.getGlobalCoherenceServers() " , e);
    }

    // Also covers the attribute itself returning null, so the method never returns null.
    if(results == null)
      results = new WLSMBeanWrapper[0];

    return results;
  }

  /**
   * Fills the row in two stages. First JMXMBeanUtils.fetchProperties fills generic properties, and
   * a failure there is logged and does not stop the rest. Then ClusterName, MachineName and Status
   * are filled by hand, because each needs another MBean; exceptions from this second stage
   * propagate.
   */
  public static ServerControlTableBean getServerTableBean(WLSModelContext modelContext,
          WLSMBeanWrapper coherenceServerMBean,
          List<String> chosenColumns) throws Exception
  {
    ServerControlTableBean tableBean = new ServerControlTableBean();
    tableBean.setHandle(new JMXHandle(coherenceServerMBean.getObjectName()));

    try
    {
      // A null or empty list skips setPropertiesChosen, so the bean keeps whatever property
      // selection it has by default.
      if(chosenColumns != null && !chosenColumns.isEmpty())
        tableBean.setPropertiesChosen(chosenColumns);

      JMXMBeanUtils.fetchProperties(modelContext, tableBean, coherenceServerMBean);
    }
    catch(Exception e)
    {
      if(LOG.isFineEnabled())
        LOG.fine("Exception while CoherenceUtils.getServerTableBean() " , e);
    }

    // When chosenColumns is null, all three hand-filled columns are skipped.
    if(chosenColumns != null && chosenColumns.contains("ClusterName"))
    {
      // The cluster name comes from server, then CoherenceClusterSystemResource, then
      // CoherenceClusterResource, then Name. If either hop is missing, the cluster name stays
      // unset.
      WLSMBeanWrapper systemResourceMBean = coherenceServerMBean.getAttributeMBean("CoherenceClusterSystemResource");
      WLSMBeanWrapper weblogicCoherenceBean = null;
      if(systemResourceMBean != null)
        weblogicCoherenceBean = systemResourceMBean.getAttributeMBean("CoherenceClusterResource");
      if(weblogicCoherenceBean != null)
        tableBean.setClusterName(weblogicCoherenceBean.getAttributeString("Name"));
    }

    if(chosenColumns != null && chosenColumns.contains("MachineName"))
    {
      WLSMBeanWrapper machineMBean = coherenceServerMBean.getAttributeMBean("Machine");
      if(machineMBean != null)
        tableBean.setMachineName(machineMBean.getAttributeString("Name"));
    }

    if(chosenColumns != null && chosenColumns.contains("Status"))
    {
      // The lookup returns null on failure, which leaves the state as UNKNOWN.
      WLSMBeanWrapper serverLifeCycleRuntime = JMXCoherenceUtils.getCoherenceServerLifeCycleRuntimeMBean(modelContext, coherenceServerMBean.getAttributeString("Name"));
      String state = "UNKNOWN";
      if(serverLifeCycleRuntime != null)
        state = serverLifeCycleRuntime.getAttributeString("State");
      
      /* Map to Localized string */
      String resource=null;       
      // The five known states become keys in the coherence bundle; for example RUNNING becomes the
      // localized text for serverscontrol.state.running. Any other state string is shown as is.
      if ("SHUTDOWN".equals(state)) {
          resource="serverscontrol.state.shutdown";
      } else if ("STARTING".equals(state)) {
          resource="serverscontrol.state.starting";
      } else if ("RUNNING".equals(state)) {
          resource="serverscontrol.state.running";
      } else if ("SHUTTING_DOWN".equals(state)) {
          resource="serverscontrol.state.shuttingdown";
      } else if ("UNKNOWN".equals(state)) {
          resource="serverscontrol.state.unknown";
      }
      
      if(resource != null) {
          tableBean.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.coherence",resource));
      } else {
          tableBean.setState(state);
      }
    }

    return tableBean;
  }

  /**
   * Invokes lookupCoherenceServerLifeCycleRuntime on the domain runtime MBean. Despite the throws
   * clause, errors are logged at fine level and yield null, so callers must check for null.
   */
  public static WLSMBeanWrapper getCoherenceServerLifeCycleRuntimeMBean(WLSModelContext modelContext, String serverName) throws Exception
  {
    WLSMBeanWrapper result = null;

    try
    {
      result = JMXMBeanUtils.getDomainRuntimeMBean(modelContext).invokeOperationMBean("lookupCoherenceServerLifeCycleRuntime", serverName);
    }
    catch(Exception e)
    {
      if(LOG.isFineEnabled())
        LOG.fine("Exception while CoherenceUtils.getCoherenceServerLifeCycleRuntimeMBean() " , e);
    }

    return result;
  }

  /**
   * Uses the same pattern as getGlobalCoherenceServers, but for the domain's
   * CoherenceClusterSystemResources; the result is empty, never null, on failure.
   */
  public static WLSMBeanWrapper[] getGlobalConfigurations(WLSModelContext modelContext)
  {
    WLSMBeanWrapper[] results = null;

    try
    {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      results = domainMBean.getAttributeMBeanArray("CoherenceClusterSystemResources");
    }
    catch(Exception e)
    {
      if(LOG.isFineEnabled())
        LOG.fine("Exception while CoherenceUtils.getGlobalConfigurations() " , e);
    }

    if(results == null)
      results = new WLSMBeanWrapper[0];

    return results;
  }

  /**
   * chosenColumns must be non-null, and the CoherenceClusterResource bean must exist, or a
   * NullPointerException is thrown. Name and handle are always set. The other columns come from
   * three beans: the resource itself, its CoherenceClusterParams and its CoherenceLoggingParams.
   */
  public static CoherenceClusterConfigTableBean getCoherenceClusterConfigTableBean(WLSModelContext modelContext,
                                                                                   WLSMBeanWrapper systemResourceMBean,
                                                                                   List<String> chosenColumns) throws Exception
  {
    WLSMBeanWrapper weblogicCoherenceBean = systemResourceMBean.getAttributeMBean("CoherenceClusterResource");

    WLSMBeanWrapper coherenceClusterParamsBean = weblogicCoherenceBean.getAttributeMBean("CoherenceClusterParams");
    WLSMBeanWrapper coherenceLoggingParamsBean = weblogicCoherenceBean.getAttributeMBean("CoherenceLoggingParams");

    CoherenceClusterConfigTableBean result = new CoherenceClusterConfigTableBean();
    result.setName(weblogicCoherenceBean.getName());
    result.setHandle(new JMXHandle(systemResourceMBean.getObjectName()));

    if(chosenColumns.contains("Version"))
      result.setVersion(weblogicCoherenceBean.getAttributeString("Version"));

    if(chosenColumns.contains("CustomClusterConfigurationFileName"))
      result.setCustomClusterConfigurationFileName(weblogicCoherenceBean.getAttributeString("CustomClusterConfigurationFileName"));

    if(chosenColumns.contains("ClusteringMode"))
      result.setClusteringMode(coherenceClusterParamsBean.getAttributeString("ClusteringMode"));

    if(chosenColumns.contains("Transport"))
      result.setTransport(coherenceClusterParamsBean.getAttributeString("Transport"));

    if(chosenColumns.contains("SecurityFrameworkEnabled"))
      result.setSecurityFrameworkEnabled(coherenceClusterParamsBean.getAttributeBoolean("SecurityFrameworkEnabled"));

    if(chosenColumns.contains("UnicastListenPort"))
      result.setUnicastListenPort(coherenceClusterParamsBean.getAttributeInt("UnicastListenPort"));

    if(chosenColumns.contains("UnicastPortAutoAdjust"))
      result.setUnicastPortAutoAdjust(coherenceClusterParamsBean.getAttributeBoolean("UnicastPortAutoAdjust"));

    if(chosenColumns.contains("MulticastListenAddress"))
      result.setMulticastListenAddress(coherenceClusterParamsBean.getAttributeString("MulticastListenAddress"));

    if(chosenColumns.contains("MulticastListenPort"))
      result.setMulticastListenPort(coherenceClusterParamsBean.getAttributeInt("MulticastListenPort"));

    if(chosenColumns.contains("TimeToLive"))
      result.setTimeToLive(coherenceClusterParamsBean.getAttributeInt("TimeToLive"));

    // The LoggingEnabled column is read from the logging params bean's Enabled attribute.
    if(chosenColumns.contains("LoggingEnabled"))
      result.setLoggingEnabled(coherenceLoggingParamsBean.getAttributeBoolean("Enabled"));

    if(chosenColumns.contains("Targets"))
    {
      // The target MBeans are joined into one display string by JMXMBeanUtils.getMBeanArrayString.
      WLSMBeanWrapper[] targets = systemResourceMBean.getAttributeMBeanArray("Targets");
      result.setTargets(JMXMBeanUtils.getMBeanArrayString(targets));
    }

    return result;
  }

  /**
   * Returns the lifecycle runtime's numeric StateVal, or the fixed value 9 when no lifecycle
   * runtime is found.
   */
  public static int getServerStateVal(WLSModelContext modelContext, String serverName) throws Exception
  {
    WLSMBeanWrapper serverLifeCycleRuntime = JMXCoherenceUtils.getCoherenceServerLifeCycleRuntimeMBean(modelContext, serverName);
    int serverStateVal = 9;
    if(serverLifeCycleRuntime != null)
      serverStateVal = serverLifeCycleRuntime.getAttributeInt("StateVal");
    
    return serverStateVal;
  }
  
  /**
   * Has no catch or null check: exceptions propagate, and the result is whatever
   * lookupCoherenceServer returns.
   */
  public static WLSMBeanWrapper getCoherenceServerMBean(WLSModelContext modelContext, String serverName) throws Exception
  {
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
    return domainMBean.invokeOperationMBean("lookupCoherenceServer", serverName);
  }

  /**
   * A null or empty name returns null without any JMX call.
   */
  public static WLSMBeanWrapper getCoherenceCluster(WLSModelContext modelContext, String clusterName) throws Exception
  {
    WLSMBeanWrapper result = null;   

    if(clusterName != null && clusterName.length() > 0)
    {
      result = JMXMBeanUtils.getDomainMBean(modelContext).invokeOperationMBean("lookupCoherenceClusterSystemResource", clusterName);
    }

    return result;
  }
}
