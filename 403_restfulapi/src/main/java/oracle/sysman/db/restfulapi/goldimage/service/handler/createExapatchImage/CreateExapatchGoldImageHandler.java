/*
 * Base class for the exapatch gold image handlers that holds the state one request passes through.
 * The constructor takes the current connection and a GIManager; validateCommonInputs checks the
 * feature flag and shared fields, and getFppDetails resolves the FPP server GUID and name into
 * fields. Subclasses then set image fields, call createImageObject when a new image is needed, and
 * call assignDpVariables to load the procedure configuration and copy fields and input into its
 * data. Last they call invokeDp, which submits the procedure and returns the instance GUID.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage.ExapatchGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This abstract class is used to create a parent handler using the DP to create image series details and patches in
 * software library from remote Exadata host
 * 
 * 
 */

public abstract class CreateExapatchGoldImageHandler
{

    private static final Logger         s_log                      = Logger.getLogger("CreateExapatchGoldImageHandler.class");
    /**
     * Name of the procedure whose configuration assignDpVariables loads and invokeDp submits.
     */
    protected String                    procedureName              = "EXAPATCH_CREATE_IMAGE";
    protected ProcedureConfiguration    configuration;
    /**
     * Variable data of the loaded configuration; it stays null until assignDpVariables runs, and
     * subclasses add their own variables to it afterwards.
     */
    protected ConfigData                data;
    protected Connection                mConnection                = null;
    protected GIManager                 giManager                  = null;

    protected String                    existingImageVersion       = null;
    /**
     * Set by getFppDetails from the host's cluster details, and replaced by the series server name
     * when a new version is made.
     */
    protected String                    serverName                 = null;
    protected String                    fppServerGuid              = null;
    protected ExapatchGoldImageInput    input                      = null;
    protected String                    imageName                  = null;
    /**
     * ID that GIManager returns for a new image, or the parent image ID for a new version; it is
     * sent as IMAGE_ID.
     */
    protected String                    createdImageId             = null;
    protected String                    versionName                = null;
    /**
     * Parent image ID for a new version, or the new series ID for a new series; createImageObject
     * uses it as the image ID, and cleanup deletes the series by it.
     */
    protected String                    imageId                    = null;
    protected String                    imageDefinitionsName       = null;

    protected String                    imageDescription           = null;
    protected String                    type                       = null;
    protected String                    targetType                 = null;
    protected String                    imageVersion               = null;
    /**
     * Set to true only on the new-version path and sent to the procedure as IS_EXISTING_SERIES.
     */
    protected boolean                   existingSeries             = false;
    protected Map<String, String>       targetPropertiesMap        = null;

    // DP parameter variables
    private static final String         IMAGE_TYPE                 = "IMAGE_TYPE";
    private static final String         REF_HOST_CREDENTIALS       = "REF_HOST_CREDENTIALS";
    private static final String         WORKING_DIRECTORY          = "WORKING_DIRECTORY";
    private static final String         IS_EXISTING_SERIES         = "IS_EXISTING_SERIES";
    private static final String         VERSION                    = "version";
    private static final String         TARGET_TYPE                = "TARGET_TYPE";
    private static final String         EXAPATCHSOFTWARE           = "EXAPATCHSOFTWARE";
    private static final String         IMAGE_NAME                 = "IMAGE_NAME";
    private static final String         FPP_SERVER_HOST_NAME       = "FPP_SERVER_HOST_NAME";
    private static final String         VERSION_NAME               = "VERSION_NAME";
    private static final String         IMAGE_VERSION              = "IMAGE_VERSION";
    private static final String         IMAGE_LOCATION             = "IMAGE_LOCATION";
    private static final String         IMAGE_ID                   = "IMAGE_ID";
    /**
     * Reference version that getFppDetails compares with the FPP server's reported version.
     */
    private static final String         VALID_FPP_SERVER_VERSION   = "19.19.0.0.0";

