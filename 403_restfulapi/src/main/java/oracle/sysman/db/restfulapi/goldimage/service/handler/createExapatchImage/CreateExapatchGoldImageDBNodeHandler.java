/*
 * Validates a request to build an exapatch gold image for a host-type target and starts the
 * EXAPATCH_CREATE_IMAGE procedure for it, either as a new image series or as a new version of an
 * existing image. Both public entry points first run a validation method that calls validate,
 * which builds on the base class's common checks and adds the database node file and patch manager
 * location. The new-series path writes a series row through FPPUtil, creates the image object and
 * tags it with properties, and removes both records if a later step fails. The new-version path
 * reads the server and series name from the parent series instead. Both paths end by filling the
 * procedure variables and return the instance GUID of the submitted procedure.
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

/**
 * This Class is used to validate and create gold image object in fpp for exapatch image
 * 
 * 
 */

public class CreateExapatchGoldImageDBNodeHandler extends CreateExapatchGoldImageHandler
{

    /**
     * Procedure variable names under which assignDpVariables stores the patch manager location and
     * the database node file.
     */
    private static final String       PATCHMGR_LOCATION = "PATCHMGR_LOCATION";

    private static final String       DBNODE_FILE       = "DBNODE_FILE";

    private static final Logger       s_log             = Logger.getLogger(CreateExapatchGoldImageDBNodeHandler.class);

    /*
     * Constructor
     */
    public CreateExapatchGoldImageDBNodeHandler(ExapatchGoldImageInput input)
    {
        // The base constructor obtains the connection and GIManager that every later step uses,
        // and throws GoldImageException if the connection cannot be obtained.
        super();
        this.input = input;

        // Fixed subtype of every image made here: it is sent as the TARGET_TYPE procedure
        // variable, stored as an image property and passed to the image object, and a parent image
        // must carry the same value before a new version is allowed.
        targetType = "host";

    }

    /*
     * mandatory variable validation
     */
    protected List<String> validate()
    {

        // The common checks throw at once for a disabled feature, a bad name, an invalid FPP
        // server or a missing software library; only absent fields come back in the list, which is
        // extended here.
        List<String> mandatoryFieldsEmpty = validateCommonInputs(input);

        if (ConfigDataUtil.isNullOrEmpty(input.getDbNodeFile()))
        {
            mandatoryFieldsEmpty.add("dbNodeFile");
        }

        if (ConfigDataUtil.isNullOrEmpty(input.getPatchManagerLocation()))
        {
            mandatoryFieldsEmpty.add("patchManagerLocation");
        }

        if (mandatoryFieldsEmpty != null && !mandatoryFieldsEmpty.isEmpty())
        {
            return mandatoryFieldsEmpty;
        }

        return mandatoryFieldsEmpty;
    }

