/*
 * Lists and counts the faults of a component running on the workflow engine. Each public method
 * builds a FaultFilter scoped to the component name and composite DN given at construction and to
 * engine type "workflow". getFaults then adds caller criteria, getRecent5Faults requests page 0
 * with size 5, and getTotalNumberOfFaults asks the locator only for a count. fetchFaultListing
 * sets the locale on the Locator, queries it, and converts each Fault into a TaskFaultInfo with
 * its DN, message, dates and a localized type label and icon. Failures are printed rather than
 * thrown and become a null list or a zero count.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * Model for showing faults occurred in a workflow business component.
 */

public class TaskFaultModel 
{
  private Locator m_locator = null;
  /**
   * May be null when the two-argument constructor is used, and is passed unchanged into every
   * filter.
   */
  private String componentName = null;
  /**
   * String form of the composite DN, which is also passed unchanged into every filter.
   */
  private String compositeDN = null;
  private Locale m_locale = null;

  public TaskFaultModel(Locator a_locator, Locale a_locale)
  {
    // Leaves the component name and composite DN null, so the filters carry no component or
    // composite scope.
    this(a_locator, a_locale, null, null);
  }

  public TaskFaultModel(Locator a_locator, Locale a_locale, String componentName, String compositeDN)
  {
    m_locator = a_locator;
    m_locale = a_locale;
    this.componentName = componentName;
    this.compositeDN = compositeDN;
  }
  
  /**
   * Returns null when there is no locator, when the locator returns no list, or on any failure
   * while fetching or building the list.
   */
  private List<TaskFaultInfo> fetchFaultListing(FaultFilter filter){    
    if(m_locator == null){
      System.out.println("The Locator is null in workflow faults model!!");
      return null;
    }

    List<TaskFaultInfo> taskFaultList = null;
    try{
      // Sets m_locale on the locator before every query.
      m_locator.setLocale(m_locale);
      List<Fault> faultList = m_locator.getFaults(filter);

      System.out.println("The Fault List is = " + faultList);
      if(faultList != null){
          taskFaultList = new ArrayList<TaskFaultInfo>(faultList.size());
          for(Fault f : faultList){
              TaskFaultInfo faultInfo = null;
              // The fault's composite DN is turned into a string and parsed back as a CompositeDN.
              // Combined with the component name and the instance id, it gives the
              // ComponentInstanceDN that identifies the TaskFaultInfo.
              String strCompositeDN = f.getCompositeDN().toString();
              
              CompositeDN compositeDN = CompositeDN.parseLocatorFormat(strCompositeDN);
              ComponentDN componentDN = new ComponentDN(compositeDN, f.getComponentName()); 
              faultInfo = new TaskFaultInfo(new ComponentInstanceDN(componentDN, f.getComponentInstanceId()));
              faultInfo.setMessage(f.getMessage());
              faultInfo.setId(f.getId());
              faultInfo.setCreationDate(f.getCreationDate());
              faultInfo.setComponentInstanceId(f.getComponentInstanceId());
              faultInfo.setCompositeInstanceId(f.getCompositeInstanceId());
              // A null fault name is stored as an empty string so the name is never null.
              faultInfo.setName(f.getName() == null ? "" : f.getName().toString());
              faultInfo.setComponentDN(componentDN);
              // Type 0 is a system fault and type 1 is a business fault; any other value leaves
              // both the icon and the type label unset.
              switch(f.getType()){
                case 0 : faultInfo.setFaultImage("/ai/sca/images/systemFault_16x16.gif");
                  faultInfo.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_SYSTEM", m_locale));
                  break;
                case 1 : faultInfo.setFaultImage("/ai/sca/images/businessFault_16x16.gif");
                  faultInfo.setType(ResourceUtils.getAppMessage("SOA_FAULT_TYPE_BUSINESS", m_locale));
                  break;
              }
              System.out.println("The Fault id is = " + f.getId());
              System.out.println("The Fault name is = " + f.getName());
              System.out.println("The Fault creation date is = " + f.getCreationDate());
              System.out.println("The Fault message is = " + f.getMessage());
              System.out.println("The Fault type is = " + f.getType());
              System.out.println("The Fault is recoverable = " + f.isRecoverable());
              System.out.println("The Fault component instance id is = " + f.getComponentInstanceId());
              taskFaultList.add(faultInfo);
          }
      }    
    }catch(Throwable th){
      th.printStackTrace();
      // Any failure discards the partly built list, so callers get either a complete list or null.
      taskFaultList = null;
    }
    return taskFaultList;
  }

