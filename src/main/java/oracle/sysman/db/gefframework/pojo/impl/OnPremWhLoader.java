package oracle.sysman.db.gefframework.pojo.impl;

import java.io.File;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.List;

import oracle.jdbc.OracleTypes;
import oracle.jdbc.internal.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper.LEVEL;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper.LoadInfo;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoadHelper.STATUS;
import oracle.sysman.db.gefpublic.pojo.api.GEFLoader;

/**
 * This is the sample implementation of a GEF Loader for loading export files 
 * downloaded from GEF to on-premise warehouse. 
 * 
 * We provide a sample implementation of this loader that loads CSV files that 
 * get extracted from GEF to the GC on-premise warehouse.
 * 
 */

public class OnPremWhLoader implements GEFLoader {

  /**
   * This stays null until setHelper is called. load, setup and cleanup all dereference it, so the
   * framework must set it before calling any of them.
   */
  private GEFLoadHelper helper = null;

  // -- Constants for the warehouse objects
  // The test table holds the loaded data as char columns.
  private static final String SETUP_SQL = "DECLARE \n" +
    "  l_sql_string CLOB;\n" +
    "  l_obj_count  NUMBER;\n" +
    "  l_status     NUMBER;\n" +
    "  l_error_msg  VARCHAR2(2000);\n" +
    "  l_dir_path   VARCHAR2(2000);\n\n" +
    "  FUNCTION object_exists(p_object_name VARCHAR2,\n"
                            + "                         p_object_type VARCHAR2) RETURN BOOLEAN IS\n"
                            + "  BEGIN\n" 
    + "    SELECT COUNT(1) INTO l_obj_count\n" +
    "    FROM dba_objects\n" +
    "    WHERE object_name = UPPER(p_object_name)\n" +
    "    AND object_type = UPPER (p_object_type);\n\n" +
    "    IF l_obj_count > 0 THEN\n" +
    "      RETURN TRUE;\n" +
    "    ELSE\n" +
    "      RETURN FALSE;\n" +
    "    END IF;\n"
    + "  END object_exists;\n\n"
    + "BEGIN\n" +
    "  -- set the out variables to success\n" +
    "  l_status := 0;\n" +
    "  l_error_msg := '';\n" +
    "  l_dir_path := ?;\n\n" +
    "  BEGIN\n" +
    "    IF NOT object_exists('ONPREMWH_TEST_TABLE','TABLE') THEN\n" +
    "      l_sql_string := 'CREATE TABLE ONPREMWH_TEST_TABLE (col1 VARCHAR2(2000), col2 VARCHAR2(2000), col3 VARCHAR2(2000), creation_date DATE)';\n" +
    "      EXECUTE IMMEDIATE l_sql_string;\n" +
    "    END IF;\n\n" +
    "    IF NOT object_exists('ONPREMWH_LOAD_DETAIL','TYPE') THEN\n" +
    "      l_sql_string := 'CREATE TYPE ONPREMWH_LOAD_DETAIL IS OBJECT(file_name VARCHAR2(2000), status VARCHAR2(256), error_msg VARCHAR2(2000))';\n" +
    "      EXECUTE IMMEDIATE l_sql_string;\n" +
    "    END IF;\n\n" +
    "    IF NOT object_exists('ONPREMWH_LOAD_FILE_LIST','TYPE') THEN\n" +
    "      l_sql_string := 'CREATE TYPE ONPREMWH_LOAD_FILE_LIST IS TABLE OF ONPREMWH_LOAD_DETAIL';\n" +
    "      EXECUTE IMMEDIATE l_sql_string;\n" +
    "    END IF;\n\n" +
    "    -- create directory object\n" +
    "    IF NOT object_exists('ONPREMWH_FILE_DIR','DIRECTORY') THEN\n" +
    "      l_sql_string := 'CREATE DIRECTORY ONPREMWH_FILE_DIR AS '''||l_dir_path||'''';\n" +
    "      EXECUTE IMMEDIATE l_sql_string;\n" +
    "    END IF;\n\n" +
    "    -- procedure for loading data into ONPREMWH_TEST_TABLE\n" +
    "    l_sql_string := 'CREATE OR REPLACE PROCEDURE onpremwh_load_data (dir_path  IN     VARCHAR2\n" +
    "                                                                    ,file_list IN OUT ONPREMWH_LOAD_FILE_LIST)\n" +
    "                     IS\n" +
    "                     BEGIN \n" +
    "                       NULL; \n" +
    "                     END onpremwh_load_data;';\n" +
    "    EXECUTE IMMEDIATE l_sql_string;\n" +
    "    \n" +
    "    -- procedure for removing on-prem warehouse setup (all the above objects)\n" +
    "    l_sql_string := 'CREATE OR REPLACE PROCEDURE onpremwh_remove_setup\n" +
    "                     IS\n" +
    "                       l_sql_string CLOB;\n" +
    "                       l_obj_count  NUMBER;\n" +
    "                     \n" +
    "                       FUNCTION object_exists(p_object_name VARCHAR2,\n" +
    "                                              p_object_type VARCHAR2) RETURN BOOLEAN IS\n" +
    "                       BEGIN\n" +
    "                         SELECT COUNT(1) INTO l_obj_count\n" +
    "                         FROM dba_objects\n" +
    "                         WHERE object_name = UPPER(p_object_name)\n" +
    "                         AND object_type = UPPER (p_object_type);\n" +
    "                     \n                         IF l_obj_count > 0 THEN\n" +
    "                           RETURN TRUE;\n" +
    "                         ELSE\n" +
    "                           RETURN FALSE;\n" +
    "                         END IF;\n" +
    "                       END object_exists;\n" +
    "                     \n                     BEGIN\n" +
    "                       -- drop procedure\n" +
    "                       IF object_exists(''ONPREMWH_LOAD_DATA'',''PROCEDURE'') THEN\n" +
    "                         l_sql_string := ''DROP PROCEDURE ONPREMWH_LOAD_DATA'';\n" +
    "                         EXECUTE IMMEDIATE l_sql_string;\n" +
    "                       END IF; \n" +
    "                     \n                       -- drop table\n" +
    "                       IF object_exists(''ONPREMWH_TEST_TABLE'',''TABLE'') THEN\n" +
    "                         l_sql_string := ''DROP TABLE ONPREMWH_TEST_TABLE'';\n" +
    "                         EXECUTE IMMEDIATE l_sql_string;\n" +
    "                       END IF;\n" +
    "                     \n                       -- drop table type\n" +
    "                       IF object_exists(''ONPREMWH_LOAD_FILE_LIST'',''TYPE'') THEN\n" +
    "                         l_sql_string := ''DROP TYPE ONPREMWH_LOAD_FILE_LIST'';\n" +
    "                         EXECUTE IMMEDIATE l_sql_string;\n" +
    "                       END IF;\n" +
    "                     \n                       -- drop type\n" +
    "                       IF object_exists(''ONPREMWH_LOAD_DETAIL'',''TYPE'') THEN\n" +
    "                         l_sql_string := ''DROP TYPE ONPREMWH_LOAD_DETAIL'';\n" +
    "                         EXECUTE IMMEDIATE l_sql_string;\n" +
    "                       END IF;\n" +
    "                     \n                       -- drop directory\n" +
    "                       IF object_exists(''ONPREMWH_FILE_DIR'',''DIRECTORY'') THEN\n" +
    "                         l_sql_string := ''DROP DIRECTORY ONPREMWH_FILE_DIR'';\n" +
    "                         EXECUTE IMMEDIATE l_sql_string;\n" +
    "                       END IF;\n" +
    "    \n                       DBMS_OUTPUT.PUT_LINE(CHR(10)||''On-premise warehouse objects deleted. '');\n" +
    "    \n                     EXCEPTION\n" +
    "                       WHEN OTHERS THEN\n" +
    "                         DBMS_OUTPUT.PUT_LINE(SUBSTR(SQLERRM, 1, 300));\n" +
    "                     END onpremwh_remove_setup;';\n\n" +
    "    EXECUTE IMMEDIATE l_sql_string;\n" +
    "    \n" +
    "    SELECT COUNT(1) INTO l_obj_count\n" +
    "    FROM dba_objects\n" +
    "    WHERE object_name IN ('ONPREMWH_TEST_TABLE','ONPREMWH_LOAD_DETAIL','ONPREMWH_LOAD_FILE_LIST','ONPREMWH_FILE_DIR','ONPREMWH_LOAD_DATA','ONPREMWH_REMOVE_SETUP');\n" +
    "    \n" +
    "    IF l_obj_count = 6 THEN\n" +
    "      DBMS_OUTPUT.PUT_LINE(CHR(10)||'On-premise warehouse setup complete. ');\n" +
    "    END IF;\n\n" +
    "  EXCEPTION\n" +
    "    WHEN OTHERS THEN\n" +
    "      l_status    := 9;\n" +
    "      l_error_msg := SUBSTR(SQLERRM, 1, 300);\n" +
    "      DBMS_OUTPUT.PUT_LINE(l_error_msg);\n" +
    "  END;\n" +
    "  -- return the out variables\n" +
    "  ? := l_status;\n" +
    "  ? := l_error_msg;\n" +
    "END;";
  /**
   * The two binds are the directory object name and the IN OUT file list. The procedure is created
   * by SETUP_SQL, so load() fails until setup() has succeeded.
   */
  private static final String LOAD_SQL = "begin onpremwh_load_data(?,?); end;";
  /**
   * Errors inside the removal procedure are already swallowed there, and any failure to call it,
   * such as the procedure not existing, is swallowed here. Cleanup can therefore be run
   * repeatedly.
   */
  private static final String CLEANUP_SQL = "BEGIN\n" +
    "  onpremwh_remove_setup;\n" +
    "EXCEPTION\n" +
    "  WHEN OTHERS THEN\n" +
    "    NULL;\n" +
    "END;";
  /**
   * This is run after CLEANUP_SQL, because the removal procedure does not drop itself. If the
   * procedure is already gone, the error is ignored.
   */
  private static final String DROP_CLEANUP_PROC = "DECLARE\n" +
    "  l_sql_string CLOB;\n" +
    "BEGIN\n" +
    "  l_sql_string := 'DROP PROCEDURE onpremwh_remove_setup';\n" +
    "  EXECUTE IMMEDIATE l_sql_string;\n" +
    "EXCEPTION\n" +
    "  WHEN OTHERS THEN\n" +
    "    NULL;\n" +
    "END;";


