/*
 * Builds a composite diagnostic dump of job-system tables, one job's definition and one
 * execution's runtime data, each as a RepositoryTableDump of SQL SELECT statements. addDumps fills
 * in a missing job or execution id with a subquery, then appends whichever system, job and
 * execution dumps apply. The constructors that take ids call it at once; the no-argument
 * constructor leaves it to executeDump, which reads the executionId argument. The static helpers
 * build an instance, append OMS, repository-info and object-content dumps, and return the
 * composite's list. Ids go through EMDiagUtil.validateRAW and are then joined into the query text,
 * so the queries hold literal ids, not bind parameters.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.util.List;

import oracle.dfw.common.ArgumentType;
import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.sysman.core.common.emdiag.dump.DumpMsg;
import oracle.sysman.emSDK.diag.dump.EMDiagCompositeDump;
import oracle.sysman.emSDK.diag.dump.EMDiagUtil;
import oracle.sysman.emSDK.diag.dump.ObjectContentDump;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Composite dump of job system, job and job execution data held in the
 * repository.
 */

public class JobDump extends EMDiagCompositeDump
{
  private Logger m_dumpLogger = Logger.getLogger(JobDump.class);
  /**
   * Name of the dump argument that carries an execution id; the no-argument constructor defines it
   * and executeDump reads it.
   */
  private static final String s_EXEC_GUID_ARG = "executionId";


  /**
   * Adds no table dumps yet; they are added in executeDump once the argument value is known.
   */
  public JobDump()
  {
    super();
    defineArgument(s_EXEC_GUID_ARG, ArgumentType.STRING, true,
                   getMessage("JOB_EXEC_DUMP_GUID"));
  }

  /**
   * Job id only, so findExec makes addDumps add system info, job info and the job's most recent
   * execution by start_time.
   */
  public JobDump(String jobId)
  {
    this(jobId, null, true, true);
  }

  /**
   * Same as the one-argument form, but lets the caller leave out the job-system tables.
   */
  public JobDump(String jobId, boolean addSystem)
  {
    this(jobId, null, addSystem, true);
  }

  /**
   * Either id may be null; addDumps derives the job id from the execution summary table when only
   * execId is given.
   */
  public JobDump(String jobId, String execId)
  {
    this(jobId, execId, true, true);
  }

  /**
   * Adds the dumps at once, so the instance is complete once built; with both ids null and
   * addSystem true it holds only the job-system dump.
   */
  public JobDump(String jobId, String execId, boolean addSystem,
                 boolean findExec)
  {
    super();
    addDumps(jobId, execId, addSystem, findExec);
  }

  /**
   * With both ids given, both are used as they are; each call appends dumps, so calling it twice
   * on one instance repeats them.
   */
  public void addDumps(String jobId, String execId, boolean addSystem,
                       boolean findExec)
  {
    // The validated ids are placed directly into the query text

    jobId  = EMDiagUtil.validateRAW(jobId);
    // The values returned by validateRAW decide below whether an id counts as present, that is,
    // non-null.
    execId = EMDiagUtil.validateRAW(execId);

    if (jobId == null && execId != null)
    {
      // The job id becomes a scalar subquery, so every job query below embeds it in parentheses,
      // as in "job_id = (SELECT job_id ... )".
      jobId = "(SELECT job_id FROM MGMT_JOB_EXEC_SUMMARY WHERE execution_id = "
              + execId + ")";
    }
    else if (findExec && jobId != null && execId == null)
    {
      // The nested select sorts this job's executions by start_time, newest first, and ROWNUM = 1
      // keeps only the latest run.
      execId = "(SELECT * FROM (SELECT execution_id FROM MGMT_JOB_EXEC_SUMMARY WHERE job_id = "
               + jobId + "ORDER BY start_time DESC)WHERE ROWNUM = 1)";
    }

    // Dumps are added in the order system, job, execution, and each is added only when its flag or
    // id is set.
    if (addSystem)
    {
      addJobSystemInfo();
    }
    if (jobId != null)
    {
      addJobInfo(jobId);
    }
    if (execId != null)
    {
      addExecInfo(execId);
    }
  }

