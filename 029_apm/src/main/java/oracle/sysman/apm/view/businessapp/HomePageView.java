/*
 * Backs the services table on the business application home page, with its selection, row actions,
 * search refresh and column visibility. At construction, init turns the model's metric type list
 * into a tree of hidden header columns rooted at _rueiMetricsColumn. The tree's traversal then
 * calls visit on every node, which nests each column under its parent and turns leaves into
 * sortable value columns. Selection is read from the bound table and copied into the shared
 * HomePageModel. Edit, delete and the button-state getters all resolve the current row through
 * getSelectedTargetDetails.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.apm.model.businessapp.BASearchBean;
import oracle.sysman.apm.model.businessapp.HomePageModel;
import oracle.sysman.apm.model.businessapp.RichColumnNode;
import oracle.sysman.apm.model.businessapp.Service;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.ruei.view.common.NodeVisitor;
import oracle.sysman.apm.ruei.view.common.Tree;
import oracle.sysman.apm.ruei.ws.types.metrics.Layer;
import oracle.sysman.apm.ruei.ws.types.metrics.Metric;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 *  Backing bean for the business application home page UI.
 */

public class HomePageView implements NodeVisitor {
    /**
     * Written to only by the two search handlers, when the model's query fails.
     */
    private static final Logger s_log = Logger.getLogger(HomePageView.class);
    /**
     * visit builds an EL method expression from this name to reach rueiMetricsColumnListener. The
     * name must therefore match the name this bean is registered under.
     */
    public static final String BEAN_NAME = "apm_model_businessapp_HomePageViewBean";
    /**
     * Component id of the services table, looked up from the view root after each search so it can
     * be redrawn.
     */
    public static final String SERVICES_LIST_TABLE = "businessAppTable";

    /**
     * Selection, search state and metric data are held by this model instead of this bean. The
     * bean only reads and updates them.
     */
    private HomePageModel model = HomePageModel.getInstance();
    
    private String REMOVE_CONFIRMATION_MESSAGE = null;
    private String viewSelected = "SELECTED";
    private ResourceBundle _bundle;
    private RichTable _businessAppTable;
    /**
     * Selected row keys. getTableSelection creates this lazily, holding only key 0.
     */
    private RowKeySet _tableSelection;
    /**
     * Root header of the generated metric column tree. It stays null until init finds services to
     * show. After that, every metric column hangs beneath it.
     */
    private RichColumn _rueiMetricsColumn;
    /**
     * Maps each leaf metric column id to its metric canonical name. visit fills it and
     * rueiMetricsColumnListener reads it back.
     */
    private Map<Object, String> columnMapping;

    /* the following columns are selected as default columns */
    private String[] defaultColumns = new String[] {"empty", "svcName", "health", "statusDetails", "incidents", "sysName", "keyComp",
      "rueiMetrics"
    };
    /**
     * Loads the client-locale message bundle and builds the metric header tree.
     * getCreationWizardTitle depends on the bundle, so it fails if called before this runs.
     */
    @PostConstruct
    public void init(){
        _bundle =
            ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());

        // Keeps any map already present, so entries added earlier survive a second call.
        if(null == columnMapping){
            columnMapping = new HashMap<Object, String>();
        }
        
