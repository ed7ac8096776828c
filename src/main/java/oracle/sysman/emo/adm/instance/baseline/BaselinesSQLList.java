/*
 * Holds the index constants that map baseline data between the query result and the UI row array,
 * plus the SQL and PL/SQL texts the bean runs. COLUMN_* are 0-based slots in each Object[] row.
 * DB_COLUMN_* are 1-based result-set positions that follow the select list of both list queries.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BaselinesSQLList
{
  /**
   * Column constants that are used for the UI Table.
   * check BaselinesDataSource.columnNames to get the column
   * names
   */
  public final static int COLUMN_BSLN_NAME = 0;
  /**
   * These slots must stay aligned with the order of the columnTypes, sortingStatus and columnNames
   * arrays in BaselinesDataSource.
   */
  public final static int COLUMN_BSLN_TYPE = 1;
  public final static int COLUMN_VALID = 2;
  public final static int COLUMN_START_SNAP_TIME = 3;
  public final static int COLUMN_END_SNAP_TIME = 4;
  public final static int COLUMN_BSLN_SIZE = 5;
  public final static int COLUMN_BSLN_ID = 6;
  public final static int COLUMN_ERROR_COUNT = 7;

  /**
   * The number of slots in each row; it equals the length of each array in BaselinesDataSource.
   */
  public final static int COLUMN_SIZE = 8;

  /**
   * Column constants that are used for accessing the Result Set.
   * check the query getBaselines to get the column names.
   */
  public final static int DB_COLUMN_BSLN_ID = 1;
  public final static int DB_COLUMN_BSLN_NAME = 2;
  public final static int DB_COLUMN_BSLN_TYPE = 3;
  public final static int DB_COLUMN_START_SNAP_TIME = 4;
  public final static int DB_COLUMN_END_SNAP_TIME = 5;
  public final static int DB_COLUMN_SHUTDOWN = 6;
  public final static int DB_COLUMN_ERROR_COUNT = 7;
  public final static int DB_COLUMN_PCT_TOTAL_TIME = 8;
  public final static int DB_COLUMN_MW_SIZE = 9;

  /**
   * Binds the dbid, the instance number and a LIKE pattern for the name. The subquery keeps only
   * detail rows whose instance number appears in gv$instance. The (+) marks an outer join to a
   * second copy of the details view on id, dbid and instance.
   */
  protected final static String getBaselines = 
     "SELECT b.baseline_id, b.baseline_name, b.baseline_type, " +
     "b.start_snap_time, b.end_snap_time, b.shutdown, " +
     "b.error_count, b.pct_total_time, b.moving_window_size " +
     "FROM (select hb.*, i.instance_name " +
     "from dba_hist_baseline_details hb, " +
     "gv$instance i " +
     "where i.instance_number = hb.instance_number) b, " +
     "dba_hist_baseline_details d " +
     "WHERE b.dbid = :1 AND " +
     "b.instance_number = :2 AND " +
     "b.baseline_name LIKE :3 AND " +
     "b.baseline_id = d.baseline_id(+) AND " +
     "b.dbid = d.dbid(+) AND " +
     "b.instance_number = d.instance_number(+)";
  
   protected final static String getBaselines12201 = 
	     "SELECT b.baseline_id, b.baseline_name, b.baseline_type, " +
	     "b.start_snap_time, b.end_snap_time, b.shutdown, " +
	     "b.error_count, b.pct_total_time, b.moving_window_size " +
	     "FROM (select hb.*, i.instance_name " +
	     "from cdb_hist_baseline_details hb, " +
	     "gv$instance i " +
	     "where i.instance_number = hb.instance_number) b, " +
	     "dba_hist_baseline_details d " +
	     "WHERE b.dbid = :1 AND " +
	     "b.instance_number = :2 AND " +
	     "b.baseline_name LIKE :3 AND " +
	     "b.baseline_id = d.baseline_id(+) AND " +
	     "b.dbid = d.dbid(+) AND " +
	     "b.instance_number = d.instance_number(+)";

  /**
   * Takes the baseline name and then the dbid; the middle argument is fixed to false.
   */
  protected final static String dropBaseline =
       " begin " +
       "DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?,false,?);" +
       " end;";

  /**
   * Identical to dropBaseline except that the middle argument is true; the bean uses it when the
   * cascade flag is 1.
   */
  protected final static String dropBaselineCas =
       " begin " +
       "DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?,true,?);" +
       " end;";
 
  /**
   * Has six placeholders in order: name, description and owner for create_sqlset, the baseline
   * name for select_workload_repository, then name and owner for load_sqlset. The cursor opened
   * over the workload rows is what load_sqlset consumes.
   */
  protected final static String createSTS = 
      "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; " +
      "BEGIN " +
      "dbms_sqltune.create_sqlset(?, ?, ?); " +
		  " OPEN sqlset_cur FOR " +
		  "SELECT VALUE(P) " +
		  "FROM TABLE( " +
      "dbms_sqltune.select_workload_repository(?, NULL, NULL, NULL, NULL, NULL, 1, NULL, NULL) " +
      ") P; " +
		  ""+
      " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " + 
      "" +
      " END; ";
}
