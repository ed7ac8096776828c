/*
 * Backs a flow trace page: it builds a tree-table model of flow nodes from the shared flow trace
 * model held in view scope, finds and selects rows in that tree by instance id, and routes
 * navigation from a selected flow node or fault row to audit trail pages or, for one node type, to
 * a B2B console window. The tree model is cached in a field and rebuilt lazily after doRefresh
 * clears it, so refresh must come before getTreeModel for new data to appear. The tree table,
 * fault popup and fault table components must be set through their setters before the selection,
 * navigation and popup methods use them. It also formats fault and sensor counts and pretty-prints
 * sensor and flow XML for display.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.composite.FlowErrorNode;
import oracle.sysman.emai.model.sca.share.composite.FlowNode;
import oracle.sysman.emai.model.sca.share.composite.FlowTraceModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.Port;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.audit.RefreshListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Implements RefreshListener, with doRefresh as the hook that reloads the trace data.
 */
public class FlowTraceView implements RefreshListener
{
    public FlowTraceView()
    {
        super();
    }

    public static final String BEAN_NAME = "flow_trace_viewmodel";
    private static final Logger _sLog = Logger.getLogger(FlowTraceView.class);
    /**
     * Lazily built cache of the node tree; null means the next getTreeModel call rebuilds it from
     * the shared model.
     */
    private TreeModel _treeModel;
    private boolean showInstanceID = false;
    private UIComponent _faultPopup;
    private UIComponent _faultTable;
    private FlowErrorNode _selectedFault;

    private String title = "";
    private String heading = "";

    /**
     * Reloads the shared flow trace data first, then drops the cached tree so the next
     * getTreeModel call wraps the reloaded node list; clearing only the cache would rebuild from
     * the old data.
     */
    public void doRefresh()
    {
        getModel().refreshFlowTraceModel();
        _treeModel = null;
    }

    public FlowTraceModel getModel()
    {
        // Casts the shared model of the view-scoped app model; any other shared model type fails
        // here with ClassCastException.
        return (FlowTraceModel)getAppModel().getSharedModel();
    }

    public IAppModel getAppModel()
    {
        return AppModelUtil.getModel("viewScope.flow_trace_model");
    }

    public TreeModel getTreeModel()
    {
        // Built once per cache lifetime: the root node list is wrapped so that each FlowNode's
        // kids property supplies its child rows.
        if (_treeModel == null)
        {
            FlowTraceModel ftPageModel = getModel();
            List<FlowNode> nodeList = ftPageModel.getFlowTraceModel(null);
            _treeModel = new ChildPropertyTreeModel(nodeList, "kids");

        }
        return _treeModel;
    }


    /**
     * Records the current ADF window id in the HTTP session under the POPUP_WINDOW_NAME_KEY
     * attribute, replacing any earlier value.
     */
    public void saveWindowId(ActionEvent ae)
    {
        String pageName = AdfFacesContext.getCurrentInstance().getWindowIdProvider().getCurrentWindowId(AdfUtil.facesContext());
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpSession session = ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        session.setAttribute("POPUP_WINDOW_NAME_KEY", pageName);
    }

    public boolean getShowInstanceIDs()
    {
        return showInstanceID;
    }

    public void setShowInstanceIDs(boolean f)
    {
        showInstanceID = f;
    }

    public String getTitle()
    {
        return title;
    }

    public String getHeading()
    {
        return title;
    }

    public void check()
    {

        setSelection("NotificationService");
    }

    private UIXTreeTable _treeTable = null;
    private ComponentInstanceDN _highlightedInst;
    private String _sensorXMl;
    private String _sensorName;
    private String _sensorValue;
    private String showXml;

    public void setTreeTable(UIXTreeTable tt)
    {
        _treeTable = tt;
    }

    public UIXTreeTable getTreeTable()
    {
        return _treeTable;
    }

