/*
 * Collects the status and connection details for one monitored target, its agent, its manager and
 * an associated log viewer target into a single mutable holder. It is filled either all at once by
 * the 24-argument constructor or field by field through setters. Apart from plain accessors, two
 * methods derive display names by keeping only the text after the last slash, one from targetName
 * and one from logViewerTargetName. Ports, times, percentages and the enabled values are kept as
 * strings exactly as supplied; only managerUp, managerHostReachable and enableLogHandlerButton are
 * booleans.
 */
package oracle.sysman.e2e.ad4j.pojo;

public class TargetStatusConnectionDetails {

    private String targetName;
    private String targetType;
    private String jvmUpSince;
    private String upSince;
    private String upSinceLabel;
    private String availabilityPercentageVal;
    private String availabilityPercentageLabel;
    private String agentStatus;
    private String agentHost;
    /**
     * Agent and manager ports are strings, so no numeric range check happens here. An empty or
     * non-numeric value is stored unchanged.
     */
    private String agentPort;
    private String managerHost;
    private String managerPort;
    private String managerSslPort;
    /**
     * The connection time is kept as preformatted text, not a Date, so nothing here can compare or
     * reformat it.
     */
    private String lastConnectionTime;
    private String managerStatus;
    private String managerUrl;
    /**
     * managerUp and managerStatus are stored independently, and nothing here keeps the boolean
     * consistent with the status text.
     */
    private boolean managerUp;
    private boolean managerHostReachable;
    private String logViewerTargetName;
    private String logViewerTargetType;
    private boolean enableLogHandlerButton;
    private String targetStatus;
    /**
     * Both enabled values are plain strings; the class attaches no meaning to their content.
     */
    private String bciEnabled;
    private String monitoringEnabled;