  /**
   * Loads exports into the GEF on-prem warehouse.
   * 1. Get a connection to the GEF OnPrem Warehouse.
   * 2. Get GEF data files that need to be loaded to the warehouse.
   * 3. Load the data into the on-prem warehouse.
   * 4. Notify the helper that the files have been successfully loaded. 
   * 
   */
  @Override
  public void load() {

    final GEFLoadHelper helper = getHelper();
    helper.log(LEVEL.DEBUG,
               "--- Executing On-premise Warehouse Load ---"); 

    // The connection is closed by try-with-resources. Commit happens only after loadData returns
    // without an exception, so on a SQLException nothing is committed and helper.done is not
    // called.
    try (Connection WHConn = helper.getWarehouseConnection() ) {
            
      // isValid(0) means no timeout. An invalid connection is not treated as an error: the load
      // continues and fails later on the first statement.
      if (WHConn.isValid(0)) {
        log(LEVEL.DEBUG, "Warehouse connection is VALID.");
      }
    
      List<LoadInfo> files = helper.getLoadInfo();
      log(LEVEL.DEBUG, "Files to load into warehouse: " + files.size());
      for (LoadInfo f : files) {
        log(LEVEL.DEBUG,
            String.format("[sourceId: %s, fileName: %s",f.getSourceId(), f.getFileName()));
      }
      
      helper.log(LEVEL.DEBUG,
                 "--- Starting On-premise Warehouse Load ---");
    
      loadData(WHConn, files);
      // The commit comes before helper.done, so files are reported as loaded only after the
      // warehouse work is durable.
      WHConn.commit();
      helper.done(files);
      
    } catch (SQLException se) {
      // The exception is logged and not rethrown, so callers of load() cannot tell success from
      // failure except through the log and the files not being passed to helper.done.
      helper.log(LEVEL.ERROR, "Error during On-premise Warehouse Load: " + se);
    }

    helper.log(LEVEL.DEBUG,
               "--- On-premise Warehouse Load Complete ---");
  }

