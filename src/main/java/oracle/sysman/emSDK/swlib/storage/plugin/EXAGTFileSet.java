/*
 * Read-only file set whose elements are EXAGTFileEntry; it declares no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;

public abstract interface EXAGTFileSet<T extends EXAGTFileEntry>
  extends ReadOnlyFileSet<T>
{}
