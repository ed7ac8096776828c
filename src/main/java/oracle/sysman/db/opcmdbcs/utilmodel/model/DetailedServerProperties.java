/*
 * Holds one server entry from the servers listing that DetailedServerResponse fetches and parses,
 * with every value kept as a string. The JSON mapper fills it through the setters, so each JSON
 * key must match the setter name after "set" with its first letter lowered, for example pdbName,
 * listenerPort or creation_job_id. Unknown keys are ignored. No value is converted or validated,
 * so numbers such as the port or the storage size arrive as text and callers must parse them.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.sysman.emSDK.util.logging.Logger;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailedServerProperties {

    private String status;
    private String creation_job_id;
    private String creation_time;
    private String created_by;
    private String shape;
    private String sid;
    private String pdbName;
    /**
     * Kept as a string, so a numeric port is neither parsed nor range-checked here.
     */
    private String listenerPort;
    private String connect_descriptor;
    /**
     * Kept as text exactly as received; no unit is applied here.
     */
    private String storageAllocated;
    /**
     * The setter maps to the JSON key reservedIP, keeping the upper-case IP.
     */
    private String reservedIP;
    private String hostname;
    private static final String DBCS_REST_CALL = "/paas/service/dbcs/api/v1.1/instances/";
    private static Logger s_log = Logger.getLogger(DetailedServerProperties.class);  
    public void setPdbName(String pdbName) {
        this.pdbName = pdbName;
    }
    public String getPdbName() {
        return this.pdbName;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return this.status;
    }
    public void setCreation_job_id(String creation_job_id) {
        this.creation_job_id = creation_job_id;
    }
    public String getCreation_job_id() {
        return this.creation_job_id;
    }
    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }
    public String getCreation_time() {
        return this.creation_time;
    }
    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
    public String getCreated_by() {
        return this.created_by;
    }
    public void setShape(String shape) {
        this.shape = shape;
    }
    public String getShape() {
        return this.shape;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getSid() {
        return this.sid;
    }
    public void setListenerPort(String listenerPort) {
        this.listenerPort = listenerPort;
    }
    public String getListenerPort() {
        return this.listenerPort;
    }
    public void setConnect_descriptor(String connect_descriptor) {
        this.connect_descriptor = connect_descriptor;
    }
    public String getConnect_descriptor() {
        return this.connect_descriptor;
    }
    public void setStorageAllocated(String storageAllocated) {
        this.storageAllocated = storageAllocated;
    }
    public String getStorageAllocated() {
        return this.storageAllocated;
    }
    public void setReservedIP(String reservedIP) {
        this.reservedIP = reservedIP;
    }
    public String getReservedIP() {
        return this.reservedIP;
    }
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
    public String getHostname() {
        return this.hostname;
    }

}
