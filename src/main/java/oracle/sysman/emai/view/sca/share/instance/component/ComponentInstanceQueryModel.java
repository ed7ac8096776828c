/*
 * Defines the search panel for component instances: an id, start and modified date ranges, and a
 * state choice. It also turns the submitted criteria into an IComponentInstanceFilter. The
 * constructor reads the source object's data window and uses it as the default start-from value.
 * That value is applied to each filter until the first accepted query clears it, and a submitted
 * start_date_from overrides it. processQuery validates the date ranges, notifies the registered
 * listener so it resets its data, and then delegates to GenericQueryModel. Subclasses can swap the
 * filter object, add criteria to the panel and read them back through the protected hooks.
 */
package oracle.sysman.emai.view.sca.share.instance.component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;
import oracle.sysman.emai.view.sca.util.QueryValidationUtil;

public class ComponentInstanceQueryModel extends GenericQueryModel
{

    public static String BEAN_NAME = "componentInstance_query_model";

    private ProcessQueryListener _listener = null;
    /**
     * This holds the data-window date. It is non-null only until the first accepted query.
     */
    private Date _startDateFrom;

    public interface ProcessQueryListener
    {
        public void onQuery();
    }

    public void setProcessQueryListener(ProcessQueryListener listener)
    {
        _listener = listener;
    }

    //To allow subclass to change the component instance filter to be used
    protected IComponentInstanceFilter getComponentInstanceFilterObj()
    {
        return new ComponentInstanceFilter();
    }

    public ComponentInstanceQueryModel()
    {
        // A key missing from the bundle makes rb.getString throw, so the constructor fails.
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        QueryDefinition qryDef = new QueryDefinition();

        // Because this overridable method runs inside the constructor, a subclass override runs
        // before that subclass's own fields are set.
        _startDateFrom = getStartDateFrom();

        qryDef.addAttributeDefinition("component_instance_id", rb.getString("INFRA_HOME_INSTANCE_ID"),
                                      String.class, AttributeDescriptor.ComponentType.inputText, "", false,
                                      null);

        // The two branches differ only in the default value: the data-window date, or an empty
        // string when there is none.
        if (null != _startDateFrom)
        {
            qryDef.addAttributeDefinition("start_date_from", rb.getString("START_TIME_BEGIN"), Date.class,
                                          AttributeDescriptor.ComponentType.inputDate, _startDateFrom,
                                          false, null);
        }
        else
        {
            qryDef.addAttributeDefinition("start_date_from", rb.getString("START_TIME_BEGIN"), Date.class,
                                          AttributeDescriptor.ComponentType.inputDate, "", false, null);
        }

        qryDef.addAttributeDefinition("start_date_to", rb.getString("START_TIME_END"), Date.class,
                                      AttributeDescriptor.ComponentType.inputDate, "", false, null);

        qryDef.addAttributeDefinition("modified_date_from", rb.getString("COMPONENT_MODIFIED_DATE_FROM"),
                                      Date.class, AttributeDescriptor.ComponentType.inputDate, "", false,
                                      null);

        qryDef.addAttributeDefinition("modified_date_to", rb.getString("COMPONENT_MODIFIED_DATE_TO"),
                                      Date.class, AttributeDescriptor.ComponentType.inputDate, "", false,
                                      null);

        // This hook runs before init, so any attributes it adds become part of the panel
        // definition.
        addAdditionalFilters(qryDef, rb);

        // init must come after every addAttributeDefinition call, because it receives the finished
        // definition.
        init(qryDef);
    }

    public IComponentInstanceFilter getComponentInstanceFilter()
    {
        // Each entry is a map with a "name" and a "value" key. Entries whose value is null are
        // skipped below.
        List<Map> filterCriteriaMap = getFilterCriteriaList();
        IComponentInstanceFilter componentInstanceFilter = getComponentInstanceFilterObj();

        // The data window seeds the start bound. A submitted start_date_from processed below
        // replaces it.
        if (null != _startDateFrom)
        {
            componentInstanceFilter.setStartTimeFrom(_startDateFrom);
        }

        try
        {
            if (null != filterCriteriaMap)
            {
                for (Map map : filterCriteriaMap)
                {
                    String name = (String)map.get("name");

                    Object value = map.get("value");

                    if (null != value)
                    {
                        // The id check stands apart from the else-if chain. Since no later name
                        // matches it, an id entry sets only the id.
                        if (name.equals("component_instance_id"))
                        {
                            componentInstanceFilter.setId((String)value);
                        }

                        if (name.equals("state"))
                        {
                            componentInstanceFilter.setState((String)value);
                        }
                        else if (name.equals("start_date_from"))
                        {
                            componentInstanceFilter.setStartTimeFrom((Date)value);
                        }
                        else if (name.equals("start_date_to"))
                        {
                            componentInstanceFilter.setStartTimeTo((Date)value);
                        }
                        else if (name.equals("modified_date_from"))
                        {
                            componentInstanceFilter.setModifiedTimeFrom((Date)value);
                        }
                        else if (name.equals("modified_date_to"))
                        {
                            componentInstanceFilter.setModifiedTimeTo((Date)value);
                        }
                    }
                }

                // This subclass hook sees the same list, but only when the list is non-null.
                readAdditionalFilters(filterCriteriaMap, componentInstanceFilter);
            }
        }
        catch (Throwable ex)
        {
            // A value of an unexpected type, for example a ClassCastException on a cast above, is
            // printed and the partly filled filter is returned.
            ex.printStackTrace();
        }

        return componentInstanceFilter;
    }

