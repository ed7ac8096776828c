package oracle.sysman.swlib.impl.storage.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.plugin.HTTPFileEntry;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;

/**
 * The HTTPFileEntry implementation.
 *
 * @see oracle.sysman.emSDK.swlib.storage.plugin.HTTPFileEntry
 */

@SuppressWarnings("PMD")
public class HTTPFileEntryImpl extends AbstractFileEntry implements HTTPFileEntry
{

  //--------------------------------------------------------------------------------
  // Private data members
  //--------------------------------------------------------------------------------

  private HTTPFileSetImpl m_parentFS = null;
  /**
   * Cached on first lookup by getStorageLocation(); never refreshed if m_locName later changes.
   */
  private HTTPStorageLocationImpl m_loc = null;


  //--------------------------------------------------------------------------------
  // Constructor(s)
  //--------------------------------------------------------------------------------

  /**
   * Constructor.
   *
   * @param parentFS Parent file set.
   */
  public HTTPFileEntryImpl(HTTPFileSetImpl parentFS)
  {
    // Only the parent is set here; path, status and the rest stay unset until initialize() fills
    // them.
    m_parentFS = parentFS;
  }

  /**
   * Constructor. Creates a new HTTP file entry belonging to the given file set.
   *
   * @param parentFS The HTTPFileSet instance this file entry belongs to.
   * @param path Path to the File Entry.
   * @param srcPath Source path to the File Entry.
   * @param contentType The content type of the File Entry.
   * @param fileSize Size in bytes of the File Entry data.
   * @param digest Digest of the File Entry data.
   * @param mainFile Flag indicating if this File Entry is the main file for the parent file set.
   *
   * @throws StorageException If an error occurs.
   */
  public HTTPFileEntryImpl(HTTPFileSetImpl parentFS, String path, String srcPath, String contentType,
                           long fileSize, byte[] digest, boolean mainFile)
    throws StorageException
  {
    // Trimmed before checkPath, so " foo" is stored as "foo" and an all-blank path fails as empty.
    m_path = (path != null) ? path.trim() : path;
    checkPath(m_path);

    m_contentType = contentType;
    m_mainFile = mainFile;
    m_size = fileSize;
    m_digest = digest;
    m_srcPath = srcPath;

    m_parentFS = parentFS;
    // Every entry built from explicit values starts as NEW regardless of the values given.
    m_status = FileEntryStatusType.NEW;
  }

  /**
   * Create HTTPFileEntry from an existing Reference HTTPFileEntry instance.
   *
   * @param parentFS The HTTPFileSet instance this file entry belongs to.
   * @param src The existing HTTPFileEntryImpl from which to create the new instance.
   */
  public HTTPFileEntryImpl(HTTPFileSetImpl parentFS, HTTPFileEntryImpl src)
  {
    // The source path is copied as is, without trimming
    checkPath(src.m_path);

    // The path is taken untrimmed; checkPath above has already rejected null, empty and leading
    // "/".
    m_path = src.m_path;
    m_locName = src.m_locName;
    m_contentType = src.m_contentType;
    m_mainFile = src.m_mainFile;
    m_size = src.m_size;
    m_digest = src.m_digest;

    try
    {
      // The copy keeps the source path relative to the location's base URI, not the source's
      // absolute path.
      m_srcPath = src.getRelativeSrcPath();
    }
    catch (StorageException se)
    {
      // Constructors cannot declare StorageException here, so it is rethrown unchecked with the
      // cause kept.
      throw new IllegalArgumentException("Storage exception while getting relative source path of the source file entry used to create HTTP file entry. Underlying exception message is " + se.getMessage(), se);
    }

    m_parentFS = parentFS;
    m_status = FileEntryStatusType.NEW;

    String parentLocName = parentFS.getStorageLocationName();
    String srcLocName = src.getParentFileSet().getStorageLocationName();

    // Both entries must share one storage location name, since the copied source path is relative
    // to that location; a null parent name throws NullPointerException.
    if (!parentLocName.equals(srcLocName))
    {
      throw new IllegalArgumentException("Storage location of the source file entry, [" +
        srcLocName + "], doesn't match the storage location used for this fileset, [" +
        parentLocName + "]!");
    }

  }

