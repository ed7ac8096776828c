/*
 * Prepares networking for the FS database on the destination host. When a new listener is needed,
 * it creates one with a remote configuration command and registers it as a monitored target. It
 * then runs one remote Perl script that builds the spfile, mounts the instance, points
 * LOCAL_LISTENER at the FS listener port, registers, rewrites the pfile and adds an oratab entry.
 * On Windows the same script also creates and starts the Oracle service. executeFSStep fills the
 * Windows service credential fields before updateFSInstance reads them, and it creates the
 * listener before the instance is pointed at that port.
 */
package oracle.sysman.db.dg.func;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.Response;

/** 
 * The class CreateFSNetworkService creates the listener for the FS database when needed, adds it to EM,
 * and then updates the FS instance (spfile, local listener, oratab entry).
 */
public class CreateFSNetworkService extends FSDGAbstractComputeStep{
	
	/**
	 * These stay null unless m_winSVCHostCred is set; updateFSInstance embeds them in the Windows
	 * branch of its script.
	 */
	String winSVCUserName = null;
	String winSVCPassword = null;
		
	@Override
	public Object executeFSStep() throws Exception {
		
		// The credentials are read here so that updateFSInstance can use them later in the same
		// step.
		if(m_winSVCHostCred != null)
		{
			winSVCUserName = m_winSVCHostCred.getCredential().getTargetUsername();
			printToDebugJob("FS_ORACLE_HOME_USER", new String[]{winSVCUserName});
			winSVCPassword = new String(m_winSVCHostCred.getCredential().getAttributeValue("HostPassword"));
		}
		
		// Without a new listener only the instance update runs, still using m_fsLsnrPort in
		// LOCAL_LISTENER.
		if(m_isFSNewLsnr){
			//create the listener
			createListener(m_destHostTarget, m_fsLsnrName, m_fsLsnrPort, m_dbVer);	
		}

		//update the listener details and other init parameters
		updateFSInstance(m_srcDBCred, m_destHostCred);
		
		// The step produces no value; failures are reported only by thrown exceptions.
		return null;
	}
	
	
	/**
	 * This method creates a listener on the destination host with the given properties. 
	 * @param target The destination host target. 
	 * @param commonListenerName The name of the listener.
	 * @param commonListenerPort The port the listener will listen on.
	 * @param upgradeTargetVersion The DB version passed to the configuration command.
	 * @return Returns null.
	 * @throws Exception 
	 */
	public Object createListener(Target target, String commonListenerName, String commonListenerPort, String upgradeTargetVersion)throws Exception
	{
		printToDebugJob("FS_CREATING_LISTENER", new String[]{commonListenerName, commonListenerPort, target.getName()});
		
		ListenerTaskInfo  task = null;
		String secureHome = null;
		String oracleHome = null;
		String omsPerlPath = null;
		try {

			// The Perl path is looked up once here and reused by the EM registration block below.
			omsPerlPath = DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);

			oracleHome     = m_fsOH;
			secureHome     = m_fsSecureOH;
			// The task holds home, name and port; the later target name and registration call read
			// them back from it.
			task = new  ListenerTaskInfo();
			task.setHome(oracleHome);
			task.setPort(commonListenerPort);
			task.setName(commonListenerName);
			task.setType("create");
			
			ListenerInfo lsnrInfo = new ListenerInfo("ConfigureListener");
			
			lsnrInfo.setName(task.getName());
			lsnrInfo.setPort(task.getPort());
			lsnrInfo.setAction("create");
			lsnrInfo.setInstallType("custom");

			// Service credentials are attached only when both a Windows credential exists and the
			// secure-home flag is exactly "Y".
			if(m_winSVCHostCred != null && secureHome != null && secureHome.equals("Y"))
			{
				String userName = m_winSVCHostCred.getCredential().getTargetUsername();
				String password = new String(m_winSVCHostCred.getCredential().getAttributeValue("HostPassword"));
				Credentials windowsSecurityCreds = new Credentials(userName,password,"windows_svc",
						    oracleHome, null, null);
				lsnrInfo.setWindowsServiceCreds(windowsSecurityCreds);
			}

			// The XML request is run on the destination host as a CONFIG_TYPE_DBUPGRADE command
			// for the given DB version.
			String listenerActionXml = lsnrInfo.toXML();

			RemoteOperationResult  result = ConfigUtil.executeRConfigCommand(target.getName(), target.getType(), m_destHostCred,
					 task.getHome(), listenerActionXml,
					"CONFIG_TYPE_DBUPGRADE", upgradeTargetVersion, omsPerlPath);
			
			// The output is checked in order for a server exception, then a client exception, then
			// the parsed success flag; each one aborts with an Exception.
			Response rconfResponse = new Response(result.getOutput());
			
			if (rconfResponse.getException() != null ){
				printMsgToDebugJob(rconfResponse.getException());
				printMsgToDebugJob(result.getOutput());
				throw new Exception(rconfResponse.getException());
			}
			
			if( rconfResponse.getClientException() != null ){
				printMsgToDebugJob(rconfResponse.getClientException());
				printMsgToDebugJob(result.getOutput());
				throw new Exception(rconfResponse.getClientException());
			}
			
			lsnrInfo.parseDocument(rconfResponse.getDocument());
			
			if (!lsnrInfo.isSuccess()){
				m_logger.error(lsnrInfo.getError());
				throw new Exception(lsnrInfo.getError());
			}
		}
		catch(Exception e)
		{
			// Every failure in listener creation is logged to both the logger and the job output,
			// then rethrown as a new Exception carrying only the message.
			m_logger.error(e.getMessage());
			printMsgToDebugJob(e.getMessage());
			throw new Exception(e.getMessage());
		}

