/*
 * Wraps each element of a routing topology, either a target instance or a grouping of them, in a
 * tree of RoutingTopoNode objects that sits beside the view-layer Node built from it. Setters
 * record state in fields and, once an SDK node exists, push the same change onto it. State set
 * before populate is applied there, and state set after is mirrored at once. populate builds the
 * SDK node for this node and then for each child, attaching each child's SDK node to this one.
 * depopulate drops the SDK node so that a later populate rebuilds it. In the SDK node only, the
 * tier of a node that has a parent is offset by RoutingTopoModel.TIER_COUNT.
 */
package oracle.sysman.emas.model.topology.ng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.sysman.emSDK.core.topology.model.adfintg.FolderNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tv.TVTargetGroupNode;

/**
 * Represents an individual node in a Routing topology.  Encapsulates either a target
 * instance or some higher order grouping of target instances (e.g. an aggregation
 * of managed server nodes).  The RoutingTopoNode models the physical structure of the
 * presentation as a whole and facilitates sorting of aggregate nodes.
 */
class RoutingTopoNode
{
  /**
   * View-layer node created by populate and cleared by depopulate. It is null until populated,
   * which is why each forwarding setter checks it first.
   */
  private Node                  m_sdkNode;                 // The node from the SDK
  private String                m_label;                   // The node's label
  private String                m_type;                    // The node type (undefined for group nodes)
  private String                m_typeLabel;               // The node type label (usually a localized type label)
  private String                m_host;                    // The target node's host (undefined for group nodes)

  private TargetInstance        m_target;                  // target instance (null for group nodes)
  /**
   * Stays -1 until setStatus is called.
   */
  private int                   m_status = -1;             // target status (only applicable for target nodes)

  private int                   m_tier;                    // The node's tier
  private boolean               m_expanded;                // Expanded/collapsed status
  private boolean               m_highlighted;             // Highlighted status

  private RoutingTopoNode       m_parent;                  // The node's parent node
  /**
   * Created lazily by addChild as a LinkedHashSet, so insertion order is the iteration order until
   * sortChildren reorders it. Null means no children.
   */
  private Set<RoutingTopoNode>  m_children;                // The node's children

  private boolean               m_isFolder;                // Folder node attribute (only applicable to group nodes)
  private boolean               m_isNodeTypeFolder;        // Node type folder (only applicable to group nodes)
  private boolean               m_isLinkGroup;             // Link service group attribute (only applicable to group nodes)
  private String                m_domainName;              // Weblogic domain name (only applicable to group nodes)

  private Set<String>           m_products;                // Products

  private boolean               m_listLayout = true;       // List layout attribute
  private boolean               m_largeIcons;              // Large icons attribute

  private ResourceBundle        m_bundle;                  // Resource bundle

  private String                m_tooltipFooter;           // For simple group nodes

  /**
   * Extra label/value rows that populate appends to the tooltip, in insertion order. Null until
   * addTooltipLabelValue is first called.
   */
  private List<String[]>        m_tooltipLabelValues;

  private boolean               m_postFilter;              // If true, node will not be subjected to link filters

  /**
   * Group node with no type, host or target, so populate renders it as a simple node.
   */
  RoutingTopoNode(String label, ResourceBundle bundle)
  {
    m_label = label;
    m_bundle = bundle;
  }

  /**
   * Typed node without a TargetInstance. populate renders it as a folder node if it is flagged as
   * a folder, otherwise as a simple managed node.
   */
  RoutingTopoNode(String label, String type, String typeLabel, String host, ResourceBundle bundle)
  {
    m_label = label;
    m_type = type;
    m_typeLabel = typeLabel;
    m_host = host;
    m_bundle = bundle;
  }

  /**
   * Target node: type and host are read from the target, so target must not be null.
   */
  RoutingTopoNode(String label, TargetInstance target, String typeLabel, ResourceBundle bundle)
  {
    m_label = label;
    m_typeLabel = typeLabel;
    m_target = target;
    m_type = target.getType();
    m_host = target.getHost();
    m_bundle = bundle;
  }

  //
  // Accessors
  //

  Node getSdkNode()
  {
    return m_sdkNode;
  }

  void setPostFilter(boolean postFilter)
  {
    m_postFilter = postFilter;
  }

  boolean isPostFilter()
  {
    return m_postFilter;
  }

  String getNodeType()
  {
    return m_type;
  }

  boolean isTarget()
  {
    return m_target != null;
  }

  String getHost()
  {
    return m_host;
  }

  /**
   * The status is pushed only onto a TargetNode; a disabled target is populated as a simple node
   * and only stores the status here.
   */
  void setStatus(int status)
  {
    m_status = status;

    if (m_sdkNode instanceof TargetNode)
    {
      ((TargetNode)m_sdkNode).setStatus(status);
    }
  }

