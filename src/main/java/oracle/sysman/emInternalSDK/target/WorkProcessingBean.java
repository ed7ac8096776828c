/*
 * Runs one command, either SQL or a host command, against many targets in one of two ways: as a
 * single job handed to the job system, or as one work item per target picked up by a pool of
 * worker threads. In job mode, run (or submitJob) builds the target array and attaches
 * credentials. It then builds the job parameters and submits under a generated name. Large scripts
 * go into CLOB parameters and everything is committed together. From the CLI, run then polls the
 * job history and prints each target's result until none is still running or a time limit passes;
 * in the GUI, checkJobStatus is called from outside with its own connection to refresh the shared
 * MultiTargetBean table. In direct mode, a constructor starts the workers on the shared workqueue,
 * and run fills that queue and then raises the done flag; success, failure and remaining counts
 * live in synchronized counters that are mirrored into the MultiTargetBean outside CLI mode.
 */
package oracle.sysman.emInternalSDK.target;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.target.MultiTargetBean;
import oracle.sysman.eml.target.MultiTargetCommandUtil;
import oracle.sysman.eml.target.MultiTargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Runs as its own thread. The caller picks the constructor for its mode (re-attach to a submitted
 * job, CLI, or GUI) and sets the connection, lock, credentials and streams that mode reads. Only
 * then does it start the thread.
 */
public class WorkProcessingBean extends Thread {

	// These functions find and remove any credentials passed in SQL statement
	private boolean hasIdBy(String sql) {
		// Returns true when "identified by" followed by any non-blank token appears anywhere in
		// the text, in any letter case. For example, "create user u IDENTIFIED  BY abc" matches.
		return IDBY_REGEX.matcher(sql).find();
	}

	/**
	 * Copies sql into sb with each IDENTIFIED BY clause replaced by a string concatenation around
	 * the :sql_passwd bind. It returns the captured token with at most one double quote stripped
	 * from each end. Example: alter user u identified by "abc" account unlock gives sb = alter
	 * user u IDENTIFIED BY ' || :sql_passwd || ' account unlock and returns abc.
	 */
	private String replaceIdByPasswd(String sql, StringBuffer sb) {
		Matcher m = IDBY_REGEX.matcher(sql);

		int c = 0;
		String passwd = null;
		while (m.find()) {
			// The replacement text holds no $ or backslash, so appendReplacement copies it
			// literally along with the text before the match.
			m.appendReplacement(sb, "IDENTIFIED BY ' || :sql_passwd || ' ");
			passwd = m.group(1).replaceAll("^\"|\"$", "");
			c++;
		}
		m.appendTail(sb);
		// The check runs after the whole statement has been rewritten into sb. A second clause in
		// one statement aborts the submission through the caller's catch block.
		if (c > 1) {
			throw new RuntimeException(
					"SQLScriptSec job type  only supports one 'IDENTIFIED BY' section");
		}
		return passwd;
	}

	/**
	 * Rewrites the script so that no statement holds a literal password, and returns the given
	 * parameters followed by a "passwd" and a "sqlcmd" entry. Statements with IDENTIFIED BY become
	 * anonymous blocks that run the rewritten text with EXECUTE IMMEDIATE. Other non-empty
	 * statements are kept with a closing ';'.
	 */
	private Parameter[] hideIdByPasswd(String sqlcmd, Parameter[] params) {
		List<Parameter> params2 = new ArrayList<Parameter>();
		for (int i = 0; i < params.length; i++) {
			params2.add(params[i]);
		}
		String passwd = "none";
		String sqlcmd2 = "";
		// Newlines and all Unicode control characters, including tabs and carriage returns, are
		// removed before splitting on ';'. Each resulting statement is therefore a single line.
		String cmds[] = sqlcmd.replace("\n", "").replaceAll("\\p{C}", "")
				.split(";");
		for (int i = 0; i < cmds.length; i++) {
			String cmd = cmds[i].trim();
			if (hasIdBy(cmd)) {
				StringBuffer sb = new StringBuffer();
				passwd = replaceIdByPasswd(cmd, sb);
				// Example: "create user u identified by abc; select 1 from dual" becomes BEGIN /
				// EXECUTE IMMEDIATE 'create user u IDENTIFIED BY ' || :sql_passwd || ' '; / END; /
				// "/" followed by "select 1 from dual;". If several statements carry a password,
				// passwd keeps the last one found.
				sqlcmd2 += "BEGIN\n\tEXECUTE IMMEDIATE '" + sb + "';\nEND;\n/\n";
			} else {
				if (cmd.length() > 0)
					sqlcmd2 += cmd + ";\n";
			}
		}
		// With no matching statement, passwd stays "none". The result always has exactly two more
		// entries than params.
		params2.add(new Parameter("passwd", passwd));
		params2.add(new Parameter("sqlcmd", sqlcmd2));
		Parameter[] returnArray = new Parameter[params2.size()];
		params2.toArray(returnArray);
		return returnArray;
	}

	/**
	 * The job type used for plain SQL submissions. It is per instance and can be replaced through
	 * setSQLJobType before the thread starts.
	 */
	private String RUN_SQL_JOB_TYPE = "SQLScript";

	public void setSQLJobType(String pJobType) {
		RUN_SQL_JOB_TYPE = pJobType;
	}

	/**
	 * When the secured type is chosen, jobType is assigned this very field. That is why the
	 * reference comparisons in submitJob, run and setRunSqlParams match it.
	 */
	private final String RUN_SQLSEC_JOB_TYPE = "SQLScriptSec";

	// Pattern used to determine if job submission contains an embedded password
	Pattern IDBY_REGEX = Pattern.compile(
			"identified[\\s]+by[\\s]+([^\\s]+)", Pattern.CASE_INSENSITIVE);

	/**
	 * The job type passed to runJob for every host-command submission.
	 */
	public final String RUN_OS_CMD_JOB_TYPE = "OSCommand";
	/**
	 * m_jobName and m_jobID are filled only after a successful GUI submission, from the generated
	 * name and the returned job id.
	 */
	public String m_jobName = null;
	public String m_jobID = null;

	/**
	 * Static, so every instance shares it. Each direct-mode constructor resets it, and the CLI run
	 * loop joins this many entries of wktharray.
	 */
	public static int MAX_WORKER_THREADS = 5;
	/**
	 * Incremented by the re-attach constructor so each recreated thread gets a distinct name.
	 */
	public static int RECREATED_WPB_THREAD_NUM = 0;
	public static final String SEPARATOR = "*******************************************************************************";

	/**
	 * Used by the CLI poll loop, with job name and owner as binds. The inner joins keep only
	 * executions that have a step of type 1. Columns are read by position: 1 internal status, 3
	 * and 4 target name and type, 5 output CLOB, 6 and 7 start and end, 8 scheduled time, 9 host,
	 * 10 time zone region, 11 step status code.
	 */
	public static String jobOutputSql = "SELECT s.STATUS_INTERNAL, s.EXECUTION_ID, s.TARGET_NAME, "
			+ "s.TARGET_TYPE, s.OUTPUT, s.START_TIME, s.END_TIME, h.scheduled_time, t.host_name, h.timezone_region, s.STATUS_CODE FROM "
			+ "MGMT$JOB_STEP_HISTORY s, MGMT_TARGETS t, MGMT$JOB_EXECUTION_HISTORY h where s.JOB_NAME=? AND s.JOB_OWNER=? "
			+ "AND s.TARGET_GUID=t.target_guid AND s.EXECUTION_ID=h.EXECUTION_ID  AND s.STEP_TYPE=1";
	/**
	 * Used by checkJobStatus. The (+) outer joins start from the execution history, so an
	 * execution with no type-1 step still returns a row. NVL then fills its status and times from
	 * the execution. Columns 12 and 13 add the execution's status text and internal status.
	 */
	public static String jobOutputSql2 = "SELECT NVL(s.STATUS_INTERNAL, h.status_internal), s.EXECUTION_ID, h.TARGET_NAME, h.TARGET_TYPE,  "
			+ "s.OUTPUT, NVL(s.START_TIME,h.START_TIME), NVL(s.END_TIME,h.END_TIME), h.scheduled_time, t.host_name, "
			+ "h.timezone_region, s.STATUS_CODE, h.status, h.status_internal FROM "
			+ "MGMT$JOB_STEP_HISTORY s, MGMT_TARGETS t, MGMT$JOB_EXECUTION_HISTORY h  "
			+ "where h.JOB_NAME=? AND h.JOB_OWNER=? AND h.TARGET_GUID=t.target_guid  "
			+ "AND h.EXECUTION_ID=s.EXECUTION_ID (+)  AND s.STEP_TYPE (+) =1 ";

	/**
	 * Returns executions whose summary status is not 5, 1 or 2. Those are the codes the status
	 * loops treat as succeeded or still running. checkJobStatus reports every row found here as
	 * failed.
	 */
	public static String jobsStuckSql = "SELECT t.target_name, "
			+ "t.target_type,  e.start_time, e.end_time, e.scheduled_time, t.host_name "
			+ "FROM MGMT_JOB j, MGMT_JOB_TARGET jt,  "
			+ "MGMT_JOB_EXEC_SUMMARY e, MGMT_TARGETS t "
			+ "WHERE j.job_name=?  AND j.job_owner=?  AND j.job_id=e.job_id  AND e.status "
			+ "NOT IN (5, 1, 2)  AND e.job_id=jt.job_id  AND e.execution_id=jt.execution_id "
			+ " AND jt.target_guid=t.target_guid";

	/**
	 * Binds are job name, target name and target type. The outer join on the output table lets a
	 * step with no stored output come back with a null CLOB.
	 */
	public static String singleCLOBOutputSql = "SELECT o.output FROM MGMT_JOB j, MGMT_JOB_TARGET jt,  "
			+ "MGMT_JOB_EXEC_SUMMARY e, MGMT_TARGETS t,  "
			+ "MGMT_JOB_HISTORY h, MGMT_JOB_OUTPUT o WHERE j.job_name=?  AND "
			+ "t.target_name=?  AND t.target_type=?  AND j.job_id=e.job_id  "
			+ "AND e.job_id=jt.job_id  AND e.execution_id=jt.execution_id  "
			+ " AND jt.target_guid=t.target_guid  AND h.execution_id=jt.execution_id "
			+ " AND h.step_type=1  AND h.output_id=o.output_id (+)";

