/*
 * Configures LDAP or Active Directory authentication from the command line and ends the JVM with
 * an exit code that tells success, bad input or failure apart. main sets up a log file under
 * INSTANCE_HOME, parses the arguments into a CommandContext and hands it to doConfigLDAPAuth.
 * doConfigLDAPAuth runs a WLST script with the connection details and passwords, then calls
 * setOMSProps. setOMSProps records LDAP as the directory authentication type and writes a success
 * audit record in one repository transaction. When anything fails after the arguments were parsed,
 * main writes a failure audit record before exiting.
 */
package oracle.sysman.emctl.config.auth;

import java.io.File;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class ConfigLDAP extends ExternalAuthConfiguration {
    
    /**
     * Exit codes passed to System.exit: 0 for success, 2 when a CommandContextException escapes, 1
     * for any other exception.
     */
    private static final int CONFIG_LDAP_SUCCESS = 0;

    private static final int CONFIG_LDAP_FAILED = 1;
    private static final int INVALID_INPUT = 2;
    
    private static final Logger s_log = Logger.getLogger("emctl.secure.auth.ConfigLDAP");        

    public static void main(String[] args) { 
    	// Starts as failure, so only a try block that runs to its end sets 0.
    	int ret = CONFIG_LDAP_FAILED;
    	String ih = System.getProperty("INSTANCE_HOME");
        // With INSTANCE_HOME set to /u01/inst the log is /u01/inst/sysman/log/secure.log; if the
        // property is unset, string concatenation yields the relative path
        // null/sysman/log/secure.log.
        String logLoc = getLogLoc(ih);
	CommandContext cmdCtxt = null;
	/*
         * Dump some messages to the console first so that the user
         * sees that something is happening.
         */
        try {
        	System.out.println("Configuring LDAP Authentication ... Started");

            String oh = System.getProperty("ORACLE_HOME");
            
            /*
             * Obtain a log file whilst simultaneously disabling the console
             * handler
             */
            File logDir = (new File(logLoc)).getParentFile();
            // The parent directory must exist before initLogging opens the file; the boolean
            // result of mkdirs is ignored because the directory may already be there.
            logDir.mkdirs();

            EmctlUtil.initLogging(logLoc, false);

            s_log.info("Configuring LDAP Authentication ... Started");                    
            ArrayList<CommandArgument> validArgs = getValidArgs();
            
            // Checks args against getValidArgs and throws CommandContextException on bad input; in
            // that case cmdCtxt stays null, which later skips the failure audit.
            cmdCtxt = CommandContext.processArguments(validArgs, args);
            
            cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
            cmdCtxt.setEnvParameter("INSTANCE_HOME", ih);
            
            doConfigLDAPAuth(cmdCtxt);
            
            System.out.println("Configuring LDAP Authentication ... Successful");
            System.out.println("If this is a multi-OMS environment, restart all OMS(s) using: 'emctl stop oms -all' and 'emctl start oms'");
            s_log.info("Configuring LDAP Authentication ... Successful");
            System.out.println("If use_ssl has been specified and the LDAP server certificate is self-signed, as part of the validation process, we have imported it into the keystore configured for Weblogic Server.");
            ret = 0;
        } catch(CommandContextException cce) {
            s_log.error("Invalid input: " + cce.getMessage(), cce);
            System.out.println(cce.getMessage());
            ret = INVALID_INPUT;
        } catch(Exception e) {
            System.out.println("Configuring LDAP Authentication ... Failed. Check the log " + logLoc);
            s_log.error("Failed to configure LDAP Authentication : " + e.getMessage(), e);
            ret = CONFIG_LDAP_FAILED;
        }

        OracleConnection reposConn = null;
        // The failure audit needs sysman_pwd from a parsed context, so it runs only when parsing
        // succeeded and a later step failed, for example an invalid ldap_type or a nonzero script
        // exit.
        if(ret != 0 && cmdCtxt != null) {
            try {
            	Password reposPwdObj = cmdCtxt.getSensitiveParam("sysman_pwd");
                String reposPwd = new String(reposPwdObj.getPassword());
                
            	reposConn = EmctlUtil.getReposConn(ih, reposPwd.toCharArray());

				AuditRecord ar = new AuditRecord("SECURITY_AUTH_CONFIG", "FAILURE");
				ar.setOperationMessage("Failed to configure LDAP Authentication. Exit Code = " + ret);
				EmctlUtil.auditLog(reposConn, ar, true);
            } catch(Exception e) {
            	// Any error while auditing is only logged, so the exit code chosen above is kept.
            	s_log.warn("Connection to repos failed", e);
            } finally {
                JDBCUtil.close(reposConn);
            }
        }

        // Always ends the JVM, so callers see only the exit code.
        System.exit(ret);
    }

    /**
     * DoConfigLDAP Authentication
     */
    protected static void doConfigLDAPAuth(CommandContext cmdCtxt) 
    	throws Exception {
    	
        // The command line below is built from inherited static fields (oh, ldapHost, adminUser
        // and others) that this class never assigns itself, so the common arguments are read
        // first.
        readCommonArgs(cmdCtxt);        
		String ldapType = cmdCtxt.getParameter("ldap_type");
		String scriptLoc = null;
		
		// Only "AD" or "OID", in any letter case, select a script; a missing ldap_type is null,
		// fails both checks and raises CommandContextException, so main exits with 2.
		if("AD".equalsIgnoreCase(ldapType)) {
			scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" + 
					File.separator + "wls" + File.separator + "config_ad.py";
		} else if("OID".equalsIgnoreCase(ldapType)) {
			scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" + 
					File.separator + "wls" + File.separator + "config_ldap.py";
		} else {
			throw new CommandContextException("Invalid ldap type specified, only oid or ad allowed");
		}
		    	
		/*
		 * Passwords are not part of the command line; they are passed to
		 * EmctlUtil.execCommand(..) separately in the pwds array below, in
		 * the order the script expects them.
		 */
		String cmd[] = {EmctlUtil.getWlstLoc(commonOH),
                scriptLoc,
                adminServerHost,
                adminServerPortStr,
                adminUser,                
                ldapHost,
                ldapPortStr,
                ldapUserBaseDN,
                ldapGroupBaseDN,
                oiduserDN,
                oidgroupDN,
                String.valueOf(usessl),
                String.valueOf(use_anonymous_bind),
                use_anonymous_bind ? "" : ldapPrincipal
		};
		
		AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
		acwu.setInstanceHome(ih);
		// The WebLogic admin password comes from the credentials wallet under INSTANCE_HOME, not
		// from the command line.
		Password adminPwdObj = acwu.getAdminPwd();
		
		String[] pwds = new String[2];
		pwds[0] = new String(adminPwdObj.getPassword());		
		// Order is fixed: admin password first, then the LDAP bind credential, which is empty for
		// an anonymous bind, matching the empty principal in cmd.
		pwds[1] = use_anonymous_bind ? "" : ldapCredential;
		
		String[] env = EmctlUtil.getEnvProps(ih).toArray(new String[0]);

		s_log.info("Executing the cmd: " + String.join(" ", cmd));
		// A nonzero exit from the script becomes an exception, which main reports as exit code 1;
		// the OMS properties are then left untouched.
		int exitCode = EmctlUtil.execCommand(cmd, pwds, env);
		if(exitCode != 0) {
			s_log.info("Configuring LDAP Authenticator failed with exit code " + exitCode);
			throw new Exception("Configuring LDAP Authentication failed");
		} else {
			s_log.info("Successfully created LDAP Authenticator");		
		}

		s_log.info("Updating emoms properties");

		setOMSProps(ih, sysmanPwd.getPassword(), autoprov, autoprovminrole, minpriv);
		
		s_log.info("Done updating emoms properties");
    }
    
    /**
     * 
     * Connect to repos and set OMS properties.
     * 
     */
    protected static void setOMSProps(String ih, char[] reposPwd, boolean autoprov, String minrole, String minpriv) 
    	throws Exception {

		// The base properties are written before the transaction below is opened, so a later
		// rollback does not undo them.
		setBaseOMSProps(ih, sysmanPwd.getPassword(), autoprov, minrole, minpriv);
    	
        OracleConnection reposConn = null;
    	// Stays true until commit succeeds, so any exception before commit rolls back both the
    	// property change and the audit record.
    	boolean rollback = true;

        s_log.info("Setting emoms properties");

    	try {
        	reposConn = EmctlUtil.getReposConn(ih, reposPwd);
    		
    		//Get the ManagePropertyInstance
    		ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
    		if(mpi == null) {
    			throw new Exception("Failed to get ManagePropertyInstance");
    		}

    		//Get the OMS Name
    		String omsName = ManagePropertyInstance.getInstance().getOMSName(ih);
    		s_log.info("OMS Name is : " + omsName);

    		//Get the OMS ID of the current OMS being configured
    		int omsID = OMSPropertiesUtil.getOmsIDForOmsName(reposConn, omsName);
    		s_log.info("OMS ID is : " + omsID);
    		
    		// The property change and the success audit share one transaction and become durable
    		// together at commit.
    		mpi.setProperty(reposConn, ih, "oracle.sysman.emSDK.sec.DirectoryAuthenticationType", "LDAP");

			AuditRecord ar = new AuditRecord("SECURITY_AUTH_CONFIG", "SUCCESS");
			ar.setOperationMessage("Successfully configured LDAP Authentication");
			EmctlUtil.auditLog(reposConn, ar, false);
    		
    		
    		reposConn.commit();
    		rollback = false;
    	} finally {
    		// Nested finally closes the connection even if the rollback itself throws.
    		try {
    			if(reposConn != null && rollback) {
    				reposConn.rollback();
    			}
    		} finally {
    			if(reposConn != null) {
    				reposConn.close(); 
    			}
    		}
    	}
    }
        
    protected static ArrayList<CommandArgument> getValidArgs() throws CommandContextException {
    	return ExternalAuthConfiguration.getValidArgs();
    }
    
    /**
     * The parameter receives INSTANCE_HOME from main despite its name.
     */
    private static String getLogLoc(String oh) {
        // Set up logging with the name of the output log file.
        String securelogloc = (oh + File.separator + "sysman" + File.separator + "log" +
                               File.separator + "secure.log");

        return securelogloc;
    }
}
