/*
 * Writeable file set whose elements are OMSFileEntry; it declares no members of its own.
 */
package oracle.sysman.emSDK.swlib.storage.plugin;

import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;

public abstract interface OMSFileSet<T extends OMSFileEntry>
  extends WriteableFileSet<T>
{}
