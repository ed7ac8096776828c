/*
 * Configures a SAML identity provider for this host from the command line and ends the process
 * with a numeric status. main sets up logging under the instance home and parses two mandatory
 * arguments. readArgs then validates the home directories and fills the static fields from the
 * host properties. doConfigSAMLIdentityProvider uses those fields to run an external script. Only
 * when the script exits with 0 does it write SSO properties for the OMS rows to the repository and
 * save the metadata input. The static fields are shared state, so readArgs must run before
 * anything reads them.
 */
package oracle.sysman.emctl.config.auth;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.sec.auth.SAMLAuthUtil;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class ConfigSAMLIdentityProvider
{
    private static final Logger s_log = Logger.getLogger("emctl.secure.auth.ConfigSAMLIdentityProvider");

    /**
     * Process exit statuses returned by main; 0, 1 and 11 are also matched against the external
     * script's exit code.
     */
    private static final int CONFIG_SAML_SUCCESS = 0;
    private static final int CONFIG_SAML_FAILED = 1;
    private static final int INVALID_INPUT = 2;

    private static final int CONFIG_SAML_ASSERTER_ALREADY_CONFIGURED = 10;
    private static final int CONFIG_SAML_ASSERTER_NOT_CONFIGURED = 11;

    private static final int CONFIG_SAML_ALL_OMS_BOUNCE_REQUIRED = 12;
    private static final int CONFIG_SAML_OMS_BOUNCE_REQUIRED = 13;

    /**
     * Key under which the metadata argument is saved by storeUserInputs.
     */
    private static final String IDP_METADATA_FILE_PATH = "idp_metadata";

    /**
     * Set by main and readArgs, then read by the configuration steps; nothing here resets them
     * between uses.
     */
    private static String oh;
    private static String ih;
    private static String commonOH;
    private static String adminServerHost;
    private static String adminServerPortStr;
    private static String adminUser;
    private static Password sysmanPwd;
    private static String isAdminHostStr;
    private static boolean isAdminHost;
    private static String idpMetadata;

    public static void main( String args[] )
    {
        int ret = CONFIG_SAML_FAILED;

        // Read before the try so the log path is known even when a later step fails, because the
        // failure message prints logLoc.
        ih = System.getProperty("INSTANCE_HOME");
        String logLoc = getLogLoc(ih);

        CommandContext cmdCtxt = null;

        try
        {
            System.out.println("Configuring SAML Authentication ... Started");

            oh = System.getProperty("ORACLE_HOME");

            File logDir = new File(logLoc).getParentFile();

            // Creates the directories above secure.log before logging is initialised into that
            // file.
            logDir.mkdirs();

            EmctlUtil.initLogging(logLoc, false);

            s_log.info("Configuring SAML Authentication ... Started");

            ArrayList<CommandArgument> validArgs = getValidArgs();

            // Argument errors surface as CommandContextException and map to exit status 2 below.
            cmdCtxt = CommandContext.processArguments(validArgs, args);

            // Stored in the context so that readArgs reads the homes back from it and validates
            // them there.
            cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
            cmdCtxt.setEnvParameter("INSTANCE_HOME", ih);

            ret = doConfigSAMLIdentityProvider(cmdCtxt);


            // Only status 0 prints the success lines; the unconfigured-asserter path returns 1
            // after printing its own message.
            if(ret == CONFIG_SAML_SUCCESS){
        	System.out.println("SAML Identity Provider configured");
                System.out.println("Configuring SAML Authentication ... Successful");
                System.out.println("Restart all OMS(s) using 'emctl stop oms -all' and 'emctl start oms'" );
            }

        }
        catch (CommandContextException cce)
        {
            s_log.error("Invalid input: " + cce.getMessage(), cce);
            System.out.println(cce.getMessage());
            ret = INVALID_INPUT;
        }
        catch(Exception e){
            System.out.println("Configuring SAML Authentication ... Failed. Check the log " + logLoc);
            s_log.error("Failed to configure SAML Authentication : " + e.getMessage(), e);
            ret = CONFIG_SAML_FAILED;
        }

        // The chosen status becomes the JVM exit code for the caller of the command.
        System.exit(ret);
    }

    /**
     * Runs the configuration script and maps its exit code: 0 writes the repository properties and
     * saved inputs and returns success, 11 returns failure with a message, and 1 or any other code
     * throws, which main turns into status 1.
     */
    private static int doConfigSAMLIdentityProvider(CommandContext cmdCtxt)
    throws Exception
    {
        readArgs(cmdCtxt);

        boolean storeParams = false;

        HashMap<String, String> fileParamsToStore = new HashMap<String, String>();

        fileParamsToStore.put(IDP_METADATA_FILE_PATH, idpMetadata);
        
        // The logout URL is derived from the metadata before the script runs, so a null result
        // aborts with nothing changed.
        String logoutUrl = SAMLAuthUtil.getIdpLogoutUrl(idpMetadata);
        if(logoutUrl == null)
            throw new Exception("Cannot get IDP logout url");

        String scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" +
        File.separator + "scripts" + File.separator + "wls" + File.separator + "config_saml_idp.py";

        // Positional arguments for the script: tool location, script path, admin host, HTTPS port,
        // user, metadata, then the fixed initiator path.
        String cmd[] =  {
                EmctlUtil.getWlstLoc(commonOH),
                scriptLoc,
                adminServerHost,
                adminServerPortStr,
                adminUser,
                idpMetadata,
                "/em/console/saml/sso/initiator"
                };

        AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();

        acwu.setInstanceHome(ih);

        Password adminPwdObj = acwu.getAdminPwd();

        // The admin password goes to execCommand in its own array rather than in cmd, so it is not
        // part of the logged command line.
        String pwds[] = new String[1];

        pwds[0] = new String(adminPwdObj.getPassword());

        String env[] = EmctlUtil.getEnvProps(ih).toArray(new String[0]);

        // The command array is logged element by element.
        s_log.info("Executing the cmd: " + Arrays.toString(cmd));

        int exitCode = EmctlUtil.execCommand(cmd, pwds, env);

        s_log.info("Done configuring SAML using wlst exit code="+exitCode);

        if(exitCode == CONFIG_SAML_SUCCESS) // success
        {
            storeParams = true; // need to store now only when successful

            s_log.info("Updating emoms properties");

            // A null OMS name makes setSAMLOMSProps update every OMS row, not just this host.
            setSAMLOMSProps(ih, sysmanPwd.getPassword(), logoutUrl, null);
            
            s_log.info("Done updating emoms properties");

            if(storeParams)
            {
                s_log.info("Storing user inputs for next upgrade");

                storeUserInputs(ih, sysmanPwd.getPassword(), fileParamsToStore);

                s_log.info("Done storing user inputs");
            }

            return CONFIG_SAML_SUCCESS;
        }                
        else if(exitCode == CONFIG_SAML_ASSERTER_NOT_CONFIGURED){
            System.out.println("SAML Identity Asserter not created, cannot configure Identity Provider");
            return CONFIG_SAML_FAILED;
        }
        // exit code 1 indicates a failure from the config command 
        else if(exitCode == CONFIG_SAML_FAILED)
        {
            s_log.info("Configuring SAML Authentication failed with exit code "+exitCode);
            throw new Exception("Configuring SAML Authentication failed");
        }
        else
        {
            s_log.info("Configuring SAML Authentication failed with unknown exit code "+exitCode);
            throw new Exception("Configuring SAML Authentication failed with unknown exit code");
        }


    }

    /**
     * Sets the SSO type and logout URL properties for every oms_id selected, all in one
     * transaction. A null omsName selects all rows of gc_oms_info; otherwise only rows whose
     * host_url equals omsName. With no matching rows, the commit changes nothing.
     */
    static void setSAMLOMSProps(String ih, char[] reposPwd, String idpLogoutUrl, String omsName) throws Exception{

        OracleConnection reposConn = null;

        boolean rollback = true;

        PreparedStatement stmt = null;

        ResultSet rs = null;

        String query = null;

        if(omsName == null)
            query = "SELECT oms_id FROM gc_oms_info";
        else
            query = "SELECT oms_id FROM gc_oms_info WHERE host_url = ?";

        s_log.info("Setting emoms properties");

        try{
            reposConn = EmctlUtil.getReposConn(ih, reposPwd);

            ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
            // Checked before the query so a missing property manager aborts before any write.
            if(mpi == null)
                throw new Exception("Failed to get ManagePropertyInstance");

            stmt = reposConn.prepareStatement(query);

            if(omsName != null)
                stmt.setString(1, omsName);

            rs = stmt.executeQuery();

            while(rs.next()){

                int omsId = rs.getInt(1);

                s_log.info("Setting emoms properties for oms_id="+omsId);

                mpi.setProperty(reposConn,"oracle.sysman.core.security.sso.type","SAMLSSO",omsId);
                mpi.setProperty(reposConn,"oracle.sysman.core.security.sso.logout_url",idpLogoutUrl,omsId);
            }

            // A single commit after the loop means an exception on any row leaves none of the rows
            // updated.
            reposConn.commit();

            // Cleared only after commit succeeds; otherwise the finally block rolls back.
            rollback = false;
        }
        finally{
            // The inner finally still closes the connection, statement and result set when
            // rollback itself throws.
            try {
                if(reposConn != null && rollback)
                    reposConn.rollback();
            }
            finally {
                if(reposConn != null)
                    JDBCUtil.close(reposConn, stmt, rs);
            }
        }
        
    }

    /**
     * Opens its own repository connection, saves the given map under the "SAML_IDP" group, and
     * closes the connection even when storing fails.
     */
    private static void storeUserInputs(String ih, char[] reposPwd, HashMap<String, String> fileParams)
    throws Exception
    {
        OracleConnection reposConn = null;
        try
        {
            reposConn = EmctlUtil.getReposConn(ih, reposPwd);

                // store params in the repository

            ConfigParamsStoreUtil.storeGlobalParams(reposConn,"SAML_IDP", null, fileParams);
        }
        finally{
            JDBCUtil.close(reposConn);
        }
    }

    /**
     * Defines the two mandatory single-value arguments; sysman_pwd is typed as a password and
     * carries a prompt text. It is built once for parsing in main and again for validation in
     * readArgs.
     */
    private static ArrayList<CommandArgument> getValidArgs()
    throws CommandContextException
    {
        ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
        
        CommandArgument cmdArg = new CommandArgument("sysman_pwd", "mandatory",
                                                     "password", "onearg", null, "Enter Enterprise Manager Root (SYSMAN) Password : ");
        validArgs.add(cmdArg);
        
        cmdArg = new CommandArgument("idp_metadata", "mandatory", "string", "onearg", null);
        validArgs.add(cmdArg);

        return validArgs;
    }

    /**
     * Validates both homes and the admin-host flag, then copies host properties and arguments into
     * the static fields used by doConfigSAMLIdentityProvider.
     */
    private static void readArgs(CommandContext cmdCtxt) throws Exception {
        ArrayList<CommandArgument> validArgs = getValidArgs();
        cmdCtxt.validateAndSetDfltVals(validArgs);
                oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
        if(oh == null || oh.equals("")) {
            throw new CommandContextException("Missing value of property ORACLE_HOME");
        }

        File fileOH = new File(oh);
        if (!fileOH.exists() || !fileOH.isDirectory()) {
            throw new CommandContextException("ORACLE_HOME directory doesn't exist");
        }

        ih = cmdCtxt.getEnvParameter("INSTANCE_HOME");
        if (ih == null || ih.equals(""))
        {
            throw new CommandContextException("Missing value of property INSTANCE_HOME");
        }

        File fileIH = new File(ih);
        // INSTANCE_HOME must also be writable, since the log and later outputs live under it.
        if (!fileIH.exists() || !fileIH.isDirectory() || !fileIH.canWrite())
        {
            throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
        }

        Properties emgcProps = EmctlUtil.getProperties(ih);

        isAdminHostStr       = emgcProps.getProperty("IS_ADMIN_HOST");

        // Any value other than a case-insensitive "true", including an absent property, counts as
        // not the admin host.
        isAdminHost          = (isAdminHostStr != null && isAdminHostStr.equalsIgnoreCase("true"));

        if(!isAdminHost)
        {
            System.err.println("This command needs to be run in admin OMS, exiting");
            // Ends the JVM at once with status 0, so none of main's remaining output or its exit
            // mapping runs.
            System.exit(0);
        }

        // Missing properties come back as null and are placed as is into the script's command
        // array.
        commonOH               = emgcProps.getProperty("COMMON_ORACLE_HOME");

        adminServerHost      = emgcProps.getProperty("AS_HOST");
        adminServerPortStr   = emgcProps.getProperty("AS_HTTPS_PORT");
        adminUser            = emgcProps.getProperty("AS_USERNAME");
        
        // This one value serves as a script argument, as the source of the logout URL, and as the
        // input saved for later.
        idpMetadata          = cmdCtxt.getParameter("idp_metadata");
        sysmanPwd          = cmdCtxt.getSensitiveParam("sysman_pwd"); 

    }

    /**
     * For an instance home of "/x/inst", this gives "/x/inst/sysman/log/secure.log" with the
     * platform separator.
     */
    private static String getLogLoc(String ih)
    {
        return ih + File.separator + "sysman" + File.separator + "log" + File.separator + "secure.log";
    }
    
    
}
