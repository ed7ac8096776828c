package oracle.sysman.emSDK.conf;

/**
 * A failure to read or verify the key that protects the repository's secrets, with a code that
 * tells which: 2 the repository holds no key, 3 the key does not match the repository's verifier,
 * 4 the key file can't be read, 6 the key is missing or invalid.
 */
public class EmKeyException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final int m_errorCode;

  public EmKeyException(String message, int errorCode)
  {
    super(message);
    m_errorCode = errorCode;
  }

  public int getErrorCode()
  {
    return m_errorCode;
  }
}
