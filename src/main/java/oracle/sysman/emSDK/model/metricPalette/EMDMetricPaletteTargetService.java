/*
 * Builds a metric palette tree for one target straight from the agent's target metadata, then
 * fills in key-value nodes by querying the agent's current metric data. getMetrics turns the
 * Functional and FunctionalGroup categories into display labels, keeps only some metrics and
 * columns, and nests metrics under group nodes. It marks keyed metrics as bucketable and stores
 * the aux values "keyColIndices" and "emdUrl". batchQuery and batchFilter read those two aux
 * values back, so they only act on nodes that getMetrics has prepared. Keyed metrics that were
 * selected are expanded at once in one batch; the others get a lazy child query that runs
 * batchQuery on that single node.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CategoryValue;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricCategory;
import oracle.sysman.emSDK.emd.dtd.MetricClass;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * This is the MetricPaletteTargetService implementation that queries the agent directly for the
 * metric metadata.
 *
 * @deprecated
 */
@Deprecated
public class EMDMetricPaletteTargetService extends RepolessMetricPaletteTargetService implements
		MetricPaletteService.BatchQuery, MetricPaletteService.BatchFilter
{
	private static final Logger s_log = Logger.getLogger(EMDMetricPaletteTargetService.class);

	/**
	 * Metric class name whose categories become column categories; it is also matched against
	 * CategoryValue class names on metrics and columns.
	 */
	private static final String FUNCTIONAL_CLASS = "Functional";

	/**
	 * Metric class name whose categories become group nodes that collect metrics at the top level
	 * of the tree.
	 */
	private static final String GROUP_CLASS = "FunctionalGroup";

	/**
	 * Serves twice in batchFilter: filtering only queries the agent when more nodes than this are
	 * eligible, and each agent call then carries at most this many queries.
	 */
	private static final int FILTER_QUERY_LIMIT = 100;

	/**
	 * Returns null, not an empty list, when no remote client can be made or the target metadata
	 * can't be fetched. Otherwise it returns the sorted top-level nodes, which are group nodes and
	 * ungrouped metric nodes.
	 */
	@Override
	protected List<MetricNode> getMetrics(MetricPaletteTargetService.TargetId target, Set<String> selected)
	{
		String targetName = target.getTargetName();
		String targetType = target.getTargetType();
		EMDClient emdClient = EMDClient.createRemoteEMDClient(targetName, targetType);
		if(emdClient == null)
		{
			if(s_log.isFineEnabled())
			{
				s_log.fine("Failed to create a remote EMD client for target " + targetName + ", target type "
						+ targetType);
			}
			return null;
		}

		TargetMetadata metadata;
		try
		{
			metadata = emdClient.getTargetMetadata(targetType, targetName);
		}
		catch(NoSuchTargetException e)
		{
			if(s_log.isFinerEnabled())
			{
				s_log.finer("Exception while getting target metadata for target " + targetName
						+ ", target type " + targetType, e);
			}
			if(s_log.isFineEnabled())
			{
				s_log.fine("Failed to get target metadata for target " + targetName + ", target type "
						+ targetType);
			}
			return null;
		}
		catch(CommException e)
		{
			if(s_log.isFinerEnabled())
			{
				s_log.finer("Exception while getting target metadata for target " + targetName
						+ ", target type " + targetType, e);
			}
			if(s_log.isFineEnabled())
			{
				s_log.fine("Failed to get target metadata for target " + targetName + ", target type "
						+ targetType);
			}
			return null;
		}

		// Category and group names map to localized labels here. Categories of any other metric
		// class are ignored, so a name found only there later falls back to the raw name.
		Map<String,String> categoryNameToDisplay = new HashMap<String,String>();
		Map<String,String> groupNameToDisplay = new HashMap<String,String>();
		Vector<MetricClass> metricClasses = metadata.getMetricClass();
		if(metricClasses != null)
		{
			for(MetricClass metricClass : metricClasses)
			{
				if(!FUNCTIONAL_CLASS.equals(metricClass.getName())
						&& !GROUP_CLASS.equals(metricClass.getName()))
				{
					continue;
				}

				Vector<MetricCategory> categories = metricClass.getMetricCategories();
				if(categories != null)
				{
					for(MetricCategory category : categories)
					{
						String name = category.getName();
						String nlsId = category.getNLSID();
						String display = TargetMetricUtil.getLocalizedDisplayLabel(targetType, name, nlsId);
						if(FUNCTIONAL_CLASS.equals(metricClass.getName()))
						{
							categoryNameToDisplay.put(name, display);
						}
						else
						{
							groupNameToDisplay.put(name, display);
						}
					}
				}
			}
		}

		// Only the metric part of each selected id is kept, and only for ids of this exact target
		// name and type, so that contains(metricName) below can test selection by bare name.
		Set<String> selectedMetrics = new HashSet<String>(); // This will all be for the same target type and name
		if(selected != null)
		{
			for(String metricIdStr : selected)
			{
				MetricId metricId = MetricId.parseMetricId(metricIdStr);
				if(targetName.equals(metricId.getTarget()) && targetType.equals(metricId.getTargetType()))
				{
					selectedMetrics.add(metricId.getMetric());
				}
			}
		}

		List<MetricNode> metricNodes = new ArrayList<MetricNode>();
		List<MetricNode> metricsToQuery = new ArrayList<MetricNode>();
		Map<String,DefaultMetricNode> groupNodes = new HashMap<String,DefaultMetricNode>();
		String emdUrl = emdClient.getEMDUrl();
		Vector<Metric> metrics = metadata.getMetrics();
		for(Metric metric : metrics)
		{
			// Metrics that fail any of these three checks are skipped entirely and never appear in
			// the tree.
			if(metric.getTypeId() != 2 || metric.getUsageTypeId() != 0 || metric.isTransposed())
			{
				continue;
			}

			String metricName = metric.getMetricId();
			String metricLabel = metric.getDisplayLabel();
			String metricLabelNlsId = metric.getLabelNLSID();
			String metricCategory = null; // See below - could be set from a CategoryValue
			String group = null;
			Vector<CategoryValue> metricCategoryValues = metric.getCatValues();
			// There is no break here, so if a metric has several Functional or several group
			// values, the last one of each wins.
			for(CategoryValue categoryVal : metricCategoryValues)
			{
				if(FUNCTIONAL_CLASS.equals(categoryVal.getClassName()))
				{
					metricCategory = categoryVal.getCatname();
				}
				else if(GROUP_CLASS.equals(categoryVal.getClassName()))
				{
					group = categoryVal.getCatname();
				}
			}

			metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);
			DefaultMetricNode metricNode = MetricPaletteServiceUtil.createMetricNode(targetType, targetName,
				metricName, metricLabel, null);

			boolean hasKeys = false;
			List<Integer> keyColIndices = new ArrayList<Integer>();

			Vector<ColumnDescriptor> columns = metric.getColDescsVector();
			// Starts at -1 and is incremented before any skip, so each index is the column's
			// position in the full descriptor vector, transient columns included. Key indices
			// recorded here are later used directly as ValueRow.getValue positions.
			int colIndex = -1;
			for(ColumnDescriptor column : columns)
			{
				++colIndex;
				if(column.isTransient())
				{
					continue;
				}

				// Key columns never become child nodes; their positions are only remembered so key
				// values can be read from result rows.
				if(column.isKey())
				{
					hasKeys = true;
					keyColIndices.add(colIndex);
					continue;
				}

				// Only renderable columns with type id 0 become column nodes; other non-key
				// columns are left out.
				if(!column.isRenderable() || column.getTypeId() != 0)
				{
					continue;
				}

				String columnName = column.getName();
				String columnLabel = column.getDisplayLabel();
				String columnLabelNlsId = column.getLabelNLSID();
				// A column's own Functional category overrides the metric's, and the first match
				// wins because of the break, unlike the metric-level loop.
				String category = metricCategory;
				Vector<CategoryValue> categoryValues = column.getCategoryValues();
				for(CategoryValue categoryVal : categoryValues)
				{
					if(FUNCTIONAL_CLASS.equals(categoryVal.getClassName()))
					{
						category = categoryVal.getCatname();
						break;
					}
				}

				columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);
				// If there is no label the raw category name is shown; a column with no category
				// at all gets null for both.
				String categoryDisplay = categoryNameToDisplay.get(category);
				if(categoryDisplay == null)
				{
					categoryDisplay = category;
				}
				DefaultMetricNode columnNode = MetricPaletteServiceUtil.createColumnNode(targetType,
					targetName, metricName, columnName, null, columnLabel, null, null, null, category,
					categoryDisplay);
				metricNode.getChildren().add(columnNode);
			}

			// A metric with no displayable columns is dropped, even if it has key columns.
			if(!metricNode.getChildren().isEmpty())
			{
				if(group != null)
				{
					// The group node is made by the first metric of that group and added to the
					// top-level list only then, so each group appears once however many metrics it
					// holds.
					DefaultMetricNode groupNode = groupNodes.get(group);
					if(groupNode == null)
					{
						String groupLabel = groupNameToDisplay.get(group);
						if(groupLabel == null)
						{
							groupLabel = group;
						}
						groupNode = new DefaultMetricNode(groupLabel, true, null);
						groupNodes.put(group, groupNode);
						metricNodes.add(groupNode);
					}
					groupNode.getChildren().add(metricNode);
				}
				else
				{
					metricNodes.add(metricNode);
				}

				// The sorted column nodes become prototype descendants, and batchQuery later hands
				// this same list to every key node of the metric.
				if(hasKeys)
				{
					metricNode.setBucketable(true);
					metricNode.setAux("keyColIndices", keyColIndices);
					metricNode.setAux("emdUrl", emdUrl);

					List<MetricNode> columnNodes = metricNode.getChildren();
					MetricPaletteServiceUtil.sort(columnNodes);
					metricNode.setPrototypeDescendants(columnNodes);

					// Selected metrics are gathered and queried together in one batchQuery call at
					// the end; the others defer their agent call until the child query runs.
					if(selectedMetrics.contains(metricName))
					{
						metricsToQuery.add(metricNode);
					}
					else
					{
						metricNode.setChildQuery(new DefaultMetricNode.ChildQuery()
						{
							@Override
							public void queryChildren(DefaultMetricNode metricNode)
							{
								List<MetricNode> nodeList = Arrays.asList((MetricNode)metricNode);
								EMDMetricPaletteTargetService.this.batchQuery(nodeList);
							}
						}, true);
					}
				}
			}
		}

		MetricPaletteServiceUtil.sort(metricNodes);

		if(!metricsToQuery.isEmpty())
		{
			batchQuery(metricsToQuery);
		}

		return metricNodes;
	}

	/**
	 * Every instance of this class equals every other, which matches the class having no
	 * per-instance state; hashCode follows the same rule.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return (obj != null) && getClass().equals(obj.getClass());
	}

	@Override
	public int hashCode()
	{
		return getClass().hashCode();
	}

	/**
	 * Skips any node that is not a DefaultMetricNode or lacks either aux value, then groups the
	 * remaining nodes by agent URL so each agent gets one getMetrics call.
	 */
	@Override
	public void batchQuery(List<MetricNode> metricNodes)
	{
		Map<String,List<DefaultMetricNode>> nodeMap = new HashMap<String,List<DefaultMetricNode>>();
		for(MetricNode node : metricNodes)
		{
			if(!(node instanceof DefaultMetricNode))
			{
				continue;
			}
			DefaultMetricNode defaultNode = (DefaultMetricNode)node;
			if(defaultNode.getAux("keyColIndices") == null)
			{
				continue;
			}
			String emdUrl = (String)defaultNode.getAux("emdUrl");
			if(emdUrl == null)
			{
				continue;
			}
			List<DefaultMetricNode> nodes = nodeMap.get(emdUrl);
			if(nodes == null)
			{
				nodes = new ArrayList<DefaultMetricNode>();
				nodeMap.put(emdUrl, nodes);
			}
			nodes.add(defaultNode);
		}

		if(nodeMap.isEmpty())
		{
			return;
		}

		for(Map.Entry<String,List<DefaultMetricNode>> entry : nodeMap.entrySet())
		{
			String emdUrl = entry.getKey();
			List<DefaultMetricNode> nodes = entry.getValue();
			// The existing children, which are the column nodes, are replaced with an empty list
			// first. If client creation, the query or a result lookup then fails, the node is left
			// with no children.
			for(DefaultMetricNode node : nodes)
			{
				List<MetricNode> children = new ArrayList<MetricNode>();
				node.setChildren(children);
			}

			EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
			if(emdClient == null)
			{
				if(s_log.isFineEnabled())
				{
					s_log.fine("Failed to create a remote EMD client with URL " + emdUrl);
				}
				continue;
			}

			// One query per node, built in list order; that order is what lets result i be matched
			// to node i below.
			Vector<MetricQuery> queries = new Vector<MetricQuery>();
			for(DefaultMetricNode node : nodes)
			{
				MetricId metricId = node.getMetricIdObj();
				MetricQuery query = new MetricQuery(metricId.getTargetType(), metricId.getTarget(),
						metricId.getMetric());
				queries.add(query);
			}

			MetricResultSet resultSet = null;
			try
			{
				resultSet = emdClient.getMetrics(queries, false);
			}
			catch(CommException e)
			{
				if(s_log.isFinerEnabled())
				{
					s_log.finer("Exception while querying the Agent with URL " + emdUrl
							+ " for metric key values", e);
				}
				if(s_log.isFineEnabled())
				{
					s_log.fine("Failed to query the Agent with URL " + emdUrl + " for metric key values");
				}
			}

			if(resultSet == null)
			{
				continue;
			}

			// Result i belongs to nodes.get(i) because the queries were added in the same order. A
			// failed lookup is logged and only that node is skipped.
			for(int i = 0;i < nodes.size();++i)
			{
				DefaultMetricNode node = nodes.get(i);
				MetricId metricId = node.getMetricIdObj();
				MetricResult result;
				try
				{
					result = resultSet.getResult(i);
				}
				catch(Exception e)
				{
					if(s_log.isFinerEnabled())
					{
						s_log.finer("Exception while retrieving metric key values for metric " + metricId, e);
					}
					if(s_log.isFineEnabled())
					{
						s_log.fine("Failed to retrieve metric key values for metric " + metricId);
					}
					continue;
				}
				Vector<ValueRow> valueRows = result.getValueRows();
				if(valueRows != null)
				{
					List<MetricNode> children = node.getChildren();
					@SuppressWarnings("unchecked")
					List<Integer> keyColIndices = (List<Integer>)node.getAux("keyColIndices");

					List<MetricNode> columnNodes = node.getPrototypeDescendants();

					for(ValueRow valueRow : valueRows)
					{
						// Key values come out in keyColIndices order. With indices [0, 2], a row's
						// values at positions 0 and 2 become keyVals[0] and keyVals[1].
						String[] keyVals = new String[keyColIndices.size()];
						for(int j = 0;j < keyVals.length;++j)
						{
							int keyColIndex = keyColIndices.get(j);
							keyVals[j] = valueRow.getValue(keyColIndex);
						}

						DefaultMetricNode keyNode = MetricPaletteServiceUtil.createKeyNode(
								metricId.getTargetType(), metricId.getTarget(), metricId.getMetric(), keyVals);
						children.add(keyNode);
						// Each key node shares the prototype column list stored on the metric node
						// instead of getting its own column children.
						keyNode.setPrototypeDescendants(columnNodes);
					}

					MetricPaletteServiceUtil.sort(children);
				}
			}
		}
	}

	/**
	 * Writes a true or false match flag per queried node into results. It returns with results
	 * untouched when searchValue is null or when at most FILTER_QUERY_LIMIT nodes are eligible.
	 */
	@Override
	public void batchFilter(List<MetricNode> metricNodes, String searchValue, String categoryName,
			Map<MetricNode,Boolean> results)
	{
		if(searchValue == null)
		{
			return;
		}

		Map<String,List<DefaultMetricNode>> nodeMap = new HashMap<String,List<DefaultMetricNode>>();
		int nodeCount = 0;
		for(MetricNode node : metricNodes)
		{
			if(!(node instanceof DefaultMetricNode))
			{
				continue;
			}
			DefaultMetricNode defaultNode = (DefaultMetricNode)node;
			if(defaultNode.getAux("keyColIndices") == null)
			{
				continue;
			}
			String emdUrl = (String)defaultNode.getAux("emdUrl");
			if(emdUrl == null)
			{
				continue;
			}
			List<DefaultMetricNode> nodes = nodeMap.get(emdUrl);
			if(nodes == null)
			{
				nodes = new ArrayList<DefaultMetricNode>();
				nodeMap.put(emdUrl, nodes);
			}
			nodes.add(defaultNode);
			++nodeCount;
		}

		// For example, 100 eligible nodes across all agents return here, while 101 go on to query
		// the agents.
		if(nodeCount <= FILTER_QUERY_LIMIT)
		{
			return;
		}

		for(Map.Entry<String,List<DefaultMetricNode>> entry : nodeMap.entrySet())
		{
			String emdUrl = entry.getKey();
			List<DefaultMetricNode> nodes = entry.getValue();
			// Defaulting to false means a node whose client can't be made, whose batch query fails
			// or whose result can't be read ends up reported as not matching.
			for(DefaultMetricNode node : nodes)
			{
				// Initialize the results to false. We will overwrite with true below if any match is found.
				results.put(node, false);
			}

			EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
			if(emdClient == null)
			{
				if(s_log.isFineEnabled())
				{
					s_log.fine("Failed to create a remote EMD client with URL " + emdUrl);
				}
				continue;
			}

			// Nodes of one agent are sent in batches of at most FILTER_QUERY_LIMIT. For example,
			// 250 nodes give batches starting at n = 0, 100 and 200, of sizes 100, 100 and 50.
			for(int n = 0;n < nodes.size();n += FILTER_QUERY_LIMIT)
			{
				Vector<MetricQuery> queries = new Vector<MetricQuery>();
				for(int i = 0;i < FILTER_QUERY_LIMIT && i + n < nodes.size();++i)
				{
					DefaultMetricNode node = nodes.get(i + n);
					MetricId metricId = node.getMetricIdObj();
					MetricQuery query = new MetricQuery(metricId.getTargetType(), metricId.getTarget(),
							metricId.getMetric());
					queries.add(query);
				}

				MetricResultSet resultSet = null;
				try
				{
					resultSet = emdClient.getMetrics(queries, false);
				}
				catch(CommException e)
				{
					if(s_log.isFinerEnabled())
					{
						s_log.finer("Exception while querying the Agent with URL " + emdUrl
								+ " for metric key values", e);
					}
					if(s_log.isFineEnabled())
					{
						s_log.fine("Failed to query the Agent with URL " + emdUrl + " for metric key values");
					}
				}

				if(resultSet == null)
				{
					continue;
				}

				// The index i is relative to the current batch, matching the positions in this
				// batch's result set, while i + n picks the node from the full list.
				for(int i = 0;i < FILTER_QUERY_LIMIT && i + n < nodes.size();++i)
				{
					DefaultMetricNode node = nodes.get(i + n);
					MetricId metricId = node.getMetricIdObj();
					MetricResult result;
					try
					{
						result = resultSet.getResult(i);
					}
					catch(Exception e)
					{
						if(s_log.isFinerEnabled())
						{
							s_log.finer("Exception while retrieving metric key values for metric " + metricId,
									e);
						}
						if(s_log.isFineEnabled())
						{
							s_log.fine("Failed to retrieve metric key values for metric " + metricId);
						}
						continue;
					}

					Vector<ValueRow> valueRows = result.getValueRows();
					if(valueRows != null)
					{
						@SuppressWarnings("unchecked")
						List<Integer> keyColIndices = (List<Integer>)node.getAux("keyColIndices");

						boolean matches = false;
						for(ValueRow valueRow : valueRows)
						{
							for(int j = 0;j < keyColIndices.size();++j)
							{
								int keyColIndex = keyColIndices.get(j);
								String keyVal = valueRow.getValue(keyColIndex);
								// Only the key value is lower-cased; searchValue is used as given,
								// so a mixed-case search string can miss. Scanning stops at the
								// first key value of any row that contains it.
								if((keyVal != null) && keyVal.toLowerCase().contains(searchValue))
								{
									matches = true;
									break;
								}
							}
							if(matches)
							{
								break;
							}
						}
						if(matches)
						{
							results.put(node, true);
						}
					}
				}
			}
		}
	}
}
