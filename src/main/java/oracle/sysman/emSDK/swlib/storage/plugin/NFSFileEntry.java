/*
 * Marker type for NFS file entries, adding no members to FileEntry.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.FileEntry;

public abstract interface NFSFileEntry
  extends FileEntry
{}
