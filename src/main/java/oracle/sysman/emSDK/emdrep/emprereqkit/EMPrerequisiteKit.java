/*
 * Wraps one prerequisite-kit engine behind a single object so callers can configure a prerequisite
 * or corrective-action run, start it and read it back. The constructor fetches the engine through
 * EMPrereqKit.getEMPrereqKit() and takes two things from it: the arguments object and the manager.
 * Every setter and the log-location getters forward to that arguments object. Execution, progress
 * and configuration-type queries go to the manager. Results are printed or fetched through static
 * PrereqResultManager calls, each handed the same arguments object. Because both the manager and
 * the arguments come from one engine instance, configuration written through the setters lands
 * where that engine keeps it.
 */
package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emdrep.emprereqkit.core.EMPrereqKit;
import oracle.sysman.emdrep.emprereqkit.emprerequisitemanager.EMPrereqKitManager;
import oracle.sysman.emdrep.emprereqkit.result.PrereqResultManager;
import oracle.sysman.emdrep.emprereqkit.variables.CommandLineHandler;

/**
 *
 * Prerequisite check and corrective action operations will be executed through facade. User of this facade will
 * find all the API required for user to execute any operation
 *
 *
 *
 */
public class EMPrerequisiteKit {

  /**
   * Engine instance obtained at construction; it is used only inside the constructor to reach the
   * arguments object and the manager.
   */
  private EMPrereqKit             emprereqkit        = null;
  private EMPrereqKitManager      emprereqkitManager = null;
  /**
   * Target of every setter and of the location getters. It is also passed to each
   * PrereqResultManager call and to the installer-mode entry, so all of them see the same
   * configuration.
   */
  private EMPrereqKitArguments    emPrereqKitArguments = null;

  /**
   * Private, so instances come only from getEmprerequisitekit.
   */
  private EMPrerequisiteKit()
  {
    emprereqkit = null;
    // The arguments and manager are read from the engine on the next lines, so this assignment
    // must come first; a null engine would make those reads throw a NullPointerException.
    emprereqkit = EMPrereqKit.getEMPrereqKit();
    emPrereqKitArguments = emprereqkit.getEMPrereqKitArguments();
    emprereqkitManager = emprereqkit.getEMPrereqKitManager();
  }

  public EMPrereqKitArguments getEMPrereqKitArguments()
  {
    return emPrereqKitArguments;
  }

  /**
   * This method is used to return a new instance of EMPrerequisiteKit
   *
   * @return EMPrerequisiteKit
   */
  public static EMPrerequisiteKit getEmprerequisitekit()
  {
    // Each call constructs a new facade, which asks EMPrereqKit.getEMPrereqKit for its engine;
    // whether facades share that engine is decided there, not here.
    EMPrerequisiteKit emprerequisitekit = new EMPrerequisiteKit();
    return emprerequisitekit;
  }

  /**
   * This method will be used by installer in case EMPrereqKit will be used in the installer mode
   *
   * @param installerModeArgs
   * @param tmpInstallerDir
   * @param emPrereqKit
   */
  public void executeEMPrereqAPI(Map<String, String> installerModeArgs, String tmpInstallerDir, EMPrerequisiteKit emPrereqKit) throws EMPKException,
      EMPKStopException
  {
    // Delegates to the static installer entry with this facade's arguments object plus the
    // caller's facade parameter, which need not be this instance. The map and tmpInstallerDir are
    // passed through unchanged.
    EMPrereqKit.executeEMPrereqKit(installerModeArgs, tmpInstallerDir, emPrereqKitArguments, emPrereqKit);
  }

  /**
   * Runs the operation through the manager and returns its list unchanged; the raw List type
   * leaves element casts to the caller.
   */
  public List executeMainOperation() throws EMPKException, EMPKStopException
  {
    return emprereqkitManager.executeMainOperation();
  }

  /**
   * Relies on PrereqResultManager's own choice of output; the overload below takes explicit out
   * and err streams.
   */
  public void showResults(List prereqResultList) throws EMPKException, EMPKStopException
  {
    PrereqResultManager.showResults(prereqResultList, emPrereqKitArguments);
  }

  public void showResults(List prereqResultList, PrintStream out, PrintStream err) throws EMPKException, EMPKStopException
  {
    PrereqResultManager.showResults(prereqResultList, emPrereqKitArguments, out, err);

  }

  /**
   * The location printed comes from the arguments object, so it reflects whatever log location was
   * set before this call.
   */
  public void showLogLocation(PrintStream out, PrintStream err) throws EMPKException, EMPKStopException
  {
    PrereqResultManager.showLogLocation(emPrereqKitArguments, out, err);
  }

  /**
   * Returns the results that PrereqResultManager builds from the arguments object, without
   * printing them.
   */
  public List getResults() throws EMPKException, EMPKStopException
  {
    return PrereqResultManager.getResults(emPrereqKitArguments);
  }

  public String getLogLocation()
  {
    return emPrereqKitArguments.getLogLocation();
  }

