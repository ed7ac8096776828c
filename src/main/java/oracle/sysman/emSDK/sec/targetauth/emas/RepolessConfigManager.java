/*
 * Derives configuration paths from the INSTANCE_HOME and em.oracle.home system properties. It also
 * lists the main home followed by plugin homes named in property files under the instance's
 * sysman/plugins directory. Every path method is static, and the singleton keeps no per-instance
 * state. Plugin property files whose named home no longer exists are deleted while the list is
 * built.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The RepolessConfigManager resolves the Oracle home and instance configuration
 * directories from system properties and the file system.
 *
 */
 
@Deprecated
public class RepolessConfigManager
{
  /**
   * Selects stderr over stdout in println; it is false as initialized here.
   */
  private static boolean jUnitMode = false;
  public static final String PLUGIN_PROPS_PREFIX = "plugin.oracle.home";
  private static final String SYSMAN = "sysman";
  private static final String CONFIG = "config";
  public  static final String INSTANCE_HOME = "INSTANCE_HOME";
  
  // singleton
  private static RepolessConfigManager m_targetManager = null;

  private RepolessConfigManager()
  {
     // getInstance assigns the same field too, so both paths leave one stored instance.
     m_targetManager = this;
  }

  public static synchronized RepolessConfigManager getInstance()
  {
     // Being synchronized, concurrent first calls still create only one instance.
     if (m_targetManager == null)
       m_targetManager = new RepolessConfigManager();

     return m_targetManager;
  }

  public static String getEMConfigHomeForInstance()
  {
    // A missing property throws IllegalStateException, which also propagates out of
    // getSysmanDirForInstance and getOracleHomeList.
    String emConfigHome = (System.getProperty(INSTANCE_HOME));

    if (emConfigHome == null) {
      throw new IllegalStateException("Environment vairable " + INSTANCE_HOME + " is null.");
    }
    return emConfigHome;
  }

  /**
   * The list holds the main home first, then plugin homes in listing order, without repeats.
   * Example: files naming "/p1", "/p1" and "/p2", all existing, give [main, "/p1", "/p2"].
   */
  public static ArrayList<String> getOracleHomeList()
  {

    ArrayList<String> OHList = new ArrayList<String>();

    // The main home ends with a separator, so the exact-string indexOf check below treats "/oh"
    // and "/oh/" as different entries.
    OHList.add(getOracleHomeDir());


    String pluginPropsPath = getSysmanDirForInstance() +
                               File.separator + "plugins";
    File pluginPropsDir = new File(pluginPropsPath);

    if (!pluginPropsDir.exists())  {
        println("Dir doesn't exist: " + pluginPropsPath);
        return OHList;
    }

    // Every entry is tried as a property file; one that cannot be opened or read raises
    // IOException and is only logged.
    File[] pluginProps=pluginPropsDir.listFiles();

    // One Properties object is reused across files; it is cleared before each file is loaded.
    Properties props = new Properties();

    for(int i=0; i<pluginProps.length; i++) {
      try {
         props.clear();
         FileInputStream fis = new FileInputStream(pluginProps[i]);
         try {
           props.load(fis);
         } finally {
           fis.close();
         }
         String pluginOHLoc = props.getProperty(PLUGIN_PROPS_PREFIX);

         if (pluginOHLoc != null) {
            File pluginOH = new File(pluginOHLoc);
            if (pluginOH.exists()) {
                // Duplicate if any will be disregarded
                if (OHList.indexOf(pluginOHLoc) == -1)
                  OHList.add(pluginOHLoc);
              }
              else {
                // A plugin file that points at a vanished home is removed from disk, so it is not
                // read again on later calls.
                pluginProps[i].delete();
              }
         }
      } catch (IOException e) {
          // A file that cannot be read is logged and skipped.
          println("Error processing " + pluginProps[i].toString());
          println(e.toString());
      }
    }
    return OHList;
  }
  private static void println(String message) {
    if (jUnitMode) {
      System.err.println(message);
    } else {
      System.out.println(message);
    }
  }

  public static String getOracleHomeDir()
  {
    // String concatenation makes a missing property yield "null" followed by the separator, rather
    // than null.
    return System.getProperty("em.oracle.home") + File.separator;
  }

  public static String getSysmanDirForInstance()
  {
     // Example: INSTANCE_HOME "/inst" gives "/inst/sysman/".
     return getEMConfigHomeForInstance() + File.separator + SYSMAN +
            File.separator;
  }


  public static String getMetadataDirInRepolessOH()
  {
    // Example: em.oracle.home "/oh" gives "/oh/metadata/".
    return getOracleHomeDir() + "metadata" + File.separator;
  }


}
