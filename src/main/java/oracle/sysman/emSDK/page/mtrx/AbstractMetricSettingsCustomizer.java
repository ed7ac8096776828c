package oracle.sysman.emSDK.page.mtrx;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This abstract class keeps the added, modified and deleted policies.
 */
public abstract class AbstractMetricSettingsCustomizer implements MetricSettingsCustomizer
{
  /**
   * Enumeration containing the operation types (add/delete/modify) which are allowed for any particular policy.
   */
  public enum OperationType
  {
    ADD,
    DELETE,
    MODIFY
  }
  
  /**
   * List of added policies.
   */
  private List<MetricRecord> addedPolicies=new ArrayList<MetricRecord>();
  /**
   * List of modified policies.
   */
  private List<MetricRecord> modifiedPolicies=new ArrayList<MetricRecord>();
  /**
   * List of deleted policies.
   */
  private List<MetricRecord> deletedPolicies=new ArrayList<MetricRecord>();
  
  /**
   * This map is separate from the three lists above; getPolicies returns only the map. setPolicies
   * stores the caller's map itself, so later changes to it are seen here.
   */
  private Map<OperationType,List<MetricRecord>> policies=new HashMap<OperationType,List<MetricRecord>>();
 
  
  /**
   * @return The map containing the added,modified and deleted policies.
   */
  public Map<OperationType, List<MetricRecord>> getPolicies()
  {
    return policies;
  }
  
 
  /**
   * Sets the policy map containing the added, modified and deleted policies.
   * @param policies The policy map.
   */
  public void setPolicies(Map<OperationType, List<MetricRecord>> policies)
  {
    this.policies=policies;
  }
  
  /**
   * @param conn  The database connection object.
   * @param targetType The target type.
   * @return The post processing dynamic customizer, none by default.
   */
  public MetricSettingsCustomizer getPostProcessDynamicCustomizer(Connection conn,String targetType)
  {
    // Null means no post-processing customizer; subclasses override this to supply one.
    MetricSettingsCustomizer customizer=null;
    return customizer;
  }
}
