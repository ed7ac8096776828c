package oracle.sysman.core.uifwk.ui.transientMenu;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model bean for the em:transientMenu component
 *
 */
public class TransientMenuBean extends EMObject
{
  private static final Logger   LOG                       = Logger.getLogger(TransientMenuBean.class);

  private String                menuId;

  /**
   * Constructor
   */
  public TransientMenuBean()
  {
    super();
  }

  /**
   * Getter for the menuId property
   * @return The menuId
   */
  public String getMenuId()
  {
    return menuId;
  }

  /**
   * Setter for the menuId property
   * @param menuId The menuId
   */
  public void setMenuId(String menuId)
  {
    this.menuId = menuId;
  }

  /**
   * Only these ids may reach the generated script, so a request parameter can never inject
   * arbitrary text into redirectMenu.
   */
  private static final String[] VALID_MENU_IDS = { "defaultTarget_diagnostics_swb",
                                                   "defaultTarget_goto_admin_access",
                                                   "defaultTarget_remove_target",
                                                   "defaultTarget_add_to_groups",
                                                   "defaultTarget_save_latest_config" };

  /**
   * Initialize the menu and the menu peer
   */
  public void initializeMenu()
  {
    // The component attribute takes precedence; the request parameter is only a fallback.
    if (menuId == null)
    {
      // Fall back to the request parameter when the attribute is not set
      menuId = getMenuIdFromRequest();
    }

    if (isValidMenuId(menuId))
    {
      // Redirect to the menu peer once the menu is loaded
      String script = String.format("redirectMenu('emT:%s');", menuId);
      AdfUtil.addScript(script); // Queues script to be executed in JS after this request is processed by framework
    }
    else
    {
      // Invalid or missing ids still emit a script so the client is redirected to the error peer
      // instead of waiting.
      String script = String.format("redirectMenu('Error');");
      AdfUtil.addScript(script);
      LOG.severe("Invalid or missing menuId in request: " + menuId, new Object[0]);
    }
  }

  //
  // Retrieve the menuId from the HTTP request parameters
  //
  private String getMenuIdFromRequest()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Returns null outside a JSF request, which isValidMenuId then rejects.
    if (facesContext != null)
    {
      return facesContext.getExternalContext().getRequestParameterMap().get("menuId");
    }
    return null;
  }

  //
  // Verify that the specified menuId was provided properly, i.e., is one of the expected ones
  //
  private boolean isValidMenuId(String menuId)
  {
    // An explicit null check keeps the loop free of null handling.
    if (menuId == null)
      return false;

    for (String validID : VALID_MENU_IDS)
    {
      if (validID.equals(menuId))
        return true;
    }
    return false;
  }
}
