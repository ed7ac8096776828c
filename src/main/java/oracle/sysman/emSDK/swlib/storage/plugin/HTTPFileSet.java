/*
 * Read-only file set whose elements are HTTPFileEntry; it declares no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;

public abstract interface HTTPFileSet<T extends HTTPFileEntry>
  extends ReadOnlyFileSet<T>
{}
