package oracle.sysman.emdrep.jobs.procedure.emcli;

/**
 * Message ids for emcli procedure commands. Callers see the string value and not the field name,
 * and several values differ from their names.
 */
public class EmcliMsgID
{

    /** The constant to indicate that parameters are being verified. */
    public static final String VERIFY_PARAM                                = "VERIFY_PARAM";

    /** The constant to indicate there is an error. */
    public static final String ERROR                                       = "ERROR";

    /** The constant to indicate that schedule is being parsed. */
    public static final String PARSE_SCH                                   = "PARSE_SCH";

    /** The constant to indicate the schedule applied is the default one. */
    public static final String DEFAULT_SCH                                 = "DEFAULT_SCH";

    /** The constant to indicate this schule was invalid and will not be applied. */
    public static final String INVALID_SCH                                 = "INVALID_SCH";

    /**
     *  For the scheduling of a procedure.
     *  In case of recurring submissions the startTime should be in future.
     */
    public static final String STARTTIME_NOT_FUTURE                        = "STARTTIME_NOT_FUTURE";

    /** endTime should always be greater than startTime. */
    public static final String ENDTIME_NOT_GREATER_THAN_STARTIME           = "ENDTIME_NOT_GREATER_THAN_STARTIME";

    /** gracePerid not exceed endTime */
    public static final String GRACE_PERIOD                                = "GRACE_PERIOD";

    /** The following are the error messages thrown for scheduling a procedure. */
    public static final String INVALID_DATE                                = "INVALID_DATE";

    /** The following are the error messages thrown for scheduling a procedure. */
    public static final String INVALID_TIME                                = "INVALID_TIME";

    /** The following are the error messages thrown for scheduling a procedure. */
    public static final String INCORRECT_TIME_FORMAT                       = "INCORRECT_TIME_FORMAT";

    /** If timezone is invalid*/
    public static final String INVALID_TIMEZONE                            = "INVALID_TIMEZONE";

    /** If instance/execution ID is invalid for emcli */
    public static final String INVALID_INSTANCE                            = "INVALID_INSTANCE";

    /** If instance not found for emcli */
    public static final String INSTANCE_NOT_FOUND                          = "INSTANCE_NOT_FOUND";

    /** If instance not found for emcli with guid*/
    public static final String INSTANCE_WITH_GUID_NOT_FOUND                = "INSTANCE_WITH_GUID_NOT_FOUND";

    /** If instance/exec not found for emcli with guid */
    public static final String INSTANCE_OR_EXEC_WITH_GUID_NOT_FOUND        = "INSTANCE_OR_EXEC_WITH_GUID_NOT_FOUND";

    /** If instance not found for emcli with name and owner*/
    public static final String INSTANCE_WITH_NAME_OWNER_NOT_FOUND          = "INSTANCE_WITH_NAME_OWNER_NOT_FOUND";

    /** The following are the messages thrown for setGrants. */
    public static final String SETGRANTS_SUCCESS                           = "JOBGRANTS_SUCCESS";

    /** If the grace period is invalid. */
    public static final String INVALID_GRACE_PERIOD                        = "INVALID_GRACE_PERIOD";

    /** Grant type can only have "view","full", or "owner_is_invoker" as value.*/
    public static final String INVALID_JOBGRANTS_PAIR                      = "INVALID_JOBGRANTS_PAIR";

    /** If the passed string is not a comman delimited varargs pair. */
    public static final String INVALID_JOBGRANTS_TYPE                      = "INVALID_JOBGRANTS_TYPE";

    /**
     * Ids for job state validation.
     */
    public static final String INVALID_JOBSTATE                            = "INVALID_JOBSTATE";

    public static final String INVALID_JOBSTATE_TYPE                       = "INVALID_JOBSTATE_TYPE";

    public static final String INVALID_DATA                                = "INVALID_DATA";

    public static final String INVALID_DPT                                 = "INVALID_DPT";

    public static final String INVALID_CRED_USAGE                          = "INVALID_CRED_USAGE";

    public static final String  DATA_NOT_NULL                               = "DATA_NOT_NULL";

    public static final String  INVALID_INSTANCE_GUID                       = "INVALID_INSTANCE_GUID";

