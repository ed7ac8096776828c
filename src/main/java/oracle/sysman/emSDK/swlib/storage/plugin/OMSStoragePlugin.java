/*
 * StoragePlugin specialised to OMSFileSet sets, adding no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.StoragePlugin;

public abstract interface OMSStoragePlugin<T extends OMSFileSet>
  extends StoragePlugin<T>
{}
