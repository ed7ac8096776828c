/*
 * Backs a service home page that shows three searchable tree tables (composites, OSB services and
 * web services) plus a fallback set of search fields for any other tab. For the selected tab it
 * builds a search form from fixed attribute tables and runs the search through a progress handler
 * that is polled in several calls. It then exposes the results as a ChildPropertyTreeModel,
 * rebuilt from the page model's data whenever that model raises its refresh flag. The selected tab
 * is kept here and copied into the page model, and both model beans are looked up from view scope
 * on every use. Bound tree tables have their disclosed (and, for web services, selected) rows
 * cleared after a refresh. Composite rows load their children when disclosed, and selected web
 * service rows are passed to the page model for later navigation.
 */
package oracle.sysman.emai.view.soa.servicehome;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.servicehome.SOAHomeModel;
import oracle.sysman.emai.model.soa.servicehome.common.Composite;
import oracle.sysman.emai.model.soa.servicehome.common.SOAHomeException;
import oracle.sysman.emai.model.soa.servicehome.common.SOAHomeException.Type;
import oracle.sysman.emai.model.soa.servicehome.common.ServiceNode;
import oracle.sysman.emai.model.soa.servicehome.common.WebServiceNode;
import oracle.sysman.emai.pagemodel.soa.servicehome.SOAHomePageModel;
import oracle.sysman.emai.view.soa.util.QueryDefinition;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds per-view state: the current tab, the tree model and its backing list, search flags and the
 * bound tree-table components. The label tables below call getModelObj while the object is being
 * constructed, so the model bean must already resolve in view scope when this bean is created.
 */
public class SOAHomeViewModel extends EMObject {

    public SOAHomeViewModel() {
        super();
    }

    /**
     * View-scope key for this bean, in the same naming form that getPageModel and getModelObj use
     * to look up their beans.
     */
    public static final String BEAN_NAME = "viewScope.emai_soa_srvchome_SOAHomeViewModel";
    private static Logger s_log = Logger.getLogger(SOAHomeViewModel.class
    );

    /**
     * Rebuilt only by setModelObject. getTreeModel returns it as is, so it stays null until the
     * page model first asks for a refresh.
     */
    private TreeModel _model = null;
    private UIXTreeTable treeModelMetadata = null;
    private String selectedTab = "compositeTab";
    private oracle.sysman.emai.view.soa.util.QueryDefinition queryDef = null;
    /**
     * The list that _model wraps; it is never null once setModelObject has run.
     */
    private Object _instance = null;
    /**
     * A RowKeySetTreeImpl built with true counts every row key as contained; the one built with
     * false starts with none.
     */
    private RowKeySetTreeImpl expandAll = new RowKeySetTreeImpl(true);
    private RowKeySetTreeImpl collapseAll = new RowKeySetTreeImpl(false);
    /**
     * Set to true at the start of the in-progress search step, then cleared by each tab branch and
     * by setSelectedTab.
     */
    private boolean isSearchRequest = false;
    /**
     * Set on any search failure and cleared when a new search starts; refreshCompositeTable does
     * nothing while it is true.
     */
    private boolean searchFailed = false;

    /**
     * Cleared by initializeData. The URL getters read the page model's list, not this field.
     */
    private List<WebServiceNode> wsList = null;

    private String confirmationMsg = null;


    /**
     * Each row is a pair of attribute id and bundle label. getQueryDefinition reads these rows by
     * index, so reordering them changes which field gets which type and default; index 4, the row
     * count, becomes an Integer field.
     */
    private String[][] compositeSearchObject =
        { { "compositeName", this.getModelObj().getBundle().getString("COMPOSITE") },
          { "targetNameId", this.getModelObj().getBundle().getString("SOAINFRA") },
          { "metricDropDownId", this.getModelObj().getBundle().getString("COMPOSITE_METRIC_DROP_DOWN_NAME") },
          { "metricOrderDropDownId", this.getModelObj().getBundle().getString("METRIC_ORDER_DROP_DOWN_NAME") },
          { "rowsId", this.getModelObj().getBundle().getString("COMPOSITE_ROWS_NAME") },
          { "mtNonMtDropDownId", this.getModelObj().getBundle().getString("MT_NONMT_DROP_DOWN_NAME") } };

