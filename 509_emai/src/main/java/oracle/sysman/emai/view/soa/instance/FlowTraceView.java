/*
 * Backs a popup dialog that shows the flow trace of a SOA composite instance as a tree, plus a
 * component list and per-component audit trails reached from it. On popup fetch, initialize reads
 * the launching component's attributes and takes one of two paths. Either it submits a job for the
 * instance and polls until processPollEvent sees the job finish and buildFlowTrace loads the data,
 * or it loads the data at once from a given execution id. Both loading paths set updateModel, and
 * getTreeModel then lazily rebuilds the cached tree and, for 12plus targets, the timing figures.
 * currentContext and previousContext record which view the dialog shows; they drive the header,
 * the audit-trail navigation and the way back. setModel must run before initialize, which calls
 * the model unconditionally.
 */
package oracle.sysman.emai.view.soa.instance;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.DataSetTooLargeException;
import oracle.sysman.emai.model.soa.common.instance.Instance;
import oracle.sysman.emai.model.soa.instance.CompositeInstanceModel;
import oracle.sysman.emai.model.soa.instance.Fault;
import oracle.sysman.emai.model.soa.instance.FlowNode;
import oracle.sysman.emai.model.soa.instance.FlowTraceModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraListModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraTarget;
import oracle.sysman.emai.pagemodel.soa.instance.CompositeInstancePageModel;
import oracle.sysman.emai.view.soa.SOANavigationUtil;
import oracle.sysman.emai.view.soa.instance.auditTrail.ComponentAuditTrailView;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Lives in view scope, so state written in one request is read in later ones: the instance picked
 * in initialize is read by the poll handler, and the context set by navigation is read when going
 * back.
 */
public class FlowTraceView {

    /**
     * View-scope expression naming this bean, in the same form as the names this class passes to
     * EMObjectUtil.getEMObject.
     */
    public static final String BEAN_NAME = "viewScope.emai_view_soa_FlowTraceView";

    private final static Logger s_log = Logger.getLogger(FlowTraceView.class);
    /**
     * Cached tree built from the model's flow nodes; it is replaced only inside getTreeModel while
     * updateModel is true, and stays null until the first rebuild.
     */
    private TreeModel _treeModel;

    private Fault selectedFault;
    private String selectedFaultMsg;
    private String targetName;
    private String selectedSoaInfra;
    private String componentInstanceId;
    private List<Fault> faultList;
    private Long occurTime;
    private String ecid;
    private String instanceId;
    private String flowCorrelationId;
    // set when the tree model data changed; the tree model is rebuilt on next access.
    private boolean updateModel = false;
    /**
     * Data source for the trace; it is injected through setModel and used without a null check by
     * initialize and buildFlowTrace.
     */
    private FlowTraceModel model;
    
    /**
     * maxValue is the largest elapsed time of any node at any depth, and totalTime is the sum over
     * all nodes; getTreeModel recomputes both only for 12plus targets, otherwise they keep earlier
     * values. maxAvgTime and maxLength are only read and written through accessors here.
     */
    long maxValue = 0L;
    double maxAvgTime = 0.0;
    long totalTime = 0L;
    int maxLength = 150;
    /**
     * Filled only in initialize and only for 12c targets, then handed to model.getAvgResponseTime
     * for every node when the tree is rebuilt.
     */
    Map<String, String> compositeMap;
    
    public void setPreviousContext(String previousContext) {
        this.previousContext = previousContext;
    }

    public String getPreviousContext() {
        return previousContext;
    }

    /**
     * Not a case label in navigateToAuditTrail; a node of this type falls to the default branch
     * there, like any other unlisted type.
     */
    public static final int REFERENCE = 6; //reference.
    /**
     * Must be set before navigateToAuditTrail, which reads its type, instance id, name, soa infra
     * name, flow id and composite DN.
     */
    private FlowNode selectedComponentNode;

    //DEFAULT as composite
    private String currentContext = "composite";

    static final String POPUP_WINDOW_NAME = "oracle_sysman_soa_trace_viewer";

