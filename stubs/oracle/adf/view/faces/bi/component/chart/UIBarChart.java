/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.chart.UIBarChart,
 * a bar chart bound to a page's bean. The chart renderer is not rebuilt. Not served by any
 * registry: the callers only bind it.
 */
package oracle.adf.view.faces.bi.component.chart;

import javax.faces.component.UIComponentBase;

public class UIBarChart extends UIComponentBase {
  @Override
  public String getFamily() {
    return "oracle.adf.dvt.Chart";
  }
}
