package oracle.sysman.db.dbreplay.pojo.utility;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil.ReplayScheduleException;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.SeparateDescriptor;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CaptureReplayUtil
{
  /**
   *  Prefix part of the script used to load directory object.
   */
  private static final String LOAD_DIRECTORY_PLSQL_PREFIX = "DECLARE " +
                                                            "l_directory_name all_directories.directory_name%TYPE := ?; " +
                                                            "l_directory_path all_directories.directory_path%TYPE := ?; " +
                                                            "BEGIN " +
                                                            "IF l_directory_path IS NOT NULL " +
                                                            "THEN " + 
                                                            "l_directory_path := q'[']' || l_directory_path || q'[']'; " +
                                                            "EXECUTE IMMEDIATE 'CREATE OR REPLACE DIRECTORY ' || " +
                                                            "SYS.DBMS_ASSERT.simple_sql_name(l_directory_name) || " +
                                                            "' AS ' || " +
                                                            "SYS.DBMS_ASSERT.enquote_literal(l_directory_path); " +
                                                            "END IF; ";

  /**
   *  Load a replay directly by a directory object name.
   */
  private static final String LOAD_REPLAY_DIRECTORY = LOAD_DIRECTORY_PLSQL_PREFIX +
                                                      "? := dbms_workload_replay.get_replay_info(l_directory_name); " +
                                                      "END;";

  /**
   *  Load a replay directly by a directory object name for a 
   *  consolidated replay.  
   */
  private static final String LOAD_CONSOLIDATED_REPLAY_DIRECTORY = LOAD_DIRECTORY_PLSQL_PREFIX +
                                                                   "dbms_workload_replay.set_replay_directory(l_directory_name); " +
                                                                   "END;";

  /**
   *  Load a workload directly by a directory object name.
   */
  private static final String LOAD_WORKLOAD_DIRECTORY = LOAD_DIRECTORY_PLSQL_PREFIX +
                                                        "? := dbms_workload_capture.get_capture_info(l_directory_name); " +
                                                        "END;";

  /**
   *  Deletes information and drops the directory object related to a loaded
   *  workload.
   */
  private static final String CLEAN_UP_LOADED_WORKLOAD = "DECLARE " +
                                                         "l_directory_name all_directories.directory_name%TYPE := ?; " +
                                                         "BEGIN " +
                                                         "FOR l_row IN (SELECT id FROM dba_workload_replays WHERE directory = SYS.DBMS_ASSERT.simple_sql_name(l_directory_name)) LOOP " +
                                                         "dbms_workload_replay.delete_replay_info(l_row.id); " +
                                                         "END LOOP; " +
                                                         "FOR l_row IN (SELECT id FROM dba_workload_captures WHERE directory = SYS.DBMS_ASSERT.simple_sql_name(l_directory_name)) LOOP " +
                                                         "dbms_workload_capture.delete_capture_info(l_row.id); " + 
                                                         "END LOOP; " +
                                                         "EXECUTE IMMEDIATE 'DROP DIRECTORY ' || SYS.DBMS_ASSERT.simple_sql_name(l_directory_name); " +
                                                         "END;";

  /**
   *  Error message for the error where the Real Application Testing database 
   *  option is not enabled. 
   */
  private static final String ERR_MESSAGE_CHECK_RAT_OPTION = "The Real Application Testing database option is not enabled.";
  
  /**
   *  Error message for the error where another workload capture of workload replay 
   *  is running.
   */
  private static final String ERR_MESSAGE_ACTIVE_CAPTURE_REPLAY = "Another capture or replay is running.";

  /**
   *  Error message for the error when starting a database replay.
   */
  private static final String ERR_MESSAGE_START_DB_REPLAY = "Cannot start database replay.";

  /**
   *  Error message for the error when stopping a database replay.
   */
  private static final String ERR_MESSAGE_STOP_DB_REPLAY = "Cannot stop database replay.";

  /**
   *  Error message for the error when importing capture and/or replay AWR
   *  data.
   */
  private static final String ERR_MESSAGE_IMPORT_AWR = "Cannot import AWR.";

  /**
   *  Error message for the error when exporting replay AWR data.
   */
  private static final String ERR_MESSAGE_EXPORT_AWR = "Cannot export AWR.";

  /**
   *  A string representation of the database capture or replay task 
   *  in progress.
   */
  public  static final String IN_PROGRESS = "IN PROGRESS";

  /**
   *  File name of the workload analyzer report.
   */
  public  static final String WORKLOAD_ANALYZER_REPORT_NAME = "wcr_cap_analysis.html";

  /**
   *  Query to retrieve the replay ID by replay name.
   */
  private static final String GET_REPLAY_ID_BY_NAME = "SELECT id FROM dba_workload_replays WHERE name = ?";

  /**
   *  Query to get a list of directory objects matching a name.
   */
  private static final String GET_DIRECTORY_OBJECTS = "SELECT directory_name, directory_path " +
                                                      "FROM all_directories " +
                                                      "WHERE directory_name LIKE ? " +
                                                      "ORDER BY directory_name";

  /**
   * Query to create a new directory object.
   */
  private static final String CREATE_DIRECTORY_OBJECT = "DECLARE " +
                                                        "l_name all_directories.directory_name%TYPE := ?; " +
                                                        "l_path all_directories.directory_path%TYPE := ?; " +
                                                        "BEGIN " +
                                                        "l_path := q'[']' || l_path || q'[']'; " +
                                                        "EXECUTE IMMEDIATE 'CREATE DIRECTORY ' || SYS.DBMS_ASSERT.simple_sql_name(l_name) || ' AS ' || SYS.DBMS_ASSERT.enquote_literal(l_path); " +
                                                        "END;";

  /**
   *  Query to get a directory object by path.
   */
  private static final String GET_DIRECTORY_OBJECT = "SELECT directory_name " +
                                                     "FROM all_directories " +
                                                     "WHERE directory_path = ? AND rownum = 1 ORDER BY directory_name";

  /**
   *  SQL to validate that a new database replay task can be started.
   */
  public static final String CHECK_DB_REPLAY_SQL = "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                   "SET SERVEROUTPUT ON; \n" +
                                                   "DECLARE \n" +
                                                   "l_count NUMBER; \n" +
                                                   "BEGIN \n" +
                                                   "BEGIN \n" +
                                                   "SELECT count(*) INTO l_count FROM v$option " +
                                                   "WHERE upper(parameter) = 'REAL APPLICATION TESTING' " +
                                                   "AND upper(value) = 'TRUE' " +
                                                   "HAVING count(*) > 0; \n" +
                                                   "EXCEPTION \n" +
                                                   "WHEN NO_DATA_FOUND THEN \n" +
                                                   "DBMS_OUTPUT.PUT_LINE('" + ERR_MESSAGE_CHECK_RAT_OPTION + "'); \n" +
                                                   "RAISE; \n" +
                                                   "END; \n" +
                                                   "BEGIN \n" +
                                                   "SELECT count(*) INTO l_count FROM (" +
                                                   "SELECT name FROM dba_workload_captures " +
                                                   "WHERE status = 'IN PROGRESS' " +
                                                   "UNION " +
                                                   "SELECT name FROM dba_workload_replays " +
                                                   "WHERE status = 'IN PROGRESS') " +
                                                   "HAVING count(*) = 0; \n" +
                                                   "EXCEPTION \n" +
                                                   "WHEN NO_DATA_FOUND THEN \n" +
                                                   "DBMS_OUTPUT.PUT_LINE('" + ERR_MESSAGE_ACTIVE_CAPTURE_REPLAY + "'); \n" +
                                                   "RAISE; \n" +
                                                   "END; \n" +
                                                   "END; \n" +
                                                   "/\n";

  /**
   *  SQL for starting a database replay task.
   */
  public static final String START_DB_REPLAY_SQL = "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                   "SET SERVEROUTPUT ON; \n" +
                                                   "BEGIN \n" +
                                                   "DBMS_WORKLOAD_REPLAY.START_REPLAY(); \n" +
                                                   "EXCEPTION \n" +
                                                   "WHEN OTHERS THEN \n" +
                                                   "DBMS_OUTPUT.PUT_LINE('" + ERR_MESSAGE_START_DB_REPLAY + "'); \n" +
                                                   "RAISE; \n" +
                                                   "END; \n" +
                                                   "/\n";

  /**
   *  SQL for stopping a database replay task that captures a SQL tuning set,
   *  waiting until the SQL tuning set capture job has finished.
   */
  public static final String STOP_DB_REPLAY_WITH_STS_CAPTURE_SQL = "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                                   "SET SERVEROUTPUT ON; \n" +
                                                                   "DECLARE \n" +
                                                                   "l_sqlset_running NUMBER := 0; \n" +
                                                                   "l_sqlset_name VARCHAR2(128); \n" +
                                                                   "BEGIN \n" +
                                                                   "BEGIN \n" +
                                                                   "SELECT sqlset_name INTO l_sqlset_name FROM dba_workload_replays WHERE status = 'IN PROGRESS' \n" +
                                                                   "AND ROWNUM = 1; \n" +
                                                                   "EXCEPTION WHEN NO_DATA_FOUND THEN NULL; \n" +
                                                                   "END; \n" +
                                                                   "DBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \n" +
                                                                   "IF l_sqlset_name IS NOT NULL THEN \n" +
                                                                   "LOOP \n" +
                                                                   "SELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); \n" +
                                                                   "IF l_sqlset_running = 0 THEN \n" +
                                                                   "EXIT; \n" +
                                                                   "ELSE \n" +
                                                                   "DBMS_LOCK.SLEEP(60); \n" +
                                                                   "END IF; \n" +
                                                                   "END LOOP; \n" +
                                                                   "END IF; \n" +
                                                                   "EXCEPTION \n" +
                                                                   "WHEN OTHERS THEN \n" +
                                                                   "DBMS_OUTPUT.PUT_LINE('" + ERR_MESSAGE_STOP_DB_REPLAY + "'); \n" +
                                                                   "RAISE; \n" +
                                                                   "END; \n" +
                                                                   "/\n";

  /**
   *  SQL for stopping a database replay task.
   */
  public static final String STOP_DB_REPLAY_SQL = "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                  "SET SERVEROUTPUT ON; \n" +
                                                  "BEGIN \n" +
                                                  "DBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \n" +
                                                  "EXCEPTION \n" +
                                                  "WHEN OTHERS THEN \n" +
                                                  "DBMS_OUTPUT.PUT_LINE('" + ERR_MESSAGE_STOP_DB_REPLAY + "'); \n" +
                                                  "RAISE; \n" +
                                                  "END; \n" +
                                                  "/\n";

  /**
   *  SQL for exporting the AWR data of a workload replay.
   */
  public static final String EXPORT_REPLAY_AWR_SQL = "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                     "SET SERVEROUTPUT ON; \n" +
                                                     "BEGIN \n" +
                                                     "DBMS_WORKLOAD_REPLAY.EXPORT_AWR({0}); \n" +
                                                     "EXCEPTION \n" +
                                                     "WHEN OTHERS THEN \n" +
                                                     "DBMS_OUTPUT.PUT_LINE(''" + ERR_MESSAGE_EXPORT_AWR + "''); \n" +
                                                     "RAISE; \n" +
                                                     "END; \n" +
                                                     "/\n";

  /**
   * Query to return the server directory name used for storing SQL replay results.
   */
  private static final String GET_REPLAY_DIR_NUMBER_BY_ID = "SELECT replay_dir_number " +
                                                            "FROM dba_workload_replays " +
                                                            "WHERE id = ?";

  /**
   *  Constants used to construct SQL used to import AWR data for a workload capture.
   */
  public  static final String IMPORT_AWR_CAPTURE = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";

  /**
   *  Constants used to construct SQL used to import AWR data for a workload replay.
   */
  public  static final String IMPORT_AWR_REPLAY  = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";

  /**
   *  SQL used to import a single AWR data for a workload capture or replay.
   */
  public  static final String IMPORT_SINGLE_AWR_SQL = "BEGIN \n" +
                                                      "{0} \n" +
                                                      "EXCEPTION \n" +
                                                      "WHEN OTHERS THEN \n" +
                                                      "DBMS_OUTPUT.PUT_LINE(''" + ERR_MESSAGE_IMPORT_AWR + "''); \n" +
                                                      "DBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK); \n" +
                                                      "IF :exitCode = 0 \n" +
                                                      "THEN :exitCode := SQLCODE; \n" +
                                                      "END IF; \n" +
                                                      "END; \n";

  /**
   *  SQL used to import AWR data for a workload capture and/or replay.
   */
  public  static final String IMPORT_ALL_AWR_SQL    = "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                      "SET SERVEROUTPUT ON; \n" +
                                                      "VAR exitCode NUMBER; \n" +
                                                      "DECLARE dbid NUMBER; \n" +
                                                      "BEGIN \n" +
                                                      ":exitCode := 0; \n" +
                                                      "{0}" +
                                                      "END; \n" +
                                                      "/\n" +
                                                      "EXIT :exitCode; \n";

  /**
   *  Query to get connection counts grouped by each replay client.
   */
  public  static final String GET_CLIENT_CONNECTION_COUNT = "SELECT client_host, COUNT(*) " +
                                                            "FROM gv$workload_replay_thread " +
                                                            "WHERE session_type = 'LOGON' AND (event = 'WCR: replay client notify' OR wrc_id = 4294967295) " +
                                                            "GROUP BY client_host";

  /**
   *  Query to get client connection count.
   */
  private static final String GET_TOTAL_CLIENT_CONNECTION_COUNT = "SELECT COUNT(*) " +
                                                                  "FROM gv$workload_replay_thread " +
                                                                  "WHERE session_type = 'LOGON' AND (event = 'WCR: replay client notify' OR wrc_id = 4294967295)";

  /**
   *  PL/SQL to remap all of the captured connections observed during the capture
   *  to a replay connection.
   */
  private static final String REMAP_ALL_CONNECTIONS = "DECLARE \n" +
                                                      "  l_replay_id NUMBER := ?; \n" +
                                                      "  l_replay_conn dba_workload_connection_map.replay_conn%TYPE := ? ; \n" +
                                                      "  CURSOR conn_curs IS \n" +
                                                      "     SELECT cm.conn_id \n" +
                                                      "     FROM dba_workload_connection_map cm, dba_workload_replays r \n" +
                                                      "    WHERE r.id = cm.replay_id \n" +
                                                      "      AND r.status = 'INITIALIZED' \n" +
                                                      "      AND r.id = l_replay_id; \n" +
                                                      "BEGIN \n" +
                                                      "   FOR conn_ids IN conn_curs \n" +
                                                      "   LOOP \n" +
                                                      "      dbms_workload_replay.remap_connection(conn_ids.conn_id, l_replay_conn); \n" +
                                                      "   END LOOP; \n" +
                                                      "END; \n";

  /**
   *  PL/SQL used to map a particular capture connection to a replay
   *  connection.
   */
  private static final String SET_CONNECTION_MAP = "DECLARE \n" +
                                                   "  l_replay_id NUMBER := ?; \n" +
                                                   "  l_capture_conn dba_workload_connection_map.capture_conn%TYPE := ? ; \n" +
                                                   "  l_replay_conn dba_workload_connection_map.replay_conn%TYPE := ? ; \n" +
                                                   "  l_conn_id NUMBER; \n" +
                                                   "BEGIN \n" +
                                                   " SELECT cm.conn_id INTO l_conn_id \n" +
                                                   "   FROM dba_workload_connection_map cm, dba_workload_replays r \n" +
                                                   "  WHERE r.id = cm.replay_id \n" +
                                                   "    AND r.status = 'INITIALIZED' \n" +
                                                   "    AND cm.capture_conn = l_capture_conn \n" +
                                                   "    AND r.id = l_replay_id; \n" +
                                                   " dbms_workload_replay.remap_connection(l_conn_id, l_replay_conn); \n" +
                                                   "END; \n";

  /**
   *  PL/SQL used to map consolidated workload capture connections data.
   */
  private static final String SET_CONSOLIDATED_CONN_MAP = "DECLARE \n" +
                                                          "  l_replay_id dba_workload_replays.id%TYPE := ?; \n" +
                                                          "  l_capture_conn dba_workload_connection_map.capture_conn%TYPE := ? ; \n" +
                                                          "  l_replay_conn dba_workload_connection_map.replay_conn%TYPE := ? ; \n" +
                                                          "  l_capture_name dba_workload_captures.name%TYPE := ?; \n" +
                                                          "  l_start_time dba_workload_captures.start_time%TYPE := ?; \n" +
                                                          "  l_schedule_cap_id dba_workload_connection_map.schedule_cap_id%TYPE := ?; \n" +
                                                          "  l_conn_id dba_workload_connection_map.conn_id%TYPE; \n" +
                                                          "BEGIN \n" +
                                                          "  SELECT cm.conn_id, cm.schedule_cap_id \n" +
                                                          "    INTO l_conn_id, l_schedule_cap_id \n" +
                                                          "    FROM dba_workload_connection_map cm, dba_workload_replays r, \n" +
                                                          "         dba_workload_schedule_captures sc, dba_workload_captures c\n" +
                                                          "    WHERE r.id = cm.replay_id \n" +
                                                          "      AND r.status = 'INITIALIZED' \n" +
                                                          "      AND sc.schedule_name = r.schedule_name \n" +
                                                          "      AND sc.schedule_cap_id = l_schedule_cap_id \n" +
                                                          "      AND cm.schedule_cap_id = sc.schedule_cap_id \n" +
                                                          "      AND c.id = sc.capture_id\n" +
                                                          "      AND r.id = l_replay_id \n" +
                                                          "      AND cm.capture_conn = l_capture_conn \n" +
                                                          "      AND c.name = l_capture_name \n" +
                                                          "      AND c.start_time = l_start_time \n" +
                                                          "      AND cm.replay_conn IS NULL \n" +
                                                          "      AND rownum = 1; \n" +
                                                          " dbms_workload_replay.remap_connection(l_schedule_cap_id, l_conn_id, l_replay_conn); \n" +
                                                          "END; \n";

  /**
   *  Query to gets the certain information about consolidated captures in an initialized
   *  replay.
   */
  private static final String GET_SCHEDULE_CAPTURED_CONNECTIONS = "SELECT c.name, cm.capture_conn " +
                                                                  "FROM dba_workload_captures c, dba_workload_replays r, " +
                                                                  "     dba_workload_schedule_captures sc, dba_workload_connection_map cm " +
                                                                  "WHERE r.id = cm.replay_id AND r.schedule_name = sc.schedule_name " +
                                                                  "AND cm.schedule_cap_id = sc.schedule_cap_id AND sc.capture_id = c.id " +
                                                                  "AND r.name = ? AND r.directory = ? ";

  /**
   *  Query to get certain information about captures in an initialized replay.
   */
  private static final String GET_CAPTURED_CONNECTIONS = "SELECT c.name, cm.capture_conn " +
                                                         "FROM dba_workload_captures c, dba_workload_replays r, " +
                                                         "     dba_workload_connection_map cm " +
                                                         "WHERE r.id = cm.replay_id AND r.capture_id = c.id " +
                                                         "AND r.name = ? AND r.directory = ? ";

  /**
   *  Query to call dbms_workload_replay.calibrate.
   */
  private static final String CALIBRATE = "BEGIN ? := dbms_workload_replay.calibrate(?); END;";

  /**
   *  Query to check if the workload replay is 'PREPARE'.
   */
  private static final String CHECK_REPLAY_STATUS_IS_PREPARE = "SELECT Decode(status,'PREPARE',1,0) " +
                                                               "FROM dba_workload_replays " +
                                                               "WHERE id = ? ";

  /**
   *  Query to check if the workload replay is 'IN PROGRESS'.
   */
  private static final String CHECK_REPLAY_STATUS_IS_IN_PROGRESS = "SELECT Decode(status,'" + IN_PROGRESS + "',1,0) " +
                                                                   "FROM dba_workload_replays " +
                                                                   "WHERE id = ? ";

  /**
   *  Query to check if the workload replay is in 'PREPARE' or 'INITIALIZED' state.
   */
  private static final String GET_INITIALIZED_OR_PREPARED_REPLAY_NAME = "SELECT name FROM dba_workload_replays " +
                                                                         "WHERE status in ('PREPARE','INITIALIZED')";

  /**
   *  Where clause representing 'workload replay status not equal IN PROGRESS'.
   */
  private static final String WHERE_STATUS_NOT_EQUAL_IN_PROGRESS = " WHERE status <> " + "'" + IN_PROGRESS + "'";

  /**
   *  Where clause for retrieving the individual workload details.
   */
  private static final String WHERE_CLAUSE_FOR_RETRIEVING_WKLD = WHERE_STATUS_NOT_EQUAL_IN_PROGRESS + " AND id  = ?";

  /**
   *   Id IN constant
   */
  private static final String AND_ID_IN = " AND id IN ";

  /**
   *   Order By clause
   */
  private static final String ORDER_BY_START_TIME_DESC = " ORDER BY start_time DESC";

  /**
   *  Query to get a list of all the directory objects available to the user.
   */
  private static final String GET_ALL_DIRECTORY_OBJECTS = "SELECT directory_name, directory_path FROM all_directories WHERE directory_name not like 'WRR$%' ORDER BY directory_name";

  /**
   *  Query to check if a file exists in the specified directory object.
   */
  private static final String FILE_EXISTS = "DECLARE " +
                                            "l_location all_directories.directory_name%TYPE := ?; " +
                                            "l_file_name all_directories.directory_path%TYPE := ?; " +
                                            "l_exists BOOLEAN := FALSE; " +
                                            "l_file_length NUMBER; " +
                                            "l_blocksize NUMBER; " +
                                            "l_valid NUMBER := 0; " +
                                            "BEGIN " +
                                            "UTL_FILE.FGETATTR(l_location, l_file_name, l_exists, l_file_length, l_blocksize); " +
                                            "IF l_exists AND l_file_length > 0 THEN " +
                                            "l_valid := 1; " +
                                            "END IF; " +
                                            "? := l_valid; " +
                                            "END;";

  /**
   *  Generic script prefix to locate valid workload directories.
   */
  private static final String DISCOVER_WORKLOAD_SUBDIRECTORIES_SCRIPT_PREFIX = "my $topDir = ''{0}'';\n";

  /**
   *  Generic script suffix to locate valid workload directories.
   */
  private static final String DISCOVER_WORKLOAD_SUBDIRECTORIES_SCRIPT_SUFFIX = "chdir qq{$topDir} or die qq{$topDir: $!\\n};\n" +
                                                                               "my $capDir = q{cap};\n" +
                                                                               "my $capFile = q{wcr_fcapture.wmd};\n" +
                                                                               "my $winOs = $^O =~ m/MSWin32/ ? 1 : 0;\n" +
                                                                               "my $sep = $winOs ? q{\\\\} : q{/};\n" +
                                                                               "opendir(TOP_DIR, $topDir) or die qq{$topDir: $!\\n};\n" +
                                                                               "my @wkldDirs;\n" +
                                                                               "while (my $subDir = readdir(TOP_DIR))\n" +
                                                                               "{\n" +
                                                                               "next unless (-d $subDir && $subDir ne q{.} && $subDir ne q{..});\n" +
                                                                               "if (-s $subDir . $sep . $capDir . $sep . $capFile ||\n" +
                                                                               "-s $subDir . $sep . $capFile)\n" +
                                                                               "{\n" +
                                                                               "push @wkldDirs, $subDir;\n" +
                                                                               "}\n" +
                                                                               "elsif ($winOs)\n" +
                                                                               "{\n" +
                                                                               "if (-s $subDir . $sep . $capDir . $sep . ${\\uc($capFile)} ||\n" +
                                                                               "-s $subDir . $sep . ${\\uc($capDir)} . $sep . $capFile ||\n" +
                                                                               "-s $subDir . $sep . ${\\uc($capDir)} . $sep . ${\\uc($capFile)} ||\n" +
                                                                               "-s $subDir . $sep . ${\\uc($capFile)})\n" +
                                                                               "{\n" +
                                                                               "push @wkldDirs, $subDir;\n" +
                                                                               "}\n" +
                                                                               "}\n" +
                                                                               "}\n" +
                                                                               "if (@wkldDirs)\n" +
                                                                               "{\n" +
                                                                               "if ($topDir !~ /.*${\\quotemeta($sep)}$/)\n" +
                                                                               "{\n" +
                                                                               "$topDir .= $sep;\n" +
                                                                               "}\n" +
                                                                               "foreach (@wkldDirs)\n" +
                                                                               "{\n" +
                                                                               "print $topDir, $_, qq{\\n};\n" +
                                                                               "}\n" +
                                                                               "}\n";

  /**
   *  Query to get the value of a specified property from a target.
   */
  private static final String GET_TARGET_ORACLE_HOME_PROPERTY = "SELECT property_value " +
                                                                "FROM mgmt$target_properties " +
                                                                "WHERE target_name = ? " +
                                                                "AND target_type = ? " +
                                                                "AND property_name = 'OracleHome'";

  /**
   * Script text to preprocess a workload capture.
   */
  public  static final String PREPROCESS_CAPTURE_SQL = "BEGIN dbms_workload_replay.process_capture(''{0}''); END;\n/";

  /**
   * Advance parameter for auto awr export.
   */
  public static final String ADV_PARAM_AUTO_AWR_EXPORT = "_AUTO_AWR_EXPORT";

  /**
   * Query to set advanced parameter.
   */
  private static final String SET_ADVANCED_PARAMETER = "BEGIN dbms_workload_replay.set_advanced_parameter(?, {0}); END;";

  /**
   * Synchronization values.
   */
  private static final String SYNCHRONIZATION_SCN = "SCN";
  /**
   * These are the literal mode values written into the prepare_replay call.
   */
  private static final String SYNCHRONIZATION_TIME = "TIME";
  private static final String SYNCHRONIZATION_OFF = "OFF";
  private static final String SYNCHRONIZATION_TRUE = "TRUE";
	
  /**
   * Query to get the LOB contained in a locally store file from a directory object
   */
  private static final String GET_FILE = new StringBuilder().append("DECLARE ")
      .append("l_location all_directories.directory_name%TYPE := ?; ")
      .append("l_filename all_directories.directory_path%TYPE := ?; ")
      .append("l_dest_lob CLOB := NULL; ")
      .append("l_src_bfile BFILE := NULL; ")
      .append("l_amount INTEGER := DBMS_LOB.LOBMAXSIZE; ")
      .append("l_dest_offset INTEGER := 1; ")
      .append("l_src_offset INTEGER := 1; ")
      .append("l_bfile_csid NUMBER := 0; ")
      .append("l_lang_context INTEGER := 0; ")
      .append("l_warning INTEGER := NULL; ")
      .append("BEGIN ")
      .append("l_src_bfile := BFILENAME(l_location, l_filename); ")
      .append("dbms_lob.open(l_src_bfile, DBMS_LOB.LOB_READONLY); ")
      .append("dbms_lob.createtemporary(l_dest_lob, FALSE); ")
      .append("dbms_lob.open(l_dest_lob, DBMS_LOB.LOB_READWRITE); ")
      .append("dbms_lob.loadclobfromfile(")
      .append("dest_lob => l_dest_lob, ")
      .append("src_bfile => l_src_bfile, ")
      .append("amount => l_amount, ")
      .append("dest_offset => l_dest_offset, ")
      .append("src_offset => l_src_offset, ")
      .append("bfile_csid => l_bfile_csid, ")
      .append("lang_context => l_lang_context, ")
      .append("warning => l_warning); ")
      .append("dbms_lob.close(l_src_bfile); ")
      .append("dbms_lob.close(l_dest_lob); ")
      .append("? := l_dest_lob; ")
      .append("END;").toString();
  
  /**
   * Query for initializing a consolidated replay schedule pre-12.2.0.1
   */
  public  static final String INITIALIZE_CONSOLIDATED_REPLAY_PRE_12_2_0_1 = "BEGIN dbms_workload_replay.initialize_consolidated_replay(?, ?); END;";

  /**
   * Query to initialize capture replay schedule.
   */
  public  static final String INITIALIZE_CONSOLIDATED_REPLAY = "BEGIN dbms_workload_replay.initialize_consolidated_replay(?, ?, {0}); END;";
  
  /**
   *  Query for determining if the replay schedule already exists.
   */
  public  static final String REPLAY_SCHEDULE_EXISTS = "SELECT COUNT(*) FROM dba_workload_replay_schedules WHERE schedule_name LIKE ?";
  
  /**
   * Query for initializing normal replay pre-12.2.0.1
   */
  public  static final String INITIALIZE_REPLAY_PRE_12_2_0_1  = "BEGIN dbms_workload_replay.initialize_replay(?, ?); END;";

  /**
   * Query to initialize normal replay.
   */
  public  static final String INITIALIZE_REPLAY  = "BEGIN dbms_workload_replay.initialize_replay(?, ?, {0}, null); END;";

  /**
   * Query used to delete replay information.
   */
  public static final String DELETE_REPLAY_INFO = "BEGIN dbms_workload_replay.delete_replay_info(?); END;";

  /**
   * Query for preparing an initialized replay pre-11.2.0.2.
   */
  public  static final String PREPARE_REPLAY_PRE_11_2_0_2 = "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}); END;";

  /**
   *  Query for preparing an initialized replay pre-12.2.0.1.
   */
  public  static final String PREPARE_REPLAY_PRE_12_2_0_1 = "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}, 1, {2}); END;";


  /**
   * Query to prepare replay.
   */
  public  static final String PREPARE_REPLAY = "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}, 1, {2}, 300, 'true', 0, {3}); END;";

  /**
   * Query to prepare a consolidated replay
   */
  public  static final String PREPARE_CONSOLIDATED_REPLAY = "BEGIN dbms_workload_replay.prepare_consolidated_replay({0}, ?, ?, {1}, {2}); END;";

  /**
   * Query used to begin a replay schedule capture.
   */
  public static final String BEGIN_REPLAY_SCHEDULE = "BEGIN dbms_workload_replay.begin_replay_schedule(?); END;";
 
  /**
   *  Query used to end replay schedule capture.
   */
  public static final String END_REPLAY_SCHEDULE = "BEGIN dbms_workload_replay.end_replay_schedule(); END;";
  
  /**
   *  Query used to remove replay schedule capture.
   */
  public static final String REMOVE_REPLAY_SCHEDULE = "BEGIN dbms_workload_replay.remove_replay_schedule(?); END;";
  
  /**
   *   Query used to add capture to replay schedule capture.
   */
  public static final String ADD_SCHEDULE_CAPTURE = "BEGIN ? := dbms_workload_replay.add_capture(?, ?, ?, ?, ?, ?); END;";
  
  /**
   *  Query to cancel the replay capture in progress.
   */
  public static final String CANCEL_REPLAY_SQL = "BEGIN DBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); END; ";
  
  /**
   *  Query to retrieve begin and end snapshot count in workload replay.
   */
  public static final String GET_AWR_BEGIN_END_SNAPSHOT_COUNT_FOR_REPLAY = "SELECT COUNT(*) " +
                                                                           " FROM dba_workload_replays r, dba_hist_snapshot s " +
                                                                           " WHERE r.id = ? " +
                                                                           " AND r.awr_dbid = s.dbid " +
                                                                           " AND s.snap_id BETWEEN r.awr_begin_snap AND r.awr_end_snap";
  /**
  *  Query to retrieve begin and end snapshot count in workload capture.
  */
  public static final String GET_AWR_BEGIN_END_SNAPSHOT_COUNT_FOR_CAPTURE = "SELECT COUNT(*) " +
                                                                            " FROM dba_workload_captures c, dba_hist_snapshot s " +
                                                                            " WHERE c.id = ? " +
                                                                            " AND c.awr_dbid = s.dbid " +
                                                                            " AND s.snap_id BETWEEN c.awr_begin_snap AND c.awr_end_snap";
  
  /**
   * Constructor.
   */
  private CaptureReplayUtil()
  {
    // Only static members are used, so the class is not instantiated.
    super();
  }

  /**
   *  Load a replay by the specified directory object.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @return Replay ID
   *  @throws SQLException
   */
  public static int loadReplayDirectory(Connection conn, String directoryObjectName) throws SQLException
  {
    return loadReplayDirectory(conn, directoryObjectName, null);
  }

  /**
   *  Load a replay by the specified directory object and/or host.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @param directoryPath Absolute path of the directory object
   *  @return Replay ID
   *  @throws SQLException
   */
  public static int loadReplayDirectory(Connection conn, String directoryObjectName, String directoryPath) throws SQLException
  {
    int id = -1;
    int i = 0;
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(LOAD_REPLAY_DIRECTORY);
      stmt.setString(++i, directoryObjectName);
      // A null path makes the PL/SQL skip CREATE OR REPLACE DIRECTORY, so an existing directory
      // object is used unchanged.
      if (directoryPath == null)
      {
        stmt.setNull(++i, Types.VARCHAR);
      }
      else
      {
        stmt.setString(++i, directoryPath);
      }
      // The out parameter is at index 3, after the two inputs. getInt(i) below reads that same
      // index.
      stmt.registerOutParameter(++i, Types.NUMERIC);

      stmt.execute();
      // A NULL result reads as 0, which loadWorkloadInfo treats as not loaded.
      id = stmt.getInt(i);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return id;
  }

  /**
   *  Load a workload by the specified directory object.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @return Capture ID
   *  @throws SQLException
   */
  public static int loadWorkloadDirectory(Connection conn, String directoryObjectName) throws SQLException
  {
    return loadWorkloadDirectory(conn, directoryObjectName, null);
  }

  /**
   *  Load a workload by the specified directory object and/or host.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @param directoryPath Absolute path of the directory object
   *  @return Capture ID
   *  @throws SQLException
   */
  public static int loadWorkloadDirectory(Connection conn, String directoryObjectName, String directoryPath) throws SQLException
  {
    int id = -1;
    int i = 0;
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(LOAD_WORKLOAD_DIRECTORY);
      stmt.setString(++i, directoryObjectName);
      // A null path makes the PL/SQL skip CREATE OR REPLACE DIRECTORY, so an existing directory
      // object is used unchanged.
      if (directoryPath == null)
      {
        stmt.setNull(++i, Types.VARCHAR);
      }
      else
      {
        stmt.setString(++i, directoryPath);
      }
      // The out parameter is at index 3, after the two inputs. getInt(i) below reads that same
      // index.
      stmt.registerOutParameter(++i, Types.NUMERIC);

      stmt.execute();
      id = stmt.getInt(i);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return id;
  }

  /**
   *  Load a consolidated replay by the specified directory
   *  object to later examine creation and creating the corresponding
   *  replay schedule.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @throws SQLException
   */
  public static void loadConsolidatedReplayDirectory(Connection conn, String directoryObjectName) throws SQLException
  {
    loadConsolidatedReplayDirectory(conn, directoryObjectName, null);
  }

  /**
   *  Load a consolidated replay by the specified directory
   *  object to later examine creation and creating the corresponding
   *  replay schedule.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @param directoryPath Absolute path of the directory object
   *  @throws SQLException
   */
  public static void loadConsolidatedReplayDirectory(Connection conn, String directoryObjectName, String directoryPath) throws SQLException
  {
    int i = 0;
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(LOAD_CONSOLIDATED_REPLAY_DIRECTORY);
      stmt.setString(++i, directoryObjectName);
      // A null path skips directory creation. This PL/SQL has no out parameter, so only two binds
      // are set.
      if (directoryPath == null)
      {
        stmt.setNull(++i, Types.VARCHAR);
      }
      else
      {
        stmt.setString(++i, directoryPath);
      }

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *  Wipes all information about a loaded workload.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @throws SQLException
   */
  public static void cleanUpLoadedWorkload(Connection conn, String directoryObjectName) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(CLEAN_UP_LOADED_WORKLOAD);
      // The PL/SQL deletes every replay, then every capture, recorded under this directory, and
      // then drops the directory object itself.
      stmt.setString(1, directoryObjectName);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *  Retrieves the replay ID using the specified name.
   *  @param conn DB connection
   *  @param name Workload replay name
   *  @return Replay ID or -1 if the replay ID is not found.
   *  @throws SQLException
   */
  public static int getReplayIdByName(Connection conn, String name) throws SQLException
  {
    int id = -1;
    // A null connection or an empty name returns -1 without querying.
    if (conn != null && !DbreplayPojoUtil.isEmpty(name))
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = conn.prepareStatement(GET_REPLAY_ID_BY_NAME);
        if (stmt != null)
        {
          stmt.setString(1, name);
          result = stmt.executeQuery();
          if (result != null && result.next())
          {
            id = result.getInt(1);
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }

    }
    return id;
  }

  /**
   *  Retrieves the path of a directory object though a query of all_directories.
   *  @param conn DB connection
   *  @param directoryObjectName Directory object
   *  @return Directory object path
   *  @throws SQLException
   */
  public static String getDirectoryObjectPath(Connection conn, String directoryObjectName) throws SQLException
  {
    if (conn != null && !DbreplayPojoUtil.isEmpty(directoryObjectName))
    {
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
        stmt = conn.prepareStatement(GET_DIRECTORY_OBJECTS);
        stmt.setString(1, directoryObjectName);
        result = stmt.executeQuery();
        if (result != null && result.next())
        {
          // The name is matched with LIKE, ordered by name. The path of the first matching object
          // is returned.
          return result.getString(2);
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return null;
  }

  /**
   *  Retrieves all the directory objects accessible to the user.
   *  @param conn DB connection
   *  @return Map containing directory object name and path pairs
   *  @throws SQLException
   */
  public static Map<String, String> getDirectoryObjects(Connection conn) throws SQLException
  {
    Map<String, String> dirObjMap = new HashMap<String, String>();
    if (conn == null)
    {
      // A null connection yields an empty map rather than null. WRR$ directory objects are left
      // out by the query.
      return dirObjMap;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(GET_ALL_DIRECTORY_OBJECTS);
      result = stmt.executeQuery();
      if (result != null)
      {
        while (result.next())
        {
          String dirObjName = result.getString(1);
          String dirObjPath = result.getString(2);
          dirObjMap.put(dirObjName, dirObjPath);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return dirObjMap;
  }

  /**
   * Creates a new directory object for the specified name and path.
   * @param conn DB connection
   * @param name Directory object name
   * @param path Directory object path
   * @throws SQLException
   */
  public static void createDirectoryObject(Connection conn, String name, String path) throws SQLException
  {
    // Null arguments return silently without creating anything. CREATE DIRECTORY, unlike the load
    // scripts, fails if the name already exists.
    if (conn == null || name == null || path == null)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(CREATE_DIRECTORY_OBJECT);
      if (stmt != null)
      {
        stmt.setString(1, name);
        stmt.setString(2, path);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the name of the server sub-directory containing the SQL replay results for the specified
   * replay ID.
   * @param conn DB connection
   * @param replayId Replay ID
   * @return Server sub-directory name
   * @throws SQLException
   */
  public static String getReplayResultDirectory(EMConnection conn, int replayId) throws SQLException
  {
    // Servers below 11.2, or a null connection, return null without querying.
    if (conn == null || !conn.isVersionEqualOrHigher("11.2"))
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(GET_REPLAY_DIR_NUMBER_BY_ID);
      if (stmt == null)
      {
        return null;
      }

      stmt.setInt(1, replayId);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        // The directory name is "rep" followed by the number, for example replay_dir_number 3
        // gives "rep3".
        return "rep" + result.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return null;
  }

  /**
   *  Initialize a replay with a temporary name in order to retrieve the captured connections
   *  observed during the capture in the loaded workload directory object.
   *  @param conn DB connection
   *  @param isConsolidatedReplay Flag indicating whether we are working with a consolidated replay
   *  @param replayName Workload replay name
   *  @param replayDirObjName Workload replay directory object
   *  @param workloadDirObjMap Map of workload ID to directory object name (only used for consolidated replays)
   *  @param scheduleName Replay schedule name (only used for consolidated replays)
   *  @param schedule D model ReplaySchedule.java (only used for consolidated replays)
   *  @return Map of capture names to their captured connections
   *  @throws SQLException
   *  @throws ReplayScheduleConversionException
   *  @throws ReplayScheduleException
   */
  public static Map<String, List<String>> initReplayAndLoadCapturedConnections(
      EMConnection conn, boolean isConsolidatedReplay, String replayName, String replayDirObjName, 
      Map<Number, String> workloadDirObjMap, String scheduleName, ReplaySchedule schedule) 
      throws SQLException, ReplayScheduleConversionException, ReplayScheduleException
  {
    Map<String, List<String>> capturedConnectionMap = new HashMap<String, List<String>>();

    int replayId = -1;
    try
    {
      String timeStr = Long.toString(new Date().getTime());
      String tmpReplayName = replayName + "_" + timeStr;
      // Keep the temporary replay name within 100 characters
      if (tmpReplayName.length() > 100)
      {
        // The name is cut so that it stays within 100 characters while keeping the whole "_" +
        // timestamp suffix. For example, a 13-character timestamp keeps the first 86 characters of
        // the replay name, then adds "_" and the 13 digits: 86 + 1 + 13 = 100.
        tmpReplayName = tmpReplayName.substring(0, 100 - timeStr.length() - 1) + "_" + timeStr;
      }

      if (isConsolidatedReplay)
      {
        // The schedule is cloned because createReplaySchedule overwrites the schedule IDs of every
        // ScheduleInstance. Without the clone, this temporary replay would change the caller's
        // schedule.
        createReplaySchedule(conn, scheduleName, workloadDirObjMap, ConsolidatedReplayScheduleUtil.clone(schedule));
        initializeConsolidatedReplay(conn, tmpReplayName, scheduleName, null /* plsql_mode */);
      }
      else
      {
        initializeReplay(conn, tmpReplayName, replayDirObjName, null /* plsql_mode  */);
      }

      replayId = getReplayIdByName(conn, tmpReplayName);
      // getReplayIdByName returns -1 when no row matches. In that case the map is returned empty.
      if (replayId >= 0)
      {
        populateCapturedConnections(capturedConnectionMap, conn, isConsolidatedReplay, tmpReplayName, replayDirObjName);
      }
    }
    finally
    {
      // Cleanup runs whether or not initialization or the query succeeded. Any SQLException raised
      // here is swallowed so that it cannot hide an exception from the try block or replace the
      // collected map.
      try
      {
        // The replay is cancelled before its information is deleted. If no ID was found, replayId
        // is still -1 and deleteReplayInfo does nothing for it.
        stopReplay(conn);
        deleteReplayInfo(conn, replayId);
      }
      catch (SQLException ignored)
      {
      }
    }
    return capturedConnectionMap;
  }

  /**
   *  Initialize a replay with a client specified replay directory object. Users
   *  will be able to manage captured connections and replay options.
   *  @param conn DB connection
   *  @param isConsolidatedReplay Flag indicating whether we are working with a consolidated replay
   *  @param scheduleName Replay schedule name (only used for consolidated replays)
   *  @param replayName Workload replay name
   *  @param replayDirObjName Workload replay directory object
   *  @param workloadDirObjMap Map of workload ID to directory object name (only used for consolidated replays)
   *  @param schedule D model ReplaySchedule.java (only used for consolidated replays)
   *  @param connectionMappings D model ConnectionMappings.java
   *  @param capturedConnectionMap Map containing capture IDs to captured connections pairs
   *  @throws SQLException
   *  @throws InvalidConnectionMapException
   *  @throws ReplayScheduleException
   */
  public static void remapConnectionsAndPrepareReplay(EMConnection conn, boolean isConsolidatedReplay, String scheduleName, String replayName, 
                                                      String replayDirObjName, Map<Number, String> workloadDirObjMap, String synchronization, 
                                                      int connectTimeScale, int thinkTimeScale, boolean thinkTimeAutoCorrect, boolean createSts, 
                                                      boolean queryOnly, ReplaySchedule schedule, ConnectionMappings connectionMappings, 
                                                      Map<Number, List<String>> capturedConnectionMap) throws SQLException, 
                                                      InvalidConnectionMapException, ReplayScheduleException
  {
    // The order matters. The replay must be initialized before its connections can be remapped,
    // because the remap PL/SQL only matches replays in INITIALIZED status. The parameter is set,
    // and prepare runs, after the mappings are in place.
    initializeReplay(conn, isConsolidatedReplay, replayName, replayDirObjName, workloadDirObjMap, scheduleName, schedule);
    remapConnections(conn, isConsolidatedReplay, replayName, schedule, connectionMappings, capturedConnectionMap);
    setAdvancedParameter(conn, ADV_PARAM_AUTO_AWR_EXPORT, false);
    prepareReplay(conn, synchronization, connectTimeScale, thinkTimeScale, thinkTimeAutoCorrect, createSts, queryOnly, isConsolidatedReplay);
  }

  /**
   * Initializes the workload replay.
   * @param conn DB connection
   * @param isConsolidatedReplay Flag indicating whether we are working with a consolidated replay
   * @param replayName Workload replay name
   * @param replayDirObjName Workload replay directory object
   * @param workloadDirObjMap Map of workload ID to directory object name (only used for consolidated replays)
   * @param scheduleName Replay schedule name (only used for consolidated replays)
   * @param schedule D model ReplaySchedule.java (only used for consolidated replays)
   * @throws SQLException
   * @throws ReplayScheduleException
   */
  private static void initializeReplay(EMConnection conn, boolean isConsolidatedReplay, String replayName, 
                                       String replayDirObjName, Map<Number, String> workloadDirObjMap, 
                                       String scheduleName, ReplaySchedule schedule) throws SQLException, 
                                       ReplayScheduleException
  {
    boolean isPlsqlModeSupported = conn.isVersionEqualOrHigher("12.2.0.1");
    String plsqlMode = null;

    // Delete any existing replay information with the same name
    int replayId = getReplayIdByName(conn, replayName);
    if (replayId > 0)
    {
      if (isPlsqlModeSupported)
      {
        // Get plsql mode from previous trial run
        DbReplayAppModel am = DbReplayModelUtil.createApplicationModule();
        DbReplayTrialVORow trial = am.findTrialById(new Number(replayId));
        if (null != trial)
        {
          plsqlMode = trial.getPlsqlMode();
        }
        else 
        {
          // Default to TOP_LEVEL when no previous trial is found
          plsqlMode = "TOP_LEVEL";
        }
      }
      deleteReplayInfo(conn, replayId);
    }

    if (isConsolidatedReplay)
    {
      // Create and initialize replay schedule
      createReplaySchedule(conn, scheduleName, workloadDirObjMap, schedule);
      initializeConsolidatedReplay(conn, replayName, scheduleName, plsqlMode);
    }
    else
    {
      initializeReplay(conn, replayName, replayDirObjName, plsqlMode);
    }
  }

  /**
   * Remaps connections in an initialized replay.
   * @param conn DB connection
   * @param isConsolidatedReplay Flag indicating whether we are working with a consolidated replay
   * @param replayName Workload replay name
   * @param schedule D model ReplaySchedule.java (only used for consolidated replays)
   * @param connectionMappings D model ConnectionMappings.java
   * @param capturedConnectionMap Map containing capture IDs to captured connections pairs
   * @throws SQLException
   * @throws InvalidConnectionMapException
   * @throws ReplayScheduleException
   */
  public static void remapConnections(EMConnection conn, boolean isConsolidatedReplay, String replayName, 
                                      ReplaySchedule schedule, ConnectionMappings connectionMappings, 
                                      Map<Number, List<String>> capturedConnectionMap) 
                                      throws SQLException, InvalidConnectionMapException, ReplayScheduleException
  {
    DbReplayAppModel am = null;
    // If the name is not found, replayId is -1. The remap PL/SQL then matches no rows for the "all
    // connections" case.
    int replayId = getReplayIdByName(conn, replayName);
    try
    {
      am = DbReplayModelUtil.createApplicationModule();
      remapConnections(am, conn, isConsolidatedReplay, replayId, schedule, connectionMappings, capturedConnectionMap);
    }
    finally
    {
      DbReplayModelUtil.releaseApplicationModule(am);
    }
  }

  /**
   * Remaps connections in an initialized replay. 
   * @param am ADF Application Module
   * @param conn DB connection
   * @param isConsolidatedReplay Flag indicating whether we are working with a consolidated replay
   * @param replayId Workload replay ID
   * @param schedule D model ReplaySchedule.java (only used for consolidated replays)
   * @param connectionMappings D model ConnectionMappings.java
   * @param capturedConnectionMap Map containing capture IDs to captured connections pairs
   * @throws SQLException
   * @throws InvalidConnectionMapException
   * @throws ReplayScheduleException
   */
  public static void remapConnections(
      DbReplayAppModel am, EMConnection conn, boolean isConsolidatedReplay, 
      int replayId, ReplaySchedule schedule, ConnectionMappings connectionMappings,
      Map<Number, List<String>> capturedConnectionMap)
      throws SQLException, InvalidConnectionMapException, ReplayScheduleException
  {
    // Each workload entry is handled by its mapping method. Methods other than shared descriptor,
    // service name or separate descriptors are skipped without any action.
    for (Map.Entry<Number, ConnectionMapping> entry : connectionMappings.getMappings().entrySet()) 
    {
      Number wkldId = entry.getKey();
      ConnectionMapping cm = entry.getValue();
      ConnectionMethod method = cm.getMethod();
      if (ConnectionMethod.SHARED_DESCRIPTOR.equals(method) || ConnectionMethod.SERVICE_NAME.equals(method))
      {
        String replayConnection = ConnectionMethod.SHARED_DESCRIPTOR.equals(method)  
                                  ? cm.getSharedDescriptor() : cm.getServiceName();
        if (!isConsolidatedReplay)
        {
          // In a non-consolidated replay, every captured connection of the replay is pointed at
          // the single replay connection.
          setAllConnectionMappings(conn, replayId, replayConnection);
        }
        else
        {
          DbReplayWorkloadVORow wkld = am.findWorkloadById(wkldId);
          String captureName = wkld.getTargetCaptureName();
          Timestamp startTime = wkld.getCaptureStartTime();
          // In a consolidated replay, each workload must have its captured connections listed in
          // capturedConnectionMap. A missing entry is reported as an invalid mapping rather than
          // skipped.
          List<String> capturedConnections = capturedConnectionMap.get(wkldId);
          if (capturedConnections != null)
          {
            try
            {
              Capture capture = ConsolidatedReplayScheduleUtil.getCapture(schedule, wkldId.longValue());
              // One mapping call is made for every schedule ID of every instance of the capture.
              // For example, a capture scaled up three times gets three separate calls per
              // captured connection.
              for (ScheduleInstance captureScheduleInstance : capture.getScheduleInstances().getScheduleInstance())
              {
                for (Long captureScheduleId : captureScheduleInstance.getScheduleIds().getScheduleId())
                {
                  setConnectionMappings(conn, replayId, capturedConnections, replayConnection, captureName, startTime, captureScheduleId.intValue());
                }
              }
            }
            catch (NullPointerException e)
            {
              throw new ReplayScheduleException("Malformed schedule", e);
            }
          }
          else
          {
            throw new InvalidConnectionMapException("Invalid captured connection mappings found.");
          }
        }
      }
      else if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(method))
      {
        if (!isConsolidatedReplay)
        {
          for (SeparateDescriptor sd : cm.getSeparateDescriptors())
          {
            setConnectionMapping(conn, replayId, sd.getCaptureValue(), sd.getReplayValue());
          }
        }
        else
        {
          DbReplayWorkloadVORow wkld = am.findWorkloadById(wkldId);
          String captureName = wkld.getTargetCaptureName();
          Timestamp startTime = wkld.getCaptureStartTime();
          try
          {
            Capture capture = ConsolidatedReplayScheduleUtil.getCapture(schedule, wkldId.longValue());
            for (ScheduleInstance captureScheduleInstance : capture.getScheduleInstances().getScheduleInstance())
            {
              for (Long captureScheduleId : captureScheduleInstance.getScheduleIds().getScheduleId())
              {
                // The separate descriptor pairs are repeated for every schedule ID, so each
                // scheduled copy of the capture gets the same capture-to-replay pairs.
                for (SeparateDescriptor sd : cm.getSeparateDescriptors())
                {
                  setConnectionMapping(conn, replayId, sd.getCaptureValue(), sd.getReplayValue(), captureName, startTime, captureScheduleId.intValue());
                }
              }
            }
          }
          catch (NullPointerException e)
          {
            throw new ReplayScheduleException("Malformed schedule", e);
          }
        }
      }
    }
  }

  /**
   *  Retrieves all of the captured connections. In the case where
   *  the replay is consolidated replay going to be the schedule captured
   *  connections, otherwise, it gets captured connections for the normal
   *  captures.
   *  @param capConn Map to populate
   *  @param connection DB connection
   *  @param isConsolidatedReplay Flag indicating whether we are working with a consolidated replay
   *  @param replayName Name of the replay
   *  @param replayDirectoryObj Name of the Directory Object
   *  @throws SQLException
   */
  public static void populateCapturedConnections(Map<String,List<String>> capConn,
                                                 Connection connection,
                                                 boolean isConsolidatedReplay, 
                                                 String replayName, 
                                                 String replayDirectoryObj) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Consolidated replays join through the schedule capture views. Plain replays join directly
      // on the replay's capture_id.
      stmt = connection.prepareStatement(isConsolidatedReplay ? GET_SCHEDULE_CAPTURED_CONNECTIONS : GET_CAPTURED_CONNECTIONS);
      if (stmt != null)
      {
        stmt.setString(1, replayName);
        stmt.setString(2, replayDirectoryObj);
        result = stmt.executeQuery();

        if (result != null)
        {
          List<String> tempList = null;
          while (result.next())
          {
            String capName = result.getString(1);
            String captureValue = result.getString(2);
            // Rows are grouped by capture name. Each name maps to a list of all its captured
            // connection strings, in result order, and duplicates are kept.
            tempList = capConn.get(capName);

            if (tempList == null)
            {
              tempList = new ArrayList<String>();
            }

            tempList.add(captureValue);
            capConn.put(capName, tempList);
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   *  Remaps all replay connections to a replay connection.
   *  @param conn DB connection
   *  @param replayId Replay ID
   *  @param replayConnection Replay connection
   *  @throws SQLException
   */
  public static void setAllConnectionMappings(Connection conn, int replayId, String replayConnection) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(REMAP_ALL_CONNECTIONS);
      stmt.setInt(1, replayId);
      stmt.setString(2, replayConnection);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *  Remaps captured connections to a replay connection
   *  @param conn DB connection
   *  @param replayId Replay ID
   *  @param captureConnections List containing captured connections
   *  @param replayConnection Replay connection
   *  @param captureName Workload capture name (applicable only for consolidated replays)
   *  @param captureStartTime Workload capture start time (applicable only for consolidated replays)
   *  @param captureScheduleId Workload schedule capture ID (applicable only for consolidated replays)
   *  @throws SQLException 
   */
  public static void setConnectionMappings(Connection conn, int replayId, List<String> captureConnections, String replayConnection, String captureName, Timestamp captureStartTime, int captureScheduleId) throws SQLException
  {
    if (conn != null)
    {
      // The captured connections list must not be null. Each entry becomes a separate database
      // call.
      for (String capturedConnection : captureConnections)
      {
        setConnectionMapping(conn, replayId, capturedConnection, replayConnection, captureName, captureStartTime, captureScheduleId);
      }
    }
  }
  
  
  /**
   *  Remaps a captured connection to a replay connection
   *  @param conn DB connection
   *  @param replayId Replay ID
   *  @param captureConnection Captured connection
   *  @param replayConnection Replay connection
   *  @throws SQLException
   */
  public static void setConnectionMapping(Connection conn, int replayId, String captureConnection, String replayConnection) throws SQLException
  {
    if (conn != null)
    {
      CallableStatement stmt = null;
      try
      {
        stmt = conn.prepareCall(SET_CONNECTION_MAP);
        stmt.setInt(1, replayId);
        stmt.setString(2, captureConnection);
        stmt.setString(3, replayConnection);
        stmt.execute();
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }
  
  /**
   *  Remaps a captured connection to a replay connection for consolidated replay
   *  @param conn DB connection
   *  @param replayId Replay ID
   *  @param captureConnection Captured connection
   *  @param replayConnection Replay connection
   *  @param captureName Workload capture name
   *  @param captureStartTime Workload capture time stamp
   *  @param captureScheduleId Schedule Capture ID  
   *  @throws SQLException
   */
  public static void setConnectionMapping(Connection conn, int replayId, 
                                          String captureConnection, String replayConnection,
                                          String captureName, Timestamp captureStartTime, int captureScheduleId) 
                                          throws SQLException
  {
    if (conn != null)
    {
      CallableStatement stmt = null;
      try
      {
        stmt = conn.prepareCall(SET_CONSOLIDATED_CONN_MAP);
        stmt.setInt(1, replayId);
        stmt.setString(2, captureConnection);
        stmt.setString(3, replayConnection);
        stmt.setString(4, captureName);
        // The start time is bound through a Calendar in the default locale. The PL/SQL matches on
        // an exact start_time, so the bound value must equal the stored capture start time.
        stmt.setTimestamp(5, captureStartTime, Calendar.getInstance(Locale.getDefault()));
        stmt.setInt(6, captureScheduleId);
        stmt.execute();
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }
  
  /**
   * Returns the calibration report for workload replay and its capture.
   * @param conn DB connection
   * @param dirObjectName Directory Object name
   * @return Calibration report in Textual format
   * @throws SQLException
   */
  public static String calibrate(Connection conn, String dirObjectName) throws SQLException
  {
    String report = null;
    if (conn == null || DbreplayPojoUtil.isEmpty(dirObjectName))
    {
      return report;
    }

    OracleCallableStatement stmt = null;
    CLOB result = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(CALIBRATE);
      if (stmt != null)
      {
        stmt.registerOutParameter(1, Types.CLOB);
        stmt.setString(2, dirObjectName);
        stmt.execute();
        // The CLOB is read before the statement is closed. It is freed in the finally block only
        // if the database returned a temporary LOB.
        result = stmt.getCLOB(1);
        Clob resultClob = result;
        report = new ClobDomain(resultClob).toString();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (result != null && result.isTemporary())
      {
        result.freeTemporary();
      }
    }
    return report;
  }
  
  /**
   *   Create Replay schedule for the specified workload.
   * @param conn DB connection
   * @param scheduleName Schedule name
   * @param workloadDirObjMap Workload and directory object name map
   * @param schedule ReplaySchedule.java model class
   * @throws SQLException
   * @throws ReplayScheduleException
   */
  public static void createReplaySchedule(Connection conn, String scheduleName, Map<Number,String> workloadDirObjMap, ReplaySchedule schedule) throws SQLException, ReplayScheduleException
  {
    // Any schedule with this name is removed first, because begin_replay_schedule is then called
    // with the same name.
    if (replayScheduleExists(conn, scheduleName))
    {
      removeReplaySchedule(conn, scheduleName);
    }
    beginReplaySchedule(conn, scheduleName);
    try
    {
      for (Capture capture : schedule.getCaptures().getCapture())
      {
        long id = capture.getId();
        // The map is keyed by oracle.jbo.domain.Number, so the long capture ID is wrapped to look
        // it up. A missing entry stops the whole schedule with an exception.
        String workloadDirObj = workloadDirObjMap.get(new Number(id));
        if (workloadDirObj != null)
        {
          for (ScheduleInstance si : capture.getScheduleInstances().getScheduleInstance())
          {
            // Schedule IDs are reset before new ones are added. This modifies the passed schedule,
            // which is why callers that need the original pass a clone.
            si.setScheduleIds(ConsolidatedReplayScheduleUtil.createDefaultScheduleIds());
            // One schedule capture is added for each unit of the scale-up multiplier, all with the
            // same offset. For example, a multiplier of 2 with a 30 s offset adds two captures,
            // both starting at 30 s. A multiplier of 0 adds none.
            for (int i = 0; i < si.getScaleUpMultiplier(); i++)
            {
              // The offset is narrowed to int seconds, and the three snapshot/stop flags are
              // always N here. Only the query-only flag comes from the instance.
              long scheduleId = addScheduleCapture(conn, workloadDirObj, (int)si.getOffsetInSecs(), 
                                                   false, false, false, si.isQueryOnly());
              si.getScheduleIds().getScheduleId().add(scheduleId);
            }
          }
        }
        else
        {
          String msg = String.format("Workload directory object not found for workload ID %d", id);
          throw new ReplayScheduleException(msg);
        }
      }
    }
    catch (NullPointerException e)
    {
      throw new ReplayScheduleException("Malformed schedule", e);
    }
    // The schedule is only ended after every capture has been added.
    endReplaySchedule(conn);
  }
  
  /**
   *   Utility method to check if the workload replay is in PREPARE state.
   * @param conn DB connection
   * @param replayName Workload replay name
   * @return status {true, false}
   * @throws SQLException
   */
  public static boolean isReplayPrepared(Connection conn, String replayName) 
      throws SQLException
  {
    boolean prepared = false;
    int replayId = getReplayIdByName(conn, replayName);
    // The ID is -1 when the name is unknown, and then the replay is reported as not prepared.
    if (replayId >= 0)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
        stmt = conn.prepareStatement(CHECK_REPLAY_STATUS_IS_PREPARE);
        if (stmt != null)
        {
          stmt.setInt(1, replayId);
          result = stmt.executeQuery();
          if (result != null && result.next())
          {
            // The query decodes the status to 1 or 0, so getBoolean turns 1 into true.
            prepared = result.getBoolean(1);
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return prepared;
  }
  
  /**
   *   Utility method to check if the workload replay is in IN PROGRESS state.
   * @param conn DB connection
   * @param replayName Workload replay name
   * @return status {true, false}
   * @throws SQLException
   */
  public static boolean isReplayInProgress(Connection conn, String replayName) 
      throws SQLException
  {
    boolean inProgress = false;
    int replayId = getReplayIdByName(conn, replayName);
    if (replayId >= 0)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
        stmt = conn.prepareStatement(CHECK_REPLAY_STATUS_IS_IN_PROGRESS);
        if (stmt != null)
        {
          stmt.setInt(1, replayId);
          result = stmt.executeQuery();
          if (result != null && result.next())
          {
            // The query decodes the status to 1 or 0, so getBoolean turns 1 into true.
            inProgress = result.getBoolean(1);
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return inProgress;
  }
  
  /**
   *  Returns the name of a workload replay of this instance that is in
   *  initialized or prepared state, if any.
   *  @param conn DB connection
   *  @return Workload replay name
   *  @throws SQLException
   */
  public static String getInitializedOrPreparedReplay(Connection conn) 
      throws SQLException
  {
    String replayName = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(GET_INITIALIZED_OR_PREPARED_REPLAY_NAME);
      if (stmt != null)
      {
        result = stmt.executeQuery();
        // Only the first matching name is returned, even if several replays are in PREPARE or
        // INITIALIZED status.
        if (result != null && result.next())
        {
          replayName = result.getString(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return replayName;
  }
  
  /**
   * Helper method to delete the replay information for the specified replay name.
   * @param conn DB connection
   * @param replayName Workload replay name
   * @throws SQLException
   */
  public static void cleanReplayInfo(Connection conn, String replayName) throws SQLException
  {
    int replayId = getReplayIdByName(conn, replayName);
    // IDs below 1 are treated as "no replay". The connection must be an EMConnection because of
    // the cast below.
    if (replayId > 0)
    {
      stopReplay((EMConnection)conn);
      deleteReplayInfo(conn, replayId);
    }
  }
  
  /**
   * Used to check if the specified file exists in the selected directory object.
   * @param connection DB connection
   * @param directoryObject Directory object
   * @param fileName Filename that will be checked for existence
   * @return true or false depending on whether the file exists.
   * @throws SQLException
   */
  public static boolean fileExists(Connection connection, String directoryObject,
                                   String fileName) throws SQLException
  {
    if (connection != null &&
        !DbreplayPojoUtil.isEmpty(directoryObject) &&
        !DbreplayPojoUtil.isEmpty(fileName))
    {
      CallableStatement statement = null;
      try
      {
        statement = connection.prepareCall(FILE_EXISTS);
        if (statement != null)
        {
          statement.setString(1, directoryObject);
          statement.setString(2, fileName);
          statement.registerOutParameter(3, Types.NUMERIC);
          statement.execute();
          // The result is true only when the file exists and has a length greater than zero. An
          // empty file counts as absent.
          return (statement.getInt(3) == 1);
        }
      }
      finally
      {
        JDBCUtil.close(statement);
      }
    }
    return false;
  }

  /**
   * Returns whether the workload capture analyzer report has been generated for
   * the specified workload directory object.
   * @param connection DB connection
   * @param directoryObject Directory object
   * @return Flag indicating whether the workload capture analyzer report exists
   * @throws SQLException
   */
  public static boolean isWorkloadAnalyzerReportAvailable(Connection connection, String directoryObject) throws SQLException
  {
    return fileExists(connection, directoryObject, WORKLOAD_ANALYZER_REPORT_NAME);
  }


  /**
   * Loads the workload capture information into a DbaWorkloadCapture object for the specified workload
   * directory object.
   * @param connection DB connection
   * @param directoryObject Directory object to load
   * @return DbaWorkloadCapture for the specified workload directory object, null is returned
   * if the workload capture information could not be loaded.
   * @throws SQLException
   */
  public static DbaWorkloadCapture loadWorkloadInfo(EMConnection connection,
                                                    String directoryObject) throws SQLException
  {
    return loadWorkloadInfo(connection, directoryObject, null, true);
  }

  /**
   * Loads the workload capture information into a DbaWorkloadCapture object for the specified workload
   * directory object and path.
   * @param connection DB connection
   * @param directoryObject Directory object to load
   * @param directoryPath Absolute path of the directory object to load
   * @param loadReplays Flag indicating whether replay directory object should be loaded
   * @return DbaWorkloadCapture for the specified workload directory object, null is returned
   * if the workload capture information could not be loaded.
   * @throws SQLException
   */
  public static DbaWorkloadCapture loadWorkloadInfo(EMConnection connection,
                                                    String directoryObject,
                                                    String directoryPath, boolean loadReplays) throws SQLException
  {
    DbaWorkloadCapture workload = null;
    // Load either the replay directory or the workload directory, as requested by the caller.
    int captureId = loadReplays ?
        loadReplayDirectory(connection, directoryObject, directoryPath) :
        loadWorkloadDirectory(connection, directoryObject, directoryPath);
    // Any ID of 0 or less means nothing was loaded, and null is returned.
    if (captureId <= 0)
    {
      return workload;
    }

    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    String sqlText = DbaWorkloadCapture.getSelectStatement(connection) +
                     WHERE_CLAUSE_FOR_RETRIEVING_WKLD;
    try
    {
      stmt = connection.prepareStatement(sqlText);
      if (stmt != null)
      {
        stmt.setInt(1, captureId);
        resultSet = stmt.executeQuery();
        String dbTimeZone = DbreplayPojoUtil.getDbTimeZone(connection);
        // Only the first row is used. The query restricts to this ID and excludes captures still
        // IN PROGRESS.
        if(resultSet.next())
          workload = new DbaWorkloadCapture(connection, resultSet, dbTimeZone);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return workload;
  }

  /**
   * Construct a list of workloads that are associated with the specified consolidated
   * workload directory object and path.
   * @param connection DB connection
   * @param replayDirectoryObject Directory object to load as a consolidated workload
   * @param replayDirectoryPath Absolute path of the directory object to load
   * @param hostTargetName Name of the replay client host target
   * @param hostCredentialReference Host credentials used for TM operations against the host
   * @return A list of DbaWorkloadCapture, one for each workload associated with the 
   * specified consolidated workload directory object.
   * @throws AgentOperationException 
   * @throws SQLException
   */
  public static List<DbaWorkloadCapture> loadConsolidatedWorkloadInfo(
      EMConnection connection, 
      String replayDirectoryObject,
      String replayDirectoryPath,
      String hostTargetName,
      EMCredentialReference hostCredentialReference)
      throws SQLException, AgentOperationException
  {
    List<DbaWorkloadCapture> workloads;
    // Invoke dbms_workload_replay.set_replay_directory(dirname) to assign the replay directory
    // as described by the user
    loadConsolidatedReplayDirectory(connection, replayDirectoryObject);
    workloads = getConsolidatedWorkloadInfoFromDatabase(connection, replayDirectoryObject);
    // The host's directory tree is only scanned, through the agent, when the database knows no
    // captures for this replay directory.
    if (workloads.isEmpty())
    {
      workloads = getConsolidatedWorkloadInfoFromDirectory(
          connection, 
          replayDirectoryPath,
          hostTargetName,
          hostCredentialReference);
    }
    return workloads;
  }
  
  /**
   *  Return a list of workloads for the the provided replay directory, retrieved
   *  from the database.
   *  @param connection DB connection
   *  @param replayDirectoryObject Replay directory object
   *  @return List of workloads, if available
   *  @throws SQLException
   */
  public static List<DbaWorkloadCapture> getConsolidatedWorkloadInfoFromDatabase(
      EMConnection connection,
      String replayDirectoryObject)
      throws SQLException
  {
    List<DbaWorkloadCapture> workloads = new ArrayList<DbaWorkloadCapture>();

    String sqlText = DbaWorkloadCapture.getSelectStatement(connection) +
                     WHERE_STATUS_NOT_EQUAL_IN_PROGRESS +
                     AND_ID_IN + "(" + DbaWorkloadReplay.getConsolidatedCaptureIdsStatement() + ")" +
                     ORDER_BY_START_TIME_DESC;
    PreparedStatement statement = null;

    ResultSet resultSet = null;
    try
    {
      statement = connection.prepareStatement(sqlText);
      // The single bind parameter belongs to the capture-ID subquery taken from DbaWorkloadReplay.
      statement.setString(1, replayDirectoryObject);
      resultSet = statement.executeQuery();
      String dbTimeZone = null;
      while (resultSet.next())
      {
        // The database time zone is looked up once, and only if at least one row exists.
        if(dbTimeZone == null)
          dbTimeZone = DbreplayPojoUtil.getDbTimeZone(connection);
        DbaWorkloadCapture workload = new DbaWorkloadCapture(connection, resultSet, dbTimeZone);
        workloads.add(workload);
      }
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
    return workloads;
  }
  
  /**
   *  Return a list of workloads for the provided replay directory, retrieved
   *  from the replay client host.
   *  @param connection DB connection
   *  @param replayDirectoryPath Absolute path of the replay directory object specified
   *  by the user
   *  @param hostTargetName Name of the replay client host target
   *  @param hostCredentialReference Host credentials used for TM operations against the host
   *  @return List of workloads, if available
   *  @throws SQLException
   *  @throws AgentOperationException
   */
  public static List<DbaWorkloadCapture> getConsolidatedWorkloadInfoFromDirectory(
      EMConnection connection,
      String replayDirectoryPath,
      String hostTargetName,
      EMCredentialReference hostCredentialReference)
      throws SQLException, AgentOperationException
  {
    List<DbaWorkloadCapture> workloads = new ArrayList<DbaWorkloadCapture>();
    // Retrieve the list of valid workload directory paths on the replay client host
    // that we will then access during our loadWorkloadInfo call.
    List<String> workloadDirectoryPaths = getConsolidatedWorkloadDirectoryPaths(
        replayDirectoryPath, 
        hostTargetName,
        hostCredentialReference);
    // With no workload directories found, no temporary directory object is ever created.
    if (workloadDirectoryPaths.isEmpty())
    {
      return workloads;
    }
    // Name of a temporary directory object that will be used to access each workload directory
    // on the host.
    String tempDirObjName = DBReplayCaptureSQLs.getTempDirObjNameForOrigCapture(
        String.valueOf(System.currentTimeMillis()));
    // Load the workload information of each workload directory found.
    for (String workloadDirectoryPath : workloadDirectoryPaths)
    {
      // The same temporary directory object name is reused for each path. The load PL/SQL uses
      // CREATE OR REPLACE, so each call points the object at the next path.
      DbaWorkloadCapture workload = loadWorkloadInfo(connection, tempDirObjName, workloadDirectoryPath, false);
      if (workload != null)
      {
        workloads.add(workload);
      }
    }
    // Remove our temporary directory object and its associated information.
    if (!workloads.isEmpty())
    {
      cleanUpLoadedWorkload(connection, tempDirObjName);
    }
    return workloads;
  }
  
  /**
   *  Use the workload replay directory path provided, retrieve the
   *  list of valid workload directory paths.
   *  @param replayDirectoryPath Absolute path of the replay directory object specified
   *  by the user
   *  @param hostTargetName Name of the replay client host target
   *  @param hostCredentialReference Host credentials used for TM operations against the host
   *  @return List of workload directory paths
   *  @throws AgentOperationException 
   */
  public static List<String> getConsolidatedWorkloadDirectoryPaths(
                                 String replayDirectoryPath, 
                                 String hostTargetName,
                                 EMCredentialReference hostCredentialReference)
                                 throws AgentOperationException
  {
    // Get a TM client for the agent monitoring the host
    TMClient tmClient = null;
    try
    {
      // The TM client is obtained for the agent that monitors the named host target. Any failure
      // here is wrapped as an AgentOperationException.
      TargetID targetId = TargetID.generateID("host", hostTargetName);
      tmClient = TMClientFactory.getTMClient(
          TMClientManager.getInstance().getPluginMetadata().getAgentId(targetId));
    }
    catch (Exception e)
    {
      throw new AgentOperationException(e);
    }
    // Create the user defined operation
    TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl");
    op.setInput(constructWorkloadSubdirectoryDiscoveryScript(replayDirectoryPath));
    op.setPluginId("oracle.sysman.db");
    TMOperationOutput opOutput = op.output();
    TMAuthScheme hostAuthScheme = null;
    // Get the host target login credentials for perl exec
    try
    {
      EMCredential hostCred = CredentialUtil.getCredential(
          hostCredentialReference,
          hostTargetName,
          "host");
      String credType = hostCred.getCredTypeName();
      // Only two credential types are accepted: username/password host credentials and SSH key
      // credentials. Any other type fails.
      if ("HostCreds".equals(credType))
      {
        String hostUsername = CredentialUtil.findAttribute(hostCred, "HostUserName");
        String hostPassword = CredentialUtil.findAttribute(hostCred, "HostPassword");
        hostAuthScheme = new TMNativeAgentAuthScheme(hostUsername, hostPassword);
      }
      else if ("HostSSHCreds".equals(credType))
      {
        hostAuthScheme = new TMSSHKeysAuthScheme(
            new String(hostCred.getAttributeValue("USERNAME")),
            new String(hostCred.getAttributeValue("SSH_PVT_KEY")),
            new String(hostCred.getAttributeValue("SSH_PUB_KEY")));
      }
      else
      {
        String msg = String.format("Credential Type is not supported for replay client host %s", 
                                   hostTargetName);
        throw new AgentOperationException(msg);
      }
    }
    catch (EMCredentialException e)
    {
      throw new AgentOperationException(e);
    }
    // Perform operation
    TMOperationStatus status = null;
    try
    {
      // A status other than SUCCEEDED is turned into an exception carrying the operation's error
      // output.
      status = tmClient.performOperation(op, hostAuthScheme,
                                         op.environment(), op.input(), 
                                         opOutput);
      tmClient.dispose();
    }
    catch (TMExchangeException e)
    {
      throw new AgentOperationException(e);
    }
    catch (TMCommException e)
    {
      throw new AgentOperationException(e);
    }
    // Process operation return
    if (TMOperationStatus.SUCCEEDED.equals(status))
    {
      String result = opOutput.getOutput();
      // The script prints one workload directory path per line
      if (DbreplayPojoUtil.isEmpty(result))
      {
        // An empty output means no workload directories were found, and an empty list is returned.
        return new ArrayList<String>(0);
      }

      // Each line the script prints is one workload directory path, already ending up as the top
      // directory joined with the subdirectory. The returned list is fixed-size.
      return Arrays.asList(result.split("\\n"));
    }
    else
    {
      throw new AgentOperationException(opOutput.getError());
    }

  }

  /**
   * Constructs the perl script that can be used to locate valid workload capture sub-directories
   * for the workload replay directory specified by the user.
   * @param replayDirectoryPath Absolute path of the workload replay directory specified by the user
   * @return The completed perl script
   */
  private static String constructWorkloadSubdirectoryDiscoveryScript(String replayDirectoryPath)
  {
    // Escape the characters that are special inside a Perl single-quoted string
    String escapedPath = replayDirectoryPath == null ? null
                         : replayDirectoryPath.replace("\\", "\\\\").replace("'", "\\'");
    StringBuilder builder = new StringBuilder();
    // The prefix template wraps {0} in doubled quotes, which MessageFormat emits as single quotes.
    // The path therefore lands inside a Perl single-quoted string, which is why backslashes and
    // quotes were escaped above.
    builder.append(MessageFormat.format(DISCOVER_WORKLOAD_SUBDIRECTORIES_SCRIPT_PREFIX, escapedPath));
    builder.append(DISCOVER_WORKLOAD_SUBDIRECTORIES_SCRIPT_SUFFIX);
    return builder.toString();
  }

  /**
   * Returns the Oracle Home for the specified target.
   * @param targetName Name of the target
   * @param targetType Type of target
   * @return The Oracle Home for the specified target, null if the property could not be found.
   * @throws SQLException
   */
  public static String getTargetOracleHome(String targetName, String targetType) throws SQLException
  {
    String oracleHome = null;
    // This queries the connection from DbreplayPojoUtil, not a target database connection.
    Connection conn = DbreplayPojoUtil.getConnection();
    if (conn != null)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
        stmt = conn.prepareStatement(GET_TARGET_ORACLE_HOME_PROPERTY);
        if (stmt != null)
        {
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          result = stmt.executeQuery();
          if (result != null)
          {
            // If several rows match, the last one read is returned.
            while(result.next())
            {
              oracleHome = result.getString(1);
            }
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return oracleHome;
  }

  /**
   * Retrieves the total number of tcp connections between all the client deployments
   * part of this replay and the target database.
   * @param conn DB connection
   * @return Total tcp connection count, 0 if none could be retrieved
   * @throws SQLException
   */
  public static int getTotalClientConnections(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    int totalConnectedClients = 0;

    try
    {
      stmt = conn.prepareStatement(GET_TOTAL_CLIENT_CONNECTION_COUNT);
      if (stmt != null)
      {
        result = stmt.executeQuery();
        // COUNT(*) always returns one row, so 0 means no logged-on replay client sessions.
        if (result.next())
        {
          totalConnectedClients = result.getInt(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return totalConnectedClients;
  }

  /**
   * Thrown when a connection mapping for a given set of parameters is either not
   * found or invalid.
   */
  public static class InvalidConnectionMapException 
  extends Exception
  {
    /**
     *   Constructor for InvalidConnectionMapException
     */
    public InvalidConnectionMapException()
    {
      super();
    }

    /**
     * @param msg Error message
     */
    public InvalidConnectionMapException(String msg)
    {
      super(msg);
    }
  }
  
  /**
   * Thrown when an agent operation fails. 
   */
  public static class AgentOperationException 
  extends Exception
  {
    /**
     * Constructor for AgentOperationException
     */
    public AgentOperationException()
    {
      super();
    }

    /**
     * @param msg Error message
     */
    public AgentOperationException(String msg)
    {
      super(msg);
    }
    
    /**
     * @param t Cause of the failure
     */
    public AgentOperationException(Throwable t)
    {
      super(t);
    }
  }
  
  /**
   *  Reads the specified file from a directory object and returns its
   *  contents as a String.
   *  @param connection DB connection
   *  @param directoryObject Name of the directory object
   *  @param fileName Name of the file to read
   *  @return File contents
   *  @throws SQLException
   *  @throws IOException
   */
  public static String getFile(Connection connection, String directoryObject, String fileName)
      throws SQLException, IOException
  {
    if (connection == null ||
        directoryObject == null ||
        fileName == null)
    {
      return null;
    }

    OracleCallableStatement stmt = null;
    CLOB result = null;
    String resultString = null;
  
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(GET_FILE);
      if (stmt != null)
      {
        stmt.setString(1, directoryObject);
        stmt.setString(2, fileName);
        stmt.registerOutParameter(3, Types.CLOB);
        stmt.execute();
        // If no statement was prepared, result stays null and it is still passed to clobToString.
        result = stmt.getCLOB(3);
      }
      resultString = DbreplayPojoUtil.clobToString(result);
    }
    finally
    {
      JDBCUtil.close(stmt);
      // The temporary CLOB created by the PL/SQL is freed after the statement is closed, so it
      // does not stay allocated for the session.
      if (result != null && result.isTemporary())
      {
        result.freeTemporary();
      }
    }
    return resultString;
  }
  
  /**
   * Initialize a Consolidated Replay by reading the capture and replay schedule containing zero 
   * or more captures from the directory specified.
   * @param conn DB connection
   * @param name Workload replay name
   * @param schedule Replay schedule (same as capture replay directory)
   * @param plsqlMode PL/SQL replay mode (TOP_LEVEL or EXTENDED)
   * @throws SQLException
   */
  public static void initializeConsolidatedReplay(Connection conn, String name, String schedule, String plsqlMode) throws SQLException
  {
    if (conn == null ||
        name == null || name.isEmpty() ||
        schedule == null || schedule.isEmpty())
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      // Only TOP_LEVEL or EXTENDED, in any case, is placed into the SQL text. Any other value,
      // including null, selects the two-argument call.
      if (null != plsqlMode && (plsqlMode.equalsIgnoreCase("TOP_LEVEL") || plsqlMode.equalsIgnoreCase("EXTENDED")))
      {
        // The quotes are added to the argument rather than to the template. MessageFormat does not
        // reinterpret arguments, so the value reaches PL/SQL as a string literal, for example
        // 'TOP_LEVEL'.
        String sqlStr = MessageFormat.format(INITIALIZE_CONSOLIDATED_REPLAY, "'" + plsqlMode + "'");
        stmt = conn.prepareCall(sqlStr);
      }
      else
      {
        stmt = conn.prepareCall(INITIALIZE_CONSOLIDATED_REPLAY_PRE_12_2_0_1);
      }

      if (stmt != null)
      {
        stmt.setString(1, name);
        stmt.setString(2, schedule);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Initialize a Replay by reading the .wmd file containing capture directory specified.
   * @param conn DB connection
   * @param name Workload replay name
   * @param directory Capture replay directory
   * @param plsqlMode PL/SQL replay mode (TOP_LEVEL or EXTENDED)
   * @throws SQLException
   */
  public static void initializeReplay(Connection conn, String name, String directory, String plsqlMode) throws SQLException
  {
    if (conn == null ||
        name == null || name.isEmpty() ||
        directory == null || directory.isEmpty())
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      // Only TOP_LEVEL or EXTENDED, in any case, is placed into the SQL text. Any other value,
      // including null, selects the two-argument call.
      if (null != plsqlMode && (plsqlMode.equalsIgnoreCase("TOP_LEVEL") || plsqlMode.equalsIgnoreCase("EXTENDED")))
      {
        // The quotes are added to the argument rather than to the template. MessageFormat does not
        // reinterpret arguments, so the value reaches PL/SQL as a string literal, for example
        // 'EXTENDED'.
        String sqlStr = MessageFormat.format(INITIALIZE_REPLAY, "'" + plsqlMode + "'");
        stmt = conn.prepareCall(sqlStr);
      }
      else
      {
        stmt = conn.prepareCall(INITIALIZE_REPLAY_PRE_12_2_0_1);
      }

      if (stmt != null)
      {
        stmt.setString(1, name);
        stmt.setString(2, directory);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   *  A call to this routine will cancel the replay, 
   *  i.e. immediately stop issuing database requests and 
   *  close off all replay sessions. This would be done
   *  as part of cleaning up.
   * @param conn DB connection
   * @throws SQLException
   */
  public static void stopReplay(EMConnection conn) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(CANCEL_REPLAY_SQL);
      if (stmt != null)
      {
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Delete the specified replay ID
   * @param conn DB connection
   * @param replayId Workload replay ID
   * @throws SQLException
   */
  public static void deleteReplayInfo(Connection conn, int replayId) throws SQLException
  {
    if (conn == null ||
        replayId < 1)
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(DELETE_REPLAY_INFO);
      if (stmt != null)
      {
        stmt.setInt(1, replayId);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Sets the value of an advanced parameter.
   * @param conn DB connection
   * @param name Parameter name
   * @param value Value to set
   * @throws SQLException
   */
  public static void setAdvancedParameter(EMConnection conn,
                                          String name, boolean value) throws SQLException
  {
    // The minimum database version required is 11.1.0.7.
    if (conn == null || name == null || name.isEmpty() ||
        !conn.isVersionEqualOrHigher("11.1.0.7"))
    {
      return;
    }
    
    // The boolean is written into the SQL as a bare TRUE or FALSE literal. Only the parameter name
    // is bound.
    String sql = MessageFormat.format(SET_ADVANCED_PARAMETER,
      value ? "TRUE" : "FALSE");
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      if (stmt != null)
      {
        stmt.setString(1, name);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Prepare an initialized replay task as described by the remapped connections and replay options
   * @param conn DB connection
   * @param synchronization Synchronization mode
   * @param connectTimeScale Connect time scale
   * @param thinkTimeScale Think time scale
   * @param thinkTimeAutoCorrect Flag indicating whether we should use think time auto-correct
   * @param createSts Flag indicating whether we should capture SQL Tuning set
   * @param queryOnly Flag indicating whether we should perform a query only replay
   * @param consolidatedReplay Flag indicating whether this is a consolidated replay
   * @throws SQLException
   */
  public static void prepareReplay(EMConnection conn,
                                   String synchronization,
                                   int connectTimeScale, 
                                   int thinkTimeScale, 
                                   boolean thinkTimeAutoCorrect,
                                   boolean createSts,
                                   boolean queryOnly, 
                                   boolean consolidatedReplay
                                   ) throws SQLException
  {
    if (conn == null)
    {
      return;
    }
    // These three version checks decide both the default synchronization mode and which
    // prepare_replay signature is used.
    boolean objectSynchronizationAvailable = conn.isVersionEqualOrHigher("11.2");
    boolean version12201 = conn.isVersionEqualOrHigher("12.2.0.1");
    boolean version11202 = conn.isVersionEqualOrHigher("11.2.0.2");
    // Handle the case where synchronization parameter is not provided by the user.
    String _synchronization = synchronization;
    if (_synchronization == null)
    {
      _synchronization = objectSynchronizationAvailable ? SYNCHRONIZATION_SCN : 
              (version12201) ? SYNCHRONIZATION_TIME : SYNCHRONIZATION_TRUE;
    }
    if ((! version12201) && (SYNCHRONIZATION_TIME.equals(_synchronization)))
    {
      _synchronization = SYNCHRONIZATION_OFF;
    }
    Object[] arguments = null;
    // Use of object synchronization is controlled by a parameter, the value of which
    // depends upon the database version and the mode to be used. If the database 
    // version does NOT support object synchronization the mode should NOT be quoted.
    // The procedure signature depends upon the database version.
    if (version12201)
    {
      // The four arguments fill {0} to {3} of PREPARE_REPLAY in order: synchronization, think-time
      // auto-correct, create STS, query-only. The consolidated template uses only {0} to {2}.
      arguments = new Object[] {
          "\'" + _synchronization + "\'", //$NON-NLS-1$ //$NON-NLS-2$
          thinkTimeAutoCorrect ? "TRUE" : "FALSE",
          createSts ? "TRUE" : "FALSE",
          queryOnly ? "TRUE" : "FALSE"
          };
    }
    else if (version11202)
    {
      arguments = new Object[] {
          version12201 ? "\'" + _synchronization + "\'" : //$NON-NLS-1$ //$NON-NLS-2$
          objectSynchronizationAvailable ? "\'" + _synchronization + "\'" : _synchronization, //$NON-NLS-1$ //$NON-NLS-2$
          thinkTimeAutoCorrect ? "TRUE" : "FALSE",
          createSts ? "TRUE" : "FALSE"};
    }
    else
    {
      arguments = new Object[] {
          objectSynchronizationAvailable ? "\'" + _synchronization + "\'" : _synchronization, //$NON-NLS-1$ //$NON-NLS-2$
          thinkTimeAutoCorrect ? "TRUE" : "FALSE"};
    }

    // Construct SQL to be executed and execute with the parameters specified
    String sql;
    // A consolidated replay always uses its own template, whatever the version. Otherwise, the
    // newest signature the server supports is chosen.
    if (consolidatedReplay)
    {
      sql = PREPARE_CONSOLIDATED_REPLAY;
    }
    else if (version12201)
    {
      sql = PREPARE_REPLAY;
    }
    else if (version11202)
    {
      sql = PREPARE_REPLAY_PRE_12_2_0_1;
    }
    else
    {
      sql = PREPARE_REPLAY_PRE_11_2_0_2;
    }
    // After formatting, only the two ? placeholders remain. They are the connect-time scale and
    // think-time scale bound below as 1 and 2.
    String queryText = MessageFormat.format(sql, arguments);
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(queryText);
      if (stmt != null)
      {
        stmt.setInt(1, connectTimeScale);
        stmt.setInt(2, thinkTimeScale);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Check if the replay schedule already exists
   * @param conn DB connection
   * @param schedule Schedule name
   * @return true if the replay schedule already exists
   * @throws SQLException
   */
  public static boolean replayScheduleExists(Connection conn, String schedule) throws SQLException
  {
    if (conn == null || schedule == null || schedule.length() == 0)
    {
      return false;
    }
    
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(REPLAY_SCHEDULE_EXISTS);
      if (stmt == null)
      {
        return false;
      }

      stmt.setString(1, schedule);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        // The match uses LIKE, so a schedule name containing % or _ can match other schedules.
        return result.getInt(1) > 0;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    return false;
  }
  
  /**
   * Begins replay schedule.
   * @param conn DB connection
   * @param schedule Schedule name
   * @throws SQLException
   */
  public static void beginReplaySchedule(Connection conn, String schedule) throws SQLException
  {
    if (conn == null || schedule == null || schedule.length() == 0)
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(BEGIN_REPLAY_SCHEDULE);
      if (stmt != null)
      {
        stmt.setString(1, schedule);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Ends replay schedule.
   * @param conn DB connection
   * @throws SQLException
   */
  public static void endReplaySchedule(Connection conn) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(END_REPLAY_SCHEDULE);
      if (stmt != null)
      {
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Remove the specified replay schedule
   * @param conn DB connection
   * @param schedule Schedule name
   * @throws SQLException
   */
  public static void removeReplaySchedule(Connection conn, String schedule) throws SQLException
  {
    if (conn == null || schedule == null || schedule.length() == 0)
    {
      return;
    }
    
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(REMOVE_REPLAY_SCHEDULE);
      if (stmt != null)
      {
        stmt.setString(1, schedule);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Adds the specified directory to the schedule being captured, using the provided options.
   * @param conn DB connection
   * @param directory Workload capture directory
   * @param startDelaySeconds Start of capture delay (s)
   * @param stopReplay Flag indicating whether the replay should be stopped if this is the 
   * last capture to be added.
   * @param takeBeginSnapshot Flag indicating whether we should take an AWR snapshot before
   * starting the consolidated capture.
   * @param takeEndSnapshot Flag indicating whether we should take an AWR snapshot after
   * taking the consolidated capture.
   * @param queryOnly Flag indicating whether we should perform a query only replay
   * @return ID of the replay schedule capture created 
   * @throws SQLException
   */
  public static int addScheduleCapture(Connection conn, String directory, int startDelaySeconds, 
                                       boolean stopReplay, boolean takeBeginSnapshot, 
                                       boolean takeEndSnapshot, boolean queryOnly) throws SQLException
  {
    int id = -1;
    if (conn == null || directory == null || directory.length() == 0)
    {
      return id;
    }

    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(ADD_SCHEDULE_CAPTURE);
      if (stmt != null)
      {
        // add_capture takes its four flags as 'Y'/'N' strings rather than booleans.
        String Y = "Y"; //$NON-NLS-1$
        String N = "N"; //$NON-NLS-1$
        stmt.registerOutParameter(1, Types.NUMERIC);
        stmt.setString(2, directory);
        stmt.setInt(3, startDelaySeconds);
        stmt.setString(4, stopReplay ? Y : N);
        stmt.setString(5, takeBeginSnapshot ? Y : N);
        stmt.setString(6, takeEndSnapshot ? Y : N);
        stmt.setString(7, queryOnly ? Y : N);
        stmt.execute();
        // The returned schedule capture ID is -1 if no statement was prepared.
        id = stmt.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return id;
  }
  
  /**
   * Returns a directory object with the provided path, if present
   * @param conn DB connection
   * @param dirPath Path associated with the Directory object
   * @return Directory object name or null
   * @throws SQLException
   */
  public static String getDirectoryObjectByPath(EMConnection conn, String dirPath)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Several objects may share a path. The rownum filter applies before the ordering, so which
      // name is returned is not fixed by the sort.
      stmt = conn.prepareStatement(GET_DIRECTORY_OBJECT);
      if (stmt == null)
      {
        return null;
      }
      stmt.setString(1, dirPath);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        return result.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return null;
  }
  
  
  /**
   * Helper method to check if begin and end snaps are within each other and has atleast 2 entries .
   * @param conn DB Connection.
   * @param type Capture if type is 0 or replay type 1
   * @param id Capture or replay ID
   * @return true or false
   * @throws SQLException
   */
  public static boolean isAwrDataAvailable(EMConnection conn, int type, 
                                           int id) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Type 0 selects the capture query and type 1 the replay query. Any other type returns false
      // without querying.
      if (type == 0)
      {
        stmt = conn.prepareStatement(GET_AWR_BEGIN_END_SNAPSHOT_COUNT_FOR_CAPTURE);
      }
      else if (type == 1)
      {
        stmt = conn.prepareStatement(GET_AWR_BEGIN_END_SNAPSHOT_COUNT_FOR_REPLAY);
      }
      if (stmt == null)
      {
        return false;
      }

      stmt.setInt(1, id);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        // At least two snapshots must exist between the begin and end snapshot IDs. For example,
        // begin 10 and end 11 with both present gives 2, which returns true.
        if(result.getInt(1) > 1)
        {
          return true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return false;
  }
  
}
