package oracle.sysman.as.wlsc.model.deployment.connector;

import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ControlConnectionPoolTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Bean used for initializing the Connection Pool table on the ResourceAdapter: Outbound Connection Pools page.
 */
public class ConnectorCtrlOutbndConnPoolTblRegionModelBean extends BaseRegionModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorCtrlOutbndConnPoolTblRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlOutbndConnPoolTblRegionModelBean";

  /**
   * A null value means the table has not been built yet; getCollection() builds it on first
   * access.
   */
  private List<ConsoleValueObject> _result = null;
  private boolean _bulkConnProfiling = false;

  public static final String RESET_POOL = "RESET_POOL";
  public static final String FORCE_RESET_POOL = "FORCE_RESET_POOL";
  
  // Constructor
  
  public ConnectorCtrlOutbndConnPoolTblRegionModelBean()
  {
    super();
  }

  /**
   * Initializes Connectors: Outbound Connection Pools table.
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the cache makes the next getCollection() rebuild the rows from the live runtime
      // MBeans.
      _result = null;
    }
    catch (Exception E)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(E.getMessage(), E);
      }
    }
  }

  /**
   *
   * @return  Table model collection
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // The table is built lazily and only once until initializeData() clears it again.
    if (_result == null)
    {
      try
      {
        _initializeTableData();
      }
      catch (Exception E)
      {
        // A failure is logged and rethrown. The cache is cleared so that the next call builds the
        // table again.
        LOG.severe("Exception occurred while initializing table data.", E);
        _result = null;
        throw E;
      }
    }

    return _result;
  }

  /**
   * Gets the Connector Component Runtime MBean on each server and adds a row
   * with handle and JNDI name for every connection pool found.
   *
   * @exception   Exception on error.
   */
  private void _initializeTableData() throws Exception
  {
    Handle hAppDeployBase = getRegionContext().getJMXHandle();
    WLSModelContext modelCtx = getWLSModelContext();

    // The list is created before any MBean lookup.
    _result = new ArrayList<ConsoleValueObject>();

    // Get domain.  Figure out which servers are in the domain.  For each server, find instance
    // of ConnectorComponentRuntime.  If one exists for that server, get instances of ConnectorConnectionPoolRuntime from 
    // the ConnectorComponentRuntime on the current server.  For each ConnectorConnectionPoolRuntime, get connection pool name,
    // set it on ControlConnectionPoolTableBean, and add it to _result table collection.  
    DomainMBean domain = MBeanUtils.getDomainMBean(modelCtx);
    // Servers are taken from the domain configuration, so servers that are not running are
    // included here and filtered out below.
    ServerMBean[] arrServers = domain.getServers();
    for (ServerMBean server : arrServers)
    {
      ServerRuntimeMBean serverRT = null;
      // A server whose runtime is not found is logged and skipped instead of aborting the whole
      // table.
      try
      {
        serverRT = MBeanUtils.getServerRuntimeMBean(modelCtx, server.getName());
      }
      catch(InstanceNotFoundException infe)
      {
        // log and skip servers whose runtime is not found
        LOG.severe(infe.getMessage(), infe);
      }

      if (serverRT != null)
      {
        // The region handle is cast to JMXHandle, so the region context must supply a JMX handle
        // here.
        ConnectorComponentRuntimeMBean compRuntime = ConnectorUtils.getConnectorComponentRuntimeMBean(modelCtx,
                                                                                                      (JMXHandle) hAppDeployBase,
                                                                                                      serverRT);

        // Null means the connector has no component runtime on this server, so that server adds no
        // rows.
        if (compRuntime != null)
        {
          ConnectorConnectionPoolRuntimeMBean[] arrConnPoolRuntimes = compRuntime.getConnectionPools();

          for (ConnectorConnectionPoolRuntimeMBean poolRuntime : arrConnPoolRuntimes)
          {
            ControlConnectionPoolTableBean result = new ControlConnectionPoolTableBean();
            // Each row keeps a handle to its own pool runtime so that doControlOperation can look
            // the MBean up again.
            result.setHandle(new JMXHandle(poolRuntime));
            result.setConnectionPool(poolRuntime.getJNDIName());
            _result.add(result);
          }
        }
      }
    }
  }
  
  /**
   * User clicked a control operation button
   *
   * @param cmd   Control Operation
   * @return  True if successful
   * @exception Exception on error
   */
  public boolean doControlOperation(String cmd) throws Exception
  {
    // Any command other than RESET_POOL, including null or an unknown value, triggers forceReset.
    // The first failure is logged and rethrown, and pools in earlier rows stay reset.
    WLSModelContext modelCtx = this.getWLSModelContext();
    
    // Get the rows for which the operation should be performed.
    List<ConsoleValueObject> listCvos = this.getCurrentSelectedRows();
    
    // Reset on RESET_POOL, force reset otherwise.
    for (int i = 0; i < listCvos.size(); i++)
    {
      ControlConnectionPoolTableBean row = (ControlConnectionPoolTableBean)listCvos.get(i);
      
      try
      {
        ConnectorConnectionPoolRuntimeMBean mbeanConnPool = (ConnectorConnectionPoolRuntimeMBean)MBeanUtils.getRuntimeMBean(modelCtx,
                                                                                                                             (JMXHandle)row.getHandle());
  
        if (RESET_POOL.equals(cmd))
        {
          mbeanConnPool.reset();
        }
        else
        {
          mbeanConnPool.forceReset();
        }
      }
      catch (Exception e)
      {
        LOG.severe(e.getMessage(), e);
        throw e;
      }
    }
    
    return true;
  }
}
