/*
 * Holds the shared string keys that services use to read their input maps, along with integer mode
 * codes, database error codes, privilege and plan names, result column names and the set of
 * commands. Services look up their parameters with these keys. For example, the usage-mode service
 * reads the entity name, type, GUID and usage mode, and the charge-data service reads the cost
 * center and the date range. The error codes are compared with the SQL error code of a failed
 * stored-procedure call, so they must match the codes the database raises.
 */
package oracle.sysman.cat.cba.services.common;

/**
 * Constants related to CBA(pulled out common ones Cloud Service) and related services
 *
 */
public class Constants
{

    // Constants used in the map keys

    public static final String COST_CENTER                                  = "cost_center_name";
    /**
     * The value is checked with validateUsageMode against the entity type, then passed unchanged
     * as the second argument of the stored procedure that changes the usage mode.
     */
    public static final String USAGE_MODE                                   = "usage_mode";
    public static final String QUERY_MODE                                   = "query_mode";       
    public static final String ENTITY_TYPE                                  = "entity_type";
    /**
     * When the map has no GUID, the services derive it from the name and type. The usage-mode
     * service first checks for several matching entities and, if it finds them, returns "-1"
     * followed by the matches instead of changing anything.
     */
    public static final String ENTITY_GUID                                  = "entity_guid";
    public static final String ENTITY_NAME                                  = "entity_name";
    public static final String CHARGE_PLAN                                  = "charge_plan";
    public static final String CONDITION_TYPE                               = "condition_type";
    public static final String CHARGE_PLAN_NAME                             = "plan_name";
    public static final String PRINT_ALL                                    = "all";
    /**
     * Values under START_DATE and END_DATE are read as eight-digit MMddyyyy strings. If either is
     * missing, the charge-data service uses that bound of the current report cycle instead.
     */
    public static final String START_DATE                                   = "start_date";
    public static final String END_DATE                                     = "end_date";
    public static final String PROPAGATE                                    = "propagate";
    public static final String OVERRIDE                                     = "override";
    public static final String SELF                                         = "self";
    /**
     * These three codes and the five below reuse the values 1 to 5, so a code is only distinct
     * within its own group.
     */
    public static final int    USE_PROPAGATE                                = 1;
    public static final int    USE_OVERRIDE                                 = 2;
    public static final int    USE_SELF                                     = 3;
    public static final String PARENT                                       = "parent";
    public static final String TOP                                          = "top";
    public static final String LEAF                                         = "leaf";
    public static final String CHILDREN                                     = "children";
    public static final int    DEFAULT                                      = 1;
    public static final int    USE_PARENT                                   = 2;
    public static final int    USE_CHILDREN                                 = 3;
    public static final int    USE_TOP                                      = 4;
    public static final int    USE_LEAF                                     = 5;
    public static final String STRING_DATA_TYPE                             = "string";
    public static final String NUMBER_DATA_TYPE                             = "number";
    public static final String PRETTY_FORMAT                                = "pretty";

    // Error codes which are used across services

    public static final int DUPLICATE_CBA_ENTITY                            = 20131;
    /**
     * These are used as case labels in a switch on SQLException.getErrorCode(), so they must stay
     * compile-time int constants. The usage-mode service turns 20128 and 20130 into localized
     * messages and rethrows any other code unchanged.
     */
    public static final int ACTION_CANNOT_BE_PROCESSED                      = 20130;
    public static final int        USAGE_MODE_ISSUE                         = 20129;
    public static final int        CHARGEBACK_NOT_EXISTS                    = 20128;

    // Very commonly used constants
    public static final String MANAGE_ANY_CAT_TARGET                        = "MANAGE_ANY_CAT_TARGET";
    public static final String ADD_CHARGEBACK_TARGET                        = "ADD_CHARGEBACK_TARGET";
    public static final String VIEW_CAT_TARGET                              = "VIEW_CAT_TARGET";
    public static final String ASSIGN_CHARGEBACK_PLAN                       = "ASSIGN_CHARGEBACK_PLAN";
    public static final String ASSIGN_CHARGEBACK_USAGE                      = "ASSIGN_CHARGEBACK_USAGE";
    
    public static final String BASE_PLAN_NAME                               = "BasePlan";
    public static final String UNIVERSAL_CHARGE_PLAN                         = "Universal Charge Plan";

    // The following constant is used for the columns that are part of the return variables from package methods
    public static final String CAT_TARGET_GUID                              = "CAT_TARGET_GUID";
    public static final String LOAD_TIMESTAMP                               = "LOAD_TIMESTAMP";
    public static final String PARENT_TARGET_NAME                           = "PARENT_TARGET_NAME";
    public static final String PARENT_TARGET_TYPE                           = "PARENT_TARGET_TYPE";

    /**
     * Each constant names one chargeback operation. There are twelve, covering entities, charge
     * plans, cost centers, charge data and usage mode.
     */
    public enum CBACommand
    {
        LIST_CHARGEBACK_ENTITY_TYPES,
        ADD_CHARGEBACK_ENTITY,
        REMOVE_CHARGEBACK_ENTITY,
        LIST_CHARGE_PLANS,
        ASSIGN_CHARGE_PLAN,
        UNASSIGN_CHARGE_PLAN,
        LIST_COST_CENTERS,
        ASSIGN_COST_CENTER,
        UNASSIGN_COST_CENTER,
        LIST_CHARGEBACK_ENTITIES,
        GET_CHARGE_DATA,
        CHANGE_USAGE_MODE
    };

}
