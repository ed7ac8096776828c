/*
 * Holds the common state of a stored file entry: location name, relative path, content type,
 * main-file flag, size, digest, status and owner. initialize fills most fields in one call, while
 * the GUID and the source path are set separately, the latter only through the subclass's
 * setSrcPath. Path setting, file name, storage location lookup, parent set and existence checks
 * are left to subclasses.
 */
package oracle.sysman.swlib.spi.storage;

import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractFileEntry
  implements FileEntry
{
  /**
   * Default used until initialize or setContentType replaces it; initialize overwrites it even
   * with null.
   */
  protected String m_contentType = "application/octet-stream";
  protected boolean m_mainFile = false;
  protected String m_guid = null;
  protected long m_size = 0L;
  /**
   * Null until initialize or setDigest supplies one, so callers of getDigest must allow for null.
   */
  protected byte[] m_digest = null;
  
  protected String m_srcPath = null;
  protected String m_locName = null;
  protected String m_path = null;
  protected FileEntryStatusType m_status = null;
  protected String m_owner = null;
  protected static final Logger s_log = Logger.getLogger("swlib.storage");
  
  public void initialize(String locName, String path, String contentType, boolean isMainFile, long size, byte[] digest, int status, String owner)
  {
    this.m_locName = locName;
    this.m_path = path;
    this.m_contentType = contentType;
    this.m_mainFile = isMainFile;
    this.m_size = size;
    this.m_digest = digest;
    // Status arrives as an integer code and is mapped to the enum here; what fromCode gives for an
    // unknown code depends on FileEntryStatusType.
    this.m_status = FileEntryStatusType.fromCode(status);
    this.m_owner = owner;
  }
  
  public boolean isMainFile()
  {
    return this.m_mainFile;
  }
  
  public void setIsMainFile(boolean isMainFile)
  {
    this.m_mainFile = isMainFile;
  }
  
  public String getGUID()
  {
    return this.m_guid;
  }
  
  public void setGUID(String guid)
  {
    this.m_guid = guid;
  }
  
  public String getPath()
  {
    return this.m_path;
  }
  
  public abstract void setPath(String paramString);
  
  public abstract String getFileName();
  
  public String getContentType()
  {
    return this.m_contentType;
  }
  
  public void setContentType(String contenType)
  {
    this.m_contentType = contenType;
  }
  
  public String getSrcPath()
    throws StorageException
  {
    return this.m_srcPath;
  }
  
  protected abstract void setSrcPath(String paramString);
  
  public abstract AbstractStorageLocation getStorageLocation()
    throws StorageException;
  
  public abstract AbstractFileSet getParentFileSet();
  
  public String getStorageLocationName()
  {
    return this.m_locName;
  }
  
  public byte[] getDigest()
  {
    return this.m_digest;
  }
  
  protected void setDigest(byte[] digest)
  {
    this.m_digest = digest;
  }
  
  public long getSize()
  {
    return this.m_size;
  }
  
  protected void setSize(long size)
  {
    this.m_size = size;
  }
  
  /**
   * Entries built on this base are never shared unless a subclass overrides this.
   */
  public boolean isShared()
  {
    return false;
  }
  
  public FileEntryStatusType getStatus()
  {
    return this.m_status;
  }
  
  public String getOwner()
  {
    return this.m_owner;
  }
  
  public abstract boolean existsInStorage()
    throws LocationAccessException;
}
