package oracle.sysman.emSDK.model.metricPalette;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.corrChart.util.MessageLookup;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * An instance of this class provides the
 * behaviors of a default metric palette.  That is, the service
 * will retrieve metric information based on the set targetName and
 * targetType values, and any metric palette target service factories registered
 * with the service class.
 */
@Deprecated
public class DefaultMetricPaletteService
  extends EMObject
  implements MetricPaletteService,
             MetricPaletteService.InitialSelection,
             MetricPaletteService.BatchQuery,
             MetricPaletteService.BatchFilter
{
  private static final Logger s_log =
    Logger.getLogger(DefaultMetricPaletteService.class);

  private static final MessageLookup s_msg =
    MessageLookup.getInstance(MetricPaletteMsg.class);

  /**
   * The scope and name of this bean in variable scope, <code>viewScope.sdk_metricPaletteService</code>.
   *
   * @deprecated As of 12.1.0.1
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String BEAN_NAME = "viewScope.sdk_metricPaletteService";

  /**
   * Creates an instance of the service object.
   *
   * @return A reference to a service object.
   */
  public static DefaultMetricPaletteService getInstance()
  {
    return new DefaultMetricPaletteService();
  }

  /**
   * Factories are tried front to back and the first non-null service wins. The default factory is
   * added here once, and every later registration goes to the front, so the most recently added
   * factory takes precedence and the default is the fallback of last resort.
   */
  private static LinkedList<MetricPaletteTargetServiceFactory> s_targetServiceFactories =
    new LinkedList<MetricPaletteTargetServiceFactory>();

  static
  {
    // the default factory goes last; factories added later are placed before it
    s_targetServiceFactories.add
      (new DefaultMetricPaletteTargetServiceFactory());
  }

  private static Map<String, MetricPaletteTargetServiceFactory>
    s_targetTypeServiceFactoryMap =
    new HashMap<String, MetricPaletteTargetServiceFactory>();

  /**
   * Sets the factory for creating target services for the provided target
   * type and target name combination.
   *
   * @param targetServiceFactory A factory to set as the default.
   *
   * @deprecated As of 12.1.0.1, replaced by {@link #addMetricPaletteTargetServiceFactory(
   *  MetricPaletteTargetServiceFactory)}
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static void setMetricPaletteTargetServiceFactory
    (MetricPaletteTargetServiceFactory targetServiceFactory)
  {
    addMetricPaletteTargetServiceFactory(targetServiceFactory);
  }

  /**
   * Adds the factory for creating target services for the provided target
   * type and target name combination.  The factory is added to a list.
   * The service uses the <i>first</i> factory that returns a non-null service.
   *
   * @param targetServiceFactory A factory to add to the list.
   */
  public static void addMetricPaletteTargetServiceFactory
    (MetricPaletteTargetServiceFactory targetServiceFactory)
  {
    if (targetServiceFactory == null)
      throw new NullPointerException();

    /*
     * We must add first because the first service returned is the only
     * one used.
     */
    s_targetServiceFactories.addFirst(targetServiceFactory);

    // Each added factory is also registered with the v2 model through an adapter, so both models
    // see the same set of factories.
    oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.addTargetModelFactory
      (new AdapterMetricPaletteTargetModelFactory(targetServiceFactory));
  }

  /**
   * Gets the current factory for creating target services for the provided
   * target type and target name combination.
   *
   * @return A factory to use to access the target's metric information.
   *
   * @deprecated As of 12.1.0.1, replaced by {@link #addMetricPaletteTargetServiceFactory(
   *  MetricPaletteTargetServiceFactory)}
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static MetricPaletteTargetServiceFactory getMetricPaletteTargetServiceFactory
    ()
  {
    return s_targetServiceFactories.getFirst();
  }

  /**
   * Sets the factory for creating target services for the provided target
   * type.
   *
   * @param targetType A target type.
   *
   * @param serviceFactory A factory to use to access the target's metric information.
   */
  public static void setTargetTypeServiceFactory
    (String targetType,
     MetricPaletteTargetServiceFactory serviceFactory)
  {
    s_targetTypeServiceFactoryMap.put(targetType, serviceFactory);

    // The per-type factory is mirrored into the v2 model as well. Passing a null factory stores
    // null, which getTargetService treats the same as having no type override.
    oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.setTargetTypeModelFactory
      (targetType, new AdapterMetricPaletteTargetModelFactory(serviceFactory));
  }

  /**
   * Gets the service object for accessing target information for the
   * provided target type and target name combination.
   *
   * @param targetType A target type.
   *
   * @param targetName The name of the target whose information is accessed.
   *
   * @return A service object for accessing the target's metric information.
   */
  public static MetricPaletteTargetService getTargetService
    (String targetType,
     String targetName)
  {
    MetricPaletteTargetServiceFactory targetTypeFactory =
      s_targetTypeServiceFactoryMap.get(targetType);

    /*
     * If no target type specific factory set, use the default
     * list, else target type specific factory overrides
     * the default list.
     */
    List<MetricPaletteTargetServiceFactory> factories;
    if (targetTypeFactory == null)
      factories = s_targetServiceFactories;
    else
    {
      // A copy is built so the type-specific factory is tried first without changing the shared
      // list. The extra slot is for that factory.
      factories = new ArrayList<MetricPaletteTargetServiceFactory>
        (s_targetServiceFactories.size() + 1);
      factories.add(targetTypeFactory);
      factories.addAll(s_targetServiceFactories);
    }

    MetricPaletteTargetService targetService = null;

    // use the first factory that returns a non-null service
    for (MetricPaletteTargetServiceFactory factory : factories)
    {
      // A factory that throws is skipped, and the loop moves on to the next one. The service from
      // a failed call stays null, so a throw never ends the search.
      try
      {
        targetService = factory.getMetricPaletteTargetService
          (targetType, targetName);
      }
      catch (Exception ex)
      {
        // external, be defensive and log info and continue
        if (s_log.isFinerEnabled())
          s_log.finer("Exception from metric palette target service factory " +
                      "for target: " + targetName +
                      ", target type: " + targetType, ex);

        if (s_log.isFineEnabled())
          s_log.fine("Metric palette target service factory failed " +
                     "for target: " + targetName +
                     ", target type: " + targetType);
      }

      if (targetService != null)
        break;
    }

    // This is null if every factory either returned null or threw an exception.
    return targetService;
  }

  //-------------------------------------------------------------------------

  private Map<MetricPaletteTargetService, MetricPaletteTargetService>
    m_cachedTargetServices = new HashMap<MetricPaletteTargetService, MetricPaletteTargetService>();

  /**
   * The internal implementation must group the metric
   * nodes by the service's target, while ensuring that
   * a single service instance is used for a given target.
   * This method provides a single (i.e., cached) service
   * instance for a given target.
   */
  MetricPaletteTargetService getCachedTargetService
    (String targetType,
     String targetName)
  {
    // A new service is always requested, then used as a lookup key. This relies on the equals and
    // hashCode of the service to treat services for the same target as one, so later callers get
    // the first instance stored. Without such equality, every call adds a new entry.
    MetricPaletteTargetService newService = getTargetService(targetType, targetName);
    MetricPaletteTargetService cachedService = m_cachedTargetServices.get(newService);

    if (cachedService != null)
      return cachedService;

    m_cachedTargetServices.put(newService, newService);
    return newService;
  }

  //-------------------------------------------------------------------------

  private List<MetricNode> m_rootNodes;

  /**
   * Resets the metric palette model so that the next
   * getMetricTree operation reloads the model.
   */
  @Override
  public void reset()
  {
    // Clearing the service cache with the tree makes sure the next build asks the factories again,
    // so any factories registered since then are picked up.
    m_rootNodes = null;
    m_cachedTargetServices.clear();
  }

  /**
   * Overrides the inherited method to clear the cached
   * metric palette model if the target name changes.
   */
  @Override
  public void setTargetName
    (String targetName)
  {
    // A null name or an unchanged name keeps the cached tree. Only a real change forces a rebuild.
    // Note that setting the name to null after a non-null name leaves the old tree in place.
    if (targetName != null &&
        !targetName.equals(getTargetName()))
      m_rootNodes = null;

    super.setTargetName(targetName);
  }

  /**
   * Overrides the inherited method to clear the cached
   * metric palette model if the target type changes.
   */
  @Override
  public void setTargetType
    (String targetType)
  {
    if (targetType != null &&
        !targetType.equals(getTargetType()))
      m_rootNodes = null;

    super.setTargetType(targetType);
  }

  /**
   * Gets the root nodes of the metric palette model.
   *
   * @return The metric palette root nodes.
   */
  @Override
  public List<MetricNode> getMetricTree()
  {
    return getMetricTree(null);
  }

  /**
   * Gets the root nodes of the metric palette model, initialized
   * to select the metrics in the provided set.  The root nodes are
   * cached until the model is reset or the target changes.
   *
   * @param selected The set of currently selected metric identifiers.
   *
   * @return The metric palette root nodes.
   */
  @Override
  public List<MetricNode> getMetricTree(Set<String> selected)
  {
    // Once built, the cached tree is returned whatever the value of selected. The selection only
    // affects the first build after a reset or a target change.
    if (m_rootNodes != null)
      return m_rootNodes;

    // The list is assigned before the early return, so the case with no name and no type also
    // caches an empty tree instead of rebuilding it each time.
    m_rootNodes = new ArrayList<MetricNode>();

    String targetName = getTargetName();
    String targetType = getTargetType();

    if (targetName == null &&
        targetType == null)
      return m_rootNodes;

    /*
     * Generally, the hierarchy will be target-centric, but if no
     * target is specified, we'll consider a metric type perspective,
     * with the nodes being organized by target type.
     */
    if (targetName == null)
    {
      DefaultMetricNode targetTypeNode =
        MetricPaletteServiceUtil.createTargetTypeNode(targetType);

      m_rootNodes.add(targetTypeNode);

      // In this branch, the service is not cached, because no single target exists to group by.
      MetricPaletteTargetService targetService = 
        getTargetService(targetType, null);

      if (targetService instanceof MetricPaletteTargetService.TargetType)
      {
        Map<String, List<MetricNode>> targetTypeMetricNodes =
          ((MetricPaletteTargetService.TargetType)targetService).getTargetTypeMetricNodes
            (Collections.singleton(targetType), selected);

        List<MetricNode> metricNodes =
          targetTypeMetricNodes.get(targetType);

        if (metricNodes != null)
          targetTypeNode.getChildren().addAll(metricNodes);
      }
    }
    else
    {
      String targetDisplayName =
        getTargetDisplayName(targetType, targetName);

      DefaultMetricNode targetNode =
        MetricPaletteServiceUtil.createTargetNode
          (targetType, targetName, targetDisplayName);

      m_rootNodes.add(targetNode);

      MetricPaletteTargetService targetService =
        getCachedTargetService(targetType, targetName);

      /*
       * Store the service object as a property of the folder,
       * which exposes the cached service created for this target.
       */
      targetNode.setProperty("creatingService", targetService);

      // The Related Targets folder is added only when the global setting allows it and the service
      // supports related targets. Its children are loaded later by RelatedTargetsChildQuery, not
      // here.
      if (MetricPaletteModel.getInstance().getShowRelatedTargets() &&
          (targetService instanceof MetricPaletteTargetService.RelatedTargets))
      {
        DefaultMetricNode relatedTargetsNode =
          new DefaultMetricNode(s_msg.getClientMessage("RELATED_TARGETS"), true, null)
          {
            /* 
             * Overrides the inherited method to exclude the current folder's subtree, which 
             * is the same as the primary target.  Thus, don't search the folder's children
             * if the search target is the same as the current target.
             */
            @Override
            protected boolean containsMetric(String metricId, int depth)
            {
              MetricId parsedId = MetricId.parseMetricId(metricId);
              // The effectively final locals targetType and targetName are captured here. A metric
              // of the primary target is reported as absent under this folder, because that target
              // is already shown as its own root node.
              if (targetType.equals(parsedId.getTargetType()) &&
                  targetName.equals(parsedId.getTarget()))
                return false;
              else
                return MetricPaletteServiceUtil.searchTargetNodesForMetric(getChildren(), metricId, depth);
            }
          };

        m_rootNodes.add(relatedTargetsNode);

        // marks the node as the RelatedTargets folder
        relatedTargetsNode.setProperty("relatedTargetsFolder", Boolean.TRUE);

        // The child query reads this property back and casts it to TargetId, so it must be set
        // before the children are queried.
        relatedTargetsNode.setProperty("target",
          new MetricPaletteTargetService.TargetId(targetType, targetName));

        /*
         * The related targets node's children are computed by a
         * child query, with a query priority of zero.
         */
        relatedTargetsNode.setChildQuery(new RelatedTargetsChildQuery(), true);
        // Priority 0 is passed with the lazy child query. How the priority is ordered against
        // other nodes is defined by DefaultMetricNode.
        relatedTargetsNode.setQueryPriority(0);
      }
    }

    return m_rootNodes;
  }

  /**
   * Queries the service to load the details of all metrics,
   * as provided.  This method allows the type of information
   * associated with a node to be lightweight, and delay
   * loading the unit and meta-data information until the
   * set of visible nodes is known.  In this operation, a
   * target service that implements the <code>BatchQuery</code>
   * interface can query multiple metrics at once.
   * <p>
   * The information needed to load a metric is implementation-specific.
   * Typically, this information is provided in the node's
   * extension content, which is accessible via the metric
   * node's optional properties.
   *
   * @param nodes A list of nodes for which the details
   * are loaded.
   */
  @Override
  public void batchQuery
    (List<MetricNode> nodes)
  {
    Map<MetricPaletteTargetService.TargetId, List<MetricNode>> targetNodeMap =
      new HashMap<MetricPaletteTargetService.TargetId, List<MetricNode>>();

    // group the nodes by the service's target
    for (MetricNode node : nodes)
    {
      MetricId metricId = DefaultMetricNode.getMetricIdObj(node);
      if (metricId == null)
        continue;

      MetricPaletteTargetService.TargetId target =
        new MetricPaletteTargetService.TargetId(metricId.getTargetType(), metricId.getTarget());

      List<MetricNode> targetNodes = targetNodeMap.get(target);
      if (targetNodes == null)
      {
        targetNodes = new ArrayList<MetricNode>();
        targetNodeMap.put(target, targetNodes);
      }

      targetNodes.add(node);
    }

    // for each target, use the service and process the list
    Map<MetricPaletteService.BatchQuery, List<MetricNode>> serviceNodeMap =
      new HashMap<MetricPaletteService.BatchQuery, List<MetricNode>>();

    // Targets are merged onto their cached service, so one service that serves several targets
    // gets a single batchQuery call. Services that do not implement BatchQuery are skipped without
    // notice.
    for (Map.Entry<MetricPaletteTargetService.TargetId, List<MetricNode>> entry : targetNodeMap.entrySet())
    {
      MetricPaletteTargetService.TargetId target = entry.getKey();
      List<MetricNode> targetNodes = entry.getValue();
      MetricPaletteTargetService targetService =
        getCachedTargetService(target.getTargetType(), target.getTargetName());

      // a single interface is implemented by the palette and target services
      if (targetService instanceof MetricPaletteService.BatchQuery)
      {
        // The lookup uses the target service, while the put uses the same object cast to
        // BatchQuery. Both refer to one key.
        List<MetricNode> serviceNodes = serviceNodeMap.get(targetService);
        if (serviceNodes == null)
        {
          serviceNodes = new ArrayList<MetricNode>();
          serviceNodeMap.put((MetricPaletteService.BatchQuery)targetService, serviceNodes);
        }

        serviceNodes.addAll(targetNodes);
      }
    }

    for (Map.Entry<MetricPaletteService.BatchQuery, List<MetricNode>> entry : serviceNodeMap.entrySet())
      entry.getKey().batchQuery(entry.getValue());
  }

  //-------------------------------------------------------------------------

  /**
   * Queries the service to determine if the details of all provided
   * metrics match the search value and category, based on the provided
   * DefaultMetricNode.getMetricId, DefaultMetricNode.getMetricName, DefaultMetricNode.getMetricLabel,
   * and DefaultMetricNode.getMetricDesc values.  This will require the target service to
   * load the metric details.
   * <p>
   * The method allows more than one node to be evaluated in a single
   * call to allow the remote evaluation of such queries.  If a node
   * cannot be evaluated, it is not included in the result set.
   *
   * @param nodes A list of nodes to evaluate against the search value.
   *
   * @param searchValue A search value.  The metric details must match
   * the search value; otherwise the node is not considered valid by
   * the service.
   *
   * @param categoryName A category name.  If the category is not
   * empty, the metric's category must match the given category value;
   * otherwise the node is not considered valid by the service.
   *
   * @param results A map used to return the results of the filter
   * operation.  An entry is present only if the operation is
   * successful, i.e. the details for a metric were accessible.
   * Other entries must be treated as filter failures, like a
   * search value mismatch.
   */
  @Override
  public void batchFilter
    (List<MetricNode> nodes,
     String searchValue,
     String categoryName,
     Map<MetricNode,Boolean> results)
  {
    Map<MetricPaletteTargetService.TargetId, List<MetricNode>> targetNodeMap =
      new HashMap<MetricPaletteTargetService.TargetId, List<MetricNode>>();

    // group the nodes by the service's target
    for (MetricNode node : nodes)
    {
      // As in batchQuery, nodes with no metric id get no entry in results, which callers must
      // treat as a filter failure.
      MetricId metricId = DefaultMetricNode.getMetricIdObj(node);
      if (metricId == null)
        continue;

      MetricPaletteTargetService.TargetId target =
        new MetricPaletteTargetService.TargetId(metricId.getTargetType(), metricId.getTarget());

      List<MetricNode> targetNodes = targetNodeMap.get(target);
      if (targetNodes == null)
      {
        targetNodes = new ArrayList<MetricNode>();
        targetNodeMap.put(target, targetNodes);
      }

      targetNodes.add(node);
    }

    // for each target, use the service and process the list
    Map<MetricPaletteService.BatchFilter, List<MetricNode>> serviceNodeMap =
      new HashMap<MetricPaletteService.BatchFilter, List<MetricNode>>();

    for (Map.Entry<MetricPaletteTargetService.TargetId, List<MetricNode>> entry : targetNodeMap.entrySet())
    {
      MetricPaletteTargetService.TargetId target = entry.getKey();
      List<MetricNode> targetNodes = entry.getValue();
      MetricPaletteTargetService targetService =
        getCachedTargetService(target.getTargetType(), target.getTargetName());

      // a single interface is implemented by the palette and target services
      if (targetService instanceof MetricPaletteService.BatchFilter)
      {
        List<MetricNode> serviceNodes = serviceNodeMap.get(targetService);
        if (serviceNodes == null)
        {
          serviceNodes = new ArrayList<MetricNode>();
          serviceNodeMap.put((MetricPaletteService.BatchFilter)targetService, serviceNodes);
        }

        serviceNodes.addAll(targetNodes);
      }
    }

    // All services write into the shared results map, so each service adds entries only for the
    // nodes it handled.
    for (Map.Entry<MetricPaletteService.BatchFilter, List<MetricNode>> entry : serviceNodeMap.entrySet())
      entry.getKey().batchFilter(entry.getValue(), searchValue, categoryName, results);
  }

  //-------------------------------------------------------------------------

  private String getTargetDisplayName
    (String targetType,
     String targetName)
  {
    String displayName = null;

    // Without a repository, the name comes from TargetManager. Otherwise, it comes from the
    // mgmt_targets table. A failure in either path only logs, and the method falls back to the raw
    // name.
    if (EMServletUtil.isEMRepositoryless())
    {
      TargetInstance instance = null;

      try
      {
        instance = TargetManager.getInstance().getTargetInfo(targetName, targetType);
      }
      catch (Exception ex)
      {
        // external, be defensive and log info and continue
        if (s_log.isFinerEnabled())
          s_log.finer("Exception while getting the target display name " +
                      "for target " + targetName + ", target type " + targetType, ex);

        if (s_log.isFineEnabled())
          s_log.fine("Failed to get the target display name " +
                     "for target " + targetName + ", target type " + targetType);
      }
      if (instance != null)
        displayName = instance.getDisplayName();
    }
    else
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      String query = "select display_name from mgmt_targets where target_name = ? and target_type = ? ";

      try
      {
        // The connection is obtained from EMObject and is not closed here. Only the statement and
        // the result set are released in the finally block.
        Connection conn  = getConnection();
        stmt = conn.prepareStatement(query);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        result = stmt.executeQuery();

        // Only the first matching row is read.
        if (result.next())
          displayName  = result.getString(1);
      }
      catch (SQLException ex)
      {
        // external, be defensive and log info and continue
        if(s_log.isFinerEnabled())
          s_log.finer("Exception while getting the target display name " +
            "for target " + targetName + ", target type " + targetType + ", query: " + query, ex);

        if(s_log.isFineEnabled())
          s_log.fine("Failed to get the target display name " +
            "for target " + targetName + ", target type " + targetType);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }

    // A missing or failed lookup gives the target name, so the result is never null unless
    // targetName itself is null.
    return (displayName == null) ? targetName : displayName;
  }

  /**
   * This is an inner, non-static class, so it shares the palette's service cache and returns the
   * same service instance that built the tree.
   */
  private class RelatedTargetsChildQuery
    implements DefaultMetricNode.ChildQuery
  {
    /**
     * Executes the node query.  The nodes query method is
     * expected to compute the node's children, via setChildren(),
     * and then return.
     *
     * @param node A node whose children are needed.
     */
    @Override
    public void queryChildren
      (DefaultMetricNode node)
    {
      // start with an empty child list
      node.setChildren(new ArrayList<MetricNode>());

      MetricPaletteTargetService.TargetId target =
        (MetricPaletteTargetService.TargetId)node.getProperty("target");

      MetricPaletteTargetService targetService =
        getCachedTargetService(target.getTargetType(), target.getTargetName());

      if (targetService instanceof MetricPaletteTargetService.RelatedTargets)
      {
        List<MetricNode> nodes =
          ((MetricPaletteTargetService.RelatedTargets)targetService).getRelatedTargets(target);

        if (nodes != null)
          node.getChildren().addAll(nodes);
      }
    }
  }
}
