package oracle.sysman.csp.common.exception;

/**
 * The support community refused a request; the message is the community's own.
 */
public class CommunityException extends CSPException
{
  public CommunityException(String message)
  {
    super(message);
  }
}
