/*
 * Adapts a Port and a Credentials pair to the DeployDetails contract, so deployment code can read
 * protocol, host, port number, user and password through one object. Every getter delegates to the
 * two objects given to the constructor, which are stored without null checks.
 */
package oracle.sysman.emai.model.sca.deploy;

import oracle.soa.mgmt.base.model.DeployDetails;
import oracle.sysman.emai.model.sca.util.Credentials;
import oracle.sysman.emai.model.sca.util.Port;

public final class SOADeployConnectionInfo implements DeployDetails {

    public SOADeployConnectionInfo(Port port, Credentials credential) {
        _port=port;
        _credential=credential;
    }
    
    //-- DeployDetails methods  --------------------------------------------
    public String getProtocol() {
        return _port.getProtocol();
    }
    
    public String getHost() {
        return _port.getHost();
    }
    
    public Integer getPort() {
        // The port number comes from getPortsInUse on the port object, boxed into an Integer.
        return new Integer(_port.getPortsInUse());
    }
    
    String getConnStr() {
        return _port.toString();
    }
    
    public String getUser() {
        return _credential.getUser();
    }
    
    public String getPassword() {
        return _credential.getPassword();
    }
    
    private Port _port;
    private Credentials _credential;
    
}