    /**
     * Used for any tab other than the three named ones; getQueryDefinition turns every row into an
     * empty text field.
     */
    private String[][] bpelSearchObject =
        { { "parentNodeId", this.getModelObj().getBundle().getString("DOMAIN_NAME") },
          { "childNodeId", this.getModelObj().getBundle().getString("SER_NAME") },
          { "targetNameId", this.getModelObj().getBundle().getString("TGT_NAME") } };

    /**
     * The order matters to getQueryDefinition: indexes 0 to 2 are text fields, 3 is the row count,
     * 4 the service type, 5 the metric and 6 the sort order.
     */
    private String[][] osbSearchObject =
        { { "childNodeId", this.getModelObj().getBundle().getString("OSB_SERVICE_NAME") },
          { "parentNodeId", this.getModelObj().getBundle().getString("SOA_HOME_PROJECT") },
          { "targetNameId", this.getModelObj().getBundle().getString("OSB_BUS_NAME") }, { "rowsId",
                                                                                          this.getModelObj().getBundle().getString("OSB_ROWS_NAME") },
          { "serviceTypeId", this.getModelObj().getBundle().getString("OSB_SERVICE_TYPE_DROP_DOWN_NAME") },
          { "metricDropDownId", this.getModelObj().getBundle().getString("OSB_METRIC_DROP_DOWN_NAME") },
          { "metricOrderDropDownId", this.getModelObj().getBundle().getString("METRIC_ORDER_DROP_DOWN_NAME") } };

    /**
     * Has the same index layout as the OSB rows, so getQueryDefinition fills both in the same way.
     */
    private String[][] webSrvcSearchObject =
        { { "webServiceName", this.getModelObj().getBundle().getString("WEB_SRVC_NAME") },
          { "webServicePort", this.getModelObj().getBundle().getString("WSDL_PORT") },
          { "targetNameId", this.getModelObj().getBundle().getString("TGT_NAME") },
          { "rowsId", this.getModelObj().getBundle().getString("OSB_ROWS_NAME") },
          { "serviceTypeId", this.getModelObj().getBundle().getString("OSB_SERVICE_TYPE_DROP_DOWN_NAME") },
          { "metricDropDownId", this.getModelObj().getBundle().getString("OSB_METRIC_DROP_DOWN_NAME") },
          { "metricOrderDropDownId", this.getModelObj().getBundle().getString("METRIC_ORDER_DROP_DOWN_NAME") } };

    /**
     * Label list that starts with the default-selection text, followed by one label per component
     * kind.
     */
    private String[] compTypes =
        { this.getModelObj().getBundle().getString("DEFAULT_SELECT"),
          this.getModelObj().getBundle().getString("COMPONENT_BPEL_LABEL"),
          this.getModelObj().getBundle().getString("COMPONENT_MEDIATOR_LABEL"),
          this.getModelObj().getBundle().getString("COMPONENT_DECISION_LABEL"),
          this.getModelObj().getBundle().getString("COMPONENT_WORKFLOW_LABEL"),
          this.getModelObj().getBundle().getString("COMPONENT_SPRING_LABEL"),
          this.getModelObj().getBundle().getString("COMPONENT_BPMN_LABEL") };

