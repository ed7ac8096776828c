/*
 * Builds and caches the rows of a table listing the servers of one WebLogic cluster, and supplies
 * the link text to that cluster's page in the WebLogic console. getCollection builds the rows on
 * its first call through _initializeClusterConfigServers. That method wraps the domain runtime
 * connection in a bulk connection, installs it on the shared model context and runs _prefetch. It
 * then looks up the cluster by the last segment of the target name and turns each member server
 * MBean into a row bean. Rows stay cached in _serverTableRows until initializeData clears them,
 * while getWLSConsoleURL works apart from the table and resolves a console anchor from the current
 * JMX handle.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterMonitorServersTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean that handles the table in the cluster config servers page
 * 
 */
public class ClusterConfigServersTableModelBean extends BaseTableModelBean
{
  // ----- local variables
  private static final Logger LOG = Logger.getLogger(ClusterConfigServersTableModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  /**
   * Managed bean key under view scope; the part after the prefix is the class's full name with
   * dots replaced by underscores.
   */
  public static final String BEAN_NAME = "viewScope."+
                                         "oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigServersTableModelBean";

  /**
   * Cached table rows; null means not built yet, which is the signal getCollection uses to build
   * them.
   */
  private List<ConsoleValueObject> _serverTableRows    = null;
  /**
   * Never assigned in the shown code, so it stays false; it controls both bulk-connection
   * profiling in _prefetch and whether the profile report is logged after the build.
   */
  private boolean                    _bulkConnProfiling = false;
  /**
   * Last console link text computed; a later failed computation leaves it unchanged, so a failure
   * returns the previous value, or null on the first call.
   */
  private String                     m_wlsConsoleURL;

  //---------------------------------------------
  // METHODS
  //---------------------------------------------
  /**
   * Init the data
   */
  @Override
  @PostConstruct
  public void initializeData()
  {

    try
    {
      // Parent setup runs first, then the cache is cleared so the next getCollection rebuilds
      // against fresh state; any exception here is only logged.
      super.initializeData();

      _serverTableRows  = null;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * return the rows of the cluster servers table, building them on first use
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<ConsoleValueObject> getCollection() throws Exception
  {

    // Lazy build: only the first call after initialization, or the first call after a failed
    // build, reaches the MBean servers.
    if (_serverTableRows == null)
    {
      try
      {
        _initializeClusterConfigServers();
      }
      catch (Exception e)
      {
        // A build failure is logged and rethrown. Any partly filled list is dropped so that a
        // later call builds the rows again.
        _serverTableRows = null;
        LOG.warning("Exception occurred while initiating List from "+
                    "ClusterConfigServersTableModelBean.getCollection()-",
                    e);
        throw e;
      }
    }
    return _serverTableRows;
  }

  /**
   * Bulk prefetch related data.
   * 
   * @throws Exception
   */
  private void _prefetch()
    throws Exception
  {
    // Prefetch works on the domain edit connection, which is not wrapped here, so nothing is
    // prefetched unless the context already holds a bulk edit connection.
    MBeanServerConnection conn = getWLSModelContext().getDomainEditMBeanServerConnection();

    if (conn instanceof BulkMBeanServerConnection)
    {
      // profiling is off by default
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      String[] srvrattrs = new String[] { "Name", "Machine", "ListenPort", "ListenAddress" };
      // Asks ahead of the per-server loop for these attributes of every MBean matching the server
      // pattern, and for the name of every machine; the loop later reads ListenPort, ListenAddress
      // and Machine.
      bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), srvrattrs);
      String[] macattrs = new String[] { "Name" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Machine,*"), macattrs);
    }
  }

  /**
   * Build the table rows for the servers of the cluster
   * 
   * @throws Exception
   */
  private void _initializeClusterConfigServers()
    throws Exception
  {
    // Start time for the two timing messages logged at FINEST.
    long start = System.currentTimeMillis();

    if (LOG.isLoggable(Level.FINEST))
      LOG.finest("_initializeWebAppPageflowsData start.");

    // create a new bulk conenction
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

    WLSModelContext modelContext = getWLSModelContext();
    // The bulk connection replaces the context's runtime connection, so every later lookup through
    // modelContext uses it; the profiling step at the end casts that connection back to
    // BulkMBeanServerConnection.
    modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    _prefetch();

    if (LOG.isLoggable(Level.FINEST))
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));

    JMXHandle handle = (JMXHandle)getJMXHandle();

    // A missing handle aborts the build; getCollection then discards the rows and rethrows.
    if (handle == null)
      throw new IllegalArgumentException("handle must be specified");

    // the cluster name is the last segment of the target name
    String clusterName = null;
    // Keeps the last '/'-separated token, e.g. "a/b/cluster1" gives "cluster1"; a name with no '/'
    // is used whole, and an empty one leaves clusterName null.
    StringTokenizer st = new StringTokenizer(_targetName, "/");

    while (st.hasMoreTokens())
      clusterName = st.nextToken();

    WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getDomainMBean(modelContext).invokeOperationMBean("lookupCluster", clusterName);
    WLSMBeanWrapper[] serverMBeans = JMXMBeanUtils.getClusterMembers(modelContext, clusterMBean);
    // A null member array yields an empty table rather than an error; otherwise the list is sized
    // to the member count.
    _serverTableRows = (serverMBeans == null) ? new ArrayList<ConsoleValueObject>() : new ArrayList<ConsoleValueObject>(serverMBeans.length);

    // loop through the servers and build the table
    for (int i = 0; serverMBeans != null && i < serverMBeans.length; i++)
    {
      WLSMBeanWrapper serverMBean = serverMBeans[i];

      ClusterMonitorServersTableBean tableBean = new ClusterMonitorServersTableBean();

      // Only reflection failures from the property copy are wrapped in ManagementException; any
      // other exception leaves the loop and reaches getCollection's handler.
      try
      {
        tableBean.setHandle(new JMXHandle(serverMBean.getObjectName()));
        MBeanUtils.fetchProperties(modelContext, tableBean, serverMBean);

        tableBean.setName(JMXMBeanUtils.getServerName(modelContext, serverMBean));

        tableBean.setListenPort(serverMBean.getAttributeInt("ListenPort"));
        tableBean.setListenAddress(serverMBean.getAttributeString("ListenAddress"));

        WLSMBeanWrapper machine = serverMBean.getAttributeMBean("Machine");

        if (machine != null)
          tableBean.setMachineName(machine.getName());

        // The server type is a localized label chosen by the DynamicallyCreated flag: the dynamic
        // label when true, the configured label otherwise.
        if (serverMBean.getAttributeBoolean("DynamicallyCreated"))
          tableBean.setServerType(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
                                                      "server.table.servertype.dynamic"));
        else
          tableBean.setServerType(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
                                                      "server.table.servertype.configured"));
        tableBean.setPropertyXSSEncoded("name", false);

      }
      catch (IllegalAccessException e)
      {
        throw new ManagementException(e);
      }
      catch (InvocationTargetException e)
      {
        throw new ManagementException(e);
      }