		printToDebugJob("FS_LISTENER_SUCCESS", new String[]{commonListenerName, commonListenerPort, target.getName()});
		
		printToDebugJob("FS_LISTENER_ADD_EM", new String[]{commonListenerName});
		
		try {
			//get the tns_admin from the destination host. 
			RemoteOperationResult res = ConfigUtil.executePerlScript(target.getName(), target.getType(), m_destHostCred,"print $ENV{\"TNS_ADMIN\"};", null);
			
			// A missing result is reported as a failure to add the listener to EM.
			if (res == null)
			{
				throw new Exception(StandbyUtil.getMessage("FS_LISTENER_ADD_EM_ERR", new String[]{commonListenerName, commonListenerPort,  target.getName()}, m_dgBundle));
			}
			
			String tnsAdmin = res.getOutput().trim();
			String listenerOraDir = null;
			
			// The path is fetched again only if the earlier lookup left it null.
			if( omsPerlPath == null )
				omsPerlPath = DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);
			
			// The read-only home configuration supplies the Oracle base home for the fallback
			// directory; a null configuration aborts registration.
			ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)this.getNormalRepConn(),m_fsHostName,m_destHostCred,omsPerlPath,m_fsOH);
			
	        if (roohConfig == null) {
	        	m_logger.error("CreateFSNetworkService.createListener(): Error occurred while fetching read-only Oracle home details for Oracle home "+m_fsOH + ", on host " +  m_fsHostName);
	            final Object[] args = { m_fsOH, m_fsHostName };
	            throw new Exception(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", args, m_dgBundle));
	        }
			
			String newOracleBaseHome = roohConfig.getOracleBaseHome();
			
			// A non-empty TNS_ADMIN wins; otherwise the directory is <base home>/network/admin.
			// For example, base "/u01/base" gives "/u01/base/network/admin", while "C:\base" under
			// cmd gives "C:\base\network\admin".
			if( tnsAdmin != null && tnsAdmin.length() > 0 )
				listenerOraDir = tnsAdmin;
			else{
				//Use the native path separator of the destination host's command shell.
				String cmd = HostUtils.getCommandShell(this.getExecutionContext().getJobOwnerConnection(),target.getName(),target.getType());
				// A trailing separator is added only if absent, so the base home never ends up
				// with a doubled separator.
				String separator = "/";
				
				if( cmd != null && cmd.equals("cmd") )
					separator = "\\";
				
				newOracleBaseHome = newOracleBaseHome.endsWith(separator) ? newOracleBaseHome : newOracleBaseHome + separator;
				listenerOraDir= newOracleBaseHome + "network" + separator + "admin";			
			}
			
			// Registration returns 0 on success; any other value aborts with the add-to-EM error.
			int success = 1;
			
			// For example, listener "LSNR_FS" on host "host1" with port "1522" yields target
			// "LSNR_FS_host1_1522".
			String targetName = task.getName() + "_" + target.getName()+ "_" + task.getPort();
			
			//Configure em to monitor.
			success = TargetUtil.addListenerTarget(this.getExecutionContext().getJobOwnerConnection(), targetName, target.getName(), task.getName(), task.getPort(), task.getHome(), listenerOraDir);
			
			if( success != 0 )
			{
				throw new Exception(StandbyUtil.getMessage("FS_LISTENER_ADD_EM_ERR", new String[]{commonListenerName, commonListenerPort,  target.getName()}, m_dgBundle));
			}
		}
		catch(Exception e)
		{
			m_logger.error(e.getMessage());
			printMsgToDebugJob(e.getMessage());
			throw new Exception(e.getMessage());
		}
		
		printToDebugJob("FS_LISTENER_ADD_EM_SUCCESS", new String[]{commonListenerName});
		return null;
	}
	
	/**
	 * The method creates the spfile for the FS database, mounts it, sets and registers its local listener,
	 * recreates the pfile and adds an entry to oratab. On Windows it also creates and starts the Oracle service.
	 * @param dbCredRef The credentials of the database in source
	 * @param hostCredRef The host credentials of the FS host
	 * @throws Exception 
	 */
	private void updateFSInstance(EMCredentialReference dbCredRef, EMCredentialReference hostCredRef) throws Exception {
		// The ROOH lookup repeats the one in createListener because this method also needs the
		// default init file directory.
		printToDebugJob("FS_UPDATE");
		
		String omsPerlPath = DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);

		ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)this.getNormalRepConn(),m_fsHostName,m_destHostCred,omsPerlPath,m_fsOH);
		
        if (roohConfig == null) {
        	m_logger.error("CreateFSNetworkService.updateFSInstance(): Error occurred while fetching read-only Oracle home details for Oracle home "+m_fsOH + ", on host " +  m_fsHostName);
            final Object[] args = { m_fsOH, m_fsHostName };
            throw new Exception(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", args, m_dgBundle));
        }
        
		String oraBaseConfig = roohConfig.getDefaultInitOraFileDir();
		 
		// For example, oraBaseConfig "/u01/cfg", separator "/" and pfile "initfs.ora" give create
		// spfile from pfile='/u01/cfg/dbs/initfs.ora'.
		String createSPFile = new StringBuilder("create spfile from pfile='")
				.append(oraBaseConfig).append(m_destDirLim).append("dbs")
				.append(m_destDirLim).append(m_pFileName).append("'").toString();
		// The instance is only mounted, not opened.
		String startUp = "startup mount";
		// With protocol TCP, host "host1" and port "1522" this becomes '(DESCRIPTION = (ADDRESS =
		// (PROTOCOL = TCP)(HOST = host1)(PORT = 1522)))'.
		String local_listener = new StringBuilder("ALTER SYSTEM SET LOCAL_LISTENER='(DESCRIPTION = (ADDRESS = (PROTOCOL = ")
				.append(m_fsLsnrProtocol)
				.append(")(HOST = ")
				.append(m_fsHostName)
				.append(")(PORT = ")
				.append(m_fsLsnrPort)
				.append(")))'")
				.toString();
		// Register with the listener
		String register_with_lsnr = new String("ALTER SYSTEM REGISTER");
		// The pfile is rebuilt after the ALTER SYSTEM statements so that it carries the new spfile
		// settings, including LOCAL_LISTENER.
		String reCreatePfile = "create pfile from spfile";

		StringBuffer input = new StringBuffer();

		input.append("require \"db/dbclone/db_clone.pl\";\n");
		input.append("require \"db/dbclone/clone_util.pl\";\n");
		input.append("my $oracleHome = \""
				+ DBCloneUtil.convertBackslash(m_fsOH) + "\";\n");
		input.append("my $oracleSid = \""
				+ DBCloneUtil.convertBackslash(m_fsSid) + "\";\n");
		// Perl q'...' quoting keeps the credentials literal; escapeSingleQuotes prevents a quote
		// inside them from ending the string.
		input.append("my $username = q'"
				+ DBVerify.escapeSingleQuotes(oracle.sysman.db.util.dbclone.DBCloneUtil
						.getDBUserName(dbCredRef)) + "';\n");
		input.append("my $password = q'"
				+ DBVerify.escapeSingleQuotes(oracle.sysman.db.util.dbclone.DBCloneUtil
						.getDBPassword(dbCredRef)) + "';\n");
		input.append("$userID = $username.\"/\".$password;\n");
		input.append("my $sql_string = \"\";\n");
		// The SQL runs in this order: connect as SYSDBA, create spfile, mount, set listener,
		// register, recreate pfile, exit. It is only collected here and runs at the end of the
		// script.
		input.append("$sql_string .= \"CONNECT $userID AS SYSDBA;\\n\";\n");
		input.append("$sql_string .= \""
				+ DBCloneUtil.convertBackslash(createSPFile) + ";\\n\";\n");
		input.append("$sql_string .= \"" + DBCloneUtil.convertBackslash(startUp)
				+ ";\\n\";\n");
		input.append("$sql_string .= \""
				+ DBCloneUtil.convertBackslash(local_listener) + ";\\n\";\n");
		input.append("$sql_string .= \"" + register_with_lsnr + ";\\n\";\n");
		input.append("$sql_string .= \""
				+ DBCloneUtil.convertBackslash(reCreatePfile) + ";\\n\";\n");
		input.append("$sql_string .= \"EXIT;\\n\";\n");
		// Environment and oratab setup come before the Windows branch, so oradim and net start see
		// this ORACLE_SID.
		input.append("&set_env($oracleHome, $oracleSid);\n");
		input.append("addEntryToOratab();\n");
		
		//On Microsoft Windows, the Oracle service has to be created here
		input.append("if($NT)\n{\n\t");		
		input.append("my $winSvcUsername = q'" + DBVerify.escapeSingleQuotes(winSVCUserName) + "';\n\t"); 
		input.append("my $winSVCPassword = q'" + DBVerify.escapeSingleQuotes(winSVCPassword) + "';\n\t");	
		input.append("setHostCredential($winSvcUsername, $winSVCPassword, 'Y', 'Y');\n\t");
		
		//Create the oracle service for the database so that it can be started automatically
		input.append("system(\"oradim -new -sid $ENV{ORACLE_SID} -startmode auto -RUNAS $hostUserID\");\n\t");
		
		//Also start the service
		input.append("system(\"net start OracleService$ENV{ORACLE_SID}\");\n");
		input.append("}\n");
				
		// The SQL runs last, so on Windows the Oracle service is already created and started when
		// the instance is mounted.
		input.append("runSqlOnSource($sql_string);\n");

		// The whole script runs on the FS host with the host credentials, not the database
		// credentials.
		runRemoteScript(m_fsHostName, hostCredRef, input.toString());
		
		printToDebugJob("FS_UPDATE_SUCCESS", new String[]{m_fsDBUniqueName, m_fsHostName});
	}
}
