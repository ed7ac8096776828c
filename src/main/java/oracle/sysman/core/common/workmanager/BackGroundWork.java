package oracle.sysman.core.common.workmanager;

/**
 * Work that runs in the background of the server for its whole life, usually scheduled.
 */
public abstract class BackGroundWork extends Work
{
  public BackGroundWork(String name)
  {
    super(name, true);
  }
}
