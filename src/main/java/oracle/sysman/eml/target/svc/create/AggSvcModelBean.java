package oracle.sysman.eml.target.svc.create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This java bean represents the main bean object used to store modeling 
 * attributes for a service.
 * @custom.int type="IGNORE"
 */
public class AggSvcModelBean
{
    /**
     * Logging facility. This is set to the org.apache.log4j.Category object.
     */
    private final static Category   m_log = 
                             Category.getInstance(AggSvcModelBean.class);
    
    /**
     * The name of the service.
     */
    private String                     m_serviceName; 
    
    /**
     * The target type of the service.
     */
    private String                     m_serviceType;
    
    /**
     * A map of the subservices that are valid.
     */
    private HashMap                    m_subservices;
    
    /**
     * A map of the subservices that are excluded.
     */
    private HashMap                    m_excludedSubservices;
    
    /**
     * One of two possible equations. Calculates the availability function
     * based on a combination of metrics.
     */
    private String                     m_availability = 
                                           AggSvcModelBean.AVAIL_ALL_UP;
    
    /**
     * A list of performance metrics
     */
    private ArrayList                  m_perfMetrics;
    
    /**
     * The max index represents maximum index so we can dynamically create 
     * new components on the screen without affecting the index of other 
     * components.
     */
    private Integer                    m_maxPerfIndex;
    
    /**
     * A list of usage metrics
     */
    private ArrayList                  m_usageMetrics;
    
    /**
     * The max index represents maximum index so we can dynamically create 
     * new components on the screen without affecting the index of other 
     * components.
     */
    private Integer                    m_maxUsageIndex;
    
    /**
     * A list of business metrics
     */
    private ArrayList                  m_businessMetrics;
    
    /**
     * The max index represents maximum index so we can dynamically create 
     * new components on the screen without affecting the index of other 
     * components.
     */
    private Integer                    m_maxBusinessIndex;
    
    /**
     * Represents the time zone
     */
    private String                     m_timezone;
    
    /**
     * The label of the time zone
     */
    private String                     m_timezoneLabel;
    
    /**
     * Constant used to indicate what type of availability a user has chosen
     */
    protected final static String AVAIL_ALL_UP         = 
        "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";
    /**
     * Constants used to indicate what type of availability a user has chosen 
     */
    protected final static String AVAIL_AT_LEAST_ONE_UP   = 
        "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC";
    
    /**
     * metrics removed because of property change
     */
    private ArrayList                  m_removedMetrics                 = null;

    /**
     * Kept apart from m_availability, which holds the evaluation procedure name; this string is
     * set and read only through its accessors.
     */
    private String m_availType;

    /**
     * Names of targets left out of the service; null until set, so callers must check for null.
     */
    private List<String> excludedTargetList;

    /**
     * Default constructor.
     */
    public AggSvcModelBean()
    {
        
    }
    
    /**
     * Construct that takes the name of the service
     * @param name
     */
    public AggSvcModelBean(final String name)
    {
        // Every other field stays unset; the metric lists are null until the first add or set
        // call.
        m_serviceName = name;
    }
    
    /**
     * Sets the service name to be entered
     * @param name
     */
    public void setServiceName(final String name)
    {
        m_serviceName = name;
    }
    
    /**
     * Gets the service name
     * @return
     */
    public String getServiceName()
    {
        return m_serviceName;
    }
    
    /**
     * Sets the target type of the service.
     * @param tType
     */
    public void setTargetType(final String tType)
    {
        m_serviceType = tType;
    }
    
    /**
     * Gets the target type of the service.
     * @return
     */
    public String getTargetType()
    {
        return m_serviceType;
    }
    
    /**
     * Gets the subservice list maps values as an array list.
     * @return
     */
    public ArrayList getSubservices()
    {
        if (m_subservices != null)
        {
            // A fresh list over the map values, so adding or removing from it leaves the map
            // unchanged, while the metric objects themselves are shared. The order follows HashMap
            // iteration, not insertion.
            return new ArrayList(m_subservices.values());
        }
        // Never returns null, even before any map is set.
        return new ArrayList();
    }
    
     /**
      * This call sets the entire list of subservices in a HashMap 
      * @param map
      */
    public void setSubservicesMap(final HashMap map)
    {
        // The map is stored as given, not copied; later changes by the caller show through here.
        m_subservices = map;
    }
    
    /** 
     * @return
     */
    public HashMap getSubservicesMap()
    {
        // May return null when no map was set, unlike getSubservices.
        return m_subservices;
    }
    
    /**
     * This call sets the entire list of excluded subservices in a HashMap 
     * @param map
     */
    public void setExcludedSubservicesMap(final HashMap map)
    {
        m_excludedSubservices = map;
    }
    
