package oracle.sysman.db.provisioning.model.massdb.dp.func;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;

/**
 * Initial compute step for a mass database provisioning run. It reads the maintenance window's
 * input data, turns it into procedure variables, and then takes one branch per maintenance window
 * purpose: deploy, update/rollback, DEPLOY_CDB or ATTACH_CDB.
 */
public class MassDbProvInitializeDP extends DbProvCommonComputeStep
{
  private boolean                           isWindows                        = false;
 
  private Map<String, Map<String, String>>  homeinfoMap                      = new HashMap<String, Map<String, String>>();
 
  private String                            nonrolling                       = "false";
  
  private boolean 							isRestoreGI 					 = false;
  
  protected String                          mMaintenanceWindowId             = null;
  protected String                          mMaintenanceWindowPurpose;
  
  protected GIMaintenanceWindowManager      giMaintenanceWindowManager       = null;
  protected GIManager                       mGIManager                       = null;
  
  protected String                          mNewOracleHomeLocation;
  protected String                          mDeployType;
  protected ArrayList<String>               mTargetGuidList;
  protected String                          targetType;
  protected String                          mtargetName;
  private String 							mGoldImageUrn;
  private String                            sourceHomeVersion                = null;

  private boolean 							isFPP = false;

  /**
   * Creates DP variables, processes the bean and populates the values for CVU checks
   */
  public Object execute() throws ProcedureException
  {
    try {
    	giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
    	mGIManager = new GIManager(getConn());
      
      {
        writeDebugMsgToJobLog("\nStarting pre processing routine...");
        writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
      }

      // Get the Maintenance window id
      mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
      {
        writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
        writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
      }

      // Get the Maintenance window purpose
      setMaintenanceWindowsPurpose();
      {
        writeDebugMsgToJobLog("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
        writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
      }
      // setInputData must run before loadDPVariables, because the variables are taken from the
      // input data.
      setInputData();

      {
        writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");
        writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
      }
      // Load all the values extracted from the mw
      loadDPVariables();
      // isRestoreGI is read only after loadDPVariables, which is expected to set it from the
      // window data.
      if(isRestoreGI) {
    	  setVariableValue("RESTORE_GI","true");
      }
      {
        writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");
      }
      
      writeDebugMsgToJobLog("New Oracle Home Location "+mNewOracleHomeLocation);
        writeDebugMsgToJobLog("\n\t Getting execution mode...");
        // For non-rolling it should be for serial execution
      String executionMode = "false".equalsIgnoreCase(nonrolling) ? "serial" : "parallel";
      setVariableValue("EXECUTION_MODE",executionMode);

        writeDebugMsgToJobLog("\n\t Execution mode is " + executionMode );
      
      // If the window gives no new Oracle home, it is looked up from the target's destination home
      // LOCATION property. The value is written back to NEW_ORACLE_HOME_LIST so later steps see
      // it.
      if(DbProvCommonUtil.isNullOrEmpty(mNewOracleHomeLocation)) {
    	  String tgtGuid = DbProvCommonUtil.getTargetGuid(mtargetName, targetType);
    	  String destHomeLoc = null;
    	  if(!DbProvCommonUtil.isNullOrEmpty(tgtGuid))
    	  {
    		  destHomeLoc = mGIManager.getDestHomeProp(tgtGuid, mtargetName, targetType, "LOCATION");
    	  }
    	  if(!DbProvCommonUtil.isNullOrEmpty(destHomeLoc)) {
    		  setVariableValue("NEW_ORACLE_HOME_LIST", destHomeLoc);
    		  mNewOracleHomeLocation = destHomeLoc;
    	  }
      }
      
        writeDebugMsgToJobLog("\n\t Setting version ID...");
      setVersionId();

      setPlatformInfo();

      // FPP runs set no session timestamp, so the dispatch location that depends on SESSION_TS is
      // also skipped for them.
      if(!isFPP){
    	  setSessionTS();
      }
        
      setWorkDirLoc();
      
      if (!isWindows && !isFPP) 
      {
        setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
      }
      
      // The purpose is compared without regard to case here, but the inner checks use exact equals
      // and contains. A differently-cased value can therefore enter this branch and still miss the
      // inner handling.
      if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UNDEPLOY_DB_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))
      {
        // Invocation of deploy software processing ...
        
        // init variable for deployment ...
        setDeployType();
        //if perform validation of OH

        getOracleHomeInfo();

        checkGimrValidity();
        
        // The emergency and undeploy purposes skip validation of the Oracle home.
        if("DEPLOY_DB_SOFTWARE".equals(mMaintenanceWindowPurpose) 
        		|| "DEPLOY_RAC_SOFTWARE".equals(mMaintenanceWindowPurpose)
        		|| "DEPLOY_SIHA_SOFTWARE".equals(mMaintenanceWindowPurpose)
        		|| "DEPLOY_GI_SOFTWARE".equals(mMaintenanceWindowPurpose)){
        	performvalidationOperation();
        }

        // The value read here is replaced right away in both branches. Non-emergency purposes read
        // the destination version a second time, and emergency purposes use the first target GUID
        // instead, so mTargetGuidList must be non-empty for them.
        String destOHVersion = getDestHomeVersion();

        if (!mMaintenanceWindowPurpose.contains("EMERGENCY")) {
        	destOHVersion = getDestHomeVersion();
        }else{
        	String ohTargetGuid = mTargetGuidList.get(0);
        	writeDebugMsgToJobLog("\nOracle TargetGuid="+ohTargetGuid);
        	destOHVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), ohTargetGuid);
        }
        
