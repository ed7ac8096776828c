/*
 * StoragePlugin specialised to EXAGTFileSet sets, adding no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.StoragePlugin;

public abstract interface EXAGTStoragePlugin<T extends EXAGTFileSet>
  extends StoragePlugin<T>
{}
