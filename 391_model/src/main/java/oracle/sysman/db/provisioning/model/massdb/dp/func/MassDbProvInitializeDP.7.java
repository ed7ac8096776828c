package oracle.sysman.db.provisioning.model.massdb.dp.func;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep
{

    private String                  prereqs_only                    = "false";

    private boolean isRestoreGI = false;

    private Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>>();

    Hashtable blackOutTargets = new Hashtable();
    
    
    protected String                mMaintenanceWindowId = null;

    protected String mMaintenanceWindowPurpose;

    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;

    protected static final Logger   logger = Logger.getLogger(MassDbProvInitializeDP.class);

    protected List<GIMaintenanceWindowTarget>   mMaintenanceWindowTargets;

    // new home for rac and database
    protected String mNewOracleHomeLocation;

    protected String mImage_id;

    protected String mNormalCredGuid;

    protected String mGINormalCredGuid;

    protected String targetType;

    protected String mtargetName;
    
    protected String mRootCredGuid;

    private String mGoldImageUrn;
    
    private String blackoutTargetListStr = "";
    
    private String blackoutDBTargetListStr = "";

    private List<String> nodeList = null;
    
    private boolean isLastNodeIncluded = true;
    
    private String startupDatabase = "true";

    private List<String> blackoutTargetList = new ArrayList<String>();
    
    private List<String> blackoutDBGuidList = new ArrayList<String>();

    private String fppRestUser = null;
    
    private boolean isFPP = false; 
    
    private Map<String, String> FPPVariables = null;

    
    private void setPatchingVariables() throws ProcedureException, SQLException
    {
        // Loads the targets of the maintenance window before the try block, so an SQLException
        // here reaches the caller unwrapped instead of being turned into a ProcedureException.
        mMaintenanceWindowTargets =  giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
        try
        {
            // Collect target, host and home lists
            String commaSeparatedTargetList = null;
            List<String> targetList = new ArrayList<String>();
            List<String> hostList = new ArrayList<String>();
            List<String> oldOHGuidList = new ArrayList<String>();
            List<String> newOHGuidList = new ArrayList<String>();
            List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
            List<String> targetToDestHomeList = new ArrayList<String>();
            List<String> targetToCredentialList = new ArrayList<String>();
            String destRUVersion = null;

            // Looping up the target for collection of information
            for(GIMaintenanceWindowTarget maintTarget : mMaintenanceWindowTargets)
            {

                String targetGuid = maintTarget.getmTargetGuid();
                // Do not prepare for a PAAS target
                if (PaasApi.isPaasTarget(targetGuid, getConn())) {
                    String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
                    String message = "\nIgnoring target :" + targetName + " as cloud maintenance operations are not supported on Oracle Cloud.";
                    writeDebugMsgToJobLog(message);
                    continue;
                }

                String imageId = null;
                // An image id is looked up only when a gold image URN is set; otherwise null is
                // passed to the destination home lookup.
                if(!DbProvCommonUtil.isNullOrEmpty(mGoldImageUrn)) {
                    imageId = getImageIdWithUrn(mGoldImageUrn);
                }
                String newHomeLocation = getDestinationHomeLocation(targetGuid, imageId);
                // For database and SIHA rollbacks the destination is the home from
                // getRDBMLocation, replacing the image-based location computed above.
                if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
                    newHomeLocation = getRDBMLocation(targetGuid);
                }
                // For a GI rollback every target gets the same destination, the configured new
                // Oracle home location.
                if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                    newHomeLocation = mNewOracleHomeLocation;
                }
                // Each entry has the form "targetGuid#homeLocation", for example
                // "G1#/u01/app/19.0/grid".
                targetToDestHomeList.add(targetGuid + "#" + newHomeLocation);
                targetList.add(maintTarget.getmTargetGuid());
                hostList.add(getHostGuidForDbGuid(maintTarget.getmTargetGuid()));
                String oldHomeGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), maintTarget.getmTargetGuid());
                oldOHGuidList.add(oldHomeGuid);
                String newHomeGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, newHomeLocation, getConn());
                newOHGuidList.add(newHomeGuid);
                // The new home may not be registered yet, so the version is read only when a GUID
                // was found. destRUVersion keeps the value from the last target that had one, and
                // stays null if none did.
                if (!DbProvCommonUtil.isNullOrEmpty(newHomeGuid)) { // newHomeGuid may not be available yet
                    destRUVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), newHomeGuid);
                }
                lcmRecords.add(new GITargetLCMObject(maintTarget.getmTargetGuid(), oldHomeGuid, newHomeGuid, getFormattedDateCurrentDate(), "DP", "GUID", mMaintenanceWindowPurpose));
            }
            commaSeparatedTargetList = DbProvCommonUtil.implodeList(targetList,",");
            // LCM history is written only for UPDATE purposes; rollbacks record nothing here.
            if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA") ) {
                // update the LCM infomation for targets
                giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
            }
            setVariableValue("migrateListener","true");
            setListValuetoDPVariable("targetGuid", targetList, getExecData());
            setVariableValue("DATABASE_TARGET_LIST", DbProvCommonUtil.implodeList(targetList,","));
            setVariableValue("OLD_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(oldOHGuidList,","));
            setVariableValue("NEW_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(newOHGuidList,","));
            setVariableValue("NEW_ORACLE_HOME_LOCATION", mNewOracleHomeLocation);
            writeDebugMsgToJobLog("\nDestination Home Version=" + destRUVersion);
            setVariableValue("DEST_RU_VERSION", destRUVersion);

            setListValuetoDPVariable("targetToDestHome", targetToDestHomeList, getExecData());
            // GI updates run with the GI normal credential, and every other purpose uses the
            // normal credential. Both are paired with the root credential.
            String credsToBeUsed = mNormalCredGuid;
            if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") ) {
                credsToBeUsed = mGINormalCredGuid;
            }
            // A single entry covers all targets, for example "G1,G2#NCRED:RCRED". An empty target
            // list yields an entry with nothing before the '#'.
            targetToCredentialList.add(commaSeparatedTargetList + "#" + credsToBeUsed + ":" + mRootCredGuid);
            setListValuetoDPVariable("targetToCredential", targetToCredentialList, getExecData());
            
            // The cluster steps below apply only to GI update or rollback. They assume targetList
            // is not empty: get(0) throws IndexOutOfBoundsException when every target was a
            // skipped PAAS target.
            if ( mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
                try {
                    String clusterTargetGuid = targetList.get(0);
                    String sourceHomeLocation = null;

                    List<String> clusterHosts = getHostListForTgtGuid(targetList.get(0));                    

                       // oldOHGuidList is never null here, and it has the same size as targetList,
                       // so get(0) above has already failed on the empty case.
                       if (null == oldOHGuidList || oldOHGuidList.isEmpty()) {
                                writeErrMsgToJobLog("Source oracle home location unable to set");
                                throw new ProcedureException("Unable to retrieve the source oracle home location");
                       }
            
                    // The first target's old home is the default source home. The FPP branch and
                    // the restore branch below may replace it.
                    sourceHomeLocation = setSourceOracleHome(oldOHGuidList.get(0)); 
                    
                    String destWorkingCopy = null;
                    String sourceWorkingCopy = null;
                    String URL = null;
                    String payload = null;
                    String fppAdditionalOptions = null;
                    String clusterTragetGuid = null;
                    String FPPServerGuid = null;
                    String FPPRestCredGuid = null;
                    String sslTrustAll = null;
                    String fppCertificate = null;

                    if(isFPP) {

                        //Get the destination working copy (which is used for FPP operations)
                        clusterTragetGuid = DbProvCommonUtil.getTargetGuid(mtargetName, this.targetType);
                        writeDebugMsgToJobLog("\nFPP: Cluster target GUID for cluster " + mtargetName + ":" + clusterTragetGuid);
                       
                        String ohGuid = null;
                         
                        // On a GI restore the working copy comes from the new home matching the
                        // image location, or from the cluster's current home if no such home
                        // exists. Otherwise it comes from the first target's new home GUID.
                        if(isRestoreGI){

                            String homeLocation = getDestinationHomeLocation(clusterTragetGuid, mImage_id);
                            String oldHomeGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), clusterTragetGuid);
                            ohGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, homeLocation, getConn());
                            //Fall back to the current home when no new home is found
                            if(DbProvCommonUtil.isNullOrEmpty(ohGuid)){
                                ohGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), clusterTragetGuid);
                            }
                           
                        }else{               
                            ohGuid = newOHGuidList.get(0);                    
                        }
                        
                        FPPServerGuid = FPPUtil.getFPPServer(clusterTragetGuid);
                        destWorkingCopy = FPPUtil.getWorkingCopy(ohGuid, getConn());

                        //populate WCName if WCName is not populated in repository or new homes are not registered with WCName
                        try {                                                       
                            if (DbProvCommonUtil.isNullOrEmpty(destWorkingCopy) ) { 
                                writeDebugMsgToJobLog("\nFetching destination working copy during operation: " + mMaintenanceWindowPurpose);                                
                                String destClusterName = FPPUtil.getClusterNameFromTargetName(mtargetName, getConn());  
                                writeDebugMsgToJobLog("\nCluster name of destination: " + destClusterName);
                                
                                //populate the WCName
                                destWorkingCopy = FPPUtil.fetchWorkingCopyNameUsingRHPCTL(destClusterName, FPPServerGuid, mNewOracleHomeLocation, getConn()); 
                            
                                writeDebugMsgToJobLog("\nWorking copy name retrieved from FPP server: " + destWorkingCopy); 
                                if (!DbProvCommonUtil.isNullOrEmpty(destWorkingCopy) ) {
                                    //Set the wc name against all targets which are using the dest oracle home
                                    writeDebugMsgToJobLog("\nTarget name for cluster: " + mtargetName);
                                    boolean isWCAssociated = FPPUtil.associateWorkingCopyWithOracleHomeInRepos(mtargetName, mNewOracleHomeLocation, destWorkingCopy, getConn());                     
                                    if (isWCAssociated) {
                                        writeDebugMsgToJobLog("\nWorking copy name is successfully associated with oracle home targets");
                                    } else {
                                        writeDebugMsgToJobLog("\nWorking copy name could not be associated with oracle home targets");
                                    } 
                                }
                            }
                        } catch (ProcedureException e) {
                            writeDebugMsgToJobLog("\nFPP: Could not fetch destination working Copy details. Error - " + e.getLocalizedMessage());
                        }
                        
                        if(DbProvCommonUtil.isNullOrEmpty(destWorkingCopy)){
                            writeDebugMsgToJobLog("\nFPP: Destination Working Copy is required for Update/Rollback");  
                            throw new ProcedureException("Destination Working Copy is required for Update/Rollback from FPP");
                            
                        }else {
                            writeDebugMsgToJobLog("\nFPP: Destination Working Copy is:" + destWorkingCopy);
                        }

                        //Check the source home for this host
                        String hostName = null;
                        // Only the first node selects the source home. The size check repeats the
                        // isEmpty test.
                        if (nodeList != null && !nodeList.isEmpty() && nodeList.size() > 0) {
                            hostName = nodeList.get(0);
                        }
                        
                        // ORACLE_HOME_TARGET_DETAILS holds ';'-separated "host:homeTargetName"
                        // pairs. For the entry whose host equals hostName, that home becomes the
                        // source home. Each entry needs at least one ':' or get(1) throws.
                        String oldOHTgtDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
                        List<String> oldOHTgtDetailsList = DbProvCommonUtil.explodeString(oldOHTgtDetails, ";");
                        List<String> splitString = null;
                        String ohTgtGuid = null;
                        if (!DbProvCommonUtil.isNullOrEmpty(hostName)) {
                            for (String str : oldOHTgtDetailsList) {
                                splitString = DbProvCommonUtil.explodeString(str, ":");                                
                                // The GUID is looked up for every entry scanned, not just the
                                // matching one. After the loop it keeps the last value looked at,
                                // even when no host matched.
                                ohTgtGuid = DbProvCommonUtil.getTargetGuid(splitString.get(1), "oracle_home");                               
                                if (splitString.get(0).equals(hostName)) {
                                    sourceHomeLocation = setSourceOracleHome(ohTgtGuid); 
                                    break;
                                }
                            } 
                        } else {
                        	ohTgtGuid=oldOHGuidList.get(0);
                        }                      
                        
                        // Restore operations never look up a source working copy, so
                        // sourceWorkingCopy stays null for them.
                        if(!isRestoreGI) {
                        	sourceWorkingCopy = FPPUtil.getWorkingCopy(oldOHGuidList.get(0), getConn());
                        }
                        
                        if( !DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy)){
                            writeDebugMsgToJobLog("\nFPP: Source Working Copy is:" + sourceWorkingCopy);
                        }
                        
                        URL = FPPUtil.getPatchGIURL(FPPServerGuid, sourceWorkingCopy, destWorkingCopy, getConn());
                        setVariableValue("REST_URL", URL);
                        writeDebugMsgToJobLog("\nFPP: REST endpoint is:" + URL);

                        fppAdditionalOptions = getVariableValueAsString("FPP_OPTIONS");

                        FPPVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
                        // deriveFPPOptions may return null when there are no options. An empty map
                        // keeps the puts below safe.
                        if (FPPVariables == null) {
                            FPPVariables = new HashMap<String, String>();
                        }

                        //without a source working copy, use revert or an explicit source home
                        if( DbProvCommonUtil.isNullOrEmpty(sourceWorkingCopy)){                        
                            if (isRestoreGI) {
                                FPPVariables.put("revert", "true");
                            } else {
                                FPPVariables.put("sourceHome", sourceHomeLocation);
                            }
                        }

                        //rollback without restore ignores working copy patches
                        if (mMaintenanceWindowPurpose.toUpperCase().contains("ROLLBACK") && !isRestoreGI) {
                            if (FPPVariables == null) {
                                FPPVariables = new HashMap<String, String>();
                            }
                            FPPVariables.put("ignorewcpatches", "true");
                        }

                        payload = FPPUtil.getPayload(FPPVariables);
                        setVariableValue("REST_PAYLOAD", payload);
                        writeDebugMsgToJobLog("\nFPP:REST payload is:" + payload);

                        FPPRestCredGuid = FPPUtil.getFPPServerCredguid(FPPServerGuid, fppRestUser, getConn());
                        setVariableValue("REST_CRED_GUID", FPPRestCredGuid);
                        writeDebugMsgToJobLog("\nFPP:REST cred guid is:" + FPPRestCredGuid);

                        sslTrustAll = FPPUtil.getFppProperty(FPPServerGuid, "SSL_TRUST_ALL");
                        setVariableValue("SSL_TRUST_ALL", sslTrustAll);

                        // The certificate is needed only when trust-all is off or unset. Any value
                        // other than "false" counts as trust-all.
                        if(sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)){
                            writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
                            fppCertificate = FPPUtil.getFppCertificate(FPPServerGuid);
                            setVariableValue("FPP_CERTIFICATE", fppCertificate);
                        }
                        
                        String timeout = FPPUtil.getFppProperty(FPPServerGuid, "CONNECT_TIMEOUT_IN_MS");
                        String pollingTimeout = FPPUtil.getFppProperty(FPPServerGuid, "POLLING_TIMEOUT_IN_MINS");
                        
                        // Timeouts are set only when non-blank, so the job keeps its defaults
                        // otherwise.
                        if (timeout != null && !timeout.trim().equals("")) {
                            setVariableValue("TIMEOUT_IN_MS", timeout);
                        }
                        if (pollingTimeout != null && !pollingTimeout.trim().equals("")) {
                            setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
                        }
                    }
                   
                    // validate the cluster nodes
                    writeDebugMsgToJobLog("\nValidating nodes...");
                    // Validation uses the source home chosen above, before the restore branch may
                    // swap it.
                    validateNodesCluster(targetList.get(0), clusterHosts, credsToBeUsed, sourceHomeLocation);                       

                    List<String> dbList = getDbList(clusterTargetGuid);
                    addPatchTargetList(clusterHosts, credsToBeUsed, mRootCredGuid, clusterTargetGuid, sourceHomeLocation, dbList);
                    setVariableValue("HOST_NAME_LIST", DbProvCommonUtil.implodeList(clusterHosts,","));
                    writeDebugMsgToJobLog("\nHost Lists :"+ DbProvCommonUtil.implodeList(clusterHosts,","));
                    // clusterHosts.get(0) assumes the cluster has at least one host.
                    writeDebugMsgToJobLog("\nFirst Node :"+ clusterHosts.get(0));

                    if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")) {
                        setVariableValue("ACTION", "update");
                    }
                    else {
                        setVariableValue("ACTION", "rollback");
                    }
                    //Find an old home that differs from the new home to use as source home
                    if(null != oldOHGuidList && !oldOHGuidList.isEmpty() && isRestoreGI) {                                                                    
                        boolean sourceHomeFound = false;
                        for(int i=0; i < oldOHGuidList.size(); i++) { 
                           sourceHomeLocation = setSourceOracleHome(oldOHGuidList.get(i));
                           if(sourceHomeLocation != null && !sourceHomeLocation.equalsIgnoreCase(mNewOracleHomeLocation)) {
                               sourceHomeFound = true;
                               break;
                           }
                        }
                        
                        //fall back to the higher version home as source home
                        if(!sourceHomeFound) {
                            writeDebugMsgToJobLog("\nTarget source home location is same as destination home location.\nGrid rollback script will be running from higher version home.");
                            try {
                                sourceHomeLocation = DbProvisioningUtil.getHigherVersionTargetHomeLocation(clusterTargetGuid); 
                                
                            } catch(Exception e) {
                                throw new ProcedureException("Error while fetching source home location." + e.getMessage());
                            }
                            setVariableValue("SOURCE_HOME_LOCATION", sourceHomeLocation);
                            writeDebugMsgToJobLog("\nThe source oracle home location is :" + getVariableValueAsString("SOURCE_HOME_LOCATION")); 
                        }
                        
                    }
                    // Prerequisite-only runs add no DB blackout targets and start no blackouts.
                    if (!"true".equalsIgnoreCase(prereqs_only))
                    {
                        addDBBlackoutTargets(dbList);
                    }   
                    if (!DbProvCommonUtil.isNullOrEmpty(blackoutDBTargetListStr)) {
                        //remove last comma
                        blackoutDBTargetListStr = blackoutDBTargetListStr.substring(0, blackoutDBTargetListStr.length()-1);
                    }
                    writeDebugMsgToJobLog("\n Blackout DB List:" + blackoutDBTargetListStr);

                    if (!DbProvCommonUtil.isNullOrEmpty(blackoutTargetListStr)) {
                        //remove last comma
                        blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);
                    }
                    writeDebugMsgToJobLog("\n Blackout target List:" + blackoutTargetListStr);

                    
                    //get the list of targets to be fed as input to blackout details function
                    List<String> allBlackoutClusterTargetList = DbProvCommonUtil.explodeString(blackoutTargetListStr,",");
                    List<String> allBlackoutDbTargetList = DbProvCommonUtil.explodeString(blackoutDBTargetListStr, ",");
                    List<String> blackoutTagetList = new ArrayList<String> ();
                   
                    if (allBlackoutClusterTargetList != null && !allBlackoutClusterTargetList.isEmpty()) {
                        blackoutTagetList.addAll(allBlackoutClusterTargetList);
                    }
                    if (allBlackoutDbTargetList != null && !allBlackoutDbTargetList.isEmpty()) {
                        blackoutTagetList.addAll(allBlackoutDbTargetList);
                    }

                    writeDebugMsgToJobLog("\nAll blackout target list:" + DbProvCommonUtil.implodeList(blackoutTagetList,","));
                    
                    try {
                        blackoutDetailsMap = DbProvisioningUtil.getExistingBlackoutDetails(blackoutTagetList);
                    } catch(Exception e) {
                        throw new ProcedureException("Error while fetching existing blackout details." + e.getMessage());
                    }
                    
                    String existingBlackOutTargetDetails = null;
                    List<String> existingBlackOutTargetNameList = new ArrayList<String>();
                    
                    // Each map value is a list of details about an existing blackout. Positions 2
                    // and 3 hold "name:type", which matches the entry format of the blackout
                    // target lists, so those targets can be dropped and not blacked out twice.
                    // Entries with fewer than 5 items are shown but not excluded.
                    if (!blackoutDetailsMap.isEmpty() && blackoutDetailsMap.size() > 0) {
                        writeDebugMsgToJobLog("\n Following blackout(s) alreay exists for the target.. \n ");                                                
                        String blackoutDetails = null;
                        for (Map.Entry<String, List<String>> entry : blackoutDetailsMap.entrySet()) {
                            List<String> targetDetails = entry.getValue();

                            blackoutDetails = entry.getKey();
                            if (targetDetails != null && targetDetails.size() > 0) {
                                for (int i = 0; i < targetDetails.size(); i++) {
                                    if (targetDetails.get(i) != null) {
                                        blackoutDetails = blackoutDetails + "\t" + targetDetails.get(i);
                                    }

                                }
                                if (targetDetails.size() >= 5 && targetDetails.get(2) != null && targetDetails.get(3) != null) {
                                    existingBlackOutTargetNameList.add(targetDetails.get(2) + ":" +targetDetails.get(3));
                                }
                            }
                            // Details of several blackouts are joined with ',' and their fields
                            // with tabs.
                            if (DbProvCommonUtil.isNullOrEmpty(existingBlackOutTargetDetails)) {
                                existingBlackOutTargetDetails = blackoutDetails;
                            } else {
                                existingBlackOutTargetDetails = existingBlackOutTargetDetails + "," +blackoutDetails;
                            }


                            writeDebugMsgToJobLog("\n" + blackoutDetails);
                            blackoutDetails = null;

                        }

                    }
                    setVariableValue("existingblackoutdetails", existingBlackOutTargetDetails);

                    if (allBlackoutClusterTargetList != null && !allBlackoutClusterTargetList.isEmpty()) {
                        writeDebugMsgToJobLog("\nAll blackout cluster target list :" + DbProvCommonUtil.implodeList(allBlackoutClusterTargetList,","));
                        writeDebugMsgToJobLog("\n Existing target name list :" + DbProvCommonUtil.implodeList(existingBlackOutTargetNameList,","));
                        // remove(Object) deletes only the first occurrence, so a duplicated name
                        // survives once. explodeString must return a mutable list for these
                        // removals to work.
                        for (int i = 0; i < existingBlackOutTargetNameList.size(); i++) {                           
                            if (allBlackoutClusterTargetList.contains(existingBlackOutTargetNameList.get(i)))
                            {
                                allBlackoutClusterTargetList.remove(existingBlackOutTargetNameList.get(i));
                            }
                        }
                    }
                    
                    if (allBlackoutDbTargetList != null && !allBlackoutDbTargetList.isEmpty()) {
                        writeDebugMsgToJobLog("\n All blackout DB target list :" + DbProvCommonUtil.implodeList(allBlackoutDbTargetList,","));  
                        for (int i = 0; i < existingBlackOutTargetNameList.size(); i++) {
                            if (allBlackoutDbTargetList.contains(existingBlackOutTargetNameList.get(i))) 
                            {
                                allBlackoutDbTargetList.remove(existingBlackOutTargetNameList.get(i));
                            }
                        }
                    }
                    
                    //start the blackouts
                    int index = 1;

                    if (!"true".equalsIgnoreCase(prereqs_only))
                    {
                        for (String item : allBlackoutClusterTargetList)
                        {
                            // Entries must have the form "name:type", otherwise get(1) throws.
                            List<String> tmp2 = DbProvCommonUtil.explodeString(item,":");
                            String targetName = tmp2.get(0);
                            String targetType = tmp2.get(1);
                            // blackOutTargets is shared by both loops and keyed by name alone. A
                            // name that was already started is skipped even when its type differs.
                            if (!blackOutTargets.containsKey(targetName))
                            {

                                blackOutTargets.put(targetName, targetType);

                                String blackoutGuid = startBlackout(targetName, targetType, ""+index);
                                writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName + "] type [" + targetType + "] - Blackout guid is [" + blackoutGuid + "] \n");

                                blackoutTargetList.add(blackoutGuid);

                            }
                            index++;
                        }
                    }
                    
                    //Start the blackout for DB targets
                    if (!"true".equalsIgnoreCase(prereqs_only))
                    {
                        for (String item : allBlackoutDbTargetList)
                        {
                            List<String> tmp2 = DbProvCommonUtil.explodeString(item, ":");
                            String targetName = tmp2.get(0);
                            String targetType = tmp2.get(1);
                            if (!blackOutTargets.containsKey(targetName))
                            {
                    
                                blackOutTargets.put(targetName, targetType);
                    
                                String blackoutGuid = startBlackout(targetName, targetType, ""+index);
                                writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName + "] type [" + targetType + "] - Blackout guid is [" + blackoutGuid + "] \n");
                    
                                blackoutDBGuidList.add(blackoutGuid);
                    
                            }
                            index++;
                        }
                    }
                                    
                    // DB blackout GUIDs join the published list only when the database is to be
                    // started up afterwards. With startupDatabase set to "false" they are started
                    // but not published.
                    if(startupDatabase != null && !startupDatabase.equalsIgnoreCase("false") && blackoutDBGuidList != null) {
                        blackoutTargetList.addAll(blackoutDBGuidList);    
                    }
                    
                    //added the var for blackout target list
                    setListValuetoDPVariable("blackoutguids", blackoutTargetList, getExecData());
                    setVariableValue("blackoutguids_string", DbProvCommonUtil.implodeList(blackoutTargetList, ","), getExecData());
                    setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false", getExecData());
                    setVariableValue("startupAfterSwitch", startupDatabase, getExecData());

                } 
                catch(CredentialException e){
                    logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
                    throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
                } 
                catch (EMCredentialException e) {
                    logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
                    throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());

                }                 
            }
        } catch (SQLException e) {
            logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        } catch(LockedVariableException e) {
            logger.severe("Unable to set patching variables: " + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        }
    }
}
