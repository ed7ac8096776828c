/*
 * Localized failure for storage operations, carrying a resource key, optional message parameters
 * and an optional cause; each constructor passes its arguments straight to LocalizedException.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Storage Exception class
 */
public class StorageException extends LocalizedException {
  public StorageException(ResourceKey rsrc_, Object[] params_, Exception e) {
    super(rsrc_, params_, e);
  }

  public StorageException(ResourceKey rsrc_, Exception e) {
    super(rsrc_, e);
  }

  public StorageException(ResourceKey rsrc_, Object[] params_) {
    super(rsrc_, params_);
  }

  public StorageException(Exception e) {
    super(e);
  }

  public StorageException(ResourceKey rsrc_) {
    super(rsrc_);
  }
}
