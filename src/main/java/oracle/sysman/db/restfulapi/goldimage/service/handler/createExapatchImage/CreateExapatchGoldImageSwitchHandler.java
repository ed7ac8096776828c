/*
 * Creates Exapatch gold images of the switch subtype through an FPP server, either as a new image
 * series with its first version or as a new version of an existing series. Each public
 * createGoldImage variant first runs its own validation, which begins with validate() resolving
 * the FPP server from the input host's cluster. The resolved server, the series and the image
 * names are kept in fields. assignDpVariables then copies those fields and the input into the
 * configuration data of the EXAPATCH_CREATE_IMAGE procedure, and invokeDp submits it. Because
 * later steps read the fields that validate() fills, the validation must run before any series
 * lookup or variable assignment.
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

/**
 * Fields such as imageId, mConnection, giManager, procedureName, configuration and data are not
 * declared here and come from CreateExapatchGoldImageHandler, which this class fills before
 * calling its createImageObject and invokeDp.
 */
public class CreateExapatchGoldImageSwitchHandler extends CreateExapatchGoldImageHandler {

    private static final String FPP_PROC_NAME             = "EXAPATCH_CREATE_IMAGE";
    private static final String IMAGE_TYPE                = "IMAGE_TYPE";
    private static final String REF_HOST_CREDENTIALS      = "REF_HOST_CREDENTIALS";
    private static final String WORKING_DIRECTORY         = "WORKING_DIRECTORY";
    private static final String FPP_OPTIONS               = "FPP_OPTIONS";
    private static final String DB_GI_IMAGE_VERSION       = "DB_GI_IMAGE_VERSION";
    private static final String IS_EXISTING_SERIES        = "IS_EXISTING_SERIES";
    private static final String VERSION                   = "version";
    private static final String OSM_INSTANCE              = "osm_instance";
    private static final String ORACLE_SI_NETSWITCH       = "oracle_si_netswitch";
    private static final String HOST                      = "host";
    private static final String IMAGE_SUBTYPE             = "IMAGE_SUBTYPE";
    private static final String EXAPATCHSOFTWARE          = "EXAPATCHSOFTWARE";
    private static final String IMAGE_NAME                = "IMAGE_NAME";
    private static final String FPP_SERVER_HOST_NAME      = "FPP_SERVER_HOST_NAME";
    private static final String VERSION_NAME              = "VERSION_NAME";
    private static final String IMAGE_VERSION             = "IMAGE_VERSION";
    private static final String PATH                      = "PATH";
    private static final String SWITCH_FILE               = "SWITCH_FILE";

    /**
     * The Log for this class
     */
    private static final Logger s_log = Logger.getLogger(CreateExapatchGoldImageSwitchHandler.class);

    private ExapatchGoldImageInput input;

    /**
     * Display name of the FPP server. validate() sets it from the cluster lookup, and
     * validateForCreateGoldVersionName overwrites it with the server recorded on the existing
     * series.
     */
    String serverName;

    String fppServerGuid;

    /**
     * Set only when the input host's cluster is an FPP client, so it stays null when that cluster
     * is itself the FPP server; assignDpVariables then sends an empty CLIENT_NAME.
     */
    String clientName;

    /**
     * In the new-series path this holds the id returned by createImageObject; in the new-version
     * path it is the series id passed by the caller. Either way it becomes the DATABASE_SERIES_ID
     * procedure variable.
     */
    String createdImageId;

    String imageName;

    String versionName;

    /**
     * Fixed subtype stored as the IMAGE_SUBTYPE property on new images, compared with a parent
     * series' subtype, and passed to the procedure.
     */
    private String imageSubtype = "SWITCH";

    /**
     * Becomes true only once validateForCreateGoldVersionName has loaded an existing series; it is
     * sent as the string IS_EXISTING_SERIES, so a new series sends "false".
     */
    boolean existingSeries = false;

    public CreateExapatchGoldImageSwitchHandler( ExapatchGoldImageInput input ) {
        super();
        this.input = input;
        // assignDpVariables loads the procedure configuration by this name, so it must be set
        // before either createGoldImage runs.
        this.procedureName = FPP_PROC_NAME;
    }

