package oracle.sysman.emSDK.agent.jobs;

/**
 * The commands that the agent runs itself rather than as a program of its host; an operation names
 * one by its name() as its command.
 */
public enum InternalCommandType
{
  /** Runs the ADR viewer on the command stream it is given. */
  ADR_VIEWER,
  /** Removes a file of the agent's host. */
  REMOVE_FILE,
  /** Sends a file of the agent's host back to the caller. */
  GET_FILE
}
