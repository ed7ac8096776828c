package oracle.sysman.eml.ecm.csa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.loader.RetryLoadException;

import org.apache.log4j.Category;

/**
 * Writes XML loader rows into repository tables, falling back from insert to update on key
 * conflicts.
 */
public class MultiTableInsertHandler {
  private XMLLoaderContext m_ctxt = null;
  // Category for logging a bunch of messages for this class
  public static final Category m_log =
    Category.getInstance (MultiTableInsertHandler.class.getName());

  /**
   * Holds copies of the rows in the current batch; replaced rather than cleared when it fills.
   */
  private ArrayList m_currBatchRecords = new ArrayList();


  public MultiTableInsertHandler (XMLLoaderContext ctxt) {
    m_ctxt = ctxt;
  }

  public void init() {
  }

  public void rowsetBegin () {
  }

  /**
   * Individual rows belonging to a given table are passed to this handler.
   * The row is inserted (or merged); on a primary key violation it is updated instead.
   *
   * @param version
   * @param protocolVer
   * @param tableName
   * @param columnValueList
   * @throws RetryLoadException
   * @throws Exception
   */
  public void handleRow (String version,
                          String protocolVer,
                          String tableName,
                          HashMap columnValueList) throws RetryLoadException, Exception {
    TableStatements tblStmt = null;
    PreparedStatement insertMergeStatement  = null;
    PreparedStatement updateStatement       = null;
    int rowsUpdated = 0;

    Connection conn = m_ctxt.getConnection();

    tblStmt = m_ctxt.getTableStatements(tableName, protocolVer, columnValueList, null);

    // Merge is used only when the table can also be updated; otherwise a plain insert runs.
    if (m_ctxt.useMergeStatement() && tblStmt.isUpdatePossible) {
      insertMergeStatement = tblStmt.mergePS;
    } else {
      insertMergeStatement = tblStmt.insertPS;
    }

    if (tblStmt.isUpdatePossible) {
      updateStatement = tblStmt.updatePS;
    }

    try {
      // With batching, this may only queue the row, so an error can surface for an earlier row in
      // the batch.
      rowsUpdated = insertMergeStatement.executeUpdate();
    } catch (SQLException ex) {
      // Find how many statements were batched
      int batch_size = ((oracle.jdbc.OraclePreparedStatement)insertMergeStatement).getExecuteBatch();
      // Error 1 is a unique constraint violation; 20601 is handled the same way for batches but
      // otherwise ignored.
      int sql_errcode = ex.getErrorCode();
      // Unique constraint violation (or error 20601)
      if ((sql_errcode == 1) || (sql_errcode == 20601)) {
        // If getExecuteBatch value is greater than 1 then rollback and throw RetryLoadException
        if (batch_size > 1) {
          if (m_log.isInfoEnabled()) {
            m_log.info ("PK error returned on batch larger than 1."
                        +" Exception is: "+ex.toString());
          }
          // Clearing statements before rollback keeps queued batch rows from being sent after the
          // rollback.
          m_ctxt.clearAllStatements();
          conn.rollback();
          if (m_log.isDebugEnabled()) {
            m_log.debug( "RetryLoadException thrown from MultitableInsertHandler...");
          }
          throw new RetryLoadException(PbsErrMsgID.EMS4023, ex);
        }
        // A single-row 20601 returns silently with nothing updated; a single-row error 1 on a
        // non-updatable table is also dropped.
        if(sql_errcode != 20601) { // error 20601 is ignored
          // If we got PK error and it is possible to update data - do so and return
          if (tblStmt.isUpdatePossible) {
            try {
              // Reset to -1 so a throwing update does not leave the insert count in place.
              rowsUpdated = -1;
              rowsUpdated = updateStatement.executeUpdate();
              // Zero rows means the conflicting key was not matched by the update; only logged at
              // debug.
              if (rowsUpdated == 0) {
                StringBuffer errMsg = new StringBuffer("Zero Rows Updated for SQL = ");
                errMsg.append(updateStatement.toString());
                if (m_log.isDebugEnabled()) m_log.debug(errMsg.toString());
              }
              return;
            } catch (SQLException ex1) {
              // Find how many statements were batched
              int batch_size1 = ((oracle.jdbc.OraclePreparedStatement)insertMergeStatement).getExecuteBatch();
              int sql_errcode1 = ex1.getErrorCode();
              if (m_log.isDebugEnabled())
                m_log.debug("SQL exception received on UPDATE :  batch_size = "+batch_size1
                            +" sql error = "  +sql_errcode1
                            +" sql msg = "+ex1.toString()
                            +" update SQL = "+updateStatement.toString());
              // Process exception if it is one of the ecm loader errors
              if (!(processUpdateException(m_ctxt, ex1,tableName))) {
                // The exception was NOT a recognized exception;
                // try the update a second time and rethrow if that fails too
                try {
                  rowsUpdated = -1;
                  rowsUpdated = updateStatement.executeUpdate();
                  if (rowsUpdated == 0) {
                    StringBuffer errMsg = new StringBuffer("Zero Rows Updated for SQL = ");
                    errMsg.append(updateStatement.toString());
                    if (m_log.isDebugEnabled()) m_log.debug(errMsg.toString());
                  }
                } catch (SQLException ex2) {
                  // A second unrecognized update failure rolls back the whole transaction and
                  // propagates so the load can be reloaded.
                  if (!(processUpdateException(m_ctxt, ex2,tableName))) {
                    m_ctxt.clearAllStatements();
                    conn.rollback();
                    // Throw back the exception to the reloader
                    throw ex2;
                  }
                  return;
                }
              }
              return;
            }
          }
        }
      } else if (!(processInsertException(m_ctxt, ex, tableName))) {
        // Retry the offending statement once
        try {
          rowsUpdated = insertMergeStatement.executeUpdate();
        } catch (SQLException ex2) {
          if (!(processInsertException(m_ctxt, ex2, tableName))) {
            m_ctxt.clearAllStatements();
            // Rollback discards all rows of the current load, not just this one.
            conn.rollback();
            throw ex2;
          }
          return;
        }
      }
    }
  }

