package oracle.sysman.eml.target.svc.create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.Metric;
import oracle.sysman.eml.target.svc.AggSvcConstants;
import oracle.sysman.eml.target.svc.AggSvcUtil;

import org.apache.log4j.Category;

/**
 * This represents an aggregated service metric in the create aggregate
 * service framework.
 * @custom.int type="IGNORE"
 */
public class ServiceMetricBean implements Cloneable
{
    /**
     * Logging facility. This is set to the org.apache.log4j.Category object.
     */
    private final static Category m_log = 
                            Category.getInstance(ServiceMetricBean.class);
    
    /**
     * The name of the aggregated super metric
     */
    private String     m_serviceMetricName;
    
    /**
     * Represents the unique column name for the aggregate service metric.
     */
    private String     m_metricNameColumn;
    
    /**
     * The component metrics, each a map of the component name, the
     * component type, and the metric name.
     */
    private ArrayList  m_compMetrics                          = new ArrayList();
    
    /**
     * Warning threshold
     */
    private String     m_warningThreshold                     = "";
    
    /**
     * Critical threshold
     */
    private String     m_criticalThreshold                    = "";
    
    /**
     * Operators used for setting up the aggregated metric threshold
     */
    private String        m_operator                          = "";
    
    /**
     * A true or a false on the drop down whether or not it should be 
     * displayed on the homepage.
     */
    private String     m_showOnHomePage                       = "false";
    
    /**
     * Function used to calculate the metric value
     */
    private String     m_function                        = 
        "MGMT_METRIC_HELPER.eval_max_value";
    
    /**
     * Used on the edit component metric page to determine whether or not 
     * this bean is being added to the list or updated.
     */
    private String m_edit = "false";
    
    /**
     * Represents the aggregate row id that has been assigned to the row for 
     * keeping track of an aggregate metric.
     */
    private Integer m_id;
    
    /**
     * Represents the type of metric: 1 system, 2 service test, 3 sub-service.
     */
    private int m_metricType = 3;
    
    /**
     * Represents a composite metric that has been built in the database.
     */
	private boolean created = false;

    /**
     * The metric object for this bean.
     */
	private Metric metricObject = null;
    
    /**
     * Default companion metric bean.
     */
    public ServiceMetricBean()
    {
      
    }

    /**
     * Sets the service metric name
     * @param metricName
     */
    public void setServiceMetricName(final String metricName)
    {        
    	// Null is stored as "", so getServiceMetricName never returns null once this setter has
    	// run. Before that it may still be null.
    	if (metricName == null)
    	{
    		m_serviceMetricName = "";
    	}
    	else
    	{
    		m_serviceMetricName = metricName;
    	}
    }

    /**
     * Returns the service metric name
     * @return
     */
    public String getServiceMetricName()
    {
    	return m_serviceMetricName;
    }

    /**
     * Sets whether or not this component metric is currently being edited.
     * @param edit
     */
    public void setEdit(final String edit)
    {
        m_edit = edit;
    }
    
    /**
     * Gets whether or not this component metric is currently being edited.
     * Always "false" while the metric has no name.
     * @return
     */
    public String getEdit()
    {
        // A bean with no name, null or empty, is never reported as being edited, whatever m_edit
        // holds.
        if ((m_serviceMetricName != null) && ( m_serviceMetricName.length() > 0 ))
        {
            return m_edit;
        }
        return "false";
    }
    
    /**
     * Sets the index of this component metric in its list
     * @param id
     */
    public void setID(final Integer id)
    {
	    m_id = id;
    }

    /**
     * Gets the index of this component metric in its list
     * @return
     */
    public Integer getID()
    {
    	return m_id;
    }

    /**
     * Sets the metric name column
     * @param metricNameColumn
     */
    public void setMetricNameColumn(final String metricNameColumn)
    {        
    	m_metricNameColumn = metricNameColumn;
    }

    /**
     * Returns the metric name column
     * @return
     */
    public String getMetricNameColumn()
    {
    	return m_metricNameColumn;
    }
    
    /**
     * Sets the warning threshold as a string value.
     * @param wThreshold
     */
    public void setWarningThreshold(final String wThreshold)
    {
    	m_warningThreshold = wThreshold;
    }

    /**
     * Gets the warning threshold values
     * @return
     */
    public String getWarningThreshold()
    {
    	return m_warningThreshold;
    }

    /**
     * Sets the critical threshold values
     * @param cThreshold
     */
    public void setCriticalThreshold(final String cThreshold)
    {
    	m_criticalThreshold = cThreshold;
    }

    /**
     * Gets the critical threshold values
     * @return
     */
    public String getCriticalThreshold()
    {
    	return m_criticalThreshold;
    }
    
    /**
     * Operators for warn and critical thresholds
     * @param operator
     */
    public void setOperator(final String operator)
    {
    	m_operator = operator;
    }
    
    /**
     * Returns the operators used for warn and critical thresholds
     * @return
     */
    public String getOperator()
    {
    	return m_operator;
    }

    /**
     * Determines whether or not this chart value needs to be displayed on the
     * service home page.
     * @param showOnHomePage
     */
    public void setShowChartOnHomepage(final String showOnHomePage)
    {
    	m_showOnHomePage = showOnHomePage;
    }

