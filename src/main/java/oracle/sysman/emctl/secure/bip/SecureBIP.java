package oracle.sysman.emctl.secure.bip;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.secure.oms.LockOMSCmds;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.secure.util.OHSConfigUtil;
import oracle.sysman.emctl.secure.util.SecureUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.eml.ip.bip.props.BIPProperties;

/**
 * A utility class to read BI Publisher Configuration data and assist in any BI
 * related SSL configuration
 * 
 * 
 */
public class SecureBIP
{

  /**
   * The template is read from the Oracle home; the instantiated file goes under each OHS conf
   * directory's moduleconf.
   */
  public static final String HTTPD_BIP_CONF = "httpd_bip.conf";
  public static final String HTTPD_BIP_CONF_TMPL = "httpd_bip.conf.template";
  public static final String SSL_BIP_CONF = "ssl_bip.conf";
  public static final String XMLPSERVER_LOC = "/xmlpserver";
  public static final String XMLPSERVER_LOCMATCH = "/xmlpserver/services";
  /**
   * These EM ssl.conf lines are carried into ssl_bip.conf by the clone and then swapped for the
   * BIP-side pair below, so each OHS port rejects the other application's context root with 404.
   */
  public static final String REDIRECT_FOR_EM_SSL_COMMENT = "  # Do not allow BIP on EM OHS port";
  public static final String REDIRECT_FOR_EM_SSL = "  Redirect 404 /xmlpserver";
  public static final String REDIRECT_FOR_BIP_SSL_COMMENT = "  # Do no allow EM on BIP OHS port";
  public static final String REDIRECT_FOR_BIP_SSL = "  Redirect 404 /em";
  public static final String ALLOW_VALUE_BIP_ON = "  Require all granted";
  /**
   * The commented form is written when plain-HTTP access to /xmlpserver is denied; the uncommented
   * form re-enables it.
   */
  public static final String ALLOW_VALUE_BIP_OFF = "  # Require all granted";
  public static final String SATISFY_ANY_BIP_ON = "  Satisfy any";
  public static final String SATISFY_ANY_BIP_OFF = "  # Satisfy any";
  public static final String SATISFY_ANY = "Satisfy any";

  /**
   * These repository property names hold the SLB ports; the lowercase names below are the matching
   * command-line arguments.
   */
  public static final String SLB_BIP_HTTP_PORT_PROP = "oracle.sysman.core.eml.ip.bip.gcha.SLBEMBIPConsoleHTTPPort";
  public static final String SLB_BIP_HTTPS_PORT_PROP = "oracle.sysman.core.eml.ip.bip.gcha.SLBEMBIPConsoleHTTPSPort";

  public static final String SLB_BIP_HTTP_PORT = "slb_bip_http_port";
  public static final String SLB_BIP_HTTPS_PORT = "slb_bip_https_port";

  private BIPProperties bipProperties;

  private String instanceHome;
  private String oracleHome;
  private boolean isAdminHost;
  private boolean bipConfigured;
  private Connection reposConn;
  private String bipMsName;

  // BIP ports
  private int wlsHttpsPort;
  private int wlsHttpPort;
  private int ohsHttpsPort;
  private int ohsHttpPort;
  private int slbHttpsPort;
  private int slbHttpPort;
  private String slbHost;
  private String serverNameHttps;
  private String serverNameHttp;
  /**
   * Holds -1 once initializePorts has run and marks every port that is absent, empty, "none" or
   * zero.
   */
  private int undefinedPort;

  private String ohsConfStagingDir;
  private String ohsConfRuntimeDir;
  private String httpdBIPConfStagingLoc;
  private String httpdBIPConfRuntimeLoc;
  private String sslConfStagingLoc;
  private String sslConfRuntimeLoc;

  
  Logger  s_log = Logger.getLogger(this.getClass());

  /**
   * All constructors must use this to initialize some members.
   * 
   * @param instanceHome
   * @param oracleHome
   * @param reposConn
   * @param isAdminHost
   * @throws Exception
   */
  private SecureBIP(String instanceHome, String oracleHome,
      Connection reposConn, boolean isAdminHost) throws Exception
  {
    this.instanceHome = instanceHome;
    this.oracleHome = oracleHome;
    this.reposConn = reposConn;
    this.isAdminHost = isAdminHost;

    // Must run before any getValidBIPPort call, because that method returns undefinedPort, which
    // is still 0 until this line sets it to -1.
    initializePorts();

    this.ohsConfStagingDir = EmctlUtil.getOHSConfStagingDir(instanceHome);
    this.ohsConfRuntimeDir = EmctlUtil.getOHSConfRuntimeDir(instanceHome);

    BIPProperties bipProperties = BIPProperties
        .getBIPProperties(instanceHome);
    this.bipConfigured = (bipProperties != null);

    // Without BIP properties the ports stay -1 and the conf paths stay null. Every public method
    // that touches them therefore returns early when bipConfigured is false.
    if (!this.bipConfigured) return;

    s_log.info("BI Publisher is configured on this EM system");

    this.wlsHttpsPort = getValidBIPPort(bipProperties.getBipHttpsPort());
    this.wlsHttpPort = getValidBIPPort(bipProperties.getBipHttpPort());
    this.ohsHttpsPort = getValidBIPPort(bipProperties
        .getBipHttpsOHSPort());
    this.ohsHttpPort = getValidBIPPort(bipProperties.getBipHttpOHSPort());
    this.bipMsName = bipProperties.getBipMSName();

    // httpdBIPConfStagingLoc, httpdBIPConfRuntimeLoc, sslConfStagingLoc,
    // sslConfRuntimeLoc
    this.httpdBIPConfStagingLoc = getHttpdBIPConfLoc(ohsConfStagingDir);
    this.httpdBIPConfRuntimeLoc = getHttpdBIPConfLoc(ohsConfRuntimeDir);
    this.sslConfStagingLoc = getSSLBIPConfFile(ohsConfStagingDir);
    this.sslConfRuntimeLoc = getSSLBIPConfFile(ohsConfRuntimeDir);
    
  } // End of constructor

