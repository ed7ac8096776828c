/*
 * Holds the logical routing topology: the set of RoutingTopoNodes, the RoutingTopoLinks between
 * them, indexes of each node's outgoing and incoming links, and a count of links for each
 * source/destination pair. addLink and removeLink keep the link set and these indexes in step.
 * removeNode cascades to a node's links and descendants before dropping its view node. Nodes and
 * links have no view objects until populate walks both sets and builds them in the ModelImpl. The
 * constructor and setTierCount configure the shared TVView unless the model is reloading, and
 * sortNodes supplies the child ordering used by RoutingTopoNode.sortChildren.
 */
package oracle.sysman.emas.model.topology.ng;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.tv.TVView;

/**
 * The RoutingTopoNodeModel maintains a set of RoutingTopoNodes plus the links between
 * them.  This is the semantic model from RoutingTopoNodes and RoutingTopoLinks are
 * interpreted.  The associated MVC model is isolated from logical structure.
 */
class RoutingTopoNodeModel
{
  /**
   * Sorts in place with Collections.sort, which is stable, so nodes that compare equal keep their
   * relative order.
   */
  static void sortNodes(List<RoutingTopoNode> nodes)
  {
    Collections.sort(nodes, new Comparator<RoutingTopoNode>()
    {
      public int compare(RoutingTopoNode node1, RoutingTopoNode node2)
      {
        return compareNodes(node1, node2);
      }
    });
  }

  /**
   * Compares two RoutingTopoNodes
   */
  private static int compareNodes(RoutingTopoNode node1, RoutingTopoNode node2)
  {
    // Node type folders sort after the other nodes.
    if (node1.isNodeTypeFolder() && !node2.isNodeTypeFolder())
    {
      return 1;
    }
    if (!node1.isNodeTypeFolder() && node2.isNodeTypeFolder())
    {
      return -1;
    }

    // Labels compare case-insensitively, so "alpha" sorts before "Beta". A null label sorts before
    // any non-null one, and ties fall through to the children.
    if (node1.getLabel() != null && node2.getLabel() != null)
    {
      int n = node1.getLabel().compareToIgnoreCase(node2.getLabel());
      if (n != 0)
      {
        return n;
      }
    }
    else
    {
      if (node1.getLabel() != null)
      {
        return 1;
      }
      if (node2.getLabel() != null)
      {
        return -1;
      }
    }

    // Equal labels, or two null labels, are ordered by comparing the children recursively.
    return compareNodeLists(node1.getChildren(), node2.getChildren());
  }

  private static int compareNodeLists(Collection<RoutingTopoNode> nodeList1, Collection<RoutingTopoNode> nodeList2)
  {
    // Children are compared pairwise in iteration order. An empty list sorts first, and when one
    // list is a prefix of the other the shorter one comes first, so [a] sorts before [a, b].
    if (nodeList1.isEmpty() && nodeList2.isEmpty())
    {
      return 0;
    }
    if (nodeList1.isEmpty())
    {
      return -1;
    }
    if (nodeList1.isEmpty())
    {
      return 1;
    }

    Iterator<RoutingTopoNode> iter1 = nodeList1.iterator();
    Iterator<RoutingTopoNode> iter2 = nodeList2.iterator();

    while (iter1.hasNext() && iter2.hasNext())
    {
      RoutingTopoNode node1 = iter1.next();
      RoutingTopoNode node2 = iter2.next();
      int n = compareNodes(node1, node2);
      if (n != 0)
      {
        return n;
      }
    }

    if (nodeList1.size() < nodeList2.size())
    {
      return -1;
    }
    else if (nodeList1.size() > nodeList2.size())
    {
      return 1;
    }

    return 0;
  }

  private ModelImpl                                      m_topoModel;

  private Set<RoutingTopoNode>                           m_nodes = new HashSet<RoutingTopoNode>();
  private Set<RoutingTopoLink>                           m_links = new HashSet<RoutingTopoLink>();
  /**
   * Link count for each source/destination pair. A count rather than a flag means that removing
   * one of two parallel links leaves hasLink true.
   */
  private Map<LinkKey,Integer>                           m_hasLink = new HashMap<LinkKey,Integer>();

  /**
   * Per-node link indexes keyed by source and by destination. An entry is created on the node's
   * first link and removed only by removeNode.
   */
  private Map<RoutingTopoNode,Set<RoutingTopoLink>>      m_outgoingLinks = new HashMap<RoutingTopoNode,Set<RoutingTopoLink>>();
  private Map<RoutingTopoNode,Set<RoutingTopoLink>>      m_incomingLinks = new HashMap<RoutingTopoNode,Set<RoutingTopoLink>>();

  private int                                            m_tierCount;
  private boolean                                        m_gridLayout;

