package oracle.sysman.sdkImpl.core.ip.model.bip;

/**
 * Thrown during registration of BIP-Server to EM.
 * A failure indicates the EM cannot use BIP Reports, and that some or all reports
 * were not registered.
 */
public class BIPRegistrationException extends Exception
{
  private int numberOfFailures;
  
  public BIPRegistrationException(String message)
  {
    super(message);
  }

  public BIPRegistrationException(String message, int failures)
  {
    super(message);
    this.numberOfFailures = failures;
  }

  public void setNumberOfFailures(int numberOfFailures)
  {
    this.numberOfFailures = numberOfFailures;
  }

  public int getNumberOfFailures()
  {
    return numberOfFailures;
  }


}
