package oracle.sysman.assistants.common.util;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

/**
 * This utility class takes care of changing the<br>
 * permission of a given file or directory system indepedently.
 * 
 */
public class PermissionUtil
{

  private final static String WIN_ID = "Windows";
  private static String osName = System.getProperty("os.name");
  private static String CHMOD = "/bin/chmod";

  /**
   * Checked in order; the first existing path wins, and otherwise the bare "chmod" is resolved by
   * the PATH.
   */
  private static String[] chmodList =
 {
   "/usr/local/bin/chmod", "/usr/bin/chmod", "/bin/chmod"
  };

  private static String getChmodFileLoc()
  {
    for (String s : chmodList)
    {
      if ((new File(s)).exists())
        return s;
    }
    return "chmod";
  }

  /**
   * Resolved once at class load; on Windows CHMOD keeps its default and is never used.
   */
  static
  {
    if (!isWindowsPlatform())
      CHMOD = getChmodFileLoc();
  }

  /**
   * This method tells us what's our current platform.
   * 
   * @return true if it's Windows Platform.
   */
  public static boolean isWindowsPlatform()
  {

    if ((osName != null && osName.startsWith(WIN_ID)))
      return true;
    return false;
  }

  /**
   * This method assigns the given file or directory with the given permission level
   * 
   * @param permissionString: Permission to be assigned to the file or directory.
   * @param file: file or directory which needs to give the above permission
   */
  public static void changePermission(String permissionString, String file)
  {
    changePermission(permissionString, file, false);
  }
  
  /**
   * This method assigns the given file or directory with the given permission level
   * 
   * @param permissionString: Permission to be assigned to the file or directory.
   * @param file: file or directory which needs to give the above permission
   * @param recursive: If true - then recursively the permission is assigned. otherwise only to the given directory.
   */
  public static void changePermission(String permissionString, String file, boolean recursive)
  {
    try
    {
      if (isWindowsPlatform())
      {
        return;
      }
      String command = CHMOD;

      File fileObj = new File(file);
      if(fileObj.isDirectory() && recursive)
      {
        command += " -R";
      }
      
      changePermissionHelper(command, permissionString, fileObj);
    }
    catch (Exception e)
    {
      // Ignore the exception, if it can't execute chmod command.
    }
  }

  private static void changePermissionHelper(String command, String permissionString, File file) {

    command += " " + permissionString;

    try
    {
      // Pass the file path as a single argument so it is never split or reinterpreted
      String[] commandParts = command.trim().split("\\s+");
      String[] commandArray = Arrays.copyOf(commandParts, commandParts.length + 1);
      commandArray[commandParts.length] = file.getCanonicalPath();
      ProcessBuilder pb = new ProcessBuilder(commandArray);
      pb.redirectErrorStream(true);
      Process process = pb.start();
      try
      {
        process.getOutputStream().close();
        InputStream in = process.getInputStream();
        byte[] buf = new byte[1024];
        while (in.read(buf) != -1)
        {
          // discard chmod output so the process cannot block
        }
        process.waitFor();
      }
      finally
      {
        process.getInputStream().close();
        process.getErrorStream().close();
        process.getOutputStream().close();
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    catch (Exception e)
    {
      // Ignore the exception, if it can't execute chmod command.
    }
      
    
    
  }
}
