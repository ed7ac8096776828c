/*
 * Backs a view object whose single row holds In-Memory summary figures computed on the database
 * instead of by the view's own query. Before the collection query runs, a PL/SQL block fills a map
 * with these figures. The map is stored as the collection's user data. The fetch loop then asks
 * hasNextForCollection, which reports a row while the map is non-empty. createRowFromResultSet
 * turns the map into row attributes and swaps in an empty map, so each execution yields exactly
 * one row and then reports fetch complete.
 */
package oracle.sysman.db.inmemory.model.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.inmemory.common.ImcUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class ImcPopulatedObjStatsVOImpl extends EMViewObjectImpl {
  protected void executeQueryForCollection (final Object qc, final Object[] params, final int noUserParams) {
    // The map must be stored before calling super, because the framework's fetch loop started by
    // super reads it through hasNextForCollection and createRowFromResultSet.
    setUserDataForCollection(qc, retrieveParamsResultSet());
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  private Object retrieveParamsResultSet() {
    String stmt = null;
    boolean is122 = false;
    
    String version = null;
    
    CallableStatement st = null;
    ResultSet rs = null;
    Map objectsSummary = new HashMap();
    
    try {
      version = ImcUtil.getTargetVersion();
      // A result of zero or more means the target is 12.2 or later, which selects the block that
      // also counts In-Memory ILM policies and returns a fifth column; a target reporting 12.1
      // takes the four-column block.
      is122 = (VersionUtil.compareVersion(version, "12.2")>=0);

      
      // Both blocks select from dual, so the cursor has one row. Sizes divided by 1024*1024*1024
      // are in gigabytes, and the compression factor is populated bytes divided by in-memory size.
      // A SUM over no rows is NULL in SQL.
      stmt = is122 ? "DECLARE COMPRESSION_FACTOR NUMBER; "+
      "TOTAL_DATABASE_SIZE NUMBER; " + 
      "TOTAL_INMEMORY_SEGMENTS_SIZE NUMBER; " +
      "LOADED_OBJ_IMC_SIZE NUMBER; "+
      "DB_VERSION VARCHAR2(10); "+
      "POLICY_COUNT NUMBER := 0; "+
      "objectsSummary sys_refcursor; "+
      "BEGIN "+
        "SELECT SUM (BYTES-BYTES_NOT_POPULATED)/SUM (INMEMORY_SIZE) into COMPRESSION_FACTOR FROM GV$IM_SEGMENTS; "+
        "SELECT sum(BYTES)/(1024*1024*1024) into TOTAL_DATABASE_SIZE from dba_segments WHERE SEGMENT_TYPE IN ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION') ; "+
        "SELECT sum(bytes)/(1024*1024*1024) into TOTAL_INMEMORY_SEGMENTS_SIZE from dba_segments where inmemory= 'ENABLED';  "+
        "SELECT sum(BYTES-BYTES_NOT_POPULATED)/(1024*1024*1024) into LOADED_OBJ_IMC_SIZE from gv$im_segments; "+
        "SELECT VERSION into DB_VERSION from v$instance; "+
        "IF DB_VERSION >= '12.2' THEN BEGIN "+
          "SELECT COUNT(POLICY_NAME) into POLICY_COUNT from dba_ilmdatamovementpolicies WHERE policy_subtype = 'INMEMORY'; "+
        "END; "+
        "END IF; "+
        "OPEN objectsSummary FOR "+
          "SELECT TOTAL_DATABASE_SIZE, TOTAL_INMEMORY_SEGMENTS_SIZE, LOADED_OBJ_IMC_SIZE, COMPRESSION_FACTOR, POLICY_COUNT "+
          "from dual; "+
        "? := objectsSummary; "+
      "END;" : "DECLARE COMPRESSION_FACTOR NUMBER; "+
        "TOTAL_DATABASE_SIZE NUMBER; " + 
        "TOTAL_INMEMORY_SEGMENTS_SIZE NUMBER; " +
        "LOADED_OBJ_IMC_SIZE NUMBER; "+
        "DB_VERSION VARCHAR2(10); "+
        "objectsSummary sys_refcursor; "+
        "BEGIN "+
          "SELECT SUM (BYTES-BYTES_NOT_POPULATED)/SUM (INMEMORY_SIZE) into COMPRESSION_FACTOR FROM GV$IM_SEGMENTS; "+
          "SELECT sum(BYTES)/(1024*1024*1024) into TOTAL_DATABASE_SIZE from dba_segments WHERE SEGMENT_TYPE IN ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION') ; "+
          "SELECT sum(bytes)/(1024*1024*1024) into TOTAL_INMEMORY_SEGMENTS_SIZE from dba_segments where inmemory= 'ENABLED';  "+
          "SELECT sum(BYTES-BYTES_NOT_POPULATED)/(1024*1024*1024) into LOADED_OBJ_IMC_SIZE from gv$im_segments; "+
          "OPEN objectsSummary FOR "+
            "SELECT TOTAL_DATABASE_SIZE, TOTAL_INMEMORY_SEGMENTS_SIZE, LOADED_OBJ_IMC_SIZE, COMPRESSION_FACTOR "+
            "from dual; "+
          "? := objectsSummary; "+
        "END;";
  
      // The only placeholder is the final assignment of the ref cursor, so it is parameter 1 and
      // must be registered as a cursor out parameter before execute.
      st = getDBTransaction().createCallableStatement(stmt, 0);
      st.registerOutParameter(1, OracleTypes.CURSOR);
      st.execute();
      rs = (ResultSet)st.getObject(1);
      
      // JDBC getDouble returns 0 for a SQL NULL, so an empty segment view yields 0.0 rather than a
      // missing key.
      while (rs.next()) {
        //put TOTAL_DATABASE_SIZE from column 1 of the resultSet
        objectsSummary.put("totalDbSize", rs.getDouble(1));
        //put TOTAL_INMEMORY_SEGMENTS_SIZE from column 2 of the resultSet
        objectsSummary.put("totalInMemSegSize", rs.getDouble(2));
        //put LOADED_OBJ_IMC_SIZE from column 3 of the resultSet
        objectsSummary.put("loadedObjSize", rs.getDouble(3));
        //put COMPRESSION_FACTOR from column 4 of the resultSet
        objectsSummary.put("compressionFactor", rs.getDouble(4));
        // The pre-12.2 cursor has only four columns, so column 5 is read only when is122 holds.
        // The int 0 is promoted to double by the conditional, which keeps every value a Double as
        // createRowFromResultSet expects.
        objectsSummary.put("policyCount", (is122 ? rs.getDouble(5) : 0));

      }
    }
    catch (SQLException sqle) {
      // SQL failures are rethrown as the framework's unchecked JboException.
      throw new JboException(sqle);
    }
    finally {
      // Runs on both success and failure, so the statement and cursor are released either way.
      JDBCUtil.close(st, rs);
    }
    
    return objectsSummary;
  }
 
  /**
   * Returns true only while the map still holds the summary. Once createRowFromResultSet has
   * replaced it with an empty map, this marks the fetch complete and stops the loop after one row.
   */
  protected boolean hasNextForCollection (Object qc) {
    Map data = (HashMap)getUserDataForCollection(qc);
    if (!data.isEmpty()) {
      return true;
    }
    setFetchCompleteForCollection(qc, true);
    return false;
  }  
  
  /**
   * The resultSet argument is not read; all values come from the map stored by
   * executeQueryForCollection.
   */
  protected ViewRowImpl createRowFromResultSet (Object qc, ResultSet resultSet) {
    Map<String, Double> rs = (HashMap)getUserDataForCollection(qc);
    ViewRowImpl r = createNewRowForCollection(qc);
    
    if (rs != null) {
      double totalDbSize       = rs.get("totalDbSize").doubleValue();
      double totalInMemSegSize = rs.get("totalInMemSegSize").doubleValue();
      double loadedObjSize     = rs.get("loadedObjSize").doubleValue();
      double compressionFactor = rs.get("compressionFactor").doubleValue();
      int policyCount = rs.get("policyCount").intValue();
      // Set the attributes
      populateAttributeForRow(r, 0, totalDbSize);
      // This is the In-Memory-enabled size as a percentage of total table size, for example 50 GB
      // of 200 GB gives 25.0. A zero total yields 0 instead of dividing by zero.
      populateAttributeForRow(r, 1, totalDbSize == 0 ? 0 : totalInMemSegSize/totalDbSize*100);
      populateAttributeForRow(r, 2, compressionFactor);
      // The count was stored as a Double and is truncated to an int here.
      populateAttributeForRow(r, 3, policyCount);
      // Initialize the hash map to get ready for the next record.
      setUserDataForCollection(qc, new HashMap());
    }
    
    return r;
  }
  
  public long getQueryHitCount (ViewRowSetImpl viewRowSet) {
    final long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
  
}
