/*
 * Drives startup and shutdown of the console web application as a single shared server named
 * console. initialize looks for a startPbsOnly.txt marker under the instance's sysman/config
 * directory. When the marker exists the console is not configured to start, and the later phases
 * only publish a server state. Otherwise onStartUp and startServices run the inherited handler's
 * startup process. The protected checkPoint methods and onRespositoryConnectionSuccess set up
 * help, diagnostics, logging, version files and JNDI data sources. Mode flags set along the way
 * decide what setServerState publishes, and onShutdown undoes the bindings and stops services,
 * work managers and thread pools.
 */
package oracle.sysman.eml.app;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;

import oracle.sysman.core.common.emdiag.EMOMSDiagConfig;
import oracle.sysman.core.common.omsmonitor.rt.ServerState;
import oracle.sysman.core.common.proxy.ProxyDeletionListener;
import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.core.common.server.ServerStartUpException;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.trace.Tracer;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.core.gccompliance.rsc.HandleComplianceInvalidateCacheMsg;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.receiver.AbstractOMSHandshake;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.EMReposConnectionDataSource;
import oracle.sysman.emSDK.svlt.EMRedirectFilter;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emWebservices.inbound.servletContextService.ServletContextWrapper;
import oracle.sysman.emdrep.target.changelsnr.TargetStatusChangeListener;
import oracle.sysman.eml.sec.auth.AnonymousURLConfig;
import oracle.sysman.eml.sec.targetauth.EMTargetConnectionDataSource;
import oracle.sysman.util.install.help.BuildMasterHelpSet;
import oracle.sysman.util.install.help.BuildOtnHelp;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;

public class EMConsoleServer extends Server
{
  /**
   * Created eagerly when the class loads, so getInstance never returns null and every caller
   * shares this one instance and its state.
   */
  private static EMConsoleServer _theMan = new EMConsoleServer();

  private EMConsoleServer()
  {
    super("console");
    // The logger is taken before the configuration is built because EMStartupConfiguration
    // receives it.
    m_log = StartUpLogger.getStartUpLogger();
    m_config = new EMStartupConfiguration(m_log);
  }

  public static EMConsoleServer getInstance()
  {
    return _theMan;
  }

  /**
   * Returns the startup configuration.
   *
   * @return - the startup configuration
   */
  public StartupConfiguration getStartupConfiguration()
  {
    return m_config;
  }

  private StartupConfiguration m_config = null;

  public void initialize(ServerContext servletContext) throws Exception
  {
    if (m_log.isLoggable(Level.INFO))
      m_log.info("EMConsoleServer:initialize started");

    m_context = servletContext;

    // If INSTANCE_HOME is unset, string concatenation puts the text null at the start of the path,
    // so the marker is then looked up relative to the working directory.
    String fName = System.getProperty("INSTANCE_HOME") + File.separator + "sysman" + 
                   File.separator + "config" + File.separator + "startPbsOnly.txt";
    
    File startPbsOnly = new File(fName);
    // Only the marker file's existence matters, not its contents, and the result is read again by
    // onStartUp, startServices and onShutdown.
    m_pbsOnly = startPbsOnly.exists();
    
    if(m_pbsOnly) {
        m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "CONSOLE_NOT_CONFIGURED_TO_START");
    }
    else {
        doInitialization();
    }
    
