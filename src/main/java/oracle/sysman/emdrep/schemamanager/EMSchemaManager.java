package oracle.sysman.emdrep.schemamanager;

/**
 * The repository schema manager: the actions that it runs on the repository schema, and the
 * states that a running action reports to its listeners.
 */
public class EMSchemaManager
{
  /** The actions on the repository schema. */
  public enum Action
  {
    CREATE, DROP, UPGRADE, DOWNGRADE, PREUPGRADE, REVERT_PREUPGRADE, RESUME_RETRY, EBRIFY,
    FEIGN, OUTOFBOX, PLUGINPURGE, MY_ORACLE_SUPPORT;

    /** The names of the actions, for the message on one that is not valid. */
    public static String ValidActions()
    {
      return java.util.Arrays.toString(values());
    }
  }

  /** The states of an action, from its start to its end. */
  public enum Status
  {
    NOT_STARTED, INITIALIZATION, STARTED, RUNNING, COMPLETED, FAILURE, ERROR
  }
}
