package oracle.sysman.core.ecm.uimodel.topo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetComponentNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Works out a left-to-right order of target types from the graph links and packs that order into
 * at most S_MAX_TIER_INTEGER tier numbers, starting at 1.
 */
public class TopoModelTiers
{
    public enum TIERING_TYPE
    {
        NONE, AUTOMATIC, CUSTOM
    };

    // set from assignTiers, null until tiers are assigned
    private HashMap<String, Integer>  m_tiers = null;
    private HashMap<String, Integer>  m_defaultTiers = null;
    //Map containting all the custom specified target types at each tier level
    HashMap<Integer, HashSet<String>> m_customTypesInEachTier = null;
    private int m_graphId;
    private String m_rootTargetType;
    //The order in which the target types are placed in the graph
    //when the tiers are added dynamically instead of using a property file 
    private LinkedList<String> m_autoTierOrder = new LinkedList<String>();
    // top tier position in the automatic tier order
    private static final int S_TOP_TIER = 0;
    //The order in which the target types are placed in the graph
    //based on the tiers specified by user
    private LinkedList<String> m_customTierOrder = new LinkedList<String>();
    //The source target types mapped to their dest target types
    private HashMap<String, HashSet<String>> m_autoTierDestTypes = new HashMap<String, HashSet<String>>();

    //The maximum tier number
    public static final Integer      S_MAX_TIER_INTEGER = new Integer(16);
    
    //Fusion Apps type prefixes
    private static final String       S_FUSAPP_PROD = "fusion_apps_product";
    private static final String       S_FUSAPP_PF   = "fusion_apps_pf";
    
    private static Logger             s_log = Logger.getLogger(TopoModelTiers.class);

    private TopoModelTiers.TIERING_TYPE m_tieringType;

    /**
     * Initializes tiering data based on tier property specified
     * If tier property is specified then the target types are manually tiered
     * If not auto tiering is done
     * @param props
     */
    public void initTiers(GraphProperties props)
    {
        //By default Automatic Tiering is enabled
        m_tieringType = TopoModelTiers.TIERING_TYPE.AUTOMATIC;
        //Disabling tiering (placing all targets in the same tier)
        boolean disableTiering = props.getTieringDisabled();
        if (disableTiering)
        {
            m_tieringType = TopoModelTiers.TIERING_TYPE.NONE;
        }
        //All entries are cleared
        m_autoTierOrder = new LinkedList<String>();
        m_autoTierDestTypes = new HashMap<String, HashSet<String>>();
        //Tiering information (map of target types to tier level they are placed in) 
        // specified is copied into the class specific variables
        HashMap<String, Integer> tiers = props.getTiers();
        if (tiers != null && tiers.size() > 0)
        {
            //If automatic tiering is enabled and tier property is present
            //then tiering becomes a hybrid or in other words a customization
            //of the automatic tiering
            if (m_tieringType == TopoModelTiers.TIERING_TYPE.AUTOMATIC)
            {
                m_tieringType = TopoModelTiers.TIERING_TYPE.CUSTOM;
            }
            //This map will contain target types collected based on tier levels
            //together with a tier level
            m_customTypesInEachTier = new HashMap<Integer, HashSet<String>>();
            //Iterate over all entries of the tier property
            //and place them in an internal map for easy and sequential access
            //of target types in a tier
            Iterator<String> ttIter = tiers.keySet().iterator();
            while (ttIter.hasNext())
            {
                String targetType = ttIter.next();
                // A null tier value in the map throws here. Tiers outside 1..16 are stored, but
                // the loop below skips them, so those types stay out of the initial custom order.
                int tier = tiers.get(targetType).intValue();
                HashSet<String> targetTypesInTier = m_customTypesInEachTier.get(tier);
                if (targetTypesInTier == null)
                {
                    targetTypesInTier = new HashSet<String>();
                    m_customTypesInEachTier.put(tier, targetTypesInTier);
                }
                targetTypesInTier.add(targetType);
            }
            
            // Add all the target types in order of increasing tiers
            m_customTierOrder = new LinkedList<String>();
            for (int i = 1; i <= S_MAX_TIER_INTEGER.intValue(); i++)
            {
                HashSet<String> targetTypesInTier = m_customTypesInEachTier.get(i);
                if (targetTypesInTier != null)
                {
                    // Types within one tier come in HashSet order, which is not guaranteed to be
                    // stable.
                    ttIter = targetTypesInTier.iterator();
                    while (ttIter.hasNext())
                    {
                        String targetType = ttIter.next();
                        m_customTierOrder.add(targetType);
                    }
                }
            }
            
        }
    }

