/*
 * Serves a quick-search menu for executions: it builds drop-down items for work repositories and
 * execution types, and a list of query links that each carry a label, icon, label key and count.
 * All data comes from the view-scoped quick-search model, whose counts and search values the
 * constructor initializes. navigateToExecutionsTab runs the model's query for a label key read
 * from page-flow scope, passes the resulting search parameters to the page-flow session backing
 * bean when one exists, and returns a navigation outcome. The inner link classes carry either a
 * clickable query or a header row.
 */
package oracle.sysman.emai.view.odi.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.odi.NameValueBean;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.ViewUtil;
import oracle.sysman.emai.model.odi.search.ExecutionQuickSearchModel;
import oracle.sysman.emai.view.odi.LPESessionBackingBean;

/**
 * 
 *
 * Execution Quick search menu view model.
 *
 */
public class ExecutionQuickSearchView 
{

    private static final Logger   sLog = Logger.getLogger(ExecutionQuickSearchView.class);

    private List<SelectItem> workRepositorySelItems;

    private List<IExecutionQueryLink> allLinks;

    private List<SelectItem> executionTypesSelItems;

    
    /**
     * Init the quick search model VB with required values.
     */
    public ExecutionQuickSearchView() 
    {
      // The model counts read later by _buildExecutionLinks are set up here; a failure is only
      // logged.
      try {
        ExecutionQuickSearchModel eqsm = (ExecutionQuickSearchModel) EMObjectUtil.getEMObject("viewScope."+"lpe_sess_search_model");
        eqsm.initWorkRepSessLpeErrCount();
        eqsm.initSearchValues();
      }
      catch (Exception e) {
        sLog.log(Level.WARNING, e.getMessage());
      }
    }

    public String getRelatedLinks() 
    {
        return null;
    }

    /**
     * Return work repositories with description. 
     */
    public List<SelectItem> getWorkRepositorySelItems () {
      
      // A new list is built on each call; if the model lookup fails, the list is returned empty.
      workRepositorySelItems = new ArrayList<>();
      List<NameValueBean<String>> workRepoList = new ArrayList<>();
      
      try {
        
        ExecutionQuickSearchModel eqsm = (ExecutionQuickSearchModel) EMObjectUtil.getEMObject("viewScope."+"lpe_sess_search_model");
        
        Map<String, String> workComboValues = eqsm.getWorkMasterAssoc(); 
        
        if (!workComboValues.isEmpty()) {
          for (Map.Entry<String, String> entry : workComboValues.entrySet()) {
            // Arguments follow the same order as in getExecutionTypes, display text then code, so
            // map values become the text and map keys the codes.
            workRepoList.add(new NameValueBean<String>(entry.getValue(), entry.getKey()));  
          }
        }
        
        // Each returned map is read as one entry: its first key becomes the item value and the
        // string it maps to becomes the label.
        List<Map> items = ViewUtil.convertToSelectItemsWithDescription(workRepoList);
        
        for (Map map : items) {
          String[] keys = (String[]) map.keySet().toArray(new String[0]);
          String key = keys[0];
          workRepositorySelItems.add(new SelectItem(key, (String) map.get(key)));
        }
      }
      catch (Exception e) {
        sLog.log(Level.WARNING, e.getMessage());
      }
      
      return workRepositorySelItems;
    }

    /**
     * Return recent execution types with description. 
     */
    public List<SelectItem> getExecutionTypes () {
      
      executionTypesSelItems = new ArrayList<>();
      List<NameValueBean<String>> execTypesList = new ArrayList<>();
      
      // Three fixed types in this order, each a localized label paired with a constant code.
      execTypesList.add(new NameValueBean<String>(OdiUtil.getString("SESSIONS"), 
              "SESSION"));
      execTypesList.add(new NameValueBean<String>(OdiUtil.getString("LOADPLAN_EXECS"), 
              "LOAD_PLAN_EXECUTION"));
      execTypesList.add(new NameValueBean<String>(OdiUtil.getString("ALL"), 
              "ALL"));
      
      List<Map> types = ViewUtil.convertToSelectItemsWithDescription(execTypesList);
      
      for(Map map : types){
          String key = ((String[]) map.keySet().toArray(new String[0]))[0];
          executionTypesSelItems.add(new SelectItem(key, (String) map.get(key)));
      } 
      
      return executionTypesSelItems;
    }
  
