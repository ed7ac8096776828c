package oracle.sysman.core.agentupgrade.ui.queries;

/**
 * The <code>Queries</code> class contains the PL/SQL calls used by
 * the agent upgrade UI pages
 */
public class Queries
{

  /**
   * Query to fetch the execution id of a job
   * @get_exec_id
   */
  public static final String FETCH_EXEC_ID = "BEGIN ? := auc_pkg.get_exec_id(?); END;";

  /**
   * Query to fetch the list of steps belonging to a job
   * @get_steps_in_job
   */
  public static final String FETCH_STEPS = "BEGIN ? := auc_pkg.get_steps_in_job(?,?); END;";
  /**
   * Query to fetch the step id and execution id of a job step
   * @get_stepid_exec_id
   */
  public static final String FETCH_STEP_ID = "BEGIN ? := auc_pkg.get_stepid_exec_id(?,?,?); END;";
  /**
   * Query to fetch the list of agents belonging to a job
   * @get_agents_in_job
   */
  public static final String FETCH_AGENTS = "BEGIN ? := auc_pkg.get_agents_in_job(?); END;";
}
