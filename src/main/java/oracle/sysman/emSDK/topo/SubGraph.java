package oracle.sysman.emSDK.topo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;

/**
 * A part of a topology graph that holds nodes, the links between them and further subgraphs. The
 * root graph gives each object added below it its ID; a link is held by the lowest subgraph that
 * holds both its ends.
 */
public class SubGraph extends ModelObject
{
  /**
   * The palettes of a subgraph's frame: its title text, its border, and the start and end of its
   * background's gradient.
   */
  public static final Color DARK_TEAL_FRAME_TITLE_TEXT_COLOR = Color.WHITE;
  public static final Color DARK_TEAL_FRAME_COLOR = new Color(0x00, 0x66, 0x66);
  public static final Color DARK_TEAL_FRAME_BG_START_COLOR = new Color(0xE6, 0xF2, 0xF2);
  public static final Color DARK_TEAL_FRAME_BG_END_COLOR = new Color(0xCC, 0xE6, 0xE6);

  public static final Color DARK_BLUE_FRAME_TITLE_TEXT_COLOR = Color.WHITE;
  public static final Color DARK_BLUE_FRAME_COLOR = new Color(0x00, 0x33, 0x66);
  public static final Color DARK_BLUE_FRAME_BG_START_COLOR = new Color(0xE6, 0xEC, 0xF2);
  public static final Color DARK_BLUE_FRAME_BG_END_COLOR = new Color(0xCC, 0xD9, 0xE6);

  public static final Color LIGHT_BROWN_FRAME_TITLE_TEXT_COLOR = Color.BLACK;
  public static final Color LIGHT_BROWN_FRAME_COLOR = new Color(0xC8, 0xA8, 0x7A);
  public static final Color LIGHT_BROWN_FRAME_BG_START_COLOR = new Color(0xFA, 0xF5, 0xEE);
  public static final Color LIGHT_BROWN_FRAME_BG_END_COLOR = new Color(0xF2, 0xE8, 0xD9);

  public static final Color DARK_PURPLE_FRAME_TITLE_TEXT_COLOR = Color.WHITE;
  public static final Color DARK_PURPLE_FRAME_COLOR = new Color(0x4B, 0x23, 0x66);
  public static final Color DARK_PURPLE_FRAME_BG_START_COLOR = new Color(0xEF, 0xE9, 0xF2);
  public static final Color DARK_PURPLE_FRAME_BG_END_COLOR = new Color(0xDF, 0xD3, 0xE6);
  /** How labels wrap, and the length past which they are cut (-1: the root graph's). */
  protected int       m_textWrap;
  protected int       m_textTruncateLength = -1;

  /** The nodes that no link reaches, in the order they were added; filled by setRootNodes. */
  protected ArrayList orderedRootList;

  private final List  m_nodes = new ArrayList();
  private final List  m_links = new ArrayList();
  private final List  m_subGraphs = new ArrayList();
  private SubGraph    m_container;
  private boolean     m_initialized;

  public SubGraph()
  {
  }

  /** How labels wrap: 0 they don't, and are cut past the truncate length. */
  public int getTextWrap()
  {
    return m_textWrap;
  }

  /** The length past which labels that don't wrap are cut; -1 takes the root graph's. */
  public int getTextTruncateLength()
  {
    return m_textTruncateLength;
  }

  /** The subgraph that holds this one itself; null for the root graph. */
  public SubGraph getDirectContainerGraph()
  {
    return m_container;
  }

  /** The root graph above this subgraph; null while it is not part of one. */
  public Graph getGraph()
  {
    SubGraph top = this;
    while (top.m_container != null)
      top = top.m_container;
    return top instanceof Graph ? (Graph) top : null;
  }

  private void identify(ModelObject mo)
  {
    Graph graph = getGraph();
    if (graph != null && mo.getID() == null)
      mo.setID(graph.generateModelObjectID(mo));
  }

  public void addNode(Node node)
  {
    node.setDirectContainerGraph(this);
    identify(node);
    m_nodes.add(node);
  }

  /** Removes the node and every link that leaves or reaches it. */
  public void removeNode(Node node)
  {
    Link[] links = node.getOutgoingLinks();
    Link[] incoming = node.getIncomingLinks();
    Graph graph = getGraph();
    for (int i = 0; i < links.length + incoming.length; i++)
    {
      Link link = i < links.length ? links[i] : incoming[i - links.length];
      if (graph != null)
        graph.removeLink(link);
      else
        removeLink(link);
    }
    m_nodes.remove(node);
    node.setDirectContainerGraph(null);
  }

