/*
 * Names the roles as an enum and keeps static sets of the operation types granted to the admin
 * role and to the monitor role; the other roles have no set here.
 */
package oracle.sysman.am.br.pojo.util;

import java.util.EnumSet;
import java.util.Set;

public interface RaUserRoles {
	public enum ra_user_roles {
		RA$ADMIN, RA$MON, RA_CATALOG_SELECT, RECOVERY_CATALOG_OWNER, OTHER, NONE;

		/**
		 * Holds seven of the eight operation types, all but ramv, which appears only in the
		 * monitor set.
		 */
		private static Set<ra_operation_types> m_admin_operations = EnumSet.of(
				ra_operation_types.storageLocations, ra_operation_types.control,
				ra_operation_types.protectedDatabases, ra_operation_types.mediaManagers,
				ra_operation_types.replication, ra_operation_types.copyToMedia,
				ra_operation_types.protectionPolicies);

		private static Set<ra_operation_types> m_mon_operations = EnumSet
				.of(ra_operation_types.ramv);

		/**
		 * Returns the shared EnumSet itself, so a caller that adds or removes entries changes it
		 * for every later caller.
		 */
		public static Set<ra_operation_types> getAdminOperations() {
			return m_admin_operations;
		}

		public static Set<ra_operation_types> getMonitorOperations() {
			return m_mon_operations;
		}
	}

	public enum ra_operation_types {
		storageLocations, control, protectedDatabases, mediaManagers, replication, copyToMedia, protectionPolicies, ramv
	}

}
