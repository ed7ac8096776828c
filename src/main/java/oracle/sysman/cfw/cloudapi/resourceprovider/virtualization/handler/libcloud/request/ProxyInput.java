package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

/**
 * The proxy through which the adapter script reaches the cloud: its host name and port.
 */
public class ProxyInput {

    private String hostname;

    private int port;

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }
}