    protected List<String> validate() {
        // The switch file is mandatory on top of the common inputs. Missing field names are
        // collected and returned rather than thrown, so callers can report every gap at once.
        List<String> mandatoryFieldsEmpty = validateCommonInputs( input );
        if ( ConfigDataUtil.isNullOrEmpty( input.getSwitchFile() ) )
            mandatoryFieldsEmpty.add( "switchFile" );
        if ( mandatoryFieldsEmpty != null && !mandatoryFieldsEmpty.isEmpty() ) {
            return mandatoryFieldsEmpty;
        }

        try {
            // The first two entries of the cluster list are used as an id and a name. The id is
            // tested to see whether the cluster is an FPP server, and the name appears in messages
            // and as the server name.
            List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget( input.getFppServer() );
            List<String> fppServerDetails = new ArrayList<>();
            boolean isFPPServer = true;
            if ( clusterDetails == null || clusterDetails.isEmpty() || clusterDetails.size() <= 0 ) {
                throw new ValidationException( GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getFppServer() );
            }
            isFPPServer = FPPUtil.isFPPServer( clusterDetails.get( 0 ) );
            if ( !isFPPServer ) {
                // For a client cluster, the server's list supplies the guid at index 0, the server
                // name at index 1 and the client name at index 2.
                fppServerDetails = FPPUtil.getFPPServerForClientCluster( clusterDetails.get( 0 ) );
                if ( fppServerDetails == null || fppServerDetails.isEmpty() || fppServerDetails.size() <= 0 ) {
                    throw new ValidationException( GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP, clusterDetails.get( 1 ) );

                }
                serverName = fppServerDetails.get( 1 );
                fppServerGuid = fppServerDetails.get( 0 );
                clientName = fppServerDetails.get( 2 );
            }
            else {
                serverName = clusterDetails.get( 1 );
                fppServerGuid = clusterDetails.get( 0 );
            }
        }
        catch ( ProcedureException ex ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }

        // With no credential in the input, the one registered for the FPP server's agent is looked
        // up by fppServerGuid, which is why the server must be resolved first. Any lookup failure
        // is reported as REF_HOME_TARGET_NOT_IN_FPP.
        if ( input.getReferenceHostCredential() == null || input.getReferenceHostCredential().isEmpty() ) {
            try {
                input.setReferenceHostCredential( FPPUtil.getRefTargetAgentCredentials( mConnection, fppServerGuid ) );
            }
            catch ( Exception e ) {
                throw new ValidationException( GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getReferenceHostCredential() );
            }
        }
        return mandatoryFieldsEmpty;
    }

    private List<String> validateForCreateGoldVersionName() {
        // Runs the common validation and then checks the existing series given by imageId, which
        // createGoldImage(String) assigns before calling here.
        List<String> mandatoryFieldsEmpty = validate();
        if ( !ConfigDataUtil.isNullOrEmpty( mandatoryFieldsEmpty ) && mandatoryFieldsEmpty.size() > 0 ) {
            return mandatoryFieldsEmpty;
        }
        try {
            FPPSeriesObject fppObj = FPPUtil.getSeries( imageId, mConnection );
            if ( fppObj == null ) {
                throw new ValidationException( GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, imageId );
            }
            // The series' own server and name replace the values from validate(), so the version
            // is created on the server that holds the series and carries the series name into
            // IMAGE_NAME.
            serverName = fppObj.getMServerName();
            imageName = fppObj.getMSeriesName();
            existingSeries = true;
            // The version name must be free on that server; an existing image with that name is
            // rejected with IMAGE_NAME_ALREADY_EXISTS_IN_FPP.
            boolean versionNameExists = FPPUtil.searchImage( input.getVersionName(), serverName, mConnection );
            if ( versionNameExists ) {
                throw new ValidationException( GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(), serverName );
            }
            // A new version must keep the parent series' subtype, compared without case. A parent
            // without an IMAGE_SUBTYPE property is reported as a subtype mismatch.
            String parentImageSubtype = giManager.getImagePropertyValue( imageId, GIPropEnum.IMAGE_SUBTYPE );
            if ( !imageSubtype.equalsIgnoreCase( parentImageSubtype ) ) {
                throw new ValidationException( GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE, imageSubtype, parentImageSubtype );
            }
        }
        catch ( SQLException ex ) {
            s_log.severe( "Error occurred while creating gold image version from FPP : " + ex.getMessage(),
                    new Object[] { ex.getLocalizedMessage() } );
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }
        validateName( input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG );
        return mandatoryFieldsEmpty;
    }