  public String getOwner() {
    return "emoms";
  }

  public String getName() {
    return "JobDump";
  }
  public String getDumpDescriptionNlsId() {
    return "JOB_DUMP_DESC";
  }

  public String getResourceBundleName()
  {
    return DumpMsg.class.getName();
  }

  /**
   * Acquire content to dump
   */
  public static List<DiagnosticDump> dumpExecution(String jobId, String execId)
  {
    // Job and execution dumps come first, then the OMS and repository-info dumps added after them.
    JobDump jobDump = new JobDump(jobId, execId);
    jobDump.add(new OMSDump());
    jobDump.add(new RepositoryInfoDump());
    return jobDump.getList();
  }

  public static List<DiagnosticDump> dumpDispatcher(Object... dumps)
  {
    // Both ids are null, so the only job content is the job-system dump, followed by OMS info,
    // repository info and the given objects.
    JobDump jobDump = new JobDump(null, null);
    jobDump.add(new OMSDump());
    jobDump.add(new RepositoryInfoDump());
    jobDump.add(new ObjectContentDump(dumps));
    return jobDump.getList();
  }

  @Override
  public DumpResult executeDump(DumpContext context)
  throws DumpExecutionException
  {
    // Without the argument, the composite runs with whatever dumps the constructor added, which is
    // none for the no-argument constructor.
    String execId      = context.getArguments().getString(s_EXEC_GUID_ARG);
    if (null != execId)
    {
      // With only an execution id, the job id comes from a subquery and findExec has no effect;
      // each run with the argument appends another set of dumps.
      addDumps(null, execId, true, true);
    }
    return super.executeDump(context);
  }

  private void addJobSystemInfo()
  {
    // None of these five queries takes an id: scheduler jobs named EM_JOBS_%, cycles, the status
    // queue, bookkeeping and purge policies.
    String schedJob = "SELECT * FROM USER_SCHEDULER_JOBS \n"
                      + "WHERE UPPER(job_name) like 'EM_JOBS_%' \n"
                      + "ORDER BY job_name";
    String cycle    = "SELECT * FROM MGMT_JOB_CYCLE \n"
                      + "ORDER BY cycle_name";
    String statQ    = "SELECT * FROM MGMT_JOB_EMD_STATUS_QUEUE \n"
                      + "ORDER BY occur_time, ping_status";
    String bkQ      = "SELECT * FROM EM_JOB_BOOKKEEPING \n"
                      + "ORDER BY occur_time, book_status";
    // The (+) outer joins keep policies that have no criteria, targets or values.
    String purge    = "SELECT * FROM MGMT_JOB_PURGE_POLICIES pp, \n"
                      + "            MGMT_JOB_PURGE_CRITERIA pc, \n"
                      + "            MGMT_JOB_PURGE_TARGETS  pt, \n"
                      + "            MGMT_JOB_PURGE_VALUES   pv  \n"
                      + "WHERE pp.policy_name = pc.policy_name (+) \n"
                      + "  AND pp.policy_name = pt.policy_name (+) \n"
                      + "  AND pp.policy_name = pv.policy_name (+) \n"
                      + "ORDER BY pp.policy_name";

    add(new RepositoryTableDump(null, schedJob, cycle, statQ, bkQ, purge));
  }

