/*
 * Presents one mediator component of a composite to the console model. It derives names and a
 * locator path from the entity's DN and looks the component up through the SOA management Locator.
 * It then turns facade faults, instances and business events into display objects. Fault and
 * instance lists are fetched on the first get and cached in fields until clear() or a clear*
 * method sets them back to null, so criteria given to the setters only take effect on the next
 * uncached fetch. Full searches apply the stored criteria maps, while the recent lists use a page
 * size of five.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.BusinessEventInfo;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.soa.management.facade.mediator.MediatorInstance;
import oracle.soa.management.util.FaultFilter;
import oracle.soa.management.util.MediatorInstanceFilter;
import oracle.sysman.emai.model.sca.common.SCAComponent;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultInfo;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * Mediator component.
 */
public class MediatorComponent extends SCAComponent {

    public static String BEAN_NAME = "mediator_component_model";
    private static final Logger _sLog = Logger.getLogger(MediatorComponent.class);

    /**
     * mediator dashboard model
     */
    private MediatorDashBoardModel _dashboardmodel = new MediatorDashBoardModel();

    //------------------------- faults and instances
    //fault cache
    private List<MediatorFaultInfo> _faults;
    //quick view faults
    private List<MediatorFaultInfo> _recentFaults;

    /**
     * Cached results of the full instance search and of the five-instance search; null means the
     * next getter call queries the Locator again.
     */
    private List<MediatorInstanceInfo> _instances;
    private List<MediatorInstanceInfo> _recentInstances;

    /**
     * Search form exposed through getFormModel; clear() swaps in a fresh one.
     */
    MediatorInstanceSearchInfo _sform = new MediatorInstanceSearchInfo();

    boolean initialized = false;

    //------------------------------

    /**
     * mediator helper
     */
    MediatorInstanceHelper _helper = new MediatorInstanceHelper();

    /**
     * parse the mediator component model
     */
    private MediatorModel _mmodel = _helper.parseComponentModel();

    //filter criteria, each a map with "name" and "value" entries
    private List<Map> _instanceFilterCriteriaList = new ArrayList<Map>();
    /**
     * Each entry is read by fillFaultsFilterCriteria through its "name" and "value" keys; the
     * setter replaces the whole list reference.
     */
    private List<Map> _faultFilterCriteriaList = new ArrayList<Map>();

    /**
     * reset fault and instance caches
     */
    public void clear() {
        // Only the dashboard model, the form and the four caches are reset; the criteria lists and
        // the parsed component model survive, so the next fetch reuses the same criteria.
        _dashboardmodel = new MediatorDashBoardModel();
        _faults = null;
        _recentFaults = null;
        _instances = null;
        _recentInstances = null;
        _sform = new MediatorInstanceSearchInfo();

    }

    @Override
    public void _initializeEntityData() {
        // Entity data initialization is just a cache reset, forcing fresh queries on the next
        // getter calls.
        clear();

    }

    @Override
    public String getName() {
        return "Mediator Component";
    }

    public MediatorDashBoardModel getDashboardModel() {
        return _dashboardmodel;
    }

    @Override
    public String getComponentName() {
        // Assumes the DN from getDN() is an AssemblyMemberDN; any other DN type makes this cast
        // throw ClassCastException.
        AssemblyMemberDN dn = (AssemblyMemberDN) getDN();
        return dn.getName();
    }

    /**
     * @return localized page title
     */
    public String getComponentHomeTitle() {
        // The component name is the single message argument, and the text is resolved for this
        // model's locale.
        return ResourceUtils.getAppMessage("MEDIATOR_COMPONENT_TITLE",
                                           new String[] { getComponentName() }, this.getLocale());
    }

    /**
     * @return composite name 
     */
    @Override
    public String getCompositeName() {
        AssemblyMemberDN dn = (AssemblyMemberDN) getDN();
        // The component DN's parent must be a CompositeDN; its revision is reported as the
        // composite version.
        CompositeDN compDN = (CompositeDN) dn.getParent();
        return compDN.getName();
    }

    /**
     * @return compsite version
     */
    @Override
    public String getCompositeVersion() {
        AssemblyMemberDN dn = (AssemblyMemberDN) getDN();
        CompositeDN compDN = (CompositeDN) dn.getParent();
        return compDN.getRevision();
    }

