/*
 * Holds one web services manager policy as a bean: its name, category, scope, status flags, policy
 * set, configuration overrides and assertions. The same object is sortable through compareTo
 * (category first, then name), a non-container IContainer, and a PolicyNode whose tree operations
 * pass to an inner SimpleTreeNode while getData returns the policy itself. The full constructor
 * turns null strings into empty ones. The constructor from a wsmmt node copies only the name,
 * enabled flag, category and label. Every setter stores its value as given.
 */
package oracle.sysman.emas.model.wsm.policy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emas.model.policyAttachment.WSAssertion;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.wsm.SimpleTreeNode;
import oracle.sysman.emas.model.wsm.TreeNode;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.IContainer;

/**
 * A single policy, used both as a sortable value and as a leaf in the policy tree.
 */
public class Policy extends WSPolicy implements Comparable, IContainer, PolicyNode,
		TreeNode<PolicyNode> {
	/**
	 * The full constructor turns a null into ""; the wsmmt-node constructor and the setters store
	 * whatever they get, null included.
	 */
	private String _name;
	private String m_category;
	private String m_categoryLabel;
	private String m_protocol;
	private String m_scope;
	private ObjectName m_configMBeanName;
	private String m_attachTo;
	private String m_localOptimization;
	private String m_description;
	private String m_displayName;
	private boolean m_enabled;
	private boolean m_effective;
	private String m_policySetName;
	private String m_policySetConstraint;
	/**
	 * isLocal starts false and m_compositeKeyGUID starts as ""; neither constructor sets them, so
	 * only their setters change them.
	 */
	private boolean isLocal = false;
	private String m_compositeKeyGUID = "";

	/**
	 * Starts null, unlike the two fields below, which start as empty collections; callers of
	 * getCurrentOverridenProperties must allow for null until the setter has run.
	 */
	private Map<String, String> m_currentOverridenProperties = null;
	private Map<String, OverridePropertyInfo> m_overridePropertyInfos = new HashMap<String, OverridePropertyInfo>();
	private List<WSAssertion> m_assertions = new ArrayList<WSAssertion>();
	/**
	 * Holds the children for the TreeNode methods at the end of the class; the node's data is not
	 * stored here but is the policy itself.
	 */
	private TreeNode<PolicyNode> m_treeNode = new SimpleTreeNode<PolicyNode>();

	/**
	 * Null strings become "" so later string calls on these fields do not fail; local optimization
	 * and the policy set name are stored as given and may stay null.
	 */
	public Policy(String policyName, String category, String categoryLabel,
			String attachTo, String scope, String protocol,
			String localOptimization, String description, String displayName,
			boolean isEnabled, String policySetName, boolean isEffective) {
		this._name = policyName == null ? "" : policyName;
		this.m_category = category == null ? "" : category;
		this.m_categoryLabel = categoryLabel == null ? "" : categoryLabel;
		this.m_attachTo = attachTo == null ? "" : attachTo;
		this.m_scope = scope == null ? "" : scope;
		this.m_protocol = protocol == null ? "" : protocol;
		this.m_localOptimization = localOptimization;
		this.m_description = description == null ? "" : description;
		this.m_displayName = displayName == null ? "" : displayName;
		this.m_enabled = isEnabled;
		this.m_effective = isEffective;
		this.m_policySetName = policySetName;
	}

	// Builds a policy from the corresponding wsmmt node policy
	public Policy(
			oracle.sysman.emas.model.wsmmt.node.Policy oldWSMMTPolicy) {
		// Only these four values are copied; description, scope, protocol, attach-to and display
		// name stay null, so getDescriptionTruncated needs setDescription to run first.
		setName(oldWSMMTPolicy.getName());
		setEnabled(oldWSMMTPolicy.getRefEnabled());
		setCategory(oldWSMMTPolicy.getCategory());
		setCategoryLabel(oldWSMMTPolicy.getCategoryLabel());
	}

	public void setName(String name) {
		this._name = name;
	}

	@Override
	public String getName() {
		return this._name;
	}

	public void setCategory(String m_category) {
		this.m_category = m_category;
	}

	public String getCategory() {
		return m_category;
	}

	public void setCategoryLabel(String m_categoryLabel) {
		this.m_categoryLabel = m_categoryLabel;
	}

	public String getCategoryLabel() {
		return m_categoryLabel;
	}

	public void setProtocol(String m_protocol) {
		this.m_protocol = m_protocol;
	}

	public String getProtocol() {
		return m_protocol;
	}

	public void setScope(String m_scope) {
		this.m_scope = m_scope;
	}

	public String getScope() {
		return m_scope;
	}

	public void setConfigMBeanName(ObjectName m_configMBeanName) {
		this.m_configMBeanName = m_configMBeanName;
	}

	public ObjectName getConfigMBeanName() {
		return m_configMBeanName;
	}

	public void setEnabled(boolean m_enabled) {
		this.m_enabled = m_enabled;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public void setEffective(boolean m_effective) {
		this.m_effective = m_effective;
	}

	public boolean isEffective() {
		return m_effective;
	}

	public void setPolicySetName(String m_policySetName) {
		this.m_policySetName = m_policySetName;
	}

	public String getPolicySetName() {
		return m_policySetName;
	}

	public void setPolicySetConstraint(String m_policySetConstraint) {
		this.m_policySetConstraint = m_policySetConstraint;
	}

	public String getPolicySetConstraint() {
		return m_policySetConstraint;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public boolean isIsLocal() {
		return isLocal;
	}

	public void setCompositeKeyGUID(String m_compositeKeyGUID) {
		this.m_compositeKeyGUID = m_compositeKeyGUID;
	}

	public String getCompositeKeyGUID() {
		return m_compositeKeyGUID;
	}

	public void setCurrentOverridenProperties(
			Map<String, String> m_currentOverridenProperties) {
		// The caller's map is kept itself, not copied, so later changes to it show through
		// getCurrentOverridenProperties; the assertion and override-info setters below keep their
		// arguments the same way.
		this.m_currentOverridenProperties = m_currentOverridenProperties;
	}

	public Map<String, String> getCurrentOverridenProperties() {
		return m_currentOverridenProperties;
	}

	public void setOverridePropertyInfos(
			Map<String, OverridePropertyInfo> m_overridePropertyInfos) {
		this.m_overridePropertyInfos = m_overridePropertyInfos;
	}

	public Map<String, OverridePropertyInfo> getOverridePropertyInfos() {
		return m_overridePropertyInfos;
	}

	@Override
	public boolean isContainer() {
		return false;
	}

	@Override
	public String getType() {
		// Each policy reports NODE_TYPE_POLICY, whatever children it holds.
		return PolicyNode.NODE_TYPE_POLICY;
	}

	public void setAttachTo(String m_attachTo) {
		this.m_attachTo = m_attachTo;
	}

	public String getAttachTo() {
		return m_attachTo;
	}

	public void setLocalOptimization(String m_localOptimization) {
		this.m_localOptimization = m_localOptimization;
	}

	public String getLocalOptimization() {
		return m_localOptimization;
	}

	// Display value of the local optimization setting
	public String getLocalOptimizationDV() {
		return PolicyAccessUtil.getLocalOptimizationDV(m_localOptimization);
	}

	public void setDescription(String m_description) {
		this.m_description = m_description;
	}

	public String getDescription() {
		return m_description;
	}

	public String getDescriptionTruncatedWithLength(int length) {
		String truncatedDescription;
		// Example with length 30: a 30-character description comes back unchanged, while a
		// 40-character one keeps its first 26 characters and gains "...", 29 characters in all.
		if (m_description.length() <= length) {
			return m_description;
		} else {
			// Needs a length of at least 4 whenever the description is longer than length; with a
			// smaller length the substring end is negative and substring throws
			// StringIndexOutOfBoundsException.
			truncatedDescription = m_description
					.substring(0, length - 4);
		}

		return truncatedDescription + "...";
	}

	public String getDescriptionTruncated() {
		return getDescriptionTruncatedWithLength(30);
	}

	public void setDisplayName(String m_displayName) {
		this.m_displayName = m_displayName;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * Orders by category, then by name. Throws ClassCastException for non-Policy arguments and
	 * NullPointerException when this category or name is null.
	 */
	public int compareTo(Object o) {
		// Categories are tested with equals first so that equal categories fall through to the
		// names. For example, two "security" policies order by name, while a "management" policy
		// sorts before any "security" one through String.compareTo.
		if (this.getCategory().equals(((Policy) o).getCategory())) {
			return this.getName().compareTo(((Policy) o).getName());
		} else {
			return this.getCategory().compareTo(((Policy) o).getCategory());
		}
	}

	public void setAssertions(List<WSAssertion> m_assertions) {
		this.m_assertions = m_assertions;
	}

	public List<WSAssertion> getAssertions() {
		return m_assertions;
	}

	@Override
	public List<PolicyNode> getChildren() {
		// Children live in m_treeNode, so adding children does not change isContainer, which stays
		// false.
		return m_treeNode.getChildren();
	}

	@Override
	public void setChildren(List<PolicyNode> children) {
		m_treeNode.setChildren(children);
	}

	@Override
	public void addChild(PolicyNode child) {
		m_treeNode.addChild(child);
	}

	@Override
	public PolicyNode getData() {

		// Returns the policy itself, so tree code that reads a node's data gets this object with
		// all its fields.
		return this;
	}

}
