/*
 * Gathers into one serializable object the file system's mount point and volume device, the host
 * and cluster names, the host login and credential identifier, the security admin password, a
 * target name and type, an OS type string and three boolean flags. Each member is a plain
 * getter/setter pair with no validation or cross-checks. Strings stay null and flags stay false
 * until a caller sets them. The object can be filled step by step and read back in any order.
 */
package oracle.sysman.db.asm.acfs.secencr.model;

import java.io.Serializable;

import oracle.sysman.emSDK.model.EMObject;

/**
 *  Data model that collects common data for ACFS security and encryption operations.
 */
public class SecEncrCommonData extends EMObject implements Serializable {

	/**
	 * Together with the volume device, identifies the file system the operations act on. Neither
	 * field is checked against the other.
	 */
	private String m_mountPoint;
	private String m_volumeDevice;
	private String m_hostName;
	private String m_clusterName;
	/**
	 * Host login name and password are kept as given and returned unchanged by their getters.
	 */
	private String m_hostUsername;
	private String m_hostPassword;
	private String m_hostCredGuid;
	private String m_secAdminPwd;
	private String m_sFlexTargetName;
	private String m_sFlexTargetType;
	
	/**
	 * The three flags are protected, so subclasses can read and write them directly and bypass the
	 * setters. Each defaults to false.
	 */
	protected boolean	m_securityInitialized;
	protected boolean   m_encryptionInitialized;	
	protected boolean	m_pkcsWallet;
	private String m_osType;
	
	public SecEncrCommonData() {
		super();
	}

	/**
	 * Returns this same object, not a copy, so changes made through the result affect the caller's
	 * instance.
	 */
	public SecEncrCommonData getInstance() {
		return this;
	}

	public void setMountPoint(String mountPoint) {
		m_mountPoint = mountPoint;
	}

	public String getMountPoint() {
		return m_mountPoint;
	}

	public void setVolumeDevice(String volumeDevice) {
		m_volumeDevice = volumeDevice;
	}

	public String getVolumeDevice() {
		return m_volumeDevice;
	}

	public void setHostName(String hostName) {
		m_hostName = hostName;
	}

	public String getHostName() {
		return m_hostName;
	}

	public void setClusterName(String clusterName) {
		m_clusterName = clusterName;
	}

	public String getClusterName() {
		return m_clusterName;
	}

	public void setSecAdminPwd(String secAdminPwd) {
		m_secAdminPwd = secAdminPwd;
	}

	public String getSecAdminPwd() {
		return m_secAdminPwd;
	}

	public void setHostCredGuid(String hostCredGuid) {
		m_hostCredGuid = hostCredGuid;
	}

	public String getHostCredGuid() {
		return m_hostCredGuid;
	}

	public void setHostUsername(String hostUsername) {
		m_hostUsername = hostUsername;
	}

	public String getHostUsername() {
		return m_hostUsername;
	}

	public void setHostPassword(String hostPassword) {
		m_hostPassword = hostPassword;
	}

	public String getHostPassword() {
		return m_hostPassword;
	}	
	
	public void setSecurityInitialized(boolean securityInitialized) {
		m_securityInitialized = securityInitialized;
	}

	public boolean isSecurityInitialized() {
		return m_securityInitialized;
	}
	
	public void setEncryptionInitialized(boolean encryptionInitialized) {
		m_encryptionInitialized = encryptionInitialized;
	}

	public boolean isEncryptionInitialized() {
		return m_encryptionInitialized;
	}	

	public void setPkcsWallet(boolean pkcsWallet) {
		m_pkcsWallet = pkcsWallet;
	}

	public boolean isPkcsWallet() {	
		return m_pkcsWallet;
	}

	/**
	 * The value is stored verbatim; no particular OS names are enforced here.
	 */
	public void setOsType(String osType) {		
		m_osType = osType;
	}
	public String getOsType() {
		return m_osType;
	}
	
	
	public void setFlexTargetName(String sFlexTargetName) {		
		this.m_sFlexTargetName = sFlexTargetName;
	}

	public String getFlexTargetName() {
		return m_sFlexTargetName;
	}
	
	public void setFlexTargetType(String sFlexTargetType) {		
		this.m_sFlexTargetType = sFlexTargetType;
	}

	public String getFlexTargetType() {
		return m_sFlexTargetType;
	}	
}
