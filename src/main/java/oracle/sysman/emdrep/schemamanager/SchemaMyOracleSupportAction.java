/*
 * Registers support-site credentials in an existing EM repository by running one SQL script as the
 * repository user. validate checks that the support user name and password are set, that the
 * repository user name and password are set, and that the repository user exists. It joins every
 * problem into one IllegalArgumentException, or returns null. perform puts the RCU settings into
 * JVM system properties and logs all system properties with sensitive entries masked. It then
 * calls updateMyOracleSupportCredentials, which connects through the shared EMConnectionHelper and
 * runs the script with JDBCEngine. perform reports its outcome in performException, isSuccessful
 * and errorList rather than by throwing.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;

public class SchemaMyOracleSupportAction extends SchemaAction {
    /**
     * SchemaMyOracleSupportAction Constructor
     */
    public SchemaMyOracleSupportAction(Map<Object, Object> parameters) {
        super(parameters);
    }

    /**
     * Get Action name
     */
    @Override
    public String getActionName() {
        return EMSchemaManager.Action.MY_ORACLE_SUPPORT.toString();
    }

    /**
     * Populate Action-based arguments
     */
    @Override
    protected void populateActionBasedArguments(final ArrayList<String> arguments) {
        // Only the schema prefix is added here; unlike the other schema actions, no RCU component
        // is set up, and the constructor stores no rcu_action or rcu_component.
        arguments.add("-schemaPrefix");
        arguments.add("EM");
    }

    @Override
    protected String assembleActionVariables() {

        // The password variables are registered through addSecuredVariables as a side effect, so
        // the returned string carries only user names and the role.
        assembleActionSecuredVariables();

        return assembleActionNonSecuredVariables();
    }

    @Override
    protected String assembleActionNonSecuredVariables() {
        String repos_user = getEMReposUser();
        String emview_user = getEMViewUser();
        String mgmt_userrole = getMgmtUserRole();

        // With repository user A, view user B and role C this yields
        // "EM_REPOS_USER=A,EM_VIEW_USER=B,MGMT_USER_ROLE=C"; values are joined as they are, with
        // no quoting.
        return "EM_REPOS_USER=" + repos_user + "," +
                "EM_VIEW_USER=" + emview_user + "," +
                "MGMT_USER_ROLE=" + mgmt_userrole;
    }

    @Override
    protected void assembleActionSecuredVariables() {
        addSecuredVariables("EM_REPOS_PASSWORD");
        addSecuredVariables("EM_VIEW_PASSWORD");
    }

    @Override
    public Throwable validate() {
        final String myOracleSupportUserName = (String) params.get(EMSchemaConstants.Property.MYORACLESUPPORT_USERNAME);
        final String myOracleSupportPassword = (String) params.get(EMSchemaConstants.Property.MYORACLESUPPORT_PASSWORD);
        String message = "";

        // For the support credentials an empty string counts as missing, while the repository name
        // and password below are checked only for null. Messages are concatenated directly, and a
        // newline is added only before the repository-password message, and only when something
        // precedes it.
        if (myOracleSupportUserName == null || myOracleSupportUserName.length() == 0) {
            message = message + EMSchemaConstants.GetResourceMessage("NULL_MY_ORACLE_SUPPORT_USERNAME", null);
        }
        if (myOracleSupportPassword == null || myOracleSupportPassword.length() == 0) {
            message = message + EMSchemaConstants.GetResourceMessage("NULL_MY_ORACLE_SUPPORT_PASSWORD", null);
        }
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
        try {
            // This check runs even when the repository user name is missing. A SQLException ends
            // validation at once and is returned in place of the collected messages; any text the
            // check writes to outMesg is appended to them.
            checkReposUserExists(true, outMesg);
        } catch (final SQLException e) {
            return e;
        }
        message += outMesg;

        if (!message.equals("")) {
            // A null return means every check passed; otherwise all findings travel together in
            // this one exception's message.
            return new IllegalArgumentException(message);
        }

        return null;
    }

    /**
     * perform() method - run the RCU specific code in it
     */
    @Override
    public void perform() {
        try { // Call the specific operation method
            // The RCU home is derived from the Oracle home, e.g. "/u01/oh" becomes
            // "/u01/oh/oracle_common".
            final String oracleHome = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME);
            final String rcuHome = oracleHome + File.separator + "oracle_common";
            setSystemPropertyIfNull(EMSchemaConstants.Property.RCU_HOME, rcuHome);
            setSystemPropertyIfNull(EMSchemaConstants.Property.ORACLE_HOME, oracleHome);

            // The log location is copied only when it is configured, while the log name and level
            // are passed on without a null check.
            if (getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) != null) {
                setSystemPropertyIfNull(EMSchemaConstants.Property.RCU_LOG_LOCATION,
                        getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION));
            }
            setSystemPropertyIfNull(EMSchemaConstants.Property.RCU_LOG_NAME,
                    getStringProperty(EMSchemaConstants.Property.RCU_LOG_NAME));
            setSystemPropertyIfNull(EMSchemaConstants.Property.RCU_LOG_LEVEL,
                    getStringProperty(EMSchemaConstants.Property.RCU_LOG_LEVEL));

            log("System Properties:", LogLevel.DEBUG);
            // A value for which isMaskRequired holds is rewritten through getMaskedString, and a
            // key for which it holds has its whole value printed as the mask, so passwords in
            // system properties do not reach the debug log.
            final String maskString = "###################";
            final Properties p = System.getProperties();
            final Enumeration keys = p.keys();
            while (keys.hasMoreElements()) {
                final String key = (String) keys.nextElement();
                String value = (String) p.get(key);
                if (isMaskRequired(value)) {
                    value = getMaskedString(value, maskString);
                }
                log(key + ":" + ((isMaskRequired(key)) ? maskString : value), LogLevel.DEBUG);
            }

            // The action's own params map is passed in, so the credentials come from the same map
            // that validate checked.
            updateMyOracleSupportCredentials(params);
            log("RCU Method completed", LogLevel.DEBUG);
            // update any errors found
            if ((errorList != null) && (errorList.size() > 0)) {
                // An error counted in errorList fails the action even without an exception; the
                // message points at the file emschema.log followed by a dot and the action name
                // under the RCU log location.
                this.performException = new Exception("There are " + errorList.size() + " errors.\n" + "Find the error logged at " + getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) + "/emschema.log." + this.getActionName());
                this.isSuccessful = false;
            } else {
                this.isSuccessful = true;
            }
        }
        // Log the exception and store the error information in class variables
        // that can be fetched after the thread finishes
        catch (final SQLNotTerminatedException exception) {
            // Every catch branch does the same work: it stores the exception, logs it at ERROR and
            // DEBUG, adds it to errorList, and sets isSuccessful to the negation of
            // isExceptionFatal, so an override of that method can let chosen failures count as
            // success.
            this.performException = exception;
            final String errorMsg = exception.getMessage();
            log(errorMsg, LogLevel.ERROR);
            log("ERROR:" + errorMsg, LogLevel.DEBUG);
            errorList.add(errorMsg);
            this.isSuccessful = !isExceptionFatal();
        } catch (final SQLFatalErrorException exception) {
            this.performException = exception;
            final String errorMsg = exception.getMessage();
            log(errorMsg, LogLevel.ERROR);
            log("ERROR:" + errorMsg, LogLevel.DEBUG);
            errorList.add(errorMsg);
            this.isSuccessful = !isExceptionFatal();
        } catch (final InterruptedException exception) {
            this.performException = exception;
            final String errorMsg = exception.getMessage();
            log(errorMsg, LogLevel.ERROR);
            log("ERROR:" + errorMsg, LogLevel.DEBUG);
            errorList.add(errorMsg);
            this.isSuccessful = !isExceptionFatal();
        } catch (final SQLException exception) {
            this.performException = exception;
            final String errorMsg = exception.getMessage();
            log(errorMsg, LogLevel.ERROR);
            log("ERROR:" + errorMsg, LogLevel.DEBUG);
            errorList.add(errorMsg);
            this.isSuccessful = !isExceptionFatal();
        } catch (final IOException exception) {
            this.performException = exception;
            final String errorMsg = exception.getMessage();
            log(errorMsg, LogLevel.ERROR);
            log("ERROR:" + errorMsg, LogLevel.DEBUG);
            errorList.add(errorMsg);
            this.isSuccessful = !isExceptionFatal();
        } catch (final Throwable exception) {
            this.performException = exception;
            final String errorMsg = exception.getMessage();
            log(errorMsg, LogLevel.ERROR);
            log("ERROR:" + errorMsg, LogLevel.DEBUG);
            errorList.add(errorMsg);
            this.isSuccessful = !isExceptionFatal();
        }
    }

    /**
     * This function updates the MyOracleSupport credentials in the repository
     */
    public void updateMyOracleSupportCredentials(final Map params) throws SQLNotTerminatedException, SQLException,
            SQLFatalErrorException, InterruptedException, IOException {

        // Values are read from the map given as argument, not from the params field.
        String myOracleSupportUserName = (String) params.get(EMSchemaConstants.Property.MYORACLESUPPORT_USERNAME);
        final String myOracleSupportPassword = (String) params.get(EMSchemaConstants.Property.MYORACLESUPPORT_PASSWORD);
        final String connectionString = (String) params.get(EMSchemaConstants.Property.CONNECT_STRING);
        final String dbUser = (String) params.get(EMSchemaConstants.Property.USER_NAME);
        final String dbPassword = (String) params.get(EMSchemaConstants.Property.PASSWORD);
        final String dbRole = (String) params.get(EMSchemaConstants.Property.USER_ROLE);
        final String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        final String reposPassword = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD);

        final String oracleHome = (String) params.get(EMSchemaConstants.Property.ORACLE_HOME);

        SecureOMRConfig sslConfig = null;
        sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        // The script path is built as
        // ORACLE_HOME/SQL_COMPONENT_ROOT/core/latest/mos/mos_add_creds_after_install.sql.
        final String myOracleSupportCreUpdateScript = oracleHome + File.separator + EMSchemaConstants.SQL_COMPONENT_ROOT + File.separator + "core" +
                                                      File.separator + "latest" + File.separator + "mos" +
                                                      File.separator + "mos_add_creds_after_install.sql";

        // Connect to the DB
        // obtain the shared connection helper
        final EMConnectionHelper emch = EMConnectionHelper.getSharedConnectionHelper("oracle.jdbc.driver.OracleDriver", oracleHome);
        if (logger != null) {
            logger.log(Level.INFO, "got a shared connection helper ");
        }
        // The connection is opened as the repository user, not as the database user, and uses the
        // SSL configuration taken from the SSL_CONFIG property.
        final Connection connection = emch.createConnection(connectionString, reposUser, reposPassword, null,
                sslConfig);
        final JDBCEngine jdbce = new JDBCEngine(connection);
        try {
            log("connected to DB", LogLevel.INFO);

            // The log line shows asterisks in place of the password. The script itself gets the
            // real user name and password as two space-separated arguments after the script path.
            log("executing script : " + myOracleSupportCreUpdateScript + " " + myOracleSupportUserName + " ********", LogLevel.INFO);
            jdbce.parseNexecuteScript(
                    myOracleSupportCreUpdateScript + " " + myOracleSupportUserName + " " + myOracleSupportPassword, "ORACLE");
            log("done executing script: " + myOracleSupportCreUpdateScript, LogLevel.INFO);
        } finally {
            // done() is called whether or not the script succeeds or throws.
            jdbce.done();
        }
    }
}
