package oracle.sysman.db.haepa.ui.util;

/**
 * * This class contains all the SQL statements for the HA Advisor View.
 */

public class AdvisorSqlList
{

  /**
   * * This query fetches the host for a given target_name
   */

  public static final String GET_TARGET_HOST =  "select host_name from mgmt_targets where target_Name=? and target_type=?";

  /**
   * * This query fetches all the database targets under a given composite
   * target.
   */

  public static final String ALL_TARGETS_SQL = "select distinct tgt.target_guid from mgmt_targets tgt where (tgt.target_type='oracle_database' or tgt.target_type='rac_database') and  tgt.target_guid not in (select member_target_guid from mgmt$rac_memberships) and tgt.target_guid in (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid=(select target_guid from mgmt_targets where  target_name=? and  target_type='composite'))";
  /**
   * * This query inserts the ids and the corresponding target
   * information in the db_ha_maa table
   */

  public static final String INSERT_MAA_JOBID_SQL ="insert into db_ha_maa (target_guid,execution_id,maa_status) values ((select target_guid from mgmt_targets where target_Name=? and target_type=?),?,?)";

  /**
   * * This query is used to get the sequence numbers for the
   * jobnames
   */

  public static final String JOB_SEQUENCE_SQL = "select DB_MAA_JOB_NAME_SEQ.nextval from dual";

  /**
   * * This query fetches all the complete recommendations for the
   * given target
   */

  public static final String ALL_MAA_RECS_SQL = "select maa.last_update,maa.total_recs,maa.maa_status, maa.rto,maa.rpo from db_ha_maa maa  where maa.target_guid = (select target_guid from mgmt_targets  where target_name=? and target_type=? )";
  /**
   * * This query fetches the recommendation data for the
   * given target
   */

  public static final String ALL_MAA_DATA_SQL = "select d.maa_data from db_ha_maa d  where d.target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=? )";

  /**
   * * This query deletes all the complete recommendations for the
   * given target
   */

  public static final String DELETE_MAA_REC_SQL = "delete from db_ha_maa where target_guid=(select target_guid from mgmt_targets where target_Name=? and target_type=? )";

  /**
   * * This query inserts the recommendation data for the given
   * target in the db_ha_maa table
   */

  public static final String INSERT_MAA_REC_SQL = "insert into db_ha_maa (target_guid,total_recs,rto,rpo,maa_status,maa_data) values ((select target_guid from mgmt_targets where target_Name=? and target_type=?),?,?,?,1,?)";


  /**
   * * This query updates all the complete recommendations for the
   * given target
   */
  public static final String UPDATE_MAA_REC_SQL = " update db_ha_maa set total_recs=?, rto=?, rpo=?, maa_status=?, maa_data=?, last_update=SYSDATE where target_guid= (select target_guid from mgmt_targets where target_Name=? and target_type=? )";

  /**
   * * This query updates the status of all the complete
   * recommendations for the given target
   */
  public static final String UPDATE_MAA_STATUS_SQL = " update db_ha_maa set maa_status=?, last_update=SYSDATE where target_guid= (select target_guid from mgmt_targets where target_Name=? and target_type=? )";

  /**
   * * This query fetches the redo rate of a database
   */
  public static final String GET_MAA_REDO_RATE_SQL = "SELECT max(value)/1024/1024 from gc$metric_values WHERE entity_name=? AND entity_type=?  and metric_group_name='instance_throughput' and metric_column_name='redosize_ps' ";
  /**
   * * This query fetches the database size of a database
   */
  public static final String GET_MAA_DB_SIZE_SQL_GB = "select sum(TABLESPACE_SIZE)/1024/1024/1024  from mgmt$db_tablespaces where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)";

  /**
   * * This query is used to get the number of unsupported tables
   * of a database
   */
  public static final String GET_UNSUPPORTED_SQL = "SELECT Count(unique(TABLE_NAME)) from SYS.DBA_LOGSTDBY_UNSUPPORTED";

  /**
   * * This query is used to get the startup time of the physical
   * standby
   */
  public static final String GET_EST_STARTUP_TIME = "SELECT * from (select SUM(DECODE(name, 'estimated startup time', value, 0)) from v$dataguard_stats),(select value from v$dataguard_stats where name='standby has been open')";

  /**
   * * This query is used to get the RPO and the RTO of a database
   */

  public static final String GET_DG_RPO_RTO = "SELECT SUM(DECODE(name, 'apply finish time', value, null)) RTO,  SUM(DECODE(name, 'transport lag', value, null)) RPO  from ("
                                                + "SELECT name, extract(day from p.val) *86400 + extract(hour from p.val) "
                                                + "*3600 + extract(minute from p.val) *60 + extract(second from p.val) value "
                                                + "from (SELECT name,to_dsinterval(value) val from v$dataguard_stats) p )";
  /**
   * * This query is used to get the RTO from the RMAN and the
   * database
   */

