package oracle.sysman.eml.ip.render.elem;

import org.apache.log4j.Category;

/**
 * The <code> SQLStatementParamBean </code> class Holds
 * </BR></BR >
 * This JavaBean is used by sqlStatementParamController to hold accessible JSP bean data for
 * viewing and editing of the User Process Page Segment SQLStatementParam parameters.
 */
public class SQLStatementParamBean {

    /**
     * The <code>log4j</code> logger.
     */
    private static Category s_log = Category.getInstance(SQLStatementParamBean.class);

    /*
     * Constructors
     */

    /**
     * Creates a new <code>SQLStatementParamBean</code> object using the specified sqlStatement and
     * numRowsToShow.
     * @param sqlStatement The sql statement
     * @param numRowsToShow The number of rows to show in the table
     */
    public SQLStatementParamBean(String sqlStatement, String numRowsToShow) {
        // Leaves the maximum row count and the Name/Value flag null; the controller fills them
        // with defaults when it prepares data.
        this(sqlStatement, numRowsToShow, null);
    }

    /**
     * Creates a new <code>SQLStatementParamBean</code> object using the specified sqlStatement,
     * numRowsToShow and maxNumberOfRowsAllowed.
     * @param sqlStatement The sql statement
     * @param numRowsToShow The number of rows to show in the table
     * @param maxNumberOfRowsAllowed The maximum number of rows to render in the table
     */
    public SQLStatementParamBean(String sqlStatement, String numRowsToShow, String maxNumberOfRowsAllowed) {
        this(sqlStatement, numRowsToShow, maxNumberOfRowsAllowed, null);
    }

    /**
     * Creates a new <code>SQLStatementParamBean</code> object using the specified sqlStatement,
     * numRowsToShow, maxNumberOfRowsAllowed and nameValueDisplay.
     * @param sqlStatement The sql statement
     * @param numRowsToShow The number of rows to show in the table
     * @param maxNumberOfRowsAllowed The maximum number of rows to render in the table
     * @param nameValueDisplay The flag to switch to Name/Value display for the table data
     */
    public SQLStatementParamBean(String sqlStatement, String numRowsToShow, String maxNumberOfRowsAllowed, String nameValueDisplay) {
        // Values are stored as given with no parsing or validation, so numeric fields may hold any
        // string, including null or empty.
        setSqlStatement(sqlStatement);
        setNumRowsToShow(numRowsToShow);
        setMaxNumberOfRowsAllowed(maxNumberOfRowsAllowed);
        setNameValueDisplay(nameValueDisplay);
    }

    /**
     * Gets the resolved sql statement whether passed directly or via a field name
     * @return the resolved sql statement
     */
    public String getResolvedSqlStatement() {
        // A statement set directly always wins over the named statement value, even when both are
        // set; the named value is used only while the direct statement is null.
        if (getSqlStatement() != null) {
            return getSqlStatement();
        }
        // Get the value stored to a named SQL statement
        return getSqlNamedStatementValue();
    }

    /**
     * Gets the sqlStatement sql statement sent by UI
     * @return the sqlStatement
     */
    public String getSqlStatement() {
        return m_sqlStatement;
    }

    /**
     * Sets the sqlStatement to the specified sql statement
     * @param sqlStatement The sqlStatement
     */
    public void setSqlStatement(String sqlStatement) {
        m_sqlStatement = sqlStatement;
    }

    /**
     * Defaults to the same string as the controller's SQL type constant, so a new bean reads as
     * plain SQL until told otherwise.
     */
    public String getSqlStatementType() {
        return m_sqlStatementType;
    }

    public void setSqlStatementType(String sqlStatementType) {
        m_sqlStatementType = sqlStatementType;
    }

    public void setSqlNamedStatementName(String name) {
        m_sqlNamedStatementName = name;
    }

    /**
     * The controller resolves this only when it is still null, so a value set here is kept across
     * later prepare calls.
     */
    public void setSqlNamedStatementValue(String value) {
        m_sqlNamedStatementValue = value;
    }

    public String getSqlNamedStatementValue() {
        return m_sqlNamedStatementValue;
    }

    /**
     * Always "true", whatever the bean holds.
     */
    public String getShowNumRowsOption() {
        return "true";
    }

    /**
     * Gets the number of rows to show for the table
     * @return the numRowsToShow
     */
    public String getNumRowsToShow() {
        return m_numRowsToShow;
    }

    /**
     * Sets the numRowsToShow to the specified count
     * @param numRowsToShow The numRowsToShow
     */
    public void setNumRowsToShow(String numRowsToShow) {
        m_numRowsToShow = numRowsToShow;
    }

    /**
     * Gets the maximum number of rows allowed to show for the table
     * @return the maximum number of rows allowed to return
     */
    public String getMaxNumberOfRowsAllowed() {
        return m_maxNumberOfRowsAllowed;
    }

    /**
     * Sets the maximum number of rows allowed to the specified count
     * @param maxNumberOfRowsAllowed The maxNumberOfRowsAllowed
     */
    public void setMaxNumberOfRowsAllowed(String maxNumberOfRowsAllowed) {
        m_maxNumberOfRowsAllowed = maxNumberOfRowsAllowed;
    }

    /**
     * Gets the number of rows to show on edit screen for the user to edit the SQL Statement
     * @return the numEditRows
     */
    public String getNumEditRows() {
        // The edit box height follows the line count of the resolved statement, clamped to 8..30.
        // For example, a 3-line statement gives 8 rows, a 12-line one gives 12, and a 50-line one
        // gives 30. With no statement the height stays at 8.
        int numRows = 8;
        String s = getResolvedSqlStatement();
        if (s != null) {
            // Splitting on "\n" alone counts lines correctly because the controller turns "\r\n"
            // into "\n" before saving. Trailing empty lines are dropped by split, so they add no
            // height.
            String[] sarray = s.split("\n");
            if (sarray != null) {
                numRows = sarray.length;
            }

            if (numRows < 8) {
                numRows = 8;
            } else if (numRows > 30) {
                numRows = 30;
            }
        }
        // Returned as a string because JSP bean properties here are all strings.
        return "" + numRows;
    }

    /**
     * Gets the nameValueDisplay flag to render the table data either column format or Name/Value
     * format
     * @return the nameValueDisplay
     */
    public String getNameValueDisplay() {
        return m_nameValueDisplay;
    }

    /**
     * Sets the nameValueDisplay to the specified flag
     * @param nameValueDisplay The nameValueDisplay
     */
    public void setNameValueDisplay(String nameValueDisplay) {
        m_nameValueDisplay = nameValueDisplay;
    }

    /*
     * Members
     */

    /** values for the sql statement */
    private String m_sqlStatement = null;

    /** type of SQL statement SQL or PL/SQL statement */
    private String m_sqlStatementType = "sqlStatementTypeSQL";

    /** name of the named sql statement */
    private String m_sqlNamedStatementName = null;

    /** value of the named sql statement */
    private String m_sqlNamedStatementValue = null;

    /** value of the numRowsToShow */
    private String m_numRowsToShow = null;

    /** value of the maxNumberOfRowsAllowed */
    private String m_maxNumberOfRowsAllowed = null;

    /** value of the nameValueDisplay */
    private String m_nameValueDisplay = null;

}
