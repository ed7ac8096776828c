package oracle.sysman.core.common.server;

import java.io.File;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.Service;

/**
 * The frame of a server application (console, PBS, login, federation). A subclass names its
 * startup steps in a StartupConfiguration; the startup handler runs them in order, calling the
 * subclass's checkpoint methods between the services. The state and the name are those of the
 * one server of the process.
 */
public abstract class Server
{
  public enum STATE
  {
    NULL,
    INITIALIZING,
    INITIALIZED,
    SHUTDOWN_IN_PROGRESS
  }

  public enum CHECKPOINT
  {
    CHECKPOINT_ON_CONFIG_INITIALIZATION,
    CHECKPOINT_AFTER_LICENSING_CHECKS,
    CHECKPOINT_ON_REPOSITORY_CONNECTION_DISCONNECTED_MODE,
    CHECKPOINT_ON_REPOSITORY_CONNECTION,
    CHECKPOINT_ON_HELP_SETUP,
    CHECKPOINT_BEFORE_FINAL_STATE
  }

  /**
   * When a service is to be started, read from the mode flags that the checkpoints set.
   */
  public enum CONDITION
  {
    REPOSITORYLESS,
    NOT_REPOSITORYLESS,
    ENTERPRISE_AND_NOTREPOSITORYLESS,
    NOTREPOSITORYLESS_AND_NOT_ENTERPRISEMODE,
    ENTERPRISEMODE_OR_EMBEDDEDDBCONSOLE_AND_NOTREPOSITORYLESS,
    ENTERPRISEMODE_AND_EVENTS_ENABLED_AND_NOTREPOSITORYLESS,
    SINGLENODEMODE,
    CONSOLE_AND_CLASSLOADING_ENABLED
  }

  /**
   * The wallet that holds the repository credentials.
   */
  public enum ReposCredWallet
  {
    OMRWALLET
  }

  public static final String START_PBS_ONLY_FILENAME = "startPbsOnly.txt";

  private static String s_serverName = null;

  private static ReposCredWallet s_reposCredWallet = null;

  protected static volatile STATE m_state = STATE.NULL;

  protected StartUpLogger m_log = StartUpLogger.getStartUpLogger();

  protected ServerContext m_context = null;

  protected final StartupHandler _handler = new StartupHandler(this);

  protected boolean m_pbsOnly = false;
  protected boolean m_isServerRepositoryLess = false;
  protected boolean m_isEnterpriseMode = false;
  protected boolean m_isSingleNode = false;
  protected boolean m_isEmbeddedConsole = false;
  protected boolean m_consoleIsDisabled = false;
  protected boolean m_disableEvents = false;
  protected boolean m_disableClassLoading = false;

  protected Server(String serverName)
  {
    s_serverName = serverName;
  }

  public static String getServerName()
  {
    return s_serverName;
  }

  public static STATE getServerState()
  {
    return m_state;
  }

  public static void setReposCredWallet(ReposCredWallet wallet)
  {
    s_reposCredWallet = wallet;
  }

  public abstract void initialize(ServerContext context) throws Exception;

  public abstract StartupConfiguration getStartupConfiguration();

  public abstract void onStartUp() throws ServerStartUpException;

  public abstract void startServices() throws ServerStartUpException;

  public abstract void onShutdown();

  protected abstract void checkPointOnConfigInitialization() throws ServerStartUpException;

  protected abstract void checkPointAfterLicensingChecks() throws ServerStartUpException;

  protected abstract void checkPointOnRepositoryConnectivity();

  protected abstract void checkPointForHandleHelpSetup() throws ServerStartUpException;

  protected abstract void checkPointBeforeFinalState() throws ServerStartUpException;

  protected abstract void onRespositoryConnectionSuccess();

  /**
   * The repository checkpoint of a server that may start disconnected; only such servers register
   * it.
   */
  protected void checkPointOnRepositoryConnectivityDisconnectedMode()
  {
  }

  /**
   * Loads the server's startup configuration into the startup handler, and reads whether the
   * server is to start only its PBS part ($INSTANCE_HOME/sysman/config/startPbsOnly.txt).
   */
  protected void doInitialization() throws Exception
  {
    String fName = System.getProperty("INSTANCE_HOME") + File.separator + "sysman" +
                   File.separator + "config" + File.separator + START_PBS_ONLY_FILENAME;
    m_pbsOnly = new File(fName).exists();

    StartupConfiguration config = getStartupConfiguration();
    config.loadConfiguration();
    _handler.load(config.getSteps());
  }

