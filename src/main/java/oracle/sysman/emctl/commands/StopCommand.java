/*
 * Implements the emctl "stop" command. execute checks the options, may prompt for the SYSMAN
 * password, then calls stopOMS; with -all and BI Publisher properties present, it also stops BI
 * Publisher afterward and ORs the two codes. stopOMS runs a WLST stop script with its options
 * passed as NAME=VALUE entries, and splits the digit-packed exit code into WebTier, managed server
 * and admin server statuses, printing a message for each. It then reruns the OMS status check to
 * choose the final return. With -all and -force, a non-zero script result leads to killing
 * processes by their pid files. stopOMS sets m_nodeMgrDown, which execute reads later, so this
 * call order matters.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class StopCommand extends BaseCommand implements Command {
    public static final Logger m_log = Logger.getLogger(StopCommand.class);
    private final String COMMAND = "stop";
    private final String ARG_ALL = "all";
    private final String ARG_FORCE = "force";
    private final String ARG_SERVERS = "servers";

    private final String ARG_OMS_NAME = "oms_name";
    private final String ARG_SYSMAN_PWD = "sysman_pwd";
    private final String ARG_ADMIN_ONLY = "admin_only";

    /**
     * Set only when the stop script returns exactly 4 (node manager not running). execute passes
     * it to stopBIP, so it is meaningful only after stopOMS has run.
     */
    private boolean m_nodeMgrDown = false;
    /**
     * When true, stopOMS skips the Windows pre-stop status check and the Windows net stop, and
     * runs the final status check without printing.
     */
    boolean isSvc = false;

    @Override
    public int execute(CommandContext context) throws Exception {

        boolean isStopAll = context.getBooleanValue(ARG_ALL);
        boolean isForce = context.getBooleanValue(ARG_FORCE);
        boolean isServersOnly = context.getBooleanValue(ARG_SERVERS);
        int ret = 0;

        boolean isBIPOnly = context.getBooleanValue("bip_only");
        int tmpRet = 0;
        boolean isAdminOnly = context.getBooleanValue(ARG_ADMIN_ONLY);
        String omsName = context.getValue(ARG_OMS_NAME);
        // A missing value and the argument default "NO_OMS_NAME" both end up as an empty string;
        // an empty name means the local OMS is the one stopped.
        omsName = (omsName != null) ? omsName.trim() : "NO_OMS_NAME";
        omsName = omsName.equals("NO_OMS_NAME")? "" : omsName;
        
        // Stopping an OMS by name is allowed only with -force and never together with -all.
        if (!omsName.isEmpty()) {
            if (!isForce) {
                throw new Exception("-force option should be given when using -oms_name option");
            }
            if (isStopAll) {
                throw new Exception("-all option is not supported when using -oms_name option");
            }
        }
        String sysmanPwd = context.getValue(ARG_SYSMAN_PWD);
        // Uses the same sentinel handling as the OMS name, so an empty string means no password
        // was given.
        sysmanPwd = (sysmanPwd != null) ? sysmanPwd.trim() : "NO_SYSMAN_PWD";
        sysmanPwd = sysmanPwd.equals("NO_SYSMAN_PWD")? "" : sysmanPwd;
        
        // The password is used only to query the repository for a named OMS, so the prompt appears
        // only when a name was given without -sysman_pwd; a blank answer aborts.
        if (!omsName.isEmpty() && sysmanPwd.isEmpty()) {
        	//prompt for sysman password
            Password pwdObj = Password.readPassword("Enter Enterprise Manager Root (SYSMAN) Password :");
            sysmanPwd = new String(pwdObj.getPassword());

            sysmanPwd = (sysmanPwd != null) ? sysmanPwd.trim() : "";
            
            if(sysmanPwd.isEmpty()) {
            	throw new Exception("-sysman_pwd is required");
            }
        }
        
        // BIP properties are loaded before the bip_only check; a null result means there is no BI
        // Publisher server to stop below.
        BIPProperties bipProperties = BIPCommands.getBIPProperties(OMSController.INSTANCE_HOME, true);
        BIPCommands bip = new BIPCommands();

        // Support for BIP only alone
        if (isBIPOnly) {
            // -bip_only stops nothing; it prints the decommissioned message and returns 2.
            System.out.println(m_resourceBundle.getString("BIP_DECOMMISSIONED_MSG"));
            return 2;
        }

        // Stop OMS & stop BIP if all is specified
        boolean isStopOHS = isStopAll;
        // With -all, the first stopOMS argument is true only when no BI Publisher is configured,
        // while isStopOHS stays true either way; when BI Publisher exists it is stopped separately
        // below.
        if (isStopAll) {
            if (bipProperties != null) {
                ret = stopOMS(false, isForce, isServersOnly, isStopOHS);
            } else {
                ret = stopOMS(true, isForce, isServersOnly, isStopOHS);
            }
        } else {
            // Without -all, the admin-only flag, OMS name and password are forwarded to the full
            // stopOMS.
            ret = stopOMS(false, isForce, isServersOnly, isStopOHS, isAdminOnly, omsName, sysmanPwd);
        }
        if (isStopAll && bipProperties != null) {
            try {
                // Runs after stopOMS so that m_nodeMgrDown tells stopBIP whether the node manager
                // was found down.
                tmpRet = bip.stopBIP(true, isForce, bipProperties, m_nodeMgrDown,false);
                // Bitwise OR keeps any failure, e.g. 0 | 1 gives 1. An exception in this block is
                // only printed and leaves ret unchanged.
                ret |= tmpRet;
                m_log.debug("stopall with bip status: " + ret);
            } catch (Exception e) {
                System.out.println(
                        "Exception -stopall stopping BI Publisher server named '" + bipProperties.getBipMSName() + "': " + e);
            }
        }
        return ret;
    }

    @Override
    public String getCommandName() {
        return COMMAND;
    }

    @Override
    public Arg[] getCommandArgs() {
        // The string defaults are the sentinels that execute turns back into empty strings.
        return new Arg[] {
                new Arg(ARG_ALL, Arg.ArgType.BOOLEAN, true),
                new Arg(ARG_FORCE, Arg.ArgType.BOOLEAN, true),
                new Arg(ARG_SERVERS, Arg.ArgType.BOOLEAN, true),

                new Arg("bip_only", Arg.ArgType.BOOLEAN, true),

                new Arg(ARG_OMS_NAME, Arg.ArgType.STRING, "NO_OMS_NAME"),
                new Arg(ARG_SYSMAN_PWD, Arg.ArgType.STRING, "NO_SYSMAN_PWD"),
                new Arg(ARG_ADMIN_ONLY, Arg.ArgType.BOOLEAN, true)
            
        };

    }

    /**
     * Public entry point: the WebTier is stopped exactly when everything is stopped, and no
     * admin-only flag, OMS name or password is used.
     */
    public int stopOMS(boolean isStopAll, boolean isForce) throws Exception {
        return stopOMS(isStopAll, isForce, false, isStopAll, false, "", "");
    }

    private int stopOMS(boolean isStopAll, boolean isForce, boolean isServersOnly, boolean isStopOHS) throws Exception {
        // The null OMS name is turned into an empty string by the full overload, so the repository
        // lookup and the password are never used on this path.
        return stopOMS(isStopAll, isForce, isServersOnly, isStopOHS, false, null, null); 
    }

    private int stopOMS(boolean isStopAll, boolean isForce, boolean isServersOnly, boolean isStopOHS, boolean isAdminOnly, String omsName, String sysmanPwd) throws Exception {
        int stopRet = 0;
        omsName = (omsName == null) ? "" : omsName.trim();
        m_log.debug("isStopAll is " + isStopAll);
        m_log.debug("isForce is " + isForce);
        m_log.debug("is service is " + isSvc);
        m_log.debug("servers only is " + isServersOnly);
        m_log.debug("isStopOHS is " + isStopOHS);
        m_log.debug("admin only is " + isAdminOnly);

        // -all takes precedence, so SERVERS_ONLY is never sent together with STOP_ALL.
        if (isStopAll && isServersOnly) {
            m_log.debug("Both -all and -servers options specified. The -all switch overrides -servers switch");
            isServersOnly = false; //-all overrides -servers
        }
        
        if (isServersOnly)
            System.out.println("Stopping Servers Only...");


        //check to see whether we are stopping oms
        String os = System.getProperty("os.name");
        int omsPrestat = -1;
        // Runs only on Windows, outside service mode and for the local OMS. A pre-stop status of 8
        // later lets a failing net stop still count as success.
        if (os.indexOf("Window") != -1 && !isSvc && omsName.isEmpty()) {
        	//find out if oms status
        	omsPrestat = statusOMS(false, false);
        	m_log.debug("oms prestat is " + omsPrestat);
        }
        
        String[] cmd = null;
        // These properties supply the admin-host flag, the homes, the Windows service name and the
        // domain home used for pid files.
        Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
        //set the log location for errors
        populateLogLocs(wlsProps);
        
        List<String> prop = getEnvProps();
        String jythonFile = stopJyFile;

        // The stop script must exist before anything else runs; otherwise nothing is stopped.
        if (!new File(jythonFile).exists()) {
            throw new Exception("script file cannot be found at " + jythonFile);
        }
        String isAdminHost = wlsProps.getProperty("IS_ADMIN_HOST");
        String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");
        String wlstCmd = getWLSTCmd(common_home);
        cmd = new String[] {
                wlstCmd,
                jythonFile
        };

        m_log.debug("wlst command is " + cmd[0] + " " + cmd[1]);
        m_log.debug("Executing the wlst command for stopOMS...");

        // Each selected option becomes a NAME=TRUE entry in the list passed to processCmd along
        // with the WLST command.
        if (isStopAll)
            prop.add("STOP_ALL=TRUE");
        if (isForce)
            prop.add("FORCE=TRUE");
        if (isServersOnly)
            prop.add("SERVERS_ONLY=TRUE");
        if (isAdminOnly) 
        	prop.add("ADMIN_ONLY=TRUE");

        String oracleHome = null;
        String instanceHome = null;
        String host_name_of_oms = null;
        // For a named OMS, its host name, server name, domain home and node manager port are read
        // from the repository and passed to the script as OMS_* entries.
        if (!omsName.isEmpty()) {
        	oracleHome = wlsProps.getProperty("ORACLE_HOME");
        	instanceHome = EmctlUtil.getInstanceHome(oracleHome);
        	
            OracleConnection reposConn = null;
            boolean isReposConnAvail = false;
            HashMap<String,String> omsInfoMap = new HashMap<String,String>();
            // If the connection fails, the finally block closes whatever was obtained and the
            // exception propagates. The query runs inside finally only once a connection exists.
            try {
                reposConn = EmctlUtil.getReposConn(instanceHome, sysmanPwd.toCharArray());
                isReposConnAvail = true;
            } catch (Exception e1) {
                System.out.println("Failed to get Repository Connection, Error=" + e1.getMessage());
                throw e1;
            } finally {
                if (!isReposConnAvail) {
                    JDBCUtil.close(reposConn);
                } else {
                    OraclePreparedStatement pStmt = null;
                    ResultSet rs = null;

                    // Returns two sets of rows: the EM_SERVER_NAME and HOST_NAME parameters whose
                    // host_url equals the given name, and the domain home and node manager port
                    // properties of the OMS whose OMS_ID parameter has that host_url. Both
                    // placeholders are bound to the same name.
                    final String OMS_INFO_QRY = "SELECT p.name, p.value "
                    + "  FROM mgmt_oms_parameters p "
                    + " WHERE p.host_url = ? "
                    + "   AND p.name IN ('EM_SERVER_NAME', 'HOST_NAME') "
                    + " UNION ALL SELECT d.property_name name, p.property_value value "
                    + "  FROM mgmt_oms_property p, mgmt_oms_property_def d, mgmt_oms_parameters p1 "
                    + " WHERE p.property_id = d.property_id "
                    + "   AND d.property_name IN ('em.oms.wls.domainHome', 'em.oms.wls.nodeManagerPort') "
                    + "   AND p.oms_id = p1.value "
                    + "   AND p1.host_url = ? "
                    + "   AND p1.name = 'OMS_ID' "
                    ;

                    try {
                        pStmt = (OraclePreparedStatement) reposConn.prepareStatement(OMS_INFO_QRY);
                        pStmt.clearParameters();
                        pStmt.setString(1, omsName);
                        pStmt.setString(2, omsName);
                        rs = pStmt.executeQuery();
                        String nameTxt = null;
                        String valTxt = null;
                        while (rs.next()) {
                            nameTxt = rs.getString(1);
                            valTxt = rs.getString(2);
                            // Each row becomes a name-to-value entry; a repeated name keeps the
                            // last value read.
                            omsInfoMap.put(nameTxt, valTxt);
                        }
                    } catch (Exception e2) {
                        System.out.println("Failed to get OMS Info from Repository, Error=" + e2.getMessage());
                        throw e2;
                    } finally {
                        // The connection, statement and result set are closed together whether or
                        // not the query succeeded.
                        JDBCUtil.close(reposConn, pStmt, rs);
                    }
                }
            }
            
            // An empty map means the name matched no rows; after that, each of the four values is
            // still required on its own.
            if (omsInfoMap.size() == 0) {
            	throw new Exception("OMS Name is not found in Repository");
            }
            
            String oms_host_name = omsInfoMap.get("HOST_NAME");
            if(oms_host_name == null) {
            	throw new Exception("HOST_NAME of OMS is not found in Repository");
            }
            prop.add("OMS_HOST_NAME=" + oms_host_name);
            
            String oms_server_name = omsInfoMap.get("EM_SERVER_NAME");
            if(oms_server_name == null) {
            	throw new Exception("EM_SERVER_NAME of OMS is not found in Repository");
            }
            prop.add("OMS_SERVER_NAME=" + oms_server_name);
            
            String oms_domain_home = omsInfoMap.get("em.oms.wls.domainHome");
            if(oms_domain_home == null) {
            	throw new Exception("em.oms.wls.domainHome of OMS is not found in Repository");
            }
            prop.add("OMS_DOMAIN_HOME=" + oms_domain_home);
            
            String oms_nodemgr_port = omsInfoMap.get("em.oms.wls.nodeManagerPort");
            if(oms_nodemgr_port == null) {
            	throw new Exception("em.oms.wls.nodeManagerPort of OMS is not found in Repository");
            }
           	prop.add("OMS_NODEMGR_PORT=" + oms_nodemgr_port);
           	
           	host_name_of_oms = oms_host_name;
        }
        if(!isAdminOnly) {
            System.out.println("Stopping Oracle Management Server...");
        } else {
            System.out.println("Stopping Admin Server...");
        }
        // The exit code packs statuses by decimal digit: hundreds is the WebTier, the last digit
        // is the managed server, and in a two-digit code the first digit is the admin server. For
        // example, 12 means admin server 1 and managed server 2.
        int result = processCmd(cmd, prop.toArray(new String[0]));
        int ms_stat = 0;
        int as_stat = 0;

        // Force-kill runs only with -all and -force after a non-zero result; digits 0 and 2 need
        // no kill. For example, 103 gives ohs_code 1 and ms_code 3, so both processes are killed.
        if (isStopAll && isForce && result != 0) {
            int ohs_code = result/100;
            int ms_code = result%10;
            boolean ohs_kill_code = false;
            boolean ms_kill_code = false;
            if (ohs_code != 0 && ohs_code != 2) {
                logAndPrint("WebTier could not be stopped normally. Stopping by force...");
                ohs_kill_code = true;
            }
            if (ms_code != 0 && ms_code != 2) {
                logAndPrint("Oracle Management Server could not be stopped normally. Stopping by force...");
                ms_kill_code = true;
            }
            // If every kill succeeds, result becomes 0, so all later messages report a clean stop.
            int forceRet = stopProcessesIfAlive(wlsProps, ohs_kill_code, ms_kill_code);
            if (forceRet == 0)
                result = 0;
            else
                logAndPrint("One or more processes could not be force stopped. Please check the error messages below.");
        }

        //print webtier result message, if part of stopAll
        if (isStopOHS) {
            // For example, result 212 gives 2, so nothing is printed for an already stopped
            // WebTier.
            int webTierStopCode = result/100;
            if (webTierStopCode == 0)
                logAndPrint("WebTier Successfully Stopped", false);
            else if (webTierStopCode == 1){
                logAndPrint("WebTier Could Not Be Stopped");
            }
            else if (webTierStopCode == 2){
                // already stopped, nothing to report
            }
            else
                logAndPrint("Unknown exit code for StopWebTier: " + webTierStopCode);
        }
        // result code 4: node manager is not running
        if (result == 4) {
            logAndPrint("Node Manager Not Running");
            m_nodeMgrDown = true;
        } else if(result < 125) {
            // last digit is the managed server status, first digit the admin server status
            String resultStr =  Integer.toString(result);
            
            // Perform oms result analysis only if oms is being either stopped or stopall is being issued.
            // don't perform if only adminserver is being stopped
            if(!isAdminOnly) {
                // The last character of the decimal string is the managed server status. A digit
                // not handled below, 4 or 9, throws.
                ms_stat = Integer.parseInt(Character.toString(resultStr.charAt(resultStr.length()-1)));
                if (ms_stat == 0)
                    logAndPrint("Oracle Management Server Successfully Stopped", false);
                else if (ms_stat == 1)
                    logAndPrint("Oracle Management Server Failed to be Stopped" + BaseCommand.getManagedServerLoggingInfo());
                else if (ms_stat == 2 || ms_stat == 8)
                    logAndPrint("Oracle Management Server Already Stopped");
                else if (ms_stat == 3)
                    logAndPrint("Error occurred while trying to stop Oracle Management Server" + BaseCommand.getManagedServerLoggingInfo());
                else if (ms_stat == 5) {
                    logAndPrint("Oracle Management Server was found to be in the process of starting\n"+
                            "Timed out waiting for Oracle Management Server to start before issuing shutdown\n"+
                            "Please try using -force flag to kill managed server immediately" + BaseCommand.getManagedServerLoggingInfo());
                }
                else if (ms_stat == 6)
                    logAndPrint("Oracle Management Server is still in the process of shutting down\nTimed out waiting for Oracle Management Server to shutdown\nPlease try using -force flag to kill managed server immediately" + BaseCommand.getManagedServerLoggingInfo());
                else if (ms_stat == 7)
                    logAndPrint("Oracle Management Server is not running");
                else
                    //none of above
                    throw new Exception("stopOMS failed. Please check error and log files");
            }
            
            // analysis of adminserver result to be performed for stopall and if adminserver is being stopped
            if (isAdminHost.equalsIgnoreCase("true") && (isStopAll || isServersOnly || isAdminOnly)) {
                // A single-digit result means the admin server reported 0, so it counts as
                // stopped.
                if (resultStr.length() == 1)
                    logAndPrint("AdminServer Successfully Stopped");
                else if (resultStr.length() > 1){
                    as_stat = Integer.parseInt(Character.toString(resultStr.charAt(0)));
                    if (as_stat == 1)
                        logAndPrint("AdminServer Failed to be Stopped" + BaseCommand.getAdminServerLoggingInfo());
                    else if (as_stat == 2 || as_stat == 8) {
                            // Status 8 with the admin port still taken is changed to 3, so the
                            // final -all/-servers check treats it as a failure.
                            if (as_stat == 8 && !checkAdminPort(wlsProps)) {
                                m_log.debug("admin server port is not free, as is in FAILED_NO_RSTART state");
                                as_stat = 3;
                                logAndPrint("AdminServer Already Stopped\nAdminServer Port is occupied by another process. Please stop process to free port.");
                            } else
                                logAndPrint("AdminServer Already Stopped");
                        }
                    else if (as_stat == 3) {
                        logAndPrint("Error occurred while trying to stop AdminServer" + BaseCommand.getAdminServerLoggingInfo());
                    } else if (as_stat == 7)
                        logAndPrint("AdminServer is not running");
                }   
                //admin server was not running, verify that its port is really free
                if (as_stat == 2 || as_stat == 7) {
                    if (ms_stat != 2 && ms_stat != 7) {
                        if (!checkAdminPort(wlsProps)) {
                            m_log.debug("admin server port is not free, occupied by another process");
                            as_stat = 3;
                            System.out.println("Admin Server Port is occupied by another process. Please stop process to free port.");
                        } 
                    }
                }               
            } else if (isAdminHost.equalsIgnoreCase("false") && isAdminOnly) {
                logAndPrint("Admin Server can be stopped on Admin Server host only");
            }
        } else 
            //result >= 125
            throw new Exception("Error during stop oms. Please check error and log files");

        
        //this is to make sure system output is written before returning to command line
        System.out.flush();
        m_log.info("stopOMS finished with result: " + (new Integer(result)).toString());
        
        // Stays -1 for a named OMS because the local status check is skipped; that sends it into
        // the not-fully-down branch below.
        int retCode = -1;
        
        // The status check covers the local OMS, so it runs only when no OMS name was given; in
        // service mode it runs without printing.
        if (omsName.isEmpty()) {
	        if (!isSvc)
	        	//print status oms message and do status check as well
	        	retCode = statusOMS(true, false);
	        else
	        	retCode = statusOMS(false, false);
        }
        
        m_log.debug("status oms ret code is " + retCode);
        m_log.debug("ms_stat is " + ms_stat);
        m_log.debug("as_stat is " + as_stat);
        
        //Node manager already stopped case, no analysis required
        if (result == 4) {
            // With the node manager down, the stop counts as successful unless -all on the admin
            // host finds the admin port occupied.
            stopRet = 0;
            // Need to verify admin port
            if (isStopAll &&  isAdminHost.equalsIgnoreCase("true") && !checkAdminPort(wlsProps)) {
                m_log.debug("admin server port is not free, occupied by another process");
                System.out.println("Admin Server Port is occupied by another process. Please stop process to free port.");
                stopRet = 1; 
            }
        } 
        else if ((retCode != 8 && ((ms_stat != 0 && ms_stat != 2) || retCode != 9)) || ms_stat == 1) {
            //oms is not fully down
            if (os.indexOf("Window") != -1 && isSvc && result == 4)
                stopRet = 0;
            else {
            	if(!omsName.isEmpty()) {
            		// For a named OMS, retCode is -1, so this branch is always taken: the managed
            		// server digit is returned and the net stop below never runs.
            		return ms_stat;
            	}
                stopRet = 1;
            }
            
        } else if (isStopAll || isServersOnly) {
            // with -all or -servers, the admin server status decides the result
            if (as_stat == 0 || as_stat == 2 || as_stat == 7 || as_stat == 8) {
                stopRet = 0;
            } else {
                stopRet =  1;
            }
        } else {
            stopRet = 0;
        }   
        
        // On Windows, also stop the OMS service
        if (stopRet == 0 && os.indexOf("Window") != -1 && !isSvc) {
            // Reached only after an otherwise successful stop; net.exe is taken from system32
            // under the WINDIR environment directory.
            m_log.debug("Issuing net stop for oms service...");
            String omsServiceName = wlsProps.getProperty("OMS_SERVICE_NAME");
            String netCmdLoc = System.getenv("WINDIR") + File.separator +"system32" + File.separator +"net.exe";
            String[] netcmd =  new String[] {netCmdLoc,"stop",omsServiceName};
            int netRet = processCmd(netcmd, prop.toArray(new String[0]));
            m_log.info("net stop return code is "+netRet);
            // A failing net stop is ignored when the pre-stop status was 8. For example, netRet 2
            // with omsPrestat 8 still returns 0.
            if (netRet != 0 && omsPrestat != 8) {
            	stopRet = 1;
            	logAndPrint("Windows service " + omsServiceName + " failed to be stopped");
            } else {
                stopRet = 0;
            }
        }
        return stopRet;
    }
    
    /**
     * Kills each server whose pid file exists, reading the pid from the first line. Only OMS and
     * WebTier kill codes are summed into the return value; admin server and node manager kills are
     * attempted but ignored. Any exception stops the remaining kills and makes the result non-zero.
     */
    private int stopProcessesIfAlive(Properties wlsProps, boolean stopOHS, boolean stopOMS) {
        String omsName = wlsProps.getProperty("OMSNAME");
        String adminServerName = wlsProps.getProperty("ADMIN_SERVER_NAME");
        String domainHome = wlsProps.getProperty("EM_DOMAIN_HOME");
        String ohsCompName = wlsProps.getProperty("OHS_COMP_NAME");
        // All pid file paths are built under the domain home: managed and admin servers under
        // servers/<name>/data/nodemanager, the WebTier's httpd.pid under its component's logs, and
        // the node manager's process id file.
        String omsPidFile = domainHome + File.separator + "servers" + File.separator + omsName + File.separator + "data" + File.separator + "nodemanager" + File.separator + omsName + ".pid";
        String adminPidFile = domainHome + File.separator + "servers" + File.separator + adminServerName + File.separator + "data" + File.separator + "nodemanager" + File.separator + adminServerName + ".pid";
        String ohsPidFile = domainHome + File.separator + "servers" + File.separator + ohsCompName + File.separator + "logs" + File.separator + "httpd.pid";
        String nodemgrPidFile = domainHome + File.separator + "nodemanager" + File.separator + "nodemanager.process.id";
        
        // processes are killed by pid read from their pid files
        long pid = 0L;
        int killRetCode = 0;
        try {
            // if oms pid exists kill the pid, if it is still alive
            if (Files.exists(Paths.get(omsPidFile)) && stopOMS) {
                // Only the first line is parsed as a long. An empty file or non-numeric text
                // throws, which skips all remaining kills and returns 1.
                pid = Long.parseLong(Files.readAllLines(Paths.get(omsPidFile), StandardCharsets.UTF_8).get(0));
                killRetCode = killRetCode + killProcess(pid);
            }
            
            // if adminserver pid file exists kill the pid, if it is still alive
            if (Files.exists(Paths.get(adminPidFile))) {
                pid = Long.parseLong(Files.readAllLines(Paths.get(adminPidFile), StandardCharsets.UTF_8).get(0));
                killProcess(pid);
            }
            
            // if ohs pid exists kill the pid, if it is still alive
            if (Files.exists(Paths.get(ohsPidFile)) && stopOHS) {
                pid = Long.parseLong(Files.readAllLines(Paths.get(ohsPidFile), StandardCharsets.UTF_8).get(0));
                killRetCode = killRetCode + killProcess(pid);
            }

            // if node manager pid exists kill the pid, if it is still alive
            if (Files.exists(Paths.get(nodemgrPidFile))) {
                pid = Long.parseLong(Files.readAllLines(Paths.get(nodemgrPidFile), StandardCharsets.UTF_8).get(0));
                killProcess(pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any codes already summed are replaced by 1.
            killRetCode = 1;
        }
        return killRetCode;
    }
 
    /**
     * Runs taskkill /F on Windows and kill -9 elsewhere, waits up to one minute and returns the
     * process exit code. An exception is printed and the method returns 0.
     */
    private int killProcess(long pid) {
        String windowsCmd = "taskkill /F /PID " + pid;
        String unixCmd = "kill -9 " + pid;
        String osName = System.getProperty ("os.name");
        Process p = null;
        int killRetCode = 0;
        try {
            if (osName.contains("Windows")) {
                p = Runtime.getRuntime().exec(windowsCmd);
                p.waitFor(1, TimeUnit.MINUTES);
                killRetCode = p.exitValue();
            } else {
                p = Runtime.getRuntime().exec(unixCmd);
                p.waitFor(1, TimeUnit.MINUTES);
                killRetCode = p.exitValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return killRetCode;
    }
}