    DisconnectedModeManager discmgr = DisconnectedModeManager.getInstance();
    // The switch-back URI is registered in both normal and PBS-only mode, whenever startup began
    // disconnected.
    if(discmgr.isStartUpInDisconnectedMode()) {
      discmgr.setSwitchToConnectedUri("/emws/emcore/oms/switchToConnected");
    }
    m_log.info("EMConsoleServer:initialize finished");
  }

  public void onStartUp() throws ServerStartUpException
  {
    m_state = STATE.INITIALIZING;

    long startupTime = System.currentTimeMillis();

    // The true argument here and the false argument in startServices select the two halves of the
    // same handler-driven startup process.
    if(!m_pbsOnly) {
        m_state = STATE.INITIALIZING;
        _handler.initiateOrResumeStartupProcess(true);
    }
    else {
        // In PBS-only mode this publishes a status, replacing the CONSOLE_NOT_CONFIGURED_TO_START
        // value that initialize stored in the same attribute.
        setServerState();
    }

    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("EMConsoleServer onStartUp() time took:" + (System.currentTimeMillis()-startupTime));
      m_log.info("EMConsoleServer State:" + m_state.name());
    }
  }


  public void startServices() throws ServerStartUpException
  {
    long startupTime = System.currentTimeMillis();

    if (!m_pbsOnly)
    {
      _handler.initiateOrResumeStartupProcess(false);

      // The state is published only when the handler has brought the server to INITIALIZED; any
      // other state leaves ConsoleInitStatus untouched here.
      if (m_state == STATE.INITIALIZED) {
        setServerState();
      }

      // Admin message listeners are registered only in full console mode and only after the
      // startup process has been resumed.
      registerAdminMsgListeners();
    }
    else
      setServerState();

    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("EMConsoleServer startServices() time took:" + (System.currentTimeMillis()-startupTime));
      m_log.info("EMConsoleServer State:" + m_state.name());
    }
  }

  void validateStartupMode()
  {
    AboutApplicationUtil.validateStartupMode("console");

  }

 /**
   * Let all the sub-systems know that we are about to be shutdown
   */
  public void onShutdown()
  {

    // If we are running PBS only mode then short-circuit just return
    if (m_pbsOnly) return;


    // Nothing has been started yet, so there is nothing to clean up
    if (m_state == Server.STATE.NULL)
      return;

    // Shutdown proceeds only in full console mode once startup has moved past the NULL state.
    long starttime = System.currentTimeMillis();

    // While startup is still INITIALIZING, the handler is first allowed to finish aborting it, so
    // teardown does not race the startup steps.
    if (m_state == Server.STATE.INITIALIZING)
      _handler.waitForAbortToComplete();


    if (m_log.isLoggable(Level.INFO))
      m_log.info("marking WorkManager as shutdown");

    // The state and the WorkManager are marked as shutting down before anything is torn down.
    m_state = STATE.SHUTDOWN_IN_PROGRESS;

    WorkManager.markAsShuttingDown();

    Tracer.destroy();

    try
    {
      // Undoes the binding made in onRespositoryConnectionSuccess; a NamingException, such as when
      // the name was never bound, is ignored so shutdown continues.
      InitialContext ic = new InitialContext();
      try
      {
        ic.unbind("jdbc/EMReposDS");
      }
      finally
      {
        ic.close();
      }
    }
    catch (NamingException e)
    {
    }

    try
    {
      // Same as above for the target data source name.
      InitialContext ic = new InitialContext();
      try
      {
        ic.unbind("jdbc/EMTargetDS");
      }
      finally
      {
        ic.close();
      }
    }
    catch (NamingException e)
    {
    }

    if (m_log.isLoggable(Level.INFO))
      m_log.info("Invoking ServiceUtil to invoke the destroy of the sevices");

    // invoke destroy() of all services
    ServiceUtil.cleanupServices(m_context.getRawContext());

    // Work managers and thread pools are stopped only after the services' destroy calls have run.
    WorkManager.shutdownAll();
    ThreadPoolManager.shutdown();

    if (m_log.isLoggable(Level.INFO))
      m_log.info("EMConsoleServer:shutdown completed in ms:" + (System.currentTimeMillis()-starttime));

    // Clearing the context marks the end of shutdown; setServerState and the checkpoints read
    // m_context and would fail on a null after this.
    m_context = null;
  }


  // Sets the attribute oracle.sysman.emSDK.svlt.ConsoleInitStatus in servlet context directly
  private void setServerState()
  {
    // The -1 start value only survives in the repository-less branch, where it is never read.
    int connSrvcStatus = -1;
    
    if(!m_isServerRepositoryLess) {
        connSrvcStatus = ConnectionService.getInstance().verifyRepository();
    
        System.out.println("Got connection service status as: "+connSrvcStatus);
    
        // A verifyRepository result of 0 publishes status 1; any other result publishes status 2
        // together with the failure code stored in the servlet context. For example, a result of 3
        // sets ConsoleInitStatus to 2 and passes the context's stored code, not 3, to ServerState.
        if (connSrvcStatus == 0)
        {
          m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
          ServerState.setServerState("1");
        }
        else
        {
          m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "2");
          connSrvcStatus = getOmsFailureCode(m_context.getRawContext());
          ServerState.setServerState(connSrvcStatus + "");
        }
    
        // Uses the flags from checkPointOnConfigInitialization and
        // initializeServerVariablesAfterConnectionServiceInitialized, so it depends on those
        // having run first.
        if (m_isEnterpriseMode && m_consoleIsDisabled)
          m_context.setAttribute("em.console.status", "TRUE");
    }
    else {
        // Without a repository there is nothing to verify, so status 1 is published directly.
        m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
        ServerState.setServerState("1");
    }
  }

  protected void checkPointBeforeFinalState() throws ServerStartUpException
  {
    // initialization is marked complete only after background initialization, the servlet context
    // wrapper and the anonymous URL configuration are set up.
    BackgroundInitializationHelper.getInstance().startBackgroundInitialization(m_context.getRawContext());

    ServletContextWrapper.init(m_context.getRawContext());

    try
    {
      AnonymousURLConfig.init(m_context.getRawContext());
    }
    catch (Exception e)
    {
      m_log.severe("Could not initialize AnonymousURLConfig:" + e.getLocalizedMessage());
      // An AnonymousURLConfig failure aborts startup with EMS4061, carrying the exception text as
      // its argument.
      throw new ServerStartUpException(PbsErrMsgID.EMS4061, new Object[] {e.toString()});
    }

    AboutApplicationUtil.setInitializationComplete();
  }

  protected void checkPointForHandleHelpSetup() throws ServerStartUpException
  {
    // initialize shared gc client service SDK
    ConfigManager cm = ConfigManager.getInstance();

    try
    {
      // A CA certificate is installed for EMDClient only when the OMS is secured; the handshake
      // host is set in both cases.
      if (cm.isOMSSecured())
      {
        String certFile = cm.getCACertFileLoc();
        EMDClient.setStaticTrustCertificate(certFile);
      }
      EMDClient.setHandshakeHost(
            AbstractOMSHandshake.getInstance(m_context.getRawContext()));
    }
    catch (Exception e)
    {
      m_log.severe("Could not initialize EMDClient" + e.getMessage());
      // Unlike the help setup below, an EMDClient failure aborts startup with EMS4062 and keeps
      // the exception as the cause.
      throw new ServerStartUpException(PbsErrMsgID.EMS4062, e, new Object[0]);
    }

    EMOMSDiagConfig.initEMDiagServices(m_context.getRawContext());

    String webappPath = ConfigManager.getSysmanDirForInstance() + File.separator + "config";
    // Failures while building the help sets are only logged, so missing help never stops the
    // console from starting.
    try
    {
      //initialize help system for both agent and console
      BuildMasterHelpSet mhs = new BuildMasterHelpSet(webappPath, null);
      mhs.writeHelpSetList();
      new BuildOtnHelp(m_context);
    }
    catch (Exception e)
    {
      m_log.severe(e.getLocalizedMessage());
    }
  }

  protected void checkPointOnConfigInitialization()
  {
    // These four flags are read later by setServerState and initializeLogging.
    m_isServerRepositoryLess = EMServletUtil.isEMRepositoryless();
    m_isEnterpriseMode = EMServletUtil.isEnterpriseMode();
    m_isSingleNode = EMServletUtil.isSingleNodeMode();
    m_isEmbeddedConsole = EMServletUtil.isEmbeddedDBConsoleMode();

    if (m_log.isLoggable(Level.INFO))
    {
      StringBuilder sb = new StringBuilder("300");
      sb.append("EMServer:Startup:Mode:Options:");
      sb.append("ServerRepositoryLess:").append(m_isServerRepositoryLess).append(",");
      sb.append("EnterpriseMode:").append(m_isEnterpriseMode).append(",");
      sb.append("SingleNode:").append(m_isSingleNode).append(",");
      sb.append("EmbeddedConsole:").append(m_isEmbeddedConsole);
      m_log.info(sb.toString());
    }
  }

  protected void checkPointAfterLicensingChecks()
  {
    try
    {
      // Any exception, including a null version value rejected by Properties.put, is caught below
      // and only logged, so emVersion.properties may not be written.
      VersionUtil.setVersion(AboutApplicationUtil.getProductReleaseVersion());

      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("**********************************************************\n");
        m_log.info("EMServer: EM version is:" + AboutApplicationUtil.getProductReleaseVersion());
        m_log.info("**********************************************************\n");
      }

      Properties prop = new Properties();
      prop.put("coreVersion", AboutApplicationUtil.getCoreReleaseVersion());
      prop.put("releaseVersion", AboutApplicationUtil.getProductReleaseVersion());
      ConfigManager.createFileForOCM(prop, "emVersion.properties");
    }
    catch (Exception ex)
    {
      m_log.severe("Exception message: " + ex.getMessage());
    }

  }

  protected void checkPointOnRepositoryConnectivityDisconnectedMode()
  {
    // The connection is checked before the configuration properties are read, as the javadoc of
    // initializeServerVariablesAfterConnectionServiceInitialized requires.
    checkRepositoryConnection();
    initializeServerVariablesAfterConnectionServiceInitialized();

    try
    {
      EMRedirectFilter.initialize(ConfigManager.getInstance());
    }
    catch (Exception e)
    {
      m_log.severe("Exception message: " + e.getMessage());
    }

    try
    {
      ProfileRegistration.init();
    }
    catch (Exception e)
    {
      m_log.severe("Could not initialize ProfileRegistration " + e.getLocalizedMessage());
    }

    // Logging is initialized before the WorkManager is switched to the EM logger and before the
    // error manager and diagnostics start.
    initializeLogging();

    WorkManager.initializeWithEMLogger();

    initErrorManager();

    initEMDiagnosticsSystem();

    doPluginChecks();
  }

  protected void checkPointOnRepositoryConnectivity()
  {
    checkPointForMTMPrereq();

    // The flag holds isStartUpInDisconnectedMode; only in that case is the ConfigManager's
    // repository configuration reloaded from the ConnectionService.
    boolean comingUpInConnectedMode = DisconnectedModeManager.getInstance().isStartUpInDisconnectedMode();

    if(comingUpInConnectedMode) {
        if (m_log.isLoggable(Level.INFO)) {
          m_log.info("reinitializing ConfigManager start");
        }
        ConnectionService connService = (ConnectionService) ServiceUtil.getService(m_context.getRawContext(),ConnectionService.class.getName());
        ConfigManager cm = ConfigManager.getInstance();
        try {
          cm.initReposConfig(connService);
        } catch(Exception e) {
          String errMsg = "EMServer:checkPointOnRepositoryConnectivity Error in reinitializing ConfigManager";
          m_log.severe(errMsg + ", " +  e.getMessage());
          // Unlike most checkpoints, a failure here is rethrown as a RuntimeException, which stops
          // this step instead of only logging it.
          throw new RuntimeException(errMsg,e);
        }
        if (m_log.isLoggable(Level.INFO)) {
          m_log.info("reinitializing ConfigManager end");
        }
    }

  }




  protected void onRespositoryConnectionSuccess()
  {
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(
          m_context.getRawContext(),
          ConnectionService.class.getName());

    ConfigManager cm = ConfigManager.getInstance();
    // A failure in initReposConfig skips connService.init but is only logged; the JNDI bindings
    // below still go ahead.
    try
    {
      cm.initReposConfig(connService);
      connService.init(m_context.getRawContext());
    }
    catch (Exception e)
    {
      m_log.severe("EMServer:checkPointOnRepositoryConnectivity on configManager initReposConfig" + e.getMessage());
    }
    //Bind JNDI name for EM Repository
    EMReposConnectionDataSource eRCDS = new EMReposConnectionDataSource();
    try
    {
      InitialContext ic = new InitialContext();
      try
      {
        // Binding fails with a NamingException when the name is already bound, for example if this
        // method runs twice without an unbind from onShutdown in between.
        ic.bind("jdbc/EMReposDS", eRCDS);
      }
      finally
      {
        ic.close();
      }
    }
    catch (NamingException ne)
    {
      m_log.severe("EMServer:checkPointOnRepositoryConnectivity Could not bind JNDI name jdbc/EMReposDS to EM Repos data source");
    }
    //Bind JNDI name for Target Services.
    EMTargetConnectionDataSource eTCDS = new EMTargetConnectionDataSource();
    try
    {
      InitialContext ic = new InitialContext();
      try
      {
        ic.bind("jdbc/EMTargetDS", eTCDS);
      }
      finally
      {
        ic.close();
      }
    }
    catch (NamingException ne)
    {
      m_log.severe("EMServer:checkPointOnTargetConnectivity Could not bind JNDI name jdbc/EMTargetDS to EM Target data source");
    }

    doInitializations();

    // Tracing starts only after the data sources are bound and doInitializations has finished;
    // onShutdown destroys it again.
    Tracer.initialize();
  }

  /**
   *  Certain server variables are initialized only when the Connection service is initialized
   *  This method must be called only after the Connection Service initialization
   */
  private void initializeServerVariablesAfterConnectionServiceInitialized()
  {
    String disableConsole = ConfigManager.getInstance().getProperty("em.console.disable");
    // A flag is true only when its property equals TRUE ignoring case, so true gives true, while
    // yes, an empty value or an absent property gives false.
    m_consoleIsDisabled = (disableConsole == null) ? false : (disableConsole.equalsIgnoreCase("TRUE"));

    String disableEvents = ConfigManager.getInstance().getProperty("em.events.disable");
    m_disableEvents = (disableEvents == null) ? false : (disableEvents.equalsIgnoreCase("TRUE"));

    String disableClassLoading = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.disableClassLoading");
    m_disableClassLoading = (disableClassLoading == null) ? false : (disableClassLoading.equalsIgnoreCase("TRUE"));

    if (m_log.isLoggable(Level.INFO))
    {
      StringBuilder sb = new StringBuilder("300");
      sb.append("EMServer:Startup:Mode:Options:");
      sb.append("ConsoleDisabled:").append(m_consoleIsDisabled).append(",");
      sb.append("EventsDisabled:").append(m_disableEvents).append(",");
      sb.append("ClassLoadingDisabled:").append(m_disableClassLoading);
      m_log.info(sb.toString());
    }
  }

  private void initializeLogging()
  {
    // initialize logging subsystem
    EMLoggingService.initialize(m_context.getRawContext());


    //Create the MDS directory in repository-less mode.
    if (m_isServerRepositoryLess)
    {
      // In repository-less mode the MDS directory must exist before common logging starts.
      File mdsDir = new File(ConfigManager.getSysmanMdsDirForInstance());

      // Create this directory if it doesn't exist
      if (!mdsDir.exists() && !mdsDir.mkdir())
      {
        throw new RuntimeException("Cannot create MDS directory " + mdsDir.getAbsolutePath());
      }
    }

    try
    {
      // Any Throwable from compiling this pattern, including errors, is only logged.
      Pattern.compile("\\p{Digit}");
    }
    catch (Throwable e)
    {
      m_log.severe("Pattern compilation failed: " + e.getMessage());
    }

    // Initializes common logging services
    initCommonLoggingService();
  }

  private void initEMDiagnosticsSystem()
  {
    try
    {
      // Failures are logged and do not stop startup.
      EMOMSDiagConfig.initEMDiagForConsole();
    }
    catch (Exception ex)
    {
      m_log.severe("Cannot initialize EM Diagnostics System for OMS Console Application: " + ex.getMessage());
    }
  }

  private void registerAdminMsgListeners()
  {
    //register our admin message handlers
    IAdminMsgCallback tgtStatusChangeLsnr = new TargetStatusChangeListener();
    // Each listener is registered under its message type name, and compliance cache invalidation
    // handling is set up at the same time.
    RegisterAdminMsgHandler.registerCallback("TARGET_STATUS_CHANGE_MSG", tgtStatusChangeLsnr);

    RegisterAdminMsgHandler.registerCallback("PROXY_DELETION_MESSAGE", new ProxyDeletionListener());

    HandleComplianceInvalidateCacheMsg.init();
  }

  private int getOmsFailureCode(ServletContext servletContext)
  {
    // The attribute must hold an Integer; if it is absent, the unboxing throws a
    // NullPointerException.
    return ((Integer)servletContext.getAttribute("STATUS_OMS_FAILURE_REASON_CODE")).intValue();
  }
}
