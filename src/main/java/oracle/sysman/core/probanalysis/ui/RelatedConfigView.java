/*
 * Backs a page that shows configuration items related to a metric as a tree grouped by target,
 * together with a properties view and a change history for the selected item. initialize sets a
 * 24-hour window and loads the tree from the target, metric and chart-set fields, which the
 * setters must fill in first. Selecting a tree node clears the cached selection and history,
 * stores the new node, loads its properties through the browser application module, and reloads
 * its history for the current window. When the shared time selector reports a range change, the
 * view updates its window, reloads the history and repaints the right-hand tabbed panel if it is
 * bound.
 */
package oracle.sysman.core.probanalysis.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.browser.ConfigPropertiesTable;
import oracle.sysman.core.ecm.uimodel.browser.applicationModule.BrowserAMImpl;
import oracle.sysman.core.probanalysis.uimodel.RelatedConfigBean;
import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emdrep.registry.probanal.RelatedMetricInstance;
import oracle.sysman.sdkImpl.core.regions.ui.ecm.util.EcmSdkUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class RelatedConfigView implements TimeRangeListener //UI View for the related config items
{

	 private static final long serialVersionUID = 1L;

	 private static Logger s_log=Logger.getLogger(RelatedConfigView.class);

	 private static final String S_BROWSER_DC_NAME = "BrowserAMDataControl";

	 private RichPanelTabbed rhSBinding;

	 private RelatedConfigTree selectedNode;

	 /**
	  * instance holds the list of root nodes; model is rebuilt from it on demand.
	  */
	 private  Object instance=null;  //Object over which tree is built

	 private transient TreeModel model=null; //Model over which tree is built

	 private ArrayList <RelatedConfigTree> root; //Root nodes of the tree

	 private ConfigPropertiesTable m_configPropTable;

	 private transient List<RelatedConfigBean> relatedConfig;

	 private transient RichTable configTable;

	 private String targetName;
	 private String targetType;
	 private String metricName;
	 private String metricColumn;
	 private String metrickeys;

	 /**
	  * The chart set passed to the related-config lookup; it stays "Default" unless changed.
	  */
	 private String chartSet = "Default";

	 private long startTime;
	 private  long endTime;


	 // Registers this view for time range changes and takes over the current view time range.
	 public void setChartPanelBinding(UIChartPanel panel)
	 {
		 // Automatic updates are turned off, and the listener is removed before being added. If
		 // removal takes out an earlier registration, binding the panel again does not register
		 // this view twice.
		 TimeSelectorModel.getInstance().setAutoUpdate(false);
		 TimeSelectorModel.getInstance().getViewTimeRange().removeTimeRangeListener(this);
		 TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(this);
		 setStartTime(TimeSelectorModel.getInstance().getViewTimeRange().getStart().getTime());
		 setEndTime (TimeSelectorModel.getInstance().getViewTimeRange().getEnd().getTime());
	 }

	 public UIChartPanel getChartPanelBinding() {
		 return null;
	 }

	 /**
	  * Initializes the view with the last 24 hours and loads the related config data.
	  * @return the outcome "render_region"
	  */
	 public String initialize() 
	 {
		 endTime = System.currentTimeMillis();
		 // 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in int arithmetic before it
		 // widens to long.
		 startTime = endTime - 24 * 60 * 60 * 1000;  // 24 hours.
		 populateConfigData();
		 return "render_region";
	 }

	 public void timeRangeChanged(TimeRangeEvent event) 
	 {
		 if (null != event)
		 {
			 endTime = event.getEnd().getTime(); //Start and End Date Time
			 startTime = event.getStart().getTime();
			 // Only the history depends on the window; the tree and the properties view are not
			 // reloaded here.
			 fetchHistoryOnSelection(); //pre emptive call for history and then refresh
			 if (null != rhSBinding)
			 {
				 RequestContext.getCurrentInstance().addPartialTarget(rhSBinding);
			 }
		 }
	 }

	 /**
	  * Fetches the related config items and groups them into a tree by target name.
	  */
	 private void populateConfigData() {

		 s_log.fine("fetch related config metric details for " + targetName
				 + " : " + targetType + " : " + metricName + " : " + metricColumn
				 + " : " + metrickeys + " : " + chartSet + " : " + startTime
				 + " : " + endTime);

		 List<RelatedMetricInstance> relatedConfigMetrics = ProblemAnalysisUtil
				 .getRelatedConfig(targetName, targetType, metricName,
						 metricColumn, metrickeys, chartSet);

		 //Target name to its tree node
		 Map<String, RelatedConfigTree> tempMap = new HashMap<String, RelatedConfigTree>();

		 // Groups the instances by target name. For example, (A, m1), (A, m2) and (B, m3) give two
		 // roots: A with two children and B with one. Each child takes the metric name as its
		 // config item and the metric column as its table name.
		 for (RelatedMetricInstance obj : relatedConfigMetrics) {
			 RelatedConfigTree tempObj = tempMap.get(obj.getTargetName());

			 if (null == tempObj) {
				 tempObj = new RelatedConfigTree(obj.getTargetName(),
						 obj.getTargetType());
				 tempMap.put(obj.getTargetName(), tempObj);
			 }

			 tempObj.getChildren().add(
					 new RelatedConfigTree(obj.getTargetName(), obj
							 .getTargetType(), obj.getMetricName(), obj
							 .getMetricColumn()));
		 }

		 // Roots follow HashMap iteration order, so their order, and so which root comes first, is
		 // not fixed.
		 root = new ArrayList<RelatedConfigTree>();
		 for (Map.Entry<String, RelatedConfigTree> entry : tempMap.entrySet()) {
			 root.add(entry.getValue());
		 }

		 // With no related items the tree is empty, and selectedNode keeps whatever value it had
		 // before.
		 if (root != null && root.size() > 0 && root.get(0) != null) {
			 setSelectedNode(root.get(0));
		 }

		 // Going through setInstance discards the cached model, so the next getModel call builds a
		 // model over the new roots.
		 setInstance(root);
	 }

	 public static BrowserAMImpl getBrowserAmInstance()
	 {
		 // The application module is resolved by the data control name on each call.
		 BrowserAMImpl am = (BrowserAMImpl) EcmSdkUtil.getAppModuleByName(S_BROWSER_DC_NAME);
		 return am;
	 }

	 public ConfigPropertiesTable getConfigPropertiesTable()
	 {
		 ConfigPropertiesTable m_configPropTable = null;


		 // With no selected node there is no properties table; otherwise the browser application
		 // module's current table is returned.
		 if (selectedNode == null) {
			 return null;
		 }

		 BrowserAMImpl browserAm = getBrowserAmInstance();

		 m_configPropTable = browserAm.getConfigPropertiesTable();

		 return m_configPropTable;
	 }

	 public void lhsTreeSelectionListener(SelectionEvent selectionEvent)
	 {
		 // The selection and history are cleared first, so an empty added set leaves nothing
		 // selected.
		 resetAttribs();  //Clearing out the cache

		 RowKeySet rks = selectionEvent.getAddedSet();
		 if (rks != null) 
		 {
			 RichTree fowTree = (RichTree) selectionEvent.getComponent();
			 Iterator iter = rks.iterator();
			 // Only the first added key is used, which fits single selection.
			 if (iter.hasNext()) 
			 {
				 List key = (List) iter.next();
				 // Setting the row key positions the tree so that getRowData returns the node for
				 // that key.
				 fowTree.setRowKey(key);
				 RelatedConfigTree rowData = (RelatedConfigTree) fowTree.getRowData();
				 setSelectedNode(rowData);

				 BrowserAMImpl am = getBrowserAmInstance();

				 // A null snapshot GUID means the boolean passed to createConfigItemViewObject
				 // below is true.
				 fetchResultsOnSelection(am,null);
				 fetchHistoryOnSelection(); //History of the selected config item is fetched as an extra call.
				 RequestContext.getCurrentInstance().addPartialTarget(rhSBinding);
			 }
		 }
	 }

	 public  void fetchResultsOnSelection(BrowserAMImpl am, String containerSnapGuid)
	 {
		 if (null != selectedNode)
		 {
			 try 
			 {
				 // The utility must return at least three values. They are wrapped as Raw in the
				 // order index 2, 0, then 1.
				 String[] arr =  ProblemAnalysisUtil.fetchConfigItemDetails(selectedNode.getTargetName(), selectedNode.getTargetType(), selectedNode.getTableName());
				 am.createConfigItemViewObject(new Raw(arr[2]), new Raw(
						 arr[0]), selectedNode.getTableName(), new Raw(arr[1]),
						 selectedNode.getTableName(), selectedNode.getTargetType(), selectedNode.getConfigItem(), false,
						 (containerSnapGuid == null ? true : false),
						 containerSnapGuid);
			 } catch (SQLException ex) {
				 // A SQLException is logged and reported to the user; the properties view keeps its
				 // previous content.
				 s_log.severe("Exception happened while getting createConfigItemViewObject", new Object[] { ex.getMessage() });
				 FacesContext fc = FacesContext.getCurrentInstance();
				 if (fc != null)
				 {
					 fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
							 "Unable to load details of the selected configuration item.", ex.getMessage()));
				 }
			 }
		 }
	 }

	 public void setConfigTable(RichTable configTable) {
		 this.configTable = configTable;
	 }

	 public RichTable getConfigTable() {
		 return null;
	 }

	 public void setM_configPropTable(ConfigPropertiesTable m_configPropTable) {
		 this.m_configPropTable = m_configPropTable;
	 }

	 public void setInstance(Object instance) {
		 this.instance = instance;
		 this.model = null;
	 }

	 public Object getInstance() {
		 return instance;
	 }

	 public TreeModel getModel() {
		 // Lazy model, built from the current instance
		 if (this.model == null) {
			 this.model = new ChildPropertyTreeModel(this.instance, "children");
		 }
		 return this.model;
	 }

	 public void setSelectedNode(RelatedConfigTree selectedNode) {
		 this.selectedNode = selectedNode;
	 }

	 public RelatedConfigTree getSelectedNode() {
		 return selectedNode;
	 }

	 public void setRhSBinding(RichPanelTabbed rhSBinding) {
		 this.rhSBinding = rhSBinding;
	 }

	 public RichPanelTabbed getRhSBinding() {
		 return rhSBinding;
	 }

	 private void fetchHistoryOnSelection() 
	 {
		 if (null != selectedNode)
		 {

			 // Reloads the history for the selected node's target and config item within the
			 // stored window; with no selection the previous list is kept.
			 relatedConfig = ProblemAnalysisUtil.getRelatedConfigHistory(
					 selectedNode.getTargetName(), selectedNode.getTargetType(),
					 selectedNode.getConfigItem(), endTime, startTime);
		 }
	 }

	 private void resetAttribs()  //Clearing out the all the caches
	 {
		 this.selectedNode = null;
		 this.relatedConfig = null;
	 }

	 public void setTargetName(String targetName) {
		 this.targetName = targetName;
	 }

	 public String getTargetName() {
		 return targetName;
	 }

	 public void setTargetType(String targetType) {
		 this.targetType = targetType;
	 }

	 public String getTargetType() {
		 return targetType;
	 }

	 public void setMetricName(String metricName) {
		 this.metricName = metricName;
	 }

	 public String getMetricName() {
		 return metricName;
	 }

	 public void setMetricColumn(String metricColumn) {
		 this.metricColumn = metricColumn;
	 }

	 public String getMetricColumn() {
		 return metricColumn;
	 }

	 public void setMetrickeys(String metrickey) {
		 this.metrickeys = metrickey;
	 }

	 public String getMetrickeys() {
		 return metrickeys;
	 }

	 public void setStartTime(long startTime) {
		 this.startTime = startTime;
	 }

	 public long getStartTime() {
		 return startTime;
	 }

	 public void setEndTime(long endTime) {
		 this.endTime = endTime;
	 }

	 public long getEndTime() {
		 return endTime;
	 }

	 public void setRelatedConfig(List<RelatedConfigBean> relatedTargets) {
		 this.relatedConfig = relatedTargets;
	 }

	 public List<RelatedConfigBean> getRelatedConfig() {
		 return relatedConfig;
	 }
}
