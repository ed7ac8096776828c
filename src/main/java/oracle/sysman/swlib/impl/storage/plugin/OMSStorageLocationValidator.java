package oracle.sysman.swlib.impl.storage.plugin;

import java.io.File;

import oracle.sysman.swlib.impl.storage.util.StorageUtil;

/**
 * Checks a path given for an OMS shared file system location of the Software Library.
 */
public class OMSStorageLocationValidator
{
  private OMSStorageLocationValidator()
  {
  }

  /**
   * The path must be absolute on the OMS host's system (on Windows a drive or a network share);
   * when it exists it must be a directory that the OMS can write, as its numbered subfolders.
   */
  public static void validate(String path, boolean isOMSHostWin) throws Exception
  {
    if (path == null || path.trim().length() == 0)
      throw new Exception("No path given.");
    boolean absolute = isOMSHostWin ? path.matches("([a-zA-Z]:[\\\\/]|\\\\\\\\|//).*") : path.startsWith("/");
    if (!absolute)
      throw new Exception("The path " + path + " is not absolute.");
    File dir = new File(path);
    if (dir.exists())
    {
      if (!dir.isDirectory())
        throw new Exception("The path " + path + " is not a directory.");
      if (!dir.canWrite())
        throw new Exception("The directory " + path + " is not writable.");
      StorageUtil.checkNumericSubfoldersWritable(path);
    }
  }
}
