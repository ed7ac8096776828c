package oracle.sysman.eml.target.grps.command;

import java.util.List;

/**
 * The administration group hierarchy's propagation: the rows of the hierarchy's groups as the
 * repository's em_admin_group procedures take them.
 */
public class PropogateAdminGroupCommand
{
  /** The index, in a group row, of the comma-separated indexes of the group's criteria. */
  private static final int CRITERIA_INDEXES = 4;

  /**
   * The group rows (name, parent name, time zone, property index, comma-separated criteria
   * indexes, old name, criteria-changed flag) with the comma-separated criteria indexes split into
   * an array of their own (null stays null), as the hierarchy table type takes them.
   */
  public static Object[][] convertCommaSeparatedEntries(List<String[]> rows)
  {
    Object[][] result = new Object[rows.size()][];
    for (int i = 0; i < rows.size(); i++)
    {
      String[] row = rows.get(i);
      Object[] converted = new Object[row.length];
      for (int j = 0; j < row.length; j++)
      {
        if (j == CRITERIA_INDEXES && row[j] != null)
        {
          String[] pieces = row[j].split(",");
          for (int k = 0; k < pieces.length; k++)
            pieces[k] = pieces[k].trim();
          converted[j] = pieces;
        }
        else
        {
          converted[j] = row[j];
        }
      }
      result[i] = converted;
    }
    return result;
  }
}
