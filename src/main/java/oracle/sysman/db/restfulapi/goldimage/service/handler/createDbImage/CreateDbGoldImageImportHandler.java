/*
 * Imports an existing gold image bundle by running the IMPORT_GOLD_IMAGE procedure.
 * createGoldImage copies the image name and description from the input, validates, writes the
 * procedure variables and submits the procedure. It returns the execution instance GUID.
 * Validation adds host, credential and version checks and a combined name-length limit to the base
 * checks. Assignment writes import-specific variables on top of the base ones. Creating from an
 * existing image id is not supported and always throws.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageImportInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Implementation of the DbGoldImageHandler used for importing a gold image bundle. 
 * 
 */
public class CreateDbGoldImageImportHandler extends CreateDbGoldImageHandler
{
    private final static String IMPORT_PROC_NAME = "IMPORT_GOLD_IMAGE";
    private static final Logger s_log = Logger.getLogger(CreateDbGoldImageImportHandler.class.getName());

    public CreateDbGoldImageImportHandler(DatabaseGoldImageInput input)
    {
        // The input must be a DatabaseGoldImageImportInput, because validate and assignDpVariables
        // cast it to that type.
        this.input = input;
        // Setting the procedure name here makes the base assignDpVariables load the import
        // configuration instead of DB_PROFILE_BUILDER.
        this.procedureName = IMPORT_PROC_NAME;
    }

    @Override
    protected void assignDpVariables()
    {
        // The base variables are written first, so the values set below are applied after them;
        // WORKING_DIRECTORY is set again with a different final flag.
        super.assignDpVariables();
        DatabaseGoldImageImportInput input = (DatabaseGoldImageImportInput) this.input;
        ConfigData data = this.configuration.getConfigData();
        try
        {
            //Pojo Variables
            GoldImageUtil.setStringValueToDPVariable(data,"IMAGE_NAME", input.getImageName(), false);            
            GoldImageUtil.setStringValueToDPVariable(data,"IMAGE_DESCRIPTION", input.getImageDescription(), false);            
            GoldImageUtil.setStringValueToDPVariable(data,"VERSION_NAME", input.getVersionName(), false);            
            GoldImageUtil.setStringValueToDPVariable(data,"HOST_NAME", input.getHostName(), false);            
            GoldImageUtil.setStringValueToDPVariable(data,"HOST_CRED", input.getHostCredential(), true);            
            GoldImageUtil.setStringValueToDPVariable(data,"GOLD_IMAGE_BUNDLE_LOCATION", input.getImageBundleLocation(), false);
            GoldImageUtil.setStringValueToDPVariable(data,"GOLD_IMAGE_BUNDLE_NAME", input.getImageBundleName(), false);
            GoldImageUtil.setStringValueToDPVariable(data,"WORKING_DIRECTORY", input.getWorkingDirectory(), false);            
        }
        catch (LockedVariableException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

    @Override
    protected List<String> validate()
    {
        // The base list is extended with import fields; if the base found missing fields, it
        // skipped its storage and duplicate checks, but these field checks still run.
        List<String> mandatoryEmptyFields = super.validate(); 
        DatabaseGoldImageImportInput input = (DatabaseGoldImageImportInput) this.input;
        if (ConfigUtil.isNullOrEmpty(input.getHostName()))
        {
            mandatoryEmptyFields.add("hostName");            
        }
        if (ConfigUtil.isNullOrEmpty(input.getHostCredential()))
        {
            mandatoryEmptyFields.add("hostCredential");            
        }
        if (ConfigUtil.isNullOrEmpty(input.getVersionName()))
        {
            mandatoryEmptyFields.add("versionName");            
        }
    	if(mandatoryEmptyFields.size() > 0){
    		return mandatoryEmptyFields;
    	}
    	// Name and version together may be at most 60 characters: a 50-character name with an
    	// 11-character version gives 61 and is rejected, while 40 plus 20 passes.
    	int totallength = input.getImageName().length() + input.getVersionName().length();
    	if(totallength > 60){
    		throw new ValidationException(GoldImageMsgID.IMAGE_NAME_VERSION_LENGTH_INVALID, input.getImageName(), input.getVersionName());
    	}    			        	    	
        //Checking for target and credential
        try
        {
            FleetOperationsUtil.validateAndGetCredentials(input.getHostCredential());
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            String[] hostDetails = FleetOperationsUtil.getTargetGuidAndHostName(conn, input.getHostName(), "host");
            // A null result passes this check; only a result whose first element is null is
            // reported as TARGET_NOT_FOUND.
            if(hostDetails != null && hostDetails[0] == null){
            	throw new ValidationException(GoldImageMsgID.TARGET_NOT_FOUND);	
            }
            if (!FleetOperationsUtil.validateTargetAndCredentials(input.getHostName(),
                    "host", input.getHostCredential(), false, EMExecutionContext.getExecutionContext().getConnection()))
            {
            	throw new ValidationException(GoldImageMsgID.INVALID_CREDENTIAL);	
            }
        }
        catch (ValidationException ex)
        {
            // Validation failures are rethrown unchanged so the generic catch below does not turn
            // them into INTERNAL_ERROR.
            throw ex;
        }
        catch (Exception ex) 
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        return mandatoryEmptyFields;
    }

    @Override
    public String createGoldImage()
    {
    	
    	// Name and description must be copied into the fields before validate, because the base
    	// validate and assignDpVariables read the fields, not the input.
    	this.imageName = input.getImageName();
    	this.imageDescription = input.getImageDescription();
    	List<String> mandatoryEmptyFields = validate();
    	if(mandatoryEmptyFields.size() > 0){
    		//throw exception here while createGoldImage
    		throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields);
    	}    	
        // assignDpVariables runs only after validation, which also sets nfsServerLocation for the
        // NFS_SERVER_LOCATION variable.
        this.assignDpVariables();
        
        return invokeDp();
    }
    
    @Override
    public String createGoldImage(String imageId){
        throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
    }
}
