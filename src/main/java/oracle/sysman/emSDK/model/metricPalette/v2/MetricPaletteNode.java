package oracle.sysman.emSDK.model.metricPalette.v2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Model node for the metric palette.
 * 
 */
@SuppressWarnings("oracle.jdeveloper.java.serialversionuid-non-serializable-class")
public class MetricPaletteNode
{
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /** Result of a metric containment check. */
    public enum ContainsResult
    {
        /**
         * MAYBE is for folders whose contents are not yet known, so containment cannot be decided.
         */
        YES, NO, MAYBE
    };
    
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // MEMBER VARIABLES
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /** Maximum node depth searched when filtering. */
    protected static final int DEPTH_LIMIT = 25;

    /** Node label. */
    private String m_label;

    /** Node label prefix (optional). */
    private String m_labelPrefix;

    /** Does the node include child label prefixes for combined labels? */
    private boolean m_includeChildLabelPrefixes;
    
    /** Node icon. */
    private String m_icon = null;

    /** Node icon text. */
    private String m_iconText;

    /** Metric id, may be null. */
    private MetricId m_metricId;

    /** Target id, may be null. */
    private TargetId m_targetId;

    /** Folder type flag. */
    private boolean m_folder;

    /** Show folder count. */
    private boolean m_showFolderCount;

    /** Child nodes, may be null until being resolved. */
    private List<MetricPaletteNode> m_children;

    /** Bucketed child nodes, may be null. */
    private List<MetricPaletteNode> m_bucketedChildren;

    /** Buckets children flag. */
    private boolean m_bucketsChildren;

    /** Child query. */
    private ChildQuery m_childQuery;

    /** Multi-row metric model. */
    private MultiRowMetricModel m_multiRowModel;

    /** More targets link flag. */
    private boolean m_moreTargetsLink;
    
    /** Original node a filtered copy is based upon. */
    private MetricPaletteNode m_baseNode;

    /** Target status. */
    private int m_targetStatus = -1;

    /** Properties bag. */
    private Map<String, Object> m_properties;

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param label     node label
     * @param folder    folder flag
     * @param metricId  metric id, may be null
     */
    public MetricPaletteNode(
            String label,
            boolean folder,
            MetricId metricId )
    {
        m_label = label;
        m_folder = folder;
        m_metricId = metricId;

        // Only folders start with an empty child list. Non-folders keep null children until they
        // are set.
        if ( folder )
        {
            m_children = new ArrayList<MetricPaletteNode>();
        }
    }

    /**
     * Private constructor for filtering.
     *
     * @param baseNode  base metric palette node
     */
    private MetricPaletteNode(
            final MetricPaletteNode baseNode )
    {
        // The copy keeps its base node, so containsMetric answers for the full, unfiltered base
        // node.
        m_baseNode = baseNode;

        // Copy these simple values
        m_label = baseNode.getLabel();
        m_labelPrefix = baseNode.getLabelPrefix();
        m_includeChildLabelPrefixes = baseNode.getIncludeChildLabelPrefixes();
        m_metricId = baseNode.getMetricId();
        m_folder = baseNode.isFolder();
        m_showFolderCount = baseNode.getShowFolderCount();
        m_bucketsChildren = baseNode.getBucketsChildren();
        m_icon = baseNode.getIcon();
        m_iconText = baseNode.getIconText();
        // The property map and the multi-row model are shared, not copied. Setting a property on
        // the filtered copy also changes the base node.
        m_properties = baseNode.m_properties;
        m_multiRowModel = baseNode.m_multiRowModel;
        m_moreTargetsLink = baseNode.isMoreTargetsLink();
        // The target id, the child query and the children are not copied. filter sets the children
        // afterwards.
        m_targetStatus = baseNode.getTargetStatus();
    }

    /** @return more targets link flag */
    public boolean isMoreTargetsLink()
    {
        return m_moreTargetsLink;
    }

    /** @param moreTargetsLink more targets link flag */
    public void setMoreTargetsLink( boolean moreTargetsLink )
    {
        m_moreTargetsLink = moreTargetsLink;
    }
    
    /** @return icon id */
    public String getIcon()
    {
        return m_icon;
    }

    /** @param icon icon id */
    public void setIcon( String icon )
    {
        m_icon = icon;
    }

    /** @return icon text */
    public String getIconText()
    {
        return m_iconText;
    }

    /** @param iconText icon text */
    public void setIconText( String iconText )
    {
        m_iconText = iconText;
    }

