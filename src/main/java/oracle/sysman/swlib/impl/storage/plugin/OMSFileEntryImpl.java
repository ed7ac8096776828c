package oracle.sysman.swlib.impl.storage.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.plugin.OMSFileEntry;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;

/**
 * Class <code>OMSFileEntryImpl</code> is default implementation class of {@link OMSFileEntry}
 * interface.
 * 
 */
public class OMSFileEntryImpl extends AbstractFileEntry implements OMSFileEntry
{
    private OMSFileSetImpl m_parentFS = null;

    private OMSStorageLocationImpl m_loc = null;

    // optional location base path; when null, the path of the storage location is used
	private String m_locBasePath = null;

    /** Directory branches defined for storage layout */
    public static final int DIRECTORY_BRANCHES = 73; // prime number

    /**
     * File entry instance constructor
     * 
     * @param parentFS parent file set
     */
    public OMSFileEntryImpl(OMSFileSetImpl parentFS)
    {
        m_parentFS = parentFS;
    }

    /**
     * This constructor sets initial values of the {@link OMSFileEntry} instance.
     * 
     * @param path relative file path
     * @param contentType content type of the file
     * @param mainFile indicates whether this file is a main file in the file set
     * @param parentFS parent file set
     */
    public OMSFileEntryImpl(OMSFileSetImpl parentFS, String path, String contentType, boolean mainFile)
    {
        // The path is trimmed before validation here, while setPath stores its argument untrimmed.
        m_path = (path != null ? path.trim() : path);
        checkPath(m_path);
        m_contentType = contentType;
        m_mainFile = mainFile;
        m_parentFS = parentFS;

        m_status = FileEntryStatusType.NEW;
    }

    // OVERRIDDEN METHODS

    /**
     * Returns the storage location of the file entry
     * 
     * @return OMS Storage location
     * @exception StorageException
     */
    public OMSStorageLocationImpl getStorageLocation() throws StorageException
    {
        if(m_locName == null)
        {
            return null;
        }

        if(m_loc != null)
        {
            return m_loc;
        }

        // The location is resolved lazily through the parent file set's plugin and cached.
        // Changing m_locName afterwards does not refresh m_loc.
        OMSStoragePluginImpl plugin = m_parentFS.getStoragePlugin();
        m_loc = plugin.getStorageLocation(m_locName);

        return m_loc;
    }

    /**
     * Returns the parent file set of the file entry
     * 
     * @return parent fileset of this file entry
     */
    public OMSFileSetImpl getParentFileSet()
    {
        return m_parentFS;
    }

    /**
     * Returns the source path of this file entry
     * 
     * @return path to the source location
     * 
     * @throws StorageException if the storage location or the directory layout cannot be accessed
     */

    public String getSrcPath() throws StorageException
    {
        if(m_srcPath != null)
        {
            return m_srcPath;
        }

        // Without a GUID there is no file name to place in the layout, so null is returned and
        // nothing is cached. A later call after the GUID is assigned computes the path.
        if (m_guid == null)
        {
        	// guid must be assigned to the fileentry instance before persisting.
        	return null;
        }
        
		String path = null;
		// A base path set through setLocationBasePath takes precedence over the storage location's
		// URI. getRelativeSrcPath must pick its base the same way so that relativize strips the
		// same prefix.
		if (m_locBasePath == null)
		{
	        OMSStorageLocationImpl loc = getStorageLocation();
	        path = loc.getPathURI().toString();
		}
		else
		{
			path = m_locBasePath;
		}

        File parentDir = new File(path);
        // Math.abs keeps the bucket numbers non-negative for nearly every GUID hash, so each
        // directory name is in 0..72. For Integer.MIN_VALUE it returns the same negative value,
        // which would give a negative directory name.
        int hashcode = Math.abs(m_guid.hashCode());

        if (s_log.isFineEnabled())
        {
            s_log.fine("m_guid=" + m_guid + ", hashcode=" + hashcode + ", parenDir=" + parentDir.getAbsolutePath());
        }

        // The result is cached in m_srcPath, so the layout is walked and directories are created
        // only on the first call. Later calls return the same path even if the buckets fill up
        // afterwards.
        m_srcPath = generateFileName(m_guid, hashcode, parentDir);

        return m_srcPath;
    }

    /**
     * Setter which updates the fully qualified source path within the SWLib storage system
     * 
     * @param srcPath path to the source within the storage. It has OS specific directory
     *            separator character
     */
    protected void setSrcPath(String srcPath)
    {
        m_srcPath = (srcPath != null ? srcPath.trim() : srcPath);
    }

