/*
 * Builds the nodes of the metric palette tree and answers questions over that tree. Factory
 * methods make target type, target, target component, metric, key, column and "more targets"
 * nodes, each tagged with a MetricId; target nodes also carry properties such as "targetId" that
 * later steps read. Target and key nodes get lazy child queries: TargetNodeChildQuery asks the
 * target service for a target's sub-tree, and CopyColumnNodesChildQuery rebuilds a key node's
 * column children from its prototype descendants. searchTargetNodesForMetric walks target members
 * level by level and caches results in each node's "containsTargets" property. The sort methods
 * order a tree in place by locale collation, and the custom related target methods read and write
 * a delimited list in the "emMetricPalette" customizer properties.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.corrChart.util.MessageLookup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;

/**
 * This is the Utility Class used by the implementations of the Metric Palette Services. It has the functionality to:
 * <UL>
 *    <LI>create target type nodes, target nodes, target component nodes, metric nodes, metric column nodes, key nodes and "load more targets" node
 *    <LI>create custom target nodes
 *    <LI>sort metric nodes
 *    <LI>search target nodes to see if a given target supports a given metric
 *    <LI>find related custom targets
 *    <LI>set custom related targets
 * </UL>
 *
 */
@Deprecated
public final class MetricPaletteServiceUtil
{
  /**
   * Logger used only by TargetNodeChildQuery to report a failing target service.
   */
  private static final Logger s_log = Logger.getLogger(oracle.sysman.emSDK.model.metricPalette.MetricPaletteServiceUtil.class);
  /**
   * Message lookup for client strings such as the "more targets" label and the qualified label
   * format.
   */
  private static final MessageLookup s_msg = MessageLookup.getInstance(MetricPaletteMsg.class);


  /**
   * Private constructor: every member is static, so no instances are made.
   */
  private MetricPaletteServiceUtil()
  {
  }

  /** This method has the capability to construct a target type node taking target type name as parameter.
  *
  * @param theTargetType - Target type name
  * @return A DefaultMetricNode instance for the given target type
  */
  public static DefaultMetricNode createTargetTypeNode(String theTargetType)
  {
    // The localized type label serves both as node text and, when an image map exists, as icon
    // text.
    String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(theTargetType);
    DefaultMetricNode node = new DefaultMetricNode(targetTypeLabel, true, null) {
      // A type node claims any metric whose id has the same target type, whatever its target,
      // metric or column; theDepth is ignored.
      protected boolean containsMetric(String theMetricId, int theDepth)
      {
        MetricId metricIdObj0 = getMetricIdObj();
        MetricId metricIdObj = MetricId.parseMetricId(theMetricId);
        if (metricIdObj0.getTargetType().equals(metricIdObj.getTargetType()))
          return true;
        return false;
      }};
    // Only the target type is set in the id; the other parts stay null, and containsMetric reads
    // only the type.
    node.setMetricIdObj(new MetricId(theTargetType, null, null, null, null));

    // The image map is resolved as an expression variable; when it is not available, the node
    // simply gets no icon or icon text.
    EmImageMap imageMap = (EmImageMap) AdfUtil.resolveVariable("sdk_EmImageMap");
    if (imageMap != null) {
      String icon = (String) imageMap.getTargetType16().get(theTargetType);
      node.setIcon(icon);
      node.setIconText(targetTypeLabel);
    }

    return node;
  }

