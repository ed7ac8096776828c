package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.management.InstanceNotFoundException;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.JDBCDataSourceBean;
import weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean;
import weblogic.j2ee.descriptor.wl.JDBCDriverParamsBean;
import weblogic.j2ee.descriptor.wl.JDBCOracleParamsBean;
import weblogic.jdbc.common.internal.DataSourceUtil;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JDBCSystemResourceMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JDBCDataSourceRuntimeMBean;
import weblogic.management.runtime.JDBCServiceRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Provides util methods to work with jdbc.
 */
public class JDBCUtils {
  /**
   * The logger is keyed on MBeanUtils, not this class, so its messages appear under that class.
   */
  private static final Logger LOG = Logger.getLogger(MBeanUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  /**
   * Get the JDBCDataSourceRuntimeMBeans for the datasource referenced by the handle.
   * @param   modelContext  The model context
   * @param   handle        The handle of the datasource, module or application deployment
   * @throws  Exception     if an error occurs on retrieve any mbean
   */
  public static JDBCDataSourceRuntimeMBean[] getJDBCDataSourceRuntimes(WLSModelContext modelContext, Handle handle)
      throws Exception {
    // get the datasource descriptor bean
    JDBCDataSourceBean dataSource = getJdbcDataSourceBean(modelContext, handle);
    // now find the datasource runtimes.
    if (dataSource != null) {
      return getJDBCDataSourceRuntimes(modelContext, handle, dataSource);
    } else {
      // With no descriptor bean there is nothing to match, so an empty array is returned rather
      // than null.
      return new JDBCDataSourceRuntimeMBean[0];
    }
  }

  public static JDBCDataSourceBean getJdbcDataSourceBean(WLSModelContext modelContext, Handle handle) throws Exception {

    if (handle instanceof ModuleHandle || (handle instanceof AppDeploymentHandle)) {
      AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(modelContext, handle);

      DeploymentConfigurationHelper helper = DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(
          appDeploymentMBean, modelContext);

      if (helper == null) {
        throw new ManagementException("No helper found");
      }

      String moduleUri = DeploymentUtils.getModuleUri(modelContext, handle);

      JDBCDataSourceBean jdbcDataSourceBean = null;

      try {
        // Module handles with a known URI read that module's descriptor; deployment handles, or
        // modules without a URI, fall back to the deployment's default descriptor.
        if (moduleUri != null && (handle instanceof ModuleHandle))
          jdbcDataSourceBean = helper.getJdbcDataSourceDescriptorBean(moduleUri);
        else {
          jdbcDataSourceBean = helper.getJdbcDataSourceDescriptorBean();
        }
      } catch (Exception e) {
        // Descriptor lookup errors are rethrown as ManagementException, so callers see one
        // exception type.
        throw new ManagementException(e);
      }

      return jdbcDataSourceBean;
    }

    // System resource handles read the descriptor directly from their own MBean.
    if (handle.isObjectType("JDBCSystemResource")) {
      JDBCSystemResourceMBean mdsSystemResource = (JDBCSystemResourceMBean) MBeanUtils.getMBean(modelContext,
          (JMXHandle) handle);
      return mdsSystemResource.getJDBCResource();
    }

    // otherwise look up the system resource by the descriptor's parent name
    JDBCSystemResourceMBean jdbcSystemResource = MBeanUtils.lookupJDBCSystemResource(modelContext,
        MBeanUtils.getDescriptorBeanParentName((JMXHandle) handle));

    // The descriptor's parent must name an existing system resource; otherwise the lookup is
    // rejected as an invalid argument.
    if (jdbcSystemResource == null)
      throw new IllegalArgumentException("JDBCSystemResourceMBean cannot be null.");
    return jdbcSystemResource.getJDBCResource();
  }

  /**
   * Scans every configured server in the domain and collects the datasource runtimes that match
   * the descriptor. The result may be empty but is never null.
   */
  public static JDBCDataSourceRuntimeMBean[] getJDBCDataSourceRuntimes(WLSModelContext modelContext, Handle handle,
      JDBCDataSourceBean dataSource) throws Exception {

    Collection runtimes = new ArrayList();

    DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);

    ServerMBean[] serverMBeans = domainMBean.getServers();

    for (int i = 0; i < serverMBeans.length; i++) {
      ServerRuntimeMBean serverRuntime = null;
      try {
        // Servers whose runtime cannot be found are skipped rather than failing the whole lookup,
        // so the result covers only the servers that are running.
        serverRuntime = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBeans[i].getName());
      } catch (InstanceNotFoundException e) {
        // server is shut down, no mbeans retrieved for this server
        continue;
      }

      if (serverRuntime != null) {
        JDBCServiceRuntimeMBean jdbcServerRuntime = serverRuntime.getJDBCServiceRuntime();

        if (jdbcServerRuntime != null) {

          JDBCDataSourceRuntimeMBean[] dataSourceRuntimes = jdbcServerRuntime.getJDBCDataSourceRuntimeMBeans();

          // collect the matching datasource runtimes
          for (int j = 0; dataSourceRuntimes != null && j < dataSourceRuntimes.length; j++) {
            JDBCDataSourceRuntimeMBean dataSourceRuntime = dataSourceRuntimes[j];

            // now check if the name is "*"
            if (dataSource.getName().equals("*")
                || matchedDataSourceRuntimeMBean(modelContext, handle, dataSource, dataSourceRuntime)) {
              runtimes.add(dataSourceRuntime);
            }
          }
        }
      }
    }

