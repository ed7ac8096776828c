/*
 * Validates a request to build an exapatch gold image of the DBNODE subtype and submits the
 * EXAPATCH_CREATE_IMAGE procedure for it, either as a new image series or as a new version in an
 * existing series. Each public entry point runs layered validation: the base class common inputs,
 * then the node file fields, then FPP server resolution, then name and duplicate checks against
 * FPP. That validation fills the shared fields serverName, fppServerGuid, clientName and
 * imageName. The new-series path then persists the series, the gold image record and its
 * properties. Both paths copy the shared fields and request inputs into the procedure
 * configuration before submitting it, so validation must run first because assignDpVariables reads
 * the fields it sets.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateExapatchGoldImageDBNodeHandler extends CreateExapatchGoldImageHandler
{
    /**
     * Name of the procedure whose profile configuration assignDpVariables loads; the constructor
     * copies it into the inherited procedureName.
     */
    private final static String FPP_PROC_NAME = "EXAPATCH_CREATE_IMAGE";

    // DP input variables
    private static final String IMAGE_TYPE = "IMAGE_TYPE";
    private static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
    private static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
    private static final String FPP_OPTIONS = "FPP_OPTIONS";
    private static final String DB_GI_IMAGE_VERSION = "DB_GI_IMAGE_VERSION";
    private static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
    private static final String VERSION = "version";
    private static final String IMAGE_SUBTYPE = "IMAGE_SUBTYPE";
    private static final String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";
    private static final String IMAGE_NAME = "IMAGE_NAME";
    private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
    private static final String VERSION_NAME = "VERSION_NAME";
    private static final String IMAGE_VERSION = "IMAGE_VERSION";
    private static final String PATH = "PATH";
    private static final String PATCHMGR_FILE = "PATCHMGR_FILE";
    private static final String DBNODE_FILE = "DBNODE_FILE";

    private static final Logger s_log = Logger.getLogger(CreateExapatchGoldImageDBNodeHandler.class);
    private ExapatchGoldImageInput input;

    /**
     * Set by validate from the FPP server lookup and, when adding a version, overwritten with the
     * server stored on the existing series; it scopes every duplicate-name search and is sent as
     * FPP_SERVER.
     */
    String serverName;
    /**
     * GUID of the FPP server resolved in validate; it is used to fetch reference host credentials,
     * recorded on a new series and sent as FPP_SERVER_GUID.
     */
    String fppServerGuid;
    /**
     * Set only when the target cluster is an FPP client rather than the server itself; otherwise
     * it stays null and CLIENT_NAME is sent as an empty string.
     */
    String clientName;
    /**
     * Hides the base class field of the same name, so every use in this class refers to this one;
     * it holds the id sent as DATABASE_SERIES_ID.
     */
    String createdImageId;
    /**
     * Series name sent as IMAGE_NAME: the request's imageName for a new series, or the stored
     * series name when adding a version.
     */
    String imageName;
    String versionName;
    /**
     * Fixed subtype stored on new images and required, case-insensitively, on the parent image
     * when adding a version.
     */
    private String imageSubtype = "DBNODE";
    /**
     * Sent as IS_EXISTING_SERIES; only the add-version path sets it to true.
     */
    boolean existingSeries = false;

    /**
     * This constructor will be used to intialize the FPP GI image creation DP
     * input.
     * 
     * @param input
     */
    public CreateExapatchGoldImageDBNodeHandler(final ExapatchGoldImageInput input) {
        // The base constructor has already obtained the connection and the GIManager by the time
        // this runs.
        this.input = input;
        // Overrides the base default so the configuration lookup and the submission both use this
        // handler's procedure.
        procedureName = FPP_PROC_NAME;
    }

    /**
     * Builds the list of missing mandatory fields and, once none are missing, resolves which FPP
     * server the request targets. It returns a non-empty list without contacting FPP, throws
     * ValidationException for an unregistered target or cluster, and turns a ProcedureException
     * into INTERNAL_ERROR.
     */
    protected List<String> validate()
    {
        // This call also fails fast when the feature flag is off and checks the image version
        // format, both before the node file checks below.
        final List<String> mandatoryFieldsEmpty = validateCommonInputs(input);

        // mandatory fields check for exapatch
        if (ConfigDataUtil.isNullOrEmpty(input.getDbNodeFile())) {
            mandatoryFieldsEmpty.add("dbNodeFile");
        }
        if (ConfigDataUtil.isNullOrEmpty(input.getPatchMgrFile())) {
            mandatoryFieldsEmpty.add("patchMgrFile");
        }

        // return on mandatory fields check.
        if ((mandatoryFieldsEmpty != null) && (!mandatoryFieldsEmpty.isEmpty())) {
            // Returning early keeps the FPP lookups below from running on incomplete input;
            // callers turn a non-empty list into MANDATORY_INPUT_VALIDATION_FAILED.
            return mandatoryFieldsEmpty;
        }
        
        // Validate exapatch target and generate Server name
        try {
            // The branches below read index 0 of this result as the cluster GUID and index 1 as
            // its name.
            final List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget(input.getFppServer());

            List<String> fppServerDetails = new ArrayList<>();
            boolean fppServer = true;
            if(clusterDetails != null && !clusterDetails.isEmpty() && clusterDetails.size() > 0 ){
                // If the cluster is itself an FPP server it becomes the target; otherwise the FPP
                // server that manages it as a client is looked up.
                fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
                if(!fppServer){
                    fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
                    if(fppServerDetails != null && !fppServerDetails.isEmpty() && fppServerDetails.size() > 0 ){
                        // This lookup is read as server GUID, server name and client name, in that
                        // order.
                        serverName = fppServerDetails.get(1);
                        fppServerGuid = fppServerDetails.get(0);
                        clientName = fppServerDetails.get(2);
                    }else
                        throw new ValidationException(GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP, clusterDetails.get(1));
                }else {
                    // The cluster is the server, so no client name is recorded.
                    serverName  = clusterDetails.get(1);
                    fppServerGuid = clusterDetails.get(0);
                }
            }else{
                throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getFppServer());
            }

            if (input.getReferenceHostCredential() == null || input.getReferenceHostCredential().isEmpty()) {
                try {
                	input.setReferenceHostCredential(FPPUtil.getRefTargetAgentCredentials(mConnection, fppServerGuid));
                } catch (final Exception e) {
                    s_log.severe("Error occurred while getting reference host credentials : " + e.getMessage(),
                            new Object[] { e.getLocalizedMessage() });
                    throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP,
                            input.getFppServer());
                }
            }
            
        } catch (ProcedureException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        
        return mandatoryFieldsEmpty;
    }

    /**
     * Validation for adding a version to an existing series. It needs imageId set beforehand,
     * because both the base version check and the series lookup read it. It fills serverName and
     * imageName from the stored series, so that server is the one used for the duplicate check and
     * for the procedure variables.
     */
    private List<String> validateForCreateGoldVersionName() {

        final List<String> mandatoryFieldsEmpty = validate();
        if (!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && (mandatoryFieldsEmpty.size() > 0)) {
            return mandatoryFieldsEmpty;
        }
        
        // Validate Image Series
        try {
        	
            // A series that cannot be found is reported as a validation error rather than an
            // internal one.
            final FPPSeriesObject fppObj = FPPUtil.getSeries(imageId, mConnection);
            if (fppObj == null) {
                throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, imageId);
            } else {
                // The series' own server replaces the one resolved in validate, while
                // fppServerGuid keeps the value resolved there.
                serverName = fppObj.getMServerName();
                imageName = fppObj.getMSeriesName();
                existingSeries = true;
            }
            // Validate Image name
            final boolean versionNameExists = FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);
            if (versionNameExists) {
                throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(),
                        serverName);
            }
            
            // A null subtype on the parent image is reported as a subtype mismatch.
            final String parentImageSubtype = giManager.getImagePropertyValue(imageId, GIPropEnum.IMAGE_SUBTYPE);
            if (!imageSubtype.equalsIgnoreCase(parentImageSubtype)) {
                throw new ValidationException(GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE, imageSubtype, parentImageSubtype);
            }
        } catch (final SQLException ex) {
            s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(),
                    new Object[] { ex.getLocalizedMessage() });
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        // Invalid Image Name
        validateName(input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);
        return mandatoryFieldsEmpty;

    }

    /**
     * Validation for a brand-new series. The FPP server is resolved inside validate before
     * imageName is checked, so a request missing only imageName can still fail first on the server
     * lookup. Both the series name and the version name must be unused on that server, and both
     * must pass validateName.
     */
    private List<String> validateForCreateGoldImage() {

        final List<String> mandatoryFieldsEmpty = validate();
        if (ConfigUtil.isNullOrEmpty(input.getImageName())) {
            mandatoryFieldsEmpty.add("imageName");
        }
        if (ConfigUtil.isNullOrEmpty(input.getVersionName())) {
            mandatoryFieldsEmpty.add("versionName");
        }

        if (!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && (mandatoryFieldsEmpty.size() > 0)) {
            return mandatoryFieldsEmpty;
        }
        

        try {
            // Validate image series
            final boolean imageSeriesExists = FPPUtil.searchSeries(input.getImageName(), serverName, mConnection);
            if (imageSeriesExists) {
                throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP, input.getImageName(),
                        serverName);
            }
            
            // Validate Image name
            final boolean versionNameExists = FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);
            if (versionNameExists) {
                throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(),
                        serverName);
            }
            
        } catch (final SQLException e) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
        }
        // Invalid Series Name
        validateName(input.getImageName(), GoldImageMsgID.IMAGE_SERIES_NAME_INVALID,
                GoldImageMsgID.IMAGE_SERIES_NAME_LONG);

        // Invalid Image Name
        validateName(input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);
        return mandatoryFieldsEmpty;

    }

    /**
     * A ValidationException thrown inside is passed on, and any other failure is rethrown as
     * INTERNAL_ERROR by the catch below.
     */
    private void validateName(final String name, final String NAME_INVALID, final String NAME_LENGTH_INVALID) {
        boolean isInValid = true;
        try {
            // Any match anywhere in the name counts as invalid, because find looks for a substring
            // match rather than a whole-name match.
            final Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
            final Matcher match = pattern.matcher(name);
            isInValid = match.find();
            if (isInValid) {
                throw new ValidationException(NAME_INVALID, name);
            }
            // The limit is inclusive: 256 characters pass and 257 fail. The character check runs
            // first, so a long name with a bad character reports the character error.
            if (name.length() > 256) {
                throw new ValidationException(NAME_LENGTH_INVALID, name);
            }

        } catch (final ValidationException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }

    /**
     * Submits the procedure with the mandatory inputs and creates the gold
     * image.
     * 
     * @return Instance ID of the submission
     */
    @Override
	public String createGoldImage() {
        // validate the input.
        final List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();
        // A non-empty list means required fields are absent, and nothing has been written yet at
        // this point.
        if (mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty()) {
            throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
        }
        try {

            RAW seriesId;
            try {
                // The new series is recorded under the resolved server and the request's
                // imageName. The id returned by upsertSeries becomes imageId, which
                // createImageObject passes into the GIObject it persists.
                final FPPSeriesObject fppObj = new FPPSeriesObject("", fppServerGuid, serverName, input.getImageName(),
                        1, 0, 0, FPPUtil.getFormattedCurrentDate(), "");
                seriesId = FPPUtil.upsertSeries(fppObj, mConnection);
            } catch (final Exception ex) {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
            }

            if (seriesId == null) {
                throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
            }
            imageId = seriesId.stringValue();

            // Example: server fppsrv and imageName exaImg give the definition name fppsrv:exaImg.
            imageDefinitionsName = serverName + ":" + input.getImageName();
            targetType = "host";
            type = "FPP";
            imageVersion = input.getImageVersion();
            imageDescription = input.getImageDescription();

            // Must run after imageId and the definition fields above are set, since
            // createImageObject reads them; on its own failure it removes the new series.
            createdImageId = createImageObject();

            // Assigned only after the image record exists; assignDpVariables sends it as
            // IMAGE_NAME.
            imageName  = input.getImageName();

            // Property definitions are created on first use so the addImageProperty calls below
            // have a definition to attach to.
            if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null) {
                giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
            }
            if (giManager.getPropertyIDByName(GIPropEnum.IMAGE_SUBTYPE.getValue()) == null) {
                giManager.addImagePropertyDefinition(GIPropEnum.IMAGE_SUBTYPE.getValue(), "scalar");
            }
            giManager.addImageProperty(createdImageId, GIPropEnum.IS_FPP_IMAGE, "true");
            giManager.addImageProperty(createdImageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
            giManager.addImageProperty(createdImageId, GIPropEnum.IMAGE_SUBTYPE, imageSubtype);
            // Variables must be assigned before invokeDp, which submits the configuration loaded
            // there.
            assignDpVariables();
            return invokeDp();
        } catch (final SQLException ex) {
            try {
                // delete the new series and, if it was created, the image when adding the
                // image properties fails.
                FPPUtil.deleteFPPSeries(imageId);
                if (createdImageId != null) {
                    giManager.deleteFPPImage(createdImageId);
                }
            } catch (final SQLException e) {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } catch (final ValidationException ex) {
            // Validation and gold image errors are rethrown unchanged so the final catch does not
            // rewrap them; only the SQLException branch removes the new series and image.
            throw ex;
        } catch (final GoldImageException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * Submits the procedure with the mandatory inputs and creates the gold
     * image.
     * 
     * @param imageId Image ID persisted from createImageObject() method
     */
    @Override
	public String createGoldImage(final String imageId) {
        // Set before validation because validateImageVersion in the base class and the series
        // lookup both read imageId; with it set, the requested version must be higher than every
        // version already in the series.
        this.imageId = imageId;
        // validate the input.
        final List<String> mandatoryFieldsEMpty = validateForCreateGoldVersionName();
        if (mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty()) {
            throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
        }
        imageDescription = input.getImageDescription();
        // The existing series id itself is sent as DATABASE_SERIES_ID; no new series or image
        // record is created on this path.
        createdImageId = imageId;

        assignDpVariables();

        return invokeDp();
    }

    /**
     * Assigns the DP input variables.
     */
    protected void assignDpVariables() {

        // Get the procedure configuration.
        try {
            // Loads the stored configuration for procedureName; its config data is filled by the
            // setters below, and invokeDp later submits the configuration.
            configuration = ConfigUtil.getProfileProcedureConfiguration(procedureName);
            if (configuration == null) {
                s_log.severe("Procedure configuration cannot be null.", new Object[0]);
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
            }
        } catch (final PAFException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } catch (final SQLException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        // Get the configuration data.
        data = configuration.getConfigData();

        try {
            // IMAGE_TYPE receives the literal EXAPATCHSOFTWARE, because that constant holds its
            // own name.
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_TYPE, EXAPATCHSOFTWARE, false);

            // Holds the image id created on the new-series path, or the existing series id on the
            // add-version path.
            GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_SERIES_ID", createdImageId,
                    false);

            GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER", serverName, false);
            GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER_GUID", fppServerGuid, false);
            // Null becomes an empty string when the target is the FPP server itself.
            GoldImageUtil.setStringValueToDPVariable(data, "CLIENT_NAME", clientName != null ? clientName : "", false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_NAME, imageName, false);
            GoldImageUtil.setStringValueToDPVariable(data, REF_HOST_CREDENTIALS, input.getReferenceHostCredential(), false);
            GoldImageUtil.setStringValueToDPVariable(data, FPP_SERVER_HOST_NAME, input.getFppServer(), false);
            GoldImageUtil.setStringValueToDPVariable(data, WORKING_DIRECTORY, input.getWorkingDirectory(), false);
            GoldImageUtil.setStringValueToDPVariable(data, VERSION_NAME, input.getVersionName(), false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_VERSION, input.getImageVersion(), false);
            // Sent as the text true or false.
            GoldImageUtil.setStringValueToDPVariable(data, IS_EXISTING_SERIES, String.valueOf(existingSeries), false);
            GoldImageUtil.setStringValueToDPVariable(data, PATH, input.getPath(), false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_SUBTYPE, imageSubtype, false);
            GoldImageUtil.setStringValueToDPVariable(data, DBNODE_FILE, input.getDbNodeFile(), false);
            GoldImageUtil.setStringValueToDPVariable(data, PATCHMGR_FILE, input.getPatchMgrFile(), false);
            
            
        } catch (final LockedVariableException e) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
        }

    }
}
