package oracle.sysman.e2e.ad4j.view.jdaas.admin;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.e2e.ad4j.model.jdaas.admin.JdaasAdminUserSummaryModel;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JdaasAdminUserSummaryView extends EMASObject {

	public static String BEAN_NAME = "viewScope.emas_ad4j_view_jdaas_JdaasAdminUserSummaryViewBean";
	private JdaasAdminUserSummaryModel model;

	/**
	 * The model bean is resolved once on first use and then cached, so a later rebinding of that
	 * bean is not seen here.
	 */
	private JdaasAdminUserSummaryModel getModel() {
		if (model == null) {
			model = (JdaasAdminUserSummaryModel) AdfUtil
					.resolveVariable(JdaasAdminUserSummaryModel.BEAN_NAME);
		}
		return model;
	}

	/***
	 * 1.Default constructor 2.Initialize pie charts
	 */
	public JdaasAdminUserSummaryView() {
		// The map is built in the constructor so the pie chart can bind to it before
		// initializeData runs.
		this.initializeJvmStatePieColorMap();
	}

	/**
	 * Initializes the data and registers the active thread graph callback
	 */
	public void initializeData() {
		super.initializeData();

		// This view replaces the time panel's callback target, so every later range change calls
		// getActiveThreadGraphData on this bean.
		registerCallBackForActiveGraph();

	}

	/**
	 * Keeps a reference of the instance of this class in time selection
	 * component
	 */
	private void registerCallBackForActiveGraph() {

		TimeSelectionPanelView timeSelectionBeanInst = (TimeSelectionPanelView) EMObjectUtil
				.getEMObject(TimeSelectionPanelView.BEAN_NAME);
		timeSelectionBeanInst.setCallBackBeanName(BEAN_NAME);
		// The name is looked up by reflection with no parameters, so renaming or overloading that
		// method silently stops the refresh.
		timeSelectionBeanInst.setCallBackFunctionName("getActiveThreadGraphData");

	}

	/***
	 * Resets the instance state
	 */
	public void reset() {
		super.reset();
	}

	/**
	 * Fetches active thread data for specified time period.
	 */
	public void getActiveThreadGraphData() {
		getModel().setActiveThreadGraphData();
		// Refreshes after the model update so the graph shows the data for the newly chosen
		// period.
		UIUtil.refreshComponent("actJVMG");

	}

	// Jvm State color map
	private Map<Integer, Series> jvmStateGraphColorMap;

	/***
	 * Initialize the map with jvm state with color
	 */
	private void initializeJvmStatePieColorMap() {

		jvmStateGraphColorMap = new HashMap<Integer, Series>();

		/**Starts the up series**/
		Series seriesUp = new Series();
		// Series index and map key are the same for each state: 0 up, 1 down, 2 unknown. The chart
		// relies on that order.
		seriesUp.setIndex(0);
		Color colorGreen = GraphConstants.STATE_COLOR_UP;
		seriesUp.setColor(colorGreen);

		/**Starts the down series**/
		Series seriesDown = new Series();
		seriesDown.setIndex(1);
		Color colorRed = GraphConstants.STATE_COLOR_DOWN;
		seriesDown.setColor(colorRed);

		/**Starts the unknown series**/
		Series seriesUnknown = new Series();
		seriesUnknown.setIndex(2);
		Color colorYellow = GraphConstants.STATE_COLOR_UNKNOWN;
		seriesUnknown.setColor(colorYellow);

		/**Sets the series to the Map**/
		jvmStateGraphColorMap.put(0, seriesUp);
		jvmStateGraphColorMap.put(1, seriesDown);
		jvmStateGraphColorMap.put(2, seriesUnknown);

	}

	/**
	 * Sets Map with series having index and color
	 * @param jvmStateGraphColorMap
	 */
	public void setJvmStateGraphColorMap(Map<Integer, Series> jvmStateGraphColorMap) {
		this.jvmStateGraphColorMap = jvmStateGraphColorMap;
	}

	/**
	 * @return Map containing series
	 */
	public Map<Integer, Series> getJvmStateGraphColorMap() {
		return this.jvmStateGraphColorMap;
	}


}
