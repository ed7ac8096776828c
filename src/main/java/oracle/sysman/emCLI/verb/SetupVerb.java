/*
 * Runs the setup command of a command-line client. In summary mode it prints the saved connection
 * settings. Otherwise it checks the server URL and the local directory, then, unless offline or
 * run with novalidate, logs out, logs back in, synchronizes and registers or unregisters the
 * client instance. It then saves the connection properties under key "0". execute drives the whole
 * flow, with getCorrectedUrl, getSummary and saveUserOmsProps as helpers. MyX509TrustManager asks
 * about untrusted server certificates and records the accepted ones in the static m_trustCerts,
 * which execute later adds to the local trust store, while MyLicenseHandler asks whether the
 * license is accepted.
 */
package oracle.sysman.emCLI.verb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emCLI.omsbrowser.CertificateStore;
import oracle.sysman.emCLI.omsbrowser.CookieHandler;
import oracle.sysman.emCLI.omsbrowser.CustomAttributeHandler;
import oracle.sysman.emCLI.omsbrowser.CustomAttributeHandlerException;
import oracle.sysman.emCLI.omsbrowser.DefaultCookieHandler;
import oracle.sysman.emCLI.omsbrowser.HttpConnectionException;
import oracle.sysman.emCLI.omsbrowser.LicenseException;
import oracle.sysman.emCLI.omsbrowser.LicenseHandler;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emCLI.omsbrowser.OMSBrowserException;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;

/**
 *  Setup Verb for the EM CLI.
 **/

public class SetupVerb implements Verb {

  /**
   * Exit codes returned by execute for each failure class; some paths also return the literal
   * codes 223, 241, 248 and 255, and success or a printed summary returns 0.
   */
  public static final int CONFIGURATION_ERRNUM = 1;
  public static final int OMS_CONNECTION_ERRNUM = 2;
  public static final int LOGIN_ERRNUM = 3;
  public static final int MALFORMED_URL_ERRNUM = 4;
  public static final int CONF_DIR_NOT_LOCAL_ERRNUM = 5;
  public static final int CONSOLE_ERRNUM = 6;
  public static final int LICENSE_ERRNUM = 7;

  private String m_username;
  private String m_password;
  private String m_omsURLString;
  private String m_additionalpostparams;
  private String m_localDirString;
  private String m_verbJarsDir;
  /**
   * Stays true unless verb_jars_dir/.emcli already holds at least one .jar file; the value is
   * passed to SynchronizeVerb.synchronize to control downloading.
   */
  private boolean m_downloadJars = true;
  private boolean m_trustall;
  private boolean m_validate;
  private String m_certans;
  private String m_licans;
  private String m_localdirans;
  private boolean m_certValidate = true;
  private boolean m_offlineMode = false;
  /**
   * Set by MyX509TrustManager.checkServerTrusted during the handshake and read by execute after
   * login to add certificates to the local trust store; being static, it is shared by every
   * instance in the same JVM and keeps its value between runs.
   */
  private static Set m_trustCerts = null;

  /**
   * Used both as the option name and as the prefix of the saved property, so offline mode is
   * stored as "offline0".
   */
  public static final String OFFLINE_MODE = "offline";

  /**
   * Spec for the first parse, where a missing url is accepted so that summary mode can run; ':s'
   * options take a string and '!' options are boolean flags.
   */
  private String getOptionSpecBefore() {
    StringBuffer optionSpecB = new StringBuffer();
    optionSpecB.append("dir");
    optionSpecB.append(":s,");
    optionSpecB.append("verb_jars_dir");
    optionSpecB.append(":s,");
    optionSpecB.append("url");
    optionSpecB.append(":s,");
    optionSpecB.append("username");
    optionSpecB.append(":s,");
    optionSpecB.append("trustall");
    optionSpecB.append("!,");
    optionSpecB.append("novalidate");
    optionSpecB.append("!,");
    optionSpecB.append("password");
    optionSpecB.append(":s,");
    optionSpecB.append("localdirans");
    optionSpecB.append(":s,");
    optionSpecB.append("certans");
    optionSpecB.append(":s,");
    optionSpecB.append("licans");
    optionSpecB.append(":s,");
    optionSpecB.append("autologin");
    optionSpecB.append("!,");
    optionSpecB.append("noautologin");
    optionSpecB.append("!,");
    optionSpecB.append("additionalpostparams");
    optionSpecB.append(":s,");
    optionSpecB.append("custom_attrib_file");
    optionSpecB.append(":s,");
    optionSpecB.append("offline");
    optionSpecB.append("!,");
    optionSpecB.append("nocertvalidate");
    optionSpecB.append("!,");
    optionSpecB.append("noregister");
    optionSpecB.append("!");

    return optionSpecB.toString();
  }

  /**
   * Same options as getOptionSpecBefore except that url uses '=s' instead of ':s', which is what
   * makes it required in the second parse.
   */
  private String getOptionSpecAfter() {
    StringBuffer optionSpecB = new StringBuffer();
    optionSpecB.append("dir");
    optionSpecB.append(":s,");
    optionSpecB.append("verb_jars_dir");
    optionSpecB.append(":s,");
    optionSpecB.append("url");
    optionSpecB.append("=s,");
    optionSpecB.append("username");
    optionSpecB.append(":s,");
    optionSpecB.append("trustall");
    optionSpecB.append("!,");
    optionSpecB.append("novalidate");
    optionSpecB.append("!,");
    optionSpecB.append("password");
    optionSpecB.append(":s,");
    optionSpecB.append("localdirans");
    optionSpecB.append(":s,");
    optionSpecB.append("certans");
    optionSpecB.append(":s,");
    optionSpecB.append("licans");
    optionSpecB.append(":s,");
    optionSpecB.append("additionalpostparams");
    optionSpecB.append(":s,");
    optionSpecB.append("autologin");
    optionSpecB.append("!,");
    optionSpecB.append("noautologin");
    optionSpecB.append("!,");
    optionSpecB.append("custom_attrib_file");
    optionSpecB.append(":s,");
    optionSpecB.append("offline");
    optionSpecB.append("!,");
    optionSpecB.append("nocertvalidate");
    optionSpecB.append("!,");
    optionSpecB.append("noregister");
    optionSpecB.append("!");

    return optionSpecB.toString();
  }