        // The tree is built at most once per bean, because _rueiMetricsColumn is set on the next
        // line. It is also skipped entirely when the service list is null or empty. In that case
        // no metric columns exist and getRueiMetricsColumn returns null.
        if(model.getServicesList() != null && !model.getServicesList().isEmpty() && null == _rueiMetricsColumn){
            RichColumnNode rootColumn = new RichColumnNode();
            _rueiMetricsColumn = rootColumn.getRichColumn();
       
            List<Metric> metricTypeList = model.getMetricTypeList();

            Tree<RichColumnNode> tree = new Tree<RichColumnNode>(rootColumn);
            
            RichColumnNode parent = rootColumn;
            
            // Each metric becomes one chain of layer columns, starting again from the root. For
            // example, a metric with layers A and B yields root, then A, then B, with B as the
            // leaf that shows the value.
            for(int i =0 ; i < metricTypeList.size() ; i++) {
                // Resetting to the root here starts each metric's chain as a new branch, not under
                // the previous metric's last layer.
                parent = rootColumn;
                for(int j = 0 ; j < metricTypeList.get(i).getLayer().size() ; j++){
                    Layer layer = (Layer) metricTypeList.get(i).getLayer().get(j);
                    RichColumnNode node = new RichColumnNode();
                    RichColumn nodeColumn = node.getRichColumn();
                    nodeColumn.setHeaderText(layer.getDisplayName());
                    // Every generated column starts hidden. visit later shows only the leaves of
                    // default metrics, and asks the model about their parent headers.
                    nodeColumn.setVisible(false);
                    nodeColumn.setAlign("center");
                    // The id is plain string concatenation: metric 1, layer 2 gives "tcm112". The
                    // ids of leaf columns become keys in columnMapping.
                    nodeColumn.setId("tcm1"+i+j);
                    nodeColumn.getAttributes().put("EM_dontPersistSession", "selected,visible");
                    node.setMetricIndex(i);
                    // The key joins the parent's string form with this layer's name, so it
                    // reflects the node's position in the chain.
                    node.setKey(parent.toString()+"|"+layer.getName());
                    node.setSortOrder(layer.getSortOrder());
                    tree.addNode(parent, node);
                    // The next layer of the same metric nests under this one, so the last layer
                    // ends up as the leaf.
                    parent = node;
                }
            }
            // Hands each tree node to visit, which performs the actual attaching of child columns
            // to parent columns.
            tree.traversal(this);
        }
    }
    
    /**
     * Returns true, disabling the button, when no row is selected, when the table is not bound, or
     * when the lookup throws anything.
     */
    public boolean getDisableConfigureBtn(){
        boolean toReturn = true;
        try {
            toReturn = getSelectedTargetDetails() == null;
        } catch (Throwable th) {
            return true;
        }
        return toReturn;
    }
    
    /**
     * Uses the same rule as the configure button: disabled with no selected row or on any error
     * during lookup.
     */
    public boolean getDisableRemoveBtn(){
        boolean toReturn = true;
        try {
            toReturn = getSelectedTargetDetails() == null;
        } catch (Throwable th) {
            return true;
        }
        return toReturn;
    }

    public void setBusinessApplicationTable(RichTable businessApplicationTable) {
        this._businessAppTable = businessApplicationTable;
    }

    public RichTable getBusinessApplicationTable() {
        return _businessAppTable;
    }
    
    public void businessAppTableSelection(SelectionEvent selectionEvent) {
    }
    
    /**
     * Makes the table's current row the last key in the added set, then stores that row's Service
     * in the model. If several keys are added, only the last one's data is kept. The bound table's
     * selected keys are then cached in _tableSelection and written back to the table.
     */
    public void processSelection(SelectionEvent event) throws AbortProcessingException {
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable) event.getSource();
        if (m_rowKey == null)
            return;
        for (Iterator iter = m_rowKey.iterator(); iter.hasNext();) {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
        }
        Service data = (Service) table.getRowData();
        setTableData(data);
        this._tableSelection = _businessAppTable.getSelectedRowKeys();
        _businessAppTable.setSelectedRowKeys(_tableSelection);
    }
    
    /**
     * Records the chosen Service, and its target name and type, in the shared model.
     */
    private void setTableData(Service data){
        model.setSelectedTableData(data);
        String targetType = (String)data.getTarget_type();
        String targetName = (String)data.getTargetName();
        model.setSelectedTargetName(targetName);
        model.setSelectedTargetType(targetType);
    }
    
    /**
     * Until a selection is stored, this returns a new set holding row key 0, so the first row
     * shows as selected by default.
     */
    public RowKeySet getTableSelection(){
        if (_tableSelection == null) {
            _tableSelection = new RowKeySetImpl();
            _tableSelection.add(0);
        }
        return _tableSelection;
    }

    /**
     * Whatever the null check creates is replaced at once by the argument. A null argument
     * therefore leaves the field null until getTableSelection rebuilds the default.
     */
    public void setTableSelection(RowKeySet tableSelection){
        if (_tableSelection == null) {
            _tableSelection = new RowKeySetImpl();
            _tableSelection.add(0);
        }
        this._tableSelection = tableSelection;
    }

    public void setViewSelected(String viewSelected) {
        this.viewSelected = viewSelected;
    }

    public String getViewSelected() {
        return viewSelected;
    }

    public void DropDownChange(ValueChangeEvent valueChangeEvent) {
    }
    
    /**
     * Opens the target edit page for the selected service. It does nothing when no row is selected
     * or when the row lacks a target name or type.
     */
    public void editTarget(ActionEvent actionEvent) {
        Service  target = getSelectedTargetDetails();
        if(target == null){
            return;
        }
        String targetName = (String) target.getTargetName();
        String targetType = (String) target.getTarget_type();
        if(targetName==null||targetType==null)
            return;
        CreatePageApi cpa = new CreatePageApi();
        cpa.editPage(targetName, targetType);
    }

    /**
     * Returns true, meaning disable, when nothing is selected, when the row lacks a name or type,
     * or when BusinessAppUtils.hasPriv denies FULL_TARGET on that target.
     */
    public boolean getPermissions() {
        boolean disable = true;
        boolean hasPrev = false;
        Service target = getSelectedTargetDetails();
        if(target == null){
            return true;
        }
        if(target != null && target.getTargetName()!=null && target.getTarget_type() != null){
            hasPrev =
                    BusinessAppUtils.hasPriv((String) target.getTargetName(), (String) target.getTarget_type(),
                                             "FULL_TARGET");
        }
        else{
            
            hasPrev = false;
        }
        disable = !hasPrev;
        return disable;
    }

    /**
     * Starts deletion of the selected service. It first checks FULL_TARGET permission on the
     * service's target GUID. Next it asks the target type's config handler for confirmation data
     * and an action handler. Finally it shows the confirmation dialog.
     */
    public void deleteHandler(ActionEvent actionEvent) {
        Service  target = getSelectedTargetDetails();
        if(target == null){
            return;
        }
        String targetName = (String) target.getTargetName();
        String targetType = (String) target.getTarget_type();
        if(targetName==null||targetType==null)
            return;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        TargetPermission tgtPerm =
            new TargetPermission(target.getSvctargetGuid(), "FULL_TARGET");
        // Without the permission, a localized error dialog is shown and no confirmation dialog is
        // opened.
        if (!authzSvc.checkEMPermission(tgtPerm)) {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletRequest req =
                (HttpServletRequest)facesContext.getExternalContext().getRequest();
            ResourceBundle bundle =
                NLSUtil.getBundle(BusinessAppMsg.class.getName(), req);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      bundle.getString("ERROR"),
                                      bundle.getString("DELETE_BA_PRIV_FAIL"),
                                      false, null);
            return;
        }
        // Target name, type and return URL travel as the confirmation's user data, so they are
        // available to the action handler when the user confirms.
        Hashtable pr=new Hashtable();
        pr.put("target", targetName);
        pr.put("type", targetType);
        pr.put("returnUrl", "/em/faces/apm/businessapp/home");

        // Only target and type are given to the config handler to build its confirmation content.
        HashMap properties = new HashMap();
        properties.put("target", targetName);
        properties.put("type", targetType);
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
        HttpServletRequest req =
            (HttpServletRequest)facesContext.getExternalContext().getRequest();
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(servletContext);
        // The handler is chosen by target type, so each type supplies its own delete confirmation
        // and action handler.
        TargetConfigHandler handler = chm.getConfigHandler(targetType);
        Map confirmationMap = handler.getDeleteConfirmationData(servletContext, req, properties);
        ConfirmationData confirmationData =
            (ConfirmationData)confirmationMap.get("CONFIRMATIONDATA");
        confirmationData.setUserData(pr);
        String actionHandler =
            (String)confirmationMap.get("ACTIONHANDLER");
        ConfirmationDlgUtil.showConfirmationDlg(confirmationData, actionHandler);

    }
    
    /**
     * Walks the table's selected keys and returns the row data of the last one. As a side effect
     * it leaves that row as the table's current row. Returns null when the table is not bound or
     * nothing is selected.
     */
    private Service getSelectedTargetDetails(){
        Service  target = null;
        RichTable richTable = getBusinessApplicationTable();
        if(richTable != null){
            RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();

            for (Iterator i = selectedRowKeys.iterator(); i.hasNext(); ){
                Object rowKey = i.next();
                richTable.setRowKey(rowKey);
                target = (Service)richTable.getRowData();
            }
        }
        return target;
    }

    public void setREMOVE_CONFIRMATION_MESSAGE(String REMOVE_CONFIRMATION_MESSAGE) {
        this.REMOVE_CONFIRMATION_MESSAGE = REMOVE_CONFIRMATION_MESSAGE;
    }

    public String getREMOVE_CONFIRMATION_MESSAGE() {
        return REMOVE_CONFIRMATION_MESSAGE;
    }
    
    public String getCreationWizardTitle(){
        return _bundle.getString("APM_BUSINESS_APPLICATION");
    }

    /**
     * Flips the search mode, redraws the search area, then reruns the query for the new mode. A
     * search type of 1 runs the simple search; any other value runs the advanced search.
     */
    public void toggleSearchType(ActionEvent ae) {
        BASearchBean srch = model.getSearchBean();
        srch.toggle();

        //update the search area
        refreshUIById("srchGrp");
        int searchOption = srch.getSearchType();
        if (searchOption == 1)			
            handleSimpleSearch(ae);		
        else
            handleAdvSearch(ae);						
    }
            
   /**
     * Restores the default column view of the table and persists the
     * visibility changes.
     *
     * @param ae
     */
    public void restoreDefaultColumns(ActionEvent ae) {

        // Each direct child of the table is cast to RichColumn, so every child must be a column.
        RichTable table = this.getBusinessApplicationTable(); 

        List<UIComponent> columns =  table.getChildren();

        for(UIComponent c : columns)
        {        
           
            RichColumn col = (RichColumn)c;
            // The KeyTests column is only ever shown here, and only when the search bean allows
            // test columns. Otherwise its visibility is left untouched and no change is recorded.
            if (col.getId().equalsIgnoreCase("KeyTests"))
            {
                BASearchBean srch = model.getSearchBean();
                if (srch.isShowTestColumn())
                { col.setVisible(true);
                  permiateColumnChanges(col,true);
                }
            }
            else if(Arrays.asList(defaultColumns).contains(col.getId()))
            {
                // Columns whose ids appear in defaultColumns are shown. Every other column is
                // hidden, and both outcomes are recorded through permiateColumnChanges.
                col.setVisible(true);
                permiateColumnChanges(col,true);
            }
            else{
                col.setVisible(false);
                permiateColumnChanges(col,false);
            }
        } // end for
        AdfUtil.addPartialTarget("emT:pc1");
    }
    
    /**
     * Records the visible attribute with the Trinidad ChangeManager so the change is reapplied
     * when the component is rebuilt, not just set for this request.
     */
    public void permiateColumnChanges(RichColumn c,boolean isVisible)
    {
        FacesContext fc = FacesContext.getCurrentInstance();    
        ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();    
        ComponentChange cc = new AttributeComponentChange("visible", isVisible);
        cm.addComponentChange(fc, c, cc);
    }

    /**
     * A SQLException is only logged; the table is redrawn either way, showing whatever the model
     * now holds.
     */
    public void handleSimpleSearch(ActionEvent ae) {
        try {
            model.simpleSearch();
        } catch (SQLException e) {
            s_log.severe("Exception occured while getting monitoring beacons" + e.getMessage(),new Object[0]);
        }
        refreshUIById(SERVICES_LIST_TABLE);
    }

    public void handleAdvSearch(ActionEvent ae) {
        try {
            model.advSearch();
        } catch (SQLException e) {
            s_log.severe("Exception occured while getting monitoring beacons" + e.getMessage(),new Object[0]);
        }
        // refresh the table
        refreshUIById(SERVICES_LIST_TABLE);

    }

    /**
     * Looks up the component from the view root by id and redraws it. An id that matches nothing
     * does nothing.
     */
    public void refreshUIById(String id) {
        refreshUI(findComponentInRoot(id));
    }
    
    public void refreshUI(UIComponent comp) {
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }
    
    /**
     * Find component in current root component.
     *
     * @param id component id
     * @return found component, <code>null</code> if the component cannot be
     * found
     */
    public UIComponent findComponentInRoot(String id) {
        UIComponent component = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Without a current FacesContext there is no view root, so this returns null.
        if (facesContext != null) {
            UIComponent root = facesContext.getViewRoot();
            component = findComponent(root, id);
        }
        return component;
    }

    /**
     * Recursive component tree walker.
     *
     * @param base base component
     * @param id component id
     * @return found component, <code>null</code> if the component cannot be
     * found
     */
    public UIComponent findComponent(UIComponent base, String id) {
        // A depth-first search over facets and children; the first match in that order wins. id
        // must not be null, since equals is called on it.
        if (id.equals(base.getId())) {
            return base;
        }
        UIComponent children = null;
        UIComponent result = null;
        Iterator childrens = base.getFacetsAndChildren();
        while (childrens.hasNext() && result == null) {
            children = (UIComponent) childrens.next();
            if (id.equals(children.getId())) {
                result = children;
                break;
            }
            result = findComponent(children, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    public RichColumn getRueiMetricsColumn() {
        return _rueiMetricsColumn;
    }

    /**
     * The root node has no parent and is skipped. Every other node's column is appended to its
     * parent's children, so the header nesting follows the tree built in init.
     */
    public void visit(Tree.Node node) {
        if(node.parent == null){
            return;
        }
        RichColumnNode cur = (RichColumnNode) node.value;
        RichColumn parent = ((RichColumnNode)node.parent.value).getRichColumn();
        
        parent.getChildren().add(cur.getRichColumn());
        // A node with no children is a metric leaf. Only leaves get a value, sorting, a listener
        // and an entry in columnMapping.
        if(node.children.size() == 0){
            List<Metric> metricTypeList = model.getMetricTypeList();
            // The stored metric index must still match the model's current metric list, since the
            // metric is looked up by position.
            String metricName = metricTypeList.get(cur.getMetricIndex()).getCanonicalName();
            cur.getRichColumn().setAlign("right");
            cur.getRichColumn().setSortable(true);
            // The sort property and the cell value use the same key. For index 2 they are
            // "rueiMetrics.metric_2" and "#{baRow.rueiMetrics.metric_2}".
            cur.getRichColumn().setSortProperty("rueiMetrics.metric_"+cur.getMetricIndex());
            
            // A leaf is visible only when its metric is flagged as default.
            cur.getRichColumn().setVisible(metricTypeList.get(cur.getMetricIndex()).isDefault());
            String methodName = "#{"+BEAN_NAME+".rueiMetricsColumnListener}";
            // Binds attribute changes on this column, such as visibility toggles, to
            // rueiMetricsColumnListener on this bean through BEAN_NAME.
            MethodExpression exp = AdfUtil.methodExpression(methodName, new Class[]{AttributeChangeEvent.class});
            cur.getRichColumn().setAttributeChangeListener(exp);
            StringBuilder valueBuilder = new StringBuilder("#{baRow.rueiMetrics.");
            valueBuilder.append("metric_"+ cur.getMetricIndex()).append("}");
            ValueExpression valueExp = AdfUtil.valueExpression(valueBuilder.toString(), String.class);
            RichOutputText output = new RichOutputText();
            output.setValueExpression("value", valueExp);
            cur.getRichColumn().getChildren().add(output);
            columnMapping.put(cur.getRichColumn().getId(), metricName);
            // For a visible leaf, the model's enableParentColumn receives the leaf's parent header
            // together with the root column.
            if(cur.getRichColumn().isVisible()){
                RichColumn currColumn = parent;
                model.enableParentColumn(currColumn,_rueiMetricsColumn);
            }
        }
    }

    public void setRueiMetricsColumn(RichColumn rueiMetricsColumn) {
        this._rueiMetricsColumn = rueiMetricsColumn;
    }
    
    /**
     * Finds the metric name for the changed column through columnMapping. A column not created by
     * visit yields a null name. The name, new value, column and root column are then passed to the
     * model.
     */
    public void rueiMetricsColumnListener(AttributeChangeEvent attributeChangeEvent) {
        Object value = attributeChangeEvent.getNewValue();
        RichColumn sourceColumn = (RichColumn)attributeChangeEvent.getSource();
        String columnID = sourceColumn.getId();
        String source = columnMapping.get(columnID);
        model.updateRueiMetricData(source, value, sourceColumn, _rueiMetricsColumn);
    }
}
