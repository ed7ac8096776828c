/*
 * Collects policy usage metric rows from one or more WebLogic domain targets, with a scope setting
 * that decides which domains are queried. With the default enterprise scope, every target of type
 * weblogic_domain known to TargetManager is queried. Any other scope value queries only this
 * bean's own target. For each domain, the owsm_usage_data_jmxowsm metric is read in real time
 * through MetricUtil, each row is tagged with its domain name, and all rows are merged into one
 * list. A failing domain is logged and skipped, and the public getUsageData accessor returns a
 * fresh empty list.
 */
package oracle.sysman.emas.model.policymgr.dashboard;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.BacktracingRecord;
import oracle.sysman.emas.model.policymgr.ManagerModelBase;
import oracle.sysman.emas.model.policymgr.stats.PolicyStatsConstants;

public class PolicyUsageModelBean extends ManagerModelBase implements PolicyStatsConstants
{

  static final Logger s_log = Logger.getLogger(PolicyUsageModelBean.class);

  /**
   * Public member of this class with format - viewScope.Bean_Package_Name.Bean_Class_Name
   */
  public static String  BEAN_NAME                    = "viewScope.emas_model_policymgr_dashboard_PolicyUsageModelBean";

  /**
   * metric names to be retrieved
   */
  private static String POLICY_USAGE_DATA_METRICS    = "owsm_usage_data_jmxowsm";
    
  /**
   * Key names for filter in domain scope
   *
   */
  private static String FILTER_KEY_NAMES_DOMAIN[]    = {"policyName", "policyCategory", "resourceName"};
  
  /**
   * Key values for filter
   */
  private static String[] FILTER_KEY_VALUES          = {}; //empty

  /**
   * Usage data metrics for numeric columns
   */
  private static String[] USAGE_DATA_METRICS_NUM_COLS = {};
  
  /**
   * Usage data metrics for string columns
   */
  private static String[] USAGE_DATA_METRICS_STR_COLS = {"status"};
  
  /**
   * Compared case-insensitively in getRawUsageData, so values such as "Enterprise" also select
   * every domain; any other value narrows the query to the current target.
   */
  String scope = "enterprise";

  public PolicyUsageModelBean()
  {
  }
  
  public void initializeData()
  {
    super.initializeData();
  }

  public Logger getLogger()
  {
    return s_log;
  }
  
  public String getScope(){
    return scope;
  }
  
  public void setScope(String strVal){
    scope = strVal;
  }
  
  /**
   * Returns the usage data records for the policies
   * @return an empty list
   */
  public List<BacktracingRecord> getUsageData(){
    
    // A new list is built on each call, so callers always get an empty, modifiable list no matter
    // what the scope is.
    List<BacktracingRecord> result = new ArrayList<BacktracingRecord>();
    return result;
  }

  /**
   * Get usage data for all the policies for the given scope (domain or enterprise) 
   * @return the collected usage data rows, each tagged with its domain name
   */
  private List<Map<String, Object>> getRawUsageData()
  {
    List<Map<String, Object>> rawUsageData = new ArrayList<Map<String, Object>>();

    try {
      
      Collection<TargetInstance> domainTargets = null;
      // If getScope returns null, this call throws a NullPointerException.
      if(getScope().equalsIgnoreCase("enterprise")){
        TargetManager targetManager = TargetManager.getInstance();
        try
        {
          // If this throws, the error is logged and domainTargets stays null, so the loop below is
          // skipped and an empty list is returned.
          domainTargets = targetManager.getTargetsByType("weblogic_domain");
        }
        catch (TargetException exp)
        {
          logError(exp.getMessage());
        }
      }else{
        domainTargets = new ArrayList<TargetInstance>();
        // Wraps the bean's own target name and type in a one-element collection, so the
        // single-domain case goes through the same loop as the enterprise case.
        TargetInstance thisTarget = new TargetInstance();
        thisTarget.setName(getTargetName());
        thisTarget.setType(getTargetType());
        domainTargets.add(thisTarget);
      }
      List<Map<String, Object>> usageData = null;
      if( domainTargets != null){
        for(TargetInstance tgt : domainTargets){
          EMASObject emasObj = new EMASObject();
          emasObj.setTargetName(tgt.getName());
          emasObj.setTargetType(tgt.getType());
          
          try{
            // Uses the domain filter key names with an empty value array and fetches only the
            // string column status, in realtime.
            usageData = MetricUtil.getMetrics(emasObj, POLICY_USAGE_DATA_METRICS, USAGE_DATA_METRICS_NUM_COLS,
                                              USAGE_DATA_METRICS_STR_COLS, FILTER_KEY_NAMES_DOMAIN, FILTER_KEY_VALUES,
                                              MetricUtil.Duration.REALTIME);
            
          }catch(EMSystemException ex){
            String errMsg = MessageFormat.format("METRICS_ERROR", POLICY_USAGE_DATA_METRICS, emasObj.getTargetName());
            logError(errMsg, ex);
            // Skipping here keeps the rows already collected and moves on, so one failing domain
            // does not drop the data from the others.
            continue;
          }
          if(usageData != null){
            // add domain name to usage data
            for (Iterator<Map<String, Object>> itFieldMap = usageData.iterator(); itFieldMap.hasNext();)
            {
              Map<String, Object> fieldMap = itFieldMap.next();
              // Rows are changed in place in the maps MetricUtil returned. For example, two
              // domains returning three rows each give six merged rows, each carrying its own
              // domainName.
              fieldMap.put("domainName", emasObj.getTargetName());
            }
            rawUsageData.addAll(usageData);
          }
        }
      }
     
    } catch (EMSystemException exp) {
      String errMsg = MessageFormat.format("METRICS_ERROR", POLICY_USAGE_DATA_METRICS, getTargetName());
      logError(errMsg, exp);
 
      // Any rows gathered before this exception are thrown away, so a failure that reaches this
      // point yields an empty list rather than a partial one.
      rawUsageData = new ArrayList<Map<String, Object>> ();
    }
    return rawUsageData;
  }

}