  /** This method has the capability to construct a target node taking target type name, target name and target label as parameter.
  *
  * @param theTargetType - Target type name
  * @param theTargetName - Target name name
  * @param theTargetLabel - Target label
  * @return A DefaultMetricNode instance for the given target
  */
  public static DefaultMetricNode createTargetNode(String theTargetType, String theTargetName, String theTargetLabel)
  {
    // The label is qualified before the node is built, so the node text already names the server
    // for the qualifying application types; a null label stays null.
    theTargetLabel = qualifyTargetLabel(theTargetLabel, theTargetType, theTargetName);
    DefaultMetricNode targetNode = new DefaultMetricNode(theTargetLabel, true, null) {
      // A direct hit needs both the target type and the target name to match; otherwise the node's
      // members are searched through searchTargetNodesForMetric with the caller's depth.
      protected boolean containsMetric(String theMetricId, int theDepth)
      {
        MetricId metricIdObj0 = getMetricIdObj();
        MetricId metricIdObj = MetricId.parseMetricId(theMetricId);
        if (
          metricIdObj0.getTargetType().equals(metricIdObj.getTargetType()) &&
          metricIdObj0.getTarget().equals(metricIdObj.getTarget()))
          return true;
        return searchTargetNodesForMetric(java.util.Collections.singleton(this), theMetricId, theDepth);
      }};
    targetNode.setMetricIdObj(new MetricId(theTargetType, theTargetName, null, null, null));
    // searchTargetNodesForMetric reads this "targetId" property; a node without it is treated as
    // unsupported and is searched only through its children.
    targetNode.setProperty("targetId", new MetricPaletteTargetService.TargetId(theTargetType, theTargetName));

    EmImageMap imageMap = (EmImageMap) AdfUtil.resolveVariable("sdk_EmImageMap");
    if (imageMap != null) {
      String icon = (String) imageMap.getTargetType16().get(theTargetType);
      targetNode.setIcon(icon);
      String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(theTargetType);
      targetNode.setIconText(targetTypeLabel);
    }

    // Children are loaded on demand by TargetNodeChildQuery, which reads the target from the
    // MetricId set above.
    targetNode.setChildQuery(new TargetNodeChildQuery(), true);
    targetNode.setQueryPriority(1);

    return targetNode;
  }

  /** This method constructs a custom target node, taking target type name, target name and target label as parameters.
  *
  * @param theTargetType - Target type name
  * @param theTargetName - Target name name
  * @param theLabel - Label
  * @return A DefaultMetricNode instance for the given custom target
  */
  public static DefaultMetricNode createCustomTargetNode(String theTargetType, String theTargetName, String theLabel)
  {
    DefaultMetricNode node = createTargetNode(theTargetType, theTargetName, theLabel);
    // The "customTarget" flag is the only difference from a plain target node, which keeps its
    // qualified label, icon and child query.
    node.setProperty("customTarget", Boolean.TRUE);
    return node;
  }

