/*
 * Collects, in one mutable object, the connection, host, credential, scan listener and certificate
 * details for one named target of a given type; callers fill it through setters and read it back
 * through getters. Most members only store and return a field. A few derive values:
 * getSIServiceName joins the database name and domain, addHost grows the host list whose first
 * entry getHost returns, and the stored OSB status integer is tested against three constants.
 * Certificate text lives in a TrustedCertificateData held by this object, which
 * setTrustedCertificate and getTrustedCertificate create on first use. No member synchronizes, so
 * sharing one instance across threads needs outside locking.
 */
package oracle.sysman.am.br.pojo.util;

import java.util.ArrayList;

import oracle.sysman.am.br.pojo.dao.entity.TrustedCertificateData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/** TargetData is a pojo object containing a data from various data sources.
 */
public class TargetData {

	/**
	 * The three OSB status codes stored in mOsbStatus and tested by isNoOsbFound,
	 * isNonDBLRAOsbFound and isDBLRAOsbFound.
	 */
	public static final int NO_OSB_FOUND = 0;

	public static final int NON_DBLRA_OSB_FOUND = 1;

	public static final int DBLRA_OSB_FOUND = 2;
	
	public final static String OBFUSCATED_TRUSTED_CERTIFICATE = "*****";

	private String m_targetName;

	private String m_targetType;

	private EMCredentialReference m_monitorCredReference;

	private EMCredentialReference m_osbCredReference;

	private String m_port;

	private String m_sid;

	private String m_preferredConnStr;

	private String m_dBDomain;

	private String m_service;

	private String m_machine_name;

	private String mDbMachine;

	private String mOsb;

	/**
	 * Starts as NO_OSB_FOUND, so isNoOsbFound is true until setOsbStatus stores another code.
	 */
	private int mOsbStatus = NO_OSB_FOUND;

	private boolean mTLSStatus = false;

	private String mOsbInstallHome;

	private String mDbSystem;

	private String mDbName;

	private String mGuid;

	/**
	 * Kept apart from mDbName: setDatabaseName and getDatabaseName use this field, while getDbName
	 * and getSIServiceName use mDbName.
	 */
	private String m_AvMDbName;

	private String m_AvMDbType;

	private String m_ingestScanName;

	private String m_ingestScanPort;
	
	private String m_ingestScanPortTCPS;

	private String m_replicationScanName;

	private String m_replicationScanPort;

	private String m_replicationScanProtocol;

	private TrustedCertificateData m_trustedCertificateData;

	/**
	 * Untyped list of host name strings; it stays null until the first addHost call, so getHosts
	 * may return null.
	 */
	private ArrayList m_hosts;
	
	private String m_listenerMachine;
	
	private String m_vpcUser;

	private String m_protocol;

	public TargetData() {
		super();
	}

