/*
 * Mutable holder that gathers one data series with its ID, colour, click actions and label and
 * overlay settings; callers read and write its public fields directly.
 */
package oracle.sysman.core.view.corrChart;

import java.awt.Color;

import javax.el.MethodExpression;

import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;

/**
 * A helper class for assembling various facets of a data series together in a single place.
 * 
 */
public class SeriesResult
{
   public String seriesId;
   public TimeSeriesDataSource.DataSeries seriesData;
   public Color color;
   public MethodExpression action;
   public boolean useDefaultAction;
   public MethodExpression destination;

   public String labelSeriesId;

   public boolean timeOverlay;

   public String computedUnitLabel;

   public SeriesResult(String seriesId, TimeSeriesDataSource.DataSeries seriesData, Color color, MethodExpression action, boolean useDefaultAction, MethodExpression destination)
   {
      super();
      this.seriesId = seriesId;
      // The label ID starts equal to the series ID, and callers may repoint it afterwards so the
      // series takes its label from another series.
      this.labelSeriesId = seriesId;
      this.seriesData = seriesData;
      this.color = color;
      this.action = action;
      this.useDefaultAction = useDefaultAction;
      this.destination = destination;
   }
}