    /**
     * Set by the page's component bindings and null until bound. Every refresh method checks for
     * null before touching them.
     */
    private oracle.adf.view.rich.component.rich.data.RichTreeTable compositeTreeTable;
    private oracle.adf.view.rich.component.rich.data.RichTreeTable osbTreeTable;
    private oracle.adf.view.rich.component.rich.data.RichTreeTable wsTreeTable;
    /**
     * Provide a query definition
     * @return QueryDefinition
     */
    public QueryDefinition getQueryDefinition() {
        // selectedTab must not be null, because the tab.equals checks below would throw.
        String tab = this.getSelectedTab();
        QueryDefinition qryDef = new QueryDefinition();
        String[][] searchObj = getSearchObject(tab);
        String defCompType = this.getModelObj().getBundle().getString("DEFAULT_SELECT");
        // Composite attributes are added in the order 0, 1, 4, 2, 3, 5 rather than array order, so
        // the row count comes before the drop-downs.
        if(tab.equals("compositeTab")){
            qryDef.addAttributeDefinition(searchObj[0][0],searchObj[0][1] , String.class, 
                             ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[1][0],searchObj[1][1] , String.class, 
                             ComponentType.inputText, "", false, null);
            // The row-count field is an Integer input with a default of 100; the page model checks
            // it against its maximum and reports INPUT_ROWS_RANGE.
            qryDef.addAttributeDefinition(searchObj[4][0],searchObj[4][1] , Integer.class, 
                             ComponentType.inputText, new Integer(100), false, null);
            // The metric drop-down defaults to throughput, out of throughput, error rate and
            // response time.
            qryDef.addAttributeDefinition(searchObj[2][0],searchObj[2][1] , String.class, 
                             ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("THROUGHPUT"), true, 
                             new String[]{
                                 this.getModelObj().getBundle().getString("THROUGHPUT"),
                                 this.getModelObj().getBundle().getString("ERR_RATE"),
                                 this.getModelObj().getBundle().getString("RESPONSE_TIME")
                             });
            qryDef.addAttributeDefinition(searchObj[3][0], searchObj[3][1], String.class, 
                            ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("DESC"), true, 
                            new String[]{
                                this.getModelObj().getBundle().getString("ASC"),
                                this.getModelObj().getBundle().getString("DESC")
                            });
            // The tenancy drop-down defaults to non-multi-tenant, and also offers multi-tenant and
            // both.
            qryDef.addAttributeDefinition(searchObj[5][0], searchObj[5][1], String.class, 
                            ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("NON_MULTI_TENANT"), true, 
                            new String[]{
                                this.getModelObj().getBundle().getString("MULTI_TENANT"),
                                this.getModelObj().getBundle().getString("NON_MULTI_TENANT"),
                                this.getModelObj().getBundle().getString("BOTH")
                            });
        } else if(tab.equals("osbTab")){
            // OSB attributes follow array order: three free-text fields, then the row count with a
            // default of 100.
            qryDef.addAttributeDefinition(searchObj[0][0],searchObj[0][1] , String.class, 
                             ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[1][0],searchObj[1][1] , String.class, 
                             ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[2][0],searchObj[2][1] , String.class, 
                             ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[3][0],searchObj[3][1] , Integer.class, 
                             ComponentType.inputText, new Integer(100), false, null);
            // The service type defaults to proxy service, out of four choices.
            qryDef.addAttributeDefinition(searchObj[4][0],searchObj[4][1] , String.class, 
                    ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("PROXY_SERVICE"), true, 
                    new String[]{
                        this.getModelObj().getBundle().getString("PROXY_SERVICE"),
                        this.getModelObj().getBundle().getString("BUSINESS_SERVICE"),
                         this.getModelObj().getBundle().getString("PIPELINE"),
                         this.getModelObj().getBundle().getString("SPLIT_JOIN")
                    });
            qryDef.addAttributeDefinition(searchObj[5][0],searchObj[5][1] , String.class, 
                    ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("THROUGHPUT"), true, 
                    new String[]{
                        this.getModelObj().getBundle().getString("THROUGHPUT"),
                        this.getModelObj().getBundle().getString("ERR_RATE"),
                        this.getModelObj().getBundle().getString("RESPONSE_TIME")
                    });
            qryDef.addAttributeDefinition(searchObj[6][0], searchObj[6][1], String.class, 
                    ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("DESC"), true, 
                    new String[]{
                        this.getModelObj().getBundle().getString("ASC"),
                        this.getModelObj().getBundle().getString("DESC")
                    });
            } else if(tab.equals("wsTab")){
            // Built the same way as the OSB form, except that the metric choices offer processing
            // time instead of response time.
            qryDef.addAttributeDefinition(searchObj[0][0],searchObj[0][1] , String.class, 
                                        ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[1][0],searchObj[1][1] , String.class, 
                                        ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[2][0],searchObj[2][1] , String.class, 
                                        ComponentType.inputText, "", false, null);
            qryDef.addAttributeDefinition(searchObj[3][0],searchObj[3][1] , Integer.class, 
                                        ComponentType.inputText, new Integer(100), false, null);
            // The web service type defaults to the first of its three choices.
            qryDef.addAttributeDefinition(searchObj[4][0],searchObj[4][1] , String.class, 
                                ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("WS_TYPE_JRF"), true, 
                                                            new String[]{
                                                            this.getModelObj().getBundle().getString("WS_TYPE_JRF"),
                                                            this.getModelObj().getBundle().getString("WS_TYPE_JEE"),
                                                            this.getModelObj().getBundle().getString("WS_TYPE_COMP_SERVICE")
                            });
            qryDef.addAttributeDefinition(searchObj[5][0],searchObj[5][1] , String.class, 
                                ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("THROUGHPUT"), true, 
                                                            new String[]{
                                                            this.getModelObj().getBundle().getString("THROUGHPUT"),
                                                            this.getModelObj().getBundle().getString("ERR_RATE"),
                                                            this.getModelObj().getBundle().getString("PROCESSING_TIME")
                            });
            qryDef.addAttributeDefinition(searchObj[6][0], searchObj[6][1], String.class, 
                                ComponentType.selectOneChoice, this.getModelObj().getBundle().getString("DESC"), true, 
                                                            new String[]{
                                                                this.getModelObj().getBundle().getString("ASC"),
                                                                this.getModelObj().getBundle().getString("DESC")
                            });
        } else {
            // Fallback for any other tab: every row of the fallback table becomes an empty, plain
            // text field.
            for (int i = 0; i < searchObj.length; i++) {
                qryDef.addAttributeDefinition(searchObj[i][0], searchObj[i][1], 
                                              String.class, ComponentType.inputText, "", false, 
                                              null);
            }
        }
        return qryDef;
    }

