/*
 * Singleton Server for the login service application, built eagerly under the name "emlogin" with
 * the repository credential wallet chosen at construction. The context listener calls initialize,
 * then onStartUp and startServices, which run the startup handler with true and then false; the
 * handler follows the service and checkpoint order declared in LoginSvcServerStartupConfiguration.
 * The protected checkpoint methods read the repository mode, load application metadata and
 * edition, connect to the repository, configure logging, and finally publish the console init
 * status and start background initialization. State in m_state and the servlet context attributes
 * is shared across these steps and read again by onShutdown.
 */
package oracle.sysman.core.sec.loginsvc.app;

import java.io.File;
import java.sql.SQLRecoverableException;
import java.util.Properties;
import java.util.logging.Level;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.omsmonitor.rt.HandleContainerDownMessage;
import oracle.sysman.core.common.omsmonitor.rt.HandleContainerRestartedMessage;
import oracle.sysman.eml.app.BackgroundInitializationHelper;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.core.common.server.ServerStartUpException;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Log4jConfigBuilder;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.util.healthMonitor.HealthMonitor;

class LoginSvcServer extends Server
{
  /**
   * Created at class load; getInstance always returns this one object.
   */
  private static LoginSvcServer _theMan = new LoginSvcServer();
  private StartupConfiguration m_config = null;

  public static LoginSvcServer getInstance()
  {
    return _theMan;
  }


  private LoginSvcServer()
  {
    super("emlogin");
    Server.setReposCredWallet(Server.ReposCredWallet.OMRWALLET);
    this.m_log = StartUpLogger.getStartUpLogger();
    // Built with the startup logger; getStartupConfiguration hands it out.
    this.m_config = new LoginSvcServerStartupConfiguration(m_log);
  }

