/*
 * Holds one signed-in user's identity, role, authentication type, privilege flags, account status,
 * audit settings, descriptive attributes and tenant details as a mutable bean. setEMUser sets the
 * login user and makes the effective user equal to it. setEffectiveUser then lets another user act
 * with its own privilege array, and getPrivBits chooses between the two arrays by comparing the
 * names. A static table maps internal authentication codes to display categories, and each
 * instance obtains a tenant manager from GenericBeanFactory when it is constructed.
 */
package oracle.sysman.emSDK.sec.auth;

import java.sql.Date;
import java.util.HashMap;

import javax.security.auth.Subject;

import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.core.sec.utils.LoggerUtil;

import org.apache.log4j.Category;

public class EMUserInfo {
	private String m_emuser = null;

	private String m_emuserdisplayname = null;

	private String m_emmappedusername = null;

	/**
	 * The user whose privileges apply; it equals m_emuser unless setEffectiveUser has changed it.
	 */
	private String m_effectiveuser = null;

	private String m_role = null;

	private Subject m_emsubject = null;

	private String m_authtype = null;

	private String m_authtypeDisplayString = null;

	/**
	 * Privilege flags of the login user; getPrivBits returns them while the effective user's name
	 * matches.
	 */
	private boolean[] m_privBits = null;

	/**
	 * Privilege flags of the effective user; getPrivBits reads them only while its name differs
	 * from the login user's.
	 */
	private boolean[] m_effectiveUserPrivBits = null;

	private String m_userType = null;

	private String m_accountStatus = null;

	private Date m_expiryDate = null;

	private boolean m_preventChangePassword = false;

	public static final String REPOSITORY = "Repository";

	public static final String EXTERNAL = "External";

	public static final String SSO = "SSO";

	public static final String UNKNOWN = "Unknown";

	private String m_auditSessionGuid = null;

	/**
	 * Login auditing stays on unless a caller turns it off.
	 */
	private boolean m_auditReqdForLogin = true;

	/**
	 * Maps internal authentication codes to display categories; it is filled once in the static
	 * initializer and only read afterwards.
	 */
	private static HashMap<String, String> s_authTypeMap;

	private String m_department = null;

	private String m_costCenter = null;

	private String m_lineOfBusiness = null;

	private String m_contact = null;

	private String m_location = null;

	private String m_userDescription;

	private int systemUser;

	private int deleting;

	private String m_userTenant;

	private String m_userTenantId;

	/**
	 * Looked up once per instance at construction, so anything the factory throws propagates out
	 * of the constructor.
	 */
	private final IEMTenantMgr tenantMgr = ((IEMTenantMgr) GenericBeanFactory
			.getImpl(IEMTenantMgr.class));

	public static enum ContextType {
		UI, LOADER, JOB_PBS, JOB_CONSOLE;

		private ContextType() {
		}
	}

	/**
	 * New instances default to the UI context.
	 */
	private ContextType m_contextType = ContextType.UI;

