/*
 * Holds the message keys as string constants. Each field is a public static final String, and each
 * value except the last one equals the field's own name. The class has no methods and no instance
 * state, and other classes cannot create an instance, so callers only read these fields. Each
 * field is a compile-time constant, so the Java compiler copies its value into every class that
 * reads it. A changed value therefore takes effect only after those classes are recompiled. Fields
 * are grouped loosely by topic, and the grouping has no effect on their values.
 */
package oracle.sysman.db.exadata.rb;

/******************************************************************************* 
 * This class is storehouse of message keys for exadata database iorm plan management feature
 */
public class ExaIormMsgID
{
  /**
   * The private constructor stops other classes from creating instances. An instance would have
   * nothing to hold, because every field is static.
   */
  private ExaIormMsgID() 
  {
  }
 
  
  /**
   * The value is the key, not the field name. Renaming DBPLAN_ERROR while leaving "DBPLAN_ERROR"
   * as its value keeps the same key, and editing only the string changes which entry the key
   * matches.
   */
  public static final String DBPLAN_NOT_AVAILABLE             ="DBPLAN_NOT_AVAILABLE";
  public static final String INTER_DBPLAN_METRIC_COLL_ERROR   ="INTER_DBPLAN_METRIC_COLL_ERROR";
  public static final String DBPLAN_ERROR                     ="DBPLAN_ERROR";
  public static final String DBPLAN_ERROR_INFO                ="DBPLAN_ERROR_INFO";
  public static final String CONFIG_NOT_CHANGED               ="CONFIG_NOT_CHANGED";
  /**
   * ACTIVE, INACTIVE and NOT_AVAIL are three independent keys with no ordering or relation between
   * them. Code that compares a stored key against them must match the exact string.
   */
  public static final String ACTIVE                           ="ACTIVE";
  public static final String INACTIVE                         ="INACTIVE";
  public static final String NOT_AVAIL                        ="NOT_AVAIL";
  