    /**
     * @return application name
     */
    public String getApplication() {
        // Returns the text before the first slash of the parent locator format, e.g.
        // "default/OrderApp!1.0" gives "default". A null format, a format without a slash, or one
        // starting with "/" (idx 0) all give "".
        String txt = getParentLocatorFormat();
        int idx = -1;
        if (txt != null)
            idx = txt.indexOf("/");
        if (idx > 0)
            return txt.substring(0, idx);
        return "";
    }

    public String getParentLocatorFormat() {
        AssemblyMemberDN dn = (AssemblyMemberDN) getDN();
        CompositeDN compDN = (CompositeDN) dn.getParent();
        return compDN.getLocatorFormat();
    }

    public String getLocatorFormat() {

        // Appends the component name to the composite locator path, e.g. "default/OrderApp!1.0"
        // and "Route" give "default/OrderApp!1.0/Route"; a null parent format would yield
        // "null/Route".
        String ret = getParentLocatorFormat() + "/" + getComponentName();
        return ret;

    }

    /**
     * Lookup and cast failures propagate to the caller. A component that is not a mediator makes
     * the cast throw ClassCastException, which the event getters catch.
     */
    public oracle.soa.management.facade.mediator.MediatorComponent getLocatorComponent() throws Exception {
        Locator loc = getLocator();
        String dn = getLocatorFormat();
        _debug("DEBUG: Lookup mediator =" + dn);
        Component component = loc.lookupComponent(dn);
        _debug("DEBUG: Mediator component =" + component);

        return (oracle.soa.management.facade.mediator.MediatorComponent) component;

    }

    public String getDeployedDate() {
        return "unknown";
    }

    /**
     * Resolves any component given in common format, not necessarily this one, by converting it to
     * locator format and asking the Locator. An empty string comes back when the lookup finds
     * nothing or any step throws.
     */
    public String getDefinition(String commonFormat) {
        String result = "";
        try {
            ComponentDN _compDN = new ComponentDN(commonFormat);
            _debug(">>>>> _compDN : " + _compDN);
            String _dnString = _compDN.getLocatorFormat();
            _debug(">>>>> _dnString : " + _dnString);
            Locator loc = getLocator();
            oracle.soa.management.facade.mediator.MediatorComponent mediator =
                (oracle.soa.management.facade.mediator.MediatorComponent) loc.lookupComponent(_dnString);
            if (mediator == null)
                return result;
            result = mediator.getDefinition();
            _debug(">>>>> result : " + result);
        } catch (Exception x) {
            _debug(x);
        }
        return result;
    }

    @Override
    public String getDefinition() {
        // Defers to the inherited definition of this entity; the one-argument overload is the
        // Locator-based variant.
        return super.getDefinition();
    }

    @Override
    public void initializeSCAData() {
        super.initializeSCAData();
    }

    public MediatorModel getComponentModel() {
        return _mmodel;
    }

    public void setComponentModel(MediatorModel model) {
        _mmodel = model;
    }

    public void clearFaults() {
        _faults = null;
    }

    public void clearRecentFaults() {
        _recentFaults = null;
    }

    /**
     * 
     * @return all faults 
     */
    public List<MediatorFaultInfo> getFaults() {
        // A cached list is returned even if the fault criteria changed since it was built; callers
        // must clearFaults() first for new criteria to apply.
        if (_faults != null)
            return _faults;
        System.out.println("\n\n\n\n >>>>>>>>>>>> CALL SEARCH FAULTS.......");

        FaultFilter filter = new FaultFilter();
        fillFaultsFilterCriteria(filter);
        _faults = searchFaults(filter);
        return _faults;
    }

    /**
     * Shares the _recentFaults cache with the no-argument overload, so the flag only matters when
     * the cache is empty: a call with true after a call with false returns the earlier, unfiltered
     * five.
     */
    public List<MediatorFaultInfo> getRecentFaults(boolean showSystemFaultsOnly) {

        if (_recentFaults != null)
            return _recentFaults;
        System.out.println("\n\n\n\n >>>>>>>>>>>> CALL SEARCH FAULTS...FOR RESENT FAULTS....");
        FaultFilter filter = new FaultFilter();
        filter.setPageSize(5);
        if (showSystemFaultsOnly) {
            //0 is system faults
            filter.setFaultTypes(new int[] { 0 });
        }

        _recentFaults = searchFaults(filter);
        return _recentFaults;
    }

    /**
     * recent faults. 5 most recent faults
     */
    @Override
    public List<MediatorFaultInfo> getRecentFaults() {
        if (_recentFaults != null)
            return _recentFaults;
        System.out.println("\n\n\n\n >>>>>>>>>>>> CALL SEARCH FAULTS...FOR RESENT FAULTS....");
        FaultFilter filter = new FaultFilter();
        filter.setPageSize(5);
        _recentFaults = searchFaults(filter);
        return _recentFaults;
    }