  int getStatus()
  {
    return m_status;
  }

  void setFolder(boolean isFolder)
  {
    m_isFolder = isFolder;
  }

  boolean isFolder()
  {
    return m_isFolder;
  }

  void setNodeTypeFolder(boolean isNodeTypeFolder)
  {
    m_isNodeTypeFolder = isNodeTypeFolder;
  }

  boolean isNodeTypeFolder()
  {
    return m_isNodeTypeFolder;
  }

  void setLinkGroup(boolean isLinkGroup)
  {
    m_isLinkGroup = isLinkGroup;
  }

  boolean isLinkGroup()
  {
    return m_isLinkGroup;
  }

  void setLabel(String label)
  {
    m_label = label;
  }

  String getLabel()
  {
    return m_label;
  }

  void setLargeIcons(boolean largeIcons)
  {
    m_largeIcons = largeIcons;

    if (m_sdkNode != null)
    {
      // Only the third (member icon) style slot is given a value; the other two slots are passed
      // as null.
      m_sdkNode.setStyles(null, null, (largeIcons ?
                            TVTargetGroupNode.GroupMemberIconStyle.ICON_STYLE_LARGE :
                            TVTargetGroupNode.GroupMemberIconStyle.ICON_STYLE_NORMAL));
    }
  }

  boolean isLargeIcons()
  {
    return m_largeIcons;
  }

  boolean isExpanded()
  {
    return m_expanded;
  }

  void setExpanded(boolean expanded)
  {
    m_expanded = expanded;

    if (m_sdkNode != null)
    {
      m_sdkNode.setExpanded(expanded);
    }
  }

  boolean isHighlighted()
  {
    return m_highlighted;
  }

  void setHighlighted(boolean highlighted)
  {
    m_highlighted = highlighted;

    if (m_sdkNode != null)
    {
      m_sdkNode.setHilite(highlighted);
    }
  }

  SortedSet<Integer> getChildTiers()
  {
    // A TreeSet collapses duplicates and returns tiers in ascending order; children at tiers 3, 1,
    // 3 give {1, 3}. No children gives an empty set.
    SortedSet<Integer> tiers = new TreeSet<Integer>();

    if (m_children == null)
    {
      return tiers;
    }

    for (RoutingTopoNode node : m_children)
    {
      tiers.add(node.getTier());
    }

    return tiers;
  }

  Collection<RoutingTopoNode> getChildren()
  {
    // Returns the live set rather than a copy, so a caller iterating it must not call addChild or
    // removeChild on this node during the loop.
    return m_children == null ? Collections.<RoutingTopoNode>emptySet() : m_children;
  }

  void addChild(RoutingTopoNode node)
  {
    if (m_children == null)
    {
      m_children = new LinkedHashSet<RoutingTopoNode>();
    }

    // Re-adding an existing child does nothing, so its position and parent link are unchanged.
    if (m_children.contains(node))
    {
      return;
    }

    // A node has at most one parent. It is detached from its old parent first, which clears its
    // parent field before setParent below sets the new one.
    if (node.getParent() != null)
    {
      node.getParent().removeChild(node);
    }

    m_children.add(node);
    node.setParent(this);

    // The SDK parent link is set here only when both sides are already populated; otherwise
    // populate sets it while walking the children.
    if (node.getSdkNode() != null && m_sdkNode != null)
    {
      node.getSdkNode().setParent(m_sdkNode);
    }
  }

  void removeChild(RoutingTopoNode node)
  {
    if (m_children != null)
    {
      m_children.remove(node);
    }

    // The parent is cleared even if the node was not among the children. Through setParent, this
    // also moves its SDK tier back to the unoffset value.
    node.setParent(null);
  }

  void sortChildren()
  {
    if (m_children == null || m_children.isEmpty())
    {
      return;
    }

    // A set cannot be sorted in place, so the children are sorted as a list. Refilling the cleared
    // LinkedHashSet keeps the sorted order for later iteration.
    List<RoutingTopoNode> childList = new ArrayList<RoutingTopoNode>(m_children);
    RoutingTopoNodeModel.sortNodes(childList);
    m_children.clear();
    m_children.addAll(childList);
  }

  RoutingTopoNode getParent()
  {
    return m_parent;
  }

  private void setParent(RoutingTopoNode parent)
  {
    m_parent = parent;

    if (m_sdkNode != null)
    {
      // Root nodes use their tier as is, and children are shifted above the top-level range; with
      // a TIER_COUNT of 4, a child at tier 1 gets SDK tier 5 while a root at tier 1 keeps 1.
      if (parent == null)
      {
        m_sdkNode.setTier(m_tier);
      }
      else
      {
        m_sdkNode.setTier(m_tier + RoutingTopoModel.TIER_COUNT);
      }
    }
  }

