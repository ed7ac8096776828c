/*
 * Fetches the instances of a component running on the workflow engine. getInstances and
 * getRecentInstances both build a ComponentInstanceFilter scoped by composite DN, component name
 * and engine type "workflow"; the first adds caller criteria and the second sets a page size of 5.
 * fetchInstancesListing sets the locale on the Locator, queries it, and converts each
 * ComponentInstance into a TaskInstanceInfo whose DN comes from the common-format string given at
 * construction. Any failure is printed and yields null.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;

/**
 * Model for getting the instances in a workflow business component.
 */

public class TaskInstancesModel 
{
    private Locator m_locator = null;
    private Locale m_locale = null;
    private String componentName = null;
    private String compositeDN = null;
    /**
     * Parsed into a new ComponentDN for every instance returned.
     */
    private String m_componentCommonFormat = null;

    public TaskInstancesModel(Locator a_locator, Locale a_locale, String componentName, String compositeDN, String a_componentCommonFormat) {
        m_locator = a_locator;
        m_locale = a_locale;
        this.componentName = componentName;
        this.compositeDN = compositeDN;
        m_componentCommonFormat = a_componentCommonFormat;
    }

    /**
     * The locator is not null-checked here. A null locator throws inside the try, so the method
     * returns null, and any other failure also discards the partly built list.
     */
    private List<TaskInstanceInfo> fetchInstancesListing(ComponentInstanceFilter instFilter){
        List<TaskInstanceInfo> instanceList = null;

        try{
            System.out.println("Getting the instances, the state in the filter is ...");
            System.out.println("Getting the instances, the state in the filter is = " + instFilter);

            m_locator.setLocale(m_locale);
            List<ComponentInstance> instList = m_locator.getComponentInstances(instFilter);
            System.out.println("Getting the instances list from locator,  = " + instList);

            if(instList != null){
                instanceList = new ArrayList<TaskInstanceInfo>();
                for(ComponentInstance c : instList){
                    TaskInstanceInfo info = new TaskInstanceInfo(c.getId(), new ComponentDN(m_componentCommonFormat));
                    info.setCreationDate(c.getCreationDate());
                    info.setFaults(c.getFaults());
                    info.setNoOfFaults(c.getNumberOfFaults());
                    info.setLastModifiedDate(c.getModifyDate());
                    // If the state code maps to the name S and the status is T, the stored state
                    // is "S-T", while the status alone goes into the separate status field.
                    info.setState(getNormalizedInstanceState(c.getState()) + "-" + c.getStatus());
                    info.setStatus(c.getStatus());
                    System.out.println("The instance id is = " + c.getId());
                    System.out.println("The instance creation date is = " + c.getCreationDate());
                    System.out.println("The instance state is = " + c.getState());
                    System.out.println("The instance status is = " + c.getStatus());
                    System.out.println("The instance faults is = " + c.getFaults());
                    instanceList.add(info);
                }
            }
        }catch(Throwable th){
            th.printStackTrace();
            instanceList = null;
        }

        return instanceList;
    }

    public List<TaskInstanceInfo> getInstances(List<Map> instanceFilterCriteria) {
        ComponentInstanceFilter instFilter = new ComponentInstanceFilter();
        instFilter.setCompositeDN(compositeDN);
        instFilter.setComponentName(componentName);
        instFilter.setEngineType("workflow");

        fillInstanceFilterCriteria(instFilter, instanceFilterCriteria);
        return fetchInstancesListing(instFilter);
    }

    /**
     * Gets the 5 recent instances.
     */
    public List<TaskInstanceInfo> getRecentInstances(){
        ComponentInstanceFilter instFilter = new ComponentInstanceFilter();
        instFilter.setCompositeDN(compositeDN);
        instFilter.setComponentName(componentName);
        instFilter.setEngineType("workflow");

        // Only the page size is set here; no page start is given, so the facade default applies.
        instFilter.setPageSize(5);

        System.out.println("in getRecentInstances(), the compositeDN is = " + compositeDN);
        System.out.println("in getRecentInstances(), the componentName is = " + componentName);
        System.out.println("in getRecentInstances(), the filter is = " + instFilter);

        return fetchInstancesListing(instFilter);
    }

    /**
     * Gets the display name of the instance state.
     */
    private String getNormalizedInstanceState(int state) {
        // Converts the numeric state code into its display name through Instance.Types.
        return Instance.Types.getState(state);
    }

    /**
     * Recognizes instance_id, state, modified_date_from, modified_date_to, date_from and date_to,
     * skips entries whose value is null, and ignores unknown names. A cast failure or a null name
     * throws, which ends the loop, so the later criteria are not applied.
     */
    private void fillInstanceFilterCriteria(ComponentInstanceFilter filter,
            List<Map> instanceFilterCriteria) {

        System.out.println(">>>>>>>>>>> TaskInstancesModel.fillInstanceFilterCriteria()...");
        try
        {
            for (Map map : instanceFilterCriteria)
            {
                String name = (String)map.get("name"); // Name of the Column on
                                                        // which the name is
                                                        // applied
                Object value = map.get("value"); // The value for search

                System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);

                if (value == null)
                    continue;

                if (name.equals("instance_id"))
                {
                    filter.setId(value.toString());
                }
                else
                    if (name.equals("state"))
                    {
                        Instance.STATES[] states = Instance.STATES.values();
                        for(int i = 0; i < states.length; i++){
                            // The value is compared with each state's display name in STATES_MAP.
                            // A match sets a one-element states array holding that enum's ordinal,
                            // no match leaves the states unset, and if several names match, the
                            // last one wins.
                            if(Instance.STATES_MAP.get(states[i]).equals(value.toString())){
                                System.out.println("Setting the state in the filter. State = " + states[i].ordinal());
                                // The enum ordinal is used as the facade state code, so the
                                // declaration order of Instance.STATES must line up with those
                                // codes.
                                filter.setStates(new int [] {states[i].ordinal()});
                            }
                        }
                    }
                    else
                        if (name.equals("modified_date_from"))
                        {
                            filter.setMinModifyDate((Date)value);
                        }
                        else
                            if (name.equals("modified_date_to"))
                            {
                                filter.setMaxModifyDate((Date)value);
                            }
                            else
                                if (name.equals("date_from"))
                                {
                                    filter.setMinCreationDate((Date)value);
                                }
                                else
                                    if (name.equals("date_to"))
                                    {
                                        filter.setMaxCreationDate((Date)value);
                                    }
            }
        }
        catch (Exception x)
        {
            x.printStackTrace(System.out);
        }
    }
}
