/*
 * StoragePlugin specialised to HTTPFileSet sets, adding no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.StoragePlugin;

public abstract interface HTTPStoragePlugin<T extends HTTPFileSet>
  extends StoragePlugin<T>
{}
