package oracle.sysman.emSDK.core.paf;

import java.util.LinkedHashMap;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the information related to the run as super user facility used for
 * executing commands on the nodes across different platforms. For Unix and Linux
 * environments, users can use SUDO and PAM.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class ExecutionPrivilege {


	/**
	 * Insertion order is kept, so getAllModes lists NORMAL, SUDO, PAM, PDP in declaration order.
	 * This field must stay above the constants, because their constructors write into it during
	 * class initialization.
	 */
	private static final LinkedHashMap m_oPrivilegeMap = new LinkedHashMap();

	private static final String PRIVILEGE_NORMAL = "normalUser";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
	private static final String PRIVILEGE_SUDO = "sudo";
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
	private static final String PRIVILEGE_PAM = "PAM";
	private static final String PRIVILEGE_PDP = "PDP";

	/**
	 * <p>Indicates that the procedure step is executed using normal user credentials
	 * instead of SUDO on UNIX platform.
	 */
	public static final ExecutionPrivilege NORMAL = new ExecutionPrivilege(PRIVILEGE_NORMAL, "PA_PRIVILEGE_NORMAL"); //NLS-NO

	/**
	 * <p>Indicates that the procedure step is executed using SUDO on a UNIX platform.
     * @deprecated
	 */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
	public static final ExecutionPrivilege SUDO = new ExecutionPrivilege(PRIVILEGE_SUDO, "PA_PRIVILEGE_SUDO"); //NLS-NO

	/**
	 * <p>Indicates that the procedure step is executed using PAM on a UNIX platform.
     * @deprecated
	 */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static final ExecutionPrivilege PAM = new ExecutionPrivilege(PRIVILEGE_PAM, "PA_PRIVILEGE_PAM"); //NLS-NO

	/**
	 * <p>Indicates the procedure step is executed using PDP on a Windows platform.
	 */
	public static final ExecutionPrivilege PDP = new ExecutionPrivilege(PRIVILEGE_PDP, "PA_PRIVILEGE_PDP"); //NLS-NO

	private String m_sMode;
	private String m_sResourceID;
	/**
	 * Filled lazily by getAllModes. The registry is complete by the time any static method can
	 * run.
	 */
	private static ExecutionPrivilege[] m_oAllModes = null;

	/**
	 * <p>Private constructor to prevent creating own instances of this class.
	 *
	 * @param mode the mode of execution of the procedure step
	 * @param resourceID the resource ID corresponding to the mode
	 */
	private ExecutionPrivilege (final String mode, final String resourceID) {
		// The resource ID is a message key kept beside the mode string. It is returned unchanged
		// by getResourceID.
		m_sMode = mode;
		m_sResourceID = resourceID;
		// Each constant registers itself under its mode string, so valueOf("sudo") yields SUDO.
		m_oPrivilegeMap.put(mode, this);
	}

	/**
	 * <p>Gets the ExecutionPrivilege of the given mode.
     *
	 * @param mode is the String that contains the mode type
     *
	 * @return the ExecutionPrivilege instance
	 */
	public static ExecutionPrivilege valueOf(final String mode) {
		// A missing mode falls back to NORMAL. A non-null string that names no mode, including a
		// different letter case such as "pam", returns null instead.
		if (mode == null) {
			return NORMAL;
		}
		return (ExecutionPrivilege) m_oPrivilegeMap.get(mode);
	}

	/**
	 * <p>Gets all modes type it supports.
     *
	 * @return the array of all modes type it supports
	 */
	public static ExecutionPrivilege[] getAllModes() {
		// Built on first use from the registry's four entries. Every later call returns this same
		// array object, so a caller that writes into it changes what other callers see.
		if (m_oAllModes == null) {
			m_oAllModes = new ExecutionPrivilege[m_oPrivilegeMap.size()];
			// The array passed in is already sized to the registry, so toArray fills it in place
			// and keeps the insertion order.
			m_oAllModes = (ExecutionPrivilege[])m_oPrivilegeMap.values().toArray(m_oAllModes);
		}
		return m_oAllModes;
	}

	/**
	 * <p>Gets the mode type this ExecutionPrivilege instance represents.
     *
	 * @return the mode type this ExecutionPrivilege instance represents
	 */
	public String toString() {
		return m_sMode;
	}

	/**
	 * <p>Gets the resource ID for this mode.
     *
	 * @return the resource ID for this mode
	 */
	public String getResourceID() {
		 return m_sResourceID;
	}

	/**
	 * <p>Indicates whether the current privilege is same as the other privilege.
	 *
	 * @param privilege the privilege in consideration
	 * @return true if it is same, false otherwise
	 */
	public boolean equals(final ExecutionPrivilege privilege){
		// A null argument is never equal to any privilege.
		if(privilege == null){
			return false;
		}
		if(m_sMode == privilege.toString())
			return true;
		else
			return false;
	}
 }
