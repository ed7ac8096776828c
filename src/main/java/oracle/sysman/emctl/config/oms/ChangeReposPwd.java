/*
 * Changes the repository owner's database password and carries the new value to every place that
 * holds it: the related schema users, the bootstrap credential, the server data sources, the
 * domain's MDS repository entry and the credential store. main builds the command context from
 * system properties and arguments, prompts for missing passwords through validateInput, then hands
 * control to processCmd, whose CommandResult exit code becomes the process exit status. processCmd
 * opens its connections through getReposConnection with auto-commit off and commits them only at
 * the end. On any failure its finally block rolls every connection back and writes a failure audit
 * record.
 */
package oracle.sysman.emctl.config.oms;

import java.io.File;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Properties;

import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.sec.config.omr.SSOWalletCredentialStore;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.EmctlMDSUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.ctxt.CommandResult;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.omsca.adapter.wls.OMSWLSAdapterUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * 
 * <p>This class contains code for changing Repository password
 */

public class ChangeReposPwd
{
    static Category		m_log					= Category.getInstance(ChangeReposPwd.class);
    /**
     * Process exit codes chosen by main; INVALID_INPUT is used only when a CommandContextException
     * reaches main.
     */
    public static final int	SUCCESS					= 0;
    public static final int	FAILURE					= 1;
    public static final int	INVALID_INPUT			= 2;

    /**
     * Argument names, used both to declare the accepted arguments in getValidArgs and as lookup
     * keys into the CommandContext.
     */
    public static final String REPOS_PWD_OLD        = "old_pwd";
    public static final String REPOS_PWD_NEW        = "new_pwd";
    public static final String SYS_PWD              = "sys_pwd";
    public static final String USE_SYS_PWD          = "use_sys_pwd";

    /**
     * Default value of the use_sys_pwd flag, so the flag reads as false unless it is given.
     */
    private static final String FALSE               = "false";
    /**
     * Prefix joined with the connect descriptor from emgc.properties to form the JDBC URL.
     */
    private static final String JDBC_THIN           = "jdbc:oracle:thin:@";
    /**
     * Passed as the JDBC user name when -use_sys_pwd is set, so those connections log in as SYS
     * with the SYSDBA role.
     */
    private static final String SYS_USER            = "sys as sysdba";

    /**
     * Prompts shown by Password.readPassword when the matching argument was not supplied on the
     * command line.
     */
    public static final String  REPOS_PWD_OLD_PROMPT = "Enter Repository User's Current Password : ";
    public static final String  REPOS_PWD_NEW_PROMPT = "Enter Repository User's New Password : ";
    public static final String  SYS_PWD_PROMPT       = "Enter SYS Password : ";

    public static final String  INPUT_MISSING            = "Not all required input is passed.";
    public static final String  FAILED_TO_CHANGE_REPOS_PWD = "Failed to change repository password.";
    public static final String  CHANGED_REPOS_PWD        = "Successfully changed repository password.";
    public static final String  ALSO_BOUNCE_BIP          = "It is also necessary to restart the BI Publisher Managed Server.\n";

    /**
     * The exclusive table lock is held by getLockConn's transaction until that connection is
     * committed or rolled back at the end of processCmd.
     */
    static final String GET_UPDATE_DATASOURCES_LOCK_SQL = "lock table EM_UPDATE_DATASOURCES_LOCK in exclusive mode";
    static final String GET_LOCK_FAILED_MSG = "Failed to acquire lock on EM_UPDATE_DATASOURCES_LOCK table";

    private static final String MODIFY_BOOTSTRAP_CRED_FAILED="Failed to modify the bootstrap credential";

    public static final String GENERIC_ERROR_MSG = "Error occurred. Check the log ";

    private static Logger  s_log = Logger.getLogger(ChangeReposPwd.class);
    
    /**
     * Operation name shared by the success and failure audit records.
     */
    private static final String CHANGE_REPOS_PWD_AUDIT_OP = "CHANGE_REPOS_PWD";
    
