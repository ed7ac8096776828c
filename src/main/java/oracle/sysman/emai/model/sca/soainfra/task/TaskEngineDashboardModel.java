/*
 * Backs a task engine dashboard by delegating every query to two helper objects, each created on
 * first use. Four result lists (components, instances, faults and time-consuming users) are loaded
 * once and cached until clear() resets them. The top-5 metrics and the instance counts are fetched
 * again on every call. The locator, locale and engine model given at construction are passed
 * unchanged to the helpers.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.List;
import java.util.Locale;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;

/**
 *   Model backing the task engine dashboard.
 */


public class TaskEngineDashboardModel
{
	
	private Locator m_locator = null;
	private Locale m_locale = null;
	private TaskEngineMetricsHelper m_metricsHelper = null;
	private TaskEngineModel m_taskEngineModel = null;
	private TaskEngineHelper m_helper = null;
	/**
	 * Cached results: null means not yet loaded, and clear() sets each back to null so the next
	 * getter reloads it.
	 */
	private List<DeployedComponents> recentComponents = null;
	private List<TaskEngineInstanceInfo> recentInstances = null;
	private List<TaskFaultInfo> recentFaults = null;
	private List<TimeConsumingUsers> timeConsumingUsers = null;

  /**
   * The no-argument form leaves locator, locale and engine model null, and those nulls are handed
   * straight to the helpers.
   */
  public TaskEngineDashboardModel()
  {
  	this(null, null, null); 
  }
  
  public TaskEngineDashboardModel(Locator a_locator, Locale a_locale, TaskEngineModel a_taskEngineModel)
  {
    m_locator = a_locator;
    m_locale = a_locale;
    m_taskEngineModel = a_taskEngineModel;
  }
  
  /**
   * The top 5 active components
   * @return List
   */
  public List getActiveTasks(){
  	
  	// Both top-5 getters share this metrics helper, and neither caches its list, so each call asks
  	// the helper again.
  	if(m_metricsHelper == null)
  		m_metricsHelper = new TaskEngineMetricsHelper();
  	
  	return m_metricsHelper.getTop5ActiveTaskComponents(m_taskEngineModel);
  	
  }
  
  /**
   * The top 5 longest running components
   * @return List
   */
  public List getTimeConsumingTasks(){
  	
  	if(m_metricsHelper == null)
  		m_metricsHelper = new TaskEngineMetricsHelper();
  	
  	return m_metricsHelper.getTop5TimeConsumingTaskComponents(m_taskEngineModel);
  	
  }
  
  public List<TimeConsumingUsers> getTimeConsumingUsers() {
  	if(this.timeConsumingUsers == null) {
  		
  		if(m_helper == null)
  			m_helper = new TaskEngineHelper();
  		
  		this.timeConsumingUsers = m_helper.getAssigneeTimeDist(m_locator);
  	}
  	
  	return this.timeConsumingUsers;
  	
  }
  
  public List<DeployedComponents> getRecentComponents(){
  
  	if(this.recentComponents == null) {
  		
  		if(m_helper == null)
  			m_helper = new TaskEngineHelper();
  		
  		this.recentComponents = m_helper.getRecentComponents(m_locator, m_locale, m_taskEngineModel);
  	}
  	
  	return this.recentComponents;
  	
  }
  
  /**
   * Unlike the list getters, both counts come from the helper on every call and are never cached.
   */
  public int getNumberOfRunningInstances(){
  	
  	if(m_helper == null)
  		m_helper = new TaskEngineHelper();
  		
  		return m_helper.getNumberOfRunningInstances(m_locator);
  }
  
  public int getTotalNumberOfInstances(){

  	if(m_helper == null)
  		m_helper = new TaskEngineHelper();
  		
  		return m_helper.getTotalNumberOfInstances(m_locator);
  }
  
  /**
   * showRunningOnly takes effect only on the call that fills the cache; later calls return that
   * cached list whatever flag they pass, until clear() runs.
   */
  public List<TaskEngineInstanceInfo> getRecentInstances(boolean showRunningOnly) {
  	
  	if(this.recentInstances == null) {
  		
  		if(m_helper == null)
  			m_helper = new TaskEngineHelper();
  		
  		this.recentInstances = m_helper.getRecentInstances(m_locator, m_locale, m_taskEngineModel, showRunningOnly);
  	}
  	
  	return this.recentInstances;
  }
  
  /**
   * As with recent instances, showSystemOnly applies only to the loading call; after that the
   * cached list is returned regardless of the flag until clear().
   */
  public List<TaskFaultInfo> getRecentFaults(boolean showSystemOnly) {
  	
  	if(this.recentFaults == null) {
  	
  		if(m_helper == null)
  			m_helper = new TaskEngineHelper();
  		
  		this.recentFaults = m_helper.getRecentFaults(m_taskEngineModel, showSystemOnly);
  	}
  	
  	return this.recentFaults;
  }
  
  /**
   * Empties each cached list before dropping it, so a caller still holding a returned list also
   * sees it empty; the next getter call reloads through the helper.
   */
  public void clear() {
  	
  	if(this.recentComponents != null)
  		this.recentComponents.clear();
  	this.recentComponents = null;
  	
  	if(this.recentInstances != null)
  		this.recentInstances.clear();
  	this.recentInstances = null;
  	
  	if(this.recentFaults != null)
  		this.recentFaults.clear();
  	this.recentFaults = null;
  	
  	if(this.timeConsumingUsers != null)
  		this.timeConsumingUsers.clear();
  	this.timeConsumingUsers = null;
  }
  
}