    /**
     * @return
     */
    public HashMap getExcludedSubservicesMap()
    {
        return m_excludedSubservices;
    }

    /**
     * @return
     */
    public HashMap getAllSubservicesMap()
    {
        // Builds a new map each call, so changing it does not touch the two stored maps.
        final HashMap allSubsvc = new HashMap();
        
        if (m_subservices != null)
        {
            allSubsvc.putAll(m_subservices);
        }
        
        if (m_excludedSubservices != null)
        {
            // Excluded entries go in last, so on a duplicate key the excluded value wins. For
            // example, key "A" in both maps yields the excluded entry.
            allSubsvc.putAll(m_excludedSubservices);
        }
        
        return allSubsvc;
    }

    /**
     * Returns an arraylist containing a combination of valid and excluded
     * subservices.
     * @return
     */
    public ArrayList getAllSubservices()
    {
        // Same as getAllSubservicesMap but as a list; order follows HashMap iteration.
        final ArrayList subservices = new ArrayList(getAllSubservicesMap().values());
        
        return subservices;
    }
    
    /**
     * Sets the timezone
     * @param timezone
     */
    public void setTimezone(final String timezone)
    {
        m_timezone = timezone;
    }
    
    /**
     * Returns the timezone
     * @return
     */
    public String getTimezone()
    {
        return m_timezone;
    }
    
    /**
     * Sets the timezone label.
     * @param timezoneLabel
     */
    public void setTimezoneLabel(final String timezoneLabel)
    {
        m_timezoneLabel = timezoneLabel;
    }
    
    /**
     * Returns the timezone label.
     * @return
     */
    public String getTimezoneLabel()
    {
        return m_timezoneLabel;
    }
    
    /**
     * Sets the availability
     * @param avail
     */
    public void setAvailability(final String avail)
    {
        // Expected to be AVAIL_ALL_UP or AVAIL_AT_LEAST_ONE_UP, but any string is kept as is.
        m_availability = avail;
    }
    
    /**
     * Gets the availability
     * @return
     */
    public String getAvailability()
    {
        return m_availability;
    }
    
    /**
     * Adds metric to the list
     * @param pMetric
     */
    public void addPerformanceMetric(final ServiceMetricBean pMetric)
    {
        if (m_perfMetrics == null)
        {
            m_perfMetrics = new ArrayList();
        }
        // The list is created on first add, so getPerfMetrics returns null only if nothing was
        // ever added or set.
        m_perfMetrics.add(pMetric);
    }
    
    /**
     * Sets the performance metrics list
     * @param pMetrics
     */
    public void setPerfMetrics(final ArrayList pMetrics)
    {
        // Replaces the list by reference; a null here makes the next add create a fresh list.
        m_perfMetrics = pMetrics;
    }
    
    /**
     * Returns the performance metrics list
     * @return
     */
    public ArrayList getPerfMetrics()
    {
        return m_perfMetrics;
    }
    
    /**
     * Gets the perf metrics for composite sub-services
     * @return
     */
    public ArrayList getSubSvcBasedPerfMetrics()
    {
        // Filters on type 3, the sub-service metric type. getMetricType may also promote an unset
        // type 0 with component metrics to 3 during this scan.
        ServiceMetricBean metric;
        final ArrayList subSvcBasedPerfMetrics = new ArrayList();
        
        if (m_perfMetrics != null)
        {
          // A null list yields an empty result, never null.
          for (int i=0; i<m_perfMetrics.size(); i++)
          {
              metric = (ServiceMetricBean) m_perfMetrics.get(i);
              
              // 3 is the sub-service metric type
              if (metric.getMetricType() == 3)
              {
                  subSvcBasedPerfMetrics.add(metric);
              }
          }
        }
        
        return subSvcBasedPerfMetrics;
    }
    
    /**
     * Sets the max performance index used for creating the 
     * performance metrics
     * @param index
     */
    public void setMaxPerfIndex(final Integer index)
    {
        m_maxPerfIndex = index;
    }
    
    /**
     * Gets the max index for the performance metric 
     * @return
     */
    public Integer getMaxPerfIndex()
    {
        // Returning an index of zero will just mean that numbering
        //  of ids will begin at zero for the first aggregated metric.
        if (m_maxPerfIndex == null)
        {
            // Lazily set to 0 and stored, so later calls return the same Integer until
            // setMaxPerfIndex replaces it.
            m_maxPerfIndex = new Integer(0);
        }
        
        return m_maxPerfIndex;
    }
    
    /**
     * Adds metric to the list
     * @param uMetric
     */
    public void addUsageMetric(final ServiceMetricBean uMetric)
    {
        if (m_usageMetrics == null)
        {
            m_usageMetrics = new ArrayList();
        }
        m_usageMetrics.add(uMetric);
    }
    
