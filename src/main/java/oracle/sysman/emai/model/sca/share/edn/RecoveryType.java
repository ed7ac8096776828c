/*
 * Recovery categories for fault filtering, each carrying a display label that toString returns.
 */
package oracle.sysman.emai.model.sca.share.edn;

public enum RecoveryType
{
  /**
   * The label is also what toString gives, so UI lists show "Recoverable", "Unrecoverable" and
   * "All".
   */
  RECOVERABLE("Recoverable"), UNRECOVERABLE("Unrecoverable"), ALL("All"); ;

  private final String _plural;

  RecoveryType(String aPlural)
  {
    _plural = aPlural;
  }

  public String getPlural()
  {
    return _plural;
  }

  @Override
  public String toString()
  {
    return _plural;
  }


}
