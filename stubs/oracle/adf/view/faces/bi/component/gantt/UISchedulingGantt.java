/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.gantt.UISchedulingGantt,
 * the scheduling Gantt chart component (resources and their tasks on a time axis). Its renderer is
 * not rebuilt. Not served by any registry: the page's bean only holds it.
 */
package oracle.adf.view.faces.bi.component.gantt;

import javax.faces.component.UIComponentBase;

public class UISchedulingGantt extends UIComponentBase {
  public static final String COMPONENT_FAMILY = "oracle.dss.adf.gantt.SchedulingGantt";

  public String getFamily() {
    return COMPONENT_FAMILY;
  }
}
