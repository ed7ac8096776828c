package oracle.sysman.as.coherence.model.dvo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.utils.DAOUtils;

/**
 * Holds one cluster node's configuration values and flattens them into a column-keyed map. The
 * node-level fields are copied by Object.clone, so strings, primitives and the well-known address
 * list are shared with the copy, while the runtime model gets a copy of its own.
 */
public class NodeConfigModel extends BaseConfigModel implements Cloneable {

    private String nodeId;

    private double machineId;

    private String machineName;

    private String memberName;

    private String siteName;

    private String multicastAddress;

    private int multicastPort;

    private String multicastEnabled;

    private double multicastTttl;

    private int multicastThreshold;

    private String unicastAddress;

    private int unicastPort;

    private String rackName;

    private String roleName;

    private String timestamp;

    private String refreshTime;

    private String productEdition;

    private String processName;

    private double memoryMaxMB;

    private String nackEnabled;

    private String flowControlEnabled;

    private int bufferPublishSize;

    private int bufferReceiveSize;

    private int burstCount;

    private int burstDelay;

    private int resendDelay;

    private int sendAckDelay;

    private int trafficJamCount;

    private int trafficJamDelay;

    private int loggingLevel;

    private long loggingLimit;

    private String loggingFormat;

    private String quorumStatus;

    private int cpuCount;

    private int status;

    private String clusterName;

    private String wellknownAddresses;

    /**
     * Built up by addWellKnownAdress. It is read only when the wellknownAddresses string has not
     * been set.
     */
    private List<String> wellKnownAdressList;

    private RuntimeConfigModel runtimeConfigModel;

    /**
     * Same as toMap(false), so BurstCount and BurstDelay are included.
     */
    public Map toMap() {
        return toMap(false);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy from super.clone still points at the same runtime model, so the next
        // step replaces it with a clone. Without that, changes made through the copy's runtime
        // model would show up in this object.
        NodeConfigModel ncm = (NodeConfigModel) super.clone();
        if (runtimeConfigModel != null) {
            ncm.setRuntimeConfigModel((RuntimeConfigModel) runtimeConfigModel.clone());
        }
        return ncm;
    }

    /**
     * Keys come from the two column arrays at the end of the class, by position. Reordering either
     * array, or inserting into it, silently attaches values to the wrong column names. When
     * excludePreV36Metrics is true, the BurstCount and BurstDelay keys are left out entirely
     * rather than set to null. Unset string fields are stored as null values, and numeric fields
     * are boxed, so an unset number appears as 0.
     */
    public Map toMap(boolean excludePreV36Metrics) {
        Map map = new HashMap();
        map.put(s_nodeConfigStrMetricColumns[0], this.nodeId);
        map.put(s_nodeConfigStrMetricColumns[1], this.machineName);
        map.put(s_nodeConfigStrMetricColumns[2], this.siteName);
        map.put(s_nodeConfigStrMetricColumns[3], this.memberName);
        map.put(s_nodeConfigStrMetricColumns[4], this.rackName);
        map.put(s_nodeConfigStrMetricColumns[5], this.processName);
        map.put(s_nodeConfigStrMetricColumns[6], this.roleName);
        map.put(s_nodeConfigStrMetricColumns[7], this.refreshTime);
        map.put(s_nodeConfigStrMetricColumns[8], this.timestamp);
        map.put(s_nodeConfigStrMetricColumns[9], this.multicastAddress);
        map.put(s_nodeConfigStrMetricColumns[10], this.multicastEnabled);
        map.put(s_nodeConfigStrMetricColumns[11], this.unicastAddress);
        map.put(s_nodeConfigStrMetricColumns[12], this.productEdition);
        map.put(s_nodeConfigStrMetricColumns[13], this.nackEnabled);
        map.put(s_nodeConfigStrMetricColumns[14], this.flowControlEnabled);
        map.put(s_nodeConfigStrMetricColumns[15], this.loggingFormat);
        map.put(s_nodeConfigStrMetricColumns[16], this.quorumStatus);

        // Primitive values are autoboxed. For example, multicastPort 8088 is stored as an Integer,
        // and memoryMaxMB as a Double.
        map.put(s_nodeConfigMetricColumns[0], this.multicastPort);
        map.put(s_nodeConfigMetricColumns[1], this.multicastTttl);
        map.put(s_nodeConfigMetricColumns[2], this.multicastThreshold);
        map.put(s_nodeConfigMetricColumns[3], this.unicastPort);
        map.put(s_nodeConfigMetricColumns[4], this.sendAckDelay);
        map.put(s_nodeConfigMetricColumns[5], this.memoryMaxMB);
        map.put(s_nodeConfigMetricColumns[6], this.bufferPublishSize);
        map.put(s_nodeConfigMetricColumns[7], this.bufferReceiveSize);
        if (!excludePreV36Metrics) {
            map.put(s_nodeConfigMetricColumns[8], this.burstCount);
            map.put(s_nodeConfigMetricColumns[9], this.burstDelay);
        }
        map.put(s_nodeConfigMetricColumns[10], this.resendDelay);
        map.put(s_nodeConfigMetricColumns[11], this.trafficJamCount);
        map.put(s_nodeConfigMetricColumns[12], this.trafficJamDelay);
        map.put(s_nodeConfigMetricColumns[13], this.loggingLevel);
        map.put(s_nodeConfigMetricColumns[14], this.loggingLimit);

        // This key is a literal rather than an entry in the column arrays, so changing either
        // array does not affect it.
        map.put("CpuCount", this.getCpuCount());

        // getCurrentStatus is inherited from the base class; the status field of this class is not
        // read here.
        map.put("CURRENT_STATUS", this.getCurrentStatus());

        // Now output the multiple (but not null) RuntimeConfigModel values
        if (this.runtimeConfigModel != null) {
            // Runtime entries are copied last, so any key they share with the node columns above
            // overwrites the node value. This reads the field directly rather than calling
            // getRuntimeConfigModel, so a null runtime model adds nothing and is not created as a
            // side effect.
            map.putAll(this.runtimeConfigModel.toMap());

        }
        return map;
    }

