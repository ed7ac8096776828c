/*
 * Gives each time window picker one TimeWindowPickerRenderProps object, stored lazily in its
 * attribute map, holding the user's chosen window and the plot position.
 */
package oracle.sysman.core.view.corrChart;

import java.io.Serializable;

import oracle.sysman.emSDK.model.corrChart.TimeWindow;
import oracle.sysman.emSDK.view.corrChart.UITimeWindowPicker;

/**
 * This class manages time window picker specific rendering attributes.
 * 
 */
public final class TimeWindowPickerRenderUtil
{
   private TimeWindowPickerRenderUtil()
   {
      // this constructor intentionally left blank
   }

   public static TimeWindowPickerRenderProps getRenderProps(UITimeWindowPicker timeWindowPicker)
   {
      // The cast assumes the "_renderProps" entry on a picker only ever holds this type; state
      // charts use the same key for their own holder type.
      TimeWindowPickerRenderProps renderProps = (TimeWindowPickerRenderProps)timeWindowPicker.getAttributes().get("_renderProps");
      if (renderProps == null)
      {
         renderProps = new TimeWindowPickerRenderProps();
         timeWindowPicker.getAttributes().put("_renderProps", renderProps);
      }
      return renderProps;
   }

   public static class TimeWindowPickerRenderProps implements Serializable
   {
      private static final long serialVersionUID = 0L;

      /**
       * Stays null until some caller records a selection.
       */
      public TimeWindow userSelectedTimeWindow;

      public int plotLeft;

      public int plotWidth;
   }
}