  public static final String GET_MAA_RTO_SQL = "DECLARE \n"
                                                + "lbRec dbms_rcvman.lbRec_t;\n"
                                                + "lbCursor      dbms_rcvman.lbCursor_t;\n"
                                                + "first         boolean;\n"
                                                + "ret           boolean;\n"
                                                + "uscn          number;\n"
                                                + "utime         date;\n"
                                                + "retVal        clob;\n"
                                                + "valtype       varchar2(1024);   \n"
                                                + "value         varchar2(1024);\n"
                                                + "dbid          number;\n"
                                                + "totalBytes    number;\n"
                                                + "recoveryBytes    number;\n"
                                                + "outputTime    number;\n"
                                                + "totalTime    number;\n"
                                                + "outputTime2    number;\n"
                                                + "restoreRateBytes   number;\n"
                                                + "recoveryRateBytes   number;\n"
                                                + "total number;\n"
                                                + "BEGIN\n"
                                                + "valtype := 'UNTILTIME';   \n"
                                                + "value := 'LATEST'; \n"
                                                + "retVal := '#';\n"
                                                + "if (valtype = 'UNTILSCN') then  uscn := to_number(value);\n"
                                                + "elsif (valtype = 'UNTILTIME') \n"
                                                + "then if ( value = 'LATEST' ) \n"
                                                + "then  select SYSDATE into utime from dual; \n"
                                                + "else \n"
                                                + "begin \n"
                                                + "select max(completion_time) into utime from v$backup_set;\n"
                                                + "exception when others then null;\n"
                                                + "end;    \n"
                                                + "end if; \n"
                                                + "select dbid into dbid from v$database;\n"
                                                + "first := TRUE;\n"
                                                + "dbms_rcvman.resetAll;\n"
                                                + "dbms_rcvman.setDatabase(NULL, NULL, NULL, dbid, NULL);\n"
                                                + "dbms_rcvman.setAllIncarnations(TRUE); \n"
                                                + "dbms_rcvman.setDeviceTypeAny;\n"
                                                + "if (uscn is not null) then \n"
                                                + " dbms_rcvman.setUntilSCN(scn => uscn); \n"
                                                + "elsif (utime is not null) then \n"
                                                + " dbms_rcvman.setUntilTime(unttime => utime);  \n"
                                                + " uscn := dbms_rcvman.getUntilScn;   \n"
                                                + "end if; \n"
                                                + "select avg(OUTPUT_BYTES_PER_SEC) into restoreRateBytes from  v$RMAN_BACKUP_JOB_DETAILS;\n"
                                                + "uscn := dbms_rcvman.getUntilScn;   \n"
                                                + "totalBytes := 0;\n"
                                                + "loop ret := dbms_rcvman.listBackup(lbRecOut      => lbRec,firstCall     => first, only_obsolete => FALSE,\n"
                                                + " redundancy    => 1,piped_call    => FALSE,lbCursor      => lbCursor,lbState       => dbms_rcvman.lbStatePck);\n"
                                                + " if (not ret) then exit;end if; if (lbRec.fname is not null and (lbRec.file_type = 'PIECE' or lbRec.backup_type = 'COPY' or \n"
                                                + "   lbRec.backup_type = 'PROXY COPY') and lbRec.obsolete != 'YES') then \n"
                                                + "   if (lbRec.file_type != 'ARCHIVED LOG') THEN  \n"
                                                + "     retVal := retVal || lbRec.fname || '@' || lbRec.file_type || '@' || lbRec.device_type ||'@' || lbRec.status || '@'|| lbRec.bs_tag || '@' || lbRec.bs_type || '#';\n"
                                                + "     totalBytes := totalBytes + lbRec.bytes;\n"
                                                + "   end if; \n"
                                                + " end if; \n"
                                                + " first := FALSE;\n"
                                                + "end loop; \n"
                                                + "outputTime := totalBytes/restoreRateBytes;\n"
                                                + "total := -1;\n"
                                                + "if (totalBytes > 0) then\n"
                                                + " select sum(blocks*block_size) into recoveryBytes from  v$archived_log where backup_count=0;\n"
                                                + " BEGIN\n"
                                                + "  select total*1024 into recoveryRateBytes from v$recovery_progress where item='Average Apply Rate';\n"
                                                + "  EXCEPTION WHEN OTHERS THEN\n"
                                                + "     recoveryRateBytes := recoveryBytes;\n"
                                                + " END;\n"
                                                + " outputTime2 := recoveryBytes/recoveryRateBytes ;\n"
                                                + " if (outputTime2 is not null) then \n"
                                                + "   totalTime := outputTime2 + outputTime;\n"
                                                + " else\n"
                                                + "   totalTime := outputTime;\n"
                                                + " end if; \n"
                                                + " total := round(totalTime,0);\n"
                                                + " dbms_rcvman.resetAll; \n"
                                                + " end if;\n"
                                                + "end if;\n"
                                                + "? := total;\n"
                                                +"END; \n";

                                                

  /**
   * * This query is used to get the RPO from the RMAN and the
   * database
   */
  public static final String GET_MAA_RPO_SQL =
      "DECLARE \n"
  + "NDATE_1   NUMBER;\n"
  + "NDATE_2   NUMBER;\n" 
  + "NSECOND_1 NUMBER;\n"
  + "NSECOND_2 NUMBER;\n"
  + "startTime     date;\n"
  + "endTime       date;\n"
  + "elapsedTime   NUMBER;\n"
  + "BEGIN\n"
  + "select max(completion_time) into startTime from v$backup_set;\n"  
  + "select sysdate into endTime from dual;\n"
  + "NDATE_1 := TO_NUMBER(TO_CHAR(startTime, 'J'));\n"
  + "NDATE_2 := TO_NUMBER(TO_CHAR(endTime, 'J'));\n"
  + "NSECOND_1 := TO_NUMBER(TO_CHAR(startTime, 'SSSSS'));\n"
  + "NSECOND_2 := TO_NUMBER(TO_CHAR(endTime, 'SSSSS'));\n"
  + "elapsedTime := (((NDATE_2 - NDATE_1) * 86400)+(NSECOND_2 - NSECOND_1));\n"  
  + "? := elapsedTime;\n"  
  +"END; \n";


}
