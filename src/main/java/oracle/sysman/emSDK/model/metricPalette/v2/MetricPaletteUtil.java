package oracle.sysman.emSDK.model.metricPalette.v2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;

/**
 * Some general utility methods for the Metric Palette.
 */
public final class MetricPaletteUtil
{
  private MetricPaletteUtil()
  {}

  private static final Logger s_log =
    Logger.getLogger(MetricPaletteUtil.class);

  private static final String GET_TARGET_INFO_QUERY =
    "begin ? := em_metric_palette.get_target_info(?); end;";

  /**
   * Creates a target type node.
   *
   * @param targetType    the target type
   *
   * @return    the new node
   */
  public static MetricPaletteNode createTargetTypeNode(
    String targetType)
  {
    String label =
      TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    MetricPaletteNode node =
      new MetricPaletteNode(
        label, true, new MetricId(targetType, null, null, null, null));
    node.setProperty("targetType", targetType);
    EmImageMap imageMap =
      (EmImageMap)AdfUtil.resolveVariable("sdk_EmImageMap");
    if (imageMap != null)
    {
      String icon = (String)imageMap.getTargetType16().get(targetType);
      node.setIcon(icon);
      node.setIconText(label);
    }
    node.setChildQuery(new TargetTypeNodeChildQuery());
    return node;
  }

  /**
   * Creates a target node.
   *
   * @param targetType    the target type
   * @param targetName    the target name
   * @param label         the node label
   *
   * @return    the new node
   */
  public static MetricPaletteNode createTargetNode(
    String targetType,
    String targetName,
    String label)
  {
    // The label is qualified before the node is built. A null label stays null here, so
    // queryTargetInfo can fill it in later with the display name.
    label = qualifyTargetLabel(label, targetType, targetName);

    MetricPaletteNode targetNode =
      new MetricPaletteNode(
        label, true,
        new MetricId(targetType, targetName,
                     null, null, null))
      {
        // A node matching both the target type and the target name definitely contains the metric.
        // Any other metric may still sit under one of its members, so the answer is MAYBE rather
        // than NO.
        public MetricPaletteNode.ContainsResult containsMetric(
                 MetricId metricId)
        {
          TargetId targetId = getTargetId();
          if (targetId.getTargetType().equals(metricId.getTargetType()) &&
              targetId.getTargetName().equals(metricId.getTarget()))
            return MetricPaletteNode.ContainsResult.YES;
          else
            return MetricPaletteNode.ContainsResult.MAYBE;
        }
      };
    targetNode.setTargetId(new TargetId(targetType, targetName));
    // Folder node whose children are filled by TargetNodeChildQuery. Because that query's equals
    // and hashCode treat all instances alike, sibling nodes can be batched into one call.
    targetNode.setBucketsChildren(true);
    EmImageMap imageMap =
      (EmImageMap)AdfUtil.resolveVariable("sdk_EmImageMap");
    if (imageMap != null)
    {
      String icon = (String)imageMap.getTargetType16().get(targetType);
      targetNode.setIcon(icon);
      String targetTypeLabel =
        TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
      targetNode.setIconText(targetTypeLabel);
    }
    targetNode.setChildQuery(new TargetNodeChildQuery());
    return targetNode;
  }

   /**
    * Builds an ordinary target node through createTargetNode and marks it with the "customTarget"
    * property, so code reading that property can tell user-added related targets apart from
    * regular ones.
    */
   public static MetricPaletteNode createCustomTargetNode(
         String targetType,
         String targetName,
         String label)
   {
      MetricPaletteNode node = createTargetNode(targetType, targetName, label);
      node.setProperty("customTarget", Boolean.TRUE);
      return node;
   }


