/*
 * Locates and reads the per-user configuration of the command-line client. This covers a home
 * directory under user.home, an optional local state directory, and the files inside them: OMS
 * connection properties, cookies, key stores and custom attributes. Connection values live in one
 * Properties set whose "current" entry holds an id that is appended to each property name, so
 * every lookup first reads that id. A separate installations file maps each canonical install
 * directory to a setup directory; getLocalDir reads it and setLocalDir writes it. In in-memory
 * mode the static factories return a CLIConfigManagerAdapter instead, and the file-based static
 * helpers throw NoSuchMethodError.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import oracle.sysman.emCLI.config.ConfigStore;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.ConfigIOException;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Utility;

public class CLIClientConfigurationManager implements ConfigStore{
  /**
   * The home and local directories both use this name, and OMS_CONNECTION_FILE_NAME is the same
   * string, so the connection file is .emcli inside an .emcli directory.
   */
  public static final String CONF_HOME_DIR_NAME = ".emcli";
  public static final String OMS_CONNECTION_FILE_NAME = ".emcli";
  public static final String COOKIES_FILE_NAME = ".cookies";
  public static final String LOCAL_KEY_STORE_FILE_NAME = ".localkeystore";
  public static final String HOME_KEY_STORE_FILE_NAME = ".keystore";
  public static final String CUSTOM_AUDIT_ATTRIBS_FILE_NAME = ".custom_attributes";
  public static final String VERSION_FILE_NAME = "version.txt";
  public static final String EMCLI_INSTALLATIONS_FILE_NAME = ".emcli.installations";
  
  /**
   * Connection property names are formed as a prefix plus the value of this entry; for example
   * current=2 makes the URL key omsurl2.
   */
  public static final String CURRENT_ID_PROPERTY_NAME = "current";
  public static final String USERNAME_PROPERTY_NAME = "username";
  public static final String PASSWORD_PROPERTY_NAME = "password";
  public static final String OMS_URL_PROPERTY_NAME = "omsurl";
  public static final String SSOUSERNAME_PROPERTY_NAME = "ssousername";
  public static final String SSOPASSWORD_PROPERTY_NAME = "ssopassword";
  
  public static final String AUTOLOGIN_PROPERTY_NAME = "autoLogin"; 
  
  private File home = null;    // user.home + "/.emcli"
  /**
   * Local state directory (localdir/.emcli), or null when no local directory was resolved; the
   * connection, cookies and custom attribute getters then return null.
   */
  private File localhome = null; 
  /**
   * Lazily filled by getOMSConnectionProps; once set it is never reloaded for this instance.
   */
  private Properties omsConnectionProps =null;
  
  /**
   * Resolves a named value for the current id: with current=1, getProperty("username") reads
   * username1. Returns null when there is no connection data, no current id or no such key. An
   * IOException while loading is rethrown unchecked as IllegalStateException.
   */
  public String getProperty(String property){
		try {
			Properties userOMSConnectionProps = getOMSConnectionProps();
			if (userOMSConnectionProps == null) {
				return null;
			}
			String userOMSConnectionPropsKey = null;
			userOMSConnectionPropsKey = userOMSConnectionProps.getProperty(CURRENT_ID_PROPERTY_NAME);
			if (userOMSConnectionPropsKey == null) {
				return null;
			}

			String propertyName = property + userOMSConnectionPropsKey;
			return userOMSConnectionProps.getProperty(propertyName);
		} catch (IOException ioeX) {

			throw new IllegalStateException(ioeX);
		}
  }
  
  public String getProperty(String name, String defaultvalue) {
	  String s = getProperty(name);
	  if (s == null)
		  s = defaultvalue;
	  return(s);
  }
  
  public void setProperty(String property, String value){
	  
  }
  
  public void setProperty(String property, String value, boolean removeBindings){
	  
  }
  
  /**
   * These are static and shared by every instance: the version.txt contents cached by
   * getFwkProperties, and the debug and tracing flags, which any constructor may switch on but
   * none switches off.
   */
  private static Properties versionProps=null;
  private static boolean isDebugMode = false;
  private static boolean httpTracingStatus = false;
  /**
   * Set through setVerbJarsDir on any instance and read by every instance's getVerbJarsDir.
   */
  private static File m_verbJarsDir = null;

  /**
   * Stores the two directories without touching the file system. The flags are raised if
   * emcli.debug is "true" (trimmed, any case) or HTTPClient.log.mask is "-1".
   */
  public CLIClientConfigurationManager(File home, File localhome){
    this.home = home;
    this.localhome = localhome;
    this.omsConnectionProps = null;
    String propVal = System.getProperty("emcli.debug");
    // An INFO logger level turns on both debug mode and HTTP tracing.
    if ((null != Logging.getLogger().getLevel())
        && Logging.getLogger().getLevel().toString() == "INFO") {
      isDebugMode = true;
      httpTracingStatus = true;
    }
    if (propVal!=null && "true".equalsIgnoreCase(propVal.trim())) {
        isDebugMode = true;
      }
    propVal = System.getProperty("HTTPClient.log.mask");
    if (propVal!=null && "-1".equalsIgnoreCase(propVal.trim())) {
      httpTracingStatus = true;
      }
  }

  /**
   * Uses user.home/.emcli.installations when the oracleHome system property is unset or empty, and
   * otherwise oracleHome/sysman/emcli/.home/.emcli.installations. In the second case the .home
   * directory is first set up for user-only access. A failure there becomes ConfigIOException
   * CLI-20113 naming that directory, with the original exception as cause.
   */
  private static File getCLIInstallationFile() throws IOException
  {
    if(EMCLIStateManager.getInstance().isInMemoryMode()){
      throw new NoSuchMethodError(
      "getCLIInstallationFile() is not supported in InMemory Mode");      }
    File f = null;
    String or_env = System.getProperty("oracleHome");

    if((or_env==null) || ("".equals(or_env)))
      f = new File(System.getProperty("user.home"), EMCLI_INSTALLATIONS_FILE_NAME);
    else
    {
      File inventoryHome = new File(or_env +File.separator+ "sysman" + File.separator + "emcli" + File.separator + ".home");
      Files files = Utility.getFiles();
      // Verify that only the user can have access to the inventory directory.
      boolean verify = true;
      try {
        files.establishUserAccessOnlyDirectory(inventoryHome.toString(), verify);
      }
      catch (IOException e) {
        e.printStackTrace();
        IOException ex = new ConfigIOException(CLIMsg.class, "CLI-20113",
                                                      new Object[] { inventoryHome });
        ex.initCause(e);

        throw ex;
      }
      f = new File(inventoryHome,EMCLI_INSTALLATIONS_FILE_NAME);
    }

    if (f == null) {
      IOException ioe = new IOException();
      throw ioe;
    }

    return f;
  }

  /**
   * Returns an empty CLIInstallObject when the installations file does not exist yet, so callers
   * can add an entry and save it without a special case.
   */
  private static CLIInstallObject getCLIInstallObject() throws IOException
  {
    if(EMCLIStateManager.getInstance().isInMemoryMode()){
      throw new NoSuchMethodError(
      "getCLIInstallObject() is not supported in InMemory Mode");
    }
    File f = getCLIInstallationFile();
    CLIInstallObject obj = new CLIInstallObject();
    if ( !(f.exists()) )
      return obj;

    FileInputStream in = new FileInputStream(f);
    try {
      obj.readCLIInstall(in);
    } finally {
      in.close();
    }
    return obj;
  }

  /**
   * Rewrites the whole installations file from obj, creating the file first if needed; the output
   * stream truncates it, so only the entries held in obj remain.
   */
  public static void setCLIInstallObject(CLIInstallObject obj) throws IOException
  {
    if(EMCLIStateManager.getInstance().isInMemoryMode()){
      throw new NoSuchMethodError(
      "setCLIInstallObject() is not supported in InMemory Mode");       }

    File f = getCLIInstallationFile();
    if ( !(f.exists()) )
    {
      f.createNewFile();
    }

    FileOutputStream out = new FileOutputStream(f);
    try {
      obj.writeCLIInstall(out);
    } finally {
      out.close();
    }
  }

    
  public File getHome()  { return home; }
  public File getLocalHome() { return localhome; }
  public File getOMSConnectionFile () throws IOException { 
      if (localhome == null)
        return null;
      return new File(localhome, OMS_CONNECTION_FILE_NAME);
  }
    
  /**
   * Loads version.txt from the emcli.dir directory once and caches it for the process;
   * synchronized so concurrent first calls share one load. When emcli.dir is unset it returns null
   * without caching, so a later call tries again.
   */
  public static synchronized Properties getFwkProperties() throws IOException {
    if (versionProps == null) {
      String emclidir = System.getProperty ("emcli.dir");
      if (emclidir == null)
        return null;
      File f = new File(emclidir, VERSION_FILE_NAME);
      InputStream in = new FileInputStream(f);
      try {
        versionProps = new Properties();
        versionProps.load(in);
      } finally {
        in.close();
      }
    }
    return versionProps;
  }
    
  public static synchronized String getFwkVersion() throws IOException {
      Properties props = getFwkProperties();
       String version = props.getProperty("EMCLIFramework-Version");
       return version;
  }
    
  
  /**
   * Each call re-applies user-only access to localhome/.cookies, with verify set to true, before
   * returning it; returns null when there is no local directory.
   */
  public File getCookiesFile() throws IOException{
      if (localhome == null)
        return null;
      File f =  new File(localhome, COOKIES_FILE_NAME);
      Files files = Utility.getFiles();
      files.establishUserAccessOnlyFile(f.toString(), true);
      return f;
  }
      
  /**
   * When the EMCLI_CERT_LOC environment variable is set, it overrides the default
   * localhome/.localkeystore path.
   */
  public File getLocalKeyStoreFile(){
	String name = System.getenv("EMCLI_CERT_LOC");
	if( name!=null)
	  return( new File(name));
      return( new File(localhome, LOCAL_KEY_STORE_FILE_NAME));
  }
  
  public File getHomeKeyStoreFile(){
      return( new File(home, HOME_KEY_STORE_FILE_NAME));
  }

  public File getCustAttribFile() throws IOException {
      if (localhome == null)
        return null;
      return(new File(localhome, CUSTOM_AUDIT_ATTRIBS_FILE_NAME));
  }
    
  /**
   * Loads the connection file once per instance and caches the result. A missing file yields an
   * empty Properties, which is also cached, so later lookups return null rather than failing. With
   * no local directory, nothing is cached and null is returned.
   */
  public Properties getOMSConnectionProps() throws IOException {
    if (omsConnectionProps != null) {
      return omsConnectionProps;
    }
    File omsConnFile = getOMSConnectionFile();
    if (omsConnFile == null) {
      return null;
    }
    Properties props = new Properties();
    try {
      Utility.readUserOMSConnectionFile(omsConnFile, props);
    } catch(FileNotFoundException e) {
      // A missing user file is not an error.
      if (isDebugMode())
        Logging.getLogger().log(Level.INFO, "FileNotFoundException ", e);
    }
    omsConnectionProps = props;
    return omsConnectionProps;
  }
  
  /**
   * Reads curusername plus the current id, not the username key. Throws
   * BadOMSConnectionInfoException when there is no connection data or no current id, but returns
   * null when only the user name key is absent.
   */
  public String getOMSUsername() throws IOException, BadOMSConnectionInfoException
  {
	  Properties userOMSConnectionProps = getOMSConnectionProps();
	  String userOMSConnectionPropsKey = userOMSConnectionProps == null ? null : userOMSConnectionProps.getProperty(CURRENT_ID_PROPERTY_NAME);
	  if(userOMSConnectionPropsKey == null)
	  {
		  throw new BadOMSConnectionInfoException(CURRENT_ID_PROPERTY_NAME);
	  }
	  String key = "curusername" + userOMSConnectionPropsKey;
	  String username = userOMSConnectionProps.getProperty(key);
	  return username;
  }
 
  /**
   * Collects jar files in a fixed order: the install's emcliext directory, then the local
   * directory, then the verb jars directory. Duplicates are kept. Missing or unreadable
   * directories are skipped because listFiles returns null for them.
   */
  public File[] getExtensions() throws IOException{
    List exts = new ArrayList();

    // get the base install extensions
    exts.addAll(getBaseInstallExtensions());

    if (localhome != null) {
      // Here the .jar match is case-sensitive and any non-directory passes, unlike the
      // base-install filter below, which requires a regular file and ignores case.
      File[] libs = localhome.listFiles(new FileFilter(){
              public boolean accept(File file) {
                if (file.isDirectory())
                  return false;
                if (!(file.getName().endsWith(".jar")))
                  return false;
                return true;
              }
            });
      if (libs != null)
        exts.addAll(Arrays.asList(libs));
    }
    // Get the verb directory extensions
    File verbJarsDir = getVerbJarsDir();
    if (verbJarsDir != null && verbJarsDir.isDirectory()) {
        File[] libs = verbJarsDir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                if (file.isDirectory())
                    return false;
                if (!(file.getName().endsWith(".jar")))
                    return false;
                return true;
            }
        });
        if (libs != null)
            exts.addAll(Arrays.asList(libs));
    }
    File[] fs = new File[exts.size()];
    return (File[])exts.toArray(fs);
  }

  /**
   * Canonicalizes emcli.dir and looks in its emcliext subdirectory. A canonicalization failure or
   * a missing directory yields an empty list rather than an error.
   */
  private List getBaseInstallExtensions() {
    List exts = new ArrayList();
    String emcliDirString = System.getProperty("emcli.dir");
    File emcliDirFile = new File(emcliDirString);
    File coreDir = null;
    try {
      coreDir = emcliDirFile.getCanonicalFile();
    }
    catch(IOException ioe) {
      return exts;
    }
    if (!coreDir.isDirectory()) {
      return exts;
    }
    coreDir = new File( coreDir, "emcliext" );
    if (!coreDir.isDirectory()) {
      return exts;
    }
    File libs[] = coreDir.listFiles( new FileFilter(){
      public boolean accept(File file) {
        if (!file.isFile())
          return false;
        // Lower-casing the name lets LIB.JAR match as well as lib.jar.
        if (!(file.getName().toLowerCase().endsWith(".jar")))
          return false;
        return true;
      }
    } );
    if (libs != null)
      exts.addAll(Arrays.asList(libs));
    return exts;
  }
  
  /**
   * Makes the home directory user-access-only, and the local directory too when it differs; verify
   * is passed through to the Files helper from Utility. The two are compared by canonical path, so
   * a local directory that resolves to home is not set up twice. Each failure is logged at FINE
   * and rethrown as ConfigIOException CLI-20113 naming the directory, with the original exception
   * as cause.
   */
  public static CLIClientConfigurationManager establishUserConfigurationManager(File localdir, boolean verify) throws IOException{
    if( EMCLIStateManager.getInstance().isInMemoryMode()){return getAdapter();}
    CLIClientConfigurationManager manager = getUserConfigurationManager(localdir);
    File home = manager.getHome();
    File localhome = manager.getLocalHome();
    Files files = Utility.getFiles();
    try {
        files.establishUserAccessOnlyDirectory(home.toString(), verify);
    }
    catch (IOException e)
    {
      Logging.getLogger().log(Level.FINE, "IOException ", e);
      IOException ex = new ConfigIOException(CLIMsg.class, "CLI-20113",
                                                new Object[] { home });
      ex.initCause(e);

      throw ex;
    }
    if (localhome != null &&
        !home.getCanonicalFile().equals(localhome.getCanonicalFile()) ) {
      try {
        files.establishUserAccessOnlyDirectory(localhome.toString(), verify);
    } catch(IOException e) {
      Logging.getLogger().log(Level.FINE, "IOException", e);
      IOException ex = new ConfigIOException(CLIMsg.class, "CLI-20113",
                                                  new Object[] { localhome });
      ex.initCause(e);

      throw ex;
    }
    }
    return manager;
  }
  
  /**
   * Resolves the local directory through getLocalDir, which may return null; only home is then set
   * up.
   */
  public static CLIClientConfigurationManager establishUserConfigurationManager(boolean verify) throws IOException{
    if( EMCLIStateManager.getInstance().isInMemoryMode()){return getAdapter();}
    File localdir = getLocalDir();
    return establishUserConfigurationManager(localdir,verify);
  }
  
  /**
   * Builds paths only: home is user.home/.emcli and localhome is localdir/.emcli, or null when
   * localdir is null. Unlike the other factories, this overload does not check in-memory mode.
   */
  public static CLIClientConfigurationManager getUserConfigurationManager(File localdir) throws IOException{
    File home = new File(System.getProperty("user.home"));
    home = new File(home, CONF_HOME_DIR_NAME);
    File localhome = null;
    if (localdir != null)
      localhome = new File(localdir, CONF_HOME_DIR_NAME);
    return new CLIClientConfigurationManager(home, localhome);
  }

  public static CLIClientConfigurationManager getUserConfigurationManager() throws IOException{
        if( EMCLIStateManager.getInstance().isInMemoryMode()){return getAdapter();}
    File localdir = getLocalDir();
    return getUserConfigurationManager(localdir);
  }
    
  /**
   * A non-empty emcli.state.dir system property wins. Otherwise the canonical emcli.dir path is
   * looked up in the installations file; for example an entry /opt/cli=/home/u/state returns
   * /home/u/state. With no entry the result is null.
   */
  public static File getLocalDir() throws IOException{
        if( EMCLIStateManager.getInstance().isInMemoryMode()){
          throw new NoSuchMethodError(
          "getLocalDir is not supported in InMemory mode");
        }

    String env = System.getProperty("emcli.state.dir");
    if (env != null && !("".equals(env))) {
      return new File(env);
    }

    String install_dir = System.getProperty("emcli.dir");
    File f = new File(install_dir);
    install_dir = f.getCanonicalPath();

    CLIInstallObject obj = null;
    obj = getCLIInstallObject();
    if (obj == null)
    {
      IOException ioe = new IOException();
      throw ioe;
    }

    String setup_dir = obj.getSetupDir(install_dir);

    if (setup_dir != null)
    {
      return new File(setup_dir);
    }
    return null;
  }
    
  /*
  * Overrides the verb jar directory for all instances.
  */
  public void setVerbJarsDir(File f) {
      m_verbJarsDir = f;
  }
  /** 
   * Falls back to the "verb_jars_dir" property of the current
   * OMS connection when no directory has been set.
   */
  public File getVerbJarsDir() throws IOException {
      if (m_verbJarsDir != null) {
          return m_verbJarsDir;
      }
      Properties userOMSConnectionProps = getOMSConnectionProps();
      if (userOMSConnectionProps == null) {
          return null;
      }
      String userOMSConnectionPropsKey = userOMSConnectionProps.getProperty(CURRENT_ID_PROPERTY_NAME);
      if (userOMSConnectionPropsKey != null) {
          // With current=3 the key read is verb_jars_dir3.
          String verbJarsDirkey = "verb_jars_dir" + userOMSConnectionPropsKey;
          String verbJarsDir = userOMSConnectionProps.getProperty(verbJarsDirkey);
          if (verbJarsDir != null) {
              return new File(verbJarsDir);
          }
          else {
              return null;
          }
      }
      else {
          return null;
      }
  }
   
  /**
   * Records localDir's absolute path as the setup directory for the canonical emcli.dir path and
   * saves the installations file, so a later getLocalDir finds it. A null argument does nothing,
   * and an unset or empty emcli.dir throws IOException.
   */
  public void setLocalDir(File localDir) throws IOException{

    if (null == localDir)
        return;

    String install_dir = System.getProperty("emcli.dir");
    if ( (install_dir == null) || "".equals(install_dir) )
    {
      throw new IOException("Null install dir");
    }

    File f = new File(install_dir);
    install_dir = f.getCanonicalPath();

    CLIInstallObject obj = null;
    obj = getCLIInstallObject();
    if (obj == null)
    {
      IOException ioe = new IOException();
      throw ioe;
    }

    obj.addInstallEntry(install_dir, localDir.getAbsolutePath());
    setCLIInstallObject(obj);

    return;
  }

  public static boolean isDebugMode(){
     return isDebugMode;
  }

  public static boolean isHttpTracingOn() {
  	 return httpTracingStatus;
  }
  
    
  /**
   * Every call builds a new adapter over the shared EMCLIStateManager instance.
   */
  private static CLIClientConfigurationManager getAdapter(){
    return new CLIConfigManagerAdapter(EMCLIStateManager.getInstance());           
  }

  /**
   * Reads curpassword plus the current id; the exception for a missing id carries the password
   * property name.
   */
  public String getOMSPassword() throws IOException, BadOMSConnectionInfoException{
	  Properties userOMSConnectionProps = getOMSConnectionProps();
	  String userOMSConnectionPropsKey = userOMSConnectionProps == null ? null : userOMSConnectionProps.getProperty(CURRENT_ID_PROPERTY_NAME);
	  if(userOMSConnectionPropsKey == null)
	  {
		  throw new BadOMSConnectionInfoException(PASSWORD_PROPERTY_NAME);
	  }
	  String key = "curpassword" + userOMSConnectionPropsKey;
	  String username = userOMSConnectionProps.getProperty(key);	  
	  return username;
  }

  public String getOMSURL() throws IOException, BadOMSConnectionInfoException{
	Properties userOMSConnectionProps = getOMSConnectionProps();
    String userOMSConnectionPropsKey = userOMSConnectionProps == null ? null : userOMSConnectionProps.getProperty(CURRENT_ID_PROPERTY_NAME);
    if(userOMSConnectionPropsKey == null)
      throw new BadOMSConnectionInfoException(OMS_URL_PROPERTY_NAME);
    String key = OMS_URL_PROPERTY_NAME + userOMSConnectionPropsKey;
    String emurl = userOMSConnectionProps.getProperty(key);
    java.net.URL u  = new java.net.URL(emurl);
    java.net.URL newurl = new java.net.URL(u.getProtocol(), u.getHost(), u.getPort(), "");

    return newurl.toString();
  }
    
  /**
   * True only when EMCLIStateManager reports the SCRIPT launch mode.
   */
  public static boolean inScriptMode(){
        EMCLIStateManager mgr = EMCLIStateManager.getInstance();
        LaunchHandler.CLILaunchMode launchMode = mgr.getLaunchMode();
        if(launchMode == LaunchHandler.CLILaunchMode.SCRIPT){return(true);}
        return(false);
  }     

}
