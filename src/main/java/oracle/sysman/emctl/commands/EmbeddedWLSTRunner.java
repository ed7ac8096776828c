/*
 * Builds WLST commands as Python source text and runs them in one shared embedded interpreter, to
 * list a WebLogic domain's servers, read server states from the node manager or admin server, and
 * start the admin and managed servers. Callers first call getInstance, which records the instance
 * home, starts logging and copies the domain properties into wlstProps. Every command builder then
 * reads its hosts, ports, paths and names from that table. Each public operation redirects the
 * console and interpreter streams to the log, runs its scripts, and restores the saved console
 * streams in a finally block. Script results come back by assigning them to interpreter variables
 * and reading those with interpreter.get.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.util.AdminCredsWalletUtil;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.python.core.PyException;
import org.python.util.InteractiveInterpreter;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.scripting.utils.WLSTInterpreter;

/**
 * Drives WLST commands through one shared embedded interpreter, redirecting console output to the
 * log while scripts run; all state is static, so callers share connections and the redirect flag.
 */
public class EmbeddedWLSTRunner {

    /**
     * Must stay declared before INSTANCE: static initializers run in textual order, so this null
     * assignment runs first and the interpreter created by the constructor then survives.
     */
    private static InteractiveInterpreter interpreter = null;
    /**
     * Eager construction creates the WLST interpreter at class load, before getInstance has set
     * the instance home.
     */
    private static EmbeddedWLSTRunner INSTANCE = new EmbeddedWLSTRunner();
    /**
     * Replaced by loadProperties each time getInstance runs; the command builders read every host,
     * port, path and user name from it.
     */
    static Properties wlstProps = null;

    /**
     * Private, so getInstance is the only way to reach the instance; the constructor runs once,
     * from the INSTANCE initializer.
     */
    private EmbeddedWLSTRunner() {
        interpreter = new WLSTInterpreter();
    }

    /**
     * Each call resets the instance home, logging and properties for the single shared instance,
     * so the last caller's settings win.
     */
    public static EmbeddedWLSTRunner getInstance(String ih, Properties domainProps) {
        instanceHome = ih;
        // The log location is derived from the given home, so logging is set up again for
        // whichever home was passed last.
        logLoc = BaseCommand.getLogLoc(instanceHome);
        oracle.sysman.emctl.util.ctxt.CommandContext.initLogging(logLoc, true);
        // Replaces wlstProps wholesale, so keys from an earlier call's properties do not carry
        // over.
        loadProperties(domainProps);
        return INSTANCE;
    }

    private static void loadProperties(Properties props) {
        // Copies the given properties into a fresh table, including inherited defaults that
        // propertyNames enumerates.
        wlstProps = new Properties();
        Enumeration propertyNames = props.propertyNames();
        while (propertyNames.hasMoreElements()) {
            Object key = propertyNames.nextElement();
            wlstProps.put(key, props.get(key));
        }
    }

    /**
     * Wraps m_log in two LoggingOutputStreams, INFO for output and ERROR for errors, and points
     * both the interpreter and System.out and System.err at them.
     */
    private void redirectSysToLog() {
        OutputStream outStream = new LoggingOutputStream(m_log, Level.INFO);
        OutputStream errStream = new LoggingOutputStream(m_log, Level.ERROR);
        interpreter.setOut(outStream);
        interpreter.setErr(errStream);
        // Copies of the real console streams are kept so restoreSysOutput can put them back and so
        // user-facing messages bypass the log.
        stdout = new PrintStream(System.out);
        stderr = new PrintStream(System.err);
        // The writers flush on println, so the messages startOMS writes through stdoutWriter and
        // stderrWriter reach the console immediately.
        stdoutWriter = new PrintWriter(System.out, true);
        stderrWriter = new PrintWriter(System.err, true);
        PrintStream printOut = new PrintStream(outStream);
        PrintStream printErr = new PrintStream(errStream);
        // Order matters: the copies above wrap the console streams before setOut swaps them, so
        // they still point at the console afterwards.
        System.setOut(printOut);
        System.setErr(printErr);
        logRedirect = true;
    }