  /* Error Constanst for inter database iorm plan*/
    public static final String LEVEL_RESOURCE_EXCEEDS                               ="LEVEL_RESOURCE_EXCEEDS";
    /**
     * In the shown list every value is distinct, including the last one. This keeps string
     * equality enough to tell any two keys apart. A new field that repeats an existing value would
     * be indistinguishable from it.
     */
    public static final String DATABASE_RESOURCE_EXCEEDS                            ="DATABASE_RESOURCE_EXCEEDS";
    public static final String DATABASE_REPEATED_IN_IDBPLAN                         ="DATABASE_REPEATED_IN_IDBPLAN";
    public static final String OTHER_DB_MANDATORY                                   ="OTHER_DB_MANDATORY";
    public static final String DATABASE_LEVEL_ALLOC                                 ="DATABASE_LEVEL_ALLOC";
    public static final String IDBPLAN_ERROR                                        ="IDBPLAN_ERROR";
    public static final String SELECT_DB_NAME                                       ="SELECT_DB_NAME";
    public static final String SELECT_DB_PROFILE_NAME                               ="SELECT_DB_PROFILE_NAME";
    public static final String EXCEEDS_MAXIMUM_DATABASES_IN_PERCENTAGE_DBPLAN       ="EXCEEDS_MAXIMUM_DATABASES_IN_PERCENTAGE_DBPLAN";
    public static final String FLASH_RSC_MGMT_SHARE_DBPLAN_NO_ATTR                  ="FLASH_RSC_MGMT_SHARE_DBPLAN_NO_ATTR";
    public static final String FLASH_RSC_MGMT_PERC_DBPLAN_NO_ATTR                   ="FLASH_RSC_MGMT_PERC_DBPLAN_NO_ATTR";
    public static final String PERCENTAGE_DBPLAN_OTHER_DIRECTIVE_NO_ATTR            ="PERCENTAGE_DBPLAN_OTHER_DIRECTIVE_NO_ATTR";
    public static final String UTIL_LIMIT_EXCEEDS                                   ="UTIL_LIMIT_EXCEEDS";
    public static final String DBNAME_WITHROLE_WITHOUTROLE                          ="DBNAME_WITHROLE_WITHOUTROLE";
    public static final String OTHER_DIRECTIVE_NOT_ALLOW_HD_UTIL_LIMIT              ="OTHER_DIRECTIVE_NOT_ALLOW_HD_UTIL_LIMIT";
    public static final String OTHER_DIRECTIVE_REQ_LEVEL_ALLOC                      ="OTHER_DIRECTIVE_REQ_LEVEL_ALLOC";
    /**
     * OPERATION_COMPLETED and the collection keys after it sit under the error heading only by
     * position. Java gives declaration order no meaning for static constants.
     */
    public static final String OPERATION_COMPLETED                                  ="OPERATION_COMPLETED";
    public static final String CELL_IORM_CONFIGURATION_COLLECTION                   ="CELL_IORM_CONFIGURATION_COLLECTION";
    public static final String SYSTEM_IORM_CONFIGURATION_COLLECTION                 ="SYSTEM_IORM_CONFIGURATION_COLLECTION";
    public static final String FAIL_COLLECT_CONFIG                                  ="FAIL_COLLECT_CONFIG";
    public static final String CELL_CONFIGURATION_COLLECTED                         ="CELL_CONFIGURATION_COLLECTED";
    public static final String SYSTEM_CONFIGURATION_COLLECTED                       ="SYSTEM_CONFIGURATION_COLLECTED";
    /**
     * Because these fields are compile-time constants, they can be used as case labels in a switch
     * on a String, for example case ExaIormMsgID.NA. A non-constant field could not be used that
     * way.
     */
    public static final String SHARE_DBPLAN_OTHER_DATABASE_NOT_ALLOWED              ="SHARE_DBPLAN_OTHER_DATABASE_NOT_ALLOWED";
    public static final String SHARE_DBPLAN_EXCEEDS_MAXIMUM_DATABASES               ="SHARE_DBPLAN_EXCEEDS_MAXIMUM_DATABASES";
    public static final String SHARE_DBPLAN_SHARE_VALUE_EXCEEDS                     ="SHARE_DBPLAN_SHARE_VALUE_EXCEEDS";
    public static final String SHARE_DBPLAN_SUM_OF_SHARES_EXCEEDS                   ="SHARE_DBPLAN_SUM_OF_SHARES_EXCEEDS";
    public static final String LIMIT_VALUE_EXCEEDS                                  ="LIMIT_VALUE_EXCEEDS";
    public static final String SHARE_DBPLAN_SHARE_SHOULDNT_ZERO                     ="SHARE_DBPLAN_SHARE_SHOULDNT_ZERO";
    public static final String OTHER_DB_FC_LIMITS_NOT_ALLOWED                       ="OTHER_DB_FC_LIMITS_NOT_ALLOWED";
    public static final String SUM_FC_MIN_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE       ="SUM_FC_MIN_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE";
    /**
     * These three type keys sit among the validation keys. Within this class they are plain
     * strings, with no enum or type list tying them together.
     */
    public static final String ORACLE_DATABASE_TYPE                                 ="ORACLE_DATABASE_TYPE";
    public static final String RAC_DATABASE_TYPE                                    ="RAC_DATABASE_TYPE";
    public static final String ORACLE_PDB_TYPE                                      ="ORACLE_PDB_TYPE";
    public static final String IORM_PAGE_INVALID_TARGET_TYPE                        ="IORM_PAGE_INVALID_TARGET_TYPE";
    public static final String NO_IORM_CONFIG_IN_REPOS                              ="NO_IORM_CONFIG_IN_REPOS";
    public static final String IORM_CONFIG_COLL_ERROR                               ="IORM_CONFIG_COLL_ERROR";
    public static final String IORM_CONFIG_UPDATED_USE_GET_LATEST                   ="IORM_CONFIG_UPDATED_USE_GET_LATEST";
    /**
     * NA and NOT_AVAIL are separate keys, with values "NA" and "NOT_AVAIL". Using one in place of
     * the other changes which entry a lookup finds.
     */
    public static final String NA                                                   ="NA";
    public static final String DB_WITH_REPITION_ROLES                               ="DB_WITH_REPITION_ROLES";
    public static final String DB_ROLE_DIRECTIVES                                   ="DB_ROLE_DIRECTIVES";
    public static final String FC_LIMITS_MUTUALL_EXCLUSIVE                          ="FC_LIMITS_MUTUALL_EXCLUSIVE";
    public static final String SUM_FC_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE           ="SUM_FC_SIZE_SHOULD_NOT_EXCEEDS_PHY_FC_SIZE";
    public static final String SHARE_DBPLAN_EXCEEDS_MAXIMUM_DB_DIRECTIVES           ="SHARE_DBPLAN_EXCEEDS_MAXIMUM_DB_DIRECTIVES";
    public static final String SHARE_DBPLAN_EXCEEDS_MAXIMUM_PROFILE_DIRECTIVES      ="SHARE_DBPLAN_EXCEEDS_MAXIMUM_PROFILE_DIRECTIVES";
    public static final String OTHER_DEFAULT_NOT_ALLOWED_PROFILE_DIRECTIVE          ="OTHER_DEFAULT_NOT_ALLOWED_PROFILE_DIRECTIVE";
    public static final String PROFILE_DIRECTIVE_ROLE_NOT_ALLOWED                   ="PROFILE_DIRECTIVE_ROLE_NOT_ALLOWED";
    public static final String DEFAULT_DIRECTIVE_ROLE_NOT_ALLOWED                   ="DEFAULT_DIRECTIVE_ROLE_NOT_ALLOWED";
    public static final String OTHER_DIRECTIVE_ROLE_NOT_ALLOWED                     ="OTHER_DIRECTIVE_ROLE_NOT_ALLOWED";
    /**
     * These length keys carry no limit themselves. Any numeric bound is applied wherever the key
     * is used, not here.
     */
    public static final String DB_NAME_NOT_EXCEED_LENGTH                            ="DB_NAME_NOT_EXCEED_LENGTH";
    public static final String PROFILE_NAME_NOT_EXCEED_LENGTH                       ="PROFILE_NAME_NOT_EXCEED_LENGTH";
    public static final String ASM_NOT_ALLOWED_IN_IORM_PLAN                         ="ASM_NOT_ALLOWED_IN_IORM_PLAN";
    public static final String MULTI_LEVEL_DIRECTIVE_IORM_PLAN_NOT_ALLOWED          ="MULTI_LEVEL_DIRECTIVE_IORM_PLAN_NOT_ALLOWED";
    public static final String ATLEAST_ONE_DIRECTIVE_SPECIFY_SHARE                  ="ATLEAST_ONE_DIRECTIVE_SPECIFY_SHARE";
    public static final String ASM_CLUSTER_NAME_NOT_VALID_ERR_MSG                   ="ASM_CLUSTER_NAME_NOT_VALID_ERR_MSG";
    public static final String DATABASE_NAME_ASMCLUSTER_NAME                        ="DATABASE_NAME_ASMCLUSTER_NAME";
    public static final String ASM_CLUSTER_NAME_VALID_LENGTH_ERR_MSG                ="ASM_CLUSTER_NAME_VALID_LENGTH_ERR_MSG";
    public static final String DEFAULT_DIRECTIVE_ASM_CLUSTER_NOT_ALLOWED            ="DEFAULT_DIRECTIVE_ASM_CLUSTER_NOT_ALLOWED";
    /**
     * This is the longest key. Java puts no length limit on it, and its value still matches the
     * field name character for character.
     */
    public static final String HARD_DRIVE_ONLY_PERC_INTER_DBPLAN_ATTRIBUTES_REQ_MESSAGE ="HARD_DRIVE_ONLY_PERC_INTER_DBPLAN_ATTRIBUTES_REQ_MESSAGE";
    /**
     * Unlike every field above, this value does not repeat the name. DBPLAN_ROW_NOT_SELECTED holds
     * "OBSOLETE", so a lookup through this field uses the key "OBSOLETE", not
     * "DBPLAN_ROW_NOT_SELECTED".
     */
    public static final String DBPLAN_ROW_NOT_SELECTED = "OBSOLETE";
}
