package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 *   User-defined class, used to carry out EBRIFY Action for all the input options.
 *   This class extends the SchemaAction Class and overrides respective methods for this particular Action.
 */
public class SchemaEBRAction extends SchemaAction
{

  /**
   * EBRIFY also runs through RCU -createRepository, with the EM_REPOS_EBRIFY component.
   */
  public SchemaEBRAction(Map<Object, Object> parameters)
  {
    super(parameters);
    params.put("rcu_action", "-createRepository");
    params.put("rcu_component", SchemaAction.RcuComponent.EM_REPOS_EBRIFY.toString());
  }

  @Override
  public String getActionName()
  {
    return EMSchemaManager.Action.EBRIFY.toString();
  }

  protected String getEBRDataPumpDirectory()
  {
    String dataPumpDir = getStringProperty(EMSchemaConstants.Property.EBR_DATA_PUMP_DIR_NAME);log("DATA_PUMP_DIR directory:" + dataPumpDir, LogLevel.INFO);
    // The literal text "null" counts as unset, as well as a real null.
    if (dataPumpDir == null || "null".equals(dataPumpDir))
    {
      dataPumpDir = EMSchemaConstants.Property.EBR_DATA_PUMP_DIR_NAME.getDefaultValue(null);
      if(dataPumpDir == null || "null".equals(dataPumpDir))
      {
        // The last fallback is a fixed path; it is created if missing, and a failure to create it
        // is only logged and the path is still returned.
        dataPumpDir = "/scratch/data_pump_dir/";
        try
        {
          File fl = new File(dataPumpDir);
          if (!fl.exists())
            fl.mkdirs();
        }catch(Exception ex)
        {
          log("Unable to create the directory:"+ex.getMessage(), LogLevel.INFO);
        }
      }
    }
    return dataPumpDir;
  }

  /**
   * Populate the action specific arguments in the Array passed
   *
   * @param arguments to be passed to RCU
   */
  @Override
  protected void populateActionBasedArguments(ArrayList<String> arguments)
  {
    arguments.add("-schemaPrefix");
    arguments.add("EM");
    String platformUpgradable = (String) params.get(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);

    setupComponents(arguments, new SchemaAction.RcuComponent[]{SchemaAction.RcuComponent.EM_REPOS_EBRIFY});
  }

  /**
   * Assemble the action variables to be passed to RCU
   *
   * @return Assembled NonSecured Variable String
   */
  @Override
  protected String assembleActionVariables()
  {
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
    String profilingConfigString = getProfilingConfig();

    String platformUpgradleStatus = getPlatformUpgradableStaus();
    // The same variable list as create; null getter results appear as "null".
    String strVariable = "EM_REPOS_USER=" + repos_user + ",EM_VIEW_USER=" + emview_user + ",MGMT_USER_ROLE=" + mgmt_userrole + ",REPMANAGER_PROFILING_CONFIG=" + profilingConfigString + ",IS_PLATFORM_UPGRADE_REQUIRED=" + platformUpgradleStatus;

    return strVariable;
  }

  /**
   * Assemble Secured Variable String
   */
  @Override
  protected void assembleActionSecuredVariables()
  {
    addSecuredVariables("EM_REPOS_PASSWORD");
    addSecuredVariables("EM_VIEW_PASSWORD");
  }


  /**
   * Validate the Arguments for EBRification Action
   *
   * @return Valid or Invalid Arguments
   */

  @Override
  public Throwable validate()
  {
    String message = "";

    log("Inside Validate method of  SchemaEBRificationAction", SchemaAction.LogLevel.INFO);
    // Missing name and password are collected into one message joined by a newline; unlike create,
    // there is no LCM admin or existing user check.
    if(params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null)
    {
      log("Repos User Name is Null", SchemaAction.LogLevel.INFO);
      message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
    }

    if(params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD) == null)
    {
      log("Repos User Name Password is Null", SchemaAction.LogLevel.INFO);
      if(!message.equals(""))
      {
        message += "\n";
      }
      message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
    }

    if (!message.equals(""))
    {
      return new IllegalArgumentException(message);
    }
    else
    {
      return null;
    }

  }

}
