/*
 * Holds string constants that serve only as message keys; no display text lives here. Each
 * constant's value is spelled exactly like its own field name, and since field names in a class
 * are unique, every value is distinct. The class has no state and no methods, and all fields are
 * final, so callers can only read them. The text for a key comes from whatever resource bundle a
 * caller looks it up in; ExaIormMsg in this package, for example, has an entry under
 * OPERATION_COMPLETED, the same string as the constant of that name here.
 */
package oracle.sysman.db.exadata.rb;

/**
 * The final modifier and the private constructor at the end together stop any code from creating
 * an instance or a subclass, so members are reached statically, as ExaAdminMsgID.BACK.
 */
public final class ExaAdminMsgID {
    /* --------------------------  ADMIN UI STRINGS / MESSAGES -------------------*/
    
    public static final String CELL_CLI                             = "CELL_CLI";    
    /**
     * Every field is static, final and set from a string literal, which makes it a compile-time
     * constant that Java copies into each class using it, so an edited value reaches those classes
     * only after they are rebuilt.
     */
    public static final String EXA_CLI                              = "EXA_CLI";
    public static final String CELL_CLI_CMD_HEADER_GENERAL          = "CELL_CLI_CMD_HEADER_GENERAL";
    public static final String ADMIN_CELLCLIUI                      = "ADMIN_CELLCLIUI";
    public static final String EXA_CELL_ADMIN                       = "EXA_CELL_ADMIN";
    public static final String EXA_CELL                             = "EXA_CELL";
    public static final String EXA_SYSTEM                           = "EXA_SYSTEM";
    public static final String EXA_LOGIN                            = "EXA_LOGIN";
    public static final String EXA_CREDS_INSTRUCTION                = "EXA_CREDS_INSTRUCTION";
    public static final String EXA_MULTI_CREDS_INSTRUCTION          = "EXA_MULTI_CREDS_INSTRUCTION";
    public static final String EXA_MULTI_CREDS_CREATE_INSTRUCTION   = "EXA_MULTI_CREDS_CREATE_INSTRUCTION";
    public static final String NEW_CREDS                            = "NEW_CREDS";    
    public static final String EXA_CMD_INSTRUCTIONS                 = "EXA_CMD_INSTRUCTIONS";
    public static final String CELLCLI_CMD_INSTRUCTIONS             = "CELLCLI_CMD_INSTRUCTIONS";
    public static final String EXA_SYS_LOGIN                        = "EXA_SYS_LOGIN";
    public static final String ENTER_SYS_CELLCLI_CMD                = "ENTER_SYS_CELLCLI_CMD";
    public static final String ENTER_CELLCLI_CMD                    = "ENTER_CELLCLI_CMD";
    public static final String EXECUTE_CMD                          = "EXECUTE_CMD";
    public static final String CELLCLI_PREFIX                       = "CELLCLI_PREFIX";
    /**
     * CELLCLI_ONLY and ONLY_CELLCLI_CMD further down have similar names but are different keys, so
     * each can carry its own text.
     */
    public static final String CELLCLI_ONLY                         = "CELLCLI_ONLY";
    public static final String BACK                                 = "BACK";
    public static final String NEXT                                 = "NEXT";
    public static final String SUBMIT                               = "SUBMIT";
    public static final String CANCEL                               = "CANCEL";
    public static final String SCHEDULE_ADMIN_OP                    = "SCHEDULE_ADMIN_OP";    
    /**
     * The keys ending in _STEP from here to REVIEW_STEP share no value with ADMIN_STEP_1 to
     * ADMIN_STEP_5 further down, so text supplied under one group is not found under the other.
     */
    public static final String ENTER_CELLCLICMD_STEP                = "ENTER_CELLCLICMD_STEP";
    public static final String SELECT_CELLCREDS_STEP                = "SELECT_CELLCREDS_STEP";
    public static final String SCHEDULE_JOB_STEP                    = "SCHEDULE_JOB_STEP";
    public static final String SUMMARY_JOBSUBMIT_STEP               = "SUMMARY_JOBSUBMIT_STEP";
    public static final String JOB_STATUS_STEP                      = "JOB_STATUS_STEP";
    public static final String CELLCLI_CMD_OUTPUT_STEP              = "CELLCLI_CMD_OUTPUT_STEP";
    public static final String REVIEW_STEP                          = "REVIEW_STEP";
    public static final String JOB_NAME                             = "JOB_NAME";
    public static final String JOB_DESC                             = "JOB_DESC";
    /**
     * JOB_SUBMITTED and JOBS_SUBMITTED differ by one letter and are separate keys, so a singular
     * or plural choice must pick the matching constant.
     */
    public static final String JOB_SUBMITTED                        = "JOB_SUBMITTED";
    public static final String JOBS_SUBMITTED                       = "JOBS_SUBMITTED";
    public static final String JOB_SCHEDULED                        = "JOB_SCHEDULED";
    public static final String SUBMIT_COMMAND                       = "SUBMIT_COMMAND";
    public static final String CMD_EXECUTE                          = "CMD_EXECUTE";
    public static final String JOB_SUBMIT_SUMMARY                   = "JOB_SUBMIT_SUMMARY";
    public static final String SCHEDULE                             = "SCHEDULE";
    public static final String SELECT_TARGETS                       = "SELECT_TARGETS";    
    public static final String SEARCH_TARGETS                       = "SEARCH_TARGETS";    
    public static final String SYSTEM_CELLS_LIST                    = "SYSTEM_CELLS_LIST";
    public static final String EXA_TARGET_NAME                      = "EXA_TARGET_NAME";
    public static final String TARGET_AVAILABILITY                  = "TARGET_AVAILABILITY";
    public static final String PERFORM_ADMINISTRATION               = "PERFORM_ADMINISTRATION";
    public static final String CELL_CREDS                           = "CELL_CREDS";
    public static final String TARGET_NAME                          = "TARGET_NAME";
    public static final String TARGET_TYPE                          = "TARGET_TYPE";
    public static final String JOB_STATUS                           = "JOB_STATUS";
    
