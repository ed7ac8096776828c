package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
{
	Properties mProperties 								= null;
	Connection mConnection 								= null;
	protected String mMWPurpose                                                             = null;
	private String mCommaSeparatedTargetNameList 						= null;
	private String mTargetType 							= null;
	private String mForce																= null;
	
	private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
	private String mVersionId = null;
	private String targetHostName="";
	private String mdestinationOH  = null;
	private String mdestinationCDB = null;
	private String location = null;
	private boolean skipValidationChecks = false ; 
	private boolean skipValidations = false ; 
	private boolean isRestApi = false;
	private List<FleetOpValidationBean> validationsList =new ArrayList<FleetOpValidationBean>();
	
	
	private int validateTargets()
	{
		int retVal = 0;
		// Emergency runs, and forced runs that name a destination home or CDB, skip the
		// image-version lookup and subscription checks; the flag is only ever set here, never
		// cleared.
		if(this.mMWPurpose.contains("EMERGENCY") || (( !isNullOrEmpty(this.mdestinationOH) ||  !isNullOrEmpty(this.mdestinationCDB) ) &&  Boolean.parseBoolean(this.mForce))){
			skipValidationChecks = true;
		}
		// Oracle home association checks run only when METADATA_CHECK_CORRECTION is present and
		// not "ignore"; this happens before the skip flag is consulted, so even emergency runs can
		// stop here.
		if (mProperties.containsKey("METADATA_CHECK_CORRECTION") && !mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("ignore") ){
			retVal = validateOHAssocs();
			if (retVal != 0)
				return retVal;
		}
		if (!skipValidationChecks) {
			retVal = setImageVersionExternalId();
			if (retVal != 0)
				return retVal;
		}


		// Only the string "true", in any case, disables the switch checks; a missing or non-String
		// value leaves them on.
		boolean skipSwitchDatabase = mProperties.get("skipSwitch") != null && ((String)(mProperties.get("skipSwitch"))).equalsIgnoreCase("true") ? true : false;
		// Both blocks below require a destination home; with none, neither check runs and
		// mVersionId stays as set earlier.
		if ((mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB") || mMWPurpose.contains("ROLLBACK"))  && !skipSwitchDatabase && !isNullOrEmpty(this.mdestinationOH)){
			retVal = validateIfTargetIsRunningFormDestinationLocation();
			// The version is forced to "NA" even when the running-location check fails, because
			// the return follows the assignment.
			mVersionId = "NA";
		}
		// This return covers only the running-location result; retVal is still zero here whenever
		// that block was skipped.
		if (retVal != 0)
		  return retVal;
		
		if ((mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB") || mMWPurpose.contains("ROLLBACK")) && !skipSwitchDatabase && !isNullOrEmpty(this.mdestinationOH)){
				retVal = validateIfOracleHomeTargetExistsInEM();
				if (retVal != 0)
					return retVal;
		}

		if (this.mMWPurpose.equals("DEPLOY_DB_SOFTWARE") || this.mMWPurpose.equals("DEPLOY_RAC_SOFTWARE")){
			if (!"oracle_home".equalsIgnoreCase(mTargetType)){
				// The result of this validation is discarded, so it cannot stop the run.
				validateSrcOracleHome();
			}
		}
		else if (this.mMWPurpose.equals("UPDATE_DB") || this.mMWPurpose.equals("UPDATE_RACDB")){
			// Only the first target in the list is checked for the home association.
			String dbTargetName = getFirstTargetName();
			// Starts true so that a SQL failure still enters the success branch below and
			// overwrites the ERROR status set in the catch.
			boolean ohTgtAssociated = true;

			// Check that the database has an Oracle home association
			FleetOpValidationBean ohAssocValidationBean = new FleetOpValidationBean();
			ohAssocValidationBean.setId("OH_TARGET_ASSOC_VALIDATION");
			ohAssocValidationBean.setName("Oracle home target association validation");
			try{
			   ohTgtAssociated = FleetCommonValidations.isOHAssocWithRefTgt(mConnection, dbTargetName, this.mTargetType);
			} catch(SQLException e){
			   String errMsg = "Error while checking if Oracle home is associated with the target '" + dbTargetName + "': " + e.getMessage();
			   if (!this.isRestApi){
                              this.writeMessage(errMsg);
                           }
			   s_log.severe(errMsg, e);
			   ohAssocValidationBean.setDescription(errMsg);
                           ohAssocValidationBean.setStatus("ERROR");
			}

			if (ohTgtAssociated){
				ohAssocValidationBean.setDescription("Oracle home is associated with the target.");
                                ohAssocValidationBean.setStatus("SUCCESS");
				if (this.mMWPurpose.equals("UPDATE_RACDB")) {
					// A RAC database needs a home whose binaries are RAC linked
					FleetOpValidationBean ohRACBinLinkedValidationBean = new FleetOpValidationBean();
					ohRACBinLinkedValidationBean.setId("OH_RAC_BINARY_LINKED_VALIDATION");
					ohRACBinLinkedValidationBean.setName("Oracle Home Validation");
					boolean isRacLinked = true;
					try {
					  String ohTgtGuid = FleetOperationsUtil.getOHTgtGuidAssocWithRefTgt(mConnection, dbTargetName, this.mTargetType);
					  // Any exception from the lookup or the RAC check is only logged, and no RAC
					  // bean is added in that case.
					  isRacLinked = isOracleHomeRACLinked(ohTgtGuid);
					  if (isRacLinked) {
						  ohRACBinLinkedValidationBean.setDescription("Home is RAC enabled");
						  ohRACBinLinkedValidationBean.setStatus("SUCCESS");
					  } else {
						  String racErrMsg = "Home is not RAC enabled";
						  s_log.severe("Home is not RAC enabled");
						  ohRACBinLinkedValidationBean.setDescription("Home is not RAC enabled");
						  ohRACBinLinkedValidationBean.setStatus("ERROR");
						  // The RAC bean is added only on failure; a RAC-linked home leaves no
						  // entry in validationsList.
						  validationsList.add(ohRACBinLinkedValidationBean);
						  if (!this.isRestApi) {
							 this.writeMessage("Home is not RAC enabled");
						  }

					  }
					} catch (Exception e){
					   s_log.severe("Exception while doing validation for RAC Binary Linked", e);
					}
				}
			} else {
				String errMsg = "There is no Oracle home associated with the target '" + dbTargetName + "'. Check OMS logs for more details.";
				if (!this.isRestApi){
			                this.writeMessage(errMsg);
			        }

				s_log.severe("The 'installed_at' association is missing for the target '" + dbTargetName + "'.");
				ohAssocValidationBean.setDescription(errMsg);
				ohAssocValidationBean.setStatus("ERROR");
			}
		    	// One association bean is always added for UPDATE_DB and UPDATE_RACDB, whatever
		    	// its status.
		    	validationsList.add(ohAssocValidationBean);	
		}

		if (this.mMWPurpose.equals("UPDATE_DB") || this.mMWPurpose.equals("UPDATE_RACDB") || this.mMWPurpose.equals("UPDATE_SIHA") || this.mMWPurpose.equals("UPDATE_GI")) {
                        String targetName = getFirstTargetName();
			FleetOpValidationBean validationBean = new FleetOpValidationBean();
			validationBean.setId("CONFIG_TARGET_USER_PRIV_VALIDATION");
                        validationBean.setName("Configure target privilege validation");	
			// A missing privilege is recorded as ERROR but does not change retVal, so the run
			// continues.
			boolean userPermission = FleetCommonValidations.isUserConfigTargetPermissionOnTarget(targetName, this.mTargetType);
        		if(userPermission) {
								validationBean.setDescription("Verfied that EM user has 'configure target' privileges on the target.");
                                validationBean.setStatus("SUCCESS");
			} else {
        			    String errMsg="EM user does not have 'configure target' privileges on the target: "+targetName+" ("+mTargetType+").";
                if (!this.isRestApi)
                 	this.writeMessage(errMsg);

                 s_log.severe(errMsg);
								validationBean.setDescription(errMsg);
                                validationBean.setStatus("ERROR");
            }	
		 	validationsList.add(validationBean);	
        }

		if (this.mMWPurpose.equals("UPDATE_SIHA")) 
		{
		 String targetName = getFirstTargetName();
			FleetOpValidationBean validationBean = new FleetOpValidationBean();
			validationBean.setId("NON_HIGH_AVAILABLITY_MANAGED_ASM_DB_VALIDATION");
                    validationBean.setName("Non high availability managed ASM DB validation");
					try{
					    // This local shadows the targetHostName field, so the field is never set
					    // here.
					    String targetHostName = getCurrentDatabaseMachineName(targetName);
						if (isNullOrEmpty(targetHostName)){
							validationBean.setDescription("Unable to find SIHA target host name.");
							validationBean.setStatus("ERROR");
							this.writeMessage("Could not find SIHA target host name.");
							// This is the only SIHA outcome that stops validation; the ERROR bean
							// built just above is not added to the list.
							return -52;
						}
						List<String> dbTargets = ConfigUtil.getDbList(mConnection, targetHostName, "ALL");
						// With no databases on the host, no bean is recorded and the SIHA check
						// passes silently.
						if (dbTargets != null && dbTargets.size() > 0)
						{
							s_log.info("\nRunning databases on the SIHA host: "+Arrays.toString(dbTargets.toArray())+"\n");
							/*SIHA not managed*/
							List<String> nonHASManagedDbs = ConfigUtil.getNonHASManagedSihaDbs(EMExecutionContext.getExecutionContext().getConnection(), dbTargets, "oracle_database");
							if (nonHASManagedDbs != null && nonHASManagedDbs.size() > 0){
								s_log.info("\nDatabase(s) which is/are not managed by high availability: "+Arrays.toString(nonHASManagedDbs.toArray())+"\n");
							}else{
								s_log.info("\n All the running databases on the SIHA are managed by high availability. \n");
							}
							
							List<String> asmDbTargets = ConfigUtil.getAsmDbList(mConnection, dbTargets, "oracle_database");
							if (asmDbTargets != null && asmDbTargets.size() > 0){
								s_log.info("\nDatabases which are using ASM as storage"+Arrays.toString(asmDbTargets.toArray())+"\n");
							}else{
								s_log.info("\n All the running databases on the SIHA are not using ASM as storage. \n");
							}
								if (nonHASManagedDbs != null && nonHASManagedDbs.size() > 0){
									List<String> nonHAManagedAsmDbs = new ArrayList<String>();
									for(int i =0 ; i < dbTargets.size() ; i++){
										String tgtName= dbTargets.get(i);
										// A database is flagged only when it is both outside
										// high-availability management and using ASM; for example,
										// with [a, b, c], non-HA [a, b] and ASM [b, c], only b is
										// reported.
										if(!isNullOrEmpty(tgtName) && nonHASManagedDbs.contains(tgtName) && (asmDbTargets != null && asmDbTargets.contains(tgtName))){
											nonHAManagedAsmDbs.add(tgtName);
										}
									}
							
									String warnMsg = null;
									if (nonHAManagedAsmDbs != null && nonHAManagedAsmDbs.size() > 0){
										// Singular and plural wording are chosen from the count of
										// flagged databases.
										if(nonHAManagedAsmDbs.size() == 1){
											warnMsg= "The database "+Arrays.toString(nonHAManagedAsmDbs.toArray())+" is not high availability managed ASM database.\n SIHA patching will impact this database. Stop this database and start it back after SIHA patching.";
											this.writeMessage("\nWARNING: The database "+Arrays.toString(nonHAManagedAsmDbs.toArray())+" is not high availability managed ASM database.\nSIHA patching will impact this database. Start this database manually after SIHA patching.");
									}else{
											warnMsg= "The databases "+Arrays.toString(nonHAManagedAsmDbs.toArray())+" are not high availability managed ASM databases.\n SIHA patching will impact these databases. Stop these databases and start them back after SIHA patching.";
											this.writeMessage("\nWARNING: The database "+Arrays.toString(nonHAManagedAsmDbs.toArray())+ " is not high availability managed ASM databases.\nSIHA patching will impact these databases'. Start these databases manually after SIHA patching.");
										}
										validationBean.setDescription(warnMsg);
			                            // A WARNING status does not change retVal; SIHA patching
			                            // proceeds.
			                            validationBean.setStatus("WARNING");
								}else
								{
									warnMsg= "All the databases on SIHA host are managed by high availability.";									
									validationBean.setDescription(warnMsg);
                                    validationBean.setStatus("SUCCESS");
								}
			 	                validationsList.add(validationBean);	
							}

					}
					}
					catch(Exception e){
						// On an exception the ERROR bean is not added to validationsList and
						// validation continues.
						s_log.severe("Unable to validate SIHA database whether it is managed by high availability", e.getMessage());
						validationBean.setDescription("Unable to validate SIHA database whether it is managed by high availability.");
                        validationBean.setStatus("ERROR");
					}
		}

		if (this.mMWPurpose.equals("DEPLOY_CDB") && !skipSwitchDatabase && !isNullOrEmpty(this.mdestinationOH)){
			retVal = validateIfTargetisCDB();
			if (retVal != 0)
				return retVal;
		}
		
		if (this.mMWPurpose.contains("UPDATE_PDB") && !skipSwitchDatabase   && !isNullOrEmpty(this.mdestinationCDB) ){
			retVal = validateIfDestCDBTargetExistsInEM();
			mVersionId = "NA";
			if (retVal != 0)
				return retVal;
		}
		
		// Exadata software updates skip the current-version check, and so do runs with the
		// database switch disabled.
		if (this.mMWPurpose.contains("UPDATE") && !skipSwitchDatabase && !(this.mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")))
		{
                  if (mTargetType.equalsIgnoreCase("oracle_pdb")) 
                  {
                    // The PDB result is discarded; only non-PDB targets can stop the run here.
                    validateIfPDBTargetIsAlreadyOnCurrentVersion();
                  } else {
                    retVal = validateIfTargetIsAlreadyOnCurrentVersion();
                    }
		}
		else if (this.mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER") || this.mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
			retVal = validateIfListenerIsAlreadyOnCurrentVersion();
		}
			
	       // Subscription validation is skipped when a location is passed.
	        if (retVal != 0)
		  return retVal;
        // Because && binds tighter than ||, a rollback to a destination home always validates the
        // subscription, even when checks are skipped or a location is given.
        if (!skipValidationChecks && isNullOrEmpty(this.location) && isNullOrEmpty(this.mdestinationOH) && isNullOrEmpty(this.mdestinationCDB) && !"oracle_home".equalsIgnoreCase(mTargetType) || ( !isNullOrEmpty(this.mdestinationOH) && this.mMWPurpose.contains("ROLLBACK") )){
        		retVal = validateSubscription();
        		if (retVal != 0)
        			return retVal;
        }

	if (!"DEPLOY_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose) && (!"UPDATE_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose)) && !"ROLLBACK_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose)){
			// All targets in the comma-separated list are checked here, unlike the first-target
			// checks above, and any failure returns -59.
			List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
			if(!validateDBVersion(targetNameList, mTargetType)){
			return -59;
		}
	}

                // Skip the listener-inside-OH validation for Exadata software
		if(!( mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") ||  mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))){
                // This overwrites retVal, so any nonzero value from the version checks was already
                // returned above.
                retVal = validateIfListenerIsInsideOH();
		}
		
		if (retVal != 0)
			return retVal;
		
		retVal = validatePlatform();
		
		if (retVal != 0)
			return retVal;
	
		
		if(mMWPurpose.equalsIgnoreCase("UPDATE_DB")){
			// Standby options are checked only for UPDATE_DB with the "standby" role, in any case,
			// and the result is ignored.
			if (mProperties.containsKey("dataguard_role") && !isNullOrEmpty((String)mProperties.get("dataguard_role")) && 
				((String)mProperties.get("dataguard_role")).equalsIgnoreCase("standby"))
					validateStandbyOptions();
		}
		
		// Emergency runs use a separate check for an already-deployed home, below, so this block
		// excludes them.
		if(!mMWPurpose.contains("EMERGENCY") && mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))	
		{	
			String targetName = null;
			retVal = checkIfOracleHomeAlreadyDeployed();
			if (retVal != 0)
				return retVal;
		
			retVal = validateCVUFlages();
			if (retVal != 0)
				return retVal;
		}	
	       
		if(mMWPurpose.contains("EMERGENCY"))
		{	
			String targetName = null;
		
			retVal = checkIfEmergencyOracleHomeAlreadyDeployed();
			if(retVal != 0)
				return retVal;			
		}
		if (!mMWPurpose.equalsIgnoreCase("ATTACH_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")){
			// Attach and deploy of a CDB, and Exadata updates and rollbacks, skip this check.
			retVal = verifyIfImageVersionAlreadyDeployed();
		}
		if(retVal != 0)
			return retVal;		
		// REST API calls skip the check for an already-updated Exadata image.
		if((mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) && !isRestApi) {
					retVal = checkImageisAlreadyUpdated();
		}

		if(retVal != 0)
			return retVal;
		// The maintenance check is skipped only for UPDATE_EXADATA_SOFTWARE when skipValidations
		// is set; every other purpose always runs it.
		if ((!mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")) || (!skipValidations)) {
		    retVal = checkMaintenanceActivity();
		}
		if(retVal != 0)
			return retVal;
		return 0;
	}

}
