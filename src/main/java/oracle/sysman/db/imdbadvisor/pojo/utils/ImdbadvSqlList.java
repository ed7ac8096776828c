/*
 * Holds the SQL and PL/SQL text that the In-Memory advisor code binds and runs, some on a target
 * database and some on the repository. The target-side blocks create, run and report on advisor
 * tasks, check that the advisor synonyms are installed, list accepted candidate tables and run the
 * eligibility test. The repository-side queries read target properties and container members, and
 * store eligibility results. All placeholders are positional, so callers must bind in the order
 * the placeholders appear in the text. For calculateAdvBenefit, that means the task name for the
 * cursor first, then task name, size and unit, then the CLOB output.
 */
package oracle.sysman.db.imdbadvisor.pojo.utils;

/**
 * In runImAdvisor and calculateAdvBenefit, the size is scaled by a power of 1024 picked from the
 * unit, so 2 with G gives 2147483648 bytes. In runImAdvisor an unknown unit keeps a factor of 1,
 * and a NULL or non-positive size passes NULL as the size. In calculateAdvBenefit an unknown unit
 * yields a NULL size, and each benefit row becomes "pct%:size:secs:factor;", largest size first.
 * inMemoryCandidates uses the largest recommended size when the size bind is NULL. It keeps a row
 * when that size is at least recommended_with_im_size_gte and below recommended_with_im_size_lt,
 * or when the latter is NULL.
 */
public class ImdbadvSqlList
{

// Returns the In-Memory Advisor tasks with their user-specified In-Memory size
        public static final String imAdvInfo = 
                        "SELECT ti.task_name,\n" +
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
                       
        /*
         * Checking if the In-Memory Advisor and required subviews are present in the target database.
         */
        public static final String isImadvInstallled=
                        "SELECT COUNT(*) " +
                        "FROM   dba_synonyms " +
                        "WHERE  owner = 'PUBLIC'" +
                        "  AND  synonym_name IN ('DBMS_INMEMORY_ADVISOR',"+
                                                "'USER_IMA_BENEFIT_COST')";
                      

        /*
         * Runs an In-Memory Advisor task for a PDB and capture window and generates
         * the recommendations for the given In-Memory size and unit.
         */
        public static final String runImAdvisor =
                        "DECLARE\n" +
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

        /*
         * Returns the accepted In-Memory candidate tables of a task for the given
         * In-Memory size (the largest recommended size if none is given).
         */

      public static final String inMemoryCandidates = 
                       "WITH q1 AS (" +
                       "SELECT MAX(recommended_with_im_size_gte) max_gte FROM   USER_IMA_RECOMMENDATIONS " +
                       "WHERE  task_name = ?) " + 
                       "SELECT " + 
                       "task_id," + 
                       "task_name," +
                       "object_id," + 
                       "table_name," + 
                       "table_owner," + 
                       "ROUND(non_im_dbtime_secs,2) non_im_dbtime_secs," + 
                       "ROUND(est_reduced_dbtime_secs,2) est_reduced_dbtime_secs," + 
                       "ROUND(((non_im_dbtime_secs - est_reduced_dbtime_secs)/non_im_dbtime_secs)*100,1) est_reduced_dbtime_pct" + 
                       " FROM USER_IMA_RECOMMENDATIONS " +
                       ",q1 " + 
                       "WHERE UPPER(status) = 'ACCEPTED' AND " + 
                       "  task_name = ? AND " +
                       "  NVL(?, q1.max_gte) >= recommended_with_im_size_gte AND" + 
                       "   (recommended_with_im_size_lt IS NULL "+
                       " OR NVL(?, q1.max_gte) < recommended_with_im_size_lt)";

      // Returns the CDB property of a target
      public static final String isCDB = "SELECT mtp.property_value" +
                         "    FROM mgmt_target_properties mtp, mgmt_targets mt" +
                         "    WHERE mtp.property_name = 'CDB'" +
                         "        AND mtp.target_guid = mt.target_guid" +
                         "        AND mt.target_name = ?";

