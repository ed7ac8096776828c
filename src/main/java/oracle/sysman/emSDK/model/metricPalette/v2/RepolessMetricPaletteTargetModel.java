/*
 * Answers metric palette queries about a target's members, its composites and its host by asking
 * the TargetManager singleton. Each returned TargetInstance becomes a palette node through
 * MetricPaletteUtil, and each list is sorted before it is returned. Member lookups read the
 * current EMContext page context so that the page's own target is left out of member lists. Lookup
 * failures are caught and logged at fine or finest level rather than passed on, so callers get
 * partial or empty results instead of an exception.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Target model for the metric palette in the repoless scenario. Member, composite and host
 * information is taken from the TargetManager.
 */
public abstract class RepolessMetricPaletteTargetModel extends AbstractMetricPaletteTargetModel
{
    /**
     * Shared logger; each message is only built after its isFineEnabled or isFinestEnabled check
     * passes.
     */
    private static final Logger s_log = Logger.getLogger(RepolessMetricPaletteTargetModel.class);
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<TargetId, List<MetricPaletteNode>> getTargetMemberNodes(Set<TargetId> targets)
    {
        // Get the current context obj name and type
        String contextTargetName = null;
        String contextTargetType = null;
        // Both values stay null when there is no current context or no page context; the
        // comparison below then matches no member, since equals against null is false, so nothing
        // is skipped.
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
        
        // Collect the member nodes of each target, leaving out the current context object
        Map<TargetId, List<MetricPaletteNode>> results = new HashMap<TargetId, List<MetricPaletteNode>>();
        TargetManager targetManager = TargetManager.getInstance();
        for (TargetId target : targets)
        {
            List<MetricPaletteNode> nodes = new ArrayList<MetricPaletteNode>();
            // The list is put in the map before the lookup, so each requested target has an entry,
            // left empty when TargetNotFoundException is thrown; nodes added later still show up
            // because the map holds this same list.
            results.put(target, nodes);
            
            try
            {
                Collection<TargetInstance> members = targetManager.getMembers(target.getTargetName(), target
                        .getTargetType());
                for (TargetInstance member : members)
                {
                    // A member is dropped only when both its name and its type equal the page
                    // target's; a member with the same name but another type is kept.
                    if (member.getName().equals(contextTargetName) && member.getType().equals(contextTargetType))
                    {
                        // Skip the current context object
                        continue;
                    }
                    nodes.add(MetricPaletteUtil.createTargetNode(member.getType(), member.getName(), member
                            .getDisplayName()));
                }
            }
            catch (TargetNotFoundException e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to get member targets", e);
                }
            }
            // Sorting runs after the try block, so it also covers the empty list of a target that
            // was not found.
            MetricPaletteUtil.sort(nodes);
        }
        return results;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<MetricPaletteNode> getRelatedTargetNodes(TargetId target)
    {
        // Exact match on the type string "host"; for a host target no separate host node is looked
        // up.
        boolean isHost = "host".equals(target.getTargetType());
        List<MetricPaletteNode> nodes = new ArrayList<MetricPaletteNode>();
        
        TargetManager targetManager = TargetManager.getInstance();
        try
        {
            // Composite targets
            Collection<TargetInstance> composites = targetManager.getComposites(target.getTargetName(), target
                    .getTargetType());
            for (TargetInstance composite : composites)
            {
                nodes.add(MetricPaletteUtil.createTargetNode(composite.getType(), composite.getName(), composite
                        .getDisplayName()));
            }
            
            // Host target
            if (!isHost)
            {
                // If this lookup of the target itself throws, the outer catch ends the work but
                // the composite nodes already added are kept and still sorted.
                TargetInstance targetInfo = targetManager.getTargetInfo(target.getTargetName(), target.getTargetType());
                String host = targetInfo.getHost();
                
                if (host != null)
                {
                    // The inner catch logs a missing host at finest level as an unmonitored host
                    // instead of reaching the outer fine-level failure message; the nodes kept are
                    // the same either way.
                    try
                    {
                        TargetInstance hostInfo = targetManager.getTargetInfo(host, "host");
                        if (hostInfo != null)
                        {
                            nodes.add(MetricPaletteUtil.createTargetNode("host", host, hostInfo.getDisplayName()));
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
        
        MetricPaletteUtil.sort(nodes);
        return nodes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<TargetId, Boolean> getTargetsHaveMembers(Set<TargetId> targets)
    {
        Map<TargetId, Boolean> hasMembersMap = new HashMap<TargetId, Boolean>();
        TargetManager targetManager = TargetManager.getInstance();
        for (TargetId target : targets)
        {
            // Any exception is caught per target, and a failed target gets no entry at all, so a
            // missing key means unknown rather than false; a target maps to true only when its
            // member collection is non-null and non-empty.
            try
            {
                Collection<TargetInstance> members = targetManager.getMembers(target.getTargetName(), target
                        .getTargetType());
                hasMembersMap.put(target, (members != null && !members.isEmpty()));
            }
            catch (Exception e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to check for members for target " + target, e);
                }
            }
        }
        return hasMembersMap;
    }
}