  /**
   * Read from the manager on every call; the facade caches no progress value.
   */
  public int getEMPrereqkitProgressPercent()
  {
    return emprereqkitManager.getProgressPercent();
  }

  /**
   * Like getLogLocation, the three final-location getters read the arguments object at call time
   * rather than values captured at construction.
   */
  public String getFinalLogLocation()
  {
    return emPrereqKitArguments.getFinalLogLocation();
  }

  public String getFinalOutLocation()
  {
    return emPrereqKitArguments.getFinalOutLocation();
  }

  public String getFinalErrLocation()
  {
    return emPrereqKitArguments.getFinalErrLocation();
  }

  /**
   * @param executionType - the executionType to set
   */
  public void setExecutionType(String executionType)
  {
    emPrereqKitArguments.setExecutionType(executionType);
  }

  /**
   * setPrerequisiteXMLRootDir.
   *
   * @param prerequisiteXMLRootDir
   */
  public void setPrerequisiteXMLRootDir(String prerequisiteXMLRootDir)
  {
    emPrereqKitArguments.setPrerequisiteXMLRootDir(prerequisiteXMLRootDir);
  }

  /**
   * setLogLocation.
   *
   * @param logLocation
   */
  public void setLogLocation(String logLocation)
  {
    emPrereqKitArguments.setLogLocation(logLocation);
  }

  /**
   * setRunPrerequisites
   *
   * @param runPrerequisites
   */

  public void setRunPrerequisites(boolean runPrerequisites)
  {
    emPrereqKitArguments.setRunPrerequisites(runPrerequisites);
  }

  /**
   * setRunCorrectiveActions
   *
   * @param runCorrectiveActions
   */

  public void setRunCorrectiveActions(boolean runCorrectiveActions)
  {
    emPrereqKitArguments.setRunCorrectiveActions(runCorrectiveActions);
  }

  /**
   * setRunPostCorrectiveActions
   *
   * @param runPostCorrectiveActions
   */

  public void setRunPostCorrectiveActions(boolean runPostCorrectiveActions)
  {
    emPrereqKitArguments.setRunPostCorrectiveActions(runPostCorrectiveActions);
  }

  /**
   * setConnectString.
   *
   * @param connectString
   */

  public void setConnectString(String connectString)
  {
    emPrereqKitArguments.setConnectString(connectString);
  }

  /**
   * setReposUser.
   *
   * @param reposUser
   */

  public void setReposUser(String reposUser)
  {
    emPrereqKitArguments.setReposUser(reposUser);
  }

  /**
   * setReposPassword.
   *
   * @param reposPassword
   */
  public void setReposPassword(String reposPassword)
  {
    // The password reaches the arguments object as the String given; the facade keeps no copy of
    // its own.
    emPrereqKitArguments.setReposPassword(reposPassword);
  }

  /**
   * setDBUser.
   *
   * @param dbUser
   */
  public void setDBUser(String dbUser)
  {
    emPrereqKitArguments.setDBUser(dbUser);
  }

  /**
   * setDBPassword.
   *
   * @param dbPassword
   */
  public void setDBPassword(String dbPassword)
  {
    emPrereqKitArguments.setDBPassword(dbPassword);
  }

  /**
   * setDBRole.
   *
   * @param dbRole
   */
  public void setDBRole(String dbRole)
  {
    emPrereqKitArguments.setDBRole(dbRole);
  }

  /**
   * get secureomr config
   *
   * @return SecureOMRConfig
   */
  public SecureOMRConfig getSecureOmrConfig()
  {
    return emPrereqKitArguments.getSecureOmrConfig();
  }

  public void setSecureOmrConfig(SecureOMRConfig secureOmrConfig)
  {
    // Replaces the SecureOMRConfig held by the arguments object, which is what getSecureOmrConfig
    // above returns.
    emPrereqKitArguments.setSecureOmrConfig(secureOmrConfig);
  }

  /**
   *
   * @param ssl_keyStore
   */
  public void setSSLKeyStore(String ssl_keyStore)
  {
    emPrereqKitArguments.setSSLKeyStore(ssl_keyStore);
  }

  /**
   *
   * @param ssl_trustStore
   */
  public void setSSLTrustStore(String ssl_trustStore)
  {
    emPrereqKitArguments.setSSLTrustStore(ssl_trustStore);
  }

  /**
   *
   * @param ssl_keyStoreType
   */
  public void setSSLKeyStoreType(String ssl_keyStoreType)
  {
    emPrereqKitArguments.setSSLKeyStoreType(ssl_keyStoreType);
  }

  /**
   *
   * @param ssl_trustStoreType
   */
  public void setSSLTrustStoreType(String ssl_trustStoreType)
  {
    emPrereqKitArguments.setSSLTrustStoreType(ssl_trustStoreType);
  }

  /**
   *
   * @param ssl_keyStorePassword
   */
  public void setSSLKeyStorePassword(String ssl_keyStorePassword)
  {
    emPrereqKitArguments.setSSLKeyStorePassword(ssl_keyStorePassword);
  }

