/*
 * Runs the sync verb, which gets from the management server the list of verb files for this client
 * and downloads them into a local directory. It keeps an inventory so that files the server no
 * longer lists are deleted. execute either uses the stored connection of a configured client or,
 * in advanced mode with -url, builds a one-off connection from the options, logs in, and publishes
 * those settings on the shared EMCLIStateManager singleton. Both paths then call the
 * seven-argument synchronize, which the shorter overloads also reach with defaults. Failures
 * become numeric exit codes with localized messages, and on the stored path the cookies and the
 * verb jar directory are saved afterwards.
 */
package oracle.sysman.emCLI.verb;

import HTTPClient.NVPair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.StreamUtility;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emCLI.omsbrowser.CLIPrintStream;
import oracle.sysman.emCLI.omsbrowser.CookieHandler;
import oracle.sysman.emCLI.omsbrowser.CustomAttributeHandler;
import oracle.sysman.emCLI.omsbrowser.HttpConnectionException;
import oracle.sysman.emCLI.omsbrowser.LicenseException;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emCLI.omsbrowser.OMSBrowserException;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;

public class SynchronizeVerb implements Verb
{
  /**
   * Exit codes from execute: 1 for missing or unreadable configuration and I/O failures, 2 for a
   * failed server connection, 3 for a rejected login, 4 for a license error.
   */
  public static final int CONFIGURATION_ERRNUM = 1;
  public static final int OMS_CONNECTION_ERRNUM = 2;
  public static final int LOGIN_ERRNUM = 3;
  public static final int LICENSE_ERRNUM = 4;
  
  public final static String SYNC_CALLED_FROM_VERB = "sync_called_from";
  public final static String SYNC_CALLED_FROM_SETUP = "setup";
  public final static String SYNC_CALLED_FROM_LOGIN = "login";
  public final static String SYNC_CALLED_FROM_SYNC = "sync";
  