    /**
     * Sets the usage list
     * @param uMetrics
     */
    public void setUsageMetrics(final ArrayList uMetrics)
    {
        m_usageMetrics = uMetrics;
    }
    
    /**
     * Returns the usage list
     * @return
     */
    public ArrayList getUsageMetrics()
    {
        return m_usageMetrics;
    }

    /**
     * Get all of the subservice based usage metrics
     * @return
     */
    public ArrayList getSubSvcBasedUsageMetrics()
    {
        final ArrayList subSvcBasedUsageMetrics = new ArrayList();
        ServiceMetricBean metric;
        
        if (m_usageMetrics != null)
        {
          for (int i=0; i<m_usageMetrics.size(); i++)
          {
              metric = (ServiceMetricBean) m_usageMetrics.get(i);
              
              // Same sub-service filter as for performance metrics: type 3 only.
              if (metric.getMetricType() == 3)
              {
                  subSvcBasedUsageMetrics.add(metric);
              }
          }
        }
        
        return subSvcBasedUsageMetrics;
    }
    
    /**
     * Sets the max usage index used for creating the 
     * usage metrics
     * @param index
     */
    public void setMaxUsageIndex(final Integer index)
    {
        m_maxUsageIndex = index;
    }
    
    /**
     * Gets the max usage index for the usage metrics
     * @return
     */
    public Integer getMaxUsageIndex()
    {
        // Returning an index of zero will just mean that numbering
        //  of ids will begin at zero for the first aggregated metric.
        if (m_maxUsageIndex == null)
        {
            m_maxUsageIndex = new Integer(0);
        }
        
        return m_maxUsageIndex;
    }

    
    /**
     * Adds metric to the list
     * @param bMetric
     */
    public void addBusinessMetric(final ServiceMetricBean bMetric)
    {
        if (m_businessMetrics == null)
        {
            m_businessMetrics = new ArrayList();
        }
        m_businessMetrics.add(bMetric);
    }
    
    /**
     * Sets the business list
     * @param bMetrics
     */
    public void setBusinessMetrics(final ArrayList bMetrics)
    {
        m_businessMetrics = bMetrics;
    }
    
    /**
     * Returns the business list
     * @return
     */
    public ArrayList getBusinessMetrics()
    {
        return m_businessMetrics;
    }

    /**
     * Returns the subservice based business metrics
     * @return
     */
    public ArrayList getSubSvcBasedBusinessMetrics()
    {
        final ArrayList subSvcBasedBusinessMetrics = new ArrayList();
        ServiceMetricBean metric;
        
        if (m_businessMetrics != null)
        {
          for (int i=0; i<m_businessMetrics.size(); i++)
          {
              metric = (ServiceMetricBean) m_businessMetrics.get(i);
              
              // Same sub-service filter as for performance metrics: type 3 only.
              if (metric.getMetricType() == 3)
              {
                  subSvcBasedBusinessMetrics.add(metric);
              }
          }
        }
        
        return subSvcBasedBusinessMetrics;
    }

    /**
     * Sets the max business index used for creating the 
     * business metrics
     * @param index
     */
    public void setMaxBusinessIndex(final Integer index)
    {
        m_maxBusinessIndex = index;
    }

    /**
     * Gets the max business index for the business metrics
     * @return
     */
    public Integer getMaxBusinessIndex()
    {
        // Returning an index of zero will just mean that numbering
        //  of ids will begin at zero for the first aggregated metric.
        if (m_maxBusinessIndex == null)
        {
            m_maxBusinessIndex = new Integer(0);
        }
        
        return m_maxBusinessIndex;
    }
    
    /**
     * @param m_removedMetrics The m_removedMetrics to set.
     */
    public void setRemovedMetrics(final ArrayList m_removedMetrics)
    {
        // Parameter shadows the field, so this. is required here.
        this.m_removedMetrics = m_removedMetrics;
    }

    /**
     * @return Returns the m_removedMetrics.
     */
    public ArrayList getRemovedMetrics()
    {
        return m_removedMetrics;
    }
    
    /**
     * Sets the availability type.
     * @param m_availType
     */  
    public void setAvailType(final String m_availType)
    {
        // Parameter shadows the field, so this. is required here.
        this.m_availType = m_availType;
    }

    /**
     * Get the availability type.
     * @return String availType
     */  
    public String getAvailType()
    {
        return m_availType;
    }

	/**
     * Set a list of excluded targets.
     * @param excludedTargetList The excludedTargetList to set.
     */
    public void setExcludedTargetList(List<String> excludedTargetList)
    {
      this.excludedTargetList = excludedTargetList;
    }
    
    /**
     * Get a list of excluded targets.
     * @return excludedTargetList
     */
    public List<String> getExcludedTargetList()
    {
      return excludedTargetList;
    }
    
}
