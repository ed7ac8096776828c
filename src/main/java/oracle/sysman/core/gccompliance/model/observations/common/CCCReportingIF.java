/*
 * Shared constants for the compliance observation reporting code: session attribute keys, date
 * format patterns, numeric interval and month codes, journal level and type names, audit status
 * values, resource keys with English text for deleted items, a separator, the special GUID for the
 * no-system-target entry, preference keys and a default row limit. As interface fields, all are
 * implicitly public static final. Their values are compile-time constants that get inlined into
 * the classes using them, so changing a value means rebuilding those classes.
 */
package oracle.sysman.core.gccompliance.model.observations.common;

public interface CCCReportingIF {


    /**
     * Keys for values kept in the session; the current and the old interval and date sit under
     * separate keys, so both can be held at once.
     */
    public static final String SESSION_CURRENT_INTERVAL = "current_interval";

    public static final String SESSION_OLD_INTERVAL = "old_interval";

    public static final String SESSION_DATETIME = "date";
    
    public static final String SESSION_OLD_DATETIME = "reserved_journal_date";
    
    /**
     * This is a string, not an int, so compare it with equals.
     */
    public static final String SESSION_STEP_DRILLDOWN = "0";

    /**
     * Milliseconds in one day: 1000 * 60 * 60 * 24 = 86,400,000, worked out in int arithmetic and
     * then widened to long. Another factor in the same int expression, such as 31, would overflow
     * before widening (2,678,400,000 is above Integer.MAX_VALUE).
     */
    public static final long DAY = 1000 * 60 * 60 * 24;

    /**
     * These are java.text.SimpleDateFormat patterns, month before day and with 24-hour HH.
     * DATEFORMAT_MIN and SEARCHOBS_DATEFORMAT have equal values but are kept under separate names.
     */
    public static final String DATEFORMAT_MIN = "MM/dd/yyyy HH:mm";

    public static final String DEFAULT_DATEFORMAT = "MM/dd/yyyy HH:mm:ss";
    
    public static final String SEARCHOBS_DATEFORMAT = "MM/dd/yyyy HH:mm";

    /**
     * Distinct codes from 0 to 7; an interval kept anywhere as a plain int keeps its meaning only
     * while these numbers stay unchanged.
     */
    public static final int INTERVAL_MONTH = 0;
    public static final int INTERVAL_7_DAYS = 1;
    public static final int INTERVAL_DAY = 2;
    public static final int INTERVAL_HOUR = 3;
    public static final int INTERVAL_LAST_7_DAYS = 4;
    public static final int INTERVAL_LAST_31_DAYS = 5;
    public static final int INTERVAL_5_MIN = 6;
    public static final int INTERVAL_SPECIFIC_DATE_RANGE = 7;

    // 0 is January
    public static final int YEAR_BASE = 2009;
    /**
     * Months are zero-based, January 0 through December 11, the same numbering java.util.Calendar
     * uses for its MONTH field.
     */
    public static final int MONTH_JAN = 0;
    public static final int MONTH_FEB = 1;
    public static final int MONTH_MAR = 2;
    public static final int MONTH_APR = 3;
    public static final int MONTH_MAY = 4;
    public static final int MONTH_JUN = 5;
    public static final int MONTH_JUL = 6;
    public static final int MONTH_AUG = 7;
    public static final int MONTH_SEP = 8;
    public static final int MONTH_OCT = 9;
    public static final int MONTH_NOV = 10;
    public static final int MONTH_DEC = 11;

    // -----------------
    // ---  LEVEL CONSTANTS START----
    public static final String JOURNAL_LEVEL_TOP = "LEVEL_TOP";
    /**
     * Journal level names; each value is distinct and equals its constant name without the
     * JOURNAL_ prefix.
     */
    public static final String JOURNAL_LEVEL_CS_GROUP = "LEVEL_CS_GROUP";
    public static final String JOURNAL_LEVEL_SUB_CS_GROUP = "LEVEL_SUB_CS_GROUP";
    public static final String JOURNAL_LEVEL_ROOT_CS = "LEVEL_ROOT_CS";
    public static final String JOURNAL_LEVEL_RQS = "LEVEL_RQS";
    public static final String JOURNAL_LEVEL_SYSTEM_TARGET_LIST = "LEVEL_SYSTEM_TARGET_LIST";
    public static final String JOURNAL_LEVEL_SYSTEM_TARGET = "LEVEL_SYSTEM_TARGET";
    public static final String JOURNAL_LEVEL_TARGET = "LEVEL_TARGET";
    public static final String JOURNAL_LEVEL_ENTITY_TYPE = "LEVEL_ENTITY_TYPE";
    public static final String JOURNAL_LEVEL_FACET = "LEVEL_FACET";
    public static final String JOURNAL_LEVEL_ENTITIES = "LEVEL_ENTITIES";

