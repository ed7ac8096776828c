/*
 * Gives each patching service outcome a fixed integer code. The constants are grouped by purpose:
 * general results, create and edit results, deploy results, and failures. getValue yields a
 * constant's code, and the static valueOf(int) maps a code back to its constant. An unknown code
 * yields null.
 */
package oracle.sysman.core.patch.emclimodel;

/**
 * Return code used by PatchingCentralService
 *
 */
public enum PatchingCentralServiceReturnCode {
    /**
     * Codes are not contiguous: 4, 10, 12 to 19, 25 to 29 and 34 to 69 are unused. Gaps like these
     * leave a constant's code different from its ordinal().
     */
    SUCCESS (0),
    ALREADY_EXISTS (1),
    PLAN_NOT_FOUND (2),
    ISSUE_NOT_FOUND (3),
    NOT_SUPPORTED (5),
    ANALYSIS_IN_PROGRESS (6),
    NO_UPDATE_PERMISSION (7), // No privilege for plan editing.
    NO_VIEW_PERMISSION (8),
    INVALID_PATCH_SEARCH_PARM_ERROR (9),
    RETCODE_MULTIPLE_DELETE_FAILURE (11),
    // Return codes for create patching plan:
    SUCCESS_PARTIAL_CREATE (20),
    // Return codes for editing patching plan:
    SUCCESS_PARTIAL_EDIT (21),
    PLAN_NOT_CREATED (22),
    PLAN_NOT_UPDATED (23),
    ACTION_UNEXIST (24),
    // return code for deploy plan
    PREDEPLOY_IN_PROGRESS (30),
    DEPLOY_IN_PROGRESS (31),
    // return code when create or edit patch plan, or deploy patching plan
    HAS_IMPACTED_TARGETS (32), // add/remove targets or patches have impacted targets
    DELETE_HAS_IMPACTED_TARGETS (33), // remove targets have impacted targets
    NO_PRIV (70),
    PLAN_UNEXPECTED_FAILURE (99),
    UNEXPECTED_FAILURE (101),
    MOS_CONNECTION_NOT_WORK (102),
    MOS_CRED_NOT_SET (103),
    PLAN_NOT_SATISFY_CONDITIONS_FOR_STOP_SCHEDULED (104);

    /**
     * External code that valueOf(int) compares against. For example, NOT_SUPPORTED has ordinal 4
     * but value 5, so code must use getValue, not ordinal().
     */
    private int value;

    PatchingCentralServiceReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the enum's built-in valueOf(String) with a lookup by code. It checks each constant
     * in declaration order until one matches. For example, valueOf(32) matches
     * HAS_IMPACTED_TARGETS on the eighteenth check. A new constant must also get a check here, or
     * its code maps to null.
     */
    public static PatchingCentralServiceReturnCode valueOf(int value) {
        if (SUCCESS.value == value)
            return SUCCESS;

        if (ALREADY_EXISTS.value == value)
            return ALREADY_EXISTS;

        if (PLAN_NOT_FOUND.value == value)
            return PLAN_NOT_FOUND;

        if (ISSUE_NOT_FOUND.value == value)
            return ISSUE_NOT_FOUND;

        if (NOT_SUPPORTED.value == value)
            return NOT_SUPPORTED;

        if (ANALYSIS_IN_PROGRESS.value == value)
            return ANALYSIS_IN_PROGRESS;

        if (NO_UPDATE_PERMISSION.value == value)
            return NO_UPDATE_PERMISSION;

        if (NO_VIEW_PERMISSION.value == value)
            return NO_VIEW_PERMISSION;

        if (INVALID_PATCH_SEARCH_PARM_ERROR.value == value)
            return INVALID_PATCH_SEARCH_PARM_ERROR;

        if (RETCODE_MULTIPLE_DELETE_FAILURE.value == value)
            return RETCODE_MULTIPLE_DELETE_FAILURE;

        if (SUCCESS_PARTIAL_CREATE.value == value)
            return SUCCESS_PARTIAL_CREATE;

        if (SUCCESS_PARTIAL_EDIT.value == value)
            return SUCCESS_PARTIAL_EDIT;

        if (PLAN_NOT_CREATED.value == value)
            return PLAN_NOT_CREATED;

        if (PLAN_NOT_UPDATED.value == value)
            return PLAN_NOT_UPDATED;

        if (ACTION_UNEXIST.value == value)
            return ACTION_UNEXIST;

        if (PREDEPLOY_IN_PROGRESS.value == value)
            return PREDEPLOY_IN_PROGRESS;

        if (DEPLOY_IN_PROGRESS.value == value)
            return DEPLOY_IN_PROGRESS;

        if (HAS_IMPACTED_TARGETS.value == value)
            return HAS_IMPACTED_TARGETS;

        if (DELETE_HAS_IMPACTED_TARGETS.value == value)
            return DELETE_HAS_IMPACTED_TARGETS;

        if (NO_PRIV.value == value)
            return NO_PRIV;

        if (PLAN_UNEXPECTED_FAILURE.value == value)
            return PLAN_UNEXPECTED_FAILURE;

        if (UNEXPECTED_FAILURE.value == value)
            return UNEXPECTED_FAILURE;

        if (MOS_CONNECTION_NOT_WORK.value == value)
            return MOS_CONNECTION_NOT_WORK;

        if (MOS_CRED_NOT_SET.value == value)
            return MOS_CRED_NOT_SET;

        if (PLAN_NOT_SATISFY_CONDITIONS_FOR_STOP_SCHEDULED.value == value)
            return PLAN_NOT_SATISFY_CONDITIONS_FOR_STOP_SCHEDULED;

        // Codes that match no constant, such as 4 or 10, return null rather than throwing, so
        // callers must check the result before using it.
        return null;
    }
}
