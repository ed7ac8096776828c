/*
 * StoragePlugin specialised to AGENTFileSet sets, adding no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.StoragePlugin;

public abstract interface AGENTStoragePlugin<T extends AGENTFileSet>
  extends StoragePlugin<T>
{}
