/*
 * Collects shared constants: metric and column names, user, privilege and scope codes, operator
 * codes for dynamic queries, severity and alert codes, and job and corrective action codes. As
 * fields of an interface they are all implicitly public, static and final, and a class
 * implementing the interface may use them unqualified. Integer groups reuse the same small
 * numbers, so a value such as 1 can be TARGET_PRIV, OBJECT_PRIV, USER_DEFINED_PRIV or
 * TYPE_THRESHOLD_METRIC; which group applies comes only from where it is read.
 */
package oracle.sysman.emSDK;

public interface SqlConstants {
    //--------------------------
    // Useful constants
    //--------------------------

    // Availability metric name/column
    public final static String AVAIL_METRIC_NAME = "Response";
    public final static String AVAIL_METRIC_COLUMN = "Status";

    //============================================================================================
    // User type constants
    //============================================================================================
    public final static int EM_USER = 0;
    /**
     * User type codes run from 0 to 4 with no gaps, EM_USER being 0, so the five names cover every
     * value in that range.
     */
    public final static int SYSTEM_USER = 1;
    public final static int SSO_USER = 2;
    public final static int ENTERPRISE_USER = 3;
    public final static int SYSTEM_INTERNAL_USER = 4;

    //============================================================================================
    // Array type constants
    //============================================================================================
    public final static String STRING_ARRAY         = "SMP_EMD_STRING_ARRAY";
    public final static String INTEGER_ARRAY        = "SMP_EMD_INTEGER_ARRAY";

    //============================================================================================
    // System privilege names
    //============================================================================================

    public final static String MANAGE_ANY_USER_PRIV = "MANAGE_ANY_USER";
    /**
     * Each system privilege value is its field name without the _PRIV suffix, e.g.
     * MANAGE_ANY_USER_PRIV holds "MANAGE_ANY_USER"; the target and job privileges below keep the
     * same rule.
     */
    public final static String CREATE_ANY_ROLE_PRIV = "CREATE_ANY_ROLE";
    public final static String CREATE_ANY_PRIVILEGE_PRIV = "CREATE_ANY_PRIVILEGE";
    public final static String MANAGE_CREDENTIAL_GROUP_PRIV = "MANAGE_CREDENTIAL_GROUP";
    public final static String CREATE_TARGET_PRIV = "CREATE_TARGET";
    public final static String EM_MONITOR_PRIV = "EM_MONITOR";
    public final static String DELETE_ANY_TARGET_PRIV = "DELETE_ANY_TARGET";
    public final static String VIEW_ANY_TARGET_PRIV = "VIEW_ANY_TARGET";
    public final static String USE_ANY_BEACON_PRIV = "USE_ANY_BEACON";
    public final static String SUPER_USER_PRIV = "SUPER_USER";

    // Target scoped privileges
    public final static String VIEW_TARGET_PRIV = "VIEW_TARGET";
    public final static String OPERATOR_TARGET_PRIV = "OPERATOR_TARGET";
    public final static String MAINTAIN_TARGET_PRIV = "MAINTAIN_TARGET";
    public final static String CLONE_FROM_TARGET_PRIV = "CLONE_FROM_TARGET";
    public final static String FULL_TARGET_PRIV = "FULL_TARGET";
    public final static String CONFIGURE_TARGET_PRIV = "CONFIGURE_TARGET";
    public final static String MANAGE_TARGET_METRICS_PRIV = "MANAGE_TARGET_METRICS";
    public final static String MANAGE_TARGET_ALERTS_PRIV = "MANAGE_TARGET_ALERTS";
    public final static String BLACKOUT_TARGET_PRIV = "BLACKOUT_TARGET";
    public final static String MANAGE_COMPLIANCE_TARGET_PRIV = "MANAGE_COMPLIANCE_TARGET";
    public final static String CREATE_TARGET_IN_GROUP_PRIV = "CREATE_TARGET_IN_GROUP";
    public final static String MANAGE_TARGET_GROUP_PRIV = "MANAGE_TARGET_GROUP";
    
    public final static String AGGREGATE = "AGGREGATE";
    public final static String MEMBER = "MEMBER";
    public final static String DEFAULT = "DEFAULT";
    
    public final static String VIEW_JOB_PRIV = "VIEW_JOB";
    public final static String FULL_JOB_PRIV = "FULL_JOB";

 

    //============================================================================================
    // Utilise for building dynamic queries.
    //============================================================================================
    public final static String ASC = "ASC";
    /**
     * ASC and DESC are the SQL ORDER BY direction keywords, so joining TARGET_NAME, a space and
     * DESC yields "target_name DESC".
     */
    public final static String DESC = "DESC";

    // Target
    public final static String TARGET_NAME = "target_name";
    public final static String TARGET_TYPE = "target_type";
    public final static String EMD_URL = "emd_url";

    //Availability
    public final static String AVAILABILITY = "current_status";

