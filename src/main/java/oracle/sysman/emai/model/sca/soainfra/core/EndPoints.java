package oracle.sysman.emai.model.sca.soainfra.core;

public class EndPoints {
    String protocol;
    String endpoint;
    boolean status;
    String statusIconLocation;
    
    private static final String ENDPOINT_STATUS_AVAILABLE    = "/ai/sca/images/status_up.gif";
    private static final String ENDPOINT_STATUS_NOTAVAILABLE = "/ai/sca/images/status_down.gif";
    
    /**
     * Package-private, so only this package creates instances; the icon is picked here from
     * the status and again whenever the status is set.
     */
    EndPoints(String protocol, String endpoint, boolean status) {
        this.protocol=protocol;
        this.endpoint=endpoint;
        this.status=status;
        statusIconLocation=status ? ENDPOINT_STATUS_AVAILABLE : ENDPOINT_STATUS_NOTAVAILABLE;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public boolean getStatus() {
        return status;
    }

    public String getStatusIconLocation() {
        return statusIconLocation;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Also updates statusIconLocation, so the icon matches the current status.
     */
    public void setStatus(boolean status) {
        this.status = status;
        statusIconLocation = status ? ENDPOINT_STATUS_AVAILABLE : ENDPOINT_STATUS_NOTAVAILABLE;
    }
    
}
