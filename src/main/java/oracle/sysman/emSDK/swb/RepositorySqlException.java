package oracle.sysman.emSDK.swb;

/**
 * A support workbench operation failed on a query of the repository.
 */
@SuppressWarnings("serial")
public class RepositorySqlException extends DiagException
{
    public RepositorySqlException(Exception cause)
    {
        super(DiagErrCode.SQL_EXCEPTION, cause);
    }
}
