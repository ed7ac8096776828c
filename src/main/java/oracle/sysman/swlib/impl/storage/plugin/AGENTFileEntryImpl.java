/*
 * Represents one file of an agent-backed file set and works out where its content lives on the
 * storage location's host. The on-disk path is derived from the entry's GUID hash and cached in
 * m_srcPath. getSrcPath resolves the location, then generateFileName takes one of two routes: it
 * checks that this OMS host is the location host and lays out directories locally, or, inside a
 * container, it runs a generated Perl script on the host through RemoteUtil. Reads go through
 * getInputStream, which opens the file directly when the agent is local and outside a container,
 * and otherwise streams it from the host with the location's credentials.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.conf.ConfigManager;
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
import oracle.sysman.emSDK.swlib.storage.plugin.AGENTFileEntry;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.impl.storage.util.StorageUtil;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;

/**
 * This is a class that represents an AGENT Storage Plugin file entry implementation
 */
public class AGENTFileEntryImpl extends AbstractFileEntry implements AGENTFileEntry 
{
  /**
   * Owning file set; it supplies the storage plugin that resolves this entry's location by name.
   */
  private AGENTFileSetImpl         m_parentFS    = null;  
  /**
   * Location cached by getStorageLocation after the first lookup by m_locName.
   */
  private AGENTStorageLocationImpl m_loc         = null;  
  
  /**
   * Used both as the modulus that picks a numbered subdirectory and as the entry count at which a
   * subdirectory counts as full, so that the layout descends one more level.
   */
  private static final int DIRECTORY_BRANCHES = 73;
  /**
   * Perl source run on the location host by generateFileNameRemote; it repeats the
   * branch-and-descend layout of generateFileNameLocal. The --HASHCODE--, --LOCATION-- and
   * --FEGUID-- placeholders are substituted before it is sent, and it prints its result on one
   * line as path:@...@.
   */
  private static final String genFileNameScript = ""
                                                  + "use File::Path();"
                                                  + "use File::Spec;"
                                                  + "my $DIRECTORY_BRANCHES = " + DIRECTORY_BRANCHES + ";"
                                                  + "$hashcode = --HASHCODE--;"
                                                  + "$loc = '--LOCATION--';"
                                                  + "$feGuid = '--FEGUID--';"                                                  
                                                  + "$genFilePath = generateFileName($feGuid, $hashcode, $loc);"
                                                  + "print 'path:@'.$genFilePath.'@'.\"\\n\";"
                                                  + "sub generateFileName{"
                                                  + "\tmy ($internalId, $hcRemainder, $parentDir) = @_;"
                                                  + "\tmy $directory = $hcRemainder % $DIRECTORY_BRANCHES;"
                                                  + "\t$hcRemainder = $hcRemainder / $DIRECTORY_BRANCHES;"
                                                  + "\t$dirPath = File::Spec->catdir($parentDir, $directory);"
                                                  + "\tFile::Path::mkpath($dirPath);"
                                                  + "\tif (@$err) {"
                                                  + "\t\tfor my $diag (@$err) {"
                                                  + "\t\t\tmy ($file, $message) = %$diag;"
                                                  + "\t\t\tif ($file eq '') {"
                                                  + "\t\t\t\tprint \"general error: $message\n\";"
                                                  + "\t\t\t}"
                                                  + "\t\t\telse {"
                                                  + "\t\t\t\tprint \"problem unlinking $file: $message\n\";"
                                                  + "\t\t\t}"
                                                  + "\t\t}"
                                                  + "\t}"
                                                  + "\telse {"
                                                  + "\t\topendir my($dh), $dirPath or die \"Couldn't open dir '$dirname': $!\";"
                                                  + "\t\tmy @files = readdir $dh;"
                                                  + "\t\tclosedir $dh;"
                                                  + "\t\tif ( scalar(@files) ge DIRECTORY_BRANCHES ) {"
                                                  + "\t\t\tgenerateFileName($internalId, $hcRemainder, $dirPath);"
                                                  + "\t\t}"
                                                  + "\t\telse\t\t{"
                                                  + "\t\t\t$filePath = File::Spec->catfile($dirPath, $internalId);"
                                                  + "\t\t\treturn $filePath;"
                                                  + "\t\t}"
                                                  + "\t}"
                                                  + "}"
                                                  ;  
  /**
   * Creates a file entry belonging to the given file set.
   * 
   * @param parentFS
   */
  public AGENTFileEntryImpl(AGENTFileSetImpl parentFS)
  {
    // Sets only the parent; path, content type, status and the other inherited fields are not
    // assigned here.
    super();
    this.m_parentFS = parentFS;
  }

