package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.SQLException;

/**
 * Standard exception wrapper for DAL exceptions.
 */
public class DALException extends SQLException 
{
    //Member variables
    private Throwable m_ex;
    
    //Member methods
    public DALException(Exception ex) 
    { 
        super(ex.toString());
        m_ex = ex;
        initCause(ex);
    }
    
    public DALException(String string) {
        super(string);
    }
    
    public DALException(String str, Throwable ex)
    {
        super(str);
        m_ex = ex;
        initCause(ex);
    }

    /**
     * Returns the error code of the wrapped SQLException, or -1.
     */
    public int getErrorCode() {
        if (m_ex != null && m_ex instanceof SQLException) {
            return ((SQLException)m_ex).getErrorCode();
        }
        return -1;
    }
}
