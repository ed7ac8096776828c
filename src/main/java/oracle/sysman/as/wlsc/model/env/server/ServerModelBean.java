/*
 * Backs a view-scoped monitoring page for one WebLogic server. It lazily builds five display beans
 * (general, security, performance, JMS and JTA) from the domain's configuration and runtime
 * MBeans, and it also offers a garbage-collection action and a console link. Each public getter
 * returns its cached bean and calls the matching fetch only when the field is null. Every fetch
 * follows the same steps: wrap the runtime and edit connections in bulk connections, install them
 * on the shared WLSModelContext, register attribute prefetches, resolve the server by the last '/'
 * segment of the target name, read its ServerRuntimeMBean, and fill the bean. cleanupState, which
 * initializeData calls after the parent's initialization, clears all five caches so the next get
 * fetches again. Each fetch catches and logs its own exceptions, so callers never see them.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringGeneralBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringJmsBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringJtaBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringPerformanceBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringSecurityBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.security.SecurityUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ExecuteQueueRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.JRockitRuntimeMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JVMRuntimeMBean;
import weblogic.management.runtime.RealmRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ServerSecurityRuntimeMBean;
import weblogic.management.runtime.UserLockoutManagerRuntimeMBean;

/**
 * Takes its connections, target name, model context and getModel lookup from BaseTxModelBean. Each
 * fetch replaces the context's edit and runtime connections with new bulk wrappers before reading,
 * so the most recent fetch decides which connections the context holds.
 */
public class ServerModelBean extends BaseTxModelBean
{
  /**
   * Log messages are resolved against the server message bundle. Warnings carry the caught
   * exception, and fine-level entries record each fetch's elapsed time in milliseconds.
   */
  private static final Logger s_log = Logger.getLogger(ServerModelBean.class,"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  /**
   * This is the viewScope-qualified key for this bean, in the same form that
   * getServerMonitorGeneralTableModelBean passes to getModel for its sibling bean.
   */
  public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerModelBean";

  /**
   * Cached general-tab bean. Null means it has not been fetched yet or was cleared by
   * cleanupState. The four bean fields below follow the same rule.
   */
  private ServerMonitoringGeneralBean _serverMonitoringGeneralBean = null;

  private ServerMonitoringSecurityBean _serverMonitoringSecurityBean = null;

  private ServerMonitoringPerformanceBean _serverMonitoringPerformanceBean = null;
  
  /**
   * Holds the last link that getWLSConsoleURL formatted successfully. A failed attempt leaves it
   * unchanged, so the method returns the previous value, or null if no attempt has succeeded.
   */
  private String _wlsConsoleURL;
  
  private ServerMonitoringJmsBean _serverMonitoringJmsBean = null;

  private ServerMonitoringJtaBean _serverMonitoringJtaBean = null;
  
  /**
   * Plain view state set by the page. No fetch reads it, and cleanupState does not reset it.
   */
  protected String disclosedTab;

  /**
   * Ignores the option. Data is refreshed only by clearing the caches through cleanupState, after
   * which the next getter call fetches again.
   */
  @Override
  public void update(Object option)
  {
  }
 
  /**
   * Runs once after injection. The parent initializes first so the model context and connections
   * exist, and then the cached beans are cleared.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    try {
      super.initializeData();
      //cleanup the obsolete data.
      cleanupState();
    }
    catch (Exception e) {
      // A failure in either step is only logged, so the bean is still created and the getters
      // retry their fetches later.
      s_log.warning(e.getMessage(), e);
    }

  }
  
  /**
   * Cached server handle. It is set on the first successful build and is not reset by
   * cleanupState, so it lasts for the life of this bean.
   */
  private JMXHandle _jmxHandle;
    
  @Override
  public JMXHandle getJMXHandle()
  {
    // Once a handle is cached it is returned without contacting the parent again.
    if (_jmxHandle != null) return _jmxHandle;
    try {
      JMXHandle handle = (JMXHandle) super.getJMXHandle();

      // The inherited handle is used only if it exists and its object type is exactly "Server".
      // Otherwise a handle is built from the last path segment of the target name; for example,
      // "/dom/base/ms1" gives "com.bea:Type=Server,Name=ms1".
      if (handle == null || !"Server".equals(handle.getObjectType())) {
        String serverName = null;
        StringTokenizer st = new StringTokenizer(getTargetName(), "/");
        while (st.hasMoreTokens()) {
          serverName = st.nextToken();
        }
        handle = new JMXHandle(new ObjectName("com.bea:Type=Server,Name=" + serverName));
      }
      _jmxHandle = handle;
    } catch (Exception e) {
      // On failure _jmxHandle stays null, so this call returns null and the next call tries again.
      s_log.warning("Exception occurs when constructing JMX handle ", e);
    }
    return _jmxHandle;
  }

  /**
   * Fetches only when nothing is cached. If the fetch fails before creating the bean, this still
   * returns null.
   */
  public ServerMonitoringGeneralBean getServerMonitoringGeneralBean() throws Exception
  {
    if (_serverMonitoringGeneralBean == null) {
      fetchServerMonitoringGeneralBean();
    }
    return _serverMonitoringGeneralBean;
  }

  /**
   * Fills the general bean from configuration, server runtime, security runtime and JVM runtime
   * data for the target server.
   */
  private void fetchServerMonitoringGeneralBean() throws Exception
  {
    try {
      long start = System.currentTimeMillis();

      // get the connection and get the data.
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      // Both wrappers are set on the model context so that the MBeanUtils lookups and the MBean
      // proxies read through them.
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      // These prefetches register, for each ObjectName pattern, the attributes that the getters
      // and fetchProperties calls below will read. They must run before any MBean is touched.
      String[] attrDomain = { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"), 
          attrEditServiceMbean);

      String[] attrServer = { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
      
      String[] attrJVMRuntime = {	"JavaVMVendor",
    	"JavaVendor",
    	"JavaVersion",
    	"Name",
    	"OSName",
    	"OSVersion"};
      // These JVMRuntime attributes include JavaVMVendor, which is read directly below to fill the
      // Java vendor field.
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=JVMRuntime,*"), 
    		  attrJVMRuntime);
      
      String[] attrServerRuntime = {  "ActivationTime",
    	"AdminServerHost",
    	"CurrentDirectory",
    	"JVMRuntime",
    	"MiddlewareHome",
    	"Name",
    	"OracleHome",
    	"ServerSecurityRuntime",
    	"State",
    	"WeblogicHome",
    	"WeblogicVersion"};
  	  // ServerSecurityRuntime is listed here so that the JACC lookup below can follow the
  	  // reference from the server runtime.
  	  bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), 
    		  attrServerRuntime);
  	  
  	String[] attrServerSecurityRuntime = {"JACCEnabled"};
	  bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerSecurityRuntime,*"), 
			  attrServerSecurityRuntime);