  /**
   * Initialize HTTPFileEntry instance from the specified set of parameters.
   *
   * @param locName Storage location name of the HTTP file entry.
   * @param path Path to the File Entry.
   * @param srcPath Source path of the File Entry.
   * @param contentType The content type of the File Entry.
   * @param mainFile Flag indicating if this File Entry is the main file for the parent file set.
   * @param fileSize Size in bytes of the File Entry data.
   * @param digest Digest of the File Entry data.
   * @param statusCode Integer value corresponding to the status of the File Entry.
   * @param feOwner Owner of the File Entry.
   */
  public void initialize(String locName, String path, String srcPath,
                         String contentType, boolean mainFile,
                         long fileSize, byte[] digest, int statusCode, String feOwner)
  {
    // Path and source path are trimmed the same way as in the value constructor; null passes
    // through unchanged.
    path = (path != null) ? path.trim() : path;
    super.initialize(locName, path, contentType, mainFile, fileSize, digest, statusCode, feOwner);
    m_srcPath = (srcPath != null) ? srcPath.trim() : srcPath;
  }

  //--------------------------------------------------------------------------------
  // Public methods
  //--------------------------------------------------------------------------------

  /**
   * Get the storage location of the file entry.
   *
   * @return The storage location for the file entry.
   */
   public HTTPStorageLocationImpl getStorageLocation() throws StorageException
   {
     // Without a location name there is nothing to look up, so callers such as getRelativeSrcPath
     // must handle null.
     if (m_locName == null)
     {
       return null;
     }

     if (m_loc != null)
     {
       return m_loc;
     }

     // Look the location up through the parent file set's plugin
     HTTPStoragePluginImpl plugin = m_parentFS.getStoragePlugin();

     // The plugin's result is cached even when it is null, but a null is looked up again on the
     // next call.
     m_loc = plugin.getStorageLocation(m_locName);
     return m_loc;
   }




  //--------------------------------------------------------------------------------
  // File set management methods
  //--------------------------------------------------------------------------------

  /**
   * Get the parent file set of this file entry.
   *
   * @return The parent file set.
   */
   public HTTPFileSetImpl getParentFileSet()
   {
     return m_parentFS;
   }

   /**
    * Sets the raw source path of the file, trimmed.
    *
    * @param path Absolute source path of the file.
    */
   protected void setSrcPath(String path)
   {
     m_srcPath = (path != null) ? path.trim() : path;
   }

   /**
    * Get the source path relative to the base URI of the storage location
    * where the file is located.
    *
    * @exception StorageException If a URI cannot be parsed.
    * @return Source path of the file.
    */
   public String getRelativeSrcPath() throws StorageException
   {
     String relSrcPath = null;

     try
     {
       HTTPStorageLocationImpl loc = getStorageLocation();
       if (loc == null)
       {
         throw new StorageException(new IllegalStateException("No storage location is available for file entry [path=" + m_path + "]!"));
       }
       String basePath = loc.getPathURI().toString();
       URI uriLoc = new URI(basePath);

       // A null m_srcPath makes the URI constructor throw NullPointerException, not
       // URISyntaxException.
       URI uriFull = new URI(m_srcPath);

       URI uriRel = uriLoc.relativize(uriFull);
       relSrcPath = uriRel.toString();

       return relSrcPath;
     }
     catch (URISyntaxException e)
     {
       throw new StorageException(e);
     }
   }

  //--------------------------------------------------------------------------------
  // Getter and Setter overloading methods
  //--------------------------------------------------------------------------------


  /**
   * Sets the path within the file set for this file entry. The path must be
   * relative, i.e. not start with "/".
   * ex. foo/bar.html
   *
   * @param path Path of the file entry within the file set.
   */
  public void setPath(String path)
  {
    // Unlike the constructors, this path is not trimmed before checking.
    checkPath(path);
    m_path = path;
  }


  //--------------------------------------------------------------------------------
  // Misc methods
  //--------------------------------------------------------------------------------

