package oracle.sysman.emdrep.schemamanager;

import java.util.ArrayList;
import java.util.Map;

public class SchemaFeignAction extends SchemaAction {
    /**
     * SchemaFeignAction Constructor
     */
    public SchemaFeignAction(Map<Object, Object> parameters) {
        // The parameters map is filled in by the base constructor, so these puts have to come
        // after super(); they overwrite any rcu_action or rcu_component the caller passed in.
        super(parameters);

        // Populate all parameters with args specific to this action
        params.put("rcu_action", "-createRepository");
        // The registered component is EM_REPOS_CONFIG, but populateActionBasedArguments later
        // switches the RCU arguments to EM_REPOS_FEIGN.
        params.put("rcu_component", RcuComponent.EM_REPOS_CONFIG.toString());
    }

    /**
     * Populate Action-based arguments
     */
    @Override
    protected void populateActionBasedArguments(final ArrayList<String> arguments) {
        arguments.add("-schemaPrefix");
        arguments.add("EM");
        // setup back the actual component
        setupComponents(arguments, new RcuComponent[] { RcuComponent.EM_REPOS_FEIGN });
    }

    /**
     * Get Action name
     */
    @Override
    public String getActionName() {
        return EMSchemaManager.Action.FEIGN.toString();
    }

    /**
     * Assemble Action-based EM variables for RCU
     */
    @Override
    protected String assembleActionVariables() {
        // The passwords are registered as secured variables and handed to RCU apart from this string.
        assembleActionSecuredVariables();
        return assembleActionNonSecuredVariables();
    }

    /**
     * Assemble Action-based EM variables for RCU
     */
    @Override
    protected String assembleActionNonSecuredVariables() {
        String repos_user = getEMReposUser();
        String emview_user = getEMViewUser();
        String mgmt_userrole = getMgmtUserRole();

        return "EM_REPOS_USER=" + repos_user + "," +
                "EM_VIEW_USER=" + emview_user + "," +
                "MGMT_USER_ROLE=" + mgmt_userrole;
    }

    @Override
    protected void assembleActionSecuredVariables() {
        // Only the password names are flagged as secured; the user names and the role stay in the
        // non-secured list.
        addSecuredVariables("EM_REPOS_PASSWORD");
        addSecuredVariables("EM_VIEW_PASSWORD");
    }

    /**
     * Feign the work by sleeping for a while, then check the repository credentials
     */
    @Override
    public Throwable validate() {
        try {
            // This two-second pause stands in for real work. If the thread is interrupted, that
            // exception is returned as the validation failure and no credential check runs.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return e;
        }
        String message = "";

        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null) {
            message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
        }
        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD) == null) {
            // The newline goes in only when a message is already there, so a single missing field
            // gives no leading blank line.
            if (!message.equals("")) {
                message = message + "\n";
            }
            message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
        }

        if (!message.equals("")) {
            return new IllegalArgumentException(message);
        }

        return null;
    }
}
