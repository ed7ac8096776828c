/*
 * Keeps a file set's entries in a map keyed by relative path, together with the main file path,
 * the entries removed since loading, a dirty flag and a status. New entries are created against
 * the set's location name for new files, while shared entries come from the storage plugin, which
 * is looked up lazily. Reads by path are delegated to the matching entry.
 */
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
import oracle.sysman.emSDK.swlib.storage.plugin.AGENTFileSet;
import oracle.sysman.swlib.spi.storage.AbstractWriteableFileSet;

/**
 * This is a class that represents an AGENT Storage Plugin file set implementation
 */
public class AGENTFileSetImpl<T extends AGENTFileEntryImpl> extends AbstractWriteableFileSet<T> implements AGENTFileSet<T> 
{
  /**
   * Keyed by sanitized path; adding the same path again replaces the earlier entry.
   */
  protected Map<String, AGENTFileEntryImpl> m_fileEntries = new HashMap<String, AGENTFileEntryImpl>();
  /**
   * Entries taken out by removeFileEntry, keyed by path; a path that was not present is recorded
   * with a null value.
   */
  protected Map<String, AGENTFileEntryImpl> m_removedFileEntries = new HashMap<String, AGENTFileEntryImpl>();
  /**
   * Location name given to entries created by addFileEntry; changing it affects only entries added
   * afterwards.
   */
  private String                            m_storageLocNameForNewFiles = null;
  
  private AGENTStoragePluginImpl            m_parentPlugin = null;
  /**
   * NEW for sets built with a plugin; for the no-argument constructor it stays null until
   * initialize sets it from a code.
   */
  private FileSetStatusType                 m_status = null;

  protected AGENTFileSetImpl()
  {
  }

  protected AGENTFileSetImpl(AGENTStoragePluginImpl parentPlugin, String storageLocName)
  {
    this.m_parentPlugin = parentPlugin;
    this.m_storageLocNameForNewFiles = storageLocName;    
    this.m_status = FileSetStatusType.NEW;
  }

  /**
   * Copies the given map, so later changes to the caller's map do not reach the set, and marks the
   * entry at the main path, if present, as the main file.
   */
  public void initialize(String guid, Map<String, AGENTFileEntryImpl> fileEntries, String mainFilePath, int statusCode)
  {
    super.initialize(guid, mainFilePath);
    this.m_fileEntries = new HashMap<String, AGENTFileEntryImpl>(fileEntries);
    AGENTFileEntryImpl fe = this.m_fileEntries.get(mainFilePath);
    if(fe != null)
      fe.setIsMainFile(true);
    this.m_status = FileSetStatusType.fromCode(statusCode);
  }

  public void setGUID(String guid)
  {
    this.m_guid = guid;    
  }

  public StoragePluginType getStoragePluginType() 
  { 
    return StoragePluginType.AGENT; 
  }
  
  public boolean canRetrieveInputStream()
  {
    return true;
  }  
  
  public Iterable<AGENTFileEntryImpl> getFileEntries() throws StorageException
  {
    if (s_log.isFineEnabled())
      s_log.fine("m_fileEntries " + m_fileEntries.values());

    return m_fileEntries.values();
  }

  public AGENTFileEntryImpl getFileEntry(String path) throws StorageException
  {
    return this.m_fileEntries.get(path);
  }
  
  public AGENTFileEntryImpl getMainFileEntry()
  {
    return this.m_fileEntries.get(this.m_mainFilePath);
  }
   
  /**
   * Sets only the path and the dirty flag; unlike setMainPath, it changes no entry's main-file
   * flag.
   */
  public void setMainFileEntry(String path)
  {
    this.m_isDirty = true;
    this.m_mainFilePath = path;
  }
  
  /**
   * Throws IllegalArgumentException for a null or unknown path; otherwise returns what the entry's
   * getInputStream returns, which is null for a saved entry without a source path.
   */
  public InputStream getInputStream(String path) throws StorageException
  {
    if(path != null)
    {
      AGENTFileEntryImpl fe = this.m_fileEntries.get(path);
      if(fe != null)
      {
        return fe.getInputStream();      
      }
      else
      {
        throw new IllegalArgumentException("Specified file entry path [" + path + "] does not exist in this fileset!");
      }
    }
    else
    {
      throw new IllegalArgumentException("Specified file entry path is null!");
    }

  }
  
  
  /**
   * Marks the set dirty even when the path was not present.
   */
  public void removeFileEntry(String path)
  {
    this.m_isDirty = true;
    AGENTFileEntryImpl fe = this.m_fileEntries.remove(path);
    this.m_removedFileEntries.put(path, fe);
  }
  
  public void addFileEntry(String path)
  {
    addFileEntry(path, "application/octet-stream", false);
  }

  /**
   * The sanitized path serves as both the map key and the entry's path; the entry is initialized
   * with the set's new-file location and owner.
   */
  public void addFileEntry(String path, String contentType, boolean mainFile)
  {
    this.m_isDirty = true;
    path = sanitizePath(path);
    AGENTFileEntryImpl fe = new AGENTFileEntryImpl(this, path, contentType, mainFile);
    fe.initialize(this.m_storageLocNameForNewFiles, path, contentType, mainFile, 0L, null, 0, getOwner());
    // A new main file replaces the set's main path and clears the flag on the previous main entry.
    if(mainFile)
      setMainPath(path);
      
    this.m_fileEntries.put(path,  fe);
  }

  public void addFileEntry(String path, boolean mainFile)
  {
    addFileEntry(path, "application/octet-stream", mainFile);
  }
  
  public void addFileEntry(String path, boolean mainFile, String srcFEGuid) throws StorageException
  {
    this.m_isDirty = true;
    path = sanitizePath(path);
    AGENTStoragePluginImpl plugin = this.getStoragePlugin();
    // A null result from the plugin leaves the map unchanged, although the set is already marked
    // dirty.
    AGENTFileEntryImpl fe = plugin.createSharedFileEntry(this, path, mainFile, srcFEGuid);    
    if(fe != null)
    {
      if(mainFile)
        setMainPath(path);
      this.m_fileEntries.put(path,  fe);
    }
    else
    {
      if (s_log.isFineEnabled())
        s_log.fine("shared file entry creation returned null, ignored ...");      
    }
  }

  
  /**
   * Sets no flag on the new main entry; callers pass mainFile to the entry they create.
   */
  private void setMainPath(String path)
  {
    AGENTFileEntryImpl prevMain = this.m_fileEntries.get(this.m_mainFilePath);
    if(prevMain != null)
      prevMain.setIsMainFile(false);
    this.m_mainFilePath = path;
  }

  public String getStorageLocationName()
  {
    return this.m_storageLocNameForNewFiles;
  }
  
  public void setStorageLocationName(String locName)
  {
    this.m_storageLocNameForNewFiles = locName;
  }
  
  /**
   * Resolved once from the storage manager when the set was built without a plugin; the cast
   * expects the AGENT plugin to be this implementation.
   */
  public AGENTStoragePluginImpl getStoragePlugin() throws StorageException
  {
    if(m_parentPlugin == null)
    {
      // look the plugin up from the storage manager when none was given
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      StoragePlugin<? extends FileSet> parentPlugin = smgr.getStoragePlugin(this.getStoragePluginType());     
      this.m_parentPlugin = (AGENTStoragePluginImpl) parentPlugin;
    }
    return m_parentPlugin;
  }

  public FileSetStatusType getStatus()
  {
    return this.m_status;
  }
  
  public int getFileEntriesCount()
  {
    return this.m_fileEntries.size();
  }

}