    JDBCDataSourceRuntimeMBean[] result = new JDBCDataSourceRuntimeMBean[runtimes.size()];
    runtimes.toArray(result);
    return result;
  }

  /**
   * Builds the runtime name the descriptor is expected to have and compares it with the runtime's
   * actual name.
   */
  public static boolean matchedDataSourceRuntimeMBean(WLSModelContext modelContext, Handle handle,
      JDBCDataSourceBean dataSource, JDBCDataSourceRuntimeMBean dataSourceRuntime) throws Exception {

    String runtimeName = dataSource.getName();

    // handle is an application deployment or a jdbc module;
    // application scoped datasource runtimes are named app@moduleUri@name
    if (handle.isObjectType("AppDeployment") || handle.isObjectType("JDBC")) {
      JDBCDataSourceParamsBean dsParamsBean = dataSource.getJDBCDataSourceParams();
      String scope = dsParamsBean.getScope();
      if ("Application".equals(scope)) {
        AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(modelContext, handle);
        // The string "null", not a null reference, so the runtime name keeps three '@'-separated
        // parts when the handle is not a module.
        String moduleUri = "null";
        if (handle instanceof ModuleHandle) {
          moduleUri = DeploymentUtils.getModuleUri(modelContext, handle);
        }
        runtimeName = appDeploymentMBean.getName() + "@" + moduleUri + "@" + runtimeName;
      }
    }

    // Exact, case-sensitive comparison. For an application-scoped source in app "shop", a module
    // handle with URI "jdbc/ds.xml" and bean name "orders" gives "shop@jdbc/ds.xml@orders"; for a
    // deployment handle the middle part is the literal text "null", giving "shop@null@orders".
    return runtimeName.equals(dataSourceRuntime.getName());
  }

  public static boolean isNonTransactionalDataSource(WLSModelContext modelContext, JDBCSystemResourceMBean ds)
      throws ManagementException {
    if (isMultiDS(ds)) {
      // Members are split on ',' only; whitespace around a name is trimmed before the lookup.
      StringTokenizer st = new StringTokenizer(ds.getJDBCResource().getJDBCDataSourceParams().getDataSourceList(), ",");
      while (st.hasMoreTokens()) {
        // Check whether all datasources in the multidatasource are non transactional
        String dsName = st.nextToken().trim();
        // A name with no matching system resource is skipped.
        JDBCSystemResourceMBean realDs = MBeanUtils.getDomainMBean(modelContext).lookupJDBCSystemResource(dsName);
        if (realDs == null)
          continue;
        // Recurses on each member, so a multi datasource whose list names another multi datasource
        // is checked in depth. Returns false at the first transactional member; an empty list
        // yields true.
        if (!isNonTransactionalDataSource(modelContext, realDs))
          return false;
      }
      return true;

    } else {
      // First check if the driver is a XA Driver
      if (isXADriver(ds)) {
        return false;
      } else {
        // if the driver is not XA check if the protocol is "None"
        return "None".equals(ds.getJDBCResource().getJDBCDataSourceParams().getGlobalTransactionsProtocol());
      }
    }
  }

  public static boolean isMultiDS(JDBCSystemResourceMBean mbean) {
    return isMultiDS(mbean.getJDBCResource());
  }

  public static boolean isMultiDS(JDBCDataSourceBean jdbcDataSourceBean) {
    if (jdbcDataSourceBean != null) {
      JDBCDataSourceParamsBean dataSourceParamsBean = jdbcDataSourceBean.getJDBCDataSourceParams();
      // Only the presence of a datasource list decides this; an empty list still counts as a multi
      // datasource.
      if (dataSourceParamsBean != null && dataSourceParamsBean.getDataSourceList() != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check whether the given JDBC SystemResource (Datasource) uses an XA Driver
   * @param jdbcSystemResource
   * @return true if XA Driver is used otherwise false
   */
  public static boolean isXADriver(JDBCSystemResourceMBean jdbcSystemResource) {

    // get teh Datasource Info data beans
    JDBCDataSourceBean dataSourceBean = jdbcSystemResource.getJDBCResource();
    // Get the Jdbc Driver params
    JDBCDriverParamsBean driverParamsBean = dataSourceBean.getJDBCDriverParams();
    String driverName = driverParamsBean.getDriverName();

    // return is xa driver
    return DataSourceUtil.isXADataSource(driverName);
  }

  /**
   * Returns all the global datasources in the domain that are non transactional
   * @param context
   * @return
   */
  public static JDBCSystemResourceMBean[] getGlobalNonTransactionalDataSources(WLSModelContext context) {

    try {
      ArrayList result = new ArrayList();
      for (final JDBCSystemResourceMBean ds : MBeanUtils.getDomainMBean(context).getJDBCSystemResources()) {

        if (isNonTransactionalDataSource(context, ds)) {
          result.add(ds);
        }
      }

      return (JDBCSystemResourceMBean[]) result.toArray(new JDBCSystemResourceMBean[result.size()]);
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
      // Any failure is logged and reported as an empty array, which callers cannot tell apart from
      // a domain with no such datasources.
      return new JDBCSystemResourceMBean[0];
    }
  }

  /**
   * Returns a list of all the global datasources
   * @param context
   * @return
   */
  public static JDBCSystemResourceMBean[] getGlobalDataSources(WLSModelContext context) {
    ArrayList result = new ArrayList();
    try {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
      JDBCSystemResourceMBean[] systemResourceMBeans = domainMBean.getJDBCSystemResources();

      for (int i = 0; i < systemResourceMBeans.length; i++) {
        JDBCDataSourceBean dataSourceBean = systemResourceMBeans[i].getJDBCResource();
        if (dataSourceBean != null) {
          JDBCDataSourceParamsBean dataSourceParamsBean = dataSourceBean.getJDBCDataSourceParams();
          // A null datasource list excludes multi datasources, so only plain global datasources
          // are returned.
          if (dataSourceParamsBean != null && dataSourceParamsBean.getDataSourceList() == null) {
            result.add(systemResourceMBeans[i]);
          }
        }
      }

      JDBCSystemResourceMBean[] finalResult = new JDBCSystemResourceMBean[result.size()];

      return (JDBCSystemResourceMBean[]) result.toArray(finalResult);
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
    // On any failure this returns null, not an empty array, so callers must check for null.
    return null;
  }

  /**
   * Returns a list of all the global datasources depending on whether driver is XA or not
   *
   * @param context
   * @param isXADriver
   *               true - only XA drivers
   *               false - non-XA drivers
   * @return
   */
  public static JDBCSystemResourceMBean[] getGlobalDataSources(WLSModelContext context, boolean isXADriver) {
    ArrayList result = new ArrayList();
    try {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
      JDBCSystemResourceMBean[] systemResourceMBeans = domainMBean.getJDBCSystemResources();

      for (int i = 0; i < systemResourceMBeans.length; i++) {
        JDBCDataSourceBean dataSourceBean = systemResourceMBeans[i].getJDBCResource();
        if (dataSourceBean != null) {
          JDBCDataSourceParamsBean dataSourceParamsBean = dataSourceBean.getJDBCDataSourceParams();
          JDBCDriverParamsBean driverParamsBean = dataSourceBean.getJDBCDriverParams();
          if (dataSourceParamsBean != null && dataSourceParamsBean.getDataSourceList() == null) {
            String driverName = driverParamsBean.getDriverName();
            boolean isDSXADriver = DataSourceUtil.isXADataSource(driverName);
            // Keeps the datasource only when its XA status equals the requested flag, so false
            // selects the non-XA sources.
            if (isDSXADriver == isXADriver) {
              result.add(systemResourceMBeans[i]);
            }
          }
        }
      }

      JDBCSystemResourceMBean[] finalResult = new JDBCSystemResourceMBean[result.size()];

      return (JDBCSystemResourceMBean[]) result.toArray(finalResult);
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
    // As with the overload above, any failure yields null rather than an empty array.
    return null;
  }

  /**
   * Find out if the given JDBCDataSourceBean is GridLinkDS?
   * @param dataSourceBean
   * @return Returns true if the given JDBCDataSourceBean is GridLink Data Source otherwise returns false
   */
  public static boolean isGridLinkDS(JDBCDataSourceBean dataSourceBean) {
    boolean isOracleDriver = false;
    boolean isONSNodeListOK = false;

    JDBCDriverParamsBean driverParamsBean = dataSourceBean.getJDBCDriverParams();

    if (driverParamsBean != null) {
      String driverName = driverParamsBean.getDriverName();
      if (driverName != null && driverName.startsWith("oracle.jdbc.")) {
        isOracleDriver = true;
      }
    }

    JDBCOracleParamsBean oracleParamsBean = dataSourceBean.getJDBCOracleParams();

    if (oracleParamsBean != null) {
      String onsNodeList = oracleParamsBean.getOnsNodeList();
      isONSNodeListOK = (onsNodeList != null && onsNodeList.length() > 0);
    }

    // Both conditions must hold: a driver class under "oracle.jdbc." and a non-empty ONS node
    // list. Either one alone gives false.
    if (isONSNodeListOK && isOracleDriver)
      return true;
    else
      return false;
  }

  /**
   * Returns the part of the runtime name after the last '@', e.g.
   * "running@null@d5b6b2@m3_testgl_jdbc@160724@testGl1"
   * @param dataSourceRuntimeMBean
   * @return testGl1
   */
  public static String getDataSourceName(JDBCDataSourceRuntimeMBean dataSourceRuntimeMBean) {
    String result = null;
    if (dataSourceRuntimeMBean != null) {
      result = dataSourceRuntimeMBean.getName();
      int delim = result.lastIndexOf('@');
      // The check is delim > 0, not >= 0, so a name whose only '@' is its first character is
      // returned whole, and a name with no '@' is also returned unchanged.
      if (delim > 0) {
        result = result.substring(delim + 1);
      }
    }
    return result;
  }

  public static boolean isGridLinkDS(JDBCSystemResourceMBean jdbcSystemResource) {
    return isGridLinkDS(jdbcSystemResource.getJDBCResource());
  }

  public static String getJNDINamesAsString(String[] jndiNames) {
    return StringUtils.stringArrayToString(jndiNames);
  }

  public static String[] getJNDINamesFromString(String jndiArrayString) {
    return StringUtils.stringToNonBlankStringArray(jndiArrayString);
  }

  /**
   * For Multi data source get the list of Data sources associated
   * Return type is list of Strings which has names of Data Sources
   * @param context - The model context
   * @param multiDSName - Name of MultiDataSource
   * @return List of Data Source names
   */
  public static List<String> getMultiDSDataSources(WLSModelContext context, String multiDSName) throws Exception {
    List<String> dataSrcList = null;

    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);

    JDBCSystemResourceMBean[] jdbcSysResources = domainMBean.getJDBCSystemResources();

    if (jdbcSysResources != null) {
      for (int i = 0; i < jdbcSysResources.length; i++) {
        JDBCSystemResourceMBean systemResource = jdbcSysResources[i];
        // The name is compared before the null check, so a null array element would fail before
        // the null check is reached. When several resources share the name, the last match wins.
        if ((systemResource.getName().equals(multiDSName)) && (systemResource != null)) {
          JDBCDataSourceBean dsBean = systemResource.getJDBCResource();

          if (dsBean != null) {
            JDBCDataSourceParamsBean dsParamsBean = dsBean.getJDBCDataSourceParams();
            if (dsParamsBean != null) {
              String list = dsParamsBean.getDataSourceList();
              if (list != null) {
                // Wrapped in a new ArrayList so the caller gets a resizable list. Empty items
                // between commas are kept, while trailing empty items are dropped by split.
                dataSrcList = new ArrayList<String>(Arrays.asList(list.split(",")));
              }
            }

          }

        }
      }
    }

    // Null when no resource has this name or when it has no datasource list, rather than an empty
    // list.
    return dataSrcList;
  }

}
