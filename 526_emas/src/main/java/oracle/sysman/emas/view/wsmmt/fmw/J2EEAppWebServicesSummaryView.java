/*
 * Backs a summary page for one Java EE application's web services, reading a summary model whose
 * view-scope bean name comes from getModelBeanName. getInitializeModel loads that model and sets a
 * warning, info or error message. The other getters then read it: a cached service tree,
 * application-level counts, fault pie rows, and log-search launches that hand prepared criteria to
 * the log pages. Two tree-table bindings share selection duty: the one set through setTreeTable is
 * read when the model reports WebLogic services, and the JRF one otherwise. The chosen chart and
 * any error text are kept as base-class params, so every reader and writer goes through the same
 * keys.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.fmw.J2EEAppWebServicesSummaryModel;
import oracle.sysman.emas.model.wsmmt.node.J2EEApp;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.WLPort;
import oracle.sysman.emas.model.wsmmt.node.WLWebService;
import oracle.sysman.emas.model.wsmmt.node.WebService;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsmmt.ViewBase;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class J2EEAppWebServicesSummaryView extends ViewBase {
  public final static String BEAN_NAME =
      "emas_view_wsmmt_j2ee_app_webservices_summary_view";
  
  /**
   * Default chart choice, stored under PAGE_PROP_CHART by the constructor before the page ever
   * sets one.
   */
  private static final String CHART_FAULTS = "Faults";
  /**
   * Key under which the chart choice is stored in the base-class params; the getter, setter and
   * change listener all use it.
   */
  private static final String PAGE_PROP_CHART = "PAGE_PROP_CHART";

  /**
   * Key for the page's error text; it starts as an empty string and is overwritten with the
   * app-data message whenever a data getter catches a failure.
   */
  private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";
  
  /**
   * Built on the first successful getWsTreeModel call and then returned as is; nothing in this
   * class clears it, so the tree is not rebuilt while this bean lives.
   */
  private TreeModel m_treeModel = null;
  private TreeModel m_preferenceTree = null;

  /**
   * Created with true, so in Trinidad's RowKeySetImpl it starts out containing every row key
   * rather than none.
   */
  private RowKeySetImpl ps = new RowKeySetImpl(true);

  //---------------------------------------------------
  // constructor
  //---------------------------------------------------

  public J2EEAppWebServicesSummaryView() {
    super();

    // Seeds both params so getChartSelectionValue and the error text have values before any event
    // fires.
    super.setParam(PAGE_PROP_CHART, CHART_FAULTS);
    super.setParam(PAGE_PROP_ERROR_MSG, "");
  }

  public String getChartSelectionValue() {
    return (String)super.getParam(PAGE_PROP_CHART);
  }

  public void setChartSelectionValue(String value) {
    super.setParam(PAGE_PROP_CHART, value);
  }

  public void chartTypeChange(ValueChangeEvent valueChangeEvent) {
    // Stores the new value as given, without a cast, so whatever the chart selector submits
    // becomes the next getChartSelectionValue result.
    super.setParam(PAGE_PROP_CHART, valueChangeEvent.getNewValue());
  }
  
  public TreeModel getWsTreeModel() {
    // Once a tree exists, later calls return it without reading the model again.
    if (m_treeModel != null)
      return m_treeModel;
    
    // get ws model

    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();

    try{
      if (model != null){
        // The roots are the model's "web_service" nodes, and the tree follows each node's
        // "children" property to reach ports below them.
        m_treeModel =
            new ChildPropertyTreeModel(model.getNodes("web_service"),
                                       "children") {

              public boolean isContainer() {
                WSMMTNode node = (WSMMTNode) getRowData();
                // Only rows whose type is "web_service" report as containers; every other row,
                // such as a port, is a leaf with no expand control.
                if (node.getType() == "web_service")
                  return true;

                return false;
              }
            };
      }
      } catch(Exception e)
      {
        // When building fails, the field stays null, so the next call tries again; meanwhile the
        // page error param carries the message.
        Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
        super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
      }

    return m_treeModel;
  }

  /**
   * Gives ports of both kinds in one list, plain ports first and provider ports after; a missing
   * model yields an empty list rather than null.
   */
  public ArrayList<WSMMTNode> getPorts() {
    ArrayList<WSMMTNode> allPorts = new ArrayList<WSMMTNode>();

    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return new ArrayList();
    
    allPorts.addAll(model.getNodes("web_service_port"));
    allPorts.addAll(model.getNodes("web_service_provider_port"));

    return allPorts;
  }
  
  //---------------------------------------------------
  // app level
  //---------------------------------------------------
  public int getWebServiceCount() {
    // A missing model counts as zero services; otherwise this is the number of top-level tree
    // rows.
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    
    if (model == null)
      return 0;
    
    return model.getNodes("web_service").size();
  }
  
  /**
   * With no model this is an empty string; otherwise the name comes from the model root, cast to
   * J2EEApp.
   */
  public String getServerName(){
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return "";
    
    J2EEApp app = (J2EEApp)model.getRoot();

    return app.getServerName();
  }

  /**
   * Counts the same two node kinds that getPorts returns, so the two always agree for the same
   * model.
   */
  public int getPortCount() {
    ArrayList<WSMMTNode> allPorts = new ArrayList<WSMMTNode>();
  
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return 0;
    
    allPorts.addAll(model.getNodes("web_service_port"));
    allPorts.addAll(model.getNodes("web_service_provider_port"));

    return allPorts.size();
  }
  
  public int getDisabledPortCount() {
    ArrayList<WSMMTNode> allPorts = new ArrayList<WSMMTNode>();
    
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return 0;
    
    // disabled ports are not counted for WebLogic web services
    if (model.getIsWeblogicWS())
      return 0;

    allPorts.addAll(model.getNodes("web_service_port"));
    allPorts.addAll(model.getNodes("web_service_provider_port"));

    int count = 0;
    for ( int i=0 ; i<allPorts.size() ; i++ )
    {
      // Nodes that are not Port instances are skipped, so only Port availability is counted.
      if (allPorts.get(i) instanceof Port)
      {
        Port port = (Port) allPorts.get(i);
        // Counts a port only when its availability string equals "false" exactly; e.g. three ports
        // with "true", "false", "false" give 2.
        if ( port.getAvailability().compareTo("false") == 0 )
          count++;  
      }
    }
    return count;
  }

  public long getServiceFaults() {
    J2EEApp app = null;
    try{
      app = this.getJ2eeApp();
      // Service faults are total faults minus policy faults, e.g. 10 total and 4 policy give 6; a
      // missing model or any other failure lands in the catch and yields 0.
      return app.getTotalFaultCount()-app.getTotalPolicyFaultCount();
    }catch(Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
      return 0;
    }
  }

  public long getAppInvocationCount() { 
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return 0;
    
    // The app-level counts below all read the model root cast to J2EEApp, returning 0 when there
    // is no model.
    J2EEApp app = (J2EEApp)model.getRoot();
    return app.getInvocationCount();
  }
  
  public long getAppResponseCount() { 
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return 0;
    
    J2EEApp app = (J2EEApp)model.getRoot();
    return app.getResponseCount();
  }
  
  public long getAppResponseErrorCount() { 
    J2EEAppWebServicesSummaryModel model = getJ2EEAppWebServicesSummaryModel();
    if (model == null)
      return 0;
    
    J2EEApp app = (J2EEApp)model.getRoot();
    // The response error count shown is the total fault count, policy and service faults together.
    return app.getTotalFaultCount();
  }
  
  /**
   * This method returns a list of objects of fault counts
   */

  public ArrayList<Object[]>getApplicationFaultCountPie() {
    ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
    J2EEApp app = null;
    try{
      app = this.getJ2eeApp();
      // With no faults at all the chart gets no rows, which avoids a pie made only of zero slices.
      if ( app.getTotalFaultCount() == 0 ){
        return pieRows;
      }
      // Each row holds the series name, a label with the count in brackets, and the value as a
      // Long; e.g. 3 security faults give a label ending in "(3)".
      Object sevName = Util.getMsg("VIOLATIONS_AND_FAULTS");
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_SECURITY") +"(" + app.getSecurityFaultCount() + ")", new Long(app.getSecurityFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_RM") +"(" + app.getRmFaultCount() + ")", new Long(app.getRmFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_MTOM") +"(" + app.getMtomFaultCount() + ")", new Long(app.getMtomFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_ADDRESSING") +"(" + app.getAddressingFaultCount() + ")", new Long(app.getAddressingFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_MGMT") +"(" + app.getMgmtFaultCount() + ")", new Long(app.getMgmtFaultCount())});
      // The last slice uses the same total-minus-policy figure as getServiceFaults, so the pie and
      // the counter match.
      pieRows.add(new Object[] { sevName, Util.getMsg("SERVICE_FAULTS") +"(" + (app.getTotalFaultCount()-app.getTotalPolicyFaultCount()) + ")", new Long(app.getTotalFaultCount()-app.getTotalPolicyFaultCount())});

      return pieRows;
    }catch(Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
      return new ArrayList();
    }
  }

  /**
   * This method returns a list of objects of security fault counts
   */
  public ArrayList<Object[]> getApplicationSecurityFaultCountPie() {
    ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
    J2EEApp app = null;
    try{
      app = this.getJ2eeApp();
      // Empty unless at least one security fault exists, even when other fault kinds are present.
      if ( app.getSecurityFaultCount() == 0){
        return pieRows;
      }
      Object sevName = Util.getMsg("VIOLATIONS_SECURITY");
      // Five slices split security faults by category, each row in the same three-part shape as
      // the fault pie.
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_AUTHEN") +"(" + app.getAuthenticationFaultCount() + ")", new Long(app.getAuthenticationFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_AUTHOR") +"(" + app.getAuthorizationFaultCount() + ")", new Long(app.getAuthorizationFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_CONFID") +"(" + app.getConfidentialityFaultCount()  + ")", new Long(app.getConfidentialityFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_INTEGY") +"(" + app.getIntegrityFaultCount()  + ")", new Long(app.getIntegrityFaultCount())});
      pieRows.add(new Object[] { sevName, Util.getMsg("VIOLATIONS_OTHER_SECURITY") +"(" + app.getOtherSecurityFaultCount()  + ")", new Long(app.getOtherSecurityFaultCount())});
  
      return pieRows;
    }catch(Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
      return new ArrayList();
    }
  }
  
  /**
   * Used to launch Log message page with filters initialized to show
   * ws notification messages of the last day
   */
  public String launchLogMessagesPage() {
    //Creating a new ipmbean instance
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
    // Opens the plain messages view, filtered to notifications only.
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
    
    //Add filters
    ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
    messageTypes.add(MessageType.NOTIFICATION);
    
    UISearchCriteria uiSearchCriteria = new UISearchCriteria();

    // Together with the next two calls, this limits the search to the most recent 1 day.
    uiSearchCriteria.setUseMostRecentPeriod(true);
    uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
    uiSearchCriteria.setMostRecent(1);
    uiSearchCriteria.setMessageTypes(messageTypes);
    // Both filters must match: component "wsm" and module "management.logging", each compared
    // ignoring case.
    SearchElement searchElement1 = new SearchElement(SearchTag.COMPONENT_ID , "wsm", SearchOperation.OP_IS_IGNORE_CASE);
    SearchElement searchElement2 = new SearchElement(SearchTag.MODULE_ID, "management.logging", SearchOperation.OP_IS_IGNORE_CASE);
    ArrayList<SearchElement> searchElements = new ArrayList<SearchElement>();
    searchElements.add(searchElement1);
    searchElements.add(searchElement2);
    
    uiSearchCriteria.setSearchElements(searchElements);
    
    //update the criteria
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
        
    // The bean is passed on through this shared map under "logMessagesIpmBean"; if the map is
    // null, navigation still happens but no criteria go with it.
    HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();

    //Putting the ipmbean into the params Map
    if (paramsMap != null) {
        paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
    }
    
    // The navigation outcome; both log launchers return it and differ only in the criteria and
    // personality they prepare.
    return "goto_logmgmt/msgs/logMessages";
  }
  
  /**
   * Used to launch Log message page with filters initialized to show
   * error, incident error and warning messages of the last day
   */
  public String launchDiagnosticLogPage() {
    //Creating a new ipmbean instance
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
    // Opens the message-type summary view for errors, incident errors and warnings, with no
    // component or module filter.
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGE_TYPE_SUMMARY_PAGE_PERSONALITY);
    
    //Add filters
    ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
    messageTypes.add(MessageType.ERROR);
    messageTypes.add(MessageType.INCIDENT_ERROR);
    messageTypes.add(MessageType.WARNING);
    
    UISearchCriteria uiSearchCriteria = new UISearchCriteria();
    
    uiSearchCriteria.setUseMostRecentPeriod(true);
    uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
    uiSearchCriteria.setMostRecent(1);
    uiSearchCriteria.setMessageTypes(messageTypes);

    //update the criteria
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);

    HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
    
    //Putting the ipmbean into the params Map
    if (paramsMap != null) {
        paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
    }
    
    return "goto_logmgmt/msgs/logMessages";
  }

  // ---------------------------------------------------
  // Helper methods
  // ---------------------------------------------------

  public J2EEApp getJ2eeApp()  throws WsmmtException {
    // Unlike the private helper, this lets WsmmtException escape, and a null model fails on
    // getRoot; callers here catch Throwable for both.
    J2EEAppWebServicesSummaryModel model = (J2EEAppWebServicesSummaryModel) super.getAbstractModel();
    return (J2EEApp) model.getRoot();
  }

  public void setPreferenceTree(TreeModel newpreferenceTree) {
    this.m_preferenceTree = newpreferenceTree;
  }

  public void setPs(RowKeySetImpl newps) {
    this.ps = newps;
  }

  public RowKeySetImpl getPs() {
    return ps;
  }

  @Override
  public String getModelBeanName() {
    // Names the view-scope model bean this view reads; every model lookup in this class depends on
    // it.
    return("viewScope.emas_model_wsmmt_j2ee_app_webservices_summary_model");
  }
  
  /**
   * Shortcut to the summary model.
   * @return J2EEAppWebServicesSummaryModel object or null in case of error.
   */
  private J2EEAppWebServicesSummaryModel getJ2EEAppWebServicesSummaryModel()
  {
    J2EEAppWebServicesSummaryModel abstractModel = null;
    try
    {
      // A lookup failure is logged and turned into null, so public getters can check for null
      // instead of catching.
      abstractModel = (J2EEAppWebServicesSummaryModel) super.getAbstractModel();
    }
    catch (WsmmtException e)
    {
      // log it and return null
      Util.getLogger(this).severe(e.getLocalizedMessage(), e);
    }
    return abstractModel;
  }


  public void viewSwitch(ValueChangeEvent event) {
    // Refreshes only the details region when the user switches views.
    AdfUtil.addPartialTarget("emT:_detailsView");
  }

  // Table selection for the ws tree table.
  private RichTreeTable m_jrfTreeTable = null;
  private RichTreeTable m_jeeTreeTable = null;

  //---------------------------------------------------------------------
  // clear the selection 
  //---------------------------------------------------------------------
  private void clearTreeTableSelections() {
     if (m_jeeTreeTable != null) {
        RowKeySet rks = m_jeeTreeTable.getSelectedRowKeys();
        if (rks != null)
           rks.clear();
         m_jeeTreeTable.setSelectedRowKeys(rks);
     }
     
     if (m_jrfTreeTable != null){
         RowKeySet rks = m_jrfTreeTable.getSelectedRowKeys();
         if (rks != null)
           rks.clear();
         m_jrfTreeTable.setSelectedRowKeys(rks);
     }
  }
  
  public void setTreeTable(RichTreeTable treeTable)
   {
        m_jeeTreeTable = treeTable;
  }

  public RichTreeTable getTreeTable()
  {
    return m_jeeTreeTable;
  }

  public void setJrfTreeTable(RichTreeTable treeTable) {
     m_jrfTreeTable = treeTable;
  }
  
  public RichTreeTable getJrfTreeTable() {
     return m_jrfTreeTable;
  }

  public String getWsdl(){
    List list = null;
    
    try{
      // The WebLogic flag picks which table's selection to read; any failure, including a missing
      // model, leaves the list null and the result empty.
      if (this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
        list = TableUtilBean.getSelectedRowData(this.m_jeeTreeTable);

      if (!this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
        list = TableUtilBean.getSelectedRowData(this.m_jrfTreeTable);
      }
    catch(Throwable e){
      list = null;
    }
    if (list==null || list.size()==0) 
      return "";

    // Only the first selected row counts; a port resolves to its parent service's WSDL, and
    // WebLogic types are tested before the generic Port and WebService.
    if( list.get(0) instanceof WLPort) {
      WLPort wsPort = (WLPort)list.get(0);
      WLWebService service = (WLWebService)wsPort.getParent();
      return service.getWsdl();
    }else if( list.get(0) instanceof WLWebService) {
      WLWebService service = (WLWebService)list.get(0);
      return service.getWsdl();
    }else if( list.get(0) instanceof Port) {
      Port wsPort = (Port)list.get(0);
      WebService service = (WebService)wsPort.getParent();
      return service.getWsdl();
    }else if( list.get(0) instanceof WebService) {
      WebService service = (WebService)list.get(0);
      return service.getWsdl();
    }else
      return "";
  }
  
  public boolean getIsPortSelected(){
     List list = null;
     // no web services under the root node
     if (this.getJ2EEAppWebServicesSummaryModel() == null ||
         this.getJ2EEAppWebServicesSummaryModel().getRoot().getChildCount() == 0)
       return false;
     
     try{
       if (this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
         list = TableUtilBean.getSelectedRowData(this.m_jeeTreeTable);

       if (!this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
         list = TableUtilBean.getSelectedRowData(this.m_jrfTreeTable);
       }
     catch(Throwable e){
       list = null;
     }
     if (list==null || list.size()==0) 
       return false;

     // True only when the first selected row is a port of either kind; a selected service gives
     // false.
     if( list.get(0) instanceof WLPort || list.get(0) instanceof Port)
       return true;

     return false;
  }
 
  public boolean getIsWSSelected(){
     List list = null;
     // no web services under the root node
     if (this.getJ2EEAppWebServicesSummaryModel() == null ||
         this.getJ2EEAppWebServicesSummaryModel().getRoot().getChildCount() == 0)
       return false;
     
     try{
       if (this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
         list = TableUtilBean.getSelectedRowData(this.m_jeeTreeTable);

       if (!this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
         list = TableUtilBean.getSelectedRowData(this.m_jrfTreeTable);
       }
     catch(Throwable e){
       list = null;
     }
     if (list==null || list.size()==0) 
       return false;
     
     // Mirrors getIsPortSelected: true only when the first selected row is a service of either
     // kind.
     if( list.get(0) instanceof WLWebService || list.get(0) instanceof WebService)
       return true;

     return false;
  }
  
  public void selectionListener(SelectionEvent selectionEvent){
    // In repository mode the summary region is refreshed; otherwise both tab menus are refreshed
    // so actions follow the new selection.
    if(WsmUtil.isRepositoryMode()) {
      AdfUtil.addPartialTarget("emT:gcj2eeSummary050");
    }else{
      AdfUtil.addPartialTarget("emT:wls_ws_tab_menu");
      AdfUtil.addPartialTarget("emT:ora_ws_tab_menu");
    }
  }
  
  public String getSelectedPortName(){
    WSMMTNode node = null;
    List list = null;

    // no web services under the root node
    if (this.getJ2EEAppWebServicesSummaryModel() == null ||
        this.getJ2EEAppWebServicesSummaryModel().getRoot().getChildCount() == 0)
      return "";

    // Unlike the sibling getters, this selection read has no try block, so an exception from the
    // table utility reaches the caller.
    if (this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
      list = TableUtilBean.getSelectedRowData(this.m_jeeTreeTable);

    if (!this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
      list = TableUtilBean.getSelectedRowData(this.m_jrfTreeTable);

    if (list==null || list.size()==0) 
      return "";

    // Gives the selected port's name, or an empty string when a service or nothing is selected.
    if( list.get(0) instanceof WLPort || list.get(0) instanceof Port) {
      node = (WSMMTNode)list.get(0);
      return node.getName();
    }else
      return "";
  }

  public String getSelectedWSName(){
    WSMMTNode node = null;
    List list = null;
    // no web services under the root node
    if (this.getJ2EEAppWebServicesSummaryModel() == null ||
        this.getJ2EEAppWebServicesSummaryModel().getRoot().getChildCount() == 0)
      return "";

    try{
      if (this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
        list = TableUtilBean.getSelectedRowData(this.m_jeeTreeTable);

      if (!this.getJ2EEAppWebServicesSummaryModel().getIsWeblogicWS())
        list = TableUtilBean.getSelectedRowData(this.m_jrfTreeTable);
    }catch(Exception e) {
      Util.getLogger().warning("Not able to select web service", e);
      return "";
    }

    if (list==null || list.size()==0) 
      return "";
    
    // A port gives its parent's name, while a WebLogic port or service gives the WebLogic
    // service's short name; Port is tested before WLPort.
    if( list.get(0) instanceof Port)
    {
      node = (WSMMTNode)list.get(0);
      return node.getParent().getName();
    }
    else if(list.get(0) instanceof WLPort)
    {
      WLPort wlPort = (WLPort)list.get(0);
      WLWebService ws = (WLWebService)wlPort.getParent();
      return ws.getShortName();
    }
    else if(list.get(0) instanceof WLWebService) {
      WLWebService ws = (WLWebService)list.get(0);
      return ws.getShortName();
    }
    else if(list.get(0) instanceof WebService) {
      node = (WSMMTNode)list.get(0);
      return node.getName();
    }
    else
      return "";
  }
  
  @Override
  public String getInitializeModel(){
      // Every path returns an empty string; the real result is the message set on the page as a
      // side effect.
      String l_returnStr = " ";
      try
      {
          //check if the target has gone down
          if (super.getIsTargetDown())
          {
              String m_errorMessage = Util.getMsg("NO_WS_FOUND_TARGET_DOWN");
              setWarnMessage(m_errorMessage);
              return "";
          }
          //Initialize the Model
          J2EEAppWebServicesSummaryModel model = this.getJ2EEAppWebServicesSummaryModel();
          // If the model lookup returned null, this throws, and the catch below shows the app-data
          // error message.
          model.initializeData();

          // An empty root gives an info message rather than an error, since an application with no
          // web services is a valid state.
          if (this.getJ2EEAppWebServicesSummaryModel().getRoot() == null ||
            this.getJ2EEAppWebServicesSummaryModel().getRoot().getChildCount() == 0)            
          {
            String m_errorMessage = Util.getMsg("APP_NO_WEB_SERVICES");
            setInfoMessage(m_errorMessage);
            return "";
          }
          
        
      }
      catch(Exception e)
      {
          // Any failure during loading is logged and shown as the app-data error.
          Util.getLogger().severe("Not able to find Model", e);
          setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
      }
      return "";
  }
}
