package oracle.sysman.core.view.tgtctls.tgtsel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.core.pagemodel.tgtctls.tgtsel.TargetSelectorPageModel;
import oracle.sysman.core.view.tgtctls.common.TableRenderUtil;
import oracle.sysman.core.view.tgtctls.common.tableapi.ColumnRenderer;
import oracle.sysman.core.view.tgtctls.common.tableapi.StatusColumnRenderer;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.tgtctls.TargetControlsMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Target Selector Backing Bean
 */
public class TargetSelectorBackingBean
{
    private TargetSelectorPageModel m_targetSelectorPageModel;

    private RichTable               m_table;

    private Logger                  m_log               = Logger.getLogger(TargetSelectorBackingBean.class);
    private String                  m_maxRowMessage     = null;

    /**
     * <code>TARGETS_KEY</code> <br>
     * Page flow scope key for List<Map<String, Object>> targetsList
     */
    private static final String     TARGETS_KEY         = "targetsList";

    /**
     * Backing Bean constructor
     */
    public TargetSelectorBackingBean()
    {

        try {
            m_targetSelectorPageModel = getPageModel();

            // The table is built before the target list is loaded because refreshTargetList adds
            // it as a partial target and may select rows in it.
            setTable(createTable());

            // The list lives in page flow scope, so a bean recreated for a later request reuses it
            // instead of querying again; only the first construction in a flow populates it.
            if (getTargetsList() == null)
                refreshTargetList();

        } catch (EMSystemException eme) {
            // Model errors are shown to the user as a dialog in the client locale; the bean is
            // still created, possibly with no table or list.
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, eme.getConciseMessage().getValue(
                    AdfUtil.getClientLocale()), eme.getDetailMessage().getValue(AdfUtil.getClientLocale()), false,
                    null);
        } catch (Exception e) {
            // Any other failure is logged at severe level; as above, the bean is still created,
            // possibly with no table or list.
            m_log.severe("Unexpected Exception with target selector", e);
        }

    }

    private RichTable createTable()
    {
        RichTable ret = new RichTable();

        Map<String, ColumnRenderer> rendererMap = new HashMap<String, ColumnRenderer>();

        rendererMap.put(TargetPropertyCMD.Property.TARGET_STATUS.toString(), StatusColumnRenderer.getInstance());

        // "last" stretches the final column unless a target name column is found below, which then
        // takes the left-over width instead.
        String stretching = "last";

        boolean first = true;

        for (ColumnMetadata col : m_targetSelectorPageModel.getColumns()) {

            // create the richcolumn
            RichColumn column = TableRenderUtil.createRichColumn(col, "target", rendererMap, null);
            column.setSortable(true);
            // Sorting is by column id by default; the target name column overrides this with a
            // case-folded property.
            column.setSortProperty(col.getColumnId());
            column.setVisible(col.isColumnVisible());
            column.setId(col.getColumnId());

            if (first) {
                // Make the first column to be row header, so that both row and
                // table level scroll bars appear, if required
                // Once row header is set, user won't be able to freeze the
                // column
                column.setRowHeader("unstyled");
                first = false;
            }

            if (col instanceof TargetPropertyCMD) {

                TargetPropertyCMD prop = (TargetPropertyCMD) col;

                if (prop.getProperty().equals(TargetPropertyCMD.Property.TARGET_NAME)) {

                    // Sorts target names on the upper-cased copy so ordering ignores case.
                    column.setSortProperty("TOUPPER_" + col.getColumnId());

                    /*
                     * Make Target Name Column stretchable to take up the left
                     * over space.
                     */
                    if ("last".equals(stretching))
                        stretching = "column:" + col.getColumnId();

                } else if (prop.getProperty().equals(TargetPropertyCMD.Property.TARGET_STATUS)) {
                    column.setWidth("70px");
                    column.setAlign("left");
                    column.setInlineStyle("text-align:center;");
                }
            }

            ret.getChildren().add(column);
        }

        ret.setColumnStretching(stretching);

        return ret;
    }

    /**
     * Returns the currently selected TargetSelectorTarget's.
     * 
     * @return List<TargetSelectorTarget>
     */
    private List<TargetSelectorTarget> getSelectedTargets()
    {
        // Row data is read by moving the table's current row key; the previous key is restored
        // afterwards so rendering is not left on a selected row.
        UIXTable targetTable = getTable();

        // get the selectedRowKeys
        RowKeySet selectedKeys = targetTable.getSelectedRowKeys();

        // A table that never had a selection gets an empty set, so the loop below returns an empty
        // list instead of failing.
        if (selectedKeys == null) {
            selectedKeys = new RowKeySetImpl();
            targetTable.setSelectedRowKeys(selectedKeys);
        }

        List<TargetSelectorTarget> selectedRows = new ArrayList<TargetSelectorTarget>();

        Object oldRowKey = targetTable.getRowKey();

        for (Iterator selection = selectedKeys.iterator(); selection.hasNext();) {

            Object rowKey = selection.next();

            targetTable.setRowKey(rowKey);

            @SuppressWarnings("rawtypes")
            Map map = (Map) targetTable.getRowData();

            // Each row is a map; the target object is stored under the page model's target object
            // column id.
            selectedRows.add((TargetSelectorTarget) map.get(TargetSelectorPageModel.TARGET_OBJECT_KEY.getColumnId()));

        }
        // Restores the row key that was current before the loop.
        targetTable.setRowKey(oldRowKey);

        return selectedRows;
    }

    /**
     * Sets the currently selected TargetSelectorTarget's. Every row of the
     * current targets list whose target is contained in the given list is
     * selected; all other rows are deselected.
     * 
     * @param tgts
     *            List<TargetSelectorTarget>
     */
    private void setSelectedTargets(List<TargetSelectorTarget> tgts)
    {

        UIXTable targetTable = getTable();

        // get the selectedRowKeys
        RowKeySet selectedKeys = targetTable.getSelectedRowKeys();

        if (selectedKeys == null) {
            selectedKeys = new RowKeySetImpl();
            targetTable.setSelectedRowKeys(selectedKeys);
        }

        // Clearing first makes the given list replace the selection, not add to it.
        selectedKeys.clear();

        List<Map<String, Object>> allTargets = getTargetsList();

        // With a null list, or no loaded targets, the result is an empty selection.
        if (tgts != null && allTargets != null) {
            for (int i = 0; i < allTargets.size(); i++) {

                Map<String, Object> row = allTargets.get(i);

                TargetSelectorTarget tgt = (TargetSelectorTarget) row.get(TargetSelectorPageModel.TARGET_OBJECT_KEY
                        .getColumnId());

                // Row keys are the list indexes, so this relies on the table being backed by the
                // targets list in its current order; matching uses equals on the targets.
                if (tgts.contains(tgt)) {
                    selectedKeys.add(i);
                }

            }
        }
    }

    /**
     * Populate the target list.
     */
    private void refreshTargetList()
    {

        setTargetsList(m_targetSelectorPageModel.getAvailableTargets());

        // Earlier selection is restored once per page model; the flag stops later refreshes from
        // overriding what the user chose since.
        if (m_targetSelectorPageModel.getTargetSelectorUIBean().isKeepPreviousSelection() && !m_targetSelectorPageModel.isPreSelectDone()) {
            m_targetSelectorPageModel.setPreSelectDone(true);
            setSelectedTargets(m_targetSelectorPageModel.getTargetSelectorUIBean().getSelectedTargets());
        }

        // set the message in case the max row number has been hit
        String message = null;
        int limit = SearchUtil.getMaxNumRows();

        // Reaching the configured maximum means the result may be truncated, e.g. a limit of 500
        // with 500 rows shows the message; a limit of zero or less turns the check off.
        if (limit <= getTargetsList().size() && limit > 0) {
            ResourceBundle bundle = ResourceBundle.getBundle(TargetControlsMsg.class.getName(), AdfUtil
                    .getClientLocale());
            String count = Integer.toString(limit);
            message = MessageFormat.format(bundle.getString("MAXIMUM_TS_ROWS_DETAIL"), count);
        }
        // A null message clears any earlier warning when the list is under the limit.
        setMaxRowMessage(message);
        // Need to add() the table to the current Partial Target Collection to
        // ensure correct behavior of the table
        // (Ex. to fix point selection mode, to fix Node.moveNearDisplayNode()
        // exception, etc.)
        UIXTable targetTable = getTable();
        if (targetTable != null) {

            // The table may be null when the constructor failed before creating it.
            RequestContext.getCurrentInstance().addPartialTarget(targetTable);
        }
        try {
            // The footer component may not exist in every page flow; a missing id surfaces as a
            // NullPointerException, which is only logged.
            AdfUtil.addPartialTarget("emT:psl3");
        } catch (NullPointerException npe) {
            // This is to ensure that any failure in page flow scenarios,
            // where the component with matching ID isnt found, doesnt affect
            // nominal target selector behavior
            m_log.finest("Cannot update Target Selector footer.");
        }
    }

    /**
     * Returns the current target list.
     * 
     * @return <code>List<Map<String,Object>></Map<String,Object></code>
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getTargetsList()
    {

        return (List<Map<String, Object>>) RequestContext.getCurrentInstance().getPageFlowScope().get(TARGETS_KEY);
    }

    /**
     * Sets the target list.
     * 
     * @param targetsList
     *            <code>List<Map<String,Object>></Map<String,Object></code>
     */
    public void setTargetsList(List<Map<String, Object>> targetsList)
    {

        RequestContext.getCurrentInstance().getPageFlowScope().put(TARGETS_KEY, targetsList);
    }

    /**
     * Value Change Listener. Fires the quick search.
     * 
     * @param vce
     *            ValueChangeEvent
     */
    public void valueChangeEvent(ValueChangeEvent vce)
    {
        
        // Any filter value change reruns the search through the Go button rather than refreshing
        // here.
        createSearchActionEvent();
    }

    /**
     * Reloads the target list while keeping the current selection.
     * 
     * @param ae
     *            ActionEvent
     */
    public void updateFilters(ActionEvent ae)
    {
        // The selection is read before the refresh because refreshing replaces the rows and their
        // index keys.
        List<TargetSelectorTarget> targets = getSelectedTargets();

        refreshTargetList();

        // Reapplies the saved targets by equality against the new rows; targets no longer listed
        // drop out.
        setSelectedTargets(targets);
    }

    /**
     * Programmatically fires quick search.
     */
    public void createSearchActionEvent()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();

        UIViewRoot root = facesContext.getViewRoot();
        
        // The event is queued on the Go button so its own listeners run as though the user clicked
        // it; the button must exist under this id.
        RichCommandButton button = (RichCommandButton) root.findComponent("emT:goButton");

        ActionEvent actionEvent = new ActionEvent(button);

        actionEvent.queue();

    }

    private boolean isTaskFlow()
    {
        // Only an explicit Boolean.TRUE in page flow scope counts; a missing value means dialog
        // mode.
        return Boolean.TRUE.equals(RequestContext.getCurrentInstance().getPageFlowScope().get("isTaskFlow"));
    }
    
    /**
     * ActionListener for Cancel button. Cancels the dialog unless running in
     * a task flow.
     * 
     * @param ae
     *            ActionEvent
     */
    public void cancelTargetSelector(ActionEvent ae)
    {
    	// In a task flow there is no dialog to return from, so cancel does nothing here.
    	if(!isTaskFlow())
    		RequestContext.getCurrentInstance().returnFromDialog(m_targetSelectorPageModel.getTargetSelectorUIBean(), null);
    	
    }

    /**
     * ActionListener for Select button. Updates the Target Selection UIBean's
     * selectedtargets and closes the dialog unless running in a task flow.
     * 
     * @param ae
     *            ActionEvent
     */
    public void selectTargets(ActionEvent ae)
    {
        // The selection is always stored on the UI bean, also in a task flow, where the bean is
        // not returned through a dialog.
        m_targetSelectorPageModel.getTargetSelectorUIBean().setSelectedTargets(getSelectedTargets());
        if(!isTaskFlow())
        	RequestContext.getCurrentInstance().returnFromDialog(m_targetSelectorPageModel.getTargetSelectorUIBean(), null);
    }

    /**
     * Selection Listener.
     * 
     * @param se
     *            SelectionEvent
     */
    public void selectionListener(SelectionEvent se)
    {
    }

    /**
     * Sets the table.
     * 
     * @param table
     *            RichTable
     */
    public void setTable(RichTable table)
    {
        m_table = table;
    }

    /**
     * Gets the table.
     * 
     * @return RichTable
     */
    public RichTable getTable()
    {
        return m_table;
    }

    /**
     * Returns the PageModel
     * 
     * @return TargetSelectorPageModel
     */
    public TargetSelectorPageModel getPageModel()
    {
        // The page model is shared through its static accessor, not held per bean.
        return TargetSelectorPageModel.getInstance();
    }

    /**
     * Sets the PageModel.
     */
    public void setPageModel(TargetSelectorPageModel model)
    {
        TargetSelectorPageModel.setInstance(model);
    }
    
    public void setMaxRowMessage(String m_maxRowMessage)
    {
        this.m_maxRowMessage = m_maxRowMessage;
    }

    public String getMaxRowMessage()
    {
        return m_maxRowMessage;
    }
    
    /**
     * Get instance of the TargetSelector Backing Bean
     * @return the backing bean from request scope
     */
    public static TargetSelectorBackingBean getInstance()
    {
        // Resolves the bean by its request-scope name, so a new one may be constructed per
        // request.
        TargetSelectorBackingBean bb = (TargetSelectorBackingBean)AdfUtil.evaluateExpression("#{requestScope.targetselector_view}", TargetSelectorBackingBean.class);
        return bb;
    }
}
