/*
 * Holds, as string constants, the SQL queries and PL/SQL blocks that the In-Memory Advisor code
 * sends over JDBC. On the target database they read the advisor's USER_IMA_* views and public
 * synonyms, and run anonymous blocks that create, execute and report on DBMS_INMEMORY_ADVISOR
 * tasks. On the management repository they read target, property and association tables. Each
 * statement uses positional ? placeholders, so callers bind values in the order the marks appear
 * in the text, including a mark inside a cursor declaration. The report and recommendation
 * statements act on a task created and executed earlier, which runImAdvisor does in a single
 * block.
 */
package oracle.sysman.db.imdbadvisor.pojo.utils;

/**
 * In inMemoryCandidates the binds are task name, task name, then the In-Memory size in bytes
 * twice. A NULL size falls back to the largest recommended_with_im_size_gte, and a row matches
 * when the size lies in [gte, lt), e.g. size 5 with gte 4 and lt 8. Its percentage is (non-IM time
 * - reduced time) / non-IM time * 100, so 200 and 50 give 75.0. In calculateAdvBenefit the binds
 * are the cursor's task name, task name, size, unit, then the output CLOB. An unknown unit makes
 * the byte size NULL, and rows are appended as 'pct%:size:secs:factor;' in descending byte order.
 */
public class ImdbadvSqlList
{
  /**
   * Columns 5 and 6 map 'Y' to 0 and anything else to -1. The outer join keeps tasks without a
   * user-specified benefit/cost row.
   */
  public static final String imAdvInfo = "SELECT ti.task_name,\n" +
    "\tto_char(ti.statistics_window_start, 'DD-MON-YYYY HH:MI:SS AM'),\n" +
    "        to_char(ti.statistics_window_end, 'DD-MON-YYYY HH:MI:SS AM'),\n" +
    "\tto_char(ti.date_modified, 'DD-MON-YYYY') date_modified, \n" +
    "\tDECODE(ti.executed,'Y',0,-1) ,\n" +
    "\tDECODE(ti.report_generated,'Y',0,-1), \n" +
    "\tbc.inmemory_size_bytes\n" +
    "FROM user_ima_task_information ti,\n" +
    "\tuser_ima_benefit_cost bc\n" +
    "WHERE ti.task_name = bc.task_name(+) AND\n" +
    "\tbc.is_user_specified_size(+)='Y'\n" +
    "ORDER BY ti.date_modified DESC";

  /**
   * Returns one row whose count is 0, 1 or 2, because a PUBLIC synonym name occurs once at most
   * and two names are matched. isAdvisorInstalled in ImdbadvUtils returns this count unchanged, so
   * finding only one of the two synonyms yields 1.
   */
  public static final String isImadvInstallled = "SELECT COUNT(*) " +
  "FROM   dba_synonyms " +
  "WHERE  owner = 'PUBLIC'  " +
  "AND  synonym_name IN ('DBMS_INMEMORY_ADVISOR','USER_IMA_BENEFIT_COST')";

  /**
   * Binds in order: task name, In-Memory size, unit, PDB name, window start, window end. The size
   * is scaled only when it is positive, a missing unit counting as bytes; otherwise l_user_imsize
   * stays NULL and the advisor picks its own size. For example, 2 with 'gb' becomes 2*1024^3 =
   * 2147483648 bytes. An unknown unit keeps the multiplier of 1.
   */
  public static final String runImAdvisor = "DECLARE\n" +
  "       p_task_name                     VARCHAR2(256)   :=      ?;\n" +
  "       p_user_imsize                   NUMBER          :=      ?;\n" +
  "       p_unit_in_nums                  NUMBER          :=      1;\n" +
  "       l_user_imsize                   NUMBER ;\n" +
  "       upper_unit                      VARCHAR2(10)    :=      UPPER(?);\n" +
  "BEGIN\n" +
  "    DBMS_INMEMORY_ADVISOR.CREATE_TASK(task_name => p_task_name\n" +
  "                                     ,pdb_name => ?);\n" +
  "    DBMS_INMEMORY_ADVISOR.ADD_STATISTICS(task_name            => p_task_name\n" +
  "                                        ,capture_window_start => ?\n" +
  "                                        ,capture_window_end   => ?);\n" +
  "    \n" +
  "    DBMS_INMEMORY_ADVISOR.EXECUTE_TASK (task_name => p_task_name);\n" +
  "    IF (p_user_imsize IS NOT NULL AND\n" +
  "        p_user_imsize > 0)\n" +
  "    THEN\n" +
  "       IF upper_unit IS NULL OR LENGTH(upper_unit) = 0 OR upper_unit = 'B' THEN\n" +
  "          p_unit_in_nums := 1;\n" +
  "       ELSIF upper_unit IN ('K','KB') THEN\n" +
  "          p_unit_in_nums := 1024;\n" +
  "       ELSIF upper_unit IN ('M','MB') THEN\n" +
  "           p_unit_in_nums := 1024*1024;\n" +
  "       ELSIF upper_unit IN ('G','GB') THEN\n" +
  "           p_unit_in_nums := 1024*1024*1024;\n" +
  "       ELSIF upper_unit IN ('T','TB') THEN\n" +
  "           p_unit_in_nums := 1024*1024*1024*1024;\n" +
  "       ELSIF upper_unit IN ('P','PB') THEN\n" +
  "           p_unit_in_nums := 1024*1024*1024*1024*1024;\n" +
  "       ELSIF upper_unit IN ('E','EB') THEN\n" +
  "           p_unit_in_nums := 1024*1024*1024*1024*1024*1024;\n" +
  "       ELSIF upper_unit IN ('Z','ZB') THEN\n" +
  "           p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024;\n" +
  "       ELSIF upper_unit IN ('Y','YB') THEN\n" +
  "           p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024*1024;\n" +
  "       END IF;\n" +
  "       l_user_imsize := p_unit_in_nums * p_user_imsize;\n" +
  "    END IF; \n" +
  "    DBMS_INMEMORY_ADVISOR.GENERATE_RECOMMENDATIONS(task_name          => p_task_name\n" +
  "                                                  ,directory_name     => NULL\n" +
  "                                                  ,inmemory_size      => l_user_imsize\n" +
  "                                                  ,single_page_report => TRUE);\n" +
  "END;";

