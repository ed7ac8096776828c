/*
 * Supplies the message text for each engineered-system patching error code as a standard
 * ListResourceBundle. Each key is the errorId() of the matching constant in
 * EngrSysPatchingErrMsgID. When an error is raised with one of those IDs, its key is what selects
 * the text here. The texts use numbered placeholders such as {0}, {1} and {2}, which refer to the
 * message arguments by position, not by where they appear in the sentence. Callers must therefore
 * pass arguments in the order the placeholders number them, not the order a reader meets them.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli.engrsys;

import java.util.ListResourceBundle;

/**
 * Because it subclasses ListResourceBundle, ResourceBundle.getBundle can find it by its fully
 * qualified class name. A locale-specific subclass, named with a language suffix, would take
 * precedence for that locale. Such a subclass would fall back to this base bundle for any key it
 * does not define.
 */
public class EngrSysPatchingErrMsg extends ListResourceBundle{
    /**
     * ListResourceBundle calls this the first time a key is needed and copies the pairs into its
     * own lookup map. At that point each key is cast to String, and a null key or null value
     * throws NullPointerException. So every errorId() used here must give a non-null String. If
     * two rows ever share a key, the later row replaces the earlier one.
     */
    @Override
    protected Object[][] getContents(){
        // Returns the same static array on each call, not a copy. The field is already filled
        // because static initialization finishes before any instance exists.
        return contents;
    }

