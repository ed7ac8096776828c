/*
 * Provides page bindings for the problem analysis view. The save-charts getter raises an
 * initializing chart panel change event and syncs the time range. The chart panel setter enables
 * chart removal and installs one PAChartRemovalListener. navigateToMetricDetails raises a series
 * navigation event from the "cmi2" menu item under "emT:r1". updateAndRegisterTimeRange registers
 * the model as a listener on the shared view time range and reconciles the two time ranges.
 */
package oracle.sysman.core.probanalysis.ui.regions;

import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.core.probanalysis.ui.ViewUtil;
import oracle.sysman.core.probanalysis.uimodel.RelatedMetricsBean;
import oracle.sysman.core.view.timeSelector.TimeSelectorViewImpl;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;

public class ProblemAnalysisView {

    private static final Logger s_log = Logger.getLogger(ProblemAnalysisView.class);

    public RichCommandMenuItem getSaveChartsMenuItemBinding() {

        // Each call creates a new, unattached menu item, which serves only as the event source
        // whose attribute map holds the payload.
        RichCommandMenuItem rcMItem = new RichCommandMenuItem();

        ActionEvent event = new ActionEvent(rcMItem);
        UIComponent component = (UIComponent) event.getSource();

        Map<String, Object> attributes = component.getAttributes();

        RelatedMetricsBean rBean = ViewUtil.getModel().getRelatedMetricsBean();
        Set<String> mseriesSet = ViewUtil.getMetricPaletteSeriesSet(rBean);
        Set<String> disSeriesSet = ViewUtil.getDisabledSeriesSet(rBean);
        String chartSetName = ViewUtil.getModel().getSelectedChartSet();
        // "true" flags this event as the initializing one, unlike the "false" sent on chart set
        // changes and series removals.
        RegionEventRaiser.raiseChartPanelChangeEvent(event, attributes, mseriesSet, disSeriesSet,chartSetName, "true");
        updateAndRegisterTimeRange();

        return rcMItem;
    }

    public void setSaveChartsMenuItemBinding(RichCommandMenuItem saveChartsMenuItem) {
    }

    public UIChartPanel getChartPanelBinding() {
        return null;

    }

    public void setChartPanelBinding(UIChartPanel chartPanel) {
        chartPanel.setAllowChartRemoval(true);
        ChartRemovalListener[] crl = chartPanel.getChartRemovalListeners();
        // Any PAChartRemovalListener already on the panel is removed before a new one is added, so
        // repeated binding calls do not stack them.
        for (int i = 0; i < crl.length; i++) {
            if (crl[i] instanceof PAChartRemovalListener) {
                chartPanel.removeChartRemovalListener(crl[i]);
            }
        }
        chartPanel.addChartRemovalListener(new PAChartRemovalListener());
       updateAndRegisterTimeRange();
    }

    public String navigateToMetricDetails(String seriesId) {

        // raise the series navigation event
        UIComponent uic = FacesContext.getCurrentInstance().getViewRoot().findComponent(ProblemAnalysisView.EMTR1);

        RichCommandMenuItem rcMItem = (RichCommandMenuItem) uic.findComponent(ProblemAnalysisView.CMI2);
        ActionEvent event = new ActionEvent(rcMItem);
        UIComponent component = (UIComponent) event.getSource();

        Map<String, Object> attributes = component.getAttributes();

        RegionEventRaiser.raiseChartSeriesNavigation(event, attributes, seriesId);

        // The navigation is carried by the raised event, and the returned outcome is an empty
        // string.
        return "";
    }
    
    private  void updateAndRegisterTimeRange() {
        // The model is removed before it is added, which keeps it registered at most once however
        // often this method runs.
        TimeSelectorModel.getInstance().getViewTimeRange().removeTimeRangeListener(ViewUtil.getModel());
        TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(ViewUtil.getModel());

        // if the time range in the model is still not set, then get the time range from TS model
        if (ViewUtil.getModel().getStartTime() == null && ViewUtil.getModel().getEndTime() == null) {
            ViewUtil.getModel().setStartTime(TimeSelectorModel.getInstance().getViewTimeRange().getStart());
            ViewUtil.getModel().setEndTime(TimeSelectorModel.getInstance().getViewTimeRange().getEnd());
        }
        //if the time range  of the model is set, get the model time range and set onto the TIME selector
        else if (ViewUtil.getModel().getStartTime() != null && ViewUtil.getModel().getEndTime() != null) {
            TimeSelectorModel.getInstance().getViewTimeRange().setRange(ViewUtil.getModel().getStartTime(),
                                                                        ViewUtil.getModel().getEndTime());
            TimeSelectorViewImpl.getInstance().addPartialTarget();
        }
    }

    public static final String EMTR1 = "emT:r1";
    public static final String EMTR1CHTPNL = "emT:r1:0:cPnl";

    public static final String CMI2 = "cmi2";

}
