package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep {

	// Home details (ORACLE_BASE, VERSION, host list, OS groups) keyed by home kind
	private Map<String, Map<String, String>> homeinfoMap = new HashMap<String, Map<String, String>>();
	private String osdbagrp = null;
	private String osopergrp = null;
	private String osbackupdbagrp = null;
	private String osdgdbagrp = null;
	private String oskmdbagrp = null;
	private String osracdbagrp = null;
	private String osinstallgrp = null;
	private String prereqs_only = "false";
	protected List<String> guidList = null;
	protected String mMaintenanceWindowPurpose;
	protected String mNewOracleHomeLocation;
	protected String mDeployType;
	protected ArrayList<String> mTargetGuidList;
	protected String targetType;
	private String prefCredSetname = null;
	private String sourceHomeVersion = null;
	private String sourceOracleHome = null;
	private String sourceHostName = null;

	private void getOracleHomeInfo() throws ProcedureException, EMCredentialException, CredentialException
	{
		/** Everything here is in GUIDs */
		
		String oracleHomeList = DbProvCommonUtil.implodeList(mTargetGuidList, ",");
		try {
			setVariableValue("ORACLE_HOME_TARGET_LIST", oracleHomeList);
        } catch (LockedVariableException e) {	
        	throw new ProcedureException("Error in setting Oracle home list");
        }

		// drop OPC targets from the home list
		 oracleHomeList = filterOutOPCTargets(oracleHomeList, "oracle_home", true);
		 
		 if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeList))
		 {
			 writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");
			 
			 guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
	
			 Set<String> hostSet = new HashSet<String>();
			 Map<String, String> homeValueMap = new HashMap<String, String>();
	
			 String oracleBase = null;
			 String version = null;
	            
			 String dbaGroup = null;
			 String operGroup = null;
			 String bkpGroup = null;
			 String dgdGroup = null;
			 String kmtGroup = null;
			 String asmGroup = null;
			 String instGroup = null;
			 String osRacGroup = null;
			 
			 TargetList hostTargetList = getTargetList("CLEANUP_TARGET_LIST");
	         
	         // -------------- fetch the common named credential once --------------
	         	Boolean isNamedcredReferenceSet = true;
	         	EMCredentialReference credReference = null;
	         	// With the "HostCredsNormal" preferred set, the named credential is never looked
	         	// up. Each host then falls back to its own preferred or associated credential
	         	// inside the loop.
	         	if(!"HostCredsNormal".equalsIgnoreCase(prefCredSetname))
				{
	         		credReference = fetchCredRef("ORACLE_HOME_NORMAL_CRED_NAME", null); 
				}
	            
	            if(credReference == null) {	
	            	isNamedcredReferenceSet = false;
	            }
	                 
	            for (String homeguid : guidList) 
	            {
					try 
					{
						String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
						// GUIDs that do not resolve to a target name are skipped silently.
						if(!DbProvCommonUtil.isNullOrEmpty(homeName))
						{
							TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
							// get Oracle base from the home target instance
							if(DbProvCommonUtil.isNullOrEmpty(oracleBase))
							{
								// ORACLE_BASE is taken from the first home that has one, and later
								// homes do not overwrite it.
								oracleBase = tgtInst.getProperty("ORACLE_BASE");
								writeDebugMsgToJobLog("\n\nOracle Base is : " + oracleBase);
							}
							
							// get all host names from the target instances
							String host = tgtInst.getHost();
							// sourceHostName and sourceOracleHome are overwritten for each home,
							// so they end up holding the last home that was processed.
							sourceHostName = host;
							hostSet.add(host);
	                     
							// get the Oracle home Install location 
							String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
							writeDebugMsgToJobLog("\n\nInstalled Oracle Home is : " + oracleHome);
							sourceOracleHome = oracleHome;
							
							//setting computed variable oracle home location
							try
				            {
				                setVariableValue ("SOURCE_HOME_LOCATION", oracleHome);
				            }
				            catch (LockedVariableException e)
				            {
				            	writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableSOURCE_HOME_LOCATION" + e.getMessage());
				                throw new ProcedureException("\n Error Setting the Computed VariableSOURCE_HOME_LOCATION",e);
				            }	       
				            
							// get version from any target instances - they should belong to same home
							if(DbProvCommonUtil.isNullOrEmpty(version))
							{
								// The version is read once from the first resolvable home, on the
								// assumption that all listed homes share one version.
								version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), homeguid);
								sourceHomeVersion = version;
								writeDebugMsgToJobLog("\n\nVersion is : " + version);
								
							}
							
							// With no shared named credential, credReference is taken again for
							// every home from its host. The value found for one home stays in
							// place for the rest of the loop, and is then used for validation and
							// attached to the host target.
							if(!isNamedcredReferenceSet) {
								// This dereferences mMaintenanceWindowPurpose without a null
								// check, unlike the GIMR check further down. It must therefore be
								// set before this step runs whenever no named credential resolves.
								if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE") || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")){
									credReference = getClusterHASPreferredCreds(host);
								}else {
									credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
									writeDebugMsgToJobLog("\n\n Got preferred cred for oracle home  :"+ oracleHome);
								}
								
							}
							
							boolean isDBType_OracleHome = false;
							if(!DbProvCommonUtil.isNullOrEmpty(targetType) && "oracle_home".equalsIgnoreCase(targetType)) {
								String requestType = null; 
								if(!DbProvCommonUtil.isNullOrEmpty(mDeployType) && 
								   !"GRID_INFRASTRUCTURE".equalsIgnoreCase(mDeployType) && !"SIHA".equalsIgnoreCase(mDeployType)) {
									
									requestType = "DB";
									isDBType_OracleHome = true;
	
									// Only plain DB deploys on an oracle_home target, meaning not
									// GRID_INFRASTRUCTURE or SIHA, require an Enterprise Edition
									// home. Any other edition aborts the whole step.
									if(!ConfigUtil.isOracleHomeEnterpriseEdition(oracleHome, host, credReference, requestType)) {
										throw new ProcedureException ("\n Oracle Home "	+ oracleHome + " is not Enterprise edition home. " + 
																									   "Fleet does not support any edition other than enterprise edition.\n");
									}
								}
							}
							
							//calculate the Oracle_home location.
							if(!"true".equalsIgnoreCase(prereqs_only) && mNewOracleHomeLocation.contains("%")){
								String primaryHost = host;
								if(isDeployClusterTargets(mDeployType)){
									primaryHost = getRACReferenceNode(guidList);
								}
								writeDebugMsgToJobLog("\nReferrence host to calculate the Oracle Home location " + primaryHost);
								resolveOracleHomeLocation(primaryHost, credReference, isDBType_OracleHome);
							}
									
							if(!DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowPurpose) && 
									mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) {
								// GIMR deploys use the caller-supplied OS groups only when all
								// seven are set. If any is missing, the groups come from the home
								// on the host. osRacGroup is not part of this override.
								if(!DbProvCommonUtil.isNullOrEmpty(osdbagrp) && !DbProvCommonUtil.isNullOrEmpty(osopergrp) && !DbProvCommonUtil.isNullOrEmpty(osbackupdbagrp) 
										&& !DbProvCommonUtil.isNullOrEmpty(osdgdbagrp) && !DbProvCommonUtil.isNullOrEmpty(oskmdbagrp) && 
										!DbProvCommonUtil.isNullOrEmpty(osracdbagrp) && !DbProvCommonUtil.isNullOrEmpty(osinstallgrp)){
									dbaGroup = osdbagrp;
									operGroup = osopergrp;
									bkpGroup = osbackupdbagrp;
									dgdGroup = osdgdbagrp;
									kmtGroup = oskmdbagrp;
									asmGroup = osracdbagrp;
									instGroup = osinstallgrp;									
								}
							}
							
							// ---------- Validating the credentials --------------
							EMTestResult result = null;
							try {
								result = DbProvCommonUtil.validateTargetCredential(host,"host", credReference);
								// A null test result counts as a pass; only a non-zero exit code
								// fails the check.
								if(result != null && result.getExitCode() != 0)
								{
									throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed,
											"\nCredential check failed for target " + host + "\n");
								}
								writeDebugMsgToJobLog("\nCredential check passed for target " + host + "\n");
							} 
							catch (EMCredentialException e)	{
								writeToErrLogAndThrowException("Target credential validation failed: " + e.getMessage());
							}
							
							// ---------- Fetching the groups owners from original home location--------
							if(DbProvCommonUtil.isNullOrEmpty(dbaGroup)){
								// Group names are read from the home only when dbaGroup is still
								// empty. So the first home that yields a DBA group decides the
								// groups for every later home, and the GIMR override above skips
								// this lookup completely.
								InputStream inputStream = new ByteArrayInputStream(getGroupConfigInOriginalOracleHome(credReference, host, oracleHome).getBytes("UTF-8"));
	
								Properties props = new Properties();
								props.load(inputStream);
								dbaGroup = props.getProperty("SS_DBA_GRP");
								operGroup = props.getProperty("SS_OPER_GRP");
								bkpGroup = props.getProperty("SS_BKP_GRP");
								dgdGroup = props.getProperty("SS_DGD_GRP");
								kmtGroup = props.getProperty("SS_KMT_GRP");
								asmGroup = props.getProperty("SS_ASM_GRP");
								osRacGroup = props.getProperty("OS_RAC_GRP"); 
								instGroup = getInstGroupInOriginalOracleHome(credReference, host, oracleHome);
							}
							
							if(DbProvCommonUtil.isNullOrEmpty(dbaGroup) && DbProvCommonUtil.isNullOrEmpty(operGroup)
									&& DbProvCommonUtil.isNullOrEmpty(bkpGroup) && DbProvCommonUtil.isNullOrEmpty(dgdGroup) && DbProvCommonUtil.isNullOrEmpty(kmtGroup)
									&& DbProvCommonUtil.isNullOrEmpty(asmGroup) && DbProvCommonUtil.isNullOrEmpty(instGroup)) {
								// IOException is thrown on purpose so the catch below reports it
								// as a group-information error. The check only trips when every
								// group is empty; a partial set passes through.
								throw new IOException("\n All Groups found retrieved null values, please check they are correctly set and retry. \n");
							}
							
							// One host target is added per home, so a host that carries several
							// homes is added more than once. TARGET_HOST_LIST, built from hostSet,
							// is de-duplicated.
							Target hostTarget = createTarget(hostTargetList);
	                        hostTarget.setName(host);
	                        hostTarget.setType("host");
	                        
	                        // attach the host credential as the target's OS credential
	                        addEMCredRefToTarget(hostTarget, "os_creds", credReference, false);
	                        
	                        hostTargetList.add(hostTarget);
							
						}
					} 
					catch (SQLException e)
					{
						writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
					}  
					catch (TargetException e) 
					{
						writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
					} 
					catch (UnsupportedEncodingException e) {
						writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
					} 
					catch (IOException e) {
						writeToErrLogAndThrowException("Error while getting group information.");
					}
	        		
	        	}
			 
	        homeValueMap.put("ORACLE_BASE", oracleBase);
	        homeValueMap.put("VERSION", version);
	        List<String> hostList = new ArrayList<String>(hostSet);
	        String hosts = DbProvCommonUtil.implodeList(hostList, ",");
	        writeDebugMsgToJobLog("\n\ntarget host list is : " + hosts);
	        homeValueMap.put("TARGET_HOST_LIST", hosts);
	        
	        homeValueMap.put("SS_DBA_GRP", dbaGroup);
	        homeValueMap.put("SS_OPER_GRP", operGroup);
	        homeValueMap.put("SS_BKP_GRP", bkpGroup);
	        homeValueMap.put("SS_DGD_GRP", dgdGroup);
	        homeValueMap.put("SS_KMT_GRP", kmtGroup);
	        homeValueMap.put("SS_ASM_GRP", asmGroup);
	        homeValueMap.put("OS_RAC_GRP", osRacGroup);
	        homeValueMap.put("SS_INST_GRP", instGroup);
	        writeDebugMsgToJobLog("\n SS_DBA_GRP" + dbaGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_OPER_GRP" + operGroup + "\n");
			writeDebugMsgToJobLog("\n SS_BKP_GRP" + bkpGroup + "\n");
			writeDebugMsgToJobLog("\n SS_DGD_GRP" + dgdGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_KMT_GRP" + kmtGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_ASM_GRP" + asmGroup + "\n");
	        writeDebugMsgToJobLog("\n SS_INST_GRP" + instGroup + "\n");
			writeDebugMsgToJobLog("\n OS_RAC_GRP:" + osRacGroup + "\n");
			
	        // All homes are stored under the single key "SIDB", with their values merged as
	        // described above.
	        homeinfoMap.put("SIDB", homeValueMap);

			writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");
			
		 }
	    		
	}


	private String getGroupConfigInOriginalOracleHome(EMCredentialReference credReference, String hostName, String oracleHome) {
		String grpInfo = "";
		String osdbagrp = oracleHome + "/bin/osdbagrp";
		// The generated Perl runs osdbagrp once per flag and prints one "KEY:value" line per
		// group, so the output can be loaded with Properties, which accepts ':' as a key/value
		// separator. The backticked output keeps its trailing newline, so each value may carry an
		// extra line break.
		String perlScript = "$grp = `"+ osdbagrp + " -d`;print "+"\""+ "SS_DBA_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -o`;print "+"\""+"SS_OPER_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -a`;print "+"\""+
				"SS_ASM_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -b`;print "+"\""+"SS_BKP_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -g`;print "+"\""+"SS_DGD_GRP"+":\".$grp.\"\n\";$grp = `"
				+ osdbagrp + " -k`;print "+"\""+"SS_KMT_GRP"+":\".$grp.\"\n\";$grp = `"+ osdbagrp + " -r`;print "+"\""+"OS_RAC_GRP"+":\".$grp.\"\n\";";
		
		RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		if(result != null) {
			grpInfo = result.getOutput();
		}
		return grpInfo;
	}


	private String getInstGroupInOriginalOracleHome(EMCredentialReference credReference, String hostName,
			String oracleHome) {
        String oraInst = oracleHome +"/oraInst.loc";
        String instGroup = "";
        // When oraInst.loc cannot be opened, the script prints "oinstall" as the install group. If
        // the file opens but has no inst_group line, nothing is printed and the result is an empty
        // string.
        String perlScript = "if (open(CHECKER,\""+ oraInst + "\")){\n" + 
        		"my(@tokens) = <CHECKER>;\n" + 
        		"close(CHECKER);\n" + 
        		"foreach (@tokens){\n" + 
        		"my ($key, $value) = split(\"=\",$_);\n" + 
        		"if( $key eq \"inst_group\" ){\n" + 
        		" print $value;\n" + 
        		"}}}\n" + 
        		"else{\n" + 
        		"print \"oinstall\";\n" + 
        		"}";
        RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		if(result != null) {
			instGroup = result.getOutput();
		}
		return instGroup;
	}


	protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException {
		EMCredentialReference ref = null;
		String credName = null;
		String prefCredSetName = null;
		if(!DbProvCommonUtil.isNullOrEmpty(nameCredVar)) {
			credName = getVariableValueAsString(nameCredVar);
		} 
		if(!DbProvCommonUtil.isNullOrEmpty(prefCredVar)) {
			prefCredSetName = getVariableValueAsString(prefCredVar);
		} 
		
		if (credName != null) {
        	writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
        }
		if (prefCredSetName != null) {
        	writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);
        }
		
		try {
			// The credential is resolved from a named credential, a preferred set, or both, for
			// target type "host". The method can return null, and callers treat null as meaning no
			// shared credential.
			ref = getEMCredRef(credName, null, "host", prefCredSetName);
		}
		catch (EMCredentialException e) {
			writeToErrLogAndThrowException("Error occurred while fetching credentials.");
		} 		
		return ref;
	}


}
