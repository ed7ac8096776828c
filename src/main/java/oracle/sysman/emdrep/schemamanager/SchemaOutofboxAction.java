/*
 * Validates and configures the out-of-box run of the EM repository through RCU. The constructor
 * sets the RCU action and the EM_REPOS_OUTOFBOX component, and populateActionBasedArguments adds
 * that component again after the EM schema prefix. validate checks that the repository credentials
 * are present and that the repository user exists. Only when the user exists does it ask the
 * database, through canDoOutOfBox, whether the run is allowed. All findings are merged into one
 * IllegalArgumentException, or null is returned when there are none.
 */
package oracle.sysman.emdrep.schemamanager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Map;

public class SchemaOutofboxAction extends SchemaCreationAction {
    /**
     * PL/SQL block whose single bind variable receives the function result as the OUT parameter at
     * index 1.
     */
    private static final String CAN_DO_OUT_OF_BOX = "BEGIN ? := em_upgrade_util.can_run_outofbox(); end;";

    /**
     * SchemaOutofboxAction Constructor
     */
    public SchemaOutofboxAction(Map<Object, Object> parameters) {
        super(parameters);

        // Populate all parameters with args specific to this action
        params.put("rcu_action", "-createRepository");
        params.put("rcu_component", RcuComponent.EM_REPOS_OUTOFBOX.toString());
    }

    /**
     * Get Action name
     */
    @Override
    public String getActionName() {
        return EMSchemaManager.Action.OUTOFBOX.toString();
    }

    /**
     * Populate Action-based arguments
     */
    @Override
    protected void populateActionBasedArguments(final ArrayList<String> arguments) {
        arguments.add("-schemaPrefix");
        arguments.add("EM");
        // setup back the actual component
        setupComponents(arguments, new RcuComponent[] { RcuComponent.EM_REPOS_OUTOFBOX });
    }

    /**
     * Validate action
     */
    @Override
    public Throwable validate() {
        String message = "";

        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME) == null) {
            message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
        }
        if (params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD) == null) {
            if (!message.equals("")) {
                message = message + "\n";
            }
            message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
        }

        // Check if the repository user exists, don't try to create it, just
        // report to user if it doesn't exist
        final StringBuffer outMesg = new StringBuffer();
        boolean conditionMet = false;
        try {
            // A SQLException from either database check is returned directly as the validation
            // result.
            conditionMet = checkReposUserExists(true, outMesg);
        } catch (final SQLException e) {
            return e;
        }
        // Only when the repository user exists
        if (conditionMet) {
            // check whether the out-of-box run is possible
            try {
                // A refusal reaches the caller only through the text canDoOutOfBox appends to
                // outMesg, which then makes message non-empty.
                conditionMet = canDoOutOfBox(outMesg);
            } catch (final SQLException e) {
                return e;
            }
        }
        message += outMesg;

        if (!message.equals("")) {
            return new IllegalArgumentException(message);
        }

        return null;
    }

    private boolean canDoOutOfBox(final StringBuffer outputMesg) throws SQLException {
        Connection con = null;
        CallableStatement stmt = null;
        boolean ret = false;
        int code = -1;

        try {
            // Without a CONNECTION parameter no query runs, code stays -1, and the switch below
            // appends the unknown-state message and returns false.
            if (params.get(EMSchemaConstants.Property.CONNECTION) != null) {
                final String runAsReposUserStr = getRunAsReposUser();
                final boolean runAsReposUser = runAsReposUserStr.equalsIgnoreCase("true");

                con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
                // When running as the repository user, the call goes over REPOS_CONNECTION instead
                // of the main connection.
                if (runAsReposUser) {
                    con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
                }

                stmt = con.prepareCall(CAN_DO_OUT_OF_BOX);
                stmt.registerOutParameter(1, Types.INTEGER);

                // If runAsReposUser is specified, then we need to set session
                // current schema
                // to EM repository user
                
                setSessionCurrentSchema(runAsReposUser);
                
                stmt.execute();
                setSessionDBASchema(runAsReposUser);

                code = stmt.getInt(1);
            }
        } catch (final SQLException exception) {
            throw exception;
        } finally {
            // Only the statement is closed here; the connection comes from params and is left
            // open.
            closeStatement(stmt);
        }

        // 1 allows the run; 98 and 99 map to the not-allowed and unfinished messages; any other
        // value, including the initial -1, gives the unknown message.
        switch (code) {
        case 1:
            ret = true;
            break;
        case 98:
            outputMesg.append(EMSchemaConstants.GetResourceMessage("VALID_OUTOFBOX_NOTALLOWED", new Object[0]));
            break;
        case 99:
            outputMesg.append(EMSchemaConstants.GetResourceMessage("VALID_OUTOFBOX_UNFINISH", new Object[0]));
            break;
        default:
            outputMesg.append(EMSchemaConstants.GetResourceMessage("VALID_OUTOFBOX_UNKNOWN", new Object[0]));
            break;
        }

        return ret;
    }

}
