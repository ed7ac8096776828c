/*
 * Works out which cluster and service a services table is about from the page's target, then asks
 * a Coherence business object for the table rows. initializeData sets the association, cluster
 * name and service name by target type: a cluster target names itself as the cluster, while other
 * types read the ServiceName and ClusterName properties of their target instance. getServices
 * packs these fields, plus the optional service filter, into a CoherenceDetailsQueryBean for the
 * oracle_coherence business object. initializeData should therefore run before getServices and the
 * correlated getters, which read the fields it sets.
 */
package oracle.sysman.as.coherence.model.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.ICoherenceBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.ServiceDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * View model for the services table of a cluster or of a cache target.
 */
public class ServiceDetailsModelBean extends GenericCoherenceModel {

	public static final String BEAN_NAME = 
			"viewScope."+"emas_model_coherence_serviceDetailsModel";
	
    

	private String m_serviceName;
	/**
	 * Association name sent with the query; only cluster and cache targets get one here.
	 */
	private String m_association;
	private ServiceDetailsDAO m_serviceDetailsDAO;
	private String m_clusterName;
	private String m_correlatedTargetName;
	private String m_correlatedTargetType;
	private String header;
	/**
	 * Optional filter of service names, sent with filteredTargetType so the business object can
	 * narrow the rows.
	 */
	private List<String> serviceList;
        private String filteredTargetType;

	private static final LoggerWrapper m_log = 
			new LoggerWrapper(ServiceDetailsModelBean.class);

	public ServiceDetailsModelBean() {
	            super();
	}

	@Override
	public void initializeData() {
            m_log.debug("++++++++++++++ Initialized ServiceDetailsModelBean class +++++++++++++++++");
	            super.initializeData();
	            // For a cluster, the target itself is the cluster, so no target property lookup is
	            // needed.
	            if(getTargetType()!=null && getTargetType().equals(
	                    "oracle_coherence")){
	                  m_association = 
	                    "app_composite_contains";
	                  m_clusterName = getTargetName();
	            } else if(getTargetType() != null){
	                // Only a cache gets deployed_on; any other non-cluster type keeps its earlier
	                // association (null on a new bean) but still has its properties read.
	                if(getTargetType().equals(
	                        "oracle_coherence_cache"))
	                    m_association = 
	                            "deployed_on";
	                try{
	                    TargetManager tgtManager =  TargetManager.getInstance();
	                    TargetInstance tgtInst = 
	                        tgtManager.getTargetInstance(getTargetName(),getTargetType());
	                    // A service name set earlier through setServiceName is kept rather than
	                    // overwritten.
	                    if(m_serviceName == null)
	                        m_serviceName = 
	                            tgtInst.getProperty("ServiceName");
	                    // ClusterName is overwritten on every successful lookup, unlike the
	                    // service name above, so a value given to setClusterName does not survive
	                    // initializeData.
	                    m_clusterName = 
	                        tgtInst.getProperty("ClusterName");
	                    
	                } catch (TargetException te) {
	                    // After a failed lookup the names keep their earlier values, and the
	                    // header is still built below.
	                    m_log.error("Target not found for : " + getTargetName() 
	                    		+ " : " + getTargetType(),te);
	                }
	            }
	            
	            m_serviceDetailsDAO = new ServiceDetailsDAO();                                    
	            createHeader();
	}

        public void setServiceList(List<String> serviceList) {
            this.serviceList = serviceList;
        }

        public List<String> getServiceList() {
            return serviceList;
        }

    public void setFilteredTargetType(String filteredTargetType) {
        this.filteredTargetType = filteredTargetType;
    }

    public String getFilteredTargetType() {
        return filteredTargetType;
    }

    /**
     * If the target lookup fails, getServices returns an empty list.
     */
    public List<ServiceInfo> getServices()
      {
         ICoherenceBO bo = null;
         // A TargetException from the inherited target lookup ends the call with a new empty list,
         // so callers get an empty table rather than an exception.
         try{
             TargetInstance target  = getTargetInstance();       
             bo =  BOFactoryBean.getCoherenceBOBean(
                "oracle_coherence", target);
         }
         catch(TargetException e){
            m_log.error("Error in fetching node details",e);
            return new ArrayList<ServiceInfo>();
         }
         CoherenceDetailsQueryBean queryBean = new CoherenceDetailsQueryBean();
         queryBean.setAssociation(m_association);
         queryBean.setTargetName(getTargetName());
         queryBean.setTargetType(getTargetType());
         // Both filter values may be null when no filter was set; they are passed on unchanged.
         queryBean.setFilteredTargets(serviceList);
         queryBean.setFilteredTargetType(filteredTargetType); 
         Map<String , String> serviceDetails = new HashMap<String , String>();
         // m_clusterName and m_serviceName may be null when initializeData found no target.
         serviceDetails.put("ClusterName", m_clusterName);
         serviceDetails.put("ServiceName",m_serviceName);
         queryBean.setTargetProperties(serviceDetails);
        
         // The business object's list is returned as is, with no copy and no null check.
         List<ServiceInfo> serviceTableData = bo.getServices(queryBean);
        return serviceTableData;
       }


	public void setServiceName(String m_serviceName) {
		this.m_serviceName = m_serviceName;
	}

	public String getServiceName() {
		return m_serviceName;
	}

	public void setCorrelatedTargetName(String m_correlatedTargetName) {
		this.m_correlatedTargetName = m_correlatedTargetName;
	}

	/**
	 * This getter overwrites the field on each call, so a value given to the setter is not kept. A
	 * cache maps to its cluster.
	 */
	public String getCorrelatedTargetName() {
		// m_clusterName comes from initializeData, so for a cache target read before it runs, this
		// returns null. Example: cache target in cluster C gives C, and cluster target T gives T.
		if (getTargetType() != null
				&& getTargetType().equals("oracle_coherence_cache"))
			m_correlatedTargetName = m_clusterName;
		else
			m_correlatedTargetName = getTargetName();
		return m_correlatedTargetName;
	}

	public void setCorrelatedTargetType(String m_correlatedTargetType) {
		this.m_correlatedTargetType = m_correlatedTargetType;
	}

	/**
	 * Same as the name: the setter value is replaced on read, and a cache maps to the
	 * oracle_coherence type.
	 */
	public String getCorrelatedTargetType() {
		if (getTargetType() != null
				&& getTargetType().equals("oracle_coherence_cache"))
			m_correlatedTargetType = "oracle_coherence";
		else
			m_correlatedTargetType = getTargetType();
		return m_correlatedTargetType;
	}

	public void setClusterName(String m_clusterName) {
		this.m_clusterName = m_clusterName;
	}

	public String getClusterName() {
		return m_clusterName;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeader() {
		return header;
	}

	/**
	 * Runs at the end of every initializeData, so the header resets to the ALL_SERVICES_DEFAULT
	 * resource text and replaces any value given to setHeader.
	 */
	private void createHeader() {
		header = CoherenceUtil.getResourceString("ALL_SERVICES_DEFAULT");
	}
}
