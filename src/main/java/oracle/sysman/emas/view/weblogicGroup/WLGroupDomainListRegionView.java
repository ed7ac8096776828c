/*
 * Controls the WebLogic group domain table, its filter, the page-level search and the server
 * status pie chart. The domain list region model and the wrapper bean are looked up in page flow
 * scope and re-resolved lazily while either is still null. A selection stores the chosen domain
 * name or names as an attribute on the table. It then forwards a SelectionEvent to the listener of
 * the wldomaingrpDomainSelectionEventBinding event binding, where WebLogicGroupHomeBean reads that
 * attribute back. Filtering and page search follow one order: push criteria into the model, reload
 * it, let the wrapper rebuild its table and default selection, then partially refresh components
 * found by id.
 */
package oracle.sysman.emas.view.weblogicGroup;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.weblogicGroup.WLGroupDomainListRegionInfo;
import oracle.sysman.emas.model.weblogicGroup.WLGroupDomainListRegionModel;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SelectionListener;

/**
 * View controller class for the WebLogic group domain list region.
 */

public class WLGroupDomainListRegionView 
{

    /**
     * Resolved when the bean is created. getWlGroupDomainListRegionModel tries again only if this
     * is still null.
     */
    private WLGroupDomainListRegionModel m_wlGroupDomainListModel = (WLGroupDomainListRegionModel) EMObjectUtil
    .getEMObject ("pageFlowScope.emas_model_weblogicGroup_DomainListRegionModel");
    
    private WLGroupDomainListRegionModelWrapper m_wlGroupDomainListModelWrapper = (WLGroupDomainListRegionModelWrapper) EMObjectUtil
    .getEMObject (WLGroupDomainListRegionModelWrapper.BEAN_NAME);


    private static LoggerWrapper       s_log = LoggerWrapper.getLogger(WLGroupDomainListRegionView.class);

