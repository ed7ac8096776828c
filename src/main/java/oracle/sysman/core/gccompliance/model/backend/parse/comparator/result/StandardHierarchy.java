/*
 * Pairs a HierarchyNode with the StandardCompareResult for that node. Both fields start as fresh
 * empty objects, so the getters return non-null values until a setter stores null. Setters store
 * the given objects themselves, so later changes through either side are shared.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public class StandardHierarchy {
	private HierarchyNode<StandardHierarchy> hierarchyNode = new HierarchyNode<StandardHierarchy>();
	private StandardCompareResult standardResult = new StandardCompareResult();
	
			
	public HierarchyNode<StandardHierarchy> getHierarchyNode() {
		return hierarchyNode;
	}


	public void setHierarchyNode(HierarchyNode<StandardHierarchy> hierarchyNode) {
		this.hierarchyNode = hierarchyNode;
	}


	public StandardCompareResult getStandardResult() {
		return standardResult;
	}


	public void setStandardResult(StandardCompareResult standardResult) {
		this.standardResult = standardResult;
	}


	@Override
	public String toString() {
		return "StandardHierarchy [hierarchyNode=" + hierarchyNode + ", standardResult=" + standardResult + "]";
	}
}