        // Returns the names of the non-root PDBs of a container database target
        public static final String getPDBList = "SELECT mtp2.property_value " +
                        "\n     FROM mgmt_targets mt1, " + 
                        "\n             gc_assoc_instances assoc, " + 
                        "\n             mgmt_targets mt2, " + 
                        "\n             mgmt_target_properties mtp1," +
                        "\n             mgmt_target_properties mtp2" +
                        "\n     WHERE mt1.target_name = ? " + 
                        "\n             AND assoc.source_me_guid = mt1.target_guid " + 
                        "\n             AND assoc.assoc_type = 'app_composite_contains' " + 
                        "\n             AND assoc.dest_me_guid = mt2.target_guid " + 
                        "\n             AND mtp1.target_guid = mt2.target_guid " + 
                        "\n             AND mtp1.property_name = 'IS_ROOT' " + 
                        "\n             AND upper(mtp1.property_value) = 'NO' " + 
                        "\n             AND mtp2.target_guid = mt2.target_guid" +
                        "\n             AND mtp2.property_name = 'Name'";

        /**
         * Generates the recommendations of a task for the given directory and In-Memory size.
         */
        public static final String generateRecommendations =
                        "BEGIN\n" +
                        "    DBMS_INMEMORY_ADVISOR.GENERATE_RECOMMENDATIONS (task_name => ?\n" +
                        "                                        , directory_name => ?\n" +
                        "                                        , inmemory_size  => ?\n" +
                        "                                        , single_page_report => TRUE);\n" +
                        "END;\n";

        /**
         * Returns the benefit and cost summary of a task as a CLOB, generating the
         * recommendations for the given In-Memory size first when they are missing.
         */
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
        "      WHERE    bc.task_name   = ?\n" +
        "      ORDER BY inmemory_size_bytes DESC;\n" +
        "BEGIN\n" +
        "   p_task_name                     := ?;\n" +
        "   p_userspec_im_size              := ?;\n" +
        "   p_unit                                  := ?;\n" +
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
        "          TRIM (BOTH FROM TO_CHAR(bsr.est_reduced_analytics_secs, \'999999999999999999999999999999999999999999999999999999999999990\'))||':'||\n" +
        "          bsr.est_perf_improvement_factor||';';\n" +
        "             \n" +
        "      dbms_lob.append (rv,\n" +
        "                                           TO_CLOB (clob_varchar)\n" +
        "                                           );\n" +
        "    END LOOP;\n" +
        "   ? := rv;\n" +
        "  END;";
        
        // Runs the In-Memory eligibility test for the given analysis window
        public static final String IM_TEST = "DECLARE" +
                        "    start_time         VARCHAR2(256) := :start_time;" + 
                        "    end_time           VARCHAR2(256) := :end_time;" + 
                        "    inmem_eligible     BOOLEAN;" + 
                        "    inmem_eligible_num NUMBER;" + 
                        "    analysis_summary   VARCHAR2(2056); " + 
                        "BEGIN" + 
                        "    DBMS_INMEMORY_ADVISE.IS_INMEMORY_ELIGIBLE (" + 
                        "        TO_TIMESTAMP(start_time, \'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"\')," + 
                        "        TO_TIMESTAMP(end_time, \'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"\')," + 
                        "        inmem_eligible, analysis_summary);" + 
                        "     inmem_eligible_num := CASE inmem_eligible WHEN TRUE THEN 1 ELSE 0 END;" + 
                        "     :result1 := inmem_eligible_num;" + 
                        "    :result2 := analysis_summary;" + 
                        " END;";

/**
 * This query merges the information of In-Memory eligibility test result stored in the Oracle Enterprise Repository.
 */        
public static final String MERGE_IN_MEM_ELIGILITY_RESULTS = "MERGE INTO mgmt_db_imtest_result r" +
                " USING (SELECT target_guid" + 
                         " FROM mgmt_targets" +
                         " WHERE target_name = ? AND target_type = ?) t" +
                " ON (r.target_guid = t.target_guid)" +
                " WHEN MATCHED THEN" +
                 " UPDATE SET r.analysis_start_utc = TO_TIMESTAMP(?, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"'),r.analysis_end_utc = TO_TIMESTAMP(?, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"'), r.inmem_eligible = ?, r.analysis_summary = ?" +
                " WHEN NOT MATCHED THEN" +
                " INSERT (r.target_guid, r.analysis_start_utc, r.analysis_end_utc, r.inmem_eligible, r.analysis_summary)" +
                " VALUES (t.target_guid, TO_TIMESTAMP(?, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"'), TO_TIMESTAMP(?, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"'), ?, ?)";
}
