/*
 * Holds two policy lists, named GPA and LPA. Both stay null until their setters run, and each list
 * is stored by reference as given.
 */
package oracle.sysman.emas.model.wsm.policy;

import java.util.List;

public class EffectivePolicySetInfo {
	private List<Policy> m_gpaPolicyList;
	private List<Policy> m_lpaPolicyList;

	public EffectivePolicySetInfo() {

	}

	public void setGpaPolicyList(List<Policy> m_gpaPolicyList) {
		this.m_gpaPolicyList = m_gpaPolicyList;
	}

	public List<Policy> getGpaPolicyList() {
		return m_gpaPolicyList;
	}

	public void setLpaPolicyList(List<Policy> m_lpaPolicyList) {
		this.m_lpaPolicyList = m_lpaPolicyList;
	}

	public List<Policy> getLpaPolicyList() {
		return m_lpaPolicyList;
	}
}
