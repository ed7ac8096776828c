package oracle.sysman.emas.model.rds;

import javax.management.ObjectName;

/**
 * Describes one port entry; only protocol, endPoint, state, virtualServer, host and walletName
 * have explicit null defaults, and the remaining fields are set through setters.
 */
public class Port {
    private String asInstanceName;
    private String targetName;
    private String targetType;
    private String internalId;
    private String component;
    /**
     * A primitive int, so a Port built with the no-argument constructor reports 0 until a value is
     * set.
     */
    private int portsInUse;
    private String portsRange;
    private String protocol = null;
    private String endPoint = null;
    private String state = null;
    private String virtualServer = null;
    private String host  = null;
    private String walletName  = null;
    /**
     * Read and written through getPortType and setPortType, not a getType/setType pair, so bean
     * property access uses the name "portType".
     */
    private String type;
    
    private ObjectName endPointMbeanName;
    /**
     * Set separately from targetName; the two fields are never kept in step.
     */
    private String asTargetName;

    public Port() {
    }

    /**
     * @param component
     * @param portsInUse
     * @param portsRange
     * @param protocol
     * @param endPoint
     * @param virtualServer
     * @param state
     * @param host
     * @param walletName
     */
    public Port(String component, int portsInUse, String portsRange,
                String protocol, String endPoint, String virtualServer,
                String state, String host, String walletName) {

      this.component = component;
      this.portsInUse = portsInUse;
      this.portsRange = portsRange;
      this.protocol = protocol;
      this.endPoint = endPoint;
      this.virtualServer = virtualServer;
      this.state = state;
      this.host = host;
      this.walletName = walletName;
    }

    /**
     * @param component the component to set
     */
    public void setComponent(String component) {
      this.component = component;
    }

    /**
     * @return the component
     */
    public String getComponent() {
      return component;
    }

    /**
     * @param val the port type to set
     */
    public void setPortType(String val) {
        this.type = val;
    }
    
    /**
     * @return the port type
     */
    public String getPortType() {
        return type;
    }

    /**
     * @param name the instance name to set
     */
    public void setInstanceName(String name) {
        // Stored in asInstanceName, so the bean property here is "instanceName", not
        // "asInstanceName".
        this.asInstanceName = name;
    }
    
    /**
     * @return the instance name
     */
    public String getInstanceName() {
        return this.asInstanceName;
    }
    
    /**
     * @param portsInUse the portsInUse to set
     */
    public void setPortsInUse(int portsInUse) {
      this.portsInUse = portsInUse;
    }

    /**
     * @return the portsInUse
     */
    public int getPortsInUse() {
      return portsInUse;
    }

    /**
     * @param portsRange the portsRange to set
     */
    public void setPortsRange(String portsRange) {
      this.portsRange = portsRange;
    }

    /**
     * @return the portsRange
     */
    public String getPortsRange() {
      return portsRange;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol) {
      this.protocol = protocol;
    }

    /**
     * @return the protocol
     */
    public String getProtocol() {
      return protocol;
    }

    /**
     * @param endPoint the endPoint to set
     */
    public void setEndPoint(String endPoint) {
      this.endPoint = endPoint;
    }

    /**
     * @return the endPoint
     */
    public String getEndPoint() {
      return endPoint;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
      this.state = state;
    }

    /**
     * @return the state
     */
    public String getState() {
      return state;
    }


    /**
     * @param virtualServer the virtualServer to set
     */
    public void setVirtualServer(String virtualServer) {
      this.virtualServer = virtualServer;
    }

    /**
     * @return the virtualServer
     */
    public String getVirtualServer() {
      return virtualServer;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
      this.host = host;
    }

    /**
     * @return the host
     */
    public String getHost() {
      return host;
    }

    /**
     * @param walletName the walletName to set
     */
    public void setWalletName(String walletName) {
      this.walletName = walletName;
    }

    /**
     * @return the walletName
     */
    public String getWalletName() {
      return walletName;
    }
    
    public void setTargetName(String targetName) {
      this.targetName = targetName;
    }

    public String getTargetName() {
      return targetName;
    }

    public void setTargetType(String targetType) {
      this.targetType = targetType;
    }

    public String getTargetType() {
      return targetType;
    }

    public void setInternalId(String internalId) {
      this.internalId = internalId;
    }

    public String getInternalId() {
      return internalId;
    }
    
    public void setEndPointMbeanName(ObjectName endPointMbeanName){
      this.endPointMbeanName = endPointMbeanName;
    }
    
    public ObjectName getEndPointMbeanName(){
      return endPointMbeanName;
    }
    
    public void setAsTargetName(String targetName){
      this.asTargetName = targetName;
    }

    public String getAsTargetName(){
      return asTargetName;
    }
}
