package oracle.sysman.emas.model.topology.ng;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVMouseOverAction;

/**
 * This class represents a link between two nodes in the routing topology.
 * 
 */
class RoutingTopoLink
{
  /**
   * Null until populate succeeds and again after depopulate; non-null means the link currently
   * exists in the model.
   */
  private Link m_sdkLink;
  private RoutingTopoNode m_sourceNode;
  private RoutingTopoNode m_destNode;
  private Set<String> m_addrs;
  private String m_tooltipText;
  private boolean m_arrow = true;
  private boolean m_postFilter;

  /**
   * Constructs the object. 
   * 
   * @param sourceNode Source node.
   * @param destNode Destination node.
   */
  RoutingTopoLink(RoutingTopoNode sourceNode, RoutingTopoNode destNode)
  {
    m_sourceNode = sourceNode;
    m_destNode = destNode;
  }

  /** Returns the link created in the model, or null if not populated. */
  Link getSdkLink()
  {
    return m_sdkLink;
  }

  /**
   * This joining fn tags the link object as being one created after filtering 
   */
  void setPostFilter(boolean postFilter)
  {
    m_postFilter = postFilter;
  }

  /**
   * Queries whether this link object was joined after filtering
   */
  boolean isPostFilter()
  {
    return m_postFilter;
  }

  /**
   * Returns the source node of this link.
   * 
   * @return The source node.
   */
  RoutingTopoNode getSourceNode()
  {
    return m_sourceNode;
  }

  /**
   * Returns the destination node of this link.
   * 
   * @return The destination node.
   */
  RoutingTopoNode getDestNode()
  {
    return m_destNode;
  }

  /**
   * Sets the MXML to be displayed in the link's tooltip.
   * 
   * @param text Mouse over action text
   */
  void setTooltipText(String text)
  {
    m_tooltipText = text;
  }

  /**
   * Returns the addresses associated with this link.
   * 
   * @return Set of addresses.
   */
  Set<String> getAddresses()
  {
    // Returns the live set once one address was added, so callers can change it; before that it
    // returns an immutable empty set.
    return m_addrs == null ? Collections.<String> emptySet() : m_addrs;
  }

  /**
   * Adds an address to the list of addresses associated with the link.
   * 
   * @param addr Address to add.
   */
  void addAddress(String addr)
  {
    if (m_addrs == null) {
      m_addrs = new HashSet<String>();
    }
    m_addrs.add(addr);
  }

  /**
   * Adds the set of addresses to the list of addresses associated with the link.
   * 
   * @param addrs Addresses to add.
   */
  void addAddresses(Set<String> addrs)
  {
    // An empty set leaves m_addrs null, so getAddresses keeps returning the shared empty set.
    if (addrs.isEmpty()) {
      return;
    }
    if (m_addrs == null) {
      m_addrs = new HashSet<String>();
    }
    m_addrs.addAll(addrs);
  }

  /**
   * Sets whether the link should have an arrow.
   * 
   * @param arrow Arrow flag.
   */
  void setArrow(boolean arrow)
  {
    m_arrow = arrow;
  }

  /**
   * Returns whether the link has an arrow.
   * 
   * @return Whether the link has an arrow.
   */
  boolean isArrow()
  {
    return m_arrow;
  }

  /**
   * Removes the link from the model so a later populate can create it again; a no-op when not
   * populated.
   */
  void depopulate(ModelImpl model)
  {
    if (m_sdkLink != null) {
      model.removeNodeLink(m_sdkLink);
      m_sdkLink = null;
    }
  }

  /**
   * This function populates the nodelink inside the model. It is a no-op if the nodelink is already present
   * or if either node is missing or filtered out of the model.
   */
  void populate(ModelImpl model)
  {
    // No-op if it already exists
    if (m_sdkLink != null) {
      return;
    }
    // Both nodes must already be populated into the model; populate the nodes before their links.
    if ((m_sourceNode.getSdkNode() == null) || (m_destNode.getSdkNode() == null)) {
      return;
    }

    // Don't create links that involve nodes which have been filtered out of the model
    if (m_sourceNode.getSdkNode().isFiltered() || m_destNode.getSdkNode().isFiltered()) {
      return;
    }

    UIFactory uiFactory = UIFactoryImpl.getUIFactory(model);
    int arrow = m_arrow ? 1 : 0;
    m_sdkLink = uiFactory.createLink(m_sourceNode.getSdkNode(), m_destNode.getSdkNode(), arrow);

    if (m_tooltipText != null) {
      // Show the tooltip through a mouse over action on the link
      final TVMouseOverAction action = new TVMouseOverAction();
      // The action type is set before the action is attached, and the snippet is set after; all
      // three must happen for the tooltip to show.
      action.setActionType(5);
      ((TVLink) m_sdkLink.getTVObject()).setMouseOverAction(action);
      action.setMxmlSnippet(m_tooltipText);
    }
  }
}
