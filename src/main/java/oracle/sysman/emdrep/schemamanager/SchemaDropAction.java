/*
 * Drops the EM repository through the SchemaAction run, and adds two dropall side modes chosen by
 * the PRE_DROPALL_VERIFY and POST_DROPALL_VERIFY internal parameters. perform reads those flags,
 * exports ORACLE_HOME and the RCU log location as system properties, then runs one of three
 * things: a pre-drop session check, the normal RCU drop, or a repository cleanup followed by
 * verification. After that it deletes the state file. Both side modes read comma-separated lists
 * from RepManager.properties under the Oracle home. Errors collect in the inherited errorList,
 * which perform turns into a summary exception and the final isSuccessful value.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emdrep.config.ConfigLogManager;

/**
 *   User-defined class, used to carry out DROP Action for all the input options.
 *   This class extends the SchemaAction Class and overrides respective methods for this particular Action.
 */
public class SchemaDropAction extends SchemaAction
{
  //CONSTANTS
  private static final String PRE_DROPALL_VERIFY = "PRE_DROPALL_VERIFY";
  /**
   * PRE_DROPALL_VERIFY and POST_DROPALL_VERIFY are looked up in the internal parameter map; the
   * other keys are read from RepManager.properties, each holding a comma-separated list.
   */
  private static final String POST_DROPALL_VERIFY = "POST_DROPALL_VERIFY";
  private static final String EM_USER_LIST = "EM_USER_LIST";
  private static final String METADATA_LIST = "EM_METADATA_LIST";
  private static final String EM_SYNONYMS_TO_DROP = "EM_SYNONYMS_TO_DROP";
  private static final String EM_ROLES_TO_DROP = "EM_ROLES_TO_DROP";
  /**
   * Appended directly to the Oracle home, so a home of /u01/oms gives
   * /u01/oms/sysman/admin/emdrep/bin/RepManager.properties on a system whose separator is a slash.
   */
  private static final String propertyPath = File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator + "bin" + File.separator + "RepManager.properties";

  /**
   * Null until one of the dropall helpers assigns it from ConfigLogManager; each helper reassigns
   * it before use.
   */
  private Logger logger;

  /**
   * Stores the RCU action flag and the drop component in params, the map shared with SchemaAction,
   * so they are in place before any other method runs.
   */
  public SchemaDropAction(Map<Object, Object> parameters)
  {
    super(parameters);
    params.put("rcu_action", "-dropRepository");
    params.put("rcu_component", SchemaAction.RcuComponent.EM_REPOS_DROP.toString());

  }

  /**
   * Get the Name of the Action
   *
   * @return The Name of the Action
   */
  @Override
  public String getActionName()
  {
    // perform also uses this name in the error summary, giving a log file name of emschema.log.
    // followed by this value.
    return EMSchemaManager.Action.DROP.toString();
  }

  /**
   * Depending on the Type of Action  and Action State, this function can be used to flag some faults
   * as non-Fatal, so that the execution can be continued with warning.
   *
   * @return true or false
   */
  @Override
  protected boolean isExceptionFatal()
  {
    //a schema prefix validation failure wrapped in an InvocationTargetException is only a warning
    Throwable th = getException();
    if(th instanceof InvocationTargetException)
    {
      Throwable cause = ((InvocationTargetException)th).getCause();
      // For example, a cause whose message contains "schema prefix validation" makes this return
      // false; every other exception, including one that is not an InvocationTargetException, is
      // treated as fatal.
      if(cause != null && cause.getMessage() != null && cause.getMessage().indexOf("schema prefix validation") >= 0)
      {
        log("Non Fatal Error...", SchemaAction.LogLevel.WARN);
        log(cause.getMessage(), SchemaAction.LogLevel.WARN);
        return false;
      }
    }

    return true;
  }