  /**
  * Returns whether any of the given nodes or their descendants supports a given metric. Nodes served by a
  * repository target service are searched level by level, fetching the member nodes of all targets of one
  * level in a batch per target service. Each fetched member node gets its target node as its "parent"
  * property, and the results are cached on the nodes (a positive result also on their parents).
  * Other folder nodes are searched through their children. The search is limited to 25 levels.
  * @param theNodes The list of repository target nodes
  * @param theMetricId The metric being searched for
  * @param theDepth Nesting level, where the top level is 0
  * @return true if the given metric is found, false if not
  */
  public static boolean searchTargetNodesForMetric(Collection<MetricNode> theNodes, String theMetricId, int theDepth)
  {
    // Depth guard: at 25 or more the answer is false at once. The loop below calls a node's own
    // containsMetric with Integer.MAX_VALUE, so for nodes made by createTargetNode the nested
    // search stops here and only their direct type and name match is checked.
    if (theDepth >= 25) return false;
    // Nodes that cannot be searched in batch (not a DefaultMetricNode, no "targetId", or not
    // served by a ReposMetricPaletteTargetService) collect here across all levels and are searched
    // through their children only after the batch loop finds nothing.
    List<MetricNode> unsupportedNodes = new ArrayList<MetricNode>();
    List<MetricNode> searchNodes = new ArrayList<MetricNode>();
    searchNodes.addAll(theNodes);
    // Groups the targets still to expand by their service, so each service gets one member query
    // per level.
    Map<MetricPaletteTargetService, Set<MetricPaletteTargetService.TargetId>> queryMap = new HashMap<MetricPaletteTargetService, Set<MetricPaletteTargetService.TargetId>>();
    // Every target seen so far, mapped to its node; it works as a visited set, so a target reached
    // again through another parent is skipped, and it supplies the "parent" of fetched members.
    Map<MetricPaletteTargetService.TargetId, DefaultMetricNode> targetNodes = new HashMap<MetricPaletteTargetService.TargetId, DefaultMetricNode>();
    int iterations = 0;
    while (!searchNodes.isEmpty()) {
      queryMap.clear();
      boolean found = false;
      for (MetricNode node : searchNodes) {
        if (!(node instanceof DefaultMetricNode)) {
          unsupportedNodes.add(node);
          continue;
        }
        DefaultMetricNode node1 = (DefaultMetricNode) node;
        MetricPaletteTargetService.TargetId targetId = (MetricPaletteTargetService.TargetId) node1.getProperty("targetId");
        if (targetId == null) {
          unsupportedNodes.add(node);
          continue;
        }
        if (targetNodes.containsKey(targetId)) continue;
        MetricPaletteTargetService creatingService = (MetricPaletteTargetService) node1.getProperty("creatingService");
        MetricPaletteTargetService targetService = DefaultMetricPaletteService.getTargetService(targetId.getTargetType(), targetId.getTargetName());
        // When the node's creating service equals the looked-up one, the creating instance is
        // used, so grouping and the later member query go to that object.
        if (creatingService != null && creatingService.equals(targetService)) targetService = creatingService;
        if (!(targetService instanceof ReposMetricPaletteTargetService)) {
          unsupportedNodes.add(node);
          continue;
        }
        targetNodes.put(targetId, node1);
        // A cached answer ends work for this node: true marks the level as found, false means the
        // node was handled before and is not expanded again.
        Boolean containsMetric = getContainsMetric(node1, theMetricId);
        if (containsMetric != null) {
          if (containsMetric) found = true;
          continue;
        }
        if (node1.containsMetric(theMetricId, Integer.MAX_VALUE)) {
          found = true;
          setContainsMetric(node1, theMetricId, Boolean.TRUE);
          continue;
        }
        // The node is marked false before its members are fetched; a match found among its members
        // later overwrites this with true through the parent chain in setContainsMetric.
        setContainsMetric(node1, theMetricId, Boolean.FALSE);
        Set<MetricPaletteTargetService.TargetId> targets = queryMap.get(targetService);
        if (targets == null) {
          targets = new HashSet<MetricPaletteTargetService.TargetId>();
          queryMap.put(targetService, targets);
        }
        targets.add(targetId);
      }
      // The whole level is checked before returning, so every node of the level gets its direct
      // result cached.
      if (found) return true;
      // The search ends when no target needs expanding or after 25 rounds of member queries.
      if (queryMap.isEmpty() || iterations >= 25) break;
      searchNodes.clear();
      for (Map.Entry<MetricPaletteTargetService,Set<MetricPaletteTargetService.TargetId>> entry : queryMap.entrySet()) {
        ReposMetricPaletteTargetService targetService = (ReposMetricPaletteTargetService) entry.getKey();
        Set<MetricPaletteTargetService.TargetId> targets = entry.getValue();
        // One batch call per service covers all of its targets at this level; each returned member
        // becomes a node of the next level.
        Map<MetricPaletteTargetService.TargetId, List<MetricNode>> memberNodeMap = targetService.getTargetMemberNodes(targets, null);
        for (Map.Entry<MetricPaletteTargetService.TargetId, List<MetricNode>> entry1 : memberNodeMap.entrySet()) {
          MetricPaletteTargetService.TargetId targetId = entry1.getKey();
          List<MetricNode> memberNodeList = entry1.getValue();
          for (MetricNode node : memberNodeList) {
            searchNodes.add(node);
            // Members that are DefaultMetricNode get their target node as "parent", so a match
            // under them marks every ancestor true.
            if (node instanceof DefaultMetricNode) {
              DefaultMetricNode node1 = (DefaultMetricNode) node;
              node1.setProperty("parent", targetNodes.get(targetId));
              if (node1.containsMetric(theMetricId, Integer.MAX_VALUE)) {
                found = true;
                setContainsMetric(node1, theMetricId, Boolean.TRUE);
              }
            }
          }
        }
        // Remaining services are not queried once a match is found; true is returned at once.
        if (found) return true;
      }
      ++iterations;
    } //while
    // Folder nodes from the unsupported list are searched through their children one level deeper,
    // using the static DefaultMetricNode.containsMetric; leaves are skipped.
    for (MetricNode node : unsupportedNodes) {
      if (!node.isFolder()) continue;
      for (MetricNode childNode : node.getChildren()) {
        if (DefaultMetricNode.containsMetric(childNode, theMetricId, theDepth + 1)) return true;
      }
    }
    return false;
  }