  /**
   * Returns 0 on success or after printing a summary, otherwise an error code; errors go to err,
   * while the banner, prompts and the summary go to out.
   */
  public int execute(Command command, PrintStream out, PrintStream err) {

    // Checked before any option parsing, so no option is validated in this mode.
    if (EMCLIStateManager.getInstance().isInMemoryMode()) {
      err.println("The \"setup\" verb is not supported in EM CLI interactive/script mode");
      return 248;
    }



    Locale locale = command.getLocale();
    ResourceBundle cliMsg = MessageUtil.getPreSetupCLIMsgResourceBundle(locale, getClass().getClassLoader());

    String optionSpec = getOptionSpecBefore();
    CommandOptions opt = new CommandOptions(optionSpec);

    // A nonzero code from readOptions is returned unchanged, after printing any option messages.
    int errCode = opt.readOptions(command.getOptions(), locale);

    if (opt.getOptionMessages() != null) {
      err.print(opt.getOptionMessages());
    }
    if (errCode != 0) {
      return errCode;
    }

    m_localDirString = opt.getStringArg("dir");
    m_verbJarsDir = opt.getStringArg("verb_jars_dir");
    m_omsURLString = opt.getStringArg("url");
    m_username = opt.getStringArg("username");
    // Username and password are trimmed, so a value of only spaces becomes "" and is then rejected
    // as missing.
    if (m_username != null) {
      m_username = m_username.trim();
    }
    m_trustall = opt.getBooleanArg("trustall");
    // With novalidate, the whole login, synchronize and register block is skipped and only the
    // properties are written.
    m_validate = !opt.getBooleanArg("novalidate");

    if (!m_validate) {
      String validate_msg = MessageUtil.getMessage(cliMsg, "NO_VALIDATE_WARN_MSG");
      out.println(validate_msg);
    }

    m_password = opt.getStringArg("password");
    if (m_password != null) {
      m_password = m_password.trim();
    }

    m_localdirans = opt.getStringArg("localdirans");
    m_certans = opt.getStringArg("certans");
    m_licans = opt.getStringArg("licans");

    boolean autoLogin = opt.getBooleanArg("autologin");
    boolean noAutoLogin = opt.getBooleanArg("noautologin");
    // Giving both flags is rejected with 223; giving neither leaves autoLogin false.
    if (autoLogin && noAutoLogin) {
      String msg = "Only one of " + "autologin" + " & " +
          "noautologin" +
          " need to be specified";
      err.println(msg);
      return 223;
    }

    if (noAutoLogin) {
      autoLogin = false;
    }

    //Dont register
    boolean noRegister = opt.getBooleanArg("noregister");
    // Passed on to the browser and also saved as certvalidate0.
    m_certValidate = !opt.getBooleanArg("nocertvalidate");
    m_additionalpostparams = opt.getStringArg("additionalpostparams");

    String cust_attrib_file = opt.getStringArg("custom_attrib_file");

    // Offline mode skips the server block, but the properties are still saved with offline0=true.
    m_offlineMode = opt.getBooleanArg(OFFLINE_MODE);
    
    //Get Summary?
    boolean summary = true;
    // Summary mode is used only when none of these ten settings is given; autologin, offline,
    // noregister, nocertvalidate, additionalpostparams or custom_attrib_file given alone still
    // print the summary, so "setup -offline" only shows the current configuration.
    if (m_omsURLString != null ||
        m_username != null ||
        m_password != null ||
        m_trustall ||
        !m_validate ||
        m_localDirString != null ||
        m_verbJarsDir != null ||
        m_localdirans != null ||
        m_certans != null ||
        m_licans != null) {

      summary = false;

      // Setup arguments were given: read the options again, now with the url required.
      optionSpec  = getOptionSpecAfter();
      // This parse only validates the options against the stricter spec; the field values read
      // from the first parse are kept.
      opt = new CommandOptions(optionSpec);
      errCode = opt.readOptions(command.getOptions(), locale);
      if (opt.getOptionMessages() != null) {
        err.print(opt.getOptionMessages());
      }
      if (errCode != 0) {
        return errCode;
      }
    }

    //Checks
    if (!summary) {
      // An empty url prints the NO_CONFIGURATION message but returns MALFORMED_URL_ERRNUM; a
      // missing username then returns 223, so a username is always present past this point.
      if (m_omsURLString == null || m_omsURLString.equals("")) {
        String msg = MessageUtil.getMessage(cliMsg, "NO_CONFIGURATION");
        err.println(msg);
        return MALFORMED_URL_ERRNUM;
      }
      if (m_username == null || m_username.equals("")) {
        String msg = MessageUtil.getMessage(cliMsg, "CLI-20777");
        err.println(msg);
        return 223;
      }

    }

    // Display a banner before starting execution.
    String bannerUnFormat = MessageUtil.getMessage(cliMsg, "PRODUCT_BANNER");
    // The three values fill the placeholders of the localized PRODUCT_BANNER pattern through
    // MessageFormat.
    Object[] args = new Object[]{CLIClientUtil.getProductBannerRelease(),
        CLIClientUtil.getProductBannerReleaseNumber(), CLIClientUtil.getCopyrightEndYear()};
    String banner = MessageFormat.format(bannerUnFormat, args);
    out.println(banner);
    out.println();

    // Start Execution
    URL omsURL = null;
    boolean secure = false;
    if (!summary) {
      Logging.getLogger().log(Level.INFO,
          "SETUP: localdir={0}," +
          " verbJarsDir=${7}" +
          " omsurl={1}," +
          " username={2}," +
          " trustall={3}," +
          " validate={4}, " +
          " autologin={5}," +
          " certvalidate={6}",
          new Object[]{m_localDirString,
          m_omsURLString,
          m_username,
          new Boolean(m_trustall),
          new Boolean(m_validate),
          new Boolean(autoLogin),
          new Boolean(m_certValidate),
          m_verbJarsDir});

      try {
        m_omsURLString = getCorrectedUrl(m_omsURLString);
        omsURL = new URL(m_omsURLString);

        String proto = omsURL.getProtocol();
        if (proto.equalsIgnoreCase("https")) {
          secure = true;
        }
        Logging.getLogger().log(Level.INFO, "SETUP: omsurl parsed to " + m_omsURLString);
      } catch (java.net.MalformedURLException e) {
        if (CLIClientConfigurationManager.isDebugMode()) {
          Logging.getLogger().log(Level.INFO, "MalformedURLException ", e);
        }
        String msg = MessageUtil.getMessage(cliMsg, "CLI-20124", m_omsURLString);
        err.println(msg);
        return MALFORMED_URL_ERRNUM;
      }
    }

    CLIClientConfigurationManager conf = null;

    File localDir = null;
    File userOMSConnectionFile = null;
    Properties userOMSConnectionProps = null;
    try {

      if (summary) {
        // Summary mode uses the existing configuration without a directory argument; when there is
        // no local home, a missing configuration is reported with code 0, not as an error.
        conf = CLIClientConfigurationManager.establishUserConfigurationManager(true);
        localDir = conf.getLocalHome();
        if (localDir == null) {
          String msg = MessageUtil.getMessage(cliMsg, "NO_CONFIGURATION");
          err.println(msg);
          return 0;
        }
      } else {
        if (m_localDirString == null) {
          // The directory defaults to the user's home and is made absolute, so messages and the
          // later setLocalDir call get a full path.
          m_localDirString = System.getProperty("user.home");
        }
        localDir = new File(m_localDirString);
        localDir = localDir.getAbsoluteFile();

        if (!localDir.isDirectory()) {
          String msg = MessageUtil.getMessage(cliMsg, "CLI-20113", localDir.toString());
          err.println(msg);
          if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().
                log(Level.INFO, new StringBuilder().append("localDir.isDirectory() ").
                    append(localDir.isDirectory()).append("returning CONFIGURATION_ERRNUM ").
                    append(CONFIGURATION_ERRNUM).toString());
          }
          return CONFIGURATION_ERRNUM;
        }

        // A verb_jars_dir that is not a directory fails with code 1; when it is valid, only its
        // .emcli subdirectory is searched for jar files.
        if (m_verbJarsDir != null) {
          File verbsDir = new File(m_verbJarsDir);
          if (!verbsDir.isDirectory()) {
            String msg = MessageUtil.getMessage(cliMsg, "CLI-20138", m_verbJarsDir);
            err.println(msg);
            Logging.getLogger().log(Level.INFO,
                new StringBuilder().append("Location specified as verb jars dir ").
                    append(m_verbJarsDir).
                    append(" is not a directory; returning CONFIGURATION_ERRNUM ").
                    append(CONFIGURATION_ERRNUM).toString());
            return CONFIGURATION_ERRNUM;
          }

          File verbJarsDir = new File(m_verbJarsDir, ".emcli");

          // listFiles returns null when .emcli does not exist or is not a directory, and
          // m_downloadJars then stays true.
          File[] verbJarsDirContents =
              verbJarsDir.listFiles(new FileFilter() {

                public boolean accept(File file) {
                  if (file.isDirectory()) {
                    return false;
                  }
                  if (!file.getName().endsWith(".jar")) {
                    return false;
                  }
                  return true;
                }
              });
          if ((verbJarsDirContents != null) && (verbJarsDirContents.length > 0)) {
            m_downloadJars = false;
          }
        }       

        // The question is asked only for https, without trustall, and when Files.isLocal reports
        // the directory as not local; any answer except the localized YES (case ignored),
        // including end of input or a read error, returns code 5.
        if (secure && !m_trustall && !isLocal(localDir)) {
          String msg = MessageUtil.getMessage(cliMsg, "NONLOCAL_DIR_PROMPT", localDir.toString());
          String yes = MessageUtil.getMessage(cliMsg, "YES");
          String no = MessageUtil.getMessage(cliMsg, "NO");
          StringBuffer sb = new StringBuffer();
          sb.append(msg);
          sb.append(" [");
          sb.append(yes);
          sb.append("/");
          sb.append(no);
          sb.append("] ");
          out.print(sb.toString());

          BufferedReader bin = new BufferedReader(new InputStreamReader(System.in));
          String answerString = "";
          if (m_localdirans == null) {
            try {
              answerString = bin.readLine();
            } catch (IOException e) {
              Logging.getLogger().log(Level.SEVERE, "IOException ", e);
            }
          } else {
            // The localdirans option answers the question without reading stdin, but the question
            // is still printed.
            answerString = m_localdirans;
          }
          if (answerString == null || !answerString.equalsIgnoreCase(yes)) {
            msg = MessageUtil.getMessage(cliMsg, "CLI-20125", localDir.toString());
            err.println(msg);

            if (CLIClientConfigurationManager.isDebugMode()) {
              Logging.getLogger().log(Level.INFO, "NONLOCAL_DIR_ERR Error ", localDir);
            }
            return CONF_DIR_NOT_LOCAL_ERRNUM;
          }
        }
        // Any IOException from this block, including the isLocal check, ends at the catch below
        // with code 1.
        conf = CLIClientConfigurationManager.establishUserConfigurationManager(localDir, true);
      }

      userOMSConnectionFile = conf.getOMSConnectionFile();
      userOMSConnectionProps = conf.getOMSConnectionProps();
    } catch (IOException e) {
      Logging.getLogger().log(Level.SEVERE, "IOException ", e);
      String msg = Utility.resolveException(e, locale);
      if (msg == null) {
        msg = MessageUtil.getMessage(cliMsg, "CLI-20120");
      }
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }

