package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Request body for masking in an export: where and how the export dump of the masked data is
 * written (directory, dump and log file names, file size and thread limits, full or masked-only
 * export, compression, encryption password).
 */
public class MaskInExportDetails {

    private static final String EXPORT_DIRECTORY_DETAILS_JSON_PROPERTY = "exportDirectoryDetails";

    private static final String EXPORT_FILE_NAME_JSON_PROPERTY = "exportFileName";

    private static final String LOG_FILE_NAME_JSON_PROPERTY = "logFileName";

    private static final String MAXIMUM_FILE_SIZE_IN_MIBS_JSON_PROPERTY = "maximumFileSizeInMiBs";

    private static final String MAXIMUM_THREAD_COUNT_JSON_PROPERTY = "maximumThreadCount";

    @JsonProperty(EXPORT_DIRECTORY_DETAILS_JSON_PROPERTY)
    private ExportDirectoryDetails exportDirectoryDetails;

    @JsonProperty(EXPORT_FILE_NAME_JSON_PROPERTY)
    private String exportFileName;

    @JsonProperty(LOG_FILE_NAME_JSON_PROPERTY)
    private String logFileName;

    @JsonProperty(MAXIMUM_FILE_SIZE_IN_MIBS_JSON_PROPERTY)
    private Integer maximumFileSizeInMiBs;

    @JsonProperty(MAXIMUM_THREAD_COUNT_JSON_PROPERTY)
    private Integer maximumThreadCount;

    @JsonProperty("isFullDatabaseExportEnabled")
    private boolean fullDatabaseExportEnabled;

    @JsonProperty("isDumpFileCompressionEnabled")
    private boolean dumpFileCompressionEnabled;

    @JsonProperty(value = "dumpFileEncryptionPassword", access = JsonProperty.Access.WRITE_ONLY)
    private String dumpFileEncryptionPassword;

    /**
     * The directory, the dump file name and both limits are required (the job appends ".dmp" and
     * writes the limits as they are); the log file name and the password are optional.
     */
    public void validate() {
        DMSUtils.validateParameters(
                new Parameter(EXPORT_DIRECTORY_DETAILS_JSON_PROPERTY, getExportDirectoryDetails()),
                new Parameter(EXPORT_FILE_NAME_JSON_PROPERTY, getExportFileName()),
                new Parameter(MAXIMUM_FILE_SIZE_IN_MIBS_JSON_PROPERTY, getMaximumFileSizeInMiBs()),
                new Parameter(MAXIMUM_THREAD_COUNT_JSON_PROPERTY, getMaximumThreadCount()));
        getExportDirectoryDetails().validate();
    }

    public ExportDirectoryDetails getExportDirectoryDetails() {
        return this.exportDirectoryDetails;
    }

    public String getExportFileName() {
        return this.exportFileName;
    }

    public String getLogFileName() {
        return this.logFileName;
    }

    public Integer getMaximumFileSizeInMiBs() {
        return this.maximumFileSizeInMiBs;
    }

    public Integer getMaximumThreadCount() {
        return this.maximumThreadCount;
    }

    public boolean isFullDatabaseExportEnabled() {
        return this.fullDatabaseExportEnabled;
    }

    public boolean isDumpFileCompressionEnabled() {
        return this.dumpFileCompressionEnabled;
    }

    public String getDumpFileEncryptionPassword() {
        return this.dumpFileEncryptionPassword;
    }
}
