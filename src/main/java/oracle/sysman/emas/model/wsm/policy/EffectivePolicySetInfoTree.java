/*
 * Holds the tree form of an effective policy set: GPA and LPA lists of PolicyNode roots such as
 * Category containers, plus validation errors and a status from WSMPolicyUtil.
 */
package oracle.sysman.emas.model.wsm.policy;

import java.util.List;

public class EffectivePolicySetInfoTree {
	private List<PolicyNode> m_gpaTreeNodes;
	private List<PolicyNode> m_lpaTreeNodes;

	private List<ValidationError> m_errors;

	private WSMPolicyUtil.PolicySetStatus m_policySetStatus;

	/**
	 * All fields start null. Callers fill them through the setters, and the getters return the
	 * stored references unchanged, so a list read before it is set is null, not empty.
	 */
	public EffectivePolicySetInfoTree() {

	}

	public void setGpaTreeNodes(List<PolicyNode> m_gpaTreeNodes) {
		this.m_gpaTreeNodes = m_gpaTreeNodes;
	}

	public List<PolicyNode> getGpaTreeNodes() {
		return m_gpaTreeNodes;
	}

	public void setLpaTreeNodes(List<PolicyNode> m_lpaTreeNodes) {
		this.m_lpaTreeNodes = m_lpaTreeNodes;
	}

	public List<PolicyNode> getLpaTreeNodes() {
		return m_lpaTreeNodes;
	}

	public void setErrors(List<ValidationError> m_errors) {
		this.m_errors = m_errors;
	}

	public List<ValidationError> getErrors() {
		return m_errors;
	}

	public void setPolicySetStatus(WSMPolicyUtil.PolicySetStatus m_policySetStatus) {
		this.m_policySetStatus = m_policySetStatus;
	}

	public WSMPolicyUtil.PolicySetStatus getPolicySetStatus() {
		return m_policySetStatus;
	}

}
