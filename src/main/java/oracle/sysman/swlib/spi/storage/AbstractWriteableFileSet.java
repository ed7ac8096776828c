/*
 * Extends the file set base with copying entries from another writeable set by path rather than by
 * object. Each source entry is re-added with its path and main-file flag, plus its GUID as a third
 * argument when it has one.
 */
package oracle.sysman.swlib.spi.storage;

import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;

public abstract class AbstractWriteableFileSet<T extends AbstractFileEntry>
  extends AbstractFileSet<T>
  implements WriteableFileSet<T>
{
  public abstract void addFileEntry(String paramString1, boolean paramBoolean, String paramString2)
    throws StorageException;
  
  public void addFileEntries(AbstractWriteableFileSet<T> srcFileSet)
    throws StorageException
  {
    Iterable<T> srcFEList = srcFileSet.getFileEntries();
    for (T srcFE : srcFEList)
    {
      String path = srcFE.getPath();
      boolean mainFile = srcFE.isMainFile();
      String srcFEGuid = srcFE.getGUID();
      if (srcFEGuid == null) {
        addFileEntry(path, mainFile);
      } else {
        addFileEntry(path, mainFile, srcFEGuid);
      }
    }
  }
}
