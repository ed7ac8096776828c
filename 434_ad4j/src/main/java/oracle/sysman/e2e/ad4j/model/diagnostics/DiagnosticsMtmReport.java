/*
 * Builds an HTML health-check report for the JVMD repository from SQL run over one JDBC
 * connection: the size and daily growth of the MGMT_AD4J_TS tablespace, the largest tables in it,
 * a per-target summary of the last hour of thread samples, and a table of engines (managers) with
 * their MBean attributes. generateReport is the entry point and writes its sections in order into
 * the one HtmlReportGenerator passed down to each report method. Query rows arrive from
 * DbDAL.executeQuery as Object[] arrays read by column position, and most numbers are read as
 * strings and converted with parseString2Numeric. The data methods catch their own exceptions, log
 * them and return zero, false or an empty collection. The other public query helpers are not
 * called from generateReport. The static JUTestMode flag turns sorting off for every caller.
 */
package oracle.sysman.e2e.ad4j.model.diagnostics;

import static oracle.sysman.e2e.view.ad4j.commonUtil.parseString2Numeric;

import java.io.File;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.pojo.RepositoryStatsData;
import oracle.sysman.e2e.ad4j.pojo.TargetSummaryData;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger.LOG_LEVEL_AD4J;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

/**
 * All members are static, so the class keeps no per-report state; the only shared mutable value is
 * the public JUTestMode flag.
 */
public class DiagnosticsMtmReport
{

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(DiagnosticsMtmReport.class);
  public static final String objectName = "EMDomain:Name=JVMEngineDiag";
  /**
   * Tablespace name used in two ways below: concatenated directly into the text of several SQL
   * constants, and passed as the bind value for the growth and index queries. Changing it changes
   * both.
   */
  private static final String AD4J_TBL_SPACE = "MGMT_AD4J_TS";
  /**
   * Converts MAXBLOCKS to GB assuming 8 KB blocks, e.g. 4,194,304 blocks * 8 = 33,554,432 KB, /
   * 1024 / 1024 = 32 GB.
   */
  public static final String TBLSPACE_MAX_SIZE = "SELECT ROUND(SUM(MAXBLOCKS*8/1024/1024),2) AS MAX_SIZE FROM DBA_DATA_FILES WHERE TABLESPACE_NAME='"+AD4J_TBL_SPACE+"' GROUP BY TABLESPACE_NAME";
  /**
   * getFileSystemFreeSpace reads FILE_NAME by position, as column 1.
   */
  public static final String TBLSPACE_FILE_NAME_QRY = "SELECT tablespace_name, FILE_NAME FROM DBA_DATA_FILES where TABLESPACE_NAME='"+AD4J_TBL_SPACE+"'";
  /**
   * isRACDB reads the VALUE column, position 1, and compares it with TRUE.
   */
  public static final String RAC_DB_CHECK_QRY = "SELECT NAME, VALUE FROM V$PARAMETER WHERE NAME='cluster_database'";
  /**
   * One row per day for the bound tablespace, with sizes converted from blocks to MB using that
   * tablespace's own block size. The inner query orders days newest first, so the outer ROWNUM <=
   * 30 keeps the 30 most recent days. getTblspaceCharts reads the columns by position: day,
   * current size, used size.
   */
  public static final String TBLSPACE_GROWTH_QRY = " SELECT * FROM (\n" + 
                                    "    SELECT To_Date(trunc(sp.begin_interval_time)) days,\n" + 
                                    "           max(round((tsu.tablespace_size* dt.block_size )/(1024*1024),2) ) cur_size_MB,\n" + 
                                    "           max(round((tsu.tablespace_usedsize* dt.block_size )/(1024*1024),2)) usedsize_MB\n" + 
                                    "      FROM dba_hist_tbspc_space_usage tsu, dba_hist_tablespace_stat ts,\n" + 
                                    "           dba_hist_snapshot sp, dba_tablespaces dt\n" + 
                                    "     WHERE tsu.tablespace_id= ts.ts#\n" + 
                                    "       AND tsu.snap_id = sp.snap_id\n" + 
                                    "       AND ts.tsname = dt.tablespace_name\n" + 
                                    "       AND ts.tsname = ? \n" + 
                                    "     GROUP BY trunc(sp.begin_interval_time), ts.tsname\n" + 
                                    "     ORDER BY days DESC\n" + 
                                    "  ) WHERE ROWNUM <= 30";
  /**
   * Picks the first row after ordering by name and then by RTIME descending, which is the latest
   * sample for the tablespace named UNDOTBS. The percent is truncated to 2 places, e.g. 512 MB
   * used of a 2048 MB maximum gives 25.00.
   */
  public static final String UNDOSPACE_USED_PERC_QRY = "select name, trunc((usedsize_Mb/maxsize_Mb)*100,2) undo_used_perc from (\n" + 
                                    "select ts.NAME,\n" + 
                                    "       dhtsu.RTIME,\n" + 
                                    "       dhtsu.TABLESPACE_SIZE*d.block_size/(1024*1024) size_Mb,\n" + 
                                    "       dhtsu.TABLESPACE_MAXSIZE*d.block_size/(1024*1024) maxsize_Mb,\n" + 
                                    "       dhtsu.TABLESPACE_USEDSIZE*d.block_size/(1024*1024) usedsize_Mb\n" + 
                                    "  from dba_hist_tbspc_space_usage dhtsu, v$tablespace ts, v$datafile d\n" + 
                                    " where DHTSU.TABLESPACE_ID = TS.TS#\n" + 
                                    " and TS.name='UNDOTBS'\n" + 
                                    " order by 1, 2 desc ) where rownum=1";
  
  /**
   * Sums the blocks of every index segment in the bound tablespace and groups them by the index's
   * table, assuming 8192-byte blocks: 1280 blocks * 8192 / 1024 / 1024 = 10 MB.
   * getIndexAllocatedMap keys its result by column 0.
   */
  public static final String INDEX_ALLOCATED_QRY = "SELECT tab_ind.table_name, round((sum(s.blocks)*8192)/1024/1024,2) as allocated_mb \n" +
                      "              FROM dba_segments s, user_indexes tab_ind\n" +
                      "             WHERE s.segment_name = tab_ind.index_name\n" +
                      "               AND S.TABLESPACE_NAME = ? \n" +
                      "        GROUP BY TABLE_NAME ORDER BY ALLOCATED_MB DESC";
  /**
   * Column positions read by getTblFragments: 0 table name, 1 tablespace, 2 allocated MB from
   * segments, 3 total MB from table blocks, 4 estimated data MB (rows * average row length), 5
   * total minus data, 6 average row count, 7 latest LAST_ANALYZED. Only tables with rows whose
   * block space exceeds the row estimate appear. Example: 100 MB total with 10,000 rows of 2,000
   * bytes gives 19.07 MB of data and 80.93 MB fragmented.
   */
  public static final String TBLSPACE_ALLOCATED_TOTAL_QRY = "SELECT table_name, s.TABLESPACE_NAME, round(((sum(s.blocks)*8192)/1024/1024),2) as allocated_mb, \n" +
                      "        round((avg(u.blocks)*8)/1024,2) total_size_mb , \n" +
                      "       ROUND((avg(NUM_ROWS)*avg(AVG_ROW_LEN)/1024/1024),2) ACTUAL_DATA_MB, \n" +
                      "       (ROUND((AVG(u.BLOCKS)*8)/1024,2) - ROUND((AVG(NUM_ROWS)*AVG(AVG_ROW_LEN)/1024/1024),2)) FRAGMENTED_SPACE_MB, ROUND(avg(NUM_ROWS),0), max(LAST_ANALYZED) FROM USER_TABLES U, DBA_SEGMENTS S \n" +
                      " WHERE (ROUND((u.BLOCKS*8),2) > ROUND((NUM_ROWS*AVG_ROW_LEN/1024),2)) \n" +
                      "   AND NUM_ROWS > 0 AND S.SEGMENT_NAME = U.TABLE_NAME \n" + 
                      "     AND S.TABLESPACE_NAME='MGMT_AD4J_TS'      \n" + 
                      "     group by table_name, s.TABLESPACE_NAME \n" + 
                      " ORDER BY TOTAL_SIZE_MB DESC";
  /**
   * First and last POLL_ID per JVM in the system samples, limited to JVMs with status 'Active' and
   * enabled = 'Y'. getSysMonitoringMinMaxMap reads columns 0 to 2.
   */
  public final static String MIN_MAX_RPT = "SELECT JVM_ID, MIN(POLL_ID) T, MAX(POLL_ID) S FROM  jam_jvm_sys_samples s,jam_jvm j " +
                                                    "where s.jvm_id=j.jam_jvm_id and j.status = 'Active' and enabled='Y'  GROUP BY JVM_ID ";

