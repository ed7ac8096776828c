/*
 * Holds the SQL text that the In-Memory screens run, as string constants with no behaviour of
 * their own. Most are PL/SQL blocks: each computes its figures, opens a ref cursor and hands it
 * back through a ? placeholder, which the caller must register as an output cursor parameter and
 * read in the column order given here. Sizes are divided by 1024*1024*1024, so 2147483648 bytes
 * come back as 2 (gigabytes). The last four are plain queries; ImcUtil runs IS_RAC_PDB,
 * GET_COMPATIBLE_VERSION and GET_DB_IMC_OPTION.
 */
package oracle.sysman.db.inmemory.common;

/**
 * 
 *    DESCRIPTION
 *    SQL queries used by IM Central.
 */
public class IMCCentralSQL
{

  /**
   * Returns two cursors through two placeholders, in order. The first gives one row per segment
   * type with its in-memory gigabytes across all instances. The second gives a single total for
   * TABLE segments whose owner and name match a materialized view.
   */
  public static final String OBJECTS_SIZE = "DECLARE\n" +
  " tbl sys_refcursor;\n" + " mv sys_refcursor;\n" + " BEGIN\n" + " OPEN tbl FOR SELECT segment_type, sum(inmemory_size)/(1024*1024*1024)\n"
      + " FROM  GV$IM_SEGMENTS \n" + " group by segment_type;\n" + " OPEN mv FOR SELECT sum(inmemory_size)/(1024*1024*1024)\n"
      + " FROM  GV$IM_SEGMENTS ims, dba_mviews mv \n" + " WHERE ims.segment_type = 'TABLE' AND ims.owner = mv.owner \n"
      + " AND mv.mview_name = ims.segment_name\n;? := tbl;\n ? := mv;\n" + " END;";

  /**
   * Returns one row with five columns: database table size, size of segments with inmemory
   * ENABLED, populated size, compression factor and policy count. The compression factor is
   * populated bytes over in-memory bytes, so 10 GB held in 2 GB gives 5. With no segments the sums
   * are null and so is the factor. The version test compares text, and POLICY_COUNT stays 0 unless
   * that branch runs.
   */
  public static final String POPULATED_OBJECTS_STATS = "DECLARE"
      + " COMPRESSION_FACTOR NUMBER;"
      + " TOTAL_DATABASE_SIZE NUMBER;"
      + " TOTAL_INMEMORY_SEGMENTS_SIZE NUMBER;"
      + " LOADED_OBJ_IMC_SIZE NUMBER;"
      + " DB_VERSION VARCHAR2(10);"
      + " POLICY_COUNT NUMBER := 0;"
      + " objectsSummary sys_refcursor;"
      + " BEGIN"
      + " SELECT SUM (BYTES-BYTES_NOT_POPULATED)/SUM (INMEMORY_SIZE) into COMPRESSION_FACTOR FROM GV$IM_SEGMENTS;"
      + " SELECT sum(BYTES)/(1024*1024*1024) into TOTAL_DATABASE_SIZE from dba_segments WHERE SEGMENT_TYPE IN ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION') ;"
      + " SELECT sum(bytes)/(1024*1024*1024) into TOTAL_INMEMORY_SEGMENTS_SIZE from dba_segments where inmemory= 'ENABLED'; "
      + " SELECT sum(BYTES-BYTES_NOT_POPULATED)/(1024*1024*1024) into LOADED_OBJ_IMC_SIZE from gv$im_segments;"
      + " SELECT VERSION into DB_VERSION from v$instance;"
      + " IF DB_VERSION >= '12.2' THEN"
      + " BEGIN"
      + " SELECT COUNT(POLICY_NAME) into POLICY_COUNT from dba_ilmdatamovementpolicies WHERE policy_subtype = 'INMEMORY';"
      + " END;"
      + " END IF;"
      + " OPEN objectsSummary FOR SELECT TOTAL_DATABASE_SIZE, TOTAL_INMEMORY_SEGMENTS_SIZE, LOADED_OBJ_IMC_SIZE, COMPRESSION_FACTOR, POLICY_COUNT from dual;"
      + " ? := objectsSummary;"
      + " END;";
  
