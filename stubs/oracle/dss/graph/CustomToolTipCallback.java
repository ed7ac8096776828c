/*
 * Stand-in for the data visualization library's oracle.dss.graph.CustomToolTipCallback: gives the
 * tooltip of a part of a graph, from the renderer's own tooltip and the part's handle. Not served by
 * any registry: written from the callers.
 */
package oracle.dss.graph;

import oracle.dss.dataView.ComponentHandle;

public interface CustomToolTipCallback
{
  String getToolTipText(String defaultToolTipText, ComponentHandle componentHandle);
}
