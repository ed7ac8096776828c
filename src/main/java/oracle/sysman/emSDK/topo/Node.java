package oracle.sysman.emSDK.topo;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a topology graph. It knows the subgraph that holds it, the links that leave and reach
 * it, whether it is expanded, and its image.
 */
public class Node extends ModelObject
{
  private SubGraph   m_container;
  private final List m_outgoingLinks = new ArrayList();
  private final List m_incomingLinks = new ArrayList();
  private boolean    m_expanded;
  private String     m_image;

  public Node()
  {
  }

  /** The subgraph that holds this node itself, not one that holds that subgraph. */
  public SubGraph getDirectContainerGraph()
  {
    return m_container;
  }

  void setDirectContainerGraph(SubGraph container)
  {
    m_container = container;
  }

  public Link[] getOutgoingLinks()
  {
    return (Link[]) m_outgoingLinks.toArray(new Link[m_outgoingLinks.size()]);
  }

  public Link[] getIncomingLinks()
  {
    return (Link[]) m_incomingLinks.toArray(new Link[m_incomingLinks.size()]);
  }

  public void addOutgoingLink(Link link)
  {
    if (!m_outgoingLinks.contains(link))
      m_outgoingLinks.add(link);
  }

  public void addIncomingLink(Link link)
  {
    if (!m_incomingLinks.contains(link))
      m_incomingLinks.add(link);
  }

  public void removeOutgoingLink(Link link)
  {
    m_outgoingLinks.remove(link);
  }

  public void removeIncomingLink(Link link)
  {
    m_incomingLinks.remove(link);
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  public void setExpanded(boolean expanded)
  {
    m_expanded = expanded;
  }

  public String getImage()
  {
    return m_image;
  }

  public void setImage(String image)
  {
    m_image = image;
  }
}
