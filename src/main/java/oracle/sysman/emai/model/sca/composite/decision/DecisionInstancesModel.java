/*
 * Fetches instances of one decision component through a Locator and turns each into a
 * DecisionInstanceInfo row. Both public getters build a ComponentInstanceFilter scoped to the
 * stored composite DN, the component name and the "decision" engine type, then pass it to
 * fetchInstancesListing, which queries the locator and maps each result. getInstances first
 * narrows the filter with name/value criteria maps. Numeric states become display strings through
 * Instance.Types on the way out, and display strings are matched back to STATES ordinals on the
 * way in.
 */
package oracle.sysman.emai.model.sca.composite.decision;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;

/**
 * Fetches instances of one decision component through the SOA Locator and maps them to
 * DecisionInstanceInfo rows.
 */
public class DecisionInstancesModel
{
    /**
     * When this is null, fetchInstancesListing returns null at once, so both public getters return
     * null without querying.
     */
    private Locator m_locator  = null;
    private Locale  m_locale   = null;
    private String  componentName = null;
    private String  compositeDN = null;
    /**
     * The same string is parsed into a ComponentDN for every row, so each row points at this one
     * component whatever the locator returns.
     */
    private String  m_componentCommonFormat = null;

    /**
     * Stores the arguments without checks; nothing is queried until a getter runs.
     */
    public DecisionInstancesModel(Locator a_locator, Locale a_locale,
                                    String componentName, 
                                    String compositeDN,
                                    String a_componentCommonFormat)
    {
        m_locator = a_locator;
        m_locale = a_locale;
        this.componentName = componentName;
        this.compositeDN = compositeDN;
        m_componentCommonFormat = a_componentCommonFormat;
    }
    
    
    /**
     * Returns null when the locator is missing, when the locator returns no list, or when the call
     * throws before the list is complete.
     */
    private List<DecisionInstanceInfo> fetchInstancesListing(ComponentInstanceFilter instFilter)
    {
        if (m_locator == null)
        {
            System.out.println("The locator is null in the decision instances model!!");
            return null;
        }
        
        List<DecisionInstanceInfo> instanceList = null;
                        
        try
        {
            // The locale is set on the shared locator before each query, so it also affects any
            // other user of the same locator object.
            m_locator.setLocale(m_locale);
            
            List<ComponentInstance> instList = m_locator.getComponentInstances(instFilter);
            
            System.out.println("The Instance List is = " + instList);
            // A null list from the locator yields null rather than an empty list, so callers must
            // handle both.
            if (instList != null)
            {
                instanceList = new ArrayList<DecisionInstanceInfo>();
                Iterator<ComponentInstance> iter = instList.iterator();
                while(iter.hasNext())
                {
                    ComponentInstance c = iter.next();
                    // Any exception thrown while building a row, including one from this
                    // constructor, reaches the catch and discards rows already built.
                    DecisionInstanceInfo info =
                        new DecisionInstanceInfo(c.getId(), new ComponentDN(m_componentCommonFormat));
                    info.setCreationDate(c.getCreationDate());
                    info.setLastModifiedDate(c.getModifyDate());
                    // Converts the raw int state to its display string; fillInstanceFilterCriteria
                    // maps display strings back to STATES ordinals.
                    info.setState(getNormalizedInstanceState(c.getState()));
                    info.setStatus(c.getStatus());
                    info.setNoOfFaults(c.getNumberOfFaults());
                    info.setFaults(c.getFaults());
                    
                    System.out.println("The instance id is = " + c.getId());
                    System.out.println("The instance creation date is = " + c.getCreationDate());
                    System.out.println("The instance state is = " + c.getState());
                    System.out.println("The instance status is = " + c.getStatus());
                    
                    instanceList.add(info);
                }
            }
        }
        catch(Throwable th)
        {
            th.printStackTrace();
            // Catching Throwable means errors, as well as exceptions, turn the whole result into
            // null.
            instanceList = null;
        }
        
        return instanceList;
    }

