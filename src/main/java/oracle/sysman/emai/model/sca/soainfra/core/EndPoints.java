package oracle.sysman.emai.model.sca.soainfra.core;

public class EndPoints {
    String protocol;
    String endpoint;
    boolean status;
    String statusIconLocation;
    
    private static final String ENDPOINT_STATUS_AVAILABLE    = "/ai/sca/images/status_up.gif";
    private static final String ENDPOINT_STATUS_NOTAVAILABLE = "/ai/sca/images/status_down.gif";
    
    /**
     * Package-private, so only this package creates instances; the icon is picked once here from
     * the status.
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
     * Does not update statusIconLocation, so the icon keeps showing the status given at
     * construction.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
    
}
