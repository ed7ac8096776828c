package oracle.sysman.emSDK.model.metricPalette;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A service interface that provides tree data to the palette.  The implementation of this interface
 * acts as a factory to build out the tree.
 * <p>For better performance, implement {@link MetricNode.LazyQuery} on your {@link MetricNode}
 * implementations, so that queries for child nodes are deferred until needed during
 * traversals of the tree.</p>
 *
 */
@Deprecated
public interface MetricPaletteService {
	
	/**
	 * Gives the name of the target for which the structure is expected to be generated.
	 * @param targetName the name of the target.
	 */
	public void setTargetName(String targetName);
	
	/**
	 * Gives the target type for which the structure is expected to be generated.
	 * @param targetType the target type of the target.
	 */
	public void setTargetType(String targetType);
	
	/**
	 * Returns the root nodes of the tree to be shown in the palette.
	 * @return the root nodes of the metric tree, or null.
	 */
	public List<MetricNode> getMetricTree();
	
	/**
	 * Can be implemented by a service in order to receive the currently selected
	 * metrics when the tree is built.  If present, this method is used in place of
	 * MetricPaletteService.getMetricTree.
	 *
	 */
	public interface InitialSelection {
		/**
		 * Returns the root nodes of the tree, given the current selection.
		 * @param selected the currently selected metrics.
		 * @return the root metric nodes for the palette.
		 */
		public List<MetricNode> getMetricTree(Set<String> selected);
	}
	
	/**
	 * Can be implemented by a service in order to calculate the filter for a batch
	 * of nodes at once.
	 */
	public interface BatchFilter {
		
		/**
		 * Calculates the filter result for the given nodes.
		 * @param nodes the nodes to calculate the filter.
		 * @param searchValue a lower-case search value, or null.
		 * @param categoryName a category to match, or null.
		 * @param result the result map to populate with each MetricNode whose
		 * filter result was calculated.
		 */
		public void batchFilter(List<MetricNode> nodes, String searchValue, String categoryName, Map<MetricNode, Boolean> result);
	}
	
	/**
	 * Can be implemented by a service in order to perform query optimizations
	 * during a filter, by loading the children of several nodes in one request.
	 */
	public interface BatchQuery {
		
		/**
		 * Query-loads the children of the given nodes.
		 * @param nodes the list of nodes to query-load.
		 */
		public void batchQuery(List<MetricNode> nodes);
	}
}
