package oracle.sysman.emSDK.model.metricPalette;

import java.util.List;
import java.util.Set;

/**
 * Model interface representing a node in the metric palette. These will be organized as a one-or-many-level hierarchy with a file
 * system layout of folders and files. When all nodes below a label are targets, they will be considered target containers, which
 * represent the complete list of targets for that metric. These are children of metric nodes, which are children of category nodes.
 * 
 * These metric nodes are not mutable in the sense that they cannot be reordered.
 * 
 * Some other interfaces are included
 * 
 */
@Deprecated
public interface MetricNode
{

	/**
	 * Get display string for the metric (or target container)
	 * 
	 * @return the display string
	 */
	String getLabel();

	/**
	 * <p>
	 * Check if this is a folder or tab, or file
	 * <p>
	 * If a node is a folder, it will contain other folders and possibly lead to children with no folder beneath them. If a node is not a folder,
	 * then it is a file, and it's children will be target containers. If a node is a target container, then it's children are targets.
	 * 
	 * @return true if a folder (or tab), otherwise false
	 */
	boolean isFolder();

	/**
	 * Get a unique identifier for the metric (or target container)
	 * 
	 * @return the unique metric ID
	 */
	String getMetricId();

	/**
	 * Get the metric category
	 * 
	 * @return the category
	 */
	String getCategory();

	/**
	 * Get a localized display string for the metric category.
	 * 
	 * @return a display string
	 */
	String getCategoryDisplay();

	/**
	 * Get a unit string for the metric
	 * 
	 * @return a unit string
	 */
	String getUnit();

	/**
	 * Get a localized display string for the metric unit.
	 * 
	 * @return a display string
	 */
	String getUnitDisplay();

	/**
	 * Get a description for the metric
	 * 
	 * @return a description, or null if not applicable
	 */
	String getDescription();

	/**
	 * Get children - the full list.
	 * 
	 * @return the list of children, or null if there are no children available without a server query
	 */
	List<MetricNode> getChildren();

	/**
	 * A node that can query for more than one page of results
	 * 
	 */
	interface MoreTargetsLink
	{
		/**
		 * Check if this object contains data that needs to be added to MetricNode.getChildren() with a subsequent server round trip.
		 * 
		 * @return true if there are more targets to query for and add
		 */
		boolean isMoreTargetsLink();
	}

	/**
	 * Optimized metric node interface (on another thread)
	 * 
	 */
	interface LazyQuery
	{
		/**
		 * Check if this metric needs to query the server for more children in a bucketed or filtered view, or if it can be filtered out with the
		 * information a parent bucket has available.
		 * 
		 * @return true if a query needs to be performed; false if bucketing with an aggregate count only is sufficient
		 */
		boolean needsChildQuery();

		/**
		 * Checks to see if a query needs to be performed for the provided value, so the filter text can be used to query instead of applying a
		 * client-side filter.
		 * 
		 * @param filterKey
		 *            filter key
		 * @param filterVal
		 *            the query string
		 * @return true if a query needs to be performed; otherwise no query is needed and a synchronous filter can do the job.
		 */
		boolean needsQueryToFilter(String filterKey, String filterVal);

	}

	/**
	 * Optimized metric node interface (on another thread) that can do a query to bucket children.
	 * 
	 */
	interface LazyBucket
	{

		/**
		 * Get children in a bucketed way on another thread.
		 * 
		 * @return a bucketed list of children created by some grouping operation (e.g. by target type, by wildcard matching)
		 */
		List<MetricNode> getBucketedChildren();

	}

	/**
	 * A node that has comparable representation for display in the UI
	 * 
	 */
	interface Sortable
	{
		/**
		 * Get a sorting key that is Comparable to the same type.
		 * 
		 * @return a comparable, sorting key
		 */
		Object getSortKey();
	}

	/**
	 * A node that can filter itself
	 * 
	 */
	interface Filterable
	{
		/**
		 * Create a deep copy of this node with only descendants that match the given filter.
		 * 
		 * @param filterKey
		 *            the key to filter on
		 * @param filterVal
		 *            the query string, null or empty string for no filtering
		 * @return a new node with filtered children, or null if no children exist below the filter
		 */
		MetricNode filter(String filterKey, String filterVal);
	}

	/**
	 * A node that provides category rollup and drill information to support the category bar
	 * 
	 */
	interface CategoryRollup
	{
		/**
		 * Get the category that this node represents
		 * 
		 * @return the category
		 */
		Category getCategoryObj();

		/**
		 * Get the categories that this node encompasses so that the palette can display the category bar
		 * 
		 * @param categoriesSet
		 *            the set to add unique categories to
		 */
		void getCategories(Set<Category> categoriesSet);
	}

	/**
	 * A node that can contain a metric, label, or category
	 * 
	 */
	interface ContainerNode
	{

		/**
		 * Check for the presence of a metric in this bucket
		 * 
		 * @param metricId
		 * @return true if the metric is present
		 */
		boolean containsMetric(String metricId);

		/**
		 * Check for the presence of a label in this bucket.
		 * 
		 * @param label
		 * @return true if the label is present
		 */
		boolean containsLabel(String label);

		/**
		 * Check for presence of a category in this bucket
		 * 
		 * @param category
		 * @return true if the category is present
		 */
		boolean containsCategory(String category);
	}

}