  /**
   * Reads the cached result for the target of the given metric id. The cache is keyed by the
   * metric's target type and target name, not by the full id, so all metrics on one target share
   * an entry. Returns null when nothing is cached yet.
   */
  private static Boolean getContainsMetric(DefaultMetricNode theNode, String theMetricId) {
    MetricId metricIdObj = MetricId.parseMetricId(theMetricId);
    MetricPaletteTargetService.TargetId targetId = new MetricPaletteTargetService.TargetId(metricIdObj.getTargetType(), metricIdObj.getTarget());
    Map<String,Boolean> containsTargets = (Map<String,Boolean>) theNode.getProperty("containsTargets");
    if (containsTargets == null) return null;
    return containsTargets.get(targetId);
  }

  /**
   * Stores a result under the metric's target, creating the map on first use, and passes a true
   * result up the "parent" chain set by searchTargetNodesForMetric; a false result stays on this
   * node only. For example, a match on member M with parent T and grandparent G marks M, T and G
   * true.
   */
  private static void setContainsMetric(DefaultMetricNode theNode, String theMetricId, Boolean theValue) {
    MetricId metricIdObj = MetricId.parseMetricId(theMetricId);
    MetricPaletteTargetService.TargetId targetId = new MetricPaletteTargetService.TargetId(metricIdObj.getTargetType(), metricIdObj.getTarget());
    Map<MetricPaletteTargetService.TargetId,Boolean> containsTargets = (Map<MetricPaletteTargetService.TargetId,Boolean>) theNode.getProperty("containsTargets");
    if (containsTargets == null) {
      containsTargets = new HashMap<MetricPaletteTargetService.TargetId,Boolean>();
      theNode.setProperty("containsTargets", containsTargets);
    }
    containsTargets.put(targetId, theValue);
    if (theValue && theNode.getProperty("parent") != null) {
      setContainsMetric((DefaultMetricNode) theNode.getProperty("parent"), theMetricId, Boolean.TRUE);
    }
  }

  /**
  * Returns a modified target label, if applicable, that qualifies the target name.
  * @param theTargetLabel The original target label
  * @param theTargetType The target type of the given target label
  * @param theTargetName The target name of the given target label
  * @return A modified target label, if applicable, that qualifies the target name.
  */
  public static String qualifyTargetLabel(String theTargetLabel, String theTargetType, String theTargetName) {
    // Only labels of the three application types whose name begins with a slash are changed. The
    // name is split on slashes and the second-to-last part is taken as the server: "/d/s1/app"
    // gives parts "", "d", "s1", "app", so "s1" is passed with the label into the
    // QUALIFY_LABEL_FORMAT message. For "/app" that part is empty and the label is returned
    // unchanged.
    if (theTargetLabel == null) return null;
    if (("j2ee_application".equals(theTargetType) ||
        "j2ee_application_cluster".equals(theTargetType) ||
        "fusion_apps_j2ee_app".equals(theTargetType)) &&
        theTargetName != null && theTargetName.startsWith("/")) {
      String [] parts = theTargetName.split("/");
      if (parts.length >= 2) {
        String server = parts[parts.length-2];
        if (server != null && server.length() > 0) {
          theTargetLabel = s_msg.getClientMessage("QUALIFY_LABEL_FORMAT", theTargetLabel, server);
        }
      }
    }
    return theTargetLabel;
  }