  /**
   * A child query for target nodes that optimizes the
   * loading of target members.
   */
  private static class TargetNodeChildQuery implements MetricPaletteNode.ChildQuery
  {
    /**
     * Every node first gets an empty child list, so a node stays expanded-but-empty, not
     * unqueried, when its model throws or returns nothing for it.
     */
    public void queryChildren(Collection<MetricPaletteNode> targetNodes)
    {
      for (MetricPaletteNode targetNode : targetNodes)
        targetNode.setChildren(new ArrayList<MetricPaletteNode>());

      // organize nodes by target id
      Map<TargetId, List<MetricPaletteNode>> targetNodeMap =
        new HashMap<TargetId, List<MetricPaletteNode>>();
      // Several nodes can share one TargetId. Grouping them here lets each target be queried once
      // while every node still gets the results.
      for (MetricPaletteNode targetNode : targetNodes)
      {
        TargetId targetId = targetNode.getTargetId();
        List<MetricPaletteNode> targetNodes1 =
          targetNodeMap.get(targetId);
        if (targetNodes1 == null)
        {
          targetNodes1 = new ArrayList<MetricPaletteNode>();
          targetNodeMap.put(targetId, targetNodes1);
        }
        targetNodes1.add(targetNode);
      }

      // organize target ids by target model
      Map<MetricPaletteTargetModel, Set<TargetId>> queryMap =
        new HashMap<MetricPaletteTargetModel, Set<TargetId>>();
      MetricPaletteModel mpm = MetricPaletteModel.getInstance();
      for (TargetId target : targetNodeMap.keySet())
      {
        MetricPaletteTargetModel targetModel =
          mpm.getTargetModel(target.getTargetType(), target.getTargetName());
        Set<TargetId> targets = queryMap.get(targetModel);
        if (targets == null)
        {
          targets = new HashSet<TargetId>();
          queryMap.put(targetModel, targets);
        }
        targets.add(target);
      }

      // If we are in single-tree master tree model mode, then use
      // getTargetMetricNodes(), else use getTargetMemberNodes().
      MetricPaletteMasterTreeModel masterTreeModel =
        mpm.getMasterTreeModel();
      // Single-tree mode shows metrics directly under a target. Otherwise the children are the
      // target's member targets.
      boolean singleTree =
           masterTreeModel instanceof MetricPaletteMasterTreeModel.SingleTree &&
           ((MetricPaletteMasterTreeModel.SingleTree)masterTreeModel).
            isSingleTree();

      // invoke the queries for target members
      List<MetricPaletteNode> allMemberNodes =
        new ArrayList<MetricPaletteNode>();
      for (Map.Entry<MetricPaletteTargetModel, Set<TargetId>> entry :
           queryMap.entrySet())
      {
        MetricPaletteTargetModel targetModel = entry.getKey();
        Set<TargetId> targets = entry.getValue();

        Map<TargetId, List<MetricPaletteNode>> results = null;
        try
        {
          if (singleTree)
            results = targetModel.getTargetMetricNodes(targets);
          else
            results = targetModel.getTargetMemberNodes(targets);
        }
        catch (Exception e)
        {
          // the target model failed
          if (s_log.isFineEnabled())
            s_log.fine("Metric palette target model failed", e);
        }
        if (results != null)
        {
          // distribute results to target nodes
          for (TargetId target : targets)
          {
            for (MetricPaletteNode targetNode : targetNodeMap.get(target))
            {
              List<MetricPaletteNode> memberNodes = results.get(target);
              if (memberNodes != null)
              {
                targetNode.getChildren().addAll(memberNodes);
                // Member nodes are collected in one list so that their labels and statuses are
                // fetched in a single queryTargetInfo call instead of one call per target.
                allMemberNodes.addAll(memberNodes);
              }
            }
          }
        }
      }

      // query for the names and statuses of all the member targets
      MetricPaletteUtil.queryTargetInfo(allMemberNodes, true);
    }

    /**
     * Every instance is equal to every other and hashes alike. Callers can therefore group nodes
     * by child query and run one queryChildren per batch.
     */
    public boolean equals(Object obj)
    {
      return (obj != null && obj.getClass().equals(TargetNodeChildQuery.class));
    }

    public int hashCode()
    {
      return getClass().hashCode();
    }
  }

