/*
 * Checked exception that carries only a message.
 */
package oracle.sysman.emctl.secure.bip;

public class SecureBIPException
  extends Exception
{
  public SecureBIPException(String msg)
  {
    super(msg);
  }
}
