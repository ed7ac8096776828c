/*
 * Shared base for the exapatch gold image handlers. It supplies the connection and GIManager, the
 * common input checks, the image version rules, persistence of the gold image record, and
 * submission of the configured procedure. A subclass validates through validateCommonInputs, fills
 * configuration and data, then calls invokeDp, which submits configuration under a timestamped
 * name and returns the first execution's instance GUID. imageId ties these together: when set, it
 * turns on the check that a new version exceeds the highest existing one, and createImageObject
 * uses it both for the new record and for deleting the series on failure.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public abstract class CreateExapatchGoldImageHandler {
    private static final Logger s_log = Logger.getLogger("CreateExapatchGoldImageHandler.class");
    // FPP fleet procedure name.
    protected String procedureName = "EXAPATCH_CREATE_IMAGE";

    /**
     * Procedure configuration filled by the subclass and submitted by invokeDp; it must be set
     * before invokeDp runs.
     */
    protected ProcedureConfiguration configuration;

    // Configuration data
    protected ConfigData data;

    // DB connection
    protected Connection mConnection = null;

    // Gold image manager
    protected GIManager giManager = null;

    protected String existingImageVersion = null;

    protected String createdImageId = null;
    /**
     * Series id. When non-empty, it turns on the version-ordering check in validateImageVersion,
     * and it names the series that createImageObject deletes on failure.
     */
    protected String imageId = null;
    protected String imageDefinitionsName = null;
    protected String imageDescription = null;

    protected String type = null;
    protected String targetType = null;
    protected String imageVersion = null;

    protected Map<String, String> targetPropertiesMap = null;

    /**
     * Takes the connection from the current execution context and builds the GIManager on it; an
     * SQLException becomes INTERNAL_ERROR.
     */
    public CreateExapatchGoldImageHandler() {
        try {
            mConnection = EMExecutionContext.getExecutionContext().getConnection();
            giManager = new GIManager(mConnection);
        } catch (final SQLException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
    }
    
    public abstract String createGoldImage();
    public abstract String createGoldImage(final String imageId);

    /**
     * Returns the names of absent required fields rather than throwing, so all of them are
     * reported together; only a disabled feature or a failed version check throws.
     */
    protected List<String> validateCommonInputs(final ExapatchGoldImageInput input) {

        // Checked before any field, so a disabled feature is reported even for incomplete
        // requests.
        if (!FeatureMetadata.isFeatureEnabled("restCreateSoftwareImage")) {
        	throw new ValidationException(GoldImageMsgID.EXADATA_PATCHING_FEAUTURE);
        }

        final List<String> mandatoryFieldsEmpty = new ArrayList<>();
        // Mandatory fields check
        if (ConfigUtil.isNullOrEmpty(input.getVersionName())) {
            mandatoryFieldsEmpty.add("versionName");
        }
        if (ConfigUtil.isNullOrEmpty(input.getWorkingDirectory())) {
            mandatoryFieldsEmpty.add("workingDirectory");
        }
        if (ConfigDataUtil.isNullOrEmpty(input.getFppServer())) {
            mandatoryFieldsEmpty.add("fppServer");
        }
        if (ConfigDataUtil.isNullOrEmpty(input.getReferenceHostCredential())) {
            mandatoryFieldsEmpty.add("referenceHostCredential");
        }

        // Invalid Version Validation
        if (ConfigUtil.isNullOrEmpty(input.getImageVersion())) {
            mandatoryFieldsEmpty.add("imageVersion");
        } else {
            // The format is checked only when a version is present, so an absent version is
            // reported in the list instead of as VERSION_FORMAT.
            validateImageVersion(input.getImageVersion());
        }
        return mandatoryFieldsEmpty;
    }

    private void validateImageVersion(final String version) {
        final Pattern NUMBERS_WITH_DOTS = Pattern.compile("^\\d+(\\.\\d+\\.\\d+\\.\\d+\\.\\d+)$");
        final Matcher matcher = NUMBERS_WITH_DOTS.matcher(version);
        final boolean matchFound = matcher.find();

        if (!matchFound) {
            throw new ValidationException(GoldImageMsgID.VERSION_FORMAT);
        }
        if(!ConfigUtil.isNullOrEmpty(imageId)){
            List<String> existingVersions = new ArrayList<String>();
            try {
                existingVersions = FPPUtil.getVersionsFromSeries(imageId);
            } catch (final ProcedureException e) {
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }
            // The comparator orders versions highest first, so index 0 is the newest. Example:
            // 19.1.0.0.0 and 19.2.0.0.0 sort with 19.2.0.0.0 first; a requested 19.2.0.0.0
            // compares as 0 and is rejected, while 19.3.0.0.0 compares as 1 and passes.
            Collections.sort(existingVersions, CreateExapatchGoldImageHandler::compare);
            final String currentVersion = existingVersions.get(0);
            if(CreateExapatchGoldImageHandler.compare(currentVersion, version) <=0){
                throw new ValidationException(GoldImageMsgID.VERSION_CHECK, currentVersion);
            }
        }
    }
    
    /**
     * Reversed numeric comparison that is positive when o1 is the lower version. Parts are
     * compared as integers, so 19.10 ranks above 19.9; when all shared parts match, the version
     * with more parts ranks higher.
     */
    private static int compare(String o1, String o2) {
        
        final String[] split1 = o1.split("\\.");
        final String[] split2 = o2.split("\\.");
        
        int result = 0;
        
        for (int i = 0; i < Math.min(split1.length, split2.length); i++) {
            if ((result = Integer.compare(Integer.parseInt(split2[i]), Integer.parseInt(split1[i]))) != 0) {
                return result;
            }
        }
        
        return Integer.compare(split2.length, split1.length);
     }

    /**
     * Invoke the procedure with the inputs.
     * 
     * @return instance GUID of the submitted procedure
     */
    protected String invokeDp() {
        try {
            
            // The submission GUID is used to look up the execution records, and callers receive
            // the instance GUID of the first one.
            final ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
            final String guid= 
                  factory.getManager().submitProcedure(configuration, addSuffix("CreateExapatchImage"));
                  ProcedureExecutionManager pem= 
                  factory.getExecutionManager(); List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid); 
                  ProcedureExecutionInfo execInfo = procInfoList.get(0); 
                  final String instanceGuid = execInfo.getInstanceGUID();
             
            return  instanceGuid;

        } catch (final PAFException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } catch (final SQLException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }
    
    protected String addSuffix(String dpInstanceName){
        // Returns the name followed by a space and the current time. The name is cut so that its
        // length plus the formatted date is at most 63; for example, a 40-character name with a
        // 28-character date gives an excess of 5, so the name is cut to 35 characters.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);
        // Max permissible length of the job name
        String dateAppend = dateFormat.format(new Date());
        if(dpInstanceName.length() + dateAppend.length() > 63){
            int dateLen = (dateAppend.length());
            int prefixLen = (dpInstanceName.length());
            int extraLen = dateLen + prefixLen - 63;
            dpInstanceName = dpInstanceName.substring(0, prefixLen - extraLen);
        }
        
        final StringBuffer suffix = new StringBuffer(dpInstanceName);
        suffix.append(" ");    
        suffix.append(dateFormat.format(new Date()));
        
        return suffix.toString();
    }
    

    /**
     * Persists the Gold Image metadata.
     * 
     * @return image ID
     */
    protected String createImageObject() {
        try {
            final String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            // The record takes imageId, the definition name, description, type, target type and
            // version set by the subclass, plus fixed literals and the current user and time.
            final GIObject giobj = new GIObject(imageId, imageDefinitionsName, imageDescription, type, targetType,
                    imageVersion, "226", emUser, "DRAFT",
                    FleetOperationsUtil.getFormattedDateCurrentDate(), FleetOperationsUtil.getFormattedDateCurrentDate(), emUser,
                    "Linux x86-64", "NONE", "0", "DATA_CONTENT", "", "");

            // Returns the id reported by GIManager, which the subclass keeps in createdImageId for
            // the image properties and DATABASE_SERIES_ID.
            final String createdImageId = giManager.createImage(giobj);
            return createdImageId;

        } catch (final Exception ex) {
            try {
                // delete the series just created for this image, so a retry can create it again.
                FPPUtil.deleteFPPSeries(imageId);
            } catch (final SQLException e) {
                // If the cleanup fails, its error is thrown instead of the original one.
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
            }
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

    }

    /**
     * @param data
     */
    public void setData(final ConfigData data) {
        this.data = data;
    }

    /**
     * Returns config data
     * 
     * @return ConfigData
     */
    public ConfigData getData() {
        return data;
    }

}
