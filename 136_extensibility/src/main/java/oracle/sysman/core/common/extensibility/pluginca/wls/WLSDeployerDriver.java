/*
 * Command-line entry point that reads options, sets up logging under the Oracle home and deploys
 * or undeploys the artifacts listed in a text file. run() fixes the order: parse options into
 * argHashMap while collecting errors, stop if -help was given, then fail on any collected error or
 * an unreadable artifacts file. Only after that does it start logging, log the options and act.
 * The action picks the target managed server from WLSDomainData, expands the Oracle home
 * placeholder in each artifact line and passes the list to WLSArtifactDeployer. main() maps the
 * outcome to a process exit status.
 */
package oracle.sysman.core.common.extensibility.pluginca.wls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.core.common.extensibility.plugin.util.OptionsParser;
import oracle.sysman.core.common.extensibility.pluginca.util.DeployerUtil;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.passwd.PasswordException;

public class WLSDeployerDriver
{
  private static final String ARTIFACTS_INPUT_FILE = "-artifactsfile";
  private static final String WLS_ONLINE_DEPLOYMENT = "-wlsonlinedeploy";
  private static final String IS_ZDT_SERVER_DEPLOY = "-iszdt";
  private static final String HELP_OPTION = "-help";
  private static final String UNDEPLOY_OPTION = "-undeploy";

  /**
   * Captured when the class loads, so these keep pointing at the original console streams even if
   * System.setOut or System.setErr is called later.
   */
  private static final PrintStream sysout = System.out;
  private static final PrintStream syserr = System.err;

  /**
   * Set only by initializeLogging. printInputArgs depends on it, so it must not run before logging
   * is initialized.
   */
  private Logger m_logger = null;
  private Map<String, String> argHashMap;
  /**
   * Log directory chosen in initializeLogging, also passed to WLSArtifactDeployer as the directory
   * for the generated YAML model.
   */
  private File logDir = null;

  /**
   * Main method for this class.
   * @param args
   */
  public static void main(String[] args)
  {
    int exitStatus = 0;
    try
    {
      run(args);
    }
    catch (Exception e)
    {
      // An Exception, such as bad options, a missing file or a failed WDT run, ends with status 1
      // and only the message.
      syserr.println("Artifacts deployment failed: " + e.getMessage());
      exitStatus = 1;
    }
    catch (Throwable e)
    {
      // Anything that is not an Exception, such as an Error, also prints the stack trace and ends
      // with status 2.
      syserr.println("Artifacts deployment failed: " + e.getMessage());
      e.printStackTrace(syserr);
      exitStatus = 2;
    }
    // Reached on every path, so the status always becomes the process exit code.
    System.exit(exitStatus);
  }

  /**
   * This method will parse the arguments and accordingly create instance of this class.
   *
   * @param args
   * @throws Exception
   */
  public static void run(String[] args) throws Exception
  {
    // A null or empty argument array fails at once, before any parsing.
    if(LangUtil.isEmpty(args))
    {
      throw new IllegalArgumentException("Artifact deployer arguments are empty");
    }
    WLSDeployerDriver deployer = new WLSDeployerDriver();

    Map<OptionsParser.Error, Set<String>> errors = new LinkedHashMap<OptionsParser.Error, Set<String>>();
    // Option problems are collected in errors and reported only by validateArgs, so -help is
    // checked first.
    deployer.parseArgs(args, errors);
    if (deployer.displayHelp())
    {
      return;
    }
    // Must come before initializeLogging, which reads -oraclehome from argHashMap to place the log
    // directory.
    deployer.validateArgs(errors);
    deployer.initializeLogging();
    // Uses m_logger, which initializeLogging sets.
    deployer.printInputArgs();
    deployer.deployArtifacts();
  }

  /**
   * Initialize logger instance.
   */
  private void initializeLogging()
  {
    String oracleHome = argHashMap.get("-oraclehome");

    String logDirPrefix = "wlsdeployer";
    String logFileBaseName = "configartifact";
    String actionName = "deploy";
    // Logs go under <oraclehome>/cfgtoollogs/pluginca/wlsdeployer. If that directory already
    // exists, a sibling named wlsdeployer_<suffix> is used instead.
    logDir = new File(oracleHome, "cfgtoollogs/pluginca/" + logDirPrefix);
    String logFileSuffix = PluginCAUtil.getDefaultLogFileSuffix();
    if (logDir.exists())
    {
      logDir = new File(logDir.getAbsolutePath() + "_" + logFileSuffix);
    }
    else
    {
      // A mkdirs failure only prints a warning; the run continues.
      if(!logDir.mkdirs())
      {
        System.err.println(logDir + " , parent directory for log files " +
            "neither exists nor can be created. Logging may be hampered.");
      }
    }

    // Log and trace names are built from the same base "configartifact_deploy" and suffix;
    // "deploy" is used for undeploy runs too.
    File logFile = new File(logDir, PluginCAUtil.getNextLogFileName(logFileBaseName + "_" + actionName, logFileSuffix));
    File trcFile = new File(logDir, PluginCAUtil.getNextTraceFileName(logFileBaseName + "_" + actionName, logFileSuffix));
    new File(logDir, PluginCAUtil.getNextOutFileName(logFileBaseName + "_" + actionName, logFileSuffix));

    m_logger = Logger.getLogger(WLSDeployerDriver.class);
    // this call initializes logging
    DeployerUtil.initLogging(logFile, trcFile, Level.FINE);
    sysout.print("");
  }

