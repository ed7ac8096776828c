/*
 * Stand-in for the data visualization library's oracle.dss.dataView.ComponentHandle, the handle of
 * a part of a graph (a bar, a slice, a legend entry) that an event names. The graph renderer is
 * not rebuilt. Not served by any registry: written from the callers, which tell its kinds apart.
 */
package oracle.dss.dataView;

public class ComponentHandle {
}
