package oracle.sysman.db.restfulapi.goldimage;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ws.rs.Path;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * GoldImageManagerAPI- to handle the gold image rest end points
 */
@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI
{
  private Connection m_repConn = null;
  private GIManager  mGIManager = null;

  protected ConfigData data;

  /**
   * Sets the value of a scalar DP variable and locks or unlocks it.
   */
  private void setStringValueToDPVariable(final ConfigData configData, final String variableName, final String value, final boolean lock) throws LockedVariableException
  {
    // Null config data, an unknown variable, or a variable with no value are silently ignored, so
    // a misspelled name sets nothing.
    if (null != configData && null != variableName) {
      final Variable dpVar = configData.getVar(variableName);

      if (null != dpVar && null != dpVar.getValue()) {
        // The cast assumes every variable set through this method is scalar. A variable holding
        // any other value kind would throw ClassCastException.
        final ScalarValue scalarVal = (ScalarValue) dpVar.getValue();

        if (null != scalarVal) {
          // The variable is unlocked before the write, which suggests setActualValue is refused on
          // a locked variable. The final lock state is then set from the flag.
          dpVar.unlock();
          scalarVal.setActualValue(value);

          /*
           * Based on the flag passed lock the variable so that
           * wizard page does not reset the value to default
           */
          if (lock)
            dpVar.lock();
          else
            dpVar.unlock();
        }
      }
    }
  }

  /**
   * Validates the input and sets the DP variables required for create
   * image profile
   * 
   * @throws Exception
   */
  private DBRestfulErrorMessage validateAndSetImageProfileData(SoftwareImageInput input, ProcedureConfiguration configuration) throws Exception
  {
    // Validation failures return errorMessage with the messages added to msgs. Success returns the
    // same object with msgs left empty, so callers must check msgs and not rely on the return
    // value alone.
    List<String> msgs = new ArrayList();
    DBRestfulErrorMessage errorMessage = new DBRestfulErrorMessage(msgs);

    try {
      String referenceHostCreds = null, referenceGiCreds = null, rootCred = null, destHomeLoc = null, destSameAsSrc = null;

      // step1: check if input request is null
      if (input == null) {
        msgs.add("Input parameters are empty");
        return errorMessage;
      }

      // step2: check mandatory input parameters
      List<String> syntaxErrors = validateMandatoryInputsForCreateSoftwareImage(input);
      if (!syntaxErrors.isEmpty()) {
        msgs.addAll(syntaxErrors);
        return errorMessage;
      }

      // step3: read individual input parameters
      String imageSwlibLocation = input.getImageSwLibLocation();

      String workDir = input.getWorkingDirectory();

      String storageType = input.getSwLibStorageType();

      String storageName = input.getSwLibStorageName();

      String nfsLocalMount = input.getNfsLocalMountPoint();

      String externalStageLocation = input.getExternalStageLocation();

      String versionName = input.getVersionName();

      String imageNotes = input.getImageNotes();

      String createImageLegacyWay = input.getCreateImageLegacyWay();

      String windowsCreds = input.getWindowsCreds();

      String checkExecutables = input.getIgnoreActiveFileExecCheck();

      String dbExcludeFileList = input.getDbExcludeFileList();

      String giExcludeFileList = input.getGiExcludeFileList();

      String destHost = null;

      String referenceTargetName = null;

      boolean isCRS = false;
      String finalPatchList = input.getPatchList();
      String cleanupDestHome = "false";
      String version = null, oraBaseLoc = null;
      String oinstallgrp = null, asmdbaGrp = null, asminstancedbagroup = null, osdbaGrp = null;
      String osBkpdbaGrp = null, osoperdbaGrp = null, osDgdbagrp = null, oskmdbagrp = null, provType = null, mVersionId = null;

      // check if any patch ids are specified
      if (finalPatchList != null && !finalPatchList.isEmpty()) {
        // step4
        rootCred = input.getRefHostRootCred();
        if (ConfigUtil.isNullOrEmpty(rootCred)) {
          msgs.add("Mandatory input reference host root credential (refHostRootCred) not specified.");
          return errorMessage;
        }

        String imageID = input.getImageId();

        destHomeLoc = input.getDestHomeLocation();
        destSameAsSrc = input.getDestSameAsSrc();
        cleanupDestHome = input.getCleanupDestHome();

        if (imageID != null && !imageID.isEmpty()) {
          // get the image id over there and store the destination host name
          List<String> syntaxErrs = validateMandatoryInputsForCreatSoftwareImage1(input);
          if (!syntaxErrs.isEmpty()) {
            msgs.addAll(syntaxErrs);
            return errorMessage;
          }

          destHost = input.getDestHostName();

          // get the mTargetType
          GIObject giObj = mGIManager.getImage(imageID);
          String imageType = null;
          if (giObj == null) {
            msgs.add("Error in creating software image. Specified image id '" + imageID + "' does not exists.");
            return errorMessage;
          } else {
            imageType = giObj.getmTargetType();
            version = giObj.getmVersion();
            mVersionId = input.getVersionId();
          }

          // imageType comes from the stored image and is used directly, so an image record without
          // a target type would fail here. Only the exact value "cluster", ignoring case, switches
          // the request to the GI path.
          if (imageType.equalsIgnoreCase("cluster")) {
            isCRS = true;
          }
          // get the oracle base
          oraBaseLoc = ConfigUtil.getOrabase(destHost);
          if (oraBaseLoc == null) {
            if (input.getOracleBaseLoc() == null) {
              msgs.add("Unable to fetch destination host oracle base loc. Please provide oracle base location (oracleBaseLoc) as input.");
              return errorMessage;
            } else {
              oraBaseLoc = input.getOracleBaseLoc();
            }
          }

          provType = input.getProvisioningType();
          oinstallgrp = input.getInventoryGroup();
          asmdbaGrp = input.getAsmDbaGroup();

          osdbaGrp = input.getDatabaseAdminGroup();

          osBkpdbaGrp = input.getOsBackupDbaGroup();
          osoperdbaGrp = input.getDatabaseOperGroup();
          osDgdbagrp = input.getOsDgDbaGroup();
          oskmdbagrp = input.getOsKeyMgmtGroup();
          asminstancedbagroup = input.getAsmInstanceDbaGroup();

        } else {
          // get the reference target
          referenceTargetName = input.getRefTargetName();
          if (ConfigUtil.isNullOrEmpty(referenceTargetName)) {
            msgs.add("Mandatory input reference target name (refTargetName) not specified.");
            return errorMessage;
          }
        }

        // “Destination Home Location” and “Destination Location (Same as
        // reference host)” are mutually exclusive.
        if (destSameAsSrc == null && destHomeLoc == null) {
          msgs.add("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
          throw new Exception("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
        }

        // In-place patching (DESTN_SAME_AS_SRC true) and an explicit destination home exclude each
        // other. Unlike the earlier checks, these failures throw after adding the message, so the
        // caller receives an exception rather than the returned error list.
        if (!ConfigUtil.isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true") && destHomeLoc != null) {
          msgs.add("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file.");
          throw new Exception("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file."); 

        }

        // Throw an exception if any targets are associated with the reference home.
        if (!ConfigUtil.isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true")) {
          // When an image id is given, referenceTargetName is still null at this point because
          // only the else branch above reads it. The associated-target count is then taken for a
          // null home name.
          int countTgts = ConfigUtil.getCountAssocTargetsForHome(EMExecutionContext.getExecutionContext().getConnection(), referenceTargetName);
          if (countTgts > 0) {
            msgs.add("Error in creating image profile.There are targets running on reference target home " + referenceTargetName + "\n In-place patching is not supported if there are DB/Listener targets running on Oracle Home");
            throw new Exception("Error in creating image profile.There are targets running on RefTargetHome " + referenceTargetName + "\n In-place patching is not supported if there are DB/Listener targets running on Oracle Home");
          }
        }
      }

      // step5
      // get the reference target
      // if there are patch ids related stuff is already handle by prev step
      if (finalPatchList == null || finalPatchList.isEmpty()) {
        referenceTargetName = input.getRefTargetName();
        if (ConfigUtil.isNullOrEmpty(referenceTargetName)) {
          msgs.add("Mandatory input reference target name (refTargetName) not specified.");
          return errorMessage;
        }
      }

      // step6
      // retrieve all the target metadata based on the reference string
      Map<String, String> targetProeprtiesMap = null;
      String user = EMExecutionContext.getExecutionContext().getEMUser();
      // Target properties are only loaded when a reference target is known. The new-image branch
      // below reads targetProeprtiesMap without a check, so that path depends on a reference
      // target having been given.
      if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
        targetProeprtiesMap = FleetOperationsUtil.getTargetProperties(referenceTargetName, EMExecutionContext.getExecutionContext().getConnection());

        // The CRS flag from the reference home replaces any value derived from the image type
        // above, whenever a reference target is present.
        isCRS = FleetOperationsUtil.isCRSHome(referenceTargetName, EMExecutionContext.getExecutionContext().getConnection());
        version = targetProeprtiesMap.get("version");
      }
      // step7
      // check the credentials from the input request and validate them.
      // if CRS home creds are needed as GI credentials if RAC/SI database creds
      // are needed as host creds
      String requestType = null;
      if (isCRS) {
        if (!ConfigUtil.isNullOrEmpty(input.getRefGICredential())) {
          referenceGiCreds = FleetOperationsUtil.validateAndGetCredentials(input.getRefGICredential());
        }
        // For a CRS home the GI credential also serves as the host credential. If refGICredential
        // is empty, both stay null.
        referenceHostCreds = referenceGiCreds;
        requestType = "CRS";
      } else {
        if (!ConfigUtil.isNullOrEmpty(input.getRefHostCredential())) {
          referenceHostCreds = input.getRefHostCredential();
          // The validation result is discarded here. Only the raw input string is passed on, and
          // the call serves only to reject a bad credential by throwing.
          FleetOperationsUtil.validateAndGetCredentials(referenceHostCreds);
        }
        requestType = "DB";
      }

      // step8
      // validate the credentials and target from REF target in reference
      // credentials are correct
      if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
        if (!FleetOperationsUtil.validateTargetAndCredentials(referenceTargetName, "oracle_home", referenceHostCreds, false, EMExecutionContext.getExecutionContext().getConnection())) {
          msgs.add("Invliad credentials for the given Oracle home target.Please check and submit again.");
          return errorMessage;
        }
      }

      // step9
      // do the validation of the location of the source
      // software library location
      if (imageSwlibLocation.charAt(0) == '/') {
        msgs.add("Format Incorrect: Remove the leading '/ ' in " + imageSwlibLocation);
        return errorMessage;
      }
      // validate the storage location
      String emUser = EMExecutionContext.getExecutionContext().getEMUser();
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, conn, emUser);

      // get the NFS server location
      String nfsServerLocation = null;
      // The NFS server location is only resolved for NFS storage. For any other storage type it
      // stays null and is still written to the DP variable further down.
      if (FleetOperationsUtil.getStoragePluginType(storageType).equals(StoragePluginType.NFS)) {
        nfsServerLocation = FleetOperationsUtil.getNfsServerLocation(storageType, storageName, conn, emUser);
      }

      String imageName = input.getImageName();
      String imageDescription = input.getImageDescription();
      String imageID = input.getImageId();

      // step10
      // check if base image exists if the imageID is specified
      // if exists populate the image name, image id and description; else error
      // out
      // check version object uniqueness

      String imageVersion = null;
      GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());

      String versionNameParam = input.getVersionName();
      // imageID is tested only against null here, whereas step4 treats an empty id as absent. An
      // empty string would therefore be looked up as an image id.
      if (imageID != null) {
        try {
          GIObject giObj = manager.getImage(imageID);
          if (giObj == null) {
            msgs.add("Error in creating software image. Specified image id '" + imageID + "' does not exists.");
            return errorMessage;
          }

          imageName = giObj.getmName();
          imageVersion = giObj.getmVersion();
          imageDescription = giObj.getmDescription();
        } catch (SQLException e) {
          // SQLExceptions are rethrown unchanged so that the outer handler reports them as a
          // repository failure. Any other lookup failure is reported as an invalid image id.
          throw e;
        } catch (Exception e) {
          throw new Exception("Invalid image id '" + imageID + "' specified.");
        }
        
        
        
        // Takes the major version, the text before the first dot, of both the reference home and
        // the base image; for example "19.3.0.0.0" gives "19". It assumes both version strings
        // contain a dot and that version was set above, either from the reference target
        // properties or from the image looked up by id.
        String refHomeVersion = version.substring(0,version.indexOf("."));
        String imgVersion = imageVersion.substring(0,imageVersion.indexOf("."));
        
        
        if ("12".equals(refHomeVersion) && "12".equals(imgVersion)) {
        	refHomeVersion = version.substring(0,version.lastIndexOf("."));
        	imgVersion = imageVersion.substring(0,imageVersion.lastIndexOf("."));
        }
        if (!imgVersion.equals(refHomeVersion)) {
          msgs.add("The version[" + version + "] is not same as the base image version[" + imageVersion + "].");
          return errorMessage;
        }
        // check the lenth of image and version name
        int totallength = imageName.length() + versionNameParam.length();

        // The combined length limit is 60 characters for image name plus version name. For
        // example, a 40-character name and a 25-character version give 65 and are rejected. The "
        // - " separator added later is not counted.
        if (totallength > 60) {
          msgs.add("The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
          return errorMessage;
        }

        // check for the uniqueness of the version
        List<GIVersionObject> giVersionObjs = manager.getVersions(imageID, null);
        if (giVersionObjs != null) {
          for (GIVersionObject giVersionObj : giVersionObjs) {
            // The version name must be unique within the image, compared without regard to case.
            if (versionName.equalsIgnoreCase(giVersionObj.getmName())) {
              msgs.add("The version[" + versionName + "] already exists for the given gold image. Use another version name.");
              return errorMessage;
            }
          }
        }
      } else {

        imageName = input.getImageName();

        // check the lenth of image and version name
        int totallength = imageName.length() + versionNameParam.length();

        if (totallength > 60) {
          msgs.add("The total length of image name[" + imageName + "] and version name[" + versionNameParam + "] cannot be greater than 60 characters.Please change accordingly.");
          return errorMessage;
        }

        // searchImage may match names loosely, so each result is compared exactly, ignoring case,
        // before a duplicate is reported.
        List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);

        if (simages != null) {
          for (GIObject img : simages) {
            if (imageName.equalsIgnoreCase(img.getmName())) {
              msgs.add("A gold image with the name[" + imageName + "] already exists.");
              return errorMessage;
            }
          }
        }
        imageDescription = input.getImageDescription();
        if (ConfigUtil.isNullOrEmpty(imageDescription)) {
          msgs.add("Mandatory input image description (imageDescription) not specified.");
          return errorMessage;
        }

        // if reached here means go ahead and create gold image object in rep
        GIObject giobj = new GIObject("", imageName, imageDescription, "SWLIB", isCRS ? "cluster" : targetProeprtiesMap.get("image_target_type"), targetProeprtiesMap.get("version"), targetProeprtiesMap.get("platform_id"), user, "DRAFT",
                FleetOperationsUtil.getFormattedDateCurrentDate(), FleetOperationsUtil.getFormattedDateCurrentDate(), user, targetProeprtiesMap.get("platform_name"), "NONE", "0", "DATA_CONTENT", "", "");

        // From this point the image row exists in the repository. A later failure while setting
        // the DP variables does not remove it.
        imageID = manager.createImage(giobj);
        manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, imageSwlibLocation);
        manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
      }

      // set the data into the procedure configuration
      data = configuration.getConfigData();

      // Setting Reference Target name
      setStringValueToDPVariable(data, "REFERENCE_DATABASE", referenceTargetName, false);
      setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);

      // Setting the imageID and imageName- imageID created in previous step
      if (isCRS) {
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
        // Locked variables keep the value set here even when a wizard page would otherwise reset
        // them to the default. The image id and entity name are locked so that the new version
        // stays tied to this image.
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME", imageName + " - " + versionName, true);
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);
      } else {
        setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
        setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME", imageName + " - " + versionName, true);
        setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
      }

      // Setting the image content model
      setStringValueToDPVariable(data, "DATA_CONTENT", "", false);

      // setting the image content mode
      setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);

      // add empty option for create data
      setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);

      // Setting Credentials
      setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds, false);
      setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds, false);

      // Setting the profile parameters for created image
      setStringValueToDPVariable(data, "PROFILE_NAME", imageName + " - Profile", false);
      setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
      setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);
      setStringValueToDPVariable(data, "PROFILE_VERSION", version, false);
      setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);

      // Adding Image Notes, Working Directory, StorageTypeForSoftware,
      // StorageNameForSoftware, NfsLocalMountPointForSoftware,and
      // NfsServerLocation
      setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
      setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true);
      setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
      setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
      setStringValueToDPVariable(data, "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMount, false);
      setStringValueToDPVariable(data, "NFS_SERVER_LOCATION", nfsServerLocation, true);

      // external stage location is left unlocked so it can be modified.
      setStringValueToDPVariable(data, "EXTERNAL_STAGE_LOCATION", externalStageLocation, false);

      setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionName, true);

      // Adding create image way of working
      setStringValueToDPVariable(data, "CREATE_IMAGE_LEGACY_WAY", createImageLegacyWay, false);

      // setting the reference host root credentials
      setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCred, false);

      // setting the patches that are to be applied
      setStringValueToDPVariable(data, "PATCH_LIST", finalPatchList, false);

      // setting the destination location if user specified.
      setStringValueToDPVariable(data, "DEST_HOME_LOCATION", destHomeLoc, false);

      // setting the request type - CRS or DB
      setStringValueToDPVariable(data, "REQUEST_TYPE", requestType, false);

      // setting for in-place case
      setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC", destSameAsSrc, false);
      setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
      setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);

      // setting values for oracle base, groups, provisioning type,
      // versionId...

      setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);
      setStringValueToDPVariable(data, "INVENTORY_GROUP", oinstallgrp, false);
      setStringValueToDPVariable(data, "ASM_DBA_GROUP", asmdbaGrp, false);
      setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", osBkpdbaGrp, false);
      setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", osdbaGrp, false);
      setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", osoperdbaGrp, false);
      setStringValueToDPVariable(data, "OSDG_DBA_GROUP", osDgdbagrp, false);
      setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", oskmdbagrp, false);
      setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", asminstancedbagroup, false);

      setStringValueToDPVariable(data, "PROV_TYPE", provType, false);
      setStringValueToDPVariable(data, "VERSION_ID", mVersionId, false);

      // setting the cleanup and windows credentials
      setStringValueToDPVariable(data, "CLEANUP_DESTN_HOME", cleanupDestHome, false);
      setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
      setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK", checkExecutables, false);

      // setting the db and gi exclude file list
      setStringValueToDPVariable(data, "DB_EXCLUDE_FILE_LIST", dbExcludeFileList, false);
      setStringValueToDPVariable(data, "GI_EXCLUDE_FILE_LIST", giExcludeFileList, false);

    } catch (IOException e) {
      throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e);
    } catch (SQLException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
    } catch (LockedVariableException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(),e);
    }
    return errorMessage;
  }

  /*
   * Initializes the repository connection and the gold image manager.
   */
  @Override
  public void initializeManager() throws Exception
  {
    // Runs before requests are served, so mGIManager shares the repository connection of the
    // current execution context.
    this.m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    this.mGIManager = new GIManager(m_repConn);
  }
}
