/*
 * Maps change management message keys to English texts, which ListResourceBundle reads through
 * getContents.
 */
package oracle.sysman.db.rsc.cm;

import java.util.ListResourceBundle;

/**
 * Messages shared by the change management pages and jobs.
 */
public class ChangeMgrCommonMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * DELETE_SUCCESSFUL fills {0} then {1}: arguments Comparison and C1 give "Comparison C1 was
   * deleted successfully."
   */
  static final Object[][] contents =
  {
    { "ALREADY_COMPARING", "Another job is already processing this comparison." },
    { "COMPARISON_NFMT", "Comparison" },
    { "DELETE_SUCCESSFUL", "{0} {1} was deleted successfully." },
    { "ERR_INVALIDCRED", "The credentials are not valid." },
  };
}