  public void initialize(ServerContext serverContext) throws Exception
  {
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("LoginSvcServer:initialize started");
    }
    // Must be set before any startup pass or onShutdown, since both dereference m_context.
    this.m_context = serverContext;
    doInitialization();
    m_log.info("LoginSvcServer:initialize finished");
  }

  public StartupConfiguration getStartupConfiguration() { return this.m_config; }

  public void onStartUp()
          throws ServerStartUpException
  {
	System.out.println("Intializing MS Server.");
    // Marked INITIALIZING before the handler runs so that an onShutdown arriving mid-start waits
    // for the abort instead of tearing down at once.
    this.m_state = Server.STATE.INITIALIZING;
    long startupTime = System.currentTimeMillis();
    System.out.println("Startup time "+Long.toString(startupTime));
    // The same handler call is made with false in startServices; the listener always calls this
    // method first.
    this._handler.initiateOrResumeStartupProcess(true);
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("LoginSvcServer onStartUp() time took:" + (System.currentTimeMillis() - startupTime));
      m_log.info("LoginSvcServer State:" + this.m_state.name());
    }
    System.out.println("LoginSvcServer State:" + this.m_state.name());
  }

  public void startServices()
          throws ServerStartUpException
  {
    long startupTime = System.currentTimeMillis();
    this._handler.initiateOrResumeStartupProcess(false);
    // Console status is only written here when the handler has brought the state to INITIALIZED;
    // any other state leaves the attribute as the checkpoints set it.
    if (this.m_state == Server.STATE.INITIALIZED) {
      setServerState();
    }
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("LoginSvcServer startServices() time took:" + (System.currentTimeMillis() - startupTime));
      m_log.info("LoginSvcServer State:" + this.m_state.name());
    }
  }

  public void onShutdown()
  {
    this.m_log.info("LoginSvcServer shutdown has started");

    // A server that never left the NULL state has nothing to stop.
    if (this.m_state == Server.STATE.NULL) {
      return;
    }
    long starttime = System.currentTimeMillis();
    if (this.m_state == Server.STATE.INITIALIZING) {
      this._handler.waitForAbortToComplete();
    }
    // Shutdown order: flag the state and the work managers first, stop health monitoring, clean up
    // servlet-context services, and only then shut down all work managers.
    this.m_state = Server.STATE.SHUTDOWN_IN_PROGRESS;
    WorkManager.markAsShuttingDown();

    HealthMonitor.stop();

    ServiceUtil.cleanupServices(this.m_context.getRawContext());
    WorkManager.shutdownAll();
    this.m_log.info("LoginSvcServer shutdown completed in:" + (System.currentTimeMillis() - starttime));
  }

  protected void checkPointOnConfigInitialization()
          throws ServerStartUpException
  {
    // Cached here and later read by checkPointBeforeFinalState and setServerState.
    this.m_isServerRepositoryLess = EMServletUtil.isEMRepositoryless();
    this.m_isEnterpriseMode = EMServletUtil.isEnterpriseMode();
  }

  protected void checkPointAfterLicensingChecks()
          throws ServerStartUpException
  {
	System.out.println("ModernizationDebug: checkPointAfterLicensingChecks");
    try
    {
      ConfigManager configManager = ConfigManager.getInstance();
      configManager.setAppMetadataFromRepos(getServerName());
      configManager.setWorkingEditionFromRepos(this.m_context.getRawContext());
    }
    catch (SQLRecoverableException se1)
    {
      this.m_context.getRawContext().setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "2");
      this.m_context.getRawContext().setAttribute("STATUS_OMS_FAILURE_REASON_CODE", Integer.valueOf(2));
      this.m_context.getRawContext().setAttribute("STATUS_OMS_FAILURE_REASON", "Repos DB is down. Start the DB and restart OMS.");
    }
    catch (Exception e)
    {
      throw new ServerStartUpException(new EMSErrorID(4059), e, new Object[0]);
    }
    // Reached both on success and after a recoverable SQL error.
    VersionUtil.setVersion(AboutApplicationUtil.getProductReleaseVersion());
    System.out.println("ModernizationDebug: checkPointAfterLicensingChecks Application type is "+AboutApplicationUtil.getApplicationType());
  }

  protected void checkPointOnRepositoryConnectivity()
  {
    checkRepositoryConnection();

    // A ProfileRegistration failure is only logged; startup continues.
    try
    {
      ProfileRegistration.init();
    }
    catch (Exception e)
    {
      this.m_log.severe("Could not initialize ProfileRegistration");
    }

    doInitializations();

    // Logging is configured after doInitializations, from the ConfigManager singleton.
    initLoggingSystem(ConfigManager.getInstance());
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("Ignoreable: repo mode from ServletUtil.isEMRepositoryless is " + EMServletUtil.isEMRepositoryless());
    }
    checkPointForMTMPrereq();
  }

  @Override
  protected void doInitializations()
  {
    super.doInitializations();
  }

  protected void checkPointForHandleHelpSetup()
          throws ServerStartUpException
  {
  }

  protected void checkPointBeforeFinalState()
          throws ServerStartUpException
  {
    // This repository check only gates an info log.
    if (!this.m_isServerRepositoryLess) {
      if (m_log.isLoggable(Level.INFO))
      {
    	m_log.info("LoginSvcServer checkPointBeforeFinalState()");
      }
    }
    this.m_context.getRawContext().setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
    try
    {
      BackgroundInitializationHelper.getInstance().startBackgroundInitialization(this.m_context.getRawContext());
    }
    catch (Exception e)
    {
      this.m_log.severe("Could not start background initialization", e);
      throw new ServerStartUpException(new EMSErrorID(4003), e, new Object[0]);
    }
    AboutApplicationUtil.setInitializationComplete();
    try
    {
      // Failure to register either admin message callback is logged but does not stop startup.
      HandleContainerDownMessage.init();
      HandleContainerRestartedMessage.init();
    }
    catch (Exception e) {
      this.m_log.severe("Could not register AdminMsg callbacks", e);
    }
  }
 
  protected void onRespositoryConnectionSuccess() {
    // ConfigManager's repository config is initialized before ConnectionService.init, then health
    // monitoring starts; any exception is printed and logged, not rethrown, so startup goes on.
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(this.m_context.getRawContext(), ConnectionService.class.getName());

    ConfigManager cm = ConfigManager.getInstance();
    try {
      cm.initReposConfig(connService);
      connService.init(m_context.getRawContext());
      HealthMonitor.start(this.m_context.getRawContext(), "LoginSvcHealthMonitor");
    } catch (Exception e) {
      e.printStackTrace();
      this.m_log.severe("LoginSvcServer:checkPointOnRepositoryConnectivity on configManager initReposConfig" + e.getMessage());
    }
  }

  private void setServerState()
  {
    // With a repository, verifyRepository returning 0 gives status "1" and any other value gives
    // "2", after which the code is replaced by the stored failure code; repository-less servers
    // get "1" without a check.
    int connSrvcStatus = -1;

    if (!this.m_isServerRepositoryLess) {
      connSrvcStatus = ConnectionService.getInstance().verifyRepository();
      if (connSrvcStatus == 0) {
        this.m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
      }
      else {
        this.m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "2");
     	connSrvcStatus = getOmsFailureCode(this.m_context.getRawContext());
      }
    }
    else
    {
      this.m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
    }
  }

  private void initLoggingSystem(ConfigManager cm)
  {
	Properties props = null;
    try {
      // The file's properties are stored under "LOGGING" only when it loads and is non-empty; the
      // logging properties are then read back from cm, which the caller passes as the same
      // singleton.
      String logPropertyFile = "emomslogging.properties";

      ConfigManager l_cm = ConfigManager.getInstance();
      props = ConfigManager.loadProperties(logPropertyFile);
      if ((props != null) && (props.size() > 0)) {
        l_cm.setPropertyInstance(props, "LOGGING");
      }

      props = cm.getLoggingProperties();
      if (props != null)
      {
        // Both appender file names get the application suffix before the log4j 1 properties are
        // converted and applied; a configure failure is logged and printed, and any other
        // Throwable is caught by the outer handler.
        String trcFile = getLogFileName(props.getProperty("log4j.appender.emtrcAppender.File"));
        String logFile = getLogFileName(props.getProperty("log4j.appender.emlogAppender.File"));
        props.setProperty("log4j.appender.emlogAppender.File", logFile);
        props.setProperty("log4j.appender.emtrcAppender.File", trcFile);
        Log4jConfigBuilder configBuilder = new Log4jConfigBuilder();
        Properties newProps = configBuilder.getLog4j2PropsFromLog4j1(props);
    	try {
          Log4jConfigurator configurator = Log4jConfigurator.instance();
          configurator.configure(newProps);
              m_log.severe("configured successfully");
        } catch (Exception ex) {
           m_log.severe("Configuraton for log4j failed");
           System.out.println("Exception in Login App Log4j Configuration "+ex.getMessage());
                ex.printStackTrace();
        }

      }
      else
      {
        this.m_log.info("LoginSvcServer:initLoggingSystem logging properties is null");
      }
    } catch (Throwable th) {
      this.m_log.severe("Exception occurred while initializing logging system for LoginSvc application." + th.getMessage() + " Properties list is " + props, th);
    }
  }

  private String getLogFileName(String fpath)
  {
    // Null or empty paths are returned unchanged.
    if ((fpath == null) || (fpath.length() == 0)) {
      return fpath;
    }

    String appExtName = "_" + AboutApplicationUtil.getApplicationInternalName();

    File f = new File(fpath);

    String fName = f.getName();

    String name = null;
    String extName = null;

    // Example with internal name X: "/logs/emoms.trc" gives "/logs/emoms_X.trc"; "emoms" (no dot)
    // gives "emoms_X"; ".trc" (dot at index 0) gives ".trc_X"; "a." gives "a_X.". The result is
    // absolute, so a bare name resolves against the working directory.
    int idx = fName.lastIndexOf(".");
    if (idx > 0) {
      name = fName.substring(0, idx);
      if (idx != fName.length()) {
        extName = fName.substring(idx);

        fName = name + appExtName + extName;
      }
      else {
        fName = name + appExtName + ".";
      }

    }
    else {
      fName = fName + appExtName;
    }
    return new File(f.getParentFile(), fName).getAbsolutePath();
  }

  private int getOmsFailureCode(ServletContext servletContext)
  {
    // Unboxes the stored attribute, so it must have been set, as checkPointAfterLicensingChecks
    // does on a recoverable SQL error; if it is absent this throws NullPointerException.
    return ((Integer)servletContext.getAttribute("STATUS_OMS_FAILURE_REASON_CODE")).intValue();
  }
}
