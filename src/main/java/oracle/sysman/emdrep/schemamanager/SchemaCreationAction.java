package oracle.sysman.emdrep.schemamanager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

/**
 *   User-defined class, used to carry out CREATE Action for all the input options.
 *   This class extends the SchemaAction Class and overrides respective methods for this particular Action.
 */
public class SchemaCreationAction extends SchemaAction
{
  /**
   * Puts the RCU action and component into the shared params right after the base constructor, so
   * later argument assembly sees them.
   */
  public SchemaCreationAction(Map<Object, Object> parameters)
  {
    super(parameters);
    params.put("rcu_action", "-createRepository");
    params.put("rcu_component", SchemaAction.RcuComponent.EM_REPOS_CONFIG.toString());

  }

  @Override
  protected void populateActionBasedArguments(ArrayList<String> arguments)
  {
    arguments.add("-schemaPrefix");
    arguments.add("EM");

    // The order of the array is the order in which setupComponents receives the create components:
    // common, init, then config.
    setupComponents(arguments, new SchemaAction.RcuComponent[]{SchemaAction.RcuComponent.EM_REPOS_COMMON, SchemaAction.RcuComponent.EM_REPOS_INIT, SchemaAction.RcuComponent.EM_REPOS_CONFIG});

  }

  /**
   * Get the Name of the Action
   *
   * @return The Name of the Action
   */
  @Override
  public String getActionName()
  {
    return EMSchemaManager.Action.CREATE.toString();
  }

  /**
   * Assemble the action variables to be passed to RCU
   *
   * @return Assembled NonSecured Variable String
   */
  @Override
  protected String assembleActionVariables()
  {
    // Secured names are registered before printSecuredVariables runs, so the print covers both
    // passwords.
    assembleActionSecuredVariables();
    log("assembleActionVariables in Create Action: done calculating action variables", SchemaAction.LogLevel.INFO);

    super.printSecuredVariables();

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
    String profilingConfigString = getProfilingConfig();

    String platformUpgradleStatus = getPlatformUpgradableStaus();
    // A comma-separated KEY=value list; a null getter result is concatenated as the text "null".
    String strVariable = "EM_REPOS_USER=" + repos_user + ",EM_VIEW_USER=" + emview_user + ",MGMT_USER_ROLE=" + mgmt_userrole + ",REPMANAGER_PROFILING_CONFIG=" + profilingConfigString + ",IS_PLATFORM_UPGRADE_REQUIRED=" + platformUpgradleStatus;

    return strVariable;
  }

  /**
   * Register the secured variables (repository and view passwords) for Create Action
   */
  @Override
  protected void assembleActionSecuredVariables()
  {
    log("preparing list of secured variables:", SchemaAction.LogLevel.INFO);

    addSecuredVariables("EM_REPOS_PASSWORD");
    addSecuredVariables("EM_VIEW_PASSWORD");

    log("done preparing list of secured variables:", SchemaAction.LogLevel.INFO);
  }


  /**
   * Validate the arguments for Create Action
   *
   * @return Valid or Invalid Arguments
   */
  @Override
  public Throwable validate()
  {
    String message = "";

    //SCHEMA CREATE: validation for options
    //check repository user name and password are given
    //check the user is an LCM admin and, if so, that the repository user does not exist

    log("Inside validate method of SchemaCreateAction....", SchemaAction.LogLevel.INFO);
    // Missing name and password are collected into one message, joined by a newline, instead of
    // failing on the first.
    if(params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null)
    {
      log("Repos User Name is Null.....", SchemaAction.LogLevel.INFO);
      message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
    }

    if(params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD) == null)
    {
      log("Repos User Password is Null.....", SchemaAction.LogLevel.INFO);
      if(!message.equals(""))
      {
        message += "\n";
      }
      message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
    }

    boolean isLCMAdmin = false;
    StringBuffer outMesg = new StringBuffer();
    try
    {
      //we dont want to user sysman in case of create
      boolean runAsSYSMAN = false;
      // getStringProperty(USER_NAME) must not be null here, since toUpperCase is called on it;
      // runAsSYSMAN is false so the check is not made as SYSMAN.
      isLCMAdmin = validLCMAdminUser(getStringProperty(EMSchemaConstants.Property.USER_NAME).toUpperCase(), getActionName(), runAsSYSMAN, outMesg);
    }
    catch (SQLException exception)
    {
      // A database error is returned as the validation result itself, skipping the message checks
      // below.
      return exception;
    }

    // The repository user existence check runs only for an LCM admin; its findings go into
    // outMesg.
    if (isLCMAdmin)
    {
      try
      {
        log("Performing repository user existance check.....", SchemaAction.LogLevel.INFO);
        //We want to perform repository user existance check in case of create so params is set to fasle
        checkReposUserExists(false, outMesg);
      }
      catch (SQLException e)
      {
        return e;
      }
    }

    // outMesg text is appended without a separator, so any findings follow the last resource
    // message directly.
    message += outMesg;

    // An empty message means valid and the result is null; otherwise every problem is reported in
    // one IllegalArgumentException.
    if (!message.equals(""))
    {
      return new IllegalArgumentException(message);
    } else
    {
      return null;
    }

  }
}
