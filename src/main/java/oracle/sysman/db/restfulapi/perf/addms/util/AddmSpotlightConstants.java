/*
 * String constants for five category labels and three related-object type names.
 */
package oracle.sysman.db.restfulapi.perf.addms.util;

/**
 * Contains addm spotlight specific constants.
 */
public class AddmSpotlightConstants {
    public static final String SQL_TUNING_CATEGORY = "SQL Tuning";
    public static final String DB_CONFIGURATION_CATEGORY = "DB Configuration";
    public static final String APPLICATION_ANALYSIS_CATEGORY = "Application Analysis";
    public static final String SEGMENT_TUNING_CATEGORY = "Segment Tuning";
    public static final String SCHEMA_CATEGORY = "Schema";
    
    public static final String SQL_RELATED_OBJECT = "SQL";
    public static final String SCHEMA_OBJECT_RELATED_OBJECT = "SCHEMA_OBJECT";
    public static final String DB_PARAMETER_RELATED_OBJECT = "DATABASE_PARAMETER";
}