    /**
     * The extra spaces before the semicolons in this group sit outside the quotes and change
     * nothing; each value is still exactly the field name.
     */
    public static final String ILLEGAL_CHARS_CMD                            =  "ILLEGAL_CHARS_CMD" ;
    public static final String ODD_SINGLE_QUOTES                            =  "ODD_SINGLE_QUOTES" ;
    public static final String NO_PREF_CREDS_AVAIL                          =  "NO_PREF_CREDS_AVAIL" ;
    public static final String NO_AGENT_PROVIDED                            =  "NO_AGENT_PROVIDED" ;    
    public static final String TARGET_PREF_CREDS_UNAVAIL                    =  "TARGET_PREF_CREDS_UNAVAIL" ;
    public static final String SNMP_CREDS_NOT_AVAIL                         =  "SNMP_CREDS_NOT_AVAIL" ;
    public static final String SUBSCRIPTION_ALREADY_SETUP                   =  "SUBSCRIPTION_ALREADY_SETUP" ;
    public static final String SUBSCRIPTION_FAILED                          =  "SUBSCRIPTION_FAILED" ;
    public static final String SUBSCRIPTION_SUCCEEDED                       =  "SUBSCRIPTION_SUCCEEDED" ;
    /* For ASR */
    public static final String ASR_SNMPV3_CRED_REQUIRED                     =  "ASR_SNMPV3_CRED_REQUIRED" ;
    
