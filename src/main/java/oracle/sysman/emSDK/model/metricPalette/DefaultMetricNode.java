/*
 * Represents one node of a metric palette tree, either a folder or a leaf, carrying a label,
 * category, metric id, sort key and optional children. Children can be set directly or fetched
 * lazily by a ChildQuery callback on the first getChildren call; setChildQuery drops any cached
 * children so the next call queries again. Filtering by search text and category walks the tree up
 * to DEPTH_LIMIT and builds copies rather than changing the original: eager copies, lazily
 * filtered anonymous copies, or FilteredMetricNode wrappers for other MetricNode types. Bucketed
 * children are cached apart from the plain children and reset whenever the children change. Static
 * helpers send DefaultMetricNode instances to their instance methods and otherwise walk a generic
 * MetricNode tree.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.logging.Logger;

@Deprecated
public class DefaultMetricNode implements BucketUtil.BucketableMetricNode, MetricNode.ContainerNode,
        MetricNode.CategoryRollup, MetricNode.Filterable, MetricNode.Sortable, MetricNode.LazyBucket,
        MetricNode.LazyQuery, MetricNode.MoreTargetsLink {
    /**
     * Used only to log, at finer level, a node that has a category but no category display string.
     */
    private static final Logger s_log = Logger.getLogger(DefaultMetricNode.class);
    /**
     * Recursion cap shared by filtering and containsMetric: filter returns null once depth exceeds
     * 25, and containsMetric stops descending when depth reaches 25.
     */
    protected static final int DEPTH_LIMIT = 25;
    private String m_label;
    private String m_icon;
    private String m_iconText;
    private String m_metricId;
    private String m_category;
    private String m_categoryDisplay;
    private boolean m_folder;
    /**
     * When set, containsMetric treats this parsed id as a pattern to compare against instead of
     * searching the children.
     */
    private MetricId m_metricIdObj;
    /**
     * Null means the label serves as the sort key; a String[] key also changes what matchesSearch
     * compares.
     */
    private Object m_sortKey;
    /**
     * Null for a leaf, and also null for a folder whose child query has not yet run;
     * needsChildQuery relies on this.
     */
    private List<MetricNode> m_children;
    private boolean m_bucketable;
    private ChildQuery m_childQuery;
    /**
     * Read only by needsQueryToFilter; it is set together with the child query.
     */
    private boolean m_needsQueryToFilter;
    /**
     * Defaults to Integer.MAX_VALUE until setQueryPriority is called; this class only stores it.
     */
    private int m_queryPriority = Integer.MAX_VALUE;
    private boolean m_moreTargetsLink;
    /**
     * Representative nodes that filter, needsQueryToFilter and getCategories inspect instead of
     * the real children, so a match or category can be decided without running the child query.
     */
    private List<MetricNode> m_prototypeDescendants;
    /**
     * Created on the first setProperty, so getProperty returns null until then.
     */
    private Map<String, Object> m_properties;
    /**
     * Cache for getBucketedChildren; cleared by setChildren and setChildQuery.
     */
    private List<MetricNode> m_bucketedChildren;

    public DefaultMetricNode(String label, boolean folder, String metricId) {
        m_label = label;
        m_folder = folder;
        m_metricId = metricId;
        // Only folders start with an empty list, so a new folder counts as an empty folder while a
        // leaf keeps null children.
        if (folder)
            m_children = new ArrayList<MetricNode>();
    }

    /**
     * Copies the descriptive fields but not the children, child query, properties, query priority,
     * needsQueryToFilter flag or bucket cache, so a copy starts with null children and the caller
     * either sets children or overrides getChildren.
     */
    private DefaultMetricNode(DefaultMetricNode baseNode) {
        m_label = baseNode.getLabel();
        m_metricId = baseNode.getMetricId();
        m_category = baseNode.getCategory();
        m_categoryDisplay = baseNode.getCategoryDisplay();
        m_folder = baseNode.isFolder();
        m_prototypeDescendants = baseNode.getPrototypeDescendants();
        m_bucketable = baseNode.isBucketable();
        m_metricIdObj = baseNode.getMetricIdObj();
        m_sortKey = baseNode.getSortKey();
        m_icon = baseNode.getIcon();
        m_iconText = baseNode.getIconText();
        m_moreTargetsLink = baseNode.isMoreTargetsLink();
    }

    public boolean isMoreTargetsLink() {
        return m_moreTargetsLink;
    }

    public void setMoreTargetsLink(boolean moreTargetsLink) {
        m_moreTargetsLink = moreTargetsLink;
    }

    /**
     * Returns a node's sort key. This equals the label unless a sort key has been set; a set key may be a String[].
     */
    public Object getSortKey() {
        return (m_sortKey != null) ? m_sortKey : getLabel();
    }

    public void setSortKey(Object sortKey) {
        m_sortKey = sortKey;
    }

    public String getIcon() {
        return m_icon;
    }

    public void setIcon(String icon) {
        m_icon = icon;
    }

    public String getIconText() {
        return m_iconText;
    }

    public void setIconText(String iconText) {
        m_iconText = iconText;
    }

    /**
     * Returns true only when the node was marked as needing a query, its children are not yet
     * fetched, the search value does not match the node itself, and no prototype descendant in the
     * requested category matches. For example, with search "cpu", label "Memory" and no matching
     * prototypes, the answer is true.
     */
    public boolean needsQueryToFilter(String searchValue, String categoryName) {
        if (!m_needsQueryToFilter)
            return false;
        if (!needsChildQuery())
            return false;
        // A null search value, or one that the node itself matches, means the query is not needed
        // and the method returns false.
        if (searchValue != null && !matchesSearch(searchValue)) {
            if (categoryName != null && !containsCategory(categoryName))
                return false;
            List<MetricNode> prototypeDescendants = getPrototypeDescendants();
            if (prototypeDescendants != null) {
                for (MetricNode node : prototypeDescendants) {
                    if (categoryName != null && !categoryName.equals(node.getCategory()))
                        continue;
                    if (searchValue != null && matchesSearch(node, searchValue))
                        return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Public entry point: starts with no pre-filter map at depth zero.
     */
    public static MetricNode filter(MetricNode node, String searchValue, String categoryName) {
        return filter(node, searchValue, categoryName, null, 0);
    }

    static MetricNode filter(MetricNode node, String searchValue, String categoryName,
            Map<MetricNode, Boolean> preFiltered, int depth) {
        if (depth > DEPTH_LIMIT)
            return null;
        // DefaultMetricNode gets the full logic with the pre-filter map and depth, while other
        // Filterable nodes filter themselves with only the two criteria.
        if (node instanceof DefaultMetricNode)
            return ((DefaultMetricNode) node).filter(searchValue, categoryName, preFiltered, depth);
        if (node instanceof Filterable)
            return ((Filterable) node).filter(searchValue, categoryName);
        // With no criteria any node passes unchanged.
        if (searchValue == null && categoryName == null)
            return node;
        if (!node.isFolder()) {
            if (categoryName != null && !categoryName.equals(node.getCategory()))
                return null;
            if (searchValue != null && !matchesSearch(node, searchValue))
                return null;
            return node;
        }
        if (categoryName != null && !containsCategory(node, categoryName))
            return null;
        // Once a folder matches the search, its whole subtree passes the search test and only the
        // category keeps filtering below. For example, a folder "disk activity" matched by "disk"
        // keeps a child "Reads".
        if (searchValue != null && matchesSearch(node, searchValue))
            searchValue = null;
        List<MetricNode> children = node.getChildren();
        if (children == null)
            return null;
        List<MetricNode> filteredChildren = new ArrayList<MetricNode>();
        for (MetricNode child : children) {
            // Recursion goes through the public three-argument overload, so each child starts
            // again at depth zero with no pre-filter map.
            MetricNode filteredChild = filter(child, searchValue, categoryName);
            if (filteredChild != null)
                filteredChildren.add(filteredChild);
        }
        if (filteredChildren.isEmpty())
            return null;
        // Wraps the kept children so the original node's child list stays unchanged.
        return new FilteredMetricNode(node, filteredChildren);
    }

    /**
     * Read-only folder view that returns the filtered children and passes every other property
     * through to the wrapped node.
     */
    private static class FilteredMetricNode implements MetricNode, MoreTargetsLink {
        private MetricNode m_baseNode;
        private List<MetricNode> m_filteredChildren;

        FilteredMetricNode(MetricNode baseNode, List<MetricNode> filteredChildren) {
            m_baseNode = baseNode;
            m_filteredChildren = filteredChildren;
        }

        public String getLabel() {
            return m_baseNode.getLabel();
        }

        public boolean isFolder() {
            return true;
        }

        public String getMetricId() {
            return m_baseNode.getMetricId();
        }

        public String getCategory() {
            return m_baseNode.getCategory();
        }

        public String getCategoryDisplay() {
            return m_baseNode.getCategoryDisplay();
        }

        public String getUnit() {
            return m_baseNode.getUnit();
        }

        public String getUnitDisplay() {
            return m_baseNode.getUnitDisplay();
        }

        public String getDescription() {
            return m_baseNode.getDescription();
        }

        public List<MetricNode> getChildren() {
            return m_filteredChildren;
        }

        public boolean isMoreTargetsLink() {
            // Reports a more-targets link only when the wrapped node supports that interface and
            // says so.
            return (m_baseNode instanceof MoreTargetsLink && ((MoreTargetsLink) m_baseNode).isMoreTargetsLink());
        }
    }

    /**
     * Interface for child query callbacks. Client-specified implementations of this interface may be
     * provided via {@link DefaultMetricNode#setChildQuery(DefaultMetricNode.ChildQuery, boolean)}.
     */
    public interface ChildQuery {
        /**
         * Queries for the children of <tt>parentNode</tt>.
         * @param parentNode object for which to query children
         */
        public void queryChildren(DefaultMetricNode parentNode);
    }

    /*---------------------------------------------------------------
    MetricNode.Filterable implementation
    ---------------------------------------------------------------*/

    public MetricNode filter(String searchValue, String categoryName) {
        return filter(searchValue, categoryName, null, 0);
    }

    /**
     * Steps run in this order: depth cap, pre-filter veto, no criteria, category, leaf search,
     * self match, pre-filter approval, prototype probe, and finally an eager walk of the children.
     */
    MetricNode filter(String searchValue, String categoryName, Map<MetricNode, Boolean> preFiltered, int depth) {
        if (depth > DEPTH_LIMIT)
            return null;
        Boolean preFilterResult = null;
        if (preFiltered != null)
            preFilterResult = preFiltered.get(this);
        if (preFilterResult != null && preFilterResult.booleanValue() == false)
            return null;
        if (searchValue == null && categoryName == null)
            return this;
        if (categoryName != null && !containsCategory(categoryName))
            return null;
        if (!isFolder()) {
            if (searchValue != null && !matchesSearch(searchValue))
                return null;
            return this;
        }
        // A folder that matches the search is copied with a null search value, so its children are
        // filtered only by category.
        if (searchValue != null && matchesSearch(searchValue))
            return lazyFilteredCopy(null, categoryName, preFiltered, depth);
        if (preFilterResult != null && preFilterResult.booleanValue() == true)
            return lazyFilteredCopy(searchValue, categoryName, preFiltered, depth);
        // A matching prototype shows that some descendant will match, so a lazy copy is returned
        // without fetching the children yet.
        List<MetricNode> prototypeDescendants = getPrototypeDescendants();
        if (prototypeDescendants != null) {
            for (MetricNode node : prototypeDescendants) {
                if (categoryName != null && !containsCategory(node, categoryName))
                    continue;
                if (searchValue != null && matchesSearch(node, searchValue))
                    return lazyFilteredCopy(searchValue, categoryName, preFiltered, depth);
            }
        }
        // With unfetched children and nothing showing a match, the node is dropped rather than
        // starting a child query during filtering.
        if (needsChildQuery())
            return null;
        List<MetricNode> children = getChildren();
        if (children != null) {
            List<MetricNode> filteredChildren = new ArrayList<MetricNode>();
            for (MetricNode child : children) {
                // This recursion passes the pre-filter map on and raises the depth by one, so
                // DEPTH_LIMIT bounds it.
                MetricNode filteredChild = filter(child, searchValue, categoryName, preFiltered, depth + 1);
                if (filteredChild != null)
                    filteredChildren.add(filteredChild);
            }
            if (!filteredChildren.isEmpty()) {
                // An eager copy holding only the children that passed.
                DefaultMetricNode filteredCopy = new DefaultMetricNode(this);
                filteredCopy.setChildren(filteredChildren);
                return filteredCopy;
            }
        }
        return null;
    }

    /**
     * A node of another type is matched on its lower-cased label only.
     */
    static boolean matchesSearch(MetricNode node, String searchValue) {
        if (node instanceof DefaultMetricNode)
            return ((DefaultMetricNode) node).matchesSearch(searchValue);
        String label = node.getLabel();
        if (label == null)
            return false;
        // The label is lower-cased but searchValue is used as given, so callers must pass
        // lower-case text for upper-case letters in the label to match.
        return label.toLowerCase().contains(searchValue);
    }

    /**
     * A String[] sort key replaces the label: any element containing the text matches, and null
     * elements are skipped. For example, the key {"Host", "CPU Load"} matches the search "cpu"
     * through its second element.
     */
    protected boolean matchesSearch(String searchValue) {
        Object sortKey = getSortKey();
        if (sortKey instanceof String[]) {
            for (String s : (String[]) sortKey) {
                if (s == null)
                    continue;
                if (s.toLowerCase().contains(searchValue))
                    return true;
            }
            return false;
        }
        String label = getLabel();
        if (label == null)
            return false;
        return label.toLowerCase().contains(searchValue);
    }

    /**
     * Builds a copy whose children are filtered only on the first getChildren call, then cached in
     * the copy; that first call also fetches the base node's children, running its child query if
     * needed.
     */
    private DefaultMetricNode lazyFilteredCopy(final String searchValue, final String categoryName,
            final Map<MetricNode, Boolean> preFiltered, final int depth) {
        final DefaultMetricNode baseNode = this;
        return new DefaultMetricNode(baseNode) {
            private List<MetricNode> m_filteredChildren;

            @Override
            public List<MetricNode> getChildren() {
                if (m_filteredChildren != null)
                    return m_filteredChildren;
                List<MetricNode> baseChildren = baseNode.getChildren();
                m_filteredChildren = new ArrayList<MetricNode>();
                for (MetricNode child : baseChildren) {
                    MetricNode filteredChild = filter(child, searchValue, categoryName, preFiltered, depth + 1);
                    if (filteredChild != null)
                        m_filteredChildren.add(filteredChild);
                }
                return m_filteredChildren;
            }
        };
    }

    /**
     * Discarding the children and the bucket cache makes the next getChildren call run this query.
     */
    public void setChildQuery(ChildQuery childQuery, boolean needsQueryToFilter) {
        m_children = null;
        m_bucketedChildren = null;
        m_childQuery = childQuery;
        m_needsQueryToFilter = needsQueryToFilter;
    }

    public boolean needsChildQuery() {
        // Stays true until the query callback fills m_children, normally through setChildren.
        return (m_childQuery != null && m_children == null);
    }

    public int getQueryPriority() {
        return m_queryPriority;
    }

    public void setQueryPriority(int queryPriority) {
        m_queryPriority = queryPriority;
    }

    public List<MetricNode> getPrototypeDescendants() {
        return m_prototypeDescendants;
    }

    public void setPrototypeDescendants(List<MetricNode> prototypeDescendants) {
        m_prototypeDescendants = prototypeDescendants;
    }

    public String getLabel() {
        return m_label;
    }

    public boolean isFolder() {
        return m_folder;
    }

    public String getMetricId() {
        return m_metricId;
    }

    public boolean isEmptyFolder() {
        // True only for an existing, empty child list; null children, whether from a leaf or an
        // unfetched folder, give false.
        return (m_children != null && m_children.isEmpty());
    }

    /**
     * For other node types, null children also count as empty.
     */
    public static boolean isEmptyFolder(MetricNode node) {
        if (node instanceof DefaultMetricNode)
            return ((DefaultMetricNode) node).isEmptyFolder();
        List<MetricNode> children = node.getChildren();
        return (children == null || children.isEmpty());
    }

    public List<MetricNode> getChildren() {
        // The callback is expected to call setChildren on this node; if it leaves m_children null,
        // the next call queries again.
        if (m_children == null && m_childQuery != null)
            m_childQuery.queryChildren(this);
        return m_children;
    }

    public void setChildren(List<MetricNode> children) {
        m_children = children;
        // Changing the children makes any cached bucketing stale.
        m_bucketedChildren = null;
    }

    /**
     * Buckets a copy of the children, so m_children is never changed; the result stays cached
     * until setChildren or setChildQuery resets it. Non-bucketable nodes return the plain
     * children.
     */
    public List<MetricNode> getBucketedChildren() {
        if (isBucketable()) {
            if (m_bucketedChildren != null)
                return m_bucketedChildren;
            List<MetricNode> children = getChildren();
            if (children == null)
                return null;
            m_bucketedChildren = new ArrayList<MetricNode>(children);
            BucketUtil.bucketChildren(m_bucketedChildren);
            return m_bucketedChildren;
        }
        return getChildren();
    }

    public static List<MetricNode> getBucketedChildren(MetricNode node) {
        if (node instanceof LazyBucket)
            return ((LazyBucket) node).getBucketedChildren();
        return node.getChildren();
    }

    public String getCategory() {
        return m_category;
    }

    public void setCategory(String category) {
        m_category = category;
    }

    public String getCategoryDisplay() {
        return m_categoryDisplay;
    }

    public void setCategoryDisplay(String categoryDisplay) {
        m_categoryDisplay = categoryDisplay;
    }

    public Category getCategoryObj() {
        return getCategoryObj(this);
    }

    /**
     * A null category maps to Category.UNCLASSIFIED, and a missing display string falls back to
     * the category id itself.
     */
    public static Category getCategoryObj(MetricNode node) {
        String category = node.getCategory();
        if (category == null)
            return Category.UNCLASSIFIED;
        else {
            String categoryDisplay = node.getCategoryDisplay();
            if (categoryDisplay == null) {
                if (s_log.isFinerEnabled()) {
                    s_log.finer("Metric palette service returned a node with a category, but no category display string");
                }
                categoryDisplay = category;
            }
            return new Category(category, categoryDisplay);
        }
    }

    /**
     * This class never carries a unit or description, so these three getters return null.
     */
    public String getUnit() {
        return null;
    }

    public String getUnitDisplay() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public boolean isBucketable() {
        return m_bucketable;
    }

    public void setBucketable(boolean b) {
        m_bucketable = b;
    }

    /**
     * The aux methods all pass through to the property map; the variants without a key use a null
     * key, which HashMap accepts as an ordinary key.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public Object getAux() {
        return getAux(null);
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setAux(Object aux) {
        setAux(null, aux);
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public Object getAux(String key) {
        return getProperty(key);
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setAux(String key, Object aux) {
        setProperty(key, aux);
    }

    public Object getProperty(String key) {
        return (m_properties == null) ? null : m_properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (m_properties == null)
            m_properties = new HashMap<String, Object>();
        m_properties.put(key, value);
    }

    public MetricId getMetricIdObj() {
        return m_metricIdObj;
    }

    public void setMetricIdObj(MetricId metricIdObj) {
        m_metricIdObj = metricIdObj;
    }

    /**
     * Other node types have their string id parsed again on every call; a null id gives null.
     */
    public static MetricId getMetricIdObj(MetricNode node) {
        if (node instanceof DefaultMetricNode)
            return ((DefaultMetricNode) node).getMetricIdObj();
        String metricId = node.getMetricId();
        return (metricId == null) ? null : MetricId.parseMetricId(metricId);
    }

    public static boolean containsMetric(MetricNode node, String metricId) {
        return containsMetric(node, metricId, 0);
    }

    /**
     * For a generic node it checks the node's own id, then recurses into its children while depth
     * is below DEPTH_LIMIT; metricId must not be null because equals is called on it.
     */
    static boolean containsMetric(MetricNode node, String metricId, int depth) {
        if (node instanceof DefaultMetricNode) {
            return ((DefaultMetricNode) node).containsMetric(metricId, depth);
        }
        if (node instanceof ContainerNode)
            return ((ContainerNode) node).containsMetric(metricId);
        if (metricId.equals(node.getMetricId()))
            return true;
        List<MetricNode> children = node.getChildren();
        if (children == null)
            return false;
        if (depth < DEPTH_LIMIT) {
            for (MetricNode childNode : children) {
                if (containsMetric(childNode, metricId, depth + 1))
                    return true;
            }
        }
        return false;
    }

    public static boolean containsLabel(MetricNode node, String label) {
        throw new UnsupportedOperationException();
    }

    public static boolean containsCategory(MetricNode node, String categoryName) {
        return false;
    }

    /**
     * A leaf, or a lazy node whose children are not fetched, adds its own category; other folders
     * recurse into their children.
     */
    public static void getCategories(MetricNode node, Set<Category> categorySet) {
        if (node instanceof CategoryRollup) {
            ((CategoryRollup) node).getCategories(categorySet);
        } else {
            if (!node.isFolder() || ((node instanceof LazyQuery) && ((LazyQuery) node).needsChildQuery())) {
                categorySet.add(getCategoryObj(node));
            } else {
                List<MetricNode> children = node.getChildren();
                if (children == null)
                    return;
                for (MetricNode child : children)
                    getCategories(child, categorySet);
            }
        }
    }

    /**
     * A folder uses its prototype descendants first; a folder with no prototypes whose child query
     * has not run adds nothing, so collecting categories never triggers the query.
     */
    public void getCategories(Set<Category> categorySet) {
        if (!m_folder) {
            categorySet.add(getCategoryObj());
        } else {
            List<MetricNode> prototypeDescendants = getPrototypeDescendants();
            if (prototypeDescendants != null) {
                for (MetricNode node : prototypeDescendants)
                    getCategories(node, categorySet);
            } else if (!needsChildQuery()) {
                List<MetricNode> children = getChildren();
                if (children == null)
                    return;
                for (MetricNode node : children)
                    getCategories(node, categorySet);
            }
        }
    }

    public boolean containsMetric(String metricId) {
        return containsMetric(metricId, 0);
    }

    /**
     * Tries an exact string match first. Without a parsed id the method searches the children,
     * which can run the child query. With a parsed id, each non-null field must equal the same
     * field of the requested id and null fields match anything. For example, a pattern that sets
     * only the target type "host" matches every metric of that type.
     */
    protected boolean containsMetric(String metricId, int depth) {
        if (m_metricId != null && m_metricId.equals(metricId))
            return true;
        if (m_metricIdObj == null) {
            List<MetricNode> children = getChildren();
            if (children == null)
                return false;
            if (depth < DEPTH_LIMIT) {
                for (MetricNode childNode : children) {
                    if (containsMetric(childNode, metricId, depth + 1))
                        return true;
                }
            }
            return false;
        }
        // Parses the requested id so it can be compared field by field with the pattern.
        MetricId metricIdObj = MetricId.parseMetricId(metricId);
        if (m_metricIdObj.getTargetType() != null
                && !m_metricIdObj.getTargetType().equals(metricIdObj.getTargetType()))
            return false;
        if (m_metricIdObj.getTarget() != null && !m_metricIdObj.getTarget().equals(metricIdObj.getTarget()))
            return false;
        if (m_metricIdObj.getTargetComponentType() != null
                && !m_metricIdObj.getTargetComponentType().equals(metricIdObj.getTargetComponentType()))
            return false;
        if (m_metricIdObj.getTargetComponent() != null
                && !m_metricIdObj.getTargetComponent().equals(metricIdObj.getTargetComponent()))
            return false;
        if (m_metricIdObj.getMetric() != null && !m_metricIdObj.getMetric().equals(metricIdObj.getMetric()))
            return false;
        if (m_metricIdObj.getMetricColumn() != null
                && !m_metricIdObj.getMetricColumn().equals(metricIdObj.getMetricColumn()))
            return false;
        // Key values are compared element by element, so arrays equal in content but distinct as
        // objects still match.
        if (m_metricIdObj.getKeyValues() != null
                && !Arrays.equals(m_metricIdObj.getKeyValues(), metricIdObj.getKeyValues()))
            return false;
        return true;
    }

    public boolean containsLabel(String label) {
        throw new UnsupportedOperationException();
    }

    public boolean containsCategory(String category) {
        return false;
    }

}
