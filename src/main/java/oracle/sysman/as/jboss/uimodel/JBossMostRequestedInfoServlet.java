/*
 * Holds one servlet row for the most requested region: its key, name, parent, summed active count,
 * request rate and response time, as filled by JBossMostRequestedData.
 */
package oracle.sysman.as.jboss.uimodel;

public class JBossMostRequestedInfoServlet
{
    
	private String name;
	private String objectName;
	private String parent;
	/**
	 * The float values are boxed, so they can be null, while actCount is a plain int.
	 */
	private Float respTime;
	private int actCount;
	private Float reqRate;

    public void setName (String m_name)
    {
    	name = m_name;
    }
    
    public String getName()
    {
    	return name;
    }
    
    public void setObjectName (String m_objectName)
    {
    	objectName = m_objectName;
    }
    
    public String getObjectName()
    {
    	return objectName;
    }
    
    public void setParent (String m_parent)
    {
    	parent = m_parent;
    }
    
    public String getParent()
    {
    	return parent;
    }
    
  
	public void setRespTime(Float m_RespTime) {
		respTime = m_RespTime;
	}
	
	public Float getRespTime() {
		return respTime;
	}
	
	
	public void setActCount(int m_ActCount) {
		actCount = m_ActCount;
	}
	public int getActCount(){
		return actCount;
	}

	public void setReqRate(Float m_ReqRate) {
		reqRate = m_ReqRate;
	}
	
	public Float getReqRate() {
		return reqRate;
	}

    
}
