/*
 * Stand-in for the data visualization components'
 * oracle.adf.view.faces.bi.component.timeline.UITimelineSeries, a series of dated items on a
 * timeline, on Trinidad's table component (its rows and selected row keys). Its renderer is not
 * rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.faces.bi.component.timeline;

import org.apache.myfaces.trinidad.component.UIXTable;

public class UITimelineSeries extends UIXTable {
}
