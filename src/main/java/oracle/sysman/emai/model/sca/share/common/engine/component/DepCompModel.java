/*
 * Fetches deployed SCA components for one service engine from the management Locator and caches
 * them in two forms: a paged SCADataModel and a short recent list. The paged model calls back into
 * rangeChanged, which builds a locator filter from the stored IDepCompFilter and passes it to the
 * shared retrieval helper. That helper turns each locator component into a DepComponent and may
 * fill its instance counts from a snapshot. It then fetches composite states for all of them in
 * one batch through the app model. The four count methods query one component's snapshot on
 * demand. resetData drops both caches; resetModel drops only the paged one.
 */
package oracle.sysman.emai.model.sca.share.common.engine.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;

import org.apache.log4j.Logger;

public class DepCompModel extends SCASharedModel implements IDepCompModel,
		SCADataModel.RangeChangeListener {
	private static final Logger _sLog = Logger
			.getLogger(DepCompModel.class);

	/**
	 * Rows per page for the SCADataModel created in getDeployedComponents.
	 */
	public static final int PAGE_SIZE = 50;
	/**
	 * Page size for the recent list; that locator filter gets no page start.
	 */
	public static final int RECENT_DEP_COMP_SIZE = 5;

	/**
	 * Built lazily by getDeployedComponents. Setting it to null in resetData or resetModel makes
	 * the next call build a fresh model.
	 */
	SCADataModel _depCompList = null;
	/**
	 * Cached result of getRecentDeployedComponents; only resetData clears it.
	 */
	List<IDepComponent> _recentDepCompList = null;
	/**
	 * Same object as the app model given to the constructor, used for the batch composite-state
	 * lookup.
	 */
	IDepCompAppModel _depCompAppModel;
	/**
	 * Must be set through setComponentFilter before rangeChanged runs, since that method reads it
	 * directly.
	 */
	IDepCompFilter _depCompFilter;

	public DepCompModel(IAppModel appModel) {
		super(appModel);

		// The cast throws ClassCastException unless the app model also implements
		// IDepCompAppModel.
		_depCompAppModel = (IDepCompAppModel) appModel;
	}

	public void initialize() {
		// Clears both caches, so the first access after this queries the locator again.
		resetData();
	}
	
	public IDepCompFilter getComponentFilter()
	{
		return _depCompFilter;
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompModel#setComponentFilter(oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter)
	 */
	public void setComponentFilter(IDepCompFilter depCompFilter)
	{
		_depCompFilter = depCompFilter;
	}
	

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompModel#getDeployedComponents()
	 */
	public SCADataModel getDeployedComponents() {
		if (_depCompList == null) {
			// Registers this object as the range listener, so paging the data model calls
			// rangeChanged with page size 50.
			_depCompList = new SCADataModel(this, PAGE_SIZE);
		}

		return _depCompList;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.SCADataModel.RangeChangeListener#rangeChanged(int, int, int)
	 */
	public List<IDepComponent> rangeChanged(int startIndex, int endIndex,
			int pageSize) throws Exception {

		// The filter carries only the names. Page start and size come from the data model:
		// startIndex 100 and pageSize 50 set page start 100 and size 50.
		ComponentFilter compFilterLocator = getLocatorCompFilter(_depCompFilter);
		compFilterLocator.setPageStart(startIndex);
		compFilterLocator.setPageSize(pageSize);

		// The engine type stays out of the locator filter because it selects the service engine
		// instead.
		ComponentType engineType = _depCompFilter.getEngineType();
		List<IDepComponent> depCompList = retrieveDeployedComponentsSnapshot(
				compFilterLocator, engineType);

		return depCompList;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompModel#getRecentDeployedComponents(oracle.sysman.emai.model.sca.share.common.engine.component.IDepCompFilter)
	 */
	public List<IDepComponent> getRecentDeployedComponents(
			IDepCompFilter depCompFilter) {
		// populate entry only when it is not already populated
		if (_recentDepCompList != null) {
			return _recentDepCompList;
		}

		// Without a filter or engine type nothing is fetched and the cache stays null, so a later
		// call with a valid filter tries again. Once the cache is filled, it is returned for any
		// argument until resetData runs.
		if ((depCompFilter != null) && (depCompFilter.getEngineType() != null)) {
			ComponentFilter compFilterLocator = new ComponentFilter();
			// A fresh filter with no name criteria, limited to 5 items.
			compFilterLocator.setPageSize(RECENT_DEP_COMP_SIZE);

			ComponentType engineType = depCompFilter.getEngineType();
			_recentDepCompList = retrieveDeployedComponentsSnapshot(
					compFilterLocator, engineType);
		}else {
			_sLog.debug("DepCompFilter is null");
		}

		return _recentDepCompList;
	}

	public void resetData() {
		_depCompList = null;
		_recentDepCompList = null;
	}
	
	public void resetModel()
	{
		// Leaves the recent list cached; only the filtered, paged list is rebuilt on the next
		// access.
		_depCompList = null;
	}

	/*
	 * private helpers
	 */
	private ComponentFilter getLocatorCompFilter(IDepCompFilter depCompFilter) {
		// Copies only the two names; the callers set paging, and the engine type picks the service
		// engine.
		ComponentFilter componentFilterLoctaor = new ComponentFilter();
		componentFilterLoctaor.setComponentName(depCompFilter.getComponentName());
		componentFilterLoctaor.setCompositeName(depCompFilter.getCompositeName());

		return componentFilterLoctaor;
	}

	// NOTE: Some of the attributes to be retrieved from SnapShot
	private List<IDepComponent> retrieveDeployedComponentsSnapshot(
			ComponentFilter compFilterLocator, ComponentType engineType) {
		
		// The result is never null. Failures are logged and yield whatever components were built
		// before the error.
		List<IDepComponent> depCompList;

		depCompList = new ArrayList<IDepComponent>();
		try {
			List deployedCompListLoc;
			_sLog.debug("Retrieving components for the engine :" + engineType);

			// A null engine type throws here and lands in the catch block, leaving the list empty.
			String engineTypeLocator = engineType.getLocatorType();
			Locator locator = getLocator();
			ServiceEngine engine = locator.getServiceEngine(engineTypeLocator);

			// The raw list is untyped; the loop below casts each element to Component.
			deployedCompListLoc = engine
					.getDeployedComponents(compFilterLocator);

			// figure out all the composite dns in the collection
			ArrayList<CompositeDN> dns = new ArrayList<CompositeDN>();

			if (deployedCompListLoc != null) {
				_sLog.debug("No of Deployed Components :" + deployedCompListLoc.size());

				Component componentLocator = null;
				IDepComponent depComponent = null;
				ComponentInfo componentInfo = null;
				String componentName = null;
				oracle.soa.management.CompositeDN compositeDN = null;
				ComponentInstanceFilter compInstanceFilter = null;

				for (Object obj : deployedCompListLoc) {
					// component
					componentLocator = (Component) obj;
					// A new DepComponent starts with all counters at 0. They stay 0 when counts
					// are disabled.
					depComponent = new DepComponent();

					// composite
					depComponent.setCompositeDN(CompositeDN
							.parseLocatorFormat(componentLocator
									.getCompositeDN().toString()));
					// The locator DN is re-parsed from its string form into the shared CompositeDN
					// type, which later keys the state map. DNs are collected in list order, so a
					// composite shared by several components appears more than once in the batch
					// request.
					dns.add(depComponent.getCompositeDN());

					// name
					componentName = componentLocator.getName();

					// componentInfo
					componentInfo = new ComponentInfo(
							new ComponentDN(
									depComponent.getCompositeDN(),
									componentName), 
									componentName, engineType);

					depComponent.setComponentInfo(componentInfo);

					// instance counts
					ComponentFilter componentFilter = new ComponentFilter();
					// A per-component filter keyed by the name and the locator's own composite DN,
					// so the snapshot targets just this component.
					componentFilter.setComponentName(componentLocator.getName());
					componentFilter.setCompositeDN(componentLocator
							.getCompositeDN());
					// When counts are disabled the snapshot call is skipped, saving one locator
					// round trip per component.
					if (!(_model.getDisableCounts())) {
						List<Component> snapshotList = locator
								.getComponentSnapShot(componentFilter);
						if (snapshotList != null && !snapshotList.isEmpty()) {
							// An empty list leaves the counters at 0 and the loop goes on.
							Component snappedComponent = snapshotList.get(0);

							// Only the first snapshot entry is read.
							int activeInstanceCount = snappedComponent
									.getNumberOfActiveInstances();
							int faultedInstancesCount = snappedComponent
									.getNumberOfFaultedInstances();
							int recoverableInstancesCount = snappedComponent
									.getNumberOfRecoverableInstances();
							int totalInstanceCount = snappedComponent
									.getNumberOfInstances();

							depComponent.setActiveInstanceCnt(activeInstanceCount);
							depComponent.setFaultedInstanceCnt(faultedInstancesCount);
							depComponent.setTotalInstanceCnt(totalInstanceCount);
							depComponent
									.setRecoverableInstanceCnt(recoverableInstancesCount);

						}
					}

					depCompList.add(depComponent);
				}

				// retrieve composite state
				CompositeDN[] dnArray = new CompositeDN[0];
				// One batch call covers all composites instead of one call per component.
				Map<CompositeDN, CompositeState> states = _depCompAppModel
						.getCompositeStates(dns.toArray(dnArray));

				for (IDepComponent depComponentTemp : depCompList) {
					// A DN missing from the returned map leaves that component's state null.
					depComponentTemp.setCompositeState(states.get(depComponentTemp.getCompositeDN()));
				}
			}

		} catch (Throwable e) {
			// Throwable is caught, so errors as well as exceptions end here. If the batch state
			// lookup fails, none of the built components gets a state.
			_sLog.error("Failed to retrieve deployed components for the engine :"
					+ engineType, e);
		}

		return depCompList;
	}

	/**
	 * Each call runs a fresh locator query rather than reading the counters stored on
	 * DepComponent. Returns -1 for a null component or when the lookup throws, including for an
	 * empty or null snapshot list, where get(0) fails inside the try. Otherwise returns the active
	 * count of the first snapshot entry.
	 */
	public int getActiveInstanceCount(IDepComponent depComponent) {
		int count = -1;
		if (depComponent == null) {
			return -1;
		}

		// Turns the stored CompositeDN back into locator format, the reverse of the parse done
		// during retrieval.
		ComponentFilter componentFilter = new ComponentFilter();

		componentFilter.setComponentName(depComponent.getComponentInfo()
				.getName());
		componentFilter.setCompositeDN(depComponent.getCompositeDN()
				.getLocatorFormat());

		try {
			List<Component> snapshotList = getLocator().getComponentSnapShot(
					componentFilter);

			Component snappedComponent = snapshotList.get(0);

			count = snappedComponent.getNumberOfActiveInstances();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;
	}

	/**
	 * Same lookup as getActiveInstanceCount, reading the faulted count; -1 on null input or lookup
	 * failure.
	 */
	public int getFaultedInstancesCount(IDepComponent depComponent) {
		int count = -1;
		if (depComponent == null) {
			return -1;
		}

		ComponentFilter componentFilter = new ComponentFilter();

		componentFilter.setComponentName(depComponent.getComponentInfo()
				.getName());
		componentFilter.setCompositeDN(depComponent.getCompositeDN()
				.getLocatorFormat());

		try {
			List<Component> snapshotList = getLocator().getComponentSnapShot(
					componentFilter);

			Component snappedComponent = snapshotList.get(0);

			count = snappedComponent.getNumberOfFaultedInstances();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;
	}

	/**
	 * Same lookup as getActiveInstanceCount, reading the recoverable count; -1 on null input or
	 * lookup failure.
	 */
	public int getRecoverableInstancesCount(IDepComponent depComponent) {
		int count = -1;
		if (depComponent == null) {
			return -1;
		}

		ComponentFilter componentFilter = new ComponentFilter();

		componentFilter.setComponentName(depComponent.getComponentInfo()
				.getName());
		componentFilter.setCompositeDN(depComponent.getCompositeDN()
				.getLocatorFormat());

		try {
			List<Component> snapshotList = getLocator().getComponentSnapShot(
					componentFilter);

			Component snappedComponent = snapshotList.get(0);

			count = snappedComponent.getNumberOfRecoverableInstances();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;

	}

	/**
	 * Same lookup as getActiveInstanceCount, reading the total count; -1 on null input or lookup
	 * failure.
	 */
	public int getTotalInstanceCount(IDepComponent depComponent) {
		int count = -1;

		if (depComponent == null) {
			return -1;
		}

		ComponentFilter componentFilter = new ComponentFilter();

		componentFilter.setComponentName(depComponent.getComponentInfo()
				.getName());
		componentFilter.setCompositeDN(depComponent.getCompositeDN()
				.getLocatorFormat());

		try {
			List<Component> snapshotList = getLocator().getComponentSnapShot(
					componentFilter);

			Component snappedComponent = snapshotList.get(0);

			count = snappedComponent.getNumberOfInstances();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;
	}
}
