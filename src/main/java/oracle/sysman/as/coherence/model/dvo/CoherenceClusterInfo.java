/*
 * Holds a snapshot of one cluster for display: lists of caches, nodes, services and applications,
 * plus counters, two rates, two node sets, and a set of alert, policy and incident strings. The
 * four lists start as null. Each add method creates its list on first use, so the count methods
 * report 0 until something is added or a list is set, while the list getters return null in that
 * state. Only addService rejects duplicates, matching on name plus node id. Rates are turned into
 * text by a per-instance NumberFormat that the constructor fixes to two fraction digits. Instances
 * sort by the alerts-hidden string in descending order, and otherwise by name in ascending order.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CoherenceClusterInfo implements Comparable
{

	/**
	 * Compares the other object's alertsHidden against this one's, so the order is reversed: with
	 * this "1" and the other "2", "2".compareTo("1") is positive and this sorts after. If only one
	 * side has alertsHidden, the name comparison is used instead, in normal ascending order. Every
	 * other case returns 1, including a null argument, a non-cluster argument, or missing names on
	 * either side.
	 */
	public int compareTo(Object obj)
	{
		if ((obj != null) && (obj instanceof CoherenceClusterInfo))
		{
			CoherenceClusterInfo c = (CoherenceClusterInfo) obj;
			if ((c.getAlertsHidden() != null) && (getAlertsHidden() != null))
				return c.getAlertsHidden().compareTo(getAlertsHidden());
			else if ((c.getName() != null) && (getName() != null))
				return getName().compareTo(c.getName());
		}
		return 1;
	}

	/**
	 * Adds without any duplicate check, so adding the same cache twice counts it twice in
	 * getNoOfCaches.
	 */
	public void addCache(CacheInfo cacheInfo)
	{
		if (cacheInfoList == null)
		{
			cacheInfoList = new ArrayList<CacheInfo>();
		}
		cacheInfoList.add(cacheInfo);
	}
	
	/**
	 * Adds without a duplicate check, so getNoOfNodes and getClusterSize count every call.
	 */
	public void addNode(NodeInfo nodeInfo)
	{
		if (nodeInfoList == null)
		{
			nodeInfoList = new ArrayList<NodeInfo>();
		}
		nodeInfoList.add(nodeInfo);
	}

	/**
	 * The list is created before the lookup, so the first call ends with a one-entry list. A
	 * service with the same name but a different node id is kept as a separate entry.
	 */
	public void addService(ServiceInfo serviceInfo)
	{
		if (serviceInfoList == null)
		{
			serviceInfoList = new ArrayList<ServiceInfo>();
		}
		if (getServiceInfo(serviceInfo) == null)
			serviceInfoList.add(serviceInfo);
	}
	
	/**
	 * Linear scan that calls equals on the stored entry's name and node id, so stored entries need
	 * both values non-null. Returns the first entry matching both values, or null when no list
	 * exists yet or the argument is null.
	 */
	public ServiceInfo getServiceInfo(ServiceInfo newServiceInfo)
	{
		if ((serviceInfoList == null) || (newServiceInfo == null))
			return null;

		ServiceInfo serviceInfo = null;
		Iterator<ServiceInfo> itr = serviceInfoList.iterator();
		while (itr.hasNext())
		{
			serviceInfo = itr.next();
			if (serviceInfo.getName().equals(newServiceInfo.getName())
					&& serviceInfo.getNodeId().equals(newServiceInfo.getNodeId()))
				return serviceInfo;
		}
		return null;
	}

	/**
	 * Matches on name only, ignoring node id. Because addService keeps one entry per name and node
	 * pair, this returns whichever of those was added first.
	 */
	public ServiceInfo getServiceInfo(String serviceName)
	{
		if ((serviceInfoList == null) || (serviceName == null))
			return null;

		ServiceInfo serviceInfo = null;
		Iterator<ServiceInfo> itr = serviceInfoList.iterator();
		while (itr.hasNext())
		{
			serviceInfo = itr.next();
			if (serviceInfo.getName().equals(serviceName))
				return serviceInfo;
		}
		return null;
	}

	/**
	 * Returns the field itself, so a caller that changes the list changes this object's services;
	 * null until a service is added or a list is set.
	 */
	public List<ServiceInfo> getServices() 
	{
		return serviceInfoList;
	}
	
	/**
	 * Calls equals on the requested name, so a stored cache with a null name is skipped rather
	 * than causing a failure. The first match in insertion order wins.
	 */
	public CacheInfo getCacheInfo(String cacheName)
	{
		if ((cacheInfoList == null) || (cacheName == null))
			return null;

		CacheInfo cacheInfo = null;
		Iterator<CacheInfo> itr = cacheInfoList.iterator();
		while (itr.hasNext())
		{
			cacheInfo = itr.next();
			if (cacheName.equals(cacheInfo.getName()))
				return cacheInfo;
		}
		return null;
	}

	public void addApplication(ApplicationInfo appInfo)
	{
		if (applicationList == null)
		{
			applicationList = new ArrayList<ApplicationInfo>();
		}
		applicationList.add(appInfo);
	}

	/**
	 * Returns the live list or null, in the same way as getServices.
	 */
	public List<CacheInfo> getCaches()
	{
		return cacheInfoList;
	}

	public List<NodeInfo> getNodes()
	{
		return nodeInfoList;
	}

	public List<ApplicationInfo> getApplications()
	{
		return applicationList;
	}

	/**
	 * Cluster size is simply the node count, with no separate field behind it.
	 */
	public int getClusterSize()
	{
		return getNoOfNodes();
	}

	/**
	 * Stored only through setNoOfObjects; it is not summed from the cache list.
	 */
	public long getNoOfObjects()
	{
		return noOfObjects;
	}

	public int getNoOfCaches()
	{
		return cacheInfoList == null ? 0 : cacheInfoList.size();
	}

	public int getNoOfNodes()
	{
		return nodeInfoList == null ? 0 : nodeInfoList.size();
	}

	public int getNoOfApplications()
	{
		return applicationList == null ? 0 : applicationList.size();
	}

	public void setNoOfObjects(long noOfObjects)
	{
		this.noOfObjects = noOfObjects;
	}

	/**
	 * Replaces the list outright, and later addCache calls append to the caller's list, which must
	 * therefore accept additions. Passing null resets getNoOfCaches to 0 until the next addCache.
	 */
	public void setCacheInfoList(List<CacheInfo> cacheInfoList)
	{
		this.cacheInfoList = cacheInfoList;
	}

	/**
	 * Same replacement rule as setCacheInfoList; null drops the node count, and so getClusterSize,
	 * to 0.
	 */
	public void setNodeInfoList(List<NodeInfo> nodeInfoList)
	{
		this.nodeInfoList = nodeInfoList;
	}

	/**
	 * Replaces the list that addService de-duplicates against; entries already in the given list
	 * are not checked for duplicates.
	 */
	public void setServiceInfoList(List<ServiceInfo> serviceInfoList)
	{
		this.serviceInfoList = serviceInfoList;
	}

	public void setApplicationList(List<ApplicationInfo> applicationList)
	{
		this.applicationList = applicationList;
	}

	public void setStatus(boolean status)
	{
		this.status = status;
	}

	public boolean isStatus()
	{
		return status;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setPublisherRate(float publisherRate)
	{
		this.publisherRate = publisherRate;
	}

	public float getPublisherRate()
	{
		return publisherRate;
	}

	public void setReceiverRate(float receiverRate)
	{
		this.receiverRate = receiverRate;
	}

	public float getReceiverRate()
	{
		return receiverRate;
	}

	/**
	 * Returns an empty string for a zero or negative rate. Otherwise it returns the rate with
	 * exactly two decimals in the default locale, e.g. 1234.5 becomes "1,234.50" under a US
	 * locale.
	 */
	public String getPublisherRateStr()
	{
		if (this.publisherRate > 0)
			return String.valueOf(nf.format(this.publisherRate));
		else
			return "";
	}

	/**
	 * Same rule as getPublisherRateStr, applied to the receiver rate.
	 */
	public String getReceiverRateStr()
	{
		if (this.receiverRate > 0)
			return String.valueOf(nf.format(this.receiverRate));
		else
			return "";
	}
	
	/**
	 * Counts the members of the storage-enabled set, or returns 0 when no set has been given.
	 */
	public int getStorageEnabledNodes()
	{
		if (storageEnabledNodeSet != null)
			return storageEnabledNodeSet.size();
		else
			return 0;
	}

	public void setWeakNodeSet(Set weakNodeSet)
	{
		this.weakNodeSet = weakNodeSet;
	}

	public Set getWeakNodeSet()
	{
		return weakNodeSet;
	}

	public int getWeakNodes()
	{
		if (weakNodeSet != null)
			return weakNodeSet.size();
		else
			return 0;
	}

	public void setStorageEnabledNodeSet(Set storageEnabledNodeSet)
	{
		this.storageEnabledNodeSet = storageEnabledNodeSet;
	}

	public Set getStorageEnabledNodeSet()
	{
		return storageEnabledNodeSet;
	}

	/**
	 * Builds a new list from the set on each call, so editing it leaves the set untouched. Element
	 * order follows the set's iteration order, and the result is null rather than empty when no
	 * set exists.
	 */
	public List getStorageEnabledNodesList()
	{
		return (storageEnabledNodeSet != null) ? new ArrayList<Object>(storageEnabledNodeSet) : null;
	}

	public void setAlertsWarning(String alertsWarning)
	{
		this.alertsWarning = alertsWarning;
	}

	public String getAlertsWarning()
	{
		return alertsWarning;
	}

	public void setAlertsCritical(String alertsCritical)
	{
		this.alertsCritical = alertsCritical;
	}

	public String getAlertsCritical()
	{
		return alertsCritical;
	}
	public void setPolicyInfo(String policyInfo)
	{
		this.policyInfo = policyInfo;
	}

	public String getPolicyInfo()
	{
		return policyInfo;
	}

	public void setPolicyCritical(String policyCritical)
	{
		this.policyCritical = policyCritical;
	}

	public String getPolicyCritical()
	{
		return policyCritical;
	}

	public void setPolicyWarning(String policyWarning)
	{
		this.policyWarning = policyWarning;
	}

	public String getPolicyWarning()
	{
		return policyWarning;
	}

	public void setPolicyInfoURL(String policyInfoURL)
	{
		this.policyInfoURL = policyInfoURL;
	}

	public String getPolicyInfoURL()
	{
		return policyInfoURL;
	}

	public void setPolicyCriticalURL(String policyCriticalURL)
	{
		this.policyCriticalURL = policyCriticalURL;
	}

	public String getPolicyCriticalURL()
	{
		return policyCriticalURL;
	}

	public void setPolicyWarningURL(String policyWarningURL)
	{
		this.policyWarningURL = policyWarningURL;
	}

	public String getPolicyWarningURL()
	{
		return policyWarningURL;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public void setMbeanServerHost(String mbeanServerHost)
	{
		this.mbeanServerHost = mbeanServerHost;
	}

	public String getMbeanServerHost()
	{
		return mbeanServerHost;
	}
    
	public void setMbeanNode(String mbeanNode)
    {
         this.mbeanNode = mbeanNode;
    }
    
     public String getMbeanNode()
     {
         return this.mbeanNode;
     }

    public void setStatusCode(String statusCode)
    {
         this.statusCode = statusCode;
    }

     public String getStatusCode()
     {
         return statusCode;
     }

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getTarget()
	{
		return target;
	}

	public void setAlertsHidden(String alertsHidden)
	{
		this.alertsHidden = alertsHidden;
	}

	public String getAlertsHidden()
	{
		return alertsHidden;
	}
	
	public void setPoliciesHidden(String policiesHidden)
	{
		this.policiesHidden = policiesHidden;
	}

	public String getPoliciesHidden()
	{
		return policiesHidden;
	}
		
	public void setFatalIncidents(String fatalIncidents)
	{
	    m_fatalIncidents = fatalIncidents;
	}
	
	public String getFatalIncidents()
	{
	    return m_fatalIncidents;
	}

	public void setCriticalIncidents(String criticalIncidents)
    {
        m_criticalIncidents = criticalIncidents;
    }
    
    public String getCriticalIncidents()
    {
        return m_criticalIncidents;
    }

    public void setWarningIncidents(String warningIncidents)
    {
        m_warningIncidents = warningIncidents;
    }
    
    public String getWarningIncidents()
    {
        return m_warningIncidents;
    }

    public void setEscalatedIncidents(String escalatedIncidents)
    {
        m_escalatedIncidents = escalatedIncidents;
    }
    
    public String getEscalatedIncidents()
    {
        return m_escalatedIncidents;
    }

    public void setIncidentsHidden (String incidentsHidden)
    {
        m_incidentsHidden = incidentsHidden;
    }

    public String getIncidentsHidden ()
    {
        return m_incidentsHidden;
    }
    
	//cluster name
	private String		name;
	//number of objects
	private long			noOfObjects;
	//cache info list
	private List<CacheInfo>		cacheInfoList;
	//node info list
	private List<NodeInfo>		nodeInfoList;
	//service info list
	private List<ServiceInfo>	serviceInfoList;
	//application list
	private List<ApplicationInfo>	applicationList;
	//status
	private boolean   status;
	//publisher rate
	private float    publisherRate;
	//receiver rate
	private float    receiverRate;
	//storage enabled
	private Set		storageEnabledNodeSet;
	//weak nodes
	private Set		weakNodeSet;
	//mbean server host name
	private String		  mbeanServerHost;
    //mbean node
    private String        mbeanNode;
	//alert warning
	private String		alertsWarning;
	//alert critical
	private String		alertsCritical;
	//status code
	private String	  	statusCode;
	//policy info
	private String		policyInfo;
	//policy critical
	private String		policyCritical;
	//policy warning
	private String		policyWarning;
	//policy info URL
	private String	policyInfoURL;
	//policy critical URL
	private String	policyCriticalURL;
	//policy warning URL
	private String	 policyWarningURL;
	//type
	private String		type;
	//alert hidden
	private String    	alertsHidden;
	//policies hidden
	private String    	policiesHidden;
	//escalated incidents
    private String m_escalatedIncidents;
    //warning incidents
    private String m_warningIncidents;
    //critical incidents
    private String m_criticalIncidents;
    //fatal incidents
    private String m_fatalIncidents;
	//incidents hidden
    private String    	m_incidentsHidden;
	//target
    private String    	target;


	/**
	 * The field initializer runs before the constructor body, so the formatter already exists when
	 * the constructor sets its digit limits.
	 */
	private NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

	/**
	 * Setting both the minimum and the maximum to 2 pads and rounds every formatted rate to two
	 * decimals, e.g. 1.5 becomes "1.50".
	 */
	public CoherenceClusterInfo()
	{
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
	}
}
