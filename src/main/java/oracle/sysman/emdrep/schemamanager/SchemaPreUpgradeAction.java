/*
 * Prepares and checks the pre-upgrade run of the repository creation tool for the EM schema. The
 * constructor marks the run as a -createRepository action for the pre-upgrade component.
 * populateActionBasedArguments then picks the component list from the IS_PLATFORM_UPGRADABLE
 * parameter. assembleActionVariables registers the two password variable names as secured and
 * returns the plain KEY=value list. validate gathers problems from parameter checks and from
 * database checks into one message: the admin user, the repository user, the schema objects, and
 * the last recorded upgrade phase and status. It returns that message as an
 * IllegalArgumentException, returns a SQLException as it is, or returns null when nothing was
 * found.
 */
package oracle.sysman.emdrep.schemamanager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Class for creating PreUpgrade schema
 */
public class SchemaPreUpgradeAction extends SchemaAction
{

    public SchemaPreUpgradeAction(Map<Object, Object> parameters)
    {
        super(parameters);
        // Overwrites any rcu_action and rcu_component entries already in params with the
        // pre-upgrade values.
        params.put("rcu_action", "-createRepository");
        params.put("rcu_component", RcuComponent.EM_REPOS_PREUPGRADE.toString());
    }

    public String getActionName()
    {
        return EMSchemaManager.Action.PREUPGRADE.toString();
    }

    /**
     * Populate arguments specific to execution of RCU for pre-upgrade
     * This method handles two cases
     * 1) Platform upgrade
     * This does execute RCU with following components
     * RcuComponent.EM_REPOS_COMMON
     * RcuComponent.EM_REPOS_INIT
     * RcuComponent.EM_REPOS_PREUPGRADE
     *
     * 2) Plugin predeployment case
     * This does execute RCU with following components
     * RcuComponent.EM_REPOS_PLUGINPREDEPLOY
     *
     */
    protected void populateActionBasedArguments(ArrayList<String> arguments)
    {
        // The prefix pair is appended before the component list in both branches, so the arguments
        // always start with -schemaPrefix EM.
        arguments.add("-schemaPrefix");
        arguments.add("EM");
        String platformUpgradable = (String) params.get(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
        // Only a non-null value equal to TRUE, ignoring case, selects the platform path. A null
        // value, FALSE, or any other text such as yes falls through to the predeploy list.
        if (platformUpgradable != null && platformUpgradable.equalsIgnoreCase("TRUE"))
        {
            /**
             * Platform upgrade case
             */
            setupComponents(arguments, new RcuComponent[]{
                    RcuComponent.EM_REPOS_COMMON, RcuComponent.EM_REPOS_INIT, RcuComponent.EM_REPOS_PREUPGRADE});
        }
        else
        {
            /**
             * Predeploy case
             */
            setupComponents(arguments, new RcuComponent[]{
                    RcuComponent.EM_REPOS_PLUGINPREDEPLOY});
        }
    }

    protected String assembleActionVariables()
    {
        // Secured names are registered first, and then the plain variable string is built and
        // returned. The secured step yields no string of its own.
        assembleActionSecuredVariables();
        return assembleActionNonSecuredVariables();
    }

    protected String assembleActionNonSecuredVariables()
    {
        String repos_user = getEMReposUser();
        String emview_user = getEMViewUser();
        String mgmt_userrole = getMgmtUserRole();
        String profilingConfigString = getProfilingConfig();
        String platformUpgradleStatus = getPlatformUpgradableStaus();
        // Produces comma-separated KEY=value pairs, for example EM_REPOS_USER=a,EM_VIEW_USER=b and
        // so on. A getter that returns null shows up as the text null because of string
        // concatenation.
        return "EM_REPOS_USER=" +
                repos_user +
                ",EM_VIEW_USER=" +
                emview_user +
                ",MGMT_USER_ROLE=" +
                mgmt_userrole +
                ",REPMANAGER_PROFILING_CONFIG=" +
                profilingConfigString +
                ",IS_PLATFORM_UPGRADE_REQUIRED=" +
                platformUpgradleStatus ;
    }

    protected void assembleActionSecuredVariables()
    {
        // Only the variable names are registered here; no password value goes into the returned
        // string.
        addSecuredVariables("EM_REPOS_PASSWORD");
        addSecuredVariables("EM_VIEW_PASSWORD");
    }

    /**
     * Validates the parameters, the user and the repository state before the pre-upgrade action
     */
    public Throwable validate()
    {
        String message = "";
        boolean isLCMAdmin = false;
        boolean isReposCorrect = false;
        StringBuffer outMesg = new StringBuffer();

        log("Inside Validate method of  SchemaPreUpgradeAction", LogLevel.INFO);
        String isPlatformUpgradable = (String) params.get(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
        // Platform upgrade combined with running as the repository user is rejected. The message
        // is added, but validation goes on so that other problems are reported too.
        if (isPlatformUpgradable != null && isPlatformUpgradable.equalsIgnoreCase("TRUE") && getRunAsReposUser().equalsIgnoreCase("TRUE"))
        {
            message += EMSchemaConstants.GetResourceMessage("NO_PLATFORM_DEPLOYMENT_WITH_NON_SYS", null);
        }

        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null)
        {
            log("Repos User Name is Null", LogLevel.INFO);
            message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
        }
        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD) == null)
        {
            log("Repos User Name Password is Null", LogLevel.INFO);
            // The newline is added only when an earlier message exists, so a password message on
            // its own has no leading blank line.
            if(!message.equals(""))
            {
               message += "\n" ;
            }
            message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
        }

