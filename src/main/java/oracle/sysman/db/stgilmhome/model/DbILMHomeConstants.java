/*
 * Collects shared string and int constants in one interface that other classes implement or
 * reference for the same keys. Lowercase camelCase values name node and policy attributes,
 * uppercase values name object, timestamp and color attributes, and a few entries are SQL text or
 * a field separator. Every field is implicitly public, static and final, so the values are
 * compile-time constants copied into the classes that use them, and changing one means recompiling
 * those classes.
 */
package oracle.sysman.db.stgilmhome.model;

public interface DbILMHomeConstants
{
    // Node Constants
    String SCHEMA = "schema";
    String NAME = "name";
    String OBJ_NAME = "objName"; 
    String PARTITION = "partition"; 
    String SEG_COUNT = "segCount"; 
    String TYPE = "type"; 
    String SIZE = "size"; 
    String TABLESPACE = "tablespace";
    
    // access type
    String WRITE = "write"; 
    String LOOKUP = "lookup"; 
    String FULL = "full"; 
    String ACCESS = "access"; 
    /**
     * Each FORMATTED_ key pairs with a raw key above: write with formatWrite, lookup with
     * formatLookup, full with formatFull, access with formatAccess.
     */
    String FORMATTED_WRITE = "formatWrite"; 
    String FORMATTED_LOOKUP = "formatLookup";
    String FORMATTED_FULL = "formatFull"; 
    String FORMATTED_ACCESS = "formatAccess"; 
    String POLICIES = "policies"; 
    String POLICY_TYPE = "policyType";
    
    // "selected all" on Property Page 
    String SELECTED_ALL = "ALL"; 
    
    // delimiter for Node
    String DOT = "."; 
  
    // Generic Object Attributes
    String OWNER = "OWNER"; 
    String OBJECT_NAME = "OBJECT_NAME"; 
    String OBJECT_TYPE = "OBJECT_TYPE"; 
    String TABLESPACE_NAME = "TABLESPACE_NAME"; 
    String SEGMENT_COUNT = "SEGMENT_COUNT"; 
    String OBJECT_SIZE = "OBJECT_SIZE"; 
    String POLICY_COUNT = "POLICY_COUNT";
    /**
     * POL_TYPE holds the uppercase text POLICY_TYPE, while the field named POLICY_TYPE holds
     * policyType, so the two are separate keys.
     */
    String POL_TYPE = "POLICY_TYPE";
  
    // Timestamp Attributes
    String MIN_WRITETIME = "MIN_WRITETIME"; 
    String MAX_WRITETIME = "MAX_WRITETIME"; 
    String AVG_WRITETIME = "AVG_WRITETIME"; 
    String MIN_READTIME = "MIN_READTIME"; 
    String MAX_READTIME = "MAX_READTIME"; 
    String AVG_READTIME = "AVG_READTIME"; 
    String MIN_FTSTIME = "MIN_FTSTIME"; 
    String MAX_FTSTIME = "MAX_FTSTIME"; 
    String AVG_FTSTIME = "AVG_FTSTIME"; 
    String MIN_ACCTIME = "MIN_ACCTIME"; 
    String MAX_ACCTIME = "MAX_ACCTIME"; 
    String AVG_ACCTIME = "AVG_ACCTIME"; 
    String MIN_LOOKUPTIME = "MIN_LOOKUPTIME"; 
    String MAX_LOOKUPTIME = "MAX_LOOKUPTIME"; 
    String AVG_LOOKUPTIME = "AVG_LOOKUPTIME";
    String ALLOCATED_BYTES = "ALLOCATED_BYTES";
    String ALLOCATED_MBYTES = "ALLOCATED_MBYTES";
  
    /**
     * The four color keys cover the same four kinds as the timestamp groups: access, lookup scan,
     * full scan and write.
     */
    String ACCESS_COLOR = "ACCESS_COLOR"; 
    String LOOKUPSCAN_COLOR = "LOOKUPSCAN_COLOR"; 
    String FULLSCAN_COLOR = "FULLSCAN_COLOR"; 
    String WRITE_COLOR = "WRITE_COLOR";
    
    // format type for access, full, lookup and write time
    // time period: last week, month, year, other
    int LAST_WEEK_ACCESS= 0;
    int LAST_MONTH_ACCESS= 1;
    int LAST_YEAR_ACCESS= 2;
    /**
     * The period codes run 0 to 3 in the order week, month, year, other, so they can serve as
     * array indexes or switch cases.
     */
    int LAST_OTHER_ACCESS= 3;
    
    /**
     * ALL_ACCESS has the same value as SELECTED_ALL, so a string comparison cannot tell them
     * apart.
     */
    String ALL_ACCESS = "ALL";
    String WRITE_ACCESS = "WRITE";
    String FULL_SCAN_ACCESS = "FULLSCAN";
    String LOOKUP_SCAN_ACCESS = "LOOKUPSCAN";
    
    // used to calculate percentage sum
    int TOTAL_PERCENTAGE = 100;
    
    // SQL clause keywords
    String HAVING = " HAVING ";
    /**
     * The leading and trailing spaces let these be joined between fragments with no extra
     * separator, so "a" + AND + "b" gives "a AND b".
     */
    String AND = " AND ";
    
    /**
     * Each of the four kinds has a BOTH, START and END marker, twelve in all.
     */
    String BOTH_WRITE = "BOTH WRITE";
    String START_WRITE = "START WRITE";
    String END_WRITE = "END WRITE";
    String BOTH_FULL = "BOTH FULL";
    String START_FULL = "START FULL";
    String END_FULL = "END FULL";
    String BOTH_LOOKUP = "BOTH LOOKUP";
    String START_LOOKUP = "START LOOKUP";
    String END_LOOKUP = "END LOOKUP";
    String BOTH_ACCESS = "BOTH ACCESS";
    String START_ACCESS = "START ACCESS";
    String END_ACCESS = "END ACCESS";
    String POL_NOT_INHERITED = "POLICY NOT INHERITED";

    // Policy Attributes
    public static final String ACTION_TYPE = "actionType";
    public static final String COMPRESSION_LEVEL =
        "compressionLevel";
    public static final String CONDITION_DAYS = "conditionDays";
    public static final String CONDITION_TYPE = "conditionType";
    public static final String POLICY_NAME = "policyName";
    public static final String SCOPE = "scope";
    public static final String TIER_TABLESPACE = "tierTablespace";      // Name of destination tier tablespace 
    public static final String INHERITED_FROM = "inheritedFrom";
    public static final String ENABLED = "enabled";
    public static final String CUSTOM_PROC = "customProc";
    public static final String ActionClause = "actionClause";
    
    // segment attributes
    String SEGMENT_NAME = "segment_name";
    String PARTITION_NAME = "partition_name";
    String SEGMENT_TYPE = "segment_type";
    String SEGMENT_SIZE = "segment_size";
    
    // policy type
    String COMPRESSION_POL_TYPE = "COMPRESSION";
    String STORAGE_POL_TYPE = "STORAGE";
    /**
     * The last three policy type constants have names unlike their values, for example
     * NO_TNMEMORY_POL_TYPE holds EVICT, so compare against the constant.
     */
    String NO_TNMEMORY_POL_TYPE = "EVICT";
    String SET_TNMEMORY_POL_TYPE = "ANNOTATE";
    String MODIFY_TNMEMORY_POL_TYPE = "MODIFY_INMEMORY";
    
    // DELIMITER
    String FIELD_SEPARATOR = ",";
}
