/*
 * Prepares a listener migration or rollback job from a maintenance window. execute reads the
 * window's purpose and its targets' name=value input data, and loads each pair into job variables
 * and the shared parameters map. It then builds a nested target list in which each host entry
 * carries one child target per listener. For MIGRATE_LISTENER it resolves the new Oracle home and
 * runs per-listener validations before the list is built; for ROLLBACK_LISTENER each host's
 * destination home is read from lifecycle history instead. Fields carry state between these steps,
 * so execute's call order matters: input must be parsed before any parameters lookup, and the
 * platform flag is only known once the target list has been built.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.listener;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Instance fields carry state between the helper methods; winSecPwd and m_windows are set once and
 * then reused for every later listener in the run.
 */
public class GISMigrateListenerInitializeDP extends DbProvCommonComputeStep
{
  /**
   * Target GUIDs of every maintenance window target, rebuilt by setInputData;
   * constructTargetListForListenerUpgrade declares a local of the same name that shadows it.
   */
  private List<String>             lsnrTargetList              = null;
  private String                   mMaintenanceWindowId        = null;
  private String                   mMaintenanceWindowPurpose   = null;
  private static Logger            mLogger                     = Logger.getLogger (GISMigrateListenerInitializeDP.class);
  private GIMaintenanceWindowManager   giMaintenanceWindowManager   = null;
  /**
   * Newline-separated name=value text from a maintenance window target; after setInputData it
   * holds the last target's text, with carriage returns removed.
   */
  private String                   mInputData                  = null;
  /**
   * Pairs parsed by loadDPVariables; stays null when there is no input data, and keys given
   * without a value map to null.
   */
  private Map<String, String>      parameters                  = null;
  /**
   * Destination home for a migration, from NEW_ORACLE_HOME_LOCATION or else the target's
   * destination home property; stays null on rollback.
   */
  private String                   newOracleHome               = null;
  /**
   * Finds the install location of the home a target used before its last lifecycle change, by
   * joining the history row's old home GUID to that home's INSTALL_LOCATION property; bound with
   * the listener target GUID.
   */
  public static final String       GET_PREV_HOME_LOCATION      = "SELECT UNIQUE(B.PROPERTY_VALUE) FROM GP_DB_GI_TGT_LCM_HISTORY A, MGMT$TARGET_PROPERTIES B WHERE "
      + "A.OLD_ORACLE_HOME_GUID = B.TARGET_GUID AND B.PROPERTY_NAME='INSTALL_LOCATION' AND  A.TARGET_GUID=?";
  /**
   * Separator for TARGET_NAME_TYPE values such as name:oracle_listener and for Windows credential
   * names given as CRED_NAME:OWNER.
   */
  private static final String CRED_SEP                        = ":";
  private String                   maintDefName                = "";
  /**
   * Null until setPlatformDetails finds platform data; isWindows reports false while it is
   * unknown.
   */
  private Boolean               m_windows                   =  null;
  private String                  winSecCreds  = null;
  /**
   * Empty means not yet resolved; once set, the same password goes to every later listener child
   * target.
   */
  private String                  winSecPwd               = "";
  public static final String        LOCATION                    = "LOCATION";
  public static final String        ALL_ROLLBACK                = "ROLLBACK";
  public static final String        VERSION                    = "VERSION";
  /**
   * Filled from the target_list and target_type input keys; used to find the target GUID for the
   * home lookup and for the Windows account check.
   */
  private String                      targetName = null;
  private String targetType = null;
  private GIManager                mGIManager                  = null;
  