    /**
     * @param nodeId
     *            The nodeId to set.
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return Returns the nodeId.
     */
    public String getNodeId() {
        return this.nodeId;
    }

    /**
     * @param machineId
     *            The machineId to set.
     */
    public void setMachineId(double machineId) {
        this.machineId = machineId;
    }

    /**
     * @return Returns the machineId.
     */
    public double getMachineId() {
        return this.machineId;
    }

    /**
     * @param machineName
     *            The machineName to set.
     */
    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    /**
     * @return Returns the machineName.
     */
    public String getMachineName() {
        // Use AGENT METRIC OracleCohMachineName only if it not null and not empty string
        // Else returns machineName metric value
        if (this.runtimeConfigModel != null && this.runtimeConfigModel.getOracleCohMachineName() != null
                && !this.runtimeConfigModel.getOracleCohMachineName().isEmpty())
            return this.runtimeConfigModel.getOracleCohMachineName();
        return this.machineName;
    }

    /**
     * @param memberName
     *            The memberName to set.
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * @return Returns the memberName.
     */
    public String getMemberName() {
        return this.memberName;
    }

    /**
     * @param siteName
     *            The siteName to set.
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * @return Returns the siteName.
     */
    public String getSiteName() {
        return this.siteName;
    }

    /**
     * @param multicastAddress
     *            The multicastAddress to set.
     */
    public void setMulticastAddress(String multicastAddress) {
        this.multicastAddress = multicastAddress;
    }

    /**
     * @return Returns the multicastAddress.
     */
    public String getMulticastAddress() {
        return this.multicastAddress;
    }

    /**
     * @param multicastPort
     *            The multicastPort to set.
     */
    public void setMulticastPort(int multicastPort) {
        this.multicastPort = multicastPort;
    }

    /**
     * @return Returns the multicastPort.
     */
    public int getMulticastPort() {
        return this.multicastPort;
    }

    /**
     * @param multicastEnabled
     *            The multicastEnabled to set.
     */
    public void setMulticastEnabled(String multicastEnabled) {
        this.multicastEnabled = multicastEnabled;
    }

    /**
     * @return Returns the multicastEnabled.
     */
    public String getMulticastEnabled() {
        return this.multicastEnabled;
    }

    /**
     * @param multicastTttl
     *            The multicastTttl to set.
     */
    public void setMulticastTttl(double multicastTttl) {
        this.multicastTttl = multicastTttl;
    }

    /**
     * @return Returns the multicastTttl.
     */
    public double getMulticastTttl() {
        return this.multicastTttl;
    }

    /**
     * @param multicastThreshold
     *            The multicastThreshold to set.
     */
    public void setMulticastThreshold(int multicastThreshold) {
        this.multicastThreshold = multicastThreshold;
    }

    /**
     * @return Returns the multicastThreshold.
     */
    public int getMulticastThreshold() {
        return this.multicastThreshold;
    }

