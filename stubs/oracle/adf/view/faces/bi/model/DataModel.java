/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.DataModel, the
 * data of a chart or graph component. Not served by any registry; the chart renderer is not
 * rebuilt: the project's code only declares and returns it, so it has no members here.
 */
package oracle.adf.view.faces.bi.model;

public abstract class DataModel {
}