  /**
   * Runs the same four measures as POPULATED_OBJECTS_STATS without the policy count, so its cursor
   * has four columns instead of five.
   */
  public static final String POPULATED_OBJECTS_STATS_PRE_122 = "DECLARE"
      + " COMPRESSION_FACTOR NUMBER;"
      + " TOTAL_DATABASE_SIZE NUMBER;"
      + " TOTAL_INMEMORY_SEGMENTS_SIZE NUMBER;"
      + " LOADED_OBJ_IMC_SIZE NUMBER;"
      + " DB_VERSION VARCHAR2(10);"
      + " objectsSummary sys_refcursor;"
      + " BEGIN"
      + " SELECT SUM (BYTES-BYTES_NOT_POPULATED)/SUM (INMEMORY_SIZE) into COMPRESSION_FACTOR FROM GV$IM_SEGMENTS;"
      + " SELECT sum(BYTES)/(1024*1024*1024) into TOTAL_DATABASE_SIZE from dba_segments WHERE SEGMENT_TYPE IN ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION') ;"
      + " SELECT sum(bytes)/(1024*1024*1024) into TOTAL_INMEMORY_SEGMENTS_SIZE from dba_segments where inmemory= 'ENABLED'; "
      + " SELECT sum(BYTES-BYTES_NOT_POPULATED)/(1024*1024*1024) into LOADED_OBJ_IMC_SIZE from gv$im_segments;"
      + " OPEN objectsSummary FOR SELECT TOTAL_DATABASE_SIZE, TOTAL_INMEMORY_SEGMENTS_SIZE, LOADED_OBJ_IMC_SIZE, COMPRESSION_FACTOR from dual;"
      + " ? := objectsSummary;"
      + " END;";
  
  /**
   * Returns one row per table with in-memory segments on the connected instance, summed per
   * segment name and owner. The percentage is the populated share of disk size: 4 GB total with 1
   * GB not populated gives 75. A table is dropped when any materialized view has its name,
   * whatever that view's owner.
   */
  public static final String OBJECTS_SEARCH = "DECLARE \n" + "objectsSearch sys_refcursor; \n" + "BEGIN \n"
      + " OPEN objectsSearch for SELECT * from (with segment_size as \n" + "(SELECT  segment_name, \n" + " owner, \n"
      + "(sum(bytes)/(1024*1024*1024)) totaldisk_size, \n" + "(sum(inmemory_size)/(1024*1024*1024)) inmemory_size, \n"
      + "(sum(bytes_not_populated)/(1024*1024*1024)) ondisk_size \n" + "FROM v$im_segments \n" + "group by segment_name,owner) \n"
      + " select tb.table_name, \n" + "s.totaldisk_size , \n" + "s.inmemory_size, \n" + "s.ondisk_size, \n"
      + "((s.totaldisk_size-s.ondisk_size)/s.totaldisk_size)*100 inmemory_percentage, \n" + "tb.inmemory_compression, \n"
      + "tb.inmemory_priority, \n" + "tb.inmemory_distribute, \n" + "tb.tablespace_name, \n" + "s.owner schema \n"
      + "FROM  segment_size s, dba_tables tb,dba_users u \n" + "WHERE s.segment_name = tb.table_name \n" + "AND s.owner = u.username \n"
      + "AND tb.owner = u.username \n" + "AND NOT EXISTS (SELECT 1 from dba_mviews \n" + "WHERE mview_name = s.segment_name)) ; \n"
      + "? := objectsSearch; \n" + "END;";