  /**
   * Deploys the archives needed to j2ee home. Archives will be different based on the type of oracle home.
   * @throws FileNotFoundException
   * @throws IOException
   * @throws PasswordException
   * @throws Exception
   */
  private void deployArtifacts()
      throws FileNotFoundException, IOException, PasswordException, Exception
  {
    // Switches count as set when present; their value is not inspected.
    boolean onlineDeployment = argHashMap.get(WLS_ONLINE_DEPLOYMENT)!=null;
    boolean isUndeployment = argHashMap.get(UNDEPLOY_OPTION)!=null;
    // Only a value equal to "true", ignoring case, selects the ZDT managed server; any other
    // accepted value selects the non-ZDT one.
    boolean isZDTServer = Boolean.TRUE.toString().equalsIgnoreCase(argHashMap.get(IS_ZDT_SERVER_DEPLOY));
    String ohStr = argHashMap.get("-oraclehome");
    File oracleHome = new File(ohStr);

    // Domain data is cached per home string. WDTDeploy later looks it up with the same ohStr, so
    // both share one instance and the properties are read once.
    WLSDomainData wlsData = WLSDomainData.getDomainInstance(ohStr);
    String managedServer = isZDTServer ? wlsData.getZdtManagedServer() : wlsData.getNonzdtManagedServer();
    // Each line of the artifacts file becomes one "name:path" entry for WLSArtifactDeployer.
    List<String> artifacts = DeployerUtil.getFileLinesAsList(argHashMap.get(ARTIFACTS_INPUT_FILE));
    //replace the <$ORACLE_HOME> placeholder with the value of oracle home
    List<String> replacedArtifacts = artifacts.stream()
        .map(artifact -> artifact.replace("<$ORACLE_HOME>", ohStr)).collect(Collectors.toList());
    // The placeholder expansion above turns "app:<$ORACLE_HOME>/lib/a.jar" with ohStr "/oh" into
    // "app:/oh/lib/a.jar". Deployment targets one managed server. ohStr is both the domain lookup
    // key and, as an absolute path, the Oracle home given to the model.
    WLSArtifactDeployer artDeployer = new WLSArtifactDeployer(replacedArtifacts, Collections.singletonList(managedServer),
        oracleHome.getAbsolutePath(), ohStr, onlineDeployment, logDir);
    // Undeploy uses the same entries; each archive must still exist, because its version is read
    // from it.
    if (isUndeployment)
    {
      artDeployer.undeployArtifacts();
    }
    else
    {
      artDeployer.deployArtifacts();
    }
  }