  /**
   * Creates a new file entry belonging to the given file set.
   * 
   * @param parentFS
   * @param path
   * @param contentType
   * @param mainFile
   */
  public AGENTFileEntryImpl(AGENTFileSetImpl parentFS, String path, String contentType, boolean mainFile)
  {
    super();
    // The path is trimmed before validation, so a path made only of spaces becomes empty and
    // checkPath rejects it.
    this.m_path = path != null ? path.trim() : path;
    checkPath(this.m_path);
    this.m_contentType = contentType;
    this.m_mainFile = mainFile;
    this.m_parentFS = parentFS;
    // A new entry has no GUID yet, so getSrcPath returns null and getInputStream throws until a
    // GUID is assigned.
    this.m_status = FileEntryStatusType.NEW;
  }

  /**
   * Returns null when no location name is set; otherwise resolves the name through the parent
   * set's plugin once and returns m_loc on later calls.
   */
  public AGENTStorageLocationImpl getStorageLocation() throws StorageException
  {
    if (this.m_locName == null)
      return null;

    if (this.m_loc != null)
      return this.m_loc;

    AGENTStoragePluginImpl plugin = this.m_parentFS.getStoragePlugin();
    m_loc = plugin.getStorageLocation(this.m_locName);    
    return m_loc;
  }

  public AGENTFileSetImpl getParentFileSet()
  {
    return this.m_parentFS;
  }

  /**
   * Returns the cached path if set, and null when there is no GUID. Otherwise the GUID hash seeds
   * the directory layout under the location's path and the result is cached, so generation runs at
   * most once per entry.
   */
  public String getSrcPath() throws StorageException
  {
    if (this.m_srcPath != null)
      return this.m_srcPath;

    if (this.m_guid == null)
      return null;
    else 
    {
      AGENTStorageLocationImpl loc = getStorageLocation();
      String path = loc.getPathURI().toString();
      File parentDir = new File(path);     
      int hashcode = Math.abs(m_guid.hashCode());
      if (s_log.isFineEnabled())
        s_log.fine("m_guid=" + m_guid + ", hashcode=" + hashcode + ", parenDir=" + parentDir.getAbsolutePath());
      this.m_srcPath = generateFileName(m_guid, hashcode, parentDir);
    }
    return this.m_srcPath;
  }

  protected void setSrcPath(String srcPath)
  {
    this.m_srcPath = srcPath != null ? srcPath.trim() : srcPath;
  }

  /**
   * Reads the field rather than getSrcPath, so it returns null until a source path exists and
   * never triggers generation. With base /data/swlib/ and source /data/swlib/51/abc the result is
   * 51/abc; if the source is not under the base, URI.relativize returns it unchanged.
   */
  public String getRelativeSrcPath() throws StorageException
  {
    String relSrcPath = null;

    if (this.m_srcPath != null)
    {
      try
      {
        AGENTStorageLocationImpl loc = getStorageLocation();
        String basePath = loc.getPathURI().toString();
        URI uriLoc = new URI(basePath);
        URI uriFull = new URI(this.m_srcPath);
        URI uriRel = uriLoc.relativize(uriFull);
        relSrcPath = uriRel.toString();
      }
      catch(URISyntaxException e)
      {
        // A malformed base or source path is reported as a StorageException.
        throw new StorageException(e);      
      }
    }    
    return relSrcPath;
  }

  /**
   * Validates with checkPath but stores the value as given, without trimming.
   */
  public void setPath(String path)
  {
    checkPath(path);    
    super.m_path = path;
  }

