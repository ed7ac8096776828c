/*
 * Base view object whose rows come from a hand-built JDBC query rather than the framework's own
 * SQL. Subclasses supply the query text and bind its parameters. callPreparedStatement runs the
 * query, and executeQueryForCollection stores the resulting ResultSet as the collection's user
 * data, where createRowFromResultSet and hasNextForCollection read it back. The last executed
 * statement and result set stay in fields: the old pair is closed when a new query runs, and the
 * statement is closed when its result set is exhausted or released. getQueryHitCount counts rows
 * by wrapping the same query.
 */
package oracle.sysman.core.gccompliance.model.observations.common;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jbo.JboException;
import oracle.jbo.domain.Date;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.gccompliance.model.observations.browseby.view.BrowseByBaseHelper;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public abstract class CCCViewObjectImplCursor extends EMViewObjectImpl {

    private static Logger logger =
      Logger.getLogger(CCCViewObjectImplCursor.class);
      
    /**
     * Clearing the definition's query and select clause leaves the framework no SQL of its own, so
     * rows come only from the result set stored per collection.
     */
    protected void create() {
        getViewDef().setQuery(null);
        getViewDef().setSelectClause(null);
        this.setQuery(null);
    }

    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int numUserParams) {

        // The result set is stored before the superclass call so the row-reading overrides below
        // find it under qc once rows are fetched.
        storeNewResultSet(qc, retrieveRefCursor(qc, params));
        super.executeQueryForCollection(qc, params, numUserParams);

    }

    // Rows are always read from the result set stored for the collection
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet rs) {
        // The passed-in rs is ignored; the row is always built from the result set stored for this
        // collection.
        rs = getResultSet(qc);
        ViewRowImpl r = super.createRowFromResultSet(qc, rs);
        return r;
    }

    private int counter = 0;

    /**
     * Each call moves the cursor one row. At the end it marks the collection fetch-complete and
     * closes the result set with the in-use statement, so a later call sees a closed set and
     * returns false with a warning instead of failing.
     */
    protected boolean hasNextForCollection(Object qc) {
        ResultSet rs = getResultSet(qc);
        boolean nextOne = false;
        try {
            if (rs.isClosed()) {
                logger.warning("Attempt to get data from CLOSED result set",
                              new Object[] { });
                closeUserDataRS(rs);
                return false;
            }

            nextOne = rs.next();

            if (!nextOne) {
                setFetchCompleteForCollection(qc, true);
                closeUserDataRS(rs);
            }

        } catch (SQLException s) {
            // SQL errors are rethrown as the framework's unchecked JboException.
            throw new JboException(s);
        }
        return nextOne;
    }

    protected void releaseUserDataForCollection(Object qc, Object rs) {
        // Closes the result set this class stored for qc before the superclass drops its user
        // data.
        ResultSet userDataRS = getResultSet(qc);
        if (userDataRS != null)
            closeUserDataRS(userDataRS);
        super.releaseUserDataForCollection(qc, rs);
    }

    /**
     * Any earlier result set for the same collection is closed before being replaced. The trailing
     * hasNextForCollection call moves the cursor once; on an empty result it marks the fetch
     * complete straight away.
     */
    private void storeNewResultSet(Object qc, ResultSet rs) {
        ResultSet existingRs = getResultSet(qc);
        if (existingRs != null)
            closeUserDataRS(existingRs);
        setUserDataForCollection(qc, rs);
        hasNextForCollection(qc);
    }

    private ResultSet getResultSet(Object qc) {
        return (ResultSet)getUserDataForCollection(qc);
    }

    /**
     * Both converters map null to null; nullOrNewNumber also returns null if the conversion
     * throws.
     */
    private static Date nullOrNewDate(Timestamp t) {
        return t != null ? (new Date(t)) : null;
    }

    private static oracle.jbo.domain.Number nullOrNewNumber(BigDecimal b) {
        try {
        return b != null ? (new oracle.jbo.domain.Number(b)) : null;
        }catch(Exception e) {return null;}
    }

    /**
     * Oracle JDBC type codes, meant for the sqlReturnType argument of callStoredFunction.
     */
    public static int NUMBER = oracle.jdbc.OracleTypes.NUMBER, DATE =
                    oracle.jdbc.OracleTypes.DATE, VARCHAR2 =
                    oracle.jdbc.OracleTypes.VARCHAR;

    private ResultSet retrieveRefCursor(Object qc, Object[] params) {

        ResultSet rs = (ResultSet)callPreparedStatement(params);
        return rs;
    }

    protected Object callStoredFunction(int sqlReturnType, String stmt,
                                        Object[] bindVars) {
        CallableStatement st = null;
        try {

            // The call is wrapped as an anonymous PL/SQL block so the function's result lands in
            // placeholder 1, registered as an out parameter of sqlReturnType. Positions 2 and 3
            // are the first placeholders inside stmt and get the fixed values set below.
            st =
                    getDBTransaction().createCallableStatement("begin ? := " +
                                                               stmt + "; end;",
                                                               0);
            st.registerOutParameter(1, sqlReturnType);
            st.setObject(2, "with");
            st.setObject(3, new Long(1));
            printVariables(bindVars);
            st.executeUpdate();
            return st.getObject(1);

        } catch (SQLException e) {
            throw new JboException(e);
        }

    }

    /**
     * Each bindVars element must be a two-element Object array of name and value, both strings, or
     * the casts throw; nothing is read unless fine logging is on.
     */
    private void printVariables(Object[] bindVars) {
    if(logger.isFineEnabled()) {
        logger.fine("printVariables");
        if (bindVars != null) {
            for (int z = 0; z < bindVars.length; z++) {
                Object[] nameValue = (Object[])bindVars[z];
                String name = (String)nameValue[0];
                Object value = (String)nameValue[1];
                logger.fine(z + ". " + name + " = " + value);
            }
        } else
            logger.fine("bindVars is null");
        }
    }

    /**
     * Finds how many rows the custom query yields by running a separate count query with freshly
     * bound parameters; it does not touch the stored result sets.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    
      PreparedStatement st = null;
      ResultSet rs = null;
      Long cnt = null;
      int promptCnt = 0;

        try {
          //unique string in the custom query
          String query = "select /*TL_100601_Cursor_QueryHitCount*/ count(1) as cnt from (" +  getCustomQuery() + ")";
          st = getDBTransaction().createPreparedStatement(query, -1);
          // promptCnt is used only in the failure log.
          promptCnt = BrowseByBaseHelper.getPromptCount(query);
          setCustomParameters(st);
          rs = st.executeQuery();
          // A count query returns exactly one row, so the first row holds the total.
          rs.next();
          cnt = rs.getLong("cnt");
          
        } catch (SQLException e) {
          logger.warning("**************************************************", new Object[] {});
          logger.severe("SQL Exception during CCCViewObjectImplCursor query " + e.getMessage(), new Object[] {});
          logger.warning("Prompt count: " + promptCnt, new Object[] {});
          logger.warning("getQueryHitCount QUERY:\n " +  getCustomQuery(), new Object[] {});
          logger.warning("**************************************************", new Object[] {});
          throw new JboException(e);          
        } finally {
          // The result set and statement are closed on success and failure alike; the count has
          // already been copied out.
          JDBCUtil.close(rs);
          JDBCUtil.close(st);
        }
        return cnt;

    }
    
  /**
   * Takes up the view object's parameters for its next execution. The custom query binds their
   * current values each time it runs (setCustomParameters), so nothing is held over to refresh.
   */
  public void refreshWhereClauseParams() {
  }

  // will be overriden in child class
  protected abstract String getCustomQuery();
  
  // will be overriden in child class
  protected abstract void setCustomParameters(PreparedStatement st) throws SQLException;
  
    // will be overriden in child class
  protected abstract void printVariables();


    /**
     * The in-use pair belongs to the query whose rows are being read; the New pair holds a query
     * only while callPreparedStatement is running.
     */
    PreparedStatement stInuse = null;
    ResultSet rsInuse = null;
    
    PreparedStatement stNew = null;
    ResultSet rsNew = null;

    protected Object callPreparedStatement(Object[] bindVars) {

      if(logger.isFineEnabled()) {
        logger.fine("================================");
        }
      
        int promptCnt = 0;
        try {
          // debug
          if(logger.isFineEnabled()) {
            printVariables();
            }
            
          String query =  getCustomQuery();
          if(logger.isFineEnabled()) {
            logger.fine("callPreparedStatement.Query:\n " + query);
            }
        
          // The statement is created from the subclass query and bound by setCustomParameters
          // before it runs; promptCnt is counted only for the failure log.
          stNew = getDBTransaction().createPreparedStatement(query, -1);
          promptCnt = BrowseByBaseHelper.getPromptCount(query);
          setCustomParameters(stNew);
          rsNew = stNew.executeQuery();
          return   rsNew;          
          
        } catch (SQLException e) {
          logger.warning("**************************************************", new Object[] {});
          logger.severe("SQL Exception during CCCViewObjectImplCursor query " + e.getMessage(), new Object[] {});
          logger.warning("Prompt count: " + promptCnt, new Object[] {});
          logger.warning("callPreparedStatement QUERY:\n " +  getCustomQuery(), new Object[] {});
          logger.warning("**************************************************", new Object[] {});
          throw new JboException(e);
        } finally {
          // This block runs on success and on failure. It closes the pair from the previous query,
          // then promotes the newly opened pair to in-use. So at most one pair stays open between
          // calls, and the returned result set is the one now tracked in rsInuse.
          JDBCUtil.close(rsInuse);
          JDBCUtil.close(stInuse);        
          
          rsInuse = rsNew;
          stInuse = stNew;
          
          rsNew = null;
          stNew = null;
          }


    }

    /**
     * The in-use statement is closed along with the result set, so exhausting or releasing rows
     * also frees the statement.
     */
    private void closeUserDataRS(ResultSet rs) {
        JDBCUtil.close(rs);

        JDBCUtil.close(stInuse);
    }
}
