/*
 * Implements FileEntry with empty defaults: null for the GUID, paths, location, file name and
 * content type, zero for checksum and size, false for both flags and an empty digest array, while
 * setPath ignores its argument.
 */
package oracle.sysman.swlib.spi.storage;

import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;

public abstract class AbstractDirectoryFileEntry
  implements FileEntry
{
  public String getGUID()
  {
    return null;
  }
  
  public String getPath()
  {
    return null;
  }
  
  public String getSrcPath()
  {
    return null;
  }
  
  public StorageLocation getStorageLocation()
  {
    return null;
  }
  
  public String getFileName()
  {
    return null;
  }
  
  public String getContentType()
  {
    return null;
  }
  
  public long getCheckSum()
  {
    return 0L;
  }
  
  public byte[] getDigest()
  {
    return new byte[0];
  }
  
  public long getSize()
  {
    return 0L;
  }
  
  public boolean isShared()
  {
    return false;
  }
  
  public boolean isMainFile()
  {
    return false;
  }
  
  public void setPath(String path) {}
}
