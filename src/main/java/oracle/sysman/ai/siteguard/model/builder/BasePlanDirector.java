/*
 * Builds an ordered list of PlanDetails steps from a Site's targets and scripts, as the shared
 * base for concrete plan directors. A subclass assigns a fresh list to steps and then calls the
 * add helpers in the order its operation needs. Each helper skips lists that
 * CollectionUtil.isNotEmpty rejects and hands the shared steps list to one of six per-target
 * builders, which append to it. setStepProperties pushes one error mode and enabled flag into all
 * builders at once, so it governs every step added after it until the next call. The stop and
 * start groupings add the same kinds of targets in mirror order.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.CAMComponent;
import oracle.sysman.ai.siteguard.pojo.targets.NodeManager;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.OracleInstance;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.pojo.targets.WLSDomain;

public abstract class BasePlanDirector implements OperationPlanDirector {
	/**
	 * Shared output list that the builders append to directly. It is null until a subclass assigns
	 * it, so it must be set before any add helper runs.
	 */
	List<PlanDetails> steps;
	/**
	 * One builder of each kind per director instance. Their error mode and enabled settings live
	 * inside them and persist across calls on the same director.
	 */
	ScriptStepBuilder scriptBuilder = new ScriptStepBuilder();
	DatabaseStepBuilder databaseBuilder = new DatabaseStepBuilder();
	WeblogicDomainStepBuilder domainBuilder = new WeblogicDomainStepBuilder();
	NodeManagerStepBuilder nodeManagerBuilder = new NodeManagerStepBuilder();
	CAMComponentStepBuilder camComponentBuilder = new CAMComponentStepBuilder();
	OracleInstanceStepBuilder oracleInstanceBuilder = new OracleInstanceStepBuilder();
	
	/**
	 * For the builders shown, these values are copied into each step when the step is created.
	 * Steps already in the list therefore keep the values they had.
	 */
	protected void setStepProperties(ErrorMode errorMode, boolean enabled) {
		scriptBuilder.setStepProperties(errorMode, enabled);
		databaseBuilder.setStepProperties(errorMode, enabled);
		domainBuilder.setStepProperties(errorMode, enabled);
		nodeManagerBuilder.setStepProperties(errorMode, enabled);
		camComponentBuilder.setStepProperties(errorMode, enabled);
		oracleInstanceBuilder.setStepProperties(errorMode, enabled);
	}
	
	/**
	 * Unlike the other target helpers, this one passes the bare prefix to the domain builder
	 * rather than a name made by getTargetListName. The start variant below does the same.
	 */
	protected void addWLSDomainStopSteps(final String prefix, final List<WLSDomain> domains,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(domains)) {
			domainBuilder.addStopSteps(steps, siteId, prefix, domains);
		}	
	}
	
	protected void addWLSDomainStartSteps(final String prefix, final List<WLSDomain> domains,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(domains)) {
			domainBuilder.addStartSteps(steps, siteId, prefix, domains);
		}
	}

	/**
	 * Node manager steps are filed under the prefix plus the NODE_MANAGER value.
	 */
	protected void addNodeManagerStopSteps(final String prefix, final List<NodeManager> nodeManagers,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(nodeManagers)) {
			TargetListType targetType = TargetListType.NODE_MANAGER;
			String targetListName = getTargetListName(targetType, prefix);
			nodeManagerBuilder.addStopSteps(steps, siteId, targetListName, nodeManagers);
		}
	}
	
	protected void addNodeManagerStartSteps(final String prefix, final List<NodeManager> nodeManagers,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(nodeManagers)) {
			TargetListType targetType = TargetListType.NODE_MANAGER;
			String targetListName = getTargetListName(targetType, prefix);
			nodeManagerBuilder.addStartSteps(steps, siteId, targetListName, nodeManagers);
		}
	}

	protected void addCAMComponentStopSteps(final String prefix, final List<CAMComponent> camComponents,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(camComponents)) {
			TargetListType targetType = TargetListType.CAM_COMPONENT;
			String targetListName = getTargetListName(targetType, prefix);
			camComponentBuilder.addStopSteps(steps, siteId, targetListName, camComponents);
		}
	}
	
	protected void addCAMComponentStartSteps(final String prefix, final List<CAMComponent> camComponents,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(camComponents)) {
			TargetListType targetType = TargetListType.CAM_COMPONENT;
			String targetListName = getTargetListName(targetType, prefix);
			camComponentBuilder.addStartSteps(steps, siteId, targetListName, camComponents);
		}
	}
	
	protected void addOracleInstanceStopSteps(final String prefix, final List<OracleInstance> oracleInstances,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(oracleInstances)) {
			TargetListType targetType = TargetListType.ORACLE_INSTANCE;
			String targetListName = getTargetListName(targetType, prefix);
			oracleInstanceBuilder.addStopSteps(steps, siteId, targetListName, oracleInstances);
		}
	}
	
	protected void addOracleInstanceStartSteps(final String prefix, final List<OracleInstance> oracleInstances,
			final long siteId) {
		if (CollectionUtil.isNotEmpty(oracleInstances)) {
			TargetListType targetType = TargetListType.ORACLE_INSTANCE;
			String targetListName = getTargetListName(targetType, prefix);
			oracleInstanceBuilder.addStartSteps(steps, siteId, targetListName, oracleInstances);
		}
	}
	
	protected void addDatabaseStopSteps(final String prefix, final List<OracleDatabase> databases, final long siteId) {
		if (CollectionUtil.isNotEmpty(databases)) {
			TargetListType targetType = TargetListType.DATABASE;
			String targetListName = getTargetListName(targetType, prefix);
			databaseBuilder.addStopSteps(steps, siteId, targetListName, databases);
		}
	}

	/**
	 * Shares the DATABASE list name with start and stop. Only the operation string chosen inside
	 * DatabaseStepBuilder tells the steps apart.
	 */
	protected void addDatabaseSwitchoverSteps(final String prefix, final List<OracleDatabase> databases, final long siteId) {
		if (CollectionUtil.isNotEmpty(databases)) {
			TargetListType targetType = TargetListType.DATABASE;
			String targetListName = getTargetListName(targetType, prefix);
			databaseBuilder.addSwitchoverSteps(steps, siteId, targetListName, databases);
		}
	}

	protected void addDatabaseFailoverSteps(final String prefix, final List<OracleDatabase> databases, final long siteId) {
		if (CollectionUtil.isNotEmpty(databases)) {
			TargetListType targetType = TargetListType.DATABASE;
			String targetListName = getTargetListName(targetType, prefix);
			databaseBuilder.addFailoverSteps(steps, siteId, targetListName, databases);
		}
	}

	protected void addDatabaseStartSteps(final String prefix, final List<OracleDatabase> databases, final long siteId) {
		if (CollectionUtil.isNotEmpty(databases)) {
			TargetListType targetType = TargetListType.DATABASE;
			String targetListName = getTargetListName(targetType, prefix);
			databaseBuilder.addStartSteps(steps, siteId, targetListName, databases);
		}
	}

	/**
	 * The caller picks the TargetListType, so one prefix can yield separate lists, such as the pre
	 * and post script lists of a site.
	 */
	protected void addScriptSteps(final TargetListType targetType, final String prefix, 
			final List<Script> scripts, final long siteId) {
		if (CollectionUtil.isNotEmpty(scripts)) {
			String targetListName = getTargetListName(targetType, prefix);
			scriptBuilder.addSteps(steps, siteId, targetListName, scripts);
		}
	}
	
	/**
	 * Always files under the STORAGE list and calls the addSteps overload with an extra true
	 * argument, which addScriptSteps never passes.
	 */
	protected void addStorageScriptSteps(final String prefix, final List<Script> scripts, final long siteId) {
		if (CollectionUtil.isNotEmpty(scripts)) {
			String targetListName = getTargetListName(TargetListType.STORAGE, prefix);
			scriptBuilder.addSteps(steps, siteId, targetListName, scripts, true);
		}
	}
	
	/**
	 * Plain concatenation with no separator, so the prefix supplies its own trailing underscore.
	 * Prefix "StandbySite_" and a type whose value() is V give "StandbySite_V". An empty prefix
	 * yields the bare value, and a null prefix yields "null" followed by the value.
	 */
	protected String getTargetListName(final TargetListType targetListType, final String prefix) {
		return prefix + targetListType.value();
	}
	
	/**
	 * Stop order is pre scripts, middle tier, non-Dataguard databases (the single-instance list,
	 * then the RAC list), then post scripts. The middle tier is therefore stopped before those
	 * databases.
	 */
	protected void addAllStopSteps(final String prefix, final Site site) {
		// Site Pre Script
		addScriptSteps(TargetListType.PRE_SCRIPT, prefix, site.getPreScriptList(), site.getSiteId());
		addMidtierStopSteps(prefix, site);		
		addDatabaseStopSteps(prefix, site.getNonDataguardDatabaseList(), site.getSiteId());
		addDatabaseStopSteps(prefix, site.getRACNonDataguardDatabaseList(), site.getSiteId());
		// Site Post Script
		addScriptSteps(TargetListType.POST_SCRIPT, prefix, site.getPostScriptList(), site.getSiteId());
	}
	
	/**
	 * Stops CAM components first and node managers last. addMidtierStartSteps runs the same four
	 * kinds in reverse.
	 */
	protected void addMidtierStopSteps(final String prefix, final Site site) {
		addCAMComponentStopSteps(prefix, site.getCamComponentList(), site.getSiteId());
		addOracleInstanceStopSteps(prefix, site.getOracleInstanceList(), site.getSiteId());
		addWLSDomainStopSteps(prefix, site.getWlsDomainList(), site.getSiteId());
		addNodeManagerStopSteps(prefix, site.getNodeManagerList(), site.getSiteId());
	}
	
	/**
	 * Mirrors addAllStopSteps: the databases come up before the middle tier, between the same pre
	 * and post script lists.
	 */
	protected void addAllStartSteps(final String prefix, final Site site) {
		// Site Pre Script
		addScriptSteps(TargetListType.PRE_SCRIPT, prefix, site.getPreScriptList(), site.getSiteId());
		addDatabaseStartSteps(prefix, site.getNonDataguardDatabaseList() , site.getSiteId());
		addDatabaseStartSteps(prefix, site.getRACNonDataguardDatabaseList() , site.getSiteId());
		addMidtierStartSteps(prefix, site);
		// Site Post Script
		addScriptSteps(TargetListType.POST_SCRIPT, prefix, site.getPostScriptList(), site.getSiteId());
	}
	
	protected void addMidtierStartSteps(final String prefix, final Site site) {
		addNodeManagerStartSteps(prefix, site.getNodeManagerList() , site.getSiteId());
		addWLSDomainStartSteps(prefix, site.getWlsDomainList() , site.getSiteId());
		addOracleInstanceStartSteps(prefix, site.getOracleInstanceList(), site.getSiteId());
		addCAMComponentStartSteps(prefix, site.getCamComponentList(), site.getSiteId());
	}
}