  public void addSubGraph(SubGraph subGraph)
  {
    subGraph.m_container = this;
    identify(subGraph);
    m_subGraphs.add(subGraph);
  }

  public void removeSubGraph(SubGraph subGraph)
  {
    m_subGraphs.remove(subGraph);
    subGraph.m_container = null;
  }

  /** Holds the link here and records it at both its ends. */
  public void addLink(Link link)
  {
    identify(link);
    m_links.add(link);
    if (link.getFromNode() != null)
      link.getFromNode().addOutgoingLink(link);
    if (link.getToNode() != null)
      link.getToNode().addIncomingLink(link);
  }

  public void removeLink(Link link)
  {
    m_links.remove(link);
  }

  /**
   * The lowest subgraph that holds both nodes, directly or below; this subgraph when a node is
   * missing or the two share no lower one.
   */
  public SubGraph getLowestCommonSubGraph(Node first, Node second)
  {
    if (first == null || second == null)
      return this;
    List firstChain = new ArrayList();
    for (SubGraph sg = first.getDirectContainerGraph(); sg != null; sg = sg.m_container)
      firstChain.add(sg);
    for (SubGraph sg = second.getDirectContainerGraph(); sg != null; sg = sg.m_container)
    {
      if (firstChain.contains(sg))
        return sg;
    }
    return this;
  }

  public Node getNode(String id)
  {
    Node[] nodes = getAllNodes(true);
    for (int i = 0; id != null && i < nodes.length; i++)
    {
      if (id.equals(nodes[i].getID()))
        return nodes[i];
    }
    return null;
  }

  /** The nodes held here, and with recursive those of the subgraphs below too. */
  public Node[] getAllNodes(boolean recursive)
  {
    List all = new ArrayList();
    collect(all, 0, recursive);
    return (Node[]) all.toArray(new Node[all.size()]);
  }

  public Link[] getAllLinks(boolean recursive)
  {
    List all = new ArrayList();
    collect(all, 1, recursive);
    return (Link[]) all.toArray(new Link[all.size()]);
  }

  public SubGraph[] getAllSubGraphs(boolean recursive)
  {
    List all = new ArrayList();
    collect(all, 2, recursive);
    return (SubGraph[]) all.toArray(new SubGraph[all.size()]);
  }

  private void collect(List all, int kind, boolean recursive)
  {
    all.addAll(kind == 0 ? m_nodes : kind == 1 ? m_links : m_subGraphs);
    for (int i = 0; recursive && i < m_subGraphs.size(); i++)
      ((SubGraph) m_subGraphs.get(i)).collect(all, kind, true);
  }

  private List allObjects(boolean recursive)
  {
    List all = new ArrayList();
    collect(all, 0, recursive);
    collect(all, 1, recursive);
    collect(all, 2, recursive);
    return all;
  }

  /** The node, link or subgraph with the ID, held here or, with recursive, below. */
  public ModelObject getModelObject(String id, boolean recursive)
  {
    List all = allObjects(recursive);
    for (int i = 0; id != null && i < all.size(); i++)
    {
      ModelObject mo = (ModelObject) all.get(i);
      if (id.equals(mo.getID()))
        return mo;
    }
    return null;
  }

  /** The object of this graph that stands for the same business object as the given one. */
  public ModelObject findSameBusinessObject(ModelObject obj)
  {
    List all = allObjects(true);
    for (int i = 0; obj != null && i < all.size(); i++)
    {
      ModelObject mo = (ModelObject) all.get(i);
      if (mo.getID() != null && mo.isSameBusinessObject(obj))
        return mo;
    }
    return null;
  }

  /** Unselects this subgraph and every object in it. */
  public void cleanSelectionStates()
  {
    setSelected(false);
    List all = allObjects(true);
    for (int i = 0; i < all.size(); i++)
      ((ModelObject) all.get(i)).setSelected(false);
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }

  public void setInitialized(boolean initialized)
  {
    m_initialized = initialized;
  }

  /** Lists, in orderedRootList, the nodes that no link reaches. */
  public void setRootNodes()
  {
    if (orderedRootList == null)
      orderedRootList = new ArrayList();
    orderedRootList.clear();
    Node[] nodes = getAllNodes(true);
    for (int i = 0; i < nodes.length; i++)
    {
      if (nodes[i].getIncomingLinks().length == 0)
        orderedRootList.add(nodes[i]);
    }
  }

  /** Drops every node, link and subgraph. */
  public void destroy(ServletRequest request)
  {
    for (int i = 0; i < m_subGraphs.size(); i++)
      ((SubGraph) m_subGraphs.get(i)).destroy(request);
    m_nodes.clear();
    m_links.clear();
    m_subGraphs.clear();
  }
}
