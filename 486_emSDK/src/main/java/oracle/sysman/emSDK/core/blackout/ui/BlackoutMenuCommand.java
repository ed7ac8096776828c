/*
 * Controls the blackout entries of a target's menu and carries out what they do. getMenuItem shows
 * or hides each item depending on whether the newer blackout system is enabled; for the start and
 * end items it also checks the BLACKOUT_TARGET privilege. execute reads the "operation" value and
 * takes the target name and type from the page context. It then redirects to the blackouts search
 * page, or for a stop operation looks up the target's active blackouts through BlackoutDAO.
 * Depending on how many it finds, it shows a dialog, opens the stop page or opens a filtered
 * search. Any case that does not return early stores paramsMap back and hands off to the
 * superclass execute.
 */
package oracle.sysman.emSDK.core.blackout.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class represents menu command for Blackouts 
 */

public class BlackoutMenuCommand extends EMNavigationMenuCommand
{
  private static Log4jLogger m_logger = Log4jLogger.getLogger(BlackoutMenuCommand.class);
  private static final String OPERATION = "operation";
  private static final String STOP_BLACKOUT = "STOP_BLACKOUT";
  private static final String STOP_BROWNOUT = "STOP_BROWNOUT";
  private static final String GOTO_TARGET_BLACKOUTS = "GOTO_TARGET_BLACKOUTS";
  /**
   * Passed to getActiveBlackouts as the type flag; execute later compares against the literal 1,
   * so these values must stay 1 and 0.
   */
  private static final int BLACKOUT = 1;
  private static final int BROWNOUT = 0;

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMBlackoutService blkService = EMBlackoutService.getInstance();
    // This single flag decides which of each pair of legacy and "_13c"/"_ng" menu ids is visible;
    // ids matched by none of the branches keep the visibility the superclass gave them.
    boolean newBlackoutSystem = blkService.isBlackouts13CEnabled();
    EMMenuItem mi = super.getMenuItem(emContext);
    String menuID = mi.getId();

    // Legacy ids are shown only while the newer blackout system is off.
    if ("grid_goto_blackouts".equals(menuID)
        || "defaultTarget_goto_blackouts".equals(menuID)
        || "composite_goto_blackouts".equals(
            menuID)
        || "generic_system_goto_blackouts".equals(
            menuID)
        || "AdminGroup_goto_blackouts".equals(menuID)
        || "generic_redundancy_group_goto_blackouts".equals(menuID)
        || "siebel_functional_component_goto_blackouts".equals(menuID)
        || "siebel_key_component_goto_blackouts".equals(
            menuID)
        || "netapp_filer_goto_blackouts".equals(menuID))
    {
      if (newBlackoutSystem)
      {
        mi.setVisible(false);
      }
      else
      {
        mi.setVisible(true);
      }
    }
    else if ("grid_goto_blackouts_13c".equals(menuID)
        || "defaultTarget_goto_blackouts_ng".equals(menuID)
        || "composite_goto_blackouts_ng".equals(
            menuID)
        || "generic_system_goto_blackouts_ng".equals(
            menuID)
        || "AdminGroup_goto_blackouts_ng".equals(menuID)
        || "generic_redundancy_group_goto_blackouts_ng".equals(menuID)
        || "siebel_functional_component_goto_blackouts_ng".equals(menuID)
        || "siebel_key_component_goto_blackouts_ng".equals(
            menuID)
        || "netapp_filer_goto_blackouts_ng".equals(menuID))
    {
      if (newBlackoutSystem)
      {
        mi.setVisible(true);
      }
      else
      {
        mi.setVisible(false);
      }
    }
    else if ("defaultTarget_black_out_ng".equals(menuID)
        || "defaultTarget_end_black_out_ng".equals(
            menuID)
        || "defaultTarget_brownout_ng".equals(menuID)
        || "defaultTarget_end_brownout_ng".equals(
            menuID))
    {
      if (newBlackoutSystem && checkPermission("BLACKOUT_TARGET"))
      {
        mi.setVisible(true);
      }
      else
      {
        mi.setVisible(false);
      }
    }
    return (mi);
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult commandResult = new EMMenuCommandResult();
    // With no repository, the command returns an empty result and never reaches super.execute.
    if (EMServletUtil.isEMRepositoryless())
    {
      return commandResult;
    }
    String operation = (String) getValue(OPERATION);

