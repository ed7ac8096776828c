/*
 * Generates, backs up, restores and edits the OHS configuration files under a conf directory. Path
 * helpers map an oracle home (templates under sysman/config) or a conf directory (live files) to
 * each file's location. Each generate* method fills a template through
 * SecureOMSCmds.instantiateConfFile using &NAME& placeholder properties, then copies the result to
 * a sibling .emctl_secure file; restoreOhsConfFiles copies the mod_wl_ohs.conf, ssl.conf and
 * httpd.conf backups back, so they must be made first. The remaining static methods rewrite files
 * line by line: TLS versions, deny values in Location blocks, lock/unlock rewrite rules, HSTS
 * headers, and reading Listen ports back.
 */
package oracle.sysman.emctl.secure.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.emSDK.ohsconfig.ConfigureOHS;
import oracle.sysman.emSDK.ohsconfig.ConfigureOHSException;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.EmctlUtil;

import org.apache.log4j.Category;

public class OHSConfigUtil
{
  // log4j.Category
  private static final Category s_log =
    Category.getInstance("oracle.sysman.emctl.secure.util.OHSConfigUtil");
  
  /**
   * Name of the main server configuration file, which sits directly in the conf directory, unlike
   * httpd_em.conf and agent_download.conf under moduleconf.
   */
  private static final String HTTPD_CONF       = "httpd.conf";
  private static final String TLSv1            = "tlsv1";
  private static final String TLSv1_1          = "tlsv1.1";
  private static final String TLSv1_2          = "tlsv1.2";

  public static final String OHS_TIMEOUT         = "900";
  public static final String UPDATE_HTTPD_EM_MSG = "Updating Oracle HTTP Server configuration";
  public static final String CONFIGURE_OHS_MSG   = "Enabling SSL for Oracle HTTP Server";
  /**
   * The generated file lives at <conf>/moduleconf/httpd_em.conf; its template of the companion
   * name is read from <oh>/sysman/config.
   */
  public static final String HTTPD_EM_CONF       = "httpd_em.conf";
  public static final String HTTPD_EM_CONF_TMPL  = "httpd_em.conf.template";
  
  public static final String AGENT_DNLD_CONF       = "agent_download.conf";
  public static final String AGENT_DNLD_CONF_TMPL  = "agent_download.conf.template";

  public static final String MISSING_OHSCONF_STAGING_DIR_MSG = "OHS conf staging dir is not set";
  public static final String INVALID_OHSCONF_STAGING_DIR_MSG = "Invalid OHS conf staging dir";
  public static final String MISSING_OHSCONF_RUNTIME_DIR_MSG = "OHS conf runtime dir is not set";
  public static final String INVALID_OHSCONF_RUNTIME_DIR_MSG = "Invalid OHS conf runtime dir";
    
  /**
   * Marker comment lines in the conf file; lockUnlockOhsConf keeps the marker and rewrites the two
   * lines that follow it.
   */
  private static String lockUnlockConsole = "#Lock-Unlock Console";
  private static String lockUnlockUpload = "#Lock-Unlock Upload";
  
  /**
   * Prefixes of SetEnv lines whose values lockUnlockOhsConf replaces; they are matched against the
   * trimmed line with startsWith, so a line such as "SetEnv MONOLITH_PORT 7101" matches.
   */
  private static String monolithPort = "SetEnv MONOLITH_PORT";
  private static String zdtPort = "SetEnv ZDT_PORT";
  private static String requestType = "SetEnv REQUEST_TYPE";
  /**
   * Written right after the matching RewriteCond when locking; when unlocking both lines are
   * written with a leading '#'.
   */
  private static String forbiddenRule = "RewriteRule ^ - [F]";
  /**
   * Matches request URIs /em, /emlogin or /saml2 when followed by '/' or the end of the path, so
   * /emd is not matched.
   */
  private static String lockConsoleRule = "RewriteCond %{REQUEST_URI} ^/(em|emlogin|saml2)(/|$)";
  /**
   * Same form as the console rule, covering the upload, job-receive and zdt/emms paths.
   */
  private static String lockUploadRule = "RewriteCond %{REQUEST_URI} ^/(empbs/upload|empbs/jobrecv|zdt/emms)(/|$)";
  /**
   * Placeholder key set by the generators only when an HSTS value is given; handleOhsHstsProperty
   * later replaces the same literal text in the generated files. A local variable of the same name
   * in handleOhsHstsProperty shadows it.
   */
  private static String hstsHeader = "#&HSTS_HEADER_VALUE&";
  public static String hstsHeaderProperty = "hstsHeaderValue";
	
