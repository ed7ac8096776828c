/*
 * Prepares and checks a run of the repository creation tool that reverts the pre-upgrade step,
 * using the EM_REPOS_REVERT_PRE component as a -createRepository action. It passes the same user,
 * view user and role variables and the same secured password names as the pre-upgrade action, but
 * no profiling or platform flags. Its validation only checks that the repository user name and
 * password parameters are present, with no database queries.
 */
package oracle.sysman.emdrep.schemamanager;

import java.util.ArrayList;
import java.util.Map;

public class SchemaRevertPreUpgradeAction extends SchemaAction
{
    public SchemaRevertPreUpgradeAction(Map<Object, Object> parameters)
    {
        super(parameters);
        params.put("rcu_action", "-createRepository");
        params.put("rcu_component", RcuComponent.EM_REPOS_REVERT_PRE.toString());
    }

    public String getActionName()
    {
        return EMSchemaManager.Action.REVERT_PREUPGRADE.toString();
    }

    protected void populateActionBasedArguments(ArrayList<String> arguments)
    {
        arguments.add("-schemaPrefix");
        arguments.add("EM");
        // The component is always this single one, whereas pre-upgrade chooses its list by the
        // platform flag.
        setupComponents(arguments, new RcuComponent[]{
                RcuComponent.EM_REPOS_REVERT_PRE});
    }

    protected String assembleActionVariables()
    {
        assembleActionSecuredVariables();
        return assembleActionNonSecuredVariables();
    }

    protected String assembleActionNonSecuredVariables()
    {
        String repos_user = getEMReposUser();
        String emview_user = getEMViewUser();
        String mgmt_userrole = getMgmtUserRole();
        return "EM_REPOS_USER=" +
                repos_user +
                ",EM_VIEW_USER=" +
                emview_user +
                ",MGMT_USER_ROLE=" +
                mgmt_userrole;
    }

    protected void assembleActionSecuredVariables()
    {
        addSecuredVariables("EM_REPOS_PASSWORD");
        addSecuredVariables("EM_VIEW_PASSWORD");
    }

    public Throwable validate()
    {
        String message = "";
        // When both values are missing, both messages are reported together, separated by a
        // newline.
        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null)
        {
            message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
        }
        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD) == null)
        {
            if(!message.equals(""))
            {
               message += "\n" ;
            }
            message += EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
        }
        if (!message.equals(""))
        {
            return new IllegalArgumentException(message);
        }
        return null;
    }

}