    /**
     * Holds thirty-seven rows of [key, text]. Codes 3101 to 3120 cover lookup failures, input-file
     * lines and properties, and checks on parameters, targets, patches and options. Codes 3201 to
     * 3217 cover My Oracle Support, operations, plan state, output locations and submission. Every
     * constant in EngrSysPatchingErrMsgID has exactly one row. Placeholder order need not match
     * reading order: 3117 names the operation from {1} and the target from {0}. So arguments
     * ("db1", "apply") read as operation "apply" on target "db1". When editing a text, keep its
     * placeholder numbers in step with the arguments callers pass.
     */
    private static final Object[][] contents =
    {
            { EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR.errorId(),
                "An internal error occurred due to {0}. Check the OMS logs for more details.\n"},
            { EngrSysPatchingErrMsgID.EMS3102_CANNOT_FIND_RELATED_SERVICE_CLASS.errorId(),
                "Cannot find any corresponding service class for the target \"{0}\".\n"},
            { EngrSysPatchingErrMsgID.EMS3103_FAILED_INITIALIZE_SERVICE_CLASS.errorId(),
                "Cannot initialize the service instance \"{0}\" for the target \"{1}\".\n"},
            { EngrSysPatchingErrMsgID.EMS3104_ENGR_SYS_TARGET_TYPE_NULL.errorId(),
                "The target type is null, or the corresponding EngrSysTargetType enum for the target  \"{0}\" could not be found.\n"},
            { EngrSysPatchingErrMsgID.EMS3105_INVALID_PROPERTY_LINE_ERROR.errorId(),
                "An invalid property \"{0}\" exists in line \"{1}\".  Check the input file and modify the corresponding property.\n"},
            { EngrSysPatchingErrMsgID.EMS3106_DUPLICATE_PROPERTY_LINE_ERROR.errorId(),
                "A duplicate property \"{0}\" was detected in line \"{1}\". Check the input file and modify the corresponding property.\n"},
            { EngrSysPatchingErrMsgID.EMS3107_INVALID_LINE_ERROR.errorId(),
                "Line \"{0}\" is invalid. Check the corresponding line in the input file and modify it.\n"},
            { EngrSysPatchingErrMsgID.EMS3108_INTEGRITY_PROPERTY_ERROR.errorId(),
                "Some of properties in \"{0}\" are empty. Ensure all the mandatory attributes have been set.\n"},
            { EngrSysPatchingErrMsgID.EMS3109_INVALID_PROPERTY_ERROR.errorId(),
                "Value \"{0}\" is invalid. The value of property \"{1}\" must be one of \"{2}\". Check the input file and ensure that all property values are correct.\n"},
            { EngrSysPatchingErrMsgID.EMS3110_EMPTY_PARAMETER_ERROR.errorId(),
                "Some of the required parameters in \"{0}\" are empty. Check your inputs and ensure that all the mandatory parameters are set.\n"},
            { EngrSysPatchingErrMsgID.EMS3111_REDUNDANT_PARAMETER_ERROR.errorId(),
                "Parameters \"{0}\" are not required. Modify the corresponding parameters and ensure that all the inputs are correct.\n"},
            { EngrSysPatchingErrMsgID.EMS3112_INVALID_PARAMETER_ERROR.errorId(),
                "The value \"{0}\" is invalid. The value of parameter \"{1}\" should be one of \"{2}\". Modify the corresponding parameter and make sure it is correct.\n"},
            { EngrSysPatchingErrMsgID.EMS3113_INVALID_ENGINEERED_SYSTEM_ERROR.errorId(),
                "The engineered system target [\"{0}\": \"{1}\"] is not discovered. Check your inputs and ensure the engineered system target is discovered.\n"},
            { EngrSysPatchingErrMsgID.EMS3114_INVALID_MEMBER_TARGET_ERROR.errorId(),
                "The targets [\"{0}\"] do not exist in the engineered system [\"{1}\": \"{2}\"]. Ensure that all the specified targets are member targets of the corresponding engineered system target and that all the targets are discovered.\n"},
            { EngrSysPatchingErrMsgID.EMS3115_INVALID_PATCH_ERROR.errorId(),
                "Patches \"{0}\" are not present on the OMS. Check your input and ensure that all the specified patches are present on the OMS.\n"},
            { EngrSysPatchingErrMsgID.EMS3116_PARAMETER_NOT_IN_FEASIBLE_SET_ERROR.errorId(),
                "Value \"{0}\" is invalid. The value of parameter \"{1}\" should be one of \"{2}\". Check your input and ensure that all the parameters have valid values.\n"},
            { EngrSysPatchingErrMsgID.EMS3117_UNSUPPORT_OPERATION_ERROR.errorId(),
                "Currently, the \"{1}\" operation is not supported on target \"{0}\". Check the status of the target and ensure your inputs are correct.\n"},
            { EngrSysPatchingErrMsgID.EMS3118_SWLIB_NOT_CONFIGURED_ERROR.errorId(),
                "Software Library is not configured. Configure software Library and retry.\n"},
            { EngrSysPatchingErrMsgID.EMS3119_TWO_OPTIONS_MISSING_AT_SAME_TIME_ERROR.errorId(),
                "Option \"{0}\" or \"{1}\" is missing.  Ensure that you specify one of these.\n"},
            { EngrSysPatchingErrMsgID.EMS3120_TWO_OPTIONS_CONFLICT_ERROR.errorId(),
                "The options \"{0}\" and \"{1}\" cannot be specified at the same time.\n"},
            { EngrSysPatchingErrMsgID.EMS3201_MOS_CONNECTION_ERROR.errorId(),
                "Could not connect to My Oracle Support. Check the My Oracle Support setup and credentials.\n"},
            { EngrSysPatchingErrMsgID.EMS3202_NO_PATCH_README_ERROR.errorId(),
                "No patch readme exists for patch \"{0}\". Verify the patch and check your inputs.\n"},
            { EngrSysPatchingErrMsgID.EMS3203_INVALID_COMPOSITE_ID_ERROR.errorId(),
                "The given composite patch ID \"{0}\" is invalid. Check your inputs.\n"},
            { EngrSysPatchingErrMsgID.EMS3204_INVALID_ENGR_TARGET_TYPE_ERROR.errorId(),
                "The given engineered system target type \"{0}\" is invalid. Check your inputs.\n"},
            { EngrSysPatchingErrMsgID.EMS3205_INVALID_OPERATION_ERROR.errorId(),
                "The given operation \"{0}\" is invalid. Check your inputs.\n"},
            { EngrSysPatchingErrMsgID.EMS3206_INVALID_COMPONENT_ERROR.errorId(),
                "The given component type \"{0}\" is invalid in engineered system \"{1}\". Use emcli describe_engr_sys_targets to get available component type.\n"},
            { EngrSysPatchingErrMsgID.EMS3207_MULTI_COMPONENT_ERROR.errorId(),
                "The specified targets belong to multiple engineered system components. Ensure that all the targets you specify are part of a single engineered system component.\n"},
            { EngrSysPatchingErrMsgID.EMS3208_INVALID_OPERATION_FOR_TARGET_ERROR.errorId(),
                "The \"{0}\" operation cannot be performed on the specified targets,since no patch plan created on those targets currently. Check your inputs.\n"},
            { EngrSysPatchingErrMsgID.EMS3209_MISS_SETTING_OPTIONS_ERROR.errorId(),
                "Miss to set patching options before submitting the plan. Use emcli set_engr_sys_patching_options to set the patching deployment options before submitting the plan.\n"},
            { EngrSysPatchingErrMsgID.EMS3210_OUTPUT_LOC_NOT_DIR_ERROR.errorId(),
                "The specified output location \"{0}\" is not a valid directory location. Check your inputs.\n"},
            { EngrSysPatchingErrMsgID.EMS3211_OUTPUT_LOC_CANNOT_WRITE_ERROR.errorId(),
                "The specified output location \"{0}\" is not writable. Ensure that the specified location is writable.\n"},
            { EngrSysPatchingErrMsgID.EMS3212_MISS_TO_ADD_PATCH_ERROR.errorId(),
                "The patches for targets \"{0}\" have not been added to the plan. Use emcli add_engr_sys_patches to add the required patches before submitting the operation.\n"},
            { EngrSysPatchingErrMsgID.EMS3213_NO_MAINTENANCE_LOGS_ERROR.errorId(),
                "No logs are available for the specified targets. Use emcli submit_engr_sys_maintenance to submit a patching operation if no patching operations have been executed. Wait the patching finished if the operations are running now." },
            { EngrSysPatchingErrMsgID.EMS3214_NO_ENNR_TARGET_TYPE_ERROR.errorId(),
                "The specified engineered system target type \"{0}\" is invalid. Check your inputs. \n" },
            { EngrSysPatchingErrMsgID.EMS3215_SUBMIT_PRECHECK_FAILE_ERROR.errorId(),
                "Submit maintenance failed because of some pre-checks failed. Error message is  \"{0}\" \n" },
            { EngrSysPatchingErrMsgID.EMS3216_SUBMIT_INACTIVE_ACTION_ERROR.errorId(),
                "The specific operation \"{0}\" is inactive. Use emcli show_applicable_engr_sys_operations to get the applicable operations. \n" },
            { EngrSysPatchingErrMsgID.EMS3217_SUBMIT_UNDER_COLLECTION_ERROR.errorId(),
                "Operation can not be submitted as collections are going on for selected target(s).\n" },
    };
}
