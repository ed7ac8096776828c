package oracle.sysman.core.common.extensibility.plugin.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FilePermissionUtil
{
  private static Logger s_log = Logger.getLogger(FilePermissionUtil.class);
  /**
   * LinkedHashMap keeps extensions in insertion order. The map is filled once by the static block;
   * calling setPermissionRulesForEM again only overwrites the same keys with the same values.
   */
  private static Map<String, String> s_permissionRulesForEM = new LinkedHashMap<String, String>();
  
  static
  {
    setPermissionRulesForEM();
  }
  
  /**
   * This is a utility class -- make the constructor private so that no instances can be created
   */
  private FilePermissionUtil()
  {
    
  }
  /*
  -----  For executable files:
  .sh (755 ‐ rwxr-xr-x)
  .bat (755)
  .pl (755)
  .pm (755)
  .pod (755)

  ----- Jar/war/Ear files
  .jar (755)
  .war (755)
  .ear (755)
  .a (755)
  .so (755)

  ----- Files matching no rule get a permission of 600

  ----- These files get a permission of 640
  .log (640)
  .trc (640)
  .ora (640)
  .out (640)
  .lck (640)
  .msb (640)
  .msg (640)
  .nlb (640)
  .dlf (640)
  .sql (640)
  .plb (640)
  .pkb (640)
  .pks (640) 
  .pls (640)
  .xml (640)
  .lst (640)
  */
  
  /*
   * Populate the s_permissionRulesForEM map for the permission rules listed above
   */
  public static void setPermissionRulesForEM()
  {
    String[] cat1 = {".sh", ".bat", ".pl", ".pm", ".pod"};
    for(String ext : cat1)
    {
      s_permissionRulesForEM.put(ext, "755");
    }

    String[] cat2 = {".jar", ".war", ".ear", ".a", ".so"};
    for(String ext : cat2)
    {
      s_permissionRulesForEM.put(ext, "755");
    }

    String[] cat3 = {".log", ".trc", ".ora", ".out", 
                      ".lck", ".msb", ".msg", ".nlb", ".dlf",
                      ".sql", ".plb", ".pkb", ".pks", ".pls", 
                      ".xml", ".lst"};

    for(String ext : cat3)
    {
      s_permissionRulesForEM.put(ext, "640");
    }
  
  }
  
  /**
   * Set the permission of this directory to 755
   * @param dir
   */
  public static void setDirPermission(File dir)
  {
    setFilePermission(dir, "755");
  }
  
  /**
   * Set the permission of this file to this value
   * @param file  The file for which to set the permission
   * @param permissions  The value of permissions to set on this file. This is a 3 digit long string
   * representing the UNIX permission for the file.
   */
  public static void setFilePermission(File file, String permissions)
  {
    try
    {
      // Canonicalizing resolves relative paths and symbolic links, so the chmod applies to the
      // real target. A failure here is caught and logged like any other error.
      File canFile = file.getCanonicalFile();
      
      // No exception leaves this method; callers cannot tell whether the permission was applied.
      if(isOSWindows())
        setFilePermissionOnWindows(canFile);
      else
        setFilePermissionOnUnix(canFile, permissions);
      
    }
    catch(Exception e)
    {
      s_log.warning("Error while setting file permission " + permissions + " for file " + file, new Object[0]);
      s_log.warning("Error message is: " + e.getMessage(), new Object[0]);
      s_log.fine("", e);      
    }
  }


  
  /**
   * Sets the file permissions for Plugin CA provided files based on permission rules that are identified
   * by the method <code>getPermissionRulesForEM</code>
   *  
   * @param dir -- The directory that has to be traversed for setting permissions
   */
  public static void setFilePermissionsRecursivelyForPluginca(File dir)
  {
    List<File> files = EMPluginUtil.getAllFiles(dir, new FileFilter()
    {
      public boolean accept(File f)
      {
       return true;
      }
    });

    // Set the permission of all directories to 755
    List<File> dirs = EMPluginUtil.filterList(files, new Predicate<File>()
    {
      public boolean isApplicable(File f)
      {
        return f.isDirectory();
      }
    });
    
    for(File adir : dirs)
      setFilePermission(adir, "755");
    
    // Set the file permissions based on permission rules
    files.removeAll(dirs);
    for(File file : files)
    {
      setFilePermissionForPlugincaFile(file);
    }
  }

  /**
   * Sets the permission of the given file based on permission rules identified by the method
   * <code>getPermissionRulesForEM</code>.
   * <p>
   * Please note that this method does not return any error in case there is a failure to set permissions.
   * All errors are logged as warnings.
   * @param file - File for which permissions are to be set
   */
  public static void setFilePermissionForPlugincaFile(File file)
  {
    // The lookup tries the last four characters, then the last three, then the last two, for
    // extensions such as ".xml", ".sh" and ".a". For "run.sh", the suffix "n.sh" misses and ".sh"
    // gives 755. A name with no matching suffix gets 600.
    String fName = file.getAbsolutePath();
    
    Map<String, String> rule = getPermissionRulesForEM();
    
    int len = fName.length();
    String perm = "600";
    String perm1 = null;
    
    // With len equal to 3, substring(len - 4) throws StringIndexOutOfBoundsException; an absolute
    // path is normally longer than this.
    if( len >= 3 && (perm1 = rule.get(fName.substring(len - 4))) != null)
      perm = perm1;
    else if( len >= 3 && (perm1 = rule.get(fName.substring(len - 3))) != null)
      perm = perm1;
    else if( len >= 2 && (perm1 = rule.get(fName.substring(len - 2))) != null)
      perm = perm1;
    
    setFilePermission(file, perm);
    
  }
  

  /**
   * Sets the file permission for logs -- these are the files and directories below logDir whose
   * pathname contains the given pattern.
   * Sets the permissions for logHome to 0750, but for the other directories to 0750 and for files to 0640.
   * @param logDir The logHome directory
   * @param pattern The String to use for matching
   */
  public static void setFilePermissionForLogs(File logDir, final String pattern)
  {
    // Get all files having this pattern somewhere in their pathname
    List<File> files = EMPluginUtil.getAllFiles(logDir, new FileFilter()
    {
      public boolean accept(File f)
      {
       return f.getAbsolutePath().contains(pattern); 
      }
    });

    // Now filter all the files to get directories and then set the permissions on all of them and their
    // subdirectories and files
    List<File> dirs = EMPluginUtil.filterList(files, new Predicate<File>()
    {
      public boolean isApplicable(File f)
      {
        return f.isDirectory();
      }
    });
    
    s_log.fine("Setting permissions for directories");
    // Set the permission of the parent dir being passed ie logHome to 750
    // and of all the directories to 750
    setFilePermission(logDir, "750");

    for(File adir : dirs)
    {
      setFilePermission(adir, "750");
    }
    
    files.removeAll(dirs);
    s_log.fine("Setting permissions for regular files");
    for(File file : files)
    {
      setFilePermission(file, "640");
    }
  }

  
  private static boolean isOSWindows()
  {
    // This matches any os.name containing "win", for example "Windows 10".
    return System.getProperty("os.name").toLowerCase().contains("win");
  }

  /**
   * This is the Windows implementation of the method. It does not set any permission right now;
   * it only builds the cacls command and returns.
   * 
   * @param file -- File for which permission needs to be set
   * @throws Exception
   */
  private static void setFilePermissionOnWindows(File file) throws Exception
  {
    // When this system property is "true", Windows handling is skipped entirely.
    if(Boolean.getBoolean("oracle.sysman.core.common.extensibility.pluginca.WIN32_DISABLE_CHECK_FS"))
      return;

    String feed = "y" + System.getProperty("line.separator");
    String cmd = "cmd /c cacls \"" + file.getAbsolutePath() + "\" /G \"" + System.getProperty("user.name") + "\":F";
  }
  
  /**
   * This is where the actual file permission is set. This executes /bin/chmod 
   * @param file -- File for which permission needs to be set
   * @param permissions - The permission to set
   * @throws Exception
   */
  private static void setFilePermissionOnUnix(File file, String permissions) throws Exception
  {
    String cmd = "/bin/chmod " + permissions + " " + file.getAbsolutePath();
    
    EMPluginDeploymentUtil.execCommand(cmd, null, s_log, null, false, false);
  }

  /**
   * Gets the file permissions that have to be set for various types of files on 
   * EM platform
   * 
   * @return Map of <extension>#<permission> pairs
   */
  public static Map<String, String> getPermissionRulesForEM()
  {
    return s_permissionRulesForEM;
  }


  /**
   * Based on whether the platform is Windows or UNIX, call the corresponding method that sets
   * permissions for MRS metadata.
   * @param mrsRoot The MRS root
   * @param setFilePermScript The location of the script that sets the permissions.
   * @throws Exception
   */
  public static void setFilePermissionsForMRS(File mrsRoot, File setFilePermScript) throws Exception
  {
    if(isOSWindows())
      setFilePermissionsForMRSWin(mrsRoot, setFilePermScript);
    else
      setFilePermissionsForMRSUnix(mrsRoot, setFilePermScript);
  }

  /**
   * Set the permissions of all directories and files for MRS (this will include all files ending with
   * .sql, .xml and .lst)
   * @param mrsRoot -- The location of the MRS root
   * @param setFilePermScript -- Location of the script that will be executed to set permissions in bulk on UNIX
   * @throws Exception
   */
  private static void setFilePermissionsForMRSUnix(File mrsRoot, File setFilePermScript) throws Exception
  {
    // mrsRoot is appended last, so its subdirectories come before it in the argument list.
    List<File> dirs = getAllSubDirs(mrsRoot);
    dirs.add(mrsRoot);

    // Now use this command to set all permissions. We are reducing the number of processes being
    // spawned by using this mechanism (instead of separate chmods, one for each permission).
    // Command is <setPerm.sh> <dirs relative to the parent of mrsRoot>:
    List<String> cmdArgs = new ArrayList<String>();
    cmdArgs.add(setFilePermScript.getAbsolutePath());
    // Paths are passed relative to the parent of mrsRoot, and the command runs in that parent
    // directory. For example, with parent "/a" and dir "/a/mrs/x", the argument is "./mrs/x". This
    // needs mrsRoot to have a parent, and every dir path to start with the parent path.
    String parentPath = mrsRoot.getParentFile().getAbsolutePath();
    for(File f : dirs)
    {
      String absPath = f.getAbsolutePath();
      String relPath = "." +  absPath.substring(parentPath.length());
      cmdArgs.add(relPath);
    }

    // Execute the command
    EMPluginDeploymentUtil.execCommand(cmdArgs, null, mrsRoot.getParentFile(), s_log, null, false, 
                                        false);
  }

  /**
   * Permissions for MRS metadata are not explicitly set on Windows.
   * @param mrsRoot
   * @param setFilePermScript
   */
  private static void setFilePermissionsForMRSWin(File mrsRoot, File setFilePermScript)
  {
    // Do nothing right now
  }

  /**
   * This is the script that is run for UNIX systems to set the permissions of MRS metadata.
   * It sets (750, .sql - 640, .xml - 640 and .lst - 640 as the permission)
      The script should take all the DIRECTORY NAMES as the parameters:

      #!/bin/ksh 
      for arg;do
        chmod 750 $arg
        chmod 640 $arg/*.sql
        chmod 640 $arg/*.xml
        chmod 640 $arg/*.lst
      done
   * There will be no such script used for Windows - so please detect OS being used and do this accordingly.
   * The file is written to the passed directory and has the name setPerm.sh
   * @param tmpDir The location to create the file in
   * @return The script file
   */
  public static synchronized File createSetPermFile(File tmpDir)
  {
    // If the directory cannot be created, the error comes out when the writer is opened and is
    // logged.
    if(!tmpDir.exists())
      tmpDir.mkdirs();
    
    File f = new File(tmpDir, "setPerm.sh");
    
    // An existing non-empty script is reused as is, even if its contents differ from
    // getFileContents. synchronized stops two threads from writing the file at the same time.
    if(f.exists() && f.length() > 0)
      return f;
    
    FileWriter fw = null;
    
    try
    {
      fw = new FileWriter(f);
      fw.write(getFileContents());
      fw.close();
    }
    catch(Exception ex)
    {
      s_log.severe("Exception while createSetPermFile " + ex.getMessage(), ex);
      f.delete();
    }
    finally
    {
      try
      {
        // fw is null if the FileWriter constructor failed, which causes a NullPointerException
        // that is ignored here. A second close after a successful one does nothing.
        fw.close();
      }
      catch(Exception e)
      {
        // nothing to be done here
      }
    }
    // A failed write leaves no script behind, so running the returned file fails instead of
    // running a partial script.
    setFilePermission(f, "755");
    return f;
  }


  // Return the contents for the permission setting script, which is named setPerm.sh
  private static String getFileContents()
  {
    String lineSep = System.getProperty("line.separator");
    
    StringBuffer sb = new StringBuffer("#!/bin/ksh ");
    sb.append(lineSep);
    sb.append("for arg;do");
    sb.append( lineSep);
    sb.append("  chmod 750 $arg");
    sb.append( lineSep);
    // File permissions come from the same rule map used for single files (640), so the script and
    // the rules stay in step. Directories get a fixed 750.
    sb.append("  chmod " + getPermissionRulesForEM().get(".sql") + " $arg/*.sql");
    sb.append( lineSep);
    sb.append("  chmod " + getPermissionRulesForEM().get(".xml") + " $arg/*.xml");
    sb.append( lineSep);
    sb.append("  chmod " + getPermissionRulesForEM().get(".lst") + " $arg/*.lst");
    sb.append( lineSep);
    sb.append("done");
    
    return sb.toString();
  }

  // Get the list of all the subdirectories of this directory (at all levels of hierarchy)
  private static List<File> getAllSubDirs(File dir)
  {
    // A non-directory, or a missing path, yields an empty list.
    if(!dir.isDirectory())
      return new ArrayList<File>();

    List<File> retVal = new ArrayList<File>();
    
    List<File> files = EMPluginUtil.getAllFiles(dir, new FileFilter()
    {
      public boolean accept(File f)
      {
       return true;
      }
    });

    // Filter out all the directories from this list
    List<File> dirs = EMPluginUtil.filterList(files, new Predicate<File>()
    {
      public boolean isApplicable(File f)
      {
        return f.isDirectory();
      }
    });
  
    if(dirs == null || dirs.size() == 0)
      return retVal;

    retVal.addAll(dirs);
    for(File d : dirs)
    {
      // Each level is searched again. If getAllFiles already descends into nested directories,
      // deep directories appear more than once in the result.
      retVal.addAll(getAllSubDirs(d));
    }
    return retVal;
  }

}