    /**
     * Gets whether or not this chart value is to be displayed on the 
     * service home page.
     * @return
     */
    public String getShowChartOnHomePage()
    {
    	return m_showOnHomePage;
    }
    
    /**
     * Adds a component metric
     * @param targetName
     * @param targetType
     * @param metricName
     */
    public void addComponentMetric(final String targetName, 
        final String targetType, final String metricName)
    {
        // If any argument is null, the call quietly adds nothing.
        if ((targetName == null) || (targetType == null) 
            || (metricName == null))
        {
            return;
        }
        
        final HashMap map = new HashMap();
        map.put("targetName", targetName);
        map.put("targetType", targetType);
        
        // Empty names skip parsing, because parseFirstTokenFromString would have no token to find.
        if (metricName.length() == 0)
        {
            map.put("metricName", metricName);
        }
        else
        {		    
            // Strip off the metric column in this step, we just want the name.
            map.put("metricName", 
                AggSvcUtil.parseFirstTokenFromString(metricName));
        }
        // Stored unparsed so the full name with its column is kept next to the stripped name.
        map.put(AggSvcConstants.METRIC_NAME_COLUMN, metricName);
        
        m_compMetrics.add(map);
    }

    /**
     * Sets the component metrics list.
     * @param list
     */
    public void setComponentMetrics(final ArrayList list)
    {
    	// Stored by reference; a null list makes addComponentMetric throw NullPointerException.
    	// clearComponentMetrics and clone already tolerate null.
    	m_compMetrics = list;
    }

    /**
     * Gets the component metrics list. A sub-component of a super-metric 
     * object.
     * @return
     */
    public ArrayList getComponentMetrics()
    {
    	return m_compMetrics;
    }
    
    /**
     * Clears the component metrics
     */
    public void clearComponentMetrics()
    {
        if (m_compMetrics != null)
        {
        	m_compMetrics.clear();
        }
    }
    
    /**
     * The function used to calculate the metric value.
     * @param function
     */
    public void setFunction(final String function)
    {
    	m_function = function;
    }

    /**
     * Returns the function used to calculate the metric value
     * @return
     */
    public String getFunction()
    {
    	return m_function;
    }

    /**
     * Clones this bean, giving the clone its own copy of each component
     * metric map.
     */
    public Object clone()
    {
        // super.clone gives a shallow copy sharing m_compMetrics, and the loop below replaces it.
        // Keys and values, all strings when added through addComponentMetric, stay shared.
        ServiceMetricBean smBean = null;
        
        try
        {
            smBean = (ServiceMetricBean) super.clone();
        }
        catch (final CloneNotSupportedException fnse)
        {
            
        }
        
        final ArrayList newList = new ArrayList();
        // Guard against null lists; a null list clones to an empty list, not to null.
        for (int i = 0; ((m_compMetrics != null) && ( i < m_compMetrics.size())); i++)
        {
            final Map metricMap = (Map) m_compMetrics.get(i);
            
            final HashMap map = new HashMap();
            final Iterator iter = metricMap.entrySet().iterator();
            while (iter.hasNext())
            {
                final Map.Entry entry = (Map.Entry) iter.next();
                map.put(entry.getKey(), entry.getValue());
            }
            newList.add(map);
        }
        
        // Without this the clone and the original would share one list, and edits to one would
        // show in the other.
        smBean.setComponentMetrics(newList);
        
        return smBean;
    }
    
    /**
     * Sets the type of metric e.g. system-level, service-level, or 
     * subservice-level
     * @param m_metricType
     */
    public void setMetricType(final int m_metricType)
    {
        this.m_metricType = m_metricType;
    }
    
    /**
     * Gets the type of metric e.g. system-level, service-level, or 
     * subservice-level
     * @return
     */
    public int getMetricType()
    {
        // An unset type with component metrics is a sub-service metric
        if ((m_metricType == 0) 
            && (m_compMetrics != null) 
            && (m_compMetrics.size() > 0))
        {
            m_metricType = 3;
        }
        
        return m_metricType;
    }
    
	/**
     * Sets whether or not the metric has been added in the db.
     */
	public void setCreated(final boolean created)
	{
		this.created = created;
	}
    
	/**
	 * Indicates if this metric exists in db during the create flow.
	 */
	public boolean isCreated()
	{
		return this.created;
	}
    
	/**
	 * Sets the metric object for this component metric object.
	 */
	public void setMetricObject(final Metric metricObject)
	{
		this.metricObject = metricObject;
	}
    
	/**
	 * Returns the attendant metric object for this component 
     * metric bean.
	 */
	public Metric getMetricObject()
	{
		return this.metricObject;
	}    

  /**
   * Returns the localized label of the metric source, or null for an
   * unknown type.
   */
  public String getMetricSource(ResourceBundle res) {
    // Reads the field directly, so an unset type 0 is not promoted here and returns null even when
    // component metrics exist. The bundle must hold the keys SYSTEM, SERVICE_TEST and SUB_SERVICE
    // or getString throws.
    switch (m_metricType) {
    case 1:
      return res.getString("SYSTEM") ;
    case 2:
      return res.getString("SERVICE_TEST") ;
    case 3:
      return res.getString("SUB_SERVICE") ;
    }
    return null;
  }
}