    public static final String  UNABLE_TO_RESCHEDULE                        =  "UNABLE_TO_RESCHEDULE";

    public static final String  INTERVAL                                    =  "INTERVAL";

    public static final String  MISMATCHED_SCHEDULE_STATUS                  =  "MISMATCHED_SCHEDULE_STATUS";

    public static final String  INSTANCE_STOP                               =  "INSTANCE_STOP";

    public static final String  INSTANCE_DELETE                             =  "INSTANCE_DELETE";

    public static final String  INSTANCE_RESUME                             =  "INSTANCE_RESUME";

    public static final String  INSTANCE_SUSPEND                            =  "INSTANCE_SUSPEND";

    public static final String  INSTANCE_RESCHEDULE                         =  "INSTANCE_RESCHEDULE";

    /** The messages thrown for emcli stopInstance */
    public static final String INSTANCE_STOP_ERROR                          = "INSTANCE_STOP_ERROR";

    /** Error for delete instance */
    public static final String INSTANCE_DELETE_ERROR                        = "INSTANCE_DELETE_ERROR";

    /** execution is active */
    public static final String INSTANCE_ACTIVE_EXEC_ERROR                       = "INSTANCE_ACTIVE_EXEC_ERROR";

    /** Error for resume SSA */
    public static final String INSTANCE_RESUME_ERROR                        = "INSTANCE_RESUME_ERROR";

    /** Error for suspend SSA */
    public static final String INSTANCE_SUSPEND_ERROR                       = "INSTANCE_SUSPEND_ERROR";

    /** Error if endtime is not greater than starttime */
    public static final String INVALID_PARAMETERS_ERROR                     = "INVALID_PARAMETERS_ERROR";

    /** Error for reschedule SSA */
    public static final String INSTANCE_RESCHEDULE_ERROR                    = "INSTANCE_RESCHEDULE_ERROR";

    public static final String  NO_FAILED_STEP                               = "NO_FAILED_STEP";

    public static final String  NO_ACTION_REQUIRED_STEP                      = "NO_ACTION_REQUIRED_STEP";

    public static final String  UPDATE_AND_RETRY                             = "UPDATE_AND_RETRY";

    public static final String  STATE_RETRY                                  = "STATE_RETRY";

    /**
     * The value differs from the field name, and a lookup must use the value exactly as written.
     */
    public static final String INSTANCE_RETRY                               = "INSTSANCE_RETRY";

    public static final String INSTANCE_RETRY_ERROR                         = "INSTANCE_RETRY_ERROR";

    public static final String  IGNORE_STATE                                 = "IGNORE_STATE";

    /** Error message thrown when state Guid is blank */
    public static final String INVALID_STATE_GUID                           = "INVALID_STATE_GUID";

    /** Error message thrown when state Guid is not valid */
    public static final String INVALID_STATEGUID                            = "INVALID_STATEGUID";

    /** Error message tbrown for ignore SSA */
    public static final String INSTANCE_IGNORE_ERROR                        = "INSTANCE_IGNORE_ERROR";

    /** Exception message for a state that doesnt exist */
    public static final String INVALID_STATE                                = "INVALID_STATE";

    /** Error message thrown for ignore SSA */
    public static final String STATE_IGNORE_ERROR                           = "STATE_IGNORE_ERROR";

    /** Error message thrown if the state is waiting for child states to complete */
    public static final String STATE_RETRY_ERROR                            = "STATE_RETRY_ERROR";

    /** Error message thrown if fail to update state args */
    public static final String FAIL_TO_UPDATE_ARGS                          = "FAIL_TO_UPDATE_ARGS";

    /** Error message thrown if fail to get state args */
    public static final String FAIL_TO_GET_ARGS                             = "FAIL_TO_GET_ARGS";

    /**
     * Ids for confirming a state on an instance.
     */
    public static final String  CONFIRM_STATE                                = "CONFIRM_STATE";

    public static final String  INSTANCE_CONFIRM_ERROR                       = "INSTANCE_CONFIRM_ERROR";

    public static final String  STATE_CONFIRM_ERROR                          = "STATE_CONFIRM_ERROR";

