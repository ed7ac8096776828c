/*
 * BMPException that carries a last-modified date, handed in at construction and read back through
 * getLastModified.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import java.util.Date;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class StagingUpdateConflictException 
   extends BMPException
{
   private Date _lastModified;

   public StagingUpdateConflictException(Date lastModified, ResourceKey reason, Object[] args) {
      _lastModified = lastModified;
   }

   public Date getLastModified() {
      return _lastModified;
   }
}
