package oracle.sysman.db.dbreplay.ui.util;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;

/**
 * This class is used to handle many dbreplay privilege related task
 *
 */
public class DbreplayPrivilegeUtil {

    /**
     * DBREPLAY Security class
     */
    public static final String DBREPLAY_SECURITY_CLASS = "DBREPLAY_ENTITY";
    /**
     * Target security class
     */
    public static final String TARGET_SECURITY_CLASS    = "TARGET";
    /**
     * Job security class
     */
    public static final String JOB_SECURITY_CLASS       = "JOB";

    /**
     * Operate DBReplay Entity perm. Allows operating a DBReplay capture, workload, or replay.
     */
    public static final String PRIV_DBREPLAY_OPERATOR   = "OPERATE_DBREPLAY_ENTITY";

    /**
     * View DBReplay Entity perm. Allows viewing the DBReplay capture, workload, and replays.
     */
    public static final String PRIV_DBREPLAY_VIEWER     = "VIEW_DBREPLAY_ENTITY";

    /**
     * Create Job Perm for target class. Allows submitting jobs on the target.
     */
    public static final String PRIV_CREATE_JOB          = "CREATE_JOB";

    /**
     * Perform Operation Anywhere Perm for job class. Allows any job owner to execute command / script on any OMS.
     */
    public static final String PRIV_EXECUTE_COMMAND     = "PERFORM_OPERATION_ANYWHERE";

    /**
     * Operator Target privilege.
     */
    public static final String PRIV_TARGET_OPERATOR     = "OPERATOR_TARGET";

    /**
     * Constructor (prevents instantiation)
     */
    private DbreplayPrivilegeUtil()
    {
    }

    /**
     * Checks whether the current user has the DbReplay Viewer privilege.
     * @return {@code true} if the user has the DbReplay Viewer privilege, {@code false} otherwise.
     */
    public static boolean hasDbreplayViewerPrivilege()
    {
        // The context and service are fetched but unused; the check goes through the static
        // EMAuthzService call, so the result depends only on the current user's grants.
        boolean retVal = false;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService azSvc = sc.getEMAuthzService();

        // Checks the DBREPLAY_ENTITY class as a whole, not a single capture, workload or replay.
        retVal = EMAuthzService.checkEMPermission(
                DBREPLAY_SECURITY_CLASS,
                PRIV_DBREPLAY_VIEWER);

        return retVal;
    }

    /**
     * Checks whether the current user has the following privileges:
     * <ul>
     * <li>DbReplay Operator (in Enterprise Manager)</li>
     * <li>Create Job (on any target)</li>
     * <li>Execute Command Anywhere (for any job)</li>
     * </ul>
     * To run / replay workloads one needs the DbReplay operator privilege.
     * In addition, in order to run / replay workloads on a target, one also
     * needs the ability to execute a job (on the target), which requires the
     * Create Job and Execute Command Anywhere privileges.
     *
     * @return {@code true} if the user has the DbReplay Operator privilege, {@code false} otherwise.
     */
    public static boolean hasDbreplayOperatorPrivilege()
    {  
        // Context and service are fetched but unused; the checks below are static calls.
        boolean retVal = false;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService azSvc = sc.getEMAuthzService();
        
        // All three grants are required, and && stops at the first missing one, so later checks
        // are skipped once one fails.
        retVal = EMAuthzService.checkEMPermission(
                DBREPLAY_SECURITY_CLASS,
                PRIV_DBREPLAY_OPERATOR)
                &&
                EMAuthzService.checkEMPermission(
                        TARGET_SECURITY_CLASS,
                        PRIV_CREATE_JOB)
                &&
                EMAuthzService.checkEMPermission(
                        JOB_SECURITY_CLASS,
                        PRIV_EXECUTE_COMMAND);
            
        return retVal;
    }

    /**
     * Checks whether the current user has the Operator Target privilege on a target.
     * @param targetName the name of the target
     * @param targetType the type of the target.
     * @return {@code true} if the user has the Operator privilege on the target, {@code false} otherwise.
     */
    public static boolean hasTargetOperatorPrivilege(String targetName, String targetType)
    {
        boolean retVal = false;

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        // TargetPermission takes the type first and the name second, the reverse of this method's
        // parameter order.
        TargetPermission operPerm = new TargetPermission(targetType, targetName, PRIV_TARGET_OPERATOR);
        // Unlike the two checks above, this one goes through the instance service from the current
        // security context.
        retVal = authzSvc.checkEMPermission(operPerm);

        return retVal;
    }
}
