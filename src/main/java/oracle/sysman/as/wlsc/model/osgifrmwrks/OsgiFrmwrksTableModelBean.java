/*
 * Builds the rows of a table of OSGi frameworks in a WebLogic domain, keeping only frameworks that
 * apply when the page is opened for a server or a cluster. getCollection builds the rows on its
 * first call through _initializeTableData. That method wraps the runtime and edit connections in
 * BulkMBeanServerConnection and installs them on the model context. Then _prefetch loads the
 * listed attributes of all OsgiFramework MBeans in one call, so later per-MBean reads can be
 * served from the bulk connection. Each remaining framework becomes an OsgiFrameworkTableBean
 * holding its handle, properties, space-joined init properties and target list. _result is the
 * shared state, and initializeData resets it to null so the next getCollection call rebuilds the
 * rows.
 */
package oracle.sysman.as.wlsc.model.osgifrmwrks;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.osgifrmwrks.OsgiFrameworkTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.OsgiFrameworkMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * Managed bean for the OSGi frameworks resources table.
 */
public class OsgiFrmwrksTableModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(OsgiFrmwrksTableModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg");
  // JSF EL viewScope variable name
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_osgifrmwrks_OsgiFrmwrksTableModelBean";

  /**
   * Table rows; null means they are not built yet, and getCollection then builds them.
   */
  private List<ConsoleValueObject> _result = null;

  // bulk connection profiling
  private boolean _bulkConnProfiling = false;

  /**
   * These three flags are set again on each build from the page's target type; only the server and
   * cluster flags change which rows are kept.
   */
  private boolean isServerTargetType;
  private boolean isClusterTargetType;
  private boolean isDomainTargetType;

  public OsgiFrmwrksTableModelBean()
  {
    super();
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the rows here makes the next getCollection call rebuild them with the new
      // context.
      _result = null;
    }
    catch(Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  /**
   * Function for bulk fetching of initial attributes.
   * Main optimization happens here, by fetching the data
   * from the server in one server call and caching the data
   * in the bulk connection
   *
   * @throws Exception
   */
  private void _prefetch() throws Exception
  {
    // get the current MBeanServerConnection that WLSModelContext is using
    MBeanServerConnection conn =
      getWLSModelContext().getDomainRuntimeMBeanServerConnection();

    // check if its an instance of BulkMBeanServerConnection
    if(conn instanceof BulkMBeanServerConnection)
    {
      // cast it to BulkMBeanServerConnection
      BulkMBeanServerConnection bulkConn =
        (BulkMBeanServerConnection)conn;

      String[] attrName = new String[]
             {"Name", 
              "FactoryImplementationClass", 
              "RegisterGlobalWorkManagers", 
              "RegisterGlobalDataSources", 
              "InitProperties", 
              "OrgOsgiFrameworkBootdelegation", 
              "OrgOsgiFrameworkSystemPackagesExtra", 
              "DeployInstallationBundles",
              "Targets"};

      // Tells getVisibleAttributesArray that the TargetList column is backed by the Targets
      // attribute, so the prefetched names follow the table's columns rather than the raw list.
      Map<String, String> colAttrMap = new HashMap<String, String>();
      colAttrMap.put("TargetList", "Targets");
      // The ObjectName pattern Type=OsgiFramework with a wildcard covers every framework MBean in
      // the domain, all in a single server call.
      attrName = getVisibleAttributesArray(attrName,
                                           colAttrMap);

      // Fetch the data
      bulkConn.prefetch(new ObjectName("com.bea:Type=OsgiFramework,*"),
                                       attrName);
    }
  }

  /**
   * Returns the table rows, initializing them on first use.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // A null _result means the rows are not built yet. If building fails, _result is cleared so
    // the next call tries again, and the exception is passed on to the caller.
    if (_result == null)
    {
      try
      {
        _initializeTableData();
      }
      catch (Exception e)
      {
        // dump the stack trace to the log file
        LOG.warning("Exception occurred while initializing table data.", e);
        _result = null;
        throw e;
      }
    }
    return _result;
  }

  @SuppressWarnings("unchecked")
  private void _initializeTableData() throws Exception
  {
    WLSModelContext context = getWLSModelContext();
    String targetType = getTargetType();

    // The comparisons ignore case; a domain or any other target type applies no filter, so every
    // framework is listed.
    isServerTargetType = ("weblogic_j2eeserver".equalsIgnoreCase(targetType));
    isClusterTargetType = ("weblogic_cluster".equalsIgnoreCase(targetType));
    isDomainTargetType = ("weblogic_domain".equalsIgnoreCase(targetType));

    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.INFO))
    {
      LOG.info("_initializeTableData start.");
    }
    
    BulkMBeanServerConnection bulkRuntimeConn =
      new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn =
      new BulkMBeanServerConnection(getEditMBeanConnection());
    
    bulkRuntimeConn.setDoProfiling(_bulkConnProfiling);
    bulkEditConn.setDoProfiling(_bulkConnProfiling);

    // The bulk wrappers must be on the context before _prefetch, which reads the runtime
    // connection back from the context and does nothing unless it is a BulkMBeanServerConnection.
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn); 
    context.setDomainEditMBeanServerConnection(bulkEditConn); 
    
    // Bulk prefetch of all the required attributes
    _prefetch();

    if (LOG.isLoggable(Level.INFO))
    {
      LOG.info("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    // The list exists before the loop runs, so any exception other than InvocationTargetException
    // aborts the build, and getCollection then clears the partly built list.
    _result = new ArrayList<ConsoleValueObject>();

    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
    OsgiFrameworkMBean[] osgiFrameworks = domainMBean.getOsgiFrameworks();
    boolean doFilter = isServerTargetType || isClusterTargetType;

    for (OsgiFrameworkMBean osgiFramework : osgiFrameworks)
    {
      try
      {
        if (doFilter)
        {
          // The same target lookup runs for each framework because getTargetName() and targetType
          // are the same on every pass.
          TargetInstance targetInstance = 
          MBeanUtils.getTargetInstance(getTargetName(),
                                       targetType);
          String targetDisplayName = targetInstance.getDisplayName();

          // A framework is skipped if a server page finds it is not targeted to that server's
          // display name, or if a cluster page finds it outside the cluster's scope.
          if ((isServerTargetType &&
               (!DeploymentUtils.isResourceTargetedTo(osgiFramework,
                                                      targetDisplayName))) ||
              (isClusterTargetType &&
               (!isInClusterScope(context,
                                  targetDisplayName,
                                  osgiFramework))))
          {
            continue;
          }
        }

        OsgiFrameworkTableBean tableBean = new OsgiFrameworkTableBean();
        tableBean.setHandle(new JMXHandle(osgiFramework));

        MBeanUtils.fetchProperties(context,
                                   tableBean,
                                   osgiFramework);

        // Entries are joined with a space here so they fit on one table row.
        tableBean.setInitProperties(
          StringUtils.propertiesToString(
            osgiFramework.getInitProperties(), " "));

        tableBean.setTargetAsList(
          MBeanUtils.getMBeanArrayList(osgiFramework.getTargets()));

        _result.add(tableBean);
      }
      catch (InvocationTargetException e)
      {
        // Only this framework's row is dropped; the loop goes on with the next framework.
        if (LOG.isLoggable(Level.SEVERE))
        {
          LOG.severe("Exception while OsgiFrmwrksTableModelBean._initializeTableData() ", e);
        }
      }
    }
    long end = System.currentTimeMillis();
    LOG.info("Fetching the HealthStateTree table took: " + (end - start));
    
    // The profiling report is taken from the edit connection alone.
    if (_bulkConnProfiling && LOG.isLoggable(Level.INFO))
    {
      // Print connection profiling report
      String report =
        (
          (BulkMBeanServerConnection)context.getDomainEditMBeanServerConnection()
        ).getProfileReport();
      LOG.info(report);
    }
  }

  /**
   * Returns true if any target of the framework is the cluster itself (names compared ignoring
   * case) or is a server that belongs to the cluster. The cluster is found among the TargetManager
   * weblogic_cluster targets by display name, and then its ClusterMBean is loaded through that
   * target's ObjectName property. For example, a framework targeted to ms1 belongs in cluster C1
   * if C1 has servers ms1 and ms2. No targets means false, and nothing resets the result once it
   * is true.
   */
  private boolean isInClusterScope(WLSModelContext context,
                                   String targetName, 
                                   OsgiFrameworkMBean osgiFramework)
    throws TargetException, MalformedObjectNameException, ManagementException
  {
    boolean returnVal = false;
    TargetMBean[] targets = osgiFramework.getTargets();
    for(int i = 0; i < targets.length; i++)
    {
      String name = targets[i].getName();
      if(name.equalsIgnoreCase(targetName))
      {
        returnVal = true;
        break;
      }
      ClusterMBean clusterMBean = null;
      TargetManager tm = TargetManager.getInstance();
      Collection<TargetInstance> clTargets =
        tm.getTargetsByType("weblogic_cluster");
      if(clTargets.size() > 0)
      {
        Iterator<TargetInstance> iter = clTargets.iterator();
        while(iter.hasNext())
        {
          TargetInstance tInst = iter.next();
          if(targetName.equalsIgnoreCase(tInst.getDisplayName()))
          {
            // A malformed ObjectName property throws MalformedObjectNameException out of this
            // method, and _initializeTableData does not catch it, so the whole table build stops.
            String tONameStr = tInst.getProperty("ObjectName");
            ObjectName tOName = new ObjectName(tONameStr);
            clusterMBean = (ClusterMBean)
                             MBeanUtils.getRuntimeMBean(context, tOName);
            ServerMBean[] serverMBeans = clusterMBean.getServers();
            if((serverMBeans != null) && (serverMBeans.length > 0))
            {
              for(int j = 0; j < serverMBeans.length; j++)
              {
                ServerMBean serverMBean = serverMBeans[j];
                if(name.equalsIgnoreCase(serverMBean.getName()))
                {
                  returnVal = true;
                  break;
                }
              }
            }
          }
        }
      }
    }
    return returnVal;
  }
  
  @Override
  protected String getSwitchToDomainCtxMsg()
  {
    // Text shown when the user is asked to switch to the domain context, taken from the osgi
    // resource bundle.
    return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgi", 
                               "osgiframework.switch.to.domain.msg");
  }
}
