package oracle.sysman.db.conf;

/**
 * A piece of database configuration work (a discovery on one host, ...) that a TaskManager runs
 * beside others.
 */
public abstract class Task
{
  /** Does the work. */
  public abstract void execute() throws Exception;
}
