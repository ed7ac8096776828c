/*
 * Reacts to series being removed from the chart panel. It drops each removed series from the
 * model's customized metrics and re-enables the save menu items. It then raises a chart panel
 * change event that carries the panel's current series, the disabled series and the selected chart
 * set. The event is built on the "cmi2" menu item found under "emT:r1", and that item's attribute
 * map carries the payload.
 */
package oracle.sysman.core.probanalysis.ui.regions;

import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.core.probanalysis.ui.ViewUtil;
import oracle.sysman.core.probanalysis.uimodel.RelatedMetricsBean;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalEvent;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;

public class PAChartRemovalListener implements ChartRemovalListener {

    @Override
    //whenever series get removed from chart raise seriesChange event
    public void processChartRemoval(ChartRemovalEvent removalEvent) throws AbortProcessingException {
        UIChartPanel uiChrtPnl = (UIChartPanel) removalEvent.getSource();
        Set<String> chrtSeriesSet=removalEvent.getSeriesSet();
        UIComponent uic=FacesContext.getCurrentInstance().getViewRoot().findComponent(ProblemAnalysisView.EMTR1);
        RichCommandMenuItem rcMItem= (RichCommandMenuItem)uic.findComponent(ProblemAnalysisView.CMI2);
        ActionEvent event=new ActionEvent(rcMItem);
        UIComponent component = (UIComponent) event.getSource();
        Map<String, Object> attributes = component.getAttributes();
        Set<String> serSet=uiChrtPnl.getSeriesSet();
        // The ids come from the removal event, not from the panel, and each is removed from
        // customized metrics one at a time.
        for (String seriesId :chrtSeriesSet) {
            ViewUtil.getModel().removeCustomizedMetrics(seriesId);
        }
        
        // Save is enabled only for a selected, non-default chart set, while Save As is enabled on
        // every removal.
        if (ViewUtil.getModel().getSelectedChartSet() != null && !ViewUtil.getModel().getSelectedChartSet().equals(ViewUtil.DEFAULT)) {
            ViewUtil.getSaveChartsMenuItem().setDisabled(false);
        }
        ViewUtil.getSaveAsChartsMenuItem().setDisabled(false);
        
        RelatedMetricsBean rBean = ViewUtil.getModel().getRelatedMetricsBean();
        
        Set<String> disSeriesSet = ViewUtil.getDisabledSeriesSet(rBean);
        String chartSetName = ViewUtil.getModel().getSelectedChartSet();
        // "false" marks this as a non-initializing change, as with chart set switches.
        RegionEventRaiser.raiseChartPanelChangeEvent(event, attributes, serSet, disSeriesSet,chartSetName,"false");
        
    }
}
