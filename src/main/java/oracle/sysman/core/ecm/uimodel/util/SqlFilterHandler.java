/*
 * Builds SQL filter conditions as text into an Appendable and registers the matching named bind
 * values on an EMViewObjectImpl. Integer operator codes 1 to 12 select, through four static lookup
 * maps, the SQL operator text, whether '%' wildcards are concatenated left or right of the bind
 * variable, and the ADF view-criteria operator name. The combined entry points append text through
 * appendFilter, which writes the column via appendColumnName and then the operator and bind
 * variable. When the parameter type is "where", they then define and set the bind values. For
 * several values, bind names get an index suffix, so the text and the defined parameters must
 * share the same base name.
 */
package oracle.sysman.core.ecm.uimodel.util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ViewCriteriaRow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SqlFilterHandler
{
 // Sql Keywords
  public static final String SQL_KEYWORD_UNION        = "   UNION \n";
  public static final String SQL_KEYWORD_UNION_ALL    = "   UNION ALL \n";
  public static final String SQL_KEYWORD_SELECT       = "  SELECT \n";
  public static final String SQL_KEYWORD_DISTINCT     = "DISTINCT ";
  public static final String SQL_KEYWORD_FROM         = "    FROM \n";
  public static final String SQL_KEYWORD_WHERE        = "   WHERE ";
  public static final String SQL_KEYWORD_AND          = "     AND ";
  public static final String SQL_KEYWORD_EXISTS       = "  EXISTS ";
  public static final String SQL_KEYWORD_OR           = "      OR ";
  public static final String SQL_KEYWORD_GROUP_BY     = "   GROUP BY\n";
  public static final String SQL_KEYWORD_ORDER_BY     = "   ORDER BY\n";

  /**
   * Passed as the indentation argument, which appendColumnName writes before the prefix; a null
   * indentation writes nothing.
   */
  public static final String QUERY_INDENTATION             = "         ";
  public static final String QUERY_INDENTATION_NONE        = "";
  public static final String QUERY_INDENTATION_NEW_LINE    = "\n";
  public static final String QUERY_INDENTATION_DOUBLE      = "                  ";
  public static final String QUERY_INDENTATION_TRIPLE      = "                           ";
  public static final String OPENING_BRACKET               = "(";
  public static final String CLOSINGING_BRACKET            = ")";
  /**
   * With ignoreCase, NLS_UPPER wraps both the column and the bind side so the comparison ignores
   * case. The matching bracket comes from CLOSINGING_BRACKET.
   */
  public static final String NLS_UPPER_BEGIN               = " NLS_UPPER(";
  public static final String WILD_CARD                     = "'%'";
  public static final String PL_SQL_CONCATENATION_OPERATOR = "||";
  /**
   * Wildcards are joined to the bind variable with the concatenation operator, giving for example
   * '%'||:v||'%'. The bound value itself therefore needs no '%'.
   */
  public static final String LEFT_WILD_CARD                = "'%'"+PL_SQL_CONCATENATION_OPERATOR;
  public static final String RIGHT_WILD_CARD               = PL_SQL_CONCATENATION_OPERATOR+"'%'";
  public static final String EMPTY_STRING                  = "";
  public static final String BIND_VARIABLE_PREFIX          = ":";
  public static final String IN                            = " IN ";
  public static final String COMMA                         = " , ";
  public static final String SINGLE_QUOTE                  = "'";
  public static final String DOUBLE_QUOTE                  = "\"";
  /**
   * These are the operator codes the methods below accept; any other code has no entry in
   * operatorNames and appendFilter rejects it. IS and EQUAL_TO map to the same SQL and JBO text,
   * but only IS turns a multi-value list into an IN list.
   */
  private static final int   CONTAINS                      = 1;
  private static final int   IS                            = 2;
  private static final int   IS_NOT                        = 3;
  private static final int   DOES_NOT_CONTAIN              = 4;
  private static final int   STARTS_WITH                   = 5;
  private static final int   ENDS_WITH                     = 6;
  private static final int   EQUAL_TO                      = 7;
  private static final int   NOT_EQUAL_TO                  = 8;
  private static final int   LESS_THAN                     = 9;
  private static final int   LESS_THAN_EQUAL_TO            = 10;
  private static final int   GREATER_THAN                  = 11;
  private static final int   GREATER_THAN_EQUAL_TO         = 12;

  /**
   * Each map is filled in the static block and then replaced by an unmodifiable view, so later
   * puts throw UnsupportedOperationException.
   */
  private static Map<Integer,String>  operatorNames = new HashMap<Integer,String>();
  /**
   * Both wildcard maps hold an entry for every code in operatorNames. Once appendFilter has
   * validated the code, these Boolean lookups never unbox null.
   */
  private static Map<Integer,Boolean> isLeftSideWildCardImpliedByOperator  = new HashMap<Integer,Boolean>() ;
  private static Map<Integer,Boolean> isRightSideWildCardImpliedByOperator  = new HashMap<Integer,Boolean>() ;
  /**
   * Used only by setViewCriteriaRowoperator, which sets operators on view criteria rows instead of
   * writing SQL text.
   */
  private static Map<Integer,String> operatorJBONames = new HashMap<Integer, String>();

  static {
    operatorNames.put(CONTAINS                 , " LIKE "     );
    operatorNames.put(IS                       , " = "        );
    operatorNames.put(IS_NOT                   , " <> "       );
    operatorNames.put(DOES_NOT_CONTAIN         , " NOT LIKE " );
    operatorNames.put(STARTS_WITH              , " LIKE "     ); 
    operatorNames.put(ENDS_WITH                , " LIKE "     ); 
    operatorNames.put(EQUAL_TO                 , " = "        );
    operatorNames.put(NOT_EQUAL_TO             , " <> "       );
    operatorNames.put(LESS_THAN                , " < "        );
    operatorNames.put(LESS_THAN_EQUAL_TO       , " <= "       );
    operatorNames.put(GREATER_THAN             , " > "        );
    operatorNames.put(GREATER_THAN_EQUAL_TO    , " >= "       );

    operatorNames =  Collections.unmodifiableMap(operatorNames);

    isLeftSideWildCardImpliedByOperator.put(CONTAINS                 , true  );
    isLeftSideWildCardImpliedByOperator.put(IS                       , false );
    isLeftSideWildCardImpliedByOperator.put(IS_NOT                   , false );
    isLeftSideWildCardImpliedByOperator.put(DOES_NOT_CONTAIN         , true  );
    isLeftSideWildCardImpliedByOperator.put(STARTS_WITH              , false );
    isLeftSideWildCardImpliedByOperator.put(ENDS_WITH                , true  );
    isLeftSideWildCardImpliedByOperator.put(EQUAL_TO                 , false );
    isLeftSideWildCardImpliedByOperator.put(NOT_EQUAL_TO             , false );
    isLeftSideWildCardImpliedByOperator.put(LESS_THAN                , false );
    isLeftSideWildCardImpliedByOperator.put(LESS_THAN_EQUAL_TO       , false );
    isLeftSideWildCardImpliedByOperator.put(GREATER_THAN             , false );
    isLeftSideWildCardImpliedByOperator.put(GREATER_THAN_EQUAL_TO    , false );
    
    isLeftSideWildCardImpliedByOperator = Collections.unmodifiableMap(isLeftSideWildCardImpliedByOperator);
    
    isRightSideWildCardImpliedByOperator.put(CONTAINS                 , true  );
    isRightSideWildCardImpliedByOperator.put(IS                       , false );
    isRightSideWildCardImpliedByOperator.put(IS_NOT                   , false );
    isRightSideWildCardImpliedByOperator.put(DOES_NOT_CONTAIN         , true  );
    isRightSideWildCardImpliedByOperator.put(STARTS_WITH              , true  );
    isRightSideWildCardImpliedByOperator.put(ENDS_WITH                , false );
    isRightSideWildCardImpliedByOperator.put(EQUAL_TO                 , false );
    isRightSideWildCardImpliedByOperator.put(NOT_EQUAL_TO             , false );
    isRightSideWildCardImpliedByOperator.put(LESS_THAN                , false );
    isRightSideWildCardImpliedByOperator.put(LESS_THAN_EQUAL_TO       , false );
    isRightSideWildCardImpliedByOperator.put(GREATER_THAN             , false );
    isRightSideWildCardImpliedByOperator.put(GREATER_THAN_EQUAL_TO    , false );

    isRightSideWildCardImpliedByOperator = Collections.unmodifiableMap(isRightSideWildCardImpliedByOperator);
    
    operatorJBONames.put(CONTAINS                 , "CONTAINS"          );
    operatorJBONames.put(IS                       , "="                 );
    operatorJBONames.put(IS_NOT                   , "<>"                );
    operatorJBONames.put(DOES_NOT_CONTAIN         , "DOESNOTCONTAIN"    ); 
    operatorJBONames.put(STARTS_WITH              , "STARTSWITH"        ); 
    operatorJBONames.put(ENDS_WITH                , "ENDSWITH"          ); 
    operatorJBONames.put(EQUAL_TO                 , "="                 );
    operatorJBONames.put(NOT_EQUAL_TO             , "<>"                );
    operatorJBONames.put(LESS_THAN                , "<"                 );
    operatorJBONames.put(LESS_THAN_EQUAL_TO       , "<="                );
    operatorJBONames.put(GREATER_THAN             , ">"                 );
    operatorJBONames.put(GREATER_THAN_EQUAL_TO    , ">="                ); 

    operatorJBONames = Collections.unmodifiableMap(operatorJBONames);
  }

  public static void setViewCriteriaRowoperator(ViewCriteriaRow row, String attribute, int operator, String defaultOperator)
  {
     if(! (row==null || attribute == null || defaultOperator == null))
     {
       // An unknown code such as 0 or 13 has no entry, so the caller's defaultOperator is used
       // instead of failing.
       String JboComparisionOperator = operatorJBONames.get(operator);
       if(JboComparisionOperator == null)
       {
         JboComparisionOperator = defaultOperator;
       }
       row.setOperator(attribute, JboComparisionOperator);
    }
    else
    {
      // Row, attribute and defaultOperator must all be non-null; otherwise nothing is set and a
      // RuntimeException is raised.
      throw new RuntimeException("one or more of row, attribute, defaultOperator passed to "+
                                 "setViewCriteriaRowoperator is null ");
    }
  }

  public static void defineAndSetNamedWhereClauseParam(EMViewObjectImpl viewObjectImpl, String bindVariableName, Object bindValue)
  {
      // Defines the bind variable with null for its two extra arguments before setting its value.
      // The name must equal the one written after ":" by appendFilter.
      viewObjectImpl.defineNamedWhereClauseParam(bindVariableName,null, null);
      viewObjectImpl.setNamedWhereClauseParam(bindVariableName,bindValue);
  }

  public static void defineAndSetNamedWhereClauseParam(EMViewObjectImpl viewObjectImpl, String bindVariableName, List bindValues)
  {
      int count = 0;
      // Defines one parameter per value, named base plus index, e.g. "v0" and "v1", matching what
      // the list form of appendFilter writes. An empty list defines nothing.
      for (Object bindValue : bindValues)
      {
        viewObjectImpl.defineNamedWhereClauseParam(bindVariableName+count,null, null);
        viewObjectImpl.setNamedWhereClauseParam(bindVariableName+count,bindValue);
        ++count;
      }
  }

  public static Appendable appendFilterAndDefineAndSetWhereClauseParameter(final Appendable query,
                                                                           final String indentation,
                                                                           final String filterPrefix,
                                                                           final String columnName,
                                                                           final int operator,
                                                                           final String bindVariableName,
                                                                           final boolean ignoreCase,
                                                                           final EMViewObjectImpl viewObjectImpl,
                                                                           final Object bindValue,
                                                                           final String ParameterType) throws IOException
  {
    // The filter text is appended before the checks below, so when they throw, the query already
    // holds the new condition.
    appendFilter(query, indentation, filterPrefix, columnName, operator, bindVariableName, ignoreCase);
    if(viewObjectImpl == null || bindValue == null || ParameterType == null)
    {
      throw new RuntimeException( "one or more of viewObjectImpl, bindVariableName, bindValue "+
                                  "passed to getFilter is null use the other overloaded method");
    }
    // Only the exact, case-sensitive type "where" defines bind parameters. Any other type changes
    // the query text but registers nothing.
    if(ParameterType.equals("where"))
    {
      defineAndSetNamedWhereClauseParam(viewObjectImpl, bindVariableName, bindValue);
    }
    return query;
  }

  public static Appendable appendFilterAndDefineAndSetWhereClauseParameter(final Appendable query,
                                                                           final String indentation,
                                                                           final String filterPrefix,
                                                                           final String columnName,
                                                                           final int operator,
                                                                           final String bindVariableName,
                                                                           final boolean ignoreCase,
                                                                           final EMViewObjectImpl viewObjectImpl,
                                                                           final List bindValues,
                                                                           final String ParameterType) throws IOException
  {
    // Here the checks come first and an empty list is also rejected, so a failing call leaves the
    // query unchanged.
    if(viewObjectImpl == null || bindValues == null || ParameterType == null || bindValues.size() == 0)
    {
      throw new RuntimeException( "one or more of viewObjectImpl, bindVariableName, bindValue "+
                                  "passed to getFilter is null use the other overloaded method");
    }
    appendFilter(query, indentation, filterPrefix, columnName, operator, bindVariableName, ignoreCase, bindValues);
    if(ParameterType.equals("where"))
    {
      defineAndSetNamedWhereClauseParam(viewObjectImpl, bindVariableName, bindValues);
    }
    return query;
  }

  public static Appendable appendFilter(final Appendable query,
                                        final String indentation,
                                        final String filterPrefix,
                                        final String columnName,
                                        final int operator,
                                        final String bindVariableName,
                                        final boolean ignoreCase) throws IOException
  {
    // A null indentation is allowed. The other text arguments must be non-null and the operator
    // code known, or a RuntimeException is thrown before anything is appended.
    if(query!=null && filterPrefix!=null && columnName !=null && operatorNames.get(operator) !=null && bindVariableName != null)
    {
      appendColumnName(query, indentation, filterPrefix, columnName, ignoreCase);
    }
    else
    {
      throw new RuntimeException("one or more of clause, columnName, operator, bindVariable "+
                                 "passed to getFilter is null or not in defined list");
    }
    // For example, with prefix SQL_KEYWORD_AND, column NAME, operator CONTAINS, bind v, ignoreCase
    // true and null indentation, the line becomes "     AND  NLS_UPPER(NAME) LIKE
    // NLS_UPPER('%'||:v||'%')" followed by a newline.
    query.append( operatorNames.get(operator));
    if(ignoreCase)
    {
      query.append(NLS_UPPER_BEGIN);
    }
    if(isLeftSideWildCardImpliedByOperator.get(operator))
    {
      query.append(LEFT_WILD_CARD);
    }
    query.append(BIND_VARIABLE_PREFIX).append(bindVariableName);
    if(isRightSideWildCardImpliedByOperator.get(operator))
    {
      query.append(RIGHT_WILD_CARD);
    }
    if(ignoreCase)
    {
      query.append(CLOSINGING_BRACKET);
    }
    // Each condition ends its own line, so the next prefix starts on a new one.
    query.append("\n");
    return query;
  }

  public static Appendable appendFilter(final Appendable query,
                                        final String indentation,
                                        final String filterPrefix,
                                        final String columnName,
                                        final int operator,
                                        final String bindVariableName,
                                        final boolean ignoreCase,
                                        final List bindValues) throws IOException
  {
    // bindValues itself is not checked, so a null list fails with NullPointerException at size().
    if(query!=null && filterPrefix!=null && columnName !=null && operatorNames.get(operator) !=null && bindVariableName != null)
    {
      final int bindValuesSize = bindValues.size();
      // several values compared with IS become a single IN list, otherwise the filters are OR-ed
      if(operator == IS &&  bindValuesSize != 1)
      {
        appendColumnName(query, indentation, filterPrefix, columnName, ignoreCase);
        // For example, with operator IS, column NAME, bind v and two values, the text is NAME IN (
        // :v0 , :v1 ), with QUERY_INDENTATION spaces around IN and the brackets. A single IS value
        // takes the other branch and is still named with suffix 0.
        query.append(QUERY_INDENTATION+IN+QUERY_INDENTATION+OPENING_BRACKET+QUERY_INDENTATION);
        for( int i = 0; i < bindValuesSize; ++i)
        {
          if(ignoreCase)
          {
            query.append(NLS_UPPER_BEGIN);
          }
          query.append(BIND_VARIABLE_PREFIX).append(bindVariableName +i);
          if(ignoreCase)
          {
            query.append(CLOSINGING_BRACKET);
          }
          // A comma goes only between values, so none follows the last bind variable.
          if(i<bindValuesSize-1)
          {
            query.append(COMMA);
          }
        }
        query.append(QUERY_INDENTATION+CLOSINGING_BRACKET);
      }
      else
      {
        String filterP;
        for( int i = 0; i < bindValuesSize; ++i)
        {
          // The first value keeps the caller's prefix and each later one starts with
          // SQL_KEYWORD_OR, one line per value. No brackets are added around the group, and bind
          // names v0, v1 and so on match the list form of defineAndSetNamedWhereClauseParam.
          filterP = filterPrefix;
          if(i != 0)
          {
            filterP = SQL_KEYWORD_OR;
          }
          appendFilter(query, indentation, filterP, columnName, operator, bindVariableName +i, ignoreCase);
        }
      }
    }
    else
    {
      throw new RuntimeException("one or more of clause, columnName, operator, bindVariable "+
                                 "passed to getFilter is null or not in defined list");
    }
    // Ends the IN list's line. In the OR-ed path it follows the newline each single filter already
    // wrote, leaving an empty line.
    query.append("\n");
    return query;
  }

  private static void appendColumnName(final Appendable query, final String indentation, final String filterPrefix, final String columnName, final boolean ignoreCase) throws IOException
  {
    if (indentation != null)
    {
      query.append(indentation);
    }
    query.append(filterPrefix);
    if(ignoreCase)
    {
      query.append(NLS_UPPER_BEGIN);
    }
    query.append(columnName);
    if(ignoreCase)
    {
      query.append(CLOSINGING_BRACKET);
    }
  }
}
