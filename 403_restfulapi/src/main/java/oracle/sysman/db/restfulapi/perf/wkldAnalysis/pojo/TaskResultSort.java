/*
 * Turns a sort request of the form field:direction,field:direction into an ordered list of sort
 * elements and renders that list as a SQL ORDER BY clause for the task list query. SortField maps
 * each accepted request name to a column for one-time tasks and a column for auto tasks. Sort
 * builds its list in a constructor and always ends it with id descending. getOrderByClause then
 * picks one of the two column sets per call.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Task analysis result needs to be sorted by multiple fields. This class implements just that.
 * The sort clause is sent in the format fieldName:direction,fieldName:direction...
 */
public class TaskResultSort extends PerfBaseSort
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskResultSort.class);

  /**
   * Enum class to represent the sort fields corresponding to the task list
   */
  public enum SortField
  {
    /**
     * Only TIME_UPDATED sorts on different columns for one-time and auto tasks; the other
     * constants use the three-argument constructor, which stores one column in both slots.
     */
    TIME_UPDATED("timeUpdated", "t.last_modified","t.execution_end",3),
    NAME("name", "t.task_name",1),
    ID("id", "t.task_id", 2);

    private final String fieldName;
    private final String sortColumnOneTime;
    private final String sortColumnAuto;
    private final int  fieldType;
    
    SortField(String fieldName, String sortColumnOneTime, String sortColumnAuto, int type)
    {
      this.fieldName = fieldName;
      this.sortColumnOneTime = sortColumnOneTime;
      this.sortColumnAuto = sortColumnAuto;
      this.fieldType = type;
    }

    SortField(String fieldName, String sortColumn, int type)
    {
      this.fieldName = fieldName;
      this.sortColumnOneTime = sortColumn;
      this.sortColumnAuto = sortColumn;
      this.fieldType = type;
    }
    
    public String getFieldName()
    {
      return fieldName;
    }

    public String getSortColumnOneTime()
    {
      return sortColumnOneTime;
    }

    public String getSortColumnAuto()
    {
      return sortColumnAuto;
    }

    public int getFieldType()
    {
      return fieldType;
    }    

    /**
     * Matches the request name against each constant's fieldName ignoring case, so "timeupdated"
     * gives TIME_UPDATED. An unmatched name, including the empty string, ends in the exception
     * built from the INVALID_SORT_BY_FIELD message.
     */
    public static SortField fromInternalValue(String v)
        throws IllegalArgumentException
    {
      for (SortField s : SortField.values())
      {
        if (s.fieldName.equalsIgnoreCase(v))
          return s;
      }

      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SORT_BY_FIELD", v));
    }
  }

  public static class SortElement
  {
    private SortField field;
    /**
     * Descending unless the two-argument constructor supplies a direction; the parsing constructor
     * always passes one, and its own default is ascending.
     */
    private SortDirection direction = SortDirection.DESCENDING;

    public SortElement(SortField field)
    {
      this.field = field;
    }

    public SortElement(SortField field, SortDirection direction)
    {
      this.field = field;
      this.direction = direction;
    }

    public SortField getField()
    {
      return field;
    }

    public boolean isAscending()
    {
      return (direction == SortDirection.ASCENDING);
    }
  }

  /**
   * Class to hold the criteria to sort task results.
   */
  public static class Sort
  {
    private final static String COMMA = ",";
    private final static String COLON = ":";

    private List<SortElement> sortList = new ArrayList<SortElement>();

    /**
     * Default sort based on sort timeUpdated and then id
     */
    public Sort()
    {
      SortElement sortElement = new SortElement(SortField.TIME_UPDATED, SortDirection.DESCENDING);
      this.sortList.add(sortElement);
      sortElement = new SortElement(SortField.ID, SortDirection.DESCENDING);
      this.sortList.add(sortElement);      
    }

    /**
     * A blank clause is rejected before any tokenizing, with the INVALID_OPTIONAL_PARAM message
     * naming sort.
     */
    public Sort(String sortClause) throws IllegalArgumentException
    {
      if (StringUtils.isBlank(sortClause))
      {
        s_log.error(MessageFormat.format("Invalid parameter or property: {0},{1}", "sort", sortClause));
        throw new IllegalArgumentException("InvalidParameter",
            PerfUtils.getMessageForKey("INVALID_OPTIONAL_PARAM", new Object[] {"sort"}));
      }

      try
      {
        // StringTokenizer drops empty tokens, so "name,,id" yields two entries, and a clause of
        // only commas yields none and leaves just the id tie-breaker.
        StringTokenizer token = new StringTokenizer(sortClause, COMMA);
        while (token.hasMoreTokens())
        {
          String sortByToken = token.nextToken();
          String fieldName = sortByToken;
          SortDirection sortDirection = SortDirection.ASCENDING;

          // Splits at the first colon only: "name:x" gives field "name" and direction text "x",
          // while ":x" gives an empty field name that SortField rejects. With no colon the whole
          // token is the field, and the direction stays ascending.
          int i = sortByToken.indexOf(COLON);

          if (i >= 0)
          {
            fieldName = sortByToken.substring(0, i);
            String direction = sortByToken.substring(i + 1);
            sortDirection = SortDirection.fromInternalValue(direction);
          }

          SortField field = SortField.fromInternalValue(fieldName);
          SortElement sortElement = new SortElement(field, sortDirection);
          this.sortList.add(sortElement);
        }
        // Always break ties by id
        SortElement sortElement = new SortElement(SortField.ID, SortDirection.DESCENDING);
        this.sortList.add(sortElement);
      }
      catch (IllegalArgumentException e)
      {
        // The same exception is rethrown after logging, so callers still receive its original
        // message key.
        s_log.error(MessageFormat.format("Invalid sort {0}", sortClause));
        throw e;
      }
      
    }


    public List<SortElement> getSortList()
    {
      return sortList;
    }

    /**
     * Joins the elements in list order with commas. Each field contributes its one-time column
     * when isOneTime is true and its auto column otherwise, and the clause ends with a space so
     * more SQL can follow. For the request "timeUpdated", one-time tasks get t.last_modified then
     * t.task_id, and auto tasks get t.execution_end then t.task_id. Each column is followed by its
     * direction's keyword.
     */
    public String getOrderByClause(boolean isOneTime)
    {
      StringBuilder orderByClause = new StringBuilder(200);
      int counter = 0;
      orderByClause.append("ORDER BY ");
      for (SortElement sortElement : sortList)
      {
        if (counter++ > 0)
          orderByClause.append(COMMA);

        orderByClause.append(isOneTime ? sortElement.getField().getSortColumnOneTime() : sortElement.getField().getSortColumnAuto()).append(" ").append(
            sortElement.isAscending() ? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue());
      }
      orderByClause.append(" ");
      return orderByClause.toString();
    }
  }
}
