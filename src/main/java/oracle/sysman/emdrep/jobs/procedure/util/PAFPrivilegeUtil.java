/*
 * Answers authorization questions for jobs and deployment procedures against the security context
 * of the current thread. Most checks go through hasPrivilege, which builds a JobPermission,
 * object-level when a GUID is given and system-level otherwise, and asks the context's
 * authorization service. The job and procedure checks combine those answers with the designer and
 * operator roles. Two static flags hold process-wide state: emctl mode, which lets hasPrivilege
 * grant access when no context exists, and simulator mode, which is only stored and read.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.JobPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;

public class PAFPrivilegeUtil {

    private static final Logger s_log = 
        Logger.getLogger(PAFPrivilegeUtil.class);

    /**
     * Private and only ever set to true here, so once enabled it stays on.
     */
    private static boolean s_emctlMode = false;
    
    private static boolean s_simMode = false;

    public static void setEmctlMode() {
        // in emctl mode, privilege checks pass when there is no security context
        s_emctlMode = true;
    }

    public static boolean isEmctlMode() {
        return s_emctlMode;
    }

    private static EMSecurityContext getEMSecurityContext() {
        return EMSecurityContext.getSecurityContext();
    }

    /**
     * Grants update access only when a security context exists and its user is the effective owner
     * of the execution; a null GUID, a missing context or any exception from the ownership lookup
     * denies it.
     */
    public static boolean shouldAllowAccessToRuntimeDataForUpdate(String execGUID) {
        boolean NOT_ALLOWED = false;
        boolean ALLOWED = true;

        if (execGUID == null) {
            return NOT_ALLOWED;
        }

        try {
            EMSecurityContext sc = getEMSecurityContext();
            if (sc == null) {
                return NOT_ALLOWED;
            }
            String userName = sc.getEMUser();
            if (!PAFDataSource.instance().isEffectiveOwnerOfInstance(execGUID,
                                                                          userName)) {
                return NOT_ALLOWED;
            }

            return ALLOWED;
        } catch (Exception e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Encountered exception '" + e.getMessage()+ "' " +
                "while checking if user should be allowed to access " +
                "runtime data of execution: " + execGUID, e);
            }
            return NOT_ALLOWED;
        }
    }
    
    /**
     * Returns false on any exception; with no security context and emctl mode off, the call on the
     * missing context throws inside the try, so the result is false.
     */
    public static boolean hasPrivilege(String priv, String objGuid) {
        boolean allowed = false;
        try {
            EMSecurityContext sc = getEMSecurityContext();
            if (sc == null && s_emctlMode) {
              return true;
            }
            EMAuthzService authzSvc = sc.getEMAuthzService();
            JobPermission perm = null;
            // A null object GUID asks for the privilege at system level; a GUID scopes it to that
            // job or procedure.
            if (objGuid != null) {
                perm = new JobPermission(objGuid, priv);
            }
            else {
                perm = new JobPermission(priv);
            }
            allowed = authzSvc.checkEMPermission(perm);
            if (!allowed && s_log.isFineEnabled()) {
                s_log.fine("User does not have " + priv +
                           " privilege on obj " + objGuid);
            }
        } catch (Exception e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Encountered exception '" + e.getMessage()+ "' " +
                    "while checking if user has '" + priv + "'" +
                    " privilege on obj " + objGuid, e);
            }
        }
        return allowed;
    }
    
    /**
     * Compares the context user with the owner ignoring case, so sysman matches SYSMAN; this
     * method catches nothing, so a missing context throws to the caller.
     */
    public static boolean isObjectOwner(String objOwner) {
        EMSecurityContext sc = getEMSecurityContext();
        return (sc.getEMUser().equalsIgnoreCase(objOwner));
    }
    
    // this is applicable for jobs only
    public static boolean hasSubmitJobPermission() {
        return hasPrivilege("CREATE_JOB", null);
    }

    // this is applicable for dp only
    public static boolean hasCreateDPPermission() {
        return hasPrivilege("CREATE_DP", null);
    }
    
    // this is applicable for dp only
    public static boolean hasImportDPPermission() {
        // Import needs IMPORT_DP plus the designer role, which itself needs CREATE_JOB and
        // CREATE_DP.
        return (hasPrivilege("IMPORT_DP", null) && isPAFDesigner());
    }
    
    // these apply to jobs, but not DPs
    public static boolean hasViewJobPermission(String guid) {
        return (hasPrivilege("VIEW_JOB", guid) && isPAFOperator());
    }
    
    public static boolean hasViewJobOnlyPermission(String guid) {
        return hasPrivilege("VIEW_JOB", guid);
    }
    
    public static boolean hasManageJobPermission(String guid) {
        return (hasPrivilege("MANAGE_JOB", guid) && isPAFOperator());
    }
    
    public static boolean hasFullJobPermission(String guid) {
        return (hasPrivilege("FULL_JOB", guid) && isPAFOperator());
    }

    /**
     * Requires the operator role, then either VIEW_JOB on the object together with system-wide
     * EDIT_ANY_CONFIG, or FULL_JOB on the object.
     */
    public static boolean canEditConfiguration(String guid) {
        if (!isPAFOperator()) {
            return false;
        }
        if (hasPrivilege("VIEW_JOB", guid) && hasPrivilege("EDIT_ANY_CONFIG", null)) {
            return true;
        }
        return hasPrivilege("FULL_JOB", guid);
    }
    
    // these apply to DPs
    public static boolean hasLaunchDPPermission(String guid, boolean checkedForOperator) {
        // Passing checkedForOperator as true skips the CREATE_JOB check for callers that already
        // made it; the operator check runs only when LAUNCH_DP is granted.
        return (hasPrivilege("LAUNCH_DP", guid) &&
                (checkedForOperator || isPAFOperator()));
    }
    
    public static boolean hasLaunchDPPermission(String guid) {
        return hasLaunchDPPermission(guid, false);
    }
    
    public static boolean hasFullDPPermission(String guid) {
        return (hasPrivilege("FULL_DP", guid) && isPAFDesigner());
    }

    // convenience methods
    public static boolean isPAFDesigner() {
        // Designer means both the CREATE_JOB and CREATE_DP system privileges; operator needs only
        // CREATE_JOB.
        return hasSubmitJobPermission() && hasCreateDPPermission();
    }
    
    public static boolean isPAFOperator() {
        return hasSubmitJobPermission();
    }

    public static boolean isSuperUser() {
        return hasPrivilege("SUPER_USER", null);
    }

    public static boolean hasGrantOnDPPermission() {
        return hasPrivilege("GRANT_LAUNCH_DP", null);
    }

    public static boolean hasGrantOnJobPermission() {
        return hasPrivilege("GRANT_VIEW_JOB", null);
    }

    /**
     * Returns two flags: index 0 says whether the user may edit privileges on the object, index 1
     * whether that editing is restricted. Super users and the owner get {true, false}, job
     * grantors with GRANT_VIEW_JOB get {true, true}, and procedure grantors with GRANT_LAUNCH_DP
     * get {true, false} only when they also hold GRANT_FULL_DP, otherwise {true, true}.
     */
    public static boolean[] canEditPrivileges(String objOwner, 
                                              boolean isProcedure) {
        try {
            if (isSuperUser()) {
                return new boolean[] { true, false };
            }
            // Reached only by non-super users; any exception from these checks, such as
            // isObjectOwner with no security context, goes to the catch and yields {false, false}.
            if (isObjectOwner(objOwner)) {
                return new boolean[] { true, false };
            }

            // Users with GRANT_VIEW_JOB (jobs) or GRANT_LAUNCH_DP (procedures) may
            // grant/revoke privileges.
            
            // Restricted mode is only checked for procedures, not for jobs.
 
            if (!isProcedure && hasGrantOnJobPermission()) {
                return new boolean[] { true, true };
            }
            
            if (isProcedure && hasGrantOnDPPermission()) {
                boolean isRestrictedMode = false;
                // without GRANT_FULL_DP at system level, editing is restricted
                if (!hasPrivilege("GRANT_FULL_DP", null)) {
                    isRestrictedMode = true;
                }
                return new boolean[] { true, isRestrictedMode };
            }
        } catch (Exception e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Encountered exception '" + e.getMessage() +
                    "' while checking if user can edit permissions", e);
            }
            return new boolean[] { false, false };
        }
        // No rule matched, for example a job when the user holds only GRANT_LAUNCH_DP.
        return new boolean[] { false, false };
    }
    
    public static void setSimulatorMode(boolean simMode) {
        s_simMode = simMode;
    }
    
    public static boolean getSimulatorMode() {
        return s_simMode;
    }
}
