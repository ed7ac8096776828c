/*
 * Supplies logger message texts as a ListResourceBundle. Each string constant is a lookup key, and
 * getContents hands the static key/text table to the ResourceBundle machinery, which resolves a
 * key such as EM-02201 to its text.
 */
package oracle.sysman.emai.rsc.sdp;

import java.util.ListResourceBundle;

public class SDPLogRB extends ListResourceBundle {
  // Logger message ids
  public static final String EM_02201 = "EM-02201";
  /**
   * The CAUSE and ACTION keys pair with the EM key of the same number, here 02201, to explain and
   * remedy that message.
   */
  public static final String CAUSE02201 = "CAUSE-02201";
  public static final String ACTION02201 = "ACTION-02201";
  public static final String EM_02202 = "EM-02202";
  public static final String CAUSE02202 = "CAUSE-02202";
  public static final String ACTION02202 = "ACTION-02202";
  public static final String EM_00651 = "OBSOLETE";
  public static final String EM_00652 = "OBSOLETE";
  public static final String EM_00653 = "OBSOLETE";
  public static final String EM_00654 = "OBSOLETE";
  public static final String EM_00655 = "OBSOLETE";
  public static final String EM_00656 = "OBSOLETE";
  public static final String EM_00657 = "OBSOLETE";
  public static final String EM_00658 = "OBSOLETE";
  public static final String EM_00659 = "OBSOLETE";
  public static final String EM_00660 = "OBSOLETE";
  public static final String EM_00661 = "OBSOLETE";
  public static final String EM_00662 = "OBSOLETE";
  public static final String EM_00663 = "OBSOLETE";
  public static final String EM_00664 = "OBSOLETE";
  public static final String EM_00665 = "OBSOLETE";
  public static final String EM_00666 = "OBSOLETE";
  public static final String EM_00667 = "OBSOLETE";
  public static final String EM_00668 = "OBSOLETE";
  public static final String EM_00669 = "OBSOLETE";
  public static final String EM_00670 = "OBSOLETE";
  public static final String EM_00671 = "OBSOLETE";

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is {key, text}, and the keys reuse the constants above so callers and table stay in
   * step.
   */
  static final Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL" },
    // LOCALIZE BELOW THIS LINE
    { EM_02201, "Error connecting to the admin server." },
    { CAUSE02201, "The admin server was down." },
    { ACTION02201, "Ensure the target admin server is running." },
    { EM_02202, "Error getting the list of folders from the credential store" },
    { CAUSE02202, "There were issues with the JPS credential store MBean." },
    { ACTION02202, "Ensure the JPS credential store MBean is registered and working properly through the System MBean Browser." } };
}
