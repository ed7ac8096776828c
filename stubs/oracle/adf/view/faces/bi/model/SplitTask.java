/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.SplitTask, a part of a task's bar.
 * Not served by any registry: the type that this project's code names.
 */
package oracle.adf.view.faces.bi.model;

public interface SplitTask {
}
