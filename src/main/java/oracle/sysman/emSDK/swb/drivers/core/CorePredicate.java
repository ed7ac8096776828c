package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Collection;

import oracle.sysman.emSDK.swb.BasePredicate;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.eml.swb.framework.util.DateUtil;

/**
 * Utility class used to assemble a predicate for a query of the ADR.
 */
public class CorePredicate extends BasePredicate {
    /**
     * These values index BNAMES, so they must stay equal to the position of each name in that
     * array.
     */
    private static final int AND = 0;
    private static final int OR = 1;

    private static final boolean STRING_TYPE = true;
    private static final boolean NUMBER_TYPE = false;
    private static final String ROWNUM = "rownum";

    // Names should be defined in order of integer constant
    private static final String BNAMES[] = {"AND", "OR"};
    /**
     * Operator codes passed to set, and, or and addCond are indexes into this array: 0 is "=", 5
     * is "<=", and 6 is LIKE with spaces around it.
     */
    private static final String OPNAMES[] = {"=", "!=", ">", "<", ">=", "<=", " LIKE "};

    // The predicate is assembled here.
    private StringBuffer m_buffer = new StringBuffer();

    /**
     * Add an AND condition.
     */
    public void beginAndCondition() {
        // add(AND) writes nothing while the buffer is empty, so a predicate that opens with this
        // method starts with "(" and no dangling AND.
        add(AND);
        beginCondition();
    }

    /**
     * Add an OR condition.
     */
    public void beginOrCondition() {
        add(OR);
        beginCondition();
    }

    /**
     * Add a grouping parenthesis.
     */
    public void beginCondition() {
        // Nothing here balances the parentheses; each call must be paired with endCondition.
        add("(");
    }

    /**
     * Add an end grouping parenthesis.
     */
    public void endCondition() {
        add(")");
    }

    /**
     * Add an OP condition.
     * @param field name of field to derive value from
     * @param op operator of predicate
     * @param val value of field
     * @throws DiagException
     */
    public void set(String field, int op, Object val) throws DiagException {
        addCond(field, op, val);
    }

    /**
     * Add an AND condition.
     * @param field name of field to derive value from
     * @param op operator of predicate
     * @param val value of field
     * @throws DiagException
     */
    public void and(String field, int op, Object val)
            throws DiagException {
        add(AND);
        addCond(field, op, val);
    }

   /**
     * Add an OR condition.
     * @param field name of field to derive value from
     * @param op operator of predicate
     * @param val value of field
     * @throws DiagException
     */
    public void or(String field, int op, Object val)
            throws DiagException {
        add(OR);
        this.addCond(field, op, val);
    }
    
    /**
     * Generate the predicate string.
     * @return predicate string
     */
    public String toString() {
        return m_buffer.toString();
    }
    
    /**
     * Generate the SQL time expression for the given number of days back.
     * @return time expression string
     */
    public String getTimeRangeInDays(int days) {
        // Returns an expression rather than a value; addCond spots the SYSTIMESTAMP prefix and
        // writes it unquoted. For example, 7 gives "SYSTIMESTAMP - 7".
        return "SYSTIMESTAMP - " + days;
    }
    
    /**
     * Generate the ADR time range for the given number of hours.
     * @return time range string
     */
    public String getTimeRangeInHours(int hours) {
        return DateUtil.getADRTimeRange(hours);
    }

    /**
     * Static utility method to derive a predicate for a single field/value
     * @param fieldName name of field to derive value from
     * @param val value to compare against
     * @return predicate object
     * @throws DiagException
     */
    public static IDiagPredicate getValPredicate(String fieldName, Object val)
            throws DiagException {
        CorePredicate predicate = new CorePredicate();
        predicate.set(fieldName, 0, val);
        return predicate;
    }

    /**
     * Add a rownum less than equal predicate to a condition to limit the rows collected.
     * @param rowNum value to compare against rownum
     * @throws DiagException
     */
    public void andRowNumPredicate(int rowNum)
            throws DiagException {
        add(AND);
        add(ROWNUM);
        // OPNAMES[5] is "<=". For example, a predicate "problem_id=5" with 10 added becomes
        // "problem_id=5 AND rownum <= 10".
        add(OPNAMES[5]);
        add("" + rowNum);
    }

    /**
     * Static utility method to derive a predicate for an arbitrary number of
     * values of the same kind as <i>value</i>.
     * @param fieldName name of field to derive value from
     * @param values values to compare against
     * @return predicate object
     * @throws DiagException
     */
    static public IDiagPredicate getValsPredicate(String fieldName, Collection<Long> values)
            throws DiagException {
        CorePredicate predicate = new CorePredicate();
        for (long value : values) {
            // The first value has nothing before it, so no OR is written; for {3, 4} the result is
            // "f=3 OR f=4". An empty collection gives an empty predicate.
            predicate.or(fieldName, 0, value);
        }
        return predicate;
    }

    /**
     * Append a token, separated by a space from any previous content.
     * @param s token to append
     */
    private void add(String s) {
        if (m_buffer.length() > 0) {
            m_buffer.append(" ");
        }
        m_buffer.append(s);
    }

    /**
     * Append a boolean connector (AND/OR), only if the predicate is not empty.
     * @param b connector index into BNAMES
     */
    private void add(int b) {
        if (m_buffer.length() > 0) {
            m_buffer.append(" ");
            // Only the connector is written. The next token, added by add(String), supplies the
            // separating space.
            m_buffer.append(BNAMES[b]);
        }
    }

    /**
     * Append a field/operator/value condition; non-numeric values are quoted.
     * @param fieldName field name
     * @param method operator index into OPNAMES
     * @param value value to compare against
     * @throws DiagException
     */
    private void addCond(String fieldName, int method, Object value)
            throws DiagException {
        boolean strtype = STRING_TYPE;

        // A null value throws NullPointerException here.
        String strval = value.toString();

        if (value instanceof Integer) {
            strtype = NUMBER_TYPE;
        }
        else if (value instanceof Long) {
            strtype = NUMBER_TYPE;
        }
        else if (strval.startsWith("SYSTIMESTAMP")) {
            // Values of any other type, including Short, Double and Date, are quoted as strings.
            strtype = NUMBER_TYPE;
        }
        
        add(fieldName);
        // Field, operator and value are joined with no spaces, for example "incident_id=42"; LIKE
        // gets its spaces from OPNAMES.
        m_buffer.append(OPNAMES[method]);

        if (strtype == STRING_TYPE) {
            m_buffer.append("'");
            // Escape embedded quotes in string literals
            m_buffer.append(strval.replace("'", "''"));
            m_buffer.append("'");
        } else {
            m_buffer.append(strval);
        }
    }
}
