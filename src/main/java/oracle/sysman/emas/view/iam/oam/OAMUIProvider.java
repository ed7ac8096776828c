/*
 * Supplies the OAM-specific behaviour of the support workbench UI: where a user who is not logged
 * in gets sent, which related links a page shows and whether the menu is visible.
 * redirectIfNotLoggedIn first looks up the target and its agent; if the agent's monitoring plugin
 * is older than MIN_FMW_PLUGIN_VERSION, it returns the SWB info page URL. Otherwise it returns
 * null when a host credential reference exists and either the target is unavailable or WLS
 * credentials are in the session. Failing both, it records the success URL and builds the login
 * URL, which carries the target and its deployed WebLogic server. isMenuVisible hides the menu for
 * 10.x and 11.1.1 target versions.
 */
package oracle.sysman.emas.view.iam.oam;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwUiProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OAMMsg;

/**
 * This class extends the FmwUiProvider class to provide the SWB specific information for OAM/OIM
 * targets.
 * 
 * 
 */
public class OAMUIProvider extends FmwUiProvider
{
  private static LoggerWrapper s_logger       = LoggerWrapper.getLogger(OAMUIProvider.class);

  /**
   * Compared field by field as numbers, so for example "12.1.0.10.0" is above this value.
   */
  private static final String  MIN_FMW_PLUGIN_VERSION = "12.1.0.5.0";
  
  
  //Overriding the redirectIfNotLoggedIn method to redirect to the SWB info page
  //if the version of the plugin is lesser than MIN_FMW_PLUGIN_VERSION
  @Override
  public String redirectIfNotLoggedIn(PageInfo pageInfo, PageId pageId) {
       
        HttpServletRequest servletRequest = pageInfo.getServletRequest();
        
        String targetType    = getTargetType();
        String targetName    = getTargetName();
        // The WLS credential GUID read from the session is used later only to decide whether to
        // skip the login redirect.
        String wlsCredGuid   = FmwSwbLoginUtil.getWlsCredGuidFromSession(servletRequest, targetType, targetName);
        
        // Lookup failures are swallowed and a null manager is skipped, so inst stays null and the
        // plugin version check is bypassed.
        TargetInstance inst = null;
        try
        {
            TargetManager tMgr = TargetManager.getInstance();
            if (tMgr != null)
              inst = tMgr.getTargetInstance(targetName, targetType);
        }
        catch (Exception e)
        {
            
        }
        
        //Check if the plugin is 12.1.0.5 or greater than redirect to the login page
        Map<String, String>  properties = new HashMap<String, String>();
        // The same map feeds both possible redirect URLs; type1/target1 are added to it only on
        // the login path.
        properties.put("type", targetType);
        properties.put("target", targetName);
        
        if(inst != null){
        
            String emd_url = inst.getEmdUrl();
            if (emd_url != null && emd_url.trim().length() >0)
            {
                 int hostStartIndex = emd_url.indexOf("//") +2;
                 String agentName = emd_url.substring(hostStartIndex, emd_url.indexOf("/emd")); 
                 String fmwMonitoringPluginVersion = FMWPlugin.getAgentDiscoveryPluginVersion(agentName);

                final Locale locale = NLSUtil.getClientLocale();
                ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg", locale);
                
                 // Redirects only when the plugin version is known and is lower than the
                 // minimum.
                 if (fmwMonitoringPluginVersion != null && (new EMPluginVersion(MIN_FMW_PLUGIN_VERSION).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0))
                 {
                   // Example: a plugin version of "12.1.0.4.0" is below "12.1.0.5.0", so compareTo
                   // returns a positive value and the user goes to the info page instead of
                   // logging in.
                   String urlPath = EMServletUtil.getFacesServletPath(pageInfo.getServletContext()) + "/as-iam-oam-swbInfo";
                   String url = URLUtil.getURL(urlPath, properties, pageInfo.getQueryParams());
                   return url;
                 }
            }
        
        }//if inst != null
         
      

        // Do not redirect to the login page if we have a host credential reference and either
        // the target is not available or WLS credentials are already in the session.
        if (SwbLoginHelper.getInstance().getHostCredentialReference(servletRequest, targetType, targetName) != null)
        {
            if (!isTargetAvailable(pageInfo) || wlsCredGuid != null)
                return null;
        }

        // Before redirecting to the login page, make sure that we will be able to return to the
        // page that we came from after login.
        FmwSwbLoginUtil.setSuccessUrlFromRequestUri(servletRequest);

        // We need to get the deployed J2EE Server for a
        // SWB <target,type,target1,type1> authentication
      
        String serverName = null;
        try
        {
          // The returned connection is not kept; the call makes a missing database connection fail
          // early with a localized EMSystemException, which the catch below turns into a
          // RuntimeException.
          getDBConnection();
          serverName = FmwSwbLoginUtil.getDeployedServer(targetName, targetType);

          // The deployed server is passed as the second target pair (type1/target1) so the login
          // page can authenticate against that WebLogic server too.
          String targetType1 = "weblogic_j2eeserver";
          String targetName1 = serverName;
          properties.put("type1", targetType1);
          properties.put("target1", targetName1);
        }
        catch (Exception tEx)
        {
          // Any failure here ends the request with a RuntimeException; there is no fallback URL.
          s_logger.log(Level.SEVERE, "Error retrieving server instance: ", tEx);
          throw (new RuntimeException("Error retrieving server instance:", tEx));
        }
        // Query parameters of the current page are carried over into the login URL alongside the
        // target properties.
        String urlPath = EMServletUtil.getFacesServletPath(pageInfo.getServletContext()) + "/as/swb/fmw/swbFmwLogin";
        String url = URLUtil.getURL(urlPath, properties, pageInfo.getQueryParams());
        return url;
  }

      
    