  @Override
  public Object execute () throws ProcedureException
  {
    try
    {
      mMaintenanceWindowId     = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
      // Both managers wrap the step's repository connection; they are built before the ID check
      // but not used until after it.
      giMaintenanceWindowManager    = new GIMaintenanceWindowManager(getConn ());
      mGIManager = new GIManager(getConn ());
     
      if (DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowId))
      {
        writeErrMsgToJobLog("The mandatory input Maintenance Window ID is not specified");
        throw new ProcedureException ("The mandatory input Maintenance Window ID is not specified");
      }
      
      writeDebugMsgToJobLog ("\nStarting pre processing routine for Switch Listener Procedure...");     
      writeDebugMsgToJobLog ("\n\t Getting maintenance window ID...");
      mMaintenanceWindowId    = getVariableValueAsString ("MAINTENANCE_WINDOW_ID");
      writeDebugMsgToJobLog ("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
            
      writeDebugMsgToJobLog ("\n\t Getting maintenance window purpose...");
      // Sets mMaintenanceWindowPurpose, which decides below whether a new home is required and,
      // later, whether destination homes come from history.
      setMaintenanceWindowsPurpose ();
      writeDebugMsgToJobLog ("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
      
      writeDebugMsgToJobLog ("\n\t Getting input data maintenance window...");
      // Must run before loadDPVariables, which parses the text this leaves in mInputData.
      setInputData ();
      writeDebugMsgToJobLog ("\n\t Getting input data maintenance window received.");
      writeDebugMsgToJobLog ("\n\t Loading DP variables values using input data...");
      // Also captures targetName and targetType; every parameters lookup below depends on this
      // having run.
      loadDPVariables ();  
      writeDebugMsgToJobLog ("\n\t Loading DP variables values using input data complete.");
      
      // Only a migration needs the new home; for ROLLBACK_LISTENER newOracleHome stays null and
      // each host's previous home is used instead.
      if("MIGRATE_LISTENER".equalsIgnoreCase(mMaintenanceWindowPurpose))
      {
        newOracleHome = parameters.get ("NEW_ORACLE_HOME_LOCATION");
        mLogger.severe ("\nNew Oracle Home Location="+ newOracleHome, new Object[0]);
        
        if(DbProvCommonUtil.isNullOrEmpty(newOracleHome))
        {
         // Fallback when the input gave no home: the LOCATION destination home property, found
         // through the GUID of the target named in target_list.
         String tgtGuid = DbProvCommonUtil.getTargetGuid (targetName, targetType);
         mLogger.severe ("\n Target Name="+ targetName+" Target Type="+ targetType+" Target Guid="+ tgtGuid, new Object[0]);
         if(!DbProvCommonUtil.isNullOrEmpty (tgtGuid))
         {
           newOracleHome = mGIManager.getDestHomeProp (tgtGuid, targetName,targetType, LOCATION);
         }
          
         writeDebugMsgToJobLog ("\nNew Oracle Home Location="+ newOracleHome);
        }
        
        // Reaching here with no home means neither the input nor the repository property supplied
        // one.
        if(DbProvCommonUtil.isNullOrEmpty(newOracleHome))
        {
          writeErrMsgToJobLog ("\n New Home location cannot be null.Please deploy the current version of the image and retry");
          throw new ProcedureException("New Home location cannot be null.Please deploy the current version of the image and retry");
        }
        else
        {
          setVariableValue ("NEW_HOME_LOCATION", newOracleHome);
        }
        
        // Validations run only for migrations and before any target is created, so a failing check
        // stops the step before the list is built.
        performValidationOperation();
      
      }
      setVariableValue ("DEST_WORKING_DIRECTORY",parameters.get ("WORK_DIR_LOC")); 
      writeDebugMsgToJobLog("\nWorking directory is :" + parameters.get ("WORK_DIR_LOC"));
      
      // Set the PATH separator to use on the target
      if( "true".equalsIgnoreCase( parameters.get ("NOT_WINDOWS")))
      {
        setVariableValue ("FILE_PATH_SEP", "/");
      }
      else
      {
        // Reached for false, any other text, or a missing NOT_WINDOWS key.
        setVariableValue ("FILE_PATH_SEP", "\\");
      }
      
      // this code is to construct the list of listener targets which we need to migrate
      constructTargetListForListenerUpgrade ();
      
      // isWindows reads m_windows, which only the target list build sets, so this check must stay
      // after that call; it stays false when no platform data was found.
      if (isWindows())
      {
        // Its return code, 0 or -48 when the target's host cannot be found, is not inspected here.
        validateLocalAccountCreds();  
      }
    }
    catch (Exception e)
    {
      // Every failure, including ProcedureExceptions raised above, is rewrapped with only the
      // original message appended; the cause itself is not attached.
      throw new ProcedureException ("Error occurred in the execute funtions. Check OMS logs for details" + e.getMessage ());
    }
    return null;
  }
  
  /**
   * Takes the purpose of the first definition returned for the window ID and publishes it as
   * MAINTENANCE_PURPOSE; an empty definition list fails on get(0), which execute rewraps.
   */
  protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException
  {

    mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();
    
    try
    {
      setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
    }
    catch (LockedVariableException e)
    {
      mLogger.severe("Unable to set Version ID: " + e.getMessage(), new Object[0]);
      throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
    }

  }

  
  /**
   * Reads the window's name and targets; each target's GUID is collected, while mInputData is
   * overwritten per target, so only the last target's input text reaches loadDPVariables.
   */
  protected void setInputData() throws ProcedureException, SQLException
  {
    lsnrTargetList   = new ArrayList<String>();
    List<GIMaintenanceWindowTarget> maintTargets;
    
    maintDefName  = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmName();
   
    maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
    
    // An empty window is fatal because no input data could be derived from it.
    if(maintTargets.size() < 1)
    {
      writeErrMsgToJobLog("\n\n No targets are added to the maintenance windows");
      throw new ProcedureException("\n No targets are added to the maintenance windows");
    }
    
    for (GIMaintenanceWindowTarget tgt : maintTargets)
    {
      mInputData           = tgt.getmInputDataNVP();
      if (mInputData !=null)
        mInputData = mInputData.replace("\r", "");// strip carriage returns
     
      lsnrTargetList.add (tgt.getmTargetGuid());
    }
  }
 
  
  /**
   * Builds DEST_TARGET_LIST_FOR_LISTENER_UPGRADE from LSNR_INFO_TARGET_LIST, whose entries are
   * split on :: and whose fields are split on ; as host, source home, listener target names,
   * listener names and ports, the last three comma-separated and matched by position. For example
   * host1;/u01/oh1;L1,L2;LISTENER,LSNR2;1521,1522 gives one host target with two child listener
   * targets. Host targets get home, base home and credential properties, and each child repeats
   * them for its listener.
   */
  private void constructTargetListForListenerUpgrade() throws ProcedureException 
  {
    TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_LISTENER_UPGRADE");
    
    // Rollback is the only case allowed without newOracleHome, since each entry's destination is
    // then read from history.
    boolean isRollback = "ROLLBACK_LISTENER".equalsIgnoreCase(mMaintenanceWindowPurpose);
    
    if(!isRollback && DbProvCommonUtil.isNullOrEmpty(newOracleHome))
    {
      writeErrMsgToJobLog("Destination Oracle home path is not passed.");
      throw new ProcedureException("Destination Oracle home path is not passed.");
    }
    
    
    // Either value may be the literal pref_creds, meaning preferred credentials are looked up
    // instead of resolving a credential GUID.
    String credsGuid = parameters.get ("NORMAL_CREDS_GUID");
    String privCredsGuid = parameters.get ("PRIVILEDGE_CREDS_GUID");
      
    if(DbProvCommonUtil.isNullOrEmpty(credsGuid))
    {
      writeErrMsgToJobLog("Credentials of Destination Oracle home not passed.");
      throw new ProcedureException("Credentials of Destination Oracle home not passed.");
    }
    
    String lsnrInfoString  = parameters.get("LSNR_INFO_TARGET_LIST");
    String destOracleHome = null;
    String destOracleBaseHome = null;
    String srcOracleBaseHome = null;
    
    writeDebugMsgToJobLog("\nListener data for this switch procedure is as follows :");
    
    // Collects hosts seen so far; setPlatformDetails uses it when the platform is first resolved,
    // so only hosts up to that point are considered.
    List<String> hostList = new ArrayList<String>();
    String lsnrs[] = lsnrInfoString.split("::");
    for(String lsnr : lsnrs)
    {
      String lsnrInfo[] = lsnr.split(";");
      Target tgt = createTarget(targetList);
      tgt.setType("host");
      tgt.setName(lsnrInfo[0]);
      
      hostList.add(lsnrInfo[0]);
      if (!isRollback)
      {
        destOracleHome = newOracleHome;
      }
      else
      {
        // The previous home is read for the entry's first listener target name only and applies to
        // every listener of that host entry.
        destOracleHome = getPrevHomeLocation(lsnrInfo[2].split(",")[0]);
        if(DbProvCommonUtil.isNullOrEmpty(destOracleHome))
        {
          writeErrMsgToJobLog("Previous Oracle home location for the listener could not be found.");
          throw new ProcedureException("Previous Oracle home location for the listener could not be found.");
        }
      }
      
      // Base home defaults to the home itself and is replaced only when the repository config
      // reports isROOH for it.
      destOracleBaseHome = destOracleHome;

      try
      {
        ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH (getConn (), destOracleHome, lsnrInfo[0]);
        if (roohConfig != null && roohConfig.isROOH ())
        {
          destOracleBaseHome = roohConfig.getOracleBaseHome();
        }
      }
      catch(Exception e)
      {
        writeErrMsgToJobLog("Error occurred while checking the destination home is ROOH."+e.getMessage());
        throw new ProcedureException("Error occurred while checking the destination home is ROOH.." + e.getMessage());
      }
      
      writeDebugMsgToJobLog("\n\t\t" + lsnr);
      writeDebugMsgToJobLog("\n\t\t Destination Oracle Home for this set of listeners  - " + destOracleHome);
      writeDebugMsgToJobLog("\n\t\t Destination Oracle Base Home for this set of listeners  - " + destOracleBaseHome);
     
      srcOracleBaseHome = lsnrInfo[1];
      try
      {
        // Same base home resolution, applied to the source home in field 1.
        ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH (getConn (),lsnrInfo[1], lsnrInfo[0]);
        if (roohConfig != null && roohConfig.isROOH ())
        {
          srcOracleBaseHome = roohConfig.getOracleBaseHome();
        }
      }
      catch(Exception e)
      {
        writeErrMsgToJobLog("Error occurred while checking the source home is ROOH."+e.getMessage());
        throw new ProcedureException("Error occurred while checking the source home is ROOH.." + e.getMessage());
      }
      
      
      writeDebugMsgToJobLog("\n\t\tSource Oracle Home for this set of listeners  - " + lsnrInfo[1]);
      writeDebugMsgToJobLog("\n\t\t Source Oracle Base Home for this set of listeners  - " + srcOracleBaseHome);
      
      setTargetPropertyForStringVal(tgt, "LSNR_SOURCE_ORACLE_HOME", lsnrInfo[1]);
      setTargetPropertyForStringVal(tgt, "LSNR_DEST_ORACLE_HOME", destOracleHome);
      setTargetPropertyForStringVal(tgt, "LSNR_SOURCE_ORACLE_BASE_HOME", srcOracleBaseHome);
      setTargetPropertyForStringVal(tgt, "LSNR_DEST_ORACLE_BASE_HOME", destOracleBaseHome);
      setTargetPropertyForStringVal(tgt, "LSNR_TARGET_NAME_LIST", lsnrInfo[2]);
      setTargetPropertyForStringVal(tgt, "LSNR_NAME_LIST", lsnrInfo[3]);
      setTargetPropertyForStringVal(tgt, "LSNR_PORT_LIST", lsnrInfo[4]);
      // Each target gets a fresh session value, UPGLSNR- followed by 32 hex characters from
      // createGuid.
      setTargetPropertyForStringVal(tgt, "SESSION_TS_LOC", "UPGLSNR-"+createGuid());
      
      
      try
      {
        // With pref_creds the OS credential is the named credential associated with the Oracle
        // home target's preferred HostCredsNormal set; otherwise credsGuid is resolved directly.
        if(credsGuid.equals("pref_creds"))
        {
          EMCredentialReferenceForCredSet prefCred = null;

          try
          {
            String ohTgtName= DbProvCommonUtil.getOracleHomeTargetName (EMSecurityContext.getConnection () , lsnrInfo[0], lsnrInfo[1]);
            prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil .getCredentialReference (null, ohTgtName,"oracle_home", "HostCredsNormal");

            EMCredentialReference os_creds =  prefCred .getAssociatedNamedCredentialReference (ohTgtName);
            tgt.addCredential ("db_os_creds",os_creds);  
          }
          catch (SQLException e)
          {
            writeErrMsgToJobLog("\n\n Error encountered while fetching the Associated named credentials for the target " + lsnrInfo[1] + e.getLocalizedMessage ());
            throw new ProcedureException (e.getLocalizedMessage());           
          }
        }
        else
        {
          tgt.addCredential ("db_os_creds",getCredentialReference(credsGuid));
        }
      }
      catch(Exception e)
      {
        writeErrMsgToJobLog("Error occurred while setting credentials to target."+e.getMessage());
        throw new ProcedureException("Error occurred while setting credentials to target." + e.getMessage());
      }
      
      String lsnrTgtNames[] = lsnrInfo[2].split(",");
      String lsnrNames[] = lsnrInfo[3].split(",");
      String portNames[] = lsnrInfo[4].split(",");
      // Children go into the host target's own DEST_TARGET_FOR_LISTENER_UPGRADE list; this local
      // shadows the field of the same name.
      TargetList lsnrTargetList = (TargetList) tgt.getProperty("DEST_TARGET_FOR_LISTENER_UPGRADE");
      
      // The bound is the number of listener target names; the name and port lists need at least as
      // many items, matched by position.
      for(int i=0; i < lsnrTgtNames.length; i++)
      {
        Target innertgt = createTarget(lsnrTargetList);
        innertgt.setType("host");
        innertgt.setName(tgt.getName());
        setTargetPropertyForStringVal(innertgt, "LSNR_SOURCE_ORACLE_HOME", lsnrInfo[1]);
        setTargetPropertyForStringVal(innertgt, "LSNR_DEST_ORACLE_HOME", destOracleHome);
        writeDebugMsgToJobLog("\nSource Oracle Base Home for this listener  - " + srcOracleBaseHome);
        writeDebugMsgToJobLog("\n Destination Oracle Base Home for this listener  - " + destOracleBaseHome);
        setTargetPropertyForStringVal(innertgt, "LSNR_SOURCE_ORACLE_BASE_HOME", srcOracleBaseHome);
        setTargetPropertyForStringVal(innertgt, "LSNR_DEST_ORACLE_BASE_HOME", destOracleBaseHome);
        setTargetPropertyForStringVal(innertgt, "LSNR_TARGET_NAME", lsnrTgtNames[i]);
        setTargetPropertyForStringVal(innertgt, "LSNR_NAME", lsnrNames[i]);
        setTargetPropertyForStringVal(innertgt, "TARGET_NAME_TYPE", lsnrTgtNames[i] + CRED_SEP + "oracle_listener");
        setTargetPropertyForStringVal(innertgt, "LSNR_PORT", portNames[i]);
        // Blank by default; overwritten below when the platform is Windows.
        setTargetPropertyForStringVal(innertgt, "WIN_SEC_PWD","");
        setTargetPropertyForStringVal(innertgt, "SESSION_TS_LOC","UPGLSNR-"+createGuid());
        
        try
        {
         
          EMCredentialReference os_creds = null;
          if(credsGuid.equals("pref_creds"))
          {
          EMCredentialReferenceForCredSet prefCred = null;
            try
            {
              String ohTgtName= DbProvCommonUtil.getOracleHomeTargetName (EMSecurityContext.getConnection () , lsnrInfo[0], lsnrInfo[1]);
              prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil .getCredentialReference (null, ohTgtName,"oracle_home", "HostCredsNormal");

              os_creds =  prefCred .getAssociatedNamedCredentialReference (ohTgtName);
              }
              catch (SQLException e)
              {
                writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + lsnrInfo[1] + e.getLocalizedMessage ());
                throw new ProcedureException (e.getLocalizedMessage());           
              }
          }
          else
          {
          os_creds = getCredentialReference(credsGuid); 
          }
          innertgt.addCredential ("db_os_creds",os_creds);
          
          // The platform is resolved on the first child target and retried for later ones while no
          // platform data has been found.
          if(m_windows == null)
          {
            setPlatformDetails(hostList);
          }
          if(isWindows())
          {
            // winSecPwd is resolved once and reused. Every listener gets WIN_SEC_PWD set here.
            if(DbProvCommonUtil.isNullOrEmpty(winSecPwd))
            {
              // A named credential in CRED_NAME:OWNER form takes precedence; otherwise the
              // HostPassword attribute of this listener's OS credential is used.
              winSecCreds =  parameters.get ("WIN_SEC_NAMED_CRED_NAME");
              if(!DbProvCommonUtil.isNullOrEmpty(winSecCreds))
              { 
                winSecPwd = getWindowsSecPwd(winSecCreds);
              }
              else
              {
                winSecPwd = new String(os_creds.getCredential().getAttributeValue("HostPassword"));
              }
            }
            setTargetPropertyForStringVal(innertgt, "WIN_SEC_PWD",winSecPwd);
          }
          
          // Root credentials follow the same pref_creds rule, but preferred ones come from the
          // host's HostCredsPriv set rather than the Oracle home.
          if(privCredsGuid.equals("pref_creds"))
          {
            EMCredentialReference emCredRef = getPreferredCredentials(tgt.getName(), "host", "HostCredsPriv"); 
            innertgt.addCredential("root_creds",emCredRef);
          }
          else 
          {
            innertgt.addCredential("root_creds",getCredentialReference(privCredsGuid));
          }
        }
        catch(Exception e)
        {
          writeErrMsgToJobLog("Error occurred while setting credentials to target."+e.getMessage());
          throw new ProcedureException("Error occurred while setting credentials to target." + e.getMessage());
        }
        lsnrTargetList.add(innertgt);
      }
      // The host target is added only after all its children succeed; any failure above aborts the
      // whole build.
      targetList.add(tgt);
    }    
  }
  
