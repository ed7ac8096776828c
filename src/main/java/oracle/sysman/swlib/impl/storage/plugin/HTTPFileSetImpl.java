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
import oracle.sysman.emSDK.swlib.storage.plugin.HTTPFileSet;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;

/**
 * HTTPFileSet implementation.
 *
 * @param   T - the HTTPFileEntryImpl type the file entries of this file set support.
 *
 * @see     oracle.sysman.emSDK.swlib.storage.plugin.HTTPFileSet
 */

@SuppressWarnings("PMD")
public class HTTPFileSetImpl<T extends HTTPFileEntryImpl>
        extends AbstractReadOnlyFileSet<T>
        implements HTTPFileSet<T>
{


/**
 * Keyed by the entry path within the file set, e.g. "foo/bar.html".
 */
protected Map<String, HTTPFileEntryImpl>  m_fileEntries = new HashMap<String, HTTPFileEntryImpl>();
/**
 * Holds entries taken out by removeFileEntry; a path not present maps to null.
 */
protected Map<String, HTTPFileEntryImpl>  m_removedFileEntries = new HashMap<String, HTTPFileEntryImpl>();

// Value to be used to set the storage location for the new entries to be added to this
// file set. This name is completely DECOUPLED from the names of the storage location already assigned
// to the file entries this instance holds - i.e. it's used ONLY when the fileset is first created,
// and each individual file entry is added.
private String m_storageLocNameForNewFiles = null;
/**
 * Resolved lazily through the storage manager when not given at construction.
 */
private HTTPStoragePluginImpl m_parentPlugin = null;

// Status of the file set; null until set by a constructor or by initialize().
private FileSetStatusType m_status = null;



/**
 * Leaves plugin, location name and status null until initialize() or setters fill them.
 */
protected HTTPFileSetImpl()
{
}

protected HTTPFileSetImpl(HTTPStoragePluginImpl parentPlugin, String storageLocName)
{
  m_parentPlugin = parentPlugin;
  m_storageLocNameForNewFiles = storageLocName;
  m_status = FileSetStatusType.NEW;


}


  //--------------------------------------------------------------------------------
  // Initialization (init) methods
  //--------------------------------------------------------------------------------

  /**
   * Initializes HTTPFileSet instance.
   *
   * @param  guid Globally unique identifier of the File Set.
   * @param  fileEntries Collection of fileentries associated with this fileset.
   * @param  mainFilePath Full path of the main file entry for this fileset.
   * @param  statusCode Integer value representing the file set status.
   */
  public void initialize(String guid, Map<String, HTTPFileEntryImpl> fileEntries,
                         String mainFilePath, int statusCode)
  {
    super.initialize(guid,
                     mainFilePath);

    // Copied so later changes to the caller's map don't affect this file set.
    m_fileEntries = new HashMap<String, HTTPFileEntryImpl>(fileEntries);


    // Mark the entry at the main file path as the main file.
    HTTPFileEntryImpl fe = m_fileEntries.get(mainFilePath);
    if (fe != null)
    {
      // Only the main entry is flagged; other entries keep the flag they were built with.
      fe.setIsMainFile(true);
    }

    m_status = FileSetStatusType.fromCode(statusCode);
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }


  //--------------------------------------------------------------------------------
  // Base class methods
  //--------------------------------------------------------------------------------
  /**
   * Retrieves and returns a list of all file entries associated with this
   * file set.
   *
   * @return Iterable list of file entries in this file set.
   */
  public Iterable<HTTPFileEntryImpl> getFileEntries()
    throws StorageException
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine("m_fileEntries " + m_fileEntries.values());
    }

    return m_fileEntries.values();
  }


  /**
   * Retrieves and returns specified file entry associated with this
   * file set or <code>null</code> if there isn't any. The file is
   * specified with relative path within the file set.
   *
   * @param path Path of the file entry within file set.
   * @return File entry from the given path.
   */
  public HTTPFileEntryImpl getFileEntry(String path)
    throws StorageException
  {
    return m_fileEntries.get(path);
  }


  /**
   * Retrieves and returns the main file entry associated with this file
   * set or <code>null</code> if there isn't any.
   *
   * @return Main file entry for this file set (if any).
   */
  public HTTPFileEntryImpl getMainFileEntry()
  {
    return m_fileEntries.get(m_mainFilePath);
  }


  public void setMainFileEntry(String path)
  {
    // Only the path changes; no entry's main-file flag is updated.
    m_isDirty = true;
    m_mainFilePath = path;
  }


  /**
   * Returns an input stream containing the data of the specified file
   * in this file set. The file is specified with relative path within the
   * file set.
   *
   * @param path Path of the file entry within file set.
   * @return Input stream for the file.
   */
  public InputStream getInputStream(String path)
    throws StorageException
  {
    if (path == null)
    {
      throw new IllegalArgumentException("Specified file entry path is null!");
    }

    HTTPFileEntryImpl fe = m_fileEntries.get(path);
    if (fe == null)
    {
      throw new IllegalArgumentException("Specified file entry path [" + path + "] does not exist in this fileset!");

    }

    return fe.getInputStream();
  }



  public void removeFileEntry(String path)
  {
    m_isDirty = true;
    // Removing an unknown path still records a null entry under that path.
    HTTPFileEntryImpl fe = m_fileEntries.remove(path);

    // Keep track of the removed entry
    m_removedFileEntries.put(path, fe);
  }



  /**
   * Adds a file entry for specified file with specified content type to this
   * file set in the specified path. Rest of the attributes of this new file
   * entry are unspecified.
   *
   * @param  path Full path of the new file entry in the file set.
   * @param  srcPath Source path of the file.
   * @param  contentType Content of the file.
   * @param  mainFile Flag indicating that this file entry is to be the main
   *      file for the fileset.
   */
  public void addFileEntry(String path, String srcPath, String contentType, boolean mainFile)
    throws StorageException
  {
    addFileEntry(path, srcPath, contentType, 0, null, mainFile);
  }


  /**
   * Adds a file entry for specified file with specified content type, size
   * and digest to this file set in the specified path. Rest of the attributes
   * of this new file entry are unspecified.
   *
   * @param  path Full path of the new file entry in the file set.
   * @param  srcPath Source path of the file.
   * @param  contentType Content of the file.
   * @param  size Size of the file entry data.
   * @param  digest Digest of the file entry data.
   * @param  mainFile Flag indicating that this file entry is to be the main
   *      file for the fileset.
   */
  public void addFileEntry(String path, String srcPath, String contentType, long size,
                           byte [] digest, boolean mainFile)
    throws StorageException
  {
    m_isDirty = true;

    // Both are sanitized before the entry is built, so map key and stored path match.
    path = sanitizePath(path);
    srcPath = sanitizePath(srcPath);

    // This constructor throws IllegalArgumentException for an empty or absolute path.
    HTTPFileEntryImpl fe = new HTTPFileEntryImpl(this, path, srcPath, contentType, size, digest, mainFile);

    // Complete freshly set attributes with ones not set in the constructor
    fe.initialize(m_storageLocNameForNewFiles, path, srcPath, contentType, mainFile, size, digest, 0, getOwner());

    if (mainFile)
    {
      // The previous main entry's main-file flag is cleared as the path moves.
      HTTPFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
      if (prevMain != null)
      {
        prevMain.setIsMainFile(false);
      }
      m_mainFilePath = path;


    }


    // A duplicate path replaces the earlier entry.
    m_fileEntries.put(path, fe);
  } // addFileEntry(String, String, String, boolean)



  /**
   * Add a HTTP Reference file entry to a file set from an existing Reference File Entry.
   *
   * @param  mainFile Indicates if added file is the main file in the file set
   * @param  srcFE  Existing Reference file entry to use for creating/adding the new file entry.
  */
  public void addFileEntry(boolean mainFile, HTTPFileEntryImpl srcFE) throws StorageException
  {
    // Throws IllegalArgumentException when srcFE belongs to a different storage location.
    HTTPFileEntryImpl fe = new HTTPFileEntryImpl(this, srcFE);

    String path = srcFE.getPath();
    fe.setIsMainFile(mainFile);
    // Like the value-based overload, this marks the set dirty and a main file replaces m_mainFilePath.
    m_isDirty = true;
    if (mainFile)
    {
      HTTPFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
      if (prevMain != null)
      {
        prevMain.setIsMainFile(false);
      }
      m_mainFilePath = path;
    }
    m_fileEntries.put(path, fe);
  }




  /**
   * Returns the name of the storage location used for new files.
   *
   * @return  Name of the storage location associated with this newly created
   * HTTP file set instance, used by all file entries subsequently added to it.
   */
  public String getStorageLocationName()
  {
    return m_storageLocNameForNewFiles;
  }

  /**
   * Sets the storage location of this fileset after its creation.
   *
   * @param locName  Name of the new storage location to be used as "default" for all new files.
   */
  public void setStorageLocationName(String locName)
  {
    m_storageLocNameForNewFiles = locName;
  }

  /**
   * Returns the parent plugin corresponding to this resource.
   *
   * @return Parent plugin of this FileSet.
   * @throws StorageException
   */
  public HTTPStoragePluginImpl getStoragePlugin()
    throws StorageException
  {
    if (m_parentPlugin == null)
    {
      // No plugin was given at construction; look it up through the storage manager.
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      StoragePlugin<? extends FileSet> parentPlugin = smgr.getStoragePlugin(getStoragePluginType());
      // The cast assumes the manager returns the HTTP plugin for the HTTP type.
      m_parentPlugin = (HTTPStoragePluginImpl)parentPlugin;
    }

    return m_parentPlugin;
  }


  public StoragePluginType getStoragePluginType()
  {
    return StoragePluginType.HTTP;
  }


  public boolean canRetrieveInputStream()
  {
    return true;
  }


  public FileSetStatusType getStatus()
  {
    return m_status;
  }


  public int getFileEntriesCount()
  {
    return m_fileEntries.size();
  }
}
