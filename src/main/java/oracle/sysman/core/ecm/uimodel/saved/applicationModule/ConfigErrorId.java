package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

/**
 * List of error reason codes
 */
public enum ConfigErrorId
{
    /**
     * The import import/export/save operation failed for an unexpected reason. The operation failed for an unexpected reason. Please check the Oracle
     * Enterprise Manager log files for diagnostic information.
     */
    CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED,

    /**
     * The target object's name is missing. The target object's name is missing.
     */
    CONFIG_TARGET_NAME_MISSING,

    /**
     * The target object's type is missing. The target object's type is missing.
     */
    CONFIG_TARGET_TYPE_MISSING,
    /**
     * The name of the saved configuration is missing. The name of the saved configuration is missing.
     */
    CONFIG_NAME_MISSING,

    /**
     * The target object's GUID is missing. The target object's GUID is missing.
     */
    CONFIG_TARGET_GUID_MISSING,

    /**
     * The saved configuration's GUID is missing. The saved configuration's GUID is missing.
     */
    CONFIG_SAVED_CONFIG_GUID_MISSING,


    /**
     * The export operation encountered an I/O error. The operation encountered an I/O error. Please check the Oracle Enterprise Manager log files for
     * diagnostic information.
     */
    EXPORT_IO_ERROR,

    /**
     * No latest configuration exists for the target. There is no data in the latest configuration for the target.
     */
    EXPORT_LATEST_CONFIG_DOES_NOT_EXIST_FOR_TARGET,

    /**
     * No saved configuration with the specified name exists for the target. There is no saved configuration with the specified name associated with the
     * target.
     */
    EXPORT_SAVED_CONFIG_DOES_NOT_EXIST_FOR_TARGET,


    /**
     * The import operation encountered an I/O error opening the import file. The operation encountered an I/O error opening the import file. Please
     * check the Oracle Enterprise Manager log files for diagnostic information.
     */
    IMPORT_IO_OPEN_FILE_ERROR,

    /**
     * The import operation encountered insufficient permissions to access the target specified in the import file. You do not have sufficient
     * permissions to access the target specified in the import file.
     */
    IMPORT_PERMISSIONS_INSUFFICIENT_TO_VIEW_TARGET_ERROR,

    /**
     * The import operation encountered a file containing an incompatible content version. The import file has an incompatible content version and
     * cannot be imported.
     */
    IMPORT_FILE_INCOMPATIBLE_VERSION_ERROR,

    /**
     * The import operation encountered a file missing expected content. The import file does not contain expected content.
     */
    IMPORT_FILE_MISSING_EXPECTED_CONTENT_ERROR,

    /**
     * The import operation encountered a file missing the target name, target type or name of the saved configuration definition.
     */
    IMPORT_FILE_TARGET_SNAPSHOT_IDENTITY_MISSING_ERROR,

    /**
     * A CCS definition already exists for a snapshot in the import file and the existing definition has incompatible metadata.
     */
    IMPORT_CCS_SNAPSHOT_INCOMPATIBLE_VERSION_ERROR,

    /**
     * An imported configuration includes data for a CCS metadata definition which cannot be resolved.
     */
    IMPORT_CCS_DEFINITION_UNRESOLVED_ERROR,
    // Saved Configuration
    
    /**
     * A duplicate saved configuration name was specified for the same type or the target. A saved configuration with the same name exists for this
     * target/type. Please provide another name and save again
     */
    ERROR_DUPLICATE_SAVED_CONFIG_NAME,

    /**
     * The specified target does not exist. The specified target does not exist.
     */
    SAVE_TARGET_DOES_NOT_EXIST,

    /**
     * No CI data to save. There are no CI data to save.
     */
    SAVE_SNAPSHOTS_MISSING,


    /**
     * The save configuration operation failed. The save configuration operation failed.
     */
    SAVE_CONFIGURATION_FAILED;
}
