/*
 * Helpers for bare metal provisioning: reading host MAC addresses and new GUIDs from the
 * repository, probing an RPM repository over HTTP to classify its layout and list its packages and
 * package groups, and turning network, disk and operating system beans into software library
 * property maps. Several methods share state through thread contexts: setSwLibContext installs the
 * ProvisioningRequest context that createNetworkPropertySetter sets up before building a component
 * state, and setNetworkBeanToCompState sets BMPContext and then removes it.
 * getRpmListFromRpmRepository and getPackageGroupList each call getRepositoryType first and choose
 * directories and file names from its label. The remaining helpers look up and test host
 * credentials, validate MAC text and hash user passwords with crypt through a perl process.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.ConfigTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.InterfaceTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.LVGConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.NetworkInterface;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemUser;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All members are static; the class keeps no state beyond its logger.
 */
public class CommonUtil
{

  /**
   * Shared by every method; most failures are logged here at INFO or SEVERE before they are
   * wrapped, rethrown or swallowed.
   */
  private static Logger s_log = Logger.getLogger(CommonUtil.class);

  /**
   * Selects each distinct MAC recorded for the host in MGMT$HW_NIC, excluding the two placeholder
   * values listed; the single bind variable is the host name.
   */
  private static final String GET_MACS = "select DISTINCT MAC_ADDRESS from MGMT$HW_NIC where HOST_NAME=? and MAC_ADDRESS not in ('00:00:00:00:00:00','0.0.0.0')";
  /**
   * Column read from each row of GET_MACS; it must match the query's select list.
   */
  private static final String GET_MAC_COLUMN = "MAC_ADDRESS";


  /**
   * Gets the MAC addresses recorded for the given host.
   * 
   * @param hostname
   *          the hostname
   * 
   * @return the MAC addresses
   * 
   * @throws BMPException
   *           the BMP exception
   */
  public static List<String> getMACs(String hostname) throws BMPException
  {
    // Uses the connection of the thread's BMPContext, so a context must be set before this call;
    // the connection is left open here.
    Connection con = BMPContext.getContext().getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String macAddress = null;
    List<String> allMacs = new ArrayList<String>();
    try {
      ps = con.prepareStatement(GET_MACS);
      ps.setString(1, hostname);
      rs = ps.executeQuery();
      while (rs.next()) {
        macAddress = rs.getString(GET_MAC_COLUMN);
        // Null and empty values are skipped, so the list holds only non-empty addresses, and it is
        // empty, not null, when the host has none.
        if (macAddress != null && !"".equals(macAddress)) {
          allMacs.add(macAddress);
        }
      }
    }
    catch (SQLException se) {
      // Both catch clauses log the same key and wrap the cause in a BMPException whose text is
      // looked up in BmpLogRBMsg for the client locale.
      s_log.log(Level.INFO, "EM_03399");
      throw new BMPException(BmpLogRBMsg.class.getName(), "EM_03399", null, NLSUtil.getClientLocale(), se);
    }
    catch (Exception e) {
      s_log.log(Level.INFO, "EM_03399");
      throw new BMPException(BmpLogRBMsg.class.getName(), "EM_03399", null, NLSUtil.getClientLocale(), e);
    }
    finally {
      // Closes only what was created; the statement or result set can still be null if preparing
      // or running the query failed.
      if (ps != null) {
        JDBCUtil.close(ps);
      }
      if (rs != null) {
        JDBCUtil.close(rs);
      }
    }
    return allMacs;
  }


