/*
 * Runs the prerequisite checks for pushing an agent to one remote host and records the outcome on
 * the deployment value object and the deployment context. deploy() sets up logging and the
 * deployer, writes the per-host prereq context XML, executes the configured actions with this
 * object passed along, then turns the result files into IPerPrereqResult lists stored under
 * "PrereqResult_RemotePrereqCheck" in the VO's generic map. When the context carries a remote
 * cache root, results come from a pipe-delimited addremoteprereq.log written by doPrereqCheck.
 * Otherwise they come from prereq XML copied back from the node by doRemotePrereq13c,
 * doRemotePrereq12c and doRemoteApplicationPrereq, which run checker command lines built by
 * getPrereqArgs or getPrereqArgs12c. The inherited fields hostName, uiBean, remHostsBean, deplVo,
 * dpOps and localHostName must be populated by initialization before any of those methods run.
 */
package oracle.sysman.core.agentpush.ui.deployer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.core.agentpush.ui.datastore.AdaDeploymentVo;
import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;
import oracle.sysman.core.agentpush.ui.exception.CommandException;
import oracle.sysman.core.agentpush.ui.exception.InstallException;
import oracle.sysman.core.agentpush.ui.exception.JschValidationException;
import oracle.sysman.core.agentpush.ui.prereq.IPerPrereqResult;
import oracle.sysman.core.agentpush.ui.prereq.PerPrereqResult;
import oracle.sysman.core.agentpush.ui.prereq.PrereqResultParser;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.util.DeployContextXmlGenerator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.eml.agent.client.RemoteHostUtils;
import oracle.sysman.oii.oiii.OiiiVersion;

public class RemotePrereqChecker extends BaseDeployerOps implements Deployer {
	
	protected JschValidationOps jschOps;
	/**
	 * Blank Constructor
	 */
	public RemotePrereqChecker() {

	}
	/**
	 * Constructor with context as argument 
	 * @param dc
	 */
	public RemotePrereqChecker(DeploymentContext dc) {
		// Seeds the base class with the host name, the UI bean, the remote hosts bean and the
		// local hostname, all taken from the same context.
		super(dc.getHostName(),dc.getUiBean(),dc.getRemoteHostsBean(), dc.getLocalHostname());
	}
	
