/*
 * Checked exception that carries only a message.
 */
package oracle.sysman.emctl.secure.oms;

public class SecureOMSException
  extends Exception
{
  public SecureOMSException(String msg)
  {
    super(msg);
  }
}