  /**
   * Builds the advanced-mode spec "url:s,username:s,trustall!,novalidate!,password:s"; the ":s"
   * options are read below with getStringArg and the "!" ones with getBooleanArg.
   */
  private String buildOptionSpec()
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("url");
    stringBuffer.append(":s,");
    stringBuffer.append("username");
    stringBuffer.append(":s,");
    stringBuffer.append("trustall");
    stringBuffer.append("!,");
    stringBuffer.append("novalidate");
    stringBuffer.append("!,");
    stringBuffer.append("password");
    stringBuffer.append(":s");
    return stringBuffer.toString();
  }

  /**
   * Returns 0 after printing the success message; each checked failure is printed on err and
   * returned as a nonzero code rather than thrown.
   */
  public int execute(final Command command, final PrintStream out, final PrintStream err)
  {
   
    /**
     * If command is run directly from the EM CLI shell, we return an error.
     * If command is run from the OS command line(i.e. bash or another shell), invoke it.
     *
     */
    if ( EMCLIStateManager.getInstance().isInMemoryMode() )
    {
      // running in EM CLI shell
      err.println("The \"sync\" verb is not supported in EM CLI interactive/script mode");
      // Return non-success value for an unsupported command
      final int SYNC_UNSUPPORTED_ERROR = 248;
      return SYNC_UNSUPPORTED_ERROR;
    }
    
    Locale locale = command.getLocale();
    boolean trustall=false;
    String omsUrl = "";
    String username="";
    String password="";
    CommandOptions opt = null;
    // Options are declared only in advanced mode; otherwise the spec is empty and declares none.
    if (EMCLIStateManager.getInstance().isEmcliAdvanced())
    {
      opt = new CommandOptions(buildOptionSpec());
    }
    else
    {
      opt = new CommandOptions("");
    }
    int errCode = opt.readOptions(command.getOptions(), locale);
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }
    // Parser messages are printed even when parsing succeeds; a nonzero code ends the verb with
    // that same code.
    if (errCode != 0)
    {
      return errCode;
    }
    boolean isStateless = false;
    try
    {
      if (EMCLIStateManager.getInstance().isEmcliAdvanced())
      {
        // Stateless mode is chosen only by the presence of -url, and then the stored connection
        // settings are not used.
        isStateless = (null != opt.getStringArg("url"));
      }
      CLIClientConfigurationManager conf = CLIClientConfigurationManager.establishUserConfigurationManager(false);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      // A configured client needs a local home; without one the verb stops with CLI-20121 and code
      // 1.
      if (!isStateless && conf.getLocalHome() == null)
      {
        String msg = MessageUtil.getMessage(rb, "CLI-20121");
        err.println(msg);
        return CONFIGURATION_ERRNUM;
      }
      if (!isStateless)
      {
        Properties userOMSConnectionProps = conf.getOMSConnectionProps();
        // The stored verb jar directory is kept per connection under "verb_jars_dir" plus the
        // value of "current", e.g. current "2" gives key "verb_jars_dir2"; the same key is written
        // back after a successful sync.
        String userOMSConnectionPropsKey = userOMSConnectionProps.getProperty("current");
        String verbJarsDirkey = "verb_jars_dir"+userOMSConnectionPropsKey;
        String verbJarsDir = userOMSConnectionProps.getProperty(verbJarsDirkey);
        if (verbJarsDir !=null)
        {
          conf.setVerbJarsDir(new File(verbJarsDir));
        }
      }
      else
      {
        omsUrl = opt.getStringArg("url");
        username = opt.getStringArg("username");
        // Stateless mode requires -username; without it the verb returns 223 before any connection
        // is made.
        if (null == username)
        {
          err.println(MessageUtil.getMessage(rb, "SYNC_ADVANCED_NO_USER_NAME_ERROR"));
          return 223;
        }
        trustall = opt.getBooleanArg("trustall");
        boolean validate = !opt.getBooleanArg("novalidate");
        password = opt.getStringArg("password");
        // The password is optional; when it is given, surrounding whitespace is trimmed.
        if (password != null)
        {
          password = password.trim();
        }

        String certloc = System.getenv("EMCLI_CERT_LOC");
        // Without -trustall, the EMCLI_CERT_LOC environment variable must be set; otherwise the
        // verb returns 223.
        if ((!trustall) && (certloc == null))
        {
          err.println(MessageUtil.getMessage(rb, "ADV_CERT_OPTIONS_MISSING"));
          return 223;
        }
        // Publishes the one-off connection settings on the shared state manager, with the state
        // directory set to NONE.
        EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_STATE_DIR.name(),"NONE");
        EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_OMS_URL.name(),omsUrl);
        EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_USERNAME.name(),username);
        EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_PASSWORD.name(),password); 
        EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_TRUSTALL.name(),Boolean.toString(trustall));
        EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_CERT_VALIDATE.name(),Boolean.toString(validate));
        //re-establish conf so it picks up the properties set above.
        conf = CLIClientConfigurationManager.establishUserConfigurationManager(false);
      }

      OMSBrowser browser;
      if (!isStateless)
      {
        browser = new OMSBrowser(conf);
      }
      else
      {
        // The stateless browser is built from the options with getBrowser's trust manager and
        // reuses the state manager's cookie handler for that URL.
        URL omsURL = new URL(omsUrl);
        CustomAttributeHandler cahandler = new CustomAttributeHandler(conf);
        boolean certValidate = true;
        browser = getBrowser(trustall, conf, out, err, locale, omsURL, username, password, EMCLIStateManager.getInstance().getCookieHandler(omsURL, conf, true), cahandler, certValidate);
      }
      browser.setExecutingVerb(command);

      // Only the stateless path logs in here, before the first sync request.
      if (isStateless)
      {
        LoginVerb.doLogin(browser, command.getLocale());
      }

      URL omsurl = browser.getOMSURL();
      // Cookies are looked up for the URL the browser actually uses, and this same handler is
      // committed to the cookies file after a successful sync.
      CookieHandler cookieHandler = EMCLIStateManager.getInstance().getCookieHandler(omsurl, conf,true);
      browser.setCookieHandler(cookieHandler);
      browser.setCustomAttribFile(conf.getCustAttribFile());
      // send the EMCLI client host, installation location and instance home with the synch request
      String clientHostName = CLIClientUtil.getLocalHostName(); // EMCLI client hostname
      String emcliInstalledLoc = System.getProperty("emcli.dir");
      File installedLocFile = new File(emcliInstalledLoc);
      // The path is made canonical so that the server receives a resolved absolute location.
      emcliInstalledLoc = installedLocFile.getCanonicalPath();
      String instanceHome = "";
      if (isStateless)
      {
        instanceHome = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_STATE_DIR.getName());
      }
      else
      {
        instanceHome = conf.getLocalDir().toString();
        File instanceHomeFile = new File(instanceHome);
        instanceHome = instanceHomeFile.getCanonicalPath();
      }
      // These three entries become request headers on the sync request; synchronize's stateless
      // branch also adds "verb_jars_dir" to this map.
      HashMap<String,String> instanceProps = new HashMap<String, String>();
      instanceProps.put("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
      instanceProps.put("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
      instanceProps.put("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);

      //with a stored verb jars dir, download the jars below it
      if ((!isStateless) && (null != conf.getVerbJarsDir()))
      {
        // A configured client with a stored directory takes synchronize's non-stateless branch:
        // verbJarsDir was already set on conf above, so downloads go there and the inventory stays
        // in the local home.
        synchronize(conf, browser, err, instanceProps,true, isStateless, conf.getVerbJarsDir().getAbsolutePath());
      }
      else
      {
        // Every other case, including a configured client with no stored directory, takes the
        // stateless branch with no location, so the directory is derived from the server's version
        // and then set on conf.
        synchronize(conf, browser, err, instanceProps,true, true ,null);
      }

      if (!isStateless)
      {
        // The cookies file is restricted to user access before it is written, and the verb jar
        // directory chosen during sync is saved under the connection's key.
        File file = conf.getCookiesFile();
        Files files = Utility.getFiles();
        files.establishUserAccessOnlyFile(file.toString(),false);
        cookieHandler.commit(file);
        Properties userOMSConnectionProps = conf.getOMSConnectionProps();
        String userOMSConnectionPropsKey = userOMSConnectionProps.getProperty("current");
        conf.getOMSConnectionProps().setProperty("verb_jars_dir"+userOMSConnectionPropsKey, conf.getVerbJarsDir().getAbsolutePath());
        int er = SetupVerb.saveUserOmsProps(conf.getOMSConnectionFile(), userOMSConnectionProps, err, browser.getLocale());
        // A save result of 1 is turned into an IOException so that it is reported by the
        // IOException handler below with code 1.
        if (er == 1)
        {
          throw new IOException("Error saving oms file");
        }
      }
    }
    catch (OMSBrowserException e)
    {
      // Server-side failures, including the error synchronize raises when the server returns error
      // text, print the message for the exception's id and return 255.
      Logging.getLogger().log(Level.FINE, "", e);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = MessageUtil.getMessage(rb, e.getMessageId());
      err.println(msg);
      return 255;
    }
    catch (FailedLoginException e)
    {
      // Login and connection failures are logged at FINE in stateless mode and SEVERE otherwise,
      // and each mode uses its own message id.
      if (isStateless)
      {
        Logging.getLogger().log(Level.FINE, "", e);
      }
      else
      {
        Logging.getLogger().log(Level.SEVERE, "", e);
      }
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = null;
      if (isStateless)
      {
        msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20114");
      }
      else
      {
        msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20109");
      }
      err.println(msg);
      return LOGIN_ERRNUM;
    }
    catch (LicenseException e)
    {
      Logging.getLogger().log(Level.FINE, "", e);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = MessageUtil.getMessage(rb, "CLI-20131");
      err.println(msg);
      return LICENSE_ERRNUM;
    }
    catch (HttpConnectionException e)
    {
      // The connection failure goes to Utility before it is logged; the verb then returns code 2.
      Utility.handleOMSConnectionFailure(e);
      if (isStateless)
      {
        Logging.getLogger().log(Level.FINE, "", e);
      }
      else
      {
        Logging.getLogger().log(Level.SEVERE, "", e);
      }
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = null;
      if (isStateless)
      {
        msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20070");
      }
      else
      {
        msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20058");
      }
      err.println(msg);
      return OMS_CONNECTION_ERRNUM;
    }
    catch (BadOMSConnectionInfoException e)
    {
      // Bad connection info and I/O errors both return code 1; an I/O error uses Utility's
      // resolved text when there is one and falls back to CLI-20120.
      Logging.getLogger().log(Level.FINE, "", e);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = MessageUtil.getMessage(rb, "CLI-20120");
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }
    catch (IOException e)
    {
      Logging.getLogger().log(Level.FINE, "", e);
      String msg = Utility.resolveException(e, locale);
      if (msg == null)
      {
        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        msg = MessageUtil.getMessage(rb, "CLI-20120");
      }
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    String msg = MessageUtil.getMessage(rb, "SYNCHRONIZE_SUCCESS");
    out.println(msg);

    return 0;
  }

  /**
   * The overloads fill in defaults: no extra headers, jar download on, and the non-stateless
   * branch with no location.
   */
  public static void synchronize(CLIClientConfigurationManager conf, OMSBrowser browser, PrintStream err)
        throws FailedLoginException, LicenseException, HttpConnectionException, IOException, OMSBrowserException
  {
    synchronize(conf, browser, err, null);
  }

  public static void synchronize(CLIClientConfigurationManager conf, OMSBrowser browser, PrintStream err, HashMap<String,String> instanceProps)
        throws FailedLoginException, LicenseException, HttpConnectionException, IOException, OMSBrowserException
  {
    synchronize(conf, browser, err, instanceProps, true);
  }

  public static void synchronize(CLIClientConfigurationManager conf, OMSBrowser browser, PrintStream err, HashMap<String,String> instanceProps, boolean dnldJars)
        throws FailedLoginException, LicenseException, HttpConnectionException, IOException, OMSBrowserException
  {
    synchronize(conf, browser, err, instanceProps, dnldJars, false, null);
  }




  /**
   * Downloads the server's file list into conf's verb jar directory and reconciles it with the
   * ".omsinv" inventory. When isStatelss is true it first asks the server for its version and
   * picks a directory: a ".emcli" folder under verbJarsLoc, or the extension manager's bindings
   * directory for that version. It creates that directory, sets it on conf, records it in
   * instanceProps and writes binding.properties. It throws OMSBrowserException(6) when the server
   * reports an error that is not a framework warning.
   */
  public static void synchronize(CLIClientConfigurationManager conf, OMSBrowser browser, PrintStream err, HashMap<String,String> instanceProps, boolean dnldJars, boolean isStatelss,String verbJarsLoc)
        throws FailedLoginException, LicenseException, HttpConnectionException, IOException, OMSBrowserException
  {
    Set oldinv = new HashSet();
    File home = null;
    String omsVersion = null;
    if (isStatelss) 
    {
      File verbJarsDir = null;
      omsVersion = browser.getCurrentOMSVersion();
      if (null == verbJarsLoc)
      { 
        verbJarsDir = new File(EMCLIExtensionManager.getInstance().getBindingsDirForOms(omsVersion.trim()));
      }
      else
      {
        verbJarsDir = new File(verbJarsLoc,".emcli");
      }
      if (!verbJarsDir.exists())
      {
        verbJarsDir.mkdirs();
      }
      conf.setVerbJarsDir(verbJarsDir);
      instanceProps.put("verb_jars_dir", verbJarsDir.getCanonicalPath());

      // binding.properties records the trimmed server version beside the downloaded files and is
      // then limited to owner read/write and group read.
      Properties properties = new Properties();
      properties.put("oms_version", omsVersion.trim()); 
      File pFile  = new File(conf.getVerbJarsDir(),"binding.properties");
      FileOutputStream fis = new FileOutputStream(pFile);
      properties.store(fis, null);
      fis.close();
      protectFilePermissions(pFile);
    }
    // The inventory sits with the downloaded files in stateless mode and in the local home
    // otherwise.
    if (isStatelss)
    {
      home = conf.getVerbJarsDir();
    }
    else
    {
      home = conf.getLocalHome();
    }
    // ".omsinv" lists the file names downloaded by the previous sync, one per line in UTF-8.
    File invFile = new File(home, ".omsinv");
    Files files = null;
    protectFilePermissions(invFile);

    // Only the non-stateless branch sets files and restricts the inventory and the download
    // directory to user access; in the stateless branch only protectFilePermissions applies.
    if (!isStatelss)
    {
      files = Utility.getFiles();
      files.establishUserAccessOnlyFile(invFile.toString(),true);
    }
    // A missing inventory leaves oldinv empty, so a first sync deletes nothing.
    if (invFile.exists())
    {
        InputStream in = new FileInputStream(invFile);
        BufferedReader rin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      String line;
      while ((line = rin.readLine()) != null)
      {
        oldinv.add(line);
      }
      rin.close();
    }
 
    Set newinv = new HashSet();
    // Flatten instanceProps HashMap into one-dimensional headers array
    NVPair[] headers = null;
    // Each instanceProps entry becomes one request header, in the map's iteration order; a null
    // map sends no extra headers.
    if (instanceProps != null )
    {
      headers = new NVPair[instanceProps.size()];
      int nextElem = 0;
      Set keySet = instanceProps.keySet();
      for (Object obj : keySet)
      {
        String key = (String)obj;
        String val = instanceProps.get(obj);
        headers[nextElem] = new NVPair(key, val);
        nextElem++;
      }
    }
    
    // The sync page's response is piped into three buffers keyed 1, 2 and 4; the code below reads
    // 1 as the file list, 2 as error text and 4 as exception text.
    InputStream in = browser.getPage("/em/console/cli/synch", null, null, headers, Locale.getDefault());
    Map streamMaps = new HashMap();
    ByteArrayOutputStream b_out = new ByteArrayOutputStream();
    ByteArrayOutputStream b_err = new ByteArrayOutputStream();
    ByteArrayOutputStream b_exp = new ByteArrayOutputStream();

    streamMaps.put(new Integer(1), b_out);
    streamMaps.put(new Integer(2), b_err);
    streamMaps.put(new Integer(4), b_exp);
    CLIPrintStream.pipeData(in, "UTF-8", streamMaps);
    // Traced through, the nested tests act only when the error buffer is non-empty: empty error
    // and empty exception buffers pass the first test but fail the second.
    if (b_err.size() > 0 || b_exp.size() == 0)
    {
      String err_msg = b_err.toString("UTF-8");
      String exp_msg = b_exp.toString("UTF-8");
      if (err_msg.length() > 0 || exp_msg.length() > 0)
      {
        String err_string = null;
        String emcliFwkWarning = "EMCLI_FWK_WARNING";
        // Error text that starts with EMCLI_FWK_WARNING is a warning, so the prefix is stripped,
        // the rest is printed to err and sync continues. Any other error text is logged and aborts
        // with OMSBrowserException(6) before any file is downloaded.
        boolean isWarning = err_msg.startsWith(emcliFwkWarning);
        if (isWarning)
        {
          err_string = err_msg.substring(emcliFwkWarning.length());
          err.println(err_string);
        }
        Logging.getLogger().log(Level.SEVERE, err_string+"\n"+ exp_msg);
        //don't throw exception if the message is warning message.
        if (!isWarning)
        {
          throw new OMSBrowserException(6);
        }
      }
    }

    byte[] out_array = b_out.toByteArray();
    InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(out_array), "UTF-8");
    BufferedReader rin = new BufferedReader(isr);
    String line;

    // Each line of the list is one server file path; when dnldJars is false the list is read but
    // nothing is downloaded, so newinv stays empty.
    while ((line = rin.readLine()) != null) 
    {
      if (dnldJars)
      {
        // Backslashes become slashes so that the path works in the URL and the name can be cut at
        // the last slash, e.g. lib\a.jar is fetched as /em/console/cli/synch/lib/a.jar and saved
        // as a.jar.
        line = line.replace("\\", "/");
        in = browser.getPage("/em/console/cli/synch/" + line, null, null, Locale.getDefault());
        
        // Files go to conf's verb jar directory, or to the local home when none is set; a file
        // with the same name there is overwritten.
        File outFile = conf.getVerbJarsDir();
        if( outFile == null )
          outFile = conf.getLocalHome();
        if (!isStatelss)
        {
          files.establishUserAccessOnlyDirectory(outFile.toString(), true);
        }
        line = line.substring(line.lastIndexOf('/') + 1);
        // Only the base name is recorded, so two listed paths with the same base name end up as
        // one file and one inventory entry.
        newinv.add(line);
        outFile = new File(outFile, line);
        OutputStream out = new FileOutputStream(outFile);
        StreamUtility.pipeAndClose(in, out);
        protectFilePermissions(outFile);
      }
    }
    
    rin.close();

    if (dnldJars)
    {
      // Names in the old inventory but not in the new list are deleted from home, e.g. old {a.jar,
      // b.jar} and new {a.jar} deletes b.jar; the inventory is then rewritten with just the new
      // names.
      oldinv.removeAll(newinv);
      Iterator iter = oldinv.iterator();
      while (iter.hasNext())
      {
        String filename = (String)iter.next();
        File file = new File(home, filename);
        file.delete();
      }
      OutputStream out = new FileOutputStream(invFile);
      BufferedWriter bout = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
      Iterator iter1 = newinv.iterator();
      while (iter1.hasNext())
      {
        bout.write((String)iter1.next() + "\n");
      }
      bout.close();
    }
  }

  /**
   * Builds the stateless browser with SetupVerb's trust manager, passing trustAll through,
   * System.in as input and no preset certificate answer. A BadOMSConnectionInfoException is
   * rethrown as an Error, so it bypasses execute's handlers.
   */
  OMSBrowser getBrowser(final boolean trustAll, final CLIClientConfigurationManager conf, PrintStream out, PrintStream err, Locale locale, URL omsURL, String username, String password, CookieHandler cookieHandler, CustomAttributeHandler cahandler, boolean certValidate)
  {
    final String certans = null;
    TrustManager[] tms = {new SetupVerb.MyX509TrustManager(trustAll, conf, out, err,System.in, certans, locale)};
    OMSBrowser browser = null;
    try
    {
      browser = new OMSBrowser(omsURL, username, password,null, tms, cookieHandler, null, null, false, false, cahandler, certValidate);
    }
    catch (BadOMSConnectionInfoException e)
    {
      throw new Error(e);
    }
    return browser;
  }

  /**
   * On non-Windows systems, restrict a file to owner read/write and group read.
   *
   * @param file
   */
  public static void protectFilePermissions( File file )
  {
    // Nothing is done for a null, missing or directory argument.
    if( file == null ) return;
    if( !file.exists() || file.isDirectory() ) return;
    try
    {
      final String os = System.getProperty("os.name");
      // Skipped when os.name is unset or contains "win" in any case, which covers Windows.
      if ( os != null && !os.toLowerCase().contains("win") )
      {
        file.setExecutable(true);
        // Sets exactly owner read/write and group read (octal 640); an exception, for example on a
        // file system without POSIX permissions, is only logged at FINE.
        java.nio.file.Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-r-----"));
      }
    }
    catch (Exception e)
    {
      //ignore.
      Logging.getLogger().log(Level.FINE, "Error when changing permissions to files: " , e);
    }
  }

}
