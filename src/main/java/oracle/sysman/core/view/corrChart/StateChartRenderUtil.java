/*
 * Gives each state chart component one StateChartRenderProps object, created on first use and kept
 * in the component's attribute map, so plot position values set during one step can be read in a
 * later one.
 */
package oracle.sysman.core.view.corrChart;

import java.io.Serializable;

import oracle.sysman.emSDK.view.corrChart.UIStateChart;

/**
 * This class manages state chart specific rendering attributes.
 * 
 */
public final class StateChartRenderUtil
{
   private StateChartRenderUtil()
   {
      // this constructor intentionally left blank
   }

   public static StateChartRenderProps getRenderProps(UIStateChart stateChart)
   {
      // The same component always gets back the same holder once it has been stored.
      StateChartRenderProps renderProps = (StateChartRenderProps)stateChart.getAttributes().get("_renderProps");
      if (renderProps == null)
      {
         renderProps = new StateChartRenderProps();
         stateChart.getAttributes().put("_renderProps", renderProps);
      }
      return renderProps;
   }

   public static class StateChartRenderProps implements Serializable
   {
      private static final long serialVersionUID = 0L;

      public int plotLeft;

      public int plotWidth;
   }
}