    /**
     * 
     * delegate to soa suite faults layer
     * 
     * @param filt fault filter
     * @return faults of this component
     */
    public List<MediatorFaultInfo> searchFaults(FaultFilter filt) {
        List<MediatorFaultInfo> _ret = new ArrayList<MediatorFaultInfo>();

        // Overwrites the caller's filter with this component's composite, name and the "mediator"
        // engine, so whatever scope the caller set there is replaced and the passed filter is left
        // changed.
        filt.setCompositeDN(getParentLocatorFormat());
        filt.setComponentName(getComponentName());
        filt.setEngineType("mediator");
        try {
            Locator loc = getLocator();
            List<Fault> list = loc.getFaults(filt);
            _debug("DEBUG: Number of faults in Mediator Component =" + list.size());
            //create component common format
            ComponentDN componentDN = new ComponentDN(((AssemblyMemberDN) getDN()).getCommonFormat());
            if (list == null)
                return _ret;
            for (int i = 0; i < list.size(); i++) {
                Fault fault = list.get(i);
                Date d = fault.getCreationDate();
                String st = "";
                if (d != null) {
                    st = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
                }
                // Faults without a component instance id carry "unknown" in place of an instance
                // common format.
                String cFormat = "unknown";
                if (fault.getComponentInstanceId() != null) {
                    //component instance common format
                    AssemblyMemberInstanceDN instDN =
                        new ComponentInstanceDN(componentDN, fault.getComponentInstanceId());
                    cFormat = instDN.getCommonFormat();
                }
                // Display name falls back from the fault name to its message, then to "" when both
                // are null.
                String namE = "";
                if (fault.getName() != null) {
                    namE = fault.getName().toString();
                } else {
                    if (fault.getMessage() != null)
                        namE = fault.getMessage().toString();

                }

                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null.
                MediatorFaultInfo minfo =
                    new MediatorFaultInfo(fault.getECID(), fault.getId(), fault.getComponentInstanceId(), namE, d,
                                          fault.getMessage() + "", fault.getType(),
                                          fault.isRecoverable(), cFormat, this.getLocale());
                _ret.add(minfo);
                // The info is added before this cast, so a non-mediator fault throws into the
                // catch and the method returns every info built so far, including this one without
                // its fault set.
                minfo.setFault((MediatorFault) fault);
                _debug("Error " + fault.getId() + fault.isRecoverable());
            }//end for loop

        } catch (Exception e) {
            // Failures are only printed; the caller receives the partial or empty list and cannot
            // tell a failure from no faults.
            e.printStackTrace(System.out);
        }
        return _ret;
    }

    /**
     * instances list
     */

    public void clearInstances() {
        _instances = null;
    }

    public List<MediatorInstanceInfo> getInstances() {
        if (_instances != null)
            return _instances;
        System.out.println("\n\n\n\n >>>>>>>>>>>> CALL SEARCH INSTANCES.......");
        // Count -1 means no page size and the stored instance criteria applied.
        _instances = searchInstances(-1);
        return _instances;
    }

    /**
     * 5 recent instances
     */
    @Override
    public List<MediatorInstanceInfo> getRecentInstances() {
        if (_recentInstances != null)
            return _recentInstances;
        // Count 5 sets a page size of five and skips the instance criteria.
        _recentInstances = searchInstances(5);
        return _recentInstances;

    }