    /**
     * Returns the corresponding source path of this file entry
     * 
     * @return relative path to the source of the file entry
     */
    public String getRelativeSrcPath() throws StorageException
    {
        String relSrcPath = null;

        if (m_srcPath != null)
        {
            try
            {
                String basePath = null;
                if (m_locBasePath == null)
                {
	                OMSStorageLocationImpl loc = getStorageLocation();
	                basePath = loc.getPathURI().toString();
                }
                else
                {
                	basePath = m_locBasePath;
                }
                
                // A base path or source path containing characters illegal in a URI, such as
                // spaces, raises URISyntaxException, which is wrapped in StorageException.
                URI uriLoc = new URI(basePath);
                URI uriFull = new URI(m_srcPath);

                // relativize returns uriFull unchanged when the base is not a prefix of it, so the
                // result can still be an absolute path.
                URI uriRel = uriLoc.relativize(uriFull);

                relSrcPath = uriRel.toString();
            }
            catch (URISyntaxException e)
            {
                throw new StorageException(e);
            }
        }

        return relSrcPath;
    }

    /**
     * Sets the file entry path relative to subtree path shared by all file entries in the same file
     * set.
     * 
     * @param path path of the file entry to be added
     * @exception IllegalArgumentException if path is null or starts with "/"
     */
    public void setPath(String path)
    {
        checkPath(path);

        m_path = path;
    }

    /**
     * Returns name part of the file entry's path
     * 
     * @return file name of this file entry
     */
    public String getFileName()
    {
        return m_path != null ? getFileNameFromPath(m_path) : null;
    }

    /**
     * Return an <code>input stream</code> from which the contents of the content be read.
     * 
     * @return an input stream from which the contents of the content can be read
     * @exception StorageException Thrown when an error occured while fetching contents input
     */
    public InputStream getInputStream() throws StorageException
    {
        if (s_log.isFineEnabled())
            s_log.fine("getInputStream()");

        // Calling this on an entry with no GUID is a caller error, so it throws instead of
        // returning null. An entry with a GUID but no source path returns null.
        if (m_guid == null)
        {
            //File entry is not saved yet!
            throw new IllegalStateException("This operation is supported only for a saved file entry!");
            
        }
        else
        {
            //File entry was already saved at least once.

            //A saved file entry may have no source path.
            if (m_guid != null && m_srcPath == null)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("src path is null!");
                }

                return null;
            }

