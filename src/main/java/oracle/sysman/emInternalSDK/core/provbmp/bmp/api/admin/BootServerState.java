/*
 * Holds editable boot server settings for AdminManager add and update calls. A state from the
 * no-argument constructor has no URN or last-modified date. One built from a BootServer copies
 * both, plus the TFTP hostname and directory. Only the hostname and directory have setters.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public class BootServerState implements Cloneable 
{
    /**
     * Final and fixed at construction; null for a server that has not been added.
     */
    private final URN _urn;
    /**
     * Changed after construction only by overrideConflict.
     */
    private Date _lastModified;
    protected String _tftpHostname;
    protected String _tftpConfigPath;
    
    public BootServerState()
    {
        _urn = null;
        _lastModified = null;
    }
    
    public BootServerState(BootServer existingConfig)
    {
        _urn = existingConfig.getUrn();
        _lastModified = existingConfig.getLastModified();
        _tftpHostname = existingConfig.getTftpHostname();
        _tftpConfigPath = existingConfig.getBootConfigDirectory();
    }
    
    public BootServerState(BootServerState other)
    {
        _urn = other._urn;
        _lastModified= other._lastModified;
        _tftpHostname = other._tftpHostname;
        _tftpConfigPath = other._tftpConfigPath;
    }
    @Override
    public Object clone() 
    {
        // Goes through the copy constructor, so the URN, Date and strings are shared references
        // rather than duplicated objects.
        return new BootServerState(this);
    }
    public URN getUrn()
    {
        return _urn;
    }
    public Date getLastModified()
    {
        return _lastModified;
    }
    public String getTftpHostname()
    {
        return _tftpHostname;
    }
    public String getBootConfigDirectory()
    {
        return _tftpConfigPath;
    }
    public void setTftpHostname(String hostname)
    {
        _tftpHostname = hostname;
    }
    public void setBootConfigDirectory(String path)
    {
        _tftpConfigPath = path;
    }
    /**
     * Adopts the date from the conflict exception and leaves the edited hostname and directory
     * untouched.
     */
    public void overrideConflict(AdminUpdateConflictException override)
    {
        _lastModified = override.getLastModified();
    }
}