  /**
    * The process Insert updates Issues Log table with insert statements
    * that throw exceptions
    *
    * @param ctxt
    * @param ex
    * @param tableName
    * @throws java.lang.Exception
    * @return false if the exception was not recognized
    */
   private     static boolean processInsertException(XMLLoaderContext ctxt,
                                             SQLException ex,
                                             String tableName) throws Exception {
     boolean retVal = true;
     int errorCode = ex.getErrorCode();

     XMLDocumentSplitter splitter = ctxt.getDocumentSplitter();

     String url = splitter.getEMDURL();

     if (m_log.isDebugEnabled()) {
       StringBuffer infoBuf = new StringBuffer();

       infoBuf.append("Process Insert SQL Exception "
                      + ex.getMessage());

       infoBuf.append(" loadFile = "
                      + ctxt.getLoadFile());

       infoBuf.append(" emdURL = "
                      + ctxt.getEMDURL());

       m_log.debug(infoBuf.toString(),ex);
     }

     // Check to see if the error code is a user_defined
     // application error.  If it is, only log the fatal errors.
     if ((ex.getErrorCode() > 20000) &&
         (ex.getErrorCode() < 21000)) {
       // Only log fatal application errors
       if (XMLLoader.isFatalApplicationError(ex.getErrorCode())) {
         m_log.error(ex);
         ctxt.logLoadError(ex,null);
       }
     } else {
       // Fatal database errors go to the load issues log and count as handled.
       if (XMLLoader.isFatalOracleError(ex.getErrorCode())) {
         ctxt.logLoadError(ex,null);
       } else {
         retVal = false;  // The exception wasn't really handled; no data was put into the issues log
       }
     }

     return retVal;
   }

   /**
    * processUpdateException updates Issues Log table with update statements
    * that throw exceptions
    *
    * @param ctxt
    * @param ex
    * @param tableName
    * @throws java.lang.Exception
    * @return false if the exception was not recognized
    */
   private static boolean  processUpdateException(XMLLoaderContext ctxt,
                       SQLException ex, String tableName)
     throws Exception {
     boolean retVal = true;

     XMLDocumentSplitter splitter = ctxt.getDocumentSplitter();
     String url = ctxt.getEMDURL();

     if (m_log.isDebugEnabled()) {
       StringBuffer infoBuf = new StringBuffer();
       infoBuf.append("Process Update SQL Exception "
                      + ex.getMessage());
       infoBuf.append(" loadFile = "+ ctxt.getLoadFile());
       infoBuf.append(" emdURL = " + ctxt.getEMDURL());
       m_log.debug(infoBuf.toString());
     }

     // Check to see if the error code is a user_defined
     // application error.  If it is, only log the fatal errors.
     if ((ex.getErrorCode() > 20000) &&
         (ex.getErrorCode() < 21000))
       {
         // Only log fatal application errors
         if (XMLLoader.isFatalApplicationError(ex.getErrorCode()))
           {
             ctxt.logLoadError(ex, null);
           }
       }
     else
       {
         if (XMLLoader.isFatalOracleError(ex.getErrorCode()))
           {
             ctxt.logLoadError(ex, null);
           }
         else
           retVal = false;  // nothing was logged
       }

     return retVal;
   }

   public void rowsetEnd () {
  }

  void resetCurrBatchRecords() {
    m_currBatchRecords = new ArrayList();
  }

  /**
   * When the list already holds batchSize rows a new list is started, so it keeps at most one
   * batch; clone stops later changes to the caller's map from altering stored rows.
   */
  void addRecordToCurrBatchRecords(Object obj, int batchSize) {
    if (m_currBatchRecords.size() == batchSize)
      m_currBatchRecords = new ArrayList();

    m_currBatchRecords.add(((HashMap)obj).clone());
  }

  ArrayList getCurrentBatchRecords() {
    return m_currBatchRecords;
  }

}
