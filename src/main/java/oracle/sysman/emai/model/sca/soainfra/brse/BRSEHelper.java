/*
 * Queries a SOA management Locator for decision-engine data (deployed components, faults and
 * component instances) and converts the results into this package's DeployedComponents, BRSEFault
 * and BRSEInstance beans. Each public entry point builds a fresh ComponentFilter, FaultFilter or
 * ComponentInstanceFilter. The filter comes either from a list of name/value criteria maps or with
 * a fixed page of five rows for the recent and top-five views, and is then handed to a private
 * fetch method that takes the locator from the BRSEModel. Each record's composite DN is converted
 * to a string and parsed back into a CompositeDN, whose PartitionDN parent supplies the domain
 * name. Failures are caught and printed instead of thrown. Callers therefore get null lists when
 * the locator is missing, the query is empty or a fetch fails early, and they get zero from the
 * count methods.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

import org.apache.log4j.Logger;

public class BRSEHelper {
    /**
     * Read only by getFaultTypeAsString; the fault listing takes its locale from the model
     * instead.
     */
    private Locale m_locale = null;
    private static final Logger _sLog = Logger.getLogger(BRSEHelper.class);

    /**
     * Unrecognized criteria names are ignored. A null criteria list throws inside
     * fillDeployedComponentsFilterCriteria, which catches the exception, so the empty filter then
     * lists every deployed component.
     */
    public ArrayList<DeployedComponents> getDeployedComponents(BRSEModel brseModel, List<Map> componentsFilterCriteria) {
      ComponentFilter filter = new ComponentFilter();
      fillDeployedComponentsFilterCriteria(filter, componentsFilterCriteria);
      return fetchDeployedComponentsListing(brseModel, filter);
    }

    /**
     * Only the page window is set (five rows from offset 0), so the five returned are in whatever
     * order the engine supplies.
     */
    public List<DeployedComponents> getTop5DeployedComponents(BRSEModel brseModel) {
         ComponentFilter filter = new ComponentFilter();
         filter.setPageSize(5);
         filter.setPageStart(0);
        return fetchDeployedComponentsListing(brseModel, filter);
    }

    /**
     * Builds one DeployedComponents per component with total, in-flight and faulted instance
     * counts. Any Throwable is printed and swallowed; a failing component is skipped, and a
     * failure before the listing returns null.
     */
    private  ArrayList<DeployedComponents>  fetchDeployedComponentsListing(BRSEModel brseModel, ComponentFilter filter) {
        // Stays null unless the engine returns at least one component, so an empty result reaches
        // the caller as null, not as an empty list.
        ArrayList<DeployedComponents> compList = null;
        new ArrayList<DeployedComponents>();
        try {
            Locator a_locator = brseModel.getLocator();
            if (a_locator != null) {

                // Every query in this class is scoped to the engine named "decision".
                ServiceEngine serviceEngine = a_locator.getServiceEngine("decision");
                System.out.println("The Decision service Engine is = " + serviceEngine);
                if (serviceEngine != null) {
                    List<Component> list = serviceEngine.getDeployedComponents(filter);
                    System.out.println("The deployed components list is = " + list);
                    if (list != null && list.size() > 0) {
                        compList = new ArrayList<DeployedComponents>();
                        for (Component comp : list) {
                            try {
                            String compName = comp.getName();
                            String compositeDN = comp.getCompositeDN().toString();
                            // The total comes from the unfiltered instance count, while the
                            // running and faulted counts below use a filter restricted to this
                            // component and composite.
                            int totalInstanceCount = comp.getNumberOfInstances();
                            Date deployedDate = comp.getDeploymentTime();
                            int state = 0;
                            List<ComponentInstance> instList = comp.getInstances(new ComponentInstanceFilter());
                            int instanceCount = (instList != null) ? instList.size() : 0;
                            DeployedComponents comp1 = new DeployedComponents();
                            System.out.println("Got a component from the Hash Map = " + comp1);
                            // The composite DN's parent is cast to PartitionDN, so a DN with any
                            // other parent fails with ClassCastException and skips this component.
                            CompositeDN compositeDNObj = CompositeDN.parseLocatorFormat(compositeDN);
                            String domainName = ((PartitionDN) compositeDNObj.getParent()).getName();
                            comp1.setDomainName(domainName);
                            comp1.setCompositeName(compositeDNObj.getName());
                            comp1.setCompositeVersion(compositeDNObj.getRevision());
                            comp1.setCompositeDNObject(compositeDNObj);
                            
                            // This one filter is reused for two counts. It first uses the
                            // in-flight states for the running count, and then has its states
                            // replaced by {3} for the count stored as faulted. The running count
                            // must be taken before the states are overwritten.
                            ComponentInstanceFilter compInstanceFilter = new ComponentInstanceFilter();
                            compInstanceFilter.setComponentName(comp.getName());
                            compInstanceFilter.setCompositeDN(comp.getCompositeDN());
                            compInstanceFilter.setEngineType("decision");
                            compInstanceFilter.setStates(ComponentInstance.STATES_INFLIGHT);
                            int runningInstanceCount = comp.getNumberOfInstances(compInstanceFilter);
                            comp1.setRuningInstances(runningInstanceCount);
                            comp1.setTotalInstances(totalInstanceCount);
                            int [] states = {3};
                            compInstanceFilter.setStates(states);
                            int faultedInstancesCount = comp.getNumberOfInstances(compInstanceFilter);
                            comp1.setFaultedInstances(faultedInstancesCount);                        
                            comp1.setComponentName(compName);
                            // Parses the locator-format string again and returns the component DN
                            // in common format.
                            comp1.setComponentDN(getComponentDNInCommonFormat(compositeDN, compName));
                            // A missing deployment time is stored as an empty string rather than
                            // null.
                            comp1.setDeployedDate(deployedDate == null ? "" : deployedDate.toString());
                            // state is never changed from 0 above, so every entry's status is the
                            // string "0".
                            comp1.setStatus(String.valueOf(state));
                            compList.add(comp1);
                            } catch (Throwable th) {
                                // A failing component is only printed and dropped, and the loop
                                // goes on with the next one, so the listing can be shorter than
                                // the engine's result.
                                th.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Reached only if the locator or engine lookup fails, or if the listing call fails;
            // compList is then still null.
            th.printStackTrace();
        }
        return compList;
    }

    /**
     * Resolves the composite's target name through TargetUtil and fixes the target type to
     * "oracle_soa_composite". A failure is printed and leaves both fields unset.
     */
    private void updateTargetNameAndType(DeployedComponents comp, BRSEModel model) {
        try {
            // Get the target name
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            String targetName = targetUtil.getCompositeTargetName(model, comp.getCompositeDNObject());
            // Set the target name
            comp.setTargetName(targetName);
            // And now set the target type
            comp.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName 
                                + " , ->>>>>>> targetType = " + "oracle_soa_composite");
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    /**
     * The PartitionDN cast is not caught here, so a composite DN with any other parent throws
     * ClassCastException to the caller.
     */
    private void setCompositeAttributes(String compositeDNLocatorFormat, DeployedComponents comp1) {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        comp1.setCompositeName(compDN.getName());
        comp1.setCompositeVersion(compDN.getRevision());
        comp1.setDomainName(((PartitionDN)compDN.getParent()).getName());
    }

    /**
     * The fault type is applied after the criteria. For example, "showBusinessFaults" gives types
     * {1}. A null, blank or unrecognized value leaves the types unset, so both kinds are returned.
     */
    public ArrayList<BRSEFault> getFaults(BRSEModel model, List<Map> faultFilterCriteria, String faultType) {
        FaultFilter filter = new FaultFilter();
        filter.setEngineType("decision");
        fillFaultFilterCriteria(filter, faultFilterCriteria);
        // Fault type codes: 0 = system, 1 = business
        if ((faultType != null) && (faultType.trim().length() > 0)) {
            if (faultType.equals("showAllFaults"))
                filter.setFaultTypes(new int [] { 0, 1 });
            else if (faultType.equals("showBusinessFaults"))
                filter.setFaultTypes(new int [] { 1 });
            else if (faultType.equals("showSystemFaults"))
                filter.setFaultTypes(new int [] { 0 });
        }
        return fetchFaultListing(model, filter);
    }

    /**
     * Returns at most five faults from offset 0. showSystemOnly restricts them to type 0;
     * otherwise no type filter is set.
     */
    public ArrayList<BRSEFault> getRecentFaults(BRSEModel model, boolean showSystemOnly) {
        FaultFilter filter = new FaultFilter();
        filter.setEngineType("decision");
        filter.setPageSize(5);
        filter.setPageStart(0);
        if (showSystemOnly) 
            filter.setFaultTypes(new int [] { 0 });
        return fetchFaultListing(model, filter);
    }
    
    private ArrayList<BRSEFault>  fetchFaultListing(BRSEModel model, FaultFilter filter) {
        ArrayList<BRSEFault> fList = null;
        System.out.println("In BRSE.Statistics.fetchFaultListing()...");
        Locator a_locator = model.getLocator();
        System.out.println("The locator is = " + a_locator);
        try {
            if (a_locator != null) {
                // Applies the model's locale to the locator before the query.
                a_locator.setLocale(model.getLocale());
                List<Fault> faultList = a_locator.getFaults(filter);
                System.out.println("The BRSE faults list = " + faultList);
                if (faultList !=null && faultList.size() > 0) {
                    fList = new ArrayList<BRSEFault>(faultList.size());
                    BRSEFault fault;
                    for (Fault f : faultList) {
                        fault = new BRSEFault();
                        // The composite DN is converted to a string and parsed back, and the
                        // resulting CompositeDN object is shared by the fault's instance DN,
                        // component DN and composite DN.
                        String strCompositeDN = f.getCompositeDN().toString();
                        CompositeDN compositeDN = CompositeDN.parseLocatorFormat(strCompositeDN);
                        
                        CompositeInstanceDN compositeInstanceDN = new CompositeInstanceDN(compositeDN,  f.getCompositeInstanceId());
                        fault.setDN(compositeInstanceDN);
                        fault.setId(f.getId());
                        fault.setComponentDN( new ComponentDN(compositeDN,f.getComponentName()));
                        
                        fault.setCompositeDN( compositeDN );
                        
                        // A message that is not a String throws ClassCastException here, which is
                        // caught below and turns the whole listing into null.
                        fault.setMessage( (String) f.getMessage() );
                        fault.setTime(f.getCreationDate());
                        fault.setInstance(f.getComponentInstanceId());
                        fault.setCompositeInstanceId( f.getCompositeInstanceId());
                        // A null fault name is stored as a single space, so the name is never
                        // null.
                        fault.setName( (f.getName() == null) ? " " : f.getName().toString());
                        fault.setComposite(compositeDN.getName());
                        fault.setComponent(f.getComponentName());
                        // Fault types other than 0 and 1 leave the fault's image and type text
                        // null.
                        switch (f.getType()) {
                            case 0:
                                fault.setFaultImage("/ai/sca/images/systemFault_16x16.gif");
                                fault.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_SYSTEM", model.getLocale()));
                                break;
                            case 1:
                                fault.setFaultImage("/ai/sca/images/businessFault_16x16.gif");
                                fault.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_BUSINESS", model.getLocale()));
                                break;
                        }
                        fList.add(fault);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // Any failure part-way through drops the faults already converted, so the caller gets
            // null rather than a partial list.
            fList = null;
        }
        return fList;
    }

    /**
     * Uses the FAULT_TYPE_* keys with m_locale, unlike the listing, which uses the
     * SOA_FAULT_TYPE_* keys with the model locale. Any type other than 0 or 1 gives null.
     */
    private String getFaultTypeAsString(int type) {
        String faultType = null;
        switch (type) {
            case 0:
                faultType = ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM", m_locale);
                break;
            case 1:
                faultType = ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS", m_locale);
                break;
        }
        return faultType;
    }

    /**
     * Resolves the fault's target name from its composite DN and fixes the type to
     * "oracle_soa_composite". getCompositeDN must already be set, and any failure is printed and
     * leaves both fields unset.
     */
    private void updateTargetNameAndTypeInFaultInfo(BRSEFault faultInfo, BRSEModel model) {
        try {
            // Get the target name
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            String targetName = targetUtil.getCompositeTargetName(model, faultInfo.getCompositeDN());
            // Set the target name
            faultInfo.setTargetName(targetName);
            // And now set the target type
            faultInfo.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName 
                                + " , ->>>>>>> targetType = " + "oracle_soa_composite");
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    /**
     * Combines the parsed composite DN with the component name and returns the DN's common-format
     * string; a parse or construction failure propagates to the caller.
     */
    private String getComponentDNInCommonFormat(String compositeDNLocatorFormat, String componentName) {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        ComponentDN componentDN = new ComponentDN(compDN, componentName);
        return componentDN.getCommonFormat();
    }

    /**
     * Throws ClassCastException when the composite DN's parent is not a PartitionDN.
     */
    private String getDomainNameFromCompositeDN(String compositeDNLocatorFormat) {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        return ((PartitionDN)compDN.getParent()).getName();
    }

    /**
     * Each of these helpers parses the locator-format string again on every call rather than
     * caching the result.
     */
    private String getCompositeNameFromCompositeDN(String compositeDNLocatorFormat) {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        return compDN.getName();
    }

    private String getCompositeVersionFromCompositeDN(String compositeDNLocatorFormat) {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        return compDN.getRevision();
    }
    
    /**
     * Fills the fault filter from the given criteria.
     */
    private void fillFaultFilterCriteria(FaultFilter filter, List<Map> faultFilterCriteria) {
        System.out.println(">>>>>>>>>>> BRSEHelper.fillFaultFilterCriteria()...");
        try {
            // Each map is read through its "name" and "value" keys, and a null value skips that
            // criterion. For example, name "fault_msg" with value "timeout" gives
            // setLike("timeout"). Because the catch is outside the loop, a null name, a non-Date
            // date value or a non-String instance id stops all later criteria but keeps those
            // already set.
            for (Map map : faultFilterCriteria) {
                String name = (String)map.get("name");
                Object value = map.get("value");
                System.out.println(">>>>>>>>>>> Criteria : name = "+name+",  value = "+value);
                // If this particular criteria was included by the user, then prepare the filter
                if (value != null) {
                    if (name.equals("fault_msg")){
                        filter.setLike(value.toString());
                    } else if (name.equals("fault_id")){
                        filter.setId(value.toString());
                    } else if (name.equals("component")) {
                        filter.setComponentName(value.toString());
                    } else if (name.equals("date_from")) {
                        // Date criteria must already be java.util.Date objects; strings throw
                        // ClassCastException.
                        filter.setMinCreationDate((Date)value);
                    } else if (name.equals("date_to")) {
                        filter.setMaxCreationDate((Date)value);
                   } else if (name.equals("composite")) {
                       filter.setCompositeName(value.toString());
                   } else if (name.equals("composite_instance_id")) {
                       // Unlike most criteria, which use toString, these two instance ids are
                       // cast, so any non-String value throws.
                       filter.setCompositeInstanceId(
                            (String)value);
                   } else if (name.equals("component_instance_id")) {
                       filter.setComponentInstanceId(
                            (String)value);
                   }
                }
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }
    
    }
    
    private void fillDeployedComponentsFilterCriteria(ComponentFilter filter, List<Map> filterCriteria) {
        System.out.println(">>>>>>>>>>> BRSEHelper.fillDeployedComponentsFilterCriteria()...");
        try {
            // Follows the same name/value contract as the fault criteria: only the three names
            // below are used, and a failure stops the criteria that follow.
            for (Map map : filterCriteria) {
                String name = (String)map.get("name");
                Object value = map.get("value");
                System.out.println(">>>>>>>>>>> Criteria : name = "+name+",  value = "+value);
                // If this particular criteria was included by the user, then prepare the filter
                if (value != null) {
                    if (name.equals("component_name")) {
                        filter.setComponentName(value.toString());
                    } else if (name.equals("composite_name")) {
                        filter.setCompositeName(value.toString());
                    } else if (name.equals("domain_name")) {
                        filter.setDomainName(value.toString());
                   }
                }
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }
    }
    
    
    /** Get the BRSE process instances */
    public List<BRSEInstance> getInstances(BRSEModel model, List<Map> instanceFilterCriteria) {
        // First prepare the instances filter
        ComponentInstanceFilter filter = new ComponentInstanceFilter();
        // The engine type is set before the criteria are applied, and no criterion can change it.
        filter.setEngineType("decision");
        fillInstanceFilterCriteria(filter, instanceFilterCriteria);
        return fetchInstances(model, filter); 
    }

    /**
     * Returns at most five instances from offset 0; showRunningOnly adds the in-flight states to
     * the filter.
     */
    public List<BRSEInstance> getRecentInstances(BRSEModel model, boolean showRunningOnly) {
 
      ComponentInstanceFilter filter = new ComponentInstanceFilter ();
      filter.setEngineType("decision");
      // Set the page size attributes of this "filter"
      filter.setPageSize(5);
      filter.setPageStart(0);
      System.out.println("+++++++++++++Show running instances only = "+showRunningOnly);
      if (showRunningOnly) {
          filter.setStates(ComponentInstance.STATES_INFLIGHT);
      }
      return fetchInstances(model, filter); 
    }

    /** Fetches the BRSE process instances */
    private List<BRSEInstance> fetchInstances(BRSEModel model, ComponentInstanceFilter instFilter) {
        // This will hold the list of decision component instances
        ArrayList<BRSEInstance> instanceList = null;
        try {
            // Get the locator
            Locator a_locator = model.getLocator();
            if (a_locator != null) {
                // Applies the model's locale to the locator before the instance query.
                a_locator.setLocale(model.getLocale());
                List<ComponentInstance> compInstanceList = a_locator.getComponentInstances(instFilter);
                System.out.println("The decision component instance list is = " + compInstanceList);
                if (compInstanceList != null && compInstanceList.size() > 0) {
                    // Stays null when the locator is missing or the query returns nothing.
                    instanceList = new ArrayList<BRSEInstance>(compInstanceList.size());
                    for (ComponentInstance compInst : compInstanceList) {
                        String instanceID = compInst.getId();
                        String compName = compInst.getComponentName();
                        String strCompositeDN = compInst.getCompositeDN().toString();
                        Date creationDate = compInst.getCreationDate();
                        Date modifiedDate = compInst.getModifyDate();
                        CompositeDN compositeDN = CompositeDN.parseLocatorFormat(strCompositeDN);
                        // Throws ClassCastException for a composite whose parent is not a
                        // PartitionDN; the exception is caught below and ends the loop.
                        String domainName = ((PartitionDN)compositeDN.getParent()).getName();
                        String compositeName = compositeDN.getName();
                        // Each instance is keyed by its id and a ComponentDN built from the parsed
                        // composite and the component name.
                        BRSEInstance info = new BRSEInstance(instanceID, new ComponentDN(compositeDN, compName));
                        info.setCreationDate(creationDate);
                        info.setLastModifiedDate(modifiedDate);
                        info.setComponentName(compName);
                        info.setCompositeName(compositeName);
                        info.setDomainName(domainName);
                        info.setCompositeDN(compositeDN);
                        info.setNoOfFaults(compInst.getNumberOfFaults());
                        // The numeric state is converted to text by getNormalizedInstanceState,
                        // while the status is copied as returned.
                        info.setState(getNormalizedInstanceState(compInst.getState()));
                        info.setStatus(compInst.getStatus());
                        instanceList.add(info);
                    }
                }
            } else {
                System.out.println("The locator is = " + a_locator);
            }
        } catch (Throwable th) {
            // Unlike the fault listing, instanceList is not reset here, so a failure part-way
            // returns the instances converted before it.
            th.printStackTrace();
        }
        return instanceList;
    }
    

    /**
     * Delegates the mapping of the numeric state to its text to Instance.Types.getState.
     */
    private String getNormalizedInstanceState(int state) {
        return Instance.Types.getState(state);
    }

    /**
     * Resolves the instance's target name from its composite DN and fixes the type to
     * "oracle_soa_composite"; failures are printed and leave both fields unset.
     */
    private void updateTargetNameAndTypeInInstanceInfo(BRSEInstance instanceInfo, BRSEModel model) {
        try {
            // Get the target name
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            String targetName = targetUtil.getCompositeTargetName(model, instanceInfo.getCompositeDN());
            // Set the target name
            instanceInfo.setTargetName(targetName);
            // And now set the target type
            instanceInfo.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName 
                                + " , ->>>>>>> targetType = " + "oracle_soa_composite");
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    /**
     * Fills the component instance filter from the given criteria.
     */
    private void fillInstanceFilterCriteria(ComponentInstanceFilter filter, 
                                            List<Map> instanceFilterCriteria) {
        System.out.println(">>>>>>>>>>> BRSEHelper.fillInstanceFilterCriteria()...");
        try {
            // Uses the same name/value map contract as the other criteria readers: a null value
            // skips the entry, unknown names are ignored, and the first exception stops the rest.
            for (Map map : instanceFilterCriteria) {
                String name = (String)map.get("name");
                Object value = map.get("value");
                System.out.println(">>>>>>>>>>> Criteria : name = "+name+",  value = "+value);
                // If this particular criteria was included by the user, then prepare the filter
                if (value != null) {

                    if (name.equals("instance_id")) {
                        filter.setId(value.toString());
                    } else if (name.equals("state")) {
                        // The state criterion is matched against the STATES_MAP text of each
                        // STATES constant, and the ordinal of the match becomes the filter state.
                        // For example, text mapped to the constant with ordinal 2 gives states
                        // {2}. With no match the states stay unset, and a constant missing from
                        // the map throws NullPointerException.
                        Instance.STATES[] states = Instance.STATES.values();
                        for (int i = 0; i < states.length; i++) {
                            if ((Instance.STATES_MAP.get(states[i])).equals(value.toString())) {
                                System.out.println("Setting the state in the filter. State = " + states[i].ordinal());
                                filter.setStates( new int [] { states[i].ordinal()} );
                            }
                        }

                    } else if (name.equals("component")) {
                        filter.setComponentName( value.toString());
                    } else if (name.equals("modified_date_from")) {
                        // The modified-date bounds and the creation-date bounds are separate
                        // settings and can be combined.
                        filter.setMinModifyDate( (Date) value);
                    } else if (name.equals("modified_date_to")) {
                        filter.setMaxModifyDate((Date) value);
                    } else if (name.equals("date_from")) {
                        filter.setMinCreationDate((Date)value);
                    } else if (name.equals("date_to")) {
                        filter.setMaxCreationDate((Date)value);
                   }

                }
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }
    }

   
    /** Gets the number of running instances for the given locator */
    public int getNumberOfRunningInstances(Locator a_locator) {

      // Counts only in-flight instances of the decision engine.
      ComponentInstanceFilter filter = new ComponentInstanceFilter();
      filter.setEngineType("decision");
      filter.setStates( ComponentInstance.STATES_INFLIGHT);
      return getNumberOfRunningInstances(a_locator, filter);
    }

    /** Gets the number of instances matching the given filter */
    public int getNumberOfRunningInstances(Locator a_locator, ComponentInstanceFilter filter) {
        // Returns 0 both when the locator is null and when the count fails, so these cases cannot
        // be told apart from having no instances.
        int runningInstancesCount=0;
        try {
            if (a_locator != null) {
                runningInstancesCount = a_locator.getNumberOfComponentInstances(filter);
            }            
        } catch ( Exception x ) {
            x.printStackTrace(System.out);
        }
        return runningInstancesCount;
    }

    /** Gets the total number of decision instances for the given locator */
    public int getTotalNumberOfInstances(Locator a_locator) {
        int totalInstancesCount=0;
        try {
            // Only the engine type is set, so instances in every state are counted.
            ComponentInstanceFilter filter = new ComponentInstanceFilter();
            filter.setEngineType("decision");
            if (a_locator != null) {
                totalInstancesCount = a_locator.getNumberOfComponentInstances(filter);
            }
        } catch ( Exception x ) {
            x.printStackTrace(System.out);
        }
        return totalInstancesCount;
    }

    /** Gets the total number of decision faults for the given locator */
    public int getTotalNumberOfFaults(Locator a_locator) {
        int totalFaultCount=0;
        try {
            // Only the engine type is set, so faults of every type are counted.
            FaultFilter filter = new FaultFilter();
            filter.setEngineType("decision");
            if (a_locator != null) {
                totalFaultCount = a_locator.getNumberOfFaults(filter);
            }
        } catch ( Exception x ) {
            x.printStackTrace(System.out);
        }
        return totalFaultCount;
    }

}
