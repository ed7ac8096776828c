package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
	Properties mProperties = null; 
    Connection mConnection = null;
    private GIManager mGIManager = null;
	protected String mMWPurpose = null;
	
	/// Maps target name to target guid.
	private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
	private String mTargetType = null;

    private static final Logger s_log = 
        Logger.getLogger(FleetOperationExecuter.class);

	// Oracle Home target name @ target guid
	private Map<String, String> mOracleHomeNameGuidMap = new HashMap<String, String>();

	private String mImageId = null; 
    private String mImageType = null;
	private String mVersionId = null;
    private String mGoldImageExternalId = null;
    private String mdestinationOH = null;
    private String mdestinationCDB = null;
	private String location = null ;
	private boolean isRestApi = false;
	
    // Validation results and error messages collected during the checks.
    private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
    private List<String> errors = new ArrayList<String>();
	

	/**
	 * Resolves the image id (from the target subscriptions if not given), the image type,
	 * the version id and the gold image external id, and validates them.
	 * @return 0 on success, a negative error code otherwise.
	 */
	private int setImageVersionExternalId() {
		try 
		{
		        List<GISubscriptionObject> subscriptionList = null;
				// If image id is not provided, subscriptions of the targets associated with 
				// this flow are queried for a same image.
				if (isNullOrEmpty(mImageId)) {
                    String targetGuid = null;
                    String targetType  = null;
                    if (mTargetType.equalsIgnoreCase("oracle_pdb")) {
                        Map<String, String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
                        if (null != cdbDetails) {
                            targetGuid = cdbDetails.get("CDB_GUID");
                            targetType = cdbDetails.get("CDB_TYPE");
                        }
                    }else if(mMWPurpose.contains("GIMR")){
						targetGuid = getFirstTargetGuid();
						targetType = "rac_database";
					} 
                    else {
                        targetGuid = getFirstTargetGuid();
                        targetType = mTargetType;
                    }					
                    
                    subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
					
                    // For a target registered as oracle_database but subscribed under
                    // rac_database, or the reverse, the other type is tried once. Any other type
                    // retries with a null image type.
                    if (subscriptionList == null || subscriptionList.size() == 0)
                        {
							//scenario in case of GIMR(the target is oracle_database, but subscribed to image_type = rac_database)
                            String alterImageType = null;
                            if (targetType.equalsIgnoreCase("oracle_database")) {
                                alterImageType = "rac_database";
                            } else if (targetType.equalsIgnoreCase("rac_database")) {
                                alterImageType = "oracle_database";
                            }
								subscriptionList = mGIManager.getTargetSubscriptions(targetGuid,
									alterImageType);
                        }

					// If both lookups returned no rows, the iterator is empty and mImageId stays
					// unset. The later checks then report that the target is not subscribed to any
					// image.
					Iterator iterator = subscriptionList.iterator();
					if((iterator.hasNext())) {
						GISubscriptionObject subscriptionObj = ((GISubscriptionObject) iterator.next());
						mImageId  = subscriptionObj.getmImageId();
						GIObject giObject = null;
						giObject = mGIManager.getImage(mImageId);
                        mImageType = giObject.getmTargetType();
						
                        if (!isNullOrEmpty(mImageId)) {
                            setProperty("IMAGE_ID", mImageId);
                        }
					}
				}
				else if ("oracle_home".equalsIgnoreCase(mTargetType)) {
                    GIObject giObject = null;
                    giObject = mGIManager.getImage(mImageId);
                    mImageType = giObject.getmTargetType();
                } else {
                	mImageType=mTargetType;
                }
                
                if (isNullOrEmpty(mVersionId)) {
					if (!isNullOrEmpty(mImageId)) {
						List<GIVersionObject> versions = mGIManager.getVersions(mImageId,
							GIVersionObject.CURRENT);

						// Every current version is visited, so the external id and version id left
						// behind are those of the last entry in the list.
						for (GIVersionObject version : versions) {
							mGoldImageExternalId = version.getmExternalId();
							mVersionId = version.getmVersionId();
							// Only the Exadata software purposes copy the version into the
							// submission properties. ISOREPO is added only when DBNODES is already
							// present.
							if (mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") || 
									 mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") ||
									 mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) {
								mProperties.setProperty("VERSION_ID", mVersionId);
								mProperties.setProperty("VERSION_NAME", version.getmName());
								if (mProperties.containsKey("DBNODES")) {
									mProperties.setProperty("ISOREPO", FPPUtil.getIsoRepository(mVersionId));
								}
							}
						}
					}
				} else {
					if (!isNullOrEmpty(mImageId)) {
						List<GIVersionObject> versions = mGIManager.getVersions(mImageId, null);
						for (GIVersionObject version: versions) {
							// The external id is taken from the first version whose id matches,
							// ignoring case. If none matches, mGoldImageExternalId stays unset and
							// the version check below fails with -7.
							if (version.getmVersionId().equalsIgnoreCase(mVersionId)) {
								mGoldImageExternalId = version.getmExternalId();
								break;
							}
						}
					}
				}
				
				// Rollback and downgrade flows with no image fall back to the destination home
				// location. "NA" marks the version as not applicable, so the empty-version check
				// does not fail.
				if (isNullOrEmpty(mImageId) && (mMWPurpose.contains("ROLLBACK") || mMWPurpose.contains("DOWNGRADE")) && !mMWPurpose.equals("ROLLBACK_EXADATA_SOFTWARE")){
					location = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION",mImageId);
					if(!isNullOrEmpty(location)){
						mVersionId = "NA";
					}
				}

				if (isNullOrEmpty(mImageId) && mMWPurpose.equals("ROLLBACK_PDB")) {
					mdestinationCDB = getPredessorCDB();
					if (!isNullOrEmpty(mdestinationCDB))
						mVersionId = "NA";
				}

				// These conflict checks run before the early return below. This way a subscribed
				// target cannot be moved to an explicit destination home or CDB.
				if(!isNullOrEmpty(mImageId) && !isNullOrEmpty(mdestinationOH) && mMWPurpose.equals("UPDATE")){
					writeMessage("Database cannot be updated as to destination location "+ mdestinationOH + " as the target is already subscribed to an image.\n  Use the force flag for the emergency deployment");
					s_log.severe("The emergency deployment cannot be performed since the target is already subscribed to an image.\n Use the force flag for the emergency deployment.", new Object[0]);
					return -8;
				}

				if(!isNullOrEmpty(mImageId) && !isNullOrEmpty(mdestinationCDB)){
					writeMessage("PDB  cannot be updated since  source CDB is already subscribed to an image.\n  Use the force flag for emergency update");
					s_log.severe("PDB cannot be performed since source CDB is already subscribed to an image.\n Use the force flag for emergency update.", new Object[0]);
					return -8;
				}

				// Cleanup, and flows with a resolved location, destination home or destination
				// CDB, succeed here without needing an image or version.
				if (mMWPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE") || !isNullOrEmpty(location) || !isNullOrEmpty(mdestinationOH) || !isNullOrEmpty(mdestinationCDB)) {
					return 0;
				}
				//Check if imageId is valid or not.
				if (isNullOrEmpty(mImageId)) {
					// Target is not subscribed to any image.
					String errMsg = "The given target is not subscribed to any image.";
					writeMessage(errMsg);
					s_log.severe(errMsg, new Object[0]);
					errors.add(errMsg);
					return -8;
				}
				//Check if versionId is valid or not.
				else if (isNullOrEmpty(mGoldImageExternalId) || isNullOrEmpty(mVersionId)) {
	                // A missing version is tolerated when a location is set or the purpose is
	                // ACTIVATE_OH. In that case execution falls through to return 0.
	                if (isNullOrEmpty(location) && !mMWPurpose.equalsIgnoreCase("ACTIVATE_OH")) {
                    String errMsg = "The given image does not have any version with status current.";
	                    writeMessage(errMsg);
	                    s_log.severe(errMsg, new Object[0]);
	                    errors.add(errMsg);
	                    return -7;
	                }
                }
			
	}
		catch (Exception e) {

			// Any runtime failure, including a null image or null purpose, is reported as -41
			// instead of being rethrown.
			String errMsg = "A generic error occurred while retrieving or validating image ID and version ID: " +  e.getLocalizedMessage();
			s_log.severe(errMsg, new Object[0]);
			errors.add(errMsg);
			return -41;
		}

		return 0;
	}
						
    /** Get the ARU id.
     * @param targetName
     * @param targetType
     */
    
    private String getARU_ID(String targetName, String targetType) {
		String retVal = null;
		PreparedStatement stmt= null;
		ResultSet rs= null;
		try {
			
			// For an Oracle Home the ARU_ID property is read directly from its own guid. For other
			// target types it is read from the homes the target is installed_at.
			if(targetType.equalsIgnoreCase("oracle_home")){
				
				stmt=mConnection.prepareStatement("select PROPERTY_VALUE"+ 
						" from MGMT$TARGET_PROPERTIES"+
						" where TARGET_GUID =hextoraw(?) and PROPERTY_NAME='ARU_ID'");
				
				stmt.clearParameters();
				stmt.setString(1,getTargetGuid(targetName,targetType));
				rs=stmt.executeQuery();
				
                // If several rows are returned, the last one wins.
                while(rs.next()) {
                    retVal = rs.getString(1);
                }

				
			}else{
				stmt=mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE"+ 
						" from MGMT$TARGET_PROPERTIES"+
						" where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN"+
						" (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");
				
				stmt.clearParameters();
				stmt.setString(1,targetName);
				stmt.setString(2,targetType);
				
				rs=stmt.executeQuery();
				while(rs.next()){
					retVal = rs.getString(1);					
				}				
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
	
		} catch(Exception se) {
            writeMessage("Error in ARU ID details. Check OMS logs for more details.");
            s_log.severe("Error in ARU ID home details."+   se.getMessage(), new Object[0]);
		} finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
        return retVal;
    }

    /**
     * Returns true only if platId appears in the space-separated list as a whole id. A null, empty
     * or all-blank id always gives false.
     */
    public static boolean isWindows(String platId) {
        if (null != platId && ( (null == platId) || (platId.trim().length() != 0) )) {
            // Space separated ARU platform ids of Windows platforms.
            String platformIds = "233 912 176 208 100 244 50 215 207 206";
            int platformIndex = platformIds.indexOf(platId);
            if (platformIndex != -1) {
                // If the match ends before the end of the list, the next character must be a
                // space. For example "23" matches inside "233", but the following character is
                // '3', so the result is false.
                if ((platformIndex + platId.length()) < platformIds.length()) {
                    if (platformIds.charAt(platformIndex + platId.length()) == ' ') {
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    // If the match runs to the end of the list, the character before it must be a
                    // space. This check is only on the preceding side, so the check is one-sided.
                    if (platformIds.charAt(platformIndex - 1) == ' ') {
                        return true;
                    }else{
                        return false;
                    }
                    
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
                
    }

	/**
	 * Platform defaults are chosen by the ARU id of the first target. setProperty never overwrites
	 * a non-empty value, so WORK_DIR_LOC given by the caller is kept. The working, destination and
	 * temp directories then follow WORK_DIR_LOC.
	 */
	private void setPlatformSpecificPaths() {
		String aru_id = null ;
		aru_id = getARU_ID(getFirstTargetName(),mTargetType);
		if(isWindows(aru_id)){
			setProperty("NOT_WINDOWS", "false");
			if (!mProperties.containsKey("WORK_DIR_LOC") || (!mProperties.containsValue("WORK_DIR_LOC"))) {
				setProperty("WORK_DIR_LOC", "c:\\temp");
			}
			if (!mProperties.containsKey("DISPATCHER_LOC") || (!mProperties.containsValue("DISPATCHER_LOC"))) {
				setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
			}
			setProperty("IS_NOT_WINDOWS", "false");
		}else{
			setProperty("NOT_WINDOWS", "true");
			
			if (!mProperties.containsKey("WORK_DIR_LOC") || (!mProperties.containsValue("WORK_DIR_LOC"))) {
				setProperty("WORK_DIR_LOC", "/tmp");
			}
			if (!mProperties.containsKey("DISPATCHER_LOC") || (!mProperties.containsValue("DISPATCHER_LOC"))) {
				setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
			}
			setProperty("IS_NOT_WINDOWS", "true");
		}
		// This must run after WORK_DIR_LOC is defaulted above, so the derived directories are
		// never left null.
		setProperty("DEST_WORKING_DIRECTORY", (String) mProperties.get("WORK_DIR_LOC"));
		setProperty("TMP_DIR_LOC", (String) mProperties.get("WORK_DIR_LOC"));

	}
	
    private void setProperty(String name, String value) {
        setProperty(name, value, false);
    }

    /**
     * Sets the property in the submission.
     *
     * @param name  name of the property.
     * @param value If value is null, property will not be set.
     * @param force if force is true override any existing property.
     */
    private void setProperty(String name, String value, boolean force)
    {
        // A non-empty existing value is kept unless force is true. A null value is never written.
        if ((FleetOperationExecuter.isNullOrEmpty(mProperties.getProperty(name))
             || force)
            && value != null)
            {
                mProperties.setProperty(name, value);
            }
    }

	/**
	 * Validates the ARU Id of the platform.
	 * @return the result of the ARU id validation.
	 */
	private int validatePlatform() {

        int retVal = 0;
		retVal = validateARU_ID();
        if (retVal != 0) {
            return retVal;
        }
		return retVal;
	}
    
    private int checkMaintenanceActivity(){
        
        FleetOpValidationBean validationBean = new FleetOpValidationBean();
        
        validationBean.setId("MAINTENANCE_ACTIVITY_VALIDATION");
        validationBean.setName("Maintenance activity validation");
        
        Map<String, String> targetMapToUse = null;
        // Deploy purposes, except DEPLOY_CDB and DEPLOY_EXADATA_SOFTWARE, check the Oracle Home
        // targets. MIGRATE_LISTENER checks only the listener named in lsnr_target_name. All other
        // purposes check the flow targets.
        if(mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")){
            targetMapToUse = mOracleHomeNameGuidMap;
        }else if(mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")){
        	String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
			String lsnrTargetGuid = getTargetGuid(lsnrTargetName, "oracle_listener");
        	targetMapToUse = new HashMap<String, String>();
            targetMapToUse.put(lsnrTargetName, lsnrTargetGuid);
        }else{
            targetMapToUse = mTargetNameGuidMap;
        }
        int index = 0;
        boolean errorFlag = false;
        for (Map.Entry<String, String> entry : targetMapToUse.entrySet()) {
       String targetGuid = entry.getValue();
			String targetName = entry.getKey();

            PreparedStatement stmt = null;
            ResultSet rs = null;
			try {
				stmt = mConnection.prepareStatement(
					"SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?) AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND INPUT_DATA_NVP not like '%purpose=ATTACH_CDB%'");
                stmt.setString(1, targetGuid);
                
                rs=stmt.executeQuery();
                while(rs.next()) {                    
					int runningActivityCount = rs.getInt(1);
					if (runningActivityCount > 0) {
						// The header message and ERROR status are set once, on the first busy
						// target. index numbers the targets listed after it.
						if (index == 0) {
							if (!isRestApi) {
								writeMessage("Some of the given target are already in the maintenance activity. Below is the list of targets:");
							}
							String errMsg = "The target is currently under maintenance.";
							validationBean.setDescription("The target is currently under maintenance.");
							validationBean.setStatus("ERROR");
							errorFlag = true;
						}
						index++;
						
						if (!isRestApi) {
							writeMessage("\t"+ index +". "+ targetName);
						}
                    }
                }
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);

				// errorFlag persists across targets, so once any target is busy, later targets
				// cannot reset the bean to SUCCESS. A SQL error on one target sets ERROR in the
				// bean, but it does not set errorFlag. A later clean target can then overwrite
				// that status with SUCCESS, and the method still returns 0.
				if (!errorFlag) {
					validationBean.setDescription("Verified that the target is not under maintenance.");
					validationBean.setStatus("SUCCESS");
				}
			} catch (SQLException se) {
				if (!isRestApi) {
					writeMessage("Error in target guid. Check OMS logs for more details.");
				}
				s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
				String errMsg = "Error while checking if target is under maintenance: " + se.getLocalizedMessage();
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");

			} catch (Exception se) {
				if (!isRestApi) {
					writeMessage("Error in target guid. Check OMS logs for more details.");
				}
				s_log.severe("Error in target guid." + se.getMessage(), new Object[0]);
				String errMsg = "Error while checking if target is under maintenance: " + se.getLocalizedMessage();
				validationBean.setDescription(errMsg);
				validationBean.setStatus("ERROR");
                
            }finally{
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);      
            }
        }

        // A single bean summarises all targets, and it is added to the list even on error.
        validationsList.add(validationBean);
        if (errorFlag) {
            return -47;
        }
        return 0;
        
    }
	
	/** Check if the image version is already deployed or updated on the targets.
     */
 
	private int checkImageisAlreadyUpdated(){
        
       	FleetOpValidationBean validationBean = new FleetOpValidationBean();
			validationBean.setId("IMAGE_VERSION_UPDATE_VALIDATION");
			validationBean.setName("Image update validation");

			if (!isRestApi) {
				writeMessage("Cheking if image is deployed/updated...");
			}
			int index1 = 0, index2 = 0, index3 = 0;
			boolean errorFlag = false;
			StringBuffer errMsg = new StringBuffer();
			String errMsg1 = null;
			String errMsg2 = null;
			String errMsg3 = null;
	        /* Skip the rest of the validations if it is set to true */
			boolean skipValidations = Boolean.valueOf((String) mProperties.get("SKIP_VALIDATIONS"));
			if (skipValidations) {
				return 0;
	        }
		try {
			if (mTargetNameGuidMap != null) {
				for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
          String targetGuid = entry.getValue();
					String targetName = entry.getKey();

					// Three independent checks per target, each one building its own
					// comma-separated list. The first target name is appended directly after the
					// colon with no separator.
					if (mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") &&
						!FPPUtil.checkDPCompleted(mVersionId, targetGuid, "DEPLOY_EXADATA_SOFTWARE")) {
						if (index1 == 0) {
							errMsg1 = "Some of the given targets, deploy operation is not completed. Below is the list of targets:";
							errMsg1 = errMsg1 + targetName;
							validationBean.setDescription(errMsg1);
							validationBean.setStatus("ERROR");
							errorFlag = true;
						} else {
							errMsg1 = errMsg1 + "," + targetName;
						}
						index1++;
					}

					if (mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") &&
						FPPUtil.checkDPCompleted(mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
						if (index2 == 0) {
							errMsg2 = "Some of the given targets are already updated with same image version. Below is the list of targets:";
							errMsg2 = errMsg2 + targetName;
							validationBean.setDescription(errMsg2);
							validationBean.setStatus("ERROR");
							errorFlag = true;
						} else {
							errMsg2 = errMsg2 + "," + targetName;
						}
						index2++;
					}
					if (mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE") &&
						!FPPUtil.checkDPCompleted(mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
						if (index3 == 0) {
							errMsg3 = "Some of the given targets, update operation is not completed. Below is the list of targets:";
							errMsg3 = errMsg3 + targetName;
							validationBean.setDescription(errMsg3);
							validationBean.setStatus("ERROR");
							errorFlag = true;
						} else {
							errMsg3 = errMsg3 + "," + targetName;
						}
						index3++;
					}
                }
            }
		// The combined description replaces the description of whichever list was set first.
		if ((errMsg1 != null) || (errMsg2 != null) || (errMsg3 != null)) {
			if (errMsg1 != null) {
				errMsg.append(errMsg1).append("  ");
			}

			if (errMsg2 != null) {
				errMsg.append(errMsg2).append("  ");
            }

			if (errMsg3 != null) {
				errMsg.append(errMsg3);
            }
			validationBean.setDescription(errMsg.toString());
			if (!isRestApi) {
				writeMessage(errMsg.toString());
            }
		}

		} catch (Exception e) {
			s_log.severe("Error in checkImageisAlreadyUpdated : " + e.getMessage(), new Object[0]);

			errMsg.append("Error while checking if target is already updated :  ").append(
				e.getLocalizedMessage());
			validationBean.setDescription(errMsg.toString());
			validationBean.setStatus("ERROR");
			errorFlag = true;
			if (!isRestApi) {
				writeMessage(errMsg.toString());
            }
		}

			if (!errorFlag) {
				validationBean.setDescription("Verified that the target is not updated with same image version.");
				validationBean.setStatus("SUCCESS");
				if (!isRestApi) {
					writeMessage("Check image deployed/updated passed.");
            }
			}
			validationsList.add(validationBean);
			if (errorFlag) {
				return -57;
			}
			return 0;

        
    }
    
	/**
	 * Returns name of first target associated with this flow.
	 * @return name of the target.
	 */
	private String getFirstTargetName() {
		// The order of the HashMap is unspecified, so "first" is whichever entry iteration yields
		// first. An empty map gives null.
		for (Iterator iterator = mTargetNameGuidMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
			return entry.getKey();
		}
		return null;
	}
	
	/**
	 * Returns target guid of first target associated with this flow.
	 * @return target guid of the target.
	 */
	private String getFirstTargetGuid() {
		for (Iterator iterator = mTargetNameGuidMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
			return entry.getValue();
		}
		return null;
	}


	/**
	 * An empty map makes substring(0, -1) throw StringIndexOutOfBoundsException. For a non-empty
	 * map the trailing comma is removed, for example {a=1,b=2} with "key" gives "a,b" in iteration
	 * order. Any value other than "key" selects the values.
	 */
	private String getCSTargetList(Map<String, String> map,String required){
		String strTargetList = "";
		
		for ( Map.Entry<String, String> entry : map.entrySet()) {
			if(required.equalsIgnoreCase("key")) {
				strTargetList  = strTargetList +  entry.getKey() + ","	;
			} else {
				strTargetList  = strTargetList +  entry.getValue() + ","	;
			}
		}
		strTargetList  = strTargetList.substring(0, strTargetList.length() -1 );
		
		return strTargetList;
		
		
		
	}
	
	/**
	 * Produces one "key=value" line per property, including defaults reachable through
	 * propertyNames.
	 */
	protected String getSubmissionData() {
		StringBuffer buffer = new StringBuffer(100);
		for (Enumeration e = mProperties.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			buffer.append(key + "=" + mProperties.getProperty(key) + "\n");
		}
		return buffer.toString();
	}
	
	private String getFormattedDateCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        Date now = new Date();
        return dateFormat.format(now);
    }
    
   
}
