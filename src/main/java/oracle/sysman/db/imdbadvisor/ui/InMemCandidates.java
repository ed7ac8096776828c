package oracle.sysman.db.imdbadvisor.ui;

/**
 * A table that the In-Memory Advisor recommends for the column store: its name and owner, the
 * database time it takes without the store, the time estimated with it and the percent saved.
 */
public class InMemCandidates
{
  private final String m_tableName;
  private final String m_tableOwner;
  private final String m_nonImDbTimeSecs;
  private final String m_estReducedDbTimeSecs;
  private final String m_estReducedDbTimePct;

  public InMemCandidates(String tableName, String tableOwner, String nonImDbTimeSecs, String estReducedDbTimeSecs,
                         String estReducedDbTimePct)
  {
    m_tableName = tableName;
    m_tableOwner = tableOwner;
    m_nonImDbTimeSecs = nonImDbTimeSecs;
    m_estReducedDbTimeSecs = estReducedDbTimeSecs;
    m_estReducedDbTimePct = estReducedDbTimePct;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public String getTableOwner()
  {
    return m_tableOwner;
  }

  public String getNonImDbTimeSecs()
  {
    return m_nonImDbTimeSecs;
  }

  public String getEstReducedDbTimeSecs()
  {
    return m_estReducedDbTimeSecs;
  }

  public String getEstReducedDbTimePct()
  {
    return m_estReducedDbTimePct;
  }
}