    /**
     * Arguments follow the field declaration order exactly. Because most of them are adjacent
     * Strings, swapping two compiles without error and silently stores values in the wrong fields.
     */
    public TargetStatusConnectionDetails(String targetName, String targetType, String jvmUpSince, String upSince, String upSinceLabel, String availabilityPercentageVal,
            String availabilityPercentageLabel, String agentStatus, String agentHost, String agentPort, String managerHost, String managerPort, 
            String managerSslPort, String lastConnectionTime, String managerStatus, String managerUrl, boolean managerUp, boolean managerHostReachable,
            String logViewerTargetName, String logViewerTargetType, boolean enableLogHandlerButton, String targetStatus, String bciEnabled,
            String monitoringEnabled) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.jvmUpSince = jvmUpSince;
        this.upSince = upSince;
        this.upSinceLabel = upSinceLabel;
        this.availabilityPercentageVal = availabilityPercentageVal;
        this.availabilityPercentageLabel = availabilityPercentageLabel;
        this.agentStatus = agentStatus;
        this.agentHost = agentHost;
        this.agentPort = agentPort;
        this.managerHost = managerHost;
        this.managerPort = managerPort;
        this.managerSslPort = managerSslPort;
        this.lastConnectionTime = lastConnectionTime;
        this.managerStatus = managerStatus;
        this.managerUrl = managerUrl;
        this.managerUp = managerUp;
        this.managerHostReachable = managerHostReachable;
        this.logViewerTargetName = logViewerTargetName;
        this.logViewerTargetType = logViewerTargetType;
        this.enableLogHandlerButton = enableLogHandlerButton;
        this.targetStatus = targetStatus;
        this.bciEnabled = bciEnabled;
        this.monitoringEnabled = monitoringEnabled;
    }

    /**
     * Leaves every String null and every boolean false. Both display-name methods therefore return
     * null until their source names are set.
     */
    public TargetStatusConnectionDetails() {
    }

    /**
     * getTargetDisplayName reads this value at each call and caches nothing, so a new name changes
     * the display name immediately.
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
    
    /**
     * Returns null or the empty string unchanged; otherwise lastIndexOf finds the last slash and
     * the pre-increment moves just past it. For "/a/b/server1" the index is 4 and substring(5)
     * yields "server1". With no slash the index is -1, becomes 0, and the whole name comes back. A
     * trailing slash, as in "x/", yields "".
     */
    public String getTargetDisplayName() {        
        if(targetName == null || targetName.isEmpty()){
            return targetName;
        }
        int index = targetName.lastIndexOf("/");
        String displayName = targetName.substring(++index);
        return displayName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setJvmUpSince(String jvmUpSince) {
        this.jvmUpSince = jvmUpSince;
    }

    public String getJvmUpSince() {
        return jvmUpSince;
    }

    public void setUpSince(String upSince) {
        this.upSince = upSince;
    }

    public String getUpSince() {
        return upSince;
    }

    public void setUpSinceLabel(String upSinceLabel) {
        this.upSinceLabel = upSinceLabel;
    }

    public String getUpSinceLabel() {
        return upSinceLabel;
    }

    public void setAvailabilityPercentageVal(String availabilityPercentageVal) {
        this.availabilityPercentageVal = availabilityPercentageVal;
    }

    public String getAvailabilityPercentageVal() {
        return availabilityPercentageVal;
    }

    public void setAvailabilityPercentageLabel(String availabilityPercentageLabel) {
        this.availabilityPercentageLabel = availabilityPercentageLabel;
    }

    public String getAvailabilityPercentageLabel() {
        return availabilityPercentageLabel;
    }

    public void setAgentStatus(String agentStatus) {
        this.agentStatus = agentStatus;
    }

    public String getAgentStatus() {
        return agentStatus;
    }

    public void setAgentHost(String agentHost) {
        this.agentHost = agentHost;
    }

    public String getAgentHost() {
        return agentHost;
    }

    public void setAgentPort(String agentPort) {
        this.agentPort = agentPort;
    }

    public String getAgentPort() {
        return agentPort;
    }

    public void setManagerHost(String managerHost) {
        this.managerHost = managerHost;
    }

    public String getManagerHost() {
        return managerHost;
    }

    public void setManagerPort(String managerPort) {
        this.managerPort = managerPort;
    }

    public String getManagerPort() {
        return managerPort;
    }

    public void setManagerSslPort(String managerSslPort) {
        this.managerSslPort = managerSslPort;
    }

    public String getManagerSslPort() {
        return managerSslPort;
    }

    public void setLastConnectionTime(String lastConnectionTime) {
        this.lastConnectionTime = lastConnectionTime;
    }

    public String getLastConnectionTime() {
        return lastConnectionTime;
    }

    public void setManagerStatus(String managerStatus) {
        this.managerStatus = managerStatus;
    }

    public String getManagerStatus() {
        return managerStatus;
    }

    public void setManagerUrl(String managerUrl) {
        this.managerUrl = managerUrl;
    }

    public String getManagerUrl() {
        return managerUrl;
    }

    /**
     * Setting this flag does not update managerStatus or managerHostReachable; each must be set on
     * its own.
     */
    public void setManagerUp(boolean managerUp) {
        this.managerUp = managerUp;
    }

    public boolean isManagerUp() {
        return managerUp;
    }

    public void setManagerHostReachable(boolean managerHostReachable) {
        this.managerHostReachable = managerHostReachable;
    }

    public boolean isManagerHostReachable() {
        return managerHostReachable;
    }

    /**
     * This is the source for getWLSTargetDisplayName, which reads it at every call.
     */
    public void setLogViewerTargetName(String logViewerTargetName) {
        this.logViewerTargetName = logViewerTargetName;
    }

    public String getLogViewerTargetName() {
        return logViewerTargetName;
    }

    public void setLogViewerTargetType(String logViewerTargetType) {
        this.logViewerTargetType = logViewerTargetType;
    }

    public String getLogViewerTargetType() {
        return logViewerTargetType;
    }

    /**
     * Stored as given, with no other field consulted, so the flag may be true even while
     * logViewerTargetName is null.
     */
    public void setEnableLogHandlerButton(boolean enableLogHandlerButton) {
        this.enableLogHandlerButton = enableLogHandlerButton;
    }

    public boolean isEnableLogHandlerButton() {
        return enableLogHandlerButton;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }

    public String getTargetStatus() {
        return targetStatus;
    }

    public void setBciEnabled(String bciEnabled) {
        this.bciEnabled = bciEnabled;
    }

    public String getBciEnabled() {
        return bciEnabled;
    }

    public void setMonitoringEnabled(String monitoringEnabled) {
        this.monitoringEnabled = monitoringEnabled;
    }

    public String getMonitoringEnabled() {
        return monitoringEnabled;
    }

    /**
     * Applies the same slash-trimming rule as getTargetDisplayName, but to logViewerTargetName.
     * "domain/server" gives "server", a name with no slash is returned whole, and null or empty is
     * returned as is.
     */
    public String getWLSTargetDisplayName() {        
        if (logViewerTargetName == null || logViewerTargetName.isEmpty()) {
            return logViewerTargetName;
        }
        int index = logViewerTargetName.lastIndexOf("/");
        String displayName = logViewerTargetName.substring(++index);
        return displayName;
    }

}