  RoutingTopoNodeModel(ModelImpl topoModel)
  {
    m_topoModel = topoModel;

    // View settings are applied only to a fresh model, not while the ModelImpl is reloading.
    if (!topoModel.getIsReloading())
    {
      TVView tvView = topoModel.getTVView();
      tvView.setNodeMouseOverOption(TVView.NodeMouseOverOption.NODE_PATH_HIGHLIGHT_LINKS_AND_NODES);
      tvView.setZoomOutToFit(true);
      tvView.setBetweenLevelSpacing(40);
      tvView.setNoLinkExpanders(true);

      // m_tierCount is still 0 at this point, so the hierarchy set here is empty; setTierCount
      // installs the real one.
      String[] tierHierarchy = new String[m_tierCount];
      for (int i = 0 ; i < m_tierCount ; i++)
      {
        tierHierarchy[i] = String.valueOf(i + 1);
      }

      tvView.setTieringHierarchy(tierHierarchy);
    }
  }

  /**
   * Adds a node to the model
   */
  void addNode(RoutingTopoNode node)
  {
    // Adding does not populate the node or touch its links; populate does that later.
    m_nodes.add(node);
  }

  Collection<RoutingTopoNode> getNodes()
  {
    return m_nodes;
  }

  /**
   * Removes a node from the model together with its links and child nodes.  The node is
   * detached from its parent node, but the parent node itself is left behind.
   */
  void removeNode(RoutingTopoNode node)
  {
    removeNode(node, true);
  }

  private void removeNode(RoutingTopoNode node, boolean detachFromParent)
  {
    // A node that is not in the model is only depopulated; its links and children are left alone.
    boolean removed = m_nodes.remove(node);

    if (removed)
    {
      // Only the top node is detached from its parent. Descendants are removed with
      // detachFromParent false, because removeChild would change the child set while the loop
      // below iterates it.
      if (detachFromParent && node.getParent() != null)
      {
        node.getParent().removeChild(node);
      }

      // The node's own index entries are removed up front, so each link only needs detaching from
      // its other end: incoming links from their source, outgoing links from their destination.
      Set<RoutingTopoLink> incoming = m_incomingLinks.remove(node);
      if (incoming != null)
      {
        for (RoutingTopoLink link : incoming)
        {
          removeLink(link, true, false);
        }
      }

      Set<RoutingTopoLink> outgoing = m_outgoingLinks.remove(node);
      if (outgoing != null)
      {
        for (RoutingTopoLink link : outgoing)
        {
          removeLink(link, false, true);
        }
      }

      for (RoutingTopoNode child : node.getChildren())
      {
        removeNode(child, false);
      }
    }

    // depopulate runs even when the node was not in m_nodes.
    node.depopulate(m_topoModel);
  }

  /**
   * Adds a link to the model
   */
  void addLink(RoutingTopoLink link)
  {
    m_links.add(link);

    // The pair count lets hasLink answer with one map lookup; two links A→B give a count of 2.
    LinkKey linkKey = new LinkKey(link.getSourceNode(), link.getDestNode());
    Integer n = m_hasLink.get(linkKey);
    m_hasLink.put(linkKey, n == null ? 1 : n.intValue() + 1);

    Set<RoutingTopoLink> linksForSrc = m_outgoingLinks.get(link.getSourceNode());
    if (linksForSrc == null)
    {
      linksForSrc = new HashSet<RoutingTopoLink>();
      m_outgoingLinks.put(link.getSourceNode(), linksForSrc);
    }
    linksForSrc.add(link);

    Set<RoutingTopoLink> linksForDst = m_incomingLinks.get(link.getDestNode());
    if (linksForDst == null)
    {
      linksForDst = new HashSet<RoutingTopoLink>();
      m_incomingLinks.put(link.getDestNode(), linksForDst);
    }
    linksForDst.add(link);
  }

  Collection<RoutingTopoLink> getLinks()
  {
    return m_links;
  }

  /**
   * Removes a link from the model
   */
  void removeLink(RoutingTopoLink link)
  {
    removeLink(link, true, true);
  }

  private void removeLink(RoutingTopoLink link, boolean detachFromSource, boolean detachFromDest)
  {
    // Indexes and counts change only if the link was present; the view link is depopulated either
    // way.
    boolean removed = m_links.remove(link);

    if (removed)
    {
      if (detachFromSource)
      {
        Set<RoutingTopoLink> sourceOutgoing = m_outgoingLinks.get(link.getSourceNode());
        if (sourceOutgoing != null)
        {
          sourceOutgoing.remove(link);
        }
      }

      if (detachFromDest)
      {
        Set<RoutingTopoLink> destIncoming = m_incomingLinks.get(link.getDestNode());
        if (destIncoming != null)
        {
          destIncoming.remove(link);
        }
      }

      LinkKey linkKey = new LinkKey(link.getSourceNode(), link.getDestNode());
      Integer n = m_hasLink.get(linkKey);
      // The count drops by one and may reach zero. The entry stays in the map, and hasLink treats
      // zero as no link.
      m_hasLink.put(linkKey, n.intValue() - 1);
    }

    link.depopulate(m_topoModel);
  }