    public void processQuery(QueryEvent event)
    {
        // When the criteria are rejected, processing stops: the listener is not called, the
        // data-window default is kept and no query is delegated.
        if (false == validateFilterCriteria(event))
        {
            return;
        }

        // After the first accepted search, the start-from bound comes only from the panel.
        _startDateFrom = null;

        if (null != _listener)
        {
            // The listener resets the handler's cached rows before the superclass processes the
            // query.
            _listener.onQuery();
        }

        super.processQuery(event);

    }

    @Override
    protected boolean validateBasicFilterCriteria(List<Map> filterCriteriaMap)
    {
        try
        {
            // A null criteria list counts as valid.
            if (null == filterCriteriaMap)
            {
                return true;
            }

            Date startFromDate = null;
            Date startToDate = null;
            Date modifiedFromDate = null;
            Date modifiedToDate = null;

            // If a name appears more than once, the last non-null value wins.
            for (Map map : filterCriteriaMap)
            {
                String name = (String)map.get("name");

                Object value = map.get("value");

                if (null != value)
                {
                    if (name.equals("start_date_from"))
                    {
                        startFromDate = (Date)value;
                    }
                    else if (name.equals("start_date_to"))
                    {
                        startToDate = (Date)value;
                    }
                    else if (name.equals("modified_date_from"))
                    {
                        modifiedFromDate = (Date)value;
                    }
                    else if (name.equals("modified_date_to"))
                    {
                        modifiedToDate = (Date)value;
                    }
                }
            }

            // Both ranges must pass. Unset bounds are passed as null.
            return QueryValidationUtil.validateStartDates(startFromDate, startToDate) &&
                   QueryValidationUtil.validateModifiedDates(modifiedFromDate, modifiedToDate);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // Reached only after an exception, so a failure while reading the criteria accepts them.
        return true;
    }

    protected void addAdditionalFilters(QueryDefinition qryDef, ResourceBundle rb)
    {
        List<SelectItem> selectItems = new ArrayList();
        Collection keys = Instance.STATES_MAP.keySet();

        for (Object key : keys)
        {
            // The suspended state is not offered as a filter option.
            if (key.equals(Instance.STATES.STATE_SUSPENDED))
            {
                continue;
            }

            // Each option's value is the state string, and that same string is the bundle key for
            // its label.
            String valString = Instance.STATES_MAP.get(key);
            SelectItem selItem = new SelectItem();

            selItem.setValue(valString);
            selItem.setLabel(rb.getString(valString));
            selectItems.add(selItem);
        }

        // The "any" option, with an empty value, is placed first. For example, a map with five
        // states including suspended yields five options: the "any" option plus four states.
        selectItems.add(0, new SelectItem("", rb.getString("SHOW_ANY_INSTANCES_LABEL")));

        qryDef.addAttributeDefinition("state", rb.getString("COMPONENT_INSTANCE_STATE"), String.class,
                                      AttributeDescriptor.ComponentType.selectOneChoice, "", true,
                                      selectItems.toArray());
    }

    /**
     * Empty by default. Subclasses that add attributes in addAdditionalFilters copy their values
     * into the filter here.
     */
    protected void readAdditionalFilters(List<Map> filterCriteriaMap,
                                         IComponentInstanceFilter componentInstanceFilter)
    {
    }

    /**
     * This method gets the <i>Start Time From</i> value from the data window of the SCA object
     * @return Date object containing <i>Start Time From</i>
     */
    protected Date getStartDateFrom()
    {
        return getSCAObject().getDataWindow();
    }

    private SCAObject getSCAObject()
    {
        // The controller must be present in the view scope, or the call on it throws a
        // NullPointerException.
        ComponentInstanceController controller =
            (ComponentInstanceController)AdfUtil.resolveVariable("viewScope.component_instance_controller");
        String modelId = controller.getSourceID();

        SCAObject appModel = (SCAObject)AppModelUtil.getModel(modelId);

        return appModel;
    }

}