  /**
   * Setup the on-prem warehouse for loading GEF data. 
   * 
   * To prepare the on-prem warehouse to be ready to load GEF data, we need to 
   * perform setup operations like: 
   * a) create tables & type to be used
   * b) set up the directory location for the export data files
   *  
   */
  @Override
  public void setup() {

    final GEFLoadHelper helper = getHelper();

    log(LEVEL.DEBUG,
        "--- Executing On-premise Warehouse Setup ---"); 

    try (Connection WHConn = helper.getWarehouseConnection() ) { 
        
      if (WHConn.isValid(0)) {
        log(LEVEL.DEBUG, "Warehouse connection is VALID.");
      }

      log(LEVEL.DEBUG, "--- Starting On-premise Warehouse Setup ---");

      // Because every object in SETUP_SQL is created only if missing, and the procedures use
      // CREATE OR REPLACE, setup can be run again safely on a warehouse that is already set up.
      setupWarehouse(WHConn);
      WHConn.commit();
      
    } catch(Exception e) {
      
      log(LEVEL.ERROR, "Error during On-premise Warehouse Setup: " + e);
    }

    log(LEVEL.DEBUG,
        "--- On-premise Warehouse Setup Complete ---");

  }

  /**
   * Setup the on-prem warehouse infrastructure by:
   * Create stage table, types, directory and procedures in OnPrem WH.
   * These are used for loading the GEF export data into the OnPrem DB.
   * 
   * @throws Exception
   */
  private void setupWarehouse(Connection WHConn) throws Exception {

    log(LEVEL.DEBUG,
        "--- Setup On-premise Warehouse ---");

    CallableStatement cs = null;

    try {
          
      // OMS Agent state dir 
      String agentStateDir = "";
      log(LEVEL.DEBUG,
          "Agent state directory of agent monitoring the current OMS: " + agentStateDir);
      // GEF files dir on OMS host
      String gefAgentStateDir = agentStateDir + File.separator + "gef" + File.separator;

      // prepare the setup block
      cs = WHConn.prepareCall(SETUP_SQL);

      // Setup procedure arguments
      //  in: Directory containing files on OMS
      cs.setString(1, gefAgentStateDir);
      //  out: status of setup and error msg
      cs.registerOutParameter(2, OracleTypes.INTEGER);
      // These two OUT binds receive l_status, which is 0 on success and 9 when the block's
      // exception handler ran, and the first 300 characters of SQLERRM. A failure inside the block
      // is reported here rather than thrown as an SQLException.
      cs.registerOutParameter(3, OracleTypes.VARCHAR);
      // perform the actual setup
      cs.execute();

      // A nonzero status is only logged. setup() still commits and logs completion, so a caller
      // sees setup errors only in the debug log.
      int status  = cs.getInt(2);
      String resMsg = cs.getString(3);

      log(LEVEL.DEBUG, "Setup On-premise Warehouse return code: " + status);
      log(LEVEL.DEBUG,"Setup On-premise Warehouse error msg:  " + resMsg);

    } finally {

      if (cs != null) {
        cs.close();
      }
    }


  } 

