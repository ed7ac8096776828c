/*
 * Keeps the chart panel and the model's customized-metric list in step with metric-palette
 * selection events, adding or removing one series per event and then refreshing the toolbar and
 * chart. Both handlers get the panel, model and menu items from static ViewUtil accessors, and do
 * nothing while the panel is null. A deselection is refused, with a warning popup, when the metric
 * id names the source metric or any related metric held by the model's related-metrics bean.
 */
package oracle.sysman.core.probanalysis.ui;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.probanalysis.util.ParseMetricId;
import oracle.sysman.emSDK.model.metricPalette.MetricSelectionEvent;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emdrep.registry.probanal.RelatedMetricInstance;
import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

/**
 * Helper class to handle context events.
 */
public class CtxEventHandler
{
    private static final Logger s_log = Logger.getLogger(CtxEventHandler.class);

    private static final String DESELCT_WARNING = "dsw" ;

    /**
     *
     * This event appends a new metric series based on the payload of MetricSelectionEvent
     *
     */
    public void handleMetricSelectedEvent(Object payLoad)
    {
        // The cast is unchecked, so a payload of any other type throws ClassCastException here.
        MetricSelectionEvent event = (MetricSelectionEvent)payLoad;

        UIChartPanel chartPanel = ViewUtil.getUIChartPanel();

        //if the chart panel has not been initialized yet then return
        if (null == chartPanel)
            return;

        // The model is updated before the chart so the customized list already holds the metric
        // when the panel and toolbar are refreshed.
        ViewUtil.getModel().addCustomizedMetrics(event.getMetricId());
        // Save is enabled only for a selected chart set other than ViewUtil.DEFAULT, while Save As
        // is enabled in every case.
        if (ViewUtil.getModel().getSelectedChartSet() != null && !ViewUtil.getModel().getSelectedChartSet().equals(ViewUtil.DEFAULT))
        {
           ViewUtil.getSaveChartsMenuItem().setDisabled(false);
        }
         ViewUtil.getSaveAsChartsMenuItem().setDisabled(false);

        chartPanel.customAddSeries(event.getMetricId());
        ViewUtil.doToolBarAndChartPanelRefresh();
    }


    /**
     *
     * This event removes the metric series from to UI chart based on the payload of MetricSelectionEvent
     *
     */
    public void handleMetricDeSelectedEvent(Object payLoad)
    {
        MetricSelectionEvent event = (MetricSelectionEvent)payLoad;

        UIChartPanel chartPanel = ViewUtil.getUIChartPanel();

        //if the chart panel has not been initialized yet then return
        if (null == chartPanel)
            return;

        //if the deleted metrics is EM identified metric then dont delete the metric
        if(isMetricEmIdentifiedOrSourceMetric( event.getMetricId() ))
        {
            s_log.warning( "deletion of  EM Identified Metrics or Source Metric is not allowed" );
            // Returns before the model or chart is touched, so the refused series stays on the
            // chart.
            ViewUtil.showPopupWithId( "dsw" );
            return;
        }


        ViewUtil.getModel().removeCustomizedMetrics(event.getMetricId());
        if (ViewUtil.getModel().getSelectedChartSet() != null && !ViewUtil.getModel().getSelectedChartSet().equals(ViewUtil.DEFAULT))
        {
            ViewUtil.getSaveChartsMenuItem().setDisabled(false);
        }
         ViewUtil.getSaveAsChartsMenuItem().setDisabled(false);

         // Runs after both items were enabled above, so any state it sets replaces that.
         ViewUtil.toggleSaveAndSaveAsChartsMenuItems();

        chartPanel.customRemoveSeries(event.getMetricId());
        ViewUtil.doToolBarAndChartPanelRefresh();
    }

    /**
     * Method to check whether the metric to be deleted is EM Identified or Source Metric
     *
     * @param metricId Id of the metric to be checked
     * @return true if this a EM Identified or Source metric
     *          false otherwise
     */
    private boolean isMetricEmIdentifiedOrSourceMetric( String metricId )
    {
        // The id must yield name, target type, column and target name, because metricName and the
        // others are dereferenced in the comparisons below.
        HashMap<String, String> metricMap = ParseMetricId.getMapOfParsedMetricAttributes( metricId );
        // Key values count only when the stored instance has non-blank ones; otherwise any keys in
        // the id match.
        boolean checkMetricKeyValue = false;

        String metricName = metricMap.get( "RELATED_METRIC_NAME" );
        String metricTargetType = metricMap.get( "RELATED_TARGET_TYPE" );
        String metricColumn = metricMap.get( "RELATED_METRIC_COLUMN" );
        String metricTargetName = metricMap.get( "RELATED_TARGET_NAME" );
        String metricKeyValues = metricMap.get( "RELATED_METRIC_KEY" );


        // getting source metric
        SourceMetricInstance smi = ViewUtil.getModel().getRelatedMetricsBean().getSourceMetric();

        String srcMetricColumn = smi.getMetricColumn();
        String srcMetricName = smi.getMetricName();
        String srcMetricType = smi.getTargetType();
        String srcMetricTargetName = smi.getTargetName();
        String srcMetricKeyValues = smi.getMetricKeyValues();
        // Example: source keys "  " trim to empty, so the flag stays false and an id with keys
        // "host1" still matches on the other four fields.
        if( null != srcMetricKeyValues )
        {
            srcMetricKeyValues = srcMetricKeyValues.trim();
            if( srcMetricKeyValues.length() > 0 )
            {
                checkMetricKeyValue = true;
            }
        }

        // getting related metrics
        List<List<RelatedMetricInstance>> relMetrics =  ViewUtil.getModel().getRelatedMetricsBean().getRelatedMetrics();

        // All four attribute matches are required; key values are compared after the source side
        // was trimmed, while the id's keys are used untrimmed.
        if( metricName.equals( srcMetricName )
            && metricTargetType.equals( srcMetricType )
            && metricColumn.equals( srcMetricColumn )
            && metricTargetName.equals( srcMetricTargetName )
            && ( !checkMetricKeyValue ||
               ( srcMetricKeyValues != null && srcMetricKeyValues.equals( metricKeyValues ) ) ) )
        {
            return true ;
        }

        // Related metrics come as a list of groups; when it is null only the source metric was
        // checked.
        if( relMetrics != null )
        {
            for ( List<RelatedMetricInstance> relMetric : relMetrics )
            {
                for( RelatedMetricInstance relMet : relMetric )
                {
                    // Reset per instance so one instance's non-blank keys do not force key
                    // comparison on the next.
                    boolean checkRelMetricKeyValue = false;
                    String relMetricKeyValues = relMet.getMetricKeyValues();
                    if( null != relMetricKeyValues )
                    {
                        relMetricKeyValues = relMetricKeyValues.trim();
                        if( relMetricKeyValues.length() > 0 )
                        {
                            checkRelMetricKeyValue = true;
                        }
                    }

                    // Same rule as for the source metric, with the first matching instance in any
                    // group ending the search.
                    if( relMet.getMetricName().equals( metricName ) &&
                        relMet.getMetricColumn().equals( metricColumn ) &&
                        relMet.getTargetType().equals( metricTargetType ) &&
                        relMet.getTargetName().equals( metricTargetName ) &&
                        ( !checkRelMetricKeyValue ||
                           ( relMetricKeyValues != null && relMetricKeyValues.equals( metricKeyValues ) ) ) )
                    {
                        return true;
                    }

                }
            }
        }

        // Neither the source nor any related metric matched, so the metric is a user-added one and
        // may be removed.
        return false;
    }
}
