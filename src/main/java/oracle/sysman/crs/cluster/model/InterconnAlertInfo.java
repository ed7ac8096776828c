package oracle.sysman.crs.cluster.model;

import java.sql.Timestamp;

/**
 *  Interconnect alert details
 * 
 *
 */
public class InterconnAlertInfo
{
	/**
	 * Holds one row of GET_RACDB_INTERCONNECT_ALERTS or GET_CLUSTER_INTERCONNECT_ALERTS. The
	 * constructor sets every String field to "" and the timestamp to null, so an object that was
	 * never filled reads as empty rather than null, except for the collection time. The setters
	 * store whatever they are given, including null, so the empty-string default holds only until
	 * a setter is called. The class has no synchronization, so one instance should not be shared
	 * across threads while it is being filled.
	 */
	private Timestamp m_collTime;
	private String    m_targetName;
	private String    m_targetType;
	private String    m_host;
	private String    m_metricName;
    private String    m_metricCol;
    private int       m_sevcode;
    private String    m_keyval;
    		
	public InterconnAlertInfo()
	{
	    m_collTime = null;
	    m_targetName = "";
	    m_targetType = "";
	    m_host = "";
	    m_metricName = "";
	    m_metricCol = "";
	    m_sevcode = 0;
	    m_keyval = "";
	}
		
    /**
     * Set the interconnect alerts collection timestamp
     * @param collTime
     */
    public void setCollTime(Timestamp collTime)
    {
        m_collTime = collTime;
    }
    
    /**
     * Get the interconnect alerts collection timestamp
     * @return Timestamp
     */
    public Timestamp getCollTime()
    {
        return m_collTime;
    }
    
    /**
     * Set the targetName for the alert
     * @param targetName
     */
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }
    
    /**
     * Get the targetName
     * @return String
     */
    public String getTargetName()
    {
        return m_targetName;
    }
    
    /**
     * Set the targetType for the alert
     * @param targettype
     */
    public void setTargetType(String targettype)
    {
        m_targetType = targettype;
    }
    
    /**
     * Get the targetType for the alert
     * @return String
     */
    public String getTargetType()
    {
        return m_targetType;
    }
    
    /**
     * Set the host
     * @param host
     */
    public void setHost(String host)
    {
        m_host = host;
    }
    
    /**
     * Get the host
     * @return String
     */
    public String getHost()
    {
        return m_host;
    }
       
    /**
     * Set the metric Name
     * @param metricName
     */
    public void setMetricName(String metricName)
    {
        m_metricName = metricName;
    }
    
    /**
     * Get the metric name
     * @return String
     */
    public String getMetricName()
    {
        return m_metricName;        
    }
    
    /**
     * Set metric Column
     * @param metricCol
     */
    public void setMetricCol(String metricCol)
    {
        m_metricCol = metricCol;
    }
    
    /**
     * Get the metric col for the violation    
     * @return String
     */
    public String getMetricCol()
    {
        return m_metricCol;
    }
    
    /**
     * Set the severity code
     * @param sevcode
     */
    public void setSevcode(int sevcode)
    {
        m_sevcode = sevcode;
    }
    
    /**
     *  Get the severity code
     * @return int
     */
    public int getSevcode()
    {
        return m_sevcode;
    }

    /**
     * Set the key value for the metric with the violation
     * @param keyval
     */
    public void setKeyval(String keyval)
    {
        m_keyval = keyval;
    }
    
    /**
     * Get the key value
     * @return String
     */
    public String getKeyval()
    {
        return m_keyval;
    }
 
    /**
     * Get is Critical ? (severity code 25)
     * @return boolean
     */
    public boolean getIsCritical()
    {
        // Only an exact 25 counts as critical and only an exact 20 counts as warning. Any other
        // code, including the default 0, makes both methods return false. A code above 25 would
        // also pass the alert queries' >= 20 filter yet be neither critical nor warning here.
        if (m_sevcode == 25) {
            return true;
        }
        return false;
    }
    
    /**
     * Get is warning ? (severity code 20)
     * @return boolean
     */
    public boolean getIsWarning() {
        if (m_sevcode == 20) {
            return true;
        }
        return false;
    }
}
