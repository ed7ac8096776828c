/*
 * Builds the metric palette's node trees for targets, target components and target types by
 * calling repository PL/SQL functions that take a whole batch and return a cursor. It also fills
 * in key values for keyed metrics, from the repository or, for realtime metrics that carry an
 * agent URL, from the Agent. getTargetSubTrees joins three batch lookups (metrics, members,
 * components) into one root list per target and caches it in instance maps, while member lists are
 * cached separately. Nodes whose children are not known yet either carry a child query that calls
 * batchQuery, or are passed to batchQuery at once when selected; batchQuery groups nodes by kind
 * and calls back into getTargetSubTrees for target nodes. SQL errors in every lookup are caught
 * and logged, so callers get partial or empty results rather than an exception.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.corrChart.util.MessageLookup;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Implementation of {@link MetricPaletteTargetService} which queries the OMS repository for related targets and metric
 * information.
 */
@Deprecated
public class ReposMetricPaletteTargetService
        implements MetricPaletteTargetService, MetricPaletteTargetService.RelatedTargets, MetricPaletteTargetService.InitialSelection, MetricPaletteTargetService.TargetType, MetricPaletteService.BatchQuery, MetricPaletteService.BatchFilter
{
    /**
     * Logging goes only through fine and finer, each call guarded by an isFineEnabled or
     * isFinerEnabled check, so lookup failures in this class show up only in logs at those levels.
     */
    private static final Logger s_log = Logger.getLogger(ReposMetricPaletteTargetService.class);

    /**
     * Resolves client-locale text by key: the METRICS and MEMBERS folder labels in
     * getTargetSubTrees and the RELATED_TARGET_FORMAT pattern in getRelatedTargets.
     */
    private static final MessageLookup s_msg = MessageLookup.getInstance(MetricPaletteMsg.class);

    /** Batch query for target sub trees. */
    private static final String GET_TARGET_METRICS_QUERY = "begin ? := em_metric_palette.get_target_metrics(?); end;";

    /** Batch query for target component sub trees. */
    private static final String GET_TARGET_COMPONENT_METRICS_QUERY = "begin ? := em_metric_palette.get_target_component_metrics(?); end;";

    /** Batch query for target type sub trees. */
    private static final String GET_TARGET_TYPE_METRICS_QUERY = "begin ? := em_metric_palette.get_target_type_metrics(?); end;";

    /** Batch query for member targets. */
    private static final String GET_TARGET_MEMBERS_QUERY = "begin ? := em_metric_palette.get_target_members(?); end;";

    /** Batch query for target components. */
    private static final String GET_TARGET_COMPONENTS_QUERY = "begin ? := em_metric_palette.get_target_components(?); end;";

    /** Batch query for metric key values. */
    private static final String GET_METRIC_KEYS_QUERY = "begin ? := em_metric_palette.get_metric_keys(?); end;";

    /**
     * Query for the related targets of a target, in both association directions.
     */
    private static final String GET_RELATED_TARGETS_QUERY = ""
            + //
            " select t2.target_name,"
            + //
            "         t2.target_type,"
            + //
            "         t2.display_name,"
            + //
            "         at.assoc_type_nlsid,"
            + //
            "         at.resource_bundle"
            + //
            "    from mgmt_targets t1,"
            + //
            "         mgmt_targets t2,"
            + //
            "         gc_assoc_instances a,"
            + //
            "         gc_assoc_types at"
            + //
            "   where t1.target_name = ?"
            + //
            "     and t1.target_type = ?"
            + //
            "     and a.source_me_guid = t1.target_guid"
            + //
            "     and a.dest_me_guid = t2.target_guid"
            + //
            "     and a.assoc_type = at.assoc_type"
            + //
            /* Exclude association types extending 'contains' (non-inverse) */
            "     and not exists (select 1 from gc_assoc_type_extends ext"
            + //
            "                      where ext.assoc_type = a.assoc_type"
            + //
            "                        and ext.extended_assoc_type = 'contains'"
            + //
            "                        and ext.is_inverse = 0)"
            + //
            /* Inverse association to this context target */
            "  union"
            + //
            "  select t2.target_name,"
            + //
            "         t2.target_type,"
            + //
            "         t2.display_name,"
            + //
            "         at.inverse_type_nlsid,"
            + //
            "         at.resource_bundle"
            + //
            "    from mgmt_targets t1,"
            + //
            "         mgmt_targets t2,"
            + //
            "         gc_assoc_instances a,"
            + //
            "         gc_assoc_types at"
            + //
            "   where t1.target_name = ?"
            + //
            "     and t1.target_type = ?"
            + //
            "     and a.dest_me_guid = t1.target_guid"
            + //
            "     and a.source_me_guid = t2.target_guid"
            + //
            "     and a.assoc_type = at.assoc_type"
            + //
            /* Exclude 'internal_contains' relationships */
            "     and a.assoc_type <> 'internal_contains'"
            + //
            /* Exclude association types extending 'contains' (inverse) */
            "     and not exists (select 1 from gc_assoc_type_extends ext"
            + //
            "                      where ext.assoc_type = a.assoc_type"
            + //
            "                        and ext.extended_assoc_type = 'contains'"
            + //
            "                        and ext.is_inverse = 1)"
            + //
            /* Inverse 'internal_contains' to this context target */
            "  union"
            + //
            "  select t2.target_name,"
            + //
            "         t2.target_type,"
            + //
            "         t2.display_name,"
            + //
            "         at.inverse_type_nlsid,"
            + //
            "         at.resource_bundle"
            + //
            "    from mgmt_targets t1,"
            + //
            "         mgmt_targets t2,"
            + //
            "         gc_assoc_instances a,"
            + //
            "         gc_assoc_types at"
            + //
            "   where t1.target_name = ?"
            + //
            "     and t1.target_type = ?"
            + //
            "     and a.dest_me_guid = t1.target_guid"
            + //
            "     and a.source_me_guid = t2.target_guid"
            + //
            "     and a.assoc_type = at.assoc_type"
            + //
            "     and a.assoc_type = 'internal_contains'"
            + //
            /* Exclude when the related target is itself contained by another target */
            "     and not exists (select 1 from mgmt_targets t3, gc_assoc_instances a1, gc_assoc_instances a2"
            + //
            "                      where a1.source_me_guid = t3.target_guid"
            + //
            "                        and a1.dest_me_guid = t2.target_guid"
            + //
            "                        and a2.source_me_guid = t2.target_guid"
            + //
            "                        and a2.dest_me_guid = t1.target_guid"
            + //
            "                        and a1.assoc_type = 'internal_contains'"
            + //
            "                        and a2.assoc_type = 'internal_contains')"
            + //
            /* Exclude pairs that also have an association of another type */
            "     and not exists (select 1 from gc_assoc_instances a1"
            + //
            "                      where a1.source_me_guid = t2.target_guid"
            + //
            "                        and a1.dest_me_guid = t1.target_guid"
            + //
            "                        and a1.assoc_type <> 'internal_contains')"
            + //
            "     and not exists (select 1 from gc_assoc_instances a1"
            + //
            "                      where a1.source_me_guid = t1.target_guid"
            + //
            "                        and a1.dest_me_guid = t2.target_guid"
            + //
            "                        and a1.assoc_type <> 'internal_contains') "
            + //
            "";

    /** Cache of target sub trees. */
    private Map<TargetId, List<MetricNode>> m_cachedTargetTrees = new HashMap<TargetId, List<MetricNode>>();

    /** Cache of target member nodes. */
    private Map<TargetId, List<MetricNode>> m_cachedMemberNodes = new HashMap<TargetId, List<MetricNode>>();

    /** Targets whose metric listing query failed, so their trees are not cached. */
    private Set<TargetId> m_failedMetricTargets = new HashSet<TargetId>();

    /**
     * Passes a null selection, so getTargetMetricNodes fetches no key values eagerly and every
     * keyed metric waits for its child query. batchQuery calls this form when it expands target
     * nodes.
     */
    @Override
    public Map<TargetId, List<MetricNode>> getTargetSubTrees(Set<TargetId> targets)
    {
        return getTargetSubTrees(targets, null);
    }

    /**
     * Gets the target metrics, its members and the component targets using batch queries.
     * 
     * If a target has both metrics and members, they are placed under separate Metrics and Members nodes; otherwise
     * they are placed directly at the root. The component nodes are appended to the metric nodes.
     */
    @Override
    public Map<TargetId, List<MetricNode>> getTargetSubTrees(Set<TargetId> targets, Set<String> selectedMetricIds)
    {
        // Results combine cached trees with newly built ones. A tree built for a target whose metric
        // listing succeeded is cached for the lifetime of this instance and never refreshed.
        Map<TargetId, List<MetricNode>> results = new HashMap<TargetId, List<MetricNode>>();

        // Separate targets into cached and not cached.
        Set<TargetId> newTargets = new HashSet<TargetId>();
        // A cached tree goes into the result as the same list object handed out before, so all
        // callers of a cached target share one list; nothing here removes or refreshes a cache
        // entry.
        for (TargetId target : targets) {
            List<MetricNode> cachedTargetTree = m_cachedTargetTrees.get(target);
            if (cachedTargetTree == null) {
                newTargets.add(target);
            }
            else {
                results.put(target, cachedTargetTree);
            }
        }
        // When every requested target is cached, the method returns without opening a connection;
        // empty input also ends here with an empty map.
        if (newTargets.isEmpty()) {
            return results;
        }

        // The three lookups run in this order and each opens and closes its own connection. The
        // metric lookup must come before the loop below, since a SQL error there is what puts
        // targets into m_failedMetricTargets, and any selected keyed metrics have their key values
        // filled before it returns.
        Map<TargetId, List<MetricNode>> targetMetricNodes = getTargetMetricNodes(newTargets, selectedMetricIds);
        Map<TargetId, List<MetricNode>> targetMemberNodes = getTargetMemberNodes(newTargets, selectedMetricIds);
        Map<TargetId, List<MetricNode>> targetComponentNodes = getTargetComponentNodes(newTargets, selectedMetricIds);
        for (TargetId target : newTargets) {
            List<MetricNode> rootNodes = new ArrayList<MetricNode>();
            // The root list goes into the result and, just below, the cache before it is filled;
            // the adds further down reach both through the shared reference.
            results.put(target, rootNodes);
            // Set.remove returns true only if the metric lookup just flagged this target, and it
            // clears the flag, so a tree built without metrics is returned but not cached and the
            // next call queries again. Example: targets A and B, the metric query throws, both are
            // flagged, both trees come back holding only members and components, neither is
            // cached, and the set is empty again afterwards.
            if (!m_failedMetricTargets.remove(target)) {
                m_cachedTargetTrees.put(target, rootNodes);
            }

            List<MetricNode> metricNodes = targetMetricNodes.get(target);
            List<MetricNode> memberNodes = targetMemberNodes.get(target);
            List<MetricNode> componentNodes = targetComponentNodes.get(target);

            // componentNodes is never null, as getTargetComponentNodes pre-fills an empty list for
            // every target it is given. Appending changes the metric list itself, which
            // getTargetMetricNodes builds fresh on each call, so component nodes end up after the
            // metrics and their groups.
            if (!componentNodes.isEmpty()) {
                // Add component nodes to the end.
                metricNodes.addAll(componentNodes);
            }

            // With at most one kind of node present, no folders are made and the root holds
            // metrics, then components, then members. Example: 3 metric nodes and 0 members give a
            // root of those 3 nodes; 3 metric nodes and 2 members give a root of two folders,
            // Metrics holding 3 and Members holding 2.
            if (metricNodes.isEmpty() || memberNodes.isEmpty()) {
                rootNodes.addAll(metricNodes);
                rootNodes.addAll(memberNodes);
            }
            else {
                // The Metrics folder claims any metric ID whose target type and name equal this
                // folder's target, whatever the metric or depth; parseMetricId supplies those two
                // parts. The anonymous class captures the loop variable target, so each folder
                // answers for its own target.
                DefaultMetricNode metricsNode = new DefaultMetricNode(s_msg.getClientMessage("METRICS"), true, null) {
                    @Override
                    protected boolean containsMetric(String metricId, int depth)
                    {
                        MetricId metricIdObj = MetricId.parseMetricId(metricId);
                        if (target.getTargetType().equals(metricIdObj.getTargetType())
                                && target.getTargetName().equals(metricIdObj.getTarget())) {
                            return true;
                        }
                        return false;
                    }
                };
                rootNodes.add(metricsNode);
                metricsNode.setChildren(metricNodes);

                // The Members folder refuses IDs of the target's own metrics first, so such an ID
                // is never attributed to it, and otherwise asks searchTargetNodesForMetric to look
                // through its member target children.
                DefaultMetricNode membersNode = new DefaultMetricNode(s_msg.getClientMessage("MEMBERS"), true, null) {
                    @Override
                    protected boolean containsMetric(String metricId, int depth)
                    {
                        MetricId metricIdObj = MetricId.parseMetricId(metricId);
                        if (target.getTargetType().equals(metricIdObj.getTargetType())
                                && target.getTargetName().equals(metricIdObj.getTarget())) {
                            /* The metric belongs to the target itself, not to a member. */
                            return false;
                        }
                        return MetricPaletteServiceUtil.searchTargetNodesForMetric(getChildren(), metricId, depth);
                    }
                };
                rootNodes.add(membersNode);
                membersNode.setChildren(memberNodes);
            }
        }

        // Holds one entry per requested target, cached or newly built; newly built entries whose
        // metric lookup failed are not in the cache.
        return results;
    }

    /**
     * Gets the metrics for a single target, specified as a target name/type pair.
     * 
     * @deprecated Now uses batch query to retrieve target metrics
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected List<MetricNode> getMetrics(TargetId target, Set<String> selectedMetricIds)
    {
        /* API no longer supported */
        return Collections.emptyList();
    }

    /**
     * Batch method for getting the metric nodes for each specified target. Each target is specified using a
     * {@link TargetId} which contains the target name and type.
     * 
     * @return Map from specified targets to tree nodes at a depth of 1, including target type metric groups,
     *         one-occurrence metrics, and multiple-occurrence metric nodes.
     */
    protected Map<TargetId, List<MetricNode>> getTargetMetricNodes(Set<TargetId> targets, Set<String> selectedMetricIds)
    {
        // Returns an immutable empty map for empty input; getTargetSubTrees never reaches this, as
        // it only calls with a non-empty set.
        if (targets.isEmpty()) {
            return Collections.emptyMap();
        }

        // Every requested target gets an empty node list and group map before the query, so a
        // target with no rows, or every target after a SQL error, still maps to an empty list, and
        // getTargetSubTrees can use the lists without null checks.
        Map<TargetId, List<MetricNode>> targetMetricNodes = new HashMap<TargetId, List<MetricNode>>();
        Map<TargetId, Map<String, DefaultMetricNode>> targetGroupNodes = new HashMap<TargetId, Map<String, DefaultMetricNode>>();
        for (TargetId target : targets) {
            targetMetricNodes.put(target, new ArrayList<MetricNode>());
            targetGroupNodes.put(target, new HashMap<String, DefaultMetricNode>());
        }

        // Reduce the selected metric IDs to their target and metric.
        Set<MetricId> selectedMetrics = new HashSet<MetricId>();
        // A null selection is treated like an empty one, and no metric is queried eagerly.
        if (selectedMetricIds != null) {
            for (String metricIdstr : selectedMetricIds) {
                MetricId metricId = MetricId.parseMetricId(metricIdstr);
                // Keeping only type, target and metric means a selected ID that names a column or
                // key values counts as selecting the whole metric; for example an ID for one
                // column of one key reduces to the same three parts as the metric node's ID
                // checked below.
                selectedMetrics.add(new MetricId(metricId.getTargetType(), metricId.getTarget(), metricId.getMetric(),
                        null,
                        null));
            }
        }

        // Selected keyed metrics are collected here while the cursor is read and passed to
        // batchQuery only after this method's connection is closed.
        List<MetricNode> metricsToQuery = new ArrayList<MetricNode>();

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        try {
            // The connection comes from the current execution context; the finally block closes it
            // together with the statement and cursor, whether or not the query succeeded.
            conn = EMExecutionContext.getExecutionContext().getConnection();

            // Parameter 1 is the function's return value, registered as a REF CURSOR; parameter 2
            // is the collection of targets bound below.
            stmt = (OracleCallableStatement) conn.prepareCall(GET_TARGET_METRICS_QUERY);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);

            // Convert list of targets to Oracle types.
            Object[] structs = new Object[targets.size()];
            int i = 0;
            for (TargetId target : targets) {
                Object[] arr = { target.getTargetName(), target.getTargetType() };
                // The struct attributes are name then type, while TargetId's constructor takes
                // type then name; each order must stay as it is. The index i is reused later as
                // the cursor column counter.
                structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", arr);
            }
            // Binds all targets at once as a MGMT_TARGET_ARRAY, so one round trip serves the whole
            // batch.
            JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);
            stmt.execute();

            // Columns are read by position, so the order of the getString and getInt calls below
            // must match the function's cursor columns exactly; adding or removing one read shifts
            // every later value.
            result = (ResultSet) stmt.getCursor(1);
            // The cursor has one row per metric column, so a metric with four columns arrives in
            // four rows; this map, keyed by type, target and metric, lets the first row create the
            // node and the other three only add column nodes.
            Map<MetricId, DefaultMetricNode> metricNodeMap = new HashMap<MetricId, DefaultMetricNode>();
            while (result.next()) {
                i = 1;
                String targetName = result.getString(i++);
                String targetType = result.getString(i++);
                String targetGuid = result.getString(i++);
                // Numeric metric ID, separate from the metric name; it is stored on keyed metric
                // nodes and later bound, with the target GUID, into the key-values query in
                // batchQuery.
                int metricId = result.getInt(i++);
                String metric = result.getString(i++);
                String column = result.getString(i++);
                String metricLabel = result.getString(i++);
                String metricLabelNlsId = result.getString(i++);
                String columnLabel = result.getString(i++);
                String columnLabelNlsId = result.getString(i++);
                int numKeys = result.getInt(i++);
                String keyNames = result.getString(i++);
                // Only the value 1 means transposed; any other value, and SQL NULL, which getInt
                // returns as 0, means not transposed.
                boolean transposed = result.getInt(i++) == 1;
                // A non-null URL marks the metric realtime below, which makes batchQuery ask the
                // Agent at this URL for key values instead of the repository.
                String emdUrl = result.getString(i++);
                String group = result.getString(i++);
                String groupNlsId = result.getString(i++);

                // The key leaves out column and key values, so all rows of one metric on one
                // target find the same node.
                MetricId metricIdObj = new MetricId(targetType, targetName, metric, null, null);
                DefaultMetricNode metricNode = metricNodeMap.get(metricIdObj);
                if (metricNode == null) {
                    // First occurrence of this metric. Create the metric node.

                    metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);

                    metricNode = MetricPaletteServiceUtil.createMetricNode(targetType, targetName, metric, metricLabel,
                            null);
                    metricNodeMap.put(metricIdObj, metricNode);

                    // The lookup finds the pre-filled list only when the cursor's name and type
                    // equal those of a requested target.
                    TargetId target = new TargetId(targetType, targetName);
                    List<MetricNode> metricNodes = targetMetricNodes.get(target);

                    // A group node is created at the first metric of that group for this target
                    // and added to the target's list at that moment, so it sits among the
                    // ungrouped metrics; later metrics of the group only join its children.
                    if (group != null) {
                        Map<String, DefaultMetricNode> groupNodes = targetGroupNodes.get(target);
                        DefaultMetricNode groupNode = groupNodes.get(group);

                        if (groupNode == null) {
                            // First occurrence of this group for this target. Create the group node.
                            String groupLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, group, groupNlsId);

                            groupNode = new DefaultMetricNode(groupLabel, true, null);
                            groupNodes.put(group, groupNode);
                            metricNodes.add(groupNode);
                        }

                        // Add the metric under its group.
                        groupNode.getChildren().add(metricNode);
                    }
                    else {
                        // Metric is at top level, directly under target.
                        metricNodes.add(metricNode);
                    }

                    // numKeys decides the shape: 0 gives metric then columns; 2, for example,
                    // gives metric, then one key node per key-value row, then the columns copied
                    // from the prototypes.
                    if (numKeys == 0) {
                        // Single occurrence metric. Columns are added directly as children.
                        metricNode.setChildren(new ArrayList<MetricNode>());
                    }
                    else {
                        // Multiple occurrence metric. This metric node may possess children, but we don't have the
                        // knowledge of them yet.
                        metricNode.setBucketable(true);
                        // These properties are what batchQuery reads: numKeys marks a metric node,
                        // realtime and emdUrl choose Agent or repository, targetGuid and metricId
                        // build the repository request, keyNames names the Agent row values, and
                        // transposed picks the tree layout.
                        metricNode.setProperty("numKeys", numKeys);
                        metricNode.setProperty("targetGuid", targetGuid);
                        metricNode.setProperty("metricId", metricId);
                        metricNode.setProperty("keyNames", keyNames);
                        metricNode.setProperty("transposed", transposed);
                        metricNode.setProperty("realtime", emdUrl != null);
                        metricNode.setProperty("emdUrl", emdUrl);
                        // Column nodes for this metric collect here, from this row and later ones,
                        // and batchQuery hands the list to each key node it creates.
                        metricNode.setPrototypeDescendants(new ArrayList<MetricNode>());

                        // A selected metric is queried before this method returns; other keyed
                        // metrics wait until their children are first requested.
                        if (selectedMetrics.contains(metricNode.getMetricIdObj())) {
                            // Defer batch query for selected metrics until all rows from result cursor processed.
                            metricsToQuery.add(metricNode);
                        }
                        else {
                            metricNode.setChildQuery(new DefaultMetricNode.ChildQuery()
                            {
                                @Override
                                public void queryChildren(DefaultMetricNode metricNode)
                                {
                                    // The child query sends just this node to batchQuery, which
                                    // treats it as a keyed metric because numKeys is set.
                                    List<MetricNode> nodeList = Arrays.asList(new MetricNode[] { metricNode });
                                    batchQuery(nodeList);
                                }
                            }, true);
                        }
                    }
                }

                // Runs for every row, the first one for a metric included, so each row adds
                // exactly one column node.
                columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);
                DefaultMetricNode columnNode = MetricPaletteServiceUtil.createColumnNode(targetType, targetName, metric,
                        column, null, columnLabel, null, null, null, null, null);
                // numKeys is set only on keyed metrics, so this check tells the two shapes apart:
                // single-occurrence columns go straight under the metric, keyed ones become
                // prototypes.
                if (metricNode.getProperty("numKeys") == null) {
                    metricNode.getChildren().add(columnNode);
                }
                else {
                    metricNode.getPrototypeDescendants().add(columnNode);
                }
            }
        }
        catch (SQLException e) {
            // Every requested target is flagged, including those whose rows were already read, so
            // getTargetSubTrees returns them but does not cache them; nodes built before the error
            // are still returned.
            m_failedMetricTargets.addAll(targets);
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query the repository for the target metric listing", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }

        // Sorting runs after the connection is closed and also after a failure; it orders each
        // target's top-level list of metrics and group nodes.
        for (List<MetricNode> metricNodes : targetMetricNodes.values()) {
            MetricPaletteServiceUtil.sort(metricNodes);
        }

        // Runs after the connection is released, so batchQuery opens its own connection for the
        // key query.
        if (!metricsToQuery.isEmpty()) {
            batchQuery(metricsToQuery);
        }

        return targetMetricNodes;
    }

    /**
     * Batch method for getting the metric nodes for each specified target component.
     * 
     * @return Map from specified target components to tree nodes at a depth of 1, including target type metric groups,
     *         one-occurrence metrics, and multiple-occurrence metric nodes. Keys are {@link MetricId target components}
     *         having no metric name.
     */
    private Map<MetricId, List<MetricNode>> getTargetComponentMetricNodes(Set<MetricId> targetComponents)
    {
        // Empty input yields an immutable empty map; batchQuery calls this only with a non-empty
        // key set.
        if (targetComponents.isEmpty()) {
            return Collections.emptyMap();
        }

        // Keys are component MetricIds without a metric; a row matches a requested component only
        // when the key rebuilt from the row is equal to it.
        Map<MetricId, List<MetricNode>> targetComponentMetricNodes = new HashMap<MetricId, List<MetricNode>>();
        Map<MetricId, Map<String, DefaultMetricNode>> targetComponentGroupNodes = new HashMap<MetricId, Map<String, DefaultMetricNode>>();
        for (MetricId targetComponent : targetComponents) {
            targetComponentMetricNodes.put(targetComponent, new ArrayList<MetricNode>());
            targetComponentGroupNodes.put(targetComponent, new HashMap<String, DefaultMetricNode>());
        }

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_TARGET_COMPONENT_METRICS_QUERY);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);

            // Convert list of target components to Oracle types.
            Object[] structs = new Object[targetComponents.size()];
            int i = 0;
            for (MetricId targetComponent : targetComponents) {
                // Attribute order for METRIC_PALETTE_TARGET_COMP is component name, component
                // type, target name, target type.
                Object[] arr = { targetComponent.getTargetComponent(), targetComponent.getTargetComponentType(),
                        targetComponent.getTarget(), targetComponent.getTargetType() };
                structs[i++] = JDBCUtil.getStruct(conn, "METRIC_PALETTE_TARGET_COMP", arr);
            }
            JDBCUtil.setArray(conn, stmt, 2, "METRIC_PALETTE_TARGET_COMP_TBL", structs);
            stmt.execute();

            // Same positional reading as the target listing, but with component name and type
            // first and no GUID, key count or agent columns.
            result = (ResultSet) stmt.getCursor(1);
            Map<MetricId, DefaultMetricNode> metricNodeMap = new HashMap<MetricId, DefaultMetricNode>();
            while (result.next()) {
                i = 1;
                String targetComponentName = result.getString(i++);
                String targetComponentType = result.getString(i++);
                String targetName = result.getString(i++);
                String targetType = result.getString(i++);
                String metric = result.getString(i++);
                String column = result.getString(i++);
                String metricLabel = result.getString(i++);
                String metricLabelNlsId = result.getString(i++);
                String columnLabel = result.getString(i++);
                String columnLabelNlsId = result.getString(i++);
                String group = result.getString(i++);
                String groupNlsId = result.getString(i++);

                // Including component type and name in the key keeps the same metric on two
                // components of one target as two separate nodes.
                MetricId metricIdObj = new MetricId(targetType, targetName, targetComponentType, targetComponentName,
                        metric, null, null);
                DefaultMetricNode metricNode = metricNodeMap.get(metricIdObj);
                if (metricNode == null) {
                    metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);

                    metricNode = MetricPaletteServiceUtil.createMetricNode(targetType, targetName, targetComponentType,
                            targetComponentName, metric, metricLabel, null);
                    // Component metrics always get their columns as direct children; no key lookup
                    // or child query is set up for them.
                    metricNode.setChildren(new ArrayList<MetricNode>());
                    metricNodeMap.put(metricIdObj, metricNode);

                    // Rebuilt without the metric so that it equals the requested component key
                    // passed in from batchQuery.
                    MetricId targetComponent = new MetricId(targetType, targetName, targetComponentType,
                            targetComponentName, null, null, null);
                    List<MetricNode> metricNodes = targetComponentMetricNodes.get(targetComponent);

                    if (group != null) {
                        Map<String, DefaultMetricNode> groupNodes = targetComponentGroupNodes.get(targetComponent);
                        DefaultMetricNode groupNode = groupNodes.get(group);

                        if (groupNode == null) {
                            // First occurrence of this group for this target. Create the group node.
                            String groupLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, group, groupNlsId);

                            groupNode = new DefaultMetricNode(groupLabel, true, null);
                            groupNodes.put(group, groupNode);
                            metricNodes.add(groupNode);
                        }

                        // Add the metric under its group.
                        groupNode.getChildren().add(metricNode);
                    }
                    else {
                        // Metric is at top level, directly under target component.
                        metricNodes.add(metricNode);
                    }
                }

                columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);
                DefaultMetricNode columnNode = MetricPaletteServiceUtil.createColumnNode(targetType, targetName,
                        targetComponentType, targetComponentName, metric, column, null, columnLabel, null, null, null,
                        null, null);
                metricNode.getChildren().add(columnNode);
            }
        }
        catch (SQLException e) {
            // No failure is recorded here, so batchQuery gives each requested component whatever
            // list was built, possibly empty.
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query the repository for the target component metric listing", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }

        for (List<MetricNode> metricNodes : targetComponentMetricNodes.values()) {
            MetricPaletteServiceUtil.sort(metricNodes);
        }

        return targetComponentMetricNodes;
    }

    /**
     * Batch method for getting the metric nodes for each specified target type.
     * 
     * @return Map from specified target types to tree nodes at a depth of 1, including target type metric groups,
     *         one-occurrence metrics, and multiple-occurrence metric nodes.
     */
    @Override
    public Map<String, List<MetricNode>> getTargetTypeMetricNodes(Set<String> targetTypes,
            Set<String> selectedMetricIds)
    {
        // Same row-to-tree build as getTargetMetricNodes, but keyed by target type with a null
        // target name, and without key lookups, caching or failure tracking.
        if (targetTypes.isEmpty()) {
            return Collections.emptyMap();
        }

        // Pre-filled per type so types with no rows still map to an empty list.
        Map<String, List<MetricNode>> targetTypeMetricNodes = new HashMap<String, List<MetricNode>>();
        Map<String, Map<String, DefaultMetricNode>> targetTypeGroupNodes = new HashMap<String, Map<String, DefaultMetricNode>>();
        for (String targetType : targetTypes) {
            targetTypeMetricNodes.put(targetType, new ArrayList<MetricNode>());
            targetTypeGroupNodes.put(targetType, new HashMap<String, DefaultMetricNode>());
        }

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_TARGET_TYPE_METRICS_QUERY);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);

            // Convert list of target types to Oracle types.
            Object[] objs = new Object[targetTypes.size()];
            int i = 0;
            for (String targetType : targetTypes) {
                objs[i++] = targetType;
            }
            // Types are bound as a plain string collection, not as structs.
            JDBCUtil.setArray(conn, stmt, 2, "MGMT_SHORT_STRING_TABLE", objs);
            stmt.execute();

            result = (ResultSet) stmt.getCursor(1);
            Map<MetricId, DefaultMetricNode> metricNodeMap = new HashMap<MetricId, DefaultMetricNode>();
            while (result.next()) {
                i = 1;
                String targetType = result.getString(i++);
                @SuppressWarnings("unused")
                // cannot remove, preserve order
                int metricId = result.getInt(i++);
                String metric = result.getString(i++);
                String column = result.getString(i++);
                String metricLabel = result.getString(i++);
                String metricLabelNlsId = result.getString(i++);
                String columnLabel = result.getString(i++);
                String columnLabelNlsId = result.getString(i++);
                String group = result.getString(i++);
                String groupNlsId = result.getString(i++);

                // The null target name makes node IDs type-level, not tied to any target instance.
                MetricId metricIdObj = new MetricId(targetType, null, metric, null, null);
                DefaultMetricNode metricNode = metricNodeMap.get(metricIdObj);
                if (metricNode == null) {
                    metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);

                    metricNode = MetricPaletteServiceUtil.createMetricNode(targetType, null, metric, metricLabel, null);
                    metricNodeMap.put(metricIdObj, metricNode);

                    List<MetricNode> metricNodes = targetTypeMetricNodes.get(targetType);

                    if (group != null) {
                        Map<String, DefaultMetricNode> groupNodes = targetTypeGroupNodes.get(targetType);
                        DefaultMetricNode groupNode = groupNodes.get(group);

                        if (groupNode == null) {
                            // First occurrence of this group for this target type. Create the group node.
                            String groupLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, group, groupNlsId);

                            groupNode = new DefaultMetricNode(groupLabel, true, null);
                            groupNodes.put(group, groupNode);
                            metricNodes.add(groupNode);
                        }

                        // Add the metric under its group.
                        groupNode.getChildren().add(metricNode);
                    }
                    else {
                        // Metric is at top level, directly under target type.
                        metricNodes.add(metricNode);
                    }

                    // Every type metric takes its columns as direct children, however many keys
                    // the metric has.
                    metricNode.setChildren(new ArrayList<MetricNode>());
                }

                columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);
                DefaultMetricNode columnNode = MetricPaletteServiceUtil.createColumnNode(targetType, null, metric,
                        column, null, columnLabel, null, null, null, null, null);
                metricNode.getChildren().add(columnNode);
            }
        }
        catch (SQLException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query the repository for the target type metric listing", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }

        for (List<MetricNode> metricNodes : targetTypeMetricNodes.values()) {
            MetricPaletteServiceUtil.sort(metricNodes);
        }

        return targetTypeMetricNodes;
    }

    /**
     * Gets the member targets for a single target.
     * 
     * @deprecated Now uses batch query to retrieve targets and their members
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    protected List<MetricNode> getMembers(TargetId target, Set<String> selectedMetricIds)
    {
        /* API no longer supported */
        return Collections.emptyList();
    }

    /**
     * Batch query method for target members.
     * 
     * @return Map from specified targets to member target nodes, each specified by a {@link MetricNode}.
     */
    protected Map<TargetId, List<MetricNode>> getTargetMemberNodes(Set<TargetId> targets, Set<String> selectedMetricIds)
    {
        // Returns an immutable empty map for empty input; getTargetSubTrees only calls with a
        // non-empty set.
        if (targets.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<TargetId, List<MetricNode>> targetMemberNodes = new HashMap<TargetId, List<MetricNode>>();

        // Separate targets into those with cached members and those without.
        Set<TargetId> newTargets = new HashSet<TargetId>();
        // Only targets without a cached list are queried; the others get a copy of their cached
        // list.
        for (TargetId target : targets) {
            List<MetricNode> cachedMemberNodes = m_cachedMemberNodes.get(target);
            if (cachedMemberNodes == null) {
                newTargets.add(target);
                List<MetricNode> nodes = new ArrayList<MetricNode>();
                targetMemberNodes.put(target, nodes);
            }
            else {
                // The copy keeps the cache intact when getTargetSubTrees places the list under a
                // root or folder and when callers change it; the member node objects themselves
                // are shared.
                targetMemberNodes.put(target, new ArrayList<MetricNode>(cachedMemberNodes));
            }
        }
        // When all members are cached, no page context is read and no connection is opened.
        if (newTargets.isEmpty()) {
            return targetMemberNodes;
        }

        // If the current context target is a member, do not include it.

        String contextTargetName = null;
        String contextTargetType = null;
        // Without a current context or page context both names stay null; equals(null) is false,
        // so no member is skipped.
        EMContext emContext = EMContext.getCurrentEMContext();
        if (emContext != null) {
            ContextObject pageContext = emContext.getPageContext();
            if (pageContext != null) {
                contextTargetName = pageContext.getName();
                contextTargetType = pageContext.getType();
            }
        }

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_TARGET_MEMBERS_QUERY);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);

            // Convert list of targets to Oracle types.
            int i;
            // Built from newTargets only, so cached targets are not sent again.
            Object[] structs = new Object[newTargets.size()];
            i = 0;
            for (TargetId target : newTargets) {
                Object[] arr = { target.getTargetName(), target.getTargetType() };
                structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", arr);
            }
            JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);
            stmt.execute();

            result = (ResultSet) stmt.getCursor(1);
            // One row per member of a requested target; a target can appear in many rows.
            while (result.next()) {
                i = 1;
                String targetName = result.getString(i++);
                String targetType = result.getString(i++);
                String memberName = result.getString(i++);
                String memberType = result.getString(i++);
                String memberLabel = result.getString(i++);

                // Drops the page's own target from member lists, matched by name and type.
                if (memberName.equals(contextTargetName) && memberType.equals(contextTargetType)) {
                    continue;
                }

                // The list exists, since each target in newTargets got one before the query.
                List<MetricNode> nodes = targetMemberNodes.get(new TargetId(targetType, targetName));
                DefaultMetricNode node = MetricPaletteServiceUtil.createTargetNode(memberType, memberName, memberLabel);
                // Marks the node as created by this service; since equals compares only the class,
                // any instance of this class matches that property.
                node.setProperty("creatingService", this);
                nodes.add(node);
            }
        }
        catch (SQLException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query the repository for member targets", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }

        // Only targets missing from the cache are sorted and stored, as a copy, so later changes
        // to the returned lists do not reach the cache. After a SQL error the newly queried
        // targets are stored with whatever was read, possibly nothing, and this instance does not
        // query them again.
        for (Map.Entry<TargetId, List<MetricNode>> entry : targetMemberNodes.entrySet()) {
            TargetId targetId = entry.getKey();
            List<MetricNode> nodes = entry.getValue();
            if (!m_cachedMemberNodes.containsKey(targetId)) {
                MetricPaletteServiceUtil.sort(nodes);
                m_cachedMemberNodes.put(targetId, new ArrayList<MetricNode>(nodes));
            }
        }
        return targetMemberNodes;
    }

    /**
     * Batch query method for component targets.
     * 
     * @return Map from specified host targets to component target type nodes, each specified by a {@link MetricNode}.
     *         Each type node contains child nodes for the components of that type.
     */
    protected Map<TargetId, List<MetricNode>> getTargetComponentNodes(Set<TargetId> targets,
            Set<String> selectedMetricIds)
    {
        if (targets.isEmpty()) {
            return Collections.emptyMap();
        }

        // Pre-filled so every requested target maps to a list, which getTargetSubTrees relies on.
        Map<TargetId, List<MetricNode>> targetComponentNodes = new HashMap<TargetId, List<MetricNode>>();
        for (TargetId target : targets) {
            targetComponentNodes.put(target, new ArrayList<MetricNode>());
        }

        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_TARGET_COMPONENTS_QUERY);
            stmt.registerOutParameter(1, OracleTypes.CURSOR);

            // Convert list of targets to Oracle types.
            int i;
            Object[] structs = new Object[targets.size()];
            i = 0;
            for (TargetId target : targets) {
                Object[] arr = { target.getTargetName(), target.getTargetType() };
                structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", arr);
            }
            // Same MGMT_TARGET_ARRAY binding as the metric and member lookups.
            JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);
            stmt.execute();

            result = (ResultSet) stmt.getCursor(1);
            // These three variables carry grouping across rows: a new type node starts whenever
            // the target or component type differs from the previous row, so rows must arrive
            // grouped by target and type. Example: rows (H, T1, a), (H, T1, b), (H, T2, c) give
            // two type nodes, T1 holding a and b, T2 holding c.
            TargetId currTarget = null;
            String currComponentType = null;
            List<MetricNode> currComponentNodes = null;
            while (result.next()) {
                i = 1;
                String targetName = result.getString(i++);
                String targetType = result.getString(i++);
                String componentName = result.getString(i++);
                String componentType = result.getString(i++);
                String typeDisplay = result.getString(i++);
                String typeDisplayNlsId = result.getString(i++);

                TargetId target = new TargetId(targetType, targetName);
                // target.equals(null) is false, so the first row always starts a type node.
                if (!target.equals(currTarget) || !componentType.equals(currComponentType)) {
                    // First occurrence of this component type for this host. Create the component type node.
                    typeDisplay = TargetMetricUtil.getLocalizedDisplayLabel(targetType, typeDisplay, typeDisplayNlsId);
                    // The anonymous node below captures these copies.
                    final String targetType2 = targetType, targetName2 = targetName, componentType2 = componentType;
                    // containsMetric matches on target type, target name and component type and
                    // ignores the component name, so a metric ID of any component of that type on
                    // this target belongs to this node.
                    DefaultMetricNode componentTypeNode = new DefaultMetricNode(typeDisplay, true, null) {
                        @Override
                        protected boolean containsMetric(String metricId, int depth)
                        {
                            MetricId metricIdObj = MetricId.parseMetricId(metricId);
                            if (targetType2.equals(metricIdObj.getTargetType())
                                    && targetName2.equals(metricIdObj.getTarget())
                                    && componentType2.equals(metricIdObj.getTargetComponentType())) {
                                return true;
                            }
                            return false;
                        }
                    };

                    List<MetricNode> targetNodes = targetComponentNodes.get(target);
                    targetNodes.add(componentTypeNode);
                    // getChildren returns the node's own list, so later rows of the same group add
                    // to it through currComponentNodes.
                    currComponentNodes = componentTypeNode.getChildren();

                    currTarget = target;
                    currComponentType = componentType;
                }

                DefaultMetricNode componentNode = MetricPaletteServiceUtil.createTargetComponentNode(targetType,
                        targetName, componentType, componentName);
                // Each component node loads its metrics only when first expanded; batchQuery
                // treats a node as a component when its targetComponent property is set.
                componentNode.setChildQuery(new DefaultMetricNode.ChildQuery()
                {
                    @Override
                    public void queryChildren(DefaultMetricNode metricNode)
                    {
                        batchQuery(Arrays.asList(new MetricNode[] { metricNode }));
                    }
                }, true);
                currComponentNodes.add(componentNode);
            }
        }
        catch (SQLException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query the repository for target components", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }

        // Sorts the type nodes of each target; the component nodes inside each type node are not
        // sorted here.
        for (List<MetricNode> nodes : targetComponentNodes.values()) {
            MetricPaletteServiceUtil.sort(nodes);
        }
        return targetComponentNodes;
    }

    /**
     * The result is three blocks in fixed order: repository associations sorted, then custom
     * related targets sorted, then the more-targets node. A SQL error empties only the first
     * block.
     */
    @Override
    public List<MetricNode> getRelatedTargets(TargetId target)
    {
        List<MetricNode> nodes = new ArrayList<MetricNode>();
        // Locale and format pattern are read once before the query and reused for every row.
        Locale locale = NLSUtil.getClientLocale();
        String relatedTargetFormat = s_msg.getClientMessage("RELATED_TARGET_FORMAT");

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            // The query has three union branches: associations where the target is the source,
            // skipping types that extend contains; associations where it is the destination,
            // skipping internal_contains and types extending contains as inverse, labelled with
            // the inverse name; and inverse internal_contains links, kept only when the related
            // target is not itself an internal_contains destination and the pair has no other
            // association. union also drops duplicate rows.
            stmt = conn.prepareStatement(GET_RELATED_TARGETS_QUERY);
            // Six binds, name then type for each of the three branches in turn.
            int i = 1;
            stmt.setString(i++, target.getTargetName());
            stmt.setString(i++, target.getTargetType());
            stmt.setString(i++, target.getTargetName());
            stmt.setString(i++, target.getTargetType());
            stmt.setString(i++, target.getTargetName());
            stmt.setString(i++, target.getTargetType());
            result = stmt.executeQuery();
            while (result.next()) {
                i = 1;
                String targetName = result.getString(i++);
                String targetType = result.getString(i++);
                String targetLabel = result.getString(i++);
                String assocTypeId = result.getString(i++);
                String resourceBundle = result.getString(i++);

                // Both the bundle name and the message key come from the row; the label is
                // resolved in the client locale.
                ResourceBundle bundle = ResourceBundle.getBundle(resourceBundle, locale);
                String assocTypeLabel = bundle.getString(assocTypeId);

                // The pattern gets the association label as argument 0 and the target's display
                // name as argument 1.
                DefaultMetricNode node = MetricPaletteServiceUtil.createTargetNode(targetType, targetName,
                        MessageFormat.format(relatedTargetFormat, assocTypeLabel, targetLabel));
                node.setProperty("creatingService", this);
                nodes.add(node);
            }
        }
        catch (SQLException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query the repository for related targets", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }

        // Sorted before custom targets are appended, so custom nodes stay after all repository
        // ones.
        MetricPaletteServiceUtil.sort(nodes);

        // Add custom targets.
        Set<TargetId> customTargets = MetricPaletteServiceUtil.getCustomRelatedTargets(target.getTargetName(),
                target.getTargetType());

        // Query target names.
        Map<TargetId, String> displayNames = queryTargetDisplayNames(customTargets);
        // Custom targets are built into their own list so their sort does not mix them with the
        // repository nodes.
        List<MetricNode> customTargetNodes = new ArrayList<MetricNode>();
        for (TargetId customTarget : customTargets) {
            // Falls back to the target name when no display name was found, which includes the
            // case where the display-name query failed.
            String targetLabel = displayNames.get(customTarget);
            if (targetLabel == null) {
                targetLabel = customTarget.getTargetName();
            }
            DefaultMetricNode node = MetricPaletteServiceUtil.createCustomTargetNode(customTarget.getTargetType(),
                    customTarget.getTargetName(), targetLabel);
            node.setProperty("creatingService", this);
            customTargetNodes.add(node);
        }
        MetricPaletteServiceUtil.sort(customTargetNodes);
        nodes.addAll(customTargetNodes);

        // Add node allowing the user to select additional targets.
        DefaultMetricNode moreTargetsNode = MetricPaletteServiceUtil.createMoreTargetsNode();
        // Added after both sorts, so it stays at the end.
        nodes.add(moreTargetsNode);

        return nodes;
    }

    /**
     * Queries the repository for the display name of each target given a {@link TargetId}.
     * 
     * @param targets
     *            The set of targets to query for.
     * @return Map from each target to its display name.
     */
    private static Map<TargetId, String> queryTargetDisplayNames(Set<TargetId> targets)
    {
        // Targets not found in mgmt_targets are simply absent from the returned map.
        Map<TargetId, String> displayNames = new HashMap<TargetId, String>();
        // Empty input returns early, since an empty in list would be invalid SQL.
        if (targets.isEmpty()) {
            return displayNames;
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        // One "(?,?)" tuple per target, comma-separated; three targets give "(?,?),(?,?),(?,?)"
        // and need six bind values.
        StringBuilder buf = new StringBuilder(" select target_name, target_type, display_name    from mgmt_targets   where (target_name,target_type) in (");
        for (int i = 0; i < targets.size(); i++) {
            buf.append("(?,?)");
            if (i < targets.size() - 1) {
                buf.append(",");
            }
        }
        buf.append(")");
        String query = buf.toString();

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = conn.prepareStatement(query);
            int n = 1;
            // Binds name then type for each target in iteration order; order across targets does
            // not matter, only that each pair stays together and matches the
            // (target_name,target_type) tuple.
            for (TargetId target : targets) {
                stmt.setString(n++, target.getTargetName());
                stmt.setString(n++, target.getTargetType());
            }
            result = stmt.executeQuery();
            while (result.next()) {
                n = 1;
                String targetName = result.getString(n++);
                String targetType = result.getString(n++);
                String displayName = result.getString(n++);
                // Keyed by a TargetId rebuilt from the row, so getRelatedTargets finds a name only
                // when the row's name and type equal those of the custom target.
                displayNames.put(new TargetId(targetType, targetName), displayName);
            }
        }
        catch (SQLException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Failed to query for target display names", e);
            }
        }
        finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return displayNames;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any two instances of exactly the same class are equal, whatever their caches hold; an
        // instance of a subclass equals only instances of that same subclass.
        return obj != null && getClass().equals(obj.getClass());
    }

    @Override
    public int hashCode()
    {
        // Class-based, matching equals, so all instances of one class share a hash code.
        return getClass().hashCode();
    }

    /**
     * Nodes are grouped by kind and each group is resolved with batched lookups: target nodes
     * through getTargetSubTrees, component nodes through getTargetComponentMetricNodes,
     * repository-keyed metrics through one key query, and realtime metrics through one Agent call
     * per URL. Nodes that are not DefaultMetricNode, or carry none of the checked properties, are
     * left unchanged.
     */
    @Override
    public void batchQuery(List<MetricNode> nodesToQuery)
    {
        Map<TargetId, Set<DefaultMetricNode>> targetNodeMap = new HashMap<TargetId, Set<DefaultMetricNode>>();
        Map<MetricId, Set<DefaultMetricNode>> targetComponentNodeMap = new HashMap<MetricId, Set<DefaultMetricNode>>();
        Map<String, Set<DefaultMetricNode>> reposMetricNodeMap = new HashMap<String, Set<DefaultMetricNode>>();
        Map<String, Set<DefaultMetricNode>> agentMetricNodeMap = new HashMap<String, Set<DefaultMetricNode>>();

        // The checks run in order targetId, targetComponent, numKeys, so a node carrying several
        // properties is handled by the first match only.
        for (MetricNode node : nodesToQuery) {
            if (!(node instanceof DefaultMetricNode)) {
                continue;
            }
            DefaultMetricNode defaultNode = (DefaultMetricNode) node;

            TargetId targetId = (TargetId) defaultNode.getProperty("targetId");
            if (targetId != null) {
                // Target node
                Set<DefaultMetricNode> targetNodes = targetNodeMap.get(targetId);
                // Grouping by target means duplicate nodes for one target cost one lookup and
                // share one tree.
                if (targetNodes == null) {
                    targetNodes = new HashSet<DefaultMetricNode>();
                    targetNodeMap.put(targetId, targetNodes);
                }
                targetNodes.add(defaultNode);
            }
            else if (defaultNode.getProperty("targetComponent") != null) {
                // Target component node
                Set<DefaultMetricNode> targetComponentNodes = targetComponentNodeMap.get(defaultNode.getMetricIdObj());
                if (targetComponentNodes == null) {
                    targetComponentNodes = new HashSet<DefaultMetricNode>();
                    targetComponentNodeMap.put(defaultNode.getMetricIdObj(), targetComponentNodes);
                }
                targetComponentNodes.add(defaultNode);
            }
            else if (defaultNode.getProperty("numKeys") != null) {
                // Metric node
                if ((Boolean) defaultNode.getProperty("realtime")) {
                    // Realtime metric. Query the Agent for key values.
                    String emdUrl = (String) defaultNode.getProperty("emdUrl");
                    // A realtime metric with no URL gets an immutable empty child list and no
                    // query.
                    if (emdUrl == null) {
                        if (s_log.isFinerEnabled()) {
                            s_log.finer("No agent for realtime metric " + defaultNode.getMetricIdObj());
                        }
                        defaultNode.setChildren(Collections.<MetricNode> emptyList());
                    }
                    else {
                        // Nodes are grouped by agent URL so each agent receives a single request.
                        Set<DefaultMetricNode> agentNodes = agentMetricNodeMap.get(emdUrl);
                        if (agentNodes == null) {
                            agentNodes = new HashSet<DefaultMetricNode>();
                            agentMetricNodeMap.put(emdUrl, agentNodes);
                        }
                        agentNodes.add(defaultNode);
                    }
                }
                else {
                    // Non-realtime metric. Query repository for key values.
                    String metricKey = defaultNode.getProperty("targetGuid") + ","
                            + defaultNode.getMetricIdObj().getMetric();
                    // The key joins target GUID and metric name with a comma; GUID G and metric M
                    // give "G,M", and cursor rows rebuild the same string to find their nodes.
                    Set<DefaultMetricNode> reposNodes = reposMetricNodeMap.get(metricKey);
                    if (reposNodes == null) {
                        reposNodes = new HashSet<DefaultMetricNode>();
                        reposMetricNodeMap.put(metricKey, reposNodes);
                    }
                    reposNodes.add(defaultNode);
                }
            }
        }

        if (!targetNodeMap.isEmpty()) {
            // Re-enters getTargetSubTrees, which serves cached targets from the cache and builds
            // the rest; all nodes for one target receive the same list object.
            Map<TargetId, List<MetricNode>> targetTrees = getTargetSubTrees(targetNodeMap.keySet());
            for (Map.Entry<TargetId, Set<DefaultMetricNode>> entry : targetNodeMap.entrySet()) {
                TargetId targetId = entry.getKey();
                Set<DefaultMetricNode> targetNodes = entry.getValue();
                List<MetricNode> targetTree = targetTrees.get(targetId);
                if (targetTree == null) {
                    targetTree = Collections.emptyList();
                }
                for (DefaultMetricNode targetNode : targetNodes) {
                    targetNode.setChildren(targetTree);
                }
            }
        }

        if (!targetComponentNodeMap.isEmpty()) {
            // Keys are the nodes' own MetricIds, the component keys getTargetComponentMetricNodes
            // matches rows against.
            Map<MetricId, List<MetricNode>> targetComponentMetricNodes = getTargetComponentMetricNodes(targetComponentNodeMap.keySet());
            for (Map.Entry<MetricId, Set<DefaultMetricNode>> entry : targetComponentNodeMap.entrySet()) {
                MetricId targetComponent = entry.getKey();
                Set<DefaultMetricNode> targetComponentNodes = entry.getValue();
                List<MetricNode> metricNodes = targetComponentMetricNodes.get(targetComponent);
                if (metricNodes == null) {
                    metricNodes = Collections.emptyList();
                }
                for (DefaultMetricNode targetComponentNode : targetComponentNodes) {
                    targetComponentNode.setChildren(metricNodes);
                }
            }
        }

        if (!reposMetricNodeMap.isEmpty()) {
            for (Set<DefaultMetricNode> nodes : reposMetricNodeMap.values()) {
                for (DefaultMetricNode node : nodes) {
                    // Children are reset to fresh empty lists before the query, so a failure
                    // leaves empty children and a node queried again does not keep its previous
                    // keys.
                    node.setChildren(new ArrayList<MetricNode>());
                }
            }

            Connection conn = null;
            OracleCallableStatement stmt = null;
            ResultSet result = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();

                stmt = (OracleCallableStatement) conn.prepareCall(GET_METRIC_KEYS_QUERY);
                stmt.registerOutParameter(1, OracleTypes.CURSOR);

                // Convert list of target guid/metricID pairs to Oracle types.
                Object[] structs = new Object[reposMetricNodeMap.size()];
                // One struct per distinct GUID and metric name; GUID and metric ID are read from
                // the first node of each set.
                int i = 0;
                for (Set<DefaultMetricNode> nodes : reposMetricNodeMap.values()) {
                    DefaultMetricNode firstNode = nodes.iterator().next();
                    // METRIC_PALETTE_METRIC_ID attributes are the GUID string then the integer
                    // metric ID.
                    Object[] arr = { (String) firstNode.getProperty("targetGuid"),
                            (Integer) firstNode.getProperty("metricId") };
                    structs[i++] = JDBCUtil.getStruct(conn, "METRIC_PALETTE_METRIC_ID", arr);
                }
                JDBCUtil.setArray(conn, stmt, 2, "METRIC_PALETTE_METRIC_ID_TBL", structs);
                stmt.execute();

                result = (ResultSet) stmt.getCursor(1);

                // Each row holds one set of key values for one requested metric.
                while (result.next()) {
                    i = 1;
                    String targetGuid = result.getString(i++);
                    String metricName = result.getString(i++);
                    int numKeys = result.getInt(i++);
                    String[] keyVals = new String[numKeys];
                    // At most seven values are read and later entries of the array stay null; the
                    // value for index j is at column i + j, where i is 4 after the three reads
                    // above, so numKeys 2 reads columns 4 and 5.
                    for (int j = 0; j < numKeys && j < 7; ++j) {
                        keyVals[j] = result.getString(i + j);
                    }

                    // Rebuilds the key made earlier from the node properties.
                    Set<DefaultMetricNode> nodes = reposMetricNodeMap.get(targetGuid + "," + metricName);
                    if (nodes == null) {
                        if (s_log.isFinerEnabled()) {
                            s_log.finer("Got key values for unexpected metric " + metricName);
                        }
                        continue;
                    }

                    // All prototype descendants are the same among all nodes in this set.
                    DefaultMetricNode firstNode = nodes.iterator().next();
                    List<MetricNode> columnNodes = firstNode.getPrototypeDescendants();

                    // The transposed layout turns each row into one column node: the first
                    // prototype column is copied with all key values and labelled with the first
                    // one. Example with numKeys 2: rows (m1, a), (m2, a), (m1, b) give key nodes a
                    // and b, a holding m1 and m2, b holding m1.
                    if ((Boolean) firstNode.getProperty("transposed")) {
                        // Use first key value as user-defined metric name, so that rest of the keys can be treated as
                        // normal keys.
                        String userMetricName = keyVals[0];
                        // Only the first prototype column is used in this layout; other prototypes
                        // do not appear.
                        DefaultMetricNode dataColumnNode = (DefaultMetricNode) columnNodes.get(0);
                        DefaultMetricNode transposedColumnNode = MetricPaletteServiceUtil.createColumnNode(
                                dataColumnNode.getMetricIdObj().getTargetType(),
                                dataColumnNode.getMetricIdObj().getTarget(), dataColumnNode.getMetricIdObj().getMetric(),
                                dataColumnNode.getMetricIdObj().getMetricColumn(), keyVals, userMetricName,
                                dataColumnNode.getUnit(), dataColumnNode.getUnitDisplay(), null,
                                dataColumnNode.getCategory(), dataColumnNode.getCategoryDisplay());
                        if (numKeys > 1) {
                            // It's a transposed column with multiple keys. Find the corresponding key node, creating a
                            // new one if necessary.
                            DefaultMetricNode keyNode = null;
                            // A view of the key values after the first; numKeys 3 gives indices 1
                            // and 2.
                            List<String> transposedKeyVals = Arrays.asList(keyVals)
                                    .subList(1, numKeys);
                            // Linear scan of the key nodes made so far for this metric, comparing
                            // the stored lists element by element; key nodes are found only
                            // through the first node's children.
                            for (MetricNode existingKeyNode : firstNode.getChildren()) {
                                @SuppressWarnings("unchecked")
                                List<String> existingKeyVals = (List<String>) ((DefaultMetricNode) existingKeyNode)
                                        .getProperty("transposedKeyVals");
                                if (transposedKeyVals.equals(existingKeyVals)) {
                                    keyNode = (DefaultMetricNode) existingKeyNode;
                                    break;
                                }
                            }
                            if (keyNode == null) {
                                String[] transposedKeyValsArr = transposedKeyVals.toArray(new String[numKeys - 1]);
                                keyNode = MetricPaletteServiceUtil.createKeyNode(firstNode.getMetricIdObj()
                                        .getTargetType(), firstNode.getMetricIdObj()
                                        .getTarget(), firstNode.getMetricIdObj()
                                        .getMetric(), keyVals,
                                        MetricPaletteServiceUtil.getKeyLabel(transposedKeyValsArr));
                                // Sorted by the remaining key values, which also form its label.
                                keyNode.setSortKey(transposedKeyValsArr);
                                keyNode.setProperty("transposedKeyVals", transposedKeyVals);
                                // One key node instance is shared by every metric node in the set,
                                // so the column added below shows under all of them.
                                for (DefaultMetricNode node : nodes) {
                                    node.getChildren().add(keyNode);
                                }
                            }
                            keyNode.getChildren().add(transposedColumnNode);
                        }
                        else {
                            // Just one key, add column directly to each metric node.
                            for (DefaultMetricNode node : nodes) {
                                // Likewise one column node instance is shared by every metric node
                                // in the set.
                                node.getChildren().add(transposedColumnNode);
                            }
                        }
                    }
                    else {
                        // Non-transposed key. All columns share the same key node.
                        DefaultMetricNode keyNode = MetricPaletteServiceUtil.createKeyNode(firstNode.getMetricIdObj()
                                .getTargetType(), firstNode.getMetricIdObj()
                                .getTarget(), firstNode.getMetricIdObj()
                                .getMetric(), keyVals);
                        // Each row gives one key node, which takes the whole prototype list as its
                        // columns.
                        keyNode.setPrototypeDescendants(columnNodes);

                        // Add the key node under each metric node.
                        for (DefaultMetricNode node : nodes) {
                            node.getChildren().add(keyNode);
                        }
                    }
                }
            }
            catch (SQLException e) {
                if (s_log.isFineEnabled()) {
                    s_log.fine("Failed to query the repository for metric key values", e);
                }
            }
            finally {
                JDBCUtil.close(conn, stmt, result);
            }

            // Runs after the finally block, so nodes are sorted even after a SQL error.
            for (Set<DefaultMetricNode> nodes : reposMetricNodeMap.values()) {
                for (DefaultMetricNode node : nodes) {
                    MetricPaletteServiceUtil.sort(node.getChildren());
                }
            }
        }

        if (!agentMetricNodeMap.isEmpty()) {
            for (Map.Entry<String, Set<DefaultMetricNode>> agentNodeEntry : agentMetricNodeMap.entrySet()) {
                String emdUrl = agentNodeEntry.getKey();
                Set<DefaultMetricNode> agentNodes = agentNodeEntry.getValue();
                for (DefaultMetricNode node : agentNodes) {
                    // Reset first, so nodes stay with empty children when the client cannot be
                    // created or the call fails.
                    node.setChildren(new ArrayList<MetricNode>());
                }

                // One client per distinct URL.
                EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
                if (emdClient == null) {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("Failed to create a remote EMD client for URL " + emdUrl);
                    }
                    continue;
                }

                // A Set has no index, so the nodes are fixed in a list: query i below and result i
                // from the result set belong to node i.
                List<DefaultMetricNode> orderedNodes = new ArrayList<DefaultMetricNode>(agentNodes);
                Vector<MetricQuery> queries = new Vector<MetricQuery>();
                for (int i = 0; i < orderedNodes.size(); ++i) {
                    DefaultMetricNode metricNode = orderedNodes.get(i);
                    MetricId metricId = metricNode.getMetricIdObj();
                    MetricQuery query = new MetricQuery(metricId.getTargetType(), metricId.getTarget(),
                            metricId.getMetric());
                    queries.add(query);
                }

                MetricResultSet resultSet = null;
                try {
                    // All metrics for this agent go in one request; a CommException leaves
                    // resultSet null and the agent is skipped.
                    resultSet = emdClient.getMetrics(queries, false);
                }
                catch (CommException e) {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("Failed to query the Agent at URL " + emdUrl + " for metric key values", e);
                    }
                }
                if (resultSet == null) {
                    continue;
                }

                for (int i = 0; i < orderedNodes.size(); ++i) {
                    DefaultMetricNode metricNode = orderedNodes.get(i);
                    MetricId metricId = metricNode.getMetricIdObj();

                    MetricResult result;
                    try {
                        // An exception for a single result skips only that metric.
                        result = resultSet.getResult(i);
                    }
                    catch (Exception e) {
                        if (s_log.isFineEnabled()) {
                            s_log.fine("Failed to retrieve metric key values for metric " + metricId, e);
                        }
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    Vector<ValueRow> valueRows = result.getValueRows();
                    // A metric with no value rows keeps empty children.
                    if (valueRows == null) {
                        continue;
                    }

                    List<MetricNode> children = metricNode.getChildren();
                    @SuppressWarnings("unchecked")
                    List<MetricNode> columnNodes = metricNode.getPrototypeDescendants();

                    String keyNamesStr = (String) metricNode.getProperty("keyNames");
                    // Key names are separated by semicolons; "a;b" gives two names, and each value
                    // row is read by those names.
                    String[] keyNames = keyNamesStr.split(";");

                    for (ValueRow valueRow : valueRows) {
                        String[] keyVals = new String[keyNames.length];

                        // A row is kept if at least one key value is present; absent ones stay
                        // null in the key node.
                        boolean allKeysNull = true;

                        for (int j = 0; j < keyVals.length; ++j) {
                            keyVals[j] = valueRow.getValue(keyNames[j]);
                            if (keyVals[j] != null) {
                                allKeysNull = false;
                            }
                        }

                        // If all keys are null, discard row.
                        if (allKeysNull) {
                            continue;
                        }

                        // Each kept row adds one key node; rows with equal key values each add
                        // their own node.
                        DefaultMetricNode keyNode = MetricPaletteServiceUtil.createKeyNode(metricId.getTargetType(),
                                metricId.getTarget(), metricId.getMetric(), keyVals);
                        children.add(keyNode);
                        // All key nodes of a metric share the same prototype column list.
                        keyNode.setPrototypeDescendants(columnNodes);
                    }

                    // Sorted once after all rows for this metric are added.
                    MetricPaletteServiceUtil.sort(children);
                }
            }
        }
    }

    /**
     * For a non-null search value, records false for each keyed metric node in the caller's map;
     * nodes of other kinds, or not DefaultMetricNode, get no entry.
     */
    @Override
    public void batchFilter(List<MetricNode> metricNodes,
            String searchValue,
            String categoryName,
            Map<MetricNode, Boolean> results)
    {
        // A null search value leaves results unchanged.
        if (searchValue == null) {
            // Do nothing.
            return;
        }
        for (MetricNode node : metricNodes) {
            if (!(node instanceof DefaultMetricNode)) {
                continue;
            }
            DefaultMetricNode defaultNode = (DefaultMetricNode) node;
            // The numKeys property is set only on keyed metrics built by getTargetMetricNodes.
            if (defaultNode.getProperty("numKeys") == null) {
                // Cannot filter on this node. Leave it out of the results.
                continue;
            }
            // Return false to indicate that we are not aware of any children matching the search string.
            results.put(defaultNode, Boolean.FALSE);
        }
    }
}
