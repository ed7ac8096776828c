package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep {

	private Map<String, Map<String, String>> homeinfoMap =  new HashMap<String, Map<String, String>>();
	protected List<String> guidList = null;
	protected String		mMaintenanceWindowPurpose;
	protected static final Logger logger = oracle.sysman.emSDK.util.logging.Logger.getLogger(MassDbProvInitializeDP.class);

	protected String mDeployType;
	protected String mGimrType;

	private boolean isFPP = false;


	/**
	 * Creates one "host" target per entry in NEW_ORACLE_HOME_LIST. Each entry is named after its
	 * home and filled from the "SIDB" entry of homeinfoMap. An empty list adds nothing.
	 */
	private void buildSIHATargets() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
		TargetList targetList = getTargetList("CONFIG_TARGET_LIST");
		String newOracleHomeList = this.getVariableValueAsString("NEW_ORACLE_HOME_LIST");

		if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
			List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");

			for (String home : homeList) {
				Target innerTarget = this.createTarget(targetList);
				//set target
				innerTarget.setName(home);
				innerTarget.setType("host");
				writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

				// Each target gets its own SESSION_TS value, so no two targets share a session
				// tag.
				setTargetPropertyForStringVal(innerTarget,"SESSION_TS", "MASSDB-" + createGuid());
				Map<String, String> propMap = homeinfoMap.get("SIDB");
				setTargetPropertyForStringVal(innerTarget,"TARGET_HOST_LIST", propMap.get("TARGET_HOST_LIST"));
				setTargetPropertyForStringVal(innerTarget,"SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
				setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE", propMap.get("ORACLE_BASE"));
				setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME", home);
				setTargetPropertyForStringVal(innerTarget,"VERSION", this.getVariableValueAsString("DEST_HOME_VERSION"));
				setTargetPropertyForStringVal(innerTarget,"DB_COMPONENT", propMap.get("DB_COMPONENT"));
				setTargetPropertyForStringVal(innerTarget,"SS_ASM_GRP", propMap.get("SS_ASM_GRP"));

				targetList.add(innerTarget);
			}	
		}		
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
	}

	private void buildClusterTargets() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");
		TargetList targetList = this.getTargetList("CONFIG_TARGET_LIST");
		TargetList fppOHHostTargetList = getTargetList("FPP_OH_HOST_TARGET_LIST");

		String newOracleHomeList = this.getVariableValueAsString("NEW_ORACLE_HOME_LIST");

		if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList)) {
			List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
			// Built once and reused for every home. Each home in NEW_ORACLE_HOME_LIST gets one
			// target per cluster, so 2 homes and 3 clusters give 6 targets.
			Map<String, HashSet<String>> clusterMap = getClusterHost(guidList);
			Set<Map.Entry<String, HashSet<String>>> entrySet = clusterMap.entrySet();
			
			// Group and OS properties come from the "SIDB" entry of homeinfoMap even for cluster
			// deployments. Only the host list, GI home, cluster name and disk string vary per
			// cluster.
			for (String home : homeList) 
			{
				Iterator iterator = entrySet.iterator();
		        while(iterator.hasNext()) {
		        	String diskString = null;
		        	Map.Entry<String, HashSet<String>> entry = (Map.Entry<String, HashSet<String>>)iterator.next();
					String clusterName = entry.getKey();
					
					String GIHome = "";
					String GIVersion = "";
					if(!DbProvCommonUtil.isNullOrEmpty(clusterName))
					{
						// A lookup failure for the GI home is only logged and GI_ORACLE_HOME stays
						// "". A failure to read the CRS version stops the step.
						try {
							TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");
							GIHome = tgtInst.getProperty("OracleHome");
							writeDebugMsgToJobLog("\nGI home is " + GIHome);
							GIVersion = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), clusterName , "cluster", "CRSVersion");
							writeDebugMsgToJobLog("\nGI version is " + GIVersion);
						} catch (TargetException e) {
							writeErrMsgToJobLog("\nfailed to get home for gi target \n");
							
						}catch (SQLException e)
						{
							writeErrMsgToJobLog("\nfailed to get CRS version \n");
							logger.severe("failed to get CRS version " + e.getMessage());
							throw new ProcedureException("Failed to get CRS version" + e.getMessage());
						}
					}
					
					HashSet<String> hostSet = (HashSet<String>)entry.getValue();
					List<String> hostList = new ArrayList<String>(hostSet); 

					String hostSetStr = DbProvCommonUtil.implodeList(hostList, ",");
					
					diskString = getDiskStringforCluster(clusterName);
					writeDebugMsgToJobLog("\nDisk String for cluster "+clusterName+" is "+diskString);

					Target innerTarget = this.createTarget(targetList);
					//set target
					innerTarget.setName(home);
					innerTarget.setType("host"); 
					writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

					setTargetPropertyForStringVal(innerTarget,"SESSION_TS", "MASSDB-" + createGuid());
					Map<String, String> propMap = homeinfoMap.get("SIDB");
					setTargetPropertyForStringVal(innerTarget,"TARGET_HOST_LIST", hostSetStr);
					setTargetPropertyForStringVal(innerTarget,"SS_DBA_GRP", propMap.get("SS_DBA_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_OPER_GRP", propMap.get("SS_OPER_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_BKP_GRP", propMap.get("SS_BKP_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_DGD_GRP", propMap.get("SS_DGD_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_KMT_GRP", propMap.get("SS_KMT_GRP"));
					setTargetPropertyForStringVal(innerTarget,"SS_INST_GRP", propMap.get("SS_INST_GRP"));
					setTargetPropertyForStringVal(innerTarget,"OS_RAC_GRP", propMap.get("OS_RAC_GRP"));
					setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE", propMap.get("ORACLE_BASE"));
					setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME", home);
					setTargetPropertyForStringVal(innerTarget,"GI_ORACLE_HOME", GIHome);
					setTargetPropertyForStringVal(innerTarget,"VERSION", propMap.get("VERSION"));
					setTargetPropertyForStringVal(innerTarget,"DB_COMPONENT", propMap.get("DB_COMPONENT"));
					setTargetPropertyForStringVal(innerTarget,"SS_ASM_GRP", propMap.get("SS_ASM_GRP"));
					setTargetPropertyForStringVal(innerTarget,"CLUSTER_NAME", clusterName);
					setTargetPropertyForStringVal(innerTarget,"DISK_STRING", diskString);

					String giDestVersion = this.getVariableValueAsString("DEST_HOME_VERSION");
					setTargetPropertyForStringVal(innerTarget,"GI_PRODUCT_VERSION", giDestVersion);
					writeDebugMsgToJobLog("DBA=" + getStringTargetProperty(innerTarget, "SS_DBA_GRP")+
		                    "\nOPER=" + getStringTargetProperty(innerTarget, "SS_OPER_GRP")+
		                    "\nSS_BKP_GRP=" + getStringTargetProperty(innerTarget, "SS_BKP_GRP")+
		                    "\nSS_DGD_GRP=" + getStringTargetProperty(innerTarget, "SS_DGD_GRP")+
		                    "\nSS_KMT_GRP=" + getStringTargetProperty(innerTarget, "SS_KMT_GRP")+
		                    "\nSS_ASM_GRP=" + getStringTargetProperty(innerTarget, "SS_ASM_GRP")+
		                    "\nSS_INST_GRP=" + getStringTargetProperty(innerTarget, "SS_INST_GRP")+
		                    "\nDISK_STRING=" + getStringTargetProperty(innerTarget, "DISK_STRING")+"\n");

					targetList.add(innerTarget);

					// Every host of the cluster is also added to FPP_OH_HOST_TARGET_LIST. A host
					// is added again for each home.
					for(String hostName: hostList)
					{
						Target ohHostTarget = fppOHHostTargetList.createTarget();
						ohHostTarget.setName(hostName);
						ohHostTarget.setType("host");
						fppOHHostTargetList.add(ohHostTarget);
					}

					// Runs once per (home, cluster) pair, so ENABLE_ROOH is rewritten on every
					// pass and the last pair's answer is the one kept. The host checked is the
					// first element of a list copied from a HashSet, whose order is not defined,
					// so any host of that cluster may be the one checked.
					if(mDeployType.equals("RAC_DATABASE"))
					{
						String hostName = hostList.get(0);
						String version = propMap.get("VERSION");
						StringTokenizer strToken = new StringTokenizer(version, ".");
						Integer versionMajor = Integer.parseInt(strToken.nextToken());
						boolean isRooh = false;
					
					    String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
					    isRooh = isReadOnlyOracleHome(hostName, srcOracleHome);

					    try {
						    setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
						    writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
						} catch (LockedVariableException e) {
						    throw new ProcedureException("Error in setting enable rooh home DP variable");
						}
					}
		        }
			}
		}

		writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION END ****** ");
	}

	/**
	 * Groups the hosts of the homes in guidList by cluster name. A home whose name cannot be
	 * resolved is skipped. Only the first "hosted_by" association and the first
	 * "member_of_cluster" association are followed. Any SQL, target or entity error is passed to
	 * writeToErrLogAndThrowException.
	 */
	private Map<String, HashSet<String>> getClusterHost(List<String> guidList) throws ProcedureException {
		Map<String, HashSet<String>> clusterHostSet = new HashMap<String, HashSet<String>>();

		for(String homeguid: guidList)
		{
			try {
				String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
				
				if(!DbProvCommonUtil.isNullOrEmpty(homeName))
				{
					ManageableEntity dbme = new ManageableEntity("oracle_home", homeName);					
					List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(), dbme, "hosted_by");
					dbme = assocList.get(0).getDestination();
					assocList = EntityManager.instance().getAssociations(getConn(), dbme, "member_of_cluster");
					dbme = assocList.get(0).getDestination();
					String clusterName = dbme.getName();
					
					TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
					String host = tgtInst.getHost();
					
					// A HashSet per cluster means that two homes on the same host add that host
					// only once.
					HashSet hostSet = clusterHostSet.get(clusterName);
					if(null == hostSet){
						clusterHostSet.put(clusterName, new HashSet<String>());
					}
					clusterHostSet.get(clusterName).add(host);
				}
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
			} catch (TargetException e) {
				writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + homeguid);
			} catch (EntityException e) {
				writeToErrLogAndThrowException("Error occurred while get assocInstance for oraclehome: " + homeguid);
			}		
		}

		return clusterHostSet;
	}


	/**
	 * Outside FPP, each run gets its own subdirectory named by System.nanoTime(). The separator
	 * follows the form of the path: one starting with "/" uses "/", and any other uses "\". For
	 * example, "/u01/work" becomes "/u01/work/123456789/". Under FPP, WORK_DIR_LOC is written back
	 * unchanged.
	 */
	private void setWorkDirLoc() {
		String workDirLoc = this.getVariableValueAsString("WORK_DIR_LOC");

		if (isFPP == false){
		    if(workDirLoc.startsWith("/")) {
		    	workDirLoc = workDirLoc + "/" + System.nanoTime();  
		    	if(!workDirLoc.endsWith("/")) {
		    		workDirLoc = workDirLoc + "/";
		    	}  			
		    }
		    else{
		    	workDirLoc = workDirLoc + "\\" + System.nanoTime();  
		    	if(!workDirLoc.endsWith("\\")) {
		    		workDirLoc = workDirLoc + "\\";
		    	}  			
		    }
		}

		try {
			setVariableValue("WORK_DIR_LOC", workDirLoc);
			writeDebugMsgToJobLog("\n work dir loc set to " + workDirLoc + "\n");

			// IS_PRE_STAGED is only read for the log here. Empty or missing is reported as
			// "false".
			String isPreStaged = this.getVariableValueAsString("IS_PRE_STAGED");
			
			if(DbProvCommonUtil.isNullOrEmpty(isPreStaged)) {
				isPreStaged = "false";
			}
			
			writeDebugMsgToJobLog("\n Are root scripts and dispatcher pre-staged: " + isPreStaged + "\n");

		} catch(LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error occurred during set variable value for workDir loc\n");
		}
	}

	/**
	 * Set Deploy type 
	 */
	public void setDeployType() {

		// A purpose that names a deployment maps straight to a deploy type. These checks are
		// separate ifs, but the names differ, so at most one of them matches. A purpose matching
		// none of them leaves mDeployType and mGimrType unchanged.
		if((mMaintenanceWindowPurpose != null) && 
				(!mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE")) && 
				(!mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP"))) {
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) {
				mDeployType = "SIDB";
			}
			else if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
				mDeployType	= "RAC_DATABASE";
				mGimrType = "NOGIMR";
			}
			else if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")) {
				mDeployType = "GIMR_DATABASE";
				mGimrType = "LOCALGIMRSWONLY";
			}

			if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) {
				mDeployType = "GRID_INFRASTRUCTURE";
				mGimrType = "NOGIMR";
			}

			if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")) {
				mDeployType = "SIHA";
				mGimrType = "NOGIMR";
			}

            if(mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) {
                mDeployType = "EMER_SIDB";
            }
            if(mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
                mDeployType = "EMER_RAC_DATABASE";
                mGimrType = "NOGIMR";
            }
		}
		else {  //  no purpose, CLEANUP_SOFTWARE or CLEANUP: derive the type from the first home
			if(( null != guidList ) && (guidList.size() > 0))
			{
			  String firstGuid = guidList.get(0);

			  try {
			    // database or clusterware home
			    List<String> compNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), firstGuid, 
				  "select component_name from mgmt$oh_component where component_name in(" +
				  "'oracle.server','oracle.crs'" +
				  ") and target_guid=hextoraw(?)", "component_name");

				// Only the first component row is used. A home holding neither oracle.server nor
				// oracle.crs leaves compNames empty.
				String compName = compNames.get(0);	

				List<String> nodeNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), firstGuid, 
					"select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' " +
					"and target_guid=hextoraw(?)", "property_value");

				String nodeName = nodeNames.get(0);	

				if(compName.equals("oracle.server")) {
				    // A CLUSTER_NODES value longer than two characters counts as a cluster home. A
				    // null or very short value counts as single-instance.
				    if((null != nodeName) && (nodeName.length() > 2)) {
						mDeployType = "RAC_DATABASE"; 		
				    }
				    else {
						mDeployType = "SIDB";
				    }
				}
				else if(compName.equals("oracle.crs")) {
					if((null != nodeName) && (nodeName.length() > 2)) {
					    mDeployType = "GRID_INFRASTRUCTURE";
					}
					else {
					    mDeployType = "SIHA";
					}
				}
			  } catch(SQLException e) {
				writeErrMsgToJobLog("\n\n Error occurred during set variable value for deploy type \n" + e.getMessage());
			  }
			}
		}

		// In the derived path mGimrType is never set, so GIMR_TYPE is written only when a purpose
		// set it earlier.
		writeDebugMsgToJobLog("\n Deploy type is : " + mDeployType);
		writeDebugMsgToJobLog("\n GIMR type is : " + mGimrType);
		try {
			setVariableValue("DEPLOY_TYPE", mDeployType);
			if(!DbProvCommonUtil.isNullOrEmpty(mGimrType)) {
				setVariableValue("GIMR_TYPE", mGimrType);
			}
		} catch(LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error occurred during set variable value for deploy type \n" + e.getMessage());
		}
	}

	/**
	 * Returns null for a null or empty guid, and also when no row matches. When several rows
	 * match, the last one read wins. Unlike the hextoraw queries above, the guid here is bound as
	 * a plain string.
	 */
	public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException {
		String targetName = null;
		if (guid !=null && guid.isEmpty() == false) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
			try {
				pStmt = conn.prepareStatement(query);
				pStmt.clearParameters();
				pStmt.setString(1, guid);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					targetName = rs.getString("TARGET_NAME");
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
				pStmt = null;
			}
		}
		return targetName;
	}

}
