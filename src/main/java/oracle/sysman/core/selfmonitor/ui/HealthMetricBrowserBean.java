/*
 * Shows internal metrics in a tree-and-table browser. After construction it registers a metric
 * lister for the "console" application type when needed, loads every metric name into a sorted
 * one-level tree, and tries to preselect the first node. When a node is picked, either
 * automatically or through nodeSelectionListener, setMetricTableData looks up that metric's data
 * and rebuilds the column names, the key-column flags and the string rows the page table reads.
 * The metric list loaded for the tree is the same list later used to map a node label back to its
 * MetricName.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.core.common.internalmetrics.InternalMetricsAccess;
import oracle.sysman.core.common.internalmetrics.MetricName;
import oracle.sysman.core.common.internalmetrics.MetricProjector;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emx.service.metricDataService.KeyMetricData;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.emx.service.metricDataService.MetricKey;
import oracle.sysman.emx.service.metricDataService.MetricKeyValue;
import oracle.sysman.emx.service.metricDataService.TimestampMetricData;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class HealthMetricBrowserBean extends EMObject {
	private static final String APP_TYPE = "console";

	/**
	 * Builds the metrics access object from the inherited connection; every later metric list and
	 * metric data read goes through this one instance.
	 */
	public HealthMetricBrowserBean() {
		imAccess = new InternalMetricsAccess(getConnection());
	}

	/**
	 * Runs once after construction. Any exception from the three steps becomes an error message on
	 * the page instead of failing bean creation.
	 */
	@PostConstruct
	public void initializeData() {
		printMessage("HealthMetricBrowserBean..initialized Data.."
				+ getTargetName() + "::" + getTargetType());
		try {
			addInternalMetric();
			prepareTreeModel();
			autoSelectFirstNode();
		} catch (Exception e) {
			addErrorMsgInFacesContext(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Adds a global message (null client id) with an empty summary and the text as detail; it
	 * needs a current FacesContext.
	 */
	public static final void addErrorMsgInFacesContext(String msg) {
		FacesContext fContext = FacesContext.getCurrentInstance();
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
				"", msg);
		fContext.addMessage(null, message);
	}

	/**
	 * Registers the console metric lister only when no projector is known for its metric name, so
	 * creating the bean again does not add it twice; a null metric name also leads to
	 * registration.
	 */
	private void addInternalMetric() {
		InternalMetrics.MetricLister metricLister = new InternalMetrics.MetricLister(APP_TYPE);
		MetricName metricName = metricLister.getMetricName();
		MetricProjector metricProj = null;
		if (metricName != null)
			metricProj = InternalMetrics.getMetricProjector(metricName);
		if (metricProj == null)
			InternalMetrics.addInternalMetric(new InternalMetrics.MetricLister(APP_TYPE));
	}

	private ChildPropertyTreeModel treeModel;
	private RichTree treeComponent;
	private String detailHeader = " ";
	/**
	 * Column headers of the selected metric; reset to null at the start of each table load and
	 * left null when no data is found.
	 */
	private List<String> metricColumnNames = null;
	/**
	 * One flag per value in a row, true for key values and false for data values, in row order.
	 */
	private List<Boolean> keyMetricFlags = null;
	private List<List<String>> tableRowsData = null;
	/**
	 * Set after the first automatic selection so later calls to setTreeComponent do not select the
	 * first node again.
	 */
	private boolean _preselectFirstNode = false;
	private String _firstNodeTxt = null;
	private RichTable tableComponent;
	/**
	 * Filled by prepareTreeModel; setMetricTableData searches it to turn a node label back into
	 * its MetricName.
	 */
	private List<MetricName> metricList;
	private InternalMetricsAccess imAccess = null;

	public void setTreeModel(ChildPropertyTreeModel treeModel) {
		this.treeModel = treeModel;
	}

	public TreeModel getTreeModel() {

		return treeModel;
	}

	@SuppressWarnings("unchecked")
	private void prepareTreeModel() {
		TreeNode node = null;
		List<TreeNode> childNodes = new ArrayList<TreeNode>();
		metricList = imAccess.getAllMetrics();
		for (MetricName metricName : metricList) {
			node = null;
			node = new TreeNode(InternalMetrics.constructMetricName(metricName));
			childNodes.add(node);
		}
		Collections.sort(childNodes);
		if (childNodes.size() > 0)
			_firstNodeTxt = childNodes.get(0).nodeName;
		treeModel = new ChildPropertyTreeModel(childNodes, null);
	}

	public void autoSelectFirstNode() {
		printMessage("inside autoSelectFirstNode");
		if (treeComponent != null) {
			if (!_preselectFirstNode && _firstNodeTxt != null) {
				// Moves model currency to the first top-level row to read its key, then resets
				// currency to null so the model is not left on that row.
				treeModel.setRowIndex(0);
				Object rowKey = treeModel.getRowKey();
				RowKeySet treeState = new RowKeySetTreeImpl();
				treeState.setCollectionModel(treeModel);
				treeModel.setRowKey(null);
				treeState.add(rowKey);
				treeComponent.setSelectedRowKeys(treeState);
				printMessage("setting row key is done.");
				printMessage("first node txt:" + _firstNodeTxt);
				setDetailHeader(_firstNodeTxt);
				// setting metric column names and table data.
				setMetricTableData(_firstNodeTxt);
				_preselectFirstNode = true;
			}
		}
	}

	/**
	 * Orders nodes by label in case-sensitive String order; any object that is not a TreeNode
	 * compares as equal.
	 */
	public class TreeNode implements Comparable {
		private String nodeName;
		private List<TreeNode> childNodes;

		TreeNode(String nodeName) {
			this.nodeName = nodeName;
		}

		TreeNode(String nodeName, List<TreeNode> childNodes) {
			this.nodeName = nodeName;
			// Sorts the caller's list in place before keeping it, so children come back in label
			// order.
			Collections.sort(childNodes);
			this.childNodes = childNodes;
		}

		public String getNodeName() {
			return nodeName;
		}

		public List<TreeNode> getChildNodes() {
			return childNodes;
		}

		@Override
		public int compareTo(Object obj) {
			if (obj instanceof TreeNode) {
				TreeNode treeObj = (TreeNode) obj;
				return this.nodeName.compareTo(treeObj.nodeName);
			}
			return 0;
		}
	}

	/**
	 * Clears the table's sort criteria, then uses only the first selected key. The header and
	 * table are reloaded for that label, and two components are asked to re-render in the partial
	 * response; with nothing selected nothing changes.
	 */
	public void nodeSelectionListener(SelectionEvent selectionEvent) {
		printMessage("inside nodeSelectionListener");
		RowKeySet rks = null;
		Iterator iter = null;
		TreeNode selectedNode = null;
		String metricNameStr = null;
		if (getTableComponent() != null)
			getTableComponent().setSortCriteria(null);
		if (treeComponent != null) {
			rks = treeComponent.getSelectedRowKeys();
			iter = rks.iterator();
			if (iter.hasNext()) {
				// Moves the tree's currency to the selected key so getRowData returns that node.
				treeComponent.setRowKey(iter.next());
				selectedNode = (TreeNode) treeComponent.getRowData();
				metricNameStr = selectedNode.getNodeName();
			}
		}
		if (metricNameStr != null) {
			setDetailHeader(metricNameStr);
			// setting metric column names
			setMetricTableData(metricNameStr);
			AdfUtil.addPartialTarget("emT:lrmd1:pt_ot3");
			AdfUtil.addPartialTarget("emT:lrmd1:detailContent");
		}
	}

	/**
	 * Matches the label against each metric's constructed name. A fetch error is reported on the
	 * page and, like an unknown label, leaves names, flags and rows all null.
	 */
	private void setMetricTableData(String metricNameStr) {
		printMessage("inside prepareTableData");
		List<String> oneRowData = null;
		List<List<String>> allRowsData = null;
		metricColumnNames = null;
		keyMetricFlags = null;
		String columnName = null;
		MetricDataResult metricDataResult = null;
		try {
			for (MetricName metricName : metricList) {
				if (metricNameStr.equals(InternalMetrics
						.constructMetricName(metricName))) {
					metricDataResult = imAccess.getMetric(metricName);
					break;
				}
			}
		} catch (Exception e) {
			addErrorMsgInFacesContext(e.getMessage());
			e.printStackTrace();
		}
		if (metricDataResult == null) {
			// do nothing
		} else {
			printMessage("No.of column names: "
					+ metricDataResult.getColumnName());
			metricColumnNames = new ArrayList<String>();
			keyMetricFlags = new ArrayList<Boolean>();
			for (String column : metricDataResult.getColumnName()) {
				columnName = column;
				metricColumnNames.add(columnName);
			}
			allRowsData = new ArrayList<List<String>>();
			// rowCount counts non-null rows across all timestamps, so flags are added only once,
			// from the first row that carries data.
			int rowCount = 0;
			for (TimestampMetricData tsMetricData : metricDataResult
					.getMetricData()) {
				// Null timestamp entries, null data lists and null key entries are skipped and
				// give no row.
				if ((tsMetricData != null) && (tsMetricData.getData() != null)) {
					for (KeyMetricData keyMetricData : tsMetricData.getData()) {
						// A row is the key values followed by the data values. For key (target=a,
						// host=h) with data [1, 2] the row is [a, h, 1, 2], and for the first such
						// entry the flags are [true, true, false, false].
						oneRowData = new ArrayList<String>();
						if (keyMetricData != null) {
							rowCount++;
							MetricKey metricKey = keyMetricData.getKey();
							int columnIndex = -1;
							if (metricKey != null) {
								if (metricKey.getColumn() != null) {
									for (MetricKeyValue metKeyValue : metricKey
											.getColumn()) {
										columnIndex++;// it might need to get
														// from the column names
														// list
										String name = metKeyValue.getName();
										String value = metKeyValue.getValue();
										printMessage("key name:" + name
												+ ";key value=" + value);
										oneRowData.add(value);
										if (rowCount == 1)
											keyMetricFlags.add(true);
									}
								}
							}
							if (keyMetricData.getData() != null) {
								for (String colValue : keyMetricData.getData()) {
									columnIndex++;// it might need to get from
													// the column names list
									printMessage("non key metric value: "
											+ colValue);
									oneRowData.add(colValue);
									if (rowCount == 1)
										keyMetricFlags.add(false);
								}
							}
							allRowsData.add(oneRowData);
						}
					}
				}
			}
		}
		// Always stores the result, so a failed or missing lookup clears the previous table.
		setTableRowsData(allRowsData);
		printMessage("setting tableRowsData is done.");
	}

	/**
	 * The binding setter also triggers the one-time preselection, since the tree component first
	 * becomes available here.
	 */
	public void setTreeComponent(RichTree treeComponent) {
		this.treeComponent = treeComponent;
		if (!_preselectFirstNode)
			autoSelectFirstNode();
	}

	public RichTree getTreeComponent() {
		return treeComponent;
	}

	private static final void printMessage(String message) {
	}

	public void setDetailHeader(String detailHeader) {
		this.detailHeader = detailHeader;
	}

	public String getDetailHeader() {
		return detailHeader;
	}

	public void setMetricColumnNames(List<String> metricColumnNames) {
		this.metricColumnNames = metricColumnNames;
	}

	public List<String> getMetricColumnNames() {
		return metricColumnNames;
	}

	public void setKeyMetricFlags(List<Boolean> keyMetricFlags) {
		this.keyMetricFlags = keyMetricFlags;
	}

	public List<Boolean> getKeyMetricFlags() {
		return keyMetricFlags;
	}

	public void setTableRowsData(List<List<String>> tableRowsData) {
		this.tableRowsData = tableRowsData;
	}

	public List<List<String>> getTableRowsData() {
		return tableRowsData;
	}

	public void setTableComponent(RichTable tableComponent) {
		this.tableComponent = tableComponent;
	}

	public RichTable getTableComponent() {
		return tableComponent;
	}
}