    ContextObject pageContext = null;

    String targetName = null;
    String targetType = null;
    String blackoutName = null;
    String blackoutGuid = null;
    // paramsMap may be supplied by the menu definition; when it is null, an empty map is used so
    // the later put calls cannot fail.
    Map<String, String> paramsMap = (Map<String, String>) getValue("paramsMap");
    Map<String, String> blackouts = null;
    int isBlackout = BROWNOUT;

    if (paramsMap == null)
    {
      paramsMap = new HashMap<String, String>();
    }

    // With no context or page context, targetName and targetType stay null and are passed on as
    // null parameters.
    if (emContext != null)
    {
      pageContext = emContext.getPageContext();

      if (pageContext != null)
      {
        targetName = pageContext.getName();
        targetType = pageContext.getType();
      }
    }

    if (GOTO_TARGET_BLACKOUTS.equals(operation))
    {
      // The supplied parameters are discarded here. If the redirect fails, the error is logged and
      // control falls through to super.execute with this new map, because operation is not a stop
      // operation.
      paramsMap = new HashMap<String, String>();
      paramsMap.put("searchTargetName", targetName);
      paramsMap.put("searchTargetType", targetType);
      paramsMap.put("target", targetName);
      paramsMap.put("type", targetType);
      String url = "";
      try
      {
        url = "/em/faces/" + URLUtil.getURL("core-blackouts-search", paramsMap);
        NavigationUtil.redirectToPage(url);
        return (commandResult);
      }
      catch (Exception ex)
      {
        m_logger.warn("Error navigating to blackouts search page for target " + targetName + ":"
                      + targetType, ex);
      }
    }

