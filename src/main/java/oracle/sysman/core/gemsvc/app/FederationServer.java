/*
 * Runs the federation application's server lifecycle as one eagerly created singleton.
 * ContextInitializer validates the startup mode, calls initialize with a ServerContext, and then
 * calls onStartUp, which sets the state to INITIALIZING and hands control to the inherited
 * _handler. The overridden checkpoint hooks add federation-specific work: reading the
 * repositoryless and enterprise flags, checking the repository, repointing log files to names with
 * a _fed suffix, and setting the ConsoleInitStatus attribute. The inherited fields m_state,
 * m_context and m_log are shared across these methods, and onShutdown reads m_state to decide how
 * much to clean up.
 */
package oracle.sysman.core.gemsvc.app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;

import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.ServerContext;
import oracle.sysman.core.common.server.ServerStartUpException;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.config.Log4j1ConfigurationFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;

/**
 * Federation data service
 */
public class FederationServer extends Server {
    /**
     * Created when the class loads, before any servlet context exists, so m_context stays unset
     * until initialize runs.
     */
    private static FederationServer fedServer = new FederationServer("FED_SERVER");
    private StartupConfiguration config = null;

    public static FederationServer getInstance() {
        return fedServer;
    }

    /**
     * The constructor is private, so getInstance is the only way in; config is built once here and
     * returned unchanged by getStartupConfiguration.
     */
    private FederationServer(String serverName) {
        super(serverName);
        m_log = StartUpLogger.getStartUpLogger();
        config = new FedServerStartupConfiguration(m_log, 2);
    }

    /**
     * initialize configuration here.
     * 
     * @param sContext
     * @throws Exception
     */
    @Override
    public void initialize(ServerContext sContext) throws Exception {
        if (m_log.isLoggable(Level.INFO)) {
            m_log.info("FederationServer:initialize started");
        }
        // Stored before doInitialization so later callbacks that use m_context, such as
        // onRespositoryConnectionSuccess and setServerState, find it set.
        m_context = sContext;
        doInitialization();
        m_log.info("FederationServer:initialize finished");
    }

    /**
     * Return custom configuration here.
     * 
     * @return the startup configuration of this server
     */
    @Override
    public StartupConfiguration getStartupConfiguration() { return config; }

    /**
     * Sets the initializing state and starts the startup process.
     * 
     * @throws ServerStartUpException
     */
    @Override
    public void onStartUp() throws ServerStartUpException {
        // onShutdown checks for INITIALIZING to decide whether to wait for the handler's abort, so
        // the state is set before the handler starts.
        m_state = STATE.INITIALIZING;
        long startupTime = System.currentTimeMillis();
        // Passes true here, while startServices passes false to the same handler method.
        _handler.initiateOrResumeStartupProcess(true);
        // if _handler throws an exception, the following stmt is not executed.
        if (m_log.isLoggable(Level.INFO)) {
            m_log.info("FederationServer onStartUp() time took:" + (System.currentTimeMillis() - startupTime));
            m_log.info("FederationServer State:" + m_state.name());
        }
    }

    /**
     * Resumes the startup process and sets the server state once initialized.
     * 
     * @throws ServerStartUpException
     */
    @Override
    public void startServices() throws ServerStartUpException {
        long startupTime = System.currentTimeMillis();
        _handler.initiateOrResumeStartupProcess(false);
        // ConsoleInitStatus is computed here only when the handler has left the state at
        // INITIALIZED; any other state leaves the attribute as it was.
        if (m_state == STATE.INITIALIZED) {
            setServerState();
        }
        if (m_log.isLoggable(Level.INFO)) {
            m_log.info("FederationServer startServices() time took:" + (System.currentTimeMillis() - startupTime));
            m_log.info("FederationServer State:" + m_state.name());
        }
    }

    /**
     * Shutdown helper method.
     */
    @Override
    public void onShutdown() {
        m_log.info("FederationServer Shutdown has started");
        // While the state is still NULL, this returns before timing or cleanup, so cleanupServices
        // is skipped.
        if (m_state == STATE.NULL) {
            return;
        }
        long starttime = System.currentTimeMillis();
        if (m_state == STATE.INITIALIZING) {
            _handler.waitForAbortToComplete();
        }
        // The state moves to SHUTDOWN_IN_PROGRESS before the services are cleaned up, and nothing
        // in this class resets it afterwards.
        m_state = STATE.SHUTDOWN_IN_PROGRESS;
        EMServiceUtil.cleanupServices();
        m_log.info("FederationServer Shutdown completed in:" + (System.currentTimeMillis() - starttime));
    }

    /**
     * Initialize internal flags.
     */
    @Override
    protected void checkPointOnConfigInitialization() throws ServerStartUpException {
        // setServerState uses m_isServerRepositoryLess to decide whether verifyRepository is
        // consulted at all.
        m_isServerRepositoryLess = EMServletUtil.isEMRepositoryless();
        m_isEnterpriseMode = EMServletUtil.isEnterpriseMode();
    }

    /**
     * ContextInitializer calls this before initialize and wraps any exception in a
     * RuntimeException, which fails the deployment.
     */
    void validateStartupMode() {
        AboutApplicationUtil.validateStartupMode("federation");
    }

