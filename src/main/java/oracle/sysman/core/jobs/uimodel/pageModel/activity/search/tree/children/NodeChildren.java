package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;

/**
 * <p>
 * <b>Title:</b> NodeChildren
 * </p>
 * 
 * <p>
 * <b>Description:</b> Contains the list of static children for search tree nodes. {@link NodeChildren#getStaticChildren()} returns these
 * pre-defined search criteria as children under the parent node.
 * </p>
 * 
 * 
 */
public class NodeChildren
{
	/**
	 * Holds list of static children i.e pre-defined set of search criteria that needs to be loaded as children under the parent node
	 */
	protected EnumSet<CriteriaType> staticChildren = null;
	/**
	 * Represents the node type for which criteria children should be generated. This should be defined by the sub class as per the node type
	 * represented by it
	 */
	protected CriteriaType nodeType = null;

	/**
	 * Returns the list of static children search criteria under the parent node
	 * @return List<{@link SearchTreeNode}>
	 */
	public List<SearchTreeNode> getStaticChildren()
	{
		// staticChildren stays null unless a subclass sets it, and iterating null throws
		// NullPointerException, so a bare NodeChildren cannot be used here.
		return generateSearchCriteriaNodeList(staticChildren);
	}

	/**
	 * Generates recursively the list of children search criteria nodes that needs to be loaded under the parent node
	 * @param criteriaTypes
	 * @return List<SearchTreeNode>
	 */
	public List<SearchTreeNode> generateSearchCriteriaNodeList(EnumSet<CriteriaType> criteriaTypes)
	{
		List<SearchTreeNode> searchCriteriaNodeList = new ArrayList<>();

		// Order follows enum declaration order, not insertion order.
		for (CriteriaType criteriaType : criteriaTypes)
		{
			SearchTreeNode criteriaNode = new SearchTreeNode(criteriaType.getInternalName(), criteriaType.getType(), criteriaType.getString(),
					String.valueOf(criteriaType.getInternalCode()), criteriaType.isNonFunctional());

			EnumSet<CriteriaType> childCriteriaType = criteriaType.getChildCriteriaTypes();

			// A null or empty child set produces a leaf node. Recursion ends only because no shown
			// child set contains its own parent; a cycle would overflow the stack.
			if (childCriteriaType != null && childCriteriaType.size() > 0)
			{
				// Children are attached before the node is added, so every returned node is
				// already fully built.
				criteriaNode.getChildren().addAll(generateSearchCriteriaNodeList(childCriteriaType));
			}
			
			searchCriteriaNodeList.add(criteriaNode);
		}

		return searchCriteriaNodeList;
	}

	public String getNodeType()
	{
		// Throws NullPointerException if the subclass never set nodeType.
		return nodeType.getType();
	}

	public String getNodeName()
	{
		return nodeType.getString();
	}

}