    /** Error when detailXML having IOException */
    public static final String INSTANCE_DETAIL_JAXB_ERROR                   = "INSTANCE_DETAIL_JAXB_ERROR";

    /** instance guid and exec guid cant both be null */
    public static final String INSTANCE_EXEC_GUID_BOTH_NULL                 = "INSTANCE_EXEC_GUID_BOTH_NULL";

    /** instance guid and exec guid cant both be not null*/
    public static final String INSTANCE_EXEC_GUID_BOTH_NOT_NULL             = "INSTANCE_EXEC_GUID_BOTH_NOT_NULL";

    /** If exec guid is passed along with instance name and instance owner */
    public static final String EXEC_GUID_NAME_OWNER_NOT_NULL                = "EXEC_GUID_NAME_OWNER_NOT_NULL";

    /** If exec guid is not passed along with instance name and instance owner */
    public static final String EXEC_GUID_NAME_OWNER_NULL                    = "EXEC_GUID_NAME_OWNER_NULL";

    /** If exec not found for emcli with guid */
    public static final String EXEC_WITH_GUID_NOT_FOUND                     = "EXEC_WITH_GUID_NOT_FOUND";

    /** If exec not found for emcli with name and owner*/
    public static final String EXEC_WITH_NAME_OWNER_NOT_FOUND               = "EXEC_WITH_NAME_OWNER_NOT_FOUND";

    /** If the DP can not be found for the invoked emcli command and DP guid. */
    public static final String DP_NOT_FOUND                          = "DP_NOT_FOUND";

    /** If the DP cannot be found for a describeProcedure command. */
    public static final String DP_WITH_GUID_NOT_FOUND               = "DP_WITH_GUID_NOT_FOUND";

    /** If the DP cannot be found for a describeProcedure command. */
    public static final String DP_WITH_NAME_NOT_FOUND               = "DP_WITH_NAME_NOT_FOUND";

    /** If the DP cannot be found for a describeProcedure command given name and owner?*/
    public static final String DP_WITH_NAME_AND_OWNER_NOT_FOUND     = "DP_WITH_NAME_AND_OWNER_NOT_FOUND";

    /** Used in describeprocedure*/
    public static final String DP_WITH_CDP_NOT_FOUND                = "DP_WITH_CDP_NOT_FOUND";

    /** If the DP is hidden and can't be submitted. */
    public static final String DP_HIDDEN_CANT_SUBMIT                 = "DP_HIDDEN_CANT_SUBMIT";

    /** If the DP is hidden and can't be saved. */
    public static final String DP_HIDDEN_CANT_SAVE                   = "DP_HIDDEN_CANT_SAVE";

    /** If the passed CDP name is not found. */
    public static final String DP_CDP_WITH_NAME_NOT_FOUND            = "DP_CDP_WITH_NAME_NOT_FOUND";

    /**If the passed CDP guid can not be found */
    public static final String DP_CDP_WITH_GUID_NOT_FOUND            = "DP_CDP_WITH_GUID_NOT_FOUND";

    /** If the passed CDP name does not exists. */
    public static final String CDP_WITH_NAME_NOT_FOUND               = "CDP_WITH_NAME_NOT_FOUND";

    /** If the passed CDP name does not exists. */
    public static final String CDP_WITH_NAME_AND_OWNER_NOT_FOUND     = "CDP_WITH_NAME_AND_OWNER_NOT_FOUND";

    /** If the specified CDP doesn't have an underlying DP name. */
    public static final String CDP_WITH_NO_DP_NAME                   = "CDP_WITH_NO_DP_NAME";

    /** If the specified DP doesnt match the CDP DP name. */
    public static final String DP_CDP_NOT_MATCH                      = "DP_CPD_NOT_MATCH";

    /** If the specified Parent DP name does not exists. */
    public static final String PARENTDP_WITH_NAME_NOT_FOUND          = "PARENTDP_WITH_NAME_NOT_FOUND";

    /** If both name and guid were set for retrieving procedure. */
    public static final String ILLEGAL_RETRIEVE_DP_WITH_NAME_AND_GUID= "ILLEGAL_RETRIEVE_DP_WITH_NAME_AND_GUID";

