package oracle.sysman.emSDK.model.metricPalette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.corrChart.util.MessageLookup;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A base implementation for MetricPaletteTargetService that uses the repoless architecture to implement most of the target service methods.
 */
@Deprecated
public abstract class RepolessMetricPaletteTargetService implements MetricPaletteTargetService,
        MetricPaletteTargetService.RelatedTargets, MetricPaletteTargetService.InitialSelection
{
    /**
     * The logger.
     */
    private static final Logger s_log = Logger.getLogger(RepolessMetricPaletteTargetService.class);

    /**
     * The message lookup for localized resources.
     */
    private static final MessageLookup s_msg = MessageLookup.getInstance(MetricPaletteMsg.class);

    /**
     * Get the metric palette data for a set of targets.
     * @param targets The set of targets (type and name).
     * @return A map of targets to metric palette nodes.
     */
    @Override
    public Map<TargetId, List<MetricNode>> getTargetSubTrees(Set<TargetId> targets)
    {
        return getTargetSubTrees(targets, null);
    }

    /**
     * Get the metric palette data for a set of targets.
     * @param targets The set of targets (type and name).
     * @param selected The currently selected metrics. This method does not need to return any of these but it may avoid unnecessary calls to the client.
     * @return A map of targets to metric palette nodes.
     */
    @Override
    public Map<TargetId, List<MetricNode>> getTargetSubTrees(Set<TargetId> targets, Set<String> selected)
    {
        // Every requested target gets an entry, even one with no metrics and no members, so
        // callers can look up any target they asked for.
        Map<TargetId, List<MetricNode>> results = new HashMap<TargetId, List<MetricNode>>();
        for (TargetId target : targets)
        {
            List<MetricNode> rootNodes = new ArrayList<MetricNode>();
            results.put(target, rootNodes);

            List<MetricNode> metricNodes = getMetrics(target, selected);
            List<MetricNode> memberNodes = getMembers(target, selected);
            // The "Metrics" and "Members" folders are added only when both lists have entries;
            // with one empty, the other list's nodes go straight under the target.
            if (metricNodes.isEmpty() || memberNodes.isEmpty())
            {
                // If either metric nodes or members nodes are empty, don't add the extra layer.
                rootNodes.addAll(metricNodes);
                rootNodes.addAll(memberNodes);
            }
            else
            {
                // This folder claims any metric id whose target type and name both equal this
                // target, so a selection on the target's own metrics is found without walking its
                // children.
                DefaultMetricNode metricsNode = new DefaultMetricNode(s_msg.getClientMessage("METRICS"), true, null)
                {
                    @Override
                    protected boolean containsMetric(String metricId, int depth)
                    {
                        MetricId metricIdObj = MetricId.parseMetricId(metricId);
                        // Both type and name must match; a metric on a same-named target of
                        // another type is not claimed.
                        if (target.getTargetType().equals(metricIdObj.getTargetType()) && target.getTargetName().equals(metricIdObj.getTarget()))
                        {
                            return true;
                        }

                        return false;
                    }
                };
                rootNodes.add(metricsNode);

                metricsNode.setChildren(metricNodes);

                // This folder never claims the target's own metrics; those belong under the
                // "Metrics" folder.
                DefaultMetricNode membersNode = new DefaultMetricNode(s_msg.getClientMessage("MEMBERS"), true, null)
                {
                    @Override
                    protected boolean containsMetric(String metricId, int depth)
                    {
                        MetricId metricIdObj = MetricId.parseMetricId(metricId);
                        if (target.getTargetType().equals(metricIdObj.getTargetType()) && target.getTargetName().equals(metricIdObj.getTarget()))
                        {
                            return false;
                        }

                        // Search the member nodes, with a bounded recursion depth.
                        if (depth < 25)
                        {
                            for (MetricNode childNode : getChildren())
                            {
                                if (containsMetric(childNode, metricId, depth + 1))
                                {
                                    return true;
                                }
                            }
                        }

                        return false;
                    }
                };
                rootNodes.add(membersNode);

                membersNode.setChildren(memberNodes);
            }
        }

        return results;
    }

    /**
     * Get the metric palette that are specific to a given target, e.g., performance metrics.
     * Intended to be overridden by subclasses.
     * @param target The target (type and name).
     * @param selected The currently selected metrics. This method does not need to return any of these but it may avoid unnecessary calls to the client.
     * @return The metric nodes. An empty list should be returned if no metric nodes are associated with the input target.
     */
    protected List<MetricNode> getMetrics(TargetId target, Set<String> selected)
    {
        return Collections.emptyList();
    }

    /**
     * Get the members of the given target from the model.
     * @param target The target (type and name).
     * @param selected The currently selected metrics. This method does not need to return any of these but it may avoid unnecessary calls to the client.
     * @return The target nodes. An empty list should be returned if there are no members.
     */
    protected List<MetricNode> getMembers(TargetId target, Set<String> selected)
    {
        // With no current context or page context, both stay null and no member is skipped, since
        // equals on a non-null name never matches null.
        String contextTargetName = null;
        String contextTargetType = null;
        EMContext emContext = EMContext.getCurrentEMContext();
        if (emContext != null)
        {
            ContextObject pageContext = emContext.getPageContext();
            if (pageContext != null)
            {
                contextTargetName = pageContext.getName();
                contextTargetType = pageContext.getType();
            }
        }

        // A target that is not found yields an empty list rather than an exception, which
        // getTargetSubTrees relies on to drop the "Members" folder.
        List<MetricNode> nodes = new ArrayList<MetricNode>();
        TargetManager targetManager = TargetManager.getInstance();
        try
        {
            Collection<TargetInstance> members = targetManager.getMembers(target.getTargetName(), target.getTargetType());
            for (TargetInstance member : members)
            {
                // Skip the target of the current page context.
                if (member.getName().equals(contextTargetName) && member.getType().equals(contextTargetType))
                {
                    continue;
                }
                
                nodes.add(MetricPaletteServiceUtil.createTargetNode(member.getType(), member.getName(), member.getDisplayName()));
            }
        }
        catch (TargetNotFoundException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Exception getting related targets", e);
            }
            if (s_log.isFineEnabled())
            {
                s_log.fine("Failed to get related targets");
            }
        }

        MetricPaletteServiceUtil.sort(nodes);

        return nodes;
    }

    /**
     * Get the related targets for a given target, i.e., nodes containing the related targets and lazy loading instructions.
     * @param target The target (type and name).
     * @return List of nodes containing related target info.
     */
    @Override
    public List<MetricNode> getRelatedTargets(TargetId target)
    {
        // A host target has no host of its own, so the host lookup below is skipped for it.
        boolean isHost = "host".equals(target.getTargetType());

        List<MetricNode> nodes = new ArrayList<MetricNode>();
        TargetManager targetManager = TargetManager.getInstance();
        try
        {
            // Load direct composites.
            Collection<TargetInstance> composites = targetManager.getComposites(target.getTargetName(), target.getTargetType());
            for (TargetInstance composite : composites)
            {
                nodes.add(MetricPaletteServiceUtil.createTargetNode(composite.getType(), composite.getName(), composite.getDisplayName()));
            }

            // A failure in getTargetInfo here jumps to the outer catch, keeping the composites
            // already added but skipping the host.
            if (!isHost)
            {
                // Add the host of the target, if it is monitored.
                TargetInstance targetInfo = targetManager.getTargetInfo(target.getTargetName(), target.getTargetType());
                String host = targetInfo.getHost();
                if (host != null)
                {
                    try
                    {
                        // A host that is not a known target is treated as unmonitored and left
                        // out, without failing the rest.
                        TargetInstance hostInfo = targetManager.getTargetInfo(host, "host");
                        if (hostInfo != null)
                        {
                            nodes.add(MetricPaletteServiceUtil.createTargetNode("host", host, hostInfo.getDisplayName()));
                        }
                    }
                    catch (TargetNotFoundException e)
                    {
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("Host target " + host + " not found, assuming the host is not monitored");
                        }
                    }
                }
            }
        }
        catch (TargetNotFoundException e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("Failed to get related targets", e);
            }
        }

        // Composites and host are sorted together first; custom targets are sorted on their own
        // and appended after, so they always follow the built-in ones.
        MetricPaletteServiceUtil.sort(nodes);

        // Add related target nodes from custom properties.
        Set<TargetId> customTargets = MetricPaletteServiceUtil.getCustomRelatedTargets(target.getTargetName(), target.getTargetType());
        List<MetricNode> customTargetNodes = new ArrayList<MetricNode>();
        for (TargetId customTarget : customTargets)
        {
            // The target name serves as the label when its display name cannot be looked up.
            String targetLabel = customTarget.getTargetName();
            try
            {
                TargetInstance targetInfo = targetManager.getTargetInfo(customTarget.getTargetName(), customTarget.getTargetType());
                targetLabel = targetInfo.getDisplayName();
            }
            catch (TargetNotFoundException e)
            {
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("Failed to get target info for target", e);
                }
            }

            DefaultMetricNode node = MetricPaletteServiceUtil.createCustomTargetNode(customTarget.getTargetType(), customTarget.getTargetName(), targetLabel);
            customTargetNodes.add(node);
        }
        MetricPaletteServiceUtil.sort(customTargetNodes);

        nodes.addAll(customTargetNodes);

        // The "more targets" node is always last, even when every other list is empty.
        DefaultMetricNode moreTargetsNode = MetricPaletteServiceUtil.createMoreTargetsNode();
        nodes.add(moreTargetsNode);

        return nodes;
    }
}