    /**
     * Provides the search attributes for the given tab.
     * Each entry holds the attribute name and the resource bundle text for its label.
     * @return String[][].
     */
    private String[][] getSearchObject(String tab) {
        // Any tab string other than the three known ones falls through to the fallback fields; a
        // null tab throws.
        if(tab.equals("compositeTab")) {
            return compositeSearchObject;
        } else if (tab.equals("wsTab")) {
            return webSrvcSearchObject;
        } else if (tab.equals("osbTab")) {
            return osbSearchObject;
        } else {
            return bpelSearchObject;
        }
    }

    /**
     * Reapplies the current tab so the page model agrees with it and isSearchRequest is reset,
     * then clears the local web service list.
     */
    public void initializeData() {
       s_log.info("Reaching initialize for Service home: SOAHomeViewModel");
        setSelectedTab(selectedTab);
        wsList = null;
    }

    /**
     * Runs a search as a state machine over repeated calls, keyed on the progress handler's value.
     * The value -1 starts the search (message shown, value becomes -2). At -2 the tab's search
     * runs and the value becomes -3 or -4. At -3 or -4 the value returns to 0 with status
     * COMPLETED or FAILED. For example, a successful composite search takes three calls: -1 to -2,
     * -2 to -3, and -3 to 0 COMPLETED. Any other value does nothing.
     */
    public void processQuery(Map searchCriteria) {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if (ph.getValue() == -1) {
                              
            String msg = SOADataUtil.getMessage("FINDING",null);
            ph.setCurrentMessage(msg);
            ph.setValue(-2); //Search in progress state
          // Clears the last failure so refreshCompositeTable can work again after this search.
          searchFailed = false;
        } else if (ph.getValue() == -2) { //Progress
            // Each known tab clears this again at once, so it stays true only when the tab matches
            // none of the three branches.
            isSearchRequest = true;

            if (selectedTab.equals("compositeTab")) {
                isSearchRequest = false;
                try {
                    getPageModel().searchComposites(searchCriteria);
                    ph.setValue(-3);
                    ph.setCurrentMessage(SOADataUtil.getMessage("COMPLETED_SUCCESS",null));
                } catch (SOAHomeException e) {
                    ph.setValue(-4);
                    // For an out-of-range row count, the message names the rows field and the page
                    // model's maximum. Other SOAHomeException types keep the message already on
                    // the handler.
                    if (e.getType() == Type.INPUT_ROWS_RANGE) {
                        String msg =
                            SOADataUtil.getMessage("SOA_HOME_ROWS_ERROR_MSG",
                                                   new Object[] { SOADataUtil.getMessage("COMPOSITE_ROWS_NAME",null),
                                                                  getPageModel().getMaxRows() });
                        ph.setCurrentMessage(msg);
                    }
                    this.searchFailed = true;
                }  catch (Exception e) {
                    s_log.severe("Error occured when fetching data", e);
                    ph.setValue(-4);
                    String msg = SOADataUtil.getMessage("SOA_HOME_ERR_MSG",
                                                        new Object[] { e.getMessage() });
                    ph.setCurrentMessage(msg);
                    this.searchFailed = true;
                }
              

            } else if (selectedTab.equals("osbTab")) {
                isSearchRequest = false;
                try {
                     getPageModel().searchOSB(searchCriteria);
                     ph.setValue(-3);
                     ph.setCurrentMessage(SOADataUtil.getMessage("COMPLETED_SUCCESS",null));
                   }  catch (SOAHomeException e) {
                    ph.setValue(-4);
                    if (e.getType() == Type.INPUT_ROWS_RANGE) {
                        String msg =
                            SOADataUtil.getMessage("SOA_HOME_ROWS_ERROR_MSG",
                                                   new Object[] { SOADataUtil.getMessage("OSB_ROWS_NAME",null),
                                                                  getPageModel().getMaxRows() });
                        ph.setCurrentMessage(msg);
                    }
                    this.searchFailed = true;
                }  catch (Exception e) {
                    s_log.severe("Error occured when fetching data", e);
                    ph.setValue(-4);
                    String msg = SOADataUtil.getMessage("SOA_HOME_ERR_MSG",
                                                         new Object[] { e.getMessage() });
                    ph.setCurrentMessage(msg);
                    this.searchFailed = true;
                }
                    
            } else if (selectedTab.equals("wsTab")) {
                isSearchRequest = false;
                try {
                     getPageModel().searchWS(searchCriteria);
                     ph.setValue(-3);
                     ph.setCurrentMessage(SOADataUtil.getMessage("COMPLETED_SUCCESS",null));
                   }  catch (SOAHomeException e) {
                    ph.setValue(-4);
                    if (e.getType() == Type.INPUT_ROWS_RANGE) {
                        String msg =
                            SOADataUtil.getMessage("SOA_HOME_ROWS_ERROR_MSG",
                                                   new Object[] { SOADataUtil.getMessage("OSB_ROWS_NAME",null),
                                                                  getPageModel().getMaxRows() });
                        ph.setCurrentMessage(msg);
                    }
                    this.searchFailed = true;
                }  catch (Exception e) {
                    s_log.severe("Error occured when fetching data", e);
                    ph.setValue(-4);
                    String msg = SOADataUtil.getMessage("SOA_HOME_ERR_MSG",
                                                         new Object[] { e.getMessage() });
                    ph.setCurrentMessage(msg);
                    this.searchFailed = true;
                }
                    
            }       
            
        } else if (ph.getValue() == -3) { //Progress complete
             // Setting the value back to 0 leaves the handler out of every state, so further calls
             // do nothing until it is set to -1 again.
             ph.setValue(0);
            ph.setStatus(Status.COMPLETED);
        } else if (ph.getValue() == -4) {
            //Progress failure
            ph.setValue(0);
            // The failure path resets the value to 0 in the same way, but ends with FAILED status.
            ph.setStatus(Status.FAILED);
        }
    }