  // Helper for logging messages.
  private void log(LEVEL strLevelInput, String msg) {
    getHelper().log(strLevelInput, msg);
  }

  private void loadData(Connection WHConn, List<LoadInfo> files) throws SQLException {
    
    log(LEVEL.DEBUG, "--- Load Data ---");

    OracleConnection oraConn = WHConn.unwrap(OracleConnection.class);
    // Create a STRUCT for each file to be loaded from GEF and pass it to the PL/SQL procedure 
    // for loading into the warehouse table.
    Struct[] structObjs = new Struct[files.size()];
    for (int i=0; i < files.size(); i++ ) {
      
      // Attribute values follow the ONPREMWH_LOAD_DETAIL order of file_name, status and error_msg.
      // Status and error start empty for the procedure to fill. The type must already exist, so
      // setup() has to have run first, or createStruct fails with an SQLException.
      structObjs[i] = oraConn.createStruct(
                       "ONPREMWH_LOAD_DETAIL",
                       new Object[] {files.get(i).getFileName(), "", ""});
    }

    // The array type name must match the nested table type created in SETUP_SQL. With an empty
    // file list this still builds a valid empty collection.
    Array propsArray =
      oraConn.createOracleArray("ONPREMWH_LOAD_FILE_LIST", structObjs);

    // gets the jdbc callable statement
    CallableStatement cs = oraConn.prepareCall(LOAD_SQL);
    // set in IN parameter
    cs.setString(1,"ONPREMWH_FILE_DIR");
 
    cs.setArray(2, propsArray);
    cs.registerOutParameter(2, OracleTypes.ARRAY,"ONPREMWH_LOAD_FILE_LIST");
    cs.execute();

    // The OUT value of parameter 2 is the collection the procedure returns, re-read as rows of
    // ONPREMWH_LOAD_DETAIL. It has the same length and order as the structs sent in, since the
    // procedure body leaves file_list unchanged. A null collection here would throw at
    // eventArray.length.
    Object[] eventArray = ((Object[])cs.getArray(2).getArray());
    // This branch has an empty body, so an empty result produces no log lines.
    if ( (eventArray != null) && (eventArray.length == 0) ) {
    }
    
    for (int i = 0; i < eventArray.length; i++) {
      // Each element is an ONPREMWH_LOAD_DETAIL with three attributes in declaration order:
      // file_name, status, error_msg. Indexes 0 to 2 rely on that order, so reordering the type's
      // attributes in SETUP_SQL changes which value lands in which variable.
      Object[] attr = ((STRUCT)eventArray[i]).getAttributes();
      // This branch has an empty body, so the attribute count is never enforced before indexing.
      if( attr != null && (attr.length != 8) ) {
      }
      String fileURI = (String) attr[0];
      String status = (String) attr[1];
      String errMsg = (String) attr[2];
      log(LEVEL.DEBUG,"load result: [file: " + fileURI + ", status: " + status + ", error msg: " + errMsg);
    }
    
    // Mark every file as loaded so GEF can release the downloaded files.
    log(LEVEL.DEBUG, "marking ALL the files as SUCCESSFULLY LOADED");
    // Status is set to SUCCESS for every file regardless of the status or error text returned per
    // row. load() then passes the same list to helper.done after commit.
    files.stream().forEach(f -> f.setStatus(STATUS.SUCCESS));
  }