    // getSummary returns null when the stored URL or trustall entry is missing or the URL cannot
    // be parsed; that case returns code 1.
    if (summary) {
      String sum = getSummary(localDir, userOMSConnectionProps, locale);
      if (sum == null) {
        String msg = MessageUtil.getMessage(cliMsg, "CLI-20120");
        err.println(msg);

        if (CLIClientConfigurationManager.isDebugMode()) {
          Logging.getLogger().log(Level.INFO, "CONFIGURATION_ERRNUM Error getSummary Returned NULL");
        }
        return CONFIGURATION_ERRNUM;
      }
      out.print(sum);
      return 0;
    }

    // get user OMS connection propertyKey
    String userOMSConnectionPropsKey = "0";

    // Only the current configuration block is kept.
    userOMSConnectionProps.clear();
    Utility.getConsole();
    // User name present but password missing, prompt for password
    if (m_username != null && m_password == null) {
      String msg = MessageUtil.getMessage(cliMsg, "PASSWORD_PROMPT");
      try {
        m_password = Utility.readMaskedLineFromConsole(msg + " "); // Append a space
      } catch (IOException e) {
        Logging.getLogger().log(Level.SEVERE, "", e);
        msg = MessageUtil.getMessage(cliMsg, "CLI-20126");
        err.println(msg);
        return CONSOLE_ERRNUM;
      }
      System.out.println();
    }