    private List<String> validateForCreateGoldImage() {
        // For a new series, both the series name and the version name are added as mandatory
        // fields. The existence checks below use serverName, which validate() has just set.
        List<String> mandatoryFieldsEmpty = validate();
        if ( ConfigUtil.isNullOrEmpty( input.getImageName() ) ) {
            mandatoryFieldsEmpty.add( "imageName" );
        }
        if ( ConfigUtil.isNullOrEmpty( input.getVersionName() ) ) {
            mandatoryFieldsEmpty.add( "versionName" );
        }
        if ( !ConfigDataUtil.isNullOrEmpty( mandatoryFieldsEmpty ) && mandatoryFieldsEmpty.size() > 0 ) {
            return mandatoryFieldsEmpty;
        }

        try {
            boolean imageSeriesExists = FPPUtil.searchSeries( input.getImageName(), serverName, mConnection );
            if ( imageSeriesExists ) {
                throw new ValidationException( GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP, input.getImageName(), serverName );
            }
            boolean versionNameExists = FPPUtil.searchImage( input.getVersionName(), serverName, mConnection );
            if ( versionNameExists ) {
                throw new ValidationException( GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(), serverName );
            }
        }
        catch ( SQLException e ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR );
        }

        validateName( input.getImageName(), GoldImageMsgID.IMAGE_SERIES_NAME_INVALID, GoldImageMsgID.IMAGE_SERIES_NAME_LONG );
        validateName( input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG );

