/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.BaseResource, a row of a Gantt chart.
 * Not served by any registry: the type that this project's code names.
 */
package oracle.adf.view.faces.bi.model;

public interface BaseResource {
}
