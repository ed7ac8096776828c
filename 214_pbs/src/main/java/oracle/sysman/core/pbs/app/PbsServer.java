/*
 * Runs the pbs application as a single PbsServer on top of the shared Server startup framework.
 * initialize stores the servlet context and runs the base initialization. onStartUp and
 * startServices then call the inherited startup handler twice, working through the ordered
 * services and checkpoints from PbsServerStartupConfiguration. The checkPoint overrides here set
 * up repository-dependent services, pbs logging, receivers, the job dispatcher and background
 * initialization, and setServerState publishes the result once the state is INITIALIZED.
 * onShutdown reads the same m_state to decide whether to wait for an aborted startup before
 * stopping workers and services.
 */
package oracle.sysman.core.pbs.app;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.emdiag.EMOMSDiagConfig;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.InternalMetricsAccess;
import oracle.sysman.core.common.omsmonitor.rt.HandleOMSUpMessage;
import oracle.sysman.core.common.omsmonitor.rt.JMXMonitorHandler;
import oracle.sysman.core.common.omsmonitor.rt.ServerState;
import oracle.sysman.core.common.proxy.ProxyDeletionListener;
import oracle.sysman.eml.app.BackgroundInitializationHelper;
import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.core.common.server.ServerStartUpException;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.core.pbs.gcloader.Receiver;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.receiver.AbstractOMSHandshake;
import oracle.sysman.core.pbs.receiver.JobReceiver;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Log4jConfigBuilder;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.emdrep.jobs.svc.JobServiceDispatcherApplication;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;

/**
 * m_log, m_context, m_state, _handler and the repository-less and enterprise flags come from the
 * Server base class; the only instance is built eagerly in a static field, so the private
 * constructor runs once, at class load.
 */
class PbsServer extends Server
{
  //Singleton class
  private static PbsServer _theMan = new PbsServer();
  /**
   * Built once in the constructor and returned by getStartupConfiguration; it holds the ordered
   * list of services and checkpoints for this application.
   */
  private StartupConfiguration m_config = null;

  public static PbsServer getInstance()
  {
    return _theMan;
  } // end getInstance()

  private PbsServer()
  {
    super("pbs");
    m_log = StartUpLogger.getStartUpLogger();
    // The configuration gets the same startup logger, so its registration messages and the
    // server's own go to one log.
    m_config = new PbsServerStartupConfiguration(m_log);
  } // end PbsServer()

  //Server framework
  public void initialize(ServerContext serverContext) throws Exception
  {
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("EMPbsServer:initialize started");
    }

    // The context must be stored before doInitialization, because the checkpoints, setServerState
    // and onShutdown all read m_context.
    m_context = serverContext;
    WorkManager.setRunningInPbsContainer();
    doInitialization();
    m_log.info("EMPbsServer:initialize finished");

    // m_pbsOnly belongs to the base class and is read only after doInitialization has run.
    if (m_pbsOnly)
    {
      AboutApplicationUtil.setIsRunningInPBSOnlyMode(true);
    }

