package oracle.sysman.db.dbmachine.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the Database Machine UI that are not translated: the component acronyms that
 * DbDbmachineUiMsg marks obsolete.
 */
public class DbDbmachineUiUntranslatedMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"KVM",  "KVM"},
    {"PDU",  "PDU"},
    {"ILOM", "ILOM"},
  };
}
