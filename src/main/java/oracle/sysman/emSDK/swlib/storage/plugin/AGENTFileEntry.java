/*
 * Marker type for AGENT file entries, adding no members to FileEntry.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.FileEntry;

public abstract interface AGENTFileEntry
  extends FileEntry
{}
