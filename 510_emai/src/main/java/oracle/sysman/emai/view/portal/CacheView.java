package oracle.sysman.emai.view.portal;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.portal.CacheModel;

/**
 * Backing bean for the cache configuration page; it looks up its model per action instead of
 * holding it.
 */
public class CacheView extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.portal_cache_view";
  private final String NAVIGATION_ID_CACHE_CONFIG = "goto_config";

  public CacheView()
  {
    super();
  }

  /**
   * This method is used to change cache config
   */
  public String editCache()
  {
    CacheModel model = (CacheModel) EMObjectUtil.getEMObject("viewScope.portal_cache_model");
    if (model == null) {
      displayMBeanOperationError("Unexpected Error: Model layer not found");
      return null;
    }
    // On failure the error is queued but the page still navigates to the config outcome, so the
    // message shows on that page.
    boolean success = model.setCacheConfig();
    if (!success) {
      displayMBeanOperationError(model.getErrorDetails());
    }
    // Returned whether or not the update succeeded; only a missing model keeps the user on the
    // current page.
    return NAVIGATION_ID_CACHE_CONFIG;
  }

  /**
   * This method is used to return to Portal home page
   */
  public String returnToPortalHome()
  {
    // Uses the same outcome as editCache, so both land on the same navigation target.
    return NAVIGATION_ID_CACHE_CONFIG;
  }

  /**
   * Display any arbitrary errors dealing with mbean operations.
   * @param error summary of the error 
   */
  protected void displayMBeanOperationError(String error)
  {
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, error, "Check logs for details.");
    FacesContext.getCurrentInstance().addMessage(null, message);
  }
}
