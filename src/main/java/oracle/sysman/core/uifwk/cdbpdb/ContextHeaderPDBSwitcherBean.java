package oracle.sysman.core.uifwk.cdbpdb;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.navigation.URLUtil;

public class ContextHeaderPDBSwitcherBean
{
    // check to see if CDB-PDB switch is required
    private boolean         cdbPdbSwitcherRequired    = false;
    private String          taskFlowId;
    private static final String NON_KEY_ATTRS         = "nonKeyAttrs";
    
    /**
     * Getter for CDB-PDB switcher required
     * @return cdbPdbSwitcherRequired
     */
    public boolean isCdbPdbSwitcherRequired()
    {
        // Only if task flow id is not null then CDB-PDB switcher required should be true
        if(cdbPdbSwitcherRequired && (taskFlowId == null || taskFlowId.length() == 0))
        {
            cdbPdbSwitcherRequired = false;
        }
        return cdbPdbSwitcherRequired;
    }
    
    /**
     * Setter for CDB-PDB switcher required
     */
    public void setCdbPdbSwitcherRequired(boolean cdbPdbSwitcherRequired)
    {
        this.cdbPdbSwitcherRequired = cdbPdbSwitcherRequired;
    }
    
    /**
     * Getter for task flow id
     * @return taskFlowId
     */
    public String getTaskFlowId()
    {
        return taskFlowId;
    }
    
    /**
     * Setter for task flow id
     */
    public void setTaskFlowId(String taskFlowId)
    {
        this.taskFlowId = taskFlowId;
    }
    
    /**
     * Getter for view id
     * @return String
     */
    public String getViewId()
    {
        // getLogicalViewId() will map the actual view ID to the logical view id
        return CoexistUtil.getLogicalViewId();
    }
    
    /**
     * Getter for page parameters
     * @return map
     */
    public Map getPageParams()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
    
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();
    // keyAttrs must already be in view scope; both branches below read it without a null check.
    Map<String, Object> keyAttrs = (Map<String, Object>) viewScope.get("keyAttrs");
    String viewId = facesContext.getViewRoot().getViewId();
    
    Map<String, Object> pageParams = new HashMap<String, Object>();
    
    // Coexist wrapper pages carry their parameters inside the bookmark URL rather than in view
    // scope, so they are parsed out of it.
    if("/sdk/nonFacesWrapper".equals(viewId))
    {
      String coexistBookMark = (String) keyAttrs.get("coexistBookMark");
      HashMap pageProperties = URLUtil.parseUIXPageProperties(request, response, coexistBookMark);
      HashMap queryParams = URLUtil.parseQueryParams(coexistBookMark);
      // Query parameters are added last, so they override page properties that share a key.
      pageParams.putAll(pageProperties);
      pageParams.putAll(queryParams);
    }
    else
    {
      // Non-key attributes are optional and are applied after keyAttrs, so they win on duplicate
      // keys.
      Map<String, Object> nonKeyAttrs = (Map<String, Object>)viewScope.get(NON_KEY_ATTRS);
      pageParams.putAll(keyAttrs);
      if (nonKeyAttrs != null)
        pageParams.putAll(nonKeyAttrs);
    }
    
    return pageParams;
  }
}
