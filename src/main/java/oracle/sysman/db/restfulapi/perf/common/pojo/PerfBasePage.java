/*
 * Implements keyset pagination. cursorKeyList holds pairs of sort element and last-seen value,
 * with the most significant key first. getNextPage turns them into an opaque Base64 cursor.
 * getFilter turns them into a SQL predicate that selects rows after that key. bindValues must then
 * be called on the same list so that its values fill the placeholders in the order getFilter wrote
 * them.
 */
package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PerfBasePage
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(PerfBasePage.class);
  protected static final Base64.Encoder encoder = java.util.Base64.getEncoder();
  protected static final Base64.Decoder decoder = java.util.Base64.getDecoder();

  /**
   * Order matters: the first key is the most significant, and getFilter and bindValues both drop
   * keys from the end.
   */
  protected List<CursorKey> cursorKeyList = new ArrayList<>();

  protected static class CursorKey
  {
    private PerfBaseSort.SortElement sortElement;
    private String fieldValue;

    public CursorKey(PerfBaseSort.SortElement sortElement, String fieldValue)
    {
      this.sortElement = sortElement;
      this.fieldValue = fieldValue;
    }

    public PerfBaseSort.SortElement getSortElement()
    {
      return sortElement;
    }

    public String getFieldValue()
    {
      return fieldValue;
    }
  }

  /**
   * Encodes "field:DIR:value" entries joined by commas as Base64. A ',' in a value is written as %2C
   * (and '%' as %25), so it can't split the entries; ':' is written as-is.
   */
  public String getNextPage()
  {
    StringBuilder cursor = new StringBuilder(200);
    int counter = 0;

    for (CursorKey cursorKey : cursorKeyList)
    {
      if (counter++ > 0)
      {
        cursor.append(",");
      }

      PerfBaseSort.SortElement sortElement = cursorKey.getSortElement();
      cursor.append(sortElement.getField().getFieldName()).
        append(":").
        append(sortElement.isAscending() ? PerfBaseSort.SortDirection.ASCENDING.getValue() : PerfBaseSort.SortDirection.DESCENDING.getValue()).
        append(":").
        append(String.valueOf(cursorKey.getFieldValue()).replace("%", "%25").replace(",", "%2C"));
    }

    // Uses the platform default charset; an empty key list encodes to an empty string.
    return encoder.encodeToString(cursor.toString().getBytes());
  }


  /**
   * Example: keys a ASC and b DESC give "AND ((a = ? AND b < ?) OR (a > ?)) ", which means a tie
   * on a with a lower b, or a greater a. An empty list gives "" so the caller can append it
   * unchanged.
   */
  public String getFilter()
  {
    if (cursorKeyList.isEmpty())
    {
      return "";
    }

    List<CursorKey> tmpList = new ArrayList<>(cursorKeyList);
    StringBuilder filter = new StringBuilder(500);
    filter.append("AND (");

    for (int i = 0, iterations = tmpList.size(); i < iterations; i++)
    {
      if (i > 0)
      {
        filter.append(" OR ");
      }
      filter.append(getFilterExpression(tmpList));
      // Dropping the last key each round yields the next, coarser alternative.
      tmpList.remove(tmpList.size() - 1);
    }

    filter.append(") ");

    return filter.toString();

  }

  /**
   * Returns the next free parameter index. For the two-key example the values a, b, a are bound in
   * that order, so starting at 1 it returns 4.
   */
  public int bindValues(PreparedStatement stmt, int index) throws SQLException
  {
    if (cursorKeyList.isEmpty())
    {
      return index;
    }

    List<CursorKey> tmpList = new ArrayList<>(cursorKeyList);
    int  tmpIndex = index;
    int iterations = tmpList.size();

    for (int i = 0; i < iterations; i++)
    {
      tmpIndex = bindValuesToFilterExpression(stmt, tmpIndex, tmpList);
      tmpList.remove(tmpList.size() - 1);
    }

    return tmpIndex;
  }

  private static String getFilterExpression(List<CursorKey> list)
  {
    StringBuilder filter = new StringBuilder(500);
    int counter = 0;
    filter.append("(");

    for (CursorKey cursorKey : list)
    {
      if (counter++ > 0)
      {
        filter.append(" AND ");
      }

      PerfBaseSort.SortElement sortElement = cursorKey.getSortElement();
      // Every key but the last must be equal, and the last uses a strict comparison, so the row
      // holding the cursor's exact values is excluded.
      filter.append(sortElement.getField().getSortColumn()).append(" ").append(counter < list.size() ? "=" : sortElement.isAscending() ? ">" : "<").append(" ?");
    }

    filter.append(")");

    return filter.toString();
  }

  /**
   * TIMESTAMP values are read as epoch milliseconds. Integer and timestamp values that are not
   * numeric throw NumberFormatException. An unknown type is only logged and leaves index
   * unchanged.
   */
  private int bindValuesToFilterExpression(PreparedStatement stmt, int index, List<CursorKey> list) throws SQLException
  {
    for (CursorKey cursorKey : list)
    {
      PerfBaseSort.BaseSortField field = cursorKey.getSortElement().getField();
      int fieldType = field.getFieldType();
      String fieldValue = cursorKey.getFieldValue();

      if(fieldType == PerfBaseSort.STRING_TYPE)
      {
        stmt.setString(index++, fieldValue);
      }
      else if (fieldType  == PerfBaseSort.INTEGER_TYPE)
      {
        stmt.setInt(index++, Integer.parseInt(fieldValue));
      }
      else if (fieldType  == PerfBaseSort.TIMESTAMP_TYPE)
      {
        Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
        stmt.setTimestamp(index++, ts);
      }
      else
      {
        s_log.error(MessageFormat.format("Invalid fieldType:{0}, fieldName:{1}", String.valueOf(fieldType), field.getFieldName()));
      }
    }

    return index;
  }

}
