/*
 * Receives zoom-scroll and time-range events from a chart and hands each one to the metric
 * settings view bean. Neither handler keeps state. Each one resolves the bean through a JSF EL
 * expression on every event and calls the matching handler on it, so an active FacesContext must
 * exist when the event arrives.
 */
package oracle.sysman.core.metrics.ui;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollEvent;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollListener;

public class ThresholdSuggestionChartListener implements TimeZoomScrollListener,
                                                         TimeRangeListener  {

    public void processTimeZoomScroll(final TimeZoomScrollEvent event) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elctx = facesContext.getELContext();
        ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
        // Resolving the bean for each event uses whatever instance the EL resolver returns at that
        // moment, instead of holding a reference across requests.
        ValueExpression vExpr =
          exprFactory.createValueExpression(elctx, "#{core_metricsui_metricsettings_view_bean}", 
                                            MetricSettingsViewBean.class);
        MetricSettingsViewBean metricSettingsViewBean = (MetricSettingsViewBean)vExpr.getValue(elctx);
        metricSettingsViewBean.handleTimeZoomScroll(event);
    } 

    public void timeRangeChanged(TimeRangeEvent event)
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ELContext elctx = facesContext.getELContext();
      ExpressionFactory exprFactory = facesContext.getApplication().getExpressionFactory();
      ValueExpression vExpr =
        exprFactory.createValueExpression(elctx, "#{core_metricsui_metricsettings_view_bean}", 
                                          MetricSettingsViewBean.class);
      // This is the same lookup as the zoom path; only the method it delegates to differs.
      MetricSettingsViewBean metricSettingsViewBean = (MetricSettingsViewBean)vExpr.getValue(elctx);
      metricSettingsViewBean.handleTimeRange(event);
    } 
}