  /**
   * Returns the set of all links emanating from the specified node.
   */
  Set<RoutingTopoLink> getOutgoingLinks(RoutingTopoNode node)
  {
    Set<RoutingTopoLink> links = m_outgoingLinks.get(node);

    return links == null ? Collections.<RoutingTopoLink>emptySet() : links;
  }

  /**
   * Returns the set of all links terminating at the specified node.
   */
  Set<RoutingTopoLink> getIncomingLinks(RoutingTopoNode node)
  {
    Set<RoutingTopoLink> links = m_incomingLinks.get(node);

    return links == null ? Collections.<RoutingTopoLink>emptySet() : links;
  }

  /**
   * Returns true if there is a link connecting the source node to the destination node
   */
  boolean hasLink(RoutingTopoNode source, RoutingTopoNode dest)
  {
    Integer n = m_hasLink.get(new LinkKey(source, dest));

    return n != null && n.intValue() > 0;
  }

  /**
   * Returns the set of all links traversing a single step from the source to destination
   * node.  Returns an empty set if no link exists, or a collection of links which link
   * source-to-destination.
   */
  Set<RoutingTopoLink> getLinks(RoutingTopoNode source, RoutingTopoNode dest)
  {
    // Links from source that also end at dest, found by intersecting the two indexes. The result
    // is a new set, so changing it does not affect the model.
    Set<RoutingTopoLink> links1 = getOutgoingLinks(source);
    Set<RoutingTopoLink> links2 = getIncomingLinks(dest);
    Set<RoutingTopoLink> intersection = new HashSet<RoutingTopoLink>();
    intersection.addAll(links1);
    intersection.retainAll(links2);

    return intersection;
  }

  /**
   * Returns true if it is possible to move from the source to destination node traversing
   * forward-only links.
   */
  boolean hasPath(RoutingTopoNode source, RoutingTopoNode dest)
  {
    // Breadth-first search over links starting at source. Links already visited are not queued
    // again, so cycles terminate. When source equals dest, the result is true only if a cycle
    // leads back to it.
    LinkedList<RoutingTopoLink> visitLinks = new LinkedList<RoutingTopoLink>(getOutgoingLinks(source));
    Set<RoutingTopoLink> visited = new HashSet<RoutingTopoLink>();

    while(!visitLinks.isEmpty())
    {
      RoutingTopoLink link = visitLinks.removeFirst();
      visited.add(link);

      if (link.getDestNode() == dest)
      {
        return true;
      }

      for (RoutingTopoLink link2 : getOutgoingLinks(link.getDestNode()))
      {
        if (!visited.contains(link2))
        {
          visitLinks.add(link2);
        }
      }
    }

    return false;
  }

  void setTierCount(int tierCount)
  {
    m_tierCount = tierCount;

    if (!m_topoModel.getIsReloading())
    {
      TVView tvView = m_topoModel.getTVView();

      // Tier names are 1-based strings, so a count of 3 gives "1", "2", "3". Like the constructor,
      // this is skipped while reloading.
      String[] tierHierarchy = new String[m_tierCount];
      for (int i = 0 ; i < m_tierCount ; i++)
      {
        tierHierarchy[i] = String.valueOf(i + 1);
      }

      tvView.setTieringHierarchy(tierHierarchy);
    }
  }

  void setGridLayout(boolean gridLayout)
  {
    m_gridLayout = gridLayout;
  }

  void clear()
  {
    // m_tierCount is not reset here, and nodes and links are not depopulated from the ModelImpl.
    m_nodes.clear();
    m_links.clear();
    m_hasLink.clear();

    m_outgoingLinks.clear();
    m_incomingLinks.clear();

    m_gridLayout = false;
  }

  /**
   * Populates an adfintg topology model
   */
  void populate()
  {
    // Nodes are populated before links, so each node's view node exists before any link is built.
    // Nodes that are already populated return at once.
    for (RoutingTopoNode node : m_nodes)
    {
      node.populate(m_topoModel);
    }

    for (RoutingTopoLink link : m_links)
    {
      link.populate(m_topoModel);
    }
  }

  /**
   * Value key for a directed source/destination pair: A→B and B→A are different keys. Equality
   * uses the nodes' equals, so neither node may be null.
   */
  private final static class LinkKey
  {

    final RoutingTopoNode  source;
    final RoutingTopoNode  dest;

    LinkKey(RoutingTopoNode source, RoutingTopoNode dest)
    {
      this.source = source;
      this.dest = dest;
    }

    @Override
    public boolean equals(Object obj)
    {
      return obj instanceof LinkKey && ((LinkKey)obj).source.equals(source) && ((LinkKey)obj).dest.equals(dest);
    }

    @Override
    public int hashCode()
    {
      return source.hashCode() ^ ~dest.hashCode();
    }
  }
}