  /**
   * A child query for target type nodes that optimizes the
   * loading of target type metric trees.
   */
  private static class TargetTypeNodeChildQuery implements
    MetricPaletteNode.ChildQuery
  {
    /**
     * Same batching pattern as TargetNodeChildQuery, keyed by the "targetType" property. The
     * target name passed to getTargetModel is null because a target type node has no target.
     */
    public void queryChildren(Collection<MetricPaletteNode> targetTypeNodes)
    {
      for (MetricPaletteNode targetTypeNode : targetTypeNodes)
        targetTypeNode.setChildren(new ArrayList<MetricPaletteNode>());

      // organize nodes by target type
      Map<String, List<MetricPaletteNode>> targetTypeNodeMap =
        new HashMap<String, List<MetricPaletteNode>>();
      for (MetricPaletteNode targetTypeNode : targetTypeNodes)
      {
        String targetType = (String)targetTypeNode.getProperty("targetType");
        List<MetricPaletteNode> targetTypeNodes1 =
          targetTypeNodeMap.get(targetType);
        if (targetTypeNodes1 == null)
        {
          targetTypeNodes1 = new ArrayList<MetricPaletteNode>();
          targetTypeNodeMap.put(targetType, targetTypeNodes1);
        }
        targetTypeNodes1.add(targetTypeNode);
      }

      // organize target types by target model
      Map<MetricPaletteTargetModel, Set<String>> queryMap =
        new HashMap<MetricPaletteTargetModel, Set<String>>();
      MetricPaletteModel mpm = MetricPaletteModel.getInstance();
      for (String targetType : targetTypeNodeMap.keySet())
      {
        MetricPaletteTargetModel targetModel =
          mpm.getTargetModel(targetType, null);
        Set<String> targetTypes = queryMap.get(targetModel);
        if (targetTypes == null)
        {
          targetTypes = new HashSet<String>();
          queryMap.put(targetModel, targetTypes);
        }
        targetTypes.add(targetType);
      }

      // invoke the queries for target type metric trees
      for (Map.Entry<MetricPaletteTargetModel, Set<String>> entry :
           queryMap.entrySet())
      {
        MetricPaletteTargetModel targetModel = entry.getKey();
        Set<String> targetTypes = entry.getValue();

        Map<String, List<MetricPaletteNode>> results = null;
        try
        {
          results = targetModel.getTargetTypeMetricNodes(targetTypes);
        }
        catch (Exception e)
        {
          // the target model failed
          if (s_log.isFineEnabled())
            s_log.fine("Metric palette target model failed", e);
        }
        // When the model fails or has no entry for a type, that type's nodes keep their empty
        // child lists.
        if (results != null)
        {
          // distribute results to target nodes
          for (String targetType : targetTypes)
          {
            for (MetricPaletteNode targetTypeNode :
                   targetTypeNodeMap.get(targetType))
            {
              List<MetricPaletteNode> targetTypeTree =
                results.get(targetType);
              if (targetTypeTree != null)
                targetTypeNode.getChildren().addAll(targetTypeTree);
            }
          }
        }
      }
    }

    public boolean equals(Object obj)
    {
      return (obj != null &&
              obj.getClass().equals(TargetTypeNodeChildQuery.class));
    }

    public int hashCode()
    {
      return getClass().hashCode();
    }
  }

  /**
   * Creates a metric node.
   *
   * @param targetType    the target type
   * @param targetName    the target name
   * @param metricName    the metric name
   * @param label         the node label
   *
   * @return    the new node
   */
  public static MetricPaletteNode createMetricNode(
    String targetType,
    String targetName,
    String metricName,
    String label)
  {
    MetricPaletteNode metricNode =
      new MetricPaletteNode(
        label, true,
        new MetricId(targetType, targetName, metricName, null, null));
    return metricNode;
  }

  /**
   * Creates a metric node.
   *
   * @param targetType    the target type
   * @param targetName    the target name
   * @param targetComponentType the target component type
   * @param metricName    the metric name
   * @param label         the node label
   *
   * @return    the new node
   */
  public static MetricPaletteNode createMetricNode(
    String targetType,
    String targetName,
    String targetComponentType,
    String metricName,
    String label)
  {
    MetricPaletteNode metricNode =
      new MetricPaletteNode(
        label, true,
        new MetricId(targetType, targetName, targetComponentType, null,
                       metricName, null, null));
    return metricNode;
  }

