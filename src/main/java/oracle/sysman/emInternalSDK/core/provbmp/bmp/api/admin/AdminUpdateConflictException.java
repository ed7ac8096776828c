/*
 * Signals a conflicting update to an admin object. It carries the server's last-modified date,
 * which the state classes take through overrideConflict.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class AdminUpdateConflictException extends BMPException {

	/**
	 * Set once in the constructor; null if the caller passed null.
	 */
	private Date _lastModified;
	
    public
    AdminUpdateConflictException(
            Date lastModified,
            ResourceKey reason,
            Object[] args)
    {
    	 _lastModified = lastModified;
    }

    public
    Date
    getLastModified()
    {
    	return _lastModified;
    }

}