	/**
	 * Parameter names for host credentials, normal database credentials and privileged database
	 * credentials.
	 */
	public static final String DB_HOST_CREDS_USER = "HostUsername";
	public static final String DB_HOST_CREDS_PASS = "HostPassword";
	public static final String DB_CREDS_NORMAL_ROLE = "role";

	public static final String DB_CREDS_PRIV_USER = "sysDBAUserName";
	public static final String DB_CREDS_PRIV_PASS = "sysDBAPassword";
	public static final String DB_CREDS_PRIV_ROLE = "sysDBARole";

	/**
	 * Set through setOracleConnection before run. It is used for submission, for the CLOB writes
	 * and for CLI polling, and run closes it at the end of job mode.
	 */
	private OracleConnection conn = null;
	/**
	 * Chooses between one job-system submission and direct per-target work on worker threads.
	 */
	private boolean useJobSystem = false;
	/**
	 * True when re-attaching to an earlier job. Queries then bind previouslySubmittedJobName
	 * instead of jobName, run skips submission, and the counters consult the bean's preset number.
	 */
	private boolean jobSubmitted = false;
	private String previouslySubmittedJobName = "";

	/**
	 * Filled by the re-attach constructor; run shows at most its first five entries as executing.
	 */
	private ArrayList m_currexeclist;

	private boolean useprefcredsinCLI = false;
	private String credsetnamefromCLI;
	private PrintStream outputstream;
	private PrintStream errorstream;

	/**
	 * The re-attach constructor presets this to true so run goes straight to status handling.
	 */
	boolean submittedJobSuccessfully = false;
	boolean exceptionOccured = false;

	String exceptionMessage = "";
	private String jobName = "";
	private String loggedinUser = "";
	// set to true when all records have been taken off the
	// worklist
	private boolean doneprocessing = false;
	private MultiTargetBean mtb = null;
	private boolean fromCLI = false;
	/**
	 * CLI ObjWrapper items. The first item's executeType, cmd and osscript describe the whole job,
	 * so the list must not be empty in CLI job mode.
	 */
	private Vector targetsList;
	/**
	 * CLI list searched by target name and type in the poll loop to find and mark processed
	 * targets. It can be a different list from targetsList.
	 */
	private Vector realTargetsList;
	private PrintStream output;

	/**
	 * These counters are only read and written inside synchronized methods of this object.
	 */
	private int m_numSucceeded = 0;
	private int m_numFailed = 0;
	private int m_numRemaining = 0;

	/**
	 * Filled only by the CLI direct-mode constructor. The GUI constructor starts its workers
	 * without keeping them, so nothing joins them.
	 */
	private WorkerThread[] wktharray;
	/**
	 * succeededlist and failedlist collect CLI results as "name:type" strings.
	 */
	public Vector succeededlist = new Vector();
	public Vector failedlist = new Vector();

	// Array list to hold the Work items
	ArrayList workqueue = new ArrayList();

	private static final Category logger = Category
			.getInstance("multitarget.wpbthread");

	/**
	 * Monitor the GUI controller waits on. A GUI job-mode run synchronizes on it, so it must be
	 * set before start.
	 */
	private Object lock;
	private EMCredsSegmentBean m_credsSegmentBean = null;
	private EMCredsSegmentBean m_credsSegmentBean2 = null;
	/**
	 * Created lazily by addCredentialData and attached to every job in runJob. It stays null when
	 * no credential was added.
	 */
	private CredentialData m_credentialsMap = null;

	/**
	 * Returns 1, 2, 3 and so on across all instances. The value seeds the Random whose number goes
	 * into a job name, next to System.nanoTime.
	 */
	private static int getNextint() {
		return r_counter.incrementAndGet();
	}

	// seeds the random part of job names, used in addition to
	// the timestamp for uniqueness
	private static AtomicInteger r_counter = new AtomicInteger(0);