  /**
   * A server with a repository goes on with onRespositoryConnectionSuccess once the connection
   * service has been started and published in the context.
   */
  protected void checkRepositoryConnection()
  {
    if (m_isServerRepositoryLess)
      return;
    if (m_context != null &&
        m_context.getRawContext().getAttribute("oracle.sysman.emSDK.svc.conn.ConnectionService") != null)
    {
      onRespositoryConnectionSuccess();
    }
    else
    {
      m_log.severe("Server:checkRepositoryConnection: no connection service has been started");
    }
  }

  /** Hook of the subclasses, run once the repository is connected. */
  protected void doInitializations()
  {
  }

  /** Hook of the subclasses' logging initialization. */
  protected void initCommonLoggingService()
  {
  }

  /** Hook of the subclasses' error facilities. */
  protected void initErrorManager()
  {
  }

  /** Hook of the subclasses' plug-in checks. */
  protected void doPluginChecks()
  {
  }

  /** Hook of the subclasses' multi-tenant prerequisites. */
  protected void checkPointForMTMPrereq()
  {
  }

  boolean isConditionMet(CONDITION condition)
  {
    if (condition == null)
      return true;
    switch (condition)
    {
      case REPOSITORYLESS:
        return m_isServerRepositoryLess;
      case NOT_REPOSITORYLESS:
        return !m_isServerRepositoryLess;
      case ENTERPRISE_AND_NOTREPOSITORYLESS:
        return m_isEnterpriseMode && !m_isServerRepositoryLess;
      case NOTREPOSITORYLESS_AND_NOT_ENTERPRISEMODE:
        return !m_isServerRepositoryLess && !m_isEnterpriseMode;
      case ENTERPRISEMODE_OR_EMBEDDEDDBCONSOLE_AND_NOTREPOSITORYLESS:
        return (m_isEnterpriseMode || m_isEmbeddedConsole) && !m_isServerRepositoryLess;
      case ENTERPRISEMODE_AND_EVENTS_ENABLED_AND_NOTREPOSITORYLESS:
        return m_isEnterpriseMode && !m_disableEvents && !m_isServerRepositoryLess;
      case SINGLENODEMODE:
        return m_isSingleNode;
      case CONSOLE_AND_CLASSLOADING_ENABLED:
        return !m_consoleIsDisabled && !m_disableClassLoading;
      default:
        return false;
    }
  }

  void runCheckPoint(CHECKPOINT checkPoint) throws ServerStartUpException
  {
    switch (checkPoint)
    {
      case CHECKPOINT_ON_CONFIG_INITIALIZATION:
        checkPointOnConfigInitialization();
        break;
      case CHECKPOINT_AFTER_LICENSING_CHECKS:
        checkPointAfterLicensingChecks();
        break;
      case CHECKPOINT_ON_REPOSITORY_CONNECTION_DISCONNECTED_MODE:
        checkPointOnRepositoryConnectivityDisconnectedMode();
        break;
      case CHECKPOINT_ON_REPOSITORY_CONNECTION:
        checkPointOnRepositoryConnectivity();
        break;
      case CHECKPOINT_ON_HELP_SETUP:
        checkPointForHandleHelpSetup();
        break;
      case CHECKPOINT_BEFORE_FINAL_STATE:
        checkPointBeforeFinalState();
        break;
    }
  }

  /**
   * Creates (when named by class) and initializes a service, then publishes it under its name:
   * through ServiceUtil, which also records it for cleanupServices, where that class is present,
   * else in the servlet context alone.
   */
  void startService(String name, String className, Object instance) throws Exception
  {
    ServletContext ctx = m_context.getRawContext();
    Object svc = (instance != null) ? instance : Class.forName(className).getDeclaredConstructor().newInstance();
    if (svc instanceof Service)
      ((Service)svc).init(ctx);
    else if (svc instanceof EMService)
      ((EMService)svc).init();
    Class<?> util;
    try
    {
      util = Class.forName("oracle.sysman.emSDK.svc.ServiceUtil");
    }
    catch (ClassNotFoundException e)
    {
      ctx.setAttribute(name, svc);
      return;
    }
    util.getMethod("setService", ServletContext.class, String.class, Object.class).invoke(null, ctx, name, svc);
  }

  void setState(STATE state)
  {
    m_state = state;
  }
}