    /** @return target status */
    public int getTargetStatus()
    {
        return m_targetStatus;
    }
    /** @param targetStatus target status */
    public void setTargetStatus( int targetStatus )
    {
        m_targetStatus = targetStatus;
    }
    
    // /////////////////////////////////////////////////////////////////////////////////////////////
    //	FILTERING
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get a node that is a filtered version of this node.
     *
     * <p>
     *  Nodes matching the search text are kept as they are; folders that do not match are
     *  replaced by decorator nodes holding only their matching descendants. Folders whose
     *  children need a ChildQuery are not searched.
     * </p>
     *
     * @param searchText  text to search for, may be null to do no filtering
     *
     * @return  decorator filtered node if exists at least one match, otherwise null
     */
    public MetricPaletteNode filter( String searchText )
    {
        return this.filter( searchText, 0 );
    }

    /**
     * Get a node that is a filtered version of this node.
     *
     * @param searchText  text to search for, may be null to do no filtering
     * @param depth       current depth, to stop runaway recursion
     *
     * @return  decorator filtered node if exists at least one match, otherwise null
     */
    protected MetricPaletteNode filter(
            final String searchText,
            int depth )
    {
        // A null search, or a match on this node, returns this node itself with its whole subtree
        // unfiltered.
        if ( searchText != null && !matchesSearch( searchText ) )
        {
            // Recursion stops past depth 25 (the root is depth 0), which guards against deep or
            // cyclic trees.
            if ( !isFolder() || ( depth > DEPTH_LIMIT ) )
            {
                return null;
            }

            // Checked before getChildren() so that filtering never runs a lazy child query.
            if ( needsChildQuery() )
            {
                // Children are not loaded yet, so the contents cannot be checked.
                return null;
            }

            List<MetricPaletteNode> children = getChildren();
            if ( children != null )
            {
                List<MetricPaletteNode> filteredChildren =
                        new ArrayList<MetricPaletteNode>();
                for ( MetricPaletteNode child : children )
                {
                    MetricPaletteNode filteredChild =
                            child.filter( searchText, depth + 1 );
                    if ( filteredChild != null )
                    {
                        filteredChildren.add( filteredChild );
                    }
                }
                // A non-matching folder survives only as a copy holding its matching descendants.
                // With no matches it is dropped.
                if ( !filteredChildren.isEmpty() )
                {
                    // Some descendants matched. Build a decorator
                    MetricPaletteNode filteredCopy =
                            new MetricPaletteNode( this );
                    filteredCopy.setChildren( filteredChildren );
                    return filteredCopy;
                }
            }
            return null;
        }
        return this;
    }

