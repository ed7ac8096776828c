package oracle.sysman.db.restfulapi.goldimage;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Path;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * REST API for gold image operations.
 */
@Path(value = "/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI
{

  private static final Logger s_log = Logger
      .getLogger("GoldImageManagerAPI.class");

  /**
   * Shared mutable field set by both validate methods, so concurrent calls on one instance would
   * overwrite each other's configuration data.
   */
  protected ConfigData data;


  /**
   *  Method to validate and get the image profile data for export gold image.
   * 
   *  @param input              The Image profile inputs
   *  @param configuration      reference of ProcedureConfiguration which is being created.
   *  @return String            It will return the validation failed messages
   *  @throws Exception
   */
  private String validateAndSetImageProfileDataForExport(SoftwareImageInput input, ProcedureConfiguration configuration)
      throws Exception
  { List<String> allInputs = new ArrayList<String>();
    StringBuilder responseString = new StringBuilder();
    Connection conn = null;

    
    try {
      String imageID = input.getImageId();
      String imageName = input.getImageName();
      String imageDescription = input.getDescription();
      String versionName = input.getVersionName();
      String workingDir = input.getWorkingDirectory();
      String stagingDir = input.getGoldImageBundleLocation();
      String goldImageBundleName =  input.getGoldImageBundleName(); 
      
    //Validate the inputs
    String validateStr = validateMandatoryInputsForExportImage(input);  
    // Validation failures are returned as message text, not thrown; a non-empty return value means
    // the configuration was not filled.
    if(null != validateStr && !ConfigUtil.isNullOrEmpty(validateStr))
    { responseString.append(validateStr);
    return responseString.toString();
    }
      
    conn =  EMExecutionContext.getExecutionContext().getConnection();  

    String destHostCred =  null; 
    try {
      destHostCred  = FleetOperationsUtil.validateAndGetCredentials(input.getDestHostCred());
    } catch (Exception e) {
      responseString.append(e.getMessage());
      return  responseString.toString();
    }

    String destHostName = input.getDestHostName(); 

    // validate destination Host 
    String[] destHostDetails =  FleetOperationsUtil.getTargetGuidAndHostName(conn, destHostName, "host");
    // A non-null result whose first element (the target GUID) is null means the host is not a
    // managed target. A null array skips this check.
    if((destHostDetails != null) && (destHostDetails[0] == null)){
      responseString.append("The given destination host is not EM target host. Please push agent on this host and try again.");
      return  responseString.toString();
    }
    if ((!FleetOperationsUtil.validateTargetAndCredentials(destHostName, "host", destHostCred, false,
        EMExecutionContext.getExecutionContext().getConnection()))) {
      responseString.append("Invalid credentials for the given destination host."+ "Please check and submit again.");
      return  responseString.toString(); 

    }
    
    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection()); 

    // An explicit image ID takes precedence over the given name; the name and description are
    // overwritten from the stored image.
    if (imageID != null) {
      imageID = imageID.trim(); 
      try {
        GIObject giObj = giManager.getImage(imageID);
        imageName        = giObj.getmName(); 
        imageDescription = giObj.getmDescription(); 
        
      } catch (SQLException e) {
        throw e;
      } catch(Exception e) {
        throw new Exception("Invalid image id '" +imageID+ "' specified.");

      }
    } else { 
    
      imageName = input.getImageName(); 
     
      // Name lookup is case-insensitive; if several images match, the last match's ID and
      // description are kept.
      List<GIObject> simages = giManager.searchImage(imageName, null, null, null, 0, null);
      if(simages != null) {
        for(GIObject img : simages) {
          if(imageName.equalsIgnoreCase(img.getmName())){
            imageID = img.getmId();
            imageDescription = img.getmDescription(); 
          }
        }
      }
    }

    if(ConfigUtil.isNullOrEmpty(imageID)){
      responseString.append("Could not find Gold Image ID. Please provide Image ID / Name.");
      return  responseString.toString();

    }
    
    // get image version 
    String versionID = input.getVersionId();
    String versionURN = null; 
    
    if (!ConfigUtil.isNullOrEmpty(imageID)) { 
      List<GIVersionObject> giVersionObjs = giManager.getVersions(imageID, null);
      boolean isVersionExist = false;
      if (giVersionObjs != null && giVersionObjs.size() > 0) {
        for (GIVersionObject giVersionObj : giVersionObjs) {
          if ((!ConfigUtil.isNullOrEmpty(versionID))  && (versionID.equals(giVersionObj.getmVersionId()))) {
            versionID   = giVersionObj.getmVersionId(); 
            versionURN  = giVersionObj.getmExternalId(); 
            versionName = giVersionObj.getmName();
            isVersionExist = true; 
            break;
          }
          
        }
      }
      
      // An explicit version ID that is not among this image's versions is rejected rather than
      // silently replaced by the CURRENT or first version.
      if (!ConfigUtil.isNullOrEmpty(versionID) && (isVersionExist !=true) ) { 
        responseString.append("The given version ID is not part of this Image ID "+imageID);
        return  responseString.toString();
      }

      // With no matching explicit version, the version marked CURRENT is taken; if several are
      // CURRENT, the last one in the list wins because the loop does not break.
      if(ConfigUtil.isNullOrEmpty(versionURN)){
        // giVersionObjs is not null-checked here, unlike the checks around it.
        for (GIVersionObject giVersionObj : giVersionObjs) {
          if (GIVersionObject.CURRENT.equals(giVersionObj.getmStatus())) {
            versionID   = giVersionObj.getmVersionId(); 
            versionURN  = giVersionObj.getmExternalId(); 
            versionName = giVersionObj.getmName(); 
          }
        }
      }

      // Fall back to the first version in the list
      if (ConfigUtil.isNullOrEmpty(versionURN) && (giVersionObjs != null && giVersionObjs.size() > 0)) {
        versionID   = giVersionObjs.get(0).getmVersionId();
        versionURN  = giVersionObjs.get(0).getmExternalId();
        versionName = giVersionObjs.get(0).getmName(); 
      }


    }
    if ((ConfigUtil.isNullOrEmpty(versionURN))|| (ConfigUtil.isNullOrEmpty(versionID))) { 
      responseString.append("Could not find Gold Image version ID / URN. Please provide Image version ID.");
      return  responseString.toString();
    }
    
    
    // Validate Bundle location /FileName  
    String validBundle = validateBundleLocation(destHostName, destHostCred,stagingDir,goldImageBundleName); 
    // Only "fileexist" blocks the export; "dirnotexist", an empty result or an error text all let
    // the export continue.
    if (null !=  validBundle  && "fileexist".equalsIgnoreCase(validBundle)){
      responseString.append("Gold image bundle with the same name already exists in the given bundle location." +
          "Please provide different bundle name.");
      return  responseString.toString();

    }

    //set inputProfileData to config data 
    data                 = configuration.getConfigData();
    
    // Input Values
    setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);
    setStringValueToDPVariable(data, "IMAGE_NAME", imageName, false);
    setStringValueToDPVariable(data, "IMAGE_DESCRIPTION",imageDescription, false);
    setStringValueToDPVariable(data, "VERSION_NAME", versionName, false);
    setStringValueToDPVariable(data, "VERSION_ID", versionID, false);
    setStringValueToDPVariable(data, "DEST_HOST_NAME", destHostName, false);
    // The final argument is true for credentials and URNs, unlike most other variables here; keep
    // this flag when adding similar sensitive values.
    setStringValueToDPVariable(data, "DEST_HOST_CRED", destHostCred, true);
    // Optional directories and the bundle name are set only when given, leaving procedure defaults
    // otherwise.
    if (!ConfigUtil.isNullOrEmpty(workingDir))
    setStringValueToDPVariable(data, "WORKING_DIRECTORY", workingDir, false);
    if (!ConfigUtil.isNullOrEmpty(stagingDir))
    setStringValueToDPVariable(data, "STAGING_DIRECTORY", stagingDir, false);
    if (!ConfigUtil.isNullOrEmpty(goldImageBundleName))
    setStringValueToDPVariable(data,"GOLD_IMAGE_BUNDLE_NAME", goldImageBundleName, false);
    
    if(!ConfigUtil.isNullOrEmpty(versionURN)){
    setStringValueToDPVariable(data, "VERSION_URN", versionURN, true);
    }
    
     }
    catch (IOException e) {
      throw new Exception(
          "Error in creating image profile. Invalid input file. Check OMS logs for more details.", e);
    }
    catch (SQLException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
    }
    catch (LockedVariableException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
    }

     // return validation failed messages 
      return  responseString.toString();
    }
  
  /**
   *  Method to validate and import the image profile data.
   * 
   *  @param input              The Image profile inputs
   *  @param configuration      reference of ProcedureConfiguration which is being created.
   *  @return String            It will return the import validation failed messages
   *  @throws Exception
   */
  private String validateAndSetImageProfileDataForImport(SoftwareImageInput input, ProcedureConfiguration configuration)
      throws Exception
  {  List<String> allInputs = new ArrayList<String>();
     StringBuilder responseString = new StringBuilder();
     Connection conn = null;
     
     try { 
       conn =  EMExecutionContext.getExecutionContext().getConnection();  
    String goldImageBundleName =  input.getGoldImageBundleName(); 
    String goldImageBundleLocation = input.getGoldImageBundleLocation();
    String imageSwlibLocation      = input.getImageSwLibLocation();
    String workingDir              = input.getWorkingDirectory(); 
    String storageType             = input.getSwLibStorageType(); 
    String storageName             = input.getSwLibStorageName(); 
    String nfsLocalMount           = input.getNfsLocalMountPoint();
    String imageNotes              = input.getImageNotes();
    String hostName                = input.getHostName(); 
    String hostCred                = input.getHostCred();
    
     
    //Validate the inputs
    String validateStr = validateMandatoryInputsForImportImage(input);  
    if(null != validateStr && !ConfigUtil.isNullOrEmpty(validateStr))
    { responseString.append(validateStr);
    return responseString.toString();
    }     
    
   try {
      hostCred  = FleetOperationsUtil.validateAndGetCredentials(input.getHostCred());
    } catch (Exception e) {
      responseString.append(e.getMessage());
      return  responseString.toString();
    }

    // validate Host 
    String[] hostDetails =  FleetOperationsUtil.getTargetGuidAndHostName(conn, hostName, "host");
    if((hostDetails != null) && (hostDetails[0] == null)) {
      responseString.append("The given destination host is not EM target host. Please push agent on this host and try again.");
      return  responseString.toString(); 
    }
    if ((!FleetOperationsUtil.validateTargetAndCredentials(hostName, "host", hostCred, false,
        EMExecutionContext.getExecutionContext().getConnection()))) {
      responseString.append("Invalid credentials for the given destination host."+ "Please check and submit again.");
      return  responseString.toString();

    }

    // Validate storage Name and Type 
    String emUser = EMExecutionContext.getExecutionContext().getEMUser();
    try {
      FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(), emUser);
    } catch (Exception e) {
      responseString.append(e.getMessage());
      return  responseString.toString();
    }

    // get the nfs server location when type is NFS 
    String nfsServerLocation = null;
    // The NFS server location is looked up only for NFS storage; otherwise it stays null and is
    // still written to the configuration.
    if (FleetOperationsUtil.getStoragePluginType(storageType).equals(StoragePluginType.NFS)) {
        nfsServerLocation = FleetOperationsUtil.getNfsServerLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(),
            emUser);
    }

    GIManager manager =  new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    
    String versionName      =  input.getVersionName(); 
    String imageName        =  input.getImageName();
    String imageDescription =  input.getImageDescription();
    String imageID          =  input.getImageId();
    
    // Check the given image id, or that no image with the given name exists yet 
   if(!ConfigUtil.isNullOrEmpty(imageID)) {
     imageID = imageID.trim();
     try {
       GIObject giObj       = manager.getImage(imageID);
      
       if (giObj == null ) {
         responseString.append("Error in creating software image. Specified image id '" +imageID+ "' does not exists.");
         return  responseString.toString();
       }

       imageName        = giObj.getmName(); 
       imageDescription = giObj.getmDescription(); 
       
     } catch (SQLException e) {
       throw e;
     } catch(Exception e) {
       throw new Exception("Invalid image id '" +imageID+ "' specified.");

     }
   

     if (!ConfigUtil.isNullOrEmpty(versionName)) {
       // The image name plus the version name may total at most 60 characters; for example, 45 +
       // 16 = 61 is rejected.
       int totallength = imageName.length() + versionName.length();
       if (totallength > 60) {
         responseString.append("The total length of image and version name cannot be greater than 60 characters."
             + "Please change accordingly"); 
         return  responseString.toString();

       }
     }
   }
   else {
      // Without an image ID a new image is created, so the name is required and must not match an
      // existing image name, ignoring case.
      if (ConfigUtil.isNullOrEmpty(imageName)) { 
        responseString.append("Both Image name and Image ID are not given. Please provide Image ID or Image name. ");
        return  responseString.toString();
      }
         
      List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);
      if(simages != null) {
        for(GIObject img : simages) {
          if(imageName.equalsIgnoreCase(img.getmName())){
            responseString.append("A gold image with the name[" + imageName + "] already exists." +
                "Please use another name or use deleteImage to delete the existing image.");
            return  responseString.toString();
          }
        }
      }

    if (!ConfigUtil.isNullOrEmpty(versionName)) {
      int totallength = imageName.length() + versionName.length();
      if (totallength > 60) {
        responseString.append("The total length of image name[" + imageName + "] and version name[" + versionName
                  + "] cannot be greater than 60 characters.Please change accordingly."); 
        return  responseString.toString();

      }
    }
   }

   // Validation Over. 
   
   //set inputProfileData to config data 
   data               = configuration.getConfigData();

   // Input Values 
   // Check if OOB Image is to be imported 
   String oobImage = input.getOobImageImport();
   // The default "false" is written first, and it is overwritten only when the input parses as
   // true; any other value, such as "yes", stays false.
   setStringValueToDPVariable(data, "OOB_IMAGE_IMPORT", "false", false);
   if(!ConfigUtil.isNullOrEmpty(oobImage)){
     boolean oobImageImport = Boolean.valueOf(oobImage);
     if(oobImageImport) {
       setStringValueToDPVariable(data, "OOB_IMAGE_IMPORT", "true", false);
     }
   }

   if(!ConfigUtil.isNullOrEmpty(imageID))
   setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);

   // Image name and description are set together, and the profile name is derived from the image
   // name; for example, "DB19" gives "DB19 - Profile".
   if(!ConfigUtil.isNullOrEmpty(imageName)){
   setStringValueToDPVariable(data, "IMAGE_NAME", imageName, false);
   setStringValueToDPVariable(data, "IMAGE_DESCRIPTION", imageDescription,false);
   setStringValueToDPVariable(data, "PROFILE_NAME",imageName+ " - Profile", false);
   }
   if(!ConfigUtil.isNullOrEmpty(versionName))
   setStringValueToDPVariable(data, "VERSION_NAME", versionName, false);

   // These data-content variables are always set to empty strings.
   setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
   setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
   setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
   setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
   setStringValueToDPVariable(data, "PROFILE_LOCATION",imageSwlibLocation, false);
   setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
   setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
   setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
   setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true); 
   setStringValueToDPVariable(data, "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMount, false);
   setStringValueToDPVariable(data, "NFS_SERVER_LOCATION", nfsServerLocation, true);
   setStringValueToDPVariable(data, "WORKING_DIRECTORY", workingDir, false); 
   setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_LOCATION", goldImageBundleLocation, false); 
   setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_NAME",goldImageBundleName, false);  
   setStringValueToDPVariable(data, "HOST_NAME",hostName, false);
   setStringValueToDPVariable(data, "HOST_CRED",hostCred, true);


     }
    catch (IOException e) {
      throw new Exception(
          "Error in importing image profile. Invalid input file. Check OMS logs for more details.", e);
    }
    catch (SQLException e) {
      throw new Exception("Unable to import the gold image.\n" + e.getMessage(), e);
    }
    catch (LockedVariableException e) {
      throw new Exception("Unable to import the gold image.\n" + e.getMessage(), e);
    }

    // return validation failed messages 
    return  responseString.toString();
  }
  
  /**
   * Verify whether a file/folder exist in the given bundle path.
   *
   * @param hostName
   * @param hostCred
   * @param location
   * @param fileName
   * @return the file status (if file exist 'fileexist' , if file does not exist 'filenotexist' if given  
   * file path is not a directory 'dirnotexist'), or an error message if no host credential is given
   * @throws SQLException 
   */
  private String validateBundleLocation(String hostName, String hostCred, String location, String fileName) throws SQLException {

    // If either location or fileName is null, the path stays null and the escaped value becomes
    // the text "null" inside the script.
    String fileNameWithPath = null; 
    if(location != null  &&  fileName != null) {
      fileNameWithPath = location+"/"+fileName;  
    }

    // Escape the values for use inside Perl double-quoted strings
    String quotedLocation = location == null ? null
        : location.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    String quotedFileNameWithPath = fileNameWithPath == null ? null
        : fileNameWithPath.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");

    // The Perl snippet prints exactly one token: "dirnotexist" unless the location exists, is a
    // directory and is writable; otherwise "fileexist" or "filenotexist" for location + "/" +
    // fileName. Callers compare against these tokens, so the printed strings must stay in step
    // with the caller's check.
    String checkFile    = "my $bundleLoc=\""+quotedLocation+"\"; my $fileNameWithPath = \""+quotedFileNameWithPath+"\"; if(-e \"$bundleLoc\" && -d \"$bundleLoc\" && -w \"$bundleLoc\"){if(-e \"$fileNameWithPath\"){print \"fileexist\"; }else{print \"filenotexist\";}}else{print \"dirnotexist\";}"; 

    EMCredentialReferenceForCredSet credRefForCredSet = null;
    EMCredentialReference os_creds = null;

    RemoteOperationResult homeResult = null;
    String  output = "";
    try { 

    // This error text is returned as the output, so a caller that checks only for "fileexist"
    // treats it as not existing.
    if(ConfigUtil.isNullOrEmpty(hostCred))  {
      return "Invalid credentials for the given destination host.Please check and submit again.";
    } 
    os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
    } catch (EMCredentialException e) {
      s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
    }
    try {
      homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkFile, new String[0]);
    } catch (Exception e) {
      s_log.severe("Error while connecting to remote host "+hostName+" to verify given gold image bundle name" , e);
    }

    if(homeResult != null)
    {  
      output = homeResult.getOutput();
    }
    return output;
  }
      
  /**
   *  Returns the ProcedureConfiguration of the import or export gold image procedure.
   * 
   *  @param operation             "import" for the import procedure, otherwise the export procedure
   *  @return profileConfiguration The instance of ProcedureConfiguration
   *  @throws PAFException
   *  @throws SQLException
   */                                        
  private ProcedureConfiguration getExportImportGoldImageProcedureConfiguration(String operation)throws PAFException, SQLException
  { ProcedureConfiguration profileConfiguration = null;

    // Procedure Configuration
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = null;

    // Any operation other than "import", ignoring case, including null, selects the export
    // procedure.
    if (operation != null && operation.equalsIgnoreCase("import")) {
    profileProcedure = metadataMgr.getLatestOOBProcByName("IMPORT_GOLD_IMAGE");
    }
    else {
      profileProcedure = metadataMgr.getLatestOOBProcByName("EXPORT_GOLD_IMAGE");
    }
    // The configuration is built from the latest out-of-box version of the chosen procedure.
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }

  /**
   * Checks run in order and only the first failure is reported; null means all mandatory export
   * inputs are present. The image may be named by ID or by name.
   */
  private String validateMandatoryInputsForExportImage(SoftwareImageInput data) {
    String validateString = null;
    if(ConfigUtil.isNullOrEmpty(data.getImageId()) && ConfigUtil.isNullOrEmpty(data.getImageName())){
      validateString = " Both Image Id and Image Name cannot be null or empty";
    } else if (ConfigUtil.isNullOrEmpty(data.getDestHostName())){
      validateString = "Destination host name cannot be null or empty";
    }else if (ConfigUtil.isNullOrEmpty(data.getDestHostCred())){
      validateString = "Destination host credential cannot be null or empty";
    }else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleLocation())){
      validateString = "Gold Image bundle location cannot be null or empty";
    }
    return validateString;
  }
}