    /** If both guid and name are not set. */
    public static final String DP_GUID_AND_NAME_BOTH_NULL = "DP_GUID_AND_NAME_BOTH_NULL";

    /** If the name does not exist in target name. */
    public static final String TARGET_NAME_NOT_EXIST_ERROR           = "TARGET_NAME_NOT_EXIST_ERROR";
    
    /** If the type does not exist in target type. */
    public static final String TARGET_TYPE_NOT_EXIST_ERROR           = "TARGET_TYPE_NOT_EXIST_ERROR";

    /**
     * Shared by a missing target and a missing credential.
     */
    public static final String  TARGET_OR_CRED_NOT_EXIST_ERROR       = "TARGET_OR_CRED_NOT_EXIST_ERROR";

    /** If variableset value error */
    public static final String VARIABLE_SET_VALUE_ERROR             = "VARIABLE_SET_VALUE_ERROR";

    /** The message that return when compile/save successful */
    public final static String DP_SUCCESS                            = "DP_SUCCESS";

    /**
     * Success id for configuring a DP.
     */
    public static final String CONFIG_DP_SUCCESS                    = "CONFIG_DP_SUCCESS"; 

    /** UPDATE the configuration for DP step*/
    public static final String UPDATE_CONFIG_SUCCESS                   = "UPDATE_CONFIG_SUCCESS";    

    /** The string name of DP not have this step */
    public static final String DP_NOT_HAVE_STEP_WITH_NAME            = "DP_NOT_HAVE_STEP_WITH_NAME";;

    /** The string name of DP not this unbound value */
    public static final String DP_NOT_HAVE_UNBOUNDVARIALBLE_WITH_NAME = "DP_NOT_HAVE_UNBOUNDVARIALBLE_WITH_NAME";

    /** The credential binding to a step must be through a named preferred credential. */
    public static final String CRED_ONLY_NAMED_PREF                  = "CRED_ONLY_NAMED_PREF";

    /**
     * Shorter id, separate from DP_NOT_HAVE_UNBOUNDVARIALBLE_WITH_NAME.
     */
    public static final String DP_NOT_HAVE_UNBOUNDV                  = "DP_NOT_HAVE_UNBOUNDV";

    public static final String DESC_DP_HEADER                        = "DESC_DP_HEADER";

    /** Cant marshall a DP instance */
    public static final String DP_CANT_MARSHALL                      = "DP_CANT_MARSHALL";

    /**
     * Ids for variables that do not exist and are ignored.
     */
    public static final String VAR_NOT_EXIST                         = "VAR_NOT_EXIST";

    public static final String IGN_NON_EXIST_VAR                     = "IGN_NON_EXIST_VAR";

    /**Headers and column headers for getProcedures command. */
    public static final String DP_HEADER                             = "DP_HEADER";

    /**
     * Ids used by getProcedures and for CDP lookup and naming.
     */
    public static final String ERROR_GET_PROCS                       = "ERROR_GET_PROCS";

    public static final String CDP_NOT_FOUND                         = "CDP_NOT_FOUND";

    public static final String CDP_NAME_EXISTS                       = "CDP_NAME_EXISTS";

    public static final String DESCRIBE_PROCEDURE_SUCESS             = "DESCRIBE_PROCEDURE_SUCESS";

    /**
     * Used to specifiy the privilege settings.
     * User can view the specified DP only.
     */
    public static final String VIEW_JOB     = "VIEW_JOB";

    /** User can submit or perform an action on a procedure or execution. */
    public static final String FULL_JOB     = "FULL_JOB";

    /**
     * User can view, edit, delete or perform any other action on the procedure or execution.
     */
    public static final String MANAGE_JOB  = "MANAGE_JOB";

    /**
     * Ids for permission, software library and deprecation messages.
     */
    public static final String USER_HAS_NO_PERMISSION_DESC_DP = "USER_HAS_NO_PERMISSION_DESC_DP";

    public static final String PA_SWLIB_NOT_CONFIGURED_MSG = "PA_SWLIB_NOT_CONFIGURED_MSG";
    
    public static final String GRANT_PRIV_DEPRECATED = "GRANT_PRIV_DEPRECATED";

