/*
 * Groups the numeric message codes and the string constants that the subset model shares. The
 * codes fall into bands: -1 for not initialized, 0 to 6 for success, 20 to 40 for errors, and 100
 * to 101 for warnings. Two enums map subset and export modes to the string carried for each, which
 * is read through getValue. The remaining strings label template sources, a definitions category
 * and two privileges.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

/**
 * Fields of an interface are implicitly public, static and final, so a class that implements it
 * can use these names unqualified.
 */
public interface SubsetModelConstants
{
    /**
     * The sentinel lies outside every message band, so it cannot be taken for a real code.
     */
    static final int NOT_INITIALIZED = -1;
    
    // Success Message number. 
    static final int APP_DETAIL_COLL_JOB_SUBMITTED = 0;
    static final int GENERATE_SUBSET_JOB_SUBMITTED = 1;
    static final int SUCCESS_CREATE_RULE = 2;
    static final int SUCCESS_DELETE_RULE = 3;
    static final int SUCCESS_VALID_RULE_PARAM = 4;
    static final int IMPORT_SUBSET_DUMP_JOB_SUBMITTED = 5;
    static final int SYNC_SUBSET_JOB_SUBMITTED = 6;
    
    // Error Message number. 
    static final int ERROR_DSM_ROW_COMMIT = 20;
    /**
     * Error codes start at 20, leaving 7 to 19 unused after the success codes.
     */
    static final int ERROR_SUBMIT_JOB_INVALID_CREDENTIALS = 21;
    static final int ERROR_SUBMIT_JOB = 22;
    static final int ERROR_CREATE_RULE = 23;
    static final int ERROR_RULE_EXISTS = 24;
    static final int ERROR_PARSING_XML = 25;
    static final int ERROR_LOAD_PROPS = 26;
    static final int ERROR_INVALID_RULE_PARAM = 27;
    static final int ERROR_RULE_PARAMETER_IN_USE = 28;
    static final int ERROR_BIND_VARIABLE_NOT_CREATED = 29;
    static final int ERROR_LICENSE_CHECK_FAILED = 30;
    static final int ERROR_CREATE_BUNDLE = 31;
    static final int ERROR_DOWNLOAD_BUNDLE = 32;
    static final int ERROR_ADD_COLUMN_RULE = 33;
    static final int ERROR_REPEATED_VALUES = 34;
    static final int ERROR_SYSTEM_TABLESPACE = 35;
    static final int ERROR_REMAP_SCHEMA = 36;
    static final int ERROR_EXPORT_FILE_UNAVAILABLE = 37;
    static final int ERROR_MISSING_VALUES_TABLESPACE = 38;
    static final int ERROR_MISSING_VALUES_SCHEMA = 39;
    static final int ERROR_REMAP_SCHEMA_ONLY_WITH_IMPORT_ALL = 40;
    
    // Warning message number. 
    static final int WARN_BIND_VARIABLE_NOT_CREATED = 100;
    /**
     * Warning codes start at 100, well clear of the error band.
     */
    static final int WARN_DEST_SCHEMA_REPEATED_VALUES = 101;

    /**
     * Each constant carries the string that getValue returns, and that string differs from name():
     * GEN_SUBSET_SAVE.getValue() is "createBundle", not "GEN_SUBSET_SAVE".
     */
    enum SubsetMode {

        GEN_SUBSET_EXPORT("exportDump"), 
        GEN_SUBSET_INPLACE_REPLACE("inplaceReplace"),
        GEN_SUBSET_SAVE("createBundle");

        private final String value;

        SubsetMode(String v){
            this.value = v;
        }
        public  String getValue(){
            return this.value;
        }
    };
    
    /**
     * Follows the same pattern as SubsetMode, but the two values differ in capitalisation,
     * "onlySubsetExport" against "FullDatabaseExport", so they must be compared exactly.
     */
    enum ExportMode {

        EXPORT_ONLY_SUBSET("onlySubsetExport"), 
        EXPORT_FULL_DATABASE("FullDatabaseExport");

        private final String value;

        ExportMode(String v){
            this.value = v;
        }
        public  String getValue(){
            return this.value;
        }
    };
    
    /**
     * Labels for the source of a definition; matching against them is an exact string comparison.
     */
    static final String SOURCE_ORACLE_TEMPLATE      = "ORACLE_TEMPLATE";
    static final String SOURCE_EBS_TEMPLATE         = "EBS_TEMPLATE";
    static final String SOURCE_FUSION_TEMPLATE      = "FUSION_TEMPLATE";
    static final String SOURCE_PEOPLESOFT_TEMPLATE  = "PEOPLESOFT_TEMPLATE";
    static final String SOURCE_USER_DEFINED         = "USER_DEFINED";
    static final String DATA_SUBSET_DEFINITIONS     = "DATA_SUBSET_DEFINITIONS";
    /**
     * Privilege names held as plain strings next to the source labels.
     */
    static final String SUBSET_OPERATOR_PRIV        = "SUBSET_OPERATOR";    
    static final String SUBSET_DESIGNER_PRIV        = "SUBSET_DESIGNER";
    
    static final int DS_NAME_SIZE  = 64;
}