	// A step counts as failed when its exit status is not 0 or, for SQL,
	// when its output contains an ORA- or SP2- error
	private boolean evaluateJobStatus(int exe_status, Clob clob, String cmd_type) {
		// Any exception, including a failure reading the CLOB or a null cmd_type reached for a
		// zero exit code, counts as failed. Example: exit code 0 with SQL output containing
		// "ORA-00942" gives false. Exit code 0 for executeCMD gives true without reading the
		// output.
		boolean executionStatus = true;
		try {
			if (exe_status != 0) {
				executionStatus = false;
			}
			if (executionStatus && cmd_type.equals("executeSQL")
					&& clob != null) {
				String exeresults = getCLOBResults(clob.getCharacterStream());
				if (exeresults.contains("ORA-") || exeresults.contains("SP2-")) {
					executionStatus = false;
				}
			}
			return executionStatus;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Must be set before a CLI job-mode run, because the poll loop iterates this list.
	 */
	public void setRealTargetsList(Vector targetsList) {
		realTargetsList = targetsList;
	}

	/**
	 * Each call adds one (target, usage, reference) entry to the shared map that runJob attaches
	 * to the job.
	 */
	public void addCredentialData(Target t, String usage,
			EMCredentialReference pRef) {
		if (m_credentialsMap == null)
			m_credentialsMap = new CredentialData();
		m_credentialsMap.addCredential(t, usage, pRef);
	}

	public MultiTargetBean getMultiTargetBean() {
		return mtb;
	}

	public void setLockObject(Object lock) {
		this.lock = lock;
	}

	public boolean isJobsubmittedSuccessfully() {
		return submittedJobSuccessfully;
	}

	public boolean hasExceptionOccured() {
		return exceptionOccured;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public synchronized int getNumSucceeded() {
		return m_numSucceeded;
	}

	public synchronized void setNumSucceeded(int value) {
		m_numSucceeded = value;
	}

	/**
	 * In GUI mode for a new job, each success bumps the local counts and pushes succeeded and
	 * remaining into the bean. When re-attaching, a success is counted only locally while the
	 * bean's preset number is above zero, and that number then drops by one. Example: with preset
	 * 2, the first two successes leave the bean's counts untouched and the third updates them.
	 * From the CLI, only the local counts change.
	 */
	public synchronized void incrementNumSucceeded() {
		if (!fromCLI) {

			// normal job case
			if (!jobSubmitted) {
				m_numSucceeded++;
				m_numRemaining--;
				getMultiTargetBean().setNumSucceeded(m_numSucceeded);
				getMultiTargetBean().setNumRemaining(m_numRemaining);
			} else {
				// we are querying a previously submitted job
				if (getMultiTargetBean().getPresetNum() == 0) {
					m_numSucceeded++;
					m_numRemaining--;
					getMultiTargetBean().setNumSucceeded(m_numSucceeded);
					getMultiTargetBean().setNumRemaining(m_numRemaining);
				} else {
					m_numSucceeded++;
				}
				if (getMultiTargetBean().getPresetNum() > 0) {
					getMultiTargetBean().decrementPresetNum();
				}
			}
		} else {
			m_numSucceeded++;
			m_numRemaining--;
		}
	}

	/**
	 * Mirrors incrementNumSucceeded for failures, including the preset-number handling when
	 * re-attaching to a job.
	 */
	public synchronized void incrementNumFailed() {
		if (!fromCLI) {
			if (!jobSubmitted) {
				m_numFailed++;
				m_numRemaining--;
				getMultiTargetBean().setNumFailed(m_numFailed);
				getMultiTargetBean().setNumRemaining(m_numRemaining);
			} else {
				// we are querying a previously submitted job
				if (getMultiTargetBean().getPresetNum() == 0) {
					m_numFailed++;
					m_numRemaining--;
					getMultiTargetBean().setNumFailed(m_numFailed);
					getMultiTargetBean().setNumRemaining(m_numRemaining);
				} else {
					m_numFailed++;
				}
				if (getMultiTargetBean().getPresetNum() > 0) {
					getMultiTargetBean().decrementPresetNum();
				}
			}
		} else {
			m_numFailed++;
			m_numRemaining--;
		}
	}

	public synchronized int getNumFailed() {
		return m_numFailed;
	}

	public synchronized void setNumFailed(int value) {
		m_numFailed = value;
	}

	public synchronized int getNumRemaining() {
		return m_numRemaining;
	}

	public synchronized void setNumRemaining(int value) {
		m_numRemaining = value;
	}

	/**
	 * Constructor used to query a previously submitted job
	 */
	public WorkProcessingBean(MultiTargetBean mtb, String jobName,
			boolean jobSubmitted, ArrayList currexeclist, String loggedinUser) {
		// Re-attach mode: no worker threads and no submission. Counts start at zero, remaining is
		// copied from the bean, and submittedJobSuccessfully is true so run only gathers status.
		this.mtb = mtb;
		this.jobSubmitted = jobSubmitted;
		previouslySubmittedJobName = jobName;
		this.submittedJobSuccessfully = true;
		this.loggedinUser = loggedinUser;
		useJobSystem = true;
		m_currexeclist = currexeclist;

		setNumSucceeded(0);
		setNumRemaining(mtb.getNumRemaining());
		setNumFailed(0);
		RECREATED_WPB_THREAD_NUM++;
		this.setName("Recreated WPB Thread-" + RECREATED_WPB_THREAD_NUM);
	}

	/** Constructor called from CLI when signalled to start processing */
	public WorkProcessingBean(Vector targets, boolean useJobSystem,
			String loggedinUser) {
		// CLI mode leaves mtb null. initializeFromCLI has to supply it before run, because run and
		// submitJob read the locale, the properties table and the table from it.
		fromCLI = true;
		targetsList = targets;
		this.loggedinUser = loggedinUser;
		this.useJobSystem = useJobSystem;
		// Direct mode sizes the pool to at most five: 3 targets give 3 threads, 12 give 5, and an
		// empty list gives none. Every worker starts at once and waits on the shared queue.
		if (!useJobSystem) {
			// go to host for each target
			// start 5 threads etc
			MAX_WORKER_THREADS = 5;

			// Based on whether targets are less or more than 5
			// set the worker threads

			if (targets != null && targets.size() < 5)
				MAX_WORKER_THREADS = targets.size();
			if (logger.isDebugEnabled())
				logger.debug(Thread.currentThread().getName()
						+ " : MAX_WORKER_THREADS set to "
						+ MAX_WORKER_THREADS);

			// Create the WorkerThreads and put them in the wktharray array
			WorkerThread.threadCount = 0;
			setNumSucceeded(0);
			setNumRemaining(targets.size());
			setNumFailed(0);

			// Workers are kept in wktharray so run can join them. They are daemons, so they alone
			// do not keep the JVM running, and each is told the total target count.
			wktharray = new WorkerThread[MAX_WORKER_THREADS];
			for (int i = 0; i < MAX_WORKER_THREADS; i++) {
				WorkerThread wk = new WorkerThread(workqueue, this);
				wk.setDaemon(true);
				wk.setName("CLI WorkerThread-" + i);
				wk.resetNumFailed();
				wk.resetNumSucceeded();
				wk.setNumRemaining(targets.size());
				wk.start();
				wktharray[i] = wk;
				if (logger.isDebugEnabled())
					logger.debug("Thread: " + Thread.currentThread().getName()
							+ " :Started thread " + wk.getName());
			}
		} else {
			// Job mode only sets the counters; results come from polling the job history.
			setNumSucceeded(0);
			setNumRemaining(targets.size());
			setNumFailed(0);
		}
	}

	/** Constructor called from the GUI app when signalled to start processing */
	public WorkProcessingBean(MultiTargetBean mtb, boolean useJobSystem,
			String loggedinUser) {
		this.mtb = mtb;
		this.loggedinUser = loggedinUser;
		this.useJobSystem = useJobSystem;
		// Same pool sizing as the CLI constructor, using the table's row count as the number of
		// targets.
		if (!useJobSystem) {
			// go to host for each target
			// start 5 threads etc
			MAX_WORKER_THREADS = 5;

			// Based on whether targets are less or more than 5
			// set the worker threads

			if (mtb != null
					&& mtb.getMultiTargetTable().getLength() < 5)
				MAX_WORKER_THREADS = mtb.getMultiTargetTable()
						.getLength();
			if (logger.isDebugEnabled())
				logger.debug("Thread: " + Thread.currentThread().getName()
						+ " : MAX_WORKER_THREADS set to "
						+ MAX_WORKER_THREADS);

			// Create and start the WorkerThreads
			mtb.getMultiTargetTable().print();
			WorkerThread.threadCount = 0;
			// These workers are started but not stored, and only the bean's remaining count is set
			// for this mode.
			for (int i = 0; i < MAX_WORKER_THREADS; i++) {
				WorkerThread wk = new WorkerThread(workqueue, this);
				wk.setDaemon(true);
				wk.resetNumFailed();
				wk.resetNumSucceeded();
				wk.setNumRemaining(mtb.getMultiTargetTable().getLength());
				wk.setName("WorkerThread-" + i);
				wk.start();
				if (logger.isDebugEnabled())
					logger.debug("Thread: " + Thread.currentThread().getName()
							+ " :Started thread " + wk.getName());
			}
			mtb.setNumRemaining(mtb.getMultiTargetTable().getLength());
		} else {
			// Job mode sets both the local counters and the bean's remaining count to the table
			// length.
			setNumSucceeded(0);
			setNumRemaining(mtb.getMultiTargetTable().getLength());
			setNumFailed(0);
			mtb.setNumRemaining(mtb.getMultiTargetTable().getLength());
		}
	}

	/*
	 * Set from DB/Host Credentials page
	 */
	public void setCredSegmentBean(EMCredsSegmentBean pBean) {
		// Host credential bean. setupGUICredentials reads it for every GUI job submission.
		m_credsSegmentBean = pBean;
	}

	public void setCredSegmentBean2(EMCredsSegmentBean pBean) {
		// Database credential bean, read only when the execute app is executeSQL.
		m_credsSegmentBean2 = pBean;
	}

	/**
	 * returns true once all the work items have been put on the worklist
	 */
	public boolean isDoneProcessing() {
		return doneprocessing;
	}

	/**
	 * Used by the CLI to determine whether or not to use the preferred
	 * credentials
	 */
	public void setUsingPreferredCredFromCLI(boolean useprefcreds) {
		useprefcredsinCLI = useprefcreds;
	}

	/**
	 * Sets the PrintStream object used by the CLI to output the results of a
	 * job submission
	 */
	public void setOutputStreamFromCLI(PrintStream out) {
		outputstream = out;
	}

	/**
	 * Sets the PrintStream object used by the CLI to output errors found during
	 * a job submission
	 */
	public void setErrorStreamFromCLI(PrintStream err) {
		errorstream = err;
	}

	/**
	 * Sets the credential set name to use when using credential sets in the CLI
	 */
	public void setCredSetNameFromCLI(String credsetname) {
		credsetnamefromCLI = credsetname;
	}

	/**
	 * Sets the JDBC connection to the database schema used by this instance of
	 * the application
	 */
	public void setOracleConnection(OracleConnection conn) {
		this.conn = conn;
	}

	/**
	 * Sets the HTTP Servlet Request
	 */
	public void setHTTPRequest(HttpServletRequest request) {
		m_request = request;
	}

	private PageInfo m_pageInfo = null;
	/**
	 * HTTP Servlet Request
	 */
	private HttpServletRequest m_request = null;

	/**
	 * Explicitly initialize this object on backend if calling from CLI (no
	 * servlet init)
	 */
	public void initializeFromCLI(PageInfo pageInfo, String executeApp,
			String hostCommandTargetType) {
		// Builds a fresh MultiTargetBean from the page information, replacing any earlier one. For
		// host commands the given target type becomes the bean's selected type, which affects how
		// targets and executing-list keys are built.
		m_pageInfo = pageInfo;
		m_request = pageInfo.getServletRequest();
		mtb = MultiTargetUtil.createMultiTargetBean(pageInfo, executeApp, null,
				null, null);
		if (executeApp.equals("executeCMD")) {
			mtb.setTargetTypeSelectedValue(hostCommandTargetType);
		}
	}

	// Reads the output of one target of a job; closes the connection
	public static String fetchCLOBOnDemand(String targetName,
			String targetType, String jobName, OracleConnection conn) {
		// Each row's CLOB is read line by line with "\n" put back after every line, so text ending
		// in "\r\n" comes back with plain "\n". A null CLOB ends the loop, and with several rows
		// the last text read is returned. Example: "a\r\nb" gives "a\nb\n".
		PreparedStatement statement = null;
		ResultSet result = null;
		Reader reader;
		Clob clob;
		String results = "";

		if (conn == null) {
			if (logger.isDebugEnabled())
				logger.debug(Thread.currentThread().getName()
						+ " Connection is null **");
		}
		try {
			statement = conn.prepareStatement(singleCLOBOutputSql);
			if (logger.isDebugEnabled())
				logger.debug("Fetching CLOB on demand for JOB " + jobName
						+ " and target " + targetName);
			statement.setString(1, jobName);
			statement.setString(2, targetName);
			statement.setString(3, targetType);
			result = statement.executeQuery();
			while (result.next()) {
				clob = result.getClob(1);
				if (clob == null)
					break;

				reader = clob.getCharacterStream();
				BufferedReader bfr = new BufferedReader(reader);
				String tmpStr;
				StringBuffer sb = new StringBuffer();
				try {
					while ((tmpStr = bfr.readLine()) != null) {
						sb.append(tmpStr);
						sb.append("\n");
					}
				} catch (IOException ioe) {
					// A read error is logged, and the text read before it is still stored as the
					// result.
					logger.error("IOException in reading stream from CLOB",
							ioe);
				}
				results = sb.toString();
			}
		} catch (SQLException sqle) {
			logger.error("SQLException in fetching CLOB", sqle);
		} finally {
			JDBCUtil.close(statement, result);
			try {
				conn.close();
			} catch (SQLException sqle) {
				logger.error("SQLException in closing conn in fetchCLOB", sqle);
			}
		}
		return results;
	}

	/**
	 * Rebuilds the stream's text with "\n" after every line: "x\r\ny" becomes "x\ny\n" and an
	 * empty stream gives "". On IOException, the lines read so far are returned. The reader is not
	 * closed here.
	 */
	public String getCLOBResults(Reader reader) {
		BufferedReader bfr = new BufferedReader(reader);
		String tmpStr;
		StringBuffer sb = new StringBuffer();
		try {
			while ((tmpStr = bfr.readLine()) != null) {
				sb.append(tmpStr);
				sb.append("\n");
			}
		} catch (IOException ioe) {
			logger.error("IOException in reading stream from CLOB", ioe);
		}
		return sb.toString();

	}

	/**
	 * Checks the job output table for the current job and updates the UI with
	 * the information
	 * 
	 * @throws SQLException
	 */
	public void checkJobStatus(OracleConnection conn) throws SQLException {
		// Runs two passes over the job's history. The first handles each target with a step or
		// execution row. The second marks every execution in a status other than 5, 1 or 2 as
		// failed. Rows whose table done flag in column 26 is TRUE are skipped in both passes.
		// Errors in the first query are only printed, while SQLExceptions from the second reach
		// the caller.
		boolean executeDateSet = false;
		PreparedStatement statement = null;
		ResultSet result = null;
		Reader reader = null;
		try {
			statement = conn.prepareStatement(jobOutputSql2);
			if (!jobSubmitted)
				statement.setString(1, jobName);
			else
				statement.setString(1, previouslySubmittedJobName);
			statement.setString(2, loggedinUser);

			result = statement.executeQuery();
			while (result.next()) {
				int status = result.getInt(1);
				String targetName = result.getString(3);
				String targetType = result.getString(4);
				String hostName = result.getString(9);
				String region = result.getString(10);
				int exe_status = result.getInt(11);
				String hStatus = result.getString(12);
				int hStatusInternal = result.getInt(13);
				// ResultSet.getInt returns 0 for SQL NULL, so only a negative step status falls
				// back to the execution's internal status.
				if (status < 0)
					status = hStatusInternal;

				// The execute date and region shown in the UI come from the first row only.
				if (!fromCLI && !executeDateSet) {
					mtb.setExecuteDate(result.getTimestamp(8));
					mtb.setExecuteRegion(region);
					executeDateSet = true;
				}

				// -1 means the target has no row in the table; such rows are still processed.
				int rowIndex = mtb.getMultiTargetTable()
						.getRowIndexForTargetInTable(targetName, targetType);
				if (rowIndex != -1
						&& Boolean.TRUE.equals((Boolean) mtb
								.getMultiTargetTable().getDataAt(rowIndex, 26))) {
					continue;
				}

				// Status 5 is handled as success, 1 and 2 as still running, and any other code as
				// failure.
				if (status == 5) {
					// SUCCEEDED
					String results = "";
					// On success the result cell holds the job name, not the output. With the
					// target name and type, the job name is what fetchCLOBOnDemand needs to load
					// the output later.
					if (!jobSubmitted)
						results = jobName;
					else
						results = previouslySubmittedJobName;
					incrementNumSucceeded();

					// For host commands on database or pluggable database targets, executing-list
					// keys are "target:host", matching the keys added at submission. Example: orcl
					// on host h1 gives "orcl:h1".
					String listName = targetName;

					if ("executeCMD".equals(mtb.getExecuteApp())
							&& ("oracle_database".equals(mtb
									.getTargetTypeSelectedValue()) || "oracle_pdb"
									.equals(mtb.getTargetTypeSelectedValue()))) {
						listName += ":" + hostName;
					}

					// The table's success flag comes from the exit code and, for SQL, from
					// scanning the output for ORA- or SP2- errors.
					boolean executionStatus = evaluateJobStatus(exe_status,
							result.getClob(5), mtb.getExecuteApp());

					mtb.removeTargetFromExecutingList(listName);
					mtb.getMultiTargetTable().setDataUsingTargetname(
							targetName, targetType, 8, results, executionStatus);
					mtb.getMultiTargetTable()
							.setDataAt(rowIndex, 25, region);
					mtb.getMultiTargetTable()
							.setStartEndTimeUsingTargetName(
									targetName,
									targetType,
									JobUtil.getOmsDate(result.getTimestamp(6),
											region),
									JobUtil.getOmsDate(result.getTimestamp(7),
											region));

				} else {
					// Running or scheduled targets go back onto the executing list and are not
					// counted.
					if (status == 2 || status == 1) {
						// RUNNING/SCHEDULED
						if (!fromCLI) {

							String listName = targetName;
							if ("executeCMD".equals(mtb.getExecuteApp())
									&& ("oracle_database"
											.equals(mtb
													.getTargetTypeSelectedValue()) || "oracle_pdb"
											.equals(mtb
													.getTargetTypeSelectedValue()))) {
								listName += ":" + hostName;
							}

							mtb.addTargetToExecutingList(listName);

						}
					} else {
						// The failure text is chosen in order: the step output, then the localized
						// name of the execution's internal status when a status text exists, then
						// the localized no-results message.
						incrementNumFailed();
						String results;
						if (result.getClob(5) != null) {
							reader = result.getClob(5).getCharacterStream();
							results = getCLOBResults(reader);
						} else if (hStatus != null && !hStatus.trim().isEmpty()) {
							results = Status.get(hStatusInternal).getString(
									mtb.getLocale());
						} else {
							ResourceBundle rb = ResourceBundle.getBundle(
									MultiTargetMsg.class.getName(),
									mtb.getLocale());
							results = rb.getString("NO_RESULTS_AVAILABLE");
						}

						String listName = targetName;

						if ("executeCMD".equals(mtb.getExecuteApp())
								&& ("oracle_database".equals(mtb
										.getTargetTypeSelectedValue()) || "oracle_pdb"
										.equals(mtb
												.getTargetTypeSelectedValue()))) {
							listName += ":" + hostName;
						}

						mtb.removeTargetFromExecutingList(listName);
						mtb.getMultiTargetTable().setDataUsingTargetname(
								targetName, targetType, 8, results, false);
						mtb.getMultiTargetTable().setDataAt(rowIndex, 25,
								region);

						Timestamp startTime = result.getTimestamp(6);
						Timestamp endTime = result.getTimestamp(7);
						// if start time is not null, but end time is, we wll
						// use start time
						// for end time to make a uniform 0 elapsed time
						if (endTime == null)
							endTime = startTime;
						mtb.getMultiTargetTable()
								.setStartEndTimeUsingTargetName(
										targetName,
										targetType,
										JobUtil.getOmsDate(startTime, region),
										JobUtil.getOmsDate(endTime, region));

					}
				}
			}
		} catch (SQLException sqe) {
			// Errors from the first query are printed and swallowed, so the stuck-execution pass
			// below still runs.
			sqe.printStackTrace();
		} finally {
			JDBCUtil.close(statement, result);
		}
		try {
			// Reuses the same statement and result variables. The finally block closes this second
			// statement even when the loop throws.
			statement = conn.prepareStatement(jobsStuckSql);
			if (!jobSubmitted)
				statement.setString(1, jobName);
			else
				statement.setString(1, previouslySubmittedJobName);
			statement.setString(2, loggedinUser);
			result = statement.executeQuery();
			while (result.next()) {
				String targetName = result.getString(1);
				String targetType = result.getString(2);
				String hostName = result.getString(6);

				if (!fromCLI && !executeDateSet) {
					mtb.setExecuteDate(result.getTimestamp(5));
					executeDateSet = true;
				}
				int rowIndex = mtb.getMultiTargetTable()
						.getRowIndexForTargetInTable(targetName, targetType);
				if (rowIndex != -1
						&& Boolean.TRUE.equals((Boolean) mtb
								.getMultiTargetTable().getDataAt(rowIndex, 26))) {
					continue;
				}
				// Each row here counts as one failure. Its raw timestamps are stored without the
				// time zone conversion used above.
				incrementNumFailed();
				String results;
				ResourceBundle rb = ResourceBundle.getBundle(
						MultiTargetMsg.class.getName(), mtb.getLocale());
				results = rb.getString("NO_RESULTS_AVAILABLE");
				String listName = targetName;
				if ("executeCMD".equals(mtb.getExecuteApp())
						&& ("oracle_database".equals(mtb
								.getTargetTypeSelectedValue()) || "oracle_pdb"
								.equals(mtb.getTargetTypeSelectedValue()))) {
					listName += ":" + hostName;
				}

				mtb.removeTargetFromExecutingList(listName);
				mtb.getMultiTargetTable().setDataUsingTargetname(targetName,
						targetType, 8, results, false);
				mtb.getMultiTargetTable().setStartEndTimeUsingTargetName(
						targetName, targetType, result.getTimestamp(3),
						result.getTimestamp(4));
			}
		} finally {
			JDBCUtil.close(statement, result);
		}
	}

	/**
	 * Helper function to save an EMCredentialReference and set it on the
	 * given credentials bean
	 */
	private void saveCredentialReference(EMCredentialReference pRef,
			EMCredsSegmentBean pBean) {
		// Persists the reference through the credential service on the security context's
		// connection. The bean then switches to edit mode with it. Any failure is printed and
		// swallowed, so the caller goes on to attach the reference anyway.
		try {
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			cs.saveCredentialReference(conn, pRef);

			if (pBean != null) {
				pBean.setCredentialReference(pRef,
						EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			}

		} catch (Exception eee) {
			System.out.println("Cannot be saved");
			eee.printStackTrace();

		}
	}

	/**
	 * Calls the core job submission method, passing it the job parameters and
	 * list of targets
	 */
	private String[] runJob(String pJobName, String pJobType,
			Parameter[] params, Target[] targets) throws Exception {
		// Builds an unscheduled job with the parameters as variables, every target and the
		// collected credentials, then submits it on conn. It returns {job id, execution id}.
		// Nothing is committed here; the caller commits after writing any large script parameter,
		// so both reach the database together.
		Job newJob = Job.createForNew(pJobName, pJobType, "");
		ArrayList<Variable> paramsList = new ArrayList<Variable>();
		for (int pp = 0; pp < params.length; pp++) {
			((ArrayList) paramsList).add(params[pp]);
		}
		newJob.addVariables(paramsList);
		newJob.setSchedule(null);

		for (int t = 0; t < targets.length; t++) {
			newJob.addTarget(targets[t]);

			// code for setting job type
			String targetType = "";
			// Only the first target decides the job's target type, and osm_cluster is submitted as
			// osm_instance.
			if (t == 0 && targets[0] != null) {
				targetType = targets[0].getType();
				if (targetType.equals("osm_cluster")) {
					targetType = "osm_instance";
				}
				newJob.setJobTargetType(targetType);
			}
		}

		newJob.addJobCredentials(m_credentialsMap);

		JobManager.instance().submitJob(conn, newJob);
		String id[] = new String[2];
		id[0] = newJob.getJobId();
		id[1] = newJob.getExecutionId();
		return id;
	}

	/** Helper function to create an array of Target Objects */
	private Target[] setupTargetsArray(boolean fromCLI) {
		// GUI rows give the target name from column 1 and the type from column 29. Host commands
		// on non-database target types use column 2 instead, the same column that supplies the
		// host part of executing-list keys. CLI targets come from each ObjWrapper's name and type.
		Target[] targets;
		if (!fromCLI) {
			MultiTargetTable mtt = mtb.getMultiTargetTable();
			targets = new Target[mtt.getLength()];
			for (int i = 0; i < mtt.getLength(); i++) {
				if ("executeCMD".equals(mtb.getExecuteApp())) {
					if ("oracle_database".equals(mtb
							.getTargetTypeSelectedValue())
							|| "oracle_pdb".equals(mtb
									.getTargetTypeSelectedValue())) {
						targets[i] = new Target(((String) mtt.getDataAt(i, 1)),
								((String) mtt.getDataAt(i, 29)));
					} else {
						targets[i] = new Target(((String) mtt.getDataAt(i, 2)),
								((String) mtt.getDataAt(i, 29)));
					}
				} else {
					targets[i] = new Target(((String) mtt.getDataAt(i, 1)),
							((String) mtt.getDataAt(i, 29)));
				}
			}
		} else {
			targets = new Target[targetsList.size()];
			String exApp = ((ObjWrapper) targetsList.get(0)).executeType;

			for (int i = 0; i < targetsList.size(); i++) {
				targets[i] = new Target(((ObjWrapper) targetsList.get(i)).name,
						((ObjWrapper) targetsList.get(i)).getTargetType());
			}
		}
		return targets;
	}

	/**
	 * Submits the job for the selected targets and marks the first targets
	 * as executing
	 */
	public void submitJob() {
		// Submits the job synchronously without notifying any lock. It then marks up to five
		// targets as executing and clears every row's done flag, whether or not submission
		// succeeded. It reads mtb throughout.
		Parameter[] params;
		if (useJobSystem) {
			mtb.getMultiTargetTable();
			Target[] targets = setupTargetsArray(fromCLI);

			if (!fromCLI) {
				try {
					setupGUICredentials(targets);
				} catch (EMCredentialException emce) {
					emce.printStackTrace();
				}
			}

			String sqlcmd = "";
			try {
				boolean executeSQL = true;

				// Stays the plain SQL type unless an IDENTIFIED BY clause is found in GUI text.
				String jobType = RUN_SQL_JOB_TYPE;
				ObjWrapper objwrap = null;
				if (fromCLI)
					objwrap = (ObjWrapper) targetsList.get(0);

				if (fromCLI)
					executeSQL = "executeSQL".equals(((ObjWrapper) targetsList
							.get(0)).executeType);
				else
					executeSQL = "executeSQL".equals(mtb.getExecuteApp());

				if (executeSQL) {
					if (fromCLI) {
						sqlcmd = objwrap.cmd;
					} else {
						// When the display text holds an IDENTIFIED BY clause, the execution text
						// from getSqlForExecute is submitted instead under the secured type. The
						// password then travels as a bind parameter.
						sqlcmd = mtb.getSqlText();

						// Handle password with the ID BY construct
						if (hasIdBy(sqlcmd)) {
							// We need to get the conform text and not display
							// text
							sqlcmd = mtb.getSqlForExecute();
							jobType = RUN_SQLSEC_JOB_TYPE;
						}
					}

					params = setRunSqlParams(fromCLI, sqlcmd, executeSQL,
							objwrap, jobType);

					String id[] = new String[2];
					// random number to ensure uniqueness of jobname

					Random rand = new Random(getNextint());

					// Names have the form prefix_random_nanos, for example
					// PREFIX_48213_1234567890123. The seeded random number and the nanosecond
					// clock together keep concurrent submissions apart.
					jobName = MultiTargetUtil.JOB_NAME_PREFIX_SQL + "_"
							+ rand.nextInt(Integer.MAX_VALUE) + "_"
							+ System.nanoTime();
					if (logger.isDebugEnabled())
						logger.debug(Thread.currentThread().getName()
								+ " jobName :" + jobName);

					id = runJob(jobName, jobType, params, targets);

					// The script gains a terminator when it ends in neither ';' nor '/', then a
					// final exit with the SQL code. Example: "select 1 from dual" becomes "select
					// 1 from dual;\nexit sql.sqlcode;\n", while a script ending in '/' gets only
					// the exit line.
					if (sqlcmd != null && sqlcmd.length() != 0) {
						String sqlcmd2;
						if (sqlcmd.charAt(sqlcmd.length() - 1) != ';'
								&& sqlcmd.charAt(sqlcmd.length() - 1) != '/') {
							sqlcmd2 = sqlcmd + ";" + "\nexit sql.sqlcode;\n";
						} else {
							sqlcmd2 = sqlcmd + "\nexit sql.sqlcode;\n";
						}

						String jobId = id[0];
						String executionId = id[1];

						// Secured SQL jobs carry the script in their
						// parameters
						if (jobType != RUN_SQLSEC_JOB_TYPE) {
							// Only plain SQL jobs get the large_sql_script CLOB. A secured job
							// already carries the rewritten script in its sqlcmd parameter from
							// hideIdByPasswd.
							CLOB largeParam;
							largeParam = JobManager.instance()
									.getLargeParameter(conn, jobId,
											executionId, "large_sql_script");
							largeParam.putString(1, sqlcmd2);
						}
					}

					if (logger.isDebugEnabled())
						logger.debug("Committing the job call");
					// The commit covers both the submitted job and the CLOB write.
					conn.commit();

					if (logger.isDebugEnabled()) {
						logger.debug(Thread.currentThread().getName()
								+ " submitted JOB ID " + id[0]);
						logger.debug(Thread.currentThread().getName()
								+ " submitted EXEC ID " + id[1]);
					}

					if (!fromCLI) {
						m_jobName = jobName;
						m_jobID = id[0];

					}
					submittedJobSuccessfully = true;
				}

				// Do the host command case
				else {

					if (fromCLI) {
						String hostcmd = objwrap.cmd;
					} else {
						mtb.getHostCommandText();
					}

					String osScript;
					if (fromCLI)
						osScript = objwrap.osscript;
					else
						osScript = mtb.getHostScriptText();

					params = setupRunOSCommandParams(fromCLI);
					String id[] = new String[1];
					id[0] = "";
					// random number to guarantee uniqueness of job name
					Random rand = new Random(getNextint());
					jobName = MultiTargetUtil.JOB_NAME_PREFIX_CMD + "_"
							+ rand.nextInt(Integer.MAX_VALUE) + "_"
							+ System.nanoTime();
					if (logger.isDebugEnabled())
						logger.debug(Thread.currentThread().getName()
								+ " jobName :" + jobName);

					id = runJob(jobName, RUN_OS_CMD_JOB_TYPE, params, targets);

					// Windows line endings are converted and a final newline is ensured. Example:
					// "echo a\r\necho b" becomes "echo a\necho b\n".
					if (osScript != null && osScript.length() != 0) {

						String osScript2 = MultiTargetCommandUtil
								.replaceSubstring(osScript, "\r\n", "\n");

						// Make sure the script ends with a newline
						if (osScript2 != null && !osScript2.endsWith("\n")) {
							osScript2 += "\n";
						}
						String jobId = id[0];
						String executionId = id[1];

						CLOB largeParam;
						// Uses the execution id that runJob returned in its second slot.
						largeParam = JobManager.instance().getLargeParameter(
								conn, jobId, executionId, "large_os_script");
						largeParam.putString(1, osScript2);
					}

					if (logger.isDebugEnabled())
						logger.debug("Committing the job call");
					conn.commit();
					if (logger.isDebugEnabled()) {
						logger.debug(Thread.currentThread().getName()
								+ " submitted JOB ID " + id[0]);
						logger.debug(Thread.currentThread().getName()
								+ " submitted EXEC ID " + id[1]);
					}
					if (!fromCLI) {
						m_jobName = jobName;
						m_jobID = id[0];
					}
					submittedJobSuccessfully = true;

				}
			} catch (SQLException sqle) {
				// Each failure path clears the success flag and keeps a message for
				// getExceptionMessage.
				submittedJobSuccessfully = false;
				exceptionOccured = true;
				exceptionMessage = sqle.getMessage();
				logger.error("SQLException in submitting JOB", sqle);
			} catch (MultiTargetCommandUtil.InvalidPropertyException eInvProp) {
				submittedJobSuccessfully = false;
				exceptionOccured = true;

				// The invalid property name is put into the localized INV_TARGET_PROPERTY
				// template.
				ResourceBundle rb = ResourceBundle.getBundle(
						MultiTargetMsg.class.getName(), mtb.getLocale());
				exceptionMessage = MessageFormat.format(
						rb.getString("INV_TARGET_PROPERTY"),
						new Object[] { eInvProp.getMessage() });
			} catch (Exception e) {
				submittedJobSuccessfully = false;
				exceptionOccured = true;
				// Exceptions without a message fall back to toString, so the stored message is
				// never null.
				if (e.getMessage() == null)
					exceptionMessage = e.toString();
				else
					exceptionMessage = e.getMessage();
				logger.error("Exception in submitting JOB", e);
			}
			// Update targets executing status on the UI
			int len = mtb.getMultiTargetTable().getLength();
			// At most five targets are shown as executing. Keys follow the same rules as the
			// status loops: target name for SQL, "target:host" for database host commands, and
			// column 2 otherwise.
			if (len > 5)
				len = 5;
			String executesql = mtb.getExecuteApp();
			String targetTypeValue = mtb.getTargetTypeSelectedValue();

			for (int i = 0; i < len; i++) {
				if (MultiTargetUtil.EXECUTE_APP_SQL.equals(executesql)) {
					getMultiTargetBean().addTargetToExecutingList(
							(String) mtb.getMultiTargetTable().getDataAt(i, 1));
				} else {
					if ("oracle_database".equals(targetTypeValue)
							|| "oracle_pdb".equals(targetTypeValue)) {
						getMultiTargetBean().addTargetToExecutingList(
								((String) mtb.getMultiTargetTable().getDataAt(i,
										1))
										+ ":"
										+ ((String) mtb.getMultiTargetTable()
												.getDataAt(i, 2)));
					} else {
						getMultiTargetBean().addTargetToExecutingList(
								(String) mtb.getMultiTargetTable().getDataAt(i,
										2));
					}
				}
			}
			// Clearing every done flag lets later status passes process each row until its result
			// is stored.
			int actlen = mtb.getMultiTargetTable().getLength();
			for (int i = 0; i < actlen; i++) {
				mtb.getMultiTargetTable().setDataAt(i, 26,
						new Boolean(false));
			}
		}
	}

	/**
	 * Called when the run OS Command job type is chosen; constructs the job
	 * parameter strings by substituting values selected at the UI for keywords
	 * like host, agent_dir, oracle_home etc
	 */
	private Parameter[] setupRunOSCommandParams(boolean fromCLI) {

		// Hands an empty three-slot array to processHostCommand and keeps entries 3, 4 and 5 of
		// the array it returns. That array must therefore hold at least six entries.
		ObjWrapper objwrap = null;
		if (fromCLI)
			objwrap = (ObjWrapper) targetsList.get(0);

		String hostcmd;
		if (fromCLI)
			hostcmd = objwrap.cmd;
		else
			hostcmd = mtb.getHostCommandText();

		String osScript;
		if (fromCLI)
			osScript = objwrap.osscript;
		else
			osScript = mtb.getHostScriptText();

		Parameter[] params = new Parameter[3];
		Parameter[] commandParams = MultiTargetCommandUtil
				.processHostCommand(hostcmd, osScript, params, mtb
						.getMultiTargetPropsTable().getPropNames());

		params[0] = commandParams[3];
		params[1] = commandParams[4];
		params[2] = commandParams[5];

		return params;
	}

	/**
	 * Called when the run adhoc SQL job type is chosen; constructs the job
	 * parameter strings by substituting values selected at the UI for keywords
	 * like host, agent_dir, oracle_home etc
	 */
	private Parameter[] setRunSqlParams(boolean fromCLI, String sqlcmd,
			boolean executeSQL, ObjWrapper objwrap, String jobType) {
		// Keeps entries 2 and 3 of the processed array when it has at least four entries,
		// otherwise entries 0 and 1. For the secured type, hideIdByPasswd then appends passwd and
		// sqlcmd, giving four parameters. When executeSQL is false, two null entries are returned.
		Parameter[] params = new Parameter[2];
		Parameter[] commandParams = new Parameter[2];
		if (executeSQL) {
			params = MultiTargetCommandUtil
					.processSQLCommand(sqlcmd, params, mtb
							.getMultiTargetPropsTable().getPropNames());
			if (params.length >= 4) {
				commandParams[0] = params[2]; // script
				commandParams[1] = params[3]; // script text
			} else {
				commandParams[0] = params[0]; // script
				commandParams[1] = params[1]; // script text
			}
			// Move the IDENTIFIED BY password into a bind parameter
			if (jobType == RUN_SQLSEC_JOB_TYPE)
				commandParams = hideIdByPasswd(sqlcmd, commandParams);
		}
		return commandParams;
	}

	/** Adds the host and, for SQL, database credentials to every target */
	private void setupGUICredentials(Target[] targets)
			throws EMCredentialException {
		// A credential-set reference is added to each target as is. Any other reference is first
		// saved while it has no GUID, then added. The database reference gets the same treatment,
		// but only for SQL.
		try {
			EMCredentialReference[] lReturnArray = null;
			mtb.getMultiTargetTable();
			EMCredentialReference lHostCredRef = m_credsSegmentBean
					.getCredentialReference();

			EMCredentialReference ldbCredRef = null;
			if ("executeSQL".equals(mtb.getExecuteApp())) {
				ldbCredRef = m_credsSegmentBean2.getCredentialReference();

			}
			for (int i = 0; i < targets.length; i++) {
				if (lHostCredRef != null
						&& lHostCredRef.getCredReferenceType()
								.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
					addCredentialData(targets[i], "defaultHostCred",
							m_credsSegmentBean.getCredentialReference());
				} else {
					if (lHostCredRef.getReferenceGuid() == null) {
						saveCredentialReference(lHostCredRef,
								m_credsSegmentBean);
					}
					addCredentialData(targets[i], "defaultHostCred",
							lHostCredRef);
				}
				if ("executeSQL".equals(mtb.getExecuteApp())) {
					if (ldbCredRef != null
							&& ldbCredRef.getCredReferenceType()
									.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
						addCredentialData(targets[i], "defaultDBCred",
								m_credsSegmentBean2.getCredentialReference());
					} else {
						if (ldbCredRef.getReferenceGuid() == null) {
							saveCredentialReference(ldbCredRef,
									m_credsSegmentBean2);
						}
						addCredentialData(targets[i], "defaultDBCred",
								ldbCredRef);
					}
				}

			}
		} finally {
			// Reset the target of the credential beans
			if ("executeSQL".equals(mtb.getExecuteApp())) {
				// This reset sits in finally, so the beans are cleared even when a credential step
				// throws.
				m_credsSegmentBean.setTarget("", "oracle_database");
				m_credsSegmentBean2.setTarget("", "oracle_database");
			} else {
				m_credsSegmentBean.setTarget("", "host");
			}

		}
	}

	/**
	 * Submits the job (unless querying a previous one) and, from the CLI,
	 * polls its results; without the job system, queues the work items for
	 * the worker threads
	 */
	@Override
	public void run() {
		// Job mode. Without the job system, the else branch at the end feeds the worker queue
		// instead.
		if (useJobSystem) {
			mtb.getMultiTargetTable();

			Target[] targets = setupTargetsArray(fromCLI);
			// A re-attached job skips submission entirely and only gathers status.
			if (!jobSubmitted) {
				EMCredentialReference lCredReference[] = null;

				if (!fromCLI) {
					try {
						setupGUICredentials(targets);
					} catch (EMCredentialException emce) {
						emce.printStackTrace();
					}
				}

				String sqlcmd = "";
				try {
					boolean executeSQL = true;

					String jobType = RUN_SQL_JOB_TYPE;

					ObjWrapper objwrap = null;
					if (fromCLI)
						objwrap = (ObjWrapper) targetsList.get(0);

					if (fromCLI)
						executeSQL = "executeSQL".equals(((ObjWrapper) targetsList
								.get(0)).executeType);
					else
						executeSQL = "executeSQL".equals(mtb.getExecuteApp());

					if (executeSQL) {
						if (fromCLI) {
							sqlcmd = objwrap.cmd;
						} else {
							sqlcmd = mtb.getSqlText();

							// Handle password with the ID BY construct
							if (hasIdBy(sqlcmd)) {
								// We need to get the conform text and not
								// display text
								sqlcmd = mtb.getSqlForExecute();

								jobType = RUN_SQLSEC_JOB_TYPE;
							}
						}

						Parameter[] params = setRunSqlParams(fromCLI, sqlcmd,
								executeSQL, objwrap, jobType);

						String id[] = null;
						// random number to ensure uniqueness of jobname

						Random rand = new Random(getNextint());

						jobName = MultiTargetUtil.JOB_NAME_PREFIX_SQL + "_"
								+ rand.nextInt(Integer.MAX_VALUE) + "_"
								+ System.nanoTime();
						if (logger.isDebugEnabled())
							logger.debug(Thread.currentThread().getName()
									+ " jobName :" + jobName);

						id = runJob(jobName, jobType, params, targets);

						if (sqlcmd != null && sqlcmd.length() != 0) {
							String sqlcmd2;
							if (sqlcmd.charAt(sqlcmd.length() - 1) != ';'
									&& sqlcmd.charAt(sqlcmd.length() - 1) != '/') {
								sqlcmd2 = sqlcmd + ";"
										+ "\nexit sql.sqlcode;\n";
							} else {
								sqlcmd2 = sqlcmd + "\nexit sql.sqlcode;\n";
							}

							String jobId = id[0];
							String executionId = id[1];

							// Secured SQL jobs carry the script in their
							// parameters
							if (jobType != RUN_SQLSEC_JOB_TYPE) {
								CLOB largeParam;
								largeParam = JobManager.instance()
										.getLargeParameter(conn, jobId,
												executionId, "large_sql_script");
								largeParam.putString(1, sqlcmd2);
							}
						}

						if (logger.isDebugEnabled())
							logger.debug("Committing the job call");
						conn.commit();

						if (logger.isDebugEnabled()) {
							logger.debug(Thread.currentThread().getName()
									+ " submitted JOB ID " + id[0]);
							logger.debug(Thread.currentThread().getName()
									+ " submitted EXEC ID " + id[1]);
						}

						if (!fromCLI) {
							m_jobName = jobName;
							m_jobID = id[0];

						}
						submittedJobSuccessfully = true;
					}

					// Do the host command case
					else {

						if (fromCLI) {
							String hostcmd = objwrap.cmd;
						} else {
							mtb.getHostCommandText();
						}

						String osScript;
						if (fromCLI)
							osScript = objwrap.osscript;
						else
							osScript = mtb.getHostScriptText();

						Parameter[] params = setupRunOSCommandParams(fromCLI);
						String id[] = null;
						// random number to guarantee uniqueness of job name
						Random rand = new Random(getNextint());
						jobName = MultiTargetUtil.JOB_NAME_PREFIX_CMD + "_"
								+ rand.nextInt(Integer.MAX_VALUE) + "_"
								+ System.nanoTime();
						if (logger.isDebugEnabled())
							logger.debug(Thread.currentThread().getName()
									+ " jobName :" + jobName);

						id = runJob(jobName, RUN_OS_CMD_JOB_TYPE, params,
								targets);

						if (osScript != null && osScript.length() != 0) {

							String osScript2 = MultiTargetCommandUtil
									.replaceSubstring(osScript, "\r\n", "\n");

							// Make sure the script ends with a newline
							if (osScript2 != null && !osScript2.endsWith("\n")) {
								osScript2 += "\n";
							}
							String jobId = id[0];
							String executionId = id[1];

							CLOB largeParam;
							largeParam = JobManager.instance()
									.getLargeParameter(conn, jobId, executionId,
											"large_os_script");
							largeParam.putString(1, osScript2);
						}

						if (logger.isDebugEnabled())
							logger.debug("Committing the job call");
						conn.commit();
						if (logger.isDebugEnabled()) {
							logger.debug(Thread.currentThread().getName()
									+ " submitted JOB ID " + id[0]);
							logger.debug(Thread.currentThread().getName()
									+ " submitted EXEC ID " + id[1]);
						}
						if (!fromCLI) {
							m_jobName = jobName;
							m_jobID = id[0];
						}
						submittedJobSuccessfully = true;

					}
				} catch (SQLException sqle) {
					submittedJobSuccessfully = false;
					exceptionOccured = true;
					exceptionMessage = sqle.getMessage();
					logger.error("SQLException in submitting JOB", sqle);
				} catch (MultiTargetCommandUtil.InvalidPropertyException eInvProp) {
					submittedJobSuccessfully = false;
					exceptionOccured = true;

					ResourceBundle rb = ResourceBundle.getBundle(
							MultiTargetMsg.class.getName(), mtb.getLocale());
					exceptionMessage = MessageFormat.format(
							rb.getString("INV_TARGET_PROPERTY"),
							new Object[] { eInvProp.getMessage() });
				} catch (Exception e) {
					submittedJobSuccessfully = false;
					exceptionOccured = true;
					if (e.getMessage() == null)
						exceptionMessage = e.toString();
					else
						exceptionMessage = e.getMessage();
					logger.error("Exception in submitting JOB", e);
				} finally {
					// The GUI controller is woken after every submission attempt, whether it
					// succeeded or failed.
					if (!fromCLI) {
						synchronized (lock) {
							lock.notify(); // notify the controller thread
						}
						if (logger.isDebugEnabled())
							logger.debug(Thread.currentThread().getName()
									+ " notifying controller thread to wake up");
					}
				}
			}

			if (submittedJobSuccessfully) {

				if (!fromCLI) {

					// Update targets executing status on the UI
					String executeApp = mtb.getExecuteApp();
					String targetTypeValue = mtb.getTargetTypeSelectedValue();

					// A new job shows its first five table rows as executing, using the same key
					// rules as submitJob. A re-attached job shows up to five entries from the
					// saved executing list.
					if (!jobSubmitted) {
						// If we hit 5 targets, it is enough to show in UI
						int len = mtb.getMultiTargetTable().getLength();
						if (len > 5)
							len = 5;
						for (int i = 0; i < len; i++) {
							if (MultiTargetUtil.EXECUTE_APP_SQL
									.equals(executeApp)) {
								getMultiTargetBean().addTargetToExecutingList(
										(String) mtb.getMultiTargetTable()
												.getDataAt(i, 1));
							} else {
								// Store targetname and hostname as key if DB
								// target
								if ("oracle_database".equals(targetTypeValue)
										|| "oracle_pdb"
												.equals(targetTypeValue)) {
									getMultiTargetBean()
											.addTargetToExecutingList(
													((String) mtb
															.getMultiTargetTable()
															.getDataAt(i, 1))
															+ ":"
															+ ((String) mtb
																	.getMultiTargetTable()
																	.getDataAt(i,
																			2)));
								} else {
									getMultiTargetBean()
											.addTargetToExecutingList(
													(String) mtb
															.getMultiTargetTable()
															.getDataAt(i, 2));
								}
							}
						}
					} else {
						// If we hit 5 targets, it is enough to show in UI
						int len = m_currexeclist.size();
						if (len > 5)
							len = 5;
						for (int i = 0; i < len; i++) {
							getMultiTargetBean().addTargetToExecutingList(
									(String) m_currexeclist.get(i));
						}
					}
				}

				// setting done flag for each targettable row to false
				// this is so we can iterate through the targettable
				// for status retrieval (and avoid processing a
				// target for which status is already known - done flag
				// will be set to true for each target for which status
				// has been retrieved
				if (!fromCLI) {
					int len = mtb.getMultiTargetTable().getLength();
					for (int i = 0; i < len; i++) {
						mtb.getMultiTargetTable().setDataAt(i, 26,
								new Boolean(false));
					}
				} else {
					// CLI processed flags are cleared on targetsList. The poll loop marks and
					// checks the objects in realTargetsList.
					int len = targetsList.size();
					for (int i = 0; i < len; i++) {
						((ObjWrapper) targetsList.get(i)).setProcessed(false);

					}
				}

				// Messages use mtb's locale, so from the CLI initializeFromCLI must have set mtb.
				ResourceBundle rb = ResourceBundle.getBundle(
						MultiTargetMsg.class.getName(), mtb.getLocale());
				String msgTarget = rb.getString("TARGET");
				String msgStatus = rb.getString("EXECUTION_STATUS");
				String msgSucceeded = rb.getString("SUCCEEDED");
				String msgFailed = rb.getString("FAILED");

				// It starts at -1 so the loop cannot end before a poll returns rows. Each poll
				// with rows resets it to 0 and adds one per running target. A poll that returns no
				// rows leaves the previous value in place.
				int targetsStillExecuting = -1;

				// Refresh Rate while waiting for status results
				int refreshRate = MultiTargetUtil.IREFRESH_RATE_INITIAL;
				int refreshCount = 0;

				// Set a max time of 9.5 minutes (570K ms), or
				// in the wls case, set to weblogic app server max time run
				// allowed

				long maxPollTime = 570000L; // in MS
				// From the CLI, the limit becomes the server's StuckThreadMaxTime read through
				// JMX, minus 30 seconds. Example: 600 seconds gives 570000 ms. A value of zero or
				// less, or any lookup failure, keeps 570000 ms. A missing or blank server name
				// property is replaced by a fixed default name.
				if (fromCLI) {
					try {
						String serverName = System
								.getProperty("weblogic.Name");
						// use the default server name when none is set
						serverName = (serverName == null || serverName.trim()
								.isEmpty()) ? "EMGC_OMS1"
								: serverName;
						InitialContext ctx = new InitialContext();
						MBeanServer server = (MBeanServer) ctx
								.lookup("java:comp/env/jmx/runtime");
						ObjectName name = new ObjectName(
								"com.bea:Name=" + serverName
										+ ",Type=Server");
						Object value = server.getAttribute(name,
								"StuckThreadMaxTime");
						if (value != null) {
							int valSecs = ((Integer) value).intValue();
							if (valSecs > 0)
								maxPollTime = Long
										.valueOf(valSecs * 1000L - 30000L);
							// else
							// leave max time to a maximum
							// of 9.5 minutes if valSecs <= 0
						}
					} catch (Exception ne) {
						// leave max time to a maximum
						// of 9.5 minutes
						maxPollTime = 570000L;
					}
				}

				final long startTime = System.currentTimeMillis();

				// Only the CLI polls here; GUI status comes from checkJobStatus. The loop ends on
				// timeout, which prints the job name to the error stream, when no target is still
				// running, or when there is no connection.
				while (fromCLI) {
					long currTime = System.currentTimeMillis();
					if ((currTime - startTime) >= maxPollTime) {
						String timeOutMsg = MessageFormat.format(
								rb.getString("THREAD_MAX_REACHED"),
								new Object[] { jobName });

						errorstream.println(SEPARATOR);
						errorstream.println(timeOutMsg);
						errorstream.println(SEPARATOR);
						break;
					} else if (targetsStillExecuting == 0) {
						break;
					}
					boolean executeDateSet = false;
					PreparedStatement statement = null;
					ResultSet result = null;
					Reader reader = null;

					try {
						if (conn == null) {
							if (logger.isDebugEnabled()) {
								logger.debug("Thread "
										+ Thread.currentThread().getName()
										+ " Connection is null");
							}
							break;
						}
						statement = conn.prepareStatement(jobOutputSql);
						if (!jobSubmitted)
							statement.setString(1, jobName);
						else
							statement.setString(1, previouslySubmittedJobName);
						statement.setString(2, loggedinUser);
						result = statement.executeQuery();
						int targetCount = 1;
						while (result.next()) {
							if (targetCount == 1) {
								targetsStillExecuting = 0;
							}
							targetCount++;
							int status = result.getInt(1);
							String targetName = result.getString(3);
							String targetType = result.getString(4);
							String hostName = result.getString(9);
							String region = result.getString(10);
							int exe_status = result.getInt(11);
							int rowIndex = -1;
							if (!fromCLI && !executeDateSet) {
								mtb.setExecuteDate(result.getTimestamp(8));
								executeDateSet = true;
							}

							// Targets already marked processed are skipped. A target missing from
							// realTargetsList is never skipped.
							if (fromCLI) {
								ObjWrapper foundobj = null;
								for (int i = 0; i < realTargetsList.size(); i++) {
									ObjWrapper currobj = (ObjWrapper) realTargetsList
											.get(i);
									if (targetName.equals(currobj.name)
											&& targetType.equals(currobj
													.getTargetType())) {
										foundobj = currobj;
										break;
									}
								}
								if (foundobj != null) {
									if (foundobj.processed)
										continue;
								}
							} else {
								rowIndex = mtb
										.getMultiTargetTable()
										.getRowIndexForTargetInTable(targetName,
												targetType);
								if (rowIndex != -1
										&& Boolean.TRUE.equals((Boolean) mtb
												.getMultiTargetTable()
												.getDataAt(rowIndex, 26))) {
									continue;
								}
							}

							if (status == 5) {
								// SUCCEEDED
								String results = "";
								if (!fromCLI) {
									if (!jobSubmitted)
										results = jobName;
									else
										results = previouslySubmittedJobName;
								} else {
									// The CLI prints the step output itself, while the GUI stores
									// the job name.
									Clob clob1 = result.getClob(5);
									if (clob1 != null) {
										reader = clob1.getCharacterStream();
										results = getCLOBResults(reader);
									}
								}

								// The first target's execute type decides whether the output is
								// scanned for ORA- or SP2- errors. The counter bumped follows that
								// verdict.
								boolean executionStatus = evaluateJobStatus(
										exe_status, result.getClob(5),
										((ObjWrapper) targetsList.get(0)).executeType);

								if (executionStatus) {
									incrementNumSucceeded();
								} else {
									incrementNumFailed();
								}

								if (!fromCLI) {
									String listName = targetName;
									if ("executeCMD".equals(mtb.getExecuteApp())
											&& ("oracle_database".equals(mtb
													.getTargetTypeSelectedValue()) || "oracle_pdb"
													.equals(mtb
															.getTargetTypeSelectedValue()))) {
										listName += ":" + hostName;
									}
									mtb.removeTargetFromExecutingList(listName);
									mtb.getMultiTargetTable()
											.setDataUsingTargetname(targetName,
													targetType, 8, results, executionStatus);
									mtb.getMultiTargetTable().setDataAt(
											rowIndex, 25, region);
									mtb.getMultiTargetTable()
											.setStartEndTimeUsingTargetName(
													targetName,
													targetType,
													JobUtil.getOmsDate(
															result.getTimestamp(6),
															region),
													JobUtil.getOmsDate(
															result.getTimestamp(7),
															region));

								}
								else {
									ObjWrapper foundobj = null;
									for (int i = 0; i < realTargetsList.size(); i++) {
										ObjWrapper currobj = (ObjWrapper) realTargetsList
												.get(i);
										if (targetName.equals(currobj.name)
												&& targetType.equals(currobj
														.getTargetType())) {
											foundobj = currobj;
											break;
										}
									}
									// The braces below are not governed by this if. The result is
									// printed and recorded even when no matching target was found.
									if (foundobj != null)
										foundobj.setProcessed(true);
									{
										// Failures go to the error stream and successes to the
										// output stream, each under a header block naming the
										// target and status. The target is also appended to the
										// matching list.
										if (!executionStatus) {
											errorstream.println(SEPARATOR);
											errorstream
													.println("* " + msgTarget
															+ ": " + targetName
															+ ":" + targetType);
											errorstream.println("* "
													+ msgStatus + ": "
													+ msgFailed);
											errorstream.println(SEPARATOR);

											errorstream.println(results);
											failedlist.add(targetName + ":"
													+ targetType);
										} else {
											outputstream.println(SEPARATOR);
											outputstream
													.println("* " + msgTarget
															+ ": " + targetName
															+ ":" + targetType);
											outputstream.println("* "
													+ msgStatus + ": "
													+ msgSucceeded);
											outputstream.println(SEPARATOR);

											outputstream.println(results);
											succeededlist.add(targetName + ":"
													+ targetType);
										}
									}
								}
							} else {
								// Running or scheduled rows keep the loop polling through
								// targetsStillExecuting.
								if (status == 2 || status == 1) {
									// RUNNING/SCHEDULED
									if (!fromCLI) {

										String listName = targetName;
										if ("executeCMD".equals(mtb
												.getExecuteApp())
												&& ("oracle_database".equals(mtb
														.getTargetTypeSelectedValue()) || "oracle_pdb"
														.equals(mtb
																.getTargetTypeSelectedValue()))) {
											listName += ":" + hostName;
										}

										mtb.addTargetToExecutingList(listName);
									}
									targetsStillExecuting++;
								} else {
									incrementNumFailed();
									if (fromCLI) {
										ObjWrapper foundobj = null;
										for (int i = 0; i < realTargetsList
												.size(); i++) {
											ObjWrapper currobj = (ObjWrapper) realTargetsList
													.get(i);
											if (targetName.equals(currobj.name)
													&& targetType
															.equals(currobj
																	.getTargetType())) {
												foundobj = currobj;
												break;
											}
										}
										if (foundobj != null)
											foundobj.setProcessed(true);
									}
									String results = "";
									if (result.getClob(5) != null) {
										reader = result.getClob(5)
												.getCharacterStream();
										results = getCLOBResults(reader);
									} else {
										// Without step output, the localized no-results text is
										// shown.
										results = rb.getString("NO_RESULTS_AVAILABLE");
									}
									if (!fromCLI) {
										String listName = targetName;
										if ("executeCMD".equals(mtb
												.getExecuteApp())
												&& ("oracle_database".equals(mtb
														.getTargetTypeSelectedValue()) || "oracle_pdb"
														.equals(mtb
																.getTargetTypeSelectedValue()))) {
											listName += ":" + hostName;
										}
										mtb.removeTargetFromExecutingList(listName);
										mtb.getMultiTargetTable()
												.setDataUsingTargetname(
														targetName, targetType,
														8, results, false);
										mtb.getMultiTargetTable().setDataAt(
												rowIndex, 25, region);
										mtb.getMultiTargetTable()
												.setStartEndTimeUsingTargetName(
														targetName,
														targetType,
														JobUtil.getOmsDate(
																result.getTimestamp(6),
																region),
														JobUtil.getOmsDate(
																result.getTimestamp(7),
																region));

									}
									else {
										{
											errorstream
													.println(SEPARATOR);
											errorstream
													.println("* " + msgTarget
															+ ": " + targetName
															+ ":" + targetType);
											errorstream.println("* "
													+ msgStatus + ": "
													+ msgFailed);
											errorstream
													.println(SEPARATOR);

											errorstream.println(results);
											failedlist.add(targetName + ":"
													+ targetType);
										}
									}
								}
							}
						}
					} catch (SQLException sqle) {
						// A failed poll is logged and the loop keeps going until the time limit.
						logger.error(
								"SQLException reading job status and/or results",
								sqle);
					} catch (Exception ee) {
						ee.printStackTrace();
					} finally {
						JDBCUtil.close(statement, result);
					}
					refreshCount++;
					// switch to the ongoing refresh rate after the initial
					// refreshes
					if (refreshCount == MultiTargetUtil.NUM_REFRESHES_AT_INITIAL_RATE)
						refreshRate = MultiTargetUtil.IREFRESH_RATE_ONGOING;
					try {
						// An interrupted sleep is ignored and polling continues.
						sleep(refreshRate);
					} catch (Exception e) {
					}
				}
			}
			// we hit the case where jobs submission failed and it needs to be
			// handled
			else if (!fromCLI) {
				// When submission failed in the GUI, the bean reports every target as failed with
				// an empty result and none remaining. This object's own counters are left as they
				// were.
				getMultiTargetBean().setNumRemaining(0);
				getMultiTargetBean().setNumFailed(targets.length);
				if (logger.isDebugEnabled())
					logger.debug(Thread.currentThread().getName()
							+ " setting exec status to failed for all targets");
				for (int i = 0; i < targets.length; i++) {
					getMultiTargetBean()
							.getMultiTargetTable()
							.setDataUsingTargetname(
									targets[i].getName(),
									targets[i].getType(),
									8,
									"",
									false);
				}

			}
			try {
				// The connection is closed at the end of every job-mode run, including right after
				// a GUI submission.
				conn.close();
			} catch (SQLException sqle) {
				logger.error("SQLException in closing conn", sqle);
			}
		} else {

			// Builds one Work per table row from its agent URL, Oracle home, SID and credential
			// columns. osType is set only when column 11 is exactly "Windows". The target name
			// comes from column 2 for host commands, otherwise column 1.
			if (!fromCLI) {
				MultiTargetTable mtt = mtb.getMultiTargetTable();
				for (int i = 0; i < mtt.getLength(); i++) {
					Work work = new Work();

					work.agentUrl = ((String) mtt.getDataAt(i, 7));
					work.oracleHome = ((String) mtt.getDataAt(i, 9));
					work.oracleSid = ((String) mtt.getDataAt(i, 10));
					work.dbusername = ((String) mtt.getDataAt(i, 14));
					work.dbpwd = ((String) mtt.getDataAt(i, 15));
					work.dbrole = ((String) mtt.getDataAt(i, 16));
					work.hostusername = ((String) mtt.getDataAt(i, 12));
					work.hostpwd = ((String) mtt.getDataAt(i, 13));
					if ("Windows".equals(((String) mtt.getDataAt(i, 11)))) {
						work.osType = "Windows";
					}

					if ("executeCMD".equals(mtb.getExecuteApp())) {
						work.targetName = (String) mtt.getDataAt(i, 2);
					} else {
						work.targetName = (String) mtt.getDataAt(i, 1);
					}
					work.tableRowIndex = i;
					work.mtt = mtt;
					work.osCmd = mtb.getHostCommandText();
					work.osScript = mtb.getHostScriptText();
					work.sqlCmd = mtb.getSqlText();
					work.osOrSqlCmd = mtb.getExecuteApp();

					// The flag is checked after the item is built but before it is queued, so a
					// flag raised elsewhere stops further rows from being added.
					if (doneprocessing) {
						break;
					}

					synchronized (workqueue) // adds to the workqueue in
												// synchronized fashion, for the
												// worker threads
					{
						if (logger.isDebugEnabled())
							logger.debug("Thread: "
									+ Thread.currentThread().getName()
									+ " :Adding work item "
									+ work.tableRowIndex);
						workqueue.add(work);
						workqueue.notifyAll(); // in case any thread is
												// waitin on the empty work
												// item list - notify it
					}
				}
				if (logger.isDebugEnabled())
					logger.debug("Thread: "
							+ Thread.currentThread().getName()
							+ "setting 'doneprocessing' flag to true");
				// Raised only after the loop ends, so it follows every item this pass queued.
				setDoneProcessingFlag(true);
			} else {
				// Each CLI ObjWrapper becomes one Work with its own streams. A case-insensitive
				// match on executeSQL decides whether cmd is stored as SQL or as a host command.
				for (int i = 0; i < targetsList.size(); i++) {
					Work work = new Work();
					work.fromCLI = fromCLI;
					ObjWrapper obj = (ObjWrapper) targetsList.get(i);
					work.locale = obj.locale;
					work.agentUrl = obj.agentURL;
					work.oracleHome = obj.oraclehome;
					work.oracleSid = obj.sid;
					work.dbusername = obj.dbusername;
					work.dbpwd = obj.dbpasswd;
					work.dbrole = obj.dbrole;
					work.hostusername = obj.hostusername;
					work.hostpwd = obj.hostpwd;
					if ("Windows".equals(obj.osType)) {
						work.osType = "Windows";
					}
					work.targetName = obj.name;

					if ("executeSQL".equalsIgnoreCase(obj.executeType)) {
						work.sqlCmd = obj.cmd;
					} else {
						work.osCmd = obj.cmd;
					}

					work.osScript = obj.osscript;
					work.osOrSqlCmd = obj.executeType;

					work.outstream = obj.outputstream;
					work.errstream = obj.errstream;

					synchronized (workqueue) // adds to the workqueue in
												// synchronized fashion, for
												// the worker threads
					{
						if (logger.isDebugEnabled())
							logger.debug("Thread: "
									+ Thread.currentThread().getName()
									+ " :Adding work item "
									+ work.tableRowIndex);

						workqueue.add(work);
						workqueue.notifyAll(); // in case any thread is
												// waitin on the empty work
												// item list - notify it
					}
				}
				// After the done flag is set, run joins every worker in wktharray, so it returns
				// only once they have ended. An interrupt logs the error and stops joining the
				// remaining workers.
				setDoneProcessingFlag(true);
				// joining any threads
				try {
					for (int k = 0; k < MAX_WORKER_THREADS; k++) {
						if (logger.isDebugEnabled())
							logger.debug("Joining on worker thread :" + k);
						wktharray[k].join();
					}
				} catch (InterruptedException ie) {
					logger.error("Thread interrupted in joining wk threads", ie);
				}
			}
		}
	}

	/** Marks whether all work items have been put on the worklist. */
	public synchronized void setDoneProcessingFlag(boolean flag) {
		// Synchronized on this object; the run loops raise it once queuing ends.
		doneprocessing = flag;
	}
}
