/*
 * Builds the navigation result for a menu command and, when the item id is
 * "true_cache_cdb_goto_mntr_config_db", adds a returnUrl parameter that points at the current
 * target's home page. execute takes the superclass result, starts from the configured "paramsMap"
 * value or an empty map, and attaches a copy of that map to the result. At construction the
 * instance registers itself as the visible checker under "menuItemRenderCriteriaMap".
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class TrueCacheCDBNavigationMenuCommand extends EMNavigationMenuCommand
{
  private Logger m_logger = Logger.getLogger(TrueCacheCDBNavigationMenuCommand.class);
  private String m_amTarget = "";
  private String m_vpcUser = "", m_dbTimeZone = "", m_dbTimeZoneDelta = "";
  private String m_dbGuid = "";
  /**
   * The instance initializer fills this field before the constructor body runs, so
   * registerVisibleChecker, including any override, finds a non-null map.
   */
  protected HashMap m_visibleCheckers;
  {
      m_visibleCheckers = new HashMap();
  }

  public TrueCacheCDBNavigationMenuCommand()
  {
    registerVisibleChecker();
  }
  
  protected void registerVisibleChecker()
  {
    m_visibleCheckers.put("menuItemRenderCriteriaMap", this);
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);

    
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
   
    String id =  this.getId();
    // When no "paramsMap" value is configured, a fresh empty map is used, so the result still gets
    // a parameters map.
    Map<String, String> paramsMap = (Map<String,String>) this.getValue("paramsMap");

    if (paramsMap == null)
    {
        paramsMap = new HashMap<String, String>();
    }
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

    if ("true_cache_cdb_goto_mntr_config_db".equals(id))
    {
        // The URL is built from the current request and the page's target name and type.
        String returnurl = RacLinkingUtil.getHomepageURL(request, targetName,targetType);
        paramsMap.put("returnUrl", returnurl);
        paramsMap.put("returnUrl", returnurl);
    }

    // The result receives a new HashMap copy, so later changes to paramsMap do not reach it.
    cmdResult.setParamsMap(new HashMap(paramsMap));

    return cmdResult;
  }

  /**
   * Puts type, target and a home-page returnUrl for the current page's target into the parameters,
   * attaches a copy to the given result and returns that same result.
   */
  protected EMMenuCommandResult setReturnUrlForDB(EMContext emContext, EMMenuCommandResult cmdResult)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    
    Map<String, String> paramsMap = (Map<String,String>) this.getValue("paramsMap");

    if (paramsMap == null)
    {
        paramsMap = new HashMap<String, String>();
    }

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

    paramsMap.put("type", targetType);
    paramsMap.put("target", targetName);
    String returnurl = RacLinkingUtil.getHomepageURL(request, targetName,targetType);
    paramsMap.put("returnUrl", returnurl);
    cmdResult.setParamsMap(new HashMap(paramsMap));

    return cmdResult;
  }


}