    /**
     * search instances
     * 
     * @param count the number of instance required
     * @return list of instances
     */
    public List<MediatorInstanceInfo> searchInstances(int count) {
        // Stays null when nothing is found or a failure comes before the first add, so callers get
        // null rather than an empty list. A cached null also means the getter queries again on
        // every call.
        List<MediatorInstanceInfo> _ret = null;
        //1- get the filter
        MediatorInstanceSearchInfo form = _sform;

        MediatorInstanceFilter filter = form.getFilter();


        //change filter to use this component
        MediatorInstanceFilter newFilter = new MediatorInstanceFilter();

        ComponentInstance ci = null;
        try {
            Locator loc = getLocator();
            _debug("\t\t\t\t>>>>>>>>>>> Setting compositeDN in newFilter : " +
                   getParentLocatorFormat());
            newFilter.setCompositeDN(getParentLocatorFormat());
            _debug("\t\t\t\t>>>>>>>>>>> Setting componentName in newFilter : " +
                   getComponentName());
            newFilter.setComponentName(getComponentName());
            _debug("\t\t\t\t>>>>>>>>>>> Setting SE_TYPE in newFilter : " + "mediator");
            newFilter.setEngineType("mediator");
            // Count rules: a positive count sets the page size and caps the result; -1 applies the
            // criteria; 0 sets neither and caps at zero, returning null; any other negative
            // returns every instance found unfiltered.
            if (count > 0)
                newFilter.setPageSize(count);
            if (count == -1)
                fillInstanceFilterCriteria(newFilter);
            List<ComponentInstance> list = loc.getComponentInstances(newFilter);

            // Caps the loop even if the facade returns more than the page size, e.g. count 5 with
            // 12 returned converts only 5.
            int icount = list.size();
            if (count > -1 && count < icount)
                icount = count;
            if (icount > 0) {
                _ret = new ArrayList<MediatorInstanceInfo>();
            }
            for (int i = 0; i < icount; i++) {
                ComponentInstance instance = list.get(i);

                MediatorInstanceInfo minfo = null;
                //cast component instance to mediator
                MediatorInstance mediatorInstance = (MediatorInstance) instance;

                _debug("\t\t\t\t Instance " + i + " : Component DN : " + instance.getCompositeDN() +
                       "/" + instance.getComponentName());
                _debug("X getECID( =" + instance.getECID());
                Date d = instance.getCreationDate();
                String st = "";
                if (d != null) {
                    st = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
                }
                Date dm = instance.getModifyDate();
                String stm = "";
                // d becomes the modify date when one exists, so the first date handed to
                // MediatorInstanceInfo is the modify date, or the creation date if no modify date
                // is set.
                if (dm != null)
                    d = dm;
                if (d != null) {
                    stm = ResourceUtils.getLocalizedTimeStamp(d, getLocale());
                }

                //source is the operation performed or, failing that, the event processed
                String source = mediatorInstance.getOperationPerformed();
                // Tells the info whether source names an operation (true) or, after the fallback,
                // an event (false).
                boolean isOperation = true;
                if (source == null) {
                    source = mediatorInstance.getEventProcessed();
                    isOperation = false;
                }
                // The fault count is passed as text in two argument positions.
                int fsize = instance.getNumberOfFaults();
                minfo =
new MediatorInstanceInfo(instance.getECID(), instance.getId(), instance.getStatus(),
                                                   instance.getState(), d, dm, fsize + "",
                                                   fsize + "", source, isOperation,
                                                   (String) instance.getCompositeDN() + "/" +
                                                   instance.getComponentName(),
                                                   (Locale) getLocale().clone());
                // Each info gets its own copy of the locale.
                _ret.add(minfo);

            }


        } catch (Exception e) {
            // As with faults, failures are only printed, leaving null or the entries converted so
            // far.
            e.printStackTrace(System.out);

        }

        return _ret;
    }

    public MediatorInstanceSearchInfo getFormModel() {
        return _sform;
    }

    /**
     * Both search actions only log; the actual query runs lazily through the getters.
     */
    public void search() {
        _debug("just Search");
    }

    public void setSearch() {
        _debug("deep Search");

    }

    /**
     * Returns an empty list when the lookup yields null, when there are no subscribed events, or
     * when any step throws.
     */
    public List<MediatorEvent> getSubscribedEvents() {
        List<MediatorEvent> result = new ArrayList<MediatorEvent>();

        _debug("--------->>> GET SUBSCRIBED EVENTS ....");

        try {
            oracle.soa.management.facade.mediator.MediatorComponent component = getLocatorComponent();
            if (component != null) {
                BusinessEventInfo[] eventsArray = component.getSubscribedEvents();
                if (eventsArray != null && eventsArray.length > 0) {
                    _debug("----------->>>> no. of events : " + eventsArray.length);
                    for (BusinessEventInfo eventInfo : eventsArray) {
                        MediatorEvent me =
                            new MediatorEvent(eventInfo.getLocalName(), eventInfo.getNamespaceURI(),
                                              eventInfo.getConsistencyLevel());
                        result.add(me);
                    }
                }
            }
        } catch (Exception x) {
            _debug(x);
        }

        return result;
    }

