/*
 * Backs a page that lists component instances in two tables: a searchable instance table and a
 * recent-instances table. The searchable table's rows come from the model, filtered by the query
 * model's current filter. initQueryModel must run first, because it creates that query model and
 * registers this handler as its listener, so an accepted search resets the model's cached rows and
 * repaints the table. The recent table builds its own filter from the running-only flag and the
 * source object's data window. The navigation methods act on the selected instance, which must be
 * set beforehand, and most of them stop with an information dialog when that instance is stale.
 */
package oracle.sysman.emai.view.sca.share.instance.component;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public abstract class ComponentInstanceHandler extends SCAModelView implements ComponentInstanceQueryModel.ProcessQueryListener
{
    public ComponentInstanceHandler()
    {
        super();

        _checkBoxRunningInstances = true;
    }

    public void initQueryModel()
    {
        // createQueryModel is supplied by the subclass. Registering this handler as the listener
        // is what makes processQuery call onQuery.
        _queryModel = createQueryModel();
        _queryModel.setProcessQueryListener(this);
    }

    public RichTable getComponentInstanceTable()
    {
        return _componentInstanceTable;
    }

    public void setComponentInstanceTable(RichTable componentInstanceTable)
    {
        _componentInstanceTable = componentInstanceTable;
    }

    public RichTable getRecentComponentInstanceTable()
    {
        return _recentComponentInstanceTable;
    }

    public void setRecentComponentInstanceTable(RichTable recentComponentInstanceTable)
    {
        _recentComponentInstanceTable = recentComponentInstanceTable;
    }

    public RichSelectBooleanCheckbox getRunningComponentInstanceFilter()
    {
        return _runningComponentInstanceFilter;
    }

    public void setRunningComponentInstanceFilter(RichSelectBooleanCheckbox runningComponentInstanceFilter)
    {
        _runningComponentInstanceFilter = runningComponentInstanceFilter;
    }

    public SCADataModel getComponentInstances()
    {
        IComponentInstanceModel componentInstanceModel = getModel();

        // The filter is rebuilt from the search panel on every call and pushed into the model
        // before reading, so the table always follows the current criteria. Calling this before
        // initQueryModel throws a NullPointerException.
        IComponentInstanceFilter componentInstanceFilter = getQueryModel().getComponentInstanceFilter();
        componentInstanceModel.setComponentInstanceFilter(componentInstanceFilter);

        return componentInstanceModel.getComponentInstances();
    }

    public List<IComponentInstance> getRecentComponentInstances()
    {
        IComponentInstanceModel componentInstanceModel = getModel();

        // A fresh filter is used here, not the query model's, so the search panel never affects
        // the recent table.
        IComponentInstanceFilter componentInstanceFilter = new ComponentInstanceFilter();
        setRunningStateCriteria(componentInstanceFilter);
        setStartTimeCriteria(componentInstanceFilter);

        return componentInstanceModel.getRecentComponentInstances(componentInstanceFilter);
    }

    public int getRunningInstancesCount()
    {
        return getModel().getRunningInstancesCount();
    }

    public int getTotalInstancesCount()
    {
        return getModel().getTotalInstancesCount();
    }

    public void updateInstancesCounts(IComponentInstanceModel model)
    {
        // The method name is kept as the model spells it. The counts read by the two getters above
        // come from the model, not from this handler.
        model.updateIstancesCount();
    }

    public void onQuery()
    {
        // ComponentInstanceQueryModel.processQuery calls this after validation and before
        // delegating to its superclass. The reset makes the next getComponentInstances call fetch
        // rows with the new filter.
        IComponentInstanceModel componentInstanceModel = getModel();

        componentInstanceModel.resetComponentInstances();

        _refreshComponentInstanceTable();
    }

    public void runningComponentInstanceFilterListener(ValueChangeEvent vce)
    {
        // Nothing is read from the event. The running-only choice is taken from
        // _checkBoxRunningInstances when the recent table next fetches its rows.
        IComponentInstanceModel componentInstanceModel = getModel();

        componentInstanceModel.resetRecentComponentInstances();

        _refreshRecentComponentInstanceTable();
    }

    public ComponentInstanceQueryModel getQueryModel()
    {
        return _queryModel;
    }

    public String getInstrText()
    {
        String id = getInstrTextId();
        // A null id yields an empty string. A key missing from the bundle still yields null
        // through getAppMessage.
        String instrTxt = id != null ? getAppMessage(id) : "";

        return instrTxt;
    }

    public final ComponentInstanceModel getModel()
    {
        // The cast fails with a ClassCastException if the inherited model is of another type.
        return (ComponentInstanceModel)super.getModel();
    }

    public boolean isSourceAvailable()
    {
        return false;
    }

    public String goToInstanceAudit()
    {
        // Unlike the other navigation methods, this one runs no stale check before navigating.
        NavigationHandler navHandler =
            (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");

        return navHandler.launchAuditTrail(getAppModel(), _selectedInstance.getComponentInfo(),
                                           _selectedInstance.getDN());
    }

    public String goToComponentInstLogs()
    {
        // Returning a null outcome keeps JSF on the current view while the stale dialog is shown.
        if (doStaleCheck())
        {
            return null;
        }

        NavigationHandler navHandler =
            (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");

        return navHandler.goToComponentInstLogs(getAppModel(), _selectedInstance);
    }

    public String goToInstanceComponent()
    {
        if (doStaleCheck())
        {
            return null;
        }

        NavigationHandler navHandler =
            (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");

        return navHandler.goToMemberHome(getAppModel(), _selectedInstance.getComponentInfo());
    }

    public String goToInstanceComposite()
    {
        if (doStaleCheck())
        {
            return null;
        }

        NavigationHandler navHandler =
            (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");

        // The instance DN's parent is the component DN, and that DN's parent is the composite DN.
        return navHandler.goToCompositeHome(getAppModel(), 
                                            (CompositeDN)((ComponentDN)_selectedInstance.getDN().getParent()).getParent());
    }

    public String goToInstancePartition()
    {
        if (doStaleCheck())
        {
            return null;
        }

        NavigationHandler navHandler =
            (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");

        // This walks one level further than the composite case: the composite DN's parent is the
        // partition DN.
        return navHandler.goToPartitionHome(getAppModel(), 
                                            (PartitionDN)((CompositeDN)((ComponentDN)_selectedInstance.getDN().getParent()).getParent()).getParent());
    }

    protected boolean doStaleCheck()
    {
        IComponentInstance instance = getSelectedInstance();

        // A null state compares as not stale. If no instance is selected, this throws a
        // NullPointerException.
        if ("INSTANCE_STATE_STALE".equals(instance.getState()))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                                      ResourceUtils.getAppMessage("COMPOSITE_INST_STALE_DETAILS",
                                                                  NLSUtil.getClientLocale()),
                                      false);
            return true;
        }

        return false;
    }

    public IComponentInstance getSelectedInstance()
    {
        return _selectedInstance;
    }

    public void setSelectedInstance(IComponentInstance selectedInstance)
    {
        _selectedInstance = selectedInstance;
    }

    public abstract boolean isEngineView();

    public abstract ComponentInstanceQueryModel createQueryModel();

    public abstract String getHelpTopicId();

    public abstract String getInstrTextId();

    protected String getAppMessage(String key)
    {
        String msg = null;

        try
        {
            // The bundle is looked up for the client's locale on each call. A missing bundle or
            // key prints the stack trace and returns null.
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

            msg = rb.getString(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return msg;
    }

    private void setStartTimeCriteria(IComponentInstanceFilter componentInstanceFilter)
    {
        Date startDateFrom = getStartDateFrom();

        // When the source object has no data window, no lower start bound is set and the recent
        // query is unbounded in time.
        if (null != startDateFrom)
        {
            componentInstanceFilter.setStartTimeFrom(startDateFrom);
        }
    }

    protected Date getStartDateFrom()
    {
        return getSCAObject().getDataWindow();
    }

    private SCAObject getSCAObject()
    {
        // The view-scoped controller supplies the source id that selects the application model.
        // This code is repeated in ComponentInstanceQueryModel.
        ComponentInstanceController controller =
            (ComponentInstanceController)AdfUtil.resolveVariable("viewScope.component_instance_controller");
        String modelId = controller.getSourceID();

        SCAObject appModel = (SCAObject)AppModelUtil.getModel(modelId);

        return appModel;
    }

    private void setRunningStateCriteria(IComponentInstanceFilter componentInstanceFilter)
    {
        // When the checkbox component is not bound, the state is left unset and instances of every
        // state are returned.
        if (null != _runningComponentInstanceFilter)
        {
            // The flag starts true and is cleared here. The cached recent rows are therefore reset
            // once per handler, on the first fetch made while the checkbox is bound.
            if (_resetRecentInstances)
            {
                _resetRecentInstances = false;

                IComponentInstanceModel componentInstanceModel = getModel();

                if (null != componentInstanceModel)
                {
                    componentInstanceModel.resetRecentComponentInstances();
                }
            }

            if (_checkBoxRunningInstances)
            {
                componentInstanceFilter.setState(Instance.STATES_MAP.get(Instance.STATES.STATE_RUNNING));
            }
            else
            {
                // A null state removes any state restriction, so unchecking the box shows
                // instances of all states.
                componentInstanceFilter.setState(null);
            }
        }
    }

    public void sortInstanceTable(SortEvent event)
    {
        try
        {
            IComponentInstanceModel _componentInstanceModel = getModel();

            List<SortCriterion> criterions = event.getSortCriteria();

            // Only single-column sorts are handled. An empty sort or a multi-column sort is
            // ignored.
            if (criterions != null && criterions.size() == 1)
            {
                SortCriterion _criterion = criterions.get(0);

                String _sortOrder = _criterion.isAscending() ? "ASCENDING" : "DESCENDING";
                String _sortProperty = _criterion.getProperty();

                // The model is refetched only when the order or the property changes. For example,
                // if the model holds ASCENDING on one column and the event asks DESCENDING on the
                // same column, the cache is reset and the table repainted; a repeat of the same
                // sort does nothing.
                if ((_sortOrder.equals(_componentInstanceModel.getSortOrder()) == false) ||
                    _sortProperty.equals(_componentInstanceModel.getSortProperty()) == false)
                {
                    _componentInstanceModel.resetComponentInstances();

                    _componentInstanceModel.setSortOrder(_sortOrder);
                    _componentInstanceModel.setSortProperty(_sortProperty);

                    _refreshComponentInstanceTable();
                }
            }
        }
        catch (Exception x)
        {
            // Any failure here, including a null model, is printed and the sort is dropped.
            x.printStackTrace();
        }
    }

    protected void _refreshComponentInstanceTable()
    {
        RequestContext adfContext = RequestContext.getCurrentInstance();

        // The table binding must be set. Adding it as a partial target repaints only that table in
        // the partial-page response.
        adfContext.addPartialTarget(_componentInstanceTable);
    }

    protected void _refreshRecentComponentInstanceTable()
    {
        RequestContext adfContext = RequestContext.getCurrentInstance();

        adfContext.addPartialTarget(_recentComponentInstanceTable);
    }

    public void setShowOnlyRunningInstances(boolean flag)
    {
        _checkBoxRunningInstances = flag;
    }

    public boolean getShowOnlyRunningInstances()
    {
        return _checkBoxRunningInstances;
    }

    public String getComponentInstanceTableClientId()
    {
        // Returns null until the table binding has been set.
        if (_componentInstanceTable != null)
        {
            FacesContext fc = FacesContext.getCurrentInstance();

            return _componentInstanceTable.getClientId(fc);
        }

        return null;
    }

    public String getRecentComponentInstanceTableClientId()
    {
        if (_recentComponentInstanceTable != null)
        {
            FacesContext fc = FacesContext.getCurrentInstance();

            return _recentComponentInstanceTable.getClientId(fc);
        }

        return null;
    }

    private RichTable _componentInstanceTable;
    private RichTable _recentComponentInstanceTable;
    private RichSelectBooleanCheckbox _runningComponentInstanceFilter;
    /**
     * This is set from the table selection, and every navigation method dereferences it.
     */
    private IComponentInstance _selectedInstance;
    private ComponentInstanceQueryModel _queryModel;
    /**
     * When true, the recent table shows only instances in the running state.
     */
    private boolean _checkBoxRunningInstances = true;

    private boolean _resetRecentInstances = true;
}
