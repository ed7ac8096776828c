/*
 * Carries the summary of one Coherence service: its name, type, status, domain partition, member
 * node statuses and service configuration models. It also holds cache counts and name lists in
 * four status buckets (up, down, error, unknown), once for the service's caches and once for its
 * participating caches. Each member is a plain setter and getter with no computation or checks, so
 * the bean keeps no link between a count and its list. Whoever fills the bean must set both
 * consistently.
 */
package oracle.sysman.as.coherence.model.service;

import java.util.List;

import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.node.NodeStatusBean;

public class ServiceSummaryBean
{
    
    private String serviceName;
    private String domainPartition;
    private String serviceStatus;
    private String serviceType;
    
    /**
     * One NodeStatusBean per member node; null until setNodeList runs.
     */
    private List<NodeStatusBean> nodeList;

    // total up caches for this service
    private int upCachesCount;
    /**
     * Together with upCachesCount these form the four status counts for the service's caches. Each
     * starts at 0 and is not derived from the size of the matching list.
     */
    private int downCachesCount;
    private int errorCachesCount;
    private int unknownCachesCount;
    
    // up caches list for this service 
    private List<String> upCachesList;
    /**
     * These parallel upCachesList for the other three statuses and are null until set. A count of
     * 2 with a list holding three names is stored exactly as given.
     */
    private List<String> downCachesList;
    private List<String> errorCachesList;
    private List<String> unknownCachesList;

    // total 'up' 'down' and 'error' participating caches for this service
    private int upPartCachesCount;
    /**
     * Counterparts of the cache counts for participating caches; they are tracked separately, so
     * the two groups of totals can differ.
     */
    private int downPartCachesCount;
    private int errorPartCachesCount;
    private int unknownPartCachesCount;

    
    // up 'down' and 'error' participating caches for this service
    private List<String> upPartCachesList;
    /**
     * Name lists for participating caches, matching the counts above bucket by bucket.
     */
    private List<String> downPartCachesList;
    private List<String> errorPartCachesList;
    private List<String> unknownPartCachesList;

    /**
     * Configuration models for the service; null until setSvcCfgModelList runs.
     */
    private List<ServiceConfigModel> svcCfgModelList;
    
    
    public ServiceSummaryBean()
    {
        super();
    }
    
    public void setSvcCfgModelList(List<ServiceConfigModel> svcCfgModelList)
    {
        // The reference is stored as given, so the getter returns the same list and later changes
        // made through either side are visible to both.
        this.svcCfgModelList = svcCfgModelList;
    }

    public List<ServiceConfigModel> getSvcCfgModelList()
    {
        return svcCfgModelList;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceStatus(String serviceStatus)
    {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStatus()
    {
        return serviceStatus;
    }

    public void setNodeList(List<NodeStatusBean> nodeList)
    {
        this.nodeList = nodeList;
    }

    public List<NodeStatusBean> getNodeList()
    {
        return nodeList;
    }

    public void setUpCachesCount(int upCachesCount)
    {
        this.upCachesCount = upCachesCount;
    }

    public int getUpCachesCount()
    {
        return upCachesCount;
    }

    public void setDownCachesCount(int downCachesCount)
    {
        this.downCachesCount = downCachesCount;
    }

    public int getDownCachesCount()
    {
        return downCachesCount;
    }


    public void setErrorCachesCount(int errorCachesCount)
    {
        this.errorCachesCount = errorCachesCount;
    }

    public int getErrorCachesCount()
    {
        return errorCachesCount;
    }

    public void setUnknownCachesCount(int unknownCachesCount)
    {
        this.unknownCachesCount = unknownCachesCount;
    }

    public int getUnknownCachesCount()
    {
        return unknownCachesCount;
    }

    public void setUpCachesList(List<String> upCachesList)
    {
        this.upCachesList = upCachesList;
    }

    public List<String> getUpCachesList()
    {
        return upCachesList;
    }

    public void setDownCachesList(List<String> downCachesList)
    {
        this.downCachesList = downCachesList;
    }

    public List<String> getDownCachesList()
    {
        return downCachesList;
    }

    public void setErrorCachesList(List<String> errorCachesList)
    {
        this.errorCachesList = errorCachesList;
    }

    public List<String> getErrorCachesList()
    {
        return errorCachesList;
    }
    
    public void setUnknownCachesList(List<String> unknownCachesList)
    {
        this.unknownCachesList = unknownCachesList;
    }

    public List<String> getUnknownCachesList()
    {
        return unknownCachesList;
    }
    
    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setDomainPartition(String domainPartition)
    {
        this.domainPartition = domainPartition;
    }

    public String getDomainPartition()
    {
        return domainPartition;
    }

    public void setUpPartCachesCount(int upPartCachesCount)
    {
        this.upPartCachesCount = upPartCachesCount;
    }

    public int getUpPartCachesCount()
    {
        return upPartCachesCount;
    }

    public void setDownPartCachesCount(int downPartCachesCount)
    {
        this.downPartCachesCount = downPartCachesCount;
    }

    public int getDownPartCachesCount()
    {
        return downPartCachesCount;
    }

    public void setErrorPartCachesCount(int errorPartCachesCount)
    {
        this.errorPartCachesCount = errorPartCachesCount;
    }

    public int getErrorPartCachesCount()
    {
        return errorPartCachesCount;
    }

    public void setUnknownPartCachesCount(int unknownPartCachesCount)
    {
        this.unknownPartCachesCount = unknownPartCachesCount;
    }

    public int getUnknownPartCachesCount()
    {
        return unknownPartCachesCount;
    }

    public void setUpPartCachesList(List<String> upPartCachesList)
    {
        this.upPartCachesList = upPartCachesList;
    }

    public List<String> getUpPartCachesList()
    {
        return upPartCachesList;
    }

    public void setDownPartCachesList(List<String> downPartCachesList)
    {
        this.downPartCachesList = downPartCachesList;
    }

    public List<String> getDownPartCachesList()
    {
        return downPartCachesList;
    }

    public void setErrorPartCachesList(List<String> errorPartCachesList)
    {
        this.errorPartCachesList = errorPartCachesList;
    }

    public List<String> getErrorPartCachesList()
    {
        return errorPartCachesList;
    }

    public void setUnknownPartCachesList(List<String> unknownPartCachesList)
    {
        this.unknownPartCachesList = unknownPartCachesList;
    }

    public List<String> getUnknownPartCachesList()
    {
        return unknownPartCachesList;
    }
}