  /**
   * Returns null when no path is set.
   */
  public String getFileName()
  {
    return this.m_path != null ? getFileNameFromPath(this.m_path) : null;
  }
  
  /**
   * Requires a saved entry: with no GUID it throws IllegalStateException, and with a GUID but no
   * stored source path it returns null instead of generating one.
   */
  public InputStream getInputStream() throws StorageException
  {
    if (s_log.isFineEnabled()) 
      s_log.fine("getInputStream()");
    
    if(this.m_guid == null)
    {
      throw new IllegalStateException("This operation is supported only for a saved file entry!");      
    }
    if (this.m_guid != null && this.m_srcPath == null)
    {
      if (s_log.isFineEnabled())
        s_log.fine("src path is null!");
      
      return null;
    }
    
    InputStream is = null;
    // Direct file access is used only when this OMS runs on the location host and not in a
    // container; in every other case the file is fetched through the host agent with the
    // location's credentials.
    if(this.isAgentLocal() && ! ConfigManager.isInContainer())
    {
      try
      {
        if (s_log.isFineEnabled())
          s_log.fine("Retrieving input stream for [path=" + m_path + ", srcPath=" + m_srcPath + "]...");
        
        is = new FileInputStream(this.m_srcPath);
      }
      catch(IOException e)
      {
        // Open failures, such as a missing file, are reported with the entry's logical path, not
        // its on-disk path.
        throw new StorageException(AGENTStorageImplMsgID.ERR_GET_FE_INP_STREAM, new Object [] {this.m_path}, e);        
      }
    }
    else
    {
      try
      {
        AGENTStorageLocationImpl loc = getStorageLocation();
        String srcHostName = loc.getHostName();
        EMCredentialReference credRef = loc.getAuthInfo();
        is = getInputStreamRemote(this.m_srcPath, srcHostName, credRef);
      }
      catch(StorageException e) 
      {
        // StorageExceptions pass through as they are; any other failure, including credential and
        // communication errors, is wrapped.
        throw e;
      }
      catch(Exception e)
      {
        throw new StorageException(e);
      }
    }
    return is;
  }

  /**
   * Returns false for an unsaved entry, for one with no source path and for any failure of the
   * remote query; true means the host reported a size for the file.
   */
  public boolean existsInStorage() throws LocationAccessException
  {
    if (this.m_guid == null)
    {
      if (s_log.isFineEnabled())
        s_log.fine("fe guid is null!");
      
      return false;
    }    
    if (this.m_guid != null && this.m_srcPath == null)
    {
      if (s_log.isFineEnabled())
        s_log.fine("src path is null!");
      
      return false;
    }
    
    try
    {
      AGENTStorageLocationImpl loc = getStorageLocation();
      String srcHostName = loc.getHostName();
      EMCredentialReference credRef = loc.getAuthInfo();
      // the file exists if its remote size can be queried
      RemoteUtil.getRemoteFileSize(srcHostName, this.m_srcPath, credRef, (new StringBuffer()));
    }
    catch(StorageException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Storage Exception checking for file entry existence in storage, reason:" + e.getMessage(), e);
      return false;
    }
    catch(Exception e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Exception checking for file entry existence in storage, reason:" + e.getMessage(), e);
      return false;
    }
    return true;    
  }
  
  private InputStream getInputStreamRemote(String srcFile, String srcHostName, EMCredentialReference credRef) throws RemoteOperationException, CommException, IOException, EMCredentialException
  {
      // Addresses the location host as a host-type target and reads the file remotely through the
      // given credentials.
      RemoteCtrl rCtrl = new RemoteCtrl(srcHostName, "host");  
      RemoteOperationInputStream is = null;
      is = rCtrl.remoteGet(credRef, srcFile, false);
      return is;
  }  
  
