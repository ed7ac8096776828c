/*
 * Re-points the OMS at an Admin Server and enrolls it there by running a WLST script. execute
 * drops the first raw argument and parses the rest into a util CommandContext. enrollOMS then does
 * the work: it saves the current AS_HOST and AS_HTTPS_PORT from EM_PROP_FILE, writes any new
 * values given, and runs the script with both passwords on stdin. Afterwards it either writes the
 * saved values back or builds the admin credentials wallet. The property file is shared state that
 * is changed before the script runs and read again afterwards, so the order of these steps
 * matters.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.eml.ip.bip.props.BIPProperties;

/**
 * Enrolls an OMS with an Admin Server.
 */
public class EnrollCommand extends BaseCommand implements Command
{
    private final String COMMAND_NAME = "enrollOMS";

    public EnrollCommand()
    {
	}

    @Override
    public int execute(CommandContext context) throws Exception
    {
	@SuppressWarnings("unchecked")
	ArrayList     validArgs = getValidArgs();
	String[]      args      = context.getRawCommandLineArgs();
	// The copy is one element shorter than the raw arguments because the first element is left
	// out, so processArguments sees only the options that follow it.
	String[]      copy      = new String[args.length - 1];

	System.arraycopy(args, 1, copy, 0, args.length-1);
	    
	oracle.sysman.emctl.util.ctxt.CommandContext cmdCtxt = oracle.sysman.emctl.util.ctxt.CommandContext.processArguments(validArgs, copy);
    	
	return enrollOMS(cmdCtxt);
	}

    @Override
    public String getCommandName()
    {
	return COMMAND_NAME;
	}

    @Override
	public Arg[] getCommandArgs() {
    	
    	Arg[] args = {
    			new Arg("as_host", Arg.ArgType.BOOLEAN, false),
    			new Arg("as_port", Arg.ArgType.BOOLEAN, false),
    			new Arg("as_pwd", Arg.ArgType.BOOLEAN, false),
    			new Arg("nm_pwd", Arg.ArgType.BOOLEAN, false)
    	};
    	
    	return args;
	}
        
    /**
     * Runs the enroll script and, on success, creates the AdminCredsWallet.
     * On failure the original Admin Server host and port are restored.
     * 
     * @throws Exception
     */
    private int enrollOMS(oracle.sysman.emctl.util.ctxt.CommandContext cmdCtxt) throws Exception
    {
        
    	String tmpAdminServerHost = null;
    	String tmpAdminServerPort = null;
    	String adminServerHost = null;
    	String adminServerPort = null;
    	// Either value is null when its option was not given, and the matching property is then
    	// left unchanged.
    	adminServerHost = cmdCtxt.getParameter("as_host");
    	adminServerPort = cmdCtxt.getParameter("as_port");

        Password asPwdObj = cmdCtxt.getSensitiveParam("as_pwd");
        Password nmPwdObj = cmdCtxt.getSensitiveParam("nm_pwd");

        //get old value of url
        Properties  wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
        // These saved values are what the failure path writes back, so they must be read before
        // the updates below.
        tmpAdminServerHost = wlsProps.getProperty("AS_HOST"); // as hostname
		tmpAdminServerPort = wlsProps.getProperty("AS_HTTPS_PORT"); // as port
        
		if( adminServerHost != null ){
			setWLSProperties(OMSController.EM_PROP_FILE, "AS_HOST", adminServerHost);
		}
		if( adminServerPort != null ){
			setWLSProperties(OMSController.EM_PROP_FILE, "AS_HTTPS_PORT", adminServerPort);
		}
		
		String bipManagedServerName = null;
		/** get BI Publisher MS name from bip property file */
		BIPProperties bipProperties = BIPCommands.getBIPProperties(OMSController.INSTANCE_HOME, true);
		
		if(bipProperties != null){
			bipManagedServerName = bipProperties.getBipMSName();
		}
        //wlsprops would have new hostname and port
        wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
        // The properties were reloaded just above, so this message and COMMON_ORACLE_HOME reflect
        // the file as just rewritten, not the values read before the update.
        System.out.println("Enrolling Managed Server with Admin Server ... " + wlsProps.getProperty("AS_HOST") + ":" + wlsProps.getProperty("AS_HTTPS_PORT"));
        m_log.info("Enrolling Managed Server...");
        String[] cmd = null;
        String   jythonFile = enrollOMSJyFile;
        
        if (!(new File(jythonFile).exists()))
        {
            throw new Exception("script file cannot be found at " + jythonFile);
        }

        String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");
        
        String wlstCmd = getWLSTCmd(common_home);
        
        cmd = new String[] {wlstCmd, jythonFile };
        m_log.info("wlst command is " + cmd[0] + " " + cmd[1]);
        m_log.info("Executing the wlst command for enrollOMS....");

        List<String> prop = getEnvProps();
		// The BI Publisher managed server name is upper-cased into the environment, e.g.
		// bip_server1 becomes BIP_SERVER=BIP_SERVER1; without BIP properties no such entry is
		// added.
		if( bipManagedServerName != null )
			prop.add("BIP_SERVER=" + bipManagedServerName.toUpperCase());

        int    result = 0;
        
        try
        {
        	// Admin Server and Node Manager passwords are passed to the script on stdin
        	String input = new String(asPwdObj.getPassword()) + "\n" +
        			new String(nmPwdObj.getPassword()) + "\n";
        	
            // With passwords a and b, the script's stdin receives a, a newline, b and a newline,
            // in that order.
            result = processCmd(cmd, prop.toArray(new String[0]), input);
        }
        catch (Exception e) 
        {
            // Any exception while running the script is folded into the nonzero code 125, so it
            // takes the same restore path as a script failure.
            result = 125;
            m_log.error("Error occured during enrollOMS, Admin server host name and port are retrieved back to original value. "
					+ e.getMessage());
        }

		// Any nonzero result restores the old host and port and creates no wallet.
		if (result != 0) {
			setWLSProperties(OMSController.EM_PROP_FILE, "AS_HOST",	tmpAdminServerHost);
			setWLSProperties(OMSController.EM_PROP_FILE, "AS_HTTPS_PORT", tmpAdminServerPort);
			m_log.error("Error occured, retrieving the emgc.properties");
			System.out.println("Enroll OMS Failed. Please check " + logLoc + " for details!");
		} else if (result == 0) {			
		    // These values must be set before createAdminCredsWallet, which is handed this
		    // context; the passwords are stored under the names admin_pwd and nodemgr_pwd.
		    cmdCtxt.setEnvParameter("INSTANCE_HOME", OMSController.INSTANCE_HOME);
			cmdCtxt.setSensitiveParam("admin_pwd", asPwdObj);
			cmdCtxt.setSensitiveParam("nodemgr_pwd", nmPwdObj);
			AdminCredsWalletUtil.createAdminCredsWallet(cmdCtxt);
			System.out.println("Enroll OMS completed successfully!");
        }
        System.out.flush();
        m_log.info("Enroll OMS finished with result:  " + Integer.toString(result));
        return result;
    }

}
