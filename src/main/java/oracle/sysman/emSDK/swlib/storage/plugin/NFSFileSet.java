/*
 * Read-only file set whose elements are NFSFileEntry; it declares no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;

public abstract interface NFSFileSet<T extends NFSFileEntry>
  extends ReadOnlyFileSet<T>
{}
