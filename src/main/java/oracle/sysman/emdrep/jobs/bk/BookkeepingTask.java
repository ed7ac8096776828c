package oracle.sysman.emdrep.jobs.bk;

import oracle.sysman.emdrep.jobs.bk.handlers.BookkeepingTaskHandler;

/**
 * This enum represents distinct bookkeeping tasks to perform during book-keeping service cycle
 **/
public enum BookkeepingTask
{
	/** Cleanup targets */
	CLEANUP_TARGET(-5,"process_cleanup_targets"),

	/** Cleanup jobs  */
	JOB_DELETE_STATUS(-11,"process_deleted_jobs"),

	/** Cleanup executions */
	EXEC_DELETE_STATUS(19,"process_deleted_execs"),

	/** Job target modifications */
	JOB_MODIFY_TARGETS_STATUS(37,"process_job_modify_targets"),

	/** Cleanup deleted targets */
	TARGET_DELETE(4,"process_deleted_targets"),

	/** Dispatcher death */
	DISPATCHER_DEATH_STATUS(-10,"process_dispatcher_death"),

	/** Thread time out */
	RESUME_THREADS_ON_TIMEOUT(300,"resume_threads_on_timeout"),

	/** Target move i.e promotion/demotion */
	PROCESS_MIGRATED_TARGETS(-12,"process_migrated_targets"),

	/** EMD up */
	NODE_STATUS_UP(1,"process_emd_up_down"),

	/** Handle EMD bounced scenario */
	AGENT_STATUS_BOUNCED(-1,"process_emd_bounced"),

	/** Handle target readiness */
	TARGET_NOT_READY_STATUS(-9,"process_unready_targets"),

	/** Handle group-changes */
	GROUP_CHANGED_STATUS(-8,"process_group_changes"),

	/** Cleanup dead queue */
	CLEANUP_QUEUES_STATUS(-13,"process_queue_cleanup"),

	/**Bookkeep executions that have changed credential */
	PROCESS_CHANGED_CRED_EXECS(50,"process_changed_cred_execs"),

	/**Reset threads locked by other HA instances/global threads */
	RESUME_LOCKED_EXECUTIONS(299,"resume_locked_executions"),

	/**calculates execution status based on task status */
	CALC_RUN_STATUS(20,"process_status_changes"), ;

	/**
	 * Status value attached to each task; it may be negative or positive, and the code here does
	 * not treat it as an order.
	 */
	private int value;
	/**
	 * Name of the PL/SQL procedure for this task in PLSQL bookkeeping mode.
	 */
	private String plsqlApi;

	BookkeepingTask(int statusValue, String plsqlApi){
		this.value = statusValue;
		this.plsqlApi = plsqlApi;
	}

	public String getName() {
		return this.name();
	}

	public int getValue() {
		return this.value;
	}

	public String getPlsqlApi() {
		return plsqlApi;
	}

	/**
	 * Creates a new handler on every call; the service calls this once per task during
	 * initialization and keeps the result.
	 */
	public BookkeepingTaskHandler getHandler(BookkeepingService bkSvc) {
		return new BookkeepingTaskHandler( this, bkSvc );
	}
}