        return mandatoryFieldsEmpty;
    }

    /**
     * Rejects a name that contains any character matched by FPPUtil.invalidCharacterList, or one
     * longer than 256 characters. The ValidationException thrown here is passed on, and any other
     * failure is wrapped as an INTERNAL_ERROR GoldImageException.
     */
    private void validateName( String name, String NAME_INVALID, String NAME_LENGTH_INVALID ) {
        boolean isInValid = true;
        try {
            // The pattern is compiled on each call, and find() rejects the name if any substring
            // matches. The character check comes before the length check, so a 300-character name
            // with an invalid character gets NAME_INVALID, while a 257-character valid name gets
            // NAME_LENGTH_INVALID. A null name fails in matcher and ends up as INTERNAL_ERROR.
            Pattern pattern = Pattern.compile( FPPUtil.invalidCharacterList );
            Matcher match = pattern.matcher( name );
            isInValid = match.find();
            if ( isInValid ) {
                throw new ValidationException( NAME_INVALID, name );
            }
            else if ( name.length() > 256 ) {
                throw new ValidationException( NAME_LENGTH_INVALID, name );
            }
        }
        catch ( ValidationException ex ) {
            throw ex;
        }
        catch ( Exception ex ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }

    }

    @Override
    public String createGoldImage() {
        // The new-series path: validate, store the series row, create the image object, tag it
        // with properties, then fill and run the procedure.
        List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();
        if ( mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty() ) {
            throw new ValidationException( GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty );
        }

        try {
            RAW seriesId;
            try {
                // The series row is built with the resolved server guid and name plus the
                // requested image name. Any failure while storing it is wrapped as INTERNAL_ERROR,
                // so the outer SQLException handler only sees failures that come after the series
                // exists.
                FPPSeriesObject fppObj = new FPPSeriesObject( "", fppServerGuid, serverName, input.getImageName(), 1, 0, 0,
                        FPPUtil.getFormattedCurrentDate(), "" );
                seriesId = FPPUtil.upsertSeries( fppObj, mConnection );
            }
            catch ( Exception ex ) {
                throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
            }
            if ( seriesId == null ) {
                throw new GoldImageException( GoldImageMsgID.IMAGE_SERIES_GUID_NULL );
            }
            // From here imageId holds the new series id, which the cleanup below uses to delete
            // the series.
            imageId = seriesId.stringValue();

            // set all the create image params
            imageDefinitionsName = serverName + ":" + input.getImageName();
            targetType = ORACLE_SI_NETSWITCH;
            type = "FPP";
            imageVersion = input.getImageVersion();
            imageDescription = input.getImageDescription();

            createdImageId = createImageObject();
            imageName = input.getImageName();
            // add the properties at image level
            if ( giManager.getPropertyIDByName( GIPropEnum.IS_FPP_IMAGE.getValue() ) == null ) {
                giManager.addImagePropertyDefinition( GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar" );
            }
            if ( giManager.getPropertyIDByName( GIPropEnum.IMAGE_SUBTYPE.getValue() ) == null ) {
                giManager.addImagePropertyDefinition( GIPropEnum.IMAGE_SUBTYPE.getValue(), "scalar" );
            }
            giManager.addImageProperty( createdImageId, GIPropEnum.IS_FPP_IMAGE, "true" );
            giManager.addImageProperty( createdImageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD" );
            giManager.addImageProperty( createdImageId, GIPropEnum.IMAGE_SUBTYPE, imageSubtype );
            // The procedure variables are assigned only after the image and its properties exist,
            // because DATABASE_SERIES_ID takes createdImageId.
            assignDpVariables(); // assign DP variables
            return invokeDp();

        }
        catch ( SQLException ex ) {
            try {
                // delete the new series and image when adding the image properties fails.
                FPPUtil.deleteFPPSeries( imageId );
                // The image is deleted only if createImageObject returned an id; the series is
                // deleted in every case. A failure during cleanup is reported in place of the
                // first error.
                if ( createdImageId != null ) {
                    giManager.deleteFPPImage( createdImageId );
                }
            }
            catch ( SQLException e ) {
                throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage() );
            }
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }
        catch ( ValidationException ex ) {
            throw ex;
        }
        catch ( GoldImageException ex ) {
            throw ex;
        }
        catch ( Exception ex ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }
    }

    @Override
    public String createGoldImage( String imageId ) {
        // imageId must be set before validation, because validateForCreateGoldVersionName looks up
        // the series by it.
        this.imageId = imageId;
        List<String> mandatoryFieldsEMpty = validateForCreateGoldVersionName();
        if ( mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty() ) {
            throw new ValidationException( GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty );
        }

        this.imageDescription = input.getImageDescription();
        // No new image object is created for a version. The series id itself becomes
        // DATABASE_SERIES_ID, and existingSeries, set during validation, tells the procedure the
        // series already exists.
        this.createdImageId = imageId;
        this.assignDpVariables();
        return invokeDp();
    }

    protected void assignDpVariables() {
        try {
            // The configuration is taken from procedureName, and a missing configuration stops the
            // request with INTERNAL_ERROR before any variable is set.
            this.configuration = ConfigUtil.getProfileProcedureConfiguration( procedureName );
            if ( this.configuration == null ) {
                s_log.severe( "Procedure configuration cannot be null.", new Object[0] );
                throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR );
            }
        }
        catch ( PAFException ex ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }
        catch ( SQLException ex ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }
        // Every variable below is written into this configuration data, which invokeDp submits
        // afterward.
        this.data = this.configuration.getConfigData();
        /*
         * Create Image Related Params
         */

        try {
            // Variables are set one by one, and a locked variable aborts the whole assignment with
            // INTERNAL_ERROR. Some values may be set before the failing one.
            GoldImageUtil.setStringValueToDPVariable( this.data, IMAGE_TYPE, EXAPATCHSOFTWARE, false );
            GoldImageUtil.setStringValueToDPVariable( this.data, "DATABASE_SERIES_ID", createdImageId, false );
            GoldImageUtil.setStringValueToDPVariable( this.data, "FPP_SERVER", serverName, false );
            GoldImageUtil.setStringValueToDPVariable( this.data, "FPP_SERVER_GUID", fppServerGuid, false );
            // The null check covers a host whose cluster is itself the FPP server, where
            // clientName was never assigned.
            GoldImageUtil.setStringValueToDPVariable( this.data, "CLIENT_NAME", clientName != null ? clientName : "", false );
            GoldImageUtil.setStringValueToDPVariable( this.data, IMAGE_NAME, imageName, false );
            GoldImageUtil.setStringValueToDPVariable( this.data, REF_HOST_CREDENTIALS, input.getReferenceHostCredential(), false );
            GoldImageUtil.setStringValueToDPVariable( this.data, FPP_SERVER_HOST_NAME, input.getFppServer(), false );
            GoldImageUtil.setStringValueToDPVariable( this.data, WORKING_DIRECTORY, input.getWorkingDirectory(), false );
            GoldImageUtil.setStringValueToDPVariable( this.data, VERSION_NAME, input.getVersionName(), false );
            GoldImageUtil.setStringValueToDPVariable( this.data, IMAGE_VERSION, input.getImageVersion(), false );
            // true when the series is already present
            GoldImageUtil.setStringValueToDPVariable( this.data, IS_EXISTING_SERIES, String.valueOf( existingSeries ), false );
            GoldImageUtil.setStringValueToDPVariable( this.data, PATH, input.getPath(), false );
            GoldImageUtil.setStringValueToDPVariable( this.data, IMAGE_SUBTYPE, imageSubtype, false );
            // The switch file, required by validate(), is the subtype-specific input passed to the
            // procedure.
            GoldImageUtil.setStringValueToDPVariable( this.data, SWITCH_FILE, input.getSwitchFile(), false );
        }
        catch ( LockedVariableException ex ) {
            throw new GoldImageException( GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage() );
        }
    }
}