  /**
   * Populate the action specific arguments in the Array passed
   *
   * @param arguments to be passed to RCU
   */
  @Override
  protected void populateActionBasedArguments(ArrayList<String> arguments)
  {
    // Unlike the create and dry run actions, no -schemaPrefix argument is added; the drop
    // component is the only one set up.
    setupComponents(arguments, new SchemaAction.RcuComponent[]{SchemaAction.RcuComponent.EM_REPOS_DROP});
  }

  /**
   * Assemble the action variables to be passed to RCU
   *
   * @return Assembled NonSecured Variable String
   */
  @Override
  protected String assembleActionVariables()
  {
    // The secured step is empty for drop, so only the non-secured string reaches RCU.
    assembleActionSecuredVariables();

    String nonSecuredVars = assembleActionNonSecuredVariables();
    return nonSecuredVars;
  }

  /**
   * Assemble NonSecured Variable String
   *
   * @return Assembled NonSecured Variable String
   */
  @Override
  protected String assembleActionNonSecuredVariables()
  {
    String repos_user = getEMReposUser();
    String emview_user = getEMViewUser();
    String mgmt_userrole = getMgmtUserRole();
    // If the three getters returned SYSMAN, MGMT_VIEW and MGMT_USER, this would give
    // EM_REPOS_USER=SYSMAN,EM_VIEW_USER=MGMT_VIEW,MGMT_USER_ROLE=MGMT_USER.
    String strVariable = "EM_REPOS_USER=" + repos_user + ",EM_VIEW_USER=" + emview_user + ",MGMT_USER_ROLE=" + mgmt_userrole;

    return strVariable;
  }

  /**
   * Assemble Secured Variable String, this is not relevant for Drop Action
   */
  @Override
  protected void assembleActionSecuredVariables()
  {
  }

  /**
   * Validate the arguments for Drop Action
   *
   * @return Valid or Invalid Arguments
   */
  @Override
  public Throwable validate()
  {
    String message = "";

    //If OMS is up and running report an error
    try
    {
      // An exception from the OMS check is returned as it is, so the user name check below is
      // skipped in that case.
      boolean isOMSUp = checkIfOMSUp();
      if(isOMSUp)
      {
        log("Active sessions found to Oracle Cloud Control repositories, please close the respective clients; example:OMS, WLS, SQL*Plus etc. and retry", SchemaAction.LogLevel.INFO);
        message = "Active sessions found to Oracle Cloud Control repositories, please close the respective clients; example:OMS, WLS, SQL*Plus etc. and retry";
      }
    }  catch (Exception e)
    {
      log("found exception in all OMS up check: " + e.getMessage(), SchemaAction.LogLevel.INFO);
      return (e);
    }

    // This message is appended directly with no newline, so it runs straight on after the OMS
    // message when both apply.
    if(params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null)
    {
      message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
    }

    // An empty message means the arguments are valid, and null is returned.
    if (!message.equals(""))
    {
      return new IllegalArgumentException(message);
    }
    else
    {
      return null;
    }
  }

