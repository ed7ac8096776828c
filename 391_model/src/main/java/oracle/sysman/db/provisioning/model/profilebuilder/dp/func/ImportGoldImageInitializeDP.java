/*
 * Prepares a gold image import job step by reading the image, bundle, host, working-directory and
 * storage variables from the job, checking the required ones and writing back derived values such
 * as IS_WINDOWS and the full bundle path. It then builds a host credential reference and a
 * one-entry "ref_host" target list for the host that holds the bundle. The calls in execute must
 * keep their order: parseSourceData fills the host, location and working-directory fields that
 * fetchHomeCredentials and createRefHostTargetList read, and setWorkingDirectoryLocation checks
 * the value parseSourceData wrote back. Every failed check goes through logError, which writes the
 * job log and throws ProcedureException, so the step stops at the first error.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportGoldImageInitializeDP extends ProvCommonComputeStep {

  private String m_imageId                                 = null;
  private String m_imageName                               = null;
  private String m_imageDescription                        = null;
  private String m_versionName                             = null;
  private String m_versionId                               = null;
  private String m_hostName                                = null;
  private String m_hostCred                                = null;
  private String m_workingDir                                 = null;
  private String m_goldImageBundleName                     = null;
  private String m_goldImageBundleNameWithFullpath         = null;
  private String m_goldImageBundleLocation                 = null;
  private String m_imageSwlibLocation                      = null;
  private String m_storageType                             = null;
  private String m_storageName                             = null;
  private String m_nfsLocalMount                           = null;
  private String m_nfsServerLoc                            = null;
  private boolean m_isWindows                              = false;
  private String m_oobImageImport = null;
  private String m_separator = "/";

  /**
   * Filled by fetchHomeCredentials and attached to the ref_host target as its os_creds credential,
   * so it must be set before createRefHostTargetList runs.
   */
  private EMCredentialReference m_hostCredRef              = null;

  private static final Logger s_logger = Logger.getLogger (ImportGoldImageInitializeDP.class);
  
  /**
   * Prepares the job variables and the reference host target list for the gold image import.
   * @param args -  Arguments for the job.
   * @return - Not used.
   */
  public Object execute (Object[] args) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n Import Gold Image ...\n");

    try {

      // parseSourceData must run first because the later steps read the fields it fills.
      parseSourceData ();
      fetchHomeCredentials ();
      createRefHostTargetList ();
      setWorkingDirectoryLocation ();
      
      // parseSourceData already turns an empty OOB_IMAGE_IMPORT into "false", so the timestamped
      // LIGHT_HOME_DIR is set only when the value is "true", in any letter case.
      if (!DbProvCommonUtil.isNullOrEmpty(m_oobImageImport) 
          && "true".equalsIgnoreCase(m_oobImageImport)) {
        setLightHomeLocation();
      }
    } catch (ProcedureException e) {
      // Any failure in the steps above is reported again with an "Unable to set image component."
      // prefix, and logError throws a new ProcedureException, so the return below is reached only
      // on success.
      logError ("Unable to set image component. " + e.getMessage (), e);
    }

    return null;
  }

  /**
   * Reads the job variables and fills up image specific variables.
   */
  private void parseSourceData () throws ProcedureException
  {
    writeDebugMsgToJobLog("================================================================\n");
    writeDebugMsgToJobLog("\t\tGold Image Details\n");
    writeDebugMsgToJobLog("================================================================\n");

    try {
      m_goldImageBundleName     = getVariableValueAsString ("GOLD_IMAGE_BUNDLE_NAME");
      // A missing required value is fatal: logError throws at the first one, so variables after it
      // are not read and no later fields are filled.
      if (DbProvCommonUtil.isNullOrEmpty (m_goldImageBundleName)) {
        logError("Gold Image Bundle name is null. You must specify a valid Gold Image bundle Name.");
      }

      m_goldImageBundleLocation = getVariableValueAsString ("GOLD_IMAGE_BUNDLE_LOCATION");
      if (DbProvCommonUtil.isNullOrEmpty (m_goldImageBundleLocation)) {
        logError ("Gold Image Bundle location is null. You must specify a valid Gold Image bundle location.");
      }

      m_imageId                       = getVariableValueAsString ("IMAGE_ID");
      writeDebugMsgToJobLog("Image Id: " + m_imageId + " \n");

      m_imageName                     = getVariableValueAsString ("IMAGE_NAME");
      writeDebugMsgToJobLog("Image Name: " + m_imageName + " \n");

      m_imageDescription              = getVariableValueAsString ("IMAGE_DESCRIPTION");
      writeDebugMsgToJobLog("Image Description: " + m_imageDescription + " \n");

      m_versionName                   = getVariableValueAsString ("VERSION_NAME");
      writeDebugMsgToJobLog("Version Name: " + m_versionName + " \n");

      m_versionId                     = getVariableValueAsString ("VERSION_ID");
      writeDebugMsgToJobLog("Version ID: " + m_versionId + " \n");

      m_hostName                      = getVariableValueAsString ("HOST_NAME");
      writeDebugMsgToJobLog("Host Name : " + m_hostName + " \n");

      if (DbProvCommonUtil.isNullOrEmpty (m_hostName)) {
        logError("Gold Image bundle location host name is not given. You must specify the host name where Gold Image bundle is located. ");
      }

      m_hostCred                      = getVariableValueAsString ("HOST_CRED");
      writeDebugMsgToJobLog("Host Credential: " + m_hostCred + " \n");

      if (DbProvCommonUtil.isNullOrEmpty (m_hostCred)) {
        logError("Host credential is null. You must specify the host credential for the host where gold image bundle is located. ");
      }
      
      // The platform is looked up for the bundle host alone; if the repository returns nothing,
      // m_isWindows keeps its default false and Unix separators are used.
      List<String> hostL = new ArrayList<String>();
      hostL.add(m_hostName);
      setPlatformDetails(hostL);
      
      setVariableValue("IS_WINDOWS", "NO");
      // This separator builds both the default working directory and the full bundle path, e.g.
      // location "/u01/img" and name "db.zip" give "/u01/img/db.zip", while on Windows "C:\img"
      // and "db.zip" give "C:\img\db.zip".
      String seperator = "/";
      if (isWindows()) {
          setVariableValue("IS_WINDOWS", "YES");
          seperator = "\\";
      }
      
      m_workingDir                    = getVariableValueAsString ("WORKING_DIRECTORY");
      if(DbProvCommonUtil.isNullOrEmpty(m_workingDir))
      {
          // An empty WORKING_DIRECTORY defaults to "/tmp", or "\tmp" on Windows, and the value is
          // written back so later steps and setWorkingDirectoryLocation see it.
          m_workingDir = seperator + "tmp";
      }
      setVariableValue("WORKING_DIRECTORY", m_workingDir);
      writeDebugMsgToJobLog("Working Directory: " + m_workingDir + " \n");
      
      m_goldImageBundleNameWithFullpath = m_goldImageBundleLocation + seperator + m_goldImageBundleName;
      setVariableValue("GOLD_IMAGE_BUNDLE_NAME_WITH_FULLPATH", m_goldImageBundleNameWithFullpath);
      writeDebugMsgToJobLog("Gold Image Bundle name with fullpath: " + m_goldImageBundleNameWithFullpath);
      
      m_imageSwlibLocation            = getVariableValueAsString ("PROFILE_LOCATION");
      writeDebugMsgToJobLog("Software Image location: " + m_imageSwlibLocation + " \n");

      if (DbProvCommonUtil.isNullOrEmpty (m_imageSwlibLocation)) {
        logError("Software image location is null. You must specify the software image location. ");
      }
      
      m_storageType                    = getVariableValueAsString ("STORAGE_TYPE_FOR_SOFTWARE");
      writeDebugMsgToJobLog("Storage Type: " + m_storageType + " \n");

      if (DbProvCommonUtil.isNullOrEmpty (m_storageType)) {
        logError("Software image storage type is null. You must specify the software image storage type. ");
      }

      m_storageName                   = getVariableValueAsString ("STORAGE_NAME_FOR_SOFTWARE");
      writeDebugMsgToJobLog("Storage Name: " + m_storageName + " \n");

      if (DbProvCommonUtil.isNullOrEmpty (m_storageName)) {
        logError("Software image storage name is null. You must specify the software image storage name. ");
      }

      // The NFS variables are read only when the storage plugin registered for m_storageType
      // reports code 2; an unregistered type raises ProvAppMetadataNotFoundException, which is
      // reported below with the type name.
      if (ProfileBuilderFactory.instance ().getProfileBuilderComponent ().getStoragePluginType (m_storageType).getCode () == 2) {
       
        m_nfsLocalMount               = getVariableValueAsString ("NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE");
        // A missing local mount point is not an error and only leaves a debug note, while an empty
        // NFS server location below stops the step.
        if (DbProvCommonUtil.isNullOrEmpty (m_nfsLocalMount)){
          writeDebugMsgToJobLog ("Nfs Local Mount Point is not specified. Using Working directory location:" + m_workingDir + " for mount/unmount \n");
        }

        m_nfsServerLoc                = getVariableValueAsString ("NFS_SERVER_LOCATION");
        writeDebugMsgToJobLog ("Nfs server location specified in the swlib: " + m_nfsServerLoc + " \n");

        if (DbProvCommonUtil.isNullOrEmpty (m_nfsServerLoc)) {
          logError("Could not obtain NFS File Location from the Software Library. Please check NFS configuration in Software Library and try again.");
        }

      }
      // Defaulting to "false" means execute never sees a null flag.
      m_oobImageImport = getVariableValueAsString("OOB_IMAGE_IMPORT");
      if (DbProvCommonUtil.isNullOrEmpty(m_oobImageImport)) {
        m_oobImageImport = "false";
      }
      
    } catch (LockedVariableException e) {
      // Both catches turn the exception into a ProcedureException through logError, and only the
      // message text is kept.
      logError ("Error while fetching DP variable values.." );
    } catch (ProvAppMetadataNotFoundException e) {
      logError ("The specified storage type '" + m_storageType + "' is not one of the registered plugin." );
    }
  }

  /**
   * Fetches the host credentials for the host where the gold image bundle is located.
   */
  private void fetchHomeCredentials () throws ProcedureException
  {
    try {
      // HOST_CRED is read again here instead of using m_hostCred. parseSourceData has already
      // rejected an empty value, so getCredentialReference takes its named-credential branch, and
      // the HostCredsNormal set name applies only when the name is empty.
      m_hostCredRef     = getCredentialReference(getVariableValueAsString("HOST_CRED"), m_hostName,     "host", "HostCredsNormal");
    } catch (EMCredentialException e) {
      logError ("Exception occurred while fetching credentials. " + e.getMessage (), e);
    }
  }

  /**
   * Creates a reference host target list.
   */
  private void createRefHostTargetList () throws ProcedureException
  {
    // Adds one target for the bundle host to the "ref_host" list. It carries the os_creds
    // reference plus the bundle location, bundle name and working directory as properties, all
    // taken from fields that parseSourceData and fetchHomeCredentials filled.
    TargetList targetList = getTargetList ("ref_host");
    Target tgt            = createTarget (targetList);

    try {
      writeDebugMsgToJobLog("\nAbout to create Reference target list ...\n");

      tgt.setName (m_hostName);
      tgt.setType ("host");
      tgt.addCredential ("os_creds", m_hostCredRef);
      setTargetPropertyForStringVal(tgt, "GOLD_IMAGE_BUNDLE_LOCATION", m_goldImageBundleLocation);
      setTargetPropertyForStringVal(tgt, "GOLD_IMAGE_BUNDLE_NAME", m_goldImageBundleName); 
      setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", m_workingDir);
      targetList.add (tgt);

      writeDebugMsgToJobLog("Destination Target List created successfully.\n");
    } catch (CredentialException e) {
      logError ("Unable to set the credential reference to target list. " + e.getMessage (), e);
    }
  }

  /**
   * Helper method to write error message to joblog and throw
   * Exception with the same message.
   * @param message   The message text for error message.
   * @throws  ProcedureException
   */
  private void logError (String message) throws ProcedureException
  {
    // Always throws, so code after a logError call runs only when the check before it passed.
    writeErrMsgToJobLog (message);
    throw new ProcedureException (message);
  }

  /**
   * Helper method to write error message to joblog, logs the message
   * and throws Exception with the same message.
   * @param message   The message text for error message.
   * @throws  ProcedureException
   */
  private void logError (String message, Exception e) throws ProcedureException
  {
    // Unlike the one-argument form, this also records the cause in the class logger; the thrown
    // ProcedureException carries the message but not the cause.
    s_logger.severe (message, e);
    writeErrMsgToJobLog (message);
    throw new ProcedureException (message);
  }

  /**
   * Helper method to get the credential reference.
   *
   * @param credName - Credential name given by the user.
   * @param targetName - Target name.
   * @param targetType - Target type.
   * @param credSetName - Credential set name.
   * @return EMCredentialReference object
   * @throws EMCredentialException
   */
  private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
  throws EMCredentialException
  {
    String CRED_SEP = ":";

    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;

    // An empty credName switches to the preferred credential set named by credSetName; otherwise
    // credName is treated as a named credential.
    if (DbProvCommonUtil.isNullOrEmpty (credName)) {
      prefCredSetName = credSetName;
    }

    if ( !DbProvCommonUtil.isNullOrEmpty(prefCredSetName) ) {
      // The credential-set path needs a target type; without one it returns null and nothing is
      // saved.
      if ( DbProvCommonUtil.isNullOrEmpty (targetType) ) {
        return emCredRef;
      }

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName (
          targetType, prefCredSetName, null,
          EMCredentialObjectFactory.createDefaultActivity ());

      if ( !DbProvCommonUtil.isNullOrEmpty (targetName)) {
        credRefForCredSet.setTargetName (targetName);
      }
      emCredRef = credRefForCredSet;
    }
    else if ( !DbProvCommonUtil.isNullOrEmpty(credName)) {
      String sCredName = null;
      String sCredOwner = null;
      // A name containing ':' is split into name and owner, e.g. "MYCRED:ADMIN" gives name MYCRED
      // and owner ADMIN; without ':' the owner is the current EM user.
      if (credName.indexOf(CRED_SEP) != -1) {
        List<String> credList = DbProvCommonUtil.explodeString (credName, CRED_SEP);
        sCredName = credList.get (0);
        sCredOwner = credList.get (1);
      } else {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext ().getEMUser ();
      }
      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred (
          sCredOwner, sCredName, null,
          EMCredentialObjectFactory.createDefaultActivity ());
    }

    // Only a reference that was built is saved to the credential service over the step's
    // connection before it is returned.
    if ( null != emCredRef) {
      EMSecurityContext.getCredentialService ().saveCredentialReference (getConn (), emCredRef);
    }
    return emCredRef;
  }

  /**
   * Reads WORKING_DIRECTORY again after parseSourceData wrote it back, so normally it holds at
   * least the tmp default; a null, empty or whitespace-only value stops the step.
   */
  private void setWorkingDirectoryLocation( ) throws ProcedureException
  {
    String workDir = this.getVariableValueAsString ("WORKING_DIRECTORY");
    if( null == workDir || workDir.trim ().isEmpty () )
    {
      logError ("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
    }
    writeDebugMsgToJobLog ("\nGiven working directory location is  : " + workDir );
  }
  
  /**
   * Only the first platform returned sets m_isWindows; a null or empty result leaves the flag
   * unchanged and only writes a debug note.
   */
  protected void setPlatformDetails(List<String> tgtHostList)
  {
    List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);
    if (null != tgtPlatforms && tgtPlatforms.size() > 0)
    {
      DbProvCommonPlatform platform = tgtPlatforms.get(0);
      m_isWindows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
      writeDebugMsgToJobLog("\n\nIs the platform selected windows? " + Boolean.toString(m_isWindows));
    }
    else
    {
      writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
    }
  }
  
  /**
   * Returns the value from the last setPlatformDetails call, and false before any call.
   */
  protected boolean isWindows()
  {
    return m_isWindows;
  }
  
  private void setLightHomeLocation( ) throws ProcedureException
  {
    // The name is "lightHome_" followed by month_day_year_hour_minute_second and an AM/PM marker,
    // so two runs in the same second produce the same name; Locale.ENGLISH keeps the marker the
    // same whatever the default locale is.
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,Locale.ENGLISH);
    String lightHomeDir = "lightHome_"+ (format.format(new Date())).toString();
    try {
      setVariableValue("LIGHT_HOME_DIR", lightHomeDir);
    } catch (LockedVariableException e) {
      logError ("Exception occurred while setting value for LIGHT_HOME_DIR DP variable. " + e.getMessage (), e);
    }
    
    writeDebugMsgToJobLog ("\nlightHome directory location is  : " + lightHomeDir );
  }

}