    /**
     * Does the given search string match the node?
     *
     * @param searchText   search text
     *
     * @return  true if the search matched, otherwise false
     */
    public boolean matchesSearch( String searchText )
    {
        // Both checks use the client locale for case-insensitive matching. A null label or prefix
        // never matches.
        Locale clientLocale = NLSUtil.getClientLocale();

        // Check the label.
        String label = getLabel();
        if ( label != null &&
             MetricPaletteUtil.
                containsIgnoreCase(
                        label,
                        searchText,
                        clientLocale ) )
        {
            return true;
        }

        // Check the label prefix.
        String labelPrefix = getLabelPrefix();
        if ( labelPrefix != null &&
             MetricPaletteUtil.
                containsIgnoreCase(
                        labelPrefix,
                        searchText,
                        clientLocale ) )
        {
            return true;
        }

        // No match.
        return false;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // ACCESSOR METHODS
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /** @param query child query */
    public void setChildQuery( ChildQuery query )
    {
        // Children will be loaded by the query
        m_children = null;
        // Clears the loaded children, so needsChildQuery becomes true and the next getChildren()
        // runs the query.
        m_bucketedChildren = null;

        // This query is used for lazy loading of the children.
        m_childQuery = query;
    }

    /** @return child query */
    public ChildQuery getChildQuery()
    {
        return m_childQuery;
    }

    /** @return has a ChildQuery that should be executed? */
    public boolean needsChildQuery()
    {
        // True only while a query is set and the children have not yet been loaded or set.
        return ( m_childQuery != null && m_children == null );
    }

    /**
     * @return label
     */
    public String getLabel()
    {
        return m_label;
    }

    /**
     * @param label
     *            label to set
     */
    public void setLabel( String label )
    {
        m_label = label;
    }

    /**
     * @return labelPrefix
     */
    public String getLabelPrefix()
    {
        return m_labelPrefix;
    }

    /**
     * @param labelPrefix labelPrefix to set
     */
    public void setLabelPrefix( String labelPrefix )
    {
        m_labelPrefix = labelPrefix;
    }

    /** @return includeChildLabelPrefixes */
    public boolean getIncludeChildLabelPrefixes()
    {
        return m_includeChildLabelPrefixes;
    }

    /**
     * @param includeChildLabelPrefixes
     *         include child label prefixes for combined labels?
     */
    public void setIncludeChildLabelPrefixes( boolean includeChildLabelPrefixes )
    {
        m_includeChildLabelPrefixes = includeChildLabelPrefixes;
    }

    /**
     * Get the annotated label.
     *
     * @param includePrefix
     *         include label prefix, may depend on <code>getIncludeChildLabelPrefixes</code>
     *
     * @return  annotated label
     */
    public String getAnnotatedLabel( boolean includePrefix )
    {
        // Get the label;
        String label = getLabel();

        ResourceBundle bundle = null;

        // The prefix is combined only when both the flag is set and a prefix exists. The bundle is
        // loaded lazily and reused for the count format below.
        if ( includePrefix && m_labelPrefix != null )
        {
            // Apply the label prefix
            bundle = ResourceBundle.getBundle(
                    MetricPaletteMsg.class.getName(),
                    NLSUtil.getClientLocale() );
            String combineLabelsFormat = bundle.
                    getString( "COMBINE_LABELS_FORMAT" );
            label = MessageFormat
                    .format( combineLabelsFormat, m_labelPrefix, label );
        }
        
        // The count is skipped when children are not loaded yet, so this method never runs a lazy
        // query. The count is the number of direct children.
        if ( isFolder() && getShowFolderCount() && m_children != null )
        {
            if ( bundle == null )
            {
                bundle = ResourceBundle.getBundle(
                        MetricPaletteMsg.class.getName(), 
                        NLSUtil.getClientLocale() );
            }
            String labelWithCountFormat = bundle.
                    getString( "LABEL_WITH_COUNT_FORMAT" );
            // Example: the label "CPU" with 3 children is formatted through
            // LABEL_WITH_COUNT_FORMAT with arguments ("CPU", 3).
            label = MessageFormat.format(
                labelWithCountFormat, label, getChildren().size() );
        }

        return label;
    }

    /** @return the folder */
    public boolean isFolder()
    {
        return m_folder;
    }

    /**
     * @param folder
     *        if this is a folder
     */
    public void setFolder( boolean folder )
    {
        m_folder = folder;
    }

    /** @return show folder count for node (folder only) */
    public boolean getShowFolderCount()
    {
        return m_showFolderCount;
    }

    /**
     * @param showFolderCount
     *         show folder count for node (folder only)
     */
    public void setShowFolderCount( boolean showFolderCount )
    {
        m_showFolderCount = showFolderCount;
    }

    /** @return is this a multi-row node */
    public boolean isMultiRow()
    {
        return m_multiRowModel != null;
    }

    /**
     * Set the multi-row metric model.
     *
     * @param multiRowModel
     *       multi-row metric model
     */
    public void setMultiRowModel( MultiRowMetricModel multiRowModel )
    {
        m_multiRowModel = multiRowModel;
    }

    /** @return the multiRowModel */
    public MultiRowMetricModel getMultiRowModel()
    {
        return m_multiRowModel;
    }

    /**
     * Get the metric id.
     *
     * @return   metric id, may be null (generic folder)
     */
    public MetricId getMetricId()
    {
        return m_metricId;
    }

    /**
     * Get the target id.
     *
     * @return   target id, null if not set
     */
    public TargetId getTargetId()
    {
        return m_targetId;
    }

    /**
     * Set the target id.
     *
     * @param targetId   target id, null if not set
     */
    public void setTargetId(
            TargetId targetId )
    {
        m_targetId = targetId;
    }

    /**
     * Is this an empty folder?
     *
     * @return   if the last call to getChildren() returned an empty list, returns
     *           false if hasn't been executed
     */
    public boolean isEmptyFolder()
    {
        // False before children are loaded. It reports emptiness only for a list that has already
        // been resolved.
        return ( m_children != null && m_children.isEmpty() );
    }

    /**
     * get the children of the palette node.
     *
     * <p>
     *  NOTE: this could be a lazy loading method, take care!
     * </p>
     *
     * @return   children, returns null if no children have been set/resolved
     */
    public List<MetricPaletteNode> getChildren()
    {
        // Lazy loading
        if ( m_children == null && m_childQuery != null )
        {
            // The query is expected to call setChildren on this node. If it does not, this returns
            // null and the query runs again on the next call.
            m_childQuery.queryChildren( Collections.singleton( this ) );
        }
        return m_children;
    }

    /**
     * Set the model children.
     *
     * @param children model children
     */
    public void setChildren(
            List<MetricPaletteNode> children )
    {
        // The bucketed list comes from the children, so it must be cleared whenever they change.
        m_children = children;
        // Reset the bucketed list as well.
        m_bucketedChildren = null;
    }

    /** @return bucketed children */
    public List<MetricPaletteNode> getBucketedChildren()
    {
        if ( getBucketsChildren() )
        {
            if ( m_bucketedChildren != null )
            {
                return m_bucketedChildren;
            }
            
            List<MetricPaletteNode> children = getChildren();
            if ( children == null )
            {
                return null;
            }

            // Buckets a copy, so the plain children list keeps its order and contents.
            m_bucketedChildren = new ArrayList<MetricPaletteNode>( children );
            BucketUtil.bucketNodes( m_bucketedChildren );

            return m_bucketedChildren;
        }
        else
        {
            return getChildren();
        }
    }

    /** @return buckets children flag */
    public boolean getBucketsChildren()
    {
        return m_bucketsChildren;
    }

    /**
     * @param bucketsChildren
     *         buckets children flag
     */
    public void setBucketsChildren( boolean bucketsChildren )
    {
        m_bucketsChildren = bucketsChildren;
    }

    /**
     * Get a node property.
     *
     * @param key   property key
     *
     * @return value
     */
    public Object getProperty(
            String key )
    {
        return m_properties == null ? null : m_properties.get( key );
    }

    /**
     * Set a node property.
     *
     * @param key    property key
     * @param value  property value
     */
    public void setProperty(
            String key,
            Object value )
    {
        if ( m_properties == null )
        {
            m_properties = new HashMap<String, Object>();
        }
        m_properties.put( key, value );
    }

    /**
     * Does this node contain the given metric id?
     *
     * <p>
     *  NOTE: this may return MAYBE if we do not currently know
     *  the dimension key values (and consequently all metric ids)
     * </p>
     *
     * @param metricId   metric id, cannot be null
     *
     * @return containment status
     */
    public ContainsResult containsMetric(
            final MetricId metricId )
    {
        // A filtered copy answers for its base node, so filtering never changes containment
        // results.
        if ( m_baseNode != null )
        {
            // Must have been a filter node ...
            return m_baseNode.containsMetric( metricId );
        }

        // A null field in this node's id acts as a wildcard. Each non-null field must equal the
        // one in the argument, and key values are compared element by element.
        if ( m_metricId != null )
        {
            if ( m_metricId.equals( metricId ) )
                return ContainsResult.YES;

            if ( m_metricId.getTargetType() != null &&
                 !m_metricId.getTargetType().equals( metricId.getTargetType() ) )
            {
                return ContainsResult.NO;
            }

            if ( m_metricId.getTarget() != null &&
                 !m_metricId.getTarget().equals( metricId.getTarget() ) )
            {
                return ContainsResult.NO;
            }

            if ( m_metricId.getTargetComponentType() != null &&
                 !m_metricId.getTargetComponentType().equals(
                     metricId.getTargetComponentType() ) )
            {
                return ContainsResult.NO;
            }

            if ( m_metricId.getTargetComponent() != null &&
                 !m_metricId.getTargetComponent().equals(
                     metricId.getTargetComponent() ) )
            {
                return ContainsResult.NO;
            }

            if ( m_metricId.getMetric() != null &&
                 !m_metricId.getMetric().equals( metricId.getMetric() ) )
            {
                return ContainsResult.NO;
            }

            if ( m_metricId.getMetricColumn() != null &&
                 !m_metricId.getMetricColumn().equals( metricId.getMetricColumn() ) )
            {
                return ContainsResult.NO;
            }

            if ( m_metricId.getKeyValues() != null &&
                 !Arrays.equals( m_metricId.getKeyValues(), metricId.getKeyValues() ) )
            {
                return ContainsResult.NO;
            }

            // If we reach here then something matched which wasn't necessarily fully filled out
            // in the source or target metricId
            return ContainsResult.YES;
        }
        else if ( isFolder() )
        {
            // Don't yet know if we contain this id
            return ContainsResult.MAYBE;
        }

        // A leaf with no metric id contains nothing.
        return ContainsResult.NO;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    //	HELPER INTERFACES
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Metric palette folder child query, e.g. typically lazy loading.
     *
     */
    public interface ChildQuery
    {
        /**
         * Query the children of the given list of folders.
         *
         * @param folders   folders being queried
         */
        public void queryChildren(
                Collection<MetricPaletteNode> folders );
    }
}
