/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTreeTable, a table whose rows form a tree, on
 * Trinidad's tree table component. Its renderer is not rebuilt. Not served by any registry:
 * written from the callers, which use it as a component only.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTreeTable;

public class RichTreeTable extends UIXTreeTable {
}