  /**
   * Creates a column node.
   *
   * @param targetType    the target type
   * @param targetName    the target name
   * @param metric        the metric name
   * @param column        the column name
   * @param label         the node label
   *
   * @return    the new node
   */
  public static MetricPaletteNode createColumnNode(
    String targetType,
    String targetName,
    String metric,
    String column,
    String label)
  {
    MetricPaletteNode columnNode =
      new MetricPaletteNode(
        label, false,
        new MetricId(targetType, targetName, metric, column, null));
    return columnNode;
  }

  /**
   * Creates a column node.
   *
   * @param targetType    the target type
   * @param targetName    the target name
   * @param targetComponentType the target component type
   * @param metric        the metric name
   * @param column        the column name
   * @param label         the node label
   *
   * @return    the new node
   */
  public static MetricPaletteNode createColumnNode(
    String targetType,
    String targetName,
    String targetComponentType,
    String metric,
    String column,
    String label)
  {
    MetricPaletteNode columnNode =
      new MetricPaletteNode(
        label, false,
        new MetricId(targetType, targetName, targetComponentType, null, metric, column, null));
    return columnNode;
  }

  /**
   * Creates a more targets node.
   *
   * @return    the new node
   */
  public static MetricPaletteNode createMoreTargetsNode()
  {
    MetricPaletteNode moreTargetsNode =
      new MetricPaletteNode(getBundle().getString("MORE_TARGETS"), false, null);
    moreTargetsNode.setMoreTargetsLink(true);
    return moreTargetsNode;
  }

