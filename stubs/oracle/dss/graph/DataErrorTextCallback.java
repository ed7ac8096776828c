/*
 * Stand-in for the data visualization library's oracle.dss.graph.DataErrorTextCallback: gives the
 * text that a graph shows when it has not enough data to draw, from the renderer's own text and
 * what is missing. Not served by any registry; the renderer is not rebuilt. Written from the
 * callers.
 */
package oracle.dss.graph;

public interface DataErrorTextCallback
{
  String[] getDataErrorText(String[] defaultText, NotEnoughData notEnoughData);
}