  /**
   * Parses the command line arguments.
   * @param cmdLineArgs
   * @param errors
   * @throws Exception
   */
  private void parseArgs(String[] cmdLineArgs,
      Map<OptionsParser.Error, Set<String>> errors) throws Exception
  {
    // mandatory option arrays
    Set<String> mandatoryArgOpts = new HashSet<String>();
    // These three options are both mandatory and must carry a value.
    mandatoryArgOpts.add("-oraclehome");
    mandatoryArgOpts.add(ARTIFACTS_INPUT_FILE);
    mandatoryArgOpts.add(IS_ZDT_SERVER_DEPLOY);

    Set<String> mandatoryOpts = new HashSet<String>();
    mandatoryOpts.addAll(mandatoryArgOpts);

    // Switches take no value.
    Set<String> switches = new HashSet<String>();
    switches.add(WLS_ONLINE_DEPLOYMENT);
    switches.add(HELP_OPTION);
    switches.add(UNDEPLOY_OPTION);

    Map<String, Set<String>> acceptedArgValues = new LinkedHashMap<String, Set<String>>();
    Set<String> duplicateTolerantOpts = new HashSet<String>();

    // -iszdt is restricted to the strings from PluginCAUtil.getBooleanStrings(); any other value
    // is reported under INVALID_ARGUMENT_VALUE.
    acceptedArgValues.put(IS_ZDT_SERVER_DEPLOY, new HashSet<String>(PluginCAUtil.getBooleanStrings()));
    argHashMap = OptionsParser.getOptionsInLowerCase(cmdLineArgs, errors,
        mandatoryOpts, mandatoryArgOpts, switches, acceptedArgValues.keySet(),
        duplicateTolerantOpts);
    boolean toLowerCase = true;
    OptionsParser.checkForMissingMandatoryOptions(cmdLineArgs, errors, mandatoryOpts, toLowerCase);
    Set<String> invalidArgumentValues = OptionsParser.checkForAcceptedArgumentValues(argHashMap, acceptedArgValues);
    // Invalid values are merged into any set the parser already stored under
    // INVALID_ARGUMENT_VALUE, so neither source of errors is lost.
    if(invalidArgumentValues.size() != 0)
    {
      if(errors.get(OptionsParser.Error.INVALID_ARGUMENT_VALUE) == null)
      {
        errors.put(OptionsParser.Error.INVALID_ARGUMENT_VALUE, invalidArgumentValues);
      }
      else
      {
        errors.get(OptionsParser.Error.INVALID_ARGUMENT_VALUE).addAll(invalidArgumentValues);
      }
    }
  }

  private void validateArgs(Map<OptionsParser.Error, Set<String>> errors)
      throws Exception
  {
    Set<OptionsParser.Error> errKeys = errors.keySet();
    // Any collected error, of any kind, is printed and stops the run.
    if(!LangUtil.isEmpty(errKeys))
    {
      System.err.println("Errors: ");
      OptionsParser.printErrorMessages(errors);
      throw new Exception("Incorrect options passed to WLS deployer");
    }
    //check artifacts file existence
    if (!LangUtil.isEmpty(argHashMap.get(ARTIFACTS_INPUT_FILE)))
    {
      File artifactsFile = new File(argHashMap.get(ARTIFACTS_INPUT_FILE));
      // Fails before logging is set up or any domain data is read.
      if (!artifactsFile.exists() || !artifactsFile.canRead())
      {
        throw new Exception(artifactsFile.getAbsolutePath() + " does not exist or is not readable.");
      }
    }
  }

  private void printInputArgs()
  {
    if (!LangUtil.isEmpty(argHashMap))
    {
      StringBuilder sb = new StringBuilder();
      sb.append("input arguments passed: ");
      argHashMap.forEach((k,v) -> sb.append(k).append("  ").append(v).append(" "));
      m_logger.info(sb.toString());
    }
  }

  private boolean displayHelp()
  {
    // Usage is printed only when -help is present; run() then returns without validating or
    // deploying.
    if (argHashMap.get(HELP_OPTION) != null)
    {
      StringBuilder sb = new StringBuilder();

      sb.append("        WLS Artifact Deployer ").append("Usage").append("\n")
      .append("SYNOPSIS").append("\n").append("   artifactdeployer ")
      .append("[-help | -oraclehome <oraclehome> ")

      .append("--artifactsfile <artifactfile> -iszdt <true/false>  ")
      .append("[-wlsonlinedeploy] ").append("\n")
      .append("   Options(All option names are case insensitive):").append("\n")
      .append("    ").append("-oraclehome")
      .append("      ")
      .append("OMS Oracle Home path where the emgc.properties is "
          + "found with the new properties for extended OH and WLS domain.")
      .append("\n")
      .append("    ").append(ARTIFACTS_INPUT_FILE).append("   ")
      .append("A text file with the list of JEE artifacts to deploy (usually jar files).").append("\n")
      .append("    ").append(IS_ZDT_SERVER_DEPLOY).append("           ")
      .append("To specify in which managed server the list of artifacts is going to be deployed (true/false).").append("\n")
      .append("    ").append(WLS_ONLINE_DEPLOYMENT).append(" ")
      .append("When is passed the deployment is done in online mode. ").append("\n")
      .append("    ").append(HELP_OPTION).append("            ")
      .append("Display this help message and exit.").append("\n");
      System.out.println(sb.toString());
      return true;
    }
    return false;
  }

  /**
   * Modifies the output and error stream of this class instance.
   * @param outStream
   * @throws FileNotFoundException
   */
  private static void redirectOutputAndError(OutputStream outStream) throws FileNotFoundException
  {
    // Standard output and error both go to the same stream afterwards; sysout and syserr still
    // hold the earlier streams.
    PrintStream pstr = new PrintStream(outStream);
    System.setOut(pstr);
    System.setErr(pstr);
  }
}
