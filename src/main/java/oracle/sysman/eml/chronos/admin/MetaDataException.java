package oracle.sysman.eml.chronos.admin;

/**
 * A failure of the end-user monitoring administration's metadata, with its code: 2 for a missing
 * argument, 3 for a failure of the repository.
 */
public class MetaDataException extends Exception
{
    private final int m_code;

    public MetaDataException(int code)
    {
        this(null, code);
    }

    public MetaDataException(String message, int code)
    {
        super(message);
        m_code = code;
    }

    public int getCode()
    {
        return m_code;
    }
}
