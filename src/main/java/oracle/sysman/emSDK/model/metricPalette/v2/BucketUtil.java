package oracle.sysman.emSDK.model.metricPalette.v2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Static helper for grouping palette nodes into per-target-type folders; it only ever edits the
 * list it is handed.
 */
public final class BucketUtil
{
    private BucketUtil()
    {
        //shouldn't create instance of this static utility class
    }

    /**
     * Buckets the given nodes into folder buckets by target type. A node is bucketed into the folder of its target type.
     * @param nodes the nodes (leaf nodes or category nodes) to bucket in place. If there is only one target type present among
     *       the nodes, the nodes will not be bucketed. If the nodes are bucketed, then the given nodes are MOVED to their
     *       folders.
     */
    public static void bucketNodes(List<MetricPaletteNode> nodes)
    {
        // An empty list has nothing to group and is left untouched.
        if (nodes.isEmpty())
        {
            return;
        }
        //nodes to bucket, keyed by target type and optional label prefix
        Map<List<String>, List<MetricPaletteNode>> targetTypeNodeMap = new HashMap<List<String>, List<MetricPaletteNode>>();
        // When any ungrouped node is present, even a single target type gets its own folder so it
        // stands apart from those nodes.
        boolean hasNonTargetNodes = false; //any node that is target-less, or for a custom target
        for (MetricPaletteNode node : nodes)
        {
            //any node with no target is not bucketed
            if (node.getTargetId() == null)
            {
                hasNonTargetNodes = true;
                continue;
            }

            //any node with a custom target is not bucketed
            if (node.getProperty("customTarget") != null)
            {
                hasNonTargetNodes = true;
                continue;
            }

            //bucket by target type, prefix
            String targetType = node.getTargetId().getTargetType();
            //treat all Fusion Applications target product families the same by placing them as the general product node
            if (targetType.startsWith("fusion_apps_product_"))
            {
                // All product families share one key, so for example two nodes of different
                // fusion_apps_product_ types land in one folder.
                targetType = "fusion_apps_product_general";
            }
            String prefix = node.getLabelPrefix(); //if the node has a label prefix, combine it with the target type label
            List<String> key;
            if (prefix != null) //"<Grouping Key>/<Target Type>"
            {
                // Nodes of the same type but different prefixes get separate folders, because the
                // list key compares both elements.
                key = Arrays.asList(targetType, prefix);
            }
            else
            {
                key = Collections.singletonList(targetType);
            }
            List<MetricPaletteNode> typeNodes = targetTypeNodeMap.get(key);
            if (typeNodes == null)
            {
                typeNodes = new ArrayList<MetricPaletteNode>();
                targetTypeNodeMap.put(key, typeNodes);
            }
            typeNodes.add(node);
        }
        // Every node was target-less or custom, so there is nothing to group.
        if (targetTypeNodeMap.isEmpty())
        {
            return;
        }
        //is there more than one target type among the nodes?
        if (targetTypeNodeMap.size() > 1 || hasNonTargetNodes)
        {
            List<MetricPaletteNode> targetTypeFolders = new ArrayList<MetricPaletteNode>();
            ResourceBundle bundle = ResourceBundle.getBundle(MetricPaletteMsg.class.getName(), NLSUtil.getClientLocale());
            String combineLabelsFormat = bundle.getString("COMBINE_LABELS_FORMAT"); //$NON-NLS-1$
            String folderOfFormat = bundle.getString("FOLDER_OF_FORMAT"); //$NON-NLS-1$

            for (Iterator<Map.Entry<List<String>, List<MetricPaletteNode>>> it = targetTypeNodeMap.entrySet().iterator(); it
                    .hasNext();)
            {
                Map.Entry<List<String>, List<MetricPaletteNode>> entry = it
                        .next();
                List<String> key = entry.getKey();
                List<MetricPaletteNode> typeNodes = entry.getValue();
                // A group of one node stays where it is in the list; only groups of two or more
                // become folders.
                if (typeNodes.size() <= 1)
                {
                    continue;
                }
                // The grouped nodes are taken out of the top level here because they move under
                // the new folder below.
                nodes.removeAll(typeNodes);
                String targetType = key.get(0);
                MetricPaletteNode firstNode = typeNodes.get(0);
                //the text version (localized target type) should be the same as the icon text for the node
                String targetTypeLabel;
                //ensure that the label will indicate that this is for a generic set of target types
                if ("fusion_apps_product_general".equals(targetType))
                {
                    targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
                }
                else
                {
                    // The first node's icon text stands for the whole group, since all nodes in it
                    // share the same target type.
                    targetTypeLabel = firstNode.getIconText();
                }
                String nodeLabel;
                if (key.size() > 1) //"<Grouping Key>/<Target Type>"
                {
                    String prefix = key.get(1);
                    nodeLabel = MessageFormat.format(combineLabelsFormat, new Object[] { prefix, targetTypeLabel });
                }
                else
                {
                    nodeLabel = targetTypeLabel;
                }
                MetricPaletteNode targetTypeFolder = new MetricPaletteNode(nodeLabel, true, null);
                targetTypeFolder.setShowFolderCount(true);
                targetTypeFolder.setIcon(firstNode.getIcon());
                // The icon text is the folder format applied to the type label, not the plain
                // label.
                targetTypeFolder.setIconText(MessageFormat.format(folderOfFormat, new Object[] { targetTypeLabel }));
                targetTypeFolder.setChildren(typeNodes);

                targetTypeFolders.add(targetTypeFolder);
            }
            // New folders are sorted among themselves and placed ahead of every node that stayed
            // at the top level.
            MetricPaletteUtil.sort(targetTypeFolders);
            nodes.addAll(0, targetTypeFolders);
        }
    }
}