    /**
     * Journal type and view names, each value equal to its constant name.
     */
    public static final String JOURNAL_TYPE_BROWSEBY_ROOTCS = "JOURNAL_TYPE_BROWSEBY_ROOTCS";
    public static final String JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET = "JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET";
    public static final String JOURNAL_TYPE_BROWSEBY_CSGROUP = "JOURNAL_TYPE_BROWSEBY_CSGROUP";
    public static final String JOURNAL_VIEW_OBSERVATION = "JOURNAL_VIEW_OBSERVATION";
    public static final String JOURNAL_VIEW_OBSERVATIONGROUP = "JOURNAL_VIEW_OBSERVATIONGROUP";
    public static final String SELECTION_OPTION_ALL = "option_all";

    // ---  LEVEL CONSTANTS END----
    // -----------------


    // -----------------
    // ---  AUDIT STATUS CONSTANTS START----
    public static final String AUDIT_STATUS_UNAUDITED = "unaudited";
    /**
     * Audit status values are lowercase hyphenated strings, so any equality check against them is
     * case-sensitive.
     */
    public static final String AUDIT_STATUS_AUTHORIZED = "authorized";
    public static final String AUDIT_STATUS_UNAUTHORIZED = "unauthorized";
    public static final String AUDIT_STATUS_UNAUTHORIZED_CLEARED = "unauthorized-cleared";
    public static final String AUDIT_STATUS_EMERGENCY_PENDING = "emergency-pending";
    public static final String AUDIT_STATUS_EMERGENCY_AUTHORIZED = "emergency-authorized";
    public static final String AUDIT_STATUS_EMERGENCY_UNAUTHORIZED = "emergency-unauthorized";
    public static final String AUDIT_STATUS_EMERGENCY_UNAUTHORIZED_CLEARED = "emergency-unauthorized-cleared";
    public static final String AUDIT_STATUS_EMERGENCY_EXPIRED = "emergency-expired";
    public static final String AUDIT_STATUS_EMERGENCY_EXPIRED_CLEARED = "emergency-expired-cleared";
    // ---  AUDIT STATUS CONSTANTS END----
    


    /*************************   COMPLIANCE SPECIFIC STRING   **********************/

    // resource keys for deleted items
    public static final String em_ccc_DeletedFullRootCs = "em_ccc_DeletedFullRootCs";
    /**
     * Resource bundle keys, each equal to its own constant name; the ccc_defaulttext constant with
     * the same suffix holds the matching English text.
     */
    public static final String em_ccc_DeletedRootCs = "em_ccc_DeletedRootCs";
    public static final String em_ccc_DeletedRQS = "em_ccc_DeletedRQS";
    public static final String em_ccc_DeletedRule = "em_ccc_DeletedRule";
    public static final String em_ccc_DeletedFacet = "em_ccc_DeletedFacet";
    


    // english strings to display for deleted items
    public static final String ccc_defaulttext_DeletedFullRootCs = "(Deleted Full Root Compliance Standard)";
    /**
     * English text in parentheses for the deleted item named by the same suffix.
     */
    public static final String ccc_defaulttext_DeletedRootCs = "(Deleted Root Compliance Standard)";
    public static final String ccc_defaulttext_DeletedRQS = "(Deleted Included Compliance Standard)";
    public static final String ccc_defaulttext_DeletedRule = "(Deleted Rule)";
    public static final String ccc_defaulttext_DeletedFacet = "(Deleted Facet)";
    
    /**
     * A three-character separator. Any String.split on it must quote it, because split takes a
     * regular expression and ^ is special there.
     */
    public static final String SEPARATOR = "^_^";

    /*************************   COMPLIANCE SPECIFIC STRING   **********************/

    // Special guid for the "no system target" entry
    public static final String SPECIAL_GUID = "0000000000000000";
    
    
    /**
     * These hold setting keys, not the limits themselves: row caps for the search and browse-by
     * tables and a default interval in days.
     */
    public static final String SEARCHOBS_MAX_ROWS =  "reporting_search_max_table_rows";
    public static final String BROWSEBY_MAX_ROWS =  "reporting_browseby_max_table_rows";
    public static final String DEFAULT_INTERVAL_DAYS = "reporting_default_interval_days";
    
    /*****************MISC***********************************/
    public static final int DEFAULT_LIMITED_ROW_COUNT = 2000;
}
