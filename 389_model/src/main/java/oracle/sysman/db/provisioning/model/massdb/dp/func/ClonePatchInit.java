/*
 * Reads the inputs of a home-deployment procedure from its DP variables and prepares what later
 * steps need. execute first takes a database connection from the security context, which
 * readDPVariableValues and the FPP helpers query through. A reference home's target GUID decides
 * the procedure type; with no reference home, the image and version are resolved through GIManager
 * instead. For FPP integration, setDeployRestStepData then builds the working-copy map, REST
 * variables, host target lists and working directory. For any other integration type, execute
 * copies the collected fields into the profile procedure's configuration and stores it in
 * DYNAMIC_CONFIG_DATA.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPSeriesInfo;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * <pre>
 * 
 * Description: Deployment Procedure step for deploying an Oracle home from a reference home, a Gold Image or FPP.
 * This step picks up various inputs from UI and stores them in DP variables.
 * For FPP, the payload and other information needed by the REST steps, like SSL trust all or the certificate, are set here as well.
 * 
 * Each input read from UI is dumped in the job log output, which can be used for debugging in case of any failures.
 * 
 * </pre>
 */
public class ClonePatchInit extends DbProvCommonComputeStep
{

  private String          sourceHome            = null;
  private String          destinationHomeLoc    = null;
  private String          patchList             = null;
  /**
   * Opened once in execute and reused by GIManager, the procedure-type lookup and the FPP
   * target-name lookup, so execute must set it before readDPVariableValues runs.
   */
  private Connection      conn                  = null;
  private String          hostCreds             = null;
  private String          rootCreds             = null;
  /**
   * Set only when a reference home is given; a non-empty value makes readDPVariableValues derive
   * procName from the home target instead of the image type.
   */
  private String          targetGuid            = null;
  /**
   * Names the profile procedure whose configuration execute fills; with FM integration an empty
   * value stops the step.
   */
  private String          procName              = null;
  private String          workDir               = null;
  private String          giCred                = null;
  /**
   * Holds the DESTN_SAME_AS_SRC value as read; the initial "false" is replaced on every run that
   * reaches the end of readDPVariableValues.
   */
  private String          destSameasSrc         = "false";
  private String          imageId               = null;
  private String          destHost              = null;
  private GIManager       mGIManager            = null;
  /**
   * May arrive empty, in which case it is filled with the ID of the image's current version.
   */
  private String          mVersionId            = null;
  /**
   * External ID of the chosen image version, later written to GOLD_IMAGE_URN; stays null when no
   * version matches.
   */
  private String          mGoldImageExternalId  = null;
  private String          imageVersion          = null;
  private String          oraBase               = null;
  private String          dbaGroup              = null;
  private String          operGroup             = null;
  private String          bkpGroup              = null;
  private String          dgdGroup              = null;
  private String          kmtGroup              = null;
  private String          asmGroup              = null;
  private String          instGroup             = null;
  private String          windowsCreds          = null;
  private String          fppRestUser           = null;
  /**
   * Read from FLEET_INTG_TYPE only on the image path, so with a reference home it keeps "FM" and
   * the configuration path in execute runs.
   */
  private String          integrationtype       = "FM";
  private String          fppDeployOptions      = null;
  /**
   * Passed to the credential lookup in setFPPHostTargetList; nothing in this class assigns it, so
   * it keeps its initial null.
   */
  private String          prefCredSetname       = null;
  private String          imageType             = null;
  
  /**
   * DP variable names under which the group values are stored in the profile procedure
   * configuration.
   */
  private static final String  SS_DBA_GRP       = "SS_DBA_GRP";
  public static final String  SS_OPER_GRP       = "SS_OPER_GRP";
  public static final String  SS_ASM_GRP        = "SS_ASM_GRP";
  public static final String  SS_BKP_GRP        = "SS_BKP_GRP";
  public static final String  SS_DGD_GRP        = "SS_DGD_GRP";
  public static final String  SS_KMT_GRP        = "SS_KMT_GRP";
  public static final String  SS_INST_GRP       = "SS_INST_GRP";
  public static final String  FPP               = "FPP";
  
