package oracle.sysman.emSDK.agent.file;

import java.io.File;

/**
 * The files that the agent keeps for applications (as pushed to it with their metadata files),
 * one directory an application under the agent's state directory.
 */
public class ApplicationFileServer
{
  private final File root;

  ApplicationFileServer(File root)
  {
    this.root = root;
  }

  /**
   * The directory of the application's files, or of one of its subdirectories when subDir is not
   * null.
   * @throws NoSuchApplicationException when the agent holds no such directory
   */
  public String getApplicationDirectoryPath(String application, String subDir) throws NoSuchApplicationException
  {
    File dir = new File(root, application);
    if (subDir != null)
      dir = new File(dir, subDir);
    if (!dir.isDirectory())
      throw new NoSuchApplicationException("No files of application " + application + " at " + dir);
    return dir.getPath();
  }
}
