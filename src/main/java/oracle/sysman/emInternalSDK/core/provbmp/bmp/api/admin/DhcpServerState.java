/*
 * Holds editable DHCP server settings for AdminManager add and update calls. The no-argument
 * constructor leaves the URN and timestamp null. Building from a DhcpServer copies all four
 * values. Only the hostname and configuration directory can be changed afterwards, apart from the
 * timestamp.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public class DhcpServerState implements Cloneable 
{
    /**
     * Final; stays null for a state created without an existing server.
     */
    private final URN _urn;
    /**
     * Only overrideConflict changes this after construction.
     */
    private Date _lastModified;
    protected String _dhcpHostname;
    protected String _dhcpConfigPath;
    
    public DhcpServerState()
    {
        _urn = null;
        _lastModified = null;
    }
    
    public DhcpServerState(DhcpServer existingConfig)
    {
        _urn = existingConfig.getUrn();
        _lastModified = existingConfig.getLastModified();
        _dhcpHostname = existingConfig.getDhcpHostname();
        _dhcpConfigPath = existingConfig.getDhcpConfigDirectory();
    }
    
    public DhcpServerState(DhcpServerState other)
    {
        _urn = other._urn;
        _lastModified= other._lastModified;
        _dhcpHostname = other._dhcpHostname;
        _dhcpConfigPath = other._dhcpConfigPath;
    }
    @Override
    public Object clone() 
    {
        // Field-by-field copy through the copy constructor; the Date and URN objects are shared
        // with the source, not duplicated.
        return new DhcpServerState(this);
    }
    public URN getUrn()
    {
        return _urn;
    }
    public Date getLastModified()
    {
        return _lastModified;
    }
    public String getDhcpHostname()
    {
        return _dhcpHostname;
    }
    public String getDhcpConfigDirectory()
    {
        return _dhcpConfigPath;
    }
    public void setDhcpHostname(String hostname)
    {
        _dhcpHostname = hostname;
    }
    public void setDhcpConfigDirectory(String path)
    {
        _dhcpConfigPath = path;
    }
    /**
     * Takes the conflict's last-modified date and keeps the hostname and directory edits already
     * made.
     */
    public void overrideConflict(AdminUpdateConflictException override)
    {
        _lastModified = override.getLastModified();
    }
}
