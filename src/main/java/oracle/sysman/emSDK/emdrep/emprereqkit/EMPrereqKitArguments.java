package oracle.sysman.emSDK.emdrep.emprereqkit;

import java.io.File;
import java.lang.reflect.Array;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emdrep.emprereqkit.variables.CommandLineHandler;
import oracle.sysman.emdrep.emprereqkit.variables.Variable;
import oracle.sysman.emdrep.emprereqkit.variables.VariableContainer;

/**
 * Encapsulates all the arguments required for EMPrereqKit Tool
 * 
 * 
 */
public class EMPrereqKitArguments
{

  /**
   * Input arguments to emprereqkit
   */
  static public final String COMPONENTVARSRAW                      = "COMPONENTVARSRAW";                    // e.g.
  // '--
  // ComponentVarsRaw--'
  static public final String EXECUTIONTYPE                         = "EXECUTIONTYPE";                       // e.g.
  // CREATE-REPOS
  static public final String SCENARIO                              = "SCENARIO";                            // e.g. EM_INSTALL
  // or EM_REMOTE
  // Same As
  // EXECUTIONTYPE
  // argument ( for
  // Interactive
  // Install)
  static public final String CONTEXT                               = "CONTEXT";                             // e.g.
  // <CONTEXT-STRING>
  static public final String RESPONSEFILE                          = "RESPONSEFILE";                        // e.g.
  // <Response-File-Path>
  public final static String LOGLOCATION                           = "LOGLOCATION";                         // e.g.
  // <EMSTATE_LOCATION>
  public final static String PREREQUISITEXMLROOTDIR                = "PREREQUISITEXMLROOTDIR";              // e.g.
  // <EMSTATE_LOCATION/EMPrereqKit/
  // <EXECUTION_TYPE>/<PREREQ_XML_ROOT_DIR
  public final static String PREREQRESULTLOC                       = "PREREQRESULTLOC";                     // e.g.
  // <EMSTATE_LOCATION>/EMPrereqKit/<Execution
  // Type>/Result
  public final static String RUNPREREQ                             = "RUNPREREQ";                           // e.g.
  // true
  public final static String RUNONLYFOR                            = "RUNONLYFOR";                          // e.g.
  // Execution Type
  public final static String USEHISTORY                            = "USEHISTORY";                          // e.g.
  // true
  public final static String RUNCORRECTIVEACTIONS                  = "RUNCORRECTIVEACTIONS";                // e.g.
  // false
  public final static String RUNPOSTCORRECTIVEACTIONS              = "RUNPOSTCORRECTIVEACTIONS";
  public final static String SHOWPREREQS                           = "SHOWPREREQS";
  public final static String SHOWRESULTS                           = "SHOWRESULTS";
  public final static String DEBUG                                 = "DEBUG";
  public final static String LOGINDB                               = "LOGINDB";
  public final static String STOPEXECONFIRSTERROR                  = "STOPEXECONFIRSTERROR";                // e.g.
  // false
  public final static String LIST                                  = "LIST";
  public final static String EXPORT                                = "EXPORT";
  public final static String PURGE                                 = "PURGE";
  public final static String UPGRADEVERSION                        = "UPGRADEVERSION";
  public final static String LOGGERCONFIGFILE                      = "LOGGERCONFIGFILE";
  public final static String TIMESTAMP                             = "TIMESTAMP";
  public final static String RESOURCEDIR                           = "RESOURCEDIR";
  public final static String CONNECTSTRING                         = "CONNECTSTRING";
  public final static String REPOSPASSWORD                         = "REPOSPASSWORD";
  public final static String REPOSUSER                             = "REPOSUSER";
  public final static String DBUSER                                = "DBUSER";
  public final static String DBPASSWORD                            = "DBPASSWORD";
  public final static String DBROLE                                = "DBROLE";
  public final static String LISTPREVRESULT                        = "LISTPREVRESULT";
  public final static String DBCONNECTION                          = "DBCONNECTION";
  public final static String OVERWRITESTATEFILE                    = "OVERWRITESTATEFILE";
  public final static String CURRENT_STATE                         = "CURRENT_STATE";                       // e.g.
  // EXPORT_TABLE
  public final static String DBHOST                                = "DBHOST";
  public final static String DBPORT                                = "DBPORT";
  public final static String DBSID                                 = "DBSID";
  /**
   * Handler to use various secure data store utilities Plugged in from EM command line utilities
   */
  private SecureOMRConfig    secureOmrConfig                       = null;
  /**
   * KeyStore holding SSL certificates.
   */
  private String             ssl_keyStore                          = null;
  /**
   * Trust Store holding SSL certificates.
   */
  private String             ssl_trustStore                        = null;
  /**
   * The type of a KeyStore
   */
  private String             ssl_keyStoreType                      = null;
  /**
   * The type of a TrustStore
   */
  private String             ssl_trustStoreType                    = null;
  /**
   * Password to access Key Store
   */
  private String             ssl_keyStorePassword                  = null;
  /**
   * Password to access Trust Store
   */
  private String             ssl_trustStorePassword                = null;
  public final static String SHOWCORRECTIVEACTIONS                 = "SHOWCORRECTIVEACTIONS";
  public final static String SHOWPOSTCORRECTIVEACTIONS             = "SHOWPOSTCORRECTIVEACTIONS";
  public final static String GLOBAL_VAR_XML_ROOT_DIR               = "PREREQ_XML_ROOT_DIR";
  public final static String DISABLEXMLVALIDATION                  = "DISABLEXMLVALIDATION";
  public final static String PREREQ_RESOURCE_LOCS                  = "PREREQ_RESOURCE_LOCS";
  public final static String TEMP_PREREQ_XML_LOC                   = "TEMP_PREREQ_XML_LOC";
  public final static String COMPONENT_VARS_FROM_RESP_FILE         = "COMPONENT_VARS_FROM_RESP_FILE";
  public final static String CONFIGURATION_TYPE                    = "CONFIGURATION_TYPE";
  public final static String CMDLINEMODE                           = "CMDLINEMODE";
  public final static String CMDARGS                               = "CMDARGS";
  private HashMap            map                                   = null;
  private Object             logger                                = null;                                  // EMPrereqKitLogger
                                                                                                             // Object

