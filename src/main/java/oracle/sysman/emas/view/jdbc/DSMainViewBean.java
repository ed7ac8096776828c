/*
 * Backs the data source list page: it supplies page text, a filtered and selectable table of data
 * sources, toolbar icons, and handlers for selection, filtering, column hiding, deletion and
 * navigation. No page data is kept on the bean itself; each call fetches the model bean from view
 * scope. The filter query bean and the built table model are cached as scope parameters inside
 * that model bean. Query and column-hide events rebuild the cached table model from the model's
 * full list, selection events store the chosen row as the model's current data source, and a
 * confirmed delete removes cached entries so the next render rebuilds them.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jdbc.DSInfo;
import oracle.sysman.emas.model.jdbc.DSMainModelBean;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DSMainViewBean {
    /**
     * Logger.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DSMainViewBean.class);

    public final static String BEAN_NAME = "emas_view_jdbc_DSMainViewBean";

    /**
     * Bound table component; goDatasourceSelected casts it to RichTable, so the binding must point
     * at a RichTable or the cast fails inside that method's catch block.
     */
    private UIComponent       _systemDSTable;

    /**
     * Page region re-rendered after a successful delete; when it was never bound,
     * _renderMainDSPageUIComponent does nothing.
     */
    private UIComponent       _mainDSPageUIComponent;

    /**
     * Only changes to this column attribute are acted on in goAttributeChanged; every other
     * attribute change returns at once.
     */
    private static final String COL_ATTRI_VISIBLE = "visible";

    /**
     * Constructor.
     */
    public DSMainViewBean()
    {
    }

    /**
     * This method obtains model bean from viewScope.
     *
     * @return DSMainModelBean
     */
    public DSMainModelBean getModel()
    {
        // The model is looked up again on every call, with no caching here. Every public method
        // that uses it checks for null and falls back to an empty string, null or an early return.
        DSMainModelBean model = (DSMainModelBean) EMObjectUtil.getEMObject("viewScope.emas_model_jdbc_DSMainModelBean");
        if (model == null) {
            s_log.warn("Unexpected error occurs. Not able to get model bean.");
            return null;
        }
        return model;
    }

    public UIComponent getDsTableUIComponent()
    {
        return _systemDSTable;
    }

    public void setDsTableUIComponent(UIComponent data)
    {
        _systemDSTable = data;
    }

    public UIComponent getMainDSPageUIComponent()
    {
        return _mainDSPageUIComponent;
    }

    public void setMainDSPageUIComponent(UIComponent data)
    {
        _mainDSPageUIComponent = data;
    }

    private void _renderMainDSPageUIComponent()
    {
        if (_mainDSPageUIComponent != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            // Adds the region to the partial targets of the current request, so it is redrawn in
            // the partial-page response even though the page does not navigate.
            adfContext.addPartialTarget(_mainDSPageUIComponent);
        }
    }

    /**
     * Get localized DS main page header message
     *
     * @return
     */
    public String getPageHeader()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return "";
        }
        return model.getLocalizedMessage("DS_MAIN_PAGE_HDR");
    }

    /**
     * Get localized DS main page instruction message
     *
     * @return
     */
    public String getPageMessage()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return "";
        }
        // The scope checks run in this order and the first true one picks the message key; when no
        // scope matches, an empty string is returned.
        if (model.isDomainScope()) {
            return model.getLocalizedMessage("DS_TABLE_INSTRUCT_MSG");
        } else if (model.isClusterScope()) {
            return model.getLocalizedMessage("DS_TABLE_INSTRUCT_MSG_SERVER");
        } else if (model.isServerScope()) {
            return model.getLocalizedMessage("DS_TABLE_INSTRUCT_MSG_CLUSTER");
        } else if (model.isPartitionScope()) {
            return model.getLocalizedMessage("DS_TABLE_INSTRUCT_MSG_PARTITION");
        }

        return "";
    }

    /**
     * Get table model for DS main table. The table model is cached in the scope once generated.
     *
     * @return SelectableTableModel, null if model bean is not available or an error occurs.
     */
    @SuppressWarnings("unchecked")
    public SelectableTableModel getSystemDSTableModel()
    {
        try {
            // Model bean is needed for this operation
            DSMainModelBean model = getModel();
            if (model == null) {
                return null;
            }

            // The built model is reused from scope until _applyQuery replaces it or a delete
            // removes it, so repeated EL reads during one render share one instance.
            SelectableTableModel tm = (SelectableTableModel) (model.getScopeParameter("view_key_system_ds_table_model"));
            if (tm == null) {
                List<DSInfo> systemDSTableModel = model.getSystemDSList();

                // Apply filter.
                TableQueryBean queryBean = this.getSystemDSTableQuery();
                // Filters the full list with whatever conditions the cached query bean currently
                // holds; when no query bean is available, the unfiltered list is wrapped.
                if (queryBean != null) {
                    systemDSTableModel = (List<DSInfo>) queryBean.processTableFilter(systemDSTableModel);
                }

                tm = new SelectableTableModel(systemDSTableModel);
                // Each newly built table model gets this call; _applyQuery does the same.
                tm.syncRowSelection();

                // Save table model
                model.setScopeParameter("view_key_system_ds_table_model", tm);
            }
            return tm;
        }
        catch (Exception e) {
            s_log.error("Exception received in getStatisticTableModel.", e);
            return null;
        }
    }

    public String getShowingRowsString()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return "";
        }

        try {
            List<DSInfo> systemDSTableModel = model.getSystemDSList();
            SelectableTableModel tm = this.getSystemDSTableModel();
            if (systemDSTableModel == null || tm == null) {
                return "";
            }
            String msgPattern = model.getLocalizedMessage("NUMBER_OF_SHOWING_ROWS_TEMP");

            // Argument 0 is the filtered row count and argument 1 the size of the full list; for
            // example, a filter that leaves 3 of 10 data sources gives the pattern the values 3
            // and 10. MessageFormat formats these as numbers in the current locale, so 1000 shows
            // as "1,000" in an English locale.
            return MessageFormat.format(msgPattern,
                                        new Object[] { tm.getRowCount(), systemDSTableModel.size() });
        }
        catch (Exception e) {
            s_log.warn("Exception occurs while computing the number of showing row string", e);
        }
        return "";
    }

    /**
     * Uses the same two numbers as getShowingRowsString but the shorter message pattern.
     */
    public String getShowingRowsShortString()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return "";
        }

        try {
            List<DSInfo> systemDSTableModel = model.getSystemDSList();
            SelectableTableModel tm = this.getSystemDSTableModel();
            if (systemDSTableModel == null || tm == null) {
                return "";
            }
            String msgPattern = model.getLocalizedMessage("NUMBER_OF_SHOWING_ROWS_SHORT");

            return MessageFormat.format(msgPattern,
                                        new Object[] { tm.getRowCount(), systemDSTableModel.size() });
        }
        catch (Exception e) {
            s_log.warn("Exception occurs while computing the number of showing row string", e);
        }
        return "";
    }

    /**
     * Get TableQueryBean.
     *
     * @return
     */
    public TableQueryBean getSystemDSTableQuery()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return null;
        }

        // The query bean is cached in the model's scope like the table model, so filter values
        // survive between requests for as long as that scope holds the entry.
        TableQueryBean tableQuery = (TableQueryBean) (model.getScopeParameter("view_key_system_ds_table_query"));
        if (tableQuery == null) {
            tableQuery = new TableQueryBean();

            // The data source type options are fixed when the query bean is first built: five
            // localized types when UCP proxy support is reported, otherwise three. A later change
            // in that flag is not reflected until the cached bean is removed. Every option list
            // here begins with an empty string entry.
            if (model.isUcpProxySupported()) {
                tableQuery.setFilterConditionOptionsByColumn("dsTypeDisplayString", new String[] {
                                                                                                  "",
                    model.getLocalizedMessage("DS_TYPE_GENERIC"),
                    model.getLocalizedMessage("DS_TYPE_GRIDLINK"),
                    model.getLocalizedMessage("DS_TYPE_MULTI"),
                    model.getLocalizedMessage("DS_TYPE_PROXY"),
                    model.getLocalizedMessage("DS_TYPE_UCP"),
                });
            }
            else {
                tableQuery.setFilterConditionOptionsByColumn("dsTypeDisplayString", new String[] {
                                                                                                  "",
                    model.getLocalizedMessage("DS_TYPE_GENERIC"),
                    model.getLocalizedMessage("DS_TYPE_GRIDLINK"),
                    model.getLocalizedMessage("DS_TYPE_MULTI"),
                });
            }

            // The two prefetch options are localized through message keys named "true" and
            // "false", while the algorithm type options below are literal strings that are not
            // localized.
            tableQuery.setFilterConditionOptionsByColumn("prefetchEnabled", new String[] {
                                                                                            "",
                model.getLocalizedMessage(("true")),
                model.getLocalizedMessage(("false")),
            });

            tableQuery.setFilterConditionOptionsByColumn("algorithmType", new String[] {
                                                                                          "",
                                                                                          "Failover",
                                                                                          "Load-Balancing"
            });

            // The bean is stored before it is returned, so getSystemDSTableModel, _applyQuery and
            // goAttributeChanged all read and change the same filter conditions.
            model.setScopeParameter("view_key_system_ds_table_query", tableQuery);
        }
        return tableQuery;
    }

    /**
     * Apply query to table model.
     */
    @SuppressWarnings("unchecked")
    private void _applyQuery()
    {
        // Rebuilds from the model's full list rather than from the cached table model, so clearing
        // a filter brings the hidden rows back.
        DSMainModelBean model = getModel();
        if (model == null) {
            return;
        }

        TableQueryBean tableQuery = this.getSystemDSTableQuery();
        List<DSInfo> systemDSTableModel = model.getSystemDSList();
        if (tableQuery == null && systemDSTableModel == null) {
            return;
        }

        // Do the query
        List<DSInfo> tableData = (List<DSInfo>) tableQuery.processTableFilter(systemDSTableModel);
        // The first filtered row whose selected flag is set becomes the model's current selection.
        // For example, if the selected data source is filtered out, none is found and the
        // selection becomes null, which switches the delete and edit icons to their disabled
        // images.
        DSInfo selected = null;
        if (tableData != null) {
            for (DSInfo info : tableData) {
                if (info.isSelected()) {
                    selected = info;
                    break;
                }
            }
        }

        // The new table model replaces the cached one without any check, discarding the previous
        // instance.
        SelectableTableModel tm = new SelectableTableModel(tableData);
        tm.syncRowSelection();

        // Save table model
        model.setScopeParameter("view_key_system_ds_table_model", tm);

        // Table data is changed. Loose the ref for the current selected and set the new.
        model.setCurrentSelectedDS(selected);
    }

    /**
     * Action listener invoked query applied.
     *
     * @param event
     */
    public void goQueryApplied(QueryEvent event)
    {
        // The filter conditions are read from the cached query bean, not from the event.
        this._applyQuery();
    }

    /**
     * Action listener invoked on DS deletion confirmed.
     *
     * @param event
     */
    public void goDeleteConfirmed(DialogEvent event)
    {
        // The data source to delete is taken from the model's current selection, not from the
        // dialog event.
        DSMainModelBean model = getModel();
        if (model == null) {
            return;
        }

        DSInfo dsInfo = this.getSelectedDatasource();
        if (dsInfo == null) {
            return;
        }
        // The name is read before deleting so both the success and the error messages can show it.
        String dsName = dsInfo.getName();

        try {

            // Delete datasource
            model.deleteDS(dsInfo);

            // Clear cached params to ensure table model and selected data are refreshed.
            this.removeViewScopeParam(model, "view_key_system_ds_selected");
            // Removing the cached table model makes the next getSystemDSTableModel call rebuild it
            // from the model's list, so the deleted row disappears.
            this.removeViewScopeParam(model, "view_key_system_ds_table_model");

            // Need call render becasue main page stays as it is if delete succeeds.
            this._renderMainDSPageUIComponent();

            // Show success message
            String msg = model.getLocalizedMessage("DELETE_CONFIRMATION_MSG");
            msg = MessageFormat.format(msg,
                                       new Object[] { dsName });

            // Add note specifying user needs to activate this changes.
            String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
            // The change-activation note is appended after a single space to the localized success
            // text.
            msg = msg + " " + activationMsg;

            // The same text is passed as both the summary and the detail of the confirmation
            // dialog.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
                                      "emT:inlineMsgParentLayout");
        }
        catch (Exception e) {
            s_log.warn("Exception received in deleting data sources.", e);
            // On failure, the exception's message becomes the popup detail, and the error dialog
            // also receives the model's target name and type together with the exception.
            String detailMsg = GeneralUtil.getMessage(e);
            String msg = MessageFormat.format(model.getLocalizedMessage("DELETE_ERROR_MSG"),
                                              new Object[] { dsName });
            DSConfigViewBean.showErrorMessage(model.getLocalizedMessage("ERROR_POPUP_TITLE"),
                                              msg, detailMsg, model.getTargetName(), model.getTargetType(), e);
        }
    }

    /**
     * Action listener invoked on "Create" button clicked.
     *
     * @return
     */
    public String goCreateAction()
    {
        // Records the current page URL before returning the navigation outcome.
        TrainNavigationUtil.storeCurrentURL();
        return "goto_as_create_ds_launch";
    }

    public String goMultiDSCreateAction()
    {
        TrainNavigationUtil.storeCurrentURL();
        return "goto_as_create_multi_ds_launch";
    }

    /**
     * Action listener invoked on "Create Like" button clicked.
     *
     * @return
     */
    public String goCreateLikeAction()
    {
        TrainNavigationUtil.storeCurrentURL();
        DSInfo selectedDS = getSelectedDatasource();
        // A selected data source whose type string equals "2" routes to the multi data source
        // creation flow; any other type, or no selection, uses the standard creation flow.
        if (selectedDS != null && "2".equals(selectedDS.getDsType()))
            return "goto_as_create_multi_ds_launch";
        return "goto_as_create_ds_launch";

    }

    /**
     * Action listener invoked on row selection.
     *
     * @param selectionEvent
     */
    public void goDatasourceSelected(SelectionEvent selectionEvent)
    {
        try {
            RichTable table = (RichTable) this.getDsTableUIComponent();
            if (table == null) {
                s_log.warn("Unexpected error. Not able to get reference to table model.");
                return;
            }

            DSInfo selectedNode = null; // Get current node

            // Only the first selected key is read, matching single-row selection mode; an empty
            // key set leaves selectedNode null.
            RowKeySet selectedRowKey = table.getSelectedRowKeys();

            Object oldRowKey = table.getRowKey();
            Iterator iter = selectedRowKey.iterator();

            // For only single row selection mode.
            if (iter.hasNext()) {
                // Moving the table's row cursor to the selected key makes getRowData return that
                // row's DSInfo.
                table.setRowKey(iter.next());
                selectedNode = (DSInfo) (table.getRowData());
            }

            // Rowkey needs to be reset to old
            // or columns will show blank later when accessing them
            table.setRowKey(oldRowKey);

            DSMainModelBean model = getModel();
            if (model == null) {
                return;
            }

            // With no selected row, the model's selection is cleared, which disables the icons
            // that depend on a selection.
            if (selectedNode == null) {
                s_log.warn("No row selected");
                model.setCurrentSelectedDS(null);
            }
            else {
                model.setCurrentSelectedDS(selectedNode);
            }
        }
        catch (Exception e) {
            // Any exception is only logged, and the model's current selection is left unchanged.
            s_log.warn("Exception received while selecting a datasource node.", e);
        }
    }

    /**
     * When a column is hidden, this listener resets the query value for this column to empty
     * and reapplies the query.
     *
     * @param event
     */
    public void goAttributeChanged(AttributeChangeEvent event)
    {
        try {
            String attr = event.getAttribute();
            if (attr == null || attr.equals(COL_ATTRI_VISIBLE) == false) {
                return;
            }

            Object val = event.getNewValue();
            if (val == null) {
                return;
            }

            // A new value that is not a Boolean throws ClassCastException, which the catch block
            // below logs.
            boolean boolVal = (Boolean) val;
            if (boolVal) {
                // Do nothing if set visible property to true.
                return;
            }

            // Now only handle the false switch of the visible property of column.
            RichColumn col = (RichColumn) event.getComponent();
            // The column's sort property is used as the filter column key, so the sort property
            // must match the property name used in the query bean.
            String propertyName = col.getSortProperty();
            TableQueryBean tableQuery = this.getSystemDSTableQuery();
            if (tableQuery != null) {
                // The query is reapplied only when the hidden column has a filter value; hiding an
                // unfiltered column does not rebuild the table model.
                if (tableQuery.getFilterConditionValueByColumn(propertyName) != null) {
                    // Revert the filter condition back to default, then set new table model.
                    tableQuery.clearFilterConditionValueByColumn(propertyName);
                    this._applyQuery();
                }
            }
        }
        catch (Exception e) {
            s_log.warn("Exception occurs while resetting the \"visible\" property of table columns.");
        }
    }

    /**
     * Action listener for target navigation. Returns nav string.
     *
     * @return
     */
    public String goTargetNavigation()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return null;
        }

        // Navigation parameters come from the current InterPageMessageBean; this map is also
        // written to below.
        final Map params = InterPageMessageBean.getCurrentInstance().getParams();
        if (params == null) {
            s_log.warn("Warning ... : No InterPageMessageBean found.");
            return null;
        }

        String targetMBeanName = (String) (params.get("targetMBeanName"));
        if (targetMBeanName == null) {
            s_log.warn("Warning ... : No targetMBeanName specified.");
            return null;
        }

        // If existing, the real work is done in EMTargetUIBean.goTargetNavigation()
        EMTargetUIBean etBean = EMTargetUIBean.getInstance(targetMBeanName);
        if (etBean != null) {
            // When a UI bean already exists for the MBean name, navigation is handed to it and the
            // parameter map is left untouched.
            return etBean.goTargetNavigation();
        }

        // Get target name/type
        String targetName = null;
        String targetShortName = null;
        String targetType = null;

        if (params != null) {
            targetShortName = (String) (params.get("target"));
            targetType = (String) (params.get("type"));
        }

        // The destination and handle are written into the shared parameter map before the target
        // UI bean is looked up.
        params.put("navigation_destination", "goto_as-wlsc-env-vt-editVT");
        params.put("handle", targetMBeanName);

        // If no target name/type is found, assume the current domain target needs to be navigated.
        if (targetShortName == null && targetType == null) {
            // Use the domain target name and supply "target" and "type" as well.
            targetType = "weblogic_domain";
            targetName = model.getDomainTargetName();
            params.put("target", targetName);
            params.put("type", targetType);
            etBean = EMTargetUIBean.getInstance(null, targetName, targetType);
        }
        else {
            // normal code path
            etBean = EMTargetUIBean.getInstance(targetShortName, targetType);
        }

        // Returns the outcome string produced by the chosen target UI bean.
        return etBean.goLinkNavigation();
    }

    //---------------------------------------------------------
    //  Helper methods for view layer
    //---------------------------------------------------------

    /**
     * Get selected DS from the model bean.
     *
     * @return
     */
    public DSInfo getSelectedDatasource()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return null;
        }

        // Returns the model's current selection, which goDatasourceSelected, _applyQuery and
        // goDeleteConfirmed set or clear.
        DSInfo dsDetail = model.getCurrentSelectedDS();
        return dsDetail;
    }

    /**
     * Get selected DS name. Internally calls getSelectedDatasource API.
     *
     * @return
     */
    public String getSelectedDatasourceName()
    {
        DSInfo selected = this.getSelectedDatasource();
        return selected == null ? null : selected.getName();
    }

    /**
     * Set selected DS name.
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    public void setSelectedDatasourceName(String data)
    {
        try {
            if (data == null) {
                s_log.warn("Selected datasource name cannot be null.");
                return;
            }

            // Get data table from table model.
            List<DSInfo> dsList = (List<DSInfo>) this.getSystemDSTableModel().getWrappedData();
            if (dsList == null) {
                s_log.warn("No data found from table model.");
                return;
            }

            DSMainModelBean model = getModel();
            if (model == null) {
                return;
            }

            for (int i = 0; i < dsList.size(); i++) {
                DSInfo dsNode = dsList.get(i);
                // Names are compared exactly and case-sensitively; the first match is stored under
                // the selected key in the model's scope, and no match leaves that entry as it was.
                if (dsNode.getName() != null && dsNode.getName().equals(data)) {
                    this.setViewScopeParam(model, "view_key_system_ds_selected", dsNode);
                    break;
                }
            }
        }
        catch (Exception e) {
            s_log.warn("Exception received while setting selected datasource node.", e);
        }
    }

    /**
     * Get localized DS main page delete confirm message
     *
     * @return
     */
    public String getDeleteConfirmeMsg()
    {
        DSMainModelBean model = getModel();
        if (model == null) {
            return "";
        }

        DSInfo dsInfo = this.getSelectedDatasource();
        if (dsInfo == null) {
            // With no selection, the generic confirmation text is returned; otherwise the selected
            // name fills the first pattern argument.
            return model.getLocalizedMessage("DS_MAIN_DELETE_COMFIRM_MSG2");
        }

        String msg = model.getLocalizedMessage("DS_MAIN_DELETE_COMFIRM_MSG1");
        return MessageFormat.format(msg, new Object[] { dsInfo.getName() });
    }

    /**
     * Get creation icon
     *
     * @return
     */
    public String getCreationIcon()
    {
        // The create icon is always shown enabled because creation does not depend on a selection.
        return "/images/new_ena.png";
    }

    /**
     * Get createLike icon
     *
     * @return
     */
    public String getCreationLikeIcon()
    {
        // Create Like is enabled as long as a row is selected.

        if (getSelectedDatasource() != null)
            return "/images/createlike_ena.png";
        else
            return "/images/new_dis.png";
    }

    /**
     * Get deletion icon
     *
     * @return
     */
    public String getDeletionIcon()
    {
        // The delete, edit, monitor and control icons all switch between enabled and disabled
        // images based only on whether the model has a current selection.
        return getSelectedDatasource() != null ? "/images/delete_ena.png" : "/images/delete_dis.png";
    }

    /**
     * Get edit icon.
     *
     * @return
     */
    public String getEditIcon()
    {
        return getSelectedDatasource() != null ? "/images/update_ena.png" : "/images/update_dis.png";
    }

    /**
     * Get monitor icon.
     *
     * @return
     */
    public String getMonitorIcon()
    {
        return getSelectedDatasource() != null ? "/images/update_ena.png" : "/images/update_dis.png";
    }

    /**
     * Get control icon.
     *
     * @return
     */
    public String getControlIcon()
    {
        return getSelectedDatasource() != null ? "/images/update_ena.png" : "/images/update_dis.png";
    }

    //---------------------------------------------------------
    //  Scope parameter helpers
    //---------------------------------------------------------

    public Object getViewScopeParam(DSMainModelBean model, String key)
    {
        // These helpers pass straight through to the model bean's scope parameter methods and
        // expect a non-null model.
        return (model.getScopeParameter(key));
    }

    public void setViewScopeParam(DSMainModelBean model, String key, Object val)
    {
        model.setScopeParameter(key, val);
    }

    public void removeViewScopeParam(DSMainModelBean model, String key)
    {
        model.removeScopeParameter(key);
    }

    public void clearViewScopeParam(DSMainModelBean model)
    {
        model.clearScopeParameter();
    }

    /**
     * Get WLS Console multi DS create URL <br>
     *
     * @return empty string if the model bean is not available
     * @throws Exception
     */
    public String getWlsCreateMultiDSLink() throws Exception
    {
        // Delegates to the model bean, whose exceptions propagate to the caller.
        DSMainModelBean model = getModel();
        if (model == null) {
            return "";
        }
        else {
            return model.getWlsCreateMultiDSLink();
        }
    }
}
