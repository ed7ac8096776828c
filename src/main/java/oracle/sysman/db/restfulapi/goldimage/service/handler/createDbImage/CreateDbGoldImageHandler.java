/*
 * Defines the shared steps for building a database gold image through an Enterprise Manager
 * deployment procedure, leaving the two createGoldImage entry points to subclasses. A subclass
 * sets input, procedureName, imageName and imageDescription, then calls validate, which collects
 * missing mandatory fields, checks the storage location, records the NFS server location and
 * rejects duplicate image names. assignDpVariables then loads the procedure configuration and
 * writes the procedure variables. invokeDp submits that configuration and returns the execution
 * instance GUID. createImageObject separately registers a DRAFT image record through GIManager
 * from the image fields and targetPropertiesMap.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageExistException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Abstract class which holds the basic framework for creating a Database Gold Image object via Enterprise Manager
 */
public abstract class CreateDbGoldImageHandler
{

    private static final Logger s_log = Logger.getLogger("CreateDbGoldImageHandler.class");

    /**
     * Name of the procedure configuration loaded by assignDpVariables; subclass constructors
     * replace it before that method runs.
     */
    protected String procedureName = "DB_PROFILE_BUILDER";
    protected DatabaseGoldImageInput input;
    protected ProcedureConfiguration configuration;
    protected ConfigData data;
    protected Connection mConnection = null;
    /**
     * Built over mConnection in the constructor; used for the duplicate-name search and for image
     * creation.
     */
    protected GIManager giManager = null;
    protected String existingImageVersion = null;
    /**
     * Stays null unless validate finds NFS storage; assignDpVariables passes whatever value it
     * holds to NFS_SERVER_LOCATION, so validate must run first.
     */
    protected String nfsServerLocation = null;
    protected String createdImageId = null;
    protected String imageId = null;
    protected String imageName = null;
    protected String imageDescription = null;
    protected String type = null;
    protected boolean isCrs = false;
    /**
     * Read by createImageObject for the target type, version, platform id and platform name keys;
     * it must be filled before that call or a NullPointerException becomes INTERNAL_ERROR.
     */
    protected Map<String, String> targetPropertiesMap = null;
    
