/*
 * Job command that reads the user name of the credentials registered under the default OIM LDAP
 * admin usage for the oracle_oim_cluster type. When that name contains commas, it stores it with
 * the commas replaced by tildes as the job parameter oimLdapAdminUserDNTemp. executeCommand does
 * the lookup and the parameter write on the manager's context connection. It reports "Passed" or
 * the exception text through writeOutput and returns the job status followed by 0.
 */
package oracle.sysman.emas.model.iam.jobs.commands;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.mwm.MWMMsg;

public class PopulateIdmOrachkParams implements CommandExecutor {
    //resource bundle instance to get message from resource bundle
    private ResourceBundle m_bundle;

    //OIM login credential set    
    private static final String OIM_LDAP_ADMIN_CREDS_USAGE = "defaultOIMLdapAdminCreds";

    //logger instance defined
    private static final Logger s_log = Logger.getLogger(PopulateIdmOrachkParams.class);

    public PopulateIdmOrachkParams() {
        m_bundle =
            ResourceBundle.getBundle(MWMMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
    }

    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        //job status: failed until the command completes
        int status = 4;

        OracleCallableStatement stmt = null;
        OracleConnection connection = null;
        EMCredentialReference emcredref = null;
        EMCredential emCred = null;

        String oimLdapAdminDN = null;
        Parameter[] params = new Parameter[1];

        try {
            connection = (OracleConnection)manager.getContextConnection();

            Target target =
                new oracle.sysman.emSDK.job.dtd.Target(null, "oracle_oim_cluster");
            //Get OIM ldap admin credentials as credential reference
            emcredref = manager.getCredentialReference(OIM_LDAP_ADMIN_CREDS_USAGE, target);
            // A missing reference or credential is not an error: the job still ends with status 5
            // and adds no parameter.
            if (emcredref != null) //if OIM ldap admin credentials found
            {
                emCred =
                        emcredref.getCredential(); //get actual credentials (credential reference does not give actual credentials)

                //getting username from credentials
                if (emCred != null) {
                    oimLdapAdminDN = emCred.getTargetUsername();
                    //Replacing commas in the admin DN with ~(ASCII Value 126)
                    if (oimLdapAdminDN != null && oimLdapAdminDN.contains(",")) {
                        oimLdapAdminDN = oimLdapAdminDN.replace(",", "~");

                        //Add oimLdapAdminUserDN parameter
                        Parameter oimLdapAdminDNParam = new Parameter("oimLdapAdminUserDNTemp", oimLdapAdminDN);
                        params[0] = oimLdapAdminDNParam;
                        // The array has a single slot, holding just this parameter, and is written
                        // through the context connection.
                        manager.addJobParams(connection, params);
                    }
                }
            }
            //Job executed successfully
            status = 5;
            writeOutput(manager, "Passed");
        } catch (Exception e) {
            s_log.log(Level.SEVERE, "Error in executeCommand() ", e);
            writeOutput(manager, e.getLocalizedMessage());
        } finally {
            // Runs whether the job passed or failed, so the context connection is closed in both
            // cases.
            JDBCUtil.close(connection, stmt, null);
        }

        return new int[] { status, 0 };

    }


    /**
     * A SQLException from writing output is logged and swallowed, so an output failure neither
     * changes the status nor escapes the catch block that calls this.
     */
    private void writeOutput(CommandManager manager, String message) {
        try {
            manager.writeOutput(message);
        } catch (SQLException sqlEx) {
            s_log.log(Level.SEVERE, "Could not write job output", sqlEx);
        }
    }

}