    static final String POPUP_WINDOW_FEATURES =
        "menubar=0, location=0, status=0, directories=0, resizable=1, alwaysRaised=1";
    private Instance selectedInstance;
    private String compositeName;
    /**
     * -1 means polling is off; submitJob sets it to 5000 and stopPolling sets it back to -1.
     */
    private int pollingInterval = -1;
    /**
     * True while a submitted job is still pending; the execution-id path in initialize and
     * buildFlowTrace reset it to false.
     */
    private boolean progress = false;
    /**
     * Both version flags are recomputed on every initialize from the current SOA infra target's
     * version category.
     */
    private boolean elevenPlus = false;

    private boolean twelvePlus = false;
    
    /**
     * Expressions read in initialize from the attributes of the component that opened the popup.
     */
    public static final String INSTANCE_ID = "source.attributes.instanceId";
    public static final String FLOW_ID = "source.attributes.flowId";
    public static final String ECID = "source.attributes.ecid";
    public static final String EXECUTION_ID = "source.attributes.executionId";
    public static final String FLOW_CORRELATION_ID = "source.attributes.correlationFlowId";
    /**
     * Written only by navigateToAuditTrail, so goToFlowTrace can return to the view the audit
     * trail was opened from.
     */
    private String previousContext;
    /**
     * Bound tab panel; initialize sets which of its tabs is disclosed each time the popup is
     * fetched.
     */
    private RichPanelTabbed myPanelTab;

    public FlowTraceView() {
        s_log.finest("### FlowTraceView");
    }
    