      // Each row links to the server's target, named from the domain target name and the server's
      // MBean name, with type weblogic_j2eeserver.
      String serverTargetName = WLSUtils.buildServerTargetName(getDomainTargetName(),
                                                               serverMBean.getName());
      tableBean.setServerEMTargetName(serverTargetName);
      tableBean.setServerEMTargetType("weblogic_j2eeserver");

      _serverTableRows.add(tableBean);
    }

    long end = System.currentTimeMillis();
    LOG.finest("Fetching the WebApp PageFlows mntr table took: " + (end - start));

    // Needs both the profiling flag and FINEST logging; the cast holds because the build installed
    // a bulk runtime connection on the context.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      String report = ((BulkMBeanServerConnection)modelContext.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }

    // Rows are sorted by the name property only when the Name column is shown; otherwise they keep
    // the order returned for the cluster members.
    if (isVisibleColumn("Name"))
      Collections.sort(_serverTableRows, 
                       ConsoleBeanComparator.getInstance(1, 
                                                        "name"));
  }

  /**
   * Formats the localized link pattern with the console anchor derived from the runtime connection
   * and the handle's object name. Any failure, including a missing handle, is logged as a warning,
   * and the last stored value is returned.
   */
  public String getWLSConsoleURL()
  {
    try
    {
      JMXHandle handle = (JMXHandle)getJMXHandle();

      if (handle == null)
      {
        throw new IllegalArgumentException("handle must be specified");        
      }

      if (LOG.isFineEnabled())
        LOG.fine("ClusterConfigServersAction called for handle " + handle);
      
      String anchor = ConsoleUtils.getWLSConsoleAnchor(getMasConn(),
                                                      new ObjectName(this.getJMXHandle().getObjectIdentifier()));
      m_wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
                                                                                "cluster.config.servers.link.to.wls.console"),anchor);
    }
    catch (Exception e)
    {
      LOG.warning("Exception while getWLSConsoleURL() ", e);
    }

    return m_wlsConsoleURL;
  }
}
