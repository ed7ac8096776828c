/*
 * Holds one manager record as a plain value object: the constructor fills nine fields, setters and
 * getters expose all ten, and getManagerName derives a prefixed name from the shared static
 * prefix. managerAppName is the only field the constructor does not take, so it stays null until
 * setManagerAppName is called.
 */
package oracle.sysman.e2e.ad4j.pojo;

public class ManagersTable {

    /**
     * These fields are package-private, so other classes in this package can read and write them
     * without going through the setters.
     */
    String name, ip, status, monitoringStatus, buildVersion,managerAppName;
    int port, sslPort, managerId, agentMonitoredCount;

    /**
     * Public, static and not final: every instance shares this one prefix and getManagerName reads
     * it at each call, so assigning it changes the result for all objects at once.
     */
    public static String AD4J_MANAGER_NAME="jvmdengine";
    
    public ManagersTable(String name, String ip, int port, int sslPort, String status, String monitoringStatus, String buildVersion, int managerId, int agentMonitoredCount) {
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.sslPort = sslPort;
        this.status = status;
        this.monitoringStatus = monitoringStatus;
        this.buildVersion = buildVersion;
        this.managerId = managerId;
        this.agentMonitoredCount = agentMonitoredCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setSslPort(int sslPort) {
        this.sslPort = sslPort;
    }

    public int getSslPort() {
        return sslPort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setMonitoringStatus(String monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public String getMonitoringStatus() {
        return monitoringStatus;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setAgentMonitoredCount(int agentMonitoredCount) {
        this.agentMonitoredCount = agentMonitoredCount;
    }

    public int getAgentMonitoredCount() {
        return agentMonitoredCount;
    }    
    
    public void setManagerAppName(String managerAppName) {
        this.managerAppName = managerAppName;
    }    

    public String getManagerAppName() {
        return managerAppName;
    }    

    /**
     * Joins the prefix and name with no separator: a name of "2" gives "jvmdengine2", and a null
     * name yields "jvmdenginenull" by Java string concatenation.
     */
    public String getManagerName() {
        return AD4J_MANAGER_NAME+name;
    }    
    
}