  private void addJobInfo(String jobId)
  {
    String jobInfo  = "SELECT * FROM MGMT_JOB \n"
                      + "WHERE job_id = " + jobId;
    // The schedule is reached through the schedule_id on the job's own row.
    String jobSched = "SELECT * FROM MGMT_JOB_SCHEDULE \n"
                      + "WHERE schedule_id = ( \n"
                      + "       SELECT schedule_id FROM MGMT_JOB \n"
                      + "        WHERE job_id = " + jobId + ")";
    String caInfo     = "SELECT * FROM MGMT_CORRECTIVE_ACTION \n"
                      + "WHERE  job_id = " + jobId;
    String jobTgts  = "SELECT * FROM MGMT_JOB_TARGET jt, \n"
                      + "            MGMT_TARGETS     t \n"
                      + "WHERE jt.target_guid = t.target_guid \n"
                      + "  AND job_id         = " + jobId + "\n"
                      + "  AND execution_id   =HEXTORAW('0000000000000000')\n"
                      + "ORDER BY target_list_index, target_index";
    String jobFTgts = "SELECT * FROM MGMT_JOB_FLAT_TARGETS jft, \n"
                      + "            MGMT_TARGETS            t \n"
                      + "WHERE jft.target_guid = t.target_guid \n"
                      + "  AND job_id          =" + jobId + "\n"
                      + "ORDER BY target_list_index";
    String notifySt = "SELECT * FROM MGMT_JOB_NOTIFY_STATES \n"
                      + "WHERE job_id          =" + jobId + "\n"
                      + "ORDER BY notify_state";
    // Credential metadata links the job to the maximum version of its job type and matches step
    // credentials to usages by usage_ref.
    String crdMetaQ = "SELECT  usage, step_name, cred_name step_cred_name, auth_target_type, \n"
                      + "      credential_types, default_cred_set, required, \n"
                      +
                      "      target_names_param, target_types_param, credset_target_type, \n"
                      + "      label_nlsid, label_default, desc_nlsid, desc_default \n"
                      +
                      "FROM  EM_JOB_TYPE_CREDS_INFO ci, \n"
                      + "      MGMT_JOB_TYPE_MAX_VERSIONS mx, \n"
                      + "      MGMT_JOB j, EM_JOB_TYPE_STEP_CREDS s \n"
                      + "WHERE j.job_id       = " + jobId + "\n"
                      + "  AND mx.job_type    = j.job_type \n"
                      + "  AND ci.job_type_id = mx.job_type_id \n"
                      + "  AND s.job_type_id  = mx.job_type_id \n"
                      + "  AND s.usage_ref    = ci.usage \n"
                      + "ORDER BY usage";
    // CONNECT BY walks down from this job through parent_job_id links, so nested child jobs are
    // included and job_name shows a path such as "/parent/child".
    String crdsQ1   = "SELECT    j.job_name, j.job_type, j.job_id, j.nested, \n"
                      + "        nc.cred_name, nc.cred_owner, c.usage usage, \n"
                      + "        c.target_name, c.target_type, nc.cred_guid \n"
                      + "FROM    EM_JOB_CREDENTIALS c, EM_NC_CREDS nc, \n"
                      + "        (SELECT SYS_CONNECT_BY_PATH(job_name, '/') job_name, job_type, job_id, nested \n"
                      +
                      "         FROM   MGMT_JOB \n"
                      + "         START WITH job_id = " + jobId + "\n"
                      +
                      "         CONNECT BY PRIOR job_id = parent_job_id) j \n"
                      + "WHERE   c.job_id = j.job_id \n"
                      + "  AND   nc.cred_guid = c.credential_ref \n"
                      + "ORDER BY job_name, usage ";
    // Covers every job id recorded in history for any execution of this job, not only the job
    // itself.
    String crdsQ2     = "SELECT * FROM MGMT_JOB_EXEC_CRED_INFO\n"
                      + "WHERE    job_id IN \n"
                      + "       (SELECT h.job_id \n"
                      + "        FROM   MGMT_JOB_HISTORY      h, \n"
                      + "               MGMT_JOB_EXEC_SUMMARY s \n"
                      + "        WHERE  h.execution_id = s.execution_id \n"
                      + "        AND    s.job_id       = " + jobId + "\n"
                      + "       )\n ORDER BY 1, 2, 3";

    // Lists every execution of the job, ordered by scheduled time and target list position.
    String allExecs   = "SELECT * FROM MGMT_JOB_EXEC_SUMMARY \n"
                        + "WHERE job_id = " + jobId + "\n"
                        + "ORDER BY scheduled_time, target_list_index";

    add(new RepositoryTableDump(null, jobInfo, jobSched, caInfo, jobTgts,
                                jobFTgts, notifySt,
                                crdMetaQ, crdsQ1, crdsQ2, allExecs));
  }

