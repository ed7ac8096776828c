/*
 * Builds data for a workflow engine console: fault listings, deployed component summaries,
 * component instance listings, assignee time statistics and plain counts. Most public queries
 * build a filter from the SOA management library. Where engine type is set it is "workflow"; they
 * fill it from a list of name/value maps, or use a fixed first page of five rows. A private fetch
 * method then calls the Locator and copies each result into a model bean. The fault queries store
 * the model's locale in m_locale, which later lookups of localized text read. Failures are caught
 * and printed: list methods may return null, and count methods return 0.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.hw.AssigneeTimeInfo;
import oracle.soa.management.facade.hw.WorkflowServiceEngine;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

import org.apache.log4j.Logger;

public class TaskEngineHelper
{
    /**
     * Shared locale for ResourceUtils lookups and TimeConsumingUsers. Only getFaults and
     * getRecentFaults assign it, so it is null until one of them has run. getAssigneeTimeDist
     * reads whatever value the last fault query left here.
     */
    private Locale m_locale = null;
    private static final Logger _sLog = Logger.getLogger(TaskEngineHelper.class);

    // Get list of faults by searching by filter and fault type
    public List<TaskFaultInfo> getFaults(TaskEngineModel taskEngineModel,
                                       List<Map> faultFilterCriteria,
                                       String    faultType)
    {
        // Stored before fetchFaultListing runs, because that method resolves the fault type labels
        // from m_locale rather than from its arguments.
        this.m_locale = taskEngineModel.getLocale();

        // Fill out filter criteria
        FaultFilter filter = new FaultFilter();
        // fillFaultFilterCriteria never sets an engine type, so this scope to the workflow engine
        // survives the criteria step that follows.
        filter.setEngineType("workflow");
        fillFaultFilterCriteria(filter, faultFilterCriteria);

        // Update filter by fault type (0 = system, 1 = business)
        if ((faultType != null) && (faultType.trim().length() > 0)) {
            // Matching is exact and case-sensitive; the trim only serves the emptiness test, so "
            // showAllFaults " matches nothing. A null, blank or unknown value leaves fault types
            // unset and the filter's own default applies. For example, "showSystemFaults" yields
            // {0}, and "showAllFaults" yields {0, 1}.
            if (faultType.equals("showAllFaults")) {
                filter.setFaultTypes(new int[]{0, 1});
            }
            else if (faultType.equals("showBusinessFaults")) {
                filter.setFaultTypes(new int[]{1});
            }
            else if (faultType.equals("showSystemFaults")) {
                filter.setFaultTypes(new int[]{0});
            }
        }

        // Pass filter to fetchFaultListing
        return fetchFaultListing(taskEngineModel, filter);
    }

    // Get recent faults
    public List<TaskFaultInfo> getRecentFaults(TaskEngineModel taskEngineModel,
                                             boolean showSystemOnly)
    {
        // Same locale rule as getFaults: it must be stored before fetchFaultListing resolves the
        // type labels.
        this.m_locale = taskEngineModel.getLocale();
        FaultFilter filter = new FaultFilter();
        filter.setEngineType("workflow");
        // Page size 5 from offset 0 keeps only the first five faults the Locator returns for this
        // filter.
        filter.setPageSize(5);
        filter.setPageStart(0);

        // When false, no fault types are set, so both system and business faults pass, subject to
        // the filter's default.
        if (showSystemOnly) {
            filter.setFaultTypes(new int[]{0});
        }

        return fetchFaultListing(taskEngineModel, filter);
    }

    /**
     * For each workflow component matching the filter, reads its name, composite DN, deployment
     * time and total instance count. It also counts that component's in-flight and state-3
     * instances with a per-component instance filter. Composite states are then fetched in one
     * batch call and assigned by index. Returns null when the locator is null, the workflow engine
     * is missing, or no components come back.
     */
    private ArrayList<DeployedComponents> fetchDeployedComponentsListing(Locator a_locator,
                                                                         Locale locale,
                                                                         TaskEngineModel taskEngineModel,
                                                                         ComponentFilter filter)
    {
        System.out.println("Start time = " + System.currentTimeMillis());

        // startTime and endTime feed only the printed total time; they do not affect the result.
        long startTime = System.currentTimeMillis();
        // Stays null unless the engine returns at least one component, so callers must handle null
        // as well as a list.
        ArrayList<DeployedComponents> compList = null;
        // Kept parallel to compList. Each component that gets through the loop body adds exactly
        // one entry to both lists, at its very end. That keeps index i of dns the DN of element i
        // of compList for the state assignment below.
        ArrayList<CompositeDN> dns = new ArrayList<CompositeDN>();

        try
        {
            if (a_locator != null)
            {
                // The caller's locale is applied to the Locator before the workflow service engine
                // is looked up and queried.
                a_locator.setLocale(locale);
                ServiceEngine serviceEngine = a_locator.getServiceEngine("workflow");

                if (serviceEngine != null)
                {
                    List<Component> list = serviceEngine.getDeployedComponents(filter);

                    if ((list != null) && (list.size() > 0))
                    {
                        compList = new ArrayList<DeployedComponents>();

                        for (Component comp : list)
                        {
                          // Per-component guard: any failure in a getter, a parse or a count skips
                          // only this component. Both list adds are the last statements, so a
                          // skipped component reaches neither list, and the two lists stay
                          // aligned.
                          try {
                          String compName = comp.getName();
                          String compositeDN  = comp.getCompositeDN().toString();
                          Date deployedDate = comp.getDeploymentTime();
                          // Never reassigned, so every component's status is the string "0".
                          int state = 0;

                          int instanceCount = comp.getNumberOfInstances();

                          // The Locator gives the DN in locator format. Parsing it once yields the
                          // revision, name, parent and common format used below.
                          CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDN);
                          // Assumes the parent of a composite DN is always a PartitionDN; any
                          // other parent type throws ClassCastException and skips this component
                          // through the catch below.
                          String domainName = ((PartitionDN) compDN.getParent()).getName();
                          String compositeName = compDN.getName();

                          DeployedComponents comp1 = new DeployedComponents();
                          comp1.setCompositeVersion(compDN.getRevision());
                          comp1.setComponentName(compName);
                          comp1.setCompositeName(compositeName);
                          comp1.setDomainName(domainName);

                          int runningInstanceCount = 0;

                          // Get the filter for setting compositeDNFilter
                          ComponentInstanceFilter compInstanceFilter = new ComponentInstanceFilter();
                          // Narrows the instance count to this one component within its own
                          // composite and the workflow engine.
                          compInstanceFilter.setComponentName(comp.getName());
                          compInstanceFilter.setCompositeDN(comp.getCompositeDN());
                          compInstanceFilter.setEngineType("workflow");

                          compInstanceFilter.setStates(ComponentInstance.STATES_INFLIGHT);

                          // Counts only this component's instances in the in-flight states;
                          // instanceCount above counts all of them.
                          runningInstanceCount = comp.getNumberOfInstances(compInstanceFilter);

                          comp1.setRuningInstances(runningInstanceCount);
                          comp1.setTotalInstances(instanceCount);
                          // The same filter object is reused, and setStates replaces the in-flight
                          // states. The next count therefore keeps the component, composite and
                          // engine scope but matches state 3 only.
                          int[] states = {3};
                          compInstanceFilter.setStates(states);

                          //Get the number of faulted instances
                          int faultedInstancesCount = comp.getNumberOfInstances(compInstanceFilter);
                          comp1.setFaultedInstances(faultedInstancesCount);

                          comp1.setCompositeDN(compDN.getCommonFormat());
                          // Re-parses the locator-format string inside the helper rather than
                          // reusing compDN, and turns it into a component DN in common format.
                          comp1.setComponentDN(getComponentDNInCommonFormat(compositeDN, compName));
                          // A missing deployment time becomes an empty string instead of "null".
                          comp1.setDeployedDate((deployedDate == null) ? "" : deployedDate.toString());
                          comp1.setStatus(String.valueOf(state));

                          compList.add(comp1);
                          dns.add(compDN);
                          } catch (Throwable th) {
                            th.printStackTrace();
                          }
                        }
                        
                        // Get the composite states
                        CompositeDN[] dnArray = new CompositeDN[0];
                        // One batch lookup for all collected composite DNs, instead of one lookup
                        // per component. If it throws, the outer catch leaves every bean without a
                        // composite state.
                        Map<CompositeDN,CompositeState> states = CompositeLifeCycleObject.getStates(taskEngineModel, dns.toArray(dnArray));
                        int cnt = 0;
                        
                        // cnt walks dns in the same order compList was filled, which is why both
                        // lists must grow together.
                        for(DeployedComponents comp : compList) {
                          // A DN missing from the returned map gives a null composite state for
                          // that bean.
                          comp.setCompositeState(states.get(dns.get(cnt++))); 
                        }
                     }
                }
            }
            else
                System.out.println("The locator is = " + a_locator);
        }
        catch (Throwable th)
        {
            // The list built so far is still returned, so a late failure can yield beans without
            // composite states rather than null.
            th.printStackTrace();
        }

        System.out.println("End time = " + System.currentTimeMillis());

        long endTime = System.currentTimeMillis();

        long totalTime = endTime - startTime;

        System.out.println("Total time taken = " + totalTime);

        return compList;
    }

       
   
   /**
    * Resolves the composite's target name through TargetUtil and sets a fixed target type. It
    * parses comp's stored composite DN string with the locator-format parser. Any failure is
    * printed and leaves both target fields unchanged.
    */
   private void updateTargetNameAndType(DeployedComponents comp, TaskEngineModel model) {

      try {
         TargetUtil targetUtil = TargetUtil.getInstance(model);
         String targetName = targetUtil.getCompositeTargetName(model, CompositeDN.parseLocatorFormat(comp.getCompositeDN()));
         comp.setTargetName(targetName);     
         comp.setTargetType("oracle_soa_composite");

         System.out.println("->>>>>>> targetName = " + targetName + " , " + "->>>>>>> targetType = " + "oracle_soa_composite");
      }
      catch(Throwable x) {
         x.printStackTrace();
      }
    }

   
   // Get Deployed Components Info
    public ArrayList<DeployedComponents> getDeployedComponents(Locator a_locator,
                                                               Locale locale,
                                                               TaskEngineModel taskEngineModel,
                                                               List<Map> filterCriteria)
    {
        // This filter carries no engine type. The workflow scope comes from
        // fetchDeployedComponentsListing asking the Locator for the "workflow" service engine.
        ComponentFilter filter = new ComponentFilter();
        fillDeployedComponentsFilterCriteria(filter, filterCriteria);

        // Pass filter to fetchDeployedComponentsListing
        return fetchDeployedComponentsListing(a_locator, locale, taskEngineModel, filter);
    }

    // Get recent deployed components Info
    public List<DeployedComponents> getRecentComponents(Locator a_locator,
                                                        Locale locale,
                                                        TaskEngineModel taskEngineModel)
    {
        // Only paging is set: the first five components the workflow engine returns, with no name
        // filters.
        ComponentFilter filter = new ComponentFilter();
        filter.setPageSize(5);
        filter.setPageStart(0);

         // Pass filter to fetchDeployedComponentsListing
        return fetchDeployedComponentsListing(a_locator, locale, taskEngineModel, filter);
    }

    // Called from getFaults(...)
    // Return list of filtered faults
    private List<TaskFaultInfo> fetchFaultListing(TaskEngineModel taskEngineModel,
                                                FaultFilter filter)
    {
        // Unlike the component and instance fetchers, this one takes the Locator from the model. A
        // null locator throws inside the try and yields null.
        System.out.println("In WorkflowEngine.statistics.fetchFaultListing()...");
        List<TaskFaultInfo> taskFaultList = null;

        try
        {
            Locator a_locator = taskEngineModel.getLocator();
            System.out.println("The locator is = " + a_locator);
            a_locator.setLocale(taskEngineModel.getLocale());
            List<Fault> faultList = a_locator.getFaults(filter);

            // A null list from the Locator gives null; an empty list gives an empty result.
            if (faultList != null)
            {
                taskFaultList =
                    new ArrayList<TaskFaultInfo>(faultList.size());
                for (Fault f : faultList)
                {
                    String strCompositeDN = f.getCompositeDN().toString();
                    CompositeDN compositeDN = CompositeDN.parseLocatorFormat(strCompositeDN);

                    // Each fault is keyed by its composite instance: the parsed composite DN plus
                    // the fault's composite instance id.
                    TaskFaultInfo faultInfo = new TaskFaultInfo(new CompositeInstanceDN(compositeDN, f.getCompositeInstanceId()));
                    faultInfo.setMessage(f.getMessage());
                    faultInfo.setId(f.getId());
                    faultInfo.setCreationDate(f.getCreationDate());
                    faultInfo.setComponentInstanceId(f.getComponentInstanceId());
                    faultInfo.setCompositeInstanceId(f.getCompositeInstanceId());
                    // A null fault name becomes a single space, not null or an empty string.
                    faultInfo.setName((f.getName() == null) ? " " : f.getName().toString());
                    
                    faultInfo.setCompositeDN(compositeDN);
                    faultInfo.setComponentDN(new ComponentDN(compositeDN, f.getComponentName()));
                    
                    // A second DN is built from the same raw string, this time with the
                    // constructor instead of parseLocatorFormat. It only supplies the composite
                    // name below.
                    CompositeDN compDN = new CompositeDN(f.getCompositeDN().toString());
                    System.out.println("The composite name = " + compDN.getName());

                    faultInfo.setComponentName(f.getComponentName());
                    faultInfo.setCompositeName(compDN.getName());

                    // 0 = system fault, 1 = business fault
                    switch (f.getType())
                    {
                        case 0:

                            faultInfo.setFaultImage("/ai/sca/images/systemFault_16x16.gif");
                            // Label text comes from m_locale, which getFaults or getRecentFaults
                            // stored just before this call.
                            faultInfo.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_SYSTEM", m_locale));
                            break;
                        case 1:

                            faultInfo.setFaultImage("/ai/sca/images/businessFault_16x16.gif");
                            faultInfo.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_BUSINESS", m_locale));
                            break;
                    }

                    taskFaultList.add(faultInfo);
                }
            }
        }
        catch (Throwable th)
        {
            // A failure on any one fault discards the whole list and returns null. This differs
            // from the component listing, which skips only the failing entry.
            th.printStackTrace();
            taskFaultList = null;
        }

        return taskFaultList;
    }

    /**
     * Maps 0 and 1 to localized labels under FAULT_TYPE_* keys, which differ from the
     * SOA_FAULT_TYPE_* keys used in fetchFaultListing. Any other value returns null.
     */
    private String getFaultTypeAsString(int type) {

        String faultType = null;
        switch (type)
        {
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
     * Same target lookup as updateTargetNameAndType, but it passes the CompositeDN object already
     * held by faultInfo instead of reparsing a string.
     */
    private void updateTargetNameAndTypeInFaultInfo(TaskFaultInfo faultInfo, TaskEngineModel model) {

      try {
         TargetUtil targetUtil = TargetUtil.getInstance(model);
         String targetName = targetUtil.getCompositeTargetName(model, faultInfo.getCompositeDN());
         faultInfo.setTargetName(targetName);     
         faultInfo.setTargetType("oracle_soa_composite");

         System.out.println("->>>>>>> targetName = " + targetName + " , " + "->>>>>>> targetType = " + "oracle_soa_composite");
      }
      catch(Throwable x) {
         x.printStackTrace();
      }
    }



    // Called from getFaults(..)
    // Fill FaultFilter instance with data from searchCriteria
    private void fillFaultFilterCriteria(FaultFilter   filter,
                                       List<Map> faultFilterCriteria)
    {
        // Each map supplies a "name" and a "value". A null value skips the entry, unknown names
        // are ignored, and a repeated name overwrites the earlier setting. An exception, such as a
        // non-Date value for "date_from", stops the loop. Criteria applied before it stay on the
        // filter, and the later ones are lost.
        System.out.println(">>>>>>>>>>> TaskEngineHelper.fillFaultFilterCriteria()...");

        try
        {
            Map map;
            String name;
            Object value;

            for (Iterator it = faultFilterCriteria.iterator(); it.hasNext(); )
            {
                map = (Map) it.next();

                name = (String) map.get("name");

                value = map.get("value");

                System.out.println(">>>>>>>>>>> Criteria : name = " +
                                   name + ",  value = " + value);
                if (value != null)
                {
                    if (name.equals("fault_msg"))
                    {
                        // The message criterion goes to the filter's like-match setter rather than
                        // an exact match.
                        filter.setLike(value.toString());
                    }
                    else if (name.equals("fault_id"))
                    {
                        filter.setId(value.toString());
                    }
                    else if (name.equals("component"))
                    {
                        filter.setComponentName(value.toString());
                    }
                    else if (name.equals("date_from"))
                    {
                        // The value must already be a java.util.Date; a string here throws
                        // ClassCastException and ends criteria processing.
                        filter.setMinCreationDate((Date) value);
                    }
                    else if (name.equals("date_to"))
                    {
                        filter.setMaxCreationDate((Date) value);
                    }
                    else if (name.equals("composite"))
                    {
                        filter.setCompositeName(value.toString());
                    }
                    else if (name.equals("composite_instance_id"))
                    {
                        // Cast rather than toString: a non-String instance id throws
                        // ClassCastException and ends criteria processing.
                        filter.setCompositeInstanceId((String) value);
                    }
                    else if (name.equals("component_instance_id"))
                    {
                        filter.setComponentInstanceId((String) value);
                    }
                }
            }
        }
        catch (Exception x)
        {
            x.printStackTrace(System.out);
        }
    }


    // Called from getDeployedComponents(..)
       // Fill ComponentFilter instance with data from filterCriteria
       private void fillDeployedComponentsFilterCriteria(ComponentFilter   filter,
                                               List<Map> filterCriteria)
       {
           // Same name/value map protocol as fillFaultFilterCriteria, but it accepts only
           // component_name, composite_name and domain_name; any other name is ignored.
           System.out.println(">>>>>>>>>>> TaskEngineHelper.fillDeployedComponentsFilterCriteria()...");

           try
           {
               Map map;
               String name;
               Object value;

               for (Iterator it = filterCriteria.iterator(); it.hasNext(); )
               {
                   map = (Map) it.next();

                   name = (String) map.get("name");

                   value = map.get("value");

                   System.out.println(">>>>>>>>>>> Criteria : name = " +
                                      name + ",  value = " + value);
                   if (value != null)
                   {
                       if (name.equals("component_name"))
                       {
                           filter.setComponentName(value.toString());
                       }
                       else if (name.equals("composite_name"))
                       {
                           filter.setCompositeName(value.toString());
                       }
                       else if (name.equals("domain_name"))
                       {
                           filter.setDomainName(value.toString());
                       }
                   }
               }
           }
           catch (Exception x)
           {
               x.printStackTrace(System.out);
           }
       }

    /**
     * Called once per component from the listing loop. It parses the locator-format string, pairs
     * it with the component name, and returns the ComponentDN's common-format text.
     */
    private String getComponentDNInCommonFormat(String compositeDNLocatorFormat,
                                                String componentName)
    {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        ComponentDN componentDN = new ComponentDN(compDN, componentName);

        System.out.println("Parsed the locator format to common format = " + componentDN.getCommonFormat());

        return componentDN.getCommonFormat();
    }

    /**
     * Each of these small helpers re-parses the locator-format string on every call; none caches
     * the parsed DN.
     */
    private String getDomainNameFromCompositeDN(String compositeDNLocatorFormat)
    {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        return ((PartitionDN) compDN.getParent()).getName();
    }


    private String getCompositeNameFromCompositeDN(String compositeDNLocatorFormat)
    {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        return compDN.getName();
    }

    private String getCompositeVersionFromCompositeDN(String compositeDNLocatorFormat)
    {
        CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDNLocatorFormat);
        return compDN.getRevision();
    }


    // Get Time Consuming Users
    protected List<TimeConsumingUsers> getAssigneeTimeDist(Locator a_locator)
    {
        // Asks the workflow engine for its top five assignees by time on task over a year, and
        // wraps each one in a TimeConsumingUsers bean. It returns null if the locator is null, the
        // engine is missing or is not a WorkflowServiceEngine, or the call fails. In each of those
        // cases the exception is caught here.
        List<TimeConsumingUsers> userList = null;

        try
        {
            ServiceEngine engine = a_locator.getServiceEngine("workflow");

            if (engine != null)
            {
                List<AssigneeTimeInfo> assigneeList =
                    ((WorkflowServiceEngine) engine).getTopAssigneeTimes(WorkflowServiceEngine.TimePeriod.YEAR, 5);

                if (assigneeList != null)
                {
                    userList = new ArrayList<TimeConsumingUsers>(assigneeList.size());

                    String name;
                    AssigneeTimeInfo.AssigneeType type;
                    float meanDev;
                    float averageTime;
                    int pendingTasks;
                    TimeConsumingUsers user;

                    for (AssigneeTimeInfo info : assigneeList)
                    {
                        name = info.getAssigneeName();
                        type = info.getAssigneeType();
                        meanDev = info.getTimeOnTaskStdDev();
                        averageTime = info.getAverageTimeOnTask();
                        pendingTasks = info.getOutstandingTasks();
                        user =
                                new TimeConsumingUsers(name, averageTime, meanDev, pendingTasks,
                                                       (type == AssigneeTimeInfo.AssigneeType.GROUP), m_locale);
                        userList.add(user);
                    }
                }
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }

        return userList;
    }


  public List<TaskEngineInstanceInfo> getInstances(Locator a_locator, Locale locale,
                                                   TaskEngineModel taskEngineModel,
                                                   List<Map> instanceFilterCriteria) {
    
      // Fill Instance filter criteria
      ComponentInstanceFilter filter = new ComponentInstanceFilter();
      // Fixed to the workflow engine before the criteria step, which never touches engine type.
      filter.setEngineType("workflow");
      fillInstanceFilterCriteria(filter, instanceFilterCriteria);
      
      return fetchInstances(a_locator, locale, taskEngineModel, filter);
    }
    
    // Get recent instances
    public List<TaskEngineInstanceInfo> getRecentInstances(Locator a_locator, Locale locale,
                                                        TaskEngineModel taskEngineModel,
                                                        boolean showRunningOnly) {
    
      ComponentInstanceFilter filter = new ComponentInstanceFilter();
      filter.setEngineType("workflow");
      filter.setPageSize(5);
      filter.setPageStart(0);

      System.out.println("+++++++++++++Show running instances only = " + showRunningOnly);
      // When false, no states are set, so instances in every state are listed.
      if(showRunningOnly){
        filter.setStates(ComponentInstance.STATES_INFLIGHT);
      }

      return fetchInstances(a_locator, locale, taskEngineModel, filter);
    }

    // Called from getInstances(..)
    // Return list of filtered instances
    private List<TaskEngineInstanceInfo> fetchInstances(Locator a_locator, Locale locale,
                                                      TaskEngineModel taskEngineModel,
                                                      ComponentInstanceFilter instFilter) {
    // Returns null when the locator is null or no instances come back. A failure partway through
    // returns the instances converted so far, because the catch does not reset the list.
    ArrayList<TaskEngineInstanceInfo> instanceList = null;

    try
    {
        if (a_locator != null)
        {
            a_locator.setLocale(locale);

            List<ComponentInstance> compInstanceList = a_locator.getComponentInstances(instFilter);

            if ((compInstanceList != null) && (compInstanceList.size() > 0))
            {
                instanceList = new ArrayList<TaskEngineInstanceInfo>(compInstanceList.size());

                // Data from Component Instance
                String instanceID;
                String compName;

                // Data from Composite Instance
                String strCompositeDN;

                Date creationDate;
                Date modifiedDate;
                String domainName;
                String compositeName;
                
                for (ComponentInstance compInst : compInstanceList)
                {
                  //Get the instance related data
                  instanceID = compInst.getId();
                  compName = compInst.getComponentName();
                  strCompositeDN = compInst.getCompositeDN().toString();

                  creationDate = compInst.getCreationDate();
                  modifiedDate = compInst.getModifyDate();

                  CompositeDN compositeDN = CompositeDN.parseLocatorFormat(strCompositeDN);
                  // Same PartitionDN parent assumption as the component listing. Here there is no
                  // per-instance catch, so a failure ends the loop and returns the partial list.
                  domainName = ((PartitionDN) compositeDN.getParent()).getName();
                  compositeName = compositeDN.getName();

                  // Identified by the instance id together with a ComponentDN built from the
                  // parsed composite DN and the component name.
                  TaskEngineInstanceInfo info = new TaskEngineInstanceInfo(instanceID, new ComponentDN(compositeDN, compName));
                  info.setCreationDate(creationDate);
                  info.setLastModifiedDate(modifiedDate);
                  info.setComponentName(compName);
                  info.setCompositeName(compositeName);
                  info.setDomainName(domainName);
                  info.setCompositeDN(compositeDN);
                  info.setNoOfFaults(compInst.getNumberOfFaults());

                  // Combines the normalized state label, a hyphen, and the raw status. A label L
                  // with status S reads "L-S". The raw status is also stored on its own on the
                  // next line.
                  info.setState(getNormalizedInstanceState(compInst.getState()) + "-" +  compInst.getStatus());

                    info.setStatus(compInst.getStatus());

                  instanceList.add(info);
                }
            }
        }
        else
            System.out.println("The locator is = " + a_locator);
    }
    catch (Throwable th)
    {
        th.printStackTrace();
    }

    return instanceList;
  }

  /**
   * Turns the engine's numeric state into display text through Instance.Types.getState.
   */
  private String getNormalizedInstanceState(int state) {
    return Instance.Types.getState(state);
  }
    
  
   /**
    * Same target lookup as the other two helpers, using the CompositeDN object already stored on
    * instanceInfo.
    */
   private void updateTargetNameAndTypeInInstanceInfo(TaskEngineInstanceInfo instanceInfo, TaskEngineModel model) {

      try {
         TargetUtil targetUtil = TargetUtil.getInstance(model);
         String targetName = targetUtil.getCompositeTargetName(model, instanceInfo.getCompositeDN());
         instanceInfo.setTargetName(targetName);  
         instanceInfo.setTargetType("oracle_soa_composite");

         System.out.println("->>>>>>> targetName = " + targetName + " , " + "->>>>>>> targetType = " + "oracle_soa_composite");
      }
      catch(Throwable x) {
         x.printStackTrace();
      }
    }

    // Called from getInstances(..)
    // Fill Instance filter instance with data from filterCriteria
    private void fillInstanceFilterCriteria(ComponentInstanceFilter   filter,
                                          List<Map> instanceFilterCriteria)
    {
        // Same name/value map protocol as the other fill methods. "state" holds a display label
        // that is mapped back to a numeric state code, and the date keys need java.util.Date
        // values.
        System.out.println(">>>>>>>>>>> TaskEngineHelper.fillInstanceFilterCriteria()...");

        try
        {
            Map map;
            String name;
            Object value;

            for (Iterator it = instanceFilterCriteria.iterator(); it.hasNext(); )
            {
                map = (Map) it.next();

                name = (String) map.get("name");

                value = map.get("value");

                System.out.println(">>>>>>>>>>> Criteria : name = " +
                                   name + ",  value = " + value);
                if (value != null)
                {
                    if (name.equals("instance_id"))
                    {
                        filter.setId(value.toString());
                    }
                    else if (name.equals("state"))
                    {
                        // Walks all STATES entries comparing each mapped label with the value. If
                        // several share the label, the last match wins because setStates replaces
                        // the array. With no match, the filter's states stay as they were.
                        Instance.STATES[] states = Instance.STATES.values();
                      
                        // Map the state label back to its ordinal
                        for(int i = 0; i < states.length; i++){
                            if(Instance.STATES_MAP.get(states[i]).equals(value.toString())){
                              System.out.println("Setting the state in the filter. State = " + states[i].ordinal());
                              // The enum constant's ordinal is what gets passed as the state code.
                              filter.setStates(new int[]{states[i].ordinal()});
                            }
                        }
                      
                    }
                    else if (name.equals("component"))
                    {
                        filter.setComponentName(value.toString());
                    }
                    else if (name.equals("modified_date_from"))
                    {
                        filter.setMinModifyDate((Date) value);
                    }
                    else if (name.equals("modified_date_to"))
                    {
                        filter.setMaxModifyDate((Date) value);
                    }
                    else if (name.equals("date_from"))
                    {
                        filter.setMinCreationDate((Date) value);
                    }
                    else if (name.equals("date_to"))
                    {
                        filter.setMaxCreationDate((Date) value);
                    }
                }
            }
        }
        catch (Exception x)
        {
            x.printStackTrace(System.out);
        }
    }
    
    /**
     * Counts in-flight workflow instances across all components, with no other filter.
     */
    public int getNumberOfRunningInstances(Locator a_locator){
        ComponentInstanceFilter filter = new ComponentInstanceFilter();
        filter.setEngineType("workflow");
        filter.setStates(ComponentInstance.STATES_INFLIGHT);
      return getNumberOfRunningInstances(a_locator, filter);
    }
         
    /**
     * Returns 0 both when the locator is null and when the call fails, so 0 alone does not tell an
     * empty engine from an error.
     */
    public int getNumberOfRunningInstances(Locator a_locator, ComponentInstanceFilter    filter){
        int runningInstancesCount = 0;
      try
        {
            if(a_locator != null){
            runningInstancesCount = a_locator.getNumberOfComponentInstances(filter);
            }
        }
        catch (Exception x)
        {
            x.printStackTrace(System.out);
        }
        return runningInstancesCount;
    }

    /**
     * No state filter, so every workflow instance is counted; a null locator or failure gives 0.
     */
    public int getTotalNumberOfInstances(Locator a_locator){
        int totalInstancesCount = 0;
        try{
            ComponentInstanceFilter filter = new ComponentInstanceFilter();
            filter.setEngineType("workflow");
            if(a_locator != null){
              totalInstancesCount = a_locator.getNumberOfComponentInstances(filter);
            }
        }
        catch(Exception x){
            x.printStackTrace(System.out);
        }
        return totalInstancesCount;
    }

    /**
     * Counts workflow faults of every type the filter allows by default; a null locator or failure
     * gives 0.
     */
    public int getTotalNumberOfFaults(Locator a_locator){
        int totalFaultCount = 0;
        try{
            FaultFilter filter = new FaultFilter();
            filter.setEngineType("workflow");
            if(a_locator != null){
              totalFaultCount = a_locator.getNumberOfFaults(filter);
            }
        }
        catch(Exception x){
            x.printStackTrace(System.out);
        }
        return totalFaultCount;
    }
}