    private List<String> validateForCreateGoldVersionName()
    {
        List<String> mandatoryFieldsEmpty = validate();

        // Missing fields end validation here, before any series lookup runs.
        if (!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0)
        {
            return mandatoryFieldsEmpty;
        }

        try
        {
            // imageId must already hold the parent image ID set by createGoldImage(String); the
            // series found replaces the server name from getFppDetails and supplies the image
            // name, and existingSeries becomes true, so IS_EXISTING_SERIES is sent as "true".
            FPPSeriesObject fppObj = FPPUtil.getSeries(imageId, mConnection);
            serverName = fppObj.getMServerName();
            imageName = fppObj.getMSeriesName();
            existingSeries = true;
            boolean versionNameExists = FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);

            if (versionNameExists)
            {
                throw new ValidationException(GoldImageMsgID.VERSION_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(), serverName);
            }

            // The comparison ignores case, so a parent stored with "HOST" passes against "host".
            String parentImageSubtype = giManager.getImagePropertyValue(imageId, GIPropEnum.TARGET_TYPE);

            // A parent image with no TARGET_TYPE property is treated as a different subtype.
            if (!targetType.equalsIgnoreCase(parentImageSubtype))
            {
                throw new ValidationException(GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE, targetType, parentImageSubtype);
            }

            validateVersionName(input.getVersionName());

        }
        catch (SQLException ex)
        {
            // A database failure during these lookups is logged and turned into an internal-error
            // GoldImageException, while ValidationException passes through unchanged.
            s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(), ex.getLocalizedMessage());
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        return mandatoryFieldsEmpty;

    }

    private List<String> validateForCreateGoldImage()
    {
        // validate also runs getFppDetails, which sets serverName, and the series and version
        // searches below rely on that value.
        List<String> mandatoryFieldsEmpty = validate();

        if (ConfigUtil.isNullOrEmpty(input.getImageName()))
        {
            mandatoryFieldsEmpty.add("imageName");
        }

        // Returning early when anything is missing also keeps the searches from running with a
        // null serverName when no FPP host was given.
        if (!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0)
        {
            return mandatoryFieldsEmpty;
        }

        try
        {
            // A new series must not reuse an existing series name or version name on the same
            // server.
            boolean imageSeriesExists = FPPUtil.searchSeries(input.getImageName(), serverName, mConnection);

            if (imageSeriesExists)
            {
                throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP, input.getImageName(), serverName);
            }
            boolean versionNameExists = FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);

            if (versionNameExists)
            {
                throw new ValidationException(GoldImageMsgID.VERSION_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(), serverName);
            }

        }
        catch (SQLException e)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
        }
        return mandatoryFieldsEmpty;
    }

    @Override
    public String createGoldImage()
    {
        // All validation finishes before anything is written, so a rejected request leaves no
        // series or image behind.
        List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();
        if ((mandatoryFieldsEMpty != null) && !mandatoryFieldsEMpty.isEmpty())
        {
            throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
        }
        RAW seriesId;
        try
        {

            // persisting the series in FPP
            try
            {
                // The series is keyed by the FPP server GUID and name found by getFppDetails, and
                // upsertSeries returns the new series ID as a RAW.
                FPPSeriesObject fppObj = new FPPSeriesObject("", fppServerGuid, serverName, input.getImageName(), 1, 0, 0, FPPUtil.getFormattedCurrentDate(), "");
                seriesId = FPPUtil.upsertSeries(fppObj, mConnection);
            }
            catch (Exception ex)
            {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
            }

            // A null ID would leave nothing to link the image to, so the request stops before any
            // image is created.
            if (seriesId == null)
            {
                throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
            }

            // The series ID doubles as the image ID given to createImageObject, so the image and
            // the series share one identifier and cleanup can delete the series by it.
            imageId = seriesId.stringValue();
            // image properties initialization
            imageDefinitionsName = serverName + ":" + input.getImageName();
            type = "FPP";
            imageVersion = input.getImageVersion();
            imageDescription = input.getImageDescription();

            // create gold image version object
            createdImageId = createImageObject();
            // imageName must be set before assignDpVariables, which sends it as IMAGE_NAME; if
            // createImageObject fails, it has already deleted the series and thrown
            // GoldImageException, which the catch below rethrows unchanged.
            imageName = input.getImageName();

            // add image properties

            if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null)
            {
                // Property definitions are added only when missing, so repeated requests do not
                // define them twice.
                giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
            }

            if (giManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue()) == null)
            {
                giManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(), "scalar");
            }

            giManager.addImageProperty(createdImageId, GIPropEnum.IS_FPP_IMAGE, "true");
            giManager.addImageProperty(createdImageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
            giManager.addImageProperty(createdImageId, GIPropEnum.TARGET_TYPE, targetType);

            // assign DP variables to be passed to procedure
            this.assignDpVariables();
            // The procedure variables read createdImageId, so they are assigned only after the
            // image exists; the returned value is the procedure instance GUID.
            return invokeDp();
        }
        catch (SQLException ex)
        {
            // Cleanup deletes the series by imageId, which equals the series ID, and deletes the
            // image only if one was created.
            try
            {
                // delete image series data from FPP if adding the image or its properties fails.
                FPPUtil.deleteFPPSeries(imageId);
                // delete image from EM if it was created
                if (createdImageId != null)
                {
                    giManager.deleteFPPImage(createdImageId);
                }
            }
            catch (SQLException e)
            {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        catch (PAFException ex)
        {
            // A failed submission happens after the image was created, so both the series and the
            // image are removed.
            try
            {
                // delete image series data from FPP if DP triggering fails.
                FPPUtil.deleteFPPSeries(imageId);
                // delete image from EM
                giManager.deleteFPPImage(createdImageId);
            }
            catch (SQLException e)
            {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }

            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        catch (GoldImageException ex)
        {
            // Rethrown as is, so errors raised above keep their message ID instead of being
            // wrapped by the generic catch below.
            throw ex;
        }
        catch (Exception ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }

    @Override
    public String createGoldImage(String imageId)
    {
        // imageId must be set before validation, which loads the parent series by it.
        this.imageId = imageId;
        List<String> mandatoryFieldsEMpty = validateForCreateGoldVersionName();
        if (mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())
        {
            throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
        }

        imageDescription = input.getImageDescription();
        // The new version is submitted against the parent image ID, which becomes IMAGE_ID in the
        // procedure variables; this path creates no series or image object.
        createdImageId = imageId;
        // assign DP variables to be passed to procedure
        this.assignDpVariables();

        try
        {
            return invokeDp();
        }
        catch (PAFException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }

    /*
     * set DP variables
     */
    @Override
    protected void assignDpVariables()
    {
        // The base call loads the procedure configuration and sets data, so it must run first; the
        // two values below are added to that same data.
        super.assignDpVariables();

        try
        {
            GoldImageUtil.setStringValueToDPVariable(data, DBNODE_FILE, input.getDbNodeFile(), false);
            GoldImageUtil.setStringValueToDPVariable(data, PATCHMGR_LOCATION, input.getPatchManagerLocation(), false);
        }
        catch (LockedVariableException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

}