  /**
   * Returns one row of ten columns for a single instance. Each SELECT INTO needs exactly one row,
   * so a parameter name missing from v$parameter raises an error in the block. Active-session
   * figures count samples from the last five minutes and divide by 300 seconds, so 600 samples
   * give 2. MAX(DECODE(...)) turns the grouped rows into three columns, and a class with no
   * samples gets 0.
   */
  public static final String CONFIG_SUMMARY = "DECLARE"
    + " INMEMORY_SIZE NUMBER;"
    + " INMEMORY_USED NUMBER;"
    + " SGA_TOTAL NUMBER;" 
    + " ACTSESS_CPU NUMBER;" 
    + " ACTSESS_IMQUERY NUMBER;" 
    + " ACTSESS_IMPOPULATE NUMBER;"
    + " INMEMORY_QUERY VARCHAR2(10);"
    + " INMEMORY_FORCE VARCHAR2(20);"
    + " INMEMORY_CLAUSE_DEFAULT VARCHAR2(100);"
    + " INMEMORY_MAX_POPULATE_SERVERS NUMBER;"
    + " configSummary sys_refcursor;"
    + " BEGIN"
    + " SELECT TO_NUMBER(value)/(1024*1024*1024) into INMEMORY_SIZE from v$parameter where name = 'inmemory_size';"
    + " SELECT SUM(USED_BYTES)/(1024*1024*1024) into INMEMORY_USED from v$inmemory_area;"
    + " SELECT value into INMEMORY_QUERY from v$parameter where name = 'inmemory_query';"
    + " SELECT value into INMEMORY_FORCE from v$parameter where name = 'inmemory_force';"
    + " SELECT value into INMEMORY_CLAUSE_DEFAULT from v$parameter where name = 'inmemory_clause_default';"
    + " SELECT value into INMEMORY_MAX_POPULATE_SERVERS from v$parameter where name = 'inmemory_max_populate_servers';"
    + " SELECT sum(value)/(1024*1024*1024) into SGA_TOTAL from v$sga;"
    + " SELECT MAX(DECODE(class,'REGULAR CPU',active_sess,0)) \"REGULAR CPU\","
    + " MAX(DECODE(class,'INMEMORY QUERY',active_sess,0)) \"INMEMORY QUERY\","
    + " MAX(DECODE(class,'INMEMORY POPULATE',active_sess,0)) \"INMEMORY POPULATE\""
    + " INTO ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE"
    + " FROM (SELECT CASE WHEN IN_INMEMORY_QUERY='Y' THEN 'INMEMORY QUERY'"
    + " WHEN IN_INMEMORY_POPULATE='Y' THEN 'INMEMORY POPULATE' ELSE 'REGULAR CPU' END class,"
    + " count(*)/(5*60) active_sess"
    + " FROM v$active_session_history"
    + " WHERE sample_time > sysdate - 5/(24*60)"
    + "AND sample_time < sysdate"
    + " and wait_time!=0"
    + " GROUP BY IN_INMEMORY_QUERY,IN_INMEMORY_POPULATE);"
    + " OPEN configSummary FOR SELECT INMEMORY_SIZE, INMEMORY_USED, SGA_TOTAL, INMEMORY_QUERY, INMEMORY_FORCE, INMEMORY_CLAUSE_DEFAULT, INMEMORY_MAX_POPULATE_SERVERS, ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE from dual;"
    + " ? := configSummary;"
    + " END;";
  
