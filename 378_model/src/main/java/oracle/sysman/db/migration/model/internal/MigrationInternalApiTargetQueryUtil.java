/*
 * Builds SQL text over the target, availability and target property tables, runs it through a
 * prepared statement and returns the matching targets as JSON, or the distinct values of one
 * target property. getTargetList chooses a simple or a full (pivoted) template by query type and
 * fills its $...$ macros with clauses made by getConditionClause. Every literal value is turned by
 * bindConditionValues into a "?" marker and appended to a shared bind list, so the order in which
 * clauses land in the SQL text must match the order of that list.
 * getTargetPropertyAllPossibleValues reuses bindConditionValues for its IN list and binds the
 * property name last.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class MigrationInternalApiTargetQueryUtil {
  private static final Logger s_log = Logger.getLogger(MigrationInternalApiTargetQueryUtil.class);

  public static final String TARGET_TYPE_ADW                          = "oracle_cloud_adw";
  public static final String TARGET_TYPE_ATP                          = "oracle_cloud_atp";

  public static final String CRED_TYPE_NAMED                          = "named";
  public static final String CRED_TYPE_PREFERRED                      = "preferred";

  /**
   * Placeholder tokens replaced with String.replace in the templates below; each must appear
   * exactly as written in the template text.
   */
  private static final String WHERE_CALUSE                    = "$WHERE_CLAUSE$";
  private static final String WHERE_CALUSE_INNER              = "$WHERE_CLAUSE_IINER$";
  private static final String PIVOT_PROPERTY_NAME_IN_CALUSE   = "$PIVOT_PROPERTY_NAME_IN_CALUSE$";
  private static final String PIVOT_PROPERTY_NAME_WHERE_CALUSE= "$PIVOT_PROPERTY_NAME_WHERE_CALUSE$";
  
  /**
   * Used both as the property name filtered in the simple query's join and as the column alias
   * read back from each row.
   */
  private static final String TARGET_VERSION_PROP_NAME = "orcl_gtp_target_version"; 
  private static final String JOIN_FOR_TARGET_PROPERIES = "$JOIN_FOR_TARGET_PROPERIES$";
  private static final String CDB_CLAUSE = "$CDB_CLAUSE$";
  
  /**
   * The inner join on the version property keeps only targets that have that property row; UNIQUE
   * collapses the duplicates that the optional tp join adds, one per property row of the target.
   */
  private static final String TARGET_QUERY_SIMPLE_TEMPLATE =  
      "SELECT UNIQUE t.TARGET_GUID as id,               \n" +
      "        t.TARGET_NAME as targetName,       \n" +
      "        t.TARGET_TYPE as targetType,       \n" +
      "        t.DISPLAY_NAME as displayName,     \n" +
      "        t.TYPE_DISPLAY_NAME as displayType,\n" +
      "        t.HOST_NAME as hostName,           \n" +        
      "        ta.CURRENT_STATUS as status,       \n" +
      "        p.PROPERTY_VALUE  as " + TARGET_VERSION_PROP_NAME + "\n" +
      "FROM    MGMT_TARGETS t \n" + 
      "JOIN    MGMT_CURRENT_AVAILABILITY ta on t.TARGET_GUID = ta.TARGET_GUID \n" +
      "JOIN    MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID AND p.PROPERTY_NAME = '" + TARGET_VERSION_PROP_NAME + "' \n" +
      JOIN_FOR_TARGET_PROPERIES + " \n" + 
      "WHERE   " + WHERE_CALUSE + " \n " + CDB_CLAUSE + " \n" +
      " ORDER BY t.TARGET_NAME";
  
  /**
   * The inner query yields one row per target property; PIVOT turns the property names listed in
   * the IN macro into columns, taking MAX of the value for each. The macro after the pivot adds a
   * WHERE that filters on those pivoted columns.
   */
  private static final String TARGET_QUERY_FULL_TEMPLATE =  
      "SELECT * FROM (       \n" +
      "    SELECT  t.TARGET_GUID as id, \n" +
      "            t.TARGET_NAME as targetName,\n" +
      "            t.TARGET_TYPE as targetType,\n" +
      "            t.DISPLAY_NAME as displayName,\n" +
      "            t.TYPE_DISPLAY_NAME as displayType,\n" +
      "            t.HOST_NAME as hostName,\n" +
      "            ta.CURRENT_STATUS as status,\n" +
      "            p.PROPERTY_NAME,\n" +
      "            p.PROPERTY_VALUE\n" +
      "    FROM    MGMT_TARGETS t\n" +
      "    JOIN    MGMT_CURRENT_AVAILABILITY ta on t.TARGET_GUID = ta.TARGET_GUID\n" +
      "    JOIN    MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID  \n" +
      "    WHERE   " + WHERE_CALUSE_INNER + ") \n" +
      "PIVOT (MAX(PROPERTY_VALUE) \n" +
      "       FOR PROPERTY_NAME IN ( " + PIVOT_PROPERTY_NAME_IN_CALUSE + " ) \n" +
      ")\n" +
      PIVOT_PROPERTY_NAME_WHERE_CALUSE +
      "ORDER BY targetName, targetType";
  
  /**
   * Group 1 captures a single-quoted string whose quotes are doubled inside, and group 2 captures
   * a signed integer or decimal number. For example, 'a''b' gives group 1 = a''b, and -3.5 gives
   * group 2 = -3.5.
   */
  private static final String CONDITION_LITERAL = "'((?:[^']|'')*)'|([-+]?\\d+(?:\\.\\d+)?)";
  private static final Pattern CONDITION_LITERAL_PATTERN = Pattern.compile(CONDITION_LITERAL);
  /**
   * One or more literals separated by commas with optional whitespace, for example "'x', 2".
   */
  private static final String CONDITION_LITERAL_LIST = "\\s*(?:" + CONDITION_LITERAL + ")\\s*(?:,\\s*(?:" + CONDITION_LITERAL + ")\\s*)*";

  private static final String TARGET_TYPE_LIST_MACRO = "$TARGET_TYPE_LIST$";
  /**
   * The target types come in through the IN macro as bind markers, and the property name is the
   * final "?" after them.
   */
  private static final String TARGET_PROPERTY_DISTINCT_VALUES_TEMPLATE =  
      "SELECT DISTINCT p.PROPERTY_VALUE \n" +
          " FROM    MGMT_TARGETS t \n" + 
      " JOIN    MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID  \n" +
          "WHERE   t.TARGET_TYPE in ( " + TARGET_TYPE_LIST_MACRO + ") AND p.PROPERTY_NAME=? ";

  public static JSONObject getTargetList(Connection conn, 
                                          Locale    locale,
                                          TargetQueryInfo targetQueryInfo) throws Exception {
    TargetQueryInfo.QueryType queryType         = targetQueryInfo.getQueryType();
    List<TargetQueryInfo.Condition> queries     = targetQueryInfo.getQueryConditions();    
    List<String> targetPropertiesToFetch        = targetQueryInfo.getTargetPropertiesToFetch();
    // Missing condition or property lists are treated as empty, so the loops below run zero times.
    if ( queries == null ) {
      queries = new ArrayList<TargetQueryInfo.Condition>(); 
    }
    if ( targetPropertiesToFetch == null ) {
      targetPropertiesToFetch = new ArrayList<String>(); 
    }
    
    
    String sqlQuery = null;
    List<String> binds = new ArrayList<String>();
    
    if ( queryType == TargetQueryInfo.QueryType.SIMPLE ) {
      sqlQuery = TARGET_QUERY_SIMPLE_TEMPLATE;
      StringBuilder whereClause = new StringBuilder(); 
      boolean joinWithTargetProps = false;
      boolean exclude = false;
      for ( TargetQueryInfo.Condition condition : queries ) {
        String name                         = condition.getName();
        TargetQueryInfo.QueryOperator operation = condition.getOperator();
        String value                        = condition.getValue();
        // Only the last cdb condition counts, because each one resets exclude; any value other
        // than "exclude" selects CDBs only.
        if ( name.equalsIgnoreCase("cdb")) {// the cdb condition is applied through a join on the target properties
          joinWithTargetProps = true;
          if( value.equals("exclude"))  {
            exclude = true;
          }
            
          else  {
            exclude = false;
          }
        }else {
          String clause = getConditionClause(name, operation, value, binds);
          if ( clause != null ) {
            if ( whereClause.length() > 0) {
              whereClause.append(" AND ");
            }
            whereClause.append(clause);
          }
        }
      }
      // Inserting "1=1" keeps the WHERE keyword valid when no condition produced a clause.
      sqlQuery = sqlQuery.replace(WHERE_CALUSE, whereClause.length() > 0 ? whereClause.toString() : "1=1");
      if ( joinWithTargetProps ) {
        // Joins every property row of the target under the alias tp, so the CDB clause can be
        // tested against any of them.
        sqlQuery = sqlQuery.replace(JOIN_FOR_TARGET_PROPERIES, " JOIN    MGMT_TARGET_PROPERTIES tp on t.TARGET_GUID = tp.TARGET_GUID ");
        if ( exclude ) {
          // A target passes if one of its property rows is CDB with a value other than YES, or if
          // its type is one of the three listed types, whatever its properties are.
          sqlQuery = sqlQuery.replace(CDB_CLAUSE, " AND ( (tp.PROPERTY_NAME = 'CDB' AND tp.property_value <> 'YES') OR t.target_type IN ('oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw') ) ");
        }else  {
          sqlQuery = sqlQuery.replace(CDB_CLAUSE, " AND  (tp.PROPERTY_NAME = 'CDB' AND tp.property_value = 'YES')  ");
        }
      }
      else  {
        // Both macros must be removed when there is no cdb condition; otherwise the literal $...$
        // text would remain in the SQL.
        sqlQuery = sqlQuery.replace(JOIN_FOR_TARGET_PROPERIES, "");
        sqlQuery = sqlQuery.replace(CDB_CLAUSE, "");
      }
    } else if ( queryType == TargetQueryInfo.QueryType.FULL ) {
      sqlQuery = TARGET_QUERY_FULL_TEMPLATE;
      StringBuilder whereInnerTargetColClause     = new StringBuilder();
      StringBuilder whereInnerTargetPropertyClause= new StringBuilder();
      StringBuilder wherePivotTargeNameClause     = new StringBuilder();
      StringBuilder inPivotTargeNameClause        = new StringBuilder();
      
      Set<String> pivotInProperties = new HashSet<String>();
      Set<String> innerWhereProperties = new HashSet<String>();
      List<String> propertyBinds = new ArrayList<String>();
      
      for ( TargetQueryInfo.Condition condition : queries ) {
        String name                         = condition.getName();
        TargetQueryInfo.QueryOperator operation = condition.getOperator();
        String value                        = condition.getValue(); 
        
        // Conditions on t. or ta. columns bind straight into binds. Names with any other prefix,
        // apart from p., are silently dropped in this branch.
        if ( isTargetTableCol(name) || isStatus(name) ) {
          String clause = getConditionClause(name, operation, value, binds);
          if ( clause != null ) {
            if ( whereInnerTargetColClause.length() > 0 ) {
              whereInnerTargetColClause.append(" AND ");
            }
            whereInnerTargetColClause.append(clause);
          }
        } else if ( isTargetProperty(name) ) {
          // Property conditions compare the value column and collect their binds separately. Those
          // binds are appended after the column binds, matching their later position in the inner
          // WHERE.
          String valueClause = getConditionClause("p.PROPERTY_VALUE", operation, value, propertyBinds);
          if ( valueClause != null ) {
            String nameWithoutPrefix = checkPropertyName(extractPropertyOrColName(name));
            String nameClause = "p.PROPERTY_NAME='" + nameWithoutPrefix + "'" ;
            
            //whereInnerTargetPropertyClause
            if ( whereInnerTargetPropertyClause.length() > 0 ) {
              whereInnerTargetPropertyClause.append(" OR ");
            }
            // Inner rows are kept if they match any name/value pair. The pivot WHERE built below
            // then requires every such property column to be non-null. For conditions p.A='1' and
            // p.B='2', only targets that have both matching rows survive, which gives AND
            // semantics.
            whereInnerTargetPropertyClause.append(" ( " + nameClause + " AND " + valueClause + " ) ");
            innerWhereProperties.add(nameWithoutPrefix);
            
            //wherePivotTargeNameClause
            if ( wherePivotTargeNameClause.length() > 0 ) {
              wherePivotTargeNameClause.append(" AND ");
            }
            // Because the inner filter removed non-matching values, a null pivot column here means
            // the target had no row that satisfied that condition.
            wherePivotTargeNameClause.append(extractPropertyOrColName(name) + " IS NOT NULL ");
            pivotInProperties.add(nameWithoutPrefix);
          }
        }        
      }//End for
      // Must run after the loop, so that every column bind precedes every property bind, exactly
      // as the inner WHERE text orders them.
      binds.addAll(propertyBinds);
      
      if ( s_log.isFineEnabled() ) {
        s_log.fine("........ inPivotTargeNameClause : " + inPivotTargeNameClause);
        s_log.fine("........ wherePivotTargeNameClause : " + wherePivotTargeNameClause);
        s_log.fine("........ whereInnerTargetColClause : " + whereInnerTargetColClause);
        s_log.fine("........ whereInnerTargetPropertyClause : " + whereInnerTargetPropertyClause);
      }
      
      // Requested properties are fetched without any value filter. A property already filtered by
      // a condition is skipped, so its rows still come only from the filtered clause.
      for ( String targetPropertyName : targetPropertiesToFetch ) {
        if( innerWhereProperties.contains ( targetPropertyName ) ) {
          continue;
        }
        if ( whereInnerTargetPropertyClause.length() > 0 ) {
          whereInnerTargetPropertyClause.append(" OR ");
        }
        whereInnerTargetPropertyClause.append("p.PROPERTY_NAME='" + checkPropertyName(targetPropertyName) + "'");
        pivotInProperties.add( targetPropertyName );
      }
      
      // Every name in pivotInProperties has already passed checkPropertyName, either in the
      // condition branch or in the loop above, before it is placed unquoted as a column alias.
      if ( pivotInProperties.size() > 0 ) {
        for ( String targetPropertyName : pivotInProperties ) {
          if ( inPivotTargeNameClause.length() > 0 ) {
            inPivotTargeNameClause.append(", ");
          }
          inPivotTargeNameClause.append("'" + targetPropertyName + "' AS " + targetPropertyName);
        }
      }

      
      StringBuilder whereClauseInner = new StringBuilder();
      if ( whereInnerTargetColClause.length() > 0 ) {
        whereClauseInner.append(whereInnerTargetColClause.toString());
      }
      if ( whereInnerTargetPropertyClause.length() > 0 ) {
        if ( whereClauseInner.length() > 0 ) {
          whereClauseInner.append(" AND ");
        }
        // The parentheses keep the OR-joined property clause from binding to the AND that joins it
        // with the column clause.
        whereClauseInner.append(" ( ");
        whereClauseInner.append(whereInnerTargetPropertyClause.toString());
        whereClauseInner.append(" ) ");
      }
      
      if ( wherePivotTargeNameClause.length() > 0 ) {
        // The keyword is added only when there is a filter; otherwise the macro is replaced with
        // nothing and ORDER BY follows the pivot directly.
        wherePivotTargeNameClause.insert(0, "WHERE ");
      }
      
      sqlQuery = sqlQuery.replace(WHERE_CALUSE_INNER, whereClauseInner.toString());
      sqlQuery = sqlQuery.replace(PIVOT_PROPERTY_NAME_IN_CALUSE, inPivotTargeNameClause.toString());
      sqlQuery = sqlQuery.replace(PIVOT_PROPERTY_NAME_WHERE_CALUSE, wherePivotTargeNameClause.toString());
      
    }
    
    
    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      if ( s_log.isLoggable(Level.INFO)) {
        s_log.info("........ getTargetList sqlQuery : " + sqlQuery);
      }
      Set<Integer> applicableStatusList = new HashSet<Integer>();
      JSONArray targetList = new JSONArray();
      stmt = conn.prepareStatement(sqlQuery);
      // JDBC parameter indexes start at 1, so list element i becomes parameter i + 1.
      for ( int i = 0; i < binds.size(); i++ ) {
        stmt.setString(i + 1, binds.get(i));
      }
      set = stmt.executeQuery();
      while ( set.next() ) {
        String id                   = set.getString("id");
        String targetName           = set.getString("targetName");
        String targetType           = set.getString("targetType");
        String displayName          = set.getString("displayName");
        String displayType          = set.getString("displayType");
        String hostName             = set.getString("hostName");
        int status                  = set.getInt("status");
        
        JSONObject targetObject = new JSONObject();
        targetObject.put("id", id);
        targetObject.put("targetName", targetName);
        targetObject.put("targetType", targetType);
        targetObject.put("displayName", displayName);
        targetObject.put("displayType", displayType);
        targetObject.put("hostName", hostName);
        targetObject.put("status", status);
        // Only the simple template selects the version alias; the full template exposes requested
        // properties as pivot columns instead.
        if ( queryType == TargetQueryInfo.QueryType.SIMPLE ) {
          String targetVersion               = set.getString(TARGET_VERSION_PROP_NAME);
          if ( targetVersion != null ) {
            targetObject.put(TARGET_VERSION_PROP_NAME, targetVersion);
          }
        }
        
        if ( queryType == TargetQueryInfo.QueryType.FULL ) {
          for ( String propertyName : targetPropertiesToFetch ) {
            targetObject.put(propertyName, set.getString(propertyName));
          }
        }
        
        targetList.put(targetObject);
        // A set, so each distinct status code is described only once in statusInfo.
        applicableStatusList.add(status);
      }
      
      JSONObject statusList = new JSONObject();
      for ( Integer status : applicableStatusList ) {
        // Codes without a known AvailState are left out of statusInfo, although targets carrying
        // them stay in the list.
        AvailState as = AvailState.getAvailState(status);
        if ( as != null ) {
          String icon = AvailState.getStatusIcon(as);
          String statusString = as.getStatus(locale);
          
          JSONObject statusInfo = new JSONObject();
          statusInfo.put("statusIcon", icon);
          statusInfo.put("statusString", statusString);
          
          // statusInfo is keyed by the decimal text of the status code, so clients look up a
          // target's numeric status as a string.
          statusList.put(Integer.toString(status), statusInfo);
        }
      }
      
      JSONObject result = new JSONObject();
      result.put("targets", targetList);
      result.put("statusInfo", statusList);
      
      return result;
    } catch (Exception e) {
      // The exception is logged and rethrown unchanged; the finally block closes the result set
      // before the statement on both paths.
      s_log.warning("........ Error occurred in getTargetList : " + e);
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }   
  /**
   * Returns null when name, operator or value is null, and callers then skip the condition;
   * otherwise it adds binds as a side effect.
   */
  private static String getConditionClause(String name, 
                                           TargetQueryInfo.QueryOperator operation, 
                                           String value,
                                           List<String> binds) {
    StringBuilder result = new StringBuilder();
    
    if ( (name == null) || (operation == null) || (value == null) ) {
      return null;
    }
    // Allows one identifier, optionally qualified once: "t.TARGET_NAME" passes, while "t.a b" or
    // "x.y.z" throws. The name is concatenated into the SQL, so this check is what limits its
    // text.
    if ( !name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?") ) {
      throw new IllegalArgumentException("Invalid condition name : " + name);
    }
    switch ( operation ) {
      case EQUAL:
        result.append(name);
        result.append(" = ");
        result.append(" " + bindConditionValues(value, false, binds) + "  ");
        return result.toString();
      // The case-insensitive forms wrap both sides in upper(), so the bound value is uppercased by
      // the database, not in Java.
      case EQUAL_IGNORECASE:
        result.append("upper(" + name + ")");
        result.append(" = ");
        result.append(" upper(" + bindConditionValues(value, false, binds) + ")  ");
        return result.toString();
      case NOT_EQUAL:
        result.append(name);
        result.append(" <> ");
        result.append(" " + bindConditionValues(value, false, binds) + "  ");
        return result.toString();
      case LIKE:
        result.append(name);
        result.append(" LIKE ");
        result.append(" " + bindConditionValues(value, false, binds) + " ");
        return result.toString();
      case LIKE_IGNORECASE:
        result.append("upper(" + name + ")");
        result.append(" LIKE ");
        result.append(" upper(" + bindConditionValues(value, false, binds) + ")  ");
        return result.toString();
      case NOT_LIKE:
        result.append(name);
        result.append(" NOT LIKE ");
        result.append(" " + bindConditionValues(value, false, binds) + " ");
        return result.toString();
      // Only IN accepts a list of literals; for example, value "'a', 'b'" gives "name IN (?, ?) "
      // plus two binds.
      case IN:
        result.append(name);
        result.append(" IN ");
        result.append("(" + bindConditionValues(value, true, binds) + ") ");
        return result.toString();
    }
    // Reached by any operator without a case above, which makes the condition be ignored.
    return null;
  }
  
  // The value is given as SQL literals: a quoted string or a number, or a comma separated list of them for IN.
  // Each literal is bound; the returned text holds one marker for each.
  private static String bindConditionValues(String value, boolean list, List<String> binds) {
    // The whole value has to match, so any text outside the literals, such as a trailing comment
    // or keyword, fails here before any bind is added.
    if ( !value.matches(list ? CONDITION_LITERAL_LIST : "\\s*(?:" + CONDITION_LITERAL + ")\\s*") ) {
      throw new IllegalArgumentException("Invalid condition value : " + value);
    }
    StringBuilder markers = new StringBuilder();
    Matcher literal = CONDITION_LITERAL_PATTERN.matcher(value);
    while ( literal.find() ) {
      // Quoted strings are bound with their doubled quotes collapsed, and numbers are bound as
      // their text. For "'it''s', 7", binds get "it's" and "7" and the markers are "?, ?".
      binds.add(literal.group(1) != null ? literal.group(1).replace("''", "'") : literal.group(2));
      markers.append(markers.length() > 0 ? ", ?" : "?");
    }
    return markers.toString();
  }
  
  private static String checkPropertyName(String propertyName) {
    // Accepts only letters, digits, underscore, $ and #, because the name is placed inside quotes
    // and used as a bare alias in the SQL text.
    if ( propertyName == null || !propertyName.matches("[\\w$#]+") ) {
      throw new IllegalArgumentException("Invalid target property name : " + propertyName);
    }
    return propertyName;
  }

  /**
   * Returns the text after the first dot, or the whole text when there is none: "p.CDB" becomes
   * "CDB".
   */
  private static String extractPropertyOrColName (String nameWithPrefix) {
    if ( nameWithPrefix == null ) {
      return nameWithPrefix;
    }
    
    int idx = nameWithPrefix.indexOf(".");
    return (idx == -1 ? nameWithPrefix : nameWithPrefix.substring(idx + 1) );
  }
  
  /**
   * Only a lowercase or an all-uppercase prefix is recognised; "Ta." or "tA." matches none of
   * these three checks.
   */
  private static boolean isTargetTableCol(String nameWithPrefix) {
    return ( nameWithPrefix.startsWith("t.") || nameWithPrefix.startsWith("T.") );
  }
  
  private static boolean isTargetProperty(String nameWithPrefix) {
    return ( nameWithPrefix.startsWith("p.") || nameWithPrefix.startsWith("P.") );
  }
  
  private static boolean isStatus(String nameWithPrefix) {
    return ( nameWithPrefix.startsWith("ta.") || nameWithPrefix.startsWith("TA.") );
  }

  /**
   * targetTypes must be a literal list accepted by bindConditionValues, such as
   * "'oracle_database', 'oracle_pdb'", which becomes IN (?, ?).
   */
  public static List<String> getTargetPropertyAllPossibleValues(Connection conn, Locale locale, String targetPropertyName, String targetTypes) throws Exception {    
    String sqlQuery = TARGET_PROPERTY_DISTINCT_VALUES_TEMPLATE;
    List<String> binds = new ArrayList<String>();
    sqlQuery = sqlQuery.replace(TARGET_TYPE_LIST_MACRO, bindConditionValues(targetTypes, true, binds));
    
    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      if ( s_log.isLoggable(Level.INFO)) {
        s_log.info("........ getTargetPropertyAllPossibleValues sqlQuery : " + sqlQuery);
        s_log.info("........ getTargetPropertyAllPossibleValues targetPropertyName : " + targetPropertyName);        
      }
      
      stmt = conn.prepareStatement(sqlQuery);
      for ( int i = 0; i < binds.size(); i++ ) {
        stmt.setString(i + 1, binds.get(i));
      }
      // The property name fills the last marker; with two target types it is parameter 3.
      stmt.setString(binds.size() + 1, targetPropertyName);
      set = stmt.executeQuery();
      
      List<String> propertyValueList = new ArrayList<String>();
      while ( set.next() ) {
        // Each distinct value is returned once, in whatever order the database yields, since the
        // query has no ORDER BY.
        String propertyValue          = set.getString("PROPERTY_VALUE");
        propertyValueList.add(propertyValue);
      }      
      return propertyValueList;
      
    } catch (Exception e) {
      s_log.warning("........ Error occurred in getTargetPropertyAllPossibleValues : " + e);
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

}
