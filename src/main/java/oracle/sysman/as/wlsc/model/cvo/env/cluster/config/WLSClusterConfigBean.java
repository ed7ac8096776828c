/*
 * Holds cluster settings for local storage, Coherence Web local storage and the selected Coherence
 * cluster. It also holds the Coherence clusters on offer as LabelValueBean entries. The accessors
 * only read or replace these fields.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

public class WLSClusterConfigBean extends ConsoleValueObject { 

	private boolean localStorageEnabled;

	private boolean coherenceWebLocalStorageEnabled;

	private String coherenceCluster;

	/**
	 * Starts as an empty list, so the getter returns a non-null list before any setter call.
	 */
	private ArrayList<LabelValueBean> availableCoherenceClusters = new ArrayList<LabelValueBean>();

	public boolean isLocalStorageEnabled() {
		return localStorageEnabled;
	}

	public void setLocalStorageEnabled(boolean localStorageEnabled) {
		this.localStorageEnabled = localStorageEnabled;
	}

	public boolean isCoherenceWebLocalStorageEnabled() {
		return coherenceWebLocalStorageEnabled;
	}

	public void setCoherenceWebLocalStorageEnabled(boolean coherenceWebLocalStorageEnabled) {
		this.coherenceWebLocalStorageEnabled = coherenceWebLocalStorageEnabled;
	}

	public String getCoherenceCluster() {
		return coherenceCluster;
	}

	public void setCoherenceCluster(String coherenceCluster) {
		this.coherenceCluster = coherenceCluster;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<LabelValueBean> getAvailableCoherenceClusters() {
		return availableCoherenceClusters;
	}

	public void setAvailableCoherenceClusters(
			ArrayList<LabelValueBean> availableCoherenceClusters) {
		this.availableCoherenceClusters = availableCoherenceClusters;
	}
}