  /**
   * Tests whether the given string is contained within a target
   * or metric label.  Check is done both in client locale and
   * English.
   *
   * @param text
   * @param search
   * @param clientLocale
   *
   * @return    whether the search string has been found
   */
  public static boolean containsIgnoreCase(
    String  text,
    String  search,
    Locale  clientLocale)
  {
    // The text is matched in the client locale first and then in Locale.US. For example, a search
    // typed in English still finds a label whose case folding differs in the client locale.
    return text.toLowerCase(clientLocale).contains(search.toLowerCase(clientLocale)) ||
           text.toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US));
  }

  /**
   * Sorts the nodes in the given list according to the user's locale.
   * Children are recursively sorted.
   *
   * @param nodes
   */
  public static void sort(List<MetricPaletteNode> nodes)
  {
    sort(nodes, new MetricPaletteNodeComparator(NLSUtil.getClientLocale()));
  }

  /**
   * Sorts the nodes in the given list according to the given comparator.
   * Children are recursively sorted.
   *
   * @param nodes
   * @param comparator
   */
  private static void sort(
    List<MetricPaletteNode>         nodes,
    Comparator<MetricPaletteNode>   comparator)
  {
    // Children are sorted only when they are already loaded. A node still waiting for its child
    // query is left alone, so sorting never starts a query.
    Collections.sort(nodes, comparator);

    for (MetricPaletteNode node : nodes)
    {
      if (node.isFolder() && !node.needsChildQuery())
        sort(node.getChildren(), comparator);
    }
  }

  /**
   * Comparator for metric palette tree nodes.
   */
  private static class MetricPaletteNodeComparator implements
    Comparator<MetricPaletteNode>
  {
    private Collator  m_collator;

    MetricPaletteNodeComparator(Locale locale)
    {
      m_collator = Collator.getInstance(locale);
    }

    public int compare(
      MetricPaletteNode nodeA,
      MetricPaletteNode nodeB)
    {
      // The label prefix decides the order only when both nodes have one and the prefixes differ.
      // In every other case the labels alone are collated.
      if (nodeA.getLabelPrefix() != null &&
          nodeB.getLabelPrefix() != null)
      {
        int n =
          m_collator.compare(nodeA.getLabelPrefix(), nodeB.getLabelPrefix());
        if (n != 0)
          return n;
      }

      return m_collator.compare(nodeA.getLabel(), nodeB.getLabel());
    }
  }

  public static Set<TargetId> getCustomRelatedTargets(
         String targetName,
         String targetType)
   {
      // append target type and name to property key
      String key = "moreTargets." + targetType + "." + targetName;

      // the actual key can omit certain special characters
      StringBuilder buf = new StringBuilder();
      for (int i = 0; i < key.length(); i++)
      {
         char c = key.charAt(i);
         if (!Character.isLetterOrDigit(c))
            buf.append('_');
         else
            buf.append(c);
      }
      key = buf.toString();

      // look up property value from the customizer
      EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
      Properties props = cust.getCustomizer("emMetricPalette");
      String targetsStr = props.getProperty(key);

      // parse the targets list
      Set<TargetId> targets = new HashSet<TargetId>();
      if (targetsStr != null)
      {
         // The stored value has the form "type,name;type,name;". Empty entries from the trailing
         // ';' are skipped. Only the first ',' splits an entry, so a name may itself contain
         // commas. An entry without a comma is ignored.
         String [] targetStrs = targetsStr.split(";");
         for (String targetStr : targetStrs)
         {
            if (targetStr == null || targetStr.length() == 0)
               continue;

            // break up the target id
            int n = targetStr.indexOf(',');
            if (n >= 0)
            {
               String customTargetType = targetStr.substring(0, n);
               String customTargetName = targetStr.substring(n + 1);
               targets.add(new TargetId(customTargetType, customTargetName));
            }
         }
      }
      return targets;
   }

   /**
    * Writes the same "type,name;" format that getCustomRelatedTargets parses, under the same
    * sanitized key, and replaces any earlier value. An empty set stores an empty string.
    */
   public static void setCustomRelatedTargets(
         String targetName,
         String targetType,
         Set<TargetId> customTargets)
   {
      // append target type and name to property key
      String key = "moreTargets." + targetType + "." + targetName;

      // the actual key can omit certain special characters
      StringBuilder buf = new StringBuilder();
      for (int i = 0; i < key.length(); i++)
      {
         char c = key.charAt(i);
         if (!Character.isLetterOrDigit(c))
            buf.append('_');
         else
            buf.append(c);
      }
      key = buf.toString();

      // create the property value string
      buf = new StringBuilder();
      for (TargetId target : customTargets)
      {
         buf.append(target.getTargetType());
         buf.append(",");
         buf.append(target.getTargetName());
         buf.append(";");
      }

      // set the property into the customizer
      EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
      Properties props = cust.getCustomizer("emMetricPalette");
      props.setProperty(key, buf.toString());
   }

