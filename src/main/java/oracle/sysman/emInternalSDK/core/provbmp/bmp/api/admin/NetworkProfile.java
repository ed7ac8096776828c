/*
 * Read-only view of a network profile: its name, domain, subnet mask, gateway and DNS server
 * addresses, and its IP address ranges. Only the two address totals declare BMPException, so
 * callers must handle failure there and not on the plain getters.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;

public interface NetworkProfile
{
    public
    URN
    getUrn();

    public
    String
    getName();

    public
    Date
    getLastModified();

    public
    String
    getDomainName();

    public
    String
    getSubnetMask();

    public
    String[]
    getGatewayAddresses();

    public
    String[]
    getDnsServerAddresses();

    public
    IPAddressRange[]
    getIPAddressRanges();
    
    public 
    long 
    getTotalIPAddresses() 
       throws BMPException;
    
    public 
    long 
    getTotalAvailableIPAddresses() 
       throws BMPException;

}
