/*
 * Read-only view of a configured DHCP server: URN, host, configuration directory and last-modified
 * time. It also yields a DhcpServerState that can be edited.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public interface DhcpServer
{
    public
    URN
    getUrn();

    public
    String
    getDhcpHostname();
    
    public
    String
    getDhcpConfigDirectory();
    
    public
    Date
    getLastModified();

    /**
     * @return the DhcpServerState representing this instance
     */
    public 
    DhcpServerState 
    getDhcpServerState();
}