  /**
   * Builds a folder node for a target component, labelled by the component name and flagged
   * "targetComponent". It claims a metric only when type, target, component type and component
   * name all match.
   */
  public static DefaultMetricNode createTargetComponentNode(String theTargetType, String theTargetName, String theTargetComponentType, String theTargetComponentName) {
      DefaultMetricNode targetComponentNode = new DefaultMetricNode(theTargetComponentName, true, null) {
          protected boolean containsMetric(String theMetricId, int theDepth)
          {
            MetricId metricIdObj0 = getMetricIdObj();
            MetricId metricIdObj = MetricId.parseMetricId(theMetricId);
            if (
              metricIdObj0.getTargetType().equals(metricIdObj.getTargetType()) &&
              metricIdObj0.getTarget().equals(metricIdObj.getTarget()) &&
              metricIdObj0.getTargetComponentType().equals(metricIdObj.getTargetComponentType()) &&
              metricIdObj0.getTargetComponent().equals(metricIdObj.getTargetComponent()))
              return true;
            return false;
          }};
      targetComponentNode.setMetricIdObj(new MetricId(theTargetType, theTargetName, theTargetComponentType, theTargetComponentName, null, null, null));
      targetComponentNode.setProperty("targetComponent", true);
      return targetComponentNode;
  }

  /**
   * Makes a folder node for a metric of a target; its id carries no column or key values.
   */
  public static DefaultMetricNode createMetricNode(String theTargetType, String theTargetName, String theMetric, String theLabel, String theDescription) {
    DefaultMetricNode metricNode = new DefaultMetricNode(theLabel, true, null);
    metricNode.setMetricIdObj(new MetricId(theTargetType, theTargetName, theMetric, null, null));
    return metricNode;
  }

  /**
   * Same as the five-part form, with the target component type and name also set in the id.
   */
  public static DefaultMetricNode createMetricNode(String theTargetType, String theTargetName, String theTargetComponentType, String theTargetComponentName, String theMetric, String theLabel, String theDescription) {
    DefaultMetricNode metricNode = new DefaultMetricNode(theLabel, true, null);
    metricNode.setMetricIdObj(new MetricId(theTargetType, theTargetName, theTargetComponentType, theTargetComponentName, theMetric, null, null));
    return metricNode;
  }

  /**
  * This method creates a "key" metric node. Its column children are copied from its prototype descendants.
  * @param theTargetType The target type for the returned key node.
  * @param theTargetName The target name
  * @param theMetric The metric name
  * @param theKeyValues The key values
  * @param theLabel The given key label
  * @return the DefaultMetricNode instance of the 1st-level node for the given key
  */
  public static DefaultMetricNode createKeyNode(String theTargetType, String theTargetName, String theMetric, String [] theKeyValues, String theLabel) {
    // Its children are built later by CopyColumnNodesChildQuery from the prototype descendants,
    // which must be set before that query runs.
    DefaultMetricNode keyNode = new DefaultMetricNode(theLabel, true, null);
    keyNode.setMetricIdObj(new MetricId(theTargetType, theTargetName, theMetric, null, theKeyValues));
    keyNode.setChildQuery(new CopyColumnNodesChildQuery(), false);
    return keyNode;
  }

  /**
   * Like the labelled form, but the label comes from getKeyLabel and the key values array is set
   * as sort key, which the String[] branch of sort compares one value at a time.
   */
  public static DefaultMetricNode createKeyNode(String theTargetType, String theTargetName, String theMetric, String [] theKeyValues) {
    String keyLabel = getKeyLabel(theKeyValues);
    DefaultMetricNode keyNode = new DefaultMetricNode(keyLabel, true, null);
    keyNode.setSortKey(theKeyValues);
    keyNode.setMetricIdObj(new MetricId(theTargetType, theTargetName, theMetric, null, theKeyValues));
    keyNode.setChildQuery(new CopyColumnNodesChildQuery(), false);
    return keyNode;
  }

