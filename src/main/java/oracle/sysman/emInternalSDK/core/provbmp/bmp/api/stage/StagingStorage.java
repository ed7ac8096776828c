/*
 * Read-only view of one storage area of a staging service: mount point, base URL, size limit,
 * current size and last-modified time.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import java.net.URL;
import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public interface StagingStorage
{
   public URN getUrn();
   public StagingService getStagingService();
   public String getSharedMountPoint();
   public URL getBaseUrl();
   public long getSizeLimit();
   public long getCurrentSize();
   public Date getLastModifiedTime();
}