  /**
   * Wrapper for the constructor that throws SecureBIPException
   * 
   * @param instanceHome
   * @param oracleHome
   * @param reposConn
   * @param isAdminHost
   * @return
   * @throws SecureBIPException
   */
  public static SecureBIP instance(String instanceHome, String oracleHome,
      Connection reposConn, boolean isAdminHost) throws SecureBIPException
  {
    try
    {
      // Any failure while building the object, such as a non-numeric port in the BIP properties,
      // reaches callers only as a SecureBIPException carrying the original exception's text.
      return new SecureBIP(instanceHome, oracleHome, reposConn, isAdminHost);
    } catch (Exception e)
    {
      throw new SecureBIPException("Cannot initialize BIP Security: " + e);
    }

  }/* end instance */

  
  public static void addSecureBIPCommandLinearguments(
      ArrayList<CommandArgument> validArgs) throws CommandContextException
  {
    CommandArgument cmdArg = null;

    // The "-1" default makes an omitted argument parse to undefinedPort, which is how
    // processCmdLineArgs tells "not given" from "given".
    cmdArg = new CommandArgument(SecureBIP.SLB_BIP_HTTP_PORT, "optional",
        "integer", "onearg", "-1");
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(SecureBIP.SLB_BIP_HTTPS_PORT, "optional",
        "integer", "onearg", "-1");
    validArgs.add(cmdArg);
  }/* end method  addSecureBIPCommandLinearguments */

  
  /**
   * process command-line args: slb_bip_http_port, slb_bip_https_port
   * 
   * @param cmdCtxt
   * @param noSLB
   * @throws SecureBIPException
   */
  public void processCmdLineArgs(CommandContext cmdCtxt, boolean noSLB)
      throws SecureBIPException
  {
    // An argument of 0 counts as not given. A non-numeric value throws NumberFormatException
    // rather than SecureBIPException.
    this.slbHttpPort = getValidBIPPort(cmdCtxt
        .getParameter(SecureBIP.SLB_BIP_HTTP_PORT));

    this.slbHttpsPort = getValidBIPPort(cmdCtxt
        .getParameter(SecureBIP.SLB_BIP_HTTPS_PORT));

    // Without BIP, giving either SLB port is an error. Omitting both is allowed.
    if (!bipConfigured)
    {
      if (this.slbHttpPort != this.undefinedPort)
        throw new SecureBIPException(
            "Cannot provide command-line argument " + SLB_BIP_HTTP_PORT
                + "Since BI Publisher is not configured");

      if (this.slbHttpsPort != this.undefinedPort)
        throw new SecureBIPException(
            "Cannot provide command-line argument " + SLB_BIP_HTTPS_PORT
                + "Since BI Publisher is not configured");
    }

    // When -no_slb is used, both SLB ports must be left at the -1 default.
    if (noSLB
        && (this.slbHttpPort != this.undefinedPort || this.slbHttpsPort != this.undefinedPort))
      throw new SecureBIPException(
          "Cannot provide BI Publisher SLB port(s) command-line arguments if -no_slb is also provided");

    s_log.info("SLB BIP HTTP port# from command-line: " + this.slbHttpPort);
    s_log.info("SLB BIP HTTPS port# from  command-line: "
        + this.slbHttpsPort);

  }/* end method processCmdLineArgs */

  /**
   * Set the slbHost to the passed parm.
   * 
   * @param host
   */
  public void setSLBHost(String host)
  {
    if (!bipConfigured) return;

    s_log.info("Setting SLB Host to: " + host);

    this.slbHost = host;
  }

  /**
   * Get SLB Host from repos, which means it is either already configured or
   * will be configured in a config-like command. If not configured, use
   * passed parm
   * 
   * @param mpi
   * @param thisHost
   * @throws InvalidPropertyInstanceException
   * @throws SQLException
   */
  public void setSLBHostFromRepos(ManagePropertyInstance mpi, String thisHost)
      throws InvalidPropertyInstanceException, SQLException
  {
    if (!bipConfigured) return;

    // A non-empty SLBHost from the repository overrides thisHost. A null or empty value falls back
    // to thisHost.
    String slbHostInRepos = mpi.getProperty(reposConn, instanceHome,
        "oracle.sysman.emSDK.svlt.SLBHost");

    s_log.info("SLB Hostname property present in repos: "
        + slbHostInRepos);

    this.slbHost = thisHost;
    String dbg = "from local system";

    if (slbHostInRepos != null && !"".equals(slbHostInRepos))
    {
      dbg = "from OMS Properties";
      this.slbHost = slbHostInRepos;
    }

    s_log.info("Setting SLB host, " + dbg + ", to: " + this.slbHost);

    // Both server names are rebuilt from the new host, so the SLB ports should already be final
    // when this is called.
    setServerNameHttps();
    setServerNameHttp();
  }