  /**
   * Joins the two halves inside each level template, and also joins the per-JVM copies and the
   * three level blocks that minMaxQueryBuilder puts together.
   */
  public final static String UNION_ALL = "UNION ALL \n";
  /**
   * Placeholder text. updateMinMaxQuery swaps it for a JVM id with String.replace, which replaces
   * every occurrence in the template, so one substitution fills all three places it appears.
   */
  public final static String JVM_ID_REPLACER = "JVM_ID_REPLACER";
  /**
   * Level 0 works from JAM_THREAD_SAMPLES and divides SAMPLE_NO by 1000 with truncation, e.g.
   * 1,700,000,123,456 becomes 1,700,000,123. The inner union returns one row with only T (the
   * minimum) and one with only S (the maximum), and the outer MIN/MAX folds them into one row per
   * JVM tagged 'LEVEL0'.
   */
  public final static String TARGET_MIN_MAX_QUERY_L0 = " SELECT DISTINCT 'LEVEL0', JVM_ID_REPLACER AS JVM_ID, MIN(T) AS T, MAX(S)  AS S FROM \n(SELECT TRUNC(MIN(SAMPLE_NO)/1000) T, NULL S FROM JAM_THREAD_SAMPLES " +
      "WHERE JVM_ID=JVM_ID_REPLACER \n"+UNION_ALL+
      "SELECT NULL T, TRUNC(MAX(SAMPLE_NO)/1000) S FROM JAM_THREAD_SAMPLES WHERE JVM_ID=JVM_ID_REPLACER) \n"+
      "GROUP BY 2 ";
  /**
   * Same shape as level 0 but over JAM_THREAD_POLL_INC, and it takes POLL_ID as stored, without
   * dividing.
   */
  public final static String TARGET_MIN_MAX_QUERY_L1 = " SELECT DISTINCT 'LEVEL1', JVM_ID_REPLACER AS JVM_ID, MIN(T) AS T, MAX(S)  AS S FROM \n(SELECT MIN(POLL_ID) T, NULL S FROM JAM_THREAD_POLL_INC " +
      "WHERE JVM_ID=JVM_ID_REPLACER \n"+UNION_ALL+
      "SELECT NULL T, MAX(POLL_ID) S FROM JAM_THREAD_POLL_INC WHERE JVM_ID=JVM_ID_REPLACER) \n"+
      "GROUP BY 2 ";
  /**
   * Same shape again over JAM_THREAD_POLL_INC2, with POLL_ID as stored.
   */
  public final static String TARGET_MIN_MAX_QUERY_L2 = " SELECT DISTINCT 'LEVEL2', JVM_ID_REPLACER AS JVM_ID, MIN(T) AS T, MAX(S)  AS S FROM \n(SELECT MIN(POLL_ID) T, NULL S FROM JAM_THREAD_POLL_INC2 " +
      "WHERE JVM_ID=JVM_ID_REPLACER \n"+UNION_ALL+
      "SELECT NULL T, MAX(POLL_ID) S FROM JAM_THREAD_POLL_INC2 WHERE JVM_ID=JVM_ID_REPLACER) \n"+
      "GROUP BY 2 ";

  
  /**
   * For each JVM, the target joined to it by a 'runs_on' association in which the JVM's target is
   * the destination. getTargetAssoc reads the JVM id (column 0) and the associated name and type
   * (columns 2 and 3). Column 1 is not read.
   */
  public final static String ASSOC_TARGET_QRY = "SELECT J.JAM_JVM_ID,C.TARGET_NAME source_target, B.TARGET_NAME ASSOC_TARGET, B.TARGET_TYPE ASSOC_TARGET_TYPE\n" + 
                                                 "FROM JAM_JVM J,GC_ASSOC_INSTANCES A, MGMT_TARGETS B, MGMT_TARGETS C \n" + 
                                                 "WHERE A.SOURCE_ME_GUID = B.TARGET_GUID\n" + 
                                                 "AND A.DEST_ME_GUID = C.TARGET_GUID   AND C.TARGET_GUID=J.TARGET_GUID AND  A.ASSOC_TYPE =  'runs_on'";
  
  //Need to handle if SQL gets changed, then we need to change the cases.
  private static String TARGET_SUMM_QRY = "SELECT J.JAM_JVM_ID,J.JVM_NAME JVM_NAME, J.POOL POOL, J.STATUS STATUS,J.RECONNECT_COUNT,\n" + 
       "NVL(SUM(NUM_ROWS),0) NUM_ROWS1, NVL(ROUND(AVG(NUM_ACTIVE_THREADS),2),0) AVG_ACTIVE_THREADS, \n" + 
       "NVL(ROUND(AVG(AGENT_REQUEST_PROCESS_TIME_MS),2),0) request_process_time_ms,  NVL(J.RESOURCE_TYPE,'N') resourceType,  J.JVM_ID_SYS_PROP FROM(\n" + 
       "SELECT T.JVM_ID JVM_ID,\n" + 
       "COUNT(*) AS NUM_ROWS,  COUNT(DISTINCT(THREAD_NAME)) AS NUM_ACTIVE_THREADS,  \n" + 
       "AVG(REQUEST_PROCESS_TIME) AS agent_REQUEST_PROCESS_TIME_ms \n" + 
       "FROM  JAM_THREAD_SAMPLES T  where T.sample_no between ? and ? \n" + 
       "GROUP BY T.JVM_ID, T.SAMPLE_NO\n" + 
       ") T,jam_jvm j \n" + 
       "WHERE J.JAM_JVM_ID=T.JVM_ID (+) \n" + 
       "GROUP BY J.JAM_JVM_ID, J.JVM_NAME, J.JVM_ID_SYS_PROP, J.POOL, J.RECONNECT_COUNT, J.STATUS,J.RESOURCE_TYPE";
  
  /**
   * MANAGER_ID is selected twice. reportManagerTable parses position 4 with Integer.parseInt for
   * the live status call, and position 7 with parseString2Numeric as the key into the agent count
   * map.
   */
  public final static String MANAGERS_QRY = "SELECT MANAGED_SERVERNAME,MANAGER_IP,MANAGER_PORT,MANAGER_SERVER_SSLPORT, " +
  		" MANAGER_ID, MONITORING_STATUS,BUILD_VERSION,MANAGER_ID FROM JAM_MANAGERS";
  /**
   * One row per manager id with its number of JVM rows; read by getEngineAgentCountMap.
   */
  public final static String ENGINE_AGENT_COUNT_QRY = "select jvm_manager_id,count(*) from jam_jvm group by JVM_MANAGER_ID";
  /**
   * Returns every JVM whose reconnect count equals the maximum, so ties give more than one row.
   */
  public final static String MAX_RECONNECT_QRY = "select jvm_name, reconnect_count from jam_jvm where reconnect_count>=(select max(reconnect_count) from jam_jvm)";

  /**
   * Column 0 is the name, 1 the maximum size in GB, 2 the used percent. Autoextensible files count
   * MAXBLOCKS and others count BLOCKS, times db_block_size; when that is null, the file's bytes
   * are used. Used % = (allocated MB − free MB) / maximum MB * 100. Example: 20,480 MB allocated,
   * 4,096 MB free and a 32,768 MB maximum give 50 percent and 32 GB.
   */
  public static final String TBLSPACE_USAGE_SUMMARY_QRY = "SELECT DISTINCT a.tablespace_name TABLESPACE_NAME,   \n"+
 "   round(sum(decode(CASE a.AUTOEXTENSIBLE when 'YES' THEN a.maxblocks ELSE a.blocks END, null, a.bytes/1024/1024, CASE a.AUTOEXTENSIBLE when 'YES' THEN a.maxblocks ELSE a.blocks END*(SELECT value FROM v$parameter WHERE name='db_block_size')/1024/1024))/1024) MAXIMUM_SIZE_GB, \n"+ //  Total tablespace size (GB) (Total)
  "    round(100*(sum(a.bytes)/1024/1024 - round(c.free))/(sum(decode(CASE a.AUTOEXTENSIBLE when 'YES' THEN a.maxblocks  ELSE a.blocks END, null, a.bytes/1024/1024, CASE a.AUTOEXTENSIBLE when 'YES' THEN a.maxblocks ELSE a.blocks END*(SELECT value FROM v$parameter WHERE name='db_block_size')/1024/1024)))) UsedPercent  \n"+ //Space Used %
"FROM dba_data_files a, \n"+
"     (SELECT c.tablespace_name , sum(nvl(c.bytes,0))/1024/1024 free FROM dba_free_space c where c.tablespace_name='"+AD4J_TBL_SPACE+"' GROUP BY c.tablespace_name) c  \n"+
"        WHERE a.tablespace_name = c.tablespace_name  \n"+
"        and a.tablespace_name ='"+AD4J_TBL_SPACE+"'  \n"+
"        GROUP BY a.tablespace_name, c.free";
 
