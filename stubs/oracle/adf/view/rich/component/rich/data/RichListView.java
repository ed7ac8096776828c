/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichListView, a list of rows, on Trinidad's table
 * component (its rows and selected row keys). Its renderer is not rebuilt. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTable;

public class RichListView extends UIXTable {
}
