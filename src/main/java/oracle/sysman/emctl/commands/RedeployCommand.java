/*
 * Redeploys an application, emgc by default, by running a WLST script and acting on its exit code.
 * The permgen watermark from EM_PROP_FILE, or a default chosen by JVM architecture, is passed to
 * the script in the environment together with REDEPLOY=TRUE and APP_NAME. Code 41 is followed by
 * an OMS status check, 44 by a stop and start when AutoRestart is TRUE, and 42 by a pointer to the
 * log; any other code throws.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.oms.StatusOMSCmd;
import oracle.sysman.emctl.wls.OMSController;

public class RedeployCommand extends BaseCommand implements Command{
	
	private final String COMMAND_NAME = "redeploy";
	private final String APP_NAME    = "app_name";
	
	@Override
	public int execute(CommandContext context) throws Exception {
		String appName     = context.getValue(APP_NAME);		
		
		return redeploy(appName);
		
	}

	@Override
	public String getCommandName() {	
		return COMMAND_NAME;
	}

	@Override
	public Arg[] getCommandArgs() {
		Arg[] args = {new Arg(APP_NAME, Arg.ArgType.STRING, "emgc")};
		return args;
	}
	
	private int redeploy(String appName) throws Exception {	
		if (null == appName) {
			throw new Exception("App Name cannot be null ");
		}
		String[] cmd = null;
		String jythonFile = redeployJyFile;
	
		if (!(new File(jythonFile).exists())) {
			throw new Exception("script file cannot be found at "
					+ jythonFile);
		}	
		Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
		String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");

		String permGenWaterMark = wlsProps.getProperty("PermGenWaterMark");
		String autoRestart = wlsProps.getProperty("AutoRestart");
		String defaultWaterMark;
		// Any os.arch containing 64, such as amd64, selects 650000000; otherwise 350000000 is
		// used, and either value applies only when PermGenWaterMark is missing or empty.
		if (System.getProperty("os.arch").indexOf("64") != -1) {
			defaultWaterMark = "650000000";
		} else {
			defaultWaterMark = "350000000";
		}
		permGenWaterMark = (permGenWaterMark == null || permGenWaterMark
				.length() <= 0) ? defaultWaterMark : permGenWaterMark;
		
		String wlstCmd = getWLSTCmd(common_home);

		cmd = new String[] { wlstCmd, jythonFile };
		m_log.info("wlst command is " + cmd[0] + " " + cmd[1]);
		m_log.info("Executing the wlst command to redeploy the app...");

		List<String> prop = getEnvProps();
		System.out.println("Redeploying ...");
		prop.add("REDEPLOY" + "=" + "TRUE");
		prop.add("APP_NAME"   + "=" + appName);
		prop.add("PermGenWaterMark" + "=" + permGenWaterMark);

		int result = processCmd(cmd, (String[]) prop.toArray(new String[0]));

		if (result == 41) {
			System.out.println("App " + appName + " Successfully Redeployed");
			m_log.info("startOMS finished with result: "
					+ Integer.toString(result));

			// check status
			int retCode = statusOMS(true, false);
			// After a code 41 redeploy, both status 0 and STATUS_OMS_INIT count as success.
			if (retCode == 0 || retCode == StatusOMSCmd.STATUS_OMS_INIT) {
				return 0; // init is still treated as ok
			}
			// result is always 41 in this branch, so the log hint is printed whenever logLoc is
			// set.
			if (result != 0 && result != 2 && logLoc != null) {
				System.out
						.println("Please check " + logLoc + " for error details");
			}
			return 1;
		} else if (result == 44) {
			// AutoRestart must be exactly TRUE; any other value leaves the restart to the user and
			// returns 1.
			if ((null != autoRestart) && autoRestart.equals("TRUE")) {
				System.out.println("OMS will be restarted now");
				StopCommand stopCmd = new StopCommand();
				stopCmd.stopOMS(false, false);
				StartCommand startCmd = new StartCommand();
				startCmd.startOMS(false, false, false);
				return 0;
			} else {
				System.out.println("Please stop and start oms");
				return 1;
			}
		} else if (result == 42) {
			System.out.println("Please check " + logLoc + " for error details");
			return 1;
		} else {
			throw new Exception("redeploy failed. Check error and log files.");
		}	
	}
}