    /**
     * Same conversion as getSubscribedEvents, applied to the published events.
     */
    public List<MediatorEvent> getPublishedEvents() {
        List<MediatorEvent> result = new ArrayList<MediatorEvent>();

        try {
            oracle.soa.management.facade.mediator.MediatorComponent component = getLocatorComponent();
            _debug("--------->>> GET PUBLISHED EVENTS ....");
            if (component != null) {
                BusinessEventInfo[] eventsArray = component.getPublishedEvents();
                if (eventsArray != null && eventsArray.length > 0) {
                    _debug("----------->>>> no. of events : " + eventsArray.length);
                    for (BusinessEventInfo eventInfo : eventsArray) {
                        MediatorEvent me =
                            new MediatorEvent(eventInfo.getLocalName(), eventInfo.getNamespaceURI(),
                                              eventInfo.getConsistencyLevel());
                        result.add(me);
                    }
                }
            }
        } catch (Exception x) {
            _debug(x);
        }

        return result;
    }

    @Override
    public SCAEntityDN _createDN(String commonFormat) {
        // Entity DNs for this model are parsed from common format as component DNs.
        return new oracle.sysman.emai.model.sca.share.blocks.ComponentDN(commonFormat);
    }

    /**
     * Starts on the faults tab, since isFaultsTab() tests for 3.
     */
    private int _tabIndex = 3;

    public void setTabIndex(String t) {
        _debug("Set Mediator Home tabIndex=" + t);
        // Unparsable input, including null, falls back to 2, the instances tab. For example "x"
        // gives 2 and "0" gives the dashboard.
        int tt = 2;
        try {
            tt = Integer.parseInt(t);
        } catch (Exception e) {
        }
        ;
        _tabIndex = tt;
    }


    /**
     * Tab 0 is the dashboard, 2 instances and 3 faults; a value such as 1 makes all three
     * predicates false.
     */
    public boolean isDashboardTab() {
        return (_tabIndex == 0);
    }


    public boolean isInstancesTab() {
        return (_tabIndex == 2);
    }

    public boolean isFaultsTab() {
        return (_tabIndex == 3);
    }