  public EMPrereqKitArguments()
  {
    // Every argument except the SSL settings, the secure config and the logger lives in this
    // single untyped map, keyed by the string constants above; a key never set reads back as null.
    map = new HashMap();
  }

  /**
   * Set component variables provided from "--ComponentVarsRaw--" section of response file.
   * 
   * @param compVarsRaw
   *          Component Variables as a String. Same is parsed into {@link Map}
   */
  public void setComponentVarsRaw(final String compVarsRaw)
  {
    map.put(EMPrereqKitArguments.COMPONENTVARSRAW, compVarsRaw);
  }

  /**
   * Return raw form of Component Variables as Strings.
   * 
   * @return Raw form of Component Variables as Strings.
   */
  public String getComponentVarsRaw()
  {
    return (String) map.get(EMPrereqKitArguments.COMPONENTVARSRAW);
  }

  /**
   * Set component variables provided from "--ComponentVars--" section of response file.
   * 
   * @param compVarsFromRespFile
   *          Component Variables as a String. Same is parsed into {@link Map}
   */
  public void setComponentVarsFromRespFile(final String compVarsFromRespFile)
  {
    map.put(EMPrereqKitArguments.COMPONENT_VARS_FROM_RESP_FILE, compVarsFromRespFile);
  }

  /**
   * Return raw form of Component Variables from Response File as Strings.
   * 
   * @return Raw form of Component Variables as Strings.
   */
  public String getComponentVarsFromRespFile()
  {
    return (String) map.get(EMPrereqKitArguments.COMPONENT_VARS_FROM_RESP_FILE);
  }

  /**
   * Setter method for Execution Type
   * 
   * @param ExecutionType
   */
  public void setExecutionType(final String ExecutionType)
  {
    map.put(EMPrereqKitArguments.EXECUTIONTYPE, ExecutionType);
  }

  /**
   * Getter method for Execution Type
   * 
   * @return
   */
  public String getExecutionType()
  {
    return (String) map.get(EMPrereqKitArguments.EXECUTIONTYPE);
  }

  /**
   * Setter method for Scenario Same as ExecutionType argument ( for Interactive Install)
   * 
   * @param scenario
   */
  public void setScenario(final String scenario)
  {
    // A scenario also becomes the execution type, so a later setExecutionType call overrides what
    // getExecutionType returns while getScenario keeps the old value.
    setExecutionType(scenario);
    map.put(EMPrereqKitArguments.SCENARIO, scenario);
  }

  /**
   * Getter method for Scenario
   * 
   * @return
   */
  public String getScenario()
  {
    return (String) map.get(EMPrereqKitArguments.SCENARIO);
  }

  /**
   * Setter method for Configuration Type
   * 
   * @param ConfigurationType
   */
  public void setConfigurationType(final String ConfigurationType)
  {
    map.put(EMPrereqKitArguments.CONFIGURATION_TYPE, ConfigurationType);
  }

  /**
   * Getter method for Configuration Type
   * 
   * @return
   */
  public String getConfigurationType()
  {
    return (String) map.get(EMPrereqKitArguments.CONFIGURATION_TYPE);
  }

