package oracle.sysman.core.common.asr.transport;

/**
 * A failure to set up the transport to the support service, such as a jar location that is not a
 * valid URL.
 */
public class TransportException extends Exception
{
  public TransportException(Throwable cause)
  {
    super(cause);
  }
}
