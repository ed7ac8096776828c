package oracle.sysman.ai.siteguard.model.security;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;

/**
 * The Class SecurityUtil.
 * Supports for checking a unique specific resource privilege also similar utilities.
 */
public abstract class SecurityUtil {

	/**
	 * Checks for privilege.
	 *
	 * @param privilege the privilege to check
	 * @return true, if successful.
	 */
	public static boolean hasPrivilege(String privilege) {
		// The security context is fetched for every call, so each check reflects the user bound to
		// the current request rather than one cached at class load.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		// The check is always scoped to the SITE_GUARD resource, so only the privilege name varies
		// between callers.
		boolean permission = EMAuthzService.checkEMPermission("SITE_GUARD", privilege);
		return permission;
	}

	/**
	 * Check for target access
	 *
	 * @see oracle.sysman.emSDK.sec.authz.EMAuthzService#checkEMPermission, 
	 *      oracle.sysman.emSDK.sec.authz.perms.TargetPermission
	 * @param targetType the target type
	 * @param targetName the target name
	 * @param targetAccess the target access
	 * @return true, if successful
	 */
	public static boolean hasTargetAccess(String targetType, String targetName, String targetAccess) {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		TargetPermission tgtPerm = new TargetPermission(targetType, targetName, targetAccess);
		// The Boolean result is unboxed on return, so a null from the service would throw instead
		// of yielding false.
		Boolean check = authzSvc.checkEMPermission(tgtPerm);
		return check;
	}

	/**
	 * Checks whether the current logged in user is an admin user or not
	 *
	 * @return true, the logged-in user is an admin type of role (All above privilege)
	 */
	public static boolean isSgAdminRole() {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		// All three privileges must hold; the && chain stops at the first one missing, so a user
		// with any subset is not treated as an admin.
		boolean permission = EMAuthzService.checkEMPermission("SITE_GUARD",
				"SITE_GUARD_CONFIGURE")
				&& EMAuthzService.checkEMPermission("SITE_GUARD",
						"SITE_GUARD_OPERATIONS")
				&& EMAuthzService.checkEMPermission("SITE_GUARD",
						"SITE_GUARD_OPACTIVITIES");
		return permission;
	}

	/**
	 * Determines if the current user is an EMRepo User or not
	 *
	 * @return true, if the current user is an EM Repo user
	 */
	public static boolean isEMRepoUser() {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		return sc.isEMRepUser();
	}

	/**
	 * Checks if is super user.
	 *
	 * @return true, if the current user is a super user
	 */
	public static boolean isSuperUser() {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		return sc.isSuperUser();
	}

	/**
	 * Gets the current user.
	 *
	 * @return the current user
	 */
	public static String getCurrentUser() {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		return sc.getEMUser();
	}
}