    // Privilege type constants
    public final static int SYSTEM_PRIV = 0;
    /**
     * Privilege type codes run 0 to 3; SYSTEM_PRIV and SYSTEM_DEFINED_PRIV are both 0, so an int
     * alone does not say whether it is a type or a category.
     */
    public final static int TARGET_PRIV = 1;
    public final static int TARGET_GROUP_PRIV = 2;
    public final static int JOB_PRIV = 3;

    // Privilege category constants
    public final static int SYSTEM_DEFINED_PRIV = 0;
    public final static int USER_DEFINED_PRIV= 1;

    /**
     * 999 lies outside every other privilege code range in this interface, so it never equals a
     * privilege type, category or scope code.
     */
    public final static int TARGET_SCOPED_PRIV = 999;

    public final static int OBJECT_PRIV = 1;

    /**
     * Operator codes are bare labels whose numbers do not follow operator order: GT is 0 while GE
     * is 4 and NE is 6, so arithmetic or range checks on them carry no meaning.
     */
    public final static int GT = 0;
    public final static int EQ = 1;
    public final static int LT = 2;
    public final static int LE = 3;
    public final static int GE = 4;
    public final static int CONTAINS = 5;
    public final static int NE = 6;

    // SEVERITY CODES
    public final static int SEV_INFORMATIONAL = 18;
    /**
     * Sorted by value the five base codes run COMMENT 10, CLEAR 15, INFORMATIONAL 18, WARNING 20,
     * CRITICAL 25, which is not the order they are listed in.
     */
    public final static int SEV_CRITICAL = 25;
    public final static int SEV_WARNING = 20;
    public final static int SEV_CLEAR = 15;
    public final static int SEV_COMMENT = 10;

    /**
     * Paired codes end in 25 for the start and 15 for the matching end or clear, ten apart, e.g.
     * 125 and 115, 225 and 215, 325 and 315, 625 and 615; SEV_NO_BEACONS, 425, has no partner
     * here.
     */
    public final static int SEV_UNREACHABLE_CLEAR = 115;
    public final static int SEV_UNREACHABLE_START = 125;

    public final static int SEV_BLACKOUT_END = 215;
    public final static int SEV_BLACKOUT_START = 225;

    public final static int SEV_ERROR_END = 315;
    public final static int SEV_ERROR_START = 325;

    public final static int SEV_NO_BEACONS              = 425;
    public final static int SEV_HOST_UNRCH_START        = 625;
    public final static int SEV_HOST_UNRCH_CLEAR        = 615;

    // Alert types
    public final static int TYPE_THRESHOLD_METRIC = 1;
    public final static int TYPE_POLICY = 2;
    // Corrective action scopes
    public final static int CA_SCOPE_TARGET = 1;
    public final static int CA_SCOPE_TEMPLATE = 2;
    public final static int CA_SCOPE_TARGET_TYPE = 3;
    public final static int CA_SCOPE_USER = 4;
    // Reasons why a job or corrective action is broken
    public final static int JOB_BROKEN_USER_REASSIGN = 1;
    public final static int JOB_BROKEN_NO_CREDS = 2;
    public final static int JOB_BROKEN_NO_PRIVS = 3;
    public final static int JOB_BROKEN_TARGET_DELETED = 4;
    /**
     * CA_BROKEN_NO_REASON and CA_NONE are both -1, below the 1 to 4 broken reasons and the 0 to 2
     * warning and critical codes, so an equality test against either name matches the other as
     * well.
     */
    public final static int CA_BROKEN_NO_REASON = -1;
    public final static int CA_NONE = -1;
    public final static int CA_WARNING_ONLY = 0;
    public final static int CA_CRITICAL_ONLY = 1;
    public final static int CA_WARNING_CRITICAL_BOTH = 2;
    // GUID of all zero bytes
    public static final byte [] NULL_GUID =
            new byte [] { 0x00, 0x00, 0x00, 0x00,
                          0x00, 0x00, 0x00, 0x00,
                          0x00, 0x00, 0x00, 0x00,
                          0x00, 0x00, 0x00, 0x00
    };

    public static final int IS_MEMBERSHIP = 1;
  // Privilege scope types
     public static final int PRIV_SCOPE_TYPE_OBJECT = 1;
     /**
      * Scope types run 1 to 4; PRIV_SCOPE_TYPE_OBJECT equals OBJECT_PRIV, both 1.
      */
     public static final int PRIV_SCOPE_TYPE_CLASS = 2;
     public static final int PRIV_SCOPE_TYPE_SYSTEM = 3;
     public static final int PRIV_SCOPE_TYPE_SET = 4;

     public static final String PRIV_SECURITY_CLASS_SYSTEM = "SYSTEM";
     public static final String PRIV_SECURITY_CLASS_TARGET = "TARGET";
     public static final String PRIV_SECURITY_CLASS_JOB = "JOB";

     public static final String PRIV_CATEGORY_GROUP = "GROUP"; 
     public static final int PRIV_ACTIVE   = 1;
 
    /**
     * Only 1 and 0 are named, so an equality test against SQL_TRUE does not match other nonzero
     * integers such as 2.
     */
    public final static int SQL_TRUE = 1; 
    public final static int SQL_FALSE = 0; 

   
}
