/*
 * Backs a chart-set drop-down on the shared model from ViewUtil.getModel(): it reads and writes
 * the selected chart set and lists all chart sets sorted. Both menu handlers funnel into
 * handleChartSetChange, which refreshes the chart panel for the selected set and clears the user's
 * customized metrics from it. If the panel is left empty, it seeds series from the first custom
 * related-metric group. It then queues the toolbar and panel for partial refresh and raises a
 * chart panel change event through RegionEventRaiser.
 */
package oracle.sysman.core.probanalysis.ui.regions;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.core.probanalysis.ui.ViewUtil;
import oracle.sysman.core.probanalysis.uimodel.ChartSet;
import oracle.sysman.core.probanalysis.uimodel.RelatedMetricsBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.registry.probanal.RelatedMetricInstance;

public class ChartSetDropDownView {

    private static final Logger s_log = Logger.getLogger(ChartSetDropDownView.class);

    public ChartSetDropDownView() {
        super();
    }

    public void setSelectedChartSet(String selectedChartSet) {
        ViewUtil.getModel().setSelectedChartSet(selectedChartSet);

    }

    /**
     * A null or empty selection is reported as ViewUtil.DEFAULT, so "" returns DEFAULT while
     * "MySet" comes back unchanged.
     */
    public String getSelectedChartSet() {
        String selectChartSet = ViewUtil.getModel().getSelectedChartSet();

        if (selectChartSet == null || selectChartSet.length() == 0) {
            return ViewUtil.DEFAULT;
        }
        else {
            return selectChartSet;
        }
    }

    /**
     * The selection is written before delegating, so the refresh in handleChartSetChange reads
     * DEFAULT from the model.
     */
    public void handleDefaultChartSet(ActionEvent event) {
        ViewUtil.getModel().setSelectedChartSet(ViewUtil.DEFAULT);

        handleChartSetChange(event);

    }

    public void handleSelectChartSetChange(ActionEvent event) {
        handleChartSetChange(event);
    }

    public void handleChartSetChange(ActionEvent event ) {
        s_log.info("Handle Select Chart Set Change", new Object[] {});
        ViewUtil.getModel().refreshChartPanel(ViewUtil.getModel().getSelectedChartSet());

        RelatedMetricsBean rBean = ViewUtil.getModel().getRelatedMetricsBean();
        // The palette series set captured here is the set sent with the change event at the end of
        // this method.
        Set<String> mseriesSet = ViewUtil.getMetricPaletteSeriesSet(rBean);
        /*
        * got to clear the chart panel of all the user selections
        * */
        Map<String, String> cMetrics = ViewUtil.getModel().getCustomizedMetrics();
        ViewUtil.clearChartPanelFromUsersSelections(cMetrics,(UIChartPanel) event.getComponent().findComponent("cPnl"));
        ((RichCommandMenuItem) event.getComponent().findComponent("cmi2")).setDisabled(true);
        ((RichCommandMenuItem) event.getComponent().findComponent("cmi3")).setDisabled(true);
        // The map is emptied only after clearChartPanelFromUsersSelections has used that same map
        // to clear the panel.
        cMetrics.clear();
        UIChartPanel uiCpanelCmp = (UIChartPanel) event.getComponent().findComponent("cPnl");
        
        List<List<RelatedMetricInstance>> list = rBean.getCustomRelatedMetrics();
        Set<String> seriesSet=uiCpanelCmp.getSeriesSet();
        // This runs only when the panel has a non-null, empty series set and custom groups exist.
        // The first group is removed from the list and each of its instances is added as a series,
        // so groups [[a,b],[c]] add a and b and leave [[c]].
        if (seriesSet !=null && seriesSet.size()==0 &&
        		list != null && list.size() > 0) {
        	List<RelatedMetricInstance> lrm=list.remove(0);
        	for (RelatedMetricInstance rmi: lrm) {
        		uiCpanelCmp.customAddSeries(ViewUtil.getMetricIdFromInstance(rmi));
        	}
        	
        }

        Set<String> disSeriesSet = ViewUtil.getDisabledSeriesSet(rBean);
        AdfUtil.addPartialTarget(event.getComponent().findComponent("tba"));
        AdfUtil.addPartialTarget(event.getComponent().findComponent("cPnl"));
        // raise the chart panel change event
        RichCommandMenuItem component = (RichCommandMenuItem) event.getSource();
        Map<String, Object> attributes = component.getAttributes();
        String chartSetName=ViewUtil.getModel().getSelectedChartSet();
        // "false" is the initialize flag, and the chart set name is read from the model again
        // after the refresh.
        RegionEventRaiser.raiseChartPanelChangeEvent(event, attributes, mseriesSet, disSeriesSet,chartSetName, "false");
    }

    public void setAllChartSets(List<ChartSet> allChartSets) {
    }

    /**
     * Sorts the returned list in place by ChartSet's natural order.
     */
    public List<ChartSet> getAllChartSets() {
        List<ChartSet> chartSetList = ViewUtil.getAllChartSets();

        Collections.sort(chartSetList);
        return chartSetList;
    }
}
