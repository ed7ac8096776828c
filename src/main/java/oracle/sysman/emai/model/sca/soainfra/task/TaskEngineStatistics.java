/*
 * Lazily loads and caches runtime data for one task engine model. Processing time, active requests
 * and per-operation statistics come from a TaskEngineMetricsHelper, while deployed components,
 * instances and faults come from a TaskEngineHelper; each helper is created on first need and then
 * kept. A loaded list is returned again on every later call until clear() empties it and resets
 * the field to null; TaskEngineModel calls clear() before it refreshes its data. The minimum,
 * maximum and average getters only read from the metrics helper, so they report 0 until one of the
 * metrics loaders has run.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;

/**
 * TaskEngineStatistics is a helper class for providing access Task Engine runtime related information
 */
public class TaskEngineStatistics 
{
  /**
   * Passed to TaskEngineHelper when deployed components and instances are loaded.
   */
  private Locale m_locale = null;
    
  private ArrayList<TaskOperationStatistics> m_operationStatistics = null;
  
  /**
   * A null cache field means "not loaded yet"; each getter checks for null, so resetting a field
   * to null forces a reload on the next call.
   */
  private ArrayList<Object[]> m_activeRequests = null;
  private ArrayList<Object[]> m_taskProcessingTime = null;

  /**
   * Taken from the model when this object is built and used for the component and instance
   * queries; getTotalNumberOfFaults asks the model for its current locator instead.
   */
  private Locator          m_locator = null;
  private TaskEngineModel taskEngineModel = null;
  
  /**
   * Shared by the three metrics loaders, and the only source for the aggregate getters.
   */
  private TaskEngineMetricsHelper metricsHelper = null;
  /**
   * Shared by the component, fault and instance loaders and by the fault total.
   */
  private TaskEngineHelper m_helper = null;
  
  /**
   * The cache ignores filters, so whichever criteria are passed on the first load decide the
   * contents until clear().
   */
  private ArrayList<DeployedComponents> componentsList = null;
  private List<TaskEngineInstanceInfo> instancesList = null;
  private List<TaskFaultInfo> faultsList = null;
  
   /**
   * Public Constructor
   * @param a_locale Locale instance for which to retrieve metrics 
   * @param a_locator Locator instance for the deployed server where the
   *                  Task Engine is running
   */
  public TaskEngineStatistics(Locale a_locale, Locator a_locator,
                              TaskEngineModel taskEngineModel)
  { 
    m_locale = a_locale;
    m_activeRequests = null;
    m_taskProcessingTime = null;
    m_operationStatistics = null;
    m_locator = a_locator;
    m_helper = null;
    this.taskEngineModel = taskEngineModel;
  }

  
  /**
   * Returns the task processing time data of the Task Engine, loaded once and cached until clear().
   * @return ArrayList of Object[]s with the task processing time data
   */
  public ArrayList<Object[]> getTaskProcessingTime() {
        
    if (m_taskProcessingTime == null) {
      if (metricsHelper == null) {
        metricsHelper = new TaskEngineMetricsHelper();
      }

        // If the helper returns null, the field stays null, and the next call queries again.
        m_taskProcessingTime = metricsHelper.getTaskProcessingTime(taskEngineModel);
    }
    
    return m_taskProcessingTime;
  }
  
  /**
   * Returns 0 until getTaskProcessingTime, getActiveRequests or getWorkflowOperationStatistics has
   * created metricsHelper.
   */
  public float getAverageTaskProcessingTime() {
    if (metricsHelper != null)
      return metricsHelper.getAverageTaskProcessingTime();
    else
      return 0;
  }

  public float getMinimumTaskProcessingTime() {
    if (metricsHelper != null)
      return metricsHelper.getMinimumTaskProcessingTime();
    else
      return 0;
  }
  
  public float getMaximumTaskProcessingTime() {
    if (metricsHelper != null)
      return metricsHelper.getMaximumTaskProcessingTime();
    else
      return 0;
  }

