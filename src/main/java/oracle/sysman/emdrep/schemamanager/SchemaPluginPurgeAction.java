/*
 * Drives the RCU plug-in purge component for the EM repository. The constructor sets the RCU
 * action and the EM_REPOS_PLUGINPURGE component, and the arguments add the EM prefix and that
 * component. The variables carry only the repository and view user names, because no passwords are
 * registered. validate gathers problems with the repository user name, the purge list and the LCM
 * admin check into one IllegalArgumentException. isExceptionFatal treats a failure whose wrapped
 * cause mentions schema prefix validation as a warning rather than a fatal error.
 */
package oracle.sysman.emdrep.schemamanager;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

public class SchemaPluginPurgeAction extends SchemaAction {
    /**
     * SchemaPluginPurgeAction Constructor
     */
    public SchemaPluginPurgeAction(Map<Object, Object> parameters) {
        super(parameters);

        // Populate all parameters with args specific to this action
        params.put("rcu_action", "-createRepository");
        params.put("rcu_component", RcuComponent.EM_REPOS_PLUGINPURGE.toString());
    }

    /**
     * Get Action name
     */
    @Override
    public String getActionName() {
        return EMSchemaManager.Action.PLUGINPURGE.toString();
    }

    @Override
    protected boolean isExceptionFatal() {
        // Collect actual InvocationTargetException from performException
        final Throwable th = this.getException();
        // Only an InvocationTargetException is inspected; any other exception, or none at all,
        // falls through to fatal.
        if (th instanceof InvocationTargetException) {
            final Throwable cause = ((InvocationTargetException) th).getCause();

            // The match is a case-sensitive substring test on the cause's message, so "... schema
            // prefix validation failed" counts as non-fatal.
            if ((cause != null) && (cause.getMessage() != null) &&
                    (cause.getMessage().indexOf("schema prefix validation") >= 0)) {
                // "schema prefix validation" errors are non-fatal
                log("Non Fatal Error...", LogLevel.WARN);
                log(cause.getMessage(), LogLevel.WARN);
                return false;
            }
        }
        return true;
    }

    /**
     * Populate Action-based arguments
     */
    @Override
    protected void populateActionBasedArguments(final ArrayList<String> arguments) {
        arguments.add("-schemaPrefix");
        arguments.add("EM");
        // setup back the actual component
        setupComponents(arguments, new RcuComponent[] { RcuComponent.EM_REPOS_PLUGINPURGE });
    }

    @Override
    protected String assembleActionVariables() {

        assembleActionSecuredVariables();

        return assembleActionNonSecuredVariables();
    }

    @Override
    protected String assembleActionNonSecuredVariables() {
        final String repos_user = getEMReposUser();
        final String emview_user = getEMViewUser();

        // With repository user A and view user B this gives "EM_REPOS_USER=A,EM_VIEW_USER=B";
        // unlike other actions, no MGMT_USER_ROLE is sent.
        return "EM_REPOS_USER=" + repos_user + "," +
                "EM_VIEW_USER=" + emview_user;
    }

    @Override
    protected void assembleActionSecuredVariables() {
        // do nothing as no passwords is needed here
    }

    @Override
    public Throwable validate() {
        String message = "";

        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null) {
            message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
        }
        // Only when a purge list is given and the action runs as the
        // repository user
        if ((params.get(EMSchemaConstants.Property.PLUGIN_PURGE_LIST) != null) && (getRunAsReposUser().equalsIgnoreCase("TRUE"))) {

            final String pluginPurgeListStr = (String) params.get(EMSchemaConstants.Property.PLUGIN_PURGE_LIST);
            final String depUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
            // If the undeploying user is specified
            if (depUser != null) {
                log("Plugin Purge list..." + pluginPurgeListStr + " undeploying user:" + depUser, LogLevel.INFO);
                if (!checkIfPluginDepListDeployable(pluginPurgeListStr, depUser)) {
                    // This message is appended directly after any earlier one, with no separating
                    // newline.
                    message = message +
                            EMSchemaConstants.GetResourceMessage("NOT_POSSIBLE_PLUGIN_UNDEP_WITH_USER", null);
                }
            }

        }

        // Check that the user is a valid LCM admin
        final StringBuffer outMesg = new StringBuffer();
        boolean isLCMAdmin = false;
        try {
            final boolean runAsSYSMAN = false;
            // The user name is upper-cased before the check, and runAsSYSMAN is fixed to false for
            // this action.
            isLCMAdmin = validLCMAdminUser(getStringProperty(EMSchemaConstants.Property.USER_NAME).toUpperCase(), getActionName(),
                    runAsSYSMAN, outMesg);
        } catch (final SQLException exception) {
            // A database failure during the admin check is returned as the result in place of the
            // collected messages.
            return exception;
        }
        message += outMesg;

        if (!message.equals("")) {
            return new IllegalArgumentException(message);
        }

        return null;
    }
}
