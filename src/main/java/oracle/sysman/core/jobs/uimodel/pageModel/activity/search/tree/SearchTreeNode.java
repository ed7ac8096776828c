package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.NodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader;

/**
 * <code>SearchTreeNode</code> is the structure for the search criteria tree.
 * Each search tree node represents a search criteria. A search criteria essentially
 * represents some job meta data on which the search can be operated. For example.<p>
 * When searched for the Job type "Query", the query displayed to the user looks something like.
 * <pre>
 * Job Type = Query
 * </pre><p>
 * So for the above search, the <code>SearchTreeNode</code> corresponding to Job Type "Query" will
 * point to the criteria representing Job Type. The member variable {@link m_uiCriteriaValue} holds the value
 * of the search criteria.
 *</p> <p>The DOM structure for the search is encoded by the value of {@link m_nodeType} and {@link m_children} within the search tree.
 * <ol>
 * <li>There are 3 possible node types.<pre><ul>
 * <li>{@link CRITERIA_TYPE}: node that represents a search criteria, whose value is defined by the member variable
 * {@link m_uiCriteriaValue}</li>
 * <li>{@link SEARCH_TYPE}: node whose children are search criteria</li>
 * <li>{@link LINK_TYPE}: a leaf node that can perform some logic as opposed to just wrapping criteria</li>
 * </ul></pre>
 * <li>A <code>CRITERIA_TYPE</code> node must have no children (or at the most a LINK_TYPE node as a single child).
 * <li>A <code>SEARCH_TYPE</code> node, which has all <code>CRITERIA_TYPE</code> nodes as its children, determines
 * as to how the corresponding criteria are to be interpreted, that is in an <code>AND</code> or an <code>OR</code> fashion.
 * Further, in order to provide extensive search layouts to the user, a node can contain multiple <code>SEARCH_TYPE</code> nodes
 * that can be interpreted independently.
 * <li>The <code>LINK_TYPE</code> represents a link to be displayed in the UI, and must have 0 children.
 * <li>The <code>SearchTree</code>, the root of the tree, objects must be of type <code>SEARCH_TYPE</code>.
 * </ol>
 * </p>
 *
 */
public class SearchTreeNode implements Serializable {

	public static final long serialVersionUID = 42L;

	public static final String CRITERIA_TYPE = "criteria";

	public static final String SEARCH_TYPE = "search";

	public static final String LINK_TYPE = "link";

	//The children of this search criteria.
	private List<SearchTreeNode> m_children = new ArrayList<SearchTreeNode>();

	//Value of the criteria as displayed to the user
	private String m_uiCriteriaValue = null;

	//Description of the criteria node
	private String m_description = null;

	//String to differentiate CRITERIA and SEARCH nodes.
	private String m_nodeType = CRITERIA_TYPE;

	//NodeLoader associated with this node
	private NodeLoader m_loader = null;

	//QueryLoader associated with this node
	private QueryLoader m_queryLoader = null;

	//Name of the node internally. It is used for the disabling logic
	private String m_internalName = null;

	//Flag to check if the node is selected by the user
	private boolean m_selected = false;

	//The value of the criteria used internally to look up the query fragment
	private String m_internalCriteriaValue = null;

	//This is set to true for nodes that correspond to criteria that are not expected to be added to the criteria clauses. e.g Failed unscheduled etc.
	//They are used for disabling criteria and for compatibility checks.
	private boolean m_nonFunctional = false;

	//This is set to true for nodes for which user can search based upon quick query fields
	private boolean m_quickQueryEnabled = false;

	//This is set to true for nodes which can have multi valued criteria selected
	private boolean m_multiValuedCriteria = false;

	private NodeDisclosureStatus m_disclosureStatus = NodeDisclosureStatus.DEFAULT_DISCLOSE;

	/**
	 * These three values decide disclosure. The forced values override the default until
	 * setDefaultDisclose is called again.
	 */
	public static enum NodeDisclosureStatus {
		DEFAULT_DISCLOSE,
		FORCED_DISCLOSE,
		FORCED_UNDISCLOSE;
	}

	/**
	 * This constructor leaves the type at CRITERIA_TYPE and the children as an empty list.
	 */
	public SearchTreeNode() {

	}

	/**
	 * The node type stays at CRITERIA_TYPE.
	 */
	public SearchTreeNode(String internalName, String uiCriteriaValue, String internalCriteriaValue) {
		m_internalName = internalName;
		m_uiCriteriaValue = uiCriteriaValue;
		m_internalCriteriaValue = internalCriteriaValue;
	}

	public SearchTreeNode(String internalName, String nodeType, String uiCriteriaValue, String internalCriteriaValue,
			boolean isNonFunctional) {
		this(internalName, uiCriteriaValue, internalCriteriaValue);
		m_nodeType = nodeType;
		m_nonFunctional = isNonFunctional;
	}