    /**
     * Any failure sets a non-zero exit code, and System.exit is reached on every path, including
     * after a Throwable.
     */
    public static void main(String[] args) {
        String oh            = System.getProperty("ORACLE_HOME");
        String instanceHome  = System.getProperty("INSTANCE_HOME");
        String logLoc        = SecureOMSCmds.getSysmanLogLoc(instanceHome);
        // Default error text pointing the user to the log file; the SQLException handler replaces
        // it for two known error codes.
        String msg           = GENERIC_ERROR_MSG+logLoc;
        int exitCode         = FAILURE;


        try {

            boolean debugMode = false;
            String debug = System.getProperty("debug", "");
            if (debug.equalsIgnoreCase("true")) {
                debugMode = true;
            }
            // The log directory is created before logging is initialised so that the log file can
            // be opened.
            File logDir = (new File(logLoc)).getParentFile();
            logDir.mkdirs();
            EmctlUtil.initLogging(logLoc, debugMode);

            ArrayList<CommandArgument> validArgs = getValidArgs();			
            // Defaults are applied here and again inside validateInput, which calls
            // validateAndSetDfltVals a second time on the same context.
            CommandContext cmdCtxt         = CommandContext.processArguments(validArgs,args);
            cmdCtxt.setEnvParameter("ORACLE_HOME",oh);
            cmdCtxt.setEnvParameter("INSTANCE_HOME",instanceHome);
            cmdCtxt.validateAndSetDfltVals(validArgs);
            // All needed passwords are collected by prompting before processCmd opens any
            // connection.
            cmdCtxt = validateInput(cmdCtxt);
            CommandResult cmdResult = processCmd(cmdCtxt);
            System.out.println(cmdResult.getMessage());
            exitCode = cmdResult.getExitCode();

        } catch (CommandContextException cce) {
            System.out.println(cce.getMessage());
            s_log.severe(cce.getMessage(),cce);
            exitCode=INVALID_INPUT;

        } catch (SQLException e) {
            System.out.println(e.getMessage());
            int code = e.getErrorCode();
            if ( code == 1017){
                msg = "Failed to connect to repository. Check the credentials supplied.";
            }
            if ( code == 28000){
                msg = "SYSMAN account is locked. Retry with -use_sys_pwd option.";
            }
            System.out.println(msg);
            s_log.severe(msg,e);
            exitCode = FAILURE;

        } catch (ChangeReposPwdException cpre) {
            System.out.println(cpre.getMessage());
            exitCode = FAILURE;

        } catch (Throwable t) {
            System.out.println(t);
            System.out.println(msg);
            s_log.severe(t.getMessage(),t);
            exitCode=FAILURE;

        }
        System.exit(exitCode);
    }


    /**
     * Create and Return all valid cmd args 
     *
     */
    private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException 
    {
        // Declares four optional arguments. The three passwords take one value with an empty
        // default and a prompt, and that empty default is what getPassword tests to decide whether
        // to prompt.
        ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
        CommandArgument cmdArg = null;
        cmdArg  = new CommandArgument(REPOS_PWD_OLD, "optional",
                "password", "onearg", "", REPOS_PWD_OLD_PROMPT);
        validArgs.add(cmdArg);
        cmdArg  = new CommandArgument(REPOS_PWD_NEW, "optional",
                "password", "onearg", "", REPOS_PWD_NEW_PROMPT);
        validArgs.add(cmdArg);
        cmdArg  = new CommandArgument(USE_SYS_PWD, "optional",
                "boolean", "noarg", FALSE);
        validArgs.add(cmdArg);
        cmdArg  = new CommandArgument(SYS_PWD, "optional",
                "password", "onearg", "", SYS_PWD_PROMPT);
        validArgs.add(cmdArg);

        return validArgs;
    }

