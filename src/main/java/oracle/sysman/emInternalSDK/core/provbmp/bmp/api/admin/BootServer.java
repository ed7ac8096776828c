/*
 * Read-only view of a configured boot server: its URN, TFTP host, boot configuration directory and
 * last-modified time. It also yields a BootServerState that can be edited.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public interface BootServer
{
    public
    URN
    getUrn();

    public
    String
    getTftpHostname();
    
    public
    String
    getBootConfigDirectory();
    
    public
    Date
    getLastModified();

    /**
     * @return the BootServerState representing this instance
     */
    public 
    BootServerState 
    getBootServerState();

}
