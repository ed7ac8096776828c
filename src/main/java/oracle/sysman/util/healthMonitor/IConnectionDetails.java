package oracle.sysman.util.healthMonitor;

/**
 * Interface to get the connection details of the target.
 * The connection details have been modelled as an array of String, this provides
 * flexibility for any type of connection
 * 
 */
public interface IConnectionDetails
{
  /**
   * Method to get the connection details.
   * No assumption can be made regarding how the order or content of the String[]
   * What details are added depends on the individual type of connection
   * @return Connection details of the target
   */
  public String [] getConnectionDetails();
}
