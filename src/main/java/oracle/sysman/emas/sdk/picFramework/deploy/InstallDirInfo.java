/*
 * Tracks where an uploaded archive and its deployment plan live while they are staged and
 * deployed. The constructor records the archive name and upload flags. It then calls
 * _initInstallDir, which builds the stage and deploy folders under the managed upload folder and a
 * per-archive install folder, and finally calls the _init hook. The order matters: _archiveName
 * and the upload folder must be set before _initInstallDir reads them. The "active" getters return
 * the working copy (_archive, _plan) when it exists on disk, else the original file, else null.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class InstallDirInfo
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(InstallDirInfo.class);
  public static final String DEFAULT_ARCHIVE_PATH = "archive";
  public static final String DEFAULT_PLAN_PATH = "config";
  public static final String DEFAULT_PLAN_NAME = "plan.xml";
  public static final String DEFAULT_EM_MANAGED_ARCHIVE_FLAG = "emManagedArchive.flag";
  public static final String DEFAULT_DEPLOYED_DIR = "deploy";
  public static final String DEFAULT_STAGE_DIR = "stage";

  // temp install directorey and its subfolders and files
  protected File _defaultInstallDir;

  // managed deployed directory
  protected File _defaultManagedDeployDir;

  protected File _defaultStageDir;
  protected File _archiveDir;
  protected File _planDir;
  protected File _archive;
  protected File _plan;
  protected File _originalArchive;
  protected File _originalPlan;
  protected String _archiveName;
  protected boolean _isManagedPlan = false;
  protected boolean _isManagedArchive = false;
  protected boolean _isUploadedArchive = false;
  protected boolean _isUploadedPlan = false;
  protected File _emManagedFileUploadDir = null;
  
  public InstallDirInfo(String archivePath, String planPath, boolean isUploadedArchive, boolean isUploadedPlan, File emManagedFileUploadDir) throws IOException
  {
    // A null path becomes a null File, so both constructors treat a missing archive or plan the
    // same way.
    this(archivePath==null ? null : new File(archivePath), planPath==null ? null : new File(planPath), isUploadedArchive, isUploadedPlan, emManagedFileUploadDir);
  }

  public InstallDirInfo(File archive, File plan, boolean isUploadedArchive, boolean isUploadedPlan, File emManagedFileUploadDir) throws IOException
  {
    // Set before _initInstallDir, which names the install folder after the archive and reads the
    // upload folder through getManagedFileUploadDir.
    _archiveName = archive==null ? null : archive.getName();
    _isUploadedArchive = isUploadedArchive;
    _isUploadedPlan = isUploadedPlan;
    _emManagedFileUploadDir = emManagedFileUploadDir;
    // The folders are prepared before _init runs, so an overriding _init can already use them.
    _initInstallDir();
    _init(archive, plan, isUploadedArchive, isUploadedPlan);
  }

  /**
   * Empty here; it is called last by the constructor, after every folder has been set up.
   */
  protected void _init(File archive, File plan, boolean isUploadedArchive, boolean isUploadedPlan) throws IOException
  {
  }

  protected void _initInstallDir() throws IOException
  {
    // With no managed upload folder, neither the stage nor the deploy folder is created and both
    // stay null; a folder already assigned is kept.
    if(getManagedFileUploadDir() != null && _defaultStageDir == null)
    {
      _defaultStageDir = new File(getManagedFileUploadDir(), DEFAULT_STAGE_DIR);
      if(!_defaultStageDir.exists())
      {
        // mkdirs returning false means the folder could not be made, and the IOException message
        // carries its absolute path.
        boolean created = _defaultStageDir.mkdirs();
        if(!created)
        {
          String temp = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_CREATE_FILE");
          throw new IOException(MessageFormat.format(temp, new String[]{_defaultStageDir.getAbsolutePath()}));
        }
      }
    }
    
    if(getManagedFileUploadDir() != null && _defaultManagedDeployDir == null)
    {
      _defaultManagedDeployDir = new File(getManagedFileUploadDir(), DEFAULT_DEPLOYED_DIR);
      if(!_defaultManagedDeployDir.exists())
      {
    	boolean created = _defaultManagedDeployDir.mkdirs();
        if(!created)
        {
          String temp = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_CREATE_FILE");
          throw new IOException(MessageFormat.format(temp, new String[]{_defaultManagedDeployDir.getAbsolutePath()}));
        }
      }
    }
    
    if(_defaultInstallDir == null)
    {
      // When there is no upload folder, _defaultStageDir is null here and is passed on as the
      // parent.
      _defaultInstallDir = _createInstallDir(_archiveName, _defaultStageDir);
    }
    
    if (s_log.isInfoEnabled())
    {
      s_log.info("Stage folder: " + _defaultStageDir);
      s_log.info("Managed deployed application folder: " + _defaultManagedDeployDir);
      s_log.info("Install folder: " + _defaultInstallDir);
    }
  }

  /**
   * The prefix is the trimmed name cut at its first dot plus "upload", e.g. "myApp.ear" gives
   * "myAppupload" and "my.app.ear" gives "myupload"; a null name gives just "upload".
   */
  protected static File _createInstallDir(String archiveName, File parentDir) throws IOException
  {
    String fname = GeneralUtil.getTrimmedFileName(archiveName);
    if(fname != null)
    {
      int ind = fname.indexOf(".");
      if(ind != -1)
        fname = fname.substring(0, ind);
      fname += "upload";
    }
    else
      fname = "upload";

    return JarUtils.createTempDir(fname, parentDir);
  }

  public void crearInstallDir() throws IOException
  {
    // Does nothing if the install folder was never set or no longer exists.
    if (_defaultInstallDir!=null && _defaultInstallDir.exists())
      JarUtils.clearDirRecusive(_defaultInstallDir);
  }

  public boolean moveToManagedDeployDir(String newInstallDirName) throws IOException
  {
    return true;
  }
  
  /**
   * Only builds a path and does not check that it exists, e.g. deploy/v2/archive/myApp.ear for
   * newInstallDirName "v2"; without a working archive on disk the original archive is returned
   * instead.
   */
  public File getActiveArchivePathInNewInstallDir(String newInstallDirName)
  {
    File activeArchiveFile = null;
    if(_archive!=null && _archive.exists())
    {
      File newInstallDirFile = new File(_defaultManagedDeployDir, newInstallDirName);
      File newArchiveDir = new File(newInstallDirFile, DEFAULT_ARCHIVE_PATH);
      activeArchiveFile = new File(newArchiveDir, _archiveName);
    }
    else
    {
      activeArchiveFile = _originalArchive;
    }
    return activeArchiveFile;
  }
  
  public boolean isUploadedArchive(){
	  return _isUploadedArchive;
  }
  
  public boolean isUploadedPlan(){
	  return _isUploadedPlan;
  }
  
  public File getManagedFileUploadDir()
  {
    return _emManagedFileUploadDir;
  }

  public File getDefaultInstallDir()
  {
    return _defaultInstallDir;
  }

  public File getOriginalPlanFile()
  {
    return _originalPlan;
  }

  public File getActivePlanFile()
  {

    // The working plan wins over the original only while it exists on disk.
    if (_plan!=null && _plan.exists()) return _plan;
    if (_originalPlan!=null && _originalPlan.exists()) return _originalPlan;
    return null;
  }

  public File getOriginalArchiveFile()
  {
    return _originalArchive;
  }
  
  public String getArchiveName()
  {
    return _archiveName;
  }

  public File getActiveArchiveFile()
  {
    if (_archive!=null && _archive.exists()) return _archive;
    if (_originalArchive!=null && _originalArchive.exists()) return _originalArchive;
    return null;
  }

  public File getArchiveDir()
  {
    return _archiveDir;
  }

  public File getArchiveFile()
  {
    return _archive;
  }

  /**
   * The archive folder is always taken from the new path's parent, so the two stay in step.
   */
  public void setArchivePath(String archivePath)
  {
    _archive = new File(archivePath);
    _archiveDir = _archive.getParentFile();
  }

  public void setArchiveFile(File archive)
  {
    // archive must not be null, since its parent is read at once.
    _archive = archive;
    _archiveDir = _archive.getParentFile();
  }

  public File getPlanDir()
  {
    return _planDir;
  }

  public File getPlanFile()
  {
    return _plan;
  }

  public void setPlanPath(String planPath)
  {
    // Only the plan file changes; getPlanDir keeps its earlier value.
    _plan = new File(planPath);
  }

  public boolean isManagedPlan()
  {
    return _isManagedPlan;
  }

  public void setManagedPlan(boolean data)
  {
    this._isManagedPlan = data;
  }  
  
  public boolean isManagedArchive()
  {
    return _isManagedArchive;
  }
  
  /**
   * For a folder the flag is looked for inside it; for a file it is looked for in the folder that
   * holds it, e.g. "/x/app.ear" checks "/x/emManagedArchive.flag".
   */
  public static boolean isEMManagedArchive(String sourcePath)
  {
    if(sourcePath==null)
      return false;
    String path = sourcePath;
    boolean isDir = new File(sourcePath).isDirectory();
    if(!isDir)
    {
    	int pos = sourcePath.lastIndexOf(File.separator);
    	if(pos!=-1)
    		path = sourcePath.substring(0, pos);
    }
    
    File flagFile = new File(path + File.separator + DEFAULT_EM_MANAGED_ARCHIVE_FLAG);
    return flagFile.exists();
  }

}