    //Constructor
    public CreateDbGoldImageHandler()
    {
        try
        {
            // Every handler shares the request's execution-context connection, and a SQLException
            // while getting it fails construction with INTERNAL_ERROR.
            this.mConnection = EMExecutionContext.getExecutionContext().getConnection();
            this.giManager = new GIManager(this.mConnection);
        }
        catch (SQLException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * Assign values to the DP Variables
     */
    protected void assignDpVariables()
    {
        try
        {
        	// Uses the procedureName current at call time, so a subclass constructor must set it
        	// before this runs; a null configuration is treated as an internal error.
        	this.configuration = ConfigUtil.getProfileProcedureConfiguration(this.procedureName);
        	if(this.configuration == null){
        		s_log.severe("Procedure configuration cannot be null.");            	
        		throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);        		
        	}
        }
        catch (PAFException ex)
        {
        	throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        catch (SQLException ex)
        {
        	throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        
        // The data field is replaced with the freshly loaded configuration's data, overwriting any
        // value set through setData.
        this.data = this.configuration.getConfigData();
        try{
            // The three data-content variables are cleared to empty strings, so the profile is
            // built without data content.
            GoldImageUtil.setStringValueToDPVariable(this.data,"DATA_CONTENT", "", false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"DATA_CONTENT_MODE", "", false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"CREATE_DATA_OPTION", "", false);
            // The profile name is derived from the image name: imageName "DB19" gives "DB19 -
            // Profile".
            GoldImageUtil.setStringValueToDPVariable(this.data,"PROFILE_NAME", this.imageName + " - Profile", false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"PROFILE_DESC", this.imageDescription, false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"PROFILE_LOCATION", this.input.getImageSoftwareLibraryPath(), false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"PROFILE_VENDOR", "Oracle", false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"PROFILE_NOTES", this.input.getImageNotes(), true);
            GoldImageUtil.setStringValueToDPVariable(this.data,"WORKING_DIRECTORY", this.input.getWorkingDirectory(), true);
            GoldImageUtil.setStringValueToDPVariable(this.data,"STORAGE_TYPE_FOR_SOFTWARE", this.input.getSoftwareLibraryStorageType(), true);
            GoldImageUtil.setStringValueToDPVariable(this.data,"STORAGE_NAME_FOR_SOFTWARE", this.input.getSoftwareLibraryStorageName(), true);
            GoldImageUtil.setStringValueToDPVariable(this.data,"NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", this.input.getNfsLocalMountPoint(), false);
            GoldImageUtil.setStringValueToDPVariable(this.data,"NFS_SERVER_LOCATION", this.nfsServerLocation, true);
            GoldImageUtil.setStringValueToDPVariable(this.data, "WINDOWS_SEC_CREDENTIALS", this.input.getWindowsCredential(), false);
            // CREATE_IMAGE_LEGACY_WAY is written only when the input flag is non-null, as "true"
            // or "false"; otherwise the configuration keeps its own value.
            if(this.input.getIsCreateImageLegacyWay() != null){
                GoldImageUtil.setStringValueToDPVariable(this.data, "CREATE_IMAGE_LEGACY_WAY", String.valueOf(input.getIsCreateImageLegacyWay()), false);
            }
        }
    	catch (LockedVariableException ex)
        {
        	throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * Invoking DP
     * 
     * @return
     */
    protected String invokeDp()
    {
        try
        {
            // A new factory is obtained from the execution-context connection; assignDpVariables
            // must already have filled configuration, or a null configuration is submitted.
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext()
                    .getConnection());
            String guid = factory.getManager().submitProcedure(this.configuration,
                    GoldImageUtil.getDefaultInstanceName("CreateGoldImageProfile"));

            ProcedureExecutionManager pem = factory.getExecutionManager();

            // The submission GUID is mapped to its execution records, and the first record's
            // instance GUID is returned to the caller as the result.
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String instanceGuid = execInfo.getInstanceGUID();
            return instanceGuid;
        }
        catch (PAFException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        catch (SQLException ex)
        {
        	throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        
    }

    /**
     * Abstract method to create Gold Image Object Via Enterprise Manager. 
     * To be implemented by the Child classes
     * 
     * @return
     */
    public abstract String createGoldImage();

    /**
     * Abstract method to create Gold Image Object Via Enterprise Manager. 
     * To be implemented by the Child classes
     * 
     * @return
     */
    public abstract String createGoldImage(String imageId);

    /**
     * Validate the inputs for creating a Gold Image
     * 
     * @return
     */
    protected List<String> validate()
    {
    	// Missing mandatory fields are collected rather than thrown, so subclasses can append
    	// their own before the caller decides.
    	List<String> mandatoryEmptyFields = new ArrayList<String>();
    	// The image name is mandatory only when the input says an image is being created.
    	if(input.isImageCreation() && ConfigUtil.isNullOrEmpty(this.imageName)){
    		mandatoryEmptyFields.add("imageName");
    	}    	
    	if (ConfigUtil.isNullOrEmpty(this.input.getImageSoftwareLibraryPath()))
        {
    		mandatoryEmptyFields.add("imageSoftwareLibraryPath");            
        }
    	if (ConfigUtil.isNullOrEmpty(this.input.getWorkingDirectory()))
        {
    		mandatoryEmptyFields.add("workingDirectory");       
        }
    	if (ConfigUtil.isNullOrEmpty(this.input.getSoftwareLibraryStorageName()))
        {
    		mandatoryEmptyFields.add("softwareLibraryStorageName");   
        }
    	if (ConfigUtil.isNullOrEmpty(this.input.getSoftwareLibraryStorageType()))
        {
    		mandatoryEmptyFields.add("softwareLibraryStorageType");   
        }
    	// If any mandatory field is missing, the list returns at once and the storage, NFS and
    	// duplicate-name checks are skipped.
    	if(mandatoryEmptyFields.size() > 0){
    		//return mandatoryEmptyFields instead of throwing exception here.
    		return mandatoryEmptyFields;
    	}
        // The library path is known to be non-empty here, so charAt(0) is in range; a path
        // starting with '/' is rejected as INVALID_FORMAT.
        if (this.input.getImageSoftwareLibraryPath().charAt(0) == '/')
        {
        	throw new ValidationException(GoldImageMsgID.INVALID_FORMAT, this.input.getImageSoftwareLibraryPath());     
        }
        
        String emUser = EMExecutionContext.getExecutionContext().getEMUser();
        try{
	        // The storage type and name are checked for the current EM user, and any exception
	        // from this block surfaces as INVALID_STORAGE.
	        FleetOperationsUtil.checkifValidStorageLocation(this.input.getSoftwareLibraryStorageType(), this.input.getSoftwareLibraryStorageName(), EMExecutionContext.getExecutionContext().getConnection(), emUser);
	        if(FleetOperationsUtil.getStoragePluginType(input.getSoftwareLibraryStorageType()).equals(StoragePluginType.NFS)){
	            // A missing NFS local mount point is only logged, because the working directory is
	            // used for mount and unmount instead.
	            if(ConfigUtil.isNullOrEmpty(this.input.getNfsLocalMountPoint())){
	                s_log.warning("Nfs Local Mount Point is not provided. Using Working directory location:"+this.input.getWorkingDirectory()+" for mount/unmount \n");                
	            }
            
            this.nfsServerLocation =  FleetOperationsUtil.getNfsServerLocation(
            		                         this.input.getSoftwareLibraryStorageType(),
                                             this.input.getSoftwareLibraryStorageName(),
                                             EMExecutionContext.getExecutionContext().getConnection(),
                                             emUser);
            if(ConfigUtil.isNullOrEmpty(this.nfsServerLocation)){
               s_log.severe("Could not obtain NFS File Location from the Software Library. Please check NFS configuration in Software Library and try again.");
               throw new ValidationException(GoldImageMsgID.MISSING_NFS_CONFIG);    
            }
	        }
        }catch(Exception ex){
            throw new ValidationException(GoldImageMsgID.INVALID_STORAGE);
        }
        
        try
        {
            // Duplicate detection applies only to image creation: searchImage results are compared
            // by name ignoring case, so "Db19" clashes with "DB19".
            if(this.input.isImageCreation()){
                List<GIObject> simages = this.giManager.searchImage(this.imageName, null, null, null, 0, null);
                if (simages != null)
                {
                    for (GIObject img : simages)
                    {
                        if (imageName.equalsIgnoreCase(img.getmName()))
                        {
                        	throw new GoldImageExistException(GoldImageMsgID.IMAGE_EXISTS, imageName);    
                        }
                    }
                }
            }
        }
        catch (SQLException ex)
        {
        	throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        
        // The list reaching here is always empty, since any missing field caused the earlier
        // return.
        return mandatoryEmptyFields;
    }

    
    /**
     * Create a Gold Image Object Via Enterprise Manager
     * @return
     */
    protected String createImageObject()
    {
            try
            {
                String emUser = EMExecutionContext.getExecutionContext().getEMUser();

                // The GIObject is built with status "DRAFT", the current user, and the current
                // formatted date passed twice; when isCrs is true the target type is "cluster"
                // instead of the map's image_target_type.
                GIObject giobj = new GIObject(this.imageId, this.imageName, this.imageDescription, this.type, this.isCrs ? "cluster" : this.targetPropertiesMap.get("image_target_type"), this.targetPropertiesMap.get("version"), this.targetPropertiesMap.get("platform_id"), emUser, "DRAFT",
                        FleetOperationsUtil.getFormattedDateCurrentDate(), FleetOperationsUtil.getFormattedDateCurrentDate(), emUser, this.targetPropertiesMap.get("platform_name"),
                        "NONE", "0", "DATA_CONTENT", "", "");             
                
                // GIManager returns the created image id, which is returned here; any exception
                // during construction or creation becomes INTERNAL_ERROR.
                String createdImageId = this.giManager.createImage(giobj);
                return createdImageId;
            }
            catch (Exception ex)
            {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
            }
    }

    /**
     * @param data the data to set
     */
    public void setData(ConfigData data)
    {
        this.data = data;
    }

    /**
     * @return the data
     */
    public ConfigData getData()
    {
        return this.data;
    }

}
