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
import oracle.sysman.emSDK.swlib.storage.plugin.NFSFileSet;
import oracle.sysman.swlib.spi.storage.AbstractReadOnlyFileSet;

/**
 * A fileset implementation for NFS storage.
 */
public class NFSFileSetImpl<T extends NFSFileEntryImpl> extends AbstractReadOnlyFileSet<T> implements NFSFileSet<T>
{
   /** Internal map to store file entries. */
   protected Map<String, NFSFileEntryImpl> m_fileEntries = new HashMap<String, NFSFileEntryImpl>();

   /** Internal map to store file entries marked as removed. */
   protected Map<String, NFSFileEntryImpl> m_removedFileEntries = new HashMap<String, NFSFileEntryImpl>();

   /** Location to which new files for this fileset would be added. */
   private String m_storageLocNameForNewFiles = null;

   /** Parent plugin object for this fileset instance. */
   private NFSStoragePluginImpl m_parentPlugin = null;

   /** Status of the fileset. */
   private FileSetStatusType m_status = null;

   /**
    * Default constructor. Creates an NFSFileSetImpl with no parent plugin, storage location or
    * status set.
    */
   protected NFSFileSetImpl()
   {
      super();
   }

   /**
    * Creates an NFSFileSetImpl with empty file list and status NEW.
    * 
    * @param parentPlugin
    *           the parent plugin
    * @param storageLocName
    *           name of the storage location from where files can be retrieved
    */
   protected NFSFileSetImpl(NFSStoragePluginImpl parentPlugin, String storageLocName)
   {
      super();

      m_parentPlugin = parentPlugin;
      m_storageLocNameForNewFiles = storageLocName;
      m_status = FileSetStatusType.NEW;
   }

   /**
    * Initializes this fileset with data from metadata.
    * 
    * @param guid
    *           the fileset guid
    * @param fileEntries
    *           file entries for this fileset
    * @param mainFilePath
    *           the main file
    * @param statusCode
    *           the status of the fileset
    */
   public void initialize(String guid, Map<String, NFSFileEntryImpl> fileEntries, String mainFilePath,
         int statusCode)
   {
      super.initialize(guid, mainFilePath);

      // Copies the caller's map so later adds and removes here do not change it. A null map throws
      // NullPointerException.
      m_fileEntries = new HashMap<String, NFSFileEntryImpl>(fileEntries);
      // Only an entry already keyed by mainFilePath is flagged; a main path with no matching entry
      // leaves every entry unflagged.
      NFSFileEntryImpl fe = m_fileEntries.get(mainFilePath);
      if (fe != null)
      {
         fe.setIsMainFile(true);
      }

      // Status is taken from the stored code, unlike the two-argument constructor, which always
      // starts at NEW.
      m_status = FileSetStatusType.fromCode(statusCode);
   }

   /**
    * Set the guid for this fileset.
    * 
    * @param guid
    *           Fileset GUID
    */
   @Override
   public void setGUID(String guid)
   {
      m_guid = guid;
   }

   /** {@inheritDoc} */
   @Override
   public StoragePluginType getStoragePluginType()
   {
      return StoragePluginType.NFS;
   }

   /** {@inheritDoc} */
   @Override
   public boolean canRetrieveInputStream()
   {
      return false;
   }

   /**
    * {@inheritDoc}
    * 
    * @throws StorageException
    *            if an error occurs while retrieving fileset data
    */
   @Override
   public Iterable<NFSFileEntryImpl> getFileEntries() throws StorageException
   {
      if (s_log.isFineEnabled())
      {
         // Guarded so the string of all entries is only built when fine logging is on.
         s_log.fine("m_fileEntries " + m_fileEntries.values());
      }
      // Returns the live values view, so removals made through this fileset show up in an
      // iteration still held by a caller.
      return m_fileEntries.values();
   }

   /**
    * {@inheritDoc}
    * 
    * @throws StorageException
    *            if an error occurs while retrieving fileset data
    */
   @Override
   public NFSFileEntryImpl getFileEntry(String path) throws StorageException
   {
      return m_fileEntries.get(path);
   }

   /** {@inheritDoc} */
   @Override
   public NFSFileEntryImpl getMainFileEntry()
   {
      // Null when no main path is set or when the main entry has been removed.
      return m_fileEntries.get(m_mainFilePath);
   }

   /**
    * Set a file entry as the main entry. That is, it becomes the principal point of access for this
    * fileset.
    * 
    * @param path
    *           Path of the file to be set as the main file entry.
    */
   public void setMainFileEntry(String path)
   {
      // Only the path is recorded; the entry's own main-file flag is not changed, and the path
      // need not exist in the fileset.
      m_isDirty = true;
      m_mainFilePath = path;
   }

   /**
    * {@inheritDoc}
    * 
    * @throws StorageException
    *            if an error occurs while retrieving input stream for the data
    */
   @Override
   public InputStream getInputStream(String path) throws StorageException
   {
      // A null path and an unknown path both throw IllegalArgumentException rather than
      // StorageException.
      if (null == path)
         throw new IllegalArgumentException("Specified file entry path is null!");

      NFSFileEntryImpl fe = m_fileEntries.get(path);
      if (null == fe)
         throw new IllegalArgumentException("Specified file entry path [" + path
               + "] does not exist in this fileset!");
      return fe.getInputStream();
   }