  /**
   * 
   * @return Port Number, for the Weblogic server port (or undefindPort, if
   *         none)
   */
  public int getWLSHttpsPort()
  {
    return this.wlsHttpsPort;
  }

  /**
   * 
   * @return Port Number, for the Weblogic server non-SSL port
   *         (or undefindPort, if none)
   */
  public int getWLSHttpPort()
  {
    return this.wlsHttpPort;
  }

  /**
   * 
   * @return Port Number, for the OHS for Publisher port (or undefindPort, if
   *         none)
   */
  public int getOHSHttpsPort()
  {
    return this.ohsHttpsPort;
  }

  /**
   * 
   * @return Port Number, for the OSH HTTP port (or undefindPort, if none)
   */
  public int getOHSHttpPort()
  {
    return this.ohsHttpPort;
  }

  public int getSLBHttpsPort()
  {
    return this.slbHttpsPort;
  }

  public int getSLBHttpPort()
  {
    return this.slbHttpPort;
  }

  /**
   * 
   * @return true if BIP is configured on this EM System
   */
  public boolean getBIPConfigured()
  {
    return this.bipConfigured;
  }

  /**
   * 
   * @return the BIP managed server name
   */
  public String getMsName()
  {
    return this.bipMsName;
  }

  /**
   * Uses the default property manager. See the overload below for the precedence rules.
   */
  public void getSLBOMSProperties() throws InvalidPropertyInstanceException,
      SQLException
  {
    ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();

    getSLBOMSProperties(mpi);

  }/* end method getSLBOMSProperties*/
  
  /**
   * Get BIP Port SLB Properties from the OMS Properties table
   * 
   * @param mpi
   * @throws InvalidPropertyInstanceException
   * @throws SQLException
   */
  public void getSLBOMSProperties(ManagePropertyInstance mpi)
      throws InvalidPropertyInstanceException, SQLException
  {
    // A port already given on the command line wins. Only ports still at undefinedPort are read
    // from the repository.
    if (!bipConfigured) return;

    if (this.slbHttpPort == this.undefinedPort)
    {
      this.slbHttpPort = getValidBIPPort(mpi.getProperty(reposConn,
          instanceHome, SecureBIP.SLB_BIP_HTTP_PORT_PROP));

      s_log.info("SLB BIP HTTP port# in repos: " + this.slbHttpPort);
    } else
    {
      s_log.info("Using SLB BIP HTTP port from command-line: "
          + this.slbHttpPort);
    }

    if (this.slbHttpsPort == this.undefinedPort)
    {
      this.slbHttpsPort = getValidBIPPort(mpi.getProperty(reposConn,
          instanceHome, SecureBIP.SLB_BIP_HTTPS_PORT_PROP));

      s_log.info("SLB BIP HTTPS port# in repos: " + this.slbHttpsPort);
    } else
    {
      s_log.info("Using SLB BIP HTTPS port from command-line: "
          + this.slbHttpsPort);
    }

  }/* end getSLBOMSProperties */
  
  /**
   * Get BIP Port SLB Properties from the OMS Properties table
   * 
   * @param mpi
   * @param thisHost
   * @throws InvalidPropertyInstanceException
   * @throws SQLException
   */
  public void getSLBOMSProperties(ManagePropertyInstance mpi, String thisHost)
      throws InvalidPropertyInstanceException, SQLException
  {
    // Unlike the one-argument overload, this overload always overwrites any command-line ports
    // with the repository values.
    if (!bipConfigured) return;

    this.slbHttpPort = getValidBIPPort(mpi.getProperty(reposConn,
        instanceHome, SecureBIP.SLB_BIP_HTTP_PORT_PROP));

    s_log.info("SLB BIP HTTP port# in repos: " + this.slbHttpPort);

    this.slbHttpsPort = getValidBIPPort(mpi.getProperty(reposConn,
        instanceHome, SecureBIP.SLB_BIP_HTTPS_PORT_PROP));

    s_log.info("SLB BIP HTTPS port# in repos: " + this.slbHttpsPort);

    String slbHostInRepos = mpi.getProperty(reposConn, instanceHome,
        "oracle.sysman.emSDK.svlt.SLBHost");

    s_log.info("SLB Hostname property present in repos: "
        + slbHostInRepos);

    // The repository SLB ports are kept only when an SLB host is also recorded. In that case
    // slbHost is left unchanged.
    if (slbHostInRepos != null && !"".equals(slbHostInRepos))
    {
      s_log.info("SLB HTTP Port is: " + this.slbHttpPort);
      s_log.info("SLB HTTPS Port is: " + this.slbHttpsPort);
      return;
    }

    // Don't set these ports since SLB Host not set
    this.slbHttpPort = this.undefinedPort;
    this.slbHttpsPort = this.undefinedPort;
    this.slbHost = thisHost;
    s_log.info("SLB Host was null, setting slbHost to '"
        + this.slbHost + "' and BIP SLB ports to undefined");

  }/* end getSLBOMSProperties */