  @Override
  public void perform()
  {
    //in dropall mode perform pre and post dropall verification
    try
    {
      log("do dropall perform", SchemaAction.LogLevel.DEBUG);
      boolean isPreDropAllVerifyRequired = false;
      boolean isPostDropAllVerifyRequired = false;

      // A flag is true only when its value equals "true" ignoring case; a missing map, a missing
      // key or any other value leaves it false.
      Map internalParamMap = getProcessedInternalParams(getStringProperty(EMSchemaConstants.Property.REPMANAGER_INTERNAL_PARAMETERS));
      log("internalParamMap:" + internalParamMap, SchemaAction.LogLevel.DEBUG);
      if(internalParamMap != null && internalParamMap.size() > 0)
      {
        String propVal = (String)internalParamMap.get(PRE_DROPALL_VERIFY);
        log("PRE_DROPALL_VERIFY:" + propVal, SchemaAction.LogLevel.DEBUG);
        if(propVal != null)
        {
          isPreDropAllVerifyRequired = propVal.equalsIgnoreCase("true");
        }

        propVal = (String)internalParamMap.get(POST_DROPALL_VERIFY);
        log("POST_DROPALL_VERIFY:" + propVal, SchemaAction.LogLevel.DEBUG);
        if(propVal != null)
        {
          isPostDropAllVerifyRequired = propVal.equalsIgnoreCase("true");
        }
      }

      //set the oracle home as system property before going for RCU
      String oracleHome = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME);
      // The dropall helpers later read the system property RCU_LOG_LOCATION through
      // System.getProperty, so this export must happen before they run.
      setSystemPropertyIfNull(EMSchemaConstants.Property.ORACLE_HOME, oracleHome);
      if (getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) != null)
      {
        setSystemPropertyIfNull(EMSchemaConstants.Property.RCU_LOG_LOCATION, getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION));
      }

      // Pre only runs the session check, neither runs the RCU drop, and post only runs cleanup
      // then verification. When both flags are true, none of the three branches runs and only the
      // state file is removed.
      if(isPreDropAllVerifyRequired && (!isPostDropAllVerifyRequired))
      {
        preDropAllCheck(params);
      }

      if((!isPreDropAllVerifyRequired) && (!isPostDropAllVerifyRequired))
      {
        super.perform();
      }

      if((!isPreDropAllVerifyRequired) && (isPostDropAllVerifyRequired))
      {
        performReposCleanup(params);
        verifyDropAll(params);
      }

      // The state file is removed only when nothing above threw; a failed step jumps to the catch
      // and leaves the file in place.
      log("Removing the State file....., Action: " + EMSchemaManager.Action.DROP.toString() + " State: " + EMSchemaManager.Status.COMPLETED.toString(), SchemaAction.LogLevel.DEBUG);
      String stateFilePath = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME) + File.separator + EMSchemaConstants.STATEFILE_DIRECTORY + File.separator;
      EMSchemaManager.deleteStateFile(stateFilePath);
    }
    catch (Throwable exception)
    {
      // The thrown error is kept and added to errorList, so the check below will replace it with a
      // summary and set isSuccessful to false whatever isExceptionFatal returns.
      this.performException = exception;
      String errorMsg = exception.getMessage();
      log(errorMsg, SchemaAction.LogLevel.ERROR);
      log("ERROR:" + errorMsg, SchemaAction.LogLevel.DEBUG);

      if (errorList == null)
        errorList = new ArrayList<String>();
      errorList.add(errorMsg);

      isSuccessful = !isExceptionFatal();
    }

    log("action completed", SchemaAction.LogLevel.DEBUG);
    // Any recorded error replaces performException with a summary that points to
    // emschema.log.<action> in the RCU log directory; with no errors isSuccessful becomes true.
    if(errorList != null && errorList.size() > 0)
    {
      performException = new Exception("There are " + errorList.size()
        + " error(s).\nFind the error logged at " + getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION)
        + "/emschema.log." + getActionName());
      isSuccessful = false;
    }
    else
    {
      isSuccessful = true;
    }
  }

  private void preDropAllCheck(Map params) throws Exception
  {
    //initialize the logger
    String oracleHome = (String)params.get(EMSchemaConstants.Property.ORACLE_HOME);
    // The same logger setup is repeated in each helper, pointing the log at the RCU log location
    // taken from the system property.
    ConfigLogManager configLogManager = ConfigLogManager.getConfigLogManager(oracleHome);
    configLogManager.setLoggingInfo(Level.INFO, System.getProperty("RCU_LOG_LOCATION"));
    logger = configLogManager.getLogger();

    String preDropAllCheckSucc = "dropall prerequisite check was successfull";
    log("performing preDropAllCheck", SchemaAction.LogLevel.DEBUG);

    //check if OMS is up, if it is throw an exception otherwise report success
    String preDropAllCheckStatus = null;
    try
    {
      String propertyFilePath = oracleHome + propertyPath;
      Properties pro = new Properties();
      File propertiesFile = new File(propertyFilePath);
      String propValue = null;
      String omsActiveSessionProp = null;

      // If the properties file is missing, no session check runs and only the success message is
      // printed.
      if(propertiesFile.exists())
      {
        try
        {
          // If reading fails, both values stay null, so the check falls back to the repository
          // user and no accounts are locked.
          try (FileInputStream in = new FileInputStream(propertiesFile))
          {
            pro.load(in);
          }
          propValue = pro.getProperty(EM_USER_LIST);
          omsActiveSessionProp = pro.getProperty("CHECK_OMS_ALIVE_VIA_SESSION_OF");
        }
        catch (IOException e)
        {
          logger.log(Level.INFO, " unable to read  the  RepManager.properties file ");
        }

        //check active sessions of the configured users, otherwise of the repository user
        String[] omsCheckViaUser = null;
        // A value of "A,B" splits into the two names A and B; split does not trim, so spaces
        // around the commas stay part of the names.
        if(omsActiveSessionProp != null && !(omsActiveSessionProp.trim().equals("")))
        {
          omsCheckViaUser = omsActiveSessionProp.split(",");
        }
        else
        {
          String rUser = (String)params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
          omsCheckViaUser = new String[1];
          omsCheckViaUser[0] = rUser;
        }

        // An active session for any of the checked users aborts the dropall; perform's catch
        // records this exception.
        if(checkActiveSessionExists(omsCheckViaUser))
        {
          //OMS is up, fail the check
          throw new Exception("PreDropall check failed; shutdown OMS process, WLS and retry \n Find the error logged at " + getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION)
            + "/emschema.log." + getActionName());
        }
        else
        {
          //lock the accounts and then kill the sessions
          String[] userList = null;
          String sessionKillStatus = "";
          // Accounts are locked before their sessions are killed, which keeps those users from
          // opening new sessions in between; nothing is locked when EM_USER_LIST is blank.
          if(!(propValue == null || propValue.trim().equals("")))
          {
            userList = propValue.split(",");
            lockUserAccounts(userList);
            sessionKillStatus = killActiveSession(userList);
            // A non-empty status from killing sessions is reported instead of the success message.
            if(!sessionKillStatus.equals(""))
            {
              preDropAllCheckStatus = sessionKillStatus;
            }
          }
        }
      }

      if(preDropAllCheckStatus == null || preDropAllCheckStatus.equals(""))
      {
        preDropAllCheckStatus = preDropAllCheckSucc;
      }

      if(logger != null)
      {
        logger.log(Level.INFO, preDropAllCheckStatus);
      }
      System.out.println(preDropAllCheckStatus);
    }  catch (Exception ex)
    {
      log("found exception : " + ex.getMessage(), SchemaAction.LogLevel.INFO);
      throw ex;
    }
  }

  private void verifyDropAll(Map params) throws Exception
  {
    //initialize the logger
    String oracleHome = (String)params.get(EMSchemaConstants.Property.ORACLE_HOME);
    ConfigLogManager configLogManager = ConfigLogManager.getConfigLogManager(oracleHome);
    configLogManager.setLoggingInfo(Level.INFO, System.getProperty("RCU_LOG_LOCATION"));
    logger = configLogManager.getLogger();

    String assertResultSucc = "drop completed successfully";
    String assertResultFailure = "drop did not complete successfully";

    // assertDropAll returns null on success; any other value is a description of what remains, and
    // it is reported together with the failure line.
    String assertResult = assertDropAll();
    if(assertResult == null)
    {
      assertResult = assertResultSucc;
    }
    else
    {
      // The failure is logged and printed, but no exception is thrown, so perform still goes on to
      // delete the state file.
      assertResult = assertResult + "\n" + assertResultFailure;
      // The failure is also recorded in errorList, so perform keeps isSuccessful false.
      isSuccessful = false;
      if (errorList == null)
        errorList = new ArrayList<String>();
      errorList.add(assertResult);
    }

    if(logger != null)
    {
      logger.log(Level.INFO, assertResult);
    }
    System.out.println(assertResult);

    return;
  }

  private void performReposCleanup(Map params) throws Exception
  {
    //initialize the logger
    String oracleHome = (String)params.get(EMSchemaConstants.Property.ORACLE_HOME);
    ConfigLogManager configLogManager = ConfigLogManager.getConfigLogManager(oracleHome);
    configLogManager.setLoggingInfo(Level.INFO, System.getProperty("RCU_LOG_LOCATION"));

    try
    {
      logger = configLogManager.getLogger();
      String reposCleanupStatus = null;

      // Cleanup runs in a fixed order: synonyms for the EM_USER_LIST users, then the metadata
      // list, then the listed synonyms, and finally the listed roles. Each step is skipped when
      // its key is blank.
      Properties pro = new Properties();
      String propertyFilePath = oracleHome + SchemaDropAction.propertyPath;
      File propertiesFile = new File(propertyFilePath);
      String propValue = null;

      if(propertiesFile.exists())
      {
        try
        {
          try (FileInputStream in = new FileInputStream(propertiesFile))
          {
            pro.load(in);
          }
          propValue = pro.getProperty(EM_USER_LIST);
        }
        catch (IOException e)
        {
          logger.log(Level.INFO, " unable to read  the  repManager.properties file ");
        }

        if(!(propValue == null || propValue.trim().equals("")))
        {
          String[] userList = propValue.split(",");
          reposCleanupStatus = "";
          reposCleanupStatus = dropSynonyms(userList);
          // A non-empty status is only logged and printed; it does not add to errorList or change
          // isSuccessful.
          if(!reposCleanupStatus.equals(""))
          {
            if(logger != null) logger.log(Level.INFO, reposCleanupStatus);
            System.out.println(reposCleanupStatus);
          }
        }

        // propValue is reset before each lookup so that a missing key is treated as blank instead
        // of reusing the previous list.
        propValue = null;
        propValue = pro.getProperty(METADATA_LIST);
        if(!(propValue == null || propValue.trim().equals("")))
        {
          String[] metadataList = propValue.split(",");
          reposCleanupStatus = "";
          reposCleanupStatus = deleteMetadata(metadataList);
          if(!reposCleanupStatus.equals(""))
          {
            if(logger != null) logger.log(Level.INFO, reposCleanupStatus);
            System.out.println(reposCleanupStatus);
          }
        }

        propValue = null;
        propValue = pro.getProperty(EM_SYNONYMS_TO_DROP);
        if(!(propValue == null || propValue.trim().equals("")))
        {
          String[] synList = propValue.split(",");
          reposCleanupStatus = "";
          reposCleanupStatus = dropGivenSynonyms(synList);
          if(!reposCleanupStatus.equals(""))
          {
            if(logger != null) logger.log(Level.INFO, reposCleanupStatus);
            System.out.println(reposCleanupStatus);
          }
        }

        propValue = null;
        propValue = pro.getProperty(EM_ROLES_TO_DROP);
        if(!(propValue == null || propValue.trim().equals("")))
        {
          String[] roleList = propValue.split(",");
          reposCleanupStatus = "";
          reposCleanupStatus = dropGivenRoles(roleList);
          if(!reposCleanupStatus.equals(""))
          {
            if(logger != null) logger.log(Level.INFO, reposCleanupStatus);
            System.out.println(reposCleanupStatus);
          }
        }
      }
    }  catch (Exception ex)
    {
      // The exception is logged and rethrown unchanged, so perform records it and verifyDropAll
      // does not run.
      log("found exception : " + ex.getMessage(), SchemaAction.LogLevel.INFO);
      throw ex;
    }
  }
}
