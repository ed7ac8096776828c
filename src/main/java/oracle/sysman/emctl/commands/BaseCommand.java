package oracle.sysman.emctl.commands;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EmctlHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleResponse;
import oracle.sysman.emctl.ctrl_extn.EmctlCtrlExtnLoader;
import oracle.sysman.emctl.oms.StatusOMSCmd;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.omsca.rsc.OMSCAMsg;
import oracle.sysman.omsca.util.CoreOMSConfigAssistantUtil;

import org.apache.log4j.Logger;

/**
 * Shared base for emctl commands: log locations, reading and writing the OMS properties file,
 * running WLST scripts as child processes, and reporting OMS status.
 */
public abstract class BaseCommand
{
  /**
   * Logger for the EM CTL commands.
   */
  public final static Logger m_log = Logger.getLogger(BaseCommand.class);

  /**
   * The name of the log file for EM CTL
   */
  public final static String LOGNAME = "emctl.log";

  /**
   * The name of the system property which points to
   * the home for this Oracle installation.
   */
  public final static String ORACLE_HOME  = "ORACLE_HOME";
  public final static String OS_NAME  = "os.name";
  
  /**
   * The name of the command argument for the admin password
   */
  public final static String ADMIN_PWD  = "as_pwd";
  /**
   * The name of the command argument for the Node Manager password
   */
  public final static String NODEMANAGER_PWD  = "nm_pwd";
  /**
   * The name of the command argument for the host on which the
   * admin server runs
   */
  public final static String AS_HOST  = "as_host";
  /**
   * The name of the command argument for the port where the
   * admin server is listening
   */
  public final static String AS_PORT  = "as_port";


  /**
   * The home of the Oracle installation
   */
  private static String oh = System.getProperty(ORACLE_HOME);

  /**
   * Null when the MW_HOME system property is unset; plug-in deployment checks and status output
   * are then skipped.
   */
  private static String mh = System.getProperty("MW_HOME");

  /**
   * The directory for the logs location
   */
  static String logLoc = null;
  /**
   * Set together with logLoc by getLogLoc; a null value means getLogLoc has not run yet.
   */
  static String logDir = null;

  /**
   * Get the location and filename of the log file for the EM CTL infrastructure.
   * This API would return non-null since it generates the log location as part of
   * the method call. However, other API's can rely on the instance variable logLoc
   * above to return null if getLogLoc has not been called.
   *
   * @return String Returns the location of the log file for the EM CTL infrastructure
   */
  public static String getLogLoc(String oh)
  {
    // With oh "/u01/oms" on a Unix host this gives "/u01/oms/sysman/log", and logLoc becomes
    // "/u01/oms/sysman/log/emctl.log".
    logDir = oh + File.separator + "sysman" + File.separator + "log";

    logLoc = logDir + File.separator + LOGNAME;

    return logLoc;
  }

  // Define OMS script files as jy files
  public final static String startJyFile    = oh + File.separator + "bin" + File.separator + "startOMS.py";
  /**
   * These paths are built once, when the class loads, from the ORACLE_HOME system property; if
   * that property is unset they begin with "null".
   */
  public final static String diagnosticsJyFile    = oh + File.separator + "bin" + File.separator + "diagnostics_dump.py";
  public final static String redeployJyFile = oh + File.separator + "bin" + File.separator + "redeploy.py";
  public final static String stopJyFile     = oh + File.separator + "bin" + File.separator + "stopOMS.py";
  public final static String statusJyFile   = oh + File.separator + "bin" + File.separator + "statusOMS.py";
  public final static String enrollOMSJyFile= oh + File.separator + "bin" + File.separator + "enroll_oms.py";
  public final static String startSingleAppJyFile = oh + File.separator + "bin"
    + File.separator + "startSingleApp.py";

  /**
   * The startup mode names for an OMS that runs only Background Services (PBS) or only the
   * Console.
   */
  public static final String OMS_STARTUP_MODE_PBS_ONLY = "pbs_only";
  public static final String OMS_STARTUP_MODE_CONSOLE_ONLY = "console_only";

  //Generate report JY File
  public final static String genReportJyFile    = oh + File.separator + "bin" + File.separator + "genreport.py";

  protected static Locale m_locale = Locale.getDefault();
  /**
   * The bundle is resolved once, with the default locale as it stands when the class loads.
   */
  protected static ResourceBundle m_resourceBundle = ResourceBundle.getBundle(OMSCAMsg.class.getName(), m_locale);

