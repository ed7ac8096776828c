/*
 * Builds the lists of jar files needed to run EMCLI on the OMS side and on the client side, with
 * every path resolved under the ORACLE_HOME system property. The OMS list puts
 * sysman/jlib/emCLI.jar first, and the client list puts four jars from the bin directory first.
 * Each list then ends with its extension jars: first the jar files directly inside
 * sysman/emcli/omssideext or clientsideext, then the paths registered with CLIPluginJarsService.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.cli.CLIPluginJarsService;

/**
 *Class containing the jar file locations needed to run EMCLI on the OMS side and the client side.
 */
public class CLIJarLocations
{
  /**
   *  Logger handle for this class.
   */
  private static final Logger m_log = Logger.getLogger(CLIJarLocations.class);

  public static List<File> getEMCLIOMSSideLibs()
  {
    List<File> libs =  getEMCLIOMSSideExtensions();
    File emCLILib = getEMCLILib();
    // Index 0 puts emCLI.jar ahead of every extension jar; getEMCLIExtensions builds a new
    // ArrayList on each call, so this list can be changed here.
    libs.add(0, emCLILib);
    return libs;
  }
  
  public static List<File> getEMCLIClientSideLibs()
  {
    List<File> libs = getEMCLIClientSideExtensions();
    List<File> emCLILibs = getClientEMCLILibs();
    // Inserting at 0 keeps the four client jars in their declared order, ahead of all extension
    // jars.
    libs.addAll(0, emCLILibs);
    return libs;
  }
  
  public static File getEMHome()
  {
    // If ORACLE_HOME is unset the property is null, and the File constructor throws
    // NullPointerException.
    File f = new File(System.getProperty("ORACLE_HOME"));
    f = new File(f, "sysman");
    try
    {
      f = f.getCanonicalFile();
      m_log.fine("EMCLI jar url = "+f.getAbsolutePath());
    }
    catch(IOException ioe)
    {
      // On failure the non-canonical path is still returned, so callers always get a File.
      m_log.warning("Could not get Oracle home",ioe);
    }

    return f;
  }
  public static File getEMBin()
  {
    File f = new File(System.getProperty("ORACLE_HOME"));
    f = new File(f, "bin");
    try
    {
      f = f.getCanonicalFile();
      m_log.fine("EMCLI jar url = "+f.getAbsolutePath());
    }
    catch(IOException ioe)
    {
      m_log.warning("Could not get Oracle home",ioe);
    }

    return f;
  }  
  private static File getEMCLILib()
  {
    File file = getEMHome();
    file = new File(file, "jlib");
    file = new File(file, "emCLI.jar");
    return file;
  }
  
  private static List<File> getClientEMCLILibs()
  {
    File bindir  = getEMBin();
    List<File> clLibs = new ArrayList<File>();
    // These names are joined to bin without checking that the files exist.
    String[] libnames = {"emCLI.jar","emsh.jar","jython.jar","jython-modules.jar"};
    for(int iter=0;iter<libnames.length;iter++)
    {
      File lf = new File(bindir,libnames[iter]);
      clLibs.add(lf);
    }
    return clLibs;
  }
  private static List<File> getEMCLIOMSSideExtensions()
  {
    return getEMCLIExtensions(true);
  }

  private static List<File> getEMCLIClientSideExtensions()
  {
    return getEMCLIExtensions(false);
  }
  
  @SuppressWarnings("unchecked")
  private static List<File> getEMCLIExtensions(boolean server)
  {
    String extdir = server ? "omssideext" : "clientsideext";  
    File file = getEMHome();
    file = new File(file, "emcli");
    file = new File(file, extdir);

    // accepts only the jar files directly in this directory
    class MyFileFilter implements FileFilter
    {
      @Override
      public boolean accept(File file)
      {
        if(file.isDirectory())
        {
          return false;
        }
        if(!file.getName().endsWith(".jar"))
        {
          return false;
        }
        return true;
      }
    }
    
    // listFiles returns null when the directory is missing or unreadable; the list then holds only
    // the registered jars.
    File files[] = file.listFiles(new MyFileFilter());
    ArrayList<File> masterList = new ArrayList<File>();
    // now get all files in the directory.
    if( files != null && files.length > 0)
    {
      for(int i=0;i<files.length;i++)
        masterList.add(files[i]);
    }
    // get the plugin jar files registered outside this directory.
    List<String> extnList = server ? CLIPluginJarsService.getCliServerSideJars()
                                   : CLIPluginJarsService.getCLIClientSideJars();
                                   
    if( extnList != null )
    {
      for(int i=0;i<extnList.size();i++)
      {
        File f = new File(extnList.get(i));
        // A missing registered jar is only logged and is still added to the list.
        if (!f.exists()){
          m_log.warning("EM CLI Extension  file does not exist Failure  " + f.getAbsolutePath() + " " , new Object[0]);
        }
        masterList.add(f);
      }
    }
    return masterList;
  }
 
}