        writeDebugMsgToJobLog("\nOracle Home Version="+destOHVersion);
        setVariableValue("DEST_HOME_VERSION",destOHVersion);
        writeDebugMsgToJobLog("\nSource Home Version="+sourceHomeVersion);
        setVariableValue("SOURCE_HOME_VERSION",sourceHomeVersion);
        
        // When the release version comes back empty, DEST_RU_VERSION falls back to the destination
        // home version, so the variable is always set.
        try {
        	String destRUVersion = getReleaseVersion();
        	writeDebugMsgToJobLog("\nDestination Home Release Version="+destRUVersion);
        	if(!DbProvCommonUtil.isNullOrEmpty(destRUVersion)) {
        		setVariableValue("DEST_RU_VERSION",destRUVersion);
        	}else {
        		setVariableValue("DEST_RU_VERSION",destOHVersion);
        	}
        }catch(SQLException e) {
     		writeToErrLogAndThrowException(
     				"Error occurred while get release version for image: " + mGoldImageUrn);
        }
        
        if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")){
        	setupgradeFlagForSIHA(sourceHomeVersion, destOHVersion);
        }
        
        // Emergency and FPP runs skip the gold image lookup, so DB_COMPONENT is not filled in for
        // them.
        if(!mMaintenanceWindowPurpose.contains("EMERGENCY") && !isFPP) {
        	getGoldImageInfo();
        }

        // mDeployType is set by setDeployType above. A value matching none of these branches
        // builds no targets and raises no error.
        if (mDeployType.equals("RAC_DATABASE") || mDeployType.equals("GRID_INFRASTRUCTURE") || mDeployType.equals("GIMR_DATABASE")) {
          buildClusterTargets();
        }else if (mDeployType.equals("SIDB")) {
          buildSIDBTargets();
        }else if(mDeployType.equals("SIHA")) {
          buildSIHATargets();
        }else if ("EMER_SIDB".equalsIgnoreCase(mDeployType)) {
            buildEmerSIDBTargets();
          }
        else if ("EMER_RAC_DATABASE".equalsIgnoreCase(mDeployType)) {
            buildEmerClusterTargets();
          }
        
        // This repeats the earlier dispatch location setup after the targets are built. Both calls
        // use the same WORK_DIR_LOC and SESSION_TS variables.
        if (!isWindows && !isFPP) 
        {
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
        }
       }
      else if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")      
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")
    		  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI"))
      {
        // Invocation of Update or Rollback processing...

        // init variable for update/Rollback
        // Set various variables for CVU Prereqs of the update gold image and oracle homes updated
        setPatchingVariables();
        
        // Get OracleHome info in case of update
        getOracleHomeInfoPatching();

        //Perform CVU Platform Check for both Update and Rollback Operation
        String tgtList = getVariableValueAsString("CVU_TARGET_LIST");
        
        
        // The CVU_TARGET_LIST value is split on commas into host names. Those hosts must all share
        // one platform, or setPlatformDetails fails.
        List<String> tgtHostList = DbProvCommonUtil.explodeString(tgtList, ",");
        setPlatformDetails(tgtHostList);
        
          
      }
      else if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB"))
      {
        // Invocation of CDB Container processing...
        try
        {
          //Invoke DBClient for Containerization
          buildCDBTargetList();

        }
        catch (InvalidEntityException e1)
        {
          throw new ProcedureException(e1.getMessage(), e1);
        }
        catch (SQLException e1)
        {
          throw new ProcedureException(e1.getMessage(), e1);
        }
        catch (EntityException e1)
        {
          throw new ProcedureException(e1.getMessage(), e1);
        }
      }
      else if (mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB"))
      {
        //retrieve the Home path provided by user
        checkIfCDBHomeMatchesVersionID();

        try
        {
          //Invoke DBClient for Plugging CDB
          buildCDBTargetList();

        }
        catch (InvalidEntityException | SQLException e)
        {
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
        }
        catch (EntityException e)
        {
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
        }
      }
      setDeployRestStepData();
      
    }catch(Exception e) {
    	 // Every exception from the steps above ends up here, including ProcedureException. Each
    	 // is rethrown as a new ProcedureException carrying only the message text; the cause is
    	 // not chained.
    	 throw new ProcedureException("Error occurred in the execute funtions. Check OMS logs for details"+e.getMessage());
    }
    // if we reach here then all steps have been computed
    return null;
  }
  
  /**
   * Resolves the gold image URN to its internal software library path. A null or empty URN fails
   * the step.
   */
  private void getGoldImageInfo() throws ProcedureException 
  {
	  String goldImageURN = this.mGoldImageUrn;
	  if(!DbProvCommonUtil.isNullOrEmpty(goldImageURN))
	  {
		  try{
			  URN compURN = URN.fromString(goldImageURN);
			  ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			  String path = null;
			  path = compMgr.getComponentInternalPath(compURN);

			  // This requires homeinfoMap to already hold an "SIDB" entry; if the key is missing,
			  // the call throws a NullPointerException.
			  homeinfoMap.get("SIDB").put("DB_COMPONENT", path);
			  writeDebugMsgToJobLog("\n\nComponent path is:"+path);
		  } catch (UrnException e) {
			  writeToErrLogAndThrowException(
					  "Error while getting URN from URN string: " + goldImageURN);
		  } catch (ComponentException e) {
			  writeToErrLogAndThrowException(
					  "Error while getting Component");
		  }
	  }else{
		  writeToErrLogAndThrowException("GOLD_IMAGE_URN can not be null, please set it and retry");
	  }
  }
  
  /**
   * Chooses the generic and platform-specific (OSD) CVU components and records whether the CVU
   * bits are available in the software library.
   */
  private void setCVUComponents(String platform) throws ProcedureException 
  {
	  String genericCVU = "CVU Prerequisite-fixup components/all_platforms/CVU Generic Prerequisite-Fixup component";
	  String osdCVU = "CVU Prerequisite-fixup components/"+platform+'/'+"CVU OSD Prerequisite-Fixup component";
	  // Each path gets the "Database Provisioning CVU Downloads/" prefix only when the prefixed
	  // component exists. Otherwise the bare path is kept. For example, with platform "linux_x64"
	  // the OSD path becomes "CVU Prerequisite-fixup components/linux_x64/CVU OSD
	  // Prerequisite-Fixup component".
	  if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + genericCVU, true))
	   genericCVU = "Database Provisioning CVU Downloads/" + genericCVU;

	  if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + osdCVU, true))
	   osdCVU = "Database Provisioning CVU Downloads/" + osdCVU;
	  
	  try {
		  setVariableValue("GENERIC_CVU_COMP", genericCVU);
		  
		  //Provide User Selected CVU Component for Generic Prereq
		  //Need to override the default Generic CVU component instead of picking it up from the EM repository
		  writeDebugMsgToJobLog("\n\nUser provided CVU component:"+getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
		  // A custom component is kept only if it is non-empty and exists in the software library.
		  // Otherwise CUSTOM_CVU_COMPONENT is overwritten with the platform-specific default.
		  if(!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_CVU_COMPONENT")) && DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"), true))
		  {	  
			  writeDebugMsgToJobLog("\n\nUser provided CVU component will be used:"+getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
		  }	else{
			  setVariableValue("CUSTOM_CVU_COMPONENT", osdCVU);
			  writeDebugMsgToJobLog("\n\nSetting default value for component");
			  writeDebugMsgToJobLog("\n\nDefault CVU component will be used: "+osdCVU);
		  }	  
	  } catch (LockedVariableException ve) {
		// Built-in variable; a failure to set it is ignored
	}
	  writeDebugMsgToJobLog("\n\nGeneric CVU Component : "+genericCVU);
	  
	  // An empty or unset RUN_CVU_FROM_OH defaults to "true" and is written back, so later steps
	  // always see an explicit value.
	  String cvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
	  if(DbProvCommonUtil.isNullOrEmpty(cvuFromOH)) 
	  {
		  cvuFromOH = "true"; 
	  }
	  try {	  
		  setVariableValue("RUN_CVU_FROM_OH", cvuFromOH);
	  } catch (LockedVariableException ve) {
		String errMsg = "Cant set value to variable: RUN_CVU_FROM_OH";
		writeErrMsgToJobLog("\n\n" + errMsg);
		throw new ProcedureException(errMsg);
	  }

	  if(!DbProvCommonUtil.isNullOrEmpty(cvuFromOH) && cvuFromOH.equalsIgnoreCase("false")) 
	  {
		  writeDebugMsgToJobLog("\n\nPlatform specific CVU Component: "+getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
	  }
	  writeDebugMsgToJobLog("\n\nRUN CVU FROM OH: "+cvuFromOH);

	  /*
	   * Following code check whether CVU is present or not in the software library. If CVU components is not present 
	   * there in software library, product dependent prerequisites will be skipped otherwise product dependent 
	   * prerequisite checks will be performed.
	   */
	  if(!DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"), true) && cvuFromOH.equalsIgnoreCase("false"))
	  {
		  try 
		  {
			setVariableValue("SKIP_CVU_CHECK", "true");
			setVariableValue("IS_CVU_PRESENT_SWLIB", "false");
			//For debug info
			writeDebugMsgToJobLog("OSD CVU bits not found in software library"); 
		  } catch (LockedVariableException ve) {
			//Ignore
		  }
		  writeDebugMsgToJobLog("\n\nWarning: Cluster Verification Utility (CVU) bits for platform: " +  platform + " are not present in software library. "
		  						+ "Product dependant Prerequisites depend upon these binaries. Product dependant prerequisite checks will be skipped"
		  						+ " due to non-availability of CVU Binaries.");
	  }else
	  {
		  try 
		  {	
			setVariableValue("IS_CVU_PRESENT_SWLIB", "true");
			//For debug info
			writeDebugMsgToJobLog("OSD CVU bits found in software library"); 
		  } catch (LockedVariableException ve) {
			//ignore	
		  }
	  }
  }
  
  private void setPlatformDetails(List<String> tgtHostList) throws ProcedureException
  {
	  List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);
	  if ((null != tgtPlatforms) && (tgtPlatforms.size() > 0))
      {
	      // All targets must share the same platform
	      for (int i = 0; i < (tgtPlatforms.size() - 1); i++)
	      {
	        if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))
	        {
	        	writeErrMsgToJobLog("\n\n");
	        	// A mixed-platform list fails here with an empty message, so the job log only
	        	// shows the blank line written just above.
	        	throw new ProcedureException("");
	        }
	      } //for
	      // Get the common platform object
	      DbProvCommonPlatform platform = tgtPlatforms.get(0);

	      try {
	    	  String platformDir = platform.getDirectoryNameForAruId();
	    	  setVariableValue("PLATFORM_DIR", platformDir);
	    	  writeDebugMsgToJobLog("\n\nPlatform name is  : "+platformDir);
	    	  //SETTING CVU FOR PLATFORM
	    	  setCVUComponents(platformDir);
	    	  
	    	  // This only logs NOT_WINDOWS; it is not set here. The catch message names
	    	  // NOT_WINDOWS, but the LockedVariableException can come from PLATFORM_DIR or from
	    	  // inside setCVUComponents.
	    	  writeDebugMsgToJobLog("\n\nThe platform selected is not windows : " + getVariableValueAsString("NOT_WINDOWS"));	    	  
	      } catch (LockedVariableException ve) {
	    	  String errMsg = "Cant set val var: NOT_WINDOWS";
	    	  writeErrMsgToJobLog("\n\n" + errMsg);
	    	  throw new ProcedureException(errMsg);
	      }
      }
      else
      {
		  writeDebugMsgToJobLog("Unable to retrieve platform details for the given target. Please verify if the repository contains the required data for the query\n");
	      writeErrMsgToJobLog("\n\nDP_ERR_TGT_PLAT_GET_ERR");
	      // When no platform rows come back, the step does not fail. It falls back to
	      // NOT_WINDOWS=true and PLATFORM_DIR=linux32, and setCVUComponents is not called on this
	      // path.
	      try {
	          //SET default values as Linux and Default Platform
	    	  setVariableValue("NOT_WINDOWS", "true");
	    	  setVariableValue("PLATFORM_DIR", "linux32");
		  } catch (LockedVariableException ve) {
		      String errMsg = "DP_ERR_CANT_SET_VAR_VAL: NOT_WINDOWS";
		      writeErrMsgToJobLog("\n\n" + errMsg);
		      throw new ProcedureException(errMsg);
		  }
      }
  }
}