  /** 
   * Returns a WebLogic properties object containing the contents of the specified
   * WebLogic properties file.
   * @param wlsFileLoc the file location
   * @return WLS properties object of contents from the file location specified
   */
  public static Properties getWlsProperties(String wlsFileLoc) 
    throws IOException, FileNotFoundException
  {
    Properties wlsProperties = new Properties();
    FileInputStream wlsPropIS = null;
    try {
      File wlsPropFile = new File(wlsFileLoc);
      wlsPropIS = new FileInputStream (wlsPropFile);
      wlsProperties.load(wlsPropIS);
    } finally {
      if (wlsPropIS != null) wlsPropIS.close();
    }
    return wlsProperties;
  }

  /**
   * Rewrites the whole file through Properties.store, so the file's comments and key order are
   * lost and a store timestamp comment is written. The file must already exist, because it is read
   * first.
   */
  public static void setWLSProperties(String wlsFileLoc,String KeyName, String Value) 
    throws IOException, FileNotFoundException
  {
    Properties wlsProperties = new Properties();
    FileInputStream wlsPropIS = null;
    FileOutputStream wlsPropOS = null;
    try {
      File wlsPropFile = new File(wlsFileLoc);
      wlsPropIS = new FileInputStream (wlsPropFile);
      wlsProperties.load(wlsPropIS);  
      wlsProperties.setProperty(KeyName, Value) ;
      // The output stream opened here is closed in the finally block, along with the input
      // stream.
      wlsPropOS = new FileOutputStream(wlsFileLoc);
      wlsProperties.store(wlsPropOS,null);
    } finally {
      try {
        if (wlsPropOS != null) wlsPropOS.close();
      } finally {
        if (wlsPropIS != null) wlsPropIS.close();
      }
    }
  }

  /**
   * Returns the result of CoreOMSConfigAssistantUtil.checkPort for the admin server's host and
   * port.
   */
  public static boolean checkAdminPort(Properties wlsProps)
  {
    boolean isAdminPortFree = false;
    String asHost  = wlsProps.getProperty("AS_HOST");
    String asHttpsPort = wlsProps.getProperty("AS_HTTPS_PORT");
    String asHttpPort = wlsProps.getProperty("AS_PORT");
    String asPort;
    // An AS_PORT of "0" or no AS_PORT at all means HTTP is off, so the HTTPS port is used instead.
    // If both are missing, parseInt throws NumberFormatException.
    if (asHttpPort == null || asHttpPort.equals("0"))
      asPort = asHttpsPort;
    else
      asPort = asHttpPort;
    if (CoreOMSConfigAssistantUtil.checkPort(asHost, Integer.parseInt(asPort),null))
      isAdminPortFree = true;
    return isAdminPortFree;
  }

  /**
   * statusOMS queries the OMS status through StatusOMSCmd and optionally
   * prints a message describing the result.
   *
   * @param isPrint The flag to indicate if message is to be printed
   * @param isStart The flag to indicate if a start should be attempted if it is not
   * already running
   */
  int statusOMS(boolean isPrint, boolean isStart) throws Exception
  {
    return statusOMS(isPrint, isStart, false, false); 
  }

  /**
   * Reads the OMS properties fresh on every call, then lets StatusOMSCmd query the OMS and
   * optionally start it. The status code is returned even when nothing is printed.
   */
  int statusOMS(boolean isPrint, boolean isStart, boolean isPbsOnlyStart,
      boolean isConsoleOnlyStart) throws Exception
  {
    Properties emProps = getWlsProperties(OMSController.EM_PROP_FILE);

    StatusOMSCmd.StatusOMSCmdResult resultObj = StatusOMSCmd.processStatusOMS
      (emProps, isStart, OMSController.isDebugMode());

    int result = resultObj.getStatusCode();

    if (isPrint) {
      printMessage(resultObj, isPbsOnlyStart, isConsoleOnlyStart);
    }

    return result;
  }

