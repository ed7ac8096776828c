/*
 * Extends the file set base with copying entries from another read-only set: each source entry
 * object is added as is, keeping its main-file flag, through the subclass's addFileEntry.
 */
package oracle.sysman.swlib.spi.storage;

import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;

public abstract class AbstractReadOnlyFileSet<T extends AbstractFileEntry>
  extends AbstractFileSet<T>
  implements ReadOnlyFileSet<T>
{
  public abstract void addFileEntry(boolean paramBoolean, T paramT)
    throws StorageException;
  
  public void addFileEntries(AbstractReadOnlyFileSet<T> srcFileSet)
    throws StorageException
  {
    Iterable<T> srcFEList = srcFileSet.getFileEntries();
    for (T srcFE : srcFEList) {
      addFileEntry(srcFE.isMainFile(), srcFE);
    }
  }
}