    /**
     * A null criteria list throws inside fillInstanceFilterCriteria and is caught there, so the
     * query still runs with only the scope set above.
     */
    public List<DecisionInstanceInfo> getInstances(final List<Map> instanceFilterCriteria)
    {
        ComponentInstanceFilter instFilter = new ComponentInstanceFilter();
        instFilter.setCompositeDN(this.compositeDN);
        instFilter.setComponentName(this.componentName);
        instFilter.setEngineType("decision");
        
        // fill in the filter criteria
        this.fillInstanceFilterCriteria(instFilter, instanceFilterCriteria);
        
        return this.fetchInstancesListing(instFilter);
    }

    /**
     * Uses the same scope as getInstances, with no extra criteria, and caps the page at five rows.
     */
    public List<DecisionInstanceInfo> getRecentInstances()
    {
        ComponentInstanceFilter instFilter = new ComponentInstanceFilter();
        instFilter.setCompositeDN(this.compositeDN);
        instFilter.setComponentName(this.componentName);
        instFilter.setEngineType("decision");
        // Only the page size is limited; no start offset or ordering is set here.
        instFilter.setPageSize(5);

        return this.fetchInstancesListing(instFilter);        
    }

    private String getNormalizedInstanceState(int state)
    {
        return Instance.Types.getState(state);
    }   

    /**
     * Same "name"/"value" map convention as the fault filter; a null name with a non-null value
     * throws and skips all later criteria.
     */
    private void fillInstanceFilterCriteria(ComponentInstanceFilter filter, List<Map> instanceFilterCriteria)
    {
        System.out.println(">>>>>>>>>>> DecisionInstancesModel.fillInstanceFilterCriteria()...");
        try
        {
            Iterator<Map> iter = instanceFilterCriteria.iterator();
            while (iter.hasNext())
            {
                Map map = iter.next();
                String name = (String)map.get("name");
                Object value = map.get("value");
                // Prints every criterion, including its value, to standard output.
                System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                if (value != null)
                {
                    // Criteria are applied in list order and each branch calls a setter, so a
                    // repeated name overwrites the earlier one; for example, with two "date_from"
                    // entries the second wins.
                    if (name.equals("instance_id"))
                    {
                        // Any object is accepted through toString; an Integer 42 becomes "42".
                        filter.setId(value.toString());
                    }
                    else
                    if (name.equals("state"))
                    {
                        // Matches the value against each state's display string; the filter
                        // receives the enum ordinal, so the STATES order must match the locator's
                        // state codes.
                        Instance.STATES [] states = Instance.STATES.values();
                        // If the value matches no display string, setStates is never called and
                        // the filter keeps its default states.
                        for (int i = 0; i < states.length; i++)
                        {
                            if (Instance.STATES_MAP.get(states[i]).equals(value.toString()))
                            {
                                System.out.println("Setting the state in the filter. State = " + states[i].ordinal());
                                // Replaces rather than adds, so if several states matched, only
                                // the last one would remain.
                                filter.setStates(new int[] {states[i].ordinal()});
                            }
                        }
                    }
                    else
                    if (name.equals("modified_date_from"))
                    {
                       // Values must already be Date objects; a string causes ClassCastException
                       // and ends criteria processing.
                       filter.setMinModifyDate((Date)value);
                    }
                    else
                    if (name.equals("modified_date_to"))
                    {
                        // The modify-date bounds are independent of the creation-date bounds
                        // below, so both pairs can be set in one filter.
                        filter.setMaxModifyDate((Date)value);
                    }
                    else
                    if (name.equals("date_from"))
                    {
                       // Same cast rule as the modify dates: a value that is not a Date ends
                       // processing of this and all later criteria.
                       filter.setMinCreationDate((Date)value);
                    }
                    else
                    if (name.equals("date_to"))
                    {
                        filter.setMaxCreationDate((Date)value);
                    }
                }
            }
        }
        catch (Exception x)
        {
            // Exceptions are only printed; the caller still runs the query with whatever criteria
            // were set before the failure.
            x.printStackTrace(System.out);
        }
    }
}
