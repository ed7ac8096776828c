package oracle.sysman.core.bmp.ui.networkprofile;

/**
 * UI row for a single address of a network profile: the address and its host name. Reserved
 * addresses are made from the admin API's map of address to host name.
 */
public class IPAddress extends IPAddressState{

    private String ipAddress;
    private String hostName;
    public IPAddress() {
        super();
    }
    public IPAddress(String ipAddress, String hostName){
        this.ipAddress = ipAddress;
        this.hostName = hostName;
    }
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
    public String getIpAddress() {
        return ipAddress;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public String getHostName() {
        return hostName;
    }
}