            //Return the file input stream.
            FileInputStream fis = null;
            try
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Retrieving input stream for [path=" + m_path + ", srcPath=" + m_srcPath
                            + "]...");
                }
                // The caller owns the returned stream and must close it.
                fis = new FileInputStream(m_srcPath);
            }
            catch (IOException e)
            {
                throw new StorageException(OMSStorageImplMsgID.ERR_GET_FE_INP_STREAM,
                        new Object[] {m_path}, e);
            }

            return fis;
        }
    }

    /**
     * Checks the existiance of the file entry in the source location.
     * 
     * @return <code>true</code> if the file entry exists. <code>false</code> otherwise. Returns
     *         <code>false</code> if the file entry is not saved or has no source path.
     * @exception LocationAccessException Thrown if an error occured while checking the file.
     */
    public boolean existsInStorage() throws LocationAccessException
    {
        if (m_guid == null)
        {
            //File entry is not saved yet!
            if (s_log.isFineEnabled())
            {
                s_log.fine("fe guid is null!");
            }

            return false;
        }
        else
        {
            //File entry was already saved at least once.

            //A saved file entry may have no source path.
            if (m_guid != null && m_srcPath == null)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("src path is null!");
                }

                return false;
            }

            //Check existence of the src path.           
            try
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Checking file exists for [path=" + m_path + ", srcPath=" + m_srcPath
                            + "]...");
                }

                File f = new File(m_srcPath);
                return f.exists();
            }
            catch(Exception e)
            {
                if(s_log.isFineEnabled())
                {
                    s_log.fine("Exception while checking file exists for [path=" + m_path + ", srcPath=" + m_srcPath
                            + "]! Reason: " + e.getMessage(), e);
                }
                
                // This tries to produce the message naming the location. If resolving the location
                // fails too, only the original exception is wrapped.
                try
                {
                    OMSStorageLocationImpl loc = this.getStorageLocation();
                    throw new LocationAccessException(OMSStorageImplMsgID.ERR_FILE_DOES_NOT_EXIST, 
                            new Object[] { m_path, loc.getName() }, e);
                }
                catch(LocationAccessException lae)
                {
                    throw lae;
                }
                catch(Exception ee)
                {
                    throw new LocationAccessException(e);
                }
            }          
        }
    }

    // PROTECTED & PRIVATE METHODS

    /**
     * Generates filename according to the following layout specification.
     * 
     * Subdirectory structure has been implemented as follows:<br>
     *  $SWLIB_LOCATION_ROOT <br>
     *      /xx (0-72) <br>
     *          /yy (0-72) <br>
     *              /zz (0-72) <br>
     *      ... It should be done recursively until the number of entries 
     *      under a subdirectory is < 73 (prime number).
     * 
     * @param internalId internal id
     * @param hcRemainder hash code of the id, divided by 73 at each deeper level
     * @param parentDir parent file object
     * @return full path to the file object as String
     */
    protected String generateFileName(String internalId, int hcRemainder, File parentDir)
            throws StorageException
    {
        // Each level takes the remainder modulo 73 as the subdirectory name and carries the
        // quotient down. For example, a hash of 1000 gives directory 51 (1000 % 73) and passes 13
        // (1000 / 73) to the next level.
        int directory = (hcRemainder % DIRECTORY_BRANCHES);
        hcRemainder = hcRemainder / DIRECTORY_BRANCHES;
        File dirFile = new File(parentDir, String.valueOf(directory));

        // A path is rejected when it exists but is not a directory, or when mkdir fails. mkdir
        // creates only one level, which is enough because the parent was made by the previous
        // recursion step or is the base path.
        if (!dirFile.isDirectory() && (dirFile.exists() || !dirFile.mkdir()))
        {
            throw new StorageException(OMSStorageImplMsgID.ERR_FSYS_LAYOUT, new Object[] {dirFile
                    .getAbsolutePath()});
        }

        String list[] = dirFile.list();

        // A bucket that already holds 73 or more entries is treated as full, so the entry goes one
        // level deeper. Once the hash remainder runs down to 0, deeper levels keep choosing
        // directory 0.
        if (list != null && list.length >= 73)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("internalId=" + internalId + ", hcRemainder=" + hcRemainder + ", dirFile="
                        + dirFile.getAbsolutePath());
            }

            return generateFileName(internalId, hcRemainder, dirFile);
        }

        File file = new File(dirFile, internalId);

        if (s_log.isFineEnabled())
        {
            s_log.fine("internalId=" + internalId + ", dirFile=" + dirFile.getAbsolutePath() + ", file="
                    + file.getAbsolutePath());
        }

        String fpath = file.getAbsolutePath();
        // On Windows the separators are turned into forward slashes. This lets getRelativeSrcPath
        // parse the stored path with java.net.URI, which rejects backslashes.
        if(File.separator.equals("\\"))
        {
            fpath = fpath.replaceAll("\\\\", "/");
        }
        
        return fpath;
    }

    /**
     * Checks path validity.
     * 
     * @param path file entry path to be added
     * @exception IllegalArgumentException if path is null or if path starts with "/"
     */
    private void checkPath(String path) throws IllegalArgumentException
    {
        if (s_log.isFineEnabled())
        {
            s_log.fine("Path is " + path);
        }

        // Null and empty paths are both rejected.
        if ((path == null) || (path.length() == 0))
        {
            throw new IllegalArgumentException("Specified path is invalid!");
        }
        else if (path.startsWith("/"))
        {
            throw new IllegalArgumentException("Path cannot start with \"/\" !");
        }
    }

    private static boolean containsPattern(String str, String pattern)
    {
        // The pattern argument is used as a regular expression, so metacharacters in it are not
        // matched literally. Matching is done against the full string with the .* wrappers.
        Pattern pat = Pattern.compile(".*" + pattern + ".*");

        Matcher matcher = pat.matcher(str);
        return matcher.matches();
    }

    /**
     * Gets file's parent directory string from the file entry path
     * 
     * @param path path of the file entry
     * @return string containg parent directory of the file entry
     */
    private String getFileDirFromPath(String path)
    {
        int index = path.lastIndexOf('/');

        // A path with no slash has an empty directory part rather than null.
        return (index == -1) ? "" : path.substring(0, index);

    }

    /**
     * Gets file's name string from the file entry path
     * 
     * @param path path of the file entry
     * @return string containg file name of the file entry
     */
    private String getFileNameFromPath(String path)
    {
        int index = path.lastIndexOf('/');

        // When there is no slash the index is -1, so the whole path is returned.
        return path.substring(index + 1);
    }
    
    /**
     * Sets base path from location of the file entry
     * 
     * @param basePath specifies custom base path
     */
    protected void setLocationBasePath(String basePath)
    {
    	m_locBasePath = basePath;
    }
}
