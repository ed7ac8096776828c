/*
 * Builds a tree of one Oracle Service Bus service and the services and endpoints it depends on,
 * for display through a Trinidad tree model. initializeData must run first: it defaults the time
 * period, loads the message bundle and reads the metadata format, and then getDataFromRepos fills
 * the tree from the repository. The loader reads status and endpoint rows and sorts the service
 * keys by type. It then fetches performance metrics per type and builds OSBReferenceNode objects:
 * one root for the selected service, a child for each other dependent service, and grandchild
 * nodes for endpoint URIs split by extractEndpointWeightURI. The metadataVersionNew flag is shared
 * by the loader, the column getters and the inner metric class, and picks the new or old metric
 * column names. getWsdlUrl returns a WSDL link and also stores the endpoint URL in a field, which
 * the loader then copies into nodes.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.beans.IntrospectionException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBMetric;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class OSBReferencesModel extends EMObject {
	/**
	 * Expression key that places this model in page flow scope.
	 */
	public final static String BEAN_NAME = "pageFlowScope.emai_gc_osb_regions_OSBReferencesModel";
	
	private static Logger s_log = Logger.getLogger(OSBReferencesModel.class);
	
	/**
	 * Root list of the tree. It stays null until getDataFromRepos finds a row for the selected
	 * service, and it holds at most one node.
	 */
	private List<OSBReferenceNode> osbReferenceParent = null;
	private String m_targetName;
	private String m_targetType;
	private String m_serviceId;
	private String m_serviceType;
	private String entityName;
	private String entityType;
	private ResourceBundle sdkRB;
	private String timePeriod;
	private String endPointUrl;
	private String path;
	/**
	 * List the tree model is built over. It is cached on the first getModel call, so a later
	 * reload of osbReferenceParent is not seen until setListInstance is called again.
	 */
	private Object instanceReferences = null;
	private TreeModel modelReferences = null;
	/**
	 * True selects the errorStat.rate and countStat.rate columns; false selects failureRate and
	 * Throughput. initializeData sets it from the repository.
	 */
	private boolean metadataVersionNew = true;;
	private String metricColumnError;
	private String metricColumnMessages;
	private String metricColumnAvgResTime;
	
	
	public void initializeData() {
		s_log.info("Inside OSBReferencesModel initializeData : targetName and targetType and entityName and entityType : " + getTargetName() +" : "+getTargetType() +" : " +getEntityName() +" : "+getEntityType(), new Object[0]);
		// A missing period defaults to "1 Day", and this value is copied into the root node built
		// by the loader.
		if(getTimePeriod() == null) {
			timePeriod = "1 Day";
		}
		// Loaded before getDataFromRepos, which uses it to build the status description of every
		// node.
		sdkRB = getSDKBundle();
		//check whether the service metadata is stored in new or old format
		metadataVersionNew = OSBUtil.getMetaVersion(getTargetName(), getTargetType(), getConnection());
		// Order matters: the flag read above decides which metric keys the loader reads, and
		// initializemetricColumns reads the same flag afterwards.
		getDataFromRepos(getTargetName(), getConnection());
		initializemetricColumns();
	}
	
	/**
	 * Exposes column names that match the metadata format, so pages read the same keys the loader
	 * used. avgStat is the same in both formats.
	 */
	public void initializemetricColumns() {
		if (metadataVersionNew) {
			setMetricColumnError("errorStat.rate");
			setMetricColumnMessages("countStat.rate");
		} else {
			setMetricColumnError("failureRate");
			setMetricColumnMessages("Throughput");
		}
		setMetricColumnAvgResTime("avgStat"); 
	}
	
	/**
	 * Wraps the cached list in a new ChildPropertyTreeModel on each call, walking each node's
	 * "children" property. The first call caches the root list, so getDataFromRepos must have run
	 * first, or the cached value is null.
	 */
	public TreeModel getModel() throws IntrospectionException {
		s_log.info("OSBReferencesModel: getModel()", new Object[0]);
		 if (instanceReferences == null)
	        {
			 setListInstance(getOsbReferenceParent());
			 s_log.info("setListInstance: Called", new Object[0]);
	        }
			modelReferences = new ChildPropertyTreeModel(instanceReferences,
	                "children");
			return modelReferences;
	}
	
	 /**
	  * Replaces the list the tree is built from and drops the current model, so the next getModel
	  * call wraps the new list.
	  */
	 public void setListInstance(List instance)
	    {
	        s_log.info("OSBReferencesModel: setListInstance()", new Object[0]);
	        instanceReferences = instance;
	        modelReferences = null;
	    }
	
	public void setMetricColumnError(String metricColumnError) {
		this.metricColumnError = metricColumnError;
	}

	public String getMetricColumnError() {
		return metricColumnError;
	}

	public void setMetricColumnMessages(String metricColumnMessages) {
		this.metricColumnMessages = metricColumnMessages;
	}

	public String getMetricColumnMessages() {
		return metricColumnMessages;
	}

	public void setMetricColumnAvgResTime(String metricColumnAvgResTime) {
		this.metricColumnAvgResTime = metricColumnAvgResTime;
	}

	public String getMetricColumnAvgResTime() {
		return metricColumnAvgResTime;
	}
	
	
	/**
	 * Describes one metric group for OSBUtil.getMetricFromRepos: the group name given to the
	 * constructor, columns chosen by the outer model's metadataVersionNew flag, and key pairs from
	 * OSBReferenceNode.KEY_METRICS. As an inner class it reads the flag each time getMetricColumns
	 * is called.
	 */
	public class OSBReferencesPerfMetric implements OSBMetric {
		String _metricGroupName = null;

		public OSBReferencesPerfMetric(String metricName) {
			s_log.info("OSBReferencesPerfMetric initialized", new Object[0]);
			_metricGroupName = metricName;
		}

		public String getMetricName() {
			return _metricGroupName;
		}

		public String[] getMetricColumns() {
			if(metadataVersionNew) {
				return OSBReferenceNode.METRIC_LIST;	
			} else {
				return OSBReferenceNode.METRIC_LIST_OLD;
			}
		}

		/**
		 * Each KEY_METRICS row gives a key in element 0 and a value in element 1. The
		 * LinkedHashMap keeps the rows in array order, and a repeated key keeps its first position
		 * but takes the later value.
		 */
		public LinkedHashMap<String, String> getMetricKeyValues() {

			// mapping between the key metric names and their values
			LinkedHashMap<String, String> keyNameValues = new LinkedHashMap<String, String>();
			for (int i = 0; i < OSBReferenceNode.KEY_METRICS.length; i++) {
				keyNameValues.put(OSBReferenceNode.KEY_METRICS[i][0],
						OSBReferenceNode.KEY_METRICS[i][1]);
			}
			return keyNameValues;
		}
	}
	
	/**
	 * Loads the selected service and its dependents into osbReferenceParent. It queries status and
	 * string metrics, sorts the keys by service type, fetches metrics per type, reads the target
	 * status, then builds the root and its children. Any exception is logged and swallowed, which
	 * leaves whatever had been built so far.
	 */
	private void getDataFromRepos(String targetName, Connection conn) {
		s_log.info("Inside OSBReferencesModel: getDataFromRepos()", new Object[0]);
		List<String> paramList1 = null;
		// These columns are read as strings, matching the str_val branch of both queries below.
		List<String> strMetricColumns = Arrays.asList("protocol","endpointURI", "loadBalanceAlgo");
		Map<String, String> perfMetricRows = new HashMap<String, String>();
		Map proxyServiceMap = new HashMap();
		Map businessServiceMap = new HashMap();
		Map pipelineServiceMap = new HashMap();
		Map splitJoinServiceMap = new HashMap();
		OSBReferenceNode childObject = null;
		OSBReferenceNode rnObject = null;
		String key = null;
		Set s = null;
		Iterator iter_map = null;

		ArrayList<OSBReferenceNode> osbReferenceChildren = null;
		ArrayList<OSBReferenceNode> osbReferenceEndPointURI = null;
		Map row = null;
		Map dependentServiceMap = null;
		String serviceType = null;
		m_targetName = getTargetName();
		if(m_targetName == null) {
			s_log.info("TargetName is Null", new Object[0]);
		}
		m_targetType = getTargetType();
		if(m_targetType == null) {
			s_log.info("TargetType is Null", new Object[0]);
		}
		m_serviceId = getEntityName();
		try {
			
			// Proxies, pipelines and split-joins use a union that returns status and metadata rows
			// for the service itself and for each service listed as its dependentServiceId in
			// ProxyServiceDependency. Business services read only their own rows. Each bind list
			// is built to match its query's placeholders in order.
			if (getEntityType().equals("osb_proxy_service") ||
					getEntityType().equals("osb_pipeline") || getEntityType().equals("osb_splitjoin")) {
				paramList1 = buildBindParametersForQuery(true);
				dependentServiceMap = OSBUtil.getDataFromRepos(
						"select rm1.metric_key_value, rm1.value val, null str_val, rm1.metric_column_name "
								+ "from gc_metric_values_latest rm1 "
								+ "where  rm1.entity_name = ?  and rm1.entity_type = ?  and rm1.metric_group_name in (?) "
								+ " and rm1.metric_column_name in('svcStatus') and ( rm1.metric_key_value in  (select rm2.value from gc_metric_str_values_latest rm2 "
								+ "where rm2.entity_name = ?  " + "and rm2.entity_type = ? "
								+ "and rm2.metric_group_name = 'ProxyServiceDependency' "
								+ "and rm2.metric_column_name = 'dependentServiceId'  " + " and rm2.KEY_PART_1 = ? )  "
								+ "or rm1.metric_key_value = ? )  "

								+ "union "
								+ "select rm1.metric_key_value, null val, rm1.value str_val, rm1.metric_column_name "
								+ "from gc_metric_str_values_latest rm1  "
								+ "where  rm1.entity_name = ? and rm1.entity_type = ? and rm1.metric_group_name in (?) " + " and rm1.metric_column_name in('endpointURI','protocol','loadBalanceAlgo') "
								+ "and ( rm1.metric_key_value in (select rm2.value from gc_metric_str_values_latest rm2" 
								+ " where rm2.entity_name = ? " + " and rm2.entity_type = ?  " 
								+ "   and rm2.metric_group_name = 'ProxyServiceDependency'  "+ "  and rm2.metric_column_name = 'dependentServiceId'" 
								+ " and rm2.KEY_PART_1 = ? ) or rm1.metric_key_value = ? )",
								paramList1, strMetricColumns, conn);
			} else if(getEntityType().equals("osb_business_service")) {
				paramList1 = buildBindParametersForQuery(false);
				dependentServiceMap = OSBUtil.getDataFromRepos(
						"select rm1.metric_key_value, rm1.value val, null str_val, rm1.metric_column_name "
								+ "from gc_metric_values_latest rm1 "
								+ "where  rm1.entity_name = ?  and rm1.entity_type = ?  and rm1.metric_group_name in (?) "
								+ " and rm1.metric_column_name in('svcStatus') and rm1.metric_key_value = ? "
								+ "union "
								+ "select rm1.metric_key_value, null val, rm1.value str_val, rm1.metric_column_name "
								+ "from gc_metric_str_values_latest rm1  "
								+ "where  rm1.entity_name = ? and rm1.entity_type = ? and rm1.metric_group_name in (?) " + " and rm1.metric_column_name in('endpointURI','protocol','loadBalanceAlgo') "
								+ "and rm1.metric_key_value = ? ",
								paramList1, strMetricColumns, conn);
			}
			
			// Each returned service key is filed into a per-type map by OSBUtil.checkServiceType.
			// A key of any other type lands in no map and gets no performance metrics.
			s = dependentServiceMap.keySet();
			iter_map = s.iterator();
			String metric = null;
			while (iter_map.hasNext()) {
				key = (String) iter_map.next();
				serviceType = OSBUtil.checkServiceType(key);
				if(serviceType.equals("osb_proxy_service")) {
					proxyServiceMap.put(key, serviceType);
				} else if(serviceType.equals("osb_business_service")) {
					businessServiceMap.put(key, serviceType);
				} else if(serviceType.equals("osb_pipeline")) {
					pipelineServiceMap.put(key, serviceType);
				} else if(serviceType.equals("osb_splitjoin")) {
					splitJoinServiceMap.put(key, serviceType);
				}
				
			}
			
			// There is one metrics lookup per service type, each against its own metric group.
			// Each result maps a service id to a map from metric column name to value.
			Map<String,Map<String, String>> proxyPerfMetricRows = OSBUtil.getMetricFromRepos(
					new OSBReferencesPerfMetric("ProxyServices_TC"), m_targetName,
					m_targetType, proxyServiceMap, 0);

			Map<String,Map<String, String>> businessPerfMetricRows = OSBUtil.getMetricFromRepos(
					new OSBReferencesPerfMetric("BusinessServices_TC"), m_targetName,
					m_targetType, businessServiceMap, 0);
			
			Map<String,Map<String, String>> pipelinePerfMetricRows = OSBUtil.getMetricFromRepos(
					new OSBReferencesPerfMetric("Pipeline_TC"), m_targetName,
					m_targetType, pipelineServiceMap, 0);
			
			Map<String,Map<String, String>> splitJoinPerfMetricRows = OSBUtil.getMetricFromRepos(
					new OSBReferencesPerfMetric("Splitjoin_TC"), m_targetName,
					m_targetType, splitJoinServiceMap, 0);
			
			// A target status of 1 counts as up. Any other value marks every node down and is
			// passed on as the instance status. With no status entry, statusUp stays true and
			// statusInstance stays null. A non-numeric status makes parseInt throw, and the outer
			// catch then ends the load.
			Map<String,String> statusTargetMap = OSBUtil.getTargetStatus(getTargetName(), getTargetType(), getConnection());
			String statusTarget = null;
			String statusInstance = null;
			boolean statusUp = true;
				if(statusTargetMap.get("status") != null) {
					  statusTarget = statusTargetMap.get("status").toString();
					  
					  if(Integer.parseInt(statusTarget) == 1) {
						  statusUp = true; 
						  
					  } else {
						  statusInstance = statusTarget;
						  statusUp = false;
					  }
				}
			// The root is built only when the selected service came back in the query; otherwise
			// osbReferenceParent stays null.
			if(dependentServiceMap.get(m_serviceId) != null) {
				row = (HashMap) dependentServiceMap.get(m_serviceId);
				osbReferenceParent = new ArrayList<OSBReferenceNode>();
				osbReferenceChildren = new ArrayList<OSBReferenceNode>();
				osbReferenceEndPointURI = new ArrayList<OSBReferenceNode>();
				//start data populate
				
				//proxy data populate
				OSBReferenceNode populateDataProxy = new OSBReferenceNode();
				// createInstance builds the node from the query row and the target status. The
				// lines that follow fill in the ids, the period and the status text.
				rnObject = populateDataProxy.createInstance(row, statusUp, statusInstance);
				rnObject.setServiceId(m_serviceId);
				rnObject.setEntityName(m_serviceId);
				rnObject.setTimePeriod(timePeriod);
				rnObject.setStatusDesc(OSBUtil.getStatusDescription(sdkRB, rnObject.getStatus()));
				//Aggregate information not added for Proxy Service
				
				//metrics values
				rnObject.setMetricCheck(true);
				// The root is marked non-navigable, while children are marked "business".
				rnObject.setNavigationCheck("no_navigation");
				serviceType = OSBUtil.checkServiceType(m_serviceId);
				
				// The root's metrics come from the map of its own type. If the type matches none
				// of the four, perfMetricRows stays the empty map created earlier, and no metric
				// setter runs.
				if(serviceType.equals("osb_proxy_service")) {
					perfMetricRows = proxyPerfMetricRows.get(m_serviceId);
				} else if(serviceType.equals("osb_business_service")) {
					perfMetricRows = businessPerfMetricRows.get(m_serviceId);
				} else if(serviceType.equals("osb_pipeline")) {
					perfMetricRows = pipelinePerfMetricRows.get(m_serviceId);
				} else if(serviceType.equals("osb_splitjoin")) {
					perfMetricRows = splitJoinPerfMetricRows.get(m_serviceId);
				}
				
				rnObject.setEntityType(serviceType);
				if(perfMetricRows != null) {
					// Values are read under the column names of the current metadata format. An
					// absent value leaves the node's field as createInstance set it.
					if(metadataVersionNew) {
							if (perfMetricRows.get("errorStat.rate") != null){
								rnObject.setError(OSBUtil.convertIntoDouble(perfMetricRows.get("errorStat.rate"), "errorStat.rate"));
							}
							if (perfMetricRows.get("countStat.rate") != null){
								rnObject.setMessages(OSBUtil.convertIntoDouble(perfMetricRows.get("countStat.rate"), "countStat.rate"));
							}
					} else {
						if (perfMetricRows.get("failureRate") != null){
							rnObject.setError(OSBUtil.convertIntoDouble(perfMetricRows.get("failureRate"), "failureRate"));
						}
						if (perfMetricRows.get("Throughput") != null){
							rnObject.setMessages(OSBUtil.convertIntoDouble(perfMetricRows.get("Throughput"), "Throughput"));
						}
					}
					
					if (perfMetricRows.get("avgStat") != null) {
						rnObject.setAvgResTime(OSBUtil.convertIntoDouble(perfMetricRows.get("avgStat"), "avgStat"));
					}
				}
				
				rnObject.setTargetName(getTargetName());
				rnObject.setTargetType(getTargetType());
				
				// For a proxy, getWsdlUrl is called for its side effect on endPointUrl, which is
				// then copied to the node. Pipelines and split-joins take endPointUrl as it
				// currently stands. A business service instead gets one child node per endpoint in
				// its endpointURI string.
				if(serviceType.equals("osb_proxy_service")) {
					getWsdlUrl(getTargetName(), getTargetType(), rnObject.getEntityType(),null,rnObject.getPath(), null, getBundle());
					rnObject.setEndPointURI(endPointUrl);
				}else if(serviceType.equals("osb_pipeline") || serviceType.equals("osb_splitjoin")) {
					rnObject.setEndPointURI(endPointUrl);
				} else if(serviceType.equals("osb_business_service")) {
					rnObject.setEndPointURI("");
					rnObject.setWeight("");
					String pathURI = rnObject.getPath();
					if(row.get("endpointURI") != null) {
						String endPointURI = row.get("endpointURI").toString();
						osbReferenceChildren = extractEndpointWeightURI(endPointURI, pathURI);
					} 
				}
				
				// setChildren receives the same list object that the loop below appends to, so
				// dependent services appear under the root. For a business service they join its
				// endpoint nodes.
				osbReferenceParent.add(rnObject);
				
				rnObject.setChildren(osbReferenceChildren);
				//remove entry for the selected service from repos data for processing other child entries
				dependentServiceMap.remove(m_serviceId);
				
				//end data populate
				
			}
		
			// Each key still in the map is a dependent service and becomes a child of the root.
			Iterator iter = dependentServiceMap.keySet().iterator();

			while (iter.hasNext())  {
				String serviceId = (String) iter.next();
				row = (HashMap) dependentServiceMap.get(serviceId);
			
				//start data populate
				childObject = new OSBReferenceNode();
				OSBReferenceNode populateDataBusiness = new OSBReferenceNode();
				
				childObject = populateDataBusiness.createInstance(row, statusUp, statusInstance);
				childObject.setServiceId(serviceId);
				childObject.setEntityName(serviceId);
				childObject.setTargetName(getTargetName());
				childObject.setTargetType(getTargetType());
				// Children are marked "business" for navigation whatever their service type.
				childObject.setNavigationCheck("business");
				childObject.setStatusDesc(OSBUtil.getStatusDescription(sdkRB, childObject.getStatus()));
				// Reset so that a service whose type matches none of the four maps does not reuse
				// the previous iteration's metrics.
				perfMetricRows = null;
				serviceType = OSBUtil.checkServiceType(serviceId);
				if(serviceType.equals("osb_proxy_service")) {
					perfMetricRows = proxyPerfMetricRows.get(serviceId);
				} else if(serviceType.equals("osb_business_service")) {
					perfMetricRows = businessPerfMetricRows.get(serviceId);
				} else if(serviceType.equals("osb_pipeline")) {
					perfMetricRows = pipelinePerfMetricRows.get(serviceId);
				} else if(serviceType.equals("osb_splitjoin")) {
					perfMetricRows = splitJoinPerfMetricRows.get(serviceId);
				}
				
				childObject.setEntityType(serviceType);
				if(perfMetricRows != null) {
					if(metadataVersionNew) {
							if (perfMetricRows.get("errorStat.rate") != null){
								childObject.setError(OSBUtil.convertIntoDouble(perfMetricRows.get("errorStat.rate"), "errorStat.rate"));
							}
							if (perfMetricRows.get("countStat.rate") != null){
								childObject.setMessages(OSBUtil.convertIntoDouble(perfMetricRows.get("countStat.rate"), "countStat.rate"));
							}
					} else {
						if (perfMetricRows.get("failureRate") != null){
							childObject.setError(OSBUtil.convertIntoDouble(perfMetricRows.get("failureRate"), "failureRate"));
						}
						if (perfMetricRows.get("Throughput") != null){
							childObject.setMessages(OSBUtil.convertIntoDouble(perfMetricRows.get("Throughput"), "Throughput"));
						}
					}
					
					if (perfMetricRows.get("avgStat") != null) {
						childObject.setAvgResTime(OSBUtil.convertIntoDouble(perfMetricRows.get("avgStat"), "avgStat"));
					}
				}
				
				
				//check for param "endpointURI" and its category on service Entity Type
				if(row.get("endpointURI") != null && !childObject.getEntityType().equals("osb_proxy_service")) {
					childObject.setEndPointURI("");
					childObject.setWeight("");
					childObject.setMetricCheck(true);
					String endPointURI = row.get("endpointURI").toString();
					osbReferenceEndPointURI = extractEndpointWeightURI(endPointURI, childObject.getPath());
					childObject.setChildren(osbReferenceEndPointURI);
				} 
				
				// A proxy child gets its endpoint through getWsdlUrl's side effect on endPointUrl,
				// the same way the root does.
				if(childObject.getEntityType().equals("osb_proxy_service")) {
					getWsdlUrl(getTargetName(), getTargetType(), childObject.getEntityType(),null,childObject.getPath(), null, getBundle());
					childObject.setEndPointURI(endPointUrl);
				}
				childObject.setMetricCheck(true);
				childObject.setTimePeriod(getTimePeriod());
				//end data populate
				osbReferenceChildren.add(childObject);
			}
			

		} catch (Exception e) {
			s_log.severe("Exception: " + e, new Object[0]);
		}

	}
	
	
	private void proxyServiceChildNode() {
	}
	
	private void businessServiceChildNode() {
	}
	
	private void endPointURIChildNode() {
	}
	
	/**
	 * Turns an endpointURI string into endpoint nodes. The input is either a single URI or
	 * alternating URI and weight tokens separated by ';'. The nodes carry no metrics and keep the
	 * parent's path as a hidden path URI.
	 */
	private ArrayList<OSBReferenceNode> extractEndpointWeightURI(String endPointURI, String pathUri) {
		
		s_log.info("Inside OSBReferencesModel: extractEndpointWeightURI()", new Object[0]);
		ArrayList<OSBReferenceNode> endPointURIList = new ArrayList<OSBReferenceNode>();
		StringTokenizer st = new StringTokenizer(endPointURI,";");
		OSBReferenceNode childEndPointURI = null;
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		int endIndex = 0;
		
		String[] checkMoreThanTwoURIs = endPointURI.split("[:]");
		if(checkMoreThanTwoURIs.length > 2) {
			flag1 = true;
		}
		String[] tokens = endPointURI.split("[;]");
		if(tokens.length == 1) {
			flag2 = true;
		} else if(tokens.length == 2) {
			flag3 = true;
		}
		String weight = null;
		
		//check if there are multiple endpointURI's - that is multiple URI separated by ";" 
		if(!flag1 && !flag3) {
			if(flag2) {
				childEndPointURI = new OSBReferenceNode();
				String url = st.nextToken();
					childEndPointURI.setEndPointURI(url);
					if(url.contains("soa-infra")) {
						String[] targetNameComposite = navToCompositePage(url);
						if(targetNameComposite != null) {
							childEndPointURI.setCompositeTarget(targetNameComposite[0]);
							childEndPointURI.setCompositeType(targetNameComposite[1]);
							childEndPointURI.setResourceType("SOA Composite");
						}
						childEndPointURI.setNavigationCheck("end_point_uri");
					} else {
						childEndPointURI.setNavigationCheck("no_navigation");
					}
					childEndPointURI.setWeight("NA");
					
					String[] tokensSlash2 = url.split("/");
					String referenceNameEndPointURI;
					if(tokensSlash2.length > 2) {
						endIndex = tokensSlash2[0].length()+tokensSlash2[2].length()+2;
						referenceNameEndPointURI = url.substring(tokensSlash2[0].length()+2, endIndex);
					} else {
						referenceNameEndPointURI = tokensSlash2[0];
					}
					childEndPointURI.setReferenceName(referenceNameEndPointURI);
					childEndPointURI.setMetricCheck(false);
					childEndPointURI.setHiddenPathURI(pathUri);
					endPointURIList.add(childEndPointURI);
			} else {
				s_log.info("Incorrect state - extractEndpointWeightURI(): OSBReferencesModel", new Object[0]);
			}
			
		} else {
			while (st.hasMoreTokens()) {
				childEndPointURI = new OSBReferenceNode();
				String url = st.nextToken();
				weight = st.hasMoreTokens() ? st.nextToken() : null;
				
				String[] tokensSlash1 = url.split("/");
				if(tokensSlash1.length > 2 || !url.contains("://")) {
						if(url.contains("://")) {
							endIndex = tokensSlash1[0].length()+tokensSlash1[2].length()+2;
							String referenceNameEndPointURI = url.substring(tokensSlash1[0].length()+2, endIndex);
							childEndPointURI.setReferenceName(referenceNameEndPointURI);
						} else {
							childEndPointURI.setReferenceName(url);
						}
						childEndPointURI.setEndPointURI(url);
						
						
						// Here a soa-infra URI is navigable only when a composite target is found,
						// whereas the single-URI branch marks every soa-infra URI navigable.
						if(url.contains("soa-infra")) {
							String[] targetNameComposite = navToCompositePage(url);
							if(targetNameComposite != null) {
							childEndPointURI.setCompositeTarget(targetNameComposite[0]);
							childEndPointURI.setCompositeType(targetNameComposite[1]);
							childEndPointURI.setResourceType("SOA Composite");
							childEndPointURI.setNavigationCheck("end_point_uri");
							} else {
								childEndPointURI.setNavigationCheck("no_navigation");
							}
						} else {
							childEndPointURI.setNavigationCheck("no_navigation");
						}
				} else {
					childEndPointURI.setEndPointURI("");
				}
				
				if(weight != null) {
					childEndPointURI.setWeight(weight);
				}else {
					childEndPointURI.setWeight("0");
				}
				
				childEndPointURI.setMetricCheck(false);
				childEndPointURI.setHiddenPathURI(pathUri);
				endPointURIList.add(childEndPointURI);
			}
		}
		s_log.info("extractEndpointWeightURI(): EndPointURIList: "+ endPointURIList, new Object[0]);
		return endPointURIList;
		
		}
	
	/**
	 * Callers read element 0 as the composite target name and element 1 as its type, and treat
	 * null as no match.
	 */
	public String[] navToCompositePage(String url) {
		String[] targetNameComposite = OSBUtil.getCompositeTargetName(getConnection(), url);
		return targetNameComposite;
	}
	
	/**
	 * Bind values in placeholder order for the getDataFromRepos queries: 14 for the union form (7
	 * per branch) and 8 for the business form (4 per branch). m_serviceId must be set before this
	 * is called.
	 */
	private List<String> buildBindParametersForQuery(boolean proxyService) {
		s_log.info("Inside OSBReferencesModel: buildBindParametersForQuery()", new Object[0]);
		ArrayList<String> paramList1 = new ArrayList<String>();
		if(proxyService) {
		paramList1.add(getTargetName());
		paramList1.add(getTargetType());
		paramList1.add("OSBServiceStatus");
		paramList1.add(getTargetName());
		paramList1.add(getTargetType());
		paramList1.add(m_serviceId);
		paramList1.add(m_serviceId);
		paramList1.add(getTargetName());
		paramList1.add(getTargetType());
		paramList1.add("OSBServiceMetadata");
		paramList1.add(getTargetName());
		paramList1.add(getTargetType());
		paramList1.add(m_serviceId);
		paramList1.add(m_serviceId);
		
		} else {
		paramList1.add(getTargetName());
		paramList1.add(getTargetType());
		paramList1.add("OSBServiceStatus");
		paramList1.add(m_serviceId);
		paramList1.add(getTargetName());
		paramList1.add(getTargetType());
		paramList1.add("OSBServiceMetadata");
		paramList1.add(m_serviceId);
		
		}
		return paramList1;
	}
	
	public String getWsdlUrl(String targetName, String targetType, String entityType, String endPointURI, String path, String hiddenBSPathForURI, ResourceBundle rb) {
		String wsdlUrl = null;
		String proxyServerUrl = null;
		Map tgtProp = getTargetProperties(targetName, targetType);
		if (tgtProp != null && tgtProp.get("proxyServerUrl") != null) {
			proxyServerUrl = (String)tgtProp.get("proxyServerUrl");
			
		} 
		else{
			Map propFromECM = getPropFromECM(targetName, targetType);
			String host = null;
			String port = null;
			
			// A host of "N/A" is treated as absent, which moves the lookup on to the target
			// properties.
			if (propFromECM != null && propFromECM.get("host") != null && !propFromECM.get("host").toString().equals("N/A")) {
				host = (String)propFromECM.get("host");
				if(propFromECM.get("https") != null) {
					port = (String)propFromECM.get("https");
					proxyServerUrl = "https://" + host + ":" + port;
				} else {
					port = (String)propFromECM.get("http");
					proxyServerUrl = "http://" + host + ":" + port;
				}
			} 
				else {
					if (tgtProp != null && tgtProp.get("MachineName") != null) {
						host = (String) tgtProp.get("MachineName");
					}
					if (tgtProp != null && tgtProp.get("Port") != null) {
						port = (String)tgtProp.get("Port");
					}
					if (host != null && port != null) {
						proxyServerUrl = "http://"+ host + ":" + port;
					}
				}
		}
		// With both a base URL and an entity type, a proxy gets base/path as its endpoint and a
		// business service an empty one. Other types leave endPointUrl unchanged.
		if (proxyServerUrl != null && proxyServerUrl.trim().length() >0 && entityType != null) {		
			if (entityType.equals("osb_proxy_service")){
				endPointUrl = proxyServerUrl + "/" + path;
	       }else if (entityType.equals("osb_business_service")) {
	    	   endPointUrl = "";
	       }
			if(path != null && path.length() >0) {
	    	   if (entityType.equals("osb_proxy_service")){
	    		   wsdlUrl = proxyServerUrl + "/sbresource?PROXY/" + path;
	    	   }
	    	   if (entityType.equals("osb_business_service")){
	    		   wsdlUrl = proxyServerUrl + "/sbresource?BIZ/" + path;
	    	   }
			}
		} else if(entityType == null) {
			endPointUrl = endPointURI;
			if(endPointURI != null && proxyServerUrl!=null && proxyServerUrl.trim().length() >0) {
				wsdlUrl = proxyServerUrl + "/sbresource?BIZ/" + hiddenBSPathForURI;
			}
			
		}
		// Whatever is still missing falls back to the bundle's UNAVAILABLE text. Because
		// endPointUrl is a field, a value from an earlier call stays when this call sets none.
		if(wsdlUrl == null){
			wsdlUrl = rb.getString("UNAVAILABLE");
		}
		if(endPointUrl == null){
			endPointUrl = rb.getString("UNAVAILABLE");
		}
		
		s_log.info("Inside OSBReferencesModel: getWsdlUrl(). ProxyServerURL :" + proxyServerUrl + "Wsdl URL: "+ wsdlUrl + "EndPointURL: " + endPointUrl, new Object[0]);
		return wsdlUrl;
	}

	
	/**
	 * Reads host and ports from the current bea_alsb_config snapshot, using only the first row. It
	 * returns an empty map when no row matches and null on an SQL error.
	 */
	private Map getPropFromECM(String targetName, String targetType) {
	    s_log.info("OSBReferenceNode - getPropFromECM - IN", new Object[0]);
	    String query = "select host_name,http_port,https_port from  gc$ecm_gen_snapshot snap,MGMT_OSB_FE_DETAIL_CONFIG fed  where snap.is_current = 'Y' and snap.target_name = ? "+
		"and snap.target_type = ? and snap.snapshot_guid = fed.ecm_snapshot_id and snap.snapshot_type = 'bea_alsb_config'";
	    Connection conn = null;
	    String url = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    Map propMap = new HashMap();
	    try {
	      conn = getConnection();
	      stmt = conn.prepareStatement(query);
	      stmt.setString(1, targetName);
	      stmt.setString(2, targetType);
	      rs = stmt.executeQuery();
	      if ((rs != null) && 
	        (rs.next())) {
	        propMap.put("host", rs.getString(1));
	        propMap.put("http", rs.getString(2));
	        propMap.put("https", rs.getString(3));
	      }
	    } catch (SQLException e) {
	      s_log.info("OSBReferencesModel - Failed to retrieve the aggregate service. Error:" + e, new Object[0]);
	      s_log.info(e.getMessage(), new Object[] {e });
	      s_log.severe("Exception: " + e, new Object[0]);
	      return null;
	    } finally {
	      JDBCUtil.close(stmt, rs);
	    }
	    s_log.info("OSBReferenceModel - getPropFromECM - OUT", new Object[0]);
	    return propMap;
	  }
	
	/**
	 * Collects the target's proxyServerUrl, then the address and port properties of servers linked
	 * to the target as managedServer or weblogic_j2eeserver. It returns null on an SQL error.
	 */
	private Map getTargetProperties(String targetName, String targetType) {
	    s_log.info("OSBReferencesModel - getTargetProperties - IN", new Object[0]);
	    String query = null;
	    Connection conn = null;
	    String url = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    Map propMap = new HashMap();
	    try {
	    	conn = getConnection();
	    	query = "select property_name, property_value from mgmt_target_properties prop, mgmt_targets t where "
	    			+ "t.target_guid = prop.target_guid  and  property_name in ('proxyServerUrl') and t.target_name = ? and t.target_type = ?";
	        stmt = conn.prepareStatement(query);
	       
	        stmt.setString(1, targetName);
	        stmt.setString(2, targetType);
	        rs = stmt.executeQuery();
	        if (rs != null) {
	      	  while (rs.next()) {
	      		  propMap.put(rs.getString(1), rs.getString(2));
	      	  }
	        }
	        // The first statement is closed before the variables are reused, and the finally block
	        // closes the second one.
	        JDBCUtil.close(stmt, rs);
	        query = "select property_name,property_value from mgmt_target_properties prop, gc_agent_assoc_instances ta,mgmt_targets t1, mgmt_targets t2 where "
	        		+ "t2.target_guid = prop.target_guid and prop.property_name in ('ListenAddress', 'ListenPort',  "
	        		+ "'MachineName', 'Port') and ta.source_me_guid = t1.target_guid and "
	        		+ "ta.dest_me_guid = t2.target_guid and ta.assoc_type in ('managedServer','weblogic_j2eeserver') and t1.target_name = ? and t1.target_type = ?";
	        stmt = conn.prepareStatement(query);
	       
	      
	        stmt.setString(1, targetName);
	        stmt.setString(2, targetType);
	        rs = stmt.executeQuery();
	        if (rs != null) {
	        	  while (rs.next()) {
	        		  propMap.put(rs.getString(1), rs.getString(2));
	        	  }
	        	  // ListenAddress and ListenPort, when present, overwrite MachineName and Port, so
	        	  // getWsdlUrl builds its fallback URL from the listen values.
	        	  if(propMap.containsKey("ListenAddress")) {
		        	  propMap.put("MachineName", propMap.get("ListenAddress"));
	        	  }
	        	  if(propMap.containsKey("ListenPort")) {
		        	  propMap.put("Port", propMap.get("ListenPort"));
	        	  }
	          }
	       
	     
	    } catch (SQLException e) {
	      s_log.info("OSBReferencesModel - Failed to retrieve the aggregate service. Error:" + e, new Object[0]);
	      s_log.info(e.getMessage(), new Object[] {e });
	      s_log.severe("Exception: " + e, new Object[0]);
	      
	      return null;
	    } finally {
	      JDBCUtil.close(stmt, rs);
	    }
	    s_log.info("OSBReferencesModel - getTargetProperties - OUT. TargetProperties Map: " + propMap, new Object[0]);
	    return propMap;
	  }
	
	/**
	 * True only for proxy services, and entityType must be set before this is called.
	 */
	public boolean getToolbarCheck() {
		if(entityType.equals("osb_proxy_service")) {
			return true;
		}
		return false;
	}
	
	/* Get the SDKBundle */
	public ResourceBundle getSDKBundle() {
	    // The bundle follows the locale from getLocale, and its keys supply the status
	    // descriptions for the nodes.
	    ResourceBundle sDKUIMsgBundle = ResourceBundle.getBundle((SDKUIMsg.class)
		    .getName(), getLocale());
	    return sDKUIMsgBundle;
	}
	
	public void setM_targetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getM_targetName() {
		return m_targetName;
	}

	public void setM_targetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getM_targetType() {
		return m_targetType;
	}

	

	public void setM_serviceId(String m_serviceId) {
		this.m_serviceId = m_serviceId;
	}

	public String getM_serviceId() {
		return m_serviceId;
	}

	public void setM_serviceType(String m_serviceType) {
		this.m_serviceType = m_serviceType;
	}

	public String getM_serviceType() {
		return m_serviceType;
	}

	public String getAggregateService() {
		
			// Asks OSBUtil for the aggregate service name of the current target and entity, using
			// this model's connection.
			return OSBUtil.getOSBAggregateServiceName(getTargetName(), getTargetType(), getEntityName(), getEntityType(), getConnection());
	
	}
	
	  public ResourceBundle getBundle()
	  {
	    // Supplies the UNAVAILABLE text that getWsdlUrl falls back to.
	    return ResourceBundle.getBundle((OSBMsg.class).getName(), 
	    							    getLocale());
	  }

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityType() {
		return entityType;
	}

	/**
	 * Null until getDataFromRepos has built a root node.
	 */
	public List<OSBReferenceNode> getOsbReferenceParent() {
		s_log.info("OSBReferenceParentTable: Repos Data", new Object[0]);
		return osbReferenceParent;
	}
	
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setEndPointUrl(String endPointUrl) {
		this.endPointUrl = endPointUrl;
	}

	public String getEndPointUrl() {
		return endPointUrl;
	}
}
