/*
 * Value holder for a partner name, a metric name and three counters kept as strings; the counters
 * start at "0", so they show a number before being set.
 */
package oracle.sysman.emas.model.iam.oam;

public class FedSSO
{
    public FedSSO()
    {
    }

    private String m_partnerName = "";
    private String m_totalOps    = "0";
    private String m_reqPerSec   = "0";
    private String m_latency     = "0";
    private String m_metricName  = "";
    

    public void setPartnerName(String m_partnerName)
    {
        this.m_partnerName = m_partnerName;
    }

    public String getPartnerName()
    {
        return m_partnerName;
    }

    public void setTotalOps(String m_totalOps)
    {
        this.m_totalOps = m_totalOps;
    }

    public String getTotalOps()
    {
        return m_totalOps;
    }

    public void setReqPerSec(String m_reqPerSec)
    {
        this.m_reqPerSec = m_reqPerSec;
    }

    public String getReqPerSec()
    {
        return m_reqPerSec;
    }

    public void setLatency(String m_latency)
    {
        this.m_latency = m_latency;
    }

    public String getLatency()
    {
        return m_latency;
    }

	public void setMetricName(String m_metricName)
	{
		this.m_metricName = m_metricName;
	}
	
	public String getMetricName()
	{
		return m_metricName;
	}
	

    
    /**
     * Compares the partner name and the three counter strings as text. The metric name is not
     * compared, so two objects that differ only in it are equal. A field set to null makes this
     * throw.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof FedSSO))
            return false;
        
        FedSSO target = (FedSSO) obj; 
        
        return  target.getPartnerName().equals(this.getPartnerName())  && target.getTotalOps().equals(this.getTotalOps()) &&
                target.getReqPerSec().equals(this.getReqPerSec()) && target.getLatency().equals(this.getLatency());
    }
}
