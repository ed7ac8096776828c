/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.RecurringTask, a repeat of a task.
 * Not served by any registry: the type that this project's code names.
 */
package oracle.adf.view.faces.bi.model;

public interface RecurringTask {
}
