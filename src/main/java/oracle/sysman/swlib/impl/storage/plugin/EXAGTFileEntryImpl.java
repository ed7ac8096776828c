/*
 * Represents one file in a file set backed by a storage location that lives on a particular host.
 * Each entry keeps a relative path (which may not start with "/"), a source path, a content type,
 * a size, a digest and a main-file flag. Its storage location is looked up by name through the
 * parent file set's plugin, then cached. Content is read from the local file system when the
 * current host name equals the location's host name. Otherwise it is fetched from that host with
 * the location's credential. Reading content requires a saved entry, meaning m_guid is set.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.plugin.EXAGTFileEntry;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;

/**
 * File Entry implementation for the plugin to be used to deploy files to Referenced Agent Storage Location.
 * 
 */
public class EXAGTFileEntryImpl extends AbstractFileEntry
    implements EXAGTFileEntry
{
  /**
   * Parent file set
   */
  private EXAGTFileSetImpl        m_parentFS = null;

  // cache
  private EXAGTStorageLocationImpl      m_loc = null;

  /**
   * Constructor used by the parent file set when creating new or changed file entries to be written.
   */
  public EXAGTFileEntryImpl(EXAGTFileSetImpl parentFS)
  {
    // Only the parent is set here; path, location and status stay unset until initialize is
    // called.
    m_parentFS = parentFS;
  }

  /**
   * Constructor used by the parent file set when creating new or changed file entries to be written.
   */
  public EXAGTFileEntryImpl(EXAGTFileSetImpl parentFS, String path, String srcPath,
                        String contentType, long fileSize, byte[] digest, boolean mainFile)
    throws StorageException
  {
    // ignore leading and trailing whitespace
    m_path = (path != null) ? path.trim() : path;
    // The check runs on the trimmed value, so " a/b " is accepted as "a/b", while "   " trims to
    // "" and " /x" trims to "/x", and both of those are rejected.
    checkPath(m_path);
    
    m_contentType = contentType;
    m_mainFile = mainFile;
    m_size = fileSize;
    m_digest = digest;
    
    m_srcPath = srcPath;
    
    m_parentFS = parentFS;
    m_status = FileEntryStatusType.NEW;
  }
  
  public EXAGTFileEntryImpl(EXAGTFileSetImpl parentFS, EXAGTFileEntryImpl src) 
    throws StorageException
  {
    // Copy constructor: the source path is validated before any field is copied, so an invalid
    // source leaves this entry unbuilt.
    checkPath(src.m_path);
    m_path = src.m_path;
    m_locName = src.m_locName;
    m_contentType = src.m_contentType;
    m_mainFile = src.m_mainFile;
    m_size = src.m_size;
    m_digest = src.m_digest;
    try {
      // The copy keeps the source path relative to the source entry's location base, not the
      // absolute source path.
      m_srcPath = src.getRelativeSrcPath();
    } catch (StorageException se) {
      // The checked StorageException is rethrown unchecked, with the original as its cause.
      throw new IllegalArgumentException("Storage exception while getting relative source path of the source file entry used to create " +
        "external agent file entry. Underlying exception message is " + se.getMessage(), se);
    }
    m_parentFS = parentFS;
    m_status = FileEntryStatusType.NEW;
    
    // Both the file set and the source file use the same storage location
    String parentLocName = parentFS.getStorageLocationName();
    // Both names come from the file sets, not from the entries, so the parent set and the source's
    // set must share one location name.
    String srcLocName = src.getParentFileSet().getStorageLocationName();
    if (!parentLocName.equals(srcLocName))
    {
      throw new IllegalArgumentException("Storage location of the source file entry, [" + 
        srcLocName + "], doesn't match the storage location used for this fileset, [" + parentLocName + "]!");
    }
  }
  
  public void initialize(String locName, String path, String srcPath, String contentType,
                         boolean mainFile, long fileSize, byte[] digest, int statusCode, String feOwner)
  {
    // ignore leading and trailing whitespace
    path = (path != null) ? path.trim() : path;
    // The path is trimmed but does not go through checkPath here, unlike the constructors.
    super.initialize(locName, path, contentType, mainFile, fileSize, digest, statusCode, feOwner);
    m_srcPath = (srcPath != null) ? srcPath.trim() : srcPath;
  }
  
  @Override
  public EXAGTStorageLocationImpl getStorageLocation() throws StorageException
  {
    // With no location name there is no location, and the plugin is not consulted.
    if (m_locName == null)
      return null;
    
    // The first lookup is kept in m_loc and returned by every later call.
    if (m_loc != null)
      return m_loc;
    
    EXAGTStoragePluginImpl plugin = m_parentFS.getStoragePlugin();
    m_loc = plugin.getStorageLocation(m_locName);
    return m_loc;
  }

  @Override
  public EXAGTFileSetImpl getParentFileSet()
  {
    return m_parentFS;
  }

  @Override
  protected void setSrcPath(String srcPath)
  {
    // ignore leading and trailing whitespace
    m_srcPath = (srcPath != null) ? srcPath.trim() : srcPath;
  }
  
  /**
   * The base is the location's path URI and the result comes from URI.relativize. For example,
   * base file:/data/lib/ and source file:/data/lib/a/b.zip give a/b.zip. If the base is not a
   * prefix of the source, the source URI comes back unchanged.
   */
  @Override
  public String getRelativeSrcPath() throws StorageException
  {
    String relSrcPath = null;
    try {
      EXAGTStorageLocationImpl loc = getStorageLocation();
      String basePath = loc.getPathURI().toString();
      URI uriLoc = new URI(basePath);
      URI uriFull = new URI(m_srcPath);
      URI uriRel = uriLoc.relativize(uriFull);
      relSrcPath = uriRel.toString();
      return relSrcPath;
    }
    catch (URISyntaxException e) {
      // A base or source path that is not valid URI syntax is reported as a StorageException.
      throw new StorageException(e);
    }
  }

  @Override
  public void setPath(String path)
  {
    checkPath(path); // path starting with "/" is not allowed
    // Validation runs before assignment, so a rejected path leaves m_path as it was.
    m_path = path;
  }
  
  @Override
  public String getFileName()
  {
    // For "a/b/c.zip" this gives "c.zip", and "c.zip" with no slash is returned whole.
    return (m_path != null) ? getFileNameFromPath(m_path) : null;
  }
  
  @Override
  public InputStream getInputStream() throws StorageException
  {
    if (s_log.isFineEnabled())
      s_log.fine("getInputStream()");

    // Unsaved entries cannot be read, and this is signalled by an unchecked exception rather than
    // a StorageException.
    if (m_guid == null)
      throw new IllegalStateException("This operation is supported only for a saved file entry!");

    if (m_srcPath == null)
    {
      if (s_log.isFineEnabled())
        s_log.fine("src path is null!");
      
      // A null stream tells existsInStorage that there is nothing to read.
      return null;
    }
    
    InputStream is = null;
    
    // In both branches m_srcPath is used as a file path on the location's host.
    if (isAgentLocal())
    {
      try {
        if (s_log.isFineEnabled())
          s_log.fine("Retrieving input stream for [path=" + m_path + ", srcPath=" + m_srcPath
              + "]...");
        
        is = new FileInputStream(m_srcPath);
      } catch (IOException e) {
        // Failures such as a missing file are reported with the entry's path as the message
        // argument.
        throw new StorageException(EXAGTStorageImplMsgID.ERR_GET_FE_INP_STREAM, new Object[] { m_path },
            e);
      }
    }
    else
    {
      try
      {
        EXAGTStorageLocationImpl loc = getStorageLocation();
        String srcHostName = loc.getHostName();
        EMCredentialReference credRef = loc.getAuthInfo();
        
        is = getInputStreamRemote(m_srcPath, srcHostName, credRef);
      }
      catch (StorageException e) {
        // StorageExceptions pass through unchanged so their message is kept. Remote,
        // communication, I/O and credential failures are wrapped.
        throw e;
      }
      catch (Exception e) {
        throw new StorageException(e);
      }
    }
    
    return is;
  }
  
  @Override
  public boolean existsInStorage() throws LocationAccessException
  {
    // Existence is probed by opening and closing a stream, and a failure to close is ignored. Any
    // StorageException counts as absent. The IllegalStateException thrown for an unsaved entry is
    // not caught here.
    try
    {
      InputStream is = null;
      try {
        is = getInputStream();
        if (is == null)
          return false;
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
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
  
  private InputStream getInputStreamRemote(String srcFile, String srcHostName, EMCredentialReference credRef)
    throws RemoteOperationException, CommException, IOException, EMCredentialException
  {
    RemoteCtrl rCtrl = new RemoteCtrl(srcHostName, "host");

    RemoteOperationInputStream is = null;

    is = rCtrl.remoteGet(credRef, srcFile, false);
    // The stream is returned open, and the caller must close it.
    return is;
  }

  public boolean isAgentLocal()
    throws StorageException
  {
    boolean localAgent = false;
    try
    {
      // This needs a current provisioning request context that has a repository connection.
      Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String thisHostName = AdminUtil.getCurrentOMSHostName(conn);

      EXAGTStorageLocationImpl loc = getStorageLocation();
      String configHostName = loc.getHostName();

      // Both names must be non-null and exactly equal. For example, "hostA" and "hostA.domain"
      // count as remote.
      if ((thisHostName != null && configHostName != null)
        && (thisHostName.equals(configHostName)))
        localAgent = true;
      
      return localAgent;
    }
    catch (Exception e)
    {
      // Any failure, including a failed location lookup, becomes a StorageException.
      throw new StorageException(e);
    }
  }
  
  private void checkPath(String path) throws IllegalArgumentException
  {
    if (s_log.isFineEnabled())
      s_log.fine("Path is " + path);

    // Null and any empty string, including one built at run time, are rejected here.
    if (path == null || path.length() == 0)
      throw new IllegalArgumentException("Specified path is invalid!");
    
    if (path.startsWith("/"))
      throw new IllegalArgumentException("Path cannot start with \"/\" !");
  }

  private static boolean containsPattern(String str, String pattern)
  {
    // The pattern is wrapped in ".*" so it matches when found anywhere in str. It is treated as a
    // regular expression, so metacharacters in it are not literal.
    Pattern pat = Pattern.compile (".*" + pattern + ".*");
    Matcher matcher = pat.matcher(str);
    return matcher.matches();
  }

  private String getFileDirFromPath(String path)
  {
    int index = path.lastIndexOf('/');
    // For "a/b/c" this gives "a/b", and "c" gives "".
    return (index == -1) ? "" : path.substring(0, index);
  }
  
  private String getFileNameFromPath(String path)
  {
    int index = path.lastIndexOf('/');
    return path.substring(index + 1);
  }
}
