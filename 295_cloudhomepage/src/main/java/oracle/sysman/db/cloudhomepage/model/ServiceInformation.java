/*
 * Holds the details of one database service as a mutable bean. It keeps string attributes for the
 * database, its host and its subscription, a list of NodeInfo entries and a nested
 * DatabaseServiceInfo. Each setter and getter only stores or returns its own field. getNodeCount
 * is the one derived value, and it is recomputed from the nodes list on every call. Several fields
 * carry JsonProperty names that differ from the field names, so incoming keys such as cpu, memory
 * and hostSize fill fields with other names. Sizes, ports and memory are all kept as text.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceInformation  {
    /**
     * The nested DatabaseServiceInfo is stored by reference, and the getter returns that same
     * object, so changes made through it show here.
     */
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
        return listener;
    }

    public void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public String getHostIP() {
        return hostIP;
    }

    public void setDbSize(String dbSize) {
        this.dbSize = dbSize;
    }

    public String getDbSize() {
        return dbSize;
    }

    public void setHostLogicalMem(String hostLogicalMem) {
        this.hostLogicalMem = hostLogicalMem;
    }

    public String getHostLogicalMem() {
        return hostLogicalMem;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setOracleSID(String oracleSID) {
        this.oracleSID = oracleSID;
    }

    public String getOracleSID() {
        return oracleSID;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDbType() {
        return dbType;
    }

    public void setOraclePort(String oraclePort) {
        this.oraclePort = oraclePort;
    }

    public String getOraclePort() {
        return oraclePort;
    }
    
    /**
     * No field backs this value. A null nodes list gives "0", and otherwise the list size is
     * returned as text, so three NodeInfo entries yield "3" and an empty list also yields "0".
     * There is no matching setter, so the count changes only through setNodes.
     */
    public String getNodeCount() {
        if ( nodes == null ) {
            return "0";
        }
        return nodes.size() + "";
    }

    /**
     * An explicit no-argument constructor lets a binder create an empty instance and then fill it
     * through the setters. Every field starts null.
     */
    public ServiceInformation() {
    }

    /**
     * The parameter is called serviceName, but the value goes into dbName, which JSON binds under
     * the key dbName.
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

    /**
     * The list is kept as given, not copied, so later changes to the caller's list also change
     * getNodes and getNodeCount.
     */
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

    /**
     * JsonProperty on a field sets the JSON key for the whole property, while the getters and
     * setters keep the Java names. The key cpu feeds totalOCPU, memory feeds totalMemory and
     * hostSize feeds totalStorage.
     */
    @JsonProperty("dbName")
    private String dbName;
    private String publicIp;
    private String hostIP;
    @JsonProperty("cpu")
    private String totalOCPU;
    @JsonProperty("memory")
    private String totalMemory;
    @JsonProperty("hostSize")
    private String totalStorage;

    private List<NodeInfo> nodes;

    /**
     * The JSON key identityDomain fills domainName.
     */
    @JsonProperty("identityDomain")
    private String domainName;

    private String edition;
    private String serviceLevel;

    private String location;
    private String subscriptionType;

    /**
     * The JSON key hostBootTime fills createdOn. The value stays as whatever text arrives, with no
     * parsing into a date.
     */
    @JsonProperty("hostBootTime")
    private String createdOn;

    @JsonProperty("createdBy")
    private String createdBy;

    /**
     * None of the fields from here to the end carries JsonProperty, so their JSON keys are the
     * field names as they stand.
     */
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
    private DatabaseServiceInfo moreInfo;
}