  /**
   * Joins the trimmed key values with ", ": Arrays.toString gives "[a, b]" and the brackets are
   * cut off, so {" a ", "b"} gives "a, b". A null value becomes "null"; a null or empty array
   * gives null.
   */
  public static String getKeyLabel(String [] theKeyValues) {
    if (theKeyValues == null || theKeyValues.length == 0) return null;
    String [] keyLabels = new String[theKeyValues.length];
    for (int i = 0;  i < theKeyValues.length;  ++i)
      keyLabels[i] = String.valueOf(theKeyValues[i]).trim();
    String keyLabel = Arrays.toString(keyLabels);
    keyLabel = keyLabel.substring(1, keyLabel.length()-1);
    return keyLabel;
  }

  /**
   * Single-value form: a null value gives "null", any other value is returned trimmed.
   */
  public static String getKeyLabel(String theKeyValue) {
    return String.valueOf(theKeyValue).trim();
  }

  /**
   * Builds a leaf node whose value is the full MetricId string, including column and key values;
   * the category and its display text are copied onto the node.
   */
  public static DefaultMetricNode createColumnNode(String theTargetType, String theTargetName, String theMetric, String theColumn, 
                                                    String [] theKeyValues, String theLabel, String theUnit, String theUnitDisplay, String theDescriptionDisplay, 
                                                    String theCategory, String theCategoryDisplay) {
    MetricId metricId = new MetricId(theTargetType, theTargetName, theMetric, theColumn, theKeyValues);
    DefaultMetricNode columnNode = new DefaultMetricNode(theLabel, false, metricId.toString());
    columnNode.setMetricIdObj(metricId);
    columnNode.setCategory(theCategory);
    columnNode.setCategoryDisplay(theCategoryDisplay);
    return columnNode;
  }

  /**
   * Component-aware form of the column node, with the target component type and name in the id and
   * so in the node's value string.
   */
  public static DefaultMetricNode createColumnNode(String theTargetType, String theTargetName, String theTargetComponentType, String theTargetComponentName, 
                                                    String theMetric, String theColumn, String [] theKeyValues, String theLabel, String theUnit, String theUnitDisplay, String theDescriptionDisplay, 
                                                    String theCategory, String theCategoryDisplay) {
    MetricId metricId = new MetricId(theTargetType, theTargetName, theTargetComponentType, theTargetComponentName, theMetric, theColumn, theKeyValues);
    DefaultMetricNode columnNode = new DefaultMetricNode(theLabel, false, metricId.toString());
    columnNode.setMetricIdObj(metricId);
    columnNode.setCategory(theCategory);
    columnNode.setCategoryDisplay(theCategoryDisplay);
    return columnNode;
  }

  /**
   * Leaf node with the localized "MORE_TARGETS" text, flagged as a more-targets link and carrying
   * no metric id.
   */
  public static DefaultMetricNode createMoreTargetsNode() {
    DefaultMetricNode moreTargetsNode = new DefaultMetricNode(s_msg.getClientMessage("MORE_TARGETS"), false, null);
    moreTargetsNode.setMoreTargetsLink(true);
    return moreTargetsNode;
  }

  /**
   * Sorts the list in place, then each folder's children, with a collator for the client locale.
   * Two Sortable nodes compare by sort key: null keys go last, strings compare by collation,
   * string arrays compare value by value with null values last, and any other keys go through
   * Comparable. All other pairs compare by label, with null labels last.
   */
  public static void sort(List<MetricNode> theNodes) {
    Locale locale = NLSUtil.getClientLocale();
    Collator collator = Collator.getInstance(locale);
    Comparator<MetricNode> comparator = new Comparator<MetricNode>() {
      public int compare(MetricNode a, MetricNode b) {
        if (a instanceof MetricNode.Sortable && b instanceof MetricNode.Sortable) {
          Object key1 = ((MetricNode.Sortable) a).getSortKey();
          Object key2 = ((MetricNode.Sortable) b).getSortKey();
          if (key1 == null && key2 == null) return 0;
          if (key1 == null) return 1;
          if (key2 == null) return -1;
          if (key1 instanceof String && key2 instanceof String) {
            return collator.compare((String) key1, (String) key2);
          } else if (key1 instanceof String [] && key2 instanceof String []) {
            String [] arr1 = (String [])key1;
            String [] arr2 = (String [])key2;
            int len = Math.min(arr1.length, arr2.length);
            for (int i = 0;  i < len;  ++i) {
              if (arr1[i] == null && arr2[i] == null) continue;
              if (arr1[i] == null) return 1;
              if (arr2[i] == null) return -1;
              int comp = collator.compare(arr1[i], arr2[i]);
              if (comp != 0) return comp;
            }
            // All shared positions are equal, so the shorter array comes first, e.g. {"a"} before
            // {"a", "b"}.
            return arr1.length - arr2.length;
          } else {
            Comparable key1Comp = (Comparable) key1;
            return key1Comp.compareTo(key2);
          }
        } else {
          String label1 = a.getLabel();
          String label2 = b.getLabel();
          if (label1 == null && label2 == null) return 0;
          if (label1 == null) return 1;
          if (label2 == null) return -1;
          return collator.compare(label1, label2);
        }
      }};
    sort(theNodes, comparator);
  }