   /**
    * Removes the specified entry from this fileset.
    * 
    * @param path
    *           path of the file entry to remove
    */
   public void removeFileEntry(String path)
   {
      m_isDirty = true;
      // Removing a path that is not present still marks the fileset dirty and records a null value
      // under that path.
      NFSFileEntryImpl fe = m_fileEntries.remove(path);
      m_removedFileEntries.put(path, fe);
   }

   /**
    * Add a file entry to the fileset, with a size of 0 and no digest.
    * 
    * @param path
    *           path of the data added, excluding the location-specific base path
    * @param srcPath
    *           the path of the file to store
    * @param contentType
    *           content type corresponding to relative path
    *           {@link StoragePlugin#getSupportedContentTypes()}
    * @param mainFile
    *           flag indicating if the file entry is the main entry
    * @throws StorageException
    *            if an error occurs while adding the file to data store
    */
   @Override
   public void addFileEntry(String path, String srcPath, String contentType, boolean mainFile)
         throws StorageException
   {
      // Delegates with size 0 and a null digest.
      addFileEntry(path, srcPath, contentType, 0, null, mainFile);
   }

   public void addFileEntry(String path, String srcPath, String contentType, long size,
         byte[] digest, boolean mainFile) throws StorageException
   {
      m_isDirty = true;

      // Both paths are sanitized before use, so the map key is the sanitized path, not the one
      // passed in.
      path = sanitizePath(path);
      srcPath = sanitizePath(srcPath);

      NFSFileEntryImpl fe = new NFSFileEntryImpl(this, path, srcPath, contentType, size,
            digest, mainFile);
      // The new entry takes the fileset's current storage location name, so changing that name
      // affects only entries added afterwards.
      fe.initialize(m_storageLocNameForNewFiles, path, srcPath, contentType, mainFile, size,
            digest, 0, getOwner());
      // A second main file replaces the main path and clears the flag on the previous main entry.
      if (mainFile)
      {
         NFSFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
         if (prevMain != null)
         {
            prevMain.setIsMainFile(false);
         }
         m_mainFilePath = path;
      }

      // An entry with the same sanitized path replaces the earlier one.
      m_fileEntries.put(path, fe);
   }

   /**
    * Add a file entry to the fileset by copying the contents from another file entry. The other
    * file entry may be belonging to the same file set or belonging to another file set.
    * 
    * @param mainFile
    *           - the mainfile flag
    * @param srcFE
    *           - the fileentry to copy from
    * @throws StorageException
    *            if an error occurs while copying the file entry
    */
   @Override
   public void addFileEntry(boolean mainFile, NFSFileEntryImpl srcFE) throws StorageException
   {

      // The copy is keyed by the source entry's unsanitized path.
      m_isDirty = true;
      NFSFileEntryImpl fe = new NFSFileEntryImpl(this, srcFE);
      String path = srcFE.getPath();
      // When mainFile is true the main path of the fileset is updated to this entry.
      fe.setIsMainFile(mainFile);
      if (mainFile)
      {
         NFSFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
         if (prevMain != null)
         {
            prevMain.setIsMainFile(false);
         }
         m_mainFilePath = path;
      }
      m_fileEntries.put(path, fe);

   }

   /**
    * Returns the name of the storage location associated with this fileset.
    * 
    * @return storage location name
    */
   @Override
   public String getStorageLocationName()
   {
      return m_storageLocNameForNewFiles;
   }

   /**
    * Sets the name of the storage location associated with this fileset - it is used for all new
    * file entries to determine the location from where files can be accessed.
    * 
    * @param locName
    *           name of the storage location
    */
   public void setStorageLocationName(String locName)
   {
      m_storageLocNameForNewFiles = locName;
   }

   /**
    * Returns the plugin for this fileset.
    * 
    * @return parent plugin
    */
   public NFSStoragePluginImpl getStoragePlugin() throws StorageException
   {
      // Filesets built with the default constructor have no parent, so the NFS plugin is looked up
      // once from the storage manager and cached.
      if (m_parentPlugin == null)
      {
         StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
         StoragePlugin<? extends FileSet> parentPlugin = smgr.getStoragePlugin(getStoragePluginType());
         // The cast throws ClassCastException if the registered NFS plugin is not an
         // NFSStoragePluginImpl.
         m_parentPlugin = (NFSStoragePluginImpl) parentPlugin;
      }
      return m_parentPlugin;
   }

   /**
    * Returns the status of the fileset.
    * 
    * @return FileSetStatusType
    */
   @Override
   public FileSetStatusType getStatus()
   {
      return m_status;
   }

   /**
    * Returns the number of file entries in the fileset.
    * 
    * @return int
    */
   @Override
   public int getFileEntriesCount()
   {
      // Removed entries are not counted.
      return m_fileEntries.size();
   }
}
