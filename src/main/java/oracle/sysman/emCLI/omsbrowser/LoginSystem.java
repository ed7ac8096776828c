/*
 * Logs a command-line client into the server's web console over one HTTPConnection and walks it
 * past the pages that can follow login. The constructor copies credentials, the executing verb and
 * the auto-login flag from OMSBrowser. establishSession then requests the download path and treats
 * any landing page it cannot otherwise classify as the login page. Based on the verb and flags, it
 * fails, prompts for credentials, or posts them. After that it handles, in order, a preferences
 * page (password expiry), a custom-attribute page (values from the console or a handler, posted
 * and saved to a file) and a licensing page (the handler must accept). Cookies from a successful
 * login or licensing post go to OMSBrowser's cookie handler.
 */
package oracle.sysman.emCLI.omsbrowser;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.Util;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Utility;

class LoginSystem {

  /**
   * Source of settings, handlers and cookies, and the place where credentials read from the
   * console are written back.
   */
  OMSBrowser m_omsb = null;
  String m_username = null;
  String m_password = null;
  private String m_additionalpostparams;
  String m_executingVerbName = null;
  boolean m_isAutoLogin = false;
  /**
   * Path requested first; if the server leaves the client on exactly this path, isLogonPage
   * returns false and no login is attempted.
   */
  final static String downloadJarPath = "/em/console/emcli/download";
  /**
   * Landing here after posting credentials is reported as INSUFFICIENT_PRIV_LOGIN_ERR instead of a
   * plain FailedLoginException.
   */
  final static String insufficientPrivPath = "/em/faces/core-security-authz-insufficientPrivErr";

  /**
   * Values are read once here, so later changes on OMSBrowser are not seen, except that
   * readEMCredentials writes the credentials back.
   */
  LoginSystem(OMSBrowser omsb)
  {
    log("Creating a new LoginSystem");
    m_omsb = omsb;
    m_username = omsb.getUsername();
    m_password = omsb.getPassword();
    m_executingVerbName = m_omsb.getExecutingVerb();
    m_isAutoLogin = omsb.isAutoLogin();
    m_additionalpostparams =omsb.getAdditionalPostParams();   
    log("username = " + m_username);
    log("executing Verb name is: "+ m_executingVerbName);
    log("Is Auto login enabled: "+m_isAutoLogin);
    log("Created a new LoginSystem");
    
  }
  
  public String getUsername()
  {
    return m_username;
  }