  // Tables and partitions recommended for In-Memory at the given (or the largest) In-Memory size
  public static final String inMemoryCandidates = "WITH q1 AS " +
        "(SELECT MAX(recommended_with_im_size_gte) max_gte " +
        "FROM   USER_IMA_RECOMMENDATIONS " +
        "WHERE  task_name = ?) " +
  "SELECT task_id," +
         "task_name," +
         "object_id," +
         "table_name," +
         "table_owner," +
         "ROUND(non_im_dbtime_secs,2) non_im_dbtime_secs," +
         "ROUND(est_reduced_dbtime_secs,2) est_reduced_dbtime_secs," +
         "ROUND(((non_im_dbtime_secs - est_reduced_dbtime_secs)/non_im_dbtime_secs)*100,1) est_reduced_dbtime_pct " +
  "FROM USER_IMA_RECOMMENDATIONS ," +
         "q1 " +
  "WHERE UPPER(status) = 'ACCEPTED' " +
  "AND   task_name = ? " +
  "AND   NVL(?, q1.max_gte) >= recommended_with_im_size_gte " +
  "AND   (recommended_with_im_size_lt IS NULL " +
       " OR NVL(?, q1.max_gte) < recommended_with_im_size_lt)";

  /**
   * Looks up the 'CDB' property of a target by its name in the management repository, with one
   * bind. getCDBProp returns the first row's value as stored, or null when the target has no such
   * property row.
   */
  public static final String isCDB = "SELECT mtp.property_value " +
    "   FROM mgmt_target_properties mtp, mgmt_targets mt " +
    "   WHERE mtp.property_name = 'CDB' " +
    "       AND mtp.target_guid = mt.target_guid " +
    "       AND mt.target_name = ?";

  /**
   * Binds a container target name and follows its 'app_composite_contains' associations to member
   * targets. It keeps the members whose IS_ROOT property is 'NO' and returns each one's 'Name'
   * property, one row per member. A target with no such associations gives no rows.
   */
  public static final String getPDBList=
    "SELECT mtp2.property_value \n"+
    "     FROM mgmt_targets mt1, \n" +
    "             gc_assoc_instances assoc, \n" +
    "             mgmt_targets mt2, \n" +
    "             mgmt_target_properties mtp1,\n" +
    "             mgmt_target_properties mtp2\n" +
    "     WHERE mt1.target_name = ? \n" +
    "             AND assoc.source_me_guid = mt1.target_guid \n" +
    "             AND assoc.assoc_type = 'app_composite_contains' \n" +
    "             AND assoc.dest_me_guid = mt2.target_guid \n" +
    "             AND mtp1.target_guid = mt2.target_guid \n" +
    "             AND mtp1.property_name = 'IS_ROOT' \n" +
    "             AND mtp1.property_value = 'NO' \n" +
    "             AND mtp2.target_guid = mt2.target_guid\n" +
    "             AND mtp2.property_name = 'Name'";

  /**
   * Binds task name, directory name and In-Memory size in bytes.
   * ImdbadvUtils.generateRecommendations binds a NULL directory and a size it has already
   * converted from MB or GB, whereas runImAdvisor and calculateAdvBenefit convert units inside
   * their blocks.
   */
  public static final String generateRecommendations =
    "BEGIN\n" +
    "    DBMS_INMEMORY_ADVISOR.GENERATE_RECOMMENDATIONS (task_name => ?\n" +
    "                                        , directory_name => ?\n" +
    "                                        , inmemory_size  => ?\n" +
    "                                        , single_page_report => TRUE);\n" +
    "END;\n";

