/*
 * A table row is a raw List of cells, read back as CellViewI.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.List;

public interface RowViewI extends List
{
}
