/*
 * Holds one table row for a machine's network card: its MAC address, host name, configured flag
 * and status text. Two rows count as the same row when their MAC addresses match.
 */
package oracle.sysman.core.bmp.ui;

public class MacAddress extends TargetTableRow {
    private String macAddress = "";
    private String hostName = "";
    private boolean configured;
    private String status = "";

    public MacAddress() {
        super();
    }

    public MacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Copies only the MAC address. Host name and status stay empty and configured stays false, yet
     * the copy still equals the original.
     */
    public MacAddress(MacAddress orig) {
        this.macAddress = orig.macAddress;
    }

    public MacAddress(String macAddress, String hostName) {
        this.macAddress = macAddress;
        this.hostName = hostName;
    }

    public void setMacAddress(String mAddress) {
        this.macAddress = mAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public boolean isConfigured() {
        return configured;
    }

    /**
     * Compares the MAC address strings exactly, case included, and ignores host name, status and
     * the configured flag. hashCode hashes the same string, so sets and maps treat rows with one
     * MAC address as a single entry.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof MacAddress))
            return false;
        MacAddress another = (MacAddress) obj;
        return another.getMacAddress().equals(this.getMacAddress());
    }

    public int hashCode() {
        return this.getMacAddress().hashCode();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