  /**
   * Setter method for current state
   * 
   * @param CurrentState
   */
  public void setCurrentState(final String CurrentState)
  {
    map.put(EMPrereqKitArguments.CURRENT_STATE, CurrentState);
  }

  /**
   * Getter method for current state
   * 
   * @return
   */
  public String getCurrentState()
  {
    return (String) map.get(EMPrereqKitArguments.CURRENT_STATE);
  }

  /**
   * Getter method for current SecureOMRConfig object
   * 
   * @return
   */
  public SecureOMRConfig getSecureOmrConfig()
  {
    return secureOmrConfig;
  }

  /**
   * Setter method for current SecureOMRConfig object
   * 
   * @param secureOmrConfig
   */
  public void setSecureOmrConfig(final SecureOMRConfig secureOmrConfig)
  {
    this.secureOmrConfig = secureOmrConfig;
  }

  /**
   * Setter method for CONTEXT
   * 
   * @param Context
   */
  public void setContext(final String Context)
  {
    map.put(EMPrereqKitArguments.CONTEXT, Context);
  }

  /**
   * Getter for CONTEXT
   * 
   * @return
   */
  public String getContext()
  {
    return (String) map.get(EMPrereqKitArguments.CONTEXT);
  }

  /**
   * Setter method for Response file location
   * 
   * @param ResponseFile
   */
  public void setResponseFileLoc(final String ResponseFile)
  {
    map.put(EMPrereqKitArguments.RESPONSEFILE, ResponseFile);
  }

  /**
   * Getter method for Response file location
   * 
   * @return
   */
  public String getResponseFileLoc()
  {
    return (String) map.get(EMPrereqKitArguments.RESPONSEFILE);
  }

  /**
   * Setter method for EMSTATE_LOCATION
   * 
   * @param logLocation
   */
  public void setLogLocation(final String logLocation)
  {
    // A separator is always appended, and getFinalLogLocation adds another, so paths come out with
    // a doubled separator such as "/state//LATEST/emprereqkit.log"; a null argument is stored as
    // "null/".
    map.put(EMPrereqKitArguments.LOGLOCATION, logLocation + File.separator);
  }

  /**
   * Getter method for EMSTATE_LOCATION
   * 
   * @return
   */
  public String getLogLocation()
  {
    return (String) map.get(EMPrereqKitArguments.LOGLOCATION);
  }

  /**
   * Get Log Location including LATEST
   * 
   * @return Log Location including LATEST
   */
  public String getFinalLogLocation()
  {
    // Built on each call from the stored log location; if it was never set the result starts with
    // "null".
    return ((String) map.get(EMPrereqKitArguments.LOGLOCATION) + File.separator + "LATEST" + File.separator + "emprereqkit.log");
  }

  /**
   * Get Out Location including LATEST
   * 
   * @return Out Location including LATEST
   */
  public String getFinalOutLocation()
  {
    return ((String) map.get(EMPrereqKitArguments.LOGLOCATION) + File.separator + "LATEST" + File.separator + "emprereqkit.out");
  }

  /**
   * Get Err Location including LATEST
   * 
   * @return Err Location including LATEST
   */
  public String getFinalErrLocation()
  {
    return ((String) map.get(EMPrereqKitArguments.LOGLOCATION) + File.separator + "LATEST" + File.separator + "emprereqkit.err");
  }

  /**
   * Setter method for logger
   * 
   * @param lgr
   */
  public void setLogger(final Object lgr)
  {
    logger = lgr;
  }

  /**
   * Getter method for logger
   * 
   * @return
   */
  public Object getLogger()
  {
    return logger;
  }

  /**
   * Setter method for Prerequisite Xml Root Directory
   * 
   * @param prerequisiteXMLRootDir
   */
  public void setPrerequisiteXMLRootDir(final String prerequisiteXMLRootDir)
  {
    // The variable is built before the null check, so on the null path it carries the text "null"
    // plus a separator, and removal depends on how VariableContainer matches it.
    Variable var = CommandLineHandler.mapToVariable(EMPrereqKitArguments.GLOBAL_VAR_XML_ROOT_DIR, prerequisiteXMLRootDir + File.separator);
    // Remove the Global Variable when unsetting  this prerequisiteXMLRootDir.
    if (prerequisiteXMLRootDir == null)
    {
      // Null clears both the map entry and the global variable, keeping the two in step.
      if (map.get(EMPrereqKitArguments.PREREQUISITEXMLROOTDIR) != null)
        map.remove(EMPrereqKitArguments.PREREQUISITEXMLROOTDIR);

      VariableContainer.removeIfPresent(var);
    }
    else
    {
      // Stored value and global variable both get the trailing separator, so "/xml" is read back
      // as "/xml/".
      map.put(EMPrereqKitArguments.PREREQUISITEXMLROOTDIR, prerequisiteXMLRootDir + File.separator);
      VariableContainer.addGlobalVar(var);
    }
  }