  /**
   * Returns the RAC version as eleven columns, adding the instance count. Sizes and populate
   * servers are summed over all instances. Each text parameter shows its most common value and how
   * many instances report it, joined by a colon, so three instances with ENABLE give 'ENABLE:3'.
   * If several values are equally common, rownum=1 keeps one of them. With no matching rows the
   * variable stays null.
   */
  public static final String RAC_CONFIG_SUMMARY = "DECLARE"
    + " INMEMORY_SIZE NUMBER;"
    + " INMEMORY_USED NUMBER;"
    + " SGA_TOTAL NUMBER;" 
    + " ACTSESS_CPU NUMBER;" 
    + " ACTSESS_IMQUERY NUMBER;" 
    + " ACTSESS_IMPOPULATE NUMBER;"
    + " INMEMORY_QUERY VARCHAR2(4000);"
    + " INMEMORY_FORCE VARCHAR2(4000);"
    + " INMEMORY_CLAUSE_DEFAULT VARCHAR2(4000);"
    + " INMEMORY_MAX_POPULATE_SERVERS NUMBER;"
    + " NUM_INSTANCES NUMBER;"
    + " configSummary sys_refcursor;"
    + " BEGIN"
    + " SELECT SUM(TO_NUMBER(value))/(1024*1024*1024) into INMEMORY_SIZE from gv$parameter where name = 'inmemory_size';"
    + " SELECT SUM(USED_BYTES)/(1024*1024*1024) into INMEMORY_USED from gv$inmemory_area;"
    + " FOR cur_rec1 IN (SELECT value, frequency FROM (SELECT value, count(*) frequency from gv$parameter where name='inmemory_query' GROUP BY value ORDER BY frequency desc) where rownum=1) LOOP "
    + " INMEMORY_QUERY := cur_rec1.value || ':' || cur_rec1.frequency;"
    + " END LOOP;"
    + "FOR cur_rec2 IN (SELECT value, frequency FROM (SELECT value, count(*) frequency from gv$parameter where name='inmemory_force' GROUP BY value ORDER BY frequency desc) where rownum=1) LOOP "
    + " INMEMORY_FORCE := cur_rec2.value || ':' || cur_rec2.frequency;"
    + " END LOOP;"
    + "FOR cur_rec3 IN (SELECT value, frequency FROM (SELECT value, count(*) frequency from gv$parameter where name='inmemory_clause_default' GROUP BY value ORDER BY frequency desc) where rownum=1) LOOP "
    + " INMEMORY_CLAUSE_DEFAULT := cur_rec3.value || ':' || cur_rec3.frequency;"
    + " END LOOP;"
    + "SELECT sum(value) into INMEMORY_MAX_POPULATE_SERVERS from gv$parameter where name = 'inmemory_max_populate_servers';"
    + " SELECT sum(value)/(1024*1024*1024) into SGA_TOTAL from gv$sga;"
    + " SELECT MAX(DECODE(class,'REGULAR CPU',active_sess,0)) \"REGULAR CPU\","
    + " MAX(DECODE(class,'INMEMORY QUERY',active_sess,0)) \"INMEMORY QUERY\","
    + " MAX(DECODE(class,'INMEMORY POPULATE',active_sess,0)) \"INMEMORY POPULATE\""
    + " INTO ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE"
    + " FROM (SELECT CASE WHEN IN_INMEMORY_QUERY='Y' THEN 'INMEMORY QUERY'"
    + " WHEN IN_INMEMORY_POPULATE='Y' THEN 'INMEMORY POPULATE' ELSE 'REGULAR CPU' END class,"
    + " count(*)/(5*60) active_sess"
    + " FROM gv$active_session_history"
    + " WHERE sample_time > sysdate - 5/(24*60)"
    + "AND sample_time < sysdate"
    + " and wait_time!=0"
    + " GROUP BY IN_INMEMORY_QUERY,IN_INMEMORY_POPULATE);"
    + " SELECT count(*) into NUM_INSTANCES from gv$instance;"
    + " OPEN configSummary FOR SELECT INMEMORY_SIZE, INMEMORY_USED, SGA_TOTAL, INMEMORY_QUERY, INMEMORY_FORCE, INMEMORY_CLAUSE_DEFAULT, INMEMORY_MAX_POPULATE_SERVERS,"
    + " ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE, NUM_INSTANCES from dual;"
    + " ? := configSummary;"
    + " END;";

  /**
   * Takes one bind, the PDB target name. It returns the type of each target that contains the PDB
   * through an app_composite_contains association. isRacPdb reads only the first row and tests it
   * against rac_database.
   */
  public static final String IS_RAC_PDB = "SELECT t2.target_type FROM mgmt_targets t1, mgmt_targets t2, gc_assoc_instances a "
      + "WHERE a.assoc_type='app_composite_contains' AND t1.target_name = ? AND t1.target_type='oracle_pdb' AND t1.target_guid = a.dest_me_guid "
      + "AND t2.target_guid = a.source_me_guid";

  /**
   * Binds the target name, then the target type, and reads the Version property from the
   * management repository.
   */
  public final static String GET_DB_VERSION = 
    "select property_value from mgmt$target_properties where target_name = ? and target_type = ? and property_name = 'Version'";

  public final static String GET_COMPATIBLE_VERSION = "SELECT value FROM v$parameter WHERE name='compatible'";

  /**
   * The option counts as enabled only when the first row's value is exactly TRUE.
   */
  public final static String GET_DB_IMC_OPTION = "SELECT value FROM v$option WHERE parameter ='In-Memory Column Store'";
}
