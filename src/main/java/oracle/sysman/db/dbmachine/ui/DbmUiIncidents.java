package oracle.sysman.db.dbmachine.ui;

/**
 *
 * DbmUiIncidents.java - store the incident data for UI consumption
 *
 */
public class DbmUiIncidents {
  /**
   * The counts are stored exactly as given, with no range checks; the fields are package-visible.
   */
  public DbmUiIncidents(int fatalCount, int critCount, int warCount,
                        int escCount) {
    m_fatalCount = fatalCount;
    m_criticalCount = critCount;
    m_warningCount = warCount;
    m_escalatedCount = escCount;
  }

  int m_fatalCount;
  int m_criticalCount;

  int m_warningCount;
  int m_escalatedCount;

  /**
   *
   * @return incident count for "Fatal" severity
   */
  public int getFatalCount() {
    return m_fatalCount;
  }

  /**
   *
   * @return incident count in "Critical" severity
   */
  public int getCriticalCount() {
    return m_criticalCount;
  }

  /**
   *
   * @return incident count in "Warning" severity
   */
  public int getWarningCount() {
    return m_warningCount;
  }

  /**
   *
   * @return incident count in "Escalation" state
   */
  public int getEscalatedCount() {
    return m_escalatedCount;
  }
}