    /**
     * Build links. 
     */
    protected void _buildExecutionLinks() {
      
      
      // No try block here, so a lookup failure propagates out of getAllLinks. allLinks must
      // already hold a list; getAllLinks sets it first.
      ExecutionQuickSearchModel eqsm = (ExecutionQuickSearchModel) EMObjectUtil.getEMObject("viewScope."+"lpe_sess_search_model");
      
      // Each link uses the same string as the resource key for its label and as its label key,
      // together with the matching count from the model.
      allLinks.add(new ExecutionQueryLink(OdiUtil.getString(
          "SESSION_WITH_ERRORS"), 
          "/ai/odi/images/error.gif", "SESSION_WITH_ERRORS", eqsm.getErrSessCnt()));

      allLinks.add(new ExecutionQueryLink(OdiUtil.getString(
          "SESSION_WITH_ERROR_RECORDS"), 
          "/ai/odi/images/execution_recent_launch.png", 
          "SESSION_WITH_ERROR_RECORDS", eqsm.getErrRecsSessCnt()));

      allLinks.add(new ExecutionQueryLink(OdiUtil.getString("LPE_WITH_ERRORS"), 
          "/ai/odi/images/lp_error.png", "LPE_WITH_ERRORS", eqsm.getErrLpeCnt()));

      allLinks.add(new ExecutionQueryLink(OdiUtil.getString(
          "LPE_WITH_ERROR_RECORDS"), 
          "/ai/odi/images/execution_recent_launch.png", 
          "LPE_WITH_ERROR_RECORDS", eqsm.getErrRecsLpeCnt()));
    }


    /**
     * Gets collection of links for display
     */
    public List<IExecutionQueryLink> getAllLinks()
    {

      // A fresh list on each call keeps links from piling up and picks up the model's current
      // counts.
      this.allLinks = new ArrayList<>();

      this._buildExecutionLinks();

      return allLinks;

    }

    private LPESessionBackingBean retrieveLpeSessBackingBean() 
    {
      LPESessionBackingBean lsbb = null; 
      AdfFacesContext afctx = AdfFacesContext.getCurrentInstance();
      final Map pageFlowScope = afctx.getPageFlowScope();
      // Null when no such bean is in page-flow scope; the caller checks for this.
      lsbb = (LPESessionBackingBean) pageFlowScope.get("odi_lpeSessionBackingBean");
      return lsbb;
    }

    /**
     * Navigates to Executions tab.
     */
    public String navigateToExecutionsTab()
    {
      try {
        // The label key comes from page-flow scope, not from the link object whose navigate called
        // this.
        final String labelKey = (String) AdfFacesContext.getCurrentInstance().getPageFlowScope().get("labelKey");
        ExecutionQuickSearchModel eqsm = (ExecutionQuickSearchModel) EMObjectUtil.getEMObject("viewScope."+"lpe_sess_search_model");
        eqsm.processQuery(labelKey);        
        // Update the bb data model with query results
        LPESessionBackingBean lsbb = retrieveLpeSessBackingBean();
        if (lsbb != null) {
          lsbb.setExecutionSearchParameters(eqsm.getExecutionSearchParameters());
        }
      }
      catch (Exception e) {
        sLog.log(Level.WARNING, e.getMessage());
      }
      
      
      // The same outcome is returned even when the query fails, so navigation still takes place.
      return "navigateToExecTab";

    }

    /**
     * Header row in a link list: getHeader is true, the label key is empty, and asking for an icon
     * or navigating throws.
     */
    public class LinkHeader implements IExecutionQueryLink
    {

      private String _label;

      public LinkHeader(final String label)
      {
        this._label = label;
      }

      /**
       * Gets link label
       */
      @Override
      public String getLabel()
      {
        return this._label;
      }

      @Override
      public String getIcon()
      {
        throw new RuntimeException("Icon not supported for link header.");
      }

      @Override
      public String getLabelKey()
      {
        return "";
      }

      @Override
      public Boolean getHeader()
      {
        return Boolean.TRUE;
      }

      @Override
      public String navigate()
      {

        throw new RuntimeException("Navigation from link not allowed");

      }

    }

    /**
     * Clickable query link; navigate runs the enclosing view's navigateToExecutionsTab.
     */
    public class ExecutionQueryLink implements IExecutionQueryLink
    {

      private String   _label;
      private String   _iconPath;
      private String   _labelKey;
      private Integer _count;

      public ExecutionQueryLink(final String label, final String iconPath, final String labelKey, final Integer count)
      {
          this._label = label;
          this._iconPath = iconPath;
          this._labelKey = labelKey;
          this._count = count;
      }

      @Override
      public String getLabel()
      {
          return this._label;
      }

      @Override
      public String getLabelKey()
      {
          return this._labelKey;
      }

      @Override
      public String getIcon()
      {
          return this._iconPath;
      }

      @Override
      public Boolean getHeader()
      {
          return Boolean.FALSE;
      }

      @Override
      public String navigate()
      {
          return navigateToExecutionsTab();
      }

      /**
       * Get count of session with errors, 
       * or lps with errors, etc
       */
      public Integer getCount()
      {
          return this._count;
      }

  }

}