    /**
     * Copies the tab into the page model so its search and refresh logic act on the same tab, and
     * drops any pending search flag.
     */
    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
        this.getPageModel().setSelectedTab(selectedTab);
        isSearchRequest = false;
    }


    /**
     * Rebuilds the model only when the page model has its refresh flag set. The flag is cleared
     * before the tables are reset, so later renders reuse _model until the next refresh. The
     * method returns null if no refresh has happened yet.
     */
    public TreeModel getTreeModel() throws IntrospectionException {
        s_log.info("SOAHomeViewModel: getModel()");
        if (getPageModel().isRefresh()) {
            setModelObject(getPageModel().getInContextData());
            getPageModel().setRefresh(false);
            if (selectedTab.equals("compositeTab")) {
                // Only the table for the current tab is reset, so disclosure state from the
                // earlier result does not carry over to the new rows.
                refreshCompositeTable();
            } else if (selectedTab.equals("osbTab")) {
                refreshOSBTable();
            }else if (selectedTab.equals("wsTab"))
            {
                    refreshWSTable();
            }
            
        }

        return _model;
    }

    /**Method to refresh table
      */
    public void refreshTable()
    {
        // Does nothing when there is no tab or when the tab matches none of the three tables.
        if(this.getSelectedTab()!=null)
        {
            if(this.getSelectedTab().equals("compositeTab"))
            {
                refreshCompositeTable();
            }
           else if(this.getSelectedTab().equals("osbTab"))
            {
                refreshOSBTable();
            }
          else if(this.getSelectedTab().equals("wsTab"))
           {
                   refreshWSTable();
           }            
           
        }
    }
    /**Method to refresh the Composite table
      */
    public void refreshCompositeTable() {
        // Unlike the OSB and web service versions, this one is also skipped after a failed search,
        // which leaves the table's expansion as it was.
        if (compositeTreeTable!=null && !searchFailed) { 
            RowKeySet keyset = compositeTreeTable.getDisclosedRowKeys();
            
            try {
                // The disclosed set is emptied in place. Any exception from it is ignored, and the
                // set is still assigned back below.
                if((keyset != null) && (keyset.size() > 0))
                    keyset.removeAll();
                
             } catch (Exception e) {
            } 
            // Assigning the set back and adding the table as a partial target makes the component
            // re-render with every row collapsed.
            compositeTreeTable.setDisclosedRowKeys(keyset);
            AdfUtil.addPartialTarget(compositeTreeTable);
        }
    }

    /**Method to refresh the OSB table
      */
    public void refreshOSBTable() {
        // Does nothing until the OSB table is bound, but, unlike the composite table, it is reset
        // even after a failed search.
        if (osbTreeTable!=null) { 
            RowKeySet keyset = osbTreeTable.getDisclosedRowKeys();
           
            
            try {
                // An exception while emptying the set is ignored, so the assignment and re-render
                // still happen.
                if((keyset != null) && (keyset.size() > 0))
                    keyset.removeAll();
                
             } catch (Exception e) {
            } 
            osbTreeTable.setDisclosedRowKeys(keyset);
            AdfUtil.addPartialTarget(osbTreeTable);
        }
    }
    
    /**
     * Resets the web service table like the others, and also clears its selected rows.
     */
    public void refreshWSTable()
    {
        if(wsTreeTable!=null)
        {
            // The disclosed rows are emptied first, the same way as in the other refresh methods.
            RowKeySet keyset = wsTreeTable.getDisclosedRowKeys();
           
           
           try {
               if((keyset != null) && (keyset.size() > 0))
                   keyset.removeAll();
               
            } catch (Exception e) {
           } 
           wsTreeTable.setDisclosedRowKeys(keyset);
            //Clearing the selected rows
            RowKeySet selSet = wsTreeTable.getSelectedRowKeys();
           
           
           // The selection is emptied in place with the same ignore-on-error handling, then set
           // back on the table.
           try {
               if((selSet != null) && (selSet.size() > 0))
                   selSet.removeAll();
               
            } catch (Exception e) {
           } 
           wsTreeTable.setSelectedRowKeys(selSet);

            // A single partial target re-renders both the collapsed rows and the cleared
            // selection.
            AdfUtil.addPartialTarget(wsTreeTable);
            
        }
    }

    /**
     * A null or empty list is replaced by a new empty ArrayList, so the tree model never wraps
     * null; for example, null gives a tree with zero rows. The name children tells
     * ChildPropertyTreeModel to read each node's child list through that property.
     */
    public void setModelObject(List serviceList) {

        if ((serviceList == null) || serviceList.isEmpty()) {
            List<Object> serv = new ArrayList<Object>();
            _instance = serv;
            _model = new ChildPropertyTreeModel(_instance, "children");
        } else {
            _instance=serviceList;
            _model = new ChildPropertyTreeModel(_instance, "children");
        }     
    }


    /**
     * Looked up from view scope on each call and not cached, so it always reflects the page model
     * currently stored there.
     */
    private SOAHomePageModel getPageModel() {
        return (SOAHomePageModel)EMObjectUtil.getEMObject("viewScope.emai_soa_srvchome_SOAHomePageModel");
    }
    
    /**
     * Also called during field setup to read bundle labels, so this lookup must succeed at
     * construction time.
     */
    private SOAHomeModel getModelObj() {
        return (SOAHomeModel)EMObjectUtil.getEMObject("viewScope.emai_soa_srvchome_SOAHomeModel");
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    /**
     * For each newly disclosed row, makes it the table's current row, reads its Composite and
     * replaces the composite's children with the page model's fetched components. This requires
     * compositeTreeTable to be bound and its rows to be Composite instances. The fetch runs on
     * every disclosure, not just the first one.
     */
    public void onCompositeTableRowDisclose(RowDisclosureEvent event) {

        RowKeySet addedSet = event.getAddedSet();
            Iterator addedSetIter = addedSet.iterator();
            while (addedSetIter.hasNext()) {
                Object rowKey = addedSetIter.next();
                // setRowKey moves the table's current row, so the getRowData call that follows
                // reads that row's object.
                compositeTreeTable.setRowKey(rowKey);
                Composite node = (Composite)compositeTreeTable.getRowData();
                List<ServiceNode> children = null;
                try{
                    children=getPageModel().fetchComponents(node);
                } catch(Exception e) {
                    s_log.severe("Error occured when fetching data", e);
                children = new ArrayList<ServiceNode>();
                    SOADataUtil.showErrMsg("SOA_HOME_ERR_MSG",
                                           new Object[] { e.getMessage() });
                }
                // Clearing before addAll replaces the list, so disclosing the same row again does
                // not add duplicate components.
                node.getChildren().clear();
                node.getChildren().addAll(children);
                }
        // Re-renders the table only when at least one row was added.
        if (addedSet != null && addedSet.size() > 0) {
            AdfUtil.addPartialTarget(compositeTreeTable);
        }
        }

    /**
     * Keeps only WebServiceNode objects from the selected rows and stores them in the page model.
     * For example, a selection of two web service nodes and one other object stores a list of two.
     * A null or empty selection leaves the page model's earlier list in place.
     */
    public void tableRowSelectionWS(SelectionEvent event) {
       List<WebServiceNode> temp  = null;
       List  webSrvcs = TableUtilBean.getSelectedRowData(event);
       s_log.info("SOAHomeViewModel: tableRowSelectionWS Fired : "+webSrvcs);
        
       if((webSrvcs!=null)&& !webSrvcs.isEmpty())
       {
           temp = new ArrayList<WebServiceNode>();
           Iterator wsIterator = webSrvcs.iterator();
           while(wsIterator.hasNext())
           {
               Object wsObject = wsIterator.next();
               if(wsObject instanceof WebServiceNode)
               {
                   WebServiceNode websrvc = (WebServiceNode)wsObject;
                     temp.add(websrvc);
               }
           }
           getPageModel().setWsList(temp);
           
       }
    }
    
    /**
     * Reads the page model's stored selection and uses the URL of the last node in it, since each
     * pass of the loop overwrites newurl.
     */
    public String getWebServiceTargetUrl()  {
        List<WebServiceNode> wsList =  getPageModel().getWsList(); 
        String newurl =null;
        for(WebServiceNode ws : wsList)
        {
            newurl = ws.getWebServiceTargetUrl();
        }
        // escape the URL so it cannot break out of the script string literal
        String safeUrl = String.valueOf(newurl).replace("\\", "\\\\").replace("'", "\\'");
        // The navigation happens as a queued browser script. The empty return lets a page
        // expression call this getter without rendering any text.
        AdfUtil.addScript("javascript:window.location.href='" + safeUrl + "' ");
        return "";
    }
    /**
     * Same as getWebServiceTargetUrl, but uses the last node's port URL.
     */
    public String getWebSrvcPrtTargetUrl()  {
        List<WebServiceNode> wsList =  getPageModel().getWsList(); 
        String newurl =null;
        for(WebServiceNode ws : wsList)
        {
            newurl = ws.getWebSrvcPrtTargetUrl();
        }
        // escape the URL so it cannot break out of the script string literal
        String safeUrl = String.valueOf(newurl).replace("\\", "\\\\").replace("'", "\\'");
        // Queues the port URL navigation as a browser script, in the same way as the service URL.
        AdfUtil.addScript("javascript:window.location.href='" + safeUrl + "' ");
        return "";
    }
    /**
     * Set by the page binding; the disclosure handler and refreshCompositeTable use this reference
     * directly.
     */
    public void setCompositeTreeTable(oracle.adf.view.rich.component.rich.data.RichTreeTable compositeTreeTable) {
        this.compositeTreeTable = compositeTreeTable;
    }

    public oracle.adf.view.rich.component.rich.data.RichTreeTable getCompositeTreeTable() {
        return compositeTreeTable;
    }

    /**
     * Bound by the page; refreshOSBTable uses it and skips its work while it is null.
     */
    public void setOsbTreeTable(oracle.adf.view.rich.component.rich.data.RichTreeTable osbTreeTable) {
        this.osbTreeTable = osbTreeTable;
    }

    public oracle.adf.view.rich.component.rich.data.RichTreeTable getOsbTreeTable() {
        return osbTreeTable;
    }

    /**
     * Bound by the page; refreshWSTable uses it and skips its work while it is null.
     */
    public void setWsTreeTable(oracle.adf.view.rich.component.rich.data.RichTreeTable wsTreeTable) {
        this.wsTreeTable = wsTreeTable;
    }

    public oracle.adf.view.rich.component.rich.data.RichTreeTable getWsTreeTable() {
        return wsTreeTable;
    }

}