  /**
   * Asks the database for a new SYS_GUID through a one-row query against DUAL and returns it as
   * text; SQL errors reach the caller unchanged.
   */
  public static String getGUID(Connection conn) throws SQLException
  {
    String command;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      //Query begins here...........................
      command = "SELECT SYS_GUID() FROM DUAL";
      stmt = conn.prepareStatement(command);
      rs = stmt.executeQuery();
      // Fetch GUID
      rs.next();
      // The one row from DUAL is read without checking what next returned.
      return rs.getString(1);
    } catch (SQLException e) {
      throw e;
    } finally {
      // Closes through oracle.sysman.util.jdbc.JDBCUtil, a different class from the emSDK JDBCUtil
      // that getMACs uses.
      if (rs != null) {
        oracle.sysman.util.jdbc.JDBCUtil.close(rs);
      }
      if (stmt != null) {
        oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
      }
    }
  }
  
   
  /**
   * Looks up the key in the named bundle for the locale and fills its placeholders from args;
   * unlike BMPException's own lookup, a missing bundle or key throws MissingResourceException
   * instead of falling back to the key, and a null locale is not replaced by the default.
   */
  public static String getLocalizedMessage(String bundle, String key, String[] args, Locale locale) {
    ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
    String localizedMessage = rb.getString(key);
    // For example, a text "Host {0} failed" with args {"h1"} gives "Host h1 failed".
    MessageFormat mformat = new MessageFormat(localizedMessage);
    return mformat.format(args);
  }
  
  /**
   * Copies the CLOB's character stream into a string one character at a time and closes the reader
   * afterwards; a null CLOB returns null and an empty one returns an empty string.
   */
  public static String readClob(Clob clob) throws SQLException, IOException
  {
    String propertiesAsString;
    if (null != clob) {
      Reader reader = clob.getCharacterStream();
      try {
        // The length is read and discarded; the loop below, not this value, decides how much is
        // copied.
        clob.length();
        StringBuffer propertiesAsString_as_StringBuffer = new StringBuffer();
        // read returns -1 at the end of the stream; any other value is one UTF-16 unit, cast back
        // to char.
        int c = reader.read();
        while(c != -1) {
            propertiesAsString_as_StringBuffer.append((char)c);
            c = reader.read();
        }
        propertiesAsString = propertiesAsString_as_StringBuffer.toString();
        return propertiesAsString;
      } finally {
        reader.close();
      }
    }
    return null;
  }

  
  /**
   * Declares, on the dictionary that getDefaultDictionary returns, a map type whose children are
   * all strings, one per miscellaneous setting of a deployed image, registers it under the name
   * MISC, and returns that same dictionary.
   */
  public static PropertyDictionary createMiscellaneousPropertyDictionary() throws PropertyException
  {
    PropertyDictionary propertyDictionary = PropertyDictionaryFactory.getInstance().getDefaultDictionary(); 

    // Code that reads or writes a MISC map must use these key names exactly as spelled here.
    PropertyType propType = 
      propertyDictionary.declareMap
        (HashMap.class, 
          new NamedChildType[] {
            new NamedChildType("SUBNET_BOOTABLE_NIC",       propertyDictionary.getType("TYPE_String")),
            new NamedChildType("SUBNET_IP_ADDRESS",         propertyDictionary.getType("TYPE_String")),
            new NamedChildType("STAGE_SERVER",              propertyDictionary.getType("TYPE_String")),
            new NamedChildType("STAGE_STORAGE",             propertyDictionary.getType("TYPE_String")),
            new NamedChildType("STAGE_BASE_URL",            propertyDictionary.getType("TYPE_String")),
            new NamedChildType("DHCP_SERVER",               propertyDictionary.getType("TYPE_String")),
            new NamedChildType("BOOT_SERVER",               propertyDictionary.getType("TYPE_String")),
            new NamedChildType("BOOT_SERVER_DIR",           propertyDictionary.getType("TYPE_String")),
            new NamedChildType("RPM_REPOSITORY_NAME",       propertyDictionary.getType("TYPE_String")),
            new NamedChildType("RPM_REPOSITORY_URL",        propertyDictionary.getType("TYPE_String")),
            new NamedChildType("YUM_CHANNEL_NAME",          propertyDictionary.getType("TYPE_String")),
            new NamedChildType("YUM_REPOSITORY_URL",        propertyDictionary.getType("TYPE_String")),
            new NamedChildType("EM_SITE_URL",               propertyDictionary.getType("TYPE_String")),
            new NamedChildType("RPM_REPOSITORY_LINK",       propertyDictionary.getType("TYPE_String")),
            new NamedChildType("OVS_MANGER_NAME",          propertyDictionary.getType("TYPE_String")),
            new NamedChildType("PATCH_GROUP",              propertyDictionary.getType("TYPE_String")),
            new NamedChildType("MONITORING_TEMPLATE",              propertyDictionary.getType("TYPE_String"))
          }
        );

    // Registering under MISC lets later getType("MISC") calls on this dictionary find the map
    // type.
    propertyDictionary.putType("MISC", propType);
    return propertyDictionary;
  }

  
  /**
   * Installs a ProvisioningRequest context, backed by the current EMExecutionContext, for the
   * software library calls that follow; createNetworkPropertySetter calls it before it builds a
   * ComponentState.
   */
  public static void setSwLibContext() {

      ProvisionContext provContext = 
        new ProvisionContext(){
          // Captured once, when the anonymous context is created, so later calls use this
          // execution context rather than whatever is current on the calling thread at that time.
          EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
          public Connection getRepositoryConnection() {
            try {
              // Prefers the execution context's connection and falls back to the BMPContext's when
              // that is null; any exception is logged as SEVERE and null is returned instead.
              if(emContext.getConnection() == null)
              {
                return BMPContext.getContext().getConnection();
              }              
              else 
                return emContext.getConnection();
              
          } catch (SQLException sqe) {
            s_log.log(Level.SEVERE, "EM_03353", sqe);
          } catch (Exception e) {
            s_log.log(Level.SEVERE, "EM_03353", e);
          }
                return null;
              }

          // Returns the EM user of the captured execution context.
          public String getCallerUsername() {
            return emContext.getEMUser();
          }

          // Left empty, so a request from the software library to mark the transaction
          // rollback-only has no effect.
          public void setRollbackOnly() {
            // Since we don't plan to use these non-functional methods we do not plan to implement them.
          }
        };
      // Each call creates a fresh context object that holds the execution context current at that
      // moment.
      ProvisioningRequest.setContext(provContext);
  }

  
  /**
   * Returns the names of the preferred credential sets for host targets; any EMCredentialException
   * yields an empty list rather than an exception.
   */
  public static List getCredsetList(){
    EMCredentialService cs;
    try {
      // The returned security context is not kept; the credential service comes from the static
      // accessor on the next line.
      EMSecurityContext.getSecurityContext();
      cs = EMSecurityContext.getCredentialService();
      List<String> list = cs.findCredSetNames(
                                               "host",
                                               "host",
                                               EMCredentialService.CredSetType.Preferred);
      return list;
    } catch (EMCredentialException e) {
      return new ArrayList<String>();
    }
  }

  /**
   * Returns the credential types defined for host targets; on EMCredentialException the result is
   * an empty list.
   */
  public static List getCredtypeList(){
    try {
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      List list = ms.getCredTypes("host");
      return list;
    } catch (EMCredentialException e) {
      return new ArrayList<String>();
    }
  }

  //Get EM Console site URL
  public static String getEmSiteUrl() {
  // Returns the console site URL exactly as ConsoleUtil reports it.
  return ConsoleUtil.getSiteUrl();

  }

  /**
   * Accepts only six colon-separated fields of exactly two hex digits each, in either case; for
   * example "00:1a:2B:3c:4D:5e" passes, while "0:1a:2b:3c:4d:5e" and "00-1a-2b-3c-4d-5e" fail.
   */
  public static boolean validMac(String mac) {
    // Mac seems to be null
    if (mac == null || "".equals(mac)) {
      return false;
    }
    // Check for correct format XX:XX:XX:XX:XX:XX
    StringTokenizer st = new StringTokenizer(mac, ":");
    
    // Token count not equal to 6
    if(st.countTokens() != 6) {
      // StringTokenizer skips empty fields, so a leading or trailing colon is not counted:
      // ":00:1a:2b:3c:4d:5e" still yields six tokens and passes.
      return false;
    } 
    
    while(st.hasMoreElements()){
      String elem = (String)st.nextElement();
      // matches requires the whole token to match, so a three-character token such as "0a1" fails.
      if (! elem.matches("[0-9A-Fa-f]{2}")) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Classifies an RPM repository by probing subdirectories over HTTP in a fixed order and
   * returning the label of the first probe that answers OK: LiveOS gives OL7, BaseOS OL8, Packages
   * OEL6/RHEL6, Server OEL5/RHEL5 (OVS when the OVS core comps file also answers), Enterprise OEL4
   * and RedHat RHEL4; if no probe answers OK the result is an empty string.
   */
  public static String getRepositoryType(String repo_url ) throws BMPException
  {
    String rpmRepositoryType = "";
    try
    {
      // The order matters: a repository that holds several of these directories gets the label of
      // the earliest probe, so LiveOS wins over BaseOS and Packages.
      URL url = new URL(repo_url + "/LiveOS/");
      HttpURLConnection huc = (HttpURLConnection)url.openConnection();
      // Only the first three probes set a 20 second connect timeout; the later ones keep the
      // connection's default.
      huc.setConnectTimeout(20000);
      // Compares the HTTP reason phrase, not the status code, so a response with code 200 but a
      // different phrase counts as a miss.
      String rs=huc.getResponseMessage();
      if(("OK".equals(rs)))
      {
        rpmRepositoryType = "OL7";
      } else 
      {
        url = new URL(repo_url + "/BaseOS/");
        huc = (HttpURLConnection)url.openConnection();
        huc.setConnectTimeout(20000);
        rs=huc.getResponseMessage();
        if(("OK".equals(rs)))
        {
          rpmRepositoryType = "OL8";
        } else  {        
          url = new URL(repo_url + "/Packages/");
          huc = (HttpURLConnection)url.openConnection();
          huc.setConnectTimeout(20000);
          rs=huc.getResponseMessage();
          if(("OK".equals(rs)))
          {
            rpmRepositoryType = "OEL6/RHEL6";
          } else 
          {          
            url = new URL(repo_url + "/Server/");
            rs=((HttpURLConnection) url.openConnection()).getResponseMessage();
            if(("OK".equals(rs)))
            {
              rpmRepositoryType = "OEL5/RHEL5";
              // Narrows OEL5/RHEL5 to OVS only when this comps file is also reachable.
              url = new URL(repo_url + "/Server/repodata/comps-ovs-core.xml");
              rs=((HttpURLConnection) url.openConnection()).getResponseMessage();
              if(("OK".equals(rs)))
              {
                rpmRepositoryType = "OVS";
              }
            } else {
              url = new URL(repo_url + "/Enterprise/");
              rs=((HttpURLConnection) url.openConnection()).getResponseMessage();
              if(("OK".equals(rs)))
              {
                rpmRepositoryType = "OEL4";
              } else {
                url = new URL(repo_url + "/RedHat/");
                rs=((HttpURLConnection) url.openConnection()).getResponseMessage();
                if(("OK".equals(rs)))
                {
                  rpmRepositoryType = "RHEL4";
                }
              }
            }
          }
        }
      }
      return rpmRepositoryType;       
    }  catch (MalformedURLException mue) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list. Please check if the URL is valid or not", mue);
      throw new BMPException(mue);       
    } catch (IOException ioe) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list. Please check if the URL is valid or not", ioe);
      throw new BMPException(ioe);
    } catch (Exception e) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list. Please check if the URL is valid or not", e);
      throw new BMPException(e);
    } 
  }             

  /**
   * Lists the repository's package names as one string with a newline before each name, so a
   * non-empty result starts with a newline; the label from getRepositoryType decides which
   * repodata directories and files are read.
   */
  public static String getRpmListFromRpmRepository(String repo_url) throws Exception
  {

    String rpmList = "";
    
    // Contact Rpm Repository and check for type of repository
    String RpmRepositoryType = getRepositoryType(repo_url);
    
    URL url ;
    URLConnection uc = null;
    String[] repodataDirs = null;
    
    try {
      // Rhel6,OEL6,OL7,OL8 use different format and will have "Packages" by default
      if (RpmRepositoryType.equals("OEL6/RHEL6") || RpmRepositoryType.equals("OL7") || RpmRepositoryType.equals("OL8")) {
        // OL8 reads only BaseOS, OL7 reads two addon directories plus the repository root (the
        // empty entry), and OEL6/RHEL6 reads four fixed subdirectories.
        if (RpmRepositoryType.equals("OL8"))
        {
          repodataDirs =  new String[]{"BaseOS"};
        } else if (RpmRepositoryType.equals("OL7"))
        {
          // The empty entry turns the URL below into repo_url + "//repodata/repomd.xml", the
          // root's own repodata.
          repodataDirs =  new String[]{"addons/HighAvailability", "addons/ResilientStorage", ""};
        } else 
        {
          repodataDirs = new String[]{"HighAvailability", "LoadBalancer", "ResilientStorage", "Server"};
        }
        for (String repodataDir : repodataDirs) {
          // repomd.xml indexes the other repodata files; it is read whole before it is scanned for
          // the primary metadata entry.
          url = new URL(repo_url + "/" + repodataDir + "/repodata/repomd.xml");
          uc = url.openConnection();
          BufferedInputStream in = new BufferedInputStream(uc.getInputStream());        
          String sdata = "";
          String primaryXmlName = "";
          byte data[] =  new byte[5000];
          try
          {
            // Pauses 100 ms after opening the stream; an interruption during the pause is ignored.
            Thread.currentThread().sleep(100);
          } catch (Exception e) {
            
          }
          int dsize;
          try {
            while ((dsize = in.read(data)) != -1) {
              sdata = sdata + new String(data, 0, dsize);
            }
          } finally {
            in.close();
          }
          // Splits on the start of each location attribute and keeps the text up to the closing
          // quote-slash-bracket, taking the last href that ends in primary.xml.gz; for <location
          // href="repodata/abc-primary.xml.gz"/> that is repodata/abc-primary.xml.gz.
          String[] repoFileList = sdata.split("<location href=\"");
          for (String repoFile: repoFileList)
          {
            String fileName = repoFile.split("\"/>")[0];
            if (fileName.endsWith("primary.xml.gz"))
            {
              primaryXmlName = fileName;
            }
          }
          // If no entry matched, primaryXmlName is empty and the URL names the directory itself;
          // opening that as gzip data throws, and the method ends in a BMPException.
          url = new URL(repo_url + "/" + repodataDir + "/" + primaryXmlName);
          uc = url.openConnection();
          // The primary metadata is gunzipped as a stream and scanned as text in chunks rather
          // than parsed as XML.
          GZIPInputStream gis =  new GZIPInputStream(uc.getInputStream());
          try {
            sdata = "";
            data =  new byte[5000];
            dsize = gis.read(data);        
            // Runs until the buffer holds </metadata> or the stream ends; after each read of up to
            // 5000 bytes it extracts every complete <name>…</name> pair and leaves an unfinished
            // tag in sdata for the next chunk to complete.
            while (!sdata.contains("</metadata>")) {
              if (dsize > 0) {
                sdata = sdata + new String(data, 0, dsize);
                while (sdata.contains("<name>") && sdata.contains("</name>")) {
                  int rpmNameStart = sdata.indexOf("<name>");
                  int rpmNameEnd = sdata.indexOf("</name>");            
                  // Takes the text between <name> (six characters) and </name>; with sdata
                  // "<name>bash</name>..." the start is 0, the end is 10 and "bash" is appended
                  // after a newline.
                  rpmList = rpmList + "\n" + sdata.substring(rpmNameStart + 6, rpmNameEnd);
                  // Cutting at rpmNameEnd + 6 keeps the final > of </name> at the front; the next
                  // search for <name> skips over it.
                  sdata = sdata.substring(rpmNameEnd + 6);
                }
              }
              data =  new byte[5000];
              dsize = gis.read(data);
              // A read of -1 ends the loop even when </metadata> was never seen, so a truncated
              // file yields the names read so far.
              if (dsize == -1) {
                break;
              }
            }
          } finally {
            gis.close();
          }
        }
      } 
      // OEL5/RHEL5/OVS uses different format by default and do not have "Packages"
      else if (RpmRepositoryType.equals("OEL5/RHEL5") || RpmRepositoryType.equals("OVS")) {
        // OEL5/RHEL5 and OVS read primary.xml.gz at a fixed path in four subdirectories, skipping
        // any whose file does not answer OK.
        repodataDirs = new String[]{"Server", "Cluster", "ClusterStorage", "VT"};
        for (String repodataDir : repodataDirs) {
          url = new URL(repo_url + "/" + repodataDir + "/repodata/primary.xml.gz");        
          // The probe opens one connection and the read below opens a second one to the same URL.
          if ("OK".equals(((HttpURLConnection)url.openConnection()).getResponseMessage()))
          {
            uc = url.openConnection();
            GZIPInputStream gis =  new GZIPInputStream(uc.getInputStream());
            try {
              String sdata = "";
              byte data[] =  new byte[5000];
              int dsize = gis.read(data);        
              while (!sdata.contains("</metadata>")) {              
                if (dsize > 0) {
                  sdata = sdata + new String(data, 0, dsize);
                  while (sdata.contains("<name>") && sdata.contains("</name>")) {
                    int rpmNameStart = sdata.indexOf("<name>");
                    int rpmNameEnd = sdata.indexOf("</name>");              
                    rpmList = rpmList + "\n" + sdata.substring(rpmNameStart + 6, rpmNameEnd);
                    sdata = sdata.substring(rpmNameEnd + 6);
                  }
                }
                data =  new byte[5000];
                dsize = gis.read(data);
                if (dsize == -1) {
                  break;
                }
              }
            } finally {
              gis.close();
            }
          
          }
        }
      }      
      // rpm repository type OEL4 and RHEl4 uses header.info to get the list ( no need for indexing)
      else {
        // OEL4 and RHEL4 read a header.info file; for any other label, including the empty one of
        // an unrecognised repository, uc stays null and the result is an empty string.
        if (RpmRepositoryType.equals("OEL4")) {
          url = new URL(repo_url + "//Enterprise/RPMS/headers/header.info");
          uc = url.openConnection();                
        } else if (RpmRepositoryType.equals("RHEL4")) {
          url = new URL(repo_url + "//RedHat/RPMS/headers/header.info");
          uc = url.openConnection();
        }
        if (null != uc) {
          InputStreamReader in = new InputStreamReader(uc.getInputStream());
          BufferedReader din = new BufferedReader(in);
          String inputLine;
          try
          {
            Thread.currentThread().sleep(100);
          } catch (Exception e) {
            
          }
          try {
            while ((inputLine = din.readLine()) != null) {
              // Keeps the text between the first colon and the following = or colon; for
              // "1:abc=def" that is "abc", and a line with no colon throws
              // ArrayIndexOutOfBoundsException, which reaches the caller unwrapped.
              String rpmNameWithVer = inputLine.split(":")[1].split("=")[0];
              rpmList = rpmList + "\n" + rpmNameWithVer; 
            }
          } finally {
            din.close();
          }
        }
      }
    } catch (MalformedURLException mue) {
      // Only URL and I/O failures are logged and wrapped here; getRepositoryType's BMPException
      // and runtime errors reach the caller as thrown.
      s_log.log(Level.INFO, "Exception occured while fetching rpm list", mue);
      throw new BMPException(mue);
    } catch (IOException ioe) {
      s_log.log(Level.INFO, "Exception occured while fetching rpm list", ioe);
      throw new BMPException(ioe);
    }
  
    return rpmList;
  }
  
  /**
   * Builds the package group list as a newline-led string: each category gives a line "-" plus its
   * name, followed by "@" plus each of its group ids that availableGroups found defined in the
   * same comps file, with each id listed at most once across the whole result.
   */
  public static String getPackageGroupList(String repo_url) throws BMPException
  {
    
    String groupList = "";
    
    // Contact Rpm Repository and check for type of repository
    String rpmRepositoryType = getRepositoryType(repo_url);
    
    URL url ;
    URLConnection uc = null;
    List availableGroupList = null;
    String[] repodataDirs = null;
    String serverXmlFile = null;
    
    try {
      // OL8 keeps its group file in the BaseOS and AppStream repodata
      if (rpmRepositoryType.equals("OL8"))
      {
        // For OL8, looks in the repomd.xml of each of BaseOS and AppStream for a file name ending
        // in comps-BaseOS.x86_64.xml; a directory without one adds nothing.
        repodataDirs = new String[]{"BaseOS", "AppStream"};
        serverXmlFile = "comps-BaseOS.x86_64.xml";
        for (String repodataDir : repodataDirs) {
          url = new URL(repo_url + "/" + repodataDir + "/repodata/repomd.xml");
          uc = url.openConnection();
          BufferedInputStream in = new BufferedInputStream(uc.getInputStream());        
          String sdata = "";
          String groupXmlName = "";
          byte data[] =  new byte[5000];
          try
          {
            Thread.currentThread().sleep(100);
          } catch (Exception e) {
            
          }
          int dsize;
          while ((dsize = in.read(data)) != -1) {
            sdata = sdata + new String(data, 0, dsize);
          }
          String[] repoFileList = sdata.split("<location href=\"");
          String groupXmlUrl = null;
          for (String repoFile: repoFileList)
          {
            // The same location split as in getRpmListFromRpmRepository, except that here the
            // first href ending in the comps file name wins and the loop stops.
            String fileName = repoFile.split("\"/>")[0];
            if (fileName.endsWith(serverXmlFile))
            {
              groupXmlName = fileName;
              groupXmlUrl = repo_url + "/" + repodataDir + "/" + groupXmlName;
              // availableGroups downloads this comps file once to collect every defined group id,
              // and the code below downloads it again to read the categories; only ids found in
              // the first pass are listed.
              availableGroupList = availableGroups(groupXmlUrl, rpmRepositoryType); 
              break;
            }
          }
          in.close();
          
          // A null URL means this directory's repomd.xml named no comps file, so the directory is
          // skipped.
          if (groupXmlUrl != null)
          {
            url = new URL(groupXmlUrl);
            uc = url.openConnection();
            in = new BufferedInputStream(uc.getInputStream());        
            sdata = "";
            data =  new byte[5000];
            try
            {
              Thread.currentThread().sleep(100);
            } catch (Exception e) {
              
            }
            dsize = in.read(data);
            // Stops at </comps> or at the end of the stream; each pass appends one chunk and
            // consumes every complete category block now buffered.
            while (!sdata.contains("</comps>")) {
              if (dsize > 0) {
                sdata = sdata + new String(data, 0, dsize);
                while (sdata.contains("<category>") && sdata.contains("</category>")) {
                  // Dropping the text before <category> makes the next <name> the category's own;
                  // for "<category><id>c</id><name>Base</name>..." the line "-Base" is added.
                  sdata = sdata.substring(sdata.indexOf("<category>"));
                  int cnb = sdata.indexOf("<name>")+6;
                  int cne = sdata.indexOf("</name>");
                  String categoryName = sdata.substring(cnb, cne);
                  groupList = groupList + "\n" + "-" + categoryName;               
                  // Adding 10 skips the opening <category> tag, so category holds only the block's
                  // inner text.
                  int catbeg = sdata.indexOf("<category>")+10;
                  int catend = sdata.indexOf("</category>");
                  String category = sdata.substring(catbeg, catend); 
                  // Cutting at </category> + 10 keeps that tag's final >, which the next search
                  // skips over.
                  sdata = sdata.substring(sdata.indexOf("</category>")+10);
                  // Pulls each <groupid> value out of the block: adding 9 skips the opening tag,
                  // and cutting at the end plus 9 leaves the closing tag's > in front of the rest.
                  while (category.contains("</groupid>")) {
                    int grpNameStart = category.indexOf("<groupid>");
                    int grpNameEnd = category.indexOf("</groupid>");            
                    String grpName = category.substring(grpNameStart + 9, grpNameEnd);
                    category = category.substring(grpNameEnd + 9);
                    // The id is appended only if it is not listed yet and was found as a defined
                    // group; matching with newlines on both sides keeps "@base" from matching
                    // inside "@base-x11".
                    if (!(groupList + "\n").contains("\n@" + grpName + "\n") && availableGroupList.contains(grpName)) {
                      groupList = groupList + "\n" + "@"+grpName; 
                    }
                  }
                }              
              }
              data =  new byte[5000];
              dsize = in.read(data); 
              if (dsize == -1) {
                break;
              }
            }
            in.close();           
          }
        }
      }
      
      // Rhel6,OEL6,OL7 uses different format and will have "Packages" by default
      if (rpmRepositoryType.equals("OEL6/RHEL6") || rpmRepositoryType.equals("OL7")) {
        // OL7 reads comps-Server.xml from two addon directories and the root; OEL6/RHEL6 reads
        // comps-rhel6-Server.xml from four subdirectories, with the same scan as the OL8 branch.
        if (rpmRepositoryType.equals("OL7"))
        {
          repodataDirs =  new String[]{"addons/HighAvailability", "addons/ResilientStorage", ""};
          serverXmlFile = "comps-Server.xml";
        }
        else
        {          
          repodataDirs = new String[]{"HighAvailability", "LoadBalancer", "ResilientStorage", "Server"};
          serverXmlFile = "comps-rhel6-Server.xml";
        }
        for (String repodataDir : repodataDirs) {
          url = new URL(repo_url + "/" + repodataDir + "/repodata/repomd.xml");
          uc = url.openConnection();
          BufferedInputStream in = new BufferedInputStream(uc.getInputStream());        
          String sdata = "";
          String groupXmlName = "";
          byte data[] =  new byte[5000];
          try
          {
            Thread.currentThread().sleep(100);
          } catch (Exception e) {
            
          }
          int dsize;
          while ((dsize = in.read(data)) != -1) {
            sdata = sdata + new String(data, 0, dsize);
          }
          String[] repoFileList = sdata.split("<location href=\"");
          String groupXmlUrl = null;
          for (String repoFile: repoFileList)
          {
            String fileName = repoFile.split("\"/>")[0];
            if (fileName.endsWith(serverXmlFile))
            {
              groupXmlName = fileName;
              groupXmlUrl = repo_url + "/" + repodataDir + "/" + groupXmlName;
              availableGroupList = availableGroups(groupXmlUrl, rpmRepositoryType); 
              break;
            }
          }
          in.close();
          
          if (groupXmlUrl != null)
          {
            url = new URL(groupXmlUrl);
            uc = url.openConnection();
            in = new BufferedInputStream(uc.getInputStream());        
            sdata = "";
            data =  new byte[5000];
            try
            {
              Thread.currentThread().sleep(100);
            } catch (Exception e) {
              
            }
            dsize = in.read(data);
            while (!sdata.contains("</comps>")) {
              if (dsize > 0) {
                sdata = sdata + new String(data, 0, dsize);
                while (sdata.contains("<category>") && sdata.contains("</category>")) {
                  sdata = sdata.substring(sdata.indexOf("<category>"));
                  int cnb = sdata.indexOf("<name>")+6;
                  int cne = sdata.indexOf("</name>");
                  String categoryName = sdata.substring(cnb, cne);
                  groupList = groupList + "\n" + "-" + categoryName;               
                  int catbeg = sdata.indexOf("<category>")+10;
                  int catend = sdata.indexOf("</category>");
                  String category = sdata.substring(catbeg, catend); 
                  sdata = sdata.substring(sdata.indexOf("</category>")+10);
                  while (category.contains("</groupid>")) {
                    int grpNameStart = category.indexOf("<groupid>");
                    int grpNameEnd = category.indexOf("</groupid>");            
                    String grpName = category.substring(grpNameStart + 9, grpNameEnd);
                    category = category.substring(grpNameEnd + 9);
                    if (!(groupList + "\n").contains("\n@" + grpName + "\n") && availableGroupList.contains(grpName)) {
                      groupList = groupList + "\n" + "@"+grpName; 
                    }
                  }
                }              
              }
              data =  new byte[5000];
              dsize = in.read(data); 
              if (dsize == -1) {
                break;
              }
            }
            in.close();           
          }
        }
      } 
      
      // OEL5/RHEL5 uses different format by default and do not have "Packages"
      else if (rpmRepositoryType.equals("OEL5/RHEL5")) {
        // OEL5 will have default packageGroup comps-rhel5-server-core
        String groupXmlUrl = repo_url + "/Server/repodata/comps-rhel5-server-core.xml";
        // OEL5/RHEL5 reads one fixed comps file under Server, and only when it answers OK;
        // otherwise the result stays empty.
        url = new URL(groupXmlUrl);
        if ("OK".equals(((HttpURLConnection)url.openConnection()).getResponseMessage())) {
          availableGroupList = availableGroups(groupXmlUrl, rpmRepositoryType);
          url = new URL(groupXmlUrl);
          uc = url.openConnection();
          BufferedInputStream in = new BufferedInputStream(uc.getInputStream());        
          String sdata = "";
          byte data[] =  new byte[5000];
          try
          {
            Thread.currentThread().sleep(100);
          } catch (Exception e) {
            
          }
          int dsize = in.read(data);
          while (!sdata.contains("</comps>")) {
            if (dsize > 0) {
              sdata = sdata + new String(data, 0, dsize);
              while (sdata.contains("<category>") && sdata.contains("</category>")) {
                sdata = sdata.substring(sdata.indexOf("<category>"));
                int cnb = sdata.indexOf("<name>")+6;
                int cne = sdata.indexOf("</name>");
                String categoryName = sdata.substring(cnb, cne);
                groupList = groupList + "\n" + "-" + categoryName;               
                int catbeg = sdata.indexOf("<category>")+10;
                int catend = sdata.indexOf("</category>");
                String category = sdata.substring(catbeg, catend); 
                sdata = sdata.substring(sdata.indexOf("</category>")+10);
                while (category.contains("</groupid>")) {
                  int grpNameStart = category.indexOf("<groupid>");
                  int grpNameEnd = category.indexOf("</groupid>");            
                  String grpName = category.substring(grpNameStart + 9, grpNameEnd);
                  category = category.substring(grpNameEnd + 9);
                  if (!(groupList + "\n").contains("\n@" + grpName + "\n") && availableGroupList.contains(grpName)) {
                    groupList = groupList + "\n" + "@"+grpName; 
                  }
                }
              }              
            }
            data =  new byte[5000];
            dsize = in.read(data); 
            if (dsize == -1) {
              break;
            }
          }
          in.close();           
        }
      } 
      
      // rpm repository type OEL4 and RHEL4 uses URL: "<Repository URL>/Enterprise/base/comps.xml" or "<Repository URL>/RedHat/base/comps.xml"
      else {
        // Also reached for OL8, OVS and an unrecognised repository; for those uc stays null and
        // nothing more is read.
        uc = null;
        if (rpmRepositoryType.equals("OEL4")) {
          String groupXmlUrl = repo_url + "//Enterprise/base/comps.xml";
          // availableGroups runs before the connection is opened here, so an unreachable file
          // fails inside it first.
          availableGroupList = availableGroups(groupXmlUrl, rpmRepositoryType);
          url = new URL(groupXmlUrl);
          uc = url.openConnection();                
        } else if (rpmRepositoryType.equals("RHEL4")) {
          String groupXmlUrl = repo_url + "//RedHat/base/comps.xml";
          availableGroupList = availableGroups(groupXmlUrl, rpmRepositoryType);
          url = new URL(groupXmlUrl);
          uc = url.openConnection();
        }
        if (null != uc) {
          
          BufferedInputStream in = new BufferedInputStream(uc.getInputStream());          
          String sdata = "";
          byte data[] =  new byte[5000];
          int dsize = in.read(data);
          while (!sdata.contains("</comps>")) {
            if (dsize > 0) {
              sdata = sdata + new String(data, 0, dsize);
              while (sdata.contains("<category>") && sdata.contains("</category>")) {
                sdata = sdata.substring(sdata.indexOf("<category>"));
                String categoryName = sdata.substring(sdata.indexOf("<name>") + 6, sdata.indexOf("</name>"));
                groupList = groupList + "\n" + "-" + categoryName;
                String category = sdata.substring(sdata.indexOf("<category>") + 10, sdata.indexOf("</category>"));
                sdata = sdata.substring(sdata.indexOf("</category>")+10);
                // This comps format lists groups as <subcategory> entries: adding 13 skips the
                // opening tag, and cutting at the end plus 14 removes the closing tag whole.
                while (category.contains("</subcategory>")) {
                  int grpNameStart = category.indexOf("<subcategory>");
                  int grpNameEnd = category.indexOf("</subcategory>");            
                  String grpName = category.substring(grpNameStart + 13, grpNameEnd);
                  category = category.substring(grpNameEnd + 14);
                  if (!(groupList + "\n").contains("\n@" + grpName + "\n") && availableGroupList.contains(grpName)) {
                    groupList = groupList + "\n" + "@"+grpName; 
                  }
                }
              }              
            }
            data = new byte[5000];
            dsize = in.read(data);  
            if (dsize == -1) {
              break;
            }
          }
          in.close();    
        } 
      }      
    } catch (MalformedURLException mue) {
      // availableGroups' BMPException is caught by the last clause and wrapped a second time;
      // getRepositoryType runs before the try, so its exception reaches the caller as thrown.
      s_log.log(Level.INFO, "Exception occured while fetching package group list", mue); 
      throw new BMPException(mue);
    } catch (IOException ioe) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list", ioe);
      throw new BMPException(ioe);
    } catch (Exception e) {
        s_log.log(Level.INFO, "Exception occured while fetching package group list", e);
        throw new BMPException(e);
      } 
    return groupList;
  }

  /**
   * Collects the id of every <group> in the comps file at xml_url for the listed repository types;
   * any other type returns an empty list without downloading anything.
   */
  private static List availableGroups(String xml_url, String repo_type) throws BMPException
  {

    List<String> availableGroupList = new ArrayList<String>();
    try
    {
      // Contact Rpm Repository and collecting list of all groups
      if (repo_type.equals("OL7") || repo_type.equals("OEL6/RHEL6") || repo_type.equals("OEL5/RHEL5") || repo_type.equals("OEL4") || repo_type.equals("RHEL4") || repo_type.equals("OL8")) {
        URL url = new URL(xml_url);
        URLConnection uc = url.openConnection();        
        BufferedInputStream in = new BufferedInputStream(uc.getInputStream());        
        String sdata = "";
        byte data[] =  new byte[5000];
        try
        {
          Thread.currentThread().sleep(100);
        } catch (Exception e) {
          
        }
        int dsize = in.read(data);
        while (!sdata.contains("</comps>")) {
          if (dsize > 0) {
            sdata = sdata + new String(data, 0, dsize);
            // Needs both a <group> and an </id> buffered; it trims to the group and reads the text
            // between its first <id> and </id>.
            while (sdata.contains("<group>") && sdata.contains("</id>")) {
              sdata = sdata.substring(sdata.indexOf("<group>"));
              // Adding 4 skips <id>; for "<group><id>core</id>..." gidb is 11 and gide is 15,
              // which gives "core".
              int gidb = sdata.indexOf("<id>")+4;
              int gide = sdata.indexOf("</id>");
              String grpName = sdata.substring(gidb, gide);
              availableGroupList.add(grpName);
              int ge = sdata.indexOf("</group>");
              // ge is positive whenever </group> is buffered, since sdata starts with <group>;
              // cutting at ge + 7 keeps the closing >. Without it, the inner loop stops and
              // resumes after the next chunk.
              if (ge > 0)
              {
                sdata=sdata.substring(ge + 7);
              } else
              {
                break;
              }
            }
          }
          data = new byte[5000];
          dsize = in.read(data);
          if (dsize == -1) {
            break;
          }
        }
        in.close();
      }
      return availableGroupList;
    } catch (MalformedURLException mue) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list", mue);
      throw new BMPException(mue);
    } catch (IOException ioe) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list", ioe);
      throw new BMPException(ioe);
    } catch (Exception e) {
      s_log.log(Level.INFO, "Exception occured while fetching package group list", e);
      throw new BMPException(e);
    }
  }

  /**
   * Converts NetworkInterface java object into hash map and sets it to propertyComponent of ComponentState object
   * 
   */
  public static PropertySetter createNetworkPropertySetter(List<NetworkInterface> networkInterfaceList,List<String> ipAddressesReservedForThisDeployment) throws EMSystemException{
    // Installs the software library context before any component call below.
    setSwLibContext();
    PropertyDictionary propDict ;
    ComponentManagerFactory compMgrFact = 
      ComponentManagerFactory.getInstance();
    try
    {
      // The manager that this returns is not used afterwards.
      compMgrFact.getComponentManager();
      ComponentType compType = 
        ComponentType.fromInternalName("BMPType");
      ComponentSubtype subType = 
        compType.getSubtypeFromInternalName("Network");
      // The new properties are built from the dictionary of the Network subtype of the BMPType
      // component type.
      ComponentState compState = new ComponentState(compType, subType); 
      propDict = compState.getPropertyDictionary();
      //Set the data from the Hashmap to this ComponentState object
      //Iterate over the list of java NetworkInfo object and for every network create a hashmap and add this hashmap to the list
      //and then add the list to the Propertycomponent associated with the ComponentState 
      propDict.toXml();
      
      PropertySetter ps = propDict.newProperties();
      // Fills the new properties in place; addresses reserved from network profiles are also added
      // to the caller's list.
      setNetworkBeanToCompState(networkInterfaceList, ps, ipAddressesReservedForThisDeployment);
      return ps;      
    } 
    catch (ComponentException ce)
    {
      // Component and property failures become an EMSystemException that carries the cause's
      // message as both of its messages.
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(ce.getMessage()),
                                  new LocalizedMessage(ce.getMessage()),
                                  ce);
    }
    catch (PropertyException pe)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(pe.getMessage()),
                                  new LocalizedMessage(pe.getMessage()),
                                  pe);
    }
  }  


  /**
   * Converts NetworkInterface java object into hash map and sets it to propertyComponent of ComponentState object
   * 
   */
  public static void setNetworkBeanToCompState(List<NetworkInterface> networkInterfaceList, PropertySetter ps,List<String> ipAddressesReservedForThisDeployment){
    // Builds one map per interface, keyed by NETWORK_ names, and stores the list under
    // NETWORK_NetworkConfig; an interface of type NETWORK_PROFILE reserves an IP address from its
    // profile through the AdminManager.
    try
    {
      AdminManagerFactory ADMIN_FACTORY = AdminManagerFactory.getInstance();
      AdminManager admMgr =null;

      //Iterate over the list of java NetworkInfo object and for every network create a hashmap and add this hashmap to the list
          //and then add the list to the Propertycomponent associated with the ComponentState 
      ArrayList<Map> nicList = new ArrayList<Map>();
      Map nm;
      for (NetworkInterface nic: networkInterfaceList)
      {
        nm = new HashMap();
        nm.put("NETWORK_DeviceName", nic.getName());
        nm.put("NETWORK_MacAddress", nic.getMacAddress());
        // Stored as a Boolean, while the bonding numbers below are stored as strings.
        nm.put("NETWORK_IsBootable",nic.isBootable());
        
        // A null configuration type throws here, as does a null interface type further down, and
        // either ends in an EMSystemException.
        ConfigTypes cType = nic.getConfigurationType();
        nm.put("NETWORK_AddrType", cType.getValue());
        
        if (ConfigTypes.NETWORK_PROFILE.equals(cType))
        {  
          // Sets BMPContext from the current execution context before asking for the AdminManager;
          // the finally clause removes it only once, after all interfaces are done.
          EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
          try {
            Connection con = emContext.getConnection();
            Locale locale = emContext.getLocale();
            String user = emContext.getEMUser();
            BMPContext.setContext(con, locale, user);

            admMgr = ADMIN_FACTORY.getAdminManager();


            Map<String, String> ipDetails = admMgr.reserveIP(nic.getNetworkProfile().getUrn());
            nm.put("NETWORK_STATIC_CONFIG_IP", ipDetails.get("IPADDRESS"));
            // The reserved address goes into the caller's list at once, so if a later interface
            // fails, the addresses reserved before it remain in that list.
            ipAddressesReservedForThisDeployment.add(ipDetails.get("IPADDRESS"));
            nm.put("NETWORK_STATIC_CONFIG_HOSTNAME", ipDetails.get("HOSTNAME"));
            nm.put("NETWORK_STATIC_CONFIG_NETMASK",nic.getNetworkProfile().getSubnetMask());

            String dnsServers = "";
            for(int i=0;i< nic.getNetworkProfile().getDnsServerAddresses() .length;i++) {
              if(i==0)
                dnsServers += nic.getNetworkProfile().getDnsServerAddresses()[i];
              else
                dnsServers += ","+nic.getNetworkProfile() .getDnsServerAddresses()[i];
              }

            nm.put("NETWORK_STATIC_CONFIG_DNS_SERVER",dnsServers);
            // Only the profile's first gateway is used; when it has none, no gateway key is
            // written.
            if(null!=nic.getNetworkProfile().getGatewayAddresses() && nic.getNetworkProfile().getGatewayAddresses().length>0)
              nm.put("NETWORK_STATIC_CONFIG_GATEWAY",nic.getNetworkProfile().getGatewayAddresses()[0]);  

          } catch (SQLException sqle) {
            // Both clauses rethrow unchanged; the outer catch then wraps the exception in an
            // EMSystemException.
            throw sqle;
          } catch (BMPException bmpe) {
            throw bmpe;
          }
          
          // Records which profile supplied the address, in the URN's string form.
          nm.put("NETWORK_NetConfigId",nic.getNetworkProfile().getUrn().toString());
        }
      
        // STATIC copies the interface's own values; DHCP writes no address keys at all.
        if (ConfigTypes.STATIC.equals(cType))
        {
          nm.put("NETWORK_STATIC_CONFIG_IP", nic.getIpAddress());
          nm.put("NETWORK_STATIC_CONFIG_HOSTNAME", nic.getHostName());
          nm.put("NETWORK_STATIC_CONFIG_NETMASK",nic.getNetmask());
          nm.put("NETWORK_STATIC_CONFIG_DNS_SERVER",nic.getDnsServers());
          nm.put("NETWORK_STATIC_CONFIG_GATEWAY",nic.getGateway());
        }
        InterfaceTypes bType = nic.getInterfaceType();
        nm.put("NETWORK_BondingType", bType.getValue());
        // Only a bonding master gets the bonding keys; the mode key is left out when no mode is
        // set, each number is stored as text through String.valueOf, and NETWORK_MIIInterval takes
        // the value of getArpFrequency.
        if (InterfaceTypes.BONDING_MASTER.equals(bType)){
          nm.put("NETWORK_SlaveDevicesList", nic.getSlaveDevices());
          if(null!=(nic.getBondingMode()))
            nm.put("NETWORK_BondingMode",nic.getBondingMode().getValue());
          nm.put("NETWORK_PrimarySlave", nic.getPrimarySlaveDevice());
          nm.put("NETWORK_BondingMonitType", nic.getLinkSelection());
          nm.put("NETWORK_ARPInterval", String.valueOf(nic.getArpInterval()));
          nm.put("NETWORK_ARPIPTarget", String.valueOf(nic.getArpIpTarget()));
          nm.put("NETWORK_MIIInterval", String.valueOf(nic.getArpFrequency()));
          nm.put("NETWORK_UpDelay", String.valueOf(nic.getArpUpDelay()));
          nm.put("NETWORK_DownDelay", String.valueOf(nic.getArpDownDelay()));   
        }
        nicList.add(nm);
      }
      //Set the Property component of the ComponentState object with the nicList
      ps.set("NETWORK_NetworkConfig",nicList);
    }
    catch (PropertyException pe)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(pe.getMessage()),
                                  new LocalizedMessage(pe.getMessage()),
                                  pe);
    } catch (Exception e) {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(e.getMessage()),
                                  new LocalizedMessage(e.getMessage()),
                                  e); 
    } finally {
      // Runs on success and on failure, and clears BMPContext even when the caller had set one
      // before this call.
      BMPContext.removeContext();
    }
  }  
      
  
  /**
   * Writes a disk layout into ps as a one-element DISK_Defaults list plus five lists of maps keyed
   * by DISK_ names: hard disks, partitions, RAIDs, logical volume groups and logical volumes.
   */
  public static void setDiskLayoutBeanToCompState(List<HardDiskProfile> disks, List<RaidConfiguration> raids,
                                                  List<LVGConfiguration> lvgs, PropertySetter ps, boolean defaultConfiguration)
  {
    try
    {
      ArrayList<Map> hardDisks = new ArrayList<Map>();
      ArrayList<Map> partitions = new ArrayList<Map>();
      ArrayList<Map> defaults = new ArrayList<Map>();
      Map defaultMap = new HashMap();
      // DISK_Default is "DefaultDisk" when the default layout is chosen and empty otherwise; the
      // lists below are written in both cases.
      if(defaultConfiguration){
        defaultMap.put("DISK_Default", "DefaultDisk");
      }else{
        defaultMap.put("DISK_Default", "");
      }
      defaults.add(defaultMap);
      ps.set("DISK_Defaults",defaults);
      for(HardDiskProfile h: disks){
        Map hm = new HashMap();
        hm.put("DISK_DiskDeviceName", h.getDeviceName());
        // Sizes are stored boxed as Long.
        hm.put("DISK_MaxDiskSize", new Long(h.getCapacity()));
        hardDisks.add(hm);
        List<HardDiskProfile.PartitionConfiguration> parts = h.getPartitionConfiguration();
        for(HardDiskProfile.PartitionConfiguration p: parts){
          Map pm = new HashMap();
          // Each partition map repeats its disk's device name, which links the flat partition list
          // back to DISK_HardDisks.
          pm.put("DISK_DiskDeviceName", h.getDeviceName());
          pm.put("DISK_GenDeviceName", p.getGeneratedDeviceName());
          pm.put("DISK_PartitionSize", new Long(p.getSize()));
          pm.put("DISK_MountPoint", p.getMountPoint());
          String fsType = p.getFileSystemtype().getValue();
          // A file system type of "custom" is replaced by the user's custom type text; RAIDs and
          // logical volumes below follow the same rule.
          if("custom".equals(fsType)){
            fsType = p.getCustomFileType();
          }
          pm.put("DISK_FileSysType", fsType);
          pm.put("DISK_PartitionID", p.getId());
          // A growable partition carries "--grow" and any other partition carries an empty string.
          if(p.getGrowable()){
            pm.put("DISK_Growable", "--grow");
          }else{
            pm.put("DISK_Growable", "");
          }
          partitions.add(pm);
        }
      }
      ps.set("DISK_HardDisks",hardDisks);
      ps.set("DISK_Partitions",partitions);
         
      ArrayList<Map> raidList = new ArrayList<Map>();
      for(RaidConfiguration r: raids){
        Map rm = new HashMap();
        rm.put("DISK_RAIDID", r.getId());
        rm.put("DISK_MountPoint", r.getMountPoint());
          String fsType = r.getFileSystemType().getValue();
          if("custom".equals(fsType)){
            fsType = r.getCustomFileType();
          }
        rm.put("DISK_FileSysType", fsType);
        rm.put("DISK_RAIDLevel", r.getRaidLevel().getValue());
          ArrayList<String> rParts = new ArrayList<String>();
        // A RAID refers to its member partitions by mount point, not by device name.
        for(HardDiskProfile.PartitionConfiguration p: r.getPartitions()){
          rParts.add(p.getMountPoint());
        }
        rm.put("DISK_Partitions", rParts);
        raidList.add(rm);
      }
      ps.set("DISK_RAIDs",raidList);
         
      ArrayList<Map> lvgList = new ArrayList<Map>();
      ArrayList<Map> lvList = new ArrayList<Map>();
      for(LVGConfiguration l: lvgs){
        Map lm = new HashMap();
        lm.put("DISK_LogicalGroupName", l.getGroupName());
        ArrayList<String> parts = new ArrayList<String>();
        // A volume group likewise lists its partitions and RAIDs by mount point.
        for(HardDiskProfile.PartitionConfiguration p: l.getPartitions()){
          parts.add(p.getMountPoint());
        }
        lm.put("DISK_Partitions", parts);
        ArrayList<String> lraids = new ArrayList<String>();
        for(RaidConfiguration r: l.getRaids()){
          lraids.add(r.getMountPoint());
        }
        lm.put("DISK_RAIDs", lraids);
        lvgList.add(lm);
         
        List<LVGConfiguration.LogicalVolumeConfiguration> lvms = l.getLogicalVolumeConfiguration();
        for(LVGConfiguration.LogicalVolumeConfiguration lvml: lvms){
          Map lvmm = new HashMap();
          // Logical volumes of every group go into one flat list, and each map names its group
          // through getLvgName.
          lvmm.put("DISK_LogicalGroupName", lvml.getLvgName());
          lvmm.put("DISK_PartitionSize", new Long(lvml.getSize()));
          lvmm.put("DISK_MountPoint", lvml.getMountPoint());
          String fsType = lvml.getFileSystemtype().getValue();
          if("custom".equals(fsType)){
            fsType = lvml.getCustomfileType();
          }
          lvmm.put("DISK_FileSysType", fsType);
          lvmm.put("DISK_LogicalVolumeName", lvml.getLvName());
          lvList.add(lvmm);
        }
      }
      ps.set("DISK_LogicalVolumeGroups",lvgList);
      ps.set("DISK_LogicalVolumes",lvList);
    }
    catch (PropertyException pe)
    {
      // Any failure, including a null list argument, ends in an EMSystemException.
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(pe.getMessage()),
                                  new LocalizedMessage(pe.getMessage()),
                                  pe);
    } catch (Exception e) {
    throw new EMSystemException(MessageType.ERROR,
                                                  new LocalizedMessage(e.getMessage()),
                                                  new LocalizedMessage(e.getMessage()),
                                                  e);
    }
  }
  
  /**
   * Copies the operating system bean into OS_ properties of ps and stores allTargetMacAddresses
   * unchanged under OS_ALL_TARGET_MAC_ADDRESS_LIST.
   */
  public static void setOSBeanToProp(OperatingSystemConfiguration operatingSystemConfiguration, PropertySetter ps, String allTargetMacAddresses)
  {
    try
    {
      //Iterate thru OperatingSystemConfiguration object and set the OS_ portions
      ps.setFromString("OS_TimeZone", operatingSystemConfiguration.getTimeZoneSelected());
      // The time zone and the two root password values go through setFromString; the rest go
      // through set.
      ps.setFromString("OS_RootPassword", operatingSystemConfiguration.getRootPassword());
      ps.setFromString("OS_RootPasswordConf",
                       operatingSystemConfiguration.getConfirmRootPassword());

      List<OperatingSystemUser> osUserList = operatingSystemConfiguration.getOsUsers();
      List<Map> osUserMap = new ArrayList<Map>();
      // A new map is started after each user is added, so each user gets a map of its own;
      // passwords are stored as the bean holds them, hashed only if encryptPassword ran first.
      Map osUser = new HashMap();
      for (OperatingSystemUser user : osUserList)
      {
          osUser.put("OS_USERNAME", user.getUsername());
          osUser.put("OS_PASSWORD", user.getPassword());
          osUser.put("OS_CONFIRM_PASSWORD", user.getConfirmPassword());
          osUser.put("OS_PRIMARYGROUP", user.getPrimaryGroup());
          osUser.put("OS_ADDITIONALGROUPS", user.getAdditionalGroups());
          osUser.put("OS_SUDO", user.getSudoOptionSelected());
        osUserMap.add(osUser);
        osUser = new HashMap();
      }

      ps.set("OS_OSUSERLIST", osUserMap);
      ps.set("OS_AGENT_INSTALL_GROUP",
                         operatingSystemConfiguration.getAgentInstallGroup());
      ps.set("OS_AGENT_INSTALL_BASEDIR",
                         operatingSystemConfiguration.getAgentBaseDir());
      ps.set("OS_AGENT_REGISTRATION_PASSWORD",
                         operatingSystemConfiguration.getAgentRegPassword());
      ps.set("OS_AGENT_INSTALL_USER",
                         operatingSystemConfiguration.getAgentInstallUser());

      ps.set("OS_ORA_INVENTORY_LOCATION",
                         operatingSystemConfiguration.getOraInventoryLocation());
      ps.set("OS_AGENT_RPM_URL", operatingSystemConfiguration.getAgentRPMURL());
      ps.set("OS_NFS", operatingSystemConfiguration.getNFS());
      ps.set("OS_NIS", operatingSystemConfiguration.getNIS());
      ps.set("OS_NTP", operatingSystemConfiguration.getNTP());
      ps.set("OS_INITTAB", operatingSystemConfiguration.getInitab());
      ps.set("OS_FIREWALL", operatingSystemConfiguration.getFirewall());
      // A missing SELinux choice is written as a null value rather than left out.
      if (null != operatingSystemConfiguration.getSeLinuxSelected()) {
        ps.set("OS_SELINUX",
               operatingSystemConfiguration.getSeLinuxSelected().getValue());
      } else {
        ps.set("OS_SELINUX", null);
      }
      // OS_REQUIRETTY gets a Boolean, while OS_PARA_VIRTUALIZED_KERNEL below gets text.
      ps.set("OS_REQUIRETTY", operatingSystemConfiguration.isRequireTTY());
      ps.set("OS_SYSCTL", operatingSystemConfiguration.getKernelParams());
      ps.set("OS_ACPI", operatingSystemConfiguration.getAcpi());
      ps.set("OS_PARA_VIRTUALIZED_KERNEL",
                         String.valueOf(operatingSystemConfiguration.isParaVtKernel()));

      ps.set("OS_HOSTSFILE", operatingSystemConfiguration.getHostsFile());
      ps.set("OS_REFERENCE_ANACONDA",
                         operatingSystemConfiguration.getReferenceAnacondaScript());
      ps.set("OS_RPM_LIST", operatingSystemConfiguration.getRpmList());

      // Always written as empty strings, whatever the bean's additional and deny lists hold.
      ps.set("OS_AdditionalRpm", "");
      ps.set("OS_DenyRpm", "");
      ps.set("OS_ALL_TARGET_MAC_ADDRESS_LIST", allTargetMacAddresses);
      ps.set("OS_TYPE", operatingSystemConfiguration.getOperatingSystemType());
      ps.set("OS_FIRST_BOOT_SECTION", operatingSystemConfiguration.getFirstBootScript());
      ps.set("OS_POST_SECTION", operatingSystemConfiguration.getPostSection());

    }
    catch (PropertyException pe)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(pe.getMessage()),
                                  new LocalizedMessage(pe.getMessage()), pe);
    }
    catch (Exception e)
    {
      // Any other failure, such as a null bean or user list, also becomes an EMSystemException.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                  new LocalizedMessage(e.getMessage()), e);
    }
  }    
         
  
  /**
   * Replaces each non-empty user password, in place, with its crypt hash: it writes a two-line
   * perl script to a temporary file and runs perl once per user with a new two-character salt,
   * then sets the confirm password to the same hash. Null and empty passwords are left as they
   * are.
   */
  public static void encryptPassword(ArrayList<OperatingSystemUser> osUserList) throws EMCredentialException,EMSystemException
  {
    File file = null;
    try
    {
      file = File.createTempFile("bmpPasswdEncrypt", ".pl");
      // The script reads all of standard input as the password and prints crypt of it with the
      // salt from its first argument.
      String script = "my $passwd = crypt(do { local $/; <STDIN> },$ARGV[0]);\nprint $passwd;";
      FileWriter fw = new FileWriter(file);
      fw.write(script);
      fw.close();
      String passwd=null;
      for(OperatingSystemUser osUser : osUserList){
        passwd=osUser.getPassword();
        if(passwd!= null && !"".equals(passwd)){        
          // Needs a perl executable that the process can find by name; the password is passed on
          // standard input rather than as an argument.
          Process p = Runtime.getRuntime().exec(new String[] {"perl", file.getAbsolutePath(), newCryptSalt()});
          // getBytes encodes with the platform's default charset.
          p.getOutputStream().write(osUser.getPassword().getBytes());
          p.getOutputStream().close();
          // Waits for perl to exit before reading, and only the first output line is used as the
          // hash.
          p.waitFor();
          BufferedReader reader =
            new BufferedReader(new InputStreamReader(p.getInputStream()));

         // If perl printed nothing, readLine returns null and the password becomes null.
         String line = reader.readLine();
           osUser.setPassword(line);

          osUser.setConfirmPassword(osUser.getPassword());
          reader.close();
        }
      }    
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("Ecryption of password failed."),
                                  new LocalizedMessage(e.getMessage()),
                                  e);
    } finally 
    {
      /*remove bmpPasswdEncrypt.pl file*/      
      try
      {
        // Deletion errors are ignored, including the case of a null file when createTempFile
        // failed.
        if (file.exists()) {
          file.delete();          
        }
      } catch (Exception e)
      {        
      }
    }
  }

  /**
   * Picks two characters from the 64-character salt alphabet with SecureRandom; for example, the
   * draws 2 and 14 give "0C".
   */
  private static String newCryptSalt()
  {
    String saltChars = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    SecureRandom random = new SecureRandom();
    char[] salt = new char[2];
    for (int i = 0; i < salt.length; i++) {
      salt[i] = saltChars.charAt(random.nextInt(saltChars.length()));
    }
    return new String(salt);
  }

  /**
   * Tests each credential against its host, in the map's iteration order, and returns the error
   * text of the first failure; null means all passed or the map was empty, and a credential
   * exception returns its message in the execution context's locale.
   */
  public static String testCredentials(Map<EMCredsSegmentBean, String> targetMap) {
    
    String result = null;
    //Test the NameValueCred credentials
    EMTestResult testResult = null;
    try
    {
      // The keys are copied to an array, and the host for each one is then looked up in the map.
      EMCredsSegmentBean[] credBeans = new EMCredsSegmentBean[targetMap.size()];
      targetMap.keySet().toArray(credBeans);
      for(EMCredsSegmentBean credBean : credBeans)
      {
        TestHostCredential thc = new TestHostCredential();
        String host = targetMap.get(credBean);
        testResult =
          thc.testCredential(host, "host",
                             credBean.getCredentialReference().getCredential());
        if (testResult.isTestFailed())
        {
          result = testResult.getError();
          // Stops at the first failure, so the credentials after it are not tested.
          break;
        }
      }
    } catch (EMCredentialException ece)
    {
      result =
          ece.getMessage(EMExecutionContext.getExecutionContext().getLocale());
      s_log.log(Level.SEVERE, "EM_03406", ece);
    }
    
    return result;
  }
  
}