	private static final Category s_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.AUTH, EMUserInfo.class);

	private boolean m_userTenantActive;

	private boolean m_userLocked;

	public void setEmUserDisplayName(String emuserdisplayname) {
		this.m_emuserdisplayname = emuserdisplayname;
	}

	public String getEmUserDisplayName() {
		return this.m_emuserdisplayname;
	}

	public void setEmMappedUsername(String emmappedusername) {
		this.m_emmappedusername = emmappedusername;
	}

	public String getEmMappedUsername() {
		return this.m_emmappedusername;
	}

	public void setUserDescription(String userDescription) {
		this.m_userDescription = userDescription;
	}

	public String getUserDescription() {
		return this.m_userDescription;
	}

	public void setSystemUser(int value) {
		this.systemUser = value;
	}

	public int getSystemUser() {
		return this.systemUser;
	}

	public void setDeleting(int value) {
		this.deleting = value;
	}

	public int getDeleting() {
		return this.deleting;
	}

	public void setUserTenant(String userTenant) {
		this.m_userTenant = userTenant;
	}

	public void setUserTenantId(String userTenantId) {
		this.m_userTenantId = userTenantId;
	}

	public void setUserTenantActive(boolean isActive) {
		this.m_userTenantActive = isActive;
	}

	public boolean isUserTenantActive() {
		return this.m_userTenantActive;
	}

	public void setUserLocked(boolean isLocked) {
		m_userLocked = isLocked;
	}

	public boolean isUserLocked() {
		return m_userLocked;
	}

	public void setEMUserType(String emUserType) {
		this.m_userType = emUserType;
	}

	public String getEMUserType() {
		return this.m_userType;
	}

	/**
	 * A null name is logged with a stack trace but still stored. The effective user is reset to
	 * the same name, which replaces any earlier setEffectiveUser name; the effective privilege
	 * array is left as it was.
	 */
	public void setEMUser(String emuser) {
		if (emuser == null) {
			s_log.error("setEMUser called with null arg", new Exception());
		}

		this.m_emuser = emuser;
		this.m_effectiveuser = emuser;
	}

	/**
	 * As with setEMUser, a null name is logged and still stored; the privilege array is stored as
	 * given.
	 */
	public void setEffectiveUser(String effectiveUser,
			boolean[] effectiveUserPrivBits) {
		if (effectiveUser == null) {
			s_log.error("setEffectiveUser called with null arg", new Exception());
		}

		this.m_effectiveuser = effectiveUser;
		this.m_effectiveUserPrivBits = effectiveUserPrivBits;
	}

	/**
	 * Only the name is reset; the old effective privilege array stays, but getPrivBits ignores it
	 * once the names match again.
	 */
	public void clearEffectiveUser() {
		this.m_effectiveuser = this.m_emuser;
	}

	public String getEffectiveUser() {
		return this.m_effectiveuser;
	}

	public String getEMUser() {
		return this.m_emuser;
	}

	public void setRole(String role) {
		this.m_role = role;
	}

	public String getRole() {
		return this.m_role;
	}

	public void setEMSubject(Subject emsubject) {
		this.m_emsubject = emsubject;
	}

	public Subject getEMSubject() {
		return this.m_emsubject;
	}

	public void setInternalAuthtype(String authtype) {
		this.m_authtype = authtype;
	}

	/**
	 * "login-module" gives "External" and "no_login_module" gives "Repository"; a null or unmapped
	 * code finds nothing in the table and yields "Unknown".
	 */
	public String getAuthtype() {
		String ret = s_authTypeMap.get(this.m_authtype);

		if (ret == null) {
			ret = "Unknown";
		}

		return ret;
	}

	public String getInternalAuthtype() {
		return this.m_authtype;
	}

	public void setPrivBits(boolean[] privVal) {
		this.m_privBits = privVal;
	}

	public boolean[] getPrivBits() {
		// The names are compared ignoring case, so an effective user "ADMIN" with login user
		// "admin" returns the login user's flags; if setEMUser was never called, this throws
		// NullPointerException.
		if (this.m_emuser.equalsIgnoreCase(this.m_effectiveuser)) {
			return this.m_privBits;
		}
		return this.m_effectiveUserPrivBits;
	}

	public void setAccountStatus(String accountStatus) {
		this.m_accountStatus = accountStatus;
	}

	public void setExpiryDate(Date expiryDate) {
		this.m_expiryDate = expiryDate;
	}

	public Date getExpiryDate() {
		return this.m_expiryDate;
	}

	/**
	 * Requires an exact match, so "EXPIRED(GRACE)" and a null status both give false; the grace
	 * case is handled separately below.
	 */
	public boolean isAccountExpired() {
		if ("EXPIRED".equals(this.m_accountStatus)) {
			return true;
		}
		return false;
	}

	public boolean isPreventChangePassword() {
		return this.m_preventChangePassword;
	}

	public void setPreventChangePassword(boolean x) {
		this.m_preventChangePassword = x;
	}

	public boolean isAccountInGracePeriod() {
		if ("EXPIRED(GRACE)".equals(this.m_accountStatus)) {
			return true;
		}
		return false;
	}

	public String getAuditSessionGuid() {
		return this.m_auditSessionGuid;
	}

	public void setAuditSessionGuid(String auditSessionGuid) {
		this.m_auditSessionGuid = auditSessionGuid;
	}

	public void setContextType(ContextType contextType) {
		this.m_contextType = contextType;
	}

	public ContextType getContextType() {
		return this.m_contextType;
	}

	public void setAuditReqdForLogin(boolean auditReqdForLogin) {
		this.m_auditReqdForLogin = auditReqdForLogin;
	}

	public boolean getAuditReqdForLogin() {
		return this.m_auditReqdForLogin;
	}

	public void setDepartment(String value) {
		this.m_department = value;
	}

	public String getDepartment() {
		return this.m_department;
	}

	public void setCostCenter(String value) {
		this.m_costCenter = value;
	}

	public String getCostCenter() {
		return this.m_costCenter;
	}

	public void setLineOfBusiness(String value) {
		this.m_lineOfBusiness = value;
	}

	public String getLineOfBusiness() {
		return this.m_lineOfBusiness;
	}

	public String getLocation() {
		return this.m_location;
	}

	public void setLocation(String value) {
		this.m_location = value;
	}

	public void setContact(String value) {
		this.m_contact = value;
	}

	public String getContact() {
		return this.m_contact;
	}

	public String getUserTenant() {
		return this.m_userTenant;
	}

	public String getUserTenantId() {
		return this.m_userTenantId;
	}

	/**
	 * Leaves out the display name, mapped name, privilege flags, descriptive attributes and lock
	 * state.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("EMUserInfo : name =").append(this.m_emuser)
				.append(" user_type = ").append(this.m_userType)
				.append(" role = ").append(this.m_role)
				.append(" auth_type = ").append(this.m_authtype)
				.append(" auth_type_display = ")
				.append(this.m_authtypeDisplayString)
				.append(" acct_status = ").append(this.m_accountStatus)
				.append(" expiry = ").append(this.m_expiryDate)
				.append(" prevent_change_pwd = ")
				.append(this.m_preventChangePassword)
				.append(" audit_session_guid = ")
				.append(this.m_auditSessionGuid).append(" user_tenant = ")
				.append(this.m_userTenant).append(" user_tenant_id = ")
				.append(this.m_userTenantId).append(" user_tenant_status = ")
				.append(this.m_userTenantActive);

		return strBuf.toString();
	}

	static {
		// Two internal codes map to "Repository", two to "External", and "SSO" maps to itself.
		s_authTypeMap = new HashMap<String, String>();

		s_authTypeMap.put("no_login_module", "Repository");

		s_authTypeMap.put("repos_login_module", "Repository");

		s_authTypeMap.put("target-handler", "External");

		s_authTypeMap.put("login-module", "External");

		s_authTypeMap.put("SSO", "SSO");
	}
}