  /**
   * Each criterion is a map with "name" and "value" keys. It returns null when there is no
   * locator, when the locator returns no list, or when the query fails.
   */
  public List<TaskFaultInfo> getFaults(List<Map> faultFilterCriteria) {

    FaultFilter filter = new FaultFilter();
    filter.setComponentName(componentName);
    filter.setCompositeDN(compositeDN);
    filter.setEngineType("workflow");

    // Set the search filter (from user input) on the App Interface.
    fillFaultFilterCriteria(filter, faultFilterCriteria);
    
    List<TaskFaultInfo> faultInfoList = fetchFaultListing(filter);

    return faultInfoList;
  }

  /**
   * Same scope as getFaults, but with no caller criteria and with page start 0 and page size 5.
   */
  public List<TaskFaultInfo> getRecent5Faults(){
    FaultFilter filter = new FaultFilter();
    filter.setPageSize(5);
    filter.setPageStart(0);
    filter.setComponentName(componentName);
    filter.setCompositeDN(compositeDN);
    filter.setEngineType("workflow");

    return fetchFaultListing(filter);
  }

  /**
   * Recognizes component_instance_id, fault_id, date_from, date_to and fault_display_type, skips
   * entries whose value is null, and ignores unknown names. When a name appears twice, the last
   * entry wins. Date values must be java.util.Date. A wrong type or a null name throws, which
   * stops the loop, so the remaining criteria are not applied.
   */
  private void fillFaultFilterCriteria(FaultFilter filter, List<Map> faultFilterCriteria) {

      System.out.println(">>>>>>>>>>> TaskInstancesModel.fillInstanceFilterCriteria()...");
      try
      {
          for (Map map : faultFilterCriteria)
          {
              String name = (String)map.get("name"); // Name of the Column on which the name is applied
              Object value = map.get("value"); // The value for search

              System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);

              if (value == null)
                  continue;

              if (name.equals("component_instance_id"))
              {
                  filter.setComponentInstanceId(value.toString());
              }
              else
                  if (name.equals("fault_id"))
                  {
                      filter.setId(value.toString());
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
                          else
                                if (name.equals("fault_display_type"))
                                {
                                    String faultType = value.toString();
                                    // A blank or empty display type, or any value other than the
                                    // three below, leaves the fault types unset. For example,
                                    // "showBusinessFaults" sets {1}, which selects business faults
                                    // only.
                                    if(faultType != null && faultType.trim().length() > 0){
                                        if(faultType.equals("showAllFaults")){
                                            filter.setFaultTypes(new int[]{0, 1});
                                        }else if(faultType.equals("showBusinessFaults")){
                                            filter.setFaultTypes(new int[]{1});
                                        }else if (faultType.equals("showSystemFaults")){
                                            filter.setFaultTypes(new int[]{0});
                                        }                                    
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
   * Returns the localized label for type 0 or 1, and null for any other value.
   */
  private String getFaultType(int type) {
      String faultType = null;
      switch(type){
          case 0 : faultType = ResourceUtils.getAppMessage("SOA_FAULT_TYPE_SYSTEM", m_locale);
              break;
          case 1 : faultType = ResourceUtils.getAppMessage("SOA_FAULT_TYPE_BUSINESS", m_locale);
              break;
      }
      return faultType;
  }

  /**
   * Returns 0 when there is no locator or when the count query throws an Exception. Only Exception
   * is caught here, so Errors propagate to the caller.
   */
  public int getTotalNumberOfFaults() {

    int totalFaultCount = 0;

    if(m_locator == null){
      System.out.println("The locator is null in TaskFaultModel.getTotalNumberOfFaults");
      return totalFaultCount;
    }

    try{
      FaultFilter filter = new FaultFilter();
      filter.setEngineType("workflow");
      filter.setComponentName(componentName);
      filter.setCompositeDN(compositeDN);
      totalFaultCount = m_locator.getNumberOfFaults(filter);
    }catch(Exception x){
      x.printStackTrace(System.out);
    }

    return totalFaultCount;
  }
}