  /**
   * Returns just the file name portion of the file entry path.
   * ex. foo/bar.html would return just bar.html
   *
   * @return The fileName value
   */
  public String getFileName()
  {
    // Example: "foo/bar.html" gives "bar.html"; a path with no "/" is returned whole.
    return (m_path != null) ? getFileNameFromPath(m_path) : null;
  }


  //--------------------------------------------------------------------------------
  // Methods for storage / retrieval of the File Entry file
  //--------------------------------------------------------------------------------

  /**
   * Returns an input stream containing the data of this file entry. This is
   * a NEW input stream.
   *
   * @return Input stream for the file.
   */
  public InputStream getInputStream() throws StorageException
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine("getInputStream()");
    }

    // Only entries with a GUID, i.e. already saved, may be read.
    if (m_guid == null)
    {
      throw new IllegalStateException("This operation is supported only for a saved file entry!");
    }

    String srcPath = getSrcPath();
    if (srcPath == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("src path is null!");
      }
      // A missing source path yields null rather than an exception; existsInStorage relies on
      // this.
      return null;
    }

    InputStream fis = null;
    try
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Retrieving input stream for [path=" + m_path +
                   ", srcPath=" + m_srcPath + "]...");

      }
      // The source path must be an absolute URL here; a relative one fails as
      // MalformedURLException, wrapped below.
      URL url = new URL(getSrcPath());
      URLConnection con = AdminUtil.getURLConnection(url);
      // The caller owns the returned stream and must close it.
      fis = con.getInputStream();
      return fis;
    }
    catch (IOException e)
    {
      throw new StorageException(HTTPStorageImplMsgID.ERR_GET_FE_INP_STREAM, new Object[]{m_path}, e);
    }
  }

  /**
   * Opens a connection just to probe the source; any storage failure counts as absent.
   */
  public boolean existsInStorage() throws LocationAccessException
  {
    try
    {
      InputStream is = null;

      try
      {
        is = getInputStream();
        // A null stream means no source path, reported as not existing.
        if (is == null)
        {
          return false;
        }
      }
      finally
      {
        if (is != null)
        {
          try
          {
            // The probe stream is closed so each check releases its connection.
            is.close();
          }
          catch (IOException e)
          {
            // Doesn't matter
          }
        }
      }

      return true;
    }
    catch (StorageException ex)
    {
      return false;
    }
  }

  //--------------------------------------------------------------------------------
  // Private methods
  //--------------------------------------------------------------------------------

  /**
   * Checks the path specified for the validity.
   *
   * @param path Path to check.
   * @exception IllegalArgumentException If the path is null, empty or absolute.
   */
  private void checkPath(String path)
    throws IllegalArgumentException
  {
    if (s_log.isFineEnabled())
    {
      s_log.fine("Path is " + path);
    }
    // Empty is checked after any trimming done by the caller; "  " passes when the caller did not
    // trim.
    if (path == null || path.isEmpty())
    {
      throw new IllegalArgumentException("Specified path is invalid!");
    }

    // Check that path doesn't start with "/", as it has to be relative.
    if (path.startsWith("/"))
    {
      throw new IllegalArgumentException("Path cannot start with \"/\" !");
    }
  }

  // Look for regex to check if the specified string contains specified pattern
  // anywhere.
  private static boolean containsPattern(String str, String pattern)
  {
    // The pattern is used as a regex, so metacharacters in it are not literal; ".*" without DOTALL
    // does not cross line breaks.
    Pattern pat = Pattern.compile(".*" + pattern + ".*");
    Matcher matcher = pat.matcher(str);
    return matcher.matches();
  }

  // Get file dir from a given path.
  private String getFileDirFromPath(String path)
  {
    int index = path.lastIndexOf('/');
    // Returns "" for a path with no "/", e.g. "bar.html".
    return (index == -1) ? "" : path.substring(0, index);
  }

  // Get file name from a given path.
  private String getFileNameFromPath(String path)
  {
    int index = path.lastIndexOf('/');
    return path.substring(index + 1);
  }

}
