/*
 * Plain holder for one oracle_oaam member of an OAAM cluster, filled by
 * OAAMClusterHomeModel.fetchDeploymentsData and read by the page through getters. It has no logic
 * of its own: each field is what that method stored, and any field it could not fill keeps its
 * Java default.
 */
package oracle.sysman.emas.model.iam.oaam;

/*
 * OAAMDeploymentInfo class 
 * This class contains the information for each OAAM member target of an OAAM cluster 
 */
public class OAAMDeploymentInfo {
    //attributes
    private String instanceName;
    /**
     * Name of the last associated managed server target; serverDisplayName instead holds the
     * member's trimmed ServerNames property, or null when that property is absent.
     */
    private String serverName;
    /**
     * Host and port are text cut out of a server's service URL, and stay null when no URL could be
     * parsed for this member.
     */
    private String host;
    private String port;
    private String targetType;
    private String targetName;
    /**
     * Response status taken from the metrics; 0 when no response entry existed.
     */
    private int status;
    /**
     * Boxed so that null can mean the ResourceUsage metric returned no row.
     */
    private Float cpuUsage;
    private Float memoryUsage;
    /**
     * Login counts are metric deltas truncated from Float to int.
     */
    private int loginTotal;
    private int loginFailed;
    private int loginSuccess;
    private String serverDisplayName;

    public OAAMDeploymentInfo() {
    }

    //getter and setter methods for the fields above
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerDisplayName(String param) {
        this.serverDisplayName = param;
    }

    public String getServerDisplayName() {
        return serverDisplayName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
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

    public void setLoginTotal(int val) {
        this.loginTotal = val;
    }

    public int getLoginTotal() {
        return loginTotal;
    }

    public void setLoginFailed(int val) {
        this.loginFailed = val;
    }

    public int getLoginFailed() {
        return loginFailed;
    }

    public void setLoginSuccess(int val) {
        this.loginSuccess = val;
    }

    public int getLoginSuccess() {
        return loginSuccess;
    }

    public void setCpuUsage(Float cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public Float getCpuUsage() {
        return cpuUsage;
    }

    public void setMemoryUsage(Float memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public Float getMemoryUsage() {
        return memoryUsage;
    }
}
