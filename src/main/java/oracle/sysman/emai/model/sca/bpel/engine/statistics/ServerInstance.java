package oracle.sysman.emai.model.sca.bpel.engine.statistics;

/**
 * Models the set up for one of the servers
 * 
 *
 */
public class ServerInstance 
{
  /**
   * Holds only the server name, which stays null until setName is called.
   */
  private String _name;

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