	/**
	 * A node built this way has no UI or internal criteria value, so it is equal to any other node
	 * with the same internal name and a null UI value.
	 */
	public SearchTreeNode(String internalName, String nodeType, QueryLoader queryLoader) {
		m_internalName = internalName;
		m_nodeType = nodeType;
		m_queryLoader = queryLoader;
	}

	/**
	 * The given list is stored as is, not copied, so later changes to it show up in the tree. A
	 * null list leaves the node with null children.
	 */
	public SearchTreeNode(String internalName, String nodeType, String uiCriteriaValue, String internalCriteriaValue,
			List<SearchTreeNode> children, boolean isNonFunctional) {
		this(internalName, nodeType, uiCriteriaValue, internalCriteriaValue, isNonFunctional);
		m_children = children;
	}

	/**
	 * @return the children
	 */
	public List<SearchTreeNode> getChildren() {
		// This returns the stored list itself, so callers that change it change this node's
		// children.
		return m_children;
	}

	public void setUiCriteriaValue(String uiCriteriaValue) {
		this.m_uiCriteriaValue = uiCriteriaValue;
	}

	public String getUiCriteriaValue() {
		return m_uiCriteriaValue;
	}

	/**
	 * @param children the children to set
	 */
	public void setChildren(List<SearchTreeNode> children) {
		m_children = children;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		m_description = description;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * @return the loader
	 */
	public NodeLoader getLoader() {
		return m_loader;
	}

	public void setNodeType(String nodeType) {
		m_nodeType = nodeType;
	}

	public String getNodeType() {
		return m_nodeType;
	}

	public String getInternalName() {
		return m_internalName;
	}

	public void setSelected(boolean selected) {
		m_selected = selected;
	}

	public boolean isSelected() {
		return m_selected;
	}

	public void setQueryLoader(QueryLoader m_queryLoader) {
		this.m_queryLoader = m_queryLoader;
	}

	public QueryLoader getQueryLoader() {
		return m_queryLoader;
	}

	public void setInternalCriteriaValue(String internalCriteriaValue) {
		this.m_internalCriteriaValue = internalCriteriaValue;
	}

	public String getInternalCriteriaValue() {
		return m_internalCriteriaValue;
	}

	public void setNonFunctional(boolean m_nonFunctional) {
		this.m_nonFunctional = m_nonFunctional;
	}

	public boolean isNonFunctional() {
		return m_nonFunctional;
	}

	/**
	 * Two nodes are equal only when both the UI criteria value and the internal name match, with
	 * null matching only null. The node type, the selection state and the internal criteria value
	 * are not compared. hashCode is not overridden, so equal nodes may hash differently.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof SearchTreeNode) {
			SearchTreeNode otherNode = (SearchTreeNode) obj;
			String criteriaName = getUiCriteriaValue();
			String internalName = getInternalName();
			String otherCriteriaName = otherNode.getUiCriteriaValue();
			String otherInternalName = otherNode.getInternalName();

			if (((criteriaName == null) && (otherCriteriaName == null)) ||
					((criteriaName != null) && criteriaName.equals(otherCriteriaName))) {
				isEqual = true;
			}

			// The internal name is checked only after the UI values match. If they do not match,
			// the result stays false.
			if (isEqual) {
				isEqual = ((internalName == null) && (otherInternalName == null)) ||
						((internalName != null) && internalName.equals(otherInternalName));
			}
		}

		return isEqual;
	}

	@Override
	public String toString() {
		// The UI value is wrapped in single quotes. A null value prints as 'null'.
		return "'" + getUiCriteriaValue() + "'";
	}

	public void setQuickQueryEnabled(boolean quickQueryEnabled) {
		this.m_quickQueryEnabled = quickQueryEnabled;
	}

	public boolean isQuickQueryEnabled() {
		return m_quickQueryEnabled;
	}

	public void setMultiValuedCriteria(boolean multiValuedCriteria) {
		this.m_multiValuedCriteria = multiValuedCriteria;
	}

	public boolean isMultiValuedCriteria() {
		return m_multiValuedCriteria;
	}

	public void setForcedDisclose() {
		m_disclosureStatus = NodeDisclosureStatus.FORCED_DISCLOSE;
	}

	public void setForcedUndisclose() {
		m_disclosureStatus = NodeDisclosureStatus.FORCED_UNDISCLOSE;
	}

	public void setDefaultDisclose() {
		m_disclosureStatus = NodeDisclosureStatus.DEFAULT_DISCLOSE;
	}

	/**
	 * This is true only under FORCED_DISCLOSE. When both this and isForceUndisclose are false, the
	 * node is in its default state.
	 */
	public boolean isForceDisclose() {
		return m_disclosureStatus == NodeDisclosureStatus.FORCED_DISCLOSE;
	}

	public boolean isForceUndisclose() {
		return m_disclosureStatus == NodeDisclosureStatus.FORCED_UNDISCLOSE;
	}
}
