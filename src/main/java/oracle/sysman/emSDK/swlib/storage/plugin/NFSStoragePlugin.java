/*
 * StoragePlugin specialised to NFSFileSet sets, adding no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.StoragePlugin;

public abstract interface NFSStoragePlugin<T extends NFSFileSet>
  extends StoragePlugin<T>
{}