    /**
     * Name equal to value is kept by hand, not enforced: a lookup sees only the literal, so
     * editing a literal means the bundle entry must be renamed to match, while renaming only the
     * field leaves the run-time key unchanged.
     */
    public static final String ONLY_CELLCLI_CMD                             = "ONLY_CELLCLI_CMD";
    public static final String ONLY_EXACLI_CMD                              = "ONLY_EXACLI_CMD";
    public static final String ONLY_SINGLE_CMD                              = "ONLY_SINGLE_CMD";
    public static final String NO_PREFIX_CELLCLI_IN_CELLCLI_CMD             = "NO_PREFIX_CELLCLI_IN_CELLCLI_CMD";
    public static final String NO_PREFIX_IN_CELLCLI_CMD                     = "NO_PREFIX_IN_CELLCLI_CMD";
    public static final String NO_PREFIX_EXACLI_IN_CMD                      = "NO_PREFIX_EXACLI_IN_CMD";
    public static final String NO_META_CHARS_INJECTION                      = "NO_META_CHARS_INJECTION";
    public static final String LAUNCH_JOB_RUN_DETAIL_PAGE                   = "LAUNCH_JOB_RUN_DETAIL_PAGE";
    /**
     * SELECTED_CELLS here and SELECTED_CELL two lines below are distinct keys differing only by
     * the final S.
     */
    public static final String SELECTED_CELLS                               = "SELECTED_CELLS";
    public static final String PERFORM_ADMIN_OP_SYSTEM_CELLS                = "PERFORM_ADMIN_OP_SYSTEM_CELLS";
    public static final String SELECTED_CELL                                = "SELECTED_CELL";
    public static final String SCHEDULE_ADMIN_JOB                           = "SCHEDULE_ADMIN_JOB";
    public static final String PERFORM_ADMIN_OP_CELL                        = "PERFORM_ADMIN_OP_CELL";
    public static final String PERFORM_IORM_MANAGEMENT                      = "PERFORM_IORM_MANAGEMENT";

    public static final String ADMIN_OP_JOB_ACTIVITIES                      = "ADMIN_OP_JOB_ACTIVITIES";
    public static final String SELECT_EXADATA_SYSTEM_TARGETS                = "SELECT_EXADATA_SYSTEM_TARGETS";
    public static final String ADMIN_PROCESS_NAME                           = "ADMIN_PROCESS_NAME";
    /**
     * EMPTY_STRING holds the twelve-character key EMPTY_STRING, not an empty string, so using it
     * where blank text is wanted yields that key, or whatever a bundle maps it to, rather than
     * blank text.
     */
    public static final String EMPTY_STRING                                 = "EMPTY_STRING";
    public static final String SELECT_ONE_TARGET                            = "SELECT_ONE_TARGET";
    public static final String CHECK_AGENT_CRED                             = "CHECK_AGENT_CRED";
    /**
     * ADMIN_STEP_1 to ADMIN_STEP_5 are five separate keys with the digit inside the string, so a
     * key built from a step number matches a constant here only for the digits 1 to 5.
     */
    public static final String ADMIN_STEP_1                                 = "ADMIN_STEP_1";
    public static final String ADMIN_STEP_2                                 = "ADMIN_STEP_2";
    public static final String ADMIN_STEP_3                                 = "ADMIN_STEP_3";
    public static final String ADMIN_STEP_4                                 = "ADMIN_STEP_4";
    public static final String ADMIN_STEP_5                                 = "ADMIN_STEP_5";
    public static final String REVIEW_JOB_SUBMIT_INFO                       = "REVIEW_JOB_SUBMIT_INFO";
    public static final String GRID_SYSTEM_TARGET_CELLS                     = "GRID_SYSTEM_TARGET_CELLS";
    public static final String PARAMS_NOT_RECEIVED                          = "PARAMS_NOT_RECEIVED";
    public static final String AGENT_NOT_AVAIL_FOR_TARGET                   = "AGENT_NOT_AVAIL_FOR_TARGET";
    public static final String EXC_OCCURED                                  = "EXC_OCCURED";
    /**
     * EXC_RETREIVING_CREDS and EXC_OCCURED keep the spelling of their names in their values, so a
     * bundle entry must use that same spelling for a lookup to match.
     */
    public static final String EXC_RETREIVING_CREDS                         = "EXC_RETREIVING_CREDS";
    public static final String COMMAND_EXECUTED                             = "COMMAND_EXECUTED";
    public static final String EXC_OCCURED_CHECK_LOGS                       = "EXC_OCCURED_CHECK_LOGS";
    public static final String AGENT_NOT_AVAIL                              = "AGENT_NOT_AVAIL";
    public static final String ILLEGAL_CHARS_USER_NAME                      = "ILLEGAL_CHARS_USER_NAME";
    public static final String NOT_VALID_SSH_PORT                           = "NOT_VALID_SSH_PORT";
    public static final String NOT_VALID_MGMTIPADDRESS                      = "NOT_VALID_MGMTIPADDRESS";
    public static final String NOT_VALID_CELLCLI_CMD                        = "NOT_VALID_CELLCLI_CMD";
    public static final String CRED_REF_NOT_AVAIL                           = "CRED_REF_NOT_AVAIL";
    public static final String AGENT_CRED_REF_NOT_AVAIL                     = "AGENT_CRED_REF_NOT_AVAIL";
    public static final String CREDS_NOT_AVAIL                              = "CREDS_NOT_AVAIL";
    public static final String OPERATION_COMPLETED                          = "OPERATION_COMPLETED";
    public static final String JOB_SUBMISSION_FAILED                        = "JOB_SUBMISSION_FAILED";
    public static final String SUBMITTING_JOB                               = "SUBMITTING_JOB";
    public static final String JOB_SUBMISSION_SUCCEED                       = "JOB_SUBMISSION_SUCCEED";
    public static final String ENTER_CREDS                                  = "ENTER_CREDS";
    public static final String COMMANDS_TO_BE_EXECUTED                      = "COMMANDS_TO_BE_EXECUTED";
    public static final String IORM_ADMIN_JOB_INSTR                         = "IORM_ADMIN_JOB_INSTR";
    public static final String JOB_CELL_CONFIG_REFRESH                      = "JOB_CELL_CONFIG_REFRESH";
    public static final String RETURN                                       = "RETURN";
    public static final String CREDS_REQUIRED_TO_EXECUTE_CMD                = "CREDS_REQUIRED_TO_EXECUTE_CMD";
    
