/*
 * Storage exception for failures reaching a storage location; as a StorageException subclass it is
 * also caught by handlers for StorageException.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Location Access Exception class
 */
public class LocationAccessException extends StorageException {
  /**
   * Each constructor passes its arguments unchanged to the matching StorageException constructor.
   */
  public LocationAccessException(ResourceKey rsrc_, Object[] params_, Exception e) {
    super(rsrc_, params_, e);
  }

  public LocationAccessException(ResourceKey rsrc_, Exception e) {
    super(rsrc_, e);
  }

  public LocationAccessException(ResourceKey rsrc_, Object[] params_) {
    super(rsrc_, params_);
  }

  public LocationAccessException(Exception e) {
    super(e);
  }

  public LocationAccessException(ResourceKey rsrc_) {
    super(rsrc_);
  }
}
