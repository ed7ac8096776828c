package oracle.sysman.sdkImpl.core.ip.model.bip;

/**
 * Exceptions for the BIP Reports Self Update
 */
public class BIPSelfupdateException extends Exception
{

  public BIPSelfupdateException()
  {
    super();
  }

  /**
   * @param message exception message
   */
  public BIPSelfupdateException(String message)
  {
    super(message);
  }

}
