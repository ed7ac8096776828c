/*
 * Holds the connection and sizing details of one service instance node as plain strings, each
 * stored and returned exactly as given. No values are derived and none are checked, so the class
 * works as a simple carrier object.
 */
package oracle.sysman.db.cloudhomepage.model;

public class NodeInfo {
    private String serviceInstanceName;
    private String publicIp;
    private String sid;
    /**
     * Port, OCPU, memory and storage are kept as text with no numeric parsing or range check, so a
     * value such as "abc" is accepted and returned unchanged.
     */
    private String port;
    private String ocpu; 
    private String memory;
    private String storage;

    public NodeInfo() {
        super();
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getStorage() {
        return storage;
    }

    public void setServiceInstanceName(String serviceInstanceName) {
        this.serviceInstanceName = serviceInstanceName;
    }

    public String getServiceInstanceName() {
        return serviceInstanceName;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setOcpu(String ocpu) {
        this.ocpu = ocpu;
    }

    public String getOcpu() {
        return ocpu;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getMemory() {
        return memory;
    }
}