  /**
   * Cleans up the GEF infrastructure created in the on-prem warehouse for the loader. 
   */
  @Override
  public void cleanup() {
    final GEFLoadHelper helper = getHelper();
    log(LEVEL.DEBUG,
        "--- Executing On-premise Warehouse Cleanup ---"); 

    try (Connection WHConn = helper.getWarehouseConnection() ) {
                
      if (WHConn.isValid(0)) {
        log(LEVEL.DEBUG, "On-premise Warehouse Connection is VALID.");
      }
    
      log(LEVEL.DEBUG,
          "--- Starting On-premise Warehouse Cleanup ---");

      cleanupWarehouse(WHConn);
      WHConn.commit();
      
    } catch(Exception e) {
      
      log(LEVEL.ERROR, "Error during On-premise Warehouse Cleanup: " + e);
    }

    log(LEVEL.DEBUG,
        "--- On-premise Warehouse Cleanup Complete ---");


  }

  private void cleanupWarehouse(Connection WHConn) throws SQLException {
    
    log(LEVEL.DEBUG,
        "--- Cleanup Warehouse ---");
    
    CallableStatement cs = null;

    try {
        
      // gets the jdbc callable statement
      cs = WHConn.prepareCall(CLEANUP_SQL);
      cs.execute();
        
      // drop the cleanup procedure as well
      cs = WHConn.prepareCall(DROP_CLEANUP_PROC);
      cs.execute();
        
    } finally {

      if (cs != null) {
        cs.close();
      }
    }
  }

  @Override
  public void setHelper(GEFLoadHelper helper) {
    this.helper = helper;
  }

  @Override
  public GEFLoadHelper getHelper() {
    return helper;
  }
  
}