    /**
     * Always returns a one-element array holding the IPS configuration link built from the request
     * and the current URL.
     */
    public Link[] getRelatedLinks(PageInfo pageInfo, PageId pageId, String currentUrl) throws DiagException {
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Vector<Link> links = new Vector<Link>();
        links.add(getIpsConfigLink(request, currentUrl));
        
        Link path[] = new Link[links.size()];
        links.copyInto(path);
        
        return path;        
    }

    
    
    /**
     * Returns the execution context's connection; on SQLException it logs the DB_CONNECTION_ERROR
     * text from the BIMsg bundle and throws an EMSystemException of type INFO with that text.
     */
    private Connection getDBConnection() {
      Connection connection = null;
      try {
        connection = EMExecutionContext.getExecutionContext().getConnection();
      }
      catch(SQLException e) {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.bi.BIMsg", locale);
        String errorMessage = rb.getString("DB_CONNECTION_ERROR");
        s_logger.error(errorMessage, e);
        LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
        throw new EMSystemException(MessageType.INFO, conciseMesage, null);
      }
      return connection;
    }
    

    
    private String getAdminServerTargetName(String targetName, String targetType, Connection conn) throws EMSystemException {
        TargetInstance tInst;
        tInst = getAssocTargetInstance(conn, targetName, targetType, "managedBy");

        String targetNameAdmServer = null;
        if (tInst != null) {
            targetNameAdmServer = tInst.getName();
        }

        return targetNameAdmServer;
    }

    
    private TargetInstance getAssocTargetInstance(Connection conn, String target, String type, String assocName) {
        TargetManager tgtManager = TargetManager.getInstance();
        TargetInstance tgtInstance = null;
        try {            
            Collection<TargetInstance> tgtInstances = tgtManager.getAssociatedTargets(target, type, assocName, conn);
            if (!tgtInstances.isEmpty()) {
                Iterator itr = tgtInstances.iterator();
                // keeps the last associated target
                while (itr.hasNext()) {
                    tgtInstance = (TargetInstance)itr.next();
                }
                s_logger.debug("### getAssociationsForMember tgtInstance"  + tgtInstance);                
            }
            return tgtInstance;
        } catch (TargetException te) {
            LocalizedMessage conciseMessage = new LocalizedMessage(OAMMsg.class.getName(), "GET_ASSOCTARGETS_ERROR",
                                                                   new Object[] { assocName, target });
            throw new EMSystemException(MessageType.ERROR, conciseMessage, null);
        }                
    }

    
    /**
     * Returns false when the target cannot be found, and true when it is found but has neither an
     * "appVersion" nor a "version" property.
     */
    public boolean isMenuVisible ()
    {
      // find() matches anywhere in the version string, so "10." or "11.1.1" need not be at the
      // start; e.g. "11.1.1.7.0" and "10.1.4" hide the menu, while "11.1.2.3.0" shows it.
      Pattern dogwood = Pattern.compile ("10\\.");
      Pattern pattern = Pattern.compile ("11\\.1\\.1");

      TargetInstance inst = null;
      try
      {
        TargetManager tMgr = TargetManager.getInstance ();
        inst = tMgr.getTargetInstance (getTargetName (), getTargetType ());
      }
      catch (Exception e)
      {
      }

      if (inst != null)
      {
        String versionStr = inst.getProperty ("appVersion");
        if (versionStr == null)
        {
          // Fall back to the "version" property of the target instance
          versionStr = inst.getProperty ("version");
        }
        final Matcher dwmatcher = dogwood.matcher (versionStr == null ? "" : versionStr);
        final Matcher matcher = pattern.matcher (versionStr == null ? "" : versionStr);
        if (versionStr != null && ((dwmatcher.find ()) || (matcher.find ())))
        {
          return false;
        }
        else
          return true;
      }
      // Reached only when the target lookup failed or returned null.
      return false;
    }
}
