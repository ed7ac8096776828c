package oracle.sysman.emctl.secure.oms;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OracleConnection;
import oracle.security.pki.OracleWallet;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.secure.util.OHSConfigUtil;
import oracle.sysman.emctl.secure.util.SecureUtil;
import oracle.sysman.emctl.util.EmctlConstants;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.gcagent.common.comm.WildcardHostnameVerifier;

import org.apache.log4j.Category;

/**
 * The "emctl secure oms" commands and the locations that the other emctl commands share with them.
 */
public class SecureOMSCmds
{
  private static final Category s_log = Category.getInstance("emctl.secure.oms.SecureOMSCmds");

  /**
   * The log of the secure commands under the home: sysman/log/secure.log.
   */
  public static String getSysmanLogLoc(String oh)
  {
    return EmctlUtil.getSysmanLogLoc(oh);
  }

  /**
   * The configuration folder under the home: sysman/config.
   */
  public static String getSysmanConfigLoc(String oh)
  {
    return EmctlUtil.getSysmanConfigLoc(oh);
  }

  /**
   * Writes the configuration file from its template: each property's name in a line of the
   * template is replaced by the property's value. An existing file is backed up first (a copy
   * named after it and the time).
   */
  public static void instantiateConfFile(String confFileLoc, String tmplFileLoc, Properties props) throws IOException
  {
    if (new File(confFileLoc).exists())
      SecureUtil.createBackup(confFileLoc);
    List<String> result = new ArrayList<String>();
    for (String line : Files.readAllLines(Paths.get(tmplFileLoc), Charset.defaultCharset()))
    {
      Enumeration names = props.propertyNames();
      while (names.hasMoreElements())
      {
        String name = (String)names.nextElement();
        line = line.replace(name, props.getProperty(name));
      }
      result.add(line);
    }
    Files.write(Paths.get(confFileLoc), result, Charset.defaultCharset());
  }