    /**
     * The helper works on this model for its side effects; "done" is returned even when it throws.
     */
    public String getMetrics() {
        _debug(" list metrics");
        try {
            MediatorComponentMetricHelper.getMetrics(this);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        _debug(" list metrics end");
        return "done";
    }

    /**
     * collects the facade faults to abort and clears the fault caches
     * 
     * @param faults list of faults to abort
     */
    public void abort(List<MediatorFaultInfo> faults) {
        // A null list throws here before anything runs. Each info must carry its facade fault, and
        // the fault caches are nulled only if the service engine lookup succeeds.
        _debug("Abort faults size =" + faults.size());
        Locator loc = getLocator();
        Fault[] facadeFaults = new Fault[faults.size()];
        for (int i = 0; i < faults.size(); i++) {
            facadeFaults[i] = faults.get(i).getFault();
        }
        try {
            FaultRecoveryServiceEngine fse =
                (FaultRecoveryServiceEngine) loc.getServiceEngine("mediator");
            _faults = null;
            _recentFaults = null;
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * collects the facade faults to resubmit and clears the fault caches
     * @param faults list of faults to resubmit
     */
    public void batchResubmit(List<MediatorFaultInfo> faults) {
        // Same preconditions as abort: a non-null list, and cache reset only after a successful
        // engine lookup.
        _debug("Resubmit fault size=" + faults.size());
        Locator loc = getLocator();
        Fault[] facadeFaults = new Fault[faults.size()];
        for (int i = 0; i < faults.size(); i++) {
            facadeFaults[i] = faults.get(i).getFault();
        }
        try {
            FaultRecoveryServiceEngine fse =
                (FaultRecoveryServiceEngine) loc.getServiceEngine("mediator");

            _faults = null;
            _recentFaults = null;
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }


    public void setInstanceFilterCriteria(List<Map> list) {
        // Keeps the caller's list itself, so later edits to it change the next uncached full
        // instance search.
        _instanceFilterCriteriaList = list;
    }

    public List<Map> getInstanceFilterCriteria() {
        return _instanceFilterCriteriaList;
    }


    /**
     * fill Instance search criteria
     * 
     * @param filter
     *
     */
    @SuppressWarnings("unchecked")
    private void fillInstanceFilterCriteria(MediatorInstanceFilter filter) {
        // Entries with a null value are skipped and unknown names are ignored. A null name with a
        // value throws, and the catch then abandons the remaining criteria.
        _debug(">>>>>>>>>>> MediatorComponent.fillInstanceFilterCriteria()...");

        try {
            for (Map map : _instanceFilterCriteriaList) {
                String name = (String) map.get("name");
                Object value = map.get("value");
                _debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                if (value != null) {
                if (name.equals("instance_id")) {
                        filter.setId(value.toString());
                    } else if (name.equals("instance_state")) {
                        // Picks the STATES constant whose display string in STATES_MAP equals the
                        // value and sends its ordinal. With several matches the last one wins, and
                        // with none the state stays unset.
                        Instance.STATES[] states = Instance.STATES.values();
                        for (int i = 0; i < states.length; i++) {
                            if (Instance.STATES_MAP.get(states[i]).equals(value.toString())) {
                                filter.setState(states[i]
                                                .ordinal());
                            }
                        }
                    } else if (name.equals("modified_date_from")) {
                        // Date criteria must hold java.util.Date values; any other type throws
                        // ClassCastException and ends criteria processing.
                        filter.setMinModifyDate((Date) value);
                    } else if (name.equals("modified_date_to")) {
                        filter.setMaxModifyDate((Date) value);
                    } else if (name.equals("creation_date_from")) {
                        filter.setMinCreationDate((Date) value);
                    } else if (name.equals("creation_date_to")) {
                        filter.setMaxCreationDate((Date) value);
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }

    }

    @Override
    public void setFaultsFilterCriteria(List<Map> list) {
        _faultFilterCriteriaList = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map> getFaultsFilterCriteria() {
        return _faultFilterCriteriaList;
    }

    @SuppressWarnings("unchecked")
    private void fillFaultsFilterCriteria(FaultFilter filter) {
        // Follows the same null-skipping and abort-on-exception rules as the instance criteria,
        // using the fault criteria names.
        _debug("\n\n\n\n>>>>>>>>>>> MediatorComponent.fillFaultsFilterCriteria()...");

        try {
            boolean recoverable = false;
            boolean unrecoverable = false;
            for (Map map : _faultFilterCriteriaList) {
                String name = (String) map.get("name");
                Object value = map.get("value");
                _debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                if (value != null) {
                if (name.equals("fault_id"))
                        filter.setId(value.toString());
                    else if (name.equals("fault_msg")) {
                        // Wraps the text in % wildcards for a contains match, e.g. "timeout"
                        // becomes "%timeout%".
                        filter.setLike("%" + value.toString() + "%");
                    } else if (name.equals("fault_type")) {
                        // Sends the matching constant's position in FAULTTYPE.values() as the type
                        // code, e.g. a match on the third constant sets type 2; a later match
                        // replaces an earlier one.
                        Instance.FAULTTYPE[] types = Instance.FAULTTYPE.values();
                        for (int i = 0; i < types.length; i++) {
                            if (Instance.FAULTTYPE_MAP.get(types[i]).equals(value.toString())) {
                                _debug("--->>>> value : " + value);
                                _debug("--->>>> set fault type : " + i);
                                filter.setFaultTypes(new int[] { i });
                            }
                        }


                    } else if (name.equals("date_from")) {
                        filter.setMinCreationDate((Date) value);
                    } else if (name.equals("date_to")) {
                        filter.setMaxCreationDate((Date) value);
                    } else if (name.equals("composite_instance_id")) {
                        filter.setCompositeInstanceId(value.toString());
                    } else if (name.equals("component_instance_id")) {
                        filter.setComponentInstanceId(value.toString());
                    } else if (name.equals("recoverable_type")) {
                        // Only the exact text "true" sets recoverable; "false" or anything else
                        // leaves the recoverable filter unset.
                        boolean v = value.toString().equals("true");
                        if (v == true)
                            filter.setRecoverable(true);
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }

    }

    //-----------------------------------

    public void _debug(String msg) {

        // Each message goes both to the log4j debug level and to standard output.
        _sLog.debug(msg);
        System.out.println(msg);


    }
    
    public void _debug(Throwable t){
        // Logs the throwable with its stack trace at debug level and also prints the trace to
        // standard output.
        _sLog.debug(t.getMessage(),t);
        t.printStackTrace(System.out);
    }

    //---stub implementations of inherited members
    @Override
    public SCAEntityType getCompType() {
        // Identifies the component as a mediator; the type and info getters below return null, so
        // callers must handle null.
        return ComponentType.MEDIATOR;
    }

    @Override
    public java.lang.String getComponentType() {
        return null;
    }

    @Override
    public java.lang.String getEngineType() {
        return null;
    }


    @Override
    public Object getComponentInstanceInfo(ComponentInstance ci) {
        return null;
    }

    @Override
    public Object getComponentFaultInfo(Fault f) {
        return null;
    }

}