  /**
   * Fails when no SLB host is configured but BIP SLB ports are set; the
   * ports are reset to undefined first.
   * 
   * @param slbHost
   * @throws SecureBIPException
   */
  public void validateSLB(String slbHost) throws SecureBIPException
  {
    // Only a null host is checked here; an empty string passes.
    if (slbHost == null)
    {
      if (this.slbHttpsPort != this.undefinedPort
          || this.slbHttpPort != this.undefinedPort)
      {
        // Reset the ports before reporting the error
        this.slbHttpsPort = this.undefinedPort;
        this.slbHttpPort = this.undefinedPort;

        throw new SecureBIPException(
            "EM is not yet configured for a SLB, however BIP SLB Ports are already set. Resetting SLB Ports to undefined.");
      }
    }

  }

  public void setServerNameHttps()
  {
    if (!bipConfigured) return;

    // The SLB port is used when it is set, otherwise the BIP OHS HTTPS port. For example, host
    // "lb" with slbHttpsPort -1 and ohsHttpsPort 9852 gives "lb:9852".
    this.serverNameHttps = slbHost + ":"
        + (slbHttpsPort == undefinedPort ? ohsHttpsPort : slbHttpsPort);
  }

  public void setServerNameHttp()
  {

    if (!bipConfigured) return;

    this.serverNameHttp = slbHost + ":"
        + (slbHttpPort == undefinedPort ? ohsHttpPort : slbHttpPort);

  }

  /**
   * Will set the Require All Granted value in httpd_bip.conf
   * 
   * @param deny
   * @throws IOException
   */
  public void denyHttpConf(boolean deny) throws IOException
  {
    if (!bipConfigured) return;

    // Only the /xmlpserver location is edited. The web-services value is computed for logging
    // only.
    String[] locationsBIP = { XMLPSERVER_LOC };
    String[] locationsBIPAny = { XMLPSERVER_LOCMATCH };
    // deny=true comments out "Require all granted", which withdraws access through the non-SSL
    // OHS.
    String denyValue = deny ? ALLOW_VALUE_BIP_OFF : ALLOW_VALUE_BIP_ON;
    String denyAnyValue = deny ? SATISFY_ANY_BIP_OFF : SATISFY_ANY_BIP_ON;

    s_log.info((deny ? "disabling" : "enabling")
        + " access to BIP via unsecure OHS: " + denyValue);

    s_log.info((deny ? "disabling" : "enabling")
        + " access to BIP web-services via unsecure OHS: " + denyAnyValue);

    // Only the /xmlpserver location of httpd_bip.conf is updated

    if (isAdminHost)
    {
      // Staging files are written only on the admin host; runtime files are written on every host.
      LockOMSCmds.setDenyValue(httpdBIPConfStagingLoc, locationsBIP,
          denyValue);
    }
    LockOMSCmds.setDenyValue(httpdBIPConfRuntimeLoc, locationsBIP,
        denyValue);

  }/* end denyHttpConf */

  /**
   * will instantiate the <code>httpd_bip.conf</code> configuration fileb
   * 
   * @param allowValueConsole
   * @throws Exception
   */
  public void instantiateHttpdConf(String allowValueConsole) throws Exception
  {
    if (!bipConfigured) return;

    // Recomputed here so &EM_VHOST& reflects the current SLB host and port.
    setServerNameHttp();

    Properties httpdProp = new Properties();
    // Keys are the literal &NAME& placeholders expected in httpd_bip.conf.template.
    httpdProp.setProperty("&BIP_OHS_HTTP_PORT&", new Integer(ohsHttpPort)
        .toString());

    httpdProp.setProperty("&EM_VHOST&", serverNameHttp);

    httpdProp.setProperty("&ALLOW_OHS_HTTP_BIP_PORT&", allowValueConsole);

    // The timeout is fixed at 900 rather than read from any configuration.
    httpdProp.setProperty("&TIMEOUT&", "900");

    // Set .exe on Windows, "" for UNIX
    if (SecureBIP.isWindows())
    {
      httpdProp.setProperty("&EXE_EXT&", ".exe");
    } else
    {
      httpdProp.setProperty("&EXE_EXT&", "");
    }

    s_log.info("Configuring BIP Configuration file: " + HTTPD_BIP_CONF
        + ", OHS HTTP Port: " + ohsHttpPort + ", ServerName: "
        + serverNameHttp);

    s_log.info("httpdBIPConfRuntimeLoc: " + httpdBIPConfRuntimeLoc);

    s_log.info("getHttpdBIPConfTmplLoc(oracleHome): "
        + getHttpdBIPConfTmplLoc(oracleHome));

    if (this.isAdminHost)
    {
      // The same property set is applied to both files, so staging and runtime stay identical on
      // the admin host.
      SecureOMSCmds.instantiateConfFile(httpdBIPConfStagingLoc,
          getHttpdBIPConfTmplLoc(oracleHome), httpdProp);
    }
    SecureOMSCmds.instantiateConfFile(httpdBIPConfRuntimeLoc,
        getHttpdBIPConfTmplLoc(oracleHome), httpdProp);

    s_log
        .info("Completed   SecureOMSCmds.instantiateConfFile(httpdBIPConfRuntimeLoc,...);");

  }/* end instantiateHttpdConf */

