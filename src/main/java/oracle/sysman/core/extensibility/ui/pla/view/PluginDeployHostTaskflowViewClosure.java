package oracle.sysman.core.extensibility.ui.pla.view;

import java.util.List;

import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;

import org.apache.commons.collections.Predicate;

// Accepts hosts whose EMD URL is in the given list of dependent agent URLs.
class PluginDeployHostTaskflowViewClosure implements Predicate {
	/**
	 * Holds EMD URL strings, matched with List.contains, i.e. by equals.
	 */
	final List dependentList;
	final PluginDeployHostTaskflowView view;

	PluginDeployHostTaskflowViewClosure(PluginDeployHostTaskflowView view, List list) {
		this.view = view;
		dependentList = list;
	}

	@Override
	public boolean evaluate(Object o) {
		ManagedHostDetails mgdHostDetail = (ManagedHostDetails)o;
		return dependentList.contains(mgdHostDetail.getEmdURL());
	}
}
