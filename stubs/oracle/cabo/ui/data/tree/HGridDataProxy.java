/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.tree.HGridDataProxy, the expansion state
 * of a hierarchical grid. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.data.tree;

public interface HGridDataProxy {
}