    /*
     * Constructor
     */
    public CreateExapatchGoldImageHandler()
    {
        // The connection and GIManager both come from the current execution context, so the
        // handler must be built inside one.
        try
        {
            mConnection = EMExecutionContext.getExecutionContext().getConnection();
            giManager = new GIManager(mConnection);
        }
        catch (SQLException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }

    /*
     * mandatory variables validation
     */
    protected List<String> validateCommonInputs(ExapatchGoldImageInput input)
    {
        // The feature check comes first, so a disabled feature is reported before any field
        // problem.
        if (!FeatureMetadata.isFeatureEnabled("restCreateSoftwareImage"))
        {
            throw new ValidationException(GoldImageMsgID.EXADATA_PATCHING_FEATURE);
        }

        // Missing fields are collected rather than thrown, so one response can list them all.
        List<String> mandatoryFieldsEmpty = new ArrayList<String>();

        if (ConfigUtil.isNullOrEmpty(input.getVersionName()))
        {
            mandatoryFieldsEmpty.add("versionName");
        }

        if (ConfigUtil.isNullOrEmpty(input.getWorkingDirectory()))
        {
            mandatoryFieldsEmpty.add("workingDirectory");
        }

        if (ConfigDataUtil.isNullOrEmpty(input.getFppServerHost()))
        {
            mandatoryFieldsEmpty.add("fppServerHost");
        }

        if (ConfigDataUtil.isNullOrEmpty(input.getReferenceHostCredential()))
        {
            mandatoryFieldsEmpty.add("referenceHostCredential");
        }

        if (ConfigDataUtil.isNullOrEmpty(input.getImageLocation()))
        {
            mandatoryFieldsEmpty.add("imageLocation");
        }

        // Name checks run only on non-empty values, and each throws ValidationException at the
        // first problem it finds.
        if (!ConfigDataUtil.isNullOrEmpty(input.getImageName()))
        {
            this.validateImageName(input.getImageName());
        }

        if (!ConfigDataUtil.isNullOrEmpty(input.getVersionName()))
        {
            this.validateVersionName(input.getVersionName());
        }

        // Resolving the FPP server here sets serverName and fppServerGuid, which the subclass
        // searches and the procedure variables need later.
        if (!ConfigDataUtil.isNullOrEmpty(input.getFppServerHost()))
        {
            this.getFppDetails(input);

        }

        // validate software libraries
        if (!ConfigUtil.isSwlibSetup())
        {
            // This check runs last and throws even when fields are missing, so the caller then
            // sees this error instead of the missing-field list.
            throw new ValidationException(GoldImageMsgID.SOFTWARE_LIBRARY_NOT_CONFIGURED);
        }

        return mandatoryFieldsEmpty;

    }

    /*
     * Extract FPP server host details
     */
    protected void getFppDetails(ExapatchGoldImageInput input)
    {
        try
        {
            // The lookup result is read as the server GUID at index 0 and the server name at index
            // 1.
            List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget(input.getFppServerHost());
            boolean fppServer = true;

            // An empty result means the host resolves to no cluster, so it is rejected as an
            // invalid FPP server.
            if (clusterDetails == null || clusterDetails.isEmpty() || clusterDetails.size() <= 0)
            {
                throw new ValidationException(GoldImageMsgID.INVALID_FPP_SERVER, input.getFppServerHost());
            }
            fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
            if (!fppServer)
            {
                throw new ValidationException(GoldImageMsgID.INVALID_FPP_SERVER, input.getFppServerHost());
            }
            else
            {
                serverName = clusterDetails.get(1);
                fppServerGuid = clusterDetails.get(0);

                // Validate FPP Version
                if (!ConfigDataUtil.isNullOrEmpty(fppServerGuid))
                {
                    // When the GUID or the returned version is empty, the version check is skipped
                    // and the server is accepted.
                    String fppServerVersion = FPPUtil.getFppServerVersion(fppServerGuid);
                    if (!ConfigDataUtil.isNullOrEmpty(fppServerVersion))
                    {
                        // reject the FPP server version when compared against VALID_FPP_SERVER_VERSION
                        if (FPPUtil.compareGoldImageVersions(VALID_FPP_SERVER_VERSION, fppServerVersion) < 0)
                        {
                            throw new ValidationException(GoldImageMsgID.INVALID_FPP_SERVER_VERSION);
                        }

                    }

                }

            }
        }
        catch (ProcedureException ex)
        {
            // Failures in the procedure lookup and the database lookup both become an
            // internal-error GoldImageException.
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        catch (SQLException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

    /*
     * get invoke_dp method to invoke DP to perform the actual task
     */
    protected String invokeDp() throws PAFException
    {
        String instanceGuid;
        try
        {
            // submit the procedure with the prepared configuration
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
            // configuration must already be filled by assignDpVariables; the submission name is
            // "CreateExapatchImage" followed by a timestamp from addSuffix.
            String guid = factory.getManager().submitProcedure(configuration, addSuffix("CreateExapatchImage"));

            // Get the execution info for the submitted procedure. The execution info
            // has the instance GUID that is returned to the caller.
            ProcedureExecutionManager pem = factory.getExecutionManager();
            // The submission ID maps to a list of executions, and the instance GUID of the first
            // one is returned as the request's result.
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            instanceGuid = execInfo.getInstanceGUID();
            return instanceGuid;

        }
        catch (SQLException e)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
        }
    }

    protected String addSuffix(String dpInstanceName)
    {
        // With an English locale this pattern gives day and month names, the day, year, time and
        // zone, which comes to 28 characters for a three-letter zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);
        String dateAppend = dateFormat.format(new Date());

        // Check if the total length of the DP name and current date exceeds 63 characters
        if (dpInstanceName.length() + dateAppend.length() > 63)
        {

            int dateLen = dateAppend.length();
            int prefixLen = dpInstanceName.length();

            // Example: a 40-character prefix with a 28-character timestamp totals 68, so extraLen
            // is 5 and the prefix keeps its first 35 characters; "CreateExapatchImage" has 19
            // characters and is not cut.
            int extraLen = dateLen + prefixLen - 63;
            dpInstanceName = dpInstanceName.substring(0, prefixLen - extraLen);
        }

        // The result is the prefix, a space and then the timestamp, which is formatted again here
        // from the current time.
        StringBuffer suffix = new StringBuffer(dpInstanceName);
        suffix.append(" ");
        suffix.append(dateFormat.format(new Date()));

        return suffix.toString();
    }

    /*
     * Validate Image Name
     */
    protected void validateImageName(String name)
    {
        boolean isInValid = true;

        // invalidCharacterList constant is invalid for image series names
        Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
        // find() matches anywhere in the name, so one disallowed character rejects it; the
        // character check runs before the length check.
        Matcher match = pattern.matcher(name);
        isInValid = match.find();

        if (isInValid)
        {
            throw new ValidationException(GoldImageMsgID.IMAGE_NAME_INVALID, name);
        }

        // A name of exactly 256 characters is accepted; one of 257 or more is rejected.
        if (name.length() > 256)
        {
            throw new ValidationException(GoldImageMsgID.IMAGE_NAME_LONG, name);
        }
    }

    /*
     * Validate Version name
     */
    protected void validateVersionName(String name)
    {
        boolean isInValid = true;
        // invalidCharacterList constant is invalid for version names
        Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
        // Same rules as validateImageName, but reported with version-name message IDs.
        Matcher match = pattern.matcher(name);
        isInValid = match.find();

        if (isInValid)
        {
            throw new ValidationException(GoldImageMsgID.INVALID_IMAGE_VERSION_NAME, name);
        }

        if (name.length() > 256)
        {
            throw new ValidationException(GoldImageMsgID.INVALID_IMAGE_VERSION_NAME_LENGTH, name);
        }

    }

    /*
     * abstract methods to be leveraged in child classes for creating image series details and patches in software
     * library from remote Exadata host
     */
    public abstract String createGoldImage();

    /**
     * Adds a version to the existing image with the given ID, while the no-argument form creates a
     * new series and image; both return the procedure instance GUID.
     */
    public abstract String createGoldImage(String imageId);

    /*
     * set DP variables
     */
    protected void assignDpVariables()
    {
        try
        {
            // The configuration is loaded by procedure name on each call, and a null result is
            // treated as an internal error.
            configuration = ConfigUtil.getProfileProcedureConfiguration(procedureName);
            if (configuration == null)
            {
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

        // data is replaced on each call, so variables set on an earlier configuration are not
        // carried over.
        data = configuration.getConfigData();

        try
        {
            // Every value comes from handler fields or the input, so the image ID, server details,
            // image name and existingSeries must be set before this call.
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_TYPE, EXAPATCHSOFTWARE, false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_ID, createdImageId, false);
            GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER", serverName, false);
            GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER_GUID", fppServerGuid, false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_NAME, imageName, false);
            GoldImageUtil.setStringValueToDPVariable(data, REF_HOST_CREDENTIALS, input.getReferenceHostCredential(), false);
            GoldImageUtil.setStringValueToDPVariable(data, FPP_SERVER_HOST_NAME, input.getFppServerHost(), false);
            GoldImageUtil.setStringValueToDPVariable(data, WORKING_DIRECTORY, input.getWorkingDirectory(), false);
            GoldImageUtil.setStringValueToDPVariable(data, VERSION_NAME, input.getVersionName(), false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_VERSION, input.getImageVersion(), false);
            GoldImageUtil.setStringValueToDPVariable(data, IS_EXISTING_SERIES, String.valueOf(existingSeries), false);
            GoldImageUtil.setStringValueToDPVariable(data, IMAGE_LOCATION, input.getImageLocation(), false);
            GoldImageUtil.setStringValueToDPVariable(data, TARGET_TYPE, targetType, false);
        }
        catch (LockedVariableException ex)
        {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }

    /*
     * create image object from the handler's fields through the GI manager
     */
    protected String createImageObject()
    {
        try
        {
            // The image is built from imageId, imageDefinitionsName, imageDescription, type,
            // targetType and imageVersion, with the current user passed twice and the status
            // DRAFT.
            String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            GIObject giobj = new GIObject(imageId, imageDefinitionsName, imageDescription, type, targetType, imageVersion, "226", emUser, "DRAFT",
                    FleetOperationsUtil.getFormattedDateCurrentDate(), FleetOperationsUtil.getFormattedDateCurrentDate(), emUser, "Linux x86-64", "NONE", "0",
                    "DATA_CONTENT", "", "");
            // The ID that GIManager assigns is returned, and callers store it as createdImageId.
            String createdImageId = giManager.createImage(giobj);
            return createdImageId;
        }
        catch (Exception ex)
        {
            // Any failure here, not only a SQLException, triggers the series delete; if the delete
            // itself fails, its error is reported in place of the original one.
            try
            {
                // delete the series just created for this image, so a retry can create it again.
                FPPUtil.deleteFPPSeries(imageId);
            }
            catch (SQLException e)
            {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }

    /**
     * Replaces the data that assignDpVariables fills; a later assignDpVariables call overwrites it
     * again.
     */
    public void setData(ConfigData data)
    {
        this.data = data;
    }

    public ConfigData getData()
    {
        return data;
    }

}
