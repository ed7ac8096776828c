/*
 * Collects what is shown about one database service: database, host, size, edition, connection and
 * backup details, plus a list of nodes. Jackson maps several fields to JSON names that differ from
 * the Java names, so a field's Java name and its JSON key must be read together. The full service
 * record can be attached as a nested DatabaseServiceInfo through moreInfo. Apart from
 * getNodeCount, which counts the nodes list, every member only stores or returns a value.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON properties are skipped when Jackson reads this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceInformation {

	@JsonProperty(value="dbName") private String dbName;
	private String publicIp;
	private String hostIP;
	/**
	 * Together with the next two fields, renames the JSON keys: totalOCPU is read and written as
	 * "cpu", totalMemory as "memory" and totalStorage as "hostSize", while the Java accessors keep
	 * the field names.
	 */
	@JsonProperty(value="cpu") private String totalOCPU;
	@JsonProperty(value="memory") private String totalMemory;
	@JsonProperty(value="hostSize") private String totalStorage;
	private List<NodeInfo> nodes;
	/**
	 * Exchanged in JSON as "identityDomain", not "domainName".
	 */
	@JsonProperty(value="identityDomain") private String domainName;
	private String edition;
	private String serviceLevel;
	private String location;
	private String subscriptionType;
	/**
	 * Exchanged in JSON as "hostBootTime", so setCreatedOn is fed from that key.
	 */
	@JsonProperty(value="hostBootTime") private String createdOn;
	@JsonProperty(value="createdBy") private String createdBy;
	private String connectString;
	private String backupDestination; 
	private String dbType;
	private String oraclePort; 
	private String oracleSID;
	private String version;
	private String dbSize;
	private String hostLogicalMem;
	private String listener;
	private String dbTargetName;
	private String dbTargetType;
	/**
	 * When Jackson writes this nested object, getters on DatabaseServiceInfo such as getOcpu and
	 * getMemory also produce output values.
	 */
	private DatabaseServiceInfo moreInfo;
	
	public void setMoreInfo(DatabaseServiceInfo moreInfo) {
		this.moreInfo = moreInfo;
	}

	public DatabaseServiceInfo getMoreInfo() {
		return moreInfo;
	}
	
	public void setDbTargetName(String dbTargetName) {
		this.dbTargetName = dbTargetName;
	}

	public String getDbTargetName() {
		return dbTargetName;
	}
	
	public void setDbTargetType(String dbTargetType) {
		this.dbTargetType = dbTargetType;
	}

	public String getDbTargetType() {
		return dbTargetType;
	}
	
	
	
	
	public void setListener(String listener) {
		this.listener = listener;
	}
	
	public String getListener() {
		return this.listener;
	}
	
	public void setHostIP(String hostIP) {
		this.hostIP = hostIP;
	}
	
	public String getHostIP() {
		return this.hostIP;
	}
	
	public void setDbSize(String dbSize) {
		this.dbSize = dbSize;
	}
	
	public String getDbSize() {
		return this.dbSize;
	}
	
	public void setHostLogicalMem(String hostLogicalMem) {
		this.hostLogicalMem = hostLogicalMem;
	}
	
	public String getHostLogicalMem() {
		return this.hostLogicalMem;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getVersion() {
		return this.version;
	}
	
	public void setOracleSID(String oracleSID) {
		this.oracleSID = oracleSID;
	}
	
	public String getOracleSID() {
		return this.oracleSID;
	}
	
	
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	
	public String getDbType() {
		return this.dbType;
	}
	
	
	public void setOraclePort(String oraclePort) {
		this.oraclePort = oraclePort;
	}
	
	public String getOraclePort() {
		return this.oraclePort;
	}
	
	/**
	 * Returns the node count as a string, for example "3" for three nodes, and "0" when the list
	 * is null or empty.
	 */
	public String getNodeCount() {
		if(this.nodes == null) {
			return "0";
		}
		return "" + this.nodes.size();
	}
	
	/**
	 * Stores into dbName even though the parameter is named serviceName; the JSON key is "dbName".
	 */
	public void setDbName(String serviceName) {
		this.dbName = serviceName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setPublicIp(String publicIp) {
		this.publicIp = publicIp;
	}

	public String getPublicIp() {
		return publicIp;
	}

	public void setTotalOCPU(String totalOCPU) {
		this.totalOCPU = totalOCPU;
	}

	public String getTotalOCPU() {
		return totalOCPU;
	}

	public void setTotalMemory(String totalMemory) {
		this.totalMemory = totalMemory;
	}

	public String getTotalMemory() {
		return totalMemory;
	}

	public void setNodes(List<NodeInfo> nodes) {
		this.nodes = nodes;
	}

	public List<NodeInfo> getNodes() {
		return nodes;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getEdition() {
		return edition;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setTotalStorage(String totalStorage) {
		this.totalStorage = totalStorage;
	}

	public String getTotalStorage() {
		return totalStorage;
	}

	public void setSubscriptionType(String subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	public String getSubscriptionType() {
		return subscriptionType;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setConnectString(String connecString) {
		this.connectString = connecString;
	}

	public String getConnectString() {
		return connectString;
	}

	public void setBackupDestination(String backupDestination) {
		this.backupDestination = backupDestination;
	}

	public String getBackupDestination() {
		return backupDestination;
	}
	
	
	
}