  /**
   * Resolves the platform from the first entry returned for the hosts and publishes NOT_WINDOWS.
   * With no platform data m_windows stays null and callers treat the host as non-Windows. A locked
   * NOT_WINDOWS variable is only logged, after m_windows has already been set.
   */
  private void  setPlatformDetails(List<String> tgtHostList) throws  ProcedureException 
  {
    List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);

    if ((null != tgtPlatforms) && (tgtPlatforms.size() > 0))
    {
        DbProvCommonPlatform platform = tgtPlatforms.get(0);
        try
        {
          m_windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
          setVariableValue("NOT_WINDOWS", Boolean.toString(!(isWindows())));
          writeDebugMsgToJobLog("\n\nIs the platform selected not windows? "
                  + getVariableValueAsString("NOT_WINDOWS") + "\n");
        }
        catch (LockedVariableException e)
        {
          writeErrMsgToJobLog("\n\n Error setting NOT_WINDOWS variable. Variable locked.");
        }
    }
    else
    {
        writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
    }
  }
  
  private boolean isWindows()
  {
    if (m_windows == null)
    {
      return false;
    }
    return m_windows;
  }
  
  /**
   * Random UUID with hyphens removed, giving 32 hex characters.
   */
  protected static String createGuid() 
  {
    String guid = UUID.randomUUID().toString().replace("-", "");
    return guid;
  }

  
  /**
   * Splits mInputData on newlines and each line on =. A line with one = maps name to value; name=
   * or a line with no = maps to null, because split drops trailing empty strings; a line with more
   * than one = is skipped. For example a=b gives a to b, force= gives force to null, and url=x=y
   * is ignored. Every kept pair also becomes a job variable.
   */
  private void loadDPVariables() throws ProcedureException   // load the variables specified in user param
  {
    String[]   lines;            // lines in the mInputData: delimited by linefeed
    String[]   pair;             // name/value pair: line separated by '='
    String      name;
    String      value;
    
    // Without input data, parameters stays null.
    if (mInputData == null)
      return;
    
    lines = mInputData.split("\n");
    parameters = new HashMap<String, String>();

    for (String line : lines)
    {
      pair = line.split("=");
      name = "";
      value = "";

      if (pair.length == 2)
      {
        name = pair[0];
        value = pair[1];
        parameters.put(name, value);
      }
      else if (pair.length == 1)
      {
        name = pair[0];
        parameters.put(name, null);
      }
      else
        continue;

      try
      {
        writeDebugMsgToJobLog("\n\n" + name + " | " + value);
        setVariableValue(name, value);
        
        // Matching ignores case, so TARGET_LIST and target_list both set targetName.
        if(name.equalsIgnoreCase ("target_list"))
        {
          targetName = value;
        }
       
        if (name.equalsIgnoreCase ("target_type"))
        {
          targetType = value;
        }
      }
      catch (LockedVariableException lveEx)
      {
        writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
        throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
      }
    }
  }
  
  /**
   * Returns the last row of GET_PREV_HOME_LOCATION for the listener's GUID; null when no row
   * matches or the query fails.
   */
  private String getPrevHomeLocation(String lsnrTargetName) 
  {
    String lsnrTargetGuid = DbProvCommonUtil.getTargetGuid(lsnrTargetName , "oracle_listener");
    
    String           retVal       = null;
    PreparedStatement stmt         = null; 
    ResultSet         rs           = null;
    
    try
    {
      stmt = this.getConn().prepareStatement (GET_PREV_HOME_LOCATION);
      stmt.clearParameters(); 
      stmt.setString(1, lsnrTargetGuid);
      rs = stmt.executeQuery ();
      while(rs.next()) 
      {
        retVal = rs.getString (1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } 
    catch(Exception se)
    {
      writeErrMsgToJobLog("Error in oracle home details. Check OMS logs for more details.");
      mLogger.severe ("Error in oracle home details." + se.getMessage() , new Object[0]);   
      // Errors are logged and return null rather than failing. A rollback then stops on the
      // null destination home.
      return retVal;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return retVal;

  }
 
  /**
   * Resolves a credential GUID through the credential service of the current security context.
   */
  private EMCredentialReference getCredentialReference(String credGuid) throws EMCredentialException
  {
    EMCredentialService credServ = EMSecurityContext.getCredentialService();
    return credServ.getCredentialReference(credGuid);
  }
  
  /**
   * Splits CRED_NAME:OWNER on CRED_SEP and passes owner then name to getCredentialId; for example
   * oscred:admin looks up credential oscred owned by admin and returns its HostPassword. Any
   * failure, including the format error, is rethrown with its localized message only.
   */
  private String getWindowsSecPwd(String winSecCreds) throws  ProcedureException 
  {
    String winPass = null;
    try
    {
      if(!DbProvCommonUtil.isNullOrEmpty(winSecCreds))
      {
        String[] tokens = winSecCreds.split(CRED_SEP);

        if (tokens == null || tokens.length < 2)
        {
           throw new ProcedureException("Wrong format in windows security credentials. " + "Expected: CRED_NAME:OWNER. Found " + winSecCreds + "\n");
        }
        String wCredGUID = EMSecurityContext.getCredentialService().getCredentialId(tokens[1],tokens[0]);
        EMCredentialReference wCreds = getCredentialReference(wCredGUID);
        winPass =  new String(wCreds.getCredential().getAttributeValue("HostPassword"));
      }
      return winPass;
    }
    catch(Exception e)
    {
      writeErrMsgToJobLog("Error while retrieving the windows security credentials\n");
      throw new ProcedureException(e.getLocalizedMessage());  
    }
  }
  
  /**
   * Checks each LSNR_INFO_TARGET_LIST entry using its first listener target name and its host; the
   * first failing check throws and stops the step.
   */
  private void performValidationOperation() throws ProcedureException
  {
    String lsnrInfoString  = parameters.get("LSNR_INFO_TARGET_LIST");
    
    writeDebugMsgToJobLog("\n\n\t*****Performing validations start******");
    String lsnrName = null;
    String hostName = null;
    String lsnrs[] = lsnrInfoString.split("::");
    for(String lsnr : lsnrs)
    {
      String lsnrInfo[] = lsnr.split(";");
      lsnrName = lsnrInfo[2].split(",")[0];
      hostName = lsnrInfo[0];
      // to validate for already running listener from the destination home
      writeDebugMsgToJobLog("\n Now validating listener "+ lsnrName);
      writeDebugMsgToJobLog("\nChecking if target is already running from the current version of the image...");
      iSListenerAlreadyOnCurrentVersion(lsnrName, hostName);
      writeDebugMsgToJobLog("\nChecking if target is in non-default location inside the Oracle Home...");
      iSListenerInsideOh(lsnrName, hostName);
      
      try
      {
        writeDebugMsgToJobLog("\nChecking if target is already running from destination Oracle Home.");
        String targetGuid = FleetOperationsUtil.getTargetGuid(getConn(), lsnrName, "oracle_listener");
        // Fails when the listener is already recorded as running from newOracleHome.
        boolean isPresent = FleetCommonValidations.isTargetPresentInRefHomeLocation(getConn(), targetGuid, newOracleHome);
        
        if(isPresent)
        {
          String errMsg = "\nTarget is already running from destination Oracle Home.";
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
        else
        {
          writeDebugMsgToJobLog("\nCheck passed");
        }
      }
      catch(SQLException e)
      {
        String errMsg = "Error verifying if target is already running from destination Oracle Home" + e.getLocalizedMessage();
        mLogger.severe (errMsg, new Object[0]);
        throw new ProcedureException(errMsg);
      }
    }
    writeDebugMsgToJobLog("\n\t*****Performing validations end******");
  }
  
  /**
   * Fails when the listener's current home equals newOracleHome ignoring case, e.g. /u01/OH19 and
   * /u01/oh19 match; otherwise requires newOracleHome to have an entry for the host in the Oracle
   * home components view.
   */
  private void iSListenerAlreadyOnCurrentVersion(String lsnrName, String hostName) throws ProcedureException
  {
    String homeLocation = null;
    String errMsg = null;
    try
    {
      homeLocation = FleetOperationsUtil.fetchHomeLocation(lsnrName, "oracle_listener");
    }
    catch (SQLException e)
    {
      errMsg = "\nError while retrieving oracle home location";
      mLogger.severe (errMsg, new Object[0]);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    if(homeLocation.equalsIgnoreCase (newOracleHome))
    {
      errMsg = "\nListener is already on current version Oracle home. Migration not needed.";
      writeErrMsgToJobLog(errMsg);
      if("ROLLBACK_LISTENER".equalsIgnoreCase (mMaintenanceWindowPurpose))
        writeErrMsgToJobLog("\n Database needs to be rolled back first"
            + "before proceeding with the listener rollback");
      throw new ProcedureException(errMsg);
    }
    else
    {
      // The catch below also receives the ProcedureException thrown inside, so that case is
      // reported under the generic validation prefix.
      try {
        boolean targetGuidInOHCompView = FleetCommonValidations.isEntryInOHComponentView(getConn(), hostName, newOracleHome);
        if (!targetGuidInOHCompView)
        {
          errMsg = "\nDetails of the new Oracle home target not available in EM repository. Check OMS logs for more details.";
          writeErrMsgToJobLog("\nDetails of the new Oracle home target not available in EM repository. Check OMS logs for more details.");
          mLogger.severe("New Oracle home target details are missing from the Oracle home components view ;mgmt$oh_component' in EM repository.",
              new Object[0]);
          throw new ProcedureException("\nDetails of the new Oracle home target not available in EM repository. Check OMS logs for more details.");
        }
      } catch (Exception e)
      {
        errMsg = "Error while validating listener target details: "+e.getMessage();
        writeErrMsgToJobLog(errMsg);
        mLogger.severe(errMsg, new Object[0]);
        throw new ProcedureException(errMsg);
      }

    }
    writeDebugMsgToJobLog("\nCheck passed");
  }
  
  /**
   * Fails when the listener's ListenerOraDir lies inside its Oracle home but not at network/admin,
   * unless force=true.
   */
  private void iSListenerInsideOh(String lsnrName, String hostName) throws ProcedureException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = getConn()
          .prepareStatement(
              "Select property_name, property_value "
                  + "    FROM mgmt$target_properties " + "    WHERE target_name = ? "
                  + "    AND target_type = ? "
                  + "    AND property_name in ('ListenerOraDir', 'OracleHome') ");
      stmt.clearParameters();
      stmt.setString(1, lsnrName);
      stmt.setString(2, "oracle_listener");
      rset = stmt.executeQuery();
      String lsnrLoc = null;
      String ohLoc = null;
      while (rset.next()) {
        if ("ListenerOraDir".equals(rset.getString(1))) {
          lsnrLoc = rset.getString(2);
        } else if ("OracleHome".equals(rset.getString(1)))
        {
          ohLoc = rset.getString(2);
        }
      }

      // lsnrLoc and ohLoc could be null when pulled from repository,
      // In this case we would pass the check
      if ((lsnrLoc != null && ohLoc != null)) {
        // startsWith runs before trailing separators are stripped. Example: OracleHome /u01/oh/
        // and ListenerOraDir /u01/oh/network/admin/ both lose the trailing slash and equal the
        // Unix default /u01/oh/network/admin, so the check passes; /u01/oh/net would fail.
        if (lsnrLoc.startsWith(ohLoc)) {
          if (lsnrLoc.endsWith("/") || lsnrLoc.endsWith("\\")) {
            lsnrLoc = lsnrLoc.substring(0, lsnrLoc.length() - 1);
          }
          if (ohLoc.endsWith("/") || ohLoc.endsWith("\\")) {
            ohLoc = ohLoc.substring(0, ohLoc.length() - 1);
          }

          String defaultPath = "";
          boolean isUnix = false;
          try {
            // The default path's separator depends on the host OS reported by the repository, not
            // on the FILE_PATH_SEP variable.
            isUnix = ConfigUtil.isTargetOSUnix(getConn(), hostName, "host");
          } catch (SQLException sqle) {
            String errormsg = "\nError while determining OS type for host:" + hostName;
            writeErrMsgToJobLog(errormsg);
            throw new ProcedureException(errormsg, sqle);
          }

          if (isUnix) {
            defaultPath = ohLoc + "/network/admin";
          } else {
            defaultPath = ohLoc + "\\network\\admin";
          }

          if (!lsnrLoc.equals(defaultPath)) {
            writeDebugMsgToJobLog(
                "\nTNS_ADMIN location for the listener is inside the oracle home in a non-default location."
                    + " This configuration is NOT recommended."
                    + " Listener location: " + lsnrLoc);
            // A missing force key parses as false, so the check blocks by default.
            if (!Boolean.parseBoolean(parameters.get("force"))) {
              String validMsg = "\nStopping listener migration. To ignore this validation, use -force=true";
              writeDebugMsgToJobLog(validMsg);
              throw new ProcedureException(validMsg);
            } else {
              writeDebugMsgToJobLog("\nForce flag is true, continuing the migration");
            }
          }
        }
      }
    } catch (SQLException e) {
      String errMsg = "\nUnable to check if listenr is in default location: " + e.getMessage();
      mLogger.severe(errMsg, new Object[0]);
      throw new ProcedureException(errMsg);
    } finally {
      JDBCUtil.close(stmt, rset);
    }
   writeDebugMsgToJobLog("\nCheck passed");
  }
  
  /**
   * Checks the Windows account type of the Oracle home used by the target named in target_list.
   * Returns 0, or -48 when the target's host cannot be found; throws when the type cannot be
   * determined, or is LOCAL without windows_sec_credential. skip_win_creds=true bypasses every
   * check.
   */
  private int validateLocalAccountCreds() throws ProcedureException
  {
    int retVal = 0;
    writeDebugMsgToJobLog("\nChecking for Windows Local Account credential ...");
    String winSecCredName = null;
    String mSkipWinCreds = null;;
    String mtargetName = null;
    String prefCredSetname = null;
    String mNormalCredName = null;
    
    winSecCredName = parameters.get("windows_sec_credential");
    mSkipWinCreds = parameters.get("skip_win_creds");
    // This uses the targetName captured during loading, whatever case the input used.
    mtargetName = targetName;
    prefCredSetname = parameters.get("ORACLE_HOME_NORMAL_CRED_NAME");
    mNormalCredName = parameters.get("normal_credential");
    
    if (Boolean.parseBoolean(mSkipWinCreds))
    {
      writeDebugMsgToJobLog("\n[skip_win_creds] flag is true, Windows Local Account credential validation is skipped.\n");
    }
    else
    {
      String targetGuid = DbProvCommonUtil.getTargetGuid (mtargetName, targetType);
      String host =null;
      TargetInstance tgt =null;
      try 
      {
        tgt = FleetOperationExecuter.getTargetInstance (targetGuid);
        host = tgt.getHost();
      } 
      catch (TargetException e)
      {
        writeDebugMsgToJobLog(" \n  Error getting host for target: " + targetGuid);
        return -48;
      }
      catch(SQLException se)
      {
        return -48;
      }
      String shLocation = null;
      try
      {
      
        shLocation = FleetOperationsUtil.getOHLocationByDbGuid(getConn (), targetGuid);
      }
      catch (SQLException e) 
      {
        throw new ProcedureException("\nUnable to get the OH location.\n"+e.getMessage());
      }
      // SID lookup failures are only logged; the account type query then runs with a null SID.
      String sid = null;
      try {
         sid = FleetOperationExecuter.getTargetInstance (targetGuid).getProperty ("SID");
      } catch (SQLException se) {
        writeDebugMsgToJobLog("\n Unable to get  SID: "+ se.getMessage());
      } catch (TargetException te) {
        writeDebugMsgToJobLog("\n Unable to get  SID: "+ te.getMessage());
      }
      Boolean isPS = null;
      try 
      {
        isPS = FleetOperationsUtil.isPowerShellInstalled(host, prefCredSetname, mNormalCredName);
      }
      catch (Exception e) 
      {
        throw new ProcedureException("Not able to check PowerShell on the host"+e.getMessage());
      }

      // Without PowerShell the account type cannot be read, so validation is skipped with a
      // warning instead of failing.
      if(isPS == false)
      {
        writeDebugMsgToJobLog ("\n    Validation of account type was skipped.");
        writeDebugMsgToJobLog ("\n    **** PowerShell is not detected in system. ***");
        writeDebugMsgToJobLog ("\n    Please be sure that a rigth account type was specified.");
      }
      else
      {
        String AccountType = null;
        try
        {
          AccountType = (FleetOperationsUtil.getWindowsOHAccountType(shLocation, host, sid, prefCredSetname, mNormalCredName));
        }
        catch (Exception e) 
        {
          writeErrMsgToJobLog ("\n\n"+e.getMessage());
          throw new ProcedureException ("\nNot able to detect Windows Home Account type.\nSpecify the flag [skip_win_creds] as true to skip this check\n");
        }
        writeDebugMsgToJobLog (" \n   Home account type detected: "+ AccountType);

        if( AccountType == null)
        {
          throw new ProcedureException ("\nWindows Home Account type detected is null.\nSpecify the flag [skip_win_creds] as true to skip this check\n");
        }
        else if ("LOCAL".equals(AccountType))
        {
          if(DbProvCommonUtil.isNullOrEmpty(winSecCredName))
          {
            throw new ProcedureException (
              "\n Specify the windows_sec_credential to migrate/rollback listener as the Home Account type is Local account.\nOr specify the flag [skip_win_creds] as true to skip this check\n");

          }
          else 
          {
            writeDebugMsgToJobLog ("\n Local account credential is passed.\n");
          }
        }
        else if ("VIRTUAL".equals(AccountType) || "BUILTIN".equals(AccountType))
        {
          writeDebugMsgToJobLog ("\n\n  Windows Local Account credential is not required as the Home Account type is ["+ AccountType+ "] Account.\n");
        }
     }
     
    }
    // Every path that does not throw returns 0, including skipped checks and account types other
    // than LOCAL, VIRTUAL or BUILTIN.
    return retVal;
  }  
}