	public TargetData(String targetName, String targetType) {
		super();
		m_targetName = targetName;
		m_targetType = targetType;
	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setPort(String port) {
		this.m_port = port;
	}

	public String getPort() {
		return m_port;
	}

	public void setSid(String sid) {
		this.m_sid = sid;
	}

	public String getSid() {
		return m_sid;
	}

	public void setPreferredConnStr(String preferredConnStr) {

		this.m_preferredConnStr = preferredConnStr;
	}

	public String getPreferredConnStr() {

		return m_preferredConnStr;
	}

	public void setService(String service) {
		this.m_service = service;
	}

	public String getService() {
		return m_service;
	}

	public void setMachineName(String machine) {
		this.m_machine_name = machine;
	}

	public String getMachineName() {
		return m_machine_name;
	}

	public void setDbSystem(String mDatabase) {
		this.mDbSystem = mDatabase;
	}

	public String getDbSystem() {
		return this.mDbSystem;
	}

	public void setOsb(String mOsb) {
		this.mOsb = mOsb;
	}

	public String getOsb() {
		return this.mOsb;
	}

	public void setDbMachine(String mDbMachine) {
		this.mDbMachine = mDbMachine;
	}

	public String getDbMachine() {
		return this.mDbMachine;
	}

	public void setDbName(String mDbName) {
		this.mDbName = mDbName;
	}

	public String getDbName() {
		return this.mDbName;
	}


	public void setGuid(String guid) {
		this.mGuid = guid;
	}

	public String getGuid() {
		return this.mGuid;
	}

	public void setDatabaseName(String name) {
		this.m_AvMDbName = name;
	}

	public String getDatabaseName() {
		return this.m_AvMDbName;
	}

	public void setDatabaseType(String type) {
		this.m_AvMDbType = type;
	}

	public String getDatabaseType() {
		return this.m_AvMDbType;
	}

	public void setDBDomain(String dBDomain) {
		this.m_dBDomain = dBDomain;
	}

	public String getDBDomain() {
		return this.m_dBDomain;
	}

	/**
	 * Builds the name, a dot, then the domain: mDbName "db1" with m_dBDomain "corp" gives
	 * "db1.corp". A null or empty domain gives just "db1", and a null mDbName gives null whatever
	 * the domain.
	 */
	public String getSIServiceName() {
		if (null == this.mDbName)
			return null;

		StringBuffer sn = new StringBuffer(this.mDbName);
		if (null != m_dBDomain) {
			if (!m_dBDomain.isEmpty()) {
				sn.append(".");
				sn.append(m_dBDomain);
			}
		}
		return sn.toString();
	}

	public void setMonitorCredReference(EMCredentialReference m_monitorCredReference) {
		this.m_monitorCredReference = m_monitorCredReference;
	}

	public EMCredentialReference getMonitorCredReference() {
		return m_monitorCredReference;
	}

	public void setOsbCredReference(EMCredentialReference m_osbCredReference) {
		this.m_osbCredReference = m_osbCredReference;
	}

	public EMCredentialReference getOsbCredReference() {
		return m_osbCredReference;
	}

	public void setOsbInstallHome(String mOsbInstallHome) {
		this.mOsbInstallHome = mOsbInstallHome;
	}

	public String getOsbInstallHome() {
		return mOsbInstallHome;
	}

	public void setIngestScanName(String m_ingestScanName) {
		this.m_ingestScanName = m_ingestScanName;
	}

	public String getIngestScanName() {
		return m_ingestScanName;
	}

	public void setIngestScanPort(String m_ingestScanPort) {
		this.m_ingestScanPort = m_ingestScanPort;
	}

	public String getIngestScanPort() {
		return m_ingestScanPort;
	}

	public void setReplicationScanName(String m_replicationScanName) {
		this.m_replicationScanName = m_replicationScanName;
	}

	public String getReplicationScanName() {
		return m_replicationScanName;
	}

	public void setReplicationScanPort(String m_replicationScanPort) {
		this.m_replicationScanPort = m_replicationScanPort;
	}

	public String getReplicationScanPort() {
		return m_replicationScanPort;
	}

	/**
	 * Creates the list lazily on the first call; duplicates are kept, since ArrayList does not
	 * filter them.
	 */
	public void addHost(String host) {
		if (m_hosts == null)
			m_hosts = new ArrayList();
		m_hosts.add(host);
	}

	public String getListenerMachine() {
		return m_listenerMachine;
	}

	public void setListenerMachine(String listenerMachine) {
		this.m_listenerMachine = listenerMachine;
	}

	/**
	 * Returns the list object itself rather than a copy, so changes the caller makes show up here;
	 * null if no host was ever added.
	 */
	public ArrayList getHosts() {
		return this.m_hosts;
	}

	/**
	 * Returns false both when no list exists and when the host is absent; matching uses String
	 * equals, so case matters.
	 */
	public boolean containsHosts(String host) {

		if (m_hosts != null)
			if (m_hosts.contains(host))
				return true;

		return false;
	}

	/**
	 * Gives the first host added, or null when none was added.
	 */
	public String getHost() {
		if (m_hosts != null && !m_hosts.isEmpty())
			return (String) m_hosts.get(0);

		return null;
	}

	/**
	 * Takes any int without checking; a value other than 0, 1 or 2 makes all three OSB checks
	 * return false.
	 */
	public void setOsbStatus(int osbStatus) {
		this.mOsbStatus = osbStatus;
	}

	public boolean isNoOsbFound() {
		if (this.mOsbStatus == NO_OSB_FOUND)
			return true;

		return false;
	}

	public boolean isDBLRAOsbFound() {
		if (this.mOsbStatus == DBLRA_OSB_FOUND)
			return true;

		return false;
	}

	public boolean isTLSFound() {
		return mTLSStatus;
	}

	public void setTLSStatus(boolean tlsStatus) {
		mTLSStatus = tlsStatus;
	}

	public boolean isNonDBLRAOsbFound() {
		if (this.mOsbStatus == NON_DBLRA_OSB_FOUND)
			return true;

		return false;
	}

	public void setVpcUser(String vpcUser) {
		this.m_vpcUser = vpcUser;
	}

	public String getVpcUser() {
		return m_vpcUser;
	}

	public void setProtocol(String protocol) {
		this.m_protocol = protocol;
	}

	public String getProtocol() {
		return m_protocol;
	}

	public void setReplicationScanProtocol(String scanProtocol) {
		m_replicationScanProtocol = scanProtocol;
	}

	public String getReplicationScanProtocol() {
		return m_replicationScanProtocol;
	}

	/**
	 * Creates certificate data when none exists yet, so the value is kept on a fresh object.
	 */
	public void setTrustedCertificate(String trustedCertificate) {
		if (m_trustedCertificateData == null)
			m_trustedCertificateData = new TrustedCertificateData();
		m_trustedCertificateData.setCertificate(trustedCertificate);
	}

	public String getTrustedCertificate() {
		if (m_trustedCertificateData == null)
			m_trustedCertificateData = new TrustedCertificateData();
		return m_trustedCertificateData.getCertificate();
	}

	/**
	 * Tests only whether the data object exists, not whether it holds certificate text. An object
	 * created by getTrustedCertificate or set through setTrustedCertificateData is enough to get
	 * the mask.
	 */
	public String getObfuscatedTrustedCertificate() {
		if (m_trustedCertificateData == null)
			return null;
		else
			return OBFUSCATED_TRUSTED_CERTIFICATE;
	}

	public void setIngestScanPortTCPS(String ingestScanPortTCPS) {
		this.m_ingestScanPortTCPS = ingestScanPortTCPS;
	}

	public String getIngestScanPortTCPS() {
		return m_ingestScanPortTCPS;
	}

	public void setTrustedCertificateData(TrustedCertificateData trustedCertificateData) {
		this.m_trustedCertificateData = trustedCertificateData;
	}

	public TrustedCertificateData getTrustedCertificateData() {
		return m_trustedCertificateData;
	}

}
