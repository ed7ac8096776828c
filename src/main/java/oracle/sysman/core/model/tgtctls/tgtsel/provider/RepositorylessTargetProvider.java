/*
 * Supplies target-selector data when the platform runs without a repository, reading targets from
 * the in-memory TargetManager instead of the database, so neither method uses its Connection
 * argument. getTargets turns each TargetInstance into a TargetSelectorTarget through
 * convertTarget, tests it against the visitor's combined Java filter and stops once the row limit
 * is reached. getTargetTypes walks the same target collection to build a de-duplicated list of
 * type names with display labels. A nested filter class matches targets against a list of allowed
 * type names.
 */
package oracle.sysman.core.model.tgtctls.tgtsel.provider;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.model.tgtctls.common.dataprovider.RepositorylessDataProvider;
import oracle.sysman.core.model.tgtctls.tgtsel.visitor.TargetFilterGroupVisitor;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;

/**
 * Target Provider for when EM Base Platform is running repositoryless
 */
public class RepositorylessTargetProvider implements TargetProvider {

	@Override
	public List<TargetSelectorTarget> getTargets(Connection conn, TargetFilterGroupVisitor visitor, TargetSelectorUIBean targetSelectorUIBean) {
		List<TargetSelectorTarget> ret = new ArrayList<TargetSelectorTarget>();
		TargetManager targetManager = TargetManager.getInstance();
		Collection<TargetInstance> targets = targetManager.getTargets();
		// The combined filter ANDs together the Java filters the visitor has collected so far.
		AbstractJavaTargetFilter javaFilter = visitor.getFinalJavaTargetFilter();
		
		/**
		 * Maximum number of rows to show in the UI; a positive value
		 * limits the returned targets to that many, otherwise all targets are returned.
		 */
		int limit = SearchUtil.getMaxNumRows();

		
		//Add a java filter for repositoryless targets to choose from
		if(targetSelectorUIBean.getSearchBean().getTargetTypesToChooseFrom() != null && !targetSelectorUIBean.getSearchBean().getTargetTypesToChooseFrom().isEmpty()) {
			// addFilter keeps this filter only if it is active, and files it with the visitor's
			// Java filters.
			visitor.addFilter(new JavaTargetTypeToChooseFromFilter(targetSelectorUIBean.getSearchBean().getTargetTypesToChooseFrom()));
		}
		
		
		for(TargetInstance t : targets) {
				TargetSelectorTarget selectedtarget = convertTarget(t);
				boolean accepted;
				try {
					accepted = javaFilter.accept(selectedtarget);
				} catch (Exception e) {				
					if(m_log.isFinestEnabled()) {
						m_log.finest("Exception while filtering: ", e);
					}
					// A filter that throws counts as a match, so a failing filter widens the
					// result instead of hiding the target.
					accepted = true;
				}
				if(accepted) {
					ret.add(selectedtarget);
				}
				// Checked after every target, accepted or not; with a limit of 50 the loop breaks
				// as soon as the 50th accepted target is added, so ret never exceeds the limit.
				if(limit > 0 && ret.size() >= limit) {
					break;
				}
		}
		return ret;	
	}

	private TargetSelectorTarget convertTarget(TargetInstance ti) {
		TargetSelectorTarget ret = new TargetSelectorTarget();
		try {
			// Puts this target's name and type into the current page-message parameters before its
			// status is read; any exception here is ignored, so conversion still completes.
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			ipmBean.getParams().put("target", ti.getName());
			ipmBean.getParams().put("type", ti.getType());
		} catch (Exception e) {
			//ignore
		}
		// Status comes from RepositorylessDataProvider rather than from the TargetInstance, and
		// one AvailState supplies the status, the sub-status, the brownout code and the state
		// text.
		AvailState as = AvailState.getAvailState(RepositorylessDataProvider.getRepolessStatus(ti.getName(), ti.getType()));
		ret.setCurrentStatus(as.getStatusCode());
		ret.setCurrentSubStatus(as.getSubStatusCode());
		ret.setBrownoutStatus(as.getBrownoutStatusCode().getBrownoutStatusCode());
		ret.setCurrentState(as.toString());
		ret.setDisplayName(ti.getDisplayName());
		ret.setEmdUrl(ti.getEmdUrl());
		ret.setHostName(ti.getHost());
		ret.setTargetGUID(ti.getGUID());
		ret.setTargetName(ti.getName());
		ret.setTargetType(ti.getType());
		ret.setTimeZone(ti.getTZRegion());
		ret.setTypeDisplayName(ti.getTypeDisplayName());
		ret.setTypeMetaVersion(ti.getVersion());
		ret.setTargetInstance(ti);
		// Each property is stored under its own name, so the converted target's properties can be
		// looked up by name.
		if(ti.getProperties().elements() != null) {
			Enumeration e = ti.getProperties().elements();
			while (e.hasMoreElements()) {
				TargetProperty property = (TargetProperty) e.nextElement();
				ret.getTargetProperties().put(property.getName(), property);
			}	
		}
		
		return ret;
		
	}

	@Override
	public List<NamePair> getTargetTypes(Connection conn) {
		List<NamePair> ret = new ArrayList<NamePair>();
		Set<String> set = new HashSet<String>();
		TargetManager targetManager = TargetManager.getInstance();
		Collection<TargetInstance> targets = targetManager.getTargets();
		
		for(TargetInstance t : targets) {
			// HashSet.add returns false for a type already seen, so each type yields one NamePair,
			// in order of first appearance; targets of types A, A, B give two entries, A then B.
			boolean add = set.add(t.getType());
			if(add) {
				NamePair np = new NamePair();
				np.setInternalName(t.getType());
				String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(t.getType());
				// Falls back to the internal type name when no localized label exists.
				np.setDisplayName(displayName == null ? t.getType() : displayName);
				ret.add(np);
			}
		}
		
		return ret;
	}

	/**
	 * Accepts a target only when its type is in the given list; a null list becomes an empty one,
	 * so such a filter rejects every target.
	 */
	private static class JavaTargetTypeToChooseFromFilter extends AbstractJavaTargetFilter {

		private List<String> m_types;
		
		public JavaTargetTypeToChooseFromFilter(List<String> types) {
			if(types != null) {
				m_types = types;
			} else {
				m_types = Collections.emptyList();
			}
		}
		
		@Override
		public boolean accept(TargetSelectorTarget target) {
			return m_types.contains(target.getTargetType());
		}
	}

	/**
	 * Per-instance logger, used here only for finest-level traces of exceptions thrown while
	 * filtering.
	 */
	private Logger m_log = Logger.getLogger(RepositorylessTargetProvider.class);

}
