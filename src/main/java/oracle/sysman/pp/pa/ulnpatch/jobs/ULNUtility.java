/*
 * Prepares parameters for the ULN download scripts as a job command. executeCommand opens a
 * repository connection, resolves three software library component paths to URN strings, reads the
 * proxy through getProxy, and adds eight named parameters to the job in one call. getProxy must
 * run before the proxy URL is built, because it sets the proxyProtocolType field that becomes the
 * URL prefix. Either caught exception type writes a localized message, logs, and returns {4, 7};
 * otherwise {5, 0} is returned, and the connection is closed on every path.
 */
package oracle.sysman.pp.pa.ulnpatch.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.admin.rep.proxy.Proxy;
import oracle.sysman.eml.admin.rep.proxy.Util;
import oracle.sysman.eml.ecm.hostpatch.HostPatchManager;
import oracle.sysman.eml.ecm.hostpatch.RepositoryConnService;
import oracle.sysman.pp.pa.PAUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ULNUtility implements CommandExecutor, LongRunningCommand
{

  private static final String    SCRIPT_URN_PARAM         = "scriptURN";
  private static final String    DWLD_SCRIPT_URN          = "dwldScriptURN";   // download advisories
  private static final String    DWLD_PREREQ_URN          = "prereqScriptURN"; // prereq script
  private static final String    IS_PROXY_SET             = "isProxySet";
  private static final String    PROXY_URL                = "proxyURL";
  private static final String    PROXY_PORT               = "proxyPort";
  private static final String    PROXY_USER               = "proxyUser";
  private static final String    PROXY_PWD                = "proxyPwd";
  /**
   * Instance state written by getProxy and read when proxyURL is assembled, so concurrent
   * executeCommand calls on one instance would share it.
   */
  private String                 proxyProtocolType        = "https";

  public static final String     DWLD_ADV_COMP            = "Patching/Stage Server Up2date Component/10.2.0.4.0/Linux/Components/Download Advisories";
  public static final String     DWLD_CHANNELS_COMP       = "Patching/Stage Server Up2date Component/10.2.0.4.0/Linux/Components/Download RPM Packages";
  public static final String     PREREQ_COMMP             = "Patching/Stage Server Up2date Component/11.1.0.1.0/Components/RPM Repository Server Setup Utility script";
  private static final Logger s_logger = Logger.getLogger("oracle.sysman.pp.pa.ulnpatch.jobs.ULNUtility");

  public ULNUtility()
  {
  }


  /*
   * Looks up the URNs of the ULN download components and the proxy
   * settings, and adds them as job parameters.
   * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
   */
  @Override
  public int[] executeCommand(final String cmdName, final HashMap params, final CommandManager mgr)
  {
    // Result on success; both catch blocks overwrite the two slots with 4 and 7 before returning.
    int[] retVal = new int[]
    {
        5,
        0
    };
    Connection conn = null;
    try
    {
      // The connection comes from the command manager and is closed in the finally block, which
      // also runs after the early returns in the catch blocks.
      conn = mgr.getConnection();
      HostPatchManager.getInstance();
      String currentEMUser = HostPatchManager.getCurrentEMUser(conn);
      // Must come before anything reads proxyProtocolType, since this call sets that field to
      // https or http.
      Proxy proxy = getProxy(conn);
      @SuppressWarnings("unused")
      ComponentUtil compUtil = new ComponentUtil(conn, currentEMUser);
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();


      // A ComponentException from any of these three lookups skips all parameter setup and returns
      // the failure codes.
      URN prereqUrn = compMgr.getURNForInternalPath(ULNUtility.PREREQ_COMMP);
      URN dwldPkgsUrn = compMgr.getURNForInternalPath(ULNUtility.DWLD_CHANNELS_COMP);
      URN dwldAdvUrn = compMgr.getURNForInternalPath(ULNUtility.DWLD_ADV_COMP);


      // Converting them to string
      String prereqUrnStr = prereqUrn.toString();
      String dwldPkgsUrnStr = dwldPkgsUrn.toString();
      String dwldAdvUrnStr = dwldAdvUrn.toString();

      // These defaults give every proxy parameter an empty value when there is no valid proxy, so
      // the array below always holds eight entries.
      String isProxySet = "false";
      String proxyURL="";
      String proxyPort ="";
      String proxyUser="";
      String proxyPwd="";

      // check for valid proxy
      boolean proxySet = RepositoryConnService.isValidProxy(proxy);
      if(proxySet)
      {
        isProxySet = "true";
        proxyURL=proxyProtocolType+"://" +proxy.getHost();
        proxyPort = String.valueOf(proxy.getPort());
        proxyUser = proxy.getProxyUser();
        proxyPwd = proxy.getProxyPasswd();
      }

      //params for script URN
      Parameter[] scriptParam = new Parameter[8];
      // The packages download URN goes under scriptURN, the advisories URN under dwldScriptURN and
      // the prerequisite URN under prereqScriptURN, so readers look them up by these names.
      scriptParam[0] = new Parameter(DWLD_PREREQ_URN, prereqUrnStr);
      scriptParam[1] = new Parameter(DWLD_SCRIPT_URN, dwldAdvUrnStr);
      scriptParam[2] = new Parameter(SCRIPT_URN_PARAM, dwldPkgsUrnStr);
      scriptParam[3] = new Parameter(IS_PROXY_SET, isProxySet);
      scriptParam[4] = new Parameter(PROXY_URL, proxyURL);
      scriptParam[5] = new Parameter(PROXY_PORT, proxyPort);
      scriptParam[6] = new Parameter(PROXY_USER, proxyUser);
      scriptParam[7] = new Parameter(PROXY_PWD, proxyPwd);

      // Parameters are added only after every lookup has succeeded, so a failure adds none of
      // them.
      mgr.addJobParams(scriptParam);

    }
    catch (final SQLException se)
    {
      // Both catch blocks report the same bundle key, so the user sees the same message for a
      // database error and a component lookup error; only the log line keeps the exception text.
      final String err = PAUtils.getString("oracle.sysman.pp.pa.ulnpatch.rb.ULNResourceBundle", "FAILED_TO_GET_COMPURN");
      PAUtils.writeCommandMsg(mgr, err);
      s_logger.severe("Failed to get the component URNs, with exception, " + se, new Object[] {});
      retVal[0] = 4;
      retVal[1] = 7;
      return retVal;
    }
    catch (final ComponentException ce)
    {
      final String err = PAUtils.getString("oracle.sysman.pp.pa.ulnpatch.rb.ULNResourceBundle", "FAILED_TO_GET_COMPURN");
      PAUtils.writeCommandMsg(mgr, err);
      s_logger.severe("Failed to get the component URNs, with exception, " + ce, new Object[] {});
      retVal[0] = 4;
      retVal[1] = 7;
      return retVal;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return retVal;
  }


  // Fetches the https proxy, falling back to the http proxy if it is not valid
  private Proxy getProxy(Connection conn)
  {
    Proxy proxy = null;
    try
    {
      proxy = Util.fetchMetalinkProxy(conn, "https");
      proxyProtocolType = "https";
      // If the http proxy is also invalid it is still returned, with proxyProtocolType set to
      // http; executeCommand checks validity again and then sends empty proxy values.
      if(!RepositoryConnService.isValidProxy(proxy))
      {
        proxy = Util.fetchMetalinkProxy(conn, "http");
        proxyProtocolType = "http";
      }
    }
    catch(SQLException e)
    {
      // On a database error this returns null; if the first fetch threw, proxyProtocolType keeps
      // its earlier value.
      proxy = null;
    }

    return proxy;
  }
}