  /**
   * Copies the file, over the destination if there is one; the destination's folder is made
   * when it is missing.
   */
  public static void copyFile(String src, String dest) throws IOException
  {
    File destDir = new File(dest).getAbsoluteFile().getParentFile();
    destDir.mkdirs();
    Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Replaces each whole line of the file that contains one of srcStrs with the text of the same
   * index of destStrs (a text may hold several lines).
   */
  public static void replaceLineOnly(String fileLoc, String[] srcStrs, String[] destStrs) throws IOException
  {
    StringBuilder result = new StringBuilder();
    for (String line : Files.readAllLines(Paths.get(fileLoc), Charset.defaultCharset()))
    {
      String replaced = line;
      for (int i = 0; i < srcStrs.length; i++)
      {
        if (line.indexOf(srcStrs[i]) != -1)
        {
          replaced = destStrs[i];
          break;
        }
      }
      result.append(replaced);
      if (!replaced.endsWith("\n"))
        result.append("\n");
    }
    Files.write(Paths.get(fileLoc), result.toString().getBytes(Charset.defaultCharset()));
  }

  /**
   * The repository property that holds the name of the console's session cookie, the same for
   * every OMS of the site.
   */
  public static final String COOKIE_NAME_PROP = "oracle.sysman.secure.comm.EMCookieName";

  private static final String SSL_START = "<IfModule ossl_module>";
  private static final String SSL_END = "</IfModule>";
  private static final String LOCATION_START = "<Location";
  private static final String VHOST_END = "</VirtualHost>";

  /**
   * The name of the OMS's managed server: OMSNAME of the emgc.properties of the instance home
   * that the home's sysman/config/emInstanceMapping.properties names.
   */
  public static String getOMSServerName(String oh) throws IOException
  {
    String ih = EmctlUtil.getInstanceHome(oh);
    if (ih == null)
      throw new IOException("No instance home is mapped to " + oh);
    return EmctlUtil.getProperties(ih).getProperty("OMSNAME");
  }

  /** The console's location in the SSL virtual host, open to all. */
  public static String getConsoleLocDirective()
  {
    return getLocDirective("/em");
  }

  /** The agent download location in the SSL virtual host, open to all. */
  public static String getAgtDnldLocDirective()
  {
    return getLocDirective("/agent_download");
  }

  private static String getLocDirective(String location)
  {
    String delim = "\n";
    StringBuffer buf = new StringBuffer();
    buf.append("  <Location " + location + ">" + delim);
    buf.append("      Require all granted" + delim);
    buf.append("  </Location>" + delim);
    buf.append(delim);
    return buf.toString();
  }

  /**
   * Adds to the SSL section of the configuration file (its first ossl_module block) the
   * directive of each location that the section doesn't hold yet. The server name, when given,
   * is only logged.
   */
  public static void addLocations(String confFileName, String[] locations, String[] locDirectives,
                                  String serverName) throws IOException
  {
    if ((locations == null) || (locDirectives == null) || (locations.length != locDirectives.length))
      throw new IOException("Invalid input to add locations");
    s_log.info("Adding locations to " + confFileName + (serverName == null ? "" : " for " + serverName));

    boolean[] present = new boolean[locations.length];
    boolean inSSL = false;
    StringBuilder content = new StringBuilder();
    for (String line : Files.readAllLines(Paths.get(confFileName), Charset.defaultCharset()))
    {
      if (SecureUtil.indexOfIgnoreCase(line, SSL_START) != -1)
        inSSL = true;
      else if (SecureUtil.indexOfIgnoreCase(line, SSL_END) != -1)
        inSSL = false;
      else if (inSSL && SecureUtil.indexOfIgnoreCase(line, LOCATION_START) != -1)
      {
        for (int i = 0; i < locations.length; i++)
        {
          if (SecureUtil.indexOfIgnoreCase(line, locations[i]) != -1)
            present[i] = true;
        }
      }
      content.append(line).append("\n");
    }

    boolean changed = false;
    for (int i = 0; i < locations.length; i++)
    {
      if (!present[i])
      {
        int sslEnd = content.indexOf(SSL_END);
        if (sslEnd == -1)
          throw new IOException("No SSL section in " + confFileName);
        content.insert(sslEnd, locDirectives[i]);
        changed = true;
      }
    }
    if (changed)
    {
      SecureUtil.createBackup(confFileName);
      Files.write(Paths.get(confFileName), content.toString().getBytes(Charset.defaultCharset()));
    }
  }

  /**
   * Stores the name of the console's session cookie in the repository, for all the OMSs, and
   * returns the name stored.
   */
  public static String setCookieVal(OracleConnection reposConn, String cookieVal) throws Exception
  {
    ManagePropertyInstance.getInstance().setProperty(reposConn, COOKIE_NAME_PROP, cookieVal,
                                                     OMSPropertyUtil.GLOBAL_OMS_ID);
    return cookieVal;
  }

  /**
   * Enables or disables the HTTP (non-SSL) listen port of the managed server, through the edit
   * MBean server of the domain's administration server, and activates the change.
   */
  public static void enableMSHTTPListenPort(String msName, String ih, boolean enable) throws Exception
  {
    s_log.info((enable ? "Enabling" : "Disabling") + " the HTTP listen port of " + msName);
    MBeanServerConnection mbeanConn = EmctlUtil.getMBeanServerConn(ih, EmctlConstants.EDIT_MBEANSERVER);
    ObjectName service = new ObjectName(EmctlConstants.EDIT_SERVICE_MBEAN);
    ObjectName cfgMgr = (ObjectName)mbeanConn.getAttribute(service, EmctlConstants.CONFIGURATION_MANAGER);
    ObjectName domainConfigRoot = (ObjectName)mbeanConn.invoke(cfgMgr, EmctlConstants.START_EDIT_METHOD,
        new Object[] { Integer.valueOf(EmctlConstants.MBEAN_DEFAULT_WAITTIME), Integer.valueOf(EmctlConstants.MBEAN_DEFAULT_TIMEOUT) },
        EmctlConstants.START_EDIT_SIG);
    if (domainConfigRoot == null)
      throw new Exception("Failed to get a lock to edit");
    mbeanConn.setAttribute(new ObjectName(getOMSServerMbeanName(msName)),
                           new Attribute("ListenPortEnabled", Boolean.valueOf(enable)));
    mbeanConn.invoke(cfgMgr, "save", null, null);
    mbeanConn.invoke(cfgMgr, "activate", new Object[] { Long.valueOf(120000L) }, new String[] { "java.lang.Long" });
  }

  /** Opens (unlocked) or closes (locked) the managed server's HTTP access. */
  public static void updateMSAttrs(String msName, String ih, boolean unlocked) throws Exception
  {
    enableMSHTTPListenPort(msName, ih, unlocked);
  }

  /** The configuration MBean of the managed server. */
  public static String getOMSServerMbeanName(String serverName)
  {
    return "com.bea:Name=" + serverName + ",Type=Server";
  }

  /** The SSL configuration MBean of the managed server. */
  public static String getOMSSSLMbeanName(String serverName)
  {
    return "com.bea:Name=" + serverName + ",Type=SSL,Server=" + serverName;
  }

  /** The password given as the argument, else (missing or empty) asked for after the prompt. */
  public static Password getPassword(CommandContext ctxt, String name, String prompt) throws Exception
  {
    Password pwd = ctxt.getSensitiveParam(name);
    if (pwd == null || pwd.getPassword().length == 0)
    {
      pwd = Password.readPassword(prompt);
      ctxt.setSensitiveParam(name, pwd);
    }
    return pwd;
  }

  /**
   * Checks that the auto-login wallet holds a user certificate issued to the host (its common
   * name or one of its alternative names, wildcards allowed).
   */
  public static void validateExtWallet(String walletLoc, String host) throws Exception
  {
    OracleWallet wallet = new OracleWallet();
    wallet.open(walletLoc, null);
    KeyStore ks = wallet.getKeyStore();
    boolean userCertFound = false;
    for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();)
    {
      String alias = aliases.nextElement();
      if (!ks.isKeyEntry(alias))
        continue;
      userCertFound = true;
      X509Certificate cert = (X509Certificate)ks.getCertificate(alias);
      if (new WildcardHostnameVerifier().checkCN(true).checkSAN(true).matchWildCard(true).verify(host, cert))
        return;
    }
    if (!userCertFound)
      throw new SecureOMSException("No user certificate is present in the wallet " + walletLoc);
    throw new SecureOMSException("User certificate present in the given wallet is not issued to this machine " + host);
  }

