package oracle.sysman.db.dg.xml;

/**
 * Result of a DBMS_DRS operation: the broker's return code and the client operation
 * table, an XML document, that the operation hands back (null when it gives none).
 */
public class DRSOperationResult
{
    private int m_returnCode;
    private String m_clientOpTable;

    public DRSOperationResult(int returnCode, String clientOpTable)
    {
        m_returnCode = returnCode;
        m_clientOpTable = clientOpTable;
    }

    public int getReturnCode()
    {
        return m_returnCode;
    }

    public String getClientOpTable()
    {
        return m_clientOpTable;
    }
}
