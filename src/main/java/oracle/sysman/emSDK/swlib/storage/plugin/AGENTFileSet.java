/*
 * Writeable file set whose elements are AGENTFileEntry; it declares no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;

public abstract interface AGENTFileSet<T extends AGENTFileEntry>
  extends WriteableFileSet<T>
{}