  /**
   * Raw IGNORE_ACTIVFILE_EXECUTABLES_CHECK value, passed through to the configuration unchanged.
   */
  private String          checkActiveFileExecutables = null;

  protected final static Logger logger          = Logger.getLogger(ClonePatchInit.class);
  
  /**
   * This is the implementation method to do the operation. It reads the DP variables and, unless FPP is used,
   * sets the dynamic configuration data of the profile procedure.
   *
   * @return null
   * @throws ProcedureException
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("  **** Initialize OOP/Patching Deployment Procedure*****  ");
    final ExecutionData ed = getExecData();

    // The connection is fetched first because readDPVariableValues and the FPP helpers all query
    // through conn.
    try
    {      
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
    }
    catch (SQLException e1)
    {
      writeToErrLogAndThrowException("Error occurred while initializing connection object" + e1.getMessage() + e1);
    }

    try
    {
      // For FPP this call also sets the REST step variables and target lists, since
      // setDeployRestStepData runs inside it.
      readDPVariableValues(ed);

    }
    catch (Exception e2)
    {
      writeToErrLogAndThrowException("Error occurred while DP variables" + e2.getMessage() + e2);
    }
    
    // With FPP the REST data is already set, so no profile configuration is built; any other type,
    // including the default "FM", takes this branch.
    if(!FPP.equalsIgnoreCase(integrationtype))
    {

      try
      {
        final ProcedureConfiguration configuration = CloneHomeUtil.getProfileProcedureConfiguration(procName);
  
        final ConfigData innerData = setProcedureConfiguration(configuration);
  
        final Variable cVar = ed.getVar("DYNAMIC_CONFIG_DATA");
  
        // The filled ConfigData is stored only when the variable exists and data was built;
        // otherwise DYNAMIC_CONFIG_DATA keeps its prior value.
        if (null != cVar && null != innerData)
        {
          cVar.setValue(innerData);
        }
        
      }
      catch (SQLException se)
      {
        writeToErrLogAndThrowException("Error occurred setting config data" + se.getMessage());
      }
      catch (PAFException e)
      {
        writeToErrLogAndThrowException("Error occurred setting config data" + e.getMessage());
      }
      catch (Exception e)
      {
        writeToErrLogAndThrowException("Error occurred setting config data" + e.getMessage());
      }
      
    }
     
    // The step works only through variable side effects, so there is no result to return.
    return null;
  }
  

  /**
   * This method reads all UI inputs form DP variables and stores them in local variables for later use.
   *
   * @param ctx
   * @throws ProcedureException
   */
  private void readDPVariableValues(final ExecutionData ctx) throws ProcedureException
  {
    // A non-empty reference home selects the clone-from-home path; an empty one selects the image
    // path below.
    sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);
    writeDebugMsgToJobLog("\nReference Home=" + sourceHome);

    if (!DbProvCommonUtil.isNullOrEmpty(sourceHome))
    {
      targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");  
    }
    else 
    {
      // IMAGE_ID, VERSION_ID, the base location and the destination host are read only on this
      // path, so they stay null when a reference home is used and are written as such to the
      // configuration.
      imageId = getVariableValueAsString("IMAGE_ID", ctx);
      writeDebugMsgToJobLog("\nImage Id=" + imageId);    
      
      mVersionId = getVariableValueAsString("VERSION_ID", ctx);
      writeDebugMsgToJobLog("\nVersion Id=" + mVersionId);  
       
      oraBase = getVariableValueAsString("ORACLE_BASE_LOC", ctx);
      writeDebugMsgToJobLog("\nOracle Base Loc=" + oraBase);     

      destHost = getVariableValueAsString("DESTN_HOST", ctx);
      writeDebugMsgToJobLog("\nDestination host=" + destHost);     

      
      //Below groups will be spefied by User in UI. That is database administrator group, database operator group, inventory group, Backup and recovery group, Data Guard administration group, Key management groups.
      dbaGroup = getVariableValueAsString("DATABASE_ADMIN_GROUP",ctx);
      operGroup = getVariableValueAsString("DATABASE_OPER_GROUP",ctx);
      bkpGroup = getVariableValueAsString("OSBACKUP_DBA_GROUP",ctx);
      dgdGroup = getVariableValueAsString("OSDG_DBA_GROUP",ctx);
      kmtGroup = getVariableValueAsString("OSKEYMGMT_GROUP",ctx);
      instGroup = getVariableValueAsString("INVENTORY_GROUP",ctx);
      asmGroup = getVariableValueAsString("ASM_DBA_GROUP", ctx);

      
      // Fallback order for the ASM group: an empty ASM value takes the DBA group, and only if that
      // is empty too, the inventory group. Example: ASM "", DBA "dba", inventory "oinstall" gives
      // "dba".
      if (DbProvCommonUtil.isNullOrEmpty(asmGroup) && !(DbProvCommonUtil.isNullOrEmpty(dbaGroup)))
      {
        asmGroup = dbaGroup;
      } 
      else if (DbProvCommonUtil.isNullOrEmpty(asmGroup) && !DbProvCommonUtil.isNullOrEmpty(instGroup))
      {
        asmGroup = instGroup;
      }
      
      integrationtype = getVariableValueAsString("FLEET_INTG_TYPE", ctx);
      
 
      destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION", ctx);
      // The trailing slash is trimmed so the same path goes into the logs, the payload and the
      // working-copy name input.
      destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
      writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);

