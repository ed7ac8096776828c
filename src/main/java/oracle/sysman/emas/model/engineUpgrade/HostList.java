/*
 * Pairs a host name with a server name, both public and changeable, and formats them as a label.
 */
package oracle.sysman.emas.model.engineUpgrade;

//This class has info about the hosts
public class HostList {

    public String oms_host_name;
    public String oms_server_name;

    public HostList(String hostName, String serverName) {
        oms_host_name = hostName;
        oms_server_name = serverName;
    }


    public void setOms_host_name(String oms_host_name) {
        this.oms_host_name = oms_host_name;
    }

    /**
     * Returns a label, not the bare host: host "h1" with server "s1" gives "h1 ( s1 ) ", trailing
     * space included.
     */
    public String getOms_host_name() {


        return oms_host_name + " ( " + oms_server_name + " ) ";
    }

    /**
     * Bare host name, for callers that need it without the label.
     */
    public String getOMSHostName() {
        return oms_host_name;
    }

    public void setOms_server_name(String oms_server_name) {
        this.oms_server_name = oms_server_name;
    }

    public String getOms_server_name() {
        return oms_server_name;
    }

}
