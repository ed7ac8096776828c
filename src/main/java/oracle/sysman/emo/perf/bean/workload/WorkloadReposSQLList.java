/*
 * Holds the SQL texts for reading and changing AWR settings. The read queries take the view prefix
 * through String.format, and the PL/SQL blocks bind retention and interval positionally.
 */
package oracle.sysman.emo.perf.bean.workload;

/**
* this class contains SQL statements for the workload repository.
* %1$s gets replaced with the AWR view prefix passed to String.format.
*/
public class WorkloadReposSQLList
{

    protected final static String getSettings =
         "select TO_CHAR(retention), TO_CHAR(snap_interval), most_recent_snap_time  from sys.wrm$_wr_control where dbid = ?";

    protected final static String getSettingsNoPrivs = 
        "select   TO_CHAR(retention),   TO_CHAR(snap_interval),  (select * from     (select end_interval_time       from %1$s_snapshot       where dbid = :1 and       instance_number = :2       order by snap_id desc)   where rownum < 2) from %1$s_wr_control where dbid = :3 ";

    // query for getting one row of data FROM %1$s_snapshot
    protected final static String getSnapshotInfo = 
                "select * from (select snap_id, end_interval_time, (select count(*) from %1$s_snapshot where dbid = :1 and instance_number = :2 ) count from %1$s_snapshot where dbid = :3 and instance_number = :4 order by snap_id) where rownum < 2";

    protected final static String getBaselinesCount = 
         "  select count(*) from %1$s_baseline where dbid = ?  "; 
  
    /**
     * Both binds are passed as strings: retention in minutes first, then the interval.
     */
    protected final static String modifySnapshotSettings = 
    	" begin DBMS_WORKLOAD_REPOSITORY.MODIFY_SNAPSHOT_SETTINGS(?,?); end;";
       
    /**
     * Only retention is bound; the interval is fixed at the package's MAX_INTERVAL constant.
     */
    protected final static String modifySnapshotSettingsToInfinity = 
    	" begin DBMS_WORKLOAD_REPOSITORY.MODIFY_SNAPSHOT_SETTINGS(?, DBMS_WORKLOAD_REPOSITORY.MAX_INTERVAL); end;";

    /**
     * %b renders the boolean argument as true or false.
     */
    protected final static String modifyPDBAWR = "ALTER SYSTEM SET AWR_PDB_AUTOFLUSH_ENABLED = %b";

}
