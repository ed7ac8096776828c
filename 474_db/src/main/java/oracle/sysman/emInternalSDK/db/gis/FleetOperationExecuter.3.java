package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIListenerInfo;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
{
    Properties mProperties = null;
    Connection mConnection = null;
    private String mStartScheduleStr = null;
    protected String mMWPurpose = null;
    private Map<String,String> mTargetNameGuidMap = new HashMap<String, String>();
    private String mForce = null;
    private String mWindowsSecCreds = null;
    private boolean mIsUpgrade = false;
    private String mCurrentCRSHomeLocation = null;
    private String mSubmitDP = null;
    private boolean isRestorePDB  = false;
    private Map<String,String> mGimrHomeNameGuidMap = new HashMap<String,String>();

    /**
     * Logger
     */
    private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
    private int retCode;

    private String mImageId = null;
    private String mVersionId = null;

    private String mNormalUserCredGUID = null;
    private String mPrivUserCredGUID = null;
    private String mDbSysDbaUserCredGUID=null;
    private String mNormalCredentialNameOwnerStr=null;
    private String mPrivilegeCredentialNameOwnerStr = null;
    private String mDbSysDbaCredentialNameOwnerStr = null;
    private String destCDB = "";
    private String mdestinationOH = null;
    private boolean skipValidations=false;
    private String imageType =null;




    /**
     * Perform Fleet operation
     * @return 0 on success, otherwise an error code
     */
    private int performOperation()
    {
        //Determine if validations for each request needs to be validated or skipped
        skipValidations = Boolean.valueOf((String)mProperties.get("SKIP_VALIDATIONS"));
        int retVal = 0;
        //Load variables
        try
        {
            // A non-zero result from loadVariables is returned unchanged, and an exception maps to
            // -48.
            retVal = loadVariables();
        }
        catch (ProcedureException e)
        {
            s_log.severe("Exception in loading variables" + e.getMessage());
            writeMessage("Exception in loading variables" + e.getMessage());
            return -48;
        }
        if(retVal != 0)
        {
            return retVal;
        }

        //Validate the automatic schedule when no start schedule is given, unless in prerequisites-only mode
        if (isNullOrEmpty(mStartScheduleStr)) {
            String prereqsOnlyMode = (String) mProperties.get("PREREQS_ONLY");
            if (!"true".equalsIgnoreCase(prereqsOnlyMode)) {
                validateAutoScheduleOperation();
            }
        }

        retVal = validateTargets();
        if(retVal != 0)
        {
            return retVal;
        }

        //Initialize variables for deploy
        if (mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") && !mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE") && !mMWPurpose.contains("EMERGENCY"))
        {
            try {
                initDeploy();
            } catch (Exception e) {
                s_log.severe("Exception in intializing Deploy operation" + e.getMessage());
                writeMessage("Exception in intializing Deploy operation" + e.getMessage());
                return -40;
            }
        }
        //Initialize variables for emergency deploy
        else if (mMWPurpose.contains("EMERGENCY"))
        {
            try {
                initEmergencyDeploy();
            }  catch (Exception e) {
                s_log.severe("Exception in intializing Deploy operation" + e.getMessage());
                writeMessage("Exception in intializing Deploy operation" + e.getMessage());
                return -40;
            }
        }
        //Validate versions and initialize variables for GIMR upgrade or update
        else if(mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") || mMWPurpose.equalsIgnoreCase("UPDATE_GIMR"))
        {
            String destGimrHomeVersion = null;
            String destGimrHomeLocation = null;
            String currentGimrHomeLocation = null;
            try
            {
                if(mIsUpgrade)
                {
                    // Validate the destination home location
                    if (validateHomeLocation() < 0)
                    return -40;
                    // Get the destination home version from the first target.
                    Iterator iterator = mTargetNameGuidMap.entrySet().iterator();
                    if (iterator.hasNext())
                    {
                       Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                       String targetGuid = entry.getValue();
                       destGimrHomeVersion = getDestinationHomeProperty(targetGuid,"VERSION",mImageId);
                    }
                }
                else
                {
                    // Validate the destination GIMR home location
                    if (validateGimrHomeLocation() < 0)
                    return -40;
                    // Get the destination GIMR home version and location from the first GIMR home.
                    String targetGuid = null;
                    String targetName = null;
                    // An empty GIMR map leaves both version and location null, so the method
                    // returns -50 after the CRS location checks.
                    Iterator iterator = mGimrHomeNameGuidMap.entrySet().iterator();
                    if (iterator.hasNext())
                    {
                       Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                       targetGuid = entry.getValue();
                       targetName = entry.getKey();
                       destGimrHomeVersion = getDestinationGimrHomeProperty(targetGuid,"VERSION",mVersionId);
                       destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid,"LOCATION",mVersionId);
                    }

                    // Get the current CRS home location and set it as property
                    if (isNullOrEmpty(mCurrentCRSHomeLocation)){
                        mCurrentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
                    }
                    writeLogAndMessages("Current CRS Location: " + mCurrentCRSHomeLocation);
                    if(isNullOrEmpty(mCurrentCRSHomeLocation)){
                        writeMessage("Could not find CRS Home Location.");
                        return -52;
                    }
                    setProperty("GRID_HOME_LOCATION", mCurrentCRSHomeLocation,true);
                }

                //check Destination GIMR version
                writeLogAndMessages("Destination GIMR Home Version: " + destGimrHomeVersion);
                if(isNullOrEmpty(destGimrHomeVersion)){
                    return -50;
                }
                // Get the Major Version
                String majorDestGimrHomeVersion = destGimrHomeVersion.substring(0, destGimrHomeVersion.lastIndexOf("."));
                StringTokenizer strToken = new StringTokenizer(majorDestGimrHomeVersion, ".");
                //get the first token of major version
                Integer destGimrHomeBaseVersion = Integer.parseInt(strToken.nextToken());

                //Get current CRS Version
                String currentCRSVersion = getRDBMSVersion(getFirstTargetGuid());
                writeLogAndMessages("Current CRS Version: " + currentCRSVersion);
                if(isNullOrEmpty(currentCRSVersion)){
                    return -50;
                }

                // Get the Major Version
                String majorCRSVersion = currentCRSVersion.substring(0, currentCRSVersion.lastIndexOf("."));
                StringTokenizer strToken1 = new StringTokenizer(majorCRSVersion, ".");
                //get the first token of major version
                Integer currentCRSBaseVersion = Integer.parseInt(strToken1.nextToken());

                //Current CRS version must not be lower than the destination GIMR home version
                if(currentCRSBaseVersion < destGimrHomeBaseVersion)
                {
                    writeMessage("Current CRS Version should be greater than or equal to Destination GIMR home verson..");
                    return -51;
                }
            }catch (Exception e)
            {

            }
            retCode = initUpdateRollback();
            if (retCode < 0) {
                return retCode;
            }

        }
        else if(mMWPurpose.contains("ROLLBACK_GIMR")){
            //Validate the destination GIMR home location
            if (validateGimrHomeLocation() < 0)
                return -40;

            retCode = initUpdateRollback();
            if (retCode < 0) {
                return retCode;
            }
        }
        else if (!mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") && (mMWPurpose.contains("UPDATE") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_DB") || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB") || mMWPurpose.equalsIgnoreCase("DEPLOY_CDB") || mMWPurpose.contains("DOWNGRADE") || (mMWPurpose.contains("ROLLBACK") && (!mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")))))
        {

            boolean skipSwitchDatabase = (mProperties.get("skipSwitch") != null) && ("true").equalsIgnoreCase((String)mProperties.get("skipSwitch"));

            // For FPP images only a "batches" option is read: the text inside the first pair of
            // parentheses, with "%" appended, is looked up as a host pattern and the resulting
            // long names become node_list. A lookup failure leaves the list empty, so node_list is
            // then set to whatever implodeList makes of an empty list.
            if("FPP".equals(imageType))
            {
                String fppAdditionalOptions = mProperties.getProperty("FPP_OPTIONS");
                Map<String,String> FPPVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
                if(FPPVariables == null){
                    FPPVariables = new HashMap<String,String>();
                }

                String Lus = null;
                for (Map.Entry<String, String> entry : FPPVariables.entrySet())
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String nodeList = null;
                    List<String> hostName = new ArrayList<String>();
                    if(key.equals("batches"))
                    {
                        Pattern regex = Pattern.compile("\\((.*?)\\)");
                        Matcher regexMatcher = regex.matcher(value);
                        if (regexMatcher.find()) {
                        try
                        {
                            hostName = FPPUtil.getLongHostName(regexMatcher.group(1)+"%");
                        }
                        catch (ProcedureException e)
                        {
                           //Do Nothing
                        }
                            nodeList = ConfigUtil.implodeList(hostName, ",");
                            mProperties.setProperty("node_list", nodeList);

                        }}
                }
            }


            if (!skipValidations) {
                boolean isRestoreGI = false;
                // A ROLLBACK_GI with a non-empty node_list never restores the grid, and RESTORE_DB
                // is left unset on this path.
                if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && mProperties.containsKey("node_list") && !isNullOrEmpty((String)mProperties.get("node_list"))) {
                    setProperty("RESTORE_GI", "false");
                } else if((mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")
                        || mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")
                        || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")
                        || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")
                        || mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")
                        || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) && isNullOrEmpty(mdestinationOH))
                {
                    try {


                        // If the last update was submitted with node_list, the rollback must name
                        // nodes too, so a rollback without node_list is refused with -40.
                        if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && !mProperties.containsKey("node_list")) {
                            String nodeList = FleetOperationsUtil.fetchRecentUpdateProcNvpData(mConnection,getFirstTargetGuid(),mMWPurpose,"node_list",false);
                            if (!isNullOrEmpty(nodeList))
                            {
                                writeMessage("\n Add the \"-node_list\" argument to the \"ROLLBACK_GI\" verb, as the previous patching was submitted with this argument. Please follow below recommendation.");
                                writeMessage("\n * Rollback the cluster starting with failed nodes followed by succeeded nodes.");
                                writeMessage("\n * Specify only failed and succeeded nodes for the rollback process.");
                                writeMessage("\n * Including unpatched cluster nodes in the -node_list argument will result in unnecessary downtime for those nodes.");
                                return -40;
                            }
                        }

                        // Check if the last Grid Update operation is failed. If yes then restore the db and grid both.
                        isRestoreGI = isRestoreGI(getFirstTargetGuid());
                        if (!isRestoreGI) {
                            setProperty("RESTORE_GI", "false");
                            setProperty("RESTORE_DB", "false");
                        } else {
                            // Restoring after a failed update needs force=true; otherwise the
                            // operation stops with -40 before anything is submitted.
                            if (!Boolean.parseBoolean(mForce)) {
                                if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
                                    writeMessage("\n Latest grid upgrade failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
                                    writeMessage("\n Latest Oracle Restart upgrade failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                                    writeMessage("\n Latest grid patching failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
                                    writeMessage("\n Latest Oracle Restart patching failed.Use -force=true flag to proceed with restoring grid infrastructure.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")) {
                                    writeMessage("\n Latest database patching failed.Use -force=true flag to proceed with restoring database.");
                                } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
                                    writeMessage("\n Latest RAC Database patching failed.Use -force=true flag to proceed with restoring RAC database.");
                                }
                                return -40;
                            }
                            if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
                                writeMessage("\nLatest grid upgrade failed.Restoring grid infrastucture upgrade.");
                            } else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
                                writeMessage("\nLatest Oracle Restart upgrade failed.Restoring Oracle Restart infrastucture upgrade.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                                writeMessage("\nLatest grid patching failed.Restoring grid infrastucture update.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
                                writeMessage("\nLatest Oracle Restart patching failed.Restoring Oracle Restart infrastucture update.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")) {
                                writeMessage("\nLatest database patching failed.Restoring database update.");
                            } else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
                                writeMessage("\nLatest RAC database patching failed.Restoring RAC database update.");
                            }
                            setProperty("RESTORE_GI", "true");
                            setProperty("RESTORE_DB", "true");
                        }
                    } catch (ProcedureException e) {
                        s_log.severe("Exception while checking if the last grid update operation is failed or not.", e);
                    }
                }

                if ("ROLLBACK_PDB".equalsIgnoreCase(mMWPurpose)) {

                    try {
                        // Check if the last pdb Update operation is failed. If yes then restore the pdb
                        isRestorePDB = isRestorePDB(getFirstTargetGuid());
                        if (!isRestorePDB) {
                            setProperty("RESTORE_PDB", "false");
                        } else {
                            if (!Boolean.parseBoolean(mForce)) {
                                writeMessage("\nLatest pluggable database patching failed. Use -force=true flag to proceed with restoring pluggable database.");
                                return -40;
                            }
                            writeMessage("\nLatest pluggable database patching failed. Restoring pluggable database update.");
                            setProperty("RESTORE_PDB", "true");
                        }
                    } catch (ProcedureException e) {
                        s_log.severe("Exception while checking if the last grid update operation is failed or not.", e);
                    }
                }


                if(!skipSwitchDatabase) {
                    // The destination home is not validated when restoring, since the restore does
                    // not move to a new home.
                    if (!(isRestoreGI || isRestorePDB)) {
                        // Validate the destination home location
                        if (validateHomeLocation() < 0)
                            return -40;
                    }
                }
            }

            retCode = initUpdateRollback();
            if (retCode < 0) {
                return retCode;
            }
        }

        else if(mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER") || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        {
            if(!skipValidations){
                //Validate the destination home location
                if (validateHomeLocation() < 0){
                    writeMessage("Already running on the same Oracle Home.");
                    return -25;
                } 
            }
            retCode = initMigrateListener();
            if (retCode < 0) {
                return retCode;
            }
        }

        //Add credentials to property list incase of pluggable database operation.
        if(mMWPurpose.equalsIgnoreCase("ATTACH_CDB"))
        {
            if(isNullOrEmpty(destCDB))
            {
                writeMessage("Destination CDB target is mandatory");
                return -48;
            }
            setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
            setProperty("GI_NORMAL_CREDS_GUID", mNormalUserCredGUID);
            setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);
            setProperty("NORMAL_CREDS_NAME", mNormalCredentialNameOwnerStr);
            setProperty("PRIV_CREDS_NAME", mPrivilegeCredentialNameOwnerStr);
            if(null != mDbSysDbaUserCredGUID)
                setProperty("DB_CREDS_GUID", mDbSysDbaUserCredGUID);
            if(null != mDbSysDbaCredentialNameOwnerStr)
                setProperty("DB_CREDS_NAME", mDbSysDbaCredentialNameOwnerStr);

        }

        boolean prereqsOnlyMode = false;
        if (mProperties.containsKey("PREREQS_ONLY")) {
            prereqsOnlyMode = Boolean.valueOf((String) mProperties.get("PREREQS_ONLY"));
        }
        boolean skipRemoteHostValidations = false;
        if (mProperties.containsKey("SKIP_REMOTE_HOST_VALIDATIONS")) {
            skipRemoteHostValidations = Boolean.valueOf((String) mProperties.get("SKIP_REMOTE_HOST_VALIDATIONS"));
        }

        // Do not submit the DP only when the operation is in prerequisites-only mode and user indicates
        // SKIP_REMOTE_HOST_VALIDATIONS=true. In rest of the cases, submit the DP.
        if ((prereqsOnlyMode) && (skipRemoteHostValidations)) {

            // Write to metadata and log that the fleet maintenance DP is not going to be submitted.
            writeMessage("Metadata validations complete. Remote host validations will be skipped.\n");
            s_log.info("Fleet maintenance DP in prerequisites-only mode will not be submitted as the user has indicated SKIP_REMOTE_HOST_VALIDATIONS=true");
        } else {
            // Submit the DP unless submission is turned off.
            if (isNullOrEmpty(mSubmitDP) || !("false").equals(mSubmitDP)) {
                retVal = submitOperation();
            }

            if(retVal != 0)
            {
               return retVal;
    	    }
        }
        return 0;
    }

    /**
     * Collects OH location data for the target
     * @param OHGuid
     * @return OH location of the target
     * @throws ProcedureException
     */
    public String getOHLocation(String OHGuid) throws ProcedureException
    {
        // Null or empty GUID returns null without querying; a target with no INSTALL_LOCATION row
        // also yields null.
        if ((OHGuid == null) || (OHGuid.isEmpty())) {
            return null;
        }

        String OHLocation = null;
        PreparedStatement stmt = null;
        ResultSet     rs   = null;

        try {
            stmt = mConnection.prepareStatement("SELECT Property_value\n" +
                    "From Mgmt$target_Properties\n" +
                    "WHERE target_guid= hextoraw(?) \n" +
                    "AND PROPERTY_NAME='INSTALL_LOCATION'");
            stmt.clearParameters();
            stmt.setString(1, OHGuid);

            rs = stmt.executeQuery();

            if (rs.next()){
                OHLocation = rs.getString(1);
            }


            // Result set and statement are closed only on success; on SQLException they stay open.
            JDBCUtil.close(rs);
            JDBCUtil.close( stmt );

            return OHLocation;
        }
        catch (SQLException se) {
            throw new ProcedureException("Unable to get  OH location data for the target: " + se.getMessage());
        }
    }

    /**
     * Initialize variables for migrating listener.
     *
     * @returns      int - errorCode or 0
     */
    private int initMigrateListener() {
        try {
            String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
            
            // The listener details and the guid lookup both use the lsnr_target_name property; any
            // failure here returns -43.
            GIListenerInfo lsnrInfo = getLsnrInfo(lsnrTargetName);
            
            setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
            setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);

            String lsnrInfoString = getLsnrCSString(lsnrInfo);
            setProperty("LSNR_INFO_TARGET_LIST", lsnrInfoString, true);
            String targetGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
            if (!isNullOrEmpty(mWindowsSecCreds))
                setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
            // The new home location is resolved from the image only when validations are on.
            if (!skipValidations) {
                setProperty("NEW_ORACLE_HOME_LOCATION", getDestinationHomeProperty(targetGuid, "LOCATION", mImageId));
            }
        } catch (Exception e) {
            writeMessage("Error in oracle home details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details." + e.getMessage());
            return -43;
        }
        return 0;
    }

    /**
     * Method to return the delimited String of listener info.
     *
     * @param lsnrInfo
     * @return semicolon-delimited host, Oracle home, target name, listener name and port
     */
    private String getLsnrCSString(GIListenerInfo lsnrInfo) {
        // The order host;home;target name;listener name;port forms the LSNR_INFO_TARGET_LIST
        // value, so readers of that property depend on it; a ";" inside a field would shift the
        // positions.
        String semiColon = ";";
        return lsnrInfo.getHostName() + semiColon + lsnrInfo.getOracleHome() + semiColon + lsnrInfo.getLsnrTargetName() + semiColon + lsnrInfo.getLsnrName() + semiColon + lsnrInfo.getPort();
    }

}