  /**
   * Returns the last response in the chain. If no login page appeared, this is the download page
   * response, possibly replaced by the custom-attribute or licensing post responses. Steps run in
   * a fixed order: login, password-expiry check, custom attributes, then licensing.
   */
  HTTPResponse establishSession(HTTPConnection conn_to_em_home, String uriPath, String uriQuery, String uriFragment) throws IOException, ModuleException, ParseException, OMSBrowserException, FailedLoginException, LicenseException {
    log ("starting to establish a session");
    log ("connection = "+conn_to_em_home+", uriPath = "+uriPath + ", uriQuery = "+ uriQuery + ", uriFragment " + uriFragment);
    NVPair []hdrs = null;

    Locale locale = m_omsb.getLocale();
    
    HTTPResponse response = null;
    hdrs = Util.getCommonHeaders(locale, false);
    byte requestBytes[] = null;
    try {
      hdrs = Util.getCommonHeaders(locale, true);
      if (hdrs != null) {
        for (int i = 0; i < hdrs.length; i++) {
          log ("DownloadPage Header["+i +"] = "+hdrs[i]);
        }
      }
      log ("trying to get download page");
      logMessageOnStdout("_______________TRYING TO GET DOWNLOAD PAGE________________");
      // The effective URI, not the requested path, shows which page the server actually ended on,
      // and every later decision is based on it.
      response = conn_to_em_home.Get(downloadJarPath, "", hdrs);
      logMessageOnStdout("_______________GET DOWNLOAD PAGE COMPLETED________________" + response.getEffectiveURI());
      log("After sso get Status code " + response.getStatusCode() + " EffectiveURI "+ response.getEffectiveURI() );
      int statusCode = response.getStatusCode();
      log("Response status code " +statusCode );
      URI effectiveURI = response.getEffectiveURI();
      boolean isEMLogin = false;
      // Login is detected by exclusion: any page that is not the download, custom-attribute,
      // licensing or preferences page counts as a login page.
      if (isLogonPage(conn_to_em_home, effectiveURI)) {
        isEMLogin = true;
      }
      log ("Got URL = " + effectiveURI + " isEMLogin "+ isEMLogin);


      // Reaching the download page without a login prompt means the session is still valid, so an
      // explicit em:login is refused unless the logout-from-login flag is set.
      if("em:login".equals(m_executingVerbName) && (isEMLogin ==  false) && (m_omsb.isLogoutFromLogin() == false))
      {
        throw new OMSBrowserException(OMSBrowserException.ALREADY_LOGGED_IN_ERR);       
      }

      if(isEMLogin)
      {
        if("em:logout".equals(m_executingVerbName) )
        {
          throw new OMSBrowserException(OMSBrowserException.LOGOUT_ERR);       
        }
        // Without auto-login, only em:login, em:setup and em:sync may go on to prompt. With
        // auto-login there is no prompt, so both credentials must already be set.
        if(m_isAutoLogin == false)
        {
          // For the verbs which need login and are interactive, they should get a response of they need to login
          if(!"em:login".equals(m_executingVerbName) && !"em:setup".equals(m_executingVerbName)&& !"em:sync".equals(m_executingVerbName))
            throw new OMSBrowserException(OMSBrowserException.LOGIN_ERR);
        }
        else 
        {
          if ((m_username == null) || (m_password == null))
          {
            //NOt logging in automatically as we dont have a m_username, m_password
            throw new OMSBrowserException(OMSBrowserException.LOGIN_ERR);
          }
        }      

        // These checks come after the verb checks, so either flag ends the call with an exception
        // even when the verb itself would be allowed to log in.
        if(m_omsb.isLogoutFromSetup())
        {
          log("This is a LOGOUT FROM SETUP");
           log("Throwing oms browser exception");
          throw new OMSBrowserException(OMSBrowserException.LOGIN_AT_LOGOUT_FROM_SETUP_ERR); 
        }

        if(m_omsb.isLogoutFromLogin())
        {
          log("This is a LOGOUT FROM LOGIN");
          log("Throwing oms browser exception");
          throw new OMSBrowserException(OMSBrowserException.LOGIN_AT_LOGOUT_FROM_LOGIN_ERR); 
        }


        log("Redirected to one of the login pages.");
        // Only missing credentials are prompted for; values already supplied by OMSBrowser are
        // kept.
        if(m_isAutoLogin == false)
        {
          log("Started Reading Credentials");

          readCredentials ();
          log("Completed Reading Credentials");
        }

        
      }
      if (isEMLogin) {
        log ("Got the EM Login Page");
        response = doEMLogin(conn_to_em_home, effectiveURI, locale);
        if (response != null)
        {
          effectiveURI = response.getEffectiveURI();
          // Landing on the preferences page right after login means the password expired or is in
          // its grace period. This becomes a FailedLoginException with a localized message.
          if (isPreferencesPage(effectiveURI)) {
              log ("Got the URI " + effectiveURI + " Throw PassowrdExpire Exception ");
              throwPasswordExpire(locale);
          }
        }
        log ("Completed EM Login with non-null response");
      }
      // effectiveURI is either the download response's URI (no login needed) or the login
      // response's URI. The attribute definitions are parsed from whichever response currently
      // holds that page.
      if (isCustomAttribPage(effectiveURI)) {
        log ("Got Custom Attribute page. trying ot post custom attributes");
        List l = getCustomAttributesFromResponse(response);
        List attribList = null;
        CustomAttributeHandler customAttributeHandler = m_omsb.getCustomAttribHandler();
        // With no handler, the user is prompted for each parsed attribute. Otherwise the handler's
        // own list is used, and the parsed definitions are ignored.
        if (customAttributeHandler == null) {
          attribList = getCustomAttribListFromCmdLine(l, locale);
        } else {
          attribList = getCustomAttribListFromFile();
        }
        if (attribList != null) {
          for (int i = 0; i < attribList.size(); i++) {
            AuditCustomAttribute aca = (AuditCustomAttribute)attribList.get(i);
            log ("Custom Attribute " + i + " name " + aca.getName() + " value " + aca.getValue() + " Required " + aca.isCAMandatory());
          }
        }
        response = postCustomAttribs(conn_to_em_home, effectiveURI, attribList);
        saveCustomAttributes(attribList);
        log ("Custom Attribute Posed and saved");
        // A 200 that lands on the custom-attribute page again means the post was not accepted. Any
        // other status code falls through to the licensing check.
        if (response.getStatusCode() == 200) {
          effectiveURI = response.getEffectiveURI();
          if (isCustomAttribPage(effectiveURI)) {
            throw new IOException ("Could not pass custom attribs page gor  Custom Attribiute page again " + effectiveURI);
          }
        }
      }

      if (isLicensingPage(effectiveURI)) {
        log ("Got the Target Licensing Page");
        response = handleLicensePage(conn_to_em_home, effectiveURI);
        if (response != null)
        {
          effectiveURI = response.getEffectiveURI();
          log("NOt null Response effectiveURI is "+effectiveURI);
        }
        log ("Completed Target Licensing with non-null response");
      }

      return response;



    } catch(IOException ioe) {
      log("IOException in establishSession " + ioe.getMessage()+" Cause " + ioe.getCause());
      HttpConnectionException ex = new HttpConnectionException(ioe);
      ex.initCause(ioe);
      throw ex;
    } catch(ModuleException me) {
      log ("ModuleException in establishSession "+ me.getMessage() + " Cause " + me.getCause());
      // Uses the message of the cause when there is one, otherwise that of the ModuleException.
      Throwable cause = (me.getCause() != null) ? me.getCause() : me;
      throw new IOException(cause.getLocalizedMessage());
    }


  }
  