  /**
   * Paths of static pages under <conf>/htdocs; with conf dir /x and '/' as separator this gives
   * /x/htdocs/omsunavailable.html.
   */
  public static final String getCustomErrPageDestLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "htdocs" + File.separator + "omsunavailable.html";
  }

  public static final String getCustomDowntimePageDestLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "htdocs" + File.separator + "omsplanneddowntime.html";
  }

  public static final String getFaviconDestLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "htdocs" + File.separator + "favicon.ico";
  }
  
  /**
   * httpd_em.conf lives in the moduleconf subdirectory, so a conf dir /x gives
   * /x/moduleconf/httpd_em.conf.
   */
  public static String getHttpdEmConfLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "moduleconf" + File.separator + HTTPD_EM_CONF;
  }
  
  public static final String getModWlOhsConfLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "mod_wl_ohs.conf";
  }
  
  /**
   * Template getters take the oracle home, not a conf dir, and all resolve into
   * <oh>/sysman/config.
   */
  public static final String getModWLOHSTmplConfLoc(String oh) {
    return oh + File.separator + "sysman" + File.separator + "config" + 
      File.separator + "mod_wl_ohs.conf.template";
  }
  
  public static final String getSSlConfTmplLoc(String oh) {
  return oh + File.separator + "sysman" + File.separator + "config" + 
    File.separator + "ssl.conf.template";
  }
  
  public static final String getHttpdConfTmplLoc(String oh) {
  return oh + File.separator + "sysman" + File.separator + "config" + 
    File.separator + "httpd.conf.template";
  }
  
  /**
   * Like httpd_em.conf, agent_download.conf is placed under moduleconf.
   */
  public static final String getAgtDnldConfLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "moduleconf" + File.separator +AGENT_DNLD_CONF;
    }
  
  public static String getAgtDnldConfTmplLoc(String oh) {
    return oh + File.separator + "sysman" + File.separator + "config" + 
      File.separator + AGENT_DNLD_CONF_TMPL;
  }
    
  public static String getHttpdEmConfTmplLoc(String oh) {
    return oh + File.separator + "sysman" + File.separator + "config" +
        File.separator + HTTPD_EM_CONF_TMPL;
  }

  /*
   * Restores mod_wl_ohs.conf, ssl.conf and httpd.conf from their backups when
   * mod_wl_ohs.conf has no WebLogicHost directive and a backup exists.
   */
  public static boolean restoreOhsConfFiles(String ohsConfDir) throws IOException 
  {
    BufferedReader br              = null;
    // Starts true and is cleared when mod_wl_ohs.conf is missing, when it already has a
    // WebLogicHost line, or when no backup exists; the final value is returned so the caller knows
    // whether files were copied.
    boolean copyReqd          = true;
    
    s_log.info("restoring ohs conf files:" + ohsConfDir);
    
    String modWlOhsConfLoc = getModWlOhsConfLoc(ohsConfDir);
    String modWlOhsConfBackupLoc = modWlOhsConfLoc + ".emctl_secure";
    // With no mod_wl_ohs.conf there is nothing to compare, so the method returns false before
    // reading anything.
    File f = new File(modWlOhsConfLoc);
    if (!f.exists())
    {
      copyReqd = false;
      s_log.info("File does not exist:" + modWlOhsConfLoc + ". Returning" + copyReqd);
      return copyReqd;
    }
    
    try 
    {
      FileReader fr = new FileReader(modWlOhsConfLoc);
      br = new BufferedReader(fr);

      String line    = null;
      while ((line = br.readLine()) != null) 
      {
        String lineTrimmed = line.trim();
        // Only a line whose trimmed text begins with WebLogicHost stops the scan; for example "
        // WebLogicHost h1" clears copyReqd, while "#WebLogicHost h1" is skipped.
        if ((lineTrimmed.startsWith("#"))
          || (!lineTrimmed.startsWith("WebLogicHost")))
        {
          continue;
        }
        copyReqd = false;
        break;
      }
    } finally {
      if (br != null) {
        try {
          br.close();
        }catch (IOException ioe) {}
      }
    }
    
    s_log.info("Is restore required?:" + copyReqd);
    // The backup check runs after the scan, so even a file lacking WebLogicHost is left alone
    // until backupOhsConfFiles or a generator has created mod_wl_ohs.conf.emctl_secure.
    File backupFile = new File(modWlOhsConfBackupLoc);
    if (!backupFile.exists()) {
      copyReqd = false;
      s_log.info("Backup files do not exist yet. Returning" + copyReqd);
    }
    
   
    // Files are restored in this order; because copyFile opens its source with FileInputStream, a
    // missing ssl.conf or httpd.conf backup throws FileNotFoundException after mod_wl_ohs.conf has
    // already been overwritten.
    if (copyReqd) {

      // Restoring mod_wl_ohs
      copyFile(modWlOhsConfBackupLoc, modWlOhsConfLoc);
      
      // Restoring ssl.conf
      String sslConfLoc = getSSLConfLoc(ohsConfDir);
      String sslConfBackupLoc = sslConfLoc + ".emctl_secure";
      copyFile(sslConfBackupLoc, sslConfLoc);
      
      // Restoring httpd.conf
      String httpdConfLoc = getHttpdConfLoc(ohsConfDir);
      String httpdConfBackupLoc = httpdConfLoc + ".emctl_secure";
      copyFile(httpdConfBackupLoc, httpdConfLoc);
    } 
    
    return copyReqd;
  }
  
  /**
   * Byte copy that creates dest's parent directories and truncates any existing dest; every backup
   * and restore in this class goes through it.
   */
  public static void copyFile(String src, String dest)  throws IOException
  {
    FileInputStream in            = null;
    FileOutputStream out          = null;
    
    s_log.info("copyFile src=" + src + ";dest=" + dest);
    
    try 
    {
      // dest must include a directory part, because getParentFile returns null for a bare file
      // name and mkdirs would then throw NullPointerException.
      File destDir = new File(dest).getParentFile();
      // The mkdirs result is not checked; if the directory still cannot exist, the
      // FileOutputStream below fails with an exception instead.
      destDir.mkdirs();

      in = new FileInputStream(src);
      out = new FileOutputStream(dest);

      byte[] buf = new byte[1024];
      int    len;

      // read returns -1 at end of file, ending the loop; a 2500-byte file is copied as 1024, 1024
      // and 452 bytes.
      while ((len = in.read(buf)) > 0) 
      {
        out.write(buf, 0, len);
      }
    } 
    finally 
    {
      if (in != null) 
      {
        in.close();
      }
      if (out != null) 
      {
        out.close();
      }
    }

  }
  
  /**
   * ssl.conf and httpd.conf sit directly in the conf directory, not under moduleconf.
   */
  public static final String getSSLConfLoc(String ohsConfDir) {
    return ohsConfDir + File.separator + "ssl.conf";
  }
  
  public static String getHttpdConfLoc(String ohsConfDir) {
  return ohsConfDir + File.separator + HTTPD_CONF;
  }

  /**
   * The rewrite variable map is copied from <oh>/sysman/config to the conf dir root, while the
   * rules conf below goes into moduleconf.
   */
  public static String getSourceEnvMap(String oh) {
    return oh   + File.separator +  "sysman" + File.separator +
                "config" + File.separator + "emOHSRewriteRuleVar.txt";
  }

  public static String getDestEnvMap(String ohsConfDir) {
    return ohsConfDir + File.separator + "emOHSRewriteRuleVar.txt";
  }

  public static String getSourceRulesConf(String oh) {
    return oh   + File.separator +  "sysman" + File.separator +
                "config" + File.separator + "emOHSRewriteRules.conf";
  }

  public static String getDestRulesConf(String ohsConfDir) {
    return ohsConfDir + File.separator + "moduleconf" + File.separator + "emOHSRewriteRules.conf";
  }

  /**
   * appName prefixes the script name: "pbs" maps <oh>/bin/pbsHealthCheck.pl to
   * <conf>/cgi-bin/pbsHealthCheck.pl.
   */
  public static String getSourceHealthCheckScriptLoc(String oh, String appName) {
    return oh + File.separator + "bin" + File.separator + appName + "HealthCheck.pl";
  }
  
  public static String getDestHealthCheckScriptLoc(String ohsConfDir, String appName) {
    return ohsConfDir + File.separator + "cgi-bin" + File.separator + appName + "HealthCheck.pl";
  }
  
  /*
   * backs up mod_wl_ohs.conf, ssl.conf, httpd.conf
   */
  public static void backupOhsConfFiles(String ohsConfDir) throws IOException
  {
    // Backup mod_wl_ohs.conf
    String modWlOhsConfLocTmp = getModWlOhsConfLoc(ohsConfDir);
    // These are the same three files that restoreOhsConfFiles restores; a missing source throws on
    // that file, leaving earlier backups in this sequence already written.
    backupOhsConfFile(modWlOhsConfLocTmp);
    
    // Backup ssl.conf 
    String sslConfLocTmp = getSSLConfLoc(ohsConfDir);
    backupOhsConfFile(sslConfLocTmp);
        
    // Backup httpd.conf 
    String httpdConfLocTmp = getHttpdConfLoc(ohsConfDir);
    backupOhsConfFile(httpdConfLocTmp);
  }
  
  /*
   * Backs up conf file as ConfFileName.emctl_secure
   */
  public static void backupOhsConfFile(String ohsConfFileLoc) throws IOException
  {
    // The backup always sits beside the source with .emctl_secure appended, replacing any earlier
    // backup of that file.
    String ohsConfFileBackupLoc = ohsConfFileLoc + ".emctl_secure";
    copyFile(ohsConfFileLoc, ohsConfFileBackupLoc);
  }
  
  
  /*
   * This checks the modification time of mod_wl_ohs.conf against the startOhsTime and restores if mod_wl_ohs.conf was modified after start-time
   */
  public static int restoreOhsConfFilesAtOHSStartup(String domainHome, String ohsCompName, String startOhsTime) throws IOException, ParseException
  {
    // Becomes 1 only when restoreOhsConfFiles actually copied the backups; otherwise 0.
    int retCode = 0;
    boolean doRestore = false;
    
    // Get OHS conf location
    String ohsConfDir = domainHome + File.separator +
      "config" + File.separator + "fmwconfig" + File.separator +
      "components" + File.separator + "OHS" + File.separator +
         "instances" + File.separator + ohsCompName;
    
    // Get last modified time of mod_wl_ohs.conf
    if (startOhsTime != null && startOhsTime.length() > 0) {
    
      // The start time must match this pattern including milliseconds, or parse throws
      // ParseException to the caller.
      String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
      SimpleDateFormat df = new SimpleDateFormat(pattern);
      Date startOhsDate = df.parse(startOhsTime);
      System.out.println("startOhsTime:" + df.format(startOhsDate));

      String modWlOhsConfLoc = getModWlOhsConfLoc(ohsConfDir);
      File file = new File(modWlOhsConfLoc);
      // lastModified returns 0 when the file is missing, which maps to the epoch, so before() is
      // false and no restore is attempted.
      long t2 = file.lastModified();
      Date lastModifiedDate = new Date(t2);
      System.out.println("modWlOhsConf last modified:" + df.format(lastModifiedDate));
      // The comparison is strict: a file modified exactly at the start time is not treated as
      // changed.
      if (startOhsDate.before(lastModifiedDate)) {
        doRestore = true;
      }
    } else {
      // A null or empty start time skips the timestamp test; restoreOhsConfFiles still applies its
      // own WebLogicHost and backup checks.
      doRestore = true;
    }
    
    // Restore if modified later than startTime
    if (doRestore) {
      System.out.println("calling restoreOhsConfFiles");
      if (restoreOhsConfFiles(ohsConfDir)) {
        retCode = 1;
      }
    }
       
    return retCode;
  }

  /*
   * This function generates mod_wl_ohs.conf from the template file.
   * It creates mod_wl_ohs.conf.emctl_secure.
   */
  public static void generateModWlOhsConf(String oh, String ohsConfDir, String msServerName, String extMsServerName,
		  int msHTTPPort, int msHTTPSPort, int extMsHTTPPort, int extMsHTTPSPort,
      int bipHTTPPort, int bipHTTPSPort, String cookieVal, String emloginCookieVal, boolean bipConfigured, String hstsHeaderVal) throws Exception
  {
     // Placeholder values consumed by instantiateConfFile when it fills the mod_wl_ohs.conf
     // template.
     Properties modWlOHSProp = new Properties();
     modWlOHSProp.setProperty("&WEBLOGIC_HOST&", msServerName);
     modWlOHSProp.setProperty("&EXT_WEBLOGIC_HOST&", extMsServerName);
     modWlOHSProp.setProperty("&EM_COOKIE_VAL&",cookieVal);
     modWlOHSProp.setProperty("&EMLOGIN_COOKIE_VAL&",emloginCookieVal);
     // When hstsHeaderVal is null the key is not set at all, leaving the placeholder text for
     // handleOhsHstsProperty to replace later.
     if (hstsHeaderVal != null)
     {
       modWlOHSProp.setProperty(hstsHeader, hstsHeaderVal);
     }
     // Defaults to "#" and is reset to an empty string only when bipConfigured; BIP_PORT and
     // BIP_PROXY_SSL are never set otherwise.
     modWlOHSProp.setProperty("&BIP_CONFIGURED&", "#");

     // A nonzero HTTP port selects plain HTTP: msHTTPPort=7202 gives WEBLOGIC_PORT 7202,
     // SECURE_PROXY "#" and BIP_PROXY_SSL OFF; msHTTPPort=0 switches to msHTTPSPort with
     // SECURE_PROXY "" and BIP_PROXY_SSL ON.
     if (msHTTPPort != 0)
     {
       modWlOHSProp.setProperty("&WEBLOGIC_PORT&",String.valueOf(msHTTPPort));
       modWlOHSProp.setProperty("&SECURE_PROXY&",  "#");

       if (bipConfigured) {
         modWlOHSProp.setProperty("&BIP_CONFIGURED&", "");
         modWlOHSProp.setProperty("&BIP_PORT&",String.valueOf(bipHTTPPort));
         modWlOHSProp.setProperty("&BIP_PROXY_SSL&","OFF");
       }
     }
     else
     {
       modWlOHSProp.setProperty("&WEBLOGIC_PORT&", String.valueOf(msHTTPSPort));
       modWlOHSProp.setProperty("&SECURE_PROXY&",  "");

       if (bipConfigured) {
         modWlOHSProp.setProperty("&BIP_CONFIGURED&", "");
         modWlOHSProp.setProperty("&BIP_PORT&",String.valueOf(bipHTTPSPort));
         modWlOHSProp.setProperty("&BIP_PROXY_SSL&","ON");
       }
     }
     
     // The external port follows the same zero rule, decided on its own argument independently of
     // the choice above.
     if (extMsHTTPPort != 0)
     {
       modWlOHSProp.setProperty("&EXT_WEBLOGIC_PORT&",String.valueOf(extMsHTTPPort));
     }
     else
     {
       modWlOHSProp.setProperty("&EXT_WEBLOGIC_PORT&", String.valueOf(extMsHTTPSPort));
     }
 
     // EXE_EXT lets one template name executables on both platforms.
     if (isWindows())
     {
       modWlOHSProp.setProperty("&EXE_EXT&", ".exe");
     }
     else
     {
       modWlOHSProp.setProperty("&EXE_EXT&", "");
     }
     
     // Generation comes before the backup so that the .emctl_secure copy holds the freshly
     // generated content.
     SecureOMSCmds.instantiateConfFile(getModWlOhsConfLoc(ohsConfDir), getModWLOHSTmplConfLoc(oh), modWlOHSProp);
     
     // backup mod_wl_ohs.conf
     String modWlOhsConfLoc = getModWlOhsConfLoc(ohsConfDir);
     backupOhsConfFile(modWlOhsConfLoc);
  }
  
  /*
   * This function generates ssl.conf from the template file.
   * It creates ssl.conf.emctl_secure.
   */
  public static void generateSslConf(String oh, String ohsConfDir, int webtierHttpsPort, String sslConsoleWallet,
		  String sslConsoleProxyWallet, String serverName, String protocol,
      int monolithPort, int zdtPort, String wlHostName, String requestType, String hstsHeaderVal) throws Exception
  {
    // Placeholder values for the ssl.conf template; put and setProperty behave the same here
    // because every value is a String.
    Properties sslConfProp = new Properties();
    sslConfProp.put("&EM_CONSOLE_HTTPS_PORT&", String.valueOf(webtierHttpsPort));
    sslConfProp.put("&EM_SSL_PROTOCOL&", protocol);
    sslConfProp.put("&EM_CONSOLE_SSL_WALLET&", sslConsoleWallet);
    sslConfProp.put("&EM_CONSOLE_SSL_RPOXY_WALLET&", sslConsoleProxyWallet);
    sslConfProp.put("&EM_SERVER_NAME&", serverName);

    sslConfProp.put("&WEBLOGIC_HOST&",wlHostName);
    // Within this method the int parameters monolithPort and zdtPort and the String parameter
    // requestType shadow the static fields of the same names.
    sslConfProp.put("&WEBLOGIC_PORT&",String.valueOf(monolithPort));
    sslConfProp.put("&EXT_WEBLOGIC_PORT&",String.valueOf(zdtPort));
    sslConfProp.put("&REQUEST_TYPE&",requestType);

    if (hstsHeaderVal != null)
    {
      sslConfProp.put(hstsHeader, hstsHeaderVal);
    }

    // Generate first, then back up, as with mod_wl_ohs.conf.
    SecureOMSCmds.instantiateConfFile(getSSLConfLoc(ohsConfDir), getSSlConfTmplLoc(oh), sslConfProp);
    
    // backup ssl.conf
    String sslConfLoc = getSSLConfLoc(ohsConfDir);
    backupOhsConfFile(sslConfLoc);
}

  /*
   * This function generates httpd_em.conf from the template file.
   * It creates httpd_em.conf.emctl_secure.
   */
  public static void generateHttpdEmConf(String oh, String ohsConfDir, String httpsPort, String httpPort,
      String serverName, String allowValueUpload, String allowValueConsole, String protocol, int monolithPort, int zdtPort, String wlHostName, String requestType, String hstsHeaderVal) throws Exception
  {
    // Ports arrive here as Strings and are used unchanged, while monolithPort and zdtPort are ints
    // converted with String.valueOf; these parameters and requestType shadow the static fields.
    Properties httpdProp = new Properties();
    httpdProp.put("&EM_UPLOAD_HTTPS_PORT&",httpsPort);
    httpdProp.put("&EM_UPLOAD_HTTP_PORT&", httpPort);
    httpdProp.put("&EM_VHOST&", serverName);
    httpdProp.put("&ALLOW_UPLOAD&", allowValueUpload);
    httpdProp.put("&ALLOW_CONSOLE&", allowValueConsole);
    httpdProp.put("&PROTOCOL&", protocol);
    httpdProp.put("&WEBLOGIC_HOST&", wlHostName);
    httpdProp.put("&WEBLOGIC_PORT&", String.valueOf(monolithPort));
    httpdProp.put("&EXT_WEBLOGIC_PORT&", String.valueOf(zdtPort));
    httpdProp.put("&REQUEST_TYPE&", requestType);

    if (hstsHeaderVal != null)
    {
      httpdProp.put(hstsHeader, hstsHeaderVal);
    }
    // Same platform suffix rule as in generateModWlOhsConf.
    if (isWindows())
    {
      httpdProp.setProperty("&EXE_EXT&",".exe");
    }
     else
    {
      httpdProp.setProperty("&EXE_EXT&","");
    }

    // The result is written under moduleconf and then backed up.
    SecureOMSCmds.instantiateConfFile(getHttpdEmConfLoc(ohsConfDir), getHttpdEmConfTmplLoc(oh), httpdProp);
    
    // backup httpd_em.conf
    String httpdEmConfLoc = getHttpdEmConfLoc(ohsConfDir);
    backupOhsConfFile(httpdEmConfLoc);
  }
  
  /*
   * This function generates agent_download.conf from the template file.
   * It creates agent_download.conf.emctl_secure.
   */

  public static void generateAgtDnldConf(String oh, String ohsConfDir) throws Exception
  {
     Properties agtDnldProp = new Properties();
     // ORACLE_HOME is the only placeholder set for this template.
     agtDnldProp.setProperty("&ORACLE_HOME&",oh);
 
     SecureOMSCmds.instantiateConfFile(getAgtDnldConfLoc(ohsConfDir), getAgtDnldConfTmplLoc(oh),
                                      agtDnldProp);
     // backup agent_download.conf
     String agtDnldConfLoc = getAgtDnldConfLoc(ohsConfDir);
     backupOhsConfFile(agtDnldConfLoc);
 }
 
   /*
    * This function generates httpd.conf from the template file.
    * It creates httpd.conf.emctl_secure.
    */
   public static void generateHttpdConf(String oh, String ohsConfDir, int webtierHttpPort, String httpServerName,
       int monolithPort, int zdtPort, String wlHostName, String requestType) throws Exception
   {
     // Unlike the other generators, this one sets neither an HSTS placeholder nor EXE_EXT; the
     // monolithPort, zdtPort and requestType parameters shadow the static fields.
     Properties httpdConfProp = new Properties();
     httpdConfProp.put("&EM_CONSOLE_HTTP_PORT&", String.valueOf(webtierHttpPort));
     httpdConfProp.put("&EM_SERVER_NAME_HTTP&", httpServerName);

     httpdConfProp.put("&WEBLOGIC_HOST&", wlHostName);
     httpdConfProp.put("&WEBLOGIC_PORT&", String.valueOf(monolithPort));
     httpdConfProp.put("&EXT_WEBLOGIC_PORT&", String.valueOf(zdtPort));
     httpdConfProp.put("&REQUEST_TYPE&", requestType);

     SecureOMSCmds.instantiateConfFile(getHttpdConfLoc(ohsConfDir), getHttpdConfTmplLoc(oh), httpdConfProp);

     // backup httpd.conf
     String httpdConfLoc = getHttpdConfLoc(ohsConfDir);
     backupOhsConfFile(httpdConfLoc);  
   }
   // Allows access to each URL listed in the plug-in URLs file
   public static void addPlugInURLs(String ih) throws ConfigureOHSException, IOException {
     // The PLUGIN_URLS_FILE_KEY property must be present, since a null path would make new File
     // throw NullPointerException.
     Properties confFileLocs = ConfigureOHS.getOHSConfFileLocs(ih);
     String plugInURLsFile = confFileLocs.getProperty("PLUGIN_URLS_FILE_KEY");
     
     // A missing URLs file is not an error; the method logs and returns without changing the
     // configuration.
     if (!(new File(plugInURLsFile)).exists()) {
       s_log.info("Plug-in URLs file " + plugInURLsFile + " does not exist. So, not adding any plug-in URLs");
       return;
     }
     
     BufferedReader br = null;
     
     try {
       FileReader fr = new FileReader(plugInURLsFile);
       br  = new BufferedReader(fr);
  
       String line    = null;
       while((line = br.readLine()) != null)
       {
         // Only lines starting with '#' after trimming are skipped; every other trimmed line, an
         // empty one included, is passed to allowAccessToURL in file order.
         String lineTrimmed = line.trim();
         if (lineTrimmed.startsWith("#")) {
           continue; // Skip commented lines
         }
  
         ConfigureOHS.allowAccessToURL(ih, lineTrimmed);
       }
     } finally {
       if (br != null)
       {
         br.close();
         br = null;
       }
     }
   }
   
   private static boolean isWindows()
   {
     // os.name is lowercased and checked for "windows" or "nt" as substrings, so "Windows Server"
     // gives true.
     String OS = System.getProperty("os.name").toLowerCase();
     boolean ret = false;
     
     if ( (OS.indexOf("windows") > -1) || (OS.indexOf("nt") > -1))
       ret = true;
     
     return ret;
   }
   
   public static void makeFileExecutable(String file)
   {
     if (!isWindows()) 
     {
       Path filePath = Paths.get(file);
       
       try 
       {
         // This set is rwxr-xr-x (755); setPosixFilePermissions replaces all existing permission
         // bits rather than adding to them.
         Set<PosixFilePermission> permissions = new HashSet<PosixFilePermission>();
         permissions.add(PosixFilePermission.OWNER_READ);
         permissions.add(PosixFilePermission.OWNER_WRITE);
         permissions.add(PosixFilePermission.OWNER_EXECUTE);
         permissions.add(PosixFilePermission.GROUP_READ);
         permissions.add(PosixFilePermission.GROUP_EXECUTE);
         permissions.add(PosixFilePermission.OTHERS_READ);
         permissions.add(PosixFilePermission.OTHERS_EXECUTE);
           
         // On Windows the whole step is skipped, and failures elsewhere are only logged, so
         // callers never see an exception.
         Files.setPosixFilePermissions(filePath, permissions);
         
       } 
       catch (UnsupportedOperationException e) 
       {
         s_log.warn("POSIX file permissions are not supported on this file system. Could not make " + file + " executable.");
       } 
       catch (IOException e) 
       {
         s_log.warn("Error occurred: " + e.getMessage() + " Could not make " + file + " executable.");
       }
     }
   }
   
   public static void replaceKeywordInFile(String filePath, String keyword, String replacement) 
   {
     File inputFile = new File(filePath);
     File tempFile = new File(filePath + ".tmp");

     try (BufferedReader reader = new BufferedReader(new FileReader(inputFile));
          BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile))) 
     {

       String line;

       while ((line = reader.readLine()) != null) 
       {
         // String.replace is literal and replaces every occurrence on the line; each line is
         // rewritten with the platform line separator, so the result always ends with one.
         String updatedLine = line.replace(keyword, replacement);
         writer.write(updatedLine);
         writer.newLine();
       }

       // Both streams are closed explicitly before the delete and rename so the temp file is
       // flushed and no handle is open; Windows cannot delete or rename an open file. Closing
       // again at the end of the try block has no effect.
       reader.close();
       writer.close();

       // If the original cannot be deleted, the rename that follows can fail too, leaving the .tmp
       // file beside the original; both cases are only logged.
       if (!inputFile.delete()) 
       {
         s_log.warn("Exception while deleting temp file");
       }
       
       if (!tempFile.renameTo(inputFile)) 
       {
         s_log.warn("Exception while renaming temp file to actual name");
       }
    
     }
     catch (IOException e) 
     {
       // IOExceptions are printed to standard error and not rethrown, so callers continue as if
       // the replacement succeeded.
       System.err.println("An error occurred: " + e.getMessage());
     }
   }
   
   public static void createOHSHealthCheckScripts(String ohsConfDir, String oracleHome) throws IOException
   {
     // Copies use SecureOMSCmds.copyFile rather than this class's copyFile.
     SecureOMSCmds.copyFile(getSourceHealthCheckScriptLoc(oracleHome, "console"), getDestHealthCheckScriptLoc(ohsConfDir, "console"));
     SecureOMSCmds.copyFile(getSourceHealthCheckScriptLoc(oracleHome, "pbs"), getDestHealthCheckScriptLoc(ohsConfDir, "pbs"));
     
     // The replacement runs before chmod because replaceKeywordInFile substitutes a newly created
     // temp file for the script, which would lose earlier permission changes.
     replaceKeywordInFile(getDestHealthCheckScriptLoc(ohsConfDir, "pbs"), "--TEMPLATE_ORACLE_HOME--", oracleHome);
     replaceKeywordInFile(getDestHealthCheckScriptLoc(ohsConfDir, "console"), "--TEMPLATE_ORACLE_HOME--", oracleHome);
     
     makeFileExecutable(getDestHealthCheckScriptLoc(ohsConfDir, "pbs"));
     makeFileExecutable(getDestHealthCheckScriptLoc(ohsConfDir, "console"));
   }
   
   
   /* Sets the WebLogicSSLVersion directive in mod_wl_ohs.conf to the TLS protocol(s) selected by the
    * protocol argument. The staging copy is updated only on the admin host.
    */
   public static void setModWlProtocol (String protocol, Boolean isAdminHost, String ohsConfStagingDir, String ohsConfRuntimeDir) 
      throws Exception
   {
     try
     {
       // protocol is a whitespace-separated list; each token is lowercased and checked against the
       // supported versions in TreeMap order, tlsv1.1 then tlsv1.2.
       String selProtocol="";
       ArrayList<String> protoList     = new ArrayList<String>();
       TreeMap<String, String> allProtoList = new TreeMap<String, String>();
       allProtoList.put("tlsv1.1", "TLSv1_1");
       allProtoList.put("tlsv1.2", "TLSv1_2");

       // Consecutive spaces produce empty tokens, which match nothing and do no harm.
       String [] s = protocol.split("\\s");
       for (int i = 0; i < s.length; i++)
       {
         String tmp = s[i].toLowerCase();
         protoList.add(tmp);
       }

       for (String proto:allProtoList.keySet())
       {
         // A version is chosen when named plainly, with '+', or via "all", unless also given with
         // '-'. For "All -TLSv1.1" the tokens are all and -tlsv1.1, so selProtocol becomes "
         // TLSv1_2"; "TLSv1" alone selects nothing.
         if ((protoList.contains(proto))|| (protoList.contains("+" + proto))|| (protoList.contains("all")))
         {
           if (!protoList.contains("-" + proto))
           {
             selProtocol= selProtocol + " " +allProtoList.get(proto);
           }
         }
       }
       String modOhsConfSrcStrs  = "WebLogicSSLVersion";
       // selProtocol already starts with a space, so the result reads "      WebLogicSSLVersion
       // TLSv1_2".
       String modOhsConfDestStrs = "      WebLogicSSLVersion "+selProtocol;

       // isAdminHost is unboxed here, so it must not be null; only the admin host updates the
       // staging copy, while the runtime copy is always updated.
       if (isAdminHost)
       {
         SecureUtil.replaceLine(getModWlOhsConfLoc(ohsConfStagingDir), modOhsConfSrcStrs, modOhsConfDestStrs);
       }
       SecureUtil.replaceLine(getModWlOhsConfLoc(ohsConfRuntimeDir), modOhsConfSrcStrs, modOhsConfDestStrs);
     }
     catch (Exception e)
     {
       // The error is logged and the same exception rethrown unchanged.
       s_log.error("Securing of OMS failed with following error: ", e);
       throw e;
     }
   }
   
   public static String [] getOMSPorts(String httpdEmConfLoc) throws IOException
   {
     BufferedReader br = null;
     // The result is {httpPort, httpsPort} as strings; both stay "-1" when the file is missing,
     // and a port with no Listen line found also stays "-1", which still parses.
     String httpsPortStr="-1";
     String httpPortStr="-1";
     String [] ret=new String[2];
     ret[0]="-1";
     ret[1]="-1";

     File confFile = new File(httpdEmConfLoc);
     if (!confFile.exists()) {
       return ret;
     }

     try {
       FileReader fr = new FileReader(httpdEmConfLoc);
       br  = new BufferedReader(fr);

       String line    = null;
       boolean insideSSL = false;

       // A file named ssl.conf is treated as SSL from the first line, so its Listen lines count as
       // HTTPS until a closing IfModule line.
       if (httpdEmConfLoc.endsWith("ssl.conf")) {
         insideSSL = true;

       }
       while ((line = br.readLine()) != null)
       {
         line = line.trim();
         if (line.startsWith("#"))
           continue;
         // "<IfModule ossl_module>" opens the SSL section; any later line containing both
         // "IfModule" and '/' closes it.
         if (line.indexOf("<IfModule ossl_module>") != -1)
         {
           insideSSL = true;
           continue;
         }

         if ((line.indexOf ("IfModule") != -1) &&
             (line.indexOf("/") != -1) && insideSSL)
         {
           insideSSL = false;
           continue;
         }

         if ((line.indexOf("Listen") !=  -1) && insideSSL)
         {
                  httpsPortStr = line.replaceAll("Listen", "");
                  if (httpsPortStr.indexOf(':')!= -1)
                      httpsPortStr=httpsPortStr.substring(httpsPortStr.indexOf(':')+1);
                  httpsPortStr=httpsPortStr.trim();
                  continue;
         } else if  ((line.indexOf("Listen") !=  -1) && (insideSSL == false))
         {
           httpPortStr = line.replaceAll("Listen", "");
           if (httpPortStr.indexOf(':')!= -1)
             httpPortStr=httpPortStr.substring(httpPortStr.indexOf(':')+1);
           httpPortStr=httpPortStr.trim();
         }
       }
       // Text from a '#' on is cut from the HTTP value, so "7788 # upload" becomes "7788", and
       // parseInt then confirms it is numeric.
       String tmpStr=httpPortStr, tmpStr2 = httpPortStr;
       int tmpIndex = tmpStr.indexOf("#");
       if (tmpIndex  != -1)
         tmpStr2=tmpStr.substring(0,tmpIndex).trim();
       // validates the port number
       Integer.parseInt(tmpStr2);
       ret[0]=tmpStr2;

       tmpStr=httpsPortStr;tmpStr2 = httpsPortStr;
       s_log.debug(" HTTPS port from file " + httpdEmConfLoc  + " is : " +tmpStr2);
       // The HTTPS value is cut before "https", so "4903 https" becomes "4903".
       tmpIndex = tmpStr.indexOf("https");
       if (tmpIndex != -1)
         tmpStr2=tmpStr.substring(0,tmpIndex).trim();

       Integer.parseInt(tmpStr2);
       ret[1]=tmpStr2;


     } catch (java.lang.NumberFormatException nfe) {

       // A value that is not numeric turns into an IOException carrying the same message.
       s_log.error("Failed to find OMS ports from httpdEmConfLoc: ", nfe);
       throw new IOException(nfe.getMessage());

     } finally {
       if (br != null) {
         br.close();
       }
     }
     return ret;
   }

   public static Properties getSSLProps(String httpdEmConfLoc, List httpdProp) throws IOException
   {
     BufferedReader br = null;

     try {
       // Unlike getOMSPorts, a missing file is not checked first, so FileReader throws
       // FileNotFoundException.
       FileReader fr = new FileReader(httpdEmConfLoc);
       br  = new BufferedReader(fr);
       String line    = null;
       boolean insideSSL = false;
       String propName="";
       String propValue="";

       Properties props = new Properties();

       while ((line = br.readLine()) != null)
       {
         line = line.trim();
         if (line.indexOf("#") == 0)
           continue;

         // The opening line itself is tested against the names below, but a closing line clears
         // insideSSL first and is not.
         if (line.indexOf("<IfModule ossl_module>") != -1)
         {
           insideSSL = true;
         } else if  ((line.indexOf("IfModule") != -1) && (line.indexOf("/") != -1) && insideSSL)
           insideSSL = false;

         // Each name from httpdProp found on an SSL-section line sets a property whose value is
         // the line with the name removed and trimmed; replaceAll treats the name as a regular
         // expression, and later matching lines overwrite earlier values.
         ListIterator iter =httpdProp.listIterator();
         while(iter.hasNext()) {
           propName = (String) iter.next();
           if  ((line.indexOf(propName)!=-1) && insideSSL) {
             propValue = line.replaceAll(propName, "");
             propValue = propValue.trim();
             props.setProperty(propName, propValue);
           }
           propName = propValue = "";
         }
       }
       // Returns null unless every name was found; duplicate names in httpdProp also give null,
       // since the Properties hold fewer entries than the list.
       if (props.size() != httpdProp.size()) {
         s_log.error("Error: not all properties were found in httpd_em.conf.");
         return null;
       }
       return props;
     } catch (java.lang.NumberFormatException nfe) {

       s_log.error("Failed to find OMS ports from httpdEmConfLoc: ", nfe);
       throw new IOException(nfe.getMessage());

     } finally {
       if (br != null) {
         br.close();
       }
     }

   }
   
   /**
   * 
   * @param confFileName
   * @param locations
   * @param denyValue
   * @throws IOException
   */
   public static void setDenyValue(String confFileName, String[] locations, String denyValue) 
   throws IOException
   {
     // Convenience overload: no location directives are inserted and "Require all granted" is the
     // text searched for.
     setDenyValue(confFileName, locations, denyValue, null, "Require all granted");
   }
   
   public static void setDenyValue(String confFileName, String[] locations, String denyValue, 
       String searchValue) throws IOException
   {
     // Searches for the given value but inserts no missing locations.
     setDenyValue(confFileName, locations, denyValue, null, searchValue);
   }
   
   /**
    * 
    * @param confFileName
    * @param locations
    * @param denyValue
    * @param locDirectives
    * @throws IOException
    */
    public static void setDenyValue(String confFileName, String[] locations, String denyValue, 
      String[] locDirectives) throws IOException
   {
      // Inserts missing locations and searches for the default "Require all granted".
      setDenyValue(confFileName, locations, denyValue, locDirectives, "Require all granted");
   }
    
   /**
    * Replace the deny value str in the configuration file, confFileName, for the specified location.
    * 
    * @param confFileName
    * @param locations
    * @param denyValue
    * @param locDirectives
    * @param searchValue
    * @throws IOException
    */
   public static void setDenyValue(String confFileName, String[] locations, String denyValue,
       String[] locDirectives, String searchValue) throws IOException
   {
     
     FileReader fr=null;
     FileWriter fw=null;
     BufferedReader br  = null;
     String line = null;
     boolean inSSL = false;
     boolean insideLoc = false;
     StringBuffer newContent = new StringBuffer();
     
     // locations is required; when locDirectives is given it must be a parallel array,
     // locDirectives[i] supplying the block to add for locations[i].
     if((locations == null) || ((locDirectives != null) && (locations.length !=locDirectives.length)))
     {
       throw new IOException("Invalid input to add locations");
     }
     
     boolean[] locationAdded = new boolean[locations.length]; // initializes all values in array to false
     
     // Every line is rejoined with this separator, so the rewritten file uses the platform line
     // ending throughout.
     String lineSep = System.getProperty("line.separator", "\n");
     
     try
     {
       // The backup is taken before the file is read or rewritten.
       SecureUtil.createBackup(confFileName);
       
       File confFile = new File(confFileName);
       fr = new FileReader(confFile);
       br  = new BufferedReader(fr);
       
       while((line = br.readLine()) != null)
       {
         String currLine = line + lineSep;
         
         // The checks form an else-if chain, so each line changes at most one piece of state, and
         // any "</IfModule>" line ends the SSL section.
         if(SecureUtil.indexOfIgnoreCase(line, "<IfModule ossl_module>") != -1)
         {
           inSSL = true;
         }
         else if(SecureUtil.indexOfIgnoreCase(line, "</IfModule>") 
              != -1)
         {
           inSSL = false;
         }
         // inSSL is set to true after we find <IfModule ossl_module>. End the replace with </IfModule>.
         else if((SecureUtil.indexOfIgnoreCase(line, "<Location") != -1) && inSSL)
         {
           // Mark the locations already defined inside the SSL section
           for(int i =0; i < locations.length; i++)
           {
             if((SecureUtil.indexOfIgnoreCase(line, locations[i])) != -1)
             {
                 locationAdded[i] = true;
             }
           }
         }
         else if(!inSSL && SecureUtil.indexOfIgnoreCase(line, "<Location") != -1)
         {
           for(int i =0; i < locations.length; i++)
           {
             String location = locations[i];
             // /empbs/upload also matches /empbs/jobrecv, and /em> also matches /agent_download
             if(location.equalsIgnoreCase("/empbs/upload") &&
                 (SecureUtil.indexOfIgnoreCase(line, "/empbs/upload") != -1 ||
                     SecureUtil.indexOfIgnoreCase(line, "/empbs/jobrecv") != -1))
             {
               insideLoc = true;
             }
             else if(location.equalsIgnoreCase("/em>") &&
                 (SecureUtil.indexOfIgnoreCase(line, "/em>") != -1 ||
                     SecureUtil.indexOfIgnoreCase(line, "/agent_download") != -1))
             {
               insideLoc = true;
             }
             else if(SecureUtil.indexOfIgnoreCase(line, location) != -1)
             {
               insideLoc = true;
             }
           }
         }
         else if(insideLoc && SecureUtil.indexOfIgnoreCase(line, "</Location>") != -1)
         {
           insideLoc = false;
         }
         else if(insideLoc && SecureUtil.indexOfIgnoreCase(line, searchValue) != -1)
         {
           if(SecureUtil.indexOfIgnoreCase(line, "localhost") == -1)
           {
             // Lines referring to localhost are left unchanged
             currLine = "    " + denyValue + lineSep;
             s_log.info("Setting deny value in '" + confFile.getName() + "' to '" + denyValue + "'");
           }
         }
         newContent.append(currLine);
       }
     }
     finally
     {
       if(br != null) {br.close();}
     }
     
     // Each missing directive is inserted before the first "</IfModule>" in the rewritten text,
     // located case-sensitively. Insertions stack in order: after A is added, the next search
     // finds the tag after A, so B follows A. The text must contain that tag whenever an insertion
     // is needed.
     if(locDirectives !=null)
     {
       for(int i =0; i < locations.length; i++)
       {
         if(!locationAdded[i])
         {
           // Insert the missing location directive before the first </IfModule>
           int vHostEnd = newContent.indexOf("</IfModule>");
           newContent = newContent.insert(vHostEnd, locDirectives[i]);
         }
       }
     }
     
     try
     {
       // The file is overwritten only after all content is built in memory.
       fw = new FileWriter(confFileName);
       fw.write(newContent.toString());
     }
     finally
     {
       if(fw != null) {fw.close();}
     }
   }
   
   
   // Return true if an uncommented line contains <IfModule ossl_module>, false otherwise
   private static boolean isOMSSecured(String httpdEmConfLoc) throws IOException
   {
     BufferedReader br = null;
     boolean isSecure = false;

     // The whole file is scanned without stopping at the first match; a missing file throws
     // FileNotFoundException.
     try {
       FileReader fr = new FileReader(httpdEmConfLoc);
       br  = new BufferedReader(fr);

       String line    = null;
       while ((line = br.readLine()) != null)
       {
         String trimmedLine = line.trim();
         // A line counts only when its trimmed text does not begin with '#', while the marker
         // search ignores case.
         if (trimmedLine.indexOf("#") != 0)
         {
           if (SecureUtil.indexOfIgnoreCase(line, "<IfModule ossl_module>") != -1) {
             isSecure = true;
           }
         }
       }
     } finally {
       if (br != null) {
         br.close();
       }
     }
     return isSecure;
   }
   
   
   // Lock/unlock console and/or upload at proxy
   public static void lockUnlockOhsConf(String confLoc, boolean isLock, boolean isUnlock, boolean isConsole,
       boolean isUpload, int msHTTPPort, int msHTTPSPort, int msExtHTTPPort, int msExtHTTPSPort) throws Exception
   {
     // The whole file is buffered, then rewritten in place; isLock takes precedence, so isUnlock
     // is only consulted when isLock is false.
     StringBuilder fileContent = new StringBuilder();
     BufferedReader reader = new BufferedReader(new FileReader(confLoc)); 
     
     String line;
     while ((line = reader.readLine()) != null)
     {   
       if (isLock)
       {
         if (isConsole)
         {
           // The marker line is kept and the next two lines are read and discarded, then replaced
           // by the rule and the forbidden rule, indented eight spaces; the file must therefore
           // hold exactly those two lines after each marker.
           if (line.trim().startsWith(lockUnlockConsole))
           {
             fileContent.append(line).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        "+lockConsoleRule).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        "+forbiddenRule).append(System.lineSeparator());
             continue;
           }
           else if (line.trim().startsWith(monolithPort))
           {
             String updatedLine = monolithPort+" "+String.valueOf(msHTTPSPort);
             fileContent.append("        "+updatedLine).append(System.lineSeparator());
             continue;
           }
           else if (line.trim().startsWith(zdtPort))
           {
             String updatedLine = zdtPort+" "+String.valueOf(msExtHTTPSPort);
             fileContent.append("        "+updatedLine).append(System.lineSeparator());
             continue;
           }
           else if (line.trim().startsWith(requestType))
           {
             String updatedLine = requestType+" https";
             fileContent.append("        "+updatedLine).append(System.lineSeparator());
             continue;
           }
         }
         // Upload locking changes only the marker block and leaves the SetEnv lines alone.
         if (isUpload)
         {
           if (line.trim().startsWith(lockUnlockUpload))
           {
             fileContent.append(line).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        "+lockUploadRule).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        "+forbiddenRule).append(System.lineSeparator());
             continue;
           }
         }
       }
       else if (isUnlock)
       {
         // Unlocking writes the same two rules commented out with '#'.
         if (isConsole)
         {
           if (line.trim().startsWith(lockUnlockConsole))
           {
             fileContent.append(line).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        #"+lockConsoleRule).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        #"+forbiddenRule).append(System.lineSeparator());
             continue;
           }
           else if (line.trim().startsWith(monolithPort))
           {
             String updatedLine = monolithPort+" "+String.valueOf(msHTTPPort);
             fileContent.append("        "+updatedLine).append(System.lineSeparator());
             continue;
           }
           else if (line.trim().startsWith(zdtPort))
           {
             String updatedLine = zdtPort+" "+String.valueOf(msExtHTTPPort);
             fileContent.append("        "+updatedLine).append(System.lineSeparator());
             continue;
           }
           else if (line.trim().startsWith(requestType))
           {
             String updatedLine = requestType+" http";
             fileContent.append("        "+updatedLine).append(System.lineSeparator());
             continue;
           }
         }
         if (isUpload)
         {
           if (line.trim().startsWith(lockUnlockUpload))
           {
             fileContent.append(line).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        #"+lockUploadRule).append(System.lineSeparator());
             line = reader.readLine();
             fileContent.append("        #"+forbiddenRule).append(System.lineSeparator());
             continue;
           }
         }
       }
       if (line == null)
       {
         break;
       }
       fileContent.append(line).append(System.lineSeparator());
     }
   
     // The FileWriter truncates the file only after the reader has consumed all of it.
     BufferedWriter writer = new BufferedWriter(new FileWriter(confLoc));
     reader.close();
     writer.write(fileContent.toString());
     writer.close();
   }
   
   public static void handleOhsHstsProperty(String instanceHome, Boolean isAdminHost, String hstsHeaderValue) throws IOException
   {
     // Both directories are resolved from the instance home; the staging copy is edited only on
     // the admin host.
     String ohsConfStagingDir  = EmctlUtil.getOHSConfStagingDir(instanceHome);
     String ohsConfRuntimeDir  = EmctlUtil.getOHSConfRuntimeDir(instanceHome);

     String httpdEMConfStagingLocOHS     = getHttpdEmConfLoc(ohsConfStagingDir);
     String httpdEMConfRuntimeLocOHS     = getHttpdEmConfLoc(ohsConfRuntimeDir);
     String sslConfStagingLocOHS         = getSSLConfLoc(ohsConfStagingDir);
     String sslConfRuntimeLocOHS         = getSSLConfLoc(ohsConfRuntimeDir);
     String modWlOhsConfStagingLocOHS    = getModWlOhsConfLoc(ohsConfStagingDir);
     String modWlOhsConfRuntimeLocOHS    = getModWlOhsConfLoc(ohsConfRuntimeDir);

     // This local shadows the hstsHeader field: it is the directive prefix located by replaceLine,
     // while the placeholder is spelled out literally below.
     String hstsHeader =  "Header always set Strict-Transport-Security";
     
     try
     {
       // isAdminHost is unboxed and must not be null.
       if (isAdminHost)
       {
         backupOhsConfFiles(ohsConfStagingDir);

         // Two steps per file: replaceLine updates an existing Strict-Transport-Security
         // directive, and the placeholder replacement covers files still holding the template's
         // commented placeholder.
         SecureUtil.replaceLine(modWlOhsConfStagingLocOHS, hstsHeader, hstsHeaderValue);
         SecureUtil.replaceLine(httpdEMConfStagingLocOHS, hstsHeader, hstsHeaderValue);
         SecureUtil.replaceLine(sslConfStagingLocOHS, hstsHeader, hstsHeaderValue);

         // Replace the HSTS placeholder left by the templates
         replaceKeywordInFile(httpdEMConfStagingLocOHS, "#&HSTS_HEADER_VALUE&", hstsHeaderValue);
         replaceKeywordInFile(sslConfStagingLocOHS, "#&HSTS_HEADER_VALUE&", hstsHeaderValue);
         replaceKeywordInFile(modWlOhsConfStagingLocOHS, "#&HSTS_HEADER_VALUE&", hstsHeaderValue);
       }

       // The runtime copies are always backed up and updated, whether or not this is the admin
       // host.
       backupOhsConfFiles(ohsConfRuntimeDir);

       SecureUtil.replaceLine(httpdEMConfRuntimeLocOHS, hstsHeader, hstsHeaderValue);
       SecureUtil.replaceLine(sslConfRuntimeLocOHS, hstsHeader, hstsHeaderValue);
       SecureUtil.replaceLine(modWlOhsConfRuntimeLocOHS, hstsHeader, hstsHeaderValue);

       // Replace the HSTS placeholder left by the templates
       replaceKeywordInFile(httpdEMConfRuntimeLocOHS, "#&HSTS_HEADER_VALUE&", hstsHeaderValue);
       replaceKeywordInFile(sslConfRuntimeLocOHS, "#&HSTS_HEADER_VALUE&", hstsHeaderValue);
       replaceKeywordInFile(modWlOhsConfRuntimeLocOHS, "#&HSTS_HEADER_VALUE&", hstsHeaderValue);
     }
     catch (IOException e)
     {
       // IOExceptions from the backups and from replaceLine are logged and rethrown;
       // replaceKeywordInFile reports its own errors and does not throw.
       String msg = "Error occurred when setting property hstsHeaderValue";
       s_log.error(msg + ", " + e.getMessage(), e);
       throw e;
     }

   }
}
