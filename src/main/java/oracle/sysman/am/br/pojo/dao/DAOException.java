package oracle.sysman.am.br.pojo.dao;

/**
 * The failure of a data access call of the backup and recovery pages: its message, or the
 * exception that caused it.
 */
public class DAOException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DAOException(String message)
    {
        super(message);
    }

    public DAOException(Throwable cause)
    {
        super(cause);
    }
}