      hostCreds=getVariableValueAsString("REF_HOST_CREDENTIALS", ctx); 
      writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);     
      
      // Needed only for FPP, where it is handed to populateFPPVariables.
      fppRestUser = getVariableValueAsString("FPP_REST_USER", ctx); 
      
      // getting image information
      
      mGIManager = new GIManager(conn);
      GIObject giObj = null;
      try
      {
        // The image's target type and version drive the procedure type and, for FPP, whether the
        // working copy is software-only.
        giObj = mGIManager.getImage(imageId);
        imageType = giObj.getmTargetType();
        imageVersion = giObj.getmVersion();
        giObj.getmType();
        
        // The FPP data is built here, before PATCH_LIST, the root and Windows credentials and
        // WORKING_DIRECTORY are read below, so setDeployRestStepData can rely only on the fields
        // read above it.
        if (FPP.equalsIgnoreCase(integrationtype))
        {
          setDeployRestStepData();
        
        }
        else
        {

          String provType = getVariableValueAsString("PROV_TYPE", ctx);
          // Maps the image type plus the requested provisioning type to a procedure; an empty
          // result means that pairing is not allowed.
          procName = CloneHomeUtil.setProcTypeFromImageType(imageType, provType);
          
          if (DbProvCommonUtil.isNullOrEmpty(procName))
          {
            writeToErrLogAndThrowException("Target of type " + provType +  " cannot be subscribed to an image of type " + imageType);
          }
              
          if (!DbProvCommonUtil.isNullOrEmpty(mVersionId))
          {
            // A null status fetches every version of the image, which are compared
            // case-insensitively with the requested ID; the first match wins and ends the loop.
            List<GIVersionObject> versions = mGIManager.getVersions(imageId, null);
    
            for (GIVersionObject version : versions)
            {
              if (version.getmVersionId().equalsIgnoreCase(mVersionId))
              {
                mGoldImageExternalId = version.getmExternalId();
    
                break;
              }
            }
          }
          else
          {
            // Without a requested version only current versions are fetched; if several come back,
            // the last one's IDs remain, and with none both fields keep their previous values.
            List<GIVersionObject> versions = mGIManager.getVersions(imageId, GIVersionObject.CURRENT);
    
            for (GIVersionObject version : versions)
            {
              mGoldImageExternalId = version.getmExternalId();
              mVersionId = version.getmVersionId();
            }
          }
        }
      }
      catch (SQLException e)
      {
        writeToErrLogAndThrowException("No image available with this image id.");
      }

      if (giObj == null)
      {
        writeToErrLogAndThrowException("No image available with this image id.");
      }

    }

    patchList = getVariableValueAsString("PATCH_LIST", ctx);     

    
    // Read again outside the branch so both paths get the trimmed destination; on the image path
    // this repeats the earlier read of the same variable.
    destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION", ctx);
    destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
    writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);
    
    hostCreds=getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);  
    rootCreds = getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);     
    writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds); 

    windowsCreds = getVariableValueAsString("WINDOWS_SEC_CREDENTIALS", ctx); 
    // Without separate Windows credentials the host credentials are used, so the field is empty
    // only when both are empty.
    if (DbProvCommonUtil.isNullOrEmpty(windowsCreds))
    {
      windowsCreds = hostCreds;
    }
    writeDebugMsgToJobLog("\n Windows Credentials="  + windowsCreds);

    writeDebugMsgToJobLog("\n Patch List=" + patchList);


    
    //Derive the deployment procedure type from the reference home target
    if (!DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {     
      try
      {
        // On the reference-home path this is the only place procName is set, since the image
        // branch above was skipped.
        procName = CloneHomeUtil.setProcType(conn, targetGuid);
        writeDebugMsgToJobLog("\nDeployment Type =" + procName);
      }
      catch (SQLException se)
      {
        writeToErrLogAndThrowException("Error occurred while deriving Destination Target Name" + se.getMessage());
      }      
    }

    // The check applies only to FM; an FPP run needs no procedure name.
    if (DbProvCommonUtil.isNullOrEmpty(procName) && ("FM".equalsIgnoreCase(integrationtype)))
    {
      writeToErrLogAndThrowException("Procedure name cannpot be empty");
    }


    workDir = getVariableValueAsString("WORKING_DIRECTORY", ctx);    
    writeDebugMsgToJobLog("\nWorkDir location=" + workDir);    
    
    giCred = getVariableValueAsString("REF_GI_CREDENTIALS");   
    writeDebugMsgToJobLog("\nGI Credentials=" + giCred);     
    
    destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC", ctx); 
    writeDebugMsgToJobLog("\nDestination same as source location=" + destSameasSrc);   
    
    checkActiveFileExecutables = getVariableValueAsString("IGNORE_ACTIVFILE_EXECUTABLES_CHECK", ctx);
  }


  /**
   * This method sets all required variables in the procedure configuration.
   *
   * @param configuration
   * @return
   * @throws Exception
   */
  private ConfigData setProcedureConfiguration(final ProcedureConfiguration configuration) throws Exception
  { 
    writeDebugMsgToJobLog("\n****Setting configuration data****\n");
    
    // Values are written into the profile procedure's own ConfigData object, which execute then
    // places in DYNAMIC_CONFIG_DATA.
    final ConfigData data = configuration.getConfigData();
    
    // Every write passes false as the last argument, and null fields, such as the image values on
    // the reference-home path, are handed to the helper as they are.
    CloneHomeUtil.setStringValueToDPVariable(data, "REFERENCE_DATABASE", sourceHome, false);
    writeDebugMsgToJobLog("\nReference Home=" + getVariableValueAsString("REFERENCE_DATABASE"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "DEST_HOME_LOCATION", destinationHomeLoc, false);
    writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + getVariableValueAsString("DEST_HOME_LOCATION"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", hostCreds, false);
    writeDebugMsgToJobLog("\nHost Credentials=" + getVariableValueAsString("REF_HOST_CREDENTIALS"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCreds, false);
    writeDebugMsgToJobLog("\nRoot Credentials=" + getVariableValueAsString(data, "REF_HOST_ROOT_CREDENTIALS"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", giCred, false);
    writeDebugMsgToJobLog("\nGI Credentials=" + getVariableValueAsString("REF_GI_CREDENTIALS"));
    
    // Only the Windows credential is guarded, so an empty value leaves that variable in the
    // profile configuration untouched.
    if(!DbProvCommonUtil.isNullOrEmpty(windowsCreds))
    {
      CloneHomeUtil.setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
      writeDebugMsgToJobLog("\nWindows Host Credentials="  + getVariableValueAsString("WINDOWS_SEC_CREDENTIALS"));
    }
    
    CloneHomeUtil.setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, false);
    writeDebugMsgToJobLog("\nWork Directory=" + getVariableValueAsString(data, "WORKING_DIRECTORY"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "PATCH_LIST", patchList, false);
    writeDebugMsgToJobLog("\nList of patches to be applied on Oracle Home=" + getVariableValueAsString("PATCH_LIST"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
    writeDebugMsgToJobLog("\nDestination host=" + getVariableValueAsString("DESTN_HOST"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "IMAGE_ID", imageId, false);
    writeDebugMsgToJobLog("\nImage id=" + getVariableValueAsString("IMAGE_ID"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "GOLD_IMAGE_URN", mGoldImageExternalId, false);
    writeDebugMsgToJobLog("\nGold Image URN=" + getVariableValueAsString(data, "GOLD_IMAGE_URN"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "DEST_HOME_VERSION", imageVersion, false);
    writeDebugMsgToJobLog("\nGold Image Version=" + getVariableValueAsString(data, "DEST_HOME_VERSION"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "ORACLE_BASE", oraBase, false);
    writeDebugMsgToJobLog("\nOracle base Loc=" + getVariableValueAsString("ORACLE_BASE_LOC"));
    
    CloneHomeUtil.setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK", checkActiveFileExecutables, false);
    
    
    // Group values go through the inherited setStringValueToDPVariable under the SS_* names rather
    // than the CloneHomeUtil helper used above.
    setStringValueToDPVariable(data, SS_DBA_GRP, dbaGroup, false);
    setStringValueToDPVariable(data, SS_OPER_GRP, operGroup, false);
    setStringValueToDPVariable(data, SS_BKP_GRP, bkpGroup, false);
    setStringValueToDPVariable(data, SS_DGD_GRP, dgdGroup, false);
    setStringValueToDPVariable(data, SS_KMT_GRP, kmtGroup, false);
    setStringValueToDPVariable(data, SS_INST_GRP, instGroup, false);
    setStringValueToDPVariable(data, SS_ASM_GRP, asmGroup, false);
    

    
    return data; 
  }

  /**
   * Builds what the FPP REST steps need: it locates the FPP server of the image series and the
   * cluster of the destination host, picks the host that runs REST calls, builds the working-copy
   * map, then sets the FPP variables, PAYLOAD, NEW_ORACLE_HOME_LIST, SSL_TRUST_ALL and, when
   * trust-all is off, FPP_CERTIFICATE.
   */
  private void setDeployRestStepData() throws ProcedureException
  {
    // The image ID serves as the FPP series ID for both the server and series lookups.
    String seriesId = imageId;
    String serverTargetGuid =  null; 
    String clientName = null;
    String clientTargetGuid =  null;
    FPPSeriesInfo info = null;
    EMCredentialReference osCreds = null;
    String hashCodeInput =  null;
    
    try
    {
      serverTargetGuid =  FPPUtil.getServerInfo(seriesId);   
      writeDebugMsgToJobLog("\nServer Target guid" + serverTargetGuid);
      
      // The client is the cluster holding the destination host, looked up as a cluster target so
      // its GUID can be compared with the server's.
      clientName = DbProvCommonUtil.getClusterNameFromHost(destHost);
      writeDebugMsgToJobLog("\nClient Name" + clientName);
      
      clientTargetGuid =  DbProvCommonUtil.getTargetGUID(clientName, "cluster");
      writeDebugMsgToJobLog("\nClient Target Guid " + clientTargetGuid);
      
      // This throws when the destination host has no cluster name, and that failure is caught
      // below, which makes the whole FPP data step fail.
      hashCodeInput =  clientName.concat(destinationHomeLoc);
             
      // the destination cluster is the FPP server itself, so no client is needed
      if(serverTargetGuid.contentEquals(clientTargetGuid)) 
      {
        // Clearing both values keeps the client out of the working-copy map and makes the target
        // lists use the server's GUID.
        clientName = null;
        clientTargetGuid = null;
      }
      
      info = FPPUtil.getSeriesInfo(seriesId, serverTargetGuid);
      logger.severe("Fetched Series info details", new Object[0]);
      
      // Example: a destination on a separate cluster keeps clientTargetGuid, so that cluster's
      // host runs the REST calls; when client and server matched above, the server GUID is used.
      if(clientTargetGuid != null && !clientTargetGuid.trim().equals("")) 
      {
        osCreds = setFPPHostTargetList(clientTargetGuid);
      } 
      else 
      {
        osCreds = setFPPHostTargetList(serverTargetGuid);
      }
      
      logger.severe("Fetched OSCReds details", new Object[0]);


    }
    catch (Exception e)
    {
      // The step fails here, as PAYLOAD, the FPP variables and the target lists cannot be set
      // without these details.
      writeToErrLogAndThrowException("Exception while getting server/series details  . Returning..." + e.getMessage());
      return;
    }

    
    writeDebugMsgToJobLog("\n\n Setting Deploy REST Step data...");
    // The map depends on the clientName, hash input and credential chosen above.
    Map<String, Object> wcInfo = getWorkingCopyInfo(info, clientName, hashCodeInput, osCreds);
    Map<String, String> fppVars = new HashMap<String, String>();
    try
    {
      // If this fails, the step fails rather than going on with an empty map.
      fppVars = FPPUtil.populateFPPVariables(info, wcInfo, fppRestUser);
    }
    catch (Exception e)
    {
      logger.severe("Exception occurred while populating FPP variables" + e.getMessage(), new Object[0]);
      writeToErrLogAndThrowException("Exception occurred while populating FPP variables  . Returning..." + e.getMessage());
    }    
    
    // Optional per-server settings; each is added only when non-blank, so a missing property adds
    // no entry.
    String timeout = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppProperty(serverTargetGuid,
        "CONNECT_TIMEOUT_IN_MS");
    
    String pollingTimeout = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppProperty(serverTargetGuid,
        "POLLING_TIMEOUT_IN_MINS");

    if(!(timeout == null || timeout.trim().equals(""))) 
    {
      fppVars.put("TIMEOUT_IN_MS", timeout);
    }
    
    if (!(pollingTimeout == null || pollingTimeout.trim().equals("")))
    {
      fppVars.put("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
    }

    // commas in values are escaped before setting the DP variables
    fppVars.forEach((key, value) -> {
      logger.info("Key: " + key + ", Value: " + value, new Object[0]);
      try
      {
        String valueString = value;
        // The replacement is a regex replacement string in which the doubled backslash yields one
        // literal backslash, so "a,b" becomes "a\,b".
        if (valueString.contains(","))
        {
          valueString = valueString.replaceAll(",", "\\\\,");
        }
        setVariableValue(key, valueString);
        writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + valueString);
      }
      catch (LockedVariableException e)
      {
        // A locked variable is reported in the job log and the loop goes on with the remaining
        // entries.
        writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e.getMessage());
      }
    });
    
    // setting operation specific payload
    String payload = null;
    try
    {
      // The payload is built from the same working-copy map as the variables above.
      payload = FPPUtil.getDeployPayload(wcInfo);
    }
    catch (Exception e)
    {
      logger.severe("Exception occurred while populating FPP variables" + e.getMessage(), new Object[0]);
      writeToErrLogAndThrowException("\n\n Exception occurred while populating FPP variables" + e.getMessage());
    }
    
    try
    {
      // Both values share one try, so a lock on PAYLOAD also skips NEW_ORACLE_HOME_LIST.
      setVariableValue("PAYLOAD",payload);

      // setting the location of the new oracle home
      setVariableValue("NEW_ORACLE_HOME_LIST",destinationHomeLoc);
    }
    catch (LockedVariableException e)
    {
      logger.severe("Exception occurred while setting FPP variables" + e.getMessage(), new Object[0]);
    }
    writeDebugMsgToJobLog("\n Set variable: PAYLOAD, Value: \n" + payload);
    
    String sslTrustAll = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppProperty(serverTargetGuid, "SSL_TRUST_ALL");
    
    try
    {
    // Set even when the property is null, so later steps see the server setting exactly as read.
    setVariableValue("SSL_TRUST_ALL", sslTrustAll);
    }
    catch (LockedVariableException e)
    {
      logger.severe("Exception occurred while setting FPP variables" + e.getMessage(), new Object[0]);
    }
    // The certificate is fetched only when trust-all is null or "false" in any letter case; any
    // other value, such as "true", leaves FPP_CERTIFICATE unset.
    if (sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll))
    {
      writeDebugMsgToJobLog("\n\nSetting SSL certificate as SSL trust all is disabled\n");
      String fppCertificate = oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil.getFppCertificate(serverTargetGuid);
      
      try
      {
        setVariableValue("FPP_CERTIFICATE",fppCertificate);
      }
      catch (LockedVariableException e)
      {
        logger.severe("Exception occurred while setting FPP variables" + e.getMessage(), new Object[0]);
      }
    }

  }
  
  /**
   * Fills FPP_HOST_TARGET_LIST with the cluster's host, fills FPP_OH_HOST_TARGET_LIST with every
   * cluster node, and checks the working directory; it returns the host credential.
   */
  private EMCredentialReference setFPPHostTargetList(String targetGuid) throws Exception
  {    
    writeDebugMsgToJobLog("\n Creating target list for FPP");
    TargetList fppHostTargetList = getTargetList("FPP_HOST_TARGET_LIST");
    Target fppHostTarget = fppHostTargetList.createTarget();
    
    // Resolve the cluster target from the targetGuid and use its host for the REST operations
    String clusterTarget = DbProvCommonUtil.getTargetNamebyGUID(conn, targetGuid);
    // The GUID is mapped to a target name and then to its cluster instance, whose host becomes the
    // single entry of FPP_HOST_TARGET_LIST.
    TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(clusterTarget, "cluster");
    String masterHost = targetInstance.getHost();

    
    writeDebugMsgToJobLog("\n FPP rest operations will be invoked from host - "+ masterHost);
    fppHostTarget.setName(masterHost);
    fppHostTarget.setType("host");
    
    // set OS creds
    EMCredentialReference os_creds = null;
    try
    {
       // A failure here is logged and rethrown, so no target is added without a credential.
       os_creds = ConfigDataUtil.getCredentialReference(hostCreds, fppHostTarget.getName(), "host",prefCredSetname);
       fppHostTarget.addCredential("defaultHostCred", os_creds); 
    }
    catch(Exception e)
    {
      logger.severe("Error while getting host credential reference.", e);
      throw e;
    }
    // Added only after the credential is attached.
    fppHostTargetList.add(fppHostTarget);
    
    setFPPOHHostTargetList(clusterTarget);
    writeDebugMsgToJobLog("\n Target list for FPP created successfully");
    // Uses the same host and credential as the REST calls, so the directory is checked where those
    // steps will run.
    verifyAndSetFPPWorkingDirectory(masterHost, os_creds);
    
    // Returned so getWorkingCopyInfo can derive the home owner from it.
    return os_creds;
  }

  /**
   * Collects the working-copy attributes read by populateFPPVariables and getDeployPayload;
   * imageName, oracleBase, user, groups and client are added only when known, so consumers see
   * absent keys rather than nulls.
   */
  private Map<String, Object> getWorkingCopyInfo(FPPSeriesInfo info, String clientName, String hashCodeInput, EMCredentialReference osCreds) throws ProcedureException
  {    
    Map<String, Object> wcInfo = new HashMap<String, Object>();
    try
    {
      // A failure leaves imageName out of the map and is only logged.
      wcInfo.put("imageName", FPPUtil.getCurrentImage(info));
    }   
    catch(Exception e)
    {
      logger.severe("Error while getting Current Image details.", e);
    }
    wcInfo.put("eval",false);
    
    wcInfo.put("storagetype", "LOCAL");
    if(!DbProvCommonUtil.isNullOrEmpty(oraBase))
    {
      wcInfo.put("oracleBase", oraBase);
    }
 
    // The cluster name joined with the destination path is the input for the working-copy name.
    String wcName = DbProvCommonTargetUtil.getUniqueHomeName("workingcopy", hashCodeInput);
    wcInfo.put("workingcopy", wcName);
    wcInfo.put("path", destinationHomeLoc);
    wcInfo.put("ignorePrereq", "true");
    // Only the two database image types install with a user and groups; any other type, including
    // a null one, is software-only.
    if(!"oracle_database".equalsIgnoreCase(imageType) && !"rac_database".equalsIgnoreCase(imageType))
    {
     wcInfo.put("softwareOnly", "true");
    }
    else 
    {
      wcInfo.put("softwareOnly", "false");
      try
      {
        // A credential error skips both user and groups, as they share one try block.
        String user = ConfigUtil.getHostUsername(osCreds);
        if(user != null && !user.trim().equals("")) 
        {
          wcInfo.put("user", user);
        }
        String groups = getSourceHomeGroupsCSV();
        wcInfo.put("groups", groups);
                
      }
      catch(EMCredentialException emce)
      {
        writeDebugMsgToJobLog("Error while getting oracle home user:" + emce.getLocalizedMessage());
      }
    }
    // Empty after the client-equals-server case, so no client key is sent.
    if (!DbProvCommonUtil.isNullOrEmpty(clientName))
    {
      wcInfo.put("client", clientName);
    }
    return wcInfo;
  }
  
  
  
  /**
   * Builds, for example, "OSDBA=dba,OSOPER=oper,OSBACKUP=bkp" from the non-empty groups in a fixed
   * order; the ASM and inventory groups are not included, and with all empty the result is "".
   */
  private String getSourceHomeGroupsCSV()
  {   
    StringBuilder sb = new StringBuilder();
    if (!DbProvCommonUtil.isNullOrEmpty(dbaGroup))
    {
      sb.append("OSDBA").append("=").append(dbaGroup);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(operGroup))
    {
      sb.append(",").append("OSOPER").append("=").append(operGroup);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(bkpGroup))
    {
      sb.append(",").append("OSBACKUP").append("=").append(bkpGroup);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(dgdGroup))
    {
      sb.append(",").append("OSDG").append("=").append(dgdGroup);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(kmtGroup))
    {
      sb.append(",").append("OSKM").append("=").append(kmtGroup);
    }

    return sb.toString();
  }

  /**
   * Adds one host target for every node of the cluster, in the order the cluster host list returns
   * them.
   */
  private void setFPPOHHostTargetList(String clusterTarget) throws Exception 
  {
    TargetList targetList = getTargetList("FPP_OH_HOST_TARGET_LIST");
    List<String> clusterHostTargets = ConfigUtil.getClusterHostList(getConn(), clusterTarget, "cluster");
    for (String hostName : clusterHostTargets)
    {
      Target ohHostTarget = targetList.createTarget();
      ohHostTarget.setName(hostName);
      ohHostTarget.setType("host");
      targetList.add(ohHostTarget);
    }
  }
  

  /**
   * Checks the WORKING_DIRECTORY variable on the given host and replaces it with the agent staging
   * directory when the check does not confirm it.
   */
  private void verifyAndSetFPPWorkingDirectory(String hostName, EMCredentialReference os_creds) throws ProcedureException
  {
    // Reads the DP variable directly, as the workDir field is not yet set when the FPP path runs.
    String workDirLoc = getVariableValueAsString("WORKING_DIRECTORY");
    writeDebugMsgToJobLog("\nFPP: verifying work directory location - " + workDirLoc + " on host - " + hostName);
    String output = "";
    try
    {
      if (!DbProvCommonUtil.isNullOrEmpty(workDirLoc))
      {
        output = ConfigUtil.verifyDirectoryOnHost(hostName, os_creds, workDirLoc);
      }

      // Only the exact string "true" counts as verified; an empty location leaves output at "", so
      // it also falls back.
      if (!"true".equals(output))
      {
        writeDebugMsgToJobLog("\nFPP: Specified work directory location is not available, setting it to default agent staging directory");
        workDirLoc = getStageDirectory(hostName);
        setVariableValue("WORKING_DIRECTORY", workDirLoc);
        writeDebugMsgToJobLog("\nFPP: work directory location is set to " + workDirLoc); 
      }
      else
      {
        writeDebugMsgToJobLog("\nFPP: verified work directory location successfully");
      }
    }
    catch (Exception e)
    {
      // Any failure, including one while setting the variable, is wrapped with the host name.
      throw new ProcedureException("Error while verifying/setting working directory on the remote host " + hostName, e);
    }

  }


}