  /**
   * Set the BIP Port properties
   * 
   * @param mpi
   * @throws InvalidPropertyInstanceException
   * @throws SQLException
   */
  public void setSLBOMSProperties(ManagePropertyInstance mpi)
      throws InvalidPropertyInstanceException, SQLException
  {
    if (!bipConfigured) return;

    // Stores whatever ports are current, including -1 when no SLB port is set.
    mpi.setProperty(reposConn,
        SecureBIP.SLB_BIP_HTTP_PORT_PROP, String.valueOf(slbHttpPort),
        OMSPropertyUtil.getPropOmsID(SecureBIP.SLB_BIP_HTTP_PORT_PROP,
            instanceHome, reposConn));

    mpi.setProperty(reposConn, SecureBIP.SLB_BIP_HTTPS_PORT_PROP, String
        .valueOf(slbHttpsPort), OMSPropertyUtil.getPropOmsID(
        SecureBIP.SLB_BIP_HTTPS_PORT_PROP, instanceHome, reposConn));

  }/* end setSLBOMSProperties */

  /**
   * Remove the BIP Port properties
   * 
   * @param mpi
   * @param omsID
   * @throws InvalidPropertyInstanceException
   * @throws SQLException
   */
  public void deleteSLBOMSProperties(ManagePropertyInstance mpi, int omsID)
      throws InvalidPropertyInstanceException, SQLException
  {
    if (!bipConfigured) return;

    // Property ids are resolved from the given omsID rather than from instanceHome, so another
    // OMS's entries can be removed.
    mpi.deleteProperty(reposConn,
        SecureBIP.SLB_BIP_HTTP_PORT_PROP, OMSPropertyUtil
            .getPropOmsID(SecureBIP.SLB_BIP_HTTP_PORT_PROP, omsID, reposConn));

    mpi.deleteProperty(reposConn, SecureBIP.SLB_BIP_HTTPS_PORT_PROP, OMSPropertyUtil
        .getPropOmsID(SecureBIP.SLB_BIP_HTTPS_PORT_PROP, omsID, reposConn));

  }/* end deleteSLBOMSProperties */

  /**
   * Setup the <code>ssl_bip.conf</code> file used by the OHS
   * 
   * @param ohsConsoleHttpsPort
   *          - the OHS Port of the BIP Console (from elsewhere
   *          in <code>ssl.conf</code>
   * @param stagingLoc
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SecureBIPException
   */
  public void configureSSLConf(int ohsConsoleHttpsPort, boolean stagingLoc)
      throws FileNotFoundException, IOException, SecureBIPException
  {
    s_log.info("In configureSSLConf");

    // The entry message is logged even when BIP is not configured.
    if (!bipConfigured) return;

    setServerNameHttps();

    s_log.info("Configuring BIP SSL file: " + SSL_BIP_CONF
        + ", OHS HTTPS Port: " + ohsHttpsPort + ", ServerName: "
        + serverNameHttps);

    // EM ssl.conf modifications

    // Determine the OHS configuration directory
    String ohsConf = (stagingLoc ? this.ohsConfStagingDir : this.ohsConfRuntimeDir);

    String emSSLConf = OHSConfigUtil.getSSLConfLoc(ohsConf);
    String bipSSLConf = (stagingLoc ? this.sslConfStagingLoc : this.sslConfRuntimeLoc);

    s_log.info("ohsConf: " + ohsConf);
    s_log.info("emSSLConf: " + emSSLConf);
    s_log.info("bipSSLConf: " + bipSSLConf);

    // This runs on the EM ssl.conf before cloning. That way the clone carries these lines, and the
    // replacements below can turn them into the "/em" redirect in ssl_bip.conf.
    SecureOMSCmds.replaceLine(emSSLConf, REDIRECT_FOR_EM_SSL_COMMENT,
        REDIRECT_FOR_EM_SSL_COMMENT, true);
    SecureOMSCmds.replaceLine(emSSLConf, REDIRECT_FOR_EM_SSL, REDIRECT_FOR_EM_SSL,
        true);

    // Clone ssl.conf to ssl_bip.
    // NOTE: ssl_bip.conf has the value of the BIP_OHS_HTTPS_PORT
    s_log.info("cloneSSLBIPConfHelper: " + ohsConsoleHttpsPort
        + "::" + serverNameHttps);

    // Throws if ssl.conf does not listen on ohsConsoleHttpsPort, in which case ssl_bip.conf is not
    // produced.
    cloneSSLBIPConfHelper(emSSLConf, bipSSLConf, ohsConsoleHttpsPort,
        serverNameHttps);
    // Runs after the clone because it edits the freshly written ssl_bip.conf in place.
    removeAgentDnld(bipSSLConf);
    SecureOMSCmds.replaceLine(bipSSLConf, REDIRECT_FOR_EM_SSL_COMMENT,
        REDIRECT_FOR_BIP_SSL_COMMENT, true);
    SecureOMSCmds.replaceLine(bipSSLConf, REDIRECT_FOR_EM_SSL, REDIRECT_FOR_BIP_SSL,
        true);

    s_log.info("Leaving configureSSLConf");

  }/* end configureSSLConf */

  /**
   * Helper method to add the BIP LocationMatch.
   * 
   * @throws Exception
   */
  public void addBIPLocationMatch() throws Exception
  {
    if (!bipConfigured) return;

    String[] locationsBIP = { XMLPSERVER_LOCMATCH };
    String[] locDirectivesBIP = { getBIPLocationMatchDirective() };

    if (this.isAdminHost)
    {
      s_log.info("Adding BIP <LocationMatch to  file '"
          + sslConfStagingLoc + "'");
      // serverNameHttps must already be set, by configureSSLConf or setSLBHostFromRepos, before
      // locations are added.
      SecureOMSCmds.addLocations(sslConfStagingLoc, locationsBIP,
          locDirectivesBIP, serverNameHttps);
    }

    s_log.info("Adding BIP <LocationMatch to  file '"
        + sslConfRuntimeLoc + "'");
    SecureOMSCmds.addLocations(sslConfRuntimeLoc, locationsBIP,
        locDirectivesBIP, serverNameHttps);

  }/* end addBIPLocationMatch */
  
