/*
 * Creates gold images backed by an FPP server through the FPP_DB_CREATE_IMAGE procedure, either as
 * a new series with its first image or as a new image in an existing series. validate() checks the
 * required inputs and resolves the FPP server name, its GUID and, for a client cluster, the client
 * name from the reference Oracle home's cluster, storing them in fields. The no-argument
 * createGoldImage() checks that the series and image names are unused on that server, inserts the
 * series record, creates the image object and adds its properties. createGoldImage(imageId)
 * instead checks the existing series and that the reference home's type and version match the
 * image. Both paths then call assignDpVariables() and invokeDp(), which read the fields filled
 * during validation.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageFppInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Handler class for Image:Create
 */
public class CreateDbGoldImageFppHandler extends CreateDbGoldImageHandler {

  /**
   * name of the procedure
   */
	private final static String FPP_PROC_NAME = "FPP_DB_CREATE_IMAGE";

  /**
   * Names of procedure variables written in assignDpVariables().
   */
  private final static String IMAGE_TYPE = "IMAGE_TYPE";

  private final static String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";

  private final static String WORKING_DIRECTORY = "WORKING_DIRECTORY";
  private final static String FPP_OPTIONS = "FPP_OPTIONS";
  private final static String DB_GI_IMAGE_VERSION = "DB_GI_IMAGE_VERSION";
  private final static String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
  /**
   * Key into targetPropertiesMap whose value is compared with the stored image version.
   */
  private final static String VERSION = "version";
  
  /**
   * The logger
   */
  private final static Logger s_log = Logger.getLogger(CreateDbGoldImageFppHandler.class);

  /**
   * input
   */
  private DatabaseGoldImageFppInput input;
  
  /**
   * Filled by validate() from the FPP lookups; clientName stays null when the reference cluster is
   * itself the FPP server. createdImageId is set by either createGoldImage path and becomes
   * DATABASE_SERIES_ID.
   */
  String serverName, fppServerGuid, clientName,createdImageId;
  /**
   * Taken from the stored series in the version path and from the request in the new-series path.
   */
  String seriesName;
  /**
   * Set to true only in the version path, and passed on as IS_EXISTING_SERIES with the value
   * "true" or "false".
   */
  boolean existingSeries = false;

  /**
   ****************************************************************************************
   * 
   * constructor
   */
  public CreateDbGoldImageFppHandler(DatabaseGoldImageFppInput input) {
    // procedureName selects the procedure configuration that assignDpVariables() loads.
    this.input = input;
    procedureName = FPP_PROC_NAME;
  }

  /**
   ****************************************************************************************
   * 
   * Validate the API input.
   * 
   * @return List<String>
   ****************************************************************************************
   */
  @Override
  protected List<String> validate() {
            
        // Four fields are required. If any is missing, the list is returned before any target or
        // cluster lookup is made.
        List<String> mandatoryFieldsEmpty = new ArrayList<>();
        
          if (ConfigUtil.isNullOrEmpty(input.getImageName())) {
            mandatoryFieldsEmpty.add ("imageName");
          }
          
          if (ConfigUtil.isNullOrEmpty(input.getWorkingDirectory())) {
                mandatoryFieldsEmpty.add ("workingDirectory");
          }
          
          if (ConfigDataUtil.isNullOrEmpty(input.getReferenceTargetName())) {
                mandatoryFieldsEmpty.add ("referenceTargetName");
          }
          
          if (ConfigDataUtil.isNullOrEmpty(input.getReferenceHostCredential())) {
                mandatoryFieldsEmpty.add ("referenceHostCredential");
          }
          
          if (mandatoryFieldsEmpty != null && ! mandatoryFieldsEmpty.isEmpty()) {
            
              return mandatoryFieldsEmpty;
          }
          
          // The reference target must exist as an oracle_home target; otherwise TARGET_NOT_FOUND
          // is thrown.
          if (!  FPPUtil.validateTarget(input.getReferenceTargetName(),"oracle_home",mConnection)) {
                throw new ValidationException(GoldImageMsgID.TARGET_NOT_FOUND);
          }
          
          try {
                // As used below, the cluster details hold the GUID at index 0 and the name at
                // index 1. An empty or null result means the reference home has no cluster, and
                // REF_HOME_TARGET_NOT_IN_FPP is thrown.
                List<String> clusterDetails = FPPUtil.getClusterNameFromOHTarget(input.getReferenceTargetName());
                List<String> fppServerDetails = new ArrayList<String>();
                boolean fppServer = true;
                
                if (clusterDetails != null && !clusterDetails.isEmpty() && clusterDetails.size() >0) {
                      fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
                      
                      // For a client cluster, the details of its registered server are read: the
                      // GUID at index 0, the server name at index 1 and the client name at index
                      // 2. When no server is returned, the error names the client cluster by
                      // clusterDetails[1].
                      if (fppServer == false){
                            fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
                            if (fppServerDetails != null && ! fppServerDetails.isEmpty() && fppServerDetails.size() >0) {
                                  serverName = fppServerDetails.get(1);
                                  fppServerGuid = fppServerDetails.get(0);
                                  clientName = fppServerDetails.get(2);
                            } else {
                                  throw new ValidationException(GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP, clusterDetails.get(1));
                            }
                            
                      } else {
                            // The reference cluster is itself the FPP server, so its own name and
                            // GUID are used and clientName is left unset.
                            serverName = clusterDetails.get(1);
                            fppServerGuid = clusterDetails.get(0);
                      }
               } else{
                      throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getReferenceTargetName());
               }
          }catch (ProcedureException ex){
              // A ProcedureException from the FPP lookups becomes an internal error carrying its
              // message.
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
          }
          
