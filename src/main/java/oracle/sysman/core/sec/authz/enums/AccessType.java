/*
 * Maps each access type constant to a display name held in a parallel array, and checks whether a
 * string is one of those display names; the array order must match the indexes used in getName.
 */
package oracle.sysman.core.sec.authz.enums;

import java.util.Arrays;
import java.util.List;

public enum AccessType {
	ADMINISTRATOR, SUPER_ADMIN, REPO_OWNER, INVALID;
	
	private static String[] accessTypes = {
		"Administrator", "Super Administrator", "Repository Owner", "Invalid"
	};
	
	public String getName() {
		switch (this) {
		case ADMINISTRATOR:
			return accessTypes[0];
			
		case SUPER_ADMIN:
			return accessTypes[1];

		case REPO_OWNER:
			return accessTypes[2];
			
		case INVALID:
			return accessTypes[3];
			
		default:
			return null;
		}
	}
	
	/**
	 * Compares against the display names, case-sensitively: "Super Administrator" is valid, while
	 * "SUPER_ADMIN" and null are not.
	 */
	public static boolean isValidAccessType(String accessType) {
		List<String> accessTypeList = Arrays.asList(accessTypes);
		return accessTypeList.contains(accessType);
	}
}
