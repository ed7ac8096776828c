/*
 * Builds metric palette trees for a set of targets by asking the EM Agent for each target's
 * metadata. Metrics that pass the type, usage and transposition filters become nodes whose
 * children are their displayable columns, and they are nested under functional group nodes when
 * the metric belongs to one. For metrics that have key columns, each column node gets an
 * AgentMultiRowMetricModel; that model keeps the agent URL and key column layout, and its init()
 * runs a live metric query to list one row per key combination. getRows() stays null until init()
 * has run.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CategoryValue;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricCategory;
import oracle.sysman.emSDK.emd.dtd.MetricClass;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * A target model base implementation that uses the EM Agent to load the metric palette metric data.
 * The subclass is responsible for loading all other data, e.g., the target members.
 */
@Deprecated
@DeprecatedSince("13.1")
public class AgentMetricPaletteTargetModel extends RepolessMetricPaletteTargetModel
{
    /**
     * The logger.
     */
    private static final Logger s_log = Logger.getLogger(AgentMetricPaletteTargetModel.class);

    /**
     * The metric class name for functional groups.
     */
    private static final String GROUP_CLASS = "FunctionalGroup";

    /**
     * Processes targets one at a time and adds each target's list to the shared result map before
     * filling it. If any target has no agent client or its metadata cannot be read, the whole call
     * returns null instead of a partial map, so entries already built for earlier targets are
     * dropped.
     */
    @Override
    public Map<TargetId, List<MetricPaletteNode>> getTargetMetricNodes(Set<TargetId> targets)
    {
        Map<TargetId, List<MetricPaletteNode>> results = new HashMap<TargetId, List<MetricPaletteNode>>();

        // The bundle is loaded once in the client locale; its combine format is used later to
        // build the header for multi-row models from the metric and column labels.
        ResourceBundle bundle = ResourceBundle.getBundle(MetricPaletteMsg.class.getName(), NLSUtil.getClientLocale());
        String combineLabelsFormat = bundle.getString("COMBINE_LABELS_FORMAT");

        for (TargetId target : targets)
        {
            List<MetricPaletteNode> metricNodes = new ArrayList<MetricPaletteNode>();
            // Putting the list in first means a target whose metrics are all filtered out still
            // maps to an empty list.
            results.put(target, metricNodes);

            String targetName = target.getTargetName();
            String targetType = target.getTargetType();

            // A new remote client is created for each target, and its URL is kept below so each
            // multi-row model can create its own client later.
            EMDClient emdClient = EMDClient.createRemoteEMDClient(targetName, targetType);
            if (emdClient == null)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to create a remote EMD client for target " + targetName + ", target type " + targetType);
                }

                return null;
            }

            TargetMetadata metadata;
            try
            {
                // Get the target metadata
                metadata = emdClient.getTargetMetadata(targetType, targetName);
            }
            catch (NoSuchTargetException e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to get target metadata for target " + targetName + ", target type " + targetType, e);
                }

