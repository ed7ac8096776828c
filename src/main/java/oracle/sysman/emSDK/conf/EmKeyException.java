package oracle.sysman.emSDK.conf;

/**
 * Thrown when the emkey cannot be found, read or validated. The error code is the emkey status
 * that the caller reports (ConfigManager uses 2 for "not found in repository", 3 for invalid,
 * 4 for a file that cannot be read and 6 for missing).
 */
public class EmKeyException extends Exception
{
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
