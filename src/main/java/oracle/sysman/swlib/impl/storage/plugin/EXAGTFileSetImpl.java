package oracle.sysman.swlib.impl.storage.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.plugin.EXAGTFileSet;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;

/**
 * File Set implementation for the plugin to be used to deploy files to Referenced Agent Storage Location.
 * 
 * This will contain the list of EXAGTFileEntry objects of this file set, including
 * the ones added to the file set with addFileEntry.
 */
public class EXAGTFileSetImpl<T extends EXAGTFileEntryImpl> extends AbstractReadOnlyFileSet<T> implements EXAGTFileSet<T>
{
  /**
   * File entries keyed by their path.
  */
  protected Map<String, EXAGTFileEntryImpl> m_fileEntries = new HashMap<String, EXAGTFileEntryImpl>();
  /**
   * Entries taken out by removeFileEntry, keyed by path; the stored value is null when the path
   * was not present.
   */
  protected Map<String, EXAGTFileEntryImpl> m_removedFileEntries = new HashMap<String, EXAGTFileEntryImpl>();

  // storage location for the new files added to this file set
  private String                  m_storageLocNameForNewFiles = null;
  
  private EXAGTStoragePluginImpl        m_parentPlugin = null;
  
  private FileSetStatusType       m_status = null;
    
  /**
   * Constructor, useful when creating a new file set using an existing EXAGTStoragePluginImpl
   * @param parentPlugin the parent storage plugin using which this fileset is created
   * @param storageLocName storage location name specified when this file set was first created. 
   *        this info is needed so that we can use the same storage location when
   *        adding files to this file set.
   */
  protected EXAGTFileSetImpl(EXAGTStoragePluginImpl parentPlugin, String storageLocName)
  {
    m_parentPlugin = parentPlugin;
    m_storageLocNameForNewFiles = storageLocName;
    m_status = FileSetStatusType.NEW;
  }

  /**
   * No-arg constructor; state is set later through initialize.
   */
  protected EXAGTFileSetImpl()
  {
  }
  
  public void initialize(String guid, Map<String, EXAGTFileEntryImpl> fileEntries, String mainFilePath, int statusCode)
  {
    super.initialize(guid, mainFilePath);
    // The map is copied, so later changes to the caller's map do not affect this file set.
    m_fileEntries = new HashMap<String, EXAGTFileEntryImpl>(fileEntries);
    EXAGTFileEntryImpl fe = m_fileEntries.get(mainFilePath);
    // The main file flag is set only when mainFilePath names an existing entry.
    if (fe != null)
      fe.setIsMainFile(true);
    
    m_status = FileSetStatusType.fromCode(statusCode);
    
  }

  @Override
  public void setGUID(String guid)
  {
    m_guid = guid;
  }
  
  @Override
  public StoragePluginType getStoragePluginType()
  {
    return StoragePluginType.EXTAGENT;
  }

  @Override
  public boolean canRetrieveInputStream()
  {
    return true;
  }

  @Override
  public Iterable<EXAGTFileEntryImpl> getFileEntries()
    throws StorageException
  {
    if (s_log.isFineEnabled())
      s_log.fine("m_fileEntries " + m_fileEntries.values());
    
    return m_fileEntries.values();
  }
  
  @Override
  public EXAGTFileEntryImpl getFileEntry(String path)
    throws StorageException
  {
    return m_fileEntries.get(path);
  }
 
  @Override
  public EXAGTFileEntryImpl getMainFileEntry()
  {
    return m_fileEntries.get(m_mainFilePath);
  }
  
  public void setMainFileEntry(String path)
  {
    m_isDirty = true;
    m_mainFilePath = path;
  }
  
  @Override
  public InputStream getInputStream(String path)
    throws StorageException
  {
    if (path == null)
      throw new IllegalArgumentException("Specified file entry path is null!");
    
    EXAGTFileEntryImpl fe = m_fileEntries.get(path);
    if (fe == null)
    {
      throw new IllegalArgumentException("Specified file entry path [" + path + 
        "] does not exist in this fileset!");
    }
    
    return fe.getInputStream();
  }
  
  /**
   * Removes the file entry with given path from this file set
   * @param path of the file entry to be removed
   */
  public void removeFileEntry(String path)
  {
    m_isDirty = true;
    
    EXAGTFileEntryImpl fe = m_fileEntries.remove(path);
    // The path is recorded as removed even when there was no such entry.
    m_removedFileEntries.put(path, fe);
  }
  
  @Override
  public void addFileEntry(String path, String srcPath, String contentType, boolean mainFile)
    throws StorageException
  {
    addFileEntry(path, srcPath, contentType, 0L, null, mainFile);
  }

  public void addFileEntry(String path, String srcPath, String contentType,
                           long size, byte[] digest, boolean mainFile)
    throws StorageException
  {
    m_isDirty = true;

    path = sanitizePath(path);
    srcPath = sanitizePath(srcPath);
    
    // The constructor validates the path and marks the entry NEW; initialize then sets the
    // location name, status code 0 and owner.
    EXAGTFileEntryImpl fe = new EXAGTFileEntryImpl(this, path, srcPath, contentType, size, digest, mainFile);
    fe.initialize(m_storageLocNameForNewFiles, path, srcPath, contentType,
                  mainFile, size, digest, 0, this.getOwner());
    // Adding a main file replaces the set's main path and clears the flag of the earlier main entry.
    if (mainFile) 
      setMainPath(path);
    
    // An entry with the same sanitized path replaces the earlier one.
    m_fileEntries.put(path, fe);
  }

  @Override
  public void addFileEntry(boolean mainFile, EXAGTFileEntryImpl srcFE)
    throws StorageException
  {
    // Throws IllegalArgumentException when the source entry's set uses a different storage
    // location.
    EXAGTFileEntryImpl fe = new EXAGTFileEntryImpl(this, srcFE);
    String path = srcFE.getPath();

    // Like the path-based overload, this marks the set dirty and a main file replaces m_mainFilePath.
    m_isDirty = true;
    fe.setIsMainFile(mainFile);
    if (mainFile)
      setMainPath(path);
    m_fileEntries.put(path, fe);
  }

  private void setMainPath(String path)
  {
    EXAGTFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
    if (prevMain != null)
      prevMain.setIsMainFile(false);
    m_mainFilePath = path;
  }
  /**
   * Returns the name of the storage location used when creating this file set
   */
  @Override
  public String getStorageLocationName()
  {
    return m_storageLocNameForNewFiles;
  }

  public void setStorageLocationName(String locName)
  {
    m_storageLocNameForNewFiles = locName;
  }
  
  public EXAGTStoragePluginImpl getStoragePlugin() throws StorageException
  {
    // A set created with the no-arg constructor resolves its plugin lazily from the storage
    // manager by plugin type and caches it.
    if (m_parentPlugin == null)
    {
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      StoragePlugin<? extends FileSet> parentPlugin = smgr.getStoragePlugin(this.getStoragePluginType());
      m_parentPlugin = (EXAGTStoragePluginImpl) parentPlugin;
    }
    return m_parentPlugin;
  }

  @Override
  public FileSetStatusType getStatus()
  {
    return m_status;
  }
  
  @Override
  public int getFileEntriesCount()
  {
    return m_fileEntries.size();
  }
}
