/*
 * Marker type for EXAGT file entries, adding no members to FileEntry.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.FileEntry;

public abstract interface EXAGTFileEntry
  extends FileEntry
{}
