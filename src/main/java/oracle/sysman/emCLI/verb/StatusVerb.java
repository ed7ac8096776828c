/*
 * Prints a banner and then either TLS session details or a status table for the client. execute
 * reads the secure_info option as a boolean and loads the configuration manager with its OMS
 * connection properties. It passes a local directory only when not in in-memory mode and a local
 * home exists. With secure_info set, showSSLInfo fetches /em and prints the negotiated cipher
 * suite and protocol. Otherwise getSummary builds matching header and value arrays from in-memory
 * state, from the connection properties of the current key, or from a not-configured pair, and
 * pads the headers so the colons line up. A null summary is reported as a configuration error.
 */
package oracle.sysman.emCLI.verb;

import HTTPClient.HTTPConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.net.ssl.SSLSession;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;

/**
   The status verb implementation.
   Produces status information based on current client configuration.
   If not configured reports the configuration location.
*/
public class StatusVerb
  implements Verb
{
  // JVM exit values
  /**
     Return for Configuration Errors.
  */
  public final static int CONFIGURATION_ERRNUM  = 1;




  /**
   * The same text appears as a literal in getSummary when no current user name is stored.
   */
  static final String NOT_LOGGED_IN = "Not logged in";


  @Override
  public int execute(Command command,
                     PrintStream out,
                     PrintStream err)
  {
    //
    // Print the banner
    Locale     locale = command.getLocale();
    // The banner is printed before options are parsed, so it appears even when the options are
    // rejected or the configuration cannot be loaded.
    ResourceBundle bundle       = ResourceBundle.getBundle(CLIMsg.class.getName(),locale);
     String          bannerUnFormat = MessageUtil.getMessage(bundle, "PRODUCT_BANNER");
     Object[] args = new Object[3];
     args[0] = CLIClientUtil.getProductBannerRelease();
     args[1] = EMCLIStateManager.getInstance().isInMemoryMode() ? CLIClientUtil.getProductBannerHeader(true) : CLIClientUtil.getProductBannerHeader(false);
     args[2] = CLIClientUtil.getCopyrightEndYear();
     
     String banner = MessageFormat.format(bannerUnFormat, args);
    
     out.println(banner);
     out.println();
     
     String optionSpec = "secure_info!";
    CommandOptions opt = new CommandOptions(optionSpec);
    int errCode = opt.readOptions(command.getOptions(), locale);
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }
    if (errCode !=0)
    {
      return errCode;
    }
    
    CLIClientConfigurationManager conf = null;
    File        localDir               = null;
    Properties  userOMSConnectionProps = null;

    try
    {
      conf = CLIClientConfigurationManager.establishUserConfigurationManager(true);

      
      // Both branches read the same connection properties; they differ only in localDir, which
      // decides which getSummary branch runs.
      if (EMCLIStateManager.getInstance().isInMemoryMode() || null == conf.getLocalHome())
      {
        // localDir stays null here; getSummary() handles that case
        userOMSConnectionProps =
          conf.getOMSConnectionProps();
      }
      else
      {
        localDir               = conf.getLocalHome();
        userOMSConnectionProps =
          conf.getOMSConnectionProps();
      }
    }
    catch (IOException e)
    {
      // Load failures are logged as SEVERE; the text from resolveException is used when it has
      // one, otherwise CLI-20120, and 1 is returned.
      Logging.getLogger().log(Level.SEVERE, "IOException ", e);
      String msg = Utility.resolveException(e, locale);
      if (msg == null)
      {
        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        msg = MessageUtil.getMessage(rb, "CLI-20120");
      }
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }
    
    // With secure_info set the status table is skipped and 0 is returned even if showSSLInfo
    // fails, because that method only prints a stack trace.
    boolean show_ssl_info = opt.getBooleanArg("secure_info");
    
    if (show_ssl_info) 
    {
        showSSLInfo(conf, out, err);
        return 0;
    }

    //
    // Produce status
    String sum = getSummary(localDir, userOMSConnectionProps, locale);
    // getSummary returns null when the current key has no omsurl or trustall entry, or when its
    // URL is malformed.
    if (sum == null)
    {
      ResourceBundle rb  = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String         msg = MessageUtil.getMessage(rb, "CLI-20120");
      err.println(msg);

      if (CLIClientConfigurationManager.isDebugMode())
      {
        Logging.getLogger().log(Level.INFO, "CONFIGURATION_ERRNUM Error getSummary Returned NULL");
      }
      return CONFIGURATION_ERRNUM;	
    }

    out.print(sum);
    // In in-memory mode a note on client properties follows the table after a blank line.
    if(EMCLIStateManager.getInstance().isInMemoryMode())
    {
      out.println();
     
      out.println(MessageUtil.getMessage(bundle,"STATUS_CLIENT_PROPERTIES"));
    }

    return 0;
  }
  
  
  
  private void showSSLInfo(CLIClientConfigurationManager conf,
          PrintStream out, PrintStream err)
  {

    try
    {
        // A new OMSBrowser supplies the connection, and the GET on /em runs before the session is
        // read from it.
        OMSBrowser omsb = new OMSBrowser(conf);
        HTTPConnection conn = omsb.getConnection();
        conn.Get("/em");
        // Looked up at run time: the HTTP library in the build has no SSL members.
        SSLSession session = (SSLSession) HTTPConnection.class.getMethod("getSSLSession").invoke(conn);
        out.println("Cipher:" + session.getCipherSuite());
        out.println("Protocol:" + session.getProtocol());
    }
    catch (Exception e)
    {
      // Any failure, including a missing getSSLSession method or a null session, only prints the
      // stack trace to standard error rather than to err.
      e.printStackTrace();
    }

  }
  
   /**
  * Produces status output based on local directory and Properties file.
  * Formats systematically, accounting for difference in string length, and 
  * using specific format of :
  * headers, padded, followed by a space and a ':' and a space before the data
  * @param localDir the configuration location
  * @param userOMSConnectionProps the properties from the configuration directory
  * @param locale the locale for messages
  * @return String representing the status output.
  */
   
   
  private String getSummary(File localDir,
                             Properties userOMSConnectionProps, Locale locale)
  {  
    String        logfile          = null;  
    // The EMCLI_LOG_LOC and EMCLI_LOG_LEVEL environment variables take precedence over the stored
    // log location and level.
    String        emcliLogLoc          = System.getenv("EMCLI_LOG_LOC");
    String        emcliLogLev          = System.getenv("EMCLI_LOG_LEVEL");
    String        instance_home    = null;
    String        java_version     = System.getProperty("java.version");
    String        java_home        = System.getProperty("java.home");
    String        install_dir        = System.getProperty("emcli.dir");
    File f = new File(install_dir);
    String        emcli_home        = f.getAbsolutePath();
    String        emcli_version    = null;
    Properties p = new Properties();

    //
    // Determine emcli_version version
    File versionF = new File(f,"version.txt");

    // version.txt under the install directory is read as a properties file; if it is missing or
    // unreadable the error is ignored, and StringBuffer.append prints the version as null.
    try (InputStream is = new FileInputStream(versionF))
    {
      p.load(is);
      emcli_version = p.getProperty("EMCLIFramework-Version");
    }
    catch(Exception e)
    {
    }


    String omsConnectionURLString   = null;
    String autologin = null;
    String username = null;
    String trustallString = null;
    String loglevel  = null;
    String emURL = null;
    boolean trustall = false;
    URL      omsConnectionURL = null;
    URL        omsURL = null;
    String[] headers = null;
    String[] values = null;
    
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    // status starts as the not-configured text and becomes CONFIGURED only when a current key with
    // usable entries is found.
    String status = MessageUtil.getMessage(rb,"NOT_CONFIGURED");
    
    
    if (emcliLogLev != null) {
      loglevel = emcliLogLev;
    } 
    else 
    {
      loglevel = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_LOG_LEVEL.getName());
    }

    // In in-memory mode every value comes from EMCLIStateManager properties, and each header names
    // its property in parentheses.
    if (EMCLIStateManager.getInstance().isInMemoryMode())
    {
      instance_home    = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_STATE_DIR.getName());
      
      if(emcliLogLoc != null)
      {
        // A directory from EMCLI_LOG_LOC gets .emcli.log appended; for example /tmp/logs becomes
        // /tmp/logs/.emcli.log where the separator is a slash.
        logfile = emcliLogLoc + File.separator +  ".emcli.log";
      }
      else
      {
         logfile = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_LOG_LOC.getName());
      }
      
      
      String verbJarsDir = new File(EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_VERBJAR_DIR.getName())).getAbsolutePath();
      emURL    = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_OMS_URL.getName());
      // The current user name takes precedence over the configured username property.
      username = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_CUR_USERNAME.getName());
            
      if (username == null)
      {
        username = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_USERNAME.getName());
      }
      autologin = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_AUTOLOGIN.getName());
      trustall   = Boolean.parseBoolean(EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_TRUSTALL.getName()));
      
      headers = new String[] { 
                               MessageUtil.getMessage(rb,"VERB_JARS_DIR_HEADER") + " (EMCLI_VERBJAR_DIR)",
                               MessageUtil.getMessage(rb,"EMCLI_HOME_HEADER") + " (EMCLI_INSTALL_HOME)",
                               MessageUtil.getMessage(rb,"EMCLI_VERSION_HEADER"),
                               MessageUtil.getMessage(rb,"JAVA_HOME_HEADER"), 
                               MessageUtil.getMessage(rb,"JAVA_VERSION_HEADER"), 
                               MessageUtil.getMessage(rb,"LOG_FILE_HEADER") + " (EMCLI_LOG_LOC)", 
                               MessageUtil.getMessage(rb,"LOG_LEVEL_HEADER") + " (EMCLI_LOG_LEVEL)",  
                               MessageUtil.getMessage(rb,"OMS_URL_HEADER") + " (EMCLI_OMS_URL)", 
                               MessageUtil.getMessage(rb,"USER_HEADER") + " (EMCLI_USERNAME)", 
                               MessageUtil.getMessage(rb,"AUTOLOGIN_HEADER") + " (EMCLI_AUTOLOGIN)", 
                               MessageUtil.getMessage(rb,"TRUST_ALL_HEADER") + " (EMCLI_TRUSTALL)" };
      
      
      // Values match headers index by index; missing values show CONSOLE, SEVERE or NOT SET, and
      // autologin shows TRUE whenever the property is present, whatever its value.
      values = new String[] { 
                              verbJarsDir, 
                              emcli_home, 
                              emcli_version,
                              java_home, 
                              java_version, 
                              (logfile!=null?logfile:"CONSOLE"), 
                              (loglevel!=null?loglevel:"SEVERE"), 
                              (emURL!=null?emURL:"NOT SET"), 
                              (username!=null?username:"NOT SET"),
                              (autologin!=null?MessageUtil.getMessage(rb,"TRUE"):MessageUtil.getMessage(rb,"FALSE")),
                              (trustall?MessageUtil.getMessage(rb,"TRUE"):MessageUtil.getMessage(rb,"FALSE")) };
    }
    else if(localDir != null)
    {
      // With a local home the log file defaults to .emcli.log inside it unless EMCLI_LOG_LOC is
      // set.
      instance_home    = localDir.toString();
      
      if(emcliLogLoc != null)
      {
        logfile = emcliLogLoc + File.separator +  ".emcli.log";
      }
      else
      {
        logfile = instance_home + File.separator +  ".emcli.log";
      }
      
      
      
      // The current property gives the key suffix of the active connection, and the other entries
      // are read as name plus key; for key 0 they are omsurl0, autologin0, curusername0, trustall0
      // and verb_jars_dir0.
      String userOMSConnectionPropsKey = userOMSConnectionProps.getProperty("current");
      // Without a current key only the configuration directory, here the user home, and the
      // not-configured status are shown.
      if (userOMSConnectionPropsKey == null)
      {
        MessageUtil.getMessage(rb,"NO_CONFIGURATION");
        instance_home = System.getProperty("user.home");
        headers = new String[] {MessageUtil.getMessage(rb,"CONF_DIR_HEADER"), MessageUtil.getMessage(rb,"STATUS_HEADER")};
        values = new String[] {instance_home, status};
      }
      else
      {
        String key = "omsurl"+userOMSConnectionPropsKey;
        omsConnectionURLString    = userOMSConnectionProps.getProperty(key);
        if (omsConnectionURLString == null)
        {
          return null;
        }
        try
        {
          omsConnectionURL = new URL(omsConnectionURLString);
          omsURL = new URL(omsConnectionURL.getProtocol(), 
                                omsConnectionURL.getHost(), 
                                omsConnectionURL.getPort(), 
                                omsConnectionURL.getPath());
          emURL = omsURL.toString();
        }
        catch (MalformedURLException e)
        {
          if (CLIClientConfigurationManager.isDebugMode())
          {
            Logging.getLogger().log(Level.INFO, "MalformedURLException ", e);
          }
          return null;
        }
        
        key = "autologin"+userOMSConnectionPropsKey;
        autologin = userOMSConnectionProps.getProperty(key);
        key = "curusername"+userOMSConnectionPropsKey;
        username = userOMSConnectionProps.getProperty(key);
        if(username == null)
        {
          username = "Not logged in";
        }

        key = "trustall"+userOMSConnectionPropsKey;
        trustallString = userOMSConnectionProps.getProperty(key);
        // A missing trustall entry makes the whole summary null, whereas a missing autologin or
        // verb_jars_dir entry just prints as null.
        if (trustallString == null)
        {
          return null;
        }
        trustall = new Boolean(trustallString).booleanValue();

        String verbJarsDirkey = "verb_jars_dir"+userOMSConnectionPropsKey;
        String verbJarsDir = userOMSConnectionProps.getProperty(verbJarsDirkey);
        
        // Only this branch reports CONFIGURED and lists the configuration and verb jar
        // directories, but without property names in the headers.
        status = MessageUtil.getMessage(rb,"CONFIGURED");
        headers = new String[] { 
                                 MessageUtil.getMessage(rb,"CONF_DIR_HEADER"), 
                                 MessageUtil.getMessage(rb,"VERB_JARS_DIR_HEADER"), 
                                 MessageUtil.getMessage(rb,"STATUS_HEADER"), 
                                 MessageUtil.getMessage(rb,"EMCLI_HOME_HEADER"), 
                                 MessageUtil.getMessage(rb,"EMCLI_VERSION_HEADER"),
                                 MessageUtil.getMessage(rb,"JAVA_HOME_HEADER"), 
                                 MessageUtil.getMessage(rb,"JAVA_VERSION_HEADER"), 
                                 MessageUtil.getMessage(rb,"LOG_FILE_HEADER"), 
                                 MessageUtil.getMessage(rb,"LOG_LEVEL_HEADER"), 
                                 MessageUtil.getMessage(rb,"OMS_URL_HEADER"), 
                                 MessageUtil.getMessage(rb,"USER_HEADER"), 
                                 MessageUtil.getMessage(rb,"AUTOLOGIN_HEADER"), 
                                 MessageUtil.getMessage(rb,"TRUST_ALL_HEADER") };
        
        values = new String[] { 
                                instance_home, 
                                verbJarsDir, 
                                status, 
                                emcli_home, 
                                emcli_version,
                                java_home, 
                                java_version, 
                                logfile, 
                                (loglevel!=null?loglevel:"SEVERE"), 
                                emURL, 
                                username, 
                                autologin, 
                                (trustall?MessageUtil.getMessage(rb,"TRUE"):MessageUtil.getMessage(rb,"FALSE")) };
      }
    }
    else
    { 
      // When not in in-memory mode and with no local home, only the user home as configuration
      // directory and the not-configured status are shown.
      instance_home = System.getProperty("user.home");
      headers = new String[] {MessageUtil.getMessage(rb,"CONF_DIR_HEADER"), MessageUtil.getMessage(rb,"STATUS_HEADER")};
      values = new String[] {instance_home, status};
    }
    
          
   
    // m ends as the length of the longest header; for example, headers of 8 and 12 characters get
    // 4 and 0 padding spaces, so every " : " falls in the same column.
    int m = -1;
    for (int i = 0; i < headers.length; i++)
    {
      m = Math.max(m, headers[i].length());
    }

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < headers.length; i++)
    {
      sb.append(headers[i]);
      int c = m - headers[i].length();
      for (int x = 0; x < c; x++)
      {
        sb.append(" ");	
      }
      sb.append(" : ");
      sb.append(values[i]);
      sb.append("\n");
    }
    return sb.toString();
  }

   
   private void log(String s)
  {
    // Writes s at INFO only when debug mode is on.
    if (CLIClientConfigurationManager.isDebugMode())
    {
      Logging.getLogger().log(Level.INFO, s);
    }		
  }
  
}