    /*
     *Constants used for properties file 
     */
    public static final String PROPERTIES_FILE_EXISTS      = "PROPERTIES_FILE_EXISTS";
    /**
     * Ids used when checking a properties file path.
     */
    public static final String CHECK_PROPERTIES_FILE_PATH_NAME = "CHECK_PROPERTIES_FILE_PATH_NAME";
    
    /*
     * Exec headers for getProcedures, getInstances, and getExecutions.
     */
    public static final String GET_PROCS_HEADER       = "GET_PROCS_HEADER";
    public static final String GET_INSTS_HEADER       = "GET_INSTS_HEADER";
    public static final String GET_EXECS_HEADER       = "GET_EXECS_HEADER";
    /**
     * Column header ids. INSTANCE_STATUS contains a space, unlike the other ids.
     */
    public static final String GUID = "GUID";
    public static final String TYPE = "TYPE";
    public static final String NAME = "NAME";
    public static final String DISPLAYNAME = "DISPLAYNAME";
    public static final String VERSION = "VERSION";
    public static final String OWNER = "OWNER";
    public static final String PARENT = "PARENT";
    public static final String EXECGUID = "EXECGUID";
    public static final String STATUS = "STATUS";
    public static final String STATEGUID = "STATEGUID";
    public static final String TARGET = "TARGET";
    public static final String LASTUPDATE = "LASTUPDATE";
    public static final String RETRYARGS = "RETRYARGS";
    public static final String INSTANCE_STATUS   = "INSTANCE STATUS";

    /*
     * Schedule formatting error. 
     */
     public static final String SCH_REPEAT_MISS                 = "SCH_REPEAT_MISSING";
     /**
      * In several of these, the value ends in MISSING while the field name ends in MISS.
      */
     public static final String SCH_DAYS_WEEK_MISS              = "SCH_DAYS_WEEK_MISSING";
     public static final String SCH_DAYS_MONTH_MISS             = "SCH_DAYS_MONTH_MISSING";
     public static final String SCH_DAYS_AND_MONTHS_MISS        = "SCH_DAYS_AND_MONTHS_MISS";
     public static final String SCH_FREQ_FORMAT_ERROR           = "SCH_FREQ_FORMAT_ERROR";
     public static final String SCH_INTERVAL_FORMAT_ERROR       = "SCH_INTERVAL_FORMAT_ERROR";
     public static final String SCH_DAYS_WEEK_FORMAT_ERROR      = "SCH_DAYS_WEEK_FORMAT_ERROR";
     public static final String SCH_DAYS_MONTH_FORMAT_ERROR     = "SCH_DAYS_MONTH_FORMAT_ERROR";
     public static final String SCH_MONTH_FORMAT_ERROR          = "SCH_MONTH_FORMAT_ERROR";
    
    /**
     * Ids for missing output parts and for privilege errors.
     */
    public static final String XML_MISS_ERROR                   = "XML_MISS_ERROR";
    public static final String DETAIL_MISS_ERROR                = "DETAIL_MISS_ERROR";
    public static final String JOBOUTPUT_MISS_ERROR             = "JOBOUTPUT_MISS_ERROR";
    public static final String TAILLENGTH_ERROR                 = "TAILLENGTH_ERROR";
    public static final String NO_FULLDP_PRIVILEGE_ERROR        = "NO_FULLDP_PRIVILEGE_ERROR";

    /**
     * Ids for deleting a procedure.
     */
    public static final String PROCEDURE_WITH_ACTIVE_RUNS    = "PROCEDURE_WITH_ACTIVE_RUNS";

    public static final String PROCEDURE_ORACLE="PROCEDURE_ORACLE";

    public static final String DELETE_PROCEDURE_ERROR="DELETE_PROCEDURE_ERROR";

    public static final String PROCEDURE_DELETED="PROCEDURE_DELETED";
    
/* deploy time daemon enabling */
    public static final String DP_DAEMON = "DP_DAEMON";

    /**
     * States reported for the deploy time daemon.
     */
    public static final String STARTED = "STARTED";
    
    public static final String STOPPED = "STOPPED";
    
    public static final String ALREADY_STOPPED = "ALREADY_STOPPED";  
    
    public static final String IS_UP = "IS_UP";
    
    public static final String IS_DOWN = "IS_DOWN";

}