  /**
   * Builds one count field plus four fields per attribute. For example, two attributes give 9
   * fields: num_ca_attribs=2 at index 0, ca_name_0 through ca_value_0 at 1–4, and the _1 fields at
   * 5–8. A null list posts only the count 0; more than three attributes throws before any request
   * is sent.
   */
  private HTTPResponse postCustomAttribs(HTTPConnection conn, URI uri, List attribList) throws IOException {
    int num_attribs = attribList == null ? 0 : attribList.size();
    if (num_attribs > 3) {
      throw new CustomAttributeHandlerException ("Number of Custom Attribs More than Maximum", false);
    }


    int total_fields = 4 * num_attribs + 1;
    NVPair[] form_data = new NVPair[total_fields];
    form_data[0] = new NVPair ("num_ca_attribs", Integer.toString(num_attribs));

    for (int i = 0; i < num_attribs; i++) {
      AuditCustomAttribute aca = (AuditCustomAttribute)attribList.get(i);
      form_data[4 * i + 1] = new NVPair ("ca_name_" + i, aca.getName());
      form_data[4 * i + 2] = new NVPair ("ca_disp_name_" + i, aca.getDisplayName());
      form_data[4 * i + 3] = new NVPair ("ca_mandatory_" + i, aca.getMandatoryString());
      form_data[4 * i + 4] = new NVPair ("ca_value_" + i, aca.getValue());
    }

    HTTPResponse response = null;

    NVPair[] headers = null;
    headers = Util.getCommonHeaders(m_omsb.getLocale(), false);
    try {

      logMessageOnStdout("_______________TRYING TO POST TO CUSTOM ATTRIB PAGE  "+uri.getPathAndQuery()+"________________");

      log("TRYING TO POST TO CUSTOM ATTRIB PAGE  " + uri.getPathAndQuery());

      response = conn.Post(uri.getPathAndQuery(), form_data, headers);

      logMessageOnStdout("_______________POST TO CUSTOM ATTRIB PAGE completed with  " + response.getStatusCode() + " EffectiveURI " + response.getEffectiveURI());

      log("POST TO CUSTOM ATTRIB PAGE completed with  " + response.getStatusCode() + " EffectiveURI " + response.getEffectiveURI());
      return response;
    }catch (ModuleException mex) {
      log ("IOException: postCusotmAttribs() " + mex.getMessage() + " Cause " + mex.getCause());
      IOException ioex = new IOException ("IOException: postCusotmAttribs()");
      ioex.initCause(mex);
      throw ioex;
    }

  }