    /**
     * @param unicastAddress
     *            The unicastAddress to set.
     */
    public void setUnicastAddress(String unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    /**
     * @return Returns the unicastAddress.
     */
    public String getUnicastAddress() {
        return this.unicastAddress;
    }

    /**
     * @param unicastPort
     *            The unicastPort to set.
     */
    public void setUnicastPort(int unicastPort) {
        this.unicastPort = unicastPort;
    }

    /**
     * @return Returns the unicastPort.
     */
    public int getUnicastPort() {
        return this.unicastPort;
    }

    /**
     * @param rackName
     *            The rackName to set.
     */
    public void setRackName(String rackName) {
        this.rackName = rackName;
    }

    /**
     * @return Returns the rackName.
     */
    public String getRackName() {
        return this.rackName;
    }

    /**
     * @param roleName
     *            The roleName to set.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * @return Returns the roleName.
     */
    public String getRoleName() {
        return this.roleName;
    }

    /**
     * @param timestamp
     *            The timestamp to set.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return Returns the timestamp.
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * @param refreshTime
     *            The refreshTime to set.
     */
    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * @return Returns the refreshTime.
     */
    public String getRefreshTime() {
        return this.refreshTime;
    }

    /**
     * @param productEdition
     *            The productEdition to set.
     */
    public void setProductEdition(String productEdition) {
        this.productEdition = productEdition;
    }

    /**
     * @return Returns the productEdition.
     */
    public String getProductEdition() {
        return this.productEdition;
    }

    /**
     * @param processName
     *            The processName to set.
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * @return Returns the processName.
     */
    public String getProcessName() {
        return this.processName;
    }

    /**
     * @param memoryMaxMB
     *            The memoryMaxMB to set.
     */
    public void setMemoryMaxMB(double memoryMaxMB) {
        this.memoryMaxMB = memoryMaxMB;
    }

    /**
     * @return Returns the memoryMaxMB.
     */
    public double getMemoryMaxMB() {
        return this.memoryMaxMB;
    }

    /**
     * @param nackEnabled
     *            The nackEnabled to set.
     */
    public void setNackEnabled(String nackEnabled) {
        this.nackEnabled = nackEnabled;
    }

    /**
     * @return Returns the nackEnabled.
     */
    public String getNackEnabled() {
        return this.nackEnabled;
    }

    /**
     * @param flowControlEnabled
     *            The flowControlEnabled to set.
     */
    public void setFlowControlEnabled(String flowControlEnabled) {
        this.flowControlEnabled = flowControlEnabled;
    }

    /**
     * @return Returns the flowControlEnabled.
     */
    public String getFlowControlEnabled() {
        return this.flowControlEnabled;
    }

    /**
     * @param bufferPublishSize
     *            The bufferPublishSize to set.
     */
    public void setBufferPublishSize(int bufferPublishSize) {
        this.bufferPublishSize = bufferPublishSize;
    }

    /**
     * @return Returns the bufferPublishSize.
     */
    public int getBufferPublishSize() {
        return this.bufferPublishSize;
    }

    /**
     * @param bufferReceiveSize
     *            The bufferReceiveSize to set.
     */
    public void setBufferReceiveSize(int bufferReceiveSize) {
        this.bufferReceiveSize = bufferReceiveSize;
    }

    /**
     * @return Returns the bufferReceiveSize.
     */
    public int getBufferReceiveSize() {
        return this.bufferReceiveSize;
    }

    /**
     * @param burstCount
     *            The burstCount to set.
     */
    public void setBurstCount(int burstCount) {
        this.burstCount = burstCount;
    }

    /**
     * @return Returns the burstCount.
     */
    public int getBurstCount() {
        return this.burstCount;
    }

    /**
     * @param burstDelay
     *            The burstDelay to set.
     */
    public void setBurstDelay(int burstDelay) {
        this.burstDelay = burstDelay;
    }

    /**
     * @return Returns the burstDelay.
     */
    public int getBurstDelay() {
        return this.burstDelay;
    }

    /**
     * @param resendDelay
     *            The resendDelay to set.
     */
    public void setResendDelay(int resendDelay) {
        this.resendDelay = resendDelay;
    }

    /**
     * @return Returns the resendDelay.
     */
    public int getResendDelay() {
        return this.resendDelay;
    }

    /**
     * @param sendAckDelay
     *            The sendAckDelay to set.
     */
    public void setSendAckDelay(int sendAckDelay) {
        this.sendAckDelay = sendAckDelay;
    }

    /**
     * @return Returns the sendAckDelay.
     */
    public int getSendAckDelay() {
        return this.sendAckDelay;
    }

    /**
     * @param trafficJamCount
     *            The trafficJamCount to set.
     */
    public void setTrafficJamCount(int trafficJamCount) {
        this.trafficJamCount = trafficJamCount;
    }

    /**
     * @return Returns the trafficJamCount.
     */
    public int getTrafficJamCount() {
        return this.trafficJamCount;
    }

    /**
     * @param trafficJamDelay
     *            The trafficJamDelay to set.
     */
    public void setTrafficJamDelay(int trafficJamDelay) {
        this.trafficJamDelay = trafficJamDelay;
    }

    /**
     * @return Returns the trafficJamDelay.
     */
    public int getTrafficJamDelay() {
        return this.trafficJamDelay;
    }

    /**
     * @param loggingLevel
     *            The loggingLevel to set.
     */
    public void setLoggingLevel(int loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    /**
     * @return Returns the loggingLevel.
     */
    public int getLoggingLevel() {
        return this.loggingLevel;
    }

    /**
     * @param loggingLimit
     *            The loggingLimit to set.
     */
    public void setLoggingLimit(long loggingLimit) {
        this.loggingLimit = loggingLimit;
    }

    /**
     * @return Returns the loggingLimit.
     */
    public long getLoggingLimit() {
        return this.loggingLimit;
    }

    /**
     * @param loggingFormat
     *            The loggingFormat to set.
     */
    public void setLoggingFormat(String loggingFormat) {
        this.loggingFormat = loggingFormat;
    }

    /**
     * @return Returns the loggingFormat.
     */
    public String getLoggingFormat() {
        return this.loggingFormat;
    }

    /**
     * @param wellKnownAdress
     *            add to this.wellKnownAdressList.
     */
    public void addWellKnownAdress(String wellKnownAdress) {
        if (this.wellKnownAdressList == null)
            this.wellKnownAdressList = new ArrayList<String>();
        if (wellKnownAdress != null)
            this.wellKnownAdressList.add(wellKnownAdress);
    }

    /**
     * @param wellknownAddresses
     *            The wellknownAddresses to set.
     */
    public void setWellknownAddresses(String wellknownAddresses) {
        this.wellknownAddresses = wellknownAddresses;
    }

    /**
     * Getter for wellknownAddresses.
     * 
     * @return wellknownAddresses separated by ", ".
     */
    public String getWellknownAddresses() {
        return getWellknownAddresses(", ");
    }

    /**
     * Getter for wellknownAddresses.
     * 
     * @param sep
     *            separator between addresses.
     * @return wellknownAddresses.
     */
    public String getWellknownAddresses(String sep) {
        // if the actual value of wellknownAddresses is set, returns it.
        if (this.wellknownAddresses != null)
            return this.wellknownAddresses;
        // creates well-known addresses list
        if (this.wellKnownAdressList != null && this.wellKnownAdressList.size() > 0)
            return DAOUtils.collectionToString(this.wellKnownAdressList, sep);

        return null;
    }

    /**
     * @param runtimeConfigModel
     *            The runtimeConfigModel to set.
     */
    public void setRuntimeConfigModel(RuntimeConfigModel runtimeConfigModel) {
        this.runtimeConfigModel = runtimeConfigModel;
    }

    /**
     * @return Returns the runtimeConfigModel.
     */
    public RuntimeConfigModel getRuntimeConfigModel() {
        // Instantiate a RuntimeConfigModel if there isn't one already
        if (this.runtimeConfigModel == null)
            this.runtimeConfigModel = new RuntimeConfigModel();

        return this.runtimeConfigModel;
    }

    /**
     * @param quorumStatus
     *            The quorumStatus to set.
     */
    public void setQuorumStatus(String quorumStatus) {
        this.quorumStatus = quorumStatus;
    }

    /**
     * @return Returns the main node quorumStatus.
     */
    public String getQuorumStatus() {
        return this.quorumStatus;
    }

    /**
     * @param cpuCount
     *            The Count to set.
     */
    public void setCpuCount(int cpuCount) {
        this.cpuCount = cpuCount;
    }

    /**
     * @return Returns the main node cpuCount.
     */
    public int getCpuCount() {
        return this.cpuCount;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return Returns the main node status.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * @param clusterName
     *            The clusterName to set.
     */
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * @return Returns the main node clusterName.
     */
    public String getClusterName() {
        return this.clusterName;
    }

    /**
     * Position i must match the string field put at index i in toMap. For example, index 7 is
     * RefreshTime and index 8 is Timestamp.
     */
    private static final String[] s_nodeConfigStrMetricColumns = new String[] { "Id",
            "MachineName", "SiteName", "MemberName", "RackName",
            "ProcessName", "RoleName", "RefreshTime", "Timestamp",
            "MulticastAddress", "MulticastEnabled", "UnicastAddress",
            "ProductEdition", "NackEnabled", "FlowControlEnabled",
            "LoggingFormat", "QuorumStatus" };

    /**
     * Position i must match the numeric field put at index i in toMap. Indexes 8 and 9, BurstCount
     * and BurstDelay, are the ones skipped when excludePreV36Metrics is true.
     */
    private static final String[] s_nodeConfigMetricColumns = new String[] { "MulticastPort",
            "MulticastTTL", "MulticastThreshold", "UnicastPort",
            "SendAckDelay", "MemoryMaxMB", "BufferPublishSize",
            "BufferReceiveSize", "BurstCount", "BurstDelay",
            "ResendDelay", "TrafficJamCount", "TrafficJamDelay",
            "LoggingLevel", "LoggingLimit" };
}
