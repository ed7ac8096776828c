/*
 * Orders rows by the display text of the cell at the inherited column index, using case-sensitive
 * String.compareTo; both cells and their texts must be non-null.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class StringComparator extends BaseComparator
{
  public StringComparator(int columnIndex)
  {
    super(columnIndex);
  }

  public int compare(Object c1, Object c2)
  {
    RowViewI o1 = (RowViewI)c1;
    RowViewI o2 = (RowViewI)c2;
    CellViewI cell1 = (CellViewI)o1.get(this.columnIndex);
    CellViewI cell2 = (CellViewI)o2.get(this.columnIndex);
    String s1 = cell1.getDisplayText();
    String s2 = cell2.getDisplayText();
    return s1.compareTo(s2);
  }
}