  // Returns the benefit/cost summary of a task as a CLOB of ';'-separated rows,
  // generating the recommendations for the user-specified size first if needed
  public static final String calculateAdvBenefit =
 "DECLARE\n" +
"  c                                                        NUMBER;\n" +
"  p_task_name                              VARCHAR2(256);\n" +
"  p_userspec_im_size               NUMBER;\n" +
"  userspec_im_size_bytes   NUMBER;\n" +
"  p_unit                    VARCHAR2(10);\n" +
"  p_unit_in_nums                   NUMBER;\n" +
"  rv                        CLOB;\n" +
"  clob_varchar                             VARCHAR2(5000);\n" +
"  upper_unit                           VARCHAR2(10);\n" +

"  CURSOR benefit_summary_rows IS\n" +
"      SELECT   bc.pct_max_recommended_imsize,\n" +
"               bc.pct_sga_max_size,\n" +
"               bc.inmemory_size,\n" +
"               bc.est_reduced_analytics_secs,\n" +
"               bc.est_perf_improvement_factor\n" +
"      FROM     user_ima_benefit_cost bc\n" +
"      WHERE    bc.task_name   = ?\n" + // p_task_name
"      ORDER BY inmemory_size_bytes DESC;\n" +
"BEGIN\n" +
"   p_task_name                     := ?;\n" + // p_task_name
"   p_userspec_im_size              := ?;\n" + //user specified size
"   p_unit                                  := ?;\n" + // unit
"   \n" +
"  SELECT COUNT(*) INTO c\n" +
"  FROM   user_ima_task_information ti\n" +
"  WHERE  ti.task_name    = p_task_name\n" +
"    AND  ti.executed     = 'Y';\n" +
"  IF c = 0 THEN\n" +
"    RAISE_APPLICATION_ERROR (-20001, 'Task '||p_task_name||' has not run with DBMS_INMEMORY_ADVISOR.EXECUTE_TASK');\n" +
"  END IF;\n" +
"\n" +
"    upper_unit := UPPER(p_unit);\n" +
"    IF p_unit IS NULL OR LENGTH(p_unit) = 0 OR upper_unit = 'B' THEN\n" +
"      p_unit_in_nums := 1;\n" +
"    ELSIF upper_unit IN ('K','KB') THEN\n" +
"      p_unit_in_nums := 1024;\n" +
"    ELSIF upper_unit IN ('M','MB') THEN\n" +
"      p_unit_in_nums := 1024*1024;\n" +
"    ELSIF upper_unit IN ('G','GB') THEN\n" +
"      p_unit_in_nums := 1024*1024*1024;\n" +
"    ELSIF upper_unit IN ('T','TB') THEN\n" +
"      p_unit_in_nums := 1024*1024*1024*1024;\n" +
"    ELSIF upper_unit IN ('P','PB') THEN\n" +
"      p_unit_in_nums := 1024*1024*1024*1024*1024;\n" +
"    ELSIF upper_unit IN ('E','EB') THEN\n" +
"      p_unit_in_nums := 1024*1024*1024*1024*1024*1024;\n" +
"    ELSIF upper_unit IN ('Z','ZB') THEN\n" +
"      p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024;\n" +
"    ELSIF upper_unit IN ('Y','YB') THEN\n" +
"      p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024*1024;\n" +
"    ELSE\n" +
"      p_unit_in_nums := NULL;\n" +
"    END IF;\n" +
"  \n" +
"    userspec_im_size_bytes  :=  p_userspec_im_size * p_unit_in_nums;\n" +
"   \n" +
"    SELECT COUNT(*) INTO c\n" +
"    FROM   user_ima_benefit_cost bc\n" +
"    WHERE  bc.task_name               = p_task_name\n" +
"      AND  bc.is_user_specified_size  = 'Y'\n" +
"      AND  bc.inmemory_size_bytes     = userspec_im_size_bytes;\n" +
"    IF c = 0 THEN -- Last report not generated with this user-specified In-Memory size: generate now\n" +
"      dbms_inmemory_advisor.generate_recommendations\n" +
"        (task_name           => p_task_name,\n" +
"         inmemory_size       => userspec_im_size_bytes,\n" +
"         directory_name      => NULL,\n" +
"         single_page_report  => TRUE);\n" +
"    END IF;\n" +
"  \n" +
"    dbms_lob.createtemporary (rv, cache=>TRUE);\n" +
"\n" +
"    FOR bsr IN benefit_summary_rows LOOP\n" +
"      clob_varchar := TO_CHAR(ROUND(bsr.pct_sga_max_size))||'%'||':'||\n" +
"          bsr.inmemory_size||':'||\n" +
"          TRIM (BOTH FROM TO_CHAR(bsr.est_reduced_analytics_secs, '999999999999999999999999999999999999999999999999999999999999990'))||':'||\n" +
"          bsr.est_perf_improvement_factor||';';\n" +
"             \n" +
"      dbms_lob.append (rv,\n" +
"                                           TO_CLOB (clob_varchar)\n" +
"                                           );\n" +
"    END LOOP;\n" +
"   ? := rv;\n" +
"  END;";
}
