/*
 * Connects a JSF table or tree table component to a table model bean that is looked up by name,
 * and serves the page its rows, selection, filter state and toolbar icons. The collection model is
 * built lazily, either as a SortableModel or as a ChildPropertyTreeModel, and cached in the model
 * bean's scope parameters next to the selected and disclosed row key sets, so that state lives on
 * the model rather than on this bean. Selection listeners copy the rows picked in the UI into the
 * model's current selected rows, and those rows then drive the menu icon states and the navigation
 * outcomes. Filtering runs through a TableQueryBean that is also stored on the model. Adding rows,
 * deleting rows, filtering and column changes clear the cached model or the row state so that the
 * next read rebuilds them. A delete confirmed in a dialog is committed through a separate
 * transactional model, and a message is chosen from which items were deleted and which were
 * excluded.
 */
package oracle.sysman.as.wlsc.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.as.wlsc.ui.view.utils.ImageUtils;
import oracle.sysman.as.wlsc.ui.view.utils.filter.TableQueryBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class TableUIBean {

    /**
     * These are scope-parameter keys for row key sets kept on the model bean, so any TableUIBean
     * that resolves the same model reads and clears the same selection and disclosure sets.
     */
    private static final String DISCLOSED_ROWKEY_SET = "DISCLOSED_ROWKEY_SET";
    private static final String SELECTED_ROWKEY_SET = "SELECTED_ROWKEY_SET";

    /**
     * The logger is bound to the common resource bundle, and the localized messages below are read
     * from that same bundle.
     */
    private static final Logger LOG = Logger.getLogger(TableUIBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * This sets how a row is picked when nothing is selected. With none, no row is picked. With
     * first, the first row is picked. With singleRow, the first row is picked only when the table
     * holds exactly one row.
     */
    public enum DefaultSelectingMode {
        none, first, singleRow
    }

    /**
     * Each call to getTableModel resolves this name again through GeneralViewUtils.getModel. The
     * model bean itself is never held, so every read sees whatever the lookup returns at that
     * moment.
     */
    private String _modelBeanName;
    /**
     * This name is used only when no bean was set through setDeleteModelBean, because
     * getDeleteModel checks _deleteModelBean first.
     */
    private String _deleteModelBeanName;
    private BaseTableTxModelBean _deleteModelBean;

    /**
     * This is the row property that ChildPropertyTreeModel reads to find each node's children. Set
     * it before getTreeModel first caches a model, because a cached tree model is reused
     * unchanged.
     */
    private String _childrenName = "children";

    /**
     * Methods cast this component to RichTable or RichTreeTable depending on the listener that
     * runs, so binding the other kind of component makes those casts throw.
     */
    private UIComponent _tableUIComponent;

    /**
     * processTableFilter sets this field to the filtered model it also caches in scope, and
     * clearFiltering sets it back to null.
     */
    private SortableModel _filteredModel;

    public TableUIBean(String model) {
        this._modelBeanName = model;
    }

    /**
     * The result is null when no name was given. The cast assumes the named bean extends
     * BaseTableModelBean.
     */
    public BaseTableModelBean getTableModel() {
        if (_modelBeanName == null) {
            return null;
        }
        return (BaseTableModelBean)GeneralViewUtils.getModel(_modelBeanName);
    }

    /**
     * A bean set directly takes precedence over a looked-up name. The result is null when neither
     * a bean nor a name was provided, and goDeleteConfirmed turns that null into an error.
     */
    private BaseTableTxModelBean getDeleteModel() {
        if (this._deleteModelBean != null) {
            return this._deleteModelBean;
        }
        if (this._deleteModelBeanName == null) {
            return null;
        }
        return (BaseTableTxModelBean)GeneralViewUtils.getModel(this._deleteModelBeanName);
    }

    public void setDeleteModel(String model) {
        this._deleteModelBeanName = model;
    }

    public void setDeleteModelBean(BaseTableTxModelBean modelBean) {
        this._deleteModelBean = modelBean;
    }

    /**
     * The table fetches a fixed block of 25 rows.
     */
    public long getFetchSize() {
        return ((long)25);
    }

    /**
     * Subclasses override this to turn on auto-selection. With the default of none, neither
     * _initializeDefaultSelection nor the row key set getters ever pick a row.
     */
    protected DefaultSelectingMode getDefaultSelectingMode() {
        return DefaultSelectingMode.none;
    }

    public String getCaptureIcon() {
        return ImageUtils.getCaptureIcon();
    }

    public String getCaptureDisabledIcon() {
        return ImageUtils.getCaptureDisabledIcon();
    }

    public String getCaptureHoverIcon() {
        return ImageUtils.getCaptureHoverIcon();
    }

    public String getCaptureDepressedIcon() {
        return ImageUtils.getCaptureDepressedIcon();
    }

    public String getCreateIcon() {
        return ImageUtils.getCreateIcon();
    }

    public String getCreateDisabledIcon() {
        return ImageUtils.getCreateDisabledIcon();
    }

    public String getCreateHoverIcon() {
        return ImageUtils.getCreateHoverIcon();
    }

    public String getCreateDepressedIcon() {
        return ImageUtils.getCreateDepressedIcon();
    }

    public String getCreateLikeIcon() {
        return ImageUtils.getCreateLikeIcon();
    }

    public String getCreateLikeDisabledIcon() {
        return ImageUtils.getCreateLikeDisabledIcon();
    }

    public String getCreateLikeHoverIcon() {
        return ImageUtils.getCreateLikeHoverIcon();
    }

    public String getCreateLikeDepressedIcon() {
        return ImageUtils.getCreateLikeDepressedIcon();
    }

    public String getDeleteIcon() {
        return ImageUtils.getDeleteIcon();
    }

    public String getDeleteDisabledIcon() {
        return ImageUtils.getDeleteDisabledIcon();
    }

    public String getDeleteHoverIcon() {
        return ImageUtils.getDeleteHoverIcon();
    }

    public String getDeleteDepressedIcon() {
        return ImageUtils.getDeleteDepressedIcon();
    }

    public String getEditIcon() {
        return ImageUtils.getEditIcon();
    }

    public String getEditDisabledIcon() {
        return ImageUtils.getEditDisabledIcon();
    }

    public String getEditHoverIcon() {
        return ImageUtils.getEditHoverIcon();
    }

    public String getEditDepressedIcon() {
        return ImageUtils.getEditDepressedIcon();
    }

    public String getTargetIcon() {
        return ImageUtils.getTargetIcon();
    }

    public String getTargetDisabledIcon() {
        return ImageUtils.getTargetDisabledIcon();
    }

    public String getMonitorIcon() {
        return ImageUtils.getMonitorIcon();
    }

    public String getMonitorDisabledIcon() {
        return ImageUtils.getMonitorDisabledIcon();
    }

    public String getControlIcon() {
        return ImageUtils.getControlIcon();
    }

    public String getControlDisabledIcon() {
        return ImageUtils.getControlDisabledIcon();
    }

    /**
     * Each menu icon getter shows the enabled image only when at least one row is selected.
     * Because isRowSelected reads through getSelectedRows, the check can first apply the default
     * selection.
     */
    public String getStartMenuIcon() {
        if (isRowSelected()) {
            return getStartIcon();
        }
        return getStartDisabledIcon();
    }

    /**
     * The start, stop, restart, pause and resume images are fixed paths here rather than lookups
     * through ImageUtils.
     */
    public String getStartIcon() {
        return "/images/startperformance_ena.png";
    }

    public String getStartDisabledIcon() {
        return "/images/startperformance_dis.png";
    }

    public String getStartHoverIcon() {
        return "/images/startperformance_ovr.png";
    }

    public String getStartDepressedIcon() {
        return "/images/startperformance_dwn.png";
    }

    public String getStopMenuIcon() {
        if (isRowSelected()) {
            return getStopIcon();
        }
        return getStopDisabledIcon();
    }

    public String getStopIcon() {
        return "/images/stopperformance_ena.png";
    }

    public String getStopDisabledIcon() {
        return "/images/stopperformance_dis.png";
    }

    public String getStopHoverIcon() {
        return "/images/stopperformance_ovr.png";
    }

    public String getStopDepressedIcon() {
        return "/images/stopperformance_dwn.png";
    }

    public String getRestartMenuIcon() {
        if (isRowSelected()) {
            return getRestartIcon();
        }
        return getRestartDisabledIcon();
    }

    public String getRestartIcon() {
        return "/images/restartperformance_ena.png";
    }

    public String getRestartDisabledIcon() {
        return "/images/restartperformance_dis.png";
    }

    public String getRestartHoverIcon() {
        return "/images/restartperformance_ovr.png";
    }

    public String getRestartDepressedIcon() {
        return "/images/restartperformance_dwn.png";
    }

    public String getPauseMenuIcon() {
        if (isRowSelected()) {
            return getPauseIcon();
        }
        return getPauseDisabledIcon();
    }

    public String getPauseIcon() {
        return "/images/pause_ena.png";
    }

    public String getPauseDisabledIcon() {
        return "/images/pause_dis.png";
    }

    public String getPauseHoverIcon() {
        return "/images/pause_ovr.png";
    }

    public String getPauseDepressedIcon() {
        return "/images/pause_dwn.png";
    }

    public String getResumeMenuIcon() {
        if (isRowSelected()) {
            return getResumeIcon();
        }
        return getResumeDisabledIcon();
    }

    public String getResumeIcon() {
        return "/images/resume_ena.png";
    }

    public String getResumeDisabledIcon() {
        return "/images/resume_dis.png";
    }

    public String getResumeHoverIcon() {
        return "/images/resume_ovr.png";
    }

    public String getResumeDepressedIcon() {
        return "/images/resume_dwn.png";
    }

    public String getClearIcon() {
        return ImageUtils.getClearIcon();
    }

    public String getClearDisabledIcon() {
        return ImageUtils.getClearDisabledIcon();
    }

    public String getClearDepressedIcon() {
        return ImageUtils.getClearDepressedIcon();
    }

    public String getResetIcon() {
        return ImageUtils.getResetIcon();
    }

    public String getResetDisabledIcon() {
        return ImageUtils.getResetDisabledIcon();
    }

    public String getResetDepressedIcon() {
        return ImageUtils.getResetDepressedIcon();
    }

    public String getTestIcon() {
        return ImageUtils.getTestIcon();
    }

    public String getTestDisabledIcon() {
        return ImageUtils.getTestDisabledIcon();
    }

    public String getTestDepressedIcon() {
        return ImageUtils.getTestDepressedIcon();
    }

    public String getResizeIcon() {
        return ImageUtils.getResizeIcon();
    }

    public String getResizeDisabledIcon() {
        return ImageUtils.getResizeDisabledIcon();
    }

    public String getResizeHoverIcon() {
        return ImageUtils.getResizeHoverIcon();
    }

    public String getResizeDepressedIcon() {
        return ImageUtils.getResizeDepressedIcon();
    }

    /**
     * These mode strings match the perspectives that getCreateTargetAction and
     * getCreateLikeTargetAction pass to baseTargetAction.
     */
    public String getCreateMode() {
        return "create";
    }

    public String getCreateLikeMode() {
        return "createlike";
    }

    /**
     * Create does not depend on a selected row, so it returns only the base outcome,
     * "goto_as_create", with no object-type suffix.
     */
    public String getCreateTargetAction() {
        return baseTargetAction("create");
    }

    public String getCreateLikeTargetAction() {
        return baseTargetAction("createlike");
    }

    /**
     * Unlike create, edit, target, monitor and control need a selected row whose handle supplies
     * the object type. Without one, the outcome is null.
     */
    public String getEditTargetAction() {
        return this.targetAction("edit");
    }

    public String targetTargetAction() {
        return this.targetAction("target");
    }

    public String monitorTargetAction() {
        return this.targetAction("monitor");
    }

    public String controlTargetAction() {
        return this.targetAction("control");
    }
    
    /**
     * Every navigation outcome starts with "goto_as_" followed by the perspective, for example
     * "goto_as_control".
     */
    public String baseTargetAction(String perspective) {
        return "goto_as_" + perspective;
    }

    /**
     * The outcome is built as goto_as_<perspective>_<objectType>. For example, perspective "edit"
     * with a handle whose object type is T gives "goto_as_edit_T". When no row is selected,
     * getHandle is called on null and throws. That failure, like a failed cast to JMXHandle, is
     * caught and logged, handle stays null, and the method returns null, which JSF treats as
     * staying on the current page.
     */
    public String targetAction(String perspective) {
        String targetAction = baseTargetAction(perspective);
        ConsoleValueObject selectedRow = this.getSelectedRow();
        JMXHandle handle = null;
        try {
            handle = (JMXHandle)selectedRow.getHandle();
        } catch (Exception e) {
            LOG.warning("TableUIBean: targetAction:: exception trying to gethandle..", e);
        }
        if (handle == null) {
            return null;
        }
        
        // The suffix comes from the handle's object type, so each kind of managed object needs its
        // own navigation case.
        targetAction = targetAction + "_" + handle.getObjectType();
        LOG.fine("TableUIBean: TARGETACTION returned is " + targetAction);
        return targetAction;
    }

    /**
     * getTreeModel and getCollectionModel share this one key. A given model bean therefore caches
     * either a tree model or a sortable model here, and each getter's cast assumes the page uses
     * only its kind.
     */
    private String getTableModelScopeParameter() {
        return "view_key_table_model";
    }

    /**
     * The page binds the table component here. Selection, filtering and partial refresh all depend
     * on it being set before those listeners run.
     */
    public UIComponent getTableUIComponent() {
        return this._tableUIComponent;
    }

    public void setTableUIComponent(UIComponent data) {
        this._tableUIComponent = data;
    }

    /**
     * This adds the bound component as a partial target on the current Trinidad RequestContext, so
     * it repaints in the partial-page response. It does nothing when no component is bound.
     */
    public void renderUIComponent() {
        UIComponent uiComponent = this.getTableUIComponent();
        if (uiComponent != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(uiComponent);
        }
    }

    /**
     * This runs only while the model has no chosen columns. It seeds them from the bound table's
     * visible RichColumns, passing each sortProperty through StringUtils.upperCaseProperty and
     * skipping columns that have none. A failure is logged only at fine level and leaves the list
     * empty, so the next cache rebuild tries again.
     */
    private void setVisibleColumnsIfRequired() {
        BaseTableModelBean model = getTableModel();
        if (model != null && model.getChosenColumns().size() == 0) {
            //Update the model
            try {
                if (this._tableUIComponent != null) {
                    List<String> visibleColumns = new ArrayList();
                    for (UIComponent column: this._tableUIComponent.getChildren()) {
                        if (column instanceof RichColumn) {
                            RichColumn rc = (RichColumn)column;
                            if (rc.isVisible()) {
                                // A column's sortProperty serves as its identifier in the model's
                                // chosen-column list, the same way goAttributeChanged uses it.
                                String sortProperty = rc.getSortProperty();
                                if (sortProperty != null) {
                                    visibleColumns.add(StringUtils.upperCaseProperty(sortProperty));
                                }
                            }
                        }
                    }
                    model.setChosenColumns(visibleColumns);
                }
                else {
                    if (LOG.isFineEnabled()) {
                        LOG.fine("Null tableUIComponent : Can not get visible columns for table.");
                    }
                }
            }
            catch (Exception e) {
                if (LOG.isFineEnabled()) {
                    LOG.fine("Error getting visible columns for table.", e);
                }
            }
        }
    }

    /**
     * Call this before the tree model is first built, because getTreeModel reuses a cached model
     * without reading the name again.
     */
    public void setTreeChildrenName(String name) {
        this._childrenName = name;
    }

    /**
     * On the first call, this wraps the model's collection in a ChildPropertyTreeModel and caches
     * it. Later calls return that cached tree until clearCollectionModel removes it, so changes to
     * the collection stay invisible until then. Any failure is logged as severe and yields null.
     */
    public TreeModel getTreeModel() {
        try {
            BaseTableModelBean model = this.getTableModel();
            if (model == null) {
                return null;
            }
            List<ConsoleValueObject> collModel = model.getCollection();
            TreeModel tm = (TreeModel)model.getScopeParameter(this.getTableModelScopeParameter());
            if (tm == null) {
                tm = new ChildPropertyTreeModel(collModel, _childrenName);
                model.setScopeParameter(this.getTableModelScopeParameter(), tm);
            }
            return tm;
        }
        catch (Exception e) {
            LOG.severe(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "get.collection.exception"), e);
            return null;
        }
    }

    /**
     * On a cache miss, this seeds the chosen columns, reads the full collection, reapplies any
     * filter criteria still held by the query descriptor, wraps the result in a SortableModel and
     * caches it. Later calls return the cached model unchanged, so a rebuild happens only after
     * the key is removed. Failures are logged as severe and yield null.
     */
    public SortableModel getCollectionModel() {
        try {
            BaseTableModelBean model = this.getTableModel();
            if (model == null) {
                return null;
            }
            SortableModel tm = (SortableModel)model.getScopeParameter(this.getTableModelScopeParameter());
            if (tm == null) {
                // This runs only on a cache miss, ahead of reading the collection. Once chosen
                // columns exist, the call does nothing.
                this.setVisibleColumnsIfRequired();
                List<ConsoleValueObject> collModel = model.getCollection();

                // Filter criteria live in the TableQueryBean stored on the model, so they survive
                // cache clears, and a rebuild after an add or delete stays filtered until
                // clearFiltering empties them. No real query event exists here, so one is built
                // with the bound component as its source. The cast assumes the descriptor is
                // filterable.
                FilterableQueryDescriptor queryDescriptor = (FilterableQueryDescriptor)this.getQueryDescriptor();
                Map<String, Object> criteria = queryDescriptor.getFilterCriteria();
                if (criteria != null && criteria.size() > 0) {
                    Set<String> exactSearchColumns = model.getExactSearchColumns();
                    collModel = this.getTableQueryBean().processTableFilter(new QueryEvent(this.getTableUIComponent(), queryDescriptor), collModel, exactSearchColumns);
                }
                tm = new SortableModel(collModel);
                model.setScopeParameter(this.getTableModelScopeParameter(), tm);
            }
            return tm;
        }
        catch (Exception e) {
            LOG.severe(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "get.collection.exception"), e);
            return null;
        }
    }

    /**
     * This drops only the cached model. Selection and disclosure sets stay as they are, so row
     * keys from the old model can remain selected.
     */
    public void clearCollectionModel() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return;
        }
        //Clear scope parameter
        model.removeScopeParameter(this.getTableModelScopeParameter());
    }
    
    /**
     * This also empties the disclosed and selected key sets. When the selected set was non-empty,
     * it resets the model's current selected rows as well.
     */
    public void clearCollectionModelAndTableStatus() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return;
        }
        //Clear scope parameter
        model.removeScopeParameter(this.getTableModelScopeParameter());
        //Clear selection and disclosure
        TableUIBean.clearTableRowData(model);
    }

    /**
     * The first value counts rows in the cached, possibly filtered model, and the second counts
     * the unfiltered collection. For example, 3 matches out of 10 rows gives {3, 10}. Calling
     * getCollectionModel here can build and cache the model. If an exception occurs, the values
     * not yet read stay 0.
     */
    public String getShowingRowsString() {
        //status bar message for table
        int count = 0;
        int totalCount = 0;
        try {
            if (this.getCollectionModel() != null) {
                count = this.getCollectionModel().getRowCount();
            }

            BaseTableModelBean model = this.getTableModel();
            if (model != null && model.getCollection() != null) {
                totalCount = model.getCollection().size();
            }
        }
        catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "showing.rows",
                                                new Object[] {count, totalCount});
    }

    /**
     * This computes the same two counts as getShowingRowsString, shown through the short message
     * key.
     */
    public String getShowingRowsShortString() {
        //status bar message for table
        int count = 0;
        int totalCount = 0;
        try {
            if (this.getCollectionModel() != null) {
                count = this.getCollectionModel().getRowCount();
            }

            BaseTableModelBean model = this.getTableModel();
            if (model != null && model.getCollection() != null) {
                totalCount = model.getCollection().size();
            }
        }
        catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "showingShort.rows",
                                                new Object[] {count, totalCount});
    }

    /**
     * The names of the selected rows are joined with ", " and passed as argument {0} of the
     * confirmation pattern, so rows named A and B give "A, B". When nothing is selected, the
     * no-row-selected message is returned instead.
     */
    public String getDeleteConfirmMsg() {
        List selected = this.getSelectedRows();
        if (selected != null && selected.size() != 0) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < selected.size(); i++) {
                if (i > 0) {
                    buf.append(", ");
                }
                buf.append(((ConsoleValueObject)selected.get(i)).getName());
            }
            // The pattern follows MessageFormat rules, so a literal apostrophe in the localized
            // text must be doubled.
            String confirmMessage = MessageFormat.format(this.getDeleteConfirmationMsgPattern(), new Object[] { buf.toString() });
            return confirmMessage;
        }
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "no.row.selected");
    }

    /**
     * Subclasses can override this pattern. It must keep a {0} placeholder for the joined row
     * names.
     */
    public String getDeleteConfirmationMsgPattern() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.confirm.msg");
    }

    public String getDeleteSuccessMsg() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.success.msg");
    }

    public String getDeleteFailMsg() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.fail.msg");
    }

    /**
     * When nothing is selected yet, selects the first row if the default selecting mode is "first",
     * or if the table has exactly one row and the mode is not "none".
     */
    private void _initializeDefaultSelection(BaseTableModelBean model) {
        if (this.getDefaultSelectingMode() == DefaultSelectingMode.none) {
            return;
        }
        // This check runs on every read through getSelectedRow and getSelectedRows. As a result, a
        // selection cleared by clearTableRowData is filled in again on the next read unless the
        // mode is none. A failure is logged and leaves the selection empty.
        if (model.getCurrentSelectedRows() == null || model.getCurrentSelectedRows().size() == 0) {
            try {
                List<ConsoleValueObject> rows = model.getCollection();
                if (rows == null || rows.size() == 0) {
                    return;
                }
                if (this.getDefaultSelectingMode() == DefaultSelectingMode.first || rows.size() == 1) {
                    //Select the first
                    List<ConsoleValueObject> selectedNodes = new ArrayList();
                    selectedNodes.add(rows.get(0));
                    model.setCurrentSelectedRows(selectedNodes);
                }
            }
            catch (Exception e) {
                LOG.warning("Exception occurs when initializing the auto-selection for table. Skipped.", e);
            }
        }
    }
    
    /**
     * Each of these predicates reads through getSelectedRows, so it can apply the default
     * selection as a side effect. With no model, the list is empty and the answer is false.
     */
    public boolean isSingleRowSelected() {
        List<ConsoleValueObject> selectedRows = this.getSelectedRows();
        return selectedRows != null && selectedRows.size() == 1;
    }
    
    public boolean isMultiRowSelected() {
        List<ConsoleValueObject> selectedRows = this.getSelectedRows();
        if (selectedRows == null) {
            return false;
        }
        return selectedRows != null && selectedRows.size() > 1;
    }

    public boolean isRowSelected() {
        List<ConsoleValueObject> selectedRows = this.getSelectedRows();
        if (selectedRows == null) {
            return false;
        }
        return selectedRows != null && selectedRows.size() > 0;
    }

    /**
     * The default selection is applied before reading, so with mode first a non-empty table yields
     * its first row even if the user never clicked.
     */
    public ConsoleValueObject getSelectedRow() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return null;
        }
        this._initializeDefaultSelection(model);
        return model.getCurrentSelectedRow();
    }

    /**
     * The empty list is returned only when there is no model. Otherwise the model's current list
     * is passed through as is, and the callers here guard against null.
     */
    public List<ConsoleValueObject> getSelectedRows() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return new ArrayList();
        }
        this._initializeDefaultSelection(model);
        return model.getCurrentSelectedRows();
    }

    /**
     * This is the selection listener for a tree table. It rebuilds the model's selection from
     * scratch by moving the component's current row to each selected key and reading that row's
     * data. Afterwards it restores the previous row key, so rendering continues on the row it was
     * on. A failure, including a failed cast of the bound component, is logged and leaves the
     * model's selection unchanged.
     */
    public void goTreeRowSelected(SelectionEvent selectionEvent) {
        try {
            RichTreeTable table = (RichTreeTable)this.getTableUIComponent();
            if (table == null) {
                LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "unexpected.error"));
                return;
            }
            BaseTableModelBean model = this.getTableModel();
            if (model == null) {
                return;
            }
            List<ConsoleValueObject> selectedNodes = new ArrayList();
            RowKeySet selectedRowKey = table.getSelectedRowKeys();
            // setRowKey changes which row getRowData and the row variable refer to, so the
            // original key must be put back once the loop ends.
            Object oldRowKey = table.getRowKey();
            for (Object rowKey: selectedRowKey) {
                table.setRowKey(rowKey);
                selectedNodes.add((ConsoleValueObject)table.getRowData());
            }
            table.setRowKey(oldRowKey);
            if (selectedNodes == null) {
                LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "no.row.selected"));
                return;
            }
            model.setCurrentSelectedRows(selectedNodes);
        }
        catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "row.selection.exception"),
                        e);
        }
    }

    /**
     * This listener does the same as goTreeRowSelected for a flat RichTable. The model ends up
     * holding exactly the rows whose keys the table reports as selected.
     */
    public void goRowSelected(SelectionEvent selectionEvent) {
        try {
            RichTable table = (RichTable)this.getTableUIComponent();
            if (table == null) {
                LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "unexpected.error"));
                return;
            }
            BaseTableModelBean model = this.getTableModel();
            if (model == null) {
                return;
            }
            List<ConsoleValueObject> selectedNodes = new ArrayList();
            RowKeySet selectedRowKey = table.getSelectedRowKeys();
            Object oldRowKey = table.getRowKey();
            for (Object rowKey: selectedRowKey) {
                table.setRowKey(rowKey);
                selectedNodes.add((ConsoleValueObject)table.getRowData());
            }
            table.setRowKey(oldRowKey);
            if (selectedNodes == null) {
                LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "no.row.selected"));
                return;
            }
            model.setCurrentSelectedRows(selectedNodes);
        }
        catch (Exception e) {
            LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "row.selection.exception"),
                        e);
        }
    }

    /**
     * This handles column show and hide events and ignores every other attribute. A change from
     * hidden to visible adds the upper-cased sortProperty to the chosen columns, and a change from
     * visible to hidden removes it. The model's data is then initialized again and row state is
     * cleared.
     */
    public void goAttributeChanged(AttributeChangeEvent event) {
        String attribute = event.getAttribute();
        if (attribute != null && "visible".equals(attribute)) {
            String attrName = (String)event.getComponent().getAttributes().get("sortProperty");
            // Both the old and new values must be non-null Booleans. Unboxing a null value throws
            // a NullPointerException.
            boolean newVal = ((Boolean)event.getNewValue()).booleanValue();
            boolean oldVal = ((Boolean)event.getOldValue()).booleanValue();
            BaseTableModelBean model = this.getTableModel();
            if (!oldVal && newVal) {
                model.addChosenColumn(StringUtils.upperCaseProperty(attrName));
            } else if (oldVal && !newVal) {
                model.removeChosenColumn(StringUtils.upperCaseProperty(attrName));
            }
            model.initializeData();
            if (!newVal) {
                //Remove filtering on the hidden column
                Map<String, Object> criteria = ((FilterableQueryDescriptor)this.getQueryDescriptor()).getFilterCriteria();
                if (criteria != null) {
                    criteria.remove(attrName);
                }
            }
            clearTableRowData(model);
            LOG.fine("goAttributeChanged> attribute name, old, new= " + attrName + ", " + oldVal + "," + newVal);
        }
    }

    /**
     * This runs only for the ok outcome. It commits a "delete" through the transactional model,
     * picks one of four messages from the included and excluded item lists, resets the data and
     * the cached table state, and can navigate to refresh the parent page. Any failure is logged
     * and rethrown as an EMSystemException that carries the delete-failure text and the cause's
     * message.
     */
    public void goDeleteConfirmed(DialogEvent event) {
        try {
            if (event.getOutcome() != DialogEvent.Outcome.ok) {
                return;
            }
            BaseTableTxModelBean model = this.getDeleteModel();
            if (model == null) {
                throw new IllegalArgumentException(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                                    "init.error.no.model.bean"));
            }
            model.saveChanges("delete");
            String confirmMessage = null;
            // With no excluded items, a general success message is shown when the included list is
            // null, and a message naming the deleted items otherwise. With excluded items, a
            // warning naming them is shown when nothing was included, and an information message
            // naming both lists otherwise.
            if (model.getDeletionExcludedItems() == null) {
                if (model.getDeletionIncludedItems() == null) {
                    confirmMessage = this.getDeleteSuccessMsg();
                } else {
                    String sucList = GeneralUtil.getConcatenateString(model.getDeletionIncludedItems());
                    confirmMessage =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.all.success.msg",
                                                             new Object[] { sucList });
                }
                GeneralViewUtils.showConfirmationMessage(confirmMessage);
            } else {
                //Some items were excluded from the deletion
                if (model.getDeletionIncludedItems() == null) {
                    String exList = GeneralViewUtils.getDeletionExcludedItemsDisplayString(model.getDeletionExcludedItems());
                    confirmMessage =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.all.excluded.msg",
                                                             new Object[] { exList });
                    GeneralViewUtils.showInlineWarningMessage(confirmMessage);
                } else {
                    String sucList = GeneralUtil.getConcatenateString(model.getDeletionIncludedItems());
                    String exList = GeneralViewUtils.getDeletionExcludedItemsDisplayString(model.getDeletionExcludedItems());
                    confirmMessage =
                            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "delete.partial.excluded.msg",
                                                             new Object[] { sucList, exList });
                    GeneralViewUtils.showInlineInformationMessage(confirmMessage);
                }
            }
            //clear data
            model.resetTableData();
            //clear the collection model and table status
            clearCollectionModelAndTableStatus();
            //refresh nav page if required.
            if (Boolean.TRUE.toString().equalsIgnoreCase(getDeleteModel().getShouldRefreshParentPage())) {
                // This navigates through the "refreshParentPage" case with an empty from-action,
                // but only when the delete model's flag text equals "true", ignoring case.
                AdfUtil.facesContext().getApplication().getNavigationHandler().handleNavigation(AdfUtil.facesContext(), "",
                                                                                                "refreshParentPage");
            }
        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = this.getDeleteFailMsg();
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * After the model adds its row, the cached collection model and row state are cleared so the
     * next render rebuilds with the new row. A failure is logged and rethrown as an
     * EMSystemException whose details come from the cause.
     */
    public void goAddRow(ActionEvent event) {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return;
        }
        try {
            model.doAddRow();
            this.clearCollectionModelAndTableStatus();
        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when adding new rows to table.", e);
            String concise = this.getDeleteFailMsg();
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * The rows passed to the model are the current selection, which can include a row picked by
     * the default selection. Afterwards the cache and row state are cleared, and GeneralViewUtils
     * resets the bound table component.
     */
    public void goDeleteRows(ActionEvent event) {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return;
        }
        try {
            List<ConsoleValueObject> selectedRows = this.getSelectedRows();
            model.doDeleteRows(selectedRows);
            this.clearCollectionModelAndTableStatus();
            GeneralViewUtils.resetTableomponents(this.getTableUIComponent());
        }
        catch (Exception e) {
            LOG.warning("Exception ocurred when deleting selected rows from table.", e);
            String concise = this.getDeleteFailMsg();
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
        }
    }

    /**
     * Drops the field reference, the filter criteria and the cached model, asks for the collection
     * model again and schedules a partial repaint of the table.
     */
    public void clearFiltering() {
        _filteredModel = null;
        Map<String, Object> criteria = ((FilterableQueryDescriptor)this.getQueryDescriptor()).getFilterCriteria();
        if (criteria != null) {
            criteria.clear();
        }
        this.clearCollectionModel();
        // Criteria are emptied before the rebuild. Otherwise getCollectionModel would apply the
        // old filter again and cache a filtered list.
        this.getCollectionModel();
        this.renderUIComponent();
    }

    /**
     * The query bean is stored on the model so filter state lasts as long as the model does.
     * Without a model, every call returns a new bean, so criteria set on one call are lost by the
     * next.
     */
    protected TableQueryBean getTableQueryBean() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return new TableQueryBean();
        }
        
        TableQueryBean queryBean = (TableQueryBean)model.getTableQueryBean();
        if (queryBean == null) {
            //Construct a new table query bean
            queryBean = new TableQueryBean();
            model.setTableQueryBean(queryBean);
        }
        return queryBean;
    }

    public QueryDescriptor getQueryDescriptor() {
        return this.getTableQueryBean().getQueryDescriptor();
    }

    /**
     * This is the query listener. It filters the model's full collection, not the currently shown
     * list, so each query starts from all rows. The result replaces any cached model under the
     * shared key, and selection and disclosure are cleared so old row keys do not map onto the new
     * list. A failure is logged, and the table is repainted in either case.
     */
    public void processTableFilter(QueryEvent event) {
        try {
            BaseTableModelBean model = this.getTableModel();
            if (model == null) {
                return;
            }
            List<ConsoleValueObject> collModel = model.getCollection();
            Set<String> exactSearchColumns = model.getExactSearchColumns();
            List<ConsoleValueObject> newList = this.getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);
            _filteredModel = new SortableModel(newList);
            model.setScopeParameter(this.getTableModelScopeParameter(), _filteredModel);
            
            clearTableRowData(model);
            
            //refresh the status bar of the enclosing panel collection, if any.
            try {
                // This climbs to the nearest enclosing RichPanelCollection and repaints its
                // statusbar facet, which refreshes the row-count text. The visited set stops the
                // walk if the parent chain loops.
                UIComponent parent = event.getComponent().getParent();
                Set<UIComponent> visited = new HashSet();
                while (parent != null && !(parent instanceof RichPanelCollection) && !visited.contains(parent)) {
                    visited.add(parent);
                    parent = parent.getParent();
                }
                if (parent != null) {
                    UIComponent statusBar = parent.getFacet("statusbar");
                    if (statusBar != null) {
                        AdfUtil.addPartialTarget(statusBar);
                    }
                }
            }
            catch (Throwable ex) {
                LOG.warning("Unexpected exception occurs while refreshing the status bar.", ex);
            }
        }
        catch (Exception e) {
            LOG.warning(e.getMessage(), e);
        }
        this.renderUIComponent();
    }

    /**
     * The set is created lazily and cached on the model, and the tree table reads and writes
     * disclosure through it. Without a model, each call returns a new empty set, so expansion is
     * not kept.
     */
    public RowKeySet getDisclosedRowKeySet() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return new RowKeySetImpl();
        }
        RowKeySet disclosedRKS = (RowKeySet)model.getScopeParameter(DISCLOSED_ROWKEY_SET);
        if (disclosedRKS == null) {
            disclosedRKS = new RowKeySetImpl();
            model.setScopeParameter(DISCLOSED_ROWKEY_SET, disclosedRKS);
        }
        return disclosedRKS;
    }
    
    /**
     * The set is emptied in place, so a component that holds this same instance sees the change
     * without being rebound.
     */
    private static void _clearTableRowDisclosure(BaseModelBean model) {
        RowKeySet data = (RowKeySet)model.getScopeParameter(DISCLOSED_ROWKEY_SET);
        if (data != null) {
            data.clear();
        }
    }

    /**
     * The auto-selection in UI terms happens only when the set is first created. The method moves
     * the table's row index to 0 to read the first row's key, adds that key, and then restores the
     * previous index. With mode first this happens regardless of the row count. With singleRow it
     * needs a reported row count of exactly 1.
     */
    public RowKeySet getSelectedRowKeySet() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return new RowKeySetImpl();
        }
        RowKeySet selectedRKS = (RowKeySet)model.getScopeParameter(SELECTED_ROWKEY_SET);
        if (selectedRKS == null) {
            selectedRKS = new RowKeySetImpl();
            model.setScopeParameter(SELECTED_ROWKEY_SET, selectedRKS);
            //Then it is might also the time when the auto-selection should happen.
            if (this.getDefaultSelectingMode() != DefaultSelectingMode.none) {
                RichTable tableUi = (RichTable)this.getTableUIComponent();
                if (tableUi != null) {
                    int rowCount = tableUi.getRowCount();
                    if (rowCount == 1 || this.getDefaultSelectingMode() == DefaultSelectingMode.first) {
                        int index = tableUi.getRowIndex();
                        tableUi.setRowIndex(0);
                        Object rowKey = tableUi.getRowKey();
                        selectedRKS.add(rowKey);
                        tableUi.setRowIndex(index);
                    }
                }
            }
        }
        return selectedRKS;
    }

    /**
     * This mirrors getSelectedRowKeySet for a RichTreeTable and uses the same scope key. A model
     * bean therefore keeps one selection set whether it backs a table or a tree.
     */
    public RowKeySet getSelectedTreeRowKeySet() {
        BaseTableModelBean model = this.getTableModel();
        if (model == null) {
            return new RowKeySetImpl();
        }
        RowKeySet selectedRKS = (RowKeySet)model.getScopeParameter(SELECTED_ROWKEY_SET);
        if (selectedRKS == null) {
            selectedRKS = new RowKeySetImpl();
            model.setScopeParameter(SELECTED_ROWKEY_SET, selectedRKS);
            //Then it is might also the time when the auto-selection should happen.
            if (this.getDefaultSelectingMode() != DefaultSelectingMode.none) {
                RichTreeTable tableUi = (RichTreeTable)this.getTableUIComponent();
                if (tableUi != null) {
                    int rowCount = tableUi.getRowCount();
                    if (rowCount == 1 || this.getDefaultSelectingMode() == DefaultSelectingMode.first) {
                        int index = tableUi.getRowIndex();
                        tableUi.setRowIndex(0);
                        Object rowKey = tableUi.getRowKey();
                        selectedRKS.add(rowKey);
                        tableUi.setRowIndex(index);
                    }
                }
            }
        }
        return selectedRKS;
    }
    
    /**
     * The set and the model's current selected rows are cleared only when the set holds keys. An
     * empty set leaves the model's selection untouched, including a row picked by
     * _initializeDefaultSelection.
     */
    private static void _clearTableRowSelection(BaseTableModelBean model) {
        RowKeySet data = (RowKeySet)model.getScopeParameter(SELECTED_ROWKEY_SET);
        if (data != null && data.size() > 0) {
            data.clear();
            model.setCurrentSelectedRows(null);
        }
    }
    
    /**
     * This method is static so other code can reset a model's row state without a TableUIBean. It
     * clears disclosure first, then selection, and leaves the cached collection model in place.
     */
    public static void clearTableRowData(BaseTableModelBean model) {
        _clearTableRowDisclosure(model);
        _clearTableRowSelection(model);
    }
}
