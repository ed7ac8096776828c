package oracle.sysman.core.swb.ui.general;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.view.breadcrumb.EMMenuModel;

/**
 * Breadcrumbs bean providing the parameters for navigating back to the
 * problems home page of the target.
 *
 */
public class SwbBreadcrumbsUiBean  extends EMMenuModel

{
  private String m_targetType;
  private String m_targetName;
    
  public SwbBreadcrumbsUiBean()
  {        
  }
  
  /**
   * Sets the target type used in the home page parameters.
   * @param targetType
   */  
  public void setTargetType(String targetType)
  {      
    m_targetType = targetType;
  }
  
  /**
   * Sets the target name used in the home page parameters.
   * @param targetName
   */  
  public void setTargetName(String targetName)
  {      
    m_targetName = targetName;
  }

  /**
   * Returns the parameters used to navigate back to the problems home page of the current target,
   * as an old-style JSP page. The type and target values are null until their setters are called.
   */
  public Map<String, String> getSwbHomePageParameters() {
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("sdk_navi_param_activity_type", "OLD_PAGE");
    parameters.put("sdk_navi_param_oldpage_path", "/em/console/swb/homeProblems");
    parameters.put("sdk_navi_param_page_encoding", "JSP");
    parameters.put("type", m_targetType);
    parameters.put("target", m_targetName);

    return parameters;
  }

}
