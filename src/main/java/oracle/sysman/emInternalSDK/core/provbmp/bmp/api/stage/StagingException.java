/*
 * Staging-specific LocalizedException; each constructor passes its resource key, message arguments
 * and cause unchanged to the matching superclass constructor.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class StagingException
   extends LocalizedException 
{
   public StagingException(ResourceKey reason) {
      super(reason);
   }

   /**
    * For cases where only an underlying exception is at hand and there is no resource key.
    */
   public StagingException(Exception cause) {
      super(cause);
   }

   public StagingException(ResourceKey reason, Object[] args) {
      super(reason, args);
   }

   public StagingException(ResourceKey reason, Exception cause) {
      super(reason, cause);
   }

   public StagingException(ResourceKey reason, Object[] args, Exception cause) {
      super(reason, args, cause);
   }
}