    /**
     * Ordering rule: a source type goes before its destination type. In CUSTOM mode, unseen types
     * are first placed next to their partner in m_customTierOrder, and the automatic order is then
     * updated as well. Any exception is logged and ignored, so a failure leaves the order partly
     * updated.
     */
    private void calculateTier(Node sourceNode, Node destNode,
                    boolean ignoreGroupBoxes)
    {
        try
        {
            String sourceMEType = getNodeMEType(sourceNode);
            String destMEType = getNodeMEType(destNode);
            
            //Logic for customizing the tiers only using those user specified target types
            //specified through tier property file and not others.
            if (m_tieringType == TIERING_TYPE.CUSTOM)
            {
                //Check if either the source or dest types are already processed
                boolean sourceSeen = m_customTierOrder.contains(sourceMEType);
                // Both sides already placed means the custom order is left as it is.
                boolean destSeen = m_customTierOrder.contains(destMEType);
                
                //If both are already processed then both types are already placed in tiers
                //and need to be processed only for automatic tiering.
                if ( !sourceSeen || !destSeen )
                {
                    //If nesting is present, order by the containing group boxes instead
                    if (!ignoreGroupBoxes &&
                        (sourceNode.getParent() != null || destNode.getParent() != null))
                    {
                        orderGroupBoxNodes(sourceNode, destNode);
                        return;
                    }
                    else
                    {
                        /*
                         * Target types are neither placed in any tiers and both sides observed for the first time.
                         * Hence they are appended at the end of the current order.
                         */
                        if (!sourceSeen && !destSeen)
                        {
                            m_customTierOrder.addLast(sourceMEType);
                            if ( !sourceMEType.equals(destMEType) )
                            {
                                m_customTierOrder.addLast(destMEType);
                            }
                        }
                        else if ( !sourceSeen )
                        {
                            /*
                             * If the dest target type is already placed in a tier but source is observed the first time
                             * then it needs to be positioned before the dest type.
                             */
                            int destLoc = m_customTierOrder.indexOf(destMEType);
                            // Inserting at destLoc pushes dest one step later, so the new source
                            // lands just before it.
                            m_customTierOrder.add(destLoc, sourceMEType);
                        }
                        else if ( !destSeen )
                        {
                            //Similar to above, Just that this time dest needs to be placed purely based on the source.
                            int sourceLoc = m_customTierOrder.indexOf(sourceMEType);
                            m_customTierOrder.add(sourceLoc + 1, destMEType);
                        }
                    }
                }
            }
            
            //Logic for automatic Tiering of the target types
            HashSet<String> destsFromSource = getDestinations(sourceMEType);
            // The name is misleading: this is the set of types reached from dest. A link whose
            // reverse was already seen is skipped, which stops A to B followed by B to A from
            // flipping the order.
            HashSet<String> sourcesFromDest = getDestinations(destMEType);

            // Did we already see this link or its reverse ?  If so, keep that
            // tier and skip assigning
            if (destsFromSource.contains(destMEType) ||
                sourcesFromDest.contains(sourceMEType)
                )
            {
                return;
            }

            // If nesting exists, order by the containing group boxes instead
            if (!ignoreGroupBoxes &&
                (sourceNode.getParent() != null || destNode.getParent() != null))
            {
                // This call returns early, so the group-box ordering replaces the type ordering
                // for this link. It passes ignoreGroupBoxes=true so the recursion ends.
                orderGroupBoxNodes(sourceNode, destNode);
                return;
            }

            // adjust tier order

            int sourceTier = m_autoTierOrder.indexOf(sourceMEType);
            int destTier = m_autoTierOrder.indexOf(destMEType);

            // see if we've seen the source type
            if (sourceTier == -1)
            {
                // iff we have seen the dest type, make the source type the
                // same tier as dest, and implicitly increment dest type tier
                if (destTier != -1)
                {
                    sourceTier = destTier;
                    // Inserting source at dest's index shifts dest one place later, so destTier is
                    // kept in step with that shift.
                    destTier = destTier + 1;
                }
                // otherwise, put source type as top tier
                else
                {
                    sourceTier = S_TOP_TIER;
                }
                m_autoTierOrder.add(sourceTier, sourceMEType);
                s_log.fine("Source Type: " + sourceMEType + " Tier: " + sourceTier);
            }
            // add dest to allowable list, to avoid going backwards
            if (destsFromSource == null)
            {
                destsFromSource = new HashSet<String>(3);
                m_autoTierDestTypes.put(sourceMEType, destsFromSource);
            }
            destsFromSource.add(destMEType);

            // only reorder if not a loopback
            if (!sourceMEType.equals(destMEType))
            {
                // see if we've seen the destination type
                if (destTier == -1)
                {
                    destTier = sourceTier + 1;
                    m_autoTierOrder.add(destTier, destMEType);
                    s_log.fine("Destiny Type: " + destMEType + " Tier: " + destTier);
                }

                // see if we have to switch things around
                boolean swapPositions = false;
                // if the destination is before the source, move the source
                if (sourceTier > destTier)
                {
                    swapPositions = true;
                }

                if ( swapPositions )
                {
                    // move source to the dest position, ahead of dest
                    m_autoTierOrder.remove(sourceMEType);
                    m_autoTierOrder.add(destTier, sourceMEType);
                }
            }
        }
        catch (Exception e)
        {
            // if anything unexpected happens, just don't tier correctly
            s_log.finer("ECM Topology: Error calculating tiers", e);
        }
    }

