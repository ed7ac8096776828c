package oracle.sysman.core.ecm.common.utils;

import java.util.List;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

/**
 * Static helpers that build HTTP error responses and append SQL filter clauses to a query under
 * construction. Each append method writes nothing when its value list is null or empty, so the
 * caller's isFirst choice must still give valid SQL in that case.
 */
public class ECMUtil
{
  private static Logger      s_logger      = Logger.getLogger(ECMUtil.class);
  
  public static final String COMPOSITE_TYPE = "composite";
  public static final String GEN_SYS = "generic_system";


  /**
   * Builds an internal server error response from a generic exception object
   * 
   * @param ex Generic exception object
   * @return Response with status 500 and the error detail
   */
  static public Response getErrorResponse(Exception ex)
  {
    // Logging happens here, so callers that return this response have the full stack trace
    // recorded even though the client only sees the message.
    s_logger.log(Level.SEVERE, "Error:", ex);
    RESTfulBasicError err = new RESTfulBasicError();
    // A null exception message gives the detail "Exception caught: null".
    err.setDetail("Exception caught: " + ex.getMessage());
    err.setHttpStatus((Response.Status.INTERNAL_SERVER_ERROR).getStatusCode());

    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err).build();
  }

  /**
   * Doubles single quotes so a value can be placed inside a SQL string literal
   */
  private static String escapeLiteral(String value)
  {
    // Example: O'Brien becomes O''Brien, which keeps the value inside the quoted literal. Null
    // passes through and is appended as the text null by StringBuilder.
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * Appends filters to query for the given target types
   * 
   * @param targetTypes List of target types
   * @param query StringBuilder with query to which target types filter is to be appended
   * @param isFirst true if the filter starts the where clause, false if it is appended as next(And) condition
   */
  public static void appendTargetTypeFilter(List<String> targetTypes, StringBuilder query, boolean isFirst) {

    // Empty or null lists leave the query untouched rather than emitting "in ( )", which is not
    // valid SQL.
    if (targetTypes != null && targetTypes.size() > 0) {
      if (isFirst) {
        query.append(" where t.target_type in ( ");
      } else {
        query.append(" and t.target_type in ( ");
      }
      // The flag is false only for the first value, so the separator goes before every later
      // value. Example: host, oracle_database gives 'host' ,'oracle_database'.
      boolean multple = false;

      for (int i = 0; i < targetTypes.size(); i++) {
        if (multple) {
          query.append(" ,'").append(escapeLiteral(targetTypes.get(i))).append("'");
        } else {
          query.append("'").append(escapeLiteral(targetTypes.get(i))).append("'");
        }
        if (!multple) {
          multple = true;
        }
      }
      query.append(" )");
    }
  }

  /**
   * Appends filter for the arraylist of string values to the query
   * 
   * @param query query
   * @param columnName Name of the filter column
   * @param columnValues all values of the field to be matched
   * @param tableAlias Alias name of the table associated with the given field
   * @param isFirst true if the filter starts the where clause, false if it is appended as next(And) condition
   * @return query StringBuilder with query to which the filter is appended
   */
  public static StringBuilder appendFilterWithStringArray(StringBuilder query, String columnName, List<String> columnValues,
                                           String tableAlias, boolean isFirst)
  {
    // Only the column name goes into the SQL text. The values are bound later to the single ?
    // placeholder as one array, so the caller must bind exactly one array for each call that
    // appended a clause, in clause order.
    if (columnValues != null && columnValues.size() > 0) {
      if (isFirst)
      {
        // A null alias writes the bare column name. The other append methods always prefix the
        // alias, even when it is null.
        if (tableAlias == null)
          query.append(" where ").append(columnName);
        else
          query.append(" where ")
              .append(tableAlias)
              .append(".")
              .append(columnName);
      }
      else
      {
        if (tableAlias == null)
          query.append(" and ").append(columnName);
        else
          query.append(" and ")
              .append(tableAlias)
              .append(".")
              .append(columnName);
      }
      // The hint tells the optimizer to assume about 10 rows from the bound collection, whatever
      // its real size.
      query.append(" in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr) ");
    }
    return query;
  }

  /**
   * Appends column filter for the arraylist of string values to the query
   * 
   * @param colValues all values of the field to be matched
   * @param query query
   * @param colName Name of the filter column
   * @param tableAlias Alias name of the table associated with the given field
   * @param isFirst true if the filter starts the where clause, false if it is appended as next(And) condition
   */
  public static void appendColumnFilter(List<String> colValues, StringBuilder query, String colName, String tableAlias, boolean isFirst) {
    
    if (colValues != null && colValues.size() > 0) {
      if(isFirst) {
        // colName and tableAlias go into the SQL unescaped; only the values are quoted and
        // escaped.
        query.append(" where ").append(tableAlias).append(".").append(colName).append(" in ( ");
      } else {
        query.append(" and ").append(tableAlias).append(".").append(colName).append(" in ( ");
      }
      boolean multple=false;
      
      for (int i = 0; i < colValues.size(); i++) {
        if (multple) {
          query.append(" ,'").append(escapeLiteral(colValues.get(i))).append("'");
        } else {
          query.append("'").append(escapeLiteral(colValues.get(i))).append("'");
        }
        if (!multple) {
          multple = true;
        }
      }
      query.append(" )");
    } 
  }

  /**
   * Appends Integer column filter to the query
   * 
   * @param colValues all values of the field to be matched
   * @param query query
   * @param colName Name of the filter column
   * @param tableAlias Alias name of the table associated with the given field
   * @param isFirst true if the filter starts the where clause, false if it is appended as next(And) condition
   */
  public static void appendIntColumnFilter(List<Integer> colValues, StringBuilder query, String colName, String tableAlias,
                                           boolean isFirst)
  {

    if (colValues != null && colValues.size() > 0)
    {
      if (isFirst)
        query.append(" where ").append(tableAlias).append(".").append(colName).append(" in ( ");
      else
        query.append(" and ").append(tableAlias).append(".").append(colName).append(" in ( ");
      boolean multple = false;

      for (int i = 0; i < colValues.size(); i++)
      {
        if (multple)
        {
          // Integers are written without quotes. A null element is appended as the text null.
          query.append(" ,").append(colValues.get(i));
        }
        else
        {
          query.append(colValues.get(i));
        }
        if (!multple)
        {
          multple = true;
        }
      }
      query.append(" )");
    }
  }

} // End of class