// ========================= querying target info ===========================

   /**
    * Queries for target display names and statuses.  If the checkForMembers
    * parameter is true and the master tree model is not a single tree, then
    * this method will also check each target to see whether it has at least
    * one member.  If the target nodes are empty, then nothing will be done.
    * A label already set on a target node is not replaced.  This method sets
    * the target nodes' Label, TargetStatus and IsFolder attributes.
    *
    * @param nodes            the target nodes to query
    * @param checkForMembers  whether to check target members
    */
   public static void queryTargetInfo(
         Collection<MetricPaletteNode> nodes,
         boolean checkForMembers)
   {
      // In repository-less mode only the display name is set; status and the folder flag come from
      // elsewhere. Nodes that already have a label are skipped before any lookup.
      if (EMServletUtil.isEMRepositoryless())
      {
         // filter out redundant target ids so that we query only for unique target ids
         Map<TargetId, List<MetricPaletteNode>> targetNodeMap = new HashMap<TargetId, List<MetricPaletteNode>>();
         for (MetricPaletteNode node : nodes)
         {
            TargetId targetId = node.getTargetId();
            if (targetId == null || node.getLabel() != null)
               continue;

            List<MetricPaletteNode> targetNodes = targetNodeMap.get(targetId);
            if (targetNodes == null)
            {
               targetNodes = new ArrayList<MetricPaletteNode>(1);
               targetNodeMap.put(targetId, targetNodes);
            }
            targetNodes.add(node);
         }
         if (!targetNodeMap.isEmpty())
         {
            TargetManager targetManager = TargetManager.getInstance();
            for (Map.Entry<TargetId, List<MetricPaletteNode>> entry : targetNodeMap.entrySet())
            {
               TargetId targetId = entry.getKey();
               List<MetricPaletteNode> targetNodes = entry.getValue();
               TargetInstance instance = null;
               try
               {
                  instance = targetManager.getTargetInfo(targetId.getTargetName(), targetId.getTargetType());
               }
               catch (Exception e)
               {
                  if (s_log.isFineEnabled())
                     s_log.fine("Failed to get the target display name for target " + targetId, e);
               }
               // A failed or empty lookup leaves the label null, and the node is not retried in
               // this call.
               if (instance != null)
               {
                  String displayName = instance.getDisplayName();
                  displayName = qualifyTargetLabel(displayName, targetId.getTargetType(), targetId.getTargetName());
                  for (MetricPaletteNode node : targetNodes)
                     node.setLabel(displayName);
               }
            }
         }
      }
      else
      {
         // Unlike the repository-less branch, nodes that already have labels are included here,
         // because they still need their status. The label is protected further down instead.
         Map<TargetId, List<MetricPaletteNode>> targetNodeMap =
           new HashMap<TargetId, List<MetricPaletteNode>>();
         for (MetricPaletteNode node : nodes)
         {
            TargetId targetId = node.getTargetId();
            if (targetId == null)
               continue;

            List<MetricPaletteNode> targetNodes = targetNodeMap.get(targetId);
            if (targetNodes == null)
            {
               targetNodes = new ArrayList<MetricPaletteNode>(1);
               targetNodeMap.put(targetId, targetNodes);
            }
            targetNodes.add(node);
         }

         if (!targetNodeMap.isEmpty())
         {
            Connection conn = null;
            OracleCallableStatement stmt = null;
            ResultSet result = null;
            try
            {
               conn = EMExecutionContext.getExecutionContext().getConnection();
               stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_INFO_QUERY);
               stmt.registerOutParameter(1, OracleTypes.CURSOR);

               Object [] targetArgs;
               // One MGMT_TARGET_OBJ struct per distinct target, passed as one MGMT_TARGET_ARRAY,
               // so the whole batch costs a single database round trip.
               Object [] structs = new Object[targetNodeMap.size()];
               int i = 0;
               for (TargetId target : targetNodeMap.keySet())
               {
                  targetArgs = new Object[2];
                  targetArgs[0] = target.getTargetName();
                  targetArgs[1] = target.getTargetType();
                  structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", targetArgs);
               }
               JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);

               stmt.execute();

               result = stmt.getCursor(1);
               // The cursor columns are read by position: name, type, display name, status. Rows
               // for targets that were not requested are ignored.
               while (result.next())
               {
                  i = 1;
                  String targetName = result.getString(i++);
                  String targetType = result.getString(i++);
                  String displayName = result.getString(i++);
                  int status = result.getInt(i++);

                  TargetId targetId = new TargetId(targetType, targetName);
                  List<MetricPaletteNode> targetNodes = targetNodeMap.get(targetId);
                  if (targetNodes != null)
                  {
                     displayName = qualifyTargetLabel(displayName, targetId.getTargetType(), targetId.getTargetName());
                     for (MetricPaletteNode node : targetNodes)
                     {
                        if (node.getLabel() == null)
                           node.setLabel(displayName);
                        node.setTargetStatus(status);
                     }
                  }
               }
            }
            catch (SQLException e)
            {
               if (s_log.isFineEnabled())
                  s_log.fine("Failed to query for target display names and status", e);
            }
            finally
            {
               JDBCUtil.close(conn, stmt, result);
            }
         }
      }

      if (checkForMembers)
      {
         MetricPaletteModel mpm = MetricPaletteModel.getInstance();
         MetricPaletteMasterTreeModel masterTreeModel =
              mpm.getMasterTreeModel();
         boolean singleTree =
              masterTreeModel instanceof MetricPaletteMasterTreeModel.SingleTree &&
              ((MetricPaletteMasterTreeModel.SingleTree)masterTreeModel).
               isSingleTree();
         if (!singleTree)
         {
            Map<MetricPaletteTargetModel, Set<TargetId>> targetModelMap =
              new HashMap<MetricPaletteTargetModel, Set<TargetId>>();
            for (MetricPaletteNode node : nodes)
            {
               TargetId targetId = node.getTargetId();
               if (targetId == null)
                  continue;

               MetricPaletteTargetModel targetModel =
                 mpm.getTargetModel(targetId.getTargetType(),
                                    targetId.getTargetName());
               // Only models implementing TargetsHaveMembers can report members. Nodes of other
               // models keep their current folder flag.
               if (!(targetModel instanceof MetricPaletteTargetModel.TargetsHaveMembers))
                  continue;

               Set<TargetId> targetIds = targetModelMap.get(targetModel);
               if (targetIds == null)
               {
                  targetIds = new HashSet<TargetId>();
                  targetModelMap.put(targetModel, targetIds);
               }
               targetIds.add(targetId);
            }

            Map<TargetId, Boolean> hasMembersMap = new HashMap<TargetId, Boolean>();
            for (Map.Entry<MetricPaletteTargetModel, Set<TargetId>> entry : targetModelMap.entrySet())
            {
               MetricPaletteTargetModel targetModel = entry.getKey();
               Set<TargetId> targetIds = entry.getValue();
               Map<TargetId, Boolean> hasMembersMap1 = null;
               try
               {
                  hasMembersMap1 = ((MetricPaletteTargetModel.TargetsHaveMembers)targetModel).
                                     getTargetsHaveMembers(targetIds);
               }
               catch (Exception e)
               {
                  // a target model failed
                  if (s_log.isFineEnabled())
                     s_log.fine("Metric palette target model failed", e);
               }
               if (hasMembersMap1 != null)
                  hasMembersMap.putAll(hasMembersMap1);
            }

            for (MetricPaletteNode node : nodes)
            {
               TargetId targetId = node.getTargetId();
               if (targetId == null)
                  continue;

               Boolean hasMembers = hasMembersMap.get(targetId);
               // Only targets the model reported on change their folder flag. Missing entries
               // leave the flag as it was.
               if (hasMembers != null)
                  node.setFolder(hasMembers.booleanValue());
            }
         }
      }
   }

   /**
    * Qualifies the label of a Java application target with the name of its
    * container, taken from the fourth part of a target name that starts
    * with "/" and has at least five parts.
    *
    * @param targetLabel   the target label
    * @param targetType    the target type
    * @param targetName    the target name
    *
    * @return    the target label, qualified where applicable
    */
   public static String qualifyTargetLabel(
      String   targetLabel,
      String   targetType,
      String   targetName)
   {
      if (targetLabel == null)
         return null;

      // Worked example: the name "/d/s/c/app" splits into "", "d", "s", "c", "app". That is five
      // parts, so the container is "c" and is merged into the label through QUALIFY_LABEL_FORMAT.
      // Names with fewer parts, or an empty fourth part, keep the label unchanged.
      if (
            "j2ee_application".equals(targetType) ||
            "j2ee_application_cluster".equals(targetType) ||
            "j2ee_application_partition".equals(targetType) ||
            "fusion_apps_j2ee_app".equals(targetType) ||
            "fusion_apps_cluster_app".equals(targetType))
      {
         if (targetName != null && targetName.startsWith("/"))
         {
            String [] parts = targetName.split("/");
            if (parts.length >= 5)
            {
               String container = parts[3];
               if (container != null && container.length() > 0)
               {
                  targetLabel = MessageFormat.format(
                          getBundle().getString("QUALIFY_LABEL_FORMAT"),
                          targetLabel, container);
               }
            }
         }
      }

      return targetLabel;
   }

   private static ResourceBundle getBundle()
   {
      // The bundle is looked up on every call using the current client locale, so each request
      // gets its own language.
      return ResourceBundle.getBundle(MetricPaletteMsg.class.getName(), NLSUtil.getClientLocale());
   }



}
