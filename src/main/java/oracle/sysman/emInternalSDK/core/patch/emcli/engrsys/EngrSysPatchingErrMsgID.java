/*
 * Declares one ErrorID constant per engineered-system patching error, each built from its numeric
 * code with new EMSErrorID(n). These constants are what callers pass to
 * EngrSysPatchingServiceException. Their errorId() values are the keys under which
 * EngrSysPatchingErrMsg stores the message text. Adding an error therefore needs a constant here
 * and a matching row there, or the bundle will have no entry for its key.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli.engrsys;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * In each constant, the number in the name equals the number passed to EMSErrorID. The codes form
 * two gap-free runs, 3101 to 3120 and 3201 to 3217. A new code takes the next free number in the
 * fitting run so that it stays unique.
 */
public class EngrSysPatchingErrMsgID{
    
    /**
     * The 31xx run reports failed lookups of a target type or service class, bad lines and
     * properties in an input file, and invalid command parameters, targets, patches or option
     * combinations.
     */
    public static final ErrorID EMS3101_INTERNAL_ERROR =            new EMSErrorID(3101);
    public static final ErrorID EMS3102_CANNOT_FIND_RELATED_SERVICE_CLASS =            new EMSErrorID(3102);
    public static final ErrorID EMS3103_FAILED_INITIALIZE_SERVICE_CLASS =            new EMSErrorID(3103);
    public static final ErrorID EMS3104_ENGR_SYS_TARGET_TYPE_NULL =            new EMSErrorID(3104);
    public static final ErrorID EMS3105_INVALID_PROPERTY_LINE_ERROR =            new EMSErrorID(3105);
    public static final ErrorID EMS3106_DUPLICATE_PROPERTY_LINE_ERROR =            new EMSErrorID(3106);
    public static final ErrorID EMS3107_INVALID_LINE_ERROR =            new EMSErrorID(3107);
    public static final ErrorID EMS3108_INTEGRITY_PROPERTY_ERROR =            new EMSErrorID(3108);
    public static final ErrorID EMS3109_INVALID_PROPERTY_ERROR =            new EMSErrorID(3109);
    public static final ErrorID EMS3110_EMPTY_PARAMETER_ERROR =            new EMSErrorID(3110);
    public static final ErrorID EMS3111_REDUNDANT_PARAMETER_ERROR =            new EMSErrorID(3111);
    public static final ErrorID EMS3112_INVALID_PARAMETER_ERROR =            new EMSErrorID(3112);
    public static final ErrorID EMS3113_INVALID_ENGINEERED_SYSTEM_ERROR =            new EMSErrorID(3113);
    public static final ErrorID EMS3114_INVALID_MEMBER_TARGET_ERROR =            new EMSErrorID(3114);
    public static final ErrorID EMS3115_INVALID_PATCH_ERROR =            new EMSErrorID(3115);
    public static final ErrorID EMS3116_PARAMETER_NOT_IN_FEASIBLE_SET_ERROR =            new EMSErrorID(3116);
    public static final ErrorID EMS3117_UNSUPPORT_OPERATION_ERROR =            new EMSErrorID(3117);
    public static final ErrorID EMS3118_SWLIB_NOT_CONFIGURED_ERROR =            new EMSErrorID(3118);
    public static final ErrorID EMS3119_TWO_OPTIONS_MISSING_AT_SAME_TIME_ERROR =            new EMSErrorID(3119);
    public static final ErrorID EMS3120_TWO_OPTIONS_CONFLICT_ERROR =            new EMSErrorID(3120);
    /**
     * The 32xx run reports My Oracle Support access, invalid patch, operation or component input,
     * plan state such as unset options or unadded patches, output location checks and submission
     * pre-checks.
     */
    public static final ErrorID EMS3201_MOS_CONNECTION_ERROR =              new EMSErrorID(3201);
    public static final ErrorID EMS3202_NO_PATCH_README_ERROR =             new EMSErrorID(3202);
    public static final ErrorID EMS3203_INVALID_COMPOSITE_ID_ERROR =        new EMSErrorID(3203);
    public static final ErrorID EMS3204_INVALID_ENGR_TARGET_TYPE_ERROR =    new EMSErrorID(3204);
    public static final ErrorID EMS3205_INVALID_OPERATION_ERROR         =   new EMSErrorID(3205);
    public static final ErrorID EMS3206_INVALID_COMPONENT_ERROR         =   new EMSErrorID(3206);
    public static final ErrorID EMS3207_MULTI_COMPONENT_ERROR           =    new EMSErrorID(3207);
    public static final ErrorID EMS3208_INVALID_OPERATION_FOR_TARGET_ERROR =      new EMSErrorID(3208);
    public static final ErrorID EMS3209_MISS_SETTING_OPTIONS_ERROR         =      new EMSErrorID(3209);
    public static final ErrorID EMS3210_OUTPUT_LOC_NOT_DIR_ERROR           =      new EMSErrorID(3210);
    public static final ErrorID EMS3211_OUTPUT_LOC_CANNOT_WRITE_ERROR      =      new EMSErrorID(3211);
    public static final ErrorID EMS3212_MISS_TO_ADD_PATCH_ERROR            =      new EMSErrorID(3212);
    public static final ErrorID EMS3213_NO_MAINTENANCE_LOGS_ERROR          =      new EMSErrorID(3213);
    public static final ErrorID EMS3214_NO_ENNR_TARGET_TYPE_ERROR          =      new EMSErrorID(3214);
    public static final ErrorID EMS3215_SUBMIT_PRECHECK_FAILE_ERROR        =      new EMSErrorID(3215);
    public static final ErrorID EMS3216_SUBMIT_INACTIVE_ACTION_ERROR       =      new EMSErrorID(3216);
    public static final ErrorID EMS3217_SUBMIT_UNDER_COLLECTION_ERROR      =      new EMSErrorID(3217);
}
