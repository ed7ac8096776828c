/*
 * Parses a "field[:direction],..." sort parameter against an enum of allowed fields into an
 * ordered list of SortElements, and renders that list as an ORDER BY clause. The SortElements also
 * supply the field names, SQL columns and value types that PerfBasePage uses for cursors and
 * parameter binding. Parse errors raise the package's IllegalArgumentException with
 * "InvalidParameter".
 */
package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class PerfBaseSort
{

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(PerfBaseSort.class);

  /**
   * These values are the codes returned by BaseSortField.getFieldType and choose the JDBC setter
   * in PerfBasePage.
   */
  public static final int STRING_TYPE = 1;
  public static final int INTEGER_TYPE = 2;
  public static final int TIMESTAMP_TYPE = 3;

  protected static final String ORDER_BY_CLAUSE = "ORDER BY ";

  /**
   * Matches case-insensitively. EnumSet iterates in declaration order, so the first constant whose
   * name matches wins, and no match throws.
   */
  public static <E extends Enum<E> & BaseSortField> E getSortField(Class<E> sortFieldEnum, String v) throws IllegalArgumentException
  {
    return EnumSet.allOf(sortFieldEnum)
      .stream()
      .filter(e -> e.getFieldName().equalsIgnoreCase(v))
      .findFirst()
      .orElseThrow(() -> new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SORT_FIELD", v)));
  }

  /**
   * getFieldName is the public name matched in the parameter and written into cursors;
   * getSortColumn is the SQL expression used in ORDER BY and filters; getFieldType returns one of
   * the *_TYPE codes.
   */
  public interface BaseSortField
  {
    String getFieldName();
    String getSortColumn();
    int getFieldType();
  }

  public enum SortDirection
  {
    ASCENDING("ASC"),
    DESCENDING("DESC");

    private final String value;

    SortDirection(String value) { this.value = value; }

    public String getValue()
    {
      return this.value;
    }

    /**
     * Matches the short value: "desc" is accepted, while "DESCENDING" is rejected.
     */
    public static SortDirection fromInternalValue(String v) throws IllegalArgumentException
    {
      return Arrays.stream(values())
                   .filter(e -> e.getValue().equalsIgnoreCase(v))
                   .findFirst()
                   .orElseThrow(() -> new IllegalArgumentException("InvalidParameter",
                                                    PerfUtils.getMessageForKey("INVALID_SORT_DIRECTION", v)));
    }

  }

  public static class SortElement
  {
    private BaseSortField field;
    /**
     * The one-argument constructor sorts descending, whereas the parser defaults to ascending when
     * no direction is given.
     */
    private SortDirection direction = SortDirection.DESCENDING;

    public SortElement(BaseSortField field)
    {
      this.field = field;
    }

    public SortElement(BaseSortField field, SortDirection direction)
    {
      this.field = field;
      this.direction = direction;
    }

    public BaseSortField getField()
    {
      return field;
    }

    public boolean isAscending()
    {
      return direction == SortDirection.ASCENDING;
    }
  }

  public static class BaseSort
  {
    private List<SortElement> sortList = new ArrayList<>();

    public BaseSort()
    {

    }

    /**
     * Example: "name,time:desc" gives [name ASC, time DESC]. StringTokenizer skips empty tokens,
     * so "a,,b" parses like "a,b". A blank clause is rejected.
     */
    public <E extends Enum<E> & BaseSortField> BaseSort(Class<E> sortFieldEnum, String sortClause) throws IllegalArgumentException
    {
      if(StringUtils.isBlank(sortClause))
      {
        s_log.error(MessageFormat.format("Invalid parameter or property: {0},{1}", "sort", sortClause));
        throw new IllegalArgumentException("InvalidParameter",
                                          PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM" , "sort"));
      }

      try
      {
        StringTokenizer token = new StringTokenizer(sortClause, ",");

        while (token.hasMoreTokens())
        {
          String sortToken = token.nextToken();

          String sortField = sortToken;
          SortDirection sortDirection = SortDirection.ASCENDING;

          // Splits at the first colon, so "time:desc:x" passes "desc:x" as the direction, which is
          // rejected, and ":desc" passes an empty field name, which also fails.
          int i = sortToken.indexOf(":");
          if (i >= 0)
          {
            sortField = sortToken.substring(0, i);
            i++;
            String direction = sortToken.substring(i);
            sortDirection = SortDirection.fromInternalValue(direction);
          }

          addToSortList(new SortElement(PerfBaseSort.getSortField(sortFieldEnum, sortField), sortDirection));
        }
      }
      catch (IllegalArgumentException e)
      {
        s_log.error(MessageFormat.format("Invalid sort {0}", sortClause));
        throw e;
      }
    }

    protected void addToSortList(SortElement sort)
    {
      sortList.add(sort);
    }

    /**
     * Returns the live list, so changes the caller makes to it affect getOrderByClause.
     */
    public List<SortElement> getSortList()
    {
      return sortList;
    }


    /**
     * Example: [name ASC, time DESC] with columns NAME and TIME gives "ORDER BY NAME ASC,TIME DESC
     * ", and the trailing space lets more SQL be appended directly.
     */
    public String getOrderByClause()
    {
      StringBuilder orderByClause = new StringBuilder(200);
      int counter = 0;
      orderByClause.append(ORDER_BY_CLAUSE);

      for (SortElement sortElement : sortList)
      {
        if (counter++ > 0)
        {
          orderByClause.append(",");
        }
        orderByClause.append(sortElement.getField().getSortColumn()).
                      append(" ").
                      append(sortElement.isAscending() ? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue());
      }

      orderByClause.append(" ");

      return orderByClause.toString();
    }
  }

}
