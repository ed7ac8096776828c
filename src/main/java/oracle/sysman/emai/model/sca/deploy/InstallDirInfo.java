package oracle.sysman.emai.model.sca.deploy;

import java.io.File;
import java.io.IOException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.picFramework.deploy.JarUtils;

/**
 *  The class handles installation directory preparation before the
 *  deployer is ready to execute.<br>
 *  A new temporary install directory is created for each instance; a
 *  temporary archive is moved into it.
 */
public final class InstallDirInfo
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(InstallDirInfo.class);
  
  public static final String DEFAULT_ARCHIVE_PATH = "app";
  public static final String DEFAULT_PLAN_PATH = "plan";
  public static final String DEFAULT_PLAN_NAME = "plan.xml";


  protected File _defaultInstallDir;   // newly created temporary directory
  protected File _archiveDir;          // parent directory of the archive
  protected File _planDir;             // parent directory of the plan
  protected File _archive;             // the SOA archive
  protected File _plan;                // the plan, may be null
  protected String _archiveName;
  protected boolean _isFullAppRoot;


  /**
   * Creates an Install Directory object without archive and plan;
   * the archive location is set in the temporary install directory.
   * @throws IOException
   */
  public InstallDirInfo(
    String   archiveName
  )
    throws IOException
  {
    this((File) null, (File) null, false, archiveName);
  } 


  /**
   * Creates an Install Directory object based on the given SOA archive.
   * If archive is given, the object will be associated with the archive.<br>
   * <p>
   * A temporary archive is moved into the temporary install directory.
   * The plan is used where it is.
   * 
   * <p>
   * @param   archivePath   path of a SOA archive, null if none is given
   * @param   planPath      path of the plan to go with archive, may be null
   * @param   isTempArchive     if the archive is temporary and should be moved.
   * @param   archiveName       archive name; all SOA archive should have appropriate names.
   */
  public InstallDirInfo(
    String  archivePath,
    String  planPath,
    boolean isTempArchive,
    String  archiveName
  )
    throws IOException
  {
    this(archivePath == null ? null : new File(archivePath),
      planPath == null ? null : new File(planPath),
      isTempArchive,
      archiveName);
  }


  /**
   * This method will associate an SOA archive to this InstallDir object.
   * Caller's responsibility to make sure archive and plan match.
   * @param   archive a SOA archive
   * @param   plan    a Plan
   */
  public InstallDirInfo(
    File      archive,
    File      plan,
    boolean   isTempArchive,
    String    archiveName)
    throws IOException
  {
    _archiveName = archiveName;
    _init(archive, plan, isTempArchive);
  }


  protected void _init(
    File      archive,
    File      plan,
    boolean   isTempArchive
  )
    throws IOException
  {
    // Initialize the default directory.
    _defaultInstallDir = _getDefaultInstallDir();

    // The given archive is used in place only when it is not temporary; otherwise it is replaced
    // by a file named _archiveName inside the new temporary directory.
    _archive = archive;
    _plan = plan;

    // If archive comes from same file system don't waste IO copying it into the 
    // temp directory (just use as is)
    if (archive != null && !isTempArchive)
    {
      _archiveDir = _archive.getParentFile();
    }
    else
    {
      // Set up the archive
      _archive = new File(_defaultInstallDir, _archiveName);
      _archiveDir = _archive.getParentFile();
      if (!_archiveDir.exists())
      {
        _archiveDir.mkdirs();
      }

      // Delete the archive, in case it already exist
      if (_archive.exists())
      {
        _archive.delete();
      }

      // If the archive is "temporary" move it into a temp location; otherwise 
      // let the temp directory stand alone
      if (isTempArchive && (archive != null))
        JarUtils.moveFile(archive, _archive);
    }

    // The plan is never moved or copied; a null plan leaves _planDir null.
    if (_plan != null)
    {
      _planDir = _plan.getParentFile();
    }
  }


  protected File _getDefaultInstallDir() throws IOException
  {
    File destDir = null;

    // Create the temp file
    File tmpFile = File.createTempFile("dir", "tmp");

    // Delete the temp file, so we can create a temp directory 
    // in its place.
    destDir = new File(tmpFile.getAbsolutePath());
    tmpFile.delete();
    if (!destDir.mkdir())
      throw (new IOException("Cannot create temp directory "
                             + destDir.getAbsolutePath()));
    return destDir;
  }


  /**
   * The temporary install directory created for this object.
   */
  public File getDefaultInstallDir()
  {
    return _defaultInstallDir;
  }


  /**
   * The directory where the application archive is located.
   * @return File
   */
  public File getArchiveDir()
  {
    return _archiveDir;
  }


  /**
   * Gets the SOA archive.
   */
  public File getArchiveFile()
  {
    return _archive;
  }


  /**
   * Associates an SOA archive to this InstallDir object.
   * @param   archivePath  the file path of a SOA archive
   * User is responsible to know whether this path is valid.
   */
  public void setArchivePath(String archivePath)
  {
    _archive = new File(archivePath);
    _archiveDir = _archive.getParentFile();
  }


  /**
   * Associates an SOA archive to this InstallDir object.
   * @param   archive  the file of a SOA archive
   * User is responsible to know whether this file is valid.
   */
  public void setArchiveFile(File archive)
  {
    _archive = archive;
    _archiveDir = _archive.getParentFile();
  }


  /**
   * The directory where the plan is located.
   * @return File
   */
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
    _plan = new File(planPath);
    _planDir = _plan.getParentFile();
  }


  public void setPlanFile(File plan)
  {
    _plan = plan;
    _planDir = _plan.getParentFile();
  }


  /**
   * This method is almost useless for SOA. This function is common
   * for EAR files. SOA archive is a JAR. so this function returns false!
   * 
   * @return Boolean indicating if install dir.
   */
  public boolean isInstallDirectory()
  {
    return false;
  }
}
