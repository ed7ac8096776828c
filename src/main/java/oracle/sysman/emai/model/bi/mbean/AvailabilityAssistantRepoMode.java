/*
 * Builds the component tree of a BI instance from repository queries rather than from live MBeans.
 * getComponents builds the tree on first call and caches it. It first runs the settings step,
 * which reads the master and primary component ids for this target from CM$EMAS_BI_AVAIL_CONFIG.
 * It then lists the instance's member targets, turns each supported one into a Component and files
 * it under a cluster component. When Essbase is enabled, Essbase targets from enclosing farms are
 * added the same way. Finally, all statuses are set from one batch of response metrics. For
 * product versions from 12.1.4, ports missing from target properties come from configuration data
 * gathered into portMap.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIUtils;
import oracle.sysman.emai.model.bi.Component;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.Status;
import oracle.sysman.emai.model.bi.impl.ComponentFactory;
import oracle.sysman.emai.model.bi.impl.InstanceModelAdaptor;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class AvailabilityAssistantRepoMode extends AvailabilityAssistant {
	
	/**
	 * Null until the first getComponents call. After that, it holds the cluster list that every
	 * later call returns.
	 */
	private List<Component> components = null;
	private static Logger logger = Logger.getLogger(
			AvailabilityAssistantRepoMode.class,
			BILogMsg.class.getName());
	private static final String availQuery = "select MS_BI_SER_COMP_ID,MS_BI_SER_ORCL_INST_ID,"
			+ "PRIM_CC_COMP_ID,PRIM_CC_ORCL_INST_ID,PRIM_SCH_COMP_ID,PRIM_SCH_ORCL_INST_ID,"
			+ "PRIM_ESS_COMP_ID,PRIM_ESS_ORCL_INST_ID from" + " CM$EMAS_BI_AVAIL_CONFIG where" 
			+ " CM_TARGET_TYPE = ? "
			+ " and CM_TARGET_NAME= ?";
	/**
	 * Kept here because the base constructor used by this class does not store the target.
	 */
	private TargetInstance target = null;

	/**
	 * Separate from the base class's private flag, because this class overrides
	 * performLazyInitializeSettings with its own guard.
	 */
	private boolean initialized = false;
	/**
	 * Maps a component name to its port. The name is the text between the brackets of a
	 * configuration path, so "components/component[X]/endpoint/port" gives the key X. Lookups use
	 * the target display name.
	 */
	private Map<String, Integer> portMap = new HashMap<String, Integer>();

	/*
	 * Constructor.
	 */
	public AvailabilityAssistantRepoMode(InstanceModel instanceModel, TargetInstance target)
			throws ModelException {
		super(instanceModel, target);
		this.target = target;

	}

	public List<Component> getComponents() {
		
		// The tree is built only once. If the build fails with ModelException, an empty list is
		// cached before rethrowing, so later calls return that empty list and do not rebuild.
		if (components == null) {
			try {
				initializeComponents();
			} catch (ModelException e) {
				logger.severe("EM-02657", e);
				this.components = new ArrayList<Component>();
				throw new RuntimeException(e);
			}
		}
		
		logger.fine("AvailabilityAssistantRepoMode; getComponents; Num Top Level Components: " + components.size() + " (cached)");
		return components;
	}

	/*
	 * @see oracle.sysman.emai.model.bi.mbean.Assistant#initializeSettings()
	 */
	protected void initializeSettings() throws ModelException {
		
		logger.fine("AvailabilityAssistantRepoMode: initializeSettings ...");				
		// The settings step only fills the availability ids. Components are built separately in
		// initializeComponents.
		initializeAvailabilityConfig(target.getName(), target.getType());
		logger.finer("AvailabilityAssistantRepoMode: initializeSettings done");		
		
		
	}

	
	/**
	 * Populates the Availability Configuration for any the BI Instance. The
	 * configuration contains information about the Primary/Master components
	 * of the BI such as Master BI Server, Primary Scheduler, Primary Cluster
	 * Controller 
	 * 
	 * @param targetName
	 * @param targetType
	 */

	private void initializeAvailabilityConfig(String targetName, String targetType) {
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;

		try {
			// The repository connection comes from the adaptor-backed instance model. This method
			// declares no checked exception, so a failed lookup is wrapped unchecked.
			InstanceModelAdaptor instanceModel = (InstanceModelAdaptor)getInstanceModel();
			conn = instanceModel.getConnection();

		} catch (ModelException e) {
			throw new RuntimeException(e);
		}
		try {
			stmt = conn.prepareStatement(availQuery);
			stmt.setString(1, targetType);
			stmt.setString(2, targetName);
			result = stmt.executeQuery();
			
			// Only the first row is read. With no row for this target, no setter runs and every
			// availability id stays unset.
			if (result.next()) {
				this.setMasterBIServerComponentId(result
						.getString("MS_BI_SER_COMP_ID"));
				this.setMasterBIServerOracleInstanceId(result
						.getString("MS_BI_SER_ORCL_INST_ID"));
				this.setPrimaryClusterControllerComponentId(result
						.getString("PRIM_CC_COMP_ID")); 
				this.setPrimaryClusterControllerOracleInstanceId(result
						.getString("PRIM_CC_ORCL_INST_ID"));
				this.setPrimarySchedulerComponentId(result
						.getString("PRIM_SCH_COMP_ID"));
				this.setPrimarySchedulerOracleInstanceId(result
						.getString("PRIM_SCH_ORCL_INST_ID"));
				this.setPrimaryEssbaseAgentComponentId(result
						.getString("PRIM_ESS_COMP_ID"));
				this.setPrimaryEssbaseAgentOracleInstanceId(result
						.getString("PRIM_ESS_ORCL_INST_ID"));
			}
		} catch (SQLException e) {
			// A query failure is logged and not rethrown, so component building continues without
			// the availability ids.
			logger.severe("Exception while querying Availability Configuration",e);
		} finally {
			// The connection was opened for this method alone, so it is closed together with the
			// statement and result.
			JDBCUtil.close(conn, stmt, result);
		}

	}

	private void initializeComponents() throws ModelException {

		// Loads the availability ids before any component is built.
		performLazyInitializeSettings();
		logger.finer("AvailabilityAssistantRepoMode: found ");
		
		Connection conn = null;
		try {
			InstanceModelAdaptor instanceModel = (InstanceModelAdaptor)getInstanceModel();
			// The product version must be set from the target's version property before the 12.1.4
			// checks below and in createComponentFromMemberTarget.
			instanceModel.setBIProductVersionString(target.getProperty("version"));
			conn = instanceModel.getConnection();

		} catch (ModelException e) {
			throw new RuntimeException(e);
		}
		
		Component presCluster = ComponentFactory
				.createPresentationServerClusterComponent();
		Component serverCluster = ComponentFactory
				.createServerClusterComponent();
		Component schedCluster = ComponentFactory
				.createSchedulerClusterComponent();
		Component ccCluster = ComponentFactory
				.createClusterControllerClusterComponent();
		Component jhCluster = ComponentFactory.createJavaHostClusterComponent();
		Component essCluster = ComponentFactory
				.createEssbaseAgentClusterComponent();
		List<Component> componentsForStatus = new ArrayList<Component>();

		// Each cluster starts BLANK; only the child components receive a status from metrics
		// below.
		presCluster.setStatus(Status.BLANK);
		serverCluster.setStatus(Status.BLANK);
		schedCluster.setStatus(Status.BLANK);
		ccCluster.setStatus(Status.BLANK);
		jhCluster.setStatus(Status.BLANK);
		essCluster.setStatus(Status.BLANK);

		try {

			InstanceModelAdaptor instanceModel = (InstanceModelAdaptor)getInstanceModel();
            // Before 12.1.4, portMap stays empty, so ports come only from the
            // originalAllocatedPort property or default to -1.
            if (instanceModel.isBIProductStringAtLeastThisVersion("12.1.4"))
            {

				fetchComponentPorts(conn);
			}

			List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
			Map<Component, MetricTargetDetail> component_targetMap = new HashMap<Component, MetricTargetDetail>();
			
			/* Fetch all the BI targets that are part of this composite - BI Instance*/
			Collection<TargetInstance> member_targets = TargetManager.getInstance()
			        .getMembers(target.getName(),target.getType(), conn);
			
			Iterator<TargetInstance> members = member_targets.iterator();
			while(members.hasNext()){
				TargetInstance member = members.next();
				MetricTargetDetail tgt = new MetricTargetDetail(member.getName(),member.getType(),member);
				targetList.add(tgt);				
				Component component = createComponentFromMemberTarget(member);
				
				// Member types that createComponentFromMemberTarget does not support are left out
				// of the tree, but their MetricTargetDetail is still queried.
				if (component == null) {
					continue;
				}
				component_targetMap.put(component, tgt);
				// An Essbase agent found among the direct members reaches the default branch. It
				// gets a status but is not placed under essCluster.
				switch (component.getType()) {
				case Server:
					serverCluster.getChildComponents().add(component);
					break;
				case PresentationServer:
					presCluster.getChildComponents().add(component);
					break;
				case Scheduler:
					schedCluster.getChildComponents().add(component);
					break;
				case ClusterController:
					ccCluster.getChildComponents().add(component);
					break;
				case JavaHost:
					jhCluster.getChildComponents().add(component);
					break;
				default:
					break;
				}
				componentsForStatus.add(component);

			}
			
			// Essbase agents are found through the farms that contain this instance, not among its
			// own members.
			if (isEssbaseEnabled()) {
				
				Collection<TargetInstance> essbase_targets = getEssbaseTargets(target);
				if (essbase_targets != null) {

					Iterator<TargetInstance> targets = essbase_targets.iterator();
					while (targets.hasNext()) {
						TargetInstance essbaseTarget = targets.next();
						MetricTargetDetail tgt = new MetricTargetDetail(
								essbaseTarget.getName(),
								essbaseTarget.getType(), essbaseTarget);
						targetList.add(tgt);
						Component component = createComponentFromMemberTarget(essbaseTarget);
						component_targetMap.put(component, tgt);
						
						if (component== null) {
							break;
						}
						switch (component.getType()) {
						case EssbaseAgent:
							essCluster.getChildComponents().add(component);
							break;
						default:
							break;
						}

					componentsForStatus.add(component);
					}
				}
			}			
			// One metric call covers every collected target. A component's status is then looked
			// up through its target detail.
			getStatusOfAllComponents(componentsForStatus, targetList, component_targetMap);
			componentsForStatus = null;
			targetList = null;
			component_targetMap = null;
		} catch (Exception e) {			
			logger.severe("Error in collection Components Information", e);
		} finally {
			JDBCUtil.close(conn, null);
		}

		// The order is fixed: presentation, server, scheduler, cluster controller and Java host.
		// The Essbase cluster comes last and only when Essbase is enabled.
		components = new ArrayList<Component>();
		components.add(presCluster);
		components.add(serverCluster);
		components.add(schedCluster);
		components.add(ccCluster);
		components.add(jhCluster);
		if (isEssbaseEnabled()) {
			components.add(essCluster);
		}
	}

	/**
	 * Reads endpoint ports for this instance from collected configuration data. It reuses the
	 * caller's open connection and closes only its own statement and result.
	 */
	private void fetchComponentPorts(Connection conn ) {
		String ccssql = "SELECT container, value FROM mgmt$ccs_data " +
				"WHERE cm_target_name   = ? " +
				"AND data_source_name = 'config/fmwconfig/bienv/core/bienv-components.xml' " +
				"AND container like 'components/component[%]/endpoint/port'";
		PreparedStatement stmt = null;
		ResultSet res = null;
		
		try {
			stmt = conn.prepareStatement(ccssql);
			stmt.setString(1, target.getName());
			res = stmt.executeQuery();
			
			while(res.next()){
				String cont = res.getString(1);
				// Takes the text between the first "[" and the last "]". For
				// "components/component[X]/endpoint/port", the key is X.
				String component = cont.substring((cont.indexOf("[")+1), cont.lastIndexOf("]"));
				String val = res.getString(2);
				// A non-numeric value throws NumberFormatException, which is not caught here and
				// ends the whole build in initializeComponents' catch.
				Integer port = Integer.parseInt(val);
				portMap.put(component, port);
			}
		} catch (SQLException e) {
			logger.severe("Exception occured while fetching CCS data for BI instance" 
			+ target.getName(), e);
		} finally{			
			// the connection belongs to the caller and is still needed there
			JDBCUtil.close((Connection) null, stmt, res);
		}
	}

	@SuppressWarnings("unchecked")
	private void getStatusOfAllComponents(List<Component> components, 
			List<MetricTargetDetail> targetList, 
			Map<Component, MetricTargetDetail> component_targetMap) {
		
		Map<MetricTargetDetail,Integer> responseVals = new HashMap<MetricTargetDetail, Integer>();
		responseVals = MetricUtil.getResponseMetrics(targetList);
		
		for(Component component : components){
			MetricTargetDetail mtd = component_targetMap.get(component);
			Integer status = responseVals.get(mtd);
			
			switch(status){
					case 0: component.stop();
						break;
					case 1: component.start();
						break;
					case 2: component.setStatus(Status.ERROR);
						break;
					case 3: component.setStatus(Status.AGENT_DOWN);
						break;
					case 4: component.setStatus(Status.UNREACHABLE);
						break;
					case 5: component.setStatus(Status.BLACKOUT);
						break;
					case 6: component.setStatus(Status.PENDING);
						break;
			}
		}		
	}	
	
	/**
	 * Returns a BI Component for the MemberTarget from a BI Instance.
	 * @param target Member target from BI Instance
	 * @return BI Component, or null for an unsupported target type
	 * @throws ModelException 
	 */
	private Component createComponentFromMemberTarget(TargetInstance target) throws ModelException {
		
		// The display name is both the component id and the key used to look up portMap.
		String id = target.getDisplayName();
		String type = target.getType();
		String host = target.getHost();
		InstanceModelAdaptor instanceModel = (InstanceModelAdaptor)getInstanceModel();
		
		int port = -1;
		String portAsString = target.getProperty("originalAllocatedPort");
		
		// The target property wins; portMap is a fallback. For example, with no property and no
		// map entry, port stays -1.
		if (BIUtils.isNotEmpty(portAsString)) { // try and get the port from the property
			port = Integer.parseInt(portAsString);
		} else if (instanceModel.isBIProductStringAtLeastThisVersion("12.1.4") 
				&& portMap.get(id) != null){
			
				port = portMap.get(id);
		}
		
		String instanceHome = target.getProperty("OracleInstance");
		String instanceName = null;
		
		if (BIUtils.isNotEmpty(instanceHome)){
			
			// The instance name is the last path segment of the OracleInstance home, so
			// "/a/b/inst1" gives "inst1". A path ending in "/" still yields its last non-empty
			// segment, because split drops trailing empty strings.
			String[] split = instanceHome.split("/");
			instanceName = split[split.length-1];
			
		}
		String targetName = target.getName();
		String targetType = target.getType();
		Component component = null;
			
		// The six supported target types each map to one factory method. All of them receive the
		// same id, host, instance, port and target details.
		if (type.equals("oracle_bi_server")) {
			
			 component = ComponentFactory.createServerComponent(id, host,
					instanceName, port, instanceHome, targetName, targetType);
			
		} else if (type.equals("oracle_bi_presentation_services")) {
			component = ComponentFactory.createPresentationServerComponent(id,
					host, instanceName, port, instanceHome, targetName, targetType);
			
		} else if (type.equals("oracle_bi_scheduler")) {
			component = ComponentFactory.createSchedulerComponent(id, host,
					instanceName, port, instanceHome, targetName, targetType);
			
		} else if (type.equals("oracle_bi_cluster_controller")) {
			component = ComponentFactory.createClusterControllerComponent(id,
					host, instanceName, port, instanceHome, targetName, targetType);
			
		} else if (type.equals("oracle_bi_java_host")) {
			component = ComponentFactory.createJavaHostComponent(id, host,
					instanceName, port, instanceHome,targetName, targetType);
			
		} else if (type.equals("oracle_essbase")) {
			component = ComponentFactory.createEssbaseAgentComponent(id, host,
					instanceName, port , instanceHome, targetName, targetType);
		} else {
			// illegal component type for BI Instance - log it and skip the target
			logger.severe("EM-02654", new Object[]{host, instanceName, type});
			return null;
		}

		return component;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emai.model.bi.mbean.Assistant#performLazyInitializeSettings()
	 */
	protected synchronized void performLazyInitializeSettings() {
		
		if (initialized) {
			return;

		}

		try {
			logger.fine("Delayed loading of settings for:  ...");
			initialized = true;
			initializeSettings();
			
		} catch (ModelException e) {
			initialized = false;
			throw new RuntimeException(e);
		}
	}
	
	/*
	 * Gets the Essbase targets that are members of the farms containing the given BI instance.
	 */
	private Collection<TargetInstance> getEssbaseTargets(TargetInstance biInstanceTarget) {
		// The result is never null. On TargetException, it holds whatever was collected before the
		// failure.
		Collection<TargetInstance> essbaseTargets = new ArrayList<TargetInstance>();
		Connection conn = null;
		
		try {
			InstanceModelAdaptor instanceModel = (InstanceModelAdaptor)getInstanceModel();
			conn = instanceModel.getConnection();

		} catch (ModelException e) {
			throw new RuntimeException(e);
		}

		try {
			
			Collection<TargetInstance> composite_targets = TargetManager.getInstance()
			        .getComposites(biInstanceTarget.getName(),biInstanceTarget.getType(), conn);
	        
		    Iterator<TargetInstance> farm_targets = composite_targets.iterator();
		    while(farm_targets.hasNext()){
		    	TargetInstance farm_target = farm_targets.next();
				// Only composites of type oracle_ias_farm are searched. A target that belongs to
				// two such farms is added twice.
				if (farm_target.getType().equals("oracle_ias_farm")) {
					
					Collection<TargetInstance> farm_member_targets = TargetManager.getInstance()
					        .getMembers(farm_target.getName(),farm_target.getType(), conn);

					Iterator<TargetInstance> member_targets = farm_member_targets.iterator();
					
					while (member_targets.hasNext()) {
						
						TargetInstance memberTarget  = member_targets.next();
						
						if (memberTarget.getType().equals("oracle_essbase")) {
							
							essbaseTargets.add(memberTarget);
						}
					}

				}				
			}
		} catch (TargetException e) {
			logger.severe("TargetException while getting Essbase Targets", e);
		} finally{
			// This method opens its own connection and closes it here, separately from the one
			// used in initializeComponents.
			JDBCUtil.close(conn, null);
		}
		return essbaseTargets;
	}

	
}