	/**
	 * Entry point of the remote prereq check deployer
	 * @param dc
	 */
	@Override
	public void deploy(DeploymentContext dc) {
		
		// Stays null until getActions fills it; neither catch block reads it.
		Action[] actions = null;

		// Both flows share one failure path: any exception, checked or not, ends in markFailed,
		// and the logger teardown after the try runs on success and on failure.
		try {
			//Set Logger Context
			initializeLogger(dc.getUiBean().getSessionId(), dc.getHostName());
			// Must be set before the actions run, because addForwarderPrereqArgs and getPrereqArgs
			// use it to choose ORACLE_HOSTNAME and whether AGENT_PORT comes from the local port.
			localHostName = dc.getLocalHostname();

			// A non-blank remote cache root selects the source-agent flow; null, "" or whitespace
			// such as "  " falls through to the node-side installer flow in the else branch.
			if(dc.getRemoteCacheRoot() != null && !dc.getRemoteCacheRoot().trim().equals("")) {
				long startTime = System.currentTimeMillis();
				logger.info("======================================Remote Prereq Checker START ====================================");
				logger.info("Creating instance of ClusterBase Ops for hostname" +dc.getHostName());

				// This flow uses the two-argument initializeDeployer with the deployer name; the
				// other flow uses the one-argument form.
				initializeDeployer(dc, "RemotePrereqChecker");
				actions = getActions("RemotePrereqChecker");
				for(int i=0;i <actions.length;i++){
					logger.info(" ACTIONS : "+ actions[i].getActionName());	
				}

				// The VO is created and marked IN_PROGRESS before any action runs, so later status
				// updates and markFailed have a VO to write to.
				deplVo = initializeDeploymentVo(actions,"RemotePrerequisteCheck");
				deplVo.setLogLocation(ApplicationUtils.getDefaultLogLocation(uiBean.getSessionId(), hostName));
				updateDeployVoStatus(deplVo,"IN_PROGRESS");

				// Must precede the actions: doRemoteApplicationPrereq copies
				// agent_prereq_context.xml from this per-host directory to the node.
				generateDeploymentContextXml();

				//Invoke Action
				actions = executeActions(actions,this);

				// In this flow the final status is taken from the action results alone; the parsed
				// prereq entries are stored but never re-graded.
				String overAllStatus = getOverallStatus(actions);

				// Built the same way as the resultfile in doPrereqCheck, so it names the log that
				// writeResulttofile produced for this host.
				String prereqResult = ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId())+"/"+hostName + "/"
						+ "addremoteprereq.log";

				updateDeployVoStatus(deplVo,overAllStatus);

				//Set the Status to GD context
				dc.setExecStatus(overAllStatus);

				//Update Prereq Result Generic Object Map 
				List <IPerPrereqResult> perEntryPointResult = getPrereqResults(prereqResult);
				// The single-argument getPrereqResults reads the file with Files.lines, so a
				// missing log throws, and the catch below then overwrites the status already set
				// with FAILED.
				updateGenericMap(deplVo,"PrereqResult_RemotePrereqCheck",perEntryPointResult);

				long endTime = System.currentTimeMillis();
				logger.info("TIME TAKEN for RemotePrerequisites on host "+ hostName+" is "+ApplicationUtils.getTimeDiff((endTime - startTime)));
				// A colon-separated PERF line carrying the raw elapsed milliseconds, next to the
				// formatted duration above.
				logger.info("PERF:HOSTNAME:" +hostName+ ":RemotePrereqChecker_EXECUTION_TIME:" + (endTime - startTime));

			} else {
				long startTime = System.currentTimeMillis();
				logger.info("======================================Remote Prereq Checker START ====================================");
				logger.info("Creating instance of ClusterBase Ops for hostname" +dc.getHostName());

				initializeDeployer(dc);
				actions = getActions("RemotePrereqChecker");
				for(int i=0;i <actions.length;i++){
					logger.info(" ACTIONS : "+ actions[i].getActionName());	
				}

				deplVo = initializeDeploymentVo(actions,"RemotePrerequisteCheck");
				deplVo.setLogLocation(ApplicationUtils.getDefaultLogLocation(uiBean.getSessionId(), hostName));
				updateDeployVoStatus(deplVo,"IN_PROGRESS");

				generateDeploymentContextXml();

				//Invoke Action
				actions = executeActions(actions,this);

				String overAllStatus = getOverallStatus(actions);

				// Result XML is parsed only when every action passed; on any other status only the
				// sudo checks are recorded.
				if(overAllStatus.equals("PASSED")) {
					getOrainstRootSH();
					String resultfile = uiBean.getSessionRootDir() + File.separator + "prereqlogs" + File.separator + "productprereq_logs" 
							+ File.separator + hostName  +  File.separator +  "results" + File.separator + "em_prereqs_results.xml";
					logger.info("resultfile = "+resultfile);

					// Returns an empty list when the XML file is absent, so the filtering and
					// merging below still run without error.
					List <IPerPrereqResult> perEntryPointResult = getPrereqResults(resultfile,"oracle.sysman.top.agent_Complete");

					System.out.println("\n1 - size =  "+perEntryPointResult.size());
					IPerPrereqResult agentBaseDirPrereq = null;
					for(int i=0; i< perEntryPointResult.size(); i++) {

						logger.finest(perEntryPointResult.get(i).getPrereqDisplayName());
						logger.finest(perEntryPointResult.get(i).getPrereqName());
						logger.finest(perEntryPointResult.get(i).getProblem());
						logger.finest(perEntryPointResult.get(i).getPrereqDescription());
						logger.finest(perEntryPointResult.get(i).getRecommendation());
						logger.finest(perEntryPointResult.get(i).getResultText());
						logger.finest(perEntryPointResult.get(i).getStatus());
						logger.finest(perEntryPointResult.get(i).getSeverity());		

						// Entries with a null name are skipped; if several are named
						// AgentBaseDirCheck, the last one seen is the one kept.
						if((perEntryPointResult.get(i).getPrereqName() != null) &&
								perEntryPointResult.get(i).getPrereqName().trim().equals("AgentBaseDirCheck")){

							agentBaseDirPrereq = perEntryPointResult.get(i);
						}

					}

					// These are the same cases in which getPrereqArgs leaves out AGENT_BASE_DIR
					// (NFS, Windows, or "-ignoreDirPrereq" anywhere in the additional parameters),
					// so the base-directory result is dropped from what the user sees.
					if (uiBean.isNfsInstall() || ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()) ||
							( (remHostsBean.getAdditionalParameters() != null) && remHostsBean.getAdditionalParameters().indexOf("-ignoreDirPrereq") >=0)) {

						if (agentBaseDirPrereq != null)
						{
							logger.info("Removing the AgentBaseDirCheck from the prereq list");
							perEntryPointResult.remove(agentBaseDirPrereq);
						}
						else {
							logger.info("AgentBaseDirCheck prereq is null");
						}
					}

					// The entry point names the "<entryPoint>_logs" directory that
					// doRemoteApplicationPrereq copies the application prereq logs into, so both
					// sides must agree.
					String entryPointForApps = getEntryPointForApps();
					String appsResultFile = uiBean.getSessionRootDir() + File.separator + "prereqlogs"
							+ File.separator + entryPointForApps + "_logs" + File.separator + hostName + File.separator + "results" 
							+ File.separator + "agent" + File.separator + "agent_prereqs_results.xml";
					//destDir + entry point + _ logs

					System.out.println("appsResultFile = "+appsResultFile);
					// Application prereq results are parsed for the same entry point and appended
					// after the agent results.
					List <IPerPrereqResult> perEntryPointResultTemp = getPrereqResults(appsResultFile,entryPointForApps);

					System.out.println("\n2 - size =  "+perEntryPointResultTemp.size());
					for(int i=0; i< perEntryPointResultTemp.size(); i++) {
						logger.finest(perEntryPointResultTemp.get(i).getPrereqDisplayName());
						logger.finest(perEntryPointResultTemp.get(i).getPrereqName());
						logger.finest(perEntryPointResultTemp.get(i).getProblem());
						logger.finest(perEntryPointResultTemp.get(i).getPrereqDescription());
						logger.finest(perEntryPointResultTemp.get(i).getRecommendation());
						logger.finest(perEntryPointResultTemp.get(i).getResultText());
						logger.finest(perEntryPointResultTemp.get(i).getStatus());
						logger.finest(perEntryPointResultTemp.get(i).getSeverity());			
					}

					// The merged list keeps agent results first, then application results; the
					// sudo entries are appended after both.
					perEntryPointResult.addAll(perEntryPointResultTemp);

					System.out.println("\n3 - size =  "+perEntryPointResult.size());

					for(int i=0; i< perEntryPointResult.size(); i++) {

						logger.finest(perEntryPointResult.get(i).getPrereqDisplayName());
						logger.finest(perEntryPointResult.get(i).getPrereqName());
						logger.finest(perEntryPointResult.get(i).getProblem());
						logger.finest(perEntryPointResult.get(i).getPrereqDescription());
						logger.finest(perEntryPointResult.get(i).getRecommendation());
						logger.finest(perEntryPointResult.get(i).getResultText());
						logger.finest(perEntryPointResult.get(i).getStatus());
						logger.finest(perEntryPointResult.get(i).getSeverity());	

					}

					//Update Sudo Results.
					updateSudoResults(perEntryPointResult,actions);

					//Check Overall status. 
					overAllStatus = getPrereqStatus(perEntryPointResult);

					// The status is recomputed from the merged list, overriding the action status:
					// for example, all actions PASSED but one entry WARNING gives WARNING.
					updateGenericMap(deplVo,"PrereqResult_RemotePrereqCheck", perEntryPointResult);
				} else {
					logger.info("Remote Prereq Failed so just check for sudo privileges.");
					// The list here holds only the sudo entries, possibly none, and overAllStatus
					// keeps the failing value from the actions.
					List <IPerPrereqResult> perEntryPointResult = new ArrayList <IPerPrereqResult>();
					updateSudoResults(perEntryPointResult,actions);
					updateGenericMap(deplVo,"PrereqResult_RemotePrereqCheck", perEntryPointResult);
				}

				///Set status in VO  
				updateDeployVoStatus(deplVo,overAllStatus);

				// The context gets the same status as the VO, so both report one result.
				dc.setExecStatus(overAllStatus);

				long endTime = System.currentTimeMillis();
				logger.info("TIME TAKEN for RemotePrerequisites on host "+ hostName+" is "+ApplicationUtils.getTimeDiff((endTime - startTime)));
				logger.info("PERF:HOSTNAME:" +hostName+ ":RemotePrereqChecker_EXECUTION_TIME:" + (endTime - startTime));
						 

			}

		}catch(InstallException e) {
			// Both handlers do the same work; the InstallException clause only separates that type
			// in the source.
			e.printStackTrace();
			markFailed(dc);
		}catch(Exception e) {
			e.printStackTrace();
			markFailed(dc);
		}							

		// Runs after success and failure alike, so the logger is always destroyed once deploy
		// returns normally.
		logger.info("HOST:" + dc.getHostName());
		logger.info("Destroying Logger");
		logger.info("======================================Remote Prereq Checker END ====================================");
		destroyLogger();

	}

	/**
	 * This method does remote prereq executions
	 * 
	 * @throws CommandException
	 * @throws JschValidationException 
	 */
	public int doRemotePrereq() throws CommandException, JschValidationException {
		// The return codes are 0 for passed, -1 for failed and 2 for skipped.
		String agtVersion = remHostsBean.getAgentVersion();
		OiiiVersion agent12Version = new OiiiVersion("12.1.0.6.0");
		OiiiVersion agentImageVersionOuiFormat = new OiiiVersion(agtVersion);

		// Relocation and remote installs go through the source agent whatever the agent version;
		// the version comparison below applies only otherwise.
		if(uiBean.isRelocateAgenttoremote() || uiBean.isRemoteInstall()) {

			// Boolean.parseBoolean yields false for an unset property, so the skip needs the
			// property set to "true" and applies only to relocation, not to a plain remote
			// install.
			boolean skipPrereq = Boolean.parseBoolean(System.getProperty("oracle.sysman.prov.agentpush.skipPrereqlocaltoRemote"));
			if(skipPrereq == true && uiBean.isRelocateAgenttoremote()) {
				return 2;
			}
			return doPrereqCheck();

		} else {
			// Versions that OiiiVersion reports as later than 12.1.0.6.0 take the 13c path; that
			// version and earlier take the 12c path.
			if(agentImageVersionOuiFormat.laterThan(agent12Version))
			{
				return doRemotePrereq13c();

			}else 
			{
				return doRemotePrereq12c();

			}
		}
	}
	
	/**
	 * Calls the remote host prereq API through the source agent, for a remote install
	 * or for relocating an agent to a remote host.
	 */
	public int doPrereqCheck() throws JschValidationException {

		logger.info("==VALIDATION==PrereqCheck from SourceAgent to RemoteHost");
		String agent=remHostsBean.getRemoteSourceAgent();
		String remoteagent_emdUrl="https://"+agent+"/emd/main/";
		String hostemdUrl = null;
		String results = null;
		logger.info("Source agent is :"+ agent+ "emdurl: "+remoteagent_emdUrl);
		String pdpSetting = null;
		String remCacheroot = null;
		String remCacheSbinroot=null;
		String dependencyLocationOverride=null;
		String credOwner = null;
		String AdminUser=null;
		String userProfile = null;
		String adminProfile = null;
		// These start as empty strings so the JschValidationException thrown in the catch always
		// gets non-null parts, even when the message cannot be split.
		String error ="";
		String cause="";
		String recommendation="";
		String[] multiple_errmsg = null;
		String[] prereq = null;
		String remHost = null;
		String resultfile = null;
		String prereqDir = null;
		int sshPortId =0;
		DBUtils db = null;
		Connection conn = null;
		try {
			
			db = new DBUtils();
			conn = db.getConnection();
			// Without a connection the method returns -1 at once; the finally block still calls
			// closeConnection on db.
			if ( conn == null ) {
				logger.info( "ERROR: Could not get connection, not proceeding further..." );
				return -1; // ERROR
			}
			
			// 1. get remote cache root
			if(remHostsBean.getRemoteCacheRoot() != null)
				remCacheroot =remHostsBean.getRemoteCacheRoot();
			// 2. Get remote cache bin root
			if(remHostsBean.getRemoteCacheSbinRoot() != null)
				remCacheSbinroot = remHostsBean.getRemoteCacheSbinRoot();
			
			// A second DBUtils instance is used only to look up the target host's emd URL, which
			// only the relocation call needs.
			DBUtils db1 =new DBUtils();
			// 3. get hostemdUrl
			hostemdUrl=db1.getEmdUrlforhost(hostName);
			// 4. get target remoteHost
			remHost=hostName;
			// 5. get pdp setting
			pdpSetting = remHostsBean.getPdpCommand();
			// 6.get dependency location override 
			dependencyLocationOverride = remHostsBean.getDependencyLocationOverride();
			// The resolved PDP path is only logged; the raw pdpSetting is what gets passed to the
			// prereq API.
			if (!LangUtil.isEmpty(pdpSetting)) {
				logger.info("pdpsetting is :" + pdpSetting);
				String pdpPath = ApplicationUtils.getPDPCommand(pdpSetting);
				logger.info("pdp path is :" + pdpPath);
			}
			// 7. Get SessionRoot Log Dir from ApplicationUtils
			prereqDir = ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId())+"/"+hostName;
			// 8. Get ResultFile location from ApplicationUtils
			resultfile = ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId())+"/"+hostName + "/"+ "addremoteprereq.log";
			// 9. Get userProfile from remote host bean
			userProfile = remHostsBean.getCredentialProfile() ;
			// 10. Get adminProfile from remote host bean
			adminProfile = remHostsBean.getRootCredentialProfile();
			// get cred owner
			EMCredentialReferenceForCredName namedCredentialReference = 
					(EMCredentialReferenceForCredName)ApplicationUtils.getCredRefForCredProfileForEmcli(userProfile);
		 // The cast assumes the reference returned for the profile is a named-credential
		 // reference; any other type throws ClassCastException, which the catch below turns into a
		 // JschValidationException.
		 credOwner = namedCredentialReference.getCredOwner();
			// 11. get AdminUser from remote host bean, only logged
			 AdminUser = remHostsBean.getUserToRunRootScripts();
			 // get sshPort 
			 sshPortId = Integer.parseInt(uiBean.getSshdPort());
			 // By this point a blank or non-numeric sshd port has already thrown
			 // NumberFormatException from parseInt into the catch.
			 logger.info("userprofile: "+ userProfile + "adminprofile: "+ adminProfile+ " credOwner :"+ credOwner + " Adminuser: " + AdminUser );
			 logger.info("Remote Agent emdurl: "+ remoteagent_emdUrl +" Host emdurl: "+ hostemdUrl +" pdpsetting: "+ pdpSetting + " remoteHost: "+ remHost + " remCacheroot: "+ remCacheroot+" remCacheSbinroot: "+ remCacheSbinroot + " sshportid: "+ sshPortId );
			 logger.info("dependencyLocationOverride: "+ dependencyLocationOverride);
			 	 
			 // remote install prereq check
			 if(uiBean.isRemoteInstall()) {
			 // A remote install needs only the source agent URL and the profiles; relocation also
			 // passes the target host's emd URL, the credential owner and the open DB connection.
			 // In both calls the host name is trimmed.
			 results=RemoteHostUtils.precheckRemoteHost(
						remoteagent_emdUrl,
						userProfile,
						adminProfile,
						sshPortId,
						pdpSetting, 
						remHost.trim(),
						remCacheroot,
						remCacheSbinroot,
						dependencyLocationOverride);
			 } else {
			 // call prereq check API for local to remote .
			 results=RemoteHostUtils.precheckRemoteHostRelocation(hostemdUrl,remoteagent_emdUrl,credOwner,userProfile,
					 adminProfile,
					 sshPortId,
					 pdpSetting, 
					 remHost.trim(),
					 remCacheroot,
					 remCacheSbinroot,
					 dependencyLocationOverride,
					 conn);		 
			}
			 // Non-empty results are written to the log that deploy parses later; any occurrence
			 // of "FAILED" anywhere in the text gives -1, otherwise 0. Null or empty results give
			 // -1 and no file is written.
			 if (!LangUtil.isEmpty(results)) {
				 writeResulttofile(results,resultfile, prereqDir);
				 if (results.contains("FAILED")) {
					 return- 1;
				 } else 
				 {
					 return 0;
				 }
			 }
			 else {
				 logger.info("Results are null,the prerequisite API did not return any results");
				 return -1;
			 }
		} catch (Exception e) {
			// Every failure, including the ClassCastException and NumberFormatException cases
			// above, is converted into a JschValidationException built from the message text.
			logger.info("exception thrown");
			e.printStackTrace();
			logger.info("error message is "+e.getMessage());
			String errorMessage = e.getMessage();
			if (errorMessage != null) {
				errorMessage = errorMessage.trim();
			}
			//remove any result file left over from this run
			if(resultfile != null) {
				// Deletes any result file at this path, so deploy's later parse cannot pick up a
				// file left over from this attempt.
				File rf=new File(resultfile);
				if(rf.exists()) {
					rf.delete();
				}
			}
			if(errorMessage != null && !errorMessage.isEmpty()) {
				try { 
					// Multi-line messages are read as one "error|cause|recommendation" record per
					// line, and each new piece is put in front of the text built so far, with
					// commas removed from that earlier text. For lines "E1|C1|R1" and "E2|C2|R2",
					// error becomes "E1\n" and then "E2\nE1\n".
					if(errorMessage.contains("\n")) {
						multiple_errmsg = errorMessage.split("\n");
						for(String element : multiple_errmsg) {
							// The limit of 3 keeps any further '|' characters inside the
							// recommendation field instead of splitting them off.
							prereq = element.split("\\|",3);
							error = prereq[0] +"\n"+error.replace(",", "");
							logger.info("error: "+prereq[0]);
							cause = prereq[1] +"\n"+cause.replace(",", "");
							logger.info("cause:" + cause);
							recommendation = prereq[2] +"\n"+recommendation.replace(",", "");
							logger.info("recommendation:" + recommendation);
						}
					} else {
						// A single-line message is split without a limit, so for "E|C|R|X" the
						// recommendation is "R" and "X" is dropped.
						String[] arr = errorMessage.split("\\|");
						error = arr[0];
						logger.info("error: "+error);
						cause = arr[1];
						logger.info("cause:" + cause);
						recommendation = arr[2];
						logger.info("recommendation:" + recommendation);
					}
				} catch(ArrayIndexOutOfBoundsException ex) {
					// With fewer than three fields, the fields assigned before the missing index
					// keep their values: "E|C" gives error "E", cause "C" and an empty
					// recommendation.
					logger.info(e.getMessage());
					logger.info("return error message in error | cause | recommendation format");
				}
			}
			// Reached on every exception, so the method either returns a code from the try block
			// or throws.
			throw new JschValidationException(error,recommendation,cause);  
		} finally {
			// Runs on every exit path, including the early -1 return when no connection was
			// obtained.
			db.closeConnection();
		}
	}
	
	/**
	 * writes content of the in memory string to the file sent as input
	 *
	 * @param content string to write to the file 
	 * @param filename name of the file
	 * @param prereqdir prereq logdir 
	 * @throws IOException
	 *            if an IO related issue occurs
	 */
	public void writeResulttofile(String content, String filename,String prereqdir) throws IOException {

		// create prereqs dir path if it does not exists
		File pd = new File(prereqdir);
		// A failed mkdirs is only logged; the FileWriter below would then throw the IOException
		// declared by this method.
		if (!pd.exists()) {
			if (pd.mkdirs()) {
				logger.info(prereqdir + " Directory is created!");
			} else {
				logger.info("Failed to create " + prereqdir + " directory!");
			}
		}
		File rf=new File(filename);
		// Deleting first makes the append-mode writer below start from an empty file, so each call
		// replaces the previous content instead of adding to it.
		if(rf.exists()) {
			rf.delete();
		} 
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(rf, true))) {
			writer.write(content);
		}
	} 
	/**
	 * This method does remote prereq executions for 13c
	 * 
	 * @throws CommandException
	 */
	public int doRemotePrereq13c() throws CommandException { 
		
		try {
			logger.info("======================================Remote Prereq Checker for 13c ====================================");

			// Both defaults are replaced in each branch of the decision below.
			String runInstaller = "/agentcore.bin";
			String zipPath = "/zip";
			String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
			String prereqLogLoc =  remHostsBean.getStagingLoc() + "/prereqlogs";
			String prereqStagingDir = remHostsBean.getStagingLoc() + "/prereq_stage";
			// For staging "/stage", core dir "core" and version dir "v2", this gives
			// "/stage/prereq_stage/core_v2"; the 12c path uses "/" between core and version
			// instead of "_".
			String prereqStageCoreVersionDir = prereqStagingDir + "/" + remHostsBean.getCoreDir() + "_" +   remHostsBean.getVersionDir();
			logger.info("prereq stage core directory: "+prereqStageCoreVersionDir);
			
			// On non-NFS Windows hosts the core and version parts are trimmed before joining, so
			// stray spaces do not end up in the path.
			if((ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()))  && (!uiBean.isNfsInstall())) {
				prereqStageCoreVersionDir = prereqStagingDir + "/" + remHostsBean.getCoreDir().trim() + "_" +   remHostsBean.getVersionDir().trim();
			}
			
			// A fresh or remote-agent install with no gold image runs the installer shipped in
			// staging; every other case runs launch.sh or launch.cmd from the unpacked core
			// directory.
			if(((uiBean.isFreshInstall() || uiBean.isRemoteAgentInstall()) && (remHostsBean.getGoldAgentImageName() == null || remHostsBean.getGoldAgentImageName().trim().equals(""))) ) {
				runInstaller = remHostsBean.getStagingLoc() + "/agentcore.bin";
				zipPath = remHostsBean.getStagingLoc() + "/zip";

				if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
					runInstaller = remHostsBean.getStagingLoc() + "/setup_agent_win64.exe";
					zipPath = remHostsBean.getStagingLoc() + "/zip.exe";
				}
			} 
			else {
				
				runInstaller = prereqStageCoreVersionDir +"/oui/bin/launch.sh";
				zipPath = prereqStageCoreVersionDir + "/bin/zip";

				if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
					runInstaller = prereqStageCoreVersionDir +"/oui/bin/launch.cmd";
					zipPath = prereqStageCoreVersionDir + "/bin/zip.exe";
				}
				
			}

			// Both directories are created on the node before the NFS decision, so they exist in
			// every case.
			dpOps.createDirOnNode(prereqStagingDir);
			dpOps.createDirOnNode(prereqLogLoc);

			// An NFS install uses the already installed Oracle home as the core directory and
			// extracts nothing.
			if (uiBean.isNfsInstall()) {
				prereqStageCoreVersionDir = remHostsBean.getOracleHomeDir();
				runInstaller = remHostsBean.getOracleHomeDir() +"/oui/bin/launch.sh";
				zipPath = prereqStageCoreVersionDir + "/bin/zip";

				if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
					runInstaller = prereqStageCoreVersionDir  + "/oui/bin/launch.cmd";
					zipPath = prereqStageCoreVersionDir + "/bin/zip.exe";
				}
			} else {
					String unzipPath = remHostsBean.getStagingLoc() + "/unzip";
					
					// Same condition as the installer choice above. Here the core directory
					// becomes the staging location itself, so the later "/prereqs" argument and
					// the bootstrap destination both point at staging.
					if((uiBean.isFreshInstall() || uiBean.isRemoteAgentInstall()) && (remHostsBean.getGoldAgentImageName() == null || remHostsBean.getGoldAgentImageName().trim().equals(""))) {
						
						if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
							dpOps.doCHMODonFile(remHostsBean.getStagingLoc() + "/setup_agent_win64.exe", chmodPerm);
						} else {
							dpOps.doCHMODonFile(remHostsBean.getStagingLoc() + "/agentcore.bin", chmodPerm);
						}
							prereqStageCoreVersionDir = remHostsBean.getStagingLoc();
							logger.info("STAGE LOC :"+prereqStageCoreVersionDir);
							dpOps.doCHMODonFile(runInstaller, chmodPerm);
					} else {
							logger.info("STAGE LOC :"+prereqStageCoreVersionDir);
							
							// On non-Windows hosts the full agent image is unzipped into
							// prereq_stage with the staged unzip binary.
							if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
								dpOps.extractArchiveOnNode(remHostsBean.getStagingLoc() + "/agentcoreimage.zip", prereqStagingDir, unzipPath);
								dpOps.doCHMODonFile(runInstaller, chmodPerm);
							} else {
								// On Windows only the bundled JDK is extracted first into
								// staging/tmp, and its jar.exe is then used to unpack the whole
								// image.
								String tmp_jar = remHostsBean.getStagingLoc() + "/tmp";
								String  file = "*/oracle_common/jdk/*";
								String jar_exe = tmp_jar + "/agent_" + remHostsBean.getAgentVersion() + "/oracle_common/jdk/bin/jar.exe";
								String jar_arg = "xf" ;
								
								dpOps.extractFileOnNode(remHostsBean.getStagingLoc() + "/agentcoreimage.zip", tmp_jar, unzipPath, file);
								
								// The cd and jar run in one subshell, so the relative extraction
								// lands in prereqStagingDir; all paths are single-quoted.
								String zipCmd = "(cd '" + prereqStagingDir + "' && ";
								zipCmd = zipCmd + "'" + jar_exe + "' " + jar_arg + " '" + remHostsBean.getStagingLoc() + "/agentcoreimage.zip" + "' ) ";	
								dpOps.executeCommandOnNodeInteractive(zipCmd);	
								dpOps.doCHMODonFile(runInstaller, chmodPerm);
							}
					}
			}

			// Unlike the installer choice, only a fresh install without a gold image applies
			// bootstrap files; a remote agent install is left out.
			if((uiBean.isFreshInstall()) && (remHostsBean.getGoldAgentImageName() == null || remHostsBean.getGoldAgentImageName().trim().equals(""))) {
				
				String prereqBootStrapFiles =  System.getProperty("oracle.sysman.prov.agentpush.prereqsBootStrapFiles");

				if(prereqBootStrapFiles != null && !prereqBootStrapFiles.trim().equals(""))
				{
					// The property is a comma-separated list of "source:dest" pairs; entries
					// without exactly one colon are skipped. In this 13c path the dest part is not
					// used.
					String[] fileList = prereqBootStrapFiles.split(",");
					for(int i=0;i < fileList.length;i++)
					{
						String[] sourceDest = fileList[i].split(":");
						if(sourceDest != null && sourceDest.length == 2) {

							String sourceFileName = sourceDest[0].trim(); 
							String sourceFileLocation = ApplicationUtils.getOracleHome() + "/install/oneoffs/"
							+ remHostsBean.getAgentVersion() + "/" + remHostsBean.getPlatformName() + "/" + sourceFileName;

							String destinationLocation = prereqStageCoreVersionDir;
							logger.info("destination location:"+destinationLocation);
							System.out.println("destination location:"+destinationLocation);
							logger.info("sourceFileLocation:"+sourceFileLocation);
							System.out.println("sourceFileLocation:"+sourceFileLocation);
							
							File f = new File(sourceFileLocation);
							if(f.exists()) {
								System.out.println("Entered in oneoffs");
								logger.info("Entered in oneoffs");
								
								if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
										System.out.println("Extracting archieve");
										logger.info("Extracting archieve:"+ prereqStageCoreVersionDir + "/oneoffs/" + sourceFileName);
										dpOps.extractArchiveOnNode(prereqStageCoreVersionDir + "/oneoffs/" + sourceFileName, destinationLocation, remHostsBean.getStagingLoc() + "/unzip.exe");
										dpOps.doCHMODonFile(destinationLocation, chmodPerm); 
									
								} else {
								
									dpOps.extractArchiveOnNode(prereqStageCoreVersionDir + "/oneoffs/" + sourceFileName, 
											destinationLocation, remHostsBean.getStagingLoc() + "/unzip");
									dpOps.doCHMODonFile(destinationLocation, chmodPerm); 
								}
	
							} else {
								logger.info("one off source " + sourceFileLocation + " does not exist");
							}
							
							// This is a check on the local file system, and its result is only
							// logged.
							File f1 = new File(destinationLocation);
							if(f1.exists()) {
								logger.info("prereq dir exist");
							}
							
						}
					}
				}
			}

			// Passing true adds the hostname, port, base directory and forwarder arguments for the
			// agent entry point.
			String[] args = getPrereqArgs(prereqStageCoreVersionDir + "/prereqs",
					prereqLogLoc, "oracle.sysman.top.agent_Complete", null, hostName, true);

			// Replace the agent base directory in the arguments with $ABD
			List list=new ArrayList();
			String allowMultipleCommand = System.getProperty("oracle.sysman.prov.agentpush.allowMultipleCommand");

			// With a non-empty base directory, a non-Windows host and allowMultipleCommand set to
			// "true" (trimmed, any case), the base-directory prefix in each argument is replaced
			// by the shell variable $ABD.
			if(!(remHostsBean.getInstallBaseDir() == null || remHostsBean.getInstallBaseDir().equals("")) && !(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) 
					&& ( allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true"))) {

				for(String mod_arg : args)
				{
					// For "option value" arguments only the token after the first space is
					// rewritten: "-rscratchPath /u01/ab/stage/prereqlogs" with base dir "/u01/ab"
					// becomes "-rscratchPath $ABD/stage/prereqlogs". Any third token is dropped.
					if (mod_arg.contains(" ")) {
						String[] arg_tmp_arr = mod_arg.split(" ");
						arg_tmp_arr[1] = arg_tmp_arr[1].replace(remHostsBean.getInstallBaseDir() + "/","$ABD/");
						mod_arg = arg_tmp_arr[0] + ' ' + arg_tmp_arr[1];

					} else {
						// "\\$" in the replacement yields a literal "$ABD/", because a bare $
						// would be read as a group reference by replaceFirst.
						mod_arg = mod_arg.replaceFirst(remHostsBean.getInstallBaseDir() +"/","\\$ABD/");
					}

					list.add(mod_arg);
				}

				args = (String[])list.toArray(new String[0]);	
			}

			// The base path of the remote run's logs; the catch below reads the ".log" and ".err"
			// files derived from it.
			String logFile = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" + hostName
					+ "/" + "remote_prereq";
			try {
				// The conditions match the argument rewrite above, except that the base directory
				// is checked separately here, so an empty base directory leaves the installer path
				// unchanged.
				if(!(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) && ( allowMultipleCommand != null && allowMultipleCommand.trim().toLowerCase().equals("true"))) {

					if(!(remHostsBean.getInstallBaseDir() == null || remHostsBean.getInstallBaseDir().equals(""))) {
						runInstaller = runInstaller.replaceFirst(remHostsBean.getInstallBaseDir(), "\\$ABD");
					}
					String installerCmd;
					// $ABD is kept inside double quotes so the shell expands it, while the rest of
					// the path is single-quoted. "$ABD/agentcore.bin" becomes
					// "$ABD"'/agentcore.bin'.
					if (runInstaller.startsWith("$ABD")) {
						installerCmd = "\"$ABD\"" + quoteForShell(runInstaller.substring("$ABD".length()));
					} else {
						installerCmd = quoteForShell(runInstaller);
					}
					// ABD is assigned in the same command string before the cd, so the $ABD
					// references in the installer path and the arguments resolve on the node.
					dpOps.executeCmdOnNode("ABD=" + quoteForShell(remHostsBean.getInstallBaseDir())+"; cd " + quoteForShell(remHostsBean.getStagingLoc())+ ";"+installerCmd, args,logFile);
				} else {
					// Setting the JVM heap size
					dpOps.executeCmdOnNode("set JVM_ARGS=-Xms64m -Xmx256m && " + runInstaller, args,logFile);		
				}

			}
			catch (CommandException ce) {

				// Selects a recommendation from the local copies of the remote logs. An inventory
				// pattern in the .log wins, then either scratch-path pattern in the .err, then a
				// two-item HTML list on non-Windows hosts.
				boolean fLogExist = true;
				boolean fErrExist = true;
				File f;
				String remotePrereqLog = logFile + ".log";
				String remotePrereqErr = logFile + ".err";

				String invIssuePattern = ApplicationUtils.getStringFromResource("INVENTORY_ISSUE_PATTERN");
				String scratchpathPattern1 = ApplicationUtils.getStringFromResource("SCRATCHPATH_ISSUE_PATTERN1");
				String scratchpathPattern2 = ApplicationUtils.getStringFromResource("SCRATCHPATH_ISSUE_PATTERN2");

				f = new File(remotePrereqLog);
				if (!f.exists() || !f.canRead())
					fLogExist = false;

				f = new File(remotePrereqErr);
				if (!f.exists() || !f.canRead())
					fErrExist = false;

				if (fLogExist && isPatternPresentInFile(remotePrereqLog, invIssuePattern)) {
					ce.setRecommendation(ApplicationUtils.getStringFromResource("INVENTORY_RECOMMENDATION_MESSAGE"));
				} else if (fErrExist && (isPatternPresentInFile(remotePrereqErr, scratchpathPattern1) || isPatternPresentInFile(remotePrereqErr, scratchpathPattern2))) {
					ce.setRecommendation(ApplicationUtils.getStringFromResource("SCRATCHPATH_RECOMMENDATION_MESSAGE", new String[] { uiBean.getRemotePathPropertiesLoc() }));
				} else if(!(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()))) {
					String recommendation = ApplicationUtils.getStringFromResource("PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE" ,new String[] {remHostsBean.getPlatformDisplayName()});
					String recommendation1 = ApplicationUtils.getStringFromResource("TEMP_ENVIRONMENT_VAR_NON_WRITABLE");
					ce.setRecommendation("<ul> <li>" + recommendation + "</li><li>" + recommendation1 + "</li></ul>");
				}
				
				// On Windows this replaces whatever recommendation was chosen above with the
				// setup-executable message, which names the installer path twice.
				if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())){
					ce.setRecommendation(ApplicationUtils.getStringFromResource("SETUPEXE_FAILURE_WINDOWS_RECOMMENDATION_MESSAGE", new String[] {remHostsBean.getPlatformDisplayName(), runInstaller, runInstaller}));
				}
				
				// Rethrown with the recommendation attached; the outer catch logs the stream
				// details and rethrows it again.
				throw ce;
			}

			String destDir = ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId()) + "/"
					+ "productprereq_logs";

			// Copies the node's prereq logs into the session's productprereq_logs, zipping on the
			// node with zipPath and unzipping with the OMS home's unzip.
			dpOps.copyDirFromNode(prereqLogLoc, destDir, uiBean.getOmsHome() + "/bin/unzip", zipPath, uiBean.getSessionId(), remHostsBean.getAdditionalParameters()); 

			//Set Log Location
			deplVo
			.setLogLocation(ApplicationUtils.getLogLocation(uiBean.getSessionId(), "RemotePrereqCheckRoot", hostName));

			return 0;

		} catch (CommandException e) {
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			throw e;
		}

	}
	/**
	 * This method does remote prereq executions for 12c
	 * 
	 * @throws CommandException
	 */
	public int doRemotePrereq12c() throws CommandException {

		try {
			logger.info("======================================Remote Prereq Checker For 12c ====================================");

			// These are suffixes appended to the core directory later, unlike the 13c path, which
			// builds absolute paths.
			String runInstaller = "/oui/bin/runInstaller";
			String zipPath = "/bin/zip";

			if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
				runInstaller = "/oui/bin/setup.exe" ;
				zipPath = "/bin/zip.exe";
			}


			String chmodPerm = System.getProperty("oracle.sysman.prov.agentpush.chmodPermWriteOwner");
			String prereqLogLoc =  remHostsBean.getStagingLoc() + "/prereqlogs";
			String prereqStagingDir = remHostsBean.getStagingLoc() + "/prereq_stage";
			String prereqStageCoreVersionDir = prereqStagingDir + "/" + remHostsBean.getCoreDir() + "/" +   remHostsBean.getVersionDir();

			dpOps.createDirOnNode(prereqStagingDir);
			dpOps.createDirOnNode(prereqLogLoc);

			// For NFS the installed Oracle home stands in for the staged core directory and
			// nothing is extracted.
			if (uiBean.isNfsInstall()) {
				prereqStageCoreVersionDir = remHostsBean.getOracleHomeDir();
			} else {
				String unzipPath = remHostsBean.getStagingLoc() + "/unzip";
				// The image zip gets the configured permission before it is extracted, and the
				// installer inside it gets the same permission afterwards.
				dpOps.doCHMODonFile(remHostsBean.getStagingLoc() + "/agentcoreimage.zip", chmodPerm);
				dpOps.extractArchiveOnNode(remHostsBean.getStagingLoc() + "/agentcoreimage.zip", prereqStagingDir, unzipPath);
				logger.info("STAGE LOC :"+prereqStageCoreVersionDir);
				dpOps.doCHMODonFile(prereqStageCoreVersionDir + runInstaller, chmodPerm);

			}

			// Every fresh install applies bootstrap files here, whatever the gold image setting,
			// unlike the 13c path.
			if(uiBean.isFreshInstall()) {

					String prereqBootStrapFiles =  System.getProperty("oracle.sysman.prov.agentpush.prereqsBootStrapFiles");

					if(prereqBootStrapFiles != null && !prereqBootStrapFiles.trim().equals(""))
					{
						String[] fileList = prereqBootStrapFiles.split(",");
						for(int i=0;i < fileList.length;i++)
						{
							String[] sourceDest = fileList[i].split(":");
							if(sourceDest != null && sourceDest.length == 2) {
									
									String sourceFileName = sourceDest[0].trim(); 
									String sourceFileLocation = ApplicationUtils.getOracleHome() + "/install/oneoffs/"
									+ remHostsBean.getAgentVersion() + "/" + remHostsBean.getPlatformName() + "/" + sourceFileName;
									// For the entry "a.zip:prereqs", the file is copied into
									// <core>/prereqs and the chmod targets <core>/prereqs/a.zip.
									String destinationLocation = prereqStageCoreVersionDir + "/" + sourceDest[1].trim();
									
									File f = new File(sourceFileLocation);
									if(f.exists()) {
										dpOps.copyFileToNode(sourceFileLocation, destinationLocation);
										dpOps.doCHMODonFile(destinationLocation + "/" + sourceFileName, chmodPerm); 
									} else {
										logger.info("one off source " + sourceFileLocation + " does not exist");
									}
							
							}
						}
					}
			}

			// The 12c form receives the staged prereqs directory as PREREQ_CONFIG_LOCATION and
			// gets no $ABD rewriting.
			String[] args = getPrereqArgs12c(prereqStageCoreVersionDir + "/prereqs",
					prereqLogLoc, "oracle.sysman.top.agent_Complete", null, hostName, true);

			String logFile = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" + hostName
					+ "/" + "remote_prereq";
			try {
				// The installer runs from the core directory path directly, with no cd into
				// staging.
				dpOps.executeCmdOnNode(prereqStageCoreVersionDir  + runInstaller, args,logFile);
			} catch (CommandException ce) {
				// The HTML list recommendation is always set first; on Windows it is then replaced
				// by the setup-executable message.
				String recommendation = ApplicationUtils.getStringFromResource("PLATFORM_MISMATCH_RECOMMENDATION_MESSAGE" ,new String[] {remHostsBean.getPlatformDisplayName()});
				String recommendation1 = ApplicationUtils.getStringFromResource("TEMP_ENVIRONMENT_VAR_NON_WRITABLE");
				ce.setRecommendation("<ul> <li>" + recommendation + "</li><li>" + recommendation1 + "</li></ul>");
				if (ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())){
					ce.setRecommendation(ApplicationUtils.getStringFromResource("SETUPEXE_FAILURE_WINDOWS_RECOMMENDATION_MESSAGE", new String[] {remHostsBean.getPlatformDisplayName(), prereqStageCoreVersionDir + runInstaller, prereqStageCoreVersionDir + runInstaller}));
				}
				throw ce;
			}

			String destDir = ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId()) + "/"
					+ "productprereq_logs";
			// This five-argument copyDirFromNode call does not pass the host's additional
			// parameters, unlike the 13c and application paths.
			dpOps.copyDirFromNode(prereqLogLoc, destDir, uiBean.getOmsHome() + "/bin/unzip", prereqStageCoreVersionDir + zipPath, uiBean.getSessionId()); 

			//Set Log Location
			deplVo
			.setLogLocation(ApplicationUtils.getLogLocation(uiBean.getSessionId(), "RemotePrereqCheckRoot", hostName));

			return 0;

		} catch (CommandException e) {
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			throw e;
		}

	}
	public int doRemoteApplicationPrereq() throws CommandException {

		try {
			
			// These are suffixes appended to the core directory when the checker is launched
			// below.
			String runInstaller = "/agentcore.bin";
			String zipPath = "/zip";

			if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
				runInstaller =  "/setup_agent_win64.exe" ;
				zipPath = "/zip.exe";
			}

			// Everything for the application checks lives under staging/appsprereq: the jar, its
			// unpacked prereqs tree and the context XML; logs go to staging/appsprereqlogs.
			String appsPrereqJarDir = remHostsBean.getStagingLoc() + "/" + "appsprereq";
			String appsPrereqOuiDir = remHostsBean.getStagingLoc() + "/" + "appsprereq/prereqs/oui";
			String appsPrereqJarLoc = appsPrereqJarDir  + "/" + "agentpush_appprereqs.jar";
			String appsPrereqCtxtXml = appsPrereqJarDir + "/" + "agent_prereq_context.xml";
			String prereqLogLoc =  remHostsBean.getStagingLoc() + "/" + "appsprereqlogs";
			String omsHomeJarLoc = uiBean.getOmsHome() + "/sysman/prov/agentpush/jlib" + "/" + "agentpush_appprereqs.jar";

			logger.info("appsPrereqJarDir = "+ appsPrereqJarDir);
			logger.info("appsPrereqJarLoc = "+ appsPrereqJarLoc);
			logger.info("appsPrereqCtxtXml = "+ appsPrereqCtxtXml);
			logger.info("prereqLogLoc = " + prereqLogLoc);

			logger.info("Creating directory on host " + hostName);
			dpOps.createDirOnNode(appsPrereqJarDir);

			logger.info("copying jar from " + omsHomeJarLoc);
			// The jar is copied from the OMS home's agentpush jlib directory into appsprereq on
			// the node.
			dpOps.copyFileToNode(omsHomeJarLoc, appsPrereqJarDir);

			logger.info("copying xml file from   " +  ApplicationUtils.getSessionRootPrereqXmls(uiBean.getSessionId()) + File.separator +  hostName + File.separator + "agent_prereq_context.xml");
			// This file is the one generateDeploymentContextXml wrote during deploy, so deploy
			// must have reached that step first.
			dpOps.copyFileToNode(ApplicationUtils.getSessionRootPrereqXmls(uiBean.getSessionId()) + File.separator +  hostName + File.separator + "agent_prereq_context.xml", appsPrereqJarDir);

			String unzipPath = null;
			// NFS hosts use the unzip binary from the Oracle home's bin directory; others use the
			// one in staging.
			if (uiBean.isNfsInstall()) {
				unzipPath = remHostsBean.getOracleHomeDir() + "/bin" + "/unzip";
			}  else {
				unzipPath = remHostsBean.getStagingLoc() + "/unzip";
			}
			
			logger.info("Unzipping ... " + unzipPath);
			// The jar is unpacked with unzip into appsprereq, which yields the prereqs tree passed
			// as the config location below.
			dpOps.extractArchiveOnNode(appsPrereqJarLoc, appsPrereqJarDir, unzipPath);
			
			String entryPoint = getEntryPointForApps();
			
			
			String prereqStagingDir = remHostsBean.getStagingLoc() + "/prereq_stage";
			// Joined with "_" as in the 13c path, so it names the core directory that path
			// unpacked.
			String prereqStageCoreVersionDir = prereqStagingDir + "/" + remHostsBean.getCoreDir() + "_" +   remHostsBean.getVersionDir();

			dpOps.createDirOnNode(prereqLogLoc);

			if (uiBean.isNfsInstall()) {
				prereqStageCoreVersionDir = remHostsBean.getOracleHomeDir();
			}
			
			// Passing false leaves out the hostname, port and base directory arguments; the
			// context XML is passed as the knowledge-source session context.
			String[] args = getPrereqArgs(appsPrereqJarDir + "/prereqs", prereqLogLoc, entryPoint, appsPrereqCtxtXml, hostName, false);

			String logFile = ApplicationUtils.getSessionRootInstallLogDir(uiBean.getSessionId()) + "/" + hostName
					+ "/" + "remote_appprereq";
			
			// OraPrereqChecks.jar is copied from the core directory into the unpacked oui
			// directory, then made readable by all with the chmodReadAll property.
			dpOps.localCopyOnNode(prereqStageCoreVersionDir + "/oui/jlib/OraPrereqChecks.jar",
					appsPrereqOuiDir);
			
			String chmodReadAll = System.getProperty("oracle.sysman.prov.agentpush.chmodReadAll");
			// getName reduces the path to "OraPrereqChecks.jar", the name under which the jar was
			// just copied.
			dpOps.doCHMODonFile(appsPrereqOuiDir + "/" +  new File(prereqStageCoreVersionDir +  "/oui/jlib/OraPrereqChecks.jar").getName(), chmodReadAll);
			
			
			// On non-Windows hosts the checker runs from staging as the working directory with a
			// quoted installer path; Windows runs the unquoted path directly.
			if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())){
				dpOps.executeCmdOnNode("cd " + quoteForShell(remHostsBean.getStagingLoc()) + ";" + quoteForShell(prereqStageCoreVersionDir + runInstaller), args,logFile);
			} else
			{
				dpOps.executeCmdOnNode(prereqStageCoreVersionDir + runInstaller, args,logFile);
			}

			logger.info("Copying logs " +  ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId()));
			// "<entryPoint>_logs" is the directory deploy reads agent_prereqs_results.xml from.
			String destDir = ApplicationUtils.getSessionRootPrereqLogDir(uiBean.getSessionId()) + "/" + entryPoint + "_logs";
			dpOps.copyDirFromNode(prereqLogLoc,destDir, uiBean.getOmsHome() + "/bin/unzip", prereqStageCoreVersionDir + zipPath, uiBean.getSessionId(), remHostsBean.getAdditionalParameters());
			// Removes the whole prereq_stage tree, including the core directory unpacked by the
			// 13c path, after the logs have been copied back.
			dpOps.removeDirOnNode(prereqStagingDir);
			
			logger.info("Setting log location "+ ApplicationUtils.getLogLocation(uiBean.getSessionId(), "RemotePrerequisteCheck", hostName));
			deplVo.setLogLocation(ApplicationUtils.getLogLocation(uiBean.getSessionId(), "RemotePrereqCheckRoot", hostName));

			return 0;
		} catch(CommandException e) {
			logger.info(" OUT " + e.getOutStream());
			logger.info(" ERR " + e.getErrorStream());
			logger.info(" EXIT CODE" + e.getExitCode());
			logger.info(" ACTION " + e.getActionDesc());
			throw e;
		}
	}

	/**
	 * Sets FAILED on both the context and the VO so they report the same result.
	 */
	private void markFailed(DeploymentContext dc) {
		dc.setExecStatus("FAILED");
		updateDeployVoStatus(deplVo, "FAILED");
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'': "it's" becomes
	 * 'it'\''s'. String.valueOf turns null into 'null'.
	 */
	private static String quoteForShell(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * With a forwarder, the proxy port is added: Windows gets a plain -D property and other
	 * platforms a -J-D one. Without a forwarder, ORACLE_HOSTNAME is added instead.
	 */
	private void addForwarderPrereqArgs(List list){
		if (remHostsBean.isConfigureForwarder()) {
			String forwarderProxyPort = remHostsBean.getForwarderProxyPort();
			// A null or blank proxy port is passed as -1.
			if(forwarderProxyPort == null || forwarderProxyPort.trim().equals("")) {
				forwarderProxyPort = "-1";
			}

			if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
				list.add("-DHYBRID_CLOUD_GATEWAY_PROXY_PORT=" + forwarderProxyPort);	
			} else {
				list.add("-J-DHYBRID_CLOUD_GATEWAY_PROXY_PORT=" + forwarderProxyPort);	
			}
		} else {
			String useLocalHostName =  System.getProperty("oracle.sysman.prov.agentpush.useLocalHostName");
			// localHostName wins when set. Otherwise hostName is used unless the useLocalHostName
			// property is "true" (Boolean.valueOf(null) is false), in which case nothing is added.
			if (localHostName != null && !localHostName.equals("")) {
				list.add("-J-DORACLE_HOSTNAME=" + localHostName);	
			} else if(!Boolean.valueOf(useLocalHostName)){
				list.add("-J-DORACLE_HOSTNAME=" + hostName);	
			}
		}
	}

	/**
	 * Builds the prereq checker arguments
	 * @param prereqConfigLoc
	 * @param prereqLogLoc
	 * @param entryPoint
	 * @param sessionContextXml
	 * @param hostName
	 * @param addOracleHostNameAndABD
	 * @return
	 */
	public String[] getPrereqArgs(String prereqConfigLoc, String prereqLogLoc, String entryPoint, String sessionContextXml, String hostName, boolean addOracleHostNameAndABD) throws CommandException {

		// Options that take a value are stored as one "option value" string, and "-nowait
		// -noconsole" is a single element; the $ABD rewrite in doRemotePrereq13c depends on this
		// layout.
		List list = new ArrayList();
        list.add("-prereqChecker");
		list.add("-silent");
		list.add("-ignoreSysPrereqs");
		list.add("-rscratchPath " + prereqLogLoc); 	
		list.add("-entryPoint " + entryPoint);
		list.add("-nowait -noconsole");
		
		// getInventory returns "" when nothing is configured; NFS installs skip it here and get
		// their config location added further down.
		String invPtrLocation = getInventory();

		if (!uiBean.isNfsInstall() && invPtrLocation != null && !invPtrLocation.trim().equals("")) {
			logger.info("Inventory Location passed using -invPtrLoc is " + invPtrLocation);
			list.add(invPtrLocation);
		}
		
		// Non-empty only for a fresh install without a gold image when prereqs.zip exists in the
		// local oneoffs directory.
		String prereq_config = getPrereq_config_loc();
		logger.info("prereq_config is :" + prereq_config);
		if(prereq_config != null && !prereq_config.trim().equals("")) {
			list.add("-prereqConfigLoc " + prereq_config);
		}
		
		// A scratch path given in the additional parameters takes precedence over the non-default
		// scratch path.
		String ScratchPath_addparam = ApplicationUtils.getAddParamScratchPath(remHostsBean.getAdditionalParameters());	
        if (ScratchPath_addparam != null) {
            list.add("-J-Djava.io.tmpdir="+ScratchPath_addparam);
        }else {
            String nonDefaultScratchPath =  getNonDefaultScratchPath();
            if(nonDefaultScratchPath != null) {
                list.add("-J-Djava.io.tmpdir=" + nonDefaultScratchPath);
            }
        }

		// Only doRemoteApplicationPrereq passes a context XML; the agent checks pass null.
		if(sessionContextXml != null && !sessionContextXml.trim().equals("")) {
			logger.info("sessionContext XML " + sessionContextXml);
			list.add("-J-Doracle.knowledgesource.sessioncontext=" + sessionContextXml);
		}

		String useLocalHostName =  System.getProperty("oracle.sysman.prov.agentpush.useLocalHostName");
		
		// When false, as for the application checks, no hostname, port, IP or base directory
		// properties are added.
		if (addOracleHostNameAndABD) {

			// Only non-Windows hosts call addForwarderPrereqArgs. On Windows with a forwarder, no
			// proxy port and no ORACLE_HOSTNAME are added here.
			if(!ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
				addForwarderPrereqArgs(list);
			} else {
				if (!remHostsBean.isConfigureForwarder()){

					if (localHostName != null && !localHostName.equals("")) {
						list.add("-J-DORACLE_HOSTNAME=" + localHostName);		
					} else if (!Boolean.valueOf(useLocalHostName)){
							list.add("-J-DORACLE_HOSTNAME=" + hostName);
					}	
				}
			} 

			// A null or blank port is passed as -1. When a local hostname is set, AGENT_PORT uses
			// the local port instead.
			String port = remHostsBean.getPort();
			if(port == null || port.trim().equals("")) {
				port = "-1";	
			}

			if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {

				if (localHostName != null && !localHostName.equals("")) {
					list.add("-J-DAGENT_PORT=" + remHostsBean.getLocalPort());
				} else {
					list.add("-J-DAGENT_PORT=" + port);
				}

				if (ApplicationUtils.isIpAddressAllowed(remHostsBean.getAdditionalParameters())) {
					logger.info("Skipping ip address check on hostnames");
					list.add("-J-DALLOW_IPADDRESS=" + "true");
				}

			} else {

				if (localHostName != null && !localHostName.equals("")) {
					list.add("-J-DAGENT_PORT=" + remHostsBean.getLocalPort());
				} else {
					list.add("-J-DAGENT_PORT=" + port);
				}

				if (ApplicationUtils.isIpAddressAllowed(remHostsBean.getAdditionalParameters())) {
					logger.info("Skipping ip address check on hostnames");
					list.add("-J-DALLOW_IPADDRESS=" + "true");
				}	

				// Base-directory properties are sent only when the host is not NFS and
				// "-ignoreDirPrereq" is absent; deploy removes the AgentBaseDirCheck result in the
				// matching cases.
				if(! (uiBean.isNfsInstall() || ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()))) {

					// indexOf matches the flag anywhere in the parameter string, including as part
					// of a longer token.
					if( (remHostsBean.getAdditionalParameters() != null) && remHostsBean.getAdditionalParameters().indexOf("-ignoreDirPrereq") >=0) {
						logger.info("Skip AgentBaseDir Check");
					} else {
						logger.info("Passing AGENT BASE DIRECTORY " + remHostsBean.getInstallBaseDir());
						list.add("-J-DAGENT_BASE_DIR=" + remHostsBean.getInstallBaseDir());
						list.add("-J-DSTAGE_LOCATION=" + remHostsBean.getStagingLoc() + "/prereq_stage");

						list.add("-J-DUSER_NAME=" + remHostsBean.getUserName());
						list.add("-J-DRUN_AS=" + remHostsBean.getRunAs());
					}

				}

			}



		} //end of addOracleHostNameAndABD 

		// NFS installs point the checker at the Oracle home's oui/emagent/prereq, in addition to
		// any config location added earlier.
		if (uiBean.isNfsInstall()) {
			list.add("-prereqConfigLoc " + remHostsBean.getOracleHomeDir() + "/oui/emagent/prereq");
		}

		// Without a gold image, ORACLE_HOME is the host bean's Oracle home directory.
		if((remHostsBean.getGoldAgentImageName() == null || remHostsBean.getGoldAgentImageName().trim().equals("")))
		{
			list.add("-J-DORACLE_HOME=" + remHostsBean.getOracleHomeDir());
		}
		
        // Clone or gold-image installs point the config location, ORACLE_HOME and the JRE into the
        // staged "<core>_<version>" directory. A clone without a gold image therefore carries two
        // ORACLE_HOME entries, the staged one last.
        if (uiBean.isCloneInstall() || (remHostsBean.getGoldAgentImageName() != null
                && !remHostsBean.getGoldAgentImageName().trim().equals(""))) {
            list.add(new StringBuilder("-prereqConfigLoc ").append(remHostsBean.getStagingLoc())
                    .append("/prereq_stage").append("/").append(remHostsBean.getCoreDir()).append("_")
                    .append(remHostsBean.getVersionDir()).append("/oui/emagent/prereq").toString());
            list.add(new StringBuilder("-J-DORACLE_HOME=").append(remHostsBean.getStagingLoc())
                    .append("/prereq_stage").append("/").append(remHostsBean.getCoreDir()).append("_")
                    .append(remHostsBean.getVersionDir()).toString());
            list.add(new StringBuilder("-jreLoc ").append(remHostsBean.getStagingLoc())
                    .append("/prereq_stage").append("/").append(remHostsBean.getCoreDir()).append("_")
                    .append(remHostsBean.getVersionDir()).append("/oracle_common/jdk/jre").toString());
        }

		String[] args =  (String[])list.toArray(new String[0]);

		return args;
	}

	public String[] getPrereqArgs12c(String prereqConfigLoc, String prereqLogLoc, String entryPoint, String sessionContextXml, String hostName, boolean addOracleHostNameAndABD) throws CommandException {
    
		// Builds the older checker's command line: lower-case -prereqchecker, -waitForCompletion
		// and -prereqlogloc in place of the 13c flags.
		List list = new ArrayList();
	    list.add("-prereqchecker");
	    list.add("-silent");
        list.add("-ignoreSysPrereqs");
        list.add("-waitForCompletion");
        list.add("-prereqlogloc " + prereqLogLoc);
        list.add("-entryPoint " + entryPoint);

		String invPtrLocation = getInventory();
		
		// Unlike the 13c form, the inventory argument is added even for NFS installs.
		if(invPtrLocation != null && !invPtrLocation.trim().equals("")) {
			logger.info("inventory location " + invPtrLocation);
			list.add(invPtrLocation);
		}
	
		// Only the non-default scratch path is considered here, passed as -scratchPath; the
		// additional parameters are not read.
		String nonDefaultScratchPath =  getNonDefaultScratchPath();
		if(nonDefaultScratchPath != null) {
			list.add("-scratchPath " + nonDefaultScratchPath);
		}

		// The config location is passed as a PREREQ_CONFIG_LOCATION assignment rather than a flag.
		list.add("PREREQ_CONFIG_LOCATION=" + prereqConfigLoc);
       
		if(sessionContextXml != null && !sessionContextXml.trim().equals("")) {
			logger.info("sessionContext XML " + sessionContextXml);
			list.add("-J-D" + "oracle.knowledgesource.sessioncontext" + "=" + sessionContextXml);
		}
		
		
		if (addOracleHostNameAndABD) {

			// Forwarder or hostname arguments are added on every platform; the local port and the
			// USER_NAME and RUN_AS properties are never used in this form.
			addForwarderPrereqArgs(list);

			String port = remHostsBean.getPort();
			if(port == null || port.trim().equals("")) {
				port = "-1";	
			}

			// On Windows the port and IP properties carry no -J prefix; other platforms use -J-D.
			if(ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId())) {
				list.add("-DAGENT_PORT=" + port);

				if (ApplicationUtils.isIpAddressAllowed(remHostsBean.getAdditionalParameters())) {
					logger.info("Skipping ip address check on hostnames");
					list.add("-DALLOW_IPADDRESS=" + "true");
				}

			} else {
				list.add("-J-DAGENT_PORT=" + port);

				if (ApplicationUtils.isIpAddressAllowed(remHostsBean.getAdditionalParameters())) {
					logger.info("Skipping ip address check on hostnames");
					list.add("-J-DALLOW_IPADDRESS=" + "true");
				}	

				// Same base-directory rule as the 13c form: skipped on NFS or when
				// "-ignoreDirPrereq" appears in the additional parameters.
				if(! (uiBean.isNfsInstall() || ApplicationUtils.isPlatformWindows(remHostsBean.getPlatformId()))) {

					if( (remHostsBean.getAdditionalParameters() != null) && remHostsBean.getAdditionalParameters().indexOf("-ignoreDirPrereq") >=0) {
						logger.info("Skip AgentBaseDir Check");
					} else {
						logger.info("Passing AGENT BASE DIRECTORY " + remHostsBean.getInstallBaseDir());
						list.add("-J-DAGENT_BASE_DIR=" + remHostsBean.getInstallBaseDir());
						list.add("-J-DSTAGE_LOCATION=" + remHostsBean.getStagingLoc() + "/prereq_stage");
					}
				}

			}
		}
		String[] args =  (String[])list.toArray(new String[0]);
		return args;
	}


	/**
	 * 
	 * @param depVo
	 * @param prereqResultKey
	 * @param perEntryPointResult
	 */
	public void  updateGenericMap(AdaDeploymentVo depVo,String prereqResultKey,  List <IPerPrereqResult> perEntryPointResult) {

		// Replaces any list stored earlier under the same key in the VO's generic map.
		Map prereqResultMap = depVo.getGenericObjectMap();
		prereqResultMap.put(prereqResultKey,perEntryPointResult);
	}

	public List <IPerPrereqResult>  getPrereqResults(String file, String entryPoint) {

		List <IPerPrereqResult> perEntryPointResult = new ArrayList <IPerPrereqResult>(); 

		// A missing file yields an empty list; otherwise the parser's list for the entry point is
		// returned as is.
		if(new File(file).exists())
		{
			PrereqResultParser resultParser = new PrereqResultParser(file);
			perEntryPointResult = resultParser.getPreReqResultPerEntryPoint(entryPoint);

			for(IPerPrereqResult perPrereqResult : perEntryPointResult){
				logger.info("DESCRIPTION:" +perPrereqResult.getPrereqDescription()  + " RESULT: " + perPrereqResult.getStatus()+ " RESULT TEXT: " + perPrereqResult.getResultText());
			}
		}
		else {

			logger.info("File does not exist");

		} 
		return perEntryPointResult;
	}

	
	public List <IPerPrereqResult>  getPrereqResults(String file) throws IOException{
		ArrayList<IPerPrereqResult> prereqobject = new ArrayList<IPerPrereqResult> ();
		List<String> result = null;
		String[] tmp = null;
		String value = null;

		
		// Reads pipe-delimited lines of the form NAME|STATUS|ERROR|PROBLEM|RECOMMENDATION. The
		// file must exist, or Files.lines throws IOException to the caller.
		try (Stream<String> lines = Files.lines(Paths.get(file))) {
			result = lines.collect(Collectors.toList());
		}
		result.removeIf(Objects::isNull);
		// Only exactly empty lines are removed; a line holding only spaces is still parsed.
		result.removeIf(String::isEmpty);
		
		for(String res: result) {
			tmp = res.split("\\|");
			int i=0;
			PerPrereqResult prereqResult = new PerPrereqResult();

			// Names are matched ignoring case. An unknown name leaves the display name unset, and
			// SBIN_SUDO_CHECK shares the SBIN_PERMISSION_CHECK display text.
			if (tmp[i].equalsIgnoreCase("CONNECTIVITY_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("CONNECTIVITY_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("INPUT_PARAMS_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("INPUT_PARAMS_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("PLATFORM_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("PLATFORM_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("PERMISSION_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("PERMISSION_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("FREESPACE_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("FREESPACE_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("PERL_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("PERL_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("JAVA_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("JAVA_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("SBIN_PERMISSION_CHECK") ||
					tmp[i].equalsIgnoreCase("SBIN_SUDO_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("SBIN_PERMISSION_CHECK"));

			} else if (tmp[i].equalsIgnoreCase("SBIN_CONNECTIVITY_CHECK")) {
				prereqResult.setPrereqDisplayName(ApplicationUtils.getStringFromResource("SBIN_CONNECTIVITY_CHECK"));
			}

			// For "PERL_CHECK|FAILED|e|p|r" the status is FAILED, the error is "e", the problem
			// and result text are both "p", and the recommendation is "r".
			prereqResult.setStatus(tmp[i+1]);

			// Missing trailing fields become "": "JAVA_CHECK|PASSED" yields an empty error,
			// problem, result text and recommendation.
			prereqResult.setError((value=i+2 < tmp.length ? tmp[i+2] : ""));
			prereqResult.setProblem((value=i+3 < tmp.length ? tmp[i+3] : ""));
			prereqResult.setResultText((value=i+3 < tmp.length ? tmp[i+3] : ""));

			prereqResult.setRecommendation((value=i+4 < tmp.length ? tmp[i+4] : ""));

			prereqobject.add(prereqResult);
		} 

		return prereqobject;
	}

	/**
	 * The clone check runs last, so an install that is both NFS and clone gets "emagent_clone".
	 */
	String getEntryPointForApps() {

		/*Default emagent install*/
		String entryPoint = "emagent_install";
		if(uiBean.isNfsInstall()) {
			entryPoint = "nfs_install";
		}
		if(uiBean.isCloneInstall()) {
			entryPoint = "emagent_clone";
		}

		return entryPoint;
	}

	public String getPrereqStatus(List <IPerPrereqResult> perEntryPointResult) {

		// An empty list yields PASSED, while a null list yields FAILED.
		String result = "PASSED";

		if (perEntryPointResult == null) 
			return "FAILED";

		for (IPerPrereqResult perPrereqResult : perEntryPointResult) {

			String perPrereqStatus = perPrereqResult.getStatus();

			// Matching is exact and case-sensitive. FAILED outranks WARNING, and any other status,
			// null included, counts as passed: [PASSED, WARNING, FAILED] gives FAILED and
			// [WARNING, PASSED] gives WARNING.
			if ("FAILED".equals(perPrereqStatus)) {
				result = "FAILED";
				logger.info("FAILED:" + perPrereqResult.getPrereqDisplayName() + " = " + perPrereqStatus);
			} else if ("WARNING".equals(perPrereqStatus)) {
				logger.info("WARNING:" + perPrereqResult.getPrereqDisplayName() + " = " + perPrereqStatus);
				if (! result.equals("FAILED"))
					result = "WARNING";
			} else {
				logger.info("PASSED:" + perPrereqResult.getPrereqDisplayName() + " = " + perPrereqStatus);
			}

		}
		return result;
	}

	private void updateSudoResults(List <IPerPrereqResult> perEntryPointResult, Action[] actions) {

		// Nothing is added when there is no PDP command and root scripts are not run as the root
		// user.
		if (ApplicationUtils.isStringNullOrEmpty(remHostsBean.getPdpCommand()) &&  !remHostsBean.isRunRootScriptsUsingRootUser()) {
			logger.info("User has not specified any pdp setting  or has provided the root creds. ");
			return;
		}

		// If the RemoteApplicationPrereq action is marked skip, no sudo entries are added.
		for (int i = 0; i < actions.length; i++) {
			if (actions[i].getActionName().equals("RemoteApplicationPrereq")) {
				if (actions[i].isSkip()) {
					logger.info("Not doing sudo checks since skip is set to true for RemoteApplicationPrereq ");
					return;
				}
			}
		}


		PerPrereqResult sudoExistsPrereqResult = new PerPrereqResult();
		PerPrereqResult sudoPrivilegePrereqResult = new PerPrereqResult();

		// When root scripts run as the root user, the || short-circuits and isSudoBinaryExist is
		// not called, so that result object is added as constructed.
		if (remHostsBean.isRunRootScriptsUsingRootUser() || isSudoBinaryExist(sudoExistsPrereqResult)) {
			logger.info("sudo binary exists or root creds provided");
			uiBean.getSudoBinaryExistsMap().put(hostName,"true");

			perEntryPointResult.add(sudoExistsPrereqResult);

			if (isUserHasSudoPrivilege(sudoPrivilegePrereqResult)) {
				logger.info("==USER has sudo privileges===");
				uiBean.getUserHasSudoPrivilegeMap().put(hostName,"true");
			} else {
				logger.info("==SUDO BINARY DOES NOT EXISTS===");
				uiBean.getUserHasSudoPrivilegeMap().put(hostName,"false");
			}

			perEntryPointResult.add(sudoPrivilegePrereqResult);
		} else {
			perEntryPointResult.add(sudoExistsPrereqResult);
			uiBean.getSudoBinaryExistsMap().put(hostName,"false");
		}
	}

	private void generateDeploymentContextXml(){

		logger.info("Entered generateDeploymentContextXml");

		// The directory name is the per-host name that doRemoteApplicationPrereq reads the context
		// XML from.
		String prereqXmlHostDir = ApplicationUtils.getSessionRootPrereqXmls(uiBean.getSessionId()) + File.separator + hostName;
		logger.info("prereqXmlHostDir " + prereqXmlHostDir);

		logger.info("Creating hostname directory in prereqxml for hostname" + hostName);

		logger.info("Directory name : " + prereqXmlHostDir);
		ApplicationUtils.createDir(prereqXmlHostDir);

		DeployContextXmlGenerator dxg = DeployContextXmlGenerator.getInstance();
		String context_xml_file = prereqXmlHostDir + File.separator + "agent_prereq_context.xml";
		logger.info("context_xml_file = " + context_xml_file);
		File cf = new File(context_xml_file);
		// An existing file is still overwritten, so a retry gets a context XML built from the
		// current beans.
		if (cf.exists()) {
			logger.info("the context xml file exists, but still will be regenerated as it may be a retry case");
		}

		logger.info("generating context xml file: " + context_xml_file);
		dxg.generate(context_xml_file, hostName, uiBean, remHostsBean);

	}

	private String getPrereq_config_loc() throws CommandException {
		String prereq_config_location = "";
		// Outside a fresh install without a gold image, "" is returned, which getPrereqArgs treats
		// as no config location.
		if(uiBean.isFreshInstall() && (remHostsBean.getGoldAgentImageName() == null || remHostsBean.getGoldAgentImageName().trim().equals(""))) {
			System.out.println("prereq config location:"+remHostsBean.getStagingLoc() + "/prereqs");
			logger.info("prereq config location:"+remHostsBean.getStagingLoc() + "/prereqs");
			String prereq_zip = ApplicationUtils.getOracleHome() + "/install/oneoffs/"
					+ remHostsBean.getAgentVersion() + "/" + remHostsBean.getPlatformName() + "/prereqs.zip" ;
			File pf = new File(prereq_zip);
			// The zip's presence is checked on the local Oracle home, but the returned path is the
			// node's staging/prereqs.
			if (pf.exists()){
				logger.info("prereq config location exists");
				prereq_config_location = remHostsBean.getStagingLoc() + "/prereqs";	
			}
			logger.info(" return prereq_config_location:"+prereq_config_location);
		}
		return prereq_config_location;
	}
	
	private String getInventory() {

		// The "-invPtrLoc" form in the additional parameters is tried first, then
		// "INVENTORY_LOCATION="; if neither yields a value, "" is returned.
		String invPtrLocation = ApplicationUtils.getAdditionalParameterValue(remHostsBean.getAdditionalParameters(),"-invPtrLoc" , true);
		if(invPtrLocation == null) {
			invPtrLocation = ApplicationUtils.getAdditionalParameterValue(remHostsBean.getAdditionalParameters(),"INVENTORY_LOCATION=" , false);  
		}
		
		if(invPtrLocation == null) {
			invPtrLocation = "";
		}

		// NFS overrides any configured value with " -invPtrLoc <oracleHome>/oraInst.loc",
		// including the leading space and the local File.separator.
		if (uiBean.isNfsInstall()) {
			invPtrLocation = " -invPtrLoc " + remHostsBean.getOracleHomeDir() + File.separator + "oraInst.loc";
		}
		return invPtrLocation;
	}
}