  /**
   * True only when the OMS host name read from the repository equals the location's host name
   * exactly, as a case-sensitive string comparison. A null on either side gives false, and any
   * failure during the lookups becomes a StorageException.
   */
  public boolean isAgentLocal() throws StorageException
  {
    boolean localAgent = false;

    try   
    {
      Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String thisHostName = AdminUtil.getCurrentOMSHostName(conn);
      AGENTStorageLocationImpl loc = getStorageLocation();
      String configHostName = loc.getHostName();
      if ((thisHostName != null) && (configHostName != null))
      {
        if (thisHostName.equals(configHostName))
          localAgent = true;
      }
      
      return localAgent;
    }
    catch(Exception e)
    {
      throw new StorageException(e);
    }    
  }
  
  /**
   * Outside a container, the location must be on this OMS host and its base path must exist and be
   * readable and writable; otherwise a StorageException names the host and entry path. Inside a
   * container, the layout is done remotely by script. generateFileNameLocal calls back here to
   * descend a level, so these checks repeat at each level.
   */
  protected String generateFileName(String internalId, int hcRemainder, File parentDir) throws StorageException
  {
    String genFilePath = null;

    if (! ConfigManager.isInContainer())
    {
      boolean localAgent = isAgentLocal();

      if (!localAgent)
      {
        String thisHostName = null;
        try
        {
          Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
          thisHostName = AdminUtil.getCurrentOMSHostName(conn);
        }
        catch(Exception e)
        {
          // The fallback name is used only in the error message below; the mismatch is reported
          // either way.
          thisHostName = "localhost";
          s_log.severe("Unable to get the value for ConsoleServerHost from Config Manager!", e);
        }

        AGENTStorageLocationImpl loc = getStorageLocation();
        String configHostName = loc.getHostName();
        throw new StorageException(AGENTStorageImplMsgID.ERR_AGT_LOC_HOST_MISMATCH, new Object[] { configHostName + ":" + this.m_path, thisHostName });
      }

      AGENTStorageLocationImpl loc = getStorageLocation();
      String baseLocPath = loc.getBasePath();
      File baseLocDir = new File(baseLocPath);
      if (!baseLocDir.exists() || !baseLocDir.canRead() || !baseLocDir.canWrite())
      {
        String configHostName = loc.getHostName();
        throw new StorageException(AGENTStorageImplMsgID.ERR_AGT_LOC_HOST_NOT_ACCESSIBLE, new Object[] { configHostName + ":" + this.m_path });
      }
      genFilePath = generateFileNameLocal(internalId, hcRemainder, parentDir);
    }
    else
    {
      genFilePath = generateFileNameRemote(internalId, hcRemainder, parentDir);
    }
    return genFilePath;
  }

  
  /**
   * Picks subdirectory hash mod 73 and divides the hash by 73 for the next level. With hash 1000
   * the first directory is parent/51 and the remainder is 13; if parent/51 already holds 73 or
   * more entries, the file goes under parent/51/13, then parent/51/13/0 and so on. The returned
   * path is absolute.
   */
  protected String generateFileNameLocal(String internalId, int hcRemainder, File parentDir) throws StorageException
  {
    final int directory = hcRemainder % DIRECTORY_BRANCHES;
    hcRemainder = hcRemainder / DIRECTORY_BRANCHES;
    File dirFile = new File(parentDir, String.valueOf(directory));
    if (!dirFile.isDirectory())
    {
      // An existing non-directory of that name, or a failed mkdir, is reported as a file system
      // layout error.
      if (!dirFile.exists() && dirFile.mkdir())
        ;
      else
      {
        throw new StorageException(AGENTStorageImplMsgID.ERR_FSYS_LAYOUT, new Object[] {dirFile.getAbsolutePath()});
      }
    }
    final String[] list = dirFile.list();
    // A null listing counts as not full, so the file is placed in this directory.
    if (list != null && list.length >= DIRECTORY_BRANCHES)
    {
      if (s_log.isFineEnabled())
        s_log.fine("internalId=" + internalId + ", hcRemainder=" + hcRemainder + ", dirFile=" + dirFile.getAbsolutePath());      
      
      return generateFileName(internalId, hcRemainder, dirFile);
    }
    File file = new File(dirFile, internalId);
    if (s_log.isFineEnabled())
      s_log.fine("internalId=" + internalId + ", dirFile=" + dirFile.getAbsolutePath() + ", file=" + file.getAbsolutePath());
    String fpath = file.getAbsolutePath();
    // On Windows the backslashes become forward slashes, so stored paths use a single separator.
    if(File.separator.equals("\\"))
      fpath = fpath.replaceAll("\\\\", "/");
      
    return fpath;
  }
  