    // Test login
    if (!m_offlineMode) {
      OMSBrowser browser = null;
      // The cookie, license and trust handlers are built before the browser; the single trust
      // manager gets the certans answer and the license handler gets licans.
      CookieHandler cookieHandler = new DefaultCookieHandler(omsURL, conf, false);
      LicenseHandler licenseHandler =
          new MyLicenseHandler(out, System.in, m_licans, locale);

      TrustManager tms[] =
      {new MyX509TrustManager(m_trustall, conf, out, err, System.in, m_certans, locale)
      };

      CustomAttributeHandler cahandler = null;
      try {
        // A custom attribute file that cannot be used returns 241; the message is
        // CUSTOM_ATTR_ARG_ERR when the exception says it was not a file I/O failure, otherwise
        // CUSTOM_ATTR_FILE_ERR.
        if (cust_attrib_file != null) {
          File srcFile = new File(cust_attrib_file);
          cahandler = new CustomAttributeHandler(conf, srcFile);
        }
      } catch (IOException ioex) {
        Logging.getLogger().log(Level.SEVERE, "", ioex);
        String msg = MessageUtil.getMessage(cliMsg, "CUSTOM_ATTR_FILE_ERR");
        if (ioex instanceof CustomAttributeHandlerException) {
          CustomAttributeHandlerException cahex = (CustomAttributeHandlerException) ioex;
          if (!cahex.isFileIOException()) {
            msg = MessageUtil.getMessage(cliMsg, "CUSTOM_ATTR_ARG_ERR");
          }
        }
        err.println(msg);
        return 241;
      }
      if (m_validate) {
        // The browser is created with the setup flag set and with the autologin and certificate
        // validation choices made above.
        browser = getOMSBrowser(m_username, m_password, omsURL, tms, cookieHandler,
            licenseHandler, conf, true, autoLogin, cahandler, m_certValidate);
        try {
          browser.setCustomAttribFile(conf.getCustAttribFile());
        } catch (IOException ioex) {
          Logging.getLogger().log(Level.SEVERE, "", ioex);
          String msg = MessageUtil.getMessage(cliMsg, "CUSTOM_ATTR_FILE_ERR");
          err.println(msg);
          return 241;
        }
        browser.setExecutingVerb(command);
        browser.setIsSetup(true);
        try {
          // A logout runs first with the setup-logout flag set; an OMSBrowserException of type 3
          // is swallowed, while any other type reaches the catch below and returns 255.
          browser.setLogoutFromSetup(true);
          try {
            log("logging out from the setup");
            logMessageOnStdout("___________________________LOGGING OUT FROM THE SETUP___________________________");
            LogoutVerb.doLogout(browser, locale, conf, out, err);

            log("Logout Completed");
            logMessageOnStdout("___________________________LOGOUT COMPLETED___________________________");
          } catch (OMSBrowserException obe) {
            int type = obe.getExceptionType();
            log("omsbrowser exception thrown. type = " + type);
            // Exception type 3 is tolerated here; any other type is rethrown.
            if (type != 3) {
              log("OMSBrowserException " + obe.getMessage());
              throw obe;
            }
          }

          // The flag is cleared before login so the same browser is no longer in its setup-logout
          // state.
          browser.setLogoutFromSetup(false);
          log("___________________________Begin trying to Login _______________________________________");

          // this deletes all contents excluding log files of .emcli folder of current configurations
          deleteDir(new File(m_localDirString + File.separator + ".emcli"));

          //these commands must be called again after doing deleteDir
          conf = CLIClientConfigurationManager.establishUserConfigurationManager
              (new File(m_localDirString), false);

          logMessageOnStdout("___________________________TRYING LOGINVERB.DOLOGIN______________________");
          log("trying LoginVerb.doLogin");          
          // A FailedLoginException returns code 3 and a LicenseException returns code 7 through
          // the catches below.
          LoginVerb.doLogin(browser, locale);

          log("after LoginVerb.doLogin");
          log("value of Ignore1 is " + System.getProperty("ignore1"));
          Logging.getLogger().log(Level.INFO, "EM CLI Setup is being run...");

          // Synchronizing and registering run only when the system property ignore1 is unset or
          // blank; otherwise setup stops after login and goes on to save the properties.
          if ((System.getProperty("ignore1") == null) ||
              ("".equals(System.getProperty("ignore1").trim()))) {
            log("___________________________End Login try Sync Now_______________________________________");
            logMessageOnStdout("___________________________End Login try Sync Now_______________________________________");
            HashMap<String, String> instanceProps = new HashMap<String, String>();

            String clientHostName = CLIClientUtil.getLocalHostName();
            // The install location comes from the emcli.dir system property; resolving either
            // canonical path can throw an IOException, which ends with code 1.
            String emcliInstalledLoc = System.getProperty("emcli.dir");
            File installedLocFile = new File(emcliInstalledLoc);
            emcliInstalledLoc = installedLocFile.getCanonicalPath();
            String instanceHome = m_localDirString;
            File instanceHomeFile = new File(instanceHome);
            instanceHome = instanceHomeFile.getCanonicalPath();
            String clientVer = CLIClientConfigurationManager.getFwkVersion();
            String emUrl = m_omsURLString;
            String setupByOSUser = System.getProperty("user.name");
            String isAutoLogin = Boolean.toString(autoLogin);
            String isTrustAll = Boolean.toString(m_trustall);
            
            // noregister sends an unregister action with 4 entries, while otherwise a register
            // action with 10 entries is sent, including the version, URL, OS user and the
            // autologin and trustall flags.
            if (noRegister) {
              instanceProps.put("X-ORCL-EMCLI-ACTION_NAME", "unregister_instance");
              instanceProps.put("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
              instanceProps.put("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
              instanceProps.put("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);              
            } else {
              instanceProps.put("X-ORCL-EMCLI-ACTION_NAME", "register_instance");
              instanceProps.put("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
              instanceProps.put("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
              instanceProps.put("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);
              instanceProps.put("X-ORCL-EMCLI-CLIENT_VER", clientVer);
              instanceProps.put("X-ORCL-EMCLI-EM_URL", emUrl);
              instanceProps.put("X-ORCL-EMCLI-SETUP_BY_OS_USER", setupByOSUser);
              instanceProps.put("X-ORCL-EMCLI-IS_AUTOLOGIN", isAutoLogin);
              instanceProps.put("X-ORCL-EMCLI-IS_TRUSTALL_CERTS", isTrustAll);
              instanceProps.put("sync_called_from", "setup");
            }
              // After synchronizing, m_verbJarsDir is replaced with the directory the
              // configuration now reports, so that the absolute path is what gets saved as
              // verb_jars_dir0.
              SynchronizeVerb.synchronize(conf, browser, err, instanceProps, m_downloadJars, true, m_verbJarsDir);

              m_verbJarsDir = conf.getVerbJarsDir().getAbsolutePath();
              log("after SynchronizeVerb.synchronize");
              log("___________________________End Sync _______________________________");
              logMessageOnStdout("___________________________End Sync ____________________________________________________");
          }
        } catch (OMSBrowserException e) {
          Logging.getLogger().log(Level.SEVERE, "", e);
          String msg = MessageUtil.getMessage(cliMsg, e.getMessageId());
          err.println(msg);
          return 255;
        } catch (FailedLoginException e) {
          Logging.getLogger().log(Level.SEVERE, "", e);
          String msg = MessageUtil.getMessageIncludingFilename(cliMsg, "CLI-20109");
          err.println(msg);
          return LOGIN_ERRNUM;
        } catch (LicenseException e) {
          Logging.getLogger().log(Level.SEVERE, "", e);
          String msg = MessageUtil.getMessage(cliMsg, "CLI-20132");
          err.println(msg);
          return LICENSE_ERRNUM;
        } catch (HttpConnectionException e) {
          // Connection failures go to Utility.handleOMSConnectionFailure first; a custom attribute
          // exception wrapped as the cause returns 241, and any other cause returns code 2.
          Utility.handleOMSConnectionFailure(e);
          Logging.getLogger().log(Level.SEVERE, "HttpConnectionException ", e);
          String msg = null;
          Throwable t = e.getCause();
          if ((t != null) && (t instanceof CustomAttributeHandlerException)) {
            CustomAttributeHandlerException cahex = (CustomAttributeHandlerException) t;
            msg = MessageUtil.getMessage(cliMsg, ((cahex.isFileIOException()) ?
                   "CUSTOM_ATTR_FILE_ERR" : "CUSTOM_ATTR_ARG_ERR"));
            err.println(msg);
            return 241;
          }
          msg = MessageUtil.getMessageIncludingFilename(cliMsg, "CLI-20058");
          err.println(msg);
          return OMS_CONNECTION_ERRNUM;
        } catch (IOException e) {
          Logging.getLogger().log(Level.SEVERE, "", e);
          String msg = Utility.resolveException(e, locale);
          if (msg == null) {
            msg = MessageUtil.getMessage(cliMsg, "CLI-20120");
          }
          err.println(msg);
          return CONFIGURATION_ERRNUM;
        }
      }
    }

    // offline0 is written only in offline mode, while noregister0 and current are always written.
    if (m_offlineMode) {
      userOMSConnectionProps.setProperty(OFFLINE_MODE + userOMSConnectionPropsKey, Boolean.toString(true));
    }
    userOMSConnectionProps.setProperty("noregister" + userOMSConnectionPropsKey, Boolean.toString(noRegister));
    userOMSConnectionProps.setProperty("current", userOMSConnectionPropsKey);

    if (null != m_verbJarsDir) {
      userOMSConnectionProps.setProperty("verb_jars_dir" +
                                                         userOMSConnectionPropsKey, m_verbJarsDir);
    }
    // omsURL is not null here, because summary mode has already returned and non-summary mode
    // always parses the URL.
    userOMSConnectionProps.setProperty("omsurl" + userOMSConnectionPropsKey,
                                       omsURL.toString());
    if (m_username != null) {
      userOMSConnectionProps.setProperty("curusername" + userOMSConnectionPropsKey,
                                         m_username);
    }
    // The password is saved only when autologin is on; otherwise only the username is saved.
    if (autoLogin) {
      if (m_password != null) {
        userOMSConnectionProps.setProperty("curpassword" + userOMSConnectionPropsKey,
                                         m_password);
      }
    }
    if (m_additionalpostparams != null) {
        userOMSConnectionProps.setProperty("additionalpostparams" + userOMSConnectionPropsKey,
           m_additionalpostparams);
    }
    userOMSConnectionProps.setProperty("trustall" + userOMSConnectionPropsKey,
                                       String.valueOf(m_trustall));
    userOMSConnectionProps.setProperty("autologin" + userOMSConnectionPropsKey,
                                       String.valueOf(autoLogin));
    userOMSConnectionProps.setProperty("certvalidate" + userOMSConnectionPropsKey,
                                       String.valueOf(m_certValidate));

    // Add the certificates trusted during the handshake to the local trust store
    if (m_trustCerts != null) {
      File trustStoreFile = conf.getLocalKeyStoreFile();
      //TODO: Does it make sense to use the
      // -password as password for the trust store?
      String trustStorePwd = System.getProperty("user.name");
      try {
        CertificateStore.addTrustedCertificates(trustStoreFile, trustStorePwd.toCharArray(),
                                                m_trustCerts);
      } catch (CertificateException ce) {
        Logging.getLogger().log(Level.SEVERE, "", ce);
        return CONFIGURATION_ERRNUM;
      }
    }

    // saveUserOmsProps returns -9999 on success, so only CONFIGURATION_ERRNUM is tested here.
    int er = saveUserOmsProps(userOMSConnectionFile, userOMSConnectionProps, err, locale);
    if (er == CONFIGURATION_ERRNUM) {
      return er;
    }

    try {
      log("trying to set localDir");
      // The local directory is recorded only after the properties file was written; a failure here
      // returns code 1 even though the properties are already saved.
      conf.setLocalDir(localDir);
      log("set localDir Successful");
    } catch (IOException e) {
      Logging.getLogger().log(Level.SEVERE, "", e);
      String msg = Utility.resolveException(e, locale);
      if (msg == null) {
        msg = MessageUtil.getMessage(cliMsg, "CLI-20120");
      }
      err.println(msg);
      return CONFIGURATION_ERRNUM;
    }

    String success_msg = MessageUtil.getMessage(cliMsg, "SETUP_SUCCESS");
    out.println(success_msg);
    Logging.getLogger().log(Level.INFO, "Emcli setup successful.");
    log("____________________________SETUP SUCCESSFUL______________________________");

    return 0;
  }

  /**
   * Restricts the file to user access before writing it, so that a stored password is not written
   * into a file that other users can read; returns -9999 on success and CONFIGURATION_ERRNUM on
   * any IOException, after printing the resolved or default CLI-20120 message.
   */
  public static int saveUserOmsProps(File userOMSConnectionFile,
                                     Properties userOMSConnectionProps, PrintStream err,
                                     Locale locale) {
    int val = -9999;
    try {
      Logging.getLogger().log(Level.INFO, "trying to save oms props");
      Files files = Utility.getFiles();
      files.establishUserAccessOnlyFile(userOMSConnectionFile.toString(), true);
      Utility.
          writeUserOMSConnectionFile(userOMSConnectionFile, userOMSConnectionProps);
      Logging.getLogger().log(Level.INFO, "OMS props saved");
    } catch (IOException e) {
      Logging.getLogger().log(Level.SEVERE, "", e);
      String msg = Utility.resolveException(e, locale);
      if (msg == null) {
        ResourceBundle cliMsg =
            MessageUtil.
                getPreSetupCLIMsgResourceBundle(locale, new SetupVerb() {

        }.getClass().
                    getClassLoader());
        msg = MessageUtil.getMessage(cliMsg, "CLI-20120");
      }
      err.println(msg);
      val = CONFIGURATION_ERRNUM;
    }

    return val;
  }

  /**
   * Builds the browser from the m_username, m_password and m_additionalpostparams fields, the
   * configuration's local home and a literal true setup flag.
   */
  private OMSBrowser getOMSBrowser(String username,
                                   String password,
                                   URL omsURL,
                                   TrustManager[] tms,
                                   CookieHandler cookieHandler,
                                   LicenseHandler licenseHandler,
                                   CLIClientConfigurationManager conf,
                                   boolean setupMode,
                                   boolean autoLogin,
                                   CustomAttributeHandler cahandler,
                                   boolean certValidate) {

    OMSBrowser browser = null;

    try {
      if (m_username != null && !m_username.equals("")) {
        browser =
            new OMSBrowser(omsURL, m_username, m_password, null, tms, cookieHandler,
                licenseHandler, conf.getLocalHome(), true, autoLogin, cahandler, certValidate);
      }  
      browser.setAdditionalPostParams(m_additionalpostparams);
    } catch (BadOMSConnectionInfoException e) {
      log("BadOMSConnectionInfoException " + e.getMessage());
      // A BadOMSConnectionInfoException becomes an Error, which none of execute's exception
      // handlers catch.
      throw new Error(e);
    }
    return browser;
  }

  /**
   * Formats the settings block named by the "current" property as aligned "header : value" lines;
   * with no current key it returns the NO_CONFIGURATION text plus a newline, which execute prints
   * with code 0.
   */
  private String getSummary(File localDir, Properties userOMSConnectionProps,
                            Locale locale) {

    String userOMSConnectionPropsKey =
        userOMSConnectionProps.getProperty("current");
    if (userOMSConnectionPropsKey == null) {
      ResourceBundle rb =
          MessageUtil.
              getPreSetupCLIMsgResourceBundle(locale, getClass().getClassLoader());
      String msg = MessageUtil.getMessage(rb, "NO_CONFIGURATION");
      return msg + "\n";
    }

    String key = "omsurl" + userOMSConnectionPropsKey;
    String omsConnectionURLString = userOMSConnectionProps.getProperty(key);

    String autoLoginKey = "autologin" + userOMSConnectionPropsKey;
    String autoLoginVal = userOMSConnectionProps.getProperty(autoLoginKey);
    if (autoLoginVal == null) {
      autoLoginVal = "";
    }
    // A missing autologin entry becomes "" and parses as false.
    boolean isAutoLogin = Boolean.parseBoolean(autoLoginVal);

    if (omsConnectionURLString == null) {
      return null;
    }

    URL omsURL = null;

    try {
      URL omsConnectionURL = new URL(omsConnectionURLString);

      // We want to display only the protocol, host name, port, and path.
      omsURL =
          new URL(omsConnectionURL.getProtocol(), omsConnectionURL.getHost(),
                  omsConnectionURL.getPort(), omsConnectionURL.getPath());
    } catch (java.net.MalformedURLException e) {
      if (CLIClientConfigurationManager.isDebugMode()) {
        Logging.getLogger().log(Level.INFO, "MalformedURLException ", e);
      }
      return null;
    }

    key = "curusername" + userOMSConnectionPropsKey;
    String username = userOMSConnectionProps.getProperty(key);
    // don't prompt here; if username is null then say 'Not logged in'
    if (username == null) {
      username = "Not logged in";
    }

    key = "trustall" + userOMSConnectionPropsKey;
    String trustallString = userOMSConnectionProps.getProperty(key);
    if (trustallString == null) {
      return null;
    }
    // new Boolean(String) is true only for "true", ignoring case, so any other stored text shows
    // as FALSE.
    boolean trustall = new Boolean(trustallString).booleanValue();

    String verbJarsDirkey = "verb_jars_dir" + userOMSConnectionPropsKey;
    // This entry can be absent; StringBuffer.append then prints the word "null" as the value.
    String verbJarsDir = userOMSConnectionProps.getProperty(verbJarsDirkey);
    
    ResourceBundle rb =
        MessageUtil.
            getPreSetupCLIMsgResourceBundle(locale, getClass().getClassLoader());

    String headers[] = null;
    String values[] = null;
    
    // headers and values are parallel arrays of six entries; the index i pairs each header with
    // its value.
    headers =
      new String[]{MessageUtil.getMessage(rb, "CONF_DIR_HEADER"),
                   MessageUtil.getMessage(rb, "VERB_JARS_DIR_HEADER"),
                   MessageUtil.getMessage(rb, "OMS_URL_HEADER"),
                   MessageUtil.getMessage(rb, "USER_HEADER"),
                   MessageUtil.getMessage(rb, "TRUST_ALL_HEADER"),
                   MessageUtil.getMessage(rb, "AUTOLOGIN_HEADER")

      };
    values =
      new String[]{localDir.toString(), verbJarsDir, omsURL.toString(), username,
                   trustall ? MessageUtil.getMessage(rb, "TRUE") :
                   MessageUtil.getMessage(rb, "FALSE"),
                   isAutoLogin ? MessageUtil.getMessage(rb, "TRUE") :
    MessageUtil.getMessage(rb, "FALSE")};

    //find max
    int m = -1;
    for (int i = 0; i < headers.length; i++) {
      m = Math.max(m, headers[i].length());
    }

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < headers.length; i++) {
      sb.append(headers[i]);
      int c = m - headers[i].length();
      for (int x = 0; x < c; x++) {
        sb.append(" ");
      }
      sb.append(" : ");
      sb.append(values[i]);
      sb.append("\n");
    }

    return sb.toString();
  }

  /**
   * Whether the directory is local is decided by Files.isLocal; an IOException from it ends
   * execute with code 1.
   */
  private boolean isLocal(File dir) throws IOException {
    Files files = Utility.getFiles();
    return files.isLocal(dir);
  }

  /**
   * Checks server certificates against the local trust store; when the chain is not fully trusted,
   * it asks the user (or uses certans) and stores the accepted certificates.
   */
  public static class MyX509TrustManager implements X509TrustManager {

    /**
     * Last chain accepted at the prompt; a later handshake presenting an equal chain returns
     * without checking again or asking.
     */
    private X509Certificate[] trustedChain;
    private CLIClientConfigurationManager conf;
    private PrintStream out;
    private PrintStream err;
    private InputStream in;
    private String certans;
    private boolean trustall;
    private Locale locale;

    public MyX509TrustManager(boolean trustall, CLIClientConfigurationManager conf, PrintStream out,
                              PrintStream err, InputStream in, String certans, Locale locale) {
      this.trustall = trustall;
      this.conf = conf;
      this.out = out;
      this.err = err;
      this.in = in;
      this.certans = certans;
      this.locale = locale;
    }

    /**
     * Client certificates are accepted without any check.
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws
        CertificateException {
      // Do nothing
    }

    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {

      // With trustall every server chain is accepted, and m_trustCerts is left unchanged.
      if (trustall) {
        return;
      }

      if (trustedChain != null) {
        // A chain accepted earlier in this session is trusted again.
        if (Arrays.asList(chain).equals(Arrays.asList(trustedChain))) {
          return;
        }
      }

      // getAcceptedIssuers wraps a CertificateException in an Error, so a store read failure
      // aborts the handshake.
      List certs = Arrays.asList(getAcceptedIssuers());

      boolean chainTrusted = true;
      ResourceBundle rb =
        MessageUtil.
        getPreSetupCLIMsgResourceBundle(locale, getClass().getClassLoader());

      // m_trustCerts is set to the whole chain before any check, so even a chain already fully
      // trusted is later passed to addTrustedCertificates by execute.
      if (chain.length > 0)
          SetupVerb.m_trustCerts = new HashSet(Arrays.asList(chain));

      // The chain is walked from its last element to its first, and once one certificate is
      // missing every certificate after it is printed. For [leaf, intermediate, root] with only
      // root stored: root prints nothing, intermediate prints CLI-20128 and itself, and leaf
      // prints CLI-20127 and itself.
      for (int i = chain.length - 1; i > -1; i--) {
        if (!chainTrusted) {
          String msg = MessageUtil.getMessage(rb, "CLI-20127");
          out.println(msg);
        }

        if (!certListContains(certs, chain[i])) {
          String msg = MessageUtil.getMessage(rb, "CLI-20128");
          out.println();
          out.println(msg);
          chainTrusted = false;
        }

        if (!chainTrusted) {
          out.println("--------------------------------------");
          out.println(chain[i]);
          out.println("--------------------------------------");
        }
      }

      if (!chainTrusted) {

        String trustString = "";
        String yes = MessageUtil.getMessage(rb, "YES");
        if (certans == null) {
          String msg = MessageUtil.getMessage(rb, "CERT_CHAIN_TRUST_PROMPT");
          String no = MessageUtil.getMessage(rb, "NO");
          StringBuffer sb = new StringBuffer();
          sb.append(msg);
          sb.append(" [");
          sb.append(yes);
          sb.append("/");
          sb.append(no);
          sb.append("] ");
          out.print(sb.toString());

          BufferedReader bin = new BufferedReader(new InputStreamReader(in));
          try {
            trustString = bin.readLine();
          } catch (IOException e) {
            Logging.getLogger().log(Level.SEVERE, "", e);
          }
        } else {
          trustString = certans;
        }

        // A refusal, end of input or a read error (which leaves "") throws CertificateException,
        // which fails the handshake.
        if (trustString == null || !trustString.equalsIgnoreCase(yes)) {
          throw new CertificateException();
        }

        trustedChain = chain;

        File keyStoreFile = conf.getLocalKeyStoreFile();
        // Only chain certificates not already in the store are added, compared with equals;
        // m_trustCerts is then narrowed to these, and execute passes them to
        // addTrustedCertificates again after login.
        Set certs2add = new HashSet(Arrays.asList(chain));
        certs2add.removeAll(certs); // remove already added certificates

        // TODO: Does it make sense to use the
        // -password as password for the trust store?
        String pwd = System.getProperty("user.name");

        try {
          CertificateStore.addTrustedCertificates(keyStoreFile, pwd.toCharArray(), certs2add);
          SetupVerb.m_trustCerts = certs2add;
        } catch (CertificateException e) {
          Logging.getLogger().log(Level.SEVERE, "", e);
          throw e;
        }
      }
    }

    /**
     * Reads the issuers from the configuration's certificate store each time it is called, with no
     * caching.
     */
    public X509Certificate[] getAcceptedIssuers() {

      X509Certificate[] certs = null;
      try {
        certs = CertificateStore.getAcceptedIssuers(conf);
      } catch (CertificateException e) {
        Logging.getLogger().log(Level.SEVERE, "", e);
        Error ex = new Error();
        ex.initCause(e);
        throw ex;
      }

      return certs;
    }

    /**
     * Linear search using X509Certificate.equals; a null list or certificate counts as not found.
     */
    private boolean certListContains(List certs, X509Certificate cf) {

      if (certs == null || cf == null) {
        return false;
      }

      int size = certs.size();
      for (int i = 0; i < size; i++) {
        X509Certificate c = (X509Certificate) certs.get(i);
        if (c.equals(cf)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Asks whether the license is accepted, using licans instead of stdin when it is set; the prompt
   * is printed in both cases.
   */
  private static class MyLicenseHandler implements LicenseHandler {
    private PrintStream out;
    private InputStream in;
    private String licans;
    private Locale locale;

    public MyLicenseHandler(PrintStream out, InputStream in, String licans, Locale locale) {
      this.out = out;
      this.in = in;
      this.licans = licans;
      this.locale = locale;
    }

    /**
     * Returns true only when the answer equals the localized YES, ignoring case; a read error
     * leaves "" and returns false, which refuses the license.
     */
    public boolean handleLicensing() {

      ResourceBundle rb =
        MessageUtil.
        getPreSetupCLIMsgResourceBundle(locale, getClass().getClassLoader());
      String msg = MessageUtil.getMessage(rb, "LICENSE_PROMPT");
      String yes = MessageUtil.getMessage(rb, "YES");
      String no = MessageUtil.getMessage(rb, "NO");
      StringBuffer sb = new StringBuffer();
      sb.append(msg);
      sb.append(" [");
      sb.append(yes);
      sb.append("/");
      sb.append(no);
      sb.append("] ");
      out.print(sb.toString());

      BufferedReader bin = new BufferedReader(new InputStreamReader(in));
      String ansString = "";
      if (licans == null) {
        try {
          ansString = bin.readLine();
        } catch (IOException e) {
          Logging.getLogger().log(Level.SEVERE, "", e);
        }
      } else {
        ansString = licans;
      }
      if (!ansString.equalsIgnoreCase(yes)) {
        return false;
      }

      return true;
    }
  }

  /**
   * Copies the source file line by line in UTF-8 into the configuration's custom attribute file,
   * ending every line with '\n'. The destination is opened before the source, and a source that
   * cannot be opened becomes a CustomAttributeHandlerException flagged as a file I/O failure.
   */
  private void readCustomAttribFile(CLIClientConfigurationManager conf, String fileName) throws IOException {
    File destFile = conf.getCustAttribFile();
    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile), "UTF-8"));
    BufferedReader br = null;
    String line = null;
    try {
      br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
      line = null;
    } catch(IOException ioex) {
      CustomAttributeHandlerException cae =
        new CustomAttributeHandlerException("The source file for custom attributes does not exist", true);
      cae.initCause(ioex);
      throw cae;
    }
    while((line = br.readLine()) != null) {
      bw.write(line,0,line.length());
      bw.write('\n');
    }
    bw.flush();
    br.close();
    bw.close();
  }

  /**
   * Deletes files at every depth except those whose names start with ".emcli.log", then tries to
   * delete each directory. With a kept log inside, that delete fails without notice, so .emcli
   * holding a log file and one jar ends with only the log left in place.
   */
  private static void deleteDir(File f) {
    if (f.exists()) {
      if (f.isDirectory()) {
        File[] f2 = f.listFiles();
        if (f2 != null && f2.length > 0) {
          for (int i = 0; i < f2.length; i++) {
            if (f2[i].isDirectory()) {
              deleteDir(f2[i]);
            } else {
              // keep log files
              if (!f2[i].getName().startsWith(".emcli.log")) {
                f2[i].delete();
              }
            }
          }
        }
      }
      f.delete();
    }
  }

  /**
   * Debug-only logging: the message reaches the logger only when debug mode is on.
   */
  private void log(String s) {
    if (CLIClientConfigurationManager.isDebugMode()) {
      Logging.getLogger().log(Level.INFO, s);
    }
  }

  /**
   * Despite the name, the message goes to the logger, and only when HTTP tracing is on.
   */
  private static void logMessageOnStdout (String msg) {
    if (CLIClientConfigurationManager.isHttpTracingOn()) {
      Logging.getLogger().log(Level.INFO, msg);
    }
  }

  public static String getCorrectedUrl (String emurl) throws MalformedURLException {
    URL omsURL = new URL(emurl);
    String proto = omsURL.getProtocol();
    if(!proto.equalsIgnoreCase("http") && !proto.equalsIgnoreCase("https")) {
      throw new MalformedURLException("Only http/https protocol can be used.");
    }
 
    String omsHost = omsURL.getHost();
    if (omsHost.length() == 0) {
      throw new MalformedURLException("host name not specified.");
    }

    int omsPort = omsURL.getPort();

    // Discard any extraneous parts by reconstructing the URL.
    omsURL = new URL(proto, omsHost, omsPort, "/em");

    return omsURL.toString();
  }
    
}