  /**
   * Overwrites the OMSBrowser custom-attribute file in UTF-8, one line per attribute as
   * name#displayName#mandatory#value. A null list leaves the file untouched. The finally block
   * closes the writer even when a write fails.
   */
  private void saveCustomAttributes(List attribList) throws IOException {
    if (attribList == null) {
      return;
    }
    File destFile = m_omsb.getCustomAttribFile();
    BufferedWriter bw = new BufferedWriter (new OutputStreamWriter (new FileOutputStream(destFile), "UTF-8"));
    try {
      for (int i = 0; i < attribList.size(); i++) {
        AuditCustomAttribute aca = (AuditCustomAttribute)attribList.get(i);
        String toWrite = aca.getName();
        toWrite += "#";
        toWrite += aca.getDisplayName();
        toWrite += "#";
        toWrite += aca.getMandatoryString();
        toWrite += "#";


        toWrite += aca.getValue();

        toWrite += "\n";
        bw.write (toWrite, 0, toWrite.length());
      }
      bw.flush();
    } finally {
      bw.close();
    }
  }

  /**
   * Fills in each attribute's value in place on the parsed list and returns that same list. The
   * prompt key depends on whether the attribute is mandatory. Whatever line the console returns is
   * stored as the value.
   */
  private List getCustomAttribListFromCmdLine(List l, Locale locale) throws IOException {
    List attribList = l;
    AuditCustomAttribute aca = null;
    Utility.getConsole();
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    String msg = null;
    for (int i = 0; i < l.size(); ++i) {

      aca = (AuditCustomAttribute)l.get(i);
      String displayName = aca.getDisplayName();


      if (aca.isCAMandatory()) {
        msg = MessageUtil.getMessage(rb, "CUSTOM_AUDIT_MAND_ATTRIB_PROMPT", displayName);
      } else {
        msg = MessageUtil.getMessage(rb, "CUSTOM_AUDIT_OPT_ATTRIB_PROMPT", displayName);
      }
      String value = Utility.readLineFromConsole(msg + ": ");
      System.out.println("\n");
      aca.setValue(value);
    }

    return attribList;

  }

  /**
   * Only called when OMSBrowser has a handler, so the handler is non-null here.
   */
  private List getCustomAttribListFromFile() throws IOException {
    CustomAttributeHandler customAttributeHandler = m_omsb.getCustomAttribHandler();
    List list =customAttributeHandler.getCustomAttribList();
    return list;
  }

  /**
   * Reads the response body as UTF-8 lines of name#displayName#mandatory, the same field order as
   * the saved file minus the value. Each value starts as null until prompted or posted.
   */
  private List getCustomAttributesFromResponse(HTTPResponse response) throws IOException, ModuleException {
    InputStream in = response.getInputStream();
    BufferedReader br = new BufferedReader (new InputStreamReader(in, "UTF-8"));
    try {
      String line = null;
      List l = new ArrayList();
      while ((line = br.readLine()) != null) {
        String[] array = line.split("#");
        AuditCustomAttribute aca = new AuditCustomAttribute(array[0], array[1], array[2], null);
        l.add(aca);
      }
      return l;
    } finally {
      br.close();
    }
  }

  /**
   * Requires an exact path match; a null URI counts as not this page.
   */
  private boolean isCustomAttribPage(URI uri) {
    log ("Detecting if custom attribute page uri=" + uri);
    if (uri == null) {
      return false;
    }
    String path = uri.getPath();
    log ("URI Path = " + path);
    if (path.equals("/em/emcli/custAttrib"))
    {
      log ("Custom attribute page detected");
      return true;
    }
    log ("Not a custom attribute page");
    return false;
  }

  /**
   * Prefix match, so sub-paths and any path that only begins with this string also count.
   */
  private static boolean isPreferencesPage(URI uri)
  {
    String path = uri.getPath();
    log ("Detecting ifisPreferencesPage page uri=" + path);
    if (path.startsWith("/em/console/pref/userPreferences")) {
      return true;
    }
    return false;
  }

  /**
   * A null locale falls back to the English message bundle.
   */
  private void throwPasswordExpire(Locale locale) throws FailedLoginException {
    ResourceBundle rb = null;
    if (locale != null)
      rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    else
      rb =    ResourceBundle.getBundle(CLIMsg.class.getName(), Locale.ENGLISH);
    String msg = MessageUtil.getMessage(rb, "PASSWORD_EXPIRE_OR_GRACE");
    throw new FailedLoginException(msg);
  }
  /**
   * The connection argument is not used; the result depends only on the URI path. For example, the
   * download path gives false, while any unrecognized path such as "/em/x" gives true.
   */
  private boolean isLogonPage(HTTPConnection conn_to_em_home, URI uri) throws IOException, HttpConnectionException {
    if (downloadJarPath.equals(uri.getPath()))
      return false;
    if (isCustomAttribPage(uri))
      return false;
    if (isLicensingPage(uri))
      return false;
    if (isPreferencesPage(uri))
      return false;
    return true;
  }