  /**
   * Recurses only into DefaultMetricNode folders. Loaded children are sorted directly; a node that
   * still needs its child query has its prototype descendants sorted instead, and
   * CopyColumnNodesChildQuery builds children in that list's order.
   */
  private static void sort(List<MetricNode> theNodes, Comparator<MetricNode> theComparator)
  {
    Collections.sort(theNodes, theComparator);
    for(MetricNode node : theNodes) {
      if(node.isFolder() && node instanceof DefaultMetricNode)
        if (!((DefaultMetricNode)node).needsChildQuery()) {
          sort(node.getChildren(), theComparator);
        }
        else {
          if (((DefaultMetricNode)node).getPrototypeDescendants() != null)
            sort(((DefaultMetricNode)node).getPrototypeDescendants(), theComparator);
        }
    }
  }

  /**
   * Reads the custom related targets saved for one target. The property key is "moreTargets." plus
   * type and name, with every character that is not a letter or digit replaced by '_': type "host"
   * and name "h-1.a" give "moreTargets_host_h_1_a", so names that differ only in such characters
   * share a key.
   */
  public static Set<MetricPaletteTargetService.TargetId> getCustomRelatedTargets(String theTargetName, String theTargetType) {
    String key = "moreTargets." + theTargetType + "." + theTargetName;
    StringBuilder buf = new StringBuilder();
    for(int i = 0; i < key.length(); i++) {
      char c = key.charAt(i);
      if(!Character.isLetterOrDigit(c))
        buf.append('_');
      else  
        buf.append(c);
    }
    key = buf.toString();

    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties props = cust.getCustomizer("emMetricPalette");
    String targetsStr = props.getProperty(key);
    Set<MetricPaletteTargetService.TargetId> targets = new HashSet<MetricPaletteTargetService.TargetId>();
    if (targetsStr != null) {
      // The value is a list of "type,name" entries, each ended by ';'. Each entry is split at its
      // first comma, so the name may itself contain commas; empty entries and entries with no
      // comma are skipped. A missing property gives an empty set.
      String [] targetStrs = targetsStr.split(";");
      for (String targetStr : targetStrs) {
        if (targetStr != null && targetStr.length() != 0) {
          int n = targetStr.indexOf(',');
          if (n >= 0) {
            String customTargetType = targetStr.substring(0,n);
            String customTargetName = targetStr.substring(n+1);
            targets.add(new MetricPaletteTargetService.TargetId(customTargetType, customTargetName));
          }
        }
      }
    }
    return targets;
  }

  /**
   * Writes the set under the same key that getCustomRelatedTargets reads, replacing any earlier
   * value. Each target is written as type, comma, name and ';', and the trailing empty piece is
   * dropped by the reader's split. An empty set stores an empty string, which reads back as no
   * targets.
   */
  public static void setCustomRelatedTargets(String theTargetName, String theTargetType, Set<MetricPaletteTargetService.TargetId> theCustomTargets) {
    String key = "moreTargets." + theTargetType + "." + theTargetName;
    StringBuilder buf = new StringBuilder();
    for(int i = 0; i < key.length(); i++){
      char c = key.charAt(i);
      if(!Character.isLetterOrDigit(c))
        buf.append('_');
      else  
        buf.append(c);
    }
    key = buf.toString();

    buf = new StringBuilder();
    for(MetricPaletteTargetService.TargetId target : theCustomTargets) {
      buf.append(target.getTargetType());
      buf.append(",");
      buf.append(target.getTargetName());
      buf.append(";");
    }

    EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
    Properties props = cust.getCustomizer("emMetricPalette");
    props.setProperty(key, buf.toString());
  }

