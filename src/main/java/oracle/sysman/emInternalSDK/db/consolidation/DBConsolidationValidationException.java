package oracle.sysman.emInternalSDK.db.consolidation;

/**
 * A database consolidation's mapping (migration) XML is not valid; the position of the fault in
 * the document, -1 where it has none.
 */
public class DBConsolidationValidationException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final int m_lineNo;
  private final int m_colNo;

  public DBConsolidationValidationException(String message, int lineNo, int colNo, Throwable cause)
  {
    super(message, cause);
    m_lineNo = lineNo;
    m_colNo = colNo;
  }

  public int getLineNo()
  {
    return m_lineNo;
  }

  public int getColNo()
  {
    return m_colNo;
  }
}