    /**
     * Runs the whole change in a fixed order: backend ALTER USER statements, the lock, the
     * bootstrap script, monitoring credentials, data sources, MDS info, then the credential store.
     * Early returns hand back the database message. Exceptions propagate to main after the finally
     * block has rolled back and audited.
     */
    public static CommandResult processCmd(CommandContext cmdCtxt) throws Exception {
        OracleConnection reposConn = null;
        OracleConnection getLockConn = null;
        OracleConnection reposConn2 = null;
        OracleConnection mdsConn   = null;
        OraclePreparedStatement stmt = null;
        OraclePreparedStatement getLockStmt = null;
        OraclePreparedStatement mdsStmt   = null;
        OraclePreparedStatement opssStmt  = null;
        OracleCallableStatement cstmt = null;
        OracleCallableStatement credstmt = null;
        boolean status       = false;
        String  msg          = GENERIC_ERROR_MSG;
        int exitCode         = FAILURE;
        CommandResult cmdResult = null;
        String oh            = cmdCtxt.getEnvParameter("ORACLE_HOME");
        // Both homes must name existing directories, and INSTANCE_HOME must also be writable;
        // otherwise a CommandContextException is thrown, which main turns into exit code 2.
        if (oh == null || oh.equals("")) {
            throw new CommandContextException("Missing value of property ORACLE_HOME");
        }
        File fileOH = new File(oh);
        if (!(fileOH.exists() && fileOH.isDirectory())) {
            throw new CommandContextException("ORACLE_HOME directory doesn't exist");
        }
        String instanceHome  = cmdCtxt.getEnvParameter("INSTANCE_HOME");
        if (instanceHome == null || instanceHome.equals("")) {
            throw new CommandContextException("Missing value of property INSTANCE_HOME");
        }
        File fileIH = new File(instanceHome);
        if (!(fileIH.exists() && fileIH.isDirectory() && fileIH.canWrite())) {
            throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
        }
        boolean useSysPwd = cmdCtxt.getBooleanParameter(USE_SYS_PWD);
        String reposPwdNewStr = null;
        Optional<SecureOMRConfig> secureOMRConfigOptional; 
        // Domain-runtime MBean connection, opened before any change is made and used only for the
        // credential store update near the end.
        MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome,
                "weblogic.management.mbeanservers.domainruntime");	
        Properties emgcProps = EmctlUtil.getProperties(instanceHome);
        String reposConnDesc = emgcProps.getProperty("EM_REPOS_CONNECTDESCRIPTOR", "");
        String reposUser = emgcProps.getProperty("EM_REPOS_USER", "");
        String domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
        String commonOH = emgcProps.getProperty("COMMON_ORACLE_HOME");
        String opssUser = emgcProps.getProperty("OPSS_USER");
        // The connect descriptor and repository user must be non-empty. The plain Exception thrown
        // here reaches main's generic handler.
        if ((reposConnDesc == null || "".equals(reposConnDesc)) || (reposUser == null || "".equals(reposUser))) {
            throw new Exception("Repository connect info is missing from emgc.properties");
        }
        SecureOMRConfig secureOMRConfig = null;
        try {		
            // The 30-character limit is applied to the password as typed, before it is quoted: a
            // 31-character entry returns FAILURE before any connection is made.
            Password reposPwdNew = getPassword(cmdCtxt, REPOS_PWD_NEW, REPOS_PWD_NEW_PROMPT);
            reposPwdNewStr = new String(reposPwdNew.getPassword());
            if (reposPwdNewStr != null && reposPwdNewStr.length() > 30) {
                return new CommandResult(FAILURE,"Password cannot be more than 30 characters");
            }
            // Loads secure repository settings from emgc.properties and a wallet in the omrWallets
            // directory beside the instance home. Their JDBC properties are added to every
            // connection opened below.
            secureOMRConfig = SecureOMRConfig.load(() -> {
                return Paths.get(instanceHome, "emgc.properties");
            }, () -> {
                return new SSOWalletCredentialStore(Paths.get(instanceHome, "..", "omrWallets").normalize());
            });
            // From here on, reposPwdNewStr and reposPwdNew both hold the value returned by
            // enquoteName, not the typed text. That returned form is what goes into the SQL, the
            // bootstrap script, the data sources and the credential store.
            reposPwdNewStr = SQLCheckUtil.enquoteName(reposPwdNewStr, false);
            reposPwdNew = new Password(reposPwdNewStr.toCharArray());
            // With -use_sys_pwd both connections are SYS. Otherwise reposConn logs in as the
            // repository user and mdsConn as sysman_mds, both with the old repository password.
            // mdsConn is only committed and closed later; every ALTER runs on reposConn.
            if (useSysPwd) {
                Password sysPwdObj = getPassword(cmdCtxt, SYS_PWD, SYS_PWD_PROMPT);
                reposConn = getReposConnection(reposConnDesc, SYS_USER, sysPwdObj, secureOMRConfig);
                mdsConn = getReposConnection(reposConnDesc, SYS_USER, sysPwdObj, secureOMRConfig);
            } else {
                Password reposPwdOld = getPassword(cmdCtxt, REPOS_PWD_OLD, REPOS_PWD_OLD_PROMPT);
                reposConn = getReposConnection(reposConnDesc, reposUser, reposPwdOld, secureOMRConfig);
                mdsConn = getReposConnection(reposConnDesc, "sysman_mds", reposPwdOld, secureOMRConfig);
            }

            try {
                System.out.println("\nChanging passwords in backend ... " );
                // Sets the new password on the repository user and unlocks its account. On
                // SQLException the database message is returned as a FAILURE result.
                String alterSql = "alter user "+reposUser+" identified by " + reposPwdNewStr + " account unlock";
                stmt = (OraclePreparedStatement)reposConn.prepareStatement(alterSql);
                stmt.execute(alterSql);
                s_log.info("SYSMAN password changed in the backend successfully.");
            } catch (SQLException e) {
                exitCode = FAILURE;
                s_log.severe("Failed to change SYSMAN password, Error: " + e.getMessage());
                return new CommandResult(FAILURE,e.getMessage());
            }
            try {
                s_log.info("Getting lock on table EM_UPDATE_DATASOURCES_LOCK");
                // This connection logs in with the new password, so it fails if the ALTER above
                // did not take effect. Any failure here becomes ChangeReposPwdException after the
                // repository user's password has already been changed.
                getLockConn = getReposConnection(reposConnDesc, reposUser, reposPwdNew, secureOMRConfig);
                getLockStmt = (OraclePreparedStatement) getLockConn.prepareStatement(GET_UPDATE_DATASOURCES_LOCK_SQL);
                getLockStmt.executeQuery();
                s_log.info("Successfully obtained lock on table EM_UPDATE_DATASOURCES_LOCK");
            }
            catch (Exception e)
            {
                s_log.severe("Exception while getting lock", e);
                throw new ChangeReposPwdException(GET_LOCK_FAILED_MSG); 
            }

            /* The SYSMAN_MDS user gets the same new password as SYSMAN. */
            s_log.info("Start change SYSMAN_MDS password");
            // The account unlock clause is added for sysman_mds only in SYS mode.
            String mdsAlterSql = "alter user sysman_mds identified by " + reposPwdNewStr;
            if ( useSysPwd ) {
                mdsAlterSql = mdsAlterSql + " account unlock";
            }

            try {		    
                mdsStmt = (OraclePreparedStatement)reposConn.prepareStatement(mdsAlterSql);
                mdsStmt.execute(mdsAlterSql); 
                s_log.info("Changed SYSMAN_MDS password");
            } catch (SQLException e) {
                exitCode = FAILURE;
                s_log.severe("Failed to change SYSMAN_MDS password, Error: " + e.getMessage());
                return new CommandResult(FAILURE,e.getMessage());
            }

            s_log.info("Changing OPSS admin user's pwd");		   
            // The OPSS schema user name comes from the OPSS_USER property and receives the same
            // new password, unlocked.
            String alterOPSSSql = "alter user "+opssUser+" identified by " + reposPwdNewStr + " account unlock";

            try {
                opssStmt = (OraclePreparedStatement)reposConn.prepareStatement(alterOPSSSql);
                opssStmt.execute(alterOPSSSql);
                s_log.info("Changed OPSS admin user's pwd");
            } catch (SQLException e) {
                exitCode = FAILURE;
                s_log.severe("Failed to change OPSS admin user password, Error: " + e.getMessage());
                return new CommandResult(FAILURE,e.getMessage());
            }

            s_log.info("Launching modify_bootstrap_cred.py to modify bootstrap credential");
            // Builds a command of the form commonOH/common/bin/wlst.sh followed by the script
            // path, the jps-config path and the OPSS user. The password is not passed as an
            // argument; it is written to the process's standard input followed by a newline.
            String modifyBootStrapCredScriptLoc = getModifyBootStrapCredScriptLoc(oh);
            String jpsConfigXmlLoc = OMSWLSAdapterUtil.getJPSConfigXmlLoc(domainHome);
            String modifyBootStrapCmdArgs = jpsConfigXmlLoc + " " + opssUser;
            String modifyBootStrapWlstCmd = getWlstCmd(commonOH, modifyBootStrapCredScriptLoc+" "+modifyBootStrapCmdArgs);
            s_log.info("Cmd being launched: "+ modifyBootStrapWlstCmd);
            String inputStr = reposPwdNewStr + "\n";
            int statusModBootStrap = EmctlUtil.execCommand(modifyBootStrapWlstCmd, inputStr, 
                    EmctlUtil.getEnvProps(instanceHome).toArray(new String[]{}));
            s_log.info("Done modifying bootstrap wallet with exit code = " + statusModBootStrap);
            // A non-zero exit code from the script aborts the run. The finally block then rolls
            // back and audits the failure.
            if (statusModBootStrap != 0)
            {
                throw new Exception(MODIFY_BOOTSTRAP_CRED_FAILED);
            }

            s_log.info("Changing STB admin user's pwd");           
            // SYSMAN_STB also receives the new password, with its account unlocked. The same
            // statement variable is reused here.
            String alterSTBSql = "alter user SYSMAN_STB identified by " + reposPwdNewStr + " account unlock";

            try {
                opssStmt = (OraclePreparedStatement)reposConn.prepareStatement(alterSTBSql);
                opssStmt.execute(alterSTBSql);
                s_log.info("Changed STB admin user's pwd");
            } catch (SQLException e) {
                exitCode = FAILURE;
                s_log.severe("Failed to change STB admin user password, Error: " + e.getMessage());
                return new CommandResult(FAILURE,e.getMessage());
            }
            System.out.println("Passwords changed in backend successfully.");


            String emrepMonitoringUser = null;
            // The stored function returns the monitoring user's name. It is compared with the
            // upper-cased repository user, so a user "sysman" matches only a returned "SYSMAN",
            // and a null return never matches.
            String emrepMonitoringUserQry = "{? = call mgmt_admin_data.get_emrep_monitoring_user()}";

            // Second connection with the new password. It runs the monitoring calls and writes
            // both the success and failure audit records.
            reposConn2 = getReposConnection(reposConnDesc, reposUser, reposPwdNew, secureOMRConfig);

            // Check if the repository user is configured as the monitoring user.
            cstmt = (OracleCallableStatement) reposConn2.prepareCall(emrepMonitoringUserQry);
            cstmt.registerOutParameter(1,Types.VARCHAR);
            cstmt.execute();
            emrepMonitoringUser = cstmt.getString(1);
            if ( reposUser != null && reposUser.toUpperCase().equals(emrepMonitoringUser))
            {
                System.out.println("Changing monitoring credentials ... " );
                credstmt = (OracleCallableStatement)reposConn2.prepareCall("call mgmt_admin_data.update_emrep_monitoring_creds(?,?)");
                credstmt.setString(1, reposUser);
                credstmt.setString(2, reposPwdNewStr);
                credstmt.execute();
                System.out.println("Monitoring credentials changed successfully.");
            }
            // Data sources are changed through the edit MBean server. Each call below sets the new
            // password for one named pool, with the user that schema logs in as.
            MBeanServerConnection wlsMBConn = EmctlUtil.getMBeanServerConn(instanceHome,
                    "weblogic.management.mbeanservers.edit");
            secureOMRConfigOptional = Optional.ofNullable(secureOMRConfig);
            //Update datasources with the new password
            EmctlUtil.configureDataSource(wlsMBConn, "emgc-sysman-pool", null, null, reposPwdNewStr, secureOMRConfigOptional, true);
            s_log.info("Updating OWSM DataSource");
            EmctlUtil.configureDataSource(wlsMBConn, "mds-owsm", reposConnDesc, "sysman_mds", reposPwdNewStr, secureOMRConfigOptional, true);
            s_log.info("Updating opss-audit-DBDS DataSource");
            EmctlUtil.configureDataSource(wlsMBConn, "opss-audit-DBDS", reposConnDesc, opssUser, reposPwdNewStr, secureOMRConfigOptional, true);
            s_log.info("Updating opss-audit-viewDS DataSource");
            EmctlUtil.configureDataSource(wlsMBConn, "opss-audit-viewDS", reposConnDesc, opssUser, reposPwdNewStr, secureOMRConfigOptional, true);
            s_log.info("Updating opss-data-source DataSource");
            EmctlUtil.configureDataSource(wlsMBConn, "opss-data-source", reposConnDesc, opssUser, reposPwdNewStr, secureOMRConfigOptional, true);
            s_log.info("Updating LocalSvcTblDataSource DataSource");
            EmctlUtil.configureDataSource(wlsMBConn, "LocalSvcTblDataSource", reposConnDesc, "SYSMAN_STB", reposPwdNewStr, secureOMRConfigOptional, true);

            s_log.info("Updating JVMD datasource jvmd-ds");
            EmctlUtil.configureDataSource(wlsMBConn, "jvmd-ds", null, null, reposPwdNewStr, secureOMRConfigOptional, false);
            s_log.info("Updating OPSS DataSource");
            EmctlUtil.configureDataSource(wlsMBConn, "sysman-opss-ds", reposConnDesc, "SYSMAN_OPSS", reposPwdNewStr, secureOMRConfigOptional, true);

            //Update repos cred in domain
            RepositoryCredInfo rciNew = new RepositoryCredInfo("",0,"",reposConnDesc,reposUser,reposPwdNew);
            s_log.info("Updating mds password in domain...");
            EmctlMDSUtil.storeMDSRepositoryInfo(wlsMBConn,
                    rciNew,
                    secureOMRConfigOptional,
                    false,true);
            s_log.info("MDS password in domain updated successfully.");

            //Update repos cred in CS
            System.out.println("Updating repository password in Credential Store...");
            // Up to 10 attempts, each preceded by a 60,000 ms sleep, so the first try starts after
            // one minute and all ten take at least ten minutes. The loop stops at the first
            // success; if every attempt fails, the last exception is rethrown.
            Exception savedEx = null;
            int tries = 0;
            int max_tries = 10;
            boolean storeReposCredsStatus = false;
            while ((tries < max_tries) && (!storeReposCredsStatus))
            {
                s_log.info("Waiting for jps/opss re-initialization to complete");
                Thread.sleep(1*60*1000);
                s_log.info("Updating repository password in Credential Store. Try#" + (tries+1));
                try {	
                    JMXCredentialStoreUtil.storeRepositoryCredInfo(mbeanConn, rciNew);
                    storeReposCredsStatus = true;
                    System.out.println("Successfully updated Repository password in Credential Store.");
                    System.out.println("Restart all the OMSs using \'emctl stop oms -all\' and \'emctl start oms\'.");
                } catch (Exception e) {
                    s_log.severe("Error while updating repository password in credstore:",e);
                    savedEx = e;
                }
                tries++;
            }
            if (!storeReposCredsStatus)
            {
                s_log.severe("Unable to update repository password in credstore: "+savedEx.getMessage());
                throw savedEx;
            }

            // Success path: the audit record is written on reposConn2 before any commit. The lock
            // connection is committed first so the table lock is released, then the other three
            // connections are committed.
            msg = CHANGED_REPOS_PWD;
            if ( reposConn2 != null) {
                AuditRecord ar = new AuditRecord(CHANGE_REPOS_PWD_AUDIT_OP,"SUCCESS");
                ar.setOperationMessage(msg);
                EmctlUtil.auditLog(reposConn2, ar, false);
            }
            if (getLockConn != null) {
                s_log.info("Commiting the getLockConn to release lock on EM_UPDATE_DATASOURCES_LOCK");
                getLockConn.commit();
                s_log.info("Done commiting the getLockConn");
            }
            if ( reposConn != null) {
                reposConn.commit();
            }
            if ( reposConn2 != null) {
                reposConn2.commit();
            }
            if ( mdsConn != null) {
                mdsConn.commit();
            }
            status = true;
        } finally {
            // status is still false after any exception or early return. All four connections are
            // rolled back, and a failure record is audited when reposConn2 exists. After an early
            // return, the result already chosen is kept; the new msg and exitCode here do not
            // change it.
            if ( !status) {
                s_log.info("Since there is a failure, all connections including getLockConn are being rolled back");
                JDBCUtil.forceTransactionRollback(getLockConn);
                JDBCUtil.forceTransactionRollback(reposConn);
                JDBCUtil.forceTransactionRollback(reposConn2);
                JDBCUtil.forceTransactionRollback(mdsConn);
                exitCode = FAILURE;
                msg = FAILED_TO_CHANGE_REPOS_PWD;
                if ( reposConn2 != null) {
                    AuditRecord ar = new AuditRecord(CHANGE_REPOS_PWD_AUDIT_OP,"FAILURE");
                    ar.setOperationMessage(msg + "Exit Code = " + exitCode);
                    EmctlUtil.auditLog(reposConn2, ar, true);
                }
            }
            // Each connection is closed together with the statement prepared on it; statements
            // opened on reposConn2 or shared across steps are closed separately.
            JDBCUtil.close(getLockConn, getLockStmt);
            JDBCUtil.close(reposConn, stmt);
            JDBCUtil.close(mdsConn,mdsStmt);
            JDBCUtil.close(opssStmt);
            JDBCUtil.close(reposConn2,cstmt);
            JDBCUtil.close(credstmt);
        }