    /**
     * Puts back the saved console streams and clears logRedirect; the interpreter's own out and
     * err stay pointed at the log streams.
     */
    private void restoreSysOutput() {
        // Only restores when a redirect was recorded; otherwise the streams are left as they are.
        if (stdout != null && stderr != null) {
            System.setOut(stdout);
            System.setErr(stderr);
            logRedirect = false;
        }
    }

    private String startTransaction() {
        StringBuffer buf = new StringBuffer();
        buf.append("edit()\n");
        buf.append("startEdit()\n");
        return buf.toString();
    }

    private String endTransaction() {
        StringBuffer buf = new StringBuffer();
        buf.append("save()\n");
        buf.append("activate(block='true')\n");
        return buf.toString();
    }

    /**
     * Wraps in single quotes, escaping any single quote in the value.
     */
    private String quote(String str) {
        // String.valueOf turns a null argument into the text null, so a missing property becomes
        // the Python string 'null'; for example, it's becomes 'it\'s'. Backslashes are not escaped
        // here, so callers double them in paths.
        StringBuffer buf = new StringBuffer();
        buf.append("'" + String.valueOf(str).replace("'", "\\'") + "'");
        return buf.toString();
    }

    private void redirectLog(String logfile) {
        StringBuffer buf = new StringBuffer();
        buf.append("redirect");
        buf.append(OPEN_PAREN);
        buf.append(quote(logfile));
        buf.append(COMMA_SEP);
        buf.append(quote("false"));
        buf.append(CLOSE_PAREN);
        interpreter.exec(buf.toString());
    }

    /**
     * Builds a single nmConnect call from the credentials and the EM_* properties; a WLST failure
     * comes out of exec as a PyException, which startOMS catches to decide whether to start the
     * node manager.
     */
    private void connectNM(String nmUsername, String nmPasswd) throws Exception {
        // Blank credentials are rejected before any script runs, so no connect attempt is made
        // with an empty user or password.
        if (nmUsername == null || nmUsername.equals("") || nmPasswd == null || nmPasswd.equals("")) {
            throw new IllegalArgumentException("Node Manager username or password is null or empty");
        }
        StringBuffer buf = new StringBuffer();
        buf.append("nmConnect");
        buf.append(OPEN_PAREN);
        buf.append("username=" + quote(nmUsername));
        buf.append(COMMA_SEP);
        buf.append("password=" + quote(nmPasswd));
        buf.append(COMMA_SEP);
        buf.append("host=" + quote(wlstProps.getProperty("EM_INSTANCE_HOST")));
        buf.append(COMMA_SEP);
        buf.append("port=" + quote(wlstProps.getProperty("EM_NODEMGR_PORT")));
        buf.append(COMMA_SEP);
        buf.append("domainName=" + quote(wlstProps.getProperty("EM_DOMAIN_NAME")));
        buf.append(COMMA_SEP);
        // EM_DOMAIN_HOME is required: a missing key makes getProperty return null, and replace
        // then throws NullPointerException before the script runs.
        buf.append("domainDir=" + quote(wlstProps.getProperty("EM_DOMAIN_HOME").replace("\\", "\\\\")));
        buf.append(CLOSE_PAREN);
        interpreter.exec(buf.toString());
    }

    /**
     * Closes the session opened by connectNM; the status methods call it after reading a state, so
     * the shared interpreter does not keep that connection.
     */
    private void disconnectNM() {
        StringBuffer buf = new StringBuffer();
        buf.append("nmDisconnect()");
        interpreter.exec(buf.toString());
    }

    /**
     * Launches a node manager from EM_NODEMGR_HOME on the same host and port that connectNM uses,
     * so startOMS can retry the connection right afterwards.
     */
    private void startNodeMgr() {
        StringBuffer buf = new StringBuffer();
        buf.append("startNodeManager");
        buf.append(OPEN_PAREN);
        buf.append("verbose=true");
        buf.append(COMMA_SEP);
        buf.append("NodeManagerHome=" + quote(wlstProps.getProperty("EM_NODEMGR_HOME").replace("\\", "\\\\")));
        buf.append(COMMA_SEP);
        buf.append("ListenAddress=" + quote(wlstProps.getProperty("EM_INSTANCE_HOST")));
        buf.append(COMMA_SEP);
        buf.append("ListenPort=" + quote(wlstProps.getProperty("EM_NODEMGR_PORT")));
        buf.append(CLOSE_PAREN);
        interpreter.exec(buf.toString());
    }

