/*
 * Stand-in for the data visualization library's oracle.dss.graph.NotEnoughData: what a graph lacks
 * to be drawn, handed to its DataErrorTextCallback. Not served by any registry; the renderer, which
 * makes it, is not rebuilt, and the project's code reads none of its members.
 */
package oracle.dss.graph;

public class NotEnoughData
{
}