  /**
   * Splits the path on "/" and needs at least three elements. The second and third, with any ";"
   * suffix removed, must be "console" and "license"; the first is not checked. For example,
   * "/em/console/license;a=1" gives [em, console, license;a=1] and returns true, while
   * "/console/license" has two elements and returns false.
   */
  private static boolean isLicensingPage(URI uri)
  {
    log("Inside isLicensingPage Url is "+uri.getPath());
    StringTokenizer st = new StringTokenizer(uri.getPath(), "/");
    List pathElements = Collections.list(st);
    if(pathElements != null && pathElements.size() > 2)
    {
      // path elements may carry ";"-separated parameters, which are ignored
      String pe = (String) pathElements.get(1);
      int ind = pe.indexOf(';');
      pe = pe.substring(0, (ind == -1)? pe.length() : ind);
      if(pe.equals("console") == false)
        return false;
      
      pe = (String) pathElements.get(2);
      ind = pe.indexOf(';');
      pe = pe.substring(0, (ind == -1)? pe.length() : ind);
      if(pe.equals("license") == false)
        return false;
      
    }
    else
    {
      return false;
    }
    
    
    return true;
  }

  /**
   * Requires both credentials and posts them as j_username and j_password to the fixed
   * security-check path. The effectiveURI argument is only logged. A non-200 status, or landing on
   * a page classified as login, means the login was rejected. On success, all cookies of the
   * connection are handed to the cookie handler.
   */
  private HTTPResponse doEMLogin (HTTPConnection conn_to_em_home, URI effectiveURI, Locale locale) throws FailedLoginException, ModuleException, IOException,OMSBrowserException {
    log ("Entering doEMLogin()");
    if ((m_username == null) || (m_password == null)) {
      log ("Got null username or password for EMLogin");
      throw new FailedLoginException();
    }
    HTTPResponse response = null;
    
    
    
    CookieHandler cookieHandler = m_omsb.getCookieHandler();
    //remove the em login cookie from previous query
    HTTPClient.Cookie loginCookie = m_omsb.getLoginCookie();  
    // The earlier login cookie is removed from the cookie module so it is not sent with this post.
    if (loginCookie != null) {
      log ("Login Cookie "  + loginCookie.getName() + "= " + loginCookie.getValue());
      CookieModule.removeCookie(loginCookie);
    }
    NVPair []form_data = new NVPair[2];
    NVPair username = new NVPair ("j_username", m_username);
    NVPair password = new NVPair ("j_password", m_password);
    form_data[0] = username;
    form_data[1] = password;
    
    NVPair[] hdrs = null;
    hdrs = Util.getCommonHeaders(locale, false);
    if (hdrs != null) {
      for (int i = 0; i < hdrs.length; i++) {
        log (" Header[" + i + "] = " + hdrs[i]);
      }
    }
    logMessageOnStdout("_______________TRYING EMLOGIN NOW conn_to_em_home #" + conn_to_em_home + "#  URL "+effectiveURI.getPathAndQuery());
    log ("TRYING EMLOGIN NOW URL "+effectiveURI.getPathAndQuery());

    String path = "/em/j_security_check";
    
    response = conn_to_em_home.Post(path, form_data, hdrs);

    logMessageOnStdout("_______________AFTER EMLOGIN POST  conn_to_em_home #" + conn_to_em_home + "# effectiveURI " + response.getEffectiveURI()+" Status "+response.getStatusCode());
    log("AFTER EMLOGIN POST  effectiveURI " + response.getEffectiveURI()+" Status "+response.getStatusCode());
    if (response.getStatusCode() != 200) {
      log ("Login Failed because of return code "+response.getStatusCode());
      throw new FailedLoginException();
    }


    effectiveURI = response.getEffectiveURI();
    if (isLogonPage(conn_to_em_home, effectiveURI))
    {
      log("Login Failed because url mismatch " + response.getStatusCode());     
      
      // isLogonPage does not exclude the insufficient-privilege path, so it is told apart from a
      // wrong password here.
      if(insufficientPrivPath.equals(effectiveURI.getPath()))
      {
        throw new OMSBrowserException(OMSBrowserException.INSUFFICIENT_PRIV_LOGIN_ERR);
      }
      else
        throw new FailedLoginException();
    }

    List cookieList = new ArrayList();
    HTTPClient.Cookie[] newcookies = m_omsb.getCookies(conn_to_em_home);
    for (int b = 0; b < newcookies.length; b++)
    {            
      HTTPClient.Cookie cookie = newcookies[b];
      cookieList.add(cookie);
      log ("em Added Cookie "+cookie.getName() + "=" + cookie.getValue());
    }


    
    cookieHandler.handleCookies(cookieList);
    log ("Exiting doEMLogin()");

    return response;
  }

