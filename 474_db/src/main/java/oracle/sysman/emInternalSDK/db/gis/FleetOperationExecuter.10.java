package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;

public class FleetOperationExecuter implements EMWork
{
  Properties mProperties = null;
  Connection mConnection = null;
   private GIManager mGIManager = null ;
  // Variables for Pluggable Operations
  protected String mMWPurpose = null;
  private String mCommaSeparatedTargetNameList = null;
  private Map<String,String>  mTargetNameGuidMap = new HashMap<String,String>(); // target name to target guid
  private String mTargetType = null;
  private String mWindowsSecCreds = null;
  private String mSourceTargetVersion = null;
  private boolean mIsUpgrade = false;
  boolean mPdbMetadataFileExist = false;
  private Map<String,String>  mGimrHomeNameGuidMap = new HashMap<String,String>(); // GIMR home name to home guid

  // logging mechanism.
  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

  private String newHomeVersion = null;
  private String newHomeLocationVar = null;
  // Gold Image related variables.
  private String mImageId = null;
  private String mVersionId = null;
  private String mNormalUserCredGUID = null;
  private String mPrivUserCredGUID = null;
  private String mDbSysDbaUserCredGUID = null;
  private String mNormalCredentialNameOwnerStr = null;
  private String mPrivilegeCredentialNameOwnerStr = null;
  private String mDbSysDbaCredentialNameOwnerStr = null;
  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType = "";
  private String privCredSetname = "";
  private String cdbPrivCredSetname = "";
  private String oracleHomeTargetDetails = "";
  private String targetHostName = "";
  private String mdestinationOH = null;
  private String mdestinationCDB = null;
  private boolean skipValidations = false;
  private String imageType = null;