  RoutingTopoNode getRoot()
  {
    if (m_parent == null)
    {
      return this;
    }

    // Walks up the parent chain. The visited set stops the walk if the chain loops back on itself,
    // returning the node where the repeat was found.
    Set<RoutingTopoNode> visited = new HashSet<RoutingTopoNode>();
    visited.add(this);
    RoutingTopoNode parent = m_parent;

    while (!visited.contains(parent) && parent.getParent() != null)
    {
      visited.add(parent);
      parent = parent.getParent();
    }

    return parent;
  }

  int getTier()
  {
    return m_tier;
  }

  void setTier(int tier)
  {
    // Same offset rule as setParent, decided by whether a parent is set at the time of the call.
    // m_tier holds the logical tier; the SDK tier may be higher.
    m_tier = tier;

    if (m_sdkNode != null)
    {
      if (m_parent == null)
      {
        m_sdkNode.setTier(tier);
      }
      else
      {
        m_sdkNode.setTier(tier + RoutingTopoModel.TIER_COUNT);
      }
    }
  }

  void setListLayout(boolean listLayout)
  {
    m_listLayout = listLayout;

    if (m_sdkNode != null)
    {
      // List layout keeps the label in its normal position and allows the tree table. Otherwise
      // the label goes below the icon and the tree table is turned off, matching what populate
      // applies to a non-list node.
      m_sdkNode.setStyles(null, (listLayout ? TVTargetGroupNode.GroupPrimaryLabelTextPosition.TEXT_POSITION_NORMAL :
                                              TVTargetGroupNode.GroupPrimaryLabelTextPosition.TEXT_POSITION_BELOW), null);
      m_sdkNode.setAllowTreeTable(m_listLayout);
    }
  }

  boolean isListLayout()
  {
    return m_listLayout;
  }

  Set<String> getProducts()
  {
    return m_products == null ? Collections.<String>emptySet() : m_products;
  }

  void addProducts(Set<String> products)
  {
    // An empty argument leaves m_products null, so getProducts still returns the shared empty set.
    if (products.isEmpty())
    {
      return;
    }

    if (m_products == null)
    {
      m_products = new HashSet<String>();
    }

    m_products.addAll(products);
  }

  TargetInstance getTarget()
  {
    return m_target;
  }

  String getTypeLabel()
  {
    // Never returns null; a missing type label becomes an empty string.
    return m_typeLabel == null ? "" : m_typeLabel;
  }

  void setDomainName(String domainName)
  {
    m_domainName = domainName;
  }

  String getDomainName()
  {
    // For target nodes the domain comes from the target's __WebLogicDomain property, and any value
    // stored by setDomainName is ignored.
    if (m_target != null)
    {
      return m_target.getProperty("__WebLogicDomain");
    }

    return m_domainName;
  }

  void setTooltipFooter(String tooltipFooter)
  {
    m_tooltipFooter = tooltipFooter;
  }

  String  getTooltipFooter()
  {
    return m_tooltipFooter;
  }

  void addTooltipLabelValue(String label, String value)
  {
    if (m_tooltipLabelValues == null)
    {
      m_tooltipLabelValues = new ArrayList<String[]>();
    }

    m_tooltipLabelValues.add(new String[]{label, value});
  }

  /**
   * Removes this node from the topology representation
   */
  void depopulate(ModelImpl model)
  {
    if (m_sdkNode != null)
    {
      // Children are not visited here. RoutingTopoNodeModel.removeNode calls depopulate on each
      // descendant it removes.
      model.removeNodeLink(m_sdkNode, false);
      // Clearing the reference lets a later populate build a new SDK node and stops setters from
      // forwarding to the removed one.
      m_sdkNode = null;
    }
  }

