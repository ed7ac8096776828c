/*
 * Abstract base for report definitions: subclasses supply the base SQL, optional group-by and
 * order-by text and the column lists, and getResults turns these into a capped query. getResults
 * adds the caller's where text, binds named parameters from a map, runs the query on the target's
 * connection from the security context, and copies each row into a ResultsRowModel keyed by column
 * name. Target name and type come from the model's own values, then the current page context, then
 * request parameters, and the version checks reuse that lookup. noOfRows is shared state that each
 * getResults call resets and counts up.
 */
package oracle.sysman.db.dv.model.report.common;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dv.model.rsc.DbDvModelMsg;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public abstract class ReportDescriptorModel extends EMObject {

    private static final Log4jLogger s_log = Log4jLogger.getInstance(ReportDescriptorModel.class);

    private String name;
    private String reportDescription;

    public abstract String getSQL();

    /**
     * When true, getResults puts " WHERE " before the caller's clause; when false the clause is
     * appended as is, so it must carry its own leading space and keyword (for example " AND x =
     * :n") to extend a WHERE already present in getSQL.
     */
    public boolean isWhereClauseRequired(){
        return false;
    }

    /**
     * An empty or blank string means getResults appends nothing; the same holds for getGroupbySQL.
     */
    public String getOrderbySQL() {
        return "";
    }

    public String getGroupbySQL() {
        return "";
    }

    /**
     * Filled from getColumnsList when the object is built; setColumns can replace it later.
     */
    List<ColumnDescriptorModel> columns;
    /**
     * Reset to 0 at the start of each getResults call and raised by one per collected row, so
     * getNoOfRows reports the size of the last result.
     */
    private int noOfRows = 0;

    /**
     * Used both in the rownum filter of the wrapped SQL and as the bound of the fetch loop.
     */
    private static final int MAX_ROWS = 2000;

    public void setName(String name) {
        this.name = name;
    }

    public ReportDescriptorModel() {
        // Runs while the superclass constructor is still executing, so a subclass's getColumnsList
        // must not depend on its own instance fields, which are not yet initialized at that point.
        setColumns(getColumnsList());
    }

    public abstract String getName();
    public abstract String getDescription();

    public void setColumns(List<ColumnDescriptorModel> columns) {
        this.columns = columns;
    }

    public List<ColumnDescriptorModel> getColumns() {
        return this.columns;
    }


    public abstract List<ColumnDescriptorModel> getColumnsList();

    public abstract List<ColumnDescriptorModel> getSearchCriteria();

    /**
     * Composes getSQL, the where text, group-by and order-by in that order, then wraps and runs
     * the result. attrMap keys must be Strings that name bind variables in the SQL. Returns null
     * instead of an empty list when no row was collected, including when the query fails before
     * any row is read.
     */
    public List<ResultsRowModel> getResults(String targetType, String targetName, String whereClause, HashMap attrMap) {
        List<ResultsRowModel> resultRows = new ArrayList<ResultsRowModel>();
        ResultSet rs = null;
        Statement stmt = null;
        OraclePreparedStatement namedStmt = null;
        EMConnection conn = getEMConnection(targetName, targetType);
        String sqlWithCriteria =  getSQL();
        String  groupBySec = getGroupbySQL();
        String  orderBySec = getOrderbySQL();
        noOfRows = 0;
        Set keySet = null;
       
        if (attrMap != null) {
           keySet = attrMap.keySet();
        }
        s_log.debug("attrMap is " + attrMap);
        s_log.debug("keySet is " + keySet);
        
        s_log.debug("Sql without criteria is" + sqlWithCriteria);
        // Example: getSQL "select a from t", isWhereClauseRequired true and whereClause "x = :n"
        // give "select a from t WHERE x = :n"; a null or blank clause adds nothing.
        if ((whereClause != null) && (whereClause.trim().length() > 0)) {
            if (isWhereClauseRequired()) {
                sqlWithCriteria = sqlWithCriteria + " WHERE " + whereClause;
            } else {
                sqlWithCriteria = sqlWithCriteria + whereClause;
            }
        }
        
        if ((groupBySec != null) && (groupBySec.trim().length() > 0)) {
            sqlWithCriteria = sqlWithCriteria + " " + groupBySec;
        }
        if ((orderBySec != null) && (orderBySec.trim().length() > 0)) {
            sqlWithCriteria = sqlWithCriteria + " " + orderBySec;
        }

        s_log.debug("Sql with criteria is" + sqlWithCriteria);
        
        // Group-by and order-by stay inside the subquery, and the outer rownum filter caps the
        // result at MAX_ROWS, giving "with tmp as ( ... ) select * from tmp where rownum<= 2000".
        sqlWithCriteria = "with tmp as ( " + sqlWithCriteria + " ) "+
                        " select * from tmp where rownum<= " + MAX_ROWS;
     
        try {
            namedStmt =
                    (OraclePreparedStatement)conn.prepareStatement(sqlWithCriteria);
            // Rows are pulled from the database 100 at a time.
            namedStmt.setFetchSize(100);
            s_log.debug("named stmt created");
            // Only String, java.util.Date and Integer values are bound; a value of any other type
            // is skipped and its bind variable left unset. Dates are bound as java.sql.Date built
            // from their millisecond time. A non-String key throws ClassCastException, which the
            // SQLException handler does not catch.
            if (attrMap != null) {
                s_log.debug("attrmap ! = null -- ---");
            Iterator itr = keySet.iterator();
            s_log.debug("iterator is " + itr);
            String key = null;
            Object value = null;
            while (itr.hasNext()) {
                s_log.debug("entered itr.hasNext");
                key = (String)itr.next();
                value = attrMap.get(key);

                if (value instanceof String) {
                    s_log.debug("Setting setStringAtName key=" + key +
                               "value=" + value);
                    namedStmt.setStringAtName(key, (String)value);

                } else if (value instanceof Date) {
                    s_log.debug("Setting setDateAtName key=" + key +
                               "value=" + value);
                    namedStmt.setDateAtName(key,
                                           new java.sql.Date(
                                                ((Date)value).getTime()));
                } else if ( value instanceof Integer) {
                    s_log.debug("Setting setIntAtName key=" + key +
                               "value=" + value);
                    namedStmt.setIntAtName(key,
                                           ((Integer)value).intValue());
                
                }
            }
        }

            rs = namedStmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            int colCount = rsmd.getColumnCount();
            String [] colNames = new String[colCount];
            s_log.debug("Column Count is " + colCount);
            String colName = null;
            // JDBC column indexes start at 1, so column i is stored at colNames[i-1].
            for ( int i = 1; i <= colCount; i++) {
                colName = rsmd.getColumnName(i);
                colNames[i-1] = colName;
                s_log.debug("Column Name is " + colName);
            }
            
            
        // rs.next() is tested before the counter; because the rownum filter already limits the
        // result set to MAX_ROWS rows, the loop ends on rs.next().
        while (rs.next() && (noOfRows <= MAX_ROWS)) {
            ResultsRowModel rowModel = new ResultsRowModel();
            Hashtable rowValues = (Hashtable)rowModel.getRow();
            String str = null;
            for (int j = 0; j < colNames.length; j++) {
                str = rs.getString(colNames[j]);
                s_log.debug("str is ..." + str);
                // Hashtable rejects null values, so SQL NULLs are stored as empty strings.
                rowValues.put(colNames[j],
                              (str == null) ? "" : str);
                s_log.debug("parameter name in hashtable is " +
                           colNames[j]);
                s_log.debug("parameter value in hashtable is " +
                           rowValues.get(colNames[j]));
            }
            resultRows.add(rowModel);
            noOfRows++;
        }

        } catch (SQLException e) {

            // The exception is logged and swallowed: the caller receives whatever rows were
            // gathered before the failure, or null if there were none.
            s_log.debug("Exception  in getResults.." + e.getMessage());
            s_log.debug("Exception  in getResults.." + e.getCause());
            s_log.debug("Exception  in getResults.." + e);

            e.printStackTrace();

        } finally {
            // Runs on both success and failure; the connection itself is not passed here.
            JDBCUtil.close(namedStmt,rs);
        }
        
        return (resultRows.size() > 0) ? resultRows : null;
    }

    /**
     * Runs the base query with no where clause and no bind values.
     */
    public List<ResultsRowModel> getResults(String targetType, String targetName) {
        return getResults(targetType, targetName, null, null);
    }

    /**
     * Obtains the connection to the given target through the current
     * security context.
     * 
     * @param targetName
     * @param targetType
     * @return
     */
    public EMConnection getEMConnection(String targetName, String targetType) {

        EMSecurityContext secContext =
            EMSecurityContext.getSecurityContext();

        s_log.debug("securityContext is " + secContext);
        EMTargetConnection targetConn = null;
        EMConnection conn = null;

        s_log.debug("Target name in getEMConnectionis" + targetName);
        s_log.debug("Target Type in getEMConnection is" + targetType);

        // Neither the security context nor the target connection is checked for null, so a missing
        // one surfaces as a NullPointerException in the caller.
        targetConn = secContext.getTargetConnection(targetName, targetType);
        s_log.debug("targetConn is" + targetConn);
        conn = (EMConnection)targetConn.getConnection();
        s_log.debug("conn is" + conn);

        return conn;

    }

    /**
     * Resolves the name in three steps, stopping at the first non-null value: the inherited
     * getTargetName, then the current page context's name, then the "target" request parameter.
     * The last step calls into FacesContext, so it needs an active JSF request.
     */
    public String fetchTargetName() {
        String targetName = getTargetName();
        if (targetName == null) {
            EMContext context = EMContext.getCurrentEMContext();
            if (context != null) {
                targetName = context.getPageContext().getName();
            }
        }
        if (targetName == null) {
            FacesContext fcontext = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest)fcontext.getExternalContext().getRequest();
            targetName = request.getParameter("target");
        }
        s_log.debug("fetchTargetName-Target Name: " + targetName);
        return targetName;
    }


    /**
     * Same three-step lookup as fetchTargetName, but it ends at the "type" request parameter.
     */
    public String fetchTargetType() {
        String targetType = getTargetType();
        if (targetType == null) {
            EMContext context = EMContext.getCurrentEMContext();
            if (context != null) {
                targetType = context.getPageContext().getType();
            }
        }
        if (targetType == null) {
            FacesContext fcontext = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest)fcontext.getExternalContext().getRequest();
            targetType = request.getParameter("type");
        }
        s_log.debug("fetchTargetType-Target Type: " + targetType);
        return targetType;
    }
    
    /**
     * Returns false when the name or type is null or blank; otherwise it opens the target
     * connection and compares its version with the threshold. The three checks below follow the
     * same pattern with lower thresholds, and each call runs the name and type lookup again.
     */
    public boolean isVersion18cOrHigher() {
        if ((fetchTargetName() == null) || (fetchTargetName().trim().equals("")) ||
            (fetchTargetType() == null) || (fetchTargetType().trim().equals(""))) {
            return false;
        }
        EMConnection conn = getEMConnection(fetchTargetName(), fetchTargetType());
        return conn.isVersionEqualOrHigher("18.0.0.0.0");        
    }

    public boolean isVersion122OrHigher() {
        if ((fetchTargetName() == null) || (fetchTargetName().trim().equals("")) ||
            (fetchTargetType() == null) || (fetchTargetType().trim().equals(""))) {
            return false;
        }
        EMConnection conn = getEMConnection(fetchTargetName(), fetchTargetType());
        return conn.isVersionEqualOrHigher("12.2.0.0.0");        
    }

    public boolean isVersion121OrHigher() {
        if ((fetchTargetName() == null) || (fetchTargetName().trim().equals("")) ||
            (fetchTargetType() == null) || (fetchTargetType().trim().equals(""))) {
            return false;
        }
        EMConnection conn = getEMConnection(fetchTargetName(), fetchTargetType());
        return conn.isVersionEqualOrHigher("12.1.0.0.0");        
    }

    public boolean isVersion11gOrHigher() {
        if ((fetchTargetName() == null) || (fetchTargetName().trim().equals("")) ||
            (fetchTargetType() == null) || (fetchTargetType().trim().equals(""))) {
            return false;
        }
        EMConnection conn = getEMConnection(fetchTargetName(), fetchTargetType());
        return conn.isVersionEqualOrHigher("11.1.0.0.0");        
    }
   

    public void setReportDescription(String reportDescription) {
        this.reportDescription = reportDescription;
    }

    public String getReportDescription() {
        return reportDescription;
    }

    /**
     * Loads the model message bundle for the client's locale on each call.
     */
    public ResourceBundle getBundle() {
        Locale locale = NLSUtil.getClientLocale();
        return ResourceBundle.getBundle(DbDvModelMsg.class.getName(),
                                        locale);
    }
    
    /**
     * Loads the UI message bundle, by class name, for the client's locale.
     */
    protected ResourceBundle getUIBundle() {
        return ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    }

    /**
     * Any value set here is replaced at the next getResults call.
     */
    public void setNoOfRows(int noOfRows) {
        this.noOfRows = noOfRows;
    }

    public int getNoOfRows() {
        return noOfRows;
    }
}
