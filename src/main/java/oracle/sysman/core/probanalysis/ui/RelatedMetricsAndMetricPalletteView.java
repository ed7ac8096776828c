/*
 * Shows the shared metric palette and relays its selections to the parent view. The constructor
 * makes the palette model singleton visible and registers an anonymous listener, which logs each
 * selected or deselected metric id and passes the event on through ParentEventRaiser. Each
 * construction adds one more listener to the same model. The other members are component bindings
 * and a chart set name.
 */
package oracle.sysman.core.probanalysis.ui;

import oracle.adf.view.rich.component.rich.fragment.RichDynamicDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.sysman.emSDK.model.metricPalette.MetricPaletteModel;
import oracle.sysman.emSDK.model.metricPalette.MetricSelectionEvent;
import oracle.sysman.emSDK.model.metricPalette.MetricSelectionListener;
import oracle.sysman.emSDK.util.logging.Logger;

public class RelatedMetricsAndMetricPalletteView
{
	private static final Logger s_log = Logger.getLogger(RelatedMetricsAndMetricPalletteView.class);

	private RichRegion problemAnalysis;

	private RichDynamicDeclarativeComponent metricPalette;
	
	private String chartsetname;

	public RelatedMetricsAndMetricPalletteView()
	{
		// This local variable shadows the metricPalette field; it is the model singleton, not the
		// bound component.
		MetricPaletteModel metricPalette = MetricPaletteModel.getInstance();
		metricPalette.setVisible(true);
		metricPalette.addMetricSelectionListener(new MetricSelectionListener()
		{
			@Override
			public void metricSelected(MetricSelectionEvent event)
			{
				s_log.info("SAVE CHARTS: Metric selected is" + event.getMetricId());
				ParentEventRaiser.raiseMetricSelectedEvent(event);
			}

			public void metricDeselected(MetricSelectionEvent event)
			{
				s_log.info("SAVE CHARTS: Metric deselected is" + event.getMetricId());
				ParentEventRaiser.raiseMetricDeSelectedEvent(event);
			}
		});
	}

	public void setProblemAnalysis(RichRegion problemAnalysis)
	{
		this.problemAnalysis = problemAnalysis;
	}

	public RichRegion getProblemAnalysis()
	{
		return problemAnalysis;
	}

	public void setMetricPalette(RichDynamicDeclarativeComponent metricPalette)
	{
		this.metricPalette = metricPalette;
	}

	public RichDynamicDeclarativeComponent getMetricPalette()
	{
		return metricPalette;
	}

	public void setChartsetname(String chartsetname)
	{
		this.chartsetname = chartsetname;
	}

	public String getChartsetname()
	{
		return chartsetname;
	}
}
