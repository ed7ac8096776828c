/*
 * Builds the root nodes of the metric palette's master tree from the target name and type held by
 * the base model. A type alone yields one target type node. A type plus a name yields the target's
 * node and, when the palette model enables it, a Related Targets folder whose children are loaded
 * later through its child query. That query asks the target's model for related targets, adds
 * custom related targets and a "More targets..." link unless the model already returned such a
 * link, and fetches target info for all of them in one call. isSingleTree answers from the same
 * name and type, and hands the question to the target's model when both are set.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DefaultMetricPaletteMasterTreeModel extends AbstractMetricPaletteMasterTreeModel implements
        MetricPaletteMasterTreeModel.SingleTree
{
    private static final Logger s_log = Logger.getLogger(DefaultMetricPaletteMasterTreeModel.class);

    /**
     * With no target type, both branches are skipped and the list comes back empty.
     */
    public List<MetricPaletteNode> getTargetNodes()
    {
        List<MetricPaletteNode> rootNodes = new ArrayList<MetricPaletteNode>();
        String targetName = getTargetName();
        String targetType = getTargetType();
        if ((targetName == null) && (targetType != null))
        {
            MetricPaletteNode targetTypeNode = MetricPaletteUtil.createTargetTypeNode(targetType);
            rootNodes.add(targetTypeNode);
        }
        else if ((targetName != null) && (targetType != null))
        {
            MetricPaletteNode targetNode = MetricPaletteUtil.createTargetNode(targetType, targetName, null);
            rootNodes.add(targetNode);
            // Target info is fetched at once for the root target node, through the same batch call
            // the related targets use.
            MetricPaletteUtil.queryTargetInfo(Collections.singleton(targetNode), true);

            if (MetricPaletteModel.getInstance().getShowRelatedTargets())
            {
                //children are filled in by the node's child query
                MetricPaletteNode relatedTargetsNode = new RelatedTargetsNode(targetType, targetName);
                rootNodes.add(relatedTargetsNode);
            }
        }
        return rootNodes;
    }

    public boolean isSingleTree()
    {
        String targetName = getTargetName();
        String targetType = getTargetType();
        // A bare target type always counts as a single tree. With a name, the target's model
        // decides, and the answer is false when that model is null or does not implement
        // SingleTree.
        if ((targetName == null) && (targetType != null))
        {
            return true;
        }
        else if ((targetName != null) && (targetType != null))
        {
            MetricPaletteTargetModel targetModel = MetricPaletteModel.getInstance().getTargetModel(targetType, targetName);
            if ((targetModel instanceof MetricPaletteTargetModel.SingleTree))
            {
                return ((MetricPaletteTargetModel.SingleTree) targetModel).isSingleTree();
            }
        }
        return false;
    }

    private static ResourceBundle getBundle()
    {
        // The bundle is looked up on each call with the locale NLSUtil reports at that moment.
        return ResourceBundle.getBundle(MetricPaletteMsg.class.getName(), NLSUtil.getClientLocale());
    }

    /**
     * Node for the related targets of one source target. The source target is stored as the
     * sourceTarget property, which both containsMetric and the child query read back.
     */
    private static class RelatedTargetsNode extends MetricPaletteNode
    {
        RelatedTargetsNode(String targetType, String targetName)
        {
            super(DefaultMetricPaletteMasterTreeModel.getBundle().getString("RELATED_TARGETS"), true, //$NON-NLS-1$
                    null);
            // Marks this node as the related targets folder; the source target is kept as a
            // TargetId built from the constructor arguments.
            setProperty("relatedTargetsFolder", Boolean.TRUE);
            setProperty("sourceTarget", new TargetId(targetType, targetName));
            setBucketsChildren(true);
            setIncludeChildLabelPrefixes(true);
            setChildQuery(new RelatedTargetsChildQuery());
        }

        //if the node corresponds to a metric found in the source target, then do not contain it
        public MetricPaletteNode.ContainsResult containsMetric(MetricId metricId)
        {
            // Only target type and target name are compared, so the component fields of the metric
            // id play no part in the NO answer.
            TargetId target = (TargetId) getProperty("sourceTarget");
            if ((target.getTargetType().equals(metricId.getTargetType()))
                    && (target.getTargetName().equals(metricId.getTarget())))
            {
                return MetricPaletteNode.ContainsResult.NO;
            }
            return MetricPaletteNode.ContainsResult.MAYBE;
        }
    }

    private static class RelatedTargetsChildQuery implements MetricPaletteNode.ChildQuery
    {
        /**
         * Expects each node to carry the sourceTarget property that RelatedTargetsNode sets.
         */
        public void queryChildren(Collection<MetricPaletteNode> nodes)
        {
            MetricPaletteModel mpm = MetricPaletteModel.getInstance();
            for (Iterator i = nodes.iterator(); i.hasNext();)
            {
                MetricPaletteNode node = (MetricPaletteNode) i.next();
                // Children are replaced with a fresh list first, so running the query again does
                // not duplicate earlier results.
                node.setChildren(new ArrayList<MetricPaletteNode>());
                List<MetricPaletteNode> allRelatedTargetNodes = new ArrayList<MetricPaletteNode>();
                TargetId target = (TargetId) node.getProperty("sourceTarget");
                MetricPaletteTargetModel targetModel = mpm.getTargetModel(target.getTargetType(), target.getTargetName());
                // Set when the model's nodes already include a more-targets link. It then
                // suppresses both the custom targets and the extra link added below.
                boolean hasMoreTargetsLink = false;
                // With no target model for the source target, only custom related targets and the
                // link are added.
                if (targetModel != null)
                {
                    List<MetricPaletteNode> relatedTargetNodes = null;
                    try
                    {
                        relatedTargetNodes = targetModel.getRelatedTargetNodes(target);
                    }
                    catch (Exception e)
                    {
                        // A failure from the target model is logged at fine level and treated as
                        // no related targets, so the custom targets and the link are still added.
                        if (DefaultMetricPaletteMasterTreeModel.s_log.isFineEnabled())
                        {
                            DefaultMetricPaletteMasterTreeModel.s_log.fine("Metric palette target model failed", e); //$NON-NLS-1$
                        }
                    }
                    if (relatedTargetNodes != null)
                    {
                        // Related target nodes go into the folder unsorted, in the order the model
                        // returned them. They are also gathered for the single info query below.
                        node.getChildren().addAll(relatedTargetNodes);
                        allRelatedTargetNodes.addAll(relatedTargetNodes);

                        for (MetricPaletteNode relatedTargetNode : relatedTargetNodes)
                        {
                            if (relatedTargetNode.isMoreTargetsLink())
                            {
                                hasMoreTargetsLink = true;
                                break;
                            }
                        }
                    }
                }
                List<MetricPaletteNode> customTargetNodes = null;
                //get custom related targets
                if (!hasMoreTargetsLink)
                {
                    Set<TargetId> customTargets = MetricPaletteUtil.getCustomRelatedTargets(target.getTargetName(),
                            target.getTargetType());
                    if (!customTargets.isEmpty())
                    {
                        customTargetNodes = new ArrayList<MetricPaletteNode>();
                        for (TargetId customTarget : customTargets)
                        {
                            MetricPaletteNode customTargetNode = MetricPaletteUtil.createCustomTargetNode(
                                    customTarget.getTargetType(), customTarget.getTargetName(), null);
                            customTargetNodes.add(customTargetNode);
                            allRelatedTargetNodes.add(customTargetNode);
                        }
                    }
                }

                // One info query covers both the model's related targets and the custom ones, and
                // it runs before the custom nodes are attached to the folder.
                MetricPaletteUtil.queryTargetInfo(allRelatedTargetNodes, true);

                if (!hasMoreTargetsLink)
                {
                    //sort custom targets and append them to the related targets folder
                    if (customTargetNodes != null)
                    {
                        // Custom targets are sorted among themselves and placed after the related
                        // targets, with the link as the last child.
                        MetricPaletteUtil.sort(customTargetNodes);
                        node.getChildren().addAll(customTargetNodes);
                    }

                    //add a "More targets..." link if the target model didn't supply one
                    MetricPaletteNode moreTargetsNode = MetricPaletteUtil.createMoreTargetsNode();
                    node.getChildren().add(moreTargetsNode);
                }
            }
        }

        //can have several instances of this
        public boolean equals(Object obj)
        {
            // Equal to any other instance of exactly this class; hashCode uses the class hash to
            // stay consistent with that.
            return (obj != null) && obj.getClass().equals(RelatedTargetsChildQuery.class);
        }

        public int hashCode()
        {
            return getClass().hashCode();
        }
    }
}