  /**
   * Helper method to add the BIP Location.
   * 
   * @throws Exception
   */
  public void addBIPLocations() throws Exception
  {
    if (!bipConfigured) return;

    String[] locationsBIP = { XMLPSERVER_LOC };
    String[] locDirectivesBIP = { getBIPLocDirective() };

    if (this.isAdminHost)
    {
      s_log.info("Adding BIP <Location to file '"
          + sslConfStagingLoc + "'");
      SecureOMSCmds.addLocations(sslConfStagingLoc, locationsBIP,
          locDirectivesBIP, serverNameHttps);
    }

    s_log.info("Adding BIP <Location to file '"
        + sslConfRuntimeLoc + "'");
    SecureOMSCmds.addLocations(sslConfRuntimeLoc, locationsBIP,
        locDirectivesBIP, serverNameHttps);

  }/* end addBIPLocations */

  /**
   * Call the more detailed method that passes this <code>Admin</code> setting
   * 
   * @param ohsConsoleHttpsPort
   * @throws Exception
   */
  public void configureSSLConf(int ohsConsoleHttpsPort) throws Exception
  {
    // The no-argument path returns early here, so the two-argument calls below never reach their
    // own guard with BIP unconfigured.
    if (!bipConfigured) return;

    setServerNameHttps();

    if (this.isAdminHost)
    {
      // Staging is configured before runtime, and only on the admin host.
      configureSSLConf(ohsConsoleHttpsPort, true);
    }

    configureSSLConf(ohsConsoleHttpsPort, false);
  }/* end configureSSLConf */

  /**
   * 
   * @param unlocked
   * @throws Exception
   */
  public void updateBIPMSAttrs(boolean unlocked) throws Exception
  {
    if (!bipConfigured) return;

    SecureOMSCmds.updateMSAttrs(bipMsName, instanceHome, unlocked);

  }/* end updateBIPMSAttrs */

  /**
   * Simple log of the BIP Port summary
   */
  public void logBIPPorts()
  {
    if (bipConfigured)
    {
      s_log.info("SLB BIP HTTP Port     = " + slbHttpPort);
      s_log.info("SLB BIP HTTPS Port    = " + slbHttpsPort);
      s_log.info("BIP MS Port           = " + wlsHttpPort);
      s_log.info("BIP MS SSL Port       = " + wlsHttpsPort);
      s_log.info("BIP OHS Port          = " + ohsHttpPort);
      s_log.info("BIP OHS SSL Port      = " + ohsHttpsPort);
    } else
    {
      s_log.info("BIP Not configured");
    }

  }/* end logBIPPorts */

  // /////////////////////////////////////////////////////////////////////////////
  // / PRIVATE and STATIC methods
  // /////////////////////////////////////////////////////////////////////////////

  /**
   * Set all ports to the undefined value
   */
  private void initializePorts()
  {
    // Parsed from "-1" so undefinedPort is -1. It must run before any getValidBIPPort call.
    this.undefinedPort = Integer.parseInt("-1");

    this.wlsHttpsPort = this.undefinedPort;
    this.wlsHttpPort = this.undefinedPort;
    this.ohsHttpsPort = this.undefinedPort;
    this.ohsHttpPort = this.undefinedPort;
    this.slbHttpsPort = this.undefinedPort;
    this.slbHttpPort = this.undefinedPort;

  }/* end initializePorts */

  /**
   * Convert a configured BIP port to a valid value
   * 
   * @param portString
   * @return
   */
  private int getValidBIPPort(String portString)
  {
    int ret = undefinedPort;

    // null, "", "none" and "0" all map to undefinedPort. Other text must be a decimal integer, or
    // parseInt throws.
    if (!(portString == null || "".equals(portString) || "none"
        .equals(portString)))
    {

      ret = Integer.parseInt(portString);
      if (ret == 0) ret = undefinedPort;
    }

    return ret;

  }/* end getValidBIPPort */

  /**
   * @param oracleHome
   * @return the location of the httpd_bip.conf template
   */
  public static String getHttpdBIPConfTmplLoc(String oracleHome)
  {

    return    oracleHome 
        + File.separator + "sysman" 
        + File.separator + "config"
        + File.separator + HTTPD_BIP_CONF_TMPL;

  }/* end getHttpdBIPConfTmplLoc */

  /**
   * @param ohsConfDir
   *          is ohs_conf_dir or ohs_staging_dir
   * @return the location of the httpd_bip.conf file
   */
  public static String getHttpdBIPConfLoc(String ohsConfDir)
  {

    return ohsConfDir + File.separator + "moduleconf" 
        + File.separator + HTTPD_BIP_CONF;

  }/* end getHttpdBIPConfLoc */

  /**
   * @param ohsConfDir
   *          is ohs_conf_dir or ohs_root_dir
   * @return the location of the ssl_bip.conf file
   */
  public static String getSSLBIPConfFile(String ohsConfDir)
  {
    return ohsConfDir + File.separator + "moduleconf"
        + File.separator + SSL_BIP_CONF;

  }/* end getSSLBIPConfFile */