  /**
   *
   * @param ssl_trustStorePassword
   */
  public void setSSLTrustStorePassword(String ssl_trustStorePassword)
  {
    emPrereqKitArguments.setSSLTrustStorePassword(ssl_trustStorePassword);
  }

  /**
   * setLogInDB.
   *
   * @param logInDB
   */
  public void setLogInDB(boolean logInDB)
  {
    emPrereqKitArguments.setLogInDB(logInDB);
  }

  /**
   * setShowResults
   *
   * @param showResults
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void setShowResults(boolean showResults)
  {
    // Still forwarded to the arguments object even though the method is marked deprecated.
    emPrereqKitArguments.setShowResults(showResults);
  }

  /**
   * setShowPrereqs
   *
   * @param showPrereqs
   */
  public void setShowPrereqs(boolean showPrereqs)
  {
    emPrereqKitArguments.setShowPrereqs(showPrereqs);
  }

  /**
   * setPrereqResultLoc.
   *
   * @param prereqResultLoc
   */

  public void setPrereqResultLoc(String prereqResultLoc)
  {
    emPrereqKitArguments.setPrereqResultLoc(prereqResultLoc);
  }

  /**
   * setContext
   *
   * @param context
   */
  public void setContext(String context)
  {
    emPrereqKitArguments.setContext(context);
  }

  /**
   * setShowCorrectiveActions
   *
   * @param showCorrectiveActions
   */

  public void setShowCorrectiveActions(boolean showCorrectiveActions)
  {
    emPrereqKitArguments.setShowCorrectiveActions(showCorrectiveActions);
  }

  /**
   * setLoggerConfigFile
   *
   * @param loggerConfigFile
   */
  public void setLoggerConfigFile(String loggerConfigFile)
  {
    emPrereqKitArguments.setLoggerConfigFile(loggerConfigFile);
  }

  /**
   * setShowPostCorrectiveActions
   *
   * @param showPostCorrectiveActions
   */

  public void setShowPostCorrectiveActions(boolean showPostCorrectiveActions)
  {
    emPrereqKitArguments.setShowPostCorrectiveActions(showPostCorrectiveActions);
  }

  /**
   * setPrerequisiteResourceLocs
   *
   * @param prerequisiteResourceLocs
   */
  public void setPrerequisiteResourceLocs(String prerequisiteResourceLocs)
  {
    emPrereqKitArguments.setPrerequisiteResourceLocs(prerequisiteResourceLocs);
  }

  /**
   * setDisableXmlValidation
   *
   * @param disableXmlValidation
   */

  public void setDisableXmlValidation(boolean disableXmlValidation)
  {
    emPrereqKitArguments.setDisableXmlValidation(disableXmlValidation);
  }

  /**
   * setListPrevResult
   *
   * @param listPrevResult
   */
  public void setListPrevResult(String listPrevResult)
  {
    emPrereqKitArguments.setListPrevResult(listPrevResult);
  }

  /**
   * setConnection
   *
   * @param dbConn - the dbconnection to set
   */

  public void setConnection(Connection dbConn)
  {
    // The connection is handed to the arguments object by reference; this facade neither opens nor
    // closes it.
    emPrereqKitArguments.setConnection(dbConn);
  }

  public void setOverwriteStateFile(boolean overwriteStateFile)
  {
    emPrereqKitArguments.setOverwriteStateFile(overwriteStateFile);
  }

  public void setTempPrerequisiteXMLLoc(String tempPrerequisiteXMLLoc)
  {
    emPrereqKitArguments.setTempPrerequisiteXMLLoc(tempPrerequisiteXMLLoc);
  }

  /**
   * Both configuration-type queries take the XML location as an explicit argument and pass it
   * straight to the manager rather than reading it from the arguments object here.
   */
  public String[] getAvailableConfigTypes(String prerequisiteXMLLoc) throws EMPKException
  {
    return emprereqkitManager.getAvailableConfigs(prerequisiteXMLLoc);
  }

  public String getDefaultConfigurationType(String prerequisiteXMLLoc) throws EMPKException
  {
    return emprereqkitManager.getDefaultConfigType(prerequisiteXMLLoc);
  }

  public void processParameters(String inputParamString) throws EMPKException
  {
    // Null input is ignored: the arguments stay untouched and no exception is raised.
    if (inputParamString != null) {
      // Trimming first keeps split from producing a leading empty token; without it "  -a x" would
      // split to ["", "-a", "x"].
      inputParamString = inputParamString.trim();
      // Splits on runs of whitespace, so "-a x   -b" yields ["-a", "x", "-b"]. Quotes are not
      // honoured, so a quoted value containing spaces becomes several tokens. An all-blank string
      // yields the single token [""], which is still passed on.
      String[] args = inputParamString.split("\\s+");
      // The handler receives this facade's arguments object, the same one the setters write to, so
      // parsed parameters and setter values meet in one place.
      CommandLineHandler cmd = new CommandLineHandler(args, emPrereqKitArguments);
      cmd.processParamsFromConsole();
    }
  }

}