                return null;
            }
            catch (CommException e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to get target metadata for target " + targetName + ", target type " + targetType, e);
                }

                return null;
            }

            // Map the functional group names to their localized display labels.
            Map<String, String> groupNameToDisplay = new HashMap<String, String>();
            // Only categories of the functional group class are mapped. Null class or category
            // vectors are skipped, and a later category with the same name replaces the earlier
            // label.
            Vector<MetricClass> metricClasses = metadata.getMetricClass();
            if (metricClasses != null)
            {
                for (MetricClass metricClass : metricClasses)
                {
                    if (GROUP_CLASS.equals(metricClass.getName()))
                    {
                        Vector<MetricCategory> categories = metricClass.getMetricCategories();
                        if (categories != null)
                        {
                            for (MetricCategory category : categories)
                            {
                                String name = category.getName();
                                String nlsId = category.getNLSID();

                                // Localize the metric category label.
                                String display = TargetMetricUtil.getLocalizedDisplayLabel(targetType, name, nlsId);

                                groupNameToDisplay.put(name, display);
                            }
                        }
                    }
                }
            }

            // Keyed by the raw group name, so each target gets exactly one group node per group,
            // no matter how many metrics fall into it.
            Map<String, MetricPaletteNode> groupNodes = new HashMap<String, MetricPaletteNode>();

            String emdUrl = emdClient.getEMDUrl();

            Vector<Metric> metrics = metadata.getMetrics();
            for (Metric metric : metrics)
            {
                // Only metrics of type 2
                if (metric.getTypeId() != 2)
                {
                    continue;
                }

                // Only metrics with usage type 0.
                if (metric.getUsageTypeId() != 0)
                {
                    continue;
                }

                // Skip transposed metrics.
                if (metric.isTransposed())
                {
                    continue;
                }

                String metricName = metric.getMetricId();
                String metricLabel = metric.getDisplayLabel();
                String metricLabelNlsId = metric.getLabelNLSID();

                // If a metric has several functional group category values, the last one in the
                // vector wins; with none, the metric stays at the top level.
                String group = null;
                Vector<CategoryValue> metricCategoryValues = metric.getCatValues();
                for (CategoryValue categoryVal : metricCategoryValues)
                {
                    if (GROUP_CLASS.equals(categoryVal.getClassName()))
                    {
                        group = categoryVal.getCatname();
                    }
                }

                metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);

                // Create a metric node.
                MetricPaletteNode metricNode = MetricPaletteUtil.createMetricNode(targetType, targetName, metricName, metricLabel);

                // These three collections are filled in step for the key columns, so position i in
                // keyColNames matches position i in keyColIndices. init() depends on that pairing.
                boolean hasKeys = false;
                List<Integer> keyColIndices = new ArrayList<Integer>();
                List<String> keyColNames = new ArrayList<String>();
                Map<String, String> keyColLabels = new HashMap<String, String>();

                // Add column child nodes for renderable, non-transient columns of type 0; key columns are recorded separately.
                Vector<ColumnDescriptor> columns = metric.getColDescsVector();
                int colIndex = -1;
                for (ColumnDescriptor column : columns)
                {
                    // The index is incremented before the transient check, so it counts every
                    // column, transient ones included. It is the column's position in the metric's
                    // full column list, which init() uses to read from each value row. For
                    // example, with columns [transient T, key K, value V], K is recorded at index
                    // 1.
                    ++colIndex;

                    if (column.isTransient())
                    {
                        continue;
                    }

                    String columnName = column.getName();
                    String columnLabel = column.getDisplayLabel();
                    String columnLabelNlsId = column.getLabelNLSID();

                    columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);

                    // The key test comes before the renderable and type test, so a key column is
                    // recorded even when it would not qualify as a child node, and key columns
                    // never become children.
                    if (column.isKey())
                    {
                        hasKeys = true;
                        keyColIndices.add(colIndex);
                        keyColNames.add(columnName);
                        keyColLabels.put(columnName, columnLabel);
                        continue;
                    }

                    if ((!column.isRenderable()) || column.getTypeId() != 0)
                    {
                        continue;
                    }

                    MetricPaletteNode columnNode = MetricPaletteUtil.createColumnNode(targetType, targetName, metricName, columnName, columnLabel);
                    metricNode.getChildren().add(columnNode);
                }

                // Add the metric node to the result.
                if (!metricNode.getChildren().isEmpty())
                {
                    if (group != null)
                    {
                        MetricPaletteNode groupNode = groupNodes.get(group);
                        // The group node is created when the first metric of that group is seen
                        // and is added to the top-level list at that moment. Its label falls back
                        // to the raw group name when the metadata gave no localized label.
                        if (groupNode == null)
                        {
                            String groupLabel = groupNameToDisplay.get(group);
                            if (groupLabel == null)
                            {
                                groupLabel = group;
                            }

                            groupNode = new MetricPaletteNode(groupLabel, true, null);
                            groupNodes.put(group, groupNode);
                            metricNodes.add(groupNode);
                        }

                        groupNode.getChildren().add(metricNode);
                    }
                    else
                    {
                        metricNodes.add(metricNode);
                    }

                    // Every column child of a keyed metric gets its own model, but all of them
                    // share the same key name, label and index collections built for this metric.
                    if (hasKeys)
                    {
                        for (MetricPaletteNode columnNode : metricNode.getChildren())
                        {
                            // For example, metric label "Disk Activity" and column label "Busy"
                            // are passed to the format as arguments 0 and 1 to produce a single
                            // header string.
                            String header = MessageFormat.format(combineLabelsFormat, metricNode.getLabel(), columnNode.getLabel());
                            // The id carries the column but no key values; the key values are
                            // filled in per row by init().
                            MetricId metricId = new MetricId(targetType, targetName, metricName, columnNode.getMetricId().getMetricColumn(), null);
                            columnNode.setMultiRowModel(new AgentMultiRowMetricModel(metricId, header, keyColNames, keyColLabels, keyColIndices, emdUrl));
                        }
                    }
                }
            }

            // Sort the nodes.
            MetricPaletteUtil.sort(metricNodes);
        }

        return results;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality depends only on the runtime class because the model holds no state, so any two
        // instances of the same class are equal. hashCode below agrees with this.
        return obj != null && getClass().equals(obj.getClass());
    }

    @Override
    public int hashCode()
    {
        return getClass().hashCode();
    }

    /**
     * A multi-row metric model implementation that loads data from a metric query to the EM Agent.
     */
    private static class AgentMultiRowMetricModel implements MultiRowMetricModel
    {
        /**
         * The logger.
         */
        private static final Logger s_log = Logger.getLogger(AgentMultiRowMetricModel.class);

        /**
         * The metric id.
         */
        private MetricId m_metricId;
        /**
         * The metric header.
         */
        private String m_header;
        /**
         * The key column names.
         */
        private List<String> m_columnNames;
        /**
         * The key column labels.
         */
        private Map<String, String> m_columnLabels;
        /**
         * The key column indices.
         */
        private List<Integer> m_keyColIndices;
        /**
         * The EM Agent URL.
         */
        private String m_emdUrl;

        /**
         * The metric rows.
         */
        private List<MetricRow> m_rows;

        /**
         * Create a new model instance.
         * @param metricId The metric id.
         * @param header The metric header.
         * @param columnNames The key column names.
         * @param columnLabels The key column labels.
         * @param keyColIndices The key column indices for fetching data from a metric query.
         * @param emdUrl The EM Agent URL.
         */
        AgentMultiRowMetricModel(MetricId metricId, String header, List<String> columnNames, Map<String, String> columnLabels,
                List<Integer> keyColIndices, String emdUrl)
        {
            // The collections are stored as given, not copied, so they are the instances shared
            // with the other column models of the same metric.
            m_metricId = metricId;
            m_header = header;
            m_columnNames = columnNames;
            m_columnLabels = columnLabels;
            m_keyColIndices = keyColIndices;
            m_emdUrl = emdUrl;
        }

        @Override
        public MetricId getMetricId()
        {
            return m_metricId;
        }

        @Override
        public String getHeader()
        {
            return m_header;
        }

        @Override
        public List<String> getColumnNames()
        {
            return m_columnNames;
        }

        @Override
        public Map<String, String> getColumnLabels()
        {
            return m_columnLabels;
        }

        @Override
        public List<MetricRow> getRows()
        {
            // Returns null until init() has been called; after that it returns a list, which may
            // be empty.
            return m_rows;
        }

        @Override
        public void init()
        {
            // The row list is replaced at the start of each call, so calling init() again discards
            // earlier rows. Every early return below leaves an empty list instead of null.
            m_rows = new ArrayList<MetricRow>();

            EMDClient emdClient = EMDClient.createRemoteEMDClient(m_emdUrl);
            if (emdClient == null)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to create a remote EMD client with URL " + m_emdUrl);
                }

                return;
            }

            // The query names the target and metric but not a column, so each value row contains
            // all of the metric's columns. That is why the full-list indices recorded earlier can
            // be used to read them.
            MetricQuery query = new MetricQuery(m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getMetric());
            MetricResult result = null;
            try
            {
                // Any exception is logged and swallowed, and the null result then ends init() with
                // no rows.
                result = emdClient.getMetric(query, false);

            }
            catch (Exception e)
            {
                // Avoid a chance of breaking the whole metric palette
                // load because of one weird case.
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Failed to query the agent with URL " + m_emdUrl + " for metric key values", e);
                }
            }

            if (result == null)
            {
                return;
            }

            Vector<ValueRow> valueRows = result.getValueRows();
            if (valueRows == null)
            {
                return;
            }

            // For each value row, the key values are read in key order. With indices [1, 3] and
            // names [Disk, Mount], the key values become [row value 1, row value 3], and the map
            // becomes Disk to value 1 and Mount to value 3.
            int numKeys = m_keyColIndices.size();
            for (ValueRow valueRow : valueRows)
            {
                // Get key values
                String[] keyVals = new String[numKeys];

                Map<String, String> columnValues = new HashMap<String, String>(numKeys);

                for (int i = 0; i < keyVals.length; i++)
                {
                    int keyColIndex = m_keyColIndices.get(i);
                    keyVals[i] = valueRow.getValue(keyColIndex);

                    columnValues.put(m_columnNames.get(i), keyVals[i]);
                }

                MetricRow row = new MetricRow();
                m_rows.add(row);

                // Each row's id repeats the model's target, metric and column and adds this row's
                // key values, so the id names one key combination of that column.
                row.setMetricId(new MetricId(m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getMetric(), m_metricId.getMetricColumn(), keyVals));
                row.setColumnValues(columnValues);
            }
        }
    }
}