  /**
   * Returns the active requests data of the Task Engine, loaded once and cached until clear().
   * @return ArrayList of Object[]s with the active requests data
   */
  public ArrayList<Object[]> getActiveRequests() {

    if (m_activeRequests == null) {
      if (metricsHelper == null) {
        metricsHelper = new TaskEngineMetricsHelper();
      }
        m_activeRequests = metricsHelper.getActiveRequests(taskEngineModel);
    }
    
    return m_activeRequests;
  }

  public float getAverageActiveRequests() {
    if (metricsHelper != null)
      return metricsHelper.getAverageActiveRequests();
    else
      return 0;
  }

  public float getMinimumActiveRequests() {
    if (metricsHelper != null)
      return metricsHelper.getMinimumActiveRequests();
    else
      return 0;
  }
  
  public float getMaximumActiveRequests() {
    if (metricsHelper != null)
      return metricsHelper.getMaximumActiveRequests();
    else
      return 0;
  }
  
  
  /**
   * Concurrent user sessions are not collected; always returns null.
   * @return null
   */
  public ArrayList<Object[]> getConcurrentUserSessions() {
    return null;
  }

  public ArrayList<TaskOperationStatistics> getWorkflowOperationStatistics() {
    if (m_operationStatistics == null) {
      if (metricsHelper == null) {
        metricsHelper = new TaskEngineMetricsHelper();
      }
        m_operationStatistics = metricsHelper.getWorkflowOperationStatistics(taskEngineModel);
    }
   
    return m_operationStatistics;
  }
  
  /**
   * filterCriteria only matters on the call that fills the cache. For example, a second call with
   * different criteria returns the first list unchanged.
   */
  public ArrayList<DeployedComponents> getDeployedComponents(List<Map> filterCriteria) {
    if (componentsList == null) {
      if (m_helper == null) {
        m_helper = new TaskEngineHelper();
      }
        componentsList = m_helper.getDeployedComponents(m_locator, m_locale,  
                                                        taskEngineModel, filterCriteria);
    }
   
    return componentsList;
  }
  
  /**
   * Both the filter and faultType are used only on the load that fills faultsList; a later call
   * with a different faultType returns the cached list.
   */
  public List<TaskFaultInfo> getFaults(List<Map> faultFilterCriteria,
                                               String faultType) {
    if (faultsList == null) {
      if (m_helper == null) {
        m_helper = new TaskEngineHelper();
      }
        faultsList = m_helper.getFaults(taskEngineModel,
                                                faultFilterCriteria,
                                                faultType);
    }
   
    return faultsList;
  }
  
  /**
   * Not cached, so the helper is queried on every call.
   */
  public int getTotalNumberOfFaults() {
      if (m_helper == null) {
        m_helper = new TaskEngineHelper();
      }
      
     return m_helper.getTotalNumberOfFaults(taskEngineModel.getLocator());
  }

  public List<TaskEngineInstanceInfo> getInstances(List<Map> instanceFilterCriteria) {
    if (instancesList == null) {
      if (m_helper == null) {
        m_helper = new TaskEngineHelper();
      }
      instancesList = m_helper.getInstances(m_locator, m_locale,  
                                            taskEngineModel, instanceFilterCriteria);
    }
   
    return instancesList;
  }

  public void clear()
  {
    // Each list is emptied in place before its reference is dropped, so a caller still holding a
    // returned list sees it become empty. Both helpers are kept.
    if (componentsList != null)
      componentsList.clear();
    
    componentsList = null;
    if (instancesList != null)
      instancesList.clear();

    instancesList = null;
    if (faultsList != null) {
      faultsList.clear();
    }
    faultsList = null;
    
    if (m_operationStatistics != null)
      m_operationStatistics.clear();

    m_operationStatistics = null;
    if (m_taskProcessingTime != null)
      m_taskProcessingTime.clear();

    m_taskProcessingTime = null;
    if (m_activeRequests != null)
      m_activeRequests.clear();
    
    m_activeRequests = null;
  }

}