  /**
   * @param sslConfFile
   *          - location of OOTB ssl.conf file
   * @param sslBIPConfFile
   *          - location of ssl_bip.conf
   * @param consoleHttpsPort
   *          - OHS Port (from ssl.conf)
   * @param serverName
   *          - value for the ServerName directive
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SecureBIPException
   */
  private void cloneSSLBIPConfHelper(String sslConfFile,
      String sslBIPConfFile, int consoleHttpsPort, String serverName)
      throws FileNotFoundException, IOException, SecureBIPException
  {
    String stdLine = null;

    File sslConf = new File(sslConfFile);
    File sslBIPConf = new File(sslBIPConfFile);

    s_log.info("cloning '" + sslConfFile + "' to '" + sslBIPConfFile
        + "'");

    // really just back up...
    if (sslBIPConf.exists()) SecureUtil.createBackup(sslBIPConfFile);
    SecureUtil.createBackup(sslConfFile, sslBIPConfFile);

    FileReader sslConfReader = new FileReader(sslConf);
    FileWriter sslBIPConfWriter = new FileWriter(sslBIPConf);
    BufferedReader fbrd = new BufferedReader(sslConfReader);
    BufferedWriter fbrw = new BufferedWriter(sslBIPConfWriter);

    try
    {

      // write a header
      fbrw.write("##\n");
      fbrw.write("## CAUTION: Edit only the ssl.conf version of\n");
      fbrw.write("##          this file!\n");
      fbrw.write("##\n");
      fbrw.write("## The commands:\n");
      fbrw.write("##        emctl secure ... [oms|lock|unlock]\n");
      fbrw.write("## will replace this file with an edited copy\n");
      fbrw.write("## of ssl.conf (discarding your changes)\n");
      fbrw.write("##\n");
      fbrw.write("## This file contains virtual hosts and other\n");
      fbrw.write("## directives required for the BI Publisher\n");
      fbrw
          .write("## that is integrated with  Enterprise Manager\n");
      fbrw.write("##\n");

      while ((stdLine = fbrd.readLine()) != null)
      {
        // Modify these non-commented lines:
        // <Location /em> to <Location /xmlpserver
        // Listen, <VirtualHost ...> and ServerName

        // The first check is to see if the line is commented. Most of the
        // checking below is nested in this check
        String newLine = stdLine;

        // Only lines whose first non-blank character is not '#' are rewritten; comment lines are
        // copied unchanged.
        if (newLine.trim().indexOf("#") != 0)
        {
          // Only the first "/em>" on the line is replaced, so "<Location /em>" becomes "<Location
          // /xmlpserver>".
          if (stdLine.trim().indexOf("<Location /em>") != -1)
          {
            // <Location /em> to <Location /xmlpserver

            newLine = stdLine.replaceFirst("/em>", "/xmlpserver>");

          } else if (stdLine.trim().indexOf("Listen") == 0)
          {

            // Find the port
            String httpsPortStr = stdLine.replaceAll("Listen", "");
            httpsPortStr = httpsPortStr.trim();

            s_log.fine("found ssl.conf Listen: '" + httpsPortStr
                + "'");

            // Determine if the port is just a port or an ip plus a port
            String ip = "";
            if (httpsPortStr.indexOf(':') != -1)
            { // yes, assume an IP
              ip = httpsPortStr.substring(0, httpsPortStr.indexOf(':'));
              s_log.fine("Listen on specific ip address: '" + ip
                  + "'");
              ip = ip + ":";

              httpsPortStr = httpsPortStr.substring(httpsPortStr
                  .indexOf(':') + 1);
            }
            httpsPortStr = httpsPortStr.trim();

            // determine if there is a comment at the end of the Listen
            int comIndex = httpsPortStr.indexOf("#");
            if (comIndex != -1)
            {
              httpsPortStr = httpsPortStr.substring(0, comIndex - 1);
            }

            // Determine if there is this crud on the end: 8000 https
            String protoSuffix = "";
            // The " https" protocol suffix is stripped before parsing and added back to the
            // rewritten line.
            int tmpIndex = httpsPortStr.indexOf("https");
            if (tmpIndex != -1)
            {
              s_log.fine("Listen suffix present: 'https'");
              httpsPortStr = httpsPortStr.substring(0, tmpIndex)
                  .trim();
              protoSuffix = " https";
            }

            // now httpsPortStr should be the port, yes?
            s_log.fine("Port in ssl.conf is: '" + httpsPortStr
                + "'");

            int httpsPort = Integer.parseInt(httpsPortStr);

            // The Listen port in ssl.conf must equal the EM console HTTPS port passed in. Any
            // other value aborts the clone.
            if (httpsPort != consoleHttpsPort)
              throw new SecureBIPException(
                  "BIP Configuration: Found unexpected port in ssl.conf, should be: "
                      + consoleHttpsPort + " but found " + httpsPort);

            // New port value, to be used for ssl_bip.conf
            newLine = "Listen " + ip + ohsHttpsPort + protoSuffix;

            s_log.fine("replacing with: '" + newLine + "'");
          } else if (stdLine.indexOf("<VirtualHost") != -1)
          {
            String ip = null;
            s_log.fine("found ssl.conf <VirtualHost: '" + stdLine
                + "'");

            String httpsPortStr = stdLine.replaceAll("<VirtualHost",
                "");
            s_log.fine("found ssl.conf ip:port is '" + httpsPortStr
                + "'");

            // Find the colon
            if (httpsPortStr.indexOf(':') != -1)
            {

              // <VirtualHost ip:port>

              int coln = httpsPortStr.indexOf(':');
              String iptmp = httpsPortStr.substring(0, coln);
              ip = iptmp.trim();

              s_log.fine("found ssl.conf ip is: '" + ip + "'");

              // port is after
              String tmpport = httpsPortStr.substring(coln + 1,
                  httpsPortStr.length());

              // The port is the text between the colon and '>'. For example, "<VirtualHost
              // *:7301>" gives ip "*" and port 7301.
              String tmpport2 = tmpport.substring(0, tmpport
                  .indexOf(">"));
              tmpport2 = tmpport2.trim();

              s_log.fine("port is: '" + tmpport2 + "'");

              int httpsPort = Integer.parseInt(tmpport2);

              if (httpsPort != consoleHttpsPort)
                throw new SecureBIPException(
                    "BIP Configuration: Found unexpected port in ssl.conf, should be: "
                        + consoleHttpsPort + " but found "
                        + httpsPort);

              // New port value, to be used for ssl_bip.conf
              newLine = "<VirtualHost " + ip + ":" + ohsHttpsPort
                  + "> #OHS_SSL_BIP_VH";

              s_log.fine("replacing with: '" + newLine + "'");
            }

          } 
          else if (stdLine.indexOf("ServerName") != -1)
          {
            // Every uncommented line containing ServerName is replaced by a single directive using
            // the supplied serverName.
            newLine = "  ServerName " + serverName + "\n";

            s_log
                .fine("found serverName directive, replacing with: '"
                    + newLine + "'");
          }

        }

        // Write it to the buffer
        fbrw.write(newLine + "\n");

      } // End of while for file-read

      // Buffer complted, now flush it to ssl_bip.conf
      fbrw.flush();

    } // End of try

    finally
    {
      if (fbrd != null) fbrd.close();

      if (fbrw != null) fbrw.close();
    }

  }/* end cloneSSLBIPConfHelper */

