package oracle.sysman.emdrep.schemamanager;

import java.util.ArrayList;
import java.util.Map;

/**
 *   User-defined class, used to carry out DRYRUN Action for all the input options.
 *   This class extends the SchemaAction Class and overrides respective methods for this particular Action.
 */
public class SchemaDryRunAction extends SchemaAction
{
  /**
   * The dry run passes -createRepository like create, but with the EM_REPOS_CONFIG_DRYRUN
   * component alone.
   */
  public SchemaDryRunAction(Map<Object, Object> parameters)
  {
    super(parameters);
    params.put("rcu_action", "-createRepository");
    params.put("rcu_component", SchemaAction.RcuComponent.EM_REPOS_CONFIG_DRYRUN.toString());

  }

  @Override
  protected void populateActionBasedArguments(ArrayList<String> arguments)
  {
    arguments.add("-schemaPrefix");
    arguments.add("EM");

    setupComponents(arguments, new SchemaAction.RcuComponent[]{SchemaAction.RcuComponent.EM_REPOS_CONFIG_DRYRUN});

  }

  /**
   * Get the Name of the Action
   *
   * @return The Name of the Action
   */
  @Override
  public String getActionName()
  {
    // Reports CREATE as its name, so the log file name and any action checks match a real create.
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
    assembleActionSecuredVariables();
    log("assembleActionVariables in Create Action: done calculating action variables", SchemaAction.LogLevel.INFO);

    // Both password variables are registered before printing, the same as in create.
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
    // The same variable list as create, so the dry run feeds RCU the same inputs.
    String strVariable = "EM_REPOS_USER=" + repos_user + ",EM_VIEW_USER=" + emview_user + ",MGMT_USER_ROLE=" + mgmt_userrole + ",REPMANAGER_PROFILING_CONFIG=" + profilingConfigString + ",IS_PLATFORM_UPGRADE_REQUIRED=" + platformUpgradleStatus;

    return strVariable;
  }

  /**
   * Register the secured variables (repository and view passwords) for the dry run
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
   * No argument validation is done for the dry run
   *
   * @return always null
   */
  @Override
  public Throwable validate()
  {
    // Nothing is checked, so missing user name or password is not reported before the run.
    return null;
  }
}