    DisconnectedModeManager disconnectedModeManager = DisconnectedModeManager.getInstance();
    if (disconnectedModeManager.isStartUpInDisconnectedMode())
    {
      disconnectedModeManager.setSwitchToConnectedUri("/check/switchToConnected");
    }
  } // end initialize()

  @Override
  public StartupConfiguration getStartupConfiguration()
  {
    return m_config;
  }

  @Override
  public void onStartUp() throws ServerStartUpException 
  {
    // The state is set to INITIALIZING before the handler runs, so a shutdown that arrives
    // mid-startup takes the wait-for-abort branch in onShutdown.
    m_state = STATE.INITIALIZING;
    long startupTime = System.currentTimeMillis();
    // The same handler is called again from startServices with false, so startup is split over two
    // calls against one handler.
    _handler.initiateOrResumeStartupProcess(true);
    
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("EMPbsServer onStartUp() time took:" + (System.currentTimeMillis() - startupTime));
      m_log.info("EMPbsServer State:" + m_state.name());
    }
  }

  @Override
  public void startServices() throws ServerStartUpException
  {
    long startupTime = System.currentTimeMillis();
    _handler.initiateOrResumeStartupProcess(false);

    // Internal metrics are registered after the second handler call whether or not startup reached
    // INITIALIZED.
    initializeInternalMetrics();

    // Only an INITIALIZED state publishes the server and console status; any other state leaves
    // ServerState untouched here.
    if (m_state == STATE.INITIALIZED)
    {
      setServerState();
    }
    
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("EMPbsServer startServices() time took:" + (System.currentTimeMillis() - startupTime));
      m_log.info("EMPbsServer State:" + m_state.name());
    }    
  }

  /**
   * Called from startServices; the access-side cleanup runs before the new pbs metric lister is
   * added.
   */
  public void initializeInternalMetrics()
  {
    InternalMetricsAccess.cleanUpPartialEmpbsWar();
    InternalMetrics.addInternalMetric(new InternalMetrics.MetricLister("pbs"));
  }
  
  public void onShutdown()
  {
    m_log.info("EMPbsServer shutdown has started");

    // NULL means startup never began, so nothing is stopped and no shutdown state is recorded.
    if (m_state == STATE.NULL)
    {
      return;
    }

    long starttime = System.currentTimeMillis();
    // While startup is still running, this waits for the handler to finish aborting before the
    // state changes, so teardown does not overlap with services still being brought up.
    if (m_state == STATE.INITIALIZING)
    {
      _handler.waitForAbortToComplete();
    }
    
    m_state = STATE.SHUTDOWN_IN_PROGRESS;

    // WorkManager is flagged as shutting down before services are cleaned up and is only shut down
    // after them, with thread pools last.
    WorkManager.markAsShuttingDown();
    HealthMonitor.stop();

    ServiceUtil.cleanupServices(m_context.getRawContext());

    WorkManager.shutdownAll();
    ThreadPoolManager.shutdown();

    // The logged time covers only the wait and the teardown that follow the NULL check.
    m_log.info("EMPbsServer shutdown completed in:" + (System.currentTimeMillis() - starttime));
  }

  /**
   * Determines whether this OMS is repositoryless and whether it runs in
   * enterprise mode.
   */
  @Override
  protected void checkPointOnConfigInitialization() throws ServerStartUpException
  {
    // Read at the configuration checkpoint, so later steps here (Receiver.init in
    // checkPointBeforeFinalState and the repository check in setServerState) can branch on
    // m_isServerRepositoryLess.
    m_isServerRepositoryLess = EMServletUtil.isEMRepositoryless();
    m_isEnterpriseMode = EMServletUtil.isEnterpriseMode();
  } // end checkPointOnConfigInitialization()

  void validateStartupMode()
  {
    AboutApplicationUtil.validateStartupMode("pbs");
  }

  /**
   * Sets the application type and the product release version after the
   * licensing checks.
   */
  @Override
  protected void checkPointAfterLicensingChecks() throws ServerStartUpException
  {
    AboutApplicationUtil.setApplicationType("pbs");

    // The version comes from AboutApplicationUtil, which is registered as a startup service at
    // order 3, before this checkpoint at order 4.
    VersionUtil.setVersion(AboutApplicationUtil.getProductReleaseVersion());
  } // end checkPointAfterLicensingChecks()

  /**
   * Is called once repository connection is verified; initializes the services
   * that depend on the repository.
   */
  @Override
  protected void checkPointOnRepositoryConnectivity()
  {
    checkRepositoryConnection();
    
    // A ProfileRegistration failure is logged and startup continues; the exception itself is not
    // passed to the log.
    try
    {
      ProfileRegistration.init();
    }
    catch (Exception e)
    {
      m_log.severe("Could not initialize ProfileRegistration");
    }

    doInitializations();

    // The pbs log4j setup runs before WorkManager is bound to the EM logger and before the error
    // manager and diagnostics are started.
    initPbsLoggingSystem(ConfigManager.getInstance());

    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("Ignoreable: repo mode from ServletUtil.isEMRepositoryless is " + EMServletUtil.isEMRepositoryless());
    }

    // allow the WorkManager to work with the EM logger
    WorkManager.initializeWithEMLogger();
    initErrorManager();
    initEMDiagnosticsSystem();

    // Plugin checks and the MTM prerequisite check come last, after logging and diagnostics are
    // configured.
    doPluginChecks();

    checkPointForMTMPrereq();

    return;
  }

  /**
   * Help setup checkpoint.
   */
  protected void checkPointForHandleHelpSetup() throws ServerStartUpException
  {
    // not required for PBS.
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void doInitializations()
  {
    // The base initializations must run before the pbs additions; this method is reached from
    // checkPointOnRepositoryConnectivity after ProfileRegistration.
    super.doInitializations();

    HandleOMSUpMessage.init();

    RegisterAdminMsgHandler.registerCallback("PROXY_DELETION_MESSAGE", new ProxyDeletionListener());
  }

  /**
  * 1. Sets the trusted certificate object of Certificate Interface
  *
  * 2. Sets the HandShakeHost Interface for EMDClient TI
  *
  * @throws ServerStartUpException  
  */
  private void initializeEMDClient() throws ServerStartUpException
  {
    ConfigManager cm = ConfigManager.getInstance();
    try
    {
      // The CA certificate is trusted only when the OMS is secured; the handshake host is
      // registered in both cases.
      if (cm.isOMSSecured())
      {
        String certFile = cm.getCACertFileLoc();
        // Trust the OMS CA certificate for EMDClient connections
        EMDClient.setStaticTrustCertificate(certFile);
      }

      // Register the OMS handshake host with EMDClient
      EMDClient.setHandshakeHost(AbstractOMSHandshake.getInstance(m_context.getRawContext()));
    }
    catch (Exception e)
    {
      // Any failure becomes EMS4001 and propagates out of checkPointBeforeFinalState, skipping the
      // credential, console status and background steps that follow the call.
      m_log.severe("Could not initialize EMDClient" + e.getMessage());
      throw new ServerStartUpException(PbsErrMsgID.EMS4001, e, new Object[0]);
    }
  }

  /**
   * Initializes the receivers, the job service dispatcher, EMDClient and the
   * credential metadata service, then starts the background initialization.
   * 
   * @throws ServerStartUpException - if there are any issues.
   */
  @Override
  protected void checkPointBeforeFinalState() throws ServerStartUpException
  {
    try
    {
      // Receiver setup is skipped on a repository-less server; its failures are wrapped as
      // EMS4059.
      if (!m_isServerRepositoryLess)
      {
        Receiver.init(m_context.getRawContext());
      }
    }
    catch (Exception e)
    {
      m_log.severe("Service initialization failed at final checkpoint: ", e);
      throw new ServerStartUpException(PbsErrMsgID.EMS4059, e, "Service initialization failed at final checkpoint");
    }

    m_log.info("Initializaing Job Receiver");
    // There is no try block here, so an unchecked exception from JobReceiver.init leaves the
    // checkpoint without being wrapped.
    JobReceiver.init(m_context.getRawContext());

    m_log.info("Initializaing Job Service Dispatcher");
    try
    {

      JobServiceDispatcherApplication.init(m_context.getRawContext());
    }
    catch (Exception ex)
    {
      m_log.severe("Count not initialize Job Service Dispatcher");
      throw new ServerStartUpException(PbsErrMsgID.EMS4063, ex, "Count not initialize Job Service Dispatcher");
    }

    RemoteResourceBundle.init();

    initializeEMDClient();

    try
    {
      // The credential metadata service handles REFRESH_CRED_CONFIG admin messages; the EMS4002
      // error carries only the exception text, not the cause.
      IAdminMsgCallback handler = EMCredTypeMetadataService.getInstance();
      RegisterAdminMsgHandler.registerCallback("REFRESH_CRED_CONFIG", handler);
    }
    catch (Exception e)
    {
      m_log.severe("Could not initialize Credential Metadata service");
      throw new ServerStartUpException(PbsErrMsgID.EMS4002, new Object[]
        {
        e.toString()
        });
    }

    // ConsoleInitStatus 1 is set on the raw servlet context before background initialization;
    // setServerState later sets the same key through m_context, to 1 or 2.
    m_context.getRawContext().setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");

    try
    {
      BackgroundInitializationHelper.getInstance().startBackgroundInitialization(m_context.getRawContext());
    }
    catch (Exception e)
    {
      m_log.severe("Could not start background initialization", e);
      throw new ServerStartUpException(PbsErrMsgID.EMS4003, e, new Object[0]);
    }

    // Every failure path above throws, so completion is flagged only when all steps have
    // succeeded.
    AboutApplicationUtil.setInitializationComplete();
  } // end checkPointBeforeFinalState()

  @Override
  protected void onRespositoryConnectionSuccess()
  {
    // The configuration registers PbsConnectionService under the ConnectionService name, so this
    // lookup returns the pbs implementation.
    ConnectionService connService = (ConnectionService) ServiceUtil.getService(m_context.getRawContext(), ConnectionService.class.getName());

    ConfigManager cm = ConfigManager.getInstance();
    // Repository config is loaded before the connection service's init, and the health monitor
    // starts only if both succeed; any failure is logged and not rethrown, so startup goes on.
    try
    {
      cm.initReposConfig(connService);
      connService.init(m_context.getRawContext());
      HealthMonitor.start(m_context.getRawContext(), "PbsHealthMonitor");
    }
    catch (Exception e)
    {
      m_log.severe("EMServer:checkPointOnRepositoryConnectivity on configManager initReposConfig" + e.getMessage());
    }
  } // end onRespositoryConnectionSuccess()

  /* Publishes the server state depending on the repository verification result.
   */
  private void setServerState()
  {
    int connSrvcStatus = -1;

    // For example, a verify status of 0 gives ConsoleInitStatus 1 and server state "1"; a non-zero
    // status gives ConsoleInitStatus 2 and a state built from the stored failure code, such as "3"
    // when that attribute holds 3.
    if (!m_isServerRepositoryLess)
    {
      connSrvcStatus = ConnectionService.getInstance().verifyRepository();
      // 0 means the repository was verified
      if (connSrvcStatus == 0)
      {
        m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
        
        ServerState.setServerState("1");
        
        JMXMonitorHandler.getInstance().broadCastUpMessage();
      }
      else
      {
        m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "2");

        // Get the code what WAR has set.
        connSrvcStatus = getOmsFailureCode(m_context.getRawContext());

        // The status published here is the failure code read from the servlet context, not the
        // value returned by verifyRepository.
        ServerState.setServerState("" + connSrvcStatus);
      }
    }
    else
    {
      // A repository-less server is always shown as ready on the console and never sets
      // ServerState here.
      m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
    }
  }

  private void initPbsLoggingSystem(ConfigManager cm)
  {
    Properties props = null;      
    try
    {
      String logPropertyFile = "emomslogging.properties";

      ConfigManager l_cm = ConfigManager.getInstance();
      // The file's properties replace the LOGGING instance only when they load with at least one
      // entry; a null or empty result keeps the existing LOGGING properties.
      props = ConfigManager.loadProperties(logPropertyFile);

      if (props != null && props.size() > 0)
        l_cm.setPropertyInstance(props, "LOGGING");

      // At its one call site cm is ConfigManager.getInstance(), the same object as l_cm.
      props = cm.getLoggingProperties();
      if (props != null)
      {
        // Both appender paths get a _pbs suffix, so the pbs log and trace files differ from the
        // unsuffixed names; the log4j 1 style properties are then converted to log4j 2 form and
        // applied.
        String trcFile = getPbsLogFileName(props.getProperty("log4j.appender.emtrcAppender.File"));
        String logFile = getPbsLogFileName(props.getProperty("log4j.appender.emlogAppender.File"));
        props.setProperty("log4j.appender.emlogAppender.File", logFile);
        props.setProperty("log4j.appender.emtrcAppender.File", trcFile);
        Log4jConfigBuilder configBuilder = new Log4jConfigBuilder();
        Properties newProps = configBuilder.getLog4j2PropsFromLog4j1(props);
        Log4jConfigurator configurator = Log4jConfigurator.instance();
        configurator.configure(newProps);        
      }
      else
      {
        m_log.info("PbsServer:initPbsLoggingSystem logging properties is null");
      }

      // Common logging is set up only if nothing above threw; any Throwable is logged together
      // with the properties and swallowed, so startup continues.
      initCommonLoggingService();

    }
    catch (Throwable th)
    {
      m_log.severe("Exception occurred while initializing logging system for PBS application." + th.getMessage() + " Properties list is "
          + props, th);
    }
  }

  /**
   * Inserts _pbs before the last extension and keeps the parent directory, returning an absolute
   * path: /x/emoms.log becomes /x/emoms_pbs.log and /x/emoms becomes /x/emoms_pbs. For /x/.trc the
   * dot is at index 0, so the result is /x/.trc_pbs. Null or empty input is returned unchanged,
   * and a relative path is resolved against the working directory.
   */
  private String getPbsLogFileName(String fpath)
  {
    if (fpath == null || fpath.length() == 0)
    {
      return fpath;
    }
    File f = new File(fpath);
    String fName = f.getName();
    String name = null;
    String extName = null;
    int idx = fName.lastIndexOf(".");
    if (idx > 0)
    {
      name = fName.substring(0, idx);
      if (idx != fName.length())
      {
        extName = fName.substring(idx);
        fName = name + "_pbs" + extName;
      }
      else
      {
        fName = name + "_pbs.";
      }
    }
    else
    {
      fName = fName + "_pbs";
    }

    return new File(f.getParentFile(), fName).getAbsolutePath();
  }

  private void initEMDiagnosticsSystem()
  {
    try
    {
      // A diagnostics failure is printed to standard output with its stack trace and does not stop
      // startup.
      EMOMSDiagConfig.initEMDiagForPBS();
    }
    catch (Exception ex)
    {
      System.out.println("Cannot initialize EM Diagnostics System for OMS PBS Application: " + ex.getMessage());
      ex.printStackTrace();
    }
  } // end initEMDiagnosticsSystem()

  private int getOmsFailureCode(ServletContext servletContext)
  {
    // Precondition: the attribute holds an Integer, which is cast and unboxed to int.
    return (Integer) servletContext.getAttribute("STATUS_OMS_FAILURE_REASON_CODE");
  }

} // end class PbsServer
