/*
 * Builds an install directory holding a deployment archive and plan in "archive" and "config"
 * subdirectories of the default install dir. It can later relocate that directory into the managed
 * deploy dir. _init sets up the archive first and then the plan. If either step throws
 * IOException, it clears the partly built install dir and rethrows. The managed flags record
 * whether a file was copied into the install dir or is used where it lies. moveToManagedDeployDir
 * backs up any existing target, moves or copies the directory, and repoints the archive and plan
 * fields at the new location.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WLSInstallDirInfo extends InstallDirInfo
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WLSInstallDirInfo.class);

  public WLSInstallDirInfo(String archivePath, String planPath, boolean isUploadedArchive, boolean isUploadedPlan, File emManagedFileUploadDir)
          throws IOException
  {
    // Null path strings become null File arguments.
    this((archivePath == null) ? null : new File(archivePath), (planPath == null) ? null : new File(planPath), isUploadedArchive, isUploadedPlan, emManagedFileUploadDir);
  }

  public WLSInstallDirInfo(File archive, File plan, boolean isUploadedArchive, boolean isUploadedPlan, File emManagedFileUploadDir)
          throws IOException
  {
    super(archive, plan, isUploadedArchive, isUploadedPlan, emManagedFileUploadDir);
  }

  protected void _init(File archive, File plan, boolean isUploadedArchive, boolean isUploadedPlan) throws IOException
  {
    // The start time feeds only the debug timing log below.
    long start = System.currentTimeMillis();
    try
    {
      _initArchive(archive, isUploadedArchive);
      _initPlan(plan, isUploadedPlan);
    }
    catch (IOException exc)
    {
      /**
       * What ever exception it is, clean up partial finished installDir comprehensively (NOT only plan and archive)
       * 
       * Don't try to investigate the exception if we can do anything about it.
       */
      try
      {
        // Cleanup covers the whole install dir. A cleanup failure is only logged, so the caller
        // still sees the original IOException.
        if (_defaultInstallDir != null && _defaultInstallDir.exists())
        {
          crearInstallDir();
        }
      }
      catch (Exception ex)
      {
        s_log.warn("Exception occurs while cleanning up unfinished installDir. Ignored.", ex);
      }
      throw exc;
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("DEPLOYMENT_WIZARD_PERF: Initializing installDir took : " + (System.currentTimeMillis() - start));
        s_log.debug("................ _archive = " + _archive);
        s_log.debug("................ _plan = " + _plan);
        s_log.debug("................ _originalPlan = " + _originalPlan);
      }
    }
  }

  protected void _initArchive(File archive, boolean isUploadedArchive) throws IOException
  {
    // init archive;
    _archiveDir = new File(_defaultInstallDir, "archive");
    // A new dir that cannot be created raises a localized IOException naming its path; an existing
    // dir is emptied so files from an earlier run do not remain.
    if (!_archiveDir.exists())
    {
      boolean created = _archiveDir.mkdirs();
      if (!created)
      {
        String temp = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_CREATE_FILE");
        throw new IOException(MessageFormat.format(temp, new String[]
        { _archiveDir.getAbsolutePath() }));
      }
    }
    else
    {
      // remove everything under this directory
      JarUtils.clearDir(_archiveDir);
    }
    _originalArchive = archive;
    _archive = new File(_archiveDir, _archiveName);

    _isManagedArchive = isUploadedArchive;
    // Uploaded archives and archives already under an EM-managed path are copied in, and
    // _originalArchive is repointed to the copy. Any other archive is referenced where it lies.
    // archive must be non-null on every branch.
    if (isUploadedArchive)
    {
      JarUtils.copyFile(archive, _archive);
      _originalArchive = _archive;
    }
    else if (isEMManagedArchive(archive.getAbsolutePath()))
    {
      JarUtils.copyFile(archive, _archive);
      _originalArchive = _archive;
      _isManagedArchive = true;
    }

    File emManagedFlagFile = new File(_archiveDir, "emManagedArchive.flag");
    // The flag file is created whether or not the archive is managed; failing to create it is only
    // logged.
    if (!emManagedFlagFile.exists())
    {
      boolean flagCreated = emManagedFlagFile.createNewFile();
      if (!flagCreated)
      {
        s_log.warn("Ignored. Failed in creating " + emManagedFlagFile.getAbsolutePath());
      }
    }
  }

  protected void _initPlan(File plan, boolean isUploadedPlan) throws IOException
  {
    // init plan;
    _originalPlan = null;
    _planDir = new File(_defaultInstallDir, "config");
    // An existing config dir is emptied before the new plan is placed.
    if (!_planDir.exists())
    {
      _planDir.mkdirs();
    }
    else
    {
      // remove everything under this directory
      JarUtils.clearDir(_planDir);
    }
    _isManagedPlan = false;

    _plan = new File(_planDir, "plan.xml");
    // The plan is managed when it is absent, missing on disk, uploaded or a jar. An absent or
    // missing plan leaves _originalPlan null. A jar is extracted, and an uploaded plain file is
    // copied to plan.xml.
    if (plan == null || !plan.exists() || isUploadedPlan || JarUtils.isJar(plan))
    {
      // need to manage the plan in this case
      _isManagedPlan = true;

      if (plan != null && plan.exists())
      {
        if (JarUtils.isJar(plan))
        {
          JarUtils.extract(plan, getPlanDir());
          _originalPlan = _plan;
          // Extraction must leave a plan.xml at _plan; otherwise an EMSystemException naming the
          // jar is thrown.
          if (_originalPlan == null || !_originalPlan.exists())
          {
            String temp = DeployUtil.getLocalizedMessage("ERROR_INVALID_PLAN_TEMP");
            LocalizedMessage message = new LocalizedMessage(MessageFormat.format(temp, new String[]
            { plan.getName() }));
            throw new EMSystemException(MessageType.ERROR, message, message);
          }
        }
        else if (isUploadedPlan)
        {
          // copy the uploaded plan to emas sdk
          JarUtils.copyFile(plan, _plan);
          _originalPlan = _plan;
        }
      }
    }
    else
    {
      // an existing, non-uploaded plain plan file is used in place
      _originalPlan = plan;
    }
  }

  public boolean moveToManagedDeployDir(String newInstallDirName) throws IOException
  {
    // Returns false with nothing changed when the name is null, there is no managed deploy dir, or
    // the install dir does not exist.
    if (newInstallDirName == null)
    {
      return false;
    }
    
    if(_defaultManagedDeployDir == null)
    {
      return false;
    }

    if (_defaultInstallDir != null && _defaultInstallDir.exists())
    {
      File newInstallDirFile = new File(_defaultManagedDeployDir, newInstallDirName);
      File newCanonical = newInstallDirFile.getCanonicalFile();
      File oldCanonical = _defaultInstallDir.getCanonicalFile();
      // Canonical forms are compared, so paths that differ only in spelling, such as "a/../b" and
      // "b", count as the same dir and nothing moves.
      if (newCanonical != null && oldCanonical != null && !(newCanonical.equals(oldCanonical)))
      {
        // step 0 backup the existing bits.
        try
        {
          // An existing target is moved to "<name>.bak" after any older backup is cleared. A
          // failed backup is logged, and the move still proceeds.
          if (newInstallDirFile.exists())
          {
            // remove the backup if exist
            File installDirBackup = new File(newInstallDirFile.getAbsolutePath() + ".bak");
            if (installDirBackup.exists() && installDirBackup.isDirectory())
            {
              JarUtils.clearDirRecusive(installDirBackup);
            }
            JarUtils.moveFile(newInstallDirFile, installDirBackup);
          }
        }
        catch (IOException e)
        {
          s_log.warn("Failed in backup the existing bits. Continue to copy the new bits way. ", e);
          // It is ok if failed in backup action
        }

        // move it
        try
        {
          // If the move fails, a copy is tried. A failed copy propagates its IOException, and the
          // fields keep pointing at the old location.
          JarUtils.moveFile(_defaultInstallDir, newInstallDirFile);
          if (s_log.isInfoEnabled())
          {
            s_log.info("Install dir moved to " + newInstallDirFile.getAbsolutePath());
          }
        }
        catch (IOException e)
        {
          s_log.warn("Failed in moving installDir. Trying to copy it anyway. ", e);
          try
          {
            JarUtils.copyFile(_defaultInstallDir, newInstallDirFile);
            if (s_log.isInfoEnabled())
            {
              s_log.info("Install dir copyed to " + newInstallDirFile.getAbsolutePath());
            }
          }
          catch (IOException ex)
          {
            throw ex;
          }
        }

        // The fields are repointed only after a successful move or copy. The original archive and
        // plan are redirected only when they are managed.
        _defaultInstallDir = newInstallDirFile;
        _archiveDir = new File(_defaultInstallDir, "archive");
        _archive = new File(_archiveDir, _archiveName);
        if (isUploadedArchive())
        {
          _originalArchive = _archive;
        }
        _planDir = new File(_defaultInstallDir, "config");
        _plan = new File(_planDir, "plan.xml");
        if (isManagedPlan())
        {
          _originalPlan = _plan;
        }
        return true;

      }
      if (s_log.isInfoEnabled())
      {
        s_log.info("Install dir is not changed. ");
      }
      return false;
    }
    return false;
  }
}
