/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.component.UIXTable,
 * the rich tables' base on Trinidad's table component (its rows, row keys and selected row keys).
 * Its renderer is not rebuilt. Not served by any registry: it adds nothing that this project's
 * code calls.
 */
package oracle.adf.view.rich.component;

public class UIXTable extends org.apache.myfaces.trinidad.component.UIXTable {
}
