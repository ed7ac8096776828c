/*
 * Declares a directory file set base that adds nothing to FileSet, so concrete subclasses
 * implement all of it.
 */
package oracle.sysman.swlib.spi.storage;

import oracle.sysman.emSDK.swlib.storage.FileSet;

public abstract class AbstractDirectoryFileSet
  implements FileSet
{}
