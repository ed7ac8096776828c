/*
 * Orders table rows by the version text in one column, highest version first, by negating
 * VersionComparator's result for the two cells' display text.
 */
package oracle.sysman.emCLI.verb;

import oracle.sysman.emSDK.emCLI.verb.tableprinter.BaseComparator;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellViewI;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowViewI;

public class TableVersionComparator extends BaseComparator
{
  public static final String VERSION_FORMAT = "[0-9]{1,9}([.][0-9]{1,9})*";

  public TableVersionComparator(final int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(final Object c1, final Object c2)
  {
    // Get display values
    final RowViewI o1 = (RowViewI)c1;
    final RowViewI o2 = (RowViewI)c2;
    final CellViewI cell1 = (CellViewI)o1.get(columnIndex);
    final CellViewI cell2 = (CellViewI)o2.get(columnIndex);
    final String s1 = cell1.getDisplayText();
    final String s2 = cell2.getDisplayText();

    int compare_by_ascending_value = new VersionComparator().compare(s1,s2);
    // E.g. "13.5" against "12.1" gives 1 ascending, so -1 here, and the 13.5 row sorts first.
    return 0 - compare_by_ascending_value; // reverse order
  }
}
