package oracle.sysman.eml.ecm.cloneHome;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.util.TableDOL;

/**
 * Helpers for the table of a clone's destinations, whose form keeps blank rows for new entries.
 */
public class CloneHomeData
{
  /** The fields of a destination row; a row with none of them filled in is blank. */
  private static final String[] DEST_FIELDS = { "host", "directory", "home" };

  /** Removes the blank rows from the table and says how many there were. */
  public static int removeBlankLines(TableDOL tableDOL)
  {
    int removed = 0;
    for (int i = tableDOL.getMax() - 1; i >= 0; i--)
    {
      if (isBlank(tableDOL.getItem(i)))
      {
        tableDOL.removeItem(i);
        removed++;
      }
    }
    return removed;
  }

  /** Adds that many blank rows at the end of the table. */
  public static void addBlankLines(TableDOL tableDOL, int count)
  {
    for (int i = 0; i < count; i++)
    {
      DictionaryData row = new DictionaryData();
      for (String field : DEST_FIELDS)
        row.put(field, "");
      tableDOL.addItem(row);
    }
  }

  private static boolean isBlank(DataObject row)
  {
    for (String field : DEST_FIELDS)
    {
      Object value = row.selectValue(null, field);
      if (value != null && value.toString().trim().length() > 0)
        return false;
    }
    return true;
  }
}
