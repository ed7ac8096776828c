/*
 * Stand-in for the data-visualization framework's
 * oracle.adf.view.faces.bi.component.hierarchyViewer.UIHierarchyViewer, a diagram of the nodes of a
 * tree, on Trinidad's tree component (its rows, row keys and selected row keys). Its renderer is
 * not rebuilt. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.view.faces.bi.component.hierarchyViewer;

import org.apache.myfaces.trinidad.component.UIXTree;

public class UIHierarchyViewer extends UIXTree {
}
