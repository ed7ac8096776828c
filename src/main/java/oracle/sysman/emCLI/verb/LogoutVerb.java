/*
 * Logs the client out of the OMS. execute runs the stateless minimum check and option parsing,
 * then confirms a configuration exists, either in in-memory mode or through a local home. It then
 * builds an OMSBrowser that carries the cookie handler from EMCLIStateManager and hands it to
 * doLogout. doLogout sends the client host name, install location and instance home as headers on
 * the logout request and pipes the reply to the output streams. Outside in-memory mode it then
 * removes the stored username and password entries and saves the properties, and last it clears
 * cookies. Every failure is mapped to a numeric return code, with a localized message on err.
 */
package oracle.sysman.emCLI.verb;

import HTTPClient.CookieModule;
import HTTPClient.NVPair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emCLI.omsbrowser.CLIPrintStream;
import oracle.sysman.emCLI.omsbrowser.CookieHandler;
import oracle.sysman.emCLI.omsbrowser.HttpConnectionException;
import oracle.sysman.emCLI.omsbrowser.LicenseException;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emCLI.omsbrowser.OMSBrowserException;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
   The logout verb implementation.
   Logs the user out by discarding cookies from the OMS and erasing the stored username & password
   values from the client configuration.
*/
public class LogoutVerb
  implements Verb
{
  /**
   * Return codes of execute for configuration, connection, login and license failures; other codes
   * pass through from the minimum check, option parsing or doLogout (0, 254, 249), and 255 comes
   * from an OMSBrowserException.
   */
  public static final int CONFIGURATION_ERRNUM = 1;
  public static final int OMS_CONNECTION_ERRNUM = 2;
  public static final int LOGIN_ERRNUM = 3;
  public static final int LICENSE_ERRNUM = 4;

  /**
   * Set by execute to the configuration manager it loads and passed on to doLogout; it keeps the
   * last value between calls on the same instance.
   */
  private CLIClientConfigurationManager m_conf  = null;

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    Locale    locale;
    int errCode;
   

    // A nonzero result from the stateless minimum check is returned unchanged, before any options
    // are read.
    int myret = RemoteVerb.doStatelessMinimumCheck(command, out, err);
    if (myret  != 0)
    {
      return myret;
    }

    locale  = command.getLocale();
   
    // Options
    CommandOptions opt = new CommandOptions("");

    // The empty spec declares no options for logout; option messages are printed whenever present,
    // even when readOptions returns 0.
    errCode = opt.readOptions(command.getOptions(), locale);
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }
    if (errCode !=0)
    {
      return errCode;
    }
   
    try
    {
      ResourceBundle rb;
     
      CLIClientConfigurationManager conf  = CLIClientConfigurationManager.establishUserConfigurationManager(false);
      m_conf = conf;
     
      // Logout goes on only in in-memory mode or when a local home is configured; otherwise
      // CLI-20121 is printed and 1 is returned.
      if (EMCLIStateManager.getInstance().isInMemoryMode() || conf.getLocalHome() != null)
      {
        // Configuration is available; nothing to report
      }
      else
      {
         rb  = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
         String msg = MessageUtil.getMessage(rb, "CLI-20121");
         err.println(msg);
         return CONFIGURATION_ERRNUM;
      }
     
      OMSBrowser browser = new OMSBrowser(conf);
      browser.setExecutingVerb(command);
      URL   omsurl        = browser.getOMSURL();
      // doLogout reads this handler back from the browser and clears its cookies, so it must be
      // set on the browser before doLogout is called.
      CookieHandler cookieHandler = EMCLIStateManager.getInstance().getCookieHandler(omsurl, conf, false);
     
      browser.setCookieHandler(cookieHandler);
      browser.setCustomAttribFile(conf.getCustAttribFile());
      int ret = doLogout(browser, locale, m_conf , out, err);
      if (ret == 0)
      {
        ResourceBundle rb1  = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        String msg = MessageUtil.getMessage(rb1, "LOGOUT_SUCCESS");
        out.println(msg);
      }
      // 249 means the logout request was sent but the updated connection properties could not be
      // saved, and CLI-21087 reports that; a 254 is returned with no extra message because the OMS
      // error text was already logged.
      if(ret == 249)
      {
		ResourceBundle rb2  = ResourceBundle.getBundle(CLIMsg.class.getName(), command.getLocale());
		String msg = MessageUtil.getMessage(rb2, "CLI-21087");
		err.println(msg);

      }
      return ret;
    }
    catch (OMSBrowserException e)
    {
      // Pass error on from OMSBrowser with arguments
      Logging.getLogger().log(Level.FINE, "", e);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      // The message id carried by the exception selects the text, and 255 is returned.
      String msg = MessageUtil.getMessage(rb, e.getMessageId());
      err.println(msg);
      return 255;
    }
    catch (FailedLoginException e)
    {
      // A failed login is logged only at FINE in in-memory mode and as SEVERE otherwise; either
      // way CLI-20109 is printed and 3 is returned.
      if (EMCLIStateManager.getInstance().isInMemoryMode())
      {
        Logging.getLogger().log(Level.FINE, "", e);
      }
      else
      {
        Logging.getLogger().log(Level.SEVERE, "", e); 
      }
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = MessageUtil.getMessageIncludingFilename(rb,"CLI-20109");
      err.println(msg);
      return LOGIN_ERRNUM;
    }
    catch(LicenseException le)
    {
      Logging.getLogger().log(Level.FINE, "", le);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = MessageUtil.getMessage(rb, "CLI-20131");
      err.println(msg);
      return LICENSE_ERRNUM;
    }
    catch(HttpConnectionException hce)
    {
      // Connection failures are passed to Utility.handleOMSConnectionFailure before they are
      // logged, and then 2 is returned.
      Utility.handleOMSConnectionFailure(hce);
      Logging.getLogger().log(Level.SEVERE, "", hce);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = null;
      msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20058");
      err.println(msg);
      return OMS_CONNECTION_ERRNUM;
    }
    catch (BadOMSConnectionInfoException e)
    {
      Logging.getLogger().log(Level.FINE, "", e);
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String msg = MessageUtil.getMessage(rb, "CLI-20120");
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }
    catch (IOException e)
    {
      Logging.getLogger().log(Level.FINE, "", e);
      // resolveException may map the exception to a message; when it returns null the generic
      // CLI-20120 is used, and both cases return 1.
      String msg = Utility.resolveException(e, locale);
      if (msg == null)
      {
        ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        msg = MessageUtil.getMessage(rb, "CLI-20120");
      }
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }
  }
 
  /**
     log the user out of the oms
     discard all cookies from the OMS
     erase the password and username from the stored connection properties.
     @param browser the browser connected to the OMS.
     @param locale the locale for messages.
     @param conf  the configuration manager.
     @param out   the output stream.
     @param err   the error stream. 
     @return  0 for success, 254 if the OMS reported an error and 249 if the connection properties could not be saved.
  */
  public static int doLogout(OMSBrowser browser,
                             Locale locale,
                             CLIClientConfigurationManager conf, 
                             PrintStream out,
                             PrintStream err)
    throws FailedLoginException,                                       
           LicenseException,                                           
           HttpConnectionException,                                    
           IOException,                                                
           OMSBrowserException
  {

	String clientHostName = CLIClientUtil.getLocalHostName();
    
	// The install location comes from the emcli.dir system property in canonical form;
	// getCanonicalPath can throw IOException, which reaches execute because it is thrown before
	// the try below.
	String emcliInstalledLoc = System.getProperty("emcli.dir");
	File installedLocFile = new File(emcliInstalledLoc);
	emcliInstalledLoc = installedLocFile.getCanonicalPath();


	String instanceHome = null;
	File localDir = null;
    
	// Outside in-memory mode the instance home is the local directory, or the configured local
	// home when that is null, in canonical form; in in-memory mode it is the EMCLI_STATE_DIR
	// property, used as is.
	if (!EMCLIStateManager.getInstance().isInMemoryMode())
	{
      // Prefer the local directory; fall back to the configured local home
	  File f = CLIClientConfigurationManager.getLocalDir();
      if (f == null)
      {
	    f = conf.getLocalHome();
      }
      instanceHome = f.toString();
      
      File instanceHomeFile = new File(instanceHome);
      instanceHome = instanceHomeFile.getCanonicalPath();
    }
    else if (EMCLIStateManager.getInstance().isInMemoryMode())
    {
      instanceHome = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_STATE_DIR.getName());
    }
    
    // The three headers carry the client host name, install location and instance home along with
    // the logout request.
    NVPair []headers = new NVPair[3];
    headers[0] = new NVPair("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
    headers[1] =  new NVPair("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
    headers[2] =  new NVPair("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);

    // Request the logout page from the OMS
    InputStream in   = browser.getPage("/em/console/cli/logout",
                                       null,
                                       null,
                                       headers, locale);

    File      userOMSConnectionFile  = null;

    // IOExceptions raised while piping the reply or saving properties are caught here and become
    // 249, since the request was already sent; IOExceptions from the steps above propagate to
    // execute.
    try
    {
      // Errors reported by the OMS are collected separately from normal output.
	  
      HashMap streamFan = new HashMap();
      // pipeData gets out, err and an in-memory buffer under keys 1, 2 and 4; any bytes that end
      // up in the key 4 buffer are logged as SEVERE and produce 254 before properties or cookies
      // are touched.
      streamFan.put(new Integer(1), out);
      streamFan.put(new Integer(2), err);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      streamFan.put(new Integer(4), bout);
      CLIPrintStream.pipeData(in, "UTF-8", streamFan);
      if (bout.size() > 0)
      {
        Logging.getLogger().severe(bout.toString());
        return 254;
      }

      // In in-memory mode no connection file is read or written.
      if (!EMCLIStateManager.getInstance().isInMemoryMode())
      {
        userOMSConnectionFile =
          conf.getOMSConnectionFile();
  
        //
        // Get current config
        Properties userOMSConnectionProps =
          conf.getOMSConnectionProps();

        //
        // Remove the password as well as the username entry.
        final String userOMSConnectionPropsKey = "0";
        // Only the entries with key suffix 0 are removed, for example username0 and password0;
        // entries under other keys stay in the saved file.
        userOMSConnectionProps.remove("username" + userOMSConnectionPropsKey);
        userOMSConnectionProps.remove("password" + userOMSConnectionPropsKey);
  
        //
        // Reset current file with the new entry
        int er  = SetupVerb.saveUserOmsProps(userOMSConnectionFile, userOMSConnectionProps, err, browser.getLocale()); 
        // saveUserOmsProps reports failure as 1; turning it into an IOException sends it to the
        // 249 return below.
        if (er == 1)
        {
          throw new IOException("Error saving updating properties file during logout");
        }
      }
    }
    catch (IOException e)
    {
      Logging.getLogger().log(Level.FINE, "", e);
      // The OMS logout request was made but there was an error subsequently
      return 249;
    }
    
    // Cookies are cleared only on success, in both the HTTP library's global store and this
    // handler; on 254 or 249 they are kept.
    CookieHandler cookieHandler = browser.getCookieHandler();
        
    // discard all outstanding cookies
    CookieModule.discardAllCookies();
    cookieHandler.discardAllCookies();    
    
    return 0;
  }
 
}
