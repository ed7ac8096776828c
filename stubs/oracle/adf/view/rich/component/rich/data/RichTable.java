/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTable, the rich table component, on Trinidad's table
 * (its rows, their keys and the selected row keys). Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTable;

public class RichTable extends UIXTable {
}