    /**
     * Walks breadth-first from the root type, then continues from leftover types so disconnected
     * parts are still tiered. The results go into m_tiers and m_defaultTiers and onto each node
     * via setTier. rootNode must be a TargetNode, or the cast fails before the try block.
     */
    void assignTiers(Collection<Link> links, Collection<Node> nodes,
                        Node rootNode, int graphId)
    {

        m_rootTargetType = getSpecialType(((TargetNode) rootNode).getTargetType());
        m_graphId = graphId;
        try
        {
            // get links for each type (so we can then walk the links by type, if needed)
            HashMap<String,ArrayList<Link>> linksFromType = new HashMap<String,ArrayList<Link>>();
            Iterator<Link> linkIter = links.iterator();
            while (linkIter.hasNext())
            {
                Link link = linkIter.next();
                Node sourceNode = link.getSource();

                String targetType = getNodeMEType(sourceNode);

                ArrayList<Link> linkList = linksFromType.get(targetType);
                if (linkList == null)
                {
                    linkList = new ArrayList<Link>();
                    linksFromType.put(targetType, linkList);
                }
                linkList.add(link);
            }

            // walk all links, based on typesToProcess (which is autogrown as needed for groups)
            LinkedList<String> typesToProcess = new LinkedList<String>();
            addTypesToProcess(typesToProcess, rootNode);
            // Ends once every type that has outgoing links is processed. Each pass either uses up
            // the queue or adds a leftover key, so the loop always makes progress.
            for (int typePos = 0; linksFromType.size() != 0; ) 
            {
                while (typePos != typesToProcess.size())
                {
                    String targetType = typesToProcess.get(typePos++);
                    ArrayList<Link> linkList = linksFromType.get(targetType);

                    // if no links for the type, just skip the type
                    if (linkList != null)
                    {
                        // process the links in order of destination type
                        Collections.sort(linkList, new LinkComparator());
                        Iterator<Link> listIter = linkList.iterator();
                        while (listIter.hasNext())
                        {
                            Link curLink = listIter.next();
                            Node destination = curLink.getDestination();
                            calculateTier(curLink.getSource(), destination, false);
                            addTypesToProcess(typesToProcess, destination);
                        }
                        // remove type, so we know we've processed
                        linksFromType.remove(targetType);
                    }
                }
                // we have remaining links that were not reached from the processed types;
                // take the next entry from linksFromType and continue processing
                Set<String> keys = linksFromType.keySet();
                // Picks an arbitrary leftover type; HashMap key order decides which part of the
                // graph is tiered next.
                if (!keys.isEmpty()) 
                    typesToProcess.add(keys.iterator().next());
            }

            // graph 1 places the root type at the top, graph 2 at the bottom
            boolean specialCaseRoot = (graphId == 1 || graphId == 2);
            // Graph ids 1 and 2 are fixed meanings here. Graph 1 pins the root type first and
            // graph 2 pins it last, overriding the computed position.
            if (specialCaseRoot)
            {
                m_autoTierOrder.remove(m_rootTargetType);
                if (m_graphId == 1) // forward graph
                    m_autoTierOrder.add(TopoModelTiers.S_TOP_TIER, m_rootTargetType);
                else if (m_graphId == 2)
                    m_autoTierOrder.add(m_rootTargetType);
            }

            //Custom tier order will be used over automatic tier order if tier property was specified
            LinkedList<String> tierOrder = m_autoTierOrder;
            if( m_tieringType == TopoModelTiers.TIERING_TYPE.CUSTOM )
            {
                tierOrder = m_customTierOrder;
            }
            //Grouping and listing up of the target types into their respective tier levels 
            int numTypes = tierOrder.size();
            // Spreads n types across 16 tiers as evenly as possible, with the later tiers taking
            // one extra. For example, 20 types gives 1 type per tier, extra=4, and
            // moreTypesInTier=12, so tiers 1 to 12 hold 1 type and tiers 13 to 16 hold 2. With
            // fewer than 16 types, each type gets its own tier.
            int numTypesInTier = numTypes / S_MAX_TIER_INTEGER.intValue();
            int extra = numTypes % S_MAX_TIER_INTEGER.intValue();
            int moreTypesInTier = S_MAX_TIER_INTEGER.intValue() - extra;

            m_tiers = new HashMap<String, Integer>();
            m_defaultTiers = new HashMap<String, Integer>();
            Integer tier = new Integer(1);
            int typeCount = 0;
            for( int i = 0; i < numTypes; i++ )
            {
                //Identify the max types possible in the current tier; the last tiers take one extra type
                int maxTypes = numTypesInTier;
                if( tier.intValue() > moreTypesInTier )
                {
                    maxTypes++;
                }
                //The target type is placed at a tier level and written into a Tier:TargetType 
                // pair of hashmaps along with its default tier level
                m_tiers.put( tierOrder.get( i ), tier );
                // The default tiers always follow the automatic order, even in CUSTOM mode, so
                // callers can compare the two. The check guards against the custom order being
                // longer.
                if( m_autoTierOrder.size() > i )
                {
                    m_defaultTiers.put( m_autoTierOrder.get( i ), tier );
                }

                //Move to a new tier if all required types are assigned to a tier
                typeCount++;
                if( typeCount >= maxTypes )
                {
                    tier = new Integer( tier.intValue() + 1 );
                    typeCount = 0;
                }
            }

            /*
             * If the user specified target types are placed beyond their specified tier levels because of their inter relation 
             * with other types then move them back to their specified positions
             * Eg: (A,1); (A,B); (B,C); 
             * From the above relation A and B are both specified to be placed at tier 1 but C is not specified. Of the automatic
             * tiering gives A at 1; B at 2; C at 3. Moving B back to its specified level gives B at 1; C at 2
             * But the named relation is not honoured anymore with B now placed before A (Like this: B; A; C). So to correct 
             * we move A back to 1 and now there is no vilations of the given rule. Now tier 1 has A and B, and tier 2 has C.
             */
            if (m_tieringType == TopoModelTiers.TIERING_TYPE.CUSTOM)
            {
                for (int i = 1; i <= S_MAX_TIER_INTEGER.intValue(); i++)
                {
                    HashSet<String> typesInTier = m_customTypesInEachTier.get(i);
                    if (typesInTier != null && typesInTier.size() > 1)
                    {
                        // Identify the tier that all target types at the same level need to be in
                        // = the min of all assigned tiers for those target types
                        Iterator<String> iter = typesInTier.iterator();
                        // Starts at the maximum tier, so the result never goes above 16. A type in
                        // the configured set but missing from m_tiers throws here, and the catch
                        // then ends all later tiering.
                        int minTier = S_MAX_TIER_INTEGER.intValue();
                        while (iter.hasNext())
                        {
                            String targetType = iter.next();
                            int assignedTier = m_tiers.get(targetType).intValue();
                            minTier = Math.min(minTier, assignedTier);
                        }

                        /*
                         * If there exists vilations of the "named relation" semantics explained above then its corrected here.
                         * Now all target types defined at the smae level will be moved back to their specified tier level which the min to
                         * which one of them was moved to.
                         */
                        iter = typesInTier.iterator();
                        while (iter.hasNext())
                        {
                            // Finally move all target types at the same tier to this min tier
                            String targetType = iter.next();
                            m_tiers.put(targetType, new Integer(minTier));
                        }
                    }
                }
            }

            // Ensure that all nodes in the graph are tiered. 
            if (m_tieringType != TopoModelTiers.TIERING_TYPE.NONE)
            {
                Iterator<Node> nodeIter = nodes.iterator();
                // Clamps tiers to 16, and puts any node whose type is not in the order (for
                // example one with no links) on the last tier. With NONE, no node gets a tier at
                // all.
                Integer maxTier = S_MAX_TIER_INTEGER;
                while (nodeIter.hasNext())
                {
                    Node node = nodeIter.next();
                    String targetType = getNodeMEType(node);
                    tier = m_tiers.get(targetType);
                    if (tier != null)
                    {
                        if (tier.intValue() > maxTier.intValue())
                        {
                            tier = maxTier;
                            m_tiers.put(targetType, maxTier);
                        }
                        node.setTier(tier);
                    }
                    else
                    {
                        // extra node, not in the tier order
                        node.setTier(maxTier);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // if anything unexpected happens, just don't tier correctly
            s_log.finer("ECM Topology: Error assigning tiers", e);
        }
    } // end assignTiers()

    // allowable list of dests, to avoid going forward and then backward
    private HashSet<String> getDestinations(String sourceMEType) 
    {
        // This lookup has a side effect: it creates and stores an empty set, so even a read adds a
        // key.
        HashSet<String> destTypes = m_autoTierDestTypes.get(sourceMEType);
        if (destTypes == null) 
        {
            destTypes = new HashSet<String>(3);
            m_autoTierDestTypes.put(sourceMEType, destTypes);
        }
        return destTypes;
    }

    public boolean getEnableTiering()
    {
        return m_tieringType != TopoModelTiers.TIERING_TYPE.NONE;
    }

    /**
     * Gives null for any node that is neither a TargetNode nor a TargetComponentNode. Callers such
     * as LinkComparator would then throw.
     */
    private String getNodeMEType(Node node)
    {
        String meType = null;
        if (node instanceof TargetNode)
        {
            TargetNode tNode = (TargetNode) node;
            meType = getSpecialType(tNode.getTargetType());
        }
        else if (node instanceof TargetComponentNode)
        {
            TargetComponentNode tcNode = (TargetComponentNode) node;
            meType = tcNode.getNodeType();
        }
        return meType;
    }

    public HashMap<String,Integer> getTiers()
    {
        return m_tiers;
    }

    public HashMap<String, Integer> getDefaultTiers()
    {
        return m_defaultTiers;
    }

    /**
     * Collapses all fusion_apps_pf* and fusion_apps_product* types into one key each, so they
     * share a tier and a group. A null targetType throws.
     */
    public static String getSpecialType(String targetType)
    {
      if (targetType.startsWith(S_FUSAPP_PF))
      {
        //  normalize fusion app types, all fusion_apps_pf_* types go into
        //  same bucket
        targetType = S_FUSAPP_PF;
      }
      if (targetType.startsWith(S_FUSAPP_PROD))
      {
        //  normalize fusion app types, all fusion_apps_product_* types go into
        //  same bucket
        targetType = S_FUSAPP_PROD;
      }
      return targetType;
    }

    /**
      Method to adjust the tiering for nodes contained by groups.  This is necessary
      because there is no guarantee that the groups containing a node is in the 
      same tier as the node itself.  There are 2 candidates for tiering; the 
      node themselves, and the containers for the nodes.
    */
    private void orderGroupBoxNodes(Node sourceNode, Node destNode)
    {
        // extract source and dest hierarchy
        Node sourceParent = sourceNode.getParent();
        Node destParent = destNode.getParent();

        if (sourceParent == null && destParent == null)
            return;

        // add source, then walk up the hiearchy moving up and inserting at the parent location
        ArrayList<Node> sourceAncestors = new ArrayList<Node>();
        sourceAncestors.add(sourceNode);
        while (sourceParent != null)
        {
            sourceAncestors.add(0, sourceParent);
            sourceParent = sourceParent.getParent();
        }
        // add dest, then walk up the hiearchy moving up and inserting at the parent location
        ArrayList<Node> destAncestors = new ArrayList<Node>();
        destAncestors.add(destNode);
        while (destParent != null)
        {
            destAncestors.add(0, destParent);
            destParent = destParent.getParent();
        }

        // now walk thru both lists, and find first place where we diverge
        // either parents are the same (in which case no tiering possible)
        // or they are different, in which case we need to apply tier ordering rules
        // at that level
        for (int i=0; i<sourceAncestors.size(); i++)
        {
            Node source = sourceAncestors.get(i);
            // If dest's chain is shorter than source's and matches it all the way, this throws
            // IndexOutOfBounds. calculateTier's catch then swallows the error.
            Node dest = destAncestors.get(i);
            // we've found the first place that we diverge
            if (source != dest)
            {
                // tier these guys and quit
                // this will recurse back into calculateTier -- and that's ok, since
                // we'll no longer be trying to tier groups
                calculateTier(source, dest, true);
                break;
            }
        }
    }

    /**
     * Adds a node's type, then the types of all its containers and contained nodes, so the links
     * of grouped types are walked too. Each type is added once, which also stops cycles from
     * recursing forever.
     */
    private void addTypesToProcess(LinkedList<String> typesToProcess, Node node)
    {
        String targetType = getNodeMEType(node);
        if (!typesToProcess.contains(targetType))
        {
            typesToProcess.add(targetType);
            // add containers of this node
            Node containerNode = node.getParent();
            while (containerNode != null)
            {
                addTypesToProcess(typesToProcess, containerNode);
                containerNode = containerNode.getParent();
            }
            // now add contained nodes of this node
            ArrayList<Node> containedNodes = node.getChildren();
            if (containedNodes != null)
            {
                Iterator<Node> childIter = containedNodes.iterator();
                while (childIter.hasNext())
                {
                    Node containedNode = childIter.next();
                    addTypesToProcess(typesToProcess, containedNode);
                }
            }
        }
    }

    private class LinkComparator implements Comparator<Link>
    {
        @Override
        public int compare(Link l1, Link l2)
        {
            String dest1, dest2;
            // A null link sorts first. Two nulls give -1 both ways, which breaks the comparator
            // contract.
            if (l1 == null)
                return -1;
            else if (l2 == null)
                return 1;
            else 
            {
                dest1 = getNodeMEType(l1.getDestination());
                dest2 = getNodeMEType(l2.getDestination());
                return dest1.compareTo(dest2);
            }
        }
    }
}