    /**
     * An instance id without a composite attribute starts an asynchronous job. An execution id
     * loads the trace synchronously. A composite attribute additionally loads the component list
     * for that composite, which switches the context to "component". A too-large data set is not
     * thrown from the load; it is raised as an EMSystemException only after the tabs, version
     * flags and component list are set up.
     */
    public void initialize(PopupFetchEvent pfe) throws Exception {
        s_log.finest("### FlowTraceView initialize");

        this.instanceId = (String) AdfUtil.resolveVariable(INSTANCE_ID);
        this.flowCorrelationId = (String) AdfUtil.resolveVariable(FLOW_CORRELATION_ID);
        String composite = (String)AdfUtil.resolveVariable("source.attributes.composite");
        String partition = (String)AdfUtil.resolveVariable("source.attributes.partition");
        String revision = (String)AdfUtil.resolveVariable("source.attributes.revision");
        String dn = null;
        
        this.ecid = (String) AdfUtil.resolveVariable(ECID);
        // Dereferences model immediately, so setModel must already have run.
        this.model.setEcid(this.ecid);
        String executionId = (String) AdfUtil.resolveVariable(EXECUTION_ID);
        boolean throwDataSetLargeException = false;

        // Job path: the trace is not loaded yet, so the poll will finish the work through
        // processPollEvent and buildFlowTrace.
        if (this.instanceId != null && composite == null) {
        progress = true;
        CompositeInstancePageModel instancePageModel =
            (CompositeInstancePageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");
        List<Instance> instances = instancePageModel.getInstances();
        // Takes the first instance whose id equals the attribute, comparing by exact string
        // equality; the field is not reset before the loop.
        for (Instance instance : instances) {
            if (instance.getId().equals(this.instanceId)) {
                this.selectedInstance = instance;
                break;
            }
        }
        if (this.selectedInstance != null) {
                submitJob(selectedInstance);
            }
        }
        else if(executionId !=null ) {
                model.setExecId(executionId);
                progress = false;
                try {
                 model.initializeData();
                } catch (Exception e) {
                    // Only a too-large data set is remembered, and it is reported after the rest
                    // of the setup. Any other load failure is rethrown at once.
                    if (e instanceof DataSetTooLargeException) 
                    throwDataSetLargeException = true;
                    else
                    throw e;
                }
                // Set even after a too-large failure, so the next getTreeModel rebuilds from
                // whatever the model now holds.
                updateModel = true;
                currentContext = "composite";
        }
        // The position is counted over all children, not only the detail items, so the child at
        // index 2 is opened and every other detail item is closed. For example, with three tab
        // children the third tab opens and the first two close.
        if (this.myPanelTab != null) {
            List<UIComponent> childUIComponent = myPanelTab.getChildren();
            if (childUIComponent != null && childUIComponent.size() > 0) {
                for (int i = 0; i < childUIComponent.size(); i++) {
                    if (childUIComponent.get(i) instanceof RichShowDetailItem) {
                        if (i == 2) {
                            ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(true);
                        } else {
                            ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(false);
                        }
                    }
                }
            }
        }

        CompositeInstanceModel instanceModel =
            (CompositeInstanceModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_CompositeInstanceModel");
        
        // elevenPlus drives the extra usage detail in the deferred error message below.
        if (SOADataUtil.isSOA11Version(instanceModel.getCurrentSoaInfraTarget().getVersionCategory())) {
            this.elevenPlus = true;
        }
        else {
            this.elevenPlus = false;
        }
        
        // twelvePlus holds only when the version category equals "12plus" ignoring case, and it
        // enables both the composite map and the timing figures.
        this.twelvePlus = is12cVersion();
        if (this.twelvePlus) {
            String name = instanceModel.getCurrentSoaInfraTarget().getName();
            compositeMap = SOADataUtil.getAssociateCompositeTargetName(name, instanceModel.getConnection());
        }
        
        // Only the first space-separated token of the composite attribute is used. For example,
        // composite "OrderFlow x", partition "default" and revision "1.0" give the DN
        // "default/OrderFlow!1.0".
        if(composite != null ) {
            String comp[] = composite.split(" ");
            dn = partition +"/" + comp[0] + "!" + revision ;
            initializeComponents(dn);
        }
        
        // For 11g targets the error also carries the component audit trail usage instruction as
        // its detail; otherwise no detail is attached.
        if(throwDataSetLargeException)  {
            ResourceBundle rb =
                ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
            String error = rb.getString("DATASTREAM_EXCEPTION");
            LocalizedMessage errMsg = new LocalizedMessage(error);
            if(elevenPlus) {
                String errorDetails = rb.getString("COMPONENT_AUDIT_TRAIL_USAGE_INSTRUCTION");
                LocalizedMessage errDetailsMsg = new LocalizedMessage(errorDetails);
                throw new EMSystemException(MessageType.ERROR, errMsg, errDetailsMsg, new Exception());
            } else {
                throw new EMSystemException(MessageType.ERROR, errMsg, null, null);
            }    
        }      
    }
    
    /**
     * The query event itself is not read; the page model runs its own component query.
     */
    public void goComponentQuery(QueryEvent event) { 
        CompositeInstancePageModel instancePageModel =
            (CompositeInstancePageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");
     
        instancePageModel.goComponentQuery();
    }

    /**
     * Switches the header and navigation state to the component view, then asks the page model for
     * the BPEL components of the current instanceId within the given DN.
     */
    public void initializeComponents(String dn) throws Exception {
        currentContext = "component";
        CompositeInstancePageModel instancePageModel =
            (CompositeInstancePageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");
        instancePageModel.getBPELComponentList(instanceId, dn);
     }

    public FlowTraceModel getModel() {
        return model;
    }

    public void setModel(FlowTraceModel model) {
        s_log.finest("### setModel" + model);
        this.model = model;
    }

    public boolean isProgress() {
        return progress;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String val) {
        instanceId = val;
    }


    /**
     * Starts the job against the current SOA infra target and turns polling on, after which
     * processPollEvent checks the job status on each tick.
     */
    public void submitJob(Instance selectedInstance) {
        currentContext = "composite";
        CompositeInstanceModel instanceModel =
            (CompositeInstanceModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_CompositeInstanceModel");
        instanceModel.submitJob(instanceModel.getCurrentSoaInfraTarget(), selectedInstance);
        setPollingInterval(5000);
    }

    public void setCompositeName(String cname) {
        this.compositeName = cname;
    }

    public String getCompositeName() {
        return compositeName;
    }

    public void setEcid(String id) {
        this.ecid = id;
        s_log.finest("### view set ecid =" + id);
    }

    public String getEcid() {
        return ecid;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long s) {
        occurTime = s;
    }

    public List<Fault> getFaults() {
        return faultList;
    }

    public void setFaults(List<Fault> _faults) {
        faultList = _faults;
    }

    /**
     * Only the first selected row is used, and it is cast to SOAInfraTarget; an empty or null
     * selection changes nothing.
     */
    public void selectInfraNode(SelectionEvent event) {
        List selectedData = TableUtilBean.getSelectedRowData(event);
        if ((null != selectedData) && (selectedData.size() > 0)) {
            SOAInfraTarget soaInfraTarget = (SOAInfraTarget)selectedData.get(0);
            s_log.finest("### selected soa infra" + soaInfraTarget.getName());
            setSelectedInfra(soaInfraTarget.getName());
        }
    }
    
    /**
     * Moves the tree to its first top-level row, searches for a node whose SOA infra name matches
     * ignoring case, and makes that node the only selected row. When nothing matches, the current
     * selection is left unchanged. A tree table must already be bound through setTreeTable.
     */
    public void setSelectedInfra(String name) {
        UIXTreeTable tt = getTreeTable();
        TreeModel tm = getTreeModel();
        // A null row key moves the model to the top-level collection, and index 0 makes the first
        // top-level row current, which is where the search starts.
        tm.setRowKey(null);
        tm.setRowIndex(0);
        
        Object rk = searchInfraTargetRowKey(tm, name);
        s_log.finest("### search rk found" + rk);
        if (null == rk)
            return;
        // A fresh key set replaces the previous selection instead of adding to it.
        RowKeySet treeState = new RowKeySetTreeImpl();
        treeState.setCollectionModel(tm);

        // The search may leave the model positioned inside a nested container, so the model is
        // moved back to the found key before it is added.
        tm.setRowKey(rk);
        treeState.add(rk);
        tt.setSelectedRowKeys(treeState);

        s_log.finest("### set selected infra refreshing");
        AdfFacesContext.getCurrentInstance().addPartialTarget(tt);

    }
    
    /**
     * The selected fault row leads to the tree node with the same component instance id, through
     * setSelection.
     */
    public void selectInstanceNode(SelectionEvent event) {

        List selectedData = TableUtilBean.getSelectedRowData(event);
        if ((null != selectedData) && (selectedData.size() > 0)) {
            Fault fault = (Fault)selectedData.get(0);

            setSelection(fault.getComponentInstanceId());
        }
    }

  

    /**
     * Works like setSelectedInfra, but matches on the node's instance id instead of its SOA infra
     * name.
     */
    public void setSelection(String comp) {
        UIXTreeTable tt = getTreeTable();
        TreeModel tm = getTreeModel();
        tm.setRowKey(null);
        tm.setRowIndex(0);

        Object rk = searchRowKey(tm, comp);
        if (null == rk)
            return;

        RowKeySet treeState = new RowKeySetTreeImpl();
        treeState.setCollectionModel(tm);

        tm.setRowKey(rk);
        treeState.add(rk);
        tt.setSelectedRowKeys(treeState);
        AdfFacesContext.getCurrentInstance().addPartialTarget(tt);
    }

    /**
     * Depth-first search from the current row: it checks that row and then recurses into its
     * children in order. Siblings of the starting row are not visited, so when started at index 0
     * only the first top-level row and its descendants are searched. The key of the first node
     * whose instance id matches ignoring case is returned, and an empty tree gives null.
     */
    public Object searchRowKey(TreeModel tm, String comp) {
        FlowNode f = (FlowNode)tm.getRowData();
        if (null == f)
            return null;
        if (f.getInstanceId().equalsIgnoreCase(comp))
            return tm.getRowKey();

        if (tm.isContainer()) {
            tm.enterContainer();
            int c = tm.getRowCount();
            for (int i = 0; i < c; i++) {
                tm.setRowIndex(i);
                Object o = searchRowKey(tm, comp);
                if (null != o)
                    return o;
            }

            // The container is exited only when nothing was found below it; a hit returns while
            // the model is still inside, which is why callers reposition with the returned key.
            tm.exitContainer();
        }
        return null;
    }
        
    /**
     * Same traversal and return rules as searchRowKey, but it compares the node's SOA infra name.
     */
    public Object searchInfraTargetRowKey(TreeModel tm, String comp) {
        FlowNode f = (FlowNode)tm.getRowData();
        
        if (null == f)
            return null;
            s_log.finest("### f" + f.getSoaInfra());

        if (f.getSoaInfra().equalsIgnoreCase(comp))
            return tm.getRowKey();

        if (tm.isContainer()) {
            tm.enterContainer();
            int c = tm.getRowCount();
            for (int i = 0; i < c; i++) {
                tm.setRowIndex(i);
                Object o = searchInfraTargetRowKey(tm, comp);
                if (null != o)
                    return o;
            }

            tm.exitContainer();
        }
        return null;
    }
  
    /**
     * True only when the current target's version category equals "12plus" ignoring case.
     */
    public boolean is12cVersion() {
        CompositeInstanceModel instanceModel =
            (CompositeInstanceModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_CompositeInstanceModel");
        if(instanceModel.getCurrentSoaInfraTarget().getVersionCategory().equalsIgnoreCase("12plus")) {
            return true;
        }
        else {
            return false;
        } 
    }
    
    /**
     * Rebuilds only when updateModel is set and otherwise returns the cached tree, which is null
     * before any load. totalTime must be computed before updateAvgResponseTime, because the
     * percentages divide by it. For example, a parent at 200 with one child at 50 gives a total of
     * 250 and a max of 200, and the labels are "80 %" for the parent and "20 %" for the child.
     * "kids" names the child-list property that the tree model reads on each node.
     */
    public TreeModel getTreeModel() {
        if (updateModel) {
            List<FlowNode> nodeList = model.getFlowTraceModel();
            if(nodeList != null && twelvePlus) {
               totalTime = getTotalTime(nodeList, 0);
               maxValue = getMaxTime(nodeList, 0);
               updateAvgResponseTime(nodeList);
            }
            s_log.finest("### _treeModel nodeList" + nodeList);
            _treeModel = new ChildPropertyTreeModel(nodeList, "kids");
            updateModel = false;
        }
        s_log.finest("### _treeModel" + _treeModel);
        return _treeModel;
    }
    
    /**
     * Post-order walk: children are handled before their parent. The percentage uses the node
     * returned by model.getAvgResponseTime, and nodeDesc is set on that returned object, while the
     * list keeps its original reference.
     */
    private void updateAvgResponseTime(List<FlowNode> nodeList) {
        for(FlowNode fn : nodeList) {
            if(fn.getKidsList().size() != 0) {
                updateAvgResponseTime(fn.getKidsList());
            }
            fn = model.getAvgResponseTime(fn, compositeMap);
            
            // Uses long arithmetic with truncation and yields 0 when the total is 0. For example,
            // 1 out of a total of 3 gives 33 and the label "33 %".
            int percent = (totalTime != 0) ? (int)(100L * fn.getElapsedTime()/totalTime) : 0;
            String desc = percent + " %";

            fn.setNodeDesc(desc);

        }
    }

    /**
     * Adds every node's own elapsed time at every depth, threading the running sum through the
     * recursion. For example, a parent at 200 with children at 30 and 20 gives 250.
     */
    private long getTotalTime(List<FlowNode> nodeList, long timeSum) {
        
        for (FlowNode fn : nodeList) {
            if (fn.getKidsList().size() != 0) {
                timeSum = getTotalTime(fn.getKidsList(), timeSum);
            }
            timeSum += fn.getElapsedTime();
        }

        return timeSum;

    }
    
    /**
     * Maximum elapsed time over all depths; because it starts at 0, a tree whose times are all
     * negative, or an empty tree, yields 0.
     */
    private long getMaxTime(List<FlowNode> nodeList, long maxTime) {
        
        for(FlowNode fn: nodeList) {
            if (fn.getKidsList().size() != 0) {
                maxTime = getMaxTime(fn.getKidsList(), maxTime);
            }
            if (fn.getElapsedTime() > maxTime) {
                maxTime = fn.getElapsedTime();
            }
        }
        
        return maxTime;
    }

    // access to tree table and tree state

    private UIXTreeTable _treeTable = null;


    /**
     * Binding for the tree table, which the selection methods and addRowKey use without a null
     * check.
     */
    public void setTreeTable(UIXTreeTable tt) {
        _treeTable = tt;
    }

    public UIXTreeTable getTreeTable() {
        return _treeTable;
    }

    /**
     * The returned set is tied to the tree but receives no keys here; the disclosure work goes
     * into the tree table's own disclosed-row set through addRowKey, starting from the first
     * top-level row.
     */
    public RowKeySet getTreeState() {
        RowKeySet treeState = new RowKeySetTreeImpl();
        TreeModel model = getTreeModel();
        treeState.setCollectionModel(model);
        model.setRowKey(null);
        model.setRowIndex(0);
        addRowKey(model);

        return treeState;
    }

    /**
     * Discloses the current row, then descends only while the current depth is at most 1. Starting
     * at a top-level row (depth 0), its children (depth 1) and grandchildren (depth 2) are all
     * added, but rows at depth 2 are not entered, so their children stay closed. A row with no
     * data stops the walk.
     */
    public void addRowKey(TreeModel tm) {
        s_log.finest("### addRowKey" + tm.getDepth());

        FlowNode f = (FlowNode)tm.getRowData();
        if (null == f)
            return;
        _treeTable.getDisclosedRowKeys().add(tm.getRowKey());
        s_log.finest("### addRowKey node name" + f.getName());
        s_log.finest("### addRowKey key" + tm.getRowKey());

        if (tm.isContainer() && (tm.getDepth() <= 1)) {
            tm.enterContainer();
            int c = tm.getRowCount();
            for (int i = 0; i < c; i++) {
                tm.setRowIndex(i);
                addRowKey(tm);
            }

            tm.exitContainer();

        }

    }

    public void setSelectedFault(Fault ft) {
        this.selectedFault = ft;
    }

    public Fault getSelectedFault() {
        return selectedFault;
    }

    public void setSelectedFaultMsg(String ft) {
        this.selectedFaultMsg = ft;
    }

    public String getSelectedFaultMsg() {
        return selectedFaultMsg;
    }

    public String getSelectedTargetName() {
        return targetName;
    }

    public void setSelectedTargetName(String name) {
        this.targetName = name;
    }

    public void setSelectedSoaInfra(String ft) {
        this.selectedSoaInfra = ft;
    }

    public String getSelectedSoaInfra() {
        return selectedSoaInfra;
    }

    public FlowNode getSelectedComponentInstance() {
        return selectedComponentNode;
    }

    public void setSelectedComponentInstance(FlowNode node) {
        selectedComponentNode = node;

    }

    /**
     * Records where the user came from, then maps the selected node's type to an audit-trail
     * context and view bean. For a recognised type, it loads that node's audit trail into the bean
     * and refreshes the dialog so that it re-renders for the new context.
     */
    public void navigateToAuditTrail(ActionEvent ae) {
        String viewBeanName = null;
          
        if(s_log.isFinestEnabled()) {
            s_log.finest("### navigateToComponentAuditTrail for component instance" +
                                    selectedComponentNode.getInstanceId());
        } 
        // Only the component view is remembered as "component"; the composite view and any
        // audit-trail context are all recorded as "composite".
        if(currentContext.equals("component")) {
            previousContext = "component";
        }
        else {
            previousContext = "composite";
        }
        switch (selectedComponentNode.getType()) {
        case 1:
            {
                //bpel
                currentContext = "bpel";
                viewBeanName = "viewScope.emai_view_soa_BPELAuditTrailView";
                break;
            }
        case 2:
            {
                //mediator 
                currentContext = "mediator"; 
                viewBeanName = "viewScope.emai_view_soa_MediatorAuditTrailView";
                break;
            }
        case 11:
            {
                //bpmn
                currentContext = "bpmn";
                viewBeanName = "viewScope.emai_view_soa_BPMNAuditTrailView";
                break;
            }
        case 3:
            {
                //Human workflow
                currentContext = "humanWorkflow";
                viewBeanName = "viewScope.emai_view_soa_HumanWorkflowAuditTrailView";
                break;
            }
        case 4:
            {
                //Decision service
                currentContext = "decision";
                viewBeanName = "viewScope.emai_view_soa_DecisionAuditTrailView";
                break;
            }
        // Any other type, including REFERENCE, keeps the dialog on the composite trace;
        // viewBeanName stays null and no audit trail is loaded.
        default:
            {
                //reference.
                currentContext = "composite";
                break;
            }
        }
        if(!currentContext.equals("composite")) {
            ComponentAuditTrailView componentAuditTrailView =
                (ComponentAuditTrailView)(EMObjectUtil.getEMObject(viewBeanName));
            SOAInfraListModel soaInfraListModel =
                (SOAInfraListModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_instance_SOAInfraListModel");
        
            // The SOA infra details are looked up by the node's own SOA infra name, which may
            // differ from the dialog's current target.
            Map soaInfraList = soaInfraListModel.getAllSOAInfraTargetDetails();
            SOAInfraTarget selectedSoaInfra = null;
        
            selectedSoaInfra = (SOAInfraTarget)soaInfraList.get(selectedComponentNode.getSoaInfra());
          
            // The bean's cache is cleared before new parameters are set, so it does not show the
            // previous node's trail.
            componentAuditTrailView.clearCache();
            // The 11g call takes no flow id; other versions also receive the node's flow id as a
            // string.
            if (SOADataUtil.isSOA11Version(selectedSoaInfra.getVersionCategory())) {
                componentAuditTrailView.setAuditTrail(selectedSoaInfra, selectedComponentNode.getInstanceId(),
                                                      selectedComponentNode.getName(), currentContext,
                                                      selectedComponentNode.getCompositeDN());
            } else {
                String flowId = String.valueOf(selectedComponentNode.getFlowId());
                componentAuditTrailView.setAuditTrail(selectedSoaInfra, selectedComponentNode.getInstanceId(),
                                                      selectedComponentNode.getName(), flowId, currentContext,
                                                      selectedComponentNode.getCompositeDN());
            }
        }
        FacesContext context = FacesContext.getCurrentInstance();
        // The dialog is found by id from the view root and added as a partial target, so the next
        // render shows the new context.
        RichDialog dialog = (RichDialog)context.getViewRoot().findComponent("showFlowTraceDlg");

        AdfFacesContext.getCurrentInstance().addPartialTarget(dialog);
    }
        
    /**
     * Picks the bundle key by context: "composite" and "component" each have their own header, and
     * every audit-trail context shares a third.
     */
    public String getFlowTraceHeader() { 
        String header = null;
        if(currentContext.equals("composite")) {
            ResourceBundle rb =
                ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
            header = rb.getString("FLOW_TRACE"); 
        }
        else if(currentContext.equals("component")) {
            ResourceBundle rb =
                ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
            header = rb.getString("BPEL_INSTANCE");
        }
        else {
            ResourceBundle rb =
                ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
            header = rb.getString("BPEL_INST_AUDIT_TAB");
             
        }
        return header;
    }

    /**
     * Builds the log viewer target from the flow correlation id with the flag set to false, and
     * returns the result as the action outcome.
     */
    public String navigateToLogViewer() {
        return SOANavigationUtil.goToLogViewer(getSelectedTargetName(), "oracle_soainfra", false,
                                               getFlowCorrelationId(), getOccurTime());
    }


    /**
     * Uses the ECID with the flag set to true and redirects the browser to the returned URL; a
     * null URL means no redirect.
     */
    public void navigateToLogViewer(ActionEvent ae) {
        String logViewerUrl =
            SOANavigationUtil.goToLogViewer(getSelectedTargetName(), "oracle_soainfra", true, getEcid(),
                                            getOccurTime());
        try {
            if (logViewerUrl != null)
                FacesContext.getCurrentInstance().getExternalContext().redirect(logViewerUrl);
        } catch (IOException e) {
        }


    }
    public String getCurrentContext() {    
        return currentContext ;
    }
    /**
     * Restores the view recorded by navigateToAuditTrail; a null or any non-"component" value
     * returns to the composite trace.
     */
    public void goToFlowTrace(ActionEvent ae) {
        if(previousContext != null && previousContext.equals("component")) {
            currentContext = "component";   
        }
        else {
            currentContext = "composite";
        }
        
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog dialog = (RichDialog)context.getViewRoot().findComponent("showFlowTraceDlg");

        if(s_log.isFinestEnabled()) {
            s_log.finest("### dialog" + dialog);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(dialog);
    }

    /**
     * Depends on selectedInstance having been set by the job path of initialize. Any status other
     * than Running, Queued or Scheduled counts as finished. Polling is stopped before the trace is
     * built, so it stays off even if buildFlowTrace throws.
     */
    public void processPollEvent(PollEvent e) {
        if(s_log.isFinestEnabled()) {
            s_log.finest("### processPollEvent");
        }
        String execId = selectedInstance.getExecutionId();
        if(s_log.isFinestEnabled()) {
            s_log.finest("###  checking status for job " + selectedInstance.getExecutionId());
        }
        CompositeInstanceModel instanceModel =
            (CompositeInstanceModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_CompositeInstanceModel");
        String jobStatus = instanceModel.getJobStatus(execId);

        if (!jobStatus.equals("Running") && !jobStatus.equals("Queued") &&
            !jobStatus.equals("Scheduled")) {
            stopPolling(e);
            // The finished execution id is removed from the instance model's collection of
            // execution ids before its trace is loaded.
            instanceModel.getExecutionIds().remove(execId);
            if(s_log.isFinestEnabled()) {
                s_log.finest("###  Job status"+ jobStatus);
            }
            buildFlowTrace(execId, jobStatus);
        }
    }
    /**
     * Loads the trace for a finished job and marks the tree for rebuild. It then records the job
     * status and refreshes the dialog. A load failure, too-large data set or other, is thrown
     * only after the dialog refresh is queued, so the view still updates.
     */
    public void buildFlowTrace(String execId, String jobStatus) {
        if(s_log.isFinestEnabled()) {
            s_log.finest("### buildFlowTrace ");
        }

        boolean throwDataSetLargeException = false;
        Exception loadError = null;
        model.setExecId(execId);

        try {
         model.initializeData();
        } catch (Exception e) {
            if (e instanceof DataSetTooLargeException) 
            throwDataSetLargeException = true;
            else
            loadError = e;
        }
        // Set even when the load failed, so the tree is rebuilt from whatever data the model
        // holds.
        updateModel = true;
        CompositeInstancePageModel instancePageModel =
            (CompositeInstancePageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");
        // The page model receives the status seen by the poll for this execution id.
        instancePageModel.updateJobStatus(execId, jobStatus);
        progress = false;
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog dialog = (RichDialog)context.getViewRoot().findComponent("showFlowTraceDlg");

        AdfFacesContext.getCurrentInstance().addPartialTarget(dialog);

        // A general load error is wrapped in a RuntimeException because the method declares no
        // checked exceptions; it takes precedence over the too-large case.
        if (loadError != null)
            throw new RuntimeException(loadError);
        if(throwDataSetLargeException)  {
            ResourceBundle rb =
                ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
            String error = rb.getString("DATASTREAM_EXCEPTION");
            LocalizedMessage errMsg = new LocalizedMessage(error);
            CompositeInstanceModel instanceModel =
                (CompositeInstanceModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_CompositeInstanceModel");

            // Uses the same version test as initialize, on the current target, to decide whether
            // to add the usage instruction detail.
            if(SOADataUtil.isSOA11Version(instanceModel.getCurrentSoaInfraTarget().getVersionCategory())) {
                String errorDetails = rb.getString("COMPONENT_AUDIT_TRAIL_USAGE_INSTRUCTION");
                LocalizedMessage errDetailsMsg = new LocalizedMessage(errorDetails);
                throw new EMSystemException(MessageType.ERROR, errMsg, errDetailsMsg, new Exception());
            } else {
                throw new EMSystemException(MessageType.ERROR, errMsg, null, null);
            }    
         
        }
    }
    /**
     * Setting the interval to -1 and refreshing the poll component sends the new interval to the
     * page, which stops further poll events.
     */
    private void stopPolling(PollEvent e) {
        if( s_log.isFinestEnabled())
        s_log.finest("### updateProcessComplete");
        setPollingInterval(-1);
        RichPoll poll = (RichPoll)e.getSource();
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(poll);
    }

    public int getPollingInterval() {
        return this.pollingInterval;
    }

    public void setPollingInterval(int interval) {
        this.pollingInterval = interval;
    }

    /**
     * Only the OK outcome refreshes the instance table found by its id; any other outcome does
     * nothing.
     */
    public void dialogEventListener(DialogEvent e) {
        if (e.getOutcome() == DialogEvent.Outcome.ok) {
            FacesContext context = FacesContext.getCurrentInstance();
            RichTable table = (RichTable)context.getViewRoot().findComponent("emT:pit:cit");
            if (s_log.isFinestEnabled()) {
                s_log.finest("### dialogEventListener table component" + table);
            }
            AdfFacesContext.getCurrentInstance().addPartialTarget(table);

        }
    }


    public String getFlowCorrelationId() {
        return flowCorrelationId;
    }

    /**
     * Binding for the tab panel whose tab disclosure initialize adjusts on each popup fetch.
     */
    public void setMyPanelTab(RichPanelTabbed myPanelTab) {
        this.myPanelTab = myPanelTab;
    }

    public RichPanelTabbed getMyPanelTab() {
        return myPanelTab;
    }

    public boolean isElevenPlus() {
        return elevenPlus;
    }
    
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setMaxAvgTime(double maxAvgTime) {
        this.maxAvgTime = maxAvgTime;
    }

    public double getMaxAvgTime() {
        return maxAvgTime;
    }


}
