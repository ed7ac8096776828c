/*
 * Carries one pluggable database's details and the inputs for acting on it: identifiers, service
 * name, status, an admin name, password values, credential names, a home path and a numeric status
 * code. It is Serializable and binds from JSON, skipping unknown keys instead of failing on them.
 * Two setters write the same name field, so the name can arrive under either of two JSON keys.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PluggableDatabase implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not compute a version from the class shape. Changing
     * the fields leaves this ID the same.
     */
    private static final long serialVersionUID = 1L;

    private String conId;

    private String name;
    private String serviceName;
    private String status;

    private String pdbAdminName;
    private String pdbAdminPassword;
    private String destCdbCred;
    private String destHostCred;
    private String oracleHome;
    private String walletPassword;
    private String sysPassword;

    /**
     * A primitive int, so it is 0 when never set or when the JSON has no value for it.
     */
    private int statusCode;

    /**
     * The key pdbName is read through this setter and the key name through setPdbName. Both write
     * the same name field, so a payload carrying both keeps whichever is read last.
     */
    @JsonProperty("pdbName")
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
    public void setWalletPassword(String walletPassword) {
        this.walletPassword = walletPassword;
    }

    public String getWalletPassword() {
        return walletPassword;
    }

    /**
     * The second route into the name field. There is no getPdbName, so reading always goes through
     * getName.
     */
    @JsonProperty("name")
    public void setPdbName(String name) {
        this.name = name;
    }
    
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public String getConId() {
        return conId;
    }

    public void setPdbAdminName(String pdbAdminName) {
        this.pdbAdminName = pdbAdminName;
    }

    public String getPdbAdminName() {
        return pdbAdminName;
    }

    public void setPdbAdminPassword(String pdbAdminPassword) {
        this.pdbAdminPassword = pdbAdminPassword;
    }

    public String getPdbAdminPassword() {
        return pdbAdminPassword;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setDestCdbCred(String destCdbCred) {
        this.destCdbCred = destCdbCred;
    }

    public String getDestCdbCred() {
        return destCdbCred;
    }

    public void setDestHostCred(String destHostCred) {
        this.destHostCred = destHostCred;
    }

    public String getDestHostCred() {
        return destHostCred;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setSysPassword(String sysPassword) {
        this.sysPassword = sysPassword;
    }

    public String getSysPassword() {
        return sysPassword;
    }
}