      String[] attrRuntime = { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
          attrRuntime);

      Handle handle = null;
      ServerMBean serverMBean = null;

      String targetName = null;
      // Keeps only the last '/'-separated token of the target name, for example "/dom/base/ms1"
      // gives "ms1". If the name has no tokens, targetName stays null.
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens()) {
        targetName = st.nextToken();
      }
      // The server is looked up in the domain configuration held by the admin server, so this
      // works whether or not the target server is running.
      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      handle = new JMXHandle(serverMBean);

      // The bean is created only after the lookup. A failure before this line leaves the field
      // null, so the getter retries; a failure after it leaves a partly filled bean cached until
      // cleanupState.
      _serverMonitoringGeneralBean = new ServerMonitoringGeneralBean();

      if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
      }

      // A null result is treated below as a stopped server: the host and home fields are skipped
      // and running is set to false.
      ServerRuntimeMBean serverRuntimeBean = MBeanUtils.getServerRuntimeMBean(modelContext,
          serverMBean.getName());

      _serverMonitoringGeneralBean.setHandle(handle);
      _serverMonitoringGeneralBean.setTargetName(_targetName);
      if (serverRuntimeBean != null) {
        _serverMonitoringGeneralBean.setMiddlewareHome(serverRuntimeBean.getMiddlewareHome());
        // Removes the last two characters of the current directory, so "/d/base/." becomes
        // "/d/base". A value shorter than two characters throws, and the catch at the end of the
        // method logs it.
        _serverMonitoringGeneralBean.setDomainHome(serverRuntimeBean.getCurrentDirectory()
            .substring(0, serverRuntimeBean.getCurrentDirectory().length() - 2));
        _serverMonitoringGeneralBean.setHost(serverRuntimeBean.getAdminServerHost());
      }

      // Configuration properties are copied first, then runtime properties, then JVM properties,
      // so later copies come after earlier ones for any property they share.
      MBeanUtils.fetchProperties(modelContext, _serverMonitoringGeneralBean, serverMBean);

      if (serverRuntimeBean != null) {
        _serverMonitoringGeneralBean.setRunning(true);
        MBeanUtils.fetchProperties(modelContext, _serverMonitoringGeneralBean, serverRuntimeBean);
        // The raw activation time is converted to display text through MBeanUtils.getDateString.
        _serverMonitoringGeneralBean.setActivationTime(MBeanUtils.getDateString(serverRuntimeBean.getActivationTime()));
        ServerSecurityRuntimeMBean serverSecurity = serverRuntimeBean.getServerSecurityRuntime();
        // The JACC flag is set only when the security runtime exists. Otherwise the bean keeps its
        // default value.
        if (serverSecurity != null) {
          _serverMonitoringGeneralBean.setJaccEnabled(serverSecurity.isJACCEnabled());
        }
        _serverMonitoringGeneralBean.setOracleHome(serverRuntimeBean.getOracleHome());
        
        JVMRuntimeMBean jvmRuntimeMBean = serverRuntimeBean.getJVMRuntime();
        if(jvmRuntimeMBean != null)
        {
		  MBeanUtils.fetchProperties(modelContext, 
				  _serverMonitoringGeneralBean, 
				  jvmRuntimeMBean);
		  // After the generic JVM copy, the Java vendor field is explicitly set from the JVM
		  // vendor attribute.
		  _serverMonitoringGeneralBean.setJavaVendor(jvmRuntimeMBean.getJavaVMVendor());
        }

      } else {
        _serverMonitoringGeneralBean.setRunning(false);
      }

      // Logs the elapsed milliseconds since the start of the fetch.
      s_log.fine("Fetching the Environment Monitoring for Server General table took: "
          + (System.currentTimeMillis() - start));
    } catch (Exception e) {
      s_log.warning("Exception occured in fetchMachineMonitorNodemanagerstatusBean(). ", e);
    }
  }

  /**
   * Same lazy pattern as the general getter, but here the bean is created first thing in the
   * fetch, so after any fetch the field is non-null.
   */
  public ServerMonitoringSecurityBean getServerMonitoringSecurityBean() throws Exception
  {
    if (_serverMonitoringSecurityBean == null) {
      _fetchServerMonitoringSecurityBean();
    }
    return _serverMonitoringSecurityBean;
  }

  private void _fetchServerMonitoringSecurityBean() throws Exception
  {
    try {
      long start = System.currentTimeMillis();
      
      // Created before any remote call, so every failure path leaves an empty or partial bean
      // cached rather than null.
      _serverMonitoringSecurityBean = new ServerMonitoringSecurityBean();
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      String[] attrDomain = { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
          attrEditServiceMbean);

      String[] attrServer = { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      // The prefetch patterns follow the reference chain the code walks below: server runtime,
      // then security runtime, then default realm runtime, then user lockout manager runtime. The
      // lockout manager lists the six counters copied later.
      String[] attrServerRuntime = { "Name", "ServerSecurityRuntime" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
          attrServerRuntime);

      String[] attrRealmRuntime = { "UserLockoutManagerRuntime" };
      bulkRuntimeConn.prefetch(
          new ObjectName(
              "com.bea:Type=RealmRuntime,Name=*,Location=*,ServerRuntime=*,ServerSecurityRuntime=*"),
          attrRealmRuntime);

      String[] attrServerSecurityRuntime = { "DefaultRealmRuntime" };
      bulkRuntimeConn.prefetch(new ObjectName(
          "com.bea:Type=ServerSecurityRuntime,ServerRuntime=*,Name=*,Location=*"),
          attrServerSecurityRuntime);

      String[] attrUserLockoutManagerRuntime =
        { "InvalidLoginAttemptsTotalCount", "InvalidLoginUsersHighCount",
            "LockedUsersCurrentCount", "LoginAttemptsWhileLockedTotalCount",
          "UnlockedUsersTotalCount", "UserLockoutTotalCount" };
      bulkRuntimeConn
          .prefetch(
              new ObjectName(
                  "com.bea:ServerRuntime=*,Name=*,Location=*,Type=UserLockoutManagerRuntime,RealmRuntime=*,ServerSecurityRuntime=*"),
              attrUserLockoutManagerRuntime);

      String[] attrRuntime = { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
          attrRuntime);

      Handle handle = null;
      ServerMBean serverMBean = null;

      String targetName = null;
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens()) {
        targetName = st.nextToken();
      }
      handle = getJMXHandle();
      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      // The handle stored on the bean is the one built from the looked-up ServerMBean.
      handle = new JMXHandle(serverMBean);

      _serverMonitoringSecurityBean.setHandle(handle);
      _serverMonitoringSecurityBean.setName(serverMBean.getName());
      // Stores the compatibility-mode flag from SecurityUtils before any runtime data is read.
      _serverMonitoringSecurityBean.setAcadiaSecurity(SecurityUtils.isAcadiaCompatibilityMode());
      // Starts by assuming the server is stopped. The flag is cleared only when a server runtime
      // is found.
      _serverMonitoringSecurityBean.setServerStopped(true);

      ServerRuntimeMBean serverRuntimeMBean = null;
      // A missing runtime instance is caught here, not by the outer catch, so a stopped server
      // still gets its name, handle and stopped flag.
      try {
        serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
      } catch (InstanceNotFoundException e) {
        s_log.warning("Exception occured in getServerMonitoringSecurityBean(). ", e);
      }

      ServerSecurityRuntimeMBean securityRuntimeMBean = null;
      if (serverRuntimeMBean != null) {
        _serverMonitoringSecurityBean.setServerStopped(false);
        securityRuntimeMBean = serverRuntimeMBean.getServerSecurityRuntime();
      }

      // Each link in the runtime chain is checked for null. If any link is missing, the lockout
      // counters keep the bean's defaults.
      if (securityRuntimeMBean != null) {
        RealmRuntimeMBean realmRuntimeMBean = securityRuntimeMBean.getDefaultRealmRuntime();
        if (realmRuntimeMBean != null) {
          UserLockoutManagerRuntimeMBean userLockoutManagerRuntimeMBean = realmRuntimeMBean
              .getUserLockoutManagerRuntime();
          if (userLockoutManagerRuntimeMBean != null) {
            _serverMonitoringSecurityBean
                .setInvalidLoginAttemptsTotalCount(userLockoutManagerRuntimeMBean
                    .getInvalidLoginAttemptsTotalCount());
            _serverMonitoringSecurityBean.setUserLockoutTotalCount(userLockoutManagerRuntimeMBean
                .getUserLockoutTotalCount());
            _serverMonitoringSecurityBean
                .setLoginAttemptsWhileLockedTotalCount(userLockoutManagerRuntimeMBean
                    .getLoginAttemptsWhileLockedTotalCount());
            _serverMonitoringSecurityBean
                .setInvalidLoginUsersHighCount(userLockoutManagerRuntimeMBean
                    .getInvalidLoginUsersHighCount());
            _serverMonitoringSecurityBean.setLockedUsersCurrentCount(userLockoutManagerRuntimeMBean
                .getLockedUsersCurrentCount());
            _serverMonitoringSecurityBean
                .setUnlockedUsersTotalCount(userLockoutManagerRuntimeMBean
                    .getUnlockedUsersTotalCount());
          }
        }

        if (_serverMonitoringSecurityBean.isAcadiaSecurity()) {
        }
      }

      // Logs the elapsed milliseconds since the start of the fetch.
      s_log.fine("Fetching the Environment Monitoring for Server Security table took: "
          + (System.currentTimeMillis() - start));
    } catch (Exception e) {
      s_log.warning("Exception occured in getServerMonitoringSecurityBean(). ", e);
    }
  }

  /**
   * Same lazy pattern. This bean is created only after all lookups succeed, so an early failure
   * leaves the field null and the next call retries.
   */
  public ServerMonitoringPerformanceBean getServerMonitoringPerformanceBean() throws Exception
  {
    if (_serverMonitoringPerformanceBean == null) {
      _fetchServerMonitoringPerformanceBean();
    }
    return _serverMonitoringPerformanceBean;
  }

  private void _fetchServerMonitoringPerformanceBean() throws Exception
  {
    try {
      long start = System.currentTimeMillis();
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      String[] attrDomain = { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
          attrEditServiceMbean);

      String[] attrServer = { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      // The default execute queue and JVM runtime references are prefetched with the server
      // runtime because both are resolved before the JVM attribute prefetch is chosen.
      String[] attrServerRuntime = { "DefaultExecuteQueueRuntime", "JVMRuntime", "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
          attrServerRuntime);

      String[] attrRuntime = { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
          attrRuntime);
      Handle handle = null;

      ServerMBean serverMBean = null;

      String targetName = null;
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens()) {
        targetName = st.nextToken();
      }

      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      handle = new JMXHandle(serverMBean);

      ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,
          serverMBean.getName());
      ExecuteQueueRuntimeMBean defaultExecuteQueueRuntime = null;
      JVMRuntimeMBean jvmRuntimeMBean = null;

      // Without a server runtime, both the queue and the JVM references stay null, and every later
      // section is skipped.
      if (serverRuntimeMBean != null) {
        defaultExecuteQueueRuntime = serverRuntimeMBean.getDefaultExecuteQueueRuntime();
        jvmRuntimeMBean = serverRuntimeMBean.getJVMRuntime();
      }

      // The JVM prefetch is decided only after the runtime type is known. The JRockit list is a
      // superset of the generic list and adds heap, GC, thread, processor and memory attributes.
      if (jvmRuntimeMBean instanceof JRockitRuntimeMBean) {
        String[] attrJRockitRuntime = { "AllProcessorsAverageLoad", "Concurrent", "FreeHeap",
            "FreePhysicalMemory", "GCHandlesCompaction", "GcAlgorithm", "Generational",
            "HeapFreeCurrent", "HeapFreePercent", "HeapSizeCurrent", "HeapSizeMax", "Incremental",
            "JvmProcessorLoad", "LastGCEnd", "LastGCStart", "Name", "NumberOfDaemonThreads",
            "NumberOfProcessors", "Parallel", "PauseTimeTarget", "TotalGarbageCollectionCount",
            "TotalGarbageCollectionTime", "TotalHeap", "TotalNumberOfThreads", "TotalNurserySize",
            "TotalPhysicalMemory", "UsedHeap", "UsedPhysicalMemory" };
        bulkRuntimeConn.prefetch(
            new ObjectName("com.bea:Type=JVMRuntime,Name=*,Location=*,ServerRuntime=*"),
            attrJRockitRuntime);
      } else {
        String[] attrJVMRuntime =
          { "HeapFreeCurrent", "HeapFreePercent", "HeapSizeCurrent", "HeapSizeMax", "Name" };
        bulkRuntimeConn.prefetch(
            new ObjectName("com.bea:Type=JVMRuntime,Name=*,Location=*,ServerRuntime=*"),
            attrJVMRuntime);
      }

      _serverMonitoringPerformanceBean = new ServerMonitoringPerformanceBean();
      _serverMonitoringPerformanceBean.setHandle(handle);
      _serverMonitoringPerformanceBean.setName(serverMBean.getName());

      // Running is only ever set to true here. For a stopped server the bean keeps its default
      // value.
      if (serverRuntimeMBean != null) {
        _serverMonitoringPerformanceBean.setRunning(true);
      }

      // The queue statistics are copied one by one. The oldest pending request time is converted
      // to display text through MBeanUtils.getDateString.
      if (defaultExecuteQueueRuntime != null) {
        _serverMonitoringPerformanceBean.setDefaultExecuteQueueRuntimePresent(true);
        _serverMonitoringPerformanceBean
            .setExecuteThreadCurrentIdleCount(defaultExecuteQueueRuntime
                .getExecuteThreadCurrentIdleCount());
        _serverMonitoringPerformanceBean.setExecuteThreadTotalCount(defaultExecuteQueueRuntime
            .getExecuteThreadTotalCount());
        _serverMonitoringPerformanceBean.setPendingRequestOldestTimeAsDate(MBeanUtils
            .getDateString(defaultExecuteQueueRuntime.getPendingRequestOldestTime()));
        _serverMonitoringPerformanceBean.setServicedRequestTotalCount(defaultExecuteQueueRuntime
            .getServicedRequestTotalCount());
        _serverMonitoringPerformanceBean
            .setPendingRequestCurrentCount(defaultExecuteQueueRuntime
                .getPendingRequestCurrentCount());
      }

      if (jvmRuntimeMBean != null) {
        _serverMonitoringPerformanceBean.setDefaultJvmPresent(true);
        // The generic JVM properties are copied first. For JRockit, the second copy below adds the
        // extended properties on top of them.
        MBeanUtils.fetchProperties(modelContext, _serverMonitoringPerformanceBean, jvmRuntimeMBean);
        if (jvmRuntimeMBean instanceof JRockitRuntimeMBean) {
          JRockitRuntimeMBean jrockitRuntimeMBean = (JRockitRuntimeMBean) jvmRuntimeMBean;
          _serverMonitoringPerformanceBean.setJrockitPresent(true);
          MBeanUtils.fetchProperties(modelContext, _serverMonitoringPerformanceBean,
              jrockitRuntimeMBean);
          // The last GC start and end times are converted to display text through
          // MBeanUtils.getDateString.
          _serverMonitoringPerformanceBean.setLastGCStartAsDate(MBeanUtils.getDateString(jrockitRuntimeMBean.getLastGCStart()));
          _serverMonitoringPerformanceBean.setLastGCEndAsDate(MBeanUtils.getDateString(jrockitRuntimeMBean.getLastGCEnd()));

          // The getter is called only to see whether it throws. Any exception marks the pause-time
          // target as unavailable, and the rest of the bean is unaffected.
          try {
            jrockitRuntimeMBean.getPauseTimeTarget();
            _serverMonitoringPerformanceBean.setPauseTimeAvailable(true);
          } catch (Exception e) {
            _serverMonitoringPerformanceBean.setPauseTimeAvailable(false);
          }
        }
      }

      s_log.fine("Fetching the Environment Monitoring for Server Security table took: "
          + (System.currentTimeMillis() - start));

    } catch (Exception e) {
      s_log.warning("Exception occured in fetchServerMonitoringPerformanceBean(). ", e);
    }
  }

  /**
   * Clears only the five cached beans. The JMX handle, console link, table bean reference and
   * disclosed tab keep their values.
   */
  @Override
  public void cleanupState()
  {
    _serverMonitoringSecurityBean = null;
    _serverMonitoringGeneralBean = null;
    _serverMonitoringPerformanceBean = null;
    _serverMonitoringJmsBean = null;
    _serverMonitoringJtaBean = null;
  }

  /**
   * Triggers a garbage collection on the target server's JVM and returns a status string:
   * "SUCCESS:" or "ERROR:" followed by a localized message or an exception message.
   */
  public String performGC()
  {
    try {
      long start = System.currentTimeMillis();
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      String[] attrDomain = { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

      String[] attrServer = { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
          attrEditServiceMbean);

      String[] attrServerRuntime = { "JVMRuntime", "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
          attrServerRuntime);

      String[] attrRuntime = { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
          attrRuntime);

      Handle handle = null;
      ServerMBean serverMBean = null;

      String targetName = null;
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens()) {
        targetName = st.nextToken();
      }
      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      handle = new JMXHandle(serverMBean);
      ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,
          serverMBean.getName());
      JVMRuntimeMBean jvmRuntimeMBean = null;

      if (serverRuntimeMBean != null) {
        jvmRuntimeMBean = serverRuntimeMBean.getJVMRuntime();
      }

      // A stopped server has no runtime, so it also reaches this branch and gets the localized
      // not-running message.
      if (jvmRuntimeMBean == null) {
        return "ERROR:"
            + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                "core.server.garbagecollection.notrunning");
      }

      // The GC runs through the JVM runtime MBean, and the timing logged after it includes the GC
      // call.
      jvmRuntimeMBean.runGC();
      s_log.fine("Fetching the Environment Monitoring for Perform GC took: "
          + (System.currentTimeMillis() - start));
      return "SUCCESS:"
          + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
              "core.server.garbagecollection.success");
    } catch (Exception e) {
      s_log.warning("Exception occured in fetchServerMonitoringPerformanceBean(). ", e);
      // Any failure from the prefetches, lookups or the GC call is reported as "ERROR:" followed
      // by the exception message; a null message yields "ERROR:null".
      return "ERROR:" + e.getMessage();
    }
  }

  /**
   * Builds the server's ObjectName from the display name of the cached JMX handle, asks
   * ConsoleUtils for the console address, and formats it into the localized link pattern.
   */
  public String getWLSConsoleURL()
  {
    try {
      // For a handle whose display name is "ms1", this gives "com.bea:Name=ms1,Type=Server". If
      // getJMXHandle returns null, the resulting exception is caught below.
      String serverBeanName="com.bea:Name=" + getJMXHandle().getDisplayName() +",Type=Server";
      ObjectName serverBean = JMXUtil.createObjectName(serverBeanName);

      String anchor = ConsoleUtils.getWLSConsoleURL(getMasConn(), serverBean);
      // The console address is substituted into the message pattern through MessageFormat, so the
      // pattern decides where the address appears in the link text.
      _wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
    "server.weblogic.link"), anchor);
    } catch (Exception e) {
     s_log.warning("Exception while getWLSConsoleURL() ", e);
    }
  // Returns the link stored by this call, or by an earlier successful call if this one failed.
  return _wlsConsoleURL;
  }
  
  /**
   * Same lazy pattern. The JMS fetch creates the bean only after the server lookup succeeds.
   */
  public ServerMonitoringJmsBean getServerMonitoringJmsBean() throws Exception
  {
    if (_serverMonitoringJmsBean == null) {
      fetchServerMonitoringJmsBean();
    }
    return _serverMonitoringJmsBean;
  }

  /**
   * Fills the JMS bean from the server configuration, the server runtime and the server's JMS
   * runtime.
   */
  private void fetchServerMonitoringJmsBean() throws Exception
  {
    try {
      long start = System.currentTimeMillis();

      // get the connection and get the data.
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      String[] attrDomain = { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);

      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
          attrEditServiceMbean);

      String[] attrServer = { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      String[] attrServerRuntime = { "JMSRuntime","Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),attrServerRuntime);

      // These JMSRuntime attributes are the connection and JMS-server current, high and total
      // counters plus the name, all read through fetchProperties below.
      String[] attrJMSRuntime = { "ConnectionsCurrentCount","ConnectionsHighCount","ConnectionsTotalCount","JMSServersCurrentCount","JMSServersHighCount","JMSServersTotalCount","Name"};
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,Name=*,Location=*,ServerRuntime=*"),attrJMSRuntime);
      
      String[] attrRuntime = { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
          attrRuntime);

      Handle handle = null;
      ServerMBean serverMBean = null;

      String targetName = null;
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens()) {
        targetName = st.nextToken();
      }
      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      handle = new JMXHandle(serverMBean);

      // Created after the lookup and before the runtime read, so a runtime failure leaves a bean
      // cached that holds only what was set before the failure.
      _serverMonitoringJmsBean = new ServerMonitoringJmsBean();

      if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
      }

      ServerRuntimeMBean serverRuntimeBean = MBeanUtils.getServerRuntimeMBean(modelContext,
          serverMBean.getName());

      _serverMonitoringJmsBean.setHandle(handle);
      _serverMonitoringJmsBean.setTargetName(_targetName);
      // The JMS runtime can be reached only through a live server runtime, so it stays null for a
      // stopped server.
      JMSRuntimeMBean jmsRuntimeMBean = null;
      if (serverRuntimeBean != null) {
        jmsRuntimeMBean = serverRuntimeBean.getJMSRuntime();
      }
      // Configuration properties are always copied. Runtime and JMS properties are added only when
      // those MBeans exist.
      MBeanUtils.fetchProperties(modelContext, _serverMonitoringJmsBean, serverMBean);

      if (serverRuntimeBean != null) {
        MBeanUtils.fetchProperties(modelContext, _serverMonitoringJmsBean, serverRuntimeBean);
      }
      if(jmsRuntimeMBean !=null)
      {
        MBeanUtils.fetchProperties(modelContext, _serverMonitoringJmsBean, jmsRuntimeMBean);
      }

      s_log.fine("Fetching the Environment Monitoring for ServerMonitoringJmsBean table took: "
          + (System.currentTimeMillis() - start));
    } catch (Exception e) {
      s_log.warning("Exception occured in fetchMachineMonitorNodemanagerstatusBean(). ", e);
    }
  }

  /**
   * Same lazy pattern for the transaction data.
   */
  public ServerMonitoringJtaBean getServerMonitoringJtaBean() throws Exception
  {
    if (_serverMonitoringJtaBean == null) {
      fetchServerMonitoringJtaBean();
    }
    return _serverMonitoringJtaBean;
  }

  /**
   * Fills the JTA bean from the server configuration, the server runtime and the server's JTA
   * runtime.
   */
  private void fetchServerMonitoringJtaBean() throws Exception
  {

    try {
      long start = System.currentTimeMillis();
      
      // get the connection and get the data.
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

      String[] attrDomain = { "AdminServerName" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
          attrEditServiceMbean);

      String[] attrServer = { "Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      String[] attrServerRuntime = { "JTARuntime","Name" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),attrServerRuntime);

      // These JTARuntime attributes are the active, committed, rolled-back, abandoned and
      // heuristic transaction totals plus the name, all read through fetchProperties below.
      String[] attrJTARuntime = { "ActiveTransactionsTotalCount","Name","TransactionAbandonedTotalCount","TransactionCommittedTotalCount","TransactionHeuristicsTotalCount",
                                  "TransactionLLRCommittedTotalCount","TransactionNoResourcesCommittedTotalCount","TransactionOneResourceOnePhaseCommittedTotalCount",
                                  "TransactionReadOnlyOnePhaseCommittedTotalCount","TransactionRolledBackAppTotalCount","TransactionRolledBackResourceTotalCount",
                                  "TransactionRolledBackSystemTotalCount","TransactionRolledBackTimeoutTotalCount","TransactionRolledBackTotalCount",
                                  "TransactionTotalCount","TransactionTwoPhaseCommittedTotalCount"};
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=JTARuntime,Name=*,Location=*,ServerRuntime=*"),attrJTARuntime);
      
      String[] attrRuntime = { "DomainConfiguration" };
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),attrRuntime);
      
      Handle handle = null;
      ServerMBean serverMBean = null;
      
      String targetName = null;
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while (st.hasMoreTokens()) {
        targetName = st.nextToken();
      }
      serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
      handle = new JMXHandle(serverMBean);
      JTARuntimeMBean jtaRuntimeMBean = null;
      // Created before the runtime lookup, so a later failure leaves a partially filled bean
      // cached.
      _serverMonitoringJtaBean = new ServerMonitoringJtaBean();    
      if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
      }
      ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,serverMBean.getName());

      _serverMonitoringJtaBean.setHandle(handle);
      _serverMonitoringJtaBean.setTargetName(_targetName);

      if (serverRuntimeMBean != null) {
        // A runtime exception while reading the JTA reference is logged here, so the configuration
        // and server runtime properties are still copied.
        try {
          jtaRuntimeMBean = serverRuntimeMBean.getJTARuntime();
        } catch (RuntimeException e) {
          s_log.warning("Exception occured in ServerMonitoringJtaBean. ", e);
        }
      }

      // Configuration properties are always copied. Runtime and JTA properties are added only when
      // those MBeans are available.
      MBeanUtils.fetchProperties(modelContext, _serverMonitoringJtaBean, serverMBean);

      if (serverRuntimeMBean != null) {
        MBeanUtils.fetchProperties(modelContext, _serverMonitoringJtaBean, serverRuntimeMBean);
      }
      if(jtaRuntimeMBean !=null)
      {
        MBeanUtils.fetchProperties(modelContext, _serverMonitoringJtaBean, jtaRuntimeMBean);
      }

      s_log.fine("Fetching the Environment Monitoring for ServerMonitoringJmsBean table took: "
          + (System.currentTimeMillis() - start));
    } catch (Exception e) {
      s_log.warning("Exception occured in ServerMonitoringJtaBean. ", e);

    } 
  }
  
  /**
   * Returns true only when the target server is not the admin server and belongs to a cluster. The
   * admin server, an unclustered server and any failure all give false.
   */
  public boolean getIsAdminOrClusterServer(){
      boolean isServerAdminOrCluster = false;
      try {              
          ServerMBean serverMBean = null;            
          WLSModelContext modelContext = getWLSModelContext();

          String targetName = null;
          StringTokenizer st = new StringTokenizer(_targetName, "/");
          while (st.hasMoreTokens()) {
            targetName = st.nextToken();
          }

          serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);

          // The admin-server check comes first, so an admin server that is also in a cluster still
          // returns false.
          if (MBeanUtils.isAdminServer(serverMBean,modelContext)) {
              return isServerAdminOrCluster;
          }

          if (serverMBean.getCluster() == null) {
              return isServerAdminOrCluster;
          }            
      } catch (Exception e) {
        // Any lookup failure is logged and reported as false.
        s_log.warning("Exception occured in getIsAdminOrClusterServer. ", e);
        return isServerAdminOrCluster;
      }

      isServerAdminOrCluster = true;
      return isServerAdminOrCluster;
  }

  /*Getter for generalTableModelBean. Implemented to return reference to the ServerMonitorGeneralTableModelBean.*/
  private ServerMonitorGeneralTableModelBean _generalTableModelBean;
  /**
   * Looks up the sibling table model by its scoped name on first use and keeps it. cleanupState
   * does not clear this reference.
   */
  public ServerMonitorGeneralTableModelBean getServerMonitorGeneralTableModelBean() 
  {
    if(_generalTableModelBean == null)
    {
        _generalTableModelBean = (ServerMonitorGeneralTableModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorGeneralTableModelBean");
    }
    return _generalTableModelBean;
  }
  
  /**
   * Only stores the value. Nothing in this bean acts on it.
   */
  public void setDisclosedTab(String disclosedTab){
	  this.disclosedTab = disclosedTab;
  }
  
	public String getDisclosedTab(){
		return disclosedTab;
	}
	
  /**
   * Hands the help id straight to ConsoleUtils. This bean keeps no copy of it.
   */
  public void setPageReference(String pageReferenceHelpId)
  {
    ConsoleUtils.setPageReferenceHelpId(pageReferenceHelpId);
  }
  
}