  /** Copies the wallet's files (ewallet.p12, cwallet.sso, those present) to the other folder. */
  public static void copyWallet(String srcWalletLoc, String destWalletLoc) throws IOException
  {
    for (String name : new String[] { "ewallet.p12", "cwallet.sso" })
    {
      File src = new File(srcWalletLoc, name);
      if (src.exists())
        copyFile(src.getPath(), new File(destWalletLoc, name).getPath());
    }
  }

  /**
   * Replaces each whole line of the file that contains srcStr with destStr; when no line holds
   * it and addIfAbsent is set, destStr is added before the end of the file's virtual host (at the
   * end when it has none).
   */
  public static void replaceLine(String fileLoc, String srcStr, String destStr, boolean addIfAbsent) throws IOException
  {
    List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get(fileLoc), Charset.defaultCharset()));
    boolean found = false;
    int vhostEnd = -1;
    for (int i = 0; i < lines.size(); i++)
    {
      if (lines.get(i).indexOf(srcStr) != -1)
      {
        lines.set(i, destStr);
        found = true;
      }
      else if (vhostEnd == -1 && SecureUtil.indexOfIgnoreCase(lines.get(i), VHOST_END) != -1)
        vhostEnd = i;
    }
    if (!found && addIfAbsent)
      lines.add(vhostEnd == -1 ? lines.size() : vhostEnd, destStr);
    Files.write(Paths.get(fileLoc), lines, Charset.defaultCharset());
  }

  /**
   * Writes mod_wl_ohs.conf of the OHS configuration folder from its template for one managed
   * server reached at the host (HTTP when its HTTP port isn't 0, else HTTPS), the same server as
   * the external one and one cookie for the console and the login application.
   */
  public static void generateModWlOhsConf(String oh, String ohsConfDir, String msHostName, int msHTTPPort,
                                          int msHTTPSPort, int bipHTTPPort, int bipHTTPSPort, String cookieVal,
                                          boolean bipConfigured) throws Exception
  {
    OHSConfigUtil.generateModWlOhsConf(oh, ohsConfDir, msHostName, msHostName, msHTTPPort, msHTTPSPort, msHTTPPort,
                                       msHTTPSPort, bipHTTPPort, bipHTTPSPort, cookieVal, cookieVal, bipConfigured,
                                       null);
  }
}
