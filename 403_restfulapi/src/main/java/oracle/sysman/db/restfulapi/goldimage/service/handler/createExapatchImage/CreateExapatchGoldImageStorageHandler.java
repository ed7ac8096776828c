/*
 * Validates a gold image request whose only input beyond the common ones is a storage file, checks
 * series and version names in the FPP repository, and submits a procedure through invokeDp.
 * createGoldImage() stores a new FPP series, a gold image and its properties first, while
 * createGoldImage(String) adds a version to an existing series. Inherited fields such as imageId,
 * serverName, imageName and createdImageId carry values from validation and creation into
 * assignDpVariables and invokeDp. Those two calls must therefore come last.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.SQLException;
import java.util.List;

import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage.ExapatchGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateExapatchGoldImageStorageHandler extends CreateExapatchGoldImageHandler
{
    /**
     * Procedure variable name under which assignDpVariables stores the request's storage file in
     * data.
     */
    private static final String STORAGE_FILE="STORAGE_FILE";
    private static final Logger s_log = Logger.getLogger(CreateExapatchGoldImageStorageHandler.class);
    
    /**
     * Binds the request and sets targetType, which is compared with a parent image's TARGET_TYPE
     * and stored on new images.
     */
    public CreateExapatchGoldImageStorageHandler(ExapatchGoldImageInput input)
    {
        this.input=input;
        targetType="oracle_exadata";
    }
    
    /**
     * Appends storageFile to the list from validateCommonInputs when it is null or empty. For
     * example, a request whose common inputs pass but which lacks a storage file yields
     * [storageFile]; an empty list means the fields passed.
     */
    protected List<String> validate()
    {
        List<String> mandatoryFieldsEmpty=validateCommonInputs(input);
        
        if(ConfigDataUtil.isNullOrEmpty(input.getStorageFile()))
            mandatoryFieldsEmpty.add("storageFile");
        
        if(mandatoryFieldsEmpty !=null && !mandatoryFieldsEmpty.isEmpty())
            return mandatoryFieldsEmpty;
        
        return mandatoryFieldsEmpty;
    }
    
    /**
     * Validates a request for a new version. Missing fields return before any query. It reads
     * this.imageId, which the caller sets, and fills serverName, imageName and existingSeries from
     * the stored series.
     */
    private List<String> validateForCreateGoldVersionName()
    {

        List<String> mandatoryFieldsEmpty= validate();
        if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size()>0)
            return mandatoryFieldsEmpty;
        FPPSeriesObject fppObj = null;
        try
        {
           
           // A series id that matches no stored series is reported as a validation error.
           fppObj = FPPUtil.getSeries(imageId, mConnection);
           if (fppObj == null)
               throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, imageId);
           // IF IMAGE SERIES EXIST
           serverName = fppObj.getMServerName();
           imageName= fppObj.getMSeriesName();
           existingSeries=true;
           // The requested version name must be unused on the series' own server.
           boolean versionNameExists=FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);
           if(versionNameExists)
               throw new ValidationException(GoldImageMsgID.VERSION_NAME_ALREADY_EXISTS_IN_FPP,input.getVersionName(),serverName);
           String parentemTargetType=giManager.getImagePropertyValue(imageId, GIPropEnum.TARGET_TYPE);
          
          // A parent with no TARGET_TYPE property is treated as a different subtype; the match
          // ignores case.
          if(parentemTargetType==null || !parentemTargetType.equalsIgnoreCase(targetType)){

              throw new ValidationException(GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE,parentemTargetType,targetType);
          }
        }
     
        catch (SQLException ex)
        {
            // SQL failures are logged and wrapped as INTERNAL_ERROR; the validation errors above
            // pass through unchanged.
            s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(), new Object[]{ex.getLocalizedMessage()});
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,ex.getLocalizedMessage());
        }
        return mandatoryFieldsEmpty;
    }

    /**
     * Validates a request for a new series: imageName joins the field checks, and only with no
     * field missing are the series and version names looked up on the server in serverName. A
     * SQLException becomes INTERNAL_ERROR without its message.
     */
    private List<String> validateForCreateGoldImage()
    {
        List<String>mandatoryFieldsEmpty=validate();    
        if(ConfigUtil.isNullOrEmpty(input.getImageName()))
            mandatoryFieldsEmpty.add("imageName");
           
        if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size()>0)
            return mandatoryFieldsEmpty;
            
        try
        {
              
                boolean imageSeriesExists=FPPUtil.searchSeries(input.getImageName(), serverName, mConnection);
                if(imageSeriesExists)
                    throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP,input.getImageName(),serverName);
                boolean versionNameExists=FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);
                if(versionNameExists)
                    throw new ValidationException(GoldImageMsgID.VERSION_NAME_ALREADY_EXISTS_IN_FPP,input.getVersionName(),serverName);
               
        }
        catch(SQLException e)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
        }
        return mandatoryFieldsEmpty;
    }
    
    @Override
    public String createGoldImage()
    {
        
        List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();
        
        if ((mandatoryFieldsEMpty != null) && !mandatoryFieldsEMpty.isEmpty())
            throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
        
        try
        {
            RAW seriesId;
            
            try
            {
                // The series is built from the server GUID and name, the requested image name and
                // the current date; upsertSeries returns the id it stored.
                FPPSeriesObject fppObj = new FPPSeriesObject(
                        "", fppServerGuid, serverName, input.getImageName(),
                        1, 0, 0, FPPUtil.getFormattedCurrentDate(), "");
                seriesId = FPPUtil.upsertSeries(fppObj, mConnection);
            }
            catch (Exception ex)
            {
                // Wrapped here, this error reaches the outer GoldImageException catch and is
                // rethrown without cleanup.
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,  ex.getLocalizedMessage());
            }
            if(seriesId==null)
                throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);

            // imageId now names the new series, which the cleanup paths delete; a server srv1 with
            // image name exaImg gives the definition name srv1:exaImg.
            imageId= seriesId.stringValue();
            imageDefinitionsName=serverName+":"+input.getImageName();
            // Same value the constructor set; it is stored below as the TARGET_TYPE property that
            // version requests through this handler must match.
            targetType="oracle_exadata";
            type= "FPP";
            imageVersion = input.getImageVersion();
            imageDescription = input.getImageDescription();
            createdImageId= createImageObject();
            imageName=input.getImageName();
            // Definitions are added only when their lookup finds none, so repeated requests don't
            // register them twice.
            if(giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue())==null)
                giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
            if( giManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue())==null)
                giManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(), "scalar");
                
            giManager.addImageProperty(createdImageId,GIPropEnum.IS_FPP_IMAGE, "true");
            giManager.addImageProperty(createdImageId,GIPropEnum.IMAGE_CREATE_SOURCE,"CLOUD");
            giManager.addImageProperty(createdImageId,GIPropEnum.TARGET_TYPE,targetType);
                
            // Variables are filled after the image and properties exist, and invokeDp's result
            // goes back to the caller.
            assignDpVariables();
            return invokeDp();
                
            
        }
        catch (SQLException ex)
        {
            // Deletes the series, and the image if one was created; a failure here replaces the
            // original error.
            try
            {
                FPPUtil.deleteFPPSeries(imageId);
                if (createdImageId != null)
                    giManager.deleteFPPImage(createdImageId);
            }
            catch (SQLException e)
            {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,ex.getLocalizedMessage());
        }
        catch (PAFException ex)
        {
                
                try
                {
                    // A failed procedure submission or a SQLException undoes the new series and
                    // image, and createImageObject undoes the series when the image fails; any
                    // other exception leaves them in place.
                    FPPUtil.deleteFPPSeries(imageId);
                    giManager.deleteFPPImage(createdImageId);
                }
                catch (SQLException e)
                {
                    throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
                }
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,  ex.getLocalizedMessage());
        }
        catch (GoldImageException ex)
        {
            // Kept apart from the general catch so its message id, such as IMAGE_SERIES_GUID_NULL,
            // survives.
            throw ex;
        }
        catch (Exception ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,  ex.getLocalizedMessage());
        }
    }
    @Override
    public String createGoldImage(String imageId)
    {
        // Stored before validation, which looks up the series by this field.
        this.imageId=imageId;
        List<String> mandatoryFieldsEMpty = validateForCreateGoldVersionName();
        
        if ((mandatoryFieldsEMpty != null) && !mandatoryFieldsEMpty.isEmpty())
            throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
        

        // Built from the series' server and name read during validation; srv1 and exaImg give
        // srv1:exaImg.
        versionName= serverName+":"+imageName;
        imageDescription = input.getImageDescription();
        // No new image object is made here; the series id stands as createdImageId and a
        // submission failure is wrapped without deletion.
        createdImageId=imageId;
        assignDpVariables();
           
        try
        {
            return invokeDp();
        }
        catch (PAFException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,  ex.getLocalizedMessage());
        }
    }
    
    /**
     * Sets the base variables, then the storage file; a locked variable becomes INTERNAL_ERROR.
     */
    @Override
    protected void assignDpVariables()
    {
        super.assignDpVariables();
        try
        {
            GoldImageUtil.setStringValueToDPVariable(data, STORAGE_FILE, input.getStorageFile(), false);
        }
        catch (LockedVariableException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,  ex.getLocalizedMessage());
        }
    }
}
