/*
 * Builds the SQL for the job-run search criterion and maps stored numeric codes back to UI
 * criterion names. The numeric criteria value selects one of three queries: earliest runs, latest
 * runs, or scheduled jobs. getCompositionSql returns a template whose {0} slot takes a
 * where-clause prefix and whose {1} slot takes the ORDER BY list. Each query has a summary variant
 * that counts the same rows with COUNT(1).
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.text.MessageFormat;

/**
 * Criteria class for Job Run Name. It is composed of only internal criteria.
 */
public class JobRunSearchCriteria extends SearchCriteria
{
   /**
    * Column list used by the run queries; COUNT_TOTAL_EXECS is exposed under the alias
    * COUNT_EXECS_TOTAL, the same name the scheduled-job query reads from EM_JOBS_SUMMARY.
    */
   public static final String EM_JOB_RUNS_ALL_COLUMNS = "JOB_RUN_ID, T1.JOB_ID JOB_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, REPEATING, STATUS, SCHEDULED_TIME, START_TIME, END_TIME, PROGRESS, COUNT_SCHEDULED, COUNT_RUNNING, COUNT_SUCCESS, COUNT_FAILED, COUNT_EXECS_COMPLETED, COUNT_OTHER, COUNT_TOTAL_EXECS COUNT_EXECS_TOTAL ,TARGETS_COUNT, TARGET_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME, JOB_TYPE_CATEGORY, TIMEZONE_INFO, TIMEZONE_REGION ";

   /**
    * The subquery finds each job's latest START_TIME among rows whose STATUS is not '-1', and
    * joining on START_TIME < MXDATE keeps every earlier run of that job. For example, a job with
    * runs at 9:00, 10:00 and 11:00 yields the 9:00 and 10:00 rows.
    */
   public static final String EARLIEST_JOB_RUN_COMPOSITION_SQL = "SELECT JOB_RUN_ID, T1.JOB_ID JOB_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, REPEATING, STATUS, SCHEDULED_TIME, START_TIME, END_TIME, PROGRESS, COUNT_SCHEDULED, COUNT_RUNNING, COUNT_SUCCESS, COUNT_FAILED, COUNT_EXECS_COMPLETED, COUNT_OTHER, COUNT_TOTAL_EXECS COUNT_EXECS_TOTAL ,TARGETS_COUNT, TARGET_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME, JOB_TYPE_CATEGORY, TIMEZONE_INFO, TIMEZONE_REGION  FROM EM_JOB$RUNS T1 INNER JOIN    (   SELECT  MAX(START_TIME) MXDATE, JOB_ID        FROM EM_JOB$RUNS {0} STATUS <> '-1'        GROUP BY JOB_ID    ) T2    ON T1.JOB_ID = T2.JOB_ID AND T1.START_TIME < T2.MXDATE ORDER BY {1}";

   /**
    * Same join as the earliest query but with equality, so only the run at each job's maximum
    * START_TIME is returned; two runs sharing that time both appear.
    */
   public static final String LATEST_JOB_RUN_COMPOSITION_SQL = "SELECT JOB_RUN_ID, T1.JOB_ID JOB_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, REPEATING, STATUS, SCHEDULED_TIME, START_TIME, END_TIME, PROGRESS, COUNT_SCHEDULED, COUNT_RUNNING, COUNT_SUCCESS, COUNT_FAILED, COUNT_EXECS_COMPLETED, COUNT_OTHER, COUNT_TOTAL_EXECS COUNT_EXECS_TOTAL ,TARGETS_COUNT, TARGET_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME, JOB_TYPE_CATEGORY, TIMEZONE_INFO, TIMEZONE_REGION  FROM EM_JOB$RUNS T1 INNER JOIN     (   SELECT  MAX(START_TIME) MXDATE, JOB_ID         FROM EM_JOB$RUNS {0} STATUS <> '-1'        GROUP BY JOB_ID    ) T2    ON T1.JOB_ID = T2.JOB_ID AND T1.START_TIME = T2.MXDATE ORDER BY {1}";

   /**
    * Row count of the earliest-run query, with no column list and no ORDER BY, so only the {0}
    * slot needs filling.
    */
   public static final String SUMMARY_EARLIEST_JOB_RUN_COMPOSITION_SQL = "SELECT COUNT(1) FROM EM_JOB$RUNS T1 INNER JOIN    (   SELECT  MAX(START_TIME) MXDATE, JOB_ID        FROM EM_JOB$RUNS {0} STATUS <> '-1'        GROUP BY JOB_ID    ) T2    ON T1.JOB_ID = T2.JOB_ID AND T1.START_TIME < T2.MXDATE";