  /**
   * The license handler must exist and accept, otherwise a LicenseException is thrown before any
   * request. The agreement is posted to the licensing page's own path and query, without the
   * common headers. Success requires status 200 and a landing page that is no longer the licensing
   * page; every other outcome throws a LicenseException.
   */
  private HTTPResponse handleLicensePage (HTTPConnection conn_to_em_home,URI effectiveURI) throws LicenseException, IOException, ModuleException {
    HTTPResponse response = null;
    LicenseHandler licenseHandler = m_omsb.getLicenseHandler();
    CookieHandler cookieHandler = m_omsb.getCookieHandler();
    if (licenseHandler == null) {
      throw new LicenseException();
    }
    boolean accept = licenseHandler.handleLicensing();
    if (!accept) {
      throw new LicenseException();
    }
    NVPair[] form_data = new NVPair[1];
    NVPair event = new NVPair ("event", new String("iagree".getBytes("UTF-8"), "UTF-8"));                    
    form_data[0] = event;

    logMessageOnStdout("_______________TRYING to handle License ");
    log ("_______________TRYING to handle License URL " + effectiveURI.getPathAndQuery());
    response = conn_to_em_home.Post(effectiveURI.getPathAndQuery(), form_data);
    logMessageOnStdout("_______________END HandleLicense with URL " + response.getEffectiveURI());
    log ("End handlelicense with url " + response.getEffectiveURI());
    if (response.getStatusCode() == 200) {
      effectiveURI = response.getEffectiveURI();
      if (isLicensingPage(effectiveURI)) {
        throw new LicenseException();
      }

      // As after login, the connection's current cookies are passed to the cookie handler so the
      // session survives beyond this call.
      List cookieList = new ArrayList();
      HTTPClient.Cookie[] newcookies = m_omsb.getCookies(conn_to_em_home);

      for (int b = 0; b < newcookies.length; b++)
      {            
        HTTPClient.Cookie cookie = newcookies[b];
        cookieList.add(cookie);
      }
      
      cookieHandler.handleCookies(cookieList);
      return response;
    }
    throw new LicenseException();
  }


  /**
   * Prompts only for a null username or password, masking the password. Both values are written
   * back to OMSBrowser so that later requests and callers see them.
   */
  void readEMCredentials() throws IOException {
    Utility.getConsole();
    Locale locale = m_omsb.getLocale();
    String msg = null;
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    if (m_username == null)
    {
      msg = MessageUtil.getMessage(rb, "USERNAME_PROMPT");
      m_username = Utility.readLineFromConsole(msg + " : ");
      System.out.println();
    }

    if (m_password == null)
    {
      msg = MessageUtil.getMessage(rb, "PASSWORD_PROMPT");
      m_password = Utility.readMaskedLineFromConsole(msg + " : ");
      System.out.println();
    }
    


    log("got username = " + m_username);
    m_omsb.setUsername(m_username);
    m_omsb.setPassword(m_password);
    
  }
  
  
  void readCredentials() throws IOException{
        readEMCredentials();
  }


  /**
   * Output appears only in debug mode, so these messages cost nothing otherwise.
   */
  static void log(String s) {
    if (CLIClientConfigurationManager.isDebugMode())
      Logging.getLogger().log(Level.INFO, s);
  }
  
  /**
   * Separate from log: these request and response traces appear only when HTTP tracing is on.
   */
  private static void logMessageOnStdout(String msg)
  {
    if(CLIClientConfigurationManager.isHttpTracingOn())
    {
      Logging.getLogger().log(Level.INFO, msg);
    }
  }
}