  /**
   * Getter method for Prerequisite Xml Root Directory
   * 
   * @return
   */
  public String getPrerequisiteXMLRootDir()
  {
    return (String) map.get(EMPrereqKitArguments.PREREQUISITEXMLROOTDIR);
  }

  /**
   * Setter method for Prerequisite Result Location
   * 
   * @param prereqResultLoc
   */
  public void setPrereqResultLoc(final String prereqResultLoc)
  {
    // Unlike the XML root setter, there is no null branch here: null is stored as "null" plus a
    // separator and is still published as a global variable.
    map.put(EMPrereqKitArguments.PREREQRESULTLOC, prereqResultLoc + File.separator);

    // The global variable reuses the PREREQRESULTLOC key name, while the XML root directory is
    // published as PREREQ_XML_ROOT_DIR.
    Variable var = CommandLineHandler.mapToVariable(EMPrereqKitArguments.PREREQRESULTLOC, prereqResultLoc + File.separator);
    VariableContainer.addGlobalVar(var);
  }

  /**
   * Getter method for Prereq Result Location
   * 
   * @return
   */
  public String getPrereqResultLoc()
  {
    return (String) map.get(EMPrereqKitArguments.PREREQRESULTLOC);
  }

  /**
   * Setter method to set whether to run prerequisites
   * 
   * @param runPrereq
   */
  public void setRunPrerequisites(boolean runPrereq)
  {
    Boolean value = new Boolean(runPrereq);
    map.put(EMPrereqKitArguments.RUNPREREQ, value);
  }

  /**
   * Getter method to identify whether to run prerequisites
   * 
   * @return
   */
  public boolean isRunPrerequisitesTrue()
  {
    // Unboxing throws NullPointerException if setRunPrerequisites was never called; the same holds
    // for every boolean getter that has no null check.
    return (Boolean) map.get(EMPrereqKitArguments.RUNPREREQ);
  }

  /**
   * Setter method to set only running for particular phase
   * 
   * @param runOnlyFor
   */
  public void setRunOnlyFor(final String runOnlyFor)
  {
    map.put(EMPrereqKitArguments.RUNONLYFOR, runOnlyFor);
  }

  /**
   * Getter method to get only running for particular phase
   * 
   * @return
   */
  public String getRunOnlyFor()
  {
    return (String) map.get(EMPrereqKitArguments.RUNONLYFOR);
  }

  /**
   * Set Whether to use History or not
   * 
   * @param useHistory
   */
  public void setUseHistory(boolean useHistory)
  {
    // Autoboxed here, whereas the sibling setters box explicitly; the stored type is Boolean
    // either way.
    map.put(EMPrereqKitArguments.USEHISTORY, useHistory);
  }

  /**
   * Identify whether to use History or not
   * 
   * @return
   */
  public boolean isUseHistoryTrue()
  {
    return ((Boolean) map.get(EMPrereqKitArguments.USEHISTORY)).booleanValue();
  }

  /**
   * Setter method to set whether to run corrective actions
   * 
   * @param runCorrectiveActions
   */
  public void setRunCorrectiveActions(boolean runCorrectiveActions)
  {
    Boolean value = new Boolean(runCorrectiveActions);
    map.put(EMPrereqKitArguments.RUNCORRECTIVEACTIONS, value);
  }