    /**
     * Storage server and compute node keys come in parallel sets (ORACLE_, SELECTED_, ALL_ and the
     * _CREDS forms); adding a key for one kind adds nothing for the other.
     */
    public static final String ORACLE_EXADATA_STORAGE_SERVERS               = "ORACLE_EXADATA_STORAGE_SERVERS";
    public static final String ORACLE_EXADATA_COMPUTE_NODES               = "ORACLE_EXADATA_COMPUTE_NODES";
    public static final String SET_CRED                                     = "SET_CRED";
    public static final String SELECTED_EXADATA_STORAGE_SERVERS             = "SELECTED_EXADATA_STORAGE_SERVERS";
    public static final String SELECTED_EXADATA_COMPUTE_NODES      = "SELECTED_EXADATA_COMPUTE_NODES";
    public static final String EXADATA_COMPUTE_NODE_CREDS          = "EXADATA_COMPUTE_NODE_CREDS";
    public static final String ALL_EXADATA_STORAGE_SERVERS                  = "ALL_EXADATA_STORAGE_SERVERS";
    public static final String ALL_EXADATA_COMPUTE_NODES                    = "ALL_EXADATA_COMPUTE_NODES";
    public static final String EXADATA_STORAGE_SERVER_CREDS                 = "EXADATA_STORAGE_SERVER_CREDS";
    public static final String EXADATA_STORAGE_SERVER_NAME                  = "EXADATA_STORAGE_SERVER_NAME";
    public static final String MANDATORY_CRED                               = "MANDATORY_CRED";
    public static final String AGENT                                        = "AGENT";
    public static final String SELECTED_HOSTS                               = "SELECTED_HOSTS";
    public static final String ALL_HOSTS                                    = "ALL_HOSTS";
    public static final String AGENT_URL                                    = "AGENT_URL";
    public static final String AGENT_HOST_CRED                              = "AGENT_HOST_CRED";
    public static final String CMD_EXECUTION_FAILED                         = "CMD_EXECUTION_FAILED";
    public static final String CHECK_CELL_CRED                              = "CHECK_CELL_CRED";
    public static final String CMD_EXECUTION_COMPLETED                      = "CMD_EXECUTION_COMPLETED";
    /**
     * These two keys differ only by NON_, so choosing the wrong one looks up a different entry,
     * and nothing at compile time flags it.
     */
    public static final String CMD_TO_EXECUTE_NON_XT_SERVERS                = "CMD_TO_EXECUTE_NON_XT_SERVERS";
    public static final String CMD_TO_EXECUTE_XT_SERVERS                    = "CMD_TO_EXECUTE_XT_SERVERS";
    
    /**
     * Private and empty, so the class cannot be instantiated, even from inside this package; none
     * of its fields needs an instance.
     */
    private ExaAdminMsgID( ) {

    }
}
