/*
 * Carries the values used to set up a cloud account link as one flat resource, bound to the XML
 * root element CloudOpcSetupEntity. Every scalar value is a String, including port, enabled,
 * skipTest and scheduleStartTime, so any parsing or checking happens in the code that reads the
 * getters. Each field is written and read only through its own setter and getter, and no method
 * reads another field. Values can therefore be set in any order, and any field left unset stays
 * null.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * The root element name is part of the XML form that clients see, so changing it changes what they
 * send and receive.
 */
@XmlRootElement(name = "CloudOpcSetupEntity")
public class CloudOpcSetupEntity extends CfwRESTfulResource {
	/**
	 * Data center and domain are each kept as a name plus a separate guid or id, and nothing here
	 * checks that the pair refers to the same object.
	 */
	private String dataCenterName;
	private String dataCenterGuid;
	private String dataCenterId;
	/**
	 * This credential reference is stored apart from the inline userName, password and SSH key
	 * fields below, and this class does not choose between them.
	 */
	private String credentialGuid;
	private String domainName;
	private String domainGuid;
	private String createdBy;
	private String lastModifiedBy;
	private String accountName;
	/**
	 * The inline credential values are stored and returned exactly as set, with no masking or
	 * transformation in this class.
	 */
	private String userName;
	private String password;
	private String accountId;
	private String serviceTypeId;
	private String agentTargetGuid;
	/**
	 * The flag is a String rather than a boolean, so whatever text the caller sends passes through
	 * unchanged and the reader must interpret it.
	 */
	private String enabled;
	private String agentHostName;
	private String agentTargetName;
	/**
	 * The key texts are held as given, with no format check.
	 */
	private String sshPrivateKey;
	private String sshPublicKey;
	/**
	 * Both run options are free text. This class keeps no rule tying them to each other or to the
	 * credential fields.
	 */
	private String runAsOption;
	private String runPrivilegeOption;
	/**
	 * Holds one property as an id, name and value triple. It is separate from the cloudSettings
	 * list, and nothing keeps the two consistent.
	 */
	private String propertyId;
	private String propertyName;
	private String propertyValue;
	/**
	 * Proxy connection details. The port is a String, so it is not range-checked here and a
	 * non-numeric value is kept as given.
	 */
	private String proxyType;
	private String hostName;
	private String port;
	private String protocol;
	private String credentialName;
	private String credentialType;
	private String serviceType;
	/**
	 * The start time is stored as text in whatever form the caller supplies, and no parsing or
	 * time-zone handling happens here.
	 */
	private String scheduleStartTime;
	/**
	 * Both test fields are plain text. Whether a test runs, and against which URL, is decided by
	 * the code that reads them.
	 */
	private String urlToTest;
	private String skipTest;
	/**
	 * Both lists are stored by reference. Changes the caller makes to a list after setting it show
	 * through the getter, and a null list stays null.
	 */
	private List<CloudSettingEntity> cloudSettings;
	private List<String> instances;

	public void setDataCenterName(String dataCenterName) {
		this.dataCenterName = dataCenterName;
	}

	public String getDataCenterName() {
		return this.dataCenterName;
	}

	public void setDataCenterGuid(String dataCenterGuid) {
		this.dataCenterGuid = dataCenterGuid;
	}

	public String getDataCenterGuid() {
		return this.dataCenterGuid;
	}

	public void setDataCenterId(String dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

	public String getDataCenterId() {
		return this.dataCenterId;
	}

	public void setCredentialGuid(String credentialGuid) {
		this.credentialGuid = credentialGuid;
	}

	public String getCredentialGuid() {
		return this.credentialGuid;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainName() {
		return this.domainName;
	}

	public void setDomainGuid(String domainGuid) {
		this.domainGuid = domainGuid;
	}

	public String getDomainGuid() {
		return this.domainGuid;
	}

	/**
	 * Overrides a setter declared in the superclass and writes only this class's own createdBy
	 * field, which is the field getCreatedBy here returns.
	 */
	@Override
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedBy() {
		return this.createdBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getLastModifiedBy() {
		return this.lastModifiedBy;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public String getServiceTypeId() {
		return this.serviceTypeId;
	}

	public void setAgentTargetGuid(String agentTargetGuid) {
		this.agentTargetGuid = agentTargetGuid;
	}

	public String getAgentTargetGuid() {
		return this.agentTargetGuid;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return this.enabled;
	}

	public void setAgentHostName(String agentHostName) {
		this.agentHostName = agentHostName;
	}

	public String getAgentHostName() {
		return this.agentHostName;
	}

	public void setAgentTargetName(String agentTargetName) {
		this.agentTargetName = agentTargetName;
	}

	public String getAgentTargetName() {
		return this.agentTargetName;
	}

	public void setSshPrivateKey(String sshPrivateKey) {
		this.sshPrivateKey = sshPrivateKey;
	}

	public String getSshPrivateKey() {
		return this.sshPrivateKey;
	}

	public void setSshPublicKey(String sshPublicKey) {
		this.sshPublicKey = sshPublicKey;
	}

	public String getSshPublicKey() {
		return this.sshPublicKey;
	}

	public void setRunAsOption(String runAsOption) {
		this.runAsOption = runAsOption;
	}

	public String getRunAsOption() {
		return this.runAsOption;
	}

	public void setRunPrivilegeOption(String runPrivilegeOption) {
		this.runPrivilegeOption = runPrivilegeOption;
	}

	public String getRunPrivilegeOption() {
		return this.runPrivilegeOption;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyId() {
		return this.propertyId;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getPropertyValue() {
		return this.propertyValue;
	}

	public void setProxyType(String proxyType) {
		this.proxyType = proxyType;
	}

	public String getProxyType() {
		return this.proxyType;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return this.port;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return this.protocol;
	}

	public void setCredentialName(String credentialName) {
		this.credentialName = credentialName;
	}

	public String getCredentialName() {
		return this.credentialName;
	}

	public void setCredentialType(String credentialType) {
		this.credentialType = credentialType;
	}

	public String getCredentialType() {
		return this.credentialType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceType() {
		return this.serviceType;
	}

	public void setScheduleStartTime(String scheduleStartTime) {
		this.scheduleStartTime = scheduleStartTime;
	}

	public String getScheduleStartTime() {
		return this.scheduleStartTime;
	}

	public void setUrlToTest(String urlToTest) {
		this.urlToTest = urlToTest;
	}

	public String getUrlToTest() {
		return this.urlToTest;
	}

	public void setSkipTest(String skipTest) {
		this.skipTest = skipTest;
	}

	public String getSkipTest() {
		return this.skipTest;
	}

	public void setCloudSettings(List<CloudSettingEntity> cloudSettings) {
		this.cloudSettings = cloudSettings;
	}

	public List<CloudSettingEntity> getCloudSettings() {
		return this.cloudSettings;
	}

	public void setInstances(List<String> instances) {
		this.instances = instances;
	}

	public List<String> getInstances() {
		return this.instances;
	}
}
