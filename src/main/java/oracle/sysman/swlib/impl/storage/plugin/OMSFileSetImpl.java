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
import oracle.sysman.emSDK.swlib.storage.plugin.OMSFileSet;
import oracle.sysman.swlib.spi.storage.AbstractWriteableFileSet;

/**
 * Default implementation class of {@link OMSFileSet}, based on {@linkplain AbstractWriteableFileSet}.
 * 
 */
public class OMSFileSetImpl<T extends OMSFileEntryImpl> extends AbstractWriteableFileSet<T> implements
        OMSFileSet<T>
{
    @SuppressWarnings("unchecked")
    protected Map<String /*fileEntryPath*/, OMSFileEntryImpl> m_fileEntries = new HashMap<String, OMSFileEntryImpl>();
    @SuppressWarnings("unchecked")
    protected Map<String /*fileEntryPath*/, OMSFileEntryImpl> m_removedFileEntries = new HashMap<String, OMSFileEntryImpl>();

    private String m_storageLocNameForNewFiles = null;

    private OMSStoragePluginImpl m_parentPlugin = null;
    private FileSetStatusType m_status = null;

    protected OMSFileSetImpl()
    {
        // internal access only
    }

    /**
     * protected instance constructor
     * 
     * @param parentPlugin Parent storage plugin
     * @param storageLocName storage location name used for new file entries
     */
    protected OMSFileSetImpl(OMSStoragePluginImpl parentPlugin,
            String storageLocName)
    {
        m_parentPlugin = parentPlugin;
        m_storageLocNameForNewFiles = storageLocName;
        m_status = FileSetStatusType.NEW;
    }

    /**
     * This method initializes internal fields with given values.
     * 
     * @param guid A unique identifier of this set
     * @param fileEntries a map containing file entries. Main file must be included in the set.
     * @param mainFilePath relative path of the main file
     * @param statusCode code of the file set status
     */
    @SuppressWarnings("unchecked")
    public void initialize(String guid, Map<String /* fileEntryPath */, OMSFileEntryImpl> fileEntries,
            String mainFilePath, int statusCode)
    {
        super.initialize(guid, mainFilePath);

        // The map is copied, so later changes to the caller's map do not affect this set.
        m_fileEntries = new HashMap<String, OMSFileEntryImpl>(fileEntries);
        OMSFileEntryImpl fe = m_fileEntries.get(mainFilePath);

        // The main flag is set only when the main path exists among the entries. Other entries
        // keep whatever flag they already carried.
        if (fe != null)
        {
            fe.setIsMainFile(true);
        }

        m_status = FileSetStatusType.fromCode(statusCode);

    }

    /**
     * Sets the GUID field.
     * 
     * @param guid unique identifier of this file set
     */
    public void setGUID(String guid)
    {
        m_guid = guid;
    }

    /**
     * Returns the storage plugin type.
     */
    @SuppressWarnings({"cast"})
	public StoragePluginType getStoragePluginType()
    {
        return (StoragePluginType.OMS);
    }

    /**
     * @return true
     */
    public boolean canRetrieveInputStream()
    {
        return (true);
    }

    /**
     * {@inheritDoc}
     */
    public Iterable<OMSFileEntryImpl> getFileEntries() throws StorageException
    {
        if (s_log.isFineEnabled())
        {
            s_log.fine("m_fileEntries " + m_fileEntries.values());
        }

        // This is a live view of the internal map, so adding or removing entries while iterating
        // over it fails.
        return m_fileEntries.values();
    }

    public OMSFileEntryImpl getFileEntry(String path) throws StorageException
    {
        return m_fileEntries.get(path);
    }

    /**
     * Returns the main file from this file set.
     */
    public OMSFileEntryImpl getMainFileEntry()
    {
        return m_fileEntries.get(m_mainFilePath);
    }
    
    /**
     * Sets one of the files of the file set as main. 
     */
    public void setMainFileEntry(String path)
    {
        // The path is not checked against the current entries, so getMainFileEntry can return
        // null.
        m_isDirty = true;
        m_mainFilePath = path;
    }

    /**
     * Return an <code>input stream</code> from which the contents of the content be read.
     * 
     * @return an input stream from which the contents of the content can be read
     * @exception StorageException Thrown when an error occured while fetching contents input
     */
    public InputStream getInputStream(String path) throws StorageException
    {
        if (path == null)
        {
            throw new IllegalArgumentException("Specified file entry path is null!");
        }

        OMSFileEntryImpl fe = m_fileEntries.get(path);

        if (fe == null)
        {
            throw new IllegalArgumentException("Specified file entry path [" + path
                    + "] does not exist in this fileset!");
        }

        return fe.getInputStream();

    }

    /**
     * Removes a file entry from this file set.
     * 
     * @param path relative path of the removed file entry from the file set
     */
    @SuppressWarnings("unchecked")
    public void removeFileEntry(String path)
    {
        m_isDirty = true;

        // A path that is not in the set still records an entry, with a null value, in
        // m_removedFileEntries.
        OMSFileEntryImpl fe = m_fileEntries.remove(path);

        // Removed entries are kept by path so that their stored files can be handled on save.
        // Re-adding the same path does not clear this record.
        m_removedFileEntries.put(path, fe);
    }

    /**
     * Adds a new file entry to this set. User will be responsible for entering its content data.
     * 
     * @param path file entry path to be added to this file set
     * @exception IllegalArgumentException if path is null
     */
    public void addFileEntry(String path)
    {
        addFileEntry(path, "application/octet-stream", false);
    }

    public void addFileEntry(String path, String contentType, boolean mainFile)
    {
        m_isDirty = true;

        // The key is the sanitized path, so getFileEntry and getInputStream must be given the same
        // sanitized form to find the entry.
        path = sanitizePath(path);

        OMSFileEntryImpl fe = new OMSFileEntryImpl(this, path, contentType, mainFile);

        // New entries always go to the location set for new files at the moment of adding. Calling
        // setStorageLocationName later does not move existing entries.
        fe.initialize(m_storageLocNameForNewFiles, path, contentType, mainFile, 0, null, 0, getOwner());

        // Adding a new main file changes the main path and clears the flag on the previous
        // main entry.
        if (mainFile)
        {
            OMSFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
            if (prevMain != null)
            {
                prevMain.setIsMainFile(false);
            }
            m_mainFilePath = path;
        }

        // An existing entry with the same path is replaced without any error.
        m_fileEntries.put(path, fe);
    }

    /**
     * Adds a new file entry to the file set. User will be responsible for entering its content.
     * 
     * @param path file entry path to be added to this file set
     * @param mainFile flag indicates whether this file will become main file of the set. If it is
     *            <code>true</code>, the main file path of the set is changed to this file.
     * @exception IllegalArgumentException if path is null
     */
    public void addFileEntry(String path, boolean mainFile)
    {
        addFileEntry(path, "application/octet-stream", mainFile);
    }

    public void addFileEntry(String path, boolean mainFile, String srcFEGuid) throws StorageException
    {
        m_isDirty = true;

        path = sanitizePath(path);

        OMSStoragePluginImpl plugin = getStoragePlugin();
        // When the plugin returns null, nothing is added, but the set is still marked dirty.
        OMSFileEntryImpl fe = plugin.createSharedFileEntry(this, path, mainFile, srcFEGuid);

        if (fe != null)
        {
            if (mainFile)
            {
                OMSFileEntryImpl prevMain = m_fileEntries.get(m_mainFilePath);
                if (prevMain != null)
                {
                    prevMain.setIsMainFile(false);
                }
                m_mainFilePath = path;
            }
            m_fileEntries.put(path, fe);
        }
        else
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("shared file entry creation returned null, ignored ...");
            }
        }
    }

    /**
     * Returns the source location name being used for new file entry creation
     * 
     * @return storage location name for new file entries
     */
    public String getStorageLocationName()
    {
        return m_storageLocNameForNewFiles;
    }

    /**
     * Updates the internal reference for storage location name being used for new file entry
     * creation
     * 
     * @param locName storage location name for new file entries
     */
    public void setStorageLocationName(String locName)
    {
        m_storageLocNameForNewFiles = locName;
    }

    /**
     * Returns the parent plugin that this file set belongs to
     * 
     * @return the OMS storage plugin
     * @throws StorageException
     */
    public OMSStoragePluginImpl getStoragePlugin() throws StorageException
    {
        // A set built with the no-argument constructor finds its plugin through the StorageManager
        // on first use and caches it.
        if (m_parentPlugin == null)
        {
            StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
            @SuppressWarnings("unchecked")
			StoragePlugin<? extends FileSet> parentPlugin =
                    smgr.getStoragePlugin(getStoragePluginType());
            m_parentPlugin = (OMSStoragePluginImpl)parentPlugin;
        }

        return m_parentPlugin;
    }

    /**
     * Return the file set status from its enumeration
     * 
     * @return file set status
     */
    public FileSetStatusType getStatus()
    {
        return m_status;
    }

    /**
     * Returns the number of file entries in the file set.
     * 
     * @return number of file entries
     */
    public int getFileEntriesCount()
    {
        return m_fileEntries.size();
    }
}
