/*
 * Carries a cluster's messaging and multicast settings. These are the messaging mode, broadcast
 * channel, multicast address and port, send delay, TTL, buffer size, idle periods before timeout
 * and a data-encryption flag. Each setter stores its value as given and each getter returns it,
 * with no defaults or validation. So until set, the strings are null, the ints 0 and the flag
 * false.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigMulticastBean extends ConsoleValueObject {

    private String clusterMessagingMode;
    private String clusterBroadcastChannel;
    private String multicastAddress;
    /**
     * Stored as a plain int; the setter accepts any value, including negatives.
     */
    private int multicastPort;
    private int multicastSendDelay;
    private int multicastTTL;
    private int multicastBufferSize;
    private int idlePeriodsUntilTimeout;
    private boolean multicastDataEncryption;
    
    public String getClusterBroadcastChannel()
    {
    	return clusterBroadcastChannel;
    }
    
    public void setClusterBroadcastChannel(String clusterBroadcastChannel)
    {
    	this.clusterBroadcastChannel = clusterBroadcastChannel;
    	
    }
    
    public String getClusterMessagingMode() {
        return clusterMessagingMode;
    }
    
    public void setClusterMessagingMode(String value) {
    	this.clusterMessagingMode = value;
    }
    
    /**
     * Uses the is prefix for the boolean, so bean property tools see the property as
     * multicastDataEncryption.
     */
    public boolean isMulticastDataEncryption() {
    	return this.multicastDataEncryption;
    }
    
    public void setMulticastDataEncryption(boolean value) {
    	this.multicastDataEncryption = value;
    }

    public String getMulticastAddress() {
        return this.multicastAddress;
    }
    
    public void setMulticastAddress(String value) {
        this.multicastAddress = value;
    }
    
    public int getMulticastPort() {
        return this.multicastPort;
    }
    
    public void setMulticastPort(int value) {
        this.multicastPort = value;
    }
    
    public int getMulticastSendDelay() {
        return this.multicastSendDelay;
    }
    
    public void setMulticastSendDelay(int value) {
        this.multicastSendDelay = value;
    }
    
    public int getMulticastTTL() {
        return this.multicastTTL;
    }
    
    public void setMulticastTTL(int value) {
        this.multicastTTL = value;
    }
    
    public int getMulticastBufferSize() {
        return this.multicastBufferSize;
    }
    
    public void setMulticastBufferSize(int value) {
        this.multicastBufferSize = value;
    }
    
    public int getIdlePeriodsUntilTimeout() {
        return this.idlePeriodsUntilTimeout;
    }
    
    public void setIdlePeriodsUntilTimeout(int value) {
        this.idlePeriodsUntilTimeout = value;
    }
}
