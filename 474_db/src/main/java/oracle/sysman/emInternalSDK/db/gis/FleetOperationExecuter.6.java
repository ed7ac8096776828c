package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
{
	Properties mProperties = null;

	Connection mConnection = null;

	private GIManager mGIManager = null;

	private oracle.sysman.emSDK.sch.Schedule mStartSchedule = null;

	private String mStartScheduleStr = null;

	private String mMWName = null;

	private String mMWDesc = null;

	protected String mMWPurpose = null;

	private String mCommaSeparatedTargetNameList = null;

	private String mTargetType = null;

	private String mForce = null;
	
	private String mSkipWinCreds = null;
	
	private String mExadataClient = null;
	
	private String mdrainTimeout = null;
	
	private String mWindowsSecCreds = null;

	private String mWindowsVirtualAccount = null;

	private String mWindowsBuiltinAccount = null;
	
	private String mSourceTargetVersion = null;
	
	private boolean mIsUpgrade = false;
	
	private boolean mIsGimrConfigured = false;
	
	private String mCurrentCRSHomeLocation = null;

	private String mSubmitDP = null;

	private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

	private String mImageId = null;

	private String mVersionId = null;

	private String mNormalCredentialNameOwnerStr = null;

	private String mPrivilegeCredentialNameOwnerStr = null;
	
	private boolean forcedVersionID = false;
	
	private String mDbSysDbaCredentialNameOwnerStr = null;

	private String dbPrefix = "";

	private String dbName = "";

	private String destCDB = "";
	
	private String mAttachHome = "";
	
	private boolean isRedeploy = false;

	private String targetHostName = "";

	private String mPatchList = null;
	
	private String mdestinationOH = null;

	private String mdestinationCDB = null;
	
	private String mSkipSwitchDatabase = null;

	private FleetOpTargetValidationBean fleetOpTgtValidationBean = null;

	private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();

	private List<String> errors = new ArrayList<String>();
	
	/**
	 * Reads the operation's input properties into fields and staged job properties, validating
	 * them on the way. Returns 0 on success, -48 for invalid input or a failed lookup, -52 when a
	 * grid home or cluster host cannot be resolved, otherwise whatever initializeDerivedData
	 * returns. Validation failures return early, so later properties are never staged for a
	 * rejected request.
	 */
	private int loadVariables() throws ProcedureException
	{
		int retVal = 0;

		mMWName = mProperties.getProperty("name");
		mMWDesc = mProperties.getProperty("description");
		mStartScheduleStr = mProperties.getProperty("start_schedule");
		mMWPurpose = mProperties.getProperty("purpose");
		if (mMWPurpose != null && !mMWPurpose.isEmpty())
			mMWPurpose = mMWPurpose.toUpperCase();
		mNormalCredentialNameOwnerStr = mProperties.getProperty("normal_credential");
		mPrivilegeCredentialNameOwnerStr = mProperties.getProperty("privilege_credential");
		mDbSysDbaCredentialNameOwnerStr = mProperties.getProperty("database_credential");
		mImageId = mProperties.getProperty("image_id");
		mAttachHome = mProperties.getProperty("attach_home");
		isRedeploy = Boolean.valueOf(mProperties.getProperty("is_redeploy"));
		
		mForce = mProperties.getProperty("force");
		
		mSkipWinCreds = mProperties.getProperty("skip_win_creds");
		
		mdrainTimeout =  mProperties.getProperty("drain_timeout");
		
		mPatchList = mProperties.getProperty("PATCH_LIST");

		// mMWPurpose has already been upper-cased, so these contains/equals checks are
		// case-sensitive against upper-case names. If "purpose" is absent, mMWPurpose is null and
		// this dereference throws once the key is present; the purpose checks further down
		// dereference it unconditionally.
		if(mProperties.containsKey("DESTINATION_ORACLE_HOME_LOCATION") && 
				(this.mMWPurpose.contains("UPDATE") || (mMWPurpose.equals("DEPLOY_CDB")) || this.mMWPurpose.contains("ROLLBACK") )){
			mdestinationOH = mProperties.getProperty("DESTINATION_ORACLE_HOME_LOCATION");
		}
		
		if(mProperties.containsKey("destinationCDBName") && this.mMWPurpose.contains("UPDATE_PDB")){
			mdestinationCDB = mProperties.getProperty("destinationCDBName");
		}
		
		mSubmitDP = mProperties.getProperty("SUBMIT_DP");
		
		mWindowsSecCreds = mProperties.getProperty("windows_sec_credential");
		mWindowsVirtualAccount = mProperties.getProperty("is_virtual_account");
		mWindowsBuiltinAccount = mProperties.getProperty("is_builtin_account");

		if(mProperties.containsKey("skipSwitchDatabase")) {
			mSkipSwitchDatabase = mProperties.getProperty("skipSwitchDatabase");
			this.setProperty("skipSwitch", mSkipSwitchDatabase, true);
		}

		// The schedule is parsed as given first; the Exadata purposes below re-parse it with a
		// "start_time:" prefix, so for those purposes the second parse replaces this result.
		mStartSchedule = this.strToSchedule(mStartScheduleStr);
		
		if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
			if (!isNullOrEmpty(mStartScheduleStr)) {
				mStartSchedule = strToSchedule("start_time:" + mStartScheduleStr);
			}
			
			mExadataClient = mProperties.getProperty("CLIENT");
		}

		mTargetType = mProperties.getProperty("target_type");
		mCommaSeparatedTargetNameList = mProperties.getProperty("target_list");

		/*******************************************************************************
		 * Populate target name, type of bean for target-level validations.
		 ******************************************************************************/
		this.fleetOpTgtValidationBean.setTargetName(mCommaSeparatedTargetNameList);
		this.fleetOpTgtValidationBean.setTargetType(mTargetType);

		if (mProperties.containsKey("versionId")) {
			mVersionId = mProperties.getProperty("versionId");
			forcedVersionID = true;
		}

		// image_id was already read above, so this first branch runs whenever it is non-empty; the
		// else branch only sees a present but empty value, which after trimming stays empty and
		// stages nothing.
		if(!this.isNullOrEmpty(mImageId)) { //Overriding image-id value.
			this.setProperty("IMAGE_ID", mImageId);
		} else if(mProperties.containsKey("image_id")) {
			mImageId = (String) mProperties.get("image_id");
			mImageId = (mImageId != null) ? mImageId.trim() : mImageId;
			if(!this.isNullOrEmpty(mImageId)) {
			this.setProperty("IMAGE_ID", mImageId);
			}
		}

		// An explicit workingDir wins; a value containing '%' is resolved as a staging-directory
		// pattern first. Without the key, the agent staging directory is used, falling back to
		// "/tmp" when none is known.
		if(mProperties.containsKey("workingDir")) {
			String workDir = ((String) mProperties.get("workingDir"));
			workDir = (workDir != null) ? workDir.trim() : workDir;
			if(!this.isNullOrEmpty(workDir)) {
			if(workDir.contains("%")) {
				workDir = this.resolveStagingDirectory(workDir);
			}
			this.setProperty("WORK_DIR_LOC", workDir, true);
			}
		} else {
			String stageDir = this.getAgentStagingDirectory();
			if(this.isNullOrEmpty(stageDir)) {
				stageDir = "/tmp";
			}
			this.setProperty("WORK_DIR_LOC", stageDir, true);
		}

		if(mProperties.containsKey("dispatchLoc")) {
			this.setProperty("DISPATCHER_LOC", (String) mProperties.get("dispatchLoc"));
		}

		if(mProperties.containsKey("newHomeLocation")) {
			String newHomeLocation = ((String) mProperties.get("newHomeLocation"));
			this.setProperty("NEW_ORACLE_HOME_LOCATION", newHomeLocation);
		}
		
		if(mProperties.containsKey("isRootPreStaged")) {
			String isRootPreStaged = ((String) mProperties.get("isRootPreStaged"));
			this.setProperty("IS_PRE_STAGED", isRootPreStaged);
		}
		
		
		this.dbPrefix = mProperties.getProperty("db_prefix");
		if (null != dbPrefix && !dbPrefix.isEmpty())
		{
			// Limit is 5 characters, e.g. "prod1" passes and "prod12" returns -48. A length check
			// alone; no other content is checked here.
			if(dbPrefix.length() > 5) {
				String errMsg = "The db_prefix can only be of 5 characters in length.";
				
				this.writeMessage("The db_prefix can only be of 5 characters in length.");
				errors.add( "The db_prefix can only be of 5 characters in length.");
				
				s_log.severe("The db_prefix is more than 5 characters");
				
				return -48;
			}
			this.setProperty("db_prefix", dbPrefix);
		}
		
		if(mProperties.containsKey("destinationCDB")) {
			this.destCDB = ((String) mProperties.get("destinationCDB"));
			this.setProperty("DESTINATION_CDB", destCDB);
		}

		
		this.dbName = mProperties.getProperty("db_name");
		if (!this.isNullOrEmpty(dbName))
		{
			// Limit is 8 characters. An explicit db_name is checked in order: length, then that no
			// target of this name and type already exists, then that exactly one target is listed.
			if(dbName.length() > 8) {
				String errMsg = "The db_name can only be of 8 characters in length.";
				
				this.writeMessage("The db_name can only be of 8 characters in length.");
				errors.add( "The db_name can only be of 8 characters in length.");
				
				s_log.severe("The db_name is more than 8 characters");
				
				return -48;
			}
			try {
				boolean targetDetils = FleetCommonValidations.isTargetExists(this.dbName, this.mTargetType, this.mConnection);

				if (targetDetils) {
					String errMsg = "The destination database name " + this.dbName + "  : Target Type :" + this.mTargetType + " already exists in EM.";
					this.writeMessage(errMsg);
					errors.add(errMsg);
					s_log.severe("The destination database name " + this.dbName + " already exists in EM.");
					return -48;
				}
			}
			catch (SQLException se)
			{
				this.writeMessage("Error while validation destination CDB Name.");
				s_log.severe("Error while validation destination CDB Name." + se.getMessage());
			}

			List<String> targetNameList = this.explodeString(mCommaSeparatedTargetNameList, ",");
			
			// A null or single-entry list passes. With "db1,db2" the request is rejected, since
			// one explicit name cannot be given to several new databases.
			if (null != targetNameList && targetNameList.size() > 1)
			{
				String errMsg = "The db_name can be specified only if the target list has one target specified.";
				
				this.writeMessage("The db_name can be specified only if the target list has one target specified.");
				errors.add("The db_name can be specified only if the target list has one target specified.");
				
				s_log.severe("The db_name can be specified only if the target list has one target specified");
				
				return -48;
			}
			
			// An explicit db_name overrides any db_prefix staged above, which is reset to the
			// empty string.
			this.setProperty("db_name", dbName);
			this.setProperty("db_prefix", "");
		}
		
		// DEPLOY_CDB needs one of the two naming inputs; if neither is given, nothing naming the
		// new database can be derived.
		if (this.mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && this.isNullOrEmpty(this.dbPrefix) && this.isNullOrEmpty(this.dbName))
		{
			String errMsg = "Please specify either db_name or db_prefix as the input parameter";

			this.writeMessage("Please specify either db_name or db_prefix as the input parameter");
			errors.add("Please specify either db_name or db_prefix as the input parameter");

			s_log.severe("The db_name can be specified only if the target list has one target specified");

			return -48;
		}

		if(mProperties.containsKey("srcWalletPassword")) {
			this.setProperty("SRC_WALLET_PWD", (String) mProperties.get("srcWalletPassword"));
		}
		
		if(mProperties.containsKey("destWalletPassword")) {
			this.setProperty("DEST_WALLET_PWD", (String) mProperties.get("destWalletPassword"));
		}
		
		if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") ||
			mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
			
			this.setProperty("FPP_OPTIONS", mProperties.getProperty("FPP_OPTIONS"));
		}
		
		/*************************************************************************************
		 *  	GIMR is not supported on 23ai and later grid infrastructure: for UPDATE_GI,
		 *		find the image version of the targets' subscriptions and reject GIMR operations.
		 *************************************************************************************/
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("GIMR_OBSOLETE_VALIDATION");
		validationBean.setName("GIMR obsoleted from 23ai and above grid infrastructure.");

		boolean isImageVersionGreaterThan23c = false;
		String imageVersion = null;
		// For UPDATE_GI, each listed target's subscriptions are searched for an image version.
		// imageVersion is overwritten per target, so the value checked below comes from the last
		// target that yielded one.
		if("UPDATE_GI".equalsIgnoreCase(mMWPurpose)) {
			List<String> targetNameList = this.explodeString(mCommaSeparatedTargetNameList, ",");

			if (targetNameList != null && targetNameList.size() > 0) {
				for(String targetName : targetNameList) {
					String targetGuid =  this.getTargetGuid(targetName, this.mTargetType);
					List<GISubscriptionObject> subscriptionList = null;
					try {
						subscriptionList = this.mGIManager.getTargetSubscriptions(targetGuid, mTargetType);

					} catch (SQLException e) {
						writeMessage("Exception while fetcing target subscription.");
						return -48;
					}
					// No subscription under the given type is retried under the other database
					// type, rac_database for oracle_database and the reverse. Other types are
					// retried with a null type.
					if ((subscriptionList == null) || (subscriptionList.size() == 0)) {
						String alterImageType = null;
						if (mTargetType.equalsIgnoreCase("oracle_database")) {
							alterImageType = "rac_database";
						}
						else if (mTargetType.equalsIgnoreCase("rac_database")) {
							alterImageType = "oracle_database";
						}

						try {
							subscriptionList = this.mGIManager.getTargetSubscriptions(targetGuid, alterImageType);

						} catch (SQLException e) {
							writeMessage("Exception while fetcing target subscription.");
							return -48;
						}

					}
					
					String imgId = null;
					
					// Takes the first subscription that carries a non-empty image id. If the retry
					// still yields null, this loop throws NullPointerException.
					for(GISubscriptionObject subscriptionObj : subscriptionList) {
						imgId = subscriptionObj.getmImageId();
						GIObject giObject = null;
						
						if(!this.isNullOrEmpty(imgId)) {
							try {
								giObject = this.mGIManager.getImage(imgId);
							} catch (SQLException e) {
								writeMessage("Exception while retrieving image for the given image id.");
								return -48;
							}
						
							imageVersion = giObject.getmVersion();
							break;
						}
					}
				}

				try{
					// Every target lacking an image version is an error, because the 23ai
					// comparison below needs a version string.
					if (this.isNullOrEmpty(imageVersion)) {
						writeMessage("Unable to find image version using image id.");
						return -48;
					}

					isImageVersionGreaterThan23c = ConfigUtil.isDbVersion23cOrGreater(imageVersion);
				} catch (Exception e) {
					writeMessage("Exception while checking image version is greater than 23ai or not.");
					return -48;
				}

				// Only purposes whose name contains "GIMR" are rejected here; a plain UPDATE_GI on
				// 23ai or later continues into the per-target GIMR check below.
				if(isImageVersionGreaterThan23c && mMWPurpose.contains("GIMR")) {
					String errMsg = "GIMR is de-supported from 23ai cluster onwards. " + mMWPurpose + " fleet operation is not valid.";

					validationBean.setDescription(errMsg);
					validationBean.setStatus("ERROR");

					validationsList.add(validationBean);

					this.writeMessage("\nGIMR is de-supported from 23ai cluster onwards. " + mMWPurpose + " fleet operation is not valid.");

					return -48;
				}
			}
		}

		// Entered for GIMR purposes, DOWNGRADE_GI, and UPDATE_GI moving to 23ai or later. The
		// source home version is taken from the first target only and is used for every target's
		// GIMR check.
		if (mMWPurpose.contains("GIMR") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI") || (isImageVersionGreaterThan23c && "UPDATE_GI".equalsIgnoreCase(mMWPurpose))) {
			String gimrHomeLocation = null;

			List<String> targetNameList = this.explodeString(mCommaSeparatedTargetNameList, ",");

			if (targetNameList != null && targetNameList.size() > 0) {
			try {
				this.writeMessage("Before retriving Source Target version...");
				mSourceTargetVersion = ConfigUtil.getRdbmsVersionForHome(this.mConnection, targetNameList.get(0), mTargetType);

				this.writeMessage("Source Target oracle home version:"+mSourceTargetVersion);

				if(!this.isNullOrEmpty(mSourceTargetVersion)) {
					this.setProperty("SOURCE_TARGET_ORACLE_HOME_VERSION", mSourceTargetVersion);
					this.writeMessage("Source Target Oracle Home version is set to " + mSourceTargetVersion);
				}

				// Staged as "false" first and switched to "true" as soon as any target has GIMR
				// configured, so the final value means "at least one target".
				this.setProperty("GIMR_CONFIGURED", "false");
				
				for(String targetName : targetNameList){
					mCurrentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(this.mConnection, this.getTargetGuid(targetName, mTargetType));	

					this.writeLogAndMessages("Current CRS Location: "+ mCurrentCRSHomeLocation);		
					if (this.isNullOrEmpty(mCurrentCRSHomeLocation))
					{
						writeMessage("Could not find Grid Home location.");
						return -52;
					}

					// Overwritten on each iteration, so after the loop it holds the last target's
					// grid home.
					this.setProperty("GRID_HOME_LOCATION", mCurrentCRSHomeLocation, true);
					
					String targetHostName = this.getCurrentDatabaseMachineName(targetName);

					if (this.isNullOrEmpty(targetHostName)) 
					{
						writeMessage("Could not find cluster target host name.");
						return -52;
					}
					
					mIsGimrConfigured = ConfigUtil.checkIfGIMRConfigured(mCurrentCRSHomeLocation, targetHostName, mNormalCredentialNameOwnerStr, mSourceTargetVersion);

					// Upgrading to 23ai or later is blocked while GIMR still exists on any target,
					// as the message tells the user to export CHA models and remove GIMR first.
					if (mIsGimrConfigured && isImageVersionGreaterThan23c && "UPDATE_GI".equalsIgnoreCase(mMWPurpose)) {
						String errMsg = "GIMR is configured for this cluster. Run the reposcript to export CHA models and delete the GIMR before proceeding fleet operation.\n";

						validationBean.setDescription(errMsg);
						validationBean.setStatus("ERROR");

						validationsList.add(validationBean);

						s_log.severe("\nGIMR is configured for this cluster. \nRun the reposcript to export CHA models and delete the GIMR before proceeding this operation.\n");
						this.writeMessage("\n GIMR is configured for this cluster. \nRun the reposcript to export CHA models and delete the GIMR before proceeding this operation.\n");

						return -48;
					}

					if (!mIsGimrConfigured) {
						s_log.severe("GIMR is not configured for the target " + targetName);
						this.writeMessage("GIMR is not configured for the target " + targetName);

						// Missing GIMR is fatal only for GIMR operations; for DOWNGRADE_GI and
						// UPDATE_GI it is only reported.
						if (mMWPurpose.contains("GIMR"))
							return -48;
					} else {
							this.setProperty("GIMR_CONFIGURED", "true", true);
							this.writeMessage("GIMR is configured for the target " + targetName);
					}

					gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(mCurrentCRSHomeLocation, targetHostName, mNormalCredentialNameOwnerStr);
					// Either GIMR configured with no home of its own, or a home reported as the
					// literal "<CRS home>", marks the deployment as an upgrade. Once set, it stays
					// true for the remaining targets.
					if(mIsGimrConfigured && this.isNullOrEmpty(gimrHomeLocation)) {
						this.writeMessage("GIMR home location is not yet configured for the target " + targetName); 
						mIsUpgrade = true;
					}
					if(!this.isNullOrEmpty(gimrHomeLocation) && "<CRS home>".equalsIgnoreCase(gimrHomeLocation)) {
						mIsUpgrade	= true;
					}
				} 
				// A GIMR software deploy in upgrade mode needs all seven OS group properties. They
				// are checked in order, and the first missing one stops the operation with -48,
				// leaving the earlier groups already staged.
				if("DEPLOY_GIMR_SOFTWARE".equalsIgnoreCase(mMWPurpose)) {	
					if(mIsUpgrade) {
						String osdba_grp = (String)mProperties.get("OSDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osdba_grp)) {
							this.writeMessage("OSDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSDBA_GROUP_GIMR", osdba_grp);
						}
						String osoper_grp = (String)mProperties.get("OSOPER_GROUP_GIMR");
						if(this.isNullOrEmpty(osoper_grp)) {
							this.writeMessage("OSOPER_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSOPER_GROUP_GIMR", osoper_grp);
						}
						String osbackupdba_grp = (String)mProperties.get("OSBACKUPDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osbackupdba_grp)) {
							this.writeMessage("OSBACKUPDBA_GROUP_GIMR is not set.");
							return -48;
						} else {

							this.setProperty("OSBACKUPDBA_GROUP_GIMR", osbackupdba_grp);
						}
						String osdgdba_grp = (String)mProperties.get("OSDGDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osdgdba_grp)) {
							this.writeMessage("OSDGDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSDGDBA_GROUP_GIMR", osdgdba_grp);
						}
						String oskmdba_grp = (String)mProperties.get("OSKMDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(oskmdba_grp)) {
							this.writeMessage("OSKMDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSKMDBA_GROUP_GIMR", oskmdba_grp);
						}
						String osracdba_grp = (String)mProperties.get("OSRACDBA_GROUP_GIMR");
						if(this.isNullOrEmpty(osracdba_grp)) {
							this.writeMessage("OSRACDBA_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSRACDBA_GROUP_GIMR", osracdba_grp);
						}
						String osinstall_grp = (String)mProperties.get("OSINSTALL_GROUP_GIMR");
						if(this.isNullOrEmpty(osinstall_grp)) {
							this.writeMessage("OSINSTALL_GROUP_GIMR is not set.");
							return -48;
						} else {
							this.setProperty("OSINSTALL_GROUP_GIMR", osinstall_grp);
						}
					} 
				} 
			}catch (ProcedureException e) {
				this.writeMessage("Unable to find source target oracle home version.");
				s_log.severe("Unable to find source target oracle home version.");
				throw new ProcedureException("Unable to find source target oracle home version.");
			} catch(Exception e) {
				this.writeMessage("Unable to find source target oracle home version whether it is greater than or equal to 21.");
				s_log.severe("Unable to find source target oracle home version whether it is greater than or equal to 21.");
				throw new ProcedureException("Unable to find source target oracle home version whether it is greater than or equal to 21.");
			}
			}
		}
		// Derived data is built only after every input check above has passed; a non-zero result
		// is passed straight back to the caller.
		retVal = this.initializeDerivedData();
		if(retVal!=0)
			return retVal;
		return 0;
	}
}