    @Override
    protected void checkPointAfterLicensingChecks() throws ServerStartUpException {
        // ignore
    }

    @Override
    protected void checkPointOnRepositoryConnectivity() {
        // The repository check and initializations run before logging is reconfigured from
        // ConfigManager.
        checkRepositoryConnection();
        doInitializations();
        initFedLoggingSystem(ConfigManager.getInstance());
        if (m_log.isLoggable(Level.INFO)) {
            m_log.info("Ignoreable: repo mode from ServletUtil.isEMRepositoryless is "
                    + EMServletUtil.isEMRepositoryless());
        }
    }

    /**
     * Loads emomslogging.properties into ConfigManager as the LOGGING instance when it is
     * non-empty. It then renames both appender files, serializes the properties, converts them to
     * a Log4j 2 configuration with Log4j1ConfigurationFactory, and starts that on the current
     * LoggerContext. Any Throwable is only logged, so a logging failure never stops startup.
     */
    private void initFedLoggingSystem(ConfigManager cm) {
        try {
            String logPropertyFile = "emomslogging.properties";
            ConfigManager l_cm = ConfigManager.getInstance();
            Properties props = ConfigManager.loadProperties(logPropertyFile);
            // A null or empty properties file leaves the existing LOGGING instance as it is.
            if (props != null && props.size() > 0) {
                l_cm.setPropertyInstance(props, "LOGGING");

            }
            props = cm.getLoggingProperties();
            // Reconfigure the path, if they are different.
            String trcFile = getFedLogFileName(props.getProperty("log4j.appender.emtrcAppender.File"));
            String logFile = getFedLogFileName(props.getProperty("log4j.appender.emlogAppender.File"));
            // Properties rejects a null value, so a missing File key ends in the catch below.
            props.setProperty("log4j.appender.emlogAppender.File", logFile);
            props.setProperty("log4j.appender.emtrcAppender.File", trcFile);
            // The properties go through an in-memory byte buffer because ConfigurationSource reads
            // from an InputStream; no file is written.
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                props.store(bos, null);
                InputStream bis = new ByteArrayInputStream(bos.toByteArray());
                Log4j1ConfigurationFactory cf = new Log4j1ConfigurationFactory();
                LoggerContext loggerContext = (LoggerContext) LogManager.getContext(false);
                Configuration cfg = cf.getConfiguration(loggerContext, new ConfigurationSource(bis));
                // Starting the context with cfg makes the converted configuration the active one.
                loggerContext.start(cfg);
            }
        } catch (Throwable th) {
            m_log.severe("Exception while initialilizing logging system for PBS application" + th.getMessage());
        }
    }

    /**
     * Inserts _fed before the last extension and returns an absolute path. For example,
     * /x/emoms.trc becomes /x/emoms_fed.trc, /x/trace becomes /x/trace_fed, and .log, whose dot is
     * at index 0, becomes .log_fed. A null or empty path is returned unchanged.
     */
    private String getFedLogFileName(String fpath) {
        if (fpath == null || fpath.length() == 0) {
            return fpath;
        }

        File f = new File(fpath);
        String fName = f.getName();
        String name = null;
        String extName = null;
        int idx = fName.lastIndexOf(".");
        if (idx > 0) {
            name = fName.substring(0, idx);
            if (idx != fName.length()) {
                extName = fName.substring(idx);
                fName = name + "_fed" + extName;
            } else {
                fName = name + "_fed.";
            }
        } else {
            fName += "_fed";
        }
        // A bare name such as a.log has no parent directory, so the result resolves against the
        // working directory.
        return new File(f.getParentFile(), fName).getAbsolutePath();
    }

    @Override
    protected void onRespositoryConnectionSuccess() {
        // FedServerStartupConfiguration registers FedConnectionService under this
        // ConnectionService key.
        ConnectionService connService =
                (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
        ConfigManager cm = ConfigManager.getInstance();
        try {
            // If either call fails, the exception is logged and swallowed, and startup carries on.
            cm.initReposConfig(connService);
            connService.init(m_context.getRawContext());
        } catch (Exception e) {
            m_log.severe("EMServer:checkPointOnRepositoryConnectivity on configManager initReposConfig"
                         + e.getMessage());
        }

    }

    @Override
    protected void checkPointForHandleHelpSetup() throws ServerStartUpException {
        // ignore
    }

    @Override
    protected void checkPointBeforeFinalState() throws ServerStartUpException {
        // This writes through the raw servlet context, while setServerState writes the same key
        // through m_context.
        m_context.getRawContext().setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
    }

    /**
     * Sets ConsoleInitStatus to 1 when the server is repositoryless or verifyRepository returns 0,
     * and to 2 for any other return value.
     */
    private void setServerState() {
        int connSrvcStatus = -1;
        if (!m_isServerRepositoryLess) {
            connSrvcStatus = ConnectionService.getInstance().verifyRepository();
            if (connSrvcStatus == 0) {
                m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
            } else {
                m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "2");
            }
        } else {
            m_context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
        }
    }
}