  /**
   * Pairs an anchor number with a section title. generateReport uses the titles at index 1 and 2
   * as its section headers, with anchors "2" and "3".
   */
  public static String[][] REPORT_HEADERS =
  {
    {"1", "JVMD Repository Health Summary"},
    {"2", "JVMD Target Health Summary (Last 1 Hour)"},
    {"3", "Engine Health Summary"}};
  
  /**
   * When true, sortDescending returns at once, so every report table keeps query order. The flag
   * is public and static, so setting it affects all callers in the JVM.
   */
  public static boolean JUTestMode = false;


  /**
   * Gives the used percentage as the newest day's used MB, from the first row of getTblspaceCharts
   * (newest first), divided by the maximum converted from GB to MB. Example: 8,192 MB used with a
   * 32 GB maximum gives 8,192 / 32,768 * 100 = 25. Because this is double arithmetic, a maximum of
   * 0.0 gives Infinity, or NaN when used is also 0, and does not throw.
   */
  public static double getTblSpacePercentageUage(ArrayList<Object[]> tblspcChartData, double tblspaceMaxSize) {
      double usedSize = 0.0;
      try
        {
            // A null or empty chart list gives 0.0 without touching the maximum.
            if (tblspcChartData == null || tblspcChartData.size() <= 0)
              return 0.0;
            Object ob[] = tblspcChartData.get(0);
            // The cast holds because getTblspaceCharts stores the sizes as boxed Doubles at index
            // 2.
            usedSize = (Double) ob[2];
            return (usedSize/(tblspaceMaxSize*1024.0)*100.0);
            
        }
        catch (Exception e)
        {
            // Any failure, such as a row built some other way that fails the cast, is logged and
            // the method returns 0.0.
            logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation ", e);
        }
        return 0.0;
  }
  
  
  /**
   * Method to generate JVMD health check report
   * @param conn - DB connection
   * @param report - report writer
   */
  @SuppressWarnings("unchecked")
  public static void generateReport(Connection conn, HtmlReportGenerator report)
  {
    // One try covers the whole report. The helper methods catch their own errors, so an exception
    // reaching this catch (for example from a report writer call) skips every section that comes
    // after it.
    try
    {
      //Get table space max size
      double tblspaceMaxSize[] = getTablespaceUsage(conn);
      // Index 0 of the array from getTablespaceUsage is the maximum size in GB. The used percent
      // at index 1 is not printed here.
      report.addLinkSubHeader(AD4J_TBL_SPACE +" Tablespace", "1_1");
      report.addPara();
      report.addPara();
      // Prints 0.0GB when the usage query returned no row or failed, because getTablespaceUsage
      // then returns its initial zeros.
      report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_TBLSPACE_MAX_SIZE", null)+ " : " +tblspaceMaxSize[0] + "GB");
      report.addLinebreak();

      // Rows come newest day first, in the order of the growth query.
      ArrayList<Object[]> tblspcChartData = getTblspaceCharts(conn);
      report.addPara();
      report.addLinkSubHeader(AD4J_TBL_SPACE +" tablespace usage statistics", "1_1_1");
      report.addPara();
      // Each table row is an array with one [cell text, alignment] pair per header column. Every
      // addTable call in this class uses this shape.
      String[] tableHeader = {"Date", "Total Size (MB)", "Used Size (MB)"};

      List<String[][]> tRows = new ArrayList<String[][]>();
      // Prints at most the 10 most recent days, although the query returns up to 30.
      for (int i = 0; i < tblspcChartData.size() && i<10; i++) {
           Object ob[] = tblspcChartData.get(i);
           // ob[0] is the java.util.Date built by getTblspaceCharts, and the casts below rely on
           // the boxed Doubles stored there.
           String days = UIUtil.getStringFromDate((Date) ob[0], "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
           double currSize = ((Double) ob[1]);
           double usedSize = ((Double) ob[2]);
           String arr[][] = new String[tableHeader.length][2];
           // The column index decides which value and alignment fill each pair: the date is
           // left-aligned, the sizes right-aligned.
           for(int j=0; j<tableHeader.length; j++)
           {
             if(j == 0) {
             arr[j][0] = days+"";
             arr[j][1] = "left";
             }
             if(j == 1) {
               arr[j][0] = currSize+"";
               arr[j][1] = "right";
             }
             if(j == 2) {
               arr[j][0] = usedSize+"";
               arr[j][1] = "right";
             }
             
           }
           tRows.add(arr);
        }
      // An empty chart list still produces a table with headers and no rows.
      report.addTable(AD4J_TBL_SPACE+" Tablespace Usage",tableHeader,tRows);
      report.addPara();

      // The database objects section follows, with six top-10 tables of the repository's tables.
      report.addPara();
      //Write table fragmentations
      reportTblFragments(conn, report);

      report.addPara();
      report.addPara();
      // Links back to the report's "top" anchor.
      report.addHyperlink("top", "Back To Top");
      report.addPara();
      report.addPara();
      report.addPara();
      report.addPara();
      report.addHR();
      report.addPara();
      report.addPara();
      // Section 2 uses anchor "2", matching the index in REPORT_HEADERS.
      report.addLinkHeader(REPORT_HEADERS[1][1], "2");
      report.addPara();
      // Writes its own sub-headers and tables; it returns early with nothing written when the
      // summary query finds no rows.
      reportTargetSummaryTbl(conn, report);
      report.addPara();
      report.addPara();
      report.addHyperlink("top", "Back To Top");
      report.addPara();
      report.addPara();
      report.addPara();
      report.addPara();
      report.addHR();
      report.addPara();
      report.addPara();
      // Section 3 uses anchor "3".
      report.addLinkHeader(REPORT_HEADERS[2][1], "3");
      //Write management server details
      report.addPara();
      report.addPara();

      report.addLinkSubHeader("Engine Summary", "EngSumm1");
      // Writes the engine table and then, for engines found active, their attribute tables.
      reportManagerTable(conn,report);
      report.addHyperlink("top", "Back To Top");
    }
    catch (Exception e)
    {
      // Logged only. Whatever was already written stays in the report.
      logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation ", e);
    }

  }


  /**
   * Returns {maximum size GB, used percent} from TBLSPACE_USAGE_SUMMARY_QRY. Both stay 0.0 when
   * there is no row or an error occurs before they are set.
   */
  public static double[] getTablespaceUsage(Connection conn)
  {
      // Positions in the query's select list; position 0 is the tablespace name.
      int maxSize          = 1;//MAXIMUM_SIZE_GB
      int usedSize         = 2;//UsedPercent

      double tblspaceUsage[] = {0.0,0.0};
      List<Object[]> result = null;
      Object[] obj = null;
      try
      {
          result = DbDAL.executeQuery(conn, TBLSPACE_USAGE_SUMMARY_QRY, null);
          if (null == result || result.size() <= 0)
          {
              logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + TBLSPACE_USAGE_SUMMARY_QRY);
              return tblspaceUsage;
          }
          
          // Only the last row is kept. The query filters one tablespace name and groups by that
          // name and its free total, so it returns at most one row.
          for (int i = 0; i < result.size(); i++)
          {
             obj = (Object[]) result.get(i);             
          }
          // Throughout this class, the cast applied to parseString2Numeric's result matches the
          // type of its second argument: Double for a double, Integer for an int, Long for a long.
          tblspaceUsage[0] = (Double) parseString2Numeric((String) obj[maxSize],tblspaceUsage[0]);
          tblspaceUsage[1] = (Double) parseString2Numeric((String) obj[usedSize],tblspaceUsage[1]);
      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in getTablespaceMaxSize " , e);
      }

      return tblspaceUsage;
  }

  /**
   * Reads the undo used percent from column 1 of the single row of UNDOSPACE_USED_PERC_QRY. It
   * returns 0.0 when there is no row or on error.
   */
  public static double getUndospaceUsedPerc(Connection conn) {
      double undospaceUsedPerc=0.0;
      try
      {
          List<Object[]> result = DbDAL.executeQuery(conn, UNDOSPACE_USED_PERC_QRY, null);
          if (null == result || result.size() <= 0)
          {
              logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + UNDOSPACE_USED_PERC_QRY);
              return 0.0;
          }
          Object[] obj = (Object[]) result.get(0);
          undospaceUsedPerc = (Double) parseString2Numeric((String) obj[1],undospaceUsedPerc);
      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in undospaceUsedPerc " , e);
      }

