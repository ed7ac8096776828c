/*
 * Supplies chart components for a health triage view. Each getter builds a new UIChartPanel or
 * UIGraph on every call and passes it through the matching setter, so a component is configured
 * whether it arrives through the getter or the setter.
 */
package oracle.sysman.db.exadata.model.view;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.toolbar.CorrChartToolbarView;
import oracle.sysman.emSDK.view.metricPalette.MetricPaletteCorrelationChartUtil;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;

public class HealthTriageViewBean
{
    public HealthTriageViewBean()
    {
    }

    /**
     * Chart Panel
     * @return UIChartPanel
     */
    public UIChartPanel getChartPanel()
    {
        UIChartPanel chartPanel = new UIChartPanel();
        setChartPanel(chartPanel);
        return chartPanel;
    }

    /**
     * Hooks the metric palette, toolbar and time selector to the panel under the id
     * emT:chartPanel, then turns off marquee zoom.
     */
    public void setChartPanel(UIChartPanel chartPanel)
    {
        MetricPaletteCorrelationChartUtil.hookup(chartPanel, "emT:chartPanel");
        CorrChartToolbarView.hookup(chartPanel);
        TimeSelectorCorrChartUtil.hookup(chartPanel, "emT:chartPanel");
        chartPanel.setAllowMarqueeZoom(false);
    }

    /**
     * Graph
     * @return UIGraph
     */
    public UIGraph getGraph()
    {
        UIGraph graph = new UIGraph();
        setGraph(graph);
        return graph;
    }

    public void setGraph(UIGraph graph)
    {
        graph.setMarkerShapeInLegend(2);
    }
}
