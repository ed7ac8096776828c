/*
 * Maps each search operation key to an Oracle SQL condition template and groups the keys by how
 * many values they take. Each template holds the token FILTER_COLUMN, which FilterSqlBean replaces
 * with a section-qualified column. It also holds one or two ? bind markers, filled in order from
 * the filter's user input. getSQL is the single lookup, and the static block fills the map when
 * the class is initialized, before any lookup can run. A key with no entry, such as AND, yields
 * null.
 */
package oracle.sysman.core.ecm.uimodel.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Operator {
    /**
     * The null tests have no ? marker, so these two keys need no user input.
     */
    public static final String IS_NULL = "IS_NULL"; // IS NULL
    public static final String NOT_IS_NULL = "NOT_IS_NULL"; // IS NOT NULL

    /**
     * CONTAINS and its text siblings compare NLS_UPPER of both sides, so matching ignores case. A
     * % or _ inside the user's value still acts as a LIKE wildcard.
     */
    public static final String CONTAINS = "CONTAINS"; // CONTAINS '%value%'
    //NOT_CONTAINS = ( IS NULL || (IS NOT NULL && NOT (CONTAINS '%value%')) )
    public static final String NOT_CONTAINS = "NOT_CONTAINS"; 
    
    public static final String IS = "IS"; // =
    //NOT_IS = ( IS NULL || (IS NOT NULL && NOT(=))  )
    public static final String NOT_IS = "NOT_IS"; 
    
    public static final String STARTS_WITH = "STARTS_WITH"; // STARTS WITH
    public static final String NOT_STARTS_WITH = "NOT_STARTS_WITH"; // ( IS NULL || (IS NOT NULL && NOT(STARTS WITH)) )
    public static final String ENDS_WITH = "ENDS_WITH"; // ENDS WITH
    public static final String NOT_ENDS_WITH = "NOT_ENDS_WITH"; // ( IS NULL || (IS NOT NULL && NOT(ENDS WITH) ))

    /**
     * Unlike IS, IS_EXACTLY compares without NLS_UPPER, so its match is case-sensitive.
     */
    public static final String IS_EXACTLY = "IS_EXACTLY";
    public static final String STARTS_WITH_EXACTLY = "STARTS_WITH_EXACTLY";
    /**
     * Only the bound value is upper-cased, so a column holding lower-case text never matches.
     * STARTS_WITH_EXACTLY upper-cases neither side.
     */
    public static final String STARTS_WITH_UPCASED = "STARTS_WITH_UPCASED";
    public static final String ALPHANUMERIC_LESS = "ALPHANUMERIC_LESS";
    public static final String ALPHANUMERIC_LESS_EQUAL = "ALPHANUMERIC_LESS_EQUAL";
    public static final String ALPHANUMERIC_GREATER = "ALPHANUMERIC_GREATER";
    public static final String ALPHANUMERIC_GREATER_EQUAL = "ALPHANUMERIC_GREATER_EQUAL";


    /**
     * DATE_IS takes one day, but its template has two ? markers. FilterSqlBean.prepareSqlText
     * appends a copy of the first input, so both bounds receive the same day.
     */
    public static final String DATE_IS = "DATE_IS"; // BETWEEN AND
    //NOT_DATE_IS = ( IS NULL || (IS NOT NULL && NOT(BETWEEN AND)) )
    public static final String NOT_DATE_IS = "NOT_DATE_IS"; 
    
    /**
     * DATE_BEFORE compares against the day's 00:00:00 and DATE_AFTER against 23:59:59, so both
     * exclude the given day. DATE_ON_BEFORE and DATE_ON_AFTER use the opposite ends and include
     * it. For a day D, DATE_AFTER keeps only rows later than D 23:59:59.
     */
    public static final String DATE_BEFORE = "DATE_BEFORE"; // <
    public static final String DATE_AFTER = "DATE_AFTER"; // >
    public static final String DATE_ON_BEFORE = "DATE_ON_BEFORE"; // <=
    public static final String DATE_ON_AFTER = "DATE_ON_AFTER"; // >=
    public static final String DATE_BETWEEN = "DATE_BETWEEN"; // BETWEEN AND
    //NOT_DATE_BETWEEN = ( IS NULL || (IS NOT NULL && NOT(BETWEEN AND )) )
    public static final String NOT_DATE_BETWEEN = "NOT_DATE_BETWEEN"; 
    
    public static final String NUMERIC_EQUAL = "NUMERIC_EQUAL"; // =
    //NOT_NUMERIC_EQUAL = ( IS NULL || (IS NOT NULL && NOT( = ))
    public static final String NOT_NUMERIC_EQUAL  = "NOT_NUMERIC_EQUAL"; 
    
    public static final String NUMERIC_LESS = "NUMERIC_LESS"; // <
    public static final String NUMERIC_LESS_EQUAL = "NUMERIC_LESS_EQUAL"; // <=
    public static final String NUMERIC_GREATER = "NUMERIC_GREATER"; // >
    public static final String NUMERIC_GREATER_EQUAL = "NUMERIC_GREATER_EQUAL"; // >=
    /**
     * The between operators bind two values, low then high. SQL BETWEEN includes both ends and
     * matches nothing when the first value exceeds the second.
     */
    public static final String NUMERIC_BETWEEN = "NUMERIC_BETWEEN"; // BETWEEN AND
    //NOT_NUMERIC_BETWEEN = ( IS NULL || (IS NOT NULL && NOT(BETWEEN AND)) )
    public static final String NOT_NUMERIC_BETWEEN = "NOT_NUMERIC_BETWEEN"; 

    /**
     * DBMS_LOB.INSTR is a case-sensitive position search in which 0 means not found. On a NULL LOB
     * it yields NULL, so such rows match neither LOB_CONTAINS nor LOB_NOT_CONTAINS.
     */
    public static final String LOB_CONTAINS = "LOB_CONTAINS";
    public static final String LOB_NOT_CONTAINS = "LOB_NOT_CONTAINS";
    
    // Do not use in SQL
    public static final String AND = "AND";

    // Definition of Operator Groups
    public static ArrayList<String> nullGroup = new ArrayList<String>(
            Arrays.asList(new String[] { IS_NULL, NOT_IS_NULL }));
    /**
     * betweenGroup holds the operators that take two input values. These lists are public and
     * mutable, and every caller shares them.
     */
    public static ArrayList<String> betweenGroup = new ArrayList<String>(
            Arrays.asList(new String[] { DATE_BETWEEN, NOT_DATE_BETWEEN, NUMERIC_BETWEEN, NOT_NUMERIC_BETWEEN }));
    /**
     * Every key in othersGroup takes one value from the user. That includes DATE_IS and
     * NOT_DATE_IS, even though their templates have two markers, because the second is filled by
     * copying the first.
     */
    public static ArrayList<String> othersGroup = new ArrayList<String>(
            Arrays.asList(new String[] { CONTAINS, NOT_CONTAINS, IS, NOT_IS, STARTS_WITH, NOT_STARTS_WITH, ENDS_WITH, 
            		NOT_ENDS_WITH, IS_EXACTLY, STARTS_WITH_EXACTLY, STARTS_WITH_UPCASED, ALPHANUMERIC_LESS, ALPHANUMERIC_LESS_EQUAL, 
                    ALPHANUMERIC_GREATER, ALPHANUMERIC_GREATER_EQUAL, DATE_IS, NOT_DATE_IS, DATE_BEFORE, DATE_AFTER, 
                    DATE_ON_BEFORE, DATE_ON_AFTER, NUMERIC_EQUAL, NOT_NUMERIC_EQUAL, NUMERIC_LESS, NUMERIC_LESS_EQUAL, 
                    NUMERIC_GREATER, NUMERIC_GREATER_EQUAL, LOB_CONTAINS, LOB_NOT_CONTAINS }));

    // Definition of Operators
    static HashMap operatorDef = new HashMap();

    // Populate Operator Definition Map
    static {
        // The column text replaces FILTER_COLUMN verbatim, while user values reach the query only
        // through the ? markers. The token must be spelled exactly FILTER_COLUMN in every entry.
        operatorDef.put(IS_NULL, "FILTER_COLUMN  IS NULL ");
        operatorDef.put(NOT_IS_NULL, "FILTER_COLUMN IS NOT NULL");

        operatorDef.put(CONTAINS, "NLS_UPPER(FILTER_COLUMN) LIKE   NLS_UPPER('%'||?||'%')");
        // Each NOT_ template adds an explicit IS NULL branch because NOT applied to a comparison
        // with a NULL column yields unknown in SQL, and those rows would drop out. With the
        // branch, a row with no value matches every NOT_-prefixed operator.
        operatorDef.put(NOT_CONTAINS, "((FILTER_COLUMN IS NULL ) OR ( NOT ( " +
        		"NLS_UPPER(FILTER_COLUMN) LIKE   NLS_UPPER('%'||?||'%') ) ))");
        operatorDef.put(IS, "NLS_UPPER(FILTER_COLUMN) =  NLS_UPPER(?) ");
        operatorDef.put(NOT_IS, "((FILTER_COLUMN IS NULL ) OR ( NOT ( NLS_UPPER(FILTER_COLUMN) =  " +
        		"NLS_UPPER(?) )) )");

        operatorDef.put(STARTS_WITH, "NLS_UPPER(FILTER_COLUMN) LIKE   NLS_UPPER(?||'%') ");
        operatorDef.put(NOT_STARTS_WITH, "((FILTER_COLUMN IS NULL ) OR ( NOT ( NLS_UPPER(FILTER_COLUMN) LIKE   " +
        		"NLS_UPPER(?||'%') )))");
        operatorDef.put(ENDS_WITH, "NLS_UPPER(FILTER_COLUMN) LIKE   NLS_UPPER('%'||?)");
        operatorDef.put(NOT_ENDS_WITH, "((FILTER_COLUMN IS NULL ) OR ( NOT ( NLS_UPPER(FILTER_COLUMN) LIKE   " +
        		"NLS_UPPER('%'||?))))");

        operatorDef.put(IS_EXACTLY, "FILTER_COLUMN = ? ");
        operatorDef.put(STARTS_WITH_EXACTLY, "FILTER_COLUMN LIKE ?||'%' ");
        operatorDef.put(STARTS_WITH_UPCASED, "FILTER_COLUMN LIKE   NLS_UPPER(?||'%') ");
        operatorDef.put(ALPHANUMERIC_LESS, "MGMT_VIEW_UTIL.NV( FILTER_COLUMN ) < (?) ");
        operatorDef.put(ALPHANUMERIC_LESS_EQUAL, "MGMT_VIEW_UTIL.NV( FILTER_COLUMN ) <= (?) ");
        operatorDef.put(ALPHANUMERIC_GREATER, "MGMT_VIEW_UTIL.NV( FILTER_COLUMN ) > (?) ");
        operatorDef.put(ALPHANUMERIC_GREATER_EQUAL, "MGMT_VIEW_UTIL.NV( FILTER_COLUMN ) >= (?) ");

        // The || joins the bound day with a time before TO_DATE parses it against the mask. The
        // bound value must therefore be a YYYY-MM-DD string with no time part.
        operatorDef.put(DATE_IS, "FILTER_COLUMN  BETWEEN TO_DATE(?||' 00:00:00','" +
                "YYYY-MM-DD HH24:MI:SS') AND TO_DATE(?||' 23:59:59','YYYY-MM-DD HH24:MI:SS')");
        operatorDef.put(NOT_DATE_IS, "((FILTER_COLUMN IS NULL ) OR ( NOT " +
        		"( FILTER_COLUMN  BETWEEN TO_DATE(?||' 00:00:00','YYYY-MM-DD " +
        		"HH24:MI:SS') AND TO_DATE(?||' 23:59:59','YYYY-MM-DD HH24:MI:SS') )))");
        operatorDef.put(DATE_BETWEEN, "FILTER_COLUMN  BETWEEN TO_DATE(?||' 00:00:00','" +
        		"YYYY-MM-DD HH24:MI:SS') AND TO_DATE(?||' 23:59:59','YYYY-MM-DD HH24:MI:SS')");
        operatorDef.put(NOT_DATE_BETWEEN, "((FILTER_COLUMN IS NULL ) OR ( NOT " +
        		"(FILTER_COLUMN  BETWEEN TO_DATE(?||' 00:00:00','YYYY-MM-DD HH24:MI:SS') " +
        		"AND TO_DATE(?||' 23:59:59','YYYY-MM-DD HH24:MI:SS') )))");
        operatorDef.put(DATE_BEFORE, "FILTER_COLUMN < TO_DATE(?||' 00:00:00','YYYY-MM-DD HH24:MI:SS') ");
        operatorDef.put(DATE_AFTER, "FILTER_COLUMN  > TO_DATE(?||' 23:59:59','YYYY-MM-DD HH24:MI:SS') ");
        operatorDef.put(DATE_ON_BEFORE, "FILTER_COLUMN  <= TO_DATE(?||' 23:59:59','YYYY-MM-DD HH24:MI:SS') ");
        operatorDef.put(DATE_ON_AFTER, "FILTER_COLUMN >= TO_DATE(?||' 00:00:00','YYYY-MM-DD HH24:MI:SS')");

        operatorDef.put(NUMERIC_EQUAL, "FILTER_COLUMN = ? ");
        operatorDef.put(NOT_NUMERIC_EQUAL, "((FILTER_COLUMN IS NULL ) OR ( NOT (FILTER_COLUMN = ? )))");
        operatorDef.put(NUMERIC_LESS, "FILTER_COLUMN  < ? ");
        operatorDef.put(NUMERIC_LESS_EQUAL, "FILTER_COLUMN <= ? ");
        operatorDef.put(NUMERIC_GREATER, "FILTER_COLUMN > ? ");
        operatorDef.put(NUMERIC_GREATER_EQUAL, "FILTER_COLUMN >= ? ");
        operatorDef.put(NUMERIC_BETWEEN, "FILTER_COLUMN BETWEEN ? AND ? ");
        operatorDef.put(NOT_NUMERIC_BETWEEN, "((FILTER_COLUMN IS NULL ) OR ( NOT (FILTER_COLUMN BETWEEN ? AND ? )))");

        operatorDef.put(LOB_CONTAINS, "DBMS_LOB.INSTR(FILTER_COLUMN,?) > 0");
        operatorDef.put(LOB_NOT_CONTAINS, "DBMS_LOB.INSTR(FILTER_COLUMN,?) = 0");
    }

    /**
     * Returns null for any key not put in the static block. FilterSqlBean calls replace on the
     * result, so callers must pass one of the keys defined above.
     */
    static String getSQL(String operation) {
        return (String) operatorDef.get(operation);
    }
    
    public static void main(String[] args) {
    }

}
