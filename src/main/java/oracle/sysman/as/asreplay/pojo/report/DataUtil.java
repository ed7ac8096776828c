/*
 * Merges two Data tables that have the same key columns into one table showing their values side
 * by side. After checking both inputs, merge builds the widened column list, then looks up each
 * row of d1 in d2 by its key values. Key columns appear once and every other column twice, first
 * from d1 and then from d2.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.util.ArrayList;

public class DataUtil
{
  /**
   * Suffixes for the doubled columns: keys Application and Page plus NumRequests give the columns
   * Application, Page, NumRequests1 and NumRequests2.
   */
  public static String FIRST = "1", SECOND = "2";
  /**
   * Utility method to merge 2 datas using the key as the criteria
   * @param d1
   * @param d2
   * @return
   */
  public static Data merge (Data d1, Data d2)
  {
    if (d1 == null || d2 == null)
    {
      throw new IllegalArgumentException("A null data is passed to merge");
    }
    if (d1.getKeyColumns() == null || !arrayCompare(d1.getKeyColumns(), d2.getKeyColumns()))
    {
      throw new IllegalArgumentException("Only data with same non-null key can be merged");
    }
    Data d = new Data();
    d.setDataName(d1.getDataName());
    // do not care for trial id
    d.setIsWorkload(d1.isIsWorkload());
    d.setKeyColumns(d1.getKeyColumns());

    ArrayList <String> newCols = new ArrayList <String> ();
    for (String col : d1.getColumns())
    {
      if (d1.isKeyColumn(col))
        newCols.add(col);
      else
      {
        newCols.add(col + FIRST);
        newCols.add(col + SECOND);
      }
    }
    d.setColumns(newCols.toArray(new String [0]));
    
    ArrayList <Object> tempRow = null;
    // Rows and their order come only from d1, so a d2 row whose keys match no d1 row is left out
    // of the result.
    for (Object[] row : d1.getDataRows())
    {
      String keys[] = d1.getSeekKeyArray(row);
      Object sRow[] = d2.seek(keys);
      tempRow = new ArrayList <Object> ();
      // first all key data and then other col data
      for (String col : d1.getColumns())
      {
        if (d1.isKeyColumn(col))
        {
          tempRow.add(d1.getData(row, col));
        }
        else
        {
          tempRow.add(d1.getData(row, col));
          // A null from seek counts as no match. The d2 slot then gets Integer 0 when the d1 value
          // is an Integer, and Double 0.0 otherwise.
          if (sRow != null)
            tempRow.add(d2.getData(sRow, col));
          else
          {
            // just add a default value based on the type
            Object d1Data = d1.getData(row, col);
            if (d1Data instanceof Double)
            {
              tempRow.add(Double.valueOf(0.0));
            }
            else if (d1Data instanceof Integer)
            {
              tempRow.add(Integer.valueOf(0));
            }
            else
            {
              tempRow.add(Double.valueOf(0.0));
            }
          }
        }
      }
      d.addDataRows(tempRow.toArray(new Object[0]));
    }
    return d;
  }
  
  private static boolean arrayCompare (String[] arr1, String[] arr2)
  {
    if (arr1 == null || arr2 == null)
      return false;
    
    for (int i = 0; i < arr1.length; i++)
    {
      // Elements are compared with !=, so two names match only when they are the same String
      // instance.
      if (arr1[i] != arr2[i])
        return false;
    }
    return true;
  }

}
