/*
 * Builds pieces of SQL text by appending to a caller-owned StringBuilder, and also converts time
 * range and severity tokens into start times, column names and numeric codes. Most appenders
 * return the same builder so calls can be chained, and they skip null or empty inputs entirely.
 * Most fragments begin with " and " and therefore need an earlier where clause; the severity
 * filters and appendTargetTypeFilter take that joining text from the caller instead. Single values
 * are written as quoted literals with quotes doubled, while the two array filters emit a "?" bind
 * placeholder that the caller must bind to a database collection.
 */
package oracle.sysman.core.compliance.services.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceUtil {

  private static final Logger s_logger = Logger
      .getLogger(ComplianceUtil.class);

  /**
   * Method to return the timestamp based on the time range
   * 
   * @param timeRange One Day, One Week, One Month
   * 
   * @return timestamp
   */
  public static long getStartTime(final String timeRange, final long currentTime) {
    // The constant is the receiver, so a null timeRange simply matches nothing and falls through
    // to return currentTime.
    if (ComplianceSummaryConstants.TIME_RANGE_ONE_WEEK
        .equalsIgnoreCase(timeRange)) {
      return currentTime - (7 * 24 * 60 * 60 * 1000L);
    } else if (ComplianceSummaryConstants.TIME_RANGE_ONE_DAY
        .equalsIgnoreCase(timeRange)) {
      return currentTime - (24 * 60 * 60 * 1000L);
    } else if (ComplianceSummaryConstants.TIME_RANGE_ONE_MONTH
        .equalsIgnoreCase(timeRange)) {
      // The long literal makes the last multiplication long, so 30 days, which is 2,592,000,000
      // ms, stays correct even though it is larger than the int maximum.
      return currentTime - (30 * 24 * 60 * 60 * 1000L);
    }

    return currentTime;
  }

  /**
   * Escapes single quotes so the value can be embedded in a SQL string literal.
   * A null value is returned unchanged.
   */
  private static String escapeLiteral(final String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Adds a case-insensitive substring match on columnName, skipping null or empty values. For
   * example, ["Db","Host"] on name gives " and (lower(name) like '%db%' or lower(name) like
   * '%host%' )".
   */
  public static StringBuilder appendFilterForNames(StringBuilder query,
      String columnName, List<String> columnValues) {

    if (columnValues != null && columnValues.size() > 0) {
      if (columnValues.size() == 1) {          
        if(columnValues.get(0) != null && !columnValues.get(0).isEmpty()) {
          query.append(" and ").append("lower(").append(columnName).append(")")
          .append(" like '%")
          .append(escapeLiteral(columnValues.get(0).toLowerCase())).append("%' ");
        }
      } else {
        query.append(" and (");
        // The flag stays false until the first non-empty value is written, so only the values
        // after it are prefixed with " or ".
        boolean multple = false;
        for (String columnValue : columnValues) {
          if(columnValue != null && !columnValue.isEmpty()) {             
            if (multple) {
              query.append(" or ").append("lower(").append(columnName)
              .append(")").append(" like '%").append(escapeLiteral(columnValue.toLowerCase())).append("%'");
            } else {
              query.append("lower(").append(columnName).
              append(")").append(" like '%").append(escapeLiteral(columnValue.toLowerCase())).append("%'");
            }
            if (multple == false) {
              multple = true;
            }        
          }
        }
        query.append(" )");
      }
    }
    return query;
  } 

  /**
   * One value is written as an equality literal. Two or more leave a single bind placeholder, and
   * the list contents are not used here, so the caller must bind them as the short string array.
   */
  public static StringBuilder appendFilterWithStringArray(StringBuilder query,
      String columnName, List<String> columnValues) {

    if (columnValues != null && columnValues.size() > 0) {
      if (columnValues.size() == 1) {          
        query.append(" and ").append(columnName).append(" = '")
        .append(escapeLiteral(columnValues.get(0))).append("' ");
      } else {
        query.append(" and ").append(columnName)
        .append(" in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr)");
      }
    }
    return query;  
  }

  /**
   * This works like appendFilterWithStringArray, but the column is compared through hextoraw, so
   * values must be hexadecimal GUID text; with several GUIDs the caller binds a target GUID array.
   */
  public static StringBuilder appendFilterWithGuidsArray(StringBuilder query,
      String columnName, List<String> columnValues) {

    if (columnValues != null && columnValues.size() > 0) {
      if (columnValues.size() == 1) {          
        query.append(" and ").append(columnName).append(" = hextoraw('")
        .append(escapeLiteral(columnValues.get(0))).append("') ");
      } else {
        query.append(" and ").append(columnName)
        .append(" in (select /*+ cardinality(arr, 10) */ hextoraw(column_value) from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr)");
      }
    }
    return query;  
  }



  /**
   * The argument order here is values, then column, unlike the other appenders. For example,
   * ["a","b"] on col gives " and col  in ( 'a' ,'b' )".
   */
  public static StringBuilder appendFilter(StringBuilder query,
      List<String> columnValues, String columnName) {
    if (columnValues != null && columnValues.size() > 0) {
      if (columnValues.size() == 1) {          
        query.append(" and ").append(columnName).append(" = '")
        .append(escapeLiteral(columnValues.get(0))).append("' ");
      } else {
        query.append(" and ").append(columnName).append("  in ( ");
        boolean multple = false;
        for (String columnValue : columnValues) {
          if (multple) {
            query.append(" ,'").append(escapeLiteral(columnValue)).append("'");
          } else {
            query.append("'").append(escapeLiteral(columnValue)).append("'");
          }
          if (multple == false) {
            multple = true;
          }
        }
        query.append(" )");
      }
    }
    return query;
  } 

  /**
   * isFirst chooses between opening a where clause and continuing with and. The clause assumes the
   * target table has the alias t, and it is skipped when queryMode is ALL_TARGET_TYPES_SELECTED.
   */
  public static void appendTargetTypeFilter(int queryMode, List<String> targetTypes, 
      StringBuilder query, boolean isFirst) {
    if (queryMode != ComplianceSummaryConstants.ALL_TARGET_TYPES_SELECTED && 
        targetTypes != null && targetTypes.size() > 0) {
      if(isFirst) {
        query.append(" where t.target_type in ( ");
      } else {     
        query.append(" and t.target_type in ( ");
      }
      boolean multple = false;
      for (String targetType : targetTypes) {
        if (multple) {
          query.append(" ,'").append(escapeLiteral(targetType)).append("'");
        } else {
          query.append("'").append(escapeLiteral(targetType)).append("'");
        }
        if (multple == false) {
          multple = true;
        }
      }
      query.append(" )");
    }
  }

  public static String getSeverityColumnName (final String severity) {
    return getSeverityColumnName(severity, "violations");
  } 

  /**
   * The critical column is the fallback, so a null or unknown severity never yields an invalid
   * column name. For example, "WARN" with the suffix violations gives warn_violations.
   */
  public static String getSeverityColumnName (final String severity, final String suffix) {
    String severityViolationColumn = "crit_"+suffix;
    if (ComplianceSummaryConstants.SEVERITY_CRITICAL.equalsIgnoreCase(severity)) {
      severityViolationColumn = "crit_" +  suffix;
    } else if (ComplianceSummaryConstants.SEVERITY_WARN.equalsIgnoreCase(severity)){
      severityViolationColumn = "warn_" + suffix;
    } else if (ComplianceSummaryConstants.SEVERITY_MINOR_WARN.equalsIgnoreCase(severity)){
      severityViolationColumn = "mwarn_" + suffix;
    }

    return severityViolationColumn;
  } 

  /**
   * Returns String representation of severity code
   *
   * @param severityCode
   *
   * @return string
   */
  public static String getSeverityName (final int severityCode)
  {
    // This is the inverse of getSeverityCode for codes 25, 20 and 18; any other code returns
    // "Unknown".
    switch (severityCode) {
    case 20:
      return "Warning";

    case 18:
      return "Minor Warning";

    case 25:
      return "Critical";
    }

    return "Unknown";
  }

  /**
   * Return  int representation of severity
   *
   * @param severity
   *
   * @return severityCode
   */
  public static int getSeverityCode (final String severity) {
    // A null or unrecognised token gets 25, the critical code.
    int severityCode = 25;

    if (ComplianceSummaryConstants.SEVERITY_CRITICAL.equalsIgnoreCase(severity)) {
      severityCode = 25;
    } else if (ComplianceSummaryConstants.SEVERITY_WARN.equalsIgnoreCase(severity)){
      severityCode = 20;
    } else if (ComplianceSummaryConstants.SEVERITY_MINOR_WARN.equalsIgnoreCase(severity)){
      severityCode = 18;
    }

    return severityCode;
  } 

  /**
   * orderBy has the form "column" or "column:dir". The column must be in validColumnNames, which
   * must not be null, or nothing at all is appended. For example, "score:DESC" gives " order by
   * score DESC", and "score:up" gives just " order by score".
   */
  public static  StringBuilder getOrderBy(StringBuilder stringBuffer,
      final String orderBy, List<String>  validColumnNames) {
    if (orderBy != null) {
      String columnName =  orderBy.split(":")[0];
      String dir = orderBy.split(":").length > 1 ? orderBy.split(":")[1] : null;

      if (isValidColumnName(columnName, validColumnNames)) {
        stringBuffer.append(" order by ").append(columnName);
        if (ComplianceSummaryConstants.DEFAULT_ORDER_BY_DESC
            .equalsIgnoreCase(dir) ||
            ComplianceSummaryConstants.DEFAULT_ORDER_BY_ASC
            .equalsIgnoreCase(dir)) {
          stringBuffer.append(" ").append(dir);
        }
      }
    }
    return stringBuffer;
  }

  public static boolean isValidColumnName(final String columnName,
      final List<String> validColumns) {
    boolean isValid = false;
    // Matching ignores case, and a null columnName never matches, because equalsIgnoreCase(null)
    // is false.
    if (validColumns.stream().anyMatch
        (column -> column.equalsIgnoreCase(columnName))) {
      isValid = true;
    }
    return isValid;
  }

  /**
   * Score levels are integers, so they are written without quotes or escaping.
   */
  public static StringBuilder appendScoreLevel(StringBuilder stringBuffer,
      String columnName, final List<Integer> scorelevel) {

    if (scorelevel != null && scorelevel.size() > 0) {
      if (scorelevel.size() == 1) {

        stringBuffer.append(" and ").append(columnName)
        .append(" = ").append(scorelevel.get(0)).append(" ");

      } else {
        // Several levels are grouped as " and ( col  =  1 or col  =  2 ) ", so the OR terms cannot
        // join any surrounding and conditions.
        boolean multple = false;
        for (Integer scorelevel1 : scorelevel) {
          if (multple) {
            stringBuffer.append(" or ").append(columnName)
            .append("  =  ").append(scorelevel1);
          } else {
            stringBuffer.append(" and ( ").append(columnName)
            .append("  =  ").append(scorelevel1);

          }
          if (multple == false) {
            multple = true;
          }
        }
        stringBuffer.append(" ) ");
      }
    }
    return stringBuffer;
  }

  public static StringBuilder getSeverityFilter(StringBuilder stringBuffer,
      final String profix, final List<String> severityList) {
    return getSeverityFilter(stringBuffer, profix,  severityList, "violations");
  }

  /**
   * profix is copied as given, so the caller decides how the fragment joins the query, for example
   * with " and " or " where ". Each severity becomes a test that its count column is above zero.
   */
  public static StringBuilder getSeverityFilter(StringBuilder stringBuffer,
      final String profix, final List<String> severityList, final String suffix) {
    if (severityList != null && !severityList.isEmpty()){
      stringBuffer.append(profix);
      if(severityList.size() == 1){
        String severity =  getSeverityColumnName(severityList.get(0), suffix);
        stringBuffer .append(severity).append(" > 0 ");
      }else {
        // Several severities are OR-ed in parentheses. For example, ["crit","warn"] gives "  (
        // crit_violations > 0  or warn_violations > 0  )".
        stringBuffer.append("  ( ");
        boolean multple = false;
        for (String severityList1 : severityList) {
          String severity = getSeverityColumnName(severityList1, suffix);
          if (multple){
            stringBuffer.append(" or ").append(severity).append(" > 0 ");
          } else {
            stringBuffer.append(severity).append(" > 0 ");
          }
          if (multple == false) {
            multple = true;
          }
        }
        stringBuffer.append(" )");
      }
    }
    return stringBuffer;
  }

  /**
   * Severities are turned into numeric codes, so the output has no quoted text. For example,
   * ["crit","warn"] on sev gives "sev in  ( 25 , 20 )", and repeated severities only repeat a code
   * inside IN.
   */
  public static StringBuilder getSeverityCodeFilter(StringBuilder stringBuffer,
      final String profix, final String columnName, final List<String> severityList) {
    if (severityList != null && !severityList.isEmpty()){
      stringBuffer.append(profix);
      if(severityList.size() == 1){
        int severity =  getSeverityCode(severityList.get(0));
        stringBuffer.append(columnName).append(" = ").append(severity);
      }else {
        stringBuffer.append(columnName).append(" in  ( ");
        boolean multple = false;
        for (String severityList1 : severityList) {
          int severity = getSeverityCode(severityList1);
          if (multple){
            stringBuffer.append(" , ").append(severity);
          } else {
            stringBuffer.append(severity);
          }
          if (multple == false) {
            multple = true;
          }
        }
        stringBuffer.append(" )");
      }
    }
    return stringBuffer;
  }

  /**
   * Returns null, not an empty list, when either input is null or empty, so callers must check for
   * null.
   */
  public static List<String> getCommonGuids(final List<String> list1 , final List<String> list2) {

    if (list1 != null && !list1.isEmpty() && list2 != null && !list2.isEmpty()) {
      List<String> commonList = new ArrayList<String>();

      // The result keeps the order of list1 and drops repeats, and each contains call is a linear
      // scan. For example, ["a","b","a"] and ["a","c"] give ["a"].
      list1.stream().filter(guid -> list2.contains(guid) && !commonList.contains(guid))
      .forEach( guid -> commonList.add(guid));

      return commonList;
    }
    return null;
  }

}