    if (STOP_BLACKOUT.equals(operation) || STOP_BROWNOUT.equals(operation))
    {

      if (STOP_BLACKOUT.equals(operation))
        isBlackout = BLACKOUT;
      else if (STOP_BROWNOUT.equals(operation))
        isBlackout = BROWNOUT;

      try
      {
        // getConnection may return null. Any exception leaves blackouts null, and the empty check
        // below treats that the same as "no active blackout".
        blackouts =
            BlackoutDAO.getInstance().getActiveBlackouts(getConnection(), targetName, targetType,
                                                         isBlackout);
      }
      catch (Exception e)
      {
        m_logger.warn("Error fetching active blackouts on group " + targetName + ":" + targetType,
                      e);
      }
      // With no match, the user sees an information dialog whose message key depends on whether a
      // blackout or a brownout was asked for.
      if (LangUtil.isEmpty(blackouts)) // Display: no active blackout found
      {
        if (isBlackout == 1)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                    "oracle.sysman.eml.admin.rep.blackout.BlackoutResourceBundle",
                                    "BLACKOUT_NO_ACTIVE_BLACKOUT",
                                    "BLACKOUT_NO_ACTIVE_BLACKOUT", true);
        }       
        else
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                    "oracle.sysman.eml.admin.rep.blackout.BlackoutResourceBundle",
                                    "BLACKOUT_NO_ACTIVE_BROWNOUT",
                                    "BLACKOUT_NO_ACTIVE_BROWNOUT", true);
        }
        return (commandResult);
      }
      else if (!LangUtil.isEmpty(blackouts) && (blackouts.size() == 1)) // Go to stop page.  
      {      
        // The map holds exactly one entry here, so the loop just reads it; the key is used as the
        // GUID and the value as the name.
        for (Map.Entry<String, String> blackout : blackouts.entrySet()) {
          blackoutName = blackout.getValue();
          blackoutGuid = blackout.getKey();
        }       
        paramsMap.put("blackoutName", blackoutName);
        paramsMap.put("blackoutGuid", blackoutGuid);
        paramsMap.put("target", targetName);
        paramsMap.put("type", targetType);
        // The stop page is told which kind to stop: "patchBlk" for a blackout and "notifBlackout"
        // for a brownout.
        if (isBlackout == 1)
          paramsMap.put("blkType", "patchBlk");
        else
         paramsMap.put("blkType", "notifBlackout");
        String url = "";
        try
        {
          url = "/em/faces/" + URLUtil.getURL("core-blackouts-stop-blackout", paramsMap);
          NavigationUtil.redirectToPage(url);
          return (commandResult);
        }
        catch (Exception ex)
        {
          m_logger.warn("Error navigating to blackouts search page for target " + targetName + ":"
                        + targetType, ex);
        }
      }
      else // Display active blackouts on page.
      {
        // For two or more active blackouts, the search page opens filtered to active ones for this
        // target. These entries are added on top of any supplied parameters.
        paramsMap.put("searchTargetName", targetName);
        paramsMap.put("searchTargetType", targetType);
        paramsMap.put("blkSearchType", "Active");
        paramsMap.put("target", targetName);
        paramsMap.put("type", targetType);
        String url = "";
        try
        {
          url = "/em/faces/" + URLUtil.getURL("core-blackouts-search", paramsMap);
          NavigationUtil.redirectToPage(url);
          return (commandResult);
        }
        catch (Exception ex)
        {
          // A failed redirect is only logged; execution continues to super.execute with the
          // parameters filled in above.
          m_logger.warn("Error navigating to blackouts search page for target " + targetName + ":"
                        + targetType, ex);
        }
      }
    }

    // The map, possibly rebuilt or extended, is written back under the key read at the start so
    // the superclass navigation uses it.
    putValue("paramsMap", paramsMap);

    //Call super
    return (super.execute(emContext));
  }

  /**
   * Loads the message bundle for the current request and puts blackoutName into the STOP_BLK_MSG
   * pattern as argument {0}. This needs an active FacesContext, because getCurrentRequest reads
   * it.
   */
  public String getStopMessage(String blackoutName)
  {

    ResourceBundle rb =
        NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg",
                          getCurrentRequest());
    String stopMsg = MessageFormat.format(rb.getString("STOP_BLK_MSG"), blackoutName);
    return stopMsg;
  }

  private static HttpServletRequest getCurrentRequest()
  {
    // FacesContext.getCurrentInstance() returns null outside a JSF request, so this only works
    // while a faces request is being processed.
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    return request;
  }

  /**
   * Never throws: a SQLException is logged and any other Throwable is swallowed. In both cases the
   * caller gets null and must cope with it.
   */
  private static Connection getConnection()
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException se)
    {
      m_logger.warn("BlackoutMenuCommand: Could not get repository connection : " + se.getMessage());
    }
    catch (Throwable e)
    {
      // Any other failure leaves the connection null
    }
    return conn;
  }

  /**
   * Checks the named privilege as an EM TargetPermission with no target given. Any exception is
   * logged and counts as not granted.
   */
  private boolean checkPermission(String privilege)
  {
    boolean hasPriv = false;
    String policyType = "EM";
    String className = "oracle.sysman.emSDK.sec.authz.perms.TargetPermission";

    try
    {
      // Prepare a permission descriptor for checking the permission
      PermissionDescriptor pd =
        PermissionDescriptor.createPermissionDescriptor(policyType, className, privilege, null);

      hasPriv = EMAuthzService.checkPermission(pd);
    }
    catch (Exception e)
    {
      m_logger.warn("BlackoutMenuCommand: Error checking privilege : " + e.getMessage());
    }

    return hasPriv;
  }
}