  /**
   * Whether Corrective Actions need to be run OR not
   * 
   * @return
   */
  public boolean isRunCorrectiveActionsTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.RUNCORRECTIVEACTIONS);
  }

  /**
   * Setter method to set whether to run post corrective actions
   * 
   * @param runPostCorrectiveActions
   */
  public void setRunPostCorrectiveActions(boolean runPostCorrectiveActions)
  {
    Boolean value = new Boolean(runPostCorrectiveActions);
    map.put(EMPrereqKitArguments.RUNPOSTCORRECTIVEACTIONS, value);
  }

  /**
   * Whether Post Corrective Actions need to be run OR Not
   * 
   * @return
   */
  public boolean isRunPostCorrectiveActionsTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.RUNPOSTCORRECTIVEACTIONS);
  }

  /**
   * Setter method to set whether to show prerequisites
   * 
   * @param showPrereqs
   */
  public void setShowPrereqs(boolean showPrereqs)
  {
    Boolean value = new Boolean(showPrereqs);
    map.put(EMPrereqKitArguments.SHOWPREREQS, value);
  }

  /**
   * Whether Prereqs need to be Shown OR Not
   * 
   * @return
   */
  public boolean isShowPrereqsTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.SHOWPREREQS);
  }

  /**
   * Setter method to set whether to show results
   * 
   * @param showResults
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void setShowResults(boolean showResults)
  {
    Boolean value = new Boolean(showResults);
    map.put(EMPrereqKitArguments.SHOWRESULTS, value);
  }

  /**
   * Whether Results need to be Shown OR Not
   * 
   * @return
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean isShowResultsTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.SHOWRESULTS);
  }

  /**
   * Setter method to set whether to debug
   * 
   * @param debug
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void setDebug(boolean debug)
  {
    Boolean value = new Boolean(debug);
    map.put(EMPrereqKitArguments.DEBUG, value);
  }

  /**
   * Whether to debug OR Not
   * 
   * @return
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean isDebugTrue()
  {
    return ((Boolean) map.get(EMPrereqKitArguments.DEBUG)).booleanValue();
  }

  ////////////////////////////////////////
  // Other Variables
  ////////////////////////////////////////

  /**
   * Setter method to set whether to log in DB
   * 
   * @param logInDB
   */
  public void setLogInDB(boolean logInDB)
  {
    Boolean value = new Boolean(logInDB);
    map.put(EMPrereqKitArguments.LOGINDB, value);
  }

  /**
   * Whether to log in DB OR Not
   * 
   * @return
   */
  public boolean isLogInDB()
  {
    return ((Boolean) map.get(EMPrereqKitArguments.LOGINDB)).booleanValue();
  }

  /**
   * Setter method to set whether to stopExecOnFirstError or Not
   * 
   * @param stopExecOnFirstError
   */
  public void setStopExecOnFirstError(final boolean stopExecOnFirstError)
  {
    Boolean value = new Boolean(stopExecOnFirstError);
    map.put(EMPrereqKitArguments.STOPEXECONFIRSTERROR, value);
  }

  /**
   * Determine whether to stopExecOnFist Error or not
   * 
   * @return boolean
   */
  public boolean isStopExecOnFirstErrorTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.STOPEXECONFIRSTERROR);
  }

  ////////////////////////////////////////
  // Different Options Setters / Getters
  ////////////////////////////////////////

  /**
   * Setter method to set whether to list
   * 
   * @param list
   */
  public void setList(boolean list)
  {
    Boolean value = new Boolean(list);
    map.put(EMPrereqKitArguments.LIST, value);
  }

  /**
   * Whether to LIST OR Not
   * 
   * @return
   */
  public boolean isListTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.LIST);
  }

  /**
   * Setter method to set list for previous result
   * 
   * @param listPrevResult
   */
  public void setListPrevResult(String listPrevResult)
  {
    map.put(EMPrereqKitArguments.LISTPREVRESULT, listPrevResult);
  }

  /**
   * Getter method for List Prev Result
   * 
   * @return
   */
  public String getListPrevResult()
  {
    return (String) map.get(EMPrereqKitArguments.LISTPREVRESULT);
  }

  /**
   * Setter method to set whether to export
   * 
   * @param export
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void setExport(boolean export)
  {
    Boolean value = new Boolean(export);
    map.put(EMPrereqKitArguments.EXPORT, value);
  }

  /**
   * Whether to EXPORT OR Not
   * 
   * @return
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean isExportTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.EXPORT);
  }

  /**
   * Set export argument to Not empty value if Export is required
   * 
   * @param export
   */
  public void setExport(String export)
  {
    // Shares the EXPORT key with the boolean setExport, so whichever setter ran last decides the
    // stored type; isExportTrue throws ClassCastException after this one and getExport throws
    // after the boolean one.
    map.put(EMPrereqKitArguments.EXPORT, export);
  }

  /**
   * Get Whether To Export or Not
   * 
   * @return
   */
  public String getExport()
  {
    return (String) map.get(EMPrereqKitArguments.EXPORT);
  }

  /**
   * Setter method to set whether to purge
   * 
   * @param purge
   */
  public void setPurge(boolean purge)
  {
    Boolean value = new Boolean(purge);
    map.put(EMPrereqKitArguments.PURGE, value);
  }

  /**
   * Whether to PURGE OR Not
   * 
   * @return
   */
  public boolean isPurgeTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.PURGE);
  }

  /**
   * Setter method to set the version to upgrade to
   * 
   * @param upgradeVersion
   */
  public void setUpgradeVersion(String upgradeVersion)
  {
    map.put(EMPrereqKitArguments.UPGRADEVERSION, upgradeVersion);
  }

  /**
   * Getter method for the Upgrade Version
   * 
   * @return
   */
  public String getUpgradeVersion()
  {
    return (String) map.get(EMPrereqKitArguments.UPGRADEVERSION);
  }

  /**
   * Setter method for loggerConfigFile
   * 
   * @param loggerConfigFile
   */
  public void setLoggerConfigFile(String loggerConfigFile)
  {
    map.put(EMPrereqKitArguments.LOGGERCONFIGFILE, loggerConfigFile);
  }

  /**
   * Getter method for loggerConfigFile
   * 
   * @return
   */
  public String getLoggerConfigFile()
  {
    return (String) map.get(EMPrereqKitArguments.LOGGERCONFIGFILE);
  }

  /**
   * Setter method for Time stamp, which gets appended to each log get created
   * 
   * @param timeStamp
   */
  public void setTimeStamp(String timeStamp)
  {
    map.put(EMPrereqKitArguments.TIMESTAMP, timeStamp);
  }

  /**
   * Getter method for TimeStamp, which gets appended to each log get created
   * 
   * @return
   */
  public String getTimeStamp()
  {
    return (String) map.get(EMPrereqKitArguments.TIMESTAMP);
  }

  /**
   * Setter method for Resource Dir
   * 
   * @param dir
   */
  public void setResourceDir(String dir)
  {
    map.put(EMPrereqKitArguments.RESOURCEDIR, dir);
  }

  /**
   * Getter method for Resource Dir
   * 
   * @return
   */
  public String getResourceDir()
  {
    return (String) map.get(EMPrereqKitArguments.RESOURCEDIR);
  }

  /**
   * Setter method for Connect String
   * 
   * @param connect
   */
  public void setConnectString(String connect)
  {
    map.put(EMPrereqKitArguments.CONNECTSTRING, connect);
  }

  /**
   * Getter method for Connect String
   * 
   * @return
   */
  public String getConnectString()
  {
    return (String) map.get(EMPrereqKitArguments.CONNECTSTRING);
  }

  /**
   * Setter method for Repos User Password
   * 
   * @param reposPassword
   */
  public void setReposPassword(String reposPassword)
  {
    map.put(EMPrereqKitArguments.REPOSPASSWORD, reposPassword);
  }

  /**
   * Getter method for Repos User Password
   * 
   * @return
   */
  public String getReposPassword()
  {
    return (String) map.get(EMPrereqKitArguments.REPOSPASSWORD);
  }

  /**
   * Setter method for Repos User
   * 
   * @param reposUser
   */
  public void setReposUser(String reposUser)
  {
    map.put(EMPrereqKitArguments.REPOSUSER, reposUser);
    //Set EM_REPOS_USER as User provided from command Line.
    Variable var = CommandLineHandler.mapToVariable("EM_REPOS_USER", reposUser.toUpperCase());
    VariableContainer.addGlobalVar(var);
  }

  /**
   * Getter method for Repos User
   * 
   * @return
   */
  public String getReposUser()
  {
    return (String) map.get(EMPrereqKitArguments.REPOSUSER);
  }

  /**
   * Setter method for DB User
   * 
   * @param dbUser
   */
  public void setDBUser(String dbUser)
  {
    map.put(EMPrereqKitArguments.DBUSER, dbUser);
  }

  /**
   * Getter method for DB User
   * 
   * @return
   */
  public String getDBUser()
  {
    return (String) map.get(EMPrereqKitArguments.DBUSER);
  }

  /**
   * Setter method for DB Password
   * 
   * @param dbPassword
   */
  public void setDBPassword(String dbPassword)
  {
    map.put(EMPrereqKitArguments.DBPASSWORD, dbPassword);
  }

  /**
   * Getter method for DB Password
   * 
   * @return
   */
  public String getDBPassword()
  {
    return (String) map.get(EMPrereqKitArguments.DBPASSWORD);
  }

  /**
   * Setter method for DB Role
   * 
   * @param dbRole
   */
  public void setDBRole(String dbRole)
  {
    map.put(EMPrereqKitArguments.DBROLE, dbRole);
  }

  /**
   * Getter method for DB Role
   * 
   * @return
   */
  public String getDBRole()
  {
    return (String) map.get(EMPrereqKitArguments.DBROLE);
  }

  /**
   * Setter method for DB Host
   * 
   * @param dbHost
   */
  public void setDBHost(String dbHost)
  {
    map.put(EMPrereqKitArguments.DBHOST, dbHost);
  }

  /**
   * Getter method for DB Host
   * 
   * @return
   */
  public String getDBHost()
  {
    return (String) map.get(EMPrereqKitArguments.DBHOST);
  }

  /**
   * Setter method for DB Port
   * 
   * @param dbPort
   */
  public void setDBPort(String dbPort)
  {
    map.put(EMPrereqKitArguments.DBPORT, dbPort);
  }

  /**
   * Getter method for DB Port
   * 
   * @return
   */
  public String getDBPort()
  {
    return (String) map.get(EMPrereqKitArguments.DBPORT);
  }

  /**
   * Setter method for DB Sid
   * 
   * @param dbSid
   */
  public void setDBSid(String dbSid)
  {
    map.put(EMPrereqKitArguments.DBSID, dbSid);
  }

  /**
   * Getter method for DB Sid
   * 
   * @return
   */
  public String getDBSid()
  {
    return (String) map.get(EMPrereqKitArguments.DBSID);
  }

  /**
   * Setter method for Show Corrective Actions
   * 
   * @param showCorrectiveActions
   */
  public void setShowCorrectiveActions(boolean showCorrectiveActions)
  {
    map.put(EMPrereqKitArguments.SHOWCORRECTIVEACTIONS, showCorrectiveActions);

  }

  /**
   * Getter method for Show Corrective Actions
   * 
   * @return showCorrectiveActions
   */
  public boolean isShowCorrectiveActionsTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.SHOWCORRECTIVEACTIONS);
  }

  /**
   * Setter method for Show Post Corrective Actions
   * 
   * @param showPostCorrectiveActions
   */
  public void setShowPostCorrectiveActions(boolean showPostCorrectiveActions)
  {
    map.put(EMPrereqKitArguments.SHOWPOSTCORRECTIVEACTIONS, showPostCorrectiveActions);
  }

  /**
   * Getter method for Show Post Corrective Actions
   * 
   * @return showPostCorrectiveActions
   */
  public boolean isShowPostCorrectiveActionsTrue()
  {
    return (Boolean) map.get(EMPrereqKitArguments.SHOWPOSTCORRECTIVEACTIONS);
  }

  /**
   * Setter method for whether to disable xml validation or not
   * 
   * @param disableXmlValidation
   */
  public void setDisableXmlValidation(final boolean disableXmlValidation)
  {
    map.put(EMPrereqKitArguments.DISABLEXMLVALIDATION, disableXmlValidation);
  }

  /**
   * Getter method for whether to disable xml validation or not
   * 
   * @return
   */
  public boolean isDisableXmlValidationTrue()
  {
    // Unset means false here, so the flag can be skipped by callers, unlike most other boolean
    // getters.
    if (map.get(EMPrereqKitArguments.DISABLEXMLVALIDATION) != null)
    {
      return (Boolean) map.get(EMPrereqKitArguments.DISABLEXMLVALIDATION);
    }
    else
    {
      return false;
    }
  }

  public void setPrerequisiteResourceLocs(String prerequisiteResourceLocs)
  {
    map.put(EMPrereqKitArguments.PREREQ_RESOURCE_LOCS, prerequisiteResourceLocs);
  }

  public String getPrerequisiteResourceLocs()
  {
    return (String) map.get(EMPrereqKitArguments.PREREQ_RESOURCE_LOCS);
  }

  public void setConnection(Connection dbConn)
  {
    map.put(EMPrereqKitArguments.DBCONNECTION, dbConn);
  }

  public Connection getConnection()
  {
    return (Connection) map.get(EMPrereqKitArguments.DBCONNECTION);
  }

  /**
   * Getter for KeyStore holding SSL certificates.
   * 
   * @return
   */
  public String getSSLKeyStore()
  {
    return ssl_keyStore;
  }

  /**
   * Setter for KeyStore holding SSL certificates.
   * 
   * @param ssl_keyStore
   */
  public void setSSLKeyStore(final String ssl_keyStore)
  {
    this.ssl_keyStore = ssl_keyStore;
  }

  /**
   * Getter for Trust Store holding SSL certificates.
   * 
   * @return
   */
  public String getSSLTrustStore()
  {
    return ssl_trustStore;
  }

  /**
   * Setter for Trust Store holding SSL certificates.
   * 
   * @param ssl_trustStore
   */
  public void setSSLTrustStore(final String ssl_trustStore)
  {
    this.ssl_trustStore = ssl_trustStore;
  }

  /**
   * Get The type of a KeyStore
   * 
   * @return
   */
  public String getSSLKeyStoreType()
  {
    return ssl_keyStoreType;
  }

  /**
   * Sets The type of a KeyStore
   * 
   * @param ssl_keyStoreType
   */
  public void setSSLKeyStoreType(final String ssl_keyStoreType)
  {
    this.ssl_keyStoreType = ssl_keyStoreType;
  }

  /**
   * Get The type of a TrustStore
   * 
   * @return
   */
  public String getSSLTrustStoreType()
  {
    return ssl_trustStoreType;
  }

  /**
   * Sets The type of a TrustStore
   * 
   * @param ssl_trustStoreType
   */
  public void setSSLTrustStoreType(final String ssl_trustStoreType)
  {
    this.ssl_trustStoreType = ssl_trustStoreType;
  }

  /**
   * Getter for Password to access Key Store
   * 
   * @return
   */
  public String getSSLKeyStorePassword()
  {
    return ssl_keyStorePassword;
  }

  /**
   * Setter for Password to access Key Store
   * 
   * @param ssl_keyStorePassword
   */
  public void setSSLKeyStorePassword(final String ssl_keyStorePassword)
  {
    this.ssl_keyStorePassword = ssl_keyStorePassword;
  }

  /**
   * Getter for Password to access Trust Store
   * 
   * @return
   */
  public String getSSLTrustStorePassword()
  {
    return ssl_trustStorePassword;
  }

  /**
   * Setter for Password to access Trust Store
   * 
   * @param ssl_trustStorePassword
   */
  public void setSSLTrustStorePassword(final String ssl_trustStorePassword)
  {
    this.ssl_trustStorePassword = ssl_trustStorePassword;
  }

  public void setOverwriteStateFile(boolean overwriteStateFile)
  {
    Boolean value = new Boolean(overwriteStateFile);
    map.put(EMPrereqKitArguments.OVERWRITESTATEFILE, value);
  }

  public boolean isOverwriteStateFileTrue()
  {
    // Unset means false, so callers need not set this flag.
    if (map.get(EMPrereqKitArguments.OVERWRITESTATEFILE) == null)
    {
      return false;
    }
    else
    {
      return (Boolean) map.get(EMPrereqKitArguments.OVERWRITESTATEFILE);
    }
  }

  /**
   * Setter method for TEMP_PREREQ_XML_LOC
   * 
   * @param tempPrerequisiteXMLLoc
   */
  public void setTempPrerequisiteXMLLoc(String tempPrerequisiteXMLLoc)
  {
    map.put(EMPrereqKitArguments.TEMP_PREREQ_XML_LOC, tempPrerequisiteXMLLoc);
  }

  /**
   * Getter method for TEMP_PREREQ_XML_LOC
   * 
   * @return
   */
  public String getTempPrerequisiteXMLLoc()
  {
    return (String) map.get(EMPrereqKitArguments.TEMP_PREREQ_XML_LOC);
  }

  /**
   * Set command line mode.
   * 
   * @param CmdLineMode
   */
  public void setCmdLineMode(final boolean CmdLineMode)
  {
    Boolean value = new Boolean(CmdLineMode);
    map.put(EMPrereqKitArguments.CMDLINEMODE, value);
  }

  /**
   * Return command line mode.
   * 
   * @return
   */
  public boolean isCmdLineMode()
  {
    return (Boolean) map.get(EMPrereqKitArguments.CMDLINEMODE);
  }

  /**
   * Prints all Arguments
   */
  public void printArguments()
  {
    System.out.println("EMPrereqKit Arguments:");
    Set args = map.entrySet();
    Iterator iter = args.iterator();
    // The loop is driven by the map size, and every entry is read once through the iterator.
    for (int i = 0; i < map.size(); i++)
    {
      Map.Entry entry = (Map.Entry) iter.next();
      // Passwords are masked so they do not end up in the output
      if (REPOSPASSWORD.equals(entry.getKey()) || DBPASSWORD.equals(entry.getKey()))
        System.out.println(entry.getKey() + "=********");
      else
        System.out.println(entry);
    }
  }

  /**
   * @param args
   */
  public void setCmdLineArgs(final String[] args)
  {
    // The array is stored as given, so later changes to it by the caller show up here.
    map.put(EMPrereqKitArguments.CMDARGS, args);
  }

  public String[] getCmdLineArgs()
  {
    // Array.getLength throws IllegalArgumentException when no arguments were ever set, because the
    // map returns null.
    Object objCmdArgs = map.get(EMPrereqKitArguments.CMDARGS);

    if (Array.getLength(objCmdArgs) == 0)
    {
      return new String[0];
    }

    int argsLength = Array.getLength(objCmdArgs);
    String[] strCmdArgs = new String[argsLength];
    // Returns a new copy, so callers can change the result without touching the stored array.
    System.arraycopy(objCmdArgs, 0, strCmdArgs, 0, argsLength);

    return strCmdArgs;
  }
}