  /**
   * Every query here filters by execId except the event bucket, event target and event group
   * queries, which dump their whole tables.
   */
  private void addExecInfo(String execId)
  {
    String exec     = "SELECT * FROM MGMT_JOB_EXEC_SUMMARY \n"
                      + "WHERE execution_id = " + execId;
    String execQ    = "SELECT * FROM MGMT_JOB_QUEUES \n"
                      + "WHERE queue_id     = (\n"
                      + "       SELECT queue_id FROM MGMT_JOB_EXEC_SUMMARY\n"
                      + "        WHERE execution_id = " + execId + ")";
    String execTgts = "SELECT * FROM MGMT_JOB_EXT_TARGETS jet, \n"
                      + "            MGMT_TARGETS           t \n"
                      + "WHERE jet.target_guid = t.target_guid \n"
                      + "  AND execution_id    =" + execId + "\n"
                      + "ORDER BY target_list_index";
    // Parameters are split by the encrypted flag: plain ones with all columns, encrypted ones with
    // only the listed non-value columns, and large values only for plain parameters.
    String varsQ1   = "SELECT * FROM MGMT_JOB_PARAMETER \n"
                      + "WHERE execution_id = " + execId + "\n"
                      + "  AND encrypted    = 0";
    String varsQ2   = "SELECT job_id, execution_id, parameter_name, parameter_type, created_at_submit, is_safe \n"
                        + "FROM MGMT_JOB_PARAMETER \n"
                        + "WHERE execution_id = " + execId + "\n"
                        + "  AND encrypted    <> 0";
    String varsQ3     = "SELECT * FROM MGMT_JOB_LARGE_PARAMS \n"
                        +
                        "WHERE param_id IN (SELECT large_value \n FROM   MGMT_JOB_PARAMETER \n WHERE  execution_id = " +
                        execId + "\n AND    encrypted    = 0)";

    // Joining locks to targets on lock_target gives each lock a target name; rows are ordered by
    // request time.
    String lockAlc    = "SELECT * FROM EM_JOB_EXEC_LOCKS \n" +
                        "       JOIN EM_JOB_UNIQUE_LOCKS USING(alloc_id), \n"+
                        "            (select target_name, target_type, target_guid FROM MGMT_TARGETS)\n"+
                        "WHERE execution_id = " + execId + "\n"+
                        " AND  lock_target  = target_guid \n"+
                        " ORDER BY lock_request_time, target_name";

    String evtBkt    = "SELECT * FROM EM_JOB_EVENT_BUCKETS \n"+
                       " ORDER BY status_bucket";

    String evtTgt   =  "SELECT * FROM EM_JOB_EVENT_TARGETS \n" +
                       "       JOIN (select target_name, target_type, target_guid FROM MGMT_TARGETS) USING(target_guid) \n" +
                       " ORDER BY target_name";

    String evtGrp   =  "SELECT * FROM EM_JOB_EVENT_GROUPS, \n"+
                       "            (select target_name, target_type, target_guid FROM MGMT_TARGETS) \n"+
                       "WHERE group_guid = target_guid\n"+
                       " ORDER BY target_name";

    // Event attributes, instances and instance attributes below are reached through this
    // execution's subscriptions.
    String evtSub   =  "SELECT * FROM MGMT_JOB_EXEC_EVENT_SUBS \n"+
                       "WHERE execution_id = " + execId + "\n"+
                       " ORDER BY suspend_time";

    String evtAttr   =  "SELECT * FROM MGMT_JOB_EXEC_EVENT_SUB_ATTRS \n"+
                        "WHERE subscription_id IN (SELECT subscription_id \n"+
                        "            FROM MGMT_JOB_EXEC_EVENT_SUBS \n"+
                        "            WHERE execution_id = " + execId + ")\n"+
                        " ORDER BY subscription_id, attrib_name";

    String evtInst   =  "SELECT * FROM MGMT_JOB_EXEC_EVENT_INST \n"+
                        "WHERE subscription_id IN (SELECT subscription_id \n"+
                        "            FROM MGMT_JOB_EXEC_EVENT_SUBS \n"+
                        "            WHERE execution_id = " + execId + ")\n"+
                        " ORDER BY subscription_id";

    String evtIAttr   = "SELECT * FROM MGMT_JOB_EXEC_EVENT_INST_ATTRS \n"+
                        "WHERE subscription_id IN (SELECT subscription_id \n"+
                        "            FROM MGMT_JOB_EXEC_EVENT_SUBS \n"+
                        "            WHERE execution_id = " + execId + ")\n"+
                        " ORDER BY subscription_id, attrib_name";

    String stateCh    = "SELECT * FROM MGMT_JOB_STATE_CHANGES \n"+
                        "WHERE execution_id = " + execId + "\n"+
                        " ORDER BY occurred";

    // Both step trees start at root steps with parent_step_id = -1 and descend through step_id
    // links, one walk over MGMT_JOB_EXECUTION and one over MGMT_JOB_HISTORY.
    String stepsQ1 = "SELECT * FROM MGMT_JOB_EXECUTION \n"+
                     " START WITH parent_step_id = -1 \n"+
                     "       AND  execution_id   = " + execId + "\n"+
                     " CONNECT BY parent_step_id = PRIOR step_id";

    String stepsQ2 = "SELECT * FROM MGMT_JOB_HISTORY \n"+
                     " START WITH parent_step_id = -1 \n"+
                     "       AND  execution_id   = " + execId + "\n"+
                     " CONNECT BY parent_step_id = PRIOR step_id";

    // Step targets, command logs, incidents and remote files are all keyed by step ids taken from
    // this execution's history rows.
    String stepTgt   =  "SELECT * FROM MGMT_JOB_STEP_TARGETS \n"+
                        "WHERE step_id \n"+
                        "      IN (SELECT step_id FROM MGMT_JOB_HISTORY \n"+
                        "          WHERE execution_id = " + execId + ")\n"+
                        " ORDER BY step_id, target_guid";

    // Output and error text come from the same table, matched by the history rows' output_id and
    // error_id in turn.
    String outputQ  = "SELECT * FROM MGMT_JOB_OUTPUT \n"+
                      "WHERE output_id \n"+
                      "      IN (SELECT output_id FROM MGMT_JOB_HISTORY \n"+
                      "          WHERE  execution_id = " + execId + " )";

    String errorQ  = "SELECT * FROM MGMT_JOB_OUTPUT \n"+
                      "WHERE output_id \n"+
                      "      IN (SELECT error_id FROM MGMT_JOB_HISTORY \n"+
                      "          WHERE  execution_id = " + execId + " )";

    String cmdblkQ   =  "SELECT * FROM MGMT_JOB_STEP_COMMAND_LOG \n"+
                        "WHERE step_id \n"+
                        "      IN (SELECT step_id FROM MGMT_JOB_HISTORY \n"+
                        "          WHERE execution_id = " + execId + ")";

    String incidntQ   = "SELECT * FROM  EM_JOB_STEP_INCIDENT \n"+
                        "WHERE step_id \n"+
                        "      IN (SELECT step_id FROM MGMT_JOB_HISTORY \n"+
                        "          WHERE execution_id = " + execId + ")";

    String rmtfileQ = "SELECT * FROM EM_JOB_STEP_REMOTE_FILE  \n"+
                      "WHERE step_id \n"+
                      "      IN (SELECT step_id FROM MGMT_JOB_HISTORY \n"+
                      "          WHERE execution_id = " + execId + ")";

    // Trace rows are matched by obj_guid equal to the execution id.
    String logging  =  "SELECT * FROM EMDW_TRACE_DATA \n"+
                       "WHERE    obj_guid = " + execId +"\n"+
                       "ORDER BY log_timestamp, log_level, log_visibility";


    // All twenty-four execution queries go into one table dump, in the order listed.
    add(new RepositoryTableDump(null, exec, execQ, execTgts, varsQ1, varsQ2, varsQ3,
                    lockAlc, evtBkt, evtTgt, evtGrp, evtSub, evtAttr, evtInst, evtIAttr, stateCh,
                    stepsQ1, stepsQ2, stepTgt, outputQ, errorQ, cmdblkQ, incidntQ, rmtfileQ, logging));

  }
}