    /**
     * Returns the model associated with the page.
     *
     * @return WLGroupDomainListRegionModel model.
     */
    private WLGroupDomainListRegionModel getWlGroupDomainListRegionModel()
    {
        if (m_wlGroupDomainListModel == null)
        {
            m_wlGroupDomainListModel = (WLGroupDomainListRegionModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_weblogicGroup_DomainListRegionModel");
        }
        return m_wlGroupDomainListModel;
    }

    private WLGroupDomainListRegionModelWrapper getWlGroupDomainListRegionModelWrapper()
    {
        if (m_wlGroupDomainListModelWrapper == null)
        {
            m_wlGroupDomainListModelWrapper = (WLGroupDomainListRegionModelWrapper)EMObjectUtil.getEMObject(WLGroupDomainListRegionModelWrapper.BEAN_NAME);
        }
        return m_wlGroupDomainListModelWrapper;
    }
  

    /**
     * Rebuilt on each call from the model's current pie colors. WebLogicGroupUtil.getSeriesMap
     * returns a map keyed by Integer.
     */
    public Map<Integer, Series> getServerStatusPieSeriesList()
    {
        List<Color> colorList = getWlGroupDomainListRegionModel().getServerStatusPieColors();
        return WebLogicGroupUtil.getSeriesMap(colorList);
    }
    
    /**
     * Depth-first search over facets and children in iteration order that returns the first
     * component whose id equals id, or null if none matches. For example, with root containing a
     * panel whose child is table t1, searching t1 checks root, then the panel, then recurses into
     * the panel and finds t1.
     */
    public static UIComponent findComponent(UIComponent base, String id) {
          // Is the "base" component itself the match we are looking for?
          if (id.equals(base.getId()))
              return base;

          // Search through our facets and children
          UIComponent child = null;
          UIComponent result = null;
          Iterator children = base.getFacetsAndChildren();
          // The loop stops at the first hit, either a direct child or one found deeper by
          // recursion.
          while (children.hasNext() && (result == null)) {
              child = (UIComponent) children.next();
              if (id.equals(child.getId())) {
                  result = child;
                  break;
              }
              // The recursive call checks child's own id again, then descends into its facets and
              // children.
              result = findComponent(child, id);
              if (result != null)
                  break;
          }
          return result;
      }

    /**
     * Attribute key that WebLogicGroupHomeBean.handleEvent reads from the source component of the
     * forwarded event.
     */
    private static final String SELECTED_DOMAIN = "SELECTED_DOMAIN";

    public void tableSelection(SelectionEvent event) throws InstantiationException 
    {
        // For composite targets only the toolbar is refreshed, and no domain name is stored or
        // forwarded.
        if(getWlGroupDomainListRegionModel().isCompositeTarget()){
            AdfUtil.addPartialTarget(findComponent(
                     FacesContext.getCurrentInstance().getViewRoot(),
                     "tableToolbarIId1"));
       
        }
        else {
            RichTable memTable = (RichTable)event.getComponent();
            // When the model's selection flag is false, a non-composite selection has no effect.
            if(getWlGroupDomainListRegionModel().getSelection()){               
                List<WLGroupDomainListRegionInfo> memList = TableUtilBean.getSelectedRowData(memTable);
                String selectedDomain = "";
                // With several selected rows, the last non-null row's name wins. With no usable
                // row, the empty string is stored.
                for (WLGroupDomainListRegionInfo domain : memList)
                {
                    if (domain != null)
                    {
                        selectedDomain = domain.getName();
                    }
                }
                Map<String, Object> attributes = memTable.getAttributes();
                // This is stored before the listener is called, because the listener gets only the
                // event and reads the name from its source component.
                attributes.put(SELECTED_DOMAIN, selectedDomain);     
                
                BindingContainer bindingContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
                JUEventBinding eventBinding = (JUEventBinding)bindingContainer.get(
                    "wldomaingrpDomainSelectionEventBinding");
                // If the event binding or its listener is missing, the selection is not forwarded
                // anywhere.
                if (eventBinding != null) {
                     SelectionListener selectionListener = (SelectionListener)eventBinding.getListener();    
                    if (selectionListener != null) { 
                         selectionListener.processSelection(event);
                    }
                 };
            }            
        }       
    }

    /**
     * True exactly when mwmWLDomainsTable has selected rows, as judged by
     * WebLogicGroupUtil.isListEmpty. The table is looked up again from the view root on each call.
     */
    public boolean isMemberSelected(){
        boolean istargetRowSelected = false;
        RichTable memTable = (RichTable)findComponent(
                 FacesContext.getCurrentInstance().getViewRoot(), 
                 "mwmWLDomainsTable");
        List memList = TableUtilBean.getSelectedRowData(memTable);
        if (WebLogicGroupUtil.isListEmpty(memList)){
            istargetRowSelected = false;
        }else{
            istargetRowSelected = true;
        }

        return istargetRowSelected;
     }

    /**
     * Attribute key that WebLogicGroupHomeBean.handleGroupDomainsSelectionEvent reads back as a
     * List of names.
     */
    private static final String SELECTED_DOMAINS = "SELECTED_DOMAINS";
    public void updateDomainsSelected(ActionEvent event) 
    {
         RichTable memTable = (RichTable)findComponent(
                  FacesContext.getCurrentInstance().getViewRoot(), 
                  "mwmWLDomainsTable");
            List<WLGroupDomainListRegionInfo> memList = 
                 TableUtilBean.getSelectedRowData(memTable);
            // Collects the names of all non-null selected rows, in the order getSelectedRowData
            // returns them. For example, rows d1, null and d2 give [d1, d2].
            ArrayList selectedDomains = new ArrayList();
            for (WLGroupDomainListRegionInfo domain : memList)
            {
                 if (domain != null)
                    selectedDomains.add(domain.getName());
            }
            Map<String, Object> attributes = memTable.getAttributes();
            attributes.put(SELECTED_DOMAINS, selectedDomains);
            // Synthetic event with null removed keys and the table's current selected keys as
            // added keys. The listener sees it as coming from the table, so it can read
            // SELECTED_DOMAINS from the source.
            SelectionEvent artificialSelectionEvent = new SelectionEvent(memTable, null,
                      memTable.getSelectedRowKeys());
            BindingContainer bindingContainer = 
            BindingContext.getCurrent().getCurrentBindingsEntry();
           JUEventBinding eventBinding = 
               (JUEventBinding)bindingContainer.get("wldomaingrpDomainSelectionEventBinding");
            if (eventBinding != null) {


                 SelectionListener selectionListener = 
                     (SelectionListener)eventBinding.getListener();
                  if (selectionListener != null) { 
                   
                    selectionListener.processSelection(artificialSelectionEvent);
                }
             };
   
          }

    
    /**
     * returns the query descriptor for the table
     */
    public QueryDescriptor getQueryDescriptor()
    {
        return getWlGroupDomainListRegionModel().getTableDescriptor();
    }

    /**
     * This function filters the domains as per the filter expresssion specified in the fitler region of the table
     */
    public void filterDomains(QueryEvent event)
    {
        // The cast assumes the table's filter uses a FilterableQueryDescriptor.
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)event.getDescriptor();
        Map<String, Object> filterCriteria = descriptor.getFilterCriteria();
        String domainName = ""; 
        String adminSvrHostName = "";
        if (filterCriteria != null && !(filterCriteria.isEmpty()))
        {
            Set<String> keySet = filterCriteria.keySet();

            // Only the name and adminSvrHost keys are used. Any other key is logged at debug level
            // and ignored.
            for (String key : keySet)
            {
                Object filterValue = filterCriteria.get(key);
                if (key.equals("name"))
                {
                    domainName = (String)filterValue;
                }
                else if (key.equals("adminSvrHost"))
                {
                    adminSvrHostName = (String)filterValue;
                }
                else
                {
                    if(s_log.isDebugEnabled())
                        s_log.debug("Key Not Found");
                }
            }
        }
        // Both filters are written on every call, so a key missing from the criteria resets that
        // filter to the empty string.
        getWlGroupDomainListRegionModel().setRgDomainName(domainName);
        getWlGroupDomainListRegionModel().setRgHostName(adminSvrHostName);
      
        /* To update the Table according to filter criteria given */
        getWlGroupDomainListRegionModel().initializeData();  
        // Must come after the model's initializeData. The wrapper then rebuilds its table from the
        // reloaded domains and announces its new current row as the default domain.
        getWlGroupDomainListRegionModelWrapper().preProcessDefSelection();
        getServerStatusPieSeriesList();

        /* Refreshing the Table and pie chart to update new filtered records */
        if(getWlGroupDomainListRegionModel().isCompositeTarget()){

             // The showDetails component is refreshed only for composite targets.
             AdfUtil.addPartialTarget(findComponent(
                      FacesContext.getCurrentInstance().getViewRoot(), "showDetails"));
        }
       // The pie chart is refreshed only when it is found in the current view.
       UIComponent table = findComponent(FacesContext.getCurrentInstance().getViewRoot(),
                                                     "pieChart"); 
       if(table != null){
           RequestContext reqCntx = RequestContext.getCurrentInstance();
                         reqCntx.addPartialTarget(table);
       }
 
    }
    
    /**
     * search by target TYPE, NAME & STATUS 
     */
    public void doPgSearch(String searchTargetType, String searchTargetName, String searchTargetStatus)
    {        
        String domainName = "";
        String adminSvrHostName = "";
        
        if ("weblogic_domain".equals(searchTargetType) || "All".equals(searchTargetType))
                domainName = searchTargetName;
        if ("host".equals(searchTargetType))
                adminSvrHostName = searchTargetName;
        // The model gets the raw type, name and status. Reloading and default reselection then run
        // in the same order as in filterDomains.
        getWlGroupDomainListRegionModel().setPgSearch(searchTargetType, searchTargetName, searchTargetStatus);
        getWlGroupDomainListRegionModel().initializeData();  
        getWlGroupDomainListRegionModelWrapper().preProcessDefSelection();
        getServerStatusPieSeriesList();
        
        // After a search, ps23 is refreshed if it is present in the current view.
        UIComponent table = findComponent(FacesContext.getCurrentInstance().getViewRoot(),
                "ps23");
        if(table != null){
            RequestContext reqCntx = RequestContext.getCurrentInstance();
            reqCntx.addPartialTarget(table);
        }
        
    }
}
