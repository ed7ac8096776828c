package oracle.sysman.as.websphere.uimodel;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Menu command for a websphere cell. The menu id selects either navigation to the cell members tab
 * or a refresh-cell action outcome.
 */
public class WebsphereProcessControlMenuCommand 
extends EMNavigationMenuCommand
{
  /**
   * Class logger.
   */
  private static LoggerWrapper s_log = LoggerWrapper
      .getLogger(WebsphereProcessControlMenuCommand.class);

  //  URL of tab being switched to
  private static final String membersURL = "/console/thirdparty/websphere/cellmembers";
  // name of tab being switched to
  private static final String tabName = "CellMembers";
  
  
  //  Context for Server list
  private static final String ctxType = "applicationServers";

  /**
   * Menu ids dispatched in execute; any other id yields a null result.
   */
  private static final String processControlID = "goto_as_websphere_cell_process_control";
  private static final String REFRESH_CELL_ID = "goto_as_websphere_refresh_cell";


  /**
   * Implementation of execute()
   * 
   *@see oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand#execute(EMContext context)
   * Dispatches to the handler for the menu id and returns its
   * EMMenuCommandResult, or null for an unknown id or on error.
   */
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // Any exception is logged at debug level only, and the caller receives null in the same way as
    // for an unknown menu id.
    try
    {
      s_log.debug("WebsphereProcessControlMenuCommand:execute called");
      String menuId = getId();
      if (menuId.equals(processControlID))
        return gotoProcessControl(emContext);
      else if (menuId.equals(REFRESH_CELL_ID))
        return gotoRefreshCell(emContext);
    }
    catch (Exception ex)
    {
      s_log.debug("Exception:"+ex.getMessage(), ex);
    }
    return null;
  }

  /**
   * Builds a link to the cell members tab for the current page target. The query properties carry
   * the target name and type, the tab name, and the server-list context type.
   */
  public EMMenuCommandResult gotoProcessControl(EMContext emContext)
  {
    EMMenuCommandResult result = new EMMenuCommandResult();

    // Construct the properties map
    ContextObject con = emContext.getPageContext();
    String targetType = con.getType();
    String targetName = con.getName();

    Map<String, String> prop = new HashMap<String, String>();

    prop.put("target", targetName);
    prop.put("type", targetType);
    prop.put("tabName", tabName);
    prop.put("ctxType", ctxType);

    String URL = URLUtil.getDestination(membersURL, prop);

                                  // Set the URL in the command result object
    result.setUrl(URL);
    return result;
  }

  /**
   * No URL is set; the result carries only the action outcome, which reuses the refresh menu id.
   */
  public EMMenuCommandResult gotoRefreshCell(EMContext emContext)
  {
    EMMenuCommandResult result = new EMMenuCommandResult();

    ContextObject con = emContext.getPageContext();
    String targetType = con.getType();
    String targetName = con.getName();

    result.setActionOutcome(REFRESH_CELL_ID);
    return result;
  }
}
