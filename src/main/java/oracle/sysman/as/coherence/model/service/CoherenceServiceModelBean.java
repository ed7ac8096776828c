/*
 * Page-flow-scoped model behind the view of one Coherence service. setParams records the target,
 * service and domain partition, gets the service business object (serviceBO) from BOFactoryBean
 * and applies any saved metric preferences. collectTopMetricsForTarget and
 * collectServiceSummaryData then query serviceBO and keep the results in perfDataMap and
 * serviceSummaryBean, which the page reads through getters. setPreferredMetricMap has to run
 * before setParams for the preferences to apply. reqTgtType has to be set, through that map or
 * setReqTgtType, before collectTopMetricsForTarget, because that method calls equals on it.
 */
package oracle.sysman.as.coherence.model.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.IServiceBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CoherenceServiceModelBean extends GenericCoherenceModel 
{
	private String targetName;
	private String targetType;
	private String serviceName;

        private String domainPartition;
        /**
         * Expression path at which the page flow scope exposes this bean.
         */
        public static final String BEAN_NAME =
                  "pageFlowScope."+"emas_coherence_serviceModelBean";
        public static final LoggerWrapper m_log =
                new LoggerWrapper(CoherenceServiceModelBean.class);
        private ServiceSummaryBean serviceSummaryBean;
        private String regionId = null;
        /**
         * Saved chart choice read by setParams under the keys SEL_METRIC, SEL_TGT_TYPE,
         * SEL_SORT_ORDER and SEL_DISPLAY_METRIC.
         */
        private Map<String, String> preferredMetricMap = null;
        private String metricName;
        private String displayMetricName;
        private String sortOrder = null;
        private String reqTgtType;
        /**
         * Performance data taken from the top-chart bean. It keeps its previous contents when a
         * fetch fails.
         */
        private Map perfDataMap = null;
        private boolean isPartitioned = false;
        /**
         * Built in setParams and rebuilt in getIsFederatedService. It stays null when the factory
         * call fails on the first attempt, and the collect methods dereference it.
         */
        private IServiceBO serviceBO = null;
        private boolean isManaged = false;
        /**
         * Service type value that getIsFederatedService compares against, with exact,
         * case-sensitive matching.
         */
        private static final String FEDERATED_CACHE = "FederatedCache";
	
	public CoherenceServiceModelBean()
	{
            super();
	}
	         
        public void initModel()
        {
            super.initializeData();
        }
        
        /**
         * Must run before the collect methods, because it sets serviceBO and the connection they
         * depend on. Partitioning counts as on only for a non-blank partition, so a partition of "
         * " is treated like null.
         */
        public void setParams(String tgtName, String tgtType, String service, String domainPartition)
        {
            targetName = tgtName;
            targetType = tgtType;
            serviceName = service;
            this.domainPartition = domainPartition;
            // isPartitioned is recomputed on every call, so a later call with no partition
            // resets it to false.
            isPartitioned = false;
            if(this.domainPartition != null && this.domainPartition.trim().length() > 0){
                isPartitioned = true;
            }

            // Managed status comes from the target name and type just stored, which is why this
            // call follows the assignments above.
            isManaged = CoherenceUtil.isManagedCluster(getTargetName(), getTargetType());
            try{
                TargetInstance target = super.getTargetInstance(targetName, targetType);
                serviceBO =
                (IServiceBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence_service", target);
            }
            catch(Exception e){
               m_log.error("Error while initializing the Service Model Bean",e);
            }
            // conn is a field inherited from GenericCoherenceModel. It is refreshed on every
            // setParams call.
            conn = getConnection();
            // Preferences apply only when SEL_METRIC is present. Without that key, the metric,
            // target type, sort order and display name from earlier calls stay. Any of the other
            // three keys that is absent sets its field to null.
            if (preferredMetricMap != null && !preferredMetricMap.isEmpty() && preferredMetricMap.containsKey("SEL_METRIC")) {
               metricName = preferredMetricMap.get("SEL_METRIC");
               reqTgtType = preferredMetricMap.get("SEL_TGT_TYPE");
               sortOrder = preferredMetricMap.get("SEL_SORT_ORDER");
               displayMetricName = preferredMetricMap.get("SEL_DISPLAY_METRIC");
           }        
        }

    /* Fetches all metric values which are used to populate the top charts */
    public void collectTopMetricsForTarget() {
            // Default metric group for cache metrics. It is swapped for the partition group only
            // when the bean is partitioned and the requested type is
            // oracle_coherence_cache_partition.
            String cachePerfMetricGroup = "COH_CACHE_CacheUsage";
            String queryPartition = domainPartition;
            if(isPartitioned && reqTgtType.equals("oracle_coherence_cache_partition")){
                cachePerfMetricGroup = "COH_CACHE_PARTITION_CacheUsage";
            }
            else {
                // Clears the partition for this query only; the bean keeps its partition for
                // later calls such as collectServiceSummaryData.
                queryPartition = null;
            }
            // Maps a metric name to its metric group. Both network rates share one group.
            HashMap<String, String> nodeMetricsMap = new HashMap<String, String>();
            nodeMetricsMap.put("ReceiveSuccessRate", "COH_NODE_NetworkHealth");
            nodeMetricsMap.put("SendSuccessRate", "COH_NODE_NetworkHealth");
            nodeMetricsMap.put("CPUPercentage", "COH_NODE_CPUUtil");
            
            HashMap<String, String> cacheMetricsMap = new HashMap<String, String>();
            cacheMetricsMap.put("DeltaHitGetsRatio", cachePerfMetricGroup);
            cacheMetricsMap.put("CacheMissesDelta", cachePerfMetricGroup);
            cacheMetricsMap.put("TotalGetsDelta", cachePerfMetricGroup);


            
            // A blank or missing metric defaults to CPUPercentage. The default is written back
            // into the field, so later calls and getMetricName see it.
            if(metricName == null || metricName.trim().length() == 0){
                metricName = "CPUPercentage";
            }
            
            if(sortOrder == null || sortOrder.trim().length() == 0){
                sortOrder = "desc";
            }
            
            // The sign of topHowMany carries the sort order: "desc" gives 10 and "asc" gives -10.
            // Any other value, such as "ASC", keeps 10 because equals is case-sensitive.
            int topHowMany = 10;
            if(sortOrder.equals("asc")){
                topHowMany = -1 * topHowMany;
            }
           
            // Stays "" when the metric does not belong to the requested type. For example, type
            // oracle_coherence_node with DeltaHitGetsRatio sends an empty group to the query.
            String metricGroup = "";
            if((reqTgtType.equals("oracle_coherence_cache") 
                || reqTgtType.equals("oracle_coherence_cache_partition")) && cacheMetricsMap.containsKey(metricName))
            {
                metricGroup = cacheMetricsMap.get(metricName);   
            }else if(reqTgtType.equals("oracle_coherence_node") && nodeMetricsMap.containsKey(metricName))
            {
                metricGroup = nodeMetricsMap.get(metricName);   
            }            
            
            // m_duration is an inherited field. It is overwritten here so the query bean below
            // receives this value.
            m_duration = -9999;
            
            List<String> metricList = new ArrayList<String>();
            metricList.add(metricName);    
            
            CoherenceHomeQueryBean queryBean = new CoherenceHomeQueryBean();
            queryBean.setDuration(m_duration);
            queryBean.setMetricGroupName(metricGroup);
            queryBean.setMetricList(metricList);
            queryBean.setReqTargetType(reqTgtType);
            queryBean.setSortOrder(sortOrder);
            queryBean.setTopHowMany(topHowMany);
            queryBean.setServiceName(serviceName);
            queryBean.setDomainPartition(queryPartition);
           
            // Failures are logged and swallowed, so the page keeps the old perfDataMap.
            try {
                ServiceTopChartBean bean = serviceBO.getServiceTopChartsBean(queryBean);                
                perfDataMap = bean.getPerformanceDataMap();
            } catch (Exception e) {
                m_log.error("Error while getting the Service Top Charts", e);
            }

         // The log line carries the metric actually queried, including any default filled in
         // above.
         logTimeStamp("CoherenceServiceModelBean::collectTopMetricsForTarget END -- "+metricName);
    }
    /**
     * Uses the bean's selected partition, and throws if serviceBO
     * was never built.
     */
    public void collectServiceSummaryData() {


        final ServiceQueryBean queryBean = new ServiceQueryBean();
        queryBean.setServiceName(serviceName);
        queryBean.setTargetName(targetName);
        queryBean.setDomainPartition(domainPartition);
		// Replaces serviceSummaryBean with each call, with no catch, so any exception from the
		// business object reaches the caller.
		serviceSummaryBean = serviceBO.getServiceSummaryBean(queryBean);   

    }

    /**
     * Getter-style name so the page can bind to it. Each call rebuilds serviceBO first and then
     * compares the reported service type with FederatedCache, returning false for any other type.
     */
    public boolean getIsFederatedService(){
        boolean isFederatedService = false;
        try{
            TargetInstance target = super.getTargetInstance(targetName, targetType);
            serviceBO =
            (IServiceBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence_service", target);
        }
        catch(Exception e){
           m_log.error("Error while initializing the Service Model Bean",e);
        }
        // The domain partition stored by setParams scopes the type lookup.
        String serviceType = serviceBO.getServiceType(serviceName, domainPartition);
        if(serviceType.equals(FEDERATED_CACHE)){
          isFederatedService  = true;       
        }
        return isFederatedService;
    }

	@Override
	public void setTargetName(String targetName){
	this.targetName = targetName;
	}

		@Override
		public String getTargetName(){
		return this.targetName;
		}

		@Override
		public void setTargetType(String targetType){
		this.targetType = targetType;
		}

		@Override
		public String getTargetType(){
		return this.targetType;
		}

		public void setServiceName(String serviceName){
		this.serviceName = serviceName;
		}

		public String getServiceName(){
		return this.serviceName;
                }

		public void setServiceSummaryBean(ServiceSummaryBean serviceSummaryBean) {
			this.serviceSummaryBean = serviceSummaryBean;
		}

		public ServiceSummaryBean getServiceSummaryBean() {
			return serviceSummaryBean;
		}

                public void setRegionId(String regionId) {
                    this.regionId = regionId;
                }

                public String getRegionId() {
                    return regionId;
                }

                /**
                 * Must be called before setParams, since only setParams copies the map's values
                 * into the metric fields.
                 */
                public void setPreferredMetricMap(Map<String, String> preferredMetricMap) {
                    this.preferredMetricMap = preferredMetricMap;
                }

                public Map<String, String> getPreferredMetricMap() {
                    return preferredMetricMap;
                }

            public void setPerfDataMap(Map perfDataMap) {
                this.perfDataMap = perfDataMap;
            }

            public Map getPerfDataMap() {
                return perfDataMap;
            }

            public void setMetricName(String metricName) {
                this.metricName = metricName;
            }

            public String getMetricName() {
                return metricName;
            }

            public void setDisplayMetricName(String displayMetricName) {
                this.displayMetricName = displayMetricName;
            }

            public String getDisplayMetricName() {
                return displayMetricName;
            }

            public void setReqTgtType(String reqTgtType) {
                this.reqTgtType = reqTgtType;
            }

            public String getReqTgtType() {
                return reqTgtType;
            }


        public void setDomainPartition(String domainPartition) {
            this.domainPartition = domainPartition;
        }

        public String getDomainPartition() {
            return domainPartition;
        }

    public void setIsManaged(boolean isManaged) {
        this.isManaged = isManaged;
    }

    /**
     * Boolean getter for the isManaged property, whose value setParams computes from the target.
     */
    public boolean isIsManaged() {
        return isManaged;
    }
}