  /**
   * Remove the entire <Location /agent_download> from ssl_bip.conf
   * 
   * @throws IOException
   * @throws FileNotFoundException
   */
  private void removeAgentDnld(String sslBIPConfFile)
      throws FileNotFoundException, IOException
  {
    String stdLine = null;
    FileReader sslBIPConfReader = new FileReader(sslBIPConfFile);
    String sslBIPConfTmp = sslBIPConfFile + ".tmp";
    FileWriter sslBIPConfWriter = new FileWriter(sslBIPConfTmp);
    BufferedReader fbrd = new BufferedReader(sslBIPConfReader);
    BufferedWriter fbrw = new BufferedWriter(sslBIPConfWriter);
    boolean inAgentDnld = false;

    s_log.info("Removing agent configuration from " + sslBIPConfFile);

    try
    {
      // Lines from the one containing "<Location /agent_download>" through the next "</Location>"
      // are dropped, both inclusive. If no closing tag follows, the rest of the file is dropped.
      while ((stdLine = fbrd.readLine()) != null)
      {
        if (inAgentDnld == false)
        {
          if (stdLine.indexOf("<Location /agent_download>") != -1)
          {
            inAgentDnld = true;
          }
        }

        if (inAgentDnld == true)
        {
          if (stdLine.indexOf("</Location>") != -1) inAgentDnld = false;
          continue;
        }

        fbrw.write(stdLine + "\n");
      }

      fbrw.flush();
    } finally
    {
      if (fbrd != null) fbrd.close();
      if (fbrw != null) fbrw.close();
    }

    // The filtered .tmp copy is passed to createBackup with ssl_bip.conf as the target, after both
    // streams are closed.
    SecureUtil.createBackup(sslBIPConfTmp, sslBIPConfFile);

  }/* end removeAgentDnld */

  /**
   * 
   * @return the &lt;Location /xmlpserver&gt; directive
   */
  private static String getBIPLocDirective()
  {
    String delim = "\n";

    // The trailing blank line separates this block from whatever addLocations writes after it.
    StringBuffer buf = new StringBuffer();

    buf.append("  <Location /xmlpserver>" + delim);
    buf.append("      Require all granted" + delim);
    buf.append("  </Location>" + delim);
    buf.append(delim);

    return buf.toString();

  }/* end getBIPLocDirective */

  /**
   * 
   * @return the &lt;LocationMatch&gt; directive for the BIP web services
   */
  private static String getBIPLocationMatchDirective()
  {

    String delim = "\n";

    StringBuffer buf = new StringBuffer();

    // The pattern matches /xmlpserver/services and every path under it.
    buf
        .append("  <LocationMatch \"/xmlpserver/services.*\">"
            + delim);
    buf.append("      Require all granted" + delim);
    buf.append("  </LocationMatch>" + delim);
    buf.append(delim);

    return buf.toString();

  }/* end getBIPLocationMatchDirective */

  /**
   * 
   * @return boolean indicator whether OS is Windows
   */
  private static boolean isWindows()
  {
    String OS = System.getProperty("os.name").toLowerCase();
    boolean ret = false;

    // Any os.name containing "windows" or "nt", case-insensitively, counts as Windows.
    if (OS.indexOf("windows") > -1 || OS.indexOf("nt") > -1) ret = true;

    return ret;
  }/* end isWindows */

}/* end class SecureBIP */
