package oracle.sysman.emSDK.chart;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;

/**
 * Helpers of the chart components.
 */
public class EmChartUtils
{
  /** The request that the rendering context renders. */
  public static HttpServletRequest getServletRequest(RenderingContext context)
  {
    return (HttpServletRequest) ServletRenderingContext.getServletRequest(context);
  }
}
