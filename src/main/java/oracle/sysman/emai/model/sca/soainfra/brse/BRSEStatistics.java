/*
 * Holds the data behind the business rules engine's Statistics tab for one BRSEModel. The
 * constructor fetches the cache and request metric snapshot through BRSEMetricsHelper at once, and
 * getOperationStatistics and getCacheStatistics rebuild their lists from that snapshot on each
 * call. Component, instance and fault lists come from BRSEHelper and are cached on first call
 * until clear() drops them. BRSEModel calls clear() and discards this object when its entity data
 * is reinitialized. Helpers are created on first use.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSECache;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEOperationStat;

public class BRSEStatistics 
{
	private ArrayList<BRSEOperationStat>   	m_operationStatistics		 		= null; // performance statistics of the engine's operations
	private ArrayList<BRSECache> 			m_cacheStatistics					= null; // caching statistics

	private ArrayList<DeployedComponents>	m_deployedComps						= null;

	private ArrayList   					m_concurrentRuleSessions			= null;

	private Locator 						m_locator 		= null;
	private Locale 				     		m_locale 		= null;
	private BRSEHelper 						m_helper		= null;		
	private BRSEMetricsHelper				m_metricHelper  = null;
	private BRSEModel 						m_model			= null;
	/**
	 * This snapshot is null when the metric query failed, which the helper turns into empty lists.
	 * clear() leaves it in place.
	 */
	private Map<String, List<Map<String, Object>>> m_statisticsMetrics = null;
     
	/**
	 * These six lists start null, are filled once on first request and are reset only by clear().
	 */
	private ArrayList<DeployedComponents> componentsList = null;
	private List<BRSEInstance> instancesList = null;
	private List<BRSEFault> faultsList = null;
	
	private List<DeployedComponents> recentComponents = null;
	private List<BRSEInstance> recentInstances = null;
	private List<BRSEFault> recentFaults = null;

    /**
     * @param a_model
     * @param a_locator
     */
    public BRSEStatistics(BRSEModel a_model, Locator a_locator )
    {
        super();
        m_model = a_model;
        m_locator = a_locator;
        // Creating this object issues the metric query; BRSEModel.getStatistics creates it on
        // first access.
        fetchStatistics( a_model );
    }

    /**
     * Calling this again replaces the snapshot that the operation and cache getters read.
     */
    public void fetchStatistics( BRSEModel a_model )
    {
    	if( m_metricHelper == null )
    	{
    		m_metricHelper = new BRSEMetricsHelper();
    	}
    	
    	m_statisticsMetrics = m_metricHelper.getStatisticsPageMetrics(a_model);
    }
    
    public ArrayList<BRSEOperationStat> getOperationStatistics()
    {
    	if( m_metricHelper == null )
    	{
    		m_metricHelper = new BRSEMetricsHelper();
    	}
    	
    	// Not cached: each call builds new objects from the stored snapshot and may return null.
    	return m_metricHelper.getOperationStatistics( m_statisticsMetrics );
    }
    /**
     * @return the cache statistics
     */
    public ArrayList<BRSECache> getCacheStatistics()
    {
    	if( m_metricHelper == null )
    	{
    		m_metricHelper = new BRSEMetricsHelper();
    	}
    	
    	return m_metricHelper.getCacheStatistics( m_statisticsMetrics );
    }

    /**
     * @return A list of Deployed Components
     */
    public ArrayList<DeployedComponents> getDeployedComponents(List<Map> componentsFilterCriteria)
    {
        // The filter criteria are used only on the first call; later calls with other criteria get
        // the same cached list until clear().
        if( componentsList == null )
        {
            if(m_helper == null)
            {
                m_helper = new BRSEHelper();
            }
            componentsList = m_helper.getDeployedComponents(m_model, componentsFilterCriteria);
        }
        return componentsList;
    }

    public List<DeployedComponents> getTop5DeployedComponents()
    {
        if( recentComponents == null )
        {
            if(m_helper == null)
            {
                m_helper = new BRSEHelper();
            }
        	recentComponents = m_helper.getTop5DeployedComponents(m_model);
        }
        return recentComponents;
    }

    /** Returns the faults for this engine
     * 
     * @param faultFilterCriteria
     * @param faultType
     * @return the faults
     */
	public List<BRSEFault> getFaults(List<Map> faultFilterCriteria, String faultType)
	{
		if( faultsList == null )
		{
			if(m_helper == null)
			{
			    m_helper = new BRSEHelper();
			}
			faultsList = m_helper.getFaults(m_model, faultFilterCriteria, faultType);
		}
		return faultsList;
	}
	
	public List<BRSEFault> getRecentFaults(boolean showSystemFaultsOnly)
	{
		if( recentFaults == null)
		{
			if(m_helper == null)
			{
    			m_helper = new BRSEHelper();
			}
			recentFaults = m_helper.getRecentFaults(m_model, showSystemFaultsOnly);
		}
		return recentFaults;
	}
	
    /** 
     * @return Average processing time of requests
     */
    public float getAverageProcessingTime()
    {
    	// Delegates to the metrics helper; 0 is returned only when no helper exists.
    	if( m_metricHelper != null )
    		return m_metricHelper.getAverageProcessingTime();
    	return 0;
    }

    /** 
     * @return The minimum time taken for processing any
     * single request
     */
    public float getMinimumProcessingTime()
    {
    	if( m_metricHelper != null )
    		return m_metricHelper.getMinimumProcessingTime();
    	return 0;
    }

    /** 
     * @return The maximum time taken for processing any
     * single request
     */
    public float getMaximumProcessingTime()
    {
    	if( m_metricHelper != null )
    		return m_metricHelper.getMaximumProcessingTime();
    	return 0;
    }

    
    public List<BRSEInstance> getInstances(List<Map> instanceFilterCriteria)
    {
    	if( instancesList == null )
    	{
    		if(m_helper == null)
    		{
    			m_helper = new BRSEHelper();
    		}
    		instancesList = m_helper.getInstances(m_model, instanceFilterCriteria);
    	}
    	return instancesList;
    }
    
	public List<BRSEInstance> getRecentInstances(boolean showRunningOnly)
	{
		if( recentInstances == null )
		{
		    if(m_helper == null)
		    {
		        m_helper = new BRSEHelper();
		    }
		    recentInstances = m_helper.getRecentInstances(m_model, showRunningOnly);
		}
		return recentInstances;
	}
    
    /** Returns the number of RUNNING instances for this engine
     * 
     * @return the number of running instances
     */
    public int getNumberOfRunningInstances()
    {
    	if(m_helper == null)
    	{
    		m_helper = new BRSEHelper();
    	}
    	// Counts are not cached; each call asks the helper again, using the locator captured at
    	// construction.
    	return m_helper.getNumberOfRunningInstances(m_locator);
    }
    
    /** Returns the total number of INSTANCES (ALL STATES) executing on this engine
     * 
     * @return the total number of instances
     */
    public int getTotalNumberOfInstances()
    {
    	if( m_helper == null )
    	{
    		m_helper = new BRSEHelper();
    	}
    	return m_helper.getTotalNumberOfInstances(m_locator);
    }
    
    public int getTotalNumberOfFaults()
    {
    	if( m_helper == null )
    	{
    		m_helper = new BRSEHelper();
    	}
    	// Uses the model's current locator rather than the one stored at construction.
    	return m_helper.getTotalNumberOfFaults(m_model.getLocator());
    }
    
    public void clear()
    {
        // Clearing each list before dropping it also empties that list for any caller still
        // holding it. Operation and cache statistics are unaffected because the snapshot is kept.
        if(componentsList != null)
        {
        	componentsList.clear();
        }
        componentsList = null;
        
        if(instancesList != null)
        {
        	instancesList.clear();
        }
        instancesList = null;
        
        if(faultsList != null)
        {
        	faultsList.clear();
        }
        faultsList = null;
        
        if(recentComponents != null)
        {
        	recentComponents.clear();
        }
        recentComponents = null;
        
        if(recentInstances != null)
        {
        	recentInstances.clear();
        }
        recentInstances = null;
        
        if(recentFaults != null)
        {
        	recentFaults.clear();
        }
        recentFaults = null;

    	
    }
}
