/*
 * Backs the application deployments region. It resolves the page-flow-scoped deployments model
 * through EL on each call and passes chart data, headers and control-task state from it to the
 * page. A click on the state, status or health pie chart becomes a row index, which the model maps
 * to a filter value; that value is written into the table's filter criteria and the table query is
 * re-run. Control actions run in two steps: doLaunchActionConfirmDialog hands the selected rows
 * and command to the model and opens the confirm popup, and goActionConfirmed then runs the task,
 * refreshes rows and charts, and shows a report popup or a confirmation message. The component
 * fields hold page bindings so these handlers can re-render them or show them as popups.
 */
package oracle.sysman.as.wlsc.ui.view.app.deployment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.SeriesComponentInfo;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.app.deployment.AppDeploymentsTableRegionModelBean;
import oracle.sysman.as.wlsc.model.app.utils.AppControlTaskHandler;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.as.WLFarmHomeView;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AppDeploymentsTableRegionViewBean extends BaseTableViewBean
{
    private static final Logger   s_log                                 = Logger.getLogger(
                                                                                AppDeploymentsTableRegionViewBean.class,
                                                                                "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    public static final String    BEAN_NAME                             = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_app_deployment_AppDeploymentsTableRegionViewBean";

    public static final String    ACTION_CONFIRMATION_MSG_START         = "ACTION_CONFIRMATION_MSG_START";

    public static final String    ACTION_CONFIRMATION_MSG_START_ADMIN   = "ACTION_CONFIRMATION_MSG_START_ADMIN";

    public static final String    ACTION_CONFIRMATION_MSG_FORCE_STOP    = "ACTION_CONFIRMATION_MSG_FORCE_STOP";

    public static final String    ACTION_CONFIRMATION_MSG_STOP          = "ACTION_CONFIRMATION_MSG_STOP";

    public static final String    ACTION_CONFIRMATION_MSG_STOP_ADMIN    = "ACTION_CONFIRMATION_MSG_STOP_ADMIN";

    /**
     * The UIComponent fields below are bindings set by the page through their setters and stay
     * null until bound; the handlers pass them to renderUIComponent or show them as popups.
     */
    private UIComponent           _statePieChartUIComponent;

    private UIComponent           _statusPieChartUIComponent;

    private UIComponent           _healthPieChartUIComponent;

    private UIComponent           _mainTableAreaUIComponent;

    private UIComponent           _chartAreaUIComponent;

    private UIComponent           _actionConfirmDialog;

    private UIComponent           _actionReportDialog;

    /**
     * Created lazily by getTable and kept for the bean's lifetime, so every handler and page
     * expression works on the same table bean.
     */
    private AppDeploymentsTableUIBean      _table;

    /**
     * Module trees keyed by application id, filled once by getModuleTreeModelMap from the table's
     * rows at that moment; nothing in this class resets it.
     */
    private Map<Object, GeneralTreeModel>  _moduleTreeModelMap;

    /**
     * Must be the exact name of an AppControlTaskHandler.ControlCommands constant, because
     * doLaunchActionConfirmDialog converts it with valueOf.
     */
    private String                _selectedAction;

    public AppDeploymentsTableRegionViewBean()
    {
        super();
    }

    public UIComponent getChartAreaUIComponent()
    {
        return _chartAreaUIComponent;
    }

    public void setChartAreaUIComponent(UIComponent data)
    {
        _chartAreaUIComponent = data;
    }

    public UIComponent getMainTableAreaUIComponent()
    {
        return _mainTableAreaUIComponent;
    }

    public void setMainTableAreaUIComponent(UIComponent data)
    {
        _mainTableAreaUIComponent = data;
    }

    public UIComponent getStatePieChartUIComponent()
    {
        return _statePieChartUIComponent;
    }

    public void setStatePieChartUIComponent(UIComponent data)
    {
        _statePieChartUIComponent = data;
    }

    public UIComponent getStatusPieChartUIComponent()
    {
        return _statusPieChartUIComponent;
    }

    public void setStatusPieChartUIComponent(UIComponent data)
    {
        _statusPieChartUIComponent = data;
    }

    public UIComponent getHealthPieChartUIComponent()
    {
        return _healthPieChartUIComponent;
    }

    public void setHealthPieChartUIComponent(UIComponent data)
    {
        _healthPieChartUIComponent = data;
    }

    public UIComponent getActionConfirmDialog()
    {
        return _actionConfirmDialog;
    }

    public void setActionConfirmDialog(UIComponent data)
    {
        _actionConfirmDialog = data;
    }

    public UIComponent getActionReportDialog()
    {
        return _actionReportDialog;
    }

    public void setActionReportDialog(UIComponent data)
    {
        _actionReportDialog = data;
    }

    @Override
    public TableUIBean getTable()
    {
        // Built with the same model bean name that getModelBeanName returns, so the table bean and
        // this view read one page-flow model.
        if (_table == null)
        {
            _table = new AppDeploymentsTableUIBean("pageFlowScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableRegionModelBean");
        }
        return _table;
    }

    @Override
    public String getModelBeanName()
    {
        return ("pageFlowScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableRegionModelBean");
    }

    @Override
    public BaseModelBean getModel()
    {
        // The model is looked up through EL on every call rather than cached, so each call sees
        // whatever instance pageFlowScope currently holds; a missing bean gives null, which is
        // logged and returned.
        String expression = "#{pageFlowScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableRegionModelBean}";
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ValueExpression ve = facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, expression,
                AppDeploymentsTableRegionModelBean.class);
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) ve.getValue(elContext);
        if (model == null)
        {
            s_log.warning("Not able to get AppDeploymentsTableRegionModelBean. The page will not be working properly.");
        }
        return (model);
    }

    @Override
    public String getMsgResourceClassName()
    {
        return ("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");
    }

    @Override
    public String getPageHeader()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        // With no model the header is an empty string rather than an exception.
        if (model != null)
        {
            return (model.getPageHeader());
        }
        return ("");
    }

    @SuppressWarnings("unchecked")
    public Map<Object, GeneralTreeModel> getModuleTreeModelMap()
    {
        // A fresh map is built on every call. It is filled only while _moduleTreeModelMap is
        // still null; once the cache is set, the cached map holding the trees is returned instead.
        HashMap<Object, GeneralTreeModel> result = new HashMap<Object, GeneralTreeModel>();
        try
        {
            if (_moduleTreeModelMap == null)
            {
                // This is the table's raw row list; each element is read as an
                // ApplicationTableBean, so a row of another type makes the read throw and the
                // exception is logged below.
                List<ApplicationTableBean> rowData = (List) getTable().getCollectionModel().getWrappedData();
                if (rowData != null)
                {
                    ApplicationTableBean appTableBean;
                    for (int i = 0; i < rowData.size(); i++)
                    {
                        appTableBean = rowData.get(i);
                        String id = appTableBean.getId();
                        GeneralTreeModel tm = new GeneralTreeModel(appTableBean.getModuleTreeList());
                        // Each tree is put into its initial state before it is stored under the
                        // application's id; two rows with the same id leave only the later tree in
                        // the map.
                        tm.initInitialTreeState();
                        result.put(id, tm);
                    }
                }
                _moduleTreeModelMap = result;
            }
        }
        catch (Exception e)
        {
            s_log.warning("Exception in getting module tree model", e);
        }
        // If an exception stops the loop, the cache stays null and the partly filled local map is
        // returned, so the next call builds the trees again.
        return _moduleTreeModelMap != null ? _moduleTreeModelMap : result;
    }

    public String getPageHeader1()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        return (model.getPageHeader1());
    }

    public String getPageHeader2()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        return (model.getPageHeader2());
    }

    public List<Object[]> getStatusPieData()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        return (model.getStatusPieData());
    }

    public List<Object[]> getStatePieData()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        return (model.getStatePieData());
    }

    public List<Object[]> getHealthPieData()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        return (model.getHealthPieData());
    }

    public Map<Integer, Series> getStatusPieSeriesList()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        // The model's status pie colors are turned into a series map on every call; the state and
        // health getters below work the same way with their own color data.
        Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getStatusPieColor());
        return (map);
    }

    public Map<Integer, Series> getStatePieSeriesList()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getStatePieColor());
        return (map);
    }

    public Map<Integer, Series> getHealthPieSeriesList()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getHealthPieColor());
        return (map);
    }

    private int getClickedPieSliceRowIndex(ClickEvent event)
    {
        ComponentHandle handle = event.getComponentHandle();
        ComponentInfo info = handle.getComponentInfo();
        // -1 means the click hit neither a data item nor a series; every pie handler returns early
        // on it.
        int rowIndex = -1;
        if (info != null && DataComponentInfo.class.isAssignableFrom(info.getClass()))
        {
            ((DataComponentInfo) info).getColumn();
            // For a data item the clicked row becomes the index, so a click on the slice in row 2
            // gives 2.
            int row = ((DataComponentInfo) info).getRow();
            rowIndex = row;
        }
        else if (info != null && SeriesComponentInfo.class.isAssignableFrom(info.getClass()))
        {
            // For a series-level click the series number is used as the index instead.
            int series = ((SeriesComponentInfo) info).getSeries();
            ((SeriesComponentInfo) info).getEdge();
            rowIndex = series;
        }
        return rowIndex;
    }

    public String getSelectionAction()
    {
        return _selectedAction;
    }

    public void setSelectionAction(String data)
    {
        _selectedAction = data;
    }

    public String getGoDetailsPageOutcome()
    {
        return ("goto_as_wlsc_monitor_deployment");
    }

    public String getActionConfirmationMsg()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        if (model == null)
        {
            return ("");
        }
        AppControlTaskHandler taskHandler = model.getControlTaskHandler();
        if (taskHandler == null)
        {
            return ("");
        }
        return (taskHandler.getConfirmationMessage());
    }

    public AppControlTaskHandler getControlTaskHandler()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        if (model == null)
        {
            return (null);
        }
        return (model.getControlTaskHandler());
    }

    public void doPieSliceStateClicked(ClickEvent event)
    {
        // A row index of -1, or a null display string from the model, means there is no usable
        // slice, and the method returns without filtering or re-rendering.
        int rowIndex = getClickedPieSliceRowIndex(event);
        if (rowIndex == -1)
        {
            return;
        }
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        String appDeploymentStateDisplayString = model.getAppDeploymentStateDisplayStringByRowIndex(rowIndex);
        if (appDeploymentStateDisplayString == null)
        {
            return;
        }
        TableUIBean tBean = getTable();
        // Filtering needs a bound table component and a query descriptor; if either is missing the
        // filter is skipped, but the table area is still re-rendered.
        if (tBean != null && tBean.getTableUIComponent() != null && tBean.getQueryDescriptor() != null)
        {
            @SuppressWarnings("unchecked")
            Map<String, Object> criteria = ((FilterableQueryDescriptor) tBean.getQueryDescriptor()).getFilterCriteria();
            // filter.displayState
            criteria.put("displayState", appDeploymentStateDisplayString);
            // The value is put into the criteria map that the descriptor returns, and the query
            // event carries that same descriptor to processTableFilter, so the filter runs with
            // the new displayState entry and any other criteria already set.
            QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(), tBean.getQueryDescriptor());
            tBean.processTableFilter(qEvent);
        }
        // Re-rendering the table area shows the filtered rows after the chart click.
        renderUIComponent(getMainTableAreaUIComponent());
    }

    public void doPieSliceStatusClicked(ClickEvent event)
    {
        int rowIndex = getClickedPieSliceRowIndex(event);
        if (rowIndex == -1)
        {
            return;
        }
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        // Same flow as doPieSliceStateClicked, but the model maps the row index to a status value,
        // which is stored under the status filter key.
        String appDeploymentState = model.getAppDeploymentEMStatusByRowIndex(rowIndex);
        if (appDeploymentState == null)
        {
            return;
        }
        TableUIBean tBean = getTable();
        if (tBean != null && tBean.getTableUIComponent() != null && tBean.getQueryDescriptor() != null)
        {
            @SuppressWarnings("unchecked")
            Map<String, Object> criteria = ((FilterableQueryDescriptor) tBean.getQueryDescriptor()).getFilterCriteria();
            // filter.status
            criteria.put("status", appDeploymentState);
            QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(), tBean.getQueryDescriptor());
            tBean.processTableFilter(qEvent);
        }
        renderUIComponent(getMainTableAreaUIComponent());
    }

    public void doPieSliceHealthClicked(ClickEvent event)
    {
        int rowIndex = getClickedPieSliceRowIndex(event);
        if (rowIndex == -1)
        {
            return;
        }

        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        // Same flow again, with the model's health display string stored under the displayHealth
        // filter key.
        String appDeploymentHealthDisplayString = model.getAppDeploymentHealthDisplayStringByRowIndex(rowIndex);
        if (appDeploymentHealthDisplayString == null)
        {
            return;
        }
        TableUIBean tBean = getTable();
        if (tBean != null && tBean.getTableUIComponent() != null && tBean.getQueryDescriptor() != null)
        {
            @SuppressWarnings("unchecked")
            Map<String, Object> criteria = ((FilterableQueryDescriptor) tBean.getQueryDescriptor()).getFilterCriteria();
            // filter.displayHealth
            criteria.put("displayHealth", appDeploymentHealthDisplayString);
            QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(), tBean.getQueryDescriptor());
            tBean.processTableFilter(qEvent);
        }
        renderUIComponent(getMainTableAreaUIComponent());
    }

    public void doLaunchActionConfirmDialog(ActionEvent event)
    {
        try
        {
            String selectedAction = getSelectionAction();
            // valueOf throws when the selected action is null or does not exactly match a constant
            // name; the catch below logs this and no dialog opens.
            AppControlTaskHandler.ControlCommands command = AppControlTaskHandler.ControlCommands.valueOf(selectedAction);
            AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();

            // The model receives the current selection and command before the popup opens, so the
            // confirm dialog appears only after the task has been begun.
            model.doBeginTask(getTable().getSelectedRows(), command);

            UIComponent comp = getActionConfirmDialog();
            // If no RichPopup is bound, the task stays begun but nothing is shown.
            if (comp == null || !RichPopup.class.isAssignableFrom(comp.getClass()))
            {
                return;
            }
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            ((RichPopup) comp).show(hints);
            return;
        }
        catch (Exception e)
        {
            s_log.warning("Exception occurs when starting  the control task.", e);
        }
    }

    public void goActionConfirmed(DialogEvent event)
    {
        try
        {
            AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
            // Rows and charts are refreshed only when doControlTask reports true, and the selected
            // rows are read from the table again at this point.
            if (model.doControlTask())
            {
                model.refreshSelectedApps(getTable().getSelectedRows());
                model.refreshAppStatusPieData();
                renderUIComponent(getMainTableAreaUIComponent());
                renderUIComponent(getChartAreaUIComponent());

                AppControlTaskHandler taskHandler = model.getControlTaskHandler();
                if (taskHandler != null)
                {
                    // If the handler asks for failed names, the report popup is shown and the
                    // method returns; otherwise the handler's confirmation message is shown in a
                    // confirmation message dialog.
                    if (taskHandler.isShowFailedNames())
                    {
                        UIComponent comp = getActionReportDialog();
                        if (comp != null && RichPopup.class.isAssignableFrom(comp.getClass()))
                        {
                            RichPopup.PopupHints hints = new RichPopup.PopupHints();
                            ((RichPopup) comp).show(hints);
                            return;
                        }
                    }
                    else
                    {
                        // popup a dialog to show the confirmation
                        String msg = taskHandler.getConfirmationMessage();
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                msg, msg, true, "emT:inlineMsgParentLayout");
                    }
                }
            }
            s_log.warning("taskHandler is null, we should never reach here.");
        }
        catch (Exception e)
        {
            s_log.warning("Exception occurs when starting  the control task.", e);
        }
    }

    public void goRowSelected(SelectionEvent selectionEvent)
    {
        // Selection is delegated to the table bean, whose getSelectedRows the action handlers
        // read.
        TableUIBean table = getTable();
        if (table != null)
        {
            table.goRowSelected(selectionEvent);
        }
    }

    public void goRowDisclosed(RowDisclosureEvent event)
    {
        RowKeySet added = event.getAddedSet();
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        RichTable tr = (RichTable) event.getComponent();
        if (s_log.isFineEnabled())
        {
            s_log.fine(".............. added =" + added);
            s_log.fine(".............. r.getRowKey() =" + tr.getRowKey());
        }
        // Only the disclosure of exactly one row is handled; a collapse, which leaves the added
        // set empty, or several rows disclosed at once do nothing.
        if (added != null && added.size() != 0 && tr != null && added.size() == 1)
        {
            Object disclosedRowKey = null;
            Iterator iter = added.iterator();
            if (iter.hasNext())
            {
                disclosedRowKey = iter.next();
            }
            if (disclosedRowKey != null)
            {
                // The table's current row key is saved and put back around reading the disclosed
                // row, so the table's current row is the same afterwards; the disclosed row's data
                // is then passed to the model's loadLazyModuleNode.
                Object oldRowKey = tr.getRowKey();
                tr.setRowKey(disclosedRowKey);
                ApplicationTableBean disclosedNode = (ApplicationTableBean) tr.getRowData();
                tr.setRowKey(oldRowKey);
                if (disclosedNode != null)
                {
                    model.loadLazyModuleNode(disclosedNode);
                }
            }
        }
    }

    public boolean isMonitor()
    {
        AppDeploymentsTableRegionModelBean model = (AppDeploymentsTableRegionModelBean) getModel();
        // Returns false when no model can be resolved.
        if (model != null)
        {
            return (model.isMonitor());
        }
        return (false);
    }
}