          // The list is empty here; the server fields are now set for the callers.
          return mandatoryFieldsEmpty;
  }
  
  /**
   ****************************************************************************************
   * 
   * Validate the API input for create gold image version.
   * 
   * @return List<String>
   ****************************************************************************************
   */
  private List<String> validateForCreateGoldImageVersion() {
        // validate() runs first, so serverName is resolved from the reference home before it is
        // compared with the series' server.
        List<String> mandatoryFieldsEmpty = this.validate();
        FPPSeriesObject fppObj;
        boolean imageNameExists;
        if (!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0) {
          return mandatoryFieldsEmpty;
        }
        try {
              // this.imageId must already hold the series id; createGoldImage(String) stores it
              // before calling this method.
              fppObj = FPPUtil.getSeries(this.imageId, mConnection);
             
	              if (fppObj == null) {
	                        throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, this.imageId);
	              } else {
	              	// The series must belong to the same FPP server that the reference home
	              	// resolves to. Names are compared ignoring case, and a null serverName is
	              	// rejected.
	              	if (serverName == null || !serverName.equalsIgnoreCase(fppObj.getMServerName())) {
	              	      throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getReferenceTargetName());
	              	}
	              	serverName = fppObj.getMServerName();
	              	seriesName = fppObj.getMSeriesName();
	              	existingSeries = true;
	                // A new image name must be unused on that server.
	                imageNameExists = FPPUtil.searchImage(input.getImageName(), serverName,mConnection);
	                if (imageNameExists) {
	                      throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP,input.getImageName(), serverName);
	                }
	              }
             
        }catch (SQLException ex) {
              s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(), new Object[] {ex.getLocalizedMessage()});
              // A SQL failure is logged and turned into an internal error carrying its message.
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        // The image name is checked for forbidden characters and length only after the database
        // checks have passed.
        validateName(input.getImageName(),GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);
        
          
          return mandatoryFieldsEmpty;
  }
  
  /**
   ****************************************************************************************
   * 
   * Validate the API input for create gold image(Series + Version)
   * 
   * @return List<String>
   ****************************************************************************************
   */
  private List<String> validateForCreateGoldImage() {
        // validate() has already required imageName, so it is added here only if not yet listed; the
        // series name is reported under the key "serieName".
        List<String> mandatoryFieldsEmpty = this.validate();
        boolean imageSeriesExists, imageNameExists;
        // input.getImageName() is empty or absent only if validate() already listed it, so this
        // add is a safeguard against a duplicate entry.
        if (ConfigUtil.isNullOrEmpty(input.getImageName()) && !mandatoryFieldsEmpty.contains("imageName")) {
              mandatoryFieldsEmpty.add("imageName");
        }
        if (ConfigUtil.isNullOrEmpty(input.getSeriesName())) {
              mandatoryFieldsEmpty.add("serieName");
        }
        // The method returns early when fields are missing, so the name searches below never run
        // with null names.
        if ( !ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0) {
              return mandatoryFieldsEmpty;
        }
        try {
              // serverName was resolved by validate(). The series name is checked before the image
              // name, so a duplicate series is reported even when the image name is taken as well.
              imageSeriesExists = FPPUtil.searchSeries(input.getSeriesName(), serverName,mConnection);
              if (imageSeriesExists) {
                    throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP,input.getSeriesName(), serverName);
              }
              imageNameExists = FPPUtil.searchImage(input.getImageName(), serverName,mConnection);
              if (imageNameExists) {
                    throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP,input.getImageName(), serverName);
              }
        } catch (SQLException e) {
              // This internal error carries no message from the SQL exception.
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
        }
        // The series name is validated before the image name; the first invalid one stops the
        // request.
        validateName(input.getSeriesName(),GoldImageMsgID.IMAGE_SERIES_NAME_INVALID, GoldImageMsgID.IMAGE_SERIES_NAME_LONG);
        validateName(input.getImageName(),GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);
        
        return mandatoryFieldsEmpty;
  }
  
  /**
   * Rejects a name containing any match of FPPUtil.invalidCharacterList, or a name longer than 256
   * characters. These ValidationExceptions are passed on as they are; any other exception is
   * thrown again as an internal error that carries its message.
   */
  private void validateName(String name, String NAME_INVALID, String NAME_LENGTH_INVALID) {
        // find() matches anywhere in the name, so one forbidden character rejects it. For example,
        // a 256-character name with no forbidden character passes, and the same name at 257
        // characters fails with NAME_LENGTH_INVALID. A null name makes matcher() throw
        // NullPointerException, which becomes an internal error.
        boolean isInValid = true;
        try {
              Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
              Matcher match = pattern.matcher(name);
              isInValid = match.find();
              if (isInValid) {
                    throw new ValidationException(NAME_INVALID,name);
              }
              
              if (name.length() > 256){
                    throw new ValidationException(NAME_LENGTH_INVALID,name);
              }
        } catch (ValidationException ex) {
              throw ex;
        } catch (Exception ex) {
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
  }
  /**
   ****************************************************************************************
   * 
   * Create gold image(Series + Version)
   * 
   * @return string job Id
   ****************************************************************************************
   */
  @Override
  public String createGoldImage() {
          List<String> mandatoryFieldsEMpty; 
              
          try {
                // All missing fields are reported together in a single
                // MANDATORY_INPUT_VALIDATION_FAILED error carrying the list.
                mandatoryFieldsEMpty = validateForCreateGoldImage();
                  if ( mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty()) {
                        throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
                      }
                  
                  RAW seriesId;
                  try {
                        // The target properties and the CRS flag are read before the series is
                        // inserted; isCrs later selects IMAGE_TYPE.
                        targetPropertiesMap = FPPUtil.getTargetProperties(input.getReferenceTargetName());
                        isCrs = FPPUtil.isCRSHome(input.getReferenceTargetName(), mConnection);
                        // Builds the record for the new series from the resolved server GUID and
                        // name, the requested series name and the current date.
                        FPPSeriesObject fppObj = new FPPSeriesObject("", fppServerGuid, serverName, input.getSeriesName(), 1, 0, 0, FPPUtil.getFormattedCurrentDate(), "");
                        seriesId = FPPUtil.upsertSeries(fppObj, mConnection);
                } catch (Exception ex) {
                      // Any failure while reading the target or writing the series becomes an
                      // internal error, so no image object is created.
                      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
                }
                        
                        // upsertSeries returning null means there is no series id to build on, so
                        // the request stops before any image object is made.
                        if (seriesId == null) {
                              throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
                        }else {
                              // The series id becomes the image id. The image name joins the
                              // server and series, for example server "fppsrv" and series "db19"
                              // give "fppsrv:db19".
                              imageId = seriesId.stringValue();
                              imageName = serverName+":"+ input.getSeriesName();
                              type = "FPP";
                              imageDescription = input.getImageDescription();
                              seriesName = input.getSeriesName();
                              // The image fields are all assigned before createImageObject(), and
                              // its returned id is what the properties and DATABASE_SERIES_ID
                              // refer to.
                              createdImageId = createImageObject();
                              // The IS_FPP_IMAGE property definition is added only when it does
                              // not exist yet, so repeated calls do not define it twice.
                              if(giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null) {
                                giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
                              }
                              giManager.addImageProperty(createdImageId, GIPropEnum.IS_FPP_IMAGE, "true");
                              //adding default cloud property to the image object.
                              giManager.addImageProperty(createdImageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
                          // The procedure variables are written last, after the series and image
                          // object exist, and invokeDp() returns the job id.
                          assignDpVariables();
                          return invokeDp();
                        }
          } catch (SQLException ex) {
                // A SQLException raised in the outer block becomes an internal error carrying its
                // message.
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
          }
          
  }
  
  /**
   ****************************************************************************************
   * 
   * Create gold image versions
   * 
   * @return string job Id
   ****************************************************************************************
   */
  @Override
  public String createGoldImage(String imageId) {
          // The id is stored before validation, because validateForCreateGoldImageVersion() reads
          // this.imageId.
          this.imageId = imageId;
          List<String> mandatoryFieldsEMpty = validateForCreateGoldImageVersion();
          if (mandatoryFieldsEMpty != null && ! mandatoryFieldsEMpty.isEmpty() ) {
                throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
          }
          
          //Checking the ref home type with image type 
          
          try {
                targetPropertiesMap = FPPUtil.getTargetProperties(input.getReferenceTargetName());
                isCrs = FPPUtil.isCRSHome(input.getReferenceTargetName(), mConnection);
          }catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
          }
          
          // The reference home's type is derived from the CRS flag: a CRS home gives
          // ORACLEGISOFTWARE, any other gives ORACLEDBSOFTWARE.
          String refHomeType = null;
          if( isCrs ) {
                refHomeType = "ORACLEGISOFTWARE";
          } else {
                refHomeType = "ORACLEDBSOFTWARE";
          }     
          
          try {
                // As used here, index 0 is the stored image type and index 1 its version, cut at
                // the first colon. For example "19.0.0.0.0:1" becomes "19.0.0.0.0". An empty
                // result skips both checks.
                List<String> simages = FPPUtil.getImageTypeAndVersion(this.imageId, mConnection);
                if (simages != null && simages.size() > 0) {
                      String imageType = simages.get(0);
                      String imageVersion = null;
                      int number = simages.get(1).indexOf(":");
                      if(number != -1) {
                            imageVersion = simages.get(1).substring(0, number);
                      } else {
                            imageVersion = simages.get(1);
                      }
                      
                      if(!refHomeType.equalsIgnoreCase(simages.get(0))) {
                            throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_TYPE_NOT_SAME_AS_IMAGE_TYPE,
                                refHomeType, imageType);
                      }
                      
                      // The reference target's "version" property must equal the image version,
                      // ignoring case.
                      if(!targetPropertiesMap.get(VERSION).equalsIgnoreCase(imageVersion)) {
                            throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_VERSION_NOT_SAME_AS_IMAGE_VERSION,
                                targetPropertiesMap.get(VERSION), imageVersion);
                      }
                }
          } catch (SQLException e) {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
          }
          
          // The image name is built from the resolved server and the series name read from the
          // stored series, and the supplied id becomes DATABASE_SERIES_ID.
          imageName = serverName+":"+ seriesName;
          imageDescription = input.getImageDescription();
          createdImageId = imageId;

          assignDpVariables();
          return invokeDp();
        
  }
  
  /**
   ****************************************************************************************
   * 
   * Assign values to input DP variables
   * 
   ****************************************************************************************
   */
  
  @Override
  protected void assignDpVariables() {
        try {
              // The procedure configuration is loaded fresh on each call. A null configuration is
              // logged and reported as an internal error.
              configuration = ConfigUtil.getProfileProcedureConfiguration(procedureName);
              if (configuration == null) {
                    s_log.severe("Procedure configuration cannot be null.", new Object[] {});
                    throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
              }
        } catch (PAFException ex) {
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } catch (SQLException ex) {
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
              
        data = configuration.getConfigData();

        try {

              // IMAGE_TYPE is taken from the isCrs value set in the createGoldImage path that is
              // running.
              if (isCrs) {
                    GoldImageUtil.setStringValueToDPVariable(data, IMAGE_TYPE, "ORACLEGISOFTWARE", false);
              } else {
                    GoldImageUtil.setStringValueToDPVariable(data, IMAGE_TYPE, "ORACLEDBSOFTWARE", false);
              }
         
              GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_SERIES_ID", createdImageId, false);
              GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER", serverName, false);
              GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER_GUID", fppServerGuid, false);
              // CLIENT_NAME is written as an empty string when the reference cluster is itself the
              // FPP server and no client name was resolved.
              GoldImageUtil.setStringValueToDPVariable(data, "CLIENT_NAME", clientName != null?clientName:"", false );
              GoldImageUtil.setStringValueToDPVariable(data, "SERIES_NAME", seriesName, false);
              GoldImageUtil.setStringValueToDPVariable(data, REF_HOST_CREDENTIALS, input.getReferenceHostCredential(), false);
              GoldImageUtil.setStringValueToDPVariable(data, "REF_TARGET_NAME", input.getReferenceTargetName(), false);
              GoldImageUtil.setStringValueToDPVariable(data, WORKING_DIRECTORY, input.getWorkingDirectory(), false);
              GoldImageUtil.setStringValueToDPVariable(data, "IMAGE_NAME", input.getImageName(), false);
              GoldImageUtil.setStringValueToDPVariable(data, FPP_OPTIONS, input.getFppOptions(), false);
              GoldImageUtil.setStringValueToDPVariable(data, DB_GI_IMAGE_VERSION, input.getVersion(), false);
              GoldImageUtil.setStringValueToDPVariable(data, IS_EXISTING_SERIES, String.valueOf(existingSeries), false);
              GoldImageUtil.setStringValueToDPVariable(data, "FPP_REST_USER", input.getFppRestUser(), false);
       
        } catch (LockedVariableException ex) {
              // A locked variable cannot be written, so the request fails as an internal error
              // carrying the exception's message.
              throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
  }
}
