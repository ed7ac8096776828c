/*
 * Supplies the text of the job system's diagnostic messages as a ListResourceBundle. Each row
 * pairs a message ID, the string value of a constant in JobsDiagMsgID, with a MessageFormat
 * pattern. A caller looks up a pattern by ID and then fills its numbered placeholders. For
 * example, EM-00164 with the arguments "p1", 3, 2, 10 prints "Too many job worker threads are hung
 * for pool p1.  3 workers are hung and 2 available out of 10 for the pool." ListResourceBundle
 * reads the rows from getContents into its own lookup table the first time any key is requested.
 */
package oracle.sysman.resources.diag.jobs;

import java.util.ListResourceBundle;

/**
 * Placeholders need not appear in index order. EM-00189 prints {1} (the status code) before {0}
 * (the info), and EM-03701 prints {2}, then {1}, then {0}. Arguments must therefore be ordered by
 * index, not by where they appear in the text. A key that has no row here is passed to a parent
 * bundle, if one is set; otherwise getString throws MissingResourceException. Every value is a
 * String, so getString can be used for each key.
 */
public class JobsDiagMsg extends ListResourceBundle
{
	/**
	 * Each row is a key and its pattern. A key written twice in this array makes the bundle keep
	 * only one of the two entries, so a new ID must take an unused number. Some patterns skip an
	 * index (EM-00169 uses {0} and {2}, EM-03167 uses {0} and {2}), so callers must pass
	 * arguments to match the exact positions written here. A single quote, such as in EM-03180,
	 * is read by MessageFormat as quoting, which changes how the braces inside it are treated;
	 * EM-03183, EM-03184 and EM-03186 through EM-03189 double each quote so it prints literally.
	 */
	static final Object[][] contents =
	{
		{"oracle.core.ojdl.logging.MessageIdKeyResourceBundle",""},
		{"EM-00151","Configured parameter {0}: {1}"},	
		{"EM-00152", "Unable to close connection.  The Connection Service may have already shutdown."},		
		{"EM-00153", "Unable to run step parameter sources."},
		{"EM-00154", "Unable to allocate worker thread for step {0}.  The step will be returned to the pool and picked up again later."},
		{"EM-00155", "Dispatcher cannot continue due to error \"{0}\". Forcing restart..."},
		{"EM-00156", "Unable to load output limit, using defaults."},
		{"EM-00157", "Bouncing OMS on getting ORA-04061 / ORA-04068 error."},
		{"EM-00158", "Unable to connect to the repository. Will restart OMS if error persists."},
		{"EM-00159", "Unable to write audit record for \"{0}\"."},
		{"EM-00160", "Unable to determine host address for audit."},
		{"EM-00161", "Unable to create audit session."},
		{"EM-00162", "Error while getting command/step {0} for job {1}: {2}"},
		{"EM-00163", "Error while running command/step {0} for job {1}: {2}"},
		{"EM-00164", "Too many job worker threads are hung for pool {0}.  {1} workers are hung and {2} available out of {3} for the pool."},
		{"EM-00165", "The receiver rejected agent {0} request for step {1}, sequence {2}: {3}"},
		{"EM-00166", "Unable to parse or handle agent request: {0}"},
		{"EM-00167", "Unexpected or non-numeric value for step ID {0} or sequence number {1} in request: {2}"},
		{"EM-00168", "Unexpected value for data type {0} in request"},
		{"EM-00169", "Unexpected or not numeric value for exit code {0} in request: {2}"},
		{"EM-00170", "Unexpected value for Repository ID {0}: {1}"},
		{"EM-00171", "Unable to start the dispatcher: {0}"},
		{"EM-00172", "Unable to start remote operation: {0}"},
		{"EM-00173", "Unable to get credentials for {0}: {1}"},
		{"EM-00174", "Target name or type not passed to the step."},
		{"EM-00175", "Unable to close the connection to the repository: {0}"},
		{"EM-00176", "Some parameters to this command are missing"},
		{"EM-00177", "Could not determine how to execute step ID {0} of type {1}"},
		{"EM-00178", "Command {0}:{1} returned unexpected status value: {2}"},
		{"EM-00179", "Failed to retrieve {0} from Software Library with URN {1}."},
		{"EM-00180", "Required parameters missing. Destination directory {0}, Procedure GUID {1} or Staging area {2}"},
		{"EM-00181", "Job {0} step {1} triggered an incident with {2} remote files."},
		{"EM-00182", "Unexpected value for EM_job_dispatcher_mode: {0}.   Expected 0,1,2."},
		{"EM-00183", "DBConsole does not support running the step scheduler in the background."},
		{"EM-00184", "No executable file present for Software Library Directive {0} during execution of job {1}. Please check the Software Library Directive."},
		{"EM-00185", "Error executing command block for step {0}, sequence {1}: {3}."},
		{"EM-00186", "Unexpected internal error has occurred. Contact Oracle Support." },
		{"EM-00187", "Aborting setup process for transfer of Component or Directive Step due to internal error. Error occurred while performing operation \"{0}\" for job {1}. Check log files for details."}, 
		{"EM-00188", "Unable to fetch resource bundle for job type {0}. Contact Oracle Support." },
		{"EM-00189", "Health check for dispatcher background processes failed with status code {1}, info: {0}" },
		{"EM-00190", "Command {0} of jobtype {1} ({2}) overran the max time for thread pool {3} by more than {4} minutes.  A similar excessive run time could lead to an OMS bounce in the future.  Report the command and jobtype to Oracle Support." },
		{"EM-00191", "DBMS_SCHEDULER jobs not found, info: {0}. Contact Oracle Support. Until the problem has been resolved, the dispatcher will run in fail-over mode." },
		{"EM-00192", "DBMS_SCHEDULER is disabled. Re-enable the dba_scheduler_global_attribute attribute SCHEDULER_DISABLED. Until the problem has been resolved, the dispatcher will run in fail-over mode." },
		{"EM-00193", "All DBMS_SCHEDULER job queue processes are in use. Increase the database init parameter job_queue_processes or reduce the number of active DBMS_SCHEDULER jobs. Until the problem has been resolved, the dispatcher will run in fail-over mode." },
		{"EM-00194", "All DBMS_SCHEDULER job slave processes are in use. Increase the dba_scheduler_global_attribute attribute MAX_JOB_SLAVE_PROCESSES or NULL it out. Until the problem has been resolved, the dispatcher will run in fail-over mode." },
		{"EM-00195", "Too many database sessions are in use. Increase the database init parameter sessions or reduce the number of active database sessions. Until the problem has been resolved, the dispatcher will run in fail-over mode." },
		{"EM-00196", "The DBMS_SCHEDULER jobs are stalled. The cause could not be determined. If the problem persists, contact Oracle Support. Until the problem has been resolved, the dispatcher will run in fail-over mode." },
		{"EM-00197", "Step {0} of job {1} is still running and might be hung after {2}, exceeding the timeout for {3}. Limit the number of jobs of this type that run concurrently.  Error {4} will be raised if this step completes.  Count={5}" },
		{"EM-00198", "The Job Worker failed with the following error: {0}" },
		{"EM-00199", "The dispatcher failed to update step {0} upon multiple attempts." },
		{"EM-00200", "Step {0} of job {1} ended after {2}, exceeding the timeout for {3}" },
		{"EM-03701", "Error associating incident {2} ({1}) with step {0}"},
		{"EM-03702", "Error invoking console web service to run job commands. Seen {0} errors in the last {1} mins. Latest cause: {2}"},
		{"EM-03703", "Error executing compute step {0} for procedure {1}"},
		{"EM-03704", "Unable to load class {0} for step {1} of job {2}"},
		{"EM-03705", "Unable to execute step {0} of procedure {1}"},
		{"EM-03706", "Truncating long string to {0} characters for storage: {1}"},
		{"EM-03707", "Unable to parse {0} as a number"},
		{"EM-03151", "Unexpected Error in job system pl/sql: {0}.  Contact Oracle Support."},
		{"EM-03152", "Could not find data for wait step {0} during dispatch."},
		{"EM-03153", "Unable to update step: {0} to status {1}"},
		{"EM-03154", "Unable to flatten targets for step {0}"},
		{"EM-03155", "Unable to get key column for {0} for target type {1}"},
		{"EM-03156", "Could not find credential set info for set {0}"},
		{"EM-03157", "Duplicate credentials entry {0} for job {1}"},
		{"EM-03158", "User {0} could not find job_id:execution_id {1}."},
		{"EM-03159", "Could not find oms name for dispatcher {0}"},
		{"EM-03160", "Unable to purge job or CA {0}."},
		{"EM-03162", "Unable to suspend / resume job {0} for status {1}."},
		{"EM-03163", "Unable to resume job {0} upon timeout."},
		{"EM-03165", "Unable to handle group membership change for group {0}"},
		{"EM-03166", "Unable to force abort execution {0}."},
		{"EM-03167", "Unable to abort step {0} of job {2}."},
		{"EM-03168", "Unable to expire job {0}.  It is being updated by another thread."},
		{"EM-03170", "Unable to delete CA {0}."},
		{"EM-03171", "Unable to delete job {0}."},
		{"EM-03172", "Unable to stop job {0}."},
		{"EM-03173", "Unable to update job {0} after target deletion."},
		{"EM-03174", "Unable to invoke {1} callback {0} on job {2}."},
		{"EM-03175", "Unable to annotate CA {0}.  {1}"},
		{"EM-03176", "Unable to insert param {0} for step {1} in job {2}."},
		{"EM-03177", "Could not find param {0} for job {1}."},
		{"EM-03178", "Unable to generate event {0} for job {1}."},
		{"EM-03179", "Unable to retry job {0}: {1}"},
		{"EM-03180", "Could not find subsequent steps to suspend after 'execAndSuspend' command for step {0} of job {1}."},
		{"EM-03181", "Unable to execute parameter sources for step {0} for job {1}."},
		{"EM-03182", "Unable to update the ready steps for job {0}: {1}"},
		{"EM-03183", "Unable to convert SYSPARAM ''{0}'' value ''{1}'' to a NUMBER: {2}"},
		{"EM-03184", "Interval ''{0}'' exceeds DBMS_SCHEDULER limit ''{1}''"},
		{"EM-03185", "Unexpected values found for the end time of the previous step scheduler cycle {0}, and the start time of the next cycle {1}"},
		{"EM-03186", "Invalid min interval ''{0}'' and max interval cycle ''{1}'' settings"},
		{"EM-03187", "Restarted cycle ''{0}'' ''{1}'' times"},
		{"EM-03188", "Cycle ''{0}'', experienced unexpected error: {1}"},
		{"EM-03189", "Cycle worker process called with illegal cycle ''{0}'', expected ''{1}''"},
		{"EM-03190", "Unable to fetch credential guid for {0} for target type {1}."},
		{"EM-03191", "Could not {0} job event {1} for job {2}."},
		{"EM-03192", "Could not find event ID for severity {0}"},
		{"EM-03193", "Unable to reset dispatcher of step {0} for emd_url: {1}"},
		{"EM-03194", "Could not close events for job {0}"},
		{"EM-03195", "The Job Step Scheduler is running longer than expected."},
		{"EM-03196", "The Job Step Scheduler has not started on time."},
		{"EM-03197", "An agent operation for job {0}, step {1}, triggered an incident {2} for message file {3} but the incident or resource file was not found or was invalid: {4}"},
		{"EM-03198", "An agent operation for job {0}, step {1}, triggered an incident {2} for message file {3}.  An internal error occurred in the diagnostic framework while trying to generate the incident."},
		{"EM-03199", "Unable to verify the security privileges for job {0}: {1}."}
	};

	/**
	 * ListResourceBundle calls this method to build its lookup table. The IDs do not have to be in
	 * numeric order (the EM-037xx rows sit before EM-03151), because lookup goes by key, not by
	 * position.
	 */
	@Override
	public Object[][] getContents()
	{
		// This returns the static array itself rather than a copy, so every instance of this
		// bundle is built from the same rows.
		return contents;
	}

}