    /**
     * Runs nm() in the interpreter and reads its result from a script variable; only the string
     * "1" means connected.
     */
    private boolean NMConnected() {
        StringBuffer buf = new StringBuffer();
        String isConnectNM = "is_connect_nm";
        buf.append(isConnectNM + "=nm()");
        interpreter.exec(buf.toString());
        // get returns the object bound by the exec just above; the variable is overwritten on each
        // call, so only the latest check is read.
        String isConnected = interpreter.get(isConnectNM).toString();
        if (isConnected.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the domain configuration from EM_DOMAIN_HOME offline, without node manager or admin
     * credentials.
     */
    private void readDomain() {
        StringBuffer buf = new StringBuffer();
        buf.append("readDomain");
        buf.append(OPEN_PAREN);
        // Backslashes are doubled so a Windows domain path survives the Python string literal.
        buf.append(quote(wlstProps.getProperty("EM_DOMAIN_HOME").replace("\\", "\\\\")));
        buf.append(CLOSE_PAREN);
        interpreter.exec(buf.toString());
    }

    /**
     * Stores cmo.getServers() in a script variable, converts it back to a Java ServerMBean array,
     * and collects each server's name in array order.
     */
    private List getServerList() {
        List serverNameList = new ArrayList();
        StringBuffer buf = new StringBuffer();
        String serverListVar = "serverList";
        buf.append(serverListVar + "=cmo.getServers()");
        interpreter.exec(buf.toString());
        // Relies on readDomain having set cmo to the domain, so the call order in listServers
        // matters.
        ServerMBean serverList[] = (ServerMBean[]) interpreter.get(serverListVar, Object.class);
        // A domain with no servers gives an empty array and so an empty list.
        for (ServerMBean serv : serverList) {
            serverNameList.add(serv.getName());
        }
        return serverNameList;
    }

    /**
     * Requires an open node manager connection; the state is read back from the server_status
     * variable and also logged.
     */
    private String checkServerStatus(String serverName) {   
        StringBuffer buf = new StringBuffer();
        String serverStatVar = "server_status";
        buf.append(serverStatVar + "=nmServerStatus");
        buf.append(OPEN_PAREN);
        buf.append(quote(serverName));
        buf.append(CLOSE_PAREN);
        interpreter.exec(buf.toString());
        String serverStatVal = (String)interpreter.get(serverStatVar, String.class);
        m_log.info( serverName + " server status is " + serverStatVal);
        return serverStatVal;
    }
    
    /**
     * Connects to the admin server, switches to the domain runtime tree, changes to the named
     * server's runtime bean and reads its state, all in one exec of four newline-separated
     * statements.
     */
    private String checkServerViaAdmin(String serverName, String asUsername, String asPasswd) {
        StringBuffer buf = new StringBuffer();
        // The script is split into two buffers around the password position, so the same pieces
        // can be joined once with a mask for logging and once with the real password for exec.
        StringBuffer buf2 = new StringBuffer();
        String adminConnStr = getConnectStr(wlstProps.getProperty("AS_HOST"), wlstProps.getProperty("AS_PORT"), wlstProps.getProperty("AS_HTTPS_PORT"));
        buf.append("connect");
        buf.append(OPEN_PAREN);
        buf.append(quote(asUsername));
        buf.append(COMMA_SEP);
        buf2.append(COMMA_SEP);
        buf2.append(quote(adminConnStr));
        buf2.append(CLOSE_PAREN);
        buf2.append(LINE_BRK);
        buf2.append("domainRuntime");
        buf2.append(OPEN_PAREN);
        buf2.append(CLOSE_PAREN);
        buf2.append(LINE_BRK);
        buf2.append("cd");
        buf2.append(OPEN_PAREN);
        buf2.append(quote("ServerRuntimes/" + serverName));
        buf2.append(CLOSE_PAREN);
        buf2.append(LINE_BRK);
        String serverStateVar = "server_state";
        buf2.append(serverStateVar + "=cmo.getState");
        buf2.append(OPEN_PAREN);
        buf2.append(CLOSE_PAREN);
        // the password is masked in the log and only inserted into the executed script
        m_log.info(buf.toString() + quote("********") + buf2.toString());
        interpreter.exec(buf.toString() + quote(asPasswd) +  buf2.toString());
        String serverStateVal = (String)interpreter.get(serverStateVar, String.class);
        m_log.info( serverName + " server status is " + serverStateVal);
        return serverStateVal;
    }
    
    /**
     * exec reads no result here, so callers check the state afterwards with checkServerStatus.
     */
    private void startServer(String serverName) {
        StringBuffer buf = new StringBuffer();
        
        buf.append("nmStart");
        buf.append(OPEN_PAREN);
        buf.append(quote(serverName));
        buf.append(CLOSE_PAREN);
        
        interpreter.exec(buf.toString());
    }
    
    /**
     * Connects to the admin server and issues start for the server with type Server in one script,
     * so the admin server performs the start instead of the node manager session.
     */
    private void startServerViaAdmin(String serverName, String asUsername, String asPasswd) {
        StringBuffer buf = new StringBuffer();
        String adminConnStr = getConnectStr(wlstProps.getProperty("AS_HOST"), wlstProps.getProperty("AS_PORT"), wlstProps.getProperty("AS_HTTPS_PORT"));
        buf.append("connect");
        buf.append(OPEN_PAREN);
        buf.append(quote(asUsername));
        buf.append(COMMA_SEP);
        buf.append(quote(asPasswd));
        buf.append(COMMA_SEP);
        buf.append(quote(adminConnStr));
        buf.append(CLOSE_PAREN);
        buf.append(LINE_BRK);
        buf.append("start");
        buf.append(OPEN_PAREN);
        buf.append(quote(serverName));
        buf.append(COMMA_SEP);
        buf.append(quote("Server"));
        buf.append(CLOSE_PAREN);
        
        interpreter.exec(buf.toString());
    }
    
    private String getConnectStr(String host, String httpPort, String httpsPort) {
        String connStr;
        // A missing or "0" plain port selects the secure t3s URL with the HTTPS port.
        if (httpPort!= null && !httpPort.equals("0")) {
            connStr = "t3://" + host + ":" + httpPort;
        } else {
            connStr = "t3s://" + host + ":" + httpsPort;
        }
        return connStr;
    }
    
    /**
     * Reads INSTANCE_HOME from a system property, loads emgc.properties from that directory and
     * passes them to getInstance.
     */
    public static void main(String[] args) {
        instanceHome = System.getProperty("INSTANCE_HOME");
        logLoc = BaseCommand.getLogLoc(instanceHome);
        oracle.sysman.emctl.util.ctxt.CommandContext.initLogging(logLoc, true);
        
        try {
            Properties wlstProps = BaseCommand.getWlsProperties(instanceHome + File.separator + "emgc.properties");
            EmbeddedWLSTRunner wlstRunner = EmbeddedWLSTRunner.getInstance(instanceHome, wlstProps);
            // The tool entry point just lists the domain's servers from INSTANCE_HOME.
            wlstRunner.listServers();
        } catch (Exception e) {
            // By the time listServers returns or throws, its finally has set System.err back to
            // the console, so this message reaches the console.
            System.err.println("Caught exception: " + e);
        }
    }

    /**
     * Returns the names of all servers configured in the domain; errors are logged and then
     * rethrown, and the redirect is undone in finally either way.
     */
    public List listServers() throws Exception {
        // Only redirect when not already redirected, so the saved originals are never overwritten
        // with the log streams.
        if (!logRedirect) {
            redirectSysToLog();
        }
        try {
            // readDomain must run before getServerList in this same interpreter, because
            // getServerList reads cmo.
            readDomain();
            return getServerList();
        } catch (Exception e) {
            m_log.error("Exception caught: " + e);
            throw e;
        } finally {
            restoreSysOutput();
        }
    }
    
    /**
     * Returns the node manager's view of the server's state. When no session is open, it connects
     * with NM_USER and the node manager password from the credentials wallet.
     */
    public String getServerStatus(String serverName) throws Exception {
        String serverStat = null;
        if (!logRedirect) {
            redirectSysToLog();
        }
        try {
            // Reuses an existing node manager session; the second check catches a connect that
            // raised no error but did not connect.
            if (!NMConnected()) {
                AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
                acwu.setInstanceHome(instanceHome);
                String nmUsername = wlstProps.getProperty("NM_USER");
                String nmPasswd = new String(acwu.getNodeMgrPwd().getPassword());
                connectNM(nmUsername, nmPasswd);
            }
            if (!NMConnected()) {
                throw new Exception( "Could not connect to the node manager");
            }
            serverStat = checkServerStatus(serverName);
            // The disconnect runs only on success; if checkServerStatus throws, the session stays
            // open in the shared interpreter and the next NMConnected check reuses it.
            disconnectNM();
        } catch (Exception e) {
            m_log.error("Exception caught: " + e);
            throw e;
        } finally {
            restoreSysOutput();
        }
        return serverStat;
    }
    

    /**
     * Prefers the admin server's runtime state and falls back to the node manager; both passwords
     * come from the same wallet object.
     */
    public String getServerStatusViaAdmin(String serverName) throws Exception{
        String serverStat = null;
        if (!logRedirect) {
            redirectSysToLog();
        }
        try {
            AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
            acwu.setInstanceHome(instanceHome);
            String asUsername = wlstProps.getProperty("AS_USERNAME");
            // The admin password is fetched before either source is tried, so a wallet failure
            // here skips both sources and is rethrown.
            String asPasswd = new String(acwu.getAdminPwd().getPassword());
            
            try {
                serverStat = checkServerViaAdmin(serverName, asUsername, asPasswd);
                m_log.info("server state from admin server: " + serverStat);
                // A null state from the admin server, or any exception while asking it, falls
                // through to the node manager query.
                if (serverStat != null) {
                    return serverStat;
                }
            } catch (Exception ce) {
                m_log.error("Exception connecting to admin server: " + ce.getMessage());
            }
            // fall back to the node manager when the admin server gave no state
            if (!NMConnected()) {
                String nmUsername = wlstProps.getProperty("NM_USER");
                String nmPasswd = new String(acwu.getNodeMgrPwd().getPassword());
                connectNM(nmUsername, nmPasswd);
            }
            // This second check decides between reading the status and failing with an exception.
            if (NMConnected()) {
                serverStat = checkServerStatus(serverName);
                disconnectNM();
                return serverStat;
            } else {
                throw new Exception("Could not connect to the node manager");
            }
        } catch (Exception e) {
            m_log.error("Exception caught: " + e);
            throw e;
        } finally {
            // finally also runs after the early returns above, so the console streams are restored
            // on every path out of this method.
            restoreSysOutput();
        }
        
    }
    
    /**
     * Requires a non-empty instanceHome, which main or getInstance set; startOMS calls this before
     * redirecting anything.
     */
    private void checkEnvProperties() throws Exception {
        if (instanceHome == null || instanceHome.equals("")) {
            throw new Exception("Required system property \"INSTANCE_HOME\" not set");
        }
    }
    
    /**
     * Connects to the node manager, starting it first if the connect raises a Python error. It
     * then starts the admin server on the admin host, and the managed server unless only the admin
     * server is wanted, printing each resulting state to the console.
     */
    public void startOMS(boolean isAdminOnly, boolean isViaAdmin) throws Exception {  
        checkEnvProperties();
        if (!logRedirect) {
            redirectSysToLog();
        }
        // Boolean.valueOf is true only for a case-insensitive true, so a missing or other value
        // means this is not the admin host.
        boolean isAdminHost = Boolean.valueOf(wlstProps.getProperty("IS_ADMIN_HOST"));
        
        // Starting only the admin server is refused on hosts not marked as the admin host.
        if (!isAdminHost && isAdminOnly) {
            // Restores here because this throw is outside the try whose finally would otherwise
            // restore.
            restoreSysOutput();
            throw new IllegalArgumentException("Cannot start admin server only: Not admin server host");
        }
        
        String asStatus;
        try {
            m_log.info("get passwords");
            AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
            acwu.setInstanceHome(instanceHome);
            String nmUsername = wlstProps.getProperty("NM_USER");
            String nmPasswd = new String(acwu.getNodeMgrPwd().getPassword());

            try {
                // Only a PyException leads to the start-and-retry path; the
                // IllegalArgumentException for blank credentials is not caught here and goes to
                // the outer handler.
                connectNM(nmUsername, nmPasswd);
            } catch (PyException pe) {
                m_log.warn("Failed to connect to node manager, node manager may not be started. Trying to start it");
                try {
                    startNodeMgr();
                    connectNM(nmUsername, nmPasswd);
                } catch (Exception ne) {
                    // Keeps the node manager start or retry failure as the cause.
                    throw new Exception("Unable to connect to the node manager", ne);
                }
            }

            String asServerName = wlstProps.getProperty("ADMIN_SERVER_NAME");
            String msServerName = wlstProps.getProperty("OMSNAME");

            if (NMConnected()) {
                stdoutWriter.println("Connected to Node Manager successfully!");
                // On the admin host the admin server is started first, before the managed server.
                if (isAdminHost) {
                    asStatus = checkServerStatus(asServerName);
                    startServer(asServerName);
                    asStatus = checkServerStatus(asServerName);
                    stdoutWriter.println(asServerName + " status is " + asStatus);
                }

                if (!isAdminOnly) {
                    String msStatus = checkServerStatus(msServerName);
                    // isViaAdmin chooses who starts the managed server: the admin server, using
                    // AS_USERNAME and the wallet admin password, or the open node manager session.
                    if (isViaAdmin) {
                        String asUsername = wlstProps.getProperty("AS_USERNAME");
                        String asPasswd = new String(acwu.getAdminPwd().getPassword());
                        startServerViaAdmin(msServerName, asUsername, asPasswd);
                    } else {
                        startServer(msServerName);
                    }
                    // Read again after the start, so the printed state reflects the start attempt.
                    msStatus = checkServerStatus(msServerName);
                    stdoutWriter.println(msServerName + " status is " + msStatus);
                }
            } else {
                throw new Exception( "Unable to connect to the node manager");
            }
        } catch (Exception e) {
            // Failures are printed to the original stderr and not rethrown, so callers cannot tell
            // that the start failed.
            stderrWriter.println("Exception caught: " + e);
        } finally {
            // The node manager session opened above is not disconnected here and stays in the
            // shared interpreter.
            restoreSysOutput();
        }
    }
    

    /**
     * Python punctuation joined by the command builders to form WLST calls and multi-statement
     * scripts.
     */
    static final String OPEN_PAREN = "(";
    static final String CLOSE_PAREN = ")";
    static final String COMMA_SEP = ",";
    static final String LINE_BRK = "\n";

    static final String LOGNAME = "emctl.log";
    /**
     * Log directory from BaseCommand.getLogLoc, set by main and getInstance.
     */
    static String logLoc;
    static Logger m_log = Logger.getLogger(EmbeddedWLSTRunner.class);
    static String instanceHome;
    /**
     * Console streams saved by redirectSysToLog and put back by restoreSysOutput; they stay null
     * until the first redirect, which is what restoreSysOutput tests.
     */
    static PrintStream stdout, stderr;
    /**
     * Console writers that startOMS uses for messages the user should see while System.out goes to
     * the log.
     */
    static PrintWriter stdoutWriter, stderrWriter;
    /**
     * Static, so it is shared by every caller of the single instance; true between a redirect and
     * the next restore.
     */
    static boolean logRedirect = false;

    /**
     * State names for callers to compare with the strings returned by getServerStatus and
     * getServerStatusViaAdmin.
     */
    public final static String RUNNING = "RUNNING";
    public final static String SUSPENDING = "SUSPENDING";
    public final static String SHUTTING_DOWN = "SHUTTING_DOWN";
    public final static String SHUTDOWN = "SHUTDOWN";
    public final static String STANDBY = "STANDBY";
    public final static String ADMIN = "ADMIN";

    /**
     * Further state names, covering transitional and failure states.
     */
    public final static String FORCE_SUSPENDING = "FORCE_SUSPENDING";
    public final static String RESUMING = "RESUMING";
    public final static String STARTING = "STARTING";
    public final static String FAILED_NOT_RESTARTABLE = "FAILED_NOT_RESTARTABLE";
    public final static String FAILED = "FAILED";
    public final static String UNKNOWN = "UNKNOWN";
}