        cmdResult = new CommandResult(exitCode, msg);
        return cmdResult;
    }

    /**
     * Prompts for the SYS password or the old repository password, depending on the flag, then for
     * the new one. getPassword stores each prompted value back in the context, so processCmd reads
     * them without prompting again.
     */
    private static CommandContext validateInput(CommandContext cmdCtxt) throws Exception {
        ArrayList<CommandArgument> validArgs = null;
        validArgs = getValidArgs();
        cmdCtxt.validateAndSetDfltVals(validArgs);
        boolean useSysPwd = cmdCtxt.getBooleanParameter(USE_SYS_PWD);
        if ( useSysPwd )  {
            getPassword(cmdCtxt, SYS_PWD, SYS_PWD_PROMPT);
        } else {
            getPassword(cmdCtxt, REPOS_PWD_OLD, REPOS_PWD_OLD_PROMPT);
        }
        getPassword(cmdCtxt, REPOS_PWD_NEW, REPOS_PWD_NEW_PROMPT);
        return cmdCtxt;
    }

    /**
     * Opens a thin-driver connection that identifies itself as EMCTL to the database and uses a
     * 30,000 ms connect timeout. Secure settings are merged last, so any key they share with these
     * replaces it.
     */
    public static OracleConnection getReposConnection(String connStr, String userName, Password userPwd, SecureOMRConfig secureOMRConfig) 
            throws ClassNotFoundException, PasswordException, SQLException {

        OracleConnection conn = null; 
        Properties prop;

        try {
            s_log.info("Getting repos conn as user " + userName);
            prop = new Properties();
            prop.put("user", userName);
            prop.put("password", new String(userPwd.getPassword()));
            prop.put("v$session.program", "EMCTL");
            prop.put("oracle.net.CONNECT_TIMEOUT", "30000");

            if (secureOMRConfig != null) {
                prop.putAll(secureOMRConfig.toJdbcProperties());
            }
            conn = (OracleConnection)DriverManager.getConnection(JDBC_THIN + connStr, prop);
            // Auto-commit is off, so nothing done on this connection persists until processCmd
            // commits it.
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            s_log.severe("Failed to get connection to repos : " + e.getMessage(),e);
            throw e;
        }
        return conn;
    }

    /**
     * An empty stored value triggers a prompt. An empty answer throws INPUT_MISSING, which main
     * maps to exit code 2. A non-empty answer is cached in the context under the same name.
     */
    public static Password getPassword(CommandContext cmdCtxt, String paramname,
            String prompt) throws PasswordException, CommandContextException {
        Password pass = cmdCtxt.getSensitiveParam(paramname);
        String passStr = new String(pass.getPassword());
        if ( passStr.equals("")) {
            pass = Password.readPassword(prompt);
            passStr = new String(pass.getPassword());
            if ( passStr.length() == 0) {
                throw new CommandContextException(INPUT_MISSING);
            }
            cmdCtxt.setSensitiveParam(paramname, pass);
        }
        return pass;
    }

    private static String getModifyBootStrapCredScriptLoc(String oh) {

        // With oh "/oh" on Unix this yields
        // "/oh/sysman/omsca/scripts/wls/modify_bootstrap_cred.py".
        return oh + File.separator + "sysman" + File.separator + "omsca" + 
                File.separator + "scripts" + File.separator + "wls" + File.separator + 
                "modify_bootstrap_cred.py";
    }

    private static String getWlstCmd(String commonOH, String wlstCmdArgs) {
        String os = System.getProperty("os.name");
        String cmd = null;
        // An os.name containing "Window", such as "Windows Server", selects wlst.cmd; any other
        // value, such as "Linux", selects wlst.sh. The arguments follow after one space.
        if (os.indexOf("Window") != -1) {
            cmd =  commonOH + File.separator + "common" + File.separator + "bin" + File.separator + 
                    "wlst.cmd " + wlstCmdArgs;
        } else {
            cmd = commonOH + File.separator + "common" + File.separator + "bin" + File.separator + 
                    "wlst.sh " + wlstCmdArgs;
        }
        return cmd;
    }
}