        // The deployability check runs only when three things hold: a plugin list is given, the
        // run is as the repository user, and a repository user name is present.
        if (params.get(EMSchemaConstants.Property.PLUGIN_DEP_LIST) != null && getRunAsReposUser().equalsIgnoreCase("TRUE"))
        {
            String pluginDepListStr = (String) params.get(EMSchemaConstants.Property.PLUGIN_DEP_LIST);
            String depUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
            if (depUser != null)
            {
                log("Plugin Deployment list..." + pluginDepListStr + " deploying user:" + depUser, LogLevel.INFO);
                if (!checkIfPluginDepListDeployable(pluginDepListStr, depUser))
                {
                    message += EMSchemaConstants.GetResourceMessage("NOT_POSSIBLE_PLUGIN_DEP_WITH_USER", null);
                }
            }
        }

        try
        {
            boolean runAsSysman = false;
            // USER_NAME is upper-cased before the check. Any SQLException here ends validation at
            // once and is returned instead of the collected messages.
            isLCMAdmin = validLCMAdminUser((getStringProperty(EMSchemaConstants.Property.USER_NAME)).toUpperCase(), getActionName(), runAsSysman, outMesg);
        }
        catch (SQLException exception)
        {
            return exception;
        }

        boolean toRunAsReposUser = false;
        if(getRunAsReposUser().equalsIgnoreCase("TRUE"))
        {
            toRunAsReposUser = true;
        }
        boolean isObjectCorrect;
        try
        {
            // This overload takes true, outMesg for message text, and the run-as-repository-user
            // flag as its third argument.
            isReposCorrect = checkReposUserExists(true, outMesg, toRunAsReposUser);
            isObjectCorrect = false;
        }
        catch (SQLException exception)
        {
            return exception;
        }

        try
        {
            isObjectCorrect = checkObject(outMesg, (getRunAsReposUser().equalsIgnoreCase("TRUE")));
        }
        catch (SQLException exception)
        {
            return exception;
        }

        // Phase and status are read and checked only when both the repository user check and the
        // object check passed.
        if (isReposCorrect && isObjectCorrect)
        {
            boolean runAsReposUser;
            EMSchemaConstants.UpgradePhase lastPhase;
            EMSchemaConstants.UpgradeStatus lastStatus;

            try
            {
                log("Validating last_phase and last_status...", LogLevel.INFO);
                runAsReposUser = getRunAsReposUser().equalsIgnoreCase("TRUE");

                // Store phase and status
                lastPhase = getLastPhase(runAsReposUser);
                lastStatus = getLastStatus(runAsReposUser);

                // Validate last phase and last status
                if ( lastPhase != EMSchemaConstants.UpgradePhase.INITIALIZED &&
                    lastStatus != EMSchemaConstants.UpgradeStatus.COMPLETED )
                {
                    // Pre-upgrade is allowed only when the last phase is INITIALIZED or the last
                    // status is COMPLETED. For example, any other phase with status ERROR lands
                    // here, and the message shows both raw values.
                    outMesg.append(EMSchemaConstants.GetResourceMessage("INVALID_PHASE_AND_STATUS",
                                                                        new Object[]
                                                                        {
                                                                          String.valueOf(lastPhase.value),
                                                                          String.valueOf(lastStatus.value)
                                                                        }));
                }
            }
            catch (SQLException exception)
            {
                return exception;
            }
        }

        // The text gathered in outMesg is appended after the parameter messages without a
        // separator.
        message += outMesg;

        if (!message.equals(""))
        {
            // A non-empty message means at least one check failed; null tells the caller that
            // validation succeeded.
            return new IllegalArgumentException(message);
        }
        return null;
    }
}
