/*
 * Display row for one address range of a network profile: a hostname pattern, a numeric starting
 * value and the first and last address, alongside the SDK range object inherited from
 * IPAddressState. The page model builds these only for ranges whose starting value is zero or
 * more.
 */
package oracle.sysman.core.bmp.ui.networkprofile;

public class IPAddressRange extends IPAddressState{
 
    private String hostNamePattern;
    private long startValue;
    private String startIP;
    private String endIP;
    public IPAddressRange() {
        super();
    }
    /**
     * Leaves the inherited SDK range unset; callers set it with setIpRange.
     */
    public IPAddressRange(String pattern, long startValue, String startIP, String lastIP){
        this.hostNamePattern =  pattern;
        this.startValue = startValue;
        this.startIP= startIP;
        this.endIP = lastIP;
    }
    public void setHostNamePattern(String hostNamePattern) {
        this.hostNamePattern = hostNamePattern;
    }
    public String getHostNamePattern() {
        return hostNamePattern;
    }
    public void setStartValue(long startValue) {
        this.startValue = startValue;
    }
    public long getStartValue() {
        return startValue;
    }
    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }
    public String getStartIP() {
        return startIP;
    }
    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }
    public String getEndIP() {
        return endIP;
    }
}