  /**
   * Maps a status code to a user-facing message. Codes with no branch here throw, so a new status
   * code needs a branch added.
   */
  public static void printMessage(StatusOMSCmd.StatusOMSCmdResult resultObj,
      boolean isPbsOnlyStart, boolean isConsoleOnlyStart) throws Exception {
    try {
      // call populateLogLocs to set up the log file locations.
      populateLogLocs(getWlsProperties(OMSController.EM_PROP_FILE));
    } catch (Exception e) {
      //This is only meant to populate the log loc, we dont care if its unsuccessful
      m_log.error(e);
    }

    int result = resultObj.getStatusCode();

    String errStr = "Oracle Management Server is not functioning because of the following reason:\n";

    if (result == 0) {

      logAndPrint("Oracle Management Server is Up", false);

    } else if (result == StatusOMSCmd.STATUS_OMS_INIT) {

      logAndPrint("Oracle Management Server is intializing.\nContext not fully initialized yet."
          + getManagedServerLoggingInfo());

    } else if (result == StatusOMSCmd.STATUS_OMS_REP_VER_ERR) {

      logAndPrint(errStr + "Oracle Management Server version is not compatible with repository version."
          + getManagedServerLoggingInfo());

    } else if (result == StatusOMSCmd.STATUS_OMS_REP_CON_ERR) {

      logAndPrint(errStr + "Connection to the repository failed. Verify that the repository connection information provided is correct."
          + getManagedServerLoggingInfo());

    } else if (result == StatusOMSCmd.STATUS_OMS_REP_MODE_ERR) {

      logAndPrint(errStr + "Oracle Management Server mode is not compatible with the repository mode."
          + getManagedServerLoggingInfo());

    } else if (result == StatusOMSCmd.STATUS_OMS_EM_KEY_ERROR) {

      logAndPrint(errStr + "The Em Key is not configured properly. Run \"emctl status emkey\" for more details."
          + getManagedServerLoggingInfo());

    } else if (result == StatusOMSCmd.STATUS_OMS_EM_REPOLESS_ERR) {

      logAndPrint("Service is not initialized correctly. \nVerify that the repository-less configuration is correct.");

    } else if (result == 8) {
      logAndPrint("Oracle Management Server is Down", false);
      if ( mh != null ) {
        EMPluginDeploymentStatusHelper.displayStatusEmctlOnOMSDown(new File(mh));
      }

    } else if (result == 9) {

      logAndPrint(errStr + "Unexpected error occurred. Check error and log files." + getEmctlLoggingDetails());

    } else if (result == 77 && !isConsoleOnlyStart) {

      logAndPrint("Oracle Management Server is Down. PBS may not be up." + getEmctlLoggingDetails());

    } else if (result == 77 && isConsoleOnlyStart) {

      logAndPrint("Oracle Management Server is Up in Console only mode. " +
        "Only Enterprise Manager Console is up. " + "Background Services are not running");

    } else if (result == 88 && !isPbsOnlyStart) {

      logAndPrint("Oracle Management Server is Down. Console may not be up."
        + getEmctlAndServerLoggingDetails());

    } else if (result == 88 && isPbsOnlyStart) {

      logAndPrint("Oracle Management Server is Up in PBS only mode. " +
        "Only Background Services are running. " +
        "Enterprise Manager Console is Down");

    } else if (result == 99) {

      logAndPrint("Oracle Management Server is Down. PBS and Console both may not be up.");

    } else if (result == 10) {

      logAndPrint("Oracle Management Server is Down.\nOPMN may not be up.");

    } else if (result == 11) {

      logAndPrint(errStr + "Oracle Management Server version is not compatible with "
        + "repository version. Oms needs to be Patched.");

    } else if (result == 12) {

      logAndPrint(errStr + "Oracle Management Server version is not compatible with "
        + "repository version. Repository needs to be Upgraded.");

    } else if (result == 13) {

      logAndPrint(errStr + "Oracle Management Server version is not compatible with "
        + "repository version. Oms needs to be Patched.");

    } else if (result == 14) {

      logAndPrint(errStr + "Oracle Management Server version is not compatible with "
        + "repository version. Oms needs to be Upgraded.");

    } else if (result == 16) {

      logAndPrint(errStr + "Failed to connect to repository database. OMS will be automatically restarted"
        + " once it identifies that database and listener are up."
        + getManagedServerLoggingInfo());

    } else if (result == 20) {

      logAndPrint("Oracle Management Server is Down.\nAdminServer is Up");

    } else if (result == 21) {

      logAndPrint("Oracle Management Server is Down.\nAdminServer is Down");

    } else if (result == 40) {

      logAndPrint("Node Manager Not Running");

    } else if (result == 15) {

      logAndPrint("Oracle Management Server is Up in PBS only mode. " +
        "Only Background Services are running. " +
        "Enterprise Manager Console is Down.");

    } else if (result == 19) {

      logAndPrint("Oracle Management Server is Up in Console only mode. " +
        "Only Enterprise Manager Console is up. " + "Background Services are not running.");

    } else if (result == 23) {

      logAndPrint("Oracle Management Server is Up in Disconnected mode.\n" +
        "Context not fully initialized yet.");

    } else if (result == StatusOMSCmd.STATUS_OMS_PLUGIN_UPGR_FAILED) {
      ResourceBundle bundle = ResourceBundle.getBundle(EMPluginDeploymentMsg.class.getName(),Locale.getDefault());
      String pluginUpgrFailedMsg = bundle.getString("PLUGIN_UPGRADE_FAILED_OMS_STARTED");
      logAndPrint(errStr + pluginUpgrFailedMsg);

    } else if (result == StatusOMSCmd.STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS) {
      logAndPrint(errStr + 
        "Plug-in deployment is in progress. Enterprise Manager will be started" +
        " automatically after plug-in deployment is complete. " +
        "Try 'emctl status oms -details' to see current status of plug-in deployment");

    } else if (result == StatusOMSCmd.STATUS_OMS_PLUGIN_MISMATCH_ERROR) {
      logAndPrint(errStr + 
        "Plugin's Repository version is not compatible with Plugin's OMS version." +
        " Check server log files." + getEmctlLoggingDetails()); 

    } else if (result == StatusOMSCmd.STATUS_OMS_MTM_PREREQ_FAILED) {
      logAndPrint(errStr + 
          "Prerequisite failure: " + resultObj.getFailureReason() + ", resolve and restart the server");

    } else {

      throw new Exception("statusOMS failed. Check error and log files.");

    }

    System.out.flush();

    // Codes 0, 8, 15 and 19 are expected outcomes (up, down, PBS-only, console-only) and are
    // logged at info level. Every other code is logged as an error.
    if ((result != 0)
        && (result != 15)
        && (result != 19)
        && (result != 8)) {
          
      m_log.error("statusOMS finished with result: " + Integer.toString(result));

    } else {

      m_log.info("statusOMS finished with result: " + Integer.toString(result));

    }

    //Now get the status from the loaded emctl extensions
    try
    {
      // Runs after the OMS message so that extension statuses print below it. A failure in one
      // extension is reported and the loop moves on to the next; a failure while loading
      // extensions is only logged.
      EmctlCtrlExtnLoader loader = EmctlCtrlExtnLoader.getInstance(oh, OMSController.INSTANCE_HOME);
      loader.loadAllExtns();
      List <String> extnList = loader.getExtnList();
      EmctlCtrlExtensibleResponse rspObj;

      for (String ext: extnList)
      {
        try
        {
          rspObj = loader.executeExtnStatus(ext);
          m_log.info(ext + " rsp is " + rspObj.getRspCode() + " message is " + rspObj.getRspMessage());
          logAndPrint(rspObj.getRspMessage(), false);
        }
        catch (Exception ee)
        {
          m_log.error("Exception while executing extension " + ext + ": " + ee.getMessage(), ee);
          logAndPrint("Exception while executing extension " + ext + ". Please check emctl.log for details");
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("Exception while executing extension callback: " + e.getMessage(), e);
    }    
  }


  // Returns the WLST command
  protected String getWLSTCmd(String common_home) {
    String cmd = null;
    String os = System.getProperty(OS_NAME);
    if (os.indexOf("Window") != -1) {
      cmd = common_home + File.separator + "common" + File.separator
      + "bin" + File.separator + "wlst.cmd";
    } else {
      cmd = common_home + File.separator + "common" + File.separator
      + "bin" + File.separator + "wlst.sh";
    }
    return cmd;
  }
  
  /**
   * Sends all later System.out and System.err output, for the whole JVM, into a stream that
   * discards it.
   */
  void shutOffOutput() {
    PrintStream empty = new PrintStream (new NullOutputStream());
    System.setOut(empty);
    System.setErr(empty);
  }
  
  // set up jython env properties
  protected List<String> getEnvProps() throws Exception {
    List<String> props = new ArrayList<String>();

    // The WLST_PROPERTIES environment value is kept aside here and merged
    // into the WLST_PROPERTIES entry added at the end of the list.
    String wlstProperties = null;

    String os = System.getProperty(OS_NAME);

    // Load the system environment
    Map<String, String> envs = System.getenv();
    for (String key: envs.keySet()) {
      // Any WLST_PROPERTIES variable is matched case-insensitively and held back, so that only one
      // merged entry with the trust store properties added reaches the child process.
      if (key.equalsIgnoreCase("WLST_PROPERTIES")) {
        // Keep this key for later.
        wlstProperties = envs.get(key);
      } else {
        props.add(key + "=" + envs.get(key));
      }
    }

    // Load the product specific properties
    Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
    Enumeration e = wlsProps.propertyNames();
    while (e.hasMoreElements()) {
      String elem = (String) e.nextElement();
      String val = wlsProps.getProperty(elem);
      if (os.indexOf("Window") != -1) {
        if (elem.equalsIgnoreCase("EM_NODEMGR_HOME")) {
          // On Windows every run of backslashes becomes a single "/", so "C:\\em\\nm" becomes
          // "C:/em/nm".
          val = val.replaceAll("\\\\+","/");
          m_log.info("nm home replaced : "+val);
        }
      }
      props.add(elem + "=" + val);
    }

  
    // Add WLS properties
    
    String classpath = System.getProperty("CLASSPATH");
    // Falls back to the JVM's own class path when the CLASSPATH property is missing or empty.
    if ((classpath == null) || ("".equals(classpath)))
      classpath = System.getProperty("java.class.path");
    m_log.info("WLST_EXT_CLASSPATH is : "+classpath);
    props.add("WLST_EXT_CLASSPATH="+classpath);

     
    props.add("OH="+oh);
    props.add("IH="+OMSController.INSTANCE_HOME);
  
    // Append the trust store system properties to WLST_PROPERTIES.
    String trustStorePropsStr = EmctlUtil.getTrustSysProps(OMSController.INSTANCE_HOME).trim();
    
    m_log.debug("Setting trust store system properties: " + trustStorePropsStr);

    String sslProps = "";
    
    if (wlstProperties != null)
      props.add("WLST_PROPERTIES=" + wlstProperties + " "
                + trustStorePropsStr + " " + sslProps);
    else
      props.add("WLST_PROPERTIES=" + trustStorePropsStr + " " + sslProps);

    return props;
  }

  /**
   * processCmd uses Runtime.exec to issue the wlst.sh call to start WLST. 
   * Returns the exit code from wlst upon finishing
   *
   * @param cmd, this is the string[] used by the Runtime.exec call.
   * @param prop, this is the properties added in as an environment variable.
   * @return int, exit value of the process.
   */
  int processCmd(String cmd[], String prop[])
    throws Exception
  {
    return processCmd(cmd, prop, null);
  }

  /**
   * processCmd also uses Runtime.exec, but is to be used for processes
   * that require input to finish. ie some wlst scripts would require
   * a username and password entered.  The value of input is what
   * would be automatically inputed.
   *
   * @param cmd, this is the string[] used by the Runtime.exec call.
   * @param prop, this is the properties added in as an environment variable.
   * @param input, this string will be the value fed in as input to the process
   * @return int, exit value of the process.
   */
  int processCmd(String cmd[], String prop[], String input)
    throws Exception
  {
    // Both output streams are drained on their own threads. A child that fills a pipe buffer no
    // one reads would block and never exit.
    Process pr = Runtime.getRuntime().exec(cmd, prop);
    Thread outThread = new BaseCommand.Drainer(pr.getInputStream(), "OUT");
    Thread errThread = new BaseCommand.Drainer(pr.getErrorStream(), "ERR");
    outThread.start();
    errThread.start();

    if (input != null)
    {
      PrintWriter pw = new PrintWriter(pr.getOutputStream());

      // The child's stdin is flushed but never closed, so a child that reads until end of input
      // keeps waiting.
      pw.print(input);
      pw.flush();
    }


    int exitCode;

    try
    {
      // Waits for the process, then joins the drainer threads so that all of its output is logged
      // before returning.
      pr.waitFor();
      m_log.debug("wlst process is finished");
      exitCode = pr.exitValue();
      m_log.debug("wlst process exited with code " + exitCode);
      outThread.join();
      m_log.debug("wlst outstream joined");
      errThread.join();
      m_log.debug("wlst errstream joined");
    }
    catch (InterruptedException ie)
    {
      m_log.error("Process interrupted", ie);
      // 125 is the code returned when the wait is interrupted; the process is not destroyed in
      // that case.
      exitCode = 125;
    }

    m_log.debug("process exited with code " + exitCode);

    return exitCode;
  }

  /**
   * This method returns an array of valid valid arguments that
   * are to be supplied to the emctl command
   */
  protected ArrayList getValidArgs() throws Exception
  {
    ArrayList validArgs = new ArrayList();
    CommandArgument cmdArg = null;

    // The two passwords are mandatory, password-type arguments; the trailing text is the prompt
    // shown when a value is needed. The host and port are optional, with a default of "null".
    cmdArg = new CommandArgument(BaseCommand.ADMIN_PWD, "mandatory",
                                 "password", "onearg",
                                 null, "Enter Admin User's Password : ");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(BaseCommand.NODEMANAGER_PWD, "mandatory",
                                 "password", "onearg",
                                 null, "Enter Node Manager Password : ");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(BaseCommand.AS_HOST, "optional",
                                 "string", "onearg", "null");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(BaseCommand.AS_PORT, "optional",
                                 "string", "onearg", "null");
    validArgs.add(cmdArg);

    return (validArgs);
  }

  /**
   * A drainer is used to start a thread that runs its own stream. This
   * will handle the stream doing things like write to the log file, stdout,
   * etc...
   */
  private static class Drainer extends Thread
  {
    private InputStream m_in;
    private String m_type;

    Drainer(InputStream i, String type)
    {
      m_in = i;
      m_type = type;
    }

    public void run()
    {
      InputStreamReader isd = null;
      String inline;

      isd = new InputStreamReader(m_in);
      BufferedReader bufIn = new BufferedReader(isd);

      String os = System.getProperty(OS_NAME);
      try
      {
        while ((inline = bufIn.readLine()) != null)
        {
          m_log.info("<" + m_type + ">" + inline);

          //On windows stop reading once the token _END_ is seen
          if ((os.indexOf("Window") != -1) && (inline.indexOf("_END_") != -1))
          {
            m_log.debug("Drainer reached end in while loop");
            break;
          }
        }
      }
      catch (Exception e)
      {
        try
        {
          bufIn.close();
        }
        catch (java.io.IOException ioe)
        {
          m_log.error("Caught io exception in Drainer");
        }
      }
      try 
      {  
        m_in.close();
      }
      catch (java.io.IOException ioe)
      {
        m_log.error("Caught io exception in Drainer");
      }
    }
  }


  /**
   * Discards every byte written to it; used by shutOffOutput.
   */
  private static class NullOutputStream
    extends OutputStream
  {
    public void write(byte b[], int off, int len)
    {
    }

    public void write(int b)
    {
    }

    public void write(byte b[])
      throws IOException
    {
    }
  }

  /**
   * Log a message to the emctl.log file and write out the
   * error message to stdout
   *
   * @param s the error message to be logged to emctl.log
   */
  static void logAndPrint(String s)
  {
    logAndPrint(s, true);
  }

  /**
   * Log a message to the emctl.log file and write out the
   * error message to stdout
   *
   * @param s the error message to be logged to emctl.log
   */
  static void logAndPrint(String s, boolean isError)
  {
    if (isError)
      m_log.error(s);
    else
      m_log.info(s);

    System.out.println(s);
  }

  static String getEmctlLoggingDetails()
  {
    if (logDir == null)
    {
      //Get logLoc just in case it has not be set
      getLogLoc(OMSController.INSTANCE_HOME);
    }

    return ("\nCheck the following log files:\nEM log files: " + logDir
            + EMFileUtil.NATIVE_FILE_SEPARATOR + "emctl.log, emoms.trc, emoms_pbs.trc");
  }

  static String getEmctlAndServerLoggingDetails()
  {
    String msg = "";
    if (logDir == null)
    {
      //Get logLoc just in case it has not be set
      getLogLoc(OMSController.INSTANCE_HOME);
    }

    msg = "\nCheck the following log files:\nEM log files: " + logDir
            + EMFileUtil.NATIVE_FILE_SEPARATOR + "emctl.log, emoms.trc, emoms_pbs.trc";
    if (m_managedServerLogDir != null)
    {
      msg += "\nManaged Server log files: " + m_managedServerLogDir
        + EMFileUtil.NATIVE_FILE_SEPARATOR + m_managedServerLogName;
    }

    return msg;
  }

  private static String m_adminServerLogDir = null;
  private static String m_adminServerLogName = null;
  private static String m_managedServerLogName = null;
  private static String m_managedServerLogDir = null;
  private static String m_nodeManagerlogDir = null;

  /**
   * A missing property is joined as the text "null" inside the path. Only the node manager
   * directory stays null when its property is absent.
   */
  static void populateLogLocs(Properties wlsProps)
  {
    m_adminServerLogDir = wlsProps.getProperty("EM_DOMAIN_HOME") 
      + EMFileUtil.NATIVE_FILE_SEPARATOR + "servers" + EMFileUtil.NATIVE_FILE_SEPARATOR
      + wlsProps.getProperty("ADMIN_SERVER_NAME")  + EMFileUtil.NATIVE_FILE_SEPARATOR 
      + "logs";
    m_adminServerLogName = wlsProps.getProperty("ADMIN_SERVER_NAME") + ".out";

    m_managedServerLogDir = wlsProps.getProperty("EM_DOMAIN_HOME") 
      + EMFileUtil.NATIVE_FILE_SEPARATOR + "servers" + EMFileUtil.NATIVE_FILE_SEPARATOR
      + wlsProps.getProperty("OMSNAME") + EMFileUtil.NATIVE_FILE_SEPARATOR + "logs";
    m_managedServerLogName = wlsProps.getProperty("OMSNAME") + ".out";

    m_nodeManagerlogDir = wlsProps.getProperty("EM_NODEMGR_HOME");     
  }

  public static String getNodeManagerLoggingInfo()
  {
    if (m_nodeManagerlogDir == null)
      return "\nCheck Node Manager log file for details.";

    return "\nCheck Node Manager log file for details: " + m_nodeManagerlogDir +
      EMFileUtil.NATIVE_FILE_SEPARATOR + "nodemanager.log";
  }

   static String getManagedServerLoggingInfo()
  {
    if (m_managedServerLogDir == null)
      return "\nCheck EM Server log file for details.";

    return "\nCheck EM Server log file for details: " + m_managedServerLogDir +
      EMFileUtil.NATIVE_FILE_SEPARATOR + m_managedServerLogName;
  }

  static String getAdminServerLoggingInfo()
  {
    if (m_adminServerLogDir == null)
      return "\nCheck Admin Server log file for details.";

    return "\nCheck Admin Server log file for details: " + m_adminServerLogDir +
      EMFileUtil.NATIVE_FILE_SEPARATOR + m_adminServerLogName;
  }


  protected boolean isPluginDeploymentInProgress(boolean ignorePluginDeployment) {
    return isPluginDeploymentInProgress(ignorePluginDeployment, false);
  }


  protected boolean isPluginDeploymentInProgress(boolean ignorePluginDeployment,
      boolean recoverFromDeplFailure) {
    boolean isPluginDeploymentInProgress=false;
    // Always returns false on Windows; there the deployment check is never made.
    if ( isWindows() ) {
      return isPluginDeploymentInProgress;
    }      
    try { 
      if ( mh!=null )  {
        isPluginDeploymentInProgress =
          EmctlHelper.isPluginDeploymentInProgress(
              new File(mh), new File(OMSController.INSTANCE_HOME), ignorePluginDeployment, recoverFromDeplFailure);
      }          
    }
    catch ( IOException ioe ) {
      m_log.warn("Error while checking whether plug-in deployment is in progress: " + ioe.getMessage(), ioe);      
    }
    return isPluginDeploymentInProgress;
  }

  protected void displayEmctlPluginDeploymentStatus() {
    try { 
      if ( mh!=null ) {
        EMPluginDeploymentStatusHelper.displayStatusEmctlOnOMSDown(new File(mh));
      }
    }
    catch ( IOException ioe ) {
      m_log.warn("Error while printing plug-in deployment status: " + ioe.getMessage(), ioe);      
    }
  }  

  private boolean isWindows() { 
    String osName = System.getProperty("os.name");
    // Any os.name that contains "win" in any letter case counts as Windows.
    return (osName != null && osName.toLowerCase().indexOf("win") >= 0);
  }

}
