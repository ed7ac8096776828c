/*
 * Read-only view of one IP address range. It exposes the range's bounds as strings, hostname
 * pattern, starting value, state text and total address count.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public interface IPAddressRange
{
    public
    URN
    getUrn();

    public
    Date
    getLastModified();

    public
    String
    getHostnamePattern();

    public
    String
    getFirstAddress();

    public
    String
    getLastAddress();

    public
    long
    getStartingValue();

    public 
    String 
    getState();

    public 
    long 
    getTotalAddressesInRange();
}
