/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.Dependency, a link between two tasks.
 * Not served by any registry: the type that this project's code names.
 */
package oracle.adf.view.faces.bi.model;

public interface Dependency {
}