  // Sets the credential, home location and version properties for update, upgrade and rollback operations
  private int initUpdateRollback()
  {
    int retCode = 0;
    boolean isDBVersion18c = false;

    setProperty("NORMAL_CREDS_GUID",mNormalUserCredGUID);
    setProperty("GI_NORMAL_CREDS_GUID",mNormalUserCredGUID);
    setProperty("PRIVILEDGE_CREDS_GUID",mPrivUserCredGUID);
    setProperty("NORMAL_CREDS_NAME",mNormalCredentialNameOwnerStr);
    // PRIV_CREDS_NAME is written only when a name is present.
    if(!isNullOrEmpty(mPrivilegeCredentialNameOwnerStr))
      setProperty("PRIV_CREDS_NAME",mPrivilegeCredentialNameOwnerStr);
    setProperty("CREDSET_TARGET_TYPE",prefCredSetTargetType );
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", prefCredSetname );
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", privCredSetname  );
    setProperty("CDB_SYSDBA_CREDSET_NAME", cdbPrivCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME", giPrivCredSetname );
    setProperty("ORACLE_HOME_TARGET_DETAILS", oracleHomeTargetDetails,true);
    if(!isNullOrEmpty(mWindowsSecCreds)) {
        setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
    }

    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname+"\n");
    s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname+"\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails +"\n");
    
    // The SYSDBA credential properties are set only when non-null, unlike the unconditional ones
    // above.
    if(null != mDbSysDbaUserCredGUID)
      setProperty("DB_CREDS_GUID",mDbSysDbaUserCredGUID);

    if(null != mDbSysDbaCredentialNameOwnerStr)
      setProperty("DB_CREDS_NAME",mDbSysDbaCredentialNameOwnerStr);

    String destHomeVersion = null;
    String currentHomeVersion = null;
    String destHomeLocation = null;
    String currentHomeLocation = null;
    String currentCRSHomeLocation = null;
    String gridBaseLocation = null;
    String pdbMedataLoc = null;
    String gimrPdbMetadataExist = null;
    String targetHostName = null;
    List <String> targetNameList = null;
    List <String> hostList = null;
    String targetName = null;
    String targetGuid = null;
    String currentVersion = null;
    String destVersion = null;
    String majordestHomeVersion = null;
    String majorCurrHomeVersion = null;
    boolean isLogicalStdbyDataguard = true;

    //Fetch Source version and destination version for UPDATE_DB
    boolean skipSwitchDatabase = false;
    // skipSwitch must be the string "true", in any case, to take effect. A missing or other value
    // keeps the switch.
    if(mProperties.get("skipSwitch") != null && ((String)mProperties.get("skipSwitch")).equalsIgnoreCase("true"))
    {
      skipSwitchDatabase = true;
    }
    // These purposes all resolve a source and destination home version, then compare major
    // versions to decide whether the run is a plain update or a patchset or upgrade.
    if (mMWPurpose.equalsIgnoreCase("UPDATE_DB")
        || mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
        || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB")
        || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR")
        || mMWPurpose.equalsIgnoreCase("UPDATE_GIMR")
        || mMWPurpose.equalsIgnoreCase("UPGRADE_DB")
        || mMWPurpose.equalsIgnoreCase("UPDATE_GI")
        || mMWPurpose.equalsIgnoreCase("UPDATE_SIHA")
        || mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
    {
      //Fetch old Home version, destination home version . If we fail to get new home version we should fail.

      try
      {
        // For emergency update (mdestinationOH set), the destination version comes from the given home.
        if(!skipValidations)
        {
          // An emergency update takes the destination version from the home given in the job
          // instead of from the image.
          if(!isNullOrEmpty(mdestinationOH))
          {
            destHomeVersion = getHomeVersionbyHomeLocandHostName();
            currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());

          }
          else
          {
            //Get destination and current home versions
            if (!mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") && !mMWPurpose.equalsIgnoreCase("UPDATE_GIMR"))
            {
              try {
                // A failure here returns -43 at once, so the outer catch is never reached for the
                // non-GIMR path.
                destHomeVersion = getDestinationHomeProperty(getFirstTargetGuid(), "VERSION",mImageId);
                currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
              } catch (ProcedureException e){
                writeMessage("Error getting current / destination home version. Check OMS logs for more details.");
                s_log.severe("Error getting current / destination home version." + e.getMessage());
                return -43;
              }
            }
            else
            {
              // Only the first entry of the map is used.
              if (mIsUpgrade) {
                // HashMap order is not defined, so with more than one target the entry used here
                // is arbitrary.
                Iterator<Map.Entry<String, String>> iterator = mTargetNameGuidMap.entrySet().iterator();
                if (iterator.hasNext()) {
                  Map.Entry<String, String> entry = iterator.next();
                  targetGuid = entry.getValue();
                  destHomeVersion = getDestinationHomeProperty(targetGuid, "VERSION",mImageId);
                  destHomeLocation = getDestinationHomeProperty(targetGuid, "LOCATION",mImageId);
                }
                currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
                // The GIMR upgrade reads its current home from the first target guid, while the
                // GIMR update below reads it from the GIMR home map.
                currentHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
              } else {
                Iterator<Map.Entry<String, String>> iterator = mGimrHomeNameGuidMap.entrySet().iterator();
                if (iterator.hasNext()) {
                  Map.Entry<String, String> entry = iterator.next();
                  targetGuid = entry.getValue();
                  targetName = entry.getKey();
                  destHomeVersion = getDestinationGimrHomeProperty(targetGuid, "VERSION", mVersionId);
                  destHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", mVersionId);
                  currentHomeVersion = ConfigUtil.getRdbmsVersionForHome(mConnection, targetName, "oracle_home");
                  currentHomeLocation = ConfigUtil.getOracleHomeLocationByHomeGuid(mConnection, targetGuid);
                }
              }
               //Get current CRS home location
              currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
              writeLogAndMessages("Current CRS Location: "+currentCRSHomeLocation);
              // A GIMR operation cannot continue without the CRS home, so an empty location
              // returns -52.
              if(isNullOrEmpty(currentCRSHomeLocation))
                return -52;
              setProperty("GRID_HOME_LOCATION",currentCRSHomeLocation, true);
              if (mIsUpgrade) {
                  //Find hostname from the collection
                  targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
                  if (targetNameList == null || targetNameList.size() == 0)
                  {
                     writeMessage("Could not find target name.");
                     return -52;
                  }
                  targetHostName =  getCurrentDatabaseMachineName(targetNameList.get(0));
                  if(isNullOrEmpty(targetHostName))
                  {
                     writeMessage("Could not find target host name.");
                     return -52;
                  }
                   //Find out where is GI Base
                  gridBaseLocation =  ConfigUtil.getOracleBaseLocation(EMExecutionContext.getExecutionContext()
                                                                                   .getConnection(), 
                          currentCRSHomeLocation, targetHostName);
                  if(isNullOrEmpty(gridBaseLocation))
                  {
                     writeMessage("Could not find GRID Base location.");
                     return -52;
                  }
                  // Cluster nodes are checked for PDB backup metadata under the GI base.
                  pdbMedataLoc = gridBaseLocation+"/admin/mgmtdb/pdbbackup";
   
                  // Check the cluster nodes for the MGMTDB PDB metadata files
                  hostList = null;
                  hostList = ConfigUtil.getClusterHostList(EMExecutionContext.getExecutionContext()
                                                                       .getConnection(), 
                          targetNameList.get(0),mTargetType);
                   // The first node holding the metadata files becomes the only TARGET_HOST_LIST
                   // entry. Nodes where the directory is missing are skipped. If no node has the
                   // files, TARGET_HOST_LIST is not set and the default node is used.
                   if ((hostList != null) && (hostList.size() > 0)) {
                      for (int i = 0; i < hostList.size(); i++) {
                         // Check if the PDB metadata file exist in the host 
                         gimrPdbMetadataExist =  ConfigUtil.checkIfGIMRPDBMetadataExist(pdbMedataLoc, 
                                                                                                               hostList.get(i), mNormalCredentialNameOwnerStr);
                         if (!isNullOrEmpty(gimrPdbMetadataExist) && "dirnotexist".equalsIgnoreCase(gimrPdbMetadataExist)) {
                            s_log.severe("GIMR PDB metadata directory does not exist in " + hostList.get(i) + " node\n");
                            continue;
                         }
                         if (!isNullOrEmpty(gimrPdbMetadataExist) && "fileexist".equalsIgnoreCase(gimrPdbMetadataExist)) {
                            s_log.severe("GIMR PDB metadata files exist in " + hostList.get(i) + " node. \n ");
                            s_log.severe("Setting this host as TARGET_HOST_LIST for running GIMR upgrade command. \n");
                            setProperty("TARGET_HOST_LIST", hostList.get(i), true);

                            mPdbMetadataFileExist = true;
                            break;
                         }
                         s_log.severe("GIMR PDB metadata files do not exist in " + hostList.get(i) + " node\n");
                     }
                      if (!mPdbMetadataFileExist) {
                         s_log.severe("GIMR PDB metadata files do not exist in any of the node. \n" + 
                             " So the default cluster hosted node will be taken to run GIMR upgrade script \n");
                      }
                   } else {
                     s_log.severe("Could not find the cluster nodes to check the MGMTDB PDB metadata files.\n" + 
                         " So the default cluster hosted node will be taken to run GIMR upgrade script \n");
                  }
              }
            }
          }

          s_log.info("Current Home Version: "+currentHomeVersion);
          // A missing current version fails with -50 before any destination checks run.
          if(isNullOrEmpty(currentHomeVersion))
          {
            return -50;
          }

          //If skipSwitchDatabase is true, there is no destination home version collected. Hence, skip the check.
          s_log.info("Destination Home Version: "+destHomeVersion);
          // When the switch is skipped, no destination version is collected, so only the current
          // version is required.
          if(!skipSwitchDatabase && isNullOrEmpty(destHomeVersion))
          {
            return -50;
          }

          s_log.info("Destination Home Location: "+destHomeLocation);

          if(!isNullOrEmpty(destHomeLocation))
          {
            setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
          }

          s_log.info("Current Home Location: "+currentHomeLocation);

          if(!isNullOrEmpty(currentHomeLocation))
          {
            setProperty("SOURCE_GIMR_HOME_LOCATION", currentHomeLocation,true);
            setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation,true);
          }
        }
        else
        {
          // Destination home version comes from the image.
           destHomeVersion = mGIManager.getRdbmsVersionForImage(mConnection, mImageId) ;
           if(isNullOrEmpty(destHomeVersion))
           {
             destHomeVersion =  currentHomeVersion;
           }
           currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
        }
        //When the switch is skipped, the source version is used as dest version.
        if (skipSwitchDatabase)
          destHomeVersion = currentHomeVersion;
        newHomeVersion = destHomeVersion;
      }
      catch (Exception e){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details." + e.getMessage());
        return -43;
      }

      try
      {
        if(!skipValidations)
        {
          if(!skipSwitchDatabase)
          {
            /* For emergency operation, the destination Oracle home location comes from
             * job parameters.
             */
            if(!isNullOrEmpty(mdestinationOH))
              setProperty("NEW_ORACLE_HOME_LOCATION", mdestinationOH);
             else if (!mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") && !mMWPurpose.equalsIgnoreCase("UPDATE_GIMR")) // Do not set for GIMR
                setProperty("NEW_ORACLE_HOME_LOCATION",getDestinationHomeProperty(getFirstTargetGuid(),"LOCATION",mImageId),true);
          }
          else
          {
            // When the switch is skipped, the new home location is the database's existing home.
            String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList,mTargetType);
            setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
          }

          // Holds whatever was last stored, which can be the value set earlier with the override
          // flag.
          newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
        }
      }
      catch (Exception ex){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details." + ex.getMessage());
        return -43;
      }

      // Both versions are needed for the substring parsing that follows, so either one missing
      // returns -45.
      if(isNullOrEmpty(destHomeVersion) || isNullOrEmpty(currentHomeVersion))
      {
        writeMessage("Not able to fetch Source/Destination home version. Please run the collections and try again.");
        s_log.severe("Not able to fetch Source/Destination home version, Source Home Version:"+currentHomeVersion +", Dest Home Version:"+ destHomeVersion);
        return -45;
      }

      majordestHomeVersion = destHomeVersion.substring(0,destHomeVersion.lastIndexOf("."));
      majorCurrHomeVersion = currentHomeVersion.substring(0,currentHomeVersion.lastIndexOf("."));

      s_log.info("\n Major dest versions is :"+ majordestHomeVersion);
      s_log.info("\n Major current versions is :"+ majorCurrHomeVersion);

      boolean isUpgrade = false;
      boolean isDowngrade = false;

      try
      {
        isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
        if(isDBVersion18c)
        {
          StringTokenizer strToken = new StringTokenizer(majordestHomeVersion,".");
          Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

          StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
          Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());

          // mIsUpgrade forces the upgrade path even when both base versions are equal.
          if(destBaseVersion > currBaseVersion || mIsUpgrade)
            isUpgrade = true;
          if(!isNullOrEmpty(mdestinationOH) &&  destBaseVersion < currBaseVersion)
             isDowngrade = true;
        }
      }
      catch(Exception e)
      {
        s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
      }
      // With a destination home given in the job, the major version must not move: on 18c and
      // later any base-version change fails, and before 18c the whole major string must match
      // exactly.
      if(!isNullOrEmpty(mdestinationOH) && (    (isDBVersion18c && isUpgrade) ||    (isDBVersion18c && isDowngrade)   || 
          !isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion) )  )
      {
        writeMessage("\nDestination Oracle Home version "+majordestHomeVersion+" should be same as Source Home Version "+ majorCurrHomeVersion);
        s_log.severe("\nDestination Oracle Home version "+majordestHomeVersion+" should be same as Source Home Version "+ majorCurrHomeVersion);
        return -45;
      }
     boolean isDataGuardOn = mProperties.containsKey("dataguard_role") && !isNullOrEmpty((String)mProperties.get("dataguard_role"));
       // An upgrade, a pre-18c major change or any GIMR purpose takes the patchset path below. A
       // plain same-release update skips it and keeps its original purpose.
       if((isDBVersion18c && isUpgrade) || (!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) || mMWPurpose.equalsIgnoreCase("UPGRADE_GIMR") || mMWPurpose.equalsIgnoreCase("UPDATE_GIMR")) {

         try {
             // Only the first target is checked for the standby role.
             targetGuid = null;
             Iterator<Map.Entry<String, String>> iterator = mTargetNameGuidMap.entrySet().iterator();
             if (iterator.hasNext()) {
                 Map.Entry<String, String> entry = iterator.next();
                 targetGuid = entry.getValue();
             }
             // If the lookup throws, isLogicalStdbyDataguard stays true from its initial value, so
             // the Data Guard block below does not fire. With an empty map, targetGuid is passed
             // as null.
             isLogicalStdbyDataguard = ConfigUtil.isStandbyDBRole(mConnection, targetGuid);
         } catch (Exception e) {
             s_log.severe("Exception while checking dataguard for standby database", e);
         }

         // A Data Guard role set on a non-standby target blocks the upgrade, except for FPP
         // images.
         if( isDataGuardOn && !"FPP".equals(imageType) && !isLogicalStdbyDataguard)
        {
           writeMessage("\n Upgrade of Primary/Standby databases is not supported. Please use Rolling upgrade from standby DB home page from.");
           return -43;
        }
         // Any node list fails this check or the next one, depending on whether the image type is
         // FPP. Either way, upgrades never accept a node list.
         if (mProperties.containsKey("node_list") &&  !isNullOrEmpty((String)mProperties.get("node_list")) && !"FPP".equals(imageType) )
         {
            writeMessage("\n Node list is not supported for upgrade usecases. Please try the operation without node list parameter.");
            return -43;
         }
        if (mProperties.containsKey("node_list") &&  !isNullOrEmpty((String)mProperties.get("node_list")) && "FPP".equals(imageType) )
         {
            writeMessage("\n Batches option is not supported for upgrade usecases. Please try the operation without batches parameter.");
            return -43;
         }

        /* Delegate logic for patch set update to a seperate function. This is done to make the code management for patchset update operations easy and save */

        if(mMWPurpose.equalsIgnoreCase("UPDATE_DB"))
          mMWPurpose = "PS_UPDATE_DB";
        else if(mMWPurpose.equalsIgnoreCase("UPDATE_RACDB"))
          mMWPurpose = "PS_UPDATE_RACDB";
        else if(mMWPurpose.equalsIgnoreCase("UPDATE_GI"))
          mMWPurpose = "PS_UPDATE_GI";
        else if(mMWPurpose.equalsIgnoreCase("UPDATE_SIHA"))
          mMWPurpose = "PS_UPDATE_SIHA"; 

        try
        {
          retCode = setPatchsetVariables();
        }
        catch(ProcedureException ex)
        {
          writeMessage("\n Error in setting patchset update variables : "+ex.getMessage());
          retCode = -1;
        }

        if(retCode < 0)
        {
          return retCode;
        }
      }
       
     
    }
    else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
    {
      try
      {
        // destHomeLocation is always null here because it is only assigned in other branches, so
        // the old CRS home is always looked up.
        if (isNullOrEmpty(destHomeLocation)) {
          //To get oldGI home location logic.
          destHomeLocation = getOldCRSHomeLocation(getFirstTargetGuid()) ;
          setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation) ;
          setProperty("NEW_ORACLE_HOME_LIST", destHomeLocation) ;
        }
        currentHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
        setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation ,true) ;
         currentVersion = null;
         destVersion = null;
      }
      catch (Exception e){
        writeMessage("Unable to get locations of source and destination Oracle home");
        s_log.severe("Unable to get locations of source and destination Oracle home", e);
        return -43;
      }

      try{
        currentVersion = getRDBMSVersion(getFirstTargetGuid());
        destVersion = getOldHomeVersion(getFirstTargetGuid());
        newHomeVersion = destVersion;
        newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
      }
      catch (Exception e){
        writeMessage("Unable to get versions of source and destination Oracle home");
        s_log.severe("Unable to get versions of source and destination Oracle home", e);
        return -43;
      }

      // No null check comes before this line, so a null or dotless version throws an exception
      // that no catch here handles.
      majordestHomeVersion = destVersion.substring(0,destVersion.lastIndexOf("."));
      s_log.info("\n Major dest versions is :"+ majordestHomeVersion);
      majorCurrHomeVersion = currentVersion.substring(0,currentVersion.lastIndexOf("."));
      s_log.info("\n Major current versions is : "+ majorCurrHomeVersion);

      boolean isDowngrade = false;

      StringTokenizer strToken = new StringTokenizer(majordestHomeVersion,".");
      Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

      StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
      Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());


      try
      {
        isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
        if(isDBVersion18c)
        {
          if(destBaseVersion < currBaseVersion)
            isDowngrade = true;
        }
      }
      catch(Exception e)
      {
        s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
      }

     if((!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) || (isDBVersion18c && isDowngrade))
      {
        writeMessage("\nDowngrading grid infrastructure..");
        // Downgrade to an 11 base release is refused with its own code, -55.
        if(destBaseVersion == 11)
        {
          // GI downgrade is not supported to 11g.
          writeMessage("\n Downgrade operations are not supported to 11g releases using Fleet Maintenance.");
          return -55;

        }
        // A detected version drop turns a GI rollback into a GI downgrade, which then uses the
        // patchset path.
        mMWPurpose = "DOWNGRADE_GI";
      }

      if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
      {
        /* Delegate logic for downgrade to a seperate function. This is done to make the code safe and manage it better */
        try
        {
          retCode = setPatchsetVariables();
        }
        catch(ProcedureException ex)
        {
          writeMessage("\n Error in setting patchset update variables : "+ex.getMessage());
          retCode = -1;
        }

        if(retCode < 0)
        {
          return retCode;
        }
      }
    }
    else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GIMR")) {
      if(isNullOrEmpty(destHomeLocation)) {
        try {
          if (isNullOrEmpty(mSourceTargetVersion))
            mSourceTargetVersion = ConfigUtil.getRdbmsVersionForHome(mConnection, getFirstTargetName(), mTargetType);

          // GIMR downgrade is refused for upgrade jobs.
          if (mIsUpgrade) {
            writeMessage("\n GIMR Downgrade operations are not supported for lessar than 21c clusters.");
            return -43;
          }
          // Each target overwrites the same properties, so the last target in map iteration order
          // determines the final values.
          for (Map.Entry<String, String> entry :
               mTargetNameGuidMap.entrySet()) {
            targetName = entry.getKey();
            targetGuid = entry.getValue();
            //Get current CRS home location
            currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection, targetGuid);
            writeLogAndMessages("Current CRS Location: " + currentCRSHomeLocation);
            if (isNullOrEmpty(currentCRSHomeLocation)) {
              writeMessage("Could not find CRS homr location.");
              return -52;
            }
            setProperty("GRID_HOME_LOCATION",currentCRSHomeLocation, true);
            //Find hostname from the target name
            targetHostName = getCurrentDatabaseMachineName(targetName);
            if (isNullOrEmpty(targetHostName)) {
              writeMessage("Could not find target host name.");
              return -52;
            }

            //find the current GIMR home location
            currentHomeLocation =
                ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation, targetHostName, mNormalCredentialNameOwnerStr);
            //fetch destination GIMR home location
            String destGimrHomeLocation = null;
            if (!isNullOrEmpty(mVersionId)) {
              destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", mVersionId);
            }
            else {
              destGimrHomeLocation = getDestinationGimrHomeProperty(targetGuid, "LOCATION", null);
            }
            setProperty("NEW_ORACLE_HOME_LOCATION", destGimrHomeLocation, true);

            try {
              currentVersion =
                  ConfigUtil.getHomeVersionbyHomeLocandHostName(EMSecurityContext.getConnection(), targetHostName,
                                                                currentHomeLocation);
              destVersion =
                  ConfigUtil.getHomeVersionbyHomeLocandHostName(EMSecurityContext.getConnection(), targetHostName,
                                                                destGimrHomeLocation);
            } catch (Exception e) {
              writeMessage("Unable to get versions of source and destination Oracle home");
              s_log.severe("Unable to get versions of source and destination Oracle home", e);
              return -43;
            }

            // Both versions must be present before the substring parsing that follows.
            if (isNullOrEmpty(currentVersion))
              return -50;

            if (isNullOrEmpty(destVersion))
              return -50;

            majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :" + majordestHomeVersion);
            majorCurrHomeVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
            s_log.info("\n Major curent versions is : " + majorCurrHomeVersion);

            boolean isDBVersion21c = false;
            boolean isDowngrade = false;

            try {
              isDBVersion21c = ConfigUtil.isDbVersion21cOrGreater(majorCurrHomeVersion);
              if (isDBVersion21c) {
               StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
               Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
               StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
               Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
               if (destBaseVersion < currBaseVersion)
                 isDowngrade = true;
              }
            } catch (Exception e) {
              s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",
                           e);
            }
            if (isDBVersion21c && isDowngrade) {
              // GIMR downgrade is not supported.
             writeMessage("\n Downgrade operations are not supported using Fleet Maintenance.");
              return -43;
            }
            s_log.info("Destination Home Location: " + destGimrHomeLocation);
            if (!isNullOrEmpty(destGimrHomeLocation))
              setProperty("NEW_ORACLE_HOME_LOCATION", destGimrHomeLocation, true);
            s_log.info("Current Home Location: " + currentHomeLocation);
            if (!isNullOrEmpty(currentHomeLocation)) {
              setProperty("SOURCE_GIMR_HOME_LOCATION", currentHomeLocation, true);
              setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation, true);
            }
            // currentHomeVersion is never assigned on this path, so this line stores null.
            // newHomeVersion is taken from destVersion instead.
            if (skipSwitchDatabase)
              destHomeVersion = currentHomeVersion;
            newHomeVersion = destVersion;
            newHomeLocationVar = (String)mProperties.get("NEW_ORACLE_HOME_LOCATION");
          }
        } catch (Exception e) {
          writeMessage("Error in oracle home details. Check OMS logs for more details.");
          s_log.severe("Error in oracle home details." + e.getMessage());
          return -43;
        }
      } //ends destHomeLocation NULL
      // setPatchsetVariables always runs for a GIMR rollback, whether or not the downgrade check
      // passed.
      try {
        retCode = setPatchsetVariables();
      } catch (ProcedureException ex) {
        writeMessage("\n Error in setting patchset update variables : " + ex.getMessage());
        retCode = -1;
      }

      if (retCode < 0) {
        return retCode;
      }
    }
    else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA") || mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
    {
      
      if (isNullOrEmpty(destHomeLocation)) {
        try {
          if (skipSwitchDatabase) {
            String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList, mTargetType);
            setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
          } else {
            String isRestoreDB = mProperties.getProperty("RESTORE_DB");
            // A restore reuses the home locations stored by the most recent failed update of the
            // first target.
            if(!isNullOrEmpty(isRestoreDB) && "true".equalsIgnoreCase(isRestoreDB) &&
              (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB"))) {
              //For a database restore, the Oracle Home locations are taken from the
              //data of the most recent failed update procedure.

              currentHomeLocation =
                  FleetOperationsUtil.fetchRecentFailedUpdateProcNvpData(mConnection, getFirstTargetGuid(), mMWPurpose,
                                                                         "NEW_ORACLE_HOME_LOCATION");
              writeMessage("Higher Version Home location: " + currentHomeLocation);
              if (isNullOrEmpty(currentHomeLocation)) {
                writeMessage("Unable to fecth higher version home location for restoring the database\n");
                s_log.severe("Unable to fecth higher version home location for restoring the database\n");
                return -43;
              }

              //The lower Oracle Home details come from ORACLE_HOME_TARGET_DETAILS of the failed update.
              String oracleHomeTargetDetails =
                FleetOperationsUtil.fetchRecentFailedUpdateProcNvpData(mConnection, getFirstTargetGuid(), mMWPurpose,
                                                                       "ORACLE_HOME_TARGET_DETAILS") ;
              writeMessage("Oracle Home target details:" + oracleHomeTargetDetails);
             
              String oracleHomeName = null;
              //ORACLE_HOME_TARGET_DETAILS looks like below:
              //home_name:home_target_name:/path/to/home;OH_Type:oracle_home;
              String[] oracleHomeDetailsArray = oracleHomeTargetDetails.split(";");
              if(oracleHomeDetailsArray != null && oracleHomeDetailsArray.length > 0) {
                String oracleHomeTargetDetail = oracleHomeDetailsArray[0];
                if(oracleHomeTargetDetail != null && !oracleHomeTargetDetail.isEmpty()) {
                  if (oracleHomeTargetDetail.endsWith(";")){
                      oracleHomeTargetDetail = oracleHomeTargetDetail.substring(0, oracleHomeTargetDetail.length()-1);
                  }

                  String[] homeDetailArray = oracleHomeTargetDetail.split(":");
                  if(homeDetailArray != null && homeDetailArray.length > 1) {
                    oracleHomeName = homeDetailArray[1];
                    destHomeLocation =
                        ConfigUtil.getOracleHomeLocationByHomeGuid(mConnection, getTargetGuid(oracleHomeName,
                                                                                              "oracle_home"));
                  }
                }
              }

              if (isNullOrEmpty(destHomeLocation)) {
                writeMessage("Unable to fecth lower version home location for restoring the database\n");
                s_log.severe("Unable to fecth lower version home location for restoring the database\n");
                return -43;
              }

              //Record the source and destination locations.
              setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation,true);
              setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
              setProperty("NEW_ORACLE_HOME_LIST", destHomeLocation,true);
              writeMessage("\n Source Home location:"+currentHomeLocation);
              writeMessage("\n Destination Home location:"+destHomeLocation);

              // Versions are filled in only when the host name is found. Otherwise they stay null
              // and the check below returns -43.
              String databaseTargetHostName = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
              if(!isNullOrEmpty(databaseTargetHostName)){
                currentVersion = ConfigUtil.getHomeFullVersionbyGUID(mConnection, ConfigUtil.getOHGuid(mConnection, currentHomeLocation, databaseTargetHostName));
                destVersion = ConfigUtil.getHomeFullVersionbyGUID(mConnection, ConfigUtil.getOHGuid(mConnection, destHomeLocation, databaseTargetHostName));
                newHomeVersion = destVersion;
                newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
                writeMessage("\n Source Home Version:"+currentVersion);
                writeMessage("\n Destination Home Version:"+destVersion);
              }
            } else {

              destHomeLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION",mImageId);

              // The home given in the job is the fallback when the image gives no location.
              if (isNullOrEmpty(destHomeLocation) && !isNullOrEmpty(mdestinationOH)) {
                destHomeLocation = mdestinationOH;
              }

              setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
              setProperty("NEW_ORACLE_HOME_LIST", destHomeLocation,true);

              currentHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,  getFirstTargetGuid());
              setProperty("SOURCE_ORACLE_HOME_LIST", currentHomeLocation,true);

              try {
                currentVersion = getRDBMSVersion(getFirstTargetGuid());
                destVersion = getOldHomeVersion(getFirstTargetGuid());
                // If the destination home version is not found, take it from the destination home given in the job.
                if (isNullOrEmpty(destVersion) && !isNullOrEmpty(mdestinationOH)) {
                  destVersion = getHomeVersionbyHomeLocandHostName();
                }
                newHomeVersion = destVersion;
                newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");
              } catch (Exception e) {
                writeMessage("Unable to get versions of source and destination Oracle home");
                s_log.severe("Unable to get versions of source and destination Oracle home", e);
                return -43;
              }
            }

            if (isNullOrEmpty(currentVersion) || isNullOrEmpty(destVersion)) {
              writeMessage("Unable to get versions of source and destination Oracle home");
              s_log.severe("Unable to get versions of source and destination Oracle home");
              return -43;
            }

            majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :" + majordestHomeVersion);

            majorCurrHomeVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
            s_log.info("\n Major curent versions is : " + majorCurrHomeVersion);

            boolean isDowngrade = false;

              StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
              Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

              StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
              Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());

              try
              {
                isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(majorCurrHomeVersion);
                if(isDBVersion18c)
                {
                  if(destBaseVersion < currBaseVersion)
                    isDowngrade = true;
                }
              }
              catch(Exception e)
              {
                s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",e);
              }

              //There is a change in version
              if((!isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) || (isDBVersion18c && isDowngrade))
              {
                if (!mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA") && !mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
                  // Database downgrade is not supported.
                  writeMessage("\n Downgrade database operations are not supported using Fleet Maintenance.");      
                      return -43;
                }
                writeMessage("\nDowngrading oracle restart..");
                if (destBaseVersion == 11) {
                  writeMessage("\n Downgrade operations are not supported to 11g releases using Fleet Maintenance.");      
                  return -55;
                }
                mMWPurpose = "DOWNGRADE_SIHA";
              }
            }
        }
        catch (Exception e){
          writeMessage("Error in oracle home details. Check OMS logs for more details.");
          s_log.severe("Error in oracle home details." + e.getMessage());
          return -43;
        }
      }
       // Delegate logic for downgrade to a seperate function. This is done to make the code safe and manage it better
      if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
      {
        try
        {
          retCode = setPatchsetVariables();
        }
        catch(ProcedureException ex)
        {
          writeMessage("\n Error in setting patchset update variables : "+ex.getMessage());
          retCode = -1;
        }

        if(retCode < 0)
        {
          return retCode;
        }
      }
    }
    else if ((mMWPurpose.equalsIgnoreCase("UPDATE_PDB")) || (mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")) || (mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")))
    {
      // With validations skipped, PDB inputs are not processed at all.
      if(!skipValidations)
      {
        try
        {
          // A destination CDB marks an emergency PDB update.
          if (!isNullOrEmpty(mdestinationCDB))
          {
            processInputPDBsForEmergencyUpdate();
          }
          else
          {
            processInputPDBs();
          }
         }
        catch (SQLException e)
        {
          writeMessage("Error in extracting PDB Details. Check OMS logs for more details.");
          s_log.severe("Error in extracting PDB Details." + e.getMessage());
          return -43;
        }
        catch (PDBException | ProcedureException pdbEx)
        {
          s_log.severe(pdbEx.getMessage());
          return -43;
        }
      }
    }

    // give unique parent ID
    setProperty("PARENT_ID","1");
    if (!isNullOrEmpty(mImageId))
      setProperty("IMAGE_ID",mImageId);
    if (!isNullOrEmpty(mVersionId))
      setProperty("MAINTENANCE_VERSION_ID",mVersionId);

    setPlatformSpecificPaths();
    // A missing IS_NOT_WINDOWS parses as false, so the run is treated as Windows.
    Boolean isWindows= !Boolean.valueOf(mProperties.getProperty("IS_NOT_WINDOWS"));
    if(isWindows){
        setWindowsTypeAccount();
    }
    // Returns 0 on success or the negative code of the first failing step.
    return retCode;

  }
}