      return undospaceUsedPerc;
  }


  /**
   * Maps manager id to its count of JVM rows. Grouping in the query gives one row per id, so put
   * never overwrites. An empty map is returned when nothing is found.
   */
  @SuppressWarnings("unchecked")
  public static Map<Integer, Integer> getEngineAgentCountMap(Connection conn) {
      Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();

      try
      {
          List<Object[]> result = DbDAL.executeQuery(conn, ENGINE_AGENT_COUNT_QRY, null);
          if (result == null || result.size() <= 0)
          {
              logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + ENGINE_AGENT_COUNT_QRY);
              return countMap;
          }
          for (int i = 0; i < result.size(); i++)
          {
              Object[] obj = (Object[]) result.get(i);
              int managerId = 0;
              managerId = (Integer) parseString2Numeric((String) obj[0],managerId);
              int count = 0;
              count = (Integer) parseString2Numeric((String) obj[1],count);
              // Managers with no JVM rows are absent from the map, so readers must treat a missing
              // key as zero, as reportManagerTable does.
              countMap.put(managerId, count);              
          }

      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in getEngineAgentCountMap " , e);
      }

      return countMap;
  }
  
  /**
   * Returns true only when the cluster_database parameter's value equals TRUE, ignoring case. A
   * missing row, a null value, any other text such as FALSE, or an exception gives false.
   */
  public static boolean isRACDB(Connection conn) {
      try
      {
          String racDB = null;
          List<Object[]> result = DbDAL.executeQuery(conn, RAC_DB_CHECK_QRY, null);
          if (null == result || result.size() <= 0)
          {
              logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + RAC_DB_CHECK_QRY);
              return false;
          }
          // If several rows come back, the last row's value decides the result.
          for (int i = 0; i < result.size(); i++)
          {
              Object[] obj = (Object[]) result.get(i);
              racDB = (String) obj[1];
          }
          if (racDB == null || racDB.isEmpty() || racDB.length() <=0 || !racDB.equalsIgnoreCase("TRUE"))
              return false;
          else
            return true;
      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in isRACDB invoke, ", e);
      }
      return false;
  }

  /**
   * Whole gigabytes usable on the file system holding the tablespace's data file, as seen by the
   * JVM running this code. The path is the FILE_NAME of the last row returned.
   */
  public static double getFileSystemFreeSpace(Connection conn) {

      double fileSystemFreeSpace = 0;
      try
      {
          String dataFilePath = null;
          List<Object[]> result = DbDAL.executeQuery(conn, TBLSPACE_FILE_NAME_QRY, null);
          if (null == result || result.size() <= 0)
          {
              logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + TBLSPACE_FILE_NAME_QRY);
              return 0;
          }
          for (int i = 0; i < result.size(); i++)
          {
              Object[] obj = (Object[]) result.get(i);
              dataFilePath = (String) obj[1];
          }
          // File.getUsableSpace returns 0 for a path that does not exist on this machine, so the
          // result is 0 there as well.
          File file = new File(dataFilePath);
          // Whole gigabytes
          fileSystemFreeSpace = file.getUsableSpace() / 1024L / 1024L / 1024L;

      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in getFileSystemFreeSpace invoke, ", e);
      }
      return fileSystemFreeSpace;
  }

  /**
   * Turns each growth query row into {Date day, Double total MB, Double used MB}, keeping the
   * newest-first order. Callers depend on these positions and types.
   */
  public static ArrayList<Object[]> getTblspaceCharts(Connection conn)
  {
      ArrayList<Object[]> tblspcChartData = new ArrayList<Object[]>();

      try
      {
          String bindVals[] = {AD4J_TBL_SPACE};
          @SuppressWarnings("unchecked")
          List<Object[]> result = DbDAL.executeQuery(conn, TBLSPACE_GROWTH_QRY, (Object[])bindVals);
          if (null == result || result.size() <= 0)
              return tblspcChartData;
          double usedSize = 0.0;
          double currSize = 0.0;
          Date days = null;

          for (int i = 0; i < result.size(); i++)
          {
              Object[] obj = (Object[]) result.get(i);
              // A day value that is not a Timestamp throws here. The outer catch then logs it and
              // returns the rows added so far.
              Timestamp ts = (Timestamp) obj[0];
              days = new Date(ts.getTime());
              try
              {
                // Each size is parsed on its own, so a null or unparsable cell gives 0.0 only for
                // that cell. Both variables are reassigned on every row, so no value carries over
                // from the previous day.
                currSize = Double.parseDouble((String) obj[1]);
              }
              catch (Exception e)
              {
                currSize = 0.0;
              }
              try
              {
                usedSize = Double.parseDouble((String) obj[2]);
              }
              catch (Exception e)
              {
                usedSize = 0.0;
              }
             
              // Autoboxing stores the sizes as Double, which the casts in generateReport and
              // getTblSpacePercentageUage need.
              tblspcChartData.add(new Object[] {days, currSize, usedSize});
          }
      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, " Exception in report generation ", e);
      }
      return tblspcChartData;
  }

  /**
   * Maps table name to the MB taken by that table's indexes in the MGMT_AD4J_TS tablespace. The
   * map is empty when there are no rows or on error.
   */
  public static Map<String, Double> getIndexAllocatedMap(Connection conn)
    {
        Map<String, Double> indexAllocated = new HashMap<String, Double>();
        try
        {
            String bindVals[] = {AD4J_TBL_SPACE};
            List<Object[]> result = DbDAL.executeQuery(conn, INDEX_ALLOCATED_QRY, (Object[])bindVals);
            if (result == null || result.size() <= 0)
            {
                return indexAllocated;
            }
            for (int i = 0; i < result.size(); i++)
            {
                Object[] obj = (Object[]) result.get(i);
                // The local objectName shadows the class's public objectName constant inside this
                // loop.
                String objectName = (String) obj[0];
                double allocatedSpace = 0.0;
                allocatedSpace = (Double) parseString2Numeric((String) obj[1],allocatedSpace);
                indexAllocated.put(objectName, allocatedSpace);
            }
        }
        catch (Exception e)
        {
            logger.log(LOG_LEVEL_AD4J.ERROR, " Exception in report generation ", e);
        }
        return indexAllocated;
    }

  /**
   * Builds one RepositoryStatsData per row of TBLSPACE_ALLOCATED_TOTAL_QRY, adding index space
   * from the given map. It returns the rows built so far if an exception stops the loop.
   */
  @SuppressWarnings("unchecked")
  public static ArrayList<RepositoryStatsData> getTblFragments(Connection conn,Map<String, Double> indexAllocated)
  {
      ArrayList<RepositoryStatsData> fragTableRows = new ArrayList<RepositoryStatsData>();
      try
      {
        List<Object[]> result = DbDAL.executeQuery(conn, TBLSPACE_ALLOCATED_TOTAL_QRY, null);
        if (null == result || result.size() <= 0)
        {
            logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for table space, " + AD4J_TBL_SPACE);
            return fragTableRows;
        }
        for (int i = 0; i < result.size(); i++)
        {
          Object[] obj = (Object[]) result.get(i);
          String objectName = (String) obj[0];
          double allocatedSize = 0.0;
          // allocatedSize is parsed first with 0.0 as its second argument. It is then passed as
          // the second argument when parsing the total, used and unused columns.
          allocatedSize = (Double) parseString2Numeric((String) obj[2],allocatedSize);
          double totalSize = (Double) parseString2Numeric((String) obj[3],allocatedSize);
          double usedSize = (Double) parseString2Numeric((String) obj[4],allocatedSize);
          double unusedSize = (Double) parseString2Numeric((String) obj[5],allocatedSize);
          long numRows = 0;
          numRows = (Long) parseString2Numeric((String) obj[6],numRows);
          Date lastCollectionTime=null;
          // Timestamp extends java.util.Date, so a Timestamp passes this check and is copied into
          // a plain Date. A null LAST_ANALYZED leaves the time null.
          if (obj[7] instanceof Date) {
            Timestamp ts = (Timestamp) obj[7];
             lastCollectionTime =  new Date(ts.getTime());
          }

          double indexAllocatedSpace = 0.0;
          // Tables with no index entry, or a null map, get 0.0 index space.
          if(indexAllocated != null)
          {
            if(objectName != null && indexAllocated.containsKey(objectName))
              indexAllocatedSpace = indexAllocated.get(objectName);
          }

          RepositoryStatsData node = new RepositoryStatsData(objectName, allocatedSize, indexAllocatedSpace, totalSize, usedSize, unusedSize, numRows, lastCollectionTime);
          fragTableRows.add(node);
        }

      }
      catch (Exception e)
      {
        logger.log(LOG_LEVEL_AD4J.ERROR, "::getTblFraments Exception in initialize data for table space ", e);
      }
      return fragTableRows;
    }

  /**
   * Writes six top-10 tables from one list of tables. Before each table it re-sorts the list by
   * another property, overwrites the second header label, and clears the shared row list.
   */
  public static void reportTblFragments(Connection conn, HtmlReportGenerator report)
{
      try
      {
          String header = "db_objects";
          String headerText = "Database Objects";
          report.addLinkHeader(headerText, header);
          // Each pair is an anchor and a title. addListItems prints them as a list, and each
          // addLinkSubHeader below reuses the same anchor.
          String [][]TBL_FRAG_REPORT_HEADERS ={{"db_1","Database objects order by allocated space (MB)"},
                                            {"db_2","Database objects order by index allocated space (MB)"},
                                            {"db_3","Database objects order by total space (MB)"},
                                            {"db_4","Database objects order by used space (MB)"},
                                            {"db_5","Database objects order by unused space (MB)"},
                                            {"db_6","Database objects order by number of rows (count)"}};

          report.addListItems(TBL_FRAG_REPORT_HEADERS);
          String[] dbTableHeader = {"Table Name", "Table Allocated Space(MB)", "Last Analyzed Time"};
          List<String[][]> tRows = new ArrayList<String[][]>();

          //Need to capture index allocated space from user_indexes and table space usage from user_tables
          Map<String, Double> indexAllocated = getIndexAllocatedMap(conn);
          // The index map must be loaded first, because getTblFragments copies each table's index
          // space from it into the stats objects that get sorted below.
          ArrayList<RepositoryStatsData> fragTableRows = getTblFragments(conn,indexAllocated);
          //Sorting collections on allocated space
          sortDescending(fragTableRows, "allocated");
          //Database objects order by allocated space
          report.addLinkSubHeader(TBL_FRAG_REPORT_HEADERS[0][1], TBL_FRAG_REPORT_HEADERS[0][0]);
          report.addPara();
          report.addPara();
          // Prints at most 10 rows, from the list as sortDescending left it: largest allocated
          // space first, or query order when JUTestMode is set.
          for (int i = 0; i < fragTableRows.size() && i<10; i++) {

            RepositoryStatsData data = fragTableRows.get(i);
            String arr[][] = new String[dbTableHeader.length][2];
            for(int j=0; j<dbTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getName()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getAllocated()+"";
                arr[j][1] = "right";
              }
             if(j == 2) {
               arr[j][0] = UIUtil.getStringFromDate(data.getLastStatsCollectionTime(),
                                             "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
               arr[j][1] = "left";
              }
            }

             tRows.add(arr);
          }
          report.addTable(TBL_FRAG_REPORT_HEADERS[0][1],dbTableHeader,tRows);
          report.addPara();
          report.addPara();
          // The row list is reused for the next table, so it must be emptied; otherwise the next
          // table would repeat these rows.
          tRows.clear();

          //Database objects order by index allocated space
          dbTableHeader[1] = "Index Allocated Space (MB)";
          // The second header label was just changed, so this table shows index space under its
          // own heading.
          report.addLinkSubHeader(TBL_FRAG_REPORT_HEADERS[1][1], TBL_FRAG_REPORT_HEADERS[1][0]);
          report.addPara();
          report.addPara();
          // The property name must match a getter on RepositoryStatsData, here getIndexAllocated,
          // the same value printed in column 1.
          sortDescending(fragTableRows, "indexAllocated");
          for (int i = 0; i < fragTableRows.size() && i<10; i++) {

            RepositoryStatsData data = fragTableRows.get(i);
            String arr[][] = new String[dbTableHeader.length][2];
            for(int j=0; j<dbTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getName()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getIndexAllocated()+"";
                arr[j][1] = "right";
              }
              if(j == 2) {
                arr[j][0] = UIUtil.getStringFromDate(data.getLastStatsCollectionTime(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                arr[j][1] = "left";
              }
            }

             tRows.add(arr);
          }

          report.addTable(TBL_FRAG_REPORT_HEADERS[1][1],dbTableHeader,tRows);
          report.addPara();
          report.addPara();
          tRows.clear();

          //Database objects order by total allocated space
          dbTableHeader[1] = "Total Space (MB)";
          report.addLinkSubHeader(TBL_FRAG_REPORT_HEADERS[2][1], TBL_FRAG_REPORT_HEADERS[2][0]);
          report.addPara();
          report.addPara();
           // Re-sorts the same list by the "total" property (getTotal), largest first.
           sortDescending(fragTableRows, "total");
          for (int i = 0; i < fragTableRows.size() && i<10; i++) {

            RepositoryStatsData data = fragTableRows.get(i);
            String arr[][] = new String[dbTableHeader.length][2];
            for(int j=0; j<dbTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getName()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getTotal()+"";
                arr[j][1] = "right";
              }

              if(j == 2) {
                arr[j][0] = UIUtil.getStringFromDate(data.getLastStatsCollectionTime(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                arr[j][1] = "left";
                }
            }

             tRows.add(arr);
          }

          report.addTable(TBL_FRAG_REPORT_HEADERS[2][1],dbTableHeader,tRows);
          report.addPara();
          report.addPara();
          tRows.clear();

          //Database objects order by used space
           dbTableHeader[1] = "Used Space (MB)";
          report.addLinkSubHeader(TBL_FRAG_REPORT_HEADERS[3][1], TBL_FRAG_REPORT_HEADERS[3][0]);
          report.addPara();
          report.addPara();
          // Sorts by the "used" property, the estimated row data from the query.
          sortDescending(fragTableRows, "used");
          for (int i = 0; i < fragTableRows.size() && i<10; i++) {

            RepositoryStatsData data = fragTableRows.get(i);
            String arr[][] = new String[dbTableHeader.length][2];
            for(int j=0; j<dbTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getName()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getUsed()+"";
                arr[j][1] = "right";
              }
              if(j == 2) {
                arr[j][0] = UIUtil.getStringFromDate(data.getLastStatsCollectionTime(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                arr[j][1] = "left";
              }

            }

             tRows.add(arr);
          }

          report.addTable(TBL_FRAG_REPORT_HEADERS[3][1],dbTableHeader,tRows);
          report.addPara();
          report.addPara();
          tRows.clear();

          //Database objects order by unused space
           dbTableHeader[1] = "Unused Space (MB)";
          report.addLinkSubHeader(TBL_FRAG_REPORT_HEADERS[4][1], TBL_FRAG_REPORT_HEADERS[4][0]);
          report.addPara();
          report.addPara();
          // Sorts by the "unused" property, the total minus data value from column 5 of the query.
          sortDescending(fragTableRows, "unused");
          for (int i = 0; i < fragTableRows.size() && i<10; i++) {

            RepositoryStatsData data = fragTableRows.get(i);
            String arr[][] = new String[dbTableHeader.length][2];
            for(int j=0; j<dbTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getName()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getUnused()+"";
                arr[j][1] = "right";
              }
              if(j == 2) {
                arr[j][0] = UIUtil.getStringFromDate(data.getLastStatsCollectionTime(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                arr[j][1] = "left";
              }
            }

             tRows.add(arr);
          }

          report.addTable(TBL_FRAG_REPORT_HEADERS[4][1],dbTableHeader,tRows);
          report.addPara();
          report.addPara();
          tRows.clear();

          //Database objects order by number of rows
           dbTableHeader[1] = "Number Of Rows (count)";
          report.addLinkSubHeader(TBL_FRAG_REPORT_HEADERS[5][1], TBL_FRAG_REPORT_HEADERS[5][0]);
          report.addPara();
          report.addPara();
          // Sorts by row count, the rounded average NUM_ROWS from column 6 of the query.
          sortDescending(fragTableRows, "numRows");
          for (int i = 0; i < fragTableRows.size() && i<10; i++) {

            RepositoryStatsData data = fragTableRows.get(i);
            String arr[][] = new String[dbTableHeader.length][2];
            for(int j=0; j<dbTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getName()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getNumRows()+"";
                arr[j][1] = "right";
              }

              if(j == 2) {
                arr[j][0] = UIUtil.getStringFromDate(data.getLastStatsCollectionTime(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                arr[j][1] = "left";
              }

            }

             tRows.add(arr);
          }

          report.addTable(TBL_FRAG_REPORT_HEADERS[5][1],dbTableHeader,tRows);
          report.addPara();
          report.addPara();

      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation ", e);
      }
}
  
  /**
   * Sorts in place, largest first. BeanComparator reads the named bean property and compares the
   * values through a reversed ComparableComparator. Collections.sort is stable, so ties keep the
   * order left by the previous sort on the same list.
   */
  public static void sortDescending(List<RepositoryStatsData> list, String cmpInst)
  {
      try
        {
          // With the test flag set, the list is left in its current order.
          if(JUTestMode)return;
          @SuppressWarnings("unchecked")
          BeanComparator beanComparator = new BeanComparator (cmpInst, new ReverseComparator(new ComparableComparator()));
          Collections.sort(list, beanComparator);
        }
      catch(Exception e)
        {
          // A bad property name or values that cannot be compared are only logged, with the
          // exception text and no stack trace. The caller then prints the list in whatever order
          // it has.
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in sortDescending "+e);
        }
  }
  
  //Internal methods to build min max query
  @SuppressWarnings("rawtypes")
  private static void updateMinMaxQuery(List jvmId, String query, StringBuffer sb){
      // Appends one copy of the level template per JVM id, joined by UNION ALL and wrapped in
      // parentheses. Example: ids [3, 7] give "(<template for 3> UNION ALL <template for 7>)". An
      // empty list gives "()".
      sb.append("(");
      for(int id=0; id<jvmId.size(); id++)
          {
          // The id becomes text through string concatenation and is written straight into the SQL.
          sb.append(query.replace(JVM_ID_REPLACER, jvmId.get(id)+""));
          if(id<jvmId.size()-1)
            sb.append(UNION_ALL);
          }
      sb.append(")\n");
  }

  /**
   * Builds an outer query that groups by JVM_ID and takes the smallest T and largest S across the
   * three level blocks. It returns columns JVM id, minimum and maximum, which
   * getMonitoringMinMaxMap reads in that order. The text grows with the JVM count: 100 JVMs give
   * 300 substituted blocks.
   */
  @SuppressWarnings("rawtypes")
  private static String minMaxQueryBuilder(List<Integer> jvmId){
      StringBuffer sb = new StringBuffer();
      sb.append("SELECT  JVM_ID, MIN(T), MAX(S) FROM ( \n");
      updateMinMaxQuery(jvmId, TARGET_MIN_MAX_QUERY_L0,sb);
      sb.append(UNION_ALL);
      updateMinMaxQuery(jvmId, TARGET_MIN_MAX_QUERY_L1,sb);
      sb.append(UNION_ALL);
      updateMinMaxQuery(jvmId, TARGET_MIN_MAX_QUERY_L2,sb);
      sb.append(") GROUP BY JVM_ID");
      return sb.toString();
  }

  /**
   * Makes two round trips: first every id in JAM_JVM (with no status filter), then the generated
   * min/max query over those ids. The result maps JVM id to {minimum, maximum}. The map is empty
   * if either query finds nothing.
   */
  public static Map<Integer, long[]> getMonitoringMinMaxMap(Connection conn)
  {
      Map<Integer, long[]> targetMinMax = new HashMap<Integer, long[]>();
      List<Integer> jvmIdList = new ArrayList<Integer>();
      try
      {
          List<Object[]> result = DbDAL.executeQuery(conn, "select jam_jvm_id from jam_jvm", null);
          if (result == null || result.size() <= 0) {
            logger.log(LOG_LEVEL_AD4J.DEBUG, "No JVM found");
            return targetMinMax;
        }
          for (int i = 0; i < result.size(); i++)
          {
            Object[] obj = (Object[]) result.get(i);
            int jvmId = 0;
            // Each id is parsed from its string form before being put into the query text.
            jvmId = (Integer) parseString2Numeric((String) obj[0],jvmId);
            jvmIdList.add(jvmId);
          }

          String query = minMaxQueryBuilder(jvmIdList);
          result = DbDAL.executeQuery(conn, query, null);

        if (result == null || result.size() <= 0)
        {
            logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for min and max samples");
            return targetMinMax;
        }
          for (int i = 0; i < result.size(); i++)
          {
            Object[] obj = (Object[]) result.get(i);
            int jvmId = 0;
            jvmId = (Integer) parseString2Numeric((String) obj[0],jvmId);
            long[] minMax = new long[2];
            minMax[0] = 0;
            // The minimum combines level 0 sample numbers divided by 1000 with POLL_ID values from
            // levels 1 and 2, taken as the smallest across them.
            minMax[0] = (Long) parseString2Numeric((String) obj[1],minMax[0]);
            minMax[1] = 0;
            minMax[1] = (Long) parseString2Numeric((String) obj[2],minMax[1]);
            targetMinMax.put(jvmId, minMax);
          }

        return targetMinMax;
      }
      catch (Exception e)
      {
        logger.log(LOG_LEVEL_AD4J.ERROR, " Exception in report generation ", e);
      }
      return targetMinMax;
    }

  /**
   * Single query over active, enabled JVMs. It maps JVM id to {first POLL_ID, last POLL_ID}.
   * reportTargetSummaryTbl reads these values as seconds.
   */
  public static Map<Integer, long[]> getSysMonitoringMinMaxMap(Connection conn)
  {
      Map<Integer, long[]> targetMinMax = new HashMap<Integer, long[]>();
      List<Integer> jvmIdList = new ArrayList<Integer>();
      try
      {
          List<Object[]> result = DbDAL.executeQuery(conn, MIN_MAX_RPT, null);
          if (result == null || result.size() <= 0) {
            logger.log(LOG_LEVEL_AD4J.DEBUG, "No JVM found");
            return targetMinMax;
        }
          for (int i = 0; i < result.size(); i++)
          {
            Object[] obj = (Object[]) result.get(i);
            int jvmId = 0;
            jvmId = (Integer) parseString2Numeric((String) obj[0],jvmId);
            long[] minMax = new long[2];
            minMax[0] = 0;
            minMax[0] = (Long) parseString2Numeric((String) obj[1],minMax[0]);
            minMax[1] = 0;
            minMax[1] = (Long) parseString2Numeric((String) obj[2],minMax[1]);
            targetMinMax.put(jvmId, minMax);
          }
          return targetMinMax;
      }
      catch (Exception e)
      {
        logger.log(LOG_LEVEL_AD4J.ERROR, " Exception in report generation ", e);
      }
      return targetMinMax;
    }
  
  /**
   * Maps JVM id to {associated target name, associated target type}. When one JVM has several
   * 'runs_on' rows, the last one read replaces the earlier ones.
   */
  public static Map<Integer, String[]> getTargetAssoc(Connection conn)
    {
        Map<Integer, String[]> targetAssocMap = new HashMap<Integer, String[]>();
        try
        {
          List<Object[]> result = DbDAL.executeQuery(conn, ASSOC_TARGET_QRY, null);
          if (result == null || result.size() <= 0) {
            logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + ASSOC_TARGET_QRY);
            return targetAssocMap;
        }
          for (int i = 0; i < result.size(); i++)
          {
                Object[] obj = (Object[]) result.get(i);
                int jvmId = 0;
                jvmId = (Integer) parseString2Numeric((String) obj[0],jvmId);
                String[] res = new String[2];
                res[0] = (String) obj[2];
                res[1] = (String) obj[3];
                targetAssocMap.put(jvmId, res);
            }

        }
        catch (Exception e)
        {
            logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation ", e);
        }
        return targetAssocMap;
    }

 
  /**
   * Loads the poll range and association maps, runs the summary query over the last hour, and
   * builds one TargetSummaryData per JVM. While doing so it counts down and unassociated targets.
   * It then prints five top-10 tables, each after sorting the same list with a comparator from
   * TargetSummaryData.
   */
  @SuppressWarnings("unchecked")
  public static void reportTargetSummaryTbl(Connection conn, HtmlReportGenerator report)
  {
      try
      {
        int numUnAssociatedTargets = 0;
        int numDownAgents = 0;
          List<TargetSummaryData> targetSummTableRows = new ArrayList<TargetSummaryData>();
          Map<Integer, long[]> targetMinMax = getSysMonitoringMinMaxMap(conn);
          Map<Integer, String[]> targetAssocMap = getTargetAssoc(conn);

          // Samples of the last hour
          long endTime = System.currentTimeMillis();
          // One hour is 60 * 60 * 1000 = 3,600,000 ms. These millisecond values are compared with
          // SAMPLE_NO in the query.
          long startTime = endTime - (60 * 60 * 1000l); // 1h

          // The bind order (start, end) fills the query's "between ? and ?". JVMs with no samples
          // in that window still appear through the outer join, with zero counts.
          List<Object[]> result = DbDAL.executeQuery(conn, TARGET_SUMM_QRY, new Object[] {new Long(startTime), new Long(endTime)});
          // With no rows, nothing at all is written under the section header that generateReport
          // has already added.
          if (result == null || result.size() <= 0)
          {
              logger.log(LOG_LEVEL_AD4J.DEBUG, "No data found for query, " + TARGET_SUMM_QRY);
              return;
          }

          for (int i = 0; i < result.size(); i++)
          {
              // Positions follow TARGET_SUMM_QRY's select list. The target type is taken from
              // position 9, which is J.JVM_ID_SYS_PROP.
              Object[] obj = (Object[]) result.get(i);
              int jvmId = 0;
              jvmId = (Integer) parseString2Numeric((String) obj[0],jvmId);
              String jvmName = (String) obj[1];
              String pool = (String) obj[2];
              String status = (String) obj[3];
              int reconnectCount = 0;
              reconnectCount = (Integer) parseString2Numeric((String) obj[4],reconnectCount);
              long numRows = 0;
              numRows = (Long) parseString2Numeric((String) obj[5],numRows);
              double avgActiveThreads = 0.0;
              avgActiveThreads = (Double) parseString2Numeric((String) obj[6], avgActiveThreads);
              double agentRequestProcessTime = 0.0;
              agentRequestProcessTime = (Double) parseString2Numeric((String) obj[7], agentRequestProcessTime);
              String resourceType = (String) obj[8];
              String targetType = (String) obj[9];
              // The range is null when the map is empty or has no entry for this JVM, for example
              // a JVM that is not active or has no system samples.
              long minMax[] = ( targetMinMax != null && targetMinMax.size() > 0 )?
                  targetMinMax.get(jvmId) : null;
              String [] assocTarget = targetAssocMap.get(jvmId);
              // A JVM without an association gets two nulls, so assocTarget[0] and assocTarget[1]
              // can still be read below.
              if(assocTarget == null || assocTarget.length < 2)
              {
                assocTarget = new String[2];
                assocTarget[0] = null;
                assocTarget[1] = null;
              }
              // The poll ids are treated as seconds and multiplied by 1000 for Date. Example:
              // 1,700,000,000 becomes 1,700,000,000,000 ms. Without a range, the start and end
              // dates stay null.
              if (minMax != null && minMax.length > 0)
              {
                  Date startDate = new Date(minMax[0] * 1000l);
                  Date endDate = new Date(minMax[1] * 1000l);
                  TargetSummaryData node = new TargetSummaryData(jvmId, jvmName, targetType, pool, status, reconnectCount,
                          assocTarget[0], assocTarget[1], numRows, avgActiveThreads, agentRequestProcessTime, resourceType, startDate, endDate);
                  targetSummTableRows.add(node);
              }
              else
              {
                  TargetSummaryData node = new TargetSummaryData(jvmId, jvmName, targetType, pool, status, reconnectCount,
                          assocTarget[0], assocTarget[1], numRows, avgActiveThreads, agentRequestProcessTime, resourceType, null, null);
                  targetSummTableRows.add(node);
              }
              // Any status other than "Active" (ignoring case) counts as down, including null and
              // empty.
              if(null == status || status.isEmpty() || !status.equalsIgnoreCase("Active"))
              {
                numDownAgents++;
              }
              // A JVM counts as unassociated when it has no associated target name, whether the
              // entry was missing or the name is empty.
              if(null == assocTarget[0] || assocTarget[0].isEmpty())
              {
                numUnAssociatedTargets++;
              }
          }

          // Both counts are printed before any table, so they cover every JVM row, not only the
          // top 10 shown.
          report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_UNASSOCIATED_TARGETS", null) + " : " + numUnAssociatedTargets);
          report.addLinebreak();
          report.addPlainText(UIUtil.getResourceBundleString("DIAGNOSTICS_MTM_DOWN_TARGETS", null) + " : " + numDownAgents);
          report.addLinebreak();
          report.addPara();


          // Anchor and title pairs, used both for the list of contents and for each sub-header.
          String [][]TGT_SUMMARY_REPORT_HEADERS ={{"tgtSumm1","Top targets with max reconnect count"},
                                                  {"tgtSumm2","Top targets with Max request response time "},
                                                  {"tgtSumm3","Top targets with max avg. active threads(count)"},
                                                  {"tgtSumm4","Top targets with latest start time"},
                                                  {"tgtSumm5","Top targets with JAM_THREAD_SAMPLES row count"}};

          report.addListItems(TGT_SUMMARY_REPORT_HEADERS);

          //Sort
          report.addLinkSubHeader(TGT_SUMMARY_REPORT_HEADERS[0][1], TGT_SUMMARY_REPORT_HEADERS[0][0]);
          report.addPara();
          String[] reconnectTableHeader = {"Target Name", "Reconnect count"};
          List<String[][]> tRows = new ArrayList<String[][]>();
          // The order comes from TargetSummaryData.reconnectComp, and the first 10 entries after
          // sorting are printed.
          Collections.sort(targetSummTableRows, TargetSummaryData.reconnectComp);
          for (int i = 0; i < targetSummTableRows.size() && i<10; i++) {

            TargetSummaryData data = targetSummTableRows.get(i);
            String arr[][] = new String[reconnectTableHeader.length][2];
            for(int j=0; j<reconnectTableHeader.length; j++)
            {
              if(j == 0) {
              // Concatenating with "" turns a null name into the text "null".
              arr[j][0] = data.getJvm_name()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getReconnectCount()+"";
                arr[j][1] = "right";
              }
            }

             tRows.add(arr);
          }
          report.addTable(TGT_SUMMARY_REPORT_HEADERS[0][1],reconnectTableHeader,tRows);
          tRows.clear();

          //Sort
          report.addPara();
          report.addLinkSubHeader(TGT_SUMMARY_REPORT_HEADERS[1][1],TGT_SUMMARY_REPORT_HEADERS[1][0]);
          report.addPara();

          String[] responseTableHeader = {"Target Name", "Avg. Agent Response time(ms)"};
          // Re-sorts the same list, so each table below reflects only its own comparator.
          Collections.sort(targetSummTableRows, TargetSummaryData.agentResponseComp);
          for (int i = 0; i < targetSummTableRows.size() && i<10; i++) {

            TargetSummaryData data = targetSummTableRows.get(i);
            String arr[][] = new String[responseTableHeader.length][2];
            for(int j=0; j<responseTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getJvm_name()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getAgentRequestprocessTime()+"";
                arr[j][1] = "right";
              }
            }

             tRows.add(arr);
          }
          report.addTable(TGT_SUMMARY_REPORT_HEADERS[1][1],responseTableHeader,tRows);
          tRows.clear();
          //Sort
          report.addPara();
          report.addLinkSubHeader(TGT_SUMMARY_REPORT_HEADERS[2][1],TGT_SUMMARY_REPORT_HEADERS[2][0]);
          report.addPara();

          String[] threadTableHeader = {"Target Name", "Avg. Active Thread (count)"};
          // Sorted by the comparator for the average count of distinct active threads.
          Collections.sort(targetSummTableRows, TargetSummaryData.activeThreadsComp);
          for (int i = 0; i < targetSummTableRows.size() && i<10; i++) {

            TargetSummaryData data = targetSummTableRows.get(i);
            String arr[][] = new String[threadTableHeader.length][2];
            for(int j=0; j<threadTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getJvm_name()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getAvgActiveThreads()+"";
                arr[j][1] = "right";
              }
            }

             tRows.add(arr);
          }
          report.addTable(TGT_SUMMARY_REPORT_HEADERS[2][1],threadTableHeader,tRows);
          report.addPara();
          tRows.clear();

          //Latest start time
          report.addPara();
          report.addLinkSubHeader(TGT_SUMMARY_REPORT_HEADERS[3][1],TGT_SUMMARY_REPORT_HEADERS[3][0]);
          report.addPara();

          String[] monitoringTimeTableHeader = {"Target Name", "Start Monitoring time", "Last Monitoring time"};
          // The start and end dates come from the poll range and are null for JVMs that had no
          // entry in the range map.
          Collections.sort(targetSummTableRows, TargetSummaryData.latestComp);
          for (int i = 0; i < targetSummTableRows.size() && i<10; i++) {

            TargetSummaryData data = targetSummTableRows.get(i);
            String arr[][] = new String[monitoringTimeTableHeader.length][2];
            for(int j=0; j<monitoringTimeTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getJvm_name()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = UIUtil.getStringFromDate(data.getEarliest(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z")+"";
                arr[j][1] = "right";
              }
              if(j == 2) {
                arr[j][0] = UIUtil.getStringFromDate(data.getLatest(), "EEEE, MMMM dd, yyyy hh:mm:ss aa z")+"";
                arr[j][1] = "right";
              }
            }

             tRows.add(arr);
          }
          report.addTable(TGT_SUMMARY_REPORT_HEADERS[3][1],monitoringTimeTableHeader,tRows);
          tRows.clear();
          report.addPara();
          tRows.clear();
          
          //Row count summary
          
          report.addPara();
          report.addLinkSubHeader(TGT_SUMMARY_REPORT_HEADERS[4][1],TGT_SUMMARY_REPORT_HEADERS[4][0]);
          report.addPara();
          String[] rowCountTableHeader = {"Target Name", "DB Rows(count)"};
          // The row count is the number of JAM_THREAD_SAMPLES rows in the last hour, from
          // NUM_ROWS1, which is zero for JVMs with no samples.
          Collections.sort(targetSummTableRows, TargetSummaryData.numRowsComp);
          for (int i = 0; i < targetSummTableRows.size() && i<10; i++) {

            TargetSummaryData data = targetSummTableRows.get(i);
            String arr[][] = new String[rowCountTableHeader.length][2];
            for(int j=0; j<rowCountTableHeader.length; j++)
            {
              if(j == 0) {
              arr[j][0] = data.getJvm_name()+"";
              arr[j][1] = "left";
              }
              if(j == 1) {
                arr[j][0] = data.getNumRows()+"";
                arr[j][1] = "right";
              }
            }

             tRows.add(arr);
          }
          report.addTable(TGT_SUMMARY_REPORT_HEADERS[4][1],rowCountTableHeader,tRows);
          tRows.clear();

      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation ", e);
      }
  }

  
  /**
   * Writes one table row per manager row. Engine status comes from a live check per manager id,
   * and the agent count from getEngineAgentCountMap. The names of engines found active are then
   * passed to reportManagerAttr for their attribute tables.
   */
  @SuppressWarnings("unchecked")
    private static void reportManagerTable(Connection conn, HtmlReportGenerator report)
  {
      try
      {
          String[] engineTableHeader = {"Engine Name", "Host", "Port", "SSL Port", "Engine Status", "Monitoring Status", "Version", "Agent Monitored (count)"};
          List<String[][]> tRows = new ArrayList<String[][]>();

          Map<Integer, Integer> EngineAgentCountMap = getEngineAgentCountMap(conn);
          
        List<String> managerList = new ArrayList<String>();
        List<Object[]> result = DbDAL.executeQuery(conn, MANAGERS_QRY, null);
        // With no managers, neither the engine table nor any attribute table is written.
        if (result == null || result.size() <= 0)
        {
            logger.log(LOG_LEVEL_AD4J.DEBUG, "No Managers found ");
            return;
        }
          for (int i = 0; i < result.size(); i++)
          {
                Object[] obj = (Object[]) result.get(i);
                String name = (String) obj[0];
                String ip = (String) obj[1];
                int port = 0;
                port = (Integer) parseString2Numeric((String) obj[2],port);
                int sslPort = 0;
                sslPort = (Integer) parseString2Numeric((String) obj[3],sslPort);
                // Starts from the resource-bundle "not available" text, which is kept when the
                // live check throws.
                String status = UIUtil.getResourceBundleString("jvmd.na", null);
                try {
                	// Integer.parseInt on column 4 throws for null or non-numeric text. The inner
                	// catch handles that and the rest of the row is still built.
                	status = (UIUtil.getJvmdStatusFromMgrIdViaManagedServerUrl(Integer.parseInt((String) obj[4]), conn)? "Active" : "Inactive"); 
                }
                catch (Exception e)
                {
                	logger.log(LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmReport:: Unable to get manager status using API UIUtil.getJvmdStatusFromMgrIdViaManagedServerUrl" );	
                }
                String monitoringStatus = (String) obj[5];
                String buildVersion = (String) obj[6]; 
                int managerId = 0;
                managerId = (Integer) parseString2Numeric((String) obj[7],managerId);
                
                int engineAgentCount = 0;
              // Managers missing from the count map show 0 agents.
              if(EngineAgentCountMap != null && EngineAgentCountMap.containsKey(managerId))
                engineAgentCount = EngineAgentCountMap.get(managerId);


                // Eight [text, alignment] pairs, one per engine header column, in header order.
                String arr[][] = new String[engineTableHeader.length][2];
                for(int j=0; j<engineTableHeader.length; j++)
                {
                  if(j == 0) { arr[j][0] = name; arr[j][1] = "left";}
                  if(j == 1) { arr[j][0] = ip; arr[j][1] = "right";}
                  if(j == 2) { arr[j][0] = port+""; arr[j][1] = "right";}
                  if(j == 3) { arr[j][0] = sslPort+""; arr[j][1] = "right";}
                  if(j == 4) {   arr[j][0] = status; arr[j][1] = "left";   }
                  if(j == 5) {  arr[j][0] = monitoringStatus;  arr[j][1] = "left";  }
                  if(j == 6) { arr[j][0] = buildVersion; arr[j][1] = "right"; }
                  if(j == 7) { arr[j][0] = engineAgentCount+""; arr[j][1] = "right"; }
                  
                }

                tRows.add(arr);
                // Only engines whose live check returned true are passed on for the MBean
                // attribute dump.
                if(status.equalsIgnoreCase("Active")){
                  managerList.add(name);
                }

          }
          
          report.addTable("Engine Summary",engineTableHeader,tRows);        

          report.addPara();
          report.addPara();
          reportManagerAttr(managerList,report);

      }
      catch (Exception e)
      {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation ", e);
      }

  }

  /**
   * Turns one attribute array into a row of left-aligned cells. attribute must have at least as
   * many entries as the header, or the loop throws ArrayIndexOutOfBoundsException.
   */
  private static void addAttributes(String[] engineTableHeader, List<String[][]> tRows,String[] attribute){

      String arr[][] = new String[engineTableHeader.length][2];
      for(int j=0; j<engineTableHeader.length; j++)
      {
        arr[j][0] = attribute[j];
        arr[j][1] = "left";
      }
      tRows.add(arr);
    }

  /**
   * For each engine name, fetches its MBean attributes and writes one table in three groups:
   * configuration (keys starting with neither "Diag" nor "Perf"), diagnostics ("Diag" prefix) and
   * performance ("Perf" prefix). Each attribute lands in exactly one group, and within a group
   * rows follow the map's iteration order.
   */
  public static void reportManagerAttr(List managerlist,HtmlReportGenerator report)
  {
    try
    {
        // Three columns: group label, attribute name, value.
        String[] engineTableHeader = {"Attributes","Name", "Value"};
        // The rows list is created once, outside the loop, and is cleared after each engine's
        // table is added.
        List<String[][]> tRows = new ArrayList<String[][]>();

        for(int i=0; i<managerlist.size() ; i++)
        {
        String engineName = (String) managerlist.get(i);
        // The test flag passed here is DbDAL.JUTestMode, not this class's JUTestMode.
        Map<String,Object> attrMap = EJBUtil.dumpEngineMbean(engineName, DbDAL.JUTestMode);

      // A null attribute map skips only that engine; the engines after it still get their
      // attribute tables.
      if(attrMap==null)continue;

      report.addLinebreak();
      // The anchor uses the list index, so each engine's anchor is distinct within one report.
      report.addLinkSubHeader("Engine Name : " +managerlist.get(i),"EngineName_"+ i );
      report.addLinebreak();
      String arr[][] = new String[engineTableHeader.length][2];
      // for Configuration attribute
      String[] attrData = {"Configuration Attributes : ", "",""};
      // A group label row: the label in the first cell and the other two cells empty.
      addAttributes(engineTableHeader, tRows, attrData);

      for(Map.Entry<String,Object> entry : attrMap.entrySet())
      {
          String confData[] = new String[engineTableHeader.length];
          // Keys with the "Diag" or "Perf" prefix are left out here so they appear only in their
          // own groups below.
          if(!entry.getKey().startsWith("Diag") && !entry.getKey().startsWith("Perf")){
            confData[0] = "";
            confData[1] = entry.getKey();
            // Concatenating with "" turns a null value into the text "null".
            confData[2] = entry.getValue()+"";
            addAttributes(engineTableHeader, tRows, confData);
          }
       }

      //for Diagnostics attributes
      String [] diagData = {"Diagnostics Attributes : ", "", ""};
      addAttributes(engineTableHeader, tRows, diagData);
      for(Map.Entry<String,Object> entry : attrMap.entrySet())
      {
        if(entry.getKey().startsWith("Diag"))
        {
          String confData[] = new String[engineTableHeader.length];
          confData[0] = "";
          confData[1] = entry.getKey();
          confData[2] = entry.getValue()+"";
          addAttributes(engineTableHeader, tRows, confData);
        }
      }

      //for Performance attributes
      String [] perfData = {"Performance Attributes : ", "", ""};
      addAttributes(engineTableHeader, tRows, perfData);
      for(Map.Entry<String,Object> entry : attrMap.entrySet())
      {
        if(entry.getKey().startsWith("Perf"))
        {
          String confData[] = new String[engineTableHeader.length];
          confData[0] = "";
          confData[1] = entry.getKey();
          confData[2] = entry.getValue()+"";
          addAttributes(engineTableHeader, tRows, confData);
        }
      }
      
      report.addTable("Engine Attributes",true, engineTableHeader, tRows);
      // The row list is shared by all engines, so it must be cleared; otherwise the next engine's
      // table would start with these rows.
      tRows.clear();
      report.addPara();
      report.addPara();
    }
    
  }
catch (Exception e)
{
  // An exception here stops the remaining engines; tables already written stay in the report.
  logger.log(LOG_LEVEL_AD4J.ERROR, "Exception in report generation for configuration attributes ", e);
}
}

}