  /**
   * Adds corresponding MVC node to the specified model.
   */
  void populate(ModelImpl model)
  {
    // Already populated: nothing is rebuilt, and children are not revisited from this call.
    if (m_sdkNode != null)
    {
      return;
    }

    UIFactory uiFactory = UIFactoryImpl.getUIFactory(model);
    String label = m_label == null ? "" : m_label;
    boolean clickable = true;

    // Enabled targets get a TargetNode keyed by name, type and host. A disabled target falls
    // through to the simple or managed node path below, so it gets no TargetNode.
    if (m_target != null && !m_target.isDisabled())
    {
      m_sdkNode = uiFactory.createTargetNode(m_target.getName(), m_type, m_host);
      m_sdkNode.setLabel(uiFactory.createText(label));
    }
    else
    {
      Text text = uiFactory.createText(label);
      // Bold is used only for labelled untyped nodes that have children.
      if (m_type == null && m_label != null && !getChildren().isEmpty())
      {
        text.setBold(true);
      }

      // Folder rendering needs both the folder flag and a type; a folder flag on an untyped node
      // still yields a simple node.
      if (m_isFolder && m_type != null)
      {
        m_sdkNode = uiFactory.createFolderNode(text);
        ((FolderNode)m_sdkNode).setNodeType(m_type);
      }
      else
      {
        if (m_type == null)
        {
          m_sdkNode = uiFactory.createSimpleNode(text);
        }
        else
        {
          m_sdkNode = uiFactory.createSimpleManagedNode(label, m_type, m_host);
        }
      }

      // Untyped nodes with children, and link groups, are pinned open: expanded and not
      // collapsible.
      if (m_type == null && (m_isLinkGroup || !getChildren().isEmpty()))
      {
        m_sdkNode.setExpanded(true);
        m_sdkNode.setCollapsible(false);

        // Groups that are not link groups become non-clickable containers: unlabelled ones are
        // drawn transparent and labelled ones filled.
        if (!m_isLinkGroup)
        {
          if (m_label == null)
          {
            m_sdkNode.setStyles(TVTargetGroupNode.GroupStyle.STYLE_TRANSPARENT, null, null);
          }
          else
          {
            m_sdkNode.setStyles(TVTargetGroupNode.GroupStyle.STYLE_FILLED, null, null);
          }

          clickable = false;
        }
      }
    }

    // Flags stored by setLargeIcons and setListLayout before population are applied here. The
    // defaults (normal icons, list layout) need no call.
    if (m_largeIcons)
    {
      m_sdkNode.setStyles(null, null, TVTargetGroupNode.GroupMemberIconStyle.ICON_STYLE_LARGE);
    }

    if (!m_listLayout)
    {
      m_sdkNode.setStyles(null, TVTargetGroupNode.GroupPrimaryLabelTextPosition.TEXT_POSITION_BELOW, null);
      m_sdkNode.setAllowTreeTable(false);
    }

    // Same tier offset rule as setParent and setTier, based on the parent known at population
    // time.
    if (m_parent == null)
    {
      m_sdkNode.setTier(m_tier);
    }
    else
    {
      m_sdkNode.setTier(m_tier + RoutingTopoModel.TIER_COUNT);
    }

    // Only typed nodes take the stored expanded state; untyped nodes keep what the branches above
    // set.
    if (m_type != null)
    {
      m_sdkNode.setExpanded(m_expanded);
    }

    if (m_highlighted)
    {
      m_sdkNode.setHilite(m_highlighted);
    }

    // clickable stays true except for the plain group containers handled above.
    m_sdkNode.setLeftClickEnabled(clickable);

    if (m_sdkNode instanceof TargetNode)
    {
      // Target nodes use the SDK target tooltip with the display name shown; the Type and Host
      // rows below apply only to other nodes.
      TargetActionTooltip tooltip = ((TargetNode)m_sdkNode).getActionTooltip();
      tooltip.showTargetDisplayName(true);
      m_sdkNode.setActionTooltip(tooltip);
    }
    else
    {
      SimpleActionTooltip tooltip = (SimpleActionTooltip)m_sdkNode.getActionTooltip();

      // Folders get no Type or Host rows.
      if (!m_isFolder)
      {
        if (m_typeLabel != null)
        {
          tooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(m_bundle.getString("TYPE")),
                                                                  uiFactory.createText(m_typeLabel)));
        }

        // The Host row requires a target. Enabled targets took the TargetNode branch, so here it
        // applies only to disabled targets, and it is skipped when the type is host.
        if (m_target != null && m_host != null && !"host".equals(m_type))
        {
          tooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(m_bundle.getString("HOST")),
                                                                  uiFactory.createText(m_host)));
        }
      }

      m_sdkNode.setActionTooltip(tooltip);
    }

    // Rows from addTooltipLabelValue are added after any Type and Host rows, in the order they
    // were added.
    if (m_tooltipLabelValues != null)
    {
      SimpleActionTooltip tooltip = (SimpleActionTooltip)m_sdkNode.getActionTooltip();

      for (String[] labelValue : m_tooltipLabelValues)
      {
        tooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(labelValue[0]), uiFactory.createText(labelValue[1])));
      }

      m_sdkNode.setActionTooltip(tooltip);
    }

    // The footer is set last, after all label/value rows.
    if (m_tooltipFooter != null)
    {
      SimpleActionTooltip tooltip = (SimpleActionTooltip)m_sdkNode.getActionTooltip();
      tooltip.setFooter(uiFactory.createText(m_tooltipFooter));
      m_sdkNode.setActionTooltip(tooltip);
    }

    // Children are populated after this node, so the parent SDK node exists when each child is
    // attached. A child that was already populated returns early but is still re-parented here.
    for (RoutingTopoNode child : getChildren())
    {
      child.populate(model);
      child.getSdkNode().setParent(m_sdkNode);
    }
  }
}
