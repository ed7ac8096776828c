/*
 * Backs a page that summarizes the web services of one Java EE application: a tree of SOAP
 * services and ports, a tree of REST applications and resources, fault counts and pie-chart rows,
 * and client-side tables. Data comes from a summary model bean and a page model bean, both looked
 * up by name. Selection listeners store the chosen row in the summary model and a
 * PolicySubjectInfo in the page model, which getIsPolicyAttachmentReady reads back. Most actions
 * and getters pick the tree table to read from by the model's WebLogic and REST flags, then act by
 * the selected node's type. Changing the duration drops the cached tree models so the next render
 * rebuilds them.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJ2EEAppWebServicesSummaryModel;
import oracle.sysman.emas.model.wsmmt.node.AppComponent;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsApplication;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsResource;
import oracle.sysman.emas.model.wsmmt.node.J2EEApp;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.ServiceRef;
import oracle.sysman.emas.model.wsmmt.node.WLPort;
import oracle.sysman.emas.model.wsmmt.node.WLWebService;
import oracle.sysman.emas.model.wsmmt.node.WebService;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.pagemodel.wsmmt.gc.GCJ2EEAppWebServicesSummaryPageModel;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.ASLMUtil;
import oracle.sysman.emas.view.wsmmt.ViewBase;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class GCJ2eeSummaryView extends ViewBase {

    /**
     * View-scope name under which this bean is registered.
     */
    public static final String BEAN_NAME =
        "viewScope.emas_view_wsmmt_gc_j2ee_summary_view";

    
    /**
     * Starts with the faults chart and an empty error message, and sets the help topic for the
     * page.
     */
    public GCJ2eeSummaryView() {
      super.setParam(PAGE_PROP_CHART, CHART_FAULTS);
      super.setParam(PAGE_PROP_ERROR_MSG, "");
      clearTreeTableSelections();
      EMHelpUtil.setHelpTopic("emas_as_wsmmt_j2eeAppWebServicesSummary");
    }

    /**
     * Bound to the chart chooser; the value is kept as a view parameter under PAGE_PROP_CHART, not
     * in a field.
     */
    public String getChartSelectionValue() {
        return (String)super.getParam(PAGE_PROP_CHART);
      }

        public void setChartSelectionValue(String value) {
          super.setParam(PAGE_PROP_CHART, value);
        }

        /**
         * Stores the newly chosen chart type under the same key setChartSelectionValue uses.
         */
        public void chartTypeChange(ValueChangeEvent valueChangeEvent) {
          super.setParam(PAGE_PROP_CHART, valueChangeEvent.getNewValue());
        }
    
    /**
     * Builds the SOAP tree once and caches it in m_treeModel until setGcDuration clears it. If the
     * model can't be obtained the field stays null, so null is returned and the next call tries
     * again.
     */
    public TreeModel getWsTreeModel() {

        if (m_treeModel != null) {
            return m_treeModel;
        }

        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();

        try {
            if (model != null) {
                m_treeModel =
                        new ChildPropertyTreeModel(model.getNodes("web_service"), "children") {
                                public boolean isContainer() {
                                    // Only rows of type web_service are treated as expandable
                                    // containers; port rows below them are leaves.
                                    return ((WSMMTNode)getRowData()).getType() == "web_service";
                                }
                            };
            }
        } catch (Exception e) {
            // On failure the error is logged and the page error parameter is set, and whatever is
            // in m_treeModel, possibly null, is returned.
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"),
                                        e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        
        return m_treeModel;

    }

    /**
     * REST counterpart of getWsTreeModel: cached in m_restTreeModel, rooted at gc_jaxrs_app nodes,
     * and cleared by setGcDuration.
     */
    public TreeModel getRestTreeModel() {

        if (m_restTreeModel != null) {
            return m_restTreeModel;
        }

        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();

        try {
            if (model != null) {
                m_restTreeModel =
                        new ChildPropertyTreeModel(model.getNodes("gc_jaxrs_app"), "children") {
                                public boolean isContainer() {
                                     // Only JAX-RS application rows can expand; resource rows
                                     // beneath them are leaves.
                                     return ((WSMMTNode)getRowData()).getType() == "gc_jaxrs_app";
                                }
                            };
            }
        } catch (Exception e) {
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"),
                                        e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        
        return m_restTreeModel;

    }

    
    /**
     * Number of web_service nodes the model holds, or 0 when the model can't be obtained.
     */
    public int getWebServiceCount() {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        if (model == null)
            return 0;
        return model.getNodes("web_service").size();
    }

    /**
     * Counts web_service_port nodes the same way, so a service with two ports adds 2 here and 1 to
     * getWebServiceCount.
     */
    public int getPortCount() {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        if (model == null)
            return 0;
        return model.getNodes("web_service_port").size();
    }

    /**
     * Reads the invocation total from the root J2EEApp; a missing model or a missing root both
     * give 0.
     */
    public long getAppInvocationCount() {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        if (model == null)
            return 0;
        J2EEApp app = (J2EEApp)model.getRoot();
        if (app == null)
            return 0;
        return app.getInvocationCount();
    }

    /**
     * Total fault count of the root application, with the same zero fallbacks as
     * getAppInvocationCount.
     */
    public long getAppResponseErrorCount() {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        if (model == null)
            return 0;
        J2EEApp app = (J2EEApp)model.getRoot();
        if (app == null)
            return 0;
        return app.getTotalFaultCount();
    }


    /**
     * Produces pie rows of {group label, slice label with count, Long value}; every row shares the
     * VIOLATIONS_AND_FAULTS group. No rows are produced when the total fault count is 0.
     */
    public ArrayList<Object[]> getApplicationFaultCountPie() {
        ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
        J2EEApp app = null;
        try {
            // getJ2eeApp does not check for a null model or root; the resulting exception is
            // caught by the Throwable handler below, which returns an empty list.
            app = getJ2eeApp();
            if (app.getTotalFaultCount() == 0)
                return pieRows;
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_AND_FAULTS"),
                                       Util.getMsg("VIOLATIONS_SECURITY") +
                                       "(" + app.getSecurityFaultCount() + ")",
                                       new Long(app.getSecurityFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_AND_FAULTS"),
                                       Util.getMsg("VIOLATIONS_RM") + "(" +
                                       app.getRmFaultCount() + ")",
                                       new Long(app.getRmFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_AND_FAULTS"),
                                       Util.getMsg("VIOLATIONS_MTOM") + "(" +
                                       app.getMtomFaultCount() + ")",
                                       new Long(app.getMtomFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_AND_FAULTS"),
                                       Util.getMsg("VIOLATIONS_ADDRESSING") +
                                       "(" + app.getAddressingFaultCount() +
                                       ")",
                                       new Long(app.getAddressingFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_AND_FAULTS"),
                                       Util.getMsg("VIOLATIONS_MGMT") + "(" +
                                       app.getMgmtFaultCount() + ")",
                                       new Long(app.getMgmtFaultCount()) });
            // Service faults are what remains after the policy faults; for example 10 total and 4
            // policy faults give a slice labelled with (6) and value 6.
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_AND_FAULTS"), 
                                       Util.getMsg("SERVICE_FAULTS") + "(" +
                                       (app.getTotalFaultCount() -
                                       app.getTotalPolicyFaultCount()) +
                                       ")",
                                       new Long(app.getTotalFaultCount() -
                                       app.getTotalPolicyFaultCount()) });
        } catch (Throwable e) {
            // Any failure logs, sets the page error message and returns a fresh empty list instead
            // of the rows collected so far.
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"),
                                        e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<Object[]>();
        }
        return pieRows;
    }

    /**
     * Breaks the security fault count into authentication, authorization, confidentiality,
     * integrity and other slices, grouped under VIOLATIONS_SECURITY. It returns no rows when the
     * security fault count is 0, and an empty list on any failure.
     */
    public ArrayList<Object[]> getApplicationSecurityFaultCountPie() {
        ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
        J2EEApp app = null;

        try {
            app = getJ2eeApp();
            if (app.getSecurityFaultCount() == 0)
                return pieRows;
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_SECURITY"),
                                       Util.getMsg("VIOLATIONS_AUTHEN") + "(" +
                                       app.getAuthenticationFaultCount() +
                                       ")",
                                       new Long(app.getAuthenticationFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_SECURITY"),
                                       Util.getMsg("VIOLATIONS_AUTHOR") + "(" +
                                       app.getAuthorizationFaultCount() + ")",
                                       new Long(app.getAuthorizationFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_SECURITY"),
                                       Util.getMsg("VIOLATIONS_CONFID") + "(" +
                                       app.getConfidentialityFaultCount() +
                                       ")",
                                       new Long(app.getConfidentialityFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_SECURITY"),
                                       Util.getMsg("VIOLATIONS_INTEGY") + "(" +
                                       app.getIntegrityFaultCount() + ")",
                                       new Long(app.getIntegrityFaultCount()) });
            pieRows.add(new Object[] { Util.getMsg("VIOLATIONS_SECURITY"),
                                       Util.getMsg("VIOLATIONS_OTHER_SECURITY") +
                                       "(" + app.getOtherSecurityFaultCount() +
                                       ")",
                                       new Long(app.getOtherSecurityFaultCount()) });
        } catch (Throwable e) {
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"),
                                        e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<Object[]>();
        }
        return pieRows;
    }

    /**
     * Unlike getGCJ2EEAppWebServicesSummaryModel, this lets WsmmtException propagate to the caller
     * and does not check the model for null.
     */
    public J2EEApp getJ2eeApp() throws WsmmtException {
        GCJ2EEAppWebServicesSummaryModel j2eeAppWebServicesSummaryModel =
            (GCJ2EEAppWebServicesSummaryModel)super.getAbstractModel();
        J2EEApp app = (J2EEApp)j2eeAppWebServicesSummaryModel.getRoot();
        return app;
    }

    /**
     * Stores a tree model in m_preferenceTree; no method here reads it back.
     */
    public void setPreferenceTree(TreeModel newpreferenceTree) {
        m_preferenceTree = newpreferenceTree;
    }

    /**
     * Row key set held for binding; the field starts as a RowKeySetImpl built with true.
     */
    public void setPs(RowKeySetImpl newps) {
        ps = newps;
    }

    public RowKeySetImpl getPs() {
        return ps;
    }

    /**
     * Same bean name that setGcDuration and getGcDuration resolve directly through EMObjectUtil.
     */
    @Override
    public String getModelBeanName() {
        return "viewScope.emas_model_wsmmt_gc_j2ee_app_webservices_summary_model";
    }

    /**
     * Converts WsmmtException into a logged null, which is why most callers check the result for
     * null before use.
     */
    private GCJ2EEAppWebServicesSummaryModel getGCJ2EEAppWebServicesSummaryModel() {
        try {
            return (GCJ2EEAppWebServicesSummaryModel)super.getAbstractModel();
        } catch (WsmmtException e) {
            Util.getLogger(this).severe(e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * Page model that holds the policy subject for the current selection; the selection listeners
     * write to it and getIsPolicyAttachmentReady reads it.
     */
    private GCJ2EEAppWebServicesSummaryPageModel getGCJ2EEAppWebServicesSummaryPageModel() {
        Object obj =
            EMObjectUtil.getEMObject("viewScope.emas_pagemodel_wsmmt_gc_j2ee_app_webservices_summary");
        return ((GCJ2EEAppWebServicesSummaryPageModel)obj);

    }

    /**
     * Does nothing when the model bean is absent. When the target is down and REALTIME is
     * requested, it shows a warning but still sets the duration.
     */
    public void setGcDuration(String value) {
        
        GCJ2EEAppWebServicesSummaryModel model =
            (GCJ2EEAppWebServicesSummaryModel)EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_j2ee_app_webservices_summary_model");
        if (model == null) {
            return;
        }
        
        if(TargetUtil.currentTargetIsDown() && value.equals("REALTIME")){
            setWarnMessage(Util.getMsg("REALTIME_DATA_NOT_AVAILABLE"));
            AdfUtil.addPartialTarget("emT:wsmmthome200");
        }
        
        // Setting the duration on the model means data must be reloaded, so both cached trees are
        // dropped here and rebuilt on the next getter call.
        model.setDuration(value);//set for this model instance
        if(model.getIsWeblogicWS()){            
        }
        m_treeModel = null;
        m_restTreeModel = null;        
        // Re-renders the component with this id so the rebuilt trees are shown.
        AdfUtil.addPartialTarget("emT:wsmmthome6");
    }

    /**
     * Returns "" when the model bean is absent; getStartTime then matches none of the durations
     * and falls back to one hour.
     */
    public String getGcDuration() {

        GCJ2EEAppWebServicesSummaryModel model =
            (GCJ2EEAppWebServicesSummaryModel)EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_j2ee_app_webservices_summary_model");
        if (model == null) {
            return "";
        }
        return model.getDuration();
    }

    /**
     * For each bound tree table, empties its selected key set and sets it back so the component
     * picks up the change. Tables that were never bound stay null and are skipped.
     */
    private void clearTreeTableSelections() {
        if (m_jeeTreeTable != null) {
            RowKeySet selectedKeys = m_jeeTreeTable.getSelectedRowKeys();
            if (selectedKeys != null) {
                selectedKeys.clear();
            }
            m_jeeTreeTable.setSelectedRowKeys(selectedKeys);
        }
        
        if (m_jrfTreeTable != null) {
            RowKeySet selectedKeys = m_jrfTreeTable.getSelectedRowKeys();
            if (selectedKeys != null) {
                selectedKeys.clear();
            }
            m_jrfTreeTable.setSelectedRowKeys(selectedKeys);
        }
        
        if (m_restTreeTable != null) {
            RowKeySet selectedKeys = m_restTreeTable.getSelectedRowKeys();
            if (selectedKeys != null) {
                selectedKeys.clear();
            }
            m_restTreeTable.setSelectedRowKeys(selectedKeys);
        }
    }

    /**
     * Binding for the WebLogic SOAP tree table, read when the model's WebLogic flag is set.
     */
    public void setTreeTable(RichTreeTable table) {
        m_jeeTreeTable = table;
    }

    public RichTreeTable getTreeTable() {
        return m_jeeTreeTable;
    }
    
    /**
     * Binding for the tree table used when the service is neither WebLogic nor REST.
     */
    public void setJrfTreeTable(RichTreeTable table) {
        m_jrfTreeTable = table;
    }

    public RichTreeTable getJrfTreeTable() {
        return m_jrfTreeTable;
    }
    
    /**
     * Binding for the REST tree table, read when the model's REST flag is set.
     */
    public void setRestTreeTable(RichTreeTable table) {
        m_restTreeTable = table;
    }

    public RichTreeTable getRestTreeTable() {
        return m_restTreeTable;
    }

    /**
     * Opens the address from getWsdl in a new browser window by adding a window.open script to the
     * response. When nothing suitable is selected, getWsdl returns "" and an empty address is
     * opened.
     */
    public void openWsdl() {
         String s = null;
         String wsdl = getWsdl();
         try{
             s ="window.open('" + wsdl + "','WSDL','location=yes,scrollbars=1,resizable=1,toolbar=1');";
             AdfUtil.addScript(s);
         }catch(Exception e){
             Util.getLogger().severe(e.getMessage(),e);
             //set error message to UI
             super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
         }
     }
    
    /**
     * Registers the selected port or REST resource as a service endpoint through ASLMUtil and
     * reports the outcome inline. Only port-level rows (WLPort, Port, GCJaxRsResource) are acted
     * on; other selections return silently.
     */
    public void promoteWSEndpoint(){
        if(getGCJ2EEAppWebServicesSummaryModel() == null){
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return;
        }
        String rootTgtType = getGCJ2EEAppWebServicesSummaryModel().getTargetType();
        String rootTgtName = getGCJ2EEAppWebServicesSummaryModel().getTargetName();
        String serviceName = null;
        String portName = null;
        String tcName   = null;
        String tcType   = null;
        int errorCode = 0;
        
        List selected = null;
        
        // These three checks run in sequence, so a model flagged as REST reads the REST table even
        // when it is also flagged WebLogic; getWsdl and the other getters give WebLogic precedence
        // instead.
        if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
            tcType   = "jee_webservice";
        }
        
        if(!getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
            tcType   = "jrf_webservice";
        }
        
        if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
            selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
            tcType   = "rest_webservice";
        }
        
        if(selected == null || selected.size() == 0)return;
        if(!(selected.get(0) instanceof WLPort) && !(selected.get(0) instanceof Port) && !(selected.get(0) instanceof GCJaxRsResource)){
            return;
        }
        WSMMTNode port = (WSMMTNode)selected.get(0);
        // The endpoint is named serviceName_portName from the node and its parent; for a REST
        // resource the parent is the JAX-RS application.
        portName = port.getName();
        serviceName = port.getParent().getName();
        // Target component name depends on the kind of service: the service name for jee, the
        // parent application name for REST, and otherwise moduleName_serviceName, for example
        // module m1 and service S give m1_S.
        if(tcType.equals("jee_webservice")){
            tcName = serviceName;
        }
        else if (tcType.equals("rest_webservice")){
            GCJaxRsApplication ws_node = (GCJaxRsApplication)port.getParent();
            tcName = ws_node.getName();
        }else{
            WebService ws_node = (WebService)port.getParent();
            tcName = ws_node.getModuleName() + "_" + serviceName;
        }
        try{
            // The farm target associated with the root target is passed along with the root
            // target. Any exception here, including an empty farm lookup, shows the
            // FAIL_TO_CREATE_A_SERVICE_LOG message and stops.
            TargetInstance inst = getDomainTargetInstance(rootTgtName,rootTgtType);
            errorCode = ASLMUtil.promoteWSEndpoint((serviceName+"_"+portName),inst.getName(),inst.getType(), rootTgtName, rootTgtType, tcName, tcType, serviceName, portName, getWsdl(), null);
        }catch(Exception e){
            String msg = Util.getMsg("FAIL_TO_CREATE_A_SERVICE_LOG");
            msg = MessageFormat.format(msg, new String[] { serviceName+"_"+portName });
            super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, false);
            Util.getLogger(this).severe(msg, new Object[]{});
            return;
        }
        
        // Negative codes are failures and are reported with the code in the message before the
        // already-promoted code is checked.
        if(errorCode < 0){
            String msg = Util.getMsg("FAIL_TO_CREATE_A_SERVICE");
            msg = MessageFormat.format(msg, new String[] { serviceName+"_"+portName,errorCode+"" });
            super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, false);
            Util.getLogger(this).severe(msg, new Object[]{});
            return;
        }
        
        // An endpoint that is already promoted gives a warning and leaves the node's promoted flag
        // unchanged.
        if(errorCode == ASLMUtil.ENDPOINT_HAS_BEEN_PROMOTED){
            String msg = serviceName+"_"+portName +" already exists.";
            super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, false);
            Util.getLogger(this).info(msg, new Object[]{});
            return;
        }
        
        // On success, the selected node is flagged as promoted through whichever of the three node
        // types it is, so the tree shows the new state without a reload.
        if(port instanceof WLPort){
            ((WLPort)port).setIsPromoted(true);
        }
        
        if(port instanceof Port){
            ((Port)port).setIsPromoted(true);
        }
        
        if(port instanceof GCJaxRsResource){
            ((GCJaxRsResource)port).setIsPromoted(true);
        }
        
        AdfUtil.addPartialTarget("emT:wsmmthome6");
        String msg = Util.getMsg("SUCCESSFULLY_CREATE_A_SERVICE");
        msg = MessageFormat.format(msg, new String[] { serviceName+"_"+portName });
        super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, false);
        // The model is reset after the confirmation message is queued.
        getGCJ2EEAppWebServicesSummaryModel().reset();
    }
    
    /**
     * Chooses the table by the model flags (WebLogic first, then REST, else the other SOAP table)
     * and derives a description address from the first selected row. SOAP rows use the service
     * endpoint address, with ?wsdl appended, so an address X becomes X?wsdl; REST rows use the
     * application's WADL URI unchanged.
     */
    public String getWsdl(){
        
        List selected = null;
        String wsdl = null;
        
        if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
        }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
            selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
        }else{
            selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
        }
        
        // No selection, or a row of another type, gives "". A service whose endpoint address is
        // null gives null.
        if(selected == null || selected.size() == 0)return "";
        if (selected.get(0) instanceof WLPort){
            WLPort port = (WLPort)selected.get(0);
            wsdl = ((WLWebService)port.getParent()).getEndpointAddress();
            if(wsdl != null) wsdl = wsdl + "?wsdl";
        }else if(selected.get(0) instanceof WLWebService){
            wsdl = ((WLWebService)selected.get(0)).getEndpointAddress();
            if(wsdl != null) wsdl = wsdl + "?wsdl";
        }else if(selected.get(0) instanceof Port){
            Port port = (Port)selected.get(0);
            wsdl = ((WebService)port.getParent()).getEndpointAddress();
            if(wsdl != null) wsdl = wsdl + "?wsdl";
        }else if(selected.get(0) instanceof WebService){
            wsdl = ((WebService)selected.get(0)).getEndpointAddress();
            if(wsdl != null) wsdl = wsdl + "?wsdl";
        }else if(selected.get(0) instanceof GCJaxRsApplication){
            wsdl = ((GCJaxRsApplication)selected.get(0)).getWadlUri();
        }else if(selected.get(0) instanceof GCJaxRsResource){
            GCJaxRsResource res = (GCJaxRsResource)selected.get(0);
            GCJaxRsApplication app = (GCJaxRsApplication)res.getParent();
            wsdl = app.getWadlUri();
        }else{
            return "";
        }
        
        return wsdl;
    }
    
    /**
     * True only when the first selected row is a port-level node: WLPort, Port or GCJaxRsResource.
     * Any exception while reading the selection, including a missing model, gives false.
     */
    public boolean getIsPortSelected(){
        
        List selected = null;
        
        try{
            if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
                selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
            }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
                selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
            }
            else{
                selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
            }
        }catch(Exception e){
            return false;
        }
        
        if(selected == null || selected.size() == 0)return false;
        if(!(selected.get(0) instanceof WLPort) && !(selected.get(0) instanceof Port) && !(selected.get(0) instanceof GCJaxRsResource)){
            return false;
        }
        return true;
    }
    /*
     *  Returns true if target supports policy attachment (for 12c+ versions)
     */
    public boolean getIsTargetPolicyAttachmentSupported(){
        // Reads the version property of the farm instance for this target; a missing version gives
        // false.
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        TargetInstance targetInstance = EMASConnectionHandler.getFarmInstance(model.getTargetName(),
                                                                              model.getTargetType());
        String version = targetInstance.getProperties().getValue("version");
        return (version != null && PolicyMgrUtil.isSameOrNewerVersionThan(version,"12.1.2.0.0"));
    }

    /**
     * A down target is never ready. Otherwise readiness comes from the PolicySubjectInfo the
     * selection listeners stored, which is null when the last selected row wasn't a supported
     * subject.
     */
    public boolean getIsPolicyAttachmentReady(){
        if(TargetUtil.currentTargetIsDown()){
            return false;
        }
        PolicySubjectInfo info = getGCJ2EEAppWebServicesSummaryPageModel().getSubjectInfo();
        return (info != null && info.getIsReadyForAttachment());
    }
    
    /**
     * True only for service-level rows (WLWebService, WebService, GCJaxRsApplication); this is the
     * counterpart of getIsPortSelected. Failures are logged at info level and give false.
     */
    public boolean getIsWSSelected(){
        List selected = null;
        try{
            if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
                selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
            }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
                selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
            }
            else{
                selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
            }
            if(selected == null || selected.size() ==0)return false;
        }catch(Throwable e){
            Util.getLogger(this).info("no data available",new Object[]{e});
            return false;
        }    
        Object item = selected.get(0);
        if(!(item instanceof WLWebService)
        && !(item instanceof WebService)
        && !(item instanceof GCJaxRsApplication)){
              return false;
        }
        return true;
    }
    
    /**
     * Selection listener for the WebLogic tree. It records the first selected row in the model and
     * derives a policy subject from it.
     */
    public void selectionListener(SelectionEvent selectionEvent) {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        List nodeList = TableUtilBean.getSelectedRowData(selectionEvent);        
        model.setSelectedObject(nodeList.get(0));        
        //update page model subject info based on row selection
        Object obj1 = nodeList.get(0);   
        PolicySubjectInfo info = null;
        // A WLPort becomes a WS_SERVICE subject only when its parent is a WLWebService and that
        // service's parent is a J2EEApp; any other shape leaves info null.
        if (obj1 instanceof WLPort) {
            WLPort port = (WLPort)obj1;
            Object obj2 = port.getParent();
            if (obj2 != null && obj2 instanceof WLWebService) {
                WLWebService ws = (WLWebService)obj2;
                Object obj3 = ws.getParent();
                if (obj3 != null && obj3 instanceof J2EEApp) {
                    J2EEApp j2eeApp = (J2EEApp)obj3;
                    info = new PolicySubjectInfo();     
                    info.setName(port.getName());
                    info.setWebServiceName(ws.getName());
                    info.setAppName(j2eeApp.getAppRuntimeName());
                    info.setTypeName("WS_SERVICE");
                    info.setIsReadyForAttachment(true);
                    info.setIsWebLogicSubject(true);
                }
            }
        } else if (obj1 instanceof ServiceRef) {
            ServiceRef ref = (ServiceRef)obj1;
            Object obj2 = ref.getParent();
            if (obj2 != null && obj2 instanceof J2EEApp) {
                J2EEApp j2eeApp = (J2EEApp)obj2;
                info = new PolicySubjectInfo();     
                info.setPortName(ref.getClientPortName());
                info.setAppComponentName(ref.getComponentName());
                info.setName(ref.getClientName());
                info.setAppName(j2eeApp.getAppRuntimeName());
                info.setTypeName("WS_CLIENT");
                info.setIsReadyForAttachment(true);
                info.setIsWebLogicSubject(true);
            }
        }
        // Stored even when null, which clears any earlier subject so getIsPolicyAttachmentReady
        // turns false for unsupported rows.
        getGCJ2EEAppWebServicesSummaryPageModel().setSubjectInfo(info);
        AdfUtil.addPartialTarget("emT:gcj2eeSummary050");
    }
    

    /**
     * Selection listener for the non-WebLogic SOAP tree. Only a Port under a WebService under a
     * J2EEApp yields a subject; it also carries the module name and is flagged as not a WebLogic
     * subject.
     */
    public void jrfTreeTableSelectionListener(SelectionEvent selectionEvent) {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        List nodeList = TableUtilBean.getSelectedRowData(selectionEvent);        
        model.setSelectedObject(nodeList.get(0));        
        //update page model subject info based on row selection
        Object obj1 = nodeList.get(0);          
        PolicySubjectInfo info = null;
        if (obj1 instanceof Port) {
            Port port = (Port)obj1;
            Object obj2 = port.getParent();
            if (obj2 != null && obj2 instanceof WebService) {
                WebService ws = (WebService)obj2;
                Object obj3 = ws.getParent();
                if (obj3 != null && obj3 instanceof J2EEApp) {
                    J2EEApp j2eeApp = (J2EEApp)obj3;
                    info = new PolicySubjectInfo();     
                    info.setName(port.getName());
                    info.setModuleName(ws.getModuleName());
                    info.setWebServiceName(ws.getName());
                    info.setAppName(j2eeApp.getAppRuntimeName());
                    info.setTypeName("WS_SERVICE");
                    info.setIsReadyForAttachment(true);
                    info.setIsWebLogicSubject(false);
                }
            }
        }         
        getGCJ2EEAppWebServicesSummaryPageModel().setSubjectInfo(info);
        AdfUtil.addPartialTarget("emT:gcj2eeSummary050");        
    }
    
    /**
     * Selection listener for the REST tree. A JAX-RS application whose parent is an AppComponent
     * under a J2EEApp becomes a REST_RESOURCE subject; resource rows and other shapes leave info
     * null. The WebLogic flag is not set here.
     */
    public void restTreeTableSelectionListener(SelectionEvent selectionEvent) {
        GCJ2EEAppWebServicesSummaryModel model = getGCJ2EEAppWebServicesSummaryModel();
        List nodeList = TableUtilBean.getSelectedRowData(selectionEvent);        
        model.setSelectedObject(nodeList.get(0));        
        Object obj1 = nodeList.get(0);   
        PolicySubjectInfo info = null;
        if (obj1 instanceof GCJaxRsApplication) {
            GCJaxRsApplication restApp = (GCJaxRsApplication)obj1;
            Object obj2 = restApp.getParent();
            if (obj2 != null && obj2 instanceof AppComponent) {
                AppComponent appComp = (AppComponent)obj2;
                Object obj3 = appComp.getParent();
                if (obj3 != null && obj3 instanceof J2EEApp) {
                    J2EEApp j2eeApp = (J2EEApp)obj3;
                    info = new PolicySubjectInfo();     
                    info.setName(restApp.getName());
                    info.setAppComponentName(appComp.getName());
                    info.setAppName(j2eeApp.getAppRuntimeName());
                    info.setTypeName("REST_RESOURCE");
                    info.setIsReadyForAttachment(true);                   
                }
            }
        }         
        getGCJ2EEAppWebServicesSummaryPageModel().setSubjectInfo(info);
        AdfUtil.addPartialTarget("emT:gcj2eeSummary050");        
    }
    
    /**
     * Name of the selected port-level row, or "" when nothing or a non-port row is selected; the
     * table is chosen the same way as in getWsdl.
     */
    public String getSelectedPortName(){
        
        WSMMTNode node = null;
        List selected = null;
        
        if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
        }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
            selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
        }else{
            selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
        }
        
        if(selected == null || selected.size() == 0)return "";
        // Accepts the same port-level rows as getIsPortSelected, including GCJaxRsResource.
        if(!(selected.get(0) instanceof WLPort) && !(selected.get(0) instanceof Port) && !(selected.get(0) instanceof GCJaxRsResource)){
           return "";
        }
        node = (WSMMTNode)selected.get(0);
        return node.getName();
    }
    
    /**
     * URL-encoded form of getSelectedPortName, used when building the CAMM link.
     */
    public String getUrlEncodedSelectedPortName(){
        return URLUtil.encode(getSelectedPortName());
    }
    
    /**
     * Service name for the selected row, whether a port or a service row is selected. Ports take
     * their parent's name (the short name for WebLogic), while REST rows take the JAX-RS
     * application's EM service name. Unmatched rows give "".
     */
    public String getSelectedWSName(){
        
        WSMMTNode node = null;
        List selected = null;
        
        if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
        }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
            selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
        }else{
            selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
        }

        if(selected == null || selected.size() == 0)return "";
        if(selected.get(0) instanceof Port){
            node = (WSMMTNode)selected.get(0);
            return node.getParent().getName();
        }else if(selected.get(0) instanceof WLPort){
            WLPort wlPort = (WLPort)selected.get(0);
            WLWebService ws = (WLWebService)wlPort.getParent();
            return ws.getShortName();
        }else if(selected.get(0) instanceof GCJaxRsApplication){
            GCJaxRsApplication app = (GCJaxRsApplication)selected.get(0);
            String wsName = app.getEmServiceName();
            return wsName;
        }else if(selected.get(0) instanceof WLWebService){
            WLWebService ws = (WLWebService)selected.get(0);
            return ws.getShortName();
        }else if(selected.get(0) instanceof WebService){
            node = (WSMMTNode)selected.get(0);
            return node.getName();
        }else if(selected.get(0) instanceof GCJaxRsResource){
            GCJaxRsResource gcRes = (GCJaxRsResource)selected.get(0);
            GCJaxRsApplication ws = (GCJaxRsApplication)gcRes.getParent();
            String wsName = ws.getEmServiceName();
            return wsName;
        }
        else{
            return "";
        }       
        
    }
    
    public String getUrlEncodedSelectedWSName(){
        return URLUtil.encode(getSelectedWSName());
    }

    /**
     * Clears all tree selections and shows any pending SOAP test result dialog; the returned "" is
     * meant for display.
     */
    public String getInitGCView() {
        clearTreeTableSelections();
        initWSBeaconTestMessage();
        return "";
    }

    /**
     * Start of the metric window as epoch milliseconds, counted back from now by the selected
     * duration. REALTIME and any unknown duration give one hour, that is now minus 3,600,000.
     */
    public String getStartTime() {

        String duraton = getGcDuration();

        if (duraton.equals(MetricUtil.Duration.REALTIME.name())) {
            return String.valueOf(getCurrentTime() - 60 * 60 * 1000);
        } else if (duraton.equals(MetricUtil.Duration.ONE_DAY.name())) {
            return String.valueOf(getCurrentTime() - 24 * 60 * 60 * 1000);
        } else if (duraton.equals(MetricUtil.Duration.SEVEN_DAYS.name())) {
            // Seven days is 604,800,000 ms, which still fits in an int, so this product needs no
            // long literal.
            return String.valueOf(getCurrentTime() - 7 * 24 * 60 * 60 * 1000);
        } else if (duraton.equals(MetricUtil.Duration.THIRTY_ONE_DAYS.name())) {
            // 31 days is 2,678,400,000 ms, which exceeds Integer.MAX_VALUE (2,147,483,647); the
            // 31L literal makes the product a long so it doesn't wrap to a negative number.
            return String.valueOf(getCurrentTime() -
                                  31L * 24 * 60 * 60 * 1000);
        }
        return String.valueOf(getCurrentTime() - 60 * 60 * 1000);
    }

    /**
     * Read in a separate call from getStartTime, so the two values can differ by a few
     * milliseconds beyond the intended span.
     */
    public String getEndTime() {
        return String.valueOf(getCurrentTime());
    }


    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Builds a relative link to the CAMM topology view for the selected service, and adds the port
     * when one is selected. It also passes this page's view id and label for the breadcrumb, plus
     * the same time window as getStartTime and getEndTime.
     */
    public String getUrlCAMM() {

        String ret = "";

        String launchedFromViewId = "as/wsmmt/gcJ2eeSummary";
        String pageLabelForBreadCrumb = Util.getMsg("WEB_SERVICES");
        String cammUrl =
            ControllerContext.getInstance().getGlobalViewActivityURL("ocamm/ocammSearch");

        // Drops a leading /em, then cuts everything after the view path. For example
        // /em/faces/ocamm/ocammSearch?x=1 becomes /faces/ocamm/ocammSearch: indexOf gives 7 and
        // adding the 17 characters of the path gives 24.
        if (cammUrl != null && cammUrl.startsWith("/em")) {
            cammUrl = cammUrl.substring(3);
        }
        int cammUrlLength = cammUrl.indexOf("ocamm/ocammSearch");
        cammUrlLength += "ocamm/ocammSearch".length();
        String urlPrefix = cammUrl.substring(0, cammUrlLength);
        ret =
 urlPrefix + "?requestName=BookmarkedViewLogon" + "&viewName=WindowView.WS.Topology" +
 "&viewContext=webServiceID|" + getUrlEncodedSelectedWSName();

        // The port is appended after a comma inside the same viewContext value, giving
        // webServiceID|S,webServicePortTypeID|P.
        if (getIsPortSelected() && getSelectedPortName() != null &&
            !getSelectedPortName().isEmpty())
            ret += ",webServicePortTypeID|" + getUrlEncodedSelectedPortName();

        ret +=
        "&launchedFrom=" + launchedFromViewId + "&pageLabel=" +
        URLUtil.encode(pageLabelForBreadCrumb);

        ret +=
        "&startTime=" + getStartTime() + "&endTime=" + getEndTime();

        return ret;
    }
    
    /**
     * Redirects the browser to the EM home page of the selected service's generic_service target
     * and always returns "". The checks below are independent ifs, so when several match, the last
     * one sets the name.
     */
    public String getURLEMServicePage(){
        String ret = "";
        WSMMTNode node = null;
        String emServiceName = null;
        String serviceType = "generic_service";
        List selected = null;
        if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
        }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
            selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
        }else{
            selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
        }
        if(selected == null || selected.size() == 0)return "";
        if(selected.get(0) instanceof Port){
            node = (WSMMTNode)selected.get(0);
            emServiceName = ((WebService)node.getParent()).getEmServiceName();
        }
        if(selected.get(0) instanceof WLPort){
            WLPort wlPort = (WLPort)selected.get(0);
            emServiceName = ((WLWebService)wlPort.getParent()).getEmServiceName();
        }
        if (selected.get(0) instanceof WLWebService){
            emServiceName = ((WLWebService)selected.get(0)).getEmServiceName();
        }
        if (selected.get(0) instanceof WebService){
            node = (WSMMTNode)selected.get(0);
            emServiceName = ((WebService)node).getEmServiceName();
        }
        if (selected.get(0) instanceof GCJaxRsApplication){
            GCJaxRsApplication app = (GCJaxRsApplication)selected.get(0);
            emServiceName = app.getEmServiceName();
        }
        if (selected.get(0) instanceof GCJaxRsResource){
            GCJaxRsResource gcRes = (GCJaxRsResource)selected.get(0);
            GCJaxRsApplication ws = (GCJaxRsApplication)gcRes.getParent();
            emServiceName = ws.getEmServiceName();
        }
        try{
            Map properties = new HashMap();
            properties.put("target", emServiceName);
            properties.put("type", serviceType);
  
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext sContext =
              (ServletContext)fContext.getExternalContext().getContext();
            ServletRequest sRequest =
              (ServletRequest)fContext.getExternalContext().getRequest();

            
            IntegrationManager im =
              IntegrationManager.getInstance(sContext);
            String url =
              im.getTargetHomepageURL(sContext, sRequest, serviceType, properties);
            
            // No redirect happens when the integration manager returns no URL. Exceptions are
            // printed and then "" is returned as well.
            if (url != null) {
              FacesContext.getCurrentInstance().getExternalContext().redirect(url);
            }            
            
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Resolves the selected row's EM service name the same way getURLEMServicePage does, but
     * returns it instead of redirecting. It returns "" with no selection and null for an unmatched
     * row type.
     */
    public String getEmServiceName(){
        String ret = "";
        WSMMTNode node = null;
        String emServiceName = null;
        List selected = null;
        if(getGCJ2EEAppWebServicesSummaryModel().getIsWeblogicWS()){
            selected = TableUtilBean.getSelectedRowData(m_jeeTreeTable);
        }else if(getGCJ2EEAppWebServicesSummaryModel().getIsRestWS()){
            selected = TableUtilBean.getSelectedRowData(m_restTreeTable);
        }else{
            selected = TableUtilBean.getSelectedRowData(m_jrfTreeTable);
        }
        if(selected == null || selected.size() == 0)return "";
        if(selected.get(0) instanceof Port){
            node = (WSMMTNode)selected.get(0);
            emServiceName = ((WebService)node.getParent()).getEmServiceName();
        }else if(selected.get(0) instanceof WLPort){
            WLPort wlPort = (WLPort)selected.get(0);
            emServiceName = ((WLWebService)wlPort.getParent()).getEmServiceName();
        }else if (selected.get(0) instanceof WLWebService){
            emServiceName = ((WLWebService)selected.get(0)).getEmServiceName();
        }else if (selected.get(0) instanceof WebService){
            node = (WSMMTNode)selected.get(0);
            emServiceName = ((WebService)node).getEmServiceName();
        }else if (selected.get(0) instanceof GCJaxRsApplication){
            GCJaxRsApplication app = (GCJaxRsApplication)selected.get(0);
            emServiceName = app.getEmServiceName();
        }else if (selected.get(0) instanceof GCJaxRsResource){
            GCJaxRsResource gcRes = (GCJaxRsResource)selected.get(0);
            GCJaxRsApplication ws = (GCJaxRsApplication)gcRes.getParent();
            emServiceName = ws.getEmServiceName();
        }
        return emServiceName;
    }
    
    
    
    /**
     * Inserts the anchor from getTargetWsmmtUrlAnchor into the TIP_WSMMT_ACCESS_MSG pattern for
     * the client locale; any failure is logged and yields null.
     */
    public String getTipMessageWithWsmmtConfigAnchor(){
        String tipMessage = null;

        try {

            String anchor = getTargetWsmmtUrlAnchor();
            tipMessage =
                    MessageFormat.format(getWsmBundle().getString("TIP_WSMMT_ACCESS_MSG"),
                                         anchor);
        } catch (Exception e) {
            Util.getLogger().severe("Error getting formatted message", e);
        }

        return tipMessage;
    }

    /**
     * HTML link whose text comes from FUSION_MIDDLEWARE_CONTROL and whose target is
     * getTargetWsmmtUrl.
     */
    public String getTargetWsmmtUrlAnchor() {

        return "<a href=" + getTargetWsmmtUrl() + ">" +
               getWsmBundle().getString("FUSION_MIDDLEWARE_CONTROL") + "</a>";

    }

    /**
     * Home URL of the current target from ASTool. It returns null when the lookup fails.
     */
    public String getTargetWsmmtUrl() {

        String url = null;
        GCJ2EEAppWebServicesSummaryModel model = null;

        try {

            model = getGCJ2EEAppWebServicesSummaryModel();
            url =
 ASTool.getGotoTargetHomeUrl(model.getTargetName(), model.getTargetType());

        } catch (Exception e) {
            // If getting the model failed, model is null and no target name is logged.
            Util.getLogger().severe("Error accessing url for web services monitoring for target: " +
                                    (model != null ? model.getTargetName() : null), e);
        }

        return url;

    }
    
    /**
     * Shows the result of a SOAP test creation passed back in request parameters, only when
     * displayConfirmation is "true" and messageType is present. Type 1 shows success, 2 shows
     * success with the service name, and anything else shows failure, with the already-exists text
     * appended for type 4.
     */
    private void initWSBeaconTestMessage(){
        
        try{
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletRequest sRequest =
                (ServletRequest)fContext.getExternalContext().getRequest();
            String displayConfirmation = sRequest.getParameter("displayConfirmation");
            String messageType = sRequest.getParameter("messageType");
            String soapTestName = sRequest.getParameter("soapTestName");
            String serviceName = sRequest.getParameter("serviceName");
            if(displayConfirmation != null && displayConfirmation.equals("true") && messageType != null){
                //success
                if(Integer.parseInt(messageType) == 1){
                    String message = Util.getMsg("CREATE_SOAP_TEST_SUCCESS");
                    message = MessageFormat.format(message, new String[] { soapTestName });
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, false);
                }else if(Integer.parseInt(messageType) == 2){
                    String message = Util.getMsg("CREATE_SOAP_TEST_ADD_SUCCESS");
                    message = MessageFormat.format(message, new String[] { soapTestName,serviceName });
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, false);
                }else{
                    String message = Util.getMsg("CREATE_SOAP_TEST_FAILURE");
                    message = MessageFormat.format(message, new String[] { soapTestName });
                    // A non-numeric messageType throws NumberFormatException at the first parse;
                    // the empty catch below then swallows it, so no dialog is shown.
                    if (messageType != null && Integer.parseInt(messageType) == 4){
                        message = message + Util.getMsg("CREATE_SOAP_TEST_ALREADY_EXIST_FAILURE");
                    }
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, false);
                }
            }
            
        }catch(Exception ex){
            
        }
        
    }
    
    /**
     * Returns the first farm target associated with the given target. An empty result makes next()
     * throw NoSuchElementException, which promoteWSEndpoint reports as a failure.
     */
    private TargetInstance getDomainTargetInstance(String targetName,
                                                  String targetType) throws Exception {
        Collection<TargetInstance> d=TargetManager.getInstance().getAssociatedTargets(targetName, targetType, "farm");
        return  d.iterator().next();
        
    }

    /**
     * Same check setGcDuration and getIsPolicyAttachmentReady use, exposed directly for the page.
     */
    public boolean isTargetDown(){
        return TargetUtil.currentTargetIsDown();
     }

    
    /**
     * Cached SOAP tree; built by getWsTreeModel and cleared by setGcDuration.
     */
    private TreeModel m_treeModel = null;
    /**
     * Cached REST tree with the same lifecycle as m_treeModel.
     */
    private TreeModel m_restTreeModel = null;
    private TreeModel m_preferenceTree = null;
    private RowKeySetImpl ps = new RowKeySetImpl(true);

    private static final String CHART_FAULTS = "Faults";
    
    private RichTreeTable m_jeeTreeTable = null;
    private RichTreeTable m_jrfTreeTable = null;
    private RichTreeTable m_restTreeTable = null;

  //Preference key to hold the currently selected viewer value
    private static final String PAGE_PROP_CHART =
      "PAGE_PROP_CHART";
    
    /**
     * View parameter key for the error message that data getters set when loading fails; the
     * constructor resets it to "".
     */
    private static final String PAGE_PROP_ERROR_MSG =
      "PAGE_PROP_ERROR_MSG";
    
    /**
     * Looked up on each call so messages follow the current client locale.
     */
    private ResourceBundle getWsmBundle() {
        return ResourceBundle.getBundle(WsmMsg.class.getName(),
                                        AdfUtil.getClientLocale());
    }
    
    private static final String CAMM_URL   = "ocamm/ocammSearch";    
    
    /*policy attachment section start */
    private TreeModel m_clientTreeModel = null;
    private RichTable m_jeeClientTable = null;       
    
    /**
     * Copies the model's jee_client_port nodes into a new list. A missing model or any failure
     * gives an empty list, and a failure also sets the page error message.
     */
    public ArrayList<WSMMTNode> getJeeClientPorts(){
        ArrayList<WSMMTNode> all = new ArrayList<WSMMTNode>();
        try{

            GCJ2EEAppWebServicesSummaryModel model =
                getGCJ2EEAppWebServicesSummaryModel();
            if (model == null)
                return new ArrayList<WSMMTNode>();
            
            all.addAll(model.getNodes("jee_client_port"));
            return all;
        }catch(java.lang.Throwable e){
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<WSMMTNode>();
        }
    }   
    
    public void setJeeClientTable(RichTable table) {
        m_jeeClientTable = table;
    }

    public RichTable getJeeClientTable() {
        return m_jeeClientTable;
    }
                 
    private RichTable m_jeeClientConfigTable = null;
    
    /**
     * Same pattern as getJeeClientPorts, but for service_reference nodes.
     */
    public ArrayList<WSMMTNode> getJeeClientConfigs(){
        ArrayList<WSMMTNode> all = new ArrayList<WSMMTNode>();
        try{

            GCJ2EEAppWebServicesSummaryModel model =
                getGCJ2EEAppWebServicesSummaryModel();
            if (model == null)
                return new ArrayList<WSMMTNode>();
            
            
            all.addAll(model.getNodes("service_reference"));
            return all;
        }catch(java.lang.Throwable e){
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<WSMMTNode>();
        }
    } 
    
    public void setJeeClientConfigTable(RichTable table) {
        m_jeeClientConfigTable = table;
    }

    public RichTable getJeeClientConfigTable() {
        return m_jeeClientConfigTable;
    }
        
    /**
     * Clears the client configuration table's selection before the attachments are shown.
     */
    public void viewAttachmentsActionListener(ActionEvent event) {       
        clearConfigureTableSelections();        
    }  
    
    /**
     * Empties the selected keys of the client configuration table and sets them back so the
     * component sees the change; it does nothing when the table is not bound.
     */
    private void clearConfigureTableSelections(){
        if (m_jeeClientConfigTable != null) {
            RowKeySet selectedKeys = m_jeeClientConfigTable.getSelectedRowKeys();
            selectedKeys.clear();
            m_jeeClientConfigTable.setSelectedRowKeys(selectedKeys);
        }
    }    
  
}