    /**
     * Selects the first row, in depth-first order across the top-level rows, whose instance id
     * equals comp ignoring case, and replaces any earlier selection of the tree table with it; if
     * nothing matches, the selection is left unchanged. Unlike setSelectionOnRealNode it adds no
     * partial target.
     */
    public void setSelection(String comp)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.getViewRoot();
        UIXTreeTable tt = getTreeTable();
        TreeModel tm = getTreeModel();
        // Resetting to the root before each top-level row gives the search a defined start; each
        // top-level row is tried in turn.
        tm.setRowKey(null);
        int topCount = tm.getRowCount();
        Object rk = null;
        // Stops at the first hit: with top-level rows A and B and a match under B, A's subtree is
        // searched and gives null, then B's gives the key.
        for (int i = 0; i < topCount && rk == null; i++)
        {
            tm.setRowKey(null);
            tm.setRowIndex(i);
            rk = searchRowKey(tm, comp, null, null, null, null);
        }

        if (rk == null)
        {
            return;

        }
        // A fresh key set bound to the tree model holds only the found key, so exactly one row
        // ends up selected.
        RowKeySet treeState = new RowKeySetTreeImpl();
        treeState.setCollectionModel(tm);
        tm.setRowKey(rk);
        treeState.add(rk);
        tt.setSelectedRowKeys(treeState);

    }


    /**
     * Walks every selected key and keeps the row data of the last one, casts it to FlowErrorNode
     * and passes its instance id to setSelection, so the flow tree selects the matching node. A
     * null or empty selection does nothing.
     */
    public void selectionLsnr(SelectionEvent se)
    {
        UIXTable tree = (UIXTable)se.getSource();
        RowKeySet selectionState = tree.getSelectedRowKeys();
        int sel = 0;
        Object node = null;
        if (selectionState != null)
        {
            Iterator keys = selectionState.iterator();
            while (keys.hasNext())
            {
                Object key = keys.next();
                tree.setRowKey(key);
                node = tree.getRowData();
            }
        }
        if (node != null)
        {
            setSelection(((FlowErrorNode)node).getInstanceId());
        }
    }

    /**
     * Depth-first search from the model's current row: returns that row's key if its instance id
     * equals comp ignoring case, otherwise recurses into each child in order. The compInst,
     * composite, compositeInst and app parameters are only passed along. Returns null when the
     * current row has no data or nothing below it matches.
     */
    public Object searchRowKey(TreeModel tm, String comp, String compInst, String composite, String compositeInst, String app)
    {
        FlowNode f = (FlowNode)tm.getRowData();
        if (f == null)
            return null;
        if (f.getInstanceId().equalsIgnoreCase(comp))
        {
            return tm.getRowKey();
        }
        if (tm.isContainer())
        {
            tm.enterContainer();
            int c = tm.getRowCount();
            for (int i = 0; i < c; i++)
            {
                tm.setRowIndex(i);

                Object o = searchRowKey(tm, comp, compInst, composite, compositeInst, app);
                if (o != null)
                    return o;
            }
            // After a full miss, exitContainer restores the parent level so the caller's
            // setRowIndex applies to its own siblings; on a hit the method returns without
            // exiting, and callers reposition with setRowKey.
            tm.exitContainer();
        }
        return null;
    }


    /**
     * Requires exactly one selected tree row, since getSelectedFlowNode returns null for none or
     * several.
     */
    public String goToFlowNode()
    {

        FlowNode selectedNode = getSelectedFlowNode(getTreeTable());
        // type 20 is a B2B node, which is shown in the B2B console
        if (selectedNode.getType() == 20)
        {
            _goToB2BConsole(selectedNode);
            // The B2B console is opened by script in a separate browser window, so an empty
            // outcome is returned instead of a navigation case.
            return "";
        }
        else
        {
            ComponentInstanceDN dn = getModel().getComponentInstanceDN(selectedNode);

            NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
            // The node's action and its component instance DN tell the navigation handler which
            // audit trail to show.
            return navHandler.goToAuditTrail(getAppModel(), selectedNode.getAction(), dn);
        }


    }

    /**
     * Follows the same path as goToFlowNode for the first selected fault row, but goes to the
     * faults view of the audit trail using the node's target; expects a selected row, since
     * getSelectedFaultNode returns null when there is none.
     */
    public String goToFaultNode()
    {
        FlowErrorNode selectedNode = getSelectedFaultNode(getFaultTable());
        ComponentInstanceDN dn = getModel().getComponentInstanceDN(selectedNode);

        NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.goToAuditTrailFaults(getAppModel(), selectedNode.getTarget(), dn);
    }

    /**
     * Returns the first selected row of the given table as a FlowErrorNode, or null if nothing is
     * selected; further selected rows are ignored.
     */
    private FlowErrorNode getSelectedFaultNode(UIComponent faultNode)
    {
        List instNodes = TableUtilBean.getSelectedRowData(faultNode);
        FlowErrorNode instNode = null;
        if (instNodes.size() > 0)
            instNode = (FlowErrorNode)instNodes.get(0);
        return instNode;
    }

    public void setHighLightedInstStr(String highlightedInst)
    {
        // Parses the given string into a new ComponentInstanceDN each time it is set.
        _highlightedInst = new ComponentInstanceDN(highlightedInst);
    }

    public ComponentInstanceDN getHighLightedInst()
    {
        return _highlightedInst;
    }


    private String handleNavigation(FlowNode node, RequestContext afContext)
    {
        switch (node.getType())
        {
        case 1:
            afContext.getPageFlowScope().put("emObjectName", "viewScope.bpel_ComponentInstance");
            return "goToBPELAuditTrail";
        case 2:
            return "goToMediatorAuditTrail";
        case 3:
            return "goToTaskAuditTrail";
        case 4:
            return "goToDecisionAuditTrail";
        default:
            return null;
        }
    }

    /**
     * Moves the selection from the selected tree row to the node with the same instance id that is
     * flagged multi-parent; needs exactly one selected row.
     */
    public void selectRealNode()
    {
        FlowNode selectedNode = getSelectedFlowNode(getTreeTable());
        setSelectionOnRealNode(selectedNode.getInstanceId());

    }

    /**
     * Same top-level loop as setSelection, but matches only multi-parent nodes, and adds the table
     * as a partial target afterwards so the new selection is redrawn.
     */
    public void setSelectionOnRealNode(String comp)
    {
        UIXTreeTable tt = getTreeTable();
        TreeModel tm = getTreeModel();
        Object rk = null;

        for (int rowCount = 0; rowCount < tm.getRowCount(); rowCount++)
        {
            tm.setRowKey(null);
            tm.setRowIndex(rowCount);
            rk = searchRealNodeRowKey(tm, comp, null, null, null, null);
            if (rk != null)
            {
                break;
            }
        }
        if (rk == null)
        {
            return;
        }

        RowKeySet treeState = new RowKeySetTreeImpl();
        treeState.setCollectionModel(tm);
        tm.setRowKey(rk);
        treeState.add(rk);
        tt.setSelectedRowKeys(treeState);

        // important call to partially update the tree with the new selection.
        RequestContext.getCurrentInstance().addPartialTarget(tt);

    }


    /**
     * Like searchRowKey, but an id match counts only when isMultiParentNode is true; a match on an
     * ordinary node is still searched below, so one of its descendants can hold the hit.
     */
    public Object searchRealNodeRowKey(TreeModel tm, String comp, String compInst, String composite, String compositeInst, String app)
    {

        FlowNode f = (FlowNode)tm.getRowData();
        if (f == null)
            return null;
        if (f.getInstanceId().equalsIgnoreCase(comp))
        {
            if (f.isMultiParentNode())
            {
                return tm.getRowKey();
            }
        }
        if (tm.isContainer())
        {
            tm.enterContainer();
            int c = tm.getRowCount();
            for (int i = 0; i < c; i++)
            {
                tm.setRowIndex(i);

                Object o = searchRealNodeRowKey(tm, comp, compInst, composite, compositeInst, app);
                if (o != null)
                    return o;
            }
            tm.exitContainer();
        }
        return null;
    }


    /**
     * Returns the model's parent list for the single selected node, or a new empty list when there
     * is no single selection.
     */
    public List getParentListForSelectedNode()
    {
        List parentLst = new ArrayList();
        FlowNode selectedNode = getSelectedFlowNode(getTreeTable());
        if (selectedNode != null)
        {

            parentLst = getModel().getParentListforNode(selectedNode);
        }
        return parentLst;
    }

    /**
     * Builds the FLOWTRACE_MULTI_PARENT_MSG text in the client locale, with the selected node's
     * name as its one parameter; null when no single node is selected.
     */
    public String getSelectedNodeName()
    {
        String name = null;
        FlowNode selectedNode = getSelectedFlowNode(getTreeTable());
        if (selectedNode != null)
        {
            String[] param = new String[]{selectedNode.getName()};
            name = ResourceUtils.getAppMessage("FLOWTRACE_MULTI_PARENT_MSG", param, NLSUtil.getClientLocale());

        }
        return name;
    }

    /**
     * Returns a node only when exactly one row is selected; zero, or two or more, rows give null.
     */
    private FlowNode getSelectedFlowNode(UIXTreeTable flowTree)
    {
        List instNodes = TableUtilBean.getSelectedRowData(flowTree);
        FlowNode instNode = null;
        if (instNodes.size() <= 1)
        {
            if (instNodes.size() == 1)
                instNode = (FlowNode)instNodes.get(0);

        }
        return instNode;
    }

    public void setSelectedFault(FlowErrorNode fault)
    {
        _selectedFault = fault;
    }

    public FlowErrorNode getSelectedFault()
    {
        return _selectedFault;
    }

    public String launchFaultRecovery()
    {
        RequestContext.getCurrentInstance().getPageFlowScope().put("current_tab", "faults");
        return goToFaultNode();
    }

    /**
     * Runs a client script with the client ids of the fault popup and fault table, so both
     * components must be bound first. Any exception, including one from a null component, is
     * printed to standard output and no script is added.
     */
    public void showFaultMessagePopup()
    {
        try
        {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            AdfUtil.addScript("showFaultMessagePopup('" + _faultPopup.getClientId(facesContext) + "','" +
                              _faultTable.getClientId(facesContext) + "')");
        }

        catch (Exception e)
        {

            e.printStackTrace(System.out);

        }
    }

    public String handleUnknownState()
    {
        // Shows an information dialog with the localized unknown-state text; the null outcome
        // keeps the user on the current view.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                                  ResourceUtils.getAppMessage("COMPOSITE_INST_STATE_UNKNOWN_INFO", NLSUtil.getClientLocale()), false);
        return null;
    }

    public void setFaultPopup(UIComponent popup)
    {
        _faultPopup = popup;
    }

    public UIComponent getFaultPopup()
    {
        return _faultPopup;
    }

    public void setFaultTable(UIComponent fTable)
    {
        _faultTable = fTable;
    }

    public UIComponent getFaultTable()
    {
        return _faultTable;
    }

    /**
     * Marks the tree table for partial rendering so it redraws with its current model and
     * selection; the tree model itself is not rebuilt here.
     */
    public void refreshTable()
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.getViewRoot();
        UIXTreeTable tt = getTreeTable();

        RequestContext.getCurrentInstance().addPartialTarget(tt);
    }
    //Sensors and faults count

    public String getFaultsMsg()
    {
        // Zero gives the no-faults text; otherwise the count and a space come before the localized
        // suffix, so 3 faults give "3 " followed by the FLOWTRACE_NO_OF_FAULTS text.
        int faultsCount = getModel().getFaultCount();
        String ret =
            faultsCount ==
            0 ? ResourceUtils.getAppMessage("MEDIATOR_NO_FAULTS_FOUND", NLSUtil.getClientLocale()) : faultsCount + " " +
                                                                                                     ResourceUtils.getAppMessage("FLOWTRACE_NO_OF_FAULTS",
                                                                                                                                 NLSUtil.getClientLocale());
        return ret;
    }

    public String getSensorsMsg()
    {
        // Same pattern as getFaultsMsg, using the sensor count and the sensor message keys.
        int count = getModel().getSensorCount();
        String ret =
            count ==
            0 ? ResourceUtils.getAppMessage("FLOWTRACE_NO_SENSORS_FOUND", NLSUtil.getClientLocale()) : count + " " +
                                                                                                       ResourceUtils.getAppMessage("FLOWTRACE_NO_OF_SENSORS",
                                                                                                                                   NLSUtil.getClientLocale());
        return ret;
    }

    public void setSelSensorValue(String value)
    {
        _sensorValue = value;
    }

    public void setSelSensorName(String name)
    {
        _sensorName = name;
    }

    public String getSelSensorName()
    {
        return _sensorName;
    }

    public String getSensorXml()
    {
        return _sensorXMl;
    }

    /**
     * Pretty-prints the value last given to setSelSensorValue into the field read by getSensorXml,
     * then scripts the sensor popup open; a null value keeps the previous XML. If conversion
     * throws, the exception is printed and the popup script is not added.
     */
    public void showSensorXML(ActionEvent ae)
    {
        try
        {
            if (_sensorValue != null)
            {
                _sensorXMl = BPELPrettyPrint.convert(_sensorValue);
            }
            AdfUtil.addScript("showSensorPopup()");
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
    }

    public void setShowXml(String showXml)
    {
        this.showXml = showXml;
    }

    public String getShowXml()
    {
        return showXml;
    }

    /**
     * Pretty-prints the model's flow trace XML on every call; returns null if the conversion
     * throws.
     */
    public String getFlowXml()
    {
        String flow = null;
        try
        {
            flow = BPELPrettyPrint.convert(getModel().getFlowtraceXml());
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
        return flow;
    }

    /**
     * Builds a B2B console URL from the app model's HTTP port and the selected node's partition,
     * composite, revision, name and composite instance id, then opens it in a named browser window
     * by script.
     */
    private void _goToB2BConsole(FlowNode selectedNode)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
        SCAObject appModel = (SCAObject)getAppModel();
        FlowTraceModel ftModel = getModel();
        // Prefers the port whose security matches this request, e.g. an HTTPS request asks for the
        // secure port; only if that is absent is the other one used.
        Port m_port = appModel.getHttpPort(request.isSecure());
        if (m_port == null)
        {
            m_port = appModel.getHttpPort(!request.isSecure());
        }
        String protocol = m_port.getProtocol();
        String host = m_port.getHost();
        String port = m_port.getPortsInUse();
        CompositeDN compDN = selectedNode.getCompositeDN();
        // usage type 1 is a service, anything else a reference
        String b2bConsoleURI =
            "/b2bconsole/faces/appReportSummary.jspx?domainName=" + selectedNode.getPartitionDN().getName() + "&compositeName=" +
            compDN.getName() + "&revision=" + compDN.getRevision() +
            (selectedNode.getUsageType() == 1 ? "&serviceName=" : "&referenceName=") + selectedNode.getName() +
            "&compositeInstanceId=" + selectedNode.getCompositeInstanceId();
        String b2bConsoleURL = protocol + "://" + host + ":" + port + b2bConsoleURI;
        String destination =
            "WinLauncher.launchWindow('oracle_sysman_b2b_console_viewer','" + b2bConsoleURL +
            "' , '', 'menubar=0, location=0, status=0, directories=0, resizable=1, alwaysRaised=1', false)";
        AdfUtil.addScript(destination);
    }

    /**
     * Though shaped as a getter, it clears the whole selection of the fault table, marks the table
     * for partial rendering and broadcasts a SelectionEvent from the old to the empty selection so
     * selection listeners react; it always returns null. Does nothing when no fault table is
     * bound.
     */
    public String getHiddenText()
    {
        UIXTable table = (UIXTable)getFaultTable();
        if (table != null)
        {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(table);
            RowKeySet selectionState = table.getSelectedRowKeys();
            if (selectionState != null)
            {
                // The old key set is cloned before removeAll, because the same set object is then
                // emptied and the event needs both states.
                RowKeySet oldSelectionState = selectionState.clone();
                selectionState.removeAll();
                table.setSelectedRowKeys(selectionState);
                SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, table);
                table.broadcast(se);
            }
        }
        return null;
    }
}