  /**
   * Fills the script placeholders, runs the script with the agent's Perl and its library paths on
   * the location host, and returns the printed path with backslashes turned into forward slashes.
   */
  protected String generateFileNameRemote(String internalId, int hcRemainder, File parentDir) throws StorageException
  {
    String filePath = null;
    
    try
    {
      String command = "%perlbin%/perl";
      
      String[] args = { "-I", "%emd_root%/perl/lib", "-I", "%emd_root%/perl/lib/site_perl" };

      String script = genFileNameScript;
      script = script.replaceAll("--FEGUID--", internalId);
      String parentDirPath = parentDir.getAbsolutePath();
      // replaceAll treats a backslash in replacement text as an escape, so Windows separators are
      // converted before the path is put into the script.
      parentDirPath = parentDirPath.replaceAll("\\\\", "/");      
      script = script.replaceAll("--LOCATION--", parentDirPath);
      // The hash is recomputed from m_guid here rather than taken from hcRemainder.
      int hashcode = Math.abs(m_guid.hashCode());
      script = script.replaceAll("--HASHCODE--", "" + hashcode);

      InputStream scriptStream = new ByteArrayInputStream(script.getBytes());

      AGENTStorageLocationImpl loc = getStorageLocation();
      String hostName = loc.getHostName();
      EMCredentialReference credRef = loc.getAuthInfo();
      
      String emUser = ProvisioningRequest.getContext().getCallerUsername();
      Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
      try
      {
        // The repository user context is switched before the remote call and restored to the
        // caller's user in finally, even when the call fails.
        StorageUtil.setUserContext(conn, null, true);
        filePath = RemoteUtil.remoteOperationExStr(hostName, credRef, command, args, scriptStream, 300, s_log, "path");
      }
      catch(SQLException sqle)
      {
        s_log.severe("Error switching user context for generating OMS agent file name. Cause : " + sqle.getMessage(), sqle);
        throw new StorageException(sqle);
      }
      finally
      {
        StorageUtil.setUserContext(conn, emUser, false);
      }
      
      if (s_log.isFineEnabled())
        s_log.fine("filepath from script output: " + filePath);
      filePath = filePath.replaceAll("\\\\", "/");
      if (s_log.isFineEnabled())
        s_log.fine("filepath from after slash replace: " + filePath);
    }
    catch(RemoteOperationException e)
    {
      // Remote, I/O and any other failures all surface as StorageException.
      throw new StorageException(e);
    }
    catch(IOException e)
    {
      throw new StorageException(e);
    }
    catch(Exception e)
    {
      throw new StorageException(e);
    }
    
    return filePath;
  }

  /**
   * A leading slash is refused, so only relative entry paths pass; both failures are unchecked
   * IllegalArgumentExceptions.
   */
  private void checkPath(String path) throws IllegalArgumentException
  {
    if(s_log.isFineEnabled())
      s_log.fine("Path is " + path);
    
    // Null and any empty string, including one built at run time, are rejected here.
    if(path == null || path.length() == 0)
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
    Pattern pat = Pattern.compile(".*" + pattern + ".*");
    Matcher matcher = pat.matcher(str);
    return matcher.matches();
  }
  
  private String getFileDirFromPath(String path)
  {
    int index = path.lastIndexOf('/');
    return index == -1 ? "": path.substring(0, index);
  }
  
  /**
   * Takes the text after the last slash: lib/a.jar gives a.jar, and a path with no slash is
   * returned whole.
   */
  private String getFileNameFromPath(String path)
  {
    int index = path.lastIndexOf('/');
    return path.substring(index +1);
  }
  
}
