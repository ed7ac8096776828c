package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.SQLException;

import oracle.sysman.emdrep.jobs.HiddenSQLException;

/**
 * Wraps SQL exceptions whose original message is hidden when they are
 * caused by a failure to convert a bound value.
 */
public class BindingSQLException extends HiddenSQLException
{
    //Constants
    public static final String SAFE_MSG = "Binding exception in Repository";
    private static final int FAIL_TO_CONVERT_SQLCODE = 17059;
    
    //Member methods
    public BindingSQLException(SQLException se)
    {
        super(se);
    }
    
    public String getSafeMessage()
    {
        return SAFE_MSG;
    }
    
    protected boolean hideOrigMessage(SQLException se)
    {
        int sqlCode = se.getErrorCode();
        return ((sqlCode == FAIL_TO_CONVERT_SQLCODE));
    }
}
