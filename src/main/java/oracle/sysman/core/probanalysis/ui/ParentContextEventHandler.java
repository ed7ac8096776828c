/*
 * Handles events raised from the problem-analysis chart panel and sends them either into the
 * shared metric palette or into page navigation. The chart-panel and delete handlers read the
 * chart's series set from component attributes, wrap it in SelMetModel and install it as the
 * palette's selected model, and may then collapse the palette groups and refresh the palette view.
 * The two navigation handlers read target, metric and time data from component attributes and pass
 * it on, through a utility call or the inter-page message bean. They then ask the JSF navigation
 * handler to move to the resulting outcome. The handlers that use their payload cast it from
 * Object to the event type they expect.
 */
package oracle.sysman.core.probanalysis.ui;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.model.metricPalette.MetricPaletteModelImpl;
import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;
import oracle.sysman.core.view.metricPalette.MetricPaletteViewImpl;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.model.metricPalette.MetricPaletteModel;
import oracle.sysman.emSDK.model.metricPalette.SelectedMetricModel;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;

public class ParentContextEventHandler {

	private static final Logger s_log = Logger
			.getLogger(ParentContextEventHandler.class);

	/**
	 * ACTIVITY_PAGE is the parameter key and ALL_METRICS its value; handleChartSeriesNavigation
	 * puts this pair into the inter-page message bean.
	 */
	public static final String ALL_METRICS = "ALL_METRICS";
	public static final String ACTIVITY_PAGE = "sdk_navi_param_activity_type";

	public void handleChartPanelChangedEvent(Object payLoad) {
		// The view-scoped bean is looked up by its EL name, and the cast assumes the bean is a
		// RelatedMetricsAndMetricPalletteView.
		String modelId = "viewScope.core_probanalysis_relatedmetricpallettebean";
		RelatedMetricsAndMetricPalletteView model = (RelatedMetricsAndMetricPalletteView) AdfUtil
				.resolveVariable(modelId);

		ActionEvent event = (ActionEvent) payLoad;
		Set<String> selectSet = (Set<String>) event.getComponent()
				.getAttributes().get("CHARTPANELSERIESET");
		@SuppressWarnings("unchecked")
		Set<String> disableSet = (Set<String>) event.getComponent()
				.getAttributes().get("DISABLESERIESSET");
		String selectedChartSet = (String) event.getComponent().getAttributes()
				.get("CHARTSETNAME");
		String isInitialize = (String) event.getComponent().getAttributes()
				.get("INITIALIZE");
		// The chosen chart set name is stored on the view bean before the palette selection
		// changes.
		model.setChartsetname(selectedChartSet);

		MetricPaletteModel metricPalette = MetricPaletteModel.getInstance();
		// The attribute's set is handed over as is, not copied, so the palette sees any later
		// change to that same set.
		metricPalette.setSelectedModel(new SelMetModel(selectSet));

		// Only the string "false", in any letter case, collapses and refreshes the palette. A
		// missing attribute or any other value, such as "true", leaves expansion and the palette
		// view untouched, although the selected model was already replaced.
		if (isInitialize != null && isInitialize.equalsIgnoreCase("false")) {
			// collapse all groups.
			MetricPaletteModelImpl.getInstance().resetExpansion();
			MetricPaletteViewImpl.getInstance().updateSelection();
		}
	}

	public void handleEditChartSelection(Object payLoad) {
	}

	/**
	 * Runs after a delete dialog. Unlike the chart-panel handler, it always resets expansion and
	 * refreshes the palette with the series set that remains.
	 */
	public void handleDeleteChartSelection(Object payLoad) {
		DialogEvent event = (DialogEvent) payLoad;
		@SuppressWarnings("unchecked")
		Set<String> sp = (Set<String>) event.getComponent().getAttributes()
				.get("CHARTPANELSERIESET");

		MetricPaletteModel metricPalette = MetricPaletteModel.getInstance();
		metricPalette.setSelectedModel(new SelMetModel(sp));

		MetricPaletteModelImpl.getInstance().resetExpansion();
		MetricPaletteViewImpl.getInstance().updateSelection();
	}

	public void handleLoggerNavigation(Object payLoad) {
		ActionEvent event = (ActionEvent) payLoad;
		String logRootName = (String) event.getComponent().getAttributes()
				.get("logRootName");
		String logRootType = (String) event.getComponent().getAttributes()
				.get("logRootType");
		Date StartTime = (Date) event.getComponent().getAttributes()
				.get("StartTime");
		Date endTime = (Date) event.getComponent().getAttributes()
				.get("endTime");
		List<RelatedTargetInstance> relatedTargets = (List<RelatedTargetInstance>) event
				.getComponent().getAttributes().get("RelatedTargets");
		// The utility builds the navigation outcome from the log root, the time window and the
		// related targets. That string is then used as the outcome, with a null from-action.
		String launchLogMessagesPage = ProblemAnalysisUtil.launchLogMessagesPage(
				logRootName, logRootType, StartTime, endTime, relatedTargets);
		FacesContext context = FacesContext.getCurrentInstance();
		context.getApplication().getNavigationHandler()
				.handleNavigation(context, null, launchLogMessagesPage);
	}

	public void handleChartSeriesNavigation(Object payLoad) {
		ActionEvent event = (ActionEvent) payLoad;
		String logRootName = (String) event.getComponent().getAttributes()
				.get("SERIESID");

		// SERIESID holds a serialized metric id; its parsed target, type, metric and column become
		// parameters for the next page.
		MetricId seriesInfo = MetricId.parseMetricId(logRootName);
		InterPageMessageBean messageBean = InterPageMessageBean
				.getCurrentInstance();
		messageBean.getParams().put(ACTIVITY_PAGE, ALL_METRICS);
		messageBean.getParams().put("timePeriod", "current");

		messageBean.getParams().put("target", seriesInfo.getTarget());
		messageBean.getParams().put("type", seriesInfo.getTargetType());
		messageBean.getParams().put("metric", seriesInfo.getMetric());
		messageBean.getParams()
				.put("metricColumn", seriesInfo.getMetricColumn());

		String[] keyValues = seriesInfo.getKeyValues();
		// keyValue is passed only for a metric with exactly one key value; with none, or with two
		// or more, the parameter is left out.
		if (keyValues != null && keyValues.length == 1) {
			messageBean.getParams().put("keyValue", keyValues[0]);
		}

		FacesContext context = FacesContext.getCurrentInstance();
		// The parameters were placed in the message bean first so they are available once
		// navigation reaches the fixed outcome below.
		context.getApplication()
				.getNavigationHandler()
				.handleNavigation(context, null, "navigateToLogicalActivity");
	}

	/**
	 * A minimal SelectedMetricModel that returns the set it was built with; the no-argument
	 * constructor leaves that set null.
	 */
	private class SelMetModel implements SelectedMetricModel {

		Set<String> setCol;

		public SelMetModel() {
		}

		public SelMetModel(Set<String> colset) {
			this.setCol = colset;
		}

		public Set<String> getSelectedSet() {
			return setCol;
		}
	}

}