   public static final String SUMMARY_LATEST_JOB_RUN_COMPOSITION_SQL = "SELECT COUNT(1) FROM EM_JOB$RUNS T1 INNER JOIN     (   SELECT  MAX(START_TIME) MXDATE, JOB_ID         FROM EM_JOB$RUNS {0} STATUS <> '-1'        GROUP BY JOB_ID    ) T2    ON T1.JOB_ID = T2.JOB_ID AND T1.START_TIME = T2.MXDATE";

   /**
    * Marks the criterion as composite and as needing a where clause, and orders results with the
    * newest start first by default.
    */
   public JobRunSearchCriteria()
   {
      m_nodeType = CriteriaType.JOB_RUN;
      setCompositeSql(true);
      setOrderByClause("START_TIME DESC");
      setEnsureWhereClause(true);
   }

   /**
    * Overridden to return the SQL specific to JOB RUN.
    * 
    * @param summary
    * @return
    */
   @Override
   public String getCompositionSql(boolean summary)
   {

      String compositionSql = null;
      // The criteria value must be a numeric code; a null or non-numeric value makes parseInt
      // throw NumberFormatException out of this method.
      int jobRunCode = Integer.parseInt(getCriteriaValue());
      if (CriteriaType.JOB_RUN_EARLIEST.getInternalCode() == jobRunCode)
      {
         if (summary)
            compositionSql = SUMMARY_EARLIEST_JOB_RUN_COMPOSITION_SQL;
         else
            compositionSql = EARLIEST_JOB_RUN_COMPOSITION_SQL;
      }
      else if (CriteriaType.JOB_RUN_LATEST.getInternalCode() == jobRunCode)
      {
         if (summary)
            compositionSql = SUMMARY_LATEST_JOB_RUN_COMPOSITION_SQL;
         else
            compositionSql = LATEST_JOB_RUN_COMPOSITION_SQL;
      }
      else
      {
         // It is scheduled operation , in that case we do not send back the job
         // run but the the job information
         if (summary)
         {
            // Only {0} receives an argument, and that argument is inserted as text, so the result
            // still holds a {0} for a later pass: "SELECT COUNT(1) FROM EM_JOB$RUNS {0} STATUS =
            // '-1'".
            compositionSql = MessageFormat.format("SELECT COUNT(1) FROM EM_JOB$RUNS {0}", new Object[] { "{0} STATUS = '-1'" });

         }
         else
         {
            // This query reads EM_JOBS_SUMMARY rather than EM_JOB$RUNS. MessageFormat leaves {1}
            // as it is because no second argument is given, so both the ORDER BY slot and the new
            // {0} remain to be filled.
            compositionSql = MessageFormat.format("SELECT JOB_RUN_ID, JOB_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, REPEATING, STATUS, SCHEDULED_TIME, START_TIME, END_TIME, PROGRESS, COUNT_SCHEDULED, COUNT_RUNNING, COUNT_SUCCESS, COUNT_FAILED, COUNT_EXECS_COMPLETED, COUNT_OTHER, COUNT_EXECS_TOTAL ,TARGETS_COUNT, EM_JOBS_SUMMARY.TARGET_NAME, EM_JOBS_SUMMARY.TARGET_TYPE, EM_JOBS_SUMMARY.TYPE_DISPLAY_NAME, JOB_TYPE_CATEGORY, TIMEZONE_INFO, EM_JOBS_SUMMARY.TIMEZONE_REGION  FROM EM_JOBS_SUMMARY {0} ORDER BY {1}", new Object[] { "{0} STATUS = '-1'" });
         }

      }

      return compositionSql;
   }

   /**
    * Method is used to convert the internal names stored in the database/cookie
    * to the criteria names meaningful in the UI.
    * 
    * @param jobRunInternalCriteria
    * @return
    */
   @Override
   public String convertInternalCriteriaToUiCriteria(String jobRunInternalCriteria)
   {
      int jobRunCode;
      try
      {
         // Codes 0, 1 and 2 map to the earliest, latest and scheduled names. Any other number is
         // returned unchanged, e.g. "7" stays "7", and so is a non-numeric string, whose
         // NumberFormatException is swallowed.
         jobRunCode = Integer.parseInt(jobRunInternalCriteria);
         if (jobRunCode == 0)
         {
            jobRunInternalCriteria = CriteriaType.JOB_RUN_EARLIEST.getString();
         }
         else if (jobRunCode == 1)
         {
            jobRunInternalCriteria = CriteriaType.JOB_RUN_LATEST.getString();
         }
         else if (jobRunCode == 2)
         {
            jobRunInternalCriteria = CriteriaType.JOB_RUN_SCHEDULED.getString();
         }
      }
      catch (NumberFormatException nfe)
      {
      }

      return jobRunInternalCriteria;
   }

}