  /**
   * Loads a target node's children from the target service registered for its type and name.
   */
  private static class TargetNodeChildQuery implements DefaultMetricNode.ChildQuery
  {
    public TargetNodeChildQuery() { }

    public void queryChildren(DefaultMetricNode theTargetNode)
    {
      // An empty child list is set first, so the node ends up with a list even when no service
      // exists or the service throws.
      theTargetNode.setChildren(new ArrayList<MetricNode>());
      MetricPaletteTargetService.TargetId target = new MetricPaletteTargetService.TargetId(theTargetNode.getMetricIdObj().getTargetType(), theTargetNode.getMetricIdObj().getTarget());
      MetricPaletteTargetService creatingService = (MetricPaletteTargetService)theTargetNode.getProperty("creatingService");
      MetricPaletteTargetService targetService = DefaultMetricPaletteService.getTargetService(target.getTargetType(), target.getTargetName());
      // As in searchTargetNodesForMetric, the node's creating service instance is used when it
      // equals the looked-up service.
      if (creatingService != null && creatingService.equals(targetService)) targetService = creatingService;
      Set<String> selected = MetricPaletteModel.getInstance().getSelectedSet();
      if (targetService != null) {
        List<MetricNode> targetTree = null;
        try
        {
          Set<MetricPaletteTargetService.TargetId> targetSet = java.util.Collections.singleton(target);
          // Services implementing InitialSelection get the model's currently selected metric ids;
          // others get the plain call. Only this target's entry is taken from the returned map,
          // and a null entry adds nothing.
          if (targetService instanceof MetricPaletteTargetService.InitialSelection)
            targetTree = ((MetricPaletteTargetService.InitialSelection)targetService).getTargetSubTrees(targetSet, selected).get(target);
          else
            targetTree = targetService.getTargetSubTrees(targetSet).get(target);
        } 
        catch (Exception e)
        {
          // Any exception is logged, with its stack trace at finer level and a short line at fine
          // level, and the node keeps its empty children.
          if(s_log.isFinerEnabled())
            s_log.finer("Exception from metric palette target service for target " + target, e);
          if(s_log.isFineEnabled())
            s_log.fine("Metric palette target service failed for target " + target);
        }
        if(targetTree != null) theTargetNode.getChildren().addAll(targetTree);
      }
    }
  }

  /**
   * Rebuilds a key node's column children from its prototype descendants.
   */
  private static class CopyColumnNodesChildQuery implements DefaultMetricNode.ChildQuery 
  {
    public CopyColumnNodesChildQuery() { }

    public void queryChildren(DefaultMetricNode theKeyNode)
    {
      List<MetricNode> children = new ArrayList<MetricNode>();
      theKeyNode.setChildren(children);
      // Each prototype must be a DefaultMetricNode; its column name, label and category are kept,
      // while target, metric and key values come from the key node, so each child's value names
      // this key. Unit and description are passed as null.
      for (MetricNode columnNode : theKeyNode.getPrototypeDescendants()) {
        String columnName = ((DefaultMetricNode)columnNode).getMetricIdObj().getMetricColumn();
        MetricNode columnNode1 = createColumnNode(theKeyNode.getMetricIdObj().getTargetType(), theKeyNode.getMetricIdObj().getTarget(), 
                                                   theKeyNode.getMetricIdObj().getMetric(), columnName, theKeyNode.getMetricIdObj().getKeyValues(), 
                                                   columnNode.getLabel(), null, null, null, columnNode.getCategory(), columnNode.getCategoryDisplay());
        children.add(columnNode1);
      }
    }
  }

}
